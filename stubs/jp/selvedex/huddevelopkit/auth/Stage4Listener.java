// Stand-in for the HUD development kit: outcome of authentication stage 4.
package jp.selvedex.huddevelopkit.auth;

public interface Stage4Listener {
    void onStage4Finished();
}

// Stand-in for the HUD development kit: outcome of authentication stage 1.
package jp.selvedex.huddevelopkit.auth;

public interface Stage1Listener {
    void onStage1Ack();

    void onStage1Error();
}

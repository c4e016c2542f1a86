// Stand-in for the HUD development kit: outcome of authentication stage 2.
package jp.selvedex.huddevelopkit.auth;

public interface Stage2Listener {
    void onStage2AuthReceived();

    void onStage2Ack();

    void onStage2InvalidData();

    void onStage2Timeout();
}

// Stand-in for the HUD development kit: what the authentication state machine reports.
package jp.selvedex.huddevelopkit.auth;

public interface AuthListener {
    void onAuthAckReceived();

    void onAuthSendFailed();

    void onHudAuthReceived();

    void onRespAckReceived();

    void onHudAuthInvalid();

    void onHudAuthTimeout();

    void onStage3Event();

    void onAuthCompleted();
}

/*
 * Drives a staged authentication handshake as a singleton. It forwards incoming data to the
 * Stage1, Stage2 and Stage4 tasks only while in the matching state, and it reacts to their
 * callbacks by starting the next task or ending the run, reporting each outcome to one
 * AuthListener. startStage1() begins a run, and stage failures and the stage 4 finish set the
 * state back to idle. Every public instance method synchronizes on the instance, so transitions
 * from different threads never interleave and listener callbacks run while the lock is held.
 */
package jp.selvedex.huddevelopkit.auth;

import java.nio.ByteBuffer;

import jp.selvedex.huddevelopkit.log.Logger;

public class AuthStateMachine implements Stage1Listener, Stage2Listener, Stage4Listener
{
    // 未実行
    public static final int STATE_IDLE      = 0;
    /**
     * Stage 3 is entered only through onStage2AuthReceived and stage 4 only through onStage2Ack;
     * the state field starts at 0, the idle value, by default.
     */
    public static final int STATE_STAGE1    = 1;
    public static final int STATE_STAGE2    = 2;
    public static final int STATE_STAGE3    = 3;
    public static final int STATE_STAGE4    = 4;

    private static AuthStateMachine instance = new AuthStateMachine();

    public static synchronized AuthStateMachine getInstance() {
        return instance;
    }

    private AuthStateMachine() {
    }

    public synchronized void reset() {
        this.state = STATE_IDLE;
        listener = null;
        Stage1Task.getInstance().reset();
        Stage2Task.getInstance().reset();
        Stage4Task.getInstance().reset();
    }

    public synchronized void stop() {
        Stage1Task.getInstance().stop();
        Stage2Task.getInstance().stop();
        Stage4Task.getInstance().stop();
        this.state = STATE_IDLE;
        listener = null;
    }

    /**
     * Registers this machine as the task's listener, so Stage1Task's ack or error callbacks come
     * back to this object.
     */
    public synchronized void startStage1() {
        this.state = STATE_STAGE1;
        Stage1Task.getInstance().start();
        Stage1Task.getInstance().setListener(this);
    }

    /**
     * Ends all three tasks and returns to idle, but unlike stop() and reset() it keeps the
     * listener.
     */
    public synchronized void endStage1() {
        Stage1Task.getInstance().end();
        Stage2Task.getInstance().end();
        Stage4Task.getInstance().end();
        this.state = STATE_IDLE;
    }

    private int state;
    private AuthListener listener;

    public synchronized void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Logs the values read from AuthInfo; %02X and %04X print a byte and a short as unsigned hex,
     * so a classId of -1 appears as FF.
     */
    private void logAuthInfo()
    {
        // ClassID
        byte classId = AuthInfo.getInstance().getClassId();

        // ProtocolVer
        short major = AuthInfo.getInstance().getProtocolMajor();
        short minor = AuthInfo.getInstance().getProtocolMinor();

        // HUD SoftVer
        String version = AuthInfo.getInstance().getHudSoftVersion();

        Logger.getInstance().log(4, "None", "Auth", "====== PSAP AUTH INFO =================");
        Logger.getInstance().log(4, "None", "Auth", String.format("== ClassID: %02X", classId));
        Logger.getInstance().log(4, "None", "Auth", String.format("== ProtocolVer: major=%04X minor=%04X", major, minor));
        Logger.getInstance().log(4, "None", "Auth", "== HUD SoftVer: " + version);
    }

    private void logHudAuthInfo()
    {
        // ProtocolVer
        byte major = AuthInfo.getInstance().getHudProtocolMajor();
        byte minor = AuthInfo.getInstance().getHudProtocolMinor();

        // Customize Request
        boolean customizeRequest = AuthInfo.getInstance().isCustomizeRequest();

        // Brandmark Support
        boolean brandmarkSupport = AuthInfo.getInstance().isBrandmarkSupported();

        // Carforward Time
        int carforwardTime = AuthInfo.getInstance().getCarForwardTime();

        Logger.getInstance().log(4, "None", "Auth", "====== HUD AUTH INFO =================");
        Logger.getInstance().log(4, "None", "Auth", String.format("== ProtocolVer: major=%02X minor=%02X", major, minor));
        // %d does not accept a boolean, so each flag is logged as 1 or 0.
        Logger.getInstance().log(4, "None", "Auth", String.format("== CustmizeRequest: %d", customizeRequest ? 1 : 0));
        Logger.getInstance().log(4, "None", "Auth", String.format("== BlandmarkSupport: %d", brandmarkSupport ? 1 : 0));
        Logger.getInstance().log(4, "None", "Auth", String.format("== CarforwardTime: %d", carforwardTime));
    }

    /**
     * Data arriving in any other state is dropped.
     */
    public synchronized void onStage1Data(ByteBuffer buff, byte mSeq) {
        if (state == STATE_STAGE1) {
            Stage1Task.getInstance().receive(buff);
        }
    }

    @Override
    public synchronized void onStage1Ack() {
        // The listener hears the ack while the state is still STATE_STAGE1, so getState() inside
        // onAuthAckReceived returns 1.
        if (this.listener != null) this.listener.onAuthAckReceived();

        logAuthInfo();

        this.state = STATE_STAGE2;
        Stage2Task.getInstance().start();
        Stage2Task.getInstance().setListener(this);
    }

    @Override
    public synchronized void onStage1Error() {
        // Ends the task before notifying, and the state becomes idle only after the listener
        // returns.
        Stage1Task.getInstance().end();

        logAuthInfo();

        if (this.listener != null) this.listener.onAuthSendFailed();

        this.state = STATE_IDLE;
    }

    public synchronized void onStage2Data(ByteBuffer buff, char dataSize) {
        // Data still goes to Stage2Task in stage 3, the state set by onStage2AuthReceived, until
        // onStage2Ack, onStage2InvalidData or onStage2Timeout moves the state on.
        if (this.state == STATE_STAGE2 || this.state == STATE_STAGE3) {
            Stage2Task.getInstance().receive(buff);
        }
    }

    @Override
    public synchronized void onStage2AuthReceived() {
        if (this.listener != null) this.listener.onHudAuthReceived();
        this.state = STATE_STAGE3;
    }

    // ステージ外データ
    public synchronized void onUnused(ByteBuffer buff, char dataSize) {
        // nop
    }

    @Override
    public synchronized void onStage2Ack() {
        logHudAuthInfo();

        if (this.listener != null) this.listener.onRespAckReceived();
        this.state = STATE_STAGE4;
        Stage4Task.getInstance().start();
        Stage4Task.getInstance().setListener(this);
    }

    @Override
    public synchronized void onStage2InvalidData() {
        Stage2Task.getInstance().end();

        logHudAuthInfo();

        if (this.listener != null) this.listener.onHudAuthInvalid();
        // Returning to idle makes the state checks drop any later stage 2 or stage 4 data.
        this.state = STATE_IDLE;
    }

    @Override
    public synchronized void onStage2Timeout() {
        Stage2Task.getInstance().end();

        logHudAuthInfo();

        if (this.listener != null) this.listener.onHudAuthTimeout();
        this.state = STATE_IDLE;
    }

    public synchronized void onStage4Data(ByteBuffer buff, char dataSize) {
        if (this.state == STATE_STAGE4) {
            Stage4Task.getInstance().receive(buff);
        }
    }

    /**
     * Unlike the data handlers, this forwards to the listener in any state, including idle.
     */
    public synchronized void onStage3Event(ByteBuffer buff, char dataSize) {
        if (this.listener != null) this.listener.onStage3Event();
    }

    @Override
    public synchronized void onStage4Finished() {
        // The run ends here: the listener is told of completion and the state returns to idle, so
        // a new run needs startStage1() again.
        Stage4Task.getInstance().end();

        if (this.listener != null) this.listener.onAuthCompleted();
        this.state = STATE_IDLE;
    }
}

// Stand-in for the HUD development kit: authentication stage 2. Sends the navigation app's auth
// data (timestamp, current state, car condition) and waits for the HUD: first its auth data
// (0x02: protocol major, minor, flags bit0 customize / bit1 brandmark, car-forward time u32),
// then its ack (0x03). Anything else is invalid; no ack within the timeout is a timeout.
package jp.selvedex.huddevelopkit.auth;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class Stage2Task extends StageTask<Stage2Listener> {
    static final int MSG_AUTH = 0x21;
    static final int HUD_AUTH = 0x02;
    static final int HUD_ACK = 0x03;
    static final long TIMEOUT_MS = 5000;

    private static final Stage2Task instance = new Stage2Task();

    private Timer timer;
    private boolean authReceived;

    public static synchronized Stage2Task getInstance() {
        return instance;
    }

    private Stage2Task() {}

    @Override
    protected void onStart() {
        authReceived = false;
        send(MSG_AUTH, NavAuthData.getInstance().buildAuthBuffer());
        timer = new Timer("HudAuthStage2", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timedOut();
            }
        }, TIMEOUT_MS);
    }

    /** The listener is called outside this task's lock, as it takes the state machine's. */
    private void timedOut() {
        Stage2Listener heard;
        synchronized (this) {
            if (!running) return;
            running = false;
            heard = listener;
        }
        if (heard != null) heard.onStage2Timeout();
    }

    @Override
    protected void onReceive(ByteBuffer buff) {
        int kind = buff.hasRemaining() ? buff.get() : -1;
        if (kind == HUD_AUTH && !authReceived && buff.remaining() >= 7) {
            byte major = buff.get();
            byte minor = buff.get();
            byte flags = buff.get();
            AuthInfo.getInstance().setStage2(major, minor, (flags & 1) != 0, (flags & 2) != 0, buff.getInt());
            authReceived = true;
            if (listener != null) listener.onStage2AuthReceived();
        } else if (kind == HUD_ACK && authReceived) {
            onHalt();
            if (listener != null) listener.onStage2Ack();
        } else {
            if (listener != null) listener.onStage2InvalidData();
        }
    }

    @Override
    protected void onHalt() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

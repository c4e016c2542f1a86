// Stand-in for the HUD development kit: authentication stage 4. Tells the HUD the navigation app
// is ready (0x41) and waits for its go-ahead (0x04); then the link is up and data may be sent.
// Stopping or resetting the stage takes the link down; ending it after success does not.
package jp.selvedex.huddevelopkit.auth;

import java.nio.ByteBuffer;

import jp.selvedex.huddevelopkit.manager.HudManager;

public class Stage4Task extends StageTask<Stage4Listener> {
    static final int MSG_READY = 0x41;
    static final int HUD_FINISHED = 0x04;

    private static final Stage4Task instance = new Stage4Task();

    public static synchronized Stage4Task getInstance() {
        return instance;
    }

    private Stage4Task() {}

    @Override
    protected void onStart() {
        send(MSG_READY, null);
    }

    @Override
    protected void onReceive(ByteBuffer buff) {
        if (buff.hasRemaining() && buff.get() == HUD_FINISHED) {
            HudManager.getInstance().setLinked(true);
            if (listener != null) listener.onStage4Finished();
        }
    }

    @Override
    public synchronized void stop() {
        super.stop();
        HudManager.getInstance().setLinked(false);
    }
}

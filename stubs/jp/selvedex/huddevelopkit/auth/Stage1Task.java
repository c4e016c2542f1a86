// Stand-in for the HUD development kit: authentication stage 1. Sends the navigation spec (two
// parts) and reads the HUD's answer: result (1 = ack), class id (byte), protocol major and minor
// (u16 each), then the HUD software version as UTF-8 to the end. Starting clears what an earlier
// authentication learnt.
package jp.selvedex.huddevelopkit.auth;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Stage1Task extends StageTask<Stage1Listener> {
    static final int MSG_SPEC_FIRST = 0x11;
    static final int MSG_SPEC_SECOND = 0x12;

    private static final Stage1Task instance = new Stage1Task();

    public static synchronized Stage1Task getInstance() {
        return instance;
    }

    private Stage1Task() {}

    @Override
    protected void onStart() {
        AuthInfo.getInstance().reset();
        send(MSG_SPEC_FIRST, NavAuthData.getInstance().getSpecFirst());
        send(MSG_SPEC_SECOND, NavAuthData.getInstance().getSpecSecond());
    }

    @Override
    protected void onReceive(ByteBuffer buff) {
        if (buff.remaining() < 6) {
            if (listener != null) listener.onStage1Error();
            return;
        }
        byte result = buff.get();
        byte classId = buff.get();
        short major = buff.getShort();
        short minor = buff.getShort();
        byte[] version = new byte[buff.remaining()];
        buff.get(version);
        AuthInfo.getInstance().setStage1(classId, major, minor, new String(version, StandardCharsets.UTF_8));
        if (listener == null) return;
        if (result == 1) listener.onStage1Ack();
        else listener.onStage1Error();
    }
}

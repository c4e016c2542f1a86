// Stand-in for the HUD development kit: frames a protocol-4 payload and hands it to the device
// sender. Frame: kind (u16), sequence (u16), payload length (u16), payload; little-endian.
package jp.selvedex.huddevelopkit.controller;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.selvedex.huddevelopkit.controller.model.TransmitData;
import jp.selvedex.huddevelopkit.device.DeviceSender;
import jp.selvedex.huddevelopkit.manager.HudManager;

public class DataTransmitter {
    private static final DataTransmitter instance = new DataTransmitter();

    public static synchronized DataTransmitter getInstance() {
        return instance;
    }

    private DataTransmitter() {}

    /**
     * @param advanceSequence true moves the HUD manager's sequence on once the frame is out, so
     *                        the next frame carries the next number.
     */
    public synchronized void transmit(int kind, TransmitData data, boolean advanceSequence) {
        ByteBuffer payload = data.toByteBuffer();
        ByteBuffer frame = ByteBuffer.allocate(6 + payload.remaining()).order(ByteOrder.LITTLE_ENDIAN);
        frame.putShort((short) kind);
        frame.putShort((short) HudManager.getInstance().getSequence());
        frame.putShort((short) payload.remaining());
        frame.put(payload);
        frame.flip();
        DeviceSender.getInstance().send(frame);
        if (advanceSequence) HudManager.getInstance().advanceSequence();
    }
}

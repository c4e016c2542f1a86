// Stand-in for the HUD development kit's device side: there is no HUD device here, so the sender
// records, in order, every item handed to it (protocol-3 models, protocol-4 frames and the
// authentication messages) for the host to read back.
package jp.selvedex.huddevelopkit.device;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.selvedex.huddevelopkit.controller.model.SendData;

public class DeviceSender {
    private static final DeviceSender instance = new DeviceSender();

    private final List<Object> sent = new ArrayList<>();

    public static synchronized DeviceSender getInstance() {
        return instance;
    }

    private DeviceSender() {}

    /** Protocol 3: the model itself goes to the device; a copy is kept. */
    public synchronized void send(SendData data) {
        sent.add(data.copy());
    }

    /** Protocol 4 frames and authentication messages: the bytes between position and limit. */
    public synchronized void send(ByteBuffer frame) {
        ByteBuffer copy = ByteBuffer.allocate(frame.remaining()).order(frame.order());
        copy.put(frame.duplicate()).flip();
        sent.add(copy);
    }

    /** What the device has been sent so far, oldest first. */
    public synchronized List<Object> getSent() {
        return new ArrayList<>(sent);
    }

    public synchronized void clear() {
        sent.clear();
    }
}

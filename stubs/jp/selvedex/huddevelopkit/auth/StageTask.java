// Stand-in for the HUD development kit: what the authentication stage tasks share. A task sends
// its messages to the device as [stage message id][payload] and hears the device through
// receive(); its listener is set after start(), so no result is reported from start() itself.
// end() stops the task and keeps the listener, stop() also drops it, reset() clears everything.
package jp.selvedex.huddevelopkit.auth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.selvedex.huddevelopkit.device.DeviceSender;

abstract class StageTask<L> {
    protected L listener;
    protected boolean running;

    public synchronized void setListener(L listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        running = true;
        onStart();
    }

    public synchronized void end() {
        running = false;
        onHalt();
    }

    public synchronized void stop() {
        end();
        listener = null;
    }

    public synchronized void reset() {
        stop();
    }

    /** Data from the device; ignored while the task is not running. */
    public synchronized void receive(ByteBuffer buff) {
        if (!running || buff == null) return;
        onReceive(buff.duplicate().order(ByteOrder.LITTLE_ENDIAN));
    }

    protected abstract void onStart();

    protected abstract void onReceive(ByteBuffer buff);

    protected void onHalt() {}

    protected void send(int messageId, ByteBuffer payload) {
        int length = payload == null ? 0 : payload.remaining();
        ByteBuffer message = ByteBuffer.allocate(1 + length).order(ByteOrder.LITTLE_ENDIAN);
        message.put((byte) messageId);
        if (payload != null) message.put(payload.duplicate());
        message.flip();
        DeviceSender.getInstance().send(message);
    }
}

// Stand-in for the HUD development kit: the payload of one protocol-4 frame, written field by
// field in little-endian order.
package jp.selvedex.huddevelopkit.controller.model;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class TransmitData {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public TransmitData putByte(int value) {
        bytes.write(value);
        return this;
    }

    public TransmitData putBoolean(boolean value) {
        return putByte(value ? 1 : 0);
    }

    public TransmitData putShort(int value) {
        return put(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) value));
    }

    public TransmitData putInt(int value) {
        return put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value));
    }

    public TransmitData putFloat(float value) {
        return put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value));
    }

    public TransmitData putDouble(double value) {
        return put(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value));
    }

    /** One length byte, then at most 255 bytes of UTF-8; null is written as length 0. */
    public TransmitData putString(String value) {
        byte[] text = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(text.length, 255);
        bytes.write(length);
        bytes.write(text, 0, length);
        return this;
    }

    /** Enum values travel as their ordinal, 0xFF for none. */
    public TransmitData putEnum(Enum<?> value) {
        return putByte(value == null ? 0xFF : value.ordinal());
    }

    public ByteBuffer toByteBuffer() {
        return ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    private TransmitData put(ByteBuffer buffer) {
        bytes.write(buffer.array(), 0, buffer.capacity());
        return this;
    }
}

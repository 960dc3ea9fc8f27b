// Stand-in for Minecraft's PacketByteBuf: bytes written by one side and read by the other.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuffer buffer = ByteBuffer.allocate(32767);

    public void writeBoolean(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buffer.putInt(bytes.length).put(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Ends writing; what was written can now be read. */
    public void flip() {
        buffer.flip();
    }
}

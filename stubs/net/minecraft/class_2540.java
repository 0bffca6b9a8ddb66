// Stand-in for Minecraft's PacketByteBuf: delegates to a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf, where Minecraft's class extends ByteBuf itself.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf writeInt(int value) {
        return buf.writeInt(value);
    }

    public ByteBuf writeFloat(float value) {
        return buf.writeFloat(value);
    }

    public ByteBuf writeBoolean(boolean value) {
        return buf.writeBoolean(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }
}

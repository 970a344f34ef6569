// Stand-in for Minecraft.
package net.minecraft.network;

import java.nio.ByteBuffer;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuffer data = ByteBuffer.allocate(1024);
    private int readerIndex;

    /**
     * Three ints, whereas Minecraft writes one packed long.
     */
    public void m_130064_(BlockPos pos) {
        data.putInt(pos.m_123341_()).putInt(pos.m_123342_()).putInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    private int readInt() {
        readerIndex += 4;
        return data.getInt(readerIndex - 4);
    }
}

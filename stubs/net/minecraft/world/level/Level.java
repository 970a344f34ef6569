// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<BlockPos> loadedChunks = new HashSet<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = clientSide;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * True only after loadChunk, whereas Minecraft asks its chunk source.
     */
    public boolean m_46749_(BlockPos pos) {
        return loadedChunks.contains(chunkOf(pos));
    }

    public void loadChunk(BlockPos pos) {
        loadedChunks.add(chunkOf(pos));
    }

    private static BlockPos chunkOf(BlockPos pos) {
        return new BlockPos(pos.m_123341_() >> 4, 0, pos.m_123343_() >> 4);
    }
}

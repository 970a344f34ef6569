// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(ServerLevel level, BlockPos position) {
        super(level, position);
        f_8924_ = level.server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}

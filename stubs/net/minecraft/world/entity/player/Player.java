// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Level level;
    private final BlockPos position;
    public boolean shiftKeyDown;
    public AbstractContainerMenu f_36096_;
    public Component lastMessage;

    public Player(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /**
     * Stores and prints the message and ignores actionBar, whereas Minecraft shows it to the
     * player.
     */
    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
        System.out.println("  > " + message);
    }

    public BlockPos m_20183_() {
        return position;
    }

    public Level m_9236_() {
        return level;
    }
}

// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(Container container) {
        this.container = container;
        // No player-inventory slots, unlike Minecraft.
        for (int i = 0; i < container.m_6643_(); i++) {
            slots.add(new Slot(container, i));
        }
    }

    public Container m_39261_() {
        return container;
    }
}

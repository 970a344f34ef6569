// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private final T menu;
    private final int leftPos;
    private final int topPos;

    public AbstractContainerScreen(T menu, int leftPos, int topPos) {
        this.menu = menu;
        this.leftPos = leftPos;
        this.topPos = topPos;
    }

    public T m_6262_() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    /**
     * Fixed at 176, whereas Forge returns the screen's imageWidth, 176 by default.
     */
    public int getXSize() {
        return 176;
    }
}

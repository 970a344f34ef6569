// Stand-in for Minecraft.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /**
     * Ignores the style, which Minecraft applies.
     */
    public Component m_130940_(ChatFormatting style) {
        return this;
    }

    @Override
    public String toString() {
        return getString;
    }
}

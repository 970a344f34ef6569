// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, int x, int y, int width, int height, OnPress onPress) {
    public static Builder m_253074_(Component message, OnPress onPress) {
        // Bounds stay 0 until set, whereas Minecraft's builder starts at 150 by 20.
        return new Builder(message, onPress, 0, 0, 0, 0);
    }

    public void press() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Component message, OnPress onPress, int x, int y, int width, int height) {
        public Builder m_252987_(int x, int y, int width, int height) {
            return new Builder(message, onPress, x, y, width, height);
        }

        public Button m_253136_() {
            return new Button(message, x, y, width, height, onPress);
        }
    }
}

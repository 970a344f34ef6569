// Replacement for Curios.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * Curios also holds the slot context.
 */
public record SlotResult(ItemStack stack) {
}

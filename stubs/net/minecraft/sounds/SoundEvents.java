// Stand-in for Minecraft.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11676_ = new SoundEvent(new ResourceLocation("minecraft", "item.armor.equip_gold"));
}

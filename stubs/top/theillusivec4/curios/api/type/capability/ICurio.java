// Replacement for Curios.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurio {
    ItemStack getStack();

    /**
     * Abstract here, unlike Curios, where these hooks have default bodies.
     */
    void curioTick(SlotContext slotContext);

    boolean canEquip(SlotContext slotContext);

    boolean canUnequip(SlotContext slotContext);

    Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid);

    SoundInfo getEquipSound(SlotContext slotContext);

    record SoundInfo(SoundEvent soundEvent, float volume, float pitch) {
    }
}

// Replacement for Curios.
package top.theillusivec4.curios.api.type.capability;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    /**
     * One stack per slot identifier, so equipping again replaces it, where a Curios slot type can
     * hold several.
     */
    private final Map<String, SlotResult> worn = new HashMap<>();

    public List<SlotResult> findCurios(String... identifiers) {
        return Arrays.stream(identifiers).filter(worn::containsKey).map(worn::get).toList();
    }

    public boolean equip(String identifier, ItemStack stack) {
        SlotContext context = new SlotContext(identifier);
        if (!(stack.m_41720_().initCapabilities(stack, null) instanceof CuriosApi.CurioProvider provider)
                || !provider.curio().canEquip(context)) {
            return false;
        }
        worn.put(identifier, new SlotResult(stack));
        System.out.println("  [sound] " + provider.curio().getEquipSound(context).soundEvent().location());
        return true;
    }
}

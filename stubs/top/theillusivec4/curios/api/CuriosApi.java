// Replacement for Curios.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static ICapabilityProvider createCurioProvider(ICurio curio) {
        return new CurioProvider(curio);
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Makes an empty inventory for any entity on first call, where Curios reads the entity's
        // capability.
        return LazyOptional.of(INVENTORIES.computeIfAbsent(entity, key -> new ICuriosItemHandler()));
    }

    public record CurioProvider(ICurio curio) implements ICapabilityProvider {
    }
}

/*
 * Defines the linker accessory item. The Curios API lets it be worn only in the charm slot, and it
 * stores a controller position and dimension in its NBT when used while sneaking on a block entity
 * whose class name matches. bindController writes the binding under four tag keys, and
 * getBoundControllerPosition and getBoundDimension read those same keys back for the tooltip.
 * hasRSLink is the check the client screen handler uses to decide whether to show its button.
 */
package com.obmezo.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * RS 存储链接器 Curio 饰品
 * 使用 Curios API 注册为饰品
 */
public class RSLinkerCurioItem extends Item {
    
    /**
     * The properties get 1 through m_41487_; every other item setting stays at its default.
     */
    public RSLinkerCurioItem() {
        super(new Properties().m_41487_(1));
    }

    /**
     * 初始化 Curio 能力
     */
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Called for each stack, so every stack gets its own anonymous ICurio that closes over it,
        // and getStack returns exactly that stack. The nbt argument is not used.
        return CuriosApi.createCurioProvider(new ICurio() {
            @Override
            public ItemStack getStack() {
                return stack;
            }

            // Empty, so wearing the item has no per-tick effect.
            @Override
            public void curioTick(SlotContext slotContext) {
                // 饰品每 tick 调用
            }

            // The comparison is exact and case-sensitive, so a slot identifier spelled any other
            // way is rejected.
            @Override
            public boolean canEquip(SlotContext slotContext) {
                // 只能在 charm 槽位装备
                return "charm".equals(slotContext.identifier());
            }

            // Removal is allowed in every case, with no condition on the slot or the binding.
            @Override
            public boolean canUnequip(SlotContext slotContext) {
                return true;
            }

            // Returns a new empty multimap on each call, so wearing the item changes no
            // attributes.
            @Override
            public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid) {
                return HashMultimap.create();
            }

            @Override
            public ICurio.SoundInfo getEquipSound(SlotContext context) {
                // Plays f_11676_ at volume 1.0 and pitch 1.0 when the item is equipped.
                return new ICurio.SoundInfo(SoundEvents.f_11676_, 1.0f, 1.0f);
            }
        });
    }

    /**
     * 处理右键点击进行绑定
     * 只检查方块实体类名
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Returns PASS with no side effect when there is no player, when level flag f_46443_ is
        // set, when m_6144_ is false, or when no block entity is at the clicked position. Only a
        // block entity whose class name lacks the fragment gives FAIL, with a status message.
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        ItemStack stack = context.m_43722_();

        if (player == null || level.f_46443_) {
            return InteractionResult.PASS;
        }

        // 只有在 Shift + 右键时才绑定
        if (!player.m_6144_()) {
            return InteractionResult.PASS;
        }

        // 获取该位置的 BlockEntity
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return InteractionResult.PASS;
        }

        // 检查类名 - 必须包含 ControllerBlockEntity
        String className = blockEntity.getClass().getName();
        // This is a substring test on the fully qualified runtime class name, so any class whose
        // name contains the fragment is accepted.
        if (!className.contains("ControllerBlockEntity")) {
            player.m_5661_(Component.m_237113_("§c只能绑定精致存储控制器！"), true);
            return InteractionResult.FAIL;
        }

        // 绑定控制器 - 无验证，只需保存位置
        bindController(stack, pos, level.m_46472_().m_135782_().toString());
        
        // The message shows the part of the dimension id given by m_135815_, while the stored
        // value is the full string form of m_135782_.
        player.m_5661_(Component.m_237113_(
            "§a成功绑定控制器: §f" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() +
            " §7(维度: §f" + level.m_46472_().m_135782_().m_135815_() + "§7)"
        ), true);
        
        // The binding is written into the held stack's tag in place, so SUCCESS needs no new
        // stack.
        return InteractionResult.SUCCESS;
    }

    /**
     * 添加工具提示
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The base lines come first and the fixed description lines are always appended. Next
        // comes a bound or unbound section chosen from the stack's NBT, and the fixed usage
        // section comes last.
        super.m_7373_(stack, level, tooltip, flag);
        
        tooltip.add(Component.m_237113_("§6§l精致存储链接器").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§7佩戴此饰品后，在箱子界面会显示").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("§7\"放入存储网络\"按钮").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§b§l功能说明:").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("  §f• 自动检测附近的精致存储控制器").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_("  §f• 一键将箱内物品存入网络").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_("  §f• 支持所有类型的箱子").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_(""));
        
        BlockPos boundPos = getBoundControllerPosition(stack);
        String boundDimension = getBoundDimension(stack);
        
        // The branch depends only on all three coordinate keys being present. A tag holding a
        // dimension but no coordinates still shows the unbound section.
        if (boundPos != null) {
            tooltip.add(Component.m_237113_("§a§l已绑定控制器:").m_130940_(ChatFormatting.GREEN));
            tooltip.add(Component.m_237113_("  §7位置: §f" + boundPos.m_123341_() + ", " + boundPos.m_123342_() + ", " + boundPos.m_123343_()).m_130940_(ChatFormatting.GRAY));
            // The dimension line is skipped when the key is absent, for example when a tag holds
            // coordinates but no BoundDimension.
            if (boundDimension != null) {
                // 将维度ID简化显示
                String dimName = boundDimension.contains(":") ? boundDimension.split(":")[1] : boundDimension;
                tooltip.add(Component.m_237113_("  §7维度: §f" + dimName).m_130940_(ChatFormatting.GRAY));
            }
            tooltip.add(Component.m_237113_("  §a✓ 支持跨维度无限距离存入！").m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237113_("§e§l未绑定控制器").m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237113_("  §7将搜索附近32格内的控制器").m_130940_(ChatFormatting.GRAY));
        }
        
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§6§l绑定方法:").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237113_("  §f手持饰品 §eShift+右键§f 控制器").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237113_("§a§l使用条件:").m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237113_("  §7• 需要佩戴在护符栏").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("  §7• 绑定后支持无限距离操作").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("  §7• 未绑定时需靠近控制器32格内").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * 辅助方法：如果玩家在 charm 槽位佩戴了 RSLinkerCurioItem 则返回 true
     */
    public static boolean hasRSLink(Player player) {
        // Returns false for a null player, for a missing Curios inventory, or when no charm slot
        // holds a linker, and the first match ends the scan. Only the item type is checked, so an
        // unbound linker also counts.
        if (player == null) return false;

        // 检查 Curios (饰品栏)
        LazyOptional<ICuriosItemHandler> curiosOpt = CuriosApi.getCuriosInventory(player);
        if (!curiosOpt.isPresent()) return false;
        
        ICuriosItemHandler handler = curiosOpt.orElse(null);
        if (handler == null) return false;
        
        // Only slots with the "charm" identifier are searched, the same identifier canEquip
        // requires.
        List<SlotResult> slots = handler.findCurios("charm");
        for (SlotResult slot : slots) {
            if (slot.stack().m_41720_() instanceof RSLinkerCurioItem) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * 获取绑定的控制器位置
     */
    @Nullable
    public static BlockPos getBoundControllerPosition(ItemStack stack) {
        // Returns null early when m_41619_ is true or m_41782_ is false, so the tag below is
        // fetched only after both checks pass.
        if (stack.m_41619_() || !stack.m_41782_()) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        // All three key checks must pass. A partial set, such as X and Y alone, gives null rather
        // than a position with a default coordinate.
        if (tag.m_128441_("BoundControllerX") && tag.m_128441_("BoundControllerY") && tag.m_128441_("BoundControllerZ")) {
            return new BlockPos(
                tag.m_128451_("BoundControllerX"),
                tag.m_128451_("BoundControllerY"),
                tag.m_128451_("BoundControllerZ")
            );
        }
        return null;
    }

    /**
     * 获取绑定的控制器维度
     */
    @Nullable
    public static String getBoundDimension(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        // Returns the stored string only when its key check passes, otherwise null.
        if (tag.m_128441_("BoundDimension")) {
            return tag.m_128461_("BoundDimension");
        }
        return null;
    }

    /**
     * 绑定控制器
     */
    public static void bindController(ItemStack stack, BlockPos pos, String dimensionId) {
        // Does nothing when m_41619_ is true. Otherwise it writes into the tag from m_41784_ under
        // the same keys the getters read, replacing any earlier binding.
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("BoundControllerX", pos.m_123341_());
        tag.m_128405_("BoundControllerY", pos.m_123342_());
        tag.m_128405_("BoundControllerZ", pos.m_123343_());
        // The dimension is stored as given. m_6225_ passes the full id string, which the tooltip
        // shortens to the part after the first colon.
        tag.m_128359_("BoundDimension", dimensionId);
    }
}

/*
 * Moves the contents of the sender's open chest menu into a Refined Storage network on the server.
 * The handler first checks that the player wears the linker curio and has a ChestMenu open, then
 * finds a network. It pushes each chest slot's stack into that network, writes any leftovers back
 * into the slot and reports the item total in the action bar. The lookup prefers a controller
 * position bound on a linker in the "charm" curio slots, which may be in another dimension. It
 * scans a cube around the player only when no such linker holds a bound position.
 */
package com.obmezo.network;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.apiimpl.API;
import com.obmezo.item.RSLinkerCurioItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CRSInsertPacket {

    /**
     * The only data the packet carries; encode and decode must write and read it in the same
     * order.
     */
    private final BlockPos chestPos;

    public CRSInsertPacket(BlockPos chestPos) {
        this.chestPos = chestPos;
    }

    public static void encode(CRSInsertPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.chestPos);
    }

    public static CRSInsertPacket decode(FriendlyByteBuf buf) {
        return new CRSInsertPacket(buf.m_130135_());
    }

    /**
     * The lambda runs later on the server thread, but the packet is marked handled right after it
     * is queued, before that work runs.
     */
    public static void handle(CRSInsertPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // 检查玩家是否装备了RS连接器
            if (!RSLinkerCurioItem.hasRSLink(player)) {
                return;
            }

            // 检查玩家是否打开了箱子容器
            if (!(player.f_36096_ instanceof ChestMenu chestMenu)) return;

            // 查找附近的精致存储网络
            INetwork network = findNearbyNetwork(player, player.m_20183_());

            if (network == null) {
                player.m_5661_(Component.m_237113_("§c未找到附近的精致存储网络！"), true);
                return;
            }

            if (!network.canRun()) {
                player.m_5661_(Component.m_237113_("§c精致存储网络未运行！"), true);
                return;
            }

            // 获取箱子容器
            Container chestContainer = chestMenu.m_39261_();
            // For a ChestMenu the container's slots come first in the menu, so indices 0 to
            // chestSize-1 address only chest slots and never the player inventory.
            int chestSize = chestContainer.m_6643_();

            int totalInserted = 0;

            // 将箱子中的所有物品插入网络
            for (int i = 0; i < chestSize; i++) {
                ItemStack chestStack = chestMenu.m_38853_(i).m_7993_();

                if (chestStack.m_41619_()) continue;

                // 尝试将物品插入网络
                ItemStack remaining = network.insertItem(chestStack, chestStack.m_41613_(), Action.PERFORM);

                // There are three outcomes: full insertion clears the slot, partial insertion
                // leaves the remainder, and no insertion leaves the slot untouched. For example, a
                // stack of 64 with 10 remaining counts 54 and leaves 10 in the slot.
                if (remaining.m_41619_()) {
                    // 完全插入成功，清空箱子槽位
                    chestMenu.m_38853_(i).m_5852_(ItemStack.f_41583_);
                    totalInserted += chestStack.m_41613_();
                } else if (remaining.m_41613_() < chestStack.m_41613_()) {
                    // 部分插入成功
                    int inserted = chestStack.m_41613_() - remaining.m_41613_();
                    chestMenu.m_38853_(i).m_5852_(remaining);
                    totalInserted += inserted;
                }
            }

            // The total counts items, not stacks, so two slots moving 64 and 54 items report 118.
            if (totalInserted > 0) {
                player.m_5661_(Component.m_237113_("§a成功存入 §f" + totalInserted + " §a个物品到精致存储网络！"), true);
            } else {
                player.m_5661_(Component.m_237113_("§c没有物品可以存入网络！"), true);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * The first linker that has a bound position decides the result, even when that result is
     * null. Every failure on that path returns null with a message and does not fall back to the
     * area scan.
     */
    private static INetwork findNearbyNetwork(ServerPlayer player, BlockPos center) {
        // 首先尝试从绑定的控制器获取网络
        LazyOptional<ICuriosItemHandler> curiosHandler = CuriosApi.getCuriosInventory(player);
        if (curiosHandler.isPresent()) {
            ICuriosItemHandler handler = curiosHandler.orElse(null);
            if (handler != null) {
                // Only the "charm" slot type is searched, so a linker worn in any other curio slot
                // is ignored here.
                List<SlotResult> rsLinks = handler.findCurios("charm");
                for (SlotResult slot : rsLinks) {
                    if (slot.stack().m_41720_() instanceof RSLinkerCurioItem) {
                        BlockPos boundControllerPos = RSLinkerCurioItem.getBoundControllerPosition(slot.stack());
                        String boundDimension = RSLinkerCurioItem.getBoundDimension(slot.stack());

                        if (boundControllerPos != null) {
                            try {
                                // 解析目标维度
                                ResourceLocation locationId = ResourceLocation.m_135820_(boundDimension != null ? boundDimension : "minecraft:overworld");
                                if (locationId == null) {
                                    player.m_5661_(Component.m_237113_("§c无效的维度ID！"), true);
                                    return null;
                                }
                                ResourceKey<Level> levelResourceKey = ResourceKey.m_135785_(Registries.f_256858_, locationId);
                                // The server returns null for a dimension that is not loaded,
                                // which is handled just below.
                                ServerLevel targetLevel = player.f_8924_.m_129880_(levelResourceKey);

                                if (targetLevel == null) {
                                    player.m_5661_(Component.m_237113_("§c绑定的维度不存在或未加载！"), true);
                                    return null;
                                }

                                // 检查目标位置的区块是否已加载
                                if (!targetLevel.m_46749_(boundControllerPos)) {
                                    // The loaded-chunk check above means the network is only
                                    // looked up when the controller's chunk is already loaded.
                                    player.m_5661_(Component.m_237113_("§c绑定的控制器所在区块未加载！请确保该区域被加载器保持加载。"), true);
                                    return null;
                                }

                                // 从目标维度获取控制器网络
                                INetwork network = API.instance().getNetworkManager(targetLevel).getNetwork(boundControllerPos);

                                if (network != null) {
                                    return network;
                                }

                                // 如果网络不存在，提供友好提示
                                player.m_5661_(Component.m_237113_("§c绑定的控制器不存在或网络未创建！"), true);
                                return null;
                            } catch (Exception e) {
                                // Any exception while resolving the bound dimension or network is
                                // printed and turned into a null result.
                                e.printStackTrace();
                                player.m_5661_(Component.m_237113_("§c无法访问绑定的维度！"), true);
                                return null;
                            }
                        }
                    }
                }
            }
        }

        // 如果没有绑定控制器，尝试搜索附近的网络
        int radius = 32; // 搜索半径
        // The scan covers 65 × 65 × 65 = 274,625 positions, starting at the lowest corner. It
        // skips unloaded chunks and returns the first position where the network manager reports a
        // network.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (player.m_9236_().m_46749_(pos)) {
                        INetwork network = API.instance().getNetworkManager(player.m_284548_()).getNetwork(pos);
                        if (network != null) {
                            return network;
                        }
                    }
                }
            }
        }

        // Null here means nothing was found, and the caller then shows the "not found" message.
        return null;
    }
}

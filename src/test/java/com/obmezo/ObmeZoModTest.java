/*
 * JUnit tests that check the mod's jobs against a small world rebuilt from instance fields. JUnit
 * makes a new instance for every test method, so the server, both levels, the player at HOME, the
 * linker stack, the controller (energy 1, capacity 100) and the 27-slot chest are new each time.
 * The mod and the handler are loaded once in the static load(). The constructor wires them up: the
 * controller sits only in the nether with its chunk loaded, and the player is sneaking with the
 * chest menu open. Minecraft's local player and the channel's serverPlayer are statics that are
 * reset only by the constructor and button(). Tests chain the helpers and read results from the
 * controller's stored map and the player's last message.
 */
package com.obmezo;

import static org.junit.jupiter.api.Assertions.*;

import com.obmezo.client.events.RSLinkerEventHandler;
import com.obmezo.item.RSLinkerCurioItem;
import com.obmezo.network.CRSInsertPacket;
import com.refinedmods.refinedstorage.blockentity.ControllerBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class ObmeZoModTest {
    static final BlockPos HOME = new BlockPos(0, 64, 0);
    /**
     * Chunk (40 >> 4, 9 >> 4) = (2, 0) differs from HOME's chunk (0, 0), which matters once a test
     * binds to HOME in the nether.
     */
    static final BlockPos CONTROLLER = new BlockPos(40, 60, 9);
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel overworld = level("overworld");
    final ServerLevel nether = level("the_nether");
    final ServerPlayer player = new ServerPlayer(overworld, HOME);
    final ItemStack linker = new ItemStack(ObmeZoMod.RS_LINKER_CURIO.get(), 1);
    /**
     * Capacity 100 holds the chest's 64 + 10 = 74 items with 26 to spare, and energy 1 keeps
     * canRun true.
     */
    final ControllerBlockEntity controller = new ControllerBlockEntity(1, 100);
    final Container chest = new Container(27);

    @BeforeAll
    static void load() {
        new ObmeZoMod();
        MinecraftForge.EVENT_BUS.register(RSLinkerEventHandler.class);
    }

    ObmeZoModTest() {
        nether.blockEntities.put(CONTROLLER, controller);
        // Only the CONTROLLER chunk of the nether is loaded, and HOME's chunk stays unloaded in
        // both levels until a test loads it.
        nether.loadChunk(CONTROLLER);
        // Sneaking is on by default so use() binds, and one test turns it off to check the
        // refusal.
        player.shiftKeyDown = true;
        // The open menu holds the chest that storing empties, so a test can set it to null to
        // check the case with no chest.
        player.f_36096_ = new ChestMenu(chest);
        chest.items[0] = new ItemStack(new Item(new Item.Properties()), 64);
        chest.items[2] = new ItemStack(new Item(new Item.Properties()), 10);
        ObmeZoMod.NETWORK_CHANNEL.serverPlayer = player;
    }

    ServerLevel level(String name) {
        return new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(name)));
    }

    InteractionResult use(Level level, BlockPos pos) {
        return linker.m_41720_().m_6225_(new UseOnContext(level, player, linker, pos));
    }

    boolean wear(String slot) {
        return CuriosApi.getCuriosInventory(player).orElse(null).equip(slot, linker);
    }

    /**
     * Wears the linker first, then sends the packet as if from HOME, and returns the newest
     * message, which may be one left by an earlier call if this one sent none.
     */
    String store() {
        wear("charm");
        ObmeZoMod.NETWORK_CHANNEL.sendToServer(new CRSInsertPacket(HOME));
        return player.lastMessage.getString();
    }

    /**
     * Wears the charm and sets Minecraft's local player before the init event is posted, then
     * opens a screen at left 100, top 50 over the player's own chest menu.
     */
    Button button() {
        wear("charm");
        Minecraft.m_91087_().f_91074_ = player;
        AbstractContainerScreen<?> screen = new AbstractContainerScreen<>(player.f_36096_, 100, 50);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        // Assumes the init handler added exactly one widget, the button, as the first.
        return screen.widgets.get(0);
    }

    String tooltip() {
        List<Component> lines = new ArrayList<>();
        linker.m_41720_().m_7373_(linker, overworld, lines, null);
        // List.toString joins lines with ", ", so one contains check can span the end of one line
        // and the start of the next.
        return lines.toString();
    }

    @Test
    void loadPutsLinkerInToolsTabOnly() {
        BuildCreativeModeTabContentsEvent tools = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256869_);
        BuildCreativeModeTabContentsEvent other = new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, ResourceLocation.m_135820_("combat")));
        FMLJavaModLoadingContext.get().getModEventBus().post(tools);
        FMLJavaModLoadingContext.get().getModEventBus().post(other);
        // Expects the tools tab to hold exactly one linker and the combat tab nothing, although
        // both events go to the same bus.
        assertEquals(List.of(List.of(linker.m_41720_()), List.of()), List.of(tools.items(), other.items()));
    }

    @Test
    void linkerIsWornInCharmOnly() {
        // The ring slot must reject the linker and hasRSLink must stay false, and only then does
        // the charm slot accept it.
        assertFalse(wear("ring") || RSLinkerCurioItem.hasRSLink(player));
        assertTrue(wear("charm") && RSLinkerCurioItem.hasRSLink(player));
    }

    @Test
    void sneakingOnControllerBindsIt() {
        // Binding must store the controller's position and the dimension id with its namespace.
        assertEquals(List.of(InteractionResult.SUCCESS, CONTROLLER, "minecraft:the_nether"),
                List.of(use(nether, CONTROLLER), RSLinkerCurioItem.getBoundControllerPosition(linker), RSLinkerCurioItem.getBoundDimension(linker)));
    }

    @Test
    void bindNeedsSneakControllerAndServer() {
        // Three refusals in turn: not sneaking gives PASS, a client-side level gives PASS, and a
        // server-side non-controller gives FAIL with a chat message and no tag on the stack.
        player.shiftKeyDown = false;
        assertEquals(InteractionResult.PASS, use(nether, CONTROLLER));
        player.shiftKeyDown = true;
        // A client level of the same nether dimension holding the same controller, so only the
        // side differs.
        Level client = new Level(nether.m_46472_(), true);
        client.blockEntities.put(CONTROLLER, controller);
        assertEquals(InteractionResult.PASS, use(client, CONTROLLER));
        overworld.blockEntities.put(HOME, new BlockEntity());
        assertEquals(InteractionResult.FAIL, use(overworld, HOME));
        assertTrue(player.lastMessage.getString().contains("只能绑定精致存储控制器") && !linker.m_41782_());
    }

    @Test
    void tooltipShowsBindingOrSearchRadius() {
        // Unbound, the tooltip shows a search radius of 32, and after binding it shows 40, 60, 9
        // and the dimension path without its namespace.
        assertTrue(tooltip().contains("未绑定控制器,   §7将搜索附近32格内"));
        use(nether, CONTROLLER);
        assertTrue(tooltip().contains("位置: §f40, 60, 9,   §7维度: §fthe_nether"));
    }

    @Test
    void chestScreenGetsInsertButtonAboveGui() {
        Button button = button();
        // 118 equals 100 + (176 − 140) / 2, so the 140-wide button is centred over the 176-wide
        // gui, and y 27 is 23 above top 50.
        assertEquals(List.of("§6放入存储网络", 118, 27, 140, 20), List.of(button.message().getString(), button.x(), button.y(), button.width(), button.height()));
    }

    @Test
    void buttonStoresChestInBoundNetworkOfOtherDimension() {
        use(nether, CONTROLLER);
        // The player is in the overworld and the bound controller is in the nether.
        button().press();
        // Expects 64 from slot 0 and then 10 from slot 2 as separate entries in insertion order,
        // 74 in all.
        assertEquals(List.of(64, 10), List.copyOf(controller.network.stored.values()));
        assertTrue(chest.items[0].m_41619_() && chest.items[2].m_41619_() && player.lastMessage.getString().contains("成功存入 §f74"));
    }

    @Test
    void unboundStoreFindsControllerInLoadedChunkNearby() {
        // The controller is 20 blocks east of HOME at x 20, in chunk 20 >> 4 = 1, which is not
        // loaded yet, so the first store finds nothing.
        overworld.blockEntities.put(HOME.m_7918_(20, 0, 0), controller);
        assertTrue(store().contains("未找到附近的精致存储网络"));
        // Loading that chunk is the only change, and the same store then moves all 74 items.
        overworld.loadChunk(HOME.m_7918_(20, 0, 0));
        assertTrue(store().contains("成功存入 §f74"));
    }

    @Test
    void boundStoreNeedsLoadedChunkAndKnownDimension() {
        // Binds to HOME in the nether, where a controller sits in the unloaded chunk (0, 0), so
        // this store must leave the network empty.
        nether.blockEntities.put(HOME, controller);
        use(nether, HOME);
        store();
        use(nether, CONTROLLER);
        // Removing the nether from the server's level map makes the bound dimension unknown, so
        // the second store must also store nothing.
        server.levels.remove(nether.m_46472_());
        store();
        assertTrue(controller.network.stored.isEmpty());
    }

    @Test
    void storeNeedsEnergyTakesWhatFitsAndReportsEmptyChest() {
        use(nether, CONTROLLER);
        // Energy 0 makes canRun false.
        controller.energy = 0;
        assertTrue(store().contains("精致存储网络未运行"));
        // A fresh controller with room for 70 replaces the old one at the bound position: 64 fit
        // from slot 0, then 70 − 64 = 6 of slot 2's 10, leaving a stack of 4.
        nether.blockEntities.put(CONTROLLER, new ControllerBlockEntity(1, 70));
        assertTrue(store().contains("成功存入 §f70") && chest.items[2].m_41613_() == 4);
        // Slot 0 is already empty, so clearing slot 2 leaves nothing to store.
        chest.items[2] = ItemStack.f_41583_;
        assertTrue(store().contains("没有物品可以存入网络"));
    }

    @Test
    void storeNeedsWornLinkerAndOpenChest() {
        use(nether, CONTROLLER);
        // Sent before the linker is worn, so nothing may be stored yet.
        ObmeZoMod.NETWORK_CHANNEL.sendToServer(new CRSInsertPacket(HOME));
        // The next store wears the linker, but now no menu is open.
        player.f_36096_ = null;
        store();
        assertTrue(controller.network.stored.isEmpty());
    }
}

/*
 * Runs the mod's jobs in a fixed order from main. Loading fills a Tools & Utilities tab event. The
 * scene puts a controller in the nether and the player in the overworld. The linker is then used
 * on two blocks, its tooltip is printed, and it is worn by a server player and a client player.
 * Last, a chest screen's init event yields a button that is pressed twice. The steps share state
 * through statics (the Minecraft instance's player, the channel's serverPlayer and the two event
 * buses), and later steps use the linker as earlier steps left it, so the order must stay.
 */
package com.obmezo.example;

import com.obmezo.ObmeZoMod;
import com.obmezo.client.events.RSLinkerEventHandler;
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
import net.minecraft.world.entity.player.Player;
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
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

// Plays the game's part on the stand-ins, so that each job of the mod runs once.
public class Example {
    public static void main(String[] args) {
        // 1. Load
        new ObmeZoMod();
        // Registers the handler's static listeners on the Forge bus before any screen event is
        // posted in step 6.
        MinecraftForge.EVENT_BUS.register(RSLinkerEventHandler.class);
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256869_);
        // The tab event goes to the mod bus, not the Forge bus, and the printed check is whether
        // the linker ended up in the event's own item list.
        FMLJavaModLoadingContext.get().getModEventBus().post(tab);
        Item linkerItem = ObmeZoMod.RS_LINKER_CURIO.get();
        System.out.println("1. In Tools & Utilities: " + tab.items().contains(linkerItem));

        // 2. Scene
        MinecraftServer server = new MinecraftServer();
        // Each ServerLevel registers itself in server.levels under its key, which is how code
        // holding only the server can later find the nether.
        ServerLevel overworld = new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_("overworld")));
        ServerLevel nether = new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_("the_nether")));
        // Chunk of (12, 40, -7) is x 12 >> 4 = 0 and z -7 >> 4 = -1, and the same position is
        // reused in both dimensions.
        BlockPos pos = new BlockPos(12, 40, -7);
        // Energy 1 is enough for canRun to be true, and capacity 1000 leaves room for both chest
        // stacks, 64 + 12 = 76.
        ControllerBlockEntity controller = new ControllerBlockEntity(1, 1000);
        nether.blockEntities.put(pos, controller);
        // Only this nether chunk is marked loaded, and the overworld has no loaded chunks at all.
        nether.loadChunk(pos);
        // The server player stands in the overworld, a different dimension from the controller.
        ServerPlayer player = new ServerPlayer(overworld, pos);
        // A client-side level with the overworld's dimension key, used for Minecraft's local
        // player and as the second wearer in step 5.
        Player clientPlayer = new Player(new Level(overworld.m_46472_(), true), pos);
        Minecraft.m_91087_().f_91074_ = clientPlayer;
        ObmeZoMod.NETWORK_CHANNEL.serverPlayer = player;
        // All 27 slots start empty, and only slots 0 and 4 get stacks, each of its own new item,
        // so the network's map keeps them as two entries.
        Container chest = new Container(27);
        chest.items[0] = new ItemStack(new Item(new Item.Properties()), 64);
        chest.items[4] = new ItemStack(new Item(new Item.Properties()), 12);

        // 3. Bind
        ItemStack linker = new ItemStack(linkerItem, 1);
        player.shiftKeyDown = true;
        // A plain block entity at the same position in the overworld, so the first use hits a
        // non-controller and the second the nether controller.
        overworld.blockEntities.put(pos, new BlockEntity());
        System.out.println("3. " + linkerItem.m_6225_(new UseOnContext(overworld, player, linker, pos)));
        System.out.println("3. " + linkerItem.m_6225_(new UseOnContext(nether, player, linker, pos)));

        // 4. Tooltip
        List<Component> tooltip = new ArrayList<>();
        linkerItem.m_7373_(linker, overworld, tooltip, null);
        tooltip.forEach(System.out::println);

        // 5. Wear
        for (Player wearer : List.of(player, clientPlayer)) {
            ICuriosItemHandler curios = CuriosApi.getCuriosInventory(wearer).orElse(null);
            // The same stack is offered to a ring slot and a charm slot, first for the server
            // player and then for the client one.
            System.out.println("5. Ring: " + curios.equip("ring", linker) + ", charm: " + curios.equip("charm", linker));
        }

        // 6. Chest button
        player.f_36096_ = new ChestMenu(chest);
        // Gui left 152 and top 83, and the screen reports a width of 176.
        AbstractContainerScreen<ChestMenu> screen = new AbstractContainerScreen<>(new ChestMenu(chest), 152, 83);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        // Takes the first widget, which assumes the init handler added the button and added it
        // first.
        Button button = screen.widgets.get(0);
        System.out.println("6. " + button.message() + " at " + button.x() + "," + button.y() + ", " + button.width() + "x" + button.height() + " above 152,83");

        // 7. Store, twice
        button.press();
        // ItemStack.toString prints empty for an emptied slot, and the network's counts print in
        // insertion order.
        System.out.println("7. Chest: " + chest.items[0] + ", " + chest.items[4] + "; network: " + controller.network.stored.values());
        // The second press runs on a chest the first press already emptied.
        button.press();
    }
}

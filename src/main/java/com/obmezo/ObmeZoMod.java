/*
 * Sets up the mod when it loads. It creates deferred registers for items and creative tabs, adds
 * the linker item to the item register and opens a network channel. The constructor then attaches
 * the registers, the insert packet and a creative-tab listener to the mod event bus. The item
 * registered here is the one the client screen handler checks for, and the packet registered on
 * the channel is the one that handler sends to the server.
 */
package com.obmezo;

import com.mojang.logging.LogUtils;
import com.obmezo.item.RSLinkerCurioItem;
import com.obmezo.network.CRSInsertPacket;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(ObmeZoMod.MODID)
public class ObmeZoMod {
    /**
     * The mod annotation, both deferred registers and the channel's resource location all use this
     * id, so changing it changes every key this mod registers.
     */
    public static final String MODID = "obmezo";
    
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Entries added to this register reach the game registry only after the register is attached
     * to the mod bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    
    /**
     * This handle gives no item until registration has run, so addCreative reads it during the
     * event rather than at class load.
     */
    public static final RegistryObject<Item> RS_LINKER_CURIO = ITEMS.register("rs_linker_curio", RSLinkerCurioItem::new);
    
    // Network
    public static final SimpleChannel NETWORK_CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "network"),
            () -> "1.0",
            s -> true,
            s -> true);

    /**
     * Runs once when the mod loads. Every register and listener must be attached here, before the
     * mod bus posts registration and tab-building events.
     */
    public ObmeZoMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        
        MinecraftForge.EVENT_BUS.register(this);

        // Register Network Packets
        int id = 0;
        // Packet ids come from a counter starting at 0, so CRSInsertPacket gets id 0. Further
        // messages must be registered after it, in the same order on both sides, because the id
        // identifies the message type on the wire.
        NETWORK_CHANNEL.registerMessage(id++, CRSInsertPacket.class, 
                CRSInsertPacket::encode, 
                CRSInsertPacket::decode, 
                CRSInsertPacket::handle);

        // Creative tab content events are posted on the mod bus, so the listener goes there and
        // not on the game bus registered above.
        modEventBus.addListener(this::addCreative);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Called once for each tab being built. The item is added only when the tab key equals
        // CreativeModeTabs.f_256869_; other tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(RS_LINKER_CURIO.get());
        }
    }
}

/*
 * Adds a button to container screens on the client when the local player wears the linker in a
 * charm slot. After each screen finishes initializing, the handler checks the player, the equipped
 * item, the screen type and the menu class name in turn, and returns early on any mismatch. Only
 * then does it place a button centered above the GUI. Clicking it sends a CRSInsertPacket to the
 * server carrying a block position captured at init.
 */
package com.obmezo.client.events;

import com.obmezo.ObmeZoMod;
import com.obmezo.item.RSLinkerCurioItem;
import com.obmezo.network.CRSInsertPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ObmeZoMod.MODID, value = Dist.CLIENT)
public class RSLinkerEventHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        // 检查玩家是否装备了 RS Linker
        if (!RSLinkerCurioItem.hasRSLink(minecraft.f_91074_)) {
            return;
        }

        // 检查是否是箱子界面
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> containerScreen)) {
            return;
        }
        
        AbstractContainerMenu menu = containerScreen.m_6262_();

        // 根据 menu 类名识别箱子
        String menuClass = menu.getClass().getName();
        // Matching is a substring test on the runtime class name, so any menu whose fully
        // qualified name contains either fragment passes.
        if (!menuClass.contains("ChestMenu") && !menuClass.contains("GenericContainer")) {
            return; // 只针对标准箱子界面显示
        }

        // 使用玩家所在位置作为箱子位置
        BlockPos chestPos = minecraft.f_91074_.m_20183_();

        // 创建按钮，居中置于 GUI 上方
        int buttonWidth = 140;
        int buttonHeight = 20;
        // Centers the button horizontally. With a GUI 176 wide at left 100, x = 100 + (176 - 140)
        // / 2 = 118. y places the button's bottom edge 3 pixels above the GUI top.
        int x = containerScreen.getGuiLeft() + (containerScreen.getXSize() - buttonWidth) / 2;
        int y = containerScreen.getGuiTop() - buttonHeight - 3;
        
        // The lambda captures chestPos from init time, so a click sends that position even if the
        // player has moved since the screen opened.
        Button insertButton = Button.m_253074_(Component.m_237113_("§6放入存储网络"), button -> {
            // 发送包含玩家位置的包
            ObmeZoMod.NETWORK_CHANNEL.sendToServer(new CRSInsertPacket(chestPos));
        })
        .m_252987_(x, y, buttonWidth, buttonHeight)
        .m_253136_();

        event.addListener(insertButton);
    }
}

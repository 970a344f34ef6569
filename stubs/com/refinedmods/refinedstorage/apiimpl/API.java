// Replacement for Refined Storage.
package com.refinedmods.refinedstorage.apiimpl;

import com.refinedmods.refinedstorage.api.network.INetworkManager;
import com.refinedmods.refinedstorage.blockentity.ControllerBlockEntity;

import net.minecraft.server.level.ServerLevel;

public class API {
    private static final API INSTANCE = new API();

    public static API instance() {
        return INSTANCE;
    }

    public INetworkManager getNetworkManager(ServerLevel level) {
        return pos -> level.m_7702_(pos) instanceof ControllerBlockEntity controller ? controller.network : null;
    }
}

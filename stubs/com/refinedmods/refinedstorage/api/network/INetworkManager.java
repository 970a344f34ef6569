// Replacement for Refined Storage.
package com.refinedmods.refinedstorage.api.network;

import net.minecraft.core.BlockPos;

public interface INetworkManager {
    INetwork getNetwork(BlockPos pos);
}

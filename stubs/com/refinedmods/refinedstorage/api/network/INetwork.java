// Replacement for Refined Storage.
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.util.Action;

import net.minecraft.world.item.ItemStack;

public interface INetwork {
    boolean canRun();

    ItemStack insertItem(ItemStack stack, int size, Action action);
}

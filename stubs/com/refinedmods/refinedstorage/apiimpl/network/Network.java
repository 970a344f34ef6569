// Replacement for Refined Storage.
package com.refinedmods.refinedstorage.apiimpl.network;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.blockentity.ControllerBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Network implements INetwork {
    private final ControllerBlockEntity controller;
    private final int capacity;
    public final Map<Item, Integer> stored = new LinkedHashMap<>();

    public Network(ControllerBlockEntity controller, int capacity) {
        this.controller = controller;
        this.capacity = capacity;
    }

    @Override
    public boolean canRun() {
        return controller.energy > 0;
    }

    @Override
    public ItemStack insertItem(ItemStack stack, int size, Action action) {
        // Room is one item count for the whole network, unlike Refined Storage, where storage
        // comes from disks.
        int room = capacity - stored.values().stream().mapToInt(Integer::intValue).sum();
        int inserted = Math.max(0, Math.min(size, room));
        if (action == Action.PERFORM && inserted > 0) {
            stored.merge(stack.m_41720_(), inserted, Integer::sum);
        }
        return inserted == size ? ItemStack.f_41583_ : new ItemStack(stack.m_41720_(), size - inserted);
    }
}

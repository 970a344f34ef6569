// Replacement for Refined Storage.
package com.refinedmods.refinedstorage.blockentity;

import com.refinedmods.refinedstorage.apiimpl.network.Network;

import net.minecraft.world.level.block.entity.BlockEntity;

public class ControllerBlockEntity extends BlockEntity {
    public int energy;
    public final Network network;

    public ControllerBlockEntity(int energy, int capacity) {
        this.energy = energy;
        network = new Network(this, capacity);
    }
}

// Stand-in for the Bukkit API (see README): the state of a chest block, holding its 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest implements BlockState {
    private final Block block;
    private final Inventory inventory = new Inventory(27);

    public Chest(Block block) {
        this.block = block;
    }

    public Inventory getBlockInventory() {
        return inventory;
    }

    @Override
    public Block getBlock() {
        return block;
    }
}

package me.MisaTec.SupplyDrop;

import org.bukkit.inventory.ItemStack;

/**
 * One loot entry. Chance is its weight relative to the other entries, not an absolute probability.
 * With duplicate set, the entry stays selectable after being picked and can fill several slots.
 */
public class SupplyDropItem {
    // The itemstack which is getting dropped
    private ItemStack stack;
    // The chance of this item appearing
    private double chance;
    // Should be a multiple apperaring possible
    private boolean duplicate;
    
    public SupplyDropItem(ItemStack stack, double chance, boolean duplicate) {
        this.stack = stack;
        this.chance = chance;
        this.duplicate = duplicate;
    }
    
    public boolean isDuplicate() {
        return duplicate;
    }
    
    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }
    
    public double getChance() {
        return chance;
    }
    
    public void setChance(double chance) {
        this.chance = chance;
    }
    
    public ItemStack getStack() {
        return stack;
    }
    
    public void setStack(ItemStack stack) {
        this.stack = stack;
    }
    
}

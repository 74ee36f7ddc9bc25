// Stand-in for the Bukkit API (see README): one block of a world; a chest block keeps its state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type;
    private BlockState state;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A new chest starts with an empty inventory; any other type drops the chest's state. */
    public void setType(Material type) {
        this.type = type;
        this.state = type == Material.CHEST ? new Chest(this) : null;
    }

    public BlockState getState() {
        return state != null ? state : () -> this;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}

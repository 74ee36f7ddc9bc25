// Stand-in for the Bukkit API (see README): a flat world that keeps the blocks placed in it.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    // Every block at or below this height is ground, every block above it is air, until it is set
    private static final int GROUND = 64;
    private static final int TOP = 319;

    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z, untouched(y)));
    }

    /** The highest block of the location's column that is not air. */
    public Block getHighestBlockAt(Location location) {
        int x = location.getBlockX();
        int z = location.getBlockZ();
        int y = TOP;
        while (y > 0 && typeAt(x, y, z) == Material.AIR) {
            y--;
        }
        return getBlockAt(x, y, z);
    }

    private Material typeAt(int x, int y, int z) {
        Block block = blocks.get(List.of(x, y, z));
        return block != null ? block.getType() : untouched(y);
    }

    /** The type of a block at height y that nothing has set. */
    private static Material untouched(int y) {
        return y <= GROUND ? Material.GRASS_BLOCK : Material.AIR;
    }
}

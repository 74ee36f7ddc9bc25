// Stand-in for the Bukkit API (see README): the block and item types that the plug-in and its configs use.
package org.bukkit;

public enum Material {
    AIR,
    CHEST,
    GRASS_BLOCK,
    DIAMOND,
    IRON_INGOT,
    BREAD,
    ARROW
}

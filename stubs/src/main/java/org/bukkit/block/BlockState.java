// Stand-in for the Bukkit API (see README): the state of a block.
package org.bukkit.block;

public interface BlockState {
    Block getBlock();
}

// Stand-in for the Bukkit API (see README): what a plug-in asks of the server that hosts it.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    /** Sends the message to everyone on the server; the console prints it. */
    void broadcastMessage(String message);

    /** The loaded world of that name, or null. */
    World getWorld(String name);

    BukkitScheduler getScheduler();
}

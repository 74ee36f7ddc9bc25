// Stand-in for the Bukkit API (see README): a command that senders can run.
package org.bukkit.command;

public abstract class Command {
}

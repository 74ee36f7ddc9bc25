/*
 * Sends the list of available commands to senders holding supplydrop.help.
 */
package me.MisaTec.SupplyDrop.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class InfoCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if(commandSender.hasPermission("supplydrop.help")){

            commandSender.sendMessage("List of commands: ");
            commandSender.sendMessage("/supplydrop force <name>");

        }

        // Returns false on every path, so Bukkit also prints the usage message.
        return false;
    }
}

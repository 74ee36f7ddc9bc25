/*
 * Sends the name of each supply drop the manager loaded to senders holding supplydrop.list.
 */
package me.MisaTec.SupplyDrop.commands;

import java.util.Set;

import me.MisaTec.SupplyDrop.SupplyDrop;
import me.MisaTec.SupplyDrop.SupplyDropManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class ListCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if(commandSender.hasPermission("supplydrop.list")){

            commandSender.sendMessage("List of Drops: ");

            // This set is the key set of the manager's drop-to-task map, so it holds only drops
            // that loaded, in HashMap order rather than config order.
            Set<SupplyDrop> drops = SupplyDropManager.getInstance().getAllSupplyDrops();

            for(SupplyDrop drop : drops){
                commandSender.sendMessage(drop.getName());
            }

            return true;
        }

        return false;
    }
}

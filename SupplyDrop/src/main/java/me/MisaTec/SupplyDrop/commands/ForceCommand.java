/*
 * Forces a named supply drop to fire at once for senders with supplydrop.force, by calling drop()
 * directly instead of waiting for the manager's timer.
 */
package me.MisaTec.SupplyDrop.commands;

import me.MisaTec.SupplyDrop.SupplyDrop;
import me.MisaTec.SupplyDrop.SupplyDropPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class ForceCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        if(commandSender.hasPermission("supplydrop.force")){

            // args[0] is "force", so fewer than two entries means no name was given.
            if(args.length < 2){
                commandSender.sendMessage("Usage: /supplydrop force <name>");
                return true;
            }

            // Rebuilds a name that may contain spaces, e.g. "force Big Crate" gives "Big Crate",
            // which the manager then matches ignoring case.
            String sdName = "";

            for (int i = 1;i<args.length;i++) {
                sdName += args[i];
                if(i+1 < args.length) {
                    sdName += " ";
                }
            }

            SupplyDrop sd = SupplyDropPlugin.getSupplyDropManager().getSupplyDropByName(sdName);

            if(sd == null){
                commandSender.sendMessage("No supplydrop with the name "+sdName+" was found");
                return true;
            }

            sd.drop();

            return true;

        }

        // Without permission, false makes Bukkit show the usage.
        return false;
    }
}

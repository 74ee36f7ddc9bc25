/*
 * Routes the supplydrop command by its first argument to a new InfoCommand, ForceCommand or
 * ListCommand, handing each the full unchanged argument array.
 */
package me.MisaTec.SupplyDrop.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class CommandManager implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        
        if(args.length == 0){
            return new InfoCommand().onCommand(commandSender, command, label, args);
        }

        // A first argument other than force or list (matched case-insensitively) falls through to
        // false, which Bukkit answers by showing the command's usage.
        if(args.length >= 1){
            if(args[0].equalsIgnoreCase("force")){
                return new ForceCommand().onCommand(commandSender, command, label, args);
            }
            if(args[0].equalsIgnoreCase("list")){
                return new ListCommand().onCommand(commandSender, command, label, args);
            }
        }
        
        
        return false;
    }
}

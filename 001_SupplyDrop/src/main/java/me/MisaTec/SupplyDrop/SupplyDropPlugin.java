package me.MisaTec.SupplyDrop;

import java.util.logging.Logger;

import me.MisaTec.SupplyDrop.commands.CommandManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SupplyDropPlugin extends JavaPlugin {
    private static Logger logger;
    private static Plugin plugin;

    private static SupplyDropManager supplyDropManager;


    @Override
    public void onEnable() {

        // Writes the default config file if none exists, before drops are loaded from it.
        setupConfig();

        logger = getLogger();

        // Must be assigned before getInstance below, because loading drops reads the config
        // through getPlugin().
        plugin = this;

        supplyDropManager = SupplyDropManager.getInstance();

        registerCommands();

    }

    @Override
    public void onDisable() {
        // Only tracked chests are removed; chests from drops with a negative disappear time stay
        // in the world.
        supplyDropManager.deleteAllChests();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return true;
    }

    private void setupConfig(){
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
    }

    public static Logger getPluginLogger(){
        return logger;
    }

    public static Plugin getPlugin(){
        return plugin;
    }

    private void registerCommands(){
        getCommand("supplydrop").setExecutor(new CommandManager());
    }

    public static SupplyDropManager getSupplyDropManager() { return supplyDropManager; }
}

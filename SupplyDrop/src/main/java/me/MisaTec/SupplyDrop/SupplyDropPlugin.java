package me.MisaTec.SupplyDrop;

import java.util.logging.Logger;

import me.MisaTec.SupplyDrop.commands.CommandManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SupplyDropPlugin extends JavaPlugin {
    // The logger of this plugin
    private static Logger logger;
    // Holds the Pluginobject
    private static Plugin plugin;
    // Holds the Managerobject
    private static SupplyDropManager supplyDropManager;

    /* (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onEnable()
     */
    @Override
    public void onEnable() {

        // Writes the default config file if none exists, before drops are loaded from it.
        setupConfig();

        // Register logger
        logger = getLogger();

        // Must be assigned before getInstance below, because loading drops reads the config
        // through getPlugin().
        plugin = this;

        // Call the manager to setup it
        supplyDropManager = SupplyDropManager.getInstance();

        registerCommands();

    }

    /**
     * Removes the tracked chests so they are not left in the world after the plugin stops.
     */
    @Override
    public void onDisable() {
        // Only tracked chests are removed; chests from drops with a negative disappear time stay
        // in the world.
        supplyDropManager.deleteAllChests();
    }

    /* (non-Javadoc)
     * @see org.bukkit.plugin.java.JavaPlugin#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every command is reported as handled, so no usage message is shown.
        return true;
    }

    /**
     * Setting up the config if it does not exist
     */
    private void setupConfig(){
        // Lets keys missing from the file fall back to the bundled defaults. saveDefaultConfig
        // writes config.yml only if it does not exist yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
    }

    /**
     * Returns the logger for later usage with this plugin (for example to send error messages)
     * @return Logger
     */
    public static Logger getPluginLogger(){
        return logger;
    }

    /**
     * Return the plugin of this instance so we can use it for later things
     * @return Plugin
     */
    public static Plugin getPlugin(){
        // This is null until onEnable has run.
        return plugin;
    }

    private void registerCommands(){
        getCommand("supplydrop").setExecutor(new CommandManager());
    }

    public static SupplyDropManager getSupplyDropManager() { return supplyDropManager; }
}

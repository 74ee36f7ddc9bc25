// Stand-in for the Bukkit API (see README): the base of a plug-in; the stand-in server calls init before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;
    private File configFile;
    private FileConfiguration config;

    /** Takes the plug-in's data folder and its plugin.yml; each declared command starts with the plug-in as executor. */
    public final void init(File dataFolder, Map<?, ?> description) {
        this.name = String.valueOf(description.get("name"));
        this.configFile = new File(dataFolder, "config.yml");
        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((command, info) -> commands.put(String.valueOf(command), new PluginCommand(
                    Objects.toString(info instanceof Map<?, ?> map ? map.get("usage") : null, "/<command>"), this)));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** Reads config.yml from the data folder on first call, with the bundled config.yml as defaults. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream values = configFile.exists() ? new FileInputStream(configFile) : null;
                    InputStream defaults = bundledConfig()) {
                config = new FileConfiguration(values, defaults);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Writes the bundled config.yml to the data folder unless a config.yml is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = bundledConfig()) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream bundledConfig() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}

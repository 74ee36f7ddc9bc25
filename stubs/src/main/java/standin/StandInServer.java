/*
 * Stand-in for the Minecraft server that hosts a Bukkit plug-in (see README): not a game server, no
 * players, network or terrain. It loads one plug-in, gives it its data folder plugins/<name>/, its
 * commands and a flat world named "world", calls onEnable, runs the scheduler at 20 ticks a second,
 * takes console lines as commands on the same thread and calls onDisable on "stop" or end of input.
 * Tests use it in-process: enable, dispatch and tick without waiting.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final Map<String, World> worlds = Map.of("world", new World());
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final File folder;
    private final CommandSender console;
    private JavaPlugin plugin;

    /** A server run in the given folder; broadcasts go to the console sender. */
    public StandInServer(File folder, CommandSender console) {
        this.folder = folder;
        this.console = console;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in that the plugin.yml of the class loader names, and enables it. */
    public void enable(ClassLoader loader) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), description);
        plugin.onEnable();
    }

    /** Runs a command line, without its slash, as the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    @Override
    public void broadcastMessage(String message) {
        console.sendMessage(message);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** java -jar stubs-server.jar <plug-in jar>: runs the plug-in with the current folder as the server's. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        StandInServer server = new StandInServer(new File("."), new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        });
        server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println("Console closed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done; type a command, or stop");

        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    System.out.println("Stopped");
                    return;
                }
                if (!line.isBlank()) {
                    server.dispatch(server.console, line);
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }
}

package me.MisaTec.SupplyDrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Single shared manager holding one repeating task per loaded drop and the chests that are still
 * to be removed.
 */
public class SupplyDropManager {
    // The instance is required because we just want to create one manager
    private static SupplyDropManager instance;
    private boolean initialized = false;
    
    private HashMap<SupplyDrop, BukkitRunnable> supplyDropTaskMap;
    
    private List<Chest> chestsToKeepTrackOf;
    
    /**
     * The SupplyDropManager constructor, called only once.
     */
    private SupplyDropManager() {
    }
    
    /**
     * Returns the current instance of the SupplyDropManager
     */
    public static SupplyDropManager getInstance() {
        if(instance == null) {
            instance = new SupplyDropManager();
        }
        // Loading happens once, on first access, and reads the plugin config, so the first call
        // must come after SupplyDropPlugin has set its plugin and logger.
        if(!instance.initialized) {
            instance.initialize();
            instance.initialized = true;
        }
        return instance;
    }
    
    /**
     * Initialize the manager
     */
    private void initialize() {
        supplyDropTaskMap = new HashMap<SupplyDrop, BukkitRunnable>();
        chestsToKeepTrackOf = new ArrayList<Chest>();
        loadDrops();
    }

    public void deleteAllChests() {
        for (Chest chest : chestsToKeepTrackOf) {
            chest.getBlock().setType(Material.AIR);
        }
        chestsToKeepTrackOf.clear();
    }

    /**
     * Load the supplydrops from the config, and setup for them the runnables
     */
    private void loadDrops() {
        FileConfiguration config = SupplyDropPlugin.getPlugin().getConfig();
        for (String supplyKey : config.getConfigurationSection("supplydrop").getKeys(false)) {
            SupplyDrop drop = SupplyDrop.createSupplyDrop(supplyKey);
            // Skip drops that could not be loaded
            if (drop == null)
                continue;
            BukkitRunnable br = new BukkitRunnable() {
                
                @Override
                public void run() {
                    Chest chest = drop.dropWithChance();
                    // A negative disappear leaves the chest untracked, so it is never removed.
                    // Zero keeps it tracked until deleteAllChests, and a positive value removes it
                    // after that many ticks.
                    if(chest == null || drop.getDisappear() < 0)
                        return;
                    chestsToKeepTrackOf.add(chest);
                    if(drop.getDisappear() <= 0)
                        return;
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            chest.getBlock().setType(Material.AIR);
                            chestsToKeepTrackOf.remove(chest);
                        }
                        
                    }.runTaskLater(SupplyDropPlugin.getPlugin(), drop.getDisappear());
                    
                }
            };
            // The first attempt comes after one cooldown, then one every cooldown ticks.
            br.runTaskTimer(SupplyDropPlugin.getPlugin(), drop.getCooldown(), drop.getCooldown());
            this.supplyDropTaskMap.put(drop, br);
        }
    }
}

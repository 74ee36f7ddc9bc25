package me.MisaTec.SupplyDrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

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
    private SupplyDropManager(){}

    /**
     * Returns the current instance of the SupplyDropManager.
     * Creates the instance and loads drops on first call; that load reads the config through
     * SupplyDropPlugin.getPlugin(), so this must not run before the plugin field is set.
     */
    public static SupplyDropManager getInstance(){
        if(instance == null){
            instance = new SupplyDropManager();
        }
        if(!instance.initialized){
            instance.initialize();
            instance.initialized = true;
        }
        return instance;
    }

    /**
     * Initialize the manager
     */
    private void initialize(){
        this.supplyDropTaskMap = new HashMap<>();
        this.chestsToKeepTrackOf = new ArrayList<>();
        loadDrops();
    }

    public void deleteAllChests(){
        for(Chest chest : chestsToKeepTrackOf){
            chest.getBlock().setType(Material.AIR);
        }
        chestsToKeepTrackOf.clear();
    }

    /**
     * Load the supplydrops from the config, and setup for them the runnables
     */
    private void loadDrops(){
        FileConfiguration config = SupplyDropPlugin.getPlugin().getConfig();

        // The config must contain a "supplydrop" section; each direct key under it becomes one
        // drop with its own repeating task.
        for(String supplyKey : config.getConfigurationSection("supplydrop").getKeys(false)){

            SupplyDrop drop = SupplyDrop.createSupplyDrop(supplyKey);
            // Skip drops that could not be loaded
            if (drop == null)
                continue;

            BukkitRunnable task = new BukkitRunnable() {
                @Override
                public void run() {


                    Chest chest = drop.dropWithChance();

                    if(chest == null || drop.getDisappear() < 0){ //No chest dropped, or a negative disappear time: not tracked.
                        return;
                    }

                    chestsToKeepTrackOf.add(chest);

                    // A disappear time of zero keeps the chest tracked with no removal timer, so
                    // only deleteAllChests removes it.
                    if(drop.getDisappear() > 0) {
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                chest.getBlock().setType(Material.AIR);
                                chestsToKeepTrackOf.remove(chest);
                            }
                        }.runTaskLater(SupplyDropPlugin.getPlugin(), drop.getDisappear());
                    }
                }
            };

            // Both delay and period are in server ticks, so the first attempt happens one full
            // cooldown after loading, not immediately.
            task.runTaskTimer(SupplyDropPlugin.getPlugin(), drop.getCooldown(), drop.getCooldown());

            // Drops are kept only as keys of this map; lookups and listing read the key set.
            supplyDropTaskMap.put(drop, task);
        }

    }

    public SupplyDrop getSupplyDropByName(String name){
        for(SupplyDrop sd : supplyDropTaskMap.keySet()){
            // Match ignores case; with duplicate names the first in hash order wins, and null
            // means none matched.
            if(sd.getName().equalsIgnoreCase(name)){
                return sd;
            }
        }
        return null;
    }

    public Set<SupplyDrop> getAllSupplyDrops() {
        // This is the map's live key set, not a copy.
        return supplyDropTaskMap.keySet();
    }
}

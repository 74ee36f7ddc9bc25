package me.MisaTec.SupplyDrop;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One configured supply drop. When built by createSupplyDrop, cooldown and disappear are in ticks
 * and chance is a percentage.
 */
public class SupplyDrop {
// Minimum
    private int min;
    // Maximum
    private int max;
    // Cooldown about the drops
    private int cooldown;
    // The chance to appear this drop
    private double chance;
    // The items what could be dropped
    private List<SupplyDropItem> items;
    // The center x position
    private int x;
    // The center z position
    private int z;
    // The world what refers to this drop
    private World world;
    // The area around the center x where the drops going to be happen
    private int xradius;
    // The area around the center z where the drops going to be happen
    private int zradius;
    // The message what contains information about this drop
    private String message;
    // The name of this drop
    private String name;
    // When disappear
    private int disappear;
    
    public SupplyDrop(int cooldown, double chance, List<SupplyDropItem> items, int x, int z, World world, int xradius,
            int zradius, String message, String name, int min, int max, int disappear) {
        this.cooldown = cooldown;
        this.chance = chance;
        this.items = items;
        this.x = x;
        this.z = z;
        this.world = world;
        this.xradius = xradius;
        this.zradius = zradius;
        this.message = message;
        this.name = name;
        this.min = min;
        this.max = max;
        this.disappear = disappear;
    }

    /**
     * Builds the drop stored under "supplydrop.<path>". Returns null if any loot entry has no
     * readable item, so one bad entry discards the whole drop. Times are read in seconds and
     * multiplied by 20 ticks, e.g. a time of 300 becomes 6000 ticks.
     */
    public static SupplyDrop createSupplyDrop(String path) {
        FileConfiguration config = SupplyDropPlugin.getPlugin().getConfig();
        List<SupplyDropItem> items = new ArrayList<SupplyDropItem>();
        String dropInfoPath = "supplydrop." + path;
        // Load items from config
        String lootPath = dropInfoPath + ".loot";
        ConfigurationSection section = config.getConfigurationSection(lootPath);
        for (String key : section.getKeys(false)) {
            // Read out the itemstacks from the configuration
            String currentItemInfoPath = lootPath + "." + key;
            ItemStack itemStack = config.getItemStack(currentItemInfoPath + ".item");
            if (itemStack == null) {
                SupplyDropPlugin.getPluginLogger()
                        .warning("Could not load Itemstack from: " + lootPath + "." + key + ".item");
                // Null tells the manager to skip this drop entirely.
                return null;
            }
            // Read out the chances from the configuration
            double chance = config.getDouble(currentItemInfoPath + ".chance");
            boolean duplicates = config.getBoolean(currentItemInfoPath + ".duplicates");
            // Create the SupplyDropItem object
            SupplyDropItem item = new SupplyDropItem(itemStack, chance, duplicates);
            // Add the item to the list.
            items.add(item);
        }
        // Read in the name of the supplydrop
        String name = config.getString(dropInfoPath + ".name");
        // Read in the message of the supplydrop
        String message = config.getString(dropInfoPath + ".message");
        // Translate colorcodes
        message = ChatColor.translateAlternateColorCodes('&', message);
        // Read in the cooldown
        int time = config.getInt(dropInfoPath + ".time");
        // Convert the seconds to ticks
        time *= 20;
        // Read out the chance
        double chance = config.getDouble(dropInfoPath + ".chance");
        // Read out the x location
        int x = config.getInt(dropInfoPath + ".location.x");
        // Read out the z location
        int z = config.getInt(dropInfoPath + ".location.z");
        // Read out the xradius
        int xradius = config.getInt(dropInfoPath + ".location.xradius");
        // Read out the zradius
        int zradius = config.getInt(dropInfoPath + ".location.zradius");
        // Read out the minimum items
        int minItems = config.getInt(dropInfoPath + ".items.min");
        // Read out the maximum items
        int maxItems = config.getInt(dropInfoPath + ".items.max");
        // Read out the disappear time
        int disappear = config.getInt(dropInfoPath + ".disappear");
        // Convert disappear to ticks
        disappear *= 20;
        // Read out the world name
        String worldName = config.getString(dropInfoPath + ".world");
        // Get the world
        World world = Bukkit.getWorld(worldName);
        // Construct the supplydropobject
        return new SupplyDrop(time, chance, items, x, z, world, xradius, zradius, message, name, minItems, maxItems, disappear);
    }
    
    /**
     * Chance is a percentage: 25 gives a 0.25 probability per call, 100 or more always drops and 0
     * or less never does. Returns null when nothing drops.
     */
    public Chest dropWithChance() {
        Random rnd = new Random();
        if (rnd.nextDouble() < (chance / 100.0)) {
            return drop();
        }
        return null;
    }
    
    public Chest drop() {
        Random rnd = new Random();
        // Uniform over x - xradius to x + xradius inclusive, e.g. x 100 and xradius 50 gives 50 to
        // 150. A negative radius makes nextInt throw.
        int x = rnd.nextInt(xradius * 2 + 1) - xradius + this.x;
        int z = rnd.nextInt(zradius * 2 + 1) - zradius + this.z;
        // The y of 0 is only a placeholder; drop(Location) replaces it with the surface height.
        Location dropLoc = new Location(world, x, 0, z);
        return drop(dropLoc);
    }
    
    /**
     * Places a chest one block above the highest block in the column of loc, fills it, and
     * broadcasts the message with %x%, %y% and %z% replaced by the chest's block coordinates.
     */
    public Chest drop(Location loc) {
        // Generate the Location
        Location dropLoc = loc.getWorld().getHighestBlockAt(loc).getLocation().add(0, 1, 0);
        // Place a chest on the chosen Location
        dropLoc.getBlock().setType(Material.CHEST);
        // The state is read after setType so that it reflects the new chest; the cast would fail
        // on the old block.
        Chest dropChest = (Chest) dropLoc.getBlock().getState();
        List<ItemStack> choosenItems = generateRandomDropItemStacks();
        // Put the items in the chest with random slot position
        arrangeItemsRandomlyInInventory(dropChest.getBlockInventory(), choosenItems);
        // Send out the message
        String message = this.message.replace("%x%", String.valueOf(dropLoc.getBlockX()))
        .replace("%y%", String.valueOf(dropLoc.getBlockY())).replace("%z%", String.valueOf(dropLoc.getBlockZ()));
        Bukkit.getServer().broadcastMessage(message);
        return dropChest;
    }
    
    /**
     * Tries a random slot first; if it is taken, uses the first empty slot from the start. When
     * the inventory is full the item is left out.
     */
    private void arrangeItemsRandomlyInInventory(Inventory inventory, List<ItemStack> items) {
        Random rnd = new Random();
        for (ItemStack item : items) {
            int pos = rnd.nextInt(inventory.getSize());
            if(inventory.getItem(pos) != null) {
                for (int i = 0; i < inventory.getSize(); i++) {
                    if(inventory.getItem(i) == null) {
                        inventory.setItem(i, item);
                        break;
                    }
                }
            } else {
                inventory.setItem(pos, item);
            }
        }
    }
    
    private List<ItemStack> generateRandomDropItemStacks() {
        Random rnd = new Random();
        // how many items should be inside the chest
        int howManyToGenerate = rnd.nextInt(max - min + 1) + min;
        // A list of the items that can still be chosen
        List<SupplyDropItem> availableItems = new ArrayList<SupplyDropItem>(this.items);
        // A list what contains our randomly chosen items
        List<ItemStack> choosenItemStacks = new ArrayList<ItemStack>();
        // Stops early once every non-duplicate item has been taken, so the chest can hold fewer
        // stacks than howManyToGenerate.
        for (int i = 0; i < howManyToGenerate && availableItems.size() != 0; i++) {
            // A random number in range from 0 to the sum of all chances
            double nr = rnd.nextDouble() * calculateSumedChancesOfDropItems(availableItems);
            // Weighted pick where the chances are relative weights over the items still available.
            // With chances 10, 30 and 60 and nr at 35, the running sum passes 35 at 40, so the
            // second item is chosen.
            double currentChance = 0.0;
            // The index where the current item is at
            int currentItemPos = 0;
            // The item what got checked last
            SupplyDropItem choosenItem = null;
            do {
                choosenItem = availableItems.get(currentItemPos);
                currentChance += choosenItem.getChance();
                currentItemPos++;
            } while (currentChance <= nr);
            
            if(choosenItem == null)
                break;
            choosenItemStacks.add(choosenItem.getStack());
            // If it is not an duplicate, we remove it from the list
            if (!choosenItem.isDuplicate())
                availableItems.remove(currentItemPos - 1);
            
        }
        return choosenItemStacks;
    }
    
    
    private double calculateSumedChancesOfDropItems(List<SupplyDropItem> items) {
        double sumedChance = 0.0;
        for (SupplyDropItem item : items)
            sumedChance += item.getChance();

        return sumedChance;
    }

    
    public int getMin() {
        return min;
    }

    
    public void setMin(int min) {
        this.min = min;
    }

    
    public int getMax() {
        return max;
    }

    
    public void setMax(int max) {
        this.max = max;
    }

    
    public String getMessage() {
        return message;
    }

    
    public void setMessage(String message) {
        this.message = message;
    }

    
    public String getName() {
        return name;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public int getCooldown() {
        return cooldown;
    }

    
    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    
    public double getChance() {
        return chance;
    }

    
    public void setChance(double chance) {
        this.chance = chance;
    }

    
    public List<SupplyDropItem> getItems() {
        return items;
    }

    
    public void setItems(List<SupplyDropItem> items) {
        this.items = items;
    }

    
    public int getX() {
        return x;
    }

    
    public void setX(int x) {
        this.x = x;
    }

    
    public int getZ() {
        return z;
    }

    
    public void setZ(int z) {
        this.z = z;
    }

    
    public World getWorld() {
        return world;
    }

    
    public void setWorld(World world) {
        this.world = world;
    }

    
    public int getXradius() {
        return xradius;
    }

    
    public void setXradius(int xradius) {
        this.xradius = xradius;
    }

    
    public int getZradius() {
        return zradius;
    }

    
    public void setZradius(int zradius) {
        this.zradius = zradius;
    }

    
    public int getDisappear() {
        return disappear;
    }

    public void setDisappear(int disappear) {
        this.disappear = disappear;
    }

}

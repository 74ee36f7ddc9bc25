// Stand-in for the Bukkit API (see README): a section of a YAML configuration, read by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    // The whole file and the bundled defaults, held by the root section
    protected Map<?, ?> values = Map.of();
    protected Map<?, ?> defaults = Map.of();
    // With this set on the root, values and keys missing from the file are taken from the defaults
    protected boolean copyDefaults;

    private final ConfigurationSection root;
    private final String path;

    protected ConfigurationSection(ConfigurationSection root, String path) {
        this.root = root == null ? this : root;
        this.path = path;
    }

    /** The keys directly under this section, the defaults' first, in file order. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object section : new Object[] { root.copyDefaults ? find(root.defaults, path) : null, find(root.values, path) }) {
            if (section instanceof Map<?, ?> map) {
                map.keySet().forEach(key -> keys.add(String.valueOf(key)));
            }
        }
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection(root, fullPath(path)) : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /** An item stack from the entry's type and amount (1 when missing); null without a known type. */
    public ItemStack getItemStack(String path) {
        if (!(get(path) instanceof Map<?, ?> item)) {
            return null;
        }
        try {
            Material type = Material.valueOf(String.valueOf(item.get("type")));
            return new ItemStack(type, item.get("amount") instanceof Number amount ? amount.intValue() : 1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Object get(String path) {
        Object value = find(root.values, fullPath(path));
        return value == null && root.copyDefaults ? find(root.defaults, fullPath(path)) : value;
    }

    private String fullPath(String path) {
        return this.path.isEmpty() ? path : this.path + "." + path;
    }

    private static Object find(Object value, String path) {
        for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }
}

// Stand-in for the Bukkit API (see README): a plug-in's config.yml, with its bundled config.yml as defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    /** Reads both YAML streams; a missing stream reads as empty. */
    public FileConfiguration(InputStream file, InputStream defaults) {
        super(null, "");
        this.values = load(file);
        this.defaults = load(defaults);
    }

    private static Map<?, ?> load(InputStream in) {
        Object data = in == null ? null : new Yaml().load(in);
        return data instanceof Map<?, ?> map ? map : Map.of();
    }

    public Options options() {
        return new Options();
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}

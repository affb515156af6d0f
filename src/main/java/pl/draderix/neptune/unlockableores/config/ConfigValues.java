/*
 * Base for settings classes that read a value from YAML and, when the path is absent, write the
 * default back and save the file. The no-argument constructor targets the plugin's config.yml
 * through Main. The other constructor targets a separate Config. Subclasses call
 * getAndSaveIfNotExists from their load code and assign the result to their fields.
 */
package pl.draderix.neptune.unlockableores.config;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import pl.draderix.neptune.unlockableores.Main;

public abstract class ConfigValues {

    private Config config;
    private boolean isPluginConfig = false;
    /**
     * Captured when the class initializes, so Main's instance must exist before any subclass is
     * loaded.
     */
    private final static Plugin plugin = Main.getInstance();

    public ConfigValues() {
        this.isPluginConfig = true;
    }

    public ConfigValues(Config config) {
        this.isPluginConfig = false;
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAndSaveIfNotExists(String path, T value) {
        // A given Config takes precedence over the plugin config.
        FileConfiguration fileConfiguration = (config != null) ? config.getConfig() : plugin.getConfig();

        if (fileConfiguration.isSet(path)) return (T) fileConfiguration.get(path);
        else {
            fileConfiguration.set(path, value);
            if (isPluginConfig) plugin.saveConfig();
            else config.save();
        }

        return value;
    }

    /**
     * Java picks this overload over the generic one for String defaults, and it reads the value
     * with getString.
     */
    public String getAndSaveIfNotExists(String path, String defaultValue) {
        FileConfiguration fileConfiguration = (config != null) ? config.getConfig() : plugin.getConfig();

        if (fileConfiguration.isSet(path)) return fileConfiguration.getString(path);
        else {
            fileConfiguration.set(path, defaultValue);
            if (isPluginConfig) plugin.saveConfig();
            else config.save();
        }

        return defaultValue;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isPluginConfig() {
        return isPluginConfig;
    }
}

package pl.draderix.neptune.unlockableores.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, or in a sub-folder of it; the first time it is copied
 * from the jar's resource of the same name, or created empty when the jar holds none.
 */
public class Config {

    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration config;

    public Config(JavaPlugin plugin, String path, String fileName) {
        this.plugin = plugin;
        this.file = new File(new File(plugin.getDataFolder(), path), fileName);

        if (!file.exists()) {
            // The result of mkdirs is ignored; a failure surfaces as an IOException below.
            file.getParentFile().mkdirs();
            // The resource is found by file name alone, so files of the same name in different
            // sub-folders copy the same resource.
            try (InputStream resource = plugin.getResource(fileName)) {
                if (resource != null) Files.copy(resource, file.toPath());
                else file.createNewFile();
            } catch (IOException ex) {
                // Only logged: loading goes on and gives an empty configuration.
                plugin.getLogger().log(Level.SEVERE, "Could not create " + fileName, ex);
            }
        }

        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException ex) {
            // Logged, not thrown, so callers cannot tell whether the save worked.
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file.getName(), ex);
        }
    }
}

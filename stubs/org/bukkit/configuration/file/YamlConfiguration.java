package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YAML configuration (no registry serves the Bukkit API): loads and
 * saves through snakeyaml; keys are kept as strings, numeric ones too.
 */
public class YamlConfiguration extends FileConfiguration {

    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (IOException ex) {
                System.err.println("Cannot load " + file + ": " + ex);
            }
        }
        return config;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            map.clear();
            // Malformed YAML is not caught here: snakeyaml's runtime exception escapes, where
            // Bukkit would log it and go on with an empty configuration.
            if (new Yaml().load(reader) instanceof Map<?, ?> loaded) map.putAll(withStringKeys(loaded));
        }
    }

    private static Map<String, Object> withStringKeys(Map<?, ?> loaded) {
        Map<String, Object> result = new LinkedHashMap<>();
        loaded.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map<?, ?> section ? withStringKeys(section) : value));
        return result;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) defaults.forEach((path, value) -> { if (!isSet(path)) set(path, value); });
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n\n";
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), header + (map.isEmpty() ? "" : new Yaml(dumperOptions).dump(map)), StandardCharsets.UTF_8);
    }

    /**
     * Defaults are only written by save when copyDefaults is on; Bukkit's getters also fall back
     * to them, these do not.
     */
    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }
}

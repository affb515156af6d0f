package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit API's configuration section (no registry serves the Bukkit API): nested
 * maps with string keys, read and written by dotted paths. A path splits on '.', and an empty
 * segment (as in "pages.1..slots") names the same section.
 */
public class ConfigurationSection {

    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(List.of(path.split("\\.")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    public Object get(String path) {
        Object current = map;
        for (String key : keys(path)) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        List<String> keys = keys(path);
        Map<String, Object> section = map;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(section.get(key) instanceof Map)) section.put(key, new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(key);
        }
        if (value == null) section.remove(keys.get(keys.size() - 1));
        else section.put(keys.get(keys.size() - 1), value);
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : value.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element, maps and nulls included, becomes text here; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null;
    }

    /**
     * The flag is ignored and only top-level keys come back, where Bukkit given true also lists
     * every nested path.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }
}

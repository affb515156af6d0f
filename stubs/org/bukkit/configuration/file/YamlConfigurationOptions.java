package org.bukkit.configuration.file;

/** Stand-in for the Bukkit API's YAML options (no registry serves the Bukkit API): the header and whether defaults are saved. */
public class YamlConfigurationOptions {

    String header;
    boolean copyDefaults;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }
}

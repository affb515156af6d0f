package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;

/** Stand-in for the Bukkit API's plugin.yml (no registry serves the Bukkit API): name, version, main class and commands. */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<PluginCommand> commands = new ArrayList<>();

    public PluginDescriptionFile(Map<String, Object> yaml) {
        // A missing key yields the text "null" here, whereas Bukkit rejects a description that
        // lacks name, version or main.
        this.name = String.valueOf(yaml.get("name"));
        this.version = String.valueOf(yaml.get("version"));
        this.main = String.valueOf(yaml.get("main"));
        if (yaml.get("commands") instanceof Map<?, ?> commandsSection) {
            commandsSection.forEach((command, section) -> {
                Map<?, ?> values = section instanceof Map<?, ?> map ? map : Map.of();
                Object aliases = values.get("aliases");
                List<String> aliasList = new ArrayList<>();
                if (aliases instanceof List<?> list) list.forEach(alias -> aliasList.add(String.valueOf(alias)));
                else if (aliases != null) aliasList.add(String.valueOf(aliases));
                commands.add(new PluginCommand(String.valueOf(command), String.valueOf(values.containsKey("usage") ? values.get("usage") : "/<command>"), aliasList));
            });
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<PluginCommand> getCommands() {
        return commands;
    }
}

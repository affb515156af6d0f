package org.bukkit.command;

import java.util.List;

/** Stand-in for the Bukkit API's command (no registry serves the Bukkit API): a name with its usage line and aliases from plugin.yml. */
public class Command {

    private final String name;
    private final String usage;
    private final List<String> aliases;

    public Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public List<String> getAliases() {
        return aliases;
    }
}

package org.bukkit.command;

import java.util.List;

/** Stand-in for the Bukkit API's plugin command (no registry serves the Bukkit API): a command of plugin.yml with the executor its plugin sets. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usage, List<String> aliases) {
        super(name, usage, aliases);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Null until set, unlike Bukkit.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }
}

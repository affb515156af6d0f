/*
 * Builds the plugin's runtime when constructed. It loads settings and messages, creates the ore,
 * database and goal managers and the goals GUI config, and hooks PlaceholderAPI if that plugin is
 * present. It then registers the three listeners and the "uo" command executor. The constructor
 * stores itself in the static field before calling loadAll, so getInstance already returns this
 * object to any code that runs during loading.
 */
package pl.draderix.neptune.unlockableores.init;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.commands.OresCommand;
import pl.draderix.neptune.unlockableores.config.MessagesData;
import pl.draderix.neptune.unlockableores.config.goalsgui.GoalsGuiConfigData;
import pl.draderix.neptune.unlockableores.database.DatabaseManager;
import pl.draderix.neptune.unlockableores.goals.GoalsManager;
import pl.draderix.neptune.unlockableores.hook.PlaceholderAPIHook;
import pl.draderix.neptune.unlockableores.listener.BlockBreakListener;
import pl.draderix.neptune.unlockableores.listener.InventoryListener;
import pl.draderix.neptune.unlockableores.listener.PlayerListener;
import pl.draderix.neptune.unlockableores.settings.Settings;

public class Initialize {

    private final Main plugin;
    /**
     * Null until the first Initialize is constructed; each later construction replaces it.
     */
    private static Initialize instance;

    public Initialize(Main plugin) {
        instance = this;

        this.plugin = plugin;

        loadAll();
    }

    /**
     * Public and safe to call again: it builds fresh managers, initEvents clears the listeners
     * registered earlier, and setExecutor replaces the previous command executor.
     */
    public void loadAll() {
        new Settings().load();
        new MessagesData().load();
        new OresManager();
        new DatabaseManager(plugin);
        new GoalsManager();

        new GoalsGuiConfigData();

        registerHooks();

        initEvents();
        initCommands();
    }

    private void registerHooks() {
        // getPlugin returns null when no plugin by that name is loaded, so the hook is registered
        // only when PlaceholderAPI is installed.
        if(plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            PlaceholderAPIHook.registerHook();
            Main.getInstance().getLogger().info("PlaceholderAPI Hooked");
        }
    }

    private void initCommands() {
        // Requires "uo" to be declared in the plugin description, because getCommand returns null
        // for an undeclared command.
        plugin.getCommand("uo").setExecutor(new OresCommand());
    }

    private void initEvents() {
        PluginManager pm = plugin.getServer().getPluginManager();

        // A reload runs this again, so the listeners registered by the last run are dropped first.
        HandlerList.unregisterAll(plugin);
        pm.registerEvents(new PlayerListener(), plugin);
        pm.registerEvents(new InventoryListener(), plugin);
        pm.registerEvents(new BlockBreakListener(), plugin);
    }

    public static Initialize getInstance() {
        return instance;
    }

}

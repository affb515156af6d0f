package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API's plugin manager (no registry serves the Bukkit API): the loaded plugins, their enabling and their listeners. */
public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public void loadPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public void enablePlugin(Plugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), ex);
        }
        HandlerList.unregisterAll(plugin);
        Bukkit.getServer().cancelTasks(plugin);
    }

    /** As on the real server, a disabled plugin may not register listeners. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // This stub throws IllegalStateException, whereas Bukkit throws its
        // IllegalPluginAccessException with the same message.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        // Only public methods are scanned and the parameter is not checked to be an event, whereas
        // Bukkit also takes declared private handlers and skips, with an error, a parameter that
        // is not an event.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) HandlerList.register(plugin, listener, method);
        }
    }

    public void callEvent(Event event) {
        HandlerList.call(event);
    }
}

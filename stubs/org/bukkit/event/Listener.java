package org.bukkit.event;

/** Stand-in for the Bukkit API's listener (no registry serves the Bukkit API): its @EventHandler methods receive events. */
public interface Listener {
}

package org.bukkit.event;

/** Stand-in for the Bukkit API's cancellable event (no registry serves the Bukkit API). */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancelled);
}

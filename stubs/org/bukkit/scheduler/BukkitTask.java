package org.bukkit.scheduler;

/** Stand-in for the Bukkit API's scheduled task (no registry serves the Bukkit API). */
public interface BukkitTask {

    void cancel();
}

package org.bukkit;

/** Stand-in for the Bukkit API's game modes (no registry serves the Bukkit API). */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}

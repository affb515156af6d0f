package org.bukkit;

/** Stand-in for the Bukkit API's skull types of 1.8 (no registry serves the Bukkit API). */
public enum SkullType {
    SKELETON, PLAYER
}

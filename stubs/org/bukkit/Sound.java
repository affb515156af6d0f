package org.bukkit;

/** Stand-in for the Bukkit API's sounds (no registry serves the Bukkit API): the level-up sound before and after 1.9. */
public enum Sound {
    LEVEL_UP, ENTITY_PLAYER_LEVELUP
}

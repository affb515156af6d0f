package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's offline player (no registry serves the Bukkit API): a player known
 * by UUID, with the name the server last saw, or null when it never saw one.
 */
public class OfflinePlayer {

    private final UUID uniqueId;
    private final String name;

    public OfflinePlayer(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return name != null;
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(uniqueId);
    }
}

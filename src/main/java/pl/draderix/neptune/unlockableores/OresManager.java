/*
 * Keeps an in-memory cache of PlayerData keyed by player UUID, plus the single instance set by the
 * constructor and returned by getInstance. Entries are built on demand from an online Player or
 * from an offline record. Removing an entry first writes its statistics. getPlayerData creates a
 * missing entry before reading, so it returns null only when the UUID overload finds no offline
 * record.
 */
package pl.draderix.neptune.unlockableores;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import pl.draderix.neptune.unlockableores.player.PlayerData;

public final class OresManager {

    /**
     * Public and mutable: Main iterates over it on disable to save every cached player.
     */
    public HashMap<UUID, PlayerData> playersData;
    private static OresManager instance;

    public OresManager() {
        instance = this;
        this.playersData = new HashMap<>();
    }

    public void createPlayer(UUID playerUniqueId) {
        // An existing entry is kept, so repeated calls never replace a cached PlayerData.
        if (playersData.containsKey(playerUniqueId)) return;

        Player player = Bukkit.getPlayer(playerUniqueId);
        String playerName;
        if (player == null) {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerUniqueId);
            if (offlinePlayer == null) return;
            // An offline player has no Player object, so take the name from the offline record
            playerName = offlinePlayer.getName();
        } else playerName = player.getName();

        playersData.put(playerUniqueId, new PlayerData(playerUniqueId, playerName));
    }

    public void createPlayer(Player player) {
        if (playersData.containsKey(player.getUniqueId())) return;
        playersData.put(player.getUniqueId(), new PlayerData(player.getUniqueId(), player.getName()));
    }

    public void createPlayer(Player player, boolean replace) {
        // With replace false this acts like createPlayer(Player). With true, any cached entry is
        // dropped without writing its statistics, then rebuilt.
        if (!replace && playersData.containsKey(player.getUniqueId())) return;
        if (replace) {
            playersData.remove(player.getUniqueId());
            Main.getInstance().getLogger().info("Removed Player");
        }
        playersData.put(player.getUniqueId(), new PlayerData(player.getUniqueId(), player.getName()));
    }

    public void removePlayer(UUID playerUniqueId) {
        // Statistics are written out before the entry is discarded. An unknown UUID does nothing.
        if (playersData.containsKey(playerUniqueId)) playersData.get(playerUniqueId).updateStatistics();
        playersData.remove(playerUniqueId);
    }

    public PlayerData getPlayerData(UUID playerUniqueId) {
        // The UUID overload may add no entry, and then get returns null.
        if (!playersData.containsKey(playerUniqueId)) getInstance().createPlayer(playerUniqueId);
        return playersData.get(playerUniqueId);
    }

    public static OresManager getInstance() {
        return instance;
    }
}

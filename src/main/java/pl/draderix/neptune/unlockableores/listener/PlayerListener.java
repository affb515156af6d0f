/*
 * Ties OresManager's per-player entries to online sessions: an entry is created on join, and on
 * quit updateStatistics is called before the entry is removed.
 */
package pl.draderix.neptune.unlockableores.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.player.PlayerData;

public class PlayerListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        OresManager.getInstance().createPlayer(e.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        PlayerData playerData = OresManager.getInstance().getPlayerData(e.getPlayer().getUniqueId());

        // If no entry exists the statistics update is skipped, but removal still runs.
        if(playerData != null) playerData.updateStatistics();

        OresManager.getInstance().removePlayer(e.getPlayer().getUniqueId());
    }

}

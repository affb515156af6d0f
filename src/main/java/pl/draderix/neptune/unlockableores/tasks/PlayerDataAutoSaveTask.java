/*
 * Runnable that calls updateStatistics on every PlayerData held by OresManager and then logs the
 * save; it returns early, without logging, when no player data is held.
 */
package pl.draderix.neptune.unlockableores.tasks;

import pl.draderix.neptune.unlockableores.Logs;
import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.player.PlayerData;

public final class PlayerDataAutoSaveTask implements Runnable {
    @Override
    public void run() {
        if (OresManager.getInstance().playersData.isEmpty()) {
            return;
        }

        OresManager.getInstance().playersData.values().forEach(PlayerData::updateStatistics);

        Logs.LogInfo("Auto Save Performed");
    }
}

/*
 * Plugin entry point. Enabling stores the shared instance and Gson, loads settings through
 * Initialize, schedules the player-data autosave and registers online players with OresManager.
 * Disabling cancels the autosave, writes the statistics of every cached player and disconnects the
 * database. The reload command calls both methods directly, so enabling reuses an existing
 * Initialize through loadAll instead of building a new one.
 */
package pl.draderix.neptune.unlockableores;

import com.google.gson.Gson;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import pl.draderix.neptune.unlockableores.database.DatabaseManager;
import pl.draderix.neptune.unlockableores.init.Initialize;
import pl.draderix.neptune.unlockableores.player.PlayerData;
import pl.draderix.neptune.unlockableores.settings.Settings;
import pl.draderix.neptune.unlockableores.tasks.PlayerDataAutoSaveTask;

public final class Main extends JavaPlugin {

    private static Main instance;
    private BukkitTask autoSaveTask;

    public static Gson GSON;

    @Override
    public void onEnable() {
        instance = this;
        GSON = new Gson();

        saveDefaultConfig();
        if (Initialize.getInstance() == null) new Initialize(this);
        else Initialize.getInstance().loadAll();

        // AUTO_SAVE_INTERVAL is in seconds, turned into ticks at 20 per second: a value of 300
        // gives a 6000-tick period, with the first run at once.
        autoSaveTask = getServer().getScheduler()
                .runTaskTimer(this, new PlayerDataAutoSaveTask(), 0, 20L * Settings.AUTO_SAVE_INTERVAL);

        // Registers players who are already online at enable time, such as after a reload.
        for (Player player : Bukkit.getOnlinePlayers()) OresManager.getInstance().createPlayer(player);

        new Metrics(this, 22390);
    }

    @Override
    public void onDisable() {
        // Null when disable runs during enable, before the task is scheduled, as when
        // GoalsGuiConfigData fails to load.
        if (autoSaveTask != null) autoSaveTask.cancel();
        OresManager.getInstance().playersData.values().forEach(PlayerData::updateStatistics);
        DatabaseManager.getInstance().disconnect();
    }

    public static Main getInstance() {
        return instance;
    }
}

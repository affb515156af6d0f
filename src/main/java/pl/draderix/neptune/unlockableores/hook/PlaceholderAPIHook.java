/*
 * Registers a PlaceholderAPI expansion under the identifier unlockableores, so
 * %unlockableores_unlocked% shows how many entries a player has unlocked. The count comes from the
 * player's PlayerData, fetched from OresManager by UUID. Any other parameter returns null, which
 * tells PlaceholderAPI that this expansion doesn't handle it.
 */
package pl.draderix.neptune.unlockableores.hook;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.player.PlayerData;

public class PlaceholderAPIHook extends PlaceholderExpansion {

    @Override
    public @NotNull String getIdentifier() {
        return "unlockableores";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0.0";
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        if (offlinePlayer == null)
            return null;

        // Matched ignoring case, so "UNLOCKED" works too.
        if (params.equalsIgnoreCase("unlocked")) {
            PlayerData playerData = OresManager.getInstance().getPlayerData(offlinePlayer.getUniqueId());
            // Yields 0 for an empty collection and its size otherwise.
            int unlockedBlocks = playerData.getStatisticsData().getUnlocked().isEmpty() ? 0 : playerData.getStatisticsData().getUnlocked().size();

            return String.valueOf(unlockedBlocks);

        }

        return null;
    }


    public static void registerHook() {
        // Each call builds a new expansion and registers it with PlaceholderAPI.
        new PlaceholderAPIHook().register();
    }
}

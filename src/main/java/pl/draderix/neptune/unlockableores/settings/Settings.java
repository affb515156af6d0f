/*
 * Holds the plugin options as static fields with built-in defaults. load() passes each config key
 * together with the field's current value to the inherited getAndSaveIfNotExists and stores the
 * result back into the field. The constructor records the instance so that getInstance() can
 * return it.
 */
package pl.draderix.neptune.unlockableores.settings;

import pl.draderix.neptune.unlockableores.config.ConfigValues;
import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class Settings extends ConfigValues {
    public static int AUTO_SAVE_INTERVAL = 300;
    public static boolean RESET_DUG_BLOCKS_AFTER_UNLOCK = false;
    public static boolean IGNORE_SILKTOUCH = true;
    public static boolean LOGS = false;
    /**
     * The default sound name is picked once, when the class loads, from the running server
     * version.
     */
    public static String UNLOCK_SOUND = MinecraftVersion.atLeast(MinecraftVersion.V.v1_9) ? "ENTITY_PLAYER_LEVELUP" : "LEVEL_UP";

    public Settings() {
        instance = this;
    }

    public void load() {
        AUTO_SAVE_INTERVAL = getAndSaveIfNotExists("auto-save-interval", AUTO_SAVE_INTERVAL);
        RESET_DUG_BLOCKS_AFTER_UNLOCK = getAndSaveIfNotExists("reset-dug-blocks-after-unlock", RESET_DUG_BLOCKS_AFTER_UNLOCK);
        IGNORE_SILKTOUCH = getAndSaveIfNotExists("ignore-silktouch", IGNORE_SILKTOUCH);
        LOGS = getAndSaveIfNotExists("logs", LOGS);
        // The config key is "unlocked-sound", which differs from the field name.
        UNLOCK_SOUND = getAndSaveIfNotExists("unlocked-sound", UNLOCK_SOUND);
    }

    private static Settings instance;

    /**
     * Returns null until a Settings object has been constructed.
     */
    public static Settings getInstance() {
        return instance;
    }
}

/*
 * Wraps the plugin logger so that warnings and info messages are written only while Settings.LOGS
 * is true.
 */
package pl.draderix.neptune.unlockableores;

import java.util.logging.Logger;

import pl.draderix.neptune.unlockableores.settings.Settings;

public class Logs {

    /**
     * Set once, when the class is first used, so Main's instance must already be assigned by then.
     */
    private static final Logger logger = Main.getInstance().getLogger();

    public static void LogWarning(String message) {
        if(!Settings.LOGS) return;
        logger.warning(message);
    }

    public static void LogInfo(String message) {
        if(!Settings.LOGS) return;
        logger.info(message);
    }
}

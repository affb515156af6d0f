/*
 * Text helpers. Colour codes are applied through a BaseText implementation chosen once by server
 * version, and formatMessage turns enum-style names into readable words.
 */
package pl.draderix.neptune.unlockableores.module.utils;

import com.welmero.module.utils.BaseText_v1_20;
import com.welmero.module.utils.BaseText_v1_21;
import com.welmero.module.utils.BaseText_v1_8;

import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class TextUtils {

    /**
     * Chosen with the same version ranges as SoundModule: before 1.15 uses v1_8, 1.21 and later
     * uses v1_21, and anything else uses v1_20.
     */
    private static BaseText baseText;

    static {
        if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_15)) {
            baseText = new BaseText_v1_8();
        } else if (MinecraftVersion.atLeast(MinecraftVersion.V.v1_20) && MinecraftVersion.olderThan(MinecraftVersion.V.v1_21)) {
            baseText = new BaseText_v1_20();
        } else if (MinecraftVersion.atLeast(MinecraftVersion.V.v1_21)) {
            baseText = new BaseText_v1_21();
        } else {
            baseText = new BaseText_v1_20();
        }
    }

    public static String setColour(String message) {
        return baseText.setColour(message);
    }

    /**
     * Underscores become spaces and words are capitalised with the rest lowercased, so
     * "DIAMOND_ORE" gives "Diamond Ore". Empty tokens are skipped and the trailing space is
     * trimmed, so empty input returns "".
     */
    public static String formatMessage(String message) {
        message = message.replace('_', ' ');
        String[] words = message.split("\\s+");
        StringBuilder formattedMessage = new StringBuilder();

        for (String word : words) {
            if (!word.isEmpty()) {
                formattedMessage.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }

        return formattedMessage.toString().trim();
    }

}

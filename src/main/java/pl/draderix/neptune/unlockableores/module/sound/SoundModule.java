/*
 * Static facade that picks one SoundBase implementation by server version when the class is first
 * initialised, then forwards every call to it. Versions before 1.15 get the v1_8 implementation
 * and 1.21 or later get v1_21. Everything else, including 1.15 through 1.19, gets v1_20.
 */
package pl.draderix.neptune.unlockableores.module.sound;

import com.welmero.module.sound.SoundBase_v1_20;
import com.welmero.module.sound.SoundBase_v1_21;
import com.welmero.module.sound.SoundBase_v1_8;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class SoundModule {

    /**
     * Set once by the static block below and never reassigned, so every caller shares this one
     * instance.
     */
    private static SoundBase soundBase;

    static {
        if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_15)) {
            soundBase = new SoundBase_v1_8();
        } else if (MinecraftVersion.atLeast(MinecraftVersion.V.v1_20) && MinecraftVersion.olderThan(MinecraftVersion.V.v1_21)) {
            soundBase = new SoundBase_v1_20();
        } else if (MinecraftVersion.atLeast(MinecraftVersion.V.v1_21)) {
            soundBase = new SoundBase_v1_21();
        } else {
            soundBase = new SoundBase_v1_20();
        }
    }

    public static void playSound(Player player, Sound sound) {
        soundBase.playSound(player, sound);
    }

    public static void playSound(Player player, Sound sound, float volume, float pitch) {
        soundBase.playSound(player, sound, volume, pitch);
    }

    public static void playLevelUpSound(Player player, float volume, float pitch) {
        soundBase.playLevelUpSound(player, volume, pitch);
    }

}

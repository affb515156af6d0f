/*
 * Abstract contract for playing sounds to a player, implemented once per server version range and
 * chosen by SoundModule.
 */
package pl.draderix.neptune.unlockableores.module.sound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public abstract class SoundBase {

    public abstract void playSound(Player player, Sound sound);
    public abstract void playSound(Player player, Sound sound, float volume, float pitch);
    public abstract void playLevelUpSound(Player player, float volume, float pitch);

}

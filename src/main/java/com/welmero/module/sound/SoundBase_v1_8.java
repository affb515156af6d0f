/*
 * Plays each sound at the player's own location and only for that player. The two-argument form
 * defaults volume and pitch to 1.
 */
package com.welmero.module.sound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import pl.draderix.neptune.unlockableores.module.sound.SoundBase;

public class SoundBase_v1_8 extends SoundBase {

    @Override
    public void playSound(Player player, Sound sound) {
        playSound(player, sound, 1.0f, 1.0f);
    }

    @Override
    public void playSound(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }

    @Override
    public void playLevelUpSound(Player player, float volume, float pitch) {
        // Sound.LEVEL_UP is the pre-1.9 constant, which is why SoundBase_v1_20 overrides this
        // method.
        playSound(player, Sound.LEVEL_UP, volume, pitch);
    }
}

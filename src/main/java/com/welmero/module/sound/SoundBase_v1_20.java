/*
 * Keeps the 1.8 way of playing sounds but sends the level-up sound under its newer enum constant.
 */
package com.welmero.module.sound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundBase_v1_20 extends SoundBase_v1_8 {

    @Override
    public void playLevelUpSound(Player player, float volume, float pitch) {
        // The sound was renamed in 1.9.
        playSound(player, Sound.ENTITY_PLAYER_LEVELUP, volume, pitch);
    }
}

/*
 * Implements BaseText's colour operations with Bukkit's ChatColor: '&' codes are turned into chat
 * colour codes, and stripping removes colour codes.
 */
package com.welmero.module.utils;

import org.bukkit.ChatColor;

import pl.draderix.neptune.unlockableores.module.utils.BaseText;

public class BaseText_v1_8 extends BaseText {

    @Override
    public String setColour(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Override
    public String removeColour(String text) {
        return ChatColor.stripColor(text);
    }
}

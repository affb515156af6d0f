package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the Bukkit API's skull meta (no registry serves the Bukkit API): the owner of a head,
 * and the profile that carries its texture, kept in a field as the server's own meta does.
 */
public class SkullMeta extends ItemMeta {

    private String owner;
    private GameProfile profile;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (owner != null ? " [owner " + owner + "]" : "")
                + (profile != null ? " [texture " + profile.getProperties().get("textures").getValue() + "]" : "");
    }
}

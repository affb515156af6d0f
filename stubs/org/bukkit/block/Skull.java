package org.bukkit.block;

import com.mojang.authlib.GameProfile;

import org.bukkit.SkullType;

/**
 * Stand-in for the Bukkit API's skull block state (no registry serves the Bukkit API): keeps its
 * type, owner and the profile that a texture is set through, as the server's own skull does.
 */
public class Skull extends BlockState {

    private SkullType skullType = SkullType.SKELETON;
    private String owner;
    private GameProfile profile;

    public void setSkullType(SkullType skullType) {
        this.skullType = skullType;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}

package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's block (no registry serves the Bukkit API): a block of one material with its state. */
public class Block {

    private Material type;
    private BlockState state;

    public Block(Material type) {
        setType(type);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.state = (type == Material.SKULL || type == Material.PLAYER_HEAD) ? new Skull() : new BlockState();
    }

    /**
     * Not a fresh snapshot, unlike Bukkit.
     */
    public BlockState getState() {
        return state;
    }
}

package org.bukkit.block;

/** Stand-in for the Bukkit API's block state (no registry serves the Bukkit API): what a block holds beside its type. */
public class BlockState {

    /** The block holds this state itself, so there is nothing to write back. */
    public boolean update(boolean force, boolean applyPhysics) {
        return true;
    }
}

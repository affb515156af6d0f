package org.bukkit.block;

/** Stand-in for the Bukkit API's block state (no registry serves the Bukkit API): the state a block holds. */
public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** The block holds this state itself, so there is nothing to write back. */
    public boolean update(boolean force, boolean applyPhysics) {
        return true;
    }
}

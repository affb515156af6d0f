/*
 * Keeps the 1.8 owner and texture logic but uses the flattened PLAYER_HEAD material for both the
 * item and the block.
 */
package com.welmero.module.skull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class SkullCreator_v1_20 extends SkullCreator_v1_8 {

    @Override
    public ItemStack createSkull() {
        return new ItemStack(Material.PLAYER_HEAD);
    }

    @Override
    public void setToSkull(Block block) {
        notNull(block, "block");
        // The material alone makes the block a player head, so no skull type is set here as it is
        // in 1.8.
        block.setType(Material.PLAYER_HEAD);
    }
}

/*
 * Makes player heads on servers before 1.13, where a head is a skull item, or a skull block with a
 * player skull type. The owner-by-name methods edit the SkullMeta or the Skull block state. The
 * UUID methods look up the name through the offline player and then delegate to the name methods.
 * Each block method calls setToSkull first, so that the block's state can be cast to Skull.
 */
package com.welmero.module.skull;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import pl.draderix.neptune.unlockableores.module.skull.SkullCreatorBase;

public class SkullCreator_v1_8 extends SkullCreatorBase {

    @Override
    public ItemStack createSkull() {
        // Before 1.13 a player head is the skull item with damage 3.
        return new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
    }

    @Override
    public ItemStack itemWithName(ItemStack item, String name) {
        notNull(item, "item");
        notNull(name, "name");

        // The cast fails with ClassCastException if the item is not a skull, so the item is
        // expected to come from createSkull.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(name);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public ItemStack itemWithUuid(ItemStack item, UUID id) {
        notNull(id, "id");
        // getName() can be null for a player the server has never seen, and itemWithName then
        // throws its NullPointerException for name.
        return itemWithName(item, Bukkit.getOfflinePlayer(id).getName());
    }

    @Override
    public void blockWithName(Block block, String name) {
        notNull(block, "block");
        notNull(name, "name");

        // Converting the block first makes the cast of getState to Skull below valid.
        setToSkull(block);
        Skull state = (Skull) block.getState();
        state.setOwner(name);
        // Writes the owner back without forcing it and without applying physics.
        state.update(false, false);
    }

    @Override
    public void blockWithUuid(Block block, UUID id) {
        notNull(id, "id");
        blockWithName(block, Bukkit.getOfflinePlayer(id).getName());
    }

    @Override
    public void setToSkull(Block block) {
        notNull(block, "block");

        block.setType(Material.SKULL);
        Skull state = (Skull) block.getState();
        // In this version a skull block is not a player head until its skull type is set to
        // PLAYER.
        state.setSkullType(SkullType.PLAYER);
        state.update(false, false);
    }
}

package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/** Stand-in for the Bukkit API's player inventory (no registry serves the Bukkit API): the player's own slots and the item in hand, AIR when empty. */
public class PlayerInventory extends Inventory {

    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public PlayerInventory() {
        // Bukkit's holder would be the player.
        super(null, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), "Inventory");
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }
}

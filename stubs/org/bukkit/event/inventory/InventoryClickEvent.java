package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API's inventory click event (no registry serves the Bukkit API): a click on a slot of the top or the player's own inventory. */
public class InventoryClickEvent extends InventoryInteractEvent {

    private final Inventory clickedInventory;
    private final int slot;
    private final Player whoClicked;

    public InventoryClickEvent(Inventory top, Inventory clickedInventory, int slot, Player whoClicked) {
        super(top);
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.whoClicked = whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory.getItem(slot);
    }

    public Player getWhoClicked() {
        return whoClicked;
    }
}

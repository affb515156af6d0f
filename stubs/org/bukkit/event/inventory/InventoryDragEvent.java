package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API's inventory drag event (no registry serves the Bukkit API): an item dragged across slots of the inventory open at the top. */
public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(Inventory inventory) {
        super(inventory);
    }
}

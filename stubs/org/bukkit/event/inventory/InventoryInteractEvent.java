package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API's inventory interaction event (no registry serves the Bukkit API): about the inventory open at the top. */
public abstract class InventoryInteractEvent extends Event implements Cancellable {

    private final Inventory inventory;
    private boolean cancelled;

    protected InventoryInteractEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

package org.bukkit.inventory;

/** Stand-in for the Bukkit API's inventory holder (no registry serves the Bukkit API). */
public interface InventoryHolder {

    Inventory getInventory();
}

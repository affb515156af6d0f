/*
 * Version-specific contract for building inventories with a title, either by slot count, by holder
 * and slot count, or by holder and InventoryType; GUI holds one subclass instance per server.
 */
package pl.draderix.neptune.unlockableores.module.gui;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public abstract class GUIBase {

    public abstract Inventory createInventory(int size, String title);
    public abstract Inventory createInventory(InventoryHolder holder, int size, String title);
    public abstract Inventory createInventory(InventoryHolder holder, InventoryType type, String title);

}

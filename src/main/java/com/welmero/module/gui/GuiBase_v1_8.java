/*
 * Creates the GUI's inventories by passing size or type, holder and title straight to
 * Bukkit.createInventory. The later version classes inherit these methods as they are.
 */
package com.welmero.module.gui;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import pl.draderix.neptune.unlockableores.module.gui.GUIBase;

public class GuiBase_v1_8 extends GUIBase {

    @Override
    public Inventory createInventory(int size, String title) {
        // A null holder makes getHolder() return null for this inventory.
        return Bukkit.createInventory(null, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        return Bukkit.createInventory(holder, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return Bukkit.createInventory(holder, type, title);
    }
}

/*
 * Picks one GUIBase implementation from the server version in a static initializer and passes all
 * three createInventory overloads to it. Servers below 1.15 get the v1_8 base and servers at 1.21
 * or above get the v1_21 base. All others, including 1.15 through 1.19, fall to the v1_20 base.
 */
package pl.draderix.neptune.unlockableores.module.gui;

import com.welmero.module.gui.GuiBase_v1_20;
import com.welmero.module.gui.GuiBase_v1_21;
import com.welmero.module.gui.GuiBase_v1_8;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class GUI {

    /**
     * Assigned once when the class loads and never reassigned.
     */
    private static GUIBase guiBase;

    static {
        // A 1.16 server fails the first three tests and reaches the else branch, so it gets the
        // same v1_20 base as 1.20.x.
        if(MinecraftVersion.olderThan(MinecraftVersion.V.v1_15)) {
            guiBase = new GuiBase_v1_8();
        } else if(MinecraftVersion.atLeast(MinecraftVersion.V.v1_20) && MinecraftVersion.olderThan(MinecraftVersion.V.v1_21)) {
            guiBase = new GuiBase_v1_20();
        } else if(MinecraftVersion.atLeast(MinecraftVersion.V.v1_21)) {
            guiBase = new GuiBase_v1_21();
        } else {
            guiBase = new GuiBase_v1_20();
        }
    }

    public static Inventory createInventory(int size, String title) {
        return guiBase.createInventory(size, title);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return guiBase.createInventory(holder, size, title);
    }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return guiBase.createInventory(holder, type, title);
    }

}

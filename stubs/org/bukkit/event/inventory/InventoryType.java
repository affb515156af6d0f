package org.bukkit.event.inventory;

/** Stand-in for the Bukkit API's inventory types (no registry serves the Bukkit API), with their default sizes. */
public enum InventoryType {
    CHEST(27), PLAYER(41);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}

/*
 * Inventory holder attached to each goal page. It carries the PlayerData that built the page and
 * that page's key, so code receiving the inventory can tell whose page it is and which one.
 */
package pl.draderix.neptune.unlockableores.page.holders;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import pl.draderix.neptune.unlockableores.player.PlayerData;

public class PlayerGoalViewInventoryHolder implements InventoryHolder {

    private final PlayerData playerData;
    private final int currentPageIndex;

    public PlayerGoalViewInventoryHolder(PlayerData playerData, int currentPageIndex) {
        this.playerData = playerData;
        this.currentPageIndex = currentPageIndex;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

}

/*
 * Makes goal-view inventories read-only and turns clicks on two bottom-row slots into page turns.
 * Every drag or click in an inventory held by a PlayerGoalViewInventoryHolder is cancelled. A
 * click on the first slot of the last row opens the previous page, and a click on the last slot
 * opens the next page, both through PlayerData.openInventory. Page indexes run from 1 up to the
 * number of pages.
 */
package pl.draderix.neptune.unlockableores.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;

import pl.draderix.neptune.unlockableores.page.holders.PlayerGoalViewInventoryHolder;

public class InventoryListener implements Listener {

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        if(!(e.getInventory().getHolder() instanceof PlayerGoalViewInventoryHolder)) return;

        e.setCancelled(true);
    }


    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if(!(e.getInventory().getHolder() instanceof PlayerGoalViewInventoryHolder)) return;

        e.setCancelled(true);
        PlayerGoalViewInventoryHolder holder = (PlayerGoalViewInventoryHolder) e.getInventory().getHolder();

        // With a single page there is nothing to navigate; the click stays cancelled.
        if(holder.getPlayerData().getPages().size() <= 1) return;
        // getClickedInventory is null for clicks outside the window; clicks in the player's own
        // inventory also do not turn pages.
        if(e.getClickedInventory() == null || e.getClickedInventory().getType() == InventoryType.PLAYER) return;
        // An empty slot never turns a page, so a navigation button needs an item in its slot.
        if(e.getCurrentItem() == null) return;

        final int clickedSlot = e.getSlot();
        final int currentPageIndex = holder.getCurrentPageIndex();

        // In a 54-slot view, slot 45 means previous page and slot 53 means next page.
        if(clickedSlot == e.getInventory().getSize() - 9) {
            // With 3 pages, a click on page 2 opens page 1, and a click on page 1 does nothing.
            if(currentPageIndex > 1) {
                holder.getPlayerData().openInventory((Player) e.getWhoClicked(), currentPageIndex - 1);
            }
        }
        else if(clickedSlot == e.getInventory().getSize() - 1) {
            // With 3 pages, a click on page 2 opens page 3, and a click on page 3 does nothing.
            if (currentPageIndex < holder.getPlayerData().getPages().size()) {
                holder.getPlayerData().openInventory((Player) e.getWhoClicked(), currentPageIndex + 1);
            }
        }

        e.setCancelled(true);


        //Has Previous Page        Has Next Page              Action
        //     false                   false               Nothing
        //     false                   true                Only Next Page
        //      true                   false               Only Previous Page
        //      true                   true                Previous and Next Pages
    }
}

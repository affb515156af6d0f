/*
 * Controls and counts block breaks by survival players. Breaking a goal's target block is
 * cancelled with a message unless the player holds the goal's bypass permission or has already
 * unlocked that block. Blocks that some goal requires are then added to the player's statistics
 * and goal progress. When the silk-touch setting is on, breaks made with silk touch are skipped
 * from counting.
 */
package pl.draderix.neptune.unlockableores.listener;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.draderix.neptune.unlockableores.Logs;
import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.config.MessagesData;
import pl.draderix.neptune.unlockableores.goals.BlockGoal;
import pl.draderix.neptune.unlockableores.goals.GoalsManager;
import pl.draderix.neptune.unlockableores.module.utils.TextUtils;
import pl.draderix.neptune.unlockableores.player.PlayerData;
import pl.draderix.neptune.unlockableores.settings.Settings;

public class BlockBreakListener implements Listener {

    // A break another plugin already cancelled, e.g. in a protected region, is neither checked nor
    // counted.
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        // Creative, adventure and spectator breaks are neither blocked nor counted.
        if(e.getPlayer().getGameMode() != GameMode.SURVIVAL) return;

        Block block = e.getBlock();
        // The entry is the one PlayerListener creates on join; the code below dereferences it
        // without a null check.
        PlayerData playerData = OresManager.getInstance().getPlayerData(e.getPlayer().getUniqueId());

        if(GoalsManager.getInstance().isGoalBlock(block.getType())) {
            BlockGoal blockGoal = GoalsManager.getInstance().getBlockGoal(block.getType());

            // The block is flagged as a goal block but has no goal, so the break goes through
            // uncancelled and uncounted.
            if(blockGoal == null) {
                Logs.LogWarning("Goal of block: " + block.getType().name() + " not found!");
                return;
            }

            // Holding a non-empty bypass permission lets the break happen, but the early return
            // also skips counting, so bypassing players make no progress with this block.
            if(blockGoal.getBypassPermission() != null && !blockGoal.getBypassPermission().isEmpty() && e.getPlayer().hasPermission(blockGoal.getBypassPermission())) {
                return;
            }

            // A locked block is cancelled and never counted; the message's %block% placeholder
            // becomes the goal's prefix.
            if(!playerData.isUnlockedBlock(block.getType())) {
                e.setCancelled(true);

                String message = MessagesData.CANNOT_MINE_BLOCK;
                message = message.replace("%block%", GoalsManager.getInstance().getBlockGoal(block.getType()).getPrefix());
                e.getPlayer().sendMessage(TextUtils.setColour(message));

                return;
            }
        }

        // Both unlocked goal blocks and ordinary blocks reach this point; only materials required
        // by some goal continue.
        if(!GoalsManager.getInstance().isRequiredByGoal(block.getType())) return;

        // The event is not cancelled here, so a silk-touch break still removes the block; it is
        // only logged and left uncounted.
        if(Settings.IGNORE_SILKTOUCH) {

            ItemStack playerItemHand = e.getPlayer().getInventory().getItemInHand();

            // When the setting is on, a null hand item ends the handler without counting.
            if(playerItemHand == null) return;

            if(playerItemHand.hasItemMeta()) {
                final ItemMeta meta = playerItemHand.getItemMeta();

                if (meta.hasEnchant(Enchantment.getByName("SILK_TOUCH"))) {
                    Logs.LogInfo("Player: " + e.getPlayer().getName() + " Break block with enchantment Silk Touch");
                    return;
                }
            }
        }

        // The material name is added to the statistics before checkGoalsProgress runs for the same
        // material.
        playerData.getStatisticsData().addMaterialToStatistics(block.getType().name());
        playerData.checkGoalsProgress(block.getType(), e.getPlayer());

        Logs.LogInfo(String.format("Player: %s Statistics: %s", e.getPlayer().getName(), playerData.getStatisticJson()));
    }



}

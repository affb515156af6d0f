/*
 * Per-player state for the goals feature. On construction it loads or creates statistics through
 * the database connection, then builds one GUI inventory per configured page from them.
 * checkGoalsProgress takes a mined material, compares the recorded amount with each still-locked
 * goal needing it, and unlocks a goal once every requirement has been seen met. updatePages
 * re-renders the cached inventories, updateStatistics writes the statistics back as JSON, and
 * openInventory shows a cached page.
 */
package pl.draderix.neptune.unlockableores.player;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.draderix.neptune.unlockableores.Logs;
import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.config.MessagesData;
import pl.draderix.neptune.unlockableores.config.goalsgui.GoalsGuiConfigData;
import pl.draderix.neptune.unlockableores.database.DatabaseManager;
import pl.draderix.neptune.unlockableores.goals.BlockGoal;
import pl.draderix.neptune.unlockableores.goals.GoalsManager;
import pl.draderix.neptune.unlockableores.module.gui.GUI;
import pl.draderix.neptune.unlockableores.module.sound.SoundModule;
import pl.draderix.neptune.unlockableores.module.utils.TextUtils;
import pl.draderix.neptune.unlockableores.page.PageConfig;
import pl.draderix.neptune.unlockableores.page.PageItems;
import pl.draderix.neptune.unlockableores.page.holders.PlayerGoalViewInventoryHolder;
import pl.draderix.neptune.unlockableores.resources.Resource;
import pl.draderix.neptune.unlockableores.resources.StatisticsData;
import pl.draderix.neptune.unlockableores.settings.Settings;

public class PlayerData  {

    private final UUID playerUniqueId;
    private final String playerName;
    private StatisticsData statisticsData;
    /**
     * Maps a goal's unlock material to the required materials seen met so far. It lives only in
     * this object and is not part of the statistics JSON, so after a reload requirements count
     * again only once checkGoalsProgress sees them met.
     */
    private final HashMap<Material, List<Material>> goalsMaterialsDone;

    private final Gson gson = new Gson();

    /**
     * Page key to built inventory, filled by loadPageContent and read by openInventory and
     * updatePages.
     */
    private final HashMap<Integer, Inventory> pages;

    public PlayerData(UUID playerUniqueId, String playerName) {
        this.playerUniqueId = playerUniqueId;
        this.goalsMaterialsDone = new HashMap<>();
        this.playerName = playerName;
        this.pages = new HashMap<>();

        // Statistics must exist before pages are built, because createPages gives up when
        // statisticsData is null and each slot's lore reads the player's amounts.
        this.loadOrCreateStatistics();
        this.createPages();
    }

    /**
     * A player unknown to the current connection gets a fresh record from createPlayer, and an
     * existing one is loaded.
     */
    private void loadOrCreateStatistics() {
        if (!DatabaseManager.getInstance()
                .getCurrentConnection()
                .playerExists(playerUniqueId)) {

            this.statisticsData = DatabaseManager.getInstance()
                    .getCurrentConnection()
                    .createPlayer(playerUniqueId, playerName);

            return;
        }

        this.statisticsData = DatabaseManager.getInstance()
                .getCurrentConnection()
                .loadPlayer(playerUniqueId);
    }

    /**
     * Each page gets its own holder carrying this object and the page key. If the statistics or
     * the page config is missing, it logs a warning and pages stays empty, so openInventory later
     * opens nothing.
     */
    private void createPages() {
        if (statisticsData == null) {
            Main.getInstance().getLogger().warning("Failed to create Pages: Statistics Data is null");
            return;
        }

        PageConfig pageConfig = GoalsGuiConfigData.getInstance().getPageConfig();

        if (pageConfig == null) {
            Main.getInstance().getLogger().warning("Failed to create Pages: PageConfig is null");
            return;
        }

        Logs.LogInfo("Page To create: " + pageConfig.getPages().size());

        for (Map.Entry<Integer, PageConfig.Page> pageEntry : pageConfig.getPages().entrySet()) {

            int key = pageEntry.getKey();
            PageConfig.Page page = pageEntry.getValue();

            // %pages% becomes the total page count, so "Goals (%pages%)" with three pages gives
            // "Goals (3)".
            String title = page.getTitle().replace("%pages%", String.valueOf(pageConfig.getPages().size()));
            Inventory inventory = GUI.createInventory(new PlayerGoalViewInventoryHolder(this, key), page.getSize(), TextUtils.setColour(title));
            Logs.LogInfo("Created Inventory: " + page.getTitle() + " Size: " + page.getSize());

            loadPageContent(key, page, inventory);

            // With more than one page, previous goes in the first slot of the last row and next in
            // the last slot, so a 54-slot page uses slots 45 and 53. They are set after the goal
            // items and replace any goal configured in those slots.
            if (pageConfig.getPages().size() > 1) {
                inventory.setItem(inventory.getSize() - 9, PageItems.PAGE_PREVIOUS());
                inventory.setItem(inventory.getSize() - 1, PageItems.PAGE_NEXT());
            }

        }

    }

    /**
     * Rewrites goal items into the inventories already stored in pages rather than creating new
     * ones, so open views see the updated lore. Navigation heads stay unless a configured slot
     * shares their index.
     */
    public void updatePages() {
        PageConfig pageConfig = GoalsGuiConfigData.getInstance().getPageConfig();

        for (Map.Entry<Integer, PageConfig.Page> pageEntry : pageConfig.getPages().entrySet()) {
            int key = pageEntry.getKey();
            PageConfig.Page page = pageEntry.getValue();

            Inventory inventory = pages.get(key);
            loadPageContent(key, page, inventory);
        }
    }

    /**
     * For each configured slot, finds the goal by id and builds an item of its unlock material,
     * with the slot's name and lore filled from statistics. Slots whose goal id is unknown are
     * logged and left unset. The inventory is then stored under its page key.
     */
    private void loadPageContent(int key, PageConfig.Page page, Inventory inventory) {
        // A Player is needed only for the bypass permission check, which is skipped when none is
        // obtained.
        Player player = Bukkit.getPlayer(this.playerUniqueId);
        if (player == null) {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(this.playerUniqueId);
            if (offlinePlayer != null && offlinePlayer.hasPlayedBefore())
                player = offlinePlayer.getPlayer();
        }
        for (Map.Entry<Integer, PageConfig.Slot> slotEntry : page.getSlots().entrySet()) {
            int slotIndex = slotEntry.getKey();
            PageConfig.Slot slot = slotEntry.getValue();
            List<String> oldLore = slot.getLore();
            List<String> lore = new ArrayList<>();
            Optional<BlockGoal> optionalGoal = GoalsManager.getInstance().findBlockGoalById(slot.getGoalId());
            if (!optionalGoal.isPresent()) {
                Logs.LogWarning(String.format("Goal with id: %s was not found", slot.getGoalId()));
                continue;
            }
            BlockGoal goal = optionalGoal.get();
            ItemStack stack = new ItemStack(goal.getBlockUnlockMaterial());
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(TextUtils.setColour(slot.getDisplayName()));
            List<String> progressLines = new ArrayList<>();
            goal.getRequirements().forEach(req -> {
                // A material missing from the statistics counts as 0.
                int playerCurrent = statisticsData.getResourceByMaterial(req.getMaterial()) != null ? statisticsData.getResourceByMaterial(req.getMaterial()).getAmount() : 0;
                int required = req.getAmount();
                String mes = GoalsGuiConfigData.getInstance().getProgressTemplate();
                mes = mes.replace("%block%", TextUtils.formatMessage(req.getMaterial().name()));
                // Current is capped at required, so 15 mined against a requirement of 10 shows 10.
                mes = mes.replace("%current%", String.valueOf(Math.min(playerCurrent, required)));
                mes = mes.replace("%required%", String.valueOf(required));

                progressLines.add(TextUtils.setColour(mes));

            });
            // Bypass is checked only when a Player was found and the goal has a non-empty
            // permission.
            boolean hasBypassPermissions = false;
            if (player != null)
                if (goal.getBypassPermission() != null && !goal.getBypassPermission().isEmpty()) {
                    hasBypassPermissions = player.hasPermission(goal.getBypassPermission());
                }
            boolean goalUnlocked = this.statisticsData.getUnlocked().contains(goal.getBlockUnlockMaterial().name());
            for (String str : oldLore) {
                // Shows a tick when the goal is unlocked or bypassed, otherwise a cross.
                str = str.replace("%can_dig%", (!goalUnlocked && !hasBypassPermissions) ? "&c&l✖" : "&a&l✓");
                // The first %progress% expands into separate lore entries: "A %progress% B" yields
                // "A ", then each requirement line, then " B".
                if (str.contains("%progress%")) {
                    String[] parts = str.split("%progress%", 2);
                    lore.add(TextUtils.setColour(parts[0]));
                    lore.addAll(progressLines);
                    if (parts.length > 1) {
                        lore.add(TextUtils.setColour(parts[1]));
                    }
                } else {
                    lore.add(TextUtils.setColour(str));
                }
            }
            meta.setLore(lore);
            stack.setItemMeta(meta);
            inventory.setItem(slotIndex, stack);
        }
        this.pages.put(key, inventory);
    }

    /**
     * Unlocks are stored as material names, so lookup uses name().
     */
    public boolean isUnlockedBlock(Material blockMaterial) {
        return this.statisticsData.getUnlocked().contains(blockMaterial.name());
    }

    public String getStatisticJson() {
        return gson.toJson(this.statisticsData);
    }

    /**
     * Serialises the whole statistics object with Gson, as getStatisticJson does, and hands the
     * result to the current connection to store.
     */
    public void updateStatistics() {
        String json = gson.toJson(this.statisticsData);

        DatabaseManager.getInstance()
                .getCurrentConnection()
                .updateStatistics(playerUniqueId, json);
    }

    /**
     * Each call checks only the requirement for the dug material, and other requirements count
     * only if earlier calls recorded them. Take a goal needing 10 STONE and 5 COAL: with 12 stone,
     * STONE is marked done and 1 of 2 is met, so nothing unlocks. Once coal reaches 5, a call for
     * COAL makes it 2 of 2 and the goal unlocks.
     */
    public void checkGoalsProgress(Material dugMaterial, Player player) {
        Resource dugResource = this.statisticsData.getStatistics().stream()
                .filter(resource -> resource.getName().equals(dugMaterial.name()))
                .findFirst()
                .orElse(null);

        // Nothing happens if the player has no statistics entry for the dug material.
        if (dugResource == null) {
            return;
        }

        List<BlockGoal> goals = GoalsManager.getInstance().getBlockGoalsByRequiredMaterial(dugResource.getName());

        for (BlockGoal goal : goals) {
            if (this.statisticsData.getUnlocked().contains(goal.getBlockUnlockMaterial().name())) {
                continue;
            }

            Optional<BlockGoal.GoalRequirements> reqOpt = goal.getRequirements().stream()
                    .filter(m -> m.getMaterial().name().equals(dugResource.getName()))
                    .findFirst();

            if (!reqOpt.isPresent()) {
                continue;
            }

            BlockGoal.GoalRequirements req = reqOpt.get();


            if (dugResource.getAmount() >= req.getAmount()) {
                // Repeated calls can add the same material more than once. The count below filters
                // requirements with contains, so duplicates do not raise it.
                goalsMaterialsDone.computeIfAbsent(goal.getBlockUnlockMaterial(), k -> new ArrayList<>())
                        .add(req.getMaterial());

                List<Material> doneMaterials = goalsMaterialsDone.get(goal.getBlockUnlockMaterial());
                long metRequirements = goal.getRequirements().stream()
                        .filter(r -> doneMaterials.contains(r.getMaterial()))
                        .count();

                if (metRequirements == goal.getRequirements().size()) {

                    this.statisticsData.unlockMaterial(goal.getBlockUnlockMaterial().name());

                    String message = MessagesData.BLOCK_UNLOCKED;
                    message = message.replace("%block%", goal.getPrefix());
                    player.sendMessage(TextUtils.setColour(message));

                    // An empty sound setting plays nothing. A name that is not a Sound constant is
                    // logged, and the level-up sound plays instead.
                    if (!Settings.UNLOCK_SOUND.isEmpty()) {
                        try {
                            Sound sound = Sound.valueOf(Settings.UNLOCK_SOUND);

                            SoundModule.playSound(player, sound, 1.0f, 1.1f);
                        } catch (IllegalArgumentException ex) {
                            Main.getInstance().getLogger().log(Level.WARNING, String.format("Invalid Sound: %s", Settings.UNLOCK_SOUND), ex);

                            SoundModule.playLevelUpSound(player, 1.0f, 1.1f);
                        }
                    }

                    // Setting the required amounts to 0 sends progress back to the start; those
                    // materials are no longer done for any goal.
                    if (Settings.RESET_DUG_BLOCKS_AFTER_UNLOCK) {
                        goal.getRequirements()
                                .forEach(requirements -> {
                                    this.statisticsData.setMaterialAmountToStatistics(requirements.getMaterial().name(), 0);
                                    goalsMaterialsDone.values().forEach(done -> done.removeIf(material -> material == requirements.getMaterial()));
                                });
                    }

                    Logs.LogInfo("Player: " +  player.getName() + " Unlocked Goal: " + goal.getBlockUnlockMaterial().name());
                }
            }
        }
    }

    public void openInventory(Player player, int page) {
        // Unknown page indexes fall back to page 0; with neither there is nothing to open.
        Inventory inventory = this.pages.getOrDefault(page, this.pages.get(0));
        if (inventory != null) player.openInventory(inventory);
    }

    public UUID getPlayerUniqueId() {
        return playerUniqueId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public StatisticsData getStatisticsData() {
        return statisticsData;
    }

    /**
     * Returns the live map, so changes made by callers affect progress tracking.
     */
    public HashMap<Material, List<Material>> getGoalsMaterialsDone() {
        return goalsMaterialsDone;
    }

    public Gson getGson() {
        return gson;
    }

    public HashMap<Integer, Inventory> getPages() {
        return pages;
    }
}

/*
 * Builds the goals GUI layout from goals_gui.yml. Each numbered page under 'pages' has a title, an
 * inventory size and numbered slots, and each slot names a goal id, a display name and lore. The
 * result is kept as a PageConfig together with the progress-line template, and lookups by goal id
 * search it. When the 'pages' section is missing or yields no pages, the plugin disables itself
 * and no layout is stored.
 */
package pl.draderix.neptune.unlockableores.config.goalsgui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.config.Config;
import pl.draderix.neptune.unlockableores.config.ConfigValues;
import pl.draderix.neptune.unlockableores.module.utils.TextUtils;
import pl.draderix.neptune.unlockableores.page.PageConfig;

public class GoalsGuiConfigData extends ConfigValues {

    private static GoalsGuiConfigData instance;

    private PageConfig pageConfig;
    /**
     * Default for the progress.template key, with the placeholders %block%, %current% and
     * %required%.
     */
    private String progressTemplate = "%block%: %current% / %required%";

    public GoalsGuiConfigData() {
        super(new Config(Main.getInstance(), "", "goals_gui.yml"));
        instance = this;
        // Loading runs in the constructor, so creating the object reads the file.
        loadFromConfig();
    }

    public void loadFromConfig() {
        final FileConfiguration config = getConfig().getConfig();
        // A missing 'pages' section is treated as a missing file. onDisable runs first so that
        // saving and disconnecting happen before Bukkit disables the plugin, and pageConfig stays
        // null.
        if (!config.isSet("pages")) {
            Main.getInstance().getLogger().warning("File not found: goals_gui.yml");

            Main.getInstance().onDisable();
            Main.getInstance().getServer().getPluginManager().disablePlugin(Main.getInstance());
            return;
        }

        Map<Integer, PageConfig.Page> pages = new HashMap<>();

        // getKeys(false) gives only direct children, such as '1' and '2' under pages, not their
        // nested keys.
        for (String pageIndexStr : config.getConfigurationSection("pages").getKeys(false)) {
            // The trailing dot lets keys be added directly, as in 'pages.1.title'.
            String pagePath = String.format("pages.%s.", pageIndexStr);

            Map<Integer, PageConfig.Slot> slots = new HashMap<>();

            // Page keys must be integers, or parseInt throws NumberFormatException. Slot keys
            // follow the same rule.
            int pageIndex = Integer.parseInt(pageIndexStr);
            String title = config.getString(pagePath + "title");
            int size = config.getInt(pagePath + "size");

            for (String slotIndexStr : config.getConfigurationSection(pagePath + "slots").getKeys(false)) {
                String slotPath = String.format("%s.slots.%s.", pagePath, slotIndexStr);

                int slotIndex = Integer.parseInt(slotIndexStr);
                int goalId = config.getInt(slotPath + "goal-id");
                String displayName = config.getString(slotPath + "display-name");
                List<String> lore = config.getStringList(slotPath + "lore");

                // Display names are coloured here. Lore lines keep their raw '&' codes.
                final PageConfig.Slot slot = new PageConfig.Slot(goalId, TextUtils.setColour(displayName), lore);
                slots.put(slotIndex, slot);
            }

            // The size is passed on as read, and getInt gives 0 when the key is missing.
            final PageConfig.Page page = new PageConfig.Page(TextUtils.setColour(title), size, slots);
            pages.put(pageIndex, page);
        }

        // Reached when 'pages' exists but has no child keys.
        if (pages.isEmpty()) {
            Main.getInstance().getLogger().warning("Goals Gui Pages is Empty! Try deleting goals_gui.yml and restarting the server");

            Main.getInstance().onDisable();
            Main.getInstance().getServer().getPluginManager().disablePlugin(Main.getInstance());
            return;
        }

        this.pageConfig = new PageConfig(pages);
        // Read only after the pages succeed, so a failed load never writes progress.template into
        // the file.
        this.progressTemplate = getAndSaveIfNotExists("progress.template", progressTemplate);
    }

    /**
     * Scans each page and returns the lore of the first slot found with this goal id. When a goal
     * id sits in several slots, which one wins depends on map iteration order. pageConfig is null
     * after a failed load.
     */
    public List<String> findLoreByGoalId(int goalId) {
        for (PageConfig.Page page : pageConfig.getPages().values()) {
            Optional<PageConfig.Slot> optionalSlot = page.getSlots().values().stream()
                    .filter(slot -> slot.getGoalId() == goalId)
                    .findFirst();

            if (optionalSlot.isPresent()) {
                return optionalSlot.get().getLore();
            }
        }

        // No slot on any page uses this goal id.
        return null;
    }

    public static GoalsGuiConfigData getInstance() {
        return instance;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public String getProgressTemplate() {
        return progressTemplate;
    }
}

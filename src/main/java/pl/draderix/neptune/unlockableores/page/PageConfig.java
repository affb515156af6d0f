/*
 * Plain holders for the goals GUI layout. A PageConfig maps page keys to Page objects, each Page
 * has a title, an inventory size and a map from slot index to Slot, and each Slot names the goal
 * it shows plus its display name and lore templates. PlayerData walks this tree to build one
 * inventory per page, filling each listed slot from the matching goal.
 */
package pl.draderix.neptune.unlockableores.page;

import java.util.List;
import java.util.Map;

public class PageConfig {
    private Map<Integer, Page> pages;

    public PageConfig(Map<Integer, Page> pages) {
        this.pages = pages;
    }

    public void setPages(Map<Integer, Page> pages) {
        this.pages = pages;
    }

    public Map<Integer, Page> getPages() {
        return pages;
    }

    /**
     * goalId is resolved through GoalsManager, and lore lines may hold %can_dig% and %progress%
     * placeholders that PlayerData fills in.
     */
    public static class Slot {
        private int goalId;
        private String displayName;
        private List<String> lore;

        public Slot(int goalId, String displayName, List<String> lore) {
            this.goalId = goalId;
            this.displayName = displayName;
            this.lore = lore;
        }

        public void setGoalId(int goalId) {
            this.goalId = goalId;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        public int getGoalId() {
            return goalId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public List<String> getLore() {
            return lore;
        }
    }

    /**
     * The title may contain %pages%, which is replaced with the page count, and size is passed
     * straight to inventory creation.
     */
    public static class Page {
        private final String title;
        private final int size;
        private final Map<Integer, Slot> slots;

        public Page(String title, int size, Map<Integer, Slot> slots) {
            this.title = title;
            this.size = size;
            this.slots = slots;
        }

        public String getTitle() {
            return title;
        }

        public int getSize() {
            return size;
        }

        public Map<Integer, Slot> getSlots() {
            return slots;
        }
    }

}

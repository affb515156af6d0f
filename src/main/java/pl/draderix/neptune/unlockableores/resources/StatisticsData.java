/*
 * Keeps a player's per-material counters as Resource entries, matched by name ignoring case, and a
 * list of unlocked material names with no duplicates. The three add/set methods share one pattern:
 * find the first entry whose name matches, then change its amount or append a new Resource. Lookup
 * by Bukkit Material compares against the enum constant's name. Setters swap in whole lists, and
 * getters return those same list objects.
 */
package pl.draderix.neptune.unlockableores.resources;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class StatisticsData {
    private List<Resource> statistics;
    private List<String> unlocked;

    /**
     * Starts both lists empty so the add and unlock methods work before any setter runs; passing
     * null to a setter later makes them throw a NullPointerException.
     */
    public StatisticsData() {
        if (statistics == null) {
            statistics = new ArrayList<>();
        }
        if (unlocked == null) {
            unlocked = new ArrayList<>();
        }
    }

    /**
     * Amounts add to an existing entry, so with "stone" at 5, adding ("STONE", 3) gives 8; an
     * unknown name gets a new entry holding the given amount.
     */
    public void addMaterialToStatistics(String material, int amount) {
        Resource existingMaterial = statistics.stream().filter(s -> s.getName().equalsIgnoreCase(material)).findFirst().orElse(null);

        if (existingMaterial != null) {
            existingMaterial.setAmount(existingMaterial.getAmount() + amount);
        } else {
            statistics.add(new Resource(material, amount));
        }
    }

    public void addMaterialToStatistics(String material) {
        Resource existingMaterial = statistics.stream().filter(s -> s.getName().equalsIgnoreCase(material)).findFirst().orElse(null);

        if (existingMaterial != null) {
            existingMaterial.setAmount(existingMaterial.getAmount() + 1);
        } else {
            statistics.add(new Resource(material, 1));
        }
    }

    /**
     * Overwrites the count instead of adding to it, creating the entry when none matches.
     */
    public void setMaterialAmountToStatistics(String material, int amount) {
        Resource existingMaterial = statistics.stream().filter(s -> s.getName().equalsIgnoreCase(material)).findFirst().orElse(null);

        if (existingMaterial != null) {
            existingMaterial.setAmount(amount);
        } else {
            statistics.add(new Resource(material, amount));
        }
    }

    public void unlockMaterial(String material) {
        // Unlike the statistics lookups, this duplicate check is case-sensitive, so "stone" and
        // "STONE" are both kept.
        if (!unlocked.contains(material)) {
            unlocked.add(material);
        }
    }

    /**
     * Returns null when no entry matches; Material.DIAMOND_ORE matches a stored "diamond_ore".
     */
    public Resource getResourceByMaterial(Material blockMaterial) {
        return statistics.stream()
                .filter(s -> s.getName().equalsIgnoreCase(blockMaterial.name()))
                .findFirst()
                .orElse(null);
    }

    public void setStatistics(List<Resource> statistics) {
        this.statistics = statistics;
    }

    public void setUnlocked(List<String> unlocked) {
        this.unlocked = unlocked;
    }

    public List<Resource> getStatistics() {
        return statistics;
    }

    public List<String> getUnlocked() {
        return unlocked;
    }
}

/*
 * Reads the goals section of config.yml into a map from each unlockable material to its BlockGoal,
 * plus a list of every material that any goal requires. The constructor publishes itself as the
 * static instance and loads straight away; loadGoals clears both collections first, so calling it
 * again reloads from the current config. The other methods are lookups over that map, by unlock
 * material, by goal id or by required material. Each goal is read from goals.<material>.goal-id,
 * bypass-permission, optional prefix and requirements.<material>: amount.
 */
package pl.draderix.neptune.unlockableores.goals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

import pl.draderix.neptune.unlockableores.Logs;
import pl.draderix.neptune.unlockableores.Main;

public final class GoalsManager {

    private static GoalsManager instance;
    private final HashMap<Material, BlockGoal> blockGoalMap;
    private final List<Material> goalsMaterials;

    public GoalsManager() {
        instance = this;
        this.blockGoalMap = new HashMap<>();
        this.goalsMaterials = new ArrayList<>();
        this.loadGoals();
    }

    public void loadGoals() {
        // Clearing first keeps a reload from mixing old and new goals.
        goalsMaterials.clear();
        blockGoalMap.clear();

        FileConfiguration config = Main.getInstance().getConfig();
        if (!config.isSet("goals")) {
            Main.getInstance().getLogger().warning("Goals not found in config.yml");
            // With no goals section the plugin is disabled and both collections stay empty.
            Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
            return;
        }
        for (String unlockableMaterialName : Objects.requireNonNull(config.getConfigurationSection("goals")).getKeys(false)) {
            // Keys are upper-cased to match enum names, so "diamond_ore" becomes DIAMOND_ORE;
            // unknown names give null and that goal is skipped with a warning.
            Material unlockMaterial = Material.getMaterial(unlockableMaterialName.toUpperCase());
            if (unlockMaterial == null) {
                Main.getInstance().getLogger().warning(String.format("Material is not supported or is incorrect: %s", unlockableMaterialName));
                continue;
            }
            String path = String.format("goals.%s.", unlockableMaterialName);

            // Bukkit's getInt returns 0 when goal-id is missing.
            final int goalId = config.getInt(path + "goal-id");
            final String bypassPermission = config.getString(path + "bypass-permission");
            String prefix = null;
            if (config.isSet(path + "prefix")) {
                prefix = config.getString(path + "prefix");
            }

            List<BlockGoal.GoalRequirements> requirements = new ArrayList<>();
            // A goal without a requirements section makes requireNonNull throw
            // NullPointerException, which stops the loop.
            for (String requirementMaterialName : Objects.requireNonNull(config.getConfigurationSection(path + "requirements")).getKeys(false)) {
                Material requirementMaterial = Material.getMaterial(requirementMaterialName.toUpperCase());
                if (requirementMaterial == null) {
                    Main.getInstance().getLogger().warning(String.format("Material is not supported or is incorrect: %s", requirementMaterialName));
                    continue;
                }

                // The amount is read under the key as written, so "coal_ore: 64" gives COAL_ORE
                // with amount 64.
                int amount = config.getInt(path + "requirements." + requirementMaterialName);
                requirements.add(new BlockGoal.GoalRequirements(requirementMaterial, amount));

                // The contains check keeps the list free of duplicates when several goals need the
                // same material.
                if (!goalsMaterials.contains(requirementMaterial)) goalsMaterials.add(requirementMaterial);

                Logs.LogInfo(String.format("Goal: %s, Requirement added: %s, Amount: %s", unlockableMaterialName, requirementMaterialName, amount));
            }

            // Keys that differ only in case, such as "diamond_ore" and "DIAMOND_ORE", map to the
            // same material, and the later one replaces the earlier.
            if (prefix != null)
                blockGoalMap.put(unlockMaterial, new BlockGoal(unlockMaterial, goalId, prefix, bypassPermission, requirements));
            else
                blockGoalMap.put(unlockMaterial, new BlockGoal(unlockMaterial, goalId, bypassPermission, requirements));

            Logs.LogInfo(String.format("Loaded Goal: %s, Requirements: %s", unlockMaterial.name(), requirements.size()));
        }
    }

    public BlockGoal getBlockGoal(Material oreMaterial) {
        return blockGoalMap.getOrDefault(oreMaterial, null);
    }

    public boolean isGoalBlock(Material blockMaterial) {
        return blockGoalMap.containsKey(blockMaterial);
    }

    public boolean isRequiredByGoal(Material blockMaterial) {
        return goalsMaterials.contains(blockMaterial);
    }

    /**
     * When two goals share an id, which one is returned depends on HashMap iteration order.
     */
    public Optional<BlockGoal> findBlockGoalById(int goalId) {
        return blockGoalMap.values()
                .stream()
                .filter(g -> g.getGoalId() == goalId)
                .findFirst();
    }

    public List<BlockGoal> getBlockGoalsByRequiredMaterial(Material blockMaterial) {
        return blockGoalMap.values()
                .stream()
                .filter(s -> s.getRequirements().stream()
                        .anyMatch(m -> m.getMaterial().equals(blockMaterial)))
                .collect(Collectors.toList());
    }

    /**
     * Compares against exact enum names, so "COAL_ORE" matches and "coal_ore" does not.
     */
    public List<BlockGoal> getBlockGoalsByRequiredMaterial(String blockMaterialName) {
        return blockGoalMap.values()
                .stream()
                .filter(s -> s.getRequirements().stream()
                        .anyMatch(m -> m.getMaterial().name().equals(blockMaterialName)))
                .collect(Collectors.toList());
    }


    public static GoalsManager getInstance() {
        return instance;
    }
}

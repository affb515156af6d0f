/*
 * Describes one unlockable block: the material it unlocks, a numeric goal id, a display prefix, a
 * bypass permission, and the materials with amounts a player needs. The prefix is either given or,
 * in the second constructor, built from the material name through TextUtils.formatMessage. The
 * nested GoalRequirements pairs one required material with its amount.
 */
package pl.draderix.neptune.unlockableores.goals;

import java.util.List;

import org.bukkit.Material;

import pl.draderix.neptune.unlockableores.module.utils.TextUtils;

public class BlockGoal {

    private final Material blockUnlockMaterial;
    private final int goalId;
    private final String prefix;
    private final String bypassPermission;
    private final List<GoalRequirements> requirements;

    public BlockGoal(Material blockUnlockMaterial, int goalId, String prefix, String bypassPermission, List<GoalRequirements> requirements) {
        this.blockUnlockMaterial = blockUnlockMaterial;
        this.goalId = goalId;
        this.prefix = prefix;
        this.bypassPermission = bypassPermission;
        this.requirements = requirements;
    }

    public BlockGoal(Material blockUnlockMaterial, int goalId, String bypassPermission, List<GoalRequirements> requirements) {
        this.blockUnlockMaterial = blockUnlockMaterial;
        this.goalId = goalId;
        this.bypassPermission = bypassPermission;
        this.requirements = requirements;
        // Fallback prefix: the enum name of the unlock material, formatted by
        // TextUtils.formatMessage.
        this.prefix = TextUtils.formatMessage(blockUnlockMaterial.name());
    }

    public Material getBlockUnlockMaterial() {
        return blockUnlockMaterial;
    }

    public int getGoalId() {
        return goalId;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getBypassPermission() {
        return bypassPermission;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this goal.
     */
    public List<GoalRequirements> getRequirements() {
        return requirements;
    }

    public static class GoalRequirements {

        private final Material material;
        private final int amount;

        public GoalRequirements(Material material, int amount) {
            this.material = material;
            this.amount = amount;
        }

        public Material getMaterial() {
            return material;
        }

        public int getAmount() {
            return amount;
        }
    }

}

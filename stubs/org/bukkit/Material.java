package org.bukkit;

/**
 * Stand-in for the Bukkit API's materials (no registry serves the Bukkit API): the blocks and items
 * that the shipped config, the plugin and the stand-in's input use.
 */
public enum Material {
    AIR, STONE, DIRT, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE, DIAMOND_PICKAXE,
    SKULL, SKULL_ITEM, PLAYER_HEAD;

    public static Material getMaterial(String name) {
        for (Material material : values()) if (material.name().equals(name)) return material;
        return null;
    }
}

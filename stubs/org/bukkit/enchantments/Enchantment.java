package org.bukkit.enchantments;

import java.util.List;

/** Stand-in for the Bukkit API's enchantments (no registry serves the Bukkit API): the ones the plugin names, found by name. */
public final class Enchantment {

    public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public static Enchantment getByName(String name) {
        return List.of(SILK_TOUCH).stream().filter(e -> e.name.equals(name)).findFirst().orElse(null);
    }

    public String getName() {
        return name;
    }
}

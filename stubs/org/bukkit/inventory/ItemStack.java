package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Stand-in for the Bukkit API's item stack (no registry serves the Bukkit API): a material, damage value and meta. */
public class ItemStack {

    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // Returns the stored meta, not a copy as Bukkit does.
        if (meta == null) meta = (type == Material.SKULL_ITEM || type == Material.PLAYER_HEAD) ? new SkullMeta() : new ItemMeta();
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    /** As the stand-in server prints a slot: MATERIAL[:damage] "name" | lore | lore. */
    @Override
    public String toString() {
        return type + (damage != 0 ? ":" + damage : "") + (amount != 1 ? " x" + amount : "") + (meta != null ? meta.toString() : "");
    }
}

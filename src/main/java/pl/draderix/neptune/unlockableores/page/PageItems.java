/*
 * Builds head items for the page navigation buttons. On servers older than 1.12 a head is made
 * from a name, otherwise from base64 texture data. Either way the display name goes through
 * TextUtils.setColour, so colour codes are applied.
 */
package pl.draderix.neptune.unlockableores.page;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import pl.draderix.neptune.unlockableores.module.skull.SkullCreator;
import pl.draderix.neptune.unlockableores.module.utils.TextUtils;
import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class PageItems {

    /**
     * data is read according to the server version, so callers must pass the matching form, as
     * PAGE_NEXT and PAGE_PREVIOUS do in their two branches.
     */
    public static ItemStack createSkull(String data, String displayName) {
        ItemStack skull;

        if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_12)) {
            skull = SkullCreator.itemFromName(data);
        } else {
            skull = SkullCreator.itemFromBase64(data);
        }

        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setDisplayName(TextUtils.setColour(displayName));
        skull.setItemMeta(meta);

        return skull;
    }

    /**
     * Builds a new ItemStack on every call. PlayerData places it in the last slot of a multi-page
     * inventory.
     */
    public static ItemStack PAGE_NEXT() {
        if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_12)) {
            return createSkull("MHF_ArrowRight", "&2&l→");
        } else {
            return createSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmI0ZTM0ZDA0ZDNhNTY1ZjYxNjY4YzcwOTMwN2MzNTE5YTRmNzA2YTY5ZjBkZTIwZDJmMDNiZGJjMTdlOTIwNSJ9fX0=", "&2&l→");
        }
    }

    public static ItemStack PAGE_PREVIOUS() {
        if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_12)) {
            return createSkull("MHF_ArrowLeft", "&c&l←");
        } else {
            return createSkull("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWZjMjYxMWZiYWJlNGU3OTkwNjJmNmI0NzBhYzVhZTcyN2UzMmVmMDBkMmIxMTVkMzg2NTZlMzQxYzEyODkzNiJ9fX0=", "&c&l←");
        }
    }

}

/*
 * Static facade over SkullCreatorBase for player heads. It builds head items from a name, UUID,
 * texture URL or base64 texture and applies these to existing items or blocks. It also offers
 * helpers that turn a URL into base64 and base64 into a GameProfile, skull block state or item
 * meta. The implementation is chosen once at class load, with the same branches as GUI but a 1.12
 * threshold in place of 1.15. Every method delegates with no logic of its own.
 */
package pl.draderix.neptune.unlockableores.module.skull;

import com.mojang.authlib.GameProfile;
import com.welmero.module.skull.SkullCreator_v1_20;
import com.welmero.module.skull.SkullCreator_v1_21;
import com.welmero.module.skull.SkullCreator_v1_8;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import pl.draderix.neptune.unlockableores.server.MinecraftVersion;

public final class SkullCreator {

    private static SkullCreatorBase skullBase;

    static {
        // A 1.11 server gets the v1_8 base, while a 1.12 server falls through to the else branch
        // and gets the v1_20 base.
        if(MinecraftVersion.olderThan(MinecraftVersion.V.v1_12)) {
            skullBase = new SkullCreator_v1_8();
        } else if(MinecraftVersion.atLeast(MinecraftVersion.V.v1_20) && MinecraftVersion.olderThan(MinecraftVersion.V.v1_21)) {
            skullBase = new SkullCreator_v1_20();
        } else if(MinecraftVersion.atLeast(MinecraftVersion.V.v1_21)) {
            skullBase = new SkullCreator_v1_21();
        } else {
            skullBase = new SkullCreator_v1_20();
        }
    }

    public static ItemStack createSkull() {
        return skullBase.createSkull();
    }

    public static ItemStack itemFromName(String name) {
        return skullBase.itemFromName(name);
    }

    public static ItemStack itemFromUuid(UUID id) {
        return skullBase.itemFromUuid(id);
    }

    public static ItemStack itemFromUrl(String url) {
        return skullBase.itemFromUrl(url);
    }

    public static ItemStack itemFromBase64(String base64) {
        return skullBase.itemFromBase64(base64);
    }

    /**
     * The item variants return an ItemStack, while the block variants return nothing.
     */
    @Deprecated
    public static ItemStack itemWithName(ItemStack item, String name) {
        return skullBase.itemWithName(item, name);
    }

    public static ItemStack itemWithUuid(ItemStack item, UUID id) {
        return skullBase.itemWithUuid(item, id);
    }

    public static ItemStack itemWithUrl(ItemStack item, String url) {
        return skullBase.itemWithUrl(item, url);
    }

    public static ItemStack itemWithBase64(ItemStack item, String base64) {
        return skullBase.itemWithBase64(item, base64);
    }

    /**
     * Unlike every other method here this one is not static, so calling it needs a SkullCreator
     * instance created through the default constructor.
     */
    @Deprecated
    public void blockWithName(Block block, String name) {
        skullBase.blockWithName(block, name);
    }

    public static void blockWithUuid(Block block, UUID id) {
        skullBase.blockWithUuid(block, id);
    }

    public static void blockWithUrl(Block block, String url) {
        skullBase.blockWithUrl(block, url);
    }

    public static void blockWithBase64(Block block, String base64) {
        skullBase.blockWithBase64(block, base64);
    }

    public static void setToSkull(Block block) {
        skullBase.setToSkull(block);
    }

    public static void notNull(Object o, String name) {
        skullBase.notNull(o, name);
    }

    public static String urlToBase64(String url) {
        return skullBase.urlToBase64(url);
    }

    /**
     * Returns Mojang's authlib GameProfile, so callers need authlib on the classpath.
     */
    public static GameProfile makeProfile(String b64) {
        return skullBase.makeProfile(b64);
    }

    public static void mutateBlockState(Skull block, String b64) {
        skullBase.mutateBlockState(block, b64);
    }

    public static void mutateItemMeta(SkullMeta meta, String b64) {
        skullBase.mutateItemMeta(meta, b64);
    }

}

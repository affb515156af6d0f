package pl.draderix.neptune.unlockableores.module.skull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Version-specific player heads; the head item, the skull block and the owner are the version's
 * own, while textures are carried the same way on every version, through a game profile.
 */
public abstract class SkullCreatorBase {

    public abstract ItemStack createSkull();

    public abstract ItemStack itemWithName(ItemStack item, String name);

    public abstract ItemStack itemWithUuid(ItemStack item, UUID id);

    public abstract void blockWithName(Block block, String name);

    public abstract void blockWithUuid(Block block, UUID id);

    public abstract void setToSkull(Block block);

    /**
     * Each itemFrom method starts from a fresh head of the running version.
     */
    public ItemStack itemFromName(String name) {
        return itemWithName(createSkull(), name);
    }

    public ItemStack itemFromUuid(UUID id) {
        return itemWithUuid(createSkull(), id);
    }

    public ItemStack itemFromUrl(String url) {
        return itemWithUrl(createSkull(), url);
    }

    public ItemStack itemFromBase64(String base64) {
        return itemWithBase64(createSkull(), base64);
    }

    public ItemStack itemWithUrl(ItemStack item, String url) {
        // urlToBase64 throws on a null url before the item is checked.
        return itemWithBase64(item, urlToBase64(url));
    }

    public ItemStack itemWithBase64(ItemStack item, String base64) {
        notNull(item, "item");
        notNull(base64, "base64");

        SkullMeta meta = (SkullMeta) item.getItemMeta();
        mutateItemMeta(meta, base64);
        // getItemMeta gives a copy, so the changed meta must be set back on the item.
        item.setItemMeta(meta);
        return item;
    }

    public void blockWithUrl(Block block, String url) {
        blockWithBase64(block, urlToBase64(url));
    }

    public void blockWithBase64(Block block, String base64) {
        notNull(block, "block");
        notNull(base64, "base64");

        // The block becomes a player skull first, so the state read next is a Skull.
        setToSkull(block);
        Skull state = (Skull) block.getState();
        mutateBlockState(state, base64);
        state.update(false, false);
    }

    public void notNull(Object o, String name) {
        // The message names the argument, e.g. "url should not be null!".
        if (o == null) throw new NullPointerException(name + " should not be null!");
    }

    public String urlToBase64(String url) {
        notNull(url, "url");
        // Fails on a malformed URL before anything is encoded.
        URI.create(url);
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
        return Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The profile's id comes from the texture, so one texture always gives the same profile.
     */
    public GameProfile makeProfile(String b64) {
        // nameUUIDFromBytes gives a type-3 (MD5) UUID; the name "head" is the same for every
        // texture.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(b64.getBytes(StandardCharsets.UTF_8)), "head");
        // The Base64 goes in as given, under the key "textures", with no signature.
        profile.getProperties().put("textures", new Property("textures", b64));
        return profile;
    }

    /**
     * Overridable; here the profile is set by reflection.
     */
    public void mutateBlockState(Skull block, String b64) {
        setProfile(block, b64);
    }

    public void mutateItemMeta(SkullMeta meta, String b64) {
        setProfile(meta, b64);
    }

    /**
     * The server's skull meta and skull block keep the profile in a field of that name, which the
     * API does not expose.
     */
    private void setProfile(Object skull, String b64) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses.
            Field profileField = skull.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(skull, makeProfile(b64));
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // Callers of itemWithBase64 and blockWithBase64 get this unchecked exception.
            throw new IllegalStateException("Could not set the head's texture", ex);
        }
    }
}

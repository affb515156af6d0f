package pl.draderix.neptune.unlockableores.server;

import org.bukkit.Bukkit;

/**
 * The running server's version, read once from Bukkit.getBukkitVersion() (e.g.
 * "1.21.4-R0.1-SNAPSHOT"), so the version backends can be picked.
 */
public final class MinecraftVersion {

    /**
     * The second dot- or dash-separated part: "1.21.4-R0.1-SNAPSHOT" gives 21, "1.8.8" gives 8;
     * patch releases compare equal.
     */
    private static final int MINOR = Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]);

    public enum V {
        v1_9(9), v1_12(12), v1_15(15), v1_20(20), v1_21(21);

        private final int minor;

        V(int minor) {
            this.minor = minor;
        }
    }

    public static boolean olderThan(V version) {
        return MINOR < version.minor;
    }

    public static boolean atLeast(V version) {
        return MINOR >= version.minor;
    }
}

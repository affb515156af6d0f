package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API's player (no registry serves the Bukkit API): an online player with
 * the permissions given at join, a game mode, a hand and the inventory open in front of it; what it
 * is sent, hears and sees is printed by the stand-in server.
 */
public class Player extends OfflinePlayer implements CommandSender {

    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;

    public Player(UUID uniqueId, String name, Set<String> permissions) {
        super(uniqueId, name);
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[" + getName() + "] hears " + sound);
    }

    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
        Bukkit.getServer().print(String.format("[%s] opens \"%s\" (%d slots)", getName(), inventory.getTitle(), inventory.getSize()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) Bukkit.getServer().print("  slot " + slot + ": " + inventory.getItem(slot));
        }
    }

    /**
     * Null until one is opened; Bukkit's never is.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}

/*
 * Handles the plugin command by argument count. No arguments opens the sender's own progress GUI.
 * 'reload' re-reads the config and restarts the plugin in place. 'view <player>' opens another
 * player's progress for an admin. Permissions are checked only for player senders.
 */
package pl.draderix.neptune.unlockableores.commands;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.OresManager;
import pl.draderix.neptune.unlockableores.config.MessagesData;
import pl.draderix.neptune.unlockableores.database.DatabaseManager;
import pl.draderix.neptune.unlockableores.module.utils.TextUtils;
import pl.draderix.neptune.unlockableores.player.PlayerData;

public class OresCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (commandSender instanceof Player) {
                final Player player = (Player) commandSender;

                // getPlayerData creates the entry if it is missing. Pages are refreshed before the
                // GUI opens at page 1.
                final PlayerData playerData = OresManager.getInstance().getPlayerData(player.getUniqueId());
                playerData.updatePages();
                playerData.openInventory(player, 1);
                return true;
            }
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                // Console senders skip the permission check and may always reload.
                if (commandSender instanceof Player) {
                    final Player player = (Player) commandSender;
                    if (!checkPerms(player, "unlockableores.admin.reload")) return true;
                }

                // Reload reruns the lifecycle: onDisable saves statistics and disconnects, then
                // onEnable reloads through Initialize and schedules a new autosave task.
                Main.getInstance().reloadConfig();
                Main.getInstance().onDisable();
                Main.getInstance().onEnable();
                commandSender.sendMessage(
                        TextUtils.setColour(MessagesData.CONFIG_RELOADED));
                return true;
            }
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("view")) {
                if (commandSender instanceof Player) {
                    final Player player = (Player) commandSender;
                    if (!checkPerms(player, "unlockableores.admin.view")) return true;

                    UUID viewPlayerUniqueId;

                    // An exact online name match is tried first. Otherwise the name is resolved to
                    // a UUID through the current database connection.
                    Player viewPlayer = Bukkit.getPlayerExact(args[1]);
                    if (viewPlayer != null) viewPlayerUniqueId = viewPlayer.getUniqueId();
                    else viewPlayerUniqueId = DatabaseManager.getInstance().getCurrentConnection()
                            .getPlayerUniqueId(args[1]);

                    if (viewPlayerUniqueId == null) {
                        player.sendMessage(
                                TextUtils.setColour(MessagesData.PLAYER_NOT_FOUND.replace("%player%", args[1]))
                        );
                        // Returning false after the message makes Bukkit also show the command's
                        // usage text.
                        return false;
                    }

                    final PlayerData playerData = OresManager.getInstance().getPlayerData(viewPlayerUniqueId);
                    playerData.updatePages();
                    playerData.openInventory(player, 1);
                    return true;
                } else {
                    // Opening an inventory needs a player, so the console cannot use view.
                    commandSender.sendMessage(TextUtils.setColour(MessagesData.COMMAND_ONLY_PLAYERS));
                    return true;
                }
            }
        }

        // Reached for any unmatched subcommand or argument count, and for a console sender with no
        // arguments.
        commandSender.sendMessage(TextUtils.setColour("&9--------------&6UnlockableOres&9--------------"));
        commandSender.sendMessage(TextUtils.setColour("&8/&7uo &8- &bOpens your progress"));
        commandSender.sendMessage(TextUtils.setColour("&8/&7uo reload &8- &bReloads config"));
        commandSender.sendMessage(TextUtils.setColour("&8/&7uo view &8<&fplayer&8> &8- &bOpens the progression of a particular player"));
        commandSender.sendMessage(TextUtils.setColour("&9--------------&6UnlockableOres&9--------------"));

        return false;
    }

    /**
     * Sends the configured no-permission message on failure, so callers only need to return.
     */
    private boolean checkPerms(Player player, String perms) {
        if (player.hasPermission(perms)) return true;
        else {
            player.sendMessage(TextUtils.setColour(MessagesData.NO_PERMISSION));
            return false;
        }
    }
}

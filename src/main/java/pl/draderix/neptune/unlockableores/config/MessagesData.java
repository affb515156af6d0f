/*
 * Holds the plugin's chat messages as static strings whose starting values are the defaults. load
 * reads each key from messages.yml and writes any missing key with the field's current value, so
 * after loading the statics hold the file's text. Messages keep their '&' colour codes and
 * placeholders such as %block% and %player%, which callers colour and replace.
 */
package pl.draderix.neptune.unlockableores.config;

import pl.draderix.neptune.unlockableores.Main;

public final class MessagesData extends ConfigValues {

    private static MessagesData instance;

    public MessagesData() {
        // Uses the Config-based constructor, so missing keys are saved into messages.yml, not
        // config.yml.
        super(new Config(Main.getInstance(), "", "messages.yml"));
        instance = this;
    }

    /**
     * Defaults come from the current field values. A second load therefore keeps the text read
     * earlier whenever a key has since gone from the file.
     */
    public void load() {
        // Blocks
        CANNOT_MINE_BLOCK = getAndSaveIfNotExists("cannot-mine-block", CANNOT_MINE_BLOCK);
        BLOCK_UNLOCKED = getAndSaveIfNotExists("block-unlocked", BLOCK_UNLOCKED);

        // General
        CONFIG_RELOADED = getAndSaveIfNotExists("config-reloaded", CONFIG_RELOADED);
        PLAYER_NOT_FOUND = getAndSaveIfNotExists("player-not-found", PLAYER_NOT_FOUND);
        COMMAND_ONLY_PLAYERS = getAndSaveIfNotExists("command-only-players", COMMAND_ONLY_PLAYERS);
        NO_PERMISSION = getAndSaveIfNotExists("no-permission", NO_PERMISSION);
    }

    public static MessagesData getInstance() {
        return instance;
    }

    /**
     * Statics are set before any instance exists, so these defaults are in place when load runs.
     */
    public static String CANNOT_MINE_BLOCK = "&7You cannot mine %block%. You need to unlock it from &e/ores&7.";
    public static String BLOCK_UNLOCKED = "&6You have Unlocked %block%&6 Congratulations!";

    public static String CONFIG_RELOADED = "&6Successfully reloaded config";
    public static String PLAYER_NOT_FOUND = "&cNo such player found with the given nickname&8: &f%player%";
    public static String COMMAND_ONLY_PLAYERS = "&cCommand for players only!";
    public static String NO_PERMISSION = "&cYou do not have permission to execute this command";

}

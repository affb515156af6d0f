/*
 * Runs end-to-end checks of the plugin on a 1.21.4 test server that starts with the default files.
 * Each test feeds command lines through run and checks the printed output, or reads the SQLite
 * table directly. All tests share one server and one database, so each test uses its own player
 * names. Only the stop test has an explicit order, which places it last. A player's progress is
 * read as the JSON stored in uo_players.progress.
 */
package pl.draderix.neptune.unlockableores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The jobs on a 1.21 server with the shipped config, goals_gui.yml and SQLite. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DefaultServerTest extends StandInTest {

    /**
     * The help output is expected to end with this usage line, both from the console and after
     * unknown arguments.
     */
    static final String USAGE = "/uo [reload | view <player>]";

    @BeforeAll
    static void startServer() throws Exception {
        // No files are written before the start, so the plugin itself writes its shipped
        // config.yml, messages.yml and goals_gui.yml.
        start("1.21.4");
    }

    static String progress(String player) throws Exception {
        // Returns the progress JSON of the player's row, looked up by the UUID that
        // Server.uniqueId gives for the name, or null when there is no row.
        return query(SQLITE, "SELECT progress FROM uo_players WHERE playerUniqueId='" + Server.uniqueId(player) + "'");
    }

    @Test
    void enableWritesFilesTableAndMetricsConfig() throws Exception {
        assertTrue(Files.exists(DATA.resolve("messages.yml")) && Files.exists(DATA.resolve("goals_gui.yml")));
        String config = Files.readString(DATA.resolve("config.yml"));
        // Checks three shipped defaults, and prints the whole file when the check fails.
        assertTrue(config.contains("auto-save-interval: 300") && config.contains("ignore-silktouch: true") && config.contains("unlocked-sound: ENTITY_PLAYER_LEVELUP"), config);
        assertEquals("uo_players", query(SQLITE, "SELECT name FROM sqlite_master WHERE type='table' AND name='uo_players'"));
        // bStats keeps its own config under plugins/bStats, which must be disabled and must hold a
        // serverUuid entry.
        String bStats = Files.readString(Path.of("plugins", "bStats", "config.yml"));
        assertTrue(bStats.contains("enabled: false") && bStats.contains("serverUuid:"), bStats);
    }

    @Test
    void joinCreatesRowAndLoadsStoredProgressAddingUpInAnyCase() throws Exception {
        run("join Steve");
        assertEquals("Steve", query(SQLITE, "SELECT playerName FROM uo_players WHERE playerUniqueId='" + Server.uniqueId("Steve") + "'"));
        // A new player's row starts with empty statistics and unlocked lists.
        assertEquals("{\"statistics\":[],\"unlocked\":[]}", progress("Steve"));

        run("join Back", "quit Back");
        // Stores progress while Back is offline, with the material name in lower case. Rejoining
        // must load it regardless of case, so one COAL_ORE break makes 3 + 1 = 4 of the 5 needed.
        query(SQLITE, "UPDATE uo_players SET progress='{\"statistics\":[{\"name\":\"coal_ore\",\"amount\":3}],\"unlocked\":[]}' WHERE playerName='Back'");
        String out = run("join Back", "break Back COAL_ORE", "cmd Back uo");
        assertTrue(out.contains("§7Coal Ore§8: §e4§8/§e5"), out);
    }

    @Test
    void lockedGoalBlockIsCancelledUnlessBypassedOrNotSurvival() {
        // Gold Ore is still locked for a new player in survival, so the break is cancelled and a
        // message is sent.
        assertEquals("[Miner] §7You cannot mine §6Gold Ore. You need to unlock it from §e/ores§7.\n[Miner] breaks GOLD_ORE: cancelled",
                run("join Miner", "break Miner GOLD_ORE"));
        // The per-goal permission unlockableores.bypass.diamond lets the locked break through.
        assertEquals("[Vip] breaks DIAMOND_ORE: allowed", run("join Vip unlockableores.bypass.diamond", "break Vip DIAMOND_ORE"));
        // In creative mode the locked iron ore break is allowed.
        assertEquals("[Miner] breaks IRON_ORE: allowed", run("gamemode Miner CREATIVE", "break Miner IRON_ORE"));
    }

    @Test
    void breaksCountUntilTheGoalUnlocksButSilkTouchOrAnotherPluginsCancelDoesNot() {
        // With silk touch, the five breaks are not counted, so nothing unlocks.
        run("join Digger", "hold Digger DIAMOND_PICKAXE SILK_TOUCH");
        assertFalse(run(breaks("Digger", "COAL_ORE", 5)).contains("Unlocked"));
        // protect on makes another listener cancel the break, and a cancelled break must not count
        // either. Only the next five plain breaks reach the goal of 5.
        run("hold Digger DIAMOND_PICKAXE", "protect on", "break Digger COAL_ORE", "protect off");
        String out = run(breaks("Digger", "COAL_ORE", 5));
        // On the fifth break, the unlock message and the sound come before the break result.
        assertTrue(out.endsWith("[Digger] §6You have Unlocked Iron Ore§6 Congratulations!\n[Digger] hears ENTITY_PLAYER_LEVELUP\n[Digger] breaks COAL_ORE: allowed"), out);
        assertEquals("[Digger] breaks IRON_ORE: allowed", run("break Digger IRON_ORE"));
        // The placeholder is filled with the number of unlocked goals, 1, and the text around it
        // is kept.
        assertEquals("[papi] 1 of 3", run("papi Digger %unlockableores_unlocked% of 3"));
    }

    @Test
    void guiShowsEachGoalWithTickOrCrossAndCappedProgress() {
        run("join Viewer");
        // Six breaks pass Iron Ore's 5, yet the GUI shows 5/5, so shown progress is capped at the
        // requirement. Gold Ore needs 10, so it shows the full 6.
        run(breaks("Viewer", "COAL_ORE", 6));
        String out = run("cmd Viewer uo");
        // The three default goals sit in slots 11, 13 and 15 of a 27-slot page: a tick marks
        // unlocked Iron Ore and a cross marks locked Gold Ore.
        assertTrue(out.startsWith("[Viewer] opens \"§8Unlockable Ores §7(1/1)\" (27 slots)\n"
                + "  slot 11: IRON_ORE \"§fIron Ore\" | §7Unlocked: §a§l✓ | §7Progress: |  | §7Coal Ore§8: §e5§8/§e5 | \n"
                + "  slot 13: GOLD_ORE \"§6Gold Ore\" | §7Unlocked: §c§l✖ | §7Progress: |  | §7Coal Ore§8: §e6§8/§e10 | §7Iron Ore§8: §e0§8/§e5 | \n"
                + "  slot 15: DIAMOND_ORE"), out);
        // A click in the GUI, a click in the player's own bottom inventory and a drag are all
        // cancelled.
        assertEquals("[Viewer] clicks 11: cancelled\n[Viewer] clicks 2: cancelled\n[Viewer] drags 11 12: cancelled",
                run("click Viewer 11", "click Viewer 2 bottom", "drag Viewer 11 12"));
    }

    @Test
    void helpFromTheConsoleAndForUnknownArguments() {
        // From the console, /uo with no arguments prints the help instead of opening a GUI.
        String help = run("cmd console uo");
        assertTrue(help.startsWith("[console] §9--------------§6UnlockableOres§9--------------\n[console] §8/§7uo §8- §bOpens your progress"), help);
        assertTrue(help.endsWith(USAGE));
        run("join Lost");
        // Unknown arguments from a player also fall back to the help.
        String out = run("cmd Lost uo what is this");
        assertTrue(out.contains("[Lost] §8/§7uo reload §8- §bReloads config") && out.endsWith(USAGE), out);
    }

    @Test
    void reloadReadsFilesAgainAndCountsABreakOnce() throws Exception {
        // The guest has no reload permission, so reload is refused.
        assertEquals("[Guest] §cYou do not have permission to execute this command", run("join Guest", "cmd Guest uo reload"));
        // Changes the success text in messages.yml, so seeing the new text proves that reload
        // reads the file again.
        Files.writeString(DATA.resolve("messages.yml"), Files.readString(DATA.resolve("messages.yml")).replace("Successfully reloaded config", "Read again"));
        assertTrue(run("cmd console uo reload").endsWith("[console] §6Read again"));
        // After a reload, one break must show as 1, not 2, so reloading does not leave the break
        // counted twice.
        run("join Admin unlockableores.admin.reload", "cmd Admin uo reload", "break Admin COAL_ORE");
        assertTrue(run("cmd Admin uo").contains("§7Coal Ore§8: §e1§8/§e5"));
    }

    @Test
    void viewFindsPlayersOnlineOrInTheDatabase() {
        // Target stays online with one break. Gone quits after two breaks, so its progress exists
        // only in the database.
        run("join Watcher unlockableores.admin.view", "join Target", "break Target COAL_ORE", "join Gone", "break Gone COAL_ORE", "break Gone COAL_ORE", "quit Gone");
        assertTrue(run("cmd Watcher uo view Target").contains("§7Coal Ore§8: §e1§8/§e5"));
        assertTrue(run("cmd Watcher uo view Gone").contains("§7Coal Ore§8: §e2§8/§e5"));
        // An unknown name gets the error line followed by the usage line.
        assertEquals("[Watcher] §cNo such player found with the given nickname§8: §fNobody\n" + USAGE, run("cmd Watcher uo view Nobody"));
        // view is refused from the console.
        assertEquals("[console] §cCommand for players only!", run("cmd console uo view Target"));
        assertEquals("[Target] §cYou do not have permission to execute this command", run("cmd Target uo view Watcher"));
    }

    @Test
    void quitAndAutoSaveStoreProgress() throws Exception {
        // Quitting saves at once, and the material is stored in upper case as COAL_ORE.
        run("join Leaver", "break Leaver COAL_ORE", "quit Leaver");
        assertTrue(progress("Leaver").contains("{\"name\":\"COAL_ORE\",\"amount\":1}"));
        run("join Stayer", "break Stayer COAL_ORE", "break Stayer COAL_ORE");
        // Until a quit or an auto-save, breaks stay in memory and the row keeps its empty
        // progress.
        assertEquals("{\"statistics\":[],\"unlocked\":[]}", progress("Stayer"));
        // 6000 ticks at 20 per second make the 300-second auto-save interval, after which the row
        // holds both breaks.
        run("tick 6000");
        assertTrue(progress("Stayer").contains("{\"name\":\"COAL_ORE\",\"amount\":2}"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void disableSavesAndDisconnects() throws Exception {
        run("join Last", "break Last COAL_ORE");
        assertTrue(run("stop").contains("[UnlockableOres] INFO: SQLite Successfully disconnected from the database"));
        assertTrue(progress("Last").contains("{\"name\":\"COAL_ORE\",\"amount\":1}"));
    }
}

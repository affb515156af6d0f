/*
 * Checks how the plugin applies non-default settings on a 1.21.4 server whose config.yml is CONFIG
 * followed by GOALS. Tests share the server and its players. The ordered last test writes CONFIG
 * alone to show what a config without goals does.
 */
package pl.draderix.neptune.unlockableores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A config.yml that sets every setting, names goals in lower case and an unknown material and database type. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest extends StandInTest {

    /**
     * NOSQL is not a supported type, so SQLite is used. The interval of 1 means a save every 20
     * ticks. Silk touch breaks count, logging and the reset after an unlock are on, and the sound
     * name is not a valid sound.
     */
    static final String CONFIG = """
            Database:
              type: NOSQL
            auto-save-interval: 1
            reset-dug-blocks-after-unlock: true
            ignore-silktouch: false
            logs: true
            unlocked-sound: NO_SUCH_SOUND
            """;
    /**
     * Iron Ore needs 2 coal and 1 stone, and Gold Ore needs 1 coal and 2 stone. Keys in lower case
     * must still load, and mythril_ore is not a material, so it is skipped.
     */
    static final String GOALS = """
            goals:
              iron_ore:
                goal-id: 1
                requirements:
                  coal_ore: 2
                  STONE: 1
              gold_ore:
                goal-id: 4
                requirements:
                  coal_ore: 1
                  STONE: 2
              mythril_ore:
                goal-id: 2
                requirements:
                  STONE: 1
            """;

    @BeforeAll
    static void startServer() throws Exception {
        start("1.21.4", "config.yml", CONFIG + GOALS);
    }

    @Test
    void goalsLoadInAnyCaseSkippingUnknownMaterialsAndDatabaseTypes() {
        // Reload prints the loading warnings and goal lines again, so the test can read them
        // without a restart.
        String out = run("cmd console uo reload");
        assertTrue(out.contains("[UnlockableOres] WARNING: Not valid or not supported database type: NOSQL, SQLite used"), out);
        assertTrue(out.contains("[UnlockableOres] WARNING: Material is not supported or is incorrect: mythril_ore"), out);
        // Requirements: 2 counts the two requirement entries of iron_ore.
        assertTrue(out.contains("[UnlockableOres] INFO: Loaded Goal: IRON_ORE, Requirements: 2"), out);
        // The lower-case key still locks IRON_ORE.
        assertTrue(run("join Lower", "break Lower IRON_ORE").endsWith("[Lower] breaks IRON_ORE: cancelled"));
    }

    @Test
    void bothRequirementsUnlockThenCountsAndSharedDoneRequirementsResetAndAnInvalidSoundFallsBack() {
        // Silk touch is held, but ignore-silktouch is false, so these breaks still count.
        run("join Sam", "hold Sam DIAMOND_PICKAXE SILK_TOUCH");
        String coal = run(breaks("Sam", "COAL_ORE", 2));
        // With logs on, each break logs the player's statistics JSON.
        assertTrue(coal.contains("[UnlockableOres] INFO: Player: Sam Statistics: {\"statistics\":[{\"name\":\"COAL_ORE\",\"amount\":2}]"), coal);
        assertFalse(coal.contains("Unlocked"));
        // The stone break completes both requirements of Iron Ore. The invalid sound triggers a
        // warning, and the level-up sound plays instead.
        String stone = run("break Sam STONE");
        assertTrue(stone.contains("[Sam] §6You have Unlocked Iron Ore§6 Congratulations!\n[UnlockableOres] WARNING: Invalid Sound: NO_SUCH_SOUND"), stone);
        assertTrue(stone.contains("[Sam] hears ENTITY_PLAYER_LEVELUP"), stone);
        String gui = run("cmd Sam uo");
        // After the unlock, the counts of the goal's requirements reset to 0.
        assertTrue(gui.contains("§a§l✓") && gui.contains("§7Coal Ore§8: §e0§8/§e2 | §7Stone§8: §e0§8/§e1"), gui);
        // Stone now counts from 0, so two stone breaks reach Gold Ore's 2. Coal is 0 of 1 because
        // it was reset with Iron Ore, so Gold Ore unlocks only on the next coal break.
        assertFalse(run(breaks("Sam", "STONE", 2)).contains("Unlocked"));
        assertTrue(run("break Sam COAL_ORE").contains("[Sam] §6You have Unlocked Gold Ore"));
    }

    @Test
    void autoSaveRunsEverySetInterval() {
        // With a 1-second interval, the output of the second 20 ticks must be exactly one save
        // message.
        run("join Saver", "tick 20");
        assertEquals("[UnlockableOres] INFO: Auto Save Performed", run("tick 20"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void configWithoutGoalsDisablesThePlugin() throws Exception {
        // Runs last; CONFIG alone has no goals section.
        Files.writeString(DATA.resolve("config.yml"), CONFIG);
        assertTrue(run("cmd console uo reload").contains("[UnlockableOres] WARNING: Goals not found in config.yml"));
        // Lower's break, locked in the first test, now goes through because the plugin is
        // disabled.
        assertEquals("[Lower] breaks IRON_ORE: allowed", run("break Lower IRON_ORE"));
    }
}

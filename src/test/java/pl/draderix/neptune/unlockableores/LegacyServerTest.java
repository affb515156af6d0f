/*
 * Checks behavior on a 1.8.8 server whose goals_gui.yml is TWO_PAGES. The tests share the server
 * and the players Clicker and Old until the ordered last test quits both players and stops the
 * server.
 */
package pl.draderix.neptune.unlockableores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A 1.8 server with a two-page goals_gui.yml: page arrows, the first %progress% of a line, the old sound. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LegacyServerTest extends StandInTest {

    @BeforeAll
    static void startServer() throws Exception {
        start("1.8.8", "goals_gui.yml", TWO_PAGES);
    }

    @Test
    void arrowsOpenThePreviousAndNextPage() {
        run("join Clicker");
        String first = run("cmd Clicker uo");
        // The title fills %pages% with the page count, 2. In the lore only the first %progress% is
        // expanded, into the requirement lines, and the second one stays literal. On this version
        // the arrows in slots 18 and 26 are skull items with damage 3 and named owners.
        assertTrue(first.startsWith("[Clicker] opens \"§8Ores 2\" (27 slots)\n  slot 11: IRON_ORE \"§fIron Ore\" | §7A  | Coal Ore: 0 / 5 |  B %progress%\n"
                + "  slot 18: SKULL_ITEM:3 \"§c§l←\" [owner MHF_ArrowLeft]\n  slot 26: SKULL_ITEM:3 \"§2§l→\" [owner MHF_ArrowRight]"), first);
        // The left arrow on the first page only cancels the click.
        assertEquals("[Clicker] clicks 18: cancelled", run("click Clicker 18"));
        // The right arrow opens page 2, which has 18 slots.
        assertTrue(run("click Clicker 26").startsWith("[Clicker] opens \"§8More ores\" (18 slots)\n  slot 4: DIAMOND_ORE"));
        // On the last page, slot 17 opens no page, whether the click lands in the GUI or in the
        // bottom inventory.
        assertEquals("[Clicker] clicks 17: cancelled", run("click Clicker 17"));
        assertEquals("[Clicker] clicks 17: cancelled", run("click Clicker 17 bottom"));
        // Slot 9 is the bottom-left slot of 18 (18 - 9), like slot 18 of 27 on page 1, and it
        // returns to the first page.
        assertTrue(run("click Clicker 9").startsWith("[Clicker] opens \"§8Ores 2\""));
    }

    @Test
    void unlockPlaysTheLevelUpSoundOfThisVersion() {
        run("join Old");
        // Five coal breaks meet the goal of 5, and the unlock plays Sound.LEVEL_UP.
        assertTrue(run(breaks("Old", "COAL_ORE", 5)).contains("[Old] hears LEVEL_UP"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopWithNobodyOnlineDisconnects() {
        // Quits both remaining players first, so the stop runs with nobody online.
        run("quit Clicker", "quit Old");
        assertTrue(run("stop").contains("[UnlockableOres] INFO: SQLite Successfully disconnected from the database"));
    }
}

/*
 * Runs the plugin on a 1.20.6 server that stores progress in MySQL or MariaDB. The setup drops the
 * table so each run starts empty, then rewrites the shipped config.yml for the MYSQL type and the
 * connection details from the environment. It then starts the server with that config and
 * TWO_PAGES, and queries the same database directly to check the stored rows.
 */
package pl.draderix.neptune.unlockableores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A 1.20 server storing progress in the MySQL or MariaDB server that MYSQL_HOST, MYSQL_PORT,
 * MYSQL_USER, MYSQL_PASSWORD and MYSQL_DATABASE name (127.0.0.1:3306, root, no password, test).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MySqlServerTest extends StandInTest {

    static String env(String name, String def) {
        // Reads an environment variable, or returns def when it is unset.
        return System.getenv().getOrDefault(name, def);
    }

    static final String HOST = env("MYSQL_HOST", "127.0.0.1"), PORT = env("MYSQL_PORT", "3306"), DATABASE = env("MYSQL_DATABASE", "test");
    /**
     * The tests' own queries use this JDBC URL, which carries the user and the password in its
     * query string.
     */
    static final String URL = "jdbc:mysql://" + HOST + ":" + PORT + "/" + DATABASE + "?user=" + env("MYSQL_USER", "root") + "&password=" + env("MYSQL_PASSWORD", "");

    @BeforeAll
    static void startServer() throws Exception {
        query(URL, "DROP TABLE IF EXISTS uo_players");
        // Each replace targets one default line of the shipped config.yml. If that default
        // changes, the replace does nothing and the plugin keeps the default.
        String config = new String(MySqlServerTest.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8)
                .replace("type: SQLITE", "type: MYSQL").replace("host: localhost", "host: " + HOST).replace("port: 3306", "port: " + PORT)
                .replace("username: root", "username: " + env("MYSQL_USER", "root")).replace("password: ''", "password: '" + env("MYSQL_PASSWORD", "") + "'")
                .replace("database: unlockableores", "database: " + DATABASE);
        // TWO_PAGES places arrows in slots 18 and 26 of page 1, and the view check reads them.
        start("1.20.6", "config.yml", config, "goals_gui.yml", TWO_PAGES);
    }

    static String progress(String player) throws Exception {
        return query(URL, "SELECT progress FROM uo_players WHERE playerUniqueId='" + Server.uniqueId(player) + "'");
    }

    @Test
    void joinQuitAutoSaveAndViewGoThroughTheDatabase() throws Exception {
        run("join Steve", "break Steve COAL_ORE");
        // Joining inserts the row at once.
        assertEquals("Steve", query(URL, "SELECT playerName FROM uo_players WHERE playerUniqueId='" + Server.uniqueId("Steve") + "'"));
        // The auto-save after 6000 ticks writes the first break.
        run("tick 6000");
        assertTrue(progress("Steve").contains("\"amount\":1"));
        // Quitting saves the second break.
        run("break Steve COAL_ORE", "quit Steve");
        assertTrue(progress("Steve").contains("\"amount\":2"));
        // Steve is offline, so view must load his progress from the database.
        String view = run("join Alex unlockableores.admin.view", "cmd Alex uo view Steve");
        assertTrue(view.contains("| Coal Ore: 2 / 5 |"), view);
        // On 1.20 the arrow is a PLAYER_HEAD carrying a base64 texture instead of an owner name.
        assertTrue(view.contains("  slot 26: PLAYER_HEAD \"§2§l→\" [texture eyJ0ZXh0dXJlcyI6"), view);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void disableSavesAndDisconnects() throws Exception {
        // Runs last: stop must save Dana's unsaved break and log the MySQL disconnect.
        run("join Dana", "break Dana COAL_ORE");
        assertTrue(run("stop").contains("[UnlockableOres] INFO: MySQL Successfully disconnected from the database"));
        assertTrue(progress("Dana").contains("\"amount\":1"));
    }
}

package pl.draderix.neptune.unlockableores;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;

/**
 * Runs the plugin on the stand-in server, one server per test class (surefire forks a JVM per
 * class), in a fresh plugins/ folder under target/server.
 */
abstract class StandInTest {

    static final Path DATA = Path.of("plugins", "UnlockableOres");
    /**
     * The tests read the same SQLite file the plugin writes.
     */
    static final String SQLITE = "jdbc:sqlite:" + DATA.resolve("database.db");
    static Server server;
    /**
     * Each %progress% line holds it twice, and only the first is filled.
     */
    static final String TWO_PAGES = """
            pages:
              1:
                title: '&8Ores %pages%'
                size: 27
                slots:
                  11:
                    goal-id: 1
                    display-name: '&fIron Ore'
                    lore: ['&7A %progress% B %progress%']
              2:
                title: '&8More ores'
                size: 18
                slots:
                  4:
                    goal-id: 3
                    display-name: '&bDiamond Ore'
                    lore: ['%progress%']
            """;

    /** Files are given as name and content pairs, written to the data folder before the start. */
    static void start(String version, String... files) throws IOException {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                // Deepest paths first, so files are deleted before their folders; failed deletes
                // are ignored.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(DATA);
        // An odd count leaves the last name without content and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) Files.writeString(DATA.resolve(files[i]), files[i + 1]);
        System.setProperty("standin.version", version);
        server = Server.start();
    }

    /** Feeds the input lines and returns what the server printed meanwhile, a line each. */
    static String run(String... lines) {
        List<String> output = new ArrayList<>();
        // The output of each line, in order.
        for (String line : lines) output.addAll(server.handle(line));
        return String.join("\n", output);
    }

    static String query(String url, String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement()) {
            // A statement without a result set, such as UPDATE or DROP, gives null.
            if (!statement.execute(sql)) return null;
            ResultSet result = statement.getResultSet();
            // Only the first column of the first row; no row gives null.
            return result.next() ? result.getString(1) : null;
        }
    }

    static String[] breaks(String player, String material, int times) {
        // One line per break: breaks("A", "STONE", 2) gives "break A STONE" twice.
        return Stream.generate(() -> "break " + player + " " + material).limit(times).toArray(String[]::new);
    }
}

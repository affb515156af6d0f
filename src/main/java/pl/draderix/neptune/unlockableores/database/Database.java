/*
 * Abstract storage layer for per-player progress rows in the uo_players table, where progress is
 * kept as a JSON string that Main.GSON produces from a StatisticsData object. Subclasses supply
 * connection handling, the raw query primitives (executeUpdate, both execute forms, objectExists)
 * and the name, UUID and progress lookups. The shared methods playerExists, updateStatistics and
 * createPlayer are built only on those primitives, so they work the same on any backend.
 * setParameters and logError are helpers for the subclasses' query code.
 */
package pl.draderix.neptune.unlockableores.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.database.enums.DatabaseType;
import pl.draderix.neptune.unlockableores.resources.StatisticsData;

public abstract class Database {
    private final DatabaseType type;
    /**
     * Taken from Main.getInstance() while the object is constructed, so a subclass must be created
     * only after the plugin's main instance exists.
     */
    protected final Plugin plugin = Main.getInstance();

    public Database(DatabaseType type) {
        this.type = type;
    }

    public abstract void connect() throws SQLException;

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract Connection getConnection();

    public abstract int executeUpdate(String query, Object... params) throws SQLException;

    public abstract boolean execute(String query, Object... params) throws SQLException;

    public abstract boolean execute(String query) throws SQLException;

    public abstract boolean objectExists(String query) throws SQLException;

    protected void logError(String method, String query, SQLException ex) {
        plugin.getLogger().log(Level.SEVERE, String.format("Error in %s: query='%s', error='%s'%n", method, query, ex.getMessage()));
    }

    /**
     * JDBC placeholders are 1-based, so params[0] binds the first ?; for example two params fill
     * positions 1 and 2. setObject leaves the SQL type to the driver.
     */
    protected void setParameters(PreparedStatement statement, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
    }

    public abstract void createTables() throws SQLException;

    public abstract UUID getPlayerUniqueId(String playerName);

    public abstract String getPlayerName(UUID uuid);

    /**
     * True when the query returns at least one row; an SQLException is reported as false, the same
     * as a missing player.
     */
    public boolean playerExists(UUID playerUniqueId) {
        try {
            return objectExists(String.format("SELECT * FROM uo_players WHERE playerUniqueId='%s'", playerUniqueId.toString()));
        } catch (SQLException ignored) {
            return false;
        }
    }

    /**
     * Overwrites the JSON of an existing row; if no row has this UUID, zero rows change and
     * nothing is reported. Errors are logged and not rethrown.
     */
    public void updateStatistics(UUID playerUniqueId, String json) {
        try {
            executeUpdate("UPDATE uo_players SET progress=? WHERE playerUniqueId=?", json, playerUniqueId.toString());
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.WARNING, "Error when updating player progress: ", ex);
        }
    }

    /**
     * Inserts a default StatisticsData and returns that same instance, so the caller can use it
     * without loading it back. It returns null if the insert fails. No existence check is made
     * here, so a second call inserts another row for the same UUID.
     */
    public StatisticsData createPlayer(UUID uuid, String name) {
        try {
            StatisticsData data = new StatisticsData();
            String jsonProgress = Main.GSON.toJson(data);
            executeUpdate("INSERT INTO uo_players(playerUniqueId, playerName, progress) VALUES (?,?,?)", uuid.toString(), name, jsonProgress);
            return data;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.WARNING, "Error when creating player progress: ", ex);
            return null;
        }
    }

    public abstract StatisticsData loadPlayer(UUID uuid);
}

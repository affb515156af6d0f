/*
 * Stores and reads player progress in a local SQLite file through a single JDBC connection held by
 * this object. Callers must run connect before any other call, since every query method uses
 * getConnection and the connection is only assigned there. The execute and update methods log each
 * SQLException with the method's label and then rethrow it, while the player lookups log it and
 * return null. Player progress lives in the uo_players table as a JSON column, which loadPlayer
 * turns into StatisticsData through Main.GSON.
 */
package pl.draderix.neptune.unlockableores.database.sqlite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.logging.Level;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.database.Database;
import pl.draderix.neptune.unlockableores.database.enums.DatabaseType;
import pl.draderix.neptune.unlockableores.resources.StatisticsData;

public class SQLite extends Database {

    /**
     * Base name of the database file, without the .db extension that connect appends.
     */
    private final String fileName;
    private Connection connection;

    public SQLite(String databaseName) {
        super(DatabaseType.SQLITE);
        this.fileName = databaseName;
    }

    @Override
    public void connect() throws SQLException {
        try {
            // Loads the SQLite JDBC driver class so DriverManager can resolve the jdbc:sqlite URL;
            // if the driver is absent, the checked exception becomes an IllegalStateException.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException ex){
            throw  new IllegalStateException("Failed to load SQLite JDBC class", ex);
        }

        // The path is relative to the server's working directory: for a plugin named X and
        // databaseName "data" the file is plugins/X/data.db.
        connection = DriverManager.getConnection("jdbc:sqlite:plugins/" + plugin.getName() + "/" + fileName + ".db");
    }

    @Override
    public void disconnect() {
        try {
            // Closes only a connection that exists and is still open, so calling disconnect before
            // connect or twice does nothing.
            if(connection != null && !connection.isClosed()) {
                connection.close();
                plugin.getLogger().info("SQLite Successfully disconnected from the database");
            }
        } catch(SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error during SQL operation: ", ex);
        }
    }

    @Override
    public boolean isConnected() {
        // Reports true as soon as connect has assigned a connection object.
        return connection != null;
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public int executeUpdate(String query, Object... params) throws SQLException {
        // Try-with-resources closes the statement on both success and failure; the return value is
        // the count of rows changed.
        try(PreparedStatement statement = getConnection().prepareStatement(query)) {
            setParameters(statement, params);
            return statement.executeUpdate();
        } catch(SQLException ex) {
            logError("executeUpdate", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean execute(String query, Object... params) throws SQLException {
        // Parameters are bound in order by setParameters, so the number of params must match the ?
        // placeholders in query.
        try(PreparedStatement statement = getConnection().prepareStatement(query)) {
            setParameters(statement, params);
            return statement.execute();
        } catch(SQLException ex) {
            logError("execute", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean execute(String query) throws SQLException {
        // Overload for SQL with no placeholders, run through a plain Statement instead of a
        // prepared one.
        try(Statement statement = getConnection().createStatement()) {
            return statement.execute(query);
        } catch(SQLException ex) {
            logError("execute", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean objectExists(String query) throws SQLException {
        try (Statement statement = getConnection().createStatement();
             ResultSet resultSet = statement.executeQuery(query)) {

            // True when the query returns at least one row; the query is run exactly as given,
            // with no binding.
            return resultSet.next();
        } catch (SQLException ex) {
            logError("objectExists", query, ex);
            throw ex;
        }
    }

    @Override
    public void createTables() throws SQLException {
        try {
            // IF NOT EXISTS makes this step harmless on every startup once the table exists.
            final boolean result = execute("CREATE TABLE IF NOT EXISTS uo_players(id INTEGER PRIMARY KEY AUTOINCREMENT, playerUniqueId VARCHAR(36), playerName TEXT(32), progress JSON)");

            if(result) plugin.getLogger().info("Table 'uo_players' created successfully.");
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE,"Failed to create 'uo_players' table: ", ex);

            // A failed table creation disables the plugin before the exception is rethrown to the
            // caller.
            plugin.getServer().getPluginManager().disablePlugin(plugin);

            throw ex;
        }
    }

    @Override
    public String getPlayerName(UUID playerUniqueId) {
        try (PreparedStatement statement = getConnection().prepareStatement("SELECT playerName FROM uo_players WHERE playerUniqueId=?")) {
            statement.setString(1, playerUniqueId.toString());
            final ResultSet resultSet = statement.executeQuery();

            // Only the first matching row is read; null means no row for this UUID.
            if (resultSet.next()) {
                return resultSet.getString("playerName");
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error getting playerName from database: ", ex);
            return null;
        }
    }

    @Override
    public StatisticsData loadPlayer(UUID playerUniqueId) {
        try (PreparedStatement statement = getConnection().prepareStatement("SELECT * FROM uo_players WHERE playerUniqueId=?")) {
            // The UUID is matched in its string form, the same form getPlayerName binds with
            // setString.
            setParameters(statement, playerUniqueId.toString());

            final ResultSet resultSet = statement.executeQuery();

            // No stored row yields null rather than an empty StatisticsData.
            if (!resultSet.next()) return null;

            final String json = resultSet.getString("progress");

            return Main.GSON.fromJson(json, StatisticsData.class);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error loading player progress from database: ", ex);
            return null;
        }

    }

    @Override
    public UUID getPlayerUniqueId(String playerName) {
        // Matches playerName by SQL equality and returns the UUID of the first matching row.
        try (PreparedStatement statement = getConnection().prepareStatement("SELECT playerUniqueId FROM uo_players WHERE playerName=?")) {
            statement.setString(1, playerName);

            final ResultSet resultSet = statement.executeQuery();

            if (resultSet.next()) {
                return UUID.fromString(resultSet.getString("playerUniqueId"));
            }

            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error getting playerUniqueId from database", ex);
            return null;
        }
    }

}

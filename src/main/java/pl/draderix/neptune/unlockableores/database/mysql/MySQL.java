/*
 * Database backend for a MySQL server, reached through a HikariCP connection pool. connect only
 * configures the pool. Each query method borrows a connection with try-with-resources, so it goes
 * back to the pool when the method exits. The generic query helpers log the failing SQL with
 * logError and rethrow it, while the player lookups log the error and return null. connect must be
 * called before any query method, because getConnection dereferences the pool.
 */
package pl.draderix.neptune.unlockableores.database.mysql;

import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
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

public class MySQL extends Database {
    private final String host;
    private final int port;
    private final String username;
    private final String password;
    private final String database;
    /**
     * Null until connect runs; isConnected checks that it is both non-null and not closed.
     */
    private HikariDataSource dataSource;

    public MySQL(String host, int port, String username, String password, String database) {
        super(DatabaseType.MYSQL);
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.database = database;
    }

    @Override
    public void connect() throws SQLException {
        // A pool created with the no-arg constructor starts on its first getConnection, so no
        // server contact happens here and connection errors show up at the first query.
        dataSource = new HikariDataSource();
        dataSource.setPoolName(plugin.getName() + "MySQLPool");
        dataSource.setDriverClassName("com.mysql.cj.jdbc.Driver");
        dataSource.setJdbcUrl("jdbc:mysql://" + host + ":" + port + "/" + database);
        dataSource.setConnectionTestQuery("SELECT 1");
        dataSource.setUsername(username);
        dataSource.setPassword(password);
        // Pooled connections are retired after 60000 ms, which is one minute.
        dataSource.setMaxLifetime(60000);
        // At most 50 connections can be open at once.
        dataSource.setMaximumPoolSize(50);
    }

    @Override
    public void disconnect() {
        // This guard lets disconnect be called before connect, or twice, without touching a null
        // or already closed pool.
        if (isConnected()) {
            dataSource.close();

            plugin.getLogger().info("MySQL Successfully disconnected from the database");
        }
    }

    @Override
    public boolean isConnected() {
        return dataSource != null && !dataSource.isClosed();
    }

    @Override
    public Connection getConnection() {
        try {
            return dataSource.getConnection();
        } catch (SQLException ex) {
            // The checked exception becomes an unchecked one carrying the original's text. It is
            // therefore not caught by the SQLException handlers in the query methods.
            throw new RuntimeException("Connection error: " + ex);
        }
    }

    @Override
    public int executeUpdate(String query, Object... params) throws SQLException {
        // The statement and then the connection close on exit, in reverse order, which returns the
        // connection to the pool.
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            setParameters(statement, params);
            // Returns the number of rows the statement changed.
            return statement.executeUpdate();
        } catch (SQLException ex) {
            logError("executeUpdate", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean execute(String query, Object... params) throws SQLException {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            setParameters(statement, params);
            // True when the first result is a ResultSet, false for an update count or no result.
            return statement.execute();
        } catch (SQLException ex) {
            logError("execute", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean execute(String query) throws SQLException {
        try (Connection connection = getConnection();
             Statement statement = connection.createStatement()) {
            return statement.execute(query);
        } catch (SQLException ex) {
            logError("execute", query, ex);
            throw ex;
        }
    }

    @Override
    public boolean objectExists(String query) throws SQLException {
        try (Connection connection = getConnection();
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(query)) {
            // True when the query matches at least one row; the ResultSet is closed along with the
            // statement.
            return resultSet.next();
        } catch (SQLException ex) {
            logError("objectExists", query, ex);
            throw ex;
        }
    }

    @Override
    public void createTables() throws SQLException {
        try {
            try {
                // IF NOT EXISTS makes this harmless on every startup after the first.
                boolean result = execute("CREATE TABLE IF NOT EXISTS uo_players("
                        + "id INTEGER PRIMARY KEY AUTO_INCREMENT, "
                        + "playerUniqueId VARCHAR(36), "
                        + "playerName TEXT(32), "
                        + "progress JSON"
                        + ")");
                if (result) {
                    plugin.getLogger().info("Table 'uo_players' created successfully.");
                }
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, "Failed to create 'uo_players' table: ", ex);
                throw ex;
            }
        } catch (SQLException ex) {
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            throw ex;
        }
    }

    @Override
    public String getPlayerName(UUID playerUniqueId) {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT playerName FROM uo_players WHERE playerUniqueId=?")) {
            statement.setString(1, playerUniqueId.toString());
            // This ResultSet is not in the resource list; it closes together with its statement.
            ResultSet resultSet = statement.executeQuery();
            // Only the first matching row is read. A UUID with no row gives null.
            if (resultSet.next()) {
                return resultSet.getString("playerName");
            } else {
                return null;
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error getting playerName from database", ex);
            return null;
        }
    }

    @Override
    public StatisticsData loadPlayer(UUID playerUniqueId) {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT * FROM uo_players WHERE playerUniqueId=?")) {
            setParameters(statement, playerUniqueId.toString());
            ResultSet resultSet = statement.executeQuery();
            // The loop returns on its first pass, so it acts as an if: the first row's progress
            // JSON is parsed, and no row gives null. A NULL progress column also yields null from
            // Gson.
            while (resultSet.next()) {
                String json = resultSet.getString("progress");
                return Main.GSON.fromJson(json, StatisticsData.class);
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error loading player progress from database: ", ex);
            return null;
        }
    }

    @Override
    public UUID getPlayerUniqueId(String playerName) {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT playerUniqueId FROM uo_players WHERE playerName=?")) {
            // If several rows share this name, only the first one returned is used.
            statement.setString(1, playerName);
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                // UUID.fromString throws IllegalArgumentException for malformed stored text, and
                // that exception is not caught here.
                return UUID.fromString(resultSet.getString("playerUniqueId"));
            }
            return null;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error getting playerUniqueId from database", ex);
            return null;
        }
    }
}

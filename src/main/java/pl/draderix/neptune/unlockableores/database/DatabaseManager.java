/*
 * Builds the plugin's single active Database from the "Database" section of the config and exposes
 * it through a static instance. The constructor registers itself, reads the config (writing
 * defaults if the section is absent), opens the SQLite or MySQL backend and then creates tables. A
 * table-creation failure becomes a RuntimeException. loadConfig has to run before the backend
 * switch because it fills dbType and the MySQL credentials. Other code reaches the backend through
 * getInstance().getCurrentConnection().
 */
package pl.draderix.neptune.unlockableores.database;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import pl.draderix.neptune.unlockableores.Main;
import pl.draderix.neptune.unlockableores.database.enums.DatabaseType;
import pl.draderix.neptune.unlockableores.database.mysql.MySQL;
import pl.draderix.neptune.unlockableores.database.sqlite.SQLite;

public final class DatabaseManager {
    /**
     * The most recently constructed manager; null until a constructor has run.
     */
    private static DatabaseManager instance;
    private Database currentConnection;
    /**
     * The backend actually in use, set by the connect methods; dbType holds only the value parsed
     * from config.
     */
    private DatabaseType type;
    private final File dataFolder;
    private final Plugin plugin;
    private String typeName;
    private String host;
    private int port;
    private String username;
    private String password;
    private String database;
    private DatabaseType dbType;

    public DatabaseManager(Plugin plugin) {
        // The instance is published before a backend exists, so getInstance() called during
        // construction sees a null current connection.
        instance = this;
        this.plugin = plugin;
        loadConfig();
        this.type = dbType;
        this.dataFolder = plugin.getDataFolder();
        switch (type) {
            case SQLITE -> connectSQLite("database");
            case MYSQL -> connectMySQL(host, port, username, password, database);
        }
        // The connect methods only log their failures, so this step runs even after a failed
        // connect. Any error here aborts construction.
        try {
            this.currentConnection.createTables();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Replaces the current backend. A failed connect is logged, not thrown, and the new
     * unconnected instance stays current.
     */
    public void connectMySQL(String host, int port, String username, String password, String database) {
        this.currentConnection = new MySQL(host, port, username, password, database);
        this.type = DatabaseType.MYSQL;
        try {
            this.currentConnection.connect();
            plugin.getLogger().info("MySQL Successfully connected to database");
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Failed to connect to the database: ", ex);
        }
    }

    public void connectSQLite(String fileName) {
        this.currentConnection = new SQLite(fileName);
        this.type = DatabaseType.SQLITE;
        try {
            this.currentConnection.connect();
            plugin.getLogger().info("SQLite Successfully connected to database");
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "Failed to connect to the database: ", ex);
        }
    }

    public void disconnect() {
        this.currentConnection.disconnect();
    }

    /**
     * Defaults are written and saved only when the whole section is missing. A single missing key
     * falls back to the getString/getInt default without being written.
     */
    private void loadConfig() {
        FileConfiguration config = Main.getInstance().getConfig();
        if (!config.isSet("Database")) {
            config.set("Database.type", DatabaseType.SQLITE.name());
            config.set("Database.host", "localhost");
            config.set("Database.port", 3306);
            config.set("Database.username", "root");
            config.set("Database.password", "");
            config.set("Database.database", "unlockableores");
            Main.getInstance().saveConfig();
        }
        typeName = config.getString("Database.type", DatabaseType.SQLITE.name());
        try {
            // Matching ignores case, so "mysql" gives MYSQL. An unknown name such as "postgres"
            // throws IllegalArgumentException and falls back to SQLITE with a warning. Catching
            // Exception also covers a null value.
            dbType = DatabaseType.valueOf(typeName.toUpperCase());
        } catch (Exception ex) {
            dbType = DatabaseType.SQLITE;
            plugin.getLogger().warning("Not valid or not supported database type: " + typeName + ", SQLite used");
        }
        host = config.getString("Database.host", "localhost");
        port = config.getInt("Database.port", 3306);
        username = config.getString("Database.username", "root");
        password = config.getString("Database.password", "");
        database = config.getString("Database.database", "unlockableores");
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public Database getCurrentConnection() {
        return this.currentConnection;
    }

    public DatabaseType getType() {
        return type;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }
}

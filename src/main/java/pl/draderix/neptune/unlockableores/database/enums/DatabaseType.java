/*
 * Selects which backend DatabaseManager builds: a SQLite file or a MySQL server.
 */
package pl.draderix.neptune.unlockableores.database.enums;

public enum DatabaseType {
    SQLITE, MYSQL
}

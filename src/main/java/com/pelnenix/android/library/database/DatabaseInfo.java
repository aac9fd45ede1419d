package com.pelnenix.android.library.database;

/**
 * Simple data wrapper class to hold {@link SQLiteOpenHelper} all the required information.
 * <p>Used as a parameter for {@link SQLiteHelper} constructor.</p>
 */
public class DatabaseInfo {

    /**
     * Passed to SQLiteOpenHelper as the database file name; version must be at least 1.
     */
    public String name;
    public int version;
    /**
     * Creation and upgrade walk this array in order, so parent tables referenced by foreign keys
     * go first.
     */
    public ITable[] tables;

    public DatabaseInfo(String name, int version, ITable[] tables) {
        this.name = name;
        this.version = version;
        this.tables = tables;
    }
}

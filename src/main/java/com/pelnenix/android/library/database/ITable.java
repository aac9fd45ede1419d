package com.pelnenix.android.library.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the schema; SQLiteHelper calls create or upgrade on each table inside a single
 * transaction.
 */
public interface ITable {

    /**
     * Runs within the onCreate transaction; an exception here rolls back every table.
     */
    void create(SQLiteDatabase db);

    /**
     * Used to insert static data specific to a table and build-in application itself.
     * Generally used to fill reference and configuration tables with its initial values.
     */
    void insertStaticData(SQLiteDatabase db);

    /**
     * Called once per database upgrade with the old and new version numbers, inside the shared
     * upgrade transaction.
     */
    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Drop the table.
     * Shorthand for {@link #drop(SQLiteDatabase, boolean)} with {@code false}.
     */
    void drop(SQLiteDatabase db);

    /**
     * Drop the table.
     *
     * @param dropped if true, the table is not required to be flagged by {@link #isDropped()}.
     */
    void drop(SQLiteDatabase db, boolean dropped);

    /**
     * Should indicates that the table is dropped and not available in the schema anymore.
     */
    boolean isDropped();

    /**
     * Contains information about a table creation, returns "CREATE TABLE table_name (...);"<br/>
     * Statements should be separated with {@code ;} and no other {@code ;} should be used at the end of each column definition;<br/>
     * <br/>
     * <b>Shouldn't be used anywhere except {@link #create(SQLiteDatabase)}, {@link SQLiteHelper#onCreate(SQLiteDatabase)}
     * or in the {@link #upgradeToVersion(SQLiteDatabase, int)}.</b>
     * <br/>
     */
    String getCreateStatement();

    /**
     * Upgrade the table schema.
     *
     * @param version database version passed on upgrade.
     */
    void upgradeToVersion(SQLiteDatabase db, int version);

    /**
     * Get the table name.
     *
     * @return the table name.
     */
    String getTable();

    /**
     * Delete all data from this table.
     */
    void delete(SQLiteDatabase db);

}

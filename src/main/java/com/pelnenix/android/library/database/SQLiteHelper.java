package com.pelnenix.android.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

import com.pelnenix.android.library.utils.Logger;

/**
 * Single entry point for the database, this class delegates creation and upgrade
 * to the {@link ITable tables} defined in the {@link DatabaseInfo}.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Needed only until the first onCreate, onUpgrade or onOpen; cleared afterwards, so a later
     * callback on this helper would hit a null reference.
     */
    private DatabaseInfo mDatabaseInfo;

    public SQLiteHelper(Context context, DatabaseInfo databaseInfo, SQLiteDatabase.CursorFactory factory) {
        super(context, databaseInfo.name, factory, databaseInfo.version);
        mDatabaseInfo = databaseInfo;
    }

    /**
     * Create provided {@link ITable#getCreateStatement() statement} for each wrapped {@link SQLiteTable table};
     * Statements should be separated with {@code ;} and no other {@code ;} should be used at the end of each column definition;<br/>
     * Tables are created in a single transaction;<br/>
     * The database info reference is released afterwards.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // All tables are created or none; if create() throws, setTransactionSuccessful is skipped
        // and the transaction rolls back when it ends.
        database.beginTransaction();
        try {
            for (ITable table : mDatabaseInfo.tables) {
                table.create(database);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // onOpen runs after onCreate and clears it as well; clearing here only releases it sooner.
        mDatabaseInfo = null;
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        if (!database.isReadOnly()) {
            // Enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
        mDatabaseInfo = null;
    }

    /**
     * Calls {@link ITable#upgrade(SQLiteDatabase, int, int)} for each table in a single transaction.
     * The database info reference is released afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Logged at warn level so schema migrations show up in the logs.
        Logger.w(SQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion);
        database.beginTransaction();
        // Every table gets the same old and new versions, in array order, in one transaction.
        try {
            for (ITable table : mDatabaseInfo.tables) {
                table.upgrade(database, oldVersion, newVersion);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        mDatabaseInfo = null;
    }

    /**
     * Builds the same SQLiteCursor as the default factory.
     */
    public static class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
            return new SQLiteCursor(masterQuery, editTable, query);
        }

    }

}

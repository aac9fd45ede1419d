package com.pelnenix.android.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Singleton wrapper class for a {@link SQLiteDatabase}.
 * <p>Use {@link Database#open} method on {@link android.app.Application} start to create a reference to the DB.</p>
 */
public abstract class Database {

    /**
     * Set once by open() and never cleared here; every static method below dereferences it, so
     * calling any of them before open() throws NullPointerException.
     */
    private static SQLiteDatabase sDatabase;

    /**
     * Open the database connection to create the reference for further usage.
     * Should be called only once, otherwise throws RuntimeException.
     */
    public static void open(Context context, DatabaseInfo databaseInfo) throws SQLException {
        // A closed instance is allowed to be replaced, so open() can be called again after the
        // previous database was closed.
        if (sDatabase != null && sDatabase.isOpen()) {
            throw new RuntimeException("open() must be called only once. onCreate() method of the Application class is a good place for this.");
        }
        // getWritableDatabase() is what triggers SQLiteHelper.onCreate or onUpgrade, so table
        // creation and upgrades run inside this call.
        sDatabase = new SQLiteHelper(context, databaseInfo, new SQLiteHelper.LoggingCursorFactory()).getWritableDatabase();
    }

    /**
     * Calls {@link SQLiteDatabase#beginTransaction()}.
     */
    public static boolean begin() {
        sDatabase.beginTransaction();
        // Always returns true so callers can write "boolean b = begin(); try { ... success(); }
        // finally { end(b); }".
        return true;
    }

    /**
     * Calls {@link SQLiteDatabase#setTransactionSuccessful()} method.
     */
    public static void success() {
        sDatabase.setTransactionSuccessful();
    }

    /**
     * Calls {@link SQLiteDatabase#endTransaction()} if {@param begin} is TRUE, does nothing otherwise.
     *
     * @param begin TRUE if beginTransaction() was called earlier, FALSE for nothing.
     */
    public static void end(boolean begin) {
        // Pass the value returned by begin(); endTransaction() without a matching
        // beginTransaction() fails.
        if (begin) {
            sDatabase.endTransaction();
        }
    }

    /**
     * {@link ITable#delete deletes} all data from given {@param tables}.
     * @param tables to delete data from.
     */
    public static void deleteAllData(ITable... tables) {
        for (ITable table : tables) {
            // Each table decides itself; SQLiteTable.delete skips tables flagged as dropped.
            table.delete(sDatabase);
        }
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#execSQL(String)}.
     */
    public static void execSQL(String sql) throws SQLException {
        sDatabase.execSQL(sql);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#query(boolean, String, String[], String, String[], String, String, String, String)}.
     */
    public static Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return sDatabase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String)}.
     */
    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return sDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String, String)}.
     */
    public static Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return sDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#rawQuery(String, String[])}.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        String sqlLower = sql.toLowerCase().trim();
        if (sqlLower.startsWith("select") || sqlLower.startsWith("pragma")) {
            return sDatabase.rawQuery(sql, selectionArgs);
        } else {
            throw new IllegalArgumentException("Cannot query without SELECT statement, see execSQL instead");
        }
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#insert(String, String, ContentValues)}.
     */
    public static long insert(String table, ContentValues values) {
        // The null column hack means an empty ContentValues makes the insert fail, returning -1.
        return sDatabase.insert(table, null, values);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#update(String, ContentValues, String, String[])}.
     */
    public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return sDatabase.update(table, values, whereClause, whereArgs);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#delete(String, String, String[])}.
     */
    public static int delete(String table, String whereClause, String[] whereArgs) {
        return sDatabase.delete(table, whereClause, whereArgs);
    }

    /**
     * Wrapper method for {@link SQLiteDatabase#compileStatement(String)}.
     */
    public static SQLiteStatement compileStatement(String sql) throws SQLException {
        return sDatabase.compileStatement(sql);
    }

    /**
     * Get the {@link SQLiteDatabase} instance reference of this wrapper.
     *
     * @return instance of the {@link SQLiteDatabase}.
     */
    public static SQLiteDatabase getInstance() {
        // Only this accessor guards against a missing open(); the other wrappers fail with a bare
        // NullPointerException instead.
        if (null == sDatabase) {
            throw new NullPointerException("Need to open database before accessing");
        }
        return sDatabase;
    }

}

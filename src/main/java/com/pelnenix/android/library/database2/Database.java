/*
 * Thin wrapper around one writable SQLiteDatabase. Every method delegates to it, and the private
 * constructor makes open the only way to get an instance. Transactions go begin, success, then
 * end(true).
 */
package com.pelnenix.android.library.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pelnenix.android.library.database.ITable;
import com.pelnenix.android.library.database.SQLiteHelper;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class Database {

	// Assigned only in open, so every instance that callers hold already wraps a database.
	private SQLiteDatabase db;

	private Database() {

	}

	// Each call creates a new wrapper around helper.getWritableDatabase().
	public static Database open(SQLiteHelper helper) {
		final Database db = new Database();
		if (db.db != null && db.db.isOpen()) {
			throw new RuntimeException("open() must be called only once. onCreate() method of the Application class is a good place for this.");
		}
		db.db = helper.getWritableDatabase();
		return db;
	}

	/* Transactions */

	public boolean begin() {
		db.beginTransaction();
		// Always returns true; the value is meant to be passed to end().
		return true;
	}

	public void success() {
		db.setTransactionSuccessful();
	}

	public void end(final boolean begin) {
		// Takes what begin() returned, as database.Database.end does: false means no transaction
		// was begun. A transaction without success() is rolled back by end(true).
		if (begin) {
			db.endTransaction();
		}
	}

	/*   Database   */

	public void deleteAllData(ITable... tables) {
		for (ITable table : tables) {
			// Each table deletes its own data on the raw database, in the order given.
			table.delete(db);
		}
	}

	public void execSQL(String sql) throws SQLException {
		db.execSQL(sql);
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, ContentValues values) {
		// The null column hack means that inserting empty ContentValues fails.
		// SQLiteDatabase.insert returns -1 on error.
		return db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] whereArgs) {
		// Returns the number of rows changed; CursorDAO.save reads zero as "no row matched" and
		// then inserts.
		return db.update(table, values, where, whereArgs);
	}

	public int delete(String table, String where, String[] whereArgs) {
		return db.delete(table, where, whereArgs);
	}

	public SQLiteStatement compileStatement(String sql) throws SQLException {
		return db.compileStatement(sql);
	}

}

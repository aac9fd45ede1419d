/*
 * Abstract base for data access to one table. Subclasses supply the table name, a query builder
 * and list loading, and the base builds single-item loads, deletes and upserts on top of them
 * through the shared Database and a mapper that turns items into ContentValues. Static helpers
 * build SQL fragments with matching argument arrays: IN placeholders, table-qualified columns,
 * date filters, and OR/AND joins. Single-value helpers compile a select statement, read one value
 * and close it. Transactions must run beginTransaction, then success, then endTransaction (or
 * completeTransaction), all on the same Database.
 */
package com.pelnenix.android.library.database2;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.pelnenix.android.library.database.Query;
import com.pelnenix.android.library.utils.Logger;
import com.pelnenix.android.library.utils.Utils;

import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public abstract class CursorDAO<T, Q extends Query, QB extends Query.QueryBuilder, DM extends CursorDataMapper<T>> implements IDAO<T>{
	private static final String TAG = CursorDAO.class.getSimpleName();
	// Package-visible and set once in the constructor; delete, save, the transaction methods and
	// the single-value helpers all go through this instance.
	Database mDatabase;
	DM mDataMapper;

	public CursorDAO(Database database, DM dataMapper) {
		mDatabase = database;
		mDataMapper = dataMapper;
	}

	@Override
	public T loadById(long id) {
		// Builds an id query with the subclass builder and casts it to Q, then takes the first
		// loaded row.
		return load((Q) getQueryBuilder().byId(id).build());
	}

	public T load(Q query) {
		List<T> list = loadList(query);
		// A null or empty list gives null, and when several rows match only the first is returned.
		return !Utils.isEmpty(list) ? list.get(0) : null;
	}

	protected abstract String getTable();

	public abstract QB getQueryBuilder();

	public abstract List<T> loadList(Q query);

	public void beginTransaction() {
		mDatabase.begin();
	}

	public void endTransaction() {
		// Passes true so the transaction is always ended; if success() was not called first, the
		// work is rolled back.
		mDatabase.end(true);
	}

	public void success() {
		mDatabase.success();
	}

	public void completeTransaction() {
		// The order matters: calling success() after the end would find no open transaction to
		// mark.
		success();
		endTransaction();
	}

	public String getIDColumn() {
		return BaseColumns._ID;
	}

	// Override to change the column used in WHERE clauses; delete, save(ContentValues, long) and
	// whereId all read it, while getIDColumn stays as _id.
	public String getSelectionIDColumn() {
		return getIDColumn();
	}

	public void delete(long id) {
		// For the default column this gives "_id=?", with the id bound as the single argument.
		String where = Utils.format("%s=?", getSelectionIDColumn());
		String[] whereArgs = {String.valueOf(id)};
		mDatabase.delete(getTable(), where, whereArgs);
	}

	public long save(T item, long id) {
		return save(getDataMapper().map(item), id);
	}

	public long save(ContentValues contentValues, long id) {
		return save(contentValues, id, Utils.format("%s=?", getSelectionIDColumn()), new String[]{String.valueOf(id)});
	}

	public long save(ContentValues contentValues, long id, String where, String[] selectionArgs) {
		// Works as an upsert: an update that changes zero rows triggers an insert. The insert
		// returns the new row id, or -1 on failure. When the update matched, the id argument is
		// returned unchanged.
		if(mDatabase.update(getTable(), contentValues, where, selectionArgs) == 0){
			id = mDatabase.insert(getTable(), contentValues);
		}
		return id;
	}


	// <editor-fold desc="QUERY METHODS">

	public String whereId(long id) {
		// Gives a fragment such as " items._id=? " for table items. The id must be bound
		// separately, for example with whereIdArgs.
		return Utils.format(" %s.%s=? ", getTable(), getSelectionIDColumn(), id);
	}

	public String whereId(Query query) {
		return whereId(query.byId());
	}

	public String whereIdIn(List<Long> ids) {
		return whereIdIn(ids, getSelectionIDColumn());
	}

	public String whereIdIn(List<Long> ids, String idColumn) {
		// The placeholder count equals ids.size(), so whereIdsArgs must be given the same list in
		// the same order. An empty list throws from makePlaceholders.
		return Utils.format(" %s.%s IN(%s) ", getTable(), idColumn, makePlaceholders(ids.size()));
	}

	public String whereIdIn(Query query) {
		return whereIdIn(query.byIds());
	}

	public static String[] whereIdArgs(Query query, String[] selectionArgs) {
		return whereIdArgs(query.byId(), selectionArgs);
	}

	public static String[] whereIdArgs(long id, String[] selectionArgs) {
		// Appends the id after the existing arguments, so the matching "?" must also come last in
		// the selection.
		return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(id)});
	}

	public static String[] whereIdsArgs(List<Long> ids, String[] selectionArgs) {
		return DatabaseUtils.appendSelectionArgs(selectionArgs, idsToWhereArgs(ids));
	}

	public static String[] whereIdsArgs(Query query, String[] selectionArgs) {
		return whereIdsArgs(query.byIds(), selectionArgs);
	}

	public static String[] idsToWhereArgs(List<Long> ids) {
		// For ids [3, 7] this gives {"3", "7"}, in list order.
		String[] inArgs = new String[ids.size()];
		for (int i = 0; i < ids.size(); i++) {
			inArgs[i] = String.valueOf(ids.get(i));
		}
		return inArgs;
	}

	/**
	 * @param len number of ? chars separated by ","
	 * @return ?,?,?... string for SQLite IN clause
	 */
	public static String makePlaceholders(int len) {
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new IllegalArgumentException("No placeholders for selection arguments");
		} else {
			// For len 3 the loop appends twice after the first "?", which gives "?, ?, ?".
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(", ?");
			}
			return sb.toString();
		}
	}

	/**
	 * @return string "table.column,table.column,..."
	 */
	public static String columnsToString(String[] columns, String table) {
		// For columns {"id", "name"} and table t this gives "t.id,t.name"; an empty array gives
		// "".
		boolean firstTime = true;
		StringBuilder builder = new StringBuilder();
		for (String column : columns) {
			if (firstTime) firstTime = false;
			else builder.append(",");
			builder.append(table).append(".").append(column);
		}
		return builder.toString();
	}


	public String columnsToString(String[] columns) {
		return columnsToString(columns, getTable());
	}

	// </editor-fold>


	// <editor-fold desc="SINGLE VALUE">

	public int loadCount() {
		// Counts every row of the table, since the where condition is null; the long result is
		// cast to int.
		return (int) getSingleLong(getTable(), "count(*)", null);
	}

	public SQLiteStatement getSingleValue(String table, String selectColumn, String whereCondition) {
		// A null condition leaves out the WHERE clause, so ("items", "count(*)", null) compiles
		// "select count(*) from items ;".
		String sql = Utils.format("select %s from %s %s;", selectColumn, table, whereCondition == null ? "" : " where " + whereCondition);
		return mDatabase.compileStatement(sql);
	}

	public String getSingleString(String table, String selectColumn, String whereCondition) {
		SQLiteStatement statement = getSingleValue(table, selectColumn, whereCondition);
		// Stays null when the query returns no row.
		String result = null;
		try {
			result = statement.simpleQueryForString();
		} catch (SQLiteDoneException ex) {
			// no result, too bad
			Logger.w(TAG, "Could not load single string [SELECT " + selectColumn + " FROM " + table + " WHERE " + whereCondition + "]");
		} finally {
			// Closed on every path; other exceptions propagate after the close.
			statement.close();
		}
		return result;
	}

	public long getSingleLong(String table, String selectColumn, String whereCondition) {
		SQLiteStatement statement = getSingleValue(table, selectColumn, whereCondition);
		// Stays 0 when the query returns no row, which a caller cannot tell apart from a real 0.
		long result = 0;
		try {
			result = statement.simpleQueryForLong();
		} catch (SQLiteDoneException ex) {
			// no result, too bad
			Logger.w(TAG, "Could not load single long [SELECT " + selectColumn + " FROM " + table + " WHERE " + whereCondition + "]");
		} finally {
			statement.close();
		}
		return result;
	}


	// </editor-fold>


	// <editor-fold desc="DATE QUERIES">

	public static String dateWhere(String dateColumn, DateTime date) {
		// Reduces the DateTime to yyyy-MM-dd before comparing; a null date gives the match-all
		// condition.
		return dateWhere(dateColumn, date == null ? null : date.toString("yyyy-MM-dd"));
	}

	public static String dateWhere(String dateColumn, String date) {
		if (dateColumn == null || date == null) {
			// "1=1" matches every row, so a caller can AND the result without first checking for
			// null.
			return "1=1";
		}
		// Compares only the calendar date, so any time part of the column value is ignored.
		return "date(" + dateColumn + ") = date('" + date + "')";
	}

	public static String dateWhere(String dateColumn, DateTime date, int daySpan) {
		return dateWhere(dateColumn, date == null ? null : date.toString("yyyy-MM-dd"), daySpan);
	}

	public static String dateWhere(String dateColumn, String date, int daySpan) {
		if (dateColumn == null || date == null) {
			return "1=1";
		}
		if (daySpan == 1) {
			return dateWhere(dateColumn, date);
		}
		// The range is inclusive at both ends and covers daySpan days, so daySpan 2 from 2020-01-01
		// covers 01-01 and 01-02. A span of 1 falls back to an exact-day match.
		return "date(" + dateColumn + ") BETWEEN date('" + date + "') AND date('" + date + "', '+" + (daySpan - 1) + " days')";
	}

	// </editor-fold>

	// <editor-fold desc="WHERE">

	public static String concatenateWhereOr(String where1, String where2) {
		// Either side being null or empty returns the other side unchanged; if both are empty,
		// where2 is returned.
		if (TextUtils.isEmpty(where1)) return where2;
		if (TextUtils.isEmpty(where2)) return where1;
		return "(" + where1 + ") OR (" + where2 + ")";
	}

	public static String concatenateWhereAnd(String where1, String where2) {
		// DatabaseUtils.concatenateWhere returns the other side when one is empty, and otherwise
		// gives "(where1) AND (where2)".
		return DatabaseUtils.concatenateWhere(where1, where2);
	}

	// </editor-fold>


	public DM getDataMapper() {
		return mDataMapper;
	}

	public Database getDatabase() {
		return mDatabase;
	}

	// <editor-fold desc="Rx">

	/**
	 * Uses loadList(Query) method to load an Observable of list of items.
	 */
	public Observable<List<T>> loadListRx(final Query query) {
		return rxLoad(new Callable<List<T>>() {
			@Override
			public List<T> call() throws Exception {
				// Unchecked cast: if the query is not a Q, the ClassCastException is thrown inside
				// call and rxLoad passes it to onError.
				return loadList((Q) query);
			}
		}).doOnError(new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

			}
		});
	}

	/**
	 * Uses loadListRx(Query) method to load an Observable of an item.
	 */
	public Observable<T> loadRx(Q query) {
		return loadListRx(query)
			.flatMap(new Func1<List<T>, Observable<T>>() {
				@Override
				public Observable<T> call(List<T> ts) {
					// An empty list emits a single null item rather than no item.
					T item = ts.isEmpty() ? null : ts.get(0);
					return Observable.just(item);
				}
			});
	}

	public static <T> Observable<T> rxLoad(final Callable<T> func) {
		// The callable runs again on each subscription, on an io scheduler thread. onCompleted
		// follows only a successful onNext, and any exception from func goes to onError.
		return Observable.create(new Observable.OnSubscribe<T>() {
			@Override
			public void call(Subscriber<? super T> subscriber) {
				try {
					subscriber.onNext(func.call());
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io());
	}

	// </editor-fold>

}

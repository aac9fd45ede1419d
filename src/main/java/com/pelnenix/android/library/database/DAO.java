/*
 * Generic base for table access objects: subclasses supply the table, mapper and query builder,
 * and this class adds loading by id, an update-then-insert save, deletion by id, an Rx wrapper for
 * loaders and static SQL fragment builders. Fragments and argument arrays are built separately.
 * Callers append ids with the whereIdArgs helpers in the same order as the placeholders they add.
 */
package com.pelnenix.android.library.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.pelnenix.android.library.utils.Logger;
import com.pelnenix.android.library.utils.Utils;

import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public abstract class DAO<T, Q extends Query, QB extends Query.QueryBuilder, M extends DataMapper<T>> implements IDAO<T, Q, QB, M> {
    private final static String TAG = DAO.class.getSimpleName();
    private M dataMapper;
    public QB queryBuilder;

    /**
     * Calls newDataMapper and newQueryBuilder through the lazy getters before any subclass field
     * initializer runs, so those factories must not rely on subclass state.
     */
    public DAO() {
        dataMapper = getDataMapper();
        queryBuilder = getQueryBuilder();
    }

    public String getSelectionIDColumn() {
        return getIDColumn();
    }

    @Override
    public T loadById(final long id) {
        return load((Q)getQueryBuilder().byId(id).build());
    }

    @Override
    public T load(final Q query) {
        List<T> items = loadList(query);
        // Returns only the first row from loadList, or null when no row matches.
        return !Utils.isEmpty(items) ? items.get(0) : null;
    }

    /**
     * Each subscription runs func again on the io scheduler and emits its single result before
     * completing; any exception goes to onError instead.
     */
    public static <T>Observable<T> rxLoad(final Callable<T> func) {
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

    public void delete(long id) {
        String whereClause = Utils.format("%s=?", getSelectionIDColumn());
        String[] whereArgs = { String.valueOf(id) };
        Database.delete(getTable(), whereClause, whereArgs);
    }

    public long save(final T item, long id) {
        M mapper = getDataMapper();
        ContentValues values = mapper.toMap(item);
        return save(values, id);
    }

    public long save(final ContentValues values, long id) {
        String whereClause = Utils.format("%s=?", getSelectionIDColumn());
        String[] whereArgs = { String.valueOf(id) };
        return save(values, id, whereClause, whereArgs);
    }

    public long save(final ContentValues values, long id, String where,
                     String[] whereArgs) {
        // Works as an upsert: when the update matches no row, the values are inserted and the id
        // from Database.insert is returned; otherwise the id passed in comes back unchanged.
        int rowsAffected = Database.update(getTable(), values, where, whereArgs);
        if (rowsAffected == 0)
            id = Database.insert(getTable(), values);

        return id;
    }

    public String whereId(long id) {
        // Yields only a placeholder, such as " table._id=? " for the default column; the id value
        // is supplied through whereIdArgs.
        return Utils.format(" %s.%s=? ", getTable(), getSelectionIDColumn(), id);
    }

    public String whereId(Query query) {
        return whereId(query.byId());
    }

    public String whereIdIn(List<Long> ids) {
        return whereIdIn(ids, getSelectionIDColumn());
    }

    public String whereIdIn(List<Long> ids, String idColumn) {
        // Three ids give " table._id IN(?, ?, ?) "; an empty list throws IllegalArgumentException
        // from makePlaceholders.
        return Utils.format(" %s.%s IN(%s) ", getTable(), idColumn,
                makePlaceholders(ids.size()));
    }

    public String whereIdIn(Query query) {
        return whereIdIn(query.byIds());
    }

    public static String[] whereIdArgs(Query query, String[] selectionArgs) {
        return whereIdArgs(query.byId(), selectionArgs);
    }

    public static String[] whereIdArgs(long id, String[] selectionArgs) {
        // appendSelectionArgs puts the id after the existing args, so its placeholder must come
        // after every other one in the selection.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(id)});
    }

    public static String[] whereIdsArgs(List<Long> ids, String[] selectionArgs) {
        String[] idArgs = idsToWhereArgs(ids);
        return DatabaseUtils.appendSelectionArgs(selectionArgs, idArgs);
    }

    public static String[] whereIdsArgs(Query query, String[] selectionArgs) {
        return whereIdsArgs(query.byIds(), selectionArgs);
    }

    /**
     * Keeps list order, so argument i matches the ith placeholder from whereIdIn.
     */
    public static String[] idsToWhereArgs(List<Long> ids) {
        String[] whereArgs = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++)
            whereArgs[i] = String.valueOf(ids.get(i));

        return whereArgs;
    }

    public static String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new IllegalArgumentException(
                    "No placeholders for selection arguments");
        } else {
            // A len of 3 gives "?, ?, ?"; the capacity is only a starting size and the builder
            // grows as needed.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(", ?");
            }
            return sb.toString();
        }
    }

    public static String columnsToString(String[] columns, String table) {
        StringBuilder cols = new StringBuilder();

        boolean first = true;
        // Columns {"a", "b"} for table t give "t.a,t.b"; an empty array gives "".
        for (String col : columns) {
            if (first) {
                first = false;
            } else {
                cols.append(",");
            }
            cols.append(table).append(".").append(col);
        }

        return cols.toString();
    }

    public String columnsToString(String[] columns) {
        return columnsToString(columns, getTable());
    }

    public static SQLiteStatement getSingleValue(String table, String resultColumn,
                                                 String whereClause) {
        // A null whereClause leaves out WHERE; the returned statement is open and the caller must
        // close it, as the getters below do.
        String sql = Utils.format("select %s from %s %s;", resultColumn, table, (whereClause == null ? ""
                : " where " + whereClause));

        return Database.compileStatement(sql);
    }

    public static String getSingleString(String table, String resultColumn,
                                         String whereClause) {
        SQLiteStatement stmt = getSingleValue(table, resultColumn, whereClause);

        String value = null;
        try {
            // SQLiteDoneException means no row came back; it is caught, logged and turned into a
            // null result.
            value = stmt.simpleQueryForString();
        } catch (SQLiteDoneException sqe) {
            Logger.w(TAG, "Could not load single string [SELECT "
                    + resultColumn + " FROM " + table + " WHERE " + whereClause
                    + "]");
        } finally {
            // Closed on every path; other exceptions propagate after the close.
            stmt.close();
        }

        return value;
    }

    public static long getSingleLong(String table, String resultColumn, String whereClause) {
        SQLiteStatement stmt = getSingleValue(table, resultColumn, whereClause);

        return getSingleLong(stmt);
    }

    /**
     * Closes the passed statement, so it cannot be reused; when no row comes back the result is 0,
     * the same as a stored 0.
     */
    public static long getSingleLong(SQLiteStatement stmt) {
        long value = 0;
        try {
            value = stmt.simpleQueryForLong();
        } catch (SQLiteDoneException sqe) {
            Logger.w(TAG, "Could not load single long: " + stmt.toString());
        } finally {
            stmt.close();
        }

        return value;
    }

    public static String orderWeekday(final String column) {
        // strftime('%w') numbers Sunday 0 to Saturday 6; adding 6 mod 7 moves Monday to 0 and
        // Sunday to 6, so sorting puts Monday first. The doubled %% becomes a single % after
        // formatting.
        return Utils.format("((6 + strftime('%%w', %s)) %% 7)",
                column);
    }

    /**
     * Returns an expression for selecting date_column based on date=?
     */
    public static String dateWhere(final String column, DateTime dateTime) {
        String startDate = dateTime == null ? null : dateTime
                .toString("yyyy-MM-dd");

        return dateWhere(column, startDate);
    }

    /**
     * Returns an expression for selecting date_column based on date=?
     */
    public static String dateWhere(final String column, String date) {
        // "1=1" matches every row, so a missing column or date leaves the selection unfiltered.
        if (column == null || date == null)
            return "1=1";

        return "date(" + column + ") = date('" + date + "')";
    }

    /**
     * Returns an expression for selecting date_column based between date=? and
     * date=?
     */
    public static String dateWhere(final String column, DateTime dateTime,
                                   int interval) {
        String startDate = dateTime == null ? null : dateTime
                .toString("yyyy-MM-dd");

        return dateWhere(column, startDate, interval);
    }

    /**
     * Returns an expression for selecting date_column based between date=? and
     * date=?
     */
    public static String dateWhere(final String column, String date,
                                   int interval) {
        if (column == null || date == null)
            return "1=1";

        // An interval of 1 is a single-day match; otherwise both ends are included and the range
        // covers interval days, so 7 covers 7 dates.
        if (interval == 1)
            return dateWhere(column, date);

        // date() on the column drops any time part, so timestamps later on the last day still
        // match.
        return "date(" + column + ") BETWEEN date('" + date + "') AND date('"
                + date + "', '+" + (interval - 1) + " days')";
    }

    /**
     * Returns the other operand when one is empty; when both are empty, s2 comes back as given,
     * even if it is null.
     */
    public static String concatenateWhereOr(final String s1, final String s2) {
        String retVal = "";
        if (TextUtils.isEmpty(s1))
            retVal = s2;
        else if (TextUtils.isEmpty(s2))
            retVal = s1;
        else
            retVal = "(" + s1 + ") OR (" + s2 + ")";

        return retVal;
    }

    public static String concatenateWhereAnd(final String s1, final String s2) {
        // DatabaseUtils.concatenateWhere wraps each non-empty side in parentheses and joins them
        // with AND.
        return DatabaseUtils.concatenateWhere(s1, s2);
    }

    public M getDataMapper() {
        if (dataMapper == null)
            dataMapper = newDataMapper();

        return dataMapper;
    }

    public QB getQueryBuilder() {
        if (queryBuilder == null)
            queryBuilder = newQueryBuilder();

        return queryBuilder;
    }

    /**
     * Defaults to Android's _id; overriding this or getSelectionIDColumn changes the column that
     * delete, save and whereId select rows by.
     */
    public String getIDColumn() {
        return BaseColumns._ID;
    }

    /**
     * Plain holder for a selection, its arguments and, with the three-argument constructor, a
     * table; the two-argument form leaves table null.
     */
    public static class SelectionHelper {
        public String selection;
        public String[] selectionArgs;
        public String table;

        public SelectionHelper(String selection, String[] selectionArgs) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }

        public SelectionHelper(String table, String selection, String[] selectionArgs) {
            this.table = table;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }
}

package com.pelnenix.android.library.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.pelnenix.android.library.utils.Logger;
import com.pelnenix.android.library.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class SQLiteTable implements ITable {

    /**
     * Named _id because Android cursor adapters expect a primary key column with that name.
     */
    public static final String COLUMN_ID = "_id";

    protected static final String INTEGER = "integer";
    protected static final String TEXT = "text";
    protected static final String REAL = "real";

    /* When the parent key is updated or deleted, the same action is performed on any child rows. */
    public static final String FK_CASCADE = "CASCADE";
    /* When the parent key is updated or deleted, the child key columns are set to null. */
    public static final String FK_SET_NULL = "SET NULL";
    /* When the parent key is updated or deleted,
       the values stored in each column of the child key are set to the column's default value. */
    public static final String FK_SET_DEFAULT = "SET DEFAULT";
    /* No special action is taken. */
    public static final String FK_NO_ACTION = "NO ACTION";
    /* The parent key can't be updated or deleted while child keys reference it. */
    public static final String FK_RESTRICT = "RESTRICT";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TableColumnType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ForeignKeyAction {}

    /**
     * Defaults both the update and the delete action to CASCADE.
     */
    protected static String fkUpdateDelete(String columnName, String refTableName, String refColumnName) {
        return fkUpdateDelete(columnName, refTableName, refColumnName, FK_CASCADE, FK_CASCADE);
    }

    protected static String fkUpdateDelete(String columnName, String refTableName, String refColumnName, @ForeignKeyAction String onUpdateAction,
                                           @ForeignKeyAction String onDeleteAction) {
        // Produces a table constraint fragment to append inside the CREATE TABLE column list,
        // starting with a space, e.g. " FOREIGN KEY(a) REFERENCES t(_id) ON UPDATE CASCADE ON
        // DELETE CASCADE".
        return Utils.format(" FOREIGN KEY(%s) REFERENCES %s(%s) ON UPDATE %s ON DELETE %s",
                columnName, refTableName, refColumnName, onUpdateAction, onDeleteAction);
    }

    protected static String createIndex(String tableName, String columnName) {
        // Index name is table_column, e.g. "user_email" for user(email). The trailing ";" lets the
        // fragment be appended to a create statement that create() splits on ";".
        return Utils.format(" CREATE INDEX IF NOT EXISTS %s ON %s(%s); ", tableName + "_" + columnName, tableName, columnName);
    }

    protected final void addIndex(SQLiteDatabase database, String columnName) {
        database.execSQL(createIndex(getTable(), columnName));
    }

    /**
     * {@inheritDoc}
     * <p><b>{@link ITable#insertStaticData(SQLiteDatabase)} is called implicitly after execution of the <i>create</i> statements.</b></p>
     */
    @Override
    public final void create(SQLiteDatabase database) {
        if (!isDropped()) {
            // Splitting on ";" means a semicolon inside a string literal or trigger body breaks
            // the statement; blank pieces from trailing separators are skipped.
            for (String s : getCreateStatement().split(";")) {
                if (!TextUtils.isEmpty(s.trim())) {
                    database.execSQL(s);
                }
            }
            // Static data is inserted only when the table is actually created, not on upgrade.
            insertStaticData(database);
        }
    }

    /**
     * {@inheritDoc}
     * <p>Shorthand for {@link #drop(SQLiteDatabase, boolean)} with {@code false}.</p>
     */
    @Override
    public final void drop(SQLiteDatabase database) {
        drop(database, false);
    }

    /**
     * {@inheritDoc}
     * <p>Executes native {@code DROP TABLE IF EXISTS table_name} statement, throws {@link IllegalStateException}
     * if {@link #isDropped()} returns {@code false} and {@code dropped} is {@code false}.</p>
     *
     * @throws IllegalStateException in case if {@link #isDropped()} returns {@link Boolean#FALSE FALSE}
     */
    @Override
    public final void drop(SQLiteDatabase database, boolean dropped) {
        // The DROP runs before the flag check, so the table is gone even when the exception is
        // thrown.
        database.execSQL("DROP TABLE IF EXISTS " + getTable());
        if (!isDropped() && !dropped) {
            throw new IllegalStateException("The table " + getTable() + " is dropped, but is not flagged correctly" +
                    " (must return true from isDropped())");
        }
    }

    @Override
    public final void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only oldVersion reaches the table; newVersion is dropped, so the implementation has to
        // upgrade from oldVersion to the current schema itself.
        upgradeToVersion(database, oldVersion);
    }

    @Override
    public void delete(SQLiteDatabase database) {
        if (!isDropped()) {
            // A null where clause deletes every row; the returned count is ignored.
            database.delete(getTable(), null, null);
        }
    }

    /**
     * Add the column to the table, unless it already exists.<br/>
     * <b>This method should be called only in {@link #upgradeToVersion(SQLiteDatabase, int)}</b>.
     *
     * @param column to be added
     * @param type   of the column to be added
     */
    protected final void addColumn(SQLiteDatabase database, String column, @TableColumnType String type) {
        addColumn(database, column, type, null);
    }

    /**
     * Add the column to the table, unless it already exists.<br/>
     * <b>This method should be called only in {@link #upgradeToVersion(SQLiteDatabase, int)}</b>.
     *
     * @param column  to be added
     * @param type    of the column to be added
     * @param defVal default value of the column (if not null)
     */
    protected final void addColumn(SQLiteDatabase database, String column, @TableColumnType String type, Object defVal) {
        if (loadColumnNames(database).contains(column)) {
            Logger.w(getClass().getSimpleName(), "Failed to add column," +
                    " column [" + column + "] already exist");
        } else {
            String sql = "";
            if (null != defVal) {
                sql = " DEFAULT ";
                if (type.equals(TEXT)) {
                    // The default is quoted for TEXT only; a quote inside the value breaks the
                    // SQL.
                    sql += "'" + defVal + "'";
                } else {
                    sql += defVal;
                }
            }
            try {
                database.execSQL(Utils.format("ALTER TABLE %s ADD COLUMN %s %s", getTable(), column, type) + sql);
            } catch (SQLiteException e) {
                // The column is missing (checked above), so the upgrade can't go on without it.
                Logger.e(getClass().getSimpleName(), "Failed to add column [" + column + "]", e);
                throw e;
            }
        }
    }

    private List<String> loadColumnNames(SQLiteDatabase database) {
        List<String> columns = new ArrayList<>();
        Cursor c = database.rawQuery(Utils.format("PRAGMA table_info(%s);", getTable()), null);
        while (c.moveToNext()) {
            columns.add(c.getString(1));
        }
        c.close();
        return columns;
    }

    /**
     * Inserts some data at the {@link ITable table} creation stage: reference tables, predefined data in reference tables, etc.
     */
    @Override
    public void insertStaticData(SQLiteDatabase db) {
        /* implementation optional */
    }

    /**
     * Dump all the data from the {@link ITable table} to the LogCat console.
     * Values are padded with spaces to align the columns.
     * Prints messages with tag {@code PRINT_TABLE} at info level.
     */
    public final void dump() {
        if (isDropped()) {
            Logger.i("PRINT_TABLE", "Table " + getTable() + " has been dropped and is no longer available");
            return;
        }
        List<List<String>> rows = new ArrayList<>();
        List<String> columns;
        List<Integer> columnWidths = new ArrayList<>();
        // Goes through the Database singleton rather than a passed-in handle, so dump() works only
        // after Database.open().
        Cursor cursor = Database.rawQuery(Utils.format("select count(*) from %s;", getTable()), null);
        if (cursor.moveToFirst()) {
            Logger.i("PRINT_TABLE", "_______________________________________________________________________");
            Logger.i("PRINT_TABLE", "Table " + getTable() + " has " + cursor.getInt(0) + " rows.");
        }
        cursor.close();

        // load column names (headers for each column)
        SQLiteDatabase instance = Database.getInstance();
        columns = loadColumnNames(instance);

        // load rows data
        cursor = Database.query(getTable(), null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // SQL NULL prints as the text "null", the same as a stored string "null".
                row.add(cursor.getString(i) == null ? "null" : cursor.getString(i));
            }
            rows.add(row);
            cursor.moveToNext();
        }
        cursor.close();

        // load widths of each column
        for (String column : columns) {
            // Widths start at the header length and grow to the longest value. For example, header
            // "id" with values "7" and "1234" gives a width of 4.
            columnWidths.add(column.length());
        }
        for (List<String> row : rows) {
            for (int j = 0; j < row.size(); j++) {
                // if value in the row is larger, then assign column width
                if (columnWidths.get(j) < row.get(j).length()) {
                    columnWidths.set(j, row.get(j).length());
                }
            }
        }

        // evenly add the spaces around column names until it reach widths defined by a column width provided
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            StringBuilder column = new StringBuilder(columns.get(i));
            int j = 0;
            // Padding alternates trailing and leading spaces, e.g. "id" at width 5 becomes " id
            // ", centring the header with any extra space on the right.
            while (column.length() < columnWidths.get(i)) {
                if (j % 2 == 0) {
                    column.append(" ");
                } else {
                    column.insert(0, " ");
                }
                j++;
            }
            stringBuilder.append(" | ").append(column);
        }
        stringBuilder.append(" |");

        Logger.i("PRINT_TABLE", stringBuilder.toString());

        // pad row values with up to two leading spaces, then trailing spaces, until they reach the column width
        for (List<String> row : rows) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < row.size(); i++) {
                StringBuilder column = new StringBuilder(row.get(i));
                int j = 0;
                while (column.length() < columnWidths.get(i)) {
                    // Up to two leading spaces, then trailing ones, e.g. "7" at width 5 becomes "
                    // 7  ".
                    if (j < 2) {
                        column.insert(0, " ");
                    } else {
                        column.append(" ");
                    }
                    j++;
                }
                stringBuilder.append(" | ").append(column);
            }
            stringBuilder.append(" |");
            Logger.i("PRINT_TABLE", stringBuilder.toString());
        }
        Logger.i("PRINT_TABLE", "----------------------------------------------------------------------------------");
    }

}

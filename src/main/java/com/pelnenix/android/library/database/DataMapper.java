/*
 * Base for converting between cursor rows and objects of type T. asList walks a cursor, building
 * each row with from and then passing it to interceptFrom, and closes the cursor afterwards. The
 * instance getters read columns through a CursorIndexCache owned by this mapper, while the static
 * Raw getters look the index up on every call. The insertValueOrNull helpers write fields into
 * ContentValues and store SQL NULL for null values.
 */
package com.pelnenix.android.library.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class DataMapper<T> implements IDataMapper<T> {
    /**
     * All getters of this mapper share this cache and nothing here clears it, so an instance
     * should only read cursors with one column layout; use the Raw getters otherwise.
     */
    private final CursorIndexCache mIndexCache;

    public DataMapper() {
        mIndexCache = new CursorIndexCache();
    }

    public static String getStringRaw(final Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public static int getIntRaw(final Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    public static long getLongRaw(final Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    public static double getDoubleRaw(final Cursor c, String column) {
        return c.getDouble(c.getColumnIndexOrThrow(column));
    }

    /**
     * Only a stored 1 reads as true; 0, 2 or -1 all read as false.
     */
    public static boolean getBooleanRaw(final Cursor c, String column) {
        return getIntRaw(c, column) == 1;
    }

    public String getString(final Cursor c, String column) {
        return c.getString(getColumnIndexOrThrow(mIndexCache, c, column));
    }

    public int getInt(final Cursor c, String column) {
        return c.getInt(getColumnIndexOrThrow(mIndexCache, c, column));
    }

    public long getLong(final Cursor c, String column) {
        return c.getLong(getColumnIndexOrThrow(mIndexCache, c, column));
    }

    public double getDouble(final Cursor c, String column) {
        return c.getDouble(getColumnIndexOrThrow(mIndexCache, c, column));
    }

    public boolean getBoolean(final Cursor c, String column) {
        return getInt(c, column) == 1;
    }

    /**
     * Checks whether this cursor contains a specific column
     */
    public boolean hasColumn(final Cursor c, String columnName) {
        // getColumnIndex returns -1 for a missing column, and that -1 is cached like any other
        // index.
        return getColumnIndex(mIndexCache, c, columnName) != -1;
    }

    private int getColumnIndexOrThrow(final CursorIndexCache cache, final Cursor c, final String columnName) {
        return cache.getColumnIndexOrThrow(c, columnName);
    }

    private int getColumnIndex(final CursorIndexCache cache, final Cursor c, final String columnName) {
        return cache.getColumnIndex(c, columnName);
    }

    protected void insertValueOrNull(final ContentValues values, final String key,
                                     final Number value, boolean isIdField) {
        // For id fields, null or zero is stored as NULL, so an unset id of 0 writes NULL; other
        // values pass through unchanged, and null still becomes NULL.
        insertValueOrNull(values, key, isIdField ? value == null || value.doubleValue() == 0 ? null : value : value);
    }

    protected void insertValueOrNull(final ContentValues values, final String key,
                                     final String value) {
        innerInsertValueOrNull(values, key, value);
    }

    protected void insertValueOrNull(final ContentValues values, final String key,
                                     final Number value) {
        innerInsertValueOrNull(values, key, value);
    }

    protected void insertValueOrNull(final ContentValues values, final String key,
                                     final Boolean value) {
        innerInsertValueOrNull(values, key, value);
    }

    /**
     * Picks the ContentValues.put overload that matches the runtime type, so the stored value
     * keeps its type; a value of an unlisted type writes no key at all.
     */
    private void innerInsertValueOrNull(final ContentValues values, final String key,
                                        final Object value) {
        // Other numbers, such as BigDecimal, are written as their text.
        if (value == null)
            values.putNull(key);
        else if (value instanceof String)
            values.put(key, (String) value);
        else if (value instanceof Boolean)
            values.put(key, (Boolean) value);
        else if (value instanceof Integer)
            values.put(key, (Integer) value);
        else if (value instanceof Double)
            values.put(key, (Double) value);
        else if (value instanceof Long)
            values.put(key, (Long) value);
        else if (value instanceof Float)
            values.put(key, (Float) value);
        else if (value instanceof Short)
            values.put(key, (Short) value);
        else if (value instanceof Byte)
            values.put(key, (Byte) value);
        else if (value instanceof byte[])
            values.put(key, (byte[]) value);
        else if (value instanceof Number)
            values.put(key, value.toString());
    }

    /**
     * Transform cursor to list of values, based on the data mapping functions
     */
    @Override
    public List<T> asList(Cursor cursor) {
        // Reading starts with moveToNext from the cursor's current position, so a fresh cursor,
        // which sits before its first row, is read from the start.
        List<T> list = new ArrayList<T>(cursor.getCount());
        T t;
        try {
            while (cursor.moveToNext()) {
                t = from(cursor);
                interceptFrom(t, cursor);

                list.add(t);
            }
        } finally {
            // Closes the cursor on every path, including exceptions thrown by from or
            // interceptFrom, so callers must not use it after this call.
            cursor.close();
        }

        return list;
    }

    /**
     * Hook called once per row, after from has built t and while the cursor is still on that row;
     * override it to fill extra fields.
     */
    public void interceptFrom(T t, Cursor cursor) {
        // by default, do nothing
    }
}

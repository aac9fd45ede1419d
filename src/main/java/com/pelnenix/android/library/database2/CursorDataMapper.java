package com.pelnenix.android.library.database2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public abstract class CursorDataMapper<T> implements DataMapper<T, Cursor, ContentValues> {

	public static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	public static long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public static double getDouble(Cursor cursor, String column) {
		return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
	}

	public static boolean getBoolean(Cursor cursor, String column) {
		// Only 1 is true; any other stored value, including 2 or -1, reads as false.
		return cursor.getInt(cursor.getColumnIndexOrThrow(column)) == 1;
	}

	public static boolean hasColumn(Cursor cursor, String column) {
		// Unlike the getters, this returns false instead of throwing when the column is absent.
		return cursor.getColumnIndex(column) != -1;
	}

	protected  void insertValueOrNull(ContentValues values, String column, Number value, boolean equalZeroIsNull){
		// any value except zero; or, zero and equalZeroIsNull == false
		insertValueOrNull(values, column, equalZeroIsNull && value != null && value.doubleValue() == 0 ? null : value);
	}

	protected void insertValueOrNull(ContentValues values, String column, String value){
		innerInsertValueOrNull(values, column, value);
	}

	protected void insertValueOrNull(ContentValues values, String column, Number value){
		innerInsertValueOrNull(values, column, value);
	}

	protected void insertValueOrNull(ContentValues values, String column, Boolean value){
		innerInsertValueOrNull(values, column, value);
	}

	private void innerInsertValueOrNull(ContentValues values, String column, Object value){

		// Other numbers, such as BigDecimal, are written as their text.
		if (value == null) {
			values.putNull(column);
		} else {
			if (value instanceof String) {
				values.put(column, (String) value);
			} else if (value instanceof Boolean) {
				values.put(column, (Boolean) value);
			} else if (value instanceof Integer) {
				values.put(column, (Integer) value);
			} else if (value instanceof Double) {
				values.put(column, (Double) value);
			} else if (value instanceof Long) {
				values.put(column, (Long) value);
			} else if (value instanceof Float) {
				values.put(column, (Float) value);
			} else if (value instanceof Short) {
				values.put(column, (Short) value);
			} else if (value instanceof Byte) {
				values.put(column, (Byte) value);
			} else if (value instanceof byte[]) {
				values.put(column, (byte[]) value);
			} else if (value instanceof Number) {
				values.put(column, value.toString());
			}
		}

	}

	@Override
	public List<T> unmapAsList(Cursor cursor) {
		// Iteration starts from the cursor's current position, so it must be before the first row.
		// The cursor is always closed here, and the caller must not reuse it.
		List<T> list = new ArrayList<T>(cursor.getCount());
		try {
			while (cursor.moveToNext()) {
				T item = unmap(cursor);
				interceptFrom(item, cursor);
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Convenience method that allows for data join DAO when data processing result depends on data
	 * in other tables.
	 * In order for this to work properly, its important that Query objects specify proper columns,
	 * especially following when you implement interception:
	 * 1. to map needed ID(s) such as join ID and columns that identify targeted entity,
	 * 2. to skip unnecessary data columns that may unnecessarily load data into memory
	 */
	public void interceptFrom(T item, Cursor cursor){

	}
}

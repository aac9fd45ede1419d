package com.pelnenix.android.library.database;

import android.database.Cursor;

import java.util.Iterator;

/**
 * Utility class to provide ability to iterate an SQLite {@link Cursor data object}.
 */
public class IterableCursor implements Iterable<Cursor> {

    /**
     * The cursor is shared with the caller and never closed here; closing it ends iteration.
     */
    private Cursor cursor;

    public IterableCursor(Cursor cursor) {
        this.cursor = cursor;
        // Rewinds before the first row so the first hasNext() lands on row 0 even when the cursor
        // was already moved.
        this.cursor.moveToPosition(-1);
    }

    /**
     * Method that returns an iterator to iterate the cursor rows.
     */
    @Override
    public Iterator<Cursor> iterator() {
        return new Iterator<Cursor>() {

            @Override
            public boolean hasNext() {
                // hasNext() advances the cursor, so calling it twice skips a row; next() does not
                // move.
                return !cursor.isClosed() && cursor.moveToNext();
            }

            @Override
            public Cursor next() {
                // Returns the same cursor object each time, positioned on the current row; copy
                // values before advancing.
                return cursor;
            }

            @Override
            public void remove() {
                /* empty */
            }

        };
    }

}

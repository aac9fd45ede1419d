/*
 * Stores column indexes by column name, so repeated reads skip the cursor's lookup. Keys ignore
 * which cursor was passed, so call clear before using a cursor with another column layout.
 * getColumnIndex also stores -1 for a missing column.
 */
package com.pelnenix.android.library.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;

public class CursorIndexCache {
    private final ArrayMap<String, Integer> mCache = new ArrayMap<>();

    public int getColumnIndexOrThrow(Cursor c, String name){
        if (!mCache.containsKey(name)) {
            mCache.put(name, c.getColumnIndexOrThrow(name));
        }
        return mCache.get(name);
    }

    public int getColumnIndex(Cursor c, String name){
        if (!mCache.containsKey(name)) {
            mCache.put(name, c.getColumnIndex(name));
        }
        return mCache.get(name);
    }

    public void clear() {
        mCache.clear();
    }
}

/*
 * Converts between objects of type T, Cursor rows and ContentValues maps.
 */
package com.pelnenix.android.library.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface IDataMapper<T> {

    T from(Cursor cursor);

    List<T> asList(Cursor cursor);

    ContentValues toMap(T object);

}

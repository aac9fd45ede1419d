/*
 * Two sort directions, ascending and descending, as plain enum constants.
 */
package com.pelnenix.android.library.database;

public enum OrderBy {

    ASC, DESC

}

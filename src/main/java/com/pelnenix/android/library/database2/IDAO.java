/*
 * Minimal data-access contract: load an item by id, save one.
 */
package com.pelnenix.android.library.database2;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public interface IDAO<T> {

	T loadById(long id);

	void save(T item);

}

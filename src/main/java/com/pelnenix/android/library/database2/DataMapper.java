/*
 * Converts between items T, source form S and written form U.
 */
package com.pelnenix.android.library.database2;

import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public interface DataMapper<T, S, U> {
	T unmap(S src);

	List<T> unmapAsList(S src);

	U map(T dest);
}

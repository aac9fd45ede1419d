/*
 * Contract for building a typed notification from a string-keyed data map.
 */
package com.pelnenix.android.teamcalendar.repository.api.mapper;

import java.util.Map;

public interface NotificationMapper<T> {

    T unmap(Map<String, String> data);
}

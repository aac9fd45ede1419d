/*
 * Contract for turning a typed notification into a NotificationMessage record.
 */
package com.pelnenix.android.teamcalendar.repository.api.mapper;

import com.pelnenix.android.teamcalendar.repository.local.model.NotificationMessage;

public interface NotificationMessageMapper<T> {
    NotificationMessage toMessage(T notification);
}

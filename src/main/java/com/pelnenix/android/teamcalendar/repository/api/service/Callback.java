package com.pelnenix.android.teamcalendar.repository.api.service;

/**
 * Generic interface for handling listener async success and error.
 */
public interface Callback<T> {
    /**
     * Method called when operation is successful.
     */
    void onSuccess(T object);

    /**
     * Method called when operation has failed.
     */
    void onError(Throwable t);
}

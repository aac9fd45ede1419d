package com.pelnenix.android.teamcalendar.repository.api.service;

/**
 * Generic interface for handling listener async success, error and when network
 * is not available.
 */
public interface NetworkCallback<T> extends Callback<T> {
    /**
     * Method called when there is no network connection and operation cannot
     * be performed.
     */
    void onNetworkError();
}

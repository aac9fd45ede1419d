/*
 * Abstracts a yes-or-no check of whether the network can currently be used.
 */
package com.pelnenix.android.teamcalendar.repository;

public interface NetworkManager {

    boolean isNetworkAvailable();
}

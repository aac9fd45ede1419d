/*
 * Checks connectivity, shows a themed dialog that offers the system network settings when offline,
 * and URL-encodes strings as UTF-8. The dialog takes its theme from the networkErrorDialogStyle
 * attribute of the caller's theme, and one click listener serves both of its buttons.
 */
package com.pelnenix.android.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.pelnenix.android.library.sportlyzerlibrary.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected(); //Check if networks exist and are connected
    }

    public static void showNoNetworkConnectionDialog(final Context context) {
        int theme = resolveDialogTheme(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setCancelable(true);
        builder.setMessage(R.string.dialog_network_no_connection_message);
        builder.setTitle(R.string.dialog_network_no_connection_title);
        // Shared by both buttons: only the positive button opens settings, and every click
        // dismisses the dialog.
        final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        int simState = telephonyManager.getSimState();
                        // With the SIM reported absent or unknown, the Wi-Fi settings open;
                        // otherwise the general wireless settings.
                        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    } catch (ActivityNotFoundException e) {
                        // A device without these settings screens only logs here; the dialog is
                        // still dismissed below.
                        Log.e(TAG, "Could not start intent for wireless or wifi settings");
                    }
                }
                dialog.dismiss();
            }
        };

        builder.setPositiveButton(context.getString(R.string.dialog_network_no_connection_settings), buttonListener);
        builder.setNegativeButton(context.getString(R.string.dialog_network_no_connection_cancel), buttonListener);
        builder.show();
    }

    public static String urlEncode(String s) {
        try {
            // Spaces become "+", as in HTML form encoding; null is returned only if UTF-8 is
            // reported unsupported.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Resolves the dialog theme from the networkErrorDialogStyle theme attribute.
     */
    private static int resolveDialogTheme(Context context) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.networkErrorDialogStyle, value, true);
        // If the attribute is not set, resourceId stays 0, and AlertDialog.Builder then falls back
        // to the context's default alert dialog theme.
        return value.resourceId;
    }
}

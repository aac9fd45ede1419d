/*
 * Checks connectivity for the repository layer and shows a themed dialog when there is none.
 * isNetworkAvailable asks the connectivity service for the active network. The static dialog
 * helper offers a settings button and a cancel button that share one listener; the settings choice
 * opens Wi-Fi or wireless settings depending on SIM state. The dialog theme comes from a theme
 * attribute resolved on the given context.
 */
package com.pelnenix.android.teamcalendar.utils;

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

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.repository.NetworkManager;

public class AndroidNetworkManager implements NetworkManager {

    private static final String TAG = AndroidNetworkManager.class.getSimpleName();
    private Context mContext;

    public AndroidNetworkManager(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null, which counts as unavailable; a network that exists but is
        // not yet connected also gives false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static void showNoNetworkConnectionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resolveDialogTheme(context));
        builder.setCancelable(true);
        builder.setMessage(R.string.dialog_network_no_connection_message);
        builder.setTitle(R.string.dialog_network_no_connection_title);
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the settings button opens anything; both buttons reach the dismiss below.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        int simState = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();

                        // Without a usable SIM only the Wi-Fi settings are relevant
                        if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }

                    } catch (ActivityNotFoundException ex) {
                        // A device with no matching settings screen lands here; the failure is
                        // only logged and the dialog still closes.
                        Log.e(TAG, "Could not start intent for wireless or wifi settings");
                    }
                }

                dialog.dismiss();
            }
        };
        builder.setPositiveButton(context.getString(R.string.dialog_network_no_connection_settings),
                buttonListener);
        builder.setNegativeButton(context.getString(R.string.dialog_network_no_connection_cancel), buttonListener);
        builder.show();
    }

    private static int resolveDialogTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.networkErrorDialogStyle, typedValue, true);

        // If the attribute is missing, resourceId stays 0 and the builder falls back to the
        // context's default alert dialog theme.
        return typedValue.resourceId;
    }
}

/*
 * Receives DeepLinkDispatch result broadcasts and reads the URI, the success flag and, on failure,
 * the error message from their extras.
 */
package com.pelnenix.android.teamcalendar.deeplinking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeepLinkCallback extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");
    // A missing flag defaults to false, so it counts as a failure.
    boolean successful = intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false);
    if (!successful) {
      intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE");
    }
  }
}

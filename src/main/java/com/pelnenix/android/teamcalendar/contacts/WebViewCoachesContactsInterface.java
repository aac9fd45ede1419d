/*
 * Bridge exposed to a web page's JavaScript so the page can start email, phone and SMS apps. Each
 * annotated method checks that the weakly held context still exists, builds the intent through a
 * Utils helper, and starts it through safeStartActivity, which turns a missing handler app into a
 * short toast instead of a crash.
 */
package com.pelnenix.android.teamcalendar.contacts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pelnenix.android.teamcalendar.R;
import com.pelnenix.android.teamcalendar.utils.Utils;

import java.lang.ref.WeakReference;

public class WebViewCoachesContactsInterface {
    /**
     * Held weakly so the bridge does not keep the activity alive; once the context is collected,
     * each method does nothing.
     */
    private WeakReference<Context> mContext;

    public WebViewCoachesContactsInterface(Context context) {
        mContext = new WeakReference<>(context);
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        if (mContext.get() != null) {
            safeStartActivity(Utils.createEmailChooser(new String[]{email}, null, mContext.get().getString(R.string.send_email), null), mContext.get());
        }
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        if (mContext.get() != null) {
            safeStartActivity(Utils.createPhoneIntent(phone), mContext.get());
        }
    }

    @JavascriptInterface
    public void sendSms(String phone) {
        if (mContext.get() != null) {
            safeStartActivity(Utils.createSmsIntent(phone, null), mContext.get());
        }
    }

    private void safeStartActivity(Intent intent, Context context) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(context, R.string.unknown_error_please_try_again, Toast.LENGTH_SHORT).show();
        }
    }
}

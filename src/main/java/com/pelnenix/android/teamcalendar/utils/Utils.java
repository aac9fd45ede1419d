/*
 * Static helpers covering several areas: dial, SMS and email chooser intents, dp-to-pixel
 * conversion, and null-tolerant emptiness checks. It also runs AsyncTasks in parallel, joins
 * strings while skipping empty tokens, folds text to ASCII, finds ViewPager fragments by tag,
 * converts drawables to bitmaps and creates popup menus with an API-level check. The methods keep
 * no state and call each other only for the fragment lookups and the default-gravity popup
 * overload.
 */
package com.pelnenix.android.teamcalendar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.os.AsyncTaskCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * Constructs an intent that opens the dialer with a phone number filled in.
     *
     * @param phoneNumber Phone number to call.
     * @return Intent that can then be invoked with startActivity(intent).
     */
    public static Intent createPhoneIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is concatenated into the URI without encoding.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        return intent;
    }

    /**
     * Constructs an intent for sending a SMS message.
     *
     * @param phoneNumber Phone number send a message to.
     * @param message     Body of the SMS message. Optional - may be null.
     * @return Intent that can then be invoked with startActivity(intent).
     */
    public static Intent createSmsIntent(String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("vnd.android-dir/mms-sms");
        intent.setData(Uri.parse(String.format(Locale.US, "smsto:%s", phoneNumber)));
        // Without a message no sms_body extra is added, leaving the body empty.
        if (message != null) {
            intent.putExtra("sms_body", message);
        }
        return intent;
    }

    /**
     * Constructs an intent for sending a email message.
     *
     * @param receivers List of email addresses.
     * @param subject   Optional subject string.
     * @param title     Optional chooser activity title.
     * @param bodyText  Optional body of the email. Should be a valid HTML.
     * @return Intent that can then be invoked with startActivity(intent).
     */
    public static Intent createEmailChooser(String[] receivers, String subject, String title, String bodyText) {
        String chooserTitle = "Send email...";
        if (title != null) {
            chooserTitle = title;
        }

        // A null subject or body becomes an empty string, so these extras never hold null.
        if (subject == null) {
            subject = "";
        }

        if (bodyText == null) {
            bodyText = "";
        }

        Intent email = new Intent(Intent.ACTION_SENDTO);
        // The mailto URI carries no address; recipients travel only in EXTRA_EMAIL.
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, receivers);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body is parsed as HTML into styled text before being attached.
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText));

        return Intent.createChooser(email, chooserTitle);
    }

    public static int convertDpToPx(float dp, Context context) {
        // Scales by display density and rounds to the nearest pixel: 16 dp at density 2.0 gives 32
        // px, and 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static <T> boolean isEmpty(List<T> list) {
        // Null counts as empty, as in the array and map overloads below.
        return list == null || list.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token picks the window whose keyboard is hidden; flags 0 add no extra
        // hide conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        // executeParallel runs tasks on the shared thread pool instead of the default serial
        // executor, so tasks started this way may overlap.
        return AsyncTaskCompat.executeParallel(task, params);
    }

    public static <Progress, Result> AsyncTask<Void, Progress, Result> execute(AsyncTask<Void, Progress, Result> task) {
        return AsyncTaskCompat.executeParallel(task);
    }

    public static String join(CharSequence delimiter, String... tokens) {
        if (tokens.length == 0) {
            return "";
        }

        // A single token is returned as is, even when empty or null, skipping the filtering
        // applied in the loop.
        if (tokens.length == 1) {
            return tokens[0];
        }

        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (String token : tokens) {
            // Empty or null tokens are skipped without adding a delimiter: join(", ", "a", "",
            // "b") gives "a, b".
            if (TextUtils.isEmpty(token)) {
                continue;
            }

            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(token);
        }
        return sb.toString();
    }

    public static String join(CharSequence delimiter, Iterable<String> tokens) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // Same filtering as the varargs version; an empty iterable gives an empty string.
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }

            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(token);
        }
        return sb.toString();
    }

    public static String textToAscii(String str) {
        // Sized to the input length; index counts the characters kept, and only that prefix
        // becomes the result.
        char[] mapping = new char[str.length()];

        // Lowercasing and then NFD splits accented letters into a base letter plus combining
        // marks. The loop keeps only characters up to U+007F, so "Éa" becomes "ea".
        String normalized = Normalizer.normalize(str.toLowerCase(), Normalizer.Form.NFD);
        final int normalizedLength = normalized.length();

        int index = 0;
        for (int i = 0; i < normalizedLength; i++) {
            char c = normalized.charAt(i);
            if (c <= '\u007F') {
                mapping[index++] = c;
            }
        }

        return new String(mapping, 0, index);
    }

    public static String getFragmentTagFromViewPager(int viewPagerId, int pagePosition) {
        // Matches the tag FragmentPagerAdapter gives its fragments when item ids equal positions,
        // which is its default: pager id 5 and position 2 give android:switcher:5:2.
        return "android:switcher:" + viewPagerId + ":" + pagePosition;
    }

    public static Fragment getFragmentFromViewPager(FragmentManager fm, int viewPagerId, int pagePosition) {
        // findFragmentByTag returns null when that page's fragment has not been created.
        return fm.findFragmentByTag(Utils.getFragmentTagFromViewPager(viewPagerId, pagePosition));
    }

    public static Fragment getFragmentFromViewPager(FragmentManager fm, ViewPager viewPager, int pagePosition) {
        return fm.findFragmentByTag(Utils.getFragmentTagFromViewPager(viewPager.getId(), pagePosition));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size report -1; they are drawn into a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting bounds to the full canvas scales the drawable to fit the bitmap, and the new
        // bounds stay on the drawable for later draws.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static PopupMenu createPopupMenu(Context context, View anchor, int gravity) {
        // The gravity constructor exists only from API 19; on older versions the gravity argument
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new PopupMenu(context, anchor, gravity);
        } else {
            return new PopupMenu(context, anchor);
        }
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        return createPopupMenu(context, anchor, Gravity.BOTTOM);
    }
}

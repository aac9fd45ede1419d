// Stand-in for DeepLinkDispatch's delegate base class: no served version of DeepLinkDispatch has
// the registry classes the app's generated-style delegate uses.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaseDeepLinkDelegate {

    /** Broadcast sent, to this app only, after each dispatch. */
    public static final String ACTION = "com.airbnb.deeplinkdispatch.DEEPLINK_ACTION";
    public static final String EXTRA_SUCCESSFUL = "com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL";
    public static final String EXTRA_URI = "com.airbnb.deeplinkdispatch.EXTRA_URI";
    public static final String EXTRA_ERROR_MESSAGE = "com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE";

    private final List<? extends BaseRegistry> mRegistries;
    private final Map<String, String> mReplacements;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this(registries, Collections.<String, String>emptyMap());
    }

    /**
     * @param pathSegmentReplacements values for the {@code <key>} segments of the URI templates
     */
    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries, Map<String, String> pathSegmentReplacements) {
        mRegistries = registries;
        mReplacements = pathSegmentReplacements;
        for (BaseRegistry registry : registries) {
            for (String key : registry.getPathSegmentReplacementKeys()) {
                if (!pathSegmentReplacements.containsKey(key)) {
                    throw new IllegalArgumentException("No value given for path segment <" + key + ">");
                }
            }
        }
    }

    /**
     * Starts the activity registered for the URI in the activity's intent, with the URI as its
     * data and the URI's query parameters as string extras; starts nothing when no entry matches.
     */
    public DeepLinkResult dispatchFrom(Activity activity) {
        Intent source = activity.getIntent();
        Uri uri = source == null ? null : source.getData();
        DeepLinkEntry entry = uri == null ? null : find(uri);
        DeepLinkResult result;
        if (uri == null) {
            result = new DeepLinkResult(false, null, "No URI in the activity's intent");
        } else if (entry == null) {
            result = new DeepLinkResult(false, uri.toString(), "No entry matches " + uri);
        } else {
            // DeepLinkDispatch also marks the started intent with its is-deep-link flag and URI
            // extras; this stub sets only the action, data and query parameters.
            Intent intent = new Intent(activity, entry.getActivityClass());
            intent.setAction(source.getAction());
            intent.setData(uri);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            activity.startActivity(intent);
            result = new DeepLinkResult(true, uri.toString(), null);
        }
        activity.sendBroadcast(new Intent(ACTION)
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_URI, result.uriString())
                .putExtra(EXTRA_SUCCESSFUL, result.isSuccessful())
                .putExtra(EXTRA_ERROR_MESSAGE, result.error()));
        return result;
    }

    private DeepLinkEntry find(Uri uri) {
        if (uri.isOpaque()) {
            return null;
        }
        for (BaseRegistry registry : mRegistries) {
            for (DeepLinkEntry entry : registry.getEntries()) {
                String template = entry.getUriTemplate();
                for (Map.Entry<String, String> replacement : mReplacements.entrySet()) {
                    template = template.replace("<" + replacement.getKey() + ">", replacement.getValue());
                }
                Uri pattern = Uri.parse(template);
                // Here scheme and host match case-insensitively and path segments must be equal
                // exactly, so a template with {name} placeholder segments, which DeepLinkDispatch
                // fills from the URI, never matches in this stub.
                if (lower(pattern.getScheme()).equals(lower(uri.getScheme()))
                        && lower(pattern.getHost()).equals(lower(uri.getHost()))
                        && pattern.getPathSegments().equals(uri.getPathSegments())) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    public static final class DeepLinkResult {
        private final boolean mSuccessful;
        private final String mUriString;
        private final String mError;

        DeepLinkResult(boolean successful, String uriString, String error) {
            mSuccessful = successful;
            mUriString = uriString;
            mError = error;
        }

        public boolean isSuccessful() {
            return mSuccessful;
        }

        public String uriString() {
            return mUriString;
        }

        /** Why nothing was started, or null. */
        public String error() {
            return mError;
        }
    }
}

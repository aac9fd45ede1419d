// Stand-in for DeepLinkDispatch's registry entry: no served version of DeepLinkDispatch has the
// registry classes the app's generated-style registry uses.
package com.airbnb.deeplinkdispatch;

public final class DeepLinkEntry {

    /**
     * What an entry starts; this stand-in knows activity classes only.
     */
    public enum Type {
        CLASS
    }

    private final String mUriTemplate;
    private final Class<?> mActivityClass;

    /**
     * @param method the name of a static intent-making method for other entry types; unused for
     *               {@link Type#CLASS}
     */
    public DeepLinkEntry(String uriTemplate, Type type, Class<?> activityClass, String method) {
        mUriTemplate = uriTemplate;
        mActivityClass = activityClass;
    }

    String getUriTemplate() {
        return mUriTemplate;
    }

    Class<?> getActivityClass() {
        return mActivityClass;
    }
}

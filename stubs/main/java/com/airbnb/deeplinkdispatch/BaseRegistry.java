// Stand-in for DeepLinkDispatch's registry base class: no served version of DeepLinkDispatch has
// the registry classes the app's generated-style registry uses. Matching uses the entries list;
// the match index is kept but not read.
package com.airbnb.deeplinkdispatch;

import java.util.List;

public abstract class BaseRegistry {

    private final List<DeepLinkEntry> mEntries;
    private final String[] mPathSegmentReplacementKeys;

    protected BaseRegistry(List<DeepLinkEntry> entries, byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        mEntries = entries;
        mPathSegmentReplacementKeys = pathSegmentReplacementKeys;
    }

    List<DeepLinkEntry> getEntries() {
        return mEntries;
    }

    String[] getPathSegmentReplacementKeys() {
        return mPathSegmentReplacementKeys;
    }
}

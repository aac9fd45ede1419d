// Stand-in for DeepLinkDispatch's index helper: no served version of DeepLinkDispatch has the
// registry classes the app's generated-style registry uses.
package com.airbnb.deeplinkdispatch.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class Utils {

    private Utils() {
    }

    /**
     * Joins the chunks of an index that was written as strings (one char a byte) back into bytes.
     */
    public static byte[] readMatchIndexFromStrings(String[] strings) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String chunk : strings) {
            byte[] bytes = chunk.getBytes(StandardCharsets.ISO_8859_1);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}

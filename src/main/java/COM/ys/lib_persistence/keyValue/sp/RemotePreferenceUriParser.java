/*
 * Maps content URIs of one authority to preference paths: one path segment names a file, and two
 * segments name a file and a key.
 */
package com.ys.lib_persistence.keyValue.sp;

import android.content.UriMatcher;
import android.net.Uri;

import java.util.List;

class RemotePreferenceUriParser {
    private static final int PREFERENCES_ID = 1;
    private static final int PREFERENCE_ID = 2;

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public RemotePreferenceUriParser(String authority) {
        // Each "*" matches one segment, so "/settings/" picks the whole file and "/settings/theme"
        // picks one key.
        mUriMatcher.addURI(authority, "*/", PREFERENCES_ID);
        mUriMatcher.addURI(authority, "*/*", PREFERENCE_ID);
    }

    public RemotePreferencePath parse(Uri uri) {
        int match = mUriMatcher.match(uri);
        // Any other shape, such as a path of three segments or one with no segments, throws.
        if (match != PREFERENCE_ID && match != PREFERENCES_ID) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        // Segment 0 is the file name in both patterns; segment 1 is read only when the key pattern
        // matched.
        List<String> pathSegments = uri.getPathSegments();
        String prefFileName = pathSegments.get(0);
        String prefKey = null;
        if (match == PREFERENCE_ID) {
            prefKey = pathSegments.get(1);
        }

        return new RemotePreferencePath(prefFileName, prefKey);
    }
}

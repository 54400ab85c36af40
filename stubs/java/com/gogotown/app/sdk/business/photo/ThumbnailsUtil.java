// Stand-in for the maker's SDK class com.gogotown.app.sdk.business.photo.ThumbnailsUtil: the album
// picker's map from a media image id to its thumbnail URI, filled from a background task.
package com.gogotown.app.sdk.business.photo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailsUtil {

    private static final Map<Integer, String> THUMBNAILS = new ConcurrentHashMap<Integer, String>();

    public static void clear() {
        THUMBNAILS.clear();
    }

    public static void put(int imageId, String thumbUri) {
        if (thumbUri != null) {
            THUMBNAILS.put(imageId, thumbUri);
        }
    }

    /** The thumbnail URI of imageId, or fallbackUri when there is none. */
    public static String MapgetHashValue(int imageId, String fallbackUri) {
        String uri = THUMBNAILS.get(imageId);
        return uri != null ? uri : fallbackUri;
    }
}

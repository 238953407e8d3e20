package com.tallanor.cpt_advert.AdUtil;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Memory cache of advert images, keyed by their addresses. The cache is shared by every
 * instance, so the short-lived instances that TcnAdUtil and ComponentAdvert make see the same
 * entries. It holds an eighth of the heap, measured in bitmap bytes.
 */
public class MemoryCacheUtil {

    private static final LruCache<String, Bitmap> s_cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * The bitmaps held for the addresses, in their order; addresses not held are skipped, so an
     * empty list means none is held. Null for no addresses.
     */
    public List<Bitmap> getBitmapFromMemory(String[] url) {
        if (url == null) {
            return null;
        }
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        for (String s : url) {
            if (s == null) {
                continue;
            }
            Bitmap bitmap = s_cache.get(s);
            if (bitmap != null) {
                bitmapList.add(bitmap);
            }
        }
        return bitmapList;
    }

    /**
     * Pairs each address with the bitmap at the same position.
     */
    public void setBitmapToMemory(String[] url, List<Bitmap> bitmapList) {
        if (url == null || bitmapList == null) {
            return;
        }
        for (int i = 0; i < url.length && i < bitmapList.size(); i++) {
            if (url[i] != null && bitmapList.get(i) != null) {
                s_cache.put(url[i], bitmapList.get(i));
            }
        }
    }

    public void removeBitmapFromMemory(String[] url) {
        if (url == null) {
            return;
        }
        for (String s : url) {
            if (s != null) {
                s_cache.remove(s);
            }
        }
    }
}

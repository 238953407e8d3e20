package com.tallanor.vending.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a goods picture (a file path or URL) into an image view.
 */
public class GlideUtil {

    /** Fills the view, cropping the picture's edges. */
    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, false);
    }

    /** fullShow: the whole picture shows, fitted inside the view; else it fills the view. */
    public static void loadImage(String url, ImageView imageView, boolean fullShow) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = fullShow ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop();
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** Shows placeholder while loading and when there is no picture. */
    public static void loadImage(String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}

package com.tallanor.ui.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a goods picture into an ImageView: a file path on the device or a url.
 */
public class ImageHelper {

    /**
     * An empty path clears the view. A path that names an existing file is loaded from the file,
     * anything else is handed to Glide as it is (url, content or file uri).
     */
    public static void loadImage(ImageView imageView, String path) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            Glide.with(imageView).load(file).into(imageView);
        } else {
            Glide.with(imageView).load(path).into(imageView);
        }
    }

    public static void loadImageGlide(ImageView imageView, String path) {
        loadImage(imageView, path);
    }
}

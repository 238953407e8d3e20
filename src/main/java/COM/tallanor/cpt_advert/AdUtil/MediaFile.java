package com.tallanor.cpt_advert.AdUtil;

import com.tallanor.cpt_advert.advert.Utils;

/**
 * Media type of a file, told by its name.
 */
public class MediaFile {

    public static boolean isVideoFileType(String path) {
        return Utils.isTcnVideo(path);
    }
}

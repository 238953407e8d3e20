package com.tallanor.cpt_advert.advert;

/**
 * Plays the mixed video and image adverts of the main screen from /TcnFolder/VideoAndImageAd, the
 * folder the advert downloads fill. It works as the HDMI vice screen's player does, on its own
 * folder and its own state.
 */
public class ImageVideoController extends ImageVideoHDMIViceController {

    private static ImageVideoController s_instance;

    public static synchronized ImageVideoController instance() {
        if (null == s_instance) {
            s_instance = new ImageVideoController();
        }
        return s_instance;
    }

    private ImageVideoController() {
        super("/TcnFolder/VideoAndImageAd");
    }
}

/*
 * Lazily created singleton of the second polling loop that keeps its downloads in
 * /TcnFolder/ImageSTopADWage, plays ads through ControlAdvert.reqPlay, and after repeated empty
 * replies falls back to /TcnFolder/VideoAndImageAd through ImageVideoController.
 */
package com.tallanor.cpt_advert.adpoll.yishou;

import com.tallanor.cpt_advert.ControlAdvert;
import com.tallanor.cpt_advert.adpoll.AdDealUtils;
import com.tallanor.cpt_advert.advert.ImageVideoController;

public class AdpollControlMain extends AdPollControlBase {

    static AdpollControlMain adOwmPollControl;
    public static synchronized AdpollControlMain getInstall() {
        if(adOwmPollControl==null){
            adOwmPollControl = new AdpollControlMain();
        }
        return adOwmPollControl;
    }

    @Override
    void playVendEmpty() {
        // Passes an empty path first, then reloads the play list from the fallback folder.
        ImageVideoController.instance().PlayNextFile("");
        ImageVideoController.instance().refshVideoAndImagePathList("/TcnFolder/VideoAndImageAd");
    }

    @Override
    public String getEmptyUrl() {
        return AdDealUtils.getInstall().getLocalPath("/TcnFolder/pollFile")+"/adEmpty.png";
    }

    @Override
    void playNextAd(String path) {
        ControlAdvert.getInstance().reqPlay(true, path);
    }

    @Override
    int getDpi() {
        return 1;
    }

    @Override
    String getFileSavaPath() {
        return "/TcnFolder/ImageSTopADWage";
    }
}

/*
 * Lazily created singleton of the polling loop that shows ads through
 * ImageController.PlayNextFile, uses Screeempty.png as its empty image and requests with the
 * getDpi value 0.
 */
package com.tallanor.cpt_advert.adpoll.baidu;

import com.tallanor.cpt_advert.adpoll.AdDealUtils;
import com.tallanor.cpt_advert.advert.ImageController;

public class AdpollbaiduScree extends AdPollBaiduControlBase {

    static AdpollbaiduScree adOwmPollControl;
    public static synchronized AdpollbaiduScree getInstall() {
        if(adOwmPollControl==null){
            adOwmPollControl = new AdpollbaiduScree();
        }
        return adOwmPollControl;
    }

    @Override
    public String getEmptyUrl() {
        return AdDealUtils.getInstall().getLocalPath("/TcnFolder/pollFile")+"/Screeempty.png";
    }

    @Override
    void playNextAd(String path) {
        // Unlike the main variant, an empty path is passed on unchanged.
        ImageController.instance().PlayNextFile(path);
    }
    @Override
    int getDpi() {
        return 0;
    }

}

/*
 * Lazily created singleton of the polling loop that plays ads through ControlAdvert.reqPlay,
 * falling back to adEmpty.png in the local pollFile folder when a path is empty.
 */
package com.tallanor.cpt_advert.adpoll.baidu;

import android.text.TextUtils;

import com.tallanor.cpt_advert.ControlAdvert;
import com.tallanor.cpt_advert.adpoll.AdDealUtils;

public class AdpollbaiduMain extends AdPollBaiduControlBase {

    static AdpollbaiduMain adOwmPollControl;
    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AdpollbaiduMain getInstall() {
        if(adOwmPollControl==null){
            adOwmPollControl = new AdpollbaiduMain();
        }
        return adOwmPollControl;
    }

    @Override
    public String getEmptyUrl() {
        return AdDealUtils.getInstall().getLocalPath("/TcnFolder/pollFile")+"/adEmpty.png";
    }

    @Override
    void playNextAd(String path) {
        if(TextUtils.isEmpty(path)){
            path = getEmptyUrl();
        }
        ControlAdvert.getInstance().reqPlay(true, path);
    }

    @Override
    int getDpi() {
        return 1;
    }


}

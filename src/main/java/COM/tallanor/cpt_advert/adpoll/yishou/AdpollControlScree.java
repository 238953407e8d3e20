/*
 * Serves as the singleton poll controller for the screen image area, supplying its save folder and
 * a placeholder image path in the poll folder. Play requests go to ImageController. copyImgFile
 * puts the placeholder into the screen image folder only when getImageUrl finds no image there.
 */
package com.tallanor.cpt_advert.adpoll.yishou;

import android.text.TextUtils;

import com.tallanor.cpt_advert.adpoll.AdDealUtils;
import com.tallanor.cpt_advert.advert.ImageController;

public class AdpollControlScree extends AdPollControlBase{
    static AdpollControlScree adOwmPollControl ;
    public String Imgpath = "/TcnFolder/ImageScreenWage" ;
    /**
     * Synchronized lazy creation, so threads that call this at the same time on first use all get
     * the same instance.
     */
    public static synchronized AdpollControlScree getInstall() {
        if(adOwmPollControl == null){
            adOwmPollControl = new AdpollControlScree();
        }
        return  adOwmPollControl;
    }

    @Override
    int getDpi() {
        return 0;
    }

    @Override
    String getFileSavaPath() {
        return Imgpath;
    }

    @Override
    public String getEmptyUrl() {
        String adPath = AdDealUtils.getInstall().getLocalPath("/TcnFolder/pollFile");
        adPath = adPath+"/Screeempty.png" ;
        return adPath;
    }

    public void copyImgFile(String emptyPath){
        String sourceAr = AdDealUtils.getInstall().getLocalPath("/TcnFolder/ImageScreen");
        String imgFile = AdDealUtils.getInstall().getImageUrl(sourceAr);
        // The copy happens only when getImageUrl returns null or an empty string, so a folder that
        // already holds an image keeps it.
        if(TextUtils.isEmpty(imgFile)){
            AdDealUtils.getInstall().copyFile(emptyPath,sourceAr);
        }
    }

    @Override
    void playVendEmpty() {
        // Sends an empty path first, then has ImageController rebuild its list from the screen
        // image folder.
        ImageController.instance().PlayNextFile("");
        ImageController.instance().refshVideoAndImagePathList("/TcnFolder/ImageScreen");
    }

    @Override
    void playNextAd(String path) {
        ImageController.instance().PlayNextFile(path);
    }
}

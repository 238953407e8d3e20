/*
 * Plays a short button-click sound through one shared SoundPool. initSound must run before
 * playSound, because it builds the pool and loads the clip whose id playSound uses.
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.media.SoundPool;

import com.tallanor.tools.R;

public class utilBtnOnclickBui {
    SoundPool soundPool;
    int soundID;
    private static utilBtnOnclickBui instr;

    public static utilBtnOnclickBui getInstall() {

        if (instr == null) {
            synchronized (utilBtnOnclickBui.class) {
                if (instr == null) {
                    instr = new utilBtnOnclickBui();
                }
            }

        }
        return instr;
    }


    public void initSound(Context mContext) {

        soundPool = new SoundPool.Builder().build();
        soundID = soundPool.load(mContext, R.raw.coffee_btn_click, 1);
    }

    /**
     * 调用点击音频 播放
     */
    public void playSound() {
        // Plays with left volume 0.1 and right volume 0.5, priority 0, no looping and normal rate.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1.0f);
    }
}

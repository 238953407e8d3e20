/*
 * Builds a payment dialog whose content is handled by one of two singleton UI helpers, picked once
 * in the constructor from the stored pay UI type setting. Each lifecycle call (show, dismiss,
 * bitmap, animation, back-button state, teardown) does the base dialog work where the override
 * calls super, then forwards to the chosen helper. The helpers are reached through getInstance, so
 * their state is shared by every dialog of the same type, and init runs in the constructor before
 * any other call reaches them.
 */
package com.tallanor.vending.pay;

import android.content.Context;
import android.view.KeyEvent;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

public class DialogPay extends DialogBase {

    private final static String TAG = "DialogPay";
    /**
     * Selects the helper: 0 means PayUIType0 and 1 means PayUIType1. Any other value, including
     * the initial -1, makes every forwarding method do nothing beyond the base class.
     */
    private int m_iPayType = -1;

    public DialogPay(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);

        // Read only here, so show and dismiss reach the same helper that received init, even if
        // the setting changes later.
        m_iPayType =  TcnShareUseData.getInstance().getPayUIType();
        TcnVendIF.getInstance().LoggerDebug(TAG,  "m_iPayType="+m_iPayType);
        if(m_iPayType==0){
            PayUIType0.getInstance().init(this, context);
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().init(this, context);
        }
    }

    //重写Show方法
    public void show() {
        super.show();
        TcnVendIF.getInstance().LoggerDebug(TAG,  "m_iPayType="+m_iPayType);
        if(m_iPayType==0){
            PayUIType0.getInstance().show();
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().show();
        }


    }

    public void dismiss() {

        super.dismiss();
        if(m_iPayType==0){
            PayUIType0.getInstance().dismissDialog();
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().dismissDialog();
        }

    }


    // 按钮按下监听
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the vending controller consumes the key, so the base dialog never
        // sees it; otherwise normal dispatch applies.
        if (TcnVendIF.getInstance().analysisKeyEvent(event) == true) {
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    public void setBitmapPay(){
        if(m_iPayType==0){
            PayUIType0.getInstance().setBitmapPay();
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().setBitmapPay();
        }
    }

    public void deInit(){
        if(m_iPayType==0){
            PayUIType0.getInstance().deInit();
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().deInit();
        }
    }

    public void anim(){
        if(m_iPayType==0){
            PayUIType0.getInstance().anim();
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().anim();
        }
    }


    public void setButtonBackEnable(boolean isEnable){
        super.setButtonBackEnable(isEnable);
        if(m_iPayType==0){
            PayUIType0.getInstance().setButtonBackEnable(isEnable);
        }else if( 1 ==m_iPayType) {
            PayUIType1.getInstance().setButtonBackEnable(isEnable);
        }
    }



}

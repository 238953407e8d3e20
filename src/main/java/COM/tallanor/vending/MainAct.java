/*
 * Main vending screen. onCreate sorts the display into one of two TcnCommon.SCREEN_INCH sizes from
 * its pixels, unless screen type 5 already holds the second size. It then builds the shop UI for
 * that size and registers for vend events. Each lifecycle step records its state in m_iRunType,
 * reports it to TcnVendIF and forwards to shopUIBase. Touches can show or hide advert media and
 * clear the cart, every key event goes to TcnVendIF, and event 251 finishes the activity.
 */
package com.tallanor.vending;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tallanor.app_common.MainActCommon;
import com.tallanor.app_common.aliface_pay.AliFacePayControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.controller.VendStandApplication;
import com.tallanor.vending.shopping.ShopUIBase;
import com.tallanor.vending.shopping.ShopUITypeY;
import com.tallanor.vending.shopping.type9s10inch.ShopUIType9Shop10Inch;
import com.tallanor.vending.viewmodel.GlobalViewModel;

/**
 * 自动售货U货道展示UI
 */
public class MainAct extends MainActCommon {
    /**
     * Run states stored in m_iRunType and reported through setActivityRunType by the matching
     * lifecycle callback.
     */
    private static final int RUN_NONE = 0;
    private static final int RUN_CREATE = 1;
    private static final int RUN_RESUME = 2;
    private static final int RUN_PAUSE = 3;
    private static final int RUN_DESTROY = 4;
    private static final String TAG = "MainAct";
    private boolean bIsOld = false;

    ShopUIBase shopUIBase;

    /**
     * Read from shared settings in initCreatView and -1 until then; types 4, 5 and 38 make a press
     * clear the cart.
     */
    int m_iUiType = -1;

    /**
     * onResume checks for RUN_PAUSE here before overwriting it, to decide whether the shop UI must
     * be rebuilt.
     */
    private int m_iRunType = RUN_NONE;

    /** The app's view model (the background connection state), held by the application. */
    public GlobalViewModel getGlobalViewModel() {
        return ((VendStandApplication) getApplication()).getGlobalViewModel();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_iRunType = RUN_CREATE;
        TcnVendIF.getInstance().LoggerDebug(TAG,"onCreate");


        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        final int heightPixels = dm.heightPixels;
        final int widthPixels = dm.widthPixels;

        TcnVendIF.getInstance().LoggerDebug(TAG, "onCreate: "+ heightPixels +" "+widthPixels);
        if(TcnVendIF.getInstance().getScreenType() == 5 && TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
            //保留已设置的屏幕尺寸
        }else{
            // A display of about 1280 by 1000 is checked first and takes the first size even
            // though it would also pass the next test; height 800 by width 1280 stores
            // SCREEN_INCH[1], and height 1080 by width 1920 stores SCREEN_INCH[0].
            if(((heightPixels >= 950) && (heightPixels <= 1050)) && ((widthPixels >= 1250) && (widthPixels <= 1300))) {
                TcnShareUseData.getInstance().setScreenInch(TcnCommon.SCREEN_INCH[0]);
            }else {
                if ((heightPixels <= 1600) && (widthPixels <= 1600)) {
                    TcnShareUseData.getInstance().setScreenInch(TcnCommon.SCREEN_INCH[1]);
                }else {
                    TcnShareUseData.getInstance().setScreenInch(TcnCommon.SCREEN_INCH[0]);
                }
            }
        }

        if(TcnShareUseData.getInstance().isAliFacePay()) {
            AliFacePayControl.getInstall().httpGetBase(this, 3);
        }else if(TcnShareUseData.getInstance().isWXfacePay()) {
            AliFacePayControl.getInstall().httpGetBase(this, 3);
        }

        // Must follow the size choice above, because initCreatView picks the UI class from the
        // stored size.
        initCreatView();
        TcnVendIF.getInstance().registerListener(m_vendListener);
        TcnVendIF.getInstance().setActivityRunType(RUN_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dealFile();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Returning from a pause rebuilds the shop UI, except in either face-pay mode, where the
        // existing UI is kept.
        if (RUN_PAUSE == m_iRunType) {
            if(TcnShareUseData.getInstance().isWXfacePay() || TcnShareUseData.getInstance().isAliFacePay()) {

            }else {
                initCreatView();
            }
        }

        TcnVendIF.getInstance().LoggerDebug(TAG,"onResume m_iRunType: " +  m_iRunType);
        m_iRunType = RUN_RESUME;

        if(TcnShareUseData.getInstance().isAliFacePay()) {
            AliFacePayControl.getInstall().httpGetBase(this, -2);
        }

        TcnVendIF.getInstance().setMoneyADtype(1);
        TcnVendIF.getInstance().LoggerDebug(TAG,"onResume m_iUiType: " +  m_iUiType);
        TcnShareUseData.getInstance().setOpenShopCar(false);

        // Runs after any rebuild, so a freshly created UI also receives onResume.
        shopUIBase.onResume();

        TcnVendIF.getInstance().setActivityRunType(RUN_RESUME);
    }

    @Override
    protected void onPause() {
        m_iRunType = RUN_PAUSE;
        TcnVendIF.getInstance().setMoneyADtype(-1);
        TcnVendIF.getInstance().LoggerDebug(TAG, "onPause");

        shopUIBase.onPause();

        super.onPause();

        TcnVendIF.getInstance().setActivityRunType(RUN_PAUSE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no vend event reaches the activity during teardown.
        TcnVendIF.getInstance().unregisterListener(m_vendListener);

        m_iRunType = RUN_DESTROY;
        TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroy");

        if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isWXfacePay()) {
            AliFacePayControl.getInstall().setOnErrorInterFace(null);
        }

        shopUIBase.onDestroy();

        super.onDestroy();
        TcnVendIF.getInstance().flush();

        TcnVendIF.getInstance().setActivityRunType(RUN_DESTROY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With the screen saver enabled, a press while the advert shows speaks the welcome text
        // and requests mode 2; otherwise, unless payment is showing, it requests mode 1.
        if (TcnShareUseData.getInstance().isShowScreenProtect()) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (UICommon.getInstance().isScreenAdvertShowing()) {
                    TcnVendIF.getInstance().reqTextSpeak(TcnShareUseData.getInstance().getWeclcome());
                    TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
                } else {
                    if (!UICommon.getInstance().isPayShowing()) {
                        TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
                    }
                }
            }
        }

        // The cart is cleared on each press-down while no payment is shown, and the touch is still
        // dispatched normally.
        if ((m_iUiType == 4) || (5 == m_iUiType)
                || (m_iUiType == 38)) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (!UICommon.getInstance().isPayShowing()) {
                    TcnVendIF.getInstance().reqCleanShopingCarList();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to TcnVendIF and its result is returned, so the activity's default
        // key handling is never reached.
        return TcnVendIF.getInstance().analysisKeyEvent(event);
    }

    private void initCreatView() {
        m_iUiType = TcnShareUseData.getInstance().getShopUIType();

        TcnVendIF.getInstance().LoggerDebug(TAG, "initCreatView m_iUiType: " + m_iUiType + " boardType = " + TcnShareUseData.getInstance().getBoardType() + " 屏幕类型:"+ TcnShareUseData.getInstance().getScreenInch());

       // The second size forces shop UI type 9 into settings and uses ShopUIType9Shop10Inch; any
       // other size uses ShopUITypeY; m_iUiType keeps the type read before this override.
       if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())) {
           TcnShareUseData.getInstance().setShopUIType(9);
           shopUIBase = ShopUIType9Shop10Inch.getInstance();
       }else{
           shopUIBase = ShopUITypeY.getInstance();
       }

        shopUIBase.onCreate(this);
    }

    void dealFile() {
        // When the stored IP address contains this host name, the two images below are not
        // written.
        if (TcnShareUseData.getInstance().getIPAddress().contains("vendor-host.example")) {
            return;
        }

        TcnUtility.pollFile("/TcnFolder/pollFile", "Screeempty.png", BitmapFactory.decodeResource(getResources(), R.drawable.img_ad_scree_1600));
        TcnUtility.pollFile("/TcnFolder/pollFile", "adEmpty.png", BitmapFactory.decodeResource(getResources(), R.drawable.img_ad_top));
    }


    private VendListener m_vendListener = new VendListener();

    private class VendListener implements TcnVendIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo oEvent) {

            if (oEvent.m_iEventID == 251) {
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void refresh(){
        // Recreating runs onDestroy and then onCreate, so the listener registration and the UI
        // build happen again.
        recreate();
    }


}

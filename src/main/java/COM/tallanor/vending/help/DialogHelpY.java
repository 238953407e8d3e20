/*
 * Shows a help dialog that pages through payment help images in an auto-scrolling pager, with one
 * small radio-button indicator per image. init sizes and places the window by screen type, then
 * builds the image list, falling back to built-in drawables when TcnVendIF supplies none. show
 * starts the go-back timer and auto-scroll, and dismiss stops both. Every touch-down restarts the
 * timer. refsh rebuilds the indicators and pager from a fresh list. deInit drops listeners and
 * references once the dialog is no longer needed.
 */
package com.tallanor.vending.help;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogHelpY extends Dialog {

    private Button m_btn_back; // 自定义的返回按钮
    private List<ImageView> views = null;
    private RadioGroup mRadioGroup;
    private AutoScrollViewPager mViewPager;
    private android.content.Context m_context = null;

    /**
     * All layout and content are built in init during construction, so show() can start scrolling
     * at once. m_context is cleared here and then set again as the first step of init.
     */
    public DialogHelpY(android.content.Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_btn_back = null;
        views = null;
        mRadioGroup = null;
        mViewPager = null;
        m_context = null;

        init(context);
    }

    @Override
    public void show() {
        // The dialog is shown first, and then the go-back timer is started again, so every
        // appearance gets a full countdown.
        super.show();
        TcnVendIF.getInstance().startGoBackShopTimer();
        //开始 滚动mViewPager
        startAutoScroll();
    }

    @Override
    public void dismiss() {
        // stopAutoScroll also jumps back to page 0 without animation, so the next show() starts
        // from the first image.
        super.dismiss();
        TcnVendIF.getInstance().stopGoBackShopTimer();
        //返回的时候 stop Auto Scroll mViewPager
        stopAutoScroll();
    }

    // 定时返回
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The masked action drops the pointer-index bits. Only a first-finger ACTION_DOWN restarts
        // the timer, not a later finger or a move.
        int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            // 按下的时候 重新计时
            TcnVendIF.getInstance().startGoBackShopTimer();
        }
        // The event is still passed on, so the back button and the pager keep getting touches
        // after the timer restart.
        return super.dispatchTouchEvent(ev);
    }

    private void init(android.content.Context context) {
        m_context = context;
        // 初始化
        View view = android.view.View.inflate(context, R.layout.app_fragment_help, null);
        this.setContentView(view);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        // 设置位置
        if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
            // The dialog docks to the edge opposite the advert. Screen types 8 and 10 below
            // override this and force BOTTOM.
            window.setGravity(Gravity.TOP);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        // 获取窗体的参数
        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        // Full width is the default. Only screen types 8 and 10 replace it with a fixed width and
        // an x offset.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The chain below picks a pixel height, and mostly a y offset from the gravity edge, for
        // each screen type. Full-screen mode picks a taller height where it is checked. For
        // example, type 1 in full screen gives height 1290 and y 35, and without full screen 858
        // and y 35. Types 11, 9 and 7 change only the height. A type not listed keeps the window's
        // current height and offsets.
        TcnVendIF.getInstance().getScreenType();

        // 按屏幕类型设置高度和位置
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1820;
            } else {
                lp.height = 1212;
            }
            lp.y = 50;

        } else if (6 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 980;
            lp.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1290;
            } else {
                lp.height = 858;
            }
            lp.y = 35;

        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1296;
            } else {
                lp.height = 864;
            }
            lp.y = 35;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            // On screen type 9 the height also depends on the shop UI type: 793 for UI type 6,
            // otherwise 750.
            if (TcnShareUseData.getInstance().getShopUIType() == 6) {
                lp.height = 793;
            } else {
                lp.height = 750;
            }
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 638;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 604;
            lp.x = 420;
            lp.height = 560;
            window.setGravity(Gravity.BOTTOM);
        } else if (10 == TcnVendIF.getInstance().getScreenType()) {
            lp.width = 750;
            lp.x = 430;
            lp.height = 750;
            window.setGravity(Gravity.BOTTOM);
        } else if (13 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 952;
            lp.y = 49;
        } else if (14 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1600;
            } else {
                lp.height = 1010;
            }
            lp.y = 40;
        } else if (15 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 660;
            lp.y = 30;
        } else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if (TcnShareUseData.getInstance().isFullScreen()) {
                lp.height = 1220;
            } else {
                lp.height = 815;
            }
            lp.y = 30;
        } else if (17 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 950;
            lp.y = 45;
        }

        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0f; // 背景不变暗
        //设置窗体的参数
        window.setAttributes(lp);

        // The views are looked up only after setContentView, because they live in the inflated
        // help layout.
        mViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager_demo);
        mRadioGroup = (RadioGroup) findViewById(R.id.m_radiogroup);

        // One 10×10 layout with 8-pixel margins is shared by every indicator button added below.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                10, 10);
        layoutParams.setMargins(8, 8, 8, 8);

        List<String> HELP_IMG_PATH = TcnVendIF.getInstance().getImageListHelp();
        // A null or empty list falls back to built-in drawables. A null list is first replaced by
        // a new ArrayList so the defaults can be added.
        if (HELP_IMG_PATH == null || HELP_IMG_PATH.isEmpty()) {
            if (HELP_IMG_PATH == null) {
                HELP_IMG_PATH = new ArrayList<>();
            }
            String tmpArray = TcnShareUseData.getInstance().getScreenInch();
            // When the screen-inch setting equals SCREEN_INCH[1], the list is pay_help plus
            // optional jd and cash pages. For example, cash on and jidong off gives two images.
            if (TcnCommon.SCREEN_INCH[1].equals(tmpArray)) {
                HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.pay_help));
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_jd));
                }
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_cash));
                }
            } else {
                // Otherwise a Korean default locale gets the single korea_help image. Any other
                // locale gets the two payment tips, plus cash_on_delivery when cash pay is on.
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.korea_help));
                } else {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.weixin_on_delivery));
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.alipay_tips));
                    if (TcnShareUseData.getInstance().isCashPayOpen()) {
                        HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.cash_on_delivery));
                    }
                }
            }
        }

        // Each fallback path adds at least one image, so the list is never empty at this point.
        // The indicators, the pager and the back button are therefore always set up.
        if (HELP_IMG_PATH != null && !HELP_IMG_PATH.isEmpty()) {
            // With a single image the indicators are hidden. INVISIBLE still keeps their space in
            // the layout.
            if (HELP_IMG_PATH.size() > 1) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else {
                mRadioGroup.setVisibility(View.INVISIBLE);
            }

            // One indicator is added per image at index i, so indicator positions line up with
            // image positions.
            for (int i = 0; i < HELP_IMG_PATH.size(); i++) {

                RadioButton mRadioButton = new RadioButton(m_context);
                mRadioButton.setBackgroundResource(R.mipmap.page_indicator_unfocused);
                mRadioButton
                        .setCompoundDrawables(null, null, null, null);
                mRadioGroup.addView(mRadioButton, i, layoutParams);
            }
            // The indicator group is disabled so taps cannot change it. It is then handed to the
            // pager together with the image list.
            mRadioGroup.setEnabled(false);
            mViewPager.configMode(HELP_IMG_PATH, mRadioGroup, 12.0, 0);

            m_btn_back = (Button) findViewById(R.id.help_back);
            // Tapping back goes through dismiss(), so the timer and auto-scroll are stopped the
            // same way as any other dismissal.
            m_btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Scrolling is stopped before the references are dropped. mViewPager is kept, so a later
     * dismiss() can still stop it. refsh needs m_context and mRadioGroup, so it only works before
     * this call.
     */
    public void deInit() {
        setOnDismissListener(null);
        setOnShowListener(null);
        if (m_btn_back != null) {
            m_btn_back.setOnClickListener(null);
            m_btn_back = null;
        }
        stopAutoScroll();
        views = null;
        mRadioGroup = null;
        m_context = null;
    }

    public void refsh() {
        // The list is built by the same steps as init: the fallback images, the indicator
        // visibility and one indicator per image. Window size and the back button are not touched
        // here.
        List<String> HELP_IMG_PATH = TcnVendIF.getInstance().getImageListHelp();
        if (HELP_IMG_PATH == null || HELP_IMG_PATH.isEmpty()) {
            if (HELP_IMG_PATH == null) {
                HELP_IMG_PATH = new ArrayList<>();
            }
            String tmpArray = TcnShareUseData.getInstance().getScreenInch();
            if (TcnCommon.SCREEN_INCH[1].equals(tmpArray)) {
                HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.pay_help));
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_jd));
                }
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_cash));
                }
            } else {
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.korea_help));
                } else {
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.weixin_on_delivery));
                    HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.alipay_tips));
                    if (TcnShareUseData.getInstance().isCashPayOpen()) {
                        HELP_IMG_PATH.add(TcnVendIF.getInstance().getResPath(R.drawable.cash_on_delivery));
                    }
                }
            }
        }

        if (HELP_IMG_PATH != null && !HELP_IMG_PATH.isEmpty()) {
            if (HELP_IMG_PATH.size() > 1) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else {
                mRadioGroup.setVisibility(View.INVISIBLE);
            }
            // The old indicators are removed first, so the count matches the new list. Without
            // this, a list of 3 after a list of 2 would leave 5 buttons.
            mRadioGroup.removeAllViews();
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    10, 10);
            layoutParams.setMargins(8, 8, 8, 8);
            for (int i = 0; i < HELP_IMG_PATH.size(); i++) {

                RadioButton mRadioButton = new RadioButton(m_context);
                mRadioButton.setBackgroundResource(R.mipmap.page_indicator_unfocused);
                mRadioButton
                        .setCompoundDrawables(null, null, null, null);
                mRadioGroup.addView(mRadioButton, i, layoutParams);
            }
            mRadioGroup.setEnabled(false);
            mViewPager.configMode(HELP_IMG_PATH, mRadioGroup, 12.0, 0);
        }
    }

    /**
     * 开始滚动
     *
     */
    private void startAutoScroll() {
        // The depth page transformer is applied before scrolling starts, so every show() scrolls
        // with it. Nothing happens if the pager was never found.
        if (mViewPager != null) {

            mViewPager.setDepthTransFormer();
            mViewPager.startAutoScroll();
        }
    }

    /**
     * 停止滚动
     */
    private void stopAutoScroll() {
        if (mViewPager != null) {
            // The pager is reset to the first page without animation before stopping, so the
            // dialog reopens at image 0.
            mViewPager.setCurrentItem(0, false);
            mViewPager.stopAutoScroll();
        }
    }
}

/*
 * Shows a help carousel in a dialog: a list of image paths, taken from TcnVendIF or from a
 * fallback of payment help drawables, feeds an AutoScrollViewPager, and up to four text indicators
 * mark the current page. init sizes and places the window from the screen type and settings, then
 * builds the indicators and configures the pager; refsh rebuilds them from a fresh list. show
 * starts the go-back timer and auto-scroll, dismiss stops both and rewinds the pager, and each
 * touch-down restarts the timer. deInit releases listeners and references, after which refsh must
 * not run because it dereferences the radio group.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 帮助页面
 */
public class DialogHelpSnake extends Dialog implements ViewPager.OnPageChangeListener {
    /**
     * Four indicator views, one for each of pages 0 to 3. init and refsh make visible as many as
     * there are images, up to four, and onPointStateChanged highlights one of them.
     */
    View   radiogroup_textview_1;
    View   radiogroup_textview_2;
    View   radiogroup_textview_3;
    View   radiogroup_textview_4;
    private Button m_btn_back = null;


	private List<ImageView> views = null;
    private RadioGroup mRadioGroup = null;
    private LinearLayout m_radiogroup_linear = null;
    
	private AutoScrollViewPager mViewPager = null;
	private Context m_context = null;



    public DialogHelpSnake(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init(context);
    }

    @Override
    public void show() {
        super.show();
        // The timer is started here and stopped in dismiss, so it runs only while the dialog is
        // showing.
        TcnVendIF.getInstance().startGoBackShopTimer();
        startAutoScroll();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TcnVendIF.getInstance().stopGoBackShopTimer();
        stopAutoScroll();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index so the comparison sees the bare action. Only
        // the first finger going down restarts the go-back timer, and the event is still passed on
        // unchanged.
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            TcnVendIF.getInstance().startGoBackShopTimer();
        }

        return super.dispatchTouchEvent(ev);
    }


    private void init(Context context) {
        m_context = context;

        View view = View.inflate(m_context, R.layout.app_fragment_snake_help, null);
        setContentView(view);

        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        // Default placement is the top when the advert sits at the bottom of the screen, otherwise
        // the bottom; screen types 8 and 10 below override this to the bottom.
        if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
            window.setGravity(Gravity.TOP);
        }else{
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        TcnVendIF.getInstance().getScreenType();
        // Fixed pixel sizes per screen type; types 5, 1, 3, 14 and 16 pick a taller height in
        // full-screen mode. Example: type 5 in full-screen gives height 1820 and y offset 50, and
        // 1212 when not full-screen. A type not listed keeps the default height from the window
        // attributes.
        if (5 == TcnVendIF.getInstance().getScreenType()) {
            if(TcnShareUseData.getInstance().isFullScreen()){
                lp.height = 1820;
            }else{
                lp.height = 1212;
            }
            lp.y = 50;
        } else  if (6 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 980;
            lp.y = 50;
        } else if (1 == TcnVendIF.getInstance().getScreenType()) {
            if(TcnShareUseData.getInstance().isFullScreen()){
                lp.height = 1290;
            }else{
                lp.height = 858;
            }
            lp.y = 35;
        } else if (2 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (3 == TcnVendIF.getInstance().getScreenType()) {
            if(TcnShareUseData.getInstance().isFullScreen()){
                lp.height = 1296;
            }else{
                lp.height = 864;
            }
            lp.y = 35;
        } else if (4 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 698;
            lp.y = 35;
        } else if (11 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 490;
        } else if (9 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 750;
        } else if (7 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 638;
        } else if (8 == TcnVendIF.getInstance().getScreenType()) {
            // Types 8 and 10 also fix the width, shift the window sideways by lp.x and force
            // bottom gravity regardless of the advert position.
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
            if(TcnShareUseData.getInstance().isFullScreen()){
                lp.height = 1600;
            }else{
                lp.height = 1010;
            }
            lp.y = 40;
        }else if (15 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 660;
            lp.y = 30;
        }else if (16 == TcnVendIF.getInstance().getScreenType()) {
            if(TcnShareUseData.getInstance().isFullScreen()){
                lp.height = 1220;
            }else{
                lp.height = 815;
            }
            lp.y = 30;
        }else if (17 == TcnVendIF.getInstance().getScreenType()) {
            lp.height = 950;
            lp.y = 45;
        }


        // Checked after the table so that shop UI type 12 always gets full height whatever the
        // screen type; the width and offsets set above still apply.
        if(TcnShareUseData.getInstance().getShopUIType() == 12){
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        // Views are looked up on the dialog after setContentView, which must run first or
        // findViewById finds nothing.
        mViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager_demo);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup = (RadioGroup) findViewById(R.id.m_radiogroup);
        m_radiogroup_linear = (LinearLayout) findViewById(R.id.m_radiogroup_linear);

        radiogroup_textview_1 = findViewById(R.id.radiogroup_textview_1);
        radiogroup_textview_2 = findViewById(R.id.radiogroup_textview_2);
        radiogroup_textview_3 = findViewById(R.id.radiogroup_textview_3);
        radiogroup_textview_4 = findViewById(R.id.radiogroup_textview_4);

        // Fallback list when none is supplied. For the screen size matching SCREEN_INCH[1] it
        // holds the two payment help images plus extra ones for each enabled payment option,
        // giving 2 to 4 entries. Otherwise it holds two delivery tips plus an optional cash tip,
        // giving 2 or 3. A non-empty supplied list is used as it is.
        List<String> images = TcnVendIF.getInstance().getImageListHelp();
        if (images == null || images.isEmpty()) {
            if (images == null) {
                images = new ArrayList<>();
            }

            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))  {
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_wx));
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_zfb));
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_jd));
                }

                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_cash));
                }
            } else {
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.weixin_on_delivery));
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.alipay_tips));
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.cash_on_delivery));
                }
            }
        }

        if (images != null && !images.isEmpty()) {
            // The radio group stays hidden either way; the indicator row is shown only when there
            // is more than one page to move between. Example: 3 images show the row with the first
            // three text views.
            if (images.size() > 1) {
                mRadioGroup.setVisibility(View.GONE);
                m_radiogroup_linear.setVisibility(View.VISIBLE);

            } else {
                mRadioGroup.setVisibility(View.GONE);
                m_radiogroup_linear.setVisibility(View.GONE);
            }
            // Each page gets an 18 by 18 radio button added at its own index, with an id equal to
            // that index, so the ids run from 0 to size minus 1 in page order.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(18, 18);
            params.setMargins(1, 1, 1, 1);
            for (int i = 0; i < images.size(); i++) {
                RadioButton view1 = new RadioButton(m_context);
                view1.setId(i);
                view1.setBackgroundResource(R.mipmap.page_indicator_unfocused);
                view1.setCompoundDrawables(null, null, null, null);
                mRadioGroup.addView(view1, i, params);

                // Only the first four pages have a text indicator; a fifth page or later gets a
                // radio button but no visible text view.
                switch(i) {
                    case 0:
                        radiogroup_textview_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radiogroup_textview_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        radiogroup_textview_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        radiogroup_textview_4.setVisibility(View.VISIBLE);
                        break;
                }

            }
            mRadioGroup.setEnabled(false);

            // Called last so that the radio group already holds one button per image when the
            // pager receives it.
            mViewPager.configMode(images, mRadioGroup, 0, 0);



			// The back button is wired only inside this branch; it just dismisses, which also
			// stops the timer and the scrolling.
			m_btn_back = (Button) findViewById(R.id.help_back);
			m_btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
        }
    }

    public void deInit() {
        // Clears listeners, stops scrolling and drops references so the dialog no longer holds the
        // context; the pager and the indicator views are kept.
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

        // Same fallback rules as init, so a refresh with no supplied list shows the same default
        // pages.
        List<String> images = TcnVendIF.getInstance().getImageListHelp();
        if (images == null || images.isEmpty()) {
            if (images == null) {
                images = new ArrayList<>();
            }

            if (TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch()))  {
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_wx));
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_zfb));
                if (TcnShareUseData.getInstance().isJidongOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_jd));
                }
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.help_pay_cash));
                }
            } else {
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.weixin_on_delivery));
                images.add(TcnVendIF.getInstance().getResPath(R.drawable.alipay_tips));
                if (TcnShareUseData.getInstance().isCashPayOpen()) {
                    images.add(TcnVendIF.getInstance().getResPath(R.drawable.cash_on_delivery));
                }
            }
        }

        if (images != null && !images.isEmpty()) {

            if (images.size() > 1) {
                mRadioGroup.setVisibility(View.GONE);
                m_radiogroup_linear.setVisibility(View.VISIBLE);

            } else {
                mRadioGroup.setVisibility(View.GONE);
                m_radiogroup_linear.setVisibility(View.GONE);
            }
            // Unlike init, this first removes the old buttons and hides all four text views.
            // Shrinking from four pages to two therefore leaves only two indicators visible.
            mRadioGroup.removeAllViews();
            radiogroup_textview_1.setVisibility(View.GONE);
            radiogroup_textview_2.setVisibility(View.GONE);
            radiogroup_textview_3.setVisibility(View.GONE);
            radiogroup_textview_4.setVisibility(View.GONE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(18, 18);
            params.setMargins(1, 1, 1, 1);
            for (int i = 0; i < images.size(); i++) {
                RadioButton view1 = new RadioButton(m_context);
                view1.setId(i);
                view1.setBackgroundResource(R.mipmap.page_indicator_unfocused);
                view1.setCompoundDrawables(null, null, null, null);
                mRadioGroup.addView(view1, i, params);

                switch(i) {
                    case 0:
                        radiogroup_textview_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radiogroup_textview_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        radiogroup_textview_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        radiogroup_textview_4.setVisibility(View.VISIBLE);
                        break;
                }

            }
            mRadioGroup.setEnabled(false);

            mViewPager.configMode(images, mRadioGroup, 0, 0);
        }
	}

    private void startAutoScroll() {
        // The depth transformer is set on each start, before auto-scroll begins.
        if (mViewPager != null) {
            mViewPager.setDepthTransFormer();
            mViewPager.startAutoScroll();
        }
    }

    private void stopAutoScroll() {
        if (mViewPager != null) {
            // Jumps to page 0 without animation so the next show starts on the first page. When
            // the page actually changes, ViewPager also reports it through onPageSelected, which
            // moves the highlight back to the first indicator.
            mViewPager.setCurrentItem(0, false);
            mViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages 0 to 3 move the highlight to their own text view; from page 4 on nothing changes,
        // so the last highlight stays.
        switch (arg0) {
            case 0: // 1st screen
                onPointStateChanged(radiogroup_textview_1);
                break;
            case 1: // 2nd screen
                onPointStateChanged(radiogroup_textview_2);
                break;
            case 2: // 3rd screen
                onPointStateChanged(radiogroup_textview_3);
                break;
            case 3: // 4th screen
                onPointStateChanged(radiogroup_textview_4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Resets all four to the normal shape before marking the given view, so exactly one indicator
     * is highlighted; the view passed should be one of these four.
     */
    public void onPointStateChanged(View view) {
        radiogroup_textview_1.setBackgroundResource(R.drawable.app_snake_type_snake_help_text_img_nom_shap);
        radiogroup_textview_2.setBackgroundResource(R.drawable.app_snake_type_snake_help_text_img_nom_shap);
        radiogroup_textview_3.setBackgroundResource(R.drawable.app_snake_type_snake_help_text_img_nom_shap);
        radiogroup_textview_4.setBackgroundResource(R.drawable.app_snake_type_snake_help_text_img_nom_shap);

        view.setBackgroundResource(R.drawable.app_snake_type_snake_help_text_img_clik_shap);
    }
}

/*
 * Shows a full-width dialog with a shipment result and closes it after a short countdown. The
 * constructor picks a success or failure layout by comparing the title with the success string,
 * fills in the title and hint, hides the back button, and sizes the window by the screen type read
 * from TcnVendIF. show() starts a two-second CountDownTimer. The timer updates the back-button
 * label each second and dismisses the dialog when it ends. setDownTime cancels any running timer
 * first, so only one can be active.
 */
package com.tallanor.vending.shopping.type9s10inch;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.ResourceUtil;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class LoadingDialog9s10Inch extends Dialog{
    private static final String TAG = "LoadingDialog9s10Inch";
    /**
     * Read by the root view's click listener; while it is true, a tap anywhere on the content
     * dismisses the dialog.
     */
    private boolean cancelable = true; // 是否能点击弹窗取消
    private Context m_Context = null;

    private TextView tvs;//提示信息
    private TextView load_text;//标题
    private RotateAnimation mAnim;
    private Button back_btn = null;

    private int m_iPageSmallFont = 20;
    public LoadingDialog9s10Inch(Context context, String strTitle,String strHint) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_Context = context;
        init(strTitle,strHint);
    }

    private void init(String strTitle,String strHint) {
        View view = null;

        // Only exact equality with the localized success string selects the success layout; any
        // other title gets the failure layout. A null title throws a NullPointerException.
        if(strTitle.equals(m_Context.getString(R.string.ui_base_notify_shipment_success))){
            view = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context,"app_tcn_shipment_success_refrigerator"), null);
        }else{
            view = View.inflate(m_Context, ResourceUtil.getLayoutId(m_Context,"app_tcn_shipment_fail_refrigerator"), null);
        }

        setContentView(view);
        // Because of this, the back key and outside touches do not close the dialog; only a tap on
        // the content, the back button or the timer can.
        setCancelable(false);

        view.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (cancelable){
                    dismiss();
                }
            }
        });

        // Views are found by resource name, so both layouts must define hint_tv, hint_title and
        // shipment_back; a missing id would throw a NullPointerException here.
        tvs = (TextView) findViewById(ResourceUtil.getId(m_Context,"hint_tv"));
        tvs.setText(strHint);

        load_text = (TextView) findViewById(ResourceUtil.getId(m_Context,"hint_title"));
        load_text.setText(strTitle);

        back_btn = (Button) findViewById(ResourceUtil.getId(m_Context,"shipment_back"));
        back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before dismissing so that onFinish does not call
                // dismiss again later.
                setDownTime(0);
                dismiss();
            }
        });
        back_btn.setVisibility(View.GONE);

        Window window = this.getWindow();

        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));  //添加样式

        //设置弹窗的位置和大小
        if(TcnShareUseData.getInstance().isAdvertOnScreenBottom()){
            window.setGravity(Gravity.TOP);
        }else {
            window.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        TcnVendIF.getInstance().LoggerDebug(TAG,"getScreenType: " + TcnVendIF.getInstance().getScreenType());
        // The window's height, and sometimes its y offset, are chosen by the screen type code. Any
        // code not listed keeps the window's default height.
        if(5 == TcnVendIF.getInstance().getScreenType()){
            params.height = 1397;
        }else if(6 == TcnVendIF.getInstance().getScreenType()) {
            params.height = 980;
            params.y = 50;
        }else if(1 == TcnVendIF.getInstance().getScreenType()){
            if(TcnShareUseData.getInstance().isFullScreen()){
                params.height = 1290;
            }else {
                params.height = 858;
            }
            params.y = 35;
            m_iPageSmallFont = 16;
        }else if(2 == TcnVendIF.getInstance().getScreenType()){
            params.height = 698;
            params.y = 35;
        }else if(3 == TcnVendIF.getInstance().getScreenType()){
            if(TcnShareUseData.getInstance().isFullScreen()){
                params.height = 998;
            }else {
                params.height = 998;
            }
            m_iPageSmallFont = 16;
        }else if(4 == TcnVendIF.getInstance().getScreenType()){
            params.height = 698;
            params.y = 35;
        }else if(11 == TcnVendIF.getInstance().getScreenType()){
            params.height = 490;

        }else if(9 == TcnVendIF.getInstance().getScreenType()){
            params.height = 736;

        }else if(7 == TcnVendIF.getInstance().getScreenType()){
            params.height = 628;

        }else if(8 == TcnVendIF.getInstance().getScreenType()){
            // Screen types 8 and 10 get a fixed width and x offset and are always forced to bottom
            // gravity, overriding the advert-based choice above.
            params.width = 604;
            params.x = 420;
            params.height = 560;
            window.setGravity(Gravity.BOTTOM);
        }else if(10 == TcnVendIF.getInstance().getScreenType()){
            params.width = 750;
            params.x = 430;
            params.height = 750;
            window.setGravity(Gravity.BOTTOM);
        }else if(13 == TcnVendIF.getInstance().getScreenType()){
            params.height = 952;
            params.y = 49;
        }else if(14 == TcnVendIF.getInstance().getScreenType()){
            if(TcnShareUseData.getInstance().isFullScreen()){
                params.height = 1600;
            }else {
                params.height = 1010;
            }
            params.y = 40;
        }else if(15 == TcnVendIF.getInstance().getScreenType()){
            params.height = 660;
            params.y = 30;
        }else if(16 == TcnVendIF.getInstance().getScreenType()){
            if(TcnShareUseData.getInstance().isFullScreen()){
                params.height = 1220;
            }else {
                params.height = 815;
            }
            params.y = 30;
            m_iPageSmallFont = 14;
        }

        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0.0f; //设置对话框后面的透明度
        window.setAttributes(params);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void show() {
        super.show();

        // Each show restarts a 2-second auto-close countdown.
        setDownTime(2);
    }

    public void setLoadText(String strHint) {
        if (load_text != null) {
            // A null strHint throws a NullPointerException here whenever the title view exists.
            if(strHint.equals(m_Context.getString(R.string.ui_base_notify_shipment_success))){
                load_text.setText(strHint);
            }else{
                load_text.setText(strHint);
            }
        }
    }

    @Override
    public void setTitle(int ResId) {
        setTitle(getContext().getString(ResId));
    }

    /**
     * Writes to the hint text view rather than the window title, so setTitle(int) also ends up
     * here.
     */
    @Override
    public void setTitle(CharSequence text) {
       tvs.setText(text);
    }

    /**
     * Cancels any running countdown. A value of 0 just stops it; otherwise n seconds become n ×
     * 1000 ms. For example, 2 gives a 2000 ms timer that ticks every 1000 ms.
     */
    void setDownTime(int nDowntime) {
        if (countTime != null) {
        	countTime.cancel();
        }
        countTime =null;
        
        if (nDowntime == 0) {
        	return;
        }
        long downtimes = 1 * nDowntime * 1000;
        
        countTime = new MyCountTime(downtimes, 1000);
	    countTime.start();
    }
    
    MyCountTime countTime;
    
    class MyCountTime extends CountDownTimer {
		public MyCountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 1500 ms remaining shows as "(1s)".
            int nDown = (int) (millisUntilFinished / 1000);

            if (back_btn != null) {
                back_btn.setText(m_Context.getString(R.string.ui_base_back) + "(" + nDown + "s)");
            }
		}

		@Override
		public void onFinish() {
			// Closes the dialog when the countdown runs out.
			dismiss();
		}
	}
}

/*
 * Base activity for background screens. It goes fullscreen without a title bar, hides the soft
 * keyboard on resume, on pause and on touches outside a focused EditText, and finishes itself when
 * a close broadcast arrives. onCreate registers the receiver that onDestroy unregisters, so
 * subclasses must call through to both.
 */
package com.tallanor.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 虚拟界面的父类
 */
public class ActivityBaseBackground extends AppCompatActivity {

    /**
     * Each instance registers its own receiver for this action, so one broadcast finishes every
     * open instance.
     */
    private static final String action_close = "background.action.CLOSE";
	private InputMethodManager m_managerInput;
	
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);

        setFullScreen(this);

        oBaseActiviy_Broad = new BaseActiviyBroad();
        // 创建IntentFilter并注册广播接收者
        IntentFilter intentFilter = new IntentFilter(action_close);
		registerReceiver(oBaseActiviy_Broad, intentFilter);
    }
	
	@Override
	protected void onResume() {
        super.onResume();
		hideInputKeyBoard();
    }
	
	@Override
	protected void onPause() {
		hideInputKeyBoard();
		super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(oBaseActiviy_Broad);
		m_managerInput = null;
    }
	
	
	/** 
     * dispatchTouchEvent：事件传递方法，处理当前类内所有view的点击事件。屏蔽隐藏键盘做了拦截处理
     */ 
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			// Only a press-down decides whether to hide the keyboard, and the event is still
			// dispatched normally so the touched view receives it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isShouldHideInput(v, event)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				return super.dispatchTouchEvent(event);
			}
			// Other actions go straight to the window; if nothing there consumes them, or an
			// exception is thrown, the activity's own onTouchEvent gets them.
			if (getWindow().superDispatchTouchEvent(event)) {
				return true;
			}
		} catch (Exception e) {
		}
		return onTouchEvent(event);
	}
	
	/**
     * 隐藏软键盘
     */
    private void hideInputKeyBoard(){ 
    	m_managerInput = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 	
    	if(m_managerInput != null) {
    		// Without a focused view that has a window token there is no keyboard to hide.
    		if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
    			m_managerInput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
    		}
    	}
    }

    private BaseActiviyBroad oBaseActiviy_Broad;

    public class BaseActiviyBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
			Log.i("ActivityBase", "tcn--onReceive intent: " + intent.getAction());
           if (action_close.equals(intent.getAction())) {
                finish();
            }
        }

    }

	// 获取软键盘掩藏 所需要的参数
    public boolean isShouldHideInput(View v, MotionEvent event) {
    	if (v != null && (v instanceof EditText)) {
    		int[] leftTop = { 0, 0 };
    		//获取输入框当前的location位置
    		v.getLocationInWindow(leftTop);
    		int left = leftTop[0];
    		int top = leftTop[1];
    		int bottom = top + v.getHeight();
    		int right = left + v.getWidth();
    		// Bounds are exclusive: a field at left 100, top 200, 300 wide and 50 high keeps the
    		// keyboard for x in (100, 400) and y in (200, 250), while a touch at exactly x = 100
    		// counts as outside and returns true.
    		if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
    			// 点击的是输入框区域，保留点击EditText的事件
    			return false;
    		} else {
    			return true;
    		}
    	}
        // No focus, or focus on a view that is not an EditText, leaves the keyboard as it is.
        return false;
    }
    
    /**
     * 设置全屏并去掉标题栏
     */
    public void setFullScreen(Activity context) {
    	// requestWindowFeature must be called before content is added, so this belongs in onCreate
    	// ahead of any setContentView.
    	context.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

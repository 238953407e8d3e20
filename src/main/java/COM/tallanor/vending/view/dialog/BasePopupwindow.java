/*
 * Wraps an Android PopupWindow built from a layout the subclass supplies, sizes it to windowWidth
 * by windowHeight, and shows it either anchored to a parent view or centred on screen. The
 * constructor inflates the layout, lets the subclass bind its views, sizes the outer view and then
 * creates the PopupWindow, so every later call assumes popupWindow exists. While the popup is
 * shown, the owning activity's window is dimmed through its alpha attribute, and both dismiss()
 * and the dismiss listener set it back to 1.
 */
package com.tallanor.vending.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupwindow<T> implements PopupWindow.OnDismissListener{
	
	public Context context;
	public Activity activity;
	PopupWindow popupWindow;
	
	/** popup window 布局控件*/
	View windowView;
	
	/** parent view*/
	View parent;
	/** 依附parent View*/
	int atParent;
	/** 在此pop的parent view左边*/
	public static final int ATPARENT_LEFT =10;
	/** 在此pop的parent view右边*/
	public static final int ATPARENT_RIGHT =20;
	/** 在此pop的parent view上边*/
	public static final int ATPARENT_TOP =30;
	/** 在此pop的parent view下边*/
	public static final int ATPARENT_DOWN =40;
	/** 在屏幕中心*/
	public static final int ATCENTER =100;
	
	/** 当前 窗口的 宽、高，默认最大可适用，可手动调整*/
	public int windowWidth = 900;
	/**
	 * These defaults are what the constructor applies. getWindowSize() only changes the fields, so
	 * its sizes take effect through setWindowWidth and setWindowHeight.
	 */
	public int windowHeight = 1400;
	
	/**
	 * 设置 pupowindow 布局后，通过此方法进行初始化 各个控件
	 */
	public abstract void initViews();
	/**
	 * 设置 popupwindow 布局方式
	 * @return
	 */
	public abstract int setWindowLayout();
	/**
	 * 获得window 的某一布局，用于动态改变其大小
	 * @return
	 */
	public abstract int setOutViewId();
	
	/** 当 window 依附在 parent view 的下边时，对于parent在x、y偏移值*/
	public int atParentDown_Xspace = 2;
	public int atParentDown_Yspace = 2;
	
	/**
	 * 构造
	 * @param context
	 * @param parent			当确立某一 parent 后，则某 popupwindow 依附此 view
	 * @param atParent			依附parent view 的 方式 （如 左下边）
	 * @param outTouchDismiss	是否点击外部即可使window 消失
	 */
	public BasePopupwindow(Context context, View parent ,int atParent,boolean outTouchDismiss){
		this.context = context;
		this.outTouchDismiss = outTouchDismiss;
		if(context instanceof Activity){
			this.activity = (Activity) context;
		}
		this.parent = parent;
		this.atParent = atParent;
		
		// Order matters here. initViews() runs inside the super constructor, before a subclass's
		// own field initializers, so a subclass field with an initializer would overwrite what
		// initViews() stored. setWindowSize() then needs the inflated view, and setpopupWindow()
		// reads the final size.
		windowView = LayoutInflater.from(context).inflate(setWindowLayout(), null);
		initViews();
		setWindowSize();
		setpopupWindow();

		
	}
	
	/**
	 * 设置动画效果
	 * @param style
	 * @return
	 */
	public BasePopupwindow<T> setAnimation(int style){
		popupWindow.setAnimationStyle(style);
		return this;
	}
	
	/**
	 * 获得 根布局
	 * @return
	 */
	public View getWindowLayoutView(){
		return windowView;
	}
	
	/**
	 * 通过findViewById 方式获得各个控件View，因是对 除根布局之外的控件
	 * @param id
	 * @return
	 */
	public View findViewById(int id){
		return windowView.findViewById(id);
	}
	
	/**
	 * 设置 整个根布局大小
	 */
	protected void setWindowSize(){
		// The id must exist in the inflated layout, or view is null and getLayoutParams() throws.
		View view = findViewById(setOutViewId());
		ViewGroup.LayoutParams params= view.getLayoutParams();
		params.width = windowWidth;
		params.height = windowHeight;
		view.setLayoutParams(params);
	}
	
	/**
	 * 获得当前屏幕尺寸，动态匹配适用的 pop window 大小
	 */
	public void getWindowSize(){
		// The width in pixels picks a size bucket. For example, 800 falls in the 730 to 1100 range
		// and gives 700 by 1000, while exactly 500 still counts as the smallest bucket.
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		if (widthPixels <= 500) {
			//最小设备
			windowWidth = 360;
			windowHeight = 500;
		}else if (widthPixels >500&&widthPixels <=730) {
			windowWidth = 560;
			windowHeight = 800;
		}else if (widthPixels >730&&widthPixels <=1100) {
				windowWidth = 700;
				windowHeight = 1000;
		}else {
			windowWidth = 900;
			windowHeight = 1300;
		}
	}
	
	/**
	 * 设置是否可以外部点击即消失 和 pop window 消失监听 
	 */
	protected void setpopupWindow(){
		popupWindow = new PopupWindow(windowView, windowWidth, windowHeight);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		if(outTouchDismiss){
			//让popupwindow 这个全屏的透明背景的灰色可以点击
			popupWindow.setOutsideTouchable(true); 
			// Outside touches close the window only together with a background drawable, so an
			// empty one is set when outTouchDismiss is true.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}else{
			popupWindow.setOutsideTouchable(false);
		}
		// Registering this as the listener means onDismiss restores the activity alpha even when
		// the popup closes by an outside touch rather than through dismiss().
		popupWindow.setOnDismissListener(this);
	}
	
	/**
	 * 显示pupu window
	 * @return
	 */
	public BasePopupwindow<T> show(){
		// An already visible popup is closed first, which resets the alpha to 1 before the chosen
		// show path dims it again.
		if(checkWindowHaveShow()){
			//消失
			dismiss();
		}
		if(parent != null)
		showPopAtParent(parent);
		else{
			showCenterWindow();
		}
		updateWindow();
		
		return this;
	}
	
	/**
	 * 让 window依附某个view显示
	 * @param parent
	 */
	public void showPopAtParent(View parent){
		int []location = new int[2];
		// These are the screen coordinates of the parent's top-left corner. For example, a parent
		// at x=100 with width 200 puts an ATPARENT_RIGHT popup at x=300, while LEFT and TOP
		// subtract the popup's width or height and can give negative coordinates.
		parent.getLocationOnScreen(location);
		switch (atParent) {
		case ATPARENT_LEFT:
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
					location[0] - popupWindow.getWidth(), location[1]);
			break;
		case ATPARENT_RIGHT:
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
					location[0] + parent.getWidth(), location[1]);
			break;
		case ATPARENT_TOP:
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
					location[0], location[1]- popupWindow.getHeight());
			break;
		case ATPARENT_DOWN:
			// Unlike the other cases, these offsets are relative to the parent's bottom-left
			// corner, as showAsDropDown defines them.
			popupWindow.showAsDropDown(parent, atParentDown_Xspace, atParentDown_Yspace);
			break;
		case ATCENTER:
			showCenterWindow();
			break;
		default:
			//默认居中显示
			showCenterWindow();
			break;
		}
		
		//设置背景
		if(haveBackgroud_Gray){
			backgroundAlpha(Backgroud_Gray);
		}
		updateWindow();
	}	
	
	/**
	 * 当显示位置为 ATPARENT_DOWN时，设置 away 对与此点的x,y偏移值
	 * @param x
	 * @param y
	 */
	public void setDownXYspace(int x,int y){
		this.atParentDown_Xspace = x;
		this.atParentDown_Yspace = y;
		// When a popup and parent exist, the new offsets take effect at once by showing again, not
		// just on the next show().
		if(popupWindow != null && parent != null){
			showPopAtParent(parent);
		}
	}
	
	/**
	 * 居中显示，并设置背景
	 */
	public void showCenterWindow(){
		if(popupWindow != null){
			popupWindow.showAtLocation(windowView, Gravity.CENTER, 0, 0);
			//设置背景
			if(haveBackgroud_Gray){
				backgroundAlpha(Backgroud_Gray);
			}
		}
	}
	
	/**
	 * 更新 popwindow
	 */
	public void updateWindow(){
		if(popupWindow != null)
		popupWindow.update();
	}
	
	/**
	 * 消失popwindow
	 */
	public void dismiss(){
		if(popupWindow != null){
			popupWindow.dismiss();
			backgroundAlpha(1f);
		}
	}
	
	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
		setWindowSize();
		// Both the inner layout and the popup are resized, so this only works after the
		// constructor has created popupWindow.
		popupWindow.setWidth(windowWidth);
	}
	
	public int getWindowWidth() {
		return windowWidth;
	}
	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
		setWindowSize();
		popupWindow.setHeight(windowHeight);
	}
	
	public int getWindowHeight() {
		return windowHeight;
	}
	
	/** 表示背景灰色*/
	public float Backgroud_Gray = 0.5f;
	
	/**
	 * 设置背景灰色深浅
	 * @param gray  0~1之间
	 */
	public void setBackgroudGray(float gray){
		this.Backgroud_Gray = gray;
	}
	/** 是否需要背景当是灰色的*/
	public boolean haveBackgroud_Gray = true;
	
	/**
	 * 设置是否要背景是灰色
	 * @param haveBackgroud_Gray
	 */
	public void setHaveBackgroudGray(boolean haveBackgroud_Gray){
		this.haveBackgroud_Gray = haveBackgroud_Gray;
	}
	
	/**
	 * 判断window 目前是否显示 ==true 
	 * @return
	 */
	public boolean checkWindowHaveShow(){
		if(popupWindow != null){
			return popupWindow.isShowing();
		}
		return false;
	}
	
	/**
	 * 是否当点击弹出popupwindow，意外部位置，即可消失popupwindow
	 */
	public boolean outTouchDismiss = true;
	
	/**
	 * 设置背景并显示背景
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {  
		if(activity != null){
			// Setting alpha on the activity window's attributes fades the whole activity behind
			// the popup. With a non-Activity context nothing happens.
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
		    lp.alpha = bgAlpha; //0.0-1.0  
		    activity.getWindow().setAttributes(lp);
		}
	} 
	
	/**
	 * 当窗口消失时，背景恢复到屏幕原来一样
	 */
	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}

}

/*
 * Shows the images found in a SelfCheck folder on external storage as an auto-scrolling pager,
 * with a row of small radio buttons as page indicators. The constructor inflates the layout,
 * anchors and sizes the window, then builds one indicator per image and passes the list and group
 * to the pager. show starts a go-back timer and scrolling, and dismiss stops both. refsh rebuilds
 * the indicators from the folder, and deInit clears listeners and references.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;
import com.tallanor.vending.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DialogSelfCheck extends DialogBase {
	private List<ImageView> views = null;

	private RadioGroup mRadioGroup = null;
	private AutoScrollViewPager mViewPager = null;
	private Context m_context = null;

	public DialogSelfCheck(Context context) {
		super(context, R.style.ui_base_Dialog_bocop);
		init(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();

        // Pairs with startGoBackShopTimer in show, so the timer runs only while the dialog is
        // visible.
        TcnVendIF.getInstance().stopGoBackShopTimer();

        stopAutoScroll();
	}

	@Override
	public void show() {
		super.show();

        TcnVendIF.getInstance().startGoBackShopTimer();

        startAutoScroll();
	}

	private void init(Context aContext) {
		m_context = aContext;
		View m_rootView = View.inflate(aContext, R.layout.app_fragment_slef_check, null);
		setContentView(m_rootView);
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		
		// When the flag is true the window is anchored to the top edge, otherwise to the bottom.
		if (TcnShareUseData.getInstance().isAdvertOnScreenBottom()) {
			dialogWindow.setGravity(Gravity.TOP);  
		} else {
			dialogWindow.setGravity(Gravity.BOTTOM);  
		}

		// 返回按钮。
        View iv_goback = findViewById(R.id.iv_self_back);
        iv_goback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	// Both back views post the same message on long press. Returning false leaves the
            	// long press unconsumed.
            	TcnVendIF.getInstance().sendMsgToUI(347,3,1,1L,"");
                return false;
            }
        });
        
//		返回按钮。
        View tv_goback = findViewById(R.id.tv_self_back);
        tv_goback.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
            	TcnVendIF.getInstance().sendMsgToUI(347,3,1,1L,"");
                return false;
            }
        });
       
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		int type =TcnVendIF.getInstance().getScreenType();
		TcnVendIF.getInstance().LoggerDebug("DialogSelfCheck","getScreenType: "+ type);
		// Height is chosen in pixels. UI type 0 gives 1320, screen type 5 gives 1262, and any
		// other case gives display height minus 50, so a 1920-pixel display yields 1870.
		if(TcnShareUseData.getInstance().getShopUIType() == 0){
			lp.height = 1320; // 高度
		}else{
			if(5== TcnVendIF.getInstance().getScreenType()){
				lp.height = 1262; // 高度
			}else{
				lp.height = aContext.getResources().getDisplayMetrics().heightPixels-50;// 高度
			}
        }
		
		// A zero dim amount leaves whatever lies behind the dialog undarkened.
		lp.dimAmount = 0.0f;
		dialogWindow.setAttributes(lp);

		mViewPager = (AutoScrollViewPager)findViewById(R.id.viewpager_demo);
		mRadioGroup = (RadioGroup)findViewById(R.id.m_radiogroup);
		// This single params object is shared by every indicator, giving each one 10 by 10 pixels
		// with 8-pixel margins.
		RadioGroup.LayoutParams  param = new RadioGroup.LayoutParams(10, 10);//控制RadioButton的大小  
		mRadioGroup.setEnabled(false);
		param.setMargins(8,8,8,8);// 设置间距
		List<String> allResList = decodeHelpImagePath();
		if(allResList != null){
			if(!allResList.isEmpty()){
				// A single image hides the indicators with INVISIBLE, which keeps their space in
				// the layout. An empty list skips both the indicators and the pager setup.
				if(allResList.size() > 1){
					mRadioGroup.setVisibility(View.VISIBLE);
				} else {
					mRadioGroup.setVisibility(View.INVISIBLE);
				}
				
				// Indicator i is added at index i, so the buttons follow the same order as the
				// image paths.
				for(int i = 0 ; i< allResList.size(); i++){
					RadioButton mRadioButton = new RadioButton(m_context);
					
					mRadioButton.setBackgroundColor(0xff333333);
					mRadioButton.setEnabled(false);
				    mRadioButton.setCompoundDrawables(null, null,null,null); 
					mRadioGroup.addView(mRadioButton, i, param);
					
				}
				
				mViewPager.configMode(allResList,mRadioGroup,12.0,0);
			}
		}
	}

    @Override
    public void deInit() {

        setOnDismissListener(null);
        setOnShowListener(null);

		// Only the pager's scrolling is stopped here. mViewPager keeps its reference.
		stopAutoScroll();

		views = null;
		mRadioGroup = null;
		m_context = null;
    }

	public void refsh(){
		List<String> allResList = decodeHelpImagePath();
		if(allResList != null){
			if(!allResList.isEmpty()){
				if(allResList.size() > 1){
					mRadioGroup.setVisibility(View.VISIBLE);
				} else {
					mRadioGroup.setVisibility(View.INVISIBLE);
				}
				// Clearing first keeps the indicator count equal to the new image count. If the
				// folder is now empty, the old indicators and pager content remain unchanged.
				mRadioGroup.removeAllViews(); 
				RadioGroup.LayoutParams  param = new RadioGroup.LayoutParams(10, 10);
				param.setMargins(8,8,8,8);
				
				for(int i = 0 ; i< allResList.size(); i++){

					RadioButton mRadioButton = new RadioButton(m_context);
					mRadioButton.setBackgroundColor(Color.BLACK);
					mRadioButton.setEnabled(false);
				    mRadioButton.setCompoundDrawables(null, null,null,null);   
					mRadioGroup.addView(mRadioButton, i, param);
				}
				
				mViewPager.configMode(allResList,mRadioGroup,12.0,0);
			}
		}
	}
	
	
	//开始滚动
	private void startAutoScroll() {
		if (mViewPager != null) {
			mViewPager.setDepthTransFormer();
			mViewPager.startAutoScroll();
		}
	}
	
	// 停止滚动.
	private void stopAutoScroll() {
		if (mViewPager != null) {
			// Jumping to page 0 without animation makes the next show start from the first image.
			mViewPager.setCurrentItem(0, false);
			mViewPager.stopAutoScroll();
		}

	}
	
	public List<String> decodeHelpImagePath() {
		List<String> resArray = null;
		String mPath = Utils.getExternalStorageDirectory();
		// Images are read from TcnFolder/SelfCheck under the external storage root.
		resArray =  Utils.getImageWithGifPathFromUDisk(mPath+"/TcnFolder/SelfCheck");
		// A null result becomes an empty list, so callers never receive null. An empty non-null
		// list is returned as is.
		if ((resArray == null || resArray.isEmpty()) && resArray == null) {
			resArray = new ArrayList<String>();
		}			
		return resArray;
	}
}

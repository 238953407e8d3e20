/*
 * Shows a sales-data screen with a button that closes it, a pager filled by
 * SalesDataViewPagerAdapter, and a tab strip that is hidden. onCreate inflates the layout, looks
 * up the views and builds the adapter, then init() wires the button, sets the adapter on the pager
 * and ties the tab strip to it. Between onResume and onPause a listener is registered with the
 * board interface singleton, and it shows the clear-success toast for one kind of board event.
 */
package com.tallanor.bcomm.sale;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SalesDataNewActivity extends ActivityBase{
	private static final String TAG="SalesDatasNewActivity";

	private Button s_result_bt,delete_file_bt;

	private TabLayout tab_layout;
	private ViewPager view_pager;
	private PagerAdapter adapter;

	private Context mContext;
	/**
	 * One instance is kept for the activity's whole life, so onPause unregisters the same
	 * reference that onResume registered.
	 */
	private VendListener m_vendListener = new VendListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_sales_datas);
		TcnLog.getInstance().LoggerDebug("Background", "SalesDatasNewActivity", "onCreate", "SalesDatasActivity onCreate()");

		mContext = this.getApplicationContext();

		s_result_bt =(Button)findViewById(R.id.s_result_bt);
		delete_file_bt = findViewById(R.id.delete_file_bt);
		tab_layout = findViewById(R.id.tab_layout);
		// Hidden tabs are still linked to the pager in init(), so making them visible later needs
		// only this line changed.
		tab_layout.setVisibility(View.GONE);

		view_pager = findViewById(R.id.view_pager);
		// Must be created before init(), which hands it to the pager.
		adapter = new SalesDataViewPagerAdapter(this, getSupportFragmentManager(), 2);
		
		// Runs after every view lookup; its null checks skip any view missing from the layout
		// instead of crashing.
		init();
	}



	public  void  init(){
		if (s_result_bt!=null){
			s_result_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					SalesDataNewActivity.this.finish();
				}
			});
		}
		
		if (view_pager != null){
            view_pager.setAdapter(adapter);
        }

        if (tab_layout != null){
			tab_layout.setupWithViewPager(view_pager);
			tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
	}

	
    @Override  
    protected void onResume() {  
        super.onResume();
        // Registration is undone in onPause, so board events reach this screen only while it is in
        // the foreground.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }
    
    

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class VendListener implements TcnBoardIF.VendEventListener {
    	
		@Override
		public void VendEvent(VendEventInfo cEventInfo) {
			VendEventInfo pEvent = cEventInfo;
			// A null event is logged through the board's error logger and otherwise ignored.
			if (pEvent == null) {
				TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
			} else {
				// 52: board IAP callback event, 93: trade data reset reply
				if (pEvent.m_iEventID == 52) {

					if (pEvent.m_lParam1 == 93) {
							// Uses the activity, not mContext, as the toast's context, so the
							// toast is tied to this screen.
							TcnUtilityUI.getToast(SalesDataNewActivity.this, getString(R.string.background_tip_clear_success));
					}
				}
			}
		}		
	}
}

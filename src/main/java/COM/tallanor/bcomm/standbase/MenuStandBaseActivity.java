/*
 * Builds a settings screen whose spinners are filled from a text file. onCreate sets the layout
 * unless isRealse() is true, then reads lines from spinnerinfo.txt under /sdcard/menu_test/ into
 * list. After that, findview binds the edit fields, spinners and title bar, and setData puts the
 * lines into spinners 2 to 5. findview must run before setData, because setData uses the spinner
 * fields.
 */
package com.tallanor.bcomm.standbase;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.titlebar.Titlebar;

import java.util.List;

public class MenuStandBaseActivity extends ActivityBase implements
		Titlebar.TitleBarListener {

	private boolean m_bIsRealse = false;
	public boolean isRealse() {
		return m_bIsRealse;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing in this class assigns m_bIsRealse, so it stays false and the layout is set
		// before findview looks up views in it.
		if (!isRealse()) {
			setContentView(R.layout.background_menu_settings_layout_tcn_stand);
		}
		
		// The result may be null or empty; setData checks for both before using it.
		list = TcnUtility.readLineFile("/sdcard/menu_test/", "spinnerinfo.txt");
		
		findview();
		setData();
		
		
	}

	private void setData() {
		
		// With a null or empty list no adapter is set, so spinners 2 to 5 stay empty.
		if (list!=null && list.size()>0) {

			// Each spinner gets its own adapter over the same list, so all four show the same
			// entries in file order.
			spinner2.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list));
			
			spinner3.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list));
			
			spinner4.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list));
			
			spinner5.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list));

		}
				
	}

	private void findview() {				
		
		et_13 = (EditText) findViewById(R.id.et_13);
		et_12 = (EditText) findViewById(R.id.et_12);
		et_11 = (EditText) findViewById(R.id.et_11);
		
		et_10 = (EditText) findViewById(R.id.et_10);
		et_9 = (EditText) findViewById(R.id.et_9);
		et_8 = (EditText) findViewById(R.id.et_8);
		
		et_7 = (EditText) findViewById(R.id.et_7);
		et_6 = (EditText) findViewById(R.id.et_6);
		et_5 = (EditText) findViewById(R.id.et_5);
		
		et_4 = (EditText) findViewById(R.id.et_4);
		et_3 = (EditText) findViewById(R.id.et_3);
		et_2 = (EditText) findViewById(R.id.et_2);
		et_1 = (EditText) findViewById(R.id.et_1);
		
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		spinner4 = (Spinner) findViewById(R.id.spinner4);
		spinner5 = (Spinner) findViewById(R.id.spinner5);		

		
		titlebar = (Titlebar) findViewById(R.id.menu_setttings_titlebar);
		// Registers this activity so that its onClick(View, int) receives the title bar actions.
		titlebar.setTitleBarListener(this);
	}

	// Resource ids of a library module are not constants, so no switch here
	public void onBtnClick(View v) {				

		int id = v.getId();
		if (id == R.id.search1) {

		} else if (id == R.id.search2) {

		} else if (id == R.id.search3) {

		} else if (id == R.id.search4) {

		} else if (id == R.id.search5) {

		} else if (id == R.id.search6) {

		} else if (id == R.id.search7) {

		} else if (id == R.id.search8) {

		} else if (id == R.id.search9) {

		}
	}
		                                                                                                               

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v, int action) {
		// Action 1 closes only this screen; action 2 calls System.exit(0), which ends the whole
		// process.
		if (action == 1) {
			finish();
		} else if (action == 2) {
			System.exit(0);
		}
	}

	private EditText et_13,et_12,et_11,et_10,et_9,et_8,et_7,et_6,et_5,et_4,et_3,et_2,et_1;
	private Spinner spinner1,spinner2,spinner3,spinner4,spinner5;
	
	private Titlebar titlebar;
	
	/**
	 * Package-private field that onCreate fills and setData reads.
	 */
	List<String> list;

}

/*
 * Input dialog with one text field and two buttons that hands the typed text to a NumberCl
 * callback set through setDlitem. The no button forwards the text whatever it holds and closes the
 * dialog. The yes button forwards and closes only when the field is not empty. When the board
 * locale is "cs", the field's text size drops to 14.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class CalcelatesDialog extends Dialog {

	private Context m_context = null;
	private boolean m_isPayShowing = false;
	
	public CalcelatesDialog(Context context) {
		super(context,R.style.background_sales);
		init(context);
	}
	/**
	 * Field initializers run before the constructor body calls init, so this listener exists when
	 * the buttons are wired.
	 */
	private ClickListener m_cClickListener = new ClickListener();
	private EditText openswt_et;
	private Button openswt_no,openswt_yes;
	NumberCl mNumberCl;
	private static final String TAG = "CalcelatesDialog";
	
	public void init(Context context) {
		setContentView(View.inflate(context, R.layout.background_calcelate_dialog,null));
		m_context = context;
		openswt_et = (EditText) findViewById(R.id.openswt_et);
        if(openswt_et != null){
        	if ("cs".equals(TcnBoardIF.getInstance().getLocale())) {
        		openswt_et.setTextSize(14);
			}
        }
        openswt_no = (Button) findViewById(R.id.openswt_no);
        if(openswt_no != null){
        	openswt_no.setOnClickListener(m_cClickListener);
        }
        openswt_yes = (Button) findViewById(R.id.openswt_yes);
        if(openswt_yes != null){
        	openswt_yes.setOnClickListener(m_cClickListener);
        }
	}
	
	 private class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// setDlitem must be called before any button is pressed, because mNumberCl is used
			// here without a check.
			if(v.getId() == R.id.openswt_no){	
				mNumberCl.isNumberCl(openswt_et.getText().toString());
				dismiss();
			}                
			if(v.getId() == R.id.openswt_yes){
                // An empty field keeps the dialog open with no callback; text of only spaces still
                // counts as input.
                if(!openswt_et.getText().toString().equals("")){
                	mNumberCl.isNumberCl(openswt_et.getText().toString());
                	dismiss();
                }
			}                      
		}		   
	 }

	@Override
	public void show() {
		super.show();
		m_isPayShowing = true;
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// The flag is true only between show and dismiss.
		if(m_isPayShowing){
			m_isPayShowing = false;
		}
	}
	public interface NumberCl{
		String isNumberCl(String num);
	}
	public void setDlitem(NumberCl mNumberCl){
		this.mNumberCl = mNumberCl;
	}
}

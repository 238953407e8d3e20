/*
 * Full-screen, undimmed dialog that shows the text passed to show(String) and closes when its back
 * button is clicked; text sizes come from TcnVendIF's getFitScreenSize. deInit drops the listeners
 * and view references, so show(String) must not be called after it.
 */
package com.tallanor.vending.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

public class DialogReadMe extends Dialog
{
	private Context m_context = null;
	
	private TextView read_me_text = null;
	
	private Button   read_me_back = null;
	
	private ClickListener m_ClickListener = new ClickListener();
	
	public DialogReadMe(Context cont)
	{
		super(cont,R.style.ui_base_Dialog_bocop);
		
		init(cont);
		
	}
	
	private void init(Context context)
	{
		// The content view must be set before the findViewById calls below can find the text and
		// button.
		View rootView = View.inflate(context, R.layout.app_read_me, null);
		setContentView(rootView);
		
		m_context = context;
		
		Window win = getWindow();
		
		//对话框 进入退出 
		win.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
		
		WindowManager.LayoutParams lp = win.getAttributes();
		
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	
		lp.dimAmount = ((float) 0);
		
		win.setAttributes(lp);
		
		read_me_text=(TextView)findViewById(R.id.read_me_text);
		
		read_me_text.setTextSize(TcnVendIF.getInstance().getFitScreenSize(26));
		read_me_back=(Button)findViewById(R.id.read_me_back);
		
		read_me_back.setTextSize(TcnVendIF.getInstance().getFitScreenSize(20));
		
		read_me_back.setOnClickListener(m_ClickListener);
		
		
	}
	
	public void deInit()
	{
		setOnCancelListener(null);
		setOnDismissListener(null);
		setOnShowListener(null);
		
		m_context = null;
		
		read_me_text = null;
		
		if(read_me_back != null)
		{
			read_me_back.setOnClickListener(null);
			read_me_back = null;
		}
		
		m_ClickListener = null;
	}
	
	
	
	private class ClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			if(null == v)
			{
				return;
			}
			
			// The id check makes a click from any other view using this listener a no-op.
			if(R.id.read_me_back == v.getId())
			{
				dismiss();
			}
			
		}
    	
    }
	
	public void show(String string)
	{
		// The text is set before show() so it is in place when the dialog first appears.
		read_me_text.setText(string);
	
		show();
	}
}

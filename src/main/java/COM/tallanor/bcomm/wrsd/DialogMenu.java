/*
 * Pops up a small cancelable menu, 200 by 100 pixels, with two buttons acting on one Coil_info and
 * one AisleDisplayWrsd. The "set" button closes the menu and opens a SetRoadPopupWindow for the
 * Coil_info. The "edit" button switches the AisleDisplayWrsd into checkbox mode and closes the
 * menu. Each press also shows a short toast.
 */
package com.tallanor.bcomm.wrsd;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.R;

/**
 * 弹出的Dialog
 */
public class DialogMenu extends Dialog {

    private ClickListener m_ClickListener = new ClickListener();
    Activity m_Context;
    private ButtonListener m_ButtonListener = null;
    public static final int BUTTON_ID_CANCEL = 0x01;
    /**
     * 设置货道的Button
     */
    Button btn_set_roat;
    /**
     * 编辑货道的Button
     */
    Button btn_detale_roat;

    Coil_info mCoil_info;
    /**
     * An Activity is required because its window's decor view anchors the popup. The Coil_info is
     * passed to that popup, and the dialog style comes from the com.tallanor.ui resources.
     */
    public DialogMenu(Activity context,Coil_info Coil_info, AisleDisplayWrsd aisleDisplayWrsd) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_Context = context;
        this.aisleDisplayWrsd=aisleDisplayWrsd;
        this.mCoil_info=Coil_info;
        init();
        // Together with setCancelable(true) in init, either a touch outside the window or the back
        // key closes the menu.
        setCanceledOnTouchOutside(true);

    }
    AisleDisplayWrsd aisleDisplayWrsd;


    private void init() {
        View view = View.inflate(m_Context, com.tallanor.bcomm.R.layout.background_layout_dialog_menu, null);
        setContentView(view);
        setCancelable(true);
        WindowManager.LayoutParams para = getWindow().getAttributes();
        // These are window sizes in pixels. They are applied after setContentView, so they
        // override the size the content would request.
        para.width = 200;
        para.height = 100;
        getWindow().setAttributes(para);

        // The buttons are looked up in the inflated view using this module's ids, which are the
        // same ids the click handler compares against.
        btn_set_roat = (Button) view.findViewById(com.tallanor.bcomm.R.id.btn_set_roat);
        btn_detale_roat = (Button) view.findViewById(com.tallanor.bcomm.R.id.btn_detale_roat);
        btn_set_roat.setOnClickListener(m_ClickListener);
        btn_detale_roat.setOnClickListener(m_ClickListener);

    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (com.tallanor.bcomm.R.id.btn_set_roat == id) {
                Toast.makeText(m_Context, "设置货道", Toast.LENGTH_SHORT).show();
                // The menu closes first. The popup is then shown centred, using the activity's
                // window as its anchor view.
                DialogMenu.this.dismiss();
                new SetRoadPopupWindow(m_Context,mCoil_info).showAtLocation(m_Context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            } else if (com.tallanor.bcomm.R.id.btn_detale_roat == id) {
                Toast.makeText(m_Context, "编辑", Toast.LENGTH_SHORT).show();
                // Checkbox mode is set on the display before the menu closes.
                aisleDisplayWrsd.setIscheckboxview(true);
                DialogMenu.this.dismiss();
            }
        }

    }

    public interface ButtonListener {
        public void onClick(int id, String val1,String val2);
    }

    public void setButtonListener(ButtonListener listener) {
        m_ButtonListener = listener;
    }


}

/*
 * Keeps one spinner progress dialog that is built on the first show call and reused by later
 * calls. Later calls only change its title and message. dismiss drops the dialog, so the next show
 * builds a new one. deInit also clears its listeners and the context.
 */
package com.tallanor.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class UsbProgressDialog {

    Context  context;

    ProgressDialog pd ;

    public UsbProgressDialog(Context  context){
       this.context = context;
    }


    public void show(String title ,String msg){
        // Style, touch and back-key settings are applied only when the dialog is built.
        if(pd==null) {
            pd  = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            pd.setTitle(title);
            pd.setMessage(msg);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 动画设置圆形
            //不可点击
            isCilck(false);
            pd.setIndeterminate(false); // 设置进度条是否为不明确
            pd.setCancelable(true); // 设置progressdialog是否可以按退回按键取消
        }else{
            pd.setTitle(title);
            pd.setMessage(msg);
        }
        pd.show();
    }

    /**
     * 回收
     */
    public void deInit(){
        // Clears listeners and references. A showing dialog is dismissed.
        context = null;
        if(pd!=null) {
            pd.setOnCancelListener(null);
            pd.setOnDismissListener(null);
            pd.setOnShowListener(null);
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
        pd = null;
    }

    /**
     * Sets whether a touch outside the dialog cancels it. Before the first show, pd is null and
     * nothing happens.
     */
    public void isCilck(boolean falg){
        if (pd != null) {
            pd.setCanceledOnTouchOutside(falg);
        }
    }

    public void setMsg(String msg) {
        if (pd != null) {
            pd.setMessage(msg);
        }
    }

    public void dismiss(){
       if(pd!=null){
           pd.dismiss();
           // Clearing pd makes the next show build a fresh dialog with the stored context.
           pd = null;
       }
    }
}

/*
 * Payment-selection dialog for Macau payment methods, built on DialogPaySeleWay. getPayLayout
 * picks the small or full layout from the stored screen size and fills column 1 of resMacpay with
 * matching images. initBeeoPay builds one icon per row of TcnSavaData.MACAUPOSPayMent, places the
 * icons in the listBeep slots and records each slot's icon in payMap. selePay reads that map to
 * show the chosen method's image and asks the controller to select it. In direct-charge mode
 * (isMacauDATPay), showFaceview and setCustomCustombitmp replace the QR areas with a fixed prompt
 * or a status tip, and show brings back the back button that selePay disabled or hid.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;
import com.tallanor.vending.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

// 澳门二维码 界面
public class DialogPayMacauPay extends DialogPaySeleWay {

	String TAG="DialogPayMacauPay";
public DialogPayMacauPay(Context context) {
 super(context);
}

@Override
protected int getPayLayout() {
 String screenInch = TcnShareUseData.getInstance().getScreenInch();
 // SCREEN_INCH[1] marks the 7-inch setting; any other stored value gets the full-size layout.
 if (TcnCommon.SCREEN_INCH[1].equals(screenInch)) { //7寸界面
  // is7Ui later decides the slot pattern in initBeeoPay and how selePay treats the back button.
  is7Ui = true;
  // Only rows 0 and 1 of column 1 are filled here, and selePay indexes this column by the parsed
  // pay id.
  resMacpay[0][1]=R.mipmap.macau_pay_card_small;
  resMacpay[1][1]=R.mipmap.macau_pay_mapy_small;
  return R.layout.app_dialog_pay_macau_small;
 } else {
  is7Ui = false;
  resMacpay[0][1]=R.mipmap.macau_pay_card;
  resMacpay[1][1]=R.mipmap.macau_pay_mapy;
  return R.layout.app_dialog_pay_macau;
 }
}

@Override
protected void initBeeoPay() {
 try {
  List<IconView> list = new ArrayList<>();
  // Each MACAUPOSPayMent row gives the label in column 0 and the pay id string in column 1, while
  // the icon comes from resMacpay[i][0]; if resMacpay has fewer rows, the index error is caught
  // below and setup stops.
  for (int i = 0; i < TcnSavaData.MACAUPOSPayMent.length; i++) {
   IconView beepAliPay = new IconView();
   beepAliPay.setMsg(TcnSavaData.MACAUPOSPayMent[i][0]);
   beepAliPay.setPayId(TcnSavaData.MACAUPOSPayMent[i][1]);
   beepAliPay.setResId(resMacpay[i][0]);
   list.add(beepAliPay);
  }
  tvBeepMsg.setVisibility(View.GONE);
  // With no methods, a stored message read using the last BEEPPAYKEY and BEEPPAYMSG entries
  // replaces the whole selection area.
  if (list.isEmpty()) {
   TcnVendIF.getInstance().LoggerDebug(TAG, "initBeeoPay: Exception: list.isEmpty()");
   tvBeepMsg.setText(TcnShareUseData.getInstance().getOtherData(TcnSavaData.BEEPPAYKEY[TcnSavaData.BEEPPAYKEY.length-1]
    ,TcnSavaData.BEEPPAYMSG[TcnSavaData.BEEPPAYMSG.length-1]));
   tvBeepMsg.setVisibility(View.VISIBLE);
   if(beepHead!=null){
    beepHead.setVisibility(View.GONE);
   }
   beepTop.setVisibility(View.GONE);
   beepBottom.setVisibility(View.GONE);
   return;
  }
  // A single method goes into slot 0 and is selected at once through selePay(0), so no tap is
  // needed.
  if (1 == list.size()) { //只 可一项
   IconView iconView = list.get(pos);
   BeepView beepViews = listBeep.get(0);
   Glide.with(m_context)
    .load(iconView.getResId())
    .into(beepViews.getIv());
   beepViews.getBeepTv().setText(iconView.getMsg());
   payMap.put(0,iconView);
   selePay(0);
  } else {
   if (beepHead != null) {
    beepHead.setVisibility(View.VISIBLE);
   }
   beepTop.setVisibility(View.VISIBLE);
   beepBottom.setVisibility(View.VISIBLE);
   //按支付方式数量 选择显示的格位
   int[] ints = null;
   if (is7Ui) {
    // Here ints has 5 slots, but the index < list.size() check below caps it; 3 methods fill only
    // slots 0 to 2.
    if(list.size()<4){
     ints = new int[]{0, 1, 2, 3, 4,};
     beepHead.setVisibility(View.GONE);
     beepBottom.setVisibility(View.GONE);
    }else  if (list.size() == 4) {
     ints = new int[]{0, 1, 3, 4};
     beepHead.setVisibility(View.VISIBLE);
     beepBottom.setVisibility(View.GONE);
    } else if(list.size()<7) {
     ints = new int[]{0, 1, 2, 3, 4, 5, 6};
     beepHead.setVisibility(View.VISIBLE);
     beepBottom.setVisibility(View.GONE);
    } else {
     ints = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
     beepHead.setVisibility(View.VISIBLE);
     beepBottom.setVisibility(View.VISIBLE);
    }
   } else {
    if(list.size()<4){
     beepBottom.setVisibility(View.GONE);
    }else{
     beepBottom.setVisibility(View.VISIBLE);
    }

    switch (list.size()){
     case 1:
      ints=new int[]{0};
      break;
     case 2:
      ints=new int[]{0,1};
      break;
     case 3:
      ints=new int[]{0,1,2};
      break;
     case 4:
      ints=new int[]{0,1,4,5};
      break;
     case 5:
      ints=new int[]{0,1,2,4,5};
      break;
     case 6:
      ints=new int[]{0,1,2,4,5,6};
      break;
     case 7:
      ints=new int[]{0,1,2,3,4,5,6};
      break;
     default:
      ints=new int[]{0,1,2,3,4,5,6,7};
      break;

    }
   }
   for (int i = 0; i < listBeep.size(); i++) {
    BeepView beepViews = listBeep.get(i);
    int index = isContain(ints, i);
    // isContain's result for slot i picks the entry of list shown there, but only while it is
    // within the list.
    if (index > -1&&index<list.size()) {
     beepViews.getRv().setVisibility(View.VISIBLE);
     IconView iconView = list.get(index);
     Glide.with(m_context)
      .load(iconView.getResId())
      .into(beepViews.getIv());
     beepViews.getBeepTv().setText(iconView.getMsg());
     // payMap is keyed by slot index, not list position, so selePay's argument is a slot number.
     payMap.put(i,iconView);
    } else {
     if(is7Ui){
      // On the 7-inch layout with 5 or more methods, unused slots stay INVISIBLE so the grid keeps
      // its spacing; otherwise they are removed.
      if (list.size() < 5) {
       beepViews.getRv().setVisibility(View.GONE);
      } else {
       //7寸 保留占位
       beepViews.getRv().setVisibility(View.INVISIBLE);
      }
     }else {
      beepViews.getRv().setVisibility(View.GONE);
     }
    }
   }
  }

 } catch (Exception e) {
  // Any exception ends setup with only a log line, and slots already filled stay as they are.
  TcnVendIF.getInstance().LoggerDebug(TAG, "initBeeoPay: Exception: "+e.toString());
 }
}

 //显示二维码等等
@Override
protected void showFaceview( STATES showType) {
 // In direct-charge mode showType is ignored: the WeChat QR views and the selection view are
 // hidden, and the Alipay area shows the fixed prompt, for which the tips text is not used.
 if(TcnShareUseData.getInstance().isMacauDATPay()){ //直接充值
  if (null != m_pay_loading_wx) {
   m_pay_loading_wx.clearAnimation();
  }
  m_pay_qrcode_layout_wx.setVisibility(View.GONE);
  m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
  viewBeep.setVisibility(View.GONE);
  setQrCodeAli(1,"cssgg");
  return ;
 }
 //非 直接充值模式
 super.showFaceview(showType);
}

//二维码支付，显示二维码提示界面
protected void setQrCodeAli(int type, String tips) {
 if (m_pay_loading_ali != null) {
  m_pay_loading_ali.clearAnimation();
 }
 // Type 1 shows a fixed prompt and image; any other type shows the waiting layer with the given
 // tips, as setCustomCustombitmp does with -1.
 if (1 == type) {
  m_pay_qrcode_tips_ali.setText("請刷卡或使用微信，支付寶，澳門钱包二維碼反掃");
  //关闭二维码等待层
  m_pay_qrcode_load_layout_ali.setVisibility(View.GONE);
  //显示二维码
  m_pay_qrcode_layout_ali.setVisibility(View.VISIBLE);
  m_pay_loading_ali.setVisibility(View.GONE);
  int ress =R.mipmap.am_mpay;
  Glide.with(m_context).load(ress).into(m_pay_qrcode_ali);
 } else {
  //关闭二维码
  m_pay_qrcode_layout_ali.setVisibility(View.GONE);
  //显示二维码等待层
  m_pay_qrcode_load_layout_ali.setVisibility(View.VISIBLE);
  m_pay_loading_ali.setImageResource(R.mipmap.juy);
  m_pay_loading_tips_ali.setText(tips);
 }
}
@Override
public void selePay(int poss) {
 IconView beepAliPay =  payMap.get(poss);
 // An unknown slot shows only the loading state and sends no request to the controller.
 if(beepAliPay==null){
  TcnVendIF.getInstance().LoggerDebug(TAG, "selePay optionDetail==null");
  showFaceview(STATES.SHOWLOAD);
  return;
 }
 payMsg = beepAliPay.getMsg();
 showFaceview(STATES.SHOWLOAD);
 // The pay id string must be numeric, or NumberFormatException leaves selePay; the number also
 // indexes the rows of resMacpay.
 int idx = Integer.parseInt(beepAliPay.getPayId());
 int dwPayMethod = idx;
 if (idx == 1) {
  setQrCodeWeixin(resMacpay[dwPayMethod][1]);
 } else {
  setQrCodeWeixin(resMacpay[dwPayMethod][1]);
 }
 // Once a method is requested, back is disabled on the 7-inch layout and hidden on the full one;
 // show restores both.
 if(is7Ui) {
  if (m_btn_back != null) {
     m_btn_back.setEnabled(false);
  }
 }else{
  if (m_btn_back != null) {
   m_btn_back.setVisibility(View.INVISIBLE);
  }
 }
 TcnVendIF.getInstance().reqSelectPayMethod("" + dwPayMethod);
}


@Override
public void show() {
 super.show();
 if(m_btn_back!=null) {//返回键 都显示
   m_btn_back.setVisibility(View.VISIBLE);
   m_btn_back.setEnabled(true);
 }
}


@Override
public void setCustomCustombitmp(VendEventInfo value) {

 // In direct-charge mode every event shows m_lParam4 as the waiting tip; otherwise only m_lParam1
 // == -1 acts, showing m_lParam4 as a toast and closing the dialog.
 if(TcnShareUseData.getInstance().isMacauDATPay()){
  if (null != m_pay_loading_wx) {
   m_pay_loading_wx.clearAnimation();
  }
  m_pay_qrcode_layout_wx.setVisibility(View.GONE);
  m_pay_qrcode_load_layout_wx.setVisibility(View.GONE);
  viewBeep.setVisibility(View.GONE);
  setQrCodeAli(-1,value.m_lParam4);
 }else {
  if (value.m_lParam1 == -1) {
   String tipsshow = value.m_lParam4;//跟随状态
   CustomToast.getsToastSign(tipsshow);
   dismiss();
  }
 }
}


@Override
public void setBitmapPay() {
 showFaceview(STATES.SHOWSELECTDISMISS);
}

}

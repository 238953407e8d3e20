/*
 * Runs the goods-aisle test step of setup. It caches the live aisle list from TcnBoardIF and
 * starts a test either across the cached range or, on board type 2571, for one aisle typed into a
 * dialog. Board results come back through vendListener as toasts, a reusable progress dialog and a
 * clear-fault button that is shown or hidden. The listener is registered in onResume and removed
 * in onPause, so events reach this screen only while it is in front, and every resume reloads the
 * aisle list. Next opens Address_BackGround_Frist_Three_Activity; the skip text opens
 * Address_Background_Main_Activity after storing first-login flags.
 */
package com.tallanor.background.standard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.icec.BaceActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

public class Address_BackGround_Frist_Two_Activity extends BaceActivity {

   private Button start_test_btn, next_btn, clear_error_btn;
   private TextView pass_text, first_two_activity_title_text, first_two_activity_content1_text, first_two_activity_content2_text;
   /**
    * This field stays null until the board returns a non-empty list. Later null or empty results
    * leave the last non-empty list in place.
    */
   private List<Coil_info> coilInfoList;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only SCREEN_ORIENTATION[0] gives portrait; any other stored value gives landscape.
      if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      setContentView(R.layout.addresser_background_first_two);
      initView();

   }

   @Override
   protected void onResume() {
      super.onResume();
      //设置监听器
      TcnBoardIF.getInstance().registerListener(vendListener);
      // 获取货道信息
      loadGoodsAisleData(false);
   }

   @Override
   public void onPause() {
      super.onPause();
      // 清除监听器
      TcnBoardIF.getInstance().unregisterListener(vendListener);
   }

   /**
    * 初始化控件, 设置监听
    */
   private void initView() {
      start_test_btn = findViewById(R.id.start_test_btn);
      next_btn = findViewById(R.id.next_btn);
      pass_text = findViewById(R.id.pass_text);
      clear_error_btn = findViewById(R.id.clear_error_btn);
      first_two_activity_title_text = findViewById(R.id.first_two_activity_title_text);
      first_two_activity_content1_text = findViewById(R.id.first_two_activity_content1_text);
      first_two_activity_content2_text = findViewById(R.id.first_two_activity_content2_text);
      // For any default language other than zh, fixed sp sizes replace the layout's text sizes.
      if (!Locale.getDefault().getLanguage().equals("zh")) {
         first_two_activity_title_text.setTextSize(30);
         first_two_activity_content1_text.setTextSize(35);
         first_two_activity_content2_text.setTextSize(20);
         start_test_btn.setTextSize(20);
         clear_error_btn.setTextSize(20);
         next_btn.setTextSize(20);
         pass_text.setTextSize(20);
      }
      //开始测试货道
      start_test_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Board type 2571 asks for a single aisle number. Every other type tests the whole
            // cached range without asking.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
               testGoodsAisleDialog();
            } else {
               testGoodsAisle();
            }

         }
      });
      //清除故障
      clear_error_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The clear request goes out regardless of the button's state. Events 388 and 338
            // decide whether the button is visible.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
         }
      });
      //下一步
      next_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent three = new Intent(Address_BackGround_Frist_Two_Activity.this, Address_BackGround_Frist_Three_Activity.class);
            startActivity(three);
            finish();
         }
      });
      //略过
      pass_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent main = new Intent(Address_BackGround_Frist_Two_Activity.this, Address_Background_Main_Activity.class);
            main.putExtra("isDebugg", false);
            main.putExtra("isReplenish", false);
            main.putExtra("isAdmin", true);
            startActivity(main);
            SharedPreferences good_info = getSharedPreferences("address_background_main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = good_info.edit();
            editor.putBoolean("isFirstLogin", false);
            editor.putBoolean("isChanger", true);
            editor.commit();
            finish();
         }
      });
   }

   /**
    * 加载货道信息
    */
   private void loadGoodsAisleData(boolean isDeal) {
      // A null or empty result is ignored, so a test can still use the last known aisles. The
      // isDeal argument does not change what happens.
      List<Coil_info> coilInfo = TcnBoardIF.getInstance().getAliveCoilAll();
      if (coilInfo != null && !coilInfo.isEmpty()) {
         coilInfoList = coilInfo;
      }
   }


   /**
    * 测试货道
    */
   private void testGoodsAisle() {

      if (coilInfoList != null && !coilInfoList.isEmpty()) {
         // The range uses the ids of the first and last entries in list order, not the smallest
         // and largest ids. For example, with entries 10 … 59 it calls reqWriteDataShipTest(10,
         // 59). With no cached list, nothing is sent and no message is shown.
         TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
      }
   }


   /**
    * 测试货道 (dialog)
    */
   private void testGoodsAisleDialog() {
      // Confirm leaves this dialog open, so several aisles can be tested one after another. Only
      // the close icon dismisses it.
      final AlertDialog builder = new AlertDialog.Builder(this).create();
      View inflate = View.inflate(this, R.layout.frist_two_test_solt_dialog, null);
      builder.setView(inflate);
      builder.show();
      ImageView back = inflate.findViewById(R.id.close_image);
      TextView bchestnut_textview8 = inflate.findViewById(R.id.bchestnut_textview8);
      EditText edit_test_solt = inflate.findViewById(R.id.edit_test_solt);
      Button comfir_btn = inflate.findViewById(R.id.comfir_btn);
      if (!Locale.getDefault().getLanguage().equals("zh")) {
         bchestnut_textview8.setTextSize(30);
         edit_test_solt.setTextSize(20);
         comfir_btn.setTextSize(20);
      }
      back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            builder.dismiss();
         }
      });
      comfir_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Empty input and input that fails Integer parsing both show the same "enter aisle"
            // toast. A valid number is sent as both the start and the end of the range, so "12"
            // calls reqWriteDataShipTest(12, 12). The text is not trimmed, so " 12" fails parsing.
            if (TextUtils.isEmpty(edit_test_solt.getText().toString())) {
               TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.please_enter_solt));
            } else {
               try {
                  TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.valueOf(edit_test_solt.getText().toString()), Integer.valueOf(edit_test_solt.getText().toString()));
               } catch (NumberFormatException e) {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.please_enter_solt));
               }
            }
         }
      });
   }

   /**
    * The busy dialog is created once on first use and reused for every later test event.
    */
   private OutDialog busyDialog = null;

   /**
    * The constructor's number and message count only on the first call. After that, setNumber and
    * setTitle refresh them on every call. A times value of 0 or less keeps whatever show time was
    * set before.
    */
   protected void showBusyDialog(int iCoilId, int times, String msg) {
      if (busyDialog == null) {
         busyDialog = new OutDialog(this, iCoilId + "", msg);
      }

      busyDialog.setNumber(iCoilId + "");

      if (times > 0) {
         busyDialog.setShowTime(times);
      }

      busyDialog.setTitle(msg);
      busyDialog.show();
   }

   /**
    * Cancelling keeps the instance, so the next showBusyDialog reuses it.
    */
   protected void cancelBusyDialog() {
      if (this.busyDialog != null) {
         busyDialog.cancel();
      }
   }

   private final String TAG = "Address_BackGround_Frist_Two_Activity";
   /**
    * 售货控制模块层事件监听器，在界面显示层显示出货信息
    */
   private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
      @Override
      public void VendEvent(VendEventInfo cEventInfo) {

         // A null event is logged and ignored, so none of the cases below read fields from a null
         // object.
         if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
         }

         switch (cEventInfo.m_iEventID) {
            case 1://获取货道
               TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
               // The aisle list is refreshed when the board reports aisle data, so the next
               // full-range test uses the new ids.
               loadGoodsAisleData(true);

               break;
            case 388:
               // Event 388 acts on m_lParam1. A value of 1 shows the board's text from m_lParam4
               // and hides the clear-fault button. Values 2, 3 and -10 show fixed messages, and
               // any other value is ignored.
               if (1 == cEventInfo.m_lParam1)
               {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, cEventInfo.m_lParam4);
                  clear_error_btn.setVisibility(View.GONE);
               } else if (2 == cEventInfo.m_lParam1) // 系统繁忙
               {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.background_notify_sys_busy));
               } else if (3 == cEventInfo.m_lParam1) //请取走商品
               {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.background_notify_receive_goods));
               } else if (-10 == cEventInfo.m_lParam1)//检查驱动板连线
               {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.background_drive_check_seriport));
               }

               break;
            case 338://货道测试
               TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
               // Test progress is carried in m_lParam3, with the aisle id in m_lParam1. A value of
               // 1 shows the testing dialog for 25. A value of 3 shows a fault toast, a failure
               // dialog for 3 and the clear-fault button. A value of 2 shows a success dialog for
               // 3. Any other value closes the dialog.
               if (cEventInfo.m_lParam3 == 1) {
                  showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
               } else if (cEventInfo.m_lParam3 == 3) {
                  // The board's own text is shown when present. Otherwise the message is built
                  // from the aisle and the code: with m_lParam1 12 and m_lParam2 5, it reads fault
                  // text + "12 " + code text + "5".
                  if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                     TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, cEventInfo.m_lParam4);
                  } else {
                     TcnUtilityUI.getToast(Address_BackGround_Frist_Two_Activity.this, getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                  }

                  showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                  clear_error_btn.setVisibility(View.VISIBLE);
               } else if (cEventInfo.m_lParam3 == 2) {
                  showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
               } else {
                  cancelBusyDialog();
               }
               break;
            default:
               break;
         }
      }
   };
}

/*
 * Shows one setup step whose Next button opens Address_BackGround_Frist_Four_Activity and whose
 * skip text opens Address_Background_Main_Activity directly, after storing first-login flags in
 * the "address_background_main" preferences. When the stored board type is 2571, a temperature
 * dialog also opens on creation. Its three mode buttons send parameter 24 to TcnBoardIF at once
 * and record the choice in wd_type. The confirm button then reads that field together with the
 * typed temperature to decide whether to send parameter 25 or only to warn.
 */
package com.tallanor.background.standard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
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
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

public class Address_BackGround_Frist_Three_Activity extends BaceActivity {
   private Button next_btn;
   private TextView pass_text, first_three_activity_title_text, first_three_activity_content1_text;
   /**
    * Only the dialog's mode buttons write this field, and only the confirm handler reads it, so a
    * mode picked earlier still counts when confirm is pressed later in the same activity instance.
    */
   int wd_type = -1;// 温度类型 -1,未选择 0,常温 1,制冷 2,制热

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The orientation is requested before setContentView. Only SCREEN_ORIENTATION[0] gives
      // portrait; any other stored value gives landscape.
      if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } else {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      setContentView(R.layout.addresser_background_first_three);
      initView();
      // The dialog opens after initView, so the main screen's listeners are already in place
      // behind it.
      if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
         showDialog();
      }

   }

   /**
    * 初始化控件, 设置监听
    */
   private void initView() {
      next_btn = findViewById(R.id.next_btn);
      pass_text = findViewById(R.id.pass_text);
      first_three_activity_title_text = findViewById(R.id.first_three_activity_title_text);
      first_three_activity_content1_text = findViewById(R.id.first_three_activity_content1_text);
      // For any default language other than zh, fixed text sizes in sp replace the sizes from the
      // layout.
      if (!Locale.getDefault().getLanguage().equals("zh")) {
         first_three_activity_title_text.setTextSize(30);
         first_three_activity_content1_text.setTextSize(35);
         next_btn.setTextSize(20);
         pass_text.setTextSize(20);
      }
      //下一步
      next_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // finish() right after starting the next step removes this screen from the back stack,
            // so Back cannot return to it.
            Intent second = new Intent(Address_BackGround_Frist_Three_Activity.this, Address_BackGround_Frist_Four_Activity.class);
            startActivity(second);
            finish();
         }
      });
      //略过
      pass_text.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent main = new Intent(Address_BackGround_Frist_Three_Activity.this, Address_Background_Main_Activity.class);
            main.putExtra("isDebugg", false);
            main.putExtra("isReplenish", false);
            main.putExtra("isAdmin", true);
            startActivity(main);
            // commit() writes synchronously on this thread. The started activity is created only
            // after this click handler returns, so both flags are already stored by then.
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
    * 弹出指定温度dialog
    */
   private void showDialog() {
      // A bare AlertDialog holds the inflated custom view. Its widgets are looked up on that view,
      // not on the activity.
      final AlertDialog builder = new AlertDialog.Builder(this).create();
      View inflate = View.inflate(this, R.layout.frist_three_set_wd_dialog, null);
      builder.setView(inflate);
      builder.show();
      ImageView close = inflate.findViewById(R.id.close);
      EditText edit_wd = inflate.findViewById(R.id.edit_wd);
      Button refrigeration_btn = inflate.findViewById(R.id.refrigeration_btn);
      Button heating_btn = inflate.findViewById(R.id.heating_btn);
      Button chang_temp_btn = inflate.findViewById(R.id.chang_temp_btn);
      TextView frist_title_text = inflate.findViewById(R.id.frist_title_text);
      TextView frist_title_text1 = inflate.findViewById(R.id.frist_title_text1);
      TextView frist_title_text2 = inflate.findViewById(R.id.frist_title_text2);
      Button cancle_btn = inflate.findViewById(R.id.cancle_btn);
      Button comfir_btn = inflate.findViewById(R.id.comfir_btn);
      // The same locale rule applies as on the main screen: non-zh languages get fixed sp sizes.
      if (!Locale.getDefault().getLanguage().equals("zh")) {
         edit_wd.setTextSize(20);
         refrigeration_btn.setTextSize(20);
         heating_btn.setTextSize(20);
         chang_temp_btn.setTextSize(20);
         frist_title_text.setTextSize(30);
         frist_title_text.setTextSize(20);
         frist_title_text.setTextSize(20);
         frist_title_text1.setTextSize(20);
         frist_title_text2.setTextSize(20);
      }
      // Closing sends nothing. A mode chosen earlier has already gone to the board through
      // parameter 24, so closing does not undo it.
      close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            builder.dismiss();
         }
      });
      //制冷
      refrigeration_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The mode code is sent as soon as the button is tapped, before confirm. The tapped
            // button turns blue with white text and the other two turn grey. Text colours change
            // only on API 23 and later because Context.getColor(int) needs that level, while
            // backgrounds change on every level.
            wd_type = 1;
            TcnBoardIF.getInstance().reqSetParameters(-1, 24, "1");
            refrigeration_btn.setBackground(getDrawable(R.drawable.btn_blue_sx_background));
            if (Build.VERSION.SDK_INT >= 23)
               refrigeration_btn.setTextColor(getColor(R.color.white));
            heating_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               heating_btn.setTextColor(getColor(R.color.text_color_change));
            chang_temp_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               chang_temp_btn.setTextColor(getColor(R.color.text_color_change));
         }
      });
      //制热
      heating_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // This mirrors the cooling button with code "2". Only the highlighted button changes.
            wd_type = 2;
            TcnBoardIF.getInstance().reqSetParameters(-1, 24, "2");
            heating_btn.setBackground(getDrawable(R.drawable.btn_blue_sx_background));
            if (Build.VERSION.SDK_INT >= 23)
               heating_btn.setTextColor(getColor(R.color.white));
            refrigeration_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               refrigeration_btn.setTextColor(getColor(R.color.text_color_change));
            chang_temp_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               chang_temp_btn.setTextColor(getColor(R.color.text_color_change));
         }
      });
      //常温
      chang_temp_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Code "0" marks the mode in which confirm may close the dialog without any
            // temperature.
            wd_type = 0;
            TcnBoardIF.getInstance().reqSetParameters(-1, 24, "0");
            chang_temp_btn.setBackground(getDrawable(R.drawable.btn_blue_sx_background));
            if (Build.VERSION.SDK_INT >= 23)
               chang_temp_btn.setTextColor(getColor(R.color.white));
            refrigeration_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               refrigeration_btn.setTextColor(getColor(R.color.text_color_change));
            heating_btn.setBackground(getDrawable(R.drawable.btn_hui_background));
            if (Build.VERSION.SDK_INT >= 23)
               heating_btn.setTextColor(getColor(R.color.text_color_change));
         }
      });
      //确认
      comfir_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Confirm works through these cases. Empty text with wd_type 0 closes the dialog.
            // Empty text with -1, 1 or 2 shows a toast asking for a temperature. Non-empty text
            // with -1 shows a toast asking for a mode. Non-empty text with 1 or 2 sends parameter
            // 25 and closes. Non-empty text with 0 closes without sending. For example, heating
            // plus "45" calls reqSetParameters(-1, 25, "45").
            if (TextUtils.isEmpty(edit_wd.getText().toString())) {
               if (wd_type != 0) {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Three_Activity.this, getString(R.string.please_enter_temperature));
               } else {
                  builder.dismiss();
               }
            } else {
               if (wd_type == -1) {
                  TcnUtilityUI.getToast(Address_BackGround_Frist_Three_Activity.this, getString(R.string.please_temperature_model));
               } else {
                  if (wd_type != 0) {
                     // The temperature goes out as a trimmed string with no numeric parsing, so "
                     // 45 " is sent as "45".
                     TcnBoardIF.getInstance().reqSetParameters(-1, 25, edit_wd.getText().toString().trim());
                  }
                  builder.dismiss();
               }

            }
         }
      });
      //取消
      cancle_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Cancel behaves like the close icon: it dismisses the dialog without sending
            // anything.
            builder.dismiss();
         }
      });
   }

}

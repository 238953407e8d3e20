/*
 * Shows the first guide page, reached through the addresser_background_first_activity action. It
 * offers either to continue to Address_BackGround_Frist_Two_Activity or to skip straight to
 * Address_Background_Main_Activity, and both choices finish this screen. Only skipping writes the
 * isFirstLogin and isChanger preferences, with the same values and main-screen extras as
 * Address_BackGround_Frist_Four_Activity.
 */
package com.tallanor.background.standard.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.bcomm.icec.BaceActivity;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.Locale;

public class Address_BackGround_Frist_One_Activity extends BaceActivity {

    private Button next_btn;
    private TextView pass_text;
    private TextView first_one_activity_title_text;
    private TextView first_one_activity_content1_text;
    private TextView first_one_activity_content2_text;
    private TextView first_one_activity_content3_text;
    private TextView first_one_activity_content4_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only when the stored orientation equals SCREEN_ORIENTATION[0]; any other value
        // gives landscape.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.addresser_background_first_one);
        initView();
    }

    private void initView() {
        next_btn = (Button) findViewById(R.id.next_btn);

        pass_text = (TextView) findViewById(R.id.pass_text);

        first_one_activity_title_text = (TextView) findViewById(R.id.first_one_activity_title_text);

        first_one_activity_content1_text = (TextView) findViewById(R.id.first_one_activity_content1_text);

        first_one_activity_content2_text = (TextView) findViewById(R.id.first_one_activity_content2_text);

        first_one_activity_content3_text = (TextView) findViewById(R.id.first_one_activity_content3_text);

        first_one_activity_content4_text = (TextView) findViewById(R.id.first_one_activity_content4_text);


        // For any language other than zh, fixed sizes replace the layout's text sizes, and the
        // first content line gets the largest size, 35.
        String locale = Locale.getDefault().getLanguage();
        if(!locale.equals("zh")) {
            first_one_activity_title_text.setTextSize(30);
            first_one_activity_content1_text.setTextSize(35);
            first_one_activity_content2_text.setTextSize(20);
            first_one_activity_content3_text.setTextSize(20);
            first_one_activity_content4_text.setTextSize(20);
            next_btn.setTextSize(20);
            pass_text.setTextSize(20);
        }

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing leaves the preferences unchanged and finishes this page, so back from
                // the next page does not return here.
                Intent intent = new Intent(Address_BackGround_Frist_One_Activity.this,Address_BackGround_Frist_Two_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        pass_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping opens the main screen as admin, without replenish or debug mode,
                // matching the extras the component path sends for an admin start with debug off.
                Intent intent = new Intent(Address_BackGround_Frist_One_Activity.this, Address_Background_Main_Activity.class);
                intent.putExtra("isDebugg", false);
                intent.putExtra("isReplenish", false);
                intent.putExtra("isAdmin", true);
                startActivity(intent);

                // 更新进入管理系统标志位
                SharedPreferences.Editor edit =getSharedPreferences("address_background_main",Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstLogin", false);
                edit.putBoolean("isChanger", true);
                edit.commit();
                finish();
            }
        });
    }
}

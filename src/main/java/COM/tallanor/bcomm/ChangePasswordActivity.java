/*
 * Lets the user type a new password twice and, once it passes validation, stores it as either the
 * login or the replenish password in TcnShareUseData. The "which" intent extra picks the target.
 * The confirm button's handler reads and trims both fields and hands them to changePassword, which
 * shows a toast and stops at the first failed check, or saves and closes the screen.
 */
package com.tallanor.bcomm;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tallanor.tools.ysConfig.TcnShareUseData;

public class ChangePasswordActivity extends AppCompatActivity  {
    private EditText new_psw_tv;
    private EditText double_confirm_edit;
    private Button confirm_the_changes;
    private String new_psw_str;
    private String double_confirm_str;
    private String which;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        new_psw_tv = findViewById(R.id.new_psw_tv);
        double_confirm_edit = findViewById(R.id.double_confirm_edit);
        confirm_the_changes = findViewById(R.id.confirm_the_changes);
        Intent intent = getIntent();
        // Read once at creation. Only "login_psw" and "lginRqpsw" lead to a save; any other value
        // still lets a valid entry close the screen without storing anything.
        which = intent.getStringExtra("which");
        confirm_the_changes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading and trailing spaces never count toward the six-character
                // minimum.
                new_psw_str = new_psw_tv.getText().toString().trim();
                double_confirm_str = double_confirm_edit.getText().toString().trim();
                changePassword(new_psw_str,double_confirm_str);

            }
        });

    }
    /**
     * Checks run in a fixed order: match, then length, then the default value. For example,
     * "12345" typed twice passes the match check but fails on length (5 < 6), while "000000" twice
     * passes both and is rejected only by the last check.
     */
    public void changePassword(String newPsw,String confimPsw){

        //判断两次输入的密码是否相同
        if(!newPsw.equals(confimPsw)){
            Toast.makeText(ChangePasswordActivity.this,getString(R.string.background_tip_psw_not_same), Toast.LENGTH_SHORT).show();
            return;
        }
        //判断密碼位數是否少于最少位数。
        if(TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(confimPsw) || newPsw.length()< 6|| confimPsw.length() < 6){
            Toast.makeText(ChangePasswordActivity.this,getString(R.string.background_tip_psw_cannotless_than6), Toast.LENGTH_SHORT).show();
            return;
        }
        //判斷密碼不能是默認000000
        if(newPsw.equals("000000")){
            Toast.makeText(ChangePasswordActivity.this,getString(R.string.cannot_be_000000), Toast.LENGTH_SHORT).show();
            return;
        }
        if(which.equals("login_psw")){
            TcnShareUseData.getInstance().setLoginPassword(newPsw);
        }else if (which.equals("lginRqpsw")){
            TcnShareUseData.getInstance().setReplenishPassword(newPsw);
        }

        // Reached only after every check passes, whether or not a password was stored.
        ChangePasswordActivity.this.finish();
    }

}

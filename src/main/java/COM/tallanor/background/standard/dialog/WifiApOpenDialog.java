/*
 * Lets the user edit the hotspot SSID and password and choose on or off with a switch. The fields
 * are prefilled from TcnShareUseData, and the switch starts at the constructor's value. The open
 * button checks that both fields are filled, saves them, and broadcasts a JSON string under the
 * LiveEventBus key "OPENORCLOSEWIFI". It then reports the switch state through Callback and
 * dismisses. The close icon reports false. setCallback must be called before either button can be
 * tapped, because both call the callback without a check.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  @explain  Wifi热点界面
 */
public class WifiApOpenDialog extends Dialog {

    private EditText edit_set_ssid,edit_set_password;
    private Switch wifi_ap_open_status;
    private Button open_btn;
    private ImageView close;
    private Context mContext;
    /**
     * Starts from the constructor argument and then follows the switch, so it holds the state
     * chosen at the moment the open button is tapped.
     */
    private boolean open = false;
    private Callback mCallback;
    private TextView dialog_contens_text1,dialog_contens_text2,dialog_contens_text3,dialog_contens_text4;

    public WifiApOpenDialog(Context context, boolean open) {
        super(context);
        this.mContext = context;
        this.open = open;
    }

    public void setCallback(Callback callback){
        this.mCallback = callback;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_ap_open_dialog);
        edit_set_ssid = (EditText)findViewById(R.id.edit_set_ssid);
        edit_set_password = (EditText)findViewById(R.id.edit_set_password);
        wifi_ap_open_status =(Switch) findViewById(R.id.wifi_ap_open_status);
        open_btn = (Button)findViewById(R.id.open_btn);
        close = (ImageView)findViewById(R.id.close);
        dialog_contens_text1 = (TextView)findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = (TextView)findViewById(R.id.dialog_contens_text2);
        dialog_contens_text3 = (TextView)findViewById(R.id.dialog_contens_text3);
        dialog_contens_text4 = (TextView)findViewById(R.id.dialog_contens_text4);

        edit_set_ssid.setText(TcnShareUseData.getInstance().getWifiApOpenSSID());
        edit_set_password.setText(TcnShareUseData.getInstance().getWifiApOpenPwd());
        wifi_ap_open_status.setChecked(open);

        // For any default language other than Chinese, the inputs and the four content texts are
        // set to size 20.
        if (!Locale.getDefault().getLanguage().equals("zh")){
            edit_set_ssid.setTextSize(20);
            edit_set_password.setTextSize(20);
            dialog_contens_text1.setTextSize(20);
            dialog_contens_text2.setTextSize(20);
            dialog_contens_text3.setTextSize(20);
            dialog_contens_text4.setTextSize(20);
        }

        wifi_ap_open_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                open = b;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always reports false, whatever the switch shows, because closing applies
                // nothing.
                mCallback.onCallback(false);
                dismiss();
            }
        });
        open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The SSID is checked before the password, so if both are empty only the SSID
                // toast appears.
                if (TextUtils.isEmpty(edit_set_ssid.getText().toString())){
                    TcnUtilityUI.getToast(mContext,mContext.getString(R.string.wifi_ap_open_ssid));
                    return;
                }

                if (TextUtils.isEmpty(edit_set_password.getText().toString())){
                    TcnUtilityUI.getToast(mContext,mContext.getString(R.string.wifi_ap_open_pwd));
                    return;
                }

                // Saved before the broadcast, so the next time this dialog opens it prefills these
                // values even if nothing acts on the event.
                TcnShareUseData.getInstance().setWifiApOpenSSID(edit_set_ssid.getText().toString());
                TcnShareUseData.getInstance().setWifiApOpenPwd(edit_set_password.getText().toString());

                // The payload has the form {"SSID":"<ssid>","password":"<pwd>","isOpen":false},
                // with the current text of each field.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("SSID",edit_set_ssid.getText().toString());
                    jsonObject.put("password",edit_set_password.getText().toString());
                    jsonObject.put("isOpen",open);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LiveEventBus.get("OPENORCLOSEWIFI").broadcast(jsonObject.toString());
                // Passes the switch state, which may be false, so this same button can also be
                // used to turn the hotspot off.
                mCallback.onCallback(open);
                dismiss();
            }
        });
    }


    public interface Callback{
        void onCallback(Boolean isOpen);
    }

}

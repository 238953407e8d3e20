/*
 * Settings page for choosing how customer age is verified. onCreateViewLazy rebuilds the page from
 * stored flags in TcnShareUseData and IntelliCheck: the switch, the selected mode label and which
 * parameter rows are visible. Picking a mode in the dialog updates AgeDriveType and toke, the two
 * fields that save and the hint code later read. setSave then writes the flags that belong to the
 * chosen mode and clears the others. The YsPay mode is the exception: it posts a UI message and
 * checks its result only after a delay. Turning the switch off clears every mode straight away.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.YspayAgeDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.dialog.Age_Error_Message_Dialog;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * Every mode is identified by comparing AgeDriveType against entries of ageVerify by string
 * equality, so the order of that array decides which branch each label reaches.
 */
public class IDCheckFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private String TAG = "IDCheckFragment";
    /**
     * Font size applied to the page's widgets when the background language is not "zh"; it is
     * chosen in onCreateViewLazy before the size setters run.
     */
    private int textSize;
    private TextView text_age_title1, text_age_title2, text_age_title3, text_age_title4, text_age_title5, text_age_title6, text_age_title7, text_age_title8, text_age_title9;
    private Button btn_save,btn_choose_image;

    private Switch age_switch;
    private TextView age_model_type_edit;
    private EditText ed_itlc_url, ed_itlc_key, ed_itlc_token, ed_itlc_ver, ed_itlc_qr_url, ed_itlc_location;
    private LinearLayout ll_itlc_ver, ll_itlc_location;
    private View view_itlc_params;
    /**
     * Mode labels from TcnConstant.getAgeVerify(); index 4 is read only when the array has exactly
     * five entries, while indexes 0 to 3 are read unconditionally.
     */
    private String[] ageVerify;
    /**
     * Passed as the boolean argument to IntelliCheck's getters and setters, so it selects which
     * stored parameter set the hints display and save writes.
     */
    private boolean toke;
    /**
     * Result dialog for the YsPay check; it is dismissed and rebuilt on every outcome, so at most
     * one instance is held.
     */
    private YspayAgeDialog mYspayAgeDialog;

    /**
     * All three size setters apply textSize to each view passed in and skip null entries, so
     * optional views in the layout may be absent.
     */
    @Override
    public void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            if (null != textView) {
                textView.setTextSize(textSize);
            }
        }
    }

    @Override
    public void setEditListSize(EditText... editViews) {
        for (EditText editText : editViews) {
            if (null != editText) {
                editText.setTextSize(textSize);
            }
        }
    }

    @Override
    public void setButtonListSize(Button... buttonViews) {
        for (Button button : buttonViews) {
            if (null != button) {
                button.setTextSize(textSize);
            }
        }
    }

    @Override
    protected int setMenuID() {
        return 604;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_age_authentic);
    }

    /**
     * Views are looked up first, then stored state is applied in a fixed order, and the switch
     * listener is attached only at the end.
     */
    @Override 
    protected void onCreateViewLazy(Bundle savedInstanceStat) {
        super.onCreateViewLazy(savedInstanceStat);

        setContentView(R.layout.bstand_fragment_id_check);

        text_age_title1 = (TextView) findViewById(R.id.text_age_title1);
        text_age_title2 = (TextView) findViewById(R.id.text_age_title2);
        text_age_title3 = (TextView) findViewById(R.id.text_age_title3);
        text_age_title4 = (TextView) findViewById(R.id.text_age_title4);
        text_age_title5 = (TextView) findViewById(R.id.text_age_title5);
        text_age_title6 = (TextView) findViewById(R.id.text_age_title6);
        text_age_title7 = (TextView) findViewById(R.id.text_age_title7);
        text_age_title8 = (TextView) findViewById(R.id.text_age_title8);
        text_age_title9 = (TextView) findViewById(R.id.text_age_title9);
        ll_itlc_ver = (LinearLayout) findViewById(R.id.ll_itlc_ver);
        ll_itlc_location = (LinearLayout) findViewById(R.id.ll_itlc_location);
        btn_choose_image = (Button) findViewById(R.id.btn_choose_image);
        // The image button is touched here only if the layout provides it.
        if (btn_choose_image!=null){
            btn_choose_image.setText(getStringSkin(R.string.Berify_Me_Image_choose));
            btn_choose_image.setOnClickListener(this);
        }

        age_switch = (Switch) findViewById(R.id.age_switch);
        age_model_type_edit = (TextView) findViewById(R.id.age_model_type_edit);
        // The picker listener below uses view_itlc_params, which is assigned further down; this
        // works because the listener runs only on a click, after this method has finished.
        ageVerify = TcnConstant.getAgeVerify();
        age_model_type_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                dialog.setData(getStringSkin(R.string.bstand_age_authentic), "", "",
                    ageVerify);
                // Preselects the current label, so reopening the picker starts on the mode already
                // shown.
                dialog.setSelected(AgeDriveType);
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String name) {
                        age_model_type_edit.setText(name);
                        AgeDriveType = name;
                        // The fifth mode shows the parameter fields and the image button but hides
                        // the version and location rows, and sets toke so the hints come from the
                        // other parameter set. It returns early so the chain below cannot reset
                        // toke.
                        if (ageVerify.length==5&&ageVerify[4].equals(name)){
                            view_itlc_params.setVisibility(View.VISIBLE);
                            btn_choose_image.setVisibility(View.VISIBLE);
                            ll_itlc_location.setVisibility(View.GONE);
                            ll_itlc_ver.setVisibility(View.GONE);
                            toke = true;
                            setEditTextHite();
                            return;
                        }

                        // No early return here, and the label is not ageVerify[0], [1] or [2], so
                        // control reaches the final else, which also hides the image button and
                        // clears toke.
                        if (ageVerify[3].equals(name)) {
                            view_itlc_params.setVisibility(View.GONE);
                            ll_itlc_location.setVisibility(View.GONE);
                            ll_itlc_ver.setVisibility(View.GONE);
                        }
                        // The mode matching ageVerify[2] is the only one that shows every
                        // parameter row; toke is cleared before the hints are refreshed.
                        if (ageVerify[2].equals(name)) {
                            view_itlc_params.setVisibility(View.VISIBLE);
                            ll_itlc_location.setVisibility(View.VISIBLE);
                            ll_itlc_ver.setVisibility(View.VISIBLE);
                            btn_choose_image.setVisibility(View.GONE);
                            toke = false;
                            setEditTextHite();
                        } else if (ageVerify[1].equals(name)) {
                            view_itlc_params.setVisibility(View.GONE);
                            setVerifyAge(true);
                            btn_choose_image.setVisibility(View.GONE);
                            toke = false;
                        } else if (ageVerify[0].equals(name)) {
                            view_itlc_params.setVisibility(View.GONE);
                            btn_choose_image.setVisibility(View.GONE);
                            toke = false;
                        } else {
                            toke = false;
                            btn_choose_image.setVisibility(View.GONE);
                            view_itlc_params.setVisibility(View.GONE);
                        }
                    }
                });
                dialog.show();
            }
        });

        // The IntelliCheck parameter inputs; setEditTextHite fills their hints and setSave reads
        // their text.
        view_itlc_params = findViewById(R.id.view_itlc_params);
        ed_itlc_url = (EditText) findViewById(R.id.ed_itlc_url);
        ed_itlc_key = (EditText) findViewById(R.id.ed_itlc_key);
        ed_itlc_token = (EditText) findViewById(R.id.ed_itlc_token);
        ed_itlc_ver = (EditText) findViewById(R.id.ed_itlc_ver);
        ed_itlc_qr_url = (EditText) findViewById(R.id.ed_itlc_qr_url);
        ed_itlc_location = (EditText) findViewById(R.id.ed_itlc_location);

        btn_save = (Button) findViewById(R.id.btn_save);

        // Example: a screen inch equal to SCREEN_INCH[1] gives 18, and any other value gives 20.
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            textSize = 18;
        } else {
            textSize = 20;
        }

        // An enabled IntelliCheck takes priority, so toke is true only when the Bgj mode alone is
        // on.
        if (IntelliCheck.getInstance().enabled()) {
            toke = false;
        } else if (IntelliCheck.getInstance().getBgjEnabled()) {
            toke = true;
        }else {
            toke = false;
        }

        setEditTextHite();
        ageVerify = TcnConstant.getAgeVerify();

        // The switch starts checked when any of the four stored modes is on; otherwise the mode
        // picker stays visible only if an age-verify device is attached.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false)
            || IntelliCheck.getInstance().enabled()|| TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)
            || IntelliCheck.getInstance().getBgjEnabled()) {
            age_switch.setChecked(true);
            text_age_title2.setVisibility(View.VISIBLE);
            age_model_type_edit.setVisibility(View.VISIBLE);
        } else {
            if (TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) {
                text_age_title2.setVisibility(View.VISIBLE);
                age_model_type_edit.setVisibility(View.VISIBLE);
            } else {
                age_switch.setChecked(false);
                text_age_title2.setVisibility(View.GONE);
                age_model_type_edit.setVisibility(View.GONE);
            }
        }

        boolean ageCheckEnabled = TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false);
        boolean liCkeck = IntelliCheck.getInstance().enabled();
        boolean bgjEnabled = IntelliCheck.getInstance().getBgjEnabled();
        boolean ysPayEnabled = TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false);
        TcnLog.getInstance().LoggerInfo("IDCheckFragment", TAG, "onCreateViewLazy","ageCheckEnabled:"+ageCheckEnabled+" liCkeck:"+liCkeck+" bgjEnabled:"+bgjEnabled+" ysPayEnabled : " + ysPayEnabled);
        // These checks run in order and each one overwrites the label and AgeDriveType, so the
        // last true flag wins. Example: with ageCheckEnabled and ageReMind both true, the page
        // shows ageVerify[3].
        if (TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false)) {
            age_model_type_edit.setText(ageVerify[1]);
            view_itlc_params.setVisibility(View.GONE);
            AgeDriveType = ageVerify[1];
        }
        if (IntelliCheck.getInstance().enabled()) {
            age_model_type_edit.setText(ageVerify[2]);
            view_itlc_params.setVisibility(View.VISIBLE);
            AgeDriveType = ageVerify[2];
           ll_itlc_location.setVisibility(View.VISIBLE);
            ll_itlc_ver.setVisibility(View.VISIBLE);
        }

        // ageReMind also forces the switch on, because the condition at the top of the block does
        // not test this flag.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false)) {
            age_switch.setChecked(true);
            text_age_title2.setVisibility(View.VISIBLE);
            age_model_type_edit.setVisibility(View.VISIBLE);
            age_model_type_edit.setText(ageVerify[3]);
            AgeDriveType = ageVerify[3];
        }

        // YsPay is applied last, so it outranks every other stored mode in what the page shows.
        if(ysPayEnabled) {
            age_model_type_edit.setText(ageVerify[0]);
            AgeDriveType = ageVerify[0];
        }


        // textSize must already be set here; under "zh" the layout's own sizes are kept.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setEditListSize(ed_itlc_url, ed_itlc_key, ed_itlc_token, ed_itlc_ver, ed_itlc_qr_url, ed_itlc_location);
            setTextListSize(text_age_title1, text_age_title2, age_model_type_edit, text_age_title3, text_age_title4, text_age_title5, text_age_title6, text_age_title7, text_age_title8, text_age_title9);
            setButtonListSize(btn_save);
        }
        // The listener is attached only after the initial setChecked calls, so restoring state
        // does not fire it; otherwise the setChecked(false) above would clear the stored flags.
        age_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    text_age_title2.setVisibility(View.VISIBLE);
                    age_model_type_edit.setVisibility(View.VISIBLE);
                    view_itlc_params.setVisibility(View.GONE);
                } else {
                    // Turning the switch off disables IntelliCheck, its Bgj mode and the
                    // ageCheck, YsPay and ageReMind flags at once, without waiting for save.
                    text_age_title2.setVisibility(View.GONE);
                    age_model_type_edit.setVisibility(View.GONE);
                    view_itlc_params.setVisibility(View.GONE);
                    IntelliCheck.getInstance().setEnabled(false);
                    IntelliCheck.getInstance().setBgjEnabled(false);
                    TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", false);
                    TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", false);
                    TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
                    // Resets the verify-age setting over the range from the first to the last coil
                    // id in the alive list, and does nothing when the list is empty.
                    List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
                    if (list.size() > 0) {
                        TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(list.get(0).getCoil_id(),list.get(list.size()-1).getCoil_id(),-1);
                    }
                    // An empty AgeDriveType makes the save button show a prompt instead of saving.
                    AgeDriveType = "";
                    age_model_type_edit.setText("");
                }
            }
        });
        btn_save.setOnClickListener(this);
        setViewStringSkin();
    }

    /**
     * Fills the labels and the hint from skin strings; text_age_title7 labels the ed_itlc_ver
     * field, whose value save stores through setQrCodeKey.
     */
    private void setViewStringSkin() {
        text_age_title1.setText(getStringSkin(R.string.bstand_age_authentic));
        text_age_title2.setText(getStringSkin(R.string.id_check_select_model));
        age_model_type_edit.setHint(getStringSkin(R.string.background_choose));
        text_age_title4.setText(getStringSkin(R.string.bstand_age_verification_url));
        text_age_title5.setText(getStringSkin(R.string.bstand_age_verification_subscription_key));
        text_age_title6.setText(getStringSkin(R.string.bstand_age_verification_company_token));
        text_age_title7.setText(getStringSkin(R.string.bstand_age_verification_pii_key));
        text_age_title8.setText(getStringSkin(R.string.bstand_age_verification_qr_code_url));
        text_age_title9.setText(getStringSkin(R.string.bstand_age_verification_local));

        text_age_title3.setText(getStringSkin(R.string.id_check_hint));
        btn_save.setText(getStringSkin(R.string.confirm));
        text_age_title3.setText(getStringSkin(R.string.id_check_hint));
    }

    /**
     * Hints show the currently stored IntelliCheck values. URL, key, token and QR URL depend on
     * toke, while the QR key and location are read the same way in both cases, so call this again
     * after toke changes.
     */
    private void setEditTextHite() {
        ed_itlc_url.setHint(IntelliCheck.getInstance().baseUrl(toke));
        ed_itlc_key.setHint(IntelliCheck.getInstance().appKey(toke));
        ed_itlc_token.setHint(IntelliCheck.getInstance().token(toke));
        ed_itlc_ver.setHint(IntelliCheck.getInstance().qrCodeKey());
        ed_itlc_qr_url.setHint(IntelliCheck.getInstance().qrCodeUrl(toke));
        ed_itlc_location.setHint(IntelliCheck.getInstance().location());
    }


    /**
     * Only warns; it returns nothing and does not change the selection or any stored flag.
     */
    private void setVerifyAge(boolean checked) {
        if (checked && !TcnBoardIF.getInstance().isAgeVerifyDeviceExist()) {
            Age_Error_Message_Dialog dialog = new Age_Error_Message_Dialog(getContext());
            dialog.show();
        }
    }

    /**
     * Label of the selected mode, or empty when nothing is selected. The picker and the stored
     * state set it, and the switch listener, the YsPay failure path and save read or clear it.
     */
    String AgeDriveType = "";

    /**
     * A save with no selected mode only shows the choose prompt.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            if (TextUtils.isEmpty(AgeDriveType)){
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_choose));
            }else {
                setSave();
            }
        } else if (id == R.id.btn_choose_image) {
            // Opens the picture screen with a fixed "Berify Me" path extra.
            Intent intent = new Intent(getContext(), AislePics.class);
            intent.putExtra("path","Berify Me");
            startActivity(intent);
        }
    }

    /**
     * Every branch switches off the flags of the modes it does not use, so after a save only the
     * chosen mode's flag remains set.
     */
    private void setSave() {
        if (AgeDriveType.equals(ageVerify[2])) {
            IntelliCheck.getInstance().setBgjEnabled(false);
            // Each parameter is written only when its field is non-empty, so leaving a field blank
            // keeps the stored value the hint shows; toke picks which set receives the values.
            if (!TextUtils.isEmpty(ed_itlc_url.getText())) {
                IntelliCheck.getInstance().setBaseUrl(ed_itlc_url.getText().toString(), toke);
            }
            if (!TextUtils.isEmpty(ed_itlc_key.getText())) {
                IntelliCheck.getInstance().setAppKey(ed_itlc_key.getText().toString(), toke);
            }
            if (!TextUtils.isEmpty(ed_itlc_token.getText())) {
                IntelliCheck.getInstance().setToken(ed_itlc_token.getText().toString(), toke);
            }
            if (!TextUtils.isEmpty(ed_itlc_ver.getText())) {
                IntelliCheck.getInstance().setQrCodeKey(ed_itlc_ver.getText().toString());
            }
            if (!TextUtils.isEmpty(ed_itlc_qr_url.getText())) {
                IntelliCheck.getInstance().setQrCodeUrl(ed_itlc_qr_url.getText().toString(), toke);
            }
            if (!TextUtils.isEmpty(ed_itlc_location.getText())) {
                IntelliCheck.getInstance().setLocation(ed_itlc_location.getText().toString());
            }
            if (AgeDriveType.equals(ageVerify[2])){
                IntelliCheck.getInstance().setEnabled(true);
            }
            TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", false);
        } else if (AgeDriveType.equals(ageVerify[1])) {
            IntelliCheck.getInstance().setBgjEnabled(false);
            IntelliCheck.getInstance().setEnabled(false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", true);
            TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", false);
        } else if (AgeDriveType.equals(ageVerify[3])) {
            IntelliCheck.getInstance().setBgjEnabled(false);
            IntelliCheck.getInstance().setEnabled(false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", true);
        }else if (AgeDriveType.equals(ageVerify[0])) {
            IntelliCheck.getInstance().setEnabled(false);
            IntelliCheck.getInstance().setBgjEnabled(false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageReMind", false);
            TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", false);

            // The loading view covers the 2000 ms wait; the message is posted before the delay
            // starts.
            showLoading(getString(R.string.bstand_over_debug_hint70));
            TcnBoardIF.getInstance().sendMsgToUI(453, -1, -1,-1L, null, null, null, null, null);
            // The outcome comes from the stored YsPayAgeExist flag as it stands when the delay
            // ends, not from a reply to the posted message.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    if (TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeExist", false)) {
                        //设置成功
                        TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", true);
                        // Any earlier dialog is dismissed and dropped, so the null check that
                        // follows always builds a new one. The true or false argument matches the
                        // outcome, and setCancelable(false) keeps it on screen until dismissed.
                        if (mYspayAgeDialog!=null){
                            mYspayAgeDialog.dismiss();
                            mYspayAgeDialog= null;
                        }
                        if (mYspayAgeDialog == null) {
                            mYspayAgeDialog = new YspayAgeDialog(getActivity(), true);
                            mYspayAgeDialog.setCancelable(false);
                        }
                        mYspayAgeDialog.show();
                    } else {
                        //设置失败
                        if (mYspayAgeDialog!=null){
                            mYspayAgeDialog.dismiss();
                            mYspayAgeDialog= null;
                        }
                        TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
                        if (mYspayAgeDialog == null) {
                            mYspayAgeDialog = new YspayAgeDialog(getActivity(), false);
                            mYspayAgeDialog.setCancelable(false);
                        }
                        mYspayAgeDialog.show();
                        // On failure the page and the stored flags are reset the same way as
                        // turning the switch off, including the slot range update when coils are
                        // alive.
                        text_age_title2.setVisibility(View.GONE);
                        age_model_type_edit.setVisibility(View.GONE);
                        view_itlc_params.setVisibility(View.GONE);
                        IntelliCheck.getInstance().setEnabled(false);
                        TcnShareUseData.getInstance().setOtherDataBoolen("ageCheckEnabled", false);
                        TcnShareUseData.getInstance().setOtherDataBoolen("YsPayAgeEnabled", false);
                        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoilAll();
                        if (list.size() > 0) {
                            TcnBoardIF.getInstance().reqUpdateSlotVerifyAge(list.get(0).getCoil_id(),list.get(list.size()-1).getCoil_id(),-1);
                        }
                        AgeDriveType = "";
                        age_model_type_edit.setText("");
                        // If the switch was on, this fires its listener, which repeats the reset;
                        // if it was already off, no listener runs.
                        age_switch.setChecked(false);
                    }
                }
            }, 2000L);
        }
        // Shows the success toast for every mode except ageVerify[0]; that mode reports its result
        // through the delayed dialog.
        if (!AgeDriveType.equals(ageVerify[0])) {
            //成功
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_modify_success));
        }
    }
}

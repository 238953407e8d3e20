package com.tallanor.background.standard.fragmentv2.paymanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * "Other payments" (menu 603): the parameters of the pay services outside the common ones
 * (the otherpay clients read them), one field a key of TcnSavaData, each shown with its stored
 * value or its default; Save stores every field under its key.
 */
public class PayInfoOtherFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String[] NAMES = {"CCB", "CCB scan", "Beep", "GoPay", "Gateway", "VNPay", "DANA",
            "Fincy", "UnionPay sweep", "Meituan EC"};

    private static final String[][] KEYS = {TcnSavaData.CCBPAYKEY, TcnSavaData.CCBSCANPAYKEY, TcnSavaData.BEEPPAYKEY,
            TcnSavaData.GOPAYPAYKEY, TcnSavaData.GATEWAYKEY, TcnSavaData.VNPayKEY, TcnSavaData.DANAPAYKEY,
            TcnSavaData.FincyPAYKEY, TcnSavaData.UnionSweepKey, TcnSavaData.MEITUAN_EC_KEY};

    /** What each field holds, in plain words, at the index of its key (the key stays the stored name). */
    private static final int[][] LABELS = {
            {R.string.pay_other_url, R.string.pay_other_merchant_id, R.string.pay_other_pos_id, R.string.pay_other_branch_id, R.string.pay_other_mac_key},
            {R.string.pay_other_max_price},
            {R.string.pay_other_distributor, R.string.pay_other_device_token, R.string.pay_other_status},
            {R.string.pay_other_url, R.string.pay_other_service_key, R.string.pay_other_email, R.string.pay_other_first_name,
                    R.string.pay_other_last_name, R.string.pay_other_phone, R.string.pay_other_tip},
            {R.string.pay_other_url, R.string.pay_other_app_id, R.string.pay_other_return_url, R.string.pay_other_fee_type, R.string.pay_other_channel_list},
            {R.string.pay_other_merchant_code, R.string.pay_other_merchant_name, R.string.pay_other_merchant_type, R.string.pay_other_terminal_id,
                    R.string.pay_other_terminal_name, R.string.pay_other_app_id, R.string.pay_other_tip},
            {R.string.pay_other_url, R.string.pay_other_client_id, R.string.pay_other_merchant_id, R.string.pay_other_private_key,
                    R.string.pay_other_public_key, R.string.pay_other_channel_id, R.string.pay_other_tip},
            {R.string.pay_other_url, R.string.pay_other_app_id, R.string.pay_other_merchant_id, R.string.pay_other_key},
            {R.string.pay_other_url, R.string.pay_other_app_id, R.string.pay_other_app_key, R.string.pay_other_merchant_id, R.string.pay_other_terminal_id},
            {R.string.pay_other_account, R.string.pay_other_url, R.string.pay_other_poll_seconds}};

    /** The defaults, at the index of their key; the pay clients read the same ones. */
    private static final String[][] VALUES = {TcnSavaData.CCBPAYValue, {"6000"},
            {TcnSavaData.BEEPPAYVALUE[0], TcnSavaData.BEEPPAYVALUE[1], TcnSavaData.BEEPPAYMSG[TcnSavaData.BEEPPAYMSG.length - 1]},
            TcnSavaData.GOPAYVALUE, TcnSavaData.GATEWAYValue, TcnSavaData.VNPayValue, TcnSavaData.DANAPAYVALUE,
            TcnSavaData.FincyPAYValue, TcnSavaData.UnionSweepValue, TcnSavaData.MEITUAN_EC_VALUE};

    private final List<List<ButtonEdit>> listEdits = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_pay_other);
        LinearLayout list = (LinearLayout) findViewById(R.id.pay_other_list);
        listEdits.clear();
        for (int i = 0; i < KEYS.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(NAMES[i]);
            setTextListSize(title);
            list.addView(title);
            List<ButtonEdit> edits = new ArrayList<>();
            for (int j = 0; j < KEYS[i].length; j++) {
                ButtonEdit buttonEdit = new ButtonEdit(getContext());
                buttonEdit.setButtonType(ButtonEdit.BUTTON_TYPE_EDIT);
                buttonEdit.setButtonName(LABELS[i][j]);
                buttonEdit.setButtonText(TcnShareUseData.getInstance().getOtherData(KEYS[i][j], VALUES[i][j]));
                list.addView(buttonEdit);
                edits.add(buttonEdit);
            }
            listEdits.add(edits);
        }
        Button save = (Button) findViewById(R.id.pay_other_save);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_other_save) {
            for (int i = 0; i < listEdits.size(); i++) {
                savePayInfo(listEdits.get(i), KEYS[i]);
            }
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.ui_base_coffee_save_success));
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_603);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.PAY_TYPE_SET_OTHER;
    }
}

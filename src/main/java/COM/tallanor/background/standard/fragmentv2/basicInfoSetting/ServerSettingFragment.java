/*
 * Shows and edits the server connection settings held in the TcnShareUseData singleton.
 * onCreateViewLazy fills the IP, port, HTTP domain, server type and pickup-code switch from stored
 * values. onClick either opens a picker for the server type or, for Save, validates the text
 * fields and writes them back. The pickup switch and the picker write their values as soon as they
 * change, while the IP, port, HTTP domain and IP-change flag are written only on Save. The
 * isYSNNSocket flag decides both which rows are visible and whether Save stores and posts the HTTP
 * domain.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;

//通信
public class ServerSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private TextView tvMachineNo,tvServerType,tvServerIp,background_socket,background_http,title_pickup;
    private EditText etHttpServer;
    private EditText etServerIp;
    private EditText etPort;

    private TextView tvMachineNoValue;
    private TextView tvServerTypeValue;
    private Switch swPickupCode;
    private Button btSave;
    /**
     * Looked up with the same id as title_pickup, so both fields refer to one view; the
     * isYSNNSocket branch hides it through this field.
     */
    private TextView tvTitlePickup;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.bstand_server_setting);

        tvMachineNoValue = findViewById(R.id.tvMachineNoValue);
        tvServerTypeValue = findViewById(R.id.tvServerTypeValue);
        tvMachineNo = findViewById(R.id.tvMachineNo);
        tvServerType = findViewById(R.id.tvServerType);
        tvServerIp = findViewById(R.id.tvServerIp);
        background_socket = findViewById(R.id.background_socket);
        title_pickup = findViewById(R.id.title_pickup);
        etServerIp = findViewById(R.id.etServerIp);
        etPort = findViewById(R.id.etPort);
        background_http = findViewById(R.id.background_http);
        etHttpServer = findViewById(R.id.etHttpServer);
        tvTitlePickup = findViewById(R.id.title_pickup);
        swPickupCode = findViewById(R.id.swPickupCode);

        btSave = findViewById(R.id.btSave);
        btSave.setOnClickListener(this);

        if(btSave != null){
            btSave.setText(SkinUtil.getSkinString(getContext(), R.string.app_coffee_save));
        }
        if(tvMachineNo != null){
            tvMachineNo.setText(SkinUtil.getSkinString(getContext(), R.string.background_machine_no));
        }
        if(tvServerType != null){
            tvServerType.setText(SkinUtil.getSkinString(getContext(), R.string.background_message_dispose_service_type_text));
        }
        if(tvServerIp != null){
            tvServerIp.setText(SkinUtil.getSkinString(getContext(), R.string.background_ip_address));
        }
        if(background_socket != null){
            background_socket.setText(SkinUtil.getSkinString(getContext(), R.string.background_socket));
        }
        if(background_http != null){
            background_http.setText(SkinUtil.getSkinString(getContext(), R.string.http_interface_domain));
        }
        if(title_pickup != null){
            title_pickup.setText(SkinUtil.getSkinString(getContext(), R.string.background_pickup_code_suppport));
        }

        // The machine id is shown read-only; Save never writes it back.
        if(tvMachineNoValue != null){
            tvMachineNoValue.setText(TcnShareUseData.getInstance().getMachineID());
        }


        if(tvServerTypeValue != null){
            // The stored customer-IP setting is shown in display form. Save later turns the label
            // text back with getCustomerIp, so it relies on that call reversing getCustomerIpShow.
            tvServerTypeValue.setText(TcnUtility.getCustomerIpShow(TcnShareUseData.getInstance().getUseCustomerIP()));
        }
        if(etServerIp != null){
            etServerIp.setText(TcnShareUseData.getInstance().getIPAddress());
        }
        if(etPort != null){
            etPort.setText("" + TcnShareUseData.getInstance().getSocketPort());
        }
        if(etHttpServer != null){
            etHttpServer.setText(TcnShareUseData.getInstance().getSkinHttpServer() + "");
        }
        if(swPickupCode != null){
            swPickupCode.setChecked(TcnShareUseData.getInstance().isAppVerify());
            // The switch stores its state on every toggle, independent of Save, so a change here
            // sticks even if the user leaves without saving.
            swPickupCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setAppVerify(isChecked);
                }
            });

        }

        // The server-type label acts as a button that opens the picker in onClick.
        tvServerTypeValue.setOnClickListener(this);


        // For non-"zh" languages, text views under the container go to 20 sp. Buttons are skipped,
        // but EditTexts are TextViews and are resized too.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            ArrayList<View> viewlist = getAllChildren(findViewById(R.id.container));
            for (View view : viewlist) {
                if (view instanceof TextView) {
                    if(!(view instanceof Button)){
                        ((TextView)view).setTextSize(20.0f);
                    }
                }
            }
        }

        // In YSNN socket mode the HTTP domain row is shown and the pickup-code row hidden. In
        // other modes their visibility is whatever the layout sets.
        if(TcnShareUseData.getInstance().isYSNNSocket()){
            background_http.setVisibility(View.VISIBLE);
            etHttpServer.setVisibility(View.VISIBLE);

            tvTitlePickup.setVisibility(View.GONE);
            swPickupCode.setVisibility(View.GONE);
        }

    }

    /*
     * 获取当前容器中所有的子view，包括子孙view
     */
    private ArrayList<View> getAllChildren(View v){
        if(!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        // The same traversal as in the role screen: a group is added once per child, ahead of that
        // child's subtree. Repeats therefore occur, and an empty group gives an empty list.
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup viewgroup = (ViewGroup) v;
        for(int i = 0;i<viewgroup.getChildCount();i++){
            View child = viewgroup.getChildAt(i);
            ArrayList<View> viewchildList = new ArrayList<View>();
            viewchildList.add(v);
            viewchildList.addAll(getAllChildren(child));
            result.addAll(viewchildList);
        }
        return result;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_403);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(tvServerTypeValue)){
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            String[] numbers = null;
            // isZh comes from the base fragment and picks which option array the picker lists.
            if (isZh){
                numbers = TcnConstant.USE_TCN_OR_CUSTOMER_IP;
            }else {
                numbers = TcnConstant.USE_TCN_OR_CUSTOMER_IP_SHOW;
            }
            basePickerDialog.setData(getStringSkin(R.string.ui_base_qkstp_server_select), "", "", numbers);
            // Preselects the entry that matches the stored setting, in its display form.
            basePickerDialog.setSelected(TcnUtility.getCustomerIpShow(TcnShareUseData.getInstance().getUseCustomerIP()));
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String result) {
                    // Choosing an entry updates the label and stores the mapped value at once,
                    // before Save is pressed.
                    if(tvServerTypeValue != null){
                        tvServerTypeValue.setText(result);
                        TcnShareUseData.getInstance().setUseCustomerIP(TcnUtility.getCustomerIp(result));
                    }
                }
            });

            basePickerDialog.show();
        }else if(v.equals(btSave)){

            // A blank IP is reported and the save stops there.
            if(TextUtils.isEmpty(etServerIp.getText().toString().trim())){
                ToastUtils.show(getStringSkin(R.string.bstand_please_input_right_ip));
                return;
            }else{
                // The IP is written before the port is checked, so a port error below leaves the
                // new IP stored while the rest of the save is skipped.
                TcnShareUseData.getInstance().setIPAddress(etServerIp.getText().toString().trim());
            }


            // An empty or non-digit port is passed over without a message, and the stored port
            // keeps its old value.
            String port = etPort.getText().toString().trim();

            // The port is stored only when it is non-empty and passes isDigital. A parse failure,
            // such as a value too large for an int, ends the save with an error toast.
            if(!TextUtils.isEmpty(port) &&  TcnBoardIF.getInstance().isDigital(port)){
                try {

                    TcnShareUseData.getInstance().setSocketPort(Integer.parseInt(port));
                }catch (Exception e){
                    ToastUtils.show(getStringSkin(R.string.bstand_please_input_right_port));
                    return;
                }
            }

            // This test uses the untrimmed text. The change flag is set whenever both boxes hold
            // any characters, including a port that was passed over above.
            if(!TextUtils.isEmpty(etServerIp.getText()) && !TextUtils.isEmpty(etPort.getText())){
                TcnShareUseData.getInstance().setIPChange(true);
            }

            // A non-empty HTTP server is stored and then posted under id 4014, with the string in
            // lParam4. Any exception in this block is dropped and the save carries on.
            if(TcnShareUseData.getInstance().isYSNNSocket()){
                String strServer = etHttpServer.getText().toString().trim();
                if(!TextUtils.isEmpty(strServer)) {
                    try {
                        TcnShareUseData.getInstance().setSkinHttpServer(strServer);
                        VendEventInfo vendEventInfo = new VendEventInfo();
                        vendEventInfo.SetEventID(4014);
                        vendEventInfo.SetlParam4(strServer);
                        SendMsgUtil.postValue(4014, vendEventInfo);

                    } catch (Exception e) {
                    }
                }
            }

            // The server type is read again from the label, so the picker's choice is stored a
            // second time here even though the picker already saved it.
            TcnShareUseData.getInstance().setUseCustomerIP(TcnUtility.getCustomerIp(tvServerTypeValue.getText().toString().trim()));

            ToastUtils.show(getStringSkin(R.string.ui_base_coffee_save_success));
        }

    }

    @Override
    protected int setMenuID() {
        return 403;
    }

}

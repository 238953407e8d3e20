/*
 * Builds the account and password screen: onCreateViewLazy inflates the layout, labels the
 * controls with skin strings, shows the machine id from the TcnShareUseData singleton and
 * registers this fragment as the click listener for the four change buttons. onClick works out
 * which button was pressed and writes the matching password to TcnShareUseData, with a toast for
 * each outcome. The login password goes through checkPassword, and the other three only through a
 * non-empty check. The super password controls become visible after debugView is held for more
 * than five seconds. For languages other than zh, the text in the container is enlarged.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;

//用户设置
public class RoleManageFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Label views, looked up and filled with skin strings in setViewStringSkin rather than in
     * onCreateViewLazy.
     */
    private TextView tvMachineNo,tvUserName,tvLoginPwd,tvChangeUILoginPwd,tvChangeSuperPwd,tvReplenishAccount,tvChangeReplenishPwd;
    private View debugView;
    private TextView tvMachineNoValue;
    private Button btChangeLoginPwd;
    private EditText etLoginPwd;
    private EditText etConfirmLoginPwd;
    private Button btChangeUILoginPwd;
    private EditText etUILoginPwd;
    private Button btChangeReplenishPwd;
    private EditText etReplenishPwd;
    private Button  btChangeSuperPwd;
    private EditText etSuperPwd;
    private TextView tvSuperPwd;


    /**
     * Time in milliseconds of the last ACTION_DOWN on debugView; the ACTION_UP branch measures the
     * hold from it, so it only means something once a press has started.
     */
    long then = 0;

    String CashDriveType;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Inflates the layout that every findViewById below searches.
        setContentView(R.layout.bstand_role_manage);

        tvMachineNoValue = findViewById(R.id.tvMachineNoValue);
        btChangeLoginPwd = findViewById(R.id.btChangeLoginPwd);
        etLoginPwd = findViewById(R.id.etLoginPwd);
        etConfirmLoginPwd = findViewById(R.id.etConfirmLoginPwd);
        btChangeUILoginPwd = findViewById(R.id.btChangeUILoginPwd);
        etUILoginPwd = findViewById(R.id.etUILoginPwd);
        btChangeReplenishPwd = findViewById(R.id.btChangeReplenishPwd);
        etReplenishPwd = findViewById(R.id.etReplenishPwd);
        btChangeSuperPwd = findViewById(R.id.btChangeSuperPwd);
        etSuperPwd = findViewById(R.id.etSuperPwd);
        tvSuperPwd = findViewById(R.id.tvChangeSuperPwd);
        debugView = findViewById(R.id.debugView);

        // Each view is null-checked before its text or hint is set, so a layout without one of
        // these ids still opens.
        if(etSuperPwd != null){
            etSuperPwd.setHint(getStringSkin(R.string.please_input_super_pwd));
        }
        if(btChangeLoginPwd != null){
            btChangeLoginPwd.setText(getStringSkin(R.string.change));
        }
        if(btChangeUILoginPwd != null){
            btChangeUILoginPwd.setText(getStringSkin(R.string.change));
        }
        if(btChangeReplenishPwd != null){
            btChangeReplenishPwd.setText(getStringSkin(R.string.change));
        }
        if(etLoginPwd != null){
            etLoginPwd.setHint(getStringSkin(R.string.please_input_login_pwd));
        }
        if(etConfirmLoginPwd != null){
            etConfirmLoginPwd.setHint(getStringSkin(R.string.please_confirm_login_pwd));
        }
        if(etUILoginPwd != null){
            etUILoginPwd.setHint(getStringSkin(R.string.please_input_ui_login_pwd));
        }
        if(etReplenishPwd != null){
            etReplenishPwd.setHint(getStringSkin(R.string.please_input_replenish_pwd));
        }
        if(tvMachineNoValue != null){
            tvMachineNoValue.setText(TcnShareUseData.getInstance().getMachineID());
        }

        // All four buttons share this fragment as listener; onClick tells them apart by comparing
        // the clicked view with each field.
        btChangeLoginPwd.setOnClickListener(this);
        btChangeUILoginPwd.setOnClickListener(this);
        btChangeSuperPwd.setOnClickListener(this);
        btChangeReplenishPwd.setOnClickListener(this);


        // Holding the debug area for more than 5 seconds reveals the super password controls
        debugView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener, so the matching ACTION_UP arrives here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The test is strictly greater than 5000 ms: a release 5001 ms after the press
                    // shows the three super-password views, but one at exactly 5000 ms does not.
                    // Nothing on this screen hides them again.
                    if (System.currentTimeMillis() - then > 5000) {
                        etSuperPwd.setVisibility(View.VISIBLE);
                        btChangeSuperPwd.setVisibility(View.VISIBLE);
                        tvSuperPwd.setVisibility(View.VISIBLE);
                        return true;
                    }

                    return false;
                }
                return false;
            }
        });


        // For any language other than "zh", every TextView in the container is set to 20 sp, and
        // that includes Buttons and EditTexts since they extend TextView; the edit boxes then get
        // their separate sizing.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            ArrayList<View> viewlist = getAllChildren(findViewById(R.id.container));
            for (View view : viewlist) {
                if (view instanceof TextView) {
                    ((TextView)view).setTextSize(20.0f);
                }
            }
            setEditListSize(etLoginPwd,etConfirmLoginPwd,etUILoginPwd,etSuperPwd,etReplenishPwd);
        }

        // Runs last so the labels take skin strings; it changes only the text, not the size set
        // above.
        setViewStringSkin();
    }

    private void setViewStringSkin(){
        tvMachineNo = (TextView) findViewById(R.id.tvMachineNo);
        if (tvMachineNo != null) {
            tvMachineNo.setText(getStringSkin(R.string.background_machine_no));
        }
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        if (tvUserName != null) {
            tvUserName.setText(getStringSkin(R.string.username));
        }
        tvLoginPwd = (TextView) findViewById(R.id.tvLoginPwd);
        if (tvLoginPwd != null) {
            tvLoginPwd.setText(getStringSkin(R.string.login_password));
        }
        tvChangeUILoginPwd = (TextView) findViewById(R.id.tvChangeUILoginPwd);
        if (tvChangeUILoginPwd != null) {
            tvChangeUILoginPwd.setText(getStringSkin(R.string.interface_login_password));
        }
        tvChangeSuperPwd = (TextView) findViewById(R.id.tvChangeSuperPwd);
        if (tvChangeSuperPwd != null) {
            tvChangeSuperPwd.setText(getStringSkin(R.string.interface_super_password));
        }
        tvReplenishAccount = (TextView) findViewById(R.id.tvReplenishAccount);
        if (tvReplenishAccount != null) {
            tvReplenishAccount.setText(getStringSkin(R.string.restorer_username));
        }
        tvChangeReplenishPwd = (TextView) findViewById(R.id.tvChangeReplenishPwd);
        if (tvChangeReplenishPwd != null) {
            tvChangeReplenishPwd.setText(getStringSkin(R.string.restorer_user));
        }
    }

    /*
     * 获取当前容器中所有的子view，包括子孙view
     */
    private ArrayList<View> getAllChildren(View v){
        // A non-group view comes back as a one-element list, which ends the recursion at leaves.
        if(!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        // For a group, each child adds the group itself followed by that child's subtree. A group
        // with three children therefore appears three times, and an empty group yields an empty
        // list. The callers only loop with instanceof checks, so repeats just reapply the same
        // setting.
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
        return getStringRes(R.string.bg_two_menu_name_stand_405);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before checkPassword, and the stored value is the trimmed first
        // field, so leading or trailing spaces never reach the saved login password.
        if(v.equals(btChangeLoginPwd)){
            String pw = etLoginPwd.getText().toString().trim();

            //确认密码
            String cpw = "";
            // Without a confirm field cpw stays empty. checkPassword then refuses any non-empty
            // password as a mismatch and an empty one as too short.
            if(etConfirmLoginPwd != null){
                cpw = etConfirmLoginPwd.getText().toString().trim();
            }

            if(checkPassword(getContext(), pw, cpw)){
                TcnShareUseData.getInstance().setLoginPassword(etLoginPwd.getText().toString().trim());
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.change_succeeded));
            }

        }

        // The other three passwords only need to be non-empty. Their raw text is stored untrimmed,
        // so a value made only of spaces is accepted as it is.
        if(v.equals(btChangeUILoginPwd)){
            if(TextUtils.isEmpty(etUILoginPwd.getText().toString()) ){
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_tip_input_password));
            }else{
                TcnShareUseData.getInstance().setQuickEntrPassword(etUILoginPwd.getText().toString());
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.change_succeeded));
            }
        }

        if(v.equals(btChangeSuperPwd)){
            if(TextUtils.isEmpty(etSuperPwd.getText().toString()) ){
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_tip_input_password));
            }else{
                TcnShareUseData.getInstance().setSuperPassword(etSuperPwd.getText().toString());
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.change_succeeded));
            }
        }

        if(v.equals(btChangeReplenishPwd)){
            if(TextUtils.isEmpty(etReplenishPwd.getText().toString()) ){
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.background_tip_input_password));
            }else{
                TcnShareUseData.getInstance().setReplenishPassword(etReplenishPwd.getText().toString());
                TcnUtilityUI.getToast(getContext(),getStringSkin(R.string.change_succeeded));
            }
        }
    }

    /**
     * Checks run in order: match, then length, then the "000000" value. Example: "12345"/"12345"
     * match but fail the six-character minimum. "000000"/"000000" pass the length test but are
     * refused. "abc123"/"abc124" fail at the first check whatever their length.
     */
    private boolean checkPassword(Context context, String password, String confirm_password) {

        if (!password.equals(confirm_password)) {
            Toast.makeText(context, getStringSkin(com.tallanor.bcomm.R.string.background_tip_psw_not_same), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Mismatched inputs have already returned, so both strings are equal here and the paired
        // tests reduce to password being non-empty and at least 6 characters long.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirm_password) && password.length() >= 6 && confirm_password.length() >= 6) {
            if (password.equals("000000")) {
                Toast.makeText(context, getStringSkin(com.tallanor.bcomm.R.string.cannot_be_000000), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            Toast.makeText(context, getStringSkin(com.tallanor.bcomm.R.string.background_tip_psw_cannotless_than6), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Returns the constant 405 to the base fragment's menu hook; the label comes from
     * setMenuTitle.
     */
    @Override
    protected int setMenuID() {
        return 405;
    }
}

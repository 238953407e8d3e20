/*
 * Settings page where an operator can change four stored passwords, view recorded channel faults,
 * ask the board to search for or clear drive faults, and upload one day's log. onCreateViewLazy
 * sets the layout, registers a VendListener with the TcnBoardIF singleton, binds views in init,
 * and loads the fault list from a JSON file on storage in setData. It then hands that list to the
 * RecyclerView adapter. Button presses go through onClick, which either saves edited text into
 * TcnShareUseData or sends a request to the board. Board results come back as events to
 * VendListener, which writes them into the search and clear status texts.
 */
package com.tallanor.background.standard.fragment.setup;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.adapter.ErrorInfoAdapter;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/*
 *密码Fragment
 */
public class PassWordFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag that VendListener passes to LoggerError when it receives a null event.
     */
    private static final String TAG = "PassWordFragment";
    private ConstraintLayout search_error_layout;
    private TextView jiqi_id_text;
    private TextView username_text;
    private RecyclerView error_info_recycler;
    private ErrorInfoAdapter adapter;
    private EditText login_password_edit;
    private EditText jiemian_login_password_edit;
    private Button login_password_changer_btn;
    private Button jiemian_login_password_btn;
    private EditText super_login_password_edit;
    private Button super_login_password_btn;
    private Button frist_error_btn;
    private Button search_error_btn; //寻找错货的按钮
    private Button clear_error_btn;//清除错货的按钮
    private TimePickerDialog mTimePickerDialog;
    private TextView search_error_text;
    private TextView clear_error_text;
    private Button uploading_btn; //上传日志
    private Button buhuo_add_btn; //补货添加按钮
    private EditText restorer_password_edit;
    private Button restorer_password_changer_btn;
    private ConstraintLayout password_layout;
    private Button m_debugMode1;
    private Button m_debugMode2;
    private TextView pw_title_text1;
    private TextView pw_title_text2;
    private TextView pw_title_text3;
    private TextView pw_contens_text1;
    private TextView pw_contens_text2;
    private TextView pw_contens_text3;
    private TextView pw_contens_text4;
    private TextView pw_contens_text5;
    private TextView pw_contens_text6;
    private TextView pw_contens_text7;
    private TextView pw_contens_text8;
    /**
     * Size used for most labels, fields and buttons when the language is not Chinese; the three
     * titles use 30 instead.
     */
    private int textSize = 20;
    /**
     * Backing list for the fault adapter. setData clears and refills this same instance, and the
     * adapter is given it both at creation and on refresh.
     */
    List<AbnormaRecord> data = new ArrayList<AbnormaRecord>();
    //两个调试按钮长按的间隔计时起点
    protected long starttime = 0;
    /**
     * Language code read once when the fragment is built; VendListener uses it to choose between a
     * numbered error code and the board's own text.
     */
    private String locale = Locale.getDefault().getLanguage(); // 运存App语言类型
    /**
     * Kept in a field so that onDestroy unregisters the same object that was registered.
     */
    private VendListener m_vendListener;
    public PassWordFragment()
    {
        // Created in the constructor so it already exists when onCreateViewLazy registers it.
        m_vendListener = new VendListener();
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_password);
        // Paired with unregisterListener in onDestroy. From here on, board results reach
        // VendListener, which writes into search_error_text and clear_error_text.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // init binds error_info_recycler, so it must run before the lines below configure the
        // list.
        init();
        //获取异常货道信息
        setData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        error_info_recycler.setLayoutManager(linearLayoutManager);
        // At this point data is already filled and reversed, so the newest record is shown first.
        adapter = new ErrorInfoAdapter(getContext(), data);
        error_info_recycler.setAdapter(adapter);
        error_info_recycler.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the board from calling a listener whose views belong to a destroyed fragment.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // Clears and nulls the upload dialog; positiveListener checks for null, so a callback that
        // arrives late does nothing.
        if(mTimePickerDialog != null){
            mTimePickerDialog.clean();
            mTimePickerDialog = null;
        }
    }

    /**
     * Binds every view, wires the two-button long-press gesture and the click listeners, shows or
     * hides sections by board type and role, and enlarges text for languages other than Chinese.
     * It also pre-fills each password field with the stored value, so pressing save without
     * editing keeps that value.
     */
    private void init(){
        search_error_layout = (ConstraintLayout) findViewById(R.id.search_error_layout);
        jiqi_id_text = (TextView) findViewById(R.id.jiqi_id_text);
        username_text = (TextView) findViewById(R.id.username_text);
        error_info_recycler = (RecyclerView) findViewById(R.id.error_info_recycler);
        login_password_edit = (EditText) findViewById(R.id.login_password_edit);
        jiemian_login_password_edit = (EditText) findViewById(R.id.jiemian_login_password_edit);
        login_password_changer_btn = (Button) findViewById(R.id.login_password_changer_btn);
        jiemian_login_password_btn = (Button) findViewById(R.id.jiemian_login_password_btn);
        super_login_password_edit = (EditText) findViewById(R.id.super_login_password_edit);
        super_login_password_btn = (Button) findViewById(R.id.super_login_password_btn);
        frist_error_btn = (Button) findViewById(R.id.frist_error_btn);
        uploading_btn = (Button) findViewById(R.id.uploading_btn);
        buhuo_add_btn = (Button) findViewById(R.id.buhuo_add_btn);
        search_error_btn = (Button) findViewById(R.id.search_error_btn);
        clear_error_btn = (Button) findViewById(R.id.clear_error_btn);
        search_error_text = (TextView) findViewById(R.id.search_error_text);
        clear_error_text = (TextView) findViewById(R.id.clear_error_text);
        restorer_password_edit = (EditText) findViewById(R.id.restorer_password_edit);
        restorer_password_changer_btn = (Button) findViewById(R.id.restorer_password_changer_btn);
        password_layout = (ConstraintLayout)findViewById(R.id.password_layout);

        pw_title_text1 = (TextView) findViewById(R.id.pw_title_text1);
        pw_title_text2 = (TextView) findViewById(R.id.pw_title_text2);
        pw_title_text3 = (TextView) findViewById(R.id.pw_title_text3);
        pw_contens_text1 = (TextView) findViewById(R.id.pw_contens_text1);
        pw_contens_text2 = (TextView) findViewById(R.id.pw_contens_text2);
        pw_contens_text3 = (TextView) findViewById(R.id.pw_contens_text3);
        pw_contens_text4 = (TextView) findViewById(R.id.pw_contens_text4);
        pw_contens_text5 = (TextView) findViewById(R.id.pw_contens_text5);
        pw_contens_text6 = (TextView) findViewById(R.id.pw_contens_text6);
        pw_contens_text7 = (TextView) findViewById(R.id.pw_contens_text7);
        pw_contens_text8 = (TextView) findViewById(R.id.pw_contens_text8);

        m_debugMode1 = (Button) findViewById(R.id.btn_debug1);
        m_debugMode2 = (Button) findViewById(R.id.btn_debug2);
        m_debugMode1.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // Records the moment of the first long press; the second debug button measures
                // from here.
                starttime = System.currentTimeMillis();
                return true;
            }
        });
        m_debugMode2.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // Milliseconds since the first button's long press. For example, pressing the
                // first at t and the second at t+3000 gives 3000.
                long endTime = System.currentTimeMillis() - starttime;
                // The super-password row appears only if the second long press comes within 5000
                // ms of the first. Nothing in this class hides it again.
                if(5000L>endTime)
                {
                    pw_contens_text5.setVisibility(View.VISIBLE);//超级密码标题
                    super_login_password_edit.setVisibility(View.VISIBLE);//最高权限超级密码
                    super_login_password_btn.setVisibility(View.VISIBLE);//最高权限超级密码保存
                }
                return true;
            }
        });
        //这些板卡类型不显示寻找错货
        if(TcnShareUseData.getInstance().getYsBoardType() == 768
                || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])){
            // Hidden when YsBoardType is 768 or the board type string equals
            // DEVICE_CONTROL_TYPE[5]. The null checks let a layout without this section pass
            // through.
            if(search_error_layout !=  null)
                search_error_layout.setVisibility(View.GONE);
        }else{
            if(search_error_layout !=  null)
                search_error_layout.setVisibility(View.VISIBLE);
        }
        // Reads the locale at call time rather than using the locale field. Any language code
        // other than "zh" gets the larger text.
        if(!Locale.getDefault().getLanguage().equals("zh")) {
            jiqi_id_text.setTextSize(textSize);
            username_text.setTextSize(textSize);
            login_password_edit.setTextSize(textSize);
            jiemian_login_password_edit.setTextSize(textSize);
            login_password_changer_btn.setTextSize(textSize);
            jiemian_login_password_btn.setTextSize(textSize);
            super_login_password_edit.setTextSize(textSize);
            super_login_password_btn.setTextSize(textSize);
            frist_error_btn.setTextSize(textSize);
            uploading_btn.setTextSize(textSize);
            buhuo_add_btn.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            restorer_password_edit.setTextSize(textSize);
            restorer_password_changer_btn.setTextSize(textSize);
            // Titles get a fixed 30 instead of textSize.
            pw_title_text1.setTextSize(30f);
            pw_title_text2.setTextSize(30f);
            pw_title_text3.setTextSize(30f);
            pw_contens_text1.setTextSize(textSize);
            pw_contens_text2.setTextSize(textSize);
            pw_contens_text3.setTextSize(textSize);
            pw_contens_text4.setTextSize(textSize);
            pw_contens_text5.setTextSize(textSize);
            pw_contens_text6.setTextSize(textSize);
            pw_contens_text7.setTextSize(textSize);
            pw_contens_text8.setTextSize(textSize);
        }

        // All nine buttons share this fragment as listener; onClick tells them apart by view id.
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);
        restorer_password_changer_btn.setOnClickListener(this);
        super_login_password_btn.setOnClickListener(this);
        login_password_changer_btn.setOnClickListener(this);
        jiemian_login_password_btn.setOnClickListener(this);
        uploading_btn.setOnClickListener(this);
        frist_error_btn.setOnClickListener(this);
        buhuo_add_btn.setOnClickListener(this);
        // Role flags are static fields on the activity. isAdmin is checked last, so when both are
        // set the password section stays visible. When neither is set, the layout keeps its
        // inflated visibility.
        if(Address_Background_Main_Activity.isReplenish){
            password_layout.setVisibility(View.GONE);
        }
        if(Address_Background_Main_Activity.isAdmin){
            password_layout.setVisibility(View.VISIBLE);
        }
        if(jiqi_id_text != null) {
            // Shows the stored machine ID; the user name shown below is the fixed text "admin".
            jiqi_id_text.setText(TcnShareUseData.getInstance().getMachineID());
        }
        if(username_text != null) {
            username_text.setText("admin");
        }
        // Pre-fills the fields with the current stored passwords, so the save buttons change only
        // what the operator edits.
        if(jiemian_login_password_edit != null) {
            jiemian_login_password_edit.setText(TcnShareUseData.getInstance().getQuickEntrPassword());
        }
        if(login_password_edit != null) {
            login_password_edit.setText(TcnShareUseData.getInstance().getLoginPassword());
        }
        if(restorer_password_edit != null) {
            restorer_password_edit.setText(TcnShareUseData.getInstance().getReplenishPassword());
        }
        if(super_login_password_edit != null) {
            super_login_password_edit.setText(TcnShareUseData.getInstance().getSuperPassword());
        }
    }

    /**
     * Rebuilds data from storage. Board type 2564 reads abnormaRecordErrorNew.txt and every other
     * type reads abnormaRecordError.txt. The file is parsed as a JSON array of AbnormaRecord. If
     * the file is missing or empty, data ends empty. The same holds when the JSON is malformed,
     * because the parse exception is swallowed and a null result is skipped.
     */
    private void setData() {
        // Clearing first keeps repeated refreshes from stacking duplicate records.
        data.clear();
        String erroStr;
        //该板卡类型使用新的错误记录文件
        if(TcnShareUseData.getInstance().getYsBoardType() == 2564){
            erroStr = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordErrorNew.txt");
        }else {
            erroStr = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordError.txt");
        }
        List<AbnormaRecord> listAbnormaRecordError = null;
        try {
            // Gson returns null for null or empty input, which the size check below also covers.
            listAbnormaRecordError = new Gson().fromJson(erroStr, new TypeToken<ArrayList<AbnormaRecord>>() {}.getType());
        }catch (Exception e){}
        if(listAbnormaRecordError!=null && listAbnormaRecordError.size() > 0) {
            data.addAll(listAbnormaRecordError);
        }
        // Puts the last stored record first: records A, B, C in the file display as C, B, A.
        Collections.reverse(data);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.login_password_changer_btn){
            // TextUtils.isEmpty rejects only zero-length text, so a password made of spaces is
            // saved as it is.
            if(TextUtils.isEmpty(login_password_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_password));
                return;
            }
            TcnShareUseData.getInstance().setLoginPassword(login_password_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.change_succeeded));
        }else if(view.getId() == R.id.jiemian_login_password_btn){
            if(TextUtils.isEmpty(jiemian_login_password_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_password));
                return;
            }
            TcnShareUseData.getInstance().setQuickEntrPassword(jiemian_login_password_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.change_succeeded));
        }else if(view.getId() ==  R.id.frist_error_btn){
            // Re-reads the file into the same list. Setting the adapter again makes the
            // RecyclerView rebind every row.
            setData();
            adapter.setData(data);
            error_info_recycler.setAdapter(adapter);
        }else if(view.getId() ==  R.id.uploading_btn){
            // Without a network connection the date picker is never opened.
            if(!TcnBoardIF.getInstance().isNetConnected())
            {
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_check_network));
                return;
            }
            // A new dialog is built on each press and replaces the one held in mTimePickerDialog.
            mTimePickerDialog = new TimePickerDialog(getContext());
            mTimePickerDialog.showDateAndTimePickerDialog(
                    new TimePickerDialog.TimePickerDialogInterface() {
                        @Override
                        public void positiveListener() {
                            // Returns if onDestroy has already cleaned and nulled the dialog.
                            if(mTimePickerDialog == null){
                                return;
                            }
                            int month = mTimePickerDialog.getMonth();
                            int day = mTimePickerDialog.getDay();
                            String monthStr;
                            String dayStr;
                            // Month and day are zero-padded to two digits. For example, month 3
                            // and day 7 become "03" and "07", while month 11 stays "11", giving
                            // year-MM-dd.
                            if (month < 10){
                                monthStr = "0" + month;
                            }else {
                                monthStr = month + "";
                            }
                            if (day < 10){
                                dayStr = "0" + day;
                            }else {
                                dayStr = day + "";
                            }
                            String date = mTimePickerDialog.getYear() +"-"+monthStr+"-"+dayStr;
                            // The date string is the only argument the board receives for choosing
                            // which log to upload.
                            TcnBoardIF.getInstance().uploadLogger(date);
                        }

                        @Override
                        public void negativeListener() {

                        }
                    }
            );

        }else if (view.getId() ==  R.id.search_error_btn){
            //寻找错货
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        }else if(view.getId() ==  R.id.clear_error_btn){
            //清除错货
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }else if(view.getId() ==  R.id.restorer_password_changer_btn){
            if(TextUtils.isEmpty(restorer_password_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_password));
                return;
            }
            TcnShareUseData.getInstance().setReplenishPassword(restorer_password_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.change_succeeded));
        }
        else if(view.getId() ==  R.id.super_login_password_btn)
        {
            if(TextUtils.isEmpty(super_login_password_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.please_input_password));
                return;
            }
            TcnShareUseData.getInstance().setSuperPassword(super_login_password_edit.getText().toString());
            TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.change_succeeded));
        }
    }

    /**
     * Formats the last record of abnormaRecordError.txt as time, two spaces, slot, two spaces,
     * then the error code joined directly to the error text. It returns null when the file is
     * empty or cannot be parsed. It reads that file name for every board type, unlike setData.
     */
    private String lasrTimeError(){
        String str1 = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordError.txt");
        List<AbnormaRecord> listAbnormaRecordError = null;
        try {
            listAbnormaRecordError = new Gson().fromJson(str1, new TypeToken<ArrayList<AbnormaRecord>>() {}.getType());
        }catch (Exception e){}
        if(listAbnormaRecordError!=null && listAbnormaRecordError.size() > 0){
            return listAbnormaRecordError.get(listAbnormaRecordError.size()-1).getTime() + "  " + listAbnormaRecordError.get(listAbnormaRecordError.size()-1).getSlot() + "  " + listAbnormaRecordError.get(listAbnormaRecordError.size()-1).getErrorCode() + listAbnormaRecordError.get(listAbnormaRecordError.size()-1).getError();
        }
        return null;
    }


    /**
     * Handles board events: only ids 380 and 388 update the screen, and any other id falls through
     * the switch unchanged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener
    {
        @Override
        public void VendEvent(VendEventInfo cEventInfo)
        {
            // A null event is logged under TAG and dropped.
            if(null==cEventInfo)
            {
                TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
                return;
            }
            switch(cEventInfo.m_iEventID)
            {
                case 380: //查询状态结果
                {
                    // A nonzero m_lParam2 is an error code. It is saved with m_lParam4 through
                    // FileUtils and then shown. Outside Chinese, the error_codes label is followed
                    // by the number, so code 5 shows that label plus 5. In Chinese, the board's
                    // text from m_lParam4 is shown instead.
                    if(0!=cEventInfo.m_lParam2)
                    {
                        FileUtils.saveVendListenerErrorCMX(cEventInfo.m_lParam2, cEventInfo.m_lParam4, "");
                        if(!locale.equals("zh")) {
                            search_error_text.setText(getString(R.string.error_codes) + cEventInfo.m_lParam2);
                        }else {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    }else
                    {
                        // With no error code, m_lParam1 selects the status. 1 shows normal, 2
                        // shows busy, 3 shows the receive-goods notice, and -10 shows a toast
                        // asking to check the serial port. Any other value leaves the text as it
                        // was.
                        if(1==cEventInfo.m_lParam1)
                        {
                            search_error_text.setText(getContext().getResources().getString(R.string.background_drive_errcode_normal));
                        }else if(2 == cEventInfo.m_lParam1)
                        {
                            search_error_text.setText(R.string.background_notify_sys_busy);
                        }else if(3 == cEventInfo.m_lParam1)
                        {
                            search_error_text.setText(R.string.background_notify_receive_goods);
                        }else if(-10 == cEventInfo.m_lParam1)
                        {
                            TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
                        }
                    }
                }
                break;

                case 388: //清除故障结果
                {
                    // Same m_lParam1 mapping as the search result, but without an error-code
                    // branch; -10 again only shows a toast and leaves clear_error_text unchanged.
                    if(1==cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(getString(R.string.background_drive_errcode_normal));
                    }else if(2==cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(R.string.background_notify_sys_busy);
                    }else if(3==cEventInfo.m_lParam1)
                    {
                        clear_error_text.setText(R.string.background_notify_receive_goods);
                    }else if(-10 == cEventInfo.m_lParam1)
                    {
                        TcnUtilityUI.getToast(getContext(),getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
            }
        }
    }
}

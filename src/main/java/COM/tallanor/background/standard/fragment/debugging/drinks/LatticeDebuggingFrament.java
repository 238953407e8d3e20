/*
 * Debug screen for a grid-style cabinet. Its buttons send fault, slot-status, address,
 * door-opening, light and row/column valid-or-invalid requests through the TcnBoardIF singleton.
 * No request returns a result directly. Replies arrive later as VendEventInfo events on
 * m_vendListener, which is registered in onResume and removed in onPause, so results are only
 * written into the text views while the fragment is resumed. The group number held in mGrounp is
 * forwarded to the light and valid-setting requests. Progress and failure popups are two lazily
 * created dialog fields that the listener swaps between.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

//格子柜调试，格子查询、格子查询格子地址等
public class LatticeDebuggingFrament extends Fragment implements View.OnClickListener {
    /**
     * Tag passed to every LoggerError and LoggerDebug call made by the listener.
     */
    private final String TAG = "LatticeDebuggingFrament";

    /**
     * Set by the two-argument constructor, or in onAttach when still null; used for toasts and for
     * building every dialog.
     */
    private Context mContext;
    /**
     * Created on first use by showBusyDialog or event 433, then reused, so whichever path creates
     * it first decides its constructor arguments.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Created on first use by event 433 and then updated in place; it is cancelled whenever the
     * failure dialog is shown.
     */
    private LoadingDialog m_LoadingDialog = null;

    private Button search_error_btn;//查询故障
    private Button clear_error_btn;//清除故障
    private Button gezi_stutas_btn;//查询格子状态
    private Button gezi_dizhi_btn;//查询格子地址
    private TextView search_error_text;//故障状态和查询故障文字
    private TextView gezi_stutas_jieguo_text;//查询格子状态结果
    private TextView gezi_dizhi_jieguo_text;//查询格子地址结果


    private EditText gezi_hao_edit;//格子柜查询编号
    private EditText gezi_dizhi_edit;//格子查询格子地址

    private Button gezi_numble_opend_door_btn;//打开格子柜编号者门

    private EditText gezi_start_numble_edit;//打开格子柜的起始编号
    private EditText gezi_end_numble_edit;//打开格子柜的结束编号

    private Button deng_setting_btn;//设置灯点亮按钮

    private EditText deng_start_numble_edit;//灯的起始编号
    private EditText deng_end_numble_edit;//灯的结束编号


    private Button youxiao_setting_btn;//永久有效设置按钮
    private EditText youxiao_hang_edit;//有效行输入编辑框
    private EditText xiaoguo_end_lie_edit;//永久有效结束列输入编辑框
    /**
     * Its checked state is copied into isInvalid by the change listener set up in init.
     */
    private Switch m_lattice_num_set_checkbox;  //设置格子失效的复选框
    private EditText youxiao_start_lie_edit;//永久有效开始列输入编辑框
    /**
     * Read only when the valid-setting button is pressed, then frozen into the confirmation
     * dialog's arguments.
     */
    private boolean  isInvalid = false;     //为true时设置格子失效，否则设置有效

    /**
     * Applied by initLanguage to every numbered label except 5 and 6, which get 30 instead.
     */
    private int textSize = 20;
    private String locale = Locale.getDefault().getLanguage();
    /**
     * Stays -1 when neither a second nor a third board type is configured; otherwise it is the
     * group given to the constructor.
     */
    private int mGrounp = -1;

    /**
     * 设置格子有效/失效的命令类型
     */
    private final static int CMD_LATTICE_VALID_SET  = 2;

    /**
     * These sixteen labels are only touched by initLanguage, which resizes them.
     */
    private TextView bchestnut_textview1;
    private TextView bchestnut_textview2;
    private TextView bchestnut_textview3;
    private TextView bchestnut_textview4;
    private TextView bchestnut_textview5;
    private TextView bchestnut_textview6;
    private TextView bchestnut_textview7;
    private TextView bchestnut_textview8;
    private TextView bchestnut_textview9;
    private TextView bchestnut_textview10;
    private TextView bchestnut_textview11;
    private TextView bchestnut_textview12;
    private TextView bchestnut_textview13;
    private TextView bchestnut_textview14;
    private TextView bchestnut_textview15;
    private TextView bchestnut_textview16;

    /**
     * Used when the fragment is re-created; mGrounp is then recovered from the arguments in
     * onCreate and mContext from onAttach.
     */
    public LatticeDebuggingFrament() {
    }

    /**
     * For example, with both extra board types equal to "NONE" a call with grounup 2 still stores
     * -1; if either type differs, 2 is stored.
     */
    public LatticeDebuggingFrament(Context context, int grounup) {
        mContext = context;
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals("NONE")
                && TcnShareUseData.getInstance().getBoardTypeThird().equals("NONE")) {
            mGrounp = -1;
        } else {
            mGrounp = grounup;
        }
        // Saving the resolved group in the arguments lets onCreate restore it after re-creation
        // through the no-argument constructor.
        Bundle args = new Bundle();
        args.putInt("grounp", mGrounp);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor instead of replacing it with the attach
        // context.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current mGrounp is the fallback, so a missing key leaves the constructor's value
        // unchanged.
        if (getArguments() != null) {
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run on the inflated view before it is returned, because onClick and the
        // listener use the fields it assigns.
        View view = inflater.inflate(R.layout.fragment_lattice_debugging, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // From here until onPause, board replies reach VendEvent; replies arriving while paused
        // are never shown here.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the register call so the singleton stops calling into this fragment once
        // it is no longer resumed.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);

    }

    /**
     * Looks up every view once and stores it in a field, attaches handlers, and finally applies
     * the language-dependent text sizes.
     */
    private void init(View v) {

        search_error_btn = v.findViewById(R.id.search_error_btn);
        clear_error_btn = v.findViewById(R.id.clear_error_btn);
        gezi_stutas_jieguo_text = v.findViewById(R.id.gezi_stutas_jieguo_text);
        gezi_dizhi_jieguo_text = v.findViewById(R.id.gezi_dizhi_jieguo_text);

        gezi_stutas_btn = v.findViewById(R.id.gezi_stutas_btn);
        gezi_dizhi_btn = v.findViewById(R.id.gezi_dizhi_btn);
        gezi_numble_opend_door_btn = v.findViewById(R.id.gezi_numble_opend_door_btn);

        deng_setting_btn = v.findViewById(R.id.deng_setting_btn);
        youxiao_setting_btn = v.findViewById(R.id.youxiao_setting_btn);

        gezi_hao_edit = v.findViewById(R.id.gezi_hao_edit);
        gezi_dizhi_edit = v.findViewById(R.id.gezi_dizhi_edit);

        gezi_start_numble_edit = v.findViewById(R.id.gezi_start_numble_edit);
        gezi_end_numble_edit = v.findViewById(R.id.gezi_end_numble_edit);

        deng_start_numble_edit = v.findViewById(R.id.deng_start_numble_edit);
        deng_end_numble_edit = v.findViewById(R.id.deng_end_numble_edit);

        search_error_text = v.findViewById(R.id.search_error_text);

        youxiao_hang_edit = v.findViewById(R.id.youxiao_hang_edit);
        xiaoguo_end_lie_edit = v.findViewById(R.id.xiaoguo_end_lie_edit);
        youxiao_start_lie_edit = v.findViewById(R.id.youxiao_start_lie_edit);
        m_lattice_num_set_checkbox =  v.findViewById(R.id.m_lattice_num_set_checkbox);
        bchestnut_textview1 = (TextView) v.findViewById(R.id.bchestnut_textview1);
        bchestnut_textview2 = (TextView) v.findViewById(R.id.bchestnut_textview2);
        bchestnut_textview3 = (TextView) v.findViewById(R.id.bchestnut_textview3);
        bchestnut_textview4 = (TextView) v.findViewById(R.id.bchestnut_textview4);
        bchestnut_textview5 = (TextView) v.findViewById(R.id.bchestnut_textview5);
        bchestnut_textview6 = (TextView) v.findViewById(R.id.bchestnut_textview6);
        bchestnut_textview7 = (TextView) v.findViewById(R.id.bchestnut_textview7);
        bchestnut_textview8 = (TextView) v.findViewById(R.id.bchestnut_textview8);
        bchestnut_textview9 = (TextView) v.findViewById(R.id.bchestnut_textview9);
        bchestnut_textview10 = (TextView) v.findViewById(R.id.bchestnut_textview10);
        bchestnut_textview11 = (TextView) v.findViewById(R.id.bchestnut_textview11);
        bchestnut_textview12 = (TextView) v.findViewById(R.id.bchestnut_textview12);
        bchestnut_textview13 = (TextView) v.findViewById(R.id.bchestnut_textview13);
        bchestnut_textview14 = (TextView) v.findViewById(R.id.bchestnut_textview14);
        bchestnut_textview15 = (TextView) v.findViewById(R.id.bchestnut_textview15);
        bchestnut_textview16 = (TextView) v.findViewById(R.id.bchestnut_textview16);
        // Each found button sends its clicks to onClick, which dispatches on the view id; a button
        // missing from the layout is simply left unwired.
        if (search_error_btn != null) {
            search_error_btn.setOnClickListener(this);
        }

        if (clear_error_btn != null) {
            clear_error_btn.setOnClickListener(this);
        }

        if (gezi_stutas_btn != null) {
            gezi_stutas_btn.setOnClickListener(this);
        }

        if (gezi_dizhi_btn != null) {
            gezi_dizhi_btn.setOnClickListener(this);
        }

        if (gezi_numble_opend_door_btn != null) {
            gezi_numble_opend_door_btn.setOnClickListener(this);
        }

        if (deng_setting_btn != null) {
            deng_setting_btn.setOnClickListener(this);
        }

        if (youxiao_setting_btn != null) {
            youxiao_setting_btn.setOnClickListener(this);
        }
        /**
        * m_lattice_num_set_checkbox的状态改变事件
         * */
        m_lattice_num_set_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag changes here; nothing is sent to the board until the valid-setting
                // confirmation is accepted.
                isInvalid = isChecked;
            }
        });
        // Must come after the label lookups above, since initLanguage calls setTextSize on each of
        // those fields.
        initLanguage();
    }
    //首选初始化，根据语言切换显示大小
    private void initLanguage() {

        //语言切换显示
        if (!Locale.getDefault().getLanguage().equals("zh")) { //非中文
            // The language is read from the default locale at this moment. A Chinese locale keeps
            // the layout's sizes; any other language gets the sizes below.
            bchestnut_textview1.setTextSize(textSize);
            bchestnut_textview2.setTextSize(textSize);
            bchestnut_textview3.setTextSize(textSize);
            bchestnut_textview4.setTextSize(textSize);
            // Labels 5 and 6 use a fixed 30 instead of textSize.
            bchestnut_textview5.setTextSize(30);
            bchestnut_textview6.setTextSize(30);
            bchestnut_textview7.setTextSize(textSize);
            bchestnut_textview8.setTextSize(textSize);
            bchestnut_textview9.setTextSize(textSize);
            bchestnut_textview10.setTextSize(textSize);
            bchestnut_textview11.setTextSize(textSize);
            bchestnut_textview12.setTextSize(textSize);
            bchestnut_textview13.setTextSize(textSize);
            bchestnut_textview14.setTextSize(textSize);
            bchestnut_textview15.setTextSize(textSize);
            bchestnut_textview16.setTextSize(textSize);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch only sends a request or shows a toast; the matching VendEvent case later
        // writes the outcome into a text view or dialog.
        if (v.getId() == R.id.search_error_btn) {//查询故障
            // The reply arrives as event 340.
            TcnBoardIF.getInstance().reqQueryFaults();
        } else if (v.getId() == R.id.clear_error_btn) {//清除故障
            // Success is reported through event 341.
            TcnBoardIF.getInstance().reqClearFaults();
        } else if (v.getId() == R.id.gezi_stutas_btn) {//查询格子状态
            // A blank cabinet number stops with a toast and sends nothing.
            if (TextUtils.isEmpty(gezi_hao_edit.getText().toString())) {
                //失败提示
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_cabinetno));
            } else {
                //查询格子状态
                if (gezi_stutas_jieguo_text != null) {
                    // Clears the previous result so that only the event-342 reply for this request
                    // appears.
                    gezi_stutas_jieguo_text.setText("");
                }
                // The typed cabinet number is sent as an int.
                TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(gezi_hao_edit.getText().toString())); //查询格子状态
            }
        } else if (v.getId() == R.id.gezi_dizhi_btn) {//查询格子地址
            if (TextUtils.isEmpty(gezi_dizhi_edit.getText().toString())) {
                //失败提示
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_cabinetno));
            } else {
                //查询格子地址结果
                if (gezi_dizhi_jieguo_text != null) {
                    // Clears the previous address so the event-343 reply fills an empty view.
                    gezi_dizhi_jieguo_text.setText("");
                }
                // The typed number is sent as an int; the address comes back in event 343's
                // m_lParam1.
                TcnBoardIF.getInstance().reqQueryAddress(Integer.valueOf(gezi_dizhi_edit.getText().toString())); //查询格子地址
            }
        } else if (v.getId() == R.id.gezi_numble_opend_door_btn) {//打开格子柜编号门
            // Start and end numbers form an inclusive range of doors to open.
            String startValue = gezi_start_numble_edit.getText().toString();
            String endValue = gezi_end_numble_edit.getText().toString();

            // Only the start number is required; without it a toast is shown and nothing is sent.
            if (startValue == null || startValue.length() < 1) {
                //失败提示
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_cabinetno));
                return;
            }

            if (endValue == null || endValue.length() < 1) {
                // A blank end means a single door: start "5" with end blank sends the range 5 to
                // 5.
                endValue = startValue;
            }
            //打开格子柜编号门
            TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.valueOf(startValue), Integer.valueOf(endValue));
        } else if (v.getId() == R.id.deng_setting_btn) {//设置灯
            // Same range rules as the door branch, but the request also carries mGrounp.
            String startValue = deng_start_numble_edit.getText().toString();
            String endValue = deng_end_numble_edit.getText().toString();

            if (startValue == null || startValue.length() < 1) {
                //失败提示
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_row));
                return;
            }

            if (endValue == null || endValue.length() < 1) {
                // A blank end reuses the start, so one row is lit; for example start "3" sends 3
                // to 3.
                endValue = startValue;
            }
            //设置灯按钮处理
            TcnBoardIF.getInstance().reqSetLight(mGrounp, Integer.valueOf(startValue), Integer.valueOf(endValue));
        } else if (v.getId() == R.id.youxiao_setting_btn) {//设置有效
            // Unlike the door and light ranges, all three fields are required here, as whole
            // numbers. A blank end column stops with a toast rather than defaulting to the start.
            String hangNumber = youxiao_hang_edit.getText().toString();

            // Fields are checked in order row, start column, end column; the first one that fails
            // isDigital shows its own toast and ends the click.
            if (!TcnBoardIF.getInstance().isDigital(hangNumber)) {
                //失败提示
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_row));
                return;
            }

            String startValue = youxiao_start_lie_edit.getText().toString();
            if (!TcnBoardIF.getInstance().isDigital(startValue)) {
                //格子设置开始列编号
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_column));
                return;
            }

            String endValue = xiaoguo_end_lie_edit.getText().toString();
            if (!TcnBoardIF.getInstance().isDigital(endValue)) {
                //格子设置结束列编号
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_end_column));
                return;
            }
            //设置永久有效的对话框
            showSetConfirm(CMD_LATTICE_VALID_SET, String.valueOf(mGrounp), hangNumber, startValue, endValue, isInvalid);
        }
    }

    /**
     * Nothing is sent until the positive button is pressed. Every argument is final and captured
     * at click time, so edits to the fields or the switch while the dialog is open do not change
     * the request.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String row, final String startColumn, final String endColumn, final boolean invalid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                // This is the only command type handled; any other cmdType closes the dialog
                // without sending anything.
                if (CMD_LATTICE_VALID_SET == cmdType) {
                    // When row passes isDigital, the group is parsed back from the grp string
                    // captured at click time; otherwise the current mGrounp field is used
                    // directly.
                    if (TcnBoardIF.getInstance().isDigital(row) == true) {//设置格子永久有效或失效
                        // The invalid flag alone chooses between the invalid and valid request,
                        // with the same group, row and column range.
                        if (invalid) {
                            TcnBoardIF.getInstance().reqLatticeNumSetInVaild(Integer.valueOf(grp), Integer.valueOf(row), Integer.valueOf(startColumn), Integer.valueOf(endColumn));
                        } else {
                            TcnBoardIF.getInstance().reqLatticeNumSetVaild(Integer.valueOf(grp), Integer.valueOf(row), Integer.valueOf(startColumn), Integer.valueOf(endColumn));
                        }
                    } else {
                        if (invalid) {
                            TcnBoardIF.getInstance().reqLatticeNumSetInVaild(mGrounp, Integer.valueOf(row), Integer.valueOf(startColumn), Integer.valueOf(endColumn));
                        } else {
                            TcnBoardIF.getInstance().reqLatticeNumSetVaild(mGrounp, Integer.valueOf(row), Integer.valueOf(startColumn), Integer.valueOf(endColumn));
                        }
                    }
                }

            }
        });
        // Cancel only closes the dialog; no request is sent.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    //显示等待对话框
    protected void showBusyDialog(int number, int showTime, String msg) {
        // The dialog is built on the first call; every call then overwrites its number, show time
        // and title before showing it.
        if (null == m_OutDialog) {
            m_OutDialog = new OutDialog(mContext, String.valueOf(number), msg);
        }
        m_OutDialog.setNumber(String.valueOf(number));
        m_OutDialog.setShowTime(showTime);
        m_OutDialog.setTitle(msg);
        m_OutDialog.show();
    }

    //取消等待对话框
    protected void cancelBusyDialog() {
        // Does nothing if no busy dialog was ever created.
        if (null != m_OutDialog) {
            m_OutDialog.cancel();
        }
    }

    //事件监听
    private VendListener m_vendListener = new VendListener();

    /**
     * Receives every board event while registered; the switch on m_iEventID routes each ID to its
     * view or dialog, and IDs with no case are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            String msgAll = "";

            // A null event is logged and dropped before any field is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Every non-null event is logged in full, whether or not a case below handles it.
            TcnBoardIF.getInstance().LoggerError(TAG, "回复信息：  " + cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // m_lParam1 selects the message: 1 shows the text in m_lParam4, 2 shows busy, 3
                // shows goods being received, and -10 reports a serial-port problem. Any other
                // value changes nothing.
                case 380: {
                    //出货失败时
                    if (1 == cEventInfo.m_lParam1) {
                        msgAll = cEventInfo.m_lParam4;

                        //显示错误信息
                        search_error_text.setText(msgAll);
                    } else if (2 == cEventInfo.m_lParam1) {//系统忙
                        //显示系统忙信息
                        search_error_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {
                        //提示出货中
                        search_error_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {//串口连接异常
						
						// Closes any open busy dialog before the serial-port toast appears.
						if (null != m_OutDialog) {
                            m_OutDialog.dismiss();
                        }
						
                        //提示串口连接信息
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                }
                break;
                // A positive m_lParam1 shows a generic fault message; zero or a negative value
                // shows the text from m_lParam4 instead.
                case 340: {//查询故障
                    if (cEventInfo.m_lParam1 > 0) {
                        if (search_error_text != null) {
                            search_error_text.setText(getString(R.string.background_drive_tips_have_fault));
                        }
                    } else {
                        if (search_error_text != null) {
                            search_error_text.setText(cEventInfo.m_lParam4);
                        }
                    }
                }
                break;
                // Any 341 event is shown as a successful clear; its parameters are not read.
                case 341: {//清除故障
                    if (search_error_text != null) {
                        search_error_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    }
                }
                break;
                // Shows the status text from m_lParam4 in the view cleared when the query was
                // sent.
                case 342: {//查询格子状态
                    if (gezi_stutas_jieguo_text != null) {
                        gezi_stutas_jieguo_text.setText(cEventInfo.m_lParam4);
                    }
                }
                break;
                // The address is numeric and comes from m_lParam1, not from the text field
                // m_lParam4.
                case 343: {//查询格子地址
                    if (gezi_dizhi_jieguo_text != null) {
                        gezi_dizhi_jieguo_text.setText(String.valueOf(cEventInfo.m_lParam1));
                    }
                }
                break;
                // The door-opening result is written into the same view that the fault queries
                // use.
                case 344: {//打开格子柜
                    if (search_error_text != null) {
                        search_error_text.setText(cEventInfo.m_lParam4);
                    }
                }
                break;
                // m_lParam3 drives the slot-test dialog for slot m_lParam1: 1 shows testing with
                // show time 5, 3 shows failure and 2 shows success with show time 2, and any other
                // value closes it.
                case 338://货道测试
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + cEventInfo.m_lParam3);
                    if (cEventInfo.m_lParam3 == 1) {
                        showBusyDialog(cEventInfo.m_lParam1, 5, getString(com.tallanor.bcomm.R.string.background_drive_slot_testing));
                    } else if (cEventInfo.m_lParam3 == 3) {
                        showBusyDialog(cEventInfo.m_lParam1, 2, getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                    } else if (cEventInfo.m_lParam3 == 2) {
                        showBusyDialog(cEventInfo.m_lParam1, 2, getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                    } else {
                        cancelBusyDialog();
                    }
                    break;
                // Cases 431 and 432 behave the same: a busy dialog for number m_lParam2 with show
                // time 1.
                case 431://格子设置中
                    showBusyDialog(cEventInfo.m_lParam2, 1, getString(com.tallanor.bcomm.R.string.background_drive_setting));
                    break;
                case 432://格子设置中
                    showBusyDialog(cEventInfo.m_lParam2, 1, getString(com.tallanor.bcomm.R.string.background_drive_setting));
                    break;
                // m_lParam1 of -1 means failure and swaps the loading dialog for the failure
                // dialog with show time 10. Both 1 and any other value do the reverse, showing
                // loading text from m_lParam4 with show time 3, so only one of the two dialogs is
                // shown at a time.
                case 433://格子设置过程
                    if (cEventInfo.m_lParam1 == -1) {//格子设置失败
                        if (null != m_LoadingDialog) {
                            m_LoadingDialog.cancel();
                        }

                        if (null == m_OutDialog) {
                            // When the dialog is created here, its text goes in through the
                            // constructor; an existing one is updated through setText instead.
                            m_OutDialog = new OutDialog(mContext, String.valueOf(cEventInfo.m_lParam2), cEventInfo.m_lParam4);
                        } else {
                            m_OutDialog.setText(cEventInfo.m_lParam4);
                        }
                        m_OutDialog.setNumber(String.valueOf(cEventInfo.m_lParam2));
                        m_OutDialog.setShowTime(10);
                        m_OutDialog.show();
                    } else if (cEventInfo.m_lParam1 == 1) {//格子设置完成
                        if (null != m_OutDialog) {
                            m_OutDialog.cancel();
                        }

                        if (null == m_LoadingDialog) {
                            // The loading dialog takes m_lParam4 as its text and m_lParam2 as its
                            // title, in both the create and the update path.
                            m_LoadingDialog = new LoadingDialog(mContext, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(3);
                        m_LoadingDialog.show();
                    } else {//具体设置过程
                        if (null != m_OutDialog) {
                            m_OutDialog.cancel();
                        }
                        if (null == m_LoadingDialog) {
                            m_LoadingDialog = new LoadingDialog(mContext, cEventInfo.m_lParam4, String.valueOf(cEventInfo.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(cEventInfo.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(cEventInfo.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(3);
                        m_LoadingDialog.show();
                    }
                    break;
                // Only a success toast is shown; the dialogs opened by 431 to 433 are left as they
                // are.
                case 430://格子设置成功
                    TcnUtilityUI.getToast(mContext, getString(com.tallanor.bcomm.R.string.background_lat_set_success));
                    break;
            }

        }
    }
}

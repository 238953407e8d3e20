/*
 * A debugging page for the slot grid. It sends commands to the controller board through the
 * TcnBoardIF singleton and shows the replies, which come back later as VendEventInfo events over
 * EventBus. onClick reads the numbers typed in the input fields and calls one request method per
 * button. onMessageEvent then receives the reply on the main thread, picks a case by event ID, and
 * writes the result into a TextView or shows an OutDialog or LoadingDialog. The page subscribes in
 * onResume and unsubscribes in onPause, so replies that arrive while it is paused are not
 * delivered here. The group number is copied into the fragment arguments so a recreated page keeps
 * it.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.LoadingDialog;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货格调试
 */

public class LatticeDebuggingFraments extends Fragment implements View.OnClickListener{private final String TAG="LatticeDebuggingFraments";
    /**
     * This Context comes from the constructor, or from onAttach when the system restores the page,
     * and is used for the dialogs and most toasts. Only the serial-port toast in event 380 uses
     * getContext() instead.
     */
    private Context mContext;
    /**
     * Base label size, which setTextSize treats as sp. initLanguage uses it on the non-Chinese
     * branch and overwrites it with 24 on the Chinese branch.
     */
    private int textSize=20;
    /**
     * Each of these buttons that the layout contains is wired to this fragment's onClick in init.
     */
    private Button search_error_btn,clear_error_btn,gezi_stutas_btn,gezi_dizhi_btn,
                   gezi_numble_opend_door_btn,
                   deng_setting_btn,youxiao_setting_btn;
    /**
     * The request paths parse these fields with Integer.valueOf, so any text that reaches a
     * request must be a decimal int.
     */
    private EditText gezi_hao_edit,gezi_dizhi_edit,gezi_start_numble_edit,
                     gezi_end_numble_edit,deng_start_numble_edit, deng_end_numble_edit,
                     youxiao_hang_edit, xiaoguo_end_lie_edit,youxiao_start_lie_edit;
    /**
     * Its listener in init copies the checked state into isInvalid. The switch itself is never
     * read directly.
     */
    private Switch m_lattice_num_set_checkbox;   //货道设置是否选中
    /**
     * The group stays -1 until the constructor sets it, or onCreate reads it back from the
     * arguments of a restored page. It is sent with the light request and the valid and invalid
     * slot requests.
     */
    private int mGrounp=-1;     //组
    /**
     * onClick passes this flag to showSetConfirm as ifInvalid when the confirm dialog opens.
     * Flipping the switch while that dialog is showing does not change the request it will send.
     */
    private boolean isInvalid=false;    //有效或者无效？
    /**
     * Each query clears its TextView before sending, so the text stays empty until reply event 342
     * or 343 fills it in.
     */
    private TextView gezi_stutas_jieguo_text, gezi_dizhi_jieguo_text;
    /**
     * Shows the outcome of events 340, 341, 344 and 380.
     */
    private TextView search_error_text; //状态结果
    /**
     * The only command type that showSetConfirm checks in its positive-button handler.
     */
    private final static int CMD_LATTICE_VALID_SET       =2;     // 货道设置的有效和无效
    /**
     * Created on first use, either in showBusyDialog or in event 433, and reused after that. The
     * two dialogs share this single instance.
     */
    private OutDialog m_OutDialog = null;
    /**
     * Created on first use in event 433. In that event, showing either dialog cancels the other
     * one.
     */
    private LoadingDialog m_LoadingDialog = null;
    /**
     * Label views whose text sizes initLanguage sets. Labels 5 and 6 get their own fixed sizes on
     * both branches.
     */
    private TextView bchestnut_textview1, bchestnut_textview2, bchestnut_textview3, bchestnut_textview4,
                     bchestnut_textview5,bchestnut_textview6, bchestnut_textview7, bchestnut_textview8,
                     bchestnut_textview9, bchestnut_textview10, bchestnut_textview11, bchestnut_textview12,
                     bchestnut_textview13, bchestnut_textview14,bchestnut_textview15,bchestnut_textview16;

    /**
     * Used when the system recreates the fragment. In that case mContext comes from onAttach and
     * mGrounp comes from the saved arguments in onCreate.
     */
    public LatticeDebuggingFraments() {
    }

    /**
     * Only the group is stored in the arguments, under the key "grounp". The context is kept in
     * the field alone, so a recreated instance depends on onAttach to get one.
     */
    public LatticeDebuggingFraments(Context context,int group) {
        this.mContext=context;
        mGrounp=group;
        Bundle args=new Bundle();
        args.putInt("grounp",mGrounp);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor takes priority over the one the system attaches.
        if (mContext==null){
            mContext=context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // The current field value is the default. A constructor-built page reads back the same
            // number, and a page with no "grounp" entry keeps -1.
            mGrounp=getArguments().getInt("grounp",mGrounp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back and the system adds it to
        // the container.
        View view=inflater.inflate(R.layout.fragment_lattice_debugging,container,false);
        init(view);
        initLanguage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so the page registers only when
        // it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This balances the registration in onResume. Any event posted between pause and the next
        // resume is not seen by this page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the buttons are null-checked. The switch and the sixteen labels are used without
     * checks, so the layout must contain all of them.
     */
    private void init(View view){
        search_error_btn                = (Button) view.findViewById(R.id.search_error_btn);
        clear_error_btn                 = (Button) view.findViewById(R.id.clear_error_btn);
        gezi_stutas_jieguo_text         = (TextView) view.findViewById(R.id.gezi_stutas_jieguo_text);
        gezi_dizhi_jieguo_text          = (TextView) view.findViewById(R.id.gezi_dizhi_jieguo_text);
        gezi_stutas_btn                 = (Button) view.findViewById(R.id.gezi_stutas_btn);
        gezi_dizhi_btn                  = (Button) view.findViewById(R.id.gezi_dizhi_btn);
        gezi_numble_opend_door_btn      = (Button) view.findViewById(R.id.gezi_numble_opend_door_btn);
        deng_setting_btn                = (Button) view.findViewById(R.id.deng_setting_btn);
        youxiao_setting_btn             = (Button) view.findViewById(R.id.youxiao_setting_btn);
        gezi_hao_edit                   = (EditText) view.findViewById(R.id.gezi_hao_edit);
        gezi_dizhi_edit                 = (EditText) view.findViewById(R.id.gezi_dizhi_edit);
        gezi_start_numble_edit          = (EditText) view.findViewById(R.id.gezi_start_numble_edit);
        gezi_end_numble_edit            = (EditText) view.findViewById(R.id.gezi_end_numble_edit);
        deng_start_numble_edit          = (EditText) view.findViewById(R.id.deng_start_numble_edit);
        deng_end_numble_edit            = (EditText) view.findViewById(R.id.deng_end_numble_edit);
        search_error_text               = (TextView) view.findViewById(R.id.search_error_text);
        youxiao_hang_edit               = (EditText) view.findViewById(R.id.youxiao_hang_edit);
        xiaoguo_end_lie_edit            = (EditText) view.findViewById(R.id.xiaoguo_end_lie_edit);
        youxiao_start_lie_edit          = (EditText) view.findViewById(R.id.youxiao_start_lie_edit);
        m_lattice_num_set_checkbox      = (Switch) view.findViewById(R.id.m_lattice_num_set_checkbox);

        bchestnut_textview1             = (TextView) view.findViewById(R.id.bchestnut_textview1);
        bchestnut_textview2             = (TextView) view.findViewById(R.id.bchestnut_textview2);
        bchestnut_textview3             = (TextView) view.findViewById(R.id.bchestnut_textview3);
        bchestnut_textview4             = (TextView) view.findViewById(R.id.bchestnut_textview4);
        bchestnut_textview5             = (TextView) view.findViewById(R.id.bchestnut_textview5);
        bchestnut_textview6             = (TextView) view.findViewById(R.id.bchestnut_textview6);
        bchestnut_textview7             = (TextView) view.findViewById(R.id.bchestnut_textview7);
        bchestnut_textview8             = (TextView) view.findViewById(R.id.bchestnut_textview8);
        bchestnut_textview9             = (TextView) view.findViewById(R.id.bchestnut_textview9);
        bchestnut_textview10            = (TextView) view.findViewById(R.id.bchestnut_textview10);
        bchestnut_textview11            = (TextView) view.findViewById(R.id.bchestnut_textview11);
        bchestnut_textview12            = (TextView) view.findViewById(R.id.bchestnut_textview12);
        bchestnut_textview13            = (TextView) view.findViewById(R.id.bchestnut_textview13);
        bchestnut_textview14            = (TextView) view.findViewById(R.id.bchestnut_textview14);
        bchestnut_textview15            = (TextView) view.findViewById(R.id.bchestnut_textview15);
        bchestnut_textview16            = (TextView) view.findViewById(R.id.bchestnut_textview16);

        if(search_error_btn != null){
            search_error_btn.setOnClickListener(this);
        }
        if(clear_error_btn != null){
            clear_error_btn.setOnClickListener(this);
        }
        if(gezi_stutas_btn != null){
            gezi_stutas_btn.setOnClickListener(this);
        }
        if(gezi_dizhi_btn != null){
            gezi_dizhi_btn.setOnClickListener(this);
        }
        if(gezi_numble_opend_door_btn != null){
            gezi_numble_opend_door_btn.setOnClickListener(this);
        }
        if(deng_setting_btn != null){
            deng_setting_btn.setOnClickListener(this);
        }
        if(youxiao_setting_btn != null){
            youxiao_setting_btn.setOnClickListener(this);
        }
        //货道能选择是否有效或者无效
        m_lattice_num_set_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //Switch开启是无效，关闭是有效
                isInvalid=b;
            }
        });
        // onCreateView calls initLanguage again after init returns. The second run gives the same
        // sizes because textSize already holds the value that branch uses.
        initLanguage();
    }

    //根据语言，显示不同字体
    private void initLanguage() {
        // equals is called on the stored language value, so that value must not be null. Any
        // language other than "zh" takes the first branch.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            bchestnut_textview1.setTextSize(textSize);
            bchestnut_textview2.setTextSize(textSize);
            bchestnut_textview3.setTextSize(textSize);
            bchestnut_textview4.setTextSize(textSize);
            // On non-Chinese screens, labels 5 and 6 are set larger than the rest: 30 against 20.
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
        }else {
            // The field keeps 24 from here on, and every later call reuses it.
            textSize=24;
            bchestnut_textview1.setTextSize(24);
            bchestnut_textview2.setTextSize(textSize);
            bchestnut_textview3.setTextSize(textSize);
            bchestnut_textview4.setTextSize(textSize);
            bchestnut_textview5.setTextSize(26);
            bchestnut_textview6.setTextSize(26);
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
        // Each branch sends at most one request and returns. Results are not read here; they
        // arrive as events in onMessageEvent.
        if(v.getId()==R.id.search_error_btn){//查询故障
            // The result arrives as event 340.
            TcnBoardIF.getInstance().reqQueryFaults();
        }else if(v.getId()==R.id.clear_error_btn){//清除故障
            // Completion arrives as event 341.
            TcnBoardIF.getInstance().reqClearFaults();
        }else if(v.getId()==R.id.gezi_stutas_btn){//查询指定货道状态
            // An empty field shows a toast and sends nothing. Non-empty text goes straight to
            // Integer.valueOf.
            if(TextUtils.isEmpty(gezi_hao_edit.getText().toString())){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_cabinetno));
            }else {
                if (gezi_stutas_jieguo_text != null) {
                    gezi_stutas_jieguo_text.setText("");
                }
                // The reply is event 342, whose m_lParam4 text fills this result view.
                TcnBoardIF.getInstance().reqQuerySlotStatus(Integer.valueOf(gezi_hao_edit.getText().toString()));
            }
        }else if(v.getId()==R.id.gezi_dizhi_btn){//查询货道编号分布
            if(TextUtils.isEmpty(gezi_dizhi_edit.getText().toString())){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_cabinetno));
            }else{
                if(gezi_dizhi_jieguo_text != null){
                    gezi_dizhi_jieguo_text.setText("");
                }
                // The reply is event 343, whose m_lParam1 number is shown.
                TcnBoardIF.getInstance().reqQueryAddress(Integer.valueOf(gezi_dizhi_edit.getText().toString()));
            }
        }else if(v.getId()==R.id.gezi_numble_opend_door_btn){//货道出货测试
            String start_cabinetNo1         = gezi_start_numble_edit.getText().toString();
            String stop_cabinetNo1          = gezi_end_numble_edit.getText().toString();
            // A start slot is required. An empty end slot defaults to the start slot, so start 5
            // with no end sends reqWriteDataShipTest(5, 5). Progress comes back as event 338.
            if(start_cabinetNo1 == null || start_cabinetNo1.length() < 1){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_cabinetno));
                return;
            }
            if(stop_cabinetNo1 == null || stop_cabinetNo1.length() < 1){
                stop_cabinetNo1 = start_cabinetNo1;
            }
            TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.valueOf(start_cabinetNo1),Integer.valueOf(stop_cabinetNo1));
        }else if(v.getId()==R.id.deng_setting_btn){//灯光设置
            String start_deng=deng_start_numble_edit.getText().toString();
            String end_deng=deng_end_numble_edit.getText().toString();
            // Same defaulting as the ship test: start 2 with no end sends reqSetLight(mGrounp, 2,
            // 2). Replies arrive as events 430 to 432.
            if(start_deng==null || start_deng.length()<1){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_row));
                return;
            }
            if(end_deng==null || end_deng.length()<1){
                end_deng=start_deng;
            }
            TcnBoardIF.getInstance().reqSetLight(mGrounp, Integer.valueOf(start_deng), Integer.valueOf(end_deng));
        }else if(v.getId()==R.id.youxiao_setting_btn){//有效货道设置
            String hang=youxiao_hang_edit.getText().toString();
            final  String lie_satr=youxiao_start_lie_edit.getText().toString();
            String lie_end=xiaoguo_end_lie_edit.getText().toString();
            // All three fields must hold whole numbers before the confirm dialog appears. Each
            // missing or non-numeric field returns with its own toast, checked in the order row,
            // start column, end column.
            if(!TcnBoardIF.getInstance().isDigital(hang)){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_row));
                return;
            }
            if(!TcnBoardIF.getInstance().isDigital(lie_satr)){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_start_column));
                return;
            }
            if(!TcnBoardIF.getInstance().isDigital(lie_end)){
                TcnUtilityUI.getToast(mContext, getString(R.string.background_lat_input_end_column));
                return;
            }
            final String finalHang = hang;
            final String finalLie_end = lie_end;
            // The group travels as a string and is parsed again in the dialog. isInvalid is
            // captured here, at the moment the dialog opens.
            showSetConfirm(CMD_LATTICE_VALID_SET,String.valueOf(mGrounp),finalHang,lie_satr, finalLie_end,isInvalid);
        }
    }

    //设置提示弹框
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2, final String data3,final boolean ifInvalid) {
        // The board request is sent only from the positive button. Cancelling or dismissing the
        // dialog sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.background_drive_modify_ask));
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /** 货道设置的有效和无效*/
                        if(CMD_LATTICE_VALID_SET == cmdType){
                            // onClick already passed data1 through isDigital, so the first branch
                            // is the one normally taken. Either way the same group goes out: grp
                            // was built from mGrounp, and the else branch reads mGrounp directly.
                            if(TcnBoardIF.getInstance().isDigital(data1)){
                                // Example: row 1, columns 3 to 6, switch on, sends
                                // reqLatticeNumSetInVaild(group, 1, 3, 6). With the switch off,
                                // the same numbers go to reqLatticeNumSetVaild.
                                if(ifInvalid){
                                    //无效  设置设备使用无效的格子
                                    TcnBoardIF.getInstance().reqLatticeNumSetInVaild(Integer.valueOf(grp),Integer.valueOf(data1),Integer.valueOf(data2),Integer.valueOf(data3));
                                }else {
                                    //有效  设置设备使用有效的格子
                                    TcnBoardIF.getInstance().reqLatticeNumSetVaild(Integer.valueOf(grp),Integer.valueOf(data1),Integer.valueOf(data2),Integer.valueOf(data3));
                                }
                            }else{
                                //Switch开启是无效，关闭是有效
                                if(ifInvalid){
                                    //无效  设置设备使用无效的格子
                                    TcnBoardIF.getInstance().reqLatticeNumSetInVaild(mGrounp,Integer.valueOf(data1),Integer.valueOf(data2),Integer.valueOf(data3));
                                } else {
                                    //有效  设置设备使用有效的格子
                                    TcnBoardIF.getInstance().reqLatticeNumSetVaild(mGrounp,Integer.valueOf(data1),Integer.valueOf(data2),Integer.valueOf(data3));
                                }
                            }
                        }
                    }
                });
        // The listener is empty, so the button only closes the dialog.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
        builder.show();
    }

    //接收信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo event) {
        // A null event is logged and dropped before the switch reads m_iEventID.
        if (null == event) {
            TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
            return;
        }

        // Every reply is logged at error level with its full toString, whatever its ID.
        TcnBoardIF.getInstance().LoggerError(TAG,"回复信息：  "+event.toString());
        // IDs not listed below fall through the switch and change nothing.
        switch (event.m_iEventID) {
            case 342:// 查询单个货道状态
                if (gezi_stutas_jieguo_text != null) {
                    gezi_stutas_jieguo_text.setText(event.m_lParam4);
                }
                break;
            case 343:// 查询单个货道编号
                // Returning here has the same effect as break, because nothing follows the switch.
                if (gezi_dizhi_jieguo_text == null) {
                    return;
                }
                gezi_dizhi_jieguo_text.setText(String.valueOf(event.m_lParam1));
                break;
            case 340: // 故障查询结果通知
                // A positive m_lParam1 means the board reported a fault, and a fixed fault string
                // is shown. Zero or a negative value shows the board's m_lParam4 text instead.
                if (event.m_lParam1 > 0) {
                    //出货机查询到货格故障
                    if (null != search_error_text) {
                        search_error_text.setText(getString(R.string.background_slot_state_fault));
                    }
                    break;
                }
                if (null != search_error_text) {
                    search_error_text.setText(event.m_lParam4);
                }
                break;
            case 341: // 故障清除结果通知
                if (null != search_error_text) {
                    // The success string is shown whatever the event's parameters hold.
                    search_error_text.setText(getString(R.string.background_drive_tips_clean_fault_success ));
                }
                break;
            case 344:
                if (null != search_error_text) {
                    search_error_text.setText(event.m_lParam4);
                }
                break;
            case 433:
                // Only -1 shows the OutDialog, with m_lParam2 as its number and the value 10
                // passed to setShowTime. Every other value, including 1, shows the LoadingDialog
                // with 3 passed to setShowTime. For example, m_lParam1 = 0 and m_lParam2 = 7 show
                // a loading dialog titled 7 with the m_lParam4 text.
                if (event.m_lParam1 == -1) {
                    if (null != m_LoadingDialog){
                        m_LoadingDialog.cancel();
                    }
                    if (null == m_OutDialog){
                        // A new dialog gets its number and text through the constructor. A reused
                        // one gets new text here and its number in the next step.
                        m_OutDialog = new OutDialog(mContext, String.valueOf(event.m_lParam2),
                                event.m_lParam4);
                    } else {
                        m_OutDialog.setText(event.m_lParam4);
                    }
                    m_OutDialog.setNumber(String.valueOf(event.m_lParam2));
                    m_OutDialog.setShowTime(10);
                    m_OutDialog.show();
                } else {
                    // Both inner branches run the same steps, so m_lParam1 = 1 behaves like any
                    // other value except -1.
                    if (event.m_lParam1 == 1) {
                        if (null != m_OutDialog){
                            m_OutDialog.cancel();
                        }
                        if (null == m_LoadingDialog){
                            m_LoadingDialog = new LoadingDialog(mContext, event.m_lParam4, String.valueOf(event.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(event.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(event.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(3);
                        m_LoadingDialog.show();
                    } else {
                        if (null != m_OutDialog){
                            m_OutDialog.cancel();
                        }
                        if (null == m_LoadingDialog){
                            m_LoadingDialog = new LoadingDialog(mContext, event.m_lParam4, String.valueOf(event.m_lParam2));
                        } else {
                            m_LoadingDialog.setLoadText(event.m_lParam4);
                            m_LoadingDialog.setTitle(String.valueOf(event.m_lParam2));
                        }
                        m_LoadingDialog.setShowTime(3);
                        m_LoadingDialog.show();
                    }
                }
                break;
            /** 串口数据返回异常通知*/
            case 380:
                // m_lParam1 selects the message: 1 shows the event text, 2 the busy string, 3 the
                // receive-goods string. -10 closes the OutDialog and shows a toast. Other values
                // change nothing. Unlike the other cases, search_error_text is not null-checked
                // here.
                if (event.m_lParam1 == 1) {
                    search_error_text.setText(event.m_lParam4);
                } else if (event.m_lParam1 == 2) {
                    search_error_text.setText(R.string.background_notify_sys_busy);
                } else if (event.m_lParam1 == 3) {
                    search_error_text.setText(R.string.background_notify_receive_goods);
                } else if (event.m_lParam1 == -10) {
                    if (m_OutDialog != null) {
                        m_OutDialog.dismiss();
                    }
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport ));
                }
                break;
            /** 出货测试*/
            case 338:
                // m_lParam3 gives the test stage. 1 means testing, with 5 passed as the show time;
                // 3 means failure and 2 means success, each with 2. Any other value closes the
                // busy dialog. In every stage m_lParam1 is shown as the number.
                TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener CMD_TEST_SLOT m_lParam3: " + event.m_lParam3);
                if (event.m_lParam3 == 1) {
                    //正在返回结果
                    showBusyDialog(event.m_lParam1, 5
                            , getString(com.tallanor.bcomm.R.string.background_drive_slot_testing ));
                } else if (event.m_lParam3 == 3) {
                    //出货失败
                    showBusyDialog(event.m_lParam1, 2
                            , getString(com.tallanor.bcomm.R.string.background_notify_shipment_fail));
                } else if (event.m_lParam3 == 2) {
                    //出货成功
                    showBusyDialog(event.m_lParam1, 2
                            , getString(com.tallanor.bcomm.R.string.background_notify_shipment_success));
                } else {
                    cancelBusyDialog();
                }
                break;
            /** 灯光--成功通知*/
            case 430:
                // Confirms the light setting with a toast; no dialog is opened or closed.
                TcnUtilityUI.getToast(mContext, getString(com.tallanor.bcomm.R.string.background_light_set_success));
                break;
            case 431:
                // Events 431 and 432 are handled the same way: the busy dialog shows m_lParam2
                // with 1 passed as the show time.
                showBusyDialog(event.m_lParam2, 1
                        , getString(com.tallanor.bcomm.R.string.background_drive_setting));
                break;
            case 432:
                showBusyDialog(event.m_lParam2,1,
                        getString(com.tallanor.bcomm.R.string.background_drive_setting));
                break;
        }
    }

    /**
     * 显示繁忙弹窗
     *
     * @param showTime 弹窗显示时间
     */
    protected void showBusyDialog(int number, int showTime, String title) {
        // The dialog is built once. After that, each call overwrites its number, show time and
        // title before showing it, so a reused dialog never keeps the previous event's values.
        if (null == m_OutDialog) {
            m_OutDialog = new OutDialog(mContext, String.valueOf(number), title);
        }
        m_OutDialog.setNumber(String.valueOf(number));
        m_OutDialog.setShowTime(showTime);
        m_OutDialog.setTitle(title);
        m_OutDialog.show();
    }

    protected void cancelBusyDialog() {
        if (m_OutDialog != null) {
            // cancel keeps the instance, so the next showBusyDialog reuses it instead of building
            // a new one.
            m_OutDialog.cancel();
        }
    }
}

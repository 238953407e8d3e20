/*
 * A drive-board debug screen that shows a fault text, lists of status bits, three temperatures, a
 * time value and two on/off labels, and exports or imports drive parameters. Requests go out
 * through the TcnBoardIF singleton, and replies come back as VendEventInfo objects to the inner
 * VendListener, which is registered only between resume and pause. Replies for addresses 129, 133
 * and 134 are chained: each handler appends rows to the shared list and then queries the next
 * address. Export and import each run a worker thread that paces requests through mHandlers, and
 * each finishes when its list of outstanding addresses (addrList or addrInList) empties as replies
 * arrive.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.dialog.eximport.DriveExImport;
import com.tallanor.background.standard.dialog.eximport.DriveExImportingDialog;
import com.tallanor.background.standard.dialog.eximport.DriveExportingDialog;
import com.tallanor.background.standard.dialog.eximport.DriveImportingDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.model.StatusInfoBean;
import com.tallanor.bcomm.constant.TcnConstantCCH;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ProductDriverInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.Driver_Value;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A lazy fragment whose view is built in onCreateViewLazy; listener registration and delayed
 * queries follow onResumeLazy and onPauseLazy, and every button goes through the single onClick.
 */
public class DebugPizzaStateSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugPizzaStateSetFragment";
    /**
     * Captured once the view is created; the Data methods read strings from it, and the mHandlers
     * branches that touch dialogs or the board do nothing while it is still null.
     */
    private Context mContext;

    private Button btn_query;
    private Button btn_clear;
    private Button btn_all_query;

    private RecyclerView guangjian_recycler;
    private StatusInfoAdapter adapter;
    /**
     * Shows the reply for address 128, first divided by ten, in °C or °F depending on the
     * ENTempType setting.
     */
    private TextView jqn_temp;
    /**
     * Shows the reply for address 135, taken without scaling, in °C or °F.
     */
    private TextView kxs_temp;
    /**
     * Shows the reply for address 136, taken without scaling, in °C or °F.
     */
    private TextView kxx_temp;

    /**
     * Shows the raw reply for address 27 followed by "S".
     */
    private TextView hs_time;

    /**
     * Set from bit 0x40 of the address 129 value, except on the first such reply after each
     * resume.
     */
    private TextView qhk_gj;
    /**
     * Set from bit 0x80 of the address 129 value on every such reply.
     */
    private TextView khpt_gj;


    /**
     * Status line written by events 380, 1372 and 388, and emptied when the clear button is
     * pressed.
     */
    private TextView debug_status_text;
    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;
    private TextView debug_title_text6;
    private TextView debug_title_text7;
    private TextView debug_title_text8;
    private TextView debug_title_text9;
    private TextView debug_title_text10;
    private TextView debug_title_text11;

    /**
     * Set on each resume and cleared by the first event 389 reply for address 129, so that one
     * reply leaves qhk_gj unchanged.
     */
    private Boolean isFrist = false;

    /**
     * The rows behind the adapter; Data, Data2 and Data3 only append to it, so it is emptied on
     * resume and on the all-query button before a fresh chain fills it again.
     */
    private List<StatusInfoBean> list = new ArrayList<StatusInfoBean>();
    // drive import and export excel
    private TextView driveExportBtn;
    private TextView driveImportBtn;
    //drive import and export
    private DriveImportingDialog driveImportingDialog;//导入
    private DriveExportingDialog driveExportingDialog;//导出
    /**
     * Read by the export worker before each address and by the listener on each 389 reply; it is
     * cleared on completion, on interrupt, or when no storage path is found.
     */
    private boolean isDriveExporting = false;
    /**
     * Read by the import worker before each entry and by the listener on each 394 reply; the
     * import dialog sets it, and it is cleared on completion or interrupt.
     */
    private boolean isDriveImporting = false;
    /**
     * Export addresses still waiting for their 389 reply; it is filled before the worker starts,
     * and the file is written once it becomes empty.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList();
    /**
     * Import addresses still waiting for their 394 reply; it is filled from the parsed import
     * data, and the import counts as finished once it becomes empty.
     */
    private CopyOnWriteArrayList<Integer> addrInList = new CopyOnWriteArrayList();
    /**
     * The id of the last import or export button pressed; event 178 is handled only while it
     * equals the import button id, and it is reset to 0 after one such event.
     */
    private int ClickId = 0;
    /**
     * The same instance is passed to both registerListener and unregisterListener, so pause
     * removes exactly what resume added.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Carries only the delayed query batch, so removeCallbacksAndMessages(null) on pause drops
     * nothing else.
     */
    private final Handler mQueryHandler = new Handler();
    /**
     * Created on the first resume and reused afterwards; resume, pause and destroy are forwarded
     * to it, and it receives the import data for the proof comparison.
     */
    private DriveExImport driveExImport; //导入导出
    /**
     * Created by event 174 or 176; events 175 and 177 do nothing while it is still null.
     */
    protected UsbProgressDialog m_upProgress; //配置文件进度弹框

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        setContentView(R.layout.bstand_v2_fragment_status_inquiry);
        mContext = getContext();
        initView();
    }

    /**
     * Binds views, wires click handlers and the list adapter, shrinks text for non-Chinese
     * languages, and sends one status query at once.
     */
    private void initView() {

        driveImportBtn = findViewById(R.id.driveImportBtn);
        driveExportBtn = findViewById(R.id.driveExportBtn);
        driveImportBtn.setOnClickListener(this);
        driveExportBtn.setOnClickListener(this);
        // Makes the import/export row visible in this shared status layout.
        findViewById(R.id.driveImExportLayout).setVisibility(View.VISIBLE);

        btn_all_query = findViewById(R.id.btn_all_query);

        debug_title_text1 = findViewById(R.id.debug_title_text1);
        debug_title_text2 = findViewById(R.id.debug_title_text2);
        debug_title_text3 = findViewById(R.id.debug_title_text3);
        debug_title_text4 = findViewById(R.id.debug_title_text4);
        debug_title_text5 = findViewById(R.id.debug_title_text5);
        debug_title_text6 = findViewById(R.id.debug_title_text6);
        debug_title_text7 = findViewById(R.id.debug_title_text7);
        debug_title_text8 = findViewById(R.id.debug_title_text8);
        debug_title_text9 = findViewById(R.id.debug_title_text9);
        debug_title_text10 = findViewById(R.id.debug_title_text10);
        debug_title_text11 = findViewById(R.id.debug_title_text11);

        guangjian_recycler = findViewById(R.id.guangjian_recycler);
        debug_status_text = findViewById(R.id.debug_status_text);

        jqn_temp = findViewById(R.id.jqn_temp);
        kxs_temp = findViewById(R.id.kxs_temp);
        kxx_temp = findViewById(R.id.kxx_temp);
        hs_time = findViewById(R.id.hs_time);
        qhk_gj = findViewById(R.id.qhk_gj);
        khpt_gj = findViewById(R.id.khpt_gj);

        btn_query = findViewById(R.id.btn_query);
        btn_clear = findViewById(R.id.btn_clear);


        btn_query.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_all_query.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        guangjian_recycler.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so the Data methods change the list in place
        // and call notifyDataSetChanged instead of passing new data.
        adapter = new StatusInfoAdapter(getContext(), list);
        guangjian_recycler.setAdapter(adapter);
        guangjian_recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // For any background language other than "zh", the listed texts and buttons are resized as
        // a group, and three titles are set to size 24.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(debug_title_text2, debug_title_text4, debug_title_text5,
                    debug_title_text6, debug_title_text7, debug_title_text9, debug_title_text10,
                    debug_title_text11, debug_status_text, jqn_temp, kxs_temp, kxx_temp, hs_time,
                    qhk_gj, khpt_gj,driveImportBtn,driveExportBtn);
            setButtonListSize(btn_query, btn_clear, btn_all_query);
            debug_title_text1.setTextSize(24);
            debug_title_text3.setTextSize(24);
            debug_title_text8.setTextSize(24);
        }
        //请求查询状态
        TcnBoardIF.getInstance().reqQueryStatus(-1);
    }

    /**
     * Registers the listener before any query is scheduled, so the replies to the delayed batch
     * below reach this fragment.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        if (this.driveExImport == null) {
            this.driveExImport = new DriveExImport(getContext());
        }
        this.driveExImport.onResume();//导入导出

        // The next 389 reply for address 129 will skip its qhk_gj update.
        isFrist = true;
        // Empties the rows so the 129 chain started by the batch rebuilds them from nothing.
        list.clear();
        Handler handler = mQueryHandler;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // 开始执行
                TcnBoardIF.getInstance().reqQueryParameters(-1, 134);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 128);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 27);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 135);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 136);

                // Address 129 is queried last; its reply queries 133, and the 133 reply queries
                // 134, so rows are appended in the order Data, Data2, Data3.
                TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
            }
        };
        // The queries go out 5000 ms after resume, through a Handler bound to the thread that
        // created the fragment. Pause cancels any that have not gone out yet.
        handler.postDelayed(run, 5000);//延时5s执行
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Done before the handler is cleared, so a reply arriving during pause is not delivered to
        // this fragment.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        // Cancels the delayed batch if pause comes within 5000 ms of resume.
        mQueryHandler.removeCallbacksAndMessages(null);
        this.driveExImport.onPause();//导入导出
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        this.driveExImport.onDestroy();//导入导出
    }

    /**
     * Dispatches on the view id; the query, clear and all-query buttons only send requests, and
     * their results arrive later through VendListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_query) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
        } else if (v.getId() == R.id.btn_clear) {
            // Empties the old text at once; event 388 later writes the outcome of the clear.
            debug_status_text.setText("");
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        } else if (v.getId() == R.id.btn_all_query) {
            // Empties the rows before re-querying 129, so the chain that follows replaces the old
            // rows instead of adding to them.
            list.clear();
            TcnBoardIF.getInstance().reqQueryParameters(-1, 129);
        } else if (v.getId() == R.id.driveImportBtn) {//驱动参数导入
            // Recorded so that the event 178 reply to readUsbConfigDriverInfo is handled as an
            // import.
            ClickId = R.id.driveImportBtn;
            // With external storage mounted but no mount path list on the board interface, a toast
            // is shown and nothing is read.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && TcnBoardIF.getInstance().m_strMountedPathList == null) {//无挂载点
                TcnUtilityUI.getToast(getContext(), getString(R.string.coffee_slot_no_have_sd_path));//没有可用存储目录
                return;
            }
            TcnBoardIF.getInstance().readUsbConfigDriverInfo();//读取配置文件
        } else if (v.getId() == R.id.driveExportBtn) {//驱动参数导出
            // Export needs no file to read, so it starts at once.
            ClickId = R.id.driveExportBtn;
            startExportDrive();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1101);
    }

    @Override
    protected int setMenuID() {
        // The fixed menu id this screen reports to the base class.
        return 1301;
    }

    /**
     * Handles every board event while registered, switching on m_iEventID and reading m_lParam1,
     * m_lParam2 and m_lParam4 in a different way for each event.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Logged before the null check; string concatenation prints "null" for a null event,
            // so this line cannot throw.
            TcnBoardIF.getInstance().LoggerError(TAG, "cEventInfo ： " + cEventInfo);
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // m_lParam1 0 shows a loading indicator with the lift-action text, 1 hides it, and
                // -10 hides it and toasts the check-serial-port message.
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading(getString(R.string.background_lift_action), 5);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 380:
                    // A nonzero m_lParam2 shows the text in m_lParam4 and skips the result codes
                    // below.
                    if (cEventInfo.m_lParam2 != 0) {
                        debug_status_text.setText(cEventInfo.m_lParam4);
                    } else {
                        // With m_lParam2 zero, m_lParam1 picks the text: 2 is busy, 3 is receiving
                        // goods, -10 is a toast, and 1 or any code not listed shows the
                        // normal-code text.
                        if (1 == cEventInfo.m_lParam1) {
                            if (cEventInfo.m_lParam2 != 0) {
                                debug_status_text.setText(String.valueOf(cEventInfo.m_lParam2));
                            } else {
                                debug_status_text.setText(getString(R.string.background_drive_errcode_normal));

                            }
                        } else if (2 == cEventInfo.m_lParam1) {
                            debug_status_text.setText(com.tallanor.bcomm.R.string.background_notify_sys_busy);
                        } else if (3 == cEventInfo.m_lParam1) {
                            debug_status_text.setText(com.tallanor.bcomm.R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        } else {
                            debug_status_text.setText(getString(R.string.background_drive_errcode_normal));
                        }
                    }
                    break;
                // Follows the same 129 → 133 → 134 chain as event 389, except that the 129 value
                // is read from the m_lParam4 string, not from m_lParam2.
                case 399:
                    if (cEventInfo.m_lParam1 == 129) {
                        // Data parses this string with Integer.valueOf, so it must be a decimal
                        // integer; any other text throws NumberFormatException.
                        Data(cEventInfo.m_lParam4);
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 133);
                    }
                    if (cEventInfo.m_lParam1 == 133) {
                        Data2(String.valueOf(cEventInfo.m_lParam2));
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 134);
                    }
                    if (cEventInfo.m_lParam1 == 134) {
                        Data3(String.valueOf(cEventInfo.m_lParam2));
                    }
                    break;
                case 1370:
                    // Toasts the version label followed by m_lParam4.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                    break;
                case 1372:
                    // Only a non-empty m_lParam4 replaces the status line; an empty or null one
                    // leaves the previous text.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        debug_status_text.setText(cEventInfo.m_lParam4);
                    }
                    break;
                // Codes other than 1, 2, 3 and -10 change nothing, which leaves the line empty
                // from the clear button.
                case 388://故障清除返回
                    if (1 == cEventInfo.m_lParam1) {//清除成功
                        debug_status_text.setText(getString(R.string.background_drive_tips_clean_fault_success));
                    } else if (2 == cEventInfo.m_lParam1) {//系统忙
                        debug_status_text.setText(R.string.background_notify_sys_busy);
                    } else if (3 == cEventInfo.m_lParam1) {//取货中
                        debug_status_text.setText(R.string.background_notify_receive_goods);
                    } else if (-10 == cEventInfo.m_lParam1) {//串口错误
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                // The reply for one parameter: m_lParam1 is the address and m_lParam2 its value;
                // the address checks below are separate ifs, and the export bookkeeping at the end
                // runs for every 389 reply.
                case 389:
                    if (cEventInfo.m_lParam1 == 129) {
                        if (isFrist) {
                            isFrist = false;
                        } else {
                            if (null != qhk_gj) {
                                // For example, m_lParam2 = 192 (0xC0) sets both bits, so qhk_gj
                                // and khpt_gj both get hint146, while 64 sets only the qhk_gj bit.
                                if ((cEventInfo.m_lParam2 & 0x40) != 0) {
                                    qhk_gj.setText(mContext.getString(R.string.bstand_over_debug_hint146));
                                } else {
                                    qhk_gj.setText(mContext.getString(R.string.bstand_over_debug_hint147));
                                }
                            }
                        }

                        if (null != khpt_gj) {
                            if ((cEventInfo.m_lParam2 & 0x80) != 0) {
                                khpt_gj.setText(mContext.getString(R.string.bstand_over_debug_hint146));
                            } else {
                                khpt_gj.setText(mContext.getString(R.string.bstand_over_debug_hint147));
                            }
                        }

                        // The int is turned back into a decimal string because Data takes the
                        // string form also used by event 399.
                        Data(String.valueOf(cEventInfo.m_lParam2));
                        // The next step of the chain; the reply for 133 lands in the branch below.
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 133);

                    }


                    if (cEventInfo.m_lParam1 == 133) {
                        Data2(String.valueOf(cEventInfo.m_lParam2));
                        // The last step of the chain; the 134 reply appends the Data3 rows.
                        TcnBoardIF.getInstance().reqQueryParameters(-1, 134);
                    }

                    if (cEventInfo.m_lParam1 == 134) {
                        Data3(String.valueOf(cEventInfo.m_lParam2));
                    }

                    if (cEventInfo.m_lParam1 == 128) {
                        // The division is integer division done before BigDecimal is made, so
                        // tenths are dropped: 235 becomes 23, which shows as "23.0℃" or, as 23 ×
                        // 1.8 + 32 = 73.4, as "73.40℉".
                        BigDecimal param_tem = new BigDecimal(cEventInfo.m_lParam2 / 10);

                        if (null != jqn_temp) {
                            // The range is checked on the divided value: a raw 1000 gives 100 and
                            // shows dashes, while a raw 999 gives 99 and is shown.
                            if (param_tem.floatValue() < -60 || param_tem.floatValue() >= 100) {
                                // ENTempType 0, which is also the default, means Celsius; any
                                // other stored value means Fahrenheit.
                                if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0) == 0) {
                                    jqn_temp.setText("--℃");//摄氏度
                                }else{
                                    jqn_temp.setText("--℉");//华氏度
                                }
                            } else {
                                // The Fahrenheit value is always computed but used only when the
                                // setting is not 0; it is shown at scale 2, while Celsius is shown
                                // at scale 1.
                                BigDecimal ENTempYstemp = param_tem.multiply(new BigDecimal("1.8")).add(new BigDecimal(32));
                                String mType_pub1 = param_tem.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                                if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0) == 0) {
                                    jqn_temp.setText(mType_pub1 + "℃");//摄氏度
                                }else{
                                    jqn_temp.setText(ENTempYstemp.setScale(2,BigDecimal.ROUND_HALF_UP).toString() + "℉");//华氏度
                                }
                            }
                        }
                    }

                    if (cEventInfo.m_lParam1 == 27) {
                        if (null != hs_time) {
                            // The raw value is shown without scaling, so 30 shows as "30S".
                            hs_time.setText(cEventInfo.m_lParam2 + "S");
                        }
                    }

                    if (cEventInfo.m_lParam1 == 135 && null != kxs_temp) {
                        // Unlike address 128, there is no division by ten: 180 shows as "180.0℃"
                        // or, as 180 × 1.8 + 32 = 356, as "356.00℉".
                        BigDecimal param_tem = new BigDecimal(cEventInfo.m_lParam2);
                        BigDecimal ENTempYstemp = param_tem.multiply(new BigDecimal("1.8")).add(new BigDecimal(32));
                        String mType_pub1 = param_tem.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0) == 0) {
                            kxs_temp.setText(mType_pub1 + "℃");//摄氏度
                        }else{
                            kxs_temp.setText(ENTempYstemp.setScale(2,BigDecimal.ROUND_HALF_UP).toString() + "℉");//华氏度
                        }
                    }

                    if (cEventInfo.m_lParam1 == 136 && null != kxx_temp) {
                        // Converted the same way as address 135, with the raw value taken as
                        // degrees Celsius.
                        BigDecimal param_tem = new BigDecimal(cEventInfo.m_lParam2);
                        BigDecimal ENTempYstemp = param_tem.multiply(new BigDecimal("1.8")).add(new BigDecimal(32));
                        String mType_pub1 = param_tem.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0) == 0) {
                            kxx_temp.setText(mType_pub1 + "℃");//摄氏度
                        }else{
                            kxx_temp.setText(ENTempYstemp.setScale(2,BigDecimal.ROUND_HALF_UP).toString() + "℉");//华氏度
                        }
                    }
                    // While exporting, each 389 reply stores its value in every driverQuery entry
                    // with the same address; the worker adds the entry before it sends the query,
                    // so the entry already exists when the reply arrives.
                    if (isDriveExporting) {//drive query for export，驱动参数录出
                        TcnLog.getInstance().LoggerInfo("ComponentApp", "DebugPizzaStateSetFragment", "on Receive CMD_QUERY_PARAMETERS", cEventInfo.toString());
                        for (Driver_Value driver : driverQuery) {
                            if (driver.getAddr() == cEventInfo.m_lParam1) {
                                driver.setValue(cEventInfo.m_lParam2 + "");
                            }
                        }
                        // The address is crossed off before the emptiness check, so the reply for
                        // the last outstanding address is the one that triggers the file write.
                        removeAddrList(cEventInfo.m_lParam1);
                        driveExportingDialog.replaceLastContent(getString(R.string.bstand_driver_param_exported_hint, cEventInfo.m_lParam1 + ""));
                        if (addrList.isEmpty()) {
                            String sdPath = Utils.getExternalStorageDirectory();
                            // With no external storage path, the export is abandoned without
                            // writing and the dialog is closed.
                            if (sdPath == null) {
                                isDriveExporting = false;
                                dismissDriveExportingDialog();
                                return;
                            }
                            FileUtils.createOrExistsDir(sdPath);
                            // Creates the workbook at the USB config driver-info path with the
                            // header columns addr, title and value; getRecordData produces rows in
                            // that same column order.
                            ExcelUtils.initExcel(sdPath + "/" + TcnConstant.USB_CONFIG_DRIVER_INFO_FILE, new String[]{"addr", "title", "value"}, getContext(), getString(R.string.bstand_driver_params_execl));
                            String filePathOut = sdPath + "/" + TcnConstant.USB_CONFIG_DRIVER_INFO_FILE;
                            String fileName = getString(R.string.bstand_driver_params_execl_out_success);
                            ArrayList<ArrayList<String>> providers = getRecordData(driverQuery);
                            ExcelUtils.writeObjListToExcel(providers, filePathOut, fileName);
                            TcnUtilityUI.getToast(getContext(), fileName);
                            // Sets the same dialog status value that the interrupt path uses
                            // before dismissing.
                            driveExportingDialog.setStatus(2);
                            isDriveExporting = false;
                            dismissDriveExportingDialog();
                        }
                    }
                    break;
                case 178://驱动参数导入
                    if(ClickId == R.id.driveImportBtn){//导入
                        // Only code 1004 is handled: m_lParam2 1 carries the parsed config as a
                        // JSON list in m_lParam4, and 2 means no config file was found.
                        if(cEventInfo.m_lParam1 == 1004){//全部驱动参数执行
                            if(cEventInfo.m_lParam2 == 1){//驱动参数查询完成
                                if(null != m_upProgress){
                                    m_upProgress.dismiss();
                                }
                                startImportDrive(cEventInfo.m_lParam4);
                            }else if(cEventInfo.m_lParam2 == 2){//不存在config文件
                                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_driver_params_execl_hint8));
                            }
                        }
                        // Reset after any 178 event while an import is pending, so later 178
                        // events are ignored until the import button is pressed again.
                        ClickId = 0;
                    }
                    break;
                case 394://驱动参数导入升级状态
                    // Outside an import, each 394 hides the loading indicator; during an import
                    // the indicator is left alone, but -10 still toasts the serial-port message.
                    if (cEventInfo.m_lParam1 == -10){//串口错误
                        if(!isDriveImporting){
                            hideLoading();
                        }
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }else{
                        if(!isDriveImporting){
                            hideLoading();
                        }
                    }
                    //for drive import
                    if (isDriveImporting) {
                        // m_lParam1 is treated as the address just written; once every address
                        // from the import data has answered, the dialog shows the finished text.
                        removeAddrInList(cEventInfo.m_lParam1);
                        driveImportingDialog.replaceLastContent(getString(R.string.bstand_driver_param_imported_hint, cEventInfo.m_lParam1 + ""));
                        if (addrInList.isEmpty()) {
                            driveImportingDialog.newContent(getString(R.string.bstand_driver_param_import_finished));
                            driveImportingDialog.setStatus(2);
                            isDriveImporting = false;
                        }
                    }
                    break;
                case 174:
                    // Creates the progress dialog on first use; isCilck(false) is set before
                    // showing with hint1 and hint2.
                    if(m_upProgress == null){
                        m_upProgress = new UsbProgressDialog(getContext());//导入滴或进度框
                    }
                    m_upProgress.isCilck(false);
                    m_upProgress.show(getContext().getString(R.string.bstand_driver_params_execl_hint1), getContext().getString(R.string.bstand_driver_params_execl_hint2));
                    break;
                case 175:
                    if(m_upProgress == null){break;}
                    // m_lParam1 1 shows hint3 with isCilck(false); any other value shows hint4
                    // with isCilck(true).
                    if(cEventInfo.m_lParam1 == 1){
                        m_upProgress.isCilck(false);
                        m_upProgress.show(getContext().getString(R.string.bstand_driver_params_execl_hint1), getContext().getString(R.string.bstand_driver_params_execl_hint3));
                    }else{
                        m_upProgress.isCilck(true);
                        m_upProgress.show(getContext().getString(R.string.bstand_driver_params_execl_hint1), getContext().getString(R.string.bstand_driver_params_execl_hint4));
                    }
                    break;
                case 176:
                    if(m_upProgress == null){
                        m_upProgress = new UsbProgressDialog(getContext());//导入滴或进度框
                    }
                    m_upProgress.isCilck(false);
                    // The number in m_lParam1 is appended to hint6 as shown text.
                    m_upProgress.show(getContext().getString(R.string.bstand_driver_params_execl_hint5), getContext().getString(R.string.bstand_driver_params_execl_hint6)+cEventInfo.m_lParam1);
                    break;
                case 177:
                    if(m_upProgress == null){break;}
                    m_upProgress.isCilck(false);
                    m_upProgress.show(getContext().getString(R.string.bstand_driver_params_execl_hint5), getContext().getString(R.string.bstand_driver_params_execl_hint7));
                    break;
            }
        }
    }

    /**
     * Decodes the 16 low bits (1 through 32768) into 16 rows in a fixed order, one title per bit;
     * a set bit gives "no" and a clear bit gives "off". For value "5", bits 1 and 4 are set, so
     * rows 1 and 3 read "no"; bits above 32768 are ignored.
     */
    private void Data(String value) {
        if ((Integer.valueOf(value) & 1) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint133), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 2) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint134), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 4) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug_hint135), mContext.getString(R.string.off)));
        }

        if ((Integer.valueOf(value) & 8) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title1), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title1), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 16) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title2), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title2), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 32) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title3), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title3), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 64) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title4), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title4), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 128) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title5), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title5), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 256) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title6), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title6), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 512) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title7), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title7), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 1024) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title8), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title8), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 2048) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title9), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title9), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 4096) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title10), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title10), mContext.getString(R.string.off)));
        }
        // this bit is reported inverted
        if ((Integer.valueOf(value) & 8192) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title11), mContext.getString(R.string.off)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title11), mContext.getString(R.string.no)));
        }

        if ((Integer.valueOf(value) & 16384) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title12), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title12), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 32768) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title13), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_pizza_status_title13), mContext.getString(R.string.off)));
        }

        // One refresh after all 16 rows are added, so the list redraws once per reply.
        adapter.notifyDataSetChanged();

    }

    /**
     * Decodes bits 1 through 512 into 10 rows that follow the Data rows. For "3", the first two
     * rows read "no" and the rest "off".
     */
    private void Data2(String value) {
        if ((Integer.valueOf(value) & 1) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint148), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint148), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 2) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint149), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint149), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 4) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint150), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint150), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 8) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint151), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint151), mContext.getString(R.string.off)));
        }

        if ((Integer.valueOf(value) & 16) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint164), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint164), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 32) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint165), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint165), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 64) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint166), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint166), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 128) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint167), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint167), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 256) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint168), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint168), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 512) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint169), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint169), mContext.getString(R.string.off)));
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Decodes bits 1 through 2048 into 12 rows that follow the Data2 rows. For "2048", only the
     * last row reads "no".
     */
    private void Data3(String value) {
        if ((Integer.valueOf(value) & 1) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint152), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint152), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 2) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint153), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint153), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 4) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint154), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint154), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 8) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint155), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint155), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 16) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint156), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint156), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 32) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint157), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint157), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 64) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint158), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint158), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 128) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint159), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint159), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 256) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint160), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint160), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 512) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint161), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint161), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 1024) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint162), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint162), mContext.getString(R.string.off)));
        }
        if ((Integer.valueOf(value) & 2048) != 0) {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint163), mContext.getString(R.string.no)));
        } else {
            list.add(new StatusInfoBean(mContext.getString(R.string.bstand_over_debug1_hint163), mContext.getString(R.string.off)));
        }
        adapter.notifyDataSetChanged();

    }

    // =============================Driver import and export start =================================

    //驱动参数导出
    private void startExportDrive() {
        // Set before the worker starts, because the worker stops at its first entry if the flag is
        // clear.
        isDriveExporting = true;//是否正在执行导出标识
        showDriveExportingDialog();
        // Results and outstanding addresses from any earlier export are dropped, so the file holds
        // only this run's values.
        driverQuery.clear();
        addrList.clear();
        // Each entry has the form "address~title"; the text before "~", trimmed, must parse as an
        // int, and only addresses below 128 are tracked. Entries without "~" are skipped both here
        // and in the worker.
        for (String cCode : TcnConstantCCH.PARAMS_QUERY_STAND_PIZZA) {//披萨机驱动参数
            if (cCode.contains("~")) {
                int dCode = Integer.parseInt(cCode.substring(0, cCode.indexOf("~")).trim());
                if (dCode < 128) {
                    addrList.add(dCode);
                }
            }
        }
        // The worker walks the same list in the same order: a progress line, a 1000 ms wait, a new
        // Driver_Value added to driverQuery, the query message, then a 200 ms wait, so each
        // address takes about 1.2 s.
        Thread exportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String code : TcnConstantCCH.PARAMS_QUERY_STAND_PIZZA) {//披萨机驱动参数
                    if (code.contains("~")) {
                        // Checked before each entry; once the flag is cleared, queued progress and
                        // query messages are removed and the thread ends.
                        if (isDriveExporting) {
                            int index = code.indexOf("~");
                            int dCode = Integer.parseInt(code.substring(0, index).trim());//取分割线~之前的字符串
                            if (dCode < 128) {//驱动板地址是从0-127
                                Message msgQuery = Message.obtain();
                                msgQuery.arg1 = dCode;
                                msgQuery.what = 3;
                                // Dialog and board work go through mHandlers, so they run on the
                                // Looper of the thread that constructed the fragment, not on this
                                // worker.
                                mHandlers.sendMessage(msgQuery);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Driver_Value driver_value = new Driver_Value();
                                driver_value.setAddr(dCode);
                                // The title is the text after "~", trimmed, and becomes the title
                                // column in the exported file.
                                driver_value.setTitle(code.substring(index + 1).trim());//取分割线~之后的字符串（含分割线后空格，所以需要trim()）
                                driverQuery.add(driver_value);
                                TcnLog.getInstance().LoggerInfo("ComponentApp", "DebugPizzaStateSetFragment", "driverQuery", driver_value.toString());
                                Message msg = Message.obtain();
                                msg.obj = driver_value;
                                msg.what = 4;
                                mHandlers.sendMessage(msg);
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        } else {
                            mHandlers.removeMessages(3);
                            mHandlers.removeMessages(4);
                            return;
                        }
                    }
                }
            }
        });
        exportThread.start();
    }

    /**
     * what 1 and 3 add progress lines to the import and export dialogs, what 2 writes a parameter
     * using arg1 and the String in obj, and what 4 queries the address of the Driver_Value in obj.
     * Returning false lets the Handler also run its own handleMessage.
     */
    private Handler mHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                TcnBoardIF.getInstance().reqQueryParameters(-1, 129);//查询驱动参数
            } else if (msg.what == 1) {//导入进度
                if (null != mContext) {
                    driveImportingDialog.newContent(getString(R.string.bstand_driver_param_importing_hint, msg.arg1));
                }
            } else if (msg.what == 2) {
                if (null != mContext) {
                    TcnBoardIF.getInstance().reqSetParameters(-1, msg.arg1, (String) msg.obj);//导入驱动参数
                }
            } else if (msg.what == 3) {//导出进度
                if (null != mContext) {
                    driveExportingDialog.newContent(getString(R.string.bstand_driver_param_exporting_hint, msg.arg1));
                }
            } else if (msg.what == 4) {
                Driver_Value driver_value = (Driver_Value) msg.obj;
                TcnBoardIF.getInstance().reqQueryParameters(-1, driver_value.getAddr());//查询驱动参数
            }
            return false;
        }
    });
    /**
     * A CopyOnWriteArrayList, so the export worker can add entries while the listener iterates;
     * each iteration sees a snapshot taken when it starts.
     */
    List<Driver_Value> driverQuery = new CopyOnWriteArrayList<>();

    //驱动进度 drive exporting dialog
    private void showDriveExportingDialog() {
        // Without a context no dialog is made; otherwise any earlier dialog is dismissed first, so
        // only one export dialog exists.
        if (getContext() == null) {
            return;
        }
        isDriveExporting = true;
        dismissDriveExportingDialog();
        driveExportingDialog = new DriveExportingDialog(getContext());//驱动参数导出框
        // The dialog is not cancelable; the close and negative buttons both stop the export, and
        // the positive button does nothing.
        driveExportingDialog.cancelable(false);
        driveExportingDialog.setCloseListener(new DriveExImportingDialog.OnDialogCloseListener() {
            @Override
            public void onCloseClicked(View view) {
                exportDriveInterrupted();
            }
        });
        driveExportingDialog.setListener(new DriveExImportingDialog.OnDialogListener() {
            @Override
            public void onPositiveClicked(View view) {
            }

            @Override
            public void onNegativeClicked(View view) {
                exportDriveInterrupted();
            }
        });
        driveExportingDialog.show();
    }

    //取消弹窗 dismiss drive exporting dialog
    private void dismissDriveExportingDialog() {
        // The reference is nulled after dismissing, so repeated calls do nothing.
        if (driveExportingDialog != null) {
            driveExportingDialog.dismiss();
            driveExportingDialog = null;
        }
    }

    //停止导出 interrupt exporting drive
    private void exportDriveInterrupted() {
        // Acts only while some address is still outstanding: clearing the flag makes the worker
        // exit at its next entry and stops the listener's bookkeeping, and removing what 3 and 4
        // drops messages already queued.
        if (!addrList.isEmpty()) {
            isDriveExporting = false;
            mHandlers.removeMessages(3);
            mHandlers.removeMessages(4);
            addrList.clear();
            driveExportingDialog.setStatus(2);
            dismissDriveExportingDialog();
            TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_drive_param_export_interrupted));
        }

    }

    //导入 import === start
    //显示驱动导入弹框
    private void showDriveImportingDialog() {
        // Sets isDriveImporting, so it must run before the import worker starts or the worker
        // would stop at its first entry.
        if (getContext() == null) {
            return;
        }
        isDriveImporting = true;
        dismissDriveImportingDialog();
        driveImportingDialog = new DriveImportingDialog(getContext());//驱动参数导入框
        driveImportingDialog.cancelable(false);
        driveImportingDialog.setCloseListener(new DriveExImportingDialog.OnDialogCloseListener() {
            @Override
            public void onCloseClicked(View view) {
                importDriveInterrupted();
            }
        });
        driveImportingDialog.setListener(new DriveExImportingDialog.OnDialogListener() {
            @Override
            public void onPositiveClicked(View view) {
                // The positive button starts driveExImport's proof comparison on the data given to
                // it in startImportDrive.
                driveExImport.startDriveImportProof();//开始对比
            }

            @Override
            public void onNegativeClicked(View view) {
                importDriveInterrupted();//停止导入
            }
        });
        driveImportingDialog.show();
    }

    //取消驱动参数导入弹框
    private void dismissDriveImportingDialog() {
        // The reference is nulled after dismissing, so repeated calls do nothing.
        if (driveImportingDialog != null) {
            driveImportingDialog.dismiss();
            driveImportingDialog = null;
        }
    }

    //给驱动导入模块配置导入的数据、开始导入
    private void startImportDrive(String param4) {
        Gson gson = new Gson();
        // m_lParam4 must be a JSON array of ProductDriverInfo; each getAddr result is then parsed
        // as an integer to fill addrInList.
        List<ProductDriverInfo> importData = gson.fromJson(param4,new TypeToken<List<ProductDriverInfo>>() {}.getType());
        addrInList.clear();
        for (ProductDriverInfo info : importData){//初始化驱动地址
            addrInList.add(Integer.valueOf(info.getAddr()));
        }
        // The dialog is shown before the worker starts, because showing it sets the flag the
        // worker checks for each entry.
        driveExImport.setDriveImportData(importData);
        showDriveImportingDialog();
        execl_Improt_setParam(importData);//执行导入
    }

    //停止导入
    private void importDriveInterrupted() {
        // Acts only while writes are still unconfirmed: the worker stops at its next entry, and
        // queued progress and write messages are removed.
        if (!addrInList.isEmpty()) {
            isDriveImporting = false;
            mHandlers.removeMessages(1);
            mHandlers.removeMessages(2);
            addrInList.clear();
            driveImportingDialog.setStatus(2);
            dismissDriveImportingDialog();
            TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_drive_param_interrupted));
        }
    }

    // =============================导入end =================================
    private static ArrayList<ArrayList<String>> recordList;

    //获取要导出excel的数据
    private static ArrayList<ArrayList<String>> getRecordData(List<Driver_Value> driverList) {
        // Builds one row per Driver_Value as address, title and value, in the column order of the
        // headers given to initExcel.
        String addr = "";
        String title = "";
        String value = "";
        // A new static list is made on each call, replacing the one from any earlier export.
        recordList = new ArrayList<>();
        for (int j = 0; j < driverList.size(); j++) {
            Driver_Value rd = driverList.get(j);
            ArrayList<String> beanList = new ArrayList<String>();
            addr = "" + rd.getAddr();
            beanList.add(addr);
            title = rd.getTitle();
            beanList.add(title);
            value = rd.getValue();
            beanList.add(value);
            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * Writes the entries in order on a worker thread: a progress message, a 1000 ms wait, the
     * write message carrying the address and value, then a 200 ms wait, checking isDriveImporting
     * before each entry.
     */
    private void execl_Improt_setParam(List<ProductDriverInfo> dataLists) {
        Thread execlImportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (ProductDriverInfo dataList : dataLists) {
                    if (isDriveImporting) {
                        // getAddr must hold a decimal integer, as in startImportDrive, or
                        // Integer.valueOf throws on the worker thread.
                        int dCode = Integer.valueOf(dataList.getAddr());
                        Message msg = Message.obtain();
                        msg.arg1 = dCode;
                        msg.what = 1;
                        mHandlers.sendMessage(msg);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg1 = Message.obtain();
                        msg1.arg1 = dCode;
                        msg1.obj = dataList.getValue();
                        msg1.what = 2;
                        mHandlers.sendMessage(msg1);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mHandlers.removeMessages(1);
                        mHandlers.removeMessages(2);
                        return;
                    }
                }
            }
        });
        execlImportThread.start();
    }

    /**
     * Crosses off the address of a 389 reply; the listener checks for an empty list right after
     * this returns.
     */
    private void removeAddrList(int port){
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == port){
                addrList.remove(i);
            }
        }
    }
    /**
     * Crosses off the address of a 394 reply during import; the listener checks for an empty list
     * right after this returns.
     */
    private void removeAddrInList(int port) {
        for (int i = 0; i < addrInList.size(); i++) {
            if (addrInList.get(i) == port) {
                addrInList.remove(i);
            }
        }
    }
}

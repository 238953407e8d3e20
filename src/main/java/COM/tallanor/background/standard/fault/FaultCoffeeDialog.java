/*
 * A fault-inquiry dialog that lists recorded faults read from a JSON file on storage, newest
 * first. On show it registers a board event listener, binds the shared abnormalRecords list to
 * FaultsCoffeeAdapter, loads the file, and asks the board for its status. When records exist, it
 * fetches solutions over HTTP. The reply is handed to the main thread through mHandle, and each
 * record without a solution URL gets its matching fault-code info and a built URL. The clear
 * button asks the board to clear faults, deletes the file, queues slots on certain board types,
 * raises a shared flag and closes the dialog.
 */
package com.tallanor.background.standard.fault;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.fault.FaultsCoffeeAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.Solution;
import com.tallanor.tools.http.HttpToolsUtil;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * 故障查询弹窗
 */
public class FaultCoffeeDialog extends Dialog {

    private static final String TAG = "FaultCoffeeDialog";
    private Button btn_upload_log;
    private Context mContext;

    private TextView no_data;
    private RecyclerView recyclerView;
    private TextView tvTilte;
    private ImageView close_image;

    /**
     * cabinetMax is only stored; no view exists until onCreate runs.
     */
    public FaultCoffeeDialog(Context context, int cabinetMax) {
        super(context);
        this.cabinetCount = cabinetMax;
        mContext = context;
    }

    /**
     * tvTilte is assigned in onCreate, so this works only after the dialog has been created, for
     * example after show.
     */
    public FaultCoffeeDialog title(String title) {
        tvTilte.setText(title);
        return this;
    }

    /**
     * Sets up the window at four fifths of the screen width. A 1000-pixel screen gives 800 pixels.
     * The dialog is not cancelable, so it closes only through close_image, the clear button or
     * dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bstand_fragment_coffee_fault_inquiry);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        params.width = (int) (screenWidth * 4.0 / 5.0);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_rect_port_spinner);
        setCancelable(false);
        tvTilte = findViewById(R.id.tvTilte);
        recyclerView = findViewById(R.id.rvFaults);
        no_data = findViewById(R.id.no_data);
        close_image = findViewById(R.id.close_image);
        btn_upload_log = findViewById(R.id.btn_upload_log);
        btn_upload_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear request goes to the board first; the local file, list and queue are
                // then reset in onFaultClear.
                TcnBoardIF.getInstance().reqClearAllFaults();
                onFaultClear();
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaultCoffeeDialog.this.dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The listener receives the board's answers to the status query and clear requests sent
        // from this dialog.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // The adapter wraps the same abnormalRecords instance that later loads clear and refill in
        // place, so notifyDataSetChanged is enough to refresh the list.
        faultsAdapter = new FaultsCoffeeAdapter(abnormalRecords, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(faultsAdapter);
        getFaultsData();
    }


    private void getFaultsData() {
        getFaultsDataFromFile();
        // The file is read first; the status query with -1 is sent afterwards, whatever the file
        // held.
        TcnBoardIF.getInstance().reqQueryStatus(-1);
    }

    private void getFaultsDataFromFile() {
        String abnormaRecordJson = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordErrorNew.txt");
        // A missing or empty file hides the list and the clear button and shows no_data. A file
        // whose list parses empty instead keeps the list and button visible and hides no_data.
        if (!TextUtils.isEmpty(abnormaRecordJson)) {
            try {
                // A malformed file throws before clear(), so the catch empties the list instead.
                ArrayList<AbnormaRecord> list = new Gson().fromJson(abnormaRecordJson, new TypeToken<ArrayList<AbnormaRecord>>() {
                }.getType());
                abnormalRecords.clear();
                abnormalRecords.addAll(list);
            } catch (Exception e) {
                // Any parse failure, including a null list from Gson reaching addAll, ends here
                // with an empty list.
                abnormalRecords.clear();
                faultsAdapter.notifyDataSetChanged();
            }
            // The null check never fails, since the field is initialised at declaration and never
            // reassigned.
            if (abnormalRecords != null && abnormalRecords.size() > 0) {
                //将本地数据按照报错时间从大到小排序
                Collections.sort(abnormalRecords, new Comparator<AbnormaRecord>() {
                    @Override
                    public int compare(AbnormaRecord record, AbnormaRecord otherRecord) {
                        // Arguments are swapped to sort in descending order: times 100, 300 and
                        // 200 become 300, 200, 100.
                        return Long.compare(otherRecord.getTime(), record.getTime());
                    }
                });
                faultsAdapter.notifyDataSetChanged();
                //有数据的时候查询驱动的当前状态
                ToastUtils.show(getStringSkin(R.string.background_ice_query_status));
                TcnBoardIF.getInstance().sendMsgToUI(190, 5556
                        , 1, -1, null, null, null, null, null);
                // Solutions are requested only when at least one record is shown.
                requestFaultSolution();
            } else {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (no_data != null) {
                    no_data.setVisibility(View.GONE);
                }
                if (btn_upload_log != null) {
                    btn_upload_log.setVisibility(View.VISIBLE);
                }

                ToastUtils.show(getStringSkin(R.string.background_drive_tips_no_fault));
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (no_data != null) {
                no_data.setVisibility(View.VISIBLE);
            }
            if (btn_upload_log != null) {
                btn_upload_log.setVisibility(View.GONE);
            }
            ToastUtils.show(getStringSkin(R.string.background_drive_tips_no_fault));
        }
    }

    FaultsCoffeeAdapter faultsAdapter;
    ArrayList<AbnormaRecord> abnormalRecords = new ArrayList<>();
    static final int WHAT_HTTP_SUC = 1001;
    static final int WHAT_HTTP_FAIL = 1002;
    /**
     * HTTP callbacks are posted to the main looper, so parsing and notifyDataSetChanged run on the
     * UI thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // WHAT_HTTP_FAIL messages match no case and are dropped without any action.
            switch (msg.what) {
                case WHAT_HTTP_SUC:
                    getSulotionBean((String) msg.obj);
                    break;
            }

        }
    };

    /**
     * Needs a top-level object whose "data" member is itself an object. A non-object value or
     * malformed JSON throws a RuntimeException, which is only logged and leaves the records
     * unchanged.
     */
    private void getSulotionBean(String info) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject asJsonObject = parser.parse(info).getAsJsonObject();
            if (asJsonObject.has("data")) {
                String data = asJsonObject.get("data").getAsJsonObject().toString();
                if (!TextUtils.isEmpty(data)) {
                    Solution sulotion = new Gson().fromJson(data, Solution.class);
                    congurationSulution(sulotion);
                }
            }
        } catch (RuntimeException e) {
            logx("getSulotionBean parse error: " + e.getMessage());
        }
    }

    /**
     * Only records with an empty solution URL are filled, so records filled earlier keep their
     * values. Each record takes the first fault-code entry whose code equals its error code.
     */
    private void congurationSulution(Solution sulotion) {
        for (AbnormaRecord abnormaRecord : abnormalRecords) {
            if (TextUtils.isEmpty(abnormaRecord.getSolutionUrl())) {
                for (Solution.FaultCodeInfosDTO faultCodeInfo : sulotion.getFaultCodeInfos()) {
                    if (abnormaRecord.getErrorCode().equals(faultCodeInfo.getFaultCode())) {
                        abnormaRecord.setCodeInfo(faultCodeInfo);
                        abnormaRecord.setSolutionUrl(splitJoinUrl(sulotion.getBaseUrl(), sulotion.getType(), faultCodeInfo.getMaterialId()));
                        break;
                    }
                }
            }
        }

        // Refreshes the list after any changes; records without a match stay as they were.
        faultsAdapter.notifyDataSetChanged();
    }


    private void requestFaultSolution() {
        HttpToolsUtil.getInstance().getFultsSolution(new HttpToolsUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(WHAT_HTTP_SUC, data));
                }
            }

            @Override
            public void onFailure(String error) {
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(WHAT_HTTP_FAIL, error));
                }
            }
        });
    }

    /**
     * Builds base + "?type=" + type + "&id=" + materialId. With type 2 and materialId 15, that is
     * base?type=2&id=15. Values are not URL-encoded, and a null Integer or Long is appended as
     * "null".
     */
    private String splitJoinUrl(String baseUrl, Integer type, Long materialId) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("?");
        sb.append("type=");
        sb.append(type);
        sb.append("&");
        sb.append("id=");
        sb.append(materialId);
        return sb.toString();
    }

    /**
     * 故障监听
     */
    private FaultCoffeeDialog.VendListener m_vendListener = new FaultCoffeeDialog.VendListener();

    /**
     * 故障监听
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        /**
         * A null event is logged and ignored. Every other event first calls setBackGround(true),
         * whatever its ID.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                logx("VendListener cEventInfo is null");
                return;
            }

            TcnBoardIF.getInstance().setBackGround(true);

            switch (cEventInfo.m_iEventID) {
                // Result of a clear request: values 1, 2 and 3 are only logged. Value -10 shows a
                // toast from background_drive_check_seriport.
                case 388: {
                    if (1 == cEventInfo.m_lParam1) {
                        logx("故障清除成功");
                    } else if (2 == cEventInfo.m_lParam1) {
                        logx("系统忙");
                    } else if (3 == cEventInfo.m_lParam1) {
                        logx("请领取您的商品");
                    } else if (-10 == cEventInfo.m_lParam1) { //弹出提示
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_drive_check_seriport));
                    }
                }
                break;

                // Result of a status query: when lParam1 is 1, a non-zero lParam2 is logged as the
                // fault value.
                case 380: {
                    if (1 == cEventInfo.m_lParam1) {
                        if (cEventInfo.m_lParam2 != 0) {
                            logx("故障信息:" + cEventInfo.m_lParam2);
                        } else {
                            logx("正常");
                        }
                    } else if (2 == cEventInfo.m_lParam1) {
                        logx("系统忙");
                    } else if (3 == cEventInfo.m_lParam1) {
                        logx("请领取您的商品");
                    }
                }
                break;
                // This event deletes the fault file, so the next show finds no records.
                case 341: {
                    FileUtils.deleteFile("/abnormaRecord/abnormaRecordErrorNew.txt");
                }
                break;
            }

        }

    }

    /**
     * Looks the string up through SkinUtil instead of plain resources.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }

    /**
     * 测试队列
     */
    private LinkedList<Integer> mTestQueue = new LinkedList<Integer>();
    private final int cabinetCount;

    /**
     * The file is deleted before the list is read, but the in-memory records are still there and
     * still used to build the test queue. A non-empty slot must hold a decimal integer string,
     * because Integer.valueOf parses it without a catch.
     */
    private void onFaultClear() {
        //数据删除 本地
        FileUtils.deleteFile("/abnormaRecord/abnormaRecordErrorNew.txt");
        mTestQueue.clear();
        for (AbnormaRecord abnormaRecord : abnormalRecords) {
            if (TextUtils.isEmpty(abnormaRecord.getSlot())) {
                continue;
            }
            GroupInfo groupInfo = TcnBoardIF.getInstance().getGroupInfo(Integer.valueOf(abnormaRecord.getSlot()));
            if (null == groupInfo) {
                continue;
            }
            // Only slots whose group has board type 5 or 52, or YS board type 5001, are queued;
            // slots without a group are skipped.
            if (groupInfo.getBoardType() == 5 || groupInfo.getBoardType() == 52
                    || groupInfo.getM_iYsBoardType() == 5001) {
                // push adds at the head, so the queue holds slots in reverse record order, and a
                // repeated slot is queued twice.
                mTestQueue.push(Integer.valueOf(abnormaRecord.getSlot()));
            }
        }
        //数据删除 界面
        abnormalRecords.clear();
        // The list and the adapter are reset before the dialog closes, so reopening starts from
        // the file alone.
        faultsAdapter.notifyDataSetChanged();
        ToastUtils.show(getStringSkin(R.string.background_drive_tips_clean_fault_success));
        // The shared flag "faultInquiryTest" is set only when at least one slot was queued.
        if (mTestQueue.size() > 0) {
            TcnShareUseData.getInstance().setOtherData("faultInquiryTest", true);
        }
        dismiss();
    }

    public interface OnDialogCloseListener {
        void onCloseClicked(View view);
    }

    /**
     * Debug output goes through TcnBoardIF's logger, tagged with the runtime class's simple name.
     */
    protected void logx(final String strInfo) {
        TcnBoardIF.getInstance().LoggerDebug(getClass().getSimpleName(), strInfo);
    }
}

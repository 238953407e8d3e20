/*
 * Checks imported drive parameters against the values the board reports. setDriveImportData fills
 * proofList with one expected value per address, and startDriveImportProof switches to the proof
 * state, opens the dialog and starts a worker thread. For each item, that thread posts it to the
 * handler to be shown, waits, then posts a query request. Replies come back through vendListener,
 * which matches each reply to a pending item, records the board's value, updates the dialog and
 * removes the item, so an empty list means the check is finished. The listener only hears replies
 * between onResume and onPause, and cancelling, closing or onDestroy resets type, which the worker
 * reads before each step so it stops early.
 */
package com.tallanor.background.standard.dialog.eximport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ProductDriverInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.ui.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DriveImportProofDialog统一管理
 */
public class DriveExImport {
    private static final String TAG = DriveExImport.class.getSimpleName();
    private final Context context;
    /**
     * -1 selects the main board: the reply filter treats any cabinet <= 0 as the main board.
     */
    private int cabinet = -1;
    /**
     * Milliseconds the worker sleeps after each query request before it moves to the next item.
     */
    private int query_set_interval = 200;
    /**
     * 当前参数导入类型
     * 0 -- 初始
     * 1 -- 导入中
     * 2 -- 导出中
     * 3 -- 校验中
     */
    private int type = 0;
    /**
     * Only TYPE_DRIVE_INIT and TYPE_DRIVE_IMPORT_PROOF are ever assigned; replies are applied only
     * while type is TYPE_DRIVE_IMPORT_PROOF.
     */
    private static final int TYPE_DRIVE_INIT = 0;
    private static final int TYPE_DRIVE_IMPORTING = 1;
    private static final int TYPE_DRIVE_EXPORTING = 2;
    private static final int TYPE_DRIVE_IMPORT_PROOF = 3;
    /**
     * 正在校验
     */
    private DriveImportProofDialog driveImportProofDialog;
    /**
     * 参数校验数据
     */
    private final CopyOnWriteArrayList<DriveImportProof> proofList = new CopyOnWriteArrayList<>();
    /**
     * 处理导入，校验的参数
     */
    private final static int HANDLER_DRIVE_IMPORT_PROOF_READY = 1;
    private final static int HANDLER_DRIVE_IMPORT_PROOF_PROOFING = 2;
    /**
     * 处理校验的驱动参数：
     * 1.加入校验列表并显示
     * 2.查询该参数的系统值
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is built without a Looper, so it runs on the thread that created this
            // object; both the dialog updates and the board queries below run there rather than on
            // the worker thread.
            switch (msg.what) {
                case HANDLER_DRIVE_IMPORT_PROOF_READY:
                    if (driveImportProofDialog != null) {
                        driveImportProofDialog.addData((DriveImportProof) msg.obj);
                    }
                    break;
                case HANDLER_DRIVE_IMPORT_PROOF_PROOFING:
                    DriveImportProof driveImportProof = (DriveImportProof) msg.obj;
                    int param = driveImportProof.getParam();
                    TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "queryAllDriveParams DriveImportProof", driveImportProof.toString());
                    // The reply does not come back here; it arrives later as an event in
                    // vendListener.
                    TcnBoardIF.getInstance().reqQueryParameters(cabinet, param);
                    break;
            }
            return false;
        }
    });
    /**
     * 处理查询参数的返回命令
     */
    private final TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                // 查询参数返回
                case 389:
                    // m_lParam5 carries the board index of the reply when it is numeric; anything
                    // else leaves tempIndex at -1 and is treated as the main board.
                    String data5 = cEventInfo.m_lParam5;
                    int tempIndex = -1;
                    if (TcnBoardIF.getInstance().isDigital(data5)) {
                        tempIndex = Integer.parseInt(data5);
                    }
                    // tempIndex > 0 && cabinet == tempIndex:板驱动
                    // tempIndex <= 0 && cabinet <= 0:主板
                    if ((tempIndex > 0 && cabinet == tempIndex) || (tempIndex <= 0 && cabinet <= 0)) {
                        TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendEvent TcnVendEventID.CMD_QUERY_PARAMETERS", cEventInfo.toString());
                        TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "VendEvent type = ", type + "");
                        if (type == TYPE_DRIVE_IMPORT_PROOF) {
                            // m_lParam2 is turned into a string so it can be compared with the
                            // stored source string, e.g. 5 becomes "5".
                            onDriveImportProofReceivedQueryResult(cEventInfo.m_lParam1, cEventInfo.m_lParam2 + "");
                        }
                    }
                    break;
            }
        }
    };

    public DriveExImport(Context context) {
        this.context = context;
    }

    public void setCabinet(int cabinet) {
        this.cabinet = cabinet;
    }

    public void setQuery_set_interval(int query_set_interval) {
        this.query_set_interval = query_set_interval;
    }

    /**
     * 设置导入的驱动数据
     *
     * @param driveList
     */
    public void setDriveImportData(List<ProductDriverInfo> driveList) {
        // Each call replaces the whole pending list. A non-numeric address makes parseInt throw,
        // which leaves the list only partly filled.
        proofList.clear();
        for (ProductDriverInfo productDriverInfo : driveList) {
            proofList.add(DriveImportProof.create(Integer.parseInt(productDriverInfo.getAddr()), productDriverInfo.getValue()));
        }
    }

    /**
     * Call setDriveImportData first, and call onResume before this, or the replies are never
     * received.
     */
    public void startDriveImportProof() {
        type = TYPE_DRIVE_IMPORT_PROOF;
        showDriveImportProofDialog();
        queryAllDriveParamsForImportDrive();
    }

    /**
     * 逐个查询校验列表里的驱动参数
     */
    private void queryAllDriveParamsForImportDrive() {
        // With an empty list no thread starts, and the dialog stays open in the proof state until
        // the user closes it.
        if (this.proofList.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The CopyOnWriteArrayList iterates over a snapshot, so replies removing items on
                // the handler thread do not disturb this loop, and every item from the snapshot is
                // still visited.
                for (DriveImportProof proof : proofList) {
                    if (type != TYPE_DRIVE_IMPORT_PROOF) {
                        // Pending messages are dropped so that rows or queries already queued are
                        // not processed after a cancel.
                        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_READY);
                        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_PROOFING);
                        break;
                    }
                    //加入到校验列表，此时状态都为false
                    Message message = Message.obtain();
                    message.obj = proof;
                    message.what = HANDLER_DRIVE_IMPORT_PROOF_READY;
                    handler.sendMessage(message);
                    try {
                        // Each item takes about 1000 ms plus query_set_interval, so 10 items at
                        // 200 ms take roughly 12 s.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //校验操作
                    if (type == TYPE_DRIVE_IMPORT_PROOF) {
                        Message queryMessage = Message.obtain();
                        queryMessage.obj = proof;
                        queryMessage.what = HANDLER_DRIVE_IMPORT_PROOF_PROOFING;
                        handler.sendMessage(queryMessage);

                        try {
                            Thread.sleep(query_set_interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_READY);
                        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_PROOFING);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 校验：单个校验
     */
    private void onDriveImportProofReceivedQueryResult(int param, String system) {
        DriveImportProof driveImportProof = null;
        // Matches the first pending item with that address. With duplicate addresses, each reply
        // fills and removes one entry in list order.
        for (DriveImportProof proof : this.proofList) {
            if (proof.getParam() == param) {
                driveImportProof = proof;
                break;
            }
        }
        if (driveImportProof != null) {
            driveImportProof.updateSystem(system);
            if (driveImportProofDialog != null) {
                driveImportProofDialog.updateData(driveImportProof);
            }
            // Once removed, the item cannot be matched again, so a repeated reply for the same
            // address only hits a later duplicate or nothing.
            this.proofList.remove(driveImportProof);
        }

        // This check also runs when no item matched, so the finish toast appears as soon as the
        // last pending item is removed.
        if (this.proofList.isEmpty()) {
            type = TYPE_DRIVE_INIT;
            ToastUtils.show(context, R.string.bstand_drive_import_proof_finished);
        }
    }

    /**
     * 校验：系统终止
     */
    private void importDriveProofInterrupted() {
        // type is reset first so the worker thread stops at its next check.
        type = TYPE_DRIVE_INIT;
        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_READY);
        handler.removeMessages(HANDLER_DRIVE_IMPORT_PROOF_PROOFING);
        // The interruption toast appears only if items were still unverified; after a complete
        // check, closing shows nothing.
        if (!this.proofList.isEmpty()) {
            proofList.clear();
            ToastUtils.show(context, R.string.bstand_drive_param_proof_interrupted);
        }
    }

    private void showDriveImportProofDialog() {
        // Any earlier dialog is dismissed so that only one proof dialog is held at a time.
        dismissDriveImportProofDialog();

        driveImportProofDialog = new DriveImportProofDialog(context);
        // Back and outside taps are disabled, so the only ways out are the negative and close
        // buttons, and both interrupt the check.
        driveImportProofDialog.cancelable(false);
        driveImportProofDialog.setListener(new DriveImportProofDialog.OnDialogListener() {
            @Override
            public void onNegativeClicked(View v) {
                importDriveProofInterrupted();
            }

            @Override
            public void onCloseClicked(View v) {
                importDriveProofInterrupted();
            }
        });
        driveImportProofDialog.show();
        driveImportProofDialog.enableClose(true);
    }

    private void dismissDriveImportProofDialog() {
        if (driveImportProofDialog != null) {
            driveImportProofDialog.dismiss();
            driveImportProofDialog = null;
        }
    }

    public void onResume() {
        // Registration is needed for replies to reach onDriveImportProofReceivedQueryResult; while
        // the listener is unregistered, queries are still sent but their results are lost.
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    public void onPause() {
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    public void onDestroy() {
        type = TYPE_DRIVE_INIT;
        dismissDriveImportProofDialog();
        proofList.clear();
        // A null token removes every queued message and callback on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }
}

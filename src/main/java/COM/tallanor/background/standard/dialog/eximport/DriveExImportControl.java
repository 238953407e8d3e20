/*
 * Exports slot parameters from the vending board to an Excel sheet and imports them back from a
 * USB config file, with progress dialogs, a Handler and board event callbacks. For export,
 * startExport records each requested address in addrList, and a worker thread posts one query per
 * address to mHandlers. The handler sends the board request and schedules a retry; replies
 * arriving through vendListener as event 389 fill driverQuery, cancel that retry and, once
 * addrList is empty, write the sheet. Import starts with startImport or startImportUsb, which ask
 * TcnBoardIF to read the config; event 178 delivers JSON, and startImportDrive fills addrInList
 * and runs the same post, retry and confirm cycle with set requests that event 394 confirms. The
 * isDriveExporting and isDriveImporting flags are shared by the worker threads, the dialog buttons
 * and the listener, and clearing one stops its thread and its reply handling.
 */
package com.tallanor.background.standard.dialog.eximport;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.CustomAlertDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ProductDriverInfo;
import com.tallanor.cpt_board.vend.usbconfig.UsbFileUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.Driver_Value;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.Utils;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 货道导入导出的控制界面
 */

public class DriveExImportControl {
    private final static String TAG = DriveExImportControl.class.getSimpleName();
    /**
     * Retry messages for set requests use what = address + 10000, so one handler can keep a
     * pending retry per address and cancel it by address when the board confirms.
     */
    private final static int MESSAGE_WHAT_RESEND_SET_PARAMS_OFFSET = 10000; // 重新导入位置
    /**
     * Retry messages for query requests use what = address + 20000; for address 7 the retry is
     * message 20007.
     */
    private final static int MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET = 20000;// 重新导出位置
    /**
     * Shown while TcnBoardIF reads the config (event 174) and dismissed when the result arrives
     * (event 178) or the import dialog is closed.
     */
    private UsbProgressDialog m_upProgress;

    /**
     * Only STATUS_IMPORT is tested, by events 174 and 178, so reading results are ignored unless
     * an import was started here.
     */
    private final int STATUS_IDLE = 0;
    private final int STATUS_IMPORT = 1;
    private final int STATUS_EXPORT = 2;
    /**
     * Addresses still waiting for a query reply; export finishes when this becomes empty, and only
     * a non-empty list lets the close button cancel.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>(); //待查询的货道地址
    /**
     * Addresses still waiting for a set reply during import, filled from the parsed JSON.
     */
    private CopyOnWriteArrayList<Integer> addrInList = new CopyOnWriteArrayList<>(); //待设置的货道地址

    /**
     * Export rows in the order the worker thread created them; each value is filled when event 389
     * for its address arrives, and the list becomes the sheet.
     */
    private final List<Driver_Value> driverQuery = new CopyOnWriteArrayList<>();//查询货道参数的参数地址.

    private DriveExportingDialog driveExportingDialog;
    private DriveImportingDialog driveImportingDialog;
    private CustomAlertDialog dialog;

    /**
     * -1 means no cabinet selected; with that value only replies whose m_lParam5 is not a positive
     * number are accepted during export.
     */
    private int cabinet = -1;
    /**
     * Pause in milliseconds between addresses in both worker threads, added after the one-second
     * pause that follows each progress message.
     */
    private int query_set_interval = 200;
    /**
     * Base delay before a request is resent if no reply has removed its retry message.
     */
    private int query_set_delayed_interval = 2000;
    /**
     * Also the cancel flag the export thread checks before each address, and the gate for handling
     * event 389.
     */
    private boolean isDriveExporting;// 是否正在导出弹窗展示
    private boolean isDriveImporting;// 是否正在导入弹窗展示
    /**
     * Chooses the USB drive instead of external storage as the export target; read only when the
     * last reply arrives.
     */
    private boolean isDriveUsb = false;
    private int status;
    /**
     * Values 256 and 768 switch startExport to the row~column address format.
     */
    private int boardType = -1;

    private Context context;
    private final DriveExImport driveExImport;

    /**
     * Forwarded to driveExImport so both use the same cabinet.
     */
    public void setCabinet(int cabinet) {
        this.cabinet = cabinet;
        driveExImport.setCabinet(cabinet);
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    /**
     * Forwarded to driveExImport so both pace their requests alike.
     */
    public void setQuery_set_interval(int query_set_interval) {
        this.query_set_interval = query_set_interval;
        driveExImport.setQuery_set_interval(query_set_interval);
    }

    public DriveExImportControl(Context context) {
        this.context = context;
        driveExImport = new DriveExImport(context);
    }

    /**
     * Leaves status at STATUS_IMPORT so events 174 and 178 from this read are handled.
     */
    public void startImportUsb(String path) {
        status = STATUS_IMPORT;
        // When external storage is mounted but TcnBoardIF has no mounted-path list, an alert is
        // shown and the import is abandoned before any read request.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && TcnBoardIF.getInstance().m_strMountedPathList == null) {
            showCustomAlertDialog(context.getString(R.string.bstand_driver_params_execl_out_hint2),
                    context.getString(R.string.coffee_slot_no_have_sd_path));
            status = STATUS_IDLE;
            return;
        }
        TcnBoardIF.getInstance().readUsbConfigDriverInfo(path);
    }

    /**
     * Same as startImportUsb, except TcnBoardIF picks the file and the alert texts come through
     * SkinUtil.
     */
    public void startImport() {
        status = STATUS_IMPORT;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && TcnBoardIF.getInstance().m_strMountedPathList == null) {
            showCustomAlertDialog(
                    SkinUtil.getSkinString(context, R.string.bstand_driver_params_execl_out_hint2),
                    SkinUtil.getSkinString(context, R.string.coffee_slot_no_have_sd_path));
            status = STATUS_IDLE;
            return;
        }
        TcnBoardIF.getInstance().readUsbConfigDriverInfo();
    }

    public void startExportUsb(String[] param, int max) {
        startExport(param, max);
        // Set after startExport returns because startExport resets it to false; reversing the
        // order would always export to external storage.
        isDriveUsb = true;
    }

    // 开始执行导出
    public void startExport(final String[] exportParams, final int maxAddress) {
        // Because status is no longer STATUS_IMPORT, a later event 178 is not taken as an import
        // result.
        status = STATUS_EXPORT;
        isDriveUsb = false;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "exportParams is null  =====" + (exportParams == null));
        // A null list resets status and shows no dialog.
        if (exportParams == null) {
            status = STATUS_IDLE;
            return;
        }
        isDriveExporting = true;
        showDriveExportingDialog();

        // Both lists are emptied before the worker starts so leftovers from an earlier run cannot
        // end or pollute this export.
        driverQuery.clear();
        addrList.clear();
        // addrList is filled here, on the calling thread, before any request is sent, so even a
        // fast reply finds its address pending.
        if (boardType == 256 || boardType == 768) {
            for (String export : exportParams) {
                if (export.contains("~")) {
                    // Entries are row~column...; only the part before the first tilde becomes the
                    // address, so "3~5~A" gives 3, kept when below maxAddress.
                    int idx = export.indexOf("~");
                    int idx1 = export.indexOf("~", idx + 1);
                    String break_row = export.substring(0, idx).trim();
                    String break_column = export.substring(idx + 1, idx1).trim();
                    int addr = Integer.parseInt(break_row);
                    if (addr < maxAddress) {
                        addrList.add(addr);
                    }
                }
            }
        } else {
            // Entries are addr~title, so "12~Motor 12" gives address 12; entries without a tilde
            // or at or above maxAddress are skipped.
            for (String export : exportParams) {
                if (export.contains("~")) {
                    int idx = export.indexOf("~");
                    int addr = Integer.parseInt(export.substring(0, idx).trim());
                    if (addr < maxAddress) {
                        addrList.add(addr);
                    }
                }
            }
        }

        // The worker walks the same entries with the same tilde and maxAddress filters, so it
        // sends one query per address placed in addrList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String export : exportParams) {
                    if (export.contains("~")) {
                        // Cancelling clears isDriveExporting; the thread then drops all queued
                        // messages and stops before the next address.
                        if (!isDriveExporting) {
                            removeHandlerMessages();
                            return;
                        }

                        int idx = export.indexOf("~");
                        int addr = Integer.parseInt(export.substring(0, idx).trim());
                        if (addr < maxAddress) {
                            // The progress text is posted first and the query one second later, so
                            // each address takes about 1000 + query_set_interval ms.
                            Message message = Message.obtain();
                            message.arg1 = addr;
                            message.what = MSG_WHAT_EXPORT_START;
                            sendHandlerMessage(message);

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // The row is added to driverQuery before its query is posted so the
                            // reply handler can find it and set its value.
                            Driver_Value driverGlobal = new Driver_Value();
                            driverGlobal.setAddr(addr);
                            driverGlobal.setTitle(export.substring(idx + 1).trim());
                            driverQuery.add(driverGlobal);

                            TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "startExport", driverGlobal.toString() + " cabinet " + cabinet);


                            // The handler sends the request with the address from obj but keys the
                            // retry on arg1, so both must hold the same address.
                            Message message1 = Message.obtain();
                            message1.obj = driverGlobal;
                            message1.what = MSG_WHAT_QUERY_PARAMETERS;
                            message1.arg1 = addr;
                            sendHandlerMessage(message1);

                            try {
                                Thread.sleep(query_set_interval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    //=================================== 导出 ==========================================

    private void showDriveExportingDialog() {
        if (context == null) {
            return;
        }

        isDriveExporting = true;
        // Any earlier export dialog is dismissed first so only one is shown and
        // driveExportingDialog refers to the visible one.
        dismissDriveExportingDialog();
        driveExportingDialog = new DriveExportingDialog(context);
        driveExportingDialog.cancelable(false);
        // Both the close button and the negative button cancel the export; the positive button
        // does nothing.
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

    private void dismissDriveExportingDialog() {
        if (driveExportingDialog != null) {
            driveExportingDialog.dismiss();
            driveExportingDialog = null;
        }
    }

    private void exportDriveInterrupted() {
        // Cancelling only acts while addresses are pending; once addrList is empty the export has
        // finished or never started, and the call does nothing.
        if (!addrList.isEmpty()) {
            // Clearing the flag stops the worker thread and makes later 389 replies be ignored;
            // removing all handler messages drops queued progress, queries and retries.
            isDriveExporting = false;
            if (mHandlers != null) {
                mHandlers.removeCallbacksAndMessages(null);
            }
            addrList.clear();
            driveExportingDialog.setStatus(2);
            dismissDriveExportingDialog();

            TcnUtilityUI.getToast(context, context.getString(R.string.bstand_drive_param_export_interrupted));
        }
    }

    //=================================== 导入 ==========================================

    private void showDriveImportingDialog() {
        if (context == null) {
            return;
        }

        // Set before the dialog is built; the import thread and event 394 both depend on it.
        isDriveImporting = true;
        dismissDriveImportingDialog();
        driveImportingDialog = new DriveImportingDialog(context);
        driveImportingDialog.cancelable(false);

        driveImportingDialog.setCloseListener(new DriveExImportingDialog.OnDialogCloseListener() {
            @Override
            public void onCloseClicked(View view) {
                importDriveInterrupted();
            }
        });

        // The positive button hands over to driveExImport.startDriveImportProof; close and
        // negative cancel the import.
        driveImportingDialog.setListener(new DriveExImportingDialog.OnDialogListener() {

            @Override
            public void onPositiveClicked(View view) {
                driveExImport.startDriveImportProof();
            }

            @Override
            public void onNegativeClicked(View view) {
                importDriveInterrupted();
            }
        });
        driveImportingDialog.show();
    }

    private void dismissDriveImportingDialog() {
        if (driveImportingDialog != null) {
            driveImportingDialog.dismiss();
            driveImportingDialog = null;
        }

        // The progress dialog for reading the config is closed here too, but kept in m_upProgress
        // for reuse.
        if (m_upProgress != null) {
            m_upProgress.dismiss();
        }
    }

    private void dismissCustomAlertDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * value is the JSON text from event 178, parsed as a list of ProductDriverInfo whose addr must
     * be a numeric string; Integer.valueOf throws otherwise, and the exception ends in the
     * listener's catch.
     */
    private void startImportDrive(String value) {
        Gson gson = new Gson();
        // 定义List的类型
        java.lang.reflect.Type listType = new TypeToken<List<ProductDriverInfo>>() {
        }.getType();
        // 使用Gson解析JSON字符串到List
        List<ProductDriverInfo> data = gson.fromJson(value, listType);
        // addrInList must be filled before the thread starts so every set reply can be matched.
        addrInList.clear();
        for (ProductDriverInfo info : data) {
            addrInList.add(Integer.valueOf(info.getAddr()));
        }
        driveExImport.setDriveImportData(data);
        showDriveImportingDialog();
        // Sends one set request per entry in list order; a duplicated address is sent twice, but
        // each confirmation removes only one copy from addrInList.
        execl_Improt_setParam(data);
    }

    /**
     * Does nothing once all addresses are confirmed; otherwise it stops the thread, drops queued
     * messages and retries, and closes the dialog.
     */
    private void importDriveInterrupted() {
        if (!addrInList.isEmpty()) {
            isDriveImporting = false;
            mHandlers.removeCallbacksAndMessages(null);
            addrInList.clear();
            driveImportingDialog.setStatus(2);
            dismissDriveImportingDialog();

            TcnUtilityUI.getToast(context, context.getString(R.string.bstand_drive_param_interrupted));
        }
    }

    private void execl_Improt_setParam(final List<ProductDriverInfo> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ProductDriverInfo info : data) {
                    // Checked before every entry, so a cancel takes effect within one entry's
                    // delay.
                    if (!isDriveImporting) {
                        removeHandlerMessages();
                        return;
                    }

                    int addr = Integer.valueOf(info.getAddr());

                    // Progress line first, then after one second the set request, which carries
                    // the entry's value string in obj.
                    Message message = Message.obtain();
                    message.arg1 = addr;
                    message.what = MSG_WHAT_IMPORT_START; // 正在导入第addr列货道参数
                    sendHandlerMessage(message);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Message message1 = Message.obtain();
                    message1.arg1 = addr;
                    message1.obj = info.getValue();
                    message1.what = MSG_WHAT_SET_PARAMETERS;
                    sendHandlerMessage(message1);

                    try {
                        Thread.sleep(query_set_interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // =================================== 公共方法 ==========================================

    private synchronized void sendHandlerMessage(Message message) {
        // Holds the same lock that onDestroy holds while nulling mHandlers, so posts from worker
        // threads after destroy are dropped instead of failing.
        if (mHandlers != null) {
            mHandlers.sendMessage(message);
        }
    }

    private synchronized void removeHandlerMessages() {
        if (mHandlers != null) {
            mHandlers.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes the first matching address and returns it, or -1 when it is not pending; callers
     * treat a result of zero or more as a fresh confirmation, so a repeated reply changes nothing.
     */
    private int removeAddrList(int add) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == add) {
                // remove(int) removes by index here and returns the stored address, unboxed.
                return addrList.remove(i);
            }
        }
        return -1;
    }

    private int removeAddrInList(int addr) {
        for (int i = 0; i < addrInList.size(); i++) {
            if (addrInList.get(i) == addr) {
                return addrInList.remove(i);
            }
        }
        return -1;
    }

    /**
     * Message codes 1 to 4 stay below the retry ranges, which start at 10000 and 20000.
     */
    private final static int MSG_WHAT_SET_PARAMETERS = 2;// 设置

    private final static int MSG_WHAT_IMPORT_START = 1;// 正在导入第几列货道的参数
    private final static int MSG_WHAT_EXPORT_START = 3;// 正在导出第几列货道的参数
    private final static int MSG_WHAT_QUERY_PARAMETERS = 4;// 查询货道参数

    /**
     * Bound to the looper of the thread that constructs this object, so dialog updates posted by
     * the worker threads run on that thread.
     */
    private Handler mHandlers = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message with what 0 queries parameter 129 of the current cabinet.
            if (msg.what == 0) {// 查询129号参数
                TcnBoardIF.getInstance().reqQueryParameters(cabinet, 129);
            } else if (msg.what == MSG_WHAT_IMPORT_START) {
                driveImportingDialog.newContent(context.getString(R.string.bstand_driver_param_importing_hint, "" + msg.arg1));
            } else if (msg.what == MSG_WHAT_SET_PARAMETERS || msg.what / MESSAGE_WHAT_RESEND_SET_PARAMS_OFFSET == 1 && msg.what < MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET) {
                if (msg.what != MSG_WHAT_SET_PARAMETERS) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, msg.what + " CMD_SET_PARAMETERS,重新导入参数=" + msg.toString());
                }
                // The request is sent on every attempt, then a retry for the same address is
                // scheduled; this repeats until event 394 for that address removes it or the
                // import is cancelled.
                TcnBoardIF.getInstance().reqSetParameters(cabinet, msg.arg1, (String) msg.obj);

                Message message = Message.obtain();
                message.what = msg.arg1 + MESSAGE_WHAT_RESEND_SET_PARAMS_OFFSET;
                message.arg1 = msg.arg1;
                message.obj = msg.obj;
                // Random().nextInt() % 1000 lies in -999..999, so with the default 2000 the next
                // attempt comes after 1001 to 2999 ms.
                mHandlers.sendMessageDelayed(message, query_set_delayed_interval + new Random().nextInt() % 1000);
            } else if (msg.what == MSG_WHAT_EXPORT_START) {
                driveExportingDialog.newContent(context.getString(R.string.bstand_driver_param_exporting_hint, "" + msg.arg1));
            } else if (msg.what == MSG_WHAT_QUERY_PARAMETERS || msg.what / MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET == 1 && msg.what < MESSAGE_WHAT_RESEND_SET_PARAMS_OFFSET + MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET) {


                // Handles a first query (what 4) and its retries, recognized as 20000 <= what <
                // 30000; each attempt resends the query and schedules another until event 389 for
                // that address cancels it.
                if (msg.what != MSG_WHAT_QUERY_PARAMETERS) {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, msg.what + "CMD_QUERY_PARAMETERS,重新导出参数=" + msg.toString());
                }

                Driver_Value driveParam = (Driver_Value) msg.obj;
                TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "handler444", driveParam.toString() + "\n cabinet " + cabinet);

                TcnBoardIF.getInstance().reqQueryParameters(cabinet, driveParam.getAddr());

                Message message1 = Message.obtain();
                message1.what = msg.arg1 + MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET;
                message1.arg1 = msg.arg1;
                message1.obj = msg.obj;
                mHandlers.sendMessageDelayed(message1, query_set_delayed_interval + new Random().nextInt() % 1000);
            }
            // Returning false lets Handler also call its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Registered only between onResume and onPause; every board reply that ends an import or
     * export arrives here.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Any exception while handling an event, including JSON or number parsing, is caught
            // below and dropped, so the listener returns normally.
            try {
                switch (cEventInfo.m_iEventID) {
                    // Set reply: m_lParam1 of -10 gives the serial-port toast; otherwise it is the
                    // address, and at or below 8 a success toast appears only outside an import.
                    case 394: {// CMD_SET_PARAMETERS
                        TcnLog.getInstance().LoggerInfo("ComponentApp", TAG, "on Receive CMD_SET_PARAMETERS", cEventInfo.toString());
                        if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(context, context.getString(R.string.background_drive_check_seriport));
                        } else if (cEventInfo.m_lParam1 <= 8) {
                            if(!isDriveImporting) {
                                TcnUtilityUI.getToast(context, context.getString(R.string.background_light_set_success));
                            }
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_SET_PARAMETERS,m_lparam1=" + cEventInfo.m_lParam1);
                        }

                        // 导入excel
                        if (isDriveImporting) {
                            // Only the first reply for a pending address cancels that address's
                            // retry and marks it done in the dialog.
                            if (removeAddrInList(cEventInfo.m_lParam1) >= 0) {
                                mHandlers.removeMessages(cEventInfo.m_lParam1 + MESSAGE_WHAT_RESEND_SET_PARAMS_OFFSET);
                                driveImportingDialog.invalidContent(context.getString(R.string.bstand_driver_param_imported_hint, "" + cEventInfo.m_lParam1), cEventInfo.m_lParam1);
                            }

                            // After the last confirmation the dialog shows the finished text and
                            // the flag is cleared, so the close button then has nothing to cancel.
                            if (addrInList.isEmpty()) {
                                driveImportingDialog.newContent(context.getString(R.string.bstand_driver_param_import_finished));
                                driveImportingDialog.setStatus(2);
                                isDriveImporting = false;
                            }
                        }
                        break;
                    }

                    case 389: {// CMD_QUERY_PARAMETERS
                        // 导出excel
                        if (isDriveExporting) {
                            // m_lParam5 carries the replying cabinet as text; a non-numeric value
                            // leaves cabinetId at -1.
                            int cabinetId = -1;

                            if (TcnBoardIF.getInstance().isDigital(cEventInfo.m_lParam5)) {
                                cabinetId = Integer.parseInt(cEventInfo.m_lParam5);
                            }

                            // Accepts the reply when it names the selected cabinet, or when
                            // neither the reply's cabinet nor the selected one is positive;
                            // cabinet 2 with m_lParam5 "2" matches, with "1" it does not.
                            if (cabinetId > 0 && cabinet == cabinetId || cabinetId <= 0 && cabinet <= 0) {

                                // Every row with this address gets the reply value m_lParam2, even
                                // a row already set.
                                for (Driver_Value procGlobal : driverQuery) {
                                    if (procGlobal.getAddr() == cEventInfo.m_lParam1) {
                                        procGlobal.setValue(cEventInfo.m_lParam2 + "");
                                    }
                                }

                                if (removeAddrList(cEventInfo.m_lParam1) >= 0) {
                                    mHandlers.removeMessages(cEventInfo.m_lParam1 + MESSAGE_WHAT_RESEND_QUERY_PARAMS_OFFSET);
                                    driveExportingDialog.invalidContent(context.getString(R.string.bstand_driver_param_exported_hint, "" + cEventInfo.m_lParam1), cEventInfo.m_lParam1);
                                }

                                // The sheet is written only once the last pending address has
                                // replied.
                                if (addrList.isEmpty()) {
                                    String name;
                                    if (isDriveUsb) {
                                        // For USB export the file TCN_product.xls goes under the
                                        // path string returned for the connected drive, and its
                                        // parent directory is created first.
                                        name = UsbFileUtil.isUsbDriveConnected(context) + "/TCN_product.xls";
                                        FileUtils.createOrExistsDir(name.substring(0, name.lastIndexOf("/")));
                                        TcnBoardIF.getInstance().LoggerDebug(
                                                TAG,
                                                "isDriveUsb  fileName==" + name);
                                        ExcelUtils.initExcel(name,
                                                new String[] { "addr",
                                                        "title", "value" },
                                                context,
                                                context.getString(R.string.bstand_driver_params_execl)
                                        );
                                    } else {
                                        // Otherwise the sheet goes to
                                        // TcnConstant.USB_CONFIG_DRIVER_INFO_FILE under external
                                        // storage; with no storage path the method returns before
                                        // writing and leaves the export flag and dialog as they
                                        // are.
                                        String sd_path = Utils.getExternalStorageDirectory();
                                        if (null != sd_path) {
                                            FileUtils.createOrExistsDir(sd_path);
                                            ExcelUtils.initExcel(sd_path
                                                            + "/"
                                                            + TcnConstant.USB_CONFIG_DRIVER_INFO_FILE,
                                                    new String[]{"addr",
                                                            "title", "value"}, context,
                                                    context.getString(R.string.bstand_driver_params_execl)

                                            );
                                            name = sd_path
                                                    + "/"
                                                    + TcnConstant.USB_CONFIG_DRIVER_INFO_FILE;
                                        } else {
                                            return;
                                        }
                                    }
                                    String sheetName = context.getString(R.string.bstand_driver_params_execl_out_success);
                                    TcnLog.getInstance().LoggerDebug(TAG, TAG,
                                            "CMD_QUERY_PARAMETERS", "导出excel");

                                    // The row columns follow the header given to initExcel: addr,
                                    // title, value.
                                    ExcelUtils.writeObjListToExcel(
                                            getRecordData(driverQuery), name,
                                            sheetName);
                                    TcnUtilityUI.getToast(context, sheetName);
                                    // Clearing the flag makes late copies of event 389 be ignored.
                                    driveExportingDialog.setStatus(2);
                                    isDriveExporting = false;
                                    dismissDriveExportingDialog();
                                }

                            }
                        }
                        break;
                    }

                    // Result of reading the config: with m_lParam1 1004, m_lParam2 1 brings the
                    // JSON in m_lParam4 and starts the import, 2 shows an alert; any other result
                    // only closes the progress.
                    case 178: {// 读取U盘中的货道参数文件结果

                        if (status == STATUS_IMPORT) {
                            if (m_upProgress != null) {
                                m_upProgress.dismiss();
                            }
                            if (cEventInfo.m_lParam1 == 1004) {
                                if (cEventInfo.m_lParam2 == 1) {
                                    startImportDrive(cEventInfo.m_lParam4);
                                } else if (cEventInfo.m_lParam2 == 2) {
                                    showCustomAlertDialog(
                                            context.getString(R.string.bstand_driver_params_execl_out_hint2),
                                            context.getString(R.string.bstand_driver_params_execl_hint8));
                                }
                            }
                            // status returns to idle after any result, so a second 178 is ignored.
                            status = STATUS_IDLE;
                        }

                        break;
                    }

                    // The progress dialog is created once and reused for later reads.
                    case 174: {// 开始读取时显示进度
                        if (status == STATUS_IMPORT) {
                            if (m_upProgress == null) {
                                m_upProgress = new UsbProgressDialog(context);
                            }
                            m_upProgress.isCilck(false);

                            m_upProgress
                                    .show(context.getString(R.string.bstand_driver_params_execl_hint1),
                                            context.getString(R.string.bstand_driver_params_execl_hint2));
                        }
                        break;
                    }

                    // Any m_lParam1 other than 1 shows an alert, whatever the status.
                    case 175: {
                        if (cEventInfo.m_lParam1 != 1) {
                            showCustomAlertDialog(
                                    context.getString(R.string.bstand_driver_params_execl_hint1),
                                    context.getString(R.string.bstand_driver_params_execl_hint4));
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * One alert dialog is reused; it is shown first and then given its text, with the negative
     * button disabled.
     */
    private void showCustomAlertDialog(String title, String content) {
        if (dialog == null) {
            dialog = new CustomAlertDialog(context);
        }
        dialog.show();
        dialog.enableNegative(false);
        dialog.content(content);
        dialog.title(title);

    }

    /**
     * Builds one row per Driver_Value in list order: addr as text, title and reply value.
     */
    private ArrayList<ArrayList<String>> getRecordData(List<Driver_Value> data) {
        ArrayList<ArrayList<String>> recordsList = new ArrayList<ArrayList<String>>();

        for (int i = 0; i < data.size(); i++) {
            // 遍历每条原始数据字段封装到List中

            Driver_Value driveInfo = data.get(i);
            ArrayList<String> fields = new ArrayList<>();
            fields.add(driveInfo.getAddr() + "");
            fields.add(driveInfo.getTitle());
            fields.add(driveInfo.getValue());
            recordsList.add(fields);
        }

        return recordsList;
    }

    /**
     * Registers the board listener; without it no replies arrive and import or export never
     * finishes.
     */
    public void onResume() {
        driveExImport.onResume();
        register();
    }

    public void onPause() {
        driveExImport.onPause();
        unRegister();
    }

    /**
     * Unregisters first so no event arrives while the handler and dialogs are torn down; mHandlers
     * is nulled under the same lock as sendHandlerMessage.
     */
    public void onDestroy() {
        onPause();
        driveExImport.onDestroy();
        synchronized (this) {
            if (mHandlers != null) {
                mHandlers.removeCallbacksAndMessages(null);
                mHandlers = null;
            }
        }

        dismissDriveImportingDialog();
        dismissCustomAlertDialog();

        if (m_upProgress != null) {
            m_upProgress.dismiss();
            m_upProgress = null;
        }
    }

    // 注册售货事件回调
    private void register() {
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    // 注销售货事件回调
    private void unRegister() {
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

}

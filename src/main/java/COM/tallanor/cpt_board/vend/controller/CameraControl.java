/*
 * Ties per-order video recording to a Handler on a singleton. init checks hardware capability 29,
 * prunes the video directory and schedules per-group record starts. setStartRecord and
 * setFinishRecord then arm a finish message, whose handler stores an OrderTransaction row, uploads
 * the order's .mp4 through OssService and marks the row when the upload succeeds. The current
 * order and door live in static fields shared by setStartRecord and the handler. init must run
 * first, because it alone sets isCameraOpen and context; the record calls return early until then.
 */
package com.tallanor.cpt_board.vend.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.JsonUitl;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.HardwareCapability;
import com.ys.db.entity.OrderTransaction;
import com.ys.lib_oss.OssConfig;
import com.ys.lib_oss.OssService;
import com.ys.lib_oss.interfaces.UploadListener;

import java.io.File;

/**
 * The instance is built lazily by SingletonHolder on the first getInstance call, so the
 * no-argument Handler field below binds to the Looper of that calling thread.
 */
public class CameraControl {
    private static final String TAG = "CameraControl";
    private Context context;

    // 静态内部类实现单例
    private static class SingletonHolder {
        private static final CameraControl INSTANCE = new CameraControl();
    }

    public static CameraControl getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Set true only by init, once the capability check passes, and never reset here, so the record
     * calls stay active from then on.
     */
    private boolean isCameraOpen = false;

    public void setStartRecord(String oderID, String mDoorNo) {
        // Capability row 29 is read again on each call; a missing row or state 0 disables
        // recording.
        HardwareCapability hardwareCapability = VendingDatabase.getInstance().getHardwareDao().getById(29);
        if (hardwareCapability == null || hardwareCapability.state == 0) {
            return;
        }
        if(TextUtils.isEmpty(oderID)){
            return;
        }
        if (!isCameraOpen) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "开始录像:" + oderID);
        // Runs the pending finish for the previous order synchronously, so its video is filed
        // before orderId and doorNo are overwritten below.
        if (startRecord && cameraHandler.hasMessages(WHAT_FINISH_VIDEO)) {
            cameraHandler.handleMessage(Message.obtain(cameraHandler, WHAT_FINISH_VIDEO));
        }
        cameraHandler.removeCallbacksAndMessages(null);
        // Recording finishes on its own 90 s (90000 ms) after it starts. A pending finish of the
        // previous order is run first; clearing the queue then leaves only this order's timer.
        cameraHandler.sendEmptyMessageDelayed(WHAT_FINISH_VIDEO, 90000);
        startRecord = true;
        orderId = oderID;
        doorNo = mDoorNo;
    }

    public void setFinishRecord() {
        HardwareCapability hardwareCapability = VendingDatabase.getInstance().getHardwareDao().getById(29);
        if (hardwareCapability == null || hardwareCapability.state == 0) {
            return;
        }
        if (!isCameraOpen) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "结束录像:" + orderId);
        // Replaces the 90 s timer with a 3 s one, so the video is filed 3 s after this call;
        // clearing the queue also drops a pending WHAT_START_RECORD.
        cameraHandler.removeCallbacksAndMessages(null);
        cameraHandler.sendEmptyMessageDelayed(WHAT_FINISH_VIDEO, 3000);
    }

    public void init(Context context) {
        // The receiver is registered only once per instance, before the capability check, so
        // low-storage faults are reported even when there is no camera.
        if (storageReceiver == null) {
            storageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
                        // 低空间处理逻辑
                        TcnBoardIF.getInstance().sendMessageFaults(
                                0,
                                6,
                                String.valueOf(2),
                                String.valueOf(10000),
                                "设备存储空间低");
                    }
                }
            };
            // 注册广播接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
            context.registerReceiver(storageReceiver, filter);
        }
        HardwareCapability hardwareCapability = VendingDatabase.getInstance().getHardwareDao().getById(29);
        if (hardwareCapability == null || hardwareCapability.state == 0) {
            TcnLog.getInstance().LoggerDebug("cpt_server","CameraControl","init","没有监控摄像头能力");
            return;
        }
        // context and isCameraOpen are set only after the capability check passes.
        this.context = context;
        isCameraOpen = true;
        File file = new File(videoDir);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            // 1024*1024*1024 is 1073741824, which fits in an int; multiplying by 2L widens it to a
            // long, giving a 2147483648-byte limit with no int overflow.
            if (getDirSize(file) > 1024 * 1024 * 1024 * 2L) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file1 : listFiles) {
                        // (long) 30 makes the whole product a long: 30*24*60*60*1000 = 2592000000
                        // ms (30 days), which is above Integer.MAX_VALUE. Only direct children of
                        // videoDir are aged and deleted.
                        if (System.currentTimeMillis() - file1.lastModified() > (long) 30 * 24 * 60 * 60 * 1000) {
                            file1.delete();
                        }
                    }
                }
            }
        }
        // The first record start is attempted 10 s after init.
        cameraHandler.sendEmptyMessageDelayed(WHAT_START_RECORD, 10000);
    }

    /**
     * Current recording's order and door, set by setStartRecord and cleared by the finish handler
     * after it files the video.
     */
    private static String orderId;
    private static String doorNo;
    public static final String videoDir = "/mnt/sdcard/YsVideo/";
    private BroadcastReceiver storageReceiver;
    private static boolean startRecord;
    /**
     * Message codes for cameraHandler: finish and upload the current video, or start recording on
     * each board group.
     */
    private final int WHAT_FINISH_VIDEO = 0;
    private final int WHAT_START_RECORD = 1;

    /**
     * Both message kinds run on the Looper this Handler was bound to, one at a time.
     */
    private Handler cameraHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_FINISH_VIDEO) {
                // Nothing is filed unless a recording was started with a non-empty orderId.
                if (startRecord) {
                    if (!TextUtils.isEmpty(orderId)) {
                        // With doorNo "3" and orderId "A1" this checks "/mnt/sdcard/YsVideo/3_A1";
                        // if it is missing the method returns, leaving startRecord, doorNo and
                        // orderId set.
                        File file = new File(videoDir + doorNo + "_" + orderId);
                        if (!file.exists()) {
                            return;
                        }
                        // The transaction id joins door and order without a separator ("3A1"),
                        // while videoUrl keeps the underscore ("3_A1.mp4").
                        final OrderTransaction orderTransaction = new OrderTransaction(doorNo + orderId);
                        orderTransaction.isVideoUploadSuccess = 0;
                        orderTransaction.isVideoResultUpload = 0;
                        orderTransaction.videoRetryTime = 0;
                        orderTransaction.videoUrl = doorNo + "_" + orderId + ".mp4";
                        // Upload time is stored as a millisecond timestamp string.
                        orderTransaction.videoUploadTime = System.currentTimeMillis() + "";
                        VendingDatabase.getInstance().getOrderTransactionDao().insert(orderTransaction);
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "转换成功,删除原始文件:" + orderId);
                        // The file checked above is deleted after the row is inserted; the upload
                        // below reads the ".mp4" path.
                        file.delete();
                        if (context != null) {
                            // OssService is configured lazily, on the first upload after a context
                            // was set by init.
                            if (!OssService.isInited()){
                                OssConfig config = new OssConfig();
                                config.setEndPoint("http://oss-cn-hangzhou.aliyuncs.com");
                                config.setBucketName("YOUR_BUCKET_NAME");
                                config.setOssAccessKeyId("YOUR_ACCESS_KEY_ID");
                                config.setOssAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                                OssService.init(context, config);
                            }
                            // With the example above, the remote key is "videos/3_A1.mp4".
                            OssService.getInstance().uploadFile(videoDir + doorNo + "_" + orderId + ".mp4", "videos/" + doorNo + "_" + orderId + ".mp4", new UploadListener() {


                                @Override
                                public void uploadFail(String s, String s1) {
                                     // A failure is only logged; the row keeps
                                     // isVideoUploadSuccess 0.
                                     TcnLog.getInstance().LoggerError("lib_camera", "CameraControl", "uploadComplete", "上传失败:" + s + "  " + s1);
                                }

                                @Override
                                public void uploadComplete(String localPath, String videoUrl) {
                                    // The stored row is looked up again by transactionId and that
                                    // row is updated, not the object captured at insert time.
                                    OrderTransaction orderTransactionByTransactionId = VendingDatabase.getInstance().getOrderTransactionDao().getOrderTransactionByTransactionId(orderTransaction.transactionId);
                                    if (orderTransactionByTransactionId != null) {
                                        orderTransactionByTransactionId.isVideoUploadSuccess = 1;
                                        orderTransactionByTransactionId.videoUrl = videoUrl;
                                        VendingDatabase.getInstance().getOrderTransactionDao().update(orderTransactionByTransactionId);
                                    }
                                    // The local .mp4 is removed only after a successful upload.
                                    File file = new File(localPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    TcnLog.getInstance().LoggerError("lib_camera", "CameraControl", "uploadComplete", "上传成功:" + localPath + " " + videoUrl);
                                    // 通知服务器取拿上传结果
                                    TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_VIDEO_SUCCESS", 0, -1, -1L,localPath ,videoUrl, null);
                                }

                                @Override
                                public void onProgress(String s, int i) {

                                }

                            });
                        }
                        // The reset runs right after the upload is started, not when it completes;
                        // the callbacks use only the captured orderTransaction and the paths
                        // passed to them.
                        startRecord = false;
                        doorNo = "";
                        orderId = "";
                    }
                }
            }
            if (msg.what == WHAT_START_RECORD) {
                // Polls every 1 s until BoardGroupControl reports at least one group.
                int groupListCount = BoardGroupControl.getInstance().getGroupListCount();
                if (groupListCount == 0) {
                    cameraHandler.sendEmptyMessageDelayed(WHAT_START_RECORD, 1000);
                } else {
                    JsonUitl.stringToList(TcnShareUseData.getInstance().getCameraIp(), String.class);
                    for (int i = 0; i < groupListCount; i++) {
                        // Camera keys are the group indexes as strings: two groups give "0" and
                        // "1".
                        getInstance().startRecord("" + i);
                    }
                }

            }
        }
    };

    public void startRecord(String cameraKey) {
        HardwareCapability hardwareCapability = VendingDatabase.getInstance().getHardwareDao().getById(29);
        // Unlike the other methods, this check returns only when the row exists with state 0; a
        // missing row does not return here.
        if (hardwareCapability != null && hardwareCapability.state == 0) {
            return;
        }

    }

    public void releaseCamera() {
    }

    /**
     * Sums file lengths recursively; listFiles returning null (not a directory, or unreadable)
     * counts as 0 bytes.
     */
    private static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getDirSize(f) : f.length();
            }
        }
        return size;
    }


}

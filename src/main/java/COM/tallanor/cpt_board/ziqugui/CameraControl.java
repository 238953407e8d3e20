/*
 * Takes JPEG photos from up to five device cameras for an order, saves each one in a per-order
 * folder, and then either reports it to a listener or uploads it. captureJpg stores the request in
 * the temp fields and opens any missing cameras into listCamera. It then starts takePicture on
 * each camera with a CameraLoop callback and schedules runnable two seconds later on a private
 * handler thread. CameraLoop marks its camera as done in tempCamera and hands the bytes to
 * savaImg, which writes the file and records its layer and path. The runnable reshoots through
 * doTakePhoto every two seconds until all cameras are done or ten retries have passed, then clears
 * the temp state. checkCameraState saves a per-layer status map, reopens cameras that failed and
 * takes a test shot, but not while a capture batch is running.
 */
package com.tallanor.cpt_board.ziqugui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.MachineConfiBean;
import com.tallanor.tools.bean.self_pick.CameraParameters;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraControl {
    /**
     * Single instance, created on the first getInstall call.
     */
    private static CameraControl instr;
    /**
     * Handler on a dedicated "CameraControl" thread; the retry runnable and the camera check run
     * there, off the caller's thread.
     */
    private Handler mHandler;
    private int numPhotos = 0;
    /**
     * elapsedRealtime of the last check that passed the 10-second throttle; starts at 0.
     */
    private long lastCheckTime;
    /**
     * Arguments of the running batch, kept so doTakePhoto can reshoot with the same order, layers
     * and mode; clearTemp resets them.
     */
    private String tempOrderId;
    private boolean tempIsUpload;
    private boolean tempIsAllSuccess;
    private List<Integer> tempList;
    private int tempType;
    private int tempAutoLock;
    /**
     * Number of retry rounds done for the current batch; the runnable stops retrying at 10.
     */
    private int tempTakeNum;
	/**
	 * Camera index to whether its picture callback has run in the current round; set to false
	 * before each shot and to true in CameraLoop.
	 */
	private final HashMap<Integer, Boolean> tempCamera=new HashMap<>();
    /**
     * Receives camera-count, saved-file and error reports; while it is set, savaImg reports and
     * skips the upload.
     */
    private OnCrameInterFace onCrameInterFace;
    /**
     * Opened cameras by index, kept open between batches; cameras with an index above 4 are never
     * used.
     */
    private final Camera listCamera[] = new Camera[5];
    /**
     * Camera index to "0" when opened or when a test shot came back, "1" when opening failed; read
     * by checkCameraState to build the saved status.
     */
    private final Map<Integer, String> cameraState = new HashMap<>();

	/**
	 * Layer numbers and file paths of saved photos, added in savaImg in step with each other and
	 * cleared by sendCC or HiKangSDKBackInfo.
	 */
	private List<Integer> cameraIndexList=new ArrayList<>();
	private List<String>  imageList=new ArrayList<>();

    /**
     * Starts the background looper thread the handler posts to; the thread is never stopped.
     */
    private CameraControl() {
        HandlerThread handlerThread = new HandlerThread("CameraControl");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Checks twice, inside and outside the class lock, so only one instance is built when first
     * calls race.
     */
    public static CameraControl getInstall() {
        if (instr == null) {
            synchronized (CameraControl.class) {
                if (instr == null) {
                    instr = new CameraControl();
                }
            }
        }
        return instr;
    }

    /**
     * Only code 2 does anything: it requests the "hiKangInit" action, passing this object, a floor
     * count of 1, server settings and the paths of three text files under YsConfig on external
     * storage.
     */
    public void HiKangSDKBackInIt(int code) {
        if (code == 2) {
            CC.obtainBuilder("ComponentThird")
                    .setActionName("hiKangInit") //指定击中的action名字
                    .addParam("Context", this)
                    .addParam("floorNum", 1)
                    .addParam("serverAddress", "http://licdev.ys7.com")
                    .addParam("serverPort", 8666)
                    .addParam("dev_path", Utils.getExternalStorageDirectory() + "/YsConfig/" +
                            "HKWS_DEV_PATH.txt")
                    .addParam("dev_id", Utils.getExternalStorageDirectory() + "/YsConfig/" +
                            "HKWS_DEV_ID.txt")
                    .addParam("dev_masterkey", Utils.getExternalStorageDirectory() + "/YsConfig/" +
                            "HKWS_DEV_MASTERKEY.txt")
                    .build()
                    .call();
        }
    }

    /**
     * Codes 0, 1 and 2 each clear the pending layer and path lists; any other code is only logged.
     */
    public void HiKangSDKBackInfo(int code, String message, List<String> imageID) {
		 Log.d("CameraControl", "HiKagnSDKBackInfo;code="+code);
        if (code == 0) {
			cameraIndexList.clear();
			imageList.clear();
        } else if (code == 1) {
		  cameraIndexList.clear();
			imageList.clear();
        } else if (code == 2) {
		  cameraIndexList.clear();
			imageList.clear();
        }
    }

    public void HiKangKillAllTask() {
        CC.obtainBuilder("ComponentThird")
                .setActionName("hiKangKillAllTask") //指定击中的action名字
                .build()
                .call();
    }

    /**
     * Runs a normal capture with upload on, so any listener set earlier is dropped.
     */
    public void captureJpgTest(String orderId, int num, List<Integer> list, int type,int autoLock) {
        captureJpg(orderId,true,list,type,autoLock);
    }

    public void captureJpg(final String orderId, final boolean isUpload, final List<Integer> list, final int type, final int autoLock) {
        // In upload mode the listener is dropped, so savaImg goes on to the upload path instead of
        // returning after a report.
        if (isUpload) {
            onCrameInterFace = null;
        }
        tempOrderId = orderId;
        tempIsUpload = isUpload;
        tempList = list;
        tempType = type;
        tempAutoLock = autoLock;
        tempIsAllSuccess = false;
        // Keeps checkCameraState from reopening or test-shooting cameras while this batch is in
        // progress.
        isRunTake = true;

        logx("captureJpg ", "orderId: " + orderId);
        if (null != list) {
            logx("captureJpg ", "List<Integer>: " + list.size());
        }

        // Configured camera count; it becomes the expected total whenever no layer list is given.
        final int num = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();
        if (isUpload) {
            // Expected photo count for message 20 is the list size when a list is given, else the
            // configured count; for example, list [1, 3] sends 2.
            if (list != null && list.size() >= 1) {
                VisualBoxConctrol.getInstance().sendHandlerMsg(20, orderId, list.size());
            } else {
                VisualBoxConctrol.getInstance().sendHandlerMsg(20, orderId, num);
            }
        }
        int numCameras = Camera.getNumberOfCameras();
        logx("captureJpg ", "numCameras =" + numCameras);
        // With no camera at all the listener gets id -1, pos 99, count "0" and err 99, and no
        // retry check is scheduled.
        if (numCameras == 0) {
            logx("captureJpg ", " 错误 numCameras == 0");
            if (null != onCrameInterFace) {
                onCrameInterFace.TakeCarme(-1, 99, numCameras + "", 99);
            }
            return;
        }
        String config_file = "";
        String CamerConfiguration_file = VendFileControl.getInstance().readFile(config_file, "TCN_CONFIG_FILE_NEW_2004" + ".json");
        List<MachineConfiBean.Counters.Extra> extra_list = null;
        // Layer numbers come from the Extra list held as a JSON string in the first counter; an
        // empty config file leaves extra_list null, so getCaremLocal falls back to id + 1.
        if (!TextUtils.isEmpty(CamerConfiguration_file)) {
            MachineConfiBean mMachineConfiBean = new Gson().fromJson(CamerConfiguration_file, MachineConfiBean.class);
            extra_list = new Gson().fromJson(mMachineConfiBean.getCounters().get(0).getExtra(), new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
            }.getType());
        }
        // Opens missing cameras and records "0" or "1" for each; the lock on listCamera keeps this
        // from overlapping the reopen in checkCameraState.
        synchronized (listCamera) {
            for (int i = 0; i < numCameras && i < listCamera.length; i++) {
                if (listCamera[i] == null) {
                    listCamera[i] = getCameraInstance(i);
                }
                if (listCamera[i] != null) {
                    cameraState.put(i, "0");
                } else {
                    cameraState.put(i, "1");
                }
            }
        }
        // Before any shot, the listener is told how many cameras exist, using the marker id -1,
        // pos 99, err 99.
        if (null != onCrameInterFace) {
            onCrameInterFace.TakeCarme(-1, 99, numCameras + "", 99);
        }
        for (int i = 0; i < numCameras; i++) {
            if (i < listCamera.length) {
                Camera mCamera = listCamera[i];
                int mPosLocal = getCaremLocal(i, extra_list);

                logx("captureJpg", "正拍照层数： " + mPosLocal + "  id=" + i);
                logx("CameraControl", "captureJpg()," + "num = " + num + ";numPhotos=" + numPhotos);
                Log.d("CameraControl", "captureJpg()," + "num = " + num + ";numPhotos=" + numPhotos);
                if (mCamera != null) {
                    // Marked pending before the shot, so the runnable treats this camera as
                    // outstanding until CameraLoop flips it to true.
                    tempCamera.put(i,false);
                    try {
                        // takePicture returns before the callback runs; if it throws, the entry
                        // stays false and the runnable reshoots this camera.
                        startPreview(mCamera);
                        mCamera.takePicture(null, null, new CameraLoop(orderId, mPosLocal, i, list, isUpload));
                    } catch (RuntimeException e) {
                        logx("captureJpg ", e.toString());
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Sent once per camera after the shot is requested, whether or not takePicture
                    // threw.
                    VisualBoxConctrol.getInstance().upphoto("0", orderId, type,autoLock);
                } else {
                    logx("captureJpg ", " 错误 camera == null: " + i);
                }
            }
        }

        // Drops any pending check from an earlier batch, then schedules one two seconds from now.
        if (null != mHandler) {
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Runs on the handler thread two seconds after each round of shots and then retries, gives up
     * or finishes the batch.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tempCamera != null) {
                // An empty map means no shot was requested or the batch was already cleared;
                // nothing is retried then.
                if (tempCamera.size() != 0 && !tempIsAllSuccess) {
                    boolean b=false;
					int index=0;
					// The loop stops at the first camera not yet done, so any missing photo
					// leads to a retry and the batch finishes only when all are done.
					for (Map.Entry<Integer, Boolean> entry : tempCamera.entrySet()) {
						index = entry.getKey();
						b = entry.getValue();
						if (!b) {
							break;
						}
					}
                    if(!b){
                        logx("runnable ", "id " + index + "没有拍照成功 " + "将重新进行拍照,重新进行检测");
                        // From the third retry on, cameras that failed to open are tried again
                        // before the next round.
                        if (tempTakeNum >= 3) {
                            int numCameras = Camera.getNumberOfCameras();
                            for (int i = 0; i < numCameras && i < listCamera.length; i++) {
                                if (listCamera[i] == null) {
                                    listCamera[i] = getCameraInstance(i);
                                }
                            }
                        }
                        // Trace: checks with tempTakeNum 0 to 9 each retry, so there are 10
                        // retries at 2 to 20 seconds, and the check at about 22 seconds gives up;
                        // unlike success, sendCC is not called, so the layer and path lists keep
                        // their entries.
                        if (tempTakeNum >= 10) {
                            tempIsAllSuccess = true;
                            isRunTake = false;
                            clearTemp();
                            mHandler.removeCallbacks(runnable);
                            logx("runnable ", "id " + index + "拍照超过10次了，已进行停止拍照处理，继续开启检测摄像头");
                        } else {
                            doTakePhoto();
                            tempTakeNum++;
                            tempIsAllSuccess = false;
                            isRunTake = true;
                            // The next check comes two seconds after this retry round started.
                            mHandler.postDelayed(runnable, 2000);
                        }
                    }else{
                        logx("runnable ", "拍照已完成"+"tempCamera.size="+tempCamera.size());
						// All callbacks have run, so the collected layers and paths are logged and
						// cleared before the temp state resets.
						sendCC();
                        tempIsAllSuccess = true;
                        isRunTake = false;
                        clearTemp();
                        mHandler.removeCallbacks(runnable);
                    }
                }
            }
        }
    };
	/**
	 * Copies the saved layer numbers into an int array, logs both counts, then clears both lists
	 * so the next batch starts empty.
	 */
	private void sendCC(){
		int [] index = new int[cameraIndexList.size()];
		for(int i= 0; i <cameraIndexList.size();i++){
			index[i] = cameraIndexList.get(i).intValue();
		}
		logx("captureJpg","正上传海康： "+imageList.size()+"个"+index.length+"个");

		cameraIndexList.clear();
		imageList.clear();
	}
    /**
     * Clearing tempCamera also stops further work, because the runnable does nothing when the map
     * is empty.
     */
    private void clearTemp() {
        tempAutoLock = -1;
        tempIsUpload = false;
        tempIsAllSuccess = false;
        tempList = null;
        tempType = -1;
        tempOrderId = "";
        tempTakeNum = 0;
		tempCamera.clear();
    }

    /**
     * Repeats the capture pass of captureJpg with the saved temp arguments, but sends no message
     * 20 and no camera-count report; it reshoots every camera, not only the missing ones.
     */
    private void doTakePhoto() {
        int numCameras = Camera.getNumberOfCameras();
        String config_file = "";
        String CamerConfiguration_file = VendFileControl.getInstance().readFile(config_file, "TCN_CONFIG_FILE_NEW_2004" + ".json");
        List<MachineConfiBean.Counters.Extra> extra_list = null;
        if (!TextUtils.isEmpty(CamerConfiguration_file)) {
            MachineConfiBean mMachineConfiBean = new Gson().fromJson(CamerConfiguration_file, MachineConfiBean.class);
            extra_list = new Gson().fromJson(mMachineConfiBean.getCounters().get(0).getExtra(), new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
            }.getType());
        }
        synchronized (listCamera) {
            for (int i = 0; i < numCameras && i < listCamera.length; i++) {
                if (listCamera[i] == null) {
                    listCamera[i] = getCameraInstance(i);
                }
                if (listCamera[i] != null) {
                    cameraState.put(i, "0");
                } else {
                    cameraState.put(i, "1");
                }
            }
        }
        for (int i = 0; i < numCameras; i++) {
            if (i < listCamera.length) {
                Camera mCamera = listCamera[i];
                int mPosLocal = getCaremLocal(i, extra_list);

                logx("captureJpg", "正拍照层数： " + mPosLocal + "  id=" + i);
                if (mCamera != null) {
					// Every camera is marked pending again, so all of them must call back in this
					// round before the batch counts as complete.
					tempCamera.put(i,false);
                    try {
                        startPreview(mCamera);
                        mCamera.takePicture(null, null, new CameraLoop(tempOrderId, mPosLocal, i, tempList, tempIsUpload));
                    } catch (RuntimeException e) {
                        logx("doTakePhoto ", e.toString());
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    VisualBoxConctrol.getInstance().upphoto("0", tempOrderId, tempType, tempAutoLock);
                } else {
					// A camera that still cannot open counts as pending, so the batch keeps
					// retrying until the ten-retry limit; the reopen here gives it a chance in the
					// next round.
					tempCamera.put(i,false);
                    logx("captureJpg ", " 错误 camera == null: " + i);
					listCamera[i] = getCameraInstance(i);
                }
            }
        }
    }

    /**
     * True from captureJpg until the runnable finishes or gives up; checkCameraState does nothing
     * while it is set.
     */
    private boolean isRunTake;

    /**
     * 摄像头检测方法
     * 每10秒最多检测一次，保存各层摄像头状态，重新打开异常的摄像头并试拍一张以更新状态
     */
    public void checkCameraState() {
        long currentTime = SystemClock.elapsedRealtime();
        // lastCheckTime is updated even when the check is then skipped because a batch is running,
        // so the next attempt has to wait another 10 seconds.
        if (currentTime - lastCheckTime < 10 * 1000) {
            return;
        }
        lastCheckTime = currentTime;
        if (isRunTake) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == listCamera) {
                    return;
                }
                String config_file = "";
                String CamerConfiguration_file = VendFileControl.getInstance().readFile(config_file, "TCN_CONFIG_FILE_NEW_2004" + ".json");
                List<MachineConfiBean.Counters.Extra> extra_list = null;
                if (!TextUtils.isEmpty(CamerConfiguration_file)) {
                    MachineConfiBean mMachineConfiBean = new Gson().fromJson(CamerConfiguration_file, MachineConfiBean.class);
                    extra_list = new Gson().fromJson(mMachineConfiBean.getCounters().get(0).getExtra(), new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
                    }.getType());
                    if (extra_list != null && !extra_list.isEmpty()) {
                        extra_list.get(0).getProvider();
                    }
                }
                synchronized (cameraState) {
                    // After an earlier check, this map holds only cameras whose test shot called
                    // back ("0") and cameras that failed to reopen ("1"); any other camera counts
                    // as "1" below.
                    if (cameraState.size() > 0) {
                        int number = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();
                        Map<Integer, String> stateMap = new HashMap<>();
                        int tempPos;
                        String tempState;
                        // The key is the layer from Extra.no at the same index, or i + 1 when
                        // there is no list, the index is out of range or the value is not a
                        // number; for example, 3 cameras, no values "2", "5", "7" and states
                        // {0:"0", 1:"1"} give {2:"0", 5:"1", 7:"1"}.
                        for (int i = 0; i < number; i++) {
                            if (null != extra_list) {
                                try {
                                    tempPos = Integer.parseInt(extra_list.get(i).getNo());
                                } catch (Exception e) {
                                    tempPos = i + 1;
                                }
                            } else {
                                tempPos = i + 1;
                            }
                            if (cameraState.containsKey(i)) {
                                tempState = cameraState.get(i);
                            } else {
                                tempState = "1";
                            }
                            stateMap.put(tempPos, tempState);
                        }
                        logx("checkCameraState", "Save pos camera state : " + new Gson().toJson(stateMap));
                        TcnShareUseData.getInstance().setVisualCarmeState(new Gson().toJson(stateMap));
                    }
                }

                int numCameras = Camera.getNumberOfCameras();
                logx("checkCameraState ", "numCameras =" + numCameras);
                // Cameras with no entry or "1", including any whose last test shot never called
                // back, are released and opened again.
                for (int i = 0; i < numCameras && i < listCamera.length; i++) {
                    if (!cameraState.containsKey(i) || "1".equals(cameraState.get(i))) {
                        synchronized (listCamera) {
                            if (listCamera[i] != null) {
                                listCamera[i].release();
                            }
                            listCamera[i] = getCameraInstance(i);
                        }
                    }
                }
                synchronized (cameraState) {
                    // Cleared before the test shots, so only this round's callbacks and failed
                    // reopens fill it for the next check.
                    cameraState.clear();
                }
                for (int index = 0; index < numCameras && index < listCamera.length; index++) {
                    Camera mCamera = listCamera[index];
                    if (mCamera != null) {
                        try {
                            final int cameraIndex = index;
                            startPreview(mCamera);
                            // Only a callback that arrives marks the camera "0"; a shot that
                            // throws or never returns leaves no entry, which the next check reads
                            // as failed.
                            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] data, Camera camera) {
                                    synchronized (cameraState) {
                                        cameraState.put(cameraIndex, "0");
                                    }

                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        // A camera that still failed to reopen is recorded as failed at once.
                        cameraState.put(index, "1");
                    }
                }
            }
        });
    }

    /**
     * Every log line goes to the board logger under the fixed tag "CameraControl", with the
     * caller's tag in front.
     */
    void logx(String tag, String log) {
        String tempTag = "CameraControl";
        TcnBoardIF.getInstance().LoggerDebug(tempTag, tag + ": " + log);
    }

    /**
     * takePicture needs a running preview, which each shot stops. A failure here is logged and the
     * shot is still tried.
     */
    private void startPreview(Camera camera) {
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            logx("startPreview", e.toString());
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    private Camera getCameraInstance(int id) {
        // Returns null when Camera.open throws, and callers record that as "1"; if only the config
        // parsing after a successful open fails, the opened camera is still returned.
        logx("getCameraInstance", " Camera.open index： " + id);
        Camera camera = null;
        String config_file = "";
        try {
            camera = Camera.open(id);
            String CamerConfiguration_file = VendFileControl.getInstance().readFile(config_file, "TCN_CONFIG_FILE_NEW_2004" + ".json");
            List<MachineConfiBean.Counters.Extra> extra_list = null;
            if (!TextUtils.isEmpty(CamerConfiguration_file)) {
                MachineConfiBean mMachineConfiBean = new Gson().fromJson(CamerConfiguration_file, MachineConfiBean.class);
                extra_list = new Gson().fromJson(mMachineConfiBean.getCounters().get(0).getExtra(), new TypeToken<List<MachineConfiBean.Counters.Extra>>() {
                }.getType());
                if (extra_list != null && !extra_list.isEmpty()) {
                    extra_list.get(0).getProvider();
                }
            }

        } catch (Exception e) {
            logx("getCameraInstance", e.toString());
        }
        return camera;
    }

    /**
     * 配置摄像头参数
     *
     * @param camera
     * @param mProvider
     */
    private void setCameraParameters(Camera camera, String mProvider) {
        if (camera != null) {
            android.hardware.Camera.Parameters p = null;
            try {
                p = camera.getParameters();
            } catch (Exception e) {
                logx("captureJpg", "camera.getParameters()： " + e.toString());
            }
            if (p != null) {
                // Only provider "0" or "1" changes the parameters; for any other value the current
                // parameters are written back unchanged.
                if ("0".equals(mProvider) || "1".equals(mProvider)) {
                    String config_file = "";
                    String CAMERA_CONFIG_FILE_NAME = "TCN_CONFIG_FILE_CAMER_PARAMETER";

                    String CamerConfiguration_file = VendFileControl.getInstance().readFile(config_file, CAMERA_CONFIG_FILE_NAME);
                    logx("captureJpg ", " CamerConfiguration_file ： " + CamerConfiguration_file);

                    // Defaults used when the camera parameter file is empty.
                    String exposureMode = "1";
                    String exposureVal = "25";
                    String brightness = "25";
                    String contrast = "15";
                    String sharpness = "2";
                    String gamma = "100";
                    String hue = "-1200";
                    if (!TextUtils.isEmpty(CamerConfiguration_file)) {
                        CameraParameters mCameraParameters = new Gson().fromJson(CamerConfiguration_file, CameraParameters.class);
                        exposureMode = mCameraParameters.getExposure_mode();
                        exposureVal = mCameraParameters.getExposure_value();
                        brightness = mCameraParameters.getBrightness();
                        contrast = mCameraParameters.getContrast();
                        sharpness = mCameraParameters.getSharpness();
                        gamma = mCameraParameters.getGamma();
                        hue = mCameraParameters.getChroma();
                    }
                    String CamerParameter = "exposureMode:" + exposureMode + "_exposureVal:" + exposureVal + "_brightness:" + brightness + "_contrast:" + contrast
                            + "_sharpness:" + sharpness + "_gamma:" + gamma + "_hue:" + hue;
                    logx("captureJpg ", " 摄像头参数 ： " + CamerParameter);
                    p.setFocusMode(CamerParameter);
                    // The 480×360 size matches the target size used by getSmallBitmap.
                    p.setPictureSize(480, 360);
                }
                camera.setParameters(p);
            } else {
                logx("captureJpg ", " p== null  摄像头有问题： " + camera.toString());
            }
        }
    }

    public void setOnCrameInterFace(OnCrameInterFace onCrameInterFace) {
        this.onCrameInterFace = onCrameInterFace;
    }

    public void cleanOnCrameInterFace() {
        onCrameInterFace = null;
    }

    /**
     * 获取摄像头对应的层数
     *
     * @param id
     * @param extra_list
     * @return
     */
    private int getCaremLocal(int id, List<MachineConfiBean.Counters.Extra> extra_list) {
        try {
            if (extra_list != null && extra_list.size() > id) {
                String no = extra_list.get(id).getNo();
                if (!TextUtils.isEmpty(no)) {
                    return Integer.parseInt(no);
                }
            }
        } catch (Exception e) {
            logx("captureJpg ", " 错误 mCamera4 == null");
        }
        // 默认值
        return (id + 1);
    }

    /**
     * 压缩图片
     *
     * @param filePath
     * @return
     */
    public String compressImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        StringBuffer SmallPath = new StringBuffer(filePath);
        // Inserts "S" just before the last slash, so the folder name changes and the file name
        // stays: "/a/b/x.jpg" becomes "/a/bS/x.jpg".
        SmallPath.insert(filePath.lastIndexOf("/"), "S");
        String targetPath = SmallPath.toString();
        // When decoding fails this bitmap is null; compress then throws, and the catch returns the
        // original path.
        Bitmap bitmap = getSmallBitmap(filePath);//获取一定尺寸的图片

        logx("compressImage", "targetPath: " + targetPath);
        File desFile = new File(targetPath);
        try {
            // An existing target is deleted and rewritten; otherwise its parent folders are
            // created first.
            if (!desFile.exists()) {
                desFile.getParentFile().mkdirs();
            } else {
                desFile.delete();
            }

            FileOutputStream fos = new FileOutputStream(desFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }

        return desFile.getPath();  //返回压缩后图片路径
    }

    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     *
     * @param filePath
     * @return
     */
    public Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, 480, 360);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 获取压缩比例
     *
     * @param options
     * @param reqWidth  目标的宽度
     * @param reqHeigth 目标的高度
     * @return
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeigth) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeigth) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeigth);
            inSampleSize = Math.min(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * 保存照片,并做相应处理
     * @param orderId
     * @param pos
     * @param data
     * @param id
     * @param list
     * @param isUpload
     */
    public void savaImg(final String orderId, final int pos, byte[] data, final int id, final List<Integer> list,
                        final boolean isUpload) {
        String fileName = getBasePath(orderId) + "/" + orderId + "_" + pos + ".jpg";

        logx("savaImg", "fileName: " + fileName + "  " + id + "  " + isUpload);

        File theDir = new File(fileName);
       
		 // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!theDir.getParentFile().exists()) {
            theDir.getParentFile().mkdirs(); // 创建文件夹
        }
		 // Layer and path are recorded before the write, so they stay in the lists even when the
		 // write fails.
		 cameraIndexList.add(Integer.valueOf(pos));
		 imageList.add(fileName);
		 Log.d("CameraControl", "savImg;cameraIndexList="+cameraIndexList.toString());
		 Log.d("CameraControl", "savImg;imageList="+imageList.toString());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(theDir));
            try {
                bos.write(data);
                bos.flush();
            } finally {
                bos.close();
            }
            // With a listener set, the saved file is reported with err 0 and nothing is uploaded.
            if (null != onCrameInterFace) {
                onCrameInterFace.TakeCarme(id, pos, fileName, 0);
				logx("savaImg", "onCrameInterFace != null CarmeId="+id+", pos="+pos);
                return;
            }

            if (!isUpload) {
				 logx("savaImg", "onCrameInterFace != !isUpload ");
                return;
            }

            final int num;
            // With a layer list, the expected total is its size and only listed layers upload; for
            // example, list [1, 3] and pos 2 saves the file but skips the upload.
            if (list != null && list.size() >= 1) {
                num = list.size();
                if (!list.contains(pos)) {
                    logx("savaImg", "不需拍照层数 pos= " + pos);
                    return;
                }
            } else {
                num = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();
            }

            // Both upload outcomes are passed on to VisualBoxConctrol with the expected total, on
            // success through addMap and on failure through upPhotoFiall.
            VisualBoxRequest.getInstall().uploadingCarme(orderId, pos, fileName, 3, new VisualBoxRequest.OnHttpInterFace() {
                @Override
                public void onSuceeess(String activityName, int arg1, String ret) {
                    VisualBoxConctrol.getInstance().addMap(orderId, arg1, num, ret);
                }

                @Override
                public void onFial(String activityName, int arg1, String ret) {
                    VisualBoxConctrol.getInstance().upPhotoFiall(orderId, arg1, num, ret);
                }
            });
        } catch (Exception e) {
            logx("captureJpg error", e.toString());

            if (null != onCrameInterFace) {
                onCrameInterFace.TakeCarme(id, pos, e.toString(), -1);
            }
        }
    }

    /**
     * TakeCarme receives (-1, 99, camera count, 99) before shots, (id, pos, path, 0) after a save,
     * and (id, pos, error text, -1) when saving fails.
     */
    public interface OnCrameInterFace {
        void TakeCarme(int id, int pos, String imgPath, int err);
    }

    /**
     * Per-order folder on external storage; savaImg and compressImage build their paths under it.
     */
    public String getBasePath(String orderId) {
        return TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ZiQuGui/" + orderId;
    }

    /**
     * Holds each shot's arguments at the time the shot starts, so the callback keeps them even
     * after clearTemp resets the temp fields.
     */
    private class CameraLoop implements Camera.PictureCallback {
        private String orderId;
        private int pos;
        private int id;
        private List<Integer> list;
        private boolean isUpload;

        public CameraLoop(String orderId, int pos, int id, List<Integer> list,
                          boolean isUpload) {
            super();
            this.orderId = orderId;
            this.pos = pos;
            this.id = id;
            this.list = list;
            this.isUpload = isUpload;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
			 // Marked done before saving, so a picture that fails to save still counts as taken
			 // and is not reshot.
			 tempCamera.put(id,true);
            savaImg(orderId, pos, data, id, list, isUpload);
        }
    }
}

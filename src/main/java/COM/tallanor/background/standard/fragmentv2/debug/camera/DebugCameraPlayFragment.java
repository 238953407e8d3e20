/*
 * Lists recorded MP4 camera clips in a RecyclerView and lets the user copy the whole Tcnmvt video
 * folder to a USB drive. onCreateViewLazy inflates the layout, and initView then wires the views
 * and calls initData, which fills cameraList. cameraList is the same list object the CameraAdapter
 * draws from. A copy runs on a SystemThread, and its outcome is posted back to the UI thread.
 * While a copy is running, the copy button's text serves as the busy marker.
 */
package com.tallanor.background.standard.fragmentv2.debug.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.system.SystemBackupThreadGroup;
import com.tallanor.background.standard.util.USBpath;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DebugCameraPlayFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private Context mContext;

    private static final String TAG = "DebugCameraPlayFragment";
    private TextView tvTilte;
    private Button btn_execl,btn_see_more;
    /**
     * The adapter holds this exact list, so initData must clear and refill it in place and then
     * notify; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<File> cameraList = new ArrayList<>();
    CameraAdapter cameraAdapter;
    RecyclerView rvCamera;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_fragment_camera_list);

        // The context is captured before initView, because the adapter is built from it there.
        mContext = getContext();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        rvCamera = (RecyclerView) findViewById(R.id.rvCamera);

        tvTilte = (TextView) findViewById(R.id.tvTilte);
        tvTilte.setText(getStringSkin(R.string.background_camera_play_hint));

        btn_execl = (Button) findViewById(R.id.btn_execl);
        btn_execl.setText(getStringSkin(R.string.background_camera_play_execl));
        btn_execl.setOnClickListener(this);

        // The adapter is created while cameraList is still empty; initData fills the list later
        // and calls notifyDataSetChanged.
        cameraAdapter = new CameraAdapter(cameraList, mContext);

        btn_see_more = (Button) findViewById(R.id.btn_see_more);
        // The see-more button is made visible and clickable only when the layout contains it and
        // isPizzaM() is true; otherwise its layout visibility is left as it is.
        if (btn_see_more != null && BusinessJudgeUtil.isPizzaM()) {
            btn_see_more.setVisibility(View.VISIBLE);
            btn_see_more.setText(getStringSkin(R.string.background_camera_see_more));
            btn_see_more.setOnClickListener(this);
        }

        rvCamera.setHasFixedSize(true);
        rvCamera.setNestedScrollingEnabled(false);
        // 设置一级缓存保存View的最大个数
        rvCamera.setItemViewCacheSize(20);
        // 开启setDrawingCacheEnabled属性则视图解析界面中的布局时会先生成该界面的bitmap，然后通过draw函数绘制到页面中
        rvCamera.setDrawingCacheEnabled(true);
        rvCamera.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        rvCamera.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        rvCamera.setAdapter(cameraAdapter);
        rvCamera.setItemAnimator(new DefaultItemAnimator());

        // For any background language other than "zh", the base-class helpers resize the title and
        // the copy button text.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tvTilte);
            setButtonListSize(btn_execl);
        }
        // In YSNN socket mode the copy button is hidden, but INVISIBLE keeps its space in the
        // layout.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            btn_execl.setVisibility(View.INVISIBLE);
        }

        initData();
    }

    private void initData() {

        String path = "";
        // In YSNN socket mode, clips are read from the board's camera video path, then today's
        // date as yyyyMMdd, then "/err/". In every other mode a fixed /sdcard/Tcnmvt/ folder is
        // used.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(System.currentTimeMillis());
            String format = dateFormat.format(date);
            path = TcnBoardIF.getInstance().getCameraVideoPath() + format + "/err/";
        } else {
            path = "/sdcard/Tcnmvt/";
        }

        List<File> files = TcnUtility.fetchMp4Files(new File(path));
        // When no MP4 files are found, the list and adapter are left untouched.
        if (files.size() > 0) {
            sortFilesByName(files);
            cameraList.clear();
            for (File item : files) {
                // YSNN or PizzaM mode keeps the first 20 files of the sorted order, which are the
                // names that sort highest. Every other mode has no cap and keeps only files whose
                // name is numeric once its last four characters are removed.
                if (TcnShareUseData.getInstance().isYSNNSocket() || BusinessJudgeUtil.isPizzaM()) {
                    cameraList.add(item);
                    if (cameraList.size() == 20) {
                        break;
                    }
                } else {
                    // Dropping the last four characters strips the ".mp4" extension, so
                    // "12345.mp4" is tested as "12345" and kept.
                    String name = item.getName().substring(0, item.getName().length() - 4);
                    if (TcnUtility.isNumeric(name)) {
                        cameraList.add(item);
                    }
                }
            }

            if (cameraList != null && cameraList.size() > 0) {
                cameraAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sorts the list in place, in descending order. A name longer than 12 characters is compared
     * on the slice from index 8 to four characters before its end, so "ABCDEFGH123456.mp4"
     * compares as "123456". Names of 12 characters or fewer are compared whole, including their
     * extension.
     */
    public static void sortFilesByName(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                String fileName1 = file1.getName();
                String fileName2 = file2.getName();

                if (fileName1.length() > 12) {
                    fileName1 = fileName1.substring(8, fileName1.length() - 4);
                }

                if (fileName2.length() > 12) {
                    fileName2 = fileName2.substring(8, fileName2.length() - 4);
                }

                // 从大到小排列
                return fileName2.compareTo(fileName1);
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * Returns whatever USBpath.getPath() reports; onClick treats null as meaning no USB drive is
     * present.
     */
    private String getUsbPath() {
        USBpath usbpath = new USBpath();
        String usbPath = usbpath.getPath();
        return usbPath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_execl) {
            // Rapid repeat clicks are rejected with a toast before any other check runs.
            if (TcnUtility.isFastClick2()) {
                ToastUtils.show(getStringSkin(R.string.bg_click_fast));
                return;
            }
            // While a copy runs, the button shows the "backup now" text, so this check ignores
            // further clicks until the UI-thread callback restores the original label.
            if (!btn_execl.getText().toString().trim().equals(getStringSkin(R.string.background_camera_play_execl))) {
                return;
            }

            String usbPath = getUsbPath();
            if (usbPath == null) {
                ToastUtils.show(getStringSkin(R.string.bstand_no_usb_found));
                return;
            }

            // The label is switched to the busy text before the thread starts, so a click arriving
            // at once is already refused.
            btn_execl.setText(getStringSkin(R.string.bstand_backup_now));
            SystemThread systemThread = new SystemThread(new Runnable() {
                @Override
                public void run() {
                    // The source is the Tcnmvt folder under external storage.
                    String sd1Path = TcnUtility.getExternalStorageDirectory() + "/Tcnmvt";

                    File dirFile = new File(usbPath + "/Tcnmvt");
                    // If the Tcnmvt folder cannot be created on the drive, the target falls back
                    // to the drive's root.
                    if (!dirFile.exists()) {
                        if (!dirFile.mkdirs()) {
                            dirFile = new File(usbPath);
                        }
                    }
                    // FileUtils.copy is tried first. If it returns false, a shell "cp -r" of
                    // /mnt/sdcard/Tcnmvt into the USB path is tried instead, and its result
                    // decides which toast is shown.
                    if (FileUtils.copy(new File(sd1Path), dirFile)) {
                        // The fragment may have been detached while the copy ran; with no
                        // activity, the UI update is skipped.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btn_execl.setText(getStringSkin(R.string.background_camera_play_execl));
                                    ToastUtils.show(getStringSkin(R.string.background_camera_video_success));
                                }
                            });
                    } else {
                        // Fall back to a shell copy when the file copy fails
                        boolean shellSuccess = TcnUtility.execShellCmdWithResult("cp -r /mnt/sdcard/Tcnmvt " + usbPath);
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btn_execl.setText(getStringSkin(R.string.background_camera_play_execl));
                                    if (shellSuccess) {
                                        ToastUtils.show(getStringSkin(R.string.background_camera_video_success));
                                    } else {
                                        ToastUtils.show(getStringSkin(R.string.background_camera_video_fail));
                                    }
                                }
                            });
                    }
                }
            });
            // The copy thread is named so it can be recognised within the backup thread group.
            systemThread.setName("copyTcnmvt");
            systemThread.start();
        } else if (v.getId() == R.id.btn_see_more) {
            // Opens the on-device video folder in a file explorer. On model rk3568_r the explorer
            // activity is one component, and on other models it is a different one.
            String path = "/mnt/sdcard/Tcnmvt/";

            Uri uri = Uri.parse(path);

            Intent intent;
            try {
                intent = new Intent();

                String model = Build.MODEL;
                ComponentName componentName;
                if ("rk3568_r".equalsIgnoreCase(model)) {
                    componentName = new ComponentName("com.android.rk", "com.android.rk.RockExplorer");
                } else {
                    componentName = new ComponentName("com.estrongs.android.pop", "com.estrongs.android.pop.view.FileExplorerActivity");
                }

                intent.setDataAndType(uri, "*/*");
                intent.setComponent(componentName);

                // If the explicit component is missing, startActivity throws. The catch block then
                // falls back to a generic GET_CONTENT picker that allows multiple selection,
                // started with request code 0.
                startActivity(intent);
            } catch (Exception e) {
                intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setDataAndType(uri, "*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.background_camera_play);
    }

    /**
     * This fragment returns 0 as its menu ID.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Runs its Runnable inside the shared SystemBackupThreadGroup rather than the default thread
     * group.
     */
    private static class SystemThread extends Thread {
        public SystemThread(Runnable runnable) {
            super(SystemBackupThreadGroup.getInstance(), runnable);
        }
    }
}

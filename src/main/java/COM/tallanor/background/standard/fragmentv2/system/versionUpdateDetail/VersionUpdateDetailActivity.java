/*
 * Lists installable APK files found under /mnt/sdcard and under a USB path, and silently installs
 * the one the user picks. onCreate wires the views and adapter, then hands the file scan to a
 * thread pool. The worker gathers APKs from both roots, keeps those whose package name starts with
 * com.ys or com.tallanor, and posts the results to the UI thread. There they are appended to
 * appInfoList, the list the adapter reads. A click on a row's button maps the adapter position
 * back to that list and calls UpdateManager.installAppSilent, then toasts success or failure.
 */
package com.tallanor.background.standard.fragmentv2.system.versionUpdateDetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.system.versionUpdateDetail.adapter.VersionUpdateAdapter;
import com.tallanor.background.standard.util.USBpath;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.self_checker.model.AppInfoNode;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class VersionUpdateDetailActivity extends ActivityBase implements View.OnClickListener {
    private final String TAG = VersionUpdateDetailActivity.class.getSimpleName();
    private TextView btnExit;
    private RecyclerView rvVersion;
    private ImageView ivBack;
    private TextView main_title_text;
    private TextView tv_title;

    /**
     * This is the same list object the adapter holds, so appending here and calling
     * notifyDataSetChanged updates the rows; it is only modified on the UI thread.
     */
    private ArrayList<AppInfoNode> appInfoList = new ArrayList<>();
    private VersionUpdateAdapter versionUpdateAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or application
     * context, launch this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VersionUpdateDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_activity_verson_update);
        ivBack = findViewById(R.id.ivBack);
        main_title_text = findViewById(R.id.main_title_text);
        tv_title = findViewById(R.id.tv_title);

        btnExit = findViewById(R.id.btn_exit);
        rvVersion = findViewById(R.id.rvVersion);

        btnExit.setText(getStringSkin(R.string.back) + getStringSkin(R.string.backstage_management));
        btnExit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Any background language other than "zh" gets smaller text on the exit button and the
        // title.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            btnExit.setTextSize(16);
            main_title_text.setTextSize(45);
        }

        setViewStringSkin();

        rvVersion.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        versionUpdateAdapter = new VersionUpdateAdapter(appInfoList);
        versionUpdateAdapter.setItemClickListener(new VersionUpdateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter puts a header at position 0, so position 1 maps to appInfoList index
                // 0.
                AppInfoNode appInfoNode = appInfoList.get(position - 1);
                // The toast shown depends only on the boolean returned by installAppSilent for the
                // APK's absolute path.
                boolean b = new UpdateManager().installAppSilent(VersionUpdateDetailActivity.this, appInfoNode.getApkUrl());
                if (b) {
                    ToastUtils.show(getStringSkin(R.string.background_drive_success));
                } else {
                    ToastUtils.show(getStringSkin(R.string.self_check_install_fail));
                }
            }
        });
        rvVersion.setAdapter(versionUpdateAdapter);

        // The recursive directory walks and archive parsing run off the UI thread, and the results
        // come back through runOnUiThread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 遍历sdcard下面的apk文件
                List<File> sdApkList = FileUtils.listFilesInDirWithFilter(
                        "/mnt/sdcard",
                        new FileFilter() {
                            @Override
                            public boolean accept(File f) {
                                // A file passes only if its extension is exactly "apk"
                                // (case-sensitive, so "APK" is skipped); the final true argument
                                // makes the listing recurse into subdirectories.
                                return "apk".equals(FileUtils.getFileExtension(f));
                            }
                        }, true);
                USBpath usBpath = new USBpath();
                String path = usBpath.getPath();
                // 遍历USB下面的apk文件
                List<File> uSbApkList;
                // An empty or null USB path means there is no USB root to scan, so uSbApkList is
                // left null and skipped below.
                if (!TextUtils.isEmpty(path)) {
                    uSbApkList = FileUtils.listFilesInDirWithFilter(
                            path,
                            new FileFilter() {
                                @Override
                                public boolean accept(File f) {
                                    return "apk".equals(FileUtils.getFileExtension(f));
                                }
                            }, true);
                } else {
                    uSbApkList = null;
                }

                ArrayList<File> apkFileList = new ArrayList<>();
                // Either listing may be null, so each is added only when non-null; if both are
                // null, the loop adds nothing and the "no APK found" toast is shown.
                if (sdApkList != null) {
                    apkFileList.addAll(sdApkList);
                }

                if (uSbApkList != null) {
                    apkFileList.addAll(uSbApkList);
                }

                PackageManager packageManager = getPackageManager();
                ArrayList<AppInfoNode> foundList = new ArrayList<>();

                for (File apkFile : apkFileList) {
                    // getPackageArchiveInfo returns null for files that cannot be parsed as
                    // packages, and those files are dropped.
                    PackageInfo info = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        // Only matching package prefixes are kept; for example, "com.tallanor.app"
                        // is listed, while "org.example" is ignored.
                        if (info.applicationInfo.packageName.startsWith("com.ys") ||
                                info.applicationInfo.packageName.startsWith("com.tallanor")) {
                            AppInfoNode appInfoNode = new AppInfoNode();
                            appInfoNode.setVersionName(info.versionName);
                            appInfoNode.setApkUrl(apkFile.getAbsolutePath());
                            foundList.add(appInfoNode);
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Found entries are appended to any rows already present rather than
                        // replacing them.
                        if (foundList.size() > 0) {
                            appInfoList.addAll(foundList);
                            versionUpdateAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(getStringSkin(R.string.bstand_no_apk_found));
                        }
                        // The loading overlay is hidden whether or not anything was found.
                        findViewById(R.id.llLoading).setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void setViewStringSkin() {
        main_title_text.setText(getStringSkin(R.string.version_update));
        tv_title.setText(getStringSkin(R.string.loading));
    }

    @Override
    public void onClick(View v) {
        // The exit button and the back icon both close the screen.
        if (v.equals(btnExit)) {
            finish();
        } else if (v.equals(ivBack)) {
            finish();
        }
    }
}

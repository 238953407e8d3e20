/*
 * Lists the installed packages whose names match any pattern in TcnSavaData.packageName, with
 * buttons to launch or uninstall each one. initData scans the packages on a ThreadPoolManager
 * worker, then on the UI thread it replaces the contents of appInfoList, refreshes the adapter and
 * hides the loading view. A receiver registered in onCreate for ACTION_PACKAGE_REMOVED runs
 * initData again, so an uninstalled app drops out of the list. That receiver is unregistered in
 * onDestroy and reaches the activity only through a WeakReference.
 */
package com.tallanor.background.standard.fragmentv2.system.software;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.system.software.adapter.SoftwareAdapter;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.utils.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoftwareManageActivity extends ActivityBase implements View.OnClickListener {

    private final String TAG  = "VersionUpdateDetailActivity";
    private ImageView ivBack;
    private TextView btnExit;
    private RecyclerView rvSoftware;
    private TextView tv_title;
    private TextView main_title_text;

    /**
     * The adapter is given this same list object. It is only cleared and refilled, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<PackageInfo> appInfoList = new ArrayList<>();
    private SoftwareAdapter softwareAdapter;

    /**
     * NEW_TASK lets callers start this screen from a context that is not an Activity.
     */
    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SoftwareManageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_activity_software_manage);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnExit = (TextView) findViewById(R.id.btn_exit);
        rvSoftware = (RecyclerView) findViewById(R.id.rvSoftware);
        main_title_text = (TextView)findViewById(R.id.main_title_text);
        tv_title = (TextView)findViewById(R.id.tv_title);

        btnExit.setText(getStringSkin(R.string.back));
        main_title_text.setText(getStringSkin(R.string.background_software_management));
        tv_title.setText(getStringSkin(R.string.loading));


        btnExit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        rvSoftware.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        softwareAdapter = new SoftwareAdapter(appInfoList);
        softwareAdapter.setItemClickListener(new SoftwareAdapter.ItemClickListener() {
            @Override
            public void onOpenClick(int pos) {
                // Positions come from getAdapterPosition, which can be -1 for a row no longer
                // bound. The size check also rejects a position left stale after the list was
                // refilled.
                if (pos != -1 && pos < appInfoList.size()) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(appInfoList.get(pos).packageName);
                    // getLaunchIntentForPackage gives null for a package with no launcher entry,
                    // and then the tap does nothing.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onUninstallClick(int pos) {
                if (pos != -1 && pos < appInfoList.size()) {
                    // ACTION_DELETE with a package: URI asks the system to uninstall. The list is
                    // refreshed later, when the removal broadcast reaches AppReceiver.
                    Uri packageURI = Uri.fromParts("package", appInfoList.get(pos).packageName, null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    startActivity(uninstallIntent);

                }
            }
        });
        rvSoftware.setAdapter(softwareAdapter);

        // The first scan is queued before the receiver is registered; both paths end in the same
        // initData.
        initData();


        appReceiver = new AppReceiver(new WeakReference<>(this));
        IntentFilter itentFilter = new IntentFilter();
        itentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so the filter must declare this scheme to
        // match them.
        itentFilter.addDataScheme("package");
        registerReceiver(appReceiver, itentFilter);
    }

    private AppReceiver appReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always sets appReceiver, so the check only matters if onCreate did not get that
        // far.
        if(appReceiver != null){
            unregisterReceiver(appReceiver);
        }
    }

    private static class AppReceiver extends BroadcastReceiver {
        /**
         * A weak reference keeps this receiver from holding the activity alive. A broadcast that
         * arrives after the activity is collected is ignored.
         */
        WeakReference<SoftwareManageActivity> softwareManageActivity;

        public AppReceiver(WeakReference<SoftwareManageActivity> weakReference) {
            softwareManageActivity=weakReference;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only removals trigger a rescan; installs are not observed.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                final SoftwareManageActivity activity = softwareManageActivity.get();
                if (activity != null) {
                    TcnBoardIF.getInstance().LoggerDebug("software","软件卸载广播:"+intent.toString());
                    activity.initData();
                }
            }
        }
    }

    private void initData() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Flags 0 request the basic PackageInfo, which includes the packageName and
                // applicationInfo the adapter uses.
                List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
                // matched is null only when the package list is null. In that case the UI step
                // keeps the old list and just hides the loading view.
                final List<PackageInfo> matched = packageInfoList != null ? new ArrayList<PackageInfo>() : null;
                if (packageInfoList != null) {
                    for (int i = 0; i < packageInfoList.size(); i++) {
                        for (int j = 0; j < TcnSavaData.packageName.length; j++) {
                            // String.matches needs the whole package name to match the pattern:
                            // "com.a.*" matches "com.a.b", but "com.a" does not. The break stops a
                            // package that matches several patterns from being added twice.
                            if (packageInfoList.get(i).packageName.matches(TcnSavaData.packageName[j])) {
                                matched.add(packageInfoList.get(i));
                                break;
                            }
                        }
                    }
                }
                // The shared list is changed and the adapter notified on the UI thread, so
                // RecyclerView never sees the list change off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (matched != null) {
                            appInfoList.clear();
                            appInfoList.addAll(matched);
                        }
                        softwareAdapter.notifyDataSetChanged();
                        // The loading view is hidden even when the scan returned nothing.
                        findViewById(R.id.llLoading).setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
         // The back arrow and the exit text both just close the screen.
         if (view.equals(btnExit) || view.equals(ivBack)) {
            finish();
        }
    }
}

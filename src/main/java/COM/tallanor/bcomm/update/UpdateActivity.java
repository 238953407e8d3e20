/*
 * Shows the update rows for the main program and the machine's drive boards, and lets the user
 * download one or upload a day's log. The rows are built from an update JSON string kept in shared
 * settings. formatData turns the JSON into UpdateBean rows for the RecyclerView. When the cached
 * JSON is empty, a query is sent to the server component, and the rows are filled later by the
 * board listener on event 1605 or by the pull-to-refresh timer. A confirmed row tap downloads
 * through TcnUpdateApp behind a progress dialog, then sends SV_RCV_UPDAE_PROGRAM to the board
 * component.
 */
package com.tallanor.bcomm.update;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.bean.UpdateBean;
import com.tallanor.bcomm.update.adapter.UpdateAdapter;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callback, so the adapter hands the tapped UpdateBean to
 * clickAdapter; the activity passes itself to the adapter in initView.
 */
public class UpdateActivity extends ActivityBase implements UpdateAdapter.UpdateAdapterClick {
    private static final String TAG = "UpdateActivity";

    /**
     * Kept in a field so the picker's positive callback can read the chosen year, month and day
     * back from the dialog; a new dialog replaces it on each log-upload click.
     */
    private TimePickerDialog mTimePickerDialog;


    /**
     * One instance serves every register and unregister call, so unregisterListener in onPause
     * removes the same object that onCreate and onResume registered.
     */
    private VendListener vendListener = new VendListener();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private UpdateAdapter adapter;
    /**
     * Shared with the adapter by reference: formatData clears and refills this same list and then
     * notifies the adapter. Assigning a new list after initView would leave the adapter showing
     * the old one.
     */
    private List<UpdateBean> updateBeanList;
    /**
     * Latest update JSON text copied from shared settings; formatData parses whatever is here, so
     * each caller reloads it from settings first.
     */
    private String updateJson;
    /**
     * Created anew for each confirmed update; the download callbacks set progress on, and dismiss,
     * whichever dialog is stored here at that moment.
     */
    private ProgressDialog updateProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locales EG and ar get a separate layout. Both layouts must contain the ids looked up
        // below (update_back, logUpload, recyclerView, refreshLayout), or the findViewById calls
        // return null and the later calls on them fail.
        if(TcnBoardIF.getInstance().getLocale().equals("EG")||TcnBoardIF.getInstance().getLocale().equals("ar")){
            setContentView(R.layout.background_activity_update_ar);
            TcnLog.getInstance().LoggerDebug("background", TAG, "ARARAR", "ARARAR ");
        }else{
            setContentView(R.layout.background_activity_update);
        }


        // Created before initView, so the adapter receives the same list instance that formatData
        // later clears and fills.
        updateBeanList = new ArrayList<>();

        // Registered here so that event 1605 can fill the list even when this first start triggers
        // a server query; onResume registers it again after every pause.
        TcnBoardIF.getInstance().registerListener(vendListener);
        initView();
        // An empty value here means no query result has been stored yet, which decides below
        // between querying the server and parsing at once.
        updateJson = TcnShareUseData.getInstance().getUpdateJson();

        // TcnUpdateApp is initialised with this activity before any row can be tapped, since
        // clickAdapter later calls its updateApp and updateDrives.
        TcnUpdateApp.getInstance().init(this);

        findViewById(R.id.update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen runs onPause, which unregisters the board listener.
                finish();
            }
        });

        findViewById(R.id.logUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMicroLog();
            }
        });

        // With no cached JSON there is nothing to parse, so a server query is sent and the list
        // stays empty until a result arrives; otherwise the cached rows are shown immediately.
        if (TextUtils.isEmpty(updateJson)) {
            getServerUpdateJson();
        } else {
            formatData();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull sends a fresh query and schedules a fallback reload 5000 ms later. If
                // event 1605 arrives first, VendListener has already stopped the spinner, so the
                // timer sees isRefreshing false and does nothing. If not, the timer shows whatever
                // JSON is cached by then and stops the spinner itself.
                getServerUpdateJson();
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != refreshLayout) {
                            if (refreshLayout.isRefreshing()) {
                                updateJson = TcnShareUseData.getInstance().getUpdateJson();
                                formatData();
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                }, 5000);
            }
        });
    }

    /**
     * Rebuilds updateBeanList from updateJson in a fixed order. It adds an app header, an app row
     * that is always present, and optional background, server, pay and firmware rows. It then adds
     * a drives header, an optional drives row, a drive board 1 row that is always present,
     * optional rows for boards 2 to 5, and an optional ray detection row. An optional row appears
     * only when its download key holds a non-empty string.
     */
    private void formatData() {
        try {
            // Cleared before parsing, so if the JSON on the next line fails to parse, the list is
            // left empty and the catch prints the stack trace.
            updateBeanList.clear();
            JSONObject updateObj = new JSONObject(updateJson);
            // Header rows use typeLayout 1 and carry only a title; item rows use typeLayout 0 and
            // carry the version, description, download value and updateType.
            UpdateBean appType = new UpdateBean();
            appType.setTypeLayout(1);
            appType.setVersionTitle(getString(R.string.update_app_main_program));
            updateBeanList.add(appType);

            // A non-empty VersionNameApp is the value later passed to TcnUpdateApp as the download
            // source; the "" default makes a missing key take the else branch.
            String versionNameApp = updateObj.optString("VersionNameApp", "");
            if (!TextUtils.isEmpty(versionNameApp)) {
                // Example: {"VersionNameApp":"u","VersionNameAppNumber":"2.1"} gives a row whose
                // last version is 2.1. Its description falls back to the
                // update_the_latest_version_of text because the describe key is missing.
                String versionNameAppNumber = updateObj.optString("VersionNameAppNumber", getString(R.string.update_is_the_latest_version));
                String VersionNameAppDescribe = updateObj.optString("VersionNameAppDescribe", getString(R.string.update_the_latest_version_of));
                // On Android, optString returns a JSON null as the text "null", so the value is
                // compared as a string and replaced by a readable message; the same check repeats
                // for every row below.
                if (VersionNameAppDescribe.equals("null")) {
                    VersionNameAppDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameAppNumber.equals("null")) {
                    versionNameAppNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameAppNumber);
                updateBean.setVersionDescribe(VersionNameAppDescribe);
                updateBean.setTypeLayout(0);
                // The installed version always comes from whenVersionNameApp, in both branches,
                // with a "no current version" message when the key is missing.
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameApp", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionNameApp);
                updateBean.setVersionTitle(getString(R.string.update_app_main_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            } else {
                // With no app download value, the row still appears. It shows whenVersionNameApp
                // as its version number, the when-describe text as its description, and an empty
                // download value.
                String versionAppNumber = updateObj.optString("whenVersionNameApp", getString(R.string.update_is_the_latest_version));
                String versionAppDescribe = updateObj.optString("whenVersionNameAppDescribe", getString(R.string.update_the_latest_version_of));
                if (versionAppDescribe.equals("null")) {
                    versionAppDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionAppNumber.equals("null")) {
                    versionAppNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionAppNumber);
                updateBean.setVersionDescribe(versionAppDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameApp", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionNameApp);
                updateBean.setVersionTitle(getString(R.string.update_app_main_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }


            // The background, server, pay and firmware rows follow the same pattern as the app
            // row, but each is skipped entirely when its download key is missing or empty.
            String versionNameBackgrd = updateObj.optString("VersionNameBackgrd", "");
            if (!TextUtils.isEmpty(versionNameBackgrd)) {
                String versionNameBackgrdNumber = updateObj.optString("VersionNameBackgrdNumber", getString(R.string.update_is_the_latest_version));
                String versionNameBackgrdDescribe = updateObj.optString("VersionNameBackgrdDescribe", getString(R.string.update_is_the_latest_version));
                if (versionNameBackgrdDescribe.equals("null")) {
                    versionNameBackgrdDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameBackgrdNumber.equals("null")) {
                    versionNameBackgrdNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameBackgrdNumber);
                updateBean.setVersionDescribe(versionNameBackgrdDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameBackgrd", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionNameBackgrd);
                updateBean.setVersionTitle(getString(R.string.update_app_bg_program));
                // Typed APP, so a tap on this row takes the same .apk download path in
                // clickAdapter as the main program.
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }

            String versionNameServer = updateObj.optString("VersionNameServer", "");
            if (!TextUtils.isEmpty(versionNameServer)) {
                // The number and description keys for this row are spelled VersionNameServeNumber
                // and VersionNameServeDescribe, without the r of VersionNameServer, so the JSON
                // must use exactly those names to be picked up.
                String versionNameServerNumber = updateObj.optString("VersionNameServeNumber", getString(R.string.update_is_the_latest_version));

                String versionNameServerDescribe = updateObj.optString("VersionNameServeDescribe", getString(R.string.update_is_the_latest_version));
                String whenVersionNameServer = updateObj.optString("whenVersionNameServer", getString(R.string.update_no_ncurrent_version_found));
                if (versionNameServerDescribe.equals("null")) {
                    versionNameServerDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameServerNumber.equals("null")) {
                    versionNameServerNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameServerNumber);
                updateBean.setVersionDescribe(versionNameServerDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(whenVersionNameServer);
                updateBean.setUpdateDownload(versionNameServer);
                updateBean.setVersionTitle(getString(R.string.update_app_se_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            String versionNamePay = updateObj.optString("VersionNamePay", "");
            if (!TextUtils.isEmpty(versionNamePay)) {
                String VersionNamePayNumber = updateObj.optString("VersionNamePayNumber", getString(R.string.update_is_the_latest_version));
                String VersionNamePayDescribe = updateObj.optString("VersionNamePayDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionNamePayDescribe.equals("null")) {
                    VersionNamePayDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (VersionNamePayNumber.equals("null")) {
                    VersionNamePayNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNamePayNumber);
                updateBean.setVersionDescribe(VersionNamePayDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNamePay", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionNamePay);
                updateBean.setVersionTitle(getString(R.string.update_app_pay_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            // The firmware row is also typed APP, so clickAdapter saves its file under a name
            // ending in .apk like the other programs.
            String versionAndroidFirmware = updateObj.optString("VersionAndroidFirmware", "");
            if (!TextUtils.isEmpty(versionAndroidFirmware)) {
                String versionAndroidFirmwareNumber = updateObj.optString("VersionAndroidFirmwareNumber", getString(R.string.update_is_the_latest_version));
                String versionAndroidFirmwareDescribe = updateObj.optString("VersionAndroidFirmwareDescribe", getString(R.string.update_is_the_latest_version));
                if (versionAndroidFirmwareDescribe.equals("null")) {
                    versionAndroidFirmwareDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionAndroidFirmwareNumber.equals("null")) {
                    versionAndroidFirmwareNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionAndroidFirmwareNumber);
                updateBean.setVersionDescribe(versionAndroidFirmwareDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionAndroidFirmware", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionAndroidFirmware);
                updateBean.setVersionTitle(getString(R.string.update_app_firmware_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }


            // The second section header is added unconditionally, so it shows even when no drive
            // rows follow it.
            UpdateBean drivesType = new UpdateBean();
            drivesType.setTypeLayout(1);
            drivesType.setVersionTitle(getString(R.string.update_app_drv_program));
            updateBeanList.add(drivesType);
            String versionNameDrives = updateObj.optString("VersionNameDrives", "");
            if (!TextUtils.isEmpty(versionNameDrives)) {
                String versionNameDrivesNumber = updateObj.optString("VersionNameDrivesNumber", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesDescribe = updateObj.optString("VersionNameDrivesDescribe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesDescribe.equals("null")) {
                    versionNameDrivesDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesNumber.equals("null")) {
                    versionNameDrivesNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesNumber);
                updateBean.setVersionDescribe(versionNameDrivesDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrives", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(versionNameDrives);
                updateBean.setVersionTitle(getString(R.string.update_app_drv_program));
                updateBean.setUpdateType("VersionNameDrives");
                updateBeanList.add(updateBean);
            }

            // Drive board rows fall back to the refresh-and-retry message, rather than the
            // no-current-version one, when their installed version key is missing.
            String versionNameDrivesBoard1 = updateObj.optString("VersionNameDrivesBoard1", "");
            if (!TextUtils.isEmpty(versionNameDrivesBoard1)) {
                String versionNameDrivesBoard1Number = updateObj.optString("VersionNameDrivesBoard1Number", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesBoard1Describe = updateObj.optString("VersionNameDrivesBoard1Describe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesBoard1Describe.equals("null")) {
                    versionNameDrivesBoard1Describe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesBoard1Number.equals("null")) {
                    versionNameDrivesBoard1Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesBoard1Number);
                updateBean.setVersionDescribe(versionNameDrivesBoard1Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard1", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard1);
                updateBean.setVersionTitle(getString(R.string.update_app_drv1_program));
                // The updateType ends in the board number; clickAdapter takes its last character
                // as the index it passes to getDrivesFilePrefix.
                updateBean.setUpdateType("VersionNameDrivesBoard1");
                updateBeanList.add(updateBean);
            } else {
                // Board 1 always gets a row. Without a download value, its number and description
                // come from the whenVersionNameDrivesBoard1 Number and Describe keys, and its
                // download value stays empty.
                String whenNameDrivesBoard1Number = updateObj.optString("whenVersionNameDrivesBoard1Number", getString(R.string.update_is_the_latest_version));
                String whenNameDrivesBoard1Describe = updateObj.optString("whenVersionNameDrivesBoard1Describe", getString(R.string.update_is_the_latest_version));
                if (whenNameDrivesBoard1Describe.equals("null")) {
                    whenNameDrivesBoard1Describe = getString(R.string.update_is_the_latest_version);
                }
                if (whenNameDrivesBoard1Number.equals("null")) {
                    whenNameDrivesBoard1Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(whenNameDrivesBoard1Number);
                updateBean.setVersionDescribe(whenNameDrivesBoard1Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard1", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard1);
                updateBean.setVersionTitle(getString(R.string.update_app_drv1_program));
                updateBean.setUpdateType("VersionNameDrivesBoard1");
                updateBeanList.add(updateBean);
            }
            // Boards 2 to 5 and ray detection appear only when their download key is non-empty;
            // each row is typed with its own key name.
            String versionNameDrivesBoard2 = updateObj.optString("VersionNameDrivesBoard2", "");
            if (!TextUtils.isEmpty(versionNameDrivesBoard2)) {
                String versionNameDrivesBoard2Number = updateObj.optString("VersionNameDrivesBoard2Number", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesBoard2Describe = updateObj.optString("VersionNameDrivesBoard2Describe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesBoard2Describe.equals("null")) {
                    versionNameDrivesBoard2Describe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesBoard2Number.equals("null")) {
                    versionNameDrivesBoard2Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesBoard2Number);
                updateBean.setVersionDescribe(versionNameDrivesBoard2Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard2", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard2);
                updateBean.setVersionTitle(getString(R.string.update_app_drv2_program));
                updateBean.setUpdateType("VersionNameDrivesBoard2");
                updateBeanList.add(updateBean);
            }
            String versionNameDrivesBoard3 = updateObj.optString("VersionNameDrivesBoard3", "");
            if (!TextUtils.isEmpty(versionNameDrivesBoard3)) {
                String versionNameDrivesBoard3Number = updateObj.optString("VersionNameDrivesBoard3Number", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesBoard3Describe = updateObj.optString("VersionNameDrivesBoard3Describe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesBoard3Describe.equals("null")) {
                    versionNameDrivesBoard3Describe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesBoard3Number.equals("null")) {
                    versionNameDrivesBoard3Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesBoard3Number);
                updateBean.setVersionDescribe(versionNameDrivesBoard3Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard3", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard3);
                updateBean.setVersionTitle(getString(R.string.update_app_drv3_program));
                updateBean.setUpdateType("VersionNameDrivesBoard3");
                updateBeanList.add(updateBean);
            }
            String versionNameDrivesBoard4 = updateObj.optString("VersionNameDrivesBoard4", "");
            if (!TextUtils.isEmpty(versionNameDrivesBoard4)) {
                String versionNameDrivesBoard4Number = updateObj.optString("VersionNameDrivesBoard4Number", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesBoard4Describe = updateObj.optString("VersionNameDrivesBoard4Describe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesBoard4Describe.equals("null")) {
                    versionNameDrivesBoard4Describe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesBoard4Number.equals("null")) {
                    versionNameDrivesBoard4Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesBoard4Number);
                updateBean.setVersionDescribe(versionNameDrivesBoard4Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard4", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard4);
                updateBean.setVersionTitle(getString(R.string.update_app_drv4_program));
                updateBean.setUpdateType("VersionNameDrivesBoard4");
                updateBeanList.add(updateBean);
            }
            String versionNameDrivesBoard5 = updateObj.optString("VersionNameDrivesBoard5", "");
            if (!TextUtils.isEmpty(versionNameDrivesBoard5)) {
                String versionNameDrivesBoard5Number = updateObj.optString("VersionNameDrivesBoard5Number", getString(R.string.update_is_the_latest_version));
                String versionNameDrivesBoard5Describe = updateObj.optString("VersionNameDrivesBoard5Describe", getString(R.string.update_is_the_latest_version));
                if (versionNameDrivesBoard5Describe.equals("null")) {
                    versionNameDrivesBoard5Describe = getString(R.string.update_is_the_latest_version);
                }
                if (versionNameDrivesBoard5Number.equals("null")) {
                    versionNameDrivesBoard5Number = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionNameDrivesBoard5Number);
                updateBean.setVersionDescribe(versionNameDrivesBoard5Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionNameDrivesBoard5", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(versionNameDrivesBoard5);
                updateBean.setVersionTitle(getString(R.string.update_app_drv5_program));
                updateBean.setUpdateType("VersionNameDrivesBoard5");
                updateBeanList.add(updateBean);
            }
            String VersionRayDetection = updateObj.optString("VersionRayDetection", "");
            if (!TextUtils.isEmpty(VersionRayDetection)) {
                String versionRayDetectionNumber = updateObj.optString("VersionRayDetectionNumber", getString(R.string.update_is_the_latest_version));
                String versionRayDetectionDescribe = updateObj.optString("VersionRayDetectionDescribe", getString(R.string.update_is_the_latest_version));
                if (versionRayDetectionDescribe.equals("null")) {
                    versionRayDetectionDescribe = getString(R.string.update_is_the_latest_version);
                }
                if (versionRayDetectionNumber.equals("null")) {
                    versionRayDetectionNumber = getString(R.string.update_no_latest_version);
                }
                UpdateBean updateBean = new UpdateBean();
                updateBean.setLastVersionName(versionRayDetectionNumber);
                updateBean.setVersionDescribe(versionRayDetectionDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(updateObj.optString("whenVersionRayDetection", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionRayDetection);
                updateBean.setVersionTitle(getString(R.string.update_app_inspection_program));
                updateBean.setUpdateType("VersionRayDetection");
                updateBeanList.add(updateBean);
            }

            // Notified once after every row is in place; the adapter reads updateBeanList
            // directly, so no copy is handed over.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives each board event while registered, from onCreate or onResume until onPause, and
     * acts only on one event ID.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            // 1605: update query result is available
            if (vendEventInfo.m_iEventID == 1605) {
                // Reloads the JSON from settings rather than from the event. It then stops the
                // spinner, so a pending 5000 ms refresh timer finds isRefreshing false and skips
                // its own reload.
                updateJson = TcnShareUseData.getInstance().getUpdateJson();
                refreshLayout.setRefreshing(false);
                formatData();
                TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "updateJson " + updateJson);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "onResume ");
        // Registers again after onPause removed the listener, so query results update the list
        // once the screen is visible again. onResume does not reload the JSON itself.
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, no 1605 events reach this screen. A result stored in the meantime is shown
        // only after the next refresh or a new onCreate.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    /**
     * Must run after updateBeanList is created and before the first formatData call, which calls
     * adapter.notifyDataSetChanged. The adapter gets this activity as its click callback.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        adapter = new UpdateAdapter(this, updateBeanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clickAdapter(UpdateBean updateBean) {
        DialogHelper.Confirm(this, getText(R.string.background_dialog_update_title),
                getText(R.string.background_dialog_update_msg).toString()
                        + updateBean.getLastVersionName() + getText(R.string.background_dialog_update_msg2).toString(),
                getText(R.string.background_dialog_update_btnupdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateProgressDialog = new ProgressDialog(UpdateActivity.this);
                        updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
                        updateProgressDialog.setIndeterminate(false);
                        updateProgressDialog.setCanceledOnTouchOutside(false);
                        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        updateProgressDialog.setMax(100);
                        updateProgressDialog.setProgress(0);
                        updateProgressDialog.show();

                        if (updateBean.getUpdateType().equals("APP")) {
                            // Example: a last version of 2.1/beta gives the file name
                            // 2.1_beta.apk, because toFileName swaps slashes for underscores. The
                            // same name is passed to updateApp and, on success, sent as lP4.
                            final String fileName = toFileName(updateBean.getLastVersionName() + ".apk");
                            TcnUpdateApp.getInstance().updateApp(updateBean.getUpdateDownload(), fileName, new TcnUpdateApp.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    if (updateProgressDialog != null) {
                                        if (updateProgressDialog.isShowing()) {
                                            updateProgressDialog.dismiss();
                                        }
                                    }
                                    // On this path lP1 is 0 and lP4 carries the saved file name;
                                    // the drive path below sends lP1 as 1 with the board type
                                    // string instead.
                                    sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", 0, -1, -1L, fileName, null, null);
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    // Takes the value as it comes from TcnUpdateApp, against the
                                    // maximum of 100 set when the dialog was built.
                                    updateProgressDialog.setProgress(progress);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    TcnLog.getInstance().LoggerDebug("background", TAG, "onDownloadFailed", "e: " + e);
                                    showDownloadFailed();
                                }
                            });
                        } else {
                            final String ApplicationType = updateBean.getUpdateType();
                            if (ApplicationType.equals("VersionNameDrivesBoard1") ||
                                    ApplicationType.equals("VersionNameDrivesBoard2") ||
                                    ApplicationType.equals("VersionNameDrivesBoard3") ||
                                    ApplicationType.equals("VersionNameDrivesBoard4") ||
                                    ApplicationType.equals("VersionNameDrivesBoard5")) {
                                // Keeps the download value's extension including its dot; a value
                                // ending in fw.bin gives .bin. The value must contain a dot, since
                                // lastIndexOf returns -1 otherwise and substring(-1) throws.
                                String suffix = updateBean.getUpdateDownload().substring(updateBean.getUpdateDownload().lastIndexOf("."));
                                // The type's last character is the board number:
                                // VersionNameDrivesBoard3 gives "3", which selects the prefix in
                                // getDrivesFilePrefix.
                                String boardSn = ApplicationType.substring(ApplicationType.length() - 1);
                                String driveBeginStr = getDrivesFilePrefix(Integer.valueOf(boardSn));
                                // Example: with prefix ys_updata_lift, last version 1.2 and suffix
                                // .bin, the file name is ys_updata_lift_1.2.bin after slashes are
                                // replaced.
                                String driveFileName = toFileName(driveBeginStr + "_" + updateBean.getLastVersionName() + suffix);
                                // The prefix is passed to updateDrives on its own as the third
                                // argument, besides being part of the file name.
                                TcnUpdateApp.getInstance().updateDrives(updateBean.getUpdateDownload(), driveFileName, driveBeginStr, new TcnUpdateApp.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        if (updateProgressDialog != null) {
                                            if (updateProgressDialog.isShowing()) {
                                                updateProgressDialog.dismiss();
                                            }
                                        }
                                        // On success the board component gets lP1 1 and the board
                                        // type string, such as VersionNameDrivesBoard2, in lP4,
                                        // not the downloaded file name.
                                        sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", 1, -1, -1L, ApplicationType, null, null);
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        updateProgressDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void onDownloadFailed(Exception e) {
                                        TcnLog.getInstance().LoggerDebug("background", TAG, "onDownloadFailed", "e: " + e);
                                        showDownloadFailed();
                                    }
                                });
                            }
                        }
                    }
                }, getText(R.string.background_dialog_update_btnnext), null);
    }

    /**
     * Called from the download's thread: closes the progress dialog and shows the failure on the
     * main thread, so the update can be tried again.
     */
    private void showDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                    updateProgressDialog.dismiss();
                }
                ToastUtil.show(UpdateActivity.this, getString(R.string.background_dialog_downfailed_msg));
            }
        });
    }

    /**
     * Sends the SV_CMD_UPDATE_QUERY action to ComponentServer and ignores the returned value. The
     * new JSON is read from settings later, when event 1605 arrives or the refresh timer runs.
     */
    private void getServerUpdateJson() {
        CC.obtainBuilder("ComponentServer").setActionName("SV_CMD_UPDATE_QUERY").build().call();
    }

    /**
     * Replaces forward slashes and backslashes with underscores, so a version text such as 1.0/2
     * yields the single name 1.0_2 rather than a path with a folder. All other characters are
     * kept.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }


    /**
     * Looks up this package's own PackageInfo and returns its versionName, or an empty string if
     * the lookup throws.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the same value as getAppVersionName, this package's versionName, and returns an empty
     * string if the lookup throws.
     */
    public String getDriveVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Maps the board type stored in settings, compared with entries of
     * TcnConstant.DEVICE_CONTROL_TYPE, to the file name prefix for drive updates. The index is the
     * board number from 1 to 5; only sub-types 2564 and 1536 of entry 34 use it, and every other
     * type gives all indexes the same prefix. Returns null when no branch assigns a prefix.
     */
    private String getDrivesFilePrefix(int index) {
        String driveBeginStr = null;
        String boardType = TcnShareUseData.getInstance().getBoardType();
        // Example: if the stored board type equals DEVICE_CONTROL_TYPE[7], every board index gets
        // ys_updata_lift.
        if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            driveBeginStr = "ys_updata_lift";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            driveBeginStr = "ys_updata_wrsd";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
                boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            // Entries 11 and 31 share one prefix.
            driveBeginStr = "ys_updata_hanb";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            driveBeginStr = "ys_updata_sjzjqh";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            driveBeginStr = "ys_updata_shhefanj";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            driveBeginStr = "ys_updata_djs";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            driveBeginStr = "ys_updata_hefan";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            driveBeginStr = "ys_updata_shaob";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            driveBeginStr = "ys_updata_sx";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            driveBeginStr = "ys_updata_fdzp";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            driveBeginStr = "ys_updata_mlz";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            driveBeginStr = "ys_updata_wrdgs";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            driveBeginStr = "ys_updata_fdzk";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            driveBeginStr = "ys_updata_mbl";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])) {
            driveBeginStr = "ys_updata_baoz";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            // Entry 34 is split further by the numeric sub-type from getYsBoardType, and each
            // sub-type listed here gets its own prefix.
            int boardYsType = TcnShareUseData.getInstance().getYsBoardType();
            if (boardYsType == 2304) {
                driveBeginStr = "ys_updata_drive_FZ";
            }
            else if (boardYsType == 2564) {
                // With sub-type 2564, index 1 takes the drive prefix and indexes 2 to 5 take
                // slave1 to slave4; any other index leaves null.
                if (index == 1) {
                    driveBeginStr = "ys_updata_drive_CMX";
                } else if (index == 2) {
                    driveBeginStr = "ys_updata_slave1_CMX";
                } else if (index == 3) {
                    driveBeginStr = "ys_updata_slave2_CMX";
                } else if (index == 4) {
                    driveBeginStr = "ys_updata_slave3_CMX";
                } else if (index == 5) {
                    driveBeginStr = "ys_updata_slave4_CMX";
                }
            }
            else if (boardYsType == 1536) {
                // With sub-type 1536, only indexes 1 and 2 have a prefix; indexes 3 to 5 return
                // null.
                if (index == 1) {
                    driveBeginStr = "ys_updata_drive_CF";
                } else if (index == 2) {
                    driveBeginStr = "ys_updata_slave1_CF";
                }
            }
            else if (boardYsType == 2562) {
                driveBeginStr = "ys_updata_drive_CMC";
            }
            else if (boardYsType == 768) {
                driveBeginStr = "ys_updata_drive_TH";
            } else if (boardYsType == 769) {
                driveBeginStr = "ys_updata_drive_5inch";
            } else {
                // Any sub-type of entry 34 not listed above falls back to the plain drive prefix
                // for every index.
                driveBeginStr = "ys_updata_drive";
            }
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21])) {
            driveBeginStr = "ys_updata_jice";
        } else if (boardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            // Entry 38 has a prefix only for sub-types 256 and 271, which share one name; any
            // other sub-type returns null.
            int boardYsType = TcnShareUseData.getInstance().getYsBoardType();
            if (boardYsType == 256) {
                driveBeginStr = "ys_updata_drive_5inch";
            } else if (boardYsType == 271) {
                driveBeginStr = "ys_updata_drive_5inch";
            } else {
                driveBeginStr = null;
            }
        }
        return driveBeginStr;
    }


    public void sendMsgToBoard(String action, int lP1, int lP2, long lP3, String lP4, String lP5, Object obj) {
        // Forwards the action to ComponentBoard with the six values as parameters lP1 to lP6, obj
        // going in as lP6; the call's returned value is not used.
        CC.obtainBuilder("ComponentBoard").setActionName(action).addParam("lP1", lP1).addParam("lP2", lP2).addParam("lP3", lP3).addParam("lP4", lP4).addParam("lP5", lP5).addParam("lP6", obj).build().call();
    }


    /**
     * 日志上传微服务
     */
    public void updateMicroLog() {

        // Requires a network connection; without one, it shows a toast and opens no picker.
        if (!TcnBoardIF.getInstance().isNetConnected()) {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_check_network));
            return;
        }
        // A new picker is built on each click, and the callback reads the field, so it always uses
        // the dialog shown last.
        mTimePickerDialog = new TimePickerDialog(this);
        mTimePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {
                if (mTimePickerDialog == null) {
                    return;
                }

                int month = mTimePickerDialog.getMonth();
                int day = mTimePickerDialog.getDay();

                String m;
                String d;
                // Month and day are zero-padded to two digits, so month 3 gives 03 while day 12
                // stays 12.
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = month + "";
                }

                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = day + "";
                }

                // Builds year-MM-dd from the picker's values as returned, with no offset added,
                // and passes that text to uploadLogger; the toast follows the call directly.
                String mLogDate = mTimePickerDialog.getYear() + "-" + m + "-" + d;
                TcnBoardIF.getInstance().uploadLogger(mLogDate);
                ToastUtil.show(UpdateActivity.this, getString(R.string.background_update_to_microlog));

            }

            @Override
            public void negativeListener() {

            }
        });
    }
}

/*
 * Shows the updates available for the machine's programs, driver boards and detection module, and
 * downloads the one the user confirms. The list comes from an update JSON string stored in
 * TcnShareUseData. onCreateViewLazy shows the stored copy if there is one, and otherwise asks the
 * server component for it. Later, the board listener or the pull-to-refresh timer reloads the
 * string and calls formatData, which rebuilds updateBeanList in place for the adapter. A row tap
 * comes back through clickAdapter, which confirms the choice, shows a progress dialog, downloads
 * through TcnUpdateApp and on success reports to the board component through sendMsgToBoard.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.tallanor.background.R;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.bean.UpdateBean;
import com.tallanor.bcomm.update.TcnUpdateApp;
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
 * Implements UpdateAdapter's click callback, so the adapter built in initView hands the tapped
 * UpdateBean back to clickAdapter.
 */
public class VersionFragments extends BaseLazyFragment implements UpdateAdapter.UpdateAdapterClick {
    /**
     * Tag passed to TcnLog for this fragment's debug lines, including the updateJson dump written
     * by VendListener.
     */
    private static final String TAG = "UpdateActivity";
    /**
     * Object
     */
    private ProgressDialog updateProgressDialog;
    /**
     * Kept in a field so the positive callback can read the chosen year, month and day back from
     * the same dialog instance; each updateMicroLog call replaces it.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Bean
     */
    private List<UpdateBean> updateBeanList;
    /**
     * String
     */
    private String updateJson;
    /**
     * Listener
     */
    private VendListener vendListener = new VendListener();
    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * Adapter
     */
    private UpdateAdapter adapter;
    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout refreshLayout;


    /**
     * Builds the view once, when the lazy fragment is first shown. The order matters.
     * updateBeanList must exist before initView hands it to the adapter. The listener must be
     * registered before getServerUpdateJson, because the server's answer arrives only as a board
     * event.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // Must come before initView, whose findViewById lookups need this layout to be inflated.
        setContentView(R.layout.fragment_versions);

        TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "onResume ");

        // Created before initView so the adapter receives this exact list; formatData later fills
        // this instance rather than replacing it, so the adapter sees the new rows.
        updateBeanList = new ArrayList<>();

        //register Board event listener
        TcnBoardIF.getInstance().registerListener(vendListener);

        //Initialize the control
        initView();

        // Stored update JSON from an earlier query; TextUtils.isEmpty below treats both null and
        // "" as having no stored copy yet.
        updateJson = TcnShareUseData.getInstance().getUpdateJson();
        // Set up here, before any row can be tapped, because clickAdapter calls updateApp and
        // updateDrives on this singleton.
        TcnUpdateApp.getInstance().init(getContext());
        if (TextUtils.isEmpty(updateJson)) {
            // With no stored copy, the list stays empty until the server answers and VendListener
            // handles event 1605 by calling formatData.
            getServerUpdateJson();
        } else {
            // A stored copy is shown at once. This path asks the server for nothing, so newer data
            // appears only after a pull to refresh or a later board event.
            formatData();
        }

        // A pull does two things: it asks the server again, and it arms a 5000 ms fallback that
        // rebuilds from the stored JSON if no answer has been handled by then.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getServerUpdateJson();
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefreshing marks that no answer has been handled yet. VendListener
                        // clears it, so after a timely answer this block is skipped and the list
                        // is not rebuilt a second time. Otherwise the fallback shows whatever JSON
                        // is stored, old or new, and stops the spinner itself.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            updateJson = TcnShareUseData.getInstance().getUpdateJson();
                            formatData();
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 5000);
            }
        });

    }

    /**
     * Finds the list and refresh views and wires the list to a vertical LinearLayoutManager. No
     * data lives here; the adapter reads updateBeanList directly.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

        // Passing this as the UpdateAdapterClick is what routes row taps to clickAdapter.
        adapter = new UpdateAdapter(getContext(), updateBeanList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds updateBeanList from updateJson as two groups. The first is a header row for the
     * main programs, then one row for each of the app, background, server, pay and firmware keys
     * that holds a non-empty download string. The second is a driver header, then rows for the
     * general driver, boards 1 to 5 and ray detection. A key missing from the JSON produces no
     * row, so JSON with none of these keys shows only the two headers.
     */
    private void formatData() {
        try {
            // Cleared first because the adapter shares this list. Only the JSONObject constructor
            // below can throw JSONException, and it runs after the clear, so malformed JSON leaves
            // the list empty.
            updateBeanList.clear();
            JSONObject jsonObject = new JSONObject(updateJson);
            UpdateBean titleBean;
            UpdateBean updateBean;
            //main program
            titleBean = new UpdateBean();
            // typeLayout 1 marks a header row that carries only a title; rows with typeLayout 0
            // also carry version number, description, when* text and download string.
            titleBean.setTypeLayout(1);
            titleBean.setVersionTitle(getString(R.string.update_app_main_program));
            updateBeanList.add(titleBean);

            // The download string doubles as the presence test. optString with an empty default
            // returns "" for a missing key, so the whole row is skipped.
            String VersionNameApp = jsonObject.optString("VersionNameApp", "");
            if (!TextUtils.isEmpty(VersionNameApp)) {
                String VersionNameAppNumber = jsonObject.optString("VersionNameAppNumber", getString(R.string.update_is_the_latest_version));
                // The fallback for a missing describe key is update_the_latest_version_of, used
                // only in this row. A JSON null is still replaced with
                // update_is_the_latest_version on the next line.
                String VersionNameAppDescribe = jsonObject.optString("VersionNameAppDescribe", getString(R.string.update_the_latest_version_of));
                // org.json's optString turns a JSON null into the text "null", so that literal is
                // replaced with a readable message. For example, "VersionNameAppNumber": null
                // shows update_no_latest_version instead of the word null.
                if (VersionNameAppDescribe.equals("null"))VersionNameAppDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionNameAppNumber.equals("null"))VersionNameAppNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameAppNumber);
                updateBean.setVersionDescribe(VersionNameAppDescribe);
                updateBean.setTypeLayout(0);
                // The when* key fills whenVersionName; program rows fall back to
                // update_no_ncurrent_version_found when it is missing.
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameApp", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(VersionNameApp);
                updateBean.setVersionTitle(getString(R.string.update_app_main_program));
                // All program rows share updateType APP, which sends them down clickAdapter's
                // updateApp branch and gives them .apk file names.
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            //background APK
            String VersionNameBackgrd = jsonObject.optString("VersionNameBackgrd", "");
            if (!TextUtils.isEmpty(VersionNameBackgrd)) {
                // Here both the number and the describe fall back to update_is_the_latest_version
                // when their keys are missing.
                String VersionNameBackgrdNumber = jsonObject.optString("VersionNameBackgrdNumber", getString(R.string.update_is_the_latest_version));
                String VersionNameBackgrdDescribe = jsonObject.optString("VersionNameBackgrdDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionNameBackgrdDescribe.equals("null"))VersionNameBackgrdDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionNameBackgrdNumber.equals("null"))VersionNameBackgrdNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameBackgrdNumber);
                updateBean.setVersionDescribe(VersionNameBackgrdDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameBackgrd", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(VersionNameBackgrd);
                updateBean.setVersionTitle(getString(R.string.update_app_bg_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            //server apk
            String VersionNameServer = jsonObject.optString("VersionNameServer", "");
            if (!TextUtils.isEmpty(VersionNameServer)) {
                // These keys are spelled VersionNameServeNumber and VersionNameServeDescribe,
                // without the final r of VersionNameServer; the JSON must use exactly these
                // strings or the fallbacks apply.
                String VersionNameServeNumber = jsonObject.optString("VersionNameServeNumber", getString(R.string.update_is_the_latest_version));
                String VersionNameServeDescribe = jsonObject.optString("VersionNameServeDescribe", getString(R.string.update_is_the_latest_version));
                String whenVersionNameServer = jsonObject.optString("whenVersionNameServer", getString(R.string.update_no_ncurrent_version_found));
                if (VersionNameServeDescribe.equals("null"))VersionNameServeDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionNameServeNumber.equals("null"))VersionNameServeNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameServeNumber);
                updateBean.setVersionDescribe(VersionNameServeDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(whenVersionNameServer);
                updateBean.setUpdateDownload(VersionNameServer);
                updateBean.setVersionTitle(getString(R.string.update_app_se_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            //apk Pay
            String VersionNamePay = jsonObject.optString("VersionNamePay", "");
            if (!TextUtils.isEmpty(VersionNamePay)) {
                String VersionNamePayNumber = jsonObject.optString("VersionNamePayNumber", getString(R.string.update_is_the_latest_version));
                String VersionNamePayDescribe = jsonObject.optString("VersionNamePayDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionNamePayDescribe.equals("null"))VersionNamePayDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionNamePayNumber.equals("null"))VersionNamePayNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNamePayNumber);
                updateBean.setVersionDescribe(VersionNamePayDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNamePay", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(VersionNamePay);
                updateBean.setVersionTitle(getString(R.string.update_app_pay_program));
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }


            //android firmware
            String VersionAndroidFirmware = jsonObject.optString("VersionAndroidFirmware", "");
            if (!TextUtils.isEmpty(VersionAndroidFirmware)) {
                String VersionAndroidFirmwareNumber = jsonObject.optString("VersionAndroidFirmwareNumber", getString(R.string.update_is_the_latest_version));
                String VersionAndroidFirmwareDescribe = jsonObject.optString("VersionAndroidFirmwareDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionAndroidFirmwareDescribe.equals("null"))VersionAndroidFirmwareDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionAndroidFirmwareNumber.equals("null"))VersionAndroidFirmwareNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionAndroidFirmwareNumber);
                updateBean.setVersionDescribe(VersionAndroidFirmwareDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionAndroidFirmware", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(VersionAndroidFirmware);
                updateBean.setVersionTitle(getString(R.string.update_app_firmware_program));
                // Firmware is typed APP as well, so it is downloaded with updateApp under an .apk
                // name like the apps.
                updateBean.setUpdateType("APP");
                updateBeanList.add(updateBean);
            }
            //drives
            titleBean = new UpdateBean();
            titleBean.setTypeLayout(1);
            titleBean.setVersionTitle(getString(R.string.update_app_drv_program));
            updateBeanList.add(titleBean);

            String VersionNameDrives = jsonObject.optString("VersionNameDrives", "");
            if (!TextUtils.isEmpty(VersionNameDrives)) {
                String VersionNameDrivesNumber = jsonObject.optString("VersionNameDrivesNumber", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesDescribe = jsonObject.optString("VersionNameDrivesDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesDescribe.equals("null"))VersionNameDrivesDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesNumber.equals("null"))VersionNameDrivesNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesNumber);
                updateBean.setVersionDescribe(VersionNameDrivesDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrives", getString(R.string.update_no_ncurrent_version_found)));
                updateBean.setUpdateDownload(VersionNameDrives);
                updateBean.setVersionTitle(getString(R.string.update_app_drv_program));
                // The general driver row keeps its key name as updateType, the value clickAdapter
                // branches on.
                updateBean.setUpdateType("VersionNameDrives");
                updateBeanList.add(updateBean);
            }
            //Board1
            String VersionNameDrivesBoard1 = jsonObject.optString("VersionNameDrivesBoard1", "");
            if (!TextUtils.isEmpty(VersionNameDrivesBoard1)) {
                String VersionNameDrivesBoard1Number = jsonObject.optString("VersionNameDrivesBoard1Number", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesBoard1Describe = jsonObject.optString("VersionNameDrivesBoard1Describe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesBoard1Describe.equals("null"))VersionNameDrivesBoard1Describe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesBoard1Number.equals("null"))VersionNameDrivesBoard1Number = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesBoard1Number);
                updateBean.setVersionDescribe(VersionNameDrivesBoard1Describe);
                updateBean.setTypeLayout(0);
                // Board rows fall back to update_refresh_and_retry_to_get_version when their when*
                // key is missing, unlike the program rows.
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrivesBoard1", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionNameDrivesBoard1);
                updateBean.setVersionTitle(getString(R.string.update_app_drv1_program));
                // The type string ends in the board digit. clickAdapter reads that last character
                // back as the board index, so these names must keep a single digit last.
                updateBean.setUpdateType("VersionNameDrivesBoard1");
                updateBeanList.add(updateBean);
            }
            //Board2
            String VersionNameDrivesBoard2 = jsonObject.optString("VersionNameDrivesBoard2", "");
            if (!TextUtils.isEmpty(VersionNameDrivesBoard2)) {
                String VersionNameDrivesBoard2Number = jsonObject.optString("VersionNameDrivesBoard2Number", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesBoard2Describe = jsonObject.optString("VersionNameDrivesBoard2Describe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesBoard2Describe.equals("null"))VersionNameDrivesBoard2Describe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesBoard2Number.equals("null"))VersionNameDrivesBoard2Number = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesBoard2Number);
                updateBean.setVersionDescribe(VersionNameDrivesBoard2Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrivesBoard2", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionNameDrivesBoard2);
                updateBean.setVersionTitle(getString(R.string.update_app_drv2_program));
                updateBean.setUpdateType("VersionNameDrivesBoard2");
                updateBeanList.add(updateBean);
            }
            //Board3
            String VersionNameDrivesBoard3 = jsonObject.optString("VersionNameDrivesBoard3", "");
            if (!TextUtils.isEmpty(VersionNameDrivesBoard3)) {
                String VersionNameDrivesBoard3Number = jsonObject.optString("VersionNameDrivesBoard3Number", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesBoard3Describe = jsonObject.optString("VersionNameDrivesBoard3Describe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesBoard3Describe.equals("null"))VersionNameDrivesBoard3Describe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesBoard3Number.equals("null"))VersionNameDrivesBoard3Number = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesBoard3Number);
                updateBean.setVersionDescribe(VersionNameDrivesBoard3Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrivesBoard3", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionNameDrivesBoard3);
                updateBean.setVersionTitle(getString(R.string.update_app_drv3_program));
                updateBean.setUpdateType("VersionNameDrivesBoard3");
                updateBeanList.add(updateBean);
            }
            //Board4
            String VersionNameDrivesBoard4 = jsonObject.optString("VersionNameDrivesBoard4", "");
            if (!TextUtils.isEmpty(VersionNameDrivesBoard4)) {
                String VersionNameDrivesBoard4Number = jsonObject.optString("VersionNameDrivesBoard4Number", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesBoard4Describe = jsonObject.optString("VersionNameDrivesBoard4Describe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesBoard4Describe.equals("null"))VersionNameDrivesBoard4Describe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesBoard4Number.equals("null"))VersionNameDrivesBoard4Number = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesBoard4Number);
                updateBean.setVersionDescribe(VersionNameDrivesBoard4Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrivesBoard4", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionNameDrivesBoard4);
                updateBean.setVersionTitle(getString(R.string.update_app_drv4_program));
                updateBean.setUpdateType("VersionNameDrivesBoard4");
                updateBeanList.add(updateBean);
            }
            //Board5
            String VersionNameDrivesBoard5 = jsonObject.optString("VersionNameDrivesBoard5", "");
            if (!TextUtils.isEmpty(VersionNameDrivesBoard5)) {
                String VersionNameDrivesBoard5Number = jsonObject.optString("VersionNameDrivesBoard5Number", getString(R.string.update_is_the_latest_version));
                String VersionNameDrivesBoard5Describe = jsonObject.optString("VersionNameDrivesBoard5Describe", getString(R.string.update_is_the_latest_version));
                if (VersionNameDrivesBoard5Describe.equals("null"))VersionNameDrivesBoard5Describe = getString(R.string.update_is_the_latest_version);
                if (VersionNameDrivesBoard5Number.equals("null"))VersionNameDrivesBoard5Number = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionNameDrivesBoard5Number);
                updateBean.setVersionDescribe(VersionNameDrivesBoard5Describe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionNameDrivesBoard5", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionNameDrivesBoard5);
                updateBean.setVersionTitle(getString(R.string.update_app_drv5_program));
                updateBean.setUpdateType("VersionNameDrivesBoard5");
                updateBeanList.add(updateBean);
            }

            //ray detect
            String VersionRayDetection = jsonObject.optString("VersionRayDetection", "");
            if (!TextUtils.isEmpty(VersionRayDetection)) {
                String VersionRayDetectionNumber = jsonObject.optString("VersionRayDetectionNumber", getString(R.string.update_is_the_latest_version));
                String VersionRayDetectionDescribe = jsonObject.optString("VersionRayDetectionDescribe", getString(R.string.update_is_the_latest_version));
                if (VersionRayDetectionDescribe.equals("null"))VersionRayDetectionDescribe = getString(R.string.update_is_the_latest_version);
                if (VersionRayDetectionNumber.equals("null"))VersionRayDetectionNumber = getString(R.string.update_no_latest_version);

                updateBean = new UpdateBean();
                updateBean.setLastVersionName(VersionRayDetectionNumber);
                updateBean.setVersionDescribe(VersionRayDetectionDescribe);
                updateBean.setTypeLayout(0);
                updateBean.setWhenVersionName(jsonObject.optString("whenVersionRayDetection", getString(R.string.update_refresh_and_retry_to_get_version)));
                updateBean.setUpdateDownload(VersionRayDetection);
                updateBean.setVersionTitle(getString(R.string.update_app_inspection_program));
                // The ray detection row also uses its key name as updateType.
                updateBean.setUpdateType("VersionRayDetection");
                updateBeanList.add(updateBean);
            }

            // A single full notify after all rows are added, since rows can appear or disappear
            // between JSON versions.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            // Still notifies, so the adapter drops the rows that clear removed before the parse
            // failed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the user to confirm updating to the row's lastVersionName. On confirm it shows a 0 to
     * 100 progress dialog, then picks a path from updateType. APP rows go through updateApp. Board
     * rows 1 to 5 go through updateDrives with a board-specific file prefix. Any other type only
     * closes the dialog. updateBean is final so the dialog and download callbacks can read it.
     */
    @Override
    public void clickAdapter(final UpdateBean updateBean) {

        // The message is msg + lastVersionName + msg2, placing the version text between the two
        // resource strings. The negative button is given no listener.
        DialogHelper.Confirm(getContext(), getText(R.string.background_dialog_update_title), getText(R.string.background_dialog_update_msg).toString() +
                        updateBean.getLastVersionName() + getText(R.string.background_dialog_update_msg2).toString(),
                getText(R.string.background_dialog_update_btnupdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirmation creates a new dialog and stores it in the field, where
                        // the download callbacks and showDownloadFailed find it; a second
                        // confirmation replaces the reference.
                        updateProgressDialog = new ProgressDialog(getContext());
                        updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
                        updateProgressDialog.setIndeterminate(false);
                        // Outside touches cannot close it, so it stays until success, failure or
                        // an unmatched type dismisses it.
                        updateProgressDialog.setCanceledOnTouchOutside(false);
                        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // Starts the bar empty on a 0 to 100 scale, against which onDownloading
                        // values are shown.
                        updateProgressDialog.setMax(100);
                        updateProgressDialog.setProgress(0);
                        updateProgressDialog.show();

                        if (updateBean.getUpdateType().equals("APP")){
                            // Only the last path segment of lastVersionName is used. A version
                            // text of "dl/v2.1" becomes "v2.1.apk". This same name goes to the
                            // board on success.
                            final String fileName = baseName(updateBean.getLastVersionName()) + ".apk";
                            TcnUpdateApp.getInstance().updateApp(updateBean.getUpdateDownload(), fileName, new TcnUpdateApp.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    // Checked before dismissing because a failure or another path
                                    // may already have closed the dialog.
                                    if (updateProgressDialog != null && updateProgressDialog.isShowing()){
                                        updateProgressDialog.dismiss();
                                    }
                                    // For app rows the board message carries lP1 = 0 and the saved
                                    // .apk file name in lP4; the remaining slots are -1 or null.
                                    sendMsgToBoard("SV_RCV_UPDAE_PROGRAM",0,-1,-1,fileName,null,null);
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    // The progress value is passed straight to the bar, with no
                                    // scaling or clamping.
                                    updateProgressDialog.setProgress(progress);
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    e.printStackTrace();
                                    showDownloadFailed();
                                }
                            });


                        }else{
                            // Kept final so the success callback can send it to the board as lP4.
                            final String ApplicationType = updateBean.getUpdateType();
                            // Only the five numbered board types download on this path.
                            if (ApplicationType.equals("VersionNameDrivesBoard1") || ApplicationType.equals("VersionNameDrivesBoard2") ||
                                    ApplicationType.equals("VersionNameDrivesBoard3") || ApplicationType.equals("VersionNameDrivesBoard4") ||
                                    ApplicationType.equals("VersionNameDrivesBoard5")){

                                // Here file holds only the extension of the download string, dot
                                // included. For a download string ending in board_v3.bin, the text
                                // from the last dot is ".bin", and baseName leaves it unchanged.
                                String file = baseName(updateBean.getUpdateDownload().substring(updateBean.getUpdateDownload().lastIndexOf(".")));
                                // The board number is the last character of the type, so
                                // VersionNameDrivesBoard3 gives 3. This index picks the drive or
                                // slave prefix in getDrivesFilePrefix.
                                int index = Integer.parseInt(ApplicationType.substring(ApplicationType.length()-1));
                                String prefix = getDrivesFilePrefix(index);
                                // A null prefix means this board type and index have no known file
                                // prefix, so the dialog is closed and nothing is downloaded or
                                // sent.
                                if (prefix == null) {
                                    updateProgressDialog.dismiss();
                                    return;
                                }
                                // The saved name is prefix, underscore, version text and
                                // extension. With prefix ys_updata_lift, lastVersionName V3 and
                                // extension .bin, it is ys_updata_lift_V3.bin.
                                String fileName = prefix + "_" + baseName(updateBean.getLastVersionName()) + file;
                                // The prefix is also passed to updateDrives on its own, besides
                                // being part of the file name.
                                TcnUpdateApp.getInstance().updateDrives(updateBean.getUpdateDownload(), fileName,prefix, new TcnUpdateApp.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        if (updateProgressDialog != null && updateProgressDialog.isShowing()){
                                            updateProgressDialog.dismiss();
                                        }
                                        // On driver success the message sends lP1 = 1 and the
                                        // board type string, not the file name, in lP4.
                                        sendMsgToBoard("SV_RCV_UPDAE_PROGRAM",1,-1,-1,ApplicationType,null,null);
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        updateProgressDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void onDownloadFailed(Exception e) {
                                        e.printStackTrace();
                                        showDownloadFailed();
                                    }
                                });
                            } else {
                                // Reached by updateType VersionNameDrives and VersionRayDetection.
                                // The dialog shown above is closed and no download starts.
                                updateProgressDialog.dismiss();
                            }
                        }
                    }
                }, getText(R.string.background_dialog_update_btnnext), null);
    }

    /**
     * The download callbacks run on OkHttp's thread, so the progress dialog is closed and the
     * failure shown on the main thread.
     */
    private void showDownloadFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null and isShowing check lets this run even if the dialog was never shown or
                // is already closed.
                if (updateProgressDialog != null && updateProgressDialog.isShowing()){
                    updateProgressDialog.dismiss();
                }
                // isAdded guards getContext and getString, which need the fragment to still be
                // attached when the posted task finally runs.
                if (isAdded()) {
                    ToastUtil.show(getContext(), getString(R.string.background_tip_check_network));
                }
            }
        });
    }

    /**
     * Only starts the query through the ComponentServer component and returns nothing. The result
     * is read later from TcnShareUseData, when VendListener sees event 1605 or the refresh
     * fallback fires.
     */
    private void getServerUpdateJson() {
        CC.obtainBuilder("ComponentServer").setActionName("SV_CMD_UPDATE_QUERY").build().call();
    }

    /**
     * Returns the last path segment of name after turning backslashes into slashes, so both
     * separator styles are stripped. For example, a\b/c.apk becomes c.apk. A null name is returned
     * as null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name.replace('\\', '/')).getName();
    }

    /**
     * Reads versionName for this application's own package from the PackageManager. Any exception,
     * including one from a null context, is logged and returned as an empty string.
     */
    public String getAppVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Runs the same lookup as getAppVersionName and returns the same package versionName, with ""
     * on any exception.
     */
    public String getDriveVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps the stored board type to the file-name prefix for a driver update, by comparing it with
     * fixed entries of TcnConstant.DEVICE_CONTROL_TYPE. Most entries give one prefix whatever the
     * index. Entries 34 and 38 also consult getYsBoardType, and some of those values choose the
     * prefix by board index 1 to 5. Any combination not listed returns null, which clickAdapter
     * treats as no download possible.
     */
    private String getDrivesFilePrefix(int index) {
        String mBoardPrefix = null;
        String mBoardVersionType = TcnShareUseData.getInstance().getBoardType();
        if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            mBoardPrefix = "ys_updata_lift";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            mBoardPrefix = "ys_updata_wrsd";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])
                || mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            mBoardPrefix = "ys_updata_hanb";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])){
            mBoardPrefix = "ys_updata_sjzjqh";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])){
            mBoardPrefix = "ys_updata_shhefanj";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])){
            mBoardPrefix = "ys_updata_djs";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])){
            mBoardPrefix = "ys_updata_hefan";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])){
            mBoardPrefix = "ys_updata_shaob";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])){
            mBoardPrefix = "ys_updata_sx";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])){
            mBoardPrefix = "ys_updata_fdzp";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])){
            mBoardPrefix = "ys_updata_mlz";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])){
            mBoardPrefix = "ys_updata_wrdgs";
        } else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])){
            mBoardPrefix = "ys_updata_fdzk";
        }  else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])){
            mBoardPrefix = "ys_updata_mbl";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])){
            mBoardPrefix = "ys_updata_baoz";
        }else if (mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])){
            // Entry 34 is refined by the numeric getYsBoardType value. Values not listed below
            // fall to the plain ys_updata_drive prefix for every index.
            int mYSBoardData = TcnShareUseData.getInstance().getYsBoardType();
            // A value of 768 gives the same TH prefix for whichever board index is asked.
            if (mYSBoardData == 768) {
                mBoardPrefix = "ys_updata_drive_TH";
            }else if (mYSBoardData == 1536) {
                // For this value, board 1 gets the drive prefix and board 2 the slave1 prefix;
                // boards 3 to 5 leave null.
                if (index == 1) {
                    mBoardPrefix = "ys_updata_drive_CF";
                } else if (index == 2) {
                    mBoardPrefix = "ys_updata_slave1_CF";
                }
            }else if (mYSBoardData == 2571) {
                if (index == 1) {
                    mBoardPrefix = "ys_updata_drive_CCH";
                } else if (index == 2) {
                    mBoardPrefix = "ys_updata_slave1_CCH";
                }
            }else if (mYSBoardData == 2564 || mYSBoardData == 2573) {
                if (index == 1) {
                    mBoardPrefix = "ys_updata_drive_CMX";
                } else if (index == 2) {
                    mBoardPrefix = "ys_updata_slave1_CMX";
                } else if (index == 3) {
                    mBoardPrefix = "ys_updata_slave2_CMX";
                } else if (index == 4) {
                    mBoardPrefix = "ys_updata_slave3_CMX";
                } else if (index == 5) {
                    mBoardPrefix = "ys_updata_slave4_CMX";
                }
            }
            else if (mYSBoardData == 2562) {
                mBoardPrefix = "ys_updata_drive_CMC";
            }
            else if (mYSBoardData == 2049) {
                // Boards 1 to 4 map to the drive prefix and slave1 to slave3; board 5 leaves null.
                if (index == 1){
                    mBoardPrefix = "ys_updata_drive_SFS_SX";
                }else if (index == 2){
                    mBoardPrefix = "ys_updata_slave1_SFS_SX";
                }else if (index == 3){
                    mBoardPrefix = "ys_updata_slave2_SFS_SX";
                }else if (index == 4){
                    mBoardPrefix = "ys_updata_slave3_SFS_SX";
                }

            }else if (mYSBoardData == 2304) {
                mBoardPrefix = "ys_updata_drive_FZ";
            }
            else if (mYSBoardData == 769) {
                mBoardPrefix = "ys_updata_drive_5inch";
            }
            else {
                mBoardPrefix = "ys_updata_drive";
            }
        }else if(mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21])){
            mBoardPrefix = "ys_updata_jice";
        }else if(mBoardVersionType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
            // Entry 38 yields a prefix only for the value 256; any other value leaves null.
            int mYSBoardData = TcnShareUseData.getInstance().getYsBoardType();
            if (mYSBoardData == 256) {
                mBoardPrefix = "ys_updata_drive_5inch";
            }
        }
        // Null when nothing matched, including entry 34 values whose index checks have no case for
        // the requested board.
        return mBoardPrefix;
    }


    /**
     * Makes a component call named secondPath to ComponentBoard, carrying the six arguments as
     * params lP1 to lP6 under those exact keys. In this fragment it is called only with
     * SV_RCV_UPDAE_PROGRAM after a finished download.
     */
    public void sendMsgToBoard(String secondPath, int lP1, int lP2, long lP3, String lP4, String lP5, Object lP6) {
        CC.obtainBuilder("ComponentBoard")
                .setActionName(secondPath)
                .addParam("lP1", lP1)
                .addParam("lP2", lP2)
                .addParam("lP3", lP3)
                .addParam("lP4", lP4)
                .addParam("lP5", lP5)
                .addParam("lP6", lP6)
                .build()
                .call();
    }

    /**
     * Receives board events from TcnBoardIF once onCreateViewLazy registers it, and acts only on
     * ID 1605; every other ID falls to the empty default.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo msg) {
            switch (msg.m_iEventID) {
                // update data received from the server
                case 1605:
                    // Reads the JSON from TcnShareUseData rather than from the event, so the list
                    // shows whatever copy is stored when the event arrives.
                    updateJson = TcnShareUseData.getInstance().getUpdateJson();
                    // Stopping the spinner here makes the 5-second fallback in onRefresh skip its
                    // own rebuild.
                    refreshLayout.setRefreshing(false);
                    formatData();
                    TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "updateJson " + updateJson);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Lets the user pick a date and passes it to TcnBoardIF.uploadLogger. With no network
     * connection, it shows the check-network toast and opens no picker.
     */
    public void updateMicroLog() {
        if (!TcnBoardIF.getInstance().isNetConnected()) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_check_network));
            return;
        }
        mTimePickerDialog = new TimePickerDialog(getContext());
        mTimePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {

            @Override
            public void positiveListener() {
                // Returns early if the field has been cleared, since the date parts are read from
                // it.
                if(mTimePickerDialog == null){
                    return;
                }
                int month = mTimePickerDialog.getMonth();
                int day = mTimePickerDialog.getDay();
                // Month and day are zero-padded to two digits, so month 3 and day 7 give "03" and
                // "07", and the result reads year-03-07.
                String result_m = ""+month;
                if(month < 10){
                    result_m = "0"+result_m;
                }
                String result_d = ""+day;
                if(day < 10){
                    result_d = "0"+result_d;
                }
                // This joined year-month-day string is the only argument uploadLogger receives.
                String result = mTimePickerDialog.getYear() + "-" + result_m + "-" + result_d;

                TcnBoardIF.getInstance().uploadLogger(result);
                // The toast appears as soon as uploadLogger returns; nothing here waits for or
                // checks an upload result.
                ToastUtil.show(getContext(), getString(R.string.background_update_to_microlog));
            }

            // Cancelling the picker sends nothing and shows nothing.
            @Override
            public void negativeListener() {

            }
        });
    }

}

/*
 * Shows the installed and the server-advertised version numbers on a lazily built settings page,
 * and downloads app and control-board updates. On view creation it registers a board event
 * listener, binds the views, then either parses the cached update JSON or asks the server
 * component to fetch it. When event 1605 arrives, the listener reloads the cache and parses it
 * again. clickAdapter confirms a chosen update, shows a progress dialog and downloads through
 * TcnUpdateApp; on success it tells the board component to install the file through
 * sendMsgToBoard. The listener is unregistered when the view is destroyed.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.model.UpdatesBean;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.bcomm.bean.UpdateBean;
import com.tallanor.bcomm.update.TcnUpdateApp;
import com.tallanor.bcomm.update.adapter.UpdateAdapter;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.bcomm.update_ali.UpdateAliActivity;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives update-list row clicks through clickAdapter, and clicks on the three other-board views
 * that init wires to this fragment.
 */
public class VersionFragment1004 extends BaseLazyFragment implements UpdateAdapter.UpdateAdapterClick, View.OnClickListener {

    private static final String TAG = "VersionFragment";
    private TextView m_curVer;
    private TextView m_newVer;
    private TextView update_content;

    public final static String ALPHA = "Alpha";
    public final static String BETA = "Beta";

    /**
     * Raw update JSON read from TcnShareUseData; formatData parses whatever this holds, so it must
     * be assigned before each formatData call.
     */
    private String updateJson;
    /**
     * Bean from the most recent parse; each formatData call replaces it.
     */
    private UpdatesBean mUpdatesBean;
    /**
     * Kept as a field so the positive callback in updateMicroLog can read the chosen year, month
     * and day from the same dialog instance.
     */
    private TimePickerDialog mTimePickerDialog;
    private Button update_back;

    private TextView update_driver_curVers;
    private TextView update_driver_newVers;

    /**
     * Becomes true only when init runs to its end, which means both version TextViews were found.
     */
    private boolean m_bInit = false;
    private String m_curVerCode = "";
    private String m_curVerName = "";
    private OutDialog m_OutDialog = null;

    private LinearLayout other_board_update_layout;
    private TextView other_board_update_text;
    private Button other_board_update_btn;

    private Button updatepro = null;
    private Button updatepro_drive;

    /**
     * Applied through TextView.setTextSize(float), which takes scaled pixels, to the listed texts
     * whenever the default language is not zh.
     */
    private int textSize = 20;

    /**
     * formatData reassigns this to the list inside the parsed bean, so the clear() before parsing
     * only empties the list from the previous parse.
     */
    private List<UpdatesBean.Versions> versionsList=new ArrayList<UpdatesBean.Versions>();
    /**
     * Collects the VersionNameDrivesBoard1 to 5 entries in JSON order; it is cleared on every
     * parse, so a reparse after event 1605 does not add duplicates.
     */
    private List<UpdatesBean.Versions> otherBoardList=new ArrayList<UpdatesBean.Versions>();
    private TextView version_contens_text1;
    private TextView version_contens_text2;
    private TextView version_contens_text3;

    private ProgressDialog updateProgressDialog; //下载更新进度对话条

    /**
     * One instance, so that the object registered in onCreateViewLazy is the same one unregistered
     * in onDestroyViewLazy.
     */
    private VendListener vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The listener is registered before initData runs. initData may send the server query
        // whose answer comes back as event 1605, and registering first lets that event reach this
        // fragment.
        super.onCreateViewLazy(savedInstanceState);

        //设置页面内容的布局
        setContentView(R.layout.fragment_version_1004);

        TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "onResume ");
        // 串口返回消息（子线程会话）
        TcnBoardIF.getInstance().registerListener(vendListener);
        // init must run before initData, because formatData writes into m_newVer and
        // update_driver_newVers and skips them while they are null.
        init();
        initData();
    }

    /**
     * Binds the views and adjusts visibility and text sizes. If either version TextView is missing
     * it logs and returns early, which leaves m_bInit false and the later views unbound.
     */
    private void init() {
        // 阿里升级
        Button update_aliface = (Button) findViewById(R.id.update_aliface);
        // INVISIBLE keeps the button's space in the layout. The button stays visible only when Ali
        // face pay is on and WeChat face pay is off.
        if (!TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isWXfacePay()) {
            update_aliface.setVisibility(View.INVISIBLE);
        }

        update_aliface.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UpdateAliActivity.class);
                startActivity(intent);
            }
        });

        // The locale comes from the board interface, not from Locale.getDefault(). For ru, cs and
        // es the Ali button text shrinks to 16sp.
        if ("ru".equals(TcnBoardIF.getInstance().getLocale()) || "cs".equals(TcnBoardIF.getInstance().getLocale()) || "es".equals(TcnBoardIF.getInstance().getLocale())) {
            if (null != update_aliface) {
                update_aliface.setTextSize(16);
            }
        }

        // The serial number row appears only when Ali face pay is enabled, and shows
        // android.os.Build.SERIAL.
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            TextView sn_tv = (TextView) findViewById(R.id.update_sn);
            if (null != sn_tv) {
                sn_tv.setVisibility(View.VISIBLE);
                sn_tv.setText("SN:  " + android.os.Build.SERIAL);
            }
        }
        // The view is looked up only while the field is null, so a second init keeps the existing
        // reference.
        if (null == m_curVer) {
            m_curVer = (TextView) findViewById(R.id.update_curVers);
            if (null == m_curVer) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_curVer is null");
                return;
            }
        }
        if (null == m_newVer) {
            m_newVer = (TextView) findViewById(R.id.update_newVers);
            if (null == m_newVer) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_newVer is null");
                return;
            }
        }
        version_contens_text1= (TextView)findViewById(R.id.version_contens_text1);
        version_contens_text2= (TextView)findViewById(R.id.version_contens_text2);
        version_contens_text3= (TextView)findViewById(R.id.version_contens_text3);

        update_content = (TextView) findViewById(R.id.update_content);
        updatepro=(Button)findViewById(R.id.updatepro);
        updatepro_drive=(Button)findViewById(R.id.updatepro_drive);

        other_board_update_layout = (LinearLayout)findViewById( R.id.other_board_update_layout );
        other_board_update_text = (TextView) findViewById(R.id.other_board_update_text);
        other_board_update_btn = (Button) findViewById(R.id.other_board_update_btn);

        update_driver_curVers=(TextView)findViewById(R.id.update_driver_curVers);
        update_driver_newVers = (TextView) findViewById(R.id.update_driver_newVers);


        // All three other-board views route their clicks to this fragment's onClick.
        other_board_update_layout.setOnClickListener(this);
        other_board_update_text.setOnClickListener(this);
        other_board_update_btn.setOnClickListener(this);


        // Chinese keeps the sizes from the layout. Any other default language gets textSize on
        // these nine views.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("zh")) {
            version_contens_text1.setTextSize(textSize);
            version_contens_text2.setTextSize(textSize);
            version_contens_text3.setTextSize(textSize);
            update_content.setTextSize(textSize);
            updatepro.setTextSize(textSize);
            m_curVer.setTextSize(textSize);
            m_newVer.setTextSize(textSize);
            other_board_update_text.setTextSize( textSize );
            other_board_update_btn.setTextSize( textSize );
        }

        m_bInit = true;
    }

    private void initData() {

         // Reads the JSON cached by an earlier query. TcnUpdateApp is initialised with the context
         // here, before any download that clickAdapter may start.
         updateJson = TcnShareUseData.getInstance().getUpdateJson();
        TcnUpdateApp.getInstance().init(getContext());

        // TextUtils.isEmpty is true for both null and "". In that case nothing is parsed now, and
        // the fetched JSON is handled later through event 1605 in VendListener.
        if(TextUtils.isEmpty(updateJson)) {
            //请求后台下载升级的json文件
            getServerUpdateJson();
        } else {
            formatData();
        }
    }

    /**
     * Expects updateJson to hold JSON for an UpdatesBean whose versions list is not null. It fills
     * the new-version labels and rebuilds otherBoardList.
     */
    private void formatData() {
        versionsList.clear();
        otherBoardList.clear();

         // Gson maps the text onto the bean's fields; a fresh Gson instance is created on every
         // parse.
         mUpdatesBean = new Gson().fromJson(updateJson, com.tallanor.background.standard.model.UpdatesBean.class);

         versionsList = mUpdatesBean.getVersionsList();
        if(versionsList.size()<0) {
            return;
        }

        // Dispatches on applicationType: VersionNameApp fills m_newVer, VersionAndroidFirmware
        // fills update_driver_newVers, board types 1 to 5 go into otherBoardList, and any other
        // type is ignored. If two VersionNameApp entries "1.0" and then "1.1" appear, the label
        // ends up showing "1.1".
        for (UpdatesBean.Versions versions : versionsList) {
            if(versions.getApplicationType().equals("VersionNameApp")) { //App
                if(null != m_newVer){
                    m_newVer.setText(versions.getVersionNumber());
                }
            }else if(versions.getApplicationType().equals("VersionAndroidFirmware")) { //主板固件
                if(null != update_driver_newVers){
                    update_driver_newVers.setText(versions.getVersionNumber());
                }
                continue;
            }else if(versions.getApplicationType().equals("VersionNameDrivesBoard1")) { //控制板1
                otherBoardList.add(versions);
                continue;
            }else if(versions.getApplicationType().equals("VersionNameDrivesBoard2")) { //控制板2
                otherBoardList.add(versions);
                continue;
            } else if(versions.getApplicationType().equals("VersionNameDrivesBoard3")) { //控制板3
                otherBoardList.add(versions);
                continue;
            } else if(versions.getApplicationType().equals("VersionNameDrivesBoard4")) { //控制板4
                otherBoardList.add(versions);
                continue;
            } else if(versions.getApplicationType().equals("VersionNameDrivesBoard5")) { //控制板5
                otherBoardList.add(versions);
                continue;
            }


        }

    }




    @Override
    public void clickAdapter(UpdateBean updateBean) {
        // The message is built as msg + lastVersionName + msg2. The update button starts the
        // download below; the second button is given no listener.
        DialogHelper.Confirm(getContext(), getText(R.string.background_dialog_update_title)
                , getText(R.string.background_dialog_update_msg).toString()
                        +updateBean.getLastVersionName()
                        + getText(R.string.background_dialog_update_msg2).toString()
                , getText(R.string.background_dialog_update_btnupdate)
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new dialog is made on every confirm and kept in the field, so that the
                // download callbacks and showDownloadFailed can dismiss it. The horizontal bar
                // runs from 0 to 100.
                updateProgressDialog = new ProgressDialog(getContext());
                updateProgressDialog.setMessage(getText(R.string.background_dialog_downloading_msg).toString());
                updateProgressDialog.setIndeterminate(false);
                updateProgressDialog.setCanceledOnTouchOutside(false);
                updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                updateProgressDialog.setMax(100);
                updateProgressDialog.setProgress(0);
                updateProgressDialog.show();

                //1.App文件更新下载，2.主板、驱动板文件更新下载
                if (updateBean.getUpdateType().equals("APP")) {
                    // For example, lastVersionName "2.3.1" saves the file as "2.3.1.apk", and the
                    // same name is then passed to the board as lP4.
                    final String fileName = updateBean.getLastVersionName() + ".apk";
                    TcnUpdateApp.getInstance().updateApp(updateBean.getUpdateDownload(), fileName, new TcnUpdateApp.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            if(null != updateProgressDialog && updateProgressDialog.isShowing()){
                                // 关闭下载进度条对话框
                                updateProgressDialog.dismiss();
                            }

                            //SV_RCV_UPDAE_PROGRAM + lP1 = 0 + lP4 = updateProgram = fileName
                            sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", 0
                                    , -1, -1, fileName, null, null );


                        }

                        // Each progress value from the downloader is written straight into the
                        // dialog.
                        @Override
                        public void onDownloading(int progress) {
                            //进度变化
                            updateProgressDialog.setProgress(progress);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // Failure handling goes through showDownloadFailed, which moves the
                            // dismiss and the toast onto the main thread.
                            showDownloadFailed();
                        }
                    });

                } else {

                    String ApplicationType = updateBean.getUpdateType();
                    if(ApplicationType.equals("VersionNameDrivesBoard1")  //控制板1
                            || ApplicationType.equals("VersionNameDrivesBoard2")  //控制板2
                            || ApplicationType.equals("VersionNameDrivesBoard3") //控制板3
                            || ApplicationType.equals("VersionNameDrivesBoard4") //控制板4
                            || ApplicationType.equals("VersionNameDrivesBoard5")) //控制板5
                    {
                        //驱动文件更新下载
                        String extension = updateBean.getUpdateDownload().substring(updateBean.getUpdateDownload().lastIndexOf(".")); //获取文件后缀名
                        // The board number is the last character of the type name, so
                        // "VersionNameDrivesBoard3" gives "3", which Integer.valueOf turns into 3.
                        String boardNum = ApplicationType.substring(ApplicationType.length()-1);    //获取控制板编号
                        // The prefix depends on the main board type and, for some types, on the
                        // board number; see getDrivesFilePrefix.
                        String qianzhui = getDrivesFilePrefix(Integer.valueOf(boardNum));   //获取出货板文件名去掉后缀名的值
                        // For a download URL ending in "fw.bin", prefix "ys_updata_lift" and
                        // version "V12", the extension is ".bin" including the dot, and the name
                        // is "ys_updata_lift_V12.bin".
                        final String fileName = qianzhui + "_" + updateBean.getLastVersionName() + extension;   //下载后的文件名
                        // Unlike updateApp, updateDrives also receives the bare prefix along with
                        // the URL and the file name.
                        TcnUpdateApp.getInstance().updateDrives(updateBean.getUpdateDownload(), fileName, qianzhui, new TcnUpdateApp.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                if(null != updateProgressDialog && updateProgressDialog.isShowing()){
                                    // 关闭下载进度条对话框
                                    updateProgressDialog.dismiss();
                                }

                                // lP1 is 1 here instead of 0, and lP4 carries the board type name
                                // instead of a file name, so the board side knows which control
                                // board to update.
                                sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", 1
                                        , -1, -1, ApplicationType, null, null );

                            }

                            @Override
                            public void onDownloading(int progress) {
                                //进度变化
                                updateProgressDialog.setProgress(progress);
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                showDownloadFailed();
                            }
                        });

                    }
                }
            }
        }, getText(R.string.background_dialog_update_btnnext),null);
    }


    /**
     * The download callbacks run on OkHttp's thread, so the progress dialog is closed and the
     * failure shown on the main thread.
     */
    private void showDownloadFailed() {
        // Posting to the main looper's Handler runs the dismiss and the toast on the UI thread,
        // whichever thread reported the failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(null != updateProgressDialog && updateProgressDialog.isShowing()){
                    updateProgressDialog.dismiss();
                }
                // isAdded guards getString and getContext against a fragment that has already been
                // detached by the time the post runs.
                if (isAdded()) {
                    ToastUtil.show(getContext(), getString(R.string.background_tip_check_network));
                }
            }
        });
    }

    /**
     * 获取服务器upatesJson
     */
    private void getServerUpdateJson(){
        //组件化传递给后台数据
        CC.obtainBuilder("ComponentServer")
                .setActionName("SV_CMD_UPDATE_QUERY")
                .build()
                .call();
    }

    /**
     * 获得当前App版本名，对应于App名
     * @return 版本名，获取失败时为空字符串
     */
    public String getAppVersionName() {
        // Stays "" if the package lookup throws; the exception is only printed.
        String versionName = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the same package versionName as getAppVersionName, and also returns "" on failure.
     */
    public String getDriveVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }



    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregistering before super stops board events from reaching views that are being torn
        // down.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        super.onDestroyViewLazy();
    }

    /**
     * 根据出货板类型，获取文件名去掉后缀名的部分
     * @param boardNum  控制板编号
     * @return 文件名前缀，无法识别时为 null
     */
    private String getDrivesFilePrefix(int boardNum) {
        // Compares the stored board type against entries of TcnConstant.DEVICE_CONTROL_TYPE. Most
        // matches set one fixed prefix; entries 34 and 38 return early based on getYsBoardType and
        // boardNum. An unrecognised type returns null, as do combinations that match no inner
        // branch.
        String qianzhui = null; //返回的结果：出货板文件去掉后缀名的部分

        String mainBoardType = TcnShareUseData.getInstance().getBoardType(); //获取出货板类型
        if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) //升降
        {
            qianzhui = "ys_updata_lift";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) //无人售货店
        {
            qianzhui = "ys_updata_wrsd";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11])
                || mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]))
        {
            qianzhui = "ys_updata_hanb";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]))
        {
            qianzhui = "ys_updata_sjzjqh";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]))
        {
            qianzhui = "ys_updata_shhefanj";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) //电机售
        {
            qianzhui = "ys_updata_djs";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]))
        {
            qianzhui = "ys_updata_hefan";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) //烧饼机
        {
            qianzhui = "ys_updata_shaob";//升级文件前缀
        } else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]))
        {
            qianzhui = "ys_updata_sx";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            qianzhui = "ys_updata_fdzp";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            qianzhui = "ys_updata_mlz";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            qianzhui = "ys_updata_wrdgs";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            qianzhui = "ys_updata_fdzk";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            qianzhui = "ys_updata_mbl";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])) {
            qianzhui = "ys_updata_baoz";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            // For this entry the result comes from the stored ysBoardType, and for several of its
            // values also from boardNum. Every inner match returns immediately.
            int ysBoardType=TcnShareUseData.getInstance().getYsBoardType();
            // Value 2304 maps to one prefix whatever the board number is.
            if(ysBoardType == 2304)
            {
                return "ys_updata_drive_FZ";//升级文件前缀
            }else if(ysBoardType == 2564 || ysBoardType == 2573)
            {
                // Board 1 is the drive board and boards 2 to 5 map to slave1 to slave4. A boardNum
                // outside 1 to 5 leaves qianzhui null, so the method returns null.
                if(boardNum ==1 )
                {
                    return "ys_updata_drive_CMX";
                }
                else if(boardNum ==2 )
                {
                    return "ys_updata_slave1_CMX";
                }
                else if(boardNum ==3 )
                {
                    return "ys_updata_slave2_CMX";
                }
                else if(boardNum ==4 )
                {
                    return "ys_updata_slave3_CMX";
                }
                else if(boardNum ==5 )
                {
                    return "ys_updata_slave4_CMX";
                }
            }
            else if(ysBoardType == 2571)
            {
                // Only boards 1 and 2 are named for 2571. Board 3, for example, falls through to
                // the final return, which gives null.
                if(boardNum ==1 )
                {
                    return "ys_updata_drive_CCH";
                }
                else if(boardNum ==2 )  //从板1
                {
                    return "ys_updata_slave1_CCH";
                }
            }
            else if(ysBoardType == 2049)
            {
                // Boards 1 to 4 are named here; board 5 returns null.
                if(boardNum ==1 )
                {
                    return "ys_updata_drive_SFS_SX";
                }
                else if(boardNum ==2 )  //从板1
                {
                    return "ys_updata_slave1_SFS_SX";
                }
                else if(boardNum ==3 )  //从板2
                {
                    return "ys_updata_slave2_SFS_SX";
                }
                else if(boardNum ==4 )  //从板3
                {
                    return "ys_updata_slave3_SFS_SX";
                }
            }
            else if(ysBoardType == 1536)
            {
                if(boardNum ==1 )
                {
                    return "ys_updata_drive_CF";
                }
                else if(boardNum  ==2 )
                {
                    return "ys_updata_slave1_CF";
                }
            }
            else if(ysBoardType == 2562)
            {
                return "ys_updata_drive_CMC";
            }
            else if(ysBoardType == 768)
            {
                return "ys_updata_drive_TH";
            }
            else if(ysBoardType == 769)
            {
                return "ys_updata_drive_5inch";
            }
            else
            {
                // Any ysBoardType not listed above gets the generic drive prefix, whatever
                // boardNum is.
                return "ys_updata_drive";//升级文件前缀
            }
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21]))
        {
            qianzhui = "ys_updata_jice";//升级文件前缀
        }else if (mainBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            // For this entry only ysBoardType 256 gives a prefix; any other value leaves qianzhui
            // null.
            int ysBoardType = TcnShareUseData.getInstance().getYsBoardType();
            if (ysBoardType == 256) {
                return  "ys_updata_drive_5inch";
            }
        }
        else
        {
            // Board types outside every branch above return null at once.
            return null;
        }
        return qianzhui;
    }




    /**
     * Builds a CC call to the ComponentBoard component with the given action. The six values go in
     * as params keyed "lP1" to "lP6", and null values are passed as they are.
     */
    public void sendMsgToBoard(String actionName, int lP1
            , int lP2, long lP3, String lP4, String lP5, Object lP6)
    {
        CC.obtainBuilder("ComponentBoard")
                .setActionName(actionName)
                .addParam("lP1" , lP1)
                .addParam("lP2" , lP2)
                .addParam("lP3" , lP3)
                .addParam("lP4" , lP4)
                .addParam("lP5" , lP5)
                .addParam("lP6" , lP6)
                .build().call();
    }

    /**
     * Uploads the device log for a date the user picks. If there is no network, it shows a toast
     * and returns before any picker is created.
     */
    public void updateMicroLog(){
        //判断网络状态，如果网络断开，提示用户检查网络连接状态。
        if(!TcnBoardIF.getInstance().isNetConnected()){
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_check_network));
            return;
        }
        mTimePickerDialog = new TimePickerDialog(getContext());
        mTimePickerDialog.showDateAndTimePickerDialog(new TimePickerDialog.TimePickerDialogInterface() {
            @Override
            public void positiveListener() {
                // Guards against the dialog field having been cleared before the callback fires.
                if(null == mTimePickerDialog) return;

                int month = mTimePickerDialog.getMonth();
                int day = mTimePickerDialog.getDay();
                String strMonth = "";
                String strDay = "";
                // Month and day are padded to two digits: month 3 and day 7 become "03" and "07".
                if(month < 10){
                    strMonth = "0" + month;
                }else{
                    strMonth = month + "";
                }

                if(day < 10){
                    strDay = "0" + day;
                }else{
                    strDay = day + "";
                }


                // The date string has the form year-MM-dd, and that string is the only argument to
                // uploadLogger.
                String dateTime = mTimePickerDialog.getYear() + "-" + strMonth + "-" + strDay;
                TcnBoardIF.getInstance().uploadLogger(dateTime);
                ToastUtil.show(getContext(), getString(R.string.background_update_to_microlog));

            }

            // Cancelling the picker does nothing; no log is uploaded.
            @Override
            public void negativeListener() {

            }
        });

    }


    /**
     * 串口返回数据
     * 1605    重新读取updateJson并刷新版本信息
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        /**
         * The event id is cast to int for the switch, and only 1605 is handled. It rereads the
         * cached JSON so that formatData sees what the server query stored, then logs the new
         * text.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            long cmd = cEventInfo.m_iEventID;

            switch ((int) cmd) {
                case 1605:   //更新app的updateJson数据
                    updateJson =  TcnShareUseData.getInstance().getUpdateJson();
                    formatData();
                    TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "updateJson " + updateJson );
                    break;

            }
        }
    }

}

/*
 * Backs a settings screen that moves machine configuration between the device and a USB drive:
 * slot info, drive-board parameters, goods and other image folders, and a whole-machine workbook.
 * Each button handler appends a timestamped entry to recordList and writes the full list back to
 * TcnShareUseData as JSON. It then looks up the drive path and hands the work to TcnBoardIF,
 * ConfigControl, DriveExImportControl or a thread-pool task. Progress and results come back as
 * VendEventInfo events on the main thread, where onMessageEvent shows or dismisses one shared
 * progress dialog and toasts the outcome. The event subscription is taken in the resume callbacks
 * and dropped in the pause callbacks.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.ConfigRecordDialog;
import com.tallanor.background.standard.dialog.eximport.DriveExImportControl;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.bean.ConfigRecordBean;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_board.vend.usbconfig.ExcelOutPutUtil;
import com.tallanor.cpt_board.vend.usbconfig.UsbConfigBean;
import com.tallanor.cpt_board.vend.usbconfig.UsbFileUtil;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class ConfigParamFragment extends V2BaseLazyFragment {

    /**
     * Each import/export button pair is looked up and wired in initClickView and labelled in
     * initSinkView. initClickView must run first, or the setText calls in initSinkView reach
     * unassigned fields.
     */
    private Button improtRoadView;
    private Button outRoadView;

    private Button improtDriveView;
    private Button outDriveView;

    private Button improtGoodsView;
    private Button outGoodsView;

    private Button improtAdvertView;
    private Button outAdvertView;

    private Button improtAdvertMainView;
    private Button outAdvertMainView;

    private Button improtBackgroundView;
    private Button outBackgroundView;

    private Button improtHelpView;
    private Button outHelpView;

    private Button improtWholeView;
    private Button outWholeView;

    /**
     * Tapping this text opens the history dialog built from recordList.
     */
    private TextView record_view;
    private ConstraintLayout driveView;
    /**
     * History of import and export attempts, shown by the record dialog. It mirrors the JSON
     * stored through TcnShareUseData.setConfigRecord: every handler that appends to it rewrites
     * the stored copy with the whole list. Nothing in this class removes entries except the clear
     * that comes before reloading on view creation.
     */
    private ArrayList<ConfigRecordBean> recordList = new ArrayList<>();
    /**
     * Created on the first tap of record_view and reused afterwards; each showDialog call is
     * handed the live recordList, not a snapshot.
     */
    private ConfigRecordDialog recordDialog;

    /**
     * One dialog shared by every operation. Start events create it on first use and show it;
     * finish events dismiss it only if it was ever created.
     */
    protected UsbProgressDialog m_upProgress;

    /**
     * Never reassigned in this class, so the drive control is always given -1 as its cabinet.
     */
    private int mGrounp = -1;

    /**
     * Created in onResume, not during view creation. improtDrive and outputDrive call it directly,
     * so they rely on onResume having run before a drive button can be tapped.
     */
    private DriveExImportControl driveExImportControl;


    /**
     * The order matters. The layout must be set before any findViewById, initClickView must bind
     * the buttons before initSinkView sets their text, and initDriveData fills the shared label
     * array that the drive buttons read.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.bstand_config_param);

        driveView=((ConstraintLayout)findViewById(R.id.drive_view));

        initClickView();
        initSinkView();
        initDriveData();

        // On these two board types the drive section is hidden; its buttons stay wired and are
        // only out of view. Every other board type shows it.
        String typeStr = TcnConstant.DEVICE_CONTROL_TYPE[5];
        String typeStr2 = TcnConstant.DEVICE_CONTROL_TYPE[38];
        if(TcnShareUseData.getInstance().getBoardType().equals(typeStr) || TcnShareUseData.getInstance().getBoardType().equals(typeStr2)){
            driveView.setVisibility(View.GONE);
        } else {
            driveView.setVisibility(View.VISIBLE);
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ConfigRecordBean items rather than untyped maps.
        Type listType = new TypeToken<ArrayList<ConfigRecordBean>>() {
        }.getType();
        // A null result or an empty list leaves recordList empty. A view made again reads the
        // stored records anew.
        ArrayList<ConfigRecordBean> list = GsonUtils.fromJson(TcnShareUseData.getInstance().getConfigRecord(), listType);
        recordList.clear();
        if (list != null && list.size() > 0) {
            recordList.addAll(list);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.config_title);
    }

    @Override
    protected int setMenuID() {
        return 1603;
    }



    /**
     * Runs on the main thread, so dialog and toast calls are made directly. Only the listed event
     * ids are acted on; any other id is logged and ignored. Start events (179, 170, 181) show the
     * shared dialog with an id-specific title and message, and finish events (180, 171, 175, 1811)
     * dismiss it before reporting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo eventInfo) {
        TcnBoardIF.getInstance().LoggerInfo("TAG", eventInfo.toString());
        switch (eventInfo.m_iEventID) {

            case 179://road info export started
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.cargo_way_info_out), getStringSkin(R.string.config_load_road));
                break;
            case 180://road info export finished
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                // Any m_lParam1 other than 1 counts as failure here and gets the check-road toast.
                if (eventInfo.m_lParam1 == 1) {//1 means success
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.cargo_way_info_out_successful));
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.config_check_road));

                }
                break;
            case 170: // image copy started
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.config_image_copying), getStringSkin(R.string.config_image_copying));
                break;


            // The event's parameters are not read, so every 171 event produces the success toast.
            case 171://image copy finished
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.config_image_copy_success));

                break;

            case 175://parameter import finished
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                // A failed parameter import gives no toast; the dialog is only closed.
                if (eventInfo.m_lParam1 == 1) {//1 means success
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.config_load_config_success));
                }
                break;
            case 1811://whole machine config import finished
                if (m_upProgress != null) {
                    m_upProgress.dismiss();
                }
                if (eventInfo.m_lParam1 == 1) {//1 means success
                    // Applies the import by passing the event's m_lParam4 together with the
                    // current cabinet number from DeviceUtils. Nothing is applied when m_lParam1
                    // is not 1.
                    UsbFileUtil.setWholeConfig(eventInfo.m_lParam4, DeviceUtils.getCabinet());
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.config_load_whole_success));
                } else {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.config_load_whole_fail));
                }
                break;
            // setWholeConfig posts this same id through sendMsgToUI before its background export,
            // so this dialog also covers the whole-config export.
            case 181://config loading started
                if (m_upProgress == null) {
                    m_upProgress = new UsbProgressDialog(getContext());
                }
                m_upProgress.show(getStringSkin(R.string.config_load_config), getStringSkin(R.string.config_load_config));
                break;
            default:
                break;
        }
    }


    /**
     * Binds every button to its handler. The four image sections share improtImage and outputImage
     * and differ only by folder name. Road, drive, goods and whole each have their own pair of
     * methods.
     */
    private void initClickView() {
        record_view=(TextView)findViewById(R.id.record_view);
        record_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recordDialog==null){
                    recordDialog=new ConfigRecordDialog(getContext());
                }
                // The dialog gets the list object itself, so entries added after it was created
                // still appear the next time it is opened.
                recordDialog.showDialog(recordList);
            }
        });

        improtRoadView = (Button) findViewById(R.id.road_improt_view);
        improtRoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtRoad();
            }
        });
        outRoadView = (Button) findViewById(R.id.road_out_view);
        outRoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputRoad();
            }
        });

        improtDriveView = (Button) findViewById(R.id.drive_improt_view);
        improtDriveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtDrive();
            }
        });
        outDriveView = (Button) findViewById(R.id.drive_out_view);
        outDriveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputDrive();
            }
        });

        improtGoodsView = (Button) findViewById(R.id.goods_improt_view);
        improtGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtGoods();
            }
        });
        outGoodsView = (Button) findViewById(R.id.goods_out_view);
        outGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputGoods();
            }
        });

        improtAdvertView = (Button) findViewById(R.id.advert_improt_view);
        improtAdvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arguments are the same folder name for every image button here. The first
                // chooses the record text and the drive-side folder on import, or the local folder
                // on export. The second names the other end of the copy.
                improtImage("ImageScreen", "ImageScreen");
            }
        });
        outAdvertView = (Button) findViewById(R.id.advert_out_view);
        outAdvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputImage("ImageScreen", "ImageScreen");
            }
        });

        improtAdvertMainView = (Button) findViewById(R.id.advert_main_improt_view);
        improtAdvertMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtImage("VideoAndImageAd", "VideoAndImageAd");
            }
        });
        outAdvertMainView = (Button) findViewById(R.id.advert_main_out_view);
        outAdvertMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputImage("VideoAndImageAd", "VideoAndImageAd");
            }
        });

        improtBackgroundView = (Button) findViewById(R.id.background_improt_view);
        improtBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtImage("ImageBackground", "ImageBackground");
            }
        });
        outBackgroundView = (Button) findViewById(R.id.background_out_view);
        outBackgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputImage("ImageBackground", "ImageBackground");
            }
        });

        improtHelpView = (Button) findViewById(R.id.help_improt_view);
        improtHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtImage("ImageHelp", "ImageHelp");
            }
        });
        outHelpView = (Button) findViewById(R.id.help_out_view);
        outHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputImage("ImageHelp", "ImageHelp");
            }
        });

        improtWholeView = (Button) findViewById(R.id.whole_improt_view);
        improtWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                improtWhole();
            }
        });
        outWholeView = (Button) findViewById(R.id.whole_out_view);
        outWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outputWhole();
            }
        });
    }

    /**
     * Sets every section title, detail text and button label through getStringSkin, so the visible
     * text comes from that lookup rather than from the layout. The buttons must already be bound
     * by initClickView.
     */
    private void initSinkView() {

        ((TextView) findViewById(R.id.tv_title_road_view)).setText(getStringSkin(R.string.config_title_road));
        ((TextView) findViewById(R.id.tv_deletails_road_view)).setText(getStringSkin(R.string.config_details_road));
        ((TextView) findViewById(R.id.tv_title_drive_view)).setText(getStringSkin(R.string.config_title_drive));
        ((TextView) findViewById(R.id.tv_deletails_drive_view)).setText(getStringSkin(R.string.config_details_drive));
        ((TextView) findViewById(R.id.tv_title_goods_view)).setText(getStringSkin(R.string.config_title_goods));
        ((TextView) findViewById(R.id.tv_deletails_goods_view)).setText(getStringSkin(R.string.config_details_goods));
        ((TextView) findViewById(R.id.tv_title_advert_view)).setText(getStringSkin(R.string.config_title_image_adervt));
        ((TextView) findViewById(R.id.tv_deletails_advert_view)).setText(getStringSkin(R.string.config_details_image_adervt));
        ((TextView) findViewById(R.id.tv_title_advert_main_view)).setText(getStringSkin(R.string.config_title_main));
        ((TextView) findViewById(R.id.tv_deletails_advert_main_view)).setText(getStringSkin(R.string.config_details_main));
        ((TextView) findViewById(R.id.tv_title_background_view)).setText(getStringSkin(R.string.config_title_background));
        ((TextView) findViewById(R.id.tv_deletails_background_view)).setText(getStringSkin(R.string.config_details_background));
        ((TextView) findViewById(R.id.tv_title_help_view)).setText(getStringSkin(R.string.config_title_help));
        ((TextView) findViewById(R.id.tv_deletails_help_view)).setText(getStringSkin(R.string.config_details_help));
        ((TextView) findViewById(R.id.tv_title_whole_view)).setText(getStringSkin(R.string.config_title_whole));
        ((TextView) findViewById(R.id.tv_deletails_whole_view)).setText(getStringSkin(R.string.config_details_whole));

        improtRoadView.setText(getStringSkin(R.string.config_improt));
        outRoadView.setText(getStringSkin(R.string.config_export));

        improtDriveView.setText(getStringSkin(R.string.config_improt));
        outDriveView.setText(getStringSkin(R.string.config_export));

        improtGoodsView.setText(getStringSkin(R.string.config_improt));
        outGoodsView.setText(getStringSkin(R.string.config_export));

        improtAdvertView.setText(getStringSkin(R.string.config_improt));
        outAdvertView.setText(getStringSkin(R.string.config_export));

        improtAdvertMainView.setText(getStringSkin(R.string.config_improt));
        outAdvertMainView.setText(getStringSkin(R.string.config_export));

        improtBackgroundView.setText(getStringSkin(R.string.config_improt));
        outBackgroundView.setText(getStringSkin(R.string.config_export));

        improtHelpView.setText(getStringSkin(R.string.config_improt));
        outHelpView.setText(getStringSkin(R.string.config_export));

        improtWholeView.setText(getStringSkin(R.string.config_improt));
        outWholeView.setText(getStringSkin(R.string.config_export));
    }


    /**
     * Exports the road (slot) info to the USB drive.
     */
    private void outputRoad()
    {
        // The record is added and saved before the drive check, so an attempt made with no drive
        // attached still appears in the history.
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_1),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            // This export and improtRoad use the same fixed file name at the drive root, so a file
            // written here is the one a later road import reads.
            path = path + "/TCN_product.xls";
            // Makes sure the parent folder, here the drive root itself, exists before
            // ConfigControl writes the file.
            FileUtils.createOrExistsDir(new File(path).getParent());
            ConfigControl.getInstance().outPutUsbConfigInfo(path);
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Imports the road (slot) info from the USB drive.
     */
    private void improtRoad()
    {
        // Here the drive path is read before the record is added. Neither step depends on the
        // other, so the attempt is still logged when no drive is found.
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_1),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        if (!TextUtils.isEmpty(path)) {
            path = path + "/TCN_product.xls";
            // The workbook's existence is not checked here; a missing file is left to
            // readUsbRoadInfo.
            TcnBoardIF.getInstance().readUsbRoadInfo(path);
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Copies an image folder from the USB drive to local storage.
     */
    private void improtImage(String type, String localType) {
        // Only the four known folder names add a record. Any other name adds none, but it still
        // rewrites the stored list and still attempts the copy.
        if ("ImageScreen".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_3),System.currentTimeMillis()));
        } else if ("VideoAndImageAd".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_4),System.currentTimeMillis()));
        } else if ("ImageBackground".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_5),System.currentTimeMillis()));
        } else if ("ImageHelp".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_6),System.currentTimeMillis()));
        }
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            // For a drive path P and type "ImageHelp", P/ImageHelp must exist as a directory. Its
            // contents go to the external storage directory under TcnFolder/ImageHelp.
            String targetPath = path + "/" + type;
            File file = new File(targetPath);
            if (file.exists() && file.isDirectory()) {
                String sourcePath = Utils.getExternalStorageDirectory() + "/TcnFolder/" + localType;

                // Matching the doc comments, the first argument is the folder copied from and the
                // second the folder copied to. Here the drive folder, held in targetPath, is the
                // source; outputImage passes its pair the other way round.
                TcnBoardIF.getInstance().copyUsbGoodsImages(targetPath, sourcePath);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {//no USB drive
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Copies a local image folder to the USB drive.
     */
    private void outputImage(String type, String localType)
    {
        // Same record selection as improtImage, with the export texts; an unknown name again adds
        // no record.
        if ("ImageScreen".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_3),System.currentTimeMillis()));
        } else if ("VideoAndImageAd".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_4),System.currentTimeMillis()));
        } else if ("ImageBackground".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_5),System.currentTimeMillis()));
        } else if ("ImageHelp".equals(type)) {
            recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_6),System.currentTimeMillis()));
        }
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            String sourcePath = Utils.getExternalStorageDirectory() + "/TcnFolder/" + type;
            File file = new File(sourcePath);
            // On export it is the local folder that must exist. The drive-side folder is not
            // checked and is left to the copy call.
            if (file.exists() && file.isDirectory()) {
                String targetPath = path + "/" + localType;
                TcnBoardIF.getInstance().copyUsbGoodsImages(sourcePath, targetPath);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Copies the goods images from the USB drive to local storage.
     */
    private void improtGoods()
    {
        // The folder name ImageGoods is fixed on both ends, so the copy goes from the drive's
        // ImageGoods into TcnFolder/ImageGoods.
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_2),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            String targetPath = path + "/ImageGoods";
            File file = new File(targetPath);
            if (file.exists() && file.isDirectory()) {
                String sourcePath = Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
                TcnBoardIF.getInstance().copyUsbGoodsImages(targetPath, sourcePath);

            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Copies the local goods images to the USB drive.
     */
    private void outputGoods()
    {
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_2),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            String targetPath = path + "/ImageGoods";
            String sourcePath = Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
            File file = new File(sourcePath);
            // Only the local ImageGoods is required to be a directory; the drive-side ImageGoods
            // is not checked here.
            if (file.exists() && file.isDirectory()) {
                TcnBoardIF.getInstance().copyUsbGoodsImages(sourcePath, targetPath);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Imports the whole machine config from the USB drive.
     */
    private void improtWhole() {
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_8),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            // Unlike the road import, this workbook is checked to be an existing regular file
            // before it is read. A missing file gets the same folder-unchecked toast as the image
            // imports.
            String targetPath = path + "/MachineConfig/Machine_Config.xls";
            File file = new File(targetPath);
            if (file.exists() && file.isFile()) {
                TcnBoardIF.getInstance().readUsbWholeInfo(targetPath);
            } else {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Exports the whole machine config to the USB drive.
     */
    private void outputWhole()
    {
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_8),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (!TextUtils.isEmpty(path)) {
            // The MachineConfig subfolder may be absent on a fresh drive, so it is created before
            // setWholeConfig writes into it.
            path = path + "/MachineConfig/Machine_Config.xls";
            FileUtils.createOrExistsDir(new File(path).getParent());
            setWholeConfig(path);
        } else {
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Posts id 181 first so the progress dialog opens, then gathers every section and writes the
     * workbook on a ThreadPoolManager thread, keeping file and database work off the main thread.
     * The anonymous Runnable can capture path because path is never reassigned in this method.
     */
    private void setWholeConfig(String path) {
        TcnBoardIF.getInstance().sendMsgToUI(181, -1, -1, -1L,null,null,null,null,null);
        ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
        threadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> shopList = UsbFileUtil.getShopList();
                ArrayList<String> shopTitleList = UsbFileUtil.getShopTitle(getContext());
                ArrayList<String> serialPortTitleList = UsbFileUtil.getSerialPortTitleList(getContext());
                ArrayList<String> serialPortContentList = UsbFileUtil.getSerialPortList();
                ArrayList<String> advertTitleList = UsbFileUtil.getAdvertTitleList(getContext());
                ArrayList<String> advertContentList = UsbFileUtil.getAdvertConfig();
                ArrayList<String> payTitleList = UsbFileUtil.getPayTitleList(getContext());
                ArrayList<String> payContentList = UsbFileUtil.getPayConfig();

                ArrayList<String> clearTitleList = UsbFileUtil.getAndoroidSystemTitleList(getContext());
                ArrayList<String> clearConfigList = UsbFileUtil.getAndoroidSystemConfig();
                // The cabinet number is read once and used only to pick the temperature config.
                int cabinetNo = DeviceUtils.getCabinet();
                ArrayList<String> tempTitleList = UsbFileUtil.getTempTitleList(getContext());
                ArrayList<String> tempContentList = UsbFileUtil.getTempConfig(cabinetNo);
                ArrayList<String> debugSettingTitleList = UsbFileUtil.getDebugSettingTitle(getContext());
                ArrayList<String> debugSettingContentList = UsbFileUtil.getDebugSettingConfig();

                // Each UsbConfigBean pairs a title list with its values list. The order of the
                // adds, not the order the lists were read, fixes the section order handed to
                // setWholeExcel: shop, serial port, advert, pay, temp, system, debug.
                ArrayList<UsbConfigBean> wholeList = new ArrayList<>();
                wholeList.add(new UsbConfigBean(shopTitleList, shopList));
                wholeList.add(new UsbConfigBean(serialPortTitleList, serialPortContentList));
                wholeList.add(new UsbConfigBean(advertTitleList, advertContentList));
                wholeList.add(new UsbConfigBean(payTitleList, payContentList));
                wholeList.add(new UsbConfigBean(tempTitleList, tempContentList));
                wholeList.add(new UsbConfigBean(clearTitleList, clearConfigList));
                wholeList.add(new UsbConfigBean(debugSettingTitleList, debugSettingContentList));

                // Slot records from getAliveCoil go into the same workbook beside the settings
                // sections.
                List<Coil_info> coilInfoList = VendDBControl.getInstance().getAliveCoil();
                ExcelOutPutUtil.setWholeExcel(getContext(), path, coilInfoList, wholeList);
            }
        });
    }

    /**
     * Static, so one array is shared by every instance of this fragment and by any other code that
     * reads it. Each call to initDriveData replaces it. It stays null until the first fill, which
     * improtDrive and outputDrive test.
     */
    public static String LIFT_QUERY_PARAM[];
    private void initDriveData() {
        // The 55 slots match the 55 assignments below exactly: labels 0 through 53 at indexes 0 to
        // 53, then the 255 label at index 54. Adding a label without raising the size throws
        // ArrayIndexOutOfBoundsException.
        LIFT_QUERY_PARAM = new String[55];
        int nIndex = 0;
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_0);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_1);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_2);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_3);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_4);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_5);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_6);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_7);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_8);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_9);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_10);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_11);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_12);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_13);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_14);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_15);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_16);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_17);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_18);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_19);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_20);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_21);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_22);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_23);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_24);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_25);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_26);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_27);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_28);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_29);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_30);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_31);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_32);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_33);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_34);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_35);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_36);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_37);


        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_38);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_39);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_40);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_41);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_42);


        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_43);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_44);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_45);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_46);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_47);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_48);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_49);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_50);


        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_51);
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_52);

        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_53);

        // This fills the last slot, and nIndex ends at 55, the array length. No element is left
        // null, which outputDrive needs when it calls trim on each entry.
        LIFT_QUERY_PARAM[nIndex++] = getString(com.tallanor.bcomm.R.string.background_lift_param_255);
    }

    /**
     * If the labels are missing, this tap only fills them and returns without importing; the next
     * tap proceeds. The record is added only after a drive is found, unlike the road, image, goods
     * and whole handlers.
     */
    private void improtDrive() {
        if (null == LIFT_QUERY_PARAM) {
            initDriveData();
            return;
        }
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (TextUtils.isEmpty(path)) {//no USB drive
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
            return;
        }

        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_improt_7),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));
        // The drive-parameter workbook is read from a fixed name at the drive root.
        driveExImportControl.startImportUsb(path+"/TCN_DriveInfo.xls");
    }


    /**
     * Unlike improtDrive, a missing label array simply ends the tap without filling it.
     */
    private void outputDrive() {
        if (null == LIFT_QUERY_PARAM) {
            return;
        }
        String path = UsbFileUtil.isUsbDriveConnected(getContext());
        if (TextUtils.isEmpty(path)) {//no USB drive
            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.coffee_slot_no_have_sd_path));
            return;
        }

        // parameters 43 and 255 are not exported
        List<String> lifeCardName = new ArrayList<>();
        // The test is a prefix match on the trimmed label, so any label beginning with 43 or 255
        // is dropped, including one beginning with 430. With 55 labels and only two of them
        // matching, dataParam holds 53.
        for (int i = 0; i < LIFT_QUERY_PARAM.length; i++) {
            if (!LIFT_QUERY_PARAM[i].trim().startsWith("43") && !LIFT_QUERY_PARAM[i].trim().startsWith("255")) {
                lifeCardName.add(LIFT_QUERY_PARAM[i]);
            }
        }
        String[] dataParam = lifeCardName.toArray(new String[lifeCardName.size()]);
        // The record is added only after a drive is found and the label list is built, so an
        // attempt with no drive is not logged.
        recordList.add(new ConfigRecordBean(getStringSkin(R.string.config_record_export_7),System.currentTimeMillis()));
        TcnShareUseData.getInstance().setConfigRecord(new Gson().toJson(recordList));

        driveExImportControl.startExportUsb(dataParam, 256);
    }


    /**
     * Registration is guarded because onResumeLazy also registers, and EventBus rejects a second
     * registration of the same subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The drive control is built once, on the first resume, and configured before its own
        // onResume is called. Later resumes only resume it.
        if(driveExImportControl == null){
            driveExImportControl = new DriveExImportControl(getContext());
            driveExImportControl.setCabinet(mGrounp);
            driveExImportControl.setQuery_set_interval(500);
        }
        driveExImportControl.onResume();
    }


    /**
     * Unregisters on every pause, so events posted while paused, including a finish event, do not
     * reach this fragment. The resume callbacks register it again on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Releases the drive control only if onResume ever created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(driveExImportControl!=null){
            driveExImportControl.onDestroy();
        }
    }

    /**
     * Mirrors onResume for the lazy-fragment callbacks but never creates the drive control; it
     * only resumes one that already exists.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(driveExImportControl!=null){
            driveExImportControl.onResume();
        }
    }

    /**
     * Drops the subscription as onPause does; the guarded register calls in both resume paths
     * restore it.
     */
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Copies machine settings in both directions between an export folder (external storage root plus
 * TcnConstant.FOLDER_OUT_SET) and the app's TcnFolder, and also edits Roles permission trees.
 * outSetting writes the product sheet, four media folders, goods images and the whole-machine
 * workbook. imputSetting reads the same items back in the same order. saveClearListOperation
 * appends clear records to a text file. The three Roles methods prune, tick or relabel the first
 * role's menus against the JSON id list kept in TcnShareUseData. All of them go through one lazily
 * built instance that keeps the Context it was first given.
 */
package com.tallanor.background.standard.fragmentv2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.usbconfig.ConfigControl;
import com.tallanor.cpt_board.vend.usbconfig.ExcelOutPutUtil;
import com.tallanor.cpt_board.vend.usbconfig.UsbConfigBean;
import com.tallanor.cpt_board.vend.usbconfig.UsbFileUtil;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide helper reached only through getInstance, since the constructor is private; every
 * method works on the single Context stored at creation.
 */
public class BackgroupUtils {

    private static final String TAG = "BackgroupUtils";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BackgroupUtils INSTANCE = null;
    public String admin;

    /**
     * Keeps the Context for toasts, skin strings and the localized title lists used by the
     * workbook export.
     */
    private BackgroupUtils(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each building one.
     * The context argument only matters on the very first call. For example, if an Activity calls
     * first and a Service calls later, both get an instance holding the Activity's context.
     */
    public static BackgroupUtils getInstance(Context mContext) {
        if (INSTANCE == null) {
            synchronized (BackgroupUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BackgroupUtils(mContext);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Shared by every method, including the pool-thread runnable in setWholeConfig, so it must
     * stay usable after the caller that created the instance is gone.
     */
    private Context mContext;

    //导出文件
    public void outSetting() {
        //商品配置
        outputRoad();
        //屏保图片
        outputImage("ImageScreen", "ImageScreen");
        //视频和轮播图
        outputImage("VideoAndImageAd", "VideoAndImageAd");
        //背景图片
        outputImage("ImageBackground", "ImageBackground");
        //帮助图片
        outputImage("ImageHelp", "ImageHelp");
        //商品图片
        outputGoods();
        //整机配置
        outputWhole();

    }
    //导入设置
    public void imputSetting() {
        // Import order mirrors outSetting. Only improtRoad shows a toast when its source is
        // missing; the image, goods and whole-machine steps skip silently when their folder or
        // file is absent.
        improtRoad();
        improtImage("ImageScreen", "ImageScreen");
        improtImage("VideoAndImageAd", "VideoAndImageAd");
        improtImage("ImageBackground", "ImageBackground");
        improtImage("ImageHelp", "ImageHelp");
        improtGoods();
        improtWhole();
    }

    //导入商品
    private void improtRoad() {
        // String concatenation turns a null part into "null", so this path is empty only when both
        // parts are empty strings.
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        // With no usable root, a toast is shown and nothing is read.
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathRoad = SDPath + "/" + "TCN_product.xls";
            File fileExecel = new File(filePathRoad);
            // Needs a regular file; a directory named TCN_product.xls fails this test and takes
            // the same toast as a missing file.
            if (fileExecel.exists() && fileExecel.isFile()) {
                TcnBoardIF.getInstance().readUsbRoadInfo(filePathRoad, false);
            } else {
                TcnUtilityUI.getToast(mContext, getStringSkin(R.string.background_tip_folder_unchecked));
            }
        } else {
            TcnUtilityUI.getToast(mContext, getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }
    /**
     * Exports the product sheet to the same TCN_product.xls name that improtRoad reads, so an
     * exported folder can be imported unchanged.
     */
    private void outputRoad() {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathRoad = SDPath + "/" + "TCN_product.xls";
            // Creates the export folder first so the writer has an existing parent directory for
            // TCN_product.xls.
            FileUtils.createOrExistsDir(SDPath);
            ConfigControl.getInstance().outPutUsbConfigInfo(filePathRoad);
        } else {
            TcnUtilityUI.getToast(mContext, getStringSkin(R.string.coffee_slot_no_have_sd_path));
        }
    }

    /**
     * Takes <export>/<importPath> as the source directory and TcnFolder/<importName> as the
     * target. Every caller in imputSetting passes the same word twice, so both sides use the same
     * folder name.
     */
    private void improtImage(String importPath, String importName) {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathImage = SDPath + "/" + importPath;
            File fileImage = new File(filePathImage);
            // A missing or non-directory source skips the copy with no message, unlike the product
            // sheet.
            if (fileImage.exists() && fileImage.isDirectory()) {
                // The target root comes from the cpt_board.media Utils class, not the tools Utils
                // used for the export root, so the two roots are resolved separately.
                String outPath = com.tallanor.cpt_board.media.Utils.getExternalStorageDirectory() + "/TcnFolder/" + importName;
                TcnBoardIF.getInstance().copyUsbGoodsImages(filePathImage, outPath);
            }
        }
    }
    /**
     * Same steps as improtImage with the folder fixed to ImageGoods; the export folder is passed
     * first and TcnFolder/ImageGoods second.
     */
    private void improtGoods() {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathImage = SDPath + "/" + "ImageGoods";
            File fileImage = new File(filePathImage);
            if (fileImage.exists() && fileImage.isDirectory()) {
                String outPath = com.tallanor.cpt_board.media.Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
                TcnBoardIF.getInstance().copyUsbGoodsImages(filePathImage, outPath);
            }
        }
    }
    /**
     * The whole-machine workbook sits in a MachineConfig subfolder of the export root, the same
     * path outputWhole writes to.
     */
    private void improtWhole() {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            // For example, with export root R the file read is R/MachineConfig/Machine_Config.xls.
            String filePathRoad = SDPath + "/MachineConfig/" + "Machine_Config.xls";
            File fileExecel = new File(filePathRoad);
            if (fileExecel.exists() && fileExecel.isFile()) {
                TcnBoardIF.getInstance().readUsbWholeInfo(filePathRoad, false);
            }
        }
    }

    /**
     * Reverses improtGoods: TcnFolder/ImageGoods is passed first and the export ImageGoods folder
     * second, and nothing is copied when the TcnFolder side is absent.
     */
    private void outputGoods() {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathImage = SDPath + "/" + "ImageGoods";
            String outImagePath = com.tallanor.cpt_board.media.Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods";
            File fileGoods = new File(outImagePath);
            if (fileGoods.exists() && fileGoods.isDirectory()) {
                TcnBoardIF.getInstance().copyUsbGoodsImages(outImagePath, filePathImage);
            }
        }
    }
    /**
     * Parameters follow improtImage's names but play opposite roles here: importName picks the
     * TcnFolder source and importPath the export target. The argument order given to
     * copyUsbGoodsImages is swapped to match.
     */
    private void outputImage(String importName, String importPath) {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            String filePathImage = com.tallanor.cpt_board.media.Utils.getExternalStorageDirectory() + "/TcnFolder/" + importName;
            File fileGoods = new File(filePathImage);
            if (fileGoods.exists() && fileGoods.isDirectory()) {
                String outPath = SDPath + "/" + importPath;
                TcnBoardIF.getInstance().copyUsbGoodsImages(filePathImage, outPath);
            }
        }
    }
    /**
     * Creates the MachineConfig subfolder, then hands the file path to setWholeConfig. That method
     * builds the workbook on a pool thread, so outSetting returns before the file is written.
     */
    private void outputWhole() {
        String SDPath = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_OUT_SET;
        if (!TextUtils.isEmpty(SDPath)) {
            // Combined with SDPath this gives R/MachineConfig/Machine_Config.xls, matching the
            // path improtWhole reads.
            String outPath = "/" + "MachineConfig" + "/" + "Machine_Config.xls";
            String filePathRoad = SDPath + outPath;
            FileUtils.createOrExistsDir(SDPath + "/" + "MachineConfig");
            setWholeConfig(filePathRoad);
        }
    }




    //整机配置
    private void setWholeConfig(String filePath) {
        // Posts message code 181 to the UI on the calling thread, before the export work is
        // queued.
        TcnBoardIF.getInstance().sendMsgToUI(181, -1, -1, -1L, null,null,null,null,null);

        // The heavy work runs on the shared thread pool; filePath and mContext are captured by the
        // runnable.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each settings section is fetched as a pair: a title list built with the context
                // and a value list from UsbFileUtil.
                ArrayList<String> mShopList = UsbFileUtil.getShopList();
                ArrayList<String> mShopTitle = UsbFileUtil.getShopTitle(mContext);
                ArrayList<String> mSerialPortTitle = UsbFileUtil.getSerialPortTitleList(mContext);
                ArrayList<String> mSerialPortList = UsbFileUtil.getSerialPortList();
                ArrayList<String> mAdvertTitle = UsbFileUtil.getAdvertTitleList(mContext);
                ArrayList<String> mAdvertList = UsbFileUtil.getAdvertConfig();

                ArrayList<String> mPayTitle = UsbFileUtil.getPayTitleList(mContext);
                ArrayList<String> mPayList = UsbFileUtil.getPayConfig();
                ArrayList<String> mAndroidTitle = UsbFileUtil.getAndoroidSystemTitleList(mContext);
                ArrayList<String> mAndroidList = UsbFileUtil.getAndoroidSystemConfig();
                // The cabinet value from DeviceUtils picks which temperature settings
                // getTempConfig returns.
                int cabinet = DeviceUtils.getCabinet();
                ArrayList<String> mTempConTitle = UsbFileUtil.getTempTitleList(mContext);
                ArrayList<String> mTempConList = UsbFileUtil.getTempConfig(cabinet);
                ArrayList<String> mDebugSettingTitle = UsbFileUtil.getDebugSettingTitle(mContext);
                ArrayList<String> mDebugSettingList = UsbFileUtil.getDebugSettingConfig();

                // Seven sections are wrapped in the order added, and that order is what
                // setWholeExcel receives. Temperature comes before Android system here, although
                // the values were fetched in a different order.
                ArrayList<UsbConfigBean> mUsbConfigList = new ArrayList<UsbConfigBean>();
                mUsbConfigList.add(new UsbConfigBean(mShopTitle, mShopList));
                mUsbConfigList.add(new UsbConfigBean(mSerialPortTitle, mSerialPortList));
                mUsbConfigList.add(new UsbConfigBean(mAdvertTitle, mAdvertList));
                mUsbConfigList.add(new UsbConfigBean(mPayTitle, mPayList));
                mUsbConfigList.add(new UsbConfigBean(mTempConTitle, mTempConList));
                mUsbConfigList.add(new UsbConfigBean(mAndroidTitle, mAndroidList));
                mUsbConfigList.add(new UsbConfigBean(mDebugSettingTitle, mDebugSettingList));

                // The live coil rows from the vending database are passed to the workbook writer
                // together with the settings sections.
                List<Coil_info> mAllList = VendDBControl.getInstance().getAliveCoil();

                ExcelOutPutUtil.setWholeExcel(mContext, filePath, mAllList, mUsbConfigList);


            }

        });
    }


    /**
     * Resolves a string resource through SkinUtil with the stored context, so labels follow the
     * active skin or language.
     */
    protected String getStringSkin(int SkinId) {
        return SkinUtil.getSkinString(mContext,SkinId);
    }

    /**
     * SD卡保存清理记录
     */
    public void saveClearListOperation(String basicInfo, String dailyInfo) {
        // Clear records go to their own folder under external storage, separate from the settings
        // export folder.
        String PATH = Utils.getExternalStorageDirectory()
                + TcnConstant.FOLDER_SALE_CLEAR_LIST;
        // The record is written only when both the folder and clearList.txt exist or could be
        // created; otherwise the call does nothing and reports nothing.
        if (FileUtils.createOrExistsDir(PATH)) {
            if (FileUtils.createOrExistsFile(PATH + "/clearList.txt")) {
                // Minute precision, with no seconds; the epoch milliseconds in the same record
                // give the exact time.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Record layout is millis|time|basicInfo|dailyInfo, ended by a comma and a
                // newline. A "|" inside basicInfo or dailyInfo adds extra fields when the line is
                // split.
                String result = System.currentTimeMillis() + "|" + format.format(new Date()) + "|" + basicInfo + "|" + dailyInfo;
                String content = result + ",\n";
                FileUtils.writeFile(true, content, PATH, "clearList.txt");
            }
        }
    }


    /**
     * 恭喜获得超级管理员的权限
     */
    public void CongratulationSupperPower(Roles bean) {
        // Reads the stored id list as a string; a JSON array of menu ids such as [1,101,102] is
        // expected.
        String supportPower = TcnShareUseData.getInstance().getSupportPower();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "supperpower: " + supportPower);
        // Anything not starting with "[" (empty, null or another format) leaves the bean
        // untouched.
        if (!TextUtils.isEmpty(supportPower) && supportPower.startsWith("[")) {
            // Gson builds a List<Integer> through the TypeToken. Text that starts with "[" but is
            // not a valid array makes Gson throw instead of returning.
            List<Integer> mlist = new Gson().fromJson(supportPower, new TypeToken<List<Integer>>() {
            }.getType());
            if (mlist != null) {
                // Only the first role is pruned, so getRoles() must hold at least one entry or
                // get(0) throws.
                Roles.RolesBean rolesBean = bean.getRoles().get(0);

                // Menus to drop are collected first and removed afterwards, because removing from
                // getMenuAuth() during the for-each would throw ConcurrentModificationException.
                List<Roles.RolesBean.MenuAuthBean> oneMenuTemp = new ArrayList<>();
                for (Roles.RolesBean.MenuAuthBean oneMenu : rolesBean.getMenuAuth()) {
                    // For example, with list [1,101] and first-level menus 1 and 2, menu 2 is
                    // dropped. An empty list drops every first-level menu.
                    boolean contains = mlist.contains(oneMenu.getOneMenuAuthID().getId());
                    if (!contains) {
                        oneMenuTemp.add(oneMenu);
                    }
                }
                rolesBean.getMenuAuth().removeAll(oneMenuTemp);

                // Runs only over the surviving first-level menus, so a second-level id survives
                // only when its parent's id is also listed. With [1,101], menu 1 keeping children
                // 101 and 102 ends with just 101.
                for (Roles.RolesBean.MenuAuthBean menuAuthBean : rolesBean.getMenuAuth()) {
                    List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuTemp = new ArrayList<>();

                    for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean oneMenu : menuAuthBean.getTwoMenuAuthID()) {
                        boolean contains = mlist.contains(oneMenu.getId());
                        if (!contains) {
                            twoMenuTemp.add(oneMenu);
                        }
                    }
                    // Uses the same collect-then-remove pattern as the first-level pass, for the
                    // same reason.
                    menuAuthBean.getTwoMenuAuthID().removeAll(twoMenuTemp);
                }
            }
        }
    }

    /**
     * 自动勾先超级管理员的权限
     */
    public void CongratulationSupperPowerForCheck(Roles bean) {
        // Marks menus instead of deleting them: each entry's isChecked flag is set to whether its
        // id appears in the stored list.
        String supportPower = TcnShareUseData.getInstance().getSupportPower();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "supperpower: " + supportPower);
        if (!TextUtils.isEmpty(supportPower) && supportPower.startsWith("[")) {
            List<Integer> mlist = new Gson().fromJson(supportPower, new TypeToken<List<Integer>>() {
            }.getType());
            // Unlike CongratulationSupperPower, an empty list here changes nothing, so existing
            // ticks survive.
            if (mlist != null && !mlist.isEmpty()) {
                // As in the pruning method, only the first role is touched and getRoles() must not
                // be empty.
                Roles.RolesBean rolesBean = bean.getRoles().get(0);
                for (Roles.RolesBean.MenuAuthBean oneMenu : rolesBean.getMenuAuth()) {
                    boolean contains = mlist.contains(oneMenu.getOneMenuAuthID().getId());
                    // Unlisted first-level ids are actively set to false, not merely left alone.
                    oneMenu.getOneMenuAuthID().isChecked.set(contains);
                }

                // Children are ticked on their own ids, regardless of the parent. With [101],
                // child 101 is checked while its parent stays unchecked.
                for (Roles.RolesBean.MenuAuthBean oneMenu : rolesBean.getMenuAuth()) {
                    for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenu : oneMenu.getTwoMenuAuthID()) {
                        boolean contains = mlist.contains(twoMenu.getId());
                        twoMenu.isChecked.set(contains);
                    }
                }

            }
        }
    }


    //翻译字段
    public void translationRoles(Roles bean) {
        // Replaces display names in the first role with skin-resolved strings chosen by numeric
        // id; getRoles() must not be empty.
        Roles.RolesBean rolesBean = bean.getRoles().get(0);
        for (Roles.RolesBean.MenuAuthBean oneMenuAuthIDBeans : rolesBean.getMenuAuth()) {
            // Ids without a case, such as 15, keep whatever name they already had. Some ids share
            // one string: 11 and 13 both get bg_two_menu_name_stand_1111.
            switch (oneMenuAuthIDBeans.getOneMenuAuthID().getId()) {
                case 1:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_1));
                    break;
                case 2:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_2));
                    break;
                case 3:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_3));
                    break;
                case 4:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_4));

                    break;
                case 5:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_5));

                    break;
                case 6:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_6));

                    break;
                case 7:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_7));

                    break;
                case 8:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_8));

                    break;
                case 9:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_9));

                    break;
                case 10:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_10));

                    break;
                case 11:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_two_menu_name_stand_1111));

                    break;
                case 12:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.kaoxiang_pizza_onemenu_title));

                    break;
                case 13:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_two_menu_name_stand_1111));

                    break;
                case 14:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_two_menu_name_stand_801s));

                    break;
                case 16:
                    oneMenuAuthIDBeans.getOneMenuAuthID().setName(getStringSkin(R.string.bg_one_menu_name_stand_15));
                    break;
                default:
                    break;
            }
            // Reset for each first-level menu; it holds that menu's 405 entry so it can be removed
            // after the inner loop.
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean tIdBean = null;
            for (Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean : oneMenuAuthIDBeans.getTwoMenuAuthID()) {
                // There is no default branch, so unmatched second-level ids keep their current
                // names.
                switch (twoMenuAuthIDBean.getId()) {
                    case 101:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 102:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_102));

                        break;
                    case 103:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_103));

                        break;
                    case 104:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_104));

                        break;
                    case 105:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_105));

                        break;
                    case 106:
                        // Several ids in this switch reuse the bg_two_menu_name_stand_101 string,
                        // so different entries can show the same label.
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 107:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 108:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.app_cakes_setting));
                        break;
                    case 109:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 201:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_201));

                        break;
                    case 301:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_301));

                        break;
                    case 302:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_302));

                        break;
                    case 303:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_303));

                        break;
                    case 304:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.background_tempc));

                        break;
                    case 305:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_305));

                        break;
                    case 401:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_401));

                        break;
                    case 402:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_402));

                        break;
                    case 403:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_403));

                        break;
                    case 404:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_404));

                        break;
                    case 405:
                        // The 405 entry is renamed and remembered here. It is removed from the
                        // list after the loop, because removing it now would break the for-each
                        // iteration.
                        tIdBean=twoMenuAuthIDBean;
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_405));
                        break;
                    case 501:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_501));

                        break;
                    case 502:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_502));

                        break;
                    case 503:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_503));

                        break;
                    case 504:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_temp_model_info));
                        break;
                    case 601:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_601));

                        break;
                    case 602:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_602));

                        break;
                    case 603:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_603));

                        break;
                    case 604:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_age_authentic));
                        break;
                    case 605:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.debugg_balance_data_info2));
                        break;
                    case 701:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_701));

                        break;
                    case 702:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_702));

                        break;
                    case 801:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_801));

                        break;
                    case 802:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_802));

                        break;
                    case 803:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_803));

                        break;
                    case 804:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_804));

                        break;
                    case 805:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_805));

                        break;
                    case 806:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_serial_tool));
                        break;
                    case 807:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.tempControl2));

                        break;
                    case 808:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.debug_pm_twomenuid_water));

                        break;
                    case 809:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.background_camera_debug));

                        break;
                    case 810:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_background_info_e_price_tag));

                        break;
                    case 811:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 812:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 813:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 814:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 815:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));

                        break;
                    case 901:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_901));
                        break;
                    case 1001:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1001));


                        break;
                    case 1201:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.kaoxiang_pizza_onemenu_title));
                        break;

                    // 1301 shares its label with 1101, and 1306 shares its label with 809.
                    case 1301:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1101));
                        break;
                    case 1302:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_robot_arm1_debugging));
                        break;
                    case 1303:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_platform_opening_test));
                        break;
                    case 1304:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_robot_arm2_debugging));
                        break;
                    case 1305:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_joint_debugging));
                        break;
                    case 1306:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.background_camera_debug));
                        break;
                    case 1101:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1101));

                        break;
                    case 1102:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1102));
                        break;
                    case 1103:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1103));
                        break;
                    case 1104:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 1401:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_over_set_hot_hint14));
                        break;
                    case 1402:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 1403:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_pick_up_location_setting));
                        break;
                    case 1404:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_pick_up_location_setting));
                        break;
                    case 1405:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.debugg_swhf_loaction_action17));
                        break;
                    case 1406:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_over_debug_hint57));
                        break;
                    case 1407:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_101));
                        break;
                    case 1501:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_1101));
                        break;
                    case 1502:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.debugg_swhf_loaction_action17));
                        break;
                    case 1503:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_microwave_oven_commissioning));
                        break;
                    case 1511:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_over_set_hot_hint14));
                        break;
                    case 1512:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.debugg_swhf_loaction_action43));
                        break;
                    case 1513:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_pick_up_port_position_calibration));
                        break;
                    case 1514:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bstand_machine_parameter_setting));
                        break;
                    case 1601:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.bg_two_menu_name_stand_502));
                        break;
                    case 1602:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.app_ws_info));
                        break;
                    case 1603:
                        twoMenuAuthIDBean.setName(getStringSkin(R.string.config_title));
                        break;
                }
            }

            // Only one 405 entry per first-level menu is removed: the last one seen.
            // remove(Object) drops the first element equal to it. Its label was still set above
            // but never reaches the caller through this menu.
            if (tIdBean!=null) {
                oneMenuAuthIDBeans.getTwoMenuAuthID().remove(tIdBean);
            }
        }
    }
}

/*
 * Gathers the machine's stored settings into seven groups of key/value strings, writes each group
 * as one sheet of an Excel workbook on external storage, then calls an installer with the given
 * APK name and polls until a second package can be launched. exportConfig runs the whole sequence
 * on a ThreadPoolManager worker. The get*Config methods read TcnShareUseData, KeyValueStorage and
 * stored JSON and turn every value into a String. setWholeExcel lays those strings out using the
 * cell format that format() builds. Only a completed write leads to the install call and to the
 * launch loop, which keeps polling on a second pool task. The font and format fields are static
 * and shared, and format() reassigns them at the start of every export.
 */
package com.tallanor.cpt_server.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_server.bean.GlassHeat;
import com.tallanor.cpt_server.bean.LedStatus;
import com.tallanor.cpt_server.bean.TempMode;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * All members are static and the class holds no per-instance state. The only mutable shared state
 * is the group of font and format fields further down, which format() overwrites on each export
 * before setWholeExcel reads them.
 */
public class MigrateVersionControl {
    /**
     * Passed as both the first and second argument of every TcnLog call in this class, so all of
     * its log lines carry the same tag.
     */
    public static final String TAG = "MigrateVersionControl";

    //导出将所有的配置信息保存到本地文件夹MachineData
    public static void exportConfig(Context context, String apkName) {
        // Returns at once after logging. Collection, writing, installation and launching all
        // happen on a ThreadPoolManager worker, so the caller gets no result, no exception and no
        // completion signal back. apkName is not touched here; it is only forwarded once
        // setWholeExcel has written the workbook.
        TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "导出配置信息保存到本地文件夹MachineData");
        // The anonymous Runnable captures context and apkName. Because this work runs after
        // exportConfig has returned, the same Context is later used for installation, package
        // lookups and startActivity.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //购物
                Map<String, String> shopList = getShopList();
                //串口
                Map<String, String> serialPortList = getSerialPortList();
                //支付
                Map<String, String> payConfig = getPayConfig();
                //广告
                Map<String, String> advertConfig = getAdvertConfig();
                //系统
                Map<String, String> andoroidSystemConfig = getAndoroidSystemConfig();
                //调试
                Map<String, String> debugSettingConfig = getDebugSettingConfig();
                //温度
                Map<String, String> tempConfig = getTempConfig(0);

                // Each outer key becomes a sheet name and each inner map fills one sheet. Because
                // this is a HashMap, the order of the sheets in the workbook, and of the columns
                // within a sheet, follows HashMap iteration rather than the order of the put
                // calls.
                Map<String, Map<String, String>> configs = new HashMap<>();
                configs.put("购物", shopList);
                configs.put("串口", serialPortList);
                configs.put("支付", payConfig);
                configs.put("广告", advertConfig);
                configs.put("系统", andoroidSystemConfig);
                configs.put("调试", debugSettingConfig);
                // The temperature group comes from getTempConfig(0). The 0 only chooses the
                // LEDPOWER0 brightness entry; the JSON-backed readings inside getTempConfig always
                // use the "0" entry of each stored map.
                configs.put("温度", tempConfig);
                // Besides writing the workbook, setWholeExcel installs apkName and starts the
                // launch loop. Calling exportConfig therefore leads to an installation attempt
                // once the workbook has been written.
                setWholeExcel(context, configs, apkName);
            }
        });
    }

    /**
     * Writes one sheet per entry of configs to a fixed path. Only if wwb.write() returns without
     * throwing does it call the installer and start the launch loop. Any exception while creating
     * the file or filling the workbook is logged and swallowed, which leaves exported false.
     * Checked exceptions from close() are rethrown as RuntimeException on the pool thread.
     */
    private static void setWholeExcel(Context context, Map<String, Map<String, String>> configs, String apkName) {
        //创建字体
        format();
        // Declared outside the try so the finally block can close it. It stays null when the
        // failure happens before createWorkbook, and the null check below then skips close().
        WritableWorkbook wwb = null;
        // Set to true only after wwb.write() succeeds. The finally block reads it to decide
        // whether to go on with installation and launching, so a failed export never reaches those
        // steps.
        boolean exported = false;
        // The location on external storage is fixed. Each export replaces the workbook left at
        // this path by the previous one.
        String fileName = "/mnt/sdcard/MachineData/Machine_Config.xls";
        try {
            //创建文件
            FileUtils.createOrExistsDir(fileName);
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // An existing file is deleted and created again, so the new workbook is written
                // into an empty file rather than over the bytes of an earlier export.
                file.delete();
                file.createNewFile();
            }
            //创建工作簿
            wwb = Workbook.createWorkbook(file);
            //生成sheet表格
            int index = 0;
            // index is the position passed to createSheet and grows by one per group. With the
            // seven groups from exportConfig, the sheets take positions 0 to 6 in map-iteration
            // order.
            for (Map.Entry<String, Map<String, String>> item : configs.entrySet()) {
                String tableName = item.getKey();
                Map<String, String> map = item.getValue();
                // The group name from configs is used unchanged as the sheet's tab name, so the
                // Chinese labels in exportConfig are what appear on the tabs.
                WritableSheet sheet = wwb.createSheet(tableName, index);
                // Despite its name, row is a column index: jxl's Label constructor takes (column,
                // row, text, format). Each setting therefore fills one column, with its key in row
                // 0 and its value in row 1. It restarts at 0 for every sheet.
                int row = 0;
                index = index + 1;
                for (Map.Entry<String, String> itemObj : map.entrySet()) {
                    String configKey = itemObj.getKey();
                    String configValue = itemObj.getValue();
                    // The key goes into column row, row 0. It uses the shared arial10format, which
                    // the format() call at the top of this method has just rebuilt, so every cell
                    // gets the same font, centring and border.
                    Label label = new Label(row, 0, configKey, arial10format);
                    sheet.addCell(label);
                    // The value goes into the same column, one row down, so reading across row 1
                    // gives the values in the same order as the keys in row 0.
                    Label label_2 = new Label(row, 1, configValue, arial10format);
                    sheet.addCell(label_2);
                    //设置列的宽度
                    if (configKey.length() > configValue.length()) {
                        sheet.setColumnView(row, configKey.length() * 2);
                    } else {
                        sheet.setColumnView(row, configValue.length() * 2);
                    }
                    // Moves to the next column for the next setting of this sheet. Incrementing
                    // before the log line does not affect what is logged, because the log only
                    // uses the key, the value and the table name.
                    row++;
                    //秘钥不写入日志
                    String logValue = "秘钥".equals(configKey) ? "***" : configValue;
                    // One debug line per setting, giving the sheet name, the key and the possibly
                    // masked value, so a full export produces one log line for every cell pair
                    // written.
                    TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "表名：" + tableName + "   configKey=" + configKey + "   configValue=" + logValue);
                }
                //设置行的高度
                sheet.setRowView(0, 400);
                sheet.setRowView(1, 400);
            }
            //写入
            wwb.write();
            // Reached only when every sheet was filled and write() returned. Any exception earlier
            // in the try jumps to the catch and skips this assignment.
            exported = true;
        } catch (Exception e) {
            // Errors from file creation, sheet building or writing end up here and are only
            // logged. Since this runs on a pool thread after exportConfig returned, nothing
            // reports the failure to the caller, and the finally block then skips installation
            // because exported is still false.
            TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "配置信息导出失败   e=" + e);
        } finally {
            //关闭流
            try {
                // This block runs whether or not the workbook was written. Installation and the
                // launch loop follow only an export that completed.
                if (wwb != null) {
                    // close() is attempted whenever a workbook object exists, even after a failed
                    // write, so the file handle is released in both cases.
                    wwb.close();
                }
                // Installation and launching sit after close() in the same try, so a close() that
                // throws skips them even when exported is already true.
                if (exported) {
                    TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "配置信息导出完成   apkName=" + apkName);
                    // Passes apkName to TcnUtility.installQiaYouApk. Nothing it returns is
                    // checked, and the launch loop starts right after the call; the loop finds the
                    // new package by polling, not by a signal from this call.
                    TcnUtility.installQiaYouApk(context, apkName);
                    //循环在启动指定程序
                    loopOpenYsAPP(context);
                }
            } catch (IOException e) {
                // Checked exceptions from close() or from the install step are wrapped and
                // rethrown. That ends this pool task with an uncaught RuntimeException instead of
                // being logged like the write errors above.
                throw new RuntimeException(e);
            } catch (WriteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Submits a separate pool task that checks every 20 seconds whether the target package is
     * installed and opens its activity once it is. The loop has no attempt limit: it runs until
     * the package is found or the thread is interrupted.
     */
    private static void loopOpenYsAPP(Context context) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Starts false, so the first package check happens only after the first 20-second
                // sleep. This gives the install step a head start before any lookup.
                boolean appInstalled = false;
                while (!appInstalled) {
                    try {
                        // Logged at the start of each round, before sleeping, so the log shows one
                        // line per 20-second attempt with the current flag value.
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "com.ys.vending  20秒后拉起新架构程序   appInstalled=" + appInstalled);
                        //拉去com.ys.vending程序  com.ys.vending.MainAct
                        Thread.sleep(20000);
                        // The loop ends on the first round in which isAppInstalled returns true.
                        // It launches the activity once in that round and then leaves the while
                        // condition.
                        appInstalled = isAppInstalled(context, "com.ys.vending");
                        if (appInstalled) {
                            // Called once. If startActivity fails inside openYsPayActivity, the
                            // loop still ends, because appInstalled is already true and
                            // openYsPayActivity swallows its own exceptions.
                            openYsPayActivity(context);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during sleep is not retried. It is rethrown as a
                        // RuntimeException, which ends this pool task and stops polling.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Launches a fixed activity class of the target package in a new task. It repeats the
     * installed check, logging and returning early if the package is absent. Any exception from
     * building or starting the intent is printed and not rethrown, so a missing activity class
     * does not reach the caller.
     */
    private static void openYsPayActivity(Context context) {
        try {
            // Checked again here even though the loop has just checked. The package could
            // disappear between the two lookups, and this method does not rely on the caller
            // having checked.
            boolean appInstalled = isAppInstalled(context, "com.ys.vending");
            if (!appInstalled) {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "com.ys.vending 未安装");
                return;
            } else {
                TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "com.ys.vending 打开中...");
                Intent in = new Intent();
                // An explicit component named by package and class, so Android starts that
                // activity directly without resolving an action or category.
                in.setClassName("com.ys.vending", "com.ys.vending.MainAct");
                // Needed because context may not be an Activity. Starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity
                // throws.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the package manager knows packageName. getPackageInfo succeeding means true,
     * and NameNotFoundException means false. Other runtime exceptions are not caught and reach the
     * caller. The GET_ACTIVITIES flag only adds activity data to the returned info, which is
     * discarded anyway.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Static font and format slots shared between format() and setWholeExcel. format() assigns all
     * six at the start of each export. setWholeExcel applies only arial10format to the cells it
     * writes.
     */
    private static WritableFont arial14font = null;
    private static WritableCellFormat arial14format = null;
    private static WritableFont arial10font = null;
    /**
     * The format for every key and value cell: Arial 10, centred, thin border on all sides, white
     * background. It is built from arial10font just before.
     */
    private static WritableCellFormat arial10format = null;
    private static WritableFont arial12font = null;
    private static WritableCellFormat arial12format = null;

    /**
     * Rebuilds the six font and format fields on each call. If a setter throws WriteException, the
     * exception is printed and the method stops. Fields assigned before the failure hold new
     * objects, while later ones keep whatever an earlier call left in them, possibly null on the
     * first export.
     */
    private static void format() {
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14);//设置字体种类,字体为Arial,字号大小为14
            arial14font.setColour(Colour.LIGHT_BLUE);//设置字体颜色
            // Each format is created from the font assigned on the line before it, so the font's
            // size and colour are set before it is wrapped.
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(Alignment.CENTRE);//设置对齐方式
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial14format.setBackground(Colour.WHITE);//设置单元格的背景颜色

            arial10font = new WritableFont(WritableFont.ARIAL, 10);//设置字体种类,字体为Arial,字号大小为10
            // Created from the size-10 font above; centring, border and background are then
            // applied to this format object, which is the one setWholeExcel uses.
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);//设置对齐方式
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial10format.setBackground(Colour.WHITE);//设置单元格的背景颜色

            arial12font = new WritableFont(WritableFont.ARIAL, 10);//设置字体种类,字体为Arial,字号大小为10
            arial12format = new WritableCellFormat(arial12font);
            arial10format.setAlignment(Alignment.CENTRE);//设置对齐方式
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取温度数据
     */
    public static Map<String, String> getTempConfig(int tempNumber) {

        // Builds the temperature sheet. Three stored JSON strings are each parsed as a map from
        // string index to bean, and the "0" entry is kept. When a string is empty, the fresh bean
        // created here is used instead, so the sheet shows that bean's initial field values.
        // tempNumber only picks the LEDPOWER brightness key.
        TempMode tempMode = new TempMode();
        GlassHeat glassHeat = new GlassHeat();
        LedStatus ledStatus = new LedStatus();

        //获取 temp 温度配置
        String tempJson = TcnShareUseData.getInstance().getOtherData("key.temp.target.data", "");
        // An empty stored string, which is also the default passed to getOtherData, skips parsing
        // and keeps the fresh TempMode from above.
        if (!TextUtils.isEmpty(tempJson)) {
            // The anonymous TypeToken subclass carries the generic type Map<String, TempMode> to
            // Gson at runtime, so the values are built as TempMode objects rather than as generic
            // maps.
            Type type = new TypeToken<Map<String, TempMode>>() {
            }.getType();
            // Only the entry under key "0" is read, whatever tempNumber is. For a stored map with
            // entries "0" and "1", entry "1" is ignored.
            tempMode = ((Map<String, TempMode>) GsonUtils.fromJson(tempJson, type)).get("0");
            TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "getTempConfig  tempJson=" + tempJson + "\ntempMode=" + tempMode.toString());
        }
        // Same parse as the compressor settings above, applied to glass heating, and again keeping
        // only the "0" entry.
        String glassHeatJson = TcnShareUseData.getInstance().getOtherData("key.temp.glass.data", "");
        if (!TextUtils.isEmpty(glassHeatJson)) {
            Type type = new TypeToken<Map<String, GlassHeat>>() {
            }.getType();
            glassHeat = ((Map<String, GlassHeat>) GsonUtils.fromJson(glassHeatJson, type)).get("0");
            TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "getTempConfig  glassHeatJson=" + glassHeatJson + "\nglassHeat=" + glassHeat.toString());
        }
        // Same parse again for the LED strip status, with the "0" entry replacing the fresh
        // LedStatus only when the stored string is not empty.
        String ledJson = TcnShareUseData.getInstance().getOtherData("key.led.status.data", "");
        if (!TextUtils.isEmpty(ledJson)) {
            Type type = new TypeToken<Map<String, LedStatus>>() {
            }.getType();
            ledStatus = ((Map<String, LedStatus>) GsonUtils.fromJson(ledJson, type)).get("0");
            TcnLog.getInstance().LoggerDebug(TAG, TAG, "MigrateVersionControl", "getTempConfig  ledJson=" + ledJson + "\nledStatus=" + ledStatus.toString());
        }

        // The time lists default to empty strings and are serialised back to JSON only when
        // present. The cells therefore show the stored list as JSON text, or nothing when the bean
        // has no list.
        String worktmes = "";
        String glassInterImg = "";
        String ledWorktimes = "";
        if (tempMode.times != null) {
            worktmes = GsonUtils.toJson(tempMode.times);
        }
        if (glassHeat.times != null) {
            glassInterImg = GsonUtils.toJson(glassHeat.times);
        }
        if (ledStatus.times != null) {
            ledWorktimes = GsonUtils.toJson(ledStatus.times);
        }

        //灯带亮度
        String message = TcnShareUseData.getInstance().getOtherData("LEDPOWER" + tempNumber, "8");
        //温度阈值
        int checkTempLock = TcnShareUseData.getInstance().getCheckTempLock();
        //获取温度检测间隔时间
        String infoTempSelect = TcnShareUseData.getInstance().getInfoTempSelect();
        //锁机模式
        String infoTempLockType = TcnShareUseData.getInstance().getInfoTempLockType();

        // The brightness comes from the key LEDPOWER followed by tempNumber, which is LEDPOWER0
        // for the call from exportConfig, falling back to "8" when unset. The lock threshold is an
        // int and is converted when put below.
        Map<String, String> tempConfig = new HashMap<>();
        // mode, temp and kztype are converted with String.valueOf, so they appear as plain numbers
        // or text in the sheet.
        tempConfig.put("工作模式", String.valueOf(tempMode.mode));//工作模式
        tempConfig.put("目标温度", String.valueOf(tempMode.temp));//目标温度
        tempConfig.put("控制模式", String.valueOf(tempMode.kztype));//控制模式
        tempConfig.put("压缩机工作时间段", worktmes);//压缩机工作时间段
        // Glass heating is written as true only when status is exactly 1. Any other value gives
        // false.
        tempConfig.put("玻璃加热", String.valueOf(glassHeat.status == 1));//玻璃加热
        tempConfig.put("玻璃加热工作时段", glassInterImg);//时段
        tempConfig.put("锁机模式", infoTempLockType);//锁机模式
        tempConfig.put("温度阈值", String.valueOf(checkTempLock));//温度阈值
        tempConfig.put("温度检测时间", infoTempSelect);//温度检测时间
        // Same rule for the LED strip switch: status 1 gives true, and every other value gives
        // false.
        tempConfig.put("灯带开关", String.valueOf(ledStatus.status == 1));//灯带开关
        tempConfig.put("Led工作时段", ledWorktimes);//Led工作时段
        tempConfig.put("灯带亮度", message);//灯带亮度
        return tempConfig;
    }

    /**
     * 获取购物相关配置
     */
    public static Map<String, String> getShopList() {
        // Reads the shopping and display settings from TcnShareUseData and returns them under
        // display labels. Booleans and ints are turned into text with String.valueOf, while string
        // getters are stored unconverted.
        Map<String, String> map = new HashMap<>();
        TcnShareUseData.getInstance().getShopUIType();//界面类型
        TcnShareUseData.getInstance().getYsBoardType();//板子类型
        String machineID = TcnShareUseData.getInstance().getMachineID();//机器ID
        // newWmOpenCar is read as a raw other-data boolean and is false when the entry is absent.
        boolean openCar = TcnShareUseData.getInstance().getOtherDataBoolen("newWmOpenCar", false);//开启购物车功能
        String price_unit = TcnShareUseData.getInstance().getUnitPrice();//价格常量  ￥
        boolean moneySymbolBehind = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();//价格单位位置
        String decimal_separator = TcnShareUseData.getInstance().getDecimalSeparator();//小数分隔符 。或，
        int price_point = TcnShareUseData.getInstance().getPricePointCount();//价格小数点位数
        // ENTempType is read as a raw other-data int and defaults to 0 when unset.
        int entype = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);//温度模式
        int shopcarlimitnumber = TcnShareUseData.getInstance().getShopCarLimitNumber();//购物车限制数量
        int shipFailCountLock = TcnShareUseData.getInstance().getShipFailCountLock();//多少次出货失败锁机
        int pickupPortFlashesTime = TcnShareUseData.getInstance().getPickupPortFlashesTime();//闪烁时长
        boolean showByGoodsCode = TcnShareUseData.getInstance().isShowByGoodsCode();//是否按照商品编码显示
        boolean isFullScreen = TcnShareUseData.getInstance().isFullScreen();//是否全屏
        boolean fullScreenKeyBoard = TcnShareUseData.getInstance().getIsFullscreenUseKeyboard();//全屏使用下方键盘
        boolean pagedisplay = TcnShareUseData.getInstance().isPageDisplay();//是否分页展示
        boolean pickupPortFlashes = TcnShareUseData.getInstance().getPickupPortFlashes();//出货时闪烁取货口灯效
        String screenInch = TcnShareUseData.getInstance().getScreenInch();//屏幕尺寸
        int slotNum = TcnShareUseData.getInstance().getSlotNoDigitCount();//货道号位数
        String manyLanguage = TcnShareUseData.getInstance().getManyLanguage();//多语言切换
        boolean hintSlot = TcnShareUseData.getInstance().getIsHintSlot();//隐藏售空货道
        boolean showType = TcnShareUseData.getInstance().isShowType();//是否显示分类
        String goodsByCodeType = TcnShareUseData.getInstance().getGoodsByCodeType();//商品分类Json
        //非全屏
        TcnShareUseData.getInstance().getNewWmUIFullShow();
        //分页购物
        TcnShareUseData.getInstance().getNewWmUIPageShow();
        //colin中通用信息
        TcnShareUseData.getInstance().getOtherData("ColinInfoExtData", "");
        //***** 延时出货 *******
        TcnShareUseData.getInstance().isOpenExtTime();
        TcnShareUseData.getInstance().isOpenExtTimeWaring();

        // Each label here becomes the header cell, in row 0, of one column of the 购物 sheet, with
        // the value beneath it in row 1.
        map.put("机器ID", machineID);//机器ID
        map.put("开启购物车功能", String.valueOf(openCar));//开启购物车功能
        map.put("价格单位", price_unit);//价格常量  ￥
        // Booleans become the text true or false. The position flag is written as is, not as a
        // description of where the symbol sits.
        map.put("价格单位位置", String.valueOf(moneySymbolBehind));//价格单位位置
        map.put("小数点分隔符", decimal_separator);//小数分隔符 。或，
        map.put("价格小数点位数", String.valueOf(price_point));//价格小数点位数
        map.put("温度模式", String.valueOf(entype));//温度模式
        map.put("购物车限制数量", String.valueOf(shopcarlimitnumber));//购物车限制数量
        map.put("多少次出货失败锁机", String.valueOf(shipFailCountLock));//多少次出货失败锁机
        map.put("出货时取货口灯闪烁", String.valueOf(pickupPortFlashes));//出货时闪烁取货口灯效
        map.put("闪烁时长", String.valueOf(pickupPortFlashesTime));//闪烁时长
        map.put("是否按照商品编码显示", String.valueOf(showByGoodsCode));//是否按照商品编码显示
        map.put("是否全屏", String.valueOf(isFullScreen));//是否全屏
        map.put("全屏显示键盘", String.valueOf(fullScreenKeyBoard));//全屏使用下方键盘
        map.put("是否分页显示", String.valueOf(pagedisplay));//是否分页展示
        map.put("屏幕尺寸", screenInch);//屏幕尺寸
        map.put("货道号位数", String.valueOf(slotNum));//货道号位数
        map.put("语言国旗", manyLanguage);//多语言切换
        map.put("隐藏售空货道", String.valueOf(hintSlot));//隐藏售空货道
        map.put("是否显示分类", String.valueOf(showType));//是否显示分类
        map.put("商品分类Json", goodsByCodeType);//商品分类Json
        return map;
    }


    /**
     * 串口配置信息
     */
    public static Map<String, String> getSerialPortList() {
        // Collects board types, serial paths, baud rates and group mappings for up to four main
        // boards and four peripheral boards, plus the paths of other serial devices. All these
        // getters return strings, so the values go into the map without conversion.
        Map<String, String> map = new HashMap<>();
        String baudRate = TcnShareUseData.getInstance().getBoardBaudRate();//主板波特率
        String boardType = TcnShareUseData.getInstance().getBoardType();//主板类型
        String serPortGroupMap1 = TcnShareUseData.getInstance().getSerPortGroupMapFirst();//串口1对应组号
        String path1 = TcnShareUseData.getInstance().getBoardSerPortFirst();//串口1串口
        String serPortGroupMap2 = TcnShareUseData.getInstance().getSerPortGroupMapSecond();//串口2对应组号
        String boardType2 = TcnShareUseData.getInstance().getBoardTypeSecond();//主板2类型
        String path2 = TcnShareUseData.getInstance().getBoardSerPortSecond();//串口2串口
        String serPortGroupMap3 = TcnShareUseData.getInstance().getSerPortGroupMapThird();//串口3对应组号
        String boardType3 = TcnShareUseData.getInstance().getBoardTypeThird();//主板3类型
        String path3 = TcnShareUseData.getInstance().getBoardSerPortThird();//串口3串口
        String serPortGroupMap4 = TcnShareUseData.getInstance().getSerPortGroupMapFourth();//串口4对应组号
        String boardType4 = TcnShareUseData.getInstance().getBoardTypeFourth();//主板4类型
        String path4 = TcnShareUseData.getInstance().getBoardSerPortFourth();//串口4串口
        // The same getter is read again by getPayConfig as 现金支付串口, so this path appears in both
        // the serial and the payment sheets.
        String serPortMDB = TcnShareUseData.getInstance().getBoardSerPortMDB();//MDB串口
        String serPortTemp = TcnShareUseData.getInstance().getSerPortTemp();//温度串口
        String tempbaudRate = TcnShareUseData.getInstance().getTempBaudRate();//温度波特率
        String icBaudrate = TcnShareUseData.getInstance().getICCardBaudrate();//ic卡波特率
        String icComPath = TcnShareUseData.getInstance().getICCardComPath();//ic卡串口
        String dexPath = TcnShareUseData.getInstance().getBoardSerPortDex();//dex串口
        String sensorPath = TcnShareUseData.getInstance().getBoardSerPortSensor();//掉货传感器串口
        String posPath = TcnShareUseData.getInstance().getPosComPath();//POS机串口
        String passiveScanPayComBaudrate = TcnShareUseData.getInstance().getPassiveScanPayComBaudrate();//扫码支付波特率
        String passiveScanPayComPath = TcnShareUseData.getInstance().getPassiveScanPayComPath();//扫码支付串口
        String dspPath = TcnShareUseData.getInstance().getBoardSerPortDgtDsp();//数码显示串口
        String dspBaudrate = TcnShareUseData.getInstance().getDgtDspBaudRate();//数码显示波特率
        String kh = TcnShareUseData.getInstance().getBoardSerPortKH();//KH串口
        String bodyCheck = TcnShareUseData.getInstance().getBoardSerPortBodyCheck();//body check
        String alarm = TcnShareUseData.getInstance().getBoardSerPortAlarm();//alarm
        String tempControl = TcnShareUseData.getInstance().getSerPortTempControl();//温度控制串口
        String tempControl2 = TcnShareUseData.getInstance().getSerPortTempControl2();//温度控制串口2
        String beepComPath = TcnShareUseData.getInstance().getBoardSerPortBeep();//beep反扫支付串口
        String nayaxComPath = TcnShareUseData.getInstance().getBoardSerPortNayax();//nayax串口
        String drive485Control = TcnShareUseData.getInstance().getSerPortDrive485Control();//485串口
        String drive485ControlBaud = TcnShareUseData.getInstance().getSerPortDrive485Control();//485波特率

        //外设
        String wsBoardType1 = TcnShareUseData.getInstance().getWsBoardType();//外设主板类型
        String wsBoardType2 = TcnShareUseData.getInstance().getWsBoardTypeSecond();//外设主板类型2
        String wsBoardType3 = TcnShareUseData.getInstance().getWsBoardTypeThird();//外设主板类型3
        String wsBoardType4 = TcnShareUseData.getInstance().getWsBoardTypeFourth();//外设主板类型4
        String wsSerPortGroupMap1 = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();//外设组号和串口对应
        String wsSerPortGroupMap2 = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();//外设组号和串口对应
        String wsSerPortGroupMap3 = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();//外设组号和串口对应
        String wsSerPortGroupMap4 = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();//外设组号和串口对应
        String otherComPath = TcnShareUseData.getInstance().getOtherComPath();//其它串口
        String otherComBaudrate = TcnShareUseData.getInstance().getOtherComBaudrate();//其它串口波特率

        // The labels mirror the local variable comments. Each becomes one column of the 串口 sheet,
        // with the port path or baud rate beneath it.
        map.put("主板波特率", baudRate);//主板波特率
        map.put("主板类型", boardType);//主板类型
        map.put("串口1对应组号", serPortGroupMap1);//串口1对应组号
        map.put("串口1串口", path1);//串口1串口
        map.put("串口2对应组号", serPortGroupMap2);//串口2对应组号
        map.put("主板2类型", boardType2);//主板2类型
        map.put("串口2串口", path2);//串口2串口
        map.put("串口3对应组号", serPortGroupMap3);//串口3对应组号
        map.put("主板3类型", boardType3);//主板3类型
        map.put("串口3串口", path3);//串口3串口
        map.put("串口4对应组号", serPortGroupMap4);//串口4对应组号
        map.put("主板4类型", boardType4);//主板4类型
        map.put("串口4串口", path4);//串口4串口
        map.put("MDB串口", serPortMDB);//MDB串口
        map.put("温度串口", serPortTemp);//温度串口
        map.put("温度波特率", tempbaudRate);//温度波特率
        map.put("ic卡波特率", icBaudrate);//ic卡波特率
        map.put("ic卡串口", icComPath);//ic卡串口
        map.put("dex串口", dexPath);//dex串口
        map.put("掉货传感器串口", sensorPath);//掉货传感器串口
        map.put("POS机串口", posPath);//POS机串口
        map.put("扫码支付波特率", passiveScanPayComBaudrate);//扫码支付波特率
        map.put("扫码支付串口", passiveScanPayComPath);//扫码支付串口
        map.put("数码显示串口", dspPath);//数码显示串口
        map.put("数码显示波特率", dspBaudrate);//数码显示波特率
        map.put("KH串口", kh);//KH串口
        map.put("body check", bodyCheck);//body check
        map.put("alarm", alarm);//alarm
        map.put("温度控制串口", tempControl);//温度控制串口
        map.put("温度控制串口2", tempControl2);//温度控制串口2
        map.put("beep反扫支付串口", beepComPath);//beep反扫支付串口
        map.put("nayax串口", nayaxComPath);//nayax串口
        map.put("485串口", drive485Control);//485串口
        map.put("485波特率", drive485ControlBaud);//485波特率

        //外设
        map.put("外设主板类型", wsBoardType1);//外设主板类型
        map.put("外设主板类型2", wsBoardType2);//外设主板类型
        map.put("外设主板类型3", wsBoardType3);//外设主板类型
        map.put("外设主板类型4", wsBoardType4);//外设主板类型
        // The four peripheral group mappings get the suffixes 2 to 4 in their labels so they stay
        // separate keys. Equal keys in a HashMap would overwrite each other and leave only one
        // column.
        map.put("外设组号和串口对应", wsSerPortGroupMap1);//外设组号和串口对应
        map.put("外设组号和串口对应2", wsSerPortGroupMap2);//外设组号和串口对应
        map.put("外设组号和串口对应3", wsSerPortGroupMap3);//外设组号和串口对应
        map.put("外设组号和串口对应4", wsSerPortGroupMap4);//外设组号和串口对应
        map.put("其它串口", otherComPath);//其它串口
        map.put("其它串口波特率", otherComBaudrate);//其它串口波特率
        return map;
    }

    /**
     * 支付配置信息
     */
    public static Map<String, String> getPayConfig() {
        // Collects payment, cash handling, card, e-commerce, age-check and change-warning
        // settings. Most come from typed getters. A few are raw other-data entries with explicit
        // defaults, such as systemSelectPayM defaulting to "0" and ZlbsYjBalance to "25".
        Map<String, String> map = new HashMap<>();
        // This is a boxed Boolean, so String.valueOf on it gives the text null rather than
        // throwing if the getter returns null.
        Boolean ysPayInfo = TcnShareUseData.getInstance().getYsPayInfo();//YSPAY支付
        boolean weixinOpen = TcnShareUseData.getInstance().isWeixinOpen();//微信支付
        boolean aliPayOpen = TcnShareUseData.getInstance().isAliPayOpen();//支付宝支付
        boolean wXfacePay = TcnShareUseData.getInstance().isWXfacePay();//微信刷脸支付
        boolean tuisongwechat = TcnShareUseData.getInstance().getWxWxFaceForce();//强推微信刷脸
        boolean wxFacePayOffLine = TcnShareUseData.getInstance().isWxFacePayOffLine();//微信离线刷脸
        boolean aliFacePay = TcnShareUseData.getInstance().isAliFacePay();//支付宝刷脸
        boolean aliOffline = TcnShareUseData.getInstance().isAliOffline();//支付宝离线刷脸
        boolean unionfacePay = TcnShareUseData.getInstance().isUnionfacePay();//银联刷脸
        boolean cashopen = TcnShareUseData.getInstance().isCashPayOpen();//现金支付
        String cashDriveType = TcnShareUseData.getInstance().getCashDriveType();//选择现金方式
        // The same getter as MDB串口 in the serial sheet, stored here under the payment label.
        String moneySerPortPath = TcnShareUseData.getInstance().getBoardSerPortMDB();//现金支付串口
        boolean verifiedPurchase = TcnShareUseData.getInstance().getVerifiedPurchase();//确认购买弹窗
        boolean sodcheck = TcnShareUseData.getInstance().getManualChange();//是否手动找零
        int coins = TcnShareUseData.getInstance().getCoinOpenSet();//硬币类型
        int paper = TcnShareUseData.getInstance().getPaperOpenSet();//纸币类型
        boolean noConsumptionNoRefund = TcnShareUseData.getInstance().isNoConsumptionNoRefund();//是否不消费不退款
        int backchange = TcnShareUseData.getInstance().getPaperChangeOpen();//找零类型
        // Kept as the raw string here and only turned into a boolean when it is put into the map
        // below.
        String systemSelectPayM = TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");//是否选择支付方式再支付
        boolean displayBalance = TcnShareUseData.getInstance().getDisplayBalance();//购买界面显示余额
        boolean backshipFailAuto = TcnShareUseData.getInstance().getOtherDataBoolen("shipFailAuto", false);//出货失败自动退款
        boolean openExe = TcnShareUseData.getInstance().isDriveExe();//EXE硬币器
        String exeSerialPortPath = TcnShareUseData.getInstance().getBoardSerPortExe();//exe串口
        String exeBaudrate = TcnShareUseData.getInstance().getExeBaudrate();//exe波特率
        String iccardType = TcnShareUseData.getInstance().getICCardType();//会员卡支付
        boolean iCCardPayOpen = TcnShareUseData.getInstance().isICCardPayOpen();//IC卡支付
        boolean eCommerceOpen = TcnShareUseData.getInstance().isECommerceOpen();//电商取货
        String eCommerceUrl = TcnShareUseData.getInstance().getECommerceUrl();//电商支付地址
        int eCommercePollTime = TcnShareUseData.getInstance().getECommercePollTime();//电商轮询间隔时间
        boolean eCommerceQRCodePay = TcnShareUseData.getInstance().isECommerceQRCodePay();//电商支付
        String eCommerceQRCodePayUrl = TcnShareUseData.getInstance().getECommerceQRCodePayUrl();//电商二维码支付地址
        boolean uBlock = TcnShareUseData.getInstance().isECommerceLucky();//抽奖
        boolean unionQRScanCodePayOpen = TcnShareUseData.getInstance().isUnionQRCodeOpen();//二维码支付
        String unionMachtId = TcnShareUseData.getInstance().getUnionPayMachtId();//银联商务商户号
        String unionTermId = TcnShareUseData.getInstance().getUnionPayTermId();//银联商务终端号
        String unionInstMid = TcnShareUseData.getInstance().getUnionPayInstMid();//机构商户号
        String unionMsgSrc = TcnShareUseData.getInstance().getUnionPayMsgSrc();//消息来源
        String unionSystemID = TcnShareUseData.getInstance().getUnionPaySystemId();//系统编号
        // This value goes into the workbook unchanged. setWholeExcel masks it only in the log
        // line, by matching the key it is stored under.
        String unionSecret = TcnShareUseData.getInstance().getUnionPayKey();//秘钥
        boolean unionQRReverseScanCodeOpen = TcnShareUseData.getInstance().isOpenUnionSweep();//反扫支付
        boolean passiveScanCodePayOpen = TcnShareUseData.getInstance().isPassiveScanCodePayOpen();//被动扫码支付
        boolean paxCardPay = TcnShareUseData.getInstance().getOtherDataBoolen("5INCHCARDCARPAY", false);//pax刷卡支付
        boolean nayaxCarPay = TcnShareUseData.getInstance().getOtherDataBoolen("NAYAKECARPAY", false);//nayaxCar支付
        boolean fiveinchcashtrue = TcnShareUseData.getInstance().isCashAmountLimit();  //单次最大累计金额开关
        String fiveinchcashmax = TcnShareUseData.getInstance().get5InchMaxBalance(); //单次最大累计金额
        boolean changeBalanceWarning = TcnShareUseData.getInstance().isBalanceWarning();//找零余额不足预警
        int minBalanceWarning = TcnShareUseData.getInstance().getMinBalanceWarning();//找零余额不足预警金额
        boolean cashPayMethodDisplay = TcnShareUseData.getInstance().getPaymentMethodDisplay("CASH_PAYMENT_METHOD");//现金支付展示
        boolean cardPayMethodDisplay = TcnShareUseData.getInstance().getPaymentMethodDisplay("CARD_PAYMENT_METHOD");//刷卡支付展示
        boolean ysAgeCheckBgj = TcnShareUseData.getInstance().getOtherDataBoolen("BgjEnabled", false);//年龄验证bgj
        boolean ageIntellicheckOpen = TcnShareUseData.getInstance().getOtherDataBoolen("IntelliCheck.enable", false);//年龄验证intellicheck
        // Unlike the other age-check flags, which default to false, ageCheckEnabled defaults to
        // true when unset.
        boolean ageOpen = TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", true);//年龄验证agecheck
        boolean ageCheckEnable = TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false);//年龄验证yspay
        boolean ageCheckReMind = TcnShareUseData.getInstance().getOtherDataBoolen("ageReMind", false);//年龄验证remind
        boolean showBalance = TcnShareUseData.getInstance().getShowUiBalanceHint();//购物页面显示可找零余额
        boolean allPayForbiddenWhenNoBill = TcnShareUseData.getInstance().getTemporaryBill();//纸币暂存
        int cashNoDealShutDownSwitch = TcnShareUseData.getInstance().getTunBiOpen();//长时间无交易吞币
        boolean banBillGambleWhenBalanceInsufficient = TcnShareUseData.getInstance().getOtherDataBoolen("ZlbsNoBill", false);//可找零余额不足时禁收纸币
        // Stored as text with the default "25" and written to the sheet without parsing.
        String changeBalanceForbiddenLimit = TcnShareUseData.getInstance().getOtherData("ZlbsYjBalance", "25");//可找零余额不足多少时禁收纸币

        map.put("YSPAY支付", String.valueOf(ysPayInfo));//YSPAY支付
        map.put("微信支付", String.valueOf(weixinOpen));//微信支付
        map.put("支付宝支付", String.valueOf(aliPayOpen));//支付宝支付
        map.put("微信刷脸支付", String.valueOf(wXfacePay));//微信刷脸支付
        map.put("强推微信刷脸", String.valueOf(tuisongwechat));//强推微信刷脸
        map.put("微信离线刷脸", String.valueOf(wxFacePayOffLine));//微信离线刷脸
        map.put("支付宝刷脸", String.valueOf(aliFacePay));//支付宝刷脸
        map.put("支付宝离线刷脸", String.valueOf(aliOffline));//支付宝离线刷脸
        map.put("银联刷脸", String.valueOf(unionfacePay));//银联刷脸
        map.put("现金支付", String.valueOf(cashopen));//现金支付
        map.put("选择现金方式", cashDriveType);//选择现金方式
        map.put("现金支付串口", moneySerPortPath);//现金支付串口
        map.put("确认购买弹窗", String.valueOf(verifiedPurchase));//确认购买弹窗
        map.put("是否手动找零", String.valueOf(sodcheck));//是否手动找零
        map.put("硬币类型", String.valueOf(coins));//硬币类型
        map.put("纸币类型", String.valueOf(paper));//纸币类型
        map.put("是否不消费不退款", String.valueOf(noConsumptionNoRefund));//是否不消费不退款
        map.put("找零类型", String.valueOf(backchange));//找零类型
        // True when the stored value is "0": the default "0" gives true, and "1" gives false.
        map.put("是否选择支付方式再支付", String.valueOf(systemSelectPayM.equals("0")));//是否选择支付方式再支付
        map.put("购买界面显示余额", String.valueOf(displayBalance));//购买界面显示余额
        map.put("出货失败自动退款", String.valueOf(backshipFailAuto));//出货失败自动退款
        map.put("EXE硬币器", String.valueOf(openExe));//EXE硬币器
        map.put("exe串口", exeSerialPortPath);//exe串口
        map.put("exe波特率", exeBaudrate);//exe波特率
        map.put("会员卡支付", iccardType);//会员卡支付
        map.put("IC卡支付", String.valueOf(iCCardPayOpen));//IC卡支付
        map.put("电商取货", String.valueOf(eCommerceOpen));//电商取货
        map.put("电商支付地址", eCommerceUrl);//电商支付地址
        map.put("电商轮询间隔时间", String.valueOf(eCommercePollTime));//电商轮询间隔时间
        map.put("电商支付", String.valueOf(eCommerceQRCodePay));//电商支付
        map.put("电商二维码支付地址", eCommerceQRCodePayUrl);//电商二维码支付地址
        map.put("抽奖", String.valueOf(uBlock));//抽奖
        map.put("银商二维码支付", String.valueOf(unionQRScanCodePayOpen));//银商二维码支付
        map.put("银联商务商户号", unionMachtId);//银联商务商户号
        map.put("银联商务终端号", unionTermId);//银联商务终端号
        map.put("机构商户号", unionInstMid);//机构商户号
        map.put("消息来源", unionMsgSrc);//消息来源
        map.put("系统编号", unionSystemID);//系统编号
        // 秘钥 is the exact key that setWholeExcel compares against to replace the value with *** in
        // its log output.
        map.put("秘钥", unionSecret);//秘钥
        map.put("反扫支付", String.valueOf(unionQRReverseScanCodeOpen));//反扫支付
        map.put("被动扫码支付", String.valueOf(passiveScanCodePayOpen));//被动扫码支付
        map.put("pax刷卡支付", String.valueOf(paxCardPay));//pax刷卡支付
        map.put("nayaxCar支付", String.valueOf(nayaxCarPay));//nayaxCar支付
        map.put("单次最大累计金额开关", String.valueOf(fiveinchcashtrue));//单次最大累计金额开关
        map.put("单次最大累计金额", fiveinchcashmax);//单次最大累计金额
        map.put("找零余额不足预警", String.valueOf(changeBalanceWarning));//找零余额不足预警
        map.put("找零余额不足预警金额", String.valueOf(minBalanceWarning));//找零余额不足预警金额
        map.put("现金支付展示", String.valueOf(cashPayMethodDisplay));//现金支付展示
        map.put("刷卡支付展示", String.valueOf(cardPayMethodDisplay));//刷卡支付展示
        map.put("年龄验证bgj", String.valueOf(ysAgeCheckBgj));//年龄验证bgj
        map.put("年龄验证intellicheck", String.valueOf(ageIntellicheckOpen));//年龄验证intellicheck
        map.put("年龄验证agecheck", String.valueOf(ageOpen));//年龄验证agecheck
        map.put("年龄验证yspay", String.valueOf(ageCheckEnable));//年龄验证yspay
        map.put("年龄验证remind", String.valueOf(ageCheckReMind));//年龄验证remind
        map.put("购物页面显示可找零余额", String.valueOf(showBalance));//购物页面显示可找零余额
        map.put("纸币暂存", String.valueOf(allPayForbiddenWhenNoBill));//纸币暂存
        map.put("长时间无交易吞币", String.valueOf(cashNoDealShutDownSwitch));//长时间无交易吞币
        map.put("可找零余额不足时禁收纸币", String.valueOf(banBillGambleWhenBalanceInsufficient));//可找零余额不足时禁收纸币
        map.put("可找零余额不足多少时禁收纸币", changeBalanceForbiddenLimit);//可找零余额不足多少时禁收纸币
        return map;
    }

    /**
     * 广告配置信息
     */
    public static Map<String, String> getAdvertConfig() {
        // Collects advert, standby, payment-prompt and on-screen text settings. Numbers and flags
        // are converted with String.valueOf, and strings are stored unchanged.
        Map<String, String> map = new HashMap<>();
        String advertYS = TcnShareUseData.getInstance().getAdvertText();//广告语
        int time = TcnShareUseData.getInstance().getImagePlayIntervalTime();//图片间隔时间
        boolean isshow = TcnShareUseData.getInstance().isShowScreenProtect();//待机轮播广告是否显示
        boolean imagefullscreen = TcnShareUseData.getInstance().isStandbyImageFullScreen();//待机轮播广告是否全屏显示
        int waittime = TcnShareUseData.getInstance().getStandbyImageTime();//待机启动时间
        String welcome = TcnShareUseData.getInstance().getWeclcome();//欢迎语
        boolean advertisingTipsPlace = TcnShareUseData.getInstance().getAdvertisingTipsPlace();//广告提示语位置
        int paywaittime = TcnShareUseData.getInstance().getPayTime();//支付有效时间
        String payalert = TcnShareUseData.getInstance().getPayTips();//支付提示
        boolean forbidCardBalanceTips = TcnShareUseData.getInstance().isForbidCardBalanceTips();//是否显示刷卡余额
        boolean speakShow = TcnShareUseData.getInstance().isVoicePrompt();//语音提示
        String sellout = TcnShareUseData.getInstance().getSoldOutText();//售空文字
        String keyboardword = TcnShareUseData.getInstance().getKeyBoardText();//键盘选项文字
        String keyboardTip = TcnShareUseData.getInstance().getKeyBoardInputTips();//键盘输入提示
        String repairPhone = TcnShareUseData.getInstance().getRepairPhone();//售后电话
        // AgeCheckTip is a raw other-data entry with an empty-string default, read directly rather
        // than through a typed getter.
        String ageCheckTipWord = TcnShareUseData.getInstance().getOtherData("AgeCheckTip", "");//年龄验证提示

        map.put("广告语", advertYS);//广告语
        map.put("图片间隔时间", String.valueOf(time));//图片间隔时间
        map.put("待机广告是否显示", String.valueOf(isshow));//待机广告是否显示
        map.put("待机广告全屏显示", String.valueOf(imagefullscreen));//待机广告全屏显示
        map.put("待机启动时间", String.valueOf(waittime));//待机启动时间
        map.put("欢迎语", welcome);//欢迎语
        map.put("是否显示广告提示语位置", String.valueOf(advertisingTipsPlace));//是否显示广告提示语位置
        map.put("支付有效时间", String.valueOf(paywaittime));//支付有效时间
        map.put("支付提示", payalert);//支付提示
        map.put("是否显示刷卡余额", String.valueOf(forbidCardBalanceTips));//是否显示刷卡余额
        map.put("语音提示", String.valueOf(speakShow));//语音提示
        map.put("售空文字", sellout);//售空文字
        map.put("键盘选项文字", keyboardword);//键盘选项文字
        map.put("键盘输入提示", keyboardTip);//键盘输入提示
        // The label written for repairPhone is 客服电话, which differs from the wording of the local
        // variable's comment.
        map.put("客服电话", repairPhone);//客服电话
        map.put("年龄验证提示", ageCheckTipWord);//年龄验证提示
        return map;
    }

    /**
     * 系统配置信息
     */
    public static Map<String, String> getAndoroidSystemConfig() {
        // Collects system, platform, machine-type and logging settings. Most values come from
        // TcnShareUseData. The temperature calibration instead comes from KeyValueStorage under
        // TEMPERATURE_ADJUST_VALUE, with default "0".
        Map<String, String> map = new HashMap<>();
        boolean up = TcnShareUseData.getInstance().isAppForegroundCheck();//保持前台运行
        boolean sys = TcnShareUseData.getInstance().isWatchDog();//看门狗
        boolean openPriner = TcnShareUseData.getInstance().isUsePrinterOpen();//开启打印机
        String printerTitle = TcnShareUseData.getInstance().getUsePrinterTitle();//打印机标题
        TcnShareUseData.getInstance().getOtherData("systemSelectPayM", "0");//是否选择支付方式再支付
        // systemOpenToBg is read raw with default "0" and becomes a boolean only when it is put
        // into the map.
        String backPage = TcnShareUseData.getInstance().getOtherData("systemOpenToBg", "0");//开门时跳转后台 (是否跳转后台)
        int reboot = TcnShareUseData.getInstance().getRebootTime();//安卓工控定时重启
        int replenType = TcnShareUseData.getInstance().getDeviceReplenishmentModel();//补货模式
        int ntdatatoc = TcnShareUseData.getInstance().getNetWorkCheckModel();//是否启用网络检测模块
        String datanew = TcnShareUseData.getInstance().getTcnDataType();//数据类型
        String useCustomerIP = TcnShareUseData.getInstance().getUseCustomerIP();//服务器
        String paySystemType = TcnShareUseData.getInstance().getPaySystemType();//支付系统类型
        // useFaceOpen is an other-data int that defaults to 3 when unset.
        int pushLimit = TcnShareUseData.getInstance().getOtherDataInt("useFaceOpen", 3);//刷脸笔数限制
        int Envi = TcnShareUseData.getInstance().getCurrentEnvironment();//3.0平台服务器模式
        boolean slotEdit = TcnShareUseData.getInstance().isEditSoltEnable();//货道是否可以编辑
        String keboardMode = TcnShareUseData.getInstance().getKeyDisplayMode();//蛇形机按键类型
        String latMode = TcnShareUseData.getInstance().getLatMode();//格子机模式
        String liftMode = TcnShareUseData.getInstance().getLiftMode();//升降机类型
        String payOrderType = TcnShareUseData.getInstance().getPayOrderReportType();//上报订单类型
        String slotCenegRow = TcnShareUseData.getInstance().getCargoLaneMeiCeng();//每层货道数量
        String saleDataType = TcnShareUseData.getInstance().getStoreSalesDataType();//销售数据类型
        String debugType = TcnShareUseData.getInstance().getDebugType();//调试类型
        // The same getter as 选择现金方式 in the payment sheet, so this value appears in two sheets
        // under different labels.
        String cashDriveType = TcnShareUseData.getInstance().getCashDriveType();//现金驱动类型
        String refundAddressType = TcnShareUseData.getInstance().getPayRefundAdressSelect();//退款地址
        String keyDisplay = TcnShareUseData.getInstance().getKeyAndSlotDisplayType();//按键对应
        // Read from KeyValueStorage rather than TcnShareUseData, so it reflects that separate
        // store.
        String tempWord = KeyValueStorage.getString("TEMPERATURE_ADJUST_VALUE", "0");//温度值校准
        String remoteAdvert = TcnShareUseData.getInstance().getRemoteAdvertSystemType();//远程广告系统类型
        String deBugUpdateWord = TcnShareUseData.getInstance().getUploadLogType();//后台审计时是否上传日志
        int shopModel = TcnShareUseData.getInstance().getShopModel();//取货方式
        int autoCheck = TcnShareUseData.getInstance().getSelfShipmentCheck();//是否启用出货前自检
        String demistIsWorkTime = TcnShareUseData.getInstance().getOtherData("DemistTime", "30");//玻璃加热功率默认时间
        boolean appVision = TcnShareUseData.getInstance().isShowVersionName();//购物页面底部显示版本号
        // When unset, this defaults to the first element of TcnConstant.IS_CMX_TYPE.
        String cmxDbModelType = TcnShareUseData.getInstance().getOtherData("isCmxDBModelValue", TcnConstant.IS_CMX_TYPE[0]);//寻址机模式
        boolean isNormalType = TcnShareUseData.getInstance().getDebugLog();//日志调试模式
        boolean isCustomerIPUsed = TcnShareUseData.getInstance().isCustomerIPUsed();//是否不使用后台
        String gpioType = TcnShareUseData.getInstance().getGpioType();//CGI类型
        String tcnTitle = TcnShareUseData.getInstance().getAliSkinScreen();//是否强制开启待机广告
        boolean appDebugModel = TcnShareUseData.getInstance().getOtherDataBoolen("APPDebugModel", false);//后台调试
        int shopFlag = TcnShareUseData.getInstance().getShoppingState();// 售卖机售卖状态
        boolean homeType = TcnShareUseData.getInstance().getIsUseStart();//启动页面

        map.put("保持前台运行", String.valueOf(up));//保持前台运行
        map.put("看门狗", String.valueOf(sys));//看门狗
        map.put("打印机", String.valueOf(openPriner));//打印机
        map.put("打印标题", printerTitle);//打印机标题
        // True when systemOpenToBg equals "0", so an unset value, which defaults to "0", is
        // written as true.
        map.put("开门时跳转后台", String.valueOf(backPage.equals("0")));//是否跳转后台 (开门时跳转后台)
        map.put("安卓工控定时重启", String.valueOf(reboot));//安卓工控定时重启
        map.put("补货模式", String.valueOf(replenType));//补货模式
        map.put("是否启用网络检测模块", String.valueOf(ntdatatoc));//是否启用网络检测模块
        map.put("数据类型", datanew);//数据类型
        map.put("服务器", useCustomerIP);//服务器
        map.put("支付系统类型", paySystemType);//支付系统类型
        map.put("刷脸笔数限制", String.valueOf(pushLimit));//刷脸笔数限制
        map.put("3.0平台服务器模式", String.valueOf(Envi));//3.0平台服务器模式
        map.put("货道信息是否可以编辑", String.valueOf(slotEdit));//货道信息是否可以编辑
        map.put("蛇形机按键类型", keboardMode);//蛇形机按键类型
        map.put("格子机模式", latMode);//格子机模式
        map.put("升降机类型", liftMode);//升降机类型
        map.put("上报订单类型", payOrderType);//上报订单类型
        map.put("每层货道数量", slotCenegRow);//每层货道数量
        map.put("销售数据类型", saleDataType);//销售数据类型
        map.put("调试类型", debugType);//调试类型
        map.put("现金驱动类型", cashDriveType);//现金驱动类型
        map.put("退款地址", refundAddressType);//退款地址
        map.put("按键对应", keyDisplay);//按键对应
        map.put("温度值校准", tempWord);//温度值校准
        map.put("远程广告系统类型", remoteAdvert);//远程广告系统类型
        map.put("后台审计时是否上传日志", deBugUpdateWord);//后台审计时是否上传日志
        map.put("取货方式", String.valueOf(shopModel));//取货方式
        map.put("是否启用出货前自检", String.valueOf(autoCheck));//是否启用出货前自检
        map.put("玻璃加热功率默认时间", demistIsWorkTime);//玻璃加热功率默认时间
        map.put("购物页面底部显示版本号", String.valueOf(appVision));//购物页面底部显示版本号
        map.put("寻址机模式", cmxDbModelType);//寻址机模式
        map.put("日志调试模式", String.valueOf(isNormalType));//日志调试模式
        map.put("是否不使用后台", String.valueOf(isCustomerIPUsed));//是否不使用后台
        map.put("CGI类型", gpioType);//CGI类型
        map.put("是否强制开启待机广告", tcnTitle);//是否强制开启待机广告
        map.put("后台调试", String.valueOf(appDebugModel));//后台调试
        map.put("售货机售卖状态", String.valueOf(shopFlag));//售货机售卖状态
        map.put("启动页面", String.valueOf(homeType));//启动页面
        return map;
    }

    /**
     * 调试配置信息
     */
    public static Map<String, String> getDebugSettingConfig() {
        // Collects temperature-control and shipment-check settings. The temperature comes from
        // KeyValueStorage with a 0 suffix on its key, and every value is converted with
        // String.valueOf.
        Map<String, String> map = new HashMap<>();
        KeyValueStorage.getInt("HeatCoolMode" + 0, 0);
        // The key evaluates to TempControlTemp0. When it is unset, -100 is returned and written to
        // the sheet as -100.
        int hot = KeyValueStorage.getInt("TempControlTemp" + 0, -100);//温控设置的温度
        boolean isDropCheckOpen = TcnShareUseData.getInstance().isDropSensorCheck();//掉货检测开关
        boolean openShipSprintLight = TcnShareUseData.getInstance().getOpenShipSprintLight();//光检前自检
        boolean autoCheckOpenOrClose = TcnShareUseData.getInstance().getAutoCheckOpenOrClose();//自动光检模式
        boolean isLockSlot = TcnShareUseData.getInstance().getIsLockSlot();//出货失败时锁定货道
        int videotime = TcnShareUseData.getInstance().getCameraTime();//出货监控视频录制时长

        // Each entry becomes one column of the 调试 sheet, with the label in row 0 and the converted
        // value in row 1.
        map.put("温控设置的温度", String.valueOf(hot));//温控设置的温度
        map.put("掉货检测开关", String.valueOf(isDropCheckOpen));//掉货检测开关
        map.put("光检出货前自检", String.valueOf(openShipSprintLight));//光检出货前自检
        map.put("自动光检模式", String.valueOf(autoCheckOpenOrClose));//自动光检模式
        map.put("出货失败时锁定货道", String.valueOf(isLockSlot));//出货失败时锁定货道
        map.put("出货监控视频录制时长", String.valueOf(videotime));//出货监控视频录制时长
        return map;
    }


}

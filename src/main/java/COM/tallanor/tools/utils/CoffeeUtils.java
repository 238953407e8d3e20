/*
 * Saves coffee machine data as files in a coffeeData folder under external storage, and turns
 * recipe step codes into parameter arrays. Every method whose name starts with write gets its file
 * through creatFile, which creates a missing folder or file, and then overwrites the whole file.
 * The stock and bucket writers first load the current JSON with loadFromSDFile, or start from
 * defaults when isFileNo reports no file. They change one field and write the result back with
 * Gson. DataConversion is a pure mapping with no file access, and getMaterialInfoNew builds a
 * MaterialInfo from the stock settings that CoffeeRepleniNewShment returns.
 */
package com.tallanor.tools.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.CoffeeWeight;
import com.tallanor.tools.bean.coff.MaterialInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Desc 处理咖啡机数据存储
 *
 */
public class CoffeeUtils {


    /**
     * Joins path and name by plain concatenation, so name must carry its own leading separator, as
     * callers do with "/recipeName.txt". An existing file is returned untouched; the callers empty
     * it by opening a non-appending FileWriter.
     */
    public static File creatFile(String path, String name) throws IOException {
        File fPath = new File(path);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }
        // For example "<storage>/coffeeData" + "/tuneName.txt" gives
        // "<storage>/coffeeData/tuneName.txt".
        File f = new File(path + name);
        if (!f.exists()) {
            f.createNewFile();
        }
        return f;
    }

    /**
     * 判断文件是否存在，不存在返回true
     * @throws IOException
     */
    public static boolean isFileNo(String name) throws IOException {
        // name is appended straight to the storage root, so it needs a leading slash, as in
        // "/coffeeData/coffeeWeight.txt".
        File f = new File(Utils.getExternalStorageDirectory() + name);
        return !f.exists();
    }

    /**
     * 读取
     * @param name
     * @return
     */
    public static String loadFromSDFile(String name) {
        String result = null;
        String Path = Utils.getExternalStorageDirectory();
        try {
            File file = new File(Path + name);
            // The buffer is sized from the file length. For a missing file this is 0, and the
            // FileInputStream constructor then throws, so the method returns null.
            int length = (int) file.length();
            byte[] buff = new byte[length];
            FileInputStream in = new FileInputStream(file);
            in.read(buff);
            in.close();
            // Any exception is printed and swallowed, so callers get null instead of an error and
            // must handle that case.
            result = new String(buff, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存咖啡名称
     * @param data
     * @throws IOException
     */
    public static void writeLog(String data) throws IOException {
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/recipeName.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                // false opens the file in overwrite mode, so each call replaces the previous
                // recipe name rather than appending to it.
                writer = new FileWriter(record, false);
                writer.write(data);
                writer.close();
            } finally {
                // On the normal path the writer is already closed, and closing a FileWriter again
                // does nothing. If write throws, this close releases the file while the exception
                // still propagates.
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 保存文件
     * @param name
     * @param data
     * @throws IOException
     */
    public static void writeFile(String name, String data) throws IOException {
        // name is appended to ".../coffeeData" as is, so it must begin with "/".
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", name);
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(data);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 保存调整菜单信息
     * @param data
     * @throws IOException
     */
    public static void writeTuneData(String data) throws IOException {
        // Same overwrite pattern as writeLog, but the target is tuneName.txt.
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/tuneName.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(data);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 咖啡豆豆库存数据保存
     * @param weight
     * @throws IOException
     */
    public static void writeCoffeeWeightData(int weight) throws IOException {
        // Read-modify-write on coffeeWeight.txt: only the remaining weight changes, and the
        // warning weight already stored is kept.
        CoffeeWeight coffeeWeight ;
        if (isFileNo("/coffeeData/coffeeWeight.txt")) {
            // When no file exists, the new object starts from CoffeeWeight's own defaults for
            // every field except the one set below.
            coffeeWeight = new CoffeeWeight();
        } else {
            String ret = loadFromSDFile("/coffeeData/coffeeWeight.txt");
            // If the file exists but cannot be read, ret is null, Gson returns null for it, and
            // the setter on the next line throws NullPointerException before anything is written.
            coffeeWeight = new Gson().fromJson(ret, CoffeeWeight.class);
        }
        coffeeWeight.setRemainingWeight(weight);
        String json = new Gson().toJson(coffeeWeight);
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/coffeeWeight.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(json);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 咖啡豆豆预警值数据保存
     * @param warnWeight
     * @throws IOException
     */
    public static void writeCoffeeWarnWeightData(int warnWeight) throws IOException {
        // Shares coffeeWeight.txt with writeCoffeeWeightData; this one changes only the warning
        // weight and keeps the stored remaining weight.
        CoffeeWeight coffeeWeight ;
        if (isFileNo("/coffeeData/coffeeWeight.txt")) {
            coffeeWeight = new CoffeeWeight();
        } else {
            String ret = loadFromSDFile("/coffeeData/coffeeWeight.txt");
            coffeeWeight = new Gson().fromJson(ret, CoffeeWeight.class);
        }
        coffeeWeight.setWarnWeight(warnWeight);
        String json = new Gson().toJson(coffeeWeight);
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/coffeeWeight.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(json);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     *
     * @param type 操作类型：0 为增加，1 为减少，2 为设置
     * @param index 修改数据的位置。
     * @param rankValue 增减量或设置值。
     * @throws IOException
     */
    public static void writeWaterWeightData(int type ,int index,int rankValue) throws IOException {
        TcnLog.getInstance().LoggerDebug("ComonBase", "CoffeeUtils", "writeWaterWeightDate()", "type="+type+";num="+index+";data="+rankValue);
        List<MaterialInfo.BucketInfo> list ;
        // With no file yet, the loop runs once and builds a single bucket: number 1, capacity
        // 40000, stock 0, warning 0. So only index 1 is valid on a first call.
        if (isFileNo("/coffeeData/coffeeBucket.txt")) {
            list = new ArrayList<MaterialInfo.BucketInfo>();
            for (int i = 0; i < 1; i++) {
                MaterialInfo info = new MaterialInfo();
                MaterialInfo.BucketInfo bucket = info.new BucketInfo();
                bucket.setNo(i + 1);
                bucket.setName("桶");
                bucket.setCapacity(40000);
                bucket.setStock(0);
                bucket.setWarning(0);
                list.add(bucket);
            }
        } else {
            String ret = loadFromSDFile("/coffeeData/coffeeBucket.txt");
            Type typeTag = new TypeToken<ArrayList<MaterialInfo.BucketInfo>>() {
            }.getType();
            // Parsing needs a TypeToken, because a plain ArrayList class would not tell Gson to
            // build BucketInfo elements.
            list = new Gson().fromJson(ret, typeTag);
        }

        // index is 1-based. If index is below 1 or type is not 0, 1 or 2, nothing changes, but the
        // list is still written back. An index above the list size throws
        // IndexOutOfBoundsException before the write.
        if (list != null && index >= 1) {
            if (type == 0) {
                // Adding has no upper limit against capacity: stock 100 with rankValue 30 gives
                // 130.
                list.get(index - 1).setStock(list.get(index - 1).getStock() + rankValue);
            } else if (type == 1) {
                // Subtraction is clamped at zero: stock 20 minus 30 would be -10, so stock becomes
                // 0.
                if (list.get(index - 1).getStock() - rankValue < 0) {
                    list.get(index - 1).setStock(0);
                } else {
                    list.get(index - 1).setStock(list.get(index - 1).getStock() - rankValue);
                }
            } else if (type == 2) {
                // A negative set value is stored as 0 rather than as a negative stock.
                if (rankValue < 0) {
                    list.get(index - 1).setStock(0);
                } else {
                    list.get(index - 1).setStock(rankValue);
                }
            }
        }

        // If the read failed, list is null and Gson turns it into the text "null", which then
        // overwrites the file.
        String json = new Gson().toJson(list);
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/coffeeBucket.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(json);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 保存设置的预警值
     * @param type 0警告值 1名称 2容量 3编号
     * @param num 桶号
     * @param data 保存值
     * @throws IOException
     */
    public static void writeWaterwaringData(int type,int num,String data) throws IOException {
        List<MaterialInfo.BucketInfo> list ;
        if (isFileNo("/coffeeData/coffeeBucket.txt")) {
            list = new ArrayList<MaterialInfo.BucketInfo>();
            // Builds the same default single bucket as writeWaterWeightData, so both methods agree
            // on the file's first contents.
            for (int i = 0; i < 1; i++) {
                MaterialInfo info = new MaterialInfo();
                MaterialInfo.BucketInfo bucket = info.new BucketInfo();
                bucket.setNo(i + 1);
                bucket.setName("桶");
                bucket.setCapacity(40000);
                bucket.setStock(0);
                bucket.setWarning(0);
                list.add(bucket);
            }
        } else {
            String ret = loadFromSDFile("/coffeeData/coffeeBucket.txt");
            Type typeTag = new TypeToken<ArrayList<MaterialInfo.BucketInfo>>() {
            }.getType();
            list = new Gson().fromJson(ret, typeTag);
        }

        // Types 0, 2 and 3 parse data with Integer.parseInt. A non-integer string throws
        // NumberFormatException before the write, so the file stays unchanged.
        if (list != null && num >= 1) {
            if (type == 0) {
                list.get(num - 1).setWarning(Integer.parseInt(data));
            } else if (type == 1) {
                list.get(num - 1).setName(data);
            } else if (type == 2) {
                list.get(num - 1).setCapacity(Integer.parseInt(data));
            } else if (type == 3) {
                // Type 3 changes only the stored number field. The bucket keeps its place in the
                // list, so later calls still find it by position, not by this number.
                list.get(num - 1).setNo(Integer.parseInt(data));
            }
        }

        String json = new Gson().toJson(list);
        File record = CoffeeUtils.creatFile(Utils.getExternalStorageDirectory() + "/coffeeData", "/coffeeBucket.txt");
        if (record != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(record, false);
                writer.write(json);
                writer.close();
            } finally {
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * 数据处理
     * @param heightTmp
     * @param data
     * @return
     */
    public static int[] DataConversion(int heightTmp, CoffeeBean data) {
        // Fourteen slots are allocated, though the furthest slot any case writes is index 9.
        int[] poursParameters = new int[14];
        switch (heightTmp) {
            case 6:
                poursParameters[0] = 1;
                // param1 0 maps to 107, and 1 to 6 map to 61 to 66. Any other value leaves slot 1
                // at 0.
                switch (data.getParam1()) {
                    case 0:
                        poursParameters[1] = 107;
                        break;
                    case 1:
                        poursParameters[1] = 61;
                        break;
                    case 2:
                        poursParameters[1] = 62;
                        break;
                    case 3:
                        poursParameters[1] = 63;
                        break;
                    case 4:
                        poursParameters[1] = 64;
                        break;
                    case 5:
                        poursParameters[1] = 65;
                        break;
                    case 6:
                        poursParameters[1] = 66;
                        break;
                }
                poursParameters[2] = data.getParam2();
                break;
            case 7:
                poursParameters[0] = 0;
                poursParameters[1] = 0;
                break;
            //单路奶, 奶的管道对应 param1
            case 8:
                poursParameters[0] = 1;
                // param1 1 to 6 map to even codes 20 to 30 in steps of 2. Here 0 is not listed, so
                // it leaves slot 1 at 0.
                switch (data.getParam1()) {
                    case 1:
                        poursParameters[1] = 20;
                        break;
                    case 2:
                        poursParameters[1] = 22;
                        break;
                    case 3:
                        poursParameters[1] = 24;
                        break;
                    case 4:
                        poursParameters[1] = 26;
                        break;
                    case 5:
                        poursParameters[1] = 28;
                        break;
                    case 6:
                        poursParameters[1] = 30;
                        break;
                }
                poursParameters[2] = 0;
                poursParameters[3] = 0;
                break;
            //单路糖, 糖的管道对应 param1
            case 9:
                poursParameters[0] = 1;
                // Same step-of-2 pattern as code 8, shifted to 32 to 42.
                switch (data.getParam1()) {
                    case 1:
                        poursParameters[1] = 32;
                        break;
                    case 2:
                        poursParameters[1] = 34;
                        break;
                    case 3:
                        poursParameters[1] = 36;
                        break;
                    case 4:
                        poursParameters[1] = 38;
                        break;
                    case 5:
                        poursParameters[1] = 40;
                        break;
                    case 6:
                        poursParameters[1] = 42;
                        break;
                }
                poursParameters[2] = 0;
                poursParameters[3] = 0;
                break;
            //单路增料, 增料的管道对应 param1, param2 直接传递
            case 10:
                poursParameters[0] = 1;
                // Here consecutive codes 44 to 49 are used for param1 1 to 6, and param2 is
                // carried through unchanged.
                switch (data.getParam1()) {
                    case 1:
                        poursParameters[1] = 44;
                        break;
                    case 2:
                        poursParameters[1] = 45;
                        break;
                    case 3:
                        poursParameters[1] = 46;
                        break;
                    case 4:
                        poursParameters[1] = 47;
                        break;
                    case 5:
                        poursParameters[1] = 48;
                        break;
                    case 6:
                        poursParameters[1] = 49;
                        break;
                }
                poursParameters[2] = data.getParam2();
                break;
            //出水路径
            case 12:
                poursParameters[0] = 0;
                // param1 0 maps to 60, and 1 to 6 map to 50 to 55. Unlike most cases, slot 0 is 0
                // and slot 2 is fixed at 1.
                switch (data.getParam1()) {
                    case 0:
                        poursParameters[1] = 60;
                        break;
                    case 1:
                        poursParameters[1] = 50;
                        break;
                    case 2:
                        poursParameters[1] = 51;
                        break;
                    case 3:
                        poursParameters[1] = 52;
                        break;
                    case 4:
                        poursParameters[1] = 53;
                        break;
                    case 5:
                        poursParameters[1] = 54;
                        break;
                    case 6:
                        poursParameters[1] = 55;
                        break;
                }
                poursParameters[2] = 1;
                break;
            case 13:
                // Codes 13 and 14 set fixed values only and ignore the bean.
                poursParameters[0] = 1;
                poursParameters[1] = 56;
                poursParameters[2] = 0;
                poursParameters[3] = 0;
                break;
            case 14:
                poursParameters[0] = 1;
                poursParameters[1] = 58;
                poursParameters[2] = 0;
                poursParameters[3] = 0;
                break;
            //搅拌：读取与保存
            case 15:
                // Codes 15, 17 and 19 share one shape: slot 0 is 0, slot 1 is 67, 73 or 79, and
                // slot 2 is 6. That equals the number of params that codes 16, 18 and 20 copy for
                // the same slot-1 value.
                poursParameters[0] = 0;
                poursParameters[1] = 67;
                poursParameters[2] = 6;
                break;
            case 16:
                // Copies param1 to param6 into slots 2 to 7, in order.
                poursParameters[0] = 1;
                poursParameters[1] = 67;
                poursParameters[2] = data.getParam1();
                poursParameters[3] = data.getParam2();
                poursParameters[4] = data.getParam3();
                poursParameters[5] = data.getParam4();
                poursParameters[6] = data.getParam5();
                poursParameters[7] = data.getParam6();
                break;
            //清洗：读取与保存
            case 17:
                poursParameters[0] = 0;
                poursParameters[1] = 73;
                poursParameters[2] = 6;
                break;
            case 18:
                poursParameters[0] = 1;
                poursParameters[1] = 73;
                poursParameters[2] = data.getParam1();
                poursParameters[3] = data.getParam2();
                poursParameters[4] = data.getParam3();
                poursParameters[5] = data.getParam4();
                poursParameters[6] = data.getParam5();
                poursParameters[7] = data.getParam6();
                break;
            case 19:
                poursParameters[0] = 0;
                poursParameters[1] = 79;
                poursParameters[2] = 6;
                break;
            case 20:
                poursParameters[0] = 1;
                poursParameters[1] = 79;
                poursParameters[2] = data.getParam1();
                poursParameters[3] = data.getParam2();
                poursParameters[4] = data.getParam3();
                poursParameters[5] = data.getParam4();
                poursParameters[6] = data.getParam5();
                poursParameters[7] = data.getParam6();
                break;
            // 多路奶：读取与保存
            case 21:
                // Codes 21 and 23 put 8 in slot 2, matching the eight params that codes 22 and 24
                // copy into slots 2 to 9.
                poursParameters[0] = 0;
                poursParameters[1] = 85;
                poursParameters[2] = 8;
                break;
            case 22:
                poursParameters[0] = 1;
                poursParameters[1] = 85;
                poursParameters[2] = data.getParam1();
                poursParameters[3] = data.getParam2();
                poursParameters[4] = data.getParam3();
                poursParameters[5] = data.getParam4();
                poursParameters[6] = data.getParam5();
                poursParameters[7] = data.getParam6();
                poursParameters[8] = data.getParam7();
                poursParameters[9] = data.getParam8();
                break;
            //多路糖：读取与保存
            case 23:
                poursParameters[0] = 0;
                poursParameters[1] = 93;
                poursParameters[2] = 8;
                break;
            case 24:
                poursParameters[0] = 1;
                poursParameters[1] = 93;
                poursParameters[2] = data.getParam1();
                poursParameters[3] = data.getParam2();
                poursParameters[4] = data.getParam3();
                poursParameters[5] = data.getParam4();
                poursParameters[6] = data.getParam5();
                poursParameters[7] = data.getParam6();
                poursParameters[8] = data.getParam7();
                poursParameters[9] = data.getParam8();
                break;
        }
        return poursParameters;
    }
    /** Saves the coffee machine's stock settings (the JSON that the replenish screen builds). */
    public static void saveRepleniNewshment(String json) {
        // Saving is left entirely to CoffeeRepleniNewShment.save; this method adds no checks or
        // conversion.
        CoffeeRepleniNewShment.save(json);
    }

    /**
     * The materials as the server takes them, from the saved stock settings: one cartridge a box
     * (its number, name, stock and warning), the water bucket and the cups. Null when nothing is
     * saved yet.
     */
    public static MaterialInfo getMaterialInfoNew(Context context) {
        CoffeeRepleniNewShment shment = CoffeeRepleniNewShment.get(context);
        if (shment == null) {
            return null;
        }
        MaterialInfo info = new MaterialInfo();
        // The timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
        info.setTimeSp(String.valueOf(System.currentTimeMillis() / 1000L));
        List<MaterialInfo.CartridgeInfo> cartridges = new ArrayList<>();
        List<CoffeeRepleniNewShment.BoxNameBean> boxes = shment.getBoxName();
        if (boxes != null) {
            for (int i = 0; i < boxes.size(); i++) {
                CoffeeRepleniNewShment.BoxNameBean box = boxes.get(i);
                // The cartridge number is the 1-based position in the box list, not a stored
                // value. Surplus and warning go through toInt, so text that is missing or not
                // numeric arrives as -1.
                cartridges.add(info.new CartridgeInfo(i + 1, box.getName(), -1, toInt(box.getSurplus()), toInt(box.getWarning())));
            }
        }
        info.setCartridgeInfo(cartridges);
        List<MaterialInfo.BucketInfo> buckets = new ArrayList<>();
        // Exactly one water bucket, numbered 1, is reported, whatever the number of boxes.
        buckets.add(info.new BucketInfo(1, "水", -1, toInt(shment.getWaterWeight()), toInt(shment.getWaterWarning())));
        info.setBucketInfo(buckets);
        List<MaterialInfo.CupDropperInfo> cups = new ArrayList<>();
        // The single cup dropper reports -1 in its last field, because the settings hold no cup
        // warning.
        cups.add(info.new CupDropperInfo(1, "杯", -1, toInt(shment.getCupnum()), -1));
        info.setCupDropperInfo(cups);
        return info;
    }

    /**
     * Trims the text and parses it as a BigDecimal; intValue drops any fraction, so " 12.7 "
     * becomes 12. Null (the trim throws) or non-numeric text gives -1, which cannot be told apart
     * from a stored "-1".
     */
    private static int toInt(String value) {
        try {
            return new java.math.BigDecimal(value.trim()).intValue();
        } catch (Exception e) {
            return -1;
        }
    }
}

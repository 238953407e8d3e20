/*
 * Holds coffee-machine restock state and persists it as Gson JSON in a text file under external
 * storage. The state covers weights, warning levels and empty flags for coffee, water and ice, cup
 * and lid counts, and a list of numbered boxes. The box list comes from an optional config file of
 * key/name pairs. createDefault starts every box at surplus "0" and warning "200", updateDefault
 * keeps surplus and warning from an earlier instance, and updateDefault2 carries values over from
 * a CoffeeRepleniShment. Each of the three writes its result through save, and get reads it back.
 * Quantities are strings, and the getters turn null or empty into "0".
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.tallanor.tools.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoffeeRepleniNewShment implements Serializable {
    /**
     * 仓位补货信息   新补货
     */
    private static final String PATH = "/TcnFolder/Coffee/RepleniNewShment.txt";//本地保存路径
    /**
     * Appended after a folder chosen from the company logo, so each brand can have its own box
     * names.
     */
    private static final String CONFIG_FILE_PATH = "/Coffee/config.txt";//初始化自定义路径，组合咖啡名称
    private String coffeeWeight = "0";
    /**
     * The initial warning is 200, but if the field becomes null or empty, getCoffeeWarning reports
     * "0", not 200.
     */
    private String coffeeWarning = "200";
    private boolean coffShopNull = false;
    private String waterWeight = "0";
    private String waterWarning = "200";
    private boolean waterNull = false;
    private String iceWeight = "0";//冰
    private String iceWarning = "0";
    private boolean iceShopNull = false;


    /**
     * 本地补货数据
     */
    private List<BoxNameBean> boxName;

    private String cupnum = "0";//杯子
    private String cupcovernum = "0";//杯盖

    public boolean isCoffShopNull() {

        return coffShopNull;
    }

    public void setCoffShopNull(boolean coffShopNull) {
        this.coffShopNull = coffShopNull;
    }

    public boolean isIceShopNull() {
        return iceShopNull;
    }

    public void setIceShopNull(boolean iceShopNull) {
        this.iceShopNull = iceShopNull;
    }

    /**
     * Each numeric getter writes "0" back into its field when it finds null or empty, so a later
     * save or toString also shows "0".
     */
    public String getCoffeeWeight() {
        if (coffeeWeight == null || coffeeWeight.isEmpty())
            coffeeWeight = "0";
        return coffeeWeight;
    }

    public void setCoffeeWeight(String coffeeWeight) {
        this.coffeeWeight = coffeeWeight;
    }

    public String getCoffeeWarning() {
        if (coffeeWarning == null || coffeeWarning.isEmpty())
            coffeeWarning = "0";
        return coffeeWarning;
    }

    public void setCoffeeWarning(String coffeeWarning) {
        this.coffeeWarning = coffeeWarning;
    }

    public String getWaterWeight() {
        if (waterWeight == null || waterWeight.isEmpty())
            waterWeight = "0";
        return waterWeight;
    }

    public void setWaterWeight(String waterWeight) {
        this.waterWeight = waterWeight;
    }

    public String getWaterWarning() {
        if (waterWarning == null || waterWarning.isEmpty())
            waterWarning = "0";
        return waterWarning;
    }

    public void setWaterWarning(String waterWarning) {
        this.waterWarning = waterWarning;
    }

    public boolean isWaterNull() {
        return waterNull;
    }

    public void setWaterNull(boolean waterNull) {
        this.waterNull = waterNull;
    }

    public String getIceWeight() {
        if (iceWeight == null || iceWeight.isEmpty())
            iceWeight = "0";
        return iceWeight;
    }

    public void setIceWeight(String iceWeight) {
        this.iceWeight = iceWeight;
    }

    public String getIceWarning() {
        if (iceWarning == null || iceWarning.isEmpty()) {
            iceWarning = "0";
        }
        return iceWarning;
    }

    public void setIceWarning(String iceWarning) {
        this.iceWarning = iceWarning;
    }

    public String getCupnum() {
        if (cupnum == null || cupnum.isEmpty())
            cupnum = "0";
        return cupnum;
    }

    public void setCupnum(String cupnum) {
        this.cupnum = cupnum;
    }

    public String getCupcovernum() {
        if (cupcovernum == null || cupcovernum.isEmpty())
            cupcovernum = "0";
        return cupcovernum;
    }

    public void setCupcovernum(String cupcovernum) {
        this.cupcovernum = cupcovernum;
    }

    public List<BoxNameBean> getBoxName() {
        return boxName;
    }

    public void setBoxName(List<BoxNameBean> boxName) {
        this.boxName = boxName;
    }

    /**
     * Builds a fresh instance whose scalar fields keep their initial values and whose boxes come
     * from the config file. It then flags restock data as created in shared settings and writes
     * the instance to PATH.
     */
    public static CoffeeRepleniNewShment createDefault(Context context) {
        CoffeeRepleniNewShment CoffeeRepleniNewShment = new CoffeeRepleniNewShment();
        // Path is the storage root, the brand folder, then CONFIG_FILE_PATH.
        String filePath = Utils.getExternalStorageDirectory() + File.separator + TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo()) + CONFIG_FILE_PATH;
        File file = new File(filePath);
        if (!file.exists()) {
            List<BoxNameBean> boxNameBeans = new ArrayList<>();
            // Without a config file there are six boxes, boxName1 to boxName6, each named with the
            // localized base label plus its digit.
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "1", "boxName1"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "2", "boxName2"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "3", "boxName3"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "4", "boxName4"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "5", "boxName5"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "6", "boxName6"));
            CoffeeRepleniNewShment.setBoxName(boxNameBeans);
        } else {
            String s = FileIOUtils.readFile2String(filePath);
            try {
                List<BoxNameBean> boxNameBeans = new ArrayList<>();
                // On a JSONException the partial list is dropped, but the instance is still
                // flagged, saved and returned, with boxName null.
                JSONObject jsonObject = new JSONObject(s);
                // The boxes follow the order in which the JSONObject iterator yields the keys.
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {// 获得key
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    // Example: {"boxName1":"Latte","sugarNum":"3","boxName21":"x"} gives one box
                    // ("0","200","Latte","boxName1"), stores SugarIndexNum 3 and skips boxName21.
                    if (!key.equals("sugarNum") && !key.equals("boxName21") && !key.equals("boxName22") && !key.equals("boxName23")) {
                        boxNameBeans.add(new BoxNameBean("0", "200", value, key));
                    } else if (key.equals("sugarNum")) {
                        // sugarNum goes through Integer.valueOf, so it must hold an integer;
                        // otherwise NumberFormatException leaves this method uncaught.
                        TcnShareUseData.getInstance().setOtherData("SugarIndexNum", Integer.valueOf(value));
                    }
                }
                CoffeeRepleniNewShment.setBoxName(boxNameBeans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TcnShareUseData.getInstance().setOtherData("repleniShment", true);
        CoffeeRepleniNewShment.save(new Gson().toJson(CoffeeRepleniNewShment));
        return CoffeeRepleniNewShment;
    }


    /**
     * Rebuilds the box list from the config file while keeping, per box key, the surplus and
     * warning found in shment. The name always comes from the config value.
     */
    public static CoffeeRepleniNewShment updateDefault(Context context, CoffeeRepleniNewShment shment) {
        CoffeeRepleniNewShment CoffeeRepleniNewShment = new CoffeeRepleniNewShment();
        String filePath = Utils.getExternalStorageDirectory() + File.separator + TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo()) + CONFIG_FILE_PATH;
        File file = new File(filePath);
        // Without a config file, nothing from shment is copied: the six default boxes come with
        // all scalar fields at their initial values.
        if (!file.exists()) {
            List<BoxNameBean> boxNameBeans = new ArrayList<>();
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "1", "boxName1"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "2", "boxName2"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "3", "boxName3"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "4", "boxName4"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "5", "boxName5"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "6", "boxName6"));
            CoffeeRepleniNewShment.setBoxName(boxNameBeans);
        } else {
            String s = FileIOUtils.readFile2String(filePath);
            try {
                List<BoxNameBean> boxNameBeans = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(s);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {// 获得key
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    if (!key.equals("sugarNum") && !key.equals("boxName21") && !key.equals("boxName22") && !key.equals("boxName23")) {
                        // For a key shment lacks, the box starts at "0"/"200". For a key shment
                        // holds more than once, the loop below adds one box per match.
                        if (isHave(key, shment)) {
                            for (BoxNameBean boxNameBean : shment.getBoxName()) {
                                if (boxNameBean.getBoxNum().equals(key)) {
                                    boxNameBeans.add(new BoxNameBean(boxNameBean.getSurplus(), boxNameBean.getWarning(), value, key));
                                }
                            }
                        } else {
                            boxNameBeans.add(new BoxNameBean("0", "200", value, key));
                        }
                    } else if (key.equals("sugarNum")) {
                        TcnShareUseData.getInstance().setOtherData("SugarIndexNum", Integer.valueOf(value));
                    }
                }
                CoffeeRepleniNewShment.setBoxName(boxNameBeans);
                // The scalar fields are copied only after the whole config parses; on a
                // JSONException none are copied and boxName stays null.
                CoffeeRepleniNewShment.setCoffeeWarning(shment.getCoffeeWarning());
                CoffeeRepleniNewShment.setCoffeeWeight(shment.getCoffeeWeight());
                CoffeeRepleniNewShment.setCupcovernum(shment.getCupcovernum());
                CoffeeRepleniNewShment.setCupnum(shment.getCupnum());
                CoffeeRepleniNewShment.setWaterWarning(shment.getWaterWarning());
                CoffeeRepleniNewShment.setWaterWeight(shment.getWaterWeight());
                CoffeeRepleniNewShment.setIceWarning(shment.getIceWarning());
                CoffeeRepleniNewShment.setIceWeight(shment.getIceWeight());
                CoffeeRepleniNewShment.setCoffShopNull(shment.isCoffShopNull());
                CoffeeRepleniNewShment.setWaterNull(shment.isWaterNull());
                CoffeeRepleniNewShment.setIceShopNull(shment.isIceShopNull());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CoffeeRepleniNewShment.save(new Gson().toJson(CoffeeRepleniNewShment));
        return CoffeeRepleniNewShment;
    }

    /**
     * Like updateDefault, but the earlier state is a CoffeeRepleniShment, which has fixed getters
     * for boxName1 to boxName6 instead of a list.
     */
    public static CoffeeRepleniNewShment updateDefault2(Context context, CoffeeRepleniShment shment) {
        CoffeeRepleniNewShment CoffeeRepleniNewShment = new CoffeeRepleniNewShment();
        String filePath = Utils.getExternalStorageDirectory() + File.separator + TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo()) + CONFIG_FILE_PATH;
        File file = new File(filePath);
        if (!file.exists()) {
            List<BoxNameBean> boxNameBeans = new ArrayList<>();
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "1", "boxName1"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "2", "boxName2"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "3", "boxName3"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "4", "boxName4"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "5", "boxName5"));
            boxNameBeans.add(new BoxNameBean("0", "200", context.getString(R.string.ui_base_coffee_aline_01) + "6", "boxName6"));
            CoffeeRepleniNewShment.setBoxName(boxNameBeans);
        } else {
            String s = FileIOUtils.readFile2String(filePath);
            try {
                List<BoxNameBean> boxNameBeans = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(s);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {// 获得key
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    Log.e("aaaaa333:", "key : " + key);
                    if (!key.equals("sugarNum") && !key.equals("boxName21") && !key.equals("boxName22") && !key.equals("boxName23")) {
                        if (key.equals("boxName1")) {
                            // For keys boxName1 to boxName6 the name is taken from the old record
                            // and the config value is ignored. Any other key gets "0"/"200" and
                            // its config name.
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName1().getSurplus(), shment.getBoxName1().getSurplus(), shment.getBoxName1().getName(), "boxName1"));
                        } else if (key.equals("boxName2")) {
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName2().getSurplus(), shment.getBoxName2().getSurplus(), shment.getBoxName2().getName(), "boxName2"));
                        } else if (key.equals("boxName3")) {
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName3().getSurplus(), shment.getBoxName3().getSurplus(), shment.getBoxName3().getName(), "boxName3"));
                        } else if (key.equals("boxName4")) {
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName4().getSurplus(), shment.getBoxName4().getSurplus(), shment.getBoxName4().getName(), "boxName4"));
                        } else if (key.equals("boxName5")) {
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName5().getSurplus(), shment.getBoxName5().getSurplus(), shment.getBoxName5().getName(), "boxName5"));
                        } else if (key.equals("boxName6")) {
                            boxNameBeans.add(new BoxNameBean(shment.getBoxName6().getSurplus(), shment.getBoxName6().getSurplus(), shment.getBoxName6().getName(), "boxName6"));
                        } else {
                            boxNameBeans.add(new BoxNameBean("0", "200", value, key));
                        }
                    } else if (key.equals("sugarNum")) {
                        TcnShareUseData.getInstance().setOtherData("SugarIndexNum", Integer.valueOf(value));
                    }
                }
                CoffeeRepleniNewShment.setBoxName(boxNameBeans);
                // Reached only when the config parses; the no-file branch leaves every scalar at
                // its initial value.
                CoffeeRepleniNewShment.setCoffeeWarning(shment.getCoffeeWarning());
                CoffeeRepleniNewShment.setCoffeeWeight(shment.getCoffeeWeight());
                CoffeeRepleniNewShment.setCupcovernum(shment.getCupcovernum());
                CoffeeRepleniNewShment.setCupnum(shment.getCupnum());
                CoffeeRepleniNewShment.setWaterWarning(shment.getWaterWarning());
                CoffeeRepleniNewShment.setWaterWeight(shment.getWaterWeight());
                CoffeeRepleniNewShment.setIceWarning(shment.getIceWarning());
                CoffeeRepleniNewShment.setIceWeight(shment.getIceWeight());
                CoffeeRepleniNewShment.setCoffShopNull(shment.isCoffShopNull());
                CoffeeRepleniNewShment.setWaterNull(shment.isWaterNull());
                CoffeeRepleniNewShment.setIceShopNull(shment.isIceShopNull());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CoffeeRepleniNewShment.save(new Gson().toJson(CoffeeRepleniNewShment));
        return CoffeeRepleniNewShment;
    }


    /**
     * Linear scan that keeps going after a match; returns true if any box in shment has a boxNum
     * equal to key.
     */
    private static boolean isHave(String key, CoffeeRepleniNewShment shment) {
        boolean isHave = false;
        for (BoxNameBean boxNameBean : shment.getBoxName()) {
            if (boxNameBean.getBoxNum().equals(key)) {
                isHave = true;
            }
        }
        return isHave;
    }


    public void save() {
        // Serializes the whole instance, including the box list, before writing.
        String s = new Gson().toJson(this);
        save(s);
    }

    public static void save(String s) {
        String path = Utils.getExternalStorageDirectory() + PATH;
        // Creates the file, and any missing parent folders, so the write that follows has a
        // target.
        com.blankj.utilcode.util.FileUtils.createOrExistsFile(path);//无文件会创建一个但是无内容
        // Replaces the file's content with s, so each save stores only the latest state.
        FileIOUtils.writeFileFromString(path, s);
    }


    /**
     * Reads the file at PATH that save writes. Returns null when the file is missing or empty.
     */
    public static CoffeeRepleniNewShment get(Context context) {
        String path = Utils.getExternalStorageDirectory() + PATH;
        String content = FileIOUtils.readFile2String(path);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Content that is present but is not valid JSON for this class makes Gson throw rather
        // than return null.
        return new Gson().fromJson(content, CoffeeRepleniNewShment.class);
    }


    @Override
    public String toString() {
        return "CoffeeRepleniNewShment{" +
                "coffeeWeight='" + coffeeWeight + '\'' +
                ", coffeeWarning='" + coffeeWarning + '\'' +
                ", coffShopNull=" + coffShopNull +
                ", waterWeight='" + waterWeight + '\'' +
                ", waterWarning='" + waterWarning + '\'' +
                ", waterNull=" + waterNull +
                ", iceWeight='" + iceWeight + '\'' +
                ", iceWarning='" + iceWarning + '\'' +
                ", iceShopNull=" + iceShopNull +
                ", boxName=" + boxName +
                ", cupnum='" + cupnum + '\'' +
                ", cupcovernum='" + cupcovernum + '\'' +
                '}';
    }


    /**
     * One restock box. It has no no-argument constructor, so Gson builds it without running field
     * initializers, and any field missing from the JSON stays null. getSurplus and getWarning turn
     * null into "0"; getName and getBoxNum return null as is.
     */
    public static class BoxNameBean implements Serializable {
        private String surplus = "0";//剩余数量 默认0
        private String warning = "0";//报警数量 默认0
        private String boxNum = "";//通道号
        private String name = "";//商品名称

        /**
         * The argument order is surplus, warning, name, boxNum, so the display name comes before
         * the key; every call above follows this order.
         */
        public BoxNameBean(String surplus, String warning, String name, String boxNum) {
            this.surplus = surplus;
            this.warning = warning;
            this.name = name;
            this.boxNum = boxNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurplus() {
            // Returns "0" for null or empty and writes that "0" back into the field.
            if (surplus == null || surplus.isEmpty())
                surplus = "0";
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getWarning() {
            if (warning == null || warning.isEmpty())
                warning = "0";
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public String getBoxNum() {
            return boxNum;
        }

        public void setBoxNum(String boxNum) {
            this.boxNum = boxNum;
        }

        @Override
        public String toString() {
            return "BoxNameBean{" +
                    "surplus='" + surplus + '\'' +
                    ", warning='" + warning + '\'' +
                    ", boxNum='" + boxNum + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }


}

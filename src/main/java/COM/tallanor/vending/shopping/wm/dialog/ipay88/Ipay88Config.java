/*
 * Supplies the fixed Ipay88 payment option lists and the per-screen text sizes for the payment
 * dialog. getIpay88List and getIpay88ListUI6 each build a new list of the same ten options, in the
 * same order and with the same names and codes, differing only in logo drawables. getTextSizeBean
 * lazily builds a map keyed by the TextSizeBean PX constants. getTextSize4Name picks one of a
 * bean's four sizes from the screen inch setting and the language. Ipay88DataBean is the row model
 * the adapters bind and hand back on taps.
 */
package com.tallanor.vending.shopping.wm.dialog.ipay88;

import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Ipay88Config {
    /**
     * Holds the list from the most recent getIpay88List or getIpay88ListUI6 call; each call
     * replaces it.
     */
    private static ArrayList<Ipay88DataBean> ipay88List;
    /**
     * Built on the first getTextSizeBean call and kept afterwards.
     */
    private static HashMap<String,TextSizeBean> textSizeBeanMap;

    /**
     * Every entry gets the same select value, so a caller marks all options selected or all
     * unselected at once. imgUrl is left empty, and the drawable id is what the adapters pass to
     * Glide as the placeholder.
     */
    public static ArrayList<Ipay88DataBean> getIpay88List(int select){
        ipay88List = new ArrayList<Ipay88DataBean>();
        ipay88List.add(new Ipay88DataBean("Alipay+",737, "", R.drawable.alipay_logo,select));
        ipay88List.add(new Ipay88DataBean("Boost Wallet",327, "", R.drawable.boost_logo,select));
        ipay88List.add(new Ipay88DataBean("TouchNGo eWallet",337, "", R.drawable.gewalletlogo,select));
        ipay88List.add(new Ipay88DataBean("Maybank",345, "", R.drawable.maybank_logo,select));
        ipay88List.add(new Ipay88DataBean("MCash",328, "", R.drawable.mcash_logo,select));
        ipay88List.add(new Ipay88DataBean("Unionpay",339, "", R.drawable.unionpay_logo,select));
        ipay88List.add(new Ipay88DataBean("WechatPay CN",317, "", R.drawable.wechatpay_logo,select));
        ipay88List.add(new Ipay88DataBean("Grabpay",347, "", R.drawable.grabpay_logo,select));
        ipay88List.add(new Ipay88DataBean("Duitnow",888, "", R.drawable.duitnow_logo,select));
        ipay88List.add(new Ipay88DataBean("Atome",1245, "", R.drawable.atome_logo,select));
        return ipay88List;

    }

    /**
     * Same names, codes, order and select handling as getIpay88List, but with the _ui6 logo
     * drawables.
     */
    public static ArrayList<Ipay88DataBean> getIpay88ListUI6(int select){
        ipay88List = new ArrayList<Ipay88DataBean>();
        ipay88List.add(new Ipay88DataBean("Alipay+",737, "", R.drawable.alipay_logo_ui6,select));
        ipay88List.add(new Ipay88DataBean("Boost Wallet",327, "", R.drawable.boost_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("TouchNGo eWallet",337, "", R.drawable.gewalletlogo_ui6, select));
        ipay88List.add(new Ipay88DataBean("Maybank",345, "", R.drawable.maybank_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("MCash",328, "", R.drawable.mcash_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("Unionpay",339, "", R.drawable.unionpay_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("WechatPay CN",317, "", R.drawable.wechatpay_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("Grabpay",347, "", R.drawable.grabpay_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("Duitnow",888, "", R.drawable.duitnow_logo_ui6, select));
        ipay88List.add(new Ipay88DataBean("Atome",1245, "", R.drawable.atome_logo_ui6, select));
        return ipay88List;

    }

    /**
     * Keys are the PX constants; any other key, including null, returns null. Each bean takes
     * cnBig, enBig, cn7inch and en7inch in that order, so "40" maps to 40, 30, 26 and 20.
     */
    public static TextSizeBean getTextSizeBean(String key){



        if(textSizeBeanMap == null){
            textSizeBeanMap = new HashMap<>();
            textSizeBeanMap.put(TextSizeBean.PX60,new TextSizeBean(TextSizeBean.PX60,60,50,40,32));
            textSizeBeanMap.put(TextSizeBean.PX50,new TextSizeBean(TextSizeBean.PX50,50,40,32,26));
            textSizeBeanMap.put(TextSizeBean.PX40,new TextSizeBean(TextSizeBean.PX40,40,30,26,20));
            textSizeBeanMap.put(TextSizeBean.PX30,new TextSizeBean(TextSizeBean.PX30,30,22,20,14));
            textSizeBeanMap.put(TextSizeBean.PX25,new TextSizeBean(TextSizeBean.PX25,25,18,16,12));
            textSizeBeanMap.put(TextSizeBean.PX20,new TextSizeBean(TextSizeBean.PX20,20,15,13,10));
            textSizeBeanMap.put(TextSizeBean.PX10,new TextSizeBean(TextSizeBean.PX10,10,8,7,5));

        }
        return textSizeBeanMap.get(key);
    }

    /**
     * Picks the 7-inch pair when the inch setting equals SCREEN_INCH[1], otherwise the Big pair.
     * Within the pair it takes the cn value when the shop language contains "中文" or the default
     * locale's language contains "zh", else the en value. Example: key "30" on a non-matching
     * screen in English returns enBig 22; on a matching screen in Chinese it returns cn7inch 20.
     */
    public static int getTextSize4Name(String key){
        //四个尺寸 一次类推
        TextSizeBean textSizeBean = getTextSizeBean(key);
        if(TcnCommon.SCREEN_INCH[1].equals(TcnShareUseData.getInstance().getScreenInch())){//7inch
            if (TcnShareUseData.getInstance().getWmLanguage().contains("中文") || Locale.getDefault().getLanguage().contains("zh")) {
                return textSizeBean.cn7inch;
            }else {
                return textSizeBean.en7inch;
            }
        }else {
            if (TcnShareUseData.getInstance().getWmLanguage().contains("中文") || Locale.getDefault().getLanguage().contains("zh")) {
                return textSizeBean.cnBig;
            }else {
                return textSizeBean.enBig;
            }
        }
    }


    /**
     * Row model for one payment option: display name, numeric code, logo URL, drawable resource id
     * and select state. The UI8 adapter treats select 0 as unselected and 1 as selected.
     */
    public static class Ipay88DataBean {
        String name;
        int code;
        String imgUrl;
        int imgResources;
        int select;

        /**
         * Leaves every field at its Java default: null strings and zero ints, so select reads as
         * 0.
         */
        public Ipay88DataBean() {
        }

        public Ipay88DataBean(String name, int code, String imgUrl, int imgResources, int select) {
            this.name = name;
            this.code = code;
            this.imgUrl = imgUrl;
            this.imgResources = imgResources;
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getImgResources() {
            return imgResources;
        }

        public void setImgResources(int imgResources) {
            this.imgResources = imgResources;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        @Override
        public String toString() {
            return "Ipay88DataBean{" +
                    "name='" + name + '\'' +
                    ", code=" + code +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", imgResources=" + imgResources +
                    ", select=" + select +
                    '}';
        }
    }
}

/*
 * Supplies currency display metadata from a fixed JSON table embedded in getLocalData, which
 * JsonUitl.stringToList parses into CurrencyBean objects. Every static lookup calls getLocalData
 * afresh, so each call re-parses the whole table and nothing is cached or shared between calls.
 * getCurrencySymbol and getCurrencyCode scan in table order and return the first match or an empty
 * string. getPriceUnit and removeDuplicate build arrays of symbols, with and without repeats.
 */
package com.tallanor.tools.bean.ASE;

import com.tallanor.tools.ysConfig.JsonUitl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CurrencyBean {

    /**
     * "country": "印尼","name": "印尼盾","CurrencyCode": "IDR","symbol": "Rp","DisplayFormat": 1,"AmountAccuracy": 0,"Separator": -1
     * 国家，       币种，      币种代码,     币种符号，  货币显示格式,  货币显示小数点，默认无小数点， ，货币显示千分符
     */
    private String country;
    private String name;
    private String CurrencyCode;
    private String symbol;
    private int DisplayFormat;
    private int AmountAccuracy;
    private int Separator;

    /**
     * Leaves every field null or zero until setters fill it.
     */
    public CurrencyBean(){}

    /**
     * Sets only the code and the three display integers; country, name and symbol stay null, so
     * getSymbol on such an instance returns null.
     */
    public CurrencyBean(String currencyCode,int displayFormat,int amountAccuracy,int separator) {
        CurrencyCode = currencyCode;
        DisplayFormat = displayFormat;
        AmountAccuracy = amountAccuracy;
        Separator = separator;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDisplayFormat() {
        return DisplayFormat;
    }

    public void setDisplayFormat(int displayFormat) {
        DisplayFormat = displayFormat;
    }

    public int getAmountAccuracy() {
        return AmountAccuracy;
    }

    public void setAmountAccuracy(int amountAccuracy) {
        AmountAccuracy = amountAccuracy;
    }

    public int getSeparator() {
        return Separator;
    }

    public void setSeparator(int separator) {
        Separator = separator;
    }

    @Override
    public String toString() {
        return "CurrencyBean{" +
                "country='" + country + '\'' +
                ", name='" + name + '\'' +
                ", CurrencyCode='" + CurrencyCode + '\'' +
                ", symbol='" + symbol + '\'' +
                ", DisplayFormat=" + DisplayFormat +
                ", AmountAccuracy=" + AmountAccuracy +
                ", Separator=" + Separator +
                '}';
    }


    /**
     * Parses the literal below on every call, so the parse cost is paid per lookup; the table has
     * 26 entries in a fixed order that the first-match lookups depend on.
     */
    public static List<CurrencyBean> getLocalData(){
        // Keys match the field names exactly, including the capitalised CurrencyCode,
        // DisplayFormat, AmountAccuracy and Separator. EUR appears five times with the same symbol
        // and kr serves both SEK and NOK, so the symbol-to-code mapping is not one-to-one.
        String str = "[\n" +
                "    {\"country\": \"越南\",\"name\": \"越南盾\",\"CurrencyCode\": \"VND\",\"symbol\": \"₫\",\"DisplayFormat\": 2,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"老挝\",\"name\": \"老挝基普\",\"CurrencyCode\": \"LAK\",\"symbol\": \"₭\",\"DisplayFormat\": 2,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"柬埔寨\",\"name\": \"柬埔寨瑞尔\",\"CurrencyCode\": \"KHR\",\"symbol\": \"៛\",\"DisplayFormat\": 2,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"泰国\",\"name\": \"泰铢\",\"CurrencyCode\": \"THB\",\"symbol\": \"฿\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"缅甸\",\"name\": \"缅元\",\"CurrencyCode\": \"MMK\",\"symbol\": \"K\",\"DisplayFormat\": 2,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"马来西亚\",\"name\": \"马来西亚林吉特\",\"CurrencyCode\": \"MYR\",\"symbol\": \"RM\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"印度尼西亚\",\"name\": \"印尼盾\",\"CurrencyCode\": \"IDR\",\"symbol\": \"Rp\",\"DisplayFormat\": 1,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"菲律宾\",\"name\": \"菲律宾比索\",\"CurrencyCode\": \"PHP\",\"symbol\": \"₱\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"新加坡\",\"name\": \"新加坡元\",\"CurrencyCode\": \"SGD\",\"symbol\": \"S$\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"文莱\",\"name\": \"文莱元\",\"CurrencyCode\": \"BND\",\"symbol\": \"B$\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"东帝汶\",\"name\": \"美元\",\"CurrencyCode\": \"USD\",\"symbol\": \"$\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"德国\",\"name\": \"欧元\",\"CurrencyCode\": \"EUR\",\"symbol\": \"€\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"法国\",\"name\": \"欧元\",\"CurrencyCode\": \"EUR\",\"symbol\": \"€\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"意大利\",\"name\": \"欧元\",\"CurrencyCode\": \"EUR\",\"symbol\": \"€\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"西班牙\",\"name\": \"欧元\",\"CurrencyCode\": \"EUR\",\"symbol\": \"€\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"荷兰\",\"name\": \"欧元\",\"CurrencyCode\": \"EUR\",\"symbol\": \"€\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"瑞士\",\"name\": \"瑞士法郎\",\"CurrencyCode\": \"CHF\",\"symbol\": \"CHF\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"英国\",\"name\": \"英镑\",\"CurrencyCode\": \"GBP\",\"symbol\": \"£\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 0},\n" +
                "    {\"country\": \"瑞典\",\"name\": \"瑞典克朗\",\"CurrencyCode\": \"SEK\",\"symbol\": \"kr\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"挪威\",\"name\": \"挪威克朗\",\"CurrencyCode\": \"NOK\",\"symbol\": \"kr\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"丹麦\",\"name\": \"丹麦克朗\",\"CurrencyCode\": \"DKK\",\"symbol\": \"kr.\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"波兰\",\"name\": \"波兰兹罗提\",\"CurrencyCode\": \"PLN\",\"symbol\": \"zł\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"捷克\",\"name\": \"捷克克朗\",\"CurrencyCode\": \"CZK\",\"symbol\": \"Kč\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"匈牙利\",\"name\": \"匈牙利福林\",\"CurrencyCode\": \"HUF\",\"symbol\": \"Ft\",\"DisplayFormat\": 2,\"AmountAccuracy\": 0,\"Separator\": -1},\n" +
                "    {\"country\": \"俄罗斯\",\"name\": \"俄罗斯卢布\",\"CurrencyCode\": \"RUB\",\"symbol\": \"₽\",\"DisplayFormat\": 2,\"AmountAccuracy\": 2,\"Separator\": 1},\n" +
                "    {\"country\": \"土耳其\",\"name\": \"土耳其里拉\",\"CurrencyCode\": \"TRY\",\"symbol\": \"₺\",\"DisplayFormat\": 1,\"AmountAccuracy\": 2,\"Separator\": 1}\n" +
                "]";

        List<CurrencyBean> list = JsonUitl.stringToList(str,CurrencyBean.class);

        return list;
    }
    public static String getCurrencySymbol(String CurrencyCode){
        List<CurrencyBean> list = getLocalData();
        // Linear scan, so each call costs one full parse plus up to 26 comparisons.
        for(int m = 0; m < list.size(); m++){
            // Matching is exact and case-sensitive: EUR returns € from its first entry, while eur
            // or a null argument matches nothing and falls through to the empty string.
            if(list.get(m).getCurrencyCode().equals(CurrencyCode)){
                return list.get(m).getSymbol();
            }
        }

        // Unknown codes yield an empty string rather than null, so callers can concatenate the
        // result without a null check.
        return "";
    }

    public static String getCurrencyCode(String symbol){
        List<CurrencyBean> list = getLocalData();
        for(int m = 0; m < list.size(); m++){
            // First match wins: kr returns SEK because the SEK entry precedes NOK, € returns EUR,
            // and kr. with its trailing dot maps only to DKK.
            if(list.get(m).getSymbol().equals(symbol)){
                return list.get(m).getCurrencyCode();
            }
        }

        // An unmatched symbol, including null, also returns an empty string.
        return "";
    }
    public static String[] getPriceUnit(){
        List<CurrencyBean> list = getLocalData();
        // One slot per table row, so the array holds 26 symbols with repeats (€ five times and kr
        // twice) in table order.
        String[] arrs = new String[list.size()];
        for(int m = 0; m < list.size(); m++){
            arrs[m] = list.get(m).getSymbol();
        }

        return arrs;
    }

    public static String[] removeDuplicate(){
        String[] arrs = getPriceUnit();

        // Collapsing the 26 symbols through a HashSet leaves 21 distinct ones, with kr and kr.
        // staying separate; hash order replaces table order, so positions in the result carry no
        // meaning.
        Set<String> set = new HashSet<>(Arrays.asList(arrs));

        // The zero-length array only supplies the element type; toArray allocates one sized to the
        // set.
        String[] newArr = set.toArray(new String[0]);

        return  newArr;
    }




}

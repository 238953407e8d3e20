/*
 * Builds and persists a receipt template and turns it, plus sale data, into text lines and raster
 * bytes for a printer 48 single-width units wide. initPrintReceiptBean loads a saved JSON template
 * or builds a default one, refreshing labels from localized resources; editing screens reshape the
 * goods and content item lists, and savePrintReceiptBean writes the template back. At print time
 * the montage methods produce lines measured in GB2312 bytes, so a CJK character counts as two
 * units. Shared static state is the TAB_CODE label names, rewritten by initName, and a weak
 * Context set in initPrintReceiptBean and read by montageContentText.
 */
package com.tallanor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.tallanor.tools.bean.PrintItemBean;
import com.tallanor.tools.bean.PrintProductBean;
import com.tallanor.tools.bean.PrintReceiptBean;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and there are no instance fields, so the weak Context and the mutable
 * TAB_CODE names are shared by all callers in the process.
 */
public class PrintReceiptUtils {

    private static final String TAG = "PrintReceiptUtils";

    private static final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Path of the default logo image on external storage; it becomes the value of the logo item
     * only when a default template is built, so reassigning it affects templates created
     * afterwards, not saved ones.
     */
    public static String imagePath = sdCardPath + "/TcnFolder/logo.jpg";

    /**
     * Written only by initPrintReceiptBean and read by montageContentText; when it was never set
     * or its Context has been collected, payment names fall back to hard-coded Chinese text.
     */
    private static WeakReference<Context> weakReference;

    /**
     * Number of header entries at the head of the goods list, one per product field; the selection
     * helpers read exactly this many entries, so the list must hold at least six.
     */
    public static final int TAB_COUNT = 6;
    public static final int GOODS_COUNT = 2;
    /**
     * Line width in single-width units; every formatted line is padded, spread or truncated to fit
     * it.
     */
    public static final int PRINT_COUNT = 48;


    /**
     * Returns the template to edit or print and records the Context for later localized output, so
     * it should run before montageContentText. A saved template is reused with its labels
     * refreshed; otherwise a default with sample values is built.
     */
    public static PrintReceiptBean initPrintReceiptBean(Context mContext) {
        // Assigned first so that both branches leave a usable Context for montageContentText; the
        // weak reference does not keep the Context alive.
        weakReference = new WeakReference<>(mContext);
        // An empty result means nothing was saved yet, and control takes the default-building
        // branch instead of parsing JSON.
        String result = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_PRINT);
        PrintReceiptBean printReceiptBean;
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            printReceiptBean = gson.fromJson(result, PrintReceiptBean.class);
            // initName refreshes the enum names first; processModifiedData then relabels stored
            // items whose change flag is unset, so a language switch updates labels the user never
            // edited and keeps the ones they did.
            initName(mContext);
            processModifiedData(printReceiptBean, mContext);
        } else {
            //初始化tab name
            initName(mContext);
            // initName has already run at this point, so each TAB_CODE.getName() below returns the
            // localized label rather than the built-in Chinese text of the enum.
            printReceiptBean = new PrintReceiptBean();

            //title
            PrintItemBean titleItem = new PrintItemBean(TAB_CODE.TAB_TITLE.getCode(), TAB_CODE.TAB_TITLE.getName(), false);
            // Gravity 0 adds no leading spaces in montageTitleText; only 1 (centre) and 2 (right)
            // pad the line.
            titleItem.setGravityType(0);
            printReceiptBean.setTitleItem(titleItem);

            //logo
            PrintItemBean logoItem = new PrintItemBean(TAB_CODE.TAB_TITLE.getCode(), imagePath, false);
            // This item carries imagePath, the file the logo printing path later opens through
            // printDiskImageFile.
            logoItem.setGravityType(0);
            printReceiptBean.setLogoItem(logoItem);
            // 顶部虚线是否显示
            printReceiptBean.setShowTopLine(true);

            //goods
            List<PrintItemBean> goods = new ArrayList<>();
            // These six entries are the goods header tabs, in the same order as the sample values
            // added below; ship result and description are constructed with their second flag
            // false, the other four with it true.
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_NAME.getCode(), false, true, "", TAB_CODE.TAB_GOODS_NAME.getName()));
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_QUANTITY.getCode(), false, true, "", TAB_CODE.TAB_GOODS_QUANTITY.getName()));
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_PRICE.getCode(), false, true, "", TAB_CODE.TAB_GOODS_PRICE.getName()));
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_SHIP.getCode(), false, false, "", TAB_CODE.TAB_GOODS_SHIP.getName()));
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_DESC.getCode(), false, false, "", TAB_CODE.TAB_GOODS_DESC.getName()));
            goods.add(new PrintItemBean(TAB_CODE.TAB_GOODS_COIL.getCode(), false, true, "", TAB_CODE.TAB_GOODS_COIL.getName()));
            printReceiptBean.setGoodsTabList(goods);
            // 商品下方虚线是否显示
            printReceiptBean.setShowType(true);
            // 底部虚线是否显示
            printReceiptBean.setShowBottomLine(true);

            //content
            List<PrintItemBean> content = new ArrayList<>();
            // The order of this list is the print order used by montageContentText; the values are
            // placeholders, since the amounts, payment name, time and machine ID are substituted
            // when a receipt is printed.
            content.add(new PrintItemBean(TAB_CODE.TAB_TOTAL_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_TOTAL_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_SHOULD_RECEIVE_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_SHOULD_RECEIVE_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_ACTUAL_RECEIVE_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_ACTUAL_RECEIVE_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_SHOULD_REFUND_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_SHOULD_REFUND_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_ACTUAL_REFUND_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_ACTUAL_REFUND_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_GIVE_PRICE.getCode(), true, "$0.00", TAB_CODE.TAB_GIVE_PRICE.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_PAY_METHOD.getCode(), true, SkinUtil.getSkinString(mContext, R.string.background_cashpay), TAB_CODE.TAB_PAY_METHOD.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_PAY_TIME.getCode(), true, "1970-01-01 00:00:00", TAB_CODE.TAB_PAY_TIME.getName()));
            // The machine ID is copied at build time; montageContentText reads it again when
            // printing, so a later change still shows up on receipts.
            content.add(new PrintItemBean(TAB_CODE.TAB_MACHINE_ID.getCode(), true, TcnShareUseData.getInstance().getMachineID(), TAB_CODE.TAB_MACHINE_ID.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_CONTACT_INFO.getCode(), true, "xxx_xxx@email.com", TAB_CODE.TAB_CONTACT_INFO.getName()));
            content.add(new PrintItemBean(TAB_CODE.TAB_END_CONTENT.getCode(), true, SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_thanks), TAB_CODE.TAB_END_CONTENT.getName()));

            printReceiptBean.setContentTabList(content);

            // This is the same list instance set just above, so appending six value entries makes
            // twelve: the first TAB_COUNT are headers and the rest are preview values, the
            // two-halves layout that switchGoodsList and formatGoodsList rely on.
            List<PrintItemBean> list = printReceiptBean.getGoodsTabList();
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_NAME.getCode(), "xxx", false, true, TAB_CODE.TAB_GOODS_NAME.getName()));
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_QUANTITY.getCode(), "1", false, true, TAB_CODE.TAB_GOODS_QUANTITY.getName()));
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_PRICE.getCode(), "$0.00", false, true, TAB_CODE.TAB_GOODS_PRICE.getName()));
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_SHIP.getCode(), SkinUtil.getSkinString(mContext, R.string.background_drive_success), false, false, TAB_CODE.TAB_GOODS_SHIP.getName()));
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_DESC.getCode(), "xxx", false, false, TAB_CODE.TAB_GOODS_DESC.getName()));
            list.add(new PrintItemBean(TAB_CODE.TAB_GOODS_COIL.getCode(), "1", false, true, TAB_CODE.TAB_GOODS_COIL.getName()));

            printReceiptBean.setGoodsTabList(list);
        }

        return printReceiptBean;
    }

    /**
     * Relabels the title, goods and content items of a parsed template; the logo item is not
     * passed on, and a missing list is skipped rather than replaced.
     */
    private static void processModifiedData(PrintReceiptBean printReceiptBean, Context mContext) {
        if (printReceiptBean == null) return;

        if (printReceiptBean.getTitleItem() != null) {
            processPrintItemBean(printReceiptBean.getTitleItem(), mContext);
        }

        if (printReceiptBean.getGoodsTabList() != null) {
            for (PrintItemBean item : printReceiptBean.getGoodsTabList()) {
                processPrintItemBean(item, mContext);
            }
        }

        if (printReceiptBean.getContentTabList() != null) {
            for (PrintItemBean item : printReceiptBean.getContentTabList()) {
                processPrintItemBean(item, mContext);
            }
        }
    }

    /**
     * 处理单个PrintItemBean的多语言更新
     *
     */
    private static void processPrintItemBean(PrintItemBean item, Context mContext) {
        // A null item, possible in a JSON array, is ignored instead of failing the whole refresh.
        if (item == null) return;

        // 如果用户修改了tab名称，则不更新这个名称
        if (!item.isChange()) {
            // A code not listed in getTabNameByCode yields null, and the stored name is then kept
            // as it is.
            String tabName = getTabNameByCode(item.getCode(), mContext);
            if (tabName != null) {
                item.setName(tabName);
            }
        }
    }

    /**
     * 根据code获取对应的tab名称
     *
     */
    private static String getTabNameByCode(int code, Context mContext) {
        // The literal codes mirror the TAB_CODE codes and resolve the same string resources as
        // initName, so adding a tab means updating the enum, initName and this switch together.
        switch (code) {
            case 101: // TAB_TITLE
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_title);

            case 102: // TAB_LOGO
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_logo);

            case 103: // TAB_GOODS_NAME
                return SkinUtil.getSkinString(mContext, R.string.background_product_name);

            case 104: // TAB_GOODS_QUANTITY
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_num);

            case 105: // TAB_GOODS_PRICE
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_price);

            case 106: // TAB_GOODS_SHIP
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_result);

            case 107: // TAB_GOODS_DESC
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_desc);

            case 108: // TAB_GOODS_COIL
                return SkinUtil.getSkinString(mContext, R.string.background_aisle_name);

            case 109: // TAB_TOTAL_PRICE
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_total);

            case 110: // TAB_SHOULD_RECEIVE_PRICE
                return SkinUtil.getSkinString(mContext, R.string.background_sales_yingshou_jine);

            case 111: // TAB_ACTUAL_RECEIVE_PRICE
                return SkinUtil.getSkinString(mContext, R.string.background_sales_shishou_jine);

            case 112: // TAB_SHOULD_REFUND_PRICE
                return SkinUtil.getSkinString(mContext, R.string.background_sales_yingtui_jine);

            case 113: // TAB_ACTUAL_REFUND_PRICE
                return SkinUtil.getSkinString(mContext, R.string.background_sales_shitui_jine);

            case 114: // TAB_GIVE_PRICE
                return SkinUtil.getSkinString(mContext, R.string.background_sales_yue);

            case 115: // TAB_PAY_METHOD
                return SkinUtil.getSkinString(mContext, R.string.payment_method);

            case 116: // TAB_PAY_TIME
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_time);

            case 117: // TAB_MACHINE_ID
                return SkinUtil.getSkinString(mContext, R.string.bcomm_machine_id);

            case 118: // TAB_CONTACT_INFO
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_contact);

            case 119: // TAB_END_CONTENT
                return SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_end);

            default:
                return null; // 如果不匹配任何code，则不更新名称
        }
    }

    /**
     * 预先保存一下name
     */
    private static void initName(Context mContext) {
        // Overwrites the process-wide enum names, so every later getName() or getValue(),
        // including the labels in montageContentText, uses the current skin language until this
        // runs again.
        TAB_CODE.TAB_TITLE.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_title));
        TAB_CODE.TAB_LOGO.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_logo));
        TAB_CODE.TAB_GOODS_NAME.setName(SkinUtil.getSkinString(mContext, R.string.background_product_name));
        TAB_CODE.TAB_GOODS_QUANTITY.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_num));
        TAB_CODE.TAB_GOODS_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_price));
        TAB_CODE.TAB_GOODS_SHIP.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_result));
        TAB_CODE.TAB_GOODS_DESC.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_desc));
        TAB_CODE.TAB_GOODS_COIL.setName(SkinUtil.getSkinString(mContext, R.string.background_aisle_name));
        TAB_CODE.TAB_TOTAL_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_total));
        TAB_CODE.TAB_SHOULD_RECEIVE_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.background_sales_yingshou_jine));
        TAB_CODE.TAB_ACTUAL_RECEIVE_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.background_sales_shishou_jine));
        TAB_CODE.TAB_SHOULD_REFUND_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.background_sales_yingtui_jine));
        TAB_CODE.TAB_ACTUAL_REFUND_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.background_sales_shitui_jine));
        TAB_CODE.TAB_GIVE_PRICE.setName(SkinUtil.getSkinString(mContext, R.string.background_sales_yue));
        TAB_CODE.TAB_PAY_METHOD.setName(SkinUtil.getSkinString(mContext, R.string.payment_method));
        TAB_CODE.TAB_PAY_TIME.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_time));
        TAB_CODE.TAB_MACHINE_ID.setName(SkinUtil.getSkinString(mContext, R.string.bcomm_machine_id));
        TAB_CODE.TAB_CONTACT_INFO.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_contact));
        TAB_CODE.TAB_END_CONTENT.setName(SkinUtil.getSkinString(mContext, R.string.tab_print_receipt_end));
    }

    /**
     * 设置切换模式后数据更新
     *
     */
    public static List<PrintItemBean> switchGoodsList(List<PrintItemBean> goodsList, boolean showGoods, int length, boolean isEdit) {
        //1:仅展示合并后的字段
        //2:展示所有字段
        List<PrintItemBean> list = new ArrayList<>();
        // An empty input comes back as the same instance; otherwise a new list is returned, but it
        // holds the original beans, whose flags are changed in place.
        if (goodsList.isEmpty()) return goodsList;
        // Example with the twelve-entry default list and length 6: merged mode returns only
        // entries 6 to 11, each marked merged with its check box shown; full mode returns all
        // twelve with check boxes on entries 0 to 5 only.
        if (!showGoods) {
            for (int i = length; i < goodsList.size(); i++) {
                PrintItemBean bean = goodsList.get(i);
                bean.setMerge(true);
                bean.setShowCheck(true);
                list.add(bean);
                bean.setEditMode(isEdit);
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                PrintItemBean bean = goodsList.get(i);
                bean.setMerge(false);
                // In full mode only the header part, indices below length, shows a check box; the
                // value rows never do.
                bean.setShowCheck(i < length);
                bean.setEditMode(isEdit);
                list.add(goodsList.get(i));
            }
        }
        return list;
    }

    /**
     * Copies from the first argument into the second, the reverse of how the names might read; the
     * change flag is not among the eight copied fields.
     */
    private static void copyPrintItemBean(PrintItemBean newBean, PrintItemBean oldBean) {
        oldBean.setCode(newBean.getCode());
        oldBean.setMerge(newBean.isMerge());
        oldBean.setCheck(newBean.isCheck());
        oldBean.setShowCheck(newBean.isShowCheck());
        oldBean.setName(newBean.getName());
        oldBean.setValue(newBean.getValue());
        oldBean.setGravityType(newBean.getGravityType());
        oldBean.setEditMode(newBean.isEditMode());
    }

    /**
     * Measures the width of the checked goods headers joined with no separators, in GB2312 bytes,
     * with the header whose code equals code replaced by format. Example: checked names "Name" and
     * "Qty", code matching "Qty", format "xx" gives "Namexx", so 6.
     */
    public static int getSelectGoodsTabLength(List<PrintItemBean> list, int code, String format) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives 0 before the loop, which would otherwise fail reading index 0.
        if (list.isEmpty()) return 0;
        // Only the first TAB_COUNT entries are header tabs; the value entries after them are never
        // counted.
        for (int i = 0; i < PrintReceiptUtils.TAB_COUNT; i++) {
            PrintItemBean bean = list.get(i);
            if (bean.isCheck()) {
                if (bean.getCode() == code) {
                    builder.append(format);
                } else {
                    builder.append(bean.getName());
                }
            }
        }
        try {
            // Returns 0 if the charset is unavailable, the same result as an empty list.
            return builder.toString().getBytes("GB2312").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the checked headers among the first TAB_COUNT entries, keeping their order; the
     * column order of every goods layout below comes from this list.
     */
    public static List<PrintItemBean> getSelectGoodsTabList(List<PrintItemBean> list) {
        List<PrintItemBean> newList = new ArrayList<>();
        if (list.isEmpty()) return newList;
        for (int i = 0; i < PrintReceiptUtils.TAB_COUNT; i++) {
            PrintItemBean bean = list.get(i);
            if (bean.isCheck()) {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Scans the whole list, unlike the header-only helpers, and clears edit mode on every bean,
     * including those left out because they are unchecked.
     */
    public static List<PrintItemBean> filterNoSelectTabData(List<PrintItemBean> list) {
        List<PrintItemBean> newList = new ArrayList<>();
        if (list.isEmpty()) return newList;
        for (int i = 0; i < list.size(); i++) {
            PrintItemBean bean = list.get(i);
            bean.setEditMode(false);
            if (bean.isCheck()) {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Writes each mergeList entry's fields onto every list entry with the same code, which in the
     * two-halves layout means both the header and its value row. With isMerge the result keeps
     * only codes found in mergeList, ordered by mergeList within each half; otherwise the updated
     * input list itself is returned.
     */
    public static List<PrintItemBean> formatGoodsList(List<PrintItemBean> list, List<PrintItemBean> mergeList, boolean isMerge) {
        // If either list is empty, a new empty list is returned and no fields are copied.
        if (list.isEmpty() || mergeList.isEmpty()) return new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < mergeList.size(); j++) {
                if (list.get(i).getCode() == mergeList.get(j).getCode()) {
                    copyPrintItemBean(mergeList.get(j), list.get(i));
                }
            }
        }
        if (isMerge) {
            List<PrintItemBean> newList = new ArrayList<>();
            for (int i = 0; i < mergeList.size(); i++) {
                // Example: list codes 103 to 108 twice and mergeList codes [105, 103] give entries
                // 2 and 0 from this first half, then entries 8 and 6 from the second, four entries
                // in all.
                for (int j = 0; j < list.size() / 2; j++) {
                    if (mergeList.get(i).getCode() == list.get(j).getCode()) {
                        newList.add(list.get(j));
                    }
                }
            }
            for (int i = 0; i < mergeList.size(); i++) {
                for (int j = list.size() / 2; j < list.size(); j++) {
                    if (mergeList.get(i).getCode() == list.get(j).getCode()) {
                        newList.add(list.get(j));
                    }
                }
            }
            return newList;
        }

        return list;
    }

    /**
     * Serializes the whole template to JSON under the same config name that initPrintReceiptBean
     * reads, so the next load gets these items and flags back.
     */
    public static void savePrintReceiptBean(PrintReceiptBean bean) {
        Gson gson = new Gson();
        String result = gson.toJson(bean);
        VendFileControl.getInstance().writeConfigRfg(result, VendFileControl.TCN_CONFIG_FILE_PRINT);
    }

    public static String[] getGoodsTitleText(List<PrintItemBean> list) {
        //移除未选中展示项
        List<PrintItemBean> selectGoodsTabList = getSelectGoodsTabList(list);
        // With nothing checked the result is an empty array, and the grid layout then has no
        // columns.
        if (selectGoodsTabList.isEmpty()) return new String[]{};
        List<String> goodsTabList = new ArrayList<>();
        for (PrintItemBean bean : selectGoodsTabList) {
            goodsTabList.add(bean.getName());
        }
        return goodsTabList.toArray(new String[]{});
    }

    /**
     * Layout with one line per field: for each product, one "label: value" line for every checked
     * header. Two products with three checked headers give six strings, product by product.
     */
    public static String[] montageGoodsInfoList(List<PrintItemBean> list, List<PrintProductBean> goodsList) {
        if (list.isEmpty() || goodsList.isEmpty()) return new String[]{};
        //移除未选中展示项
        List<PrintItemBean> selectGoodsTabList = getSelectGoodsTabList(list);
        List<String> productList = new ArrayList<>();
        for (PrintProductBean productBean : goodsList) {
            for (PrintItemBean bean : selectGoodsTabList) {
                // getProductValue returns an empty string for a code with no product field, so
                // such a line shows a label with nothing after it.
                String data = bean.getName() + ": " + getProductValue(productBean, bean.getCode()) + "\n";
                productList.add(data);
            }
        }
        return productList.toArray(new String[]{});
    }

    /**
     * Table layout: one header line, a separate newline entry, then for each product one or more
     * rows, each padded to exactly PRINT_COUNT units.
     */
    public static String[] montageGoodsInfoGrid(List<PrintItemBean> list, List<PrintProductBean> goodsList) {
        if (list.isEmpty() || goodsList.isEmpty()) return new String[]{};

        String[] tabText = getGoodsTitleText(list);
        List<PrintItemBean> selectGoodsTabList = getSelectGoodsTabList(list);
        // Widths are sized from the header text alone; product values wider than their column wrap
        // onto extra rows in montageProductText instead of widening it.
        int[] columnWidths = calculateColumnWidths(tabText, goodsList);//计算列宽

        List<String> productList = new ArrayList<>();
        productList.add(montageTitleText(tabText, columnWidths));
        productList.add("\n");

        for (PrintProductBean product : goodsList) {
            List<String> lines = montageProductText(product, tabText, columnWidths, selectGoodsTabList);
            if (lines != null) {
                productList.addAll(lines);
            }
        }

        return productList.toArray(new String[]{});
    }

    //计算列宽
    private static int[] calculateColumnWidths(String[] headers, List<PrintProductBean> products) {
        // Starts each column at its header's GB2312 width and then lets adjustColumnWidths stretch
        // or shrink the array in place.
        if (headers == null) return null;
        int[] widths = new int[headers.length];

        // 初始宽度等于表头长度
        for (int i = 0; i < headers.length; i++) {
            widths[i] = getStringBytes(headers[i]);
        }

        // 调整总宽度以适应屏幕
        adjustColumnWidths(widths);

        return widths;
    }

    /**
     * Pads each header to its column width with one space between columns, then truncates at
     * PRINT_COUNT units in case the headers were already wider than their columns.
     */
    private static String montageTitleText(String[] headers, int[] columnWidths) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < headers.length; i++) {
            String header = headers[i];
            int width = columnWidths[i];
            sb.append(LeftAlign(header, width));
            if (i != headers.length - 1) {
                sb.append(" ");
            }
        }
        String text = sb.toString();
        String truncated = safeTruncate(text, PRINT_COUNT);
        return truncated;
    }

    /**
     * Wraps each cell to its column width and stitches the pieces into rows; a product gives as
     * many rows as its tallest cell needs. headers and selectGoodsTabList must be in the same
     * order, which holds when both come from getSelectGoodsTabList.
     */
    private static List<String> montageProductText(PrintProductBean product, String[] headers, int[] columnWidths, List<PrintItemBean> selectGoodsTabList) {
        if (headers == null || product == null) return null;

        List<List<String>> multiLineData = new ArrayList<>();
        int maxLines = 0;

        // 处理每列的多行文本
        for (int i = 0; i < headers.length; i++) {
            // Column i is filled from the product field of selected tab i, so the values line up
            // under the headers built from the same selection.
            String cellText = getProductValue(product, selectGoodsTabList.get(i).getCode());
            int width = columnWidths[i];
            List<String> lines = safeSplitString(cellText, width);
            multiLineData.add(lines);
            // If every cell is empty, no column has any pieces, maxLines stays 0, and the product
            // adds no rows at all.
            maxLines = Math.max(maxLines, lines.size());
        }

        List<String> productList = new ArrayList<>();
        // 逐行生成输出文本
        for (int lineIndex = 0; lineIndex < maxLines; lineIndex++) {
            StringBuilder lineBuilder = new StringBuilder();

            for (int colIndex = 0; colIndex < headers.length; colIndex++) {
                List<String> cellLines = multiLineData.get(colIndex);
                // A column that has run out of wrapped pieces gets blanks of its full width so the
                // later columns stay aligned.
                String content = lineIndex < cellLines.size() ? cellLines.get(lineIndex) : createSpace(columnWidths[colIndex]);
                lineBuilder.append(LeftAlign(content, columnWidths[colIndex]));
                if (colIndex != headers.length - 1) {
                    lineBuilder.append(" ");
                }
            }
            String text = lineBuilder.toString();
            // Truncation guards against overflow; the spaces appended next then bring a short row
            // up to exactly PRINT_COUNT units.
            String truncated = safeTruncate(text, PRINT_COUNT);
            try {
                // 不足一行宽度时用空格补齐
                int asciiLen = truncated.getBytes("GB2312").length;
                if (asciiLen < PRINT_COUNT) {
                    truncated += createSpace(PRINT_COUNT - asciiLen);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            productList.add(truncated);
        }
        return productList;
    }

    //拆分字符串
    private static List<String> safeSplitString(String text, int maxWidth) {
        // Breaks text into pieces no wider than maxWidth, counting CJK characters as 2 and all
        // others as 1. Example: "ABCDE" at width 2 gives "AB", "CD", "E".
        List<String> segments = new ArrayList<>();
        int start = 0;

        int currentWidth = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            int charWidth = isChinese(c) ? 2 : 1;

            // 判断是否超出maxWidth
            if (currentWidth + charWidth > maxWidth) {
                // The current character starts the next piece rather than being split, so a
                // two-unit character never straddles a boundary.
                segments.add(text.substring(start, i));
                start = i;
                currentWidth = 0;
            }

            currentWidth += charWidth;

        }
        // 添加剩余的部分
        if (start < length) {
            // An empty string gives no pieces at all, not one empty piece.
            segments.add(text.substring(start));
        }
        return segments;
    }

    //调整列宽
    private static void adjustColumnWidths(int[] columnWidths) {
        // Counts the single-space separators too: n columns need n - 1 of them.
        int totalWidth = sum(columnWidths) + (columnWidths.length - 1);//列宽 + 分隔符空格
        int emptySpace = PRINT_COUNT - totalWidth;

        if (emptySpace > 0) {
            // 按列宽比例分配剩余空间
            int totalColumnWidth = sum(columnWidths);
            for (int i = 0; i < columnWidths.length; i++) {
                double ratio = (double) columnWidths[i] / totalColumnWidth;
                // Spare space is shared in proportion to width, with rounding. Example headers 8,
                // 4, 4: total 18, spare 30, adding 15, 8 (7.5 rounded up) and 8 gives 23, 12, 12,
                // which with separators is 49.
                columnWidths[i] += (int) Math.round(emptySpace * ratio);
            }
        }

        //列宽溢出后一直处理，直到满足
        while ((sum(columnWidths) + (columnWidths.length - 1)) > PRINT_COUNT) {
            // Takes one unit from each column in turn and stops as soon as the row fits; for the
            // 49 above, the first column drops to 22 and the row becomes exactly 48.
            for (int i = 0; i < columnWidths.length; i++) {
                columnWidths[i]--;
                if ((sum(columnWidths) + (columnWidths.length - 1)) <= PRINT_COUNT) {
                    break;
                }
            }
        }
    }

    //清除对齐导致换行问题
    private static String safeTruncate(String input, int maxSpace) {
        // Keeps whole characters while the running width, CJK counted as 2, stays within maxSpace.
        // Example: 50 ASCII characters and maxSpace 48 keep the first 48; empty input gives an
        // empty string.
        int iCount = 0, end = 0;
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            iCount += isChinese(c) ? 2 : 1;
            if (iCount > maxSpace) {
                end = i;
                break;
            }
            end = i + 1;
        }
        return input.substring(0, end);
    }

    /**
     * Splits the slack with the odd unit on the right: a 5-unit string in width 10 gets 2 spaces
     * before and 3 after; text already as wide as width or wider is returned unchanged.
     */
    private static String centerAlign(String str, int width) {
        int length = getStringBytes(str);
        if (length >= width) return str;
        int padding = width - length;
        int padLeft = padding / 2;
        int padRight = padding - padLeft;
        return createSpace(padLeft) + str + createSpace(padRight);
    }

    /**
     * Pads on the right to width; wider text is returned unchanged, so a caller that needs a hard
     * limit must truncate afterwards.
     */
    private static String LeftAlign(String str, int width) {
        int length = getStringBytes(str);
        if (length >= width) return str;
        return str + createSpace(width - length);
    }

    /**
     * Same measuring as LeftAlign, with the padding placed before the text.
     */
    private static String RightAlign(String str, int width) {
        int length = getStringBytes(str);
        if (length >= width) return str;
        return createSpace(width - length) + str;
    }

    /**
     * Builds count spaces by replacing the NUL characters of a fresh char array; count must not be
     * negative.
     */
    private static String createSpace(int count) {
        return new String(new char[count]).replace("\0", " ");
    }

    private static int sum(int[] arr) {
        int sum = 0;
        for (int num : arr) {
            sum += num;
        }
        return sum;
    }

    /**
     * Maps a goods tab code to the matching product field; any other code, including content
     * codes, yields an empty string.
     */
    private static String getProductValue(PrintProductBean productBean, int code) {
        if (code == TAB_CODE.TAB_GOODS_NAME.getCode()) {
            return productBean.getName();
        } else if (code == TAB_CODE.TAB_GOODS_QUANTITY.getCode()) {
            return productBean.getQuantity();
        } else if (code == TAB_CODE.TAB_GOODS_PRICE.getCode()) {
            return productBean.getPrice();
        } else if (code == TAB_CODE.TAB_GOODS_COIL.getCode()) {
            return productBean.getCoilNo();
        } else if (code == TAB_CODE.TAB_GOODS_SHIP.getCode()) {
            return productBean.getShipResult();
        } else if (code == TAB_CODE.TAB_GOODS_DESC.getCode()) {
            return productBean.getDesc();
        }
        return "";
    }

    /**
     * Width in GB2312 bytes, so a CJK character counts 2 and ASCII 1; if the charset were
     * unavailable the width would be 0.
     */
    private static int getStringBytes(String text) {
        int length = 0;
        try {
            length = text.getBytes("GB2312").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Used by the character-by-character helpers as the two-unit test; it checks Unicode block
     * membership instead of encoding the text.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block ==
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Lays the checked header names across one line, spreading the spare space evenly as gaps.
     * Three headers totalling 18 units leave 30, so each of the two gaps is 15 and the line is
     * exactly 48.
     */
    public static String montageGoodsTitleText(List<PrintItemBean> list) {
        String[] tabText = getGoodsTitleText(list);
        StringBuilder builder = new StringBuilder();
        int totalWidth = 0;
        for (String header : tabText) {
            try {
                byte[] bytes = header.getBytes("GB2312");
                totalWidth += bytes.length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        // If the headers are too wide, or too little space remains for at least one space per gap,
        // the result is just a newline with no header text.
        if (totalWidth <= PRINT_COUNT) {
            int spaces = PRINT_COUNT - totalWidth;
            if (spaces > tabText.length - 1) {
                // 只有一列时没有列间距
                int remainder = tabText.length > 1 ? spaces / (tabText.length - 1) : 0;
                for (int i = 0; i < tabText.length; i++) {
                    if (i > 0) {
                        builder.append(createSpace(remainder));
                    }
                    builder.append(tabText[i]);
                }
            }
        }
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Produces the title line with leading spaces for gravity 1 or 2; any other gravity, including
     * the default 0, prints the title flush left.
     */
    public static String montageTitleText(PrintItemBean titleItem) {
        StringBuilder builder = new StringBuilder();
        // An empty title still yields a bare newline, so the line count of the receipt does not
        // depend on whether a title is set.
        if (!TextUtils.isEmpty(titleItem.getValue())) {
            String value = titleItem.getValue();
            int gravityType = titleItem.getGravityType();
            try {
                int length = value.getBytes("GB2312").length;
                // Centring uses half the slack: a 10-unit title gets 19 spaces before it, while
                // right alignment (2) would get 38; a title wider than the line gets none.
                if (gravityType == 1) {
                    builder.append(createSpace(Math.max(0, PRINT_COUNT - length) / 2));
                }
                if (gravityType == 2) {
                    builder.append(createSpace(Math.max(0, PRINT_COUNT - length)));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append(titleItem.getValue());
        }
        builder.append("\n");
        return builder.toString();
    }

    /**
     * Builds one line per content item using the current sale values. Labels come from the
     * TAB_CODE enum names, not the item's own name; type must not be null. Each entry ends with
     * two spaces and a newline, so an item suppressed for the payment type still produces a blank
     * line.
     */
    public static String[] montageContentText(List<PrintItemBean> list, String type, String totalPrice,
                                              BigDecimal receive, BigDecimal shouldRefund, BigDecimal reFund, BigDecimal smallChange) {
        // The Context can be null if initPrintReceiptBean never ran or the Context was collected;
        // each payment branch then appends its hard-coded Chinese text.
        Context mContext = null;
        if (weakReference != null) {
            mContext = weakReference.get();
        }

        List<String> contentList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (PrintItemBean bean : list) {
                StringBuilder builder = new StringBuilder();
                String value = bean.getValue();
                if (bean.getCode() == TAB_CODE.TAB_PAY_METHOD.getCode()) {
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ");
                    if (type.equals("0") || type.equals("3")) {
                        // Each type string maps to a localized resource when a Context exists;
                        // several types share the same resource, the generic other-payment one.
                        if (mContext == null) {
                            builder.append("现金支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_cashpay));
                        }
                    } else if (type.equals("2")) {
                        if (mContext == null) {
                            builder.append("刷卡支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_pax_card_pay));
                        }
                    } else if (type.equals("11")) {
                        if (mContext == null) {
                            builder.append("微信支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_weixinpay));
                        }
                    } else if (type.equals("13")) {
                        if (mContext == null) {
                            builder.append("支付宝支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_alipay));
                        }
                    } else if (type.equals("4") || type.equals("19")) {
                        if (mContext == null) {
                            builder.append("会员卡支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.member_card_payment));
                        }
                    } else if (type.equals("5")) {
                        if (mContext == null) {
                            builder.append("银行卡支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_pay_system_by_rmb_card_text));
                        }
                    } else if (type.equals("15")) {
                        if (mContext == null) {
                            builder.append("赠送");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("16")) {
                        if (mContext == null) {
                            builder.append("远程出货");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("17")) {
                        if (mContext == null) {
                            builder.append("验证码出货");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("75")) {
                        if (mContext == null) {
                            builder.append("微信刷脸支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_weixinpay));
                        }
                    } else if (type.equals("76") || type.equals("79")) {
                        if (mContext == null) {
                            builder.append("支付宝刷脸支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_alipay));
                        }
                    } else if (type.equals("254")) {
                        if (mContext == null) {
                            builder.append("三方微信刷脸支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_weixinpay));
                        }
                    } else if (type.equals("253")) {
                        if (mContext == null) {
                            builder.append("三方支付宝刷脸支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_alipay));
                        }
                    } else if (type.equals("A")) {
                        if (mContext == null) {
                            builder.append("微信支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_weixinpay));
                        }
                    } else if (type.equals("B")) {
                        if (mContext == null) {
                            builder.append("支付宝支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_alipay));
                        }
                    } else if (type.equals("C")) {
                        if (mContext == null) {
                            builder.append("京东支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.background_pay_jingdong_pay));
                        }
                    } else if (type.equals("D")) {
                        if (mContext == null) {
                            builder.append("微信游戏支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("E")) {
                        if (mContext == null) {
                            builder.append("翼支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("F")) {
                        if (mContext == null) {
                            builder.append("工行扫码支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("G")) {
                        if (mContext == null) {
                            builder.append("微信会员卡支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("H")) {
                        if (mContext == null) {
                            builder.append("QQ钱包支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("I")) {
                        if (mContext == null) {
                            builder.append("银联商务支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("J")) {
                        if (mContext == null) {
                            builder.append("平安E支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else if (type.equals("IPAY88")) {
                        if (mContext == null) {
                            builder.append("IPAY88支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    } else {
                        // Any type not listed above lands here and prints the generic
                        // other-payment name.
                        if (mContext == null) {
                            builder.append("其他支付");
                        } else {
                            builder.append(SkinUtil.getSkinString(mContext, R.string.other_payment));
                        }
                    }
                } else if (bean.getCode() == TAB_CODE.TAB_SHOULD_REFUND_PRICE.getCode()) {
                    // Only types "0" and "3" print the refund and change lines; for other types
                    // these items leave an empty body.
                    if (type.equals("0") || type.equals("3")) {
                        builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(shouldRefund);
                    }
                } else if (bean.getCode() == TAB_CODE.TAB_TOTAL_PRICE.getCode()) {
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(totalPrice);
                } else if (bean.getCode() == TAB_CODE.TAB_SHOULD_RECEIVE_PRICE.getCode()) {
                    // The amount receivable prints totalPrice, the same value as the total line,
                    // but only for the listed types.
                    if (type.equals("0") || type.equals("3") || type.equals("2") || type.equals("4") || type.equals("19") || type.equals("5")) {
                        builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(totalPrice);
                    }
                } else if (bean.getCode() == TAB_CODE.TAB_ACTUAL_RECEIVE_PRICE.getCode()) {
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(receive);
                } else if (bean.getCode() == TAB_CODE.TAB_ACTUAL_REFUND_PRICE.getCode()) {
                    if (type.equals("0") || type.equals("3")) {
                        builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(reFund);
                    }
                } else if (bean.getCode() == TAB_CODE.TAB_PAY_TIME.getCode()) {
                    // Payment time is the moment the line is built, not a value passed in or
                    // stored in the template.
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(TimeUtils.date2String(new Date()));
                } else if (bean.getCode() == TAB_CODE.TAB_GIVE_PRICE.getCode()) {
                    if (type.equals("0") || type.equals("3")) {
                        builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(smallChange);
                    }
                } else if (bean.getCode() == TAB_CODE.TAB_MACHINE_ID.getCode()) {
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(TcnShareUseData.getInstance().getMachineID());
                } else if (bean.getCode() < TAB_CODE.TAB_END_CONTENT.getCode()) {
                    builder.append(TAB_CODE.getValue(bean.getCode())).append(": ").append(value);
                } else {
                    builder.append(value);
                }
                // The two trailing spaces are appended to every entry, including ones whose body
                // stayed empty.
                builder.append("  ").append("\n");
                contentList.add(builder.toString());
            }
        }
        return contentList.toArray(new String[]{});
    }

    /**
     * Draws an 800 by 20 pixel strip of 20-pixel blocks alternating black and white, starting with
     * black, so 40 blocks, and packs it into raster bytes: 100 bytes per row, 2008 bytes with the
     * header.
     */
    public static byte[] createStripeImage() {
        Bitmap bitmap = Bitmap.createBitmap(800, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        int blockWidth = 20;
        int countColor = 1; // 初始颜色：黑
        int left = 0;
        while (left < 800) {
            // Odd counts are black, so blocks 1, 3, 5 and so on come out set when packed.
            int color = countColor % 2 != 0 ? Color.BLACK : Color.WHITE;
            paint.setColor(color);
            canvas.drawRect(left, 0, left + blockWidth, 20, paint);
            left += blockWidth;
            countColor++;
        }
        int[] pix = new int[800 * 20];
        bitmap.getPixels(pix, 0, 800, 0, 0, 800, 20);
        byte[] data = printDiskImageFile(pix, 800, 20);
        return data;
    }

    /**
     * Loads the image file named by the item's value, shrinks it to fit 150 by 150, and packs it
     * into raster bytes; an empty path, a missing file or an undecodable image gives null.
     */
    public static byte[] printDiskImageFile(PrintItemBean printItemBean) {
        String imagePath = printItemBean.getValue();
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap;
        try {
            // The stream is closed in the finally block whether or not decoding succeeds.
            bitmap = BitmapFactory.decodeStream(fis);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) return null;

        bitmap = scaleBitmapToFit(bitmap, 150, 150);
        byte[] bitmapBytes;
        // The text after the first dot in the whole path is compared with "bmp" case-sensitively;
        // only an exact match skips dithering. For example, logo.bmp is packed directly, while
        // logo.jpg is dithered first.
        if (!imagePath.substring(imagePath.toLowerCase().indexOf(".") + 1).equals("bmp")) {
            bitmap = convertToBlackWhite(bitmap);
            // 转成黑白图片
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] bmpdata = new int[w * h];
            bitmap.getPixels(bmpdata, 0, w, 0, 0, w, h);
            bitmapBytes = printDiskImageFile(bmpdata, w, h);
        } else {
            // Here the pixels are packed unchanged, so only pure white, or pixels with a low
            // alpha, stay blank.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] bmpdata = new int[w * h];
            bitmap.getPixels(bmpdata, 0, w, 0, 0, w, h);
            bitmapBytes = printDiskImageFile(bmpdata, w, h);
        }
        return bitmapBytes;
    }

    /**
     * Shrinks keeping the aspect ratio and never enlarges. Example: 600 by 300 into 150 by 150
     * gives ratios 0.25 and 0.5, uses 0.25, and returns 150 by 75.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float widthRatio = (float) maxWidth / width;
        float heightRatio = (float) maxHeight / height;
        float scale = Math.min(widthRatio, heightRatio);

        // An image already within both limits is returned as the same object, not a copy.
        if (scale >= 1.0f) {
            // 图片尺寸本来就小，不用缩放
            return bitmap;
        }

        int newWidth = Math.round(width * scale);
        int newHeight = Math.round(height * scale);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Round-trips the bitmap through JPEG at the given quality and returns the decoded result,
     * which is a new bitmap with compression artifacts.
     */
    public static Bitmap compressQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Packs ARGB pixels into rows of bits, eight pixels per byte with the leftmost pixel in the
     * high bit, each row padded to whole bytes. pix must hold at least w times h values in
     * row-major order.
     */
    public static byte[] printDiskImageFile(int[] pix, int w, int h) {
        // Row width in bytes is rounded up: w = 150 gives 18 full bytes plus 6 pixels, so 19 bytes
        // per row.
        int width = w / 8;
        int remain = w % 8;
        if (remain > 0) width++;

        // Eight header bytes precede the bits: four fixed bytes, then the row width in bytes and
        // the height, each written low byte first.
        byte[] data = new byte[width * h + 8];

        // 设置头字节
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0;
        data[4] = (byte) (width);
        data[5] = (byte) (width >> 8);
        data[6] = (byte) (h);
        data[7] = (byte) (h >> 8);

        int index = 8, k = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < width - 1; j++) {
                data[index] = 0;
                // A bit is set for any pixel below -1, meaning every opaque colour except pure
                // white (-1); pixels whose alpha has its top bit clear are non-negative and stay
                // blank.
                data[index] += (pix[k++] < -1) ? 0x80 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x40 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x20 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x10 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x08 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x04 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x02 : 0x00;
                data[index] += (pix[k++] < -1) ? 0x01 : 0x00;
                index++;
            }
            data[index] = 0;
            // When w is a multiple of 8 the last byte is a full eight pixels; otherwise it holds
            // the remain leftover pixels in its high bits with the low bits zero, so k still
            // advances exactly w per row.
            if (remain == 0) {
                for (int m = 8; m > remain; m--) {
                    data[index] += (pix[k++] < -1) ? (0x1 << (m - 1)) : 0x00;
                }
            } else {
                for (int m = 0; m < remain; m++) {
                    data[index] += (pix[k++] < -1) ? (0x1 << (7 - m)) : 0x00;
                }
            }
            index++;
        }

        return data;
    }

    /**
     * Turns the image into black and white by thresholding the red channel at 128 and spreading
     * each pixel's error to unvisited neighbours: 3/8 right, 3/8 below, 1/4 diagonally below
     * right. Only the red channel is read, so colour images are judged by red alone.
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int colorR;

        System.out.println(bitmap.getConfig());

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Columns beyond 640 are dropped; the pixel reads below use the clamped width as both
        // width and stride, so only the left 640 columns are converted.
        if (w > 640) {
            w = 640;
        }
        int[] dataArgb = new int[w * h];
        bitmap.getPixels(dataArgb, 0, w, 0, 0, w, h);

        int[] datargb = new int[w * h];
        outer:
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                try {
                    datargb[w * j + i] = (dataArgb[w * j + i] & 0x00ff0000) >> 16;
                } catch (Exception e) {
                    Log.e(TAG, "PrintBmp:" + e.getMessage());
                    break outer;
                }
            }
        }

        //图片输出的黑白值
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int dataNext = j * w + i;
                // A white pixel carries a negative error. Example: red 200 becomes white with
                // error -55, so the right and lower neighbours each get -20 (integer division
                // toward zero) and the diagonal gets -13.
                if (datargb[dataNext] >= 128) {
                    dataArgb[dataNext] = 0xffffffff;
                    datargb[dataNext] -= 255;
                } else {
                    dataArgb[dataNext] = 0xff000000;
                }

                //颜色差，分散误差
                if ((i < w - 1) && (j < h - 1)) {
                    colorR = datargb[dataNext];
                    int huiRoundR = colorR * 3 / 8;
                    datargb[dataNext + 1] += huiRoundR;
                    datargb[dataNext + w] += huiRoundR;
                    datargb[dataNext + w + 1] += colorR / 4;
                } else if ((i == (w - 1)) && (j < h - 1)) {
                    // In the last column only the pixel below receives error, at 3/8.
                    int huiRoundR = datargb[dataNext];
                    datargb[dataNext + w] += huiRoundR * 3 / 8;
                } else if ((i < w - 1) && (j == h - 1)) {
                    // In the last row only the pixel to the right receives error, at 1/4; the
                    // bottom-right pixel passes none on.
                    int huiRoundR = datargb[dataNext];
                    datargb[dataNext + 1] += huiRoundR / 4;
                }

            }

        }

        // The result is a new RGB_565 bitmap with the clamped width, holding only pure black and
        // pure white pixels.
        Bitmap responseBMP = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        responseBMP.setPixels(dataArgb, 0, w, 0, 0, w, h);
        responseBMP = ThumbnailUtils.extractThumbnail(responseBMP, w, h);
        return responseBMP;
    }

    /**
     * Sets edit mode on every bean in place and returns a new list of the same bean objects; an
     * empty input is returned as the same instance.
     */
    public static List<PrintItemBean> changeDataEditMode(List<PrintItemBean> list, boolean isEdit) {
        if (list.isEmpty()) return list;
        List<PrintItemBean> newList = new ArrayList<>();
        for (PrintItemBean bean : list) {
            bean.setEditMode(isEdit);
            newList.add(bean);
        }
        return newList;
    }

    /**
     * Codes 101 to 119 identify each template item and are what the stored JSON items are matched
     * against. The names start as built-in Chinese labels and are replaced by initName, and every
     * user of the enum sees the same names.
     */
    public enum TAB_CODE {
        TAB_TITLE(101, "标题"),
        TAB_LOGO(102, "LOGO图片"),
        TAB_GOODS_NAME(103, "商品名称"),
        TAB_GOODS_QUANTITY(104, "数量"),
        TAB_GOODS_PRICE(105, "单价"),
        TAB_GOODS_SHIP(106, "出货结果"),
        TAB_GOODS_DESC(107, "商品描述"),
        TAB_GOODS_COIL(108, "货道号"),
        TAB_TOTAL_PRICE(109, "商品总额"),
        TAB_SHOULD_RECEIVE_PRICE(110, "应收金额"),
        TAB_ACTUAL_RECEIVE_PRICE(111, "实收金额"),
        TAB_SHOULD_REFUND_PRICE(112, "应退金额"),
        TAB_ACTUAL_REFUND_PRICE(113, "实退金额"),
        TAB_GIVE_PRICE(114, "余额"),
        TAB_PAY_METHOD(115, "支付方式"),
        TAB_PAY_TIME(116, "支付时间"),
        TAB_MACHINE_ID(117, "机器ID"),
        TAB_CONTACT_INFO(118, "联系方式"),
        TAB_END_CONTENT(119, "结束语");

        int code;
        /**
         * Mutable and shared process-wide; getValue returns whatever was last set here.
         */
        String name;

        TAB_CODE(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Linear search over all constants; a code no constant has gives null, which
         * montageContentText would then print as the text "null".
         */
        public static String getValue(int code) {
            for (TAB_CODE type : TAB_CODE.values()) {
                if (type.code == (code)) {
                    return type.name;
                }
            }
            return null;
        }
    }
}

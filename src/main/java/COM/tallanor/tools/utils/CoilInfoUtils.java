package com.tallanor.tools.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraNewData;
import com.tallanor.tools.bean.GoodsCarBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group discounts of the shopping cart. Slots whose discount has the same key form a group; a
 * group whose total at the original prices reaches the discount's threshold (num) gets it: with
 * method 1 each price is cut to numValue percent ("85" gives 85 %), with another method the
 * group's total is cut by numValue, spread over its lines in proportion to their totals.
 */
public class CoilInfoUtils {
    private static final CoilInfoUtils INSTANCE = new CoilInfoUtils();
    private static final Gson gson = new Gson();

    private CoilInfoUtils() {
    }

    public static CoilInfoUtils getInstance() {
        return INSTANCE;
    }

    /** The total of the lines at their original prices (price times count). */
    public BigDecimal getCarBeanListWithoutDiscount(List<GoodsCarBean> list) {
        BigDecimal total = BigDecimal.ZERO;
        if (list == null) {
            return total;
        }
        for (GoodsCarBean bean : list) {
            total = total.add(orgPrice(bean).multiply(BigDecimal.valueOf(bean.getNum())));
        }
        return total;
    }

    /**
     * Copies of the cart's lines; in a group that gets its discount, each copy's slot carries the
     * discounted unit price as its sale price. The cart itself is left as it is.
     */
    public List<GoodsCarBean> getCarBeanListAfterDiscount(List<GoodsCarBean> cart) {
        List<GoodsCarBean> result = new ArrayList<>();
        if (cart == null) {
            return result;
        }
        Map<String, List<GoodsCarBean>> groups = new LinkedHashMap<>();
        for (GoodsCarBean bean : cart) {
            GoodsCarBean copy = new GoodsCarBean();
            copy.setNum(bean.getNum());
            copy.setSno(bean.getSno());
            copy.setSignPrice(bean.getSignPrice());
            Coil_info coil = bean.getCoil_info();
            copy.setCoil_info(coil == null ? null : gson.fromJson(gson.toJson(coil), Coil_info.class));
            result.add(copy);
            if (coil != null && coil.isDiscount()) {
                String key = coil.getDiscountExtraData().getKey();
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<>());
                }
                groups.get(key).add(copy);
            }
        }
        for (List<GoodsCarBean> group : groups.values()) {
            DiscountExtraNewData discount = group.get(0).getCoil_info().getDiscountExtraData();
            BigDecimal total = getCarBeanListWithoutDiscount(group);
            if (total.signum() <= 0 || total.compareTo(BigDecimal.valueOf(discount.getNum())) < 0
                    || TextUtils.isEmpty(discount.getNumValue())) {
                continue;
            }
            BigDecimal value = new BigDecimal(discount.getNumValue().trim());
            for (GoodsCarBean bean : group) {
                BigDecimal price = orgPrice(bean);
                BigDecimal discounted;
                if (discount.getDiscountMethod() == 1) {
                    discounted = price.multiply(value).divide(BigDecimal.valueOf(100));
                } else {
                    BigDecimal left = total.subtract(value).max(BigDecimal.ZERO);
                    discounted = price.multiply(left).divide(total, 4, RoundingMode.HALF_UP);
                }
                bean.getCoil_info().setSalePrice(discounted.setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
        }
        return result;
    }

    private static BigDecimal orgPrice(GoodsCarBean bean) {
        Coil_info coil = bean.getCoil_info();
        String price = coil == null ? null : coil.getOrgPrice();
        if (TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(price.trim());
    }
}

package com.tallanor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.utils.CoilInfoUtils;
import com.tallanor.tools.utils.TiemCalculationUtils;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The time windows of the timers and the price rules of the slots and the cart. */
public class TimeAndMoneyTest {

    private static String hhmm(Calendar calendar, int addMinutes) {
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MINUTE, addMinutes);
        return String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void timeWindowsAndDayCounts() {
        Calendar now = Calendar.getInstance();
        assertTrue(TiemCalculationUtils.withinTime(hhmm(now, -5), hhmm(now, 5)));
        assertTrue("both ends count", TiemCalculationUtils.withinTime(hhmm(now, 0), hhmm(now, 0)));
        // A window whose end comes before its start runs over midnight, so [now+5, now-5] holds
        // every minute but the ten around now.
        assertFalse(TiemCalculationUtils.withinTime(hhmm(now, 5), hhmm(now, -5)));
        assertTrue(TiemCalculationUtils.everySameTime(hhmm(now, 0)) || TiemCalculationUtils.everySameTime(hhmm(now, 1)));

        // 2024 is a leap year: 31 days of January and 29 of February.
        assertEquals(60, TiemCalculationUtils.dateDiff("20240101", "20240301", "yyyyMMdd"));
        assertEquals(-1, TiemCalculationUtils.dateDiff("2024-03-01", "2024-02-29", "yyyy-MM-dd"));
        assertTrue(TiemCalculationUtils.isExpire(System.currentTimeMillis() - 1000));
        assertFalse(TiemCalculationUtils.isExpire(System.currentTimeMillis() + 60_000));
    }

    @Test
    public void aSlotChargesItsSalePriceUnlessItIsTheNoSalePriceMark() {
        Coil_info coil = new Coil_info();
        coil.setPar_price("5.00");
        coil.setSalePrice(Coil_info.NO_SALE_PRICE);
        assertEquals("5.00", coil.getFinalPrice());
        coil.setSalePrice("3.50");
        assertEquals("3.50", coil.getFinalPrice());
        assertEquals("5.00", coil.getOrgPrice());
    }

    private static GoodsCarBean line(int slot, String price, int count, int method, double threshold, String value) {
        Coil_info coil = new Coil_info();
        coil.setCoil_id(slot);
        coil.setPar_price(price);
        coil.setOtherParam2("{\"key\":\"1_1\",\"discountMethod\":" + method + ",\"num\":" + threshold
                + ",\"numValue\":\"" + value + "\"}");
        GoodsCarBean bean = new GoodsCarBean();
        bean.setCoil_info(coil);
        bean.setNum(count);
        bean.setSno(slot);
        return bean;
    }

    private static List<String> salePrices(List<GoodsCarBean> cart) {
        List<String> prices = new ArrayList<>();
        for (GoodsCarBean bean : CoilInfoUtils.getInstance().getCarBeanListAfterDiscount(cart)) {
            prices.add(bean.getCoil_info().getSalePrice());
        }
        return prices;
    }

    /** Cart: 2 x 5.00 and 1 x 3.00 in one discount group, 13.00 at the original prices. */
    @Test
    public void aCartGroupGetsItsDiscountOnceItReachesTheThreshold() {
        List<GoodsCarBean> rate = Arrays.asList(line(1, "5.00", 2, 1, 10, "85"), line(2, "3.00", 1, 1, 10, "85"));
        assertEquals(0, new BigDecimal("13.00").compareTo(CoilInfoUtils.getInstance().getCarBeanListWithoutDiscount(rate)));
        assertEquals(Arrays.asList("4.25", "2.55"), salePrices(rate));
        assertEquals("the cart itself keeps its prices", null, rate.get(0).getCoil_info().getSalePrice());

        // 2.60 off the group's 13.00 leaves 10.40, 80 % of each price.
        List<GoodsCarBean> amount = Arrays.asList(line(1, "5.00", 2, 2, 10, "2.60"), line(2, "3.00", 1, 2, 10, "2.60"));
        assertEquals(Arrays.asList("4.00", "2.40"), salePrices(amount));

        List<GoodsCarBean> below = Arrays.asList(line(1, "5.00", 2, 1, 15, "85"), line(2, "3.00", 1, 1, 15, "85"));
        assertEquals(Arrays.asList(null, null), salePrices(below));
    }
}

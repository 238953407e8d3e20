/*
 * Collects the sale detail records of the current order in one shared instance and reduces them to
 * cash totals. Callers add details with addSalesDetail, may set an order number and refund flag,
 * and then call getCashTransactionStats. That method copies the list through getFilteredSalesData
 * and folds each entry into a CashTransactionStats according to its type code. clearSalesData
 * resets the list, the refund flag and the order number together, which is what starts a new
 * order.
 */
package com.tallanor.cpt_board.sale;

import com.tallanor.cpt_board.print.PrintController;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 销售数据管理器 用于管理当前订单的销售数据
 */
public class SalesDataManager {
    private static final String TAG = "SalesDataManager";
    /**
     * Created lazily by getInstance; the synchronized getter makes concurrent first calls share
     * one instance.
     */
    private static SalesDataManager s_instance;

    /**
     * Details stay in the order they were added. The list never holds null because addSalesDetail
     * drops it, but duplicates are kept and each copy is counted again in the totals.
     */
    private List<SalesDetailsInfos> m_salesDetailsInfos = new ArrayList<>();
    private PrintController m_printController = null;
    private boolean hasRefund = false; // 是否退款
    private String m_currentOrderNo = null; // 当前订单号

    private SalesDataManager() {
        m_printController = PrintController.instance();
    }

    public static synchronized SalesDataManager getInstance() {
        if (s_instance == null) {
            s_instance = new SalesDataManager();
        }
        return s_instance;
    }

    public void setHasRefund(boolean hasRefund) {
        this.hasRefund = hasRefund;
    }

    /**
     * 设置当前订单号
     *
     * @param orderNo 订单号
     */
    public void setCurrentOrderNo(String orderNo) {
        m_currentOrderNo = orderNo;
    }

    /**
     * 获取当前订单号
     *
     * @return 当前订单号
     */
    public String getCurrentOrderNo() {
        return m_currentOrderNo;
    }

    /**
     * 清空当前订单号
     */
    public void clearCurrentOrderNo() {
        m_currentOrderNo = null;
    }

    /**
     * 添加销售明细
     *
     * @param detail 销售明细
     */
    public void addSalesDetail(SalesDetailsInfos detail) {
        // A null detail is ignored without error, so callers need not check before adding.
        if (detail == null) {
            return;
        }
        m_salesDetailsInfos.add(detail);
    }

    /**
     * 清空销售数据
     */
    public void clearSalesData() {
        // All three pieces of per-order state are reset here; clearing only the list would leave
        // an old order number or refund flag attached to the next order.
        m_salesDetailsInfos.clear();
        hasRefund = false;
        clearCurrentOrderNo();
    }

    /**
     * 获取销售数据的副本
     * 
     * @return 销售明细列表
     */
    private List<SalesDetailsInfos> getFilteredSalesData() {
        // 设置了当前订单号时，逐条复制全部明细
        if (m_currentOrderNo != null && !m_currentOrderNo.isEmpty()) {
            // Both branches return a new list holding every stored detail in insertion order, so
            // the loop in getCashTransactionStats walks a copy rather than the live list.
            List<SalesDetailsInfos> filteredList = new ArrayList<>();
            for (SalesDetailsInfos infos : m_salesDetailsInfos) {
                filteredList.add(infos);
            }
            
            return filteredList;
        }

        // 否则返回所有数据
        return new ArrayList<>(m_salesDetailsInfos);
    }


    /**
     * 获取当前订单的现金交易统计数据
     *
     * @return 现金统计数据
     */
    public CashTransactionStats getCashTransactionStats() {
        // Every field of the new stats starts at zero, so the sums below can call add without null
        // checks, and an empty list yields all-zero stats.
        CashTransactionStats stats = new CashTransactionStats();

        List<SalesDetailsInfos> filteredData = getFilteredSalesData();

        for (SalesDetailsInfos infos : filteredData) {
            // An exception while reading or converting one entry is swallowed, so only that entry
            // is skipped and the rest are still counted; type codes outside 1 to 7 are ignored as
            // well.
            try {
                BigDecimal price = new BigDecimal(infos.getPrice());
                switch (infos.getType()) {
                    // Types 1, 4 and 5 keep only the last positive price seen, overwriting earlier
                    // ones, while types 2, 3, 6 and 7 add up every price, zero or negative ones
                    // included.
                    case 1: // 金额大于0才存储
                        if (price.compareTo(BigDecimal.ZERO) > 0) {
                            stats.previousBalance = price;
                        }
                        break;
                    case 2:
                        stats.coinIncome = stats.coinIncome.add(price);
                        break;
                    case 3:
                        stats.paperIncome = stats.paperIncome.add(price);
                        break;
                    case 4:
                        if (price.compareTo(BigDecimal.ZERO) > 0) {
                            stats.expectedRefund = price;
                        }
                        break;
                    case 5:
                        if (price.compareTo(BigDecimal.ZERO) > 0) {
                            stats.actualRefund = price;
                        }
                        break;
                    case 6:
                        stats.otherIncome = stats.otherIncome.add(price);
                        break;
                    case 7: // 断电恢复时现金机余额
                        stats.restartRetainedAmount = stats.restartRetainedAmount.add(price);
                        break;
                }
            } catch (Exception e) {
                // 忽略解析错误
            }
        }

        // 计算实际收入：硬币 + 纸币 + 断电恢复余额
        stats.actualIncome = stats.coinIncome.add(stats.paperIncome).add(stats.restartRetainedAmount);
        // Example: coin 5, paper 10 and a type 7 entry of 2.5 give actualIncome 17.5, with
        // otherIncome left out; an expected refund of 3 and an actual refund of 2 give balance 1,
        // and a larger actual refund makes the balance negative.
        stats.balance = stats.expectedRefund.subtract(stats.actualRefund);

        return stats;
    }

    /**
     * 现金交易统计数据类
     */
    public static class CashTransactionStats {
        /**
         * The fields are public and mutable; previousBalance and otherIncome do not feed into any
         * derived total.
         */
        public java.math.BigDecimal previousBalance = java.math.BigDecimal.ZERO; // 上次余额
        public java.math.BigDecimal coinIncome = java.math.BigDecimal.ZERO; // 硬币收入
        public java.math.BigDecimal paperIncome = java.math.BigDecimal.ZERO; // 纸币收入
        public java.math.BigDecimal expectedRefund = java.math.BigDecimal.ZERO; // 预计找零金额
        public java.math.BigDecimal actualRefund = java.math.BigDecimal.ZERO;   // 实际找零金额
        public java.math.BigDecimal otherIncome = java.math.BigDecimal.ZERO; // 其他收入
        /**
         * Sum of all type 7 entries, counted into actualIncome along with coin and paper income.
         */
        public java.math.BigDecimal restartRetainedAmount = java.math.BigDecimal.ZERO;
        public java.math.BigDecimal actualIncome = java.math.BigDecimal.ZERO; // 实际收入
        public java.math.BigDecimal balance = java.math.BigDecimal.ZERO; // 结余（预计找零 - 实际找零）

        @Override
        public String toString() {
            return "CashTransactionStats{" +
                    "previousBalance=" + previousBalance +
                    ", coinIncome=" + coinIncome +
                    ", paperIncome=" + paperIncome +
                    ", expectedRefund=" + expectedRefund +
                    ", actualRefund=" + actualRefund +
                    ", otherIncome=" + otherIncome +
                    ", restartRetainedAmount=" + restartRetainedAmount +
                    ", actualIncome=" + actualIncome +
                    ", balance=" + balance +
                    '}';
        }
    }
}

package com.tallanor.cpt_board.board.mdb;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdbProtocol {
    private WriteThread m_WriteThread = null;
    private volatile MsgToSend m_currentSendMsg = new MsgToSend();

    private volatile boolean m_bPayOuting = false;
    private volatile boolean m_bPayOutingPaper = false; //是否正在找纸币

    private volatile int m_iDecPaperMoneyCount = 1; //纸币小数点位数
    private volatile int m_iDecCoinCount = 1; //硬币小数点位数

    private volatile BigDecimal m_dBalancePaper = new BigDecimal("0"); //待出纸币总找金额
    private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0"); //待出硬币总找金额

    private volatile boolean m_bPaperChanged = false;
    private volatile boolean m_bCoinChanged = false;

    private volatile int m_iPaperChangeType = 0; //纸币找币机制
    private volatile long m_lDoCurrentTime = -1; //找币开始时间

    private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;
    private volatile long m_payOutLastTime = -1; //找币最后时间

    private CopyOnWriteArrayList<MdbInfoBean> m_infoListPaper = new CopyOnWriteArrayList<>(); //纸币存储
    private CopyOnWriteArrayList<MdbInfoBean> m_infoListCoin = new CopyOnWriteArrayList<>(); //硬币存储
    /**
     * Denominations to dispense, one entry per note; filled only under change mechanism 2.
     */
    private CopyOnWriteArrayList<Integer> m_infoListPaperChange = new CopyOnWriteArrayList<>(); //需要找出的面额

    /**
     * 获取重发的消息
     * 重发不处理
     */
    public void sendReDatas(int cmdType, byte[] datas) {
        if (m_WriteThread == null) {
            return;
        }
        String dataStr = TcnUtility.bytesToHexString(datas);
        if (dataStr == null) {
            return;
        }

        // Retries are counted only while the same command type is still the current message. Once
        // the count exceeds 3, the payout flag is cleared and nothing more is sent.
        if (m_currentSendMsg.getCmdType() == cmdType) {
            TcnLog.getInstance().LoggerError("ComponentBoard", "MdbProtocol", "sendReDatas", "sendReDatas() cmdType: " + cmdType + " datas: " + datas + " getCurrentCount: " + m_currentSendMsg.getCurrentCount());

            if (m_currentSendMsg.getCurrentCount() > 3) {
                m_bPayOuting = false; //发送消息失败，结束找币
                return;
            }
            m_currentSendMsg.setCurrentCount(m_currentSendMsg.getCurrentCount() + 1);
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendReDatas", "sendReDatas() cmdType: " + cmdType);
        // 正在忙线， 重发
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(cmdType, -1, 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
        } else { // 有错误，直接重发
            // Replaces the current message before writing, so the next retry of this command type
            // is compared against it.
            m_currentSendMsg = getCurrentMessage(cmdType, m_currentSendMsg.getSlotNo(), 30, 30 * 1000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
            // A resent payout frame restarts both the start and last payout times.
            if (isPayOut(datas)) {
                m_bPayOuting = true;

                m_lDoCurrentTime = System.currentTimeMillis(); //找币开始时间
                m_payOutLastTime = System.currentTimeMillis(); //保存最后一次找币时间
            }

            writeData(cmdType, datas);
        }
    }

    /**
     * 获取重发的消息
     * 重发不处理
     */
    public void sendReCardShipDatas(int cmdType, byte[] datas) {
        if (m_WriteThread == null) {
            return;
        }

        // Unlike sendReDatas, this path keeps no retry count and never clears the payout flag.
        if (m_WriteThread.isBusy()) {
            sendBusyMessage(cmdType, m_currentSendMsg.getSlotNo(), 20, 2000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);
        } else {
            m_currentSendMsg = getCurrentMessage(cmdType, m_currentSendMsg.getSlotNo(), 30, 30 * 1000, m_currentSendMsg.getValue(), m_currentSendMsg.getTradeNo(), datas);

            writeData(cmdType, datas);
        }
    }

    /**
     * 上报出货结果
     * 延时发送
     */
    public void sendReCardShipDatasLoop(int slotNo) {
        if (m_WriteThread == null) {
            return;
        }
        if (m_MdbCardShipInfoList == null) {
            return;
        }
        if (m_MdbCardShipInfoList.size() < 1) {
            return;
        }

        long sendTime = 1200;
        // The delay depends only on the last digit of slotNo, from 600 to 1600 ms. A negative
        // slotNo gives a negative remainder, matches no case and keeps 1200.
        switch (slotNo % 10) {
            case 0:
                sendTime = 600;
                break;
            case 1:
                sendTime = 700;
                break;
            case 2:
                sendTime = 800;
                break;
            case 3:
                sendTime = 900;
                break;
            case 4:
                sendTime = 1000;
                break;
            case 5:
                sendTime = 1150;
                break;
            case 6:
                sendTime = 1200;
                break;
            case 7:
                sendTime = 1280;
                break;
            case 8:
                sendTime = 1360;
                break;
            case 9:
                sendTime = 1600;
                break;
        }
        sendDataDelay(false, 60, slotNo, -1, sendTime, null);

        if (m_WriteThread.isBusy()) {
            // 正在忙线 什么也不干
        } else {
            // Reports only the head of the list and does not remove it here. When the writer is
            // busy, nothing is reported in this call.
            MdbTradeInfo mdbCardShipInfo = m_MdbCardShipInfoList.get(0);
            if (mdbCardShipInfo.isShipSuccess()) {
                payCardSuccess(mdbCardShipInfo.getSlotNo());
            } else {
                payCardFail(mdbCardShipInfo.getSlotNo());
            }
        }
    }

    /**
     * 检测是否在找零币
     */
    private boolean isPayOut(byte[] data) {
        if (data == null) {
            return false;
        }
        // Needs the two-byte payout prefix (0x53 or 0x54, then 0x02) plus at least one more byte.
        // Shorter data is never treated as payout.
        if (data.length < 3) {
            return false;
        }

        // 检查找币格式是否合法
        // 53 02 xx 是否是找币数据
        if (
                (data[0] == 0x53 && data[1] == 0x02)
                        ||
                        (data[0] == 0x54 && data[1] == 0x02)
        ) {
            return true;
        }

        return false;
    }

    /**
     * 发送数据
     */
    private void sendDatas(MsgToSend msgSend) {
        // Payout frames are dropped, neither stored as current nor written, while notes are being
        // paid out or either changed flag is set. All other frames always go through.
        if (isPayOut(msgSend.getDataBytes())) {
            if (m_bPayOutingPaper || m_bPaperChanged) {   // 正在出纸币
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendDatas", "return isPayOut m_bPayOutingPaper: " + m_bPayOutingPaper + " m_bPaperChanged: " + m_bPaperChanged);
                return;
            } else if (m_bCoinChanged) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "sendDatas", "return isPayOut m_bCoinChanged: " + m_bCoinChanged);
                return;
            }
        }

        // Stored before writing so that sendReDatas can match a retry to this command type.
        m_currentSendMsg = msgSend;

        writeData(msgSend.getCmdType(), msgSend.getDataBytes());
    }

    //获取纸币总找金额
    private BigDecimal getPayOutPaperMoney() {
        return m_dBalancePaper;
    }

    //获取硬币总找金额
    private BigDecimal getPayOutCoinMoney() {
        return m_dBalanceCoin;
    }

    /**
     * 找零(返回所需要的零币)
     * amount 需要找的金额
     * denomination 面额
     * sc 每种面额的数量
     */
    private int[] change(int amount, int[] denomination, int[] sc) {
        // Greedy split from the last entry down: each entry takes as many whole units of the
        // remainder as it can, capped by its stock sc[i]. Example: amount 35, denomination
        // {5,10,20}, sc {3,1,1} gives 1×20 (left 15), 1×10 (left 5), 1×5 (left 0), so {1,1,1}. The
        // leftover x is not returned, so callers must re-add the result and compare it with the
        // amount. A zero denomination throws ArithmeticException.
        int[] a = new int[denomination.length];

        int x = amount;
        for (int i = denomination.length - 1; i >= 0; i--) {
            if (x / denomination[i] > sc[i]) {
                a[i] = 0 + sc[i];
            } else {
                a[i] = 0 + x / denomination[i];
            }
            x = x - denomination[i] * a[i];
        }

        return a;
    }

    //是否有零钱
    private boolean isHasPaperMoney(BigDecimal money) {
        // With no stored notes the answer is false, even for a zero amount.
        if (m_infoListPaper.size() < 1) {
            return false;
        }
        // Converts money into integer units of the smallest step: one decimal place multiplies by
        // 10, two by 100, any other setting by 1. With one place, 1.5 becomes 15.
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(a[i])));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isHasPaperMoney", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + totalMoney + " has count: " + sc[i]);
        }

        // 如果需要找的零钱不等于总金额，那就是没有零钱找
        if (totalMoney.compareTo(money.multiply(new BigDecimal(decDivide))) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置找出的纸币数据
     */
    private void setPaperChangeListData(BigDecimal money) {
        // Only change mechanism 2 fills the list. Other mechanisms return before clear(), leaving
        // the previous contents in place.
        if (m_iPaperChangeType != 2) {
            return;
        }

        m_infoListPaperChange.clear();

        // Runs after clear(), so an empty note stock leaves the list empty.
        if (m_infoListPaper.size() < 1) {
            return;
        }
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));

                // One entry is added per note, lower-indexed denominations first. {1,1,1} over
                // {5,10,20} gives [5,10,20]. The list holds only what change() could cover, which
                // may be less than money.
                for (int j = 0; j < a[i]; j++) {
                    m_infoListPaperChange.add(denomination[i]);
                }

                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "setPaperChangeListData", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + totalMoney + " has count: " + sc[i] + " changMoney: " + money);
            }
        }

        for (Integer data : m_infoListPaperChange) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "data" + data);
        }
    }

    /**
     * 获取最佳的找零钱
     * index 0 能够找出的金额
     * index 1 找不出的金额
     * 获取需要找多少钱的纸币
     */
    private BigDecimal[] getPaperMoneyPayout(BigDecimal money) {
        BigDecimal[] ayyPaperMoneyPayout = new BigDecimal[2];
        ayyPaperMoneyPayout[0] = new BigDecimal(String.valueOf(0)); // 实际找出的
        ayyPaperMoneyPayout[1] = new BigDecimal(String.valueOf(0)); // 找不出的

        // With no stored notes both entries stay zero; nothing is reported as unpaid.
        if (m_infoListPaper.size() < 1) {
            return ayyPaperMoneyPayout;
        }
        int decDivide = 1;
        if (1 == m_iDecPaperMoneyCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecPaperMoneyCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有纸币的金额 以及纸币的数量
        int mLength = m_infoListPaper.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean mdbInfoBean = m_infoListPaper.get(i);
            denomination[i] = mdbInfoBean.getSingleValue();
            sc[i] = mdbInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        BigDecimal m = money.multiply(new BigDecimal(decDivide));
        int[] a = change(m.intValue(), denomination, sc);
        // 计算能够找多少钱
        BigDecimal changMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                changMoney = changMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "需要面额为" + denomination[i] + "的纸币" + a[i] + "张 totalMoney: " + changMoney + " has count: " + sc[i]);
        }

        // 实际找出的钱
        ayyPaperMoneyPayout[0] = changMoney.divide(new BigDecimal(decDivide)); // 实际找出的
        // 剩余找不出的钱
        ayyPaperMoneyPayout[1] = m.subtract(changMoney).divide(new BigDecimal(decDivide)); // 找不出的

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getPaperMoneyPayout", "ayyPaperMoneyPayout[0]: " + ayyPaperMoneyPayout[0] + " ayyPaperMoneyPayout[1]: " + ayyPaperMoneyPayout[1]);

        return ayyPaperMoneyPayout;
    }

    //是否有零钱
    private boolean isHasCoinMoney(BigDecimal money) {
        if (m_infoListCoin.size() < 1) {
            return false;
        }
        // Uses the coin decimal setting, which is separate from the paper one.
        int decDivide = 1;
        if (1 == m_iDecCoinCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecCoinCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListCoin.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean coinInfoBean = m_infoListCoin.get(i);
            denomination[i] = coinInfoBean.getSingleValue();
            sc[i] = coinInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        int[] a = change(money.multiply(new BigDecimal(decDivide)).intValue(), denomination, sc);
        // 计算需要找的零钱
        BigDecimal totalMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                totalMoney = totalMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(a[i])));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "isHasCoinMoney", "需要面额为" + denomination[i] + "的硬币" + a[i] + "枚 totalMoney: " + totalMoney + " has count: " + sc[i]);
        }

        // 如果需要找的零钱不等于总金额，那就是没有零钱找
        if (totalMoney.compareTo(money.multiply(new BigDecimal(decDivide))) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取最佳的找零钱
     * index 0 能够找出的金额
     * index 1 找不出的金额
     */
    private BigDecimal[] getCoinMoneyPayout(BigDecimal money) {
        BigDecimal[] ayyCoinMoneyPayout = new BigDecimal[2];
        ayyCoinMoneyPayout[0] = new BigDecimal(String.valueOf(0)); // 实际找出的
        ayyCoinMoneyPayout[1] = new BigDecimal(String.valueOf(0)); // 找不出的

        // With no stored coins both entries stay zero, the same as the paper variant.
        if (m_infoListCoin.size() < 1) {
            return ayyCoinMoneyPayout;
        }
        int decDivide = 1;
        if (1 == m_iDecCoinCount) { //小数点一位
            decDivide = 10;
        } else if (2 == m_iDecCoinCount) { //小数点两位
            decDivide = 100;
        }

        // 计算所有零币的金额 以及零币的数量
        int mLength = m_infoListCoin.size();
        int[] denomination = new int[mLength]; //存储面额
        int[] sc = new int[mLength]; //存储对应面额的张数
        for (int i = 0; i < mLength; i++) {
            MdbInfoBean coinInfoBean = m_infoListCoin.get(i);
            denomination[i] = coinInfoBean.getSingleValue();
            sc[i] = coinInfoBean.getCount();
        }

        //money * decDivide = 需要找出的总金额（整型）
        BigDecimal mDecimal = money.multiply(new BigDecimal(decDivide));
        int[] a = change(mDecimal.intValue(), denomination, sc);
        // 计算能够找多少钱
        BigDecimal changMoney = new BigDecimal("0");
        for (int i = 0; i < a.length; i++) {
            if (a[i] > 0) {
                changMoney = changMoney.add(new BigDecimal(String.valueOf(denomination[i])).multiply(new BigDecimal(String.valueOf(a[i]))));
            }
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getCoinMoneyPayout", "需要面额为" + denomination[i] + "的硬币" + a[i] + "枚 totalMoney: " + changMoney + " has count: " + sc[i]);
        }
        // 实际找出的钱
        ayyCoinMoneyPayout[0] = changMoney.divide(new BigDecimal(decDivide)); // 实际找出的
        // 剩余找不出的钱
        ayyCoinMoneyPayout[1] = mDecimal.subtract(changMoney).divide(new BigDecimal(decDivide)); // 找不出的

        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "getCoinMoneyPayout", "ayyPaperMoneyPayout[0]: " + ayyCoinMoneyPayout[0] + " ayyPaperMoneyPayout[1]: " + ayyCoinMoneyPayout[1]);

        return ayyCoinMoneyPayout;
    }
}

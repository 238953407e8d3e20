package com.tallanor.cpt_board.board.mdb;
import android.text.TextUtils;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.logger.TcnLog;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdbProtocol {

    private volatile int m_iDecPaperMoneyCount = 1;
    private volatile int m_iDecCoinCount = 1;
    private volatile long m_lastTime = 0L;
    private volatile BigDecimal m_dPayBalance = new BigDecimal("0");
    private volatile BigDecimal m_dBalanceCoin = new BigDecimal("0");
    private volatile BigDecimal m_dBalancePaper = new BigDecimal("0");
    private volatile BigDecimal m_dCoinPreStorage = new BigDecimal("0");
    private volatile BigDecimal m_dPaperPreStorage = new BigDecimal("0");
    private volatile boolean m_bPaperAllEnable = false;
    private volatile boolean m_bCoinAllEnable = false;
    private volatile boolean m_bPayOutingPaper = false;
    private volatile boolean m_bPayOuting = false;

    private volatile int m_iPaperChangeType = 0;

    private volatile boolean m_bPaperDeviceExist = false;
    private volatile boolean m_bCoinDeviceExist = false;
    private volatile boolean m_bCardDeviceExist = false;
    private volatile boolean m_bReceviedMsg = false;

    // -1: all, 0: paper, 1: coin
    private volatile int m_iPayMedthod = -1;
    // 0: paper change, 1: coin change, 2: paper and coin change
    private volatile int m_iPayOutType = -1;
    private volatile int m_iPayOutCount = -1;
    private volatile long m_lDoCurrentTime = -1L;
    private volatile long m_payOutLastTime = -1L;
    private volatile String m_strRemainCoinPayout = null;

    private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCashTradeInfoList = null;
    private CopyOnWriteArrayList<MdbTradeInfo> m_MdbCardShipInfoList = null;
    private CopyOnWriteArrayList<Integer> m_infoListPaperChange = new CopyOnWriteArrayList<>();

    public void payOutCash(final BigDecimal m_dPayOutMoney) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() money: " + m_dPayOutMoney);

        if (m_dPayOutMoney.compareTo(new BigDecimal("0")) <= 0) {
            return;
        }

        if (this.isCanNotPayOut()) {
            if (m_dPayBalance.compareTo(m_dPayOutMoney) < 0) {
                sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
            } else {
                if (m_bPayOuting) {
                    sendData(true, 57, -1, -1, null);
                } else {
                    sendData(true, 56, -1, -1, null);
                }
            }
            return;
        }

        if (m_bPayOuting) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() m_bPayOuting: "
                    + m_bPayOuting + " money: " + m_dPayOutMoney);
            return;
        }

        if (m_bPayOutingPaper) {
            sendData(true, 61, -1, -1, null);
            return;
        }

        if (Math.abs(System.currentTimeMillis() - m_lastTime) > 20000L) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() m_lastTime: "
                    + m_lastTime);
        }
        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() money: " + m_dPayOutMoney
                + " m_iPayMedthod: " + m_iPayMedthod
                + " m_dBalancePaper: " + m_dBalancePaper
                + " m_dBalanceCoin: " + m_dBalanceCoin
                + " m_dPayBalance: " + m_dPayBalance
                + " m_dCoinPreStorage: " + m_dCoinPreStorage
                + " m_dPaperPreStorage: " + m_dPaperPreStorage);

        if (m_dPayOutMoney.compareTo(new BigDecimal("0")) <= 0) {
            return;
        }

        if (m_dPayBalance.compareTo(m_dPayOutMoney) < 0) {
            sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
            return;
        }

        if (m_iPaperChangeType >= 1 && m_iPaperChangeType < 3
                || isHasCoinMoney(m_dPayOutMoney)) {
            m_iPayOutCount = 0;
            final BigDecimal fOutCoinMoney = getPayOutCoinMoney();
            final BigDecimal fOutPaperMoney = getPayOutPaperMoney();
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "payOutCash() fOutCoinMoney: "
                    + fOutCoinMoney + " fOutPaperMoney: " + fOutPaperMoney
                    + " m_iDecCoinCount: " + m_iDecCoinCount
                    + " m_iDecPaperMoneyCount: " + m_iDecPaperMoneyCount);

            m_lDoCurrentTime = System.currentTimeMillis();
            m_payOutLastTime = System.currentTimeMillis();
            m_bReceviedMsg = false;

            if (m_iPaperChangeType < 1) {
                if (isHasCoinMoney(m_dPayOutMoney)) {
                    payOutCoin(m_dPayOutMoney);
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_COIN else");
                    sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                }
            } else {
                m_strRemainCoinPayout = null;
                m_iPayOutType = -1;

                if (m_iPayMedthod == 0) {
                    final BigDecimal[] PaperMoneyPayout = getPaperMoneyPayout(m_dPayOutMoney);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_PAPER PaperMoneyPayout[0]: "
                            + PaperMoneyPayout[0] + " PaperMoneyPayout[1]: " + PaperMoneyPayout[1]);
                    if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0 && PaperMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasCoinMoney(PaperMoneyPayout[1])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = PaperMoneyPayout[1].toString();
                            setPaperChangeListData(PaperMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "1 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[0]);
                            }
                        } else if (isHasPaperMoney(PaperMoneyPayout[1]) && isHasCoinMoney(PaperMoneyPayout[0])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = PaperMoneyPayout[0].toString();
                            setPaperChangeListData(PaperMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "2 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[1]);
                            }
                        } else {
                            if (isHasCoinMoney(m_dPayOutMoney)) {
                                m_iPayOutType = 1;
                                payOutCoin(m_dPayOutMoney);
                            } else {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "4 CMD_SHORT_CHANGE_PAPER");
                                sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                            }
                        }
                    } else if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                        m_iPayOutType = 0;
                        setPaperChangeListData(PaperMoneyPayout[0]);
                        if (m_infoListPaperChange.size() > 0) {
                            BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                            payOutPaperMoney(firstPayoutPaperMoney);
                        } else {
                            payOutPaperMoney(PaperMoneyPayout[0]);
                        }
                    } else if (PaperMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasCoinMoney(PaperMoneyPayout[1])) {
                            m_iPayOutType = 1;
                            payOutCoin(m_dPayOutMoney);
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "5 CMD_SHORT_CHANGE_PAPER");
                            sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                        }
                    } else {
                        final BigDecimal[] CoinMoneyPayout = getCoinMoneyPayout(m_dPayOutMoney);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "6 CMD_SHORT_CHANGE_PAPER else CoinMoneyPayout[0]: "
                                + CoinMoneyPayout[0] + " CoinMoneyPayout[1]: " + CoinMoneyPayout[1]);
                        if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                            m_iPayOutType = 1;
                            payOutCoin(CoinMoneyPayout[0]);
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "6 CMD_SHORT_CHANGE_PAPER else");
                            sendData(true, 40, -1, -1, String.valueOf(m_dBalancePaper));
                        }
                    }
                } else if (1 == m_iPayMedthod) {
                    final BigDecimal[] CoinMoneyPayout = getCoinMoneyPayout(m_dPayOutMoney);
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "PAY_MEDTHOD_COIN CoinMoneyPayout[0]: "
                            + CoinMoneyPayout[0] + " CoinMoneyPayout[1]: " + CoinMoneyPayout[1]);
                    if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0 && CoinMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasPaperMoney(CoinMoneyPayout[1])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = CoinMoneyPayout[0].toString();
                            setPaperChangeListData(CoinMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "3 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[1]);
                            }
                        } else if (isHasCoinMoney(CoinMoneyPayout[1]) && isHasPaperMoney(CoinMoneyPayout[0])) {
                            m_iPayOutType = 2;
                            m_strRemainCoinPayout = CoinMoneyPayout[1].toString();
                            setPaperChangeListData(CoinMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "4 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[0]);
                            }
                        } else {
                            if (isHasPaperMoney(m_dPayOutMoney)) {
                                m_iPayOutType = 0;
                                payOutPaperMoney(m_dPayOutMoney);
                            } else {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "8 CMD_SHORT_CHANGE_COIN");
                                sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                            }
                        }
                    } else if (CoinMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                        m_iPayOutType = 1;
                        payOutCoin(CoinMoneyPayout[0]);
                    } else if (CoinMoneyPayout[1].compareTo(new BigDecimal("0")) > 0) {
                        if (isHasPaperMoney(CoinMoneyPayout[1])) {
                            m_iPayOutType = 0;
                            setPaperChangeListData(CoinMoneyPayout[1]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "5 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(CoinMoneyPayout[1]);
                            }
                        } else {
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "9 CMD_SHORT_CHANGE_COIN");
                            sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                        }
                    } else {
                        BigDecimal[] PaperMoneyPayout = getPaperMoneyPayout(m_dPayOutMoney);
                        TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "10 CMD_SHORT_CHANGE_COIN else PaperMoneyPayout[0]: "
                                + PaperMoneyPayout[0] + " PaperMoneyPayout[1]: " + PaperMoneyPayout[1]);
                        if (PaperMoneyPayout[0].compareTo(new BigDecimal("0")) > 0) {
                            m_iPayOutType = 0;
                            setPaperChangeListData(PaperMoneyPayout[0]);
                            if (m_infoListPaperChange.size() > 0) {
                                BigDecimal firstPayoutPaperMoney = new BigDecimal(String.valueOf(m_infoListPaperChange.get(0)));
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "11 firstPayoutPaperMoney: " + firstPayoutPaperMoney);
                                payOutPaperMoney(firstPayoutPaperMoney);
                            } else {
                                payOutPaperMoney(PaperMoneyPayout[0]);
                            }
                        } else {
                            sendData(true, 41, -1, -1, String.valueOf(m_dBalanceCoin));
                            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "12 CMD_SHORT_CHANGE_COIN else");
                        }
                    }
                } else {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "else m_iPayMedthod: "
                            + m_iPayMedthod + " money: " + m_dPayOutMoney);
                    payOutPaperMoney(m_dPayOutMoney);
                }
            }
        } else {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "payOutCash", "isHasCoinMoneyPreAndSubMoney false money: " + m_dPayOutMoney);
            sendData(true, 42, -1, -1, String.valueOf(m_dPayBalance));
        }
    }

    public void setm_iPayMedthod(int mode) {
        m_iPayMedthod = mode;
    }

    public void payOutCashBalance(final BigDecimal money) {
        payOutCash(money);
    }

    public void payOutCashBalance() {
        if (!VendProtoControl.getInstance().isShiping()) {
            payOutCash(m_dPayBalance);
        }
    }

    public void enableKwyboard() {
        byte[] bycmd = {};
        writeData(35, bycmd);
    }

    public void disableKwyboard() {
        byte[] bycmd = {};
        writeData(35, bycmd);
    }

    private boolean isCmdStartData(final String data) {
        if (data == null || data.length() < 2) {
            return false;
        }
        return data.startsWith("41") || data.startsWith("42") || data.startsWith("43")
                || data.startsWith("44") || data.startsWith("45") || data.startsWith("46") || data.startsWith("47")
                || data.startsWith("48") || data.startsWith("49") || data.startsWith("") || data.startsWith("")
                || data.startsWith("") || data.startsWith("") || data.startsWith("") || data.startsWith("")
                || data.startsWith("50") || data.startsWith("52") || data.startsWith("53") || data.startsWith("54")
                || data.startsWith("55") || data.startsWith("56") || data.startsWith("57") || data.startsWith("59")
                || data.startsWith("");
    }

    private String getCheckData(final String data) {
        if (data == null || data.length() < 8) {
            return "";
        }
        return getCheckSum(data.substring(0, 2), data.substring(2, 4), data.substring(4, (data.length() - 2)));
    }

    private boolean isValidCmd(final String data) {
        if (data == null || data.length() < 8) {
            return false;
        }
        int nLen = data.length();

        if (data.substring(nLen-2, nLen).equalsIgnoreCase(getCheckData(data))) {
            return true;
        } else {
            return false;
        }
    }

    public String getChangeAmount(String payLoadString) {
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[0];
    }
    public String getChangeAgoAmount(String payLoadString) {
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[1];
    }

    public String getChangeAfterAmount(String payLoadString) {
        if (payLoadString == null || !payLoadString.contains("|")) {
            return null;
        }
        String[] strs = payLoadString.split("\\|");
        if (strs.length != 3) {
            return null;
        }
        return strs[2];
    }

    private int getStatus(final String status) {
        int iStatus = -1;
        if ("00".equals(status)) {
            iStatus = 0;
        } else if ("10".equals(status)) {
            iStatus = 10;
            m_bPaperAllEnable = false;
            m_bPaperDeviceExist = false;
        } else if ("11".equals(status)) {
            iStatus = 11;
            m_bCoinAllEnable = false;
            m_bCoinDeviceExist = false;
        } else if ("12".equals(status)) {
            iStatus = 12;
            m_bCardDeviceExist = false;
        } else if ("20".equals(status)) {
            iStatus = 20;
        } else if ("21".equals(status)) {
            iStatus = 21;
        } else {
            iStatus = -1;
        }
        return iStatus;
    }

    private void removeCashInfo(int drive, String amount) {
        if (m_MdbCashTradeInfoList != null && m_MdbCashTradeInfoList.size() >= 1 && isValidPrice(amount)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "removeCashInfo", "slotNo: " + drive + " amount: " + amount);
            // amounts are compared in cents
            int iAmount = new BigDecimal(amount).multiply(new BigDecimal(String.valueOf(100))).intValue();
            MdbTradeInfo indexinfo = null;
            for (MdbTradeInfo info : m_MdbCashTradeInfoList) {
                if (new BigDecimal(info.getAmount()).multiply(new BigDecimal(String.valueOf(100))).intValue() == iAmount
                        && info.getSlotNo() == drive) {
                    indexinfo = info;
                    break;
                }
            }

            if (indexinfo != null) {
                m_MdbCashTradeInfoList.remove(indexinfo);
            }
        }
    }

    private void removeCardShipInfo(int drive, String trace) {
        if (m_MdbCardShipInfoList != null && m_MdbCardShipInfoList.size() >= 1 && !TextUtils.isEmpty(trace)) {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", "MdbProtocol", "removeCardShipInfo", "slotNo: " + drive + " tradeNo: " + trace);
            MdbTradeInfo indexinfo = null;
            for (MdbTradeInfo info : m_MdbCardShipInfoList) {
                if (trace.equals(info.getTradeNo())) {
                    indexinfo = info;
                    break;
                }
            }

            if (indexinfo != null) {
                m_MdbCardShipInfoList.remove(indexinfo);
            }
        }
    }
}

package com.tallanor.cpt_drives.DriveControl.stand5inch;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.tallanor.cpt_drives.DriveControl.control.BoardGroupControl;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.dex.DriveDex;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns messages posted to CommunicationHandler into board commands and into messages passed
 * upward through sendToVendMessage.
 */
public class Stand5inchDrive extends Stand5inchDriveCmdBase {

    private static CommunicationHandler m_cmunicatHandler;
    private volatile boolean m_isTestingSlotNo = false;
    private volatile long m_lKeySendLastTime = -1L;
    private DriveHandle5inch m_DriveInterface = null;
    /**
     * Slots waiting for a test ship. The head is tested next and is removed once its result
     * arrives in case 5216.
     */
    private CopyOnWriteArrayList<Integer> m_slotNoTestList = null;

    // =====================================================================
    private class CommunicationHandler extends Handler {
        /**
         * message.what selects the case. Cases 5, 8 and 2508 post themselves again to form timed
         * loops.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0: {
                    if ((Boolean) message.obj) {
                        // An address below 60 is reported as not last. Every later address up to
                        // 60 is then reported with 255, and only 60 carries the true flag. For
                        // arg1 57 that gives 57, 58, 59 and 60. The finish callback is not called
                        // on this path.
                        if (message.arg1 < 60) {
                            sendToVendMessage(144, message.arg1, message.arg2, false);

                            // report the remaining addresses up to the last one as finished
                            for(int i = message.arg1 + 1;i <= 60; i++)
                            {
                                if(i == 60) sendToVendMessage(144, i, 255, true);
                                else sendToVendMessage(144, i, 255, false);
                            }
                        } else {
                            // Address 60 or above is itself the last one, so it carries the true
                            // flag and the finish callback follows.
                            sendToVendMessage(144, message.arg1, message.arg2, true);
                            if (null != m_DriveInterface)
                                m_DriveInterface.OnUploadSlotNoInfoFinsh(message.arg1, message.arg2, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
                        }
                    } else {
                        // A false obj reports this address as not last and still calls the finish
                        // callback.
                        sendToVendMessage(144, message.arg1, message.arg2, false);
                        if (null != m_DriveInterface)
                            m_DriveInterface.OnUploadSlotNoInfoFinsh(message.arg1, message.arg2, m_currentSendMsg.getSerialType(), m_currentSendMsg.getBoardGrp());
                    }
                    break;
                }

                case 5: {
                    // Re-posts itself every 2000 ms until all status has been queried and the
                    // title shown. Once both hold, this loop ends.
                    if (!m_bQueriedAllStatus) {
                        sendQueryAllStatusCmdNoDelay();
                        sendEmptyMessageDelayed(5, 2000);
                    } else if (!m_bHasShowTitle) {
                        // A zero or negative balance is shown as an empty balance field.
                        if (m_dPayBalance.compareTo(BigDecimal.ZERO) <= 0) {
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, "", TcnShareUseData.getInstance().getAdvertText());
                        } else {
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                        }
                        sendEmptyMessageDelayed(5, 2000);
                    }
                    break;
                }

                case 8: {
                    if (!m_bQueriedAllStatus) {
                        sendQueryAllStatusCmdNoDelay();
                    } else {
                        if (!isShiping()) {
                            sendShowTimeCmd();
                        }
                    }
                    // Re-posted every hour (1000 * 60 * 60 = 3,600,000 ms) whatever happened
                    // above. The time is sent only when status is known and no ship is running.
                    sendEmptyMessageDelayed(8, 1000 * 60 * 60);
                    break;
                }

                case 14: {
                    MsgToSend msg = (MsgToSend) message.obj;
                    // When the message flag is set, the message always goes out as board type 52
                    // on 185. The break then skips the 150 and 160 path below.
                    if (msg != null && msg.getBValue()) {
                        msg.setBoardType(52);
                        if (1 == message.arg1) {
                            sendToVendMessage(185, message.arg2, 1, msg);
                        } else {
                            sendToVendMessage(185, message.arg2, 0, msg);
                        }
                        break;
                    }
                    // arg1 1 reports on 150 with 0; any other value reports on 160 with -1.
                    if (1 == message.arg1) {
                        sendToVendMessage(150, msg.getSlotNo(), 0, msg);
                    } else {
                        sendToVendMessage(160, msg.getSlotNo(), -1, msg);
                    }
                    break;
                }

                case 84:
                    sendNoDataCmd(message.arg1, message.arg2, (MsgToSend) message.obj);
                    break;

                case 101: {
                    DriveDex.getInstance().setVersionName((String) message.obj);
                    // Cash payment is switched on only when the board type changes to 256. Later
                    // version replies with the type already 256 leave the cash pay setting as it
                    // is.
                    if (TcnShareUseData.getInstance().getMdbBoardType() != 256) {
                        TcnShareUseData.getInstance().setCashPayOpen(true);
                    }
                    TcnShareUseData.getInstance().setMdbBoardType(256);

                    // The version and board type are stored even when isNo5InchBoard holds; only
                    // the 1088 message upward is suppressed.
                    if (isNo5InchBoard()) {
                        break;
                    }

                    sendToVendMessage(1088, message.arg1, message.arg2, message.obj);
                    break;
                }

                case 150:
                    // arg1 1 first pushes out any positive temporary bill amount. With arg2 0 it
                    // also sends the balance, the 1303 report and a title refresh, then rechecks
                    // the cash limit.
                    if (1 == message.arg1) {
                        if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0) {
                            reqSendTemporaryBillOut();
                        }
                        if (0 == message.arg2) {
                            String money = getPayBalance().toString();
                            sendToVendMessage(1302, -1, -1, money);
                            sendToVendMessage(1303, 1, -1, (String) message.obj);
                            sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            handCashLimit();
                        }
                    } else if (0 == message.arg1) {
                        sendToVendMessage(1303, 0, -1, (String) message.obj);
                    }
                    break;

                case 162: {
                    if (2 == message.arg1) {
                        // Card payment is cancelled only when the swipe status is neither 1 nor 3
                        // and a card pay command is still being sent.
                        if (1 != m_swipeStatus && 3 != m_swipeStatus) {
                            if (m_isCmdCardPaySending)
                                reqCardPayCancel();
                        }
                    }
                    break;
                }

                case 166: {
                    String obj = (String) message.obj;
                    sendToVendMessage(1318, -1, -1, obj);
                    break;
                }

                case 167:
                    sendToVendMessage(1326, -1, -1, "");
                    break;

                case 175: {
                    handCashLimitReceivedTemporyBill();
                    break;
                }

                case 176: {
                    // The temporary bill amount is pushed out only after isTimeMoreThan reports
                    // more than 30 since m_lLastBillTemp, and only if the amount is positive.
                    if (isTimeMoreThan(m_lLastBillTemp, 30)) {
                        if (m_temporaryBs.compareTo(BigDecimal.ZERO) > 0) {
                            reqSendTemporaryBillOut();
                        }
                    }
                    break;
                }

                case 177:
                    sendToVendMessage(1306, -1, -1, (String) message.obj);
                    break;

                case 180: {
                    String money = getPayBalance().toString();
                    sendToVendMessage(1302, -1, -1, money);
                    sendToVendMessage(1300, 0, -1, (String) message.obj);
                    sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                    handCashLimit();
                    break;
                }

                case 181: {
                    String money = getPayBalance().toString();
                    sendToVendMessage(1302, -1, -1, money);
                    sendToVendMessage(1301, 0, -1, (String) message.obj);
                    sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                    handCashLimit();
                    break;
                }

                case 182:
                    sendToVendMessage(1320, message.arg1, message.arg2, message.obj);
                    break;

                case 183:
                    sendToVendMessage(1321, -1, -1, null);
                    break;

                case 184:
                    sendToVendMessage(1322, message.arg1, message.arg2, null);
                    break;

                case 185:
                    sendToVendMessage(1323, message.arg1, message.arg2, null);
                    break;

                case 187: {
                    // Values 1 and 2 send the same 1325 message; other values send nothing.
                    if (message.arg1 == 1) {
                        sendToVendMessage(1325, 0, message.arg2, null);
                    } else if (message.arg1 == 2) {
                        sendToVendMessage(1325, 0, message.arg2, null);
                    }
                    break;
                }

                case 192:
                    sendMessageDelay(true, 5800, 187, message.arg1, 1500L, message.obj);
                    break;

                case 193: {
                    // Acts only while a verify slot is pending. Resetting it to -1 first turns any
                    // repeated reply into a no-op. The result is inverted: arg1 0 goes out as 1,
                    // anything else as 0.
                    if (m_iVerifySlotNo > 0) {
                        m_iVerifySlotNo = -1;
                        if (message.arg1 == 0) {
                            sendToVendMessage(170, 1, message.arg2, message.obj);
                        } else {
                            sendToVendMessage(170, 0, message.arg2, message.obj);
                        }
                    }
                    break;
                }

                case 195: {
                    reqQueryAgeVerifyStatusDelay(false, 1120L);
                    break;
                }

                case 200: {
                    String obj = (String) message.obj;
                    sendToVendMessage(1310, -1, -1, obj);
                    // Page keys are resent here only when the buffer is non-empty, while 205 and
                    // 207 resend it even when empty.
                    if (m_sBfKeys != null && m_sBfKeys.length() > 0) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;
                }

                case 205:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    sendToVendMessage(1319, message.arg1, message.arg2, message.obj);
                    if (m_sBfKeys != null) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;

                case 206:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    // Swipe status 1 or 3 stops after the 1315 message, with no 1314 and no
                    // cancel.
                    if (1 == m_swipeStatus || 3 == m_swipeStatus) {
                        break;
                    }
                    sendToVendMessage(1314, -1, -1, message.obj);
                    if (m_isCmdCardPaySending) {
                        reqCardPayCancel();
                    }
                    break;

                case 207:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    sendToVendMessage(1313, -1, -1, message.obj);
                    if (m_sBfKeys != null) {
                        sendShowPageKeysCmd(m_sBfKeys.toString());
                    }
                    break;

                case 208:
                    sendToVendMessage(1315, -1, -1, message.obj);
                    break;

                case 209:
                    sendToVendMessage(1316, -1, -1, message.obj);
                    break;

                case 210: {
                    // 1317 goes out only when isTimeLessThan(m_lShipSendLastTime, 2) is false, no
                    // ship is running and no payout is in progress.
                    if (!isTimeLessThan(m_lShipSendLastTime, 2) && !isShiping() && !m_bIsPayingOut) {
                        sendToVendMessage(1317, -1, -1, message.obj);
                    }
                    break;
                }

                case 221:
                    sendToVendMessage(240, message.arg1, message.arg2, message.obj);
                    break;

                case 222:
                    // A null obj, or JSON without "TC", leaves the stored temperature and the
                    // display untouched.
                    if (message.obj != null) {
                        JsonObject json = (JsonObject) message.obj;
                        if (json.has("TC")) {
                            int temp = json.get("TC").getAsInt();
                            // The title is resent only when the reading differs from the stored
                            // text. m_strTemp is updated afterwards, so the comparison uses the
                            // previous value.
                            if (!String.valueOf(temp).equals(m_strTemp)) {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), String.valueOf(temp), m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            }

                            m_strTemp = String.valueOf(temp);
                            // -127 is shown as "--" instead of a number.
                            if (temp == -127) {
                                sendTempMessage(5555, message.arg1, 0, "--");
                            } else {
                                sendTempMessage(5555, message.arg1, 0, String.valueOf(temp));
                            }
                        }
                    }
                    break;

                case 260:
                    sendToVendMessage(1340, message.arg1, message.arg2, message.obj);
                    break;

                // periodic polling loop of the board
                case 2508: {
                    // Every branch of this polling pass schedules the next 2508 exactly once, so
                    // the loop keeps running for as long as the handler lives. While either ship
                    // status is 1, the board is left alone and only the one-second reschedule
                    // happens.
                    if (1 != m_iShipStatus && 1 != m_iShipStatusTest) {
                        // Branch order sets priority. A full status query comes first, then a
                        // pending query, then a query after two seconds without a reply, then
                        // time, title and main menu, each sent until its flag is set.
                        if (!m_bQueriedAllStatus) {
                            sendQueryAllStatusCmdNoDelay();
                            // Rescheduling goes through the static m_cmunicatHandler, so it must
                            // already hold this handler before 2508 is first posted.
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 3000);
                        } else if (m_iQueryStatus == 2) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (isTimeMoreThanSeconds(2.0F, m_lLastTimeQueryCmdRecv)) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasShowTime) {
                            sendShowTimeCmd();
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasShowTitle) {
                            if (m_dPayBalance.compareTo(BigDecimal.ZERO) <= 0) {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, "", TcnShareUseData.getInstance().getAdvertText());
                            } else {
                                sendShowTitleContentCmd(ComToAppControl.getInstance().getDisplaySignal(), TcnShareUseData.getInstance().getMachineID(), m_strTemp, m_dPayBalance.toString(), TcnShareUseData.getInstance().getAdvertText());
                            }
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (!m_bHasInitShowMainMenu) {
                            showMainMenu();
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                        } else if (isTimeMoreThanSeconds(2.0F, m_lLastTimeQueryCmdRecv)) {
                            sendQueryCmdNoDelay(0, 0);
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                        } else if (!isShiping()) {
                            if (isTimeMoreThanSeconds(0.0F, m_lKeySendLastTime) && !m_bIsPayingOut) {
                                if (m_bQueriedAllStatus) {
                                    sendQueryCmdNoDelay(0, 0);
                                } else {
                                    sendQueryAllStatusCmdNoDelay();
                                }
                                // Polls every 300 ms while m_isHasKey is set, otherwise every 800
                                // ms.
                                if (m_isHasKey) {
                                    m_cmunicatHandler.sendEmptyMessageDelayed(2508, 300);
                                } else {
                                    m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                                }
                            } else {
                                m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                            }
                        } else {
                            m_cmunicatHandler.sendEmptyMessageDelayed(2508, 800);
                        }
                    } else {
                        m_cmunicatHandler.sendEmptyMessageDelayed(2508, 1000);
                    }
                    // Runs on every pass, whichever branch was taken above.
                    handCashLimitLoop();
                    break;
                }

                case 2572: {
                    // Machine type 271 waits 3000 ms before the ship status query; other types
                    // wait 1220 ms.
                    if (m_iMachieType == 271) {
                        reqQueryShipStatusDelay(false, 3000L, (String) message.obj);
                    } else {
                        reqQueryShipStatusDelay(false, 1220L, (String) message.obj);
                    }

                    break;
                }

                case 2573: {
                    // Machine type 271 waits 3000 ms before the test ship status query; other
                    // types wait 1330 ms.
                    if (m_iMachieType == 271) {
                        reqQueryShipTestStatusDelay(false, 3000L, (String) message.obj);
                    } else {
                        reqQueryShipTestStatusDelay(false, 1330L, (String) message.obj);
                    }

                    break;
                }

                case 3000:
                    // Clearing these four flags makes the following 2508 passes repeat the full
                    // status query and resend time, title and main menu.
                    m_bHasInitShowMainMenu = false;
                    m_bHasShowTitle = false;
                    m_bHasShowTime = false;
                    m_bQueriedAllStatus = false;
                    showMainMenu();
                    break;

                case 3682:
                    reqUpdataDrive(message.arg1);
                    break;

                case 3683:
                    sendToVendMessage(490, message.arg1, message.arg2, message.obj);
                    break;

                // Same inversion as in 3685 and 3686: arg1 0 is sent as 1, any other value as 0.
                case 3684:
                    if (message.arg1 == 0) {
                        sendToVendMessage(491, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(491, 0, message.arg2, message.obj);
                    }
                    break;

                case 3685:
                    if (message.arg1 == 0) {
                        sendToVendMessage(492, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(492, 0, message.arg2, message.obj);
                    }
                    break;

                case 3686:
                    if (message.arg1 == 0) {
                        sendToVendMessage(493, 1, message.arg2, message.obj);
                    } else {
                        sendToVendMessage(493, 0, message.arg2, message.obj);
                    }
                    break;

                case 5215:
                    handShipData(52, message.arg1, message.arg2, (MsgToSend) message.obj);
                    break;

                case 5216:
                    shipForTestSlot(52, message.arg1, message.arg2, (MsgToSend) message.obj);

                    // Only results 2 and 3 advance the test queue. The finished slot is removed
                    // and the new head is test-shipped next.
                    if (message.arg2 == 2 || message.arg2 == 3) {
                        if (null != m_slotNoTestList) {
                            if (m_slotNoTestList.contains(message.arg1)) {
                                m_slotNoTestList.remove(Integer.valueOf(message.arg1));
                            }
                            if (m_slotNoTestList.size() > 0) {
                                GroupInfo gInfo = BoardGroupControl.getInstance().getGroupInfo(m_slotNoTestList.get(0));
                                if (null != gInfo) {
                                    BoardGroupControl.getInstance().getAddrSlotNo(gInfo.getBoardType(), m_slotNoTestList.get(0));
                                    BoardGroupControl.getInstance().getGroup(gInfo.getBoardGrpNo());
                                    // The test run continues only while the head slot is on board
                                    // type 52; any other board type ends it through
                                    // cleanShipTestList.
                                    if (52 == gInfo.getBoardType()) {
                                        sendShipTest(gInfo.getID(), m_slotNoTestList.get(0).intValue(), TcnShareUseData.getInstance().isDropSensorCheck());
                                    } else {
                                        cleanShipTestList();
                                    }
                                }
                            } else {
                                // An empty or null queue ends the test run.
                                m_isTestingSlotNo = false;
                            }
                        } else {
                            m_isTestingSlotNo = false;
                        }
                    }
                    break;

                case 5300: {
                    reqQueryPayoutStatusDelay(false, 1440L, (String) message.obj);
                    break;
                }

                // resend a command until its retry counter in arg2 runs out
                case 5800: {
                    // The counter in arg2 is raised before each resend. For 162 and 188 a counter
                    // above 200 is logged and dropped. For 160, 163, 164 and 165 the limit is 100.
                    // 187 has no limit here and passes arg2 straight to reqCardPay.
                    if (187 == message.arg1) {
                        reqCardPay(message.arg2, (String) message.obj);
                    } else if (162 == message.arg1) {
                        if (message.arg2 > 200) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (188 == message.arg1) {
                        if (message.arg2 > 200) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        reqCardPayCancel(++message.arg2);
                    } else if (163 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (164 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (165 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    } else if (160 == message.arg1) {
                        if (message.arg2 > 100) {
                            TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_TO_DO out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                            break;
                        }
                        sendDisplayCmd(message.arg1, ++message.arg2, (JsonObject) message.obj);
                    }
                    break;
                }

                case 5802: {
                    // Same cap of 100 as the display resends. Only 188 is resent; any other arg1
                    // is dropped without a log past this check.
                    if (message.arg2 > 100) {
                        TcnLog.getInstance().LoggerInfo("ComponentDrives", "Stand5inchDrive", "CMD_CHECK_RESEND out time", " arg1: " + message.arg1 + " arg2: " + message.arg2 + " obj: " + message.obj);
                        break;
                    }
                    if (188 == message.arg1) {
                        reqCardPayCancelResendCheck(++message.arg2);
                    }
                    break;
                }

                case 5805: {
                    sendCardAgeVerifyToSelectSlotNo(m_iVerifyQueryUsable, message.arg1, message.arg2, (String) message.obj);
                    break;
                }

                case 6000: {
                    // A non-negative arg2 goes to busy handling; a negative one is reported upward
                    // as 180 with both args.
                    if (message.arg2 >= 0) {
                        handleBusyMessage((MsgToSend) message.obj);
                    } else {
                        sendToVendMessage(180, message.arg1, message.arg2, null);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

}

package com.tallanor.cpt_drives.DriveControl.ysdrive;

import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;

/**
 * Issues ship, fault-clear, parameter, door and action requests. Each request first checks
 * isBusy(). When busy, most requests report back through sendBusyMessage with their command code
 * and return without replacing m_currentSendMsg. Otherwise a new m_currentSendMsg is built, and
 * every field the request does not set is carried over from the previous one.
 */
public class YsDriveControl {
  /**
   * Reset to -1 each time a ship request is accepted.
   */
  private volatile int m_iShipStatusTest = -1;
  private volatile int m_iCmdType = -1;
  private volatile int m_iNextCmd = -1;
  /**
   * Starts at -1, which matches none of the special cases in reqShipTest, so the last branch
   * applies until it is set.
   */
  private volatile int m_iMachieType = -1;

  /**
   * Starts as an empty message. Because unset fields are taken from here, pay method, trade number
   * and similar values persist from one request to the next until a request overrides them.
   */
  private volatile MsgToSend m_currentSendMsg = new MsgToSend();

  //出货命令
  public void reqShipTest(
          int serialType,
          int slotNo,
          int heatTime,
          byte boardGrp,
          boolean isLightCheck) {
    // This shares the monitor with the private reqShipTest(MsgToSend) and reqReadTempDoor, so
    // those cannot interleave with it. The other request methods take no lock and rely only on the
    // volatile fields.
    synchronized (this) {
      TcnLog.getInstance().LoggerInfo("ComponentBoard", "YsDriveControl", "reqShipTest", "slotNo: " + slotNo + " heartTime: " + heatTime
              + " m_iMachieType: " + m_iMachieType + " isLightCheck: " + isLightCheck);

      // For machine type 2560 the ship mode is always 0, and heatTime goes in unchanged as ship
      // data 1.
      if (2560 == m_iMachieType) {
        if (isBusy()) {
          // Ship busy reports pass 100 and 10000L where the other requests pass 20 and 2000L. Keep
          // these apart when editing.
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  0,
                  heatTime,
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        // slotNo % 100 fills the position that other requests fill from getAddrNum(), so slot 215
        // gives 15. Pay method, trade number and the remaining ship data come from the previous
        // message.
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        0,
                        heatTime,
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else if (3328 == m_iMachieType) {
        // heatTime carries the ship mode in its high byte and ship data 1 in its low byte
        if (heatTime >= 0) {
          // Worked split: heatTime 770 gives ship mode 3 (770 / 256) and ship data 1 of 2 (770 %
          // 256). Nothing masks the high part, so values above 65535 give a mode above 255. A
          // negative heatTime skips the split and keeps the mode and data of the previous message.
          // The values are written before the busy check, so the busy report carries them too.
          m_currentSendMsg.setShipMode(heatTime / 256);
          m_currentSendMsg.setShipData1(heatTime % 256);
        }

        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  m_currentSendMsg.getShipMode(),
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else if (768 == m_iMachieType) {
        // For machine type 768 the light-check flag, 1 or 0, takes the place of the ship mode in
        // both the busy report and the new message. The stored ship mode is not used.
        int shipFlag=isLightCheck ? 1 : 0;
        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  shipFlag,
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg = getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        shipFlag,
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      } else {
        if (isBusy()) {
          sendBusyMessage(
                  serialType,
                  2508,
                  slotNo,
                  100,
                  boardGrp,
                  10000L,
                  m_currentSendMsg.getPayMethod(),
                  m_currentSendMsg.getTradeNo(),
                  heatTime,
                  m_currentSendMsg.getShipMode(),
                  m_currentSendMsg.getShipData1(),
                  m_currentSendMsg.getShipData2(),
                  m_currentSendMsg.getShipData3(),
                  m_currentSendMsg.getShipData4(),
                  m_currentSendMsg.getShipData5(),
                  m_currentSendMsg.getShipData6(),
                  m_currentSendMsg.getPram1(),
                  m_currentSendMsg.getPram2(),
                  m_currentSendMsg.getDataInt(),
                  m_currentSendMsg.getValueInt(),
                  m_currentSendMsg.getValue(),
                  m_currentSendMsg.getBValue());
          return;
        }
        m_currentSendMsg =
                getCurrentMessage(
                        serialType,
                        2508,
                        slotNo,
                        slotNo % 100,
                        20,
                        boardGrp,
                        1000L,
                        m_currentSendMsg.getPayMethod(),
                        m_currentSendMsg.getTradeNo(),
                        heatTime,
                        m_currentSendMsg.getShipMode(),
                        m_currentSendMsg.getShipData1(),
                        m_currentSendMsg.getShipData2(),
                        m_currentSendMsg.getShipData3(),
                        m_currentSendMsg.getShipData4(),
                        m_currentSendMsg.getShipData5(),
                        m_currentSendMsg.getShipData6(),
                        m_currentSendMsg.getPram1(),
                        m_currentSendMsg.getPram2(),
                        m_currentSendMsg.getDataInt(),
                        m_currentSendMsg.getValueInt(),
                        m_currentSendMsg.getValue());
      }

      // The ship is not issued on its own. It is recorded as the next command, the ship status is
      // reset to -1, and a status query goes out last. Setting parameters and actions follow the
      // same pattern. Clearing faults and querying parameters instead set m_iCmdType and send
      // their own command at once.
      m_iNextCmd = 2508;
      m_iShipStatusTest = -1;
      // This passes a new MsgToSend built from the current message rather than the field itself,
      // which the next request may replace.
      sendMessage(
              2571,
              slotNo,
              1,
              new MsgToSend(m_currentSendMsg));
      sendQueryStatusCmd();
    }
  }

  /**
   * Queued variant. It installs a ready-built message as is, without the machine-type handling of
   * the public overload, and holds the same monitor.
   */
  private synchronized void reqShipTest(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2508,
              msg.getSlotNo(),
              100,
              msg.getBoardGrp(),
              10000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_iNextCmd = 2508;
    m_iShipStatusTest = -1;
    m_currentSendMsg = msg;
    sendMessage(
            2571,
            msg.getSlotNo(),
            1,
            new MsgToSend(m_currentSendMsg));
    sendQueryStatusCmd();
  }

  //清除故障
  public void reqClearFaults(int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqClearFaults", "reqClearFaults");
    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2510,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              m_currentSendMsg.getPram1(),
              m_currentSendMsg.getPram2(),
              m_currentSendMsg.getDataInt(),
              m_currentSendMsg.getValueInt(),
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }

    // Slot and address number are kept from the previous message. Only the command code, serial
    // type and board group change.
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2510,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    m_currentSendMsg.getPram1(),
                    m_currentSendMsg.getPram2(),
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    // Unlike a ship, the clear command is sent directly, with m_iCmdType set first.
    m_iCmdType = 2510;
    sendCleanFaultsCmd();
  }

  /**
   * Queued variant. It installs msg as the current message and sends the clear command without
   * taking the lock.
   */
  private void reqClearFaults(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2510,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iCmdType = 2510;
    sendCleanFaultsCmd();
  }

  //查询/设置主板参数
  public void reqQueryParameters(int addr, int chn, int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqQueryParameters", "address: " + addr + " chn: " + chn);

    // A negative address returns before the busy check, so nothing is sent, not even a busy
    // report.
    if (addr < 0) {
      return;
    }

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2511,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              addr,
              chn,
              m_currentSendMsg.getDataInt(),
              m_currentSendMsg.getValueInt(),
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    // addr and chn are stored as pram1 and pram2, and the private overload reads them back from
    // there.
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2511,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    addr,
                    chn,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    m_iCmdType = 2511;
    sendQueryParamsCmd(addr, chn);
  }

  private void reqQueryParameters(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2511,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iCmdType = 2511;
    // The query parameters come from pram1 and pram2 of the installed message.
    sendQueryParamsCmd(m_currentSendMsg.getPram1(), m_currentSendMsg.getPram2());
  }

  /**
   * Private and synchronized. When busy it returns silently, with no busy report.
   */
  private synchronized void reqReadTempDoor(int serialType, byte boardGrp) {
    if (isBusy()) {
      return;
    }

    // Pram1 and pram2 are fixed at 220 and 0 here rather than taken from a caller, and the message
    // is built with code 2511, as a parameter query is.
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2511,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    220,
                    0,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());

    m_iCmdType = 2535;

    sendQueryTempDoorCmd();
  }

  public void reqSetParameters(int addr, int chn, int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqSetParameters",
            "addr: " + addr + " parameters: " + chn);

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2512,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              m_currentSendMsg.getPram1(),
              m_currentSendMsg.getPram2(),
              addr,
              chn,
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    // addr and chn go to pram1 and pram2, the same positions a parameter query uses.
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2512,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    addr,
                    chn,
                    m_currentSendMsg.getDataInt(),
                    m_currentSendMsg.getValueInt(),
                    m_currentSendMsg.getValue());
    // As with a ship, setting parameters is recorded as the next command and a status query is
    // sent first.
    m_iNextCmd = 2512;
    sendQueryStatusCmd();
  }

  /**
   * Queued variant. It installs msg and records the set as the next command behind a status query.
   */
  private void reqSetParameters(MsgToSend msg) {
    if (isBusy()) {
      sendBusyMessage(
              msg.getSerialType(),
              2512,
              msg.getSlotNo(),
              20,
              msg.getBoardGrp(),
              2000L,
              msg.getPayMethod(),
              msg.getTradeNo(),
              msg.getHeatTime(),
              msg.getShipMode(),
              msg.getShipData1(),
              msg.getShipData2(),
              msg.getShipData3(),
              msg.getShipData4(),
              msg.getShipData5(),
              msg.getShipData6(),
              msg.getPram1(),
              msg.getPram2(),
              msg.getDataInt(),
              msg.getValueInt(),
              msg.getValue(),
              msg.getBValue());
      return;
    }
    m_currentSendMsg = msg;
    m_iNextCmd = 2512;
    sendQueryStatusCmd();
  }

  /**
   * 打开取货门
   *
   * @param serialType 串口号
   * @param boardGrp 货道板组号
   */
  public void reqOpenTakeGoodsDoor(int serialType, byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqOpenTakeGoodsDoor", "boardGrpNo: " + (int) boardGrp);
    if (isBusy()) {
      // When busy this returns without a busy report. Calling reqActionDo directly while busy
      // would send one.
      return;
    }
    // The door is opened as action type 12 with action value 1 and data 0.
    reqActionDo(12, 1, 0, serialType, boardGrp);
  }

  public void reqActionDo(
          int actionType,
          int actionValue,
          int data,
          int serialType,
          byte boardGrp) {
    TcnLog.getInstance().LoggerDebug("ComponentBoard", "YsDriveControl", "reqActionDo", "actionType: "
            + actionType
            + " actionValue: "
            + actionValue
            + " data: "
            + data);
    // A negative action type returns before the busy check, sending nothing.
    if (actionType < 0) {
      return;
    }

    if (isBusy()) {
      sendBusyMessage(
              serialType,
              2520,
              m_currentSendMsg.getSlotNo(),
              20,
              boardGrp,
              2000L,
              m_currentSendMsg.getPayMethod(),
              m_currentSendMsg.getTradeNo(),
              m_currentSendMsg.getHeatTime(),
              m_currentSendMsg.getShipMode(),
              m_currentSendMsg.getShipData1(),
              m_currentSendMsg.getShipData2(),
              m_currentSendMsg.getShipData3(),
              m_currentSendMsg.getShipData4(),
              m_currentSendMsg.getShipData5(),
              m_currentSendMsg.getShipData6(),
              data,
              m_currentSendMsg.getPram2(),
              actionType,
              actionValue,
              m_currentSendMsg.getValue(),
              m_currentSendMsg.getBValue());
      return;
    }
    // data goes to pram1, actionType to dataInt and actionValue to valueInt. Pram2 is kept from
    // the previous message.
    m_currentSendMsg =
            getCurrentMessage(
                    serialType,
                    2520,
                    m_currentSendMsg.getSlotNo(),
                    m_currentSendMsg.getAddrNum(),
                    20,
                    boardGrp,
                    1000L,
                    m_currentSendMsg.getPayMethod(),
                    m_currentSendMsg.getTradeNo(),
                    m_currentSendMsg.getHeatTime(),
                    m_currentSendMsg.getShipMode(),
                    m_currentSendMsg.getShipData1(),
                    m_currentSendMsg.getShipData2(),
                    m_currentSendMsg.getShipData3(),
                    m_currentSendMsg.getShipData4(),
                    m_currentSendMsg.getShipData5(),
                    m_currentSendMsg.getShipData6(),
                    data,
                    m_currentSendMsg.getPram2(),
                    actionType,
                    actionValue,
                    m_currentSendMsg.getValue());

    // Recorded as the next command behind a status query, as for ships.
    m_iNextCmd = 2520;
    sendQueryStatusCmd();
  }

}

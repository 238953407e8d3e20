/*
 * Builds serial command frames and writes them through MacauPortSerialPort. Every frame is 02, a
 * length byte, a command, data, an XOR byte and 03. httpCode sends the A1 purchase frame,
 * httpCancel sends a fixed cancel frame, and httpResult sends a completion frame.
 * MacauDatHttpPayControl parses the replies.
 */
package com.tallanor.cpt_board.macaupay;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.pay.OnHttpResult;
import com.tallanor.tools.pay.OrderInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;

public class MacauDatHttpPayRequest {
    private static MacauDatHttpPayRequest httpPayRequest;


    String macId;
    int posCount;
    String beforePos;

    public static MacauDatHttpPayRequest getInstall() {

        if (httpPayRequest == null)
            synchronized (MacauDatHttpPayRequest.class) {
                if (httpPayRequest == null) {
                    httpPayRequest = new MacauDatHttpPayRequest();
                }
            }

        return httpPayRequest;
    }


    /**
     * Reports success as soon as the frame is written; it never waits for a reply.
     */
    public void httpCode(OrderInfo orderInfo, OnHttpResult<OrderInfo> onHttpLisenter) {
        String orderData = getOrderData();
        orderInfo.setAndroidOrder(orderData);
        String cmd2 = "A1";
        //根据金额和订单号组成出码指令
        String payString = getPayString(orderInfo.getGoodsPrice(), getlenString(AscllToHexUtils.str2HexStr(orderData), 60));
        String portData = getPortData(cmd2, payString);

        sendPort(portData);
        if (onHttpLisenter != null) {
            onHttpLisenter.onSuccess(1, "", orderInfo);
        }
    }


    public void httpRefund(OrderInfo orderInfo, OnHttpResult onHttpLisenter) {
    }


    public void httpCancel() {
        sendPort("0202A2A003");
    }

    public void httpResult(OrderInfo orderInfo, OnHttpResult onHttpLisenter) {
        //交易完成 返回
        sendPort("0202DDDF03");
    }

    /**
     * The price is multiplied by 10 and truncated to an int, then written as 8 hex digits. For
     * example, "2.5" gives 25, which is "00000019", and "2.55" also gives 25.
     */
    String getPayString(String payCount, String data) {
        String str = "";
        //价钱参数  增加的的一串00 原因不明

        str += getlenString(Integer.toHexString(
                (new BigDecimal(payCount).multiply(new BigDecimal(10))).intValue()
        ), 8);
        str += "0000";
        str += data;
        return str;
    }


    /**
     * 组装串口指令：02 + 长度 + 指令 + 数据 + 异或校验 + 03
     */
    String getPortData(String cmds, String data) {
        String reStr = "02";
        // Byte count of command plus data, plus 1. A1 plus 36 data bytes gives 38, which is "26".
        String len = getlenString(Integer.toHexString((cmds.length() + data.length()) / 2 + 1), 2);
        reStr += len;
        reStr += cmds;
        reStr += data;
        reStr += getCheckXOR(len + cmds + data);
        reStr += "03";

        return reStr;
    }

    /**
     * Machine ID plus a per-second timestamp, so two orders in the same second get the same
     * number.
     */
    String getOrderData() {
        SimpleDateFormat sdfs = new SimpleDateFormat("yyMMddHHmmss");
        String data = "99" + TcnShareUseData.getInstance().getMachineID() + sdfs.format(System.currentTimeMillis());
        return data;

    }

    /**
     * Left-pads with zeros and never truncates a longer string.
     */
    String getlenString(String str, int len) {
        int length = str.length();

        for (int i = length; i < len; i++) {
            str = "0" + str;
        }

        return str;
    }


    void log(String data) {
        MacauDatHttpPayControl.getInstall().writeLog("->: " + data);
    }

    private void logx(String data) {
        TcnBoardIF.getInstance().LoggerDebug("MacauDatHttpPayRequest", data);
    }


    void sendPort(String str) {
        logx("sendPort: " + str);
        log(str);
        byte[] data = TcnUtility.hexStringToBytes(str);
        MacauPortSerialPort.instance().writeData(data);
    }


    /**
     * XORs each byte pair in turn and ignores an odd trailing digit. The result is lowercase hex
     * padded to two digits. For example, "0202" gives 0, which becomes "00".
     */
    public String getCheckXOR(String str) {
        int len = str.length();
        String result = "00";
        BigInteger value = new BigInteger(result, 16);
        for (int i = 0; i < len / 2; i++) {
            int j = (i + 1) * 2;
            String a = str.substring(2 * i, j);
            BigInteger bigIntegerA = new BigInteger(a, 16);
            BigInteger bigInteger = bigIntegerA.xor(value);
            value = bigInteger;
        }

        result = value.toString(16);
        if (result.length() == 1) {
            result = "0" + result;
        }

        return result;
    }
}

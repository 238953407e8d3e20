package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.tallanor.cpt_board.R;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.json.JSONException;
import org.json.JSONObject;

public class PayControl {

    /**
     * Price and trade number start empty, matching what getPrice and getTradeNo return for an
     * unusable message.
     */
    private volatile String m_strPrice = "";
    private volatile String m_strTradeNo = "";

    /** 是否支付成功并且正在出货状态.*/
    private volatile boolean m_bIsPaySuccessAndShiping = false;

    private Context m_context = null;

    /** 机器二维码.*/
    private Bitmap m_MachQrCodeBitmap = null;

    /**
     * "-1" is the same default getPayMedthod returns when the message cannot be split.
     */
    private volatile String m_strPayMedthod = "-1";

    /** Builds "payMethod|price|tradeNo". */
    public String getSendData(String strPay, String strPrice, String strTradeNo)
    {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(strPay).append("|");
        strBuffer.append(strPrice).append("|");
        strBuffer.append(strTradeNo);

        return strBuffer.toString();
    }

    /**
     * Argument order here is method, trade number, price, unlike getSendData.
     */
    public void setPayMsg(String strMedthod, String strTradeNo, String strPrice)
    {
        m_strPayMedthod = strMedthod;
        m_strPrice = strPrice;
        m_strTradeNo = strTradeNo;
    }

    /**
     * Returns "-1" unless the message has at least three '|'-separated parts. Java's split drops
     * trailing empty parts, so "2|1.50|" counts as two parts and gives "-1". A leading empty part
     * is kept, so "|1.50|T001" gives "".
     */
    public String getPayMedthod(String strPayMsg)
    {
        String strPayMedthod = "-1";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    strPayMedthod = arrPayMsg[0];
                }
            }
        }

        return strPayMedthod;
    }

    public String getPrice(String strPayMsg)
    {
        String strPrice = "";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    // The price part is kept only if one of the two TcnUtility checks accepts it.
                    // Otherwise the result stays "".
                    if (TcnUtility.isDigital(arrPayMsg[1]) || TcnUtility.isContainDeciPoint(arrPayMsg[1]))
                    {
                        strPrice = arrPayMsg[1];
                    }
                }
            }
        }

        return strPrice;
    }

    public String getTradeNo(String strPayMsg)
    {
        String strTradeNo = "";

        if (null != strPayMsg && strPayMsg.contains("|"))
        {
            String[] arrPayMsg = strPayMsg.split("\\|");
            if (null != arrPayMsg)
            {
                int nLenght = arrPayMsg.length;
                if (nLenght >= 3)
                {
                    // For "2|1.50|T001" this gives "T001". Anything after a third '|' is ignored.
                    strTradeNo = arrPayMsg[2];
                }
            }
        }

        return strTradeNo;
    }

    /**
     * Returns null for null or empty input, for text that is not JSON, and when "tradeNo" is
     * absent. In all three cases the JSONException is swallowed.
     */
    public String getTradeNoJson(String strJson)
    {
        String strTradeNo = null;

        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Object object = jsonObject.get("tradeNo");
                strTradeNo = object.toString();
            } catch (JSONException e) {
            }
        }

        return strTradeNo;
    }

    /** Slot numbers come as a single number or as numbers joined by '~'. */
    public int[] getSlotNosJson(String strJson)
    {
        int[] arrSlotNos = null;

        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Object object = jsonObject.get("slotNos");
                String strSlotNos = object.toString();
                if (!TextUtils.isEmpty(strSlotNos)) {
                    if (strSlotNos.contains("~")) {
                        String[] temp = strSlotNos.split("\\~");
                        arrSlotNos = new int[temp.length];
                        for (int i = 0; i < temp.length; i++) {
                            arrSlotNos[i] = Integer.parseInt(temp[i]);
                        }
                    } else {
                        arrSlotNos = new int[1];
                        arrSlotNos[0] = Integer.parseInt(strSlotNos);
                    }
                }
            } catch (JSONException e) {
            }
        }

        return arrSlotNos;
    }

    /**
     * An empty machine code leaves the current bitmap unchanged. Errors are logged and never
     * thrown.
     */
    public void OnMachineQrCodeGenerate() {
        try {
            String strMachineQrCode = TcnShareUseData.getInstance().getMachineQrCode();
            if (strMachineQrCode != null && strMachineQrCode.length() > 0) {
                m_MachQrCodeBitmap = QrCode.createQRImage(strMachineQrCode, 300, 300, null);
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnMachineQrCodeGenerate() Exception e: " + e + " m_MachQrCodeBitmap: "+m_MachQrCodeBitmap+"");
        }
    }

    private void OnWeixinCodeGenerate(String strWx)
    {
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx: "+strWx+"");
        if (strWx != null && strWx.length() > 0) {
            // The previous code bitmap is recycled before a new one is drawn, so only one Weixin
            // bitmap is held at a time. It is also set to null, so a failed redraw below leaves
            // null rather than a recycled bitmap.
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                // All Weixin paths write to this one file and delete it first, so it only ever
                // holds the latest code.
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                // With a logo the code is drawn at 250x250, and without one at 300x300. If writing
                // the file fails, the same size is rendered in memory instead.
                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            // This report runs even when the try block threw, so every call with a non-empty code
            // ends in exactly one 521. It carries 1 if a bitmap exists and 2 if not.
            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }

    private void OnWeixinCodeGenerate(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx is null");
            sendReceiveData(521, 2, -1, null);
            return;
        }

        Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
        if (null == info) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() info null");
            return;
        }

        // A reply for a slot that is no longer the selected one is dropped silently, with no 521
        // report. A null selection is dropped the same way. The null-info check above runs first,
        // so a null reply still reports failure even after the selection has changed.
        if (info.getCoil_id() != nCoilNo) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() slotNo: " + nCoilNo + " info.getCoil_id(): " + info.getCoil_id());
            return;
        }

        // Any state other than 1 reports 520 instead of a 521 failure. No code is drawn and no
        // query is started.
        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        String strWx = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerate() strWx: " + strWx + "");
        if (strWx != null && strWx.length() > 0) {
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerate() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            // The payment query with code 110 starts only after a code was drawn and reported. If
            // drawing fails, 521 with 2 is sent and nothing is polled.
            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
                TradeManager.getInstance().weixinScanQuery(m_ReceiveHandler, 110,
                        nCoilNo, TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }

    private void OnWeixinCodeGenerateShopCar(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() strWx is null");
            sendReceiveData(521, 2, -1, null);
            return;
        }

        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        String strWx = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWeixinCodeGenerateShopCar() strWx: " + strWx + "");
        if (strWx != null && strWx.length() > 0) {
            if (m_WxBitmap != null && !m_WxBitmap.isRecycled()) {
                m_WxBitmap.recycle();
                m_WxBitmap = null;
            }
            try {
                String strFileWx = "/mnt/sdcard/QrCodeWx.jpeg";
                deleteFile(strFileWx);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strWx, strFileWx, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 250, 250);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_wxlogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strWx, strFileWx, 300, 300, null);
                    if (bCreate) {
                        m_WxBitmap = getBitmapFromFilePath(strFileWx, 300, 300);
                    } else {
                        m_WxBitmap = QrCode.createQRImage(strWx, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnWeixinCodeGenerateShopCar() Exception e: " + e + " m_WxBitmap: "+m_WxBitmap+"");
            }

            // The cart path has no selected-slot check. It starts query 135 with the full slot
            // list taken from the reply.
            if (m_WxBitmap != null) {
                sendReceiveData(521, 1, -1, null);
                TradeManager.getInstance().weixinScanQueryShopcar(m_ReceiveHandler, 135,
                        nCoilNo, TradeManager.getInstance().getSlotNos(strInfo), TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(521, 2, -1, null);
            }
        }else{
            sendReceiveData(521, 2, -1, null);
        }
    }

    /** 微信扫码下单出货.
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param payMethod 支付方式
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayScanShipment(int payResult, int nCoilNo, int payMethod, String strJsonData)
    {
        // An empty or null result is only logged. Nothing is reported and the shipping flag keeps
        // its value.
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipment() payResult: " + payResult + " strJsonData: " + strJsonData + "");

            // Only a pay result of 3 counts as paid. It sets the shipping flag and reports 525
            // with the slot and the trade number read from the result JSON. Any other result
            // reports 520.
            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(525, nCoilNo, -1, TradeManager.getInstance().getTradeNo(strJsonData));
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipment strJsonData：" + strJsonData + " payResult: " + payResult + " payMethod: " + payMethod);
        }
    }

    /** 微信扫码下单出货 (购物车).
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param payMethod 支付方式
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayScanShipmentShopCar(int payResult, int nCoilNo, int payMethod, String strJsonData)
    {
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipmentShopCar() payResult: " + payResult + " strJsonData: " + strJsonData + "");

            // Same rule as the single-item path, but 570 carries the whole result JSON rather than
            // just the trade number, so the receiver can read every slot from it.
            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(570, nCoilNo, -1, strJsonData);
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnWxPayScanShipmentShopCar strJsonData：" + strJsonData + " payResult: " + payResult + " payMethod: " + payMethod);
        }
    }

    /** 微信轮询下单出货.
     * @param payResult: 下单结果
     * @param nCoilNo : 商品货道号
     * @param strJsonData: 支付结果
     * */
    private void OnWxPayPsvQueryShipment(int payResult, int nCoilNo, String strJsonData)
    {
        if (null != strJsonData && strJsonData.length() > 0) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWxPayPsvQueryShipment() payResult: " + payResult + " strJsonData: " + strJsonData);

            // Polled results follow the scan rule: 3 marks the item paid and shipping and reports
            // 525, and everything else reports 520.
            if (3 == payResult) {
                m_bIsPaySuccessAndShiping = true;

                sendReceiveData(525, nCoilNo, -1, TradeManager.getInstance().getTradeNo(strJsonData));
            } else {
                sendReceiveData(520, -1, -1, null);
            }
        } else {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnWxPayPsvQueryShipment strJsonData：" + strJsonData + " payResult: " + payResult);
        }
    }

    private void OnAlipayCodeGenerate(String strAlipay)
    {
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay: "+strAlipay+"");
        if (strAlipay != null && strAlipay.length() > 0) {
            // Same order as the Weixin path: recycle and clear the old Alipay bitmap, delete the
            // shared Alipay file, then draw.
            if (m_AlipayBitmap != null && !m_AlipayBitmap.isRecycled()) {
                m_AlipayBitmap.recycle();
                m_AlipayBitmap = null;
            }
            try {
                String strFileAlipay = "/mnt/sdcard/QrCodeAli.jpeg";
                deleteFile(strFileAlipay);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strAlipay, strFileAlipay, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 250, 250);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo));
                    }
                }else {
                    boolean bCreate = QrCode.createQRImage(strAlipay, strFileAlipay, 300, 300, null);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 300, 300);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() WriterException e: " + e + " m_AlipayBitmap: "+m_AlipayBitmap+"");
            }

            // Ends with one 522 report: 1 when a bitmap exists, 2 otherwise, including after an
            // exception.
            if (m_AlipayBitmap != null) {
                sendReceiveData(522, 1, -1, null);
            } else {
                sendReceiveData(522, 2, -1, null);
            }
        }else{
            sendReceiveData(522, 2, -1, null);
        }
    }

    private void OnAlipayCodeGenerate(int state, int nCoilNo, String strInfo) {
        if (strInfo == null) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay is null");
            sendReceiveData(522, 2, -1, null);
            return;
        }

        Coil_info info = VendDBControl.getInstance().getSelectCoilInfo();
        if (null == info) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() info null");
            return;
        }

        if (info.getCoil_id() != nCoilNo) {
            TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() slotNo: " + nCoilNo + " info.getCoil_id(): " + info.getCoil_id());
            return;
        }

        if (1 != state) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() NETWORK_NOT_GOOOD");
            sendReceiveData(520, -1, -1, null);
            return;
        }

        String strAlipay = TradeManager.getInstance().getQrCode(strInfo);
        TcnBoardIF.getInstance().LoggerDebug("PayControl","OnAlipayCodeGenerate() strAlipay: " + strAlipay + "");
        if (strAlipay != null && strAlipay.length() > 0) {
            if (m_AlipayBitmap != null && !m_AlipayBitmap.isRecycled()) {
                m_AlipayBitmap.recycle();
                m_AlipayBitmap = null;
            }
            try {
                String strFileAlipay = "/mnt/sdcard/QrCodeAli.jpeg";
                deleteFile(strFileAlipay);

                if (TcnShareUseData.getInstance().isQRCodeShowLogo()) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo);
                    boolean bCreate = QrCode.getQrCodeBitmap(strAlipay, strFileAlipay, logoBitmap, 250, 250);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 250, 250);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 250, 250,
                                BitmapFactory.decodeResource(m_context.getResources(), R.mipmap.board_alilogo));
                    }
                } else {
                    boolean bCreate = QrCode.createQRImage(strAlipay, strFileAlipay, 300, 300, null);
                    if (bCreate) {
                        m_AlipayBitmap = getBitmapFromFilePath(strFileAlipay, 300, 300);
                    } else {
                        m_AlipayBitmap = QrCode.createQRImage(strAlipay, 300, 300, null);
                    }
                }
            } catch (Exception e) {
                TcnBoardIF.getInstance().LoggerError("PayControl","OnAlipayCodeGenerate() Exception e: " + e + " m_AlipayBitmap: "+m_AlipayBitmap+"");
            }

            // The Alipay query with code 111 starts only once the Alipay code bitmap exists, as in
            // the Weixin path.
            if (m_AlipayBitmap != null) {
                sendReceiveData(522, 1, -1, null);
                TradeManager.getInstance().aliPayScanQuery(m_ReceiveHandler, 111,
                        nCoilNo, TradeManager.getInstance().getAmount(strInfo), TradeManager.getInstance().getTradeNo(strInfo));
            } else {
                sendReceiveData(522, 2, -1, null);
            }
        }else{
            sendReceiveData(522, 2, -1, null);
        }
    }

    private Bitmap m_WxBitmap = null;

    private Bitmap m_AlipayBitmap = null;

    private volatile PayReceiveHandler m_ReceiveHandler = null;
}

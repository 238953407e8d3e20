package com.tallanor.cpt_board.vend.controller;

import android.content.Context;
import android.text.TextUtils;
import com.tallanor.cpt_board.ICCard.ICCardController;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.card.CardControl;
import com.tallanor.cpt_board.otherpay.HttpPayControlAll;
import com.tallanor.cpt_board.otherpay.linepay.LinePayControl;
import com.tallanor.cpt_board.otherpay.momopay.MomoPay;
import com.tallanor.cpt_board.otherpay.sunwonpay.SunwonPay;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.malaysia.MysScanControl;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.cpt_board.pos.zalopay.ZaloPay;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts payment for one coil and dispatches the code request to whichever channel the
 * TcnShareUseData flags enable.
 */
public class PayControl
{
    // 正在支付
    private volatile boolean                    m_bIsWaitPaying               = false;

    /**
     * While true, the two-in-one request to the server is skipped. The customer IP [6] path does
     * not check it.
     */
    private volatile boolean                    m_bCannotReqQrCode            = false;

    private volatile boolean                    m_bIsPaySuccessAndShiping     = false;

    /**
     * Defaults to PAY_SYSTEM_TYPE[0], the full-network mode. Only in that mode does the single-QR
     * branch request codes, and PAY_SYSTEM_TYPE[1] is the offline mode.
     */
    private volatile String m_strPaySystemType = TcnConstant.PAY_SYSTEM_TYPE[0];

    /**
     * Handed to the custom, IRIS and Boost providers; it is null until it is set.
     */
    private volatile PayReceiveHandler m_ReceiveHandler            = null;

    /**
     * Used only for the network check; it is null until it is set.
     */
    private Context                      m_context = null;

    /**
     * 请求支付
     *
     * @param iscdzzf
     *            充电桩支付时直接请求二维码
     * @param coil_info
     *            请下单货道信息
     */
    public boolean OnRequestPay(boolean iscdzzf, Coil_info coil_info)
    {
        // Returns before any state change, so the flags and the stored pay info are left as they
        // were.
        if(coil_info == null)
        {
            TcnBoardIF.getInstance().LoggerError("PayControl", "OnRequestPay info is null");
            return false;
        }

        // Runs before m_bIsWaitPaying is set and before any channel is asked for a code.
        showtDownPay();

        // m_bIsWaitPaying is set before any request and is not cleared in this method, even when
        // it returns false.
        boolean bIsStartPay = true;

         // 表示已经开始支付了
        m_bIsWaitPaying = true;

        // 扫码支付，需要检查网络
        boolean bIsForQRCode = false;

         // 当前发送的命令是{货道-单价}
        String strCoilFlag = String.valueOf(coil_info.getCoil_id());
        String strCoilPrice = coil_info.getPar_price();
        String[] strr = new String[]{strCoilFlag, strCoilPrice};
        // Stores {coil id, undiscounted price} before any channel is asked for a code.
        TradeManager.getInstance().setPayInfo(strr);
        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnRequestPay strr[0]: " + strr[0] + " strr[1]: " + strr[1]);

        String qrCodeType = TcnShareUseData.getInstance().getQrCodeShowType();
        boolean isQrCodeShowInOne = TcnShareUseData.getInstance().isCmdPayQRAPP();
        // CCB scan pay forces the code to count as shown, whatever the QR show type.
        if (TcnShareUseData.getInstance().isCCBScanPay())
        {
            isQrCodeShowInOne = true;
        }
        // Type [0] keeps the value from isCmdPayQRAPP and the CCB flag, and requests no code here.
        if (TcnConstant.QRCODE_SHOW_TYPE[0].equals(qrCodeType))
        {
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[27].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[29].equals(qrCodeType)
                || TcnConstant.QRCODE_SHOW_TYPE[31].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[32].equals(qrCodeType))
        {
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[33].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            // The multi-code request is given a one-element list holding only this coil.
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[34].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[35].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[41].equals(qrCodeType) || TcnConstant.QRCODE_SHOW_TYPE[42].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[43].equals(qrCodeType))
        {
            isQrCodeShowInOne = true;
        }
        else if (TcnConstant.QRCODE_SHOW_TYPE[36].equals(qrCodeType))
        {
            // 获取数据
            List<Coil_info> list = new ArrayList<Coil_info>();
            list.add(coil_info);
            TcnBoardIF.getInstance().reqQrCodeMuti(list);
            isQrCodeShowInOne = true;
        }
        else
        {
            if (TcnShareUseData.getInstance().isCustomPayOpen())
            {
                // Custom pay takes priority over the single-QR and non-single branches below.
                HttpPayControlAll.getInstall().httpCode(m_ReceiveHandler, coil_info);
                isQrCodeShowInOne = true;
            }
            else if (TcnShareUseData.getInstance().isShowSingleQRCode())
            {
                if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[0])) // 全网络
                {
                    String tcnDataType = "";
                    tcnDataType = TcnShareUseData.getInstance().getTcnDataType();
                    TcnBoardIF.getInstance().LoggerDebug("PayControl",
                            "OnRequestPay dataType: " + tcnDataType + " m_bCannotReqQrCode:" + m_bCannotReqQrCode + " iscdzzf:" + iscdzzf
                                    + " isMultiQRCodeInOne " + TcnShareUseData.getInstance().isMultiQRCodeInOne());
                    if (tcnDataType.equals(TcnConstant.DATA_TYPE[0]) || tcnDataType.equals(TcnConstant.DATA_TYPE[1]))
                    {
                        if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                        {
                            // The quantity is always 1 for a single coil.
                            UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                        }
                        else if (TcnShareUseData.getInstance().isICBCOpen())
                        {
                            ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isUnionZgOpen())
                        {
                            UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIRISPayOpen())
                        {
                            MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        }
                        else if (TcnShareUseData.getInstance().isBoostPayOpen())
                        {
                            MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        }
                        else if (TcnShareUseData.getInstance().isLinePayOpen())
                        {
                            String productName = coil_info.getPar_name();
                            String imageUrl = null;
                            String img_url = coil_info.getImg_url();
                            if (!TextUtils.isEmpty(img_url))
                            {
                                 // 取出 /TcnFolder/ImageGoods 之后的图片路径
                                if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                                {
                                    int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                    // Requiring index > 0 means a URL that starts with the marker
                                    // itself is not trimmed and imageUrl stays null, as it does
                                    // for a URL without the marker. Example:
                                    // "/sdcard/TcnFolder/ImageGoods/a.png" gives "/a.png".
                                    if(index > 0)
                                    {
                                        imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                    }
                                }
                            }
                            String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                            LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        }
                        else if (TcnShareUseData.getInstance().isSunwonPayOpen())
                        {
                            SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                        {
                        }
                        else if (TcnShareUseData.getInstance().isMoMoPayOpen())
                        {
                            MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isZaloPayOpen())
                        {
                            ZaloPay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                    }
                    else if (TcnShareUseData.getInstance().isMultiQRCodeInOne()) // 向服务器发送二合一数据
                    {
                         // 表示请求二合一付款码
                        if(iscdzzf )// 充电桩的支付，直接请求
                        {
                            String boardType = TcnShareUseData.getInstance().getBoardType();
                            if(TcnConstant.DEVICE_CONTROL_TYPE[22].equals(boardType))
                            {
                                // The discount applies only on this path: iscdzzf true, two-in-one
                                // on, and board type DEVICE_CONTROL_TYPE[22]. Every other path
                                // sends getPar_price unchanged, and setPayInfo above always holds
                                // the undiscounted price.
                                if(coil_info.getEnableDiscount() == 1)// 启用折扣：0-不折扣，1-折扣
                                {
                                    String saleprice = "";

                                    String strParPrice = coil_info.getPar_price();
                                    if(!TextUtils.isEmpty(strParPrice))
                                    {
                                        if(strParPrice.contains("."))
                                        {

                                        }
                                        else
                                        {
                                            // An integer price gets ".0", so "5" becomes "5.0"; a
                                            // price that already has a dot, or an empty one, is
                                            // left as it is.
                                            strParPrice = strParPrice + ".0";
                                        }
                                    }
                                    else
                                    {
                                        strParPrice = coil_info.getPar_price();
                                    }

                                     // 100%
                                    BigDecimal divide = new BigDecimal(coil_info.getDiscountRate()).divide(new BigDecimal(100));

                                    BigDecimal multiply = new BigDecimal(strParPrice).multiply(divide);
                                    saleprice = multiply.toString();
                                    saleprice = getAdjustPrice(saleprice);
                                    TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), saleprice);
                                    TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", "----par_price: " + coil_info.getPar_price()+" getDiscountRate: "+coil_info.getDiscountRate()+" saleprice: "+saleprice);
                                }
                                else
                                {
                                    TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", " par_price: " + coil_info.getPar_price());
                                    TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                                }
                            }
                            else
                            {
                                TcnLog.getInstance().LoggerInfo("ComponentPay","PayControl","-----OnRequestPay---", " par_price: " + coil_info.getPar_price());
                                TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                            }
                        }
                        else
                        {
                            // Customer IP type [6] requests the code directly and ignores
                            // m_bCannotReqQrCode. Otherwise the server request is skipped while
                            // that flag is set, and nothing else on this path requests a code.
                            if (TcnShareUseData.getInstance().getUseCustomerIP().equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[6]))
                            {
                                TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price()); // 指定获取二合一二维码
                            } 
                            else if(!m_bCannotReqQrCode)
                            {
                                TcnBoardIF.getInstance().setSendForQRCodeInOne(true); // 标记二合一请求
                                TcnBoardIF.getInstance().sendMessageXhqdToServer();
                            }
                        }
                    }
                    else
                    {
                        if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                        {
                            UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                        }
                        else if (TcnShareUseData.getInstance().isWeixinOpen())
                        {
                            OnReqGenerateWechatCode(coil_info);
                        }
                        else if (TcnShareUseData.getInstance().isAliPayOpen())
                        {
                            OnReqGenerateAlipayCode(coil_info);
                        }
                        else if (TcnShareUseData.getInstance().isICBCOpen())
                        {
                            ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isUnionZgOpen())
                        {
                            UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIRISPayOpen())
                        {
                            MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        }
                        else if (TcnShareUseData.getInstance().isBoostPayOpen())
                        {
                            MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        }
                        else if (TcnShareUseData.getInstance().isLinePayOpen())
                        {
                            String productName = coil_info.getPar_name();
                            String imageUrl = null;
                            String img_url = coil_info.getImg_url();
                            if (!TextUtils.isEmpty(img_url))
                            {
                                 // 取出 /TcnFolder/ImageGoods 之后的图片路径
                                if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                                {
                                    int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                    if(index > 0)
                                    {
                                        imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                    }
                                }
                            }
                            String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                            LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        }
                        else if (TcnShareUseData.getInstance().isSunwonPayOpen())
                        {
                            SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                        {
                        }
                        else if (TcnShareUseData.getInstance().isMoMoPayOpen())
                        {
                            MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else if (TcnShareUseData.getInstance().isZaloPayOpen())
                        {
                            ZaloPay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                    }
                }

                // Decided from the config flags alone, not from which request was sent. It also
                // applies when m_strPaySystemType is not the full-network type, where nothing
                // above was requested.
                if (TcnShareUseData.getInstance().isMultiQRCodeInOne()
                        || TcnShareUseData.getInstance().isWeixinOpen()
                        || TcnShareUseData.getInstance().isAliPayOpen()
                        || TcnShareUseData.getInstance().isUnionQRCodeOpen())
                {
                    bIsForQRCode = true;// 表明扫码
                }
                // Every single-QR call counts as shown, even when no provider was requested.
                isQrCodeShowInOne = true;
            }
            else                // 非单次二维码
            {
                // Types 13, 14, 21, 22, 23 and 24 count as shown only when their matching provider
                // is enabled; type 15 counts as shown in all cases. These checks come before the
                // pay system type, so for these types the offline branch is never reached.
                if (TcnConstant.QRCODE_SHOW_TYPE[13].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIRISPayOpen())
                    {
                        MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[14].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isBoostPayOpen())
                    {
                        MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[15].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIRISPayOpen())
                    {
                        MysScanControl.getInstance().reqCreate(m_ReceiveHandler, coil_info.getPar_price(), coil_info.getGoodsCode(), coil_info.getPar_name(), coil_info.getCoil_id());
                    }
                    if (TcnShareUseData.getInstance().isBoostPayOpen())
                    {
                        MysScanControl.getInstance().reqPayQrCodeSelect(m_ReceiveHandler, coil_info.getCoil_id(), coil_info.getPar_price(), coil_info.getPar_name());
                    }
                    isQrCodeShowInOne = true;
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[21].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isLinePayOpen())
                    {
                        String productName = coil_info.getPar_name();
                        String imageUrl = null;
                        String img_url = coil_info.getImg_url();
                        if (!TextUtils.isEmpty(img_url))
                        {
                             // 取出 /TcnFolder/ImageGoods 之后的图片路径
                            if (coil_info.getImg_url().contains("/TcnFolder/ImageGoods"))
                            {
                                int index = coil_info.getImg_url().indexOf("/TcnFolder/ImageGoods");
                                if(index > 0)
                                {
                                    imageUrl = coil_info.getImg_url().substring(index + "/TcnFolder/ImageGoods".length());
                                }
                            }
                        }
                        String productImage = TcnBoardIF.getInstance().getGoodsImageServerPath(imageUrl);
                        LinePayControl.getInstance().reqPay(productImage, coil_info.getCoil_id(), coil_info.getPar_price(), productName, coil_info.getGoodsCode());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[22].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isSunwonPayOpen())
                    {
                        SunwonPay.getInstance().reqPay(coil_info.getCoil_id(), coil_info.getPar_price());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[23].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isMoMoPayOpen())
                    {
                        MomoPay.getInstance().reqPayCreateQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        isQrCodeShowInOne = true;
                    }
                }
                else if (TcnConstant.QRCODE_SHOW_TYPE[24].equals(qrCodeType))
                {
                    if (TcnShareUseData.getInstance().isIngenicoPayOpen())
                    {
                        isQrCodeShowInOne = true;
                    }
                }
                else if (m_strPaySystemType.equals(TcnConstant.PAY_SYSTEM_TYPE[1])) // 离线
                {
                    bIsForQRCode = true;
                }
                else
                {
                    if (TcnShareUseData.getInstance().isMultiQRCodeInOne())
                    {
                         // 如果是使用了二合一
                        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnRequestPay  m_bCannotReqQrCode:" + m_bCannotReqQrCode + " iscdzzf " + iscdzzf);
                        bIsForQRCode = true;// 表明扫码
                        isQrCodeShowInOne = true;
                        if(iscdzzf )// 充电桩的支付，直接请求
                        {
                            TcnBoardIF.getInstance().reqQrCode(coil_info.getCoil_id(), coil_info.getPar_price());
                        }
                        else // 向服务器发送二合一数据
                        {
                            if(!m_bCannotReqQrCode)
                            {
                                TcnBoardIF.getInstance().setSendForQRCodeInOne(true); // 标记二合一请求
                                TcnBoardIF.getInstance().sendMessageXhqdToServer();
                            }
                        }
                    }

                    if (TcnShareUseData.getInstance().isWeixinOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                        OnReqGenerateWechatCode(coil_info);
                    }
                    if (TcnShareUseData.getInstance().isAliPayOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                        OnReqGenerateAlipayCode(coil_info);
                    }

                    if (TcnShareUseData.getInstance().isPassiveScanCodePayOpen()
                            || TcnShareUseData.getInstance().isOpenUnionSweep()
                            || TcnShareUseData.getInstance().isLinePayOpen()
                            || TcnShareUseData.getInstance().isSunwonPayOpen())
                    {
                        bIsForQRCode = true;
                        isQrCodeShowInOne = true;
                    }

                    // Union QR, Union app QR, ICBC and UnionZg requests do not set
                    // isQrCodeShowInOne here. On their own they give a false result unless another
                    // flag or IC card payment is on.
                    if (TcnShareUseData.getInstance().isUnionQRCodeOpen())
                    {
                        bIsForQRCode = true;
                        UnionScanController.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getGoodsCode(), coil_info.getPar_name(), 1, coil_info.getPar_price(), coil_info.getType(), coil_info.getContent());
                    }

                    if(TcnShareUseData.getInstance().isUnionAppQRCodeOpen())
                    {
                        bIsForQRCode = true;
                        UnionAppScanController.getInstance().reqQRCode(coil_info.getPar_price());
                    }

                    if (TcnShareUseData.getInstance().isICBCOpen())
                    {
                        ICBCQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                    }

                    if (TcnShareUseData.getInstance().isUnionZgOpen())
                    {
                        UnionQrCodePay.getInstance().reqQRCode(coil_info.getCoil_id(), coil_info.getPar_price());
                    }
                }
            }
        }

        // IC卡支付
        if (TcnShareUseData.getInstance().isICCardPayOpen())
        {
            // The same tips text is spoken and sent to the UI as message 190.
            String simhex = TcnShareUseData.getInstance().getICCardTips();
            TcnBoardIF.getInstance().reqTextSpeak(simhex);
            // 升级UI为语言提示
            TcnBoardIF.getInstance().sendMsgToUI(190, -1, -1, -1L, TcnShareUseData.getInstance().getICCardTips(), null, null, null, null);
            String strPayCodeMsg = String.valueOf(coil_info.getCoil_id());
            ICCardController.instance().startConsum(strPayCodeMsg, coil_info.getPar_price(), coil_info.getPar_name());

            // IC card type [5] also asks CardControl to read the card, after consumption has
            // already been started.
            if (TcnConstant.IC_CARD_TYPE[5].equals(TcnShareUseData.getInstance().getICCardType()))
            {
                CardControl.getInstance().reqReadCard();
            }
        }
        else
        {
            // With IC card payment off, the result is only whether some branch above marked a code
            // as shown. A path that only sets bIsForQRCode, such as offline mode, returns false.
            // With IC card payment on, every call with a non-null coil_info returns true.
            bIsStartPay = isQrCodeShowInOne;
        }

        // 扫码支付时没有网络
        if (bIsForQRCode && !TcnUtility.isNetConnected(m_context))
        {
            // This runs after the code requests above were already sent, so a missing network is
            // reported as message 520 without withdrawing them. Only paths that set bIsForQRCode
            // reach this check; an ICBC or UnionZg request alone does not.
            sendReceiveData(520, -1, -1, null);
        }

        // Cleared last, on every call that passes the null check, whichever branch ran and
        // whatever is returned.
        m_bIsPaySuccessAndShiping = false;

        return bIsStartPay;
    }

}

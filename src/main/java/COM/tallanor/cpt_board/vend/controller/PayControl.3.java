package com.tallanor.cpt_board.vend.controller;
import com.tallanor.cpt_board.board.Trade.Alipay;
import com.tallanor.cpt_board.board.Trade.TradeManager;
import com.tallanor.cpt_board.board.Trade.WeixinPay;
import com.tallanor.cpt_board.otherpay.linepay.LinePayControl;
import com.tallanor.cpt_board.otherpay.momopay.MomoPay;
import com.tallanor.cpt_board.otherpay.sunwonpay.SunwonPay;
import com.tallanor.cpt_board.pos.ICBC.ICBCQrCodePay;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionAppScanController;
import com.tallanor.cpt_board.pos.union_scan_code_C_to_B.UnionScanController;
import com.tallanor.cpt_board.pos.unionpay_qrcode.UnionQrCodePay;
import com.tallanor.cpt_board.pos.zalopay.ZaloPay;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.util.List;

public class PayControl {
	private volatile boolean m_bIsPaySuccessAndShiping = false;
    private volatile PayReceiveHandler m_ReceiveHandler = null;
	public void closeAndRefundPayShipFail(int iPaySign,String strQrCodeOrder) {
		m_bIsPaySuccessAndShiping = false;
    	showtDownPay();
        // Types 15, 17, 18 and 19 refund only through their own provider, and only while it is
        // enabled; otherwise nothing is refunded. Any other type falls back to the general refund.
        switch (getPayType(strQrCodeOrder)) {
            case 15:
                if (TcnShareUseData.getInstance().isLinePayOpen()) {
                    // The order's pay-type record is dropped before the refund is requested.
                    removePayTypeTradeNo(strQrCodeOrder);
                    LinePayControl.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                }
                return;
            case 17:
                if (TcnShareUseData.getInstance().isSunwonPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    SunwonPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            case 18:
                if (TcnShareUseData.getInstance().isMoMoPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    MomoPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            case 19:
                if (TcnShareUseData.getInstance().isZaloPayOpen()) {
                    removePayTypeTradeNo(strQrCodeOrder);
                    ZaloPay.getInstance().reqRefund(iPaySign, strQrCodeOrder);
                    return;
                }
                return;
            default:
                closeAndRefundPayShipFail();
                return;
        }
	}

	public void closeAndRefundPayShipFail() {
    	m_bIsPaySuccessAndShiping = false;
    	showtDownPay();
    	if (TcnShareUseData.getInstance().isUnionQRCodeOpen()) {
            UnionScanController.getInstance().reqRefund();
            // The app QR refund is only tried while union QR is also enabled.
            if (TcnShareUseData.getInstance().isUnionAppQRCodeOpen()) {
                UnionAppScanController.getInstance().reqRefund();
            }
        }

        if (TcnShareUseData.getInstance().isUnionZgOpen()) { //银商退款
            UnionQrCodePay.getInstance().reqRefund();
        }

        if (TcnShareUseData.getInstance().isICBCOpen()) { //工行退款
            ICBCQrCodePay.getInstance().reqRefund();
        }
        return;
    }
    
    public boolean OnReqShopCarQrCode(List<Coil_info> list) {
        if (list == null || list.size() < 1) {
            TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnReqShopCarQrCode isNetConnected not");
            return false;
        }
        StringBuilder sb = new StringBuilder();
        // total price in cents, coil ids joined by "~"
        int nTotalPrice = 0;
        for (Coil_info coil_info : list) {
            // Each price is turned into whole cents before summing so float error cannot build up,
            // e.g. "1.5" and "2.25" give 150 + 225 = 375. A price that is not a number throws
            // NumberFormatException.
            nTotalPrice += (int) Math.round(Double.parseDouble(coil_info.getPar_price()) * 100.0d);
            sb.append(coil_info.getCoil_id()).append("~");
        }
        // Drops the trailing "~"; the list is known to be non-empty here, so the builder always
        // has at least one character.
        sb.delete(sb.length() - 1, sb.length());
        // Back to yuan as text, e.g. 375 becomes "3.75" and 300 becomes "3.0".
        String strPrice = String.valueOf((nTotalPrice * 1.0d) / 100.0d);
        // The QR requests carry the first coil's name, code and id, but the price of the whole
        // cart.
        Coil_info coil_info2 = list.get(0);
        TcnBoardIF.getInstance().LoggerDebug("PayControl", "OnReqShopCarQrCode strPrice: " + strPrice + " size: " + list.size());
        boolean isVend = false;
        if (TcnShareUseData.getInstance().isWeixinOpen()) {
            WeixinPay weChatPay = new WeixinPay(TcnShareUseData.getInstance().getWeixinAppid(), coil_info2.getPar_name(), TcnShareUseData.getInstance().getWeixinPartner(), TcnShareUseData.getInstance().getWeixinKey(), coil_info2.getGoodsCode(), strPrice, TcnShareUseData.getInstance().getMachineID(), list.size());
            TradeManager.getInstance().weixinQRCodeShopCar(weChatPay, this.m_ReceiveHandler, 130, sb.toString());
            isVend = true;
        }
        if (TcnShareUseData.getInstance().isAliPayOpen()) {
            Alipay alipay = new Alipay(TcnShareUseData.getInstance().getAliPayPartner(), TcnShareUseData.getInstance().getAliPayKey(), TcnShareUseData.getInstance().getAliPayEmail(), TcnShareUseData.getInstance().getAliPayTransInPartner(), coil_info2.getPar_name(), strPrice, TcnShareUseData.getInstance().getMachineID(), coil_info2.getCoil_id());
            TradeManager.getInstance().aliPayQRCodeReq(alipay, this.m_ReceiveHandler, 131, coil_info2.getCoil_id());
            isVend = true;
        }

        // True if at least one QR request was sent; both can be sent together.
        return isVend;
    }
}

/*
 * Holds one gateway reply. Gson fills it from the JSON that Ipay88HttpRequest.ProductXml builds,
 * whose keys are the XML element names as received, so a field gets a value only when its name
 * matches an element name exactly, case included. Every field is a String, amounts too, and any
 * element the reply lacks leaves its field null. The shown code reads only Status, QRCode,
 * TransId, ErrDesc and RefNo.
 */
package com.tallanor.cpt_board.otherpay.ipay88;

/**
 * Gson writes these fields directly by reflection, so the setters are not needed to load a reply,
 * and renaming a field breaks its mapping.
 */
public class IpayCodeInfo {
    private String ActionType;
    /**
     * Kept as text exactly as sent; nothing here turns it into a number.
     */
    private String Amount;
    private String AmountBeforeDiscount;
    private String AuthCode;
    private String BankMID;
    /**
     * Filled only from a key spelled exactly BindCardErrDescc.
     */
    private String BindCardErrDescc;
    private String CCName;
    private String CCNo;
    private String CardType;
    private String Currency;
    private String DCCConversionRate;
    private String DCCStatus;
    private String Discount;
    /**
     * Becomes the onFail message for a rejected code request or query.
     */
    private String ErrDesc;
    private String Lang;
    private String MerchantCode;
    private String OriginalAmount;
    private String OriginalCurrency;
    private String PaymentId;
    private String PaymentType;
    /**
     * Must be non-empty in an entry-page reply with Status "1" for httpCode to report success.
     */
    private String QRCode;
    /**
     * ProductXml stores the literal word QRValue here instead of the element's content.
     */
    private String QRValue;
    /**
     * Read by httpQuery only for its log line.
     */
    private String RefNo;
    private String Remark;
    private String Requery;
    /**
     * These underscored names map only from elements spelled the same way.
     */
    private String S_bankname;
    private String S_country;
    private String SettlementAmount;
    private String SettlementCurrency;
    private String Signature;
    /**
     * Compared with the string "1" by both httpCode and httpQuery; any other value, or null, is
     * treated as a failure.
     */
    private String Status;
    private String TokenId;
    /**
     * Copied to the order's web order after a successful code request, then sent and signed by
     * httpCancel.
     */
    private String TransId;
    private String Xfield1;
    private String Xfield2;

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        this.ActionType = actionType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public String getAmountBeforeDiscount() {
        return AmountBeforeDiscount;
    }

    public void setAmountBeforeDiscount(String amountBeforeDiscount) {
        this.AmountBeforeDiscount = amountBeforeDiscount;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        this.AuthCode = authCode;
    }

    public String getBankMID() {
        return BankMID;
    }

    public void setBankMID(String bankMID) {
        this.BankMID = bankMID;
    }

    public String getBindCardErrDescc() {
        return BindCardErrDescc;
    }

    public void setBindCardErrDescc(String bindCardErrDescc) {
        this.BindCardErrDescc = bindCardErrDescc;
    }

    public String getCCName() {
        return CCName;
    }

    public void setCCName(String cCName) {
        this.CCName = cCName;
    }

    public String getCCNo() {
        return CCNo;
    }

    public void setCCNo(String cCNo) {
        this.CCNo = cCNo;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        this.CardType = cardType;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        this.Currency = currency;
    }

    public String getDCCConversionRate() {
        return DCCConversionRate;
    }

    public void setDCCConversionRate(String dCCConversionRate) {
        this.DCCConversionRate = dCCConversionRate;
    }

    public String getDCCStatus() {
        return DCCStatus;
    }

    public void setDCCStatus(String dCCStatus) {
        this.DCCStatus = dCCStatus;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    /**
     * A reply without an ErrDesc element reaches onFail with a null message.
     */
    public String getErrDesc() {
        return ErrDesc;
    }

    public void setErrDesc(String errDesc) {
        this.ErrDesc = errDesc;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        this.Lang = lang;
    }

    public String getMerchantCode() {
        return MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.MerchantCode = merchantCode;
    }

    public String getOriginalAmount() {
        return OriginalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.OriginalAmount = originalAmount;
    }

    public String getOriginalCurrency() {
        return OriginalCurrency;
    }

    public void setOriginalCurrency(String originalCurrency) {
        this.OriginalCurrency = originalCurrency;
    }

    public String getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(String paymentId) {
        this.PaymentId = paymentId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        this.PaymentType = paymentType;
    }

    /**
     * Read by httpCode and handed to onSuccess as its second argument.
     */
    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String qRCode) {
        this.QRCode = qRCode;
    }

    public String getQRValue() {
        return QRValue;
    }

    public void setQRValue(String qRValue) {
        this.QRValue = qRValue;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        this.RefNo = refNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getRequery() {
        return Requery;
    }

    public void setRequery(String requery) {
        this.Requery = requery;
    }

    public String getS_bankname() {
        return S_bankname;
    }

    public void setS_bankname(String sBankname) {
        this.S_bankname = sBankname;
    }

    public String getS_country() {
        return S_country;
    }

    public void setS_country(String sCountry) {
        this.S_country = sCountry;
    }

    public String getSettlementAmount() {
        return SettlementAmount;
    }

    public void setSettlementAmount(String settlementAmount) {
        this.SettlementAmount = settlementAmount;
    }

    public String getSettlementCurrency() {
        return SettlementCurrency;
    }

    public void setSettlementCurrency(String settlementCurrency) {
        this.SettlementCurrency = settlementCurrency;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        this.Signature = signature;
    }

    /**
     * Returns the raw text; callers call "1".equals on it, so null simply fails the check.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getTokenId() {
        return TokenId;
    }

    public void setTokenId(String tokenId) {
        this.TokenId = tokenId;
    }

    /**
     * Read once per successful code request; its value becomes the cctransid of a later void.
     */
    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        this.TransId = transId;
    }

    public String getXfield1() {
        return Xfield1;
    }

    public void setXfield1(String xfield1) {
        this.Xfield1 = xfield1;
    }

    public String getXfield2() {
        return Xfield2;
    }

    /**
     * Like every setter here, a plain assignment with no checks.
     */
    public void setXfield2(String xfield2) {
        this.Xfield2 = xfield2;
    }
}

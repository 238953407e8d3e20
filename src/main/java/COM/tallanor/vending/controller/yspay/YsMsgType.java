/*
 * Shared constants for talking to the payment module: the two broadcast channel names, numeric
 * pay-type codes, request method names and the JSON keys that carry them.
 */
package com.tallanor.vending.controller.yspay;

public interface YsMsgType {

    String RECEIVE_ACTION = "RequestTcnPayApp";
    String PAY_SEND_ACTION = "ResponseTcnPayApp";

    int QrPay = 0x01;
    int CardPay = 0x02;
    int ScanPay = 0x03;
    int CashPay = 0x04;
    int InchCashPay = 0x05;
    int MDBCashPay = 0x06;
    int InchCardPay = 0x07;

    //请求方式
    String RequestPay = "GetTradeNoInfo";
    String GetPayData = "GetPayConfigData";
    String CancelPay = "CancelPay";
    String RequestShip = "RequestShip";
    String OtherPayInfo = "sendPayConfig";
    String ShipResult = "ShipResult";

    //请求方式 key
    String JSON_VALUE_1 = "value1";
    String JSON_VALUE_2 = "value2";
    String JSON_VALUE_3 = "value3";
    String JSON_VALUE_4 = "RequestPay";

    /**
     * The key string is "RequestType". VendingToPay stores request method names such as
     * "GetTradeNoInfo" under it.
     */
    String RequestMethod = "RequestType";
    String ResponseType = "ResponseType";
}

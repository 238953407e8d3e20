/*
 * Turns result codes into text shown to the user: getMag takes a code string and returns a
 * two-element array, with the traditional Chinese message at index 0 and the English message at
 * index 1. The public constants hold some of the same code strings, so callers can compare or pass
 * codes without repeating literals. The lookup keeps no state, and any unlisted non-null code
 * falls through to a generic unknown-error pair, so callers get an array of length two.
 */
package com.tallanor.tools.utils;

public class MacauCodeMsg {
    /**
     * Has the value "101", so passing ComError to getMag returns the invalid-transaction pair.
     */
    public static final String ComError = "101";
    /**
     * 交易失败，返回数据错误
     */
    public static final String DataError = "-2";
    /**
     * PAX设备的帐务中
     */
    public static final String PAXAccounts = "-3";

    /**
     * The match is on the exact string, so "01" or " 101" miss the "001" and "101" cases and fall
     * to default. A null code throws NullPointerException, because a switch on a String calls
     * hashCode on it.
     */
    public static String[] getMag(String code) {
        switch (code) {
            // The two negative codes equal DataError and PAXAccounts, so those constants map back
            // to text here.
            case "-2":
                return new String[]{"交易失敗，返回數據錯誤", "Transaction failed, return data error"};
            case "-3":
                return new String[]{"機器結算，請稍後", "PAX settlement, please wait"};
            case "001":
                return new String[]{"通訊數據錯誤，請重試", "Communication data format error"};
            // The three-digit codes group by first digit, judging by the messages. 1xx covers
            // transaction and input, 2xx the card, 3xx session and connection, 4xx settlement, and
            // 5xx barcode and wallet payments.
            case "101":
                return new String[]{"交易失敗，無效交易", "Invalid Transaction"};
            case "102":
                return new String[]{"輸入金額無效，請重新輸入", "Please Re-Input Amount"};
            case "103":
                return new String[]{"輸入金額太大，請重新輸入", "Please Re-Input Amount"};
            case "104":
                return new String[]{"交易失敗，請重試", "Please Try Again Later"};
            case "105":
                return new String[]{"無法中止交易", "System Busy Now,Please Try Again Later"};
            case "106":
                return new String[]{"未找到交易", "Can not Find Transaction Record"};
            case "107":
                return new String[]{"不能充值，請重新登入", "Session has timed out, Please Re-Login"};
            case "108":
                return new String[]{"不能充值，充值功能受限", "Run out of reload credit. Cannot reload"};
            case "109":
                return new String[]{"澳門通讀卡器通訊錯誤", "Macaupass communication error"};
            case "201":
                return new String[]{"餘額不足，請充值", "Card balance is not enough. Please reload first"};
            case "202":
                return new String[]{"無效卡，請聯繫澳門通", "Invalid card. Please contact the customer service center of Macau Pass"};
            case "203":
                return new String[]{"請提示重新拍卡", "Please present the card in the antenna area"};
            case "301":
                return new String[]{"系統忙碌中，請稍後再試", "System busy, Please Try Again Later"};
            case "302":
                return new String[]{"黑名單已過期，請重新登入", "Session has timed out , please re-login"};
            case "303":
                return new String[]{"請技術人員檢查網絡連接", "Please check the connection cable and try again"};
            case "304":
                return new String[]{"請技術人員檢查網絡連接", "Please check the connection cable and try again"};
            case "305":
                return new String[]{"請重新登錄機器", "Please Re-Login"};
            case "306":
                return new String[]{"請技術人員檢查網絡連接", "Please check the connection cable and try again"};
            case "307":
                return new String[]{"請重啟澳門通機", "Please reboot the Macaupass"};
            case "308":
                return new String[]{"請聯繫澳門通", "Please contact the support service of Macau Pass"};
            case "401":
                return new String[]{"未能成功結算銀聯交易，請稍後重試", "Connection failure, Please Try Again Later"};
            case "402":
                return new String[]{"未能成功結算澳門通交易，請稍後重試", "Connection failure, Please Try Again Later"};
            case "403":
                return new String[]{"未能成功結算，請聯繫澳門通", "Please Try Again Later, Please contact Macaupass"};
            case "404":
                return new String[]{"請先結算", "Please do Settlement First"};
            case "501":
                return new String[]{"未收到後台的應答", "Terminal cannot receive data from server"};
            case "502":
                return new String[]{"請聯係條碼提供商", "Please contact Barcode provide company"};
            case "503":
                return new String[]{"交易編號重複", "Repeat transaction number"};
            // Six codes fall through to one shared retry pair. For example, getMag("507") and
            // getMag("509") return the same array contents. To give one of them its own text, it
            // needs a separate case.
            case "504":
            case "505":
            case "506":
            case "507":
            case "508":
            case "509":
                return new String[]{"請重試", "Please try again"};
            case "510":
                return new String[]{"支付賬戶不存在", "Buyer account not exist"};
            case "511":
                return new String[]{"非大陸實名賬戶", "Buyer account enable status forbid"};
            case "512":
                return new String[]{"交易不支援", "Trading is not supported"};
            case "513":
                return new String[]{"請升級支付應用", "Payment applications version not match"};
            case "514":
                return new String[]{"交易金額超限", "Amount exceed"};
            case "515":
                return new String[]{"賬戶餘額不足", "Balance not enough"};
            case "516":
                return new String[]{"賬戶不可用", "Account unavailable"};
            case "517":
                return new String[]{"未啓動支付錢包", "Moblie payment switch off"};
            case "518":
                return new String[]{"未啓用當面付", "User face payment switch of"};
            case "519":
                return new String[]{"未啓用餘額支付", "Balance payment disable"};
            case "520":
                return new String[]{"退款金額超限", "Refund amount exceed"};
            // Any code not listed lands here. A newly introduced code therefore shows as unknown
            // until a case is added for it.
            default:
                return new String[]{"未知錯誤", "unknown error"};
        }
    }
}

package com.tallanor.cpt_board.board.Trade;
import android.os.Handler;
import android.os.Message;
import com.tallanor.logger.TcnLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs payment requests and polls per trade. The volatile flags are written by query threads and
 * read by other threads.
 */
public class TradeManager
{
    private volatile boolean       m_bWxPaySuccess = false;
    private volatile boolean       m_bAliScanSuccess = false;
    private volatile boolean       m_bAliWaveSuccess = false;
    private volatile boolean       m_bWxPassiveScanSuccess = false;
    private volatile boolean       m_bAliPassiveScanSuccess = false;
    
    private volatile boolean       m_bToShipingGoods = false;
    
    /**
     * One trade's request thread. Once showtDownTrade() has been called, later responses to that
     * thread are ignored.
     */
    private class QueryTradeThread  extends Thread
    {
        private int            what = -1;
        private String         mStrSlotNos = null;
        
        /**
         * Sends one POST for a trade and turns the result into Handler messages. The what code
         * picks the payment flow. timeOutCount <= 0 marks the last attempt, which reports failure
         * if nothing settled the trade.
         */
        private void reqTrade(QueryTradeThread thread, Handler handler, String strUrl, List<NameValuePair> nameValuePairs, int what, boolean bScanQuery, boolean bSingle, int queryNo, int timeOutCount, String strPrice, String strTradeNo) 
        {
            String strTradeNoNew = strTradeNo;
            // This runs only on the last attempt (timeOutCount below 1). For 100, 101 and 102 it
            // swaps in a fresh out_trade_no from getTradeNoNew(queryNo). It changes the caller's
            // list in place, so later requests built from the same list carry the new number.
            if (timeOutCount < 1) {
                if (100 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            // set() replaces an element without changing the list size. The break
                            // ends the loop right after the single out_trade_no entry is replaced.
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                } else if (101 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                } else if (102 == what) {
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if("out_trade_no".equals(nameValuePair.getName())) {
                            strTradeNoNew = getTradeNoNew(queryNo);
                            nameValuePairs.set(nameValuePairs.indexOf(nameValuePair), new BasicNameValuePair("out_trade_no", strTradeNoNew));
                            break;
                        }
                    }
                }
            }
            
            final HttpPost httppost = new HttpPost(strUrl);
            final HttpClient client = new DefaultHttpClient();
            final HttpParams httpParameters = client.getParams();
            // Both the connect and read timeouts are 10 s. When they expire, the exceptions are
            // logged below and treated like an unanswered attempt.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            
            UrlEncodedFormEntity encoderEntity = null;
            try {
                encoderEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", "TradeManage","reqTrade", "reqTrade UnsupportedEncodingException e：" + e);
            }
            httppost.setEntity(encoderEntity);
            
            // This list of parameters is used only for the debug log line.
            StringBuffer sb = new StringBuffer();
            for (NameValuePair nameValuePair : nameValuePairs) {
                sb.append(nameValuePair.getName() + ":" + nameValuePair.getValue() + "    ");
            }
            
            HttpResponse response = null;
            int status=0;

            try {
                response = client.execute(httppost);
                status = response.getStatusLine().getStatusCode();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade url：" + sb.toString() 
                        + " thread: " + thread.getName() 
                        + " what: " + what 
                        + " scanQuery: " + bScanQuery 
                        + " reqNo: " + queryNo 
                        + " status: " + status);

                // Only HTTP 200 is parsed. Any other status sends nothing here and falls through
                // to the last-attempt handling below.
                if( 200 == status){
                    // 请求成功
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    StringBuffer responseText = new StringBuffer();
                    String line="";
                    while((line = rd.readLine()) != null){
                        responseText.append(line);
                    }
                    // 请求后关闭
                    rd.close();
                    
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage", "reqTrade", "reqTrade OK  result："+responseText.toString() + " what: " + what + " isShowtDownTrade: " + thread.isShowtDownTrade());
                    
                    // If the trade was shut down while the request was in flight, the response is
                    // logged but no message is sent.
                    if(!thread.isShowtDownTrade())
                    {
                        String result = "";
                        // the trade ends after this response unless it still waits for payment
                        boolean bShowtDown = true;
                        if((100 == what))
                        {
                            result = getWxQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, result));
                        } 
                        else if (101 == what)
                        {
                            result = getAliQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo,getJSON(queryNo, strPrice, strTradeNoNew, result));
                        } 
                        else if (130 == what)
                        {
                            result = getWxQRCode(responseText.toString());
                            // The batch codes 130/131 and 135/136 put mStrSlotNos into the JSON
                            // instead of the single queryNo.
                            sendMessage(handler, what, 1, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, result));
                        } 
                        else if (131 == what)
                        {
                            result = getAliQRCode(responseText.toString());
                            sendMessage(handler, what, 1, queryNo,getJSON(mStrSlotNos, strPrice, strTradeNoNew, result));
                        } 
                        else if (103 == what)
                        {
                            String strReturnCode = getWxReturnCode(responseText.toString());
                            String strResultCode = getWxResultCode(responseText.toString());
                            String strErr_code = getWxErr_code(responseText.toString());
                            strTradeNoNew = getWxOutTradeNo(responseText.toString());
                            
                            // If the response carries no usable trade number (null, at most one
                            // character, or the text "null"), the number passed in is kept so the
                            // JSON and the payment record still have one.
                            if (strTradeNoNew == null || strTradeNoNew.length() <= 1 || strTradeNoNew.equalsIgnoreCase("null")) {
                                strTradeNoNew = strTradeNo;
                            }
                            
                            // A WeChat reply of return SUCCESS, result FAIL and error USERPAYING
                            // means the buyer has not confirmed yet. It is reported as arg1 4, not
                            // as an error.
                            if ("SUCCESS".equals(strReturnCode) && "FAIL".equals(strResultCode) && "USERPAYING".equals(strErr_code)) 
                            {
                                sendMessage(handler, what, 4, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            }
                            else if(isPaySuccess(responseText.toString(), 5)) 
                            {
                                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade PAY_METHOD_WXIN_PASSIVE_SCAN isPaySuccess tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                m_bWxPassiveScanSuccess = true;
                                // The first argument is the payment type recorded with the trade
                                // number: 1 for 110/135, 2 for 111/136, 3 for 103/113, 4 for
                                // 104/114 and 5 for 112.
                                setAddTradeNoPaySuccess(3, queryNo, strPrice, strTradeNoNew);
                                // m_bToShipingGoods stays true after the first success and is
                                // never reset here, so every later success in this manager goes
                                // out through sendMessageDelayed rather than at once.
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            }
                            else
                            {
                                // On a failed passive WeChat charge, 125 carries the error text,
                                // then 118 is sent and 119 follows 5 s later. queryNo takes the
                                // first argument slot here, not a status code.
                                sendMessage(handler, 125, queryNo, -1, getErrMsg(responseText.toString()));
                                sendMessage(handler, 118, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                sendMessageDelayed(handler, 119, queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            }
                        }else if(104 == what) 
                        {
                            strTradeNoNew = getAliOutTradeNo(responseText.toString());
                            
                            if (strTradeNoNew == null || strTradeNoNew.length() <= 1 || strTradeNoNew.equalsIgnoreCase("null")) {
                                strTradeNoNew = strTradeNo;
                            }
                            
                            if(isPaySuccess(responseText.toString(), 6))
                            {
                                m_bAliPassiveScanSuccess = true;
                                setAddTradeNoPaySuccess(4, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            }
                            else 
                            {
                                // If the Alipay passive charge is waiting for the buyer's
                                // password, it is reported as arg1 4. Any other failure sends 126
                                // with the error text, followed by 117.
                                if(isAliPayPsvNeedInputPassword(responseText.toString())) {
                                    //用户需要输入支付宝密码
                                    sendMessage(handler, what, 4, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, 126, queryNo, -1, getErrMsg(responseText.toString()));
                                    sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                            }
                        } 
                        else if(110 == what) 
                        {
                            if(isPaySuccess(responseText.toString(), 1)){
                                m_bWxPaySuccess = true;
                                setAddTradeNoPaySuccess(1, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                // The payment is not confirmed yet. Clearing the flag keeps the
                                // thread alive so the next poll can run.
                                bShowtDown = false;
                            }
                        } 
                        else if(113 == what) 
                        {
                            if(isPayWxPsvQuerySuccess(responseText.toString())){
                                //出货前查询是否退款
                                if(isTradeInfoRefundRequested(3, queryNo, strTradeNoNew)) {
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "WX_PAY_QRCODE_PSVSCAN_QUERIED isTradeInfoRefundRequested tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                } else {
                                    m_bWxPassiveScanSuccess = true;
                                    setAddTradeNoPaySuccess(3, queryNo, strPrice, strTradeNoNew);
                                    if(m_bToShipingGoods) {
                                        sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    } else {
                                        sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    }
                                    m_bToShipingGoods = true;
                                }
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(114 == what) 
                        {
                            if(isAliPaySoundWavesQueryPsvSuccess(responseText.toString())){
                                //出货前查询是否退款
                                if(isTradeInfoRefundRequested(4, queryNo, strTradeNoNew)) {
                                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "ALI_PAY_QRCODE_PSVSCAN_QUERIED isTradeInfoRefundRequested tradeNo: " + strTradeNoNew + " slotNo: " + queryNo);
                                    
                                } else {
                                    m_bAliPassiveScanSuccess = true;
                                    setAddTradeNoPaySuccess(4, queryNo, strPrice, strTradeNoNew);
                                    if(m_bToShipingGoods) {
                                        sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    } else {
                                        sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                    }
                                    m_bToShipingGoods = true;
                                }
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(111 == what) 
                        {
                            if(isPaySuccess(responseText.toString(), 3)){
                                m_bAliScanSuccess = true;
                                setAddTradeNoPaySuccess(2, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(112 == what) 
                        {
                            if(isPaySuccess(responseText.toString(), 2)){
                                m_bAliWaveSuccess = true;
                                setAddTradeNoPaySuccess(5, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(135 == what) 
                        {
                            if(isPaySuccess(responseText.toString(), 1)){
                                m_bWxPaySuccess = true;
                                setAddTradeNoPaySuccess(1, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(136 == what) 
                        {
                            if(isPaySuccess(responseText.toString(), 3)){
                                m_bAliScanSuccess = true;
                                setAddTradeNoPaySuccess(2, queryNo, strPrice, strTradeNoNew);
                                if(m_bToShipingGoods) {
                                    sendMessageDelayed(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                } else {
                                    sendMessage(handler, what, 3, queryNo, getJSON(mStrSlotNos, strPrice, strTradeNoNew, null));
                                }
                                m_bToShipingGoods = true;
                            } else {
                                bShowtDown = false;
                            }
                        } 
                        else if(102 == what) 
                        {
                            sendMessage(handler, what, 3, queryNo, getJSON(queryNo, strPrice, strTradeNoNew, null));
                            bShowtDown = false;
                        } 
                        else 
                        {
                            // Unknown codes forward the raw response body as the message object.
                            sendMessage(handler, what, 3, queryNo,responseText.toString());
                            bShowtDown = false;
                        }
                        
                        if (bShowtDown) {
                            thread.showtDownTrade();
                        }
                    }
                    
                }
            } catch (ConnectTimeoutException e) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade ConnectTimeoutException e: " + e + " what: " + what);
            } catch (SocketTimeoutException e) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade SocketTimeoutException e: " + e + " what: " + what);
            } catch (UnknownHostException e) {
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade UnknownHostException e: " + e + " what: " + what);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade ClientProtocolException e: " + e + " what: " + what);
            } catch (IOException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade IOException e: " + e + " what: " + what);
            } finally {
                // A new DefaultHttpClient is built per request, so its connection manager is shut
                // down every time. Errors from the shutdown are only logged.
                try {
                    client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
                    client.getConnectionManager().closeExpiredConnections();
                    client.getConnectionManager().shutdown();
                } catch (Exception e) {
                    TcnLog.getInstance().LoggerDebug("ComponentBoard", "TradeManage","reqTrade", "reqTrade getConnectionManager e: " + e);
                }
            }
            
            // This block runs on the last attempt (timeOutCount <= 0, the same case as the < 1
            // check at the top) whenever no branch above shut the thread down. That covers non-200
            // statuses, exceptions and unpaid polls. For 102 and unknown codes it runs even after
            // the arg1 3 message was sent, so the last 102 attempt reports 3 and then a failure.
            if(!thread.isShowtDownTrade() && timeOutCount <= 0) 
            {
                if(bScanQuery) {
                    // Failure codes for scan polls: 110 sends 116 and then 115 after 5 s. 111 and
                    // 114 send 117, 112 sends 121, and 113 sends 118 and then 119 after 5 s. Any
                    // other code gets what with arg1 2.
                    if(110 == what) 
                    {
                        sendMessage(handler, 116,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 115,queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(111 == what) 
                    {
                        sendMessage(handler, 117,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(112 == what) 
                    {
                        sendMessage(handler, 121,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(113 == what) 
                    {
                        sendMessage(handler, 118,queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 119,queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(114 == what) 
                    {
                        sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else 
                    {
                        // This Message carries no obj, only arg1 2 as the failure marker and
                        // queryNo in arg2.
                        Message msgErrorRet = handler.obtainMessage();
                        msgErrorRet.what = what;
                        msgErrorRet.arg1 = 2;
                        msgErrorRet.arg2 = queryNo;
                        handler.sendMessage(msgErrorRet);
                    }
                } else {
                    // Failure codes for passive charges: 103 sends 118 and then 119 after 5 s, and
                    // 104 sends 117. Any other code gets what with arg1 2.
                    if (103 == what) 
                    {
                        sendMessage(handler, 118, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                        sendMessageDelayed(handler, 119, queryNo, -1, 5 * 1000, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else if(104 == what) 
                    {
                        sendMessage(handler, 117, queryNo, -1, getJSON(queryNo, strPrice, strTradeNoNew, null));
                    } 
                    else 
                    {
                        Message msgErrorRet = handler.obtainMessage();
                        msgErrorRet.what = what;
                        msgErrorRet.arg1 = 2;
                        msgErrorRet.arg2 = queryNo;
                        handler.sendMessage(msgErrorRet);
                    }
                }
                
                // Whichever failure message was sent, the thread is shut down so no further
                // attempts report for this trade.
                thread.showtDownTrade();
            }
        }
    }
}

/*
 * Turns XML payment replies into beans using Android's pull parser. Both parsers walk the event
 * stream in one loop: the document start creates the outer bean, and an xml start tag opens an
 * inner XmlBean. Known child tags fill that bean's fields from their text, and the closing xml tag
 * hands it to the outer bean. Tags outside the xml element and unknown tags are skipped, and parse
 * errors propagate to the caller as exceptions.
 */
package com.tallanor.vending.payself;

import android.util.Xml;

import com.tallanor.vending.payself.bean.QrCodeBean;
import com.tallanor.vending.payself.bean.QrResultBean;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlParserUtils {
    /**
     * getQrCodeBean 获取二维码XmlBean
     * @param inputStream
     * @return QrCodeBean
     * @throws Exception
     */
    public static QrCodeBean getQrCodeBean(InputStream inputStream)throws Exception{
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The input encoding is fixed to UTF-8 rather than detected from the stream.
        xmlPullParser.setInput(inputStream,"UTF-8");
        // The first event is START_DOCUMENT, so qrCodeBean exists before any closing xml tag can
        // reach setXml.
        int type = xmlPullParser.getEventType();
        QrCodeBean qrCodeBean = null;
        QrCodeBean.XmlBean xmlBean=null;
        while (type!= XmlPullParser.END_DOCUMENT){
            switch (type){
                case XmlPullParser.START_DOCUMENT:
                    qrCodeBean= new QrCodeBean();
                    break;
                case XmlPullParser.START_TAG:
                    // The same START_TAG also falls through to the field checks below, but "xml"
                    // matches none of them.
                    if ("xml".equals(xmlPullParser.getName())){
                        xmlBean = new QrCodeBean.XmlBean();
                    }
                    // xmlBean is null outside an xml element, so child tags there are ignored.
                    if (xmlBean!=null){
                        if ("charset".equals(xmlPullParser.getName())){
                            // nextText leaves the parser on this element's END_TAG, whose name is
                            // unchanged. The later checks therefore still fail, and the loop's
                            // next() steps past it. A known tag that holds child elements makes
                            // nextText throw.
                            xmlBean.setCharset(xmlPullParser.nextText());
                        }
                        if ("code_img_url".equals(xmlPullParser.getName())){
                            xmlBean.setCode_img_url(xmlPullParser.nextText());
                        }
                        if ("code_url".equals(xmlPullParser.getName())){
                            xmlBean.setCode_url(xmlPullParser.nextText());
                        }
                        if ("mch_id".equals(xmlPullParser.getName())){
                            xmlBean.setMch_id(xmlPullParser.nextText());
                        }
                        if ("nonce_str".equals(xmlPullParser.getName())){
                            xmlBean.setNonce_str(xmlPullParser.nextText());
                        }
                        if ("result_code".equals(xmlPullParser.getName())){
                            xmlBean.setResult_code(xmlPullParser.nextText());
                        }
                        if ("sign".equals(xmlPullParser.getName())){
                            xmlBean.setSign(xmlPullParser.nextText());
                        }
                        if ("sign_type".equals(xmlPullParser.getName())){
                            xmlBean.setSign_type(xmlPullParser.nextText());
                        }
                        if ("status".equals(xmlPullParser.getName())){
                            xmlBean.setStatus(xmlPullParser.nextText());
                        }
                        if ("uuid".equals(xmlPullParser.getName())){
                            xmlBean.setUuid(xmlPullParser.nextText());
                        }
                        if ("version".equals(xmlPullParser.getName())){
                            xmlBean.setVersion(xmlPullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // For input <xml><status>0</status></xml>, the bean holds status "0" and is
                    // attached here. A document without an xml element returns a QrCodeBean on
                    // which setXml was never called.
                    if ("xml".equals(xmlPullParser.getName())){
                        qrCodeBean.setXml(xmlBean);
                        // Cleared so tags after the closing xml are not written into the attached
                        // bean. A second xml element gets a fresh XmlBean that is passed to setXml
                        // in turn.
                        xmlBean= null;
                    }
                    break;
            }
            type = xmlPullParser.next();
        }
        return qrCodeBean;
    }
    /**
     * parXmlResultBean 获取二维码扫码支付结果
     * @param inputStream
     * @return QrResultBean
     * @throws Exception
     */
    public static QrResultBean parXmlResultBean(InputStream inputStream)throws Exception{
        // Same event walk as getQrCodeBean, with a wider set of recognised result tags.
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inputStream,"UTF-8");
        // The first event is START_DOCUMENT, so qrResultBean is created before any closing xml tag
        // uses it.
        int type = xmlPullParser.getEventType();
        QrResultBean qrResultBean = null;
        QrResultBean.XmlBean xmlBean = null;
        while (type!= XmlPullParser.END_DOCUMENT){
            switch (type){
                case XmlPullParser.START_DOCUMENT:
                    qrResultBean = new QrResultBean();
                    break;
                case XmlPullParser.START_TAG:
                    if ("xml".equals(xmlPullParser.getName())){
                        xmlBean = new QrResultBean.XmlBean();
                    }
                    // xmlBean is null before the xml element opens and after it closes, so tags
                    // there are skipped.
                    if (xmlBean!=null){
                        if ("charset".equals(xmlPullParser.getName())){
                            // After nextText the parser sits on this element's END_TAG with the
                            // same name, so none of the remaining checks match again.
                            xmlBean.setCharset(xmlPullParser.nextText());
                        }
                        if ("code".equals(xmlPullParser.getName())){
                            xmlBean.setCode(xmlPullParser.nextText());
                        }
                        if ("err_code".equals(xmlPullParser.getName())){
                            xmlBean.setErr_code(xmlPullParser.nextText());
                        }
                        if ("err_msg".equals(xmlPullParser.getName())){
                            xmlBean.setErr_msg(xmlPullParser.nextText());
                        }
                        if ("mch_id".equals(xmlPullParser.getName())){
                            xmlBean.setMch_id(xmlPullParser.nextText());
                        }
                        if ("nonce_str".equals(xmlPullParser.getName())){
                            xmlBean.setNonce_str(xmlPullParser.nextText());
                        }
                        if ("result_code".equals(xmlPullParser.getName())){
                            xmlBean.setResult_code(xmlPullParser.nextText());
                        }
                        if ("sign".equals(xmlPullParser.getName())){
                            xmlBean.setSign(xmlPullParser.nextText());
                        }
                        if ("sign_type".equals(xmlPullParser.getName())){
                            xmlBean.setSign_type(xmlPullParser.nextText());
                        }
                        if ("status".equals(xmlPullParser.getName())){
                            xmlBean.setStatus(xmlPullParser.nextText());
                        }
                        if ("trade_state".equals(xmlPullParser.getName())){
                            xmlBean.setTrade_state(xmlPullParser.nextText());
                        }
                        if ("version".equals(xmlPullParser.getName())){
                            xmlBean.setVersion(xmlPullParser.nextText());
                        }
                        if ("trade_type".equals(xmlPullParser.getName())){
                            xmlBean.setTrade_type(xmlPullParser.nextText());
                        }
                        if ("appid".equals(xmlPullParser.getName())){
                            xmlBean.setAppid(xmlPullParser.nextText());
                        }
                        if ("openid".equals(xmlPullParser.getName())){
                            xmlBean.setOpenid(xmlPullParser.nextText());
                        }
                        if ("is_subscribe".equals(xmlPullParser.getName())){
                            xmlBean.setIs_subscribe(xmlPullParser.nextText());
                        }
                        if ("transaction_id".equals(xmlPullParser.getName())){
                            xmlBean.setTransaction_id(xmlPullParser.nextText());
                        }
                        if ("out_trade_no".equals(xmlPullParser.getName())){
                            xmlBean.setOut_trade_no(xmlPullParser.nextText());
                        }
                        if ("total_fee".equals(xmlPullParser.getName())){
                            // Text "100" becomes 100. Empty or non-numeric text throws
                            // NumberFormatException, which ends parsing and reaches the caller.
                            xmlBean.setTotal_fee(Integer.valueOf(xmlPullParser.nextText()));
                        }
                        if ("fee_type".equals(xmlPullParser.getName())){
                            xmlBean.setFee_type(xmlPullParser.nextText());
                        }
                        if ("bank_type".equals(xmlPullParser.getName())){
                            xmlBean.setBank_type(xmlPullParser.nextText());
                        }
                        if ("time_end".equals(xmlPullParser.getName())){
                            xmlBean.setTime_end(xmlPullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A document without an xml element returns a QrResultBean whose setXml was
                    // never called.
                    if ("xml".equals(xmlPullParser.getName())){
                        qrResultBean.setXml(xmlBean);
                        // Cleared so later stray tags are ignored, and any further xml element
                        // starts from a new XmlBean.
                        xmlBean = null;
                    }
                    break;
            }
            type=xmlPullParser.next();
        }
        return qrResultBean;
    }
}

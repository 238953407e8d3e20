/*
 * Constants for the face-payment flow. They cover int message codes from 2001 to 2011, with no
 * constant taking 2007, plus server request paths, local folder and file names, and one error
 * text. Each int constant has a different value.
 */
package com.tallanor.tools.bean;

public interface AliFaceBean {
    /**
     * 付款显示页面
     */
    int SHOWPAY=2001;

    int PAY_FACE=2002;

    int PAY_CODE=2003;

    /**
     * 付款失败
     */
    int PAY_Fail=2004;

    /**
     * 开启批量
     */
    int OPEN_load=2005;

    /**
     * 关闭批量
     */
    int CLOSe_load=2006;


    int CLOSeOpenFace =2008;

    /**
     * 其他的出货
     */
    int OTHERSHIPMENT=2009;
    /**
     * 刷脸调用
     */
    int OPENCARDIALOG =2010;

    /**
     *小程序的状态
     */
    int FACE_USE_STATUS =2011;

    /**
     * 请求刷脸获取的参数
     */
    String payFacePath ="/ZolozSmilePay/GetZimTradePay";

    /**
     * 请求刷脸获取的参数购物车
     */
    String payFacePath_Coodcar ="/Zolozsmilepay/GetZimTradeCartPay";

    /**退款
     *
     */
    String payRefund ="/ZolozSmilePay/Refund";

    /**
     * 获取基础参数
     */
    String payGetBase ="/ZolozSmilePay/GetBase";

    /**
     *整机参数上传
     */
    String meatinfoPath ="/ZolozSmilePay/GetZimInfo";

    /**
     * 小程序折扣表
     */
    String payDiscountWeb ="/Machine/GetDiscountInfo";

    /**
     * 阿里刷脸版本验证
     */
    String PATHVerInfo ="verInfo.txt";

    /**
     * 阿里文件存放路径
     */
    String PATH1Ali ="/alipay/iotsdk/runtime";

    /**
     * Starts with '/', so PATH1Ali + PATH1Ali_name gives one path to the file.
     */
    String PATH1Ali_name ="/profile.dat";



    /**
     * These folder paths, like PATH1Ali, start with '/' and have no trailing slash, ready to
     * follow a parent folder.
     */
    String PATH2IoTMaster="/ali/IoTMaster";

    String PATH3IoTService ="/ali/IoTService";

    String PATH4Astra ="/ali/IoTAstra";

    String PATH5File ="/ali/loTFile";





    /**
     * 弹出一个报错信息(用于测试)
     */
    String errorMsg_open="刷脸调用异常";

}

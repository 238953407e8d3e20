/*
 * Connects the e-commerce protocol layer to the vending UI and database. `EcProtocol` posts
 * numbered messages to `ProHandler`, which dispatches them to the `On...` handlers. Those handlers
 * look up slot data in `VendDBControl`, check price, stock and fault state, then either report a
 * failed shipment back through `EcProtocol` or forward an event to the outbound handlers as
 * `what`, `arg1`, `arg2` and `obj`. The same instance builds payment QR bitmaps from a
 * configurable URL template, downloads goods images and advert files over HTTP or FTP into folders
 * under external storage, and keeps the advert table and folders matched to the server's file
 * list. `initialize` must run first, because it creates the receive handler, hands it to
 * `EcProtocol` and stores the outbound handlers. A listener registered with `useMine` true takes
 * over all message handling from the default switch.
 */
package com.tallanor.cpt_board.board.EcControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_board.NetWorkUtil;
import com.tallanor.cpt_board.board.mtControl.MTMessageControl;
import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.cpt_board.http.HttpControl;
import com.tallanor.cpt_board.media.Utils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendSaveControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.AdvertInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.ShipSlotInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.QrCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Holds a single shared instance from `getInstance`, so the QR bitmap, logo, QR-pay flag, listener
 * and handlers set by one caller are seen by every other caller.
 */
public class EcControl
{
    /*************************************************************************************/
    private static final String TAG = "EcControl";

    private static final int TIME_OUT_VALUE_FOR_TRADENO = 0x493E0; // 300000

    /*************************************************************************************/
    public static final int DOWNLOAD_GOODS_IMAGE                    = 725;      //下载商品 图片

    /**
     * The 7xx codes here are what this class sends out as `message.what` on the EC handler. The
     * codes it receives from the protocol layer appear as plain numeric cases in `ProHandler`.
     */
    public static final int REMOUT_ADDGOODS                         = 700;      //补货
    /**
     * These two values also serve outside restocking: `reqSetConfigFeedBack` maps its boolean onto
     * them, and download and advert-text feedback send `REMOUT_APPADDGOODS_SUCCESS` as the string
     * "0".
     */
    public static final int REMOUT_APPADDGOODS_SUCCESS 	            = 0;        //补货成功
    public static final int REMOUT_APPADDGOODS_FAIL 	            = 1;        //补货失败
    /**
     * Sent by `OnShipWithVerify` with `arg1` set to the slot or key number and `arg2` set to
     * `SUCCESS` or `FAIL`. On success `obj` is the text "tradeNo|price", which
     * `getShipMessageTradeNo` and `getShipMessageAmount` can split again.
     */
    public static final int REMOUT_VERIFY                           = 701;      //验证完成出货

    public static final int REMOUT_ADDGOODS_FEEDBACK 	            = 702;      //补货后反馈
    public static final int REMOUT_POLL 		                    = 703;      //定时回调
    /**
     * Sent by `OnShipWithRemout` once the slot passes its price, stock and fault checks, with
     * `arg1` the slot or key number and `obj` the text "tradeNo|amount".
     */
    public static final int REMOUT_POLL_SERVER_SHIP 	            = 704;      //远程出货
    /**
     * Sent by `OnAppAddGoods` with `arg1` the slot number, `arg2` the capacity read from the JSON,
     * and `obj` the raw restock JSON.
     */
    public static final int REMOUT_POLL_APPADDGOODS                 = 705;      //定时检测云平台是否有补货需求
    public static final int REMOUT_POLL_DOWNLOADAD                  = 706;      //定时检测云平台是否有广告需要下载
    /**
     * Forwards the status from incoming message 611 unchanged in `arg1`.
     */
    public static final int REMOUT_POLL_GETMACHINE_DATA             = 707;   		//获取机器数据

    /**
     * Carries the new advert text in `obj`; sent after the text has already been stored through
     * `TcnShareUseData.setAdvertText`.
     */
    public static final int REMOUT_ADVERT_TEXT 				        = 708;      //广告文字
    /**
     * Sent when incoming message 614 has `arg1` equal to 1; `obj` carries the message's string
     * payload.
     */
    public static final int REMOUT_POLL_SET_CONFIG                  = 709;      //设置配置后回调

    /**
     * Same layout as `REMOUT_VERIFY`, with one difference: when the protocol reports failure,
     * `obj` carries the raw failure text instead of null.
     */
    public static final int REMOUT_VERIFY_LUCKY 	                = 710;   		//验证后幸运值
    /**
     * Incoming message 628 is forwarded under this code with `arg1`, `arg2` and `obj` unchanged.
     */
    public static final int REMOUT_LOCK_SLOTNO_GOODS                = 715;      //锁定货道商品

    /**
     * Sent after a card read (message 623) when verification by account is enabled; `obj` holds
     * the raw card data read from the message.
     */
    public static final int VERIFY_SCAN_CARD_BYACCOUNT              = 712; 	   	/**刷卡帐号验证*/

    /**
     * Carries a text prompt in `obj` for the UI to show; `arg1` and `arg2` are both -1.
     */
    public static final int PROMPT_INFO 					        = 728;         /** *提示信息 */


    /** * 出货状态*/
    public static final int SHIP_STATUS_SUCCESS 					= 0; 			/**出货成功*/
    public static final int SHIP_STATUS_FAIL						= 1; 			/**出货失败*/
    public static final int SHIP_STATUS_SUCCESS_NO_TRADENO 			= 2; 			/**出货成功 且无tradeNo*/
    public static final int SHIP_STATUS_FAIL_NO_TRADENO				= 3; 			/**出货失败 且无tradeNo*/
    public static final int SHIP_STATUS_UNKNOW						= 4; 			/**出货状态 未知*/

    /** * 出货方式*/
    public static final int SHIP_WIH_SLOTNO                         = 1;            /**按货道出货*/
    public static final int SHIP_WIH_GOODSCODE                      = 2;            /**按商品编码出货*/

    /***  */
    public static final int SUCCESS            						= 1; 			/**成功*/
    public static final int FAIL          							= -1;           /**失败*/

    /*** 二维码生成结果*/
    public static final int QR_CODE_GENERATE_FAILED 				= -1; 			/**二维码生成失败*/
    public static final int QR_CODE_GENERATE_SUCCESS 				= 1; 			/**二维码生成成功*/
    public static final int QR_CODE_GENERATE_QRURL_SUCCESS 			= 2; 			/**二维码URL生成成功*/
    public static final int QR_CODE_MACHINE_OFFLINE 				= -2; 			/**单机离线*/

    /**
     * In this event `arg2` is the coil ID for single-slot requests or the number of found goods
     * for cart requests. `obj` is the slot number, the request ID, null or -1, depending on which
     * request method sent it.
     */
    public static final int ECOMMERCE_QRCODE_GENERATE 				= 727; 			/**二维码生成*/
    public static final int ECOMMERCE_QRCODE_REQ 				    = 726; 			/**二维码请求*/
    public static final int ECOMMERCE_CAR_QRCODE_REQ				= 729;         /**购物车二维码请求*/


    /*************************************************************************************/
    private volatile boolean    m_bHasQrPayUrl                  = false;		//是否有二维码支付图片

    /**
     * When true, feedback methods record `ecShipType` instead of `coilId` as the slot in the local
     * ship record, as long as `ecShipType` is positive.
     */
    private volatile boolean    m_bIsMainBoard                  = false;        /**是否主板*/

    /*************************************************************************************/
    private volatile Handler 	m_ReceiveHandler 	            = null;
    /**
     * Outbound target for UI-facing events; `sendEcReceiveData` drops the message silently while
     * this is null.
     */
    private volatile Handler 	m_SendECHandler 	            = null;
    /**
     * Outbound target for slot-failure notices sent by the ship handlers with codes 80, 81 and 82;
     * `sendDBReceiveData` drops them while this is null.
     */
    private volatile Handler 	m_SendDBHandler 	            = null;

    /*************************************************************************************/
    private Context             m_context                       = null;
    /**
     * Latest generated QR code. It is recycled before each replacement, so a caller must not keep
     * drawing an older bitmap obtained from `getECommerceQRCode`.
     */
    private Bitmap              m_ECQRCodeBitmap                = null;
    /**
     * When set, later QR codes are built with this logo embedded; when null, a plain 300 by 300
     * code is created.
     */
    private Bitmap              m_ECQRCodeLogo                  = null;

    /**
     * Receives every message `ProHandler` gets: after the default handling, or instead of it when
     * `m_bEcNotUseDefault` is true.
     */
    private EcProListener       m_EcProListener                 = null;
    private boolean             m_bEcNotUseDefault              = false;

    /*************************************************************************************/
    private static EcControl m_Instance = null;
    /**
     * Lazily creates the instance; `synchronized` makes concurrent first calls share one object.
     */
    public synchronized static EcControl getInstance()
    {
        if ( null == m_Instance )
        {
            m_Instance = new EcControl();
        }
        return m_Instance;
    }

    /**
     * Must be called before any protocol traffic. `ProHandler` is built with the no-argument
     * `Handler` constructor, so it binds to the calling thread's Looper, and that thread must have
     * one. The boolean marks this unit as the main board for ship feedback.
     */
    public void initialize(Context context, Handler handleECSaleMain, Handler handleDBSaleMain, boolean isMain)
    {
        m_context                   = context;
        m_bIsMainBoard 	            = isMain;
        m_SendECHandler 			= handleECSaleMain;
        m_SendDBHandler 			= handleDBSaleMain;

        // The handler is created before `EcProtocol.init` so the protocol has a live target from
        // its first message.
        m_ReceiveHandler = new ProHandler();

        EcProtocol.getInstance().init(m_ReceiveHandler);

        // Finding any image under `/QrPayImage` at startup is enough to switch QR requests to the
        // pre-downloaded payment image path.
        String QrpayPath = TcnUtility.getFirstImagePath("/QrPayImage");

        if(QrpayPath != null && QrpayPath.length() > 0)
        {
            m_bHasQrPayUrl = true;
        }
    }

    /**
     * Only shuts down the protocol layer; the handlers, listener and bitmaps held here keep their
     * values.
     */
    public void deInit()
    {
        EcProtocol.getInstance().deInit();
    }

    public void setHaveKeyMap(boolean isTrue)
    {
        EcProtocol.getInstance().setHaveKeyMap(isTrue);
    }

    public boolean isHaveKeyMap()
    {
        return EcProtocol.getInstance().isHaveKeyMap();
    }

    public void setSignalIntensity(int singleIntensity)
    {
        EcProtocol.getInstance().setSignalIntensity(singleIntensity);
    }

    public void setTempInfo(String tempInfo)
    {
        EcProtocol.getInstance().setTempInfo(tempInfo);
    }

    /**
     * Maps a goods image URL to its local file by keeping only the text after the last slash. For
     * "img/a.png" the result is the external storage path plus "/TcnFolder/ImageGoods/a.png". A
     * string without a slash keeps the whole name, and one ending in "/" yields just the folder
     * path.
     */
    public String getLocalGoodsImagePath(String adPath)
    {
        if(adPath == null || adPath.length() < 1)
        {
            return null;
        }

        String imageSavePath = Utils.getExternalStorageDirectory() + "/TcnFolder/ImageGoods/";


        int index = adPath.lastIndexOf("/");

        String adName = null;

        if (adPath.length() > index)
        {
            adName = adPath.substring(index + 1);
            imageSavePath += adName;
        }

        return imageSavePath;
    }

    /**
     * Fetches one goods image on a new thread when it is not already stored. There is no retry and
     * no completion message, unlike the two-image variant below.
     */
    public void downloadGoodsImage(String goodsImageServerPath)
    {
        if(goodsImageServerPath == null || goodsImageServerPath.length() < 1)
        {
            return;
        }

        int index = goodsImageServerPath.lastIndexOf("/");

        // Rejects a URL ending in "/" because it has no file name. For example, "a/" has length 2
        // and last slash index 1, and 2 <= 1 + 1 returns early.
        if (goodsImageServerPath.length() <= index + 1)
        {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downloadGoodsImage","downloadGoodsImage() goodsImageServerPath: "+goodsImageServerPath);

        // The save path is relative, "/TcnFolder/ImageGoods/" plus the file name; `EcSaveControl`
        // and `NetWorkUtil` resolve it.
        final String goodsImageSavePath        = "/TcnFolder/ImageGoods/"+goodsImageServerPath.substring(goodsImageServerPath.lastIndexOf("/") + 1);

        if( EcSaveControl.getInstance().isFileExist(goodsImageSavePath))
        {
            return;
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                NetWorkUtil.download(goodsImageServerPath, goodsImageSavePath);
            }
        }).start();
    }

    /**
     * Downloads a goods image and its detail image together, and proceeds if at least one of the
     * two URLs is present. The existence checks run on the worker thread, and a refresh message is
     * posted after both attempts whether or not they succeeded.
     */
    public void downloadGoodsImage(String goodsImageServerPath,String goodsImageDetailServerPath)
    {
        if((goodsImageServerPath == null || goodsImageServerPath.length() < 1) && (goodsImageDetailServerPath == null || goodsImageDetailServerPath.length() < 1))
        {
            return;
        }


        // These stay empty when a URL is missing or ends in "/", which leaves that save path as
        // the bare folder "/TcnFolder/ImageGoods/".
        String goodsImageFileName       = "";
        String goodsImageDetailFileName = "";

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downloadGoodsImage","downloadGoodsImage() goodsImageServerPath: "+goodsImageServerPath+" goodsImageDetailServerPath: "+goodsImageDetailServerPath);

        if(goodsImageServerPath != null && goodsImageServerPath.length() > 0)
        {
            int index = goodsImageServerPath.lastIndexOf("/");

            if (goodsImageServerPath.length() > index + 1)
            {
                goodsImageFileName        = goodsImageServerPath.substring(goodsImageServerPath.lastIndexOf("/") + 1);
            }
        }

        if(goodsImageDetailServerPath != null && goodsImageDetailServerPath.length() > 0)
        {
            int index = goodsImageDetailServerPath.lastIndexOf("/");

            if (goodsImageDetailServerPath.length() > index + 1)
            {
                goodsImageDetailFileName = goodsImageDetailServerPath.substring(goodsImageDetailServerPath.lastIndexOf("/") + 1);
            }
        }


        final String goodsImageSavePath        = "/TcnFolder/ImageGoods/"+goodsImageFileName;
        final String goodsImageDetailSavePath  = "/TcnFolder/ImageGoods/"+goodsImageDetailFileName;

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(!  EcSaveControl.getInstance().isFileExist(goodsImageSavePath))
                {
                    NetWorkUtil.download(goodsImageServerPath, goodsImageSavePath);
                }

                if(!  EcSaveControl.getInstance().isFileExist(goodsImageDetailSavePath))
                {
                    NetWorkUtil.download(goodsImageDetailServerPath, goodsImageDetailSavePath);
                }

                if(m_ReceiveHandler != null)
                {
                    // Removing pending refresh messages first collapses a burst of finished
                    // downloads into one coil re-query instead of one per download.
                    m_ReceiveHandler.removeMessages(DOWNLOAD_GOODS_IMAGE);
                    Message message = m_ReceiveHandler.obtainMessage();
                    message.what = DOWNLOAD_GOODS_IMAGE;
                    m_ReceiveHandler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * Downloads a file into a given folder with retries, creating the folder first. It stops early
     * for an empty URL, a URL ending in "/", a folder that cannot be created, or a file already
     * present under the same name.
     */
    public void downloadImage(int slotNo,String imageServerPath,String imageSaveDir)
    {
        if(imageServerPath == null || imageServerPath.length() < 1)
        {
            return;
        }

        int index = imageServerPath.lastIndexOf("/");

        if (imageServerPath.length() <= index + 1)
        {
            return;
        }

        if(! EcSaveControl.getInstance().createFoldersAndExist(imageSaveDir))
        {
            return;
        }

        // The local name is the URL's last path segment. For example, a URL ending "/p/qr7.png"
        // with folder "D" saves to "D/qr7.png".
        String imageSavePath = imageSaveDir+"/"+imageServerPath.substring(imageServerPath.lastIndexOf("/") + 1);

        if( EcSaveControl.getInstance().isFileExist(imageSavePath))
        {
            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downloadImage","downloadImage() imageServerPath: "+imageServerPath);

        DownloadThread downloadImageThread =new DownloadThread(slotNo,imageServerPath,imageSavePath);
        downloadImageThread.start();
    }


    /**
     * Worker that retries a single download. The slot number is stored with the task but plays no
     * part in the download itself.
     */
    private class  DownloadThread extends Thread
    {
        private int         m_iSlotNo           = -1;
        /**
         * Attempt budget. The post-decrement test lets exactly three attempts run: 3, 2 and 1 pass
         * the test, and 0 ends the loop.
         */
        private int         m_iDownloadCount    = 3;

        private String      m_downLoadServerUrl = null;
        private String      m_imageSavePath 	= null;

        public DownloadThread(int slotNo,String downLoadServerUrl,String imageSavePath)
        {
            m_iSlotNo = slotNo;
            m_downLoadServerUrl = downLoadServerUrl;
            m_imageSavePath = imageSavePath;
        }

        @Override
        public void run()
        {
            super.run();

            // 最多尝试3次，失败后等待20秒重试
            while (m_iDownloadCount-- > 0)
            {
                if(NetWorkUtil.download(m_downLoadServerUrl, m_imageSavePath))
                {
                    break;
                }

                try
                {
                    // The 20-second pause also follows the third failed attempt before the loop
                    // exits. An interrupt only prints the stack trace; the retries continue.
                    sleep(20000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Builds the local path for a QR payment image under `/QrPayImage`, using the URL's last
     * segment. It returns null for an empty URL or one ending in "/".
     */
    public String getSaveQrImagePath(String qrImageUrl)
    {
        if(qrImageUrl == null || qrImageUrl.length() < 1)
        {
            return null;
        }

        String path = null;

        int index = qrImageUrl.lastIndexOf("/");

        if (qrImageUrl.length() > index + 1)
        {
            String qrImageName = qrImageUrl.substring(qrImageUrl.lastIndexOf("/") + 1);
            path = Utils.getExternalStorageDirectory() + "/QrPayImage/" + qrImageName;
        }
        return path;
    }

    /**
     * Clears the QR bitmap reference, so `getECommerceQRCode` returns null until the next QR
     * request generates a new one.
     */
    public void close()
    {
        /**释放二维码bitmap资源*/
        m_ECQRCodeBitmap = null;
    }

    /**
     * This accessor and the ones following it up to `isAppAddGoods` read or change the restock
     * request state kept inside `EcProtocol`. They do no work of their own.
     */
    public int getAppAddGoodsMapCapacity()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapCapacity();
    }

    public int getAppAddGoodsMapQuantity()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapQuantity();
    }

    public String getAppAddGoodsMapPrice()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapPrice();
    }

    public String getAppAddGoodsMapProductID()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapProductID();
    }

    public String getAppAddGoodsMapTradeNo()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapTradeNo();
    }

    public String getAppAddGoodsMapTradeNo(int slotNo)
    {
        return EcProtocol.getInstance().getAppAddGoodsMapTradeNo(slotNo);
    }

    public boolean isAppAddGoodsFeedback(int slotNo)
    {
        return EcProtocol.getInstance().isAppAddGoodsFeedback(slotNo);
    }

    public String getAppAddGoodsTime(int slotNo)
    {
        return EcProtocol.getInstance().getAppAddGoodsTime(slotNo);
    }

    public int getAppAddGoodsMapFirstSlotNo()
    {
        return EcProtocol.getInstance().getAppAddGoodsMapFirstSlotNo();
    }


    public void clearAppAddGoodsMap()
    {
        EcProtocol.getInstance().clearAppAddGoodsMap();
    }

    public void removeFirstValueInAppAddGoodsMap()
    {
        EcProtocol.getInstance().removeFirstValueInAppAddGoodsMap();
    }

    public String getShipTradeNo()
    {
        return EcProtocol.getInstance().getShipTradeNo();
    }

    public boolean isAppAddGoods()
    {
        return EcProtocol.getInstance().isAppAddGoods();
    }

    /**
     * Takes effect for the next QR generation only; an already built bitmap is not redrawn.
     */
    public void setQRCodeLogo(Bitmap bitmap)
    {
        m_ECQRCodeLogo = bitmap;
    }

    public Bitmap getECommerceQRCode()
    {
        return m_ECQRCodeBitmap;
    }

    public int getNeedShipSlotNo()
    {
        return EcProtocol.getInstance().getNeedShipSlotNo();
    }

    public ShipSlotInfo getNeedShipSlotInfo()
    {
        return EcProtocol.getInstance().getNeedShipSlotInfo();
    }

    /**
     * Splits "tradeNo|amount" and returns the part before the first bar. For "T1|2.50" it returns
     * "T1". "T1|" also gives "" because `split` drops the trailing empty part and leaves one
     * element, as does text without a bar or a null message.
     */
    public String getShipMessageTradeNo(String message)
    {
        if(message == null)
        {
            return "";
        }

        if(!message.contains("|"))
        {
            return "";
        }

        String[] strScanContentParts = message.split("\\|");

        if(strScanContentParts.length < 2)
        {
            return "";
        }
        return strScanContentParts[0];
    }

    /**
     * Returns the second field when `EcProtocol` accepts it as a price. "T1|2.50" gives "2.50";
     * "T1|abc", "T1|" and text without a bar give "".
     */
    public String getShipMessageAmount(String message)
    {
        if(message == null)
        {
            return "";
        }

        if(!message.contains("|"))
        {
            return "";
        }

        String[] strScanContentParts = message.split("\\|");

        if(strScanContentParts.length < 2)
        {
            return "";
        }

        String amount = "";

        if(EcProtocol.getInstance().isValidPrice(strScanContentParts[1]))
        {
            amount = strScanContentParts[1];
        }

        return amount;
    }

    public  int getCapacity(String data)
    {
        return EcProtocol.getInstance().getCapacity(data);
    }

    /**
     * Converts the protocol's status text to an int, returning -1 when the text is not digits
     * according to `EcProtocol.isDigital`. The two similar parsers below follow the same rule.
     */
    public  int getStatus(String data)
    {
        int status = -1;

        String temp =  EcProtocol.getInstance().getStatus(data);

        if(EcProtocol.getInstance().isDigital(temp))
        {
            status = Integer.valueOf(temp);
        }

        return status;
    }

    public  int getSlotWorkStatus(String data)
    {
        int workStatus = -1;

        String temp =  EcProtocol.getInstance().getSlotWorkStatus(data);

        if(EcProtocol.getInstance().isDigital(temp))
        {
            workStatus = Integer.valueOf(temp);
        }

        return workStatus;
    }

    public  int getQuantity(String data)
    {
        return EcProtocol.getInstance().getQuantity(data);
    }

    public  String getProductID(String data)
    {
        return EcProtocol.getInstance().getProductID(data);
    }

    public  String getPrice(String data)
    {
        return EcProtocol.getInstance().getPrice(data);
    }

    public  String getSalePrice(String data)
    {
        return EcProtocol.getInstance().getSalePrice(data);
    }

    public  String getGoodsImageUrl(String data)
    {
        return EcProtocol.getInstance().getGoodsImageUrl(data);
    }

    public  String getGoodsImageDetailUrl(String data)
    {
        return EcProtocol.getInstance().getGoodsImageDetailUrl(data);
    }

    public  String getGoodsAdUrl(String data)
    {
        return EcProtocol.getInstance().getGoodsAdUrl(data);
    }

    public  String getGoodsOtherParam(String data)
    {
        return EcProtocol.getInstance().getGoodsOtherParam(data);
    }

    public  String getGoodsName(String data)
    {
        return EcProtocol.getInstance().getGoodsName(data);
    }

    public  String getGoodsType(String data)
    {
        return EcProtocol.getInstance().getGoodsType(data);
    }

    public  String getIntroduction(String data)
    {
        return EcProtocol.getInstance().getIntroduction(data);
    }

    public  String getQrPayUrl(String data)
    {
        return EcProtocol.getInstance().getQrPayUrl(data);
    }

    public  int getShipFailCountLock(String data)
    {
        int shipFailCountLock = -1;

        String temp =  EcProtocol.getInstance().getShipFailCountLock(data);

        if(EcProtocol.getInstance().isDigital(temp))
        {
            shipFailCountLock = Integer.valueOf(temp);
        }

        return shipFailCountLock;
    }

    public  String getAdminPassword(String data)
    {
        return EcProtocol.getInstance().getAdminPassword(data);
    }

    public  String getReplenishPassword(String data)
    {
        return EcProtocol.getInstance().getReplenishPassword(data);
    }

    public  String getQuickEntrPassword(String data)
    {
        return EcProtocol.getInstance().getQuickEntrPassword(data);
    }

    /**
     * Reports a restart request only when the restart field is exactly "0"; any other value,
     * including null, gives false.
     */
    public  boolean restart(String data)
    {
        String temp =  EcProtocol.getInstance().getRestart(data);

        if("0".equals(temp))
        {
            return true;
        }

        return false;
    }

    /**
     * Converts the boolean into the restock success or failure code that `EcProtocol` expects.
     */
    public  void reqSetConfigFeedBack(boolean isSuc,String data)
    {
        if(isSuc)
        {
            EcProtocol.getInstance().reqSetConfigFeedBack(REMOUT_APPADDGOODS_SUCCESS,data);
        }
        else
        {
            EcProtocol.getInstance().reqSetConfigFeedBack(REMOUT_APPADDGOODS_FAIL,data);
        }
    }

    public  void reqLockGoodsFeedBack(boolean isReady,int slotNo, String info)
    {
        EcProtocol.getInstance().reqLockGoodsFeedBack(isReady,slotNo,info);
    }

    public String getTradeNo(String strJson)
    {
        return EcProtocol.getInstance().getTradeNo(strJson);
    }

    public void setSlotInfoModifyType(int type)
    {
        EcProtocol.getInstance().setSlotInfoModifyType(type);
    }

    /**
     * Copies the caller's list into a `CopyOnWriteArrayList` so the protocol layer works on its
     * own snapshot, which later changes to `changedlist` do not affect.
     */
    public void reqAddAllGoods(List<Coil_info> changedlist)
    {
        if(changedlist == null)
        {
            return;
        }

        CopyOnWriteArrayList<Coil_info> allGoodsList = new CopyOnWriteArrayList<>(changedlist);

        EcProtocol.getInstance().reqAddAllGoods(allGoodsList);
    }

    /**
     * Wraps one changed slot into the same snapshot list form, so single and bulk updates travel
     * the same path.
     */
    public void reqAddAllGoods(Coil_info changedGoodsInfo)
    {
        if(changedGoodsInfo == null)
        {
            return;
        }

        List<Coil_info> changedlist = new ArrayList<>();

        changedlist.add(changedGoodsInfo);

        CopyOnWriteArrayList<Coil_info> allGoodsList = new CopyOnWriteArrayList<>(changedlist);

        EcProtocol.getInstance().reqAddAllGoods(allGoodsList);
    }

    /**通过刷卡带会话码请求验证取货*/
    public void reqVerifyBySessionCode(String security)
    {
        // The MT protocol path takes no trade number. The default path generates a fresh one
        // through `EcSaveControl` for each verify request.
        if(TcnShareUseData.getInstance().isMTEcProtocol())
        {
            MTMessageControl.getInstance().reqVerifyBySessionCode(security);
        }
        else
        {
            EcProtocol.getInstance().reqVerifyBySessionCode(security, EcSaveControl.getInstance().getNewTradeNo());
        }
    }


    /**通过刷卡带会话码请求验证取货（幸运值）*/
    public void reqVerifyBySessionCodeLucky(String security)
    {
        // The lucky variant always takes the `EcProtocol` path, whatever the MT setting, and also
        // generates a fresh trade number.
        EcProtocol.getInstance().reqVerifyBySessionCodeLucky(security, EcSaveControl.getInstance().getNewTradeNo());
    }

    /**通过刷卡带会话码请求验证取货*/
    public void reqVerifyBySessionCode(String security,int coilId,String productId)
    {
        EcProtocol.getInstance().reqVerifyBySessionCode(security, EcSaveControl.getInstance().getNewTradeNo(),coilId,productId);
    }

    /**刷卡帐号请求验证取货*/
    public void reqVerifyByAccount(String account,int coilId,String productId)
    {
        EcProtocol.getInstance().reqVerifyByAccount(account, EcSaveControl.getInstance().getNewTradeNo(),coilId,productId);
    }

    /**
     * Forwards card or account verification details to `EcProtocol`; unlike the session-code
     * variants, it generates no trade number here.
     */
    public void reqVerifyOther(String payType, String account,String cardId,String verifyResult, String bank,String openId,String no_login_pay,String no_login_pay_signature,int coilId,String productId,String totalAmt,String createTime)
    {
        EcProtocol.getInstance().reqVerifyOther(payType,account,cardId,verifyResult,bank,openId,no_login_pay,no_login_pay_signature,coilId,productId,createTime);
    }

    /** * 出货反馈! */
    public void reqShipFeedback(String strPayway, int ecShipType, int coilId, String price, int ecShipStatus, String productID, String productName, String productJson)
    {
        int realCoilId = coilId;

        // For example, on a main board with `ecShipType` 12 and `coilId` 3, the saved record uses
        // slot 12, while the protocol still receives both 12 and 3.
        if(m_bIsMainBoard && ecShipType > 0)
        {
            realCoilId = ecShipType;
        }

        String[] strShipMessage = EcSaveControl.getInstance().getTradeNoTimePriceAndModifyShipResult(TcnShareUseData.getInstance().getMachineID(),VendSaveControl.getInstance().getTradeNo(coilId),strPayway,realCoilId,price,ecShipStatus);

        EcProtocol.getInstance().reqShipFeedback(strPayway,ecShipType,coilId,ecShipStatus,strShipMessage[0],strShipMessage[1],strShipMessage[2],productID,productName,productJson);
    }

    /**出货反馈*/
    public void reqShipFeedback(String payway, int ecShipType, int coilId, String price, String tradeNO, int ecShipStatus, String productID, String productName, String productJson)
    {
        int realCoilId = coilId;

        if(m_bIsMainBoard && ecShipType > 0)
        {
            realCoilId = ecShipType;
        }

        String[] strShipMessage = EcSaveControl.getInstance().getTradeNoTimePriceAndModifyShipResult(TcnShareUseData.getInstance().getMachineID(),tradeNO,payway,realCoilId,price,ecShipStatus);

        EcProtocol.getInstance().reqShipFeedback(payway,ecShipType,coilId,ecShipStatus,strShipMessage[0],strShipMessage[1],strShipMessage[2],productID,productName,productJson);
    }

    /**出货反馈*/
    public void reqShipFeedback(boolean isFromRemOut,String strPayway, int ecShipType, int coilId, String price, int ecShipStatus, String productID, String productName, String productJson)
    {
        String[] strShipMessage;

        int realCoilId = coilId;

        if(m_bIsMainBoard && ecShipType > 0)
        {
            realCoilId = ecShipType;
        }

        // Remote shipments use the trade number held by `EcProtocol` and update the saved record.
        // Local sales generate a fresh trade number, put it in both of the first two positions,
        // and leave the saved records untouched.
        if(isFromRemOut)
        {
            strShipMessage = EcSaveControl.getInstance().getTradeNoTimePriceAndModifyShipResult(TcnShareUseData.getInstance().getMachineID(),EcProtocol.getInstance().getShipTradeNo(),strPayway, realCoilId,price,ecShipStatus);
        }
        else
        {
            String tradeNO = EcSaveControl.getInstance().getNewTradeNo();
            strShipMessage = new String[]{tradeNO, tradeNO, price};
        }

        EcProtocol.getInstance().reqShipFeedback(strPayway,ecShipType,coilId,ecShipStatus,strShipMessage[0],strShipMessage[1],strShipMessage[2],productID,productName,productJson);

    }

    /**
     * Re-sends one stored ship result. It is run by `OnPoll` on every fifth poll and after failed
     * remote-ship or restock replies. It stops quietly if any field of the record is unusable, and
     * reports using the key and coil ID of the slot found in the database rather than the saved
     * number.
     */
    public void upLoadShipFeedback()
    {
        String shipPayMessage = EcSaveControl.getInstance().getUpLoadShipPayMessage();

        if(shipPayMessage == null || shipPayMessage.length() < 1)
        {
            return;
        }

        int slotNo = EcSaveControl.getInstance().getPayShipSlotNo(shipPayMessage);

        if(slotNo < 1)
        {
            return;
        }

        int shipStatus = EcSaveControl.getInstance().getPayShipResult(shipPayMessage);

        String tradeNo = EcSaveControl.getInstance().getPayShipTradeNo(shipPayMessage);

        // A trade number stored as the literal text "null" counts as missing, just like null or
        // empty.
        if(tradeNo == null || tradeNo.length() < 1 || tradeNo.equalsIgnoreCase("null"))
        {
            return;
        }

        String strTime = EcSaveControl.getInstance().getPayShipTime(shipPayMessage);

        if(strTime == null || strTime.equalsIgnoreCase("null"))
        {
            return;
        }

        String strPayway = EcSaveControl.getInstance().getPayShipMethod(shipPayMessage);

        String price = EcSaveControl.getInstance().getPayShipPrice(shipPayMessage);

        // The price must pass at least one of the digit or decimal-point checks. For example,
        // "2.5" or "3" continue, while "abc" ends the upload.
        if(!TcnUtility.isDigital(price) && !TcnUtility.isContainDeciPoint(price))
        {
            return;
        }

        String strGoodsCode = EcSaveControl.getInstance().getPayShipGoodsCode(shipPayMessage);
        String strGoodsName = EcSaveControl.getInstance().getPayShipGoodsName(shipPayMessage);
        String strGoodsType = EcSaveControl.getInstance().getPayShipGoodsType(shipPayMessage);



        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "upLoadShipFeedback","upLoadShipFeedback slotNo: "+slotNo+" shipStatus: "+shipStatus+" trade: "+tradeNo+" time: "+strTime);

        // The saved slot number is looked up as a key through `getCoilInfoWithKey`, and the record
        // is dropped when no slot matches.
        Coil_info info = VendDBControl.getInstance().getCoilInfoWithKey(slotNo);

        if(info == null)
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "upLoadShipFeedback","upLoadShipFeedback info is null");
            return;
        }

        EcProtocol.getInstance().reqShipFeedback(strPayway,info.getKeyNum(),info.getCoil_id(),shipStatus,tradeNo,strTime,price,strGoodsCode,strGoodsName,strGoodsType);

    }

    public void reqAppAddGoodsFeedback(int processState ,int capacity, int slotNo, Coil_info changedGoodsInfo)
    {
        EcProtocol.getInstance().reqAppAddGoodsFeedback(processState,capacity,slotNo,changedGoodsInfo);
    }

    /**
     * Generates a QR code for one slot and reports back with `ECOMMERCE_QRCODE_GENERATE`, carrying
     * the caller's slot number as `obj`. The steps run in this order: null slot, online check,
     * price check, then generation. The URL is built before the online check, so it is logged even
     * when the result is offline.
     */
    public void OnReqSingleQRcodeECommerce(int slotNo,Coil_info info)
    {
        if(info == null)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnReqSingleQRcodeECommerce","OnReqSingleQRcodeECommerce info is null");
            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,-1,slotNo);
            return;
        }

        String strAmount = info.getPar_price();

        /**生成二维码*/
        String strQRCode = getQrCodeUrl(info);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqSingleQRcodeECommerce","OnReqSingleQRcodeECommerce strQRCode: "+strQRCode);

        if(!isOnLine())
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqSingleQRcodeECommerce","OnReqSingleQRcodeECommerce isOnLine false");

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_MACHINE_OFFLINE,info.getCoil_id(),slotNo);
            return;
        }

        // The price must be plain digits or contain a decimal point. Anything else sends
        // `QR_CODE_GENERATE_FAILED` and leaves the previous bitmap untouched.
        if (!(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount)))
        {
            //price 异常
            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,info.getCoil_id(),slotNo);
        }
        else
        {
            /**释放二维码bitmap资源*/
            if (m_ECQRCodeBitmap != null && !m_ECQRCodeBitmap.isRecycled())
            {
                m_ECQRCodeBitmap.recycle();
                m_ECQRCodeBitmap = null;
            }

            // `EcProtocol` is notified of the QR request on each path that goes on to produce a QR
            // result.
            EcProtocol.getInstance().setReqQrCode();

            if(m_ECQRCodeLogo != null)
            {
                m_ECQRCodeBitmap = QrCode.getQrCodeBitmap(strQRCode, m_ECQRCodeLogo);
            }
            else
            {
                // Without a logo the code is a plain 300 by 300 image with no extra options.
                m_ECQRCodeBitmap = QrCode.createQRImage(strQRCode, 300, 300, null);
            }

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_SUCCESS,info.getCoil_id(),slotNo);
        }

    }

    /**
     * Generates one QR code for several slots. Slots missing from the database or with an ID of 0
     * or below are dropped. The total is taken from the remaining prices, and `arg2` reports how
     * many goods were found. The caller's request ID comes back as `obj`, so replies can be
     * matched to requests.
     */
    public void OnReqSingleQRcodeCarECommerce(int requestId,List<Integer> slotNosList)
    {
        if(slotNosList == null || slotNosList.size() < 1)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnReqSingleQRcodeCarECommerce","OnReqSingleQRcodeCarECommerce slotNosList is null");
            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,-1,requestId);
            return;
        }

        List<Coil_info> goodsList = getCoilList(slotNosList);

        // Sums the prices exactly with `BigDecimal`. For example, "2.50" plus "1" gives 3.50, and
        // an empty list gives 0, which still passes the price check.
        BigDecimal totalAmount = getTotalAmount(goodsList);

        String strAmount = totalAmount.toString();

        /**生成二维码*/
        String strQRCode = getQrCarCodeUrl(goodsList);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqSingleQRcodeCarECommerce","OnReqSingleQRcodeCarECommerce strQRCode: "+strQRCode);

        if(!isOnLine())
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqSingleQRcodeCarECommerce","OnReqSingleQRcodeCarECommerce isOnLine false");

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_MACHINE_OFFLINE,goodsList.size(),requestId);

            return;
        }

        if (!(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount)))
        {
            //price 异常
            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,goodsList.size(),requestId);
        }
        else
        {
            //释放二维码bitmap资源
            if (m_ECQRCodeBitmap != null && !m_ECQRCodeBitmap.isRecycled())
            {
                m_ECQRCodeBitmap.recycle();
                m_ECQRCodeBitmap = null;
            }

            EcProtocol.getInstance().setReqQrCode();

            if(m_ECQRCodeLogo != null)
            {
                m_ECQRCodeBitmap = QrCode.getQrCodeBitmap(strQRCode, m_ECQRCodeLogo);
            }
            else
            {
                m_ECQRCodeBitmap = QrCode.createQRImage(strQRCode, 300, 300, null);
            }

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_SUCCESS,goodsList.size(),requestId);
        }

    }

    /**
     * Resolves slot numbers to slot records in order, skipping unknown slots and records whose
     * coil ID is not positive.
     */
    private List<Coil_info> getCoilList(List<Integer> slotNosList)
    {
        List<Coil_info> goodsList = new ArrayList<>();

        for (Integer slotNo : slotNosList)
        {
            Coil_info info =  VendDBControl.getInstance().getCoilInfo(slotNo);

            if (info != null && info.getCoil_id() > 0)
            {
                goodsList.add(info);
            }
        }

        return goodsList;
    }


    /**
     * Adds up par prices as `BigDecimal`s to avoid floating-point rounding. Entries that are null,
     * have a non-positive ID, or whose price fails both numeric checks are skipped rather than
     * failing the total.
     */
    private BigDecimal getTotalAmount(List<Coil_info> goodsList)
    {
        BigDecimal totalAmount = new BigDecimal("0");

        if(goodsList == null || goodsList.size() < 1)
        {
            return totalAmount;
        }

        for (Coil_info info : goodsList)
        {
            if(info == null || info.getCoil_id() <= 0)
            {
                continue;
            }

            if(TcnUtility.isDigital(info.getPar_price()) || TcnUtility.isContainDeciPoint(info.getPar_price()))
            {
                BigDecimal amount = new BigDecimal(info.getPar_price());

                totalAmount = totalAmount.add(amount);
            }

        }

        return totalAmount;
    }

    /**
     * Handles the default single-goods QR request. It returns without any message when e-commerce
     * or QR payment is switched off, and sends `-1` as `obj` in its replies. When `m_bHasQrPayUrl`
     * is set, it only checks that the slot's payment image exists and reports
     * `QR_CODE_GENERATE_QRURL_SUCCESS` without building a bitmap.
     */
    public void OnReqQRcodeECommerce(Coil_info info)
    {
        if(! TcnShareUseData.getInstance().isECommerceOpen())
        {
            return;
        }

        if(!TcnShareUseData.getInstance().isECommerceQRCodePay())
        {
            return;
        }

        if(info == null)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnReqQRcodeECommerce","OnReqQRcodeECommerce info is null");

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,-1,null);
            return;
        }

        if(!isOnLine())
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqQRcodeECommerce","OnSetQRcodeECommerce isOnLine false");

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_MACHINE_OFFLINE,info.getCoil_id(),-1);

            return;
        }

        // In pre-downloaded image mode the slot needs its own QR pay path. An empty path, or a
        // file not yet downloaded, reports failure, and the generated-QR path below is not used as
        // a fallback.
        if(m_bHasQrPayUrl)
        {
            if(info.getQrPayUrl() == null || info.getQrPayUrl().length() < 1)
            {
                sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,info.getCoil_id(),-1);
            }
            else
            {
                if(EcSaveControl.getInstance().isFileExist(info.getQrPayUrl()))
                {
                    EcProtocol.getInstance().setReqQrCode();


                    sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_QRURL_SUCCESS,info.getCoil_id(),-1);
                }
                else
                {
                    //未下载二维码信息
                    sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,info.getCoil_id(),-1);
                }
            }
            return;
        }

        // From here on the flow matches the single-slot request: check the price, recycle the old
        // bitmap, notify the protocol, then build the new bitmap.
        String strAmount = info.getPar_price();

        /**生成二维码*/
        String strQRCode = getQrCodeUrl(info);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnReqQRcodeECommerce","OnSetQRcodeECommerce strQRCode: "+strQRCode);

        if (!(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount)))
        {
            //price 异常
            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_FAILED,info.getCoil_id(),-1);
        }
        else
        {
            //释放二维码bitmap资源
            if (m_ECQRCodeBitmap != null && !m_ECQRCodeBitmap.isRecycled())
            {
                m_ECQRCodeBitmap.recycle();
                m_ECQRCodeBitmap = null;
            }

            EcProtocol.getInstance().setReqQrCode();

            if(m_ECQRCodeLogo != null)
            {
                m_ECQRCodeBitmap = QrCode.getQrCodeBitmap(strQRCode, m_ECQRCodeLogo);
            }
            else
            {
                m_ECQRCodeBitmap = QrCode.createQRImage(strQRCode, 300, 300, null);
            }

            sendEcReceiveData(ECOMMERCE_QRCODE_GENERATE,QR_CODE_GENERATE_SUCCESS,info.getCoil_id(),-1);
        }
    }

    /**
     * Builds the cart payment URL from the configured base. A known suffix on the base selects a
     * template and is cut off before the query is appended. Only the default template carries the
     * slot list, as "soltinfo=" followed by "slot|price" pairs joined by "~~~". For example, base
     * "B", machine "M1" and slots 3 at 2.5 and 7 at 1 give "B?mid=M1&soltinfo=3|2.5~~~7|1".
     */
    private String getQrCarCodeUrl(List<Coil_info> infos)
    {
        StringBuffer strQRCode = new StringBuffer();

        if(infos == null)
        {
            return strQRCode.toString();
        }

        String baseUrl = TcnShareUseData.getInstance().getECommerceQRCodePayUrl().trim();

        // Suffixes are tested in sequence and the first match wins, so "spid" is tested before the
        // shorter "pid". For example, "Bspid" becomes "B?id=".
        if(baseUrl != null && baseUrl.endsWith("spid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-4));
            strQRCode.append("?id=");
        }
        else if(baseUrl != null && baseUrl.endsWith("pid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-3));
            strQRCode.append("?pid=");

        }
        else if(baseUrl != null && baseUrl.endsWith("midpid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-6));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&pid=");

        }
        else if(baseUrl != null && baseUrl.endsWith("midsid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-6));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&sid=");
        }
        else if(baseUrl != null && baseUrl.endsWith("hyp"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-3));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&sid=");
        }
        else
        {
            //BASE URL
            if (baseUrl != null && baseUrl.length() > 0)
            {
                strQRCode.append(baseUrl);
            }

            //SCHEME --- 机号
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());

            //AUTHORITY & PATH & PARAMETERS
            strQRCode.append("&soltinfo=");

            for(int i=0;i<infos.size();i++)
            {
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(infos.get(i).getCoil_id()));
                sb.append("|");
                sb.append(infos.get(i).getPar_price());

                // The "~~~" separator goes between entries only, never after the last one.
                if(infos.size() -1 != i)
                {
                    sb.append("~~~");   /**订单间隔符~~~下个订单*/
                }

                strQRCode.append(sb);
            }
        }

        return strQRCode.toString();
    }

    /**
     * Builds the single-goods payment URL from the configured base using the same suffix
     * templates. For example, the default template with base "B", machine "M1", slot 3, goods code
     * "G9" and price "2.5" gives "B?mid=M1&sid=3&pid=G9&pri=2.5". The "hyp" template fills the
     * price from the sale price instead of the par price.
     */
    private String getQrCodeUrl(Coil_info info)
    {
        StringBuffer strQRCode = new StringBuffer();

        if(info == null)
        {
            return strQRCode.toString();
        }

        String baseUrl = TcnShareUseData.getInstance().getECommerceQRCodePayUrl().trim();


        if(baseUrl != null && baseUrl.endsWith("spid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-4));
            strQRCode.append("?id=");
            strQRCode.append(info.getGoodsCode());
        }
        else if(baseUrl != null && baseUrl.endsWith("pid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-3));
            strQRCode.append("?pid=");
            strQRCode.append(info.getGoodsCode());
        }
        else if(baseUrl != null && baseUrl.endsWith("midpid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-6));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&pid=");
            strQRCode.append(info.getGoodsCode());
        }
        else if(baseUrl != null && baseUrl.endsWith("midsid"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-6));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&sid=");
            strQRCode.append(info.getCoil_id());
        }
        else if(baseUrl != null && baseUrl.endsWith("hyp"))
        {
            strQRCode.append(baseUrl.substring(0,baseUrl.length()-3));
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());
            strQRCode.append("&sid=");
            strQRCode.append(info.getCoil_id());
            strQRCode.append("&pid=");
            strQRCode.append(info.getGoodsCode());
            strQRCode.append("&pri=");
            strQRCode.append(info.getSalePrice());
        }
        else
        {
            //BASE URL
            if (baseUrl != null && baseUrl.length() > 0)
            {
                strQRCode.append(baseUrl);
            }

            //SCHEME --- 机号
            strQRCode.append("?mid=");
            strQRCode.append(TcnShareUseData.getInstance().getMachineID());

            //AUTHORITY & PATH & PARAMETERS
            strQRCode.append("&sid=");
            strQRCode.append(info.getCoil_id());
            strQRCode.append("&pid=");
            strQRCode.append(info.getGoodsCode());
            strQRCode.append("&pri=");
            strQRCode.append(info.getPar_price());
        }

        return strQRCode.toString();
    }

    /**
     * Packs an event into a Message for the EC handler: `what` is the event code, `arg1` a status
     * or slot, `arg2` a coil ID, count or result, and `obj` a payload.
     */
    private void sendEcReceiveData(int what,int iProcess,int coilId,Object object)
    {
        if(m_SendECHandler == null)
        {
            return;
        }

        Message message = m_SendECHandler.obtainMessage();
        message.what 	= what;
        message.arg1 	= iProcess;
        message.arg2 	= coilId;
        message.obj  	= object;

        m_SendECHandler.sendMessage( message );
    }

    /**
     * Same packing as `sendEcReceiveData`, but aimed at the database-side handler.
     */
    private void sendDBReceiveData(int what,int iProcess,int coilId,Object object)
    {
        if(m_SendDBHandler == null)
        {
            return;
        }

        Message message = m_SendDBHandler.obtainMessage();
        message.what 	= what;
        message.arg1 	= iProcess;
        message.arg2 	= coilId;
        message.obj  	= object;

        m_SendDBHandler.sendMessage( message );
    }

    /**
     * Handles a restock reply. The JSON must be present and the slot must be between 1 and 999.
     * Only a successful reply acts: a QR pay URL longer than five characters switches on QR pay
     * image mode and starts its download, and the JSON is then forwarded as `REMOUT_ADDGOODS` with
     * the slot in `arg1`.
     */
    private void OnAddGoods(int status,int slotNo,String strJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnAddGoods","OnAddGoods sucStatus: "+status+" slotNo: "+slotNo+" strJson: "+strJson);


        if(strJson == null || strJson.length() < 1 || slotNo < 1 || slotNo > 999)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnAddGoods","OnAddGoods no adJson");
            return;
        }

        if(SUCCESS == status)
        {
            String qrpayUrl = EcProtocol.getInstance().getQrPayUrl(strJson);

            if(qrpayUrl != null && qrpayUrl.length() > 5)
            {
                m_bHasQrPayUrl = true;

                // The image is downloaded under the slot number read from the JSON, which may
                // differ from the message's `slotNo`; a non-numeric value skips the download but
                // not the event.
                String strSlotNo = EcProtocol.getInstance().getSlotNo(strJson);

                if(EcProtocol.getInstance().isDigital(strSlotNo))
                {
                    int iSlotNo = Integer.valueOf(strSlotNo);

                    downloadImage(iSlotNo,qrpayUrl,Utils.getExternalStorageDirectory() + "/QrPayImage");
                }
            }

            sendEcReceiveData(REMOUT_ADDGOODS,slotNo,-1,strJson);
        }
    }

    /**
     * Handles a pickup-code verification result. It resolves the slot by key, slot number or goods
     * code, then refuses shipment in this order: a missing price or bad ID, an empty slot, a
     * faulted slot. Each refusal sends failure feedback with pay way "17", notifies the database
     * handler, reports `FAIL` and clears the protocol's ship trade number.
     */
    private void OnShipWithVerify(boolean isSuc,int shipType, int data,String shipJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithVerify","OnShipWithVerify success: "+isSuc+" ecShipType: "+shipType+" slotNo: "+data+" data: "+shipJson);


        if(isSuc)
        {
            // The trade number is taken before the slot lookup so that failure feedback can still
            // cite the server's order.
            String tradeNo = EcProtocol.getInstance().getShipMessageTradeNo(shipJson);
            Coil_info info = null;

            if(shipType == 0)
            {
                info =  VendDBControl.getInstance().getAliveCoilFromKey(data);
            }
            else if(shipType == SHIP_WIH_SLOTNO)
            {
                info =  VendDBControl.getInstance().getCoilInfo(data);
            }
            else if(shipType == SHIP_WIH_GOODSCODE)
            {
                String prductID = EcProtocol.getInstance().getShipMessageProductId(true, shipJson);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithVerify","OnShipWithVerify prductID: "+prductID);

                info =  VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(prductID);

                if(info != null)
                {
                    data = info.getCoil_id();

                    // For goods-code shipments, the reported number switches from coil ID to key
                    // number when the display type is not the first configured type, the coil ID
                    // is below 60, and a user main board is present. For example, coil 12 with key
                    // 5 is reported as 5.
                    if(!TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals((TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) && data<60 && TcnBoardIF.getInstance().isUserMainBoard())
                    {
                        data = info.getKeyNum();

                    }
                }
            }


            // When no slot matches, the trade number is cleared but no event is sent to the UI.
            if(info == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithVerify","OnShipWithVerify info is null");
                EcProtocol.getInstance().setShipTradeNo(null);
            }
            else
            {
                if(info.getPar_price() == null || info.getCoil_id() < 1)
                {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithVerify","OnShipWithVerify 2 getPar_price getCoil_id error.");
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(80, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getExtant_quantity() < 1)
                {
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(82, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getWork_status() > 0 && info.getWork_status() < 255)
                {
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(81, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else
                {
                    // The success payload "tradeNo|price" is later split by
                    // `getShipMessageTradeNo` and `getShipMessageAmount`.
                    sendEcReceiveData(REMOUT_VERIFY,data,SUCCESS,tradeNo+ "|" +info.getPar_price());
                }
            }
        }
        else
        {
            // A verification failure that carries text longer than one character is shown to the
            // user as a prompt; otherwise a plain `FAIL` is reported.
            if(shipJson != null && shipJson.length() > 1)
            {
                sendEcReceiveData(PROMPT_INFO,-1,-1,shipJson);
            }
            else
            {
                sendEcReceiveData(REMOUT_VERIFY,data,FAIL,null);
            }
        }
    }

    /**
     * Lucky-draw counterpart of `OnShipWithVerify`, with the same lookup and checks. It differs in
     * two ways: a missing slot also reports `FAIL`, and a protocol failure passes the raw text
     * along with `FAIL` instead of a separate prompt.
     */
    private void OnShipWithVerifyLucky(boolean isSuc,int shipType, int data,String shipJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithVerifyLucky","OnShipWithVerifyLucky success: "+isSuc+" ecShipType: "+shipType+" slotNo: "+data+" data: "+shipJson);

        if(isSuc)
        {
            String tradeNo = EcProtocol.getInstance().getShipMessageTradeNo(shipJson);
            Coil_info info = null;

            if(shipType == 0)
            {
                info =  VendDBControl.getInstance().getAliveCoilFromKey(data);
            }
            else if(shipType == SHIP_WIH_SLOTNO)
            {
                info =  VendDBControl.getInstance().getCoilInfo(data);
            }
            else if(shipType == SHIP_WIH_GOODSCODE)
            {
                String prductID = EcProtocol.getInstance().getShipMessageProductId(true, shipJson);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithVerifyLucky","OnShipWithVerifyLucky prductID: "+prductID);

                info =  VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(prductID);

                if(info != null)
                {
                    data = info.getCoil_id();

                    if(!TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals((TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) && data<60 && TcnBoardIF.getInstance().isUserMainBoard())
                    {
                        data = info.getKeyNum();

                    }
                }
            }

            if(info == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithVerifyLucky","OnShipWithVerifyLucky info is null");
                sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,FAIL,null);
                EcProtocol.getInstance().setShipTradeNo(null);
            }
            else
            {
                if(info.getPar_price() == null || info.getCoil_id() < 1)
                {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithVerifyLucky","OnShipWithVerifyLucky 2 getPar_price getCoil_id error.");
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(80, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getExtant_quantity() < 1)
                {
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(82, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getWork_status() > 0 && info.getWork_status() < 255)
                {
                    EcProtocol.getInstance().reqShipFeedback("17", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), info.getPar_price(), info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(81, data, -1, null);
                    sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,FAIL,null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else
                {
                    sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,SUCCESS,tradeNo+ "|" +info.getPar_price());
                }
            }
        }
        else
        {
            sendEcReceiveData(REMOUT_VERIFY_LUCKY,data,FAIL,shipJson);
        }
    }

    /**
     * Handles a server-initiated shipment. The slot is resolved as in the verify handlers, and
     * failure feedback uses pay way "16". Refused shipments go only to the server and the database
     * handler, not to the UI. A successful check forwards `REMOUT_POLL_SERVER_SHIP`, and a failed
     * poll flushes one stored ship result instead.
     */
    private void OnShipWithRemout(boolean isSuc,int shipType, int data,String shipJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithRemout","OnShipWithRemout success: "+isSuc+" ecShipType: "+shipType+" slotNo: "+data+" data: "+shipJson);

        if(isSuc)
        {
            String tradeNo = EcProtocol.getInstance().getShipMessageTradeNo(shipJson);
            String amount = EcProtocol.getInstance().getShipMessageAmount(shipJson);

            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithRemout","OnShipWithRemout tradeNo: "+tradeNo+" amount: "+amount);

            Coil_info info = null;

            if(shipType == 0)
            {
                info =  VendDBControl.getInstance().getAliveCoilFromKey(data);
            }
            else if(shipType == SHIP_WIH_SLOTNO)
            {
                info =  VendDBControl.getInstance().getCoilInfo(data);
            }
            else if(shipType == SHIP_WIH_GOODSCODE)
            {
                String prductID = EcProtocol.getInstance().getShipMessageProductId(false, shipJson);

                TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnShipWithRemout","OnShipWithRemout prductID: "+prductID);

                info =  VendDBControl.getInstance().OnQueryCoilInfoAvailableNotFault(prductID);

                if(info != null)
                {
                    data = info.getCoil_id();

                    if(!TcnShareUseData.getInstance().getKeyAndSlotDisplayType().equals((TcnConstant.KEY_SLOT_DISPLAY_TYPE[0])) && data<60 && TcnBoardIF.getInstance().isUserMainBoard())
                    {
                        data = info.getKeyNum();

                    }
                }
            }

            if(info == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithRemout","OnShipWithRemout data info is null");
            }
            else
            {
                // The amount sent by the server wins when it is numeric. For example, "abc" or ""
                // falls back to the slot's par price.
                if(! (TcnUtility.isDigital(amount) || TcnUtility.isContainDeciPoint(amount)))
                {
                    amount = info.getPar_price();
                }

                if(amount == null || info.getCoil_id() < 1)
                {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnShipWithRemout","OnShipWithRemout 2 getPar_price getCoil_id error.");

                    EcProtocol.getInstance().reqShipFeedback("16", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), amount, info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(80, data, -1, null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getExtant_quantity() < 1)
                {

                    EcProtocol.getInstance().reqShipFeedback("16", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), amount, info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(82, data, -1, null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else if(info.getWork_status() > 0 && info.getWork_status() < 255)
                {

                    EcProtocol.getInstance().reqShipFeedback("16", info.getKeyNum(), info.getCoil_id(), SHIP_STATUS_FAIL, tradeNo, EcSaveControl.getInstance().getNewTradeNo(), amount, info.getGoodsCode(), info.getPar_name(), info.getType());

                    sendDBReceiveData(81, data, -1, null);
                    EcProtocol.getInstance().setShipTradeNo(null);
                }
                else
                {
                    sendEcReceiveData(REMOUT_POLL_SERVER_SHIP,data,-1,tradeNo+"|"+amount);
                }
            }
        }
        else
        {
            // A negative remote-ship reply is used as a chance to upload a pending ship record.
            upLoadShipFeedback();
        }

    }

    /**
     * Handles a restock request from the app. Bad input or an unknown slot is answered with
     * failure feedback. A successful request for a slot between 1 and 999 is forwarded to the UI
     * with the capacity in `arg2`; any other status flushes one pending ship record.
     */
    private void OnAppAddGoods(int status ,int data,String strJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnAppAddGoods","OnAppAddGoods reqStatus: "+status+" slotNo: "+data);

        if(strJson == null || strJson.length() < 1  || data < 1 || data > 999)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnAppAddGoods","OnAppAddGoods no adJson");

            reqAppAddGoodsFeedback(data, EcProtocol.getInstance().getQuantity(strJson) ,REMOUT_APPADDGOODS_FAIL,VendDBControl.getInstance().getCoilInfo(data));

            return;
        }

        if(SUCCESS == status)
        {
            int capacity = EcProtocol.getInstance().getCapacity(strJson);

            Coil_info info = VendDBControl.getInstance().getCoilInfo(data);

            // A slot outside 1 to 999, or one with no database record, is answered with failure
            // feedback and is not forwarded to the UI.
            if(info == null || info.getCoil_id() < 1 || info.getCoil_id() > 999)
            {
                /**没有这个货道*/
                int quantity = EcProtocol.getInstance().getQuantity(strJson);
                reqAppAddGoodsFeedback(data, quantity ,REMOUT_APPADDGOODS_FAIL,VendDBControl.getInstance().getCoilInfo(data));
            }
            else
            {
                sendEcReceiveData(REMOUT_POLL_APPADDGOODS,data,capacity,strJson);
            }
        }
        else
        {
            upLoadShipFeedback();
        }
    }


    /**
     * Maps advert type "0" to "3" onto its local folder plus the file name, for example type "1"
     * with "a.jpg" goes to ImageScreen/a.jpg. Other types, or an empty name, give "", which the
     * existence check then treats as a missing file.
     */
    private String getAdPathAndName(String strAdType,String strFileName)
    {
        if(strFileName == null || strFileName.length() < 1)
        {
            return "";
        }

        String path = Utils.getExternalStorageDirectory();

        String adSavePathAndName = "";

        if ("0".equals(strAdType))
        {
            /** 分主板 机器 ********* 音频视频 */
            adSavePathAndName = path + "//TcnFolder/VideoAndImageAd/" + strFileName;
        }
        else if ("1".equals(strAdType))
        {
            /** 分主板 机器 ********* 图片广告 */
            adSavePathAndName = path + "//TcnFolder/ImageScreen/" + strFileName;

        }
        else if ("2".equals(strAdType))
        {
            /** 所有机器 ************* 背景图片 */
            adSavePathAndName = path + "//TcnFolder/ImageBackground/" + strFileName;

        }
        else if ("3".equals(strAdType))
        {
            /** 分主板 机器 ********* 帮助图片 */
            adSavePathAndName = path + "//TcnFolder/ImageHelp/" + strFileName;
        }

        return adSavePathAndName;
    }

    /**
     * FTP path for downloading only the adverts not yet stored locally. Type "4" is advert text
     * and is stored and acknowledged at once. Otherwise each name must resolve inside TcnFolder
     * and be missing locally, and the surviving names are fetched by FTP into the folder for their
     * type.
     */
    private void downLoadAdNotExit(String activityID,String host,String user,String password, String adFiles,String remtePath)
    {

        if(!TcnUtility.isDigital(activityID))
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downLoadAdNotExit","downLoadAdNotExit return");
            return;
        }

        if("4".equals(activityID))
        {
            /**广告文字*/
            if(adFiles != null)
            {
                TcnShareUseData.getInstance().setAdvertText(adFiles);

                EcProtocol.getInstance().reqDownloadFeedBack(adFiles,REMOUT_APPADDGOODS_SUCCESS+"");

                sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
            }

            return;
        }

        List<String> fileList = new ArrayList<>();

        String adFolder = Utils.getExternalStorageDirectory() + "/TcnFolder";

        // Several names arrive joined by "|", for example "a.mp4|b.mp4"; a single name is handled
        // in the branch below.
        if(adFiles.contains("|"))
        {
            String[] allFiles = adFiles.split("\\|");

            for (String adFileName :allFiles)
            {
                // Names that resolve outside TcnFolder, such as "../x", are skipped before any
                // file check or download.
                if(!isInsideFolder(adFolder, adFileName))
                {
                    continue;
                }

                if( EcSaveControl.getInstance().isFileExit(getAdPathAndName(activityID,adFileName)))
                {
                    continue;
                }
                fileList.add(adFileName);
            }

        }
        else
        {
            if(isInsideFolder(adFolder, adFiles) && ! EcSaveControl.getInstance().isFileExit(getAdPathAndName(activityID,adFiles)))
            {
                fileList.add(adFiles);
            }
        }

        // Nothing to fetch means no FTP session is opened and no feedback is sent.
        if(fileList.size() < 1)
        {

            return;
        }

        if ("0".equals(activityID))
        {
            /** 分主板 机器 ********* 音频视频 */
            FtpControl.getInstance().download(Integer.valueOf("0"),m_ReceiveHandler, host,user,password,fileList,remtePath,Utils.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd");

        }
        else if ("1".equals(activityID))
        {
            /** 分主板 机器 ********* 图片广告 */
            FtpControl.getInstance().download(Integer.valueOf("0"),m_ReceiveHandler, host,user,password,fileList,remtePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageScreen");

        }
        else if ("2".equals(activityID))
        {
            /** 所有机器 ************* 背景图片 */
            FtpControl.getInstance().download(Integer.valueOf("0"),m_ReceiveHandler, host,user,password,fileList,remtePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageBackground");

        }
        else if ("3".equals(activityID))
        {
            /** 分主板 机器 ********* 帮助图片 */
            FtpControl.getInstance().download(Integer.valueOf("0"),m_ReceiveHandler, host,user,password,fileList,remtePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageHelp");

        }
    }

    /**
     * HTTP path for downloading only missing adverts. It takes a base URL instead of FTP
     * credentials and turns each surviving name into a full URL. Advert rows are written before
     * the download starts, so later success or failure messages find their entries.
     */
    private void downLoadAdNotExit(String activityID,String strAdType,String host, String adFiles)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downLoadAdNotExit","downLoadAdNotExit adType: "+strAdType+" baseUrl: "+host+ " adFiles: "+adFiles);

        if( !TcnUtility.isDigital(strAdType))
        {
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downLoadAdNotExit","downLoadAdNotExit return");
            return;
        }

        if("4".equals(strAdType))
        {
            /**广告文字*/
            if(adFiles != null)
            {
                TcnShareUseData.getInstance().setAdvertText(adFiles);

                EcProtocol.getInstance().reqDownloadFeedBack(adFiles,REMOUT_APPADDGOODS_SUCCESS+"");

                sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
            }

            return;
        }

        String baseUrl = host;

        // A missing trailing slash is added so names join cleanly; for example, "h" plus "a.png"
        // becomes "h/a.png".
        if( !host.endsWith("/"))
        {
            baseUrl += "/";
        }

        List<String> fileList = new ArrayList<>();

        String adFolder = Utils.getExternalStorageDirectory() + "/TcnFolder";

        if(adFiles.contains("|"))
        {
            String[] allFiles = adFiles.split("\\|");

            for (String adFileName :allFiles)
            {
                if(!isInsideFolder(adFolder, adFileName))
                {
                    continue;
                }

                if( EcSaveControl.getInstance().isFileExit(getAdPathAndName(strAdType,adFileName)))
                {
                    continue;
                }
                adFileName = baseUrl+adFileName;
                fileList.add(adFileName);
            }

        }
        else
        {
            if(isInsideFolder(adFolder, adFiles) && ! EcSaveControl.getInstance().isFileExit(getAdPathAndName(strAdType,adFiles)))
            {
                String adName = baseUrl+adFiles;
                fileList.add(adName);
            }
        }

        if(fileList.size() < 1)
        {

            return;
        }

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "downLoadAdNotExit","downLoadAdNotExit fileList: "+fileList);

        /** 分主板 机器 ********* 音频视频 */
        if ("0".equals(strAdType))
        {
            // `updateAdvertByName` strips each URL back to its last segment before storing it, so
            // passing full URLs here is fine.
            updateAdvertByName(activityID,strAdType,fileList,host,Utils.getExternalStorageDirectory() + "/TcnFolder/VideoAndImageAd");

            HttpControl.getInstance().download(0,fileList,Utils.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd");

        }
        else if ("1".equals(strAdType))
        {
            /** 分主板 机器 ********* 图片广告 */
            updateAdvertByName(activityID,strAdType,fileList,host,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageScreen");

            HttpControl.getInstance().download(1,fileList,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageScreen");

        }
        else if ("2".equals(strAdType))
        {
            /** 所有机器 ************* 背景图片 */
            updateAdvertByName(activityID,strAdType,fileList,host,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageBackground");

            HttpControl.getInstance().download(2,fileList,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageBackground");

        }
        else if ("3".equals(strAdType))
        {
            /** 分主板 机器 ********* 帮助图片 */
            updateAdvertByName(activityID,strAdType,fileList,host,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageHelp");

            HttpControl.getInstance().download(3,fileList,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageHelp");

        }
    }

    /**
     * FTP advert command for one machine. Replies for another machine ID are ignored. A successful
     * request first prunes the video, image and help folders down to the server's list. Then a
     * successful download status fetches every listed file for the advert type, and any other
     * status fetches only the missing ones.
     */
    private void OnThirdDownLoadAdvert(int status,int reqStatus,JSONObject strJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnThirdDownLoadAdvert","OnThirdDownLoadAdvert reqStatus: "+reqStatus+" downLoadStatus: "+status);

        if(strJson == null || strJson.length() < 1)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvert","OnThirdDownLoadAdvert no adJson");
            return;
        }

        String machingID = EcProtocol.getInstance().getAdMachingID(strJson);

        if(! TcnShareUseData.getInstance().getMachineID().equals(machingID))
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvert","OnDownLoadAdvert MachingID "+"not same return");
            return;
        }

        if(SUCCESS == reqStatus)
        {
            LinkedHashMap<String, String> map = EcProtocol.getInstance().getAdFilesList();

            if(map == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvert","OnThirdDownLoadAdvert mListAdAdFiles is null");
                return;
            }

            List<String> videoList = new ArrayList<>();
            List<String> imageList = new ArrayList<>();
            List<String> helpList = new ArrayList<>();

            // Background images (type "2") are not sorted into any list, so the background folder
            // is never pruned here.
            for (String file : map.keySet())
            {
                String type = map.get(file);

                if ("0".equals(type))
                {
                    /** 分主板 机器 ********* 音频视频 */
                    videoList.add(file);
                }
                else if ("1".equals(type))
                {
                    /** 分主板 机器 ********* 图片广告 */
                    imageList.add(file);
                }
                else if ("3".equals(type))
                {
                    /** 分主板 机器 ********* 帮助图片 */
                    helpList.add(file);
                }
            }

            if (videoList.size() > 0)
            {
                /**音频视频广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/VideoAndImageAd",videoList);
            }

            if(imageList.size() > 0)
            {
                /**图片广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageScreen",imageList);
            }

            if(helpList.size() > 0)
            {
                /**帮助表述图片*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageHelp",helpList);
            }
        }

        String host = EcProtocol.getInstance().getAdHost(strJson);
        String user = EcProtocol.getInstance().getAdUser(strJson);
        String password  = EcProtocol.getInstance().getAdPassword(strJson);
        String remotePath = EcProtocol.getInstance().getAdRemotePath(strJson);

        String strAdType  = EcProtocol.getInstance().getAdType(strJson);
        String adFiles = EcProtocol.getInstance().getAdFiles(strJson);
        EcProtocol.getInstance().getAdPlayTime(strJson);

        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnThirdDownLoadAdvert","OnThirdDownLoadAdvert host: "+host+" user: "+user+" remotePath: "+remotePath+" strAdType: "+strAdType+" adFiles: "+adFiles);

        // On this path every file in `adFiles` is requested, even ones already stored.
        if(SUCCESS == status)
        {
            if ("0".equals(strAdType))
            {
                /** 分主板 机器 ********* 音频视频 */
                FtpControl.getInstance().download(Integer.valueOf("0"),m_ReceiveHandler, host,user,password,adFiles,remotePath,Utils.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd");

            }
            else if ("1".equals(strAdType))
            {
                /** 分主板 机器 ********* 图片广告 */
                FtpControl.getInstance().download(Integer.valueOf("1"),m_ReceiveHandler, host,user,password,adFiles,remotePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageScreen");

            }
            else if ("2".equals(strAdType))
            {
                /** 所有机器 ************* 背景图片 */
                FtpControl.getInstance().download(Integer.valueOf("2"),m_ReceiveHandler, host,user,password,adFiles,remotePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageBackground");

            }
            else if ("3".equals(strAdType))
            {
                /** 分主板 机器 ********* 帮助图片 */
                FtpControl.getInstance().download(Integer.valueOf("3"),m_ReceiveHandler, host,user,password,adFiles,remotePath,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageHelp");

            }
            else if("4".equals(strAdType))
            {
                /**广告文字*/
                if(adFiles != null)
                {
                    TcnShareUseData.getInstance().setAdvertText(adFiles);

                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,REMOUT_APPADDGOODS_SUCCESS+"");

                    sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
                }
            }
        }
        else
        {
            // The fallback passes the advert type in the first parameter, which
            // `downLoadAdNotExit` reads as the type code.
            downLoadAdNotExit(strAdType,host,user,password,adFiles,remotePath);
        }
    }

    /**
     * HTTP counterpart of `OnThirdDownLoadAdvert`. It points `HttpControl` at this class's context
     * and handler first, so download results come back to `ProHandler`. It then follows the same
     * steps: prune folders, then download from a single URL or fall back to fetching missing files
     * from a base URL.
     */
    private void OnThirdDownLoadAdvertHttp(int status,int reqStatus,JSONObject strJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnThirdDownLoadAdvertHttp","OnThirdDownLoadAdvertHttp downLoadStatus: "+status+" reqStatus: "+reqStatus+" adJson: "+strJson);

        if(strJson == null || strJson.length() < 1)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvertHttp","OnThirdDownLoadAdvertHttp no adJson");
            return;
        }

        String machingID = EcProtocol.getInstance().getAdMachingID(strJson);

        if(! TcnShareUseData.getInstance().getMachineID().equals(machingID))
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvertHttp","OnThirdDownLoadAdvertHttp MachingID "+"not same return");
            return;
        }

        HttpControl.getInstance().setContext(m_context);
        HttpControl.getInstance().setHandler(m_ReceiveHandler);

        // `Integer.valueOf("1")` is unboxed here, so the comparison is numeric: a `reqStatus` of 1
        // means the file list was received.
        if(Integer.valueOf("1") == reqStatus)
        {
            LinkedHashMap<String, String> map = EcProtocol.getInstance().getAdFilesList();

            if(map == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnThirdDownLoadAdvertHttp","OnThirdDownLoadAdvertHttp mListAdAdFiles is null");
                return;
            }

            List<String> videoList = new ArrayList<>();
            List<String> imageList = new ArrayList<>();
            List<String> helpList = new ArrayList<>();

            for (String file : map.keySet())
            {
                String type = map.get(file);

                if ("0".equals(type))
                {
                    /** 分主板 机器 ********* 音频视频 */
                    videoList.add(file);
                }
                else if ("1".equals(type))
                {
                    /** 分主板 机器 ********* 图片广告 */
                    imageList.add(file);
                }
                else if ("3".equals(type))
                {
                    /** 分主板 机器 ********* 帮助图片 */
                    helpList.add(file);
                }
            }

            if (videoList.size() > 0)
            {
                /**音频视频广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/VideoAndImageAd",videoList);
            }

            if(imageList.size() > 0)
            {
                /**图片广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageScreen",imageList);
            }

            if(helpList.size() > 0)
            {
                /**帮助表述图片*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageHelp",helpList);
            }
        }

        String strAdType = EcProtocol.getInstance().getAdType(strJson);

        String strDownLoadUrl = EcProtocol.getInstance().getAdDownLoadUrl(strJson);

        String adFiles = EcProtocol.getInstance().getAdFiles(strJson);


        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnThirdDownLoadAdvertHttp","OnThirdDownLoadAdvertHttp strAdType: "+strAdType+" strDownLoadUrl: "+strDownLoadUrl+" adFiles: "+adFiles);

        if(SUCCESS == status)
        {
            if ("0".equals(strAdType))
            {
                /** 分主板 机器 ********* 音频视频 */
                HttpControl.getInstance().download(0,strDownLoadUrl,Utils.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd");

            }
            else if ("1".equals(strAdType))
            {
                /** 分主板 机器 ********* 图片广告 */
                HttpControl.getInstance().download(1,strDownLoadUrl,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageScreen");

            }
            else if ("2".equals(strAdType))
            {
                /** 所有机器 ************* 背景图片 */
                HttpControl.getInstance().download(2,strDownLoadUrl,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageBackground");

            }
            else if ("3".equals(strAdType))
            {
                /** 分主板 机器 ********* 帮助图片 */
                HttpControl.getInstance().download(3,strDownLoadUrl,Utils.getExternalStorageDirectory() + "//TcnFolder/ImageHelp");

            }
            else if("4".equals(strAdType))
            {
                /**广告文字*/
                if(adFiles != null)
                {
                    TcnShareUseData.getInstance().setAdvertText(adFiles);

                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,REMOUT_APPADDGOODS_SUCCESS+"");

                    sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
                }
            }
        }
        else
        {
            String baseUrl = EcProtocol.getInstance().getAdDownLoadBaseUrl(strJson);

            // Third-party adverts carry no activity ID, so an empty one is stored with the rows.
            downLoadAdNotExit("",strAdType,baseUrl,adFiles);
        }

    }

    /**
     * Splits "|"-joined names into a list. For example, "a|b" gives [a, b], "a|b|" also gives [a,
     * b] because `split` drops trailing empties, and null or empty input gives an empty list.
     */
    private List<String> getFileList(String fileNameFromUrl)
    {
        List<String> fileList = new ArrayList<>();

        if(fileNameFromUrl == null || fileNameFromUrl.length() < 1)
        {
            return fileList;
        }

        if(fileNameFromUrl.contains("|"))
        {
            String[] allFiles = fileNameFromUrl.split("\\|");

            for (String adFileName :allFiles)
            {
                fileList.add(adFileName);
            }
        }
        else
        {
            fileList.add(fileNameFromUrl);
        }

        return fileList;
    }

    /**
     * Joins a folder and a file name with exactly one slash between them; a null folder is
     * returned unchanged.
     */
    private String getLocalPathAndName(String savePath,String adName)
    {
        if(savePath == null)
        {
            return savePath;
        }

        String adPath = savePath;

        if(savePath.endsWith("/"))
        {
            adPath += adName;
        }
        else
        {
            adPath = savePath+"/"+adName;
        }

        return adPath;
    }

    /**
     * Joins a base URL and a file name with exactly one slash between them; a null base is
     * returned unchanged.
     */
    private String getUrlAndName(String baseUrl,String adName)
    {
        if(baseUrl == null)
        {
            return baseUrl;
        }

        String adPath = baseUrl;

        if(baseUrl.endsWith("/"))
        {
            adPath += adName;
        }
        else
        {
            adPath = baseUrl+"/"+adName;
        }

        return adPath;
    }

    /**
     * Turns a "|"-joined name list into download URLs, keeping only names that resolve inside
     * TcnFolder. For example, base "h" and "a/|b" give [h/a, h/b], because a trailing slash on a
     * name is trimmed first.
     */
    private List<String> getDownloadUrlList(String baseUrl,String adFiles)
    {
        List<String> downLoadUrlList = new ArrayList<>();

        List<String> fileList = getFileList(adFiles);

        if(baseUrl == null || adFiles == null || adFiles.length() < 1)
        {
            return downLoadUrlList;
        }

        if( !baseUrl.endsWith("/"))
        {
            baseUrl += "/";
        }

        String adFolder = Utils.getExternalStorageDirectory() + "/TcnFolder";

        for (String adFileName :fileList)
        {
            if (adFileName.endsWith("/"))
            {
                adFileName = adFileName.substring(0,adFileName.length()-1);
            }

            if (!isInsideFolder(adFolder, adFileName))
            {
                continue;
            }

            downLoadUrlList.add(baseUrl+adFileName);
        }

        return downLoadUrlList;
    }

    /**
     * Checks containment on canonical paths, so "." and ".." segments are resolved before the
     * comparison. For example, "sub/a.png" passes and "../a.png" fails. An empty name resolves to
     * the folder itself, which lacks the trailing separator and fails. An I/O error during
     * resolution also counts as outside.
     */
    private boolean isInsideFolder(String folder, String fileName)
    {
        if (folder == null || fileName == null)
        {
            return false;
        }

        try
        {
            String basePath = new File(folder).getCanonicalPath();
            String targetPath = new File(basePath, fileName).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Every name in the list must stay inside the given folder under external storage. An empty or
     * null list passes, since there is nothing to reject.
     */
    private boolean isAllInsideFolder(String folder, String adFiles)
    {
        String fullFolder = Utils.getExternalStorageDirectory() + folder;

        for (String adFileName : getFileList(adFiles))
        {
            if (!isInsideFolder(fullFolder, adFileName))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Matches when any entry ends with the given name, so a full URL in the list counts as
     * containing its bare file name.
     */
    private boolean isContainFile(List<String> fileList,String adName)
    {
        boolean isContain = false;

        if(fileList == null || fileList.size() < 1)
        {
            return isContain;
        }

        for (String url : fileList)
        {
            if(url.endsWith(adName))
            {
                isContain = true;
                break;
            }
        }

        return isContain;

    }

    /**
     * Concatenates the three lists in order, skipping null ones, into a new list the inputs do not
     * share.
     */
    private List<String> getListAdd(List<String> back,List<String> image,List<String> help)
    {
        List<String> listSum = new ArrayList<>();

        if(back != null && back.size() > 0)
        {
            for (String url : back)
            {
                listSum.add(url);
            }
        }

        if(image != null && image.size() > 0)
        {
            for (String url : image)
            {
                listSum.add(url);
            }
        }

        if(help != null && help.size() > 0)
        {
            for (String url : help)
            {
                listSum.add(url);
            }
        }

        return listSum;
    }

    /**
     * Deletes stored advert rows whose names no longer end any entry of the server's list. An
     * empty list deletes nothing, so an empty server reply does not wipe the table.
     */
    private void syncAdvertByName(List<String> adFiles)
    {
        if( !EcProtocol.getInstance().isAdvertNeedSave())
        {
            return;
        }

        if(adFiles != null && adFiles.size() >= 1)
        {
            List<AdvertInfo> infoList = VendDBControl.getInstance().queryAdvertAll();

            if(infoList != null && infoList.size() >= 1)
            {
                for (AdvertInfo info : infoList)
                {
                    if( ! isContainFile(adFiles,info.getAdName()))
                    {
                        VendDBControl.getInstance().deleteAdvertByName(info.getAdName());

                    }
                }
            }

        }
    }

    /**
     * Writes one advert row per file, keyed by the bare file name. An existing row keeps its
     * download value; a new row or an empty value gets "-1". The row also records the full URL and
     * the local path built from that name.
     */
    private void updateAdvertByName(String activityID,String strAdType, List<String> adFiles,String strBaseUrl,String savePath)
    {
        if( !EcProtocol.getInstance().isAdvertNeedSave())
        {
            return;
        }

        if(adFiles != null && adFiles.size() >= 1)
        {
            for (String adName:adFiles)
            {
                int index = adName.lastIndexOf("/");

                if (index > -1 && adName.length() > index + 1)
                {
                    // Reduces a URL to its last segment. For example, "h/ad/v.mp4" becomes
                    // "v.mp4"; a name ending in "/" is kept whole.
                    adName = adName.substring(index + 1);
                }

                AdvertInfo info = VendDBControl.getInstance().queryAdvertByFileName(adName);

                if(info != null)
                {
                    if(info.getAdDownload() != null && info.getAdDownload().length() > 0)
                    {
                        VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID,info.getAdDownload(),strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
                    }
                    else
                    {
                        VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID,"-1",strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
                    }
                }
                else
                {
                    VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID, "-1",strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
                }
            }
        }
    }

    /**
     * Same row update as the list overload, but it takes the "|"-joined name string and splits it
     * with `getFileList`.
     */
    private void updateAdvertByName(String activityID,String strAdType, String adFiles,String strBaseUrl,String savePath)
    {
        if( !EcProtocol.getInstance().isAdvertNeedSave())
        {
            return;
        }

        List<String> fileList = getFileList(adFiles);

        if(fileList == null || fileList.size() < 1)
        {
            return;
        }

        for (String adName:fileList)
        {
            int index = adName.lastIndexOf("/");

            if (index > -1 && adName.length() > index + 1)
            {
                adName = adName.substring(index + 1);
            }

            AdvertInfo info = VendDBControl.getInstance().queryAdvertByFileName(adName);

            if(info != null)
            {
                if(info.getAdDownload() != null && info.getAdDownload().length() > 0)
                {
                    VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID,info.getAdDownload(),strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
                }
                else
                {
                    VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID,"-1",strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
                }
            }
            else
            {
                VendDBControl.getInstance().updateAdvertByName(TcnShareUseData.getInstance().getMachineID(),activityID, "-1",strAdType,adName,getUrlAndName(strBaseUrl,adName),getLocalPathAndName(savePath,adName));
            }
        }

    }

    /**
     * Removes the rows for each listed advert by bare file name, and only when `EcProtocol` says
     * adverts are persisted.
     */
    private void deleteAdvertByName( String adFiles)
    {
        if( !EcProtocol.getInstance().isAdvertNeedSave())
        {
            return;
        }

        List<String> fileList = getFileList(adFiles);

        if(fileList == null || fileList.size() < 1)
        {
            return;
        }

        for (String adName:fileList)
        {
            int index = adName.lastIndexOf("/");

            if (index > -1 && adName.length() > index + 1)
            {
                adName = adName.substring(index + 1);
            }

            VendDBControl.getInstance().deleteAdvertByName(adName);
        }
    }

    /**
     * Handles the main HTTP advert command for this machine. After the optional list sync, the
     * status selects the action: 0 fetches only missing files, 1 records and downloads the given
     * files, and 2 deletes them. A delete is acknowledged with "3" when it succeeds and "4"
     * otherwise.
     */
    private void OnDownLoadAdvertHttp(int status,int reqStatus,JSONObject strJson)
    {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnDownLoadAdvertHttp","OnDownLoadAdvertHttp downLoadStatus: "+status+" reqStatus: "+reqStatus+" adJson: "+strJson);

        if(strJson == null || strJson.length() < 1)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnDownLoadAdvertHttp","OnDownLoadAdvertHttp no adJson");
            return;
        }

        String machingID = EcProtocol.getInstance().getAdMachingID(strJson);

        if(! TcnShareUseData.getInstance().getMachineID().equals(machingID))
        {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnDownLoadAdvertHttp","OnDownLoadAdvertHttp MachingID "+"not same return");
            return;
        }

        HttpControl.getInstance().setContext(m_context);
        HttpControl.getInstance().setHandler(m_ReceiveHandler);

        if(Integer.valueOf("1") == reqStatus)
        {
            LinkedHashMap<String, String> map = EcProtocol.getInstance().getAdFilesList();

            if(map == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "OnDownLoadAdvertHttp","OnDownLoadAdvertHttp mListAdAdFiles is null");
                return;
            }


            List<String> videoList = new ArrayList<>();
            List<String> imageList = new ArrayList<>();
            List<String> helpList = new ArrayList<>();

            for (String file : map.keySet())
            {
                String type = map.get(file);

                if ("0".equals(type))
                {
                    /** 分主板 机器 ********* 音频视频 */
                    videoList.add(file);
                }
                else if ("1".equals(type))
                {
                    /** 分主板 机器 ********* 图片广告 */
                    imageList.add(file);
                }
                else if ("3".equals(type))
                {
                    /** 分主板 机器 ********* 帮助图片 */
                    helpList.add(file);
                }
            }

            // The database rows are pruned before the folders, using the combined video, image and
            // help list.
            syncAdvertByName(getListAdd(videoList,imageList,helpList));

            if (videoList.size() > 0)
            {
                /**音频视频广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/VideoAndImageAd",videoList);
            }

            if(imageList.size() > 0)
            {
                /**图片广告*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageScreen",imageList);
            }

            if(helpList.size() > 0)
            {
                /**帮助表述图片*/
                EcSaveControl.getInstance().syncFolderContent("/TcnFolder/ImageHelp",helpList);
            }
        }

        String  strActivityID = EcProtocol.getInstance().getAdActivityId(strJson);
        String strAdType = EcProtocol.getInstance().getAdType(strJson);

        String  strBaseUrl = EcProtocol.getInstance().getAdBaseUrlFromUrl(strJson);

        String adFiles = EcProtocol.getInstance().getFileNameFromUrl(strJson);


        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "OnDownLoadAdvertHttp","OnDownLoadAdvertHttp strAdType: "+strAdType+" strBaseUrl: "+strBaseUrl+ " adFiles: "+adFiles);

        if(0 == status)
        {
            /**下载本地不存在的广告*/
            String baseUrl = EcProtocol.getInstance().getAdBaseUrlFromUrl(strJson);

            downLoadAdNotExit(strActivityID,strAdType,baseUrl,adFiles);
        }
        else if(1 == status)
        {
            /**新增广告*/
            if ("0".equals(strAdType))
            {
                /** 分主板 机器 ********* 音频视频 */
                updateAdvertByName(strActivityID,strAdType,adFiles,strBaseUrl,Utils.getExternalStorageDirectory() + "/TcnFolder/VideoAndImageAd");

                // `getDownloadUrlList` filters the names against TcnFolder, so the database rows
                // written just before may list files that are not downloaded.
                HttpControl.getInstance().download(0,getDownloadUrlList(strBaseUrl, adFiles),Utils.getExternalStorageDirectory() + "//TcnFolder/VideoAndImageAd");

            }
            else if ("1".equals(strAdType))
            {
                /** 分主板 机器 ********* 图片广告 */
                updateAdvertByName(strActivityID,strAdType,adFiles,strBaseUrl,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageScreen");

                HttpControl.getInstance().download(1,getDownloadUrlList(strBaseUrl, adFiles),Utils.getExternalStorageDirectory() + "//TcnFolder/ImageScreen");

            }
            else if ("2".equals(strAdType))
            {
                /** 所有机器 ************* 背景图片 */
                updateAdvertByName(strActivityID,strAdType,adFiles,strBaseUrl,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageBackground");

                HttpControl.getInstance().download(2,getDownloadUrlList(strBaseUrl, adFiles),Utils.getExternalStorageDirectory() + "//TcnFolder/ImageBackground");

            }
            else if ("3".equals(strAdType))
            {
                /** 分主板 机器 ********* 帮助图片 */
                updateAdvertByName(strActivityID,strAdType,adFiles,strBaseUrl,Utils.getExternalStorageDirectory() + "/TcnFolder/ImageHelp");

                HttpControl.getInstance().download(3,getDownloadUrlList(strBaseUrl, adFiles),Utils.getExternalStorageDirectory() + "//TcnFolder/ImageHelp");

            }
            else if("4".equals(strAdType))
            {
                /**广告文字*/
                if(adFiles != null)
                {
                    TcnShareUseData.getInstance().setAdvertText(adFiles);

                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,REMOUT_APPADDGOODS_SUCCESS+"");

                    sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
                }
            }

        }
        else if(2 == status)
        {
            /**删除广告*/
            if ("0".equals(strAdType))
            {
                /** 分主板 机器 ********* 音频视频 */
                if(isAllInsideFolder("/TcnFolder/VideoAndImageAd",adFiles) && EcSaveControl.getInstance().deleteFile("/TcnFolder/VideoAndImageAd",adFiles))
                {
                    TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageAd");
                    deleteAdvertByName(adFiles);
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"3");
                }
                else
                {
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"4");
                }
            }
            else if ("1".equals(strAdType))
            {
                /** 分主板 机器 ********* 图片广告 */
                if(isAllInsideFolder("/TcnFolder/ImageScreen",adFiles) && EcSaveControl.getInstance().deleteFile("/TcnFolder/ImageScreen",adFiles))
                {
                    TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");
                    deleteAdvertByName(adFiles);
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"3");
                }
                else
                {
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"4");
                }

            }
            else if ("2".equals(strAdType))
            {
                /** 所有机器 ************* 背景图片 */
                if(isAllInsideFolder("/TcnFolder/ImageBackground",adFiles) && EcSaveControl.getInstance().deleteFile("/TcnFolder/ImageBackground",adFiles))
                {
                    TcnBoardIF.getInstance().reqImageBackground();
                    deleteAdvertByName(adFiles);
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"3");
                }
                else
                {
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"4");
                }

            }
            else if ("3".equals(strAdType))
            {
                /** 分主板 机器 ********* 帮助图片 */
                if(isAllInsideFolder("/TcnFolder/ImageHelp",adFiles) && EcSaveControl.getInstance().deleteFile("/TcnFolder/ImageHelp",adFiles))
                {
                    TcnBoardIF.getInstance().reqHelpImage();
                    deleteAdvertByName(adFiles);
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"3");
                }
                else
                {
                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"4");
                }

            }
            else if("4".equals(strAdType))
            {
                /**广告文字*/
                if(adFiles != null)
                {
                    // A delete command for advert text replaces the stored text with the given
                    // value instead of clearing it.
                    TcnShareUseData.getInstance().setAdvertText(adFiles);

                    EcProtocol.getInstance().reqDownloadFeedBack(adFiles,"3");

                    sendEcReceiveData(REMOUT_ADVERT_TEXT,-1,-1,adFiles);
                }
            }
        }
    }

    /**
     * Passes the machine-data status straight through to the UI.
     */
    private void OnGetMachineData(int status)
    {
        sendEcReceiveData(REMOUT_POLL_GETMACHINE_DATA,status,-1,null);
    }

    /**
     * Uploads a pending ship record on every fifth poll count. For example, counts 5, 10 and 0
     * trigger it, while 1 to 4 do not.
     */
    private void OnPoll(int count)
    {
        if(count % 5 == 0)
        {
            /** * 出货反馈! */
            upLoadShipFeedback();
        }
    }

    /**
     * Runs after an advert file finishes downloading. The second parameter carries the advert
     * type, not a slot. Third-party downloads skip the server acknowledgement. The stored row is
     * updated, then the player list for that type is refreshed.
     */
    private void OnDownLoadAdvertSuccess(boolean isThird,int slotNo,String adId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OnDownLoadAdvertSuccess adIdOrName: " + adId + " type: " + slotNo + " half: " + isThird);

        if(adId == null || adId.length() < 1)
        {
            return;
        }

        /** * 下载成功后反馈! */

        if (!isThird)
        {
            EcProtocol.getInstance().reqDownloadFeedBack(adId, REMOUT_APPADDGOODS_SUCCESS + "");
        }

        if(EcProtocol.getInstance().isAdvertNeedSave())
        {
            VendDBControl.getInstance().updateAdvertByName(adId,1);	/**更新广告*/
        }

        // `Integer.valueOf` unboxes here, so these are plain numeric comparisons against types 0
        // to 3.
        if(slotNo == Integer.valueOf("0"))
        {
            /** 分主板 机器 ********* 音频视频 */
            TcnBoardIF.getInstance().reqVideoAndImageAdvertList("/TcnFolder/VideoAndImageAd");

        }
        else if(slotNo == Integer.valueOf("1"))
        {
            /** 分主板 机器 ********* 图片广告 */
            TcnBoardIF.getInstance().reqVideoAndImageStandBytList("/TcnFolder/ImageScreen");

        }
        else if(slotNo == Integer.valueOf("2"))
        {
            /** 所有机器 ************* 背景图片 */
            EcSaveControl.getInstance().deleteAllFile("/TcnFolder/ImageBackground",adId);

            TcnBoardIF.getInstance().reqImageBackground();

        }
        else if(slotNo == Integer.valueOf("3"))
        {
            /** 分主板 机器 ********* 帮助图片 */
            TcnBoardIF.getInstance().reqHelpImage();

        }
    }

    /**
     * Reports a failed advert download to the server with the code "2"; an empty name is ignored.
     */
    private void OnDownLoadAdvertFail(String adId)
    {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OnDownLoadAdvertFail adIdOrName: "+adId);

        if(adId == null || adId.length() < 1)
        {
            return;
        }

        EcProtocol.getInstance().reqDownloadFeedBack(adId, "2");
    }



    /**
     * With `useMine` true, `ProHandler` skips its default handling and passes each message only to
     * this listener.
     */
    public void setOnEcProListener(EcProListener listener,boolean useMine)
    {
        m_EcProListener = listener;
        m_bEcNotUseDefault = useMine;
    }

    public boolean isEcNotUseDefault()
    {
        return m_bEcNotUseDefault;
    }

    /**
     * Returns true without any check, so callers proceed as online.
     */
    public boolean isOnLine()
    {
        return true;
    }

    /********************************************************************************************/
    public interface EcProListener
    {
        void handleMessage(Message msg);
    }

    /********************************************************************************************/
    private class ProHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Listener mode takes over entirely: the switch below is skipped, even when no
            // listener is set.
            if(isEcNotUseDefault())
            {
                if (m_EcProListener != null)
                    m_EcProListener.handleMessage(msg);

                return;
            }

            switch (msg.what)
            {
                case DOWNLOAD_GOODS_IMAGE:{
                    /**商品图片下载完成后刷新货道*/
                    VendDBControl.getInstance().queryAliveCoil();
                }
                break;

                // Restock reply: `arg1` is the status, `arg2` the slot, `obj` the JSON.
                case 600:{

                    OnAddGoods(msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                case 605:{

                    OnPoll(msg.arg1);
                }
                break;

                // When `arg1` is 1, the string in `obj` is passed with the machine ID to
                // `EcSaveControl.deleteContainData`.
                case 620:{

                    if (msg.arg1 == 1)
                    {
                        EcSaveControl.getInstance().deleteContainData(TcnShareUseData.getInstance().getMachineID(),(String)msg.obj);
                    }
                }
                break;

                // Codes 607 and 608 carry the same remote-ship fields; 607 is handled as a
                // successful poll and 608 as a failed one.
                case 607:{

                    OnShipWithRemout(true,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                case 608:{

                    OnShipWithRemout(false,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                case 610:{

                    OnThirdDownLoadAdvert(msg.arg1,msg.arg2,(JSONObject)msg.obj);
                }
                break;

                case 611:{

                    OnGetMachineData(msg.arg1);
                }
                break;

                case 612:{

                    OnThirdDownLoadAdvertHttp(msg.arg1,msg.arg2,(JSONObject)msg.obj);
                }
                break;

                case 613:{

                    OnDownLoadAdvertHttp(msg.arg1,msg.arg2,(JSONObject)msg.obj);
                }
                break;

                case 609:{

                    OnAppAddGoods(msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                // Codes 602 and 603 are the success and failure forms of pickup-code verification.
                case 602:{

                    OnShipWithVerify(true,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                case 603:{

                    OnShipWithVerify(false,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                // Codes 616 and 617 are the success and failure forms of lucky verification.
                case 616:{

                    OnShipWithVerifyLucky(true,msg.arg1,msg.arg2,(String)msg.obj);
                }

                break;

                case 617:{

                    OnShipWithVerifyLucky(false,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                // Codes 641 and 643 carry the advert type in `arg2`. 641 is acknowledged to the
                // server; 643 is a third-party download and is not.
                case 641:{

                    OnDownLoadAdvertSuccess(false,msg.arg2,(String)msg.obj);
                }
                break;

                case 643:{

                    OnDownLoadAdvertSuccess(true,msg.arg2,(String)msg.obj);
                }
                break;

                // Codes 631 and 640 both report a failed advert download, named in `obj`.
                case 631:{

                    OnDownLoadAdvertFail((String)msg.obj);

                }
                break;

                case 640:{

                    OnDownLoadAdvertFail((String)msg.obj);
                }
                break;

                case 628:{
                    sendEcReceiveData(REMOUT_LOCK_SLOTNO_GOODS,msg.arg1,msg.arg2,(String)msg.obj);
                }
                break;

                case 625:{

                    Coil_info info =  VendDBControl.getInstance().getCoilInfo(msg.arg1);

                    if(info != null)
                    {
                        info.getCoil_id();
                    }
                }
                break;

                // Unlike 641, this success code carries the advert type in `arg1`.
                case 630:{

                    OnDownLoadAdvertSuccess(false,msg.arg1,(String)msg.obj);
                }
                break;

                case 614:{
                    if (msg.arg1 == 1)
                    {
                        sendEcReceiveData(REMOUT_POLL_SET_CONFIG,-1,-1,(String)msg.obj);
                    }
                }
                break;

                // Card read result: `arg1` equal to 1 means data was read. The prompt only
                // reflects network state; the verification request or account event is sent
                // whether or not the network is up.
                case 623:{

                    if (msg.arg1 == 1)
                    {
                        if(TcnShareUseData.getInstance().isEcVerifyByAccount())
                        {
                            String msgData;

                            if(TcnUtility.isNetConnected(m_context))
                            {
                                msgData = "正在请求消费";
                            }
                            else
                            {
                                msgData = "请检查网络！";
                            }

                            sendEcReceiveData(PROMPT_INFO,-1,-1,msgData);

                            sendEcReceiveData(VERIFY_SCAN_CARD_BYACCOUNT,-1,-1,(String)msg.obj);
                        }
                        else
                        {
                            String msgData;

                            if(TcnUtility.isNetConnected(m_context))
                            {
                                msgData = "刷卡成功，正在验证取货码...";
                            }
                            else
                            {
                                msgData = "请检查网络！";
                            }

                            sendEcReceiveData(PROMPT_INFO,-1,-1,msgData);

                            reqVerifyBySessionCode((String)msg.obj);
                        }
                    }
                    else
                    {
                        sendEcReceiveData(PROMPT_INFO,-1,-1,"读取数据错误");
                    }
                }
                break;

                default:
                    break;
            }
            // In default mode the listener also sees each message after the switch has handled it.
            if (m_EcProListener != null)
                m_EcProListener.handleMessage(msg);
        }
    }
}

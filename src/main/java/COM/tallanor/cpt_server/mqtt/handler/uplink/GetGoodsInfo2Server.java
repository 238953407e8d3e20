/*
 * Downloads the goods catalogue from the server page by page under agreement 5213 and stores it in
 * the local Commodity table, reporting progress through GoodsInfoProgress. queryGoodsInfo sends a
 * page request, records its transaction id with the send time, and schedules a 15-second timeout
 * that sets progress to -1. onReceive works on a pool thread and accepts only a reply whose
 * transaction id is known and no older than 15 seconds. For each item it builds a Commodity and
 * starts an image download, then inserts the batch and either requests the next page or sets
 * progress to 100. Progress -2 marks a failed insert.
 */
package com.tallanor.cpt_server.mqtt.handler.uplink;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.tallanor.cpt_server.mqtt.bean.GetGoodsReq;
import com.tallanor.cpt_server.mqtt.bean.GetGoodsRes;
import com.tallanor.cpt_server.mqtt.handler.BaseHandler;
import com.tallanor.cpt_server.protocol.HttpControl;
import com.tallanor.cpt_server.protocol.TcnProtoControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.repo.GoodsInfoProgress;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.db.VendingDatabase;
import com.ys.db.entity.Commodity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GetGoodsInfo2Server extends BaseHandler {
    private final String TAG = GetGoodsInfo2Server.class.getSimpleName();
    /**
     * Maps each request's transaction id to its send time; onReceive uses this to accept only
     * replies to its own requests that arrive within the 15-second window.
     */
    private ConcurrentHashMap<String, Long> queryMap = new ConcurrentHashMap<>();

    private GetGoodsInfo2Server() {
    }

    private static class Singleton {
        private static GetGoodsInfo2Server INSTANCE = new GetGoodsInfo2Server();
    }

    public static GetGoodsInfo2Server getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 多次请求商品数据时，利用此数字代替slotNo, 确保每个商品图片会更新
     */
    private volatile int fakeSlotNo = 10000;

    @Override
    public String getAgreementNo() {
        return "5213";
    }

    // 分页查询
    public void queryGoodsInfo(int pageNo) {
        GetGoodsReq req = new GetGoodsReq(pageNo);
        TcnProtoControl.getInstance().sendMsgToServerV3(getAgreementNo(), req);
        // The time is recorded after the send, so the 15-second check in onReceive is measured
        // from this moment.
        queryMap.put(req.getTransId(), System.currentTimeMillis());

        // After 15 seconds the runnable sends message 0, and handleMessage then sets progress to
        // -1. An accepted reply removes this runnable before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 15 * 1000L);
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the singleton, so
     * getInstance must first be called on a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsInfoProgress.getInstance().setProgress(-1);
        }
    };

    @Override
    public void onReceive(final JsonObject jsonObject) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                GetGoodsRes queryRes = parseObject(jsonObject, GetGoodsRes.class);

                Long queryTime = queryMap.get(queryRes.getTransId());
                // A reply whose transaction id is unknown, or that arrives more than 15 seconds
                // after the request, is not processed; it still reaches the removal at the end of
                // the method.
                if (queryTime != null && System.currentTimeMillis() - queryTime <= 15 * 1000L) {
                    // Passing null removes every pending runnable and message on this handler,
                    // which includes the timeouts of all outstanding page requests.
                    handler.removeCallbacksAndMessages(null);
                    int totalCount = queryRes.getTotalCount();
                    if (totalCount == 0) {
                        GoodsInfoProgress.getInstance().setProgress(100);
                        return;
                    }
                    List<GetGoodsRes.GoodsList> goodsLists = queryRes.getGoodsList();
                    List<Commodity> commodityList = new ArrayList<>();
                    for (GetGoodsRes.GoodsList goodsList : goodsLists) {
                        String type = goodsList.getType();
                        Commodity commodity = new Commodity(goodsList.getBarcode(), goodsList.getName(), type);
                        commodity.price = goodsList.getPrice().toString();
                        String imagePath = goodsList.getImagePath();
                        String imageSavePath = getGoodsImageSavePath(imagePath);
                        // The download starts only when a local path was produced, which requires
                        // an image path of at least two characters that resolves inside the goods
                        // image folder.
                        if (imageSavePath != null && imagePath != null && imagePath.length() >= 2) {
                            HttpControl.getInstance().downloadGoodsImage(fakeSlotNo++, TcnProtoControl.getInstance().getGoodsImageServerPathAll(imagePath), imagePath);
                        }
                        commodity.imagePath = imageSavePath;
                        commodity.description = goodsList.getDesc();
                        commodity.expirationTime = goodsList.getExpireTime();
                        commodity.spec = goodsList.getSpec();
                        commodity.buyPrice = goodsList.getInPrice().toString();
                        commodity.weight = goodsList.getWeight().intValue();
                        commodityList.add(commodity);
                    }
                    List<Long> result = VendingDatabase.getInstance().getCommodityDao().insert(commodityList);
                    for (Long id : result) {
                        // An id of 0 or below marks that row's insert as failed. Processing still
                        // goes on to the paging step below, which sets progress again.
                        if (id <= 0) {
                            GoodsInfoProgress.getInstance().setProgress(-2);
                        }
                    }
                    int totalPage = queryRes.getPageCount();
                    // Counts the items covered so far as pageCount times pageNo. With pageCount
                    // 20, pageNo 3 and totalCount 70 this gives 60, which is below 70, so page 4
                    // is requested and progress is set to 85 (6000 / 70 rounded down).
                    int pageNo = totalPage * queryRes.getPageNo();
                    if (pageNo < totalCount) {      // 总商品数量大于已处理的商品数
                        // 继续请求下一页数据
                        queryGoodsInfo(queryRes.getPageNo() + 1);
                        GoodsInfoProgress.getInstance().setProgress((int) (pageNo * 100.0f / totalCount));
                    } else {
                        // 所有数据处理完成
                        GoodsInfoProgress.getInstance().setProgress(100);
                    }
                }

                queryMap.remove(queryRes.getTransId());
            }
        });
    }

    private String getGoodsImageSavePath(String goodsImage) {
        if (goodsImage == null || goodsImage.length() < 2) {
            return null;
        }
        String localPath = null;
        if (goodsImage.startsWith("/")) {
            goodsImage = goodsImage.substring(1);
        }
        if (TcnConstant.USE_TCN_OR_CUSTOMER_IP[4].equalsIgnoreCase(TcnShareUseData.getInstance().getUseCustomerIP())) {
            if (goodsImage.startsWith("https") || goodsImage.startsWith("http")) {
                int num = goodsImage.lastIndexOf("/");
                if (num > 0) {
                    goodsImage = goodsImage.substring(num + 1);
                }
            }
        }
        String imageFolder = TcnUtility.getExternalStorageDirectory() + TcnConstant.FOLDER_IMAGE_GOODS;
        localPath = imageFolder + "/" + goodsImage;
        // A name that resolves outside the image folder, such as "../x.png", makes this method
        // return null, and then no download starts.
        if (!isInsideFolder(imageFolder, localPath)) {
            TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "------getGoodsImageSavePath----", "goodsImage outside image folder: " + goodsImage);
            return null;
        }

        TcnLog.getInstance().LoggerInfo("ComponentController", TAG, "------getGoodsImageSavePath----", "goodsImage: " + goodsImage + " convert goodsImagePath: " + FileUtils.convertImageUrl(localPath));
        return FileUtils.convertImageUrl(localPath);
    }

    /**
     * Compares canonical paths so that ".." and symbolic links are resolved first. Appending the
     * separator means the folder itself, or a sibling folder such as "goods2" next to "goods",
     * does not count as inside. An IOException gives false.
     */
    private boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

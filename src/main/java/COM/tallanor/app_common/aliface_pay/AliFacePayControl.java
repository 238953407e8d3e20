/*
 * Lazily created singleton that picks one face-payment request backend from the shared settings
 * and forwards calls to it. Call getInstall first, then initFaceData(context), which selects the
 * backend and hands it the context. Until a backend is selected, the forwarding methods do nothing
 * or return null. Most of them also return early, or return null, below API level 19. isV4 is
 * decided once, when the singleton is created, and is pushed into whichever backend is chosen.
 */
package com.tallanor.app_common.aliface_pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.tallanor.cpt_controller.controller.FaceHttpRequest;
import com.tallanor.cpt_pay.aliface.AliFaceHttpRequest;
import com.tallanor.cpt_pay.wxface.WxFaceHttpRequest;
import com.tallanor.cpt_pay.wxface.WxFacePayPointUtils;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FacePayInfo;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.tools.bean.OnErrorInterFace;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class AliFacePayControl {

    public static AliFacePayControl aliFacePayControl;
    /**
     * Static and set only on the first getInstall, so a later change to the customer IP setting is
     * not picked up.
     */
    private static boolean isV4 = false;
    private FaceHttpRequest faceHttpRequest;
    Context mContext;

    public static synchronized AliFacePayControl getInstall() {
        if (aliFacePayControl == null) {
            String ipStr = TcnShareUseData.getInstance().getUseCustomerIP();
            // isV4 is true only when the stored IP choice equals entry 6 of the constant array.
            isV4 = ipStr.equals(TcnConstant.USE_TCN_OR_CUSTOMER_IP[6]);

            aliFacePayControl = new AliFacePayControl();
        }
        return aliFacePayControl;
    }


    /**
     * Settings are checked in a fixed order: online WX face, offline WX face, Ali face, then WX
     * score. The first one enabled wins. If none is set, faceHttpRequest keeps its previous value,
     * which is null on the first call.
     */
    private void initFaceHttpRequest() {
        if (TcnShareUseData.getInstance().isWXfacePay()) {
            faceHttpRequest = new WxFaceHttpRequest();
        } else if (TcnShareUseData.getInstance().isWxFacePayOffLine()) {
            faceHttpRequest = new FaceHttpRequest();
        } else if (TcnShareUseData.getInstance().isAliFacePay()) {
            // The Ali and WX-score backends come from their own getInstall singletons, while the
            // other two are created fresh on every call.
            faceHttpRequest = AliFaceHttpRequest.getInstall();
        } else if (TcnShareUseData.getInstance().isWXfacePayyScore()) {
            faceHttpRequest = WxFacePayPointUtils.getInstall();
        }

        if (faceHttpRequest != null) {
            faceHttpRequest.setIsV4(isV4);
        }
    }

    /**
     * The stored context is used later by httpReund to read the network type, so this must run
     * before refund or result queries.
     */
    public void initFaceData(Context context) {
        mContext = context;
        initFaceHttpRequest();
        if (faceHttpRequest != null) {
            faceHttpRequest.initContext(context);
        }
    }

    public FaceHttpRequest getFaceHttpRequest() {
        return faceHttpRequest;
    }

    public void showAdStatus(int visibility) {
        if (faceHttpRequest != null) {
            faceHttpRequest.showAdStatus(visibility);
        }
    }


    public void showRootView(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
        if (faceHttpRequest != null) {
            faceHttpRequest.showRootView(viewGroup, layoutParams);
        }
    }

    public String getRawData() {
        // Reference comparison with the WX-score singleton, so raw data is returned only when that
        // backend was selected; every other case gives an empty string.
        if (faceHttpRequest == WxFacePayPointUtils.getInstall()) {
            return ((WxFacePayPointUtils) faceHttpRequest).getWxPayPointRawdata();
        } else {
            return "";
        }
    }

    public void startFace(int sno, String amount, String cardNo, String machineCode) {

        // Face payment is skipped entirely below API 19; the SDK level is logged and nothing is
        // forwarded.
        if (Build.VERSION.SDK_INT < 19) {
            Log.d("startFace", "sno: " + sno + " SDK_INT: " + Build.VERSION.SDK_INT);
            return;
        }

        if (faceHttpRequest != null) {
            faceHttpRequest.startFace(sno, machineCode);
        } else {
            Log.e("startFace", "faceHttpRequest is null");
        }

    }

    public void startFace(Coil_info coil_info) {

        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        if (faceHttpRequest != null) {
            faceHttpRequest.startFace(coil_info);
        }
    }
    public  void startFace(List<GoodsCarBean> mGoodsCarOrder){
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        if (faceHttpRequest != null) {
            faceHttpRequest.startFace(mGoodsCarOrder);
        }
    }






    public void httpGetBase(final Context context, int cnt) {

        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        if (faceHttpRequest != null) {
            faceHttpRequest.initData(context, cnt);
        }
    }

    /**
     * Synchronized on the singleton, so concurrent result queries run one at a time. faceFlag is
     * the active network type from getNetWorkType, for example 1 on Wi-Fi or -1 offline. It is 0
     * when no context was stored, which equals the value ConnectivityManager uses for mobile.
     */
    public synchronized FacePayInfo httpReund(boolean isFace, int sno, String money, String op) {
        int faceFlag;
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }

        if (faceHttpRequest == null) {
            return null;
        }
        if (mContext != null) {
            faceFlag = getNetWorkType(mContext);
        } else {
            faceFlag = 0;
        }
        return faceHttpRequest.httpReuslt(isFace, sno, money, "", faceFlag);

    }

    public void setOnErrorInterFace(OnErrorInterFace onErrorInterFace) {

        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (faceHttpRequest != null) {
            faceHttpRequest.setOnErrorInterFace(onErrorInterFace);
        }
    }

    public FacePayInfo getPayBean() {

        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        if (faceHttpRequest == null) {
            return null;
        }
        return faceHttpRequest.getPayBean();
    }

    /**
     * Returns -1 unless an active network is both available and connected; otherwise it returns
     * ConnectivityManager's type constant, such as 0 for mobile, 1 for Wi-Fi or 9 for Ethernet.
     */
    public static int getNetWorkType(Context context) {
        int mNetWorkType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            mNetWorkType = networkInfo.getType();
        }
        return mNetWorkType;
    }


    private void initWx(Context context) {
        SharedPreferences sp = context.getSharedPreferences("info_config", Context.MODE_PRIVATE);
        // "singleUse1" defaults to true, so the first call enables WX face pay and stores false,
        // and later calls change nothing; commit writes synchronously.
        if (sp.getBoolean("singleUse1", true)) {
            SharedPreferences.Editor editor = sp.edit();//获取编辑器
            TcnShareUseData.getInstance().setWXfacePay(true);
            editor.putBoolean("singleUse1", false);
            editor.commit();
        }

    }
    private void initAli(Context context) {

    }
}

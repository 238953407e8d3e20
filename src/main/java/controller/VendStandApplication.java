/*
 * Sets up the vending application. onCreate writes default texts and e-commerce settings only
 * once, guarded by a stored flag, then on every launch applies the shipping mode, the QR display
 * type, the VendIF setup and the update source. iniServerData fixes the push server host and port.
 * toast lets any thread show a toast through a static Handler. initTest seeds a separate hardware
 * and text profile at most once per install, using a SharedPreferences flag.
 */
package controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import third.VendIF;

/**
 * 扩展VendApplication，初始化默认配置与服务器参数。
 *
 */
public class VendStandApplication extends VendApplication
{
    
    /**
     * Made without a Looper argument, so it binds to the Looper of the thread that initializes
     * this class, and posted toasts run on that thread.
     */
    static Handler handler = new Handler();

      public static void toast(final String msg)
      {
          handler.post(new Runnable()
          {
              @Override
              public void run()
              {
                  //UI操作
            	  TcnUtilityUI.getsToastSign(VendApplication.getContext(), msg);
              }
          });
      }

	@Override
	public void onCreate() {
		super.onCreate();

		// The flag is set at the end of this block, so these defaults are written once and later
		// edits to them survive restarts.
		if (TcnShareUseData.getInstance().getConfigDefault2() == false) {
			TcnShareUseData.getInstance().setPayTips("请使用微信/支付宝或数字人民币扫码支付");
			TcnShareUseData.getInstance().setWeclcome("欢迎光临示例能量矿泉水智能售卖机，请选择货道商品！");
			TcnShareUseData.getInstance().setAdvertText("示例-活水源");

			TcnShareUseData.getInstance().setECommerceOpen(true);
			TcnShareUseData.getInstance().setECommercePollTime(5);
			TcnShareUseData
					.getInstance()
					.setECommerceUrl(
							"http://shop.example/openapi/Hishop.Open.Api.IVendingMachine.PostUpdateShopBranchOrder");
			TcnShareUseData.getInstance().setConfigDefault2(true);

		}

		// 通过货道编号进行出货
		TcnShareUseData.getInstance().setShowByGoodsCode(true);
		// 非标出货版本
		TcnShareUseData.getInstance().setFeiBiaoVeriosn(20);
		TcnShareUseData.getInstance().setICCardTips("YOUR_WECHAT_APP_ID");

        TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[41]);
    
		VendIF.getInstance().initialize(context);

		TcnShareUseData.getInstance().setApkName("Vend_Client.apk");
		TcnShareUseData.getInstance().setApkUrl(
				"http://update.vendor.example:4103/Android/Client/update.xml");
		
		// Only a masked marker is logged.
		TcnVendIF.getInstance().LoggerDebug("VendStandApplication", "登录密码 ******");
	}

    @Override
    public void initFaceData() {
        super.initFaceData();
    }

	@Override
	public void iniServerData() {
		// Overrides the base server setup and hard-codes the IP mode, the host and port 4150.
		TcnShareUseData.getInstance().setUseCustomerIP(
				TcnConstant.USE_TCN_OR_CUSTOMER_IP[2]);
		TcnShareUseData.getInstance().setIPAddress(
				"push.shop.example");
		TcnShareUseData.getInstance().setSocketPort(4150);
	}

    private void initTest(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences initSharePref = context.getSharedPreferences( "info_config", 0);
        // Defaults to true, so a fresh install runs the block once.
        boolean IfInitUse1 = initSharePref.getBoolean("WarburgUse1", true);
        if(IfInitUse1)
        {
            // 初始化
            SharedPreferences.Editor sharePref = initSharePref.edit();
            
            TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[1]);      					// 设置板子通讯方式
            TcnShareUseData.getInstance().setBoardSerPortFirst("/dev/ttymxc1");
            TcnShareUseData.getInstance().setQrCodeShowType(TcnConstant.QRCODE_SHOW_TYPE[17]);
            TcnShareUseData.getInstance().setBoardBaudRate("38400");
            TcnShareUseData.getInstance().setBoardSerPortSecond("/dev/ttymxc2");
    		TcnShareUseData.getInstance().setAdvertText("Sample Vending Pte Ltd");
    		TcnShareUseData.getInstance().setPayTips("Scan QR (ActiveWallet)/ Scan Reader (Card) Payment");
    		TcnShareUseData.getInstance().setWeclcome("Welcome To Use Sample Vending Machine , please select goods!");
    		TcnShareUseData.getInstance().setKeyBoardText("Keyboard");
    		TcnShareUseData.getInstance().setKeyBoardInputTips("Enter item number");
    		TcnShareUseData.getInstance().setICCardTips("Tap and Hold your card for debit approve");
            TcnShareUseData.getInstance().setUnitPrice(TcnCommon.PRICE_UNIT[6]);
            TcnShareUseData.getInstance().setQuickEntrPassword("YOUR_QUICK_ENTRY_PASSWORD");  

            sharePref.putBoolean("WarburgUse1", false);     // 只让初始化一次
            // commit writes the flag synchronously, so the block does not run again on the next
            // call.
            sharePref.commit();

        }
    }
}

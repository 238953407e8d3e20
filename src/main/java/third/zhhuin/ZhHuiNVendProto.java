/*
 * Singleton that keeps the context and work handler, forwards advert setup and requests to
 * ZhHuiNAdvert, and redeems a code through reqQuHuoMa. That method POSTs the machine ID and code
 * as JSON through YsHttp. On the reply it either ships the slot holding the returned SkuCode under
 * the returned OrderNo or sends an error text to the UI. Every error path uses the same
 * sendMsgToUI call shape, with only the text changing.
 */
package third.zhhuin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * ZhhuiN工具
 * 
 */
public class ZhHuiNVendProto {

	private static ZhHuiNVendProto m_Instance = null;
	private static final String TAG = "ZhHuiNVendProto";
	private Context m_context = null;
	private static Handler m_WorkHandler = null;

	/**
	 * single instance of ZhHuiNVendProto
	 * <p>
	 * thread safe
	 *
	 * @return - single instance of ZhHuiNVendProto
	 */
	public static synchronized ZhHuiNVendProto getInstance() {
		if (null == m_Instance) {
			m_Instance = new ZhHuiNVendProto();
		}
		return m_Instance;
	}

	/**
	 * Stores both values and passes them on to ZhHuiNAdvert.initialize; the handler field is
	 * static, so a later call replaces it for the whole class.
	 */
	public void initialize(Context context, Handler workHandler) {
		TcnVendIF.getInstance().LoggerInfo(TAG, "initialize");
		m_context = context;
		m_WorkHandler = workHandler;
		//广告
		ZhHuiNAdvert.getInstance().initialize(m_context, m_WorkHandler);
	}


	public void reqAdvert() {
		ZhHuiNAdvert.getInstance().reqAdvert();
	}

	public void reqQuHuoMa(String secCode) {
		TcnVendIF.getInstance().LoggerInfo(TAG, "reqQuHuoMa() secCode: " + secCode );

		StringBuffer url = new StringBuffer();
		url.append("http").append("://").append(TcnShareUseData.getInstance().getIPAddress())
				.append(":").append(83)
				.append("/").append("CommodityInfo/ConsumeSecCode");

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("machineID", TcnShareUseData.getInstance().getMachineID());
		jsonObject.addProperty("SecCode", secCode);

		YsHttpListener ysHttpListener = new YsHttpListener() {
			@Override
			public void onResponse(Response response, HashMap hashMap) {
				// Runs on OkHttp's callback thread; any exception here, such as a non-JSON reply
				// or a Data value that is not an object, is caught below and shown to the UI.
				try {
					// string() reads the whole body and closes it.
					String result = response.body().string();
					TcnVendIF.getInstance().LoggerInfo(TAG, "reqQuHuoMa() onResponse result: " + result );

					JsonParser jsonParser = new JsonParser();
					JsonObject responseJsonObject = jsonParser.parse(result).getAsJsonObject();
					if(!responseJsonObject.has("Code")){
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "缺少Code字段", null, null, null, null);
						return;
					}

					int code = TcnUtility.getJsonDataAsInt(responseJsonObject,"Code");
					String message = TcnUtility.getJsonString(responseJsonObject,"Message");

					// Only Code 0 continues; otherwise the server's Message is shown, or, when it
					// is empty, a fixed text followed by the code.
					if (0 != code) {
						if (TextUtils.isEmpty(message)) {
							TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, ("错误Code为" + code),null, null, null, null);
						} else {
							TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, message, null, null, null, null);
						}
						return;
					}

					if(!responseJsonObject.has("Data")){
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "无数据Data字段", null, null, null, null);
						return;
					}

					JsonObject dataJsonObject = responseJsonObject.getAsJsonObject("Data");
					String orderNo = TcnUtility.getJsonString(dataJsonObject,"OrderNo");
					String skuCode = TcnUtility.getJsonString(dataJsonObject,"SkuCode");

					Coil_info oneCoilOb = TcnVendIF.getInstance().getAliveSlotNo(skuCode);
					// Shipping needs a slot record with an id of at least 1; a null result or an
					// id of 0 is reported to the UI instead.
					if (null != oneCoilOb && oneCoilOb.getCoil_id() >= 1) {
						TcnVendIF.getInstance().ship(oneCoilOb.getCoil_id(), "17", oneCoilOb.getPar_price(), orderNo);
					} else {
						//无对应商品
						TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, "无对应商品", null, null, null, null);
					}
				} catch (Exception e) {
					TcnVendIF.getInstance().LoggerError(TAG, "reqQuHuoMa = " + e.getMessage());
					TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, ("数据解析失败 " + e.toString()), null, null, null, null);
				}
			}

			@Override
			public void onFailure(IOException e, HashMap hashMap) {
				TcnVendIF.getInstance().LoggerInfo(TAG, "reqQuHuoMa() onFailure e: " + e );
				String failureString = "请求失败，请检查网络 ";
				failureString = failureString + e.toString();
				TcnVendIF.getInstance().sendMsgToUI(190, -1, -1, -1, failureString, null, null, null, null);
			}
		};

		YsHttp.getInstance().httpRequestJson(url.toString(), jsonObject, ysHttpListener);
	}
}

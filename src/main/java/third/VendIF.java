package third;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import third.zhhuin.ZhHuiNVendProto;

/**
 * The third-party hooks of the app: the pick-up code and advert service of the third party
 * (ZhHuiNVendProto), and the back end screens that a third party may replace with its own.
 */
public class VendIF {

	private static VendIF m_Instance = null;

	public static synchronized VendIF getInstance() {
		if (null == m_Instance) {
			m_Instance = new VendIF();
		}
		return m_Instance;
	}

	public void initialize(Context context) {
		ZhHuiNVendProto.getInstance().initialize(context, new Handler(Looper.getMainLooper()));
	}

	/** Asks the third party to ship the goods of a pick-up code. */
	public void reqQuHuoMa(String code) {
		ZhHuiNVendProto.getInstance().reqQuHuoMa(code);
	}

	/*
	 * The back end screens: true when the third party opened its own screen instead. The tree
	 * holds no third-party screens, so the app's own ones open.
	 */
	public boolean goManageGoods(Context context) {
		return false;
	}

	public boolean goPaySettingActivity(Context context) {
		return false;
	}

	public boolean goInformationConfig(Context context) {
		return false;
	}

	public boolean goAisleDisplay(Context context) {
		return false;
	}
}

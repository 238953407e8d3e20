package com.tallanor.vending.controller;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.billy.cc.core.component.CC;
import com.tallanor.cpt_controller.ProviderControl;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the shop screens share: the state of the screen (pay dialog, standby advert, shipping,
 * refund), the layouts and text sizes for the screen in use, the goods list's measured size,
 * and the surfaces on which the advert package plays its pictures and videos.
 */
public class UICommon {

	private static final String TAG = "UICommon";
	private static final String TYPE_ALL = "TYPE_ALL";
	private static final String COMPONENT_ADVERT = "ComponentAdvert";

	/** The shop UI types that the settings offer (MainAct shows 9 on the 10-inch screen, else Y). */
	private static final String[] UI_DISPLAY_TYPES = {"0", "9"};

	private static UICommon m_Instance = null;

	private volatile Context m_context = null;
	private volatile MainAct m_MainActivity = null;

	private volatile boolean m_bPayShowing = false;
	private volatile boolean m_bScreenAdvertShowing = false;
	private volatile boolean m_bShipSuccessed = false;
	private volatile boolean m_bCanRefund = false;

	public volatile int recyclerViewHeight = 0;
	private volatile int m_recyclerViewWidth = 0;

	private SurfaceView m_surfaceAdvertVideo = null;
	private SurfaceView m_surfaceAdvertImage = null;
	private SurfaceView m_surfaceStandbyVideo = null;
	private SurfaceView m_surfaceStandbyImage = null;
	private View m_prepareView = null;

	public static synchronized UICommon getInstance() {
		if (null == m_Instance) {
			m_Instance = new UICommon();
		}
		return m_Instance;
	}

	public void setApplication(Context context) {
		m_context = context;
	}

	public void init(Context context, MainAct mainActivity) {
		m_context = context;
		m_MainActivity = mainActivity;
	}

	public MainAct getMainActivity() {
		return m_MainActivity;
	}

	/** Sets the main shop layout (ad on top, title bar, goods frame, function bar, standby ad). */
	public void setContentViewMainActivity(MainAct mainActivity) {
		m_MainActivity = mainActivity;
		mainActivity.setContentView(R.layout.app_mainact_large_ad_top_and_stby_ad_full_t9_10inch);
	}

	public void setContentViewSnakeShapeActivity(MainAct mainActivity) {
		m_MainActivity = mainActivity;
	}

	// ---------------------------------------------------------------- screen state

	public boolean isPayShowing() {
		return m_bPayShowing;
	}

	public void setPayShow(boolean show) {
		m_bPayShowing = show;
	}

	public boolean isScreenAdvertShowing() {
		return m_bScreenAdvertShowing;
	}

	public void setScreenAdvertShow(boolean show) {
		m_bScreenAdvertShowing = show;
	}

	public boolean isShipSuccessed() {
		return m_bShipSuccessed;
	}

	public void setShipSuccessed(boolean successed) {
		m_bShipSuccessed = successed;
	}

	public boolean isCanRefund() {
		return m_bCanRefund;
	}

	public void setCanRefund(boolean canRefund) {
		m_bCanRefund = canRefund;
	}

	// ---------------------------------------------------------------- goods

	/** The goods type the goods list shows ("TYPE_ALL" for all). */
	public String getGoodsType() {
		String type = TcnVendIF.getInstance().getGoodsType();
		return (type == null || type.length() == 0) ? TYPE_ALL : type;
	}

	/** The goods types of the alive slots, "TYPE_ALL" first. */
	public List<String> getAliveType() {
		List<String> types = new ArrayList<>();
		types.add(TYPE_ALL);
		List<String> alive = ProviderControl.getInstance().getAliveType();
		if (alive != null) {
			for (String type : alive) {
				if (type != null && type.length() > 0 && !types.contains(type)) {
					types.add(type);
				}
			}
		}
		return types;
	}

	public boolean isPageDisplay() {
		return TcnShareUseData.getInstance().isPageDisplay();
	}

	public boolean isRecyclerViewMeasured() {
		return (recyclerViewHeight > 0) && (m_recyclerViewWidth > 0);
	}

	public int getRecyclerViewHeight() {
		return recyclerViewHeight;
	}

	public void setRecyclerViewHeight(int height) {
		recyclerViewHeight = height;
	}

	public int getRecyclerViewWidth() {
		return m_recyclerViewWidth;
	}

	public void setRecyclerViewWidth(int width) {
		m_recyclerViewWidth = width;
	}

	// ---------------------------------------------------------------- UI types

	public String[] getUIDisPlayTypeArry() {
		return UI_DISPLAY_TYPES;
	}

	public String[] getUIDisPlayTypeHongArry() {
		return UI_DISPLAY_TYPES;
	}

	public String getUITypeData() {
		return String.valueOf(TcnShareUseData.getInstance().getShopUIType());
	}

	public int getUITypeFromArryData(String data) {
		try {
			return Integer.parseInt(data.trim());
		} catch (RuntimeException e) {
			return TcnShareUseData.getInstance().getShopUIType();
		}
	}

	// ---------------------------------------------------------------- layouts and text sizes

	private boolean isHorizontal() {
		return TcnCommon.SCREEN_ORIENTATION[1].equals(TcnShareUseData.getInstance().getScreenOrientation());
	}

	public int getKeyboardLayout() {
		return R.layout.app_keyboard_verify;
	}

	public int getPayLayout() {
		return R.layout.app_dialog_pay;
	}

	public int getPayShoppingCartLayout() {
		return R.layout.app_cart_mainlayout;
	}

	public int getPayLandShoppingCartLayout() {
		return R.layout.app_goods_layout_landshopcar;
	}

	public int getPayShoppingDamiLayout() {
		return R.layout.app_goods_layout_landshopdami;
	}

	/** 1 is the upright cart, any other value the landscape one. */
	public int getPaySevenShoppingCartLayout(int type) {
		return (1 == type) ? getPayShoppingCartLayout() : getPayLandShoppingCartLayout();
	}

	public int getSelectionItemLayout() {
		return R.layout.app_fragment_selection_item;
	}

	public int getSetDeviceLayout() {
		return isHorizontal() ? R.layout.app_set_device_info_ldp : R.layout.app_set_device_info;
	}

	public int getTextSize16() {
		return TcnVendIF.getInstance().getFitScreenSize(16);
	}

	public int getTextSize20() {
		return TcnVendIF.getInstance().getFitScreenSize(20);
	}

	public int getTextSize22() {
		return TcnVendIF.getInstance().getFitScreenSize(22);
	}

	public int getTextSize26() {
		return TcnVendIF.getInstance().getFitScreenSize(26);
	}

	public int getTextSizeTextSwitcher() {
		return TcnVendIF.getInstance().getFitScreenSize(20);
	}

	public int getClickBuyTextSize() {
		return TcnVendIF.getInstance().getFitScreenSize(22);
	}

	// ---------------------------------------------------------------- advert surfaces

	/**
	 * A surface of the advert package: its holder goes to ComponentAdvert through the component bus
	 * when it gets its size ("Ct_<kind>SurfaceCreated") and when it is destroyed.
	 */
	private static class AdvertSurfaceCallback implements SurfaceHolder.Callback {
		private final String m_created;
		private final String m_destroyed;

		AdvertSurfaceCallback(String created, String destroyed) {
			m_created = created;
			m_destroyed = destroyed;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			CC.obtainBuilder(COMPONENT_ADVERT).setActionName(m_created).addParam("holder", holder)
					.addParam("width", width).addParam("height", height).build().call();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			CC.obtainBuilder(COMPONENT_ADVERT).setActionName(m_destroyed).addParam("holder", holder).build().call();
		}
	}

	private final SurfaceHolder.Callback m_advertVideoCallback = new AdvertSurfaceCallback("Ct_VideoSurfaceCreated", "Ct_VideoSurfaceDestroyed");
	private final SurfaceHolder.Callback m_advertImageCallback = new AdvertSurfaceCallback("Ct_ImageSurfaceCreated", "Ct_ImageSurfaceDestroyed");
	private final SurfaceHolder.Callback m_standbyVideoCallback = new AdvertSurfaceCallback("Ct_ScreenSurfaceVideoCreated", "Ct_ScreenSurfaceVideoDestroyed");
	private final SurfaceHolder.Callback m_standbyImageCallback = new AdvertSurfaceCallback("Ct_ScreenSurfaceCreated", "Ct_ScreenSurfaceDestroyed");

	public void setSurfaceViewAdvertVideo(SurfaceView view) {
		m_surfaceAdvertVideo = view;
		if (view != null) {
			view.getHolder().addCallback(m_advertVideoCallback);
		}
	}

	public void setSurfaceViewAdvertImage(SurfaceView view) {
		m_surfaceAdvertImage = view;
		if (view != null) {
			view.getHolder().addCallback(m_advertImageCallback);
		}
	}

	public void setSurfaceViewStandbyVideo(SurfaceView view) {
		m_surfaceStandbyVideo = view;
		if (view != null) {
			view.getHolder().addCallback(m_standbyVideoCallback);
		}
	}

	public void setSurfaceViewStandbyImage(SurfaceView view) {
		m_surfaceStandbyImage = view;
		if (view != null) {
			view.getHolder().addCallback(m_standbyImageCallback);
		}
	}

	public void removeSurfaceCallbackAdvertVideo(SurfaceView view) {
		if (view != null) {
			view.getHolder().removeCallback(m_advertVideoCallback);
		}
		m_surfaceAdvertVideo = null;
	}

	public void removeSurfaceCallbackAdvertImage(SurfaceView view) {
		if (view != null) {
			view.getHolder().removeCallback(m_advertImageCallback);
		}
		m_surfaceAdvertImage = null;
	}

	public void removeSurfaceCallbackStandbyVideo(SurfaceView view) {
		if (view != null) {
			view.getHolder().removeCallback(m_standbyVideoCallback);
		}
		m_surfaceStandbyVideo = null;
	}

	public void removeSurfaceCallbackStandbyImage(SurfaceView view) {
		if (view != null) {
			view.getHolder().removeCallback(m_standbyImageCallback);
		}
		m_surfaceStandbyImage = null;
	}

	/** The view that stands in front of the advert while it is prepared. */
	public void setvPrepareView(View view) {
		m_prepareView = view;
	}

	/** Asks the user for the runtime permission that an event names. */
	public void reqPermission(MainAct activity, String permission) {
		if (activity != null && permission != null && permission.length() > 0) {
			androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
		}
	}
}

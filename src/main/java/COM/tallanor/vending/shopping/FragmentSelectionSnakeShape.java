/*
 * A Fragment that shows a vending machine's slots as a grid that scrolls horizontally and polls by
 * itself, thinned out by the configured snake slot style. On resume or unhide it registers a
 * VendListener with TcnVendIF, then fetches the alive coils. It drops the coils that showSolt
 * hides, pads the list to whole pages and hands it to SnakeShapeRoomCanRunAdapter. Pause or hide
 * unregisters the listener. Taps from either adapter interface go to itemClick, which asks
 * TcnVendIF to select the tapped coil id; adapter positions index temp_coil_infos directly.
 */
package com.tallanor.vending.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.adapter.SnakeShapeRoomAdapter;
import com.tallanor.vending.adapter.SnakeShapeRoomCanRunAdapter;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionSnakeShape extends Fragment implements SnakeShapeRoomAdapter.SnakeShapeRoomItemOnclickListener,SnakeShapeRoomCanRunAdapter.SnakeShapeCanRunItemOnclickListener {

	private static final String TAG = "FragmentSelectionSnakeShape";

	private Context m_Context = null;
	private View m_view;

	/**
	 * Static, so all instances share it; onResume and refresh first store the goods count here,
	 * then initdata overwrites it with the padded list size.
	 */
	private static int m_listData_count = 0;// data数据的个数
	/**
	 * Count of coils that survive showSolt filtering, before padding; itemClick and the adapter
	 * use it to tell real entries from repeated ones.
	 */
	private  static int m_count = 0;// 需要显示的货道数

	private volatile String m_strDataType = null;


	private TextView m_btn_pre = null;
	private TextView m_btn_next = null;
	private TextView m_TextView = null;

	/**
	 * Rewritten on every rebuild from the screen shape: 18 cells when landscape, 12 otherwise.
	 */
	public static int pageAllNum = 18;// 一页数据的的格子个数
	/**
	 * Only read here, as the left side of the page label.
	 */
	int pageNum = 1;
	int allPageNum;// 全部页面数量
	public static int spanCount = 6;// 3*6
	AutoPollRecyclerView goods_rv_snake_room_canrun;
	SnakeShapeRoomCanRunAdapter snakeShapeRoomCanRunAdapter;
	/**
	 * Static and shared; onResume sets it to true when the data type matches, and no shown code
	 * sets it back.
	 */
	public static boolean m_bIsNeedShowHeatCool = false;

	/**
	 * Filtered, then padded list; its order defines adapter positions, so itemClick looks up slots
	 * by position here.
	 */
	private List<Coil_info> temp_coil_infos = new ArrayList<Coil_info>();

	/**
	 * Reassigned to whatever getAliveCoil returns on each rebuild.
	 */
	private List<Coil_info> coil_infos = new ArrayList<Coil_info>();

	// 支付控制
	private VendListener m_vendListener = new VendListener();

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 添加控件
		m_view = inflater.inflate(getSelectionLayout(), container, false);
		TcnVendIF.getInstance().LoggerDebug(TAG, "onCreateView()");

		m_Context = getActivity();

		goods_rv_snake_room_canrun = m_view.findViewById(R.id.goods_rv_snake_room_canrun);

		// onDestroyView nulls the listener, so a recreated view needs a fresh one before onResume
		// registers it.
		if (m_vendListener == null) {
			m_vendListener = new VendListener();
		}

		return m_view;
	}
	// ---------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();

		TcnVendIF.getInstance().LoggerDebug(TAG, "onResume()");

		// Paired with the unregister in onPause, so events only arrive while the fragment is
		// resumed.
		TcnVendIF.getInstance().registerListener(m_vendListener);

		m_strDataType = TcnShareUseData.getInstance().getTcnDataType();
		// Matches the stored data type against six fixed entries of TcnConstant.DATA_TYPE.
		if (TcnConstant.DATA_TYPE[16].equals(m_strDataType)
				|| TcnConstant.DATA_TYPE[17].equals(m_strDataType)
				|| TcnConstant.DATA_TYPE[18].equals(m_strDataType)
				|| TcnConstant.DATA_TYPE[19].equals(m_strDataType)
				|| TcnConstant.DATA_TYPE[20].equals(m_strDataType)
				|| TcnConstant.DATA_TYPE[40].equals(m_strDataType)) {
			m_bIsNeedShowHeatCool = true;
		}

		// 商品数量
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());
		// With no goods the grid is not rebuilt; any adapter from an earlier pass keeps its old
		// data.
		if (m_listData_count <= 0) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "onResume() m_listData_count: " + m_listData_count);
		} else {
			// Passing true also makes initdata call queryAliveCoil when an adapter already exists.
			initdata(true);

			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}
	}
	// 当前蛇形货道样式下需要隐藏的货道返回true
	private boolean showSolt(Coil_info coil_info){
		// A style string that matches no case falls to default and returns false, so every coil is
		// shown.
		String data= TcnShareUseData.getInstance().getSnakeSlotStyleType();
		switch (data){
			//02线-1货道
			case "02N-1":
				if ((coil_info.getCoil_id() >=15 && coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
			//02线-2货道
			case "02N-2":
				if ((coil_info.getCoil_id() >=13 && coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
			//02线-3货道
			case "02N-3":
				if ((coil_info.getCoil_id() >=13 && coil_info.getCoil_id()<101)
						||(coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						) {
					return true;
				}
				break;
			//02线-4货道
			case "02N-4":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=11 && coil_info.getCoil_id()<36)
						||(coil_info.getCoil_id() >=40 && coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
			//03线-1货道
			case "03N-1":
				if ((coil_info.getCoil_id() >=22 && coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
				//03线-2货道
			case "03N-2":
				if ((coil_info.getCoil_id() >=20 && coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//03线-3货道
			case "03N-3":
				if ((coil_info.getCoil_id() >=20 && coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
			//03线-4货道
			case "03N-4":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=20&&coil_info.getCoil_id()<101)
						) {
					return true;
				}
				break;
			//03线-5货道
			case "03N-5":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=18&&coil_info.getCoil_id()<36)
						||(coil_info.getCoil_id() >=40&&coil_info.getCoil_id()<101))
						 {
					return true;
				}
				break;
			//03线-6货道
			case "03N-6":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=18&&coil_info.getCoil_id()<36)
						||(coil_info.getCoil_id() >=44&&coil_info.getCoil_id()<101))
						{
					return true;
				}
				break;
			//04线-1货道
			case "04N-1":
				if ((coil_info.getCoil_id() >=29 && coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//04线-2货道
			case "04N-2":
				if ((coil_info.getCoil_id() >=27 && coil_info.getCoil_id()<101)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
				) {
					return true;
				}
				break;
			//04线-3货道
			case "04N-3":
				if ((coil_info.getCoil_id() >=20&&coil_info.getCoil_id()<22)
						||(coil_info.getCoil_id() >=27&&coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//04线-4货道
			case "04N-4":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=20&&coil_info.getCoil_id()<22)
						||(coil_info.getCoil_id() >=27&&coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//04线-5货道
			case "04N-5":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=20&&coil_info.getCoil_id()<22)
						||(coil_info.getCoil_id() >=25&&coil_info.getCoil_id()<36)
						||(coil_info.getCoil_id() >=40&&coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//04线-6货道
			case "04N-6":
				if ((coil_info.getCoil_id() >=6 && coil_info.getCoil_id()<8)
						||(coil_info.getCoil_id() >=13&&coil_info.getCoil_id()<15)
						||(coil_info.getCoil_id() >=18&&coil_info.getCoil_id()<22)
						||(coil_info.getCoil_id() >=25&&coil_info.getCoil_id()<36)
						||(coil_info.getCoil_id() >=44&&coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			//04线-7货道
			case "04N-7":
				if ((coil_info.getCoil_id() >=24&&coil_info.getCoil_id()<101)
				) {
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}
	/**
	 * Builds the list the grid shows. It filters the alive coils, sets the page size from the
	 * orientation, rounds the page count up, then pads the list with repeats until it fills whole
	 * pages. The isQuery flag only matters when an adapter already exists.
	 */
	private void initdata(boolean isQuery) {
		coil_infos.clear();
		temp_coil_infos.clear();
		m_count = 0;
		coil_infos = TcnVendIF.getInstance().getAliveCoil();
		// A coil is kept only when showSolt returns false for the current style.
		for (Coil_info coil_info:coil_infos){
			if (!showSolt(coil_info)){
				temp_coil_infos.add(coil_info);
			}
		}
		m_count = temp_coil_infos.size();
		// The page size must be set before the page count below is derived from it.
		if (isLandScape(m_Context)) {
			pageAllNum =18;// 一页数据的的格子个数是18
			spanCount = 6;
		} else {
			pageAllNum =12;// 一页数据的的格子个数是12
			spanCount = 4;
		}

		// 获取页数
		allPageNum = m_count / pageAllNum;
		int remainder = m_count - allPageNum * pageAllNum;
		if (remainder == 0) {
		} else {
			allPageNum = (allPageNum + 1);
		}
		// 不足整页时补齐数据
		if(m_count<(allPageNum * pageAllNum)){
			// Padding fills allPageNum*pageAllNum - m_count cells. For 20 coils that is 36 - 20 =
			// 16, so indexes 20..35 repeat entries 0..15.
			for (int i =0;i<(allPageNum * pageAllNum)-m_count;i++){
				// Taking i % m_count keeps reads inside the original filtered prefix, even though
				// the list grows during the loop.
				temp_coil_infos.add(temp_coil_infos.get(i % m_count));
			}
		}
		// After padding this is always a whole multiple of pageAllNum, or 0.
		m_listData_count = temp_coil_infos.size();

		// The first build creates the adapter and layout once; later builds go through the else
		// branch.
		if(snakeShapeRoomCanRunAdapter==null){
			snakeShapeRoomCanRunAdapter = new SnakeShapeRoomCanRunAdapter(getActivity(),  pageAllNum,
					allPageNum,m_count,m_listData_count,temp_coil_infos);
			// Three rows laid out horizontally, so pages advance sideways.
			GridLayoutManager manger = new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false);
			goods_rv_snake_room_canrun.setLayoutManager(manger);

			goods_rv_snake_room_canrun.setAdapter(snakeShapeRoomCanRunAdapter);
			snakeShapeRoomCanRunAdapter.setSnakeShapeCanRunItemOnClickListener(this);

			goods_rv_snake_room_canrun.setItemAnimator(new DefaultItemAnimator());
			// Starts the automatic scrolling of AutoPollRecyclerView.
			goods_rv_snake_room_canrun.start();
		}else {
			snakeShapeRoomCanRunAdapter.setData(temp_coil_infos);
			goods_rv_snake_room_canrun.setAdapter(snakeShapeRoomCanRunAdapter);
			// Event-driven rebuilds pass false, so only onResume and refresh issue a new query.
			if (isQuery){
				TcnVendIF.getInstance().queryAliveCoil();
			}

			// Replaces the adapter set just above with a new one built from the same padded list.
			initRecyclerViewData();
		}



	}

	/**
	 * Recomputes the page size and count, updates the page label if one exists, and installs a
	 * brand-new adapter, layout manager and animator, then restarts polling.
	 */
	private void initRecyclerViewData() {
		if (isLandScape(m_Context)) {
			pageAllNum =18;// 一页数据的的格子个数是18
			spanCount = 6;
		} else {
			pageAllNum =12;// 一页数据的的格子个数是12
			spanCount = 4;
		}

		// 获取页数
		allPageNum = m_listData_count / pageAllNum;
		int remainder = m_listData_count - allPageNum * pageAllNum;
		if (remainder == 0) {
		} else {
			allPageNum = (allPageNum + 1);
		}



		// 显示页码
		if (m_TextView != null) {
			m_TextView.setText(pageNum + "/" + allPageNum);
		}



		TcnVendIF.getInstance().LoggerDebug(TAG, "initRecyclerViewData==allPageNum==" + allPageNum + "=="+"pageAllNum=="+pageAllNum);

		snakeShapeRoomCanRunAdapter = new SnakeShapeRoomCanRunAdapter(getActivity(),  pageAllNum,
				allPageNum,m_count,m_listData_count,temp_coil_infos);
		GridLayoutManager manger = new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false);
		goods_rv_snake_room_canrun.setLayoutManager(manger);

		goods_rv_snake_room_canrun.setAdapter(snakeShapeRoomCanRunAdapter);
		snakeShapeRoomCanRunAdapter.setSnakeShapeCanRunItemOnClickListener(this);

		goods_rv_snake_room_canrun.setItemAnimator(new DefaultItemAnimator());
        goods_rv_snake_room_canrun.start();
	}


	/**
	 * Both adapter interfaces lead to the same selection path.
	 */
	@Override
	public void snakeShapeRoomItemOnclick(View v, int postion) {
		itemClick(postion);
	}

	@Override
	public void snakeShapeCanRunItemOnclick(View v, int position) {
		itemClick(position);
	}


	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean isLandScape(Context context) {
		// Width greater than height counts as landscape; a square screen or missing metrics count
		// as portrait.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (dm == null) {
			return false;
		}
		return dm.widthPixels > dm.heightPixels;
	}

	/**
	 * Stores the Activity as context early, before onCreateView assigns it again.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		TcnVendIF.getInstance().LoggerDebug(TAG, "onAttach()");

		m_Context = activity;
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onPause() {
		super.onPause();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onPause()");

		// Stops vend events while the fragment is not in the foreground.
		TcnVendIF.getInstance().unregisterListener(m_vendListener);
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onDestroyView() {
		// Detaches click listeners and drops view references, so the next onCreateView and
		// initdata start from a new adapter.
		if (m_btn_pre != null) {
			m_btn_pre.setOnClickListener(null);
			m_btn_pre = null;
		}
		if (m_btn_next != null) {
			m_btn_next.setOnClickListener(null);
			m_btn_next = null;
		}
		m_Context = null;
		m_TextView = null;
		m_view = null;
		snakeShapeRoomCanRunAdapter = null;
		// After this the listener field is null until the view is created again.
		m_vendListener = null;

		super.onDestroyView();
		TcnVendIF.getInstance().LoggerDebug(TAG, "onDestroyView()");
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onHiddenChanged(boolean hidden) {
		TcnVendIF.getInstance().LoggerDebug(TAG, "onHiddenChangedis hidden: " + hidden);
		// Hiding and showing act like pause and resume for a fragment that stays attached: hiding
		// unregisters events, and showing re-registers them and rebuilds the grid.
		if (hidden) {
			refreshPause();
		} else {
			refresh();
		}

		super.onHiddenChanged(hidden);
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	private int getSelectionLayout() {
		// Every path returns the same layout; orientation 1 only adds a log line.
		int nOritation = TcnVendIF.getInstance().getScreenOrientation();
		if (1 == nOritation) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "getSelectionLayout() isFullScreen： " + TcnShareUseData.getInstance().isFullScreen());
			TcnShareUseData.getInstance().isFullScreen();
		}
		return R.layout.app_fragment_snake_shape_selection;
	}

	// -----------------------------------------------------------------------------------------------------------------------------------------------------
	// 支付回调
	private class VendListener implements TcnVendIF.VendEventListener {
		/**
		 * Handles vend events while registered. IDs with no case here are ignored.
		 */
		@Override
		public void VendEvent(VendEventInfo vendEventInfo) {
			TcnVendIF.getInstance().LoggerDebug("VendEvent", "EventID==" + vendEventInfo.m_iEventID);

			switch (vendEventInfo.m_iEventID) {
				// Rebuilds the grid from the current alive coils without issuing another query, so
				// hidden slots stay filtered out.
				case 1:
					// 应用界面更新
					//查询货道返回需要把下架的货道过滤出来
					m_listData_count = TcnVendIF.getInstance()
							.getGoodsCount(UICommon.getInstance().getGoodsType());
					initdata(false);
					break;

				case 23: {
					TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coinback_success));
					break;
				}

				case 22: {
					TcnUtilityUI.getToast(m_Context, getString(R.string.ui_base_notify_coin_back));
					break;
				}
				// Reads the first parameter and takes no further action.
				case 158: {
					int m_lParam1 = vendEventInfo.m_lParam1;
					break;
				}

				case 18: {
					// The toast text joins two resource strings with m_lParam1 and m_lParam4
					// placed between and after them.
					String toastMsg = getString(R.string.ui_base_notify_slot_fault) + vendEventInfo.m_lParam1 + getString(R.string.ui_base_notify_slot_code) + vendEventInfo.m_lParam4;
					TcnUtilityUI.getToast(m_Context, toastMsg);
					break;
				}
			}
		}
	}

	// 界面恢复
	private void refresh() {
		// Registers again because refreshPause unregistered on hide.
		TcnVendIF.getInstance().registerListener(m_vendListener);

		m_listData_count = TcnVendIF.getInstance().getGoodsCount(UICommon.getInstance().getGoodsType());

		// The media request is skipped while the payment view is showing.
		if (!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(1);
		}

		// As in onResume, no goods means no rebuild.
		if (m_listData_count <= 0) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "refresh() m_listData_count: " + m_listData_count);
		} else {
			initdata(true);
		}
	}
	// 界面不可见
	private void refreshPause() {
		TcnVendIF.getInstance().unregisterListener(m_vendListener);

		// The media request is skipped while payment is on screen.
		if (!UICommon.getInstance().isPayShowing()) {
			TcnVendIF.getInstance().reqShowOrHideAdMedia(2);
		}
	}

	private void itemClick(int postion){
		// Clicks are dropped while hidden, and also when TcnUtilityUI reports a repeat click too
		// close to the last one.
		if (isHidden()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick is isHidden");
			return;
		}
		if (TcnUtilityUI.isFastClick()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick isFastClick ");
			return;
		}
		// The touch sound plays only after both guards pass.
		TcnVendIF.getInstance().reqTouchSoundPlay();

		TcnVendIF.getInstance().LoggerDebug(TAG, "----onItemClick ---PC选货---- position: " + postion + " m_listData_count: " + m_listData_count);

		// 补齐部分的位置映射回前面的货道
		if (postion > (m_count-1)){
			// A padded entry is the same Coil_info as an earlier one, so position p maps to
			// filtered index p % m_count. Example: with 20 coils, position 25 selects the coil at
			// index 5.
			TcnVendIF.getInstance().reqSelectSlotNo(temp_coil_infos.get(postion).getCoil_id());
		}else {
			TcnVendIF.getInstance().reqSelectSlotNo(temp_coil_infos.get(postion).getCoil_id());
		}

	}


	public void setButtonStateChangeListener(View btn){
		// Only logs when btn is null; a non-null view is left unchanged.
		if(btn == null){
			TcnVendIF.getInstance().LoggerError(TAG, "setButtonStateChangeListener v is null");
		}
	}
}

/*
 * Builds the goods lists for the vending screen on its own looper thread and tells the UI when
 * each list is ready. Once the looper starts, it creates a handler bound to this thread. That
 * handler runs the bottom-list refresh for message 2 and the three-floor refresh for message 3.
 * Each refresh reads goods from TcnVendIF and stores lists and counts in volatile fields for other
 * threads to read. It then sends UI message 800 or 801. Refresh requests can only reach the
 * handler between looper start and quit, because the handler field is null outside that span.
 */
package com.tallanor.cpt_controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class VendControlWork extends HandlerThread {
	private static final String TAG = "VendControlWork";

	/**
	 * Static, so all instances share one handler: a later instance's onLooperPrepared replaces it,
	 * and any instance's quit clears it.
	 */
	private static VendHandler m_vendHandler = null;
	private Context m_context = null;

	/**
	 * Always equals the size of the last published bottom list, which matches m_listData_count at
	 * that refresh.
	 */
	private volatile int m_listDataBottom_count = 0;
	// 第一貨道 列表數據數量
	// 第二貨道 列表數據數量
	// 第三貨道列表數據數量

	private volatile int m_listDataFloor_count1 = 0;
	private volatile int m_listDataFloor_count2 = 0;
	private volatile int m_listDataFloor_count3 = 0;
	/**
	 * Goods count for the current goods type, rewritten by both refreshes; the floor refresh
	 * leaves it unchanged when it returns early.
	 */
	private volatile int m_listData_count = 0;

	// 底部商品列表數據
	private volatile List<UIGoodsInfo> m_DataListBottom = new ArrayList<UIGoodsInfo>();

	// 第一貨道 商品列表數據
	private volatile List<UIGoodsInfo> m_DataListFloor1 = new ArrayList<UIGoodsInfo>();

	// 第二貨道 商品列表數據
	private volatile List<UIGoodsInfo> m_DataListFloor2 = new ArrayList<UIGoodsInfo>();

	// 第三貨道 商品列表數據
	private volatile List<UIGoodsInfo> m_DataListFloor3 = new ArrayList<UIGoodsInfo>();

	public VendControlWork(Context context, String name) {
		super(name);
		m_context = context;
	}

	/**
	 * This constructor leaves m_context null until setContext is called.
	 */
	public VendControlWork(String name, int priority) {
		super(name, priority);
	}

	/**
	 * This runs on the new thread before its loop starts, so the no-argument Handler created in
	 * initialize binds to this thread's looper.
	 */
	@Override
	protected void onLooperPrepared() {
		super.onLooperPrepared();
		initialize();
	}

	@Override
	public void run() {
		super.run();
	}

	/**
	 * Dropping pending messages first discards queued refreshes; this runs on the caller's thread,
	 * not the worker.
	 */
	@Override
	public boolean quit() {
		deInitialize();
		return super.quit();
	}

	private void initialize() {
		TcnVendIF.getInstance().LoggerDebug(TAG, "initialize");
		m_vendHandler = new VendHandler();
	}

	private void deInitialize() {
		if (m_vendHandler != null) {
			m_vendHandler.removeCallbacksAndMessages(null);
			m_vendHandler = null;
		}
	}

	public void setContext(Context context) {
		m_context = context;
	}

	// 刷新底部數據
	public void refreshBottomData() {
		// 先移除
		TcnUtility.removeMessages(m_vendHandler, 2);
		// 直接新增
		TcnUtility.sendMsg(m_vendHandler, 2, -1, -1, null);
	}

	// 刷新貨道數據
	public void refreshDataList() {
		// 先移除
		TcnUtility.removeMessages(m_vendHandler, 3);
		// 直接新增
		TcnUtility.sendMsg(m_vendHandler, 3, -1, -1, null);
	}

	/**
	 * 獲取 底部商品數據信息
	 */
	public List<UIGoodsInfo> getDataListBottom() {
		// Each refresh publishes a newly built list, so a returned list is not changed afterwards.
		return m_DataListBottom;
	}

	/**
	 * 獲取 底部商品 列表顯示數量
	 */
	public int getDataListBottomCount() {
		return m_listDataBottom_count;
	}

	/**
	 * 獲取 Floor 列表 數據信息
	 */

	public List<UIGoodsInfo> getDataListFloor1() {
		// Unlike the bottom list, the floor lists are cleared and refilled in place, so a returned
		// list changes with later refreshes.
		return m_DataListFloor1;
	}

	/**
	 * 獲取 Floor 列表 顯示數量
	 */
	public int getDataListFloorCount1() {
		return m_listDataFloor_count1;
	}

	/**
	 * 獲取 Floor 列表 數據信息
	 */

	public List<UIGoodsInfo> getDataListFloor2() {
		return m_DataListFloor2;
	}

	/**
	 * 獲取 Floor 列表 顯示數量
	 */
	public int getDataListFloorCount2() {
		return m_listDataFloor_count2;
	}

	/**
	 * 獲取 Floor 列表 數據信息
	 */

	public List<UIGoodsInfo> getDataListFloor3() {
		return m_DataListFloor3;
	}

	/**
	 * 獲取 Floor 列表 顯示數量
	 */
	public int getDataListFloorCount3() {
		return m_listDataFloor_count3;
	}

	/**
	 * 獲取 列表 應該顯示的數量
	 */
	public int getDataListCount() {
		// Always a count, even when the floor lists hold fewer items.
		return m_listData_count;
	}

	/**
	 * 處理 刷新 底部文字貨道 處理
	 */
	private void OnRefreshBottomData() {

		// A count of zero or below skips the loop and publishes an empty list.
		m_listData_count = TcnVendIF.getInstance().getGoodsCount(TcnVendIF.getInstance().getGoodsType());
		TcnVendIF.getInstance().LoggerDebug(TAG, "OnRefreshBottomData m_listData_count: " + m_listData_count);
		List<UIGoodsInfo> dataListBottom = new ArrayList<UIGoodsInfo>();

		UIGoodsInfo goods = null;
		for (int i = 0; i < m_listData_count; i++) {
			goods = TcnVendIF.getInstance().getGoodsInfo(i);
			dataListBottom.add(goods);
		}
		// The new list is published by swapping the reference, so readers never see a half-filled
		// list.
		m_DataListBottom = dataListBottom;
		m_listDataBottom_count = m_DataListBottom.size();
		TcnVendIF.getInstance().sendMsgToUI(800, m_listData_count, -1, -1, null, null, null, null, null);

	}

	/**
	 * 處理 刷新 貨道界面 處理
	 */
	private void OnRefreshDataList() {

		// Shop UI type 3 and the old UI skip floor splitting, so the lists, counts and
		// m_listData_count keep their previous values and no 801 message is sent.
		if (TcnShareUseData.getInstance().getShopUIType() == 3 || TcnVendIF.getInstance().isUserOldUI()) {
			TcnVendIF.getInstance().LoggerDebug(TAG, "OnRefreshDataList return: " + m_listData_count);
			return;
		}

		m_listData_count = TcnVendIF.getInstance().getGoodsCount(TcnVendIF.getInstance().getGoodsType());
		// Subtracted to turn an item count into the index of a floor's last item.
		final int count = 1;
		int count1st = -1;
		int count2nd = -1;
		int count3rd = -1;

		// 每層最後一個商品的下標
		if (m_listData_count >= 20) {
			// Three floors, the last taking the remainder; for 25 goods, 25/3 is 8, so the end
			// indexes are 7, 15 and 24, giving floors of 8, 8 and 9 items.
			count1st = (m_listData_count / 3) - count;
			count2nd = count1st + ((m_listData_count / 3) - count) + 1;
			count3rd = m_listData_count - count;
		} else if (m_listData_count >= 10) {
			// Two floors; for 15 goods the end indexes are 6 and 14, giving 7 and 8 items.
			count1st = (m_listData_count / 2) - count;
			count2nd = m_listData_count - count;
		} else if (m_listData_count > 0) {
			// One floor holding every item, for example indexes 0 to 4 when there are 5 goods.
			count1st = m_listData_count - count;
		}

		/**
		 * 這是 判斷傳入顯示數據數是不合法
		 **/
		if ((-1 == count1st) && (-1 == count2nd) && (-1 == count3rd)) {
			m_DataListFloor1.clear();
			m_DataListFloor2.clear();
			m_DataListFloor3.clear();
		} else {
			UIGoodsInfo goods = null;
			List<UIGoodsInfo> DataListFloor = new ArrayList<UIGoodsInfo>();
			// Floors 2 and 3 are emptied up front, so a split with fewer floors does not leave
			// items from an earlier, larger split; floor 1 is always refilled because its end
			// index always falls within the loop.
			m_DataListFloor2.clear();
			m_DataListFloor3.clear();
			for (int i = 0; i < m_listData_count; i++) {
				goods = TcnVendIF.getInstance().getGoodsInfo(i);
				DataListFloor.add(goods);
				// Items gather in the temporary list until an end index is reached; that floor
				// then takes them and the list restarts for the next floor.
				if (i == count1st) {
					m_DataListFloor1.clear();
					m_DataListFloor1.addAll(DataListFloor);
					DataListFloor.clear();
					// An index of -1 means no further floor, so the loop stops once the last used
					// floor is filled.
					if (count2nd <= 0) {
						break;
					}
				} else if (i == count2nd) {
					m_DataListFloor2.clear();
					m_DataListFloor2.addAll(DataListFloor);
					DataListFloor.clear();
					if (count3rd <= 0) {
						break;
					}
				} else if (i == count3rd) {
					m_DataListFloor3.clear();
					m_DataListFloor3.addAll(DataListFloor);
				}
			}
		}

		// Counts come from the lists themselves, so they stay consistent with what getters return.
		m_listDataFloor_count1 = m_DataListFloor1.size();
		m_listDataFloor_count2 = m_DataListFloor2.size();
		m_listDataFloor_count3 = m_DataListFloor3.size();

		TcnLog.getInstance().LoggerInfo("ComponentController", "VendControlWork", "OnRefreshDataList", "m_listDataFloor_count1: " + m_listDataFloor_count1
				+ " m_listDataFloor_count2: " + m_listDataFloor_count2 + " m_listDataFloor_count3: " + m_listDataFloor_count3);
		// Tells the UI the floor lists are ready, passing the goods count.
		TcnVendIF.getInstance().sendMsgToUI(801, m_listData_count, -1, -1, null, null, null, null, null);
	}

	/**
	 * handleMessage runs on the worker thread; message 2 refreshes the bottom list, 3 the floor
	 * lists, and other codes are ignored.
	 */
	private class VendHandler extends Handler {
		public VendHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				OnRefreshBottomData();
				break;
			case 3:
				OnRefreshDataList();
				break;
			default:
				break;
			}
		}
	}
}

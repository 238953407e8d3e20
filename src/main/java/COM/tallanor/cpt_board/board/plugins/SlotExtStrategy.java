/*
 * Keeps slot markers and prices in step with each product's expiration time and discount settings.
 * A Handler loop runs the check shortly after init and then every minute, and each
 * ACTION_TIME_TICK broadcast runs it as well; both hand the same runnable to ExecutorManager. For
 * each slot with expiration data, the runnable sets a row code, toggles work status between 0 and
 * 10002, and adds or strips an "expire" prefix on the goods code. When limited-time offers are
 * supported, discountCheck then rewrites sale prices and reports to the UI how many it changed.
 * The decimal places come from pricePointCount, which is read once in init.
 */
package com.tallanor.cpt_board.board.plugins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.DiscountExtraData;
import com.tallanor.tools.bean.heat.CoilInfoExtData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.ExecutorManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class SlotExtStrategy {
	public static final String TAG = "SlotExtStrategy";
	private static SlotExtStrategy m_Instance = null;
	MyHandler myHandler;
	Gson gson = new Gson();
	boolean isInit = false;
	/**
	 * Decimal places used when rounding discounted prices, read once in init, so later setting
	 * changes apply only after a restart.
	 */
	private int pricePointCount = 0;
	private static final int LOOP_MSG = 1;
	/**
	 * Loop period in milliseconds, one minute.
	 */
	private static final int TIME = 60 * 1000;

	public static synchronized SlotExtStrategy getInstance() {
		if (null == m_Instance) {
			m_Instance = new SlotExtStrategy();
		}
		return m_Instance;
	}

	/**
	 * The isInit guard keeps a second call from registering the receiver twice or starting a
	 * second loop; the no-argument Handler binds to the calling thread's Looper, so init must run
	 * on a thread that has one.
	 */
	public void init(Context context) {
		if (!isInit) {
			logX(" SlotExtStrategy 初始化");
			isInit = true;
			myHandler = new MyHandler();
			myHandler.sendEmptyMessageDelayed(LOOP_MSG, 1 * 1000);
			if (null != context) {
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_TIME_TICK);
				context.registerReceiver(mReceiver, filter);
			}
			pricePointCount = TcnShareUseData.getInstance().getPricePointCount();
		}
	}

	/**
	 * Drops any pending loop message and runs the check at once; the handler then reschedules the
	 * next run a minute later.
	 */
	public void updataColiList() {
		if (null != myHandler) {
			myHandler.removeMessages(LOOP_MSG);
			myHandler.sendEmptyMessage(LOOP_MSG);
		}
	}

	/**
	 * Clears every queued message and reruns after 500 ms; myHandler exists only after init, so
	 * this must follow it.
	 */
	public void check() {
		myHandler.removeCallbacksAndMessages(null);
		myHandler.sendEmptyMessageDelayed(LOOP_MSG, 500);
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 每分钟触发一次检查
			if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				return;
			}
			ExecutorManager.getInstance().execute(runnable);
		}
	};

	/**
	 * Each LOOP_MSG submits the runnable and posts the next LOOP_MSG, so the loop keeps itself
	 * going until its messages are removed.
	 */
	private class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == LOOP_MSG) {
				ExecutorManager.getInstance().execute(runnable);
				myHandler.sendEmptyMessageDelayed(LOOP_MSG, TIME);
			}

		}
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 根据保质期信息如果过期，强制将过期的商品对应的货道编号显示为0
			Set<CoilInfoExtData> coilInfoDataList = HeatShipStrategy.getInstance().getCoilInfoDataList();
			boolean openExtTimeWaring = TcnShareUseData.getInstance().isOpenExtTimeWaring();
			// The setting is in hours and is turned into seconds, e.g. 2 gives 7200.
			int ExtTime = TcnShareUseData.getInstance().isOpenExtTime() * 60 * 60;
			for (CoilInfoExtData data : coilInfoDataList) {
				Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(data.getCoilID());

				if (openExtTimeWaring) {
					boolean isColiWarn = false;
					if (!isDxssAndTime(ExtTime, data.getExpirationData())) {
						isColiWarn = true;

						// Inside the warning window a slot gets row 1, unless it already shows 1
						// or 2.
						if (1 == coilInfo.getRow() || 2 == coilInfo.getRow() || coilInfo.getRow() == 1) {

						} else {
							TcnBoardIF.getInstance().reqUpdateRow(data.getCoilID(), data.getCoilID(), 1);
							if (coilInfo.getGoodsCode().contains("expire")) {
								TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), coilInfo.getGoodsCode().replace("expire", ""));
							}
						}
					}
					// Already past expiry means row 2; a slot that was at 0 receives both the row
					// 1 and the row 2 requests in one pass, the later one being 2.
					if (!isDxss(data.getExpirationData())) {
						isColiWarn = true;
						if (coilInfo.getRow() != 2) {
							TcnBoardIF.getInstance().reqUpdateRow(data.getCoilID(), data.getCoilID(), 2);
							if (coilInfo.getGoodsCode().contains("expire")) {
								TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), coilInfo.getGoodsCode().replace("expire", ""));
							}
						}
					}

					// Neither inside the window nor expired: the row is cleared back to 0.
					if (!isColiWarn) {
						if (coilInfo.getRow() != 0) {
							TcnBoardIF.getInstance().reqUpdateRow(data.getCoilID(), data.getCoilID(), 0);
							if (coilInfo.getGoodsCode().contains("expire")) {
								TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), coilInfo.getGoodsCode().replace("expire", ""));
							}
						}
					}

				} else {
					// With warnings off, every row is reset to 0 whatever the expiry.
					if (coilInfo.getRow() != 0) {
						TcnBoardIF.getInstance().reqUpdateRow(data.getCoilID(), data.getCoilID(), 0);
						if (coilInfo.getGoodsCode().contains("expire")) {
							TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), coilInfo.getGoodsCode().replace("expire", ""));
						}
					}
				}

				// Independent of the warning setting: an expired slot in status 0 moves to 10002
				// and gets the "expire" prefix once, while a slot no longer expired in 10002 goes
				// back to 0 and loses the prefix.
				if (!isDxss(data.getExpirationData())) {// 过期的
					if (coilInfo.getWork_status() == 0) {
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(data.getCoilID(), data.getCoilID(), 10002);
						if (coilInfo.getGoodsCode().contains("expire")) {
							continue;
						}
						TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), "expire" + coilInfo.getGoodsCode());
					}
				} else {
					if (coilInfo.getWork_status() == 10002) {
						VendDBControl.getInstance().reqUpdateSlotWorkStatus(data.getCoilID(), data.getCoilID(), 0);
						if (coilInfo.getGoodsCode().contains("expire")) {
							TcnBoardIF.getInstance().reqWriteSlotGoodsCode(data.getCoilID(), data.getCoilID(), coilInfo.getGoodsCode().replace("expire", ""));
						}
					}
				}
			}

			if (BusinessJudgeUtil.isSupportLimitedTimeOffer()) {
				int ExtTime2 = 0;
				// With warnings off, the window is 0, so a step discount starts only once the
				// product has expired.
				if (openExtTimeWaring) {
					ExtTime2 = ExtTime;
				}
				int i = discountCheck(ExtTime2);
				if (i > 0) {
					TcnBoardIF.getInstance().sendMsgToUI(1, i, -1, -1, null, null, null, null, null);
				}
			}

		}
	};

	/**
	 * Returns how many slots got a sale-price write in this pass; a slot whose price already
	 * matches is skipped and not counted.
	 */
	private int discountCheck(int ExtTime) {
		int ret = 0;
		for (Coil_info finalCoilInfo : VendDBControl.getInstance().getAliveCoilAll()) {
			if (finalCoilInfo.getEnableDiscount() != 1) {
				continue;
			}
			String otherParam2 = finalCoilInfo.getOtherParam2();
			if (otherParam2.isEmpty()) {
				continue;
			}
			Gson gson = new Gson();
			DiscountExtraData discountExtraData = gson.fromJson(otherParam2, DiscountExtraData.class);
			// Without usable discount data the slot's sale price is set to "6553.5", unless it
			// already holds that value.
			if (null == discountExtraData || TextUtils.isEmpty(discountExtraData.getDiscountValue())) {
				if ("6553.5".equals(finalCoilInfo.getSalePrice())) {
					continue;
				}
				TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), "6553.5");
				ret++;
				continue;
			}
			String strPrice = null;

			int discountMethod = discountExtraData.getDiscountMethod();

			BigDecimal bigDecimal = new BigDecimal(finalCoilInfo.getOrgPrice());
			BigDecimal bigDecimal1 = new BigDecimal(discountExtraData.getDiscountValue());

			// Method 1 subtracts a fixed amount, e.g. 10.00 minus 3 gives "7.00" at two decimal
			// places; an amount at or above the original price gives zero.
			if (discountMethod == 1) {
				// 按差值来计算 原价格减去差价
				if (bigDecimal1.compareTo(bigDecimal) >= 0) {
					strPrice = new BigDecimal(0).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
				} else {
					BigDecimal subtract = bigDecimal.subtract(bigDecimal1);
					strPrice = subtract.setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
				}
			} else {
				// 按百分比来计算 原价 * 百分比 / 100
				if (bigDecimal1.doubleValue() >= 100) {
					strPrice = new BigDecimal(0).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
				} else if (bigDecimal1.doubleValue() <= 0) {
					strPrice = finalCoilInfo.getOrgPrice();// 原价
				} else {
					BigDecimal bigDecimal2 = bigDecimal1.divide(new BigDecimal(100));
					strPrice = bigDecimal.multiply(bigDecimal2).setScale(pricePointCount, BigDecimal.ROUND_HALF_UP).toString();
				}
			}

			// The comparison is on strings, so "10.00" does not equal "10"; only an exact match,
			// such as the 0-or-less percentage case, counts as the original price.
			if (strPrice.equals(finalCoilInfo.getOrgPrice())) {
				// 与原价相等，使用规格参数表或设备的价格
				if ("6553.5".equals(finalCoilInfo.getSalePrice())) {
					continue;
				} else {
					TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), "6553.5");
				}
			} else {
				// 与原价不相等，按折扣计算
				if (discountExtraData.getDiscountType() == 0) {
					// 阶梯优惠
					// 查询商品保质期判断商品是否处于优惠时间段内
					CoilInfoExtData coilInfoDataByCoilIdLocal = HeatShipStrategy.getInstance().getCoilInfoDataByCoilIdLocal(finalCoilInfo.getCoil_id());
					if (null == coilInfoDataByCoilIdLocal) {
						// 没有保质期信息，直接使用规格配置表里面的参数
						if ("6553.5".equals(finalCoilInfo.getSalePrice())) {
							continue;
						} else {
							TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), "6553.5");
						}
					} else {
						String expirationData = coilInfoDataByCoilIdLocal.getExpirationData();
						// Type 0 applies the discounted price only while the expiry falls within
						// ExtTime seconds from now, or has already passed.
						boolean dxssAndTime = isDxssAndTime(ExtTime, expirationData);
						if (!dxssAndTime) {
							// 在处于优惠时间段内
							if (strPrice.equals(finalCoilInfo.getSalePrice())) {
								continue;
							} else {
								TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), strPrice);
							}
						} else {

							if ("6553.5".equals(finalCoilInfo.getSalePrice())) {
								continue;
							} else {
								TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), "6553.5");
							}
						}

					}
				} else if (discountExtraData.getDiscountType() == 1) {
					// 定时优惠
					// 判断当前时间是否在优惠时间段内
					Long currentTimeMillis = System.currentTimeMillis();
					Long discountStartDate = discountExtraData.getDiscountStartDate();
					Long discountEndDate = discountExtraData.getDiscountEndDate();
					// Type 1 uses the discount strictly between the start and end milliseconds;
					// both bounds are excluded.
					if (currentTimeMillis > discountStartDate && currentTimeMillis < discountEndDate) {
						// 在处于优惠时间段内
						if (strPrice.equals(finalCoilInfo.getSalePrice())) {
							continue;
						} else {
							TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), strPrice);
						}
					} else {
						// 不处于优惠时间段内
						if ("6553.5".equals(finalCoilInfo.getSalePrice())) {
							continue;
						} else {
							TcnBoardIF.getInstance().reqWriteSlotSalePrice(finalCoilInfo.getCoil_id(), finalCoilInfo.getCoil_id(), "6553.5");
						}
					}

				} else {

					// Unknown discount types are skipped and not counted.
					continue;
				}

			}

			ret++;
		}
		return ret;
	}

	/**
	 * 判断当前时间是否在有效限定之间
	 */
	private boolean isDxss(String str) {
		// Formatting now and parsing it back drops seconds, so both sides are compared at minute
		// precision.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A slot with no expiration text counts as not expired.
		if (TextUtils.isEmpty(str)) {
			return true;
		}
		Date date1;
		try {
			date1 = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
			Date date2 = sdf.parse(str);
			
			if (TextUtils.isEmpty(str)) {
			    return true;
			  }
			// True while now is at or before the expiry minute; a text that does not parse falls
			// through to false and is treated as expired.
			return date1.getTime() <= date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Shifts now forward by ExtTime seconds before the same comparison: with expiry at 18:00, now
	 * 16:30 and a 7200-second window, the shifted time 18:30 is later, so it returns false.
	 */
	private boolean isDxssAndTime(int ExtTime, String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (TextUtils.isEmpty(str)) {
			return true;
		}
		Date date1;
		try {
			date1 = sdf.parse(sdf.format(new Date(System.currentTimeMillis() + (ExtTime * 1000L))));
			Date date2 = sdf.parse(str);

			if (TextUtils.isEmpty(str)) {
			    return true;
			  }
			return date1.getTime() <= date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 日志 封装
	 */
	public void logX(String msg) {
		// Every message is logged under the same fixed method label.
		TcnLog.getInstance().LoggerDebug(TAG, "SlotExtStrategy", "putMagnetronData", msg);
	}
}

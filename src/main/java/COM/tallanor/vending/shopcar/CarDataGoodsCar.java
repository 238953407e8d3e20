/*
 * Keeps one shared, lazily created cart with two separate lists: cart entries that pair a slot
 * number with a count, and a queue of slot records to ship. The add and clean methods edit the
 * cart entries and push each new item total to the UI through setNum. The addDataNotContain and
 * deleteDataNotContain methods edit the queue, which the query methods then read. The queue starts
 * as null, and the query methods treat null and empty alike. No method here copies data between
 * the two lists.
 */
package com.tallanor.vending.shopcar;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarDataGoodsCar {
	/**
	 * Cart entries, one per slot number; adding the same slot again raises that entry's count
	 * instead of adding a second entry.
	 */
	private List<GoodsCarBean> listShop = new ArrayList<GoodsCarBean>();;
	/**
	 * Shipping queue, created as a CopyOnWriteArrayList so records can be removed while it is
	 * being iterated; it stays null until the first add or delete.
	 */
	private List<Coil_info> listShopCoilInfo = null;
	static CarDataGoodsCar commualData;
	/**
	 * Total units in the cart across all entries, not the number of entries; it is assigned only
	 * in setNum.
	 */
	int num; 
	public static int GooDSMAx = 10;
	public int getNum() {
		return num;
	}
	/**
	 * Each change is sent to the UI as message 702 with the new total, so assigning num directly
	 * would skip that update.
	 */
	public void setNum(int num) {
		this.num = num;
		// 物品数量改变
		TcnVendIF.getInstance().sendMsgToUI(702, 1, num, -1, "", null, null, null, null);
	}
	public List<GoodsCarBean> getListShop() {
		return listShop;
	}
	public List<Coil_info> getListShopCoilInfo() {
		return listShopCoilInfo;
	}
	
	/**
	 * Synchronized so that two threads calling it first at the same moment cannot create two
	 * instances.
	 */
	public static synchronized CarDataGoodsCar getInstall () {
		if (commualData == null) {
			commualData = new CarDataGoodsCar();
		}
		return commualData;
	}
	/**
	 * 添加数据
	 * @param info
	 * @param slotNO
	 */
	public void addData(Coil_info info, int slotNO) {
		// The total is raised before the duplicate check, so it counts units: adding slot 5 twice
		// leaves one entry with count 2 and a total of 2.
		this.setNum(num+1);
		if (listShop == null) {
			listShop = new ArrayList<GoodsCarBean>();
		}
		
		if (listShop.size()>=1) {
			for (int i = 0; i < listShop.size(); i++) {
				GoodsCarBean goodsCarBean = listShop.get(i);
				if (goodsCarBean.getSno() == slotNO) {
					goodsCarBean.setNum(goodsCarBean.getNum()+1);
					return;
				}
			}
		}
		GoodsCarBean goodsCarBean = new GoodsCarBean();
		// Only a new entry clears the record's sale amount and other parameter; a repeat add for
		// the same slot leaves the stored record as it was.
		info.setSaleAmount("");
		info.setOtherParam1("");
		goodsCarBean.setCoil_info(info);
		goodsCarBean.setNum(1);
		goodsCarBean.setSno(slotNO);
		listShop.add(goodsCarBean);

	}
	/**
	 * 添加数据
	 * @param info
	 * @param slotNO
	 * @param typeStatus
	 */
	public void addData(Coil_info info, int slotNO,String typeStatus) {
		// Merges repeats the same way as the two-argument overload, but stores the record's sale
		// amount and other parameter as passed.
		this.setNum(num+1);
		if (listShop == null) {
			listShop = new ArrayList<GoodsCarBean>();
		}
		
		if (listShop.size()>=1) {
			for (int i = 0; i < listShop.size(); i++) {
				GoodsCarBean goodsCarBean = listShop.get(i);
				if (goodsCarBean.getSno() == slotNO) {
					goodsCarBean.setNum(goodsCarBean.getNum()+1);
					return;
				}
			}
		}
		GoodsCarBean goodsCarBean = new GoodsCarBean();		
		goodsCarBean.setCoil_info(info);
		goodsCarBean.setNum(1);
		goodsCarBean.setSno(slotNO);
		listShop.add(goodsCarBean);

	}
	/**
	 * 清空购物车
	 */
	public void cleanData() {
		// Sale amounts are blanked on each entry's record while the records can still be reached
		// through the cart; null entries are skipped.
		for (GoodsCarBean goodsCarBean : listShop) {
			if (goodsCarBean!=null) {
				goodsCarBean.getCoil_info().setSaleAmount("");
			}
		}
		this.setNum(0);
		listShop.clear();
	};
	
	public List<Integer> getListShopSlotNosList() {
		// Returns null rather than an empty list when nothing is queued; otherwise it gives one
		// slot number per queued record, in queue order, with duplicates kept.
		if (listShopCoilInfo==null||listShopCoilInfo.size()<1) {
			return null;
		}
		List<Integer> listShipSlotNos = new ArrayList<Integer>();
		for (Coil_info coil_info : listShopCoilInfo) {
			listShipSlotNos.add(coil_info.getCoil_id());
		}
		return listShipSlotNos;
	}
	public boolean isContain(int slotNO) {
		if (listShopCoilInfo==null||listShopCoilInfo.size()<1) {
			return false;
		}
		for (Coil_info item : listShopCoilInfo) {
			if (item.getCoil_id()==slotNO) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Falls back to the controller's own record when the queue is empty or holds no record for
	 * this slot.
	 */
	public Coil_info getCurrData(int slotNO) {
		if (listShopCoilInfo==null||listShopCoilInfo.size()<1) {
			return TcnVendIF.getInstance().getCoilInfo(slotNO);
		}
		for (Coil_info item : listShopCoilInfo) {
			if (item.getCoil_id()==slotNO) {
				return item;
			}
		}
		return TcnVendIF.getInstance().getCoilInfo(slotNO);
	}

	/**
	 * Reports -1, not 0, for an empty or missing queue.
	 */
	public int getShipDataSize() {
		if (listShopCoilInfo==null||listShopCoilInfo.size()<1) {
			return -1;
		}
		return listShopCoilInfo.size();
	}
	
	public String getShipPrice() {
		if (listShopCoilInfo==null||listShopCoilInfo.size()<1) {
			return null;
		}
		int allMaybeAmount = 0;
		for (Coil_info item : listShopCoilInfo) {
			// Each price is turned into whole cents and summed as an int: "1.5" and "2.25" give
			// 150 + 225 = 375 cents, returned as "3.75", while a single "2" returns "2.0". A price
			// that is not a number throws NumberFormatException.
			allMaybeAmount += (int)Math.round(Double.parseDouble(item.getPar_price())*100);
		}
		double price = allMaybeAmount * 1.0/100;
		return String.valueOf(price);
	}
	/**
	 * 删除货道
	 * @param slotNO
	 * @param typeStatus
	 */
	public synchronized boolean deleteDataNotContain(int slotNO,String typeStatus) {
		// Slot numbers below 1 are rejected before the queue is created.
		if (slotNO < 1) {
			return false;
		}
		if (listShopCoilInfo==null) {
			listShopCoilInfo = new CopyOnWriteArrayList<Coil_info>();
		}
		boolean isFind = false;
		Coil_info item = null;
		// Only the first matching record is removed, and the snapshot iterator lets remove run
		// mid-loop. With ids [3, 3] and slot 3, the first record is removed, the second stays, and
		// the removed record keeps its fields.
		for (Iterator<Coil_info> iterator = listShopCoilInfo.iterator(); iterator.hasNext();) {
			Coil_info current = iterator.next();
			if(current.getCoil_id()==slotNO) {
				if (!isFind) {					
					isFind = true;
					listShopCoilInfo.remove(current);
					item = current;
				}else {
					// 再次匹配到同一货道时不清除已删除项的数据
					item = null;
				}
			}
		}
		// The removed record's sale amount and other parameter are blanked only when exactly one
		// record matched.
		if (item!=null) {
			item.setOtherParam1("");
			item.setSaleAmount("");
		}
		return isFind;
	}
	/**
	 * 删除货道
	 * @param coil_info
	 */
	public synchronized boolean deleteDataNotContain(Coil_info coil_info) {
		return false;
	}
	
	/**
	 * 清空待出货货道列表
	 */
	void cleanListShop() {
		if (listShopCoilInfo != null) {
			listShopCoilInfo.clear();
		}
	}

	/**
	 * A slot already in the cart returns true while its count is below stock: count 2 with stock 3
	 * passes, count 3 fails. A slot not in the cart passes when stock is above zero.
	 */
	public boolean isSlotNumNormal(Coil_info info) {		
		if(listShop.size()>=1) {
			for(int i=0; i<listShop.size(); i++) {
				GoodsCarBean GoodsCarBean = listShop.get(i);
				if(GoodsCarBean.getSno()==info.getCoil_id()) {
					return GoodsCarBean.getNum()<info.getExtant_quantity();
				}
			}
		}
		if(info.getExtant_quantity()>0) 
		  return true;
		else 
		  return false;
	}
	
	/**
	 * 添加货道，始终返回false
	 * @param coil_info
	 * @return
	 */
	public boolean addDataNotContain(Coil_info coil_info) {
		// Null records and slot numbers below 1 are not queued; any other record is appended, even
		// if its slot is already queued.
		if (coil_info==null||coil_info.getCoil_id()<1) {
			return false;
		}
		if (listShopCoilInfo==null) {
			listShopCoilInfo = new CopyOnWriteArrayList<Coil_info>();
		}

		listShopCoilInfo.add(coil_info);
		
		return false;
	}
	


}

/*
 * Keeps one shared, lazily created cart with two lists: cart entries, each a slot record with a
 * count and a price copied at creation, and a CopyOnWriteArrayList queue of slot records to ship.
 * Adding, removing and clearing cart entries push the new item total to the UI through setNum.
 * addData also keeps the image URL of the last new entry and the latest repeat count. The name,
 * slot-number and heat-status builders check that the queue is non-empty but read the cart
 * entries, so the queue must be filled first. Prices are summed with BigDecimal, either once per
 * queued record or once per cart unit.
 */
package com.tallanor.vending.shopcar;

import android.util.Log;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommualCarData {
	private List<GoodsCarBean> listShop = new ArrayList<GoodsCarBean>();
	private List<Coil_info> listShopCoilInfo = null;
	static CommualCarData commualData;
	private static final String TAG = "CommualCarData";
	int num; 
	/**
	 * Count of the entry touched by the most recent repeat add; it is not changed when a new entry
	 * is created.
	 */
	int lastNum;
	/**
	 * Image URL of the most recently created entry; cleanData does not reset it.
	 */
	String Imgurl="";
	public static  int GooDSMAx = 5;//正常货道购物数量
	public static int DamiGooDSMAx =60;
	
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
		TcnVendIF.getInstance().sendMsgToUI(702, 1, num, -1, "", null, null, null,
				null);// 物品数量改变
	}

	public List<GoodsCarBean> getListShop() {
		return listShop;
	}

	public List<Coil_info> getListShopCoilInfo() {
		return listShopCoilInfo;
	}

	public static synchronized CommualCarData getInstall() {
		if (commualData == null) {
			commualData = new CommualCarData();
		}
		return commualData;
	}

	public void removeData(GoodsCarBean info) {
		// The total drops by one before the list is checked, whatever the removed entry's count.
		this.setNum(num-1);
		if (listShop == null) {
			return;
		}
		listShop.remove(info);

	}
	/**
	 * 添加数据，已存在同一货道时直接增加物品数量
	 * 
	 * @param info
	 * @param slotNO
	 */
	public void addData(Coil_info info, int slotNO) {

		// The total rises before the duplicate check, so it counts units: adding slot 4 three
		// times gives one entry with count 3, lastNum 3 and a total of 3.
		this.setNum(num + 1);
		if (listShop == null) {
			listShop = new ArrayList<GoodsCarBean>();
		}

		if (listShop.size() >= 1) {
			for (int i = 0; i < listShop.size(); i++) {
				GoodsCarBean goodsCarBean = listShop.get(i);
				if (goodsCarBean.getSno() == slotNO) {
					goodsCarBean.setNum(goodsCarBean.getNum() + 1);
					lastNum = goodsCarBean.getNum();
					return;
				}
			}

		}
		
		
		
		GoodsCarBean goodsCarBean = new GoodsCarBean();
		Imgurl = info.getImg_url();
		TcnVendIF.getInstance().LoggerDebug(TAG, "info.getImg_url()===：" + info.getImg_url());
		goodsCarBean.setCoil_info(info);
		goodsCarBean.setNum(1);
		// The price is copied into the entry at creation, but getListShipPrice reads the record's
		// current price, not this copy.
		goodsCarBean.setSignPrice(info.getPar_price());
		goodsCarBean.setSno(slotNO);

		listShop.add(goodsCarBean);
	}

	/**
	 * The wm screens' add to the cart: the same as addData.
	 */
	public void addWMData(Coil_info info, int slotNO) {
		addData(info, slotNO);
	}

	/**
	 * 清空购物车
	 */
	public void cleanData() {
		// Clears only the cart entries; deleteAll empties the queue.
		this.setNum(0);
		listShop.clear();

	};
	
	public List<Integer> getListShopSlotNosList() {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return null;
		}
		List<Integer> listShipSlotNos = new ArrayList<Integer>();
		// Each entry is expanded to one slot number per unit: slot 4 with count 3 and slot 7 with
		// count 1 give [4, 4, 4, 7]. An entry with count 0 still adds one.
		for (int i = 0; i < listShop.size(); i++) {
			if (listShop.get(i).getNum() > 1) {
				for (int j = 0; j < listShop.get(i).getNum(); j++) {
					listShipSlotNos.add(listShop.get(i).getCoil_info().getCoil_id());
				}
			} else {
				listShipSlotNos.add(listShop.get(i).getCoil_info().getCoil_id());
			}
		}
		
		return listShipSlotNos;
	}
	
	public List<String> getHeatColdStatus() {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return null;
		}
		List<String> listHeatColdStatus = new ArrayList<String>();
		for (int i = 0; i < listShop.size(); i++) {
			if (listShop.get(i).getNum() > 0) {
				for (int j = 0; j < listShop.get(i).getNum(); j++) {
					// The controller is asked once per unit: 1 maps to "冷饮", 2 to "热饮" and
					// anything else to "常温". An entry with count 0 adds one "常温" without asking.
					int status = TcnVendIF.getInstance().getSlotHeatCoolStatus(listShop.get(i).getCoil_info().getCoil_id());
					if (1 == status) {
						listHeatColdStatus.add("冷饮");
					} else if (2 == status) {
						listHeatColdStatus.add("热饮");
					} else {
						listHeatColdStatus.add("常温");
					}
				}
			} else {
				listHeatColdStatus.add("常温");
			}
		}

		return listHeatColdStatus;
	}
	public String getImg_url(){
		
		return Imgurl;
	}
	public List<String> getName() {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return null;
		}

		List<String> listShipName = new ArrayList<String>();
		// Uses the same expansion as the slot-number and heat-status lists, so all three line up
		// position by position.
		for (int i = 0; i < listShop.size(); i++) {
			if (listShop.get(i).getNum() > 1) {
				for (int j = 0; j < listShop.get(i).getNum(); j++) {
					listShipName.add(listShop.get(i).getCoil_info().getPar_name());
				}
			} else {
				listShipName.add(listShop.get(i).getCoil_info().getPar_name());
			}
		}
		return listShipName;

	}
	public List<String> getNameOne() {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return null;
		}
		List<String> listShipName = new ArrayList<String>();
		
		// Only the first cart entry's name is returned, and the list is empty when the cart is
		// empty but the queue is not.
		if (!listShop.isEmpty()) {
			listShipName.add(listShop.get(0).getCoil_info().getPar_name());
		}

		return listShipName;
	}



	public boolean isContain(int slotNO) {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return false;
		}
		for (Coil_info item : listShopCoilInfo) {
			if (item.getCoil_id() == slotNO) {
				return true;
			}
		}
		return false;
	}

	public int getShipDataSize() {
		// Returns -1, not 0, for an empty or missing queue.
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return -1;
		}
		return listShopCoilInfo.size();
	}

	public String getShipPrice() {
		if (listShopCoilInfo == null || listShopCoilInfo.size() < 1) {
			return null;
		}
		// Sums once per queued record from the price strings, then strips trailing zeros: "1.50"
		// and "2.50" give "4", and a total of "10.00" prints as "1E+1".
		BigDecimal decimal=new BigDecimal("0");
		
		for (Coil_info item : listShopCoilInfo) {
			BigDecimal b=new BigDecimal(item.getPar_price());
			decimal=b.add(decimal);
		}
		return decimal.stripTrailingZeros().toString();
	}
	
	public String getListShipPrice() {
		if (listShop == null || listShop.size() < 1) {
			return null;
		}
		BigDecimal decimal=new BigDecimal("0");
		
		// Each unit adds its record's price once, so "2.50" with count 3 gives "7.5"; an empty
		// cart returns null.
		for (int i = 0; i < listShop.size(); i++) {
			if (listShop.get(i).getNum() > 1) {
				for (int j = 0; j < listShop.get(i).getNum(); j++) {
					BigDecimal b=new BigDecimal(listShop.get(i).getCoil_info().getPar_price());
					decimal=b.add(decimal);
				}
			} else {
				BigDecimal b=new BigDecimal(listShop.get(i).getCoil_info().getPar_price());
				decimal=b.add(decimal);
			}
		}
		return decimal.stripTrailingZeros().toString();
	}


	/**
	 * 删除指定货道
	 * 
	 * @param coil_info
	 */
	public boolean deleteDataNotContain(Coil_info coil_info) {
		boolean i = false;
		if (coil_info == null || coil_info.getCoil_id() < 1 || listShopCoilInfo == null) {
			return i;
		}
		// Every queued record with this slot number is removed, not only the first, and removing
		// inside the for-each works because the iterator reads a snapshot.
		for (Coil_info info : listShopCoilInfo) {
			if (info.getCoil_id() == coil_info.getCoil_id()) {
				Log.d("size=", listShopCoilInfo.size() + "");
				listShopCoilInfo.remove(info);
				Log.d("size22=", listShopCoilInfo.size() + "");
				i = true;
			}

		}
		return i;

	}
	
	public void deleteAll() {
        
        if (listShopCoilInfo != null) {
        	listShopCoilInfo.clear();
        }
    }
	

	/**
	 * 不存在表示添加成功
	 * 
	 * @param coil_info
	 * @return
	 */
	public boolean addDataNotContain(Coil_info coil_info) {
		if (coil_info == null || coil_info.getCoil_id() < 1) {
			return false;
		}
		if (listShopCoilInfo == null) {
			listShopCoilInfo = new CopyOnWriteArrayList<Coil_info>();
		}
		// Rejects duplicates by slot number, so true means the record was newly queued. False
		// means the record was null, below slot 1 or already present.
		if (!isContain(coil_info.getCoil_id())) {
			listShopCoilInfo.add(coil_info);
			return true;
		}
		return false;
	}

	public boolean addDataNotContaintwo(Coil_info coil_info) {
		if (coil_info == null || coil_info.getCoil_id() < 1) {
			return false;
		}
		if (listShopCoilInfo == null) {
			listShopCoilInfo = new CopyOnWriteArrayList<Coil_info>();
		}
		// Unlike addDataNotContain, this appends even when the slot is already queued, so one slot
		// can hold several records.
		listShopCoilInfo.add(coil_info);
		return true;
	}

    public int findgoodsNum(Coil_info info){
    	int aa = 0;
    	// Matches on the record's slot number; if several entries match, the last count wins, and
    	// 0 means the slot is not in the cart.
    	for (int i = 0; i < listShop.size(); i++) {
			if(listShop.get(i).getCoil_info().getCoil_id()==info.getCoil_id()){
				aa = listShop.get(i).getNum();
			}		
		}
    	return aa;
    }
    
    public int findGoodsNumBySlotNo(int slotNO) {
		int skuStock = 0;
		for (int i = 0; i < listShop.size(); i++) {
			if (listShop.get(i).getCoil_info().getCoil_id() == slotNO) {
				// Does the same lookup as findgoodsNum, keyed by a slot number instead of a
				// record.
				skuStock = listShop.get(i).getNum();
			}		
		}
		return skuStock;
	}

    // 每个商品编码保留货道号最大的货道
    public HashMap<String, Integer> getWhenShipSlot() {
        HashMap<String, Integer> mapWhenShip = new HashMap<String, Integer>();
        // The queue must exist, because a null queue makes the for-each throw
        // NullPointerException. Goods code A at slots 3 and 8 maps to 8 in either order, and a
        // null goods code is kept as its own key.
        for (Coil_info coil_info : listShopCoilInfo) {
            Integer slotNO = mapWhenShip.get(coil_info.getGoodsCode());
            if (slotNO != null) {
                if (slotNO.intValue() >= coil_info.getCoil_id()) {
                    continue;
                }
            }
            mapWhenShip.put(coil_info.getGoodsCode(), coil_info.getCoil_id());
        }
        return mapWhenShip;
    }
    
}

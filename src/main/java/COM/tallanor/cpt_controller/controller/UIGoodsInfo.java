package com.tallanor.cpt_controller.controller;

import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.Goods_info;

/**
 * One item of a shop screen's goods list: the goods and the slot (or key) it is sold from, with
 * the position it has in the list. TcnVendIF builds it from a slot, a goods row or a key.
 * Items sort by slot number.
 */
public class UIGoodsInfo implements Comparable<UIGoodsInfo> {

	private int ID;
	private int Coil_id = -1;
	private int KeyNum = -1;
	private int Position = -1;
	private String Goods_id;
	private String Goods_name;
	private String Goods_type;
	private String Goods_price;
	private String SalePrice;
	private String Goods_url;
	private String Goods_details_url;
	private String Goods_introduce;
	private String Goods_spec;
	private String Goods_capacity;
	private String GoodsSlotMap;
	private String M_QrPayUrl;
	private String StrOtherParam2;
	private int Goods_stock;
	private int Goods_status;
	private int DiscountRate;
	private int EnableDiscount;
	private int EnableHot;
	private int ExpireTimeStamp;
	private int iEnableQualityPeriod;
	private Boolean SellDate = true;

	public UIGoodsInfo() {
	}

	/** A slot: its goods, price, stock and fault status. */
	public UIGoodsInfo(Coil_info coil, int position) {
		ID = coil.getID();
		Coil_id = coil.getCoil_id();
		KeyNum = coil.getKeyNum();
		Position = position;
		Goods_id = coil.getGoodsCode();
		Goods_name = coil.getPar_name();
		Goods_type = coil.getType();
		Goods_price = coil.getPar_price();
		SalePrice = coil.getSalePrice();
		Goods_url = coil.getImg_url();
		Goods_details_url = coil.getGoods_details_url();
		Goods_introduce = coil.getContent();
		Goods_spec = coil.getGoodsSpec();
		Goods_capacity = coil.getGoodsCapacity();
		M_QrPayUrl = coil.getQrPayUrl();
		StrOtherParam2 = coil.getOtherParam2();
		Goods_stock = coil.getExtant_quantity();
		Goods_status = coil.getWork_status();
		DiscountRate = coil.getDiscountRate();
		EnableDiscount = coil.getEnableDiscount();
		EnableHot = coil.getEnableHot();
		ExpireTimeStamp = coil.getExpireTimeStamp();
		iEnableQualityPeriod = coil.getEnableExpire();
		SellDate = coil.isSellDate();
	}

	/** A goods row: the slots that sell it are in its slot map. */
	public UIGoodsInfo(Goods_info goods, int position) {
		ID = goods.getID();
		Position = position;
		Goods_id = goods.getGoods_id();
		Goods_name = goods.getGoods_name();
		Goods_type = goods.getGoods_type();
		Goods_price = goods.getGoods_price();
		SalePrice = goods.getGoods_price();
		Goods_url = goods.getGoods_url();
		Goods_details_url = goods.getGoods_details_url();
		Goods_introduce = goods.getGoods_introduce();
		Goods_spec = goods.getGoods_spec();
		Goods_capacity = goods.getGoods_capacity();
		GoodsSlotMap = goods.getGoodsSlotMap();
		StrOtherParam2 = goods.getGoodsOtherParam2();
		Goods_stock = goods.getGoods_stock();
		Goods_status = goods.getGoods_status();
		DiscountRate = goods.getDiscountRate();
		iEnableQualityPeriod = goods.getEnableQualityPeriod();
	}

	public int getID() { return ID; }
	public int getCoil_id() { return Coil_id; }
	public void setCoil_id(int coil_id) { Coil_id = coil_id; }
	public int getKeyNum() { return KeyNum; }
	public void setKeyNum(int keyNum) { KeyNum = keyNum; }
	public int getPosition() { return Position; }
	public String getGoods_id() { return Goods_id; }
	public void setGoods_id(String goods_id) { Goods_id = goods_id; }
	public String getGoods_name() { return Goods_name; }
	public void setGoods_name(String goods_name) { Goods_name = goods_name; }
	public String getGoods_type() { return Goods_type; }
	public void setGoods_type(String goods_type) { Goods_type = goods_type; }
	public String getGoods_price() { return Goods_price; }
	public void setGoods_price(String goods_price) { Goods_price = goods_price; }
	public String getSalePrice() { return SalePrice; }
	public String getGoods_url() { return Goods_url; }
	public void setGoods_url(String goods_url) { Goods_url = goods_url; }
	public String getGoods_details_url() { return Goods_details_url; }
	public void setGoods_details_url(String goods_details_url) { Goods_details_url = goods_details_url; }
	public String getGoods_introduce() { return Goods_introduce; }
	public void setGoods_introduce(String goods_introduce) { Goods_introduce = goods_introduce; }
	public String getGoods_spec() { return Goods_spec; }
	public String getGoods_capacity() { return Goods_capacity; }
	public String getGoodsSlotMap() { return GoodsSlotMap; }
	public void setGoodsSlotMap(String goodsSlotMap) { GoodsSlotMap = goodsSlotMap; }
	public String getM_QrPayUrl() { return M_QrPayUrl; }
	public String getStrOtherParam2() { return StrOtherParam2; }
	public int getGoods_stock() { return Goods_stock; }
	public void setGoods_stock(int goods_stock) { Goods_stock = goods_stock; }
	public int getGoods_status() { return Goods_status; }
	public void setGoods_status(int goods_status) { Goods_status = goods_status; }
	public int getDiscountRate() { return DiscountRate; }
	public int getEnableDiscount() { return EnableDiscount; }
	public int getEnableHot() { return EnableHot; }
	public int getExpireTimeStamp() { return ExpireTimeStamp; }
	public int getiEnableQualityPeriod() { return iEnableQualityPeriod; }
	public Boolean isSellDate() { return SellDate; }

	@Override
	public int compareTo(UIGoodsInfo other) {
		return Integer.compare(Coil_id, other.Coil_id);
	}
}

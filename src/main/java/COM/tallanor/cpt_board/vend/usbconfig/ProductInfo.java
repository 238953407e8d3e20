/*
 * Holds one product record as a mutable bean whose eighteen fields are all Strings, including
 * numeric-looking ones such as price, counts and times. Each field is written and read only
 * through its paired setter and getter, which store and return the value unchanged with no
 * parsing, validation or defaults. Callers convert values themselves, and toString renders every
 * field for logging.
 */
package com.tallanor.cpt_board.vend.usbconfig;

public class ProductInfo {

	private String slotno;
	private String name;
	private String type;
	private String intro;

	private String image;
	private String coding;
	private String price;
	private String nowNum;
	/**
	 * Capitalised unlike the other fields, and toString prints it under the label MaxNum.
	 */
	private String MaxNum;
	private String goodsVideo;
	private String otherparm1;
	private String otherparm2;
	private String spec;
	private String hot;
	/**单位s，如果大于0 则认为是热保商品*/
	private String heatTime;
	private String expireTimeStamp;
	private String verifyAge;//是否启动年龄验证

	private String detailImg;

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getOtherparm2() {
		return otherparm2;
	}

	public void setOtherparm2(String otherparm2) {
		this.otherparm2 = otherparm2;
	}

	public String getOtherparm1() {
		return otherparm1;
	}

	public void setOtherparm1(String otherparm1) {
		this.otherparm1 = otherparm1;
	}

	public String getGoodsVideo() {
		return goodsVideo;
	}

	public void setGoodsVideo(String goodsVideo) {
		this.goodsVideo = goodsVideo;
	}

	public String getSlotno() {
		return slotno;
	}
	
	public void setSlotno(String slotno) {
		this.slotno = slotno;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returned exactly as set; no currency or decimal format is enforced here, so any conversion
	 * happens in the caller.
	 */
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * No relation between nowNum and MaxNum is checked, so a stored current count may exceed the
	 * maximum.
	 */
	public String getNowNum() {
		return nowNum;
	}
	
	public void setNowNum(String nowNum) {
		this.nowNum = nowNum;
	}
	
	public String getMaxNum() {
		return MaxNum;
	}
	
	public void setMaxNum(String maxNum) {
		// The plain assignment reaches the field because the parameter maxNum differs from MaxNum
		// in case and does not shadow it.
		MaxNum = maxNum;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public String getCoding() {
		return coding;
	}
	
	public void setCoding(String coding) {
		this.coding = coding;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getHeatTime() {
		return heatTime;
	}

	public void setHeatTime(String heatTime) {
		this.heatTime = heatTime;
	}

	public String getExpireTimeStamp() {
		return expireTimeStamp;
	}

	public void setExpireTimeStamp(String expireTimeStamp) {
		this.expireTimeStamp = expireTimeStamp;
	}

	public String getVerifyAge() {
		return verifyAge;
	}

	public void setVerifyAge(String verifyAge) {
		this.verifyAge = verifyAge;
	}

	public String getDetailImg() {
		return detailImg;
	}

	public void setDetailImg(String detailImg) {
		this.detailImg = detailImg;
	}

	@Override
	public String toString() {
		// String concatenation turns an unset field into the text null, so an unset price prints
		// as price='null'.
		return "ProductInfo{" +
				"slotno='" + slotno + '\'' +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", intro='" + intro + '\'' +
				", image='" + image + '\'' +
				", coding='" + coding + '\'' +
				", price='" + price + '\'' +
				", nowNum='" + nowNum + '\'' +
				", MaxNum='" + MaxNum + '\'' +
				", goodsVideo='" + goodsVideo + '\'' +
				", otherparm1='" + otherparm1 + '\'' +
				", otherparm2='" + otherparm2 + '\'' +
				", spec='" + spec + '\'' +
				", hot='" + hot + '\'' +
				", heatTime='" + heatTime + '\'' +
				", expireTimeStamp='" + expireTimeStamp + '\'' +
				", verifyAge='" + verifyAge + '\'' +
				", detailImg='" + detailImg + '\'' +
				'}';
	}
}

/*
 * Describes the recipe assigned to each vending slot: a timestamp and mode string plus a list of
 * FormulaInfo records. Each record carries a slot number, display name, price, image link, and
 * water and coffee amounts as text, along with six numbered cartridge amounts and a milk-foam
 * amount as ints. FormulaInfo is an inner class, so it is created through an existing
 * SlotFormulaInfo instance. Both classes provide toString output for logging.
 */
package com.tallanor.tools.bean.coff;

import java.util.List;

public class SlotFormulaInfo {
	private String TimeSp = null;
	private String Mode = null;
	private List<FormulaInfo> mFormulaInfoList = null;
	
	public class FormulaInfo{
		/**
		 * Int fields start at -1 and String fields at null to mark "not set". A reader must check
		 * for these before using a value.
		 */
		private int SlotNo= -1;
	    private String Name= null;
	    /**
	     * Price and the water and coffee amounts are kept as text. Any arithmetic on them needs
	     * the caller to parse them and to handle empty or non-numeric input.
	     */
	    private String Price= null;
	    private String ImageUrl= null;
	    private String ExtractedWater= null;
	    private String TotalWater= null;
	    private String CoffeeWeight= null;
	    /**
	     * The six cartridge amounts are separate fields rather than an array. Adding a seventh
	     * means a new field, a new pair of accessors and a new toString entry.
	     */
	    private int Cartridge1= -1;
	    private int Cartridge2= -1;
	    private int Cartridge3= -1;
	    private int Cartridge4= -1;
	    private int Cartridge5= -1;
	    private int Cartridge6= -1;
	    private int MilkFoam= -1;
	    
	    public void setSlotNo(int no) {
	    	SlotNo = no;
	      }

	      public int getSlotNo() {
	            return SlotNo;
	      }
	      
	      public void setName(String name) {
	    	  Name = name;
	      }

	      public String getName() {
	            return Name;
	      }
	      
	      public void setPrice(String price) {
	    	  Price = price;
	      }

	      public String getPrice() {
	            return Price;
	      }
	      
	      public void setImageUrl(String url) {
	    	  ImageUrl = url;
	      }

	      public String getImageUrl() {
	            return ImageUrl;
	      }
	      
	      public void setExtractedWater(String water) {
	    	  ExtractedWater = water;
	      }

	      public String getExtractedWater() {
	            return ExtractedWater;
	      }
	      
	      public void setCoffeeWeight(String weight) {
	    	  CoffeeWeight = weight;
	      }

	      public String getCoffeeWeight() {
	            return CoffeeWeight;
	      }
	      
	      public void setTotalWater(String water) {
	    	  TotalWater = water;
	      }

	      public String getTotalWater() {
	            return TotalWater;
	      }
	      
	      public void setCartridge1(int cartridge1) {
	    	  Cartridge1 = cartridge1;
	      }

	      public int getCartridge1() {
	            return Cartridge1;
	      }
	      
	      public void setCartridge2(int cartridge2) {
	    	  Cartridge2 = cartridge2;
	      }

	      public int getCartridge2() {
	            return Cartridge2;
	      }
	      
	      public void setCartridge3(int cartridge3) {
	    	  Cartridge3 = cartridge3;
	      }

	      public int getCartridge3() {
	            return Cartridge3;
	      }
	      
	      public void setCartridge4(int cartridge4) {
	    	  Cartridge4 = cartridge4;
	      }

	      public int getCartridge4() {
	            return Cartridge4;
	      }
	      
	      public void setCartridge5(int cartridge5) {
	    	  Cartridge5 = cartridge5;
	      }

	      public int getCartridge5() {
	            return Cartridge5;
	      }
	      
	      public void setCartridge6(int cartridge6) {
	    	  Cartridge6 = cartridge6;
	      }

	      public int getCartridge6() {
	            return Cartridge6;
	      }
	      
	      public void setMilkFoam(int milkFoam) {
	    	  MilkFoam = milkFoam;
	      }

	      public int getMilkFoam() {
	            return MilkFoam;
	      }
	      
	      /**
	       * Null strings print as the word null inside quotes; for example, an unset name appears
	       * as Name='null'. The int MilkFoam is also printed wrapped in quotes, unlike the other
	       * ints.
	       */
	      @Override
	      public String toString() {
	          return "FormulaInfo{" +
	                  "SlotNo=" + SlotNo +
	                  ", Name='" + Name + '\'' +
	                  ", Price='" + Price + '\'' +
	                  ", ImageUrl='" + ImageUrl + '\'' +
	                  ", ExtractedWater='" + ExtractedWater + '\'' +
	                  ", TotalWater='" + TotalWater + '\'' +
	                  ", CoffeeWeight='" + CoffeeWeight + '\'' +
	                  ", Cartridge1=" + Cartridge1 +
	                  ", Cartridge2=" + Cartridge2 +
	                  ", Cartridge3=" + Cartridge3 +
	                  ", Cartridge4=" + Cartridge4 +
	                  ", Cartridge5=" + Cartridge5 +
	                  ", Cartridge6=" + Cartridge6 +
	                  ", MilkFoam='" + MilkFoam + '\'' +
	                  '}';
	      }
	}
	
	public void setTimeSp(String timeSp) {
        TimeSp = timeSp;
    }
	
	public String getTimeSp() {
        return TimeSp;
    }
	
	public void setMode(String mode) {
        Mode = mode;
    }
	
	public String getMode() {
        return Mode;
    }
	
	/**
	 * Keeps the caller's list object itself, so later changes to it are visible through
	 * getFormulaInfo.
	 */
	public void setFormulaInfo(List<FormulaInfo> formulaInfoList) {
		mFormulaInfoList = formulaInfoList;
    }
	
	public List<FormulaInfo> getFormulaInfo() {
        return mFormulaInfoList;
    }
	
	/**
	 * The list part relies on the list's own toString, which calls FormulaInfo.toString for each
	 * element. A null list prints as mFormulaInfoList=null.
	 */
	@Override
    public String toString() {
        return "SlotFormulaInfo{" +
                "TimeSp='" + TimeSp + '\'' +
                ", Mode='" + Mode + '\'' +
                ", mFormulaInfoList=" + mFormulaInfoList +
                '}';
    }
}

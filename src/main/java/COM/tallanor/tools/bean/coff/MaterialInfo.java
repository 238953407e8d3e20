/*
 * Groups one snapshot of machine supplies and state: a timestamp string, three lists of numbered
 * item records, a temperature record and a status record. The top-level setters store the given
 * references as they are, so later changes to a passed list show up through the getter. The nested
 * classes are inner (non-static) classes. Creating one therefore needs an enclosing instance, for
 * example info.new CartridgeInfo(), and plain reflection-based construction without that instance
 * will not work.
 */
package com.tallanor.tools.bean.coff;

import java.util.List;

public class MaterialInfo {
	/**
	 * Every top-level field starts null, so each getter may return null until its setter has been
	 * called.
	 */
	private String mTimeSp = null;
	private List<CartridgeInfo> mCartridgeInfoList = null;
	private List<CupDropperInfo> mCupDropperInfoList = null;
	private List<BucketInfo> mBucketInfoList = null; 
	private TemperatureInfo mTemperatureInfo = null;
	private StatusInfo mStatusInfo = null;
	
	public void setTimeSp(String timeSp) {
        mTimeSp = timeSp;
    }
	
	public String getTimeSp() {
        return mTimeSp;
    }
	
	/**
	 * Keeps the caller's list object itself, not a copy.
	 */
	public void setCartridgeInfo(List<CartridgeInfo> cartridgeInfo) {
        mCartridgeInfoList = cartridgeInfo;
    }
	
	public List<CartridgeInfo> getCartridgeInfo() {
        return mCartridgeInfoList;
    }
	
	public void setCupDropperInfo(List<CupDropperInfo> cupDropperInfo) {
        mCupDropperInfoList = cupDropperInfo;
    }
	
	public List<CupDropperInfo> getCupDropperInfo() {
        return mCupDropperInfoList;
    }
	
	public void setBucketInfo(List<BucketInfo> bucketInfo) {
        mBucketInfoList = bucketInfo;
    }
	
	public List<BucketInfo> getBucketInfo() {
        return mBucketInfoList;
    }
	
	public void setTemperatureInfo(TemperatureInfo temperature) {
        mTemperatureInfo = temperature;
    }
	
	public TemperatureInfo getTemperatureInfo() {
        return mTemperatureInfo;
    }
	
	public void setStatusInfo(StatusInfo statusInfo) {
        mStatusInfo = statusInfo;
    }

    public StatusInfo getStatusInfo() {
        return mStatusInfo;
    }
	
	/**
     * 料盒信息
     */
    public class CartridgeInfo{
    	/**
    	 * The fields are volatile, so a single read or write is seen at once by other threads. A
    	 * read-modify-write such as setStock(getStock() - 1) is still not atomic, and two threads
    	 * can lose an update. The value -1 marks any int that has not been set.
    	 */
    	private volatile int No = -1;
         private volatile String Name= null;
         private volatile int capacity = -1;
         private volatile int Stock = -1;
         private volatile int Warning = -1;
    	
    	public CartridgeInfo() {
			super();
		}
    	
    	/**
    	 * The argument order is no, name, capacity, stock, warning. Four of the five are int, so a
    	 * mix-up between capacity, stock and warning compiles without complaint.
    	 */
    	public CartridgeInfo(int no, String name, int capacity, int stock, int warning) {
			super();
			No = no;
			Name = name;
			this.capacity = capacity;
			Stock = stock;
			Warning = warning;
		}
    	
    	public void setNo(int no) {
    		No = no;
        }
    	
    	public int getNo() {
            return No;
        }
    	
    	public void setName(String name) {
    		Name = name;
        }
    	
    	public String getName() {
            return Name;
        }
    	
    	public void setCapacity(int capacity) {
    		this.capacity = capacity;
        }
    	
    	public int getCapacity() {
            return capacity;
        }
    	
    	public void setStock(int stock) {
    		Stock = stock;
        }
    	
    	public int getStock() {
            return Stock;
        }
    	
    	public void setWarning(int warning) {
    		Warning = warning;
        }
    	
    	public int getWarning() {
            return Warning;
        }
    }
    
    /**
     * 落杯器信息
     */
    public class CupDropperInfo{
    	/**
    	 * Has the same layout and defaults as CartridgeInfo but is a distinct type, so instances
    	 * cannot be placed in the cartridge list or the reverse.
    	 */
    	private volatile int No = -1;
         private volatile String Name= null;
         private volatile int capacity = -1;
         private volatile int Stock = -1;
         private volatile int Warning = -1;
    	
    	public CupDropperInfo() {
			super();
		}
    	
    	public CupDropperInfo(int no, String name, int capacity, int stock, int warning) {
			super();
			No = no;
			Name = name;
			this.capacity = capacity;
			Stock = stock;
			Warning = warning;
		}
    	
    	public void setNo(int no) {
    		No = no;
        }
    	
    	public int getNo() {
            return No;
        }
    	
    	public void setName(String name) {
    		Name = name;
        }
    	
    	public String getName() {
            return Name;
        }
    	
    	public void setCapacity(int capacity) {
    		this.capacity = capacity;
        }
    	
    	public int getCapacity() {
            return capacity;
        }
    	
    	public void setStock(int stock) {
    		Stock = stock;
        }
    	
    	public int getStock() {
            return Stock;
        }
    	
    	public void setWarning(int warning) {
    		Warning = warning;
        }
    	
    	public int getWarning() {
            return Warning;
        }
    }
    
    /**
     * 废渣桶信息
     */
    public class BucketInfo{
    	private volatile int No = -1;
         private volatile String Name= null;
         /**
          * Capacity defaults to 40000 here, unlike -1 in the other two item types. A
          * default-constructed bucket therefore reports a real-looking capacity before anything
          * has set it.
          */
         private volatile int capacity = 40000;
         private volatile int Stock = -1;
         private volatile int Warning = -1;
    	
    	public BucketInfo() {
			super();
		}
    	
    	public BucketInfo(int no, String name, int capacity, int stock, int warning) {
			super();
			No = no;
			Name = name;
			this.capacity = capacity;
			Stock = stock;
			Warning = warning;
		}
    	
    	public void setNo(int no) {
    		No = no;
        }
    	
    	public int getNo() {
            return No;
        }
    	
    	public void setName(String name) {
    		Name = name;
        }
    	
    	public String getName() {
            return Name;
        }
    	
    	public void setCapacity(int capacity) {
    		this.capacity = capacity;
        }
    	
    	public int getCapacity() {
            return capacity;
        }
    	
    	public void setStock(int stock) {
    		Stock = stock;
        }
    	
    	public int getStock() {
            return Stock;
        }
    	
    	public void setWarning(int warning) {
    		Warning = warning;
        }
    	
    	public int getWarning() {
            return Warning;
        }
    }
    
    /**
     * 温度信息
     */
    public class TemperatureInfo{
    	 /**
    	  * Both fields are public Strings, so code can assign them directly and bypass the
    	  * setters. The temperature is kept as text and must be parsed by the reader before any
    	  * numeric comparison.
    	  */
    	 public String Value = null;
         public String Warning = null;
         
         public void setValue(String value) {
        	 Value = value;
         }
         
         public String getValue() {
             return Value;
         }
         
         public void setWarning(String warning) {
             Warning = warning;
         }
         
         public String getWarning() {
             return Warning;
         }
    }
    
    /**
     * 状态信息
     */
    public class StatusInfo{
    	/**
    	 * Status and Code are set independently, and nothing keeps the text consistent with the
    	 * number. A Code of -1 means it has not been set.
    	 */
    	public String Status = null;
        public int Code = -1;
        
        public void setStatus(String status) {
       	 Status = status;
        }
        
        public String getStatus() {
            return Status;
        }
        
        public void setCode(int code) {
       	 Code = code;
        }
        
        public int getCode() {
            return Code;
        }
    }
}

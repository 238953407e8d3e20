/*
 * Holds one message as a mutable bean with a drive type and index, a message type, three int
 * slots, one long slot, a byte, a flag, a text message, four string slots and a Gson JsonObject.
 * Apart from the class name, its fields, constructor order and accessors match MessageFromUI line
 * for line, so the two types carry the same data but cannot be assigned to each other. Every
 * setter stores its argument as given, with no validation. Fields that are never set keep 0, false
 * or null.
 */
package com.tallanor.tools.bean.drive;

import com.google.gson.JsonObject;

/**
 * @说明 : 接收的UI的消息
 */
public class MessageFromUI0203Bcc 
{
	//成员变量
	private int 				iDriveType 			= 0;
	private int 				iDriveIndex 		= 0;
	private int 				iMsgType 			= 0;
	private int 				iData1 				= 0;	
	private int 				iData2 				= 0;	
	private int 				iData3 				= 0;	
    /**
     * Unlike the three int slots, this slot is a long, although its accessors keep the IntData4
     * names.
     */
    private long 				iData4 				= 0;
    /**
     * The constructor does not set this field, so it reads 0 until setByteData1 is called.
     */
    private byte 				bData1 				= 0;
	private boolean 			 bBoolean 			= false;
	private String 			 	strMsg 				= null;
	private String 			 	strData1 			= null;
	private String 			 	strData2 			= null;
	private String 			 	strData3 			= null;
	private String 			 	strData4 			= null;
	/**
	 * Only a reference is stored and returned; no copy is made. If the caller later edits the
	 * JsonObject it passed in, this message sees the edit, and the same holds the other way round.
	 */
	private JsonObject         jsonObject          = null;
	/**
     * 构造函数
     */
    public MessageFromUI0203Bcc(int iDriveType, int iDriveIndex, int iMsgType, int iData1 , int iData2, int iData3, long iData4, boolean bBoolean, String  strMsg, String  strData1, String string2, String string3, String string4, JsonObject  jsonData)
    {
    	// Fields are filled strictly in parameter order. The parameters string2 to string4 map to
    	// strData2 to strData4. With six int parameters side by side, passing them in the wrong
    	// order goes unnoticed by the compiler.
    	this.iDriveType 	= iDriveType;
    	this.iDriveIndex 	= iDriveIndex;
    	this.iMsgType 		= iMsgType;
    	this.iData1 		= iData1;
    	this.iData2 		= iData2;
    	this.iData3 		= iData3;
    	this.iData4 		= iData4;
    	this.bBoolean 		= bBoolean;
    	this.strMsg			= strMsg;
    	this.strData1 		= strData1;
    	this.strData2 		= string2;
    	this.strData3 		= string3;
    	this.strData4 		= string4;
    	this.jsonObject 	= jsonData;
    }
    
    public int getDriveType( )
    {
    	return iDriveType;
    }

    public void setDriveType(int iDriveType)
    {
    	this.iDriveType = iDriveType;
    }

    public int getDriveIndex( )
    {
    	return iDriveIndex;
    }

    public void setDriveIndex(int iDriveIndex)
    {
    	this.iDriveIndex = iDriveIndex;
    }
  
    public int getMsgType( )
    {
    	return iMsgType;
    }

    public void setMsgType(int iMsgType)
    {
    	this.iMsgType = iMsgType;
    }

    public int getIntData1( )
    {
    	return iData1;
    }

    public void setIntData1(int iData1)
    {
    	this.iData1 = iData1;
    }
    
    public int getIntData2( )
    {
    	return iData2;
    }
    
    public void setIntData2(int iData2)
    {
    	this.iData2 = iData2;
    }
    
    public int getIntData3( )
    {
    	return iData3;
    }
    
    public void setIntData3(int iData3)
    {
    	this.iData3 = iData3;
    }
        
    public long getIntData4( )
    {
    	return iData4;
    }
    
    public void setIntData4(long iData4)
    {
    	this.iData4 = iData4;
    }
        
    /**
     * The byte is returned as a long with its sign kept, so a stored byte of -1 reads as -1L
     * rather than 255. Applying & 0xFF to the result gives the unsigned value.
     */
    public long getByteData1( )
    {
    	return bData1;
    }
    
    public void setByteData1(byte bData1)
    {
    	this.bData1 = bData1;
    }
    
    public boolean getBoolean( )
    {
    	return bBoolean;
    }

    public void setBoolean(boolean bBoolean)
    {
    	this.bBoolean = bBoolean;
    }
    public String getMsg( )
    {
        return strMsg;
    }

    public void setMsg(String strMsg)
    {
        this.strMsg = strMsg;
    }
    
    public String getStringData1( )
    {
    	return strData1;
    }

    public void setStringData1(String strData1)
    {
    	this.strData1 = strData1;
    }
    
    public String getStringData2( )
    {
    	return strData2;
    }
    
    public void setStringData2(String strData2)
    {
    	this.strData2 = strData2;
    }
    
    public String getStringData3( )
    {
    	return strData3;
    }
    
    public void setStringData3(String strData3)
    {
    	this.strData3 = strData3;
    }
        
    public String getStringData4( )
    {
    	return strData4;
    }
    
    public void setStringData4(String strData4)
    {
    	this.strData4 = strData4;
    }
    
    public JsonObject getJsonObject( )
    {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject)
    {
        this.jsonObject = jsonObject;
    }
    
}

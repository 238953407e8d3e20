/*
 * Encodes display commands for the digital price displays and decodes their replies. A display
 * request builds a ten-byte frame (start, length, instruction, flag, slot, two price bytes, a sum
 * byte, end byte, then an XOR of all earlier bytes). The frame goes to a WriteThread that shares
 * the caller's handler and has a resend count of 2. Incoming hex text is buffered, split into
 * frames and checked. Each accepted reply clears the write thread's busy flag and is posted to the
 * same handler, with the command type as what and OK or error in arg1. init must run before any
 * request, since the write thread is created there.
 */
package com.tallanor.cpt_board.board.digitaldisplay;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

import java.math.BigDecimal;

public class DigitalProtocol 
{
	static private DigitalProtocol mInstance;
	
	private static final String TAG = "DigitalProtocol";
	
	//数码管特殊通道标识
	public static final int CMD_TYPE_DISP = 0;
	/**
	 * Replies to these frames are posted under the type that writeData recorded, since
	 * commondAnalyse does not read the type from an A1 reply.
	 */
	public static final int CMD_TYPE_DISP_ON_ALL = 1;
	public static final int CMD_TYPE_DISP_OFF_ALL = 2;
	
	/**
	 * Sent in arg1 of each reply message.
	 */
	public static final int CMD_OK = 0;
	public static final int CMD_ERR = -1;
	
	private final static String CMD_A0_NORMAL = "0202A00003A3";		//Display successful
	private final static String CMD_A0_CHECKXOR_ERR = "0202A00203A1";	//Checkxor wrong
	private final static String CMD_A0_CHECKSUM_ERR = "0202A00103A2";	//CheckSum wrong

	/**
	 * The handler that replies are posted to; the write thread is given the same handler.
	 */
	private Handler m_SendHandler = null;

	private WriteThread m_WriteThread;
	
	/**
	 * Type of the last frame written; used to label A1 replies.
	 */
	private volatile int m_iCmdType = -1;
	/**
	 * Slot and price of the last display frame that passed validation, echoed back in A0 reply
	 * messages as arg2 and obj.
	 */
	private volatile int m_iSlotNo = -1;
	private volatile String m_strPrice = "";
	
	/**
	 * Accumulates hex text across serial reads until a whole frame is available; only
	 * protocolAnalyse changes it.
	 */
	private volatile StringBuffer m_read_sbuff = new StringBuffer();
		
	static public synchronized DigitalProtocol getInstance() 
	{
		if (mInstance == null)
			mInstance = new DigitalProtocol();
			
		return mInstance;
	}
	
	/**
	 * Creates a new write thread on each call and sets the handler and resend count before
	 * starting it.
	 */
	public void init(Handler sendHandler)
	{
		m_WriteThread = new WriteThread();
		
		m_WriteThread.setSendHandler(sendHandler);
		m_WriteThread.setReSendCount(2);
		m_WriteThread.setNotShowLog(true);
		m_WriteThread.startWriteThreads();
		
		m_SendHandler = sendHandler;
	}

	public void reqCmdDisplay(int slotNo, String price) 
	{
		byte byteSlotNo;
		byte[] bytePriceData;
		String hexData;
		int hexDataLen;
		int decimal;
		
	    // Only one frame may be in flight. While busy, the request is dropped, not queued;
	    // commondAnalyse clears the flag when a reply arrives.
	    if (m_WriteThread.isBusy())
	    {
	    	TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqCmdDisplay", "reqCmdDisplay()"
	    			+ " isBusy slotNo: " + slotNo + " price: " + price);
	    	return ;
	    }
	    
	    // A price must be all digits or contain a decimal point; a negative slot is rejected.
	    if (slotNo < 0 || (!TcnUtility.isDigital(price) && (!TcnUtility.isContainDeciPoint(price))))
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqCmdDisplay", "reqCmdDisplay()"
					+ " slotNo: " + slotNo + " price: " + price);
			return ;
		}
		
		// Only the low eight bits of the slot are kept, so slot 256 becomes 0.
		byteSlotNo = Integer.valueOf(slotNo).byteValue();
		
		//取小数点后有多少位
		int count = 0;
		// Counts the digits after the first point: "12.5" gives 1, "12" gives 0.
		int pointPosion = price.indexOf(".");
		if (pointPosion > -1)
		{
			String pointStr = price.substring(pointPosion + 1, price.length());
			count = pointStr.length();
		}
		
		/**
		 * 价格设置是10进制整数
		 * 没有小数点 或 小数点后为0为0个小数位
		 */
		decimal = -1;
		// Three or more decimals leave decimal at -1, and the request is refused below, because
		// the frame only has flags for 0, 1 or 2 places.
		if (0 == count)
		{
			decimal = 1;
		}
		else if (1 == count)
		{
			decimal = 10;
		}
		else if (2 == count)
		{
			decimal = 100;
		}
		
		if (decimal < 1)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqCmdDisplay", "reqCmdDisplay()"
					+ " pointCount: " + count);
			return ;
		}

		// 按小数位数放大为整数
		BigDecimal intCost = new BigDecimal(price);
		// Scales the price to an integer: "12.50" has two places, so 12.50 × 100 = 1250.
		BigDecimal BigNumber = new BigDecimal(decimal);
		intCost = intCost.multiply(BigNumber);
		long cost = intCost.longValue();
		
		hexData = TcnUtility.deciToHexData(cost);
		
        if (hexData == null || hexData.length() < 1)
        {
        	TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqCmdDisplay", "reqCmdDisplay() hexData: " + hexData);
        	return ;
        }
        
        // The price must fit in two bytes, that is four hex digits. Longer text is refused, and
        // shorter text is left-padded with zeros below, so three digits gain one leading 0.
        hexDataLen = hexData.length();
        //数据转换发生错误
        if (hexDataLen > 4)
        {
    		TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqCmdDisplay", "reqCmdDisplay() iHexPriceLength: " + hexDataLen);
    		return ;
        }
        
        for (int i = 0; i < 4 - hexDataLen; i++)
        	hexData = "0" + hexData;
        
        // Stored only after every check passes, so a refused request leaves the previous slot and
        // price for reply messages.
        m_iSlotNo = slotNo;
        m_strPrice = price;
        
        bytePriceData = TcnUtility.hexStringToBytes(hexData);
      		
		// The point count picks the decimal flag in the frame, matching the scale factor used
		// above.
		writeData(CMD_TYPE_DISP, slotNo, getCmdDisplay(count, byteSlotNo, bytePriceData));
	}
	
	public void reqOnAll()
	{	
		if (m_WriteThread.isBusy())
	    {
	    	TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqOnAll", "reqOpenAll()"
	    			+ " isBusy");
	    	return ;
	    }
		
		// No slot applies to this frame, so -1 is passed.
		writeData(CMD_TYPE_DISP_ON_ALL, -1, getCmdOnAll());
	}
	
	public void reqOffAll()
	{
		if (m_WriteThread.isBusy())
	    {
	    	TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "reqOffAll", "reqOffAll()"
	    			+ " isBusy");
	    	return ;
	    }
		
		writeData(CMD_TYPE_DISP_OFF_ALL, -1, getCmdOffAll());
	}
	
	/**
	 * Posts at once; isClearAll would first remove queued messages of the same code, but every
	 * call here passes false.
	 */
	private void sendData(boolean isClearAll, int cmd, int argData1, int argData2, Object obj)
	{
		Handler sendHandler = m_SendHandler;
		if (sendHandler == null)
			return ;
		
		if (isClearAll)
			sendHandler.removeMessages(cmd);
		
		Message msg = sendHandler.obtainMessage();
		msg.what = cmd;
		msg.arg1 = argData1;
		msg.arg2 = argData2;
		msg.obj = obj;
	 	
		sendHandler.sendMessage(msg);
	}
	
	/**
	 * Hex wrapper used by isValidCmd. It returns the one-byte sum as two hex digits, or an empty
	 * string when nothing parses, which never equals a two-digit reply byte.
	 */
	private String getCheckSumData(String hexData)
	{		
		byte[] bytes = TcnUtility.hexStringToBytes(hexData);
		
		if (bytes == null || bytes.length < 1)
			return "";
		
		return TcnUtility.bytesToHexString(getCheckSumData(bytes));
	}
	
	/**
	 * 累加和校验
	 * @param bytes
	 * @return
	 */
	private byte getCheckSumData(byte... bytes)
	{
		// Sum modulo 256, because the byte addition wraps: 0x10 + 0x20 + 0xF0 = 0x120 keeps 0x20.
		// Null or empty input gives 0.
		byte checkSum = 0;
		
		if (bytes == null)
			return 0;
		
		int size = bytes.length;
		if (size < 1)
			return 0;
		for (int i = 0; i < size; i++)
			checkSum += bytes[i];

		return checkSum;
	}	
	
	/**
	 * Same wrapper as the sum version, returning the XOR byte as two hex digits.
	 */
	private String getCheckXor(String hexData)
	{
		byte[] bytes = TcnUtility.hexStringToBytes(hexData);
		
		if (bytes == null || bytes.length < 1)
			return "";
		
		return TcnUtility.bytesToHexString(getCheckXor(bytes));
	}
	
	/**
	 * 异或和校验
	 * @param bytes
	 * @return
	 */
	private byte getCheckXor(byte... bytes)
	{
		byte checkXor = 0;
		
		if (bytes == null)
			return 0;
		
		int size = bytes.length;
		if (size < 1)
			return 0;
		// Starts from the first byte and XORs in the rest: 0x02, 0x06, 0xA0 gives 0x04, then 0xA4.
		checkXor = bytes[0];

		for (int i = 1; i < bytes.length; i++)
			checkXor ^= bytes[i];
		
		return checkXor;
	}	

	/**
	 * 发送数据
	 * @param cmdType
	 * @param slotNo
	 * @param cmdData
	 */
	private void writeData(int cmdType, int slotNo, byte[] cmdData) 
	{
		// Recorded before sending so that an A1 reply can be labelled with it.
		m_iCmdType = cmdType;
		m_WriteThread.sendMsg(7, cmdType, slotNo, 400, cmdData);
	}

	/**
	 * 获取显示控制器+D的数据
	 * @param pointCount 小数点位数  
	 * @param plu        PLU
	 * @param priceData  价格数据，2 字节
	 * @return
	 */
	private byte[] getCmdDisplay(int pointCount, byte plu, byte[] priceData)
	{
		// The total size is the length byte plus four (6 + 4 = 10), the same rule the parser
		// applies to replies.
		byte[] bytes = new byte[10];
		
		bytes[0] = 0x02; 			//Card Type
		bytes[1] = 0x06;			//frame length 
		bytes[2] = (byte) 0xa0;		//Instruction 
		
		// The flag tells how many price digits follow the decimal point; any other count is sent
		// as none, though reqCmdDisplay only passes 0 to 2.
		if (1 == pointCount)	//1位小数点
			bytes[3] = 0x10;		
		else if (2 == pointCount)	//2位小数点
			bytes[3] = 0x20;
		else 			//无小数点
			bytes[3] = 0x00;
		
		//PLU
		bytes[4] = plu;		
		// priceData must hold at least two bytes; reqCmdDisplay pads the hex to four digits so
		// that it does.
		bytes[5] = priceData[0];
		bytes[6] = priceData[1];
		// The sum covers instruction, flag, slot and price only. The XOR below covers every
		// earlier byte, including the sum and the end byte, so those must be set first.
		bytes[7] = getCheckSumData(bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);	//CheckSum
		bytes[8] = 0x03;										//End character
		bytes[9] = getCheckXor(bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8]);
		
		return bytes;
	}
	
	private byte[] getCmdOnAll()
	{						
		return new byte[]{0x02, 0x03, (byte) 0xA1, 0x01, (byte) 0xA2, 0x03, 0x00};
	}
	
	private byte[] getCmdOffAll()
	{						
		return new byte[]{0x02, 0x03, (byte) 0xA1, 0x00, (byte) 0xA1, 0x03, 0x02};
	}
	
	/**
	 * 是否为起始帧
	 * @param hexCmdStartData
	 * @return
	 */
	private boolean isCmdStartData(String hexCmdStartData)
	{
		// A frame starts with byte 0x02. The buffer stays byte-aligned because the parser only
		// ever drops whole two-character bytes.
		if (hexCmdStartData == null || hexCmdStartData.length() < 2)
			return false;
		
		return (hexCmdStartData.startsWith("02"));
	}
		
	/**
	 * 校验指令是否合法
	 * @param hexCmdData
	 * @return
	 */
	private boolean isValidCmd(String hexCmdData)
	{
		// The last byte must equal the XOR of all earlier bytes. Longer frames must also have,
		// third from the end, the sum of the bytes from the instruction up to that sum byte.
		int length, startIndex, endIndex;
		
		if (hexCmdData == null || hexCmdData.length() < 10)
			return false;
		
		length = hexCmdData.length();
		startIndex = length - 2; //倒数第1个字节（异或和）
		endIndex = length;
		String subXOR = hexCmdData.substring(startIndex, endIndex); // Data to be verified 
		String checkXOR = hexCmdData.substring(0, startIndex);// Data the check is computed over
		
		if (!subXOR.equalsIgnoreCase(getCheckXor(checkXOR)))
			return false;

		// A six-byte reply carries no sum byte, only the XOR.
		if (length == 12)
			return true;

		//倒数第3字节（累加和）
		startIndex = length - 6;
		endIndex = startIndex + 2;
		subXOR = hexCmdData.substring(startIndex, endIndex);
		checkXOR = hexCmdData.substring(4, startIndex);
		
		return (subXOR.equalsIgnoreCase(getCheckSumData(checkXOR)));
	}

	public void protocolAnalyse(String hexCmdData)
	{
		if (hexCmdData == null || hexCmdData.length() <= 0)
		{
			TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()"
					+ " hexCmdData: " + hexCmdData + " m_read_sbuff: " + m_read_sbuff);
			return ;
		}
		
		m_read_sbuff.append(hexCmdData);
		
		// Returns early below four bytes; the loop itself waits for at least six, the shortest
		// frame.
		if (m_read_sbuff.length() < 8)
			return ;
		
		// continue jumps to the while test, so scanning stops once fewer than six bytes remain;
		// break leaves the rest for the next call.
		do
		{
			try
			{
				//假如最小的长度还不够
				if (m_read_sbuff.length() < 12)
					break;
				// Drops one byte at a time until the buffer starts with 0x02, resynchronising
				// after noise or a lost byte.
				if (!isCmdStartData(m_read_sbuff.toString()))
				{
					m_read_sbuff.delete(0, 2);
					continue;
				}
				
				//0202A10003A003
				int totalLen = (Integer.parseInt(m_read_sbuff.substring(2, 4), 16)) * 2 + 8;
				
				// Only frames whose length byte is 2 or 3 are accepted: 12 or 14 hex chars, 6 or 7 bytes.
				// Any other value discards one byte and rescans.
				if (totalLen != 12 && totalLen != 14)
				{
					m_read_sbuff.delete(0, 2);
					continue;
				}
				
				//假如不够完整的一条指令
				if (m_read_sbuff.length() < totalLen)
					break;
								
				// The copy is taken before the frame is deleted, so it can still be analysed.
				String tmp = m_read_sbuff.substring(0, totalLen);
				
				// A checksum failure drops only the first byte, because a real frame may start
				// inside the rejected span.
				if (!isValidCmd(tmp))
				{
					m_read_sbuff.delete(0, 2);
					continue;
				}

				m_read_sbuff.delete(0, totalLen);
				
				commondAnalyse(tmp);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any parse error, such as a length byte that is not hex, empties the whole
				// buffer, so the next read starts afresh.
				m_read_sbuff.delete(0, m_read_sbuff.length());
				TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "protocolAnalyse", "protocolAnalyse()"
						+ " Exception e: " + e);
				return ;
			}
		}
		while (m_read_sbuff.length() >= 12);	
	}

	/**
	 * 分析指令
	 * @param hexCmdData
	 */
	private void commondAnalyse(String hexCmdData) 
	{
		// Only reached with frames that have already passed isValidCmd.
		if (hexCmdData == null || hexCmdData.length() < 12)
			return ;
		
		String commandAnalyse, commandResult;
		
		// Any valid reply, whatever its command, frees the write thread for the next request.
		m_WriteThread.setBusy(false);
		// Characters 4–5 hold the instruction byte and 6–7 the result byte. A result of 00 is
		// reported as CMD_OK and anything else as CMD_ERR.
		commandAnalyse = hexCmdData.substring(4, 6);
		commandResult = hexCmdData.substring(6, 8);
		

		// A0 answers a display frame and is posted as CMD_TYPE_DISP with the stored slot and
		// price. A1 is posted under the last written type with no slot. Other instructions post
		// nothing.
		if (commandAnalyse.equalsIgnoreCase("A0"))
		{
			if (commandResult.equals("00"))
				sendData(false, CMD_TYPE_DISP, CMD_OK, m_iSlotNo, m_strPrice);
			else 
				sendData(false, CMD_TYPE_DISP, CMD_ERR, m_iSlotNo, m_strPrice);
			
		}
		else if (commandAnalyse.equalsIgnoreCase("A1"))
		{
			if (commandResult.equals("00"))
				sendData(false, m_iCmdType, CMD_OK, -1, null);
			else 
				sendData(false, m_iCmdType, CMD_ERR, -1, null);
		}
	}
}

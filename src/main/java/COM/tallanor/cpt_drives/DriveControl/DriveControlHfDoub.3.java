package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;

import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.cpt_drives.DriveControl.upgrade.DriveUpgrade;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;

public class DriveControlHfDoub {

	private final static String[] FLOOR_ALL_DATA   =   {"1","2","3","4","5","6","7","8"};

	private volatile boolean m_bHaveSlotInfo = false;//标准：未取得所有货道信息则为fasle，反之为true;
	private volatile boolean m_bQueryingAllSlotNo = false;//是否正在查询所有层数和列数，true：正在查询货道信息；false：未查询货道信息
	private volatile boolean m_bNotHasSlot = false;//标准：程序中有没有货道的开关，true：无货道；false：有货道；
	private volatile int m_iCmdType = -1;//最后一个发送命令的代码，仅只是这个发送命令时才使用
	private volatile int m_iQueryStatus = -1;//查询状态，-1：未知状态
	private volatile int m_bShipStatus = -1;//出货类状态[故障]，主要是标识有没有在出货中出现故障，1: 状态异常；0：状态正常
	private volatile int m_bShipTestStatus = -1;//出货测试[故障]，1: 状态异常；0：状态正常

	private volatile StringBuffer m_read_sbuff = new StringBuffer();
	private volatile MsgToSend m_currentSendMsg =  new MsgToSend();//当前执行的通信信息（信息中可以判断最后一次发送的命令与硬件返回的命令的区别）

	private Handler m_ReceiveHandler = null;
	private WriteThread m_WriteThread = null;//写数据线程

	/**
	 * Starts slot-info polling. The first 892 poll fires after 2 s. Any pending 892 is removed
	 * first, so only one poll is ever queued. With bControl the retry count starts at 0, which
	 * enables the give-up path in the polling handler.
	 */
	public void sendCmdGetData(boolean bControl,int serialType,int slotNo,int addrSlotNo,byte boardGrpNo)
	{//单独发送获取数据
		if(m_bNotHasSlot){return;}
		m_bQueryingAllSlotNo = true;//设置正在查询货道信息,主要供吊装出货及其它货道层列有关使用
		// Cleared so the poll loop keeps going until a fresh reply sets it again.
		m_bHaveSlotInfo = false;
		m_currentSendMsg = getCurrentMessage(false,serialType,892, slotNo, addrSlotNo, 10, false, boardGrpNo, 1000, null);
		if(null != m_ReceiveHandler)
		{
			Message msg = m_ReceiveHandler.obtainMessage();
			msg.what = 892;
			if(bControl)
			{
				m_currentSendMsg.setValueInt(0);
				m_currentSendMsg.setControl(bControl);
			}
			msg.obj = m_currentSendMsg;
			m_ReceiveHandler.removeMessages(892);
			m_ReceiveHandler.sendMessageDelayed(msg, 2000);
		}
	}
	private void stopCmdGetDataTimer()
	{//停止请求数据时间
		if(null != m_ReceiveHandler)
		{m_ReceiveHandler.removeMessages(892);}
	}
	//更新命令发送状态(可定制发送过程中的数据状态)(用于轮询发送数据)
	public void sendCmdGetData(MsgToSend msg)
	{//轮询获取数据
		// Poll step run for each 892 message. It stops once slot info is present. Otherwise it
		// sends one request and re-queues itself 10 s later.
		if(m_bNotHasSlot){return;}
		if(null == m_ReceiveHandler || null == msg){return;}
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "sendCmdGetData", "sendCmdGetData");
		if(m_bHaveSlotInfo)
		{//已经获取了数据
			stopCmdGetDataTimer();
		}
		else if(msg.isControl() && msg.getValueInt()>2)//重试超过2次了，重置并上报
		{
			// With control on, the count goes 0→1→2→3 across three requests. On the fourth poll it
			// is 3, so after three unanswered requests an 856 with arg1 = -1 is reported. Without
			// control the loop never gives up.
			stopCmdGetDataTimer();
			if(null != m_ReceiveHandler)
			{
				m_bQueryingAllSlotNo = false;//重置并上报了，把标识重置

				Message m;
				m=m_ReceiveHandler.obtainMessage();
				m.what = 856;
				m.arg1 = -1;
				msg.setBValue(false);
				m.obj = msg;
				m_ReceiveHandler.sendMessage(m);
			}
		}
		else
		{
			// The message's serial type is passed on as the serial port group.
			reqSlotNoInfo(msg.getSerialType(),msg.getSlotNo(),msg.getAddrNum(),msg.getBoardGrp());
			if(null != m_ReceiveHandler)
			{
				Message msgg = m_ReceiveHandler.obtainMessage();
				msgg.what = 892;
				if(msg.isControl())
				{
					msg.setValueInt(msg.getValueInt()+1);//控制重获取货道信息重试次数（避免有板卡永远不返回导致更新状态不发出去）
					msgg.arg1=msg.getValueInt();
				}
				msgg.obj = msg;
				// Removing before re-queuing keeps at most one pending poll even if
				// sendCmdGetData(bControl, …) ran meanwhile.
				m_ReceiveHandler.removeMessages(892);
				m_ReceiveHandler.sendMessageDelayed(msgg, 10000);//10Sec
			}
		}
	}
	public String[] getCheckLightSelectData()
	{
		return LIGHT_CHECK_SELECT;
	}
	public String[] getFloorAllData()
	{
		// Returns the shared static array, so a caller that writes into it changes it for every
		// later caller.
		return FLOOR_ALL_DATA;
	}
	//计算一个字符串的和校验和
	private String getCheckSumData(String strSrc)
	{
		// The sum wraps modulo 256 in a byte. For example 0x80 + 0x90 = 0x110 gives 0x10.
		byte[] bytes = TcnUtility.hexStringToBytes(strSrc);
		byte sum = 0;
		for(int i=0;i<bytes.length;++i)
		{sum += bytes[i];}
		byte[] strCheckSum = new byte[]{sum};
		String strSum = TcnUtility.bytesToHexString(strCheckSum);
		return strSum;
	}
	//计算一个字符串的抑或校验
	private String getCheckXorData(String strSrc)
	{
		return TcnUtility.getCheckXOR(strSrc);
	}
	//计算一个字节数组的抑或
	private byte getCheckXorData(byte...param)
	{
		byte resultval = 0;
		// A null or empty input yields 0. A single byte is returned unchanged. For example 0x12 ^
		// 0x34 = 0x26.
		if(null == param){return resultval;}
		if(param.length<1){return resultval;}
		resultval = param[0];
		for(int i=1;i<param.length;++i)//就算为一个字节因为跳过了所以也会还是一个
		{resultval = (byte)(resultval^param[i]);}
		return resultval;
	}
	//判断状态是否为可设置状态
	private boolean isCanSet()
	{
		// Settings are allowed only when the query status is 1 or still unknown (-1). Either fault
		// flag equal to 1 blocks them.
		if((1 == m_iQueryStatus) || (-1 == m_iQueryStatus))
		{
			if(1 == m_bShipStatus){return false;}
			if(1 == m_bShipTestStatus){return false;}
			return true;
		}
		return false;
	}
	//写数据到串口
	private void writeData(int cmdtype,byte[] data)
	{
		// While a drive upgrade runs, every write is dropped silently with no busy message.
		if(DriveUpgrade.getInstance().isUpdating())
		{return;}
		long retryTime = 1000;//重试时间
		boolean isRepeat = false;//是否重复
		// Commands 839–844 retry no faster than every 5 s. Commands 857/858 wait one hour and do
		// not repeat. Commands 880/875 resend every second even without a reply. All others retry
		// after 1 s.
		if((839 == cmdtype)
				|| (840 == cmdtype)
				|| (841 == cmdtype)
				|| (842 == cmdtype)
				|| (843 == cmdtype)
				|| (844 == cmdtype))
		{retryTime = 5000;}//复位最快发也要这么长的延时
		else if(857 == cmdtype
				|| 858 == cmdtype)//一小时
		{retryTime=1*60*60*1000;isRepeat=false;}
		else if(880 == cmdtype || 875 == cmdtype)
		{retryTime=1*1000;isRepeat=true;}//没回复也循环发送，间隔时间1S
		// The read buffer is emptied before sending, so leftover bytes from an earlier reply are
		// not parsed as the answer to this command.
		m_read_sbuff.delete(0, m_read_sbuff.length());	//清空读取缓存

		// The port group comes from m_currentSendMsg. Callers must therefore replace
		// m_currentSendMsg before calling this. Serial types 1–4 pass through, and anything else
		// falls back to group 1.
		if(1 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(1, cmdtype, retryTime, data,isRepeat);}
		else if(2 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(2, cmdtype, retryTime, data,isRepeat);}
		else if(3 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(3, cmdtype, retryTime, data,isRepeat);}
		else if(4 == m_currentSendMsg.getSerialType())
		{m_WriteThread.sendMsg(4, cmdtype, retryTime, data,isRepeat);}
		else
		{m_WriteThread.sendMsg(1, cmdtype, retryTime, data,isRepeat);}//缺省用串口组1
	}
	/**
	 * Same retry rules as the other overload, but the group is used as given, with no fallback to
	 * 1.
	 */
	private void writeData(int cmdtype,int serptGrp,byte[] data)
	{
		if(DriveUpgrade.getInstance().isUpdating())
		{return;}
		long retryTime = 1000;//重试时间
		boolean isRepeat = false;//是否重复
		if((839 == cmdtype)
				|| (840 == cmdtype)
				|| (841 == cmdtype)
				|| (842 == cmdtype)
				|| (843 == cmdtype)
				|| (844 == cmdtype))
		{retryTime = 5000;}//复位最快发也要这么长的延时
		else if(857 == cmdtype
				|| 858 == cmdtype)//一小时
		{retryTime=1*60*60*1000;isRepeat=false;}
		else if(880 == cmdtype || 875 == cmdtype)
		{retryTime=1*1000;isRepeat=true;}//没回复也循环发送，间隔时间1S

		m_read_sbuff.delete(0, m_read_sbuff.length());	//清空读取缓存

		m_WriteThread.sendMsg(serptGrp, cmdtype, retryTime, data,isRepeat);
	}
	//是否取走商品
	private void sendTakeGoodsMessage(int slot)
	{
		if(null == m_ReceiveHandler){return;}
		Message msg = m_ReceiveHandler.obtainMessage();
		msg.what = 853;
		msg.arg1 = slot;
		m_ReceiveHandler.sendMessage(msg);
	}
	//是否正在查询（获取）所有层列信息
	public boolean isQueryingAllSlotNo()
	{return m_bQueryingAllSlotNo;}
	//请求货道状态
	private void reqSlotNoInfo(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqSlotNoInfo", "reqSlotNoInfo serptGrp: "+serptGrp+" slotNo: "+slotNo+" addrSlotNo: "+addrSlotNo+" boardGrpNo: "+boardGrpNo);
		m_read_sbuff.delete(0, m_read_sbuff.length());
		m_bQueryingAllSlotNo = true;//设置正在查询货道信息,主要供吊装出货及其它货道层列有关使用
		// A board group of -1 sends nothing, but the querying flag set above stays true.
		if(-1==boardGrpNo)
		{
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "DriveControlHfDoub", "reqSlotNoInfo", "reqSlotNoInfo() boardGrpNo: "+boardGrpNo);
			return;
		}
		// When busy, only a busy message is raised. m_currentSendMsg is left as is, so the command
		// in flight keeps its context.
		if(m_WriteThread.isBusy())
		{//发生一个忙的异常
			sendBusyMessage(serptGrp,856, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp,856, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,null);
			querySlotExists(serptGrp,slotNo, addrSlotNo,boardGrpNo);
		}
	}
	//驱动板自身状况检测
	public void selfCheck(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			// The busy path keeps the current message's slot and pay method, so the report still
			// refers to the command in progress.
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 855, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 855, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 855;
			// Every frame is 6 bytes in complement pairs: board group and its inverse, command
			// byte and its inverse, then a data byte and its inverse or the fixed 0x55/0xaa pair.
			// For example, board group 0x01 gives 0xfe.
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x64;
			databuf[3] = (byte)0x9b;
			databuf[4] = (byte) 0xaa;
			databuf[5] = 0x55;
			// Command 855 is not in any special retry list, so it retries after 1 s.
			writeData(855,databuf);
		}
	}
	//重置驱动板地址
	public void reset(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 857, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 857, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 857;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x65;
			databuf[3] = (byte)0x9a;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			// Command 857 waits an hour and does not repeat, per writeData.
			writeData(857,databuf);
		}
	}
	//进入测试模式
	public void testMode(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 858, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 858, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 858;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x67;
			databuf[3] = (byte)0x98;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(858,databuf);
		}
	}
	//设置指定货道弹簧货道
	public void setSlotSpring(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 859, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 859, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 859;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x74;
			databuf[3] = (byte)0x8b;
			// Only the low byte of addrSlotNo is sent, so values above 255 are truncated. For
			// example 0x103 goes out as 0x03.
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(859,databuf);
		}
	}
	//设置所有货道弹簧
	public void setSlotAllSpring(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 861, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 861, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 861;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x75;
			databuf[3] = (byte)0x8a;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(861,databuf);
		}
	}
	//设置指定货道皮带货道
	public void setSlotBelt(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{

			sendBusyMessage(serptGrp, 860, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 860, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 860;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x68;
			databuf[3] = (byte)0x97;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(860,databuf);
		}
	}
	//设置所有货道皮带
	public void setSlotAllBelt(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 862, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 862, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 862;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = 0x76;
			databuf[3] = (byte)0x89;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(862,databuf);
		}
	}
	//请求出货检测指定货道是否存在
	public void reqQuerySlotExists(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 866, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 866, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 866;
			byte no = Integer.valueOf(addrSlotNo).byteValue();
			// The slot number is added to the command byte itself. For example addrSlotNo 3 gives
			// 0x7b, with inverse 0x84. The sum wraps in a byte, so addrSlotNo 0x88 gives 0x00.
			byte data3 = (byte) (0x78+no);
			// ~(0x78 + no) equals 0x87 - no modulo 256, which the trailing note records.
			byte data4 = (byte) ~data3;//0x87-no;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = data3;
			databuf[3] = data4;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(866,databuf);
		}
	}
	/**
	 * Sends the same frame as reqQuerySlotExists but does not set m_currentSendMsg. The caller has
	 * to do that first, because writeData reads the serial type from it.
	 */
	private void querySlotExists(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			// Unlike the public commands, no busy message is raised here. The request is simply
			// skipped until the next poll.
			return;//空闲发送这个，如果繁忙则直接返回
		}
		m_iCmdType = 856;
		byte no = Integer.valueOf(addrSlotNo).byteValue();
		byte data3 = (byte) (0x78+no);
		byte data4 = (byte) ~data3;//0x87-no;
		byte[] databuf = new byte[6];
		databuf[0] = boardGrpNo;
		databuf[1] = (byte) ~databuf[0];
		databuf[2] = data3;
		databuf[3] = data4;
		databuf[4] = 0x55;
		databuf[5] = (byte) 0xaa;
		writeData(m_iCmdType,databuf);
	}
	//设置单火线某货道区号
	public void setSingleSlotno(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp, 863, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 863, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 863;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xc9;
			databuf[3] = 0x36;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(863,databuf);
		}
	}
	//设置双火线某货道区号
	public void setDoubleSlotno(int serptGrp,int slotNo,int addrSlotNo,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(serptGrp,864, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,serptGrp, 864, slotNo, addrSlotNo, 20, false, boardGrpNo, 2000,m_currentSendMsg.getPayMethod());
			m_iCmdType = 864;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xca;
			databuf[3] = 0x35;
			databuf[4] = Integer.valueOf(addrSlotNo).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(864,databuf);
		}
	}
	//设置所以货道为单火线
	public void setAllSlotnoSingle(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 865, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 865, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 865;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcb;
			databuf[3] = 0x34;
			databuf[4] = 0x55;
			databuf[5] = (byte) 0xaa;
			writeData(865,databuf);
		}
	}
	//使能关闭温控
	public void setTempControl(boolean tempControl,int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 870, 20, -1, tempControl, boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 870, 20, -1, tempControl, boardGrpNo,2000);
			m_iCmdType = 870;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcc;
			databuf[3] = 0x33;
			// 0x01/0xfe enables and 0x00/0xff disables. The data byte and its inverse must stay
			// paired.
			if(tempControl)
			{
				databuf[4] = (byte)0x01;
				databuf[5] = (byte) 0xfe;
			}
			else
			{
				databuf[4] = (byte)0x00;
				databuf[5] = (byte) 0xff;
			}
			writeData(870,databuf);
		}
	}
	//设置制冷
	public void setCool(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 871, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 871, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 871;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			// Cooling and heating share command 0xcd. Data 0x01 selects cooling and 0x00 selects
			// heating in setHeat.
			databuf[2] = (byte)0xcd;
			databuf[3] = 0x32;
			databuf[4] = (byte)0x01;
			databuf[5] = (byte) 0xfe;
			writeData(871,databuf);
		}
	}
	//设置制热
	public void setHeat(int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 872, 20, -1, -1,boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 872, 20, -1, false,boardGrpNo,2000);
			m_iCmdType = 872;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xcd;
			databuf[3] = 0x32;
			databuf[4] = (byte)0x00;
			databuf[5] = (byte) 0xff;
			writeData(872,databuf);
		}
	}
	//设置温度
	public void setTemp(int temp,int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 873, 20, -1, -1, boardGrpNo,2000);
		}
		else
		{
			// The temperature is kept as the message value, so the reply handling can see what was
			// requested.
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 873, 20, temp, false, boardGrpNo,2000);
			m_iCmdType = 873;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xce;
			databuf[3] = 0x31;
			// The value is sent as a signed byte in two's complement. For example -5 goes out as
			// 0xfb with inverse 0x04, and values outside -128..255 wrap.
			databuf[4] = Integer.valueOf(temp).byteValue();
			databuf[5] = (byte) ~databuf[4];
			writeData(873,databuf);
		}
	}
	//使能关闭钢化膜加热
	public void setGlassHeatEnable(boolean bEnable,int serptGrp,byte boardGrpNo)
	{
		if(null == m_WriteThread){return;}
		if(m_WriteThread.isBusy())
		{
			sendBusyMessage(m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 874, 20, -1, bEnable, boardGrpNo,2000);
		}
		else
		{
			m_currentSendMsg = getCurrentMessage(false,m_currentSendMsg.getSlotNo(), m_currentSendMsg.getPayMethod(), serptGrp, 874, 20, -1, bEnable, boardGrpNo,2000);
			m_iCmdType = 874;
			byte[] databuf = new byte[6];
			databuf[0] = boardGrpNo;
			databuf[1] = (byte) ~databuf[0];
			databuf[2] = (byte)0xd4;
			databuf[3] = 0x2b;
			if(bEnable)//开
			{
				databuf[4] = (byte)0x01;
				databuf[5] = (byte) 0xfe;
			}
			else//关
			{
				databuf[4] = (byte)0x00;
				databuf[5] = (byte) 0xff;
			}
			writeData(874,databuf);
		}
	}
}

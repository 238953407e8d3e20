/*
 * Keeps one shared instance that sends Messages to a bound service and stores status for the rest
 * of the app: two QR code bitmaps, load and background-connection flags, a display signal,
 * temperature controller readings, a door state and version strings for the app, its service parts
 * and the drive boards of up to four cabinets. init supplies the service Messenger and the
 * connected flag that both send methods check, and setReceiveMessenger supplies the replyTo
 * target. sendMessage carries a String and sendMessageBundle a Bundle in Message.obj; a
 * RemoteException is logged through TcnLog rather than thrown. Most status fields are volatile so
 * a value written on one thread is seen on others.
 */
package com.tallanor.tools;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tallanor.logger.TcnLog;

public class ComToAppControl {

	private static final String TAG = "ComToAppControl" ;
	/**
	 * Built lazily by getInstance and never cleared, so all callers share these fields.
	 */
	private static ComToAppControl m_Instance;
	/**
	 * Set only by init; both send methods test it before building a Message.
	 */
	private boolean mServiceConnected = false;
	/**
	 * False until setLoadSlotNoSuccess(true) is called; nothing here resets it.
	 */
	private boolean m_bIsLoadSuccess = false;
	private volatile boolean m_bBackGroundConnected = false;
	/**
	 * Starts at -1 and holds whatever setDisplaySignal last stored; no meaning is given to
	 * particular values here.
	 */
	private int m_iDisplaySignal = -1;
	
	private Messenger mBoundServiceMessenger = null;
	/**
	 * 接收消息
	 */
	private Messenger mReceiveMessenger = null ;  //接收消息

	/**
	 * The plain and the dynamic QR bitmaps are stored separately; setting one leaves the other
	 * unchanged.
	 */
	private Bitmap m_QrCodeCodeBitmap = null;		//二维码

	private Bitmap m_QrCodeCodeBitmapDynamic = null;		//二维码

	/**
	 * Turned true by the first setTempC call and never set back to false, so isHasTempC stays true
	 * afterwards.
	 */
	private volatile boolean m_bHasTempC = false;				//有没有温控板
	private volatile String m_RefriTargetTemp = null;					//制冷目标温度
	private volatile String m_Temp = null;			//当前温度
	/**
	 * The -1 and null starting values of the temperature fields stay until setTempC runs.
	 */
	private volatile int m_iDefrostingTime = -1;				//除霜时长
	private volatile int m_iDefrostingCycle = -1;			//除霜周期
	private volatile String m_DefrostingStopTemp = null;					//除霜停止温度;
	private volatile String m_CompressorTemp = null;					//压缩机温度;
	private volatile String m_EvaporatorTemp = null;					//蒸发器温度;
	private volatile String m_CompressorCurrent = null;				//压缩机电流;
	private volatile int m_iCompressorWorkingState = -1;			//压缩机工作状态
	private volatile int m_iFanWorkingState = -1;						//风机工作状态
	private volatile int m_iEvaporatorWorkingState = -1;				//蒸发器工作状态
	private volatile int m_iTempCWorkingState = -1;					//温控器工作状态

	private volatile int m_DoorState = -1;                  //1是开门,0是关门,-1不开启门控功能


	/***********************总控制板*************************/
	private volatile String VersionNameApp = null;				  //App版本号
	private volatile String VersionNameBackgrd = null;			  //后台版本号
	private volatile String VersionNameServer = null;			  //中间件版本号
	private volatile String VersionNamePay = null;				  //支付版本号
	private volatile String VersionNameWXFace = null;			  //微信人脸识别版本号
	private volatile String VersionAndroidFirmware = null;		 //安卓固件版本号
	private volatile String VersionNameDrivesBoard1 = null;		//驱动板1版本号
	private volatile String VersionNameDrivesBoard2 = null;		//驱动板2版本号
	private volatile String VersionNameDrivesBoard3 = null;		//驱动板3版本号
	private volatile String VersionNameDrivesBoard4 = null;		//驱动板4版本号
	private volatile String VersionNameDrivesBoard5 = null;		//驱动板5版本号
	private volatile String VersionRayDetection = null;           //光栅检测版本号
	private volatile String VersionService = null;                 //服务程序版本号
	private volatile String VersionNameDrives = null;				//驱动板版本号
	private volatile String VersionNameSaleDrivesBoard2 = null;		//main cabinet, sale drive board 2
	private volatile String VersionNameSaleDrivesBoard3 = null;		//main cabinet, sale drive board 3
	private volatile String VersionNameSaleDrivesBoard4 = null;		//main cabinet, sale drive board 4
	private volatile String VersionNameSaleDrivesBoard5 = null;		//main cabinet, sale drive board 5
	private volatile String VersionNameTwoSaleDrivesBoard2 = null;		//second cabinet, sale drive board 2
	private volatile String VersionNameTwoSaleDrivesBoard3 = null;		//second cabinet, sale drive board 3
	private volatile String VersionNameTwoSaleDrivesBoard4 = null;		//second cabinet, sale drive board 4
	private volatile String VersionNameTwoSaleDrivesBoard5 = null;		//second cabinet, sale drive board 5
	private volatile String VersionNameThreeSaleDrivesBoard2 = null;		//third cabinet, sale drive board 2
	private volatile String VersionNameThreeSaleDrivesBoard3 = null;		//third cabinet, sale drive board 3
	private volatile String VersionNameThreeSaleDrivesBoard4 = null;		//third cabinet, sale drive board 4
	private volatile String VersionNameThreeSaleDrivesBoard5 = null;		//third cabinet, sale drive board 5
	private volatile String VersionNameFourSaleDrivesBoard2 = null;		//fourth cabinet, sale drive board 2
	private volatile String VersionNameFourSaleDrivesBoard3 = null;		//fourth cabinet, sale drive board 3
	private volatile String VersionNameFourSaleDrivesBoard4 = null;		//fourth cabinet, sale drive board 4
	private volatile String VersionNameFourSaleDrivesBoard5 = null;		//fourth cabinet, sale drive board 5

	/**
	 * Synchronized so concurrent first calls cannot create two instances; the lock is taken on
	 * every call.
	 */
	public static synchronized ComToAppControl getInstance() {
		if (m_Instance==null) {
			m_Instance = new ComToAppControl();
		}
		return m_Instance;
	}
	
	/**
	 * The parameters share the field names, so the this prefix is what makes the assignments reach
	 * the fields.
	 */
	public void init(Messenger mBoundServiceMessenger, boolean mServiceConnected) {
		this.mBoundServiceMessenger = mBoundServiceMessenger;
		this.mServiceConnected = mServiceConnected;
	}

	public void setReceiveMessenger(Messenger messenger) {
		this.mReceiveMessenger = messenger;
	}
	
	/**
	 * key becomes what, id arg1 and count arg2, and msg is put directly in obj rather than in a
	 * data Bundle as AppToComControl does. For example sendMessage(3, 7, 0, "a") delivers what 3,
	 * arg1 7, arg2 0 and obj "a". When not connected nothing is sent or logged.
	 */
	public void sendMessage(int key, int id, int count, String msg) {
		if (mServiceConnected) {
			Message msgs = Message.obtain(null, key, id, count, msg);
			try {
				// Replies from the service go to mReceiveMessenger; if setReceiveMessenger has not
				// run, replyTo is null.
				msgs.replyTo = mReceiveMessenger;
				mBoundServiceMessenger.send(msgs);
			} catch (RemoteException e) {
				e.printStackTrace();
				// The failure is both printed and logged as an error; the message is lost and the
				// connected flag is left as it was.
				TcnLog.getInstance().LoggerError( "ComponentController","ComToAppControl","sendMessage","RemoteException re: " + e);
			}
		}
	}

	/**
	 * 发送bundle的消息
	 * @param key
	 * @param id
	 * @param count
	 * @param bs
	 */
	public void sendMessageBundle(int key, int id, int count, Bundle bs) {
		// Same layout as sendMessage with the Bundle in obj. Unlike sendMessage, the not-connected
		// case is logged at debug level with what, arg1 and arg2, so dropped messages can be
		// traced.
		if (mServiceConnected) {
			Message msgs = Message.obtain(null, key, id, count, bs);
			try {
				msgs.replyTo = mReceiveMessenger;
				mBoundServiceMessenger.send(msgs);
			} catch (RemoteException e) {
				e.printStackTrace();
				// The extra "2" in the text tells this catch apart from the one in sendMessage,
				// since both log under the method name sendMessage.
				TcnLog.getInstance().LoggerError( "ComponentController","ComToAppControl","sendMessage","RemoteException 2 re: " + e);
			}
		}else{
			// Only the three integers are logged; the Bundle contents are not.
			TcnLog.getInstance().LoggerDebug( "ComponentController","ComToAppControl","sendMessage","what: " + key+" arg1: "+id+" arg2: "+count) ;
		}
	}

	public void setQrCodeBitmap(Bitmap thQrCodeBitmap) {
		m_QrCodeCodeBitmap = thQrCodeBitmap;
	}
	
	public Bitmap getQrCodeBitmap() {
		return m_QrCodeCodeBitmap;
	}

	public void setQrCodeBitmapDynamic(Bitmap thQrCodeBitmap) {
		m_QrCodeCodeBitmapDynamic = thQrCodeBitmap;
	}

	public Bitmap getQrCodeBitmapDynamic() {
		return m_QrCodeCodeBitmapDynamic;
	}

	public void setLoadSlotNoSuccess(boolean mIsLoadSuccess) {
		this.m_bIsLoadSuccess = mIsLoadSuccess;
	}
	
	public boolean isLoadSlotNoSuccess() {
		return m_bIsLoadSuccess;
	}
	
	public void setBackGroundConnected(boolean mBackGroundConnected) {
		this.m_bBackGroundConnected = mBackGroundConnected;
	}

	public boolean isBackGroundConnected() {
		return m_bBackGroundConnected;
	}
	
	public void setDisplaySignal(int mDisPlaySignal) {
		this.m_iDisplaySignal = mDisPlaySignal;
	}
	
	public int getDisplaySignal() {
		return m_iDisplaySignal;
	}
	
	/**
	 * Copies every argument into its matching field and marks the controller as present. The
	 * fields are written one after another without a lock, each as a separate volatile write.
	 * Strings are kept as passed, so temperatures and current are stored in whatever text form the
	 * caller supplies.
	 */
	public void setTempC(String  RefriTargetTemp, //制冷目标温度
			 String  Temp,  //当前温度
			 int  iDefrostingTime,  //除霜时长
			 int  iDefrostingCycle, //除霜周期
			 String  DefrostingStopTemp, //除霜停止温度;
			 String  CompressorTemp,  //压缩机温度;
			 String  EvaporatorTemp, //蒸发器温度;
			 String  CompressorCurrent,//压缩机电流;
			 int  iCompressorWorkingState,  //压缩机工作状态
			 int  iFanWorkingState, //风机工作状态
			 int  iEvaporatorWorkingState,//蒸发器工作状态
			 int  iTempCWorkingState //温控器工作状态
			) {

		// Set before the readings, so once this call returns isHasTempC is true.
		m_bHasTempC = true;
		m_RefriTargetTemp = RefriTargetTemp; //制冷目标温度
		m_Temp = Temp ;
		m_iDefrostingTime = iDefrostingTime;
		m_iDefrostingCycle = iDefrostingCycle;
		m_DefrostingStopTemp = DefrostingStopTemp;
		m_CompressorTemp = CompressorTemp;
		m_EvaporatorTemp = EvaporatorTemp;
		m_CompressorCurrent = CompressorCurrent;
		m_iCompressorWorkingState = iCompressorWorkingState;  //压缩机工作状态
		m_iFanWorkingState = iFanWorkingState;
		m_iEvaporatorWorkingState = iEvaporatorWorkingState;
		m_iTempCWorkingState = iTempCWorkingState;
	}
	
	/**
	 * True once setTempC has been called at least once, false before that.
	 */
	public boolean isHasTempC() {
		return m_bHasTempC;
	}

	/**
	 * Each version getter below returns null until its matching setter has stored a value.
	 */
	public String getVersionNameApp() {
		return VersionNameApp;
	}

	public void setVersionNameApp(String versionNameApp) {
		this.VersionNameApp = versionNameApp;
	}

	public String getVersionNameBackgrd() {
		return VersionNameBackgrd;
	}

	public void setVersionNameBackgrd(String versionNameBackgrd) {
		this.VersionNameBackgrd = versionNameBackgrd;
	}

	public String getVersionNameServer() {
		return VersionNameServer;
	}

	public void setVersionNameServer(String versionNameServer) {
		this.VersionNameServer = versionNameServer;
	}

	public String getVersionNamePay() {
		return VersionNamePay;
	}

	public void setVersionNamePay(String versionNamePay) {
		this.VersionNamePay = versionNamePay;
	}

	public String getVersionNameWXFace() {
		return VersionNameWXFace;
	}

	public void setVersionNameWXFace(String versionNameWXFace) {
		this.VersionNameWXFace = versionNameWXFace;
	}

	public String getVersionAndroidFirmware() {
		return VersionAndroidFirmware;
	}

	public void setVersionAndroidFirmware(String versionAndroidFirmware) {
		this.VersionAndroidFirmware = versionAndroidFirmware;
	}

	/**
	 * DrivesBoard1 to DrivesBoard5 each have their own field, separate from the single
	 * VersionNameDrives value.
	 */
	public String getVersionNameDrivesBoard1() {
		return VersionNameDrivesBoard1;
	}

	public void setVersionNameDrivesBoard1(String versionNameDrives1) {
		this.VersionNameDrivesBoard1 = versionNameDrives1;
	}

	public String getVersionNameDrivesBoard2() {
		return VersionNameDrivesBoard2;
	}

	public void setVersionNameDrivesBoard2(String versionNameDrives2) {
		this.VersionNameDrivesBoard2 = versionNameDrives2;
	}

	public String getVersionNameDrivesBoard3() {
		return VersionNameDrivesBoard3;
	}

	public void setVersionNameDrivesBoard3(String versionNameDrives3) {
		this.VersionNameDrivesBoard3 = versionNameDrives3;
	}

	public String getVersionNameDrivesBoard4() {
		return VersionNameDrivesBoard4;
	}

	public void setVersionNameDrivesBoard4(String versionNameDrives4) {
		this.VersionNameDrivesBoard4 = versionNameDrives4;
	}

	public String getVersionNameDrivesBoard5() {
		return VersionNameDrivesBoard5;
	}

	public void setVersionNameDrivesBoard5(String versionNameDrives5) {
		this.VersionNameDrivesBoard5 = versionNameDrives5;
	}

	public String getVersionRayDetection() {
		return VersionRayDetection;
	}

	public void setVersionRayDetection(String versionRayDetection) {
		this.VersionRayDetection = versionRayDetection;
	}

	public String getVersionService() {
		return VersionService;
	}

	public void setVersionService(String versionService) {
		this.VersionService = versionService;
	}

	/**
	 * The sale drive board fields come in four groups of boards 2 to 5: main cabinet here, then
	 * second, third and fourth cabinets.
	 */
	public String getVersionNameSaleDrivesBoard2() {
		return VersionNameSaleDrivesBoard2;
	}

	public void setVersionNameSaleDrivesBoard2(String versionName) {
		this.VersionNameSaleDrivesBoard2 = versionName;
	}

	public String getVersionNameSaleDrivesBoard3() {
		return VersionNameSaleDrivesBoard3;
	}

	public void setVersionNameSaleDrivesBoard3(String versionName) {
		this.VersionNameSaleDrivesBoard3 = versionName;
	}

	public String getVersionNameSaleDrivesBoard4() {
		return VersionNameSaleDrivesBoard4;
	}

	public void setVersionNameSaleDrivesBoard4(String versionName) {
		this.VersionNameSaleDrivesBoard4 = versionName;
	}

	public String getVersionNameSaleDrivesBoard5() {
		return VersionNameSaleDrivesBoard5;
	}

	public void setVersionNameSaleDrivesBoard5(String versionName) {
		this.VersionNameSaleDrivesBoard5 = versionName;
	}

	/**
	 * Second cabinet, boards 2 to 5, each stored independently.
	 */
	public String getVersionNameTwoSaleDrivesBoard2() {
		return VersionNameTwoSaleDrivesBoard2;
	}

	public void setVersionNameTwoSaleDrivesBoard2(String versionName) {
		this.VersionNameTwoSaleDrivesBoard2 = versionName;
	}

	public String getVersionNameTwoSaleDrivesBoard3() {
		return VersionNameTwoSaleDrivesBoard3;
	}

	public void setVersionNameTwoSaleDrivesBoard3(String versionName) {
		this.VersionNameTwoSaleDrivesBoard3 = versionName;
	}

	public String getVersionNameTwoSaleDrivesBoard4() {
		return VersionNameTwoSaleDrivesBoard4;
	}

	public void setVersionNameTwoSaleDrivesBoard4(String versionName) {
		this.VersionNameTwoSaleDrivesBoard4 = versionName;
	}

	public String getVersionNameTwoSaleDrivesBoard5() {
		return VersionNameTwoSaleDrivesBoard5;
	}

	public void setVersionNameTwoSaleDrivesBoard5(String versionName) {
		this.VersionNameTwoSaleDrivesBoard5 = versionName;
	}

	/**
	 * Third cabinet, boards 2 to 5.
	 */
	public String getVersionNameThreeSaleDrivesBoard2() {
		return VersionNameThreeSaleDrivesBoard2;
	}

	public void setVersionNameThreeSaleDrivesBoard2(String versionName) {
		this.VersionNameThreeSaleDrivesBoard2 = versionName;
	}

	public String getVersionNameThreeSaleDrivesBoard3() {
		return VersionNameThreeSaleDrivesBoard3;
	}

	public void setVersionNameThreeSaleDrivesBoard3(String versionName) {
		this.VersionNameThreeSaleDrivesBoard3 = versionName;
	}

	public String getVersionNameThreeSaleDrivesBoard4() {
		return VersionNameThreeSaleDrivesBoard4;
	}

	public void setVersionNameThreeSaleDrivesBoard4(String versionName) {
		this.VersionNameThreeSaleDrivesBoard4 = versionName;
	}

	public String getVersionNameThreeSaleDrivesBoard5() {
		return VersionNameThreeSaleDrivesBoard5;
	}

	public void setVersionNameThreeSaleDrivesBoard5(String versionName) {
		this.VersionNameThreeSaleDrivesBoard5 = versionName;
	}

	/**
	 * Fourth cabinet, boards 2 to 5.
	 */
	public String getVersionNameFourSaleDrivesBoard2() {
		return VersionNameFourSaleDrivesBoard2;
	}

	public void setVersionNameFourSaleDrivesBoard2(String versionName) {
		this.VersionNameFourSaleDrivesBoard2 = versionName;
	}

	public String getVersionNameFourSaleDrivesBoard3() {
		return VersionNameFourSaleDrivesBoard3;
	}

	public void setVersionNameFourSaleDrivesBoard3(String versionName) {
		this.VersionNameFourSaleDrivesBoard3 = versionName;
	}

	public String getVersionNameFourSaleDrivesBoard4() {
		return VersionNameFourSaleDrivesBoard4;
	}

	public void setVersionNameFourSaleDrivesBoard4(String versionName) {
		this.VersionNameFourSaleDrivesBoard4 = versionName;
	}

	public String getVersionNameFourSaleDrivesBoard5() {
		return VersionNameFourSaleDrivesBoard5;
	}

	public void setVersionNameFourSaleDrivesBoard5(String versionName) {
		this.VersionNameFourSaleDrivesBoard5 = versionName;
	}

	/**
	 * A single drive board version kept apart from the numbered board fields.
	 */
	public String getVersionNameDrives() {
		return VersionNameDrives;
	}

	public void setVersionNameDrives(String versionNameDrives) {
		this.VersionNameDrives = versionNameDrives;
	}




	/**
	 * Returns 1 for open, 0 for closed or -1 when door control is off; it stays -1 until a setter
	 * is called.
	 */
	public int getM_DoorState() {
		return m_DoorState;
	}

	public void setM_DoorState(int m_DoorState) {
		this.m_DoorState = m_DoorState;
	}


	/**
	 * Reads the same m_DoorState field as getM_DoorState, so both getters always return the same
	 * value.
	 */
	public int getM_DoorState2() {
		return m_DoorState;
	}

	/**
	 * Writes the same field as setM_DoorState, so whichever of the two setters runs last decides
	 * the stored door state.
	 */
	public void setM_DoorState2(int m_DoorState) {
		this.m_DoorState = m_DoorState;
	}

}

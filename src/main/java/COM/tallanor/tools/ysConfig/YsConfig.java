/*
 * Holds a flat set of configuration values as one mutable object: on/off switches, identifier and
 * credential strings, device and rate strings, and counts and times as ints. Each value lives in
 * its own package-private field with a getter and setter pair that stores or returns it exactly as
 * given, with no validation, conversion, defaults or cross-field checks, so fields can be filled
 * in any order. A new instance has every String null, every boolean false and every int 0 until
 * set. toString renders every field into one line and masks ten of the secret-like Strings through
 * mask. Nothing is synchronized, so an instance shared between threads needs outside coordination.
 */
package com.tallanor.tools.ysConfig;

/**
 * Only the implicit no-argument constructor exists, and no field records whether it was ever
 * assigned, so a false, 0 or null read back looks the same as a value that was never set. equals
 * and hashCode are not overridden, so two instances with identical values compare unequal and hash
 * by identity; as map keys or set members they match only by reference.
 */
public class YsConfig {
	/**
	 * Fields are package-private, so any class in com.tallanor.tools.ysConfig can read or write them
	 * directly and bypass the setters. The explicit null initializers match the default Java
	 * already gives reference fields; removing them changes nothing.
	 */
	String loginpassword=null;
	/**
	 * Both passwords are kept as plain Strings in memory; toString masks them, but
	 * getLoginpassword and getReplenishpassword hand back the stored text unchanged.
	 */
	String replenishpassword=null;
	/**
	 * No initializer, so like every boolean switch here it starts false, and a channel stays off
	 * until its setter is called with true.
	 */
	boolean cashpayopen;
	/**
	 * The AliPay fields are a switch followed by four Strings with nothing linking them: setting
	 * AliPayOpen to true neither requires nor checks that the partner, email or key are set, so a
	 * caller that needs them has to verify them itself.
	 */
	boolean AliPayOpen;
	String AliPayPartner=null;
	String AliPayEmail=null;  
	String AliPayTransInPartner=null;
	/**
	 * Of the AliPay Strings only this one is masked in toString; the partner, trans-in partner and
	 * email print as stored.
	 */
	String AliPayKey=null;
	/**
	 * Same shape as the AliPay group: an independent switch, then Strings of which only WeixinKey
	 * is masked in toString.
	 */
	boolean WeixinOpen;
	String WeixinPartner=null;
	String WeixinAppid=null;
	String WeixinKey=null;
	/**
	 * These seven switches are separate booleans. Any number of them, including none or all, may
	 * be true at once; no method here picks one over another or keeps them mutually exclusive.
	 */
	boolean JidongOpen;
	boolean PassiveScanCodePay;
	boolean PosOpen;
	boolean UnionQRCodeOpen;
	boolean ICBCOpen;
	boolean UnionZgOpen;
	boolean UnionAppQRCodeOpen;
	/**
	 * The PosPay identifiers are plain Strings with no format or length check; an empty String is
	 * stored and printed as it is.
	 */
	String PosPayMachtId=null;
	String PosPayTermId=null;
	String PosPaySN=null;
	/**
	 * Each UnionPay value has a twin with the App suffix, kept in its own field with its own
	 * accessors. Setting one never touches its twin, so a caller that needs both sets must fill
	 * both; in toString only UnionPayKey and UnionPayKeyApp are masked.
	 */
	String UnionPayMachtId=null;
	String UnionPayMachtIdApp=null;
	String UnionPayTermId=null;
	String UnionPayTermIdApp=null;
	String UnionPayKey=null;
	String UnionPayKeyApp=null;
	String UnionPayInstMid=null;
	String UnionPayInstMidApp=null;
	String UnionPayMsgSrc=null;
	String UnionPayMsgSrcApp=null;
	String UnionPaySystemId=null;
	String UnionPaySystemIdApp=null;
	/**
	 * UnionZGCertPwd is masked in toString while the two ids beside it print as stored, and
	 * getUnionZGCertPwd returns the raw text.
	 */
	String UnionZGMerId=null;
	String UnionZGTermId=null;
	String UnionZGCertPwd=null;
	/**
	 * The three ICBC Strings sit beside the ICBCOpen switch but, as with the other groups, none of
	 * them is checked when the switch changes.
	 */
	String ICBCAppId=null;
	String ICBCMerId=null;
	String ICBCStoreCode=null;
	/**
	 * A boolean whose getter is getMachineQrCodeOpen, not isMachineQrCodeOpen, so code looking for
	 * the is prefix will not find it.
	 */
	boolean MachineQrCodeOpen;
	String MachineQrCode=null;
	String MachineQrCodeTips=null;
	String ip=null;
	/**
	 * An int starting at 0; setSocket stores any value, negative ones included, without a range
	 * check.
	 */
	int socket;
	/**
	 * These two counts start at 0 and their setters accept any int, so a reader that needs a
	 * positive value must check it itself.
	 */
	int PricePointCount;
	int SlotNoDigitCount;
	String Version=null;
	/**
	 * The Strings from here to TimeStart are stored and printed as given; none is trimmed, parsed
	 * or checked against the others.
	 */
	String brand=null;
	String ControlBoardVer=null;
	String id=null;
	/**
	 * Its setter uses the same name for the parameter, so the assignment there needs this. to
	 * reach the field.
	 */
	int DLdMIDCount;
	/**
	 * Type and the three Num fields are Strings even where a number might be expected, so a value
	 * such as "3" arrives as text and any parsing, along with handling text that is not a number,
	 * is left to the caller.
	 */
	String Type=null;
	String DrinkMachineNum=null;
	String FoodMachineNum=null;
	String DragcabinetNum=null;
	String TimeStart=null;
	/**
	 * Under JavaBeans naming, isPlay_limit and setPlay_limit give the property play_limit,
	 * matching the field name; many other fields here start with a single capital and so differ in
	 * case from their property names.
	 */
	boolean play_limit;
	boolean TradeNoWithoutMachId;
	boolean BackgroundCustomized;
	boolean USBConfigCannotReboot;
	boolean AdvertOnScreenBottom;
	boolean StandbyImageFullScreen;
	/**
	 * Both times are ints with no unit fixed by this class; it stores whatever number it is given,
	 * and 0 until set.
	 */
	int StandbyImageTime;
	int ImagePlayIntervalTime;
	boolean QRCodeShowLogo;
	boolean showShopping;
	boolean AppForegroundCheck;
	boolean AppVerify;
	/**
	 * Device entries and their rates are separate Strings; nothing pairs a device with its rate or
	 * checks that one is set when the other is.
	 */
	String POSDEVICE=null;
	String ICCARDDEVICE=null;
	/**
	 * Rates are Strings, so 9600 is held as the text "9600" and the reader must convert it; text
	 * that is not a number is stored just the same, and the failure only appears where it is
	 * parsed.
	 */
	String ICCARDBAUDRATE=null;
	String ICCardTips=null;
	String PasivScanPayComPath=null;
	String PasivScanPayBaudrate=null;
	String OTHERBAUDRATE=null;
	/**
	 * Flags like this one and MainActivityCreated are stored like any other setting; nothing in
	 * the class flips them on its own, so they change only through their setters or direct field
	 * writes.
	 */
	boolean AppFirstCreat;
	boolean showlogo;
	boolean ScreenProtect;
	boolean FullScreen;
	boolean PageDisplay;
	/**
	 * Starts at 0 and may be set to 0 or a negative value; a caller using it as a page size or a
	 * divisor has to guard against that.
	 */
	int ItemCountEveryPage;
	boolean MainActivityCreated;
	boolean FirstShowKeyboard;
	String ScreenInch=null;
	String ScreenOrientation=null;
	String PayTips=null;
	String FstTips=null;
	String ScdTips=null;
	String KeyBoardText=null;
	String KeyBoardTips=null;
	/**
	 * Its getter is getShowType rather than an is-prefixed name.
	 */
	boolean ShowType;
	/**
	 * FtpPassword is masked in toString; FtpAddress and FtpUser print as stored, and
	 * getFtpPassword returns the raw text.
	 */
	String FtpAddress=null;
	String FtpUser=null;
	String FtpPassword=null;
	/**
	 * The type-like selectors from here down to RemoteAdSysType are free-form Strings; no set of
	 * allowed values is enforced, so a misspelt value is stored without error.
	 */
	String posType=null;
	String DataType=null;
	/**
	 * The four board types, the four SerPtGrpMap entries and the four device fields below each use
	 * one field per position rather than an array, so adding a fifth position needs a field, two
	 * accessors and a toString entry.
	 */
	String BoardType=null;
	String BoardTypeSecond=null;
	String BoardTypeThird=null;
	String BoardTypeFourth=null;
	String TcnCustomer=null;
	String UseCustomerIP=null;
	String PaySystemType=null;
	String QrCodeShowType=null;
	String KeySlotDisplayType=null;
	String ICCardType=null;
	String CodingType=null;
	String RefundAdressSelect=null;
	String PayOrderReportType=null;
	String RemoteAdSysType=null;
	String SerPtGrpMapFirst=null;
	String SerPtGrpMapSecond=null;
	String SerPtGrpMapThird=null;
	String SerPtGrpMapFourth=null;
	String MAINDEVICE=null;
	String SERVERDEVICE=null;
	String DEVICETHIRD=null;
	String DEVICEFOURTH=null;
	String DEVICEKey=null;
	String DEVICEMDB=null;
	String DEVICEDGTDSP=null;
	String DEVICETEMP=null;
	/**
	 * Five rate Strings held as text, like ICCARDBAUDRATE; an unset one is null, not an empty
	 * String.
	 */
	String MAINBAUDRATE=null;
	String KeyBAUDRATE=null;
	String MDBBAUDRATE=null;
	String DgtDspBAUDRATE=null;
	String TEMPBAUDRATE=null;
	/**
	 * UploadLogType, LiftMode and LatMode are Strings stored without any check against a list of
	 * modes.
	 */
	String UploadLogType=null;
	String LiftMode=null;
	String LatMode=null;
	/**
	 * minSlotNo and MaxSlotNo start at 0 and are set separately, and nothing checks their order:
	 * setMinSlotNo(50) then setMaxSlotNo(10) leaves 50 and 10 stored, and a loop counting up from
	 * 50 to 10 would run zero times.
	 */
	int    minSlotNo;
	int    MaxSlotNo;
	String CustomId=null;
	/**
	 * This boolean and the String UseCustomerIP are two separate fields; setting either leaves the
	 * other as it was, so readers must agree on which one they consult.
	 */
	boolean CustomerIPUsed;
	boolean ShowByGoodsCode;
	/**
	 * GoodsCodeShipType and UnitPrice are Strings, so a price is held as text and any conversion
	 * to a number is up to the caller.
	 */
	String GoodsCodeShipType=null;
	String UnitPrice=null;
	/**
	 * Any String is accepted here with no length or format check. toString masks it, and an empty
	 * key also prints as six asterisks, so the output cannot show whether the key is empty.
	 */
	String AesKey=null;
	String Weclcome=null;
	/**
	 * PayTime and RebootTime are ints starting at 0; this class fixes no unit or range for them.
	 */
	int PayTime;
	int RebootTime;
	String AdvertUrl=null;
	String AdvertText=null;
	/**
	 * PollTime and ECommercePollTime further down are separate ints; setting one does not change
	 * the other.
	 */
	int PollTime;
	boolean AdvertRemote;
	boolean UsePrinter;
	String PrinterTitle=null;
	boolean SingleQRCodeDisplay;
	/**
	 * These three ints start at 0, and nothing in the class changes them apart from their setters.
	 */
	int	MultQRcodeWater;
	int	TradeNoWater;
	int	MessageNoWater;
	boolean QuickSetupGuide;
	String OtherAddress=null;
	boolean SwitchOpen;
	boolean ShowTapScreenText;
	/**
	 * ICCardIP and ICCardSocket have their own fields and accessors; setting them changes no other
	 * field.
	 */
	String ICCardIP=null;
	int ICCardSocket;
	boolean MultipleQRCodeInOne;
	boolean ICCardPayOpen;
	boolean UsbKeyScanOpen;
	/**
	 * The ECommerce switches and URLs are independent; turning ECommerceOpen or ECommerceQRCodePay
	 * on does not check that a URL is set.
	 */
	boolean ECommerceOpen;
	boolean EcVerifyByAccount;
	String ECommerceUrl=null;
	boolean ECommerceQRCodePay;
	String ECommerceQRCodeUrl=null;
	int ECommercePollTime;
	boolean ECLucky;
	/**
	 * ApkUrl and ApkName are plain Strings; no URL syntax is checked.
	 */
	String ApkUrl=null;
	String ApkName=null;
	boolean iscocoshare;
	boolean DropSensor;
	/**
	 * CardKey is masked in toString, while CDT beside it prints as stored.
	 */
	String CardKey=null;
	String CDT=null;
	/**
	 * Two ints, 0 until set; nothing here compares or updates them, so any threshold logic lives
	 * with the callers.
	 */
	int ShipFailCountLock;
	int ShipContinFailCount;
	String PFN=null;
	/**
	 * Unlike most Strings here it has no =null initializer, which changes nothing: a String field
	 * starts null anyway.
	 */
	String CoinPreStorage;
	boolean HasDoorSwitch;
	boolean PaperChange;
	/**
	 * Start and end are independent ints and nothing requires start below end, so a start of 22
	 * with an end of 6 is stored as given and any wrap-around handling is the caller's.
	 */
	int LightOnStartTime;
	int LightOnEndTime;
	/**
	 * Read through getOpenCopyLog, not an is-prefixed getter.
	 */
	boolean OpenCopyLog;
	boolean GPIONotControlDoor;
	/**
	 * This is the last declared field and the last entry in toString, so a field added after it
	 * should get its toString entry after DisplayPrice to keep the output in declaration order.
	 */
	boolean DisplayPrice;

	/**
	 * Returns the raw stored text; only toString masks it, so printing this result directly shows
	 * the password.
	 */
	public String getLoginpassword() {
		return loginpassword;
	}

	/**
	 * Accepts null, which clears the value; toString then prints null for it instead of the mask.
	 */
	public void setLoginpassword(String loginpassword) {
		this.loginpassword = loginpassword;
	}

	public String getReplenishpassword() {
		return replenishpassword;
	}

	public void setReplenishpassword(String replenishpassword) {
		this.replenishpassword = replenishpassword;
	}

	/**
	 * A boolean getter with the is prefix, as JavaBeans allows for booleans; every getter here
	 * returns its field with no computation.
	 */
	public boolean isCashpayopen() {
		return cashpayopen;
	}

	public void setCashpayopen(boolean cashpayopen) {
		this.cashpayopen = cashpayopen;
	}

	public boolean isAliPayOpen() {
		return AliPayOpen;
	}

	/**
	 * No this. is needed: the parameter aliPayOpen starts in lower case and so does not shadow the
	 * field AliPayOpen.
	 */
	public void setAliPayOpen(boolean aliPayOpen) {
		AliPayOpen = aliPayOpen;
	}

	public String getAliPayPartner() {
		return AliPayPartner;
	}

	public void setAliPayPartner(String aliPayPartner) {
		AliPayPartner = aliPayPartner;
	}

	public String getAliPayEmail() {
		return AliPayEmail;
	}

	public void setAliPayEmail(String aliPayEmail) {
		AliPayEmail = aliPayEmail;
	}

	public String getAliPayTransInPartner() {
		return AliPayTransInPartner;
	}

	public void setAliPayTransInPartner(String aliPayTransInPartner) {
		AliPayTransInPartner = aliPayTransInPartner;
	}

	/**
	 * Returns the unmasked key; masking applies only inside toString.
	 */
	public String getAliPayKey() {
		return AliPayKey;
	}

	public void setAliPayKey(String aliPayKey) {
		AliPayKey = aliPayKey;
	}

	public boolean isWeixinOpen() {
		return WeixinOpen;
	}

	public void setWeixinOpen(boolean weixinOpen) {
		WeixinOpen = weixinOpen;
	}

	public String getWeixinPartner() {
		return WeixinPartner;
	}

	public void setWeixinPartner(String weixinPartner) {
		WeixinPartner = weixinPartner;
	}

	public String getWeixinAppid() {
		return WeixinAppid;
	}

	public void setWeixinAppid(String weixinAppid) {
		WeixinAppid = weixinAppid;
	}

	public String getWeixinKey() {
		return WeixinKey;
	}

	public void setWeixinKey(String weixinKey) {
		WeixinKey = weixinKey;
	}

	public boolean isJidongOpen() {
		return JidongOpen;
	}

	public void setJidongOpen(boolean jidongOpen) {
		JidongOpen = jidongOpen;
	}

	public boolean isPassiveScanCodePay() {
		return PassiveScanCodePay;
	}

	public void setPassiveScanCodePay(boolean passiveScanCodePay) {
		PassiveScanCodePay = passiveScanCodePay;
	}

	public boolean isPosOpen() {
		return PosOpen;
	}

	public void setPosOpen(boolean posOpen) {
		PosOpen = posOpen;
	}

	public boolean isUnionQRCodeOpen() {
		return UnionQRCodeOpen;
	}

	public void setUnionQRCodeOpen(boolean unionQRCodeOpen) {
		UnionQRCodeOpen = unionQRCodeOpen;
	}

	public boolean isICBCOpen() {
		return ICBCOpen;
	}

	/**
	 * Parameter and field share the name ICBCOpen, so this. is required; without it the parameter
	 * would be assigned to itself and the field would stay unchanged.
	 */
	public void setICBCOpen(boolean ICBCOpen) {
		this.ICBCOpen = ICBCOpen;
	}

	public boolean isUnionZgOpen() {
		return UnionZgOpen;
	}

	public void setUnionZgOpen(boolean unionZgOpen) {
		UnionZgOpen = unionZgOpen;
	}

	public boolean isUnionAppQRCodeOpen() {
		return UnionAppQRCodeOpen;
	}

	public void setUnionAppQRCodeOpen(boolean unionAppQRCodeOpen) {
		UnionAppQRCodeOpen = unionAppQRCodeOpen;
	}

	public String getPosPayMachtId() {
		return PosPayMachtId;
	}

	public void setPosPayMachtId(String posPayMachtId) {
		PosPayMachtId = posPayMachtId;
	}

	public String getPosPayTermId() {
		return PosPayTermId;
	}

	public void setPosPayTermId(String posPayTermId) {
		PosPayTermId = posPayTermId;
	}

	public String getPosPaySN() {
		return PosPaySN;
	}

	public void setPosPaySN(String posPaySN) {
		PosPaySN = posPaySN;
	}

	public String getUnionPayMachtId() {
		return UnionPayMachtId;
	}

	public void setUnionPayMachtId(String unionPayMachtId) {
		UnionPayMachtId = unionPayMachtId;
	}

	public String getUnionPayMachtIdApp() {
		return UnionPayMachtIdApp;
	}

	public void setUnionPayMachtIdApp(String unionPayMachtIdApp) {
		UnionPayMachtIdApp = unionPayMachtIdApp;
	}

	public String getUnionPayTermId() {
		return UnionPayTermId;
	}

	public void setUnionPayTermId(String unionPayTermId) {
		UnionPayTermId = unionPayTermId;
	}

	public String getUnionPayTermIdApp() {
		return UnionPayTermIdApp;
	}

	public void setUnionPayTermIdApp(String unionPayTermIdApp) {
		UnionPayTermIdApp = unionPayTermIdApp;
	}

	/**
	 * Returns the raw key; UnionPayKeyApp has its own getter and is not consulted here.
	 */
	public String getUnionPayKey() {
		return UnionPayKey;
	}

	public void setUnionPayKey(String unionPayKey) {
		UnionPayKey = unionPayKey;
	}

	public String getUnionPayKeyApp() {
		return UnionPayKeyApp;
	}

	public void setUnionPayKeyApp(String unionPayKeyApp) {
		UnionPayKeyApp = unionPayKeyApp;
	}

	public String getUnionPayInstMid() {
		return UnionPayInstMid;
	}

	public void setUnionPayInstMid(String unionPayInstMid) {
		UnionPayInstMid = unionPayInstMid;
	}

	public String getUnionPayInstMidApp() {
		return UnionPayInstMidApp;
	}

	public void setUnionPayInstMidApp(String unionPayInstMidApp) {
		UnionPayInstMidApp = unionPayInstMidApp;
	}

	public String getUnionPayMsgSrc() {
		return UnionPayMsgSrc;
	}

	public void setUnionPayMsgSrc(String unionPayMsgSrc) {
		UnionPayMsgSrc = unionPayMsgSrc;
	}

	public String getUnionPayMsgSrcApp() {
		return UnionPayMsgSrcApp;
	}

	public void setUnionPayMsgSrcApp(String unionPayMsgSrcApp) {
		UnionPayMsgSrcApp = unionPayMsgSrcApp;
	}

	public String getUnionPaySystemId() {
		return UnionPaySystemId;
	}

	public void setUnionPaySystemId(String unionPaySystemId) {
		UnionPaySystemId = unionPaySystemId;
	}

	public String getUnionPaySystemIdApp() {
		return UnionPaySystemIdApp;
	}

	public void setUnionPaySystemIdApp(String unionPaySystemIdApp) {
		UnionPaySystemIdApp = unionPaySystemIdApp;
	}

	public String getUnionZGMerId() {
		return UnionZGMerId;
	}

	public void setUnionZGMerId(String unionZGMerId) {
		UnionZGMerId = unionZGMerId;
	}

	public String getUnionZGTermId() {
		return UnionZGTermId;
	}

	public void setUnionZGTermId(String unionZGTermId) {
		UnionZGTermId = unionZGTermId;
	}

	public String getUnionZGCertPwd() {
		return UnionZGCertPwd;
	}

	public void setUnionZGCertPwd(String unionZGCertPwd) {
		UnionZGCertPwd = unionZGCertPwd;
	}

	public String getICBCAppId() {
		return ICBCAppId;
	}

	public void setICBCAppId(String ICBCAppId) {
		this.ICBCAppId = ICBCAppId;
	}

	public String getICBCMerId() {
		return ICBCMerId;
	}

	public void setICBCMerId(String ICBCMerId) {
		this.ICBCMerId = ICBCMerId;
	}

	public String getICBCStoreCode() {
		return ICBCStoreCode;
	}

	public void setICBCStoreCode(String ICBCStoreCode) {
		this.ICBCStoreCode = ICBCStoreCode;
	}

	/**
	 * JavaBeans introspection accepts a get prefix for a boolean, so tools still see a property
	 * machineQrCodeOpen, but hand-written calls must use this name.
	 */
	public boolean getMachineQrCodeOpen() {
		return MachineQrCodeOpen;
	}

	public void setMachineQrCodeOpen(boolean machineQrCodeOpen) {
		MachineQrCodeOpen = machineQrCodeOpen;
	}

	public String getMachineQrCode() {
		return MachineQrCode;
	}

	public void setMachineQrCode(String machineQrCode) {
		MachineQrCode = machineQrCode;
	}

	public String getMachineQrCodeTips() {
		return MachineQrCodeTips;
	}

	public void setMachineQrCodeTips(String machineQrCodeTips) {
		MachineQrCodeTips = machineQrCodeTips;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getSocket() {
		return socket;
	}

	/**
	 * Stores any int, negative values included, without complaint.
	 */
	public void setSocket(int socket) {
		this.socket = socket;
	}

	public int getPricePointCount() {
		return PricePointCount;
	}

	public void setPricePointCount(int pricePointCount) {
		PricePointCount = pricePointCount;
	}

	public int getSlotNoDigitCount() {
		return SlotNoDigitCount;
	}

	/**
	 * No lower bound: 0 or a negative count is kept as given.
	 */
	public void setSlotNoDigitCount(int slotNoDigitCount) {
		SlotNoDigitCount = slotNoDigitCount;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getControlBoardVer() {
		return ControlBoardVer;
	}

	public void setControlBoardVer(String controlBoardVer) {
		ControlBoardVer = controlBoardVer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDLdMIDCount() {
		return DLdMIDCount;
	}

	/**
	 * this. is required here because the parameter has the field's exact name.
	 */
	public void setDLdMIDCount(int DLdMIDCount) {
		this.DLdMIDCount = DLdMIDCount;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getDrinkMachineNum() {
		return DrinkMachineNum;
	}

	public void setDrinkMachineNum(String drinkMachineNum) {
		DrinkMachineNum = drinkMachineNum;
	}

	public String getFoodMachineNum() {
		return FoodMachineNum;
	}

	public void setFoodMachineNum(String foodMachineNum) {
		FoodMachineNum = foodMachineNum;
	}

	public String getDragcabinetNum() {
		return DragcabinetNum;
	}

	public void setDragcabinetNum(String dragcabinetNum) {
		DragcabinetNum = dragcabinetNum;
	}

	public String getTimeStart() {
		return TimeStart;
	}

	public void setTimeStart(String timeStart) {
		TimeStart = timeStart;
	}

	public boolean isPlay_limit() {
		return play_limit;
	}

	/**
	 * this. is needed because the parameter shadows the field of the same name.
	 */
	public void setPlay_limit(boolean play_limit) {
		this.play_limit = play_limit;
	}

	public boolean isTradeNoWithoutMachId() {
		return TradeNoWithoutMachId;
	}

	public void setTradeNoWithoutMachId(boolean tradeNoWithoutMachId) {
		TradeNoWithoutMachId = tradeNoWithoutMachId;
	}

	public boolean isBackgroundCustomized() {
		return BackgroundCustomized;
	}

	public void setBackgroundCustomized(boolean backgroundCustomized) {
		BackgroundCustomized = backgroundCustomized;
	}

	public boolean isUSBConfigCannotReboot() {
		return USBConfigCannotReboot;
	}

	public void setUSBConfigCannotReboot(boolean USBConfigCannotReboot) {
		this.USBConfigCannotReboot = USBConfigCannotReboot;
	}

	public boolean isAdvertOnScreenBottom() {
		return AdvertOnScreenBottom;
	}

	public void setAdvertOnScreenBottom(boolean advertOnScreenBottom) {
		AdvertOnScreenBottom = advertOnScreenBottom;
	}

	public boolean isStandbyImageFullScreen() {
		return StandbyImageFullScreen;
	}

	public void setStandbyImageFullScreen(boolean standbyImageFullScreen) {
		StandbyImageFullScreen = standbyImageFullScreen;
	}

	public int getStandbyImageTime() {
		return StandbyImageTime;
	}

	public void setStandbyImageTime(int standbyImageTime) {
		StandbyImageTime = standbyImageTime;
	}

	public int getImagePlayIntervalTime() {
		return ImagePlayIntervalTime;
	}

	public void setImagePlayIntervalTime(int imagePlayIntervalTime) {
		ImagePlayIntervalTime = imagePlayIntervalTime;
	}

	public boolean isQRCodeShowLogo() {
		return QRCodeShowLogo;
	}

	public void setQRCodeShowLogo(boolean QRCodeShowLogo) {
		this.QRCodeShowLogo = QRCodeShowLogo;
	}

	public boolean isShowShopping() {
		return showShopping;
	}

	public void setShowShopping(boolean showShopping) {
		this.showShopping = showShopping;
	}

	public boolean isAppForegroundCheck() {
		return AppForegroundCheck;
	}

	public void setAppForegroundCheck(boolean appForegroundCheck) {
		AppForegroundCheck = appForegroundCheck;
	}

	public boolean isAppVerify() {
		return AppVerify;
	}

	public void setAppVerify(boolean appVerify) {
		AppVerify = appVerify;
	}

	/**
	 * Under JavaBeans naming this property stays POSDEVICE because its first two letters are
	 * capitals, whereas getAliPayKey yields aliPayKey; tools that bind by property name and tools
	 * that bind by field name therefore see different names for the single-capital fields.
	 */
	public String getPOSDEVICE() {
		return POSDEVICE;
	}

	public void setPOSDEVICE(String POSDEVICE) {
		this.POSDEVICE = POSDEVICE;
	}

	public String getICCARDDEVICE() {
		return ICCARDDEVICE;
	}

	public void setICCARDDEVICE(String ICCARDDEVICE) {
		this.ICCARDDEVICE = ICCARDDEVICE;
	}

	public String getICCARDBAUDRATE() {
		return ICCARDBAUDRATE;
	}

	/**
	 * Stores the text without parsing, so a rate that is not a number is not rejected here.
	 */
	public void setICCARDBAUDRATE(String ICCARDBAUDRATE) {
		this.ICCARDBAUDRATE = ICCARDBAUDRATE;
	}

	public String getICCardTips() {
		return ICCardTips;
	}

	public void setICCardTips(String ICCardTips) {
		this.ICCardTips = ICCardTips;
	}

	public String getPasivScanPayComPath() {
		return PasivScanPayComPath;
	}

	public void setPasivScanPayComPath(String pasivScanPayComPath) {
		PasivScanPayComPath = pasivScanPayComPath;
	}

	public String getPasivScanPayBaudrate() {
		return PasivScanPayBaudrate;
	}

	public void setPasivScanPayBaudrate(String pasivScanPayBaudrate) {
		PasivScanPayBaudrate = pasivScanPayBaudrate;
	}

	public String getOTHERBAUDRATE() {
		return OTHERBAUDRATE;
	}

	public void setOTHERBAUDRATE(String OTHERBAUDRATE) {
		this.OTHERBAUDRATE = OTHERBAUDRATE;
	}

	public boolean isAppFirstCreat() {
		return AppFirstCreat;
	}

	public void setAppFirstCreat(boolean appFirstCreat) {
		AppFirstCreat = appFirstCreat;
	}

	public boolean isShowlogo() {
		return showlogo;
	}

	public void setShowlogo(boolean showlogo) {
		this.showlogo = showlogo;
	}

	public boolean isScreenProtect() {
		return ScreenProtect;
	}

	public void setScreenProtect(boolean screenProtect) {
		ScreenProtect = screenProtect;
	}

	public boolean isFullScreen() {
		return FullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		FullScreen = fullScreen;
	}

	public boolean isPageDisplay() {
		return PageDisplay;
	}

	public void setPageDisplay(boolean pageDisplay) {
		PageDisplay = pageDisplay;
	}

	public int getItemCountEveryPage() {
		return ItemCountEveryPage;
	}

	public void setItemCountEveryPage(int itemCountEveryPage) {
		ItemCountEveryPage = itemCountEveryPage;
	}

	public boolean isMainActivityCreated() {
		return MainActivityCreated;
	}

	public void setMainActivityCreated(boolean mainActivityCreated) {
		MainActivityCreated = mainActivityCreated;
	}

	public boolean isFirstShowKeyboard() {
		return FirstShowKeyboard;
	}

	public void setFirstShowKeyboard(boolean firstShowKeyboard) {
		FirstShowKeyboard = firstShowKeyboard;
	}

	public String getScreenInch() {
		return ScreenInch;
	}

	public void setScreenInch(String screenInch) {
		ScreenInch = screenInch;
	}

	public String getScreenOrientation() {
		return ScreenOrientation;
	}

	public void setScreenOrientation(String screenOrientation) {
		ScreenOrientation = screenOrientation;
	}

	public String getPayTips() {
		return PayTips;
	}

	public void setPayTips(String payTips) {
		PayTips = payTips;
	}

	public String getFstTips() {
		return FstTips;
	}

	public void setFstTips(String fstTips) {
		FstTips = fstTips;
	}

	public String getScdTips() {
		return ScdTips;
	}

	public void setScdTips(String scdTips) {
		ScdTips = scdTips;
	}

	public String getKeyBoardText() {
		return KeyBoardText;
	}

	public void setKeyBoardText(String keyBoardText) {
		KeyBoardText = keyBoardText;
	}

	public String getKeyBoardTips() {
		return KeyBoardTips;
	}

	public void setKeyBoardTips(String keyBoardTips) {
		KeyBoardTips = keyBoardTips;
	}

	public boolean getShowType() {
		return ShowType;
	}

	public void setShowType(boolean showType) {
		ShowType = showType;
	}

	public String getFtpAddress() {
		return FtpAddress;
	}

	public void setFtpAddress(String ftpAddress) {
		FtpAddress = ftpAddress;
	}

	public String getFtpUser() {
		return FtpUser;
	}

	public void setFtpUser(String ftpUser) {
		FtpUser = ftpUser;
	}

	/**
	 * Returns the raw password; only toString replaces it with the mask.
	 */
	public String getFtpPassword() {
		return FtpPassword;
	}

	public void setFtpPassword(String ftpPassword) {
		FtpPassword = ftpPassword;
	}

	public String getPosType() {
		return posType;
	}

	public void setPosType(String posType) {
		this.posType = posType;
	}

	public String getDataType() {
		return DataType;
	}

	public void setDataType(String dataType) {
		DataType = dataType;
	}

	public String getBoardType() {
		return BoardType;
	}

	public void setBoardType(String boardType) {
		BoardType = boardType;
	}

	public String getBoardTypeSecond() {
		return BoardTypeSecond;
	}

	public void setBoardTypeSecond(String boardTypeSecond) {
		BoardTypeSecond = boardTypeSecond;
	}

	public String getBoardTypeThird() {
		return BoardTypeThird;
	}

	public void setBoardTypeThird(String boardTypeThird) {
		BoardTypeThird = boardTypeThird;
	}

	public String getBoardTypeFourth() {
		return BoardTypeFourth;
	}

	public void setBoardTypeFourth(String boardTypeFourth) {
		BoardTypeFourth = boardTypeFourth;
	}

	public String getTcnCustomer() {
		return TcnCustomer;
	}

	public void setTcnCustomer(String tcnCustomer) {
		TcnCustomer = tcnCustomer;
	}

	/**
	 * Returns a String, while isCustomerIPUsed returns the separate boolean; neither is derived
	 * from the other.
	 */
	public String getUseCustomerIP() {
		return UseCustomerIP;
	}

	public void setUseCustomerIP(String useCustomerIP) {
		UseCustomerIP = useCustomerIP;
	}

	public String getPaySystemType() {
		return PaySystemType;
	}

	public void setPaySystemType(String paySystemType) {
		PaySystemType = paySystemType;
	}

	public String getQrCodeShowType() {
		return QrCodeShowType;
	}

	public void setQrCodeShowType(String qrCodeShowType) {
		QrCodeShowType = qrCodeShowType;
	}

	public String getKeySlotDisplayType() {
		return KeySlotDisplayType;
	}

	public void setKeySlotDisplayType(String keySlotDisplayType) {
		KeySlotDisplayType = keySlotDisplayType;
	}

	public String getICCardType() {
		return ICCardType;
	}

	public void setICCardType(String ICCardType) {
		this.ICCardType = ICCardType;
	}

	public String getCodingType() {
		return CodingType;
	}

	public void setCodingType(String codingType) {
		CodingType = codingType;
	}

	public String getRefundAdressSelect() {
		return RefundAdressSelect;
	}

	public void setRefundAdressSelect(String refundAdressSelect) {
		RefundAdressSelect = refundAdressSelect;
	}

	public String getPayOrderReportType() {
		return PayOrderReportType;
	}

	public void setPayOrderReportType(String payOrderReportType) {
		PayOrderReportType = payOrderReportType;
	}

	public String getRemoteAdSysType() {
		return RemoteAdSysType;
	}

	public void setRemoteAdSysType(String remoteAdSysType) {
		RemoteAdSysType = remoteAdSysType;
	}

	public String getSerPtGrpMapFirst() {
		return SerPtGrpMapFirst;
	}

	public void setSerPtGrpMapFirst(String serPtGrpMapFirst) {
		SerPtGrpMapFirst = serPtGrpMapFirst;
	}

	public String getSerPtGrpMapSecond() {
		return SerPtGrpMapSecond;
	}

	public void setSerPtGrpMapSecond(String serPtGrpMapSecond) {
		SerPtGrpMapSecond = serPtGrpMapSecond;
	}

	public String getSerPtGrpMapThird() {
		return SerPtGrpMapThird;
	}

	public void setSerPtGrpMapThird(String serPtGrpMapThird) {
		SerPtGrpMapThird = serPtGrpMapThird;
	}

	public String getSerPtGrpMapFourth() {
		return SerPtGrpMapFourth;
	}

	public void setSerPtGrpMapFourth(String serPtGrpMapFourth) {
		SerPtGrpMapFourth = serPtGrpMapFourth;
	}

	/**
	 * Returns null until set; nothing substitutes a default device.
	 */
	public String getMAINDEVICE() {
		return MAINDEVICE;
	}

	public void setMAINDEVICE(String MAINDEVICE) {
		this.MAINDEVICE = MAINDEVICE;
	}

	public String getSERVERDEVICE() {
		return SERVERDEVICE;
	}

	public void setSERVERDEVICE(String SERVERDEVICE) {
		this.SERVERDEVICE = SERVERDEVICE;
	}

	public String getDEVICETHIRD() {
		return DEVICETHIRD;
	}

	public void setDEVICETHIRD(String DEVICETHIRD) {
		this.DEVICETHIRD = DEVICETHIRD;
	}

	public String getDEVICEFOURTH() {
		return DEVICEFOURTH;
	}

	public void setDEVICEFOURTH(String DEVICEFOURTH) {
		this.DEVICEFOURTH = DEVICEFOURTH;
	}

	public String getDEVICEKey() {
		return DEVICEKey;
	}

	public void setDEVICEKey(String DEVICEKey) {
		this.DEVICEKey = DEVICEKey;
	}

	public String getDEVICEMDB() {
		return DEVICEMDB;
	}

	public void setDEVICEMDB(String DEVICEMDB) {
		this.DEVICEMDB = DEVICEMDB;
	}

	public String getDEVICEDGTDSP() {
		return DEVICEDGTDSP;
	}

	public void setDEVICEDGTDSP(String DEVICEDGTDSP) {
		this.DEVICEDGTDSP = DEVICEDGTDSP;
	}

	public String getDEVICETEMP() {
		return DEVICETEMP;
	}

	public void setDEVICETEMP(String DEVICETEMP) {
		this.DEVICETEMP = DEVICETEMP;
	}

	public String getMAINBAUDRATE() {
		return MAINBAUDRATE;
	}

	public void setMAINBAUDRATE(String MAINBAUDRATE) {
		this.MAINBAUDRATE = MAINBAUDRATE;
	}

	public String getKeyBAUDRATE() {
		return KeyBAUDRATE;
	}

	public void setKeyBAUDRATE(String keyBAUDRATE) {
		KeyBAUDRATE = keyBAUDRATE;
	}

	public String getMDBBAUDRATE() {
		return MDBBAUDRATE;
	}

	public void setMDBBAUDRATE(String MDBBAUDRATE) {
		this.MDBBAUDRATE = MDBBAUDRATE;
	}

	public String getDgtDspBAUDRATE() {
		return DgtDspBAUDRATE;
	}

	public void setDgtDspBAUDRATE(String dgtDspBAUDRATE) {
		DgtDspBAUDRATE = dgtDspBAUDRATE;
	}

	public String getTEMPBAUDRATE() {
		return TEMPBAUDRATE;
	}

	public void setTEMPBAUDRATE(String TEMPBAUDRATE) {
		this.TEMPBAUDRATE = TEMPBAUDRATE;
	}

	public String getUploadLogType() {
		return UploadLogType;
	}

	public void setUploadLogType(String uploadLogType) {
		UploadLogType = uploadLogType;
	}

	public String getLiftMode() {
		return LiftMode;
	}

	public void setLiftMode(String liftMode) {
		LiftMode = liftMode;
	}

	public String getLatMode() {
		return LatMode;
	}

	public void setLatMode(String latMode) {
		LatMode = latMode;
	}

	public int getMinSlotNo() {
		return minSlotNo;
	}

	/**
	 * Does not look at MaxSlotNo, so either bound may be set first.
	 */
	public void setMinSlotNo(int minSlotNo) {
		this.minSlotNo = minSlotNo;
	}

	public int getMaxSlotNo() {
		return MaxSlotNo;
	}

	public void setMaxSlotNo(int maxSlotNo) {
		MaxSlotNo = maxSlotNo;
	}

	public String getCustomId() {
		return CustomId;
	}

	public void setCustomId(String customId) {
		CustomId = customId;
	}

	public boolean isCustomerIPUsed() {
		return CustomerIPUsed;
	}

	public void setCustomerIPUsed(boolean customerIPUsed) {
		CustomerIPUsed = customerIPUsed;
	}

	public boolean isShowByGoodsCode() {
		return ShowByGoodsCode;
	}

	public void setShowByGoodsCode(boolean showByGoodsCode) {
		ShowByGoodsCode = showByGoodsCode;
	}

	public String getGoodsCodeShipType() {
		return GoodsCodeShipType;
	}

	public void setGoodsCodeShipType(String goodsCodeShipType) {
		GoodsCodeShipType = goodsCodeShipType;
	}

	public String getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

	/**
	 * Returns the key as stored, unmasked.
	 */
	public String getAesKey() {
		return AesKey;
	}

	public void setAesKey(String aesKey) {
		AesKey = aesKey;
	}

	public String getWeclcome() {
		return Weclcome;
	}

	public void setWeclcome(String weclcome) {
		Weclcome = weclcome;
	}

	public int getPayTime() {
		return PayTime;
	}

	/**
	 * Any int, including 0 or a negative one, is stored.
	 */
	public void setPayTime(int payTime) {
		PayTime = payTime;
	}


	public int getRebootTime() {
		return RebootTime;
	}

	public void setRebootTime(int rebootTime) {
		RebootTime = rebootTime;
	}

	public String getAdvertUrl() {
		return AdvertUrl;
	}

	public void setAdvertUrl(String advertUrl) {
		AdvertUrl = advertUrl;
	}

	public String getAdvertText() {
		return AdvertText;
	}

	public void setAdvertText(String advertText) {
		AdvertText = advertText;
	}

	public int getPollTime() {
		return PollTime;
	}

	public void setPollTime(int pollTime) {
		PollTime = pollTime;
	}

	public boolean isAdvertRemote() {
		return AdvertRemote;
	}

	/**
	 * Does not check or clear AdvertUrl; the switch and the URL are independent.
	 */
	public void setAdvertRemote(boolean advertRemote) {
		AdvertRemote = advertRemote;
	}

	public boolean isUsePrinter() {
		return UsePrinter;
	}

	public void setUsePrinter(boolean usePrinter) {
		UsePrinter = usePrinter;
	}

	public String getPrinterTitle() {
		return PrinterTitle;
	}

	public void setPrinterTitle(String printerTitle) {
		PrinterTitle = printerTitle;
	}

	public boolean isSingleQRCodeDisplay() {
		return SingleQRCodeDisplay;
	}

	public void setSingleQRCodeDisplay(boolean singleQRCodeDisplay) {
		SingleQRCodeDisplay = singleQRCodeDisplay;
	}

	public int getMultQRcodeWater() {
		return MultQRcodeWater;
	}

	public void setMultQRcodeWater(int multQRcodeWater) {
		MultQRcodeWater = multQRcodeWater;
	}

	public int getTradeNoWater() {
		return TradeNoWater;
	}

	public void setTradeNoWater(int tradeNoWater) {
		TradeNoWater = tradeNoWater;
	}

	public int getMessageNoWater() {
		return MessageNoWater;
	}

	public void setMessageNoWater(int messageNoWater) {
		MessageNoWater = messageNoWater;
	}

	public boolean isQuickSetupGuide() {
		return QuickSetupGuide;
	}

	public void setQuickSetupGuide(boolean quickSetupGuide) {
		QuickSetupGuide = quickSetupGuide;
	}

	public String getOtherAddress() {
		return OtherAddress;
	}

	public void setOtherAddress(String otherAddress) {
		OtherAddress = otherAddress;
	}

	public boolean isSwitchOpen() {
		return SwitchOpen;
	}

	public void setSwitchOpen(boolean switchOpen) {
		SwitchOpen = switchOpen;
	}

	public boolean isShowTapScreenText() {
		return ShowTapScreenText;
	}

	public void setShowTapScreenText(boolean showTapScreenText) {
		ShowTapScreenText = showTapScreenText;
	}

	public String getICCardIP() {
		return ICCardIP;
	}

	public void setICCardIP(String ICCardIP) {
		this.ICCardIP = ICCardIP;
	}

	public int getICCardSocket() {
		return ICCardSocket;
	}

	public void setICCardSocket(int ICCardSocket) {
		this.ICCardSocket = ICCardSocket;
	}

	public boolean isMultipleQRCodeInOne() {
		return MultipleQRCodeInOne;
	}

	public void setMultipleQRCodeInOne(boolean multipleQRCodeInOne) {
		MultipleQRCodeInOne = multipleQRCodeInOne;
	}

	public boolean isICCardPayOpen() {
		return ICCardPayOpen;
	}

	public void setICCardPayOpen(boolean ICCardPayOpen) {
		this.ICCardPayOpen = ICCardPayOpen;
	}

	public boolean isUsbKeyScanOpen() {
		return UsbKeyScanOpen;
	}

	public void setUsbKeyScanOpen(boolean usbKeyScanOpen) {
		UsbKeyScanOpen = usbKeyScanOpen;
	}

	public boolean isECommerceOpen() {
		return ECommerceOpen;
	}

	/**
	 * this. is required because the parameter has the same name as the field.
	 */
	public void setECommerceOpen(boolean ECommerceOpen) {
		this.ECommerceOpen = ECommerceOpen;
	}

	public boolean isEcVerifyByAccount() {
		return EcVerifyByAccount;
	}

	public void setEcVerifyByAccount(boolean ecVerifyByAccount) {
		EcVerifyByAccount = ecVerifyByAccount;
	}

	public String getECommerceUrl() {
		return ECommerceUrl;
	}

	public void setECommerceUrl(String ECommerceUrl) {
		this.ECommerceUrl = ECommerceUrl;
	}

	public boolean isECommerceQRCodePay() {
		return ECommerceQRCodePay;
	}

	public void setECommerceQRCodePay(boolean ECommerceQRCodePay) {
		this.ECommerceQRCodePay = ECommerceQRCodePay;
	}

	public String getECommerceQRCodeUrl() {
		return ECommerceQRCodeUrl;
	}

	public void setECommerceQRCodeUrl(String ECommerceQRCodeUrl) {
		this.ECommerceQRCodeUrl = ECommerceQRCodeUrl;
	}

	public int getECommercePollTime() {
		return ECommercePollTime;
	}

	public void setECommercePollTime(int ECommercePollTime) {
		this.ECommercePollTime = ECommercePollTime;
	}

	public boolean isECLucky() {
		return ECLucky;
	}

	public void setECLucky(boolean ECLucky) {
		this.ECLucky = ECLucky;
	}

	public String getApkUrl() {
		return ApkUrl;
	}

	public void setApkUrl(String apkUrl) {
		ApkUrl = apkUrl;
	}

	public String getApkName() {
		return ApkName;
	}

	public void setApkName(String apkName) {
		ApkName = apkName;
	}

	/**
	 * JavaBeans derives the property iscocoshare from this getter, so the is at the start of the
	 * field name is kept and the getter reads isIscocoshare.
	 */
	public boolean isIscocoshare() {
		return iscocoshare;
	}

	public void setIscocoshare(boolean iscocoshare) {
		this.iscocoshare = iscocoshare;
	}

	public boolean isDropSensor() {
		return DropSensor;
	}

	public void setDropSensor(boolean dropSensor) {
		DropSensor = dropSensor;
	}

	/**
	 * Returns the raw card key; only toString masks it.
	 */
	public String getCardKey() {
		return CardKey;
	}

	public void setCardKey(String cardKey) {
		CardKey = cardKey;
	}

	public String getCDT() {
		return CDT;
	}

	/**
	 * this. is required because parameter and field share the name CDT.
	 */
	public void setCDT(String CDT) {
		this.CDT = CDT;
	}

	public int getShipFailCountLock() {
		return ShipFailCountLock;
	}

	public void setShipFailCountLock(int shipFailCountLock) {
		ShipFailCountLock = shipFailCountLock;
	}

	public int getShipContinFailCount() {
		return ShipContinFailCount;
	}

	public void setShipContinFailCount(int shipContinFailCount) {
		ShipContinFailCount = shipContinFailCount;
	}

	public String getPFN() {
		return PFN;
	}

	public void setPFN(String PFN) {
		this.PFN = PFN;
	}

	/**
	 * Returns null until set, like every String field here.
	 */
	public String getCoinPreStorage() {
		return CoinPreStorage;
	}

	public void setCoinPreStorage(String coinPreStorage) {
		CoinPreStorage = coinPreStorage;
	}

	public boolean isHasDoorSwitch() {
		return HasDoorSwitch;
	}

	public void setHasDoorSwitch(boolean hasDoorSwitch) {
		HasDoorSwitch = hasDoorSwitch;
	}

	public boolean isPaperChange() {
		return PaperChange;
	}

	public void setPaperChange(boolean paperChange) {
		PaperChange = paperChange;
	}

	public int getLightOnStartTime() {
		return LightOnStartTime;
	}

	/**
	 * Does not compare the value with LightOnEndTime; either may be set first.
	 */
	public void setLightOnStartTime(int lightOnStartTime) {
		LightOnStartTime = lightOnStartTime;
	}

	public int getLightOnEndTime() {
		return LightOnEndTime;
	}

	public void setLightOnEndTime(int lightOnEndTime) {
		LightOnEndTime = lightOnEndTime;
	}

	public boolean getOpenCopyLog() {
		return OpenCopyLog;
	}

	public void setOpenCopyLog(boolean openCopyLog) {
		OpenCopyLog = openCopyLog;
	}

	public boolean isGPIONotControlDoor() {
		return GPIONotControlDoor;
	}

	public void setGPIONotControlDoor(boolean GPIONotControlDoor) {
		this.GPIONotControlDoor = GPIONotControlDoor;
	}

	public boolean isDisplayPrice() {
		return DisplayPrice;
	}

	/**
	 * Like every setter here it returns void, so calls cannot be chained and fields are set one
	 * statement at a time.
	 */
	public void setDisplayPrice(boolean displayPrice) {
		DisplayPrice = displayPrice;
	}

	/**
	 * Returns null for null, so an unset secret still prints as null, and otherwise a fixed six
	 * asterisks whatever the input. A one-character key, a 64-character key and an empty String
	 * all print identically, so the output gives no hint of a secret's length. It is private and
	 * static, and toString is its only caller.
	 */
	private static String mask(String value) {
		return value == null ? null : "******";
	}

	/**
	 * Builds the line with one chained + expression, so the whole text is recomputed on every
	 * call. Values go in unescaped, so a stored quote or comma appears literally and the result is
	 * for reading rather than parsing back. The char literals append as characters rather than
	 * numbers because the left operand is already a String.
	 */
	@Override
	public String toString() {
		// Each label is literal text, not taken from the field, so renaming a field leaves its
		// label unchanged and the two have to be edited together. Fields are listed in declaration
		// order. String concatenation turns an unset String into the four letters null, so an
		// unset field and one holding the text "null" print the same; a set password or key prints
		// as a mask instead of its value. String fields are normally
		// wrapped in single quotes and primitives are bare. MachineQrCodeOpen, ShowType, PayTime
		// and RebootTime are quoted, though, and CoinPreStorage is not, so quoting in this output
		// does not reliably mark a field's type.
		return "YsConfig{" +
				"loginpassword='" + mask(loginpassword) + '\'' +
				", replenishpassword='" + mask(replenishpassword) + '\'' +
				", cashpayopen=" + cashpayopen +
				", AliPayOpen=" + AliPayOpen +
				", AliPayPartner='" + AliPayPartner + '\'' +
				", AliPayEmail='" + AliPayEmail + '\'' +
				", tAliPayTransInPartner='" + AliPayTransInPartner + '\'' +
				", AliPayKey='" + mask(AliPayKey) + '\'' +
				", WeixinOpen=" + WeixinOpen +
				", WeixinPartner='" + WeixinPartner + '\'' +
				", WeixinAppid='" + WeixinAppid + '\'' +
				", WeixinKey='" + mask(WeixinKey) + '\'' +
				", JidongOpen=" + JidongOpen +
				", PassiveScanCodePay=" + PassiveScanCodePay +
				", PosOpen=" + PosOpen +
				", UnionQRCodeOpen=" + UnionQRCodeOpen +
				", ICBCOpen=" + ICBCOpen +
				", UnionZgOpen=" + UnionZgOpen +
				", UnionAppQRCodeOpen=" + UnionAppQRCodeOpen +
				", PosPayMachtId='" + PosPayMachtId + '\'' +
				", PosPayTermId='" + PosPayTermId + '\'' +
				", PosPaySN='" + PosPaySN + '\'' +
				", UnionPayMachtId='" + UnionPayMachtId + '\'' +
				", UnionPayMachtIdApp='" + UnionPayMachtIdApp + '\'' +
				", UnionPayTermId='" + UnionPayTermId + '\'' +
				", UnionPayTermIdApp='" + UnionPayTermIdApp + '\'' +
				", UnionPayKey='" + mask(UnionPayKey) + '\'' +
				", UnionPayKeyApp='" + mask(UnionPayKeyApp) + '\'' +
				", UnionPayInstMid='" + UnionPayInstMid + '\'' +
				", UnionPayInstMidApp='" + UnionPayInstMidApp + '\'' +
				", UnionPayMsgSrc='" + UnionPayMsgSrc + '\'' +
				", UnionPayMsgSrcApp='" + UnionPayMsgSrcApp + '\'' +
				", UnionPaySystemId='" + UnionPaySystemId + '\'' +
				", UnionPaySystemIdApp='" + UnionPaySystemIdApp + '\'' +
				", UnionZGMerId='" + UnionZGMerId + '\'' +
				", UnionZGTermId='" + UnionZGTermId + '\'' +
				", UnionZGCertPwd='" + mask(UnionZGCertPwd) + '\'' +
				", ICBCAppId='" + ICBCAppId + '\'' +
				", ICBCMerId='" + ICBCMerId + '\'' +
				", ICBCStoreCode='" + ICBCStoreCode + '\'' +
				", MachineQrCodeOpen='" + MachineQrCodeOpen + '\'' +
				", MachineQrCode='" + MachineQrCode + '\'' +
				", MachineQrCodeTips='" + MachineQrCodeTips + '\'' +
				", ip='" + ip + '\'' +
				", socket=" + socket +
				", PricePointCount=" + PricePointCount +
				", SlotNoDigitCount=" + SlotNoDigitCount +
				", Version='" + Version + '\'' +
				", brand='" + brand + '\'' +
				", ControlBoardVer='" + ControlBoardVer + '\'' +
				", id='" + id + '\'' +
				", DLdMIDCount=" + DLdMIDCount +
				", Type='" + Type + '\'' +
				", DrinkMachineNum='" + DrinkMachineNum + '\'' +
				", FoodMachineNum='" + FoodMachineNum + '\'' +
				", DragcabinetNum='" + DragcabinetNum + '\'' +
				", TimeStart='" + TimeStart + '\'' +
				", play_limit=" + play_limit +
				", TradeNoWithoutMachId=" + TradeNoWithoutMachId +
                ", BackgroundCustomized=" + BackgroundCustomized +
                ", USBConfigCannotReboot=" + USBConfigCannotReboot +
				", AdvertOnScreenBottom=" + AdvertOnScreenBottom +
				", StandbyImageFullScreen=" + StandbyImageFullScreen +
				", StandbyImageTime=" + StandbyImageTime +
				", ImagePlayIntervalTime=" + ImagePlayIntervalTime +
				", QRCodeShowLogo=" + QRCodeShowLogo +
				", showShopping=" + showShopping +
				", AppForegroundCheck=" + AppForegroundCheck +
				", AppVerify=" + AppVerify +
				", POSDEVICE='" + POSDEVICE + '\'' +
				", ICCARDDEVICE='" + ICCARDDEVICE + '\'' +
				", ICCARDBAUDRATE='" + ICCARDBAUDRATE + '\'' +
				", ICCardTips='" + ICCardTips + '\'' +
				", PasivScanPayComPath='" + PasivScanPayComPath + '\'' +
				", PasivScanPayBaudrate='" + PasivScanPayBaudrate + '\'' +
				", OTHERBAUDRATE='" + OTHERBAUDRATE + '\'' +
				", bAppFirstCreat=" + AppFirstCreat +
				", showlogo=" + showlogo +
				", ScreenProtect=" + ScreenProtect +
				", FullScreen=" + FullScreen +
				", PageDisplay=" + PageDisplay +
				", ItemCountEveryPage=" + ItemCountEveryPage +
				", MainActivityCreated=" + MainActivityCreated +
				", FirstShowKeyboard=" + FirstShowKeyboard +
				", ScreenInch='" + ScreenInch + '\'' +
				", ScreenOrientation='" + ScreenOrientation + '\'' +
				", PayTips='" + PayTips + '\'' +
				", FstTips='" + FstTips + '\'' +
				", ScdTips='" + ScdTips + '\'' +
				", KeyBoardText='" + KeyBoardText + '\'' +
				", KeyBoardTips='" + KeyBoardTips + '\'' +
				", ShowType='" + ShowType + '\'' +
				", FtpAddress='" + FtpAddress + '\'' +
				", FtpUser='" + FtpUser + '\'' +
				", FtpPassword='" + mask(FtpPassword) + '\'' +
				", posType='" + posType + '\'' +
				", DataType='" + DataType + '\'' +
				", BoardType='" + BoardType + '\'' +
				", BoardTypeSecond='" + BoardTypeSecond + '\'' +
				", BoardTypeThird='" + BoardTypeThird + '\'' +
				", BoardTypeFourth='" + BoardTypeFourth + '\'' +
				", TcnCustomer='" + TcnCustomer + '\'' +
				", UseCustomerIP='" + UseCustomerIP + '\'' +
				", PaySystemType='" + PaySystemType + '\'' +
				", QrCodeShowType='" + QrCodeShowType + '\'' +
				", KeySlotDisplayType='" + KeySlotDisplayType + '\'' +
				", ICCardType='" + ICCardType + '\'' +
				", CodingType='" + CodingType + '\'' +
				", RefundAdressSelect='" + RefundAdressSelect + '\'' +
				", PayOrderReportType='" + PayOrderReportType + '\'' +
				", RemoteAdSysType='" + RemoteAdSysType + '\'' +
				", SerPtGrpMapFirst='" + SerPtGrpMapFirst + '\'' +
				", SerPtGrpMapSecond='" + SerPtGrpMapSecond + '\'' +
				", SerPtGrpMapThird='" + SerPtGrpMapThird + '\'' +
				", SerPtGrpMapFourth='" + SerPtGrpMapFourth + '\'' +
				", MAINDEVICE='" + MAINDEVICE + '\'' +
				", SERVERDEVICE='" + SERVERDEVICE + '\'' +
				", DEVICETHIRD='" + DEVICETHIRD + '\'' +
				", DEVICEFOURTH='" + DEVICEFOURTH + '\'' +
				", DEVICEKey='" + DEVICEKey + '\'' +
				", DEVICEMDB='" + DEVICEMDB + '\'' +
				", DEVICEDGTDSP='" + DEVICEDGTDSP + '\'' +
				", DEVICETEMP='" + DEVICETEMP + '\'' +
				", MAINBAUDRATE='" + MAINBAUDRATE + '\'' +
				", KeyBAUDRATE='" + KeyBAUDRATE + '\'' +
				", MDBBAUDRATE='" + MDBBAUDRATE + '\'' +
				", DgtDspBAUDRATE='" + DgtDspBAUDRATE + '\'' +
				", TEMPBAUDRATE='" + TEMPBAUDRATE + '\'' +
				", UploadLogType='" + UploadLogType + '\'' +
				", LiftMode='" + LiftMode + '\'' +
				", LatMode='" + LatMode + '\'' +
				", minSlotNo=" + minSlotNo +
				", MaxSlotNo=" + MaxSlotNo +
				", CustomId='" + CustomId + '\'' +
				", CustomerIPUsed=" + CustomerIPUsed +
				", ShowByGoodsCode=" + ShowByGoodsCode +
				", GoodsCodeShipType='" + GoodsCodeShipType + '\'' +
				", UnitPrice='" + UnitPrice + '\'' +
				", AesKey='" + mask(AesKey) + '\'' +
				", Weclcome='" + Weclcome + '\'' +
				", PayTime='" + PayTime + '\'' +
				", RebootTime='" + RebootTime + '\'' +
				", AdvertUrl='" + AdvertUrl + '\'' +
				", AdvertText='" + AdvertText + '\'' +
				", PollTime=" + PollTime +
				", AdvertRemote=" + AdvertRemote +
				", UsePrinter=" + UsePrinter +
				", PrinterTitle='" + PrinterTitle + '\'' +
				", SingleQRCodeDisplay=" + SingleQRCodeDisplay +
				", MultQRcodeWater=" + MultQRcodeWater +
				", TradeNoWater=" + TradeNoWater +
				", MessageNoWater=" + MessageNoWater +
				", QuickSetupGuide=" + QuickSetupGuide +
				", OtherAddress='" + OtherAddress + '\'' +
				", SwitchOpen=" + SwitchOpen +
				", ShowTapScreenText=" + ShowTapScreenText +
				", ICCardIP='" + ICCardIP + '\'' +
				", ICCardSocket=" + ICCardSocket +
				", MultipleQRCodeInOne=" + MultipleQRCodeInOne +
				", ICCardPayOpen=" + ICCardPayOpen +
				", UsbKeyScanOpen=" + UsbKeyScanOpen +
				", ECommerceOpen=" + ECommerceOpen +
				", EcVerifyByAccount=" + EcVerifyByAccount +
				", ECommerceUrl='" + ECommerceUrl + '\'' +
				", ECommerceQRCodePay=" + ECommerceQRCodePay +
				", ECommerceQRCodeUrl='" + ECommerceQRCodeUrl + '\'' +
				", ECommercePollTime=" + ECommercePollTime +
				", ECLucky=" + ECLucky +
				", ApkUrl='" + ApkUrl + '\'' +
				", ApkName='" + ApkName + '\'' +
				", iscocoshare=" + iscocoshare +
				", DropSensor=" + DropSensor +
				", CardKey='" + mask(CardKey) + '\'' +
				", CDT='" + CDT + '\'' +
				", ShipFailCountLock=" + ShipFailCountLock +
				", ShipContinFailCount=" + ShipContinFailCount +
				", PFN='" + PFN + '\'' +
				", CoinPreStorage=" + CoinPreStorage +
				", HasDoorSwitch=" + HasDoorSwitch +
				", PaperChange=" + PaperChange +
				", LightOnStartTime=" + LightOnStartTime +
				", LightOnEndTime=" + LightOnEndTime +
				", OpenCopyLog=" + OpenCopyLog +
				", GPIONotControlDoor=" + GPIONotControlDoor +
				", DisplayPrice=" + DisplayPrice +
				'}';
	}
}

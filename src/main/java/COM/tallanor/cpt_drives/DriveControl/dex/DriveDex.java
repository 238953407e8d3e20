/*
 * Runs the machine side of a DEX audit exchange over a serial port. init loads identity and
 * amount-format settings from a JSON config file, opens the port named in shared settings and
 * starts ReadThreadDex. That thread accumulates incoming bytes, compares their hex form with the
 * reply expected at step m_iDexStep, and answers directly on the port. After two handshakes it
 * sends a fixed sequence of audit blocks built from sales totals, cash figures, identity strings
 * and per-slot data. Each block is framed with DLE STX, DLE ETB or ETX and a CRC-16, while
 * m_count_block tallies the lines reported in SE. Setters update a field and persist it.
 */
package com.tallanor.cpt_drives.DriveControl.dex;

import android.os.Handler;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.cpt_drives.DriveControl.control.WriteThread;
import com.tallanor.cpt_drives.DriveControl.data.MsgToSend;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.SellTotalBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DriveDex{
    private static final String TAG 								= "DriveDex";
    /**
     * Name of the JSON file that readConfigData loads and that each setConfigData overload
     * rewrites; readConfigData creates it when it is missing.
     */
    public static final String TCN_CONFIG_DEX                       = "tcn_config_dex.txt";

    private volatile boolean					m_isInited 			= false;
    private volatile boolean                    m_isBillFull        = false;
    private volatile int 						m_receive_qty 		= -1;
    /**
     * Running count of segment lines reported in the SE line. It is set to 3 when a session starts
     * and each audit block sender adds its own line count, e.g. 5 for the header block.
     */
    private volatile int 						m_count_block 		= 0;

    /**
     * Command type of the last message handed to the write thread by writeData(int, byte[]).
     */
    private volatile int 						m_iCmdType 			= -1;
    private volatile int						m_count_05			= 0;
    /**
     * Minus one means not yet known; init and getFitAmount then take the price point count from
     * shared settings. The value also goes into the ID4 line.
     */
    private volatile int                        m_decimalsCount     = -1;       // 小数点位
    /**
     * Session step used by ReadThreadDex. It holds one of the STEP_ constants once a session
     * starts and stays at -1 until the first ENQ arrives, so bytes received before then are
     * dropped by the switch's default branch.
     */
    private volatile int						m_iDexStep 			= -1;

    private volatile int                        m_iCount            = 0;

    /**
     * Defaults used until the config file supplies values; send_auditdata2 fits the bill-side
     * strings into fixed-width BA1 fields.
     */
    private volatile String                     m_manuCodeBill      = "Acme";               // 厂商代码
    private volatile String                     m_snBill            = "123456789011";       // 纸币接收器序列号
    private volatile String                     m_hardVersionBill   = "123456789000";       // 纸币接收器硬件版本
    private volatile String                     m_softVersionBill   = "123456789000123";    // 纸币接收器软件版本
    private volatile String                     m_manuCodeCoin      = "Acme";               // 厂商代码
    private volatile String                     m_snCoin            = "123456789012";       // 硬币接收器序列号
    private volatile String                     m_hardVersionCoin   = "123456789000";       // 硬币接收器硬件版本
    private volatile String                     m_softVersionCoin   = "123456789000123";    // 硬币接收器软件版本


    /**
     * Cleared by writeData(int, byte[]) before each hand-off to the write thread; the read thread
     * matches replies in its own byte buffer instead.
     */
    private volatile StringBuffer 				m_read_sbuff		= new StringBuffer();

    private volatile MsgToSend 					m_currentSendMsg 	= new MsgToSend();
    /**
     * Queue of slots still to report. The audit step removes the head as each PA block is built;
     * if the queue is empty or missing when slot reporting begins, it is refilled from
     * VendDBControl's alive coils.
     */
    private CopyOnWriteArrayList<Coil_info> m_Coil_infoList                 = null;
    private Coil_info                       m_cInfo                         = null;         //当前正在发送的货道信息

    private Handler 							m_ReceiveHandler 	= null;
    private WriteThread						    m_WriteThread 		= null;

    private int                                 m_idexQty           = -1;
    /**
     * Number of CA17 lines send_auditdata5 writes; any value below 1, including the -1 default,
     * yields a single line numbered 0.
     */
    private int                                 m_iCoinTypeCount    = -1;

    /**
     * Version text placed in the ID1 line, cut there to its last 20 characters; null or empty
     * becomes twenty zeros.
     */
    private String                              m_strVersionName    = null;


    private SerialPort 							m_SerialPortDex     = null;             //Dex串口
    private InputStream							m_InputStreamDex 	= null;
    private OutputStream						m_OutputStreamDex 	= null;
    private ReadThreadDex 						m_ReadThreadDex 	= null;

    /**
     * Command types passed to writeData(int, byte[]) through sendDatas; ReadThreadDex writes
     * straight to the stream and does not use them.
     */
    public final static int CMD_HANDSHAKE_SEND_STEP1				        = 0x00;
    public final static int CMD_HANDSHAKE_SEND_STEP2				        = 0x01;
    public final static int CMD_HANDSHAKE_SEND_STEP3				        = 0x02;
    public final static int CMD_HANDSHAKE_SEND_STEP4				        = 0x03;
    public final static int CMD_HANDSHAKE_SEND_STEP5				        = 0x04;

    public final static int CMD_SEND_AUDITDATA1                                 = 0x0A;
    public final static int CMD_SEND_AUDITDATA2                                 = 0x0B;
    public final static int CMD_SEND_AUDITDATA3                                 = 0x0C;
    public final static int CMD_SEND_AUDITDATA4                                 = 0x0D;
    public final static int CMD_SEND_AUDITDATA5                                 = 0x0E;
    public final static int CMD_SEND_AUDITDATA6                                 = 0x0F;
    public final static int CMD_SEND_AUDITDATA7                                 = 0x10;

    public final static int CMD_SEND_DXS_FIRSR				                = 0x08;
    public final static int CMD_SEND_DXS_FIRSR_DATA			            = 0x09;
    public final static int CMD_SEND_OVER			                        = 0x11;
    public final static int CMD_SEND_OVER_FEEDBACK			                = 0x12;

    private static DriveDex m_Instance                                                  = null;

    /**
     * Sixteen ENQ bytes in hex. The read loop restarts a session when the buffer's hex form ends
     * with this same text, but it spells the literal out rather than referring to this constant,
     * so editing one does not change the other.
     */
    public static final String START_FLAG                       = "05050505050505050505050505050505";

    /**
     * Twelve hex digits each, the same width as the revision-and-level field ReadThreadDex copies
     * from the first handshake frame.
     */
    public static final String HSK_REVISION_LEVEL_R00L06        = "5230304C3036";
    public static final String HSK_REVISION_LEVEL_R01L01        = "5230314C3031";

    /**
     * Hex forms of single protocol bytes or byte pairs. The read loop compares them with the hex
     * text of its receive buffer, and hexString2Bytes turns them back into bytes for sending.
     */
    public static final String FST_HSK_1_DC_TO_VMD_ENQ		= "05";	//第一次握手01

    public static final String AUDIT_DATA_TRANSF_DC_TO_VMD_DLE0		= "1030";	//审计数据传输
    public static final String AUDIT_DATA_TRANSF_DC_TO_VMD_DLE1		= "1031";			//审计数据传输
    public static final String AUDIT_DATA_TRANSF_VMD_TO_DC_DLESTX		= "1002";		//审计数据传输
    public static final String AUDIT_DATA_TRANSF_VMD_TO_DC_ENQ		= "05";					//审计数据传输
    public static final String AUDIT_DATA_TRANSF_VMD_TO_DC_DLEETB		= "1017";			//审计数据传输
    public static final String AUDIT_DATA_TRANSF_VMD_TO_DC_EOT		= "04";					//审计数据传输


    public static final String FST_HSK_2_VMD_TO_DC_DLE0		= "1030";	//第一次握手02

    public static final String FST_HSK_3_DC_TO_VMD_DLESOH		    = "1001";			//第一次握手03
    public static final String FST_HSK_3_DC_TO_VMD_OPER_R		    = "52";			//第一次握手03
    public static final String FST_HSK_3_DC_TO_VMD_DLEETX		    = "1003";			//第一次握手03
    public static final String FST_HSK_4_VMD_TO_DC_DLE1		    = "1031";			//第一次握手04
    public static final String FST_HSK_5_DC_TO_VMD_EOT		        = "04";					//第一次握手05

    public static final String SECOND_HSK_1_VMD_TO_DC_ENQ		= "05";	//第二次握手01

    public static final String SECOND_HSK_2_DC_TO_VMD_DLE0		= "1030";	//第二次握手02
    public static final String SECOND_HSK_3_VMD_TO_DC_DLESOH	= "1001";			//第二次握手03
    public static final String SECOND_HSK_3_VMD_TO_DC_RSPCODE_OK		= "3030";			//第二次握手03
    public static final String SECOND_HSK_3_VMD_TO_DC_DLEETX		= "1003";			//第二次握手03
    public static final String SECOND_HSK_4_DC_TO_VMD_DLE1		= "1031";			//第二次握手04
    public static final String SECOND_HSK_5_VMD_TO_DC_EOT		= "04";					//第二次握手05


    /**
     * Step values count up from 1 in protocol order. Only 1, 3, 5, 7, 8 and 11 are case labels in
     * the read loop; the other values are never assigned to m_iDexStep.
     */
    public static final int STEP_FST_HSK_1_DC_TO_VMD_ENQ			= 0x01;				//第一次握手01
    public static final int STEP_FST_HSK_2_VMD_TO_DC_DLE0			= STEP_FST_HSK_1_DC_TO_VMD_ENQ + 1;		//第一次握手02
    public static final int STEP_FST_HSK_3_DC_TO_VMD_DATA			= STEP_FST_HSK_1_DC_TO_VMD_ENQ + 2;		//第一次握手03
    public static final int STEP_FST_HSK_4_VMD_TO_DC_DLE1			= STEP_FST_HSK_1_DC_TO_VMD_ENQ + 3;		//第一次握手04
    public static final int STEP_FST_HSK_5_DC_TO_VMD_EOT			= STEP_FST_HSK_1_DC_TO_VMD_ENQ + 4;		//第一次握手05

    public static final int STEP_SECOND_HSK_1_VMD_TO_DC_ENQ        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 5;		//第二次握手01
    public static final int STEP_SECOND_HSK_2_DC_TO_VMD_DLE0       = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 6;		//第二次握手02
    public static final int STEP_SECOND_HSK_3_VMD_TO_DC_DATA       = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 7;		//第二次握手03
    public static final int STEP_SECOND_HSK_4_DC_TO_VMD_DLE1       = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 8;		//第二次握手04
    public static final int STEP_SECOND_HSK_5_VMD_TO_DC_EOT        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 9;		//第二次握手05
    /**
     * Equal to STEP_SECOND_HSK_5_VMD_TO_DC_EOT (both 10), so the two could not both be case labels
     * in the same switch.
     */
    public static final int STEP_AUDIT_DATA_TRANSF_VMD_TO_DC_ENQ        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 9;		//审计数据传输01
    public static final int STEP_AUDIT_DATA_TRANSF_DC_TO_VMD_DLE0        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 10;		//审计数据传输02
    public static final int STEP_AUDIT_DATA_TRANSF_VMD_TO_DC_DATA        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 11;		//审计数据传输03
    public static final int STEP_AUDIT_DATA_TRANSF_DC_TO_VMD_DLE1        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 12;		//审计数据传输04
    public static final int STEP_AUDIT_DATA_TRANSF_VMD_TO_DC_EOT        = STEP_FST_HSK_1_DC_TO_VMD_ENQ + 13;		//审计数据传输05


    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls receive the
     * same object.
     */
    public static synchronized DriveDex getInstance() {
        if (m_Instance == null) {
            m_Instance = new DriveDex();
        }
        return m_Instance;
    }

    /**
     * Effective only until a call opens the port. Later calls keep that call's handler and do not
     * reopen the port.
     */
    public void init(Handler handler) {
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "initialize m_isInited: "+m_isInited);

        if (!m_isInited) {
            // The flag is set before the port is opened and cleared again if opening fails, so a
            // later call can retry.
            m_isInited = true;

            m_ReceiveHandler 	= handler;

            // Runs before the fallback below, so a decimalsCount stored in the config file takes
            // precedence over the shared-settings price point count.
            readConfigData();

            // Still -1 only when the config file supplied no usable decimalsCount.
            if (m_decimalsCount < 0) {
                m_decimalsCount = TcnShareUseData.getInstance().getPricePointCount();
            }

            try {

                // If opening fails the streams stay null, and the reader thread logs this and
                // returns at once.
                m_SerialPortDex 	= getSerialPortDex("DEVICEDEX", "DEXBAUDRATE");
                m_OutputStreamDex 	= m_SerialPortDex.getOutputStream();
                m_InputStreamDex 	= m_SerialPortDex.getInputStream();
            } catch (IOException | SecurityException | InvalidParameterException e) {
                e.printStackTrace();
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "init", "IOException e: "+e);
                m_isInited = false;
            }

            // A retry after a failed open replaces this reference with a new reader thread; the
            // earlier one has already returned because its stream was null.
            m_ReadThreadDex = new ReadThreadDex();
            m_ReadThreadDex.setName("ReadThreadDex");
            m_ReadThreadDex.setRun(true);
            m_ReadThreadDex.start();
        }
    }

    /**
     * Fills the settings fields from the JSON config file, first creating the file when it does
     * not exist.
     */
    private void readConfigData() {
        if (!TcnUtility.isFileExit(TCN_CONFIG_DEX)) {
            TcnUtility.createFile(Utils.getExternalStorageDirectory(), TCN_CONFIG_DEX);
        }

        try {
            String dataJson = TcnUtility.readFile("", TCN_CONFIG_DEX);
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "readConfigData", "configData: "+dataJson);

            // Content of five characters or fewer counts as empty and leaves every field at its
            // current value.
            if (!TextUtils.isEmpty(dataJson) && dataJson.length() > 5) {
                dataJson = dataJson.trim();

                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(dataJson);
                // getAsJsonObject throws when the text is valid JSON but not an object; the catch
                // below logs this and the fields keep their values.
                JsonObject jsonObject = jsonElement.getAsJsonObject();

                if (jsonObject != null) {
                    // Numeric and boolean keys are applied only when present. getAsInt or
                    // getAsBoolean throwing on a wrong type ends the method, leaving the later
                    // keys unread.
                    if (jsonObject.has("decimalsCount")) {
                        m_decimalsCount = jsonObject.get("decimalsCount").getAsInt();
                    }

                    if (jsonObject.has("coinTypeCount")) {
                        m_iCoinTypeCount = jsonObject.get("coinTypeCount").getAsInt();
                    }

                    if (jsonObject.has("isBillFull")) {
                        m_isBillFull = jsonObject.get("isBillFull").getAsBoolean();
                    }

                    // The string fields are reassigned whether or not their key is present, so
                    // after loading each holds whatever getJsonString returns for this object.
                    m_strVersionName = TcnUtility.getJsonString(jsonObject, "versionName");

                    m_manuCodeBill = TcnUtility.getJsonString(jsonObject, "manuCodeBill");
                    m_snBill = TcnUtility.getJsonString(jsonObject, "snBill");
                    m_hardVersionBill = TcnUtility.getJsonString(jsonObject, "hardVersionBill");
                    m_softVersionBill = TcnUtility.getJsonString(jsonObject, "softVersionBill");

                    m_manuCodeCoin = TcnUtility.getJsonString(jsonObject, "manuCodeCoin");
                    m_snCoin = TcnUtility.getJsonString(jsonObject, "snCoin");
                    m_hardVersionCoin = TcnUtility.getJsonString(jsonObject, "hardVersionCoin");
                    m_softVersionCoin = TcnUtility.getJsonString(jsonObject, "softVersionCoin");
                }
            }
        } catch (Exception e) {
            TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "readConfigData", "Exception e: "+e);
        }
    }

    /**
     * Read-modify-write of one key: the file is parsed, the key is added or overwritten, and the
     * whole object is saved. An empty or short file starts a new object. If reading or parsing
     * throws before an object exists, the file is rewritten with this key alone, which drops every
     * other stored key.
     */
    private void setConfigData(String key, String value) {
        JsonObject saveJsonData = null;

        try {
            String dataJson = TcnUtility.readFile("", TCN_CONFIG_DEX);

            if (!TextUtils.isEmpty(dataJson) && dataJson.length() > 5) {
                dataJson = dataJson.trim();

                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(dataJson);
                saveJsonData = jsonElement.getAsJsonObject();

                if (saveJsonData != null) {
                    saveJsonData.addProperty(key, value);
                }
            } else {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
            }

            TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
        } catch (Exception e) {
            // An object already exists here only when the failure came after parsing, e.g. while
            // saving; in that case nothing further is attempted.
            if (saveJsonData == null) {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
                TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
            }
        }
    }

    /**
     * Same read-modify-write as the String overload, for an int value; it also logs the object it
     * tried to save.
     */
    private void setConfigData(String key, int value) {
        JsonObject saveJsonData = null;
        
        try {
            String dataJson = TcnUtility.readFile("", TCN_CONFIG_DEX);

            if (!TextUtils.isEmpty(dataJson) && dataJson.length() > 5) {
                dataJson = dataJson.trim();

                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(dataJson);
                saveJsonData = jsonElement.getAsJsonObject();

                if (saveJsonData != null) {
                    saveJsonData.addProperty(key, value);
                }
            } else {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
            }
            
            TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
        } catch (Exception e) {
            if (saveJsonData == null) {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
                TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
            }
        }

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "setConfigData", "int jsonObject: "+saveJsonData);
    }

    /**
     * Same read-modify-write for a boolean value, with the same rewrite-on-failure rule.
     */
    private void setConfigData(String key, boolean value) {
        JsonObject saveJsonData = null;

        try {
            String dataJson = TcnUtility.readFile("", TCN_CONFIG_DEX);

            if (!TextUtils.isEmpty(dataJson) && dataJson.length() > 5) {
                dataJson = dataJson.trim();

                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(dataJson);
                saveJsonData = jsonElement.getAsJsonObject();

                if (saveJsonData != null) {
                    saveJsonData.addProperty(key, value);
                }
            } else {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
            }

            TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
        } catch (Exception e) {
            if (saveJsonData == null) {
                saveJsonData = new JsonObject();
                saveJsonData.addProperty(key, value);
                TcnUtility.saveData(false, "", TCN_CONFIG_DEX, saveJsonData.toString());
            }
        }
    }

    /**
     * Takes effect in the ID1 line of the next header block and persists across restarts through
     * the config file.
     */
    public void setVersionName(String versionName) {
        m_strVersionName = versionName;
        setConfigData("versionName", versionName);
    }

    /**
     * Opens the port once and returns the same object on later calls. The path comes from shared
     * settings under pathKey, defaulting to "-1", and the rate comes from baudrateKey, defaulting
     * to 9600. Integer.decode also accepts hex, so "0x2580" gives 9600.
     */
    private SerialPort getSerialPortDex(String pathKey, String baudrateKey) throws SecurityException, IOException, InvalidParameterException{
        if (this.m_SerialPortDex == null) {
            String 	path 		= TcnShareUseData.getInstance().getData(pathKey, "-1");
            int		baudrate 	= Integer.decode(TcnShareUseData.getInstance().getData(baudrateKey, "9600"));

            /* Check parameters */
            if ( (path.length() == 0) || (baudrate == -1) ) {
                throw new InvalidParameterException();
            }

            /* Open the serial port */
            this.m_SerialPortDex = new SerialPort(new File(path), baudrate, 0);
        }
        return m_SerialPortDex;
    }

    /**
     * Sets how many CA17 lines the next audit writes; for example, 3 gives lines numbered 1 to 3.
     */
    public void setCoinTypeCount(int coinTypeCount) {
        m_iCoinTypeCount = coinTypeCount;
        setConfigData("coinTypeCount", coinTypeCount);
    }

    public void setManuCodeCoin(String strManuCode) {
        m_manuCodeCoin = strManuCode;
        setConfigData("manuCodeCoin", strManuCode);
    }

    public void setSNCoin(String strSN) {
        m_snCoin = strSN;
        setConfigData("snCoin", strSN);
    }

    public void setHardVersionCoin(String strHardVersion) {
        m_hardVersionCoin = strHardVersion;
        setConfigData("hardVersionCoin", strHardVersion);
    }

    public void setSoftVersionCoin(String strSoftVersionCoin) {
        m_softVersionCoin = strSoftVersionCoin;
        setConfigData("softVersionCoin", strSoftVersionCoin);
    }

    /**
     * Bill-side identity values feed the BA1 line, where manufacturer code and serial are joined
     * and fitted to 15 characters.
     */
    public void setManuCodeBill(String strManuCodeBill) {
        m_manuCodeBill = strManuCodeBill;
        setConfigData("manuCodeBill", strManuCodeBill);
    }

    public void setSNBill(String strSNBill) {
        m_snBill = strSNBill;
        setConfigData("snBill", strSNBill);
    }

    public void setHardVersionBill(String strHardVersionBill) {
        m_hardVersionBill = strHardVersionBill;
        setConfigData("hardVersionBill", strHardVersionBill);
    }

    public void setSoftVersionBill(String strSoftVersionBill) {
        m_softVersionBill = strSoftVersionBill;
        setConfigData("softVersionBill", strSoftVersionBill);
    }

    /**
     * Written as 1 or 0 at the end of every CA17 line.
     */
    public void setIsBillFull(boolean isBillFull) {
        m_isBillFull = isBillFull;
        setConfigData("isBillFull", isBillFull);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the audit, which
     * drains this copy slot by slot. A null argument makes the CopyOnWriteArrayList constructor
     * throw NullPointerException.
     */
    public void setCoilInfoList(List<Coil_info> coilList) {
        this.m_Coil_infoList = new CopyOnWriteArrayList<>(coilList);
    }

    /**
     * Sets how many decimal places amounts carry: getFitAmount multiplies by 10 to this power, and
     * the ID4 line reports the value.
     */
    public void setDecimalsCount(int decimalsCount) {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "setDecimalsCount", "decimalsCount: " + decimalsCount);
        this.m_decimalsCount = decimalsCount;
        setConfigData("decimalsCount", decimalsCount);
    }

    /**
     * Sends a lone DLE byte under command type -1.
     */
    private void sendDatasDLE()
    {
        byte[] msg_byte = new byte[1];
        msg_byte[0] = 0x10;

        writeData(-1,msg_byte);
    }

    private void sendDatas(int iType, byte iValue)
    {
        byte[] msg_byte = new byte[1];
        msg_byte[0] = iValue;

        writeData(iType,msg_byte);
    }

    private void sendDatas(int iType, byte []msgBytes)
    {
        writeData(iType,msgBytes);
    }

    /**
     * The read thread has a one-argument writeData of its own, so calls made inside ReadThreadDex
     * never reach this method. This version records the command type and clears the text buffer
     * before passing the bytes to m_WriteThread.
     */
    private void writeData(int cmdType, byte []bytessMsg)
    {
        m_iCmdType = cmdType;
        m_read_sbuff.delete(0, m_read_sbuff.length());
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "writeData", "cmdType: "+cmdType+" bytessMsg: "+ TcnUtility.bytesToHexString(bytessMsg));
        m_WriteThread.sendMsg(9, m_iCmdType, 7000L, bytessMsg, false);

    }

    /**
     * Writes twelve ASCII digits derived from the current time into datas[4] through datas[15],
     * two per field, so datas needs at least 16 entries. Each digit is 48 plus the tens or units
     * value; a minute value of 7 becomes bytes 48 and 55.
     */
    private byte[] getTimeDatas(byte[] datas) {
        String timeFormat = "yyyyMMddHHmmss";
        String timeData = TcnUtility.getTime(timeFormat);

        int year = Integer.parseInt(timeData.substring(0, 4));
        int mon = Integer.parseInt(timeData.substring(4, 6));
        int day = Integer.parseInt(timeData.substring(6, 8));
        int hour = Integer.parseInt(timeData.substring(8, 10));
        int min = Integer.parseInt(timeData.substring(10, 12));
        int second = Integer.parseInt(timeData.substring(12, 14));

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "getTimeDatas", "year: "+year+" mon: "+mon+" day: "+day+" hour: "+hour+" min: "+min+" second: "+second);

        int data = year - 2000;
        datas[4] = (byte)(48 + data / 10);
        datas[5] = (byte)(48 + data % 10);
        data = 0 + mon + 1;
        datas[6] = (byte)(48 + data / 10);
        datas[7] = (byte)(48 + data % 10);
        data = day;
        datas[8] = (byte)(48 + data / 10);
        datas[9] = (byte)(48 + data % 10);
        data = hour;
        datas[10] = (byte)(48 + data / 10);
        datas[11] = (byte)(48 + data % 10);
        data = min;
        datas[12] = (byte)(48 + data / 10);
        datas[13] = (byte)(48 + data % 10);
        data = second;
        datas[14] = (byte)(48 + data / 10);
        datas[15] = (byte)(48 + data % 10);
        return datas;
    }

    /**
     * Recomputes the CRC-16 of the hex-encoded payload and compares its low byte with
     * btBufferIn[0] and its high byte with btBufferIn[1]; input of fewer than two bytes is treated
     * as a mismatch. For a CRC of 0x1234 the expected bytes are 0x34 then 0x12.
     */
    private boolean isCrcOK(String strCRCInData, byte[] btBufferIn) {
        if(btBufferIn == null) return false;

        if (btBufferIn.length < 2) return false;

        byte[] btBufferInCmd = TcnUtility.hexStringToBytes(strCRCInData);
        int iCRC = crc_16(btBufferInCmd, btBufferInCmd.length);

        byte[] btCmd = new byte[2];
        btCmd[0] = (byte)(iCRC % 256);
        btCmd[1] = (byte)(iCRC / 256);

        return (btBufferIn[0] == btCmd[0] && btBufferIn[1] == btCmd[1]);
    }

    // CRC-16 (reflected polynomial 0xA001, initial value 0), bit by bit
    int crc_16(byte[] data, int length) {
        int check_code = 0;

        // Reads only the first length bytes, each from its least significant bit upward; the
        // result stays within 0 to 65535 because no bit above 15 is ever set, so callers' % 256
        // and / 256 split it cleanly into low and high bytes.
        for (int i = 0; i < length; i++) {
            byte b = data[i];

            for (int j = 0; j < 8; j++) {
                int r1 = (check_code >> 1);
                int xor_bit = ((b >> j) & 0x01) ^ (check_code & 0x01);

                // bits 0 and 13 take the feedback bit, bit 15 is set to it
                check_code = ((((check_code >> 14) & 0x01) ^ xor_bit) << 13)
                        | (((r1 & 0x01) ^ xor_bit) | (r1 & 0x5ffe))
                        | (xor_bit << 15);
            }
        }

        return check_code;
    }

    /**
     * Sends DLE followed by 0x30, the same two bytes as FST_HSK_2_VMD_TO_DC_DLE0, through the
     * write-thread path.
     */
    private void sendHandShakeStep1() {
        final byte[] mArrayChar = new byte[2];
        mArrayChar[0] = 0x10;
        mArrayChar[1] = 0x30;//30

        sendDatas(CMD_HANDSHAKE_SEND_STEP1, mArrayChar);
    }

    /**
     * Write-thread counterpart of ReadThreadDex.send_first_dxs, tagged CMD_SEND_DXS_FIRSR.
     */
    private void send_first_dxs() {
        // EOT, ENQ
        final byte[] mArrayChar = new byte[2];
        mArrayChar[0] = 0x04;
        mArrayChar[1] = 0x05;

        sendDatas(CMD_SEND_DXS_FIRSR, mArrayChar);
    }

    /**
     * Builds a ten-digit ASCII stamp from the two-digit year, month, day, hour and minute and
     * returns it hex-encoded as 20 hex digits, the width ReadThreadDex uses for the communication
     * ID. A minute value of 7 contributes bytes 0x30 0x37, which appear as the hex text 3037.
     */
    private String getCommunicationIDHexData() {
        String timeFormat = "yyyyMMddHHmmss";
        String timeData = TcnUtility.getTime(timeFormat);

        int year = Integer.parseInt(timeData.substring(0, 4));
        int mon = Integer.parseInt(timeData.substring(4, 6));
        int day = Integer.parseInt(timeData.substring(6, 8));
        int hour = Integer.parseInt(timeData.substring(8, 10));
        int min = Integer.parseInt(timeData.substring(10, 12));
        int second = Integer.parseInt(timeData.substring(12, 14));

        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "getTimeDatas", "year: "+year+" mon: "+mon+" day: "+day+" hour: "+hour+" min: "+min+" second: "+second);

        // yyMMddHHmm
        byte[] datas = new byte[10];

        int data = year - 2000;
        datas[0] = (byte)(48 + data / 10);
        datas[1] = (byte)(48 + data % 10);
        data = mon;
        datas[2] = (byte)(48 + data / 10);
        datas[3] = (byte)(48 + data % 10);
        data = day;
        datas[4] = (byte)(48 + data / 10);
        datas[5] = (byte)(48 + data % 10);
        data = hour;
        datas[6] = (byte)(48 + data / 10);
        datas[7] = (byte)(48 + data % 10);
        data = min;
        datas[8] = (byte)(48 + data / 10);
        datas[9] = (byte)(48 + data % 10);

        return TcnUtility.bytesToHexString(datas);
    }

    /**
     * Converts a decimal amount to a whole number of the smallest unit by multiplying by 10 to the
     * m_decimalsCount power and dropping any remaining fraction. With 2 decimals, "12.5" becomes
     * 1250 and "1.239" becomes 123. A null or empty amount counts as 0, and text BigDecimal cannot
     * parse throws NumberFormatException to the caller.
     */
    private String getFitAmount(String strAmount) {
        if (TextUtils.isEmpty(strAmount)) {
            strAmount = "0";
        }

        if (m_decimalsCount < 0) {
            m_decimalsCount = TcnShareUseData.getInstance().getPricePointCount();
        }

        // Counts 0 to 3 are handled here; any other count returns the text as given, fraction
        // included.
        if (m_decimalsCount == 0) {
            strAmount = String.valueOf(new BigDecimal(strAmount).intValue());
        } else if (m_decimalsCount == 1) {
            strAmount = String.valueOf(new BigDecimal(strAmount).multiply(new BigDecimal(String.valueOf(10))).intValue());
        } else if (m_decimalsCount == 2) {
            strAmount = String.valueOf(new BigDecimal(strAmount).multiply(new BigDecimal(String.valueOf(100))).intValue());
        } else if (m_decimalsCount == 3) {
            strAmount = String.valueOf(new BigDecimal(strAmount).multiply(new BigDecimal(String.valueOf(1000))).intValue());
        }

        return strAmount;
    }

    /**
     * Reads, matches and replies on a single thread. The session state in the fields below is
     * touched only by this class's methods.
     */
    private class ReadThreadDex extends Thread {
        //读取线程是否启动标志位
        private boolean bIsRun;
        /**
         * Number of valid bytes at the front of the receive buffer. Each write resets it to 0 so
         * that the next reply is matched from the start.
         */
        int m_iSize = 0;
        int timeOut = 0;
        /**
         * Starts at -1 before the header block, then runs 1 to 9. Odd values wait for DLE1 (1031)
         * and even values for DLE0 (1030), except 7, 8 and 9, which accept either.
         */
        int iAuditDataSendStep = -1;                //审计数据传输步骤
        int iStep = -1;
        int iStep21 = -1;
        /**
         * Time of the last write, read by isOverTime.
         */
        long lSendTime = 0;
        long lStep21Time = 0;
        /**
         * Set once slot reporting has begun, so a DLE1 at step 7 sends the next slot instead of
         * reloading the list. It is cleared when the closing block goes out and at each session
         * restart.
         */
        boolean bAuditDataHasSendSlotNoInfo = false;
        /**
         * Taken from the controller's first handshake frame, then replaced by this side's own
         * time-based ID when answering the second handshake.
         */
        String mCommunicationID = null;
        /**
         * Copied from the first handshake frame and echoed back unchanged in the second handshake
         * reply.
         */
        String mRevisionAndLevel = null;


        public boolean getRun() {
            return bIsRun;
        }

        public void setRun(boolean run) {
            bIsRun = run;
        }

        @Override
        public void run() {
            super.run();

            if (m_InputStreamDex == null)
            {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThreadDex", "run m_InputStreamDex null");
                return;
            }

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", "run()");

            // Replies accumulate in this buffer across reads until they match; the longest reply
            // checked is the 23-byte first handshake frame.
            int iMaxCount = 64;
            byte[] m_read_buf = new byte[iMaxCount];

            // Runs until setRun(false), an interrupt, end of stream, or a read failure.
            while (bIsRun && !isInterrupted()) {
                try {
                    // A full buffer holds no expected reply, so it is cleared before reading more.
                    if (m_iSize >= iMaxCount) {
                        cleanBuffer(iMaxCount, m_read_buf);
                    }
                    // Appends to what is already buffered, so a reply split across reads, such as
                    // 10 then 30, is matched as 1030 on the second read.
                    int iRead = m_InputStreamDex.read(m_read_buf, m_iSize, iMaxCount - m_iSize);
                    if (iRead < 0) {
                        TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThreadDex", "run end of stream");
                        break;
                    }
                    m_iSize += iRead;

                    // The whole buffer is hex-encoded on every pass and compared as text; for
                    // example, bytes 0x10 0x31 become 1031.
                    String tempString = TcnUtility.bytesToHexString(m_read_buf, m_iSize);
                    TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", "m_iDexStep: "+m_iDexStep+" m_iSize: "+m_iSize+" hexData: "+tempString);

                    // A lone ENQ, or a buffer ending in sixteen ENQs, restarts the session from
                    // any step and discards audit progress.
                    if ("05".equals(tempString)) {
                        m_iDexStep = STEP_FST_HSK_1_DC_TO_VMD_ENQ;
                    } else if (tempString.endsWith("05050505050505050505050505050505")) {
                        m_iDexStep = STEP_FST_HSK_1_DC_TO_VMD_ENQ;
                    }

                    switch (m_iDexStep) {
                        //第一次握手
                        case STEP_FST_HSK_1_DC_TO_VMD_ENQ: {           //05
                            // A new session clears the slot flag and audit step and restarts the
                            // segment count at 3 before acknowledging with DLE0.
                            bAuditDataHasSendSlotNoInfo = false;
                            m_iDexStep = STEP_FST_HSK_3_DC_TO_VMD_DATA;
                            iAuditDataSendStep = -1;
                            m_count_block = 3;
                            writeData(TcnUtility.hexString2Bytes(FST_HSK_2_VMD_TO_DC_DLE0));
                        }
                        break;
                        case STEP_FST_HSK_3_DC_TO_VMD_DATA: {

                            // Waits until at least 23 bytes (46 hex digits) beginning with DLE SOH
                            // have arrived; a shorter buffer is kept for the next read.
                            if (tempString.startsWith(FST_HSK_3_DC_TO_VMD_DLESOH)) {

                                if (tempString.length() >= 46) {
                                    // Byte layout: 0-1 DLE SOH, 2-11 communication ID, 13-18
                                    // revision and level, 21-22 CRC low then high. The CRC covers
                                    // bytes 2-18 plus byte 20, leaving out byte 19.
                                    mCommunicationID = tempString.substring(4, 24);
                                    mRevisionAndLevel = tempString.substring(26, 38);
                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer.append(tempString.substring(4, 38));
                                    stringBuffer.append(tempString.substring(40, 42));
                                    byte[] tempByte = TcnUtility.hexStringToBytes(tempString.substring(42, 46));
                                    if (isCrcOK(stringBuffer.toString(), tempByte)) {
                                        m_iDexStep = STEP_FST_HSK_5_DC_TO_VMD_EOT;
                                        writeData(TcnUtility.hexString2Bytes(FST_HSK_4_VMD_TO_DC_DLE1));
                                    } else {
                                        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " STEP_FST_HSK_3_DC_TO_VMD_DATA 校验失败");
                                        // A bad CRC drops the buffered frame but keeps the step,
                                        // so the next read begins a fresh attempt.
                                        m_iSize = 0;
                                    }
                                }
                            }
                        }
                        break;
                        case STEP_FST_HSK_5_DC_TO_VMD_EOT: {     //04
                            // Requires the buffer to hold exactly EOT.
                            if (tempString.equals(FST_HSK_5_DC_TO_VMD_EOT)) {
                                m_iDexStep = STEP_SECOND_HSK_2_DC_TO_VMD_DLE0;
                                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " STEP_FST_HSK_5_DC_TO_VMD_EOT 第一次握手成功");
                                writeData(TcnUtility.hexString2Bytes(SECOND_HSK_1_VMD_TO_DC_ENQ));
                            }
                        }
                        break;
                        //第二次握手
                        case STEP_SECOND_HSK_2_DC_TO_VMD_DLE0: {           //1030
                            if (tempString.equals(SECOND_HSK_2_DC_TO_VMD_DLE0)) {
                                m_iDexStep = STEP_SECOND_HSK_3_VMD_TO_DC_DATA;
                                // Reply frame: DLE SOH, response code 3030, a fresh communication
                                // ID, the stored revision and level, DLE ETX, then the CRC.
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append(SECOND_HSK_3_VMD_TO_DC_DLESOH);
                                stringBuffer.append(SECOND_HSK_3_VMD_TO_DC_RSPCODE_OK);   //00
                                mCommunicationID = getCommunicationIDHexData();
                                stringBuffer.append(mCommunicationID);
                                stringBuffer.append(mRevisionAndLevel);
                                stringBuffer.append(SECOND_HSK_3_VMD_TO_DC_DLEETX);     //DLEETX
                                StringBuffer stringBuffer1 = new StringBuffer();
                                stringBuffer1.append(SECOND_HSK_3_VMD_TO_DC_RSPCODE_OK);   //00
                                stringBuffer1.append(mCommunicationID);
                                stringBuffer1.append(mRevisionAndLevel);
                                stringBuffer1.append("03");     //ETX
                                byte[] mTempByte = TcnUtility.hexStringToBytes(stringBuffer1.toString());

                                // The CRC input leaves out both DLE bytes: response code (2
                                // bytes), ID (10), revision (6) and ETX (1) make up the 19 bytes
                                // passed here.
                                int crc = crc_16(mTempByte, 19);
                                byte[] tempByte = new byte[2];
                                tempByte[0] = (byte) (crc % 256);
                                tempByte[1] = (byte) (crc / 256);
                                stringBuffer.append(TcnUtility.bytesToHexString(tempByte));
                                writeData(TcnUtility.hexString2Bytes(stringBuffer.toString()));
                            }
                        }
                        break;
                        case STEP_SECOND_HSK_3_VMD_TO_DC_DATA: {     //1031
                            if (tempString.equals(SECOND_HSK_4_DC_TO_VMD_DLE1)) {
                                // EOT closes the second handshake and the ENQ that follows opens
                                // the audit transfer; each write resets the receive count.
                                writeData(TcnUtility.hexString2Bytes(SECOND_HSK_5_VMD_TO_DC_EOT));
                                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " STEP_FST_HSK_5_DC_TO_VMD_EOT 第二次握手成功");
                                m_iDexStep = STEP_AUDIT_DATA_TRANSF_DC_TO_VMD_DLE0;
                                writeData(TcnUtility.hexString2Bytes(AUDIT_DATA_TRANSF_VMD_TO_DC_ENQ));
                            }
                        }
                        break;
                        case STEP_AUDIT_DATA_TRANSF_DC_TO_VMD_DLE0: {           //1030 / 1031
                            // Also accepts 051030, an ENQ byte buffered just ahead of DLE0.
                            if (tempString.equals(AUDIT_DATA_TRANSF_DC_TO_VMD_DLE0) || tempString.equals("051030")) {
                                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " 1030 iAuditDataSendStep: " + iAuditDataSendStep);
                                // Even acknowledgement: the audit step picks the next block. For
                                // example, -1 sends the DXS header and moves to 1, which then
                                // waits for DLE1.
                                switch (iAuditDataSendStep) {
                                    case -1: {
                                        iAuditDataSendStep = 1;
                                        send_first_dxs_data();
                                    }
                                    break;
                                    case 2: {
                                        iAuditDataSendStep = 3;
                                        send_auditdata2();
                                    }
                                    break;
                                    case 4: {
                                        iAuditDataSendStep = 5;
                                        send_auditdata4();
                                    }
                                    break;
                                    case 6: {
                                        iAuditDataSendStep = 7;
                                        send_auditdata6();
                                    }
                                    break;
                                    case 7:
                                        // Step 7 on DLE0 sends the next slot without checking the
                                        // slot flag. Taking the last slot moves the step to 8, so
                                        // the next acknowledgement sends the closing block.
                                        if (m_Coil_infoList != null && m_Coil_infoList.size() > 0) {
                                            m_cInfo = m_Coil_infoList.get(0);
                                            m_Coil_infoList.remove(m_cInfo);
                                            if (m_Coil_infoList.size() <= 0) {
                                                iAuditDataSendStep = 8;
                                            }
                                            //start send slot info
                                            send_auditdata7(m_cInfo);
                                        } else {
                                            iAuditDataSendStep = 9;
                                            bAuditDataHasSendSlotNoInfo = false;
                                            send_over();
                                        }
                                        break;
                                    case 8: {
                                        iAuditDataSendStep = 9;
                                        bAuditDataHasSendSlotNoInfo = false;
                                        send_over();
                                    }
                                    break;
                                    case 9: {
                                        iAuditDataSendStep = -1;
                                        sendEOT();
                                    }
                                    break;

                                    // Any other audit step drops the buffered bytes.
                                    default: {
                                        cleanBuffer(iMaxCount, m_read_buf);
                                    }
                                    break;
                                }
                            } else if (tempString.equals(AUDIT_DATA_TRANSF_DC_TO_VMD_DLE1)) {
                                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " 1031 iAuditDataSendStep: " + iAuditDataSendStep);
                                // Odd acknowledgement: steps 1, 3 and 5 send the VA, CA1-CA3 and
                                // CA17 blocks, and step 7 handles slot reporting.
                                switch (iAuditDataSendStep) {
                                    case 1: {
                                        iAuditDataSendStep = 2;
                                        //start send VA1
                                        send_auditdata1();
                                    }
                                    break;
                                    case 3: {
                                        iAuditDataSendStep = 4;
                                        send_auditdata3();
                                    }
                                    break;
                                    case 5: {
                                        iAuditDataSendStep = 6;
                                        send_auditdata5();
                                    }
                                    break;
                                    case 7: {
                                        // Slot reporting already started: take the next slot, or
                                        // send the closing block when none remain.
                                        if (bAuditDataHasSendSlotNoInfo) {
                                            //send slot info
                                            if (m_Coil_infoList != null && m_Coil_infoList.size() > 0) {
                                                m_cInfo = m_Coil_infoList.get(0);
                                                m_Coil_infoList.remove(m_cInfo);
                                                if (m_Coil_infoList.size() <= 0) {
                                                    iAuditDataSendStep = 8;
                                                }
                                                //start send slot info
                                                send_auditdata7(m_cInfo);
                                            } else {
                                                iAuditDataSendStep = 9;
                                                bAuditDataHasSendSlotNoInfo = false;
                                                send_over();
                                            }
                                        } else {
                                            //check pro list is null
                                            if (m_Coil_infoList == null || m_Coil_infoList.size() < 1) {
                                                List<Coil_info> allCoil = VendDBControl.getInstance().getAliveCoil();
                                                if (allCoil != null && allCoil.size() >= 1) {
                                                    m_Coil_infoList = new CopyOnWriteArrayList<>(allCoil);
                                                }
                                            }
                                            //from the list choose next slot
                                            if (m_Coil_infoList != null && m_Coil_infoList.size() > 0) {
                                                bAuditDataHasSendSlotNoInfo = true;
                                                m_cInfo = m_Coil_infoList.get(0);
                                                m_Coil_infoList.remove(m_cInfo);
                                                if (m_Coil_infoList.size() <= 0) {
                                                    iAuditDataSendStep = 8;
                                                }
                                                TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "ReadThreadDex", " 1031 iAuditDataSendStep is 7 start send slot info");
                                                //start send slot info
                                                send_auditdata7(m_cInfo);
                                            } else {
                                                // No slots at all, so the closing block goes out
                                                // straight away.
                                                iAuditDataSendStep = 9;
                                                bAuditDataHasSendSlotNoInfo = false;
                                                send_over();
                                            }
                                        }
                                    }
                                    break;
                                    case 8: {
                                        iAuditDataSendStep = 9;
                                        bAuditDataHasSendSlotNoInfo = false;
                                        send_over();
                                    }
                                    break;
                                    case 9: {
                                        // Ends the transfer with EOT and returns the audit step to
                                        // -1; m_iDexStep keeps its value.
                                        iAuditDataSendStep = -1;
                                        sendEOT();

                                    }
                                    break;
                                    default: {
                                        // 清除数据
                                        cleanBuffer(iMaxCount, m_read_buf);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                        // Steps with no case, including the initial -1, discard whatever was read.
                        default: {
                            cleanBuffer(iMaxCount, m_read_buf);
                        }
                        break;
                    }
                } catch (IOException e) {
                    TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "ReadThreadDex", "IOException e: "+e);

                    cleanBuffer(iMaxCount, m_read_buf);
                    break;
                }
            }
        }

        /**
         * Resets the receive count before writing so that the reply to this frame is matched from
         * the start of the buffer, and stamps lSendTime. A write failure is only logged; the step
         * the caller already advanced is not rolled back.
         */
        private void writeData(byte[] data) {
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "writeData", "data: "+TcnUtility.bytesToHexString(data));

            m_iSize = 0;

            try {
                lSendTime = System.currentTimeMillis();
                m_OutputStreamDex.write(data);
            } catch (IOException e) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "writeData", "IOException e: "+e);
                e.printStackTrace();
            }
        }

        /**
         * True when more than iSeconds seconds have passed since the last write; the absolute
         * value makes a backward clock change count as elapsed time as well.
         */
        private boolean isOverTime(int iSeconds) {
            long time = System.currentTimeMillis();
            time = Math.abs(time - lSendTime);

            return time > iSeconds * 1000;
        }

        /**
         * Zeroes the first len bytes and resets the count; len must not exceed buff.length.
         */
        private void cleanBuffer(int len,byte[] buff) {
            this.m_iSize=0;
            for (int i=0;i < len; i++)
            {
                buff[i] = 0;
            }
        }

        /**
         * Writes EOT then ENQ straight to the port.
         */
        private void send_first_dxs() {
            // EOT, ENQ
            final byte[] mArrayChar = new byte[2];
            mArrayChar[0] = 0x04;
            mArrayChar[1] = 0x05;
            writeData(mArrayChar);
        }

        /**
         * Joins manufacturer code and serial into exactly 15 characters, cutting longer text and
         * padding shorter text with spaces. A 4-character code with a 12-character serial makes
         * 16, so the serial's last character is dropped. An empty code becomes UNKNOW.
         */
        private String getManuCodeAndSnBill15(String strManuCode, String strSN) {
            if (TextUtils.isEmpty(strManuCode)) {
                strManuCode = "UNKNOW";
            }

            if (TextUtils.isEmpty(strSN)) {
                strSN = "";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strManuCode);
            mStringBuffer.append(strSN);

            if (mStringBuffer.length() > 15) {
                mStringBuffer.delete(15, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 15) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Fits the hardware version to exactly 12 characters the same way; for example, 10
         * characters gain two trailing spaces.
         */
        private String getHardVersionBill12(String strHardVersion) {
            if (TextUtils.isEmpty(strHardVersion)) {
                strHardVersion = "UNKNOW";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strHardVersion);

            if (mStringBuffer.length() > 12) {
                mStringBuffer.delete(12, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 12) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Fits the software version to exactly 14 characters; the 15-character default loses its
         * last character.
         */
        private String getSoftVersionBill14(String strSoftVersion) {
            if (TextUtils.isEmpty(strSoftVersion)) {
                strSoftVersion = "UNKNOW";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strSoftVersion);

            if (mStringBuffer.length() > 14) {
                mStringBuffer.delete(14, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 14) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Coin-side counterpart of the bill helper, with the same 15-character rule and UNKNOW
         * fallback.
         */
        private String getManuCodeAndSnCoin15(String strManuCode, String strSN) {
            if (TextUtils.isEmpty(strManuCode)) {
                strManuCode = "UNKNOW";
            }

            if (TextUtils.isEmpty(strSN)) {
                strSN = "";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strManuCode);
            mStringBuffer.append(strSN);

            if (mStringBuffer.length() > 15) {
                mStringBuffer.delete(15, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 15) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Same 12-character fitting for the coin hardware version.
         */
        private String getHardVersionCoin12(String strHardVersion) {
            if (TextUtils.isEmpty(strHardVersion)) {
                strHardVersion = "UNKNOW";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strHardVersion);

            if (mStringBuffer.length() > 12) {
                mStringBuffer.delete(12, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 12) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Same 14-character fitting for the coin software version.
         */
        private String getSoftVersionCoin14(String strSoftVersion) {
            if (TextUtils.isEmpty(strSoftVersion)) {
                strSoftVersion = "UNKNOW";
            }

            StringBuffer mStringBuffer = new StringBuffer();
            mStringBuffer.append(strSoftVersion);

            if (mStringBuffer.length() > 14) {
                mStringBuffer.delete(14, mStringBuffer.length());
            } else {
                while (mStringBuffer.length() < 14) {
                    mStringBuffer.append(" ");
                }
            }

            return mStringBuffer.toString();
        }

        /**
         * Builds the first audit block: the DXS header, ST, ID1 with the machine ID, a vendor
         * label chosen by data type and the version name, ID4 with the decimals count, and ID5
         * with the date and time.
         */
        private void send_first_dxs_data() {
            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("DXS*");
            mStringBuilder.append(TcnShareUseData.getInstance().getMachineID());
            mStringBuilder.append("*");

            // Application Identification Number
            mStringBuilder.append("VA");
            mStringBuilder.append("*");

            // Version/Release Number
            mStringBuilder.append("V0/6");
            mStringBuilder.append("*");

            // 1 = RS-232, 2 = 10 mA current loop
            mStringBuilder.append("1");
            mStringBuilder.append("\r\n");

            mStringBuilder.append("ST*001*0001");
            mStringBuilder.append("\r\n");

            //ID1*999999*ACME Vendor*00000000000000000000***
            mStringBuilder.append("ID1*");
            mStringBuilder.append(TcnShareUseData.getInstance().getMachineID());
            mStringBuilder.append("*");

            String dataType = TcnShareUseData.getInstance().getTcnDataType();
            // DATA_TYPE entries 2, 3 and 4 each select their own label; any other value, null
            // included, gets the plain label.
            if (TcnConstant.DATA_TYPE[2].equals(dataType)) {
                mStringBuilder.append("ACME SPRING Vendor*");
            } else if (TcnConstant.DATA_TYPE[3].equals(dataType)) {
                mStringBuilder.append("ACME LATTICE Vendor*");
            } else if (TcnConstant.DATA_TYPE[4].equals(dataType)) {
                mStringBuilder.append("ACME Lift Vendor*");
            } else {
                mStringBuilder.append("ACME Vendor*");
            }

            // version name, at most the last 20 characters
            String temp = m_strVersionName;
            // An empty version name becomes twenty zeros; a longer one keeps its last 20
            // characters, so a 25-character name loses its first 5.
            if (TextUtils.isEmpty(temp)) {
                temp = "00000000000000000000";
            } else {
                if (temp.length() > 20) {
                    temp = temp.substring(temp.length() - 20, temp.length());
                }
            }
            mStringBuilder.append(temp);

            mStringBuilder.append("***");
            mStringBuilder.append("0");
            mStringBuilder.append("\r\n");

            mStringBuilder.append("ID4*");
            mStringBuilder.append(String.valueOf(m_decimalsCount));
            mStringBuilder.append("\r\n");

            mStringBuilder.append("ID5*");
            String dateData = TcnUtility.getTime("yyMMdd");
            mStringBuilder.append(dateData);
            mStringBuilder.append("*");
            String timeData = TcnUtility.getTime("HHmmss");
            mStringBuilder.append(timeData);
            mStringBuilder.append("\r\n");

            // ETB is appended before the CRC is taken, so the CRC covers the text and ETB but not
            // the DLE STX prefix or the DLE inserted afterwards. The finished frame reads DLE STX,
            // text, DLE ETB, CRC low, CRC high. Every block sender below follows this same
            // pattern.
            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_first_dxs_data", "mStringBuilder: "+mStringBuilder.toString() + " s2: " + s2);

            // Adds one per line of this block, five in all.
            m_count_block += 5;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends VA1 with the total amount and count of all sales, each given twice, plus VA2 and
         * VA3 as zeros, adding 3 lines to the count. Amounts pass through getFitAmount, so 12.5
         * with 2 decimals is written as 1250.
         */
        private void send_auditdata1() {
            //VA1*78500*6230*78500*6230
            //VA2*70000*5790*70000*0
            //VA3*8500*440*8500*0

            SellTotalBean mSellInfos = FileSellUtility.getShipTotalAmount();
            int iTotalCount = mSellInfos.getTotalCount();
            String strTotalAmount = mSellInfos.getTotalAmount();

            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("VA1*");
            strTotalAmount = getFitAmount(strTotalAmount);

            mStringBuilder.append(strTotalAmount);     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(iTotalCount);     // Eligible Total Items
            mStringBuilder.append("*");
            mStringBuilder.append(strTotalAmount);     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(iTotalCount);
            mStringBuilder.append("\r\n");

            mStringBuilder.append("VA2*0*0*0*0");
            mStringBuilder.append("\r\n");
            mStringBuilder.append("VA3*0*0*0*0");
            mStringBuilder.append("\r\n");

            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata1", "mStringBuilder: "+mStringBuilder.toString());
            m_count_block += 3;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends a single BA1 line with the bill acceptor's identity; every field is fitted to a
         * fixed width, so the line's layout does not depend on the stored strings' lengths.
         */
        private void send_auditdata2() {
            //制造商代码+系列号 15 字节
            //版本号+可选项     12 字节
            //版本日期          14 字节
            StringBuilder mStringBuilder = new StringBuilder();

            mStringBuilder.append("BA1*");
            mStringBuilder.append(getManuCodeAndSnBill15(m_manuCodeBill, m_snBill));     // manufacture code + serial number
            mStringBuilder.append("*");
            mStringBuilder.append(getHardVersionBill12(m_hardVersionBill));     // version code + programs
            mStringBuilder.append("*");
            mStringBuilder.append(getSoftVersionBill14(m_softVersionBill));     // software Version

            mStringBuilder.append("\r\n");

            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata2", "mStringBuilder: "+mStringBuilder.toString());
            m_count_block += 1;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends CA1 with no fields, CA2 with the cash sales total and count each twice, and CA3
         * with the cash total in several fields and zeros elsewhere, for 3 lines.
         */
        private void send_auditdata3() {

            SellTotalBean mSellInfos = FileSellUtility.getShipTotalAmountCash();
            // Normalised first, so a negative count or an empty amount is written as 0.
            if (mSellInfos.getTotalCount() < 1) {
                mSellInfos.setTotalCount(0);
            }
            if (TextUtils.isEmpty(mSellInfos.getTotalAmount())) {
                mSellInfos.setTotalAmount("0");
            }

            StringBuilder mStringBuilder = new StringBuilder();

            mStringBuilder.append("CA1*");
            mStringBuilder.append("\r\n");
            mStringBuilder.append("CA2*");
            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(mSellInfos.getTotalCount());     // Dispensed Total Items
            mStringBuilder.append("*");
            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(mSellInfos.getTotalCount());     // Dispensed Total Items

            mStringBuilder.append("\r\n");
            mStringBuilder.append("CA3*");
            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("**");
            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));
            mStringBuilder.append("*");
            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));

            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");
            int iPaidInNoteCount = 0;
            mStringBuilder.append(iPaidInNoteCount);
            mStringBuilder.append("\r\n");

            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata3", "mStringBuilder: "+mStringBuilder.toString());
            m_count_block += 3;

            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends CA4 with coin payout, a zero, coin payout again and bill payout, then CA8 with the
         * cash received twice, for 2 lines; empty figures count as 0.
         */
        private void send_auditdata4() {
            String amountCashPayoutCoin = FileSellUtility.getAmountCashPayoutCoin();
            String amountCashPayoutBill = FileSellUtility.getAmountCashPayoutBill();
            String amountCashReceive = FileSellUtility.getAmountCashReceive();

            if (TextUtils.isEmpty(amountCashPayoutCoin)) {
                amountCashPayoutCoin = "0";
            }

            if (TextUtils.isEmpty(amountCashPayoutBill)) {
                amountCashPayoutBill = "0";
            }

            if (TextUtils.isEmpty(amountCashReceive)) {
                amountCashReceive = "0";
            }

            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("CA4*");

            mStringBuilder.append(getFitAmount(amountCashPayoutCoin));
            mStringBuilder.append("*");
            mStringBuilder.append("0");
            mStringBuilder.append("*");

            mStringBuilder.append(getFitAmount(amountCashPayoutCoin));
            mStringBuilder.append("*");
            mStringBuilder.append(getFitAmount(amountCashPayoutBill));
            mStringBuilder.append("\r\n");

            mStringBuilder.append("CA8*");
            mStringBuilder.append(getFitAmount(amountCashReceive));
            mStringBuilder.append("*");

            mStringBuilder.append(getFitAmount(amountCashReceive));
            mStringBuilder.append("\r\n");

            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata4", "mStringBuilder: "+mStringBuilder.toString());
            m_count_block += 2;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends one CA17 line per coin type, numbered from 1, each ending in 1 when the bill-full
         * flag is set and 0 otherwise; with 3 coin types the lines are numbered 1, 2 and 3 and the
         * count rises by 3. Fewer than one coin type yields a single line numbered 0.
         */
        private void send_auditdata5() {
            //CA17*ZZ*0*0***X

            StringBuilder mStringBuilder = new StringBuilder();
            if (m_iCoinTypeCount < 1) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "send_auditdata5", "m_iCoinTypeCount: " + m_iCoinTypeCount);

                mStringBuilder.append("CA17*");

                mStringBuilder.append(String.valueOf(0));
                mStringBuilder.append("*");
                mStringBuilder.append("0");
                mStringBuilder.append("*");
                mStringBuilder.append("0");
                mStringBuilder.append("***");
                //1表示充满
                if (m_isBillFull) {
                    mStringBuilder.append("1");
                } else {
                    mStringBuilder.append("0");
                }
                mStringBuilder.append("\r\n");
                m_count_block += 1;
            } else {
                for (int i = 1; i <= m_iCoinTypeCount; i++) {
                    mStringBuilder.append("CA17*");

                    // For any positive i both branches write its decimal digits, e.g. 12 as 1 then
                    // 2.
                    if (i < 10) {
                        mStringBuilder.append(String.valueOf(i));
                    } else {
                        mStringBuilder.append(String.valueOf(i / 10));
                        mStringBuilder.append(String.valueOf(i % 10));
                    }
                    mStringBuilder.append("*");
                    mStringBuilder.append("0");
                    mStringBuilder.append("*");
                    mStringBuilder.append("0");
                    mStringBuilder.append("***");
                    //1表示充满
                    if (m_isBillFull) {
                        mStringBuilder.append("1");
                    } else {
                        mStringBuilder.append("0");
                    }
                    mStringBuilder.append("\r\n");

                    m_count_block += 1;
                }
            }


            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata5", "mStringBuilder: "+mStringBuilder.toString()+" s2: "+s2);
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends DA2 with the non-cash sales total and count, each given twice, followed by a fixed
         * MA1 line, for 2 lines.
         */
        private void send_auditdata6() {
            SellTotalBean mSellInfos = FileSellUtility.getShipTotalAmountNoCash();
            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("DA2*");

            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(String.valueOf(mSellInfos.getTotalCount()));     // Eligible Total Items
            mStringBuilder.append("*");

            mStringBuilder.append(getFitAmount(mSellInfos.getTotalAmount()));     // Total Amount
            mStringBuilder.append("*");
            mStringBuilder.append(String.valueOf(mSellInfos.getTotalCount()));     // Dispensed Total Items
            mStringBuilder.append("\r\n");
            mStringBuilder.append("MA1*");
            mStringBuilder.append("*");
            mStringBuilder.append("SINGLE");
            mStringBuilder.append("\r\n");

            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata6", "mStringBuilder: "+mStringBuilder.toString());
            m_count_block += 2;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

        /**
         * Sends one slot as PA1 (slot ID, price, mnemonic, capacity twice, 1, work status, stock)
         * and PA2 (sales count and amount, each twice), adding 2 lines per slot.
         */
        private void send_auditdata7(Coil_info coilInfo) {
            // A missing slot, or one with an ID below 1, is skipped without writing or counting
            // anything; the queue and step changes the caller made before this call stay in
            // effect.
            if (coilInfo == null || coilInfo.getCoil_id() < 1) {
                TcnLog.getInstance().LoggerError("ComponentBoard", TAG, "send_auditdata7", " m_cInfo is null");
                return;
            }

            StringBuilder mStringBuilder = new StringBuilder();
            mStringBuilder.append("PA1*");

            mStringBuilder.append(coilInfo.getCoil_id());
            mStringBuilder.append("*");

            mStringBuilder.append(getFitAmount(coilInfo.getPar_price()));
            mStringBuilder.append("*");

            // productMnemonic is null here, so null + "" upper-cased makes this field the text
            // NULL.
            String productMnemonic = null;
            mStringBuilder.append((productMnemonic + "").toUpperCase());     // Mnemonic
            mStringBuilder.append("*");

            mStringBuilder.append(coilInfo.getCapacity());
            mStringBuilder.append("*");
            mStringBuilder.append(coilInfo.getCapacity());
            mStringBuilder.append("*");
            mStringBuilder.append("1");
            mStringBuilder.append("*");
            // PA1*55*12*C7*0*5*5*1*0
            mStringBuilder.append(coilInfo.getWork_status());
            mStringBuilder.append("*");

            // 当前货道库存数量
            mStringBuilder.append(coilInfo.getExtant_quantity());
            mStringBuilder.append("\r\n");

            mStringBuilder.append("PA2*");
            mStringBuilder.append(coilInfo.getSaleNum());     // Total Items
            mStringBuilder.append("*");

            mStringBuilder.append(getFitAmount(coilInfo.getSaleAmount()));     // Total Amount
            mStringBuilder.append("*");

            mStringBuilder.append(coilInfo.getSaleNum());     // Dispensed Total Items
            mStringBuilder.append("*");
            mStringBuilder.append(getFitAmount(coilInfo.getSaleAmount()));     // Dispensed Total Amount
            mStringBuilder.append("\r\n");
            mStringBuilder.append((char) 0x17);

            byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
            int s2 = crc_16(tempByte, tempByte.length);
            //0x10, 0x02
            mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
            //追加到中部的(0x10)
            mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
            //CRC低字节
            char ch1 = (char) (s2 % 256);
            //CRC高字节
            char ch = (char) (s2 / 256);
            //追加CRC
            mStringBuilder.append(ch1).append(ch);

            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_auditdata7", " getCoil_id: "+coilInfo.getCoil_id()+" mStringBuilder: "+mStringBuilder);
            m_count_block += 2;
            writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
        }

    /**
     * Sends the closing block: G85, SE with the segment total, and DXE. With no coin types and one
     * slot the total is 3+5+3+1+3+2+1+2+2+1 = 23, written as SE*23*0001.
     */
    private void send_over() {
        TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "send_over", "send_over");
        StringBuilder mStringBuilder = new StringBuilder();

        mStringBuilder.append("G85*A1C6");
        mStringBuilder.append("\r\n");
        // G85 is counted before SE is written, so the total includes it.
        m_count_block += 1;

        mStringBuilder.append("SE*");
        mStringBuilder.append(m_count_block);
        mStringBuilder.append("*");

        mStringBuilder.append("0001");
        mStringBuilder.append("\r\n");

        mStringBuilder.append("DXE*1*1");
        mStringBuilder.append("\r\n");

        // Ends with ETX where the other blocks use ETB; the CRC still covers everything up to it,
        // and the DLE is inserted just before it.
        mStringBuilder.append((char) 0x03);
        byte[] tempByte = TcnUtility.ascStringToBytes(mStringBuilder.toString());
        int s2 = crc_16(tempByte, tempByte.length);
        //0x10, 0x02
        mStringBuilder.insert(0, ((char) 0x10) + "" + ((char) 0x02));
        //追加到中部的(0x10)
        mStringBuilder.insert(mStringBuilder.length() - 1, ((char) 0x10) + "");
        //CRC低字节
        char ch1 = (char) (s2 % 256);
        //CRC高字节
        char ch = (char) (s2 / 256);
        //追加CRC
        mStringBuilder.append(ch1).append(ch);

        writeData(TcnUtility.ascStringToBytes(mStringBuilder.toString()));
    }

        /**
         * Last byte of the audit transfer, sent on the acknowledgement that follows the closing
         * block.
         */
        private void sendEOT() {
            // 发送EOT
            TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "sendEOT", "sendEOT");
            writeData(new byte[]{0x04});
        }

    }
}

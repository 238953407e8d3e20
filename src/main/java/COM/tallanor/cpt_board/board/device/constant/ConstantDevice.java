/*
 * Integer message codes that the board device posts to its Handler and that TcnDeviceControl's
 * DeviceHandler switches on as Message.what. Low hex values cover init, parameters, actions,
 * temperature and busy states. The block from 3680 to 3688 covers the firmware upgrade exchange.
 */
package com.tallanor.cpt_board.board.device.constant;

public class ConstantDevice {

	/**
	 * Code for raw bytes read from the serial port: arg1 holds the byte count and obj the byte
	 * array, which the handler turns into hex for protocol analysis.
	 */
	public static final int SERIAL_PORT_RECEIVE_DATA = 0x06;
	
	// ----------------------------------------------------------
	public static final int CMD_INITED           		 = 0x02;
	public static final int CMD_INVALID          		 = -1;
	public static final int CMD_QUERY_STATUS     		 = 0x08;
	
	public static final int CMD_QUERY_PARAMETERS 		 = 0x0A;
	public static final int CMD_SET_PARAMETERS   		 = 0x0B;
	
	
	/** 控制。 **/
	public static final int CMD_ACTION_DO 		 		 = 0x0F;		
	
	/** 查询执行状态。 **/
	public static final int CMD_QUERY_ACTION_STATUS 	 = 0x12;										
	
	/** 循环查询执行状态。 **/
	public static final int CMD_QUERY_ACTION_STATUS_LOOP = 0x14;
	
	/** 读取当前温度。 **/
	public static final int CMD_READ_CURRENT_TEMP        = 0x19;
	/** 循环读取当前温度。 **/
	public static final int CMD_READ_CURRENT_TEMP_LOOP   = 0x1A;
	
	// ----------------------------------------------------------
    public static final int CMD_BUSY                     = 0x1E;
    /**
     * The handler only logs the command type carried in obj for this code and sends nothing on.
     */
    public static final int CMD_BUSY_OVERTIME            = 0x23;

	/** 主板信息。 **/
	public static final int CMD_QUERY_MACHINE_INFO       = 0x28;
	
	
	/** 设备升级命令。  **/
	public static final int CMD_UPDATE_SOFT				= 3680;
	public static final int CMD_REQ_DO_UPDATA			= 3682;
	public static final int CMD_REQ_NO_FILE				= 3683;
	public static final int CMD_REQ_UPDATA				= 3684;
	public static final int CMD_UPDATA_DATA				= 3685;
	public static final int CMD_UPDATA_END				= 3686;
	public static final int CMD_CHECK_SERIPORT			= 3687;
	public static final int CMD_UPDATA_NEXT				= 3688;
}

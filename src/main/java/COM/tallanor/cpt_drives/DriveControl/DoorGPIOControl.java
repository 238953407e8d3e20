/*
 * Detects the board's chip platform through a root shell, then runs a background thread that polls
 * a door switch in a way specific to that platform. When the debounced door state flips, it posts
 * a CMD_READ_DOOR_STATUS message to the Handler passed to init, with arg1 set to 1 for open and 0
 * for closed. The polling thread writes the shared volatile fields m_iBoardType, m_iOpenedCount,
 * m_bDoorOpen, m_bHasDoorSwitch and m_bIsDoorChangeOnce, and callers read them through isDoorOpen
 * and isHasDoorSwitch. init must run first, since the readers post to m_ReceiveHandler.
 */
package com.tallanor.cpt_drives.DriveControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.GpioUtils;
import com.tallanor.tools.utils.TcnUtility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DoorGPIOControl{
	private static final java.lang.String			TAG						= "DoorGPIOControl";
	
	/**
	 * Counts consecutive "open" readings, and any "closed" reading resets it to 0. Open is
	 * reported only after more than 4 in a row, or more than 3 in doorStatusHandle.
	 */
	public volatile int								m_iOpenedCount			= 0;
	public volatile int								m_iCloseedCount			= 0;
	
	private static DoorGPIOControl					m_Instance				= null;
	
	private static final String						GPIO_FILE				= "/dev/StdController";
	private static final String						DOOR_OPEN				= "E2";
	private static final String						DOOR_CLOSE				= "E3";
	
	public static final int							CMD_READ_DOOR_STATUS	= 600;

	private File									m_readFile				= null;
	private ReadThread								m_ReadThread			= null;
	private Handler									m_ReceiveHandler		= null;
	
	/**
	 * Starts at BOARD_TYPE_NONE. init sets it from the platform string, and each reader also sets
	 * it when it gets a valid reading, which is how the probing branch in ReadThread.run settles
	 * on one board.
	 */
	public volatile int								m_iBoardType			= -1;
	public static final int							BOARD_TYPE_RK3188		= 0;
	public static final int							BOARD_TYPE_RK3399		= 2;
	public static final int							BOARD_TYPE_RK3288		= 3;
	public static final int							BOARD_TYPE_MSM8953		= 4;
	public static final int							BOARD_TYPE_MSM8937		= 5;
	public static final int							BOARD_TYPE_NONE			= -1;

	public static final int							DOOR_STATUS_NOCHANGE = -1;
	public static final int							DOOR_STATUS_CHANGE = 1;
	
	public static final int							DOOR_DO_OPEN = 1;
	public static final int							DOOR_DO_CLOSE = 0;
	
	private volatile boolean						m_bDoorOpen				= false;
	private volatile boolean						m_bHasDoorSwitch		= false;
	
	/**
	 * Stays false until the rk3288 or msm8953 path sees a "closed" reading. Until then those paths
	 * drop every "open" reading.
	 */
	private volatile boolean m_bIsDoorChangeOnce = false;
	/**
	 * Set when init starts the thread, and the rk3288 and msm8953 paths ignore readings for 70 s
	 * after it. If init never starts the thread it stays -1, so the difference is about the whole
	 * epoch time, far above 70000, and there is no grace period.
	 */
	private volatile long							m_lStartedTime			= -1;

	/**
	 * Lazily created, and synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized DoorGPIOControl getInstance()
	{
		if (null == m_Instance)
		{
			m_Instance = new DoorGPIOControl();
		}
		return m_Instance;
	}

	public void init(Handler receiveHandler, boolean hasDoor)
	{
		this.m_ReceiveHandler = receiveHandler;

		// execRootCmd joins the output lines and returns "" on failure. Empty output matches no
		// branch below and leaves m_iBoardType at -1.
		String board = execRootCmd("getprop | grep ro.board.platform");
		TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "init", "platform: " + board);
		
		// The first platform substring that matches wins, so the order of these checks decides the
		// board when the output contains more than one.
		if (!TextUtils.isEmpty(board) && board.contains("rk3288"))
		{
			m_iBoardType = BOARD_TYPE_RK3288;
			// Configures gpio256 as an input and writes 1 to it before any polling reads it.
			gpio3288InH();
		}
		else if(!TextUtils.isEmpty(board) && board.contains("msm8953")){
            m_iBoardType = BOARD_TYPE_MSM8953;
        }else if(!TextUtils.isEmpty(board) && board.contains("msm8937")) {
            m_iBoardType = BOARD_TYPE_MSM8937;
        }
		else if (!TextUtils.isEmpty(board) && board.contains("rk3399"))
		{
			m_iBoardType = BOARD_TYPE_RK3399;
		}
		else if (!TextUtils.isEmpty(board) && board.contains("rk3188"))
		{
			m_iBoardType = BOARD_TYPE_RK3188;
			// 主动发消息询问
			writeToFile("s:" + DOOR_CLOSE + " ");
		}
		
		// The polling thread is started only when a platform was recognised. msm8937 still gets a
		// thread, but its branch does no polling.
		if (-1 != m_iBoardType)
		{
			m_ReadThread = new ReadThread();
			m_ReadThread.setLoop(true);
			m_ReadThread.start();
			
			m_lStartedTime = System.currentTimeMillis();
		}
	}

	/**
	 * Only clears the loop flag and does not interrupt. The thread exits after finishing its
	 * current pass, including the 500 ms sleep. Calling init again starts a fresh thread.
	 */
	public void deInit()
	{
		if (null != m_ReadThread)
		{
			m_ReadThread.setLoop(false);
			m_ReadThread = null;
		}
	}

	public boolean isDoorOpen()
	{
		return m_bDoorOpen;
	}
	
	public boolean isHasDoorSwitch()
	{
		return m_bHasDoorSwitch;
	}

	/**
	 * Opens the device file anew for each write and writes the string's bytes in the platform
	 * default charset. Any error is printed and not thrown.
	 */
	private void writeToFile(String data)
	{
		File ttyFile = new File(GPIO_FILE);
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(ttyFile);

			byte buffer[] = data.getBytes();
			out.write(buffer);
			out.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads one call's worth of at most 10 bytes into a fixed buffer. Returns null if the file
	 * cannot be opened or read.
	 */
	private String readFormFile(String file)
	{
		File ttyFile = new File(file);
		InputStream in = null;
		String result = null;
		try
		{
			in = new FileInputStream(ttyFile);
			byte buffer[] = new byte[10];
			in.read(buffer);
			result = new String(buffer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
    /**
     * Sizes the buffer from available() and decodes it as UTF-8. Returns null when the file is
     * missing or the read fails, and logs the exception.
     */
    public String readSDFile(String fileName) {
        String result = null;
        TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "readSDFile", "readSDFile, fileName: " + fileName);
        File file = new File(fileName);
        FileInputStream fis = null;
        try {
            // FileInputStream 负责读取文件
            fis = new FileInputStream(file);
            // 读取文件内容

            byte[] buffer = new byte[fis.available()];

            fis.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
        	TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "readSDFile", "readSDFile FileNotFoundException, e: " + e);
        } catch (IOException e) {
            e.printStackTrace();
            TcnLog.getInstance().LoggerDebug("ComponentBoard", TAG, "readSDFile", "readSDFile FileNotFoundException, e: " + e);
        } finally {
            if(fis != null)	{
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
	
	/**
	 * Sends both echo commands to the root shell's stdin in order: first the direction, then the
	 * value.
	 */
	private void gpio3288InH()
	{
		DataOutputStream os = null;
		try
		{
			os = new DataOutputStream(TcnUtility.getBoardSU().getOutputStream());
			
			String outValue = "echo in > /sys/class/gpio/gpio256/direction\n";
			os.writeBytes(outValue);
			os.flush();
			
			outValue = "echo 1 > /sys/class/gpio/gpio256/value\n";
			os.writeBytes(outValue);
			os.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "gpio3288In", "Exception e: " + e);
		}
		finally
		{
			if(null != os)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writing "exit" after the command makes the shell end, so readLine eventually returns null
	 * and the loop stops. Lines are joined with no separator, so a one-line output "1" comes back
	 * as exactly "1". The result starts as "" and is only appended to, so it is never null.
	 */
	public String execRootCmd(String cmd)
	{
		String result = "";
		DataOutputStream dos = null;
		DataInputStream dis = null;
		try
		{
			Process p = TcnUtility.getBoardSU();
			dos = new DataOutputStream(p.getOutputStream());
			dis = new DataInputStream(p.getInputStream());

			dos.writeBytes(cmd + "\n");
			dos.flush();
			dos.writeBytes("exit\n");
			dos.flush();
			String line = null;
			while ((line = dis.readLine()) != null)
			{
				result += line;
			}
			p.waitFor();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			TcnLog.getInstance().LoggerDebug("ComponentBoard",TAG, "readSDFile", "execRootCmd Exception e: " + e);
		}
		finally
		{
			if (dos != null)
			{
				try
				{
					dos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (dis != null)
			{
				try
				{
					dis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Reads up to buff.length (10) bytes from m_readFile. A reply shorter than 10 characters is
	 * ignored. The status code is taken from characters 8 and 9: "E2" means open and "E3" means
	 * closed.
	 */
	private void readRk3188EDoor(byte[] buff)
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(m_readFile);
			int len = fis.read(buff);
			if (0 < len)
			{
				String result = new String(buff, 0, len);
				if (result.length() < 10)
					return;
				String status = result.substring(8, 10);
				if (status.equals(DOOR_OPEN))
				{
					m_iBoardType = BOARD_TYPE_RK3188;
					// Debounce: the fifth consecutive E2 (count 5 > 4) marks the door open. At the
					// 500 ms pass spacing, that comes about 2 s after the first open reading.
					m_iOpenedCount++;
					if(m_iOpenedCount > 4)
					{
						// Once set, this flag is never cleared anywhere in this class.
						if(!m_bHasDoorSwitch)
						{
							m_bHasDoorSwitch = true;
						}
						
						if(!m_bDoorOpen)
						{
							TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3188EDoor", "m_bDoorOpen true");
							m_bDoorOpen = true;
							// arg1 = 1 means open. Removing any pending CMD_READ_DOOR_STATUS first
							// leaves the handler with only the newest state.
							Message msg = m_ReceiveHandler.obtainMessage();
							msg.what = CMD_READ_DOOR_STATUS;
							msg.arg1 = 1;
							msg.arg2 = 1;
							m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
							m_ReceiveHandler.sendMessage(msg);
						}
					}
				}
				else if (status.equals(DOOR_CLOSE))
				{
					// Close has no debounce: a single E3 resets the counter and reports closed at
					// once if the door was open.
					m_iOpenedCount = 0;
					m_iBoardType = BOARD_TYPE_RK3188;
					if(m_bDoorOpen)
					{
						TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3188EDoor", "m_bDoorOpen false");
						m_bDoorOpen = false;
						Message msg = m_ReceiveHandler.obtainMessage();
						msg.what = CMD_READ_DOOR_STATUS;
						msg.arg1 = 0;
						msg.arg2 = 1;
						m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
						m_ReceiveHandler.sendMessage(msg);
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void readRk3399Door()
	{
		// The door counts as open only if the output is exactly "1" and closed only if it is
		// exactly "0". Any other output, including "", changes nothing.
		String val = execRootCmd("cat /sys/devices/platform/pinctrl/gpio/gpio1032/value");

		if (null == val)
			return;
		if (val.length() < 1)
			return;
		if (val.equals("1"))
		{
			m_iBoardType = BOARD_TYPE_RK3399;
			m_iOpenedCount++;
			if(m_iOpenedCount > 4)
			{
				if(!m_bHasDoorSwitch)
				{
					m_bHasDoorSwitch = true;
				}
				
				if(!m_bDoorOpen)
				{
					TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3399Door", "m_bDoorOpen true");
					m_bDoorOpen = true;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_READ_DOOR_STATUS;
					msg.arg1 = 1;
					msg.arg2 = 1;
					m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
					m_ReceiveHandler.sendMessage(msg);
				}
			}
		}
		else if (val.equals("0"))
		{
			m_iBoardType = BOARD_TYPE_RK3399;
			m_iOpenedCount = 0;
			if(m_bDoorOpen)
			{
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3399Door", "m_bDoorOpen false");
				m_bDoorOpen = false;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_READ_DOOR_STATUS;
				msg.arg1 = 0;
				msg.arg2 = 1;
				m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
				m_ReceiveHandler.sendMessage(msg);
			}
		}
	}

	private void readRk3288Door()
	{
		// Same exact "1" and "0" matching as readRk3399Door, plus the first-close arming and the
		// 70 s startup window.
		String val = execRootCmd("cat /sys/class/gpio/gpio256/value");
		if (null == val)
			return;
		if (val.length() < 1)
			return;
		if (val.equals("1"))
		{
			// ignore "open" until a "closed" reading has been seen once
			if(!m_bIsDoorChangeOnce)
			{
				return;
			}
			
			m_iBoardType = BOARD_TYPE_RK3288;
			
			// Inside the 70 s window an open reading returns without counting. For example, a "1"
			// read 30 s after init leaves m_iOpenedCount unchanged.
			if(Math.abs(System.currentTimeMillis() - m_lStartedTime) < 70*1000)
			{
				return;
			}
			
			m_iOpenedCount++;
			if(m_iOpenedCount > 4)
			{
				if(!m_bHasDoorSwitch)
				{
					m_bHasDoorSwitch = true;
				}
				
				if(!m_bDoorOpen)
				{
					TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3288Door", "m_bDoorOpen true");
					m_bDoorOpen = true;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_READ_DOOR_STATUS;
					msg.arg1 = 1;
					msg.arg2 = 1;
					m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
					m_ReceiveHandler.sendMessage(msg);
				}
			}
		}
		else if (val.equals("0"))
		{
			// This is set before the window check, so a "closed" reading during the first 70 s
			// still arms open detection for later.
			m_bIsDoorChangeOnce = true;
			
			m_iBoardType = BOARD_TYPE_RK3288;
			if(Math.abs(System.currentTimeMillis() - m_lStartedTime) < 70*1000)
			{
				return;
			}
			m_iOpenedCount = 0;
			if(m_bDoorOpen)
			{
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "readRk3288Door", "m_bDoorOpen false");
				m_bDoorOpen = false;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_READ_DOOR_STATUS;
				msg.arg1 = 0;
				msg.arg2 = 1;
				m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);	// 重置
				m_ReceiveHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Polls once per pass, then sleeps 500 ms. Runs until setLoop(false), or gives up after a set
	 * number of probing passes if no board is known.
	 */
	private class ReadThread extends Thread
	{
		private volatile boolean	m_bLoop			= false;
		/**
		 * Reused on every rk3188 read, so each reply overwrites the last one.
		 */
		private byte[]	m_buff			= new byte[10];
		/**
		 * Counts probing passes while the board is unknown. Starting at -1 with a break once it
		 * exceeds 10, the loop ends after the 13th such pass.
		 */
		private int		m_iLoopCount	= -1;

		private Handler	m_handler		= null;

		public void setLoop(boolean bLoop)
		{
			m_bLoop = bLoop;
		}

		public void setHandler(Handler handle)
		{
			m_handler = handle;
		}

		@Override
		public void run()
		{
			super.run();
			// Runs once, before the loop.
			if(BOARD_TYPE_MSM8953 == m_iBoardType){
                GpioUtils.gpio_output_highGuoYi("43");  // 默认拉高
            }
			while (m_bLoop)
			{
				// READ RK3188 GPIO
				if (m_iBoardType == BOARD_TYPE_RK3188)
				{
					// Rebuilt each pass because readRk3188EDoor opens whatever m_readFile holds.
					m_readFile = new File(GPIO_FILE);
					readRk3188EDoor(m_buff);
				}
				else if (BOARD_TYPE_RK3399 == m_iBoardType)
				{
					readRk3399Door();
				}
				else if (BOARD_TYPE_RK3288 == m_iBoardType)
				{
					readRk3288Door();
				}
				else if(BOARD_TYPE_MSM8953 == m_iBoardType){
                    int status = GpioUtils.checkGpioStatusGuoYi("43");

                    doorStatusHandle(status);
                }
                else if(BOARD_TYPE_MSM8937 == m_iBoardType){
				    // no door polling on msm8937
                }
				else
				{
                    // Probing branch: tries each reader in turn with 5 s between them, so one pass
                    // takes about 10.5 s. The first reader that gets a valid reading sets
                    // m_iBoardType, and the next pass then uses that board's branch alone.
                    readRk3188EDoor(m_buff);
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
					
					readRk3399Door();

					try
					{
						Thread.sleep(5000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					
					readRk3288Door();
					
					// If the rk3288 reader matched, gpio256 is switched back to input for later
					// passes.
					if (BOARD_TYPE_RK3288 == m_iBoardType)
					{
						// get board su
						DataOutputStream os = null;
						try
						{
							os = new DataOutputStream(TcnUtility.getBoardSU().getOutputStream());
							
							String outValue = "echo in > /sys/class/gpio/gpio256/direction\n";
							os.writeBytes(outValue);
							os.flush();
							os.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						finally
						{
							if(null != os)
							{
								try
								{
									os.close();
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
						}
					}
				}
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				// Once a board is known, the loop skips the give-up counter and keeps polling
				// until deInit.
				if (-1 != m_iBoardType)
				{
					continue;
				}

				if (m_iLoopCount > 10)
				{
					break;
				}
				m_iLoopCount++;
			}
		}
	}
	
	/**
	 * Used on the msm8953 path with the status from GpioUtils: 1 means open, 0 means closed, and
	 * any other value is ignored. It follows the rk3288 rules, except that open needs only more
	 * than 3 readings (the fourth in a row) and it never sets m_iBoardType.
	 */
	private void doorStatusHandle(int status)
    {
        if(status == DOOR_DO_OPEN )
        {
			if(!m_bIsDoorChangeOnce)
			{
				return;
			}
			
			if(Math.abs(System.currentTimeMillis() - m_lStartedTime) < 70*1000)
			{
				return;
			}
			
			m_iOpenedCount++;
			if(m_iOpenedCount > 3)
			{
				if(!m_bHasDoorSwitch)
				{
					m_bHasDoorSwitch = true;
				}
				
				if(!m_bDoorOpen)
				{
					TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "doorStatusHandle", "m_bDoorOpen true");
					m_bDoorOpen = true;
					Message msg = m_ReceiveHandler.obtainMessage();
					msg.what = CMD_READ_DOOR_STATUS;
					msg.arg1 = 1;
					msg.arg2 = 1;
					m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);
					m_ReceiveHandler.sendMessage(msg);
				}
			}
        }
        else if(status == DOOR_DO_CLOSE )
        {
			m_bIsDoorChangeOnce = true;
			
			
			if(Math.abs(System.currentTimeMillis() - m_lStartedTime) < 70*1000)
			{
				return;
			}
			
			// As on the other boards, once the 70 s window has passed a single closed reading
			// resets the counter and reports closed immediately.
			m_iOpenedCount = 0;
			if(m_bDoorOpen)
			{
				TcnLog.getInstance().LoggerInfo("ComponentBoard",TAG, "doorStatusHandle", "m_bDoorOpen false");
				m_bDoorOpen = false;
				Message msg = m_ReceiveHandler.obtainMessage();
				msg.what = CMD_READ_DOOR_STATUS;
				msg.arg1 = 0;
				msg.arg2 = 1;
				m_ReceiveHandler.removeMessages(CMD_READ_DOOR_STATUS);
				m_ReceiveHandler.sendMessage(msg);
			}
        }
    }
}

/*
 * Runs one background thread that writes queued drive commands to an output stream one at a time.
 * After each write it waits until the writing flag is cleared or the command's timeout runs out.
 * Callers queue messages with sendMsg, which sets the busy flag and wakes the thread through
 * notify on this object. run drains the list while holding MSG_LOCK, then waits on this object if
 * nothing new arrived. The drive callback gets a copy of each message when it is sent and again if
 * it times out. setBusy(false) ends a wait early. startWriteThreads must be called only once,
 * because Thread.start cannot be repeated.
 */
package com.tallanor.cpt_board.board.device.base;

import android.os.Handler;
import android.os.Message;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.drives.DriveMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class WriteThread extends Thread{
	private final static String TAG = "WriteThread";
    /**
     * Cleared by stopWriteThreads. The loop exits only after it finishes the current drain and
     * wakes up.
     */
    protected volatile boolean m_bIsRun = true; 
	private volatile OutputStream m_OutputStream = null;
	/**
	 * Set by writeData and polled by run. A message's wait ends when setBusy(false) or its timeout
	 * clears this flag.
	 */
	private volatile boolean m_bWriting = false;
	private volatile Handler m_Handler = null;
	/**
	 * Set while a message is taken from the list and not yet finished, so isBusyOrNotFinishOneMsg
	 * reports work in progress even after busy is cleared.
	 */
	private volatile boolean m_bIsNotFinishOneMsg = false;

    private volatile boolean m_bIsBusy = false;
    private static final long CMD_SLEEP_TIME_MILLIS=20;
    /**
     * Set under this object's monitor when a message is queued and cleared at the start of each
     * drain. run checks it before waiting, so a notify that arrives during a drain is not lost.
     */
    protected volatile boolean m_bHasNewCmdDada = false;

	protected volatile MessgeCallBack m_drive = null;
    protected volatile DriveMessage m_driveMessage = null;
    protected volatile CopyOnWriteArrayList<DriveMessage> m_sendMsgList = new CopyOnWriteArrayList<DriveMessage>();

    private final Integer MSG_LOCK=new Integer(2);

	public WriteThread(Handler handler,OutputStream outputStream,MessgeCallBack driveBase){
		m_Handler = handler;
		m_OutputStream = outputStream;
		m_drive = driveBase;
	}
    public void setWriteHandler(Handler handler){
        m_Handler = handler;
    }

    public void setDriveBase(MessgeCallBack driveBase){
        this.m_drive = driveBase;
    }
	public MessgeCallBack getDrive() {
		return m_drive;
	}

    public void cleanDriveMessage(){
        m_driveMessage  = null;
    }
    
	public DriveMessage getDriveMessage(){
		return m_driveMessage;
	}
	
    /**
     * Clearing busy also clears the writing flag, which ends run's wait for the current message.
     * Passing true leaves the writing flag unchanged.
     */
    public void setBusy(boolean busy){
    	m_bIsBusy = busy;
    	
    	if(!busy){
    		m_bWriting = busy;
    	}
    }
    
    public boolean isBusy(){
        return m_bIsBusy;
    }
    
    public boolean isBusyOrNotFinishOneMsg(){
        return m_bIsBusy || m_bIsNotFinishOneMsg;
    }
    
    /**
     * A null message is ignored. A non-positive timeout becomes 1000 ms, so run's wait loop always
     * has a bound.
     */
    public void sendMsg(DriveMessage driveMessage){
    	if(driveMessage == null) return;
        m_driveMessage  = driveMessage;
        if(m_driveMessage.getCmdOverTimeSpan()<=0){
        	m_driveMessage.setCmdOverTimeSpan(1000);
        }
        addMsgToSendList(driveMessage);
    }

    private void addMsgToSendList(DriveMessage driveMessage){
        driveMessage.isNotShowLog();
        // Busy is set before the message is queued, so isBusy reports true as soon as sendMsg
        // returns.
        m_bIsBusy = true;
        driveMessage.isNotShowLog();
        m_sendMsgList.add(driveMessage);
        // The flag is set and notify is called on the same monitor run uses for its
        // check-then-wait, so the wakeup cannot be missed.
        synchronized (this) {
        	driveMessage.isNotShowLog();
        	m_bHasNewCmdDada = true;
        	notify();
		}
     }
    
    public void startWriteThreads(){
    	m_bIsRun = true; 
    	synchronized (this) {
    		notify();	
		}
        start();
    }
    
    /**
     * The notify wakes run from its wait so it rechecks m_bIsRun. A drain already in progress
     * finishes first.
     */
    public void stopWriteThreads(){
    	m_bIsRun = false; 
    	synchronized (this) {
    		notify();
		}
    }

	/**
	 * Returns false and clears both flags if the message, its data or the stream is null.
	 * Otherwise it sets both flags and notifies the drive before writing. After an IOException the
	 * writing flag stays set, so run waits out the full timeout.
	 */
	private boolean writeData(DriveMessage driveMessage) {
        if(driveMessage == null) {
        	m_bIsBusy = false;
			m_bWriting = false;
        	TcnLog.getInstance().LoggerError("ComponentDrives",TAG,"writeData","driveMessage is null");
            return false;
        }
        if(driveMessage.getData() == null) {
        	m_bIsBusy = false;
			m_bWriting = false;
        	TcnLog.getInstance().LoggerError("ComponentDrives",TAG,"writeData","data is null");
            return false;
        }
		if(m_OutputStream == null){
        	m_bIsBusy = false;
			m_bWriting = false;
        	TcnLog.getInstance().LoggerError("ComponentDrives",TAG,"writeData","m_OutputStream is null");
			return false;
		}
		driveMessage.isNotShowLog();
    	m_bIsBusy = true;
		m_bWriting = true;
        if(m_drive != null){
            m_drive.onSendCmdData(driveMessage.copy());
        }
		try {
			m_OutputStream.write(driveMessage.getData());
			m_OutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
        	TcnLog.getInstance().LoggerError("ComponentDrives",TAG,"writeData","IOException e: "+ e);
		}
		return true;
	}
	
	private void sleepTime(long timeMS){
		try {
			sleep(timeMS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private boolean isCmdReciveOverTime(long time,long timeSpan){
		long delta = Math.abs(System.currentTimeMillis()-time);
		return delta > timeSpan?true:false;
	}
    /**
     * Measures elapsed time by counting polls. With a 20 ms poll and the default 1000 ms span, i =
     * 50 gives 1000, which is not greater; i = 51 gives 1020, so the timeout hits after about 51
     * sleeps.
     */
    private boolean isCmdReciveOverTime(int i,long timeSpan,long overTimeNow){
        return (i*timeSpan) > overTimeNow?true:false;
    }

	private void sendMessage(int what, int arg, int arg1, Object obj){
		if(m_Handler == null)return;
		Message msg = m_Handler.obtainMessage();
		msg.arg1 = what;
		msg.arg2 = arg;
		msg.arg2 = arg1;
		msg.obj = obj;

		m_Handler.sendMessage(msg); 
	}
	
	@Override
	public void run() {
		super.run();
		while(m_bIsRun){
				// The lock is held for the whole drain.
				synchronized (MSG_LOCK) {
                    m_bHasNewCmdDada = false;
                    // The for loop iterates a snapshot of the copy-on-write list. Messages added
                    // during a pass are caught by this outer loop.
                    while (m_sendMsgList.size() > 0) {
                        for (DriveMessage driveMessage : m_sendMsgList) {
                            m_bIsNotFinishOneMsg = true;
                            // Removing during iteration is allowed because the iterator reads the
                            // snapshot.
                            m_sendMsgList.remove(driveMessage);
                            writeData(driveMessage);
                            int i = 0;
                            // wait until the reply clears the writing flag or the command times out
                            while (m_bWriting) {
                                i++;
                                sleepTime(CMD_SLEEP_TIME_MILLIS);
                                if (isCmdReciveOverTime(i, CMD_SLEEP_TIME_MILLIS, driveMessage.getCmdOverTimeSpan())) {
                                    // Rechecked because setBusy(false) may have cleared the flag
                                    // during the sleep. In that case no timeout is reported.
                                    if (m_bWriting){
                                        m_bIsBusy = false;
                                        m_bWriting = false;
                                        if (m_drive != null) {
                                            m_drive.onReceiveTimeOut(driveMessage.copy());
                                        }
                                    }
                                }
                            }
                            m_bIsNotFinishOneMsg = false;
                        }
                    }
                }
			synchronized (this) {
				try {
					// Waits only if no message was queued since the last drain began.
					if(!m_bHasNewCmdDada){
                        wait();
                    }
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
		}
	}
}

/*
 * Collects text that arrives in pieces into one buffer and cuts out each complete frame that
 * starts with "###" and ends with "&&&". Each frame goes to a registered Android Handler as a
 * message whose what is SERVER_DATA_CMD and whose obj is the frame string. A single shared
 * instance holds both the buffer and the handler, so text left over from one protocolAnalyse call
 * is joined with the next call's text. setHandler must be called before frames arrive, because a
 * frame cut out while no handler is set is only logged.
 */
package com.tallanor.cpt_drives.DriveControl.communication.Server;

import android.os.Handler;
import android.os.Message;

import com.tallanor.logger.TcnLog;

public class CommunicationServer
{
    private static final String TAG = "CommunicationServer";
    
    // 服务端数据命令
    public final static int SERVER_DATA_CMD = 0x0001;
    
    /**
     * Shared instance made on the first getInstance call; the buffer and the handler both live on
     * it.
     */
    private static CommunicationServer m_Instance = null;
    
    /**
     * Holds text not yet consumed; an unfinished frame waits here until its "&&&" arrives in a
     * later call.
     */
    private volatile StringBuffer m_read_sbuff = new StringBuffer();
    
    private Handler m_handler = null;
    
    public static synchronized CommunicationServer getInstance()
    {
        if (m_Instance == null)
        {
            m_Instance = new CommunicationServer();
        }
        
        return m_Instance;
    }
    
    public void setHandler(Handler handler)
    {
        this.m_handler = handler;
    }
    
    public void protocolAnalyse(String strCmdData)
    {
        if (strCmdData == null || strCmdData.length() <= 0)
        {
            TcnLog.getInstance().LoggerError("ComponentBoard",
                TAG,
                "protocolAnalyse",
                "protocolAnalyse() strCmdData: " + strCmdData + " m_read_sbuff: " + m_read_sbuff);
            return;
        }
        
        // Appending first lets a frame split across calls be rebuilt; for example, "###A" followed
        // by "B&&&" gives "###AB&&&".
        m_read_sbuff.append(strCmdData);
        
        // 寻找起始位置
        int indexS = m_read_sbuff.indexOf("###");
        // The end marker is searched from index 3, the earliest place it can sit after a header at
        // index 0; until both markers are present the text just waits in the buffer.
        int indexb = m_read_sbuff.indexOf("&&&", 3);
        if (indexS < 0 || indexb < 0)
        {
            return;
        }
        
        TcnLog.getInstance().LoggerDebug("ComponentBoard",
            TAG,
            "protocolAnalyse",
            "protocolAnalyse() m_read_sbuff: " + m_read_sbuff);
        
        try
        {
            while (m_read_sbuff.length() > 0)
            {
                // Both markers are searched again from the start on each pass, because the pass
                // before deleted the prefix it consumed.
                indexS = m_read_sbuff.indexOf("###");
                indexb = m_read_sbuff.indexOf("&&&");
                
                if (indexb < 0)
                {
                    break;
                }
                else if (indexS > indexb)
                {
                    // A "&&&" before the first header belongs to no frame, so everything before
                    // that header is dropped and the scan restarts.
                    m_read_sbuff.delete(0, indexS);
                    
                    TcnLog.getInstance().LoggerError("ComponentBoard",
                        TAG,
                        "protocolAnalyse",
                        "protocolAnalyse() Error indexS: " + indexS + " indexb: " + indexb + " m_read_sbuff: "
                            + m_read_sbuff);
                    continue;
                }
                
                // 找到一个头标记的话，要判断后面是不是找到尾标记，是的话直接解析
                int sTemp = -1;
                if (indexS + 3 < m_read_sbuff.length())
                {
                    sTemp = m_read_sbuff.indexOf("###", indexS + 3);
                }
                
                // A second header before the end marker means the first header's frame is broken,
                // so the text before the later header is dropped; "###A###B&&&" keeps "###B&&&".
                if ((sTemp >= 0) && (sTemp < indexb))
                {
                    m_read_sbuff.delete(0, sTemp);
                    continue;
                }
                
                // With no header left (indexS is -1), a bare "&&&" is not dispatched, and the
                // delete below removes it.
                if (indexS >= 0)
                {
                    // Example: "xx###AB&&&###C" gives indexS 2 and indexb 7, sends "###AB&&&",
                    // then deletes indices 0 to 9 and leaves "###C" for the next call.
                    commondAnalyse(
                        m_read_sbuff.substring(indexS, indexb + 3));
                }
                
                // 删除已解析字符串
                if ((indexb + 3) < m_read_sbuff.length())
                {
                    m_read_sbuff.delete(0, (indexb + 3));
                }
                else if ((indexb + 3) == m_read_sbuff.length())
                {
                    m_read_sbuff.delete(0, m_read_sbuff.length());
                }
            }
            
            TcnLog.getInstance().LoggerDebug("ComponentBoard",
                TAG,
                "protocolAnalyse",
                "protocolAnalyse() end while m_read_sbuff: " + m_read_sbuff);
            
        }
        catch (Exception e)
        {
            // Any exception empties the whole buffer, so the next call starts from fresh input.
            m_read_sbuff.delete(0, m_read_sbuff.length());
            
            TcnLog.getInstance().LoggerError("ComponentBoard",
                TAG,
                "protocolAnalyse",
                "Exception  e: " + e);
        }
        
    }
    
    private void commondAnalyse(String replyData)
    {
        // Without a handler the frame is only logged; it has already been cut from the buffer, so
        // it is not kept.
        if (this.m_handler == null || replyData == null || replyData.isEmpty())
        {
            TcnLog.getInstance().LoggerError("ComponentBoard",
                TAG,
                "protocolAnalyse",
                "commondAnalyse() m_handler is null, return. replyData: " + replyData);
            return;
        }
        
        TcnLog.getInstance().LoggerDebug("ComponentBoard",
            TAG,
            "protocolAnalyse",
            "commondAnalyse() replyData: " + replyData);
        
        // obtainMessage takes a Message from the pool with this handler as its target, and
        // sendMessage queues it for the handler's thread.
        Message msg = this.m_handler.obtainMessage();
        msg.what = SERVER_DATA_CMD;
        msg.obj = replyData;
        this.m_handler.sendMessage(msg);
    }
}

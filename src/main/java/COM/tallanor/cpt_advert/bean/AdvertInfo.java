/*
 * Mutable holder for one advert record: a site, a type, a file name, three time strings, and a
 * host, user, password and remote path. The constructor sets all of these, while an id and a
 * download value change only through their setters.
 */
package com.tallanor.cpt_advert.bean;

public class AdvertInfo {

    /**
     * Starts at -1 and the constructor never touches it, so it stays -1 until setAdDownload is
     * called.
     */
    private int m_AdDownload = -1;
    /**
     * This -1 and the initial values of the other constructor-assigned fields are always
     * overwritten, because the only constructor assigns all ten of them.
     */
    private int m_Site = -1;
    /**
     * Has no initializer and the constructor does not set it, so getAdId returns null until
     * setAdId runs.
     */
    private String m_strAdId;
    private int m_Type = 0;
    /**
     * The empty-string defaults below offer no guard against null, because a null constructor
     * argument replaces them.
     */
    private String m_fileName = "";
    private String m_PhonoTime = "";
    private String m_StartTime = "";
    private String m_EndTime = "";
    private String m_host = "";
    private String m_user = "";
    private String m_Password = "";
    private String m_remotePath = "";

    /**
     * Arguments come in the same order as the fields and are stored as given, with no checks; the
     * times stay plain strings and are never parsed here.
     */
    public AdvertInfo(int site , int type , String fileName , String PhonoTime , String StartTime , String EndTime ,
            String host, String user, String Password, String remotePath){
        m_Site = site;
        m_Type = type;
        m_fileName = fileName;
        m_PhonoTime = PhonoTime;
        m_StartTime = StartTime;
        m_EndTime = EndTime;
        m_host = host;
        m_user = user;
        m_Password = Password;
        m_remotePath = remotePath;
    }

    public String getAdId() {
        return m_strAdId;
    }

    public void setAdId(String m_strAdId) {
        this.m_strAdId = m_strAdId;
    }

    public int getAdDownload() {
        return m_AdDownload;
    }

    public void setAdDownload(int m_AdDownload) {
        this.m_AdDownload = m_AdDownload;
    }

    public int getSite() {
        return m_Site;
    }

    public void setSite(int m_Site) {
        this.m_Site = m_Site;
    }

    public int getType() {
        return m_Type;
    }

    public void setType(int m_Type) {
        this.m_Type = m_Type;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String m_fileName) {
        this.m_fileName = m_fileName;
    }

    public String getPhonoTime() {
        return m_PhonoTime;
    }

    public void setPhonoTime(String m_PhonoTime) {
        this.m_PhonoTime = m_PhonoTime;
    }

    public String getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(String m_StartTime) {
        this.m_StartTime = m_StartTime;
    }

    public String getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(String m_EndTime) {
        this.m_EndTime = m_EndTime;
    }

    public String getHost() {
        return m_host;
    }

    public void setHost(String m_host) {
        this.m_host = m_host;
    }

    public String getUser() {
        return m_user;
    }

    public void setUser(String m_user) {
        this.m_user = m_user;
    }

    public String getPassword() {
        return m_Password;
    }

    public void setPassword(String m_Password) {
        this.m_Password = m_Password;
    }

    public String getRemotePath() {
        return m_remotePath;
    }

    /**
     * Like every setter here, it replaces the value without checks, so null or empty paths are
     * accepted.
     */
    public void setRemotePath(String m_remotePath) {
        this.m_remotePath = m_remotePath;
    }
}

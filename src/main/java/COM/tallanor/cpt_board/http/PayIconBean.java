/*
 * Holds the pay icon reply that GetPayIconHttp decrypts and parses with Gson. Gson matches JSON
 * keys to field names exactly as written, so keys such as "Code", "Data" and "FTPUrl" must keep
 * this capitalisation. Code decides whether the download runs. The Data block supplies the FTP
 * URL, login, file name and ID, together with the remarks, dates and State used in the summary
 * line.
 */
package com.tallanor.cpt_board.http;

public class PayIconBean {

    /**
     * A value of 0 starts the FTP download; a reply without this key leaves it at 0.
     */
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    /**
     * Left null when the reply has no "Data" key; the caller then fails while building its summary
     * and only logs the error.
     */
    public class Data {

        private String MPID;
        private String TiTle;
        private String Remarks;
        /**
         * File name that GetPayIconFTPdowns checks against the local folder before downloading.
         */
        private String MachineIcon;
        private String StartDate;
        private String EndDate;
        /**
         * Becomes the last summary field: true writes "0" and false writes "1".
         */
        private boolean State;
        private boolean Default;
        private String FTPUrl;
        private String FTPName;
        private String FTPPwd;

        public String getMPID() {
            return MPID;
        }

        public void setMPID(String MPID) {
            this.MPID = MPID;
        }

        public String getTiTle() {
            return TiTle;
        }

        public void setTiTle(String TiTle) {
            this.TiTle = TiTle;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getMachineIcon() {
            return MachineIcon;
        }

        public void setMachineIcon(String MachineIcon) {
            this.MachineIcon = MachineIcon;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public boolean isState() {
            return State;
        }

        public void setState(boolean State) {
            this.State = State;
        }

        public boolean isDefault() {
            return Default;
        }

        public void setDefault(boolean Default) {
            this.Default = Default;
        }

        public String getFTPUrl() {
            return FTPUrl;
        }

        public void setFTPUrl(String FTPUrl) {
            this.FTPUrl = FTPUrl;
        }

        public String getFTPName() {
            return FTPName;
        }

        public void setFTPName(String FTPName) {
            this.FTPName = FTPName;
        }

        public String getFTPPwd() {
            return FTPPwd;
        }

        public void setFTPPwd(String FTPPwd) {
            this.FTPPwd = FTPPwd;
        }
    }
}

/*
 * A message carrying a list of attached files for one order and cabinet slot. It includes the
 * BaseBean header of machine id and seconds timestamp, plus a TransId built once per object. Each
 * nested Attachments entry holds an index, a file path, a file type and a free argument string.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.List;

public class Attachment extends BaseBean {



    /*** 出货流水号 */
    public String OrderNo;
    /*** 柜机编号(格子) */
    public int CounterNo;
    /*** 附件数组*/
    public List<Attachments> Attachments;
    /*** 本次上传唯一编号*/
    public String TransId = getMid() + System.currentTimeMillis();

    /**
     * The superclass constructor and the field initializers run before this body. TransId
     * therefore already joins the Mid just read with the current epoch milliseconds; for example,
     * Mid "M01" and time 1234 give "M011234". The list is kept as given, not copied.
     */
    public Attachment(String orderId, int i, List<Attachments> attachmentList) {
        this.OrderNo = orderId;
        this.CounterNo = i;
        this.Attachments = attachmentList;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getCounterNo() {
        return CounterNo;
    }

    public void setCounterNo(int counterNo) {
        CounterNo = counterNo;
    }

    public List<Attachments> getAttachments() {
        return Attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        Attachments = attachments;
    }



    public String getTransId() {
        return TransId;
    }

    public void setTransId(String transId) {
        TransId = transId;
    }

    /**
     * One file entry. The constructor's snapshotPath becomes FilePath, and every value is stored
     * unchecked, so nulls pass through.
     */
    public static class Attachments {

        /*** 文件序号 */
        public int Index;
        /*** 文件路径*/
        public String FilePath;
        /*** 文件类型*/
        public String FileType;
        public String Argument;

        public Attachments(int index, String snapshotPath, String fileType, String argument) {
            this.Index = index;
            this.FilePath = snapshotPath;
            this.FileType = fileType;
            this.Argument = argument;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getArgument() {
            return Argument;
        }

        public void setArgument(String argument) {
            Argument = argument;
        }
    }
}

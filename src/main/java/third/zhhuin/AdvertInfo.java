/*
 * Plain data holder for one pushed advert: ids and flags as ints, an event number, and a list of
 * FileInfo entries. Each entry pairs a download URL with an MD5 string, the same pairing
 * YsAdDownload.downloadFile takes as map entries. Getters and setters pass values through
 * unchanged, and toString prints every field.
 */
package third.zhhuin;

import java.util.List;

public class AdvertInfo {

    private int PushAdvertId;
    private int AdvertType;
    /**
     * Stored as a plain int with no range check; nothing in this class gives meaning to its
     * values.
     */
    private int IsEnable;
    private int IsReport;
    private String EventNo;
    /**
     * May be null; toString then prints FileInfo=null, and otherwise lists each entry through
     * FileInfo.toString.
     */
    private List<FileInfo> FileInfo;

    public int getPushAdvertId() {
        return PushAdvertId;
    }

    public void setPushAdvertId(int PushAdvertId) {
        this.PushAdvertId = PushAdvertId;
    }

    public int getAdvertType() {
        return AdvertType;
    }

    public void setAdvertType(int AdvertType) {
        this.AdvertType = AdvertType;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int IsEnable) {
        this.IsEnable = IsEnable;
    }

    public int getIsReport() {
        return IsReport;
    }

    public void setIsReport(int IsReport) {
        this.IsReport = IsReport;
    }

    public String getEventNo() {
        return EventNo;
    }

    public void setEventNo(String EventNo) {
        this.EventNo = EventNo;
    }

    public List<FileInfo> getFileInfo() {
        return FileInfo;
    }

    public void setFileInfo(List<FileInfo> FileInfo) {
        this.FileInfo = FileInfo;
    }

    @Override
    public String toString() {
        return "AdvertInfo{" +
                "PushAdvertId=" + PushAdvertId +
                ", AdvertType=" + AdvertType +
                ", IsEnable=" + IsEnable +
                ", IsReport=" + IsReport +
                ", EventNo='" + EventNo + '\'' +
                ", FileInfo=" + FileInfo +
                '}';
    }

    /**
     * Static nested, so it can be built without an AdvertInfo instance.
     */
    public static class FileInfo {

        private String DownloadUrl;
        /**
         * YsAdDownload and ZhHuiNUtils upper-case an expected MD5 before comparing, so letter case
         * here would not affect a match there.
         */
        private String FileMD5;

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public String getFileMD5() {
            return FileMD5;
        }

        public void setFileMD5(String FileMD5) {
            this.FileMD5 = FileMD5;
        }

        @Override
        public String toString() {
            return "FileInfo{" +
                    "DownloadUrl='" + DownloadUrl + '\'' +
                    ", FileMD5='" + FileMD5 + '\'' +
                    '}';
        }
    }
}

/*
 * Holds one default advert as its type plus a single download URL and MD5 string, the flat form of
 * what AdvertInfo keeps as a FileInfo list.
 */
package third.zhhuin;

public class DefaultAdvertInfo {

    private int AdvertType;
    private String DownloadUrl;
    private String FileMD5;

    public int getAdvertType() {
        return AdvertType;
    }

    public void setAdvertType(int AdvertType) {
        this.AdvertType = AdvertType;
    }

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
}

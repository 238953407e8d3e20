/*
 * Holds a download's source URL plus the directory and file name that DownloadTask joins into the
 * destination file.
 */
package app.download.task;

public class DownloadTarget {
    public String url;
    public String fileName;
    public String directory;

    public DownloadTarget(String url, String directory, String fileName) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

}

/*
 * Downloads one file from an FTP server with the ftp4j client, and manages a local folder by
 * checking for or deleting entries by name. getInstall hands out one shared, lazily created
 * instance, and downloadHua and dealFileExist are synchronized on it, so calls to them through
 * that instance run one at a time. downloadHua joins each directory and file name with "/",
 * creates the local folder if needed, then connects, logs in and downloads, passing the listener
 * to ftp4j. Both folder methods create a missing folder before looking inside it.
 */
package com.tallanor.cpt_advert.ftp;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;

import java.io.File;
import java.io.IOException;

public class Ftp4j {

    /**
     * Only getInstall assigns this, and it does so while holding the class lock.
     */
    static Ftp4j ftp4j = null;

    public static synchronized Ftp4j getInstall(){
        if (ftp4j == null){
            ftp4j = new Ftp4j();
        }
        return ftp4j;
    }

    /*
     *下载FTP文件
     *
     *@param host 服务器ip
     *@param user
     *@param password
     *@param remotePath   ftp服务器文件路径
     *@param fileName     ftp服务器文件名称
     *@param localPath    下载保存本地文件路径
     */
    public synchronized void downloadHua(String host, String user, String password, String remotePath, String fileName, String localPath, FTPDataTransferListener listener) throws IOException{
        //创建客户端
        FTPClient client = new FTPClient();

        try {
            //文件在ftp服务器路径
            String remote = remotePath + "/" + fileName;

            //本地文件存放路径
            String local = localPath + "/" + fileName;

            // Only the folder is created here; client.download writes the file itself.
            File localMp3File=new File(localPath);

            if (!localMp3File.exists()){
                localMp3File.mkdirs();
            }

            client.connect(host);
            client.login(user, password);
            client.download(remote, new File(local), listener);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including connect and login errors, is printed and then rethrown
            // wrapped in IOException, so callers see one checked exception type.
            throw new IOException(e);
        } finally {
            // Disconnects only if a connection was made. disconnect(true) sends QUIT first, and
            // its errors are printed and swallowed so they never replace the exception thrown
            // above.
            if (client.isConnected()) {
                try {
                    client.disconnect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the folder already exists and holds an entry whose name equals
     * DataTime exactly. A missing folder is created and false is returned at once, and a null
     * DataTime throws NullPointerException once any entry is compared.
     */
    public boolean isFileExist(String DataTime, String filePath) {
        boolean isExist = false;
        File directoryFile = new File(filePath);
        if (directoryFile.exists() == false) {
            directoryFile.mkdirs();
            return isExist;
        }
        if (directoryFile.isDirectory()) {
            File[] files = directoryFile.listFiles();

            if (files != null && files.length > 0){
                for (int i = files.length-1; i >= 0; i--) {
                    File file = files[i];
                    String fileName = file.getName();
                    if (DataTime.equals(fileName)) {
                        isExist = true;
                    }
                }
            }

        }
        return isExist;
    }

    /**
     * 删除目录下除指定文件外的所有文件
     * @param DataTime 要保留的文件名
     * @param filePath 目录路径
     * @return 总是 false
     */
    public synchronized boolean dealFileExist(String DataTime, String filePath) {
        boolean isExist = false;
        File directoryFile = new File(filePath);
        if (directoryFile.exists() == false) {
            // Unlike isFileExist, it carries on after creating the folder.
            directoryFile.mkdirs();
        }
        if (directoryFile.isDirectory()) {
            File[] files = directoryFile.listFiles();
            if (files != null && directoryFile.length() > 1){
                for (int i = files.length-1; i >= 0; i--) {
                    File file = files[i];
                    String fileName = file.getName();
                    if (!DataTime.equals(fileName)) {
                        // The result of delete is ignored, so an entry that cannot be removed,
                        // such as a non-empty subfolder, stays without any notice.
                        file.delete();
                    }
                }
            }
        }
        return isExist;
    }

}

/*
 * Downloads one image over FTP into a local folder and acts on the result. downloadSingleAdvrt
 * splits the stored FTP URL into host and remote path, saves the login in TcnShareUseData, creates
 * the folder, checks that the file name stays inside it, and then starts FtpControl with
 * m_BackHandler. That handler gets message codes back: code 1 clears the files under the pay icon
 * config folder, and code 2 reports the stored ID through GetPayIconHttp.sendUploadPayIcon. The
 * remaining methods are string and file helpers.
 */
package com.tallanor.cpt_board.http;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanor.cpt_board.ftp.FtpControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class GetPayIconFTPdowns {

    private static final String TAG = "GetPayIconFTPdowns";
    private String hostName;
    private String userName;
    private String passwords;
    private String localPath;

    private String MachineIcon;
    private String MPID;

    public GetPayIconFTPdowns(String ftpUrl, String ftpName, String ftpPwd, String localPath,String machine,String mPID) {
        this.hostName = ftpUrl;
        this.userName = ftpName;
        this.passwords = ftpPwd;
        this.localPath = localPath;
        this.MachineIcon = machine;
        this.MPID = mPID;
    }

    /**
     * Removes every file under the path, walking subfolders recursively; the folders themselves,
     * including the root, stay in place, and a missing path does nothing.
     */
    private void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isDirectory()) { // 判断是否是文件夹
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]); // 递归
                }
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns early when host, user or password is empty or the word "null", or when the file name
     * would resolve outside localPath. The login is saved to TcnShareUseData before the name
     * check, so it is stored even when the download is refused. The remote path is only logged;
     * the download call gets the literal "MPI" as its second argument.
     */
    public void downloadSingleAdvrt() {
        String host = getHost(hostName);
        String user = userName;
        String password = passwords;

        if(isEmpty(host) || isEmpty(user) || isEmpty(password)) {
            return;
        }
        String remotePath = getRemotePath(hostName);
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadSingleAdvrt", "host: " + host + " user: " + user);

        TcnShareUseData.getInstance().setFtpAddress(host);
        TcnShareUseData.getInstance().setFtpUser(user);
        TcnShareUseData.getInstance().setFtpPassword(password);

        //本地是否存在
        File fileTemp = new File(localPath);
        if (!fileTemp.exists()) {
            fileTemp.mkdirs();
        }
        TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadSingleAdvrt", "fileName: "  + MachineIcon  + " localPath: " + localPath
                + ", host: " + host + " user: " + user
                + " downloadSuccess: " + 0 + " downloadFail: " + 1 + " remotePath: " + remotePath);

        if (!isInsideFolder(localPath, MachineIcon)) {
            TcnLog.getInstance().LoggerDebug("ComponentAdvert", TAG, "downloadSingleAdvrt", "invalid fileName: " + MachineIcon);
            return;
        }

        FtpControl.getInstance().init(host,user,password);
        FtpControl.getInstance().download(m_BackHandler, "MPI",
                MachineIcon, localPath);

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this object; GetPayIconHttp creates it on the main Looper. Only codes 1 and 2
     * are acted on.
     */
    private Handler m_BackHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.what == 1 ) {
                String filePath = VendFileControl.TCN_CONFIG_PATH_PAY_ICON;
                File file = new File(filePath);
                deleteFile(file);
            }
            if ( msg.what == 2){
                try {
                    GetPayIconHttp getPayIconHttp = new GetPayIconHttp();
                    // A new GetPayIconHttp is used, so its retry counters start at zero for this
                    // report.
                    getPayIconHttp.sendUploadPayIcon(MPID);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Decodes only the bounds, so no pixels are loaded; BitmapFactory leaves outWidth and
     * outHeight at -1 for an undecodable file, and that, a cancelled decode or a missing file
     * gives false.
     */
    public boolean isImageOK(String path){
        if (new File(path).exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options); // 此时返回bm为空
            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1) {
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    /**
     * <p>Checks whether the extension of the filename is that of an image file,
     * such as .jpg, .png, and so on.
     *
     * @param filename the name of the file to check
     * @return true if the filename extension is for an image file
     */
    private boolean isTcnImage(String filename) {
        if (filename == null) {
            return false;
        }

        String tmp = filename.toLowerCase();
        return (tmp.endsWith(".jpg") || tmp.endsWith(".jpeg") || tmp.endsWith(".png")
                || tmp.endsWith(".bmp") || tmp.endsWith(".webp"));
    }

    /**
     * Places a relative path under external storage, e.g. "icons" becomes that directory plus
     * "/icons", and creates any missing folders. Returns true only if a directory exists
     * afterwards; null, empty input or an exception gives false.
     */
    private boolean createFoldersAndExist(String path) {
        boolean ret = false;
        if (null != path && path.length() >= 1) {
            try {
                String def = TcnUtility.getExternalStorageDirectory();
                if (!path.startsWith(def)) {
                    path = def + "/" + path;
                }

                File file = new File(path);
                file.mkdirs(); // 创建文件夹

                if (file.exists() && file.isDirectory())
                    ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return ret;
    }

    private String getHost(String hostName) {
        if (isEmpty(hostName)) {
            return hostName;
        }

        if (hostName.startsWith("ftp:")) {
            hostName = hostName.substring(4);
            while (hostName.startsWith("/")) {
                hostName = hostName.substring(1);
            }
        }

        int index = hostName.indexOf("/");
        if (index > 0) {
            return hostName.substring(0, index);
        } else {
            return hostName;
        }
    }

    /**
     * Canonical paths resolve ".." and links before the comparison. With folder "/data/icons",
     * "a.png" becomes "/data/icons/a.png" and passes, while "../a.png" becomes "/data/a.png" and
     * fails. The added separator stops a sibling such as "/data/icons2" from counting as inside. A
     * null folder means the current directory; an I/O error gives false.
     */
    private boolean isInsideFolder(String folder, String name) {
        if (isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(folder == null ? "" : folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return target.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A field that holds the word null, in any case, counts as missing, just like null or "".
     */
    private boolean isEmpty(String info) {
        if (TextUtils.isEmpty(info)) {
            return true;
        }

        if (info.equalsIgnoreCase("null")) {
            return true;
        }

        return false;
    }

    private String getRemotePath(String hostName) {
        if (isEmpty(hostName)) {
            return null;
        }

        if (hostName.startsWith("ftp:")) {
            hostName = hostName.substring(4);
            while (hostName.startsWith("/")) {
                hostName = hostName.substring(1);
            }
        }

        String ret = null;
        int index = hostName.indexOf("/");
        if (index > 0) {
            ret = hostName.substring(index + 1);
        }

        return ret;
    }

}

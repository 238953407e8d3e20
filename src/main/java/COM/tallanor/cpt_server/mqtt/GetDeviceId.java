/*
 * Builds a device identifier from the phone's IMEI and SIM ICCID and offers other static helpers
 * for device identity and files. It reads telephony data through the Android telephony and
 * subscription services, reads the ICCID over a serial device with an AT command, and reads a
 * network interface MAC. It can also write a string to a file under a created directory, compute
 * MD5 hex digests and locate external storage. No state is shared: every method is static and
 * works only on its arguments and the system it queries.
 */
package com.tallanor.cpt_server.mqtt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tallanor.tools.utils.TcnUtility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.List;

/**
 * 获取设备的唯一标识
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        // The separator "@" is appended whether or not the IMEI was found, so a device with
        // neither value yields "@", and one with only an ICCID yields "@" followed by the ICCID.
        StringBuffer sb = new StringBuffer();
        try {
            //获取本地IMIE
            String imie = getIMIE(context);
            if (!TextUtils.isEmpty(imie)) {
                sb.append(imie);
            }
            sb.append("@");
            //获取本地ICCID
            String iccid = getICCID(context);
            if (!TextUtils.isEmpty(iccid)) {
                sb.append(iccid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getIMIE(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imie = null;
        // Without READ_PHONE_STATE the method returns null before touching the manager, and
        // getDeviceId then leaves the part before "@" empty.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            // On Android 8.0 and later getImei is used, and earlier releases use getDeviceId. If
            // either gives an empty result, slots 0 and 1 are tried in turn. Any Throwable is
            // swallowed and leaves whatever value was read so far.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //Build.VERSION_CODES.O 8.0
                imie = tm.getImei();
            } else {
                imie = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(imie)) {
                imie = tm.getDeviceId(0);
                if (TextUtils.isEmpty(imie)) {
                    imie = tm.getDeviceId(1);
                }
            }
        } catch (Throwable e) {
        }
        return imie;
    }

    public static final String getICCID(Context context) {
        String iccid = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                iccid = tm.getSimSerialNumber();
            }
            // A serial number shorter than 20 characters, or none at all, falls back to the first
            // active subscription's ICCID on API 22 and later. That value replaces the first one
            // only when it is non-empty.
            if (TextUtils.isEmpty(iccid) || iccid.length() < 20) {
                if (Build.VERSION.SDK_INT >= 22) {

                    SubscriptionManager sm = SubscriptionManager.from(context);
                    if (sm != null) {
                        List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();

                        if (subInfoList != null) {
                            SubscriptionInfo subInfo = subInfoList.get(0);

                            if (subInfo != null) {
                                String iccidLocal = subInfo.getIccId();
                                if (!TextUtils.isEmpty(iccidLocal)) {
                                    iccid = iccidLocal;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iccid;
    }

    //通过执行AT命令获取ICCID
    private static String getICCIDByATCmd(String dev) {
        String iccid = null;

        // The AT command is followed by CR LF, and the reply is recognised by the "+QCCID:"
        // prefix.
        String atCmd = "at+qccid";
        String endLine = "\r\n";
        String chmodPar = "chmod 666 ";
        String responeFlag = "+QCCID:";
        DataOutputStream dos = null;
        Process process = null;
        RandomAccessFile mReader = null;
        try {
            // The device node is first made readable and writable through a root shell obtained
            // from TcnUtility.getBoardSU. The shell is sent "exit" and awaited so that the chmod
            // has finished before the node is opened.
            String chmodCmd = chmodPar + dev;
            process = TcnUtility.getBoardSU();
            dos = new DataOutputStream(process.getOutputStream());
            dos.write(chmodCmd.getBytes());
            dos.writeBytes("\n");
            dos.writeBytes("exit\n");
            dos.flush();

            process.waitFor();

            mReader = new RandomAccessFile(dev, "rw");
            mReader.writeBytes(atCmd + endLine);

            byte[] buffer = new byte[1024];
            int readLen;
            // 等待直到读到数据
            do {
                readLen = mReader.read(buffer);
            } while (readLen == 0);
            mReader.close();
            String dat = new String(buffer).substring(0, readLen);
            if (!TextUtils.isEmpty(dat) && dat.contains(responeFlag)) {
                // The method keeps the 21 characters after the first colon and then trims them.
                // For example, with the colon at index 6 it takes substring(7, 28), which drops
                // the space after the colon.
                iccid = dat.substring(dat.indexOf(":") + 1, dat.indexOf(":") + 22);
            }
            if (!TextUtils.isEmpty(iccid)) {
                iccid = iccid.trim();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup closes the shell input, kills the shell process and closes the device file.
            // The file may already have been closed after the read.
            try {
                if (dos != null) {
                    dos.close();
                }
                if (process != null) {
                    process.destroy();
                }
                if (mReader != null) {
                    mReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return iccid;
    }

    private static String getLocalMac(Context context) {
        StringBuffer buffer = new StringBuffer();
        try {
            // "eth1" is preferred over "wlan0". If neither interface exists, the result is an
            // empty string.
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return "";
            }
            byte[] macBytes = nif.getHardwareAddress();
            for (byte b : macBytes) {
                // Each byte is written as two upper-case hex digits followed by a colon, and the
                // trailing colon is then removed. Six bytes give a 17-character string such as
                // "0A:1B:2C:3D:4E:5F".
                buffer.append(String.format("%02X:", b));
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
        return buffer.toString();
    }


    public static void saveDeviceID(String deviceID, String filePath, String filename) {
        // The target directory is created if missing. FileOutputStream without append truncates
        // any existing file, so the ID replaces earlier content.
        File devicesDir = getDevicesDir(filePath, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(devicesDir);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(deviceID);
            // Closing the writer also closes fos. The finally block closes fos again for the case
            // where the writer was never created.
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取MD5数据摘要
     *
     * @param info       待处理内容
     * @param isUpperCase 是否大写
     */
    public static String getMD5(String info, boolean isUpperCase) {
        String md5str = "";
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(info.getBytes());
            md5str = bytesToHex(md.digest(), isUpperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5str;
    }



    public static String bytesToHex(byte[] bytes, boolean isUpperCase) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so negative values are shifted into 0..255: byte -1 becomes
            // 255 and prints as "ff". Values below 16 get a leading "0", so byte 10 prints "0a".
            // Each byte therefore always gives two characters, and a 16-byte MD5 gives 32.
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if(isUpperCase){
            return md5str.toString().toUpperCase();
        }else{
            return md5str.toString().toLowerCase();
        }

    }


    /**
     * 取SD卡路径
     */
    private static String getExternalStorageDirectory() {
        String path = new String();
        try {
            // "/mnt/sdcard" is returned directly when it is an existing directory. Only otherwise
            // is the output of the "mount" command parsed.
            File f = new File("/mnt/sdcard");
            if (f.exists() && f.isDirectory()) {
                path = "/mnt/sdcard";
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // Mount lines mentioning "secure" or "asec" are skipped. For each remaining line
                // containing "fat", the second space-separated column (the mount point) is kept.
                // The last matching line wins, and the result stays "" if none match.
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;

                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        path = columns[1];
                    }
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 在指定目录下取文件，目录不存在时先创建
     */
    private static File getDevicesDir(String filePath, String filename) {
        File mFolder = new File(filePath);
        // Missing directories are created, but the file itself is not. The returned File only
        // names filename inside filePath.
        if (!mFolder.exists() || !mFolder.isDirectory()) {
            mFolder.mkdirs();
        }
        File mFile = new File(mFolder, filename);
        return mFile;

    }



}

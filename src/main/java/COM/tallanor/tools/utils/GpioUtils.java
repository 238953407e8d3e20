/*
 * Drives and queries Linux sysfs GPIO pins by number. Output pins are set by writing echo commands
 * to the process returned by TcnUtility.getBoardSU. The order is: export the pin, wait 300 ms,
 * then, if /sys/class/gpio/gpio<id> has appeared, write high or low to its direction file. Reads
 * go straight to the value file without a shell.
 */
package com.tallanor.tools.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GpioUtils {


    private String SCAN_LIGHT = "/sys/class/gpio/gpio220/value";

    public GpioUtils() {

    }

    /**
     * Synchronized on the class, so calls never overlap. A missing file returns "-1"; otherwise
     * one read of up to 1024 bytes is decoded with the default charset and trimmed, which also
     * strips the unused zero bytes, so "1\n" gives "1". A read error returns "".
     */
    public synchronized static String readFormFile(String path) {
        String value = "";
        File file = new File(path);
        if (!file.exists()) {
            return "-1";
        }
        InputStream is = null;
        byte[] buf = new byte[1024];
        try {
            is = new FileInputStream(file);
            is.read(buf);
            value = new String(buf);
            value = value.trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return value;
    }


    public static boolean isAndroidBoardMSM8953() {
        // Case-sensitive substring test on Build.BOARD.
        if (Build.BOARD.contains("msm8953")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean gpio_output_highGuoYi(String id) {

        // Under the sysfs GPIO interface, writing high to direction makes the pin an output
        // already driven high in one step.
        String export = "echo " + id + " > /sys/class/gpio/export";
        String direction = "echo high > /sys/class/gpio/gpio" + id + "/direction";

        String path = "/sys/class/gpio/gpio" + id;
        execShellCmd(export);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // execShellCmd does not wait for the command to finish, so the 300 ms pause is the only
        // delay before checking that the export made the node. A true result means only that the
        // direction command was sent.
        boolean exist = new File(path).exists();

        if (exist) {

            execShellCmd(direction);

            return true;

        } else {

            return false;

        }
    }

    /**
     * Writes cmd to the process's standard input and closes the stream; the process is not waited
     * on, and its output and exit code are not read. An IOException is printed only.
     */
    private static void execShellCmd(String cmd) {
        try {
            // 获取root权限的进程
            Process process = TcnUtility.getBoardSU();
            // 获取输出流
            OutputStream outputStream = process.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            dataOutputStream.writeBytes(cmd);
            dataOutputStream.flush();
            dataOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of gpio_output_highGuoYi that writes low, making the pin an output driven low.
     */
    public static boolean gpio_output_lowGuoYi(String id) {

        String export = "echo " + id + " > /sys/class/gpio/export";

        String direction = "echo low > /sys/class/gpio/gpio" + id + "/direction";

        String path = "/sys/class/gpio/gpio" + id;

        execShellCmd(export);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean exist = new File(path).exists();

        if (exist) {

            execShellCmd(direction);

            return true;

        } else {

            return false;

        }
    }


    /**
     * @return 1 高电平 0 低电平 -1 不存在
     */
    public static int checkGpioStatusGuoYi(String id) {
        // Reads only the first character of the value file: '1' gives 1 and '0' gives 0; a missing
        // node or a read error gives -1.
        char[] buffer = new char[1];
        BufferedReader buf;
        FileReader fr;
        String url = "/sys/class/gpio/" + "gpio" + id + "/value";
        File gpio = new File(url);
        if (gpio.exists()) {
            try {
                fr = new FileReader(gpio);
                buf = new BufferedReader(fr);
                buf.read(buffer);
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            return Integer.parseInt(String.valueOf(buffer[0]));
        } else {

            Log.d("dana MainActivity", "checkGpioStatus not exists gpio: " + id);
            return -1;
        }
    }


    public static boolean checkGpioExistsGuoYi(String id) {

        // The gpio<id> folder exists only after the pin has been exported, so this reports the
        // export state, not the pin level.
        String path = "/sys/class/gpio/gpio" + id;

        boolean exist = new File(path).exists();

        if (exist) {

            return true;

        }

        return false;
    }
}

/*
 * Reports device memory and external storage figures, each both as a display String from
 * Formatter.formatFileSize and as a BigDecimal of raw bytes. Available memory comes from
 * ActivityManager.MemoryInfo, and total memory from the first line of /proc/meminfo. Storage
 * figures come from StatFs block counts for the external storage directory. The two percentage
 * methods divide the available BigDecimal figure by the matching total, giving the free share to
 * one decimal place.
 */
package com.tallanor.cpt_server.protocol;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

public class MachineInfoUtil
{
    public static final String TAG = "MachineInfoUtil";

    /**
     * 获取当前可用内存大小
     */
    public static String getAvailMemory(Context context)
    {
        // availMem is in bytes, so it can be handed straight to the formatter.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        Log.e(TAG, "getAvailMemory: " + mi.availMem);

        return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * 获取当前可用内存大小
     */
    public static BigDecimal getAvailMemoryBigDecimal(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        Log.e(TAG, "getAvailMemory: " + mi.availMem);

        // Built from the decimal string of the long, so the BigDecimal holds the exact byte count.
        return new BigDecimal(String.valueOf(mi.availMem));
    }

    /**
     * 获取系统总内存大小
     */
    public static String getTotalMemory(Context context)
    {
        long total = 0;
        String path = "/proc/meminfo";
        String firstLine = null;
        try
        {
            // Only the first line is read; split on whitespace it gives name, number and unit, so
            // token 1 holds the total in kB. For example, 2048000 kB times 1024L is 2097152000
            // bytes, and the long literal keeps that product out of int range limits.
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString)
            {
                // Logs every token, using the whole first line as the log tag.
                Log.i(firstLine, num + "\t");
            }
            // 系统内存大小以KB为单位，需要转换为byte
            total = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e)
        {
        }

        // total is still 0 here if reading the file threw an IOException.
        Log.e(TAG, "getTotalMemory: " + total);

        return Formatter.formatFileSize(context, total);
    }

    /**
     * 获取系统总内存大小
     */
    public static BigDecimal getTotalMemoryBigDecimal(Context context)
    {
        // Same parsing as getTotalMemory but returns raw bytes; a failed read yields zero.
        long total = 0;
        String path = "/proc/meminfo";
        String firstLine = null;
        try
        {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString)
            {
                Log.i(firstLine, num + "\t");
            }
            // 系统内存大小以KB为单位，需要转换为byte
            total = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e)
        {
        }

        Log.e(TAG, "getTotalMemory: " + total);

        return new BigDecimal(String.valueOf(total));
    }

    public static BigDecimal getMemoryPercentage(Context context)
    {
        BigDecimal available = MachineInfoUtil.getAvailMemoryBigDecimal(context);
        BigDecimal total = MachineInfoUtil.getTotalMemoryBigDecimal(context);

        // Computes available * 100 / total with scale 1 and rounding mode 4 (half-up): 1536 MB
        // free of 4096 MB gives 37.5. A zero total, as after a failed meminfo read, makes divide
        // throw ArithmeticException.
        BigDecimal percentage = available.multiply(new BigDecimal("100")).divide(total, 1, 4);

        return percentage;
    }

    /**
     * 获取当前可用SD卡大小
     */
    public static String getSDAvailableSize(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        // StatFs describes the filesystem holding that path; sizes are block size times a block
        // count, multiplied as longs.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Available blocks are those free for use by the app, not the total capacity.
        long availableBlocks = stat.getAvailableBlocks();

        return Formatter.formatFileSize(context, blockSize * availableBlocks);// 将获取的内存大小规格化
    }

    /**
     * 获取当前可用SD卡大小
     */
    public static BigDecimal getSDAvailableSizeBigDecimal(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Same byte count as getSDAvailableSize, unformatted and exact.
        return new BigDecimal(String.valueOf(blockSize * availableBlocks));
    }

    /**
     * 获取系统总SD卡大小
     */
    public static String getSDTotalSize(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        // Capacity is block size times block count, for example 4096 * 1,000,000 = 4,096,000,000
        // bytes.
        long totalBlocks = stat.getBlockCount();

        Log.e(TAG, "getSDTotalSize: " + blockSize * totalBlocks);

        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * 获取系统总SD卡大小
     */
    public static BigDecimal getSDTotalSizeBigDecimal(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        Log.e(TAG, "getSDTotalSize: " + blockSize * totalBlocks);

        return new BigDecimal(String.valueOf(blockSize * totalBlocks));
    }

    /**
     * 获取已使用SD卡大小
     */
    public static String getSDUsedSize(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Used space is block size times total minus available blocks: 4096 * (1,000,000 -
        // 250,000) = 3,072,000,000 bytes.
        long totalBlocks = stat.getBlockCount();

        Log.e(TAG, "getSDUsedSize: " + blockSize * (totalBlocks - availableBlocks));

        return Formatter.formatFileSize(context, blockSize * (totalBlocks - availableBlocks));
    }

    /**
     * 获取已使用SD卡大小
     */
    public static BigDecimal getSDUsedSizeBigDecimal(Context context)
    {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long totalBlocks = stat.getBlockCount();

        Log.e(TAG, "getSDUsedSize: " + blockSize * (totalBlocks - availableBlocks));

        // Same used-space formula as getSDUsedSize, returned as an exact BigDecimal.
        return new BigDecimal(String.valueOf(blockSize * (totalBlocks - availableBlocks)));
    }

    public static BigDecimal getSDPercentage(Context context)
    {
        // Both figures come from separate StatFs reads, so they describe the storage at slightly
        // different moments.
        BigDecimal available = MachineInfoUtil.getSDAvailableSizeBigDecimal(context);
        BigDecimal total = MachineInfoUtil.getSDTotalSizeBigDecimal(context);

        // Same one-decimal, half-up division as getMemoryPercentage, giving the free share:
        // 250,000 of 1,000,000 blocks of equal size yields 25.0.
        BigDecimal percentage = available.multiply(new BigDecimal("100")).divide(total, 1, 4);

        return percentage;
    }
}

/*
 * Caches ad images on disk and looks up cached video files, all in one directory called tcn_ad.
 * Each entry's file name is MD5Encoder.encode of its URL, so any method given the same URL reaches
 * the same file. The constructor picks the directory once, and every method then reads or writes
 * there. setBitmapToLocal writes entries, getBitmapFromLocal and getVideoFileFromLocal read them
 * back, and removeFileFromLocal deletes them. Errors are printed and swallowed rather than thrown.
 */
package com.tallanor.cpt_advert.AdUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalCacheUtil {
    /**
     * Fixed by the constructor to either the external storage root or the app cache dir, each
     * followed by /tcn_ad.
     */
    private String cachePath;  //本地缓存路径
    private static final String dirName = "tcn_ad";

    public LocalCacheUtil(Context context){
        cachePath = getCacheDirString(context);
    }

    /**
     * 将Bitmap存入本地
     * 文件名为url的MD5值
     * @param url
     * @param bitmap
     */
    public void setBitmapToLocal(String[] url,List<Bitmap> bitmap){
        FileOutputStream out = null;
        try {
            // Writes nothing unless url and bitmap pair up one to one; with a length mismatch the
            // method returns without any error.
            if(url.length == bitmap.size()){

                for(int i = 0 ; i < url.length ; i ++){
                    String key = MD5Encoder.encode(url[i]);
                    Bitmap valueBitmap = bitmap.get(i);
                    File file = new File(cachePath , key);
                    File parentFile = file.getParentFile();
                    // Creates the tcn_ad directory on the first write, because FileOutputStream
                    // fails if the parent is missing.
                    if(!parentFile.exists()){
                        parentFile.mkdirs();
                    }
                    out = new FileOutputStream(file);
                    // Every bitmap is stored as JPEG at quality 100, whatever its original format.
                    valueBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // Closing each stream and then clearing out means the finally block only has
                    // to close a stream left open when an exception interrupts the loop.
                    out.close();
                    out = null;
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (out != null) {
                    out.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据url值获取本地bitmap
     * @param url
     * @return
     */
    public List<Bitmap> getBitmapFromLocal(String[] url){

        try {
            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            // Files that are missing, or that BitmapFactory cannot decode, are skipped. The list
            // can therefore be shorter than url, and its indexes then no longer match url's.
            for(String s : url){
                String key = MD5Encoder.encode(s);
                File file = new File(cachePath, key);
                if (file.exists()) {
                    FileInputStream in = new FileInputStream(file);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if(bitmap != null){
                        bitmapList.add(bitmap);
                    }
                }
            }
            return bitmapList;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only after an exception, for example when url is null; an empty list instead
        // means nothing was cached.
        return null;
    }

    public void setVideoFileToLocal(String url){
        try {
            String key = MD5Encoder.encode(url);
            File file = new File(cachePath, key);
            File parentFile = file.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the cached file only if it exists, otherwise null; the file's contents are not
     * checked.
     */
    public File getVideoFileFromLocal(String url){
        try {
            String key = MD5Encoder.encode(url);
            final File file = new File(cachePath, key);

            if(file.exists()){
                return file;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取file的根目录
     * @param context
     * @return
     */
    private String getCacheDirString(Context context){
        String cacheDir = "";
        //判断SD卡是否挂载，如果挂载则存储在外部存储根目录下，否则存储在应用缓存目录下
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            cacheDir = sdDir +"/"+ dirName;
        }else{
            String sdDir = context.getCacheDir().getAbsolutePath();
            cacheDir = sdDir + "/"+ dirName;
        }

        return cacheDir;
    }

    /**
     * Deletes each URL's cached file if present; the result of delete is ignored.
     */
    public void removeFileFromLocal(String[] url){//移除多张图片
        try {
            for(String s : url) {
                String key = MD5Encoder.encode(s);
                File file = new File(cachePath, key);
                if (file.exists()) {
                    file.delete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

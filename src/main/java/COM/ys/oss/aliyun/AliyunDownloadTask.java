/*
 * Downloads one OSS object to a local file and can resume a partial download. preDownload must run
 * before the request is sent, since it prepares the files and sets the resume range; startDownload
 * then keeps the running SDK task, and the SDK calls onProgress, onSuccess or onFailure. Bytes go
 * to a .temp file beside the destination, while a .info file records the total length and bytes
 * written after every chunk. On success the temp file is renamed onto the destination and the
 * record deleted; status reaches BaseTask through setProgress, setSuccess and setFailure.
 */
package com.ys.oss.aliyun;

import android.os.Parcel;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.ys.log.YsLog;
import com.ys.oss.base.BaseTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class AliyunDownloadTask extends BaseTask implements OSSCompletedCallback<GetObjectRequest, GetObjectResult>, OSSProgressCallback<GetObjectRequest> {
    private final static String TAG = "AliyunDownloadTask";
    private GetObjectRequest request;
    private OSSAsyncTask<GetObjectResult> task;
    private RandomAccessFile mWrite = null;
    /**
     * Total and resume base, loaded from the .info file or set when it is first created; -1 means
     * there is no record.
     */
    private long mTotal = -1;
    private long mCur = -1;

    public AliyunDownloadTask(File dest, String objKey, GetObjectRequest request) {
        super(dest,objKey);
        this.request = request;
        request.setProgressListener(this);
    }

    public void startDownload(OSSAsyncTask<GetObjectResult> task){
        this.task = task;
        setStatus(1);
        setBegin();
    }

    @Override
    public void waitComplete() {
        if(this.task == null){
            return;
        }
        this.task.waitUntilFinished();
        YsLog.d("waitComplete("+objKey()+"): " +  file());
    }

    @Override
    public void cancel() {
        this.task.cancel();
    }

    public void preDownload(GetObjectRequest request) {
        try{
            // Any failure here goes to setFailure and leaves mWrite null, so onSuccess then skips
            // writing.
            File dir = file().getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if(!this.file().exists()){
                this.file().createNewFile();
            }
            File tmp = tempFile();
            if (!tmp.exists()) {
                tmp.createNewFile();
            }
            mWrite = new RandomAccessFile(tmp, "rw");
            // 有断点记录时从上次位置继续下载
            if(readInfo()){
                // If the record holds mCur 4096, the request asks for bytes 4096 to the end, and
                // the first write lands at temp-file offset 4096.
                Range range = new Range(mCur, -1);
                request.setRange(range);
                mWrite.seek(mCur);
            }
        }catch (Exception e){
            e.printStackTrace();
            setFailure(e);
        }
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        Log.d(TAG, "writeStorage: start");
        long length = result.getContentLength();
        Log.i(TAG, "writeStorage: ContentLength:" + length);
        Log.i(TAG, "writeStorage: ETag:" + result.getMetadata().getETag());
        // A zero or negative length fails the task and closes both the temp file and the response
        // stream without writing anything.
        if(length<=0){
            setFailure(new RuntimeException("下载文件长度异常！"));
            closeWrite();
            try {
                result.getObjectContent().close();
            } catch (IOException e) {
                YsLog.e(e);
            }
            return;
        }
        if(mWrite!=null){
            writeStorage(result);
        }
        closeWrite();
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Exception e = clientException;
        if(e==null){
            e = serviceException;
        }
        if(e==null){
            e = new RuntimeException("未知异常,文件下载失败！");
        }
        setFailure(e);
        closeWrite();
    }

    @Override
    public void onProgress(GetObjectRequest request, long current, long total) {
        // The SDK counts from the start of this request, so the resume base is added and the saved
        // total replaces the partial length. For example, mCur 4096, current 1000 and mTotal 10000
        // give 5096 of 10000.
        setProgress((mCur < 0 ? 0 : mCur) + current, mTotal < 0 ? total : mTotal);
    }

    /**
     * Reads two longs from a Parcel; returns false when the file is missing or yields fewer bytes
     * than available() reported. Read errors are rethrown, and preDownload turns them into a
     * failure.
     */
    private boolean readInfo()throws IOException{
        File inf = infoFile();
        if(!inf.exists()){
            return false;
        }
        try {
            FileInputStream in = new FileInputStream(inf);
            try{
                int size = in.available();
                byte[] readed = new byte[size];
                int read = in.read(readed);
                if(read!=size){
                    return false;
                }
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(readed, 0, read);
                parcel.setDataPosition(0);
                mTotal = parcel.readLong();
                mCur = parcel.readLong();

                in.close();
                parcel.recycle();
            }finally {
                in.close();
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        YsLog.d("readInfo("+objKey()+"):mTotal:" + mTotal + " mCur:" + mCur);
        return true;
    }

    /**
     * mCur stays the resume base, and the stored offset is mCur plus the bytes read from this
     * response. For example, after resuming at 4096, 2048 more bytes store 6144. A fresh download
     * (both -1) creates the file and takes its total from the response length.
     */
    private void saveInfo(long read,long total)throws IOException{
        File inf = infoFile();
        if(!inf.exists()){
            if(mTotal==-1 && mCur==-1){
                inf.createNewFile();
                mTotal = total;
                mCur = 0;
                YsLog.d("saveInfo("+objKey()+"):create mTotal:" + mTotal + " mCur:" + mCur);
            }
        }
        FileOutputStream out = new FileOutputStream(inf);
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(mTotal);
        parcel.writeLong(mCur+read);
        out.write(parcel.marshall());
        out.flush();
        out.close();
        parcel.recycle();
    }

    /**
     * Moves the temp file onto the destination name, then drops the record so the next download
     * starts from zero.
     */
    private void deleteInfo(){
        File inf = infoFile();
        File tmp = tempFile();
        tmp.renameTo(file());
        if(inf.exists()){
            inf.delete();
        }
    }

    private File infoFile(){
        File parent = file().getParentFile();
        return new File(parent,file().getName()+".info");
    }

    private File tempFile(){
        File parent = file().getParentFile();
        return new File(parent,file().getName()+".temp");
    }

    private void writeStorage(GetObjectResult result) {
        try{
            long total = result.getContentLength();
            InputStream stream = result.getObjectContent();
            try {
                byte[] buffer = new byte[2048];
                int len = 0;
                long cur = 0;
                // Each chunk is written at the current temp-file position and recorded at once, so
                // an interruption leaves a record that matches the bytes already written.
                while ((len = stream.read(buffer)) != -1) {
                    // process download content
                    cur+=len;
                    mWrite.write(buffer, 0, len);
                    saveInfo(cur,total);
                }
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    YsLog.e(e);
                }
            }
            // Reached only once the stream is fully read; any write or record error skips the
            // rename and reports failure instead.
            deleteInfo();
            setSuccess();
        }catch (Exception e) {
            e.printStackTrace();
            setFailure(e);
        }
    }

    private void closeWrite(){
        try {
            if(mWrite!=null){
                mWrite.close();
            }
            mWrite = null;
        } catch (IOException e) {
            YsLog.e(e);
        }
    }
}

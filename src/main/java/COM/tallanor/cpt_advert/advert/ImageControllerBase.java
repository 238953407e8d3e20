/*
 * Holds the state and drawing helpers shared by image and video ad controllers. drawImage decodes
 * a file, scaled down for the target size, and paints it onto a SurfaceHolder's canvas. It either
 * centres the image at its own size or stretches it to fill the view. Each failure in drawImage
 * (no bitmap, an exception, or OutOfMemoryError) calls the subclass's sendErrNext with 2.
 * Subclasses also supply the log tag. The fields keep the playlists, play position, screen size
 * and bitmaps for subclasses.
 */
package com.tallanor.cpt_advert.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tallanor.logger.TcnLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public abstract class ImageControllerBase {




    /**
     * Screen layout codes where the name reads width by height, so S1360X768 and S768X1360 are the
     * landscape and portrait forms of one size; the numeric values do not follow the order of the
     * names.
     */
    public static final int SCREEN_TYPE_S1360X768 = 2;
    public static final int SCREEN_TYPE_S768X1360 = 1;
    public static final int SCREEN_TYPE_S768X1366 = 3;
    public static final int SCREEN_TYPE_S1366X768 = 4;
    public static final int SCREEN_TYPE_S1080X1920 = 5;
    public static final int SCREEN_TYPE_S1920X1080 = 6;
    public static final int SCREEN_TYPE_S600X1024 = 7;
    public static final int SCREEN_TYPE_S1024X600 = 8;
    public static final int SCREEN_TYPE_S800X1280 = 9;
    public static final int SCREEN_TYPE_S1280X800 = 10;
    public static final int SCREEN_TYPE_S480X800 = 11;
    public static final int SCREEN_TYPE_S800X480 = 12;
    public static final int SCREEN_TYPE_S1680X1050 = 13;
    public static final int SCREEN_TYPE_S1050X1680 = 14;
    public static final int SCREEN_TYPE_S1280X720 = 15;
    public static final int SCREEN_TYPE_S720X1280 = 16;

    public static final int PLAY_GIVEN_FOLDER_COMPLETION = 0x40;


    static final int TRK_NEXT = 60;
    public static final int TRK_PLAY = 61;
    public static final int TRK_PAUSE = 62;
    public static final int TRK_STOP = 63;
    public static final int TRK_PLAY_COMPLETION = 65;

    public static final int TRK_PLAY_COMPLETION_SCREEN = 65;

    static final int SURFACE_VIDEO_CREATE = 1;
    static final int SURFACE_VIDEO_CHANGED = 2;
    static final int SURFACE_VIDEO_DESTROY = 3;
    static final int SURFACE_IMAGE_CREATE = 4;
    static final int SURFACE_IMAGE_CHANGED = 5;
    static final int SURFACE_IMAGE_DESTROY = 6;

    static final int EVENT_MEDIA_COMPLETION = 11;
    static final int EVENT_MEDIA_ERR = 12;
    static final int EVENT_MEDIA_SEEK_COMPLETE = 13;
    static final int EVENT_PLAY_IMAGE_NEXT = 15;


    public static final int CMD_PLAY_IMAGE = 16;
    public static final int CMD_PLAY_VIDEO = 17;
    public static final int CMD_PLAY_SCREEN_IMAGE = 20;
    public static final int CMD_PLAY_SCREEN_VIDEO = 21;

    boolean m_bIsPlaying = false;

    boolean m_bIsOriginalShow = false;
    boolean m_bPlayGivenFolder = false;
    boolean m_bCanUseGivenFolder = false;
    boolean m_bCanPlay[] = null;
    boolean m_bLoopPlayback = false;
    boolean m_bIsInited = false;

    int m_VideoImages_Count = 0;
    int m_VideoImages_Count_Given = 0;
    int m_iPlayPos_Given = 0;

    int m_iImageShowTime = -1;
    volatile int m_iScreenWidth = -1;
    volatile int m_iScreenHeight = -1;
    volatile int m_iScreenType = SCREEN_TYPE_S1080X1920;
    volatile int m_iPlayPos = 0;

    volatile int m_Screen_Count = 0;
    volatile int m_iWidthScreen = 0;
    volatile int m_iHeightScreen = 0;


    float m_fDensity = 0;
    String m_strAdvertPath = "/TcnFolder/VideoAndImageAd";
    volatile String m_strCutPlayFileUrl = "";
    List<String> m_VideoImages_pathList_given = null;
    List<String> m_VideoImages_pathList = null;


    boolean m_bIsImageLoadInited = false;

    DisplayImageOptions m_options;
    public volatile String m_ExternalPath = "";
    public volatile String m_AdvertFileNameRight = null;
    public volatile String m_AdvertFileNamePay = null;
    public volatile String m_AdvertFileNameGouWu = null;
    public volatile String m_AdvertFileNameBackGround = null;
    volatile List<String> m_ListImageHelpPath = null;
    public volatile String m_AdvertFileNamePayLogo = null;
    String wageFilePath;

    String topAD;

    Context m_context = null;

    static ImageVideoController s_m = null;

    Bitmap m_ScreenBitmap = null;
    Bitmap m_BackgroundBitmap = null;
    Bitmap m_detauilsBitmap = null;
    Bitmap m_RightBitmap = null;
    Bitmap m_PayBitmap = null;
    Bitmap m_PayLogoBitmap = null;

    Bitmap mGouwuBitmap = null ;

    static final int MONITOR_TOP_SCREE = 0x9d;

    int m_images_goods_Count = 0;
    int m_detauils_Count = 0;


    List<String> m_images_goods_pathList = null;
    List<String> m_detauils_pathList = null;
    List<String> m_ImageShowList = null;
    List<String> m_Screen_pathList = null;


    /**
     * Returns null when the path is null, is not an existing regular file, either size is zero or
     * negative, the file is too large, or reading fails. Otherwise it reads the bounds first and
     * then decodes once at a reduced sample size.
     */
    public Bitmap getBitmapFromFilePath(final String filePath, final int width, final int height) {
        Bitmap bitmap = null;
        if (null == filePath) {
            loge("getBitmapFromFilePath", "getBitmapFromFilePath : null == filePath");
            return bitmap;
        }

        File f = new File(filePath);

        if ((!f.exists()) || (!f.isFile())) {
            loge("getBitmapFromFilePath", "getBitmapFromFilePath : !f.exists() || (!f.isFile())");
            return bitmap;
        }

        if (width <= 0 || height <= 0) {
            return bitmap;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves memory for each
        // decoded image and drops transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inInputShareable = true;
        options.inPurgeable = true;

        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight. It allocates
        // no pixels, which gives Utils the real dimensions for picking the sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = Utils.calculateInSampleSizeLow(options, width, height);
        options.inJustDecodeBounds = false;

        FileInputStream mFileInputStream = null;
        try {
            mFileInputStream = new FileInputStream(filePath);
            // Nothing has been read from the new stream yet, so available() reports the file's
            // remaining bytes. A file reporting 2048576 or more is logged and not decoded, and the
            // method returns null.
            final long available = mFileInputStream.available();
            if (available < 2048576L) {
                bitmap = BitmapFactory.decodeStream(mFileInputStream, null, options);
            }
            else {
                loge("getBitmapFromFilePath", "getBitmapFromFilePath available: " + available);
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            loge("getBitmapFromFilePath", "getBitmapFromFilePath IOException e: " + e);
        }
        finally {
            // Closes the stream in finally, so it is released even when decoding throws.
            try {
                if (mFileInputStream != null) {
                    mFileInputStream.close();
                }
            }
            catch (final IOException e) {
                e.printStackTrace();
                loge("getBitmapFromFilePath", " mFileInputStream e: " + e);

            }
        }

        return bitmap;
    }


    /**
     * Both logd and loge pass through the same LoggerError call under "ComponentAdvert", with the
     * subclass's tag.
     */
    public void logd(String method, String msg) {
        TcnLog.getInstance().LoggerError("ComponentAdvert", getTAG(), method, msg);
    }

    public abstract String getTAG();

    public void loge(String method, String msg) {
        TcnLog.getInstance().LoggerError("ComponentAdvert", getTAG(), method, msg);
    }


    /**
     * Rejects a null holder, a width or height below 1, and a null or empty path, logging these
     * and drawing nothing. In that case sendErrNext is not called.
     */
    void drawImage(final int imgShowWidth, final int imgShowHeight, final SurfaceHolder holder, String imgPath) {

        if (holder == null || imgShowWidth < 1 || imgShowHeight < 1 || null == imgPath || (imgPath.length() < 1)) {
            loge("drawImage", "drawImage() holder: " + holder + " path: " + imgPath);
            return;
        }

        Canvas canvas = null;
        Bitmap bitmap = null;
        Paint paint = null;
        final Matrix matrix = new Matrix();
        try {

            // m_bIsPlaying is set before decoding and is put back to false only in the catch
            // branches.
            m_bIsPlaying = true;
            bitmap = getBitmapFromFilePath(imgPath, imgShowWidth, imgShowHeight);
            if (bitmap != null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);

                // lockCanvas gives null when the surface is not ready. The draw calls then throw,
                // the Exception branch recycles the bitmap, and sendErrNext(2) is called.
                canvas = holder.lockCanvas();
                if (m_bIsOriginalShow) {
                    // 原始尺寸，居中显示
                    final int dx = (imgShowWidth - bitmap.getWidth()) / 2;
                    final int dy = (imgShowHeight - bitmap.getHeight()) / 2;
                    final int vw = bitmap.getWidth();
                    final int vh = bitmap.getHeight();

                    canvas.translate(dx, dy);
                    canvas.drawRect(new RectF(dx, dy, vw, vh), paint);
                }
                else {
                    // 拉伸到view的大小
                    if (bitmap.getWidth() != imgShowWidth || bitmap.getHeight() != imgShowHeight) {
                        // 缩放bitmap
                        bitmap = getReduceBitmap(bitmap, imgShowWidth, imgShowHeight);
                    }
                    // Paints the whole view black before drawing the bitmap over it.
                    canvas.drawRect(new RectF(0, 0, imgShowWidth, imgShowHeight), paint);
                }
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            else {
                loge("drawImage", "drawImage bitmap == null " + "  width: " + imgShowWidth + " h: " + imgShowHeight + " path: " + imgPath);
                // No bitmap means the file could not be decoded or was skipped for size. Nothing
                // is drawn, and the subclass is told through sendErrNext(2).
                sendErrNext(2);
                return;
            }
        }
        catch (final OutOfMemoryError ex) {
            loge("drawImage", "OutOfMemoryError ex: " + ex.getMessage());
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }

            m_bIsPlaying = false;
            sendErrNext(2);
        }
        catch (final Exception ex) {
            loge("drawImage", "drawImage ex: " + ex.getMessage());
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }

            m_bIsPlaying = false;
            sendErrNext(2);
        }
        finally {

            // Posting the locked canvas is what makes the drawing appear, and it also releases the
            // surface lock. It runs in finally so the lock is released even after an exception.
            if (null != holder) {
                try {
                    if (null != canvas) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                    else {
                        loge("drawImage", "canvas==null ");
                    }
                }
                catch (final Exception e) {
                    loge("drawImage", "unlockCanvasAndPost e: " + e);
                }
            }

            // The canvas has been posted by this point, so the bitmap that was drawn is recycled
            // to free its pixels.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
        }


    }

    /**
     * drawImage calls this with 2 on each failure after its argument checks pass.
     */
    abstract void sendErrNext(int ModelMain);

    /**
     * Returns a new bitmap built with per-axis scale factors and filtering on, and leaves the
     * input bitmap as it is. Example: 800 by 600 into 1080 by 1920 gives scaleWidth 1.35 and
     * scaleHeight 3.2, so the image is stretched tall.
     */
    Bitmap getReduceBitmap(Bitmap bitmap, int screenWidth, int screenHeigth) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        float scaleWidth = ((float) screenWidth) / bmpWidth;
        float scaleHeight = ((float) screenHeigth) / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

}

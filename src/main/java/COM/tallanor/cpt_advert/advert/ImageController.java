package com.tallanor.cpt_advert.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.tallanor.tools.AppToComControl;
import com.tallanor.tools.constants.TcnConstant;

import java.io.File;
import java.util.List;

/**
 * The standby screen's player, on the files of /TcnFolder/ImageScreen; it plays them as the
 * advert player does, and tells its handler CMD_PLAY_SCREEN_IMAGE or CMD_PLAY_SCREEN_VIDEO. It
 * also knows the screen's size and decodes the fixed images of the shop screen (right, pay, pay
 * logo, shopping, background, help and goods images) from their folders.
 */
public class ImageController extends ImageVideoHDMIViceController {

    private static final String FOLDER_SCREEN = "/TcnFolder/ImageScreen";
    private static final String FOLDER_RIGHT = "/TcnFolder/ImageRight";
    private static final String FOLDER_PAY = "/TcnFolder/ImagePay";
    private static final String FOLDER_GOUWU = "/TcnFolder/ImageGouwu";
    private static final String FOLDER_BACKGROUND = "/TcnFolder/ImageBackground";
    private static final String FOLDER_HELP = "/TcnFolder/ImageHelp";
    private static final String FOLDER_GOODS = "/TcnFolder/ImageGoods";
    /** Where the camera's order videos are kept (the board's camera control writes them there). */
    private static final String FOLDER_CAMERA_VIDEO = "/mnt/sdcard/YsVideo/";
    /** The screen width that text sizes are designed for. */
    private static final int DESIGN_SCREEN_WIDTH = 1080;
    /** The text size of the toast layout. */
    private static final int TOAST_TEXT_SIZE = 20;

    /**
     * Width x height of each screen type.
     */
    private static final int[][] SCREEN_TYPES = {
            {1360, 768, SCREEN_TYPE_S1360X768}, {768, 1360, SCREEN_TYPE_S768X1360},
            {768, 1366, SCREEN_TYPE_S768X1366}, {1366, 768, SCREEN_TYPE_S1366X768},
            {1080, 1920, SCREEN_TYPE_S1080X1920}, {1920, 1080, SCREEN_TYPE_S1920X1080},
            {600, 1024, SCREEN_TYPE_S600X1024}, {1024, 600, SCREEN_TYPE_S1024X600},
            {800, 1280, SCREEN_TYPE_S800X1280}, {1280, 800, SCREEN_TYPE_S1280X800},
            {480, 800, SCREEN_TYPE_S480X800}, {800, 480, SCREEN_TYPE_S800X480},
            {1680, 1050, SCREEN_TYPE_S1680X1050}, {1050, 1680, SCREEN_TYPE_S1050X1680},
            {1280, 720, SCREEN_TYPE_S1280X720}, {720, 1280, SCREEN_TYPE_S720X1280}};

    private static ImageController s_instance;

    public static synchronized ImageController instance() {
        if (null == s_instance) {
            s_instance = new ImageController();
        }
        return s_instance;
    }

    private ImageController() {
        super(FOLDER_SCREEN);
        m_iCmdPlayImage = CMD_PLAY_SCREEN_IMAGE;
        m_iCmdPlayVideo = CMD_PLAY_SCREEN_VIDEO;
    }

    /**
     * Reads the screen's size and type, then loads the standby list.
     */
    public void init(Context context) {
        m_context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        m_iScreenWidth = metrics.widthPixels;
        m_iScreenHeight = metrics.heightPixels;
        m_fDensity = metrics.density;
        for (int[] type : SCREEN_TYPES) {
            if (type[0] == m_iScreenWidth && type[1] == m_iScreenHeight) {
                m_iScreenType = type[2];
                break;
            }
        }
        init();
    }

    public int getScreenType() {
        return m_iScreenType;
    }

    public int getScreenWidth() {
        return m_iScreenWidth;
    }

    public int getScreenHeight() {
        return m_iScreenHeight;
    }

    /**
     * A text size designed for a 1080 pixel wide screen, fitted to this screen's width.
     */
    public int getFitScreenSize(int size) {
        int width = m_iScreenWidth > 0 ? m_iScreenWidth : DESIGN_SCREEN_WIDTH;
        return Math.max(1, Math.round(size * width / (float) DESIGN_SCREEN_WIDTH));
    }

    public int getToastTestSize() {
        return getFitScreenSize(TOAST_TEXT_SIZE);
    }

    /**
     * The goods images' folder; null when there is no storage to hold it.
     */
    public String getImageGoodsPath() {
        return storagePath(FOLDER_GOODS);
    }

    /**
     * The goods' detail images, which are stored beside the goods images.
     */
    public String gettDetauilsPath() {
        return storagePath(FOLDER_GOODS);
    }

    public String getCameraVideoPath() {
        return FOLDER_CAMERA_VIDEO;
    }

    /**
     * Shows the image of a file path or url in the view, and defaultResId while it loads, when it
     * fails or when there is no image.
     */
    public void displayImage(String imageUrl, ImageView imageView, int defaultResId) {
        if (null == imageView) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(defaultResId);
            return;
        }
        File file = new File(imageUrl);
        Glide.with(imageView).load(file.isFile() ? file : imageUrl)
                .placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /**
     * Empties the app's cache folder.
     */
    public void deleteCacheFolder() {
        if (null == m_context) {
            return;
        }
        File[] files = m_context.getCacheDir().listFiles();
        if (null == files) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    private void deleteFile(File file) {
        File[] children = file.listFiles();
        if (null != children) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (!file.delete()) {
            logd("deleteCacheFolder", "not deleted: " + file);
        }
    }

    private String storagePath(String folder) {
        String root = Utils.getExternalStorageDirectory();
        return TextUtils.isEmpty(root) ? null : root + folder;
    }

    public void onVideoSurfaceChanged(SurfaceHolder holder, int width, int height) {
        onVideoSurfaceChanged(width, height);
    }

    /**
     * 停止待机播放
     */
    public void stopPlayStandbyAdvert() {
        stopPlayAdvert();
    }

    public void decodeScreenBitmap() {
        m_ScreenBitmap = decodeFirstImage(FOLDER_SCREEN);
        AppToComControl.getInstance().setScreenBitmap(m_ScreenBitmap);
    }

    /**
     * True when an image was decoded and handed on.
     */
    public boolean rightBitmapCheck() {
        m_RightBitmap = decodeFirstImage(FOLDER_RIGHT);
        AppToComControl.getInstance().setRightBitmap(m_RightBitmap);
        return m_RightBitmap != null;
    }

    public boolean payBitmapCheck() {
        m_PayBitmap = decodeFirstImage(FOLDER_PAY);
        AppToComControl.getInstance().setPayBitmap(m_PayBitmap);
        return m_PayBitmap != null;
    }

    public boolean payLogoBitmapCheck() {
        m_PayLogoBitmap = decodeFirstImage(TcnConstant.FOLDER_PAY_ADVERT_IMAGE);
        AppToComControl.getInstance().setPayLogoBitmap(m_PayLogoBitmap);
        return m_PayLogoBitmap != null;
    }

    public Bitmap decodeGouwuBitmap() {
        mGouwuBitmap = decodeFirstImage(FOLDER_GOUWU);
        return mGouwuBitmap;
    }

    public Bitmap decodeBackgroundBitmap() {
        m_BackgroundBitmap = decodeFirstImage(FOLDER_BACKGROUND);
        return m_BackgroundBitmap;
    }

    /**
     * The help images, in the order of their names.
     */
    public void decodeHelpImagePath() {
        m_ListImageHelpPath = imagesOf(FOLDER_HELP);
        AppToComControl.getInstance().setImageListHelp(m_ListImageHelpPath);
    }

    /**
     * The goods images, in the order of their names.
     */
    public void queryImagePathList() {
        m_images_goods_pathList = imagesOf(FOLDER_GOODS);
        m_images_goods_Count = m_images_goods_pathList.size();
        m_ImageShowList = m_images_goods_pathList;
        AppToComControl.getInstance().setImageGoodsPathList(m_images_goods_pathList);
        AppToComControl.getInstance().setImageGoodsCount(m_images_goods_Count);
    }

    public int getImageGoodsCount() {
        return m_images_goods_Count;
    }

    public List<String> queryImageShowList() {
        if (null == m_ImageShowList) {
            queryImagePathList();
        }
        return m_ImageShowList;
    }

    private List<String> imagesOf(String folder) {
        List<String> list = Utils.getVideoAndImagePathFromUDisk(Utils.getExternalStorageDirectory() + folder);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!Utils.isTcnImage(list.get(i))) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * The first image of the folder, decoded to the screen's size; null when there is none.
     */
    private Bitmap decodeFirstImage(String folder) {
        List<String> list = imagesOf(folder);
        if (list.isEmpty() || !new File(list.get(0)).isFile()) {
            return null;
        }
        int width = m_iScreenWidth > 0 ? m_iScreenWidth : DESIGN_SCREEN_WIDTH;
        int height = m_iScreenHeight > 0 ? m_iScreenHeight : 1920;
        return getBitmapFromFilePath(list.get(0), width, height);
    }
}

/*
 * Builds the list of default image resource ids to show, picking entries of TcnImgContent.DEF_IMGS
 * by the configured board type. getDefImages clears the shared list, then fills it from a switch
 * on the YsBoard type; when that type is -1, it hands off to getDefImagesByBoardType, which
 * matches on the board type string instead. Both paths return the same list object owned by the
 * singleton, so each later call clears and refills the list an earlier caller is holding.
 */
package com.tallanor.ui.utils;

import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.constant.TcnImgContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取默认的图片
 */
public class TcnDefImgsGetter {
    private static final String TAG = "TcnImgsTcnContent";

    private static TcnDefImgsGetter instance;

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two threads
     * that passed the first check from building two instances.
     */
    public static TcnDefImgsGetter getInstance() {
        if (instance == null) {
            synchronized (TcnDefImgsGetter.class) {
                if (instance == null) {
                    instance = new TcnDefImgsGetter();
                }
            }
        }
        return instance;
    }

    /**
     * Reused across calls and handed out directly, so callers receive this same object rather than
     * a fresh list.
     */
    private List<Integer> defImgs = new ArrayList<>();

    // 如果没有进行设置Ysboard类型
    private List<Integer> getDefImagesByBoardType() {
        // Adds to defImgs without clearing it, so it relies on getDefImages having cleared it
        // first. boardType must be non-null because contains is called on it. The checks use
        // contains in order, so a string holding the index-5 entry wins over the index-6 one, and
        // anything else gets only DEF_IMGS[33].
        String boardType = TcnShareUseData.getInstance().getBoardType();
        TcnShareUseData.getInstance().getBoardTypeSecond();
        if (boardType.contains(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
            defImgs.add(TcnImgContent.DEF_IMGS[24]);
            defImgs.add(TcnImgContent.DEF_IMGS[25]);
            defImgs.add(TcnImgContent.DEF_IMGS[26]);
        } else if (boardType.contains(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
            defImgs.add(TcnImgContent.DEF_IMGS[4]);
            defImgs.add(TcnImgContent.DEF_IMGS[5]);
            defImgs.add(TcnImgContent.DEF_IMGS[6]);
            defImgs.add(TcnImgContent.DEF_IMGS[19]);
            defImgs.add(TcnImgContent.DEF_IMGS[20]);
            defImgs.add(TcnImgContent.DEF_IMGS[30]);
            defImgs.add(TcnImgContent.DEF_IMGS[31]);
        } else {
            defImgs.add(TcnImgContent.DEF_IMGS[33]);
        }
        return defImgs;
    }

    // Get Select Boards pics
    public List<Integer> getDefImages() {
        int board = TcnShareUseData.getInstance().getYsBoardType();
        // Clearing first keeps images from earlier calls from piling up in the shared list.
        defImgs.clear();
        if (board == -1) {
            // 如果没有进行设置Ysboard类型
            return getDefImagesByBoardType();
        } else {
            switch (board) {
                case 2516:
                    // no default images for this board type
                    break;
                // Both board values fall through to the same four images, added in the order 32,
                // 27, 28, 29.
                case 2066:
                case 2056:
                    defImgs.add(TcnImgContent.DEF_IMGS[32]);
                    defImgs.add(TcnImgContent.DEF_IMGS[27]);
                    defImgs.add(TcnImgContent.DEF_IMGS[28]);
                    defImgs.add(TcnImgContent.DEF_IMGS[29]);
                    break;
                // Any other configured value gets the single DEF_IMGS[33], the same fallback the
                // string-based path uses.
                default:
                    defImgs.add(TcnImgContent.DEF_IMGS[33]);
                    break;
            }
            return defImgs;
        }
    }
}

package com.tallanor.tools.utils;

import android.content.Context;

import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

/**
 * Which kind of machine this is, from the board types in the settings, and what its cabinets hold.
 */
public class BusinessJudgeUtil {

    /** A pizza machine: the tipping (pizza) drive on the main board. */
    public static boolean isPizzaM() {
        return TcnConstant.DEVICE_CONTROL_TYPE[40].equals(TcnShareUseData.getInstance().getBoardType());
    }

    /** A lift machine of the newer kind: a vertical cabinet on the main board. */
    public static boolean isNewLift() {
        String boardType = TcnShareUseData.getInstance().getBoardType();
        return TcnConstant.DEVICE_CONTROL_TYPE[34].equals(boardType) || TcnConstant.DEVICE_CONTROL_TYPE[38].equals(boardType);
    }

    /** A cooling and heating cabinet (board 2059). */
    public static boolean isCCHLDJ() {
        return TcnShareUseData.getInstance().getYsBoardType() == 2059;
    }

    /** A temperature board is set. */
    public static boolean isTemp() {
        String wsType = TcnShareUseData.getInstance().getWsBoardType();
        return wsType != null && !wsType.isEmpty() && !TcnConstant.DEVICE_CONTROL_WS_TYPE[0].equals(wsType);
    }

    /** Offers that end at a time (shown with their end) are sold on pizza machines. */
    public static boolean isSupportLimitedTimeOffer() {
        return isPizzaM();
    }

    /** The program runs under the "YS" logo. */
    public static boolean isYsLogo() {
        return "YS".equalsIgnoreCase(TcnShareUseData.getInstance().getProgramCompanyLogo());
    }

    /** A text with the company name as the YS logo shows it. */
    public static String getLogoString(Context context, int resId) {
        return SkinUtil.getSkinString(context, resId).replace("TCN", "YS");
    }

    /** The highest slot number of the cabinet (the group of that id), 0 when it is not there. */
    public static int isCabinetMaxSlot(int cabinet, List<GroupInfo> groups) {
        if (groups != null) {
            for (GroupInfo group : groups) {
                if (group != null && group.getID() == cabinet) {
                    return group.getMaxSlotNo();
                }
            }
        }
        return 0;
    }

    /** True when the machine has the cabinet (a group of that id). */
    public static boolean isCabinetHave(int cabinet, List<GroupInfo> groups) {
        if (groups != null) {
            for (GroupInfo group : groups) {
                if (group != null && group.getID() == cabinet) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Holds two groups of helpers. The first writes board replies into a TextView or shows a toast.
 * The second converts between slot numbers and slot names. A slot number is the floor digits
 * followed by one column digit, such as 31; a slot name is the column letter followed by the
 * floor, such as "A3". Column 1 maps to A and every other column to B. Parsing failures are logged
 * through TcnBoardIF and fall back to 1.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.util;

import android.content.Context;
import android.widget.TextView;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.ui.utils.TcnUtilityUI;

public class SHHFEvenetFormatUtils {

    public static final String TAG = "SHHFEvenetFormatUtils";

    /**
     * Checks a nonzero m_lParam2 first and shows the board text in m_lParam4, before m_lParam1 is
     * looked at. For m_lParam1 = -10, the toast is shown and the TextView keeps its old text.
     */
    public static void formatCMD_QUERY_STATUS_LIFTER(Context context, VendEventInfo vendEventInfo, TextView tv) {
    if (tv == null) return;
    if (vendEventInfo.m_lParam2 != 0) {
        tv.setText(vendEventInfo.m_lParam4);
    } else if (1 == vendEventInfo.m_lParam1) {
        if (vendEventInfo.m_lParam2 != 0) {
            String status = String.valueOf(vendEventInfo.m_lParam2);//实际上不会这里
            tv.setText(status);
        } else {
            tv.setText(context.getString(R.string.background_drive_errcode_normal));
        }
    } else if (2 == vendEventInfo.m_lParam1) {
        tv.setText(context.getString(R.string.background_notify_sys_busy));
    } else if (3 == vendEventInfo.m_lParam1) {
        tv.setText(context.getString(R.string.background_notify_receive_goods));
    } else if (-10 == vendEventInfo.m_lParam1) {
        TcnUtilityUI.getToast(context, context.getString(R.string.background_drive_check_seriport));
    } else {
        tv.setText(context.getString(R.string.background_drive_errcode_normal));
    }
}

    /**
     * Any m_lParam1 value other than 1, 2, 3 or -10 leaves the TextView unchanged.
     */
    public static void formatCMD_CLEAN_FAULTS(Context context, VendEventInfo vendEventInfo, TextView tvStatus) {
        if (tvStatus == null) return;
        if (1 == vendEventInfo.m_lParam1) {
            tvStatus.setText(context.getString(R.string.background_drive_tips_clean_fault_success));
        } else if (2 == vendEventInfo.m_lParam1) {
            tvStatus.setText(R.string.background_notify_sys_busy);
        } else if (3 == vendEventInfo.m_lParam1) {
            tvStatus.setText(com.tallanor.background.R.string.background_notify_receive_goods);
        } else if (-10 == vendEventInfo.m_lParam1) {
            TcnUtilityUI.getToast(context, context.getString(R.string.background_drive_check_seriport));
        }
    }
    /**
     * Phase 0 shows a loading indicator with time 5. Phase 1 (done) and -10 (serial port problem)
     * hide it. Any other value changes nothing.
     */
    public static void formatCMD_LIFTER_UP(V2BaseLazyFragment fragment, VendEventInfo vendEventInfo , TextView tvStatus){
        if (tvStatus == null) return;
        if (vendEventInfo.m_lParam1 == 0) {
            fragment.showLoading(fragment.getString(R.string.background_lift_action),5);
            if(tvStatus != null) tvStatus.setText(vendEventInfo.m_lParam4);
        }else if(1 == vendEventInfo.m_lParam1){//升降到指定位置完成
            fragment.hideLoading();
            if(tvStatus != null) tvStatus.setText(vendEventInfo.m_lParam4);
        }else if(-10 == vendEventInfo.m_lParam1){
            fragment.hideLoading();
            TcnUtilityUI.getToast(fragment.getContext(), fragment.getString(R.string.background_drive_check_seriport));
        }
    }

    //货道名称相关取值及编码
    public static final String COLUM_NAME_A = "A";
    public static final String COLUM_NAME_B = "B";
    /**
     * A floor outside 1–12 is replaced by 1. For example, (3, 1) gives "A3", and (13, 2) gives
     * "B1".
     */
    public static String encodeSlotName(int floor, int colum){
        String name;
        if (colum == 1) {//1列
            name = COLUM_NAME_A;
        } else {//2列
            name = COLUM_NAME_B;
        }
        //floor
        if (floor >= 1 && floor <= 12) {
            name += floor;
        } else {
            name += 1;
        }
        return name;
    }

    /**
     * Everything but the last character is the floor; for example, "121" gives 12. A one-character
     * string leaves "" to parse, which fails and returns 1.
     */
    public static int getFlor4SlotNumber(String slotNumber) {
        int flor=1;
        try {
            String floorStr = slotNumber.substring(0,slotNumber.length()-1);
            flor = Integer.valueOf(floorStr);
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getFlor4SlotNumber " + e.toString());
        }
        return flor;
    }
    /**
     * The last character is the column; for example, "121" gives 1. An empty or null string
     * returns 1.
     */
    public static int getColum4SlotNumber(String slotNumber) {
        int colum=1;
        try {
            String columStr=slotNumber.substring(slotNumber.length()-1,slotNumber.length());
            colum = Integer.valueOf(columStr);
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getColum4SlotNumber " + e.toString());
        }
        return colum;
    }


    /**
     * Everything after the first character is the floor; for example, "B12" gives 12.
     */
    public static int getFlor4SlotName(String slotName) {
        int flor=1;
        try {
            String floorStr=slotName.substring(1,slotName.length());
            flor = Integer.valueOf(floorStr);
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getFlor4SlotName " + e.toString());
        }
        return flor;
    }

    /**
     * Any first character other than exactly "A", including lowercase "a", gives column 2. Empty
     * or null input returns 1.
     */
    public static int getColum4SlotName(String slotName) {
        int column=1;
        try {
            String columName = slotName.substring(0,1);
            if (!columName.equals(COLUM_NAME_A)) {
                column=2;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getColum4SlotName " + e.toString());
        }
        return column;
    }

    /**
     * Joins the floor and column as digits. For example, "B12" gives floor 12 and column 2, hence
     * 122.
     */
    public static int slotName2SlotNumber(String slotName) {
        int flor = getFlor4SlotName(slotName);
        int colum = getColum4SlotName(slotName);
        return new Integer(flor+""+colum);
    }

    /**
     * For example, "122" gives "B12". "131" has floor 13, which is out of range, so it becomes
     * "A1".
     */
    public static String slotNumber2SlotName(String slotNumber){
        int flor=getFlor4SlotNumber(slotNumber);
        int colum=getColum4SlotNumber(slotNumber);
        return encodeSlotName(flor, colum);
    }
}

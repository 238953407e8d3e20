/*
 * Turns vending-board events into on-screen text and converts between two slot labels. One label
 * is a numeric slot number whose last digit is the column and whose leading digits are the floor,
 * such as "32". The other is a slot name: a column letter A or B followed by the floor, such as
 * "B3". The format methods branch on the event's m_lParam1 result code and then write a string
 * resource into a TextView, show a toast, or drive a fragment's loading overlay. The four getters
 * catch any exception, log it through TcnBoardIF and fall back to 1.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.content.Context;
import android.widget.TextView;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.ui.utils.TcnUtilityUI;

public class EvenetFormatUtils
{
    public static final String COLUM_NAME_A = "A";
    public static final String COLUM_NAME_B = "B";
    public static final String TAG = "EvenetFormatUtils";

    /**
     * A non-zero m_lParam2 takes priority: the TextView gets m_lParam4 directly and m_lParam1 is
     * not examined. Otherwise m_lParam1 picks the message: 1 and any unlisted code show the normal
     * status text, 2 shows busy, and 3 shows receive goods. For -10 only the serial-port toast
     * appears, and the TextView keeps its old text.
     */
    public static void formatCMD_QUERY_STATUS_LIFTER(Context lis_activity, VendEventInfo m_Event, TextView contentView)
    {
        if (m_Event.m_lParam2 != 0) {
            contentView.setText(m_Event.m_lParam4);
        } else {
            if (1 == m_Event.m_lParam1) {
                if (m_Event.m_lParam2 != 0) {
                    contentView.setText(String.valueOf(m_Event.m_lParam2));
                } else {
                    contentView.setText(lis_activity.getString(R.string.background_drive_errcode_normal));
                }

            } else if (2 == m_Event.m_lParam1) {
                contentView.setText(lis_activity.getString(R.string.background_notify_sys_busy));
            } else if (3 == m_Event.m_lParam1) {
                contentView.setText(lis_activity.getString(R.string.background_notify_receive_goods));
            } else if (-10 == m_Event.m_lParam1) {
                TcnUtilityUI.getToast(lis_activity, lis_activity.getString(R.string.background_drive_check_seriport));
            } else {
                contentView.setText(lis_activity.getString(R.string.background_drive_errcode_normal));
            }
        }
    }

    /**
     * Uses the same result codes as the lifter query, but codes other than 1, 2, 3 and -10 leave
     * the TextView unchanged. For 2 and 3 the resource id is passed straight to setText, which
     * resolves it against the view's own context rather than lis_activity.
     */
    public static void formatCMD_CLEAN_FAULTS(Context lis_activity, VendEventInfo m_Event, TextView contentView){
        if (1 == m_Event.m_lParam1) {
            contentView.setText(lis_activity.getString(R.string.background_drive_tips_clean_fault_success));
        } else if (2 == m_Event.m_lParam1) {
            contentView.setText(R.string.background_notify_sys_busy);
        } else if (3 == m_Event.m_lParam1) {
            contentView.setText(com.tallanor.background.R.string.background_notify_receive_goods);
        } else if (-10 == m_Event.m_lParam1) {
            TcnUtilityUI.getToast(lis_activity, lis_activity.getString(R.string.background_drive_check_seriport));
        }
    }


    /**
     * Code 0 shows the fragment's loading overlay with the lift text and the value 5, and sets the
     * drop label to m_lParam4 if a label was supplied. Code 1 hides the overlay and updates the
     * same label, and -10 hides it and shows the serial-port toast. Any other code does nothing,
     * so an overlay shown by 0 stays up until 1 or -10 arrives.
     */
    public static void formatCMD_LIFTER_UP(V2BaseLazyFragment v2BaseLazyFragment, VendEventInfo m_Event, TextView txtDrop)
    {

        if (m_Event.m_lParam1 == 0 ) {
            //status : 起升.
            v2BaseLazyFragment.showLoading(v2BaseLazyFragment.getString(R.string.background_lift_action), 5);
            if(txtDrop != null){
                txtDrop.setText(m_Event.m_lParam4);
            }
        } else if (1 == m_Event.m_lParam1 ) {
            v2BaseLazyFragment.hideLoading();
            if(txtDrop != null){
                txtDrop.setText(m_Event.m_lParam4);
            }
        } else if (-10 == m_Event.m_lParam1) {
            v2BaseLazyFragment.hideLoading();
            TcnUtilityUI.getToast(v2BaseLazyFragment.getContext(), v2BaseLazyFragment.getString(R.string.background_drive_check_seriport));
        }

    }


    /**
     * Column 1 gives "A" and every other column gives "B"; floors outside 1 to 12 are replaced by
     * 1. Example: (3, 2) gives "B3" and (15, 1) gives "A1".
     */
    public static String encodeSlotName(int m_Flor, int m_Colum){
        String sRet = "";
        if (m_Colum == 1) {
            sRet = COLUM_NAME_A;
        }else{
            sRet = COLUM_NAME_B;
        }
        if (m_Flor >=1  && m_Flor <= 12) {
            sRet += m_Flor;
        }else{
            sRet += 1;
        }
        return sRet;
    }


    /**
     * @param slotNumber = "11"
     */
    public static int getFlor4SlotNumber(String slotNumber)
    {
        int iFlor = 1;
        try {
            // Everything but the last character is the floor, so "121" gives 12. An empty, null or
            // non-numeric string lands in the catch, and the method returns 1.
            iFlor = Integer.valueOf(slotNumber.substring(0, slotNumber.length() - 1));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getFlor4SlotNumber" + e.toString());
        }
        return iFlor;
    }

    /**
     * @param slotNumber = "11"
     */
    public static int getColum4SlotNumber(String slotNumber)
    {
        int iColum = 1; // 列   1:A 2:B
        try {
            // The last character is the column digit, so "122" gives 2. It is not checked against
            // 1 or 2, so "33" gives 3.
            iColum = Integer.valueOf(slotNumber.substring(slotNumber.length() - 1, slotNumber.length()));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getColum4SlotNumber" + e.toString());
        }
        return iColum;
    }

    /**
     * @param slotName = "A1"
     */
    public static int getFlor4SlotName(String slotName)
    {
        int iFlor = 1;
        try {
            // Everything after the first character is the floor, so "A12" gives 12. "A" alone
            // leaves an empty string, which fails to parse and yields 1.
            iFlor = Integer.valueOf(slotName.substring(1, slotName.length()));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getFlor4SlotNumber" + e.toString());
        }
        return iFlor;
    }

    /**
     * @param slotName = "A1"
     */
    public static int getColum4SlotName(String slotName)
    {
        int iColum = 1; // 列   1:A 2:B
        try {
            String sFlag = slotName.substring(0, 1);
            // Only an exact upper-case "A" maps to 1; any other first character, including "a",
            // maps to 2.
            if (sFlag.equals(COLUM_NAME_A)) {
                iColum = 1;
            }else{
                iColum = 2;
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG, "getColum4SlotNumber" + e.toString());
        }
        return iColum;
    }

    public static int slotName2SlotNumber(String slotName){
        // Joins the floor digits and the column digit as text before parsing, so "B3" becomes "3"
        // + "2", which is 32.
        return new Integer(""+getFlor4SlotName(slotName)+getColum4SlotName(slotName));
    }
    public static String slotNumber2SlotName(String slotNumber){
        // The round trip loses information wherever encodeSlotName clamps or defaults: "131"
        // becomes "A1", and "33" comes back as "B3".
        return encodeSlotName(getFlor4SlotNumber(slotNumber), getColum4SlotNumber(slotNumber));
    }
}

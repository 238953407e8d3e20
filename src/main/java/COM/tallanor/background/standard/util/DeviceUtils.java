/*
 * Answers hardware-layout questions from shared settings and the board controller. It counts how
 * many cabinets the serial-port group maps describe and decides whether a slot index lies outside
 * a cabinet's range. It also maps a spring slot index to a zero-based position within its cabinet
 * and reads the device serial number. The counting methods each read four group-map strings. The
 * range methods compare indexes against per-address limits and choose fixed spring ranges
 * depending on which board type is configured.
 */
package com.tallanor.background.standard.util;

import android.os.Build;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.lang.reflect.Method;

/**
 * Hardware related
 */
public class DeviceUtils {
    /**
     * Cabinet total
     */
    public static int getCabinet() {
        // The first map adds one for each '|' character, and each later map that is not NONE adds
        // its '|' count plus one. For example, a first map with two bars, a second with one bar
        // and NONE for the rest give 2 + (1 + 1) = 4.
        int cabinet = 0;
        String groupMap1 = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        String groupMap2 = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        String groupMap3 = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        String groupMap4 = TcnShareUseData.getInstance().getSerPortGroupMapFourth();

        for (int i = 0; i < groupMap1.length(); i++) {
            if (groupMap1.charAt(i) == '|') {
                cabinet++;
            }
        }
        int cabinet2 = 0;
        if (!groupMap2.equals("NONE")) {
            for (int i = 0; i < groupMap2.length(); i++) {
                if (groupMap2.charAt(i) == '|') {
                    cabinet2++;
                }
            }
        }
        int cabinet3 = 0;
        if (!groupMap3.equals("NONE")) {
            for (int i = 0; i < groupMap3.length(); i++) {
                if (groupMap3.charAt(i) == '|') {
                    cabinet3++;
                }
            }
        }
        int cabinet4 = 0;
        if (!groupMap4.equals("NONE")) {
            for (int i = 0; i < groupMap4.length(); i++) {
                if (groupMap4.charAt(i) == '|') {
                    cabinet4++;
                }
            }
        }

        // The nested branches only choose which later maps to add, and every combination sums
        // exactly the non-NONE ones.
        if (groupMap2.equals("NONE")) {
            //TwoCabinetNsame
            if (groupMap3.equals("NONE")) {
                //ThreeCabinetNsame
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += 0;
                } else {
                    //4
                    cabinet += cabinet4 + 1;
                }
            } else {
                //3
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet3 + 1;
                } else {
                    //4
                    cabinet += cabinet3 + 1 + cabinet4 + 1;
                }
            }
        } else {
            //TwoCabinet
            if (groupMap3.equals("NONE")) {
                //ThreeCabinetNsame
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet2 + 1;
                } else {
                    //4
                    cabinet += cabinet2 + 1 + cabinet4 + 1;
                }
            } else {
                //3
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet2 + 1 + cabinet3 + 1;
                } else {
                    //4
                    cabinet += cabinet2 + 1 + cabinet3 + 1 + cabinet4 + 1;
                }
            }
        }
        return cabinet;
    }

    /**
     * Temperature cabinet total
     */
    public static int getCabinetTemp() {
        // Uses the same counting as getCabinet, applied to the Ws group maps.
        int cabinet = 0;
        String groupMap1 = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();
        String groupMap2 = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();
        String groupMap3 = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();
        String groupMap4 = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();

        for (int i = 0; i < groupMap1.length(); i++) {
            if (groupMap1.charAt(i) == '|') {
                cabinet++;
            }
        }
        int cabinet2 = 0;
        if (!groupMap2.equals("NONE")) {
            for (int i = 0; i < groupMap2.length(); i++) {
                if (groupMap2.charAt(i) == '|') {
                    cabinet2++;
                }
            }
        }
        int cabinet3 = 0;
        if (!groupMap3.equals("NONE")) {
            for (int i = 0; i < groupMap3.length(); i++) {
                if (groupMap3.charAt(i) == '|') {
                    cabinet3++;
                }
            }
        }
        int cabinet4 = 0;
        if (!groupMap4.equals("NONE")) {
            for (int i = 0; i < groupMap4.length(); i++) {
                if (groupMap4.charAt(i) == '|') {
                    cabinet4++;
                }
            }
        }

        if (groupMap2.equals("NONE")) {
            //TwoCabinetNsame
            if (groupMap3.equals("NONE")) {
                //ThreeCabinetNsame
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += 0;
                } else {
                    //4
                    cabinet += cabinet4 + 1;
                }
            } else {
                //3
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet3 + 1;
                } else {
                    //4
                    cabinet += cabinet3 + 1 + cabinet4 + 1;
                }
            }
        } else {
            //TwoCabinet
            if (groupMap3.equals("NONE")) {
                //ThreeCabinetNsame
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet2 + 1;
                } else {
                    //4
                    cabinet += cabinet2 + 1 + cabinet4 + 1;
                }
            } else {
                //3
                if (groupMap4.equals("NONE")) {
                    //FourCabinetNsame
                    cabinet += cabinet2 + 1 + cabinet3 + 1;
                } else {
                    //4
                    cabinet += cabinet2 + 1 + cabinet3 + 1 + cabinet4 + 1;
                }
            }
        }
        return cabinet;
    }

    /**
     * Hide overquantity cabinet
     */
    public static boolean isCabinetSkip(int deviceMain, int deviceAddr, int currentIndex) {
        // The cabinet's highest index comes from BusinessJudgeUtil for this address. Its first
        // index is one past the previous address's highest, or 0 for address 0.
        int lastSlotThis = BusinessJudgeUtil.isCabinetMaxSlot(deviceAddr, TcnBoardIF.getInstance().getGroupListAll());
        int currentSlotThis = deviceAddr > 0 ? BusinessJudgeUtil.isCabinetMaxSlot(deviceAddr - 1, TcnBoardIF.getInstance().getGroupListAll()) + 1 : 0;

        // For example, if address 0 ends at 100 and address 1 at 200, address 1 keeps 101 through
        // 200 and skips everything else, while address 0 skips only indexes above 100.
        if (deviceAddr == 0 && currentIndex > lastSlotThis) {
            return true;
        } else if (deviceAddr > 0) {
            if (currentIndex > lastSlotThis || currentIndex < currentSlotThis) {
                return true;
            }

        }
        return false;
    }


    /**
     * Determine the spring position layer and number range to be skipped
     */
    public static boolean isCabinetSkipSpring(int deviceMain, int deviceAddr, int currentIndex) {

        // Address 0 keeps indexes up to 200 under every board type.
        if (deviceAddr == 0) {
            if (currentIndex > 200) return true;
        }


        // When the second board type equals entry 34 of DEVICE_CONTROL_TYPE, address 1 spans 201
        // to 400 and no other address above 0 is range-checked. Because of the else-if, the third
        // board type is then not consulted.
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if (deviceAddr == 1) {
                if (currentIndex > 400 || currentIndex < 201) return true;
            }
        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if (deviceAddr == 2) {
                if (currentIndex > 600 || currentIndex < 401) return true;
            }
        } else {
            // With neither board type matching, addresses 1 through 6 each span 100 indexes
            // starting at 201. Addresses above 6 are never skipped.
            if (deviceAddr == 1) {
                if (currentIndex > 300 || currentIndex < 201) return true;
            }
            if (deviceAddr == 2) {
                if (currentIndex > 400 || currentIndex < 301) return true;
            }
            if (deviceAddr == 3) {
                if (currentIndex > 500 || currentIndex < 401) return true;
            }
            if (deviceAddr == 4) {
                if (currentIndex > 600 || currentIndex < 501) return true;
            }
            if (deviceAddr == 5) {
                if (currentIndex > 700 || currentIndex < 601) return true;
            }
            if (deviceAddr == 6) {
                if (currentIndex > 800 || currentIndex < 701) return true;
            }
        }

        return false;
    }

    /**
     * Spring position, return to the position of this layer
     */
    public static int getPositionOnCabinetSpring(int deviceAddr, int currentIndex) {

        //First cabinet
        if (deviceAddr == 0) {
            // Address 0 up to 200 maps straight to the index minus one, for example 37 to 36.
            if (currentIndex <= 200) {
                return currentIndex - 1;
            }
        }

        // With the second board type matching entry 34, address 1 wraps modulo 200 with 0 becoming
        // 200, so 201 gives 0 and 400 gives 199. Every other address, including address 0 above
        // 200, becomes position 0.
        if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if (deviceAddr == 1) {
                currentIndex = currentIndex % 200;
                if (currentIndex <= 0) {
                    currentIndex = 200;
                }
            } else {
                currentIndex = 1;
            }
        } else if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            // The same rule applies to address 2 when only the third board type matches.
            if (deviceAddr == 2) {
                currentIndex = currentIndex % 200;
                if (currentIndex <= 0) {
                    currentIndex = 200;
                }
            } else {
                currentIndex = 1;
            }
        } else {
            // The index is taken modulo 100, and a zero result becomes 100. For example,
            // address 1 with 250 gives 49, and with 300 gives 99. Address 0 above 200 is left
            // unchanged.
            if (deviceAddr > 0) {
                currentIndex = currentIndex % 100;
                if (currentIndex <= 0) {
                    currentIndex = 100;
                }
            }
        }

        //Minus 1 for counting from 0!!!
        return currentIndex - 1;
    }

    /**
     * Get serial number
     */
    public static String getAndroidSN() {
        // Tries Build.SERIAL first, then the ro.serialno property read through reflection on
        // SystemProperties, then Build.getSerial on API 26 and above. Each fallback runs only when
        // the previous value is empty or Build.UNKNOWN.
        String serial = "";
        try {
            serial = Build.SERIAL;
            if (serial.equals("") || serial.equals(Build.UNKNOWN)) {
                try {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    serial = (String) get.invoke(c, "ro.serialno");

                    if (serial.equals("") || serial.equals(Build.UNKNOWN)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            serial = Build.getSerial();
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the fallbacks, such as a SecurityException from
                    // Build.getSerial, gives an empty string, so callers must handle an empty
                    // serial.
                    serial = "";
                }
            }
        } catch (Exception e2) {
            serial = "";
        }

        return serial;
    }
}

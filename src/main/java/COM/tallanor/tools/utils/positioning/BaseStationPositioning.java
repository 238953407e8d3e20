/*
 * Reads the serving cell's identity from the telephony service and returns it as an SCell with
 * country code, network code, location area and cell id. getInstance hands out one shared
 * instance. init must run with a context before start, because start uses that context and the
 * telephony manager init stores. start returns null when fine location permission is missing, when
 * no cell location is available, or when any step throws.
 */
package com.tallanor.tools.utils.positioning;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.tallanor.logger.TcnLog;

public class BaseStationPositioning {
    private static final String TAG = "StationPositioning";
    private Context mContext;
    private TelephonyManager phone;
    private GsmCellLocation location;
    static BaseStationPositioning baseStationPositioning;


    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static BaseStationPositioning getInstance() {
        if (baseStationPositioning == null) {
            synchronized (BaseStationPositioning.class) {
                baseStationPositioning = new BaseStationPositioning();
            }
        }
        return baseStationPositioning;
    }

    public void init(Context context) {
        this.mContext = context;
        phone = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 基站定位
     */
    public SCell start() {
        if (!checkPermission()) {
            TcnLog.getInstance().LoggerDebug("BaseTools", TAG, "start", "checkPermission=" + checkPermission());
            return null;
        }
        try {
            // The cast expects a GSM cell location; any other type throws ClassCastException,
            // which the catch below turns into a null result.
            location = (GsmCellLocation) phone.getCellLocation();
            if (location != null) {
                String operator = phone.getNetworkOperator();

                // The operator string holds the country code in its first three digits and the
                // network code after them, e.g. "46001" gives mcc 460 and mnc 1, because parseInt
                // drops the leading zero.
                int mcc = Integer.parseInt(operator.substring(0, 3));
                int mnc = Integer.parseInt(operator.substring(3));
                int cid = location.getCid();
                int lac = location.getLac();

                String loginfo = "mcc=" + mcc + ";mnc=" + mnc + ";cid=" + cid + ";lac=" + lac;

                TcnLog.getInstance().LoggerDebug("BaseTools", TAG, "start", loginfo);

                SCell cell = new SCell();
                cell.setMCC(mcc);
                cell.setMNC(mnc);
                cell.setCID(cid);
                cell.setLAC(lac);
                return cell;
            }
        } catch (Exception e) {

        }

        return null;
    }
}

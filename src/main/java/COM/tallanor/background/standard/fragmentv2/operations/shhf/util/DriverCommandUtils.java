/*
 * Wraps TcnBoardIF's query, action and set-parameter requests, and normalizes the parameter string
 * before it is sent. reqActionDo sends "0" when parameters are empty. It passes an eight-character
 * string unchanged and treats anything else as a decimal number, which is converted to hex.
 * reqSetParameters sends "" for null or empty input and the text as given otherwise.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.util;

import android.text.TextUtils;
import android.util.Log;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.TcnUtility;

public class DriverCommandUtils {
    public static final String TAG = "DriverCommandUtils";


    //查询参数 cmdType+cmdMode
    public static void reqQueryParameters(int type,int addr) {
        TcnBoardIF.getInstance().reqQueryParameters(type, addr);
    }

    //执行动作 cmdType+cmdMode+parameters
    public static void reqActionDo(int type,int addr,String parameters) {
        if (TextUtils.isEmpty(parameters)){
            TcnBoardIF.getInstance().reqActionDo(type, addr, "0");
        }else {
            // Eight characters are taken as the ready-made four-byte hex form, D1 D2 D3 D4, and
            // are not parsed.
            if(parameters.length()==8){
                TcnBoardIF.getInstance().reqActionDo(type, addr, parameters);
            }else {
                TcnBoardIF.getInstance().reqActionDo(type, addr, deciToHexData(parameters));
            }
        }
    }

    //设置参数 cmdType+cmdMode+parameters
    public static void reqSetParameters(int type,int addr,String parameters) {
        Log.e(TAG, "reqSetParameters: 设置参数 "+type+"-addr"+addr+"-value"+parameters );
        if (TextUtils.isEmpty(parameters)){
            TcnBoardIF.getInstance().reqSetParameters(type, addr, "");
        }else {

            TcnBoardIF.getInstance().reqSetParameters(type, addr, parameters);
        }
    }

    /**
     * Parses num as a decimal long, so non-digit text throws NumberFormatException to the caller.
     * A one-character hex result X becomes 0X000000 and a two-character result XY becomes
     * XY000000, which puts the value in the first byte. Longer results are returned unchanged,
     * without padding.
     */
    private static String deciToHexData(String num) {
        String hexStr="";
        String originalHexStr = TcnUtility.deciToHexData(Long.parseLong(num));
        if (originalHexStr.length()==1){
            hexStr="0"+originalHexStr+"000000";
        }else if(originalHexStr.length()==2){
            hexStr=originalHexStr+"000000";
        }else {
            hexStr=originalHexStr;
        }
        return hexStr;
    }


}

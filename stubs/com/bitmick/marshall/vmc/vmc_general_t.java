/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves: the
 * reader's general messages. An alert is logged; the events come only from a reader.
 */
package com.bitmick.marshall.vmc;

import com.bitmick.utils.Log;

public class vmc_general_t {

    public interface GeneralEvents {
        void onTimeUpdate(byte year, byte month, byte day, byte hour, byte minute, byte second);

        void onDCSParamChange(int param, byte[] value);

        void onTransferData(byte[] data);

        void onDisplayEventButtonPressed(byte button);

        void onDisplayEventTextInput(String text);
    }

    public void alert(short level, String text) {
        Log.d("vmc_general", "alert " + level + ": " + text);
    }
}

/*
 * Android input filters for numeric text fields: one refuses an edit whose resulting text is an
 * integer above a set maximum, and the other refuses typing more digits after the decimal point
 * than allowed. Each returns "" to drop the incoming characters and null to accept them unchanged,
 * as the InputFilter contract expects.
 */
package com.tallanor.bcomm.standard.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

public class InputFilters{

    public static final String TAG = "InputFilters";

    public static final class MaxNumberInputFilter implements InputFilter {

        private int maxValue;

        public MaxNumberInputFilter( int max ) {
            maxValue = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
            TcnBoardIF.getInstance().LoggerDebug(TAG,"source="+source+",start="+start+",end="+end+",dest="+dest+",dstart="+dstart+",dend="+dend);
            // The candidate is the current text with the new characters put in place of the selection,
            // e.g. dest "12" plus source "5" at the end gives 125, refused when max is 100.
            String text = dest.subSequence( 0, dstart ).toString() + source.subSequence( start, end ).toString()
                    + dest.subSequence( dend, dest.length() ).toString();

            // Empty or non-digit results, such as clearing the field, skip the range check and are
            // accepted.
            if ( !TextUtils.isEmpty( text ) && TextUtils.isDigitsOnly( text ) ) {
                try {
                    int input = Integer.parseInt( text );
                    if ( input > maxValue ) {
                        return "";
                    }
                } catch ( Exception e ) {
                    return "";
                }
            }

            return null;
        }

    }

    public static final class FloatNumberInputFilter implements InputFilter {
        private int pointCount = 2;

        public FloatNumberInputFilter(int pointCount){
            this.pointCount = pointCount;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // With no decimals allowed, a typed lone dot is refused.
            if (pointCount == 0 && ".".equals(source.toString())){
                return "";
            }
            String temp = dest.toString();
            int posDot = temp.lastIndexOf(".");
            // No dot leaves input unlimited.
            if (posDot < 0){
                return null;
            }
            // Only edits after the dot are limited, e.g. dest "1.23" with pointCount 2 gives
            // posDot 1 and 4 - 1 = 3 > 2, so typing at dstart 4 is refused while typing before the
            // dot is still accepted.
            if (temp.length() - posDot > pointCount && dstart > posDot){
                return "";
            }
            return null;

        }
    }
}

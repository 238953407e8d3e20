/*
 * Sorts higher ItlCurrency values first: compare returns -1 when o1's value is larger, otherwise
 * 0.
 */
package device.itl.sspcoms;

import java.util.Comparator;

public class CustomComparator implements Comparator<ItlCurrency> {
    @Override
    public int compare(ItlCurrency o1, ItlCurrency o2) {
        int ret=0;
        if(o1.value > o2.value)
            ret = -1;
        return ret;
    }
}

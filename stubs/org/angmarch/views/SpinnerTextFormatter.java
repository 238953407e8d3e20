/* Stand-in for the NiceSpinner widget library (org.angmarch.views, nice-spinner, not served by
 * Maven Central): how an entry of the list is shown. */
package org.angmarch.views;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}

/* Stand-in for the NiceSpinner widget library (org.angmarch.views, nice-spinner, not served by
 * Maven Central): a small working replacement written from this project's callers. */
package org.angmarch.views;

import android.view.View;

/** Told which entry of a NiceSpinner was chosen. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}

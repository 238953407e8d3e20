/* Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served by
 * Maven Central; its annotations and CallbackRegistry come from databinding-common): a small
 * working replacement written from this project's generated bindings. */
package androidx.databinding;

import java.io.Serializable;

/** A boolean whose changes are told to its observers. */
public class ObservableBoolean extends BaseObservable implements Serializable {

    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

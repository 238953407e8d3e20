// Stand-in for the skin-support library (skin.support, not served): a loader strategy that finds
// skin packages on the storage.
package skin.support.load;

import android.content.Context;

public abstract class SkinSDCardLoader {
    /** The full path of the named skin package. */
    protected abstract String getSkinPath(Context context, String skinName);

    /** The strategy type under which loadSkin picks this loader. */
    public abstract int getType();

    public String getPath(Context context, String skinName) {
        return getSkinPath(context, skinName);
    }
}

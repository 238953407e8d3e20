// Stand-in for the skin-support library (skin.support, not served): the base of the helpers that
// re-apply a view's resources when the skin changes.
package skin.support.widget;

public abstract class SkinCompatHelper {
    protected static final int INVALID_ID = 0;

    /** The id, or INVALID_ID for an id of the framework (android.R) that a skin cannot replace. */
    public static int checkResourceId(int resId) {
        int hexResId = resId & 0xFF000000;
        if (hexResId == 0x01000000) {
            return INVALID_ID;
        }
        return resId;
    }

    public abstract void applySkin();
}

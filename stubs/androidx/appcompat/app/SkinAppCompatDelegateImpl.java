// Stand-in for the skin-support library's appcompat delegate (skin-support-appcompat, not
// served): hands on to the AppCompat delegate of the activity.
package androidx.appcompat.app;

import android.app.Activity;

public class SkinAppCompatDelegateImpl {
    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        return AppCompatDelegate.create(activity, callback);
    }
}

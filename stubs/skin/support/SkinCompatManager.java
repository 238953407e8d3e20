// Stand-in for the skin-support library (skin.support:skin-support, not served): keeps the
// loaders and observers, loads a skin by checking that its package exists where its loader
// strategy says, remembers it and tells the observers. Skin packages' resources are not read:
// views keep the app's own resources.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;
import skin.support.load.SkinSDCardLoader;
import skin.support.observe.SkinObservable;

public class SkinCompatManager extends SkinObservable {

    /** The strategy that the two-argument loadSkin uses. */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    private static volatile SkinCompatManager instance;

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final SparseArray<SkinSDCardLoader> strategies = new SparseArray<>();
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;
    private String skinName = "";
    private int strategy = SKIN_LOADER_STRATEGY_NONE;

    private SkinCompatManager(Context context) {
        this.context = context;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public SkinCompatManager addStrategy(SkinSDCardLoader loader) {
        strategies.put(loader.getType(), loader);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public String getCurSkinName() {
        return skinName;
    }

    /** Loads the skin that was last loaded (none after a restore). */
    public void loadSkin() {
        if (!TextUtils.isEmpty(skinName)) {
            loadSkin(skinName, null, strategy);
        }
    }

    public void loadSkin(String name, SkinLoaderListener listener) {
        loadSkin(name, listener, SKIN_LOADER_STRATEGY_NONE);
    }

    /**
     * Loads a skin through the strategy registered under that type: the skin must exist at the
     * path the strategy gives. Without a strategy of that type, the load fails.
     */
    public void loadSkin(String name, SkinLoaderListener listener, int strategyType) {
        if (listener != null) {
            listener.onStart();
        }
        SkinSDCardLoader loader = strategies.get(strategyType);
        if (loader == null) {
            if (listener != null) {
                listener.onFailed("No strategy of type " + strategyType);
            }
            return;
        }
        String path = loader.getPath(context, name);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (listener != null) {
                listener.onFailed("Skin not found: " + path);
            }
            return;
        }
        skinName = name;
        strategy = strategyType;
        notifyUpdateSkin(name);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
        strategy = SKIN_LOADER_STRATEGY_NONE;
        notifyUpdateSkin(null);
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}

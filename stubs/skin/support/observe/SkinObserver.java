// Stand-in for the skin-support library (skin.support, not served): an observer of skin changes.
package skin.support.observe;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object o);
}

package com.ys.self_checker;

/**
 * Installs a downloaded apk for the self checker, handed in through SelfChecker.setApi by the app
 * that can install silently.
 */
public interface Api {
    /**
     * @return true when the apk at filePath was installed
     */
    boolean installApk(String filePath);
}

/*
 * Immutable pair of a preference file name and an optional key; a null key stands for the whole
 * file.
 */
package com.ys.lib_persistence.keyValue.sp;

class RemotePreferencePath {

    public final String fileName;
    public final String key;

    public RemotePreferencePath(String prefFileName, String prefKey) {
        fileName = prefFileName;
        key = prefKey;
    }

    /**
     * Only a whole-file path may gain a key; for example, file "a" with key "b" prints as
     * "file:a/key:b".
     */
    public RemotePreferencePath withKey(String prefKey) {
        if (key != null) {
            throw new IllegalArgumentException("Path already has a key");
        }
        return new RemotePreferencePath(fileName, prefKey);
    }

    @Override
    public String toString() {
        String ret = "file:" + fileName;
        if (key != null) {
            ret += "/key:" + key;
        }
        return ret;
    }
}

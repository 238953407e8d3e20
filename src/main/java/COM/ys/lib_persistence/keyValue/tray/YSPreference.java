/*
 * Implements KeyValueInterface on top of a YSTrayPreference by tagging each stored key with a
 * suffix for its value type: @b boolean, @l long, @i int, @s string, @f float. put picks the
 * suffix from the value's runtime type. Each typed getter appends the matching suffix unless the
 * caller already did, so "count" and "count@i" read the same entry. containsKey and remove try the
 * bare key and every suffix. getString also turns int, boolean or long entries into string entries
 * when it reads them.
 */
package com.ys.lib_persistence.keyValue.tray;

import android.content.Context;

import com.ys.lib_persistence.PersistenceLog;
import com.ys.lib_persistence.keyValue.core.KeyValueInterface;

import java.util.Collection;
import java.util.Map;

import net.grandcentrix.tray.core.TrayItem;

public class YSPreference implements KeyValueInterface {
    /**
     * Log tag for the values getString converts from other types.
     */
    public static final String TAG  = YSPreference.class.getSimpleName();
    /**
     * Created by init, which the constructor calls; every other method reads through it.
     */
    public YSTrayPreference appPreferences;

    public YSPreference(Context context) {
        init(context);
    }

    @Override
    public void init(Context context) {
        // The outer null check skips the lock once the store exists; the inner check under the
        // lock stops two callers from both creating one.
        if (appPreferences == null) {
            synchronized (YSPreference.class){
                if(appPreferences == null){
                    appPreferences = new YSTrayPreference(context);
                }
            }
        }
    }

    @Override
    public boolean put(String key, Object value) {
        // Each branch unboxes the value and stores it under key plus its type suffix, so put("n",
        // 5) writes "n@i". Values of any other type, such as Double or byte[], are not stored and
        // false is returned.
        if (value instanceof Boolean){
           boolean isSave = (boolean)value;
            key = key + "@b";
            return appPreferences.put(key,isSave);
        }else if (value instanceof Long){
            long longValue = (long)value;
            key = key + "@l";
            return appPreferences.put(key,longValue);
        }else if (value instanceof Integer){
            int intValue = (int)value;
            key = key + "@i";
            return appPreferences.put(key,intValue);
        }else if (value instanceof String){
            String strValue = (String)value;
            key = key + "@s";
            return appPreferences.put(key,strValue);
        }else if (value instanceof Float){
            float floatValue = (float)value;
            key = key + "@f";
            return appPreferences.put(key,floatValue);
        }else {
            return false;
        }
    }

    @Override
    public boolean containsKey(String key) {
        // True if the key exists bare or with any type suffix, so a key stored by put is found by
        // its plain name.
        return appPreferences.contains(key) || appPreferences.contains(key + "@b")
                || appPreferences.contains(key + "@l") || appPreferences.contains(key + "@i")
                || appPreferences.contains(key + "@s") || appPreferences.contains(key + "@f");
    }

    @Override
    public void clearAll() {
        appPreferences.clear();
    }

    @Override
    public String[] getAllKeys() {
        int i =0;
        Collection<TrayItem> all = appPreferences.getAll();
        // Keys are returned as stored, suffix included (for example "n@i"), in the order getAll
        // yields them.
        String[] keyList = new String[all.size()];

        for (TrayItem trayItem :all){
            keyList[i] = trayItem.key();
            i++;
        }

        return keyList;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Appending only when the suffix is missing lets callers pass either "n" or "n@i".
        if (!key.endsWith("@i")){
            key = key + "@i";
        }

        return appPreferences.getInt(key,defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (!key.endsWith("@l")){
            key = key + "@l";
        }

        return appPreferences.getLong(key,defaultValue);
    }

    @Override
    public String getString(String key, String defValue) {
        // As in the other getters, @s is added unless already present.
        if (!key.endsWith("@s")){
            key = key + "@s";
        }

        //如果包含
        if (appPreferences.contains(key)){
            // A string entry exists, but a value equal to defValue, or null when defValue is null,
            // cannot be told apart from a miss, so entries of other types under the same base name
            // take priority.
            String value = appPreferences.getString(key,defValue);
            //代码兼容 从旧版本进行数据读取,若读回的值与默认值相同(含同为空), 则可能类型不一致
            //那么直接取删除@相关到@s的所有到，再分别尝试各种@
            if (defValue == null ? value == null : defValue.equals(value)){
                if (key.contains("@")){
                    // The base name is everything before the first '@', so "n@s" becomes "n" and a
                    // key such as "a@x@s" is cut to "a".
                    key = key.substring(0,key.indexOf("@"));
                }

                //这里一定要存一份新的@s的KEY 对应的 VALUE
                if(appPreferences.contains(key+"@i")) {
                    // Types are tried in the order int, boolean, long. The first one found becomes
                    // decimal or true/false text, is written back under "@s" and is returned; for
                    // example "n@i"=5 gives "5" and stores "n@s"="5".
                    int intValue = appPreferences.getInt(key + "@i", -10000);
                    value = "" + intValue;
                    PersistenceLog.log(TAG,"整型value:"+value);
                    //这样直接对旧数据的转移,其实只是针对用int取值的 @s
                    appPreferences.put(key + "@s", value);
                    return value;
                }else if(appPreferences.contains(key+"@b")){
                    boolean booleanValue = appPreferences.getBoolean(key + "@b", false);
                    value = "" + booleanValue;
                    PersistenceLog.log(TAG,"布尔Value:"+value);
                    //这样直接对旧数据的转移,其实只是针对用boolean去取值的@s
                    appPreferences.put(key + "@s", value);
                    return value;
                }else if (appPreferences.contains(key+"@l")){
                    long longValue = appPreferences.getLong(key + "@l", -10000);
                    value = "" + longValue;
                    PersistenceLog.log(TAG,"long Value:"+value);
                    //这样直接对旧数据的转移,其实只是针对用long取值的 @s
                    appPreferences.put(key + "@s", value);
                    return value;
                }
            }
            //既然要从旧版本读,那么默认key值和在新版本都是带@的

            if (!key.endsWith("@s")){
                key = key + "@s";
            }

            // No entry of another type matched, so the string entry is read under its "@s" key,
            // with defValue as the fallback.
            return appPreferences.getString(key, defValue);
        }else {
            //代码兼容 直接转移用其他的@i @b
            if (key.contains("@")){
                // No string entry exists; key ends in "@s" here, so it always contains '@' and is
                // cut to its base name.
                key = key.substring(0,key.indexOf("@"));
            }

            String value = null;
            // Only int and boolean entries are converted in this branch; a base name with just a
            // long or float entry returns defValue.
            if(appPreferences.contains(key+"@i")) {
                int intValue = appPreferences.getInt(key + "@i", -10000);
                value = "" + intValue;
                //这样直接对旧数据的转移,其实只是针对用int取值的 @s
                appPreferences.put(key + "@s", value);
            }else if(appPreferences.contains(key+"@b")){
                boolean booleanValue = appPreferences.getBoolean(key + "@b", false);
                value = "" + booleanValue;
                //这样直接对旧数据的转移,其实只是针对用boolean去取值的@s
                appPreferences.put(key + "@s", value);
            }else {
                return defValue;
            }

            return value;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Boolean reads look only at "key@b" and never fall back to other types.
        if (!key.endsWith("@b")){
            key = key + "@b";
        }

        return appPreferences.getBoolean(key,defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (!key.endsWith("@f")){
            key = key + "@f";
        }

        return appPreferences.getFloat(key,defaultValue);
    }

    @Override
    public byte[] getBytes(String key) {
        return new byte[0];
    }

    @Override
    public boolean remove(String key) {
        // The non-short-circuit | makes every variant get removed even after one succeeds; the
        // result is true if any removal reported success.
        return appPreferences.remove(key) | appPreferences.remove(key + "@b")
                | appPreferences.remove(key + "@l") | appPreferences.remove(key + "@i")
                | appPreferences.remove(key + "@s") | appPreferences.remove(key + "@f");
    }

    @Override
    public void sync() {

    }

    @Override
    public Map<String, Object> getConfigMap(int dataSaveType) {
        return null;
    }
}

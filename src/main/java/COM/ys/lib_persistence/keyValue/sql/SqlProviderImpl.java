/*
 * Implements the key-value interface by forwarding every call to a RemoteSql store that is built
 * from a Context during init. Each public method first checks that the store exists and, if not,
 * returns a neutral value: false, null, the caller's default or an empty map. Reads swallow
 * exceptions and fall back to the default. Writes are retried on failure. getConfigMap lists all
 * keys and uses each key's type suffix to choose the typed getter for its value.
 */
package com.ys.lib_persistence.keyValue.sql;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ys.lib_persistence.PersistenceLog;
import com.ys.lib_persistence.keyValue.core.KeyValueInterface;
import com.ys.lib_persistence.keyValue.utils.AuthorityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlProviderImpl implements KeyValueInterface {

    /**
     * Log tag shared by the put, clearAll, remove and getConfigMap messages.
     */
    private final String TAG = SqlProviderImpl.class.getSimpleName();
    /**
     * Assigned only in init. Every method except getKeysyByStringValue treats null here as "no
     * store" and returns its neutral result.
     */
    private RemoteSql remoteSql;


    public SqlProviderImpl(Context context){
        init(context);
    }

    @Override
    public void init(Context context) {

        // The authority is set from the context before RemoteSql is constructed, so these two
        // calls stay in this order.
        AuthorityUtils.setAuthority(context);
        remoteSql = new RemoteSql(context);

    }


    @Override
    public boolean put(String key, Object object) {

        if(remoteSql == null){
            return false;
        }

        // A null or empty key is rejected without touching the store.
        if(TextUtils.isEmpty(key)){
            return false;
        }

        boolean isSuccess = false;

        // Retry up to twice with short pauses; the last attempt propagates its exception
        try {
            isSuccess = remoteSql.put(key,object);
        }catch (Exception e){
            PersistenceLog.log(TAG,"存储异常:"+e);
            // The pauses are 20 ms and then 50 ms, so a write that fails twice before the third
            // attempt waits about 70 ms extra.
            SystemClock.sleep(20);
            try {
                isSuccess = remoteSql.put(key,object);
            }catch (Exception e1){

                SystemClock.sleep(50);
                PersistenceLog.log(TAG,"存储异常第二次:"+e1);
                isSuccess = remoteSql.put(key,object);

            }

        }

        return isSuccess;
    }

    @Override
    public boolean containsKey(String key) {

        if(remoteSql == null){
            return false;
        }

        // Unlike the getters, this call has no try/catch, so exceptions from the store reach the
        // caller.
        return remoteSql.contains(key);
    }

    @Override
    public void clearAll() {


        if(remoteSql == null){
            return ;
        }

        // The log entry is written only after clearAll returns, so a throwing clear leaves no
        // "clearAll" line.
        remoteSql.clearAll();

        PersistenceLog.log(TAG,"clearAll");

    }

    @Override
    public String[] getAllKeys() {

        if(remoteSql == null){
            // An empty store yields null rather than a zero-length array, so callers must check
            // for null.
            return null;
        }

        Map<String,?> all = remoteSql.getAll();
        if(all == null){
            return null;
        }

        Set<String> keys = all.keySet();
        if(keys == null || keys.isEmpty()){
            return null;
        }

        String[] array = new String[keys.size()];
        // The array is pre-sized to the key count, so toArray fills and returns this same array.
        array = keys.toArray(array);

        return array;
    }

    @Override
    public int getInt(String key, int defaultValue) {

        if(remoteSql == null){
            return defaultValue;
        }

        int i = defaultValue;

        // Any exception from the store is discarded and the default is returned, so a failed read
        // looks the same as a missing key.
        try {
            i = remoteSql.getInt(key,defaultValue);
        }catch (Exception e){


        }

        return i;
    }

    @Override
    public long getLong(String key, long defaultValue) {

        if(remoteSql == null){
            return defaultValue;
        }

        long l = defaultValue;

        try {
            l = remoteSql.getLong(key,defaultValue);
        }catch (Exception e){

        }

        return l;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if(remoteSql == null){
            return defaultValue;
        }

        String result = defaultValue;

        try {

            result =  remoteSql.getString(key,defaultValue);

        }catch (Exception e){


        }

        return result;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if(remoteSql == null){
            return defaultValue;
        }

        boolean result = defaultValue;

        try {

            result =  remoteSql.getBoolean(key,defaultValue);

        }catch (Exception e){


        }

        return result;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if(remoteSql == null){
            return defaultValue;
        }

        float result = defaultValue;

        try {

            result =  remoteSql.getFloat(key,defaultValue);

        }catch (Exception e){


        }

        return result;
    }

    @Override
    public byte[] getBytes(String key) {
        if(remoteSql == null){
            return null;
        }

        // Unlike the other getters there is no caller default here; null means missing, failed or
        // no store.
        byte[] result = null;

        try {

            result =  remoteSql.getBytes(key);

        }catch (Exception e){


        }

        return result;
    }

    @Override
    public boolean remove(String key) {
        if(remoteSql == null){
            return false;
        }

        // The key is logged before the attempt, so it appears in the log even when removal fails
        // or throws.
        PersistenceLog.log(TAG,"删除:"+key);

        boolean result = false;
        try {

             result =  remoteSql.remove(key);

        }catch (Exception e){

        }

        return result;
    }

    @Override
    public void sync() {

    }

    @Override
    public Map<String, Object> getConfigMap(int type) {


        // Keys are fetched before the null check on remoteSql; getAllKeys handles a missing store
        // itself by returning null.
        String[] allKeys = getAllKeys();

        Map<String, Object> result = new HashMap<>();

        if(remoteSql == null){
            return result;
        }


        // Keys carry a type suffix (@b, @i, @l, @f, @s, @bt) that selects the getter
        try {

            // type selects which suffix to collect: 0 all of them, 1 "@b", 2 "@i", 3 "@l", 4 "@f",
            // 5 "@s", 6 "@bt". Any other value leaves the map empty. For example, with type 2 and
            // keys "vol@i" and "on@b", only "vol@i" is read, via getInt(key, 0), and stored as an
            // Integer.
            switch (type) {


                case 0: {


                    for (String key : allKeys) {

                        // "@bt" keys do not end with "@b", so they fall through to the bytes
                        // branch. Keys without a listed suffix are skipped.
                        if (key.endsWith("@b")) {
                            result.put(key, remoteSql.getBoolean(key, false));
                        } else if (key.endsWith("@i")) {
                            result.put(key, remoteSql.getInt(key, 0));
                        } else if (key.endsWith("@l")) {
                            result.put(key, remoteSql.getLong(key, 0L));
                        } else if (key.endsWith("@f")) {
                            result.put(key, remoteSql.getFloat(key, 0));
                        } else if (key.endsWith("@s")) {
                            result.put(key, remoteSql.getString(key, ""));
                        } else if (key.endsWith("@bt")) {
                            result.put(key, remoteSql.getBytes(key));
                        }


                    }

                }break;

                case 1:{

                    for (String key : allKeys) {

                        if (key.endsWith("@b")) {
                            result.put(key, remoteSql.getBoolean(key, false));
                        }
                    }
                }break;


                case 2:{
                    for (String key : allKeys) {

                        if (key.endsWith("@i")) {
                            result.put(key, remoteSql.getInt(key, 0));
                        }
                    }
                }break;

                case 3:{

                    for (String key : allKeys) {

                        if (key.endsWith("@l")) {
                            result.put(key, remoteSql.getLong(key, 0L));
                        }
                    }

                }break;

                case 4:{
                    for (String key : allKeys) {

                        if (key.endsWith("@f")) {
                            result.put(key, remoteSql.getFloat(key, 0));
                        }
                    }
                }break;
                case 5:{
                    for (String key : allKeys) {

                        if (key.endsWith("@s")) {
                            result.put(key, remoteSql.getString(key, ""));
                        }
                    }
                }break;

                case 6:{
                    for (String key : allKeys) {
                        if (key.endsWith("@bt")) {
                            result.put(key, remoteSql.getBytes(key));
                        }
                    }
                }break;
            }


        }catch (Exception e){

            PersistenceLog.log(TAG,"getConfigMap e:"+e+" type "+type);
        }

        return result;
    }

    /**
     * Looks up the keys whose stored string equals value.
     */
    public List<String> getKeysyByStringValue(String value){

        try {
            return remoteSql.getKeysByStringValue(value);
        }catch (Exception e){

        }

        // Any exception from the lookup yields an empty list instead of propagating.
        return new ArrayList<>();
    }
}

/*
 * Picks the content provider authority that the key-value store should use. It saves that
 * authority in the key-value database under the key "KVAuthority@s" and passes it to
 * KeyValueProvider. It first tries the authority of KeyValueProvider's own notify URI, and scans
 * installed packages only if no provider resolves for it. Any exception is caught and its message
 * logged, so callers get no error back.
 */
package com.ys.lib_persistence.keyValue.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.ys.lib_log.LogPrintNew;
import com.ys.lib_persistence.keyValue.sql.KeyValueDatabase;
import com.ys.lib_persistence.keyValue.sql.KeyValueProvider;
import com.ys.lib_persistence.keyValue.sql.entity.KV_String;

import java.util.List;

public class AuthorityUtils {
    /**
     * 设置下文件提供者
     */
    public static void setAuthority(Context mContext){
        try {
            // resolveContentProvider returns null when no installed provider has that authority,
            // which sends control to the package scan.
            if (mContext.getPackageManager().
                    resolveContentProvider(KeyValueProvider.getNotifyUri().getAuthority(),0)!=null) {
                KeyValueDatabase.getInstance(mContext).getKeyValueDao().
                        put(new KV_String("KVAuthority@s",KeyValueProvider.getNotifyUri().getAuthority()));
                KeyValueProvider.setAuthority(KeyValueProvider.getNotifyUri().getAuthority());
            } else {
                PackageManager pm = mContext.getPackageManager();
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                for(PackageInfo packageInfo:packageInfos){
                    String packageName = packageInfo.applicationInfo.packageName;
                    // Only packages with these name prefixes are tried, each with the authority
                    // packageName + ".sql". The loop does not stop at a match, so with several
                    // matches the last one in the list is the one kept.
                    if (packageName.startsWith("com.ys")||packageName.startsWith("com.tallanor")){
                        ProviderInfo info = mContext.getPackageManager().
                                resolveContentProvider(packageName+".sql",0);
                        if (info!=null) {
                            KeyValueDatabase.getInstance(mContext).getKeyValueDao().
                                    put(new KV_String("KVAuthority@s",info.authority));
                            KeyValueProvider.setAuthority(info.authority);
                        }
                    }
                }
            }
        }catch (Exception e){
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogPrintNew.getInstance().LoggerDebugNoTitle("setAuthority", e.getMessage());
            }
        }
    }
}

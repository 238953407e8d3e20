/*
 * Holds the settings for an OSS client, namely credentials, endpoint, bucket, context and a record
 * directory, and builds AliyunOssService from itself. The service reads them through the
 * package-private accessors. configuration() builds a new ClientConfiguration on each call.
 */
package com.ys.oss.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.ys.oss.base.OssConfig;

import java.io.File;

public class AliyunConfig implements OssConfig<AliyunOssService> {
    private OSSCredentialProvider mProvider;
    private String mEndPoint;
    private String mBucket;
    private Context mContext;
    private String mRecordDir;

    public AliyunConfig(Context context, String recordDir, String bucket, String ep, String key, String secret) {
        // Wraps the key and secret in a plain-text credential provider; the other constructor
        // accepts any provider.
        this(context, recordDir, bucket, ep, new OSSPlainTextAKSKCredentialProvider(key, secret));
    }

    public AliyunConfig(Context context, String recordDir, String bucket, String ep, OSSCredentialProvider provider) {
        mContext = context;
        mRecordDir = recordDir;
        mBucket = bucket;
        mEndPoint = ep;
        mProvider = provider;
    }

    @Override
    public AliyunOssService crete() {
        OSSLog.enableLog();
        return new AliyunOssService(this);
    }

    OSSCredentialProvider provider() {
        return mProvider;
    }

    String endpoint() {
        return mEndPoint;
    }

    String bucket() {
        return mBucket;
    }

    Context context() {
        return mContext;
    }

    ClientConfiguration configuration() {
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(30 * 1000); // 连接超时
        config.setSocketTimeout(30 * 1000); // socket超时
        config.setMaxConcurrentRequest(5); // 最大并发请求数
        config.setMaxErrorRetry(3); // 失败后最大重试次数
        return config;
    }

    String recordDir(){
        // Creates the directory on first use; a failed mkdirs is ignored and the path is still
        // returned.
        File file = new File(mRecordDir);
        if(!file.exists()){
           file.mkdirs();
        }
        return mRecordDir;
    }
}

package com.tallanor.tools.bean;

/**
 * Where the server wants files stored (an object storage bucket and its keys).
 */
public class OssConfigBean {
    private String endPoint;
    private String bucketName;
    private String ossAccessKeyId;
    private String ossAccessKeySecret;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getOssAccessKeyId() {
        return ossAccessKeyId;
    }

    public void setOssAccessKeyId(String ossAccessKeyId) {
        this.ossAccessKeyId = ossAccessKeyId;
    }

    public String getOssAccessKeySecret() {
        return ossAccessKeySecret;
    }

    public void setOssAccessKeySecret(String ossAccessKeySecret) {
        this.ossAccessKeySecret = ossAccessKeySecret;
    }

    @Override
    public String toString() {
        return "OssConfigBean{endPoint='" + endPoint + "', bucketName='" + bucketName + "'}";
    }
}

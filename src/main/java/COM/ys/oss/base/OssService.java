package com.ys.oss.base;

import java.io.File;

/**
 * Description OSS服务帮助类
 */

public interface OssService {

    /**
     * 设置完成监听
     *
     * @param l 完成监听
     */
    void setCompleteListener(OssTask.CompleteListener l);

    /**
     * 上传文件
     *
     * @param objKey 对象ID
     * @param file   上传的文件
     * @param type   文件类型
     * @return OSS任务
     */
    OssTask upload(String objKey, File file, String type);

    /**
     * 上传文件(断点)
     *
     * @param objKey 对象ID
     * @param file   上传的文件
     * @param type   文件类型
     * @return OSS任务
     */
    OssTask keepUpload(String objKey, File file, String type);

    /**
     * 判断文件是否是存在
     *
     * @param objKey 对象ID
     * @return 判断结果
     */
    boolean isExist(String objKey);

    /**
     * 下载文件
     *
     * @param bucketName 存储空间名
     * @param objKey     对象ID
     * @param file       下载的文件
     * @return OSS任务
     */
    OssTask download(String bucketName, String objKey, File file);

    /**
     * 根据键获取文件URL
     *
     * @param key 对象的key值
     * @return 访问URL
     */
    String obtainUrl(String key);
}

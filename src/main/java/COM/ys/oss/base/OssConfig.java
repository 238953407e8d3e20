package com.ys.oss.base;

/**
 * Description OSS配置传输
 */

public interface OssConfig<T extends OssService> {

    /**
     * 构建{@code OssService}接口
     *
     * @return OSS服务操作接口实现
     */
    T crete();
}

package com.ys.log;

/**
 * 日志输出适配器接口
 */

public interface LogAdapter {
    /**
     * 打印日志
     * @param level 日志级别
     * @param thName 线程名称
     * @param className 所在类名
     * @param lineNumber 行数
     * @param methodName 方法名
     * @param content 内容
     */
    void log(int level, String thName, String className, int lineNumber, String methodName, String content);
}

/*
 * Path fragments for abnormal-record logs, each starting with '/' so it can be appended directly
 * to a parent folder.
 */
package com.tallanor.tools.bean;

public interface AbnormaRecordBeanDate {

    /**
     * 日志路径
     */
    String ABNORMA_RECORD="/abnormaRecord";

    /**
     * 控制板异常日志文件名字
     */
    String ABNORMA_RECORD_ERROR="/abnormaRecordError.txt";

    String ABNORMA_RECORD_ERROR_NEW="/abnormaRecordErrorNew.txt";
}

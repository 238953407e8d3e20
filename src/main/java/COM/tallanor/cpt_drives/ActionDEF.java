package com.tallanor.cpt_drives;

/**
 * 定义字符串常量
 */
public class ActionDEF {
    // 读取文件中的json数据
    public static final String FILE_DATA_FIND = "file_data_find";
    // 保存json数据到文件中
    public static final String FILE_DATA_SAVE = "file_data_save";
    // 修改指定的json数据
    public static final String FILE_DATA_MODIFY = "file_data_modify";
}

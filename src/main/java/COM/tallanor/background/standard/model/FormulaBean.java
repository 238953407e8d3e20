package com.tallanor.background.standard.model;

/**
 * 算法bean类
 */
public class FormulaBean {

    /**
     * Unset fields default to null and 0, and nothing here validates them.
     */
    public String name;         // 输出算法的名字
    public int type;            // 输出算法的类型
    public int param1;          // 算法有用参数
    public int param2;          // 算法有用参数
    public int param3;          // 算法有用参数

}

package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

/**
 * 数据转化接口，将单位距离(mm)翻译为 信息。
 */
public interface Distance2Signal {

    int getArm1XSignal(int x);
    int getArm1YSignal(int y);

    int getArm2XSignal(int x);
    int getArm2YSignal(int y);

    /**
     * box enum
     * 0 小批萨
     * 1 中批萨
     * 2 大批萨
     * 3 匣子（小）
     * 4 匣子（中）
     * 5 匣子（大）
     * 6 袋子
     */
    int getBoxSizeSignal(Float type);

    /**
     * The types are the reverse of getBoxSizeSignal: it takes an int size code and returns a
     * Float.
     */
    Float getBoxSize(int sizeType);

}

/*
 * Describes one cabinet heating strategy: a name, an integer id and three flags for whether the
 * first, second and third magnetron are switched on. HeatShipStrategy keeps a map of these, keyed
 * by id, as Gson JSON, and seeds ids 1 to 3 with all three, the first two, and only the first
 * magnetron on.
 */
package com.tallanor.tools.bean.heat;

public class MagnetronIsOpen {
    private String StrategyName; // 策略名称
    private int StrategyId; // 策略名称Id
    private boolean MagnetronOne; // 是否开启第一个磁控管
    private boolean MagnetronTwo; // 是否开启第二个磁控管
    /**
     * The field names, spelling included, are the JSON keys of saved strategies; renaming
     * MagnetronThere would leave the third flag false when earlier data is read.
     */
    private boolean MagnetronThere; // 是否开启第三个磁控管

    public String getStrategyName() {
        return StrategyName;
    }

    public void setStrategyName(String strategyName) {
        StrategyName = strategyName;
    }

    public int getStrategyId() {
        return StrategyId;
    }

    public void setStrategyId(int strategyId) {
        StrategyId = strategyId;
    }

    public boolean isMagnetronOne() {
        return MagnetronOne;
    }

    public void setMagnetronOne(boolean magnetronOne) {
        MagnetronOne = magnetronOne;
    }

    public boolean isMagnetronTwo() {
        return MagnetronTwo;
    }

    public void setMagnetronTwo(boolean magnetronTwo) {
        MagnetronTwo = magnetronTwo;
    }

    public boolean isMagnetronThere() {
        return MagnetronThere;
    }

    public void setMagnetronThere(boolean magnetronThere) {
        MagnetronThere = magnetronThere;
    }

    @Override
    public String toString() {
        return "MagnetronIsOpen{" +
                "StrategyName='" + StrategyName + '\'' +
                ", StrategyId=" + StrategyId +
                ", MagnetronOne=" + MagnetronOne +
                ", MagnetronTwo=" + MagnetronTwo +
                ", MagnetronThere=" + MagnetronThere +
                '}';
    }
}

/*
 * Mutable settings record of eighteen values: three strings, nine ints and six spare slots named
 * data1/data2, intData1/intData2 and otherData1/otherData2. It can be built empty, keeping the
 * declared defaults, or filled through the all-arguments constructor. Getters and setters pass
 * values straight through with no range or null checks.
 */
package com.tallanor.tools.bean.self_pick;

public class MachineConfiguration {
    /**
     * Kept as a string with default "0" rather than an int, so any text, including null, can be
     * stored here.
     */
    private String Operator_level = "0";
    /**
     * Empty-string defaults on the String fields mean an object made with the no-arg constructor
     * returns "" from these getters, never null.
     */
    private String openDoor_Cloos_Refrigeration = "";
    private String Lock_current_setting = "";//锁电流设置
    /**
     * Only two int fields have non-zero defaults: this one (4) and Power_off_lock (1); every other
     * int starts at 0.
     */
    private int Cooling_work_delay = 4;//制冷工作延时
    private int Refrigeration_temperature_compensation = 0;//制冷温度补偿
    private int Heating_temperature_compensation = 0;//加热温度补偿
    private int Return_temperature = 0;//回温温度
    private int Defrost_running_Time = 0;//化霜运行时间
    private int Compressor_stop_time = 0;//压缩机停机时间
    private int Power_off_lock = 1;//断电后锁
    private int Lock_switch_type = 0;//锁开关类型
    private int LockType = 0;//锁类型
    /**
     * Six spare slots with no meaning assigned by this class; the strings default to "" and the
     * ints to 0.
     */
    private String data1 = "";
    private String data2 = "";
    private int intData1 = 0;
    private int intData2 = 0;
    private String otherData1 = "";
    private String otherData2 = "";

    /**
     * Leaves every field at its declared default: "0", "", 4, 1 or 0 as written above.
     */
    public MachineConfiguration() {
    }

    /**
     * Arguments are positional and follow the field declaration order exactly; swapping two
     * adjacent ints or strings still compiles and silently stores values in the wrong fields.
     */
    public MachineConfiguration(String operator_level, String openDoor_Cloos_Refrigeration, String lock_current_setting, int cooling_work_delay, int refrigeration_temperature_compensation, int heating_temperature_compensation, int return_temperature, int defrost_running_Time, int compressor_stop_time, int power_off_lock, int lock_switch_type, int lockType, String data1, String data2, int intData1, int intData2, String otherData1, String otherData2) {
        // Fields with capitalised names are assigned without "this." because the lowercase
        // parameters do not shadow them; fields whose names match their parameter must keep
        // "this.", or the parameter would be assigned to itself.
        Operator_level = operator_level;
        this.openDoor_Cloos_Refrigeration = openDoor_Cloos_Refrigeration;
        Lock_current_setting = lock_current_setting;
        Cooling_work_delay = cooling_work_delay;
        Refrigeration_temperature_compensation = refrigeration_temperature_compensation;
        Heating_temperature_compensation = heating_temperature_compensation;
        Return_temperature = return_temperature;
        Defrost_running_Time = defrost_running_Time;
        Compressor_stop_time = compressor_stop_time;
        Power_off_lock = power_off_lock;
        Lock_switch_type = lock_switch_type;
        LockType = lockType;
        // Passing null here replaces the "" default with null, so the all-arguments constructor
        // can produce nulls that the no-arg one never does.
        this.data1 = data1;
        this.data2 = data2;
        this.intData1 = intData1;
        this.intData2 = intData2;
        this.otherData1 = otherData1;
        this.otherData2 = otherData2;
    }

    public String getOperator_level() {
        return Operator_level;
    }

    /**
     * Like every setter here, stores the value as given with no validation, so out-of-range or
     * null values are kept.
     */
    public void setOperator_level(String operator_level) {
        Operator_level = operator_level;
    }

    public String getOpenDoor_Cloos_Refrigeration() {
        return openDoor_Cloos_Refrigeration;
    }

    public void setOpenDoor_Cloos_Refrigeration(String openDoor_Cloos_Refrigeration) {
        this.openDoor_Cloos_Refrigeration = openDoor_Cloos_Refrigeration;
    }

    public String getLock_current_setting() {
        return Lock_current_setting;
    }

    public void setLock_current_setting(String lock_current_setting) {
        Lock_current_setting = lock_current_setting;
    }

    public int getCooling_work_delay() {
        return Cooling_work_delay;
    }

    public void setCooling_work_delay(int cooling_work_delay) {
        Cooling_work_delay = cooling_work_delay;
    }

    public int getRefrigeration_temperature_compensation() {
        return Refrigeration_temperature_compensation;
    }

    public void setRefrigeration_temperature_compensation(int refrigeration_temperature_compensation) {
        Refrigeration_temperature_compensation = refrigeration_temperature_compensation;
    }

    public int getHeating_temperature_compensation() {
        return Heating_temperature_compensation;
    }

    public void setHeating_temperature_compensation(int heating_temperature_compensation) {
        Heating_temperature_compensation = heating_temperature_compensation;
    }

    public int getReturn_temperature() {
        return Return_temperature;
    }

    public void setReturn_temperature(int return_temperature) {
        Return_temperature = return_temperature;
    }

    public int getDefrost_running_Time() {
        return Defrost_running_Time;
    }

    public void setDefrost_running_Time(int defrost_running_Time) {
        Defrost_running_Time = defrost_running_Time;
    }

    public int getCompressor_stop_time() {
        return Compressor_stop_time;
    }

    public void setCompressor_stop_time(int compressor_stop_time) {
        Compressor_stop_time = compressor_stop_time;
    }

    public int getPower_off_lock() {
        return Power_off_lock;
    }

    public void setPower_off_lock(int power_off_lock) {
        // Overwrites the default of 1; nothing here restricts the value to 0 or 1.
        Power_off_lock = power_off_lock;
    }

    public int getLock_switch_type() {
        return Lock_switch_type;
    }

    public void setLock_switch_type(int lock_switch_type) {
        Lock_switch_type = lock_switch_type;
    }

    public int getLockType() {
        return LockType;
    }

    public void setLockType(int lockType) {
        LockType = lockType;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public int getIntData1() {
        return intData1;
    }

    public void setIntData1(int intData1) {
        this.intData1 = intData1;
    }

    public int getIntData2() {
        return intData2;
    }

    public void setIntData2(int intData2) {
        this.intData2 = intData2;
    }

    public String getOtherData1() {
        return otherData1;
    }

    public void setOtherData1(String otherData1) {
        this.otherData1 = otherData1;
    }

    public String getOtherData2() {
        return otherData2;
    }

    public void setOtherData2(String otherData2) {
        this.otherData2 = otherData2;
    }
}

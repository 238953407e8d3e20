/*
 * Holds one set of fifteen values for a controller: twelve int fields and three String fields.
 * They cover temperature control and mode, a target temperature, two read temperatures, a backlash
 * setting and three time settings, and the states of a compressor, fan, heating wire, glass
 * heating, lighting and door. Every int starts at -1 and every String at null, so a bean from the
 * no-argument constructor reports all values as unset. Values come in all at once through the
 * fifteen-argument constructor or one at a time through the setters, none of them checked, and
 * toString prints them all.
 */
package com.tallanor.tools.bean;

public class ParameterCargoDriveControlBean {
     /**
      * All twelve int fields share the -1 start value, which marks a field nobody has set; a
      * caller can tell it apart from real data only if -1 never occurs as a real value.
      */
     private  int  TemperatureControl  = -1 ;

     private  int  CoolingOrHeating = -1 ;

     /**
      * The three temperature fields are text, not numbers: the given string is kept unparsed and
      * unchecked, and null means unset.
      */
     private  String  TargetTemperatureSetting = null ;

     private  String  ReadTemperature1 = null ;

     private  String  ReadTemperature2 = null ;

     /**
      * The backlash and time settings carry no unit in this class; the code that fills and reads
      * them decides it.
      */
     private  int  TemperatureBacklashSetting = -1 ;

     private  int  DefrostTimeSetting = -1 ;

     private  int  WorkingTimeSetting = -1 ;

     private int  FanStopTimeSetting = -1 ;

     /**
      * The six state fields from here down are plain ints with no named constants, so the meaning
      * of each number lives in the code that sets them.
      */
     private int  TheActualStateOfTheCompressor = -1 ;

     private int  FanActualStatus = -1 ;

     private int  HeatingWireActualState = -1 ;

     private int  ActualStateOfGlassHeating = -1 ;

     private int  TheActualStateOfTheLighting = -1 ;

     private int  DoorStatus = -1  ;

    /**
     * Leaves every field at its start value, -1 or null, so fields can then be filled one by one
     * through the setters.
     */
    public ParameterCargoDriveControlBean()
    {

    }


    /**
     * Arguments are taken by position in field order. Because twelve of them are ints, swapping
     * two, say DefrostTimeSetting and WorkingTimeSetting, still compiles and silently stores each
     * value in the other field.
     */
    public ParameterCargoDriveControlBean(int TemperatureControl, int CoolingOrHeating, String TargetTemperatureSetting,
                                          String ReadTemperature1, String ReadTemperature2, int TemperatureBacklashSetting,
                                          int DefrostTimeSetting, int WorkingTimeSetting, int FanStopTimeSetting, int TheActualStateOfTheCompressor,
                                          int FanActualStatus, int HeatingWireActualState, int ActualStateOfGlassHeating,
                                          int TheActualStateOfTheLighting, int DoorStatus) {
        this.TemperatureControl = TemperatureControl;
        this.CoolingOrHeating = CoolingOrHeating;
        this.TargetTemperatureSetting = TargetTemperatureSetting;
        this.ReadTemperature1 = ReadTemperature1;
        this.ReadTemperature2 = ReadTemperature2;
        this.TemperatureBacklashSetting = TemperatureBacklashSetting;
        this.DefrostTimeSetting = DefrostTimeSetting;
        this.WorkingTimeSetting = WorkingTimeSetting;
        this.FanStopTimeSetting = FanStopTimeSetting;
        this.TheActualStateOfTheCompressor = TheActualStateOfTheCompressor;
        this.FanActualStatus = FanActualStatus;
        this.HeatingWireActualState = HeatingWireActualState;
        this.ActualStateOfGlassHeating = ActualStateOfGlassHeating;
        this.TheActualStateOfTheLighting = TheActualStateOfTheLighting;
        this.DoorStatus = DoorStatus;
    }

    /**
     * Each getter and setter pair below reads or writes one field directly with no range check, so
     * any int, or any String including null, is accepted.
     */
    public int getTemperatureControl() {
        return TemperatureControl;
    }

    public void setTemperatureControl(int temperatureControl) {
        TemperatureControl = temperatureControl;
    }

    public int getCoolingOrHeating() {
        return CoolingOrHeating;
    }

    public void setCoolingOrHeating(int coolingOrHeating) {
        CoolingOrHeating = coolingOrHeating;
    }

    public String getTargetTemperatureSetting() {
        return TargetTemperatureSetting;
    }

    public void setTargetTemperatureSetting(String targetTemperatureSetting) {
        TargetTemperatureSetting = targetTemperatureSetting;
    }

    public String getReadTemperature1() {
        return ReadTemperature1;
    }

    public void setReadTemperature1(String readTemperature1) {
        ReadTemperature1 = readTemperature1;
    }

    public String getReadTemperature2() {
        return ReadTemperature2;
    }

    public void setReadTemperature2(String readTemperature2) {
        ReadTemperature2 = readTemperature2;
    }

    public int getTemperatureBacklashSetting() {
        return TemperatureBacklashSetting;
    }

    public void setTemperatureBacklashSetting(int temperatureBacklashSetting) {
        TemperatureBacklashSetting = temperatureBacklashSetting;
    }

    public int getDefrostTimeSetting() {
        return DefrostTimeSetting;
    }

    public void setDefrostTimeSetting(int defrostTimeSetting) {
        DefrostTimeSetting = defrostTimeSetting;
    }

    public int getWorkingTimeSetting() {
        return WorkingTimeSetting;
    }

    public void setWorkingTimeSetting(int workingTimeSetting) {
        WorkingTimeSetting = workingTimeSetting;
    }

    public int getFanStopTimeSetting() {
        return FanStopTimeSetting;
    }

    public void setFanStopTimeSetting(int fanStopTimeSetting) {
        FanStopTimeSetting = fanStopTimeSetting;
    }

    public int getTheActualStateOfTheCompressor() {
        return TheActualStateOfTheCompressor;
    }

    public void setTheActualStateOfTheCompressor(int theActualStateOfTheCompressor) {
        TheActualStateOfTheCompressor = theActualStateOfTheCompressor;
    }

    public int getFanActualStatus() {
        return FanActualStatus;
    }

    public void setFanActualStatus(int fanActualStatus) {
        FanActualStatus = fanActualStatus;
    }

    public int getHeatingWireActualState() {
        return HeatingWireActualState;
    }

    public void setHeatingWireActualState(int heatingWireActualState) {
        HeatingWireActualState = heatingWireActualState;
    }

    public int getActualStateOfGlassHeating() {
        return ActualStateOfGlassHeating;
    }

    public void setActualStateOfGlassHeating(int actualStateOfGlassHeating) {
        ActualStateOfGlassHeating = actualStateOfGlassHeating;
    }


    public int getTheActualStateOfTheLighting() {
        return TheActualStateOfTheLighting;
    }

    public void setTheActualStateOfTheLighting(int theActualStateOfTheLighting) {
        TheActualStateOfTheLighting = theActualStateOfTheLighting;
    }

    public int getDoorStatus() {
        return DoorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        DoorStatus = doorStatus;
    }


    /**
     * Strings are wrapped in single quotes and ints are not. An unset bean prints
     * TemperatureControl=-1 and TargetTemperatureSetting='null', because concatenation turns a
     * null String into the text null.
     */
    @Override
    public String toString() {
        return "ParameterCargoDriveControlBean{" +
                "TemperatureControl=" + TemperatureControl +
                ", CoolingOrHeating=" + CoolingOrHeating +
                ", TargetTemperatureSetting='" + TargetTemperatureSetting + '\'' +
                ", ReadTemperature1='" + ReadTemperature1 + '\'' +
                ", ReadTemperature2='" + ReadTemperature2 + '\'' +
                ", TemperatureBacklashSetting=" + TemperatureBacklashSetting +
                ", DefrostTimeSetting=" + DefrostTimeSetting +
                ", WorkingTimeSetting=" + WorkingTimeSetting +
                ", FanStopTimeSetting=" + FanStopTimeSetting +
                ", TheActualStateOfTheCompressor=" + TheActualStateOfTheCompressor +
                ", FanActualStatus=" + FanActualStatus +
                ", HeatingWireActualState=" + HeatingWireActualState +
                ", ActualStateOfGlassHeating=" + ActualStateOfGlassHeating +
                ", TheActualStateOfTheLighting=" + TheActualStateOfTheLighting +
                ", DoorStatus=" + DoorStatus +
                '}';
    }
}

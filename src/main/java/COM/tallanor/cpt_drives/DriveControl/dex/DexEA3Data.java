/*
 * Stores the ten values of one EA3 record, numbered 01 to 10 in the field names, as a mutable
 * bean. The constructor fills every field, ints with 0 and strings with the empty string, so a
 * fresh object never returns null; only a setter given null can put one in. Accessors copy values
 * in and out without checks, and toString lists all ten for logging.
 */
package com.tallanor.cpt_drives.DriveControl.dex;

public class DexEA3Data {
    private int     eA301Number;
    /**
     * Dates and times are kept as raw strings; no parsing or format check happens here, so
     * whatever text a setter receives is returned unchanged.
     */
    private String  eA302Date;
    private String  eA303Time;
    private String  eA304Terminal;
    private String  eA305Date;
    private String  eA306Time;
    private String  eA307Terminal;
    private String  eA308UserDefinedData;
    private int     eA309Number;
    private int     eA310Number;

    /**
     * The explicit defaults matter for the string fields, whose language default would be null;
     * the int assignments repeat the default 0.
     */
    public DexEA3Data() {
        eA301Number = 0;
        eA302Date = "";
        eA303Time = "";
        eA304Terminal = "";
        eA305Date = "";
        eA306Time = "";
        eA307Terminal = "";
        eA308UserDefinedData = "";
        eA309Number = 0;
        eA310Number = 0;
    }

    /**
     * Accessor names keep the field's lowercase e after get and set, giving geteA301Number rather
     * than getEA301Number.
     */
    public int geteA301Number() {
        return eA301Number;
    }

    public void seteA301Number(int eA301Number) {
        this.eA301Number = eA301Number;
    }

    public String geteA302Date() {
        return eA302Date;
    }

    public void seteA302Date(String eA302Date) {
        this.eA302Date = eA302Date;
    }

    public String geteA303Time() {
        return eA303Time;
    }

    public void seteA303Time(String eA303Time) {
        this.eA303Time = eA303Time;
    }

    public String geteA304Terminal() {
        return eA304Terminal;
    }

    public void seteA304Terminal(String eA304Terminal) {
        this.eA304Terminal = eA304Terminal;
    }

    public String geteA305Date() {
        return eA305Date;
    }

    public void seteA305Date(String eA305Date) {
        this.eA305Date = eA305Date;
    }

    public String geteA306Time() {
        return eA306Time;
    }

    public void seteA306Time(String eA306Time) {
        this.eA306Time = eA306Time;
    }

    public String geteA307Terminal() {
        return eA307Terminal;
    }

    public void seteA307Terminal(String eA307Terminal) {
        this.eA307Terminal = eA307Terminal;
    }

    public String geteA308UserDefinedData() {
        return eA308UserDefinedData;
    }

    public void seteA308UserDefinedData(String eA308UserDefinedData) {
        this.eA308UserDefinedData = eA308UserDefinedData;
    }

    public int geteA309Number() {
        return eA309Number;
    }

    public void seteA309Number(int eA309Number) {
        this.eA309Number = eA309Number;
    }

    public int geteA310Number() {
        return eA310Number;
    }

    public void seteA310Number(int eA310Number) {
        this.eA310Number = eA310Number;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so an unset date prints as
        // eA302Date='' while an unset count prints as 0.
        return "DexEA3Data{" +
                "eA301Number=" + eA301Number +
                ", eA302Date='" + eA302Date + '\'' +
                ", eA303Time='" + eA303Time + '\'' +
                ", eA304Terminal='" + eA304Terminal + '\'' +
                ", eA305Date='" + eA305Date + '\'' +
                ", eA306Time='" + eA306Time + '\'' +
                ", eA307Terminal='" + eA307Terminal + '\'' +
                ", eA308UserDefinedData='" + eA308UserDefinedData + '\'' +
                ", eA309Number=" + eA309Number +
                ", eA310Number=" + eA310Number +
                '}';
    }
}

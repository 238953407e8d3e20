/*
 * Mutable record of one weighing tray: tray-level calibration and net weight, door id and floor, a
 * sensor count, four fixed blocks of per-sensor values, and two cabinet-level free-text fields.
 * Each sensor block has the same six members: an id, calibration value, read value and
 * coefficient, plus two Strings for other data and JSON text. Int fields start at -1 and String
 * fields at an empty string, so a no-arg instance prints -1 and '' throughout. Accessors only
 * store and return values; nothing here computes weight from readings and coefficients or checks
 * sensorNum against the four blocks.
 */
package com.tallanor.tools.bean.self_pick;

public class GravityCabinet {

    /**
     * Every int here defaults to -1 rather than Java's 0, so a tray id or reading of 0 set by a
     * caller stays distinguishable from one never assigned.
     */
    private int trayId = -1;
    /**
     * Tray-level calibration value, held apart from the four per-sensor calibration values; no
     * method derives one from the others.
     */
    private int CalibrationValue = -1;
    private int PalletNetWeight = -1;
    /**
     * doorId and Floor are Strings, unlike the int trayId, so leading zeros or non-numeric labels
     * are kept as given.
     */
    private String doorId = "";
    private String Floor = "";
    /**
     * The count is stored on its own, and all four sensor blocks exist whatever its value, so a
     * tray with sensorNum 2 still carries -1 defaults in blocks three and four.
     */
    private int sensorNum = -1;
    /**
     * Sensor one block: id, calibration, raw read value and coefficient as ints, then two
     * free-text Strings; blocks two to four repeat this layout.
     */
    private int sensorOneID = -1;
    private int sensorOneCalibrationValue = -1;
    private int sensorOneReadValue = -1;
    private int sensorOneCoefficient = -1;
    private String sensorOneOther = "";
    /**
     * Holds JSON as plain text; nothing in this class parses or validates it.
     */
    private String sensorOneJsons = "";
    private int sensorTwoID = -1;
    private int sensorTwoCalibrationValue = -1;
    private int sensorTwoReadValue = -1;
    private int sensorTwoCoefficient = -1;
    private String sensorTwoOther = "";
    private String sensorTwoJsons = "";
    /**
     * Third block; its members and accessors all use the There spelling, such as getSensorThereID.
     */
    private int sensorThereID = -1;
    private int sensorThereCalibrationValue = -1;
    private int sensorThereReadValue = -1;
    private int sensorThereCoefficient = -1;
    private String sensorThereOther = "";
    private String sensorThereJsons = "";
    /**
     * The fourth block's id field is spelled snesorFourID, while the rest of the block uses
     * sensorFour. Its accessors follow the field, so the bean property name taken from
     * getSnesorFourID is snesorFourID.
     */
    private int snesorFourID = -1;
    private int sensorFourCalibrationValue = -1;
    private int sensorFourReadValue = -1;
    private int sensorFourCoefficient = -1;
    private String sensorFourOther = "";
    private String sensorFourJsons = "";
    /**
     * Cabinet-level counterparts to the per-sensor Other and Jsons strings, defaulting to empty.
     */
    private String cabinetOther = "";
    private String cabinetJson = "";

    /**
     * Leaves every field at its -1 or empty-string default.
     */
    public GravityCabinet() {
    }

    /**
     * Takes all 32 values in field order: five tray fields, sensorNum, six values for each of the
     * four sensors, then the two cabinet strings. Many neighbouring parameters share the int type,
     * so a swapped pair such as read value and calibration value compiles and is stored silently.
     */
    public GravityCabinet(int trayId, int calibrationValue, int palletNetWeight, String doorId, String floor, int sensorNum, int sensorOneID, int sensorOneCalibrationValue, int sensorOneReadValue, int sensorOneCoefficient, String sensorOneOther, String sensorOneJsons, int sensorTwoID, int sensorTwoCalibrationValue, int sensorTwoReadValue, int sensorTwoCoefficient, String sensorTwoOther, String sensorTwoJsons, int sensorThereID, int sensorThereCalibrationValue, int sensorThereReadValue, int sensorThereCoefficient, String sensorThereOther, String sensorThereJsons, int snesorFourID, int sensorFourCalibrationValue, int sensorFourReadValue, int sensorFourCoefficient, String sensorFourOther, String sensorFourJsons, String cabinetOther, String cabinetJson) {
        this.trayId = trayId;
        // CalibrationValue, PalletNetWeight and Floor are capitalised fields, so their lowercase
        // parameters assign without this; the other fields need this because parameter and field
        // names match.
        CalibrationValue = calibrationValue;
        PalletNetWeight = palletNetWeight;
        this.doorId = doorId;
        Floor = floor;
        // Nothing checks that sensorNum is between 0 and 4 or that it matches the blocks that were
        // filled.
        this.sensorNum = sensorNum;
        this.sensorOneID = sensorOneID;
        this.sensorOneCalibrationValue = sensorOneCalibrationValue;
        this.sensorOneReadValue = sensorOneReadValue;
        this.sensorOneCoefficient = sensorOneCoefficient;
        this.sensorOneOther = sensorOneOther;
        this.sensorOneJsons = sensorOneJsons;
        this.sensorTwoID = sensorTwoID;
        this.sensorTwoCalibrationValue = sensorTwoCalibrationValue;
        this.sensorTwoReadValue = sensorTwoReadValue;
        this.sensorTwoCoefficient = sensorTwoCoefficient;
        this.sensorTwoOther = sensorTwoOther;
        this.sensorTwoJsons = sensorTwoJsons;
        this.sensorThereID = sensorThereID;
        this.sensorThereCalibrationValue = sensorThereCalibrationValue;
        this.sensorThereReadValue = sensorThereReadValue;
        this.sensorThereCoefficient = sensorThereCoefficient;
        this.sensorThereOther = sensorThereOther;
        this.sensorThereJsons = sensorThereJsons;
        // Field and parameter both use the snesorFourID spelling.
        this.snesorFourID = snesorFourID;
        this.sensorFourCalibrationValue = sensorFourCalibrationValue;
        this.sensorFourReadValue = sensorFourReadValue;
        this.sensorFourCoefficient = sensorFourCoefficient;
        this.sensorFourOther = sensorFourOther;
        this.sensorFourJsons = sensorFourJsons;
        this.cabinetOther = cabinetOther;
        this.cabinetJson = cabinetJson;
    }

    /**
     * Getters return fields as stored, so an unset int reads -1 and an unset String reads empty; a
     * String setter given null makes its getter return null.
     */
    public int getTrayId() {
        return trayId;
    }

    public void setTrayId(int trayId) {
        this.trayId = trayId;
    }

    public int getCalibrationValue() {
        return CalibrationValue;
    }

    public void setCalibrationValue(int calibrationValue) {
        CalibrationValue = calibrationValue;
    }

    public int getPalletNetWeight() {
        return PalletNetWeight;
    }

    public void setPalletNetWeight(int palletNetWeight) {
        PalletNetWeight = palletNetWeight;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public int getSensorNum() {
        return sensorNum;
    }

    /**
     * Accepts any int, including negatives or values above the four blocks present.
     */
    public void setSensorNum(int sensorNum) {
        this.sensorNum = sensorNum;
    }

    public int getSensorOneID() {
        return sensorOneID;
    }

    public void setSensorOneID(int sensorOneID) {
        this.sensorOneID = sensorOneID;
    }

    public int getSensorOneCalibrationValue() {
        return sensorOneCalibrationValue;
    }

    public void setSensorOneCalibrationValue(int sensorOneCalibrationValue) {
        this.sensorOneCalibrationValue = sensorOneCalibrationValue;
    }

    /**
     * The raw reading is stored beside its calibration value and coefficient, and no method here
     * combines them.
     */
    public int getSensorOneReadValue() {
        return sensorOneReadValue;
    }

    public void setSensorOneReadValue(int sensorOneReadValue) {
        this.sensorOneReadValue = sensorOneReadValue;
    }

    public int getSensorOneCoefficient() {
        return sensorOneCoefficient;
    }

    public void setSensorOneCoefficient(int sensorOneCoefficient) {
        this.sensorOneCoefficient = sensorOneCoefficient;
    }

    public String getSensorOneOther() {
        return sensorOneOther;
    }

    public void setSensorOneOther(String sensorOneOther) {
        this.sensorOneOther = sensorOneOther;
    }

    public String getSensorOneJsons() {
        return sensorOneJsons;
    }

    public void setSensorOneJsons(String sensorOneJsons) {
        this.sensorOneJsons = sensorOneJsons;
    }

    /**
     * Block two accessors mirror block one; each setter touches only its own field, so a partial
     * update leaves the other members at their prior values.
     */
    public int getSensorTwoID() {
        return sensorTwoID;
    }

    public void setSensorTwoID(int sensorTwoID) {
        this.sensorTwoID = sensorTwoID;
    }

    public int getSensorTwoCalibrationValue() {
        return sensorTwoCalibrationValue;
    }

    public void setSensorTwoCalibrationValue(int sensorTwoCalibrationValue) {
        this.sensorTwoCalibrationValue = sensorTwoCalibrationValue;
    }

    public int getSensorTwoReadValue() {
        return sensorTwoReadValue;
    }

    public void setSensorTwoReadValue(int sensorTwoReadValue) {
        this.sensorTwoReadValue = sensorTwoReadValue;
    }

    public int getSensorTwoCoefficient() {
        return sensorTwoCoefficient;
    }

    public void setSensorTwoCoefficient(int sensorTwoCoefficient) {
        this.sensorTwoCoefficient = sensorTwoCoefficient;
    }

    public String getSensorTwoOther() {
        return sensorTwoOther;
    }

    public void setSensorTwoOther(String sensorTwoOther) {
        this.sensorTwoOther = sensorTwoOther;
    }

    public String getSensorTwoJsons() {
        return sensorTwoJsons;
    }

    public void setSensorTwoJsons(String sensorTwoJsons) {
        this.sensorTwoJsons = sensorTwoJsons;
    }

    public int getSensorThereID() {
        return sensorThereID;
    }

    public void setSensorThereID(int sensorThereID) {
        this.sensorThereID = sensorThereID;
    }

    public int getSensorThereCalibrationValue() {
        return sensorThereCalibrationValue;
    }

    public void setSensorThereCalibrationValue(int sensorThereCalibrationValue) {
        this.sensorThereCalibrationValue = sensorThereCalibrationValue;
    }

    public int getSensorThereReadValue() {
        return sensorThereReadValue;
    }

    public void setSensorThereReadValue(int sensorThereReadValue) {
        this.sensorThereReadValue = sensorThereReadValue;
    }

    public int getSensorThereCoefficient() {
        return sensorThereCoefficient;
    }

    public void setSensorThereCoefficient(int sensorThereCoefficient) {
        this.sensorThereCoefficient = sensorThereCoefficient;
    }

    public String getSensorThereOther() {
        return sensorThereOther;
    }

    public void setSensorThereOther(String sensorThereOther) {
        this.sensorThereOther = sensorThereOther;
    }

    public String getSensorThereJsons() {
        return sensorThereJsons;
    }

    public void setSensorThereJsons(String sensorThereJsons) {
        this.sensorThereJsons = sensorThereJsons;
    }

    /**
     * Named getSnesorFourID to match the field, so code looking for getSensorFourID will not find
     * it.
     */
    public int getSnesorFourID() {
        return snesorFourID;
    }

    public void setSnesorFourID(int snesorFourID) {
        this.snesorFourID = snesorFourID;
    }

    public int getSensorFourCalibrationValue() {
        return sensorFourCalibrationValue;
    }

    public void setSensorFourCalibrationValue(int sensorFourCalibrationValue) {
        this.sensorFourCalibrationValue = sensorFourCalibrationValue;
    }

    public int getSensorFourReadValue() {
        return sensorFourReadValue;
    }

    public void setSensorFourReadValue(int sensorFourReadValue) {
        this.sensorFourReadValue = sensorFourReadValue;
    }

    public int getSensorFourCoefficient() {
        return sensorFourCoefficient;
    }

    public void setSensorFourCoefficient(int sensorFourCoefficient) {
        this.sensorFourCoefficient = sensorFourCoefficient;
    }

    public String getSensorFourOther() {
        return sensorFourOther;
    }

    public void setSensorFourOther(String sensorFourOther) {
        this.sensorFourOther = sensorFourOther;
    }

    public String getSensorFourJsons() {
        return sensorFourJsons;
    }

    public void setSensorFourJsons(String sensorFourJsons) {
        this.sensorFourJsons = sensorFourJsons;
    }

    /**
     * Cabinet-wide free text, not tied to any single sensor block.
     */
    public String getCabinetOther() {
        return cabinetOther;
    }

    public void setCabinetOther(String cabinetOther) {
        this.cabinetOther = cabinetOther;
    }

    /**
     * Returns the stored JSON text unchanged; it is an empty string until set.
     */
    public String getCabinetJson() {
        return cabinetJson;
    }

    public void setCabinetJson(String cabinetJson) {
        this.cabinetJson = cabinetJson;
    }

    /**
     * Builds a brace-wrapped list of all 32 fields in declaration order; Strings are wrapped in
     * single quotes and ints are not.
     */
    @Override
    public String toString() {
        // With the no-arg constructor the text starts GravityCabinet{trayId=-1,
        // CalibrationValue=-1, PalletNetWeight=-1, doorId='', Floor='' and a null String prints as
        // 'null'.
        return "GravityCabinet{" +
                "trayId=" + trayId +
                ", CalibrationValue=" + CalibrationValue +
                ", PalletNetWeight=" + PalletNetWeight +
                ", doorId='" + doorId + '\'' +
                ", Floor='" + Floor + '\'' +
                ", sensorNum=" + sensorNum +
                ", sensorOneID=" + sensorOneID +
                ", sensorOneCalibrationValue=" + sensorOneCalibrationValue +
                ", sensorOneReadValue=" + sensorOneReadValue +
                ", sensorOneCoefficient=" + sensorOneCoefficient +
                ", sensorOneOther='" + sensorOneOther + '\'' +
                ", sensorOneJsons='" + sensorOneJsons + '\'' +
                ", sensorTwoID=" + sensorTwoID +
                ", sensorTwoCalibrationValue=" + sensorTwoCalibrationValue +
                ", sensorTwoReadValue=" + sensorTwoReadValue +
                ", sensorTwoCoefficient=" + sensorTwoCoefficient +
                ", sensorTwoOther='" + sensorTwoOther + '\'' +
                ", sensorTwoJsons='" + sensorTwoJsons + '\'' +
                ", sensorThereID=" + sensorThereID +
                ", sensorThereCalibrationValue=" + sensorThereCalibrationValue +
                ", sensorThereReadValue=" + sensorThereReadValue +
                ", sensorThereCoefficient=" + sensorThereCoefficient +
                ", sensorThereOther='" + sensorThereOther + '\'' +
                ", sensorThereJsons='" + sensorThereJsons + '\'' +
                ", snesorFourID=" + snesorFourID +
                ", sensorFourCalibrationValue=" + sensorFourCalibrationValue +
                ", sensorFourReadValue=" + sensorFourReadValue +
                ", sensorFourCoefficient=" + sensorFourCoefficient +
                ", sensorFourOther='" + sensorFourOther + '\'' +
                ", sensorFourJsons='" + sensorFourJsons + '\'' +
                ", cabinetOther='" + cabinetOther + '\'' +
                ", cabinetJson='" + cabinetJson + '\'' +
                '}';
    }
}

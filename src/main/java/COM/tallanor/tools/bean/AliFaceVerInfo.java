/*
 * Plain holder for four text values of the face-payment setup: two service versions, the
 * face-payment version and the camera model. Each has a getter and setter with no checks, so unset
 * values read as null. The fields have package access, so classes in the same package can also
 * change them directly.
 */
package com.tallanor.tools.bean;

public class AliFaceVerInfo {

    /**EmrSDK版本号 sdk_ver
     * */
    String lotMasterVersion;

    /**LotService版本号 service_ver
     * */
    String lotServiceVersion;

    /**支付宝刷脸闸机版本号ver
     * */
    String smileVersion;

    /**支付摄像头型号power
     * */
    String cameraName;

    public String getLotMasterVersion() {
        return lotMasterVersion;
    }

    public void setLotMasterVersion(String lotMasterVersion) {
        this.lotMasterVersion = lotMasterVersion;
    }

    public String getLotServiceVersion() {
        return lotServiceVersion;
    }

    public void setLotServiceVersion(String lotServiceVersion) {
        this.lotServiceVersion = lotServiceVersion;
    }

    public String getSmileVersion() {
        return smileVersion;
    }

    public void setSmileVersion(String smileVersion) {
        this.smileVersion = smileVersion;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }
}

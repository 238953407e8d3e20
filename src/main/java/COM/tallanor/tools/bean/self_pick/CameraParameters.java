/*
 * Holds seven camera image settings as Strings, each defaulting to "0", with a getter and setter
 * for each field. Values are stored as given, and nothing here parses them as numbers or checks
 * ranges.
 */
package com.tallanor.tools.bean.self_pick;

public class CameraParameters {

    /**
     * 曝光模式
     */
    private String Exposure_mode = "0";
    /**
     * 曝光值
     */
    private String Exposure_value = "0";
    /**
     * 亮度
     */
    private String brightness = "0";

    /**
     * 对比度
     */
    private String Contrast = "0";
    /**
     * 清晰度:锐度
     */
    private String Sharpness = "0";

    /**
     * gamma
     */
    private String Gamma = "0";


    /**
     * 色度
     */
    private String Chroma = "0";

    /**
     * Leaves every setting at its "0" default.
     */
    public CameraParameters() {
    }

    /**
     * Assigns all seven arguments in field order: exposure mode, exposure value, brightness,
     * contrast, sharpness, gamma, chroma. All are Strings, so arguments passed in the wrong order
     * still compile, and a null argument replaces the "0" default with null.
     */
    public CameraParameters(String exposure_mode, String exposure_value, String brightness, String contrast, String sharpness, String gamma, String chroma) {
        Exposure_mode = exposure_mode;
        Exposure_value = exposure_value;
        // Only brightness shares its exact name with the parameter, so only it needs this to avoid
        // assigning the parameter to itself.
        this.brightness = brightness;
        Contrast = contrast;
        Sharpness = sharpness;
        Gamma = gamma;
        Chroma = chroma;
    }

    public String getExposure_mode() {
        return Exposure_mode;
    }

    public void setExposure_mode(String exposure_mode) {
        Exposure_mode = exposure_mode;
    }

    public String getExposure_value() {
        return Exposure_value;
    }

    public void setExposure_value(String exposure_value) {
        Exposure_value = exposure_value;
    }

    public String getBrightness() {
        return brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public String getContrast() {
        return Contrast;
    }

    public void setContrast(String contrast) {
        Contrast = contrast;
    }

    public String getSharpness() {
        return Sharpness;
    }

    public void setSharpness(String sharpness) {
        Sharpness = sharpness;
    }

    public String getGamma() {
        return Gamma;
    }

    public void setGamma(String gamma) {
        Gamma = gamma;
    }

    public String getChroma() {
        return Chroma;
    }

    public void setChroma(String chroma) {
        Chroma = chroma;
    }
}

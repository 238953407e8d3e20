/*
 * Holds one imported parameter to check: its address, the locally stored value, the value the
 * board reported and whether the two match. create fills the address and stored value, and
 * updateSystem later records the reported value and computes the match.
 */
package com.tallanor.background.standard.dialog.eximport;

/***
 * 驱动参数导入校验项
 */
public class DriveImportProof {
    private int param;
    private String source; // 本地存储的参数值，需要与返回值进行对比校验
    private String system; // 查询返回的参数值
    private boolean result; // 是否匹配源数据

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void updateSystem(String system) {
        this.system = system;
        // A match needs a non-null source and an exact string match, so "05" against "5" gives
        // false.
        this.result = this.source != null && this.source.equals(system);
    }

    public static DriveImportProof create(int param, String source) {
        DriveImportProof driveExportProof = new DriveImportProof();
        driveExportProof.param = param;
        driveExportProof.source = source;

        return driveExportProof;
    }

    @Override
    public String toString() {
        return "DriveImportProof{" +
                "param=" + param +
                ", source='" + source + '\'' +
                ", system='" + system + '\'' +
                ", result=" + result +
                '}';
    }
}

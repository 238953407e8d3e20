/*
 * Models a fault-code result: a base URL, a type code and a list of entries, each linking a fault
 * code to a machine model and a material item. The field names of the nested static DTO line up
 * one for one with the keys in the sample shown in the comments. Every field is a boxed type or a
 * reference, so a missing value stays null instead of getting a zero default.
 */
package com.tallanor.tools.bean;

import java.util.List;

public class Solution {

    /**
     * faultCodeInfos : [{"faultCode":"A001","faultRemark":"hgf","machineModelId":9,"machineModelName":"C2型号 ","materialCode":"000000","materialId":1638215016181932034,"materialTitle":"简介视频2"}]
     * type : 0
     */

    private String baseUrl;
    private Integer type;
    /**
     * Has no initializer, so this list is null until it is set, unlike the lists in the other
     * beans.
     */
    private List<FaultCodeInfosDTO> faultCodeInfos;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<FaultCodeInfosDTO> getFaultCodeInfos() {
        return faultCodeInfos;
    }

    public void setFaultCodeInfos(List<FaultCodeInfosDTO> faultCodeInfos) {
        this.faultCodeInfos = faultCodeInfos;
    }

    /**
     * It is a static nested class, so it can be created without a Solution instance.
     */
    public static class FaultCodeInfosDTO {
        /**
         * faultCode : A001
         * faultRemark : hgf
         * machineModelId : 9
         * machineModelName : C2型号
         * materialCode : 000000
         * materialId : 1638215016181932034
         * materialTitle : 简介视频2
         */

        private String faultCode;
        private String faultRemark;
        private Integer machineModelId;
        private String machineModelName;
        private String materialCode;
        /**
         * A Long rather than an Integer, because ids like the sample's 1638215016181932034 are far
         * beyond the int range of about 2.1 billion.
         */
        private Long materialId;
        private String materialTitle;

        public String getFaultCode() {
            return faultCode;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        public String getFaultRemark() {
            return faultRemark;
        }

        public void setFaultRemark(String faultRemark) {
            this.faultRemark = faultRemark;
        }

        public Integer getMachineModelId() {
            return machineModelId;
        }

        public void setMachineModelId(Integer machineModelId) {
            this.machineModelId = machineModelId;
        }

        public String getMachineModelName() {
            return machineModelName;
        }

        public void setMachineModelName(String machineModelName) {
            this.machineModelName = machineModelName;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public String getMaterialTitle() {
            return materialTitle;
        }

        public void setMaterialTitle(String materialTitle) {
            this.materialTitle = materialTitle;
        }

        public Long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(Long materialId) {
            this.materialId = materialId;
        }
    }
}

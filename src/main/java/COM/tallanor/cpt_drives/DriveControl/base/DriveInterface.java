package com.tallanor.cpt_drives.DriveControl.base;

/**
 * 所有 组件 结果返回接口
 */
public interface DriveInterface {
    
    /**
     * 封码上传结果
     * 
     * @param nIdentityID 封码板
     * @param success 一般都是true
     * @param nLeftSensor 压住左感应
     * @param nLeftRight 压住左右感应
     */
    public void OnUploadSlotNoInfoFinsh(int nIdentityID, int success, int nLeftSensor, byte nLeftRight);
    
}

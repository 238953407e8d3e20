/*
 * Holds one string constant giving this component's name as a static final value.
 */
package com.tallanor.cpt_drives.constants;

public class DrivesConstants {
    /**
     * 组件名称跟随所在业务层的组件名称
     */
    public final static String COMPONENT = "ComponentDrives";
}

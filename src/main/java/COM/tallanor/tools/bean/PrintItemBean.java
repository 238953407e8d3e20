/*
 * Describes one line of a receipt layout as a list item: a code, name and value text, merge and
 * check flags, whether a checkbox is shown, an edit mode, an alignment type and a changed flag. It
 * implements the adapter library's MultiItemEntity, and getItemType picks the view type from the
 * edit mode, so calling setEditMode changes which layout a row is given. The constructors differ
 * only in which flags they accept.
 */
package com.tallanor.tools.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PrintItemBean implements MultiItemEntity {
    private int code;
    /**
     * All four flags default to false unless a constructor or setter sets them.
     */
    private boolean merge, check, isShowCheck,isEditMode;
    private int gravityType;
    private String name, value;
    private boolean isChange = false;

    public PrintItemBean() {
    }

    /**
     * Shortcut for an unmerged, checked item; name stays null and edit mode stays false.
     */
    public PrintItemBean(int code, String value, boolean isShowCheck) {
        this.code = code;
        this.merge = false;
        this.check = true;
        this.value = value;
        this.isShowCheck = isShowCheck;
    }

    /**
     * Same as the three-argument form, except that the check state and the name are passed in.
     */
    public PrintItemBean(int code, String value, boolean isShowCheck, boolean check,String name) {
        this.code = code;
        this.merge = false;
        this.check = check;
        this.value = value;
        this.name = name;
        this.isShowCheck = isShowCheck;
    }

    /**
     * This form and the five-argument form always show the checkbox, and this one also forces
     * check to true.
     */
    public PrintItemBean(int code, boolean merge, String value, String name) {
        this.code = code;
        this.merge = merge;
        this.name = name;
        this.check = true;
        this.value = value;
        this.isShowCheck = true;
    }

    public PrintItemBean(int code, boolean merge, boolean check, String value, String name) {
        this.code = code;
        this.name = name;
        this.merge = merge;
        this.check = check;
        this.value = value;
        this.isShowCheck = true;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public int getGravityType() {
        return gravityType;
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * isChange does not appear in the printed text.
     */
    @Override
    public String toString() {
        return "PrintItemBean{" +
                "code=" + code +
                ", merge=" + merge +
                ", check=" + check +
                ", isShowCheck=" + isShowCheck +
                ", isEditMode=" + isEditMode +
                ", gravityType=" + gravityType +
                ", name=" + name +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Edit mode maps to view type 0 and anything else to 1; for example, a bean after
     * setEditMode(true) reports 0.
     */
    @Override
    public int getItemType() {
        if (isEditMode) {
            return 0;
        } else {
            return 1;
        }
    }
}

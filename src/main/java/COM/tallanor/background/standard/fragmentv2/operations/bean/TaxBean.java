/*
 * Carries one tax entry's editable state along with the text watchers and delete callback bound to
 * it, so a list row can read its values and report edits through this bean.
 */
package com.tallanor.background.standard.fragmentv2.operations.bean;

import com.tallanor.background.standard.widget.SimpleTextWacher;

/**
 * 税收设置
 */
public class TaxBean {
    public static final int TAX_TYPE_PERCENT = 0;//百分数
    public static final int TAX_TYPE_AMOUNT = 1;//定额

    public String taxName;//税收名称
    /**
     * One of the TAX_TYPE_ constants above.
     */
    public int taxType;//税收类型
    public String taxValue;//税收值
    public boolean isDeleteShow;//是否显示删除
    public SimpleTextWacher taxNameWatcher;
    public SimpleTextWacher taxValueWatcher;
    public OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(TaxBean tax);
    }


}

/*
 * Shows receipt print items in two layouts: type 0 rows let the user edit a name or value, toggle
 * a checkbox or delete a custom row, and type 1 rows show a read-only preview. The adapter keeps
 * tempData, a list of bean copies in the same order as getData(). Text watchers and checkbox
 * clicks write into tempData by item code, and getNewData hands that list out, so edits never
 * touch the beans in the displayed list. Constructor, setNewData and replaceData re-copy tempData,
 * while itemMove and the delete button change both lists at the same positions. After a name or
 * checkbox change, the length result goes to the TabLengthListener.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.PrintReceiptUtils;
import com.tallanor.tools.PrintReceiptUtils.TAB_CODE;
import com.tallanor.tools.bean.PrintItemBean;
import com.tallanor.tools.lang.SkinUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomPrintReceiptAdapter extends BaseMultiItemQuickAdapter<PrintItemBean, BaseViewHolder> {

    /**
     * Edited copies of the items, kept at the same positions as getData(), because convert and the
     * delete button index this list by adapter position.
     */
    private final List<PrintItemBean> tempData = new ArrayList<>();

    /**
     * Records for each field whether its trimmed text is empty; the key is the item code followed
     * by "1" for the name field or "2" for the value field, so code 12 gives "121" and "122".
     */
    private Map<String, Boolean> hasEmptyMap = new HashMap<>();

    /**
     * May stay null; every caller checks before notifying.
     */
    private TabLengthListener lengthListener;

    /**
     * A null list leaves tempData empty; each bean's item type picks layout 0 or 1 below.
     */
    public CustomPrintReceiptAdapter(List<PrintItemBean> data) {
        super(data);
        if (data != null) {
            copyList(data, tempData);
        }
        addItemType(0, R.layout.item_print_receipt_recycle_0);
        addItemType(1, R.layout.item_print_receipt_recycle_1);
    }

    /**
     * 设置item可以拖动
     *
     * @param oldPosition 原来位置
     * @param newPosition 新位置
     */
    public void itemMove(int oldPosition, int newPosition) {
        // Same position: nothing is swapped or notified.
        if (oldPosition == newPosition) {
            return;
        }
        // Both lists swap the same two positions so tempData stays aligned with the displayed
        // rows.
        Collections.swap(getData(), oldPosition, newPosition);
        Collections.swap(tempData, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * 设置长度监听
     */
    public void setTabLengthListener(TabLengthListener listener) {
        lengthListener = listener;
    }

    @Override
    public void setNewData(List<PrintItemBean> newData) {
        // On null the base list is replaced but tempData keeps its earlier copies.
        super.setNewData(newData);
        if (newData == null) {
            return;
        }
        copyList(newData, tempData);
    }

    @Override
    public void replaceData(Collection<? extends PrintItemBean> newData) {
        super.replaceData(newData);
        // Wrapped in a new ArrayList because copyList takes a List.
        copyList(new ArrayList<>(newData), tempData);
    }

    /**
     * 获取数据
     */
    public List<PrintItemBean> getNewData() {
        // Returns the live list that holds all edits, not a fresh copy.
        return tempData;
    }

    /**
     * True if any recorded field is empty; fields never bound have no entry and count as filled,
     * and deleted rows lose their entries.
     */
    public boolean isHasEmpty() {
        for (Boolean hasEmpty : hasEmptyMap.values()) {
            if (hasEmpty) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintItemBean item) {
        if (item == null)
            return;
        // Preview rows bind from the displayed bean, so they show data-list values rather than
        // unsaved edits.
        if (helper.getItemViewType() == 0) {
            // An edit row is bound from its tempData copy, so a row bound again shows its edits.
            itemType0(helper, tempData.get(getItemPosition(item)));
        } else if (helper.getItemViewType() == 1) {
            itemType1(helper, item);
        }
    }

    private void itemType0(BaseViewHolder helper, PrintItemBean item) {
        EditText editName = helper.getView(R.id.edit_text);
        EditText editValue = helper.getView(R.id.edit_value);
        ImageView delete = helper.getView(R.id.image_delete);
        CheckBox checkBox = helper.getView(R.id.cb_edit);

        // The watchers are attached before the setText calls below, so binding text fires them and
        // fills tempData and hasEmptyMap for that row; the checkbox uses a click listener, so
        // setChecked does not fire it.
        addCheckBoxListener(checkBox, item.getCode());
        addTextWatcher(editName, editValue, item);

        helper.<CheckBox>getView(R.id.cb_edit).setChecked(item.isCheck());

        // The hint shows the code's TAB_CODE value in parentheses after the prompt.
        String tabValue = PrintReceiptUtils.TAB_CODE.getValue(item.getCode());

        String hint = tabValue != null && tabValue.isEmpty() ? "" : tabValue;
        String pleaseInput = SkinUtil.getSkinString(getContext(), R.string.dialog_print_receipt_please_input) + "(" + hint + ")";
        String inputTitle = SkinUtil.getSkinString(getContext(), R.string.dialog_print_receipt_input_title);
        editName.setHint(pleaseInput);
        editValue.setHint(inputTitle);

        TextView textMargin = helper.getView(R.id.text_value_margin);
        // Visibility is reset on each bind because holders are recycled; otherwise a row reused
        // from a custom item would keep its delete button.
        editValue.setVisibility(View.GONE);
        editName.setVisibility(View.VISIBLE);
        textMargin.setVisibility(View.VISIBLE);
        delete.setVisibility(View.GONE);

        //某些固定存在的Item不可再次编辑
        if (item.getCode() >= TAB_CODE.TAB_GOODS_NAME.getCode() && item.getCode() <= TAB_CODE.TAB_GOODS_COIL.getCode()) {
            editName.setEnabled(false);
            checkBox.setEnabled(false);
        } else {
            editName.setEnabled(true);
            checkBox.setEnabled(true);
        }
        if (item.getCode() == TAB_CODE.TAB_GOODS_SHIP.getCode() || item.getCode() == TAB_CODE.TAB_GOODS_DESC.getCode()) {
            checkBox.setEnabled(true);
        }

        // Codes above TAB_GOODS_COIL show the value after " : " with start gravity and width 140;
        // lower codes use width 200 with end gravity and the value alone.
        if (item.getCode() > TAB_CODE.TAB_GOODS_COIL.getCode()) {
            //编辑框宽度恢复默认
            helper.setText(R.id.text_value_margin, "  :  " + item.getValue());
            textMargin.setGravity(Gravity.START);
            setEditTextWidth(editName, 140);

            //不可编辑
            if (item.getCode() >= TAB_CODE.TAB_TOTAL_PRICE.getCode() && item.getCode() <= TAB_CODE.TAB_GIVE_PRICE.getCode()) {
                editName.setEnabled(false);
                checkBox.setEnabled(false);
            } else {
                editName.setEnabled(true);
                checkBox.setEnabled(true);
            }
            // Contact info shows both name and value fields, the value limited to 99 characters.
            if (item.getCode() == TAB_CODE.TAB_CONTACT_INFO.getCode()) {
                textMargin.setVisibility(View.GONE);
                editValue.setVisibility(View.VISIBLE);
                setEditTextMaxLength(editValue, 99);
                helper.setText(R.id.edit_text, item.getName());
                helper.setText(R.id.edit_value, item.getValue());
            } else if (item.getCode() > TAB_CODE.TAB_CONTACT_INFO.getCode()) {
                editName.setVisibility(View.GONE);
                textMargin.setVisibility(View.GONE);
                editValue.setVisibility(View.VISIBLE);
                setEditTextMaxLength(editValue, 99);

                helper.setText(R.id.edit_value, item.getValue());
                if (item.getCode() > TAB_CODE.TAB_END_CONTENT.getCode()) {
                    //允许删除自定义项
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so it stays right after earlier
                            // moves or removals; the same index is removed from both lists and the
                            // row's two empty-field entries are dropped.
                            int position = helper.getAbsoluteAdapterPosition();
                            List<PrintItemBean> newList = getData();
                            if (newList.size() > position) {
                                newList.remove(position);
                                tempData.remove(position);

                                hasEmptyMap.remove(item.getCode() + "1");
                                hasEmptyMap.remove(item.getCode() + "2");

                                // Only the removed row leaves the view; tempData keeps the edits
                                // of the other rows.
                                notifyItemRemoved(position);
                            }
                        }
                    });
                }
            } else {
                helper.setText(R.id.edit_text, item.getName());
            }
        } else {
            //编辑框宽度增加
            helper.setText(R.id.text_value_margin, item.getValue());
            textMargin.setGravity(Gravity.END);
            setEditTextWidth(editName, 200);
            helper.setText(R.id.edit_text, item.getName());
            helper.setText(R.id.edit_value, item.getValue());
        }
    }

    /**
     * @param editText  输入框
     * @param maxLength 最大长度
     */
    public void setEditTextMaxLength(EditText editText, int maxLength) {
        // setFilters replaces any filters already on the field with this single length filter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);//设置最大长度
        editText.setFilters(filters);
    }

    /**
     * Binds a preview row in one of three ways: codes above TAB_GOODS_COIL, merged name and value,
     * or a single text.
     */
    private void itemType1(BaseViewHolder helper, PrintItemBean item) {
        TextView textValue = helper.getView(R.id.text_value);
        TextView textValueSingle = helper.getView(R.id.text_value_single);
        // Up to contact info the name and value views show; above it only the single-line value
        // shows; empty values become "".
        if (item.getCode() > TAB_CODE.TAB_GOODS_COIL.getCode()) {
            helper.setText(R.id.text_name, item.getName() + "：");
            textValue.setText(TextUtils.isEmpty(item.getValue()) ? "" : item.getValue());
            textValueSingle.setText(TextUtils.isEmpty(item.getValue()) ? "" : item.getValue());

            helper.setVisible(R.id.text_name, item.getCode() <= TAB_CODE.TAB_CONTACT_INFO.getCode());
            helper.setVisible(R.id.text_value, item.getCode() <= TAB_CODE.TAB_CONTACT_INFO.getCode());
            helper.setVisible(R.id.text_value_single, item.getCode() > TAB_CODE.TAB_CONTACT_INFO.getCode());
            textValue.setGravity(Gravity.START);
            textValueSingle.setGravity(Gravity.START);
        } else if (item.isMerge()) {
            //名称和值合并成1行
            helper.setText(R.id.text_name, item.getName());
            textValue.setText(item.getValue());
            textValue.setGravity(Gravity.END);
            textValueSingle.setGravity(Gravity.END);
            textValueSingle.setVisibility(View.GONE);

            helper.setVisible(R.id.text_name, true);
            helper.setVisible(R.id.text_value, true);
        } else {
            helper.setVisible(R.id.text_name, false);
            helper.setVisible(R.id.text_value, false);
            textValueSingle.setVisibility(View.VISIBLE);
            helper.setText(R.id.text_value_single, item.isShowCheck() ? item.getName() : item.getValue());
        }
    }

    /**
     * 根据不同的尺寸设置宽度
     */
    private void setEditTextWidth(EditText editText, int width) {
        LinearLayout.LayoutParams lp;
        // One of screen types 5, 6, 13 or 14 adds 70 to the width, so 140 becomes 210.
        boolean isSpecialScreen = 5 == TcnBoardIF.getInstance().getScreenType()
                || 6 == TcnBoardIF.getInstance().getScreenType()
                || 13 == TcnBoardIF.getInstance().getScreenType()
                || 14 == TcnBoardIF.getInstance().getScreenType();
        // Casts to LinearLayout params, so the field must sit in a LinearLayout.
        lp = (LinearLayout.LayoutParams) editText.getLayoutParams();
        if (isSpecialScreen) {
            lp.width = width + 70;
        } else {
            lp.width = width;
        }
        editText.setLayoutParams(lp);
    }

    private void addCheckBoxListener(CheckBox checkBox, int code) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs after the click has toggled the box, sets check on every tempData bean with
                // this code, then recomputes the length with empty text; the listener gets true
                // when it exceeds 43.
                setTempDataCheck(code, checkBox.isChecked());
                int freeTab = PrintReceiptUtils.getSelectGoodsTabLength(tempData, code, "");
                if (lengthListener != null) {
                    lengthListener.onTabLength(freeTab > 43);
                }
            }
        });
    }

    private void addTextWatcher(EditText editText, EditText editValue, PrintItemBean item) {
        // The tag holds the watcher added on the last bind; removing it keeps a recycled field
        // from writing edits under the previous item's code.
        if (editText.getTag() != null) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The background tests untrimmed text while the map tests trimmed text, so "  "
                // keeps the default background yet counts as empty.
                if (s.toString().isEmpty()) {
                    editText.setBackgroundResource(R.drawable.edit_print_receipt_empty_background);
                } else {
                    editText.setBackgroundResource(R.drawable.edit_print_receipt_default_background);
                }
                setTempDataName(item.getCode(), s.toString().trim());
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hasEmptyMap.put(item.getCode() + "1", true);
                } else {
                    hasEmptyMap.put(item.getCode() + "1", false);
                }
                // Length is recomputed with the new trimmed name and reported as over when above
                // 43.
                int tabLength1 = PrintReceiptUtils.getSelectGoodsTabLength(tempData, item.getCode(), s.toString().trim());
                if (lengthListener != null) {
                    lengthListener.onTabLength(tabLength1 > 43);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
        if (editValue.getTag() != null) {
            editValue.removeTextChangedListener((TextWatcher) editValue.getTag());
        }
        TextWatcher watcherValue = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    editValue.setBackgroundResource(R.drawable.edit_print_receipt_empty_background);
                } else {
                    editValue.setBackgroundResource(R.drawable.edit_print_receipt_default_background);
                }
                // Value edits update tempData and the map but do not notify the length listener.
                setTempDataValue(item.getCode(), s.toString().trim());
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hasEmptyMap.put(item.getCode() + "2", true);
                } else {
                    hasEmptyMap.put(item.getCode() + "2", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editValue.addTextChangedListener(watcherValue);
        editValue.setTag(watcherValue);
    }

    /**
     * Every tempData bean with a matching code is renamed, so duplicate codes all change.
     */
    private void setTempDataName(int code, String editText) {
        TcnLog.getInstance().LoggerDebug("aaa", "aaa", "setTempDataName", "code = " + code + "  editText = " + editText);
        for (PrintItemBean item : tempData) {
            if (item.getCode() == code) {
                item.setName(editText);
            }
        }
    }

    private void setTempDataValue(int code, String editText) {
        TcnLog.getInstance().LoggerDebug("aaa", "aaa", "setTempDataValue", "code = " + code + "  editText = " + editText);
        for (PrintItemBean item : tempData) {
            if (item.getCode() == code) {
                item.setValue(editText);
            }
        }
    }

    private void setTempDataCheck(int code, boolean check) {
        for (PrintItemBean item : tempData) {
            if (item.getCode() == code) {
                item.setCheck(check);
            }
        }
    }

    /**
     * 复制列表
     *
     * @param list       原列表
     * @param targetList 拷贝列表
     */
    private void copyList(List<PrintItemBean> list, List<PrintItemBean> targetList) {
        // Clearing first makes each call replace the copies; new beans keep edits off the source
        // list's beans.
        targetList.clear();
        for (PrintItemBean element : list) {
            PrintItemBean copy = new PrintItemBean();
            copyPrintItemBean(element, copy);
            targetList.add(copy);
        }
    }

    /**
     * Copies eight fields; a bean field not listed here would be lost in tempData.
     */
    private void copyPrintItemBean(PrintItemBean srcBean, PrintItemBean targetBean) {
        targetBean.setCode(srcBean.getCode());
        targetBean.setMerge(srcBean.isMerge());
        targetBean.setCheck(srcBean.isCheck());
        targetBean.setShowCheck(srcBean.isShowCheck());
        targetBean.setName(srcBean.getName());
        targetBean.setValue(srcBean.getValue());
        targetBean.setGravityType(srcBean.getGravityType());
        targetBean.setEditMode(srcBean.isEditMode());
    }

}

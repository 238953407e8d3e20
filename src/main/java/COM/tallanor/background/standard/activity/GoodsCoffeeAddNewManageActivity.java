/*
 * Shows a replenishment screen for a coffee machine and writes it back to storage. onCreate builds
 * the views and attaches listeners, then getData loads a CoffeeRepleniNewShment record into the
 * edit fields and a sorted, editable list of boxes. Text watchers turn a field red while its
 * remaining amount is at or below a limit. The confirm button runs saveRepleniShmentFile, which
 * checks each field against a fixed range, stores the values and the box list as one JSON object,
 * uploads material info and closes the screen. The board type read from VendDBControl decides
 * whether the coffee fields are checked and saved and whether the ice-clear button is shown.
 */
package com.tallanor.background.standard.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.CoffeeChangeSaveDialog;
import com.tallanor.background.standard.fragmentv2.adapter.CoffeeLhAdapter;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.coff.MaterialInfo;
import com.tallanor.tools.utils.CoffeeRepleniNewShment;
import com.tallanor.tools.utils.CoffeeUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsCoffeeAddNewManageActivity extends ActivityBase implements View.OnClickListener {

    private TextView back_text;

    private TextView add_titles_text1,add_titles_text2,add_titles_text3;
    private TextView coffee_weight_text;
    private TextView coffee_warning_text;
    private TextView water_weight_text;
    private TextView water_warning_text;
    private TextView ice_weight_text;
    private TextView ice_warning_text;
    private TextView table_text1,table_text2,table_text3,table_text4;
    private TextView cup_text;
    private TextView cup_cover_text;
    private TextView ice_title_text,ice_weight_edit_title,ice_warning_edit_title;
    private EditText coffee_weight_edit;
    private EditText coffee_warning_edit;
    private EditText water_weight_edit;
    private EditText water_warning_edit;
    private EditText ice_weight_edit;
    private EditText ice_warning_edit;
    private TextView name_text7;
    private TextView name_text8;
    private EditText cup_num_text;
    private EditText cup_cover_num_text;
    private Button cancel_btn;
    private Button comfir_btn;
    private final String TAG = "GoodsCoffeeAddNewManageActivity";
    /**
     * Record loaded in getData and used to fill the form; it stays null if loading returns nothing
     * or getData never runs.
     */
    private CoffeeRepleniNewShment coffeeRepleniShment = null;
    /**
     * Shared by the adapter and the save step: the adapter callback writes edits into these same
     * elements, and saveRepleniShmentFile serializes this list, so the saved JSON carries any box
     * changes made in the list.
     */
    private List<CoffeeRepleniNewShment.BoxNameBean> listData = new ArrayList<>();
    private Button ice_error_btn;
    private CoffeeLhAdapter mCoffeeLhAdapter;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_coffee_add_new_manage);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getData runs only on API level N or higher. On lower levels the form stays empty and
            // recyclerview is never assigned.
            getData();
        }
    }

    /**
     * Fills the form from the stored record. If the record is null it returns before the box list
     * and cup counts are touched, and that also leaves recyclerview unassigned.
     */
    private void getData() {
        coffeeRepleniShment = CoffeeRepleniNewShment.get(this);
        if (coffeeRepleniShment == null) return;
        if (coffee_weight_edit != null)
            coffee_weight_edit.setText(coffeeRepleniShment.getCoffeeWeight());

        if (coffee_warning_edit != null)
            coffee_warning_edit.setText(coffeeRepleniShment.getCoffeeWarning());

        if (water_weight_edit != null)
            water_weight_edit.setText(new BigDecimal(coffeeRepleniShment.getWaterWeight()).toString());

        if (water_warning_edit != null)
            water_warning_edit.setText(new BigDecimal(coffeeRepleniShment.getWaterWarning()).toString());

        if (ice_weight_edit != null) {
            ice_weight_edit.setText(new BigDecimal(coffeeRepleniShment.getIceWeight()).toString());
        }

        if (ice_warning_edit != null) {
            ice_warning_edit.setText(new BigDecimal(coffeeRepleniShment.getIceWarning()).toString());
        }

        // The boxes are appended, not substituted, so calling this method twice would list every
        // box twice.
        listData.addAll(coffeeRepleniShment.getBoxName());

        // 正则表达式匹配数字
        final Pattern pattern = Pattern.compile("\\d+");
        // 自定义比较器，用于对 BoxNameBean 进行排序
        Comparator<CoffeeRepleniNewShment.BoxNameBean> boxNumberComparator = new Comparator<CoffeeRepleniNewShment.BoxNameBean>() {
            @Override
            public int compare(CoffeeRepleniNewShment.BoxNameBean o1, CoffeeRepleniNewShment.BoxNameBean o2) {
                // Only the first run of digits in each box number counts. For example, "A3B7"
                // sorts as 3.
                Matcher matcher1 = pattern.matcher(o1.getBoxNum());
                Matcher matcher2 = pattern.matcher(o2.getBoxNum());

                // 如果有数字，将数字作为比较值，否则使用 Integer 的最大值
                int number1 = matcher1.find() ? Integer.parseInt(matcher1.group()) : Integer.MAX_VALUE;
                // A box number with no digits sorts as Integer.MAX_VALUE, which places it after
                // every numbered box.
                int number2 = matcher2.find() ? Integer.parseInt(matcher2.group()) : Integer.MAX_VALUE;

                // 比较数字大小
                return Integer.compare(number1, number2);
            }
        };
        // Collections.sort is stable, so boxes with the same number, or several with no digits,
        // keep the order the record gave them.
        Collections.sort(listData, boxNumberComparator);

        recyclerview = findViewById(R.id.beanrecyclerview);
        recyclerview.setVerticalScrollBarEnabled(true);
        mCoffeeLhAdapter = new CoffeeLhAdapter(this, listData, new CoffeeLhAdapter.ClickItem() {
            @Override
            public void changeData(int position, CoffeeRepleniNewShment.BoxNameBean boxName) {
                // The position is an index into the sorted listData. Only surplus and warning are
                // copied from the edited bean, and the rest of the element stays as it was.
                listData.get(position).setSurplus(boxName.getSurplus());
                listData.get(position).setWarning(boxName.getWarning());
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mCoffeeLhAdapter);

        if (cup_num_text != null) {
            cup_num_text.setText(new BigDecimal(coffeeRepleniShment.getCupnum()).toString());
        }

        if(cup_cover_num_text!=null) {
            cup_cover_num_text.setText(new BigDecimal(coffeeRepleniShment.getCupcovernum()).toString());
        }

    }

    /**
     * Binds every view, attaches the button listeners, shrinks text for non-Chinese locales and
     * then adds the threshold watchers. The watchers come last because they need the edit fields
     * already bound.
     */
    private void initView() {

        ice_title_text = findViewById(R.id.ice_title_text);
        ice_error_btn = findViewById(R.id.ice_error_btn);
        // A board type of 1540 hides the ice-clear button. The same value makes
        // saveRepleniShmentFile skip the coffee fields.
        ice_error_btn.setVisibility(VendDBControl.getInstance().ysBoardType == 1540 ? View.GONE : View.VISIBLE);
        ice_error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is loaded fresh here instead of using coffeeRepleniShment, so the
                // flag is cleared and saved without depending on what the form holds.
                CoffeeRepleniNewShment shment = CoffeeRepleniNewShment.get(GoodsCoffeeAddNewManageActivity.this);
                if (shment == null) return;
                shment.setIceShopNull(false);
                shment.save();
                // 提示清除成功
                TcnUtilityUI.getToast(GoodsCoffeeAddNewManageActivity.this, getResources().getString(R.string.background_tip_clear_success));
            }
        });
        ice_weight_edit_title = findViewById(R.id.ice_weight_edit_title);
        ice_warning_edit_title = findViewById(R.id.ice_warning_edit_title);
        tvTitle = findViewById(R.id.tv_title);
        back_text = findViewById(R.id.back_text);
        add_titles_text1 = findViewById(R.id.add_titles_text1);
        coffee_weight_text = findViewById(R.id.coffee_weight_text);
        coffee_warning_text = findViewById(R.id.coffee_warning_text);
        water_weight_text = findViewById(R.id.water_weight_text);
        water_warning_text = findViewById(R.id.water_warning_text);
        ice_weight_text = findViewById(R.id.ice_weight_text);
        ice_warning_text = findViewById(R.id.ice_warning_text);
        table_text1 = findViewById(R.id.table_text1);
        table_text2 = findViewById(R.id.table_text2);
        table_text3 = findViewById(R.id.table_text3);
        table_text4 = findViewById(R.id.table_text4);
        cup_text = findViewById(R.id.cup_text);
        cup_cover_text = findViewById(R.id.cup_cover_text);
        add_titles_text2 = findViewById(R.id.add_titles_text2);
        add_titles_text3 = findViewById(R.id.add_titles_text3);
        coffee_weight_edit = findViewById(R.id.coffee_weight_edit);
        coffee_warning_edit = findViewById(R.id.coffee_warning_edit);
        water_weight_edit = findViewById(R.id.water_weight_edit);
        water_warning_edit = findViewById(R.id.water_warning_edit);
        ice_weight_edit = findViewById(R.id.ice_weight_edit);
        ice_warning_edit = findViewById(R.id.ice_warning_edit);
        name_text7 = findViewById(R.id.name_text7);
        name_text8 = findViewById(R.id.name_text8);
        cup_num_text =  findViewById(R.id.cup_num_text);
        cup_cover_num_text = findViewById(R.id.cup_cover_num_text);
        cancel_btn =  findViewById(R.id.cancel_btn);
        comfir_btn = findViewById(R.id.comfir_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        comfir_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRepleniShmentFile();
            }
        });
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any default locale whose language is not "zh" gets smaller text: 20 for buttons and
        // fields and 30 for titles, in the default sp unit of setTextSize.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("zh")) {
            cancel_btn.setTextSize(20);
            comfir_btn.setTextSize(20);
            tvTitle.setTextSize(30);
            add_titles_text2.setTextSize(30);
            add_titles_text1.setTextSize(30);
            setTextListSize(coffee_warning_edit, water_warning_edit, coffee_weight_text, coffee_warning_text, water_weight_text, water_warning_text, table_text1, table_text2, table_text3, table_text4, cup_text, cup_cover_text, back_text
                    , ice_warning_edit, ice_warning_text, ice_weight_text, add_titles_text3);
            setEditListSize(coffee_weight_edit, water_weight_edit, ice_weight_edit, cup_num_text, cup_cover_num_text);
        }

        initEditTextListener();
    }

    /**
     * Adds the red/normal highlighting. Coffee and water compare the remaining weight against the
     * warning limit, while cup and lid counts only check for empty or non-positive values.
     */
    private void initEditTextListener() {
        if (coffee_warning_edit != null && coffee_weight_edit != null) {
            // The watcher registers itself on both fields in its constructor, so no reference
            // needs to be kept.
            new TextWatcherCustom(this, coffee_warning_edit, coffee_weight_edit);
        }
        if (water_warning_edit != null && water_weight_edit != null) {
            new TextWatcherCustom(this, water_warning_edit, water_weight_edit);
        }
        if (cup_num_text != null) {
            cup_num_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String surplusValue = s.toString().trim();
                    // An empty field counts as a warning. For example, "" and "0" turn red, while
                    // "5" shows the normal background and colour.
                    boolean isWarn = !TextUtils.isEmpty(surplusValue) ? Long.parseLong(surplusValue) <= 0 : true;
                    cup_num_text.setBackgroundResource(isWarn ? R.drawable.bchestnut_edittext_warn_background : R.drawable.bchestnut_edittext_background);
                    cup_num_text.setTextColor(isWarn ? Color.RED : ContextCompat.getColor(GoodsCoffeeAddNewManageActivity.this, R.color.text_color_bt));
                }
            });
        }

        if (cup_cover_num_text != null) {
            cup_cover_num_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String surplusValue = s.toString().trim();
                    // Same rule as the cup count: empty or at most zero turns red.
                    boolean isWarn = !TextUtils.isEmpty(surplusValue) ? Long.parseLong(surplusValue) <= 0 : true;
                    cup_cover_num_text.setBackgroundResource(isWarn ? R.drawable.bchestnut_edittext_warn_background : R.drawable.bchestnut_edittext_background);
                    cup_cover_num_text.setTextColor(isWarn ? Color.RED : ContextCompat.getColor(GoodsCoffeeAddNewManageActivity.this, R.color.text_color_bt));
                }
            });
        }
    }

    // 剩余量低于警告值时标红
    private static class TextWatcherCustom implements TextWatcher {

        private EditText waringEText;
        private EditText surplusEText;
        private Context context;

        public TextWatcherCustom(Context context, EditText warringEText, EditText surplusEText) {
            this.waringEText = warringEText;
            this.surplusEText = surplusEText;
            this.context = context;
            // Registration happens in the constructor, which is why the caller can create the
            // object and drop it.
            this.waringEText.addTextChangedListener(this);
            this.surplusEText.addTextChangedListener(this);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String warningValue = waringEText.getText().toString().trim();
            String surplusValue = surplusEText.getText().toString().trim();
            // If either field is empty or not a digit string, nothing is recomputed and the colour
            // from the last valid check stays.
            if (TcnUtility.isDigital(warningValue) && TcnUtility.isDigital(surplusValue)) {
                long warning = Long.parseLong(warningValue);
                long surplus = Long.parseLong(surplusValue);
                // The comparison is strict. With a warning of 500, a remaining 499 turns red and a
                // remaining 500 stays normal.
                boolean isWarn = surplus < warning;
                surplusEText.setBackgroundResource(isWarn ? R.drawable.bchestnut_edittext_warn_background : R.drawable.bchestnut_edittext_background);
                surplusEText.setTextColor(isWarn ? Color.RED : ContextCompat.getColor(context, R.color.text_color_bt));
            }
        }
    }

    /**
     * Sets each given view to size 20. Every argument has to be non-null because nothing here
     * checks for null.
     */
    private void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextSize(20);
        }
    }

    private void setEditListSize(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setTextSize(20);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 打印
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入" + TAG + " onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned only inside getData and left null if getData does not get that far.
     */
    RecyclerView recyclerview;

    /**
     * Checks the fields in a fixed order and stops at the first failure with a matching toast, so
     * nothing is saved unless every check passes. A JSON object is built with keys coffeeWeight,
     * coffeeWarning, waterWeight, waterWarning, cupnum, cupcovernum and boxName. The raw field
     * text is stored as each value, not the parsed number.
     */
    private void saveRepleniShmentFile() {
        int ysBoardType = VendDBControl.getInstance().ysBoardType;
        JsonObject jsonObject = new JsonObject();
        // On board type 1540 the coffee weight and warning are neither checked nor written to the
        // JSON.
        if (ysBoardType != 1540) {
            if (TextUtils.isEmpty(coffee_weight_edit.getText().toString())) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_weight_no_zero));
                return;
            }
            // The coffee weight must lie in 0 to 5000 inclusive and is compared as a double, so
            // "5000" passes and "5000.5" is refused.
            if (new BigDecimal(coffee_weight_edit.getText().toString()).doubleValue() > 5000 ||
                    new BigDecimal(coffee_weight_edit.getText().toString()).doubleValue() < 0) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_coffee_no_zero_no_max));
                return;
            }
            jsonObject.addProperty("coffeeWeight", coffee_weight_edit.getText().toString());

            if (TextUtils.isEmpty(coffee_warning_edit.getText().toString())) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_waring_no_zero));
                return;
            }
            // The coffee warning uses a wider limit of 0 to 40000.
            if (new BigDecimal(coffee_warning_edit.getText().toString()).doubleValue() > 40000 ||
                    new BigDecimal(coffee_warning_edit.getText().toString()).doubleValue() < 0) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max));
                return;
            }
            jsonObject.addProperty("coffeeWarning", coffee_warning_edit.getText().toString());
        }

        if (TextUtils.isEmpty(water_weight_edit.getText().toString())) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_water_weight_no_zero));
            return;
        }
        // Water values go through intValue, which drops any fraction toward zero before the 0 to
        // 40000 check. For example, "40000.9" is checked as 40000.
        if (new BigDecimal(water_weight_edit.getText().toString()).intValue() > 40000 ||
                new BigDecimal(water_weight_edit.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_water_no_zero_no_max));
            return;
        }
        jsonObject.addProperty("waterWeight", water_weight_edit.getText().toString());

        if (TextUtils.isEmpty(water_warning_edit.getText().toString())) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_water_waring_no_zero));
            return;
        }
        if (new BigDecimal(water_warning_edit.getText().toString()).intValue() > 40000 ||
                new BigDecimal(water_warning_edit.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max));
            return;
        }
        jsonObject.addProperty("waterWarning", water_warning_edit.getText().toString());

        if (TextUtils.isEmpty(cup_num_text.getText().toString())) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_cup_no_null));
            return;
        }
        // Cup counts and lid counts are each limited to 0 to 300, with fractions dropped the same
        // way before the check.
        if (new BigDecimal(cup_num_text.getText().toString()).intValue() > 300 ||
                new BigDecimal(cup_num_text.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_cup_no_zero_no_max));
            return;
        }
        jsonObject.addProperty("cupnum", cup_num_text.getText().toString());


        if (TextUtils.isEmpty(cup_cover_num_text.getText().toString())) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_cup_cover_no_null));
            return;
        }
        if (new BigDecimal(cup_cover_num_text.getText().toString()).intValue() > 300 ||
                new BigDecimal(cup_cover_num_text.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_weight_cupover_no_zero_no_max));
            return;
        }
        jsonObject.addProperty("cupcovernum", cup_cover_num_text.getText().toString());

        Log.e("aaaaa3343v : ", listData.toString());
        // Gson turns the current listData, including any edits from the adapter callback, into a
        // JSON array under boxName.
        jsonObject.add("boxName", new Gson().toJsonTree(listData));
        // The whole record is written in one call. The material info upload, the success toast and
        // finish() follow only after that call returns.
        CoffeeUtils.saveRepleniNewshment(jsonObject.toString());
        // 保存时物料给服务器上传一次
        MaterialInfo materialInfo = CoffeeUtils.getMaterialInfoNew(this);
        // The message name and the material info are the only real content here; the remaining
        // arguments are fixed placeholder values -1, -1, -1L and two nulls.
        TcnBoardIF.getInstance().sendMsgToServer(
                "SV_UPLOAD_MATERIAL_INFO",
                -1,
                -1,
                -1L,
                null,
                null,
                materialInfo);
        // 提示保存成功
        TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_save_success));
        // Closing the screen after saving means the next visit reloads the form from the stored
        // record.
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coffee_warning_edit) {
            showDialog(coffee_warning_edit, true);
        } else if (v.getId() == R.id.water_warning_edit) {
            showDialog(water_warning_edit, false);
        } else if (v.getId() == R.id.ice_warning_edit) {
            showDialog(ice_warning_edit, false);
        }
    }

    /**
     * Shows CoffeeChangeSaveDialog and copies the value it returns into the given view. Setting
     * that text also fires any text watcher on the view, so the highlighting updates at once.
     */
    private void showDialog(final TextView v, boolean isCoffee) {
        CoffeeChangeSaveDialog coffeeChangeDialog = new CoffeeChangeSaveDialog(GoodsCoffeeAddNewManageActivity.this, isCoffee);
        coffeeChangeDialog.setUpdateListener(new CoffeeChangeSaveDialog.OnUpdaterListener() {
            @Override
            public void onUpdaterListener(String value) {
                if (v != null) {
                    v.setText(value);
                }
            }
        });
        coffeeChangeDialog.show();
    }
}

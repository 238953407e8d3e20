/*
 * Shows and edits the refill settings of a coffee machine: total coffee and water amounts, their
 * low-level alerts, the amount left and alert level for each ingredient channel, and cup and lid
 * counts. onCreate finds the views, fills channel names from config.txt, then fills the amounts
 * from RepleniShment.txt. The confirm button checks every field in a fixed order and writes them
 * to RepleniShment.txt as one JSON object, which getData reads back into CoffeeRepleniShment the
 * next time the screen opens. The board type read from TcnShareUseData decides whether channels 4
 * to 6 and the cup rows are loaded, saved or hidden.
 */
package com.tallanor.background.standard.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.CoffeeChangeSaveDialog;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.utils.CoffeeRepleniShment;
import com.tallanor.tools.utils.CoffeeType;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The activity itself is the click listener for the alert fields, which are filled through a
 * dialog rather than typed; the back, cancel and confirm controls get their own anonymous
 * listeners.
 */
public class GoodsCoffeeAddManageActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Log tag passed to TcnBoardIF in onResume.
     */
    private final String TAG = "GoodsCoffeeAddManageActivity";

    private TextView coffee_warning_edit;    //  咖啡低量提醒
    private TextView water_warning_edit;     //  水低量提醒
    private EditText coffee_weight_edit;   //  预添咖啡重量
    private EditText water_weight_edit;  //  预添加水量
    private EditText surplus_text1;        //   1号通道剩余
    private EditText surplus_text2;        //   2号通道剩余
    private EditText surplus_text3;        //   3号通道剩余
    private EditText surplus_text4;        //   4号通道剩余
    private EditText surplus_text5;        //   5号通道剩余
    private EditText surplus_text6;        //   6号通道剩余
    private TextView warning_text1;          //  1号低量提醒
    private TextView warning_text2;          //   2号低量提醒
    private TextView warning_text3;          //   3号低量提醒
    private TextView warning_text4;          //   4号低量提醒
    private TextView warning_text5;          //   5号低量提醒
    private TextView warning_text6;          //   6号低量提醒
    private TextView name_text1;           //  1号通道名称
    private TextView name_text2;           //  2号通道名称
    private TextView name_text3;           //  3号通道名称
    private TextView name_text4;           //  4号通道名称
    private TextView name_text5;           //  5号通道名称
    private TextView name_text6;           //  6号通道名称
    private TextView name_text7;            //  咖啡杯
    private TextView name_text8;            //  杯盖
    private TextView cup_text;            //  杯
    private TextView cup_cover_text;            //  杯盖

    private TextView back_text;         //  取消
    private Button cancel_btn;         //  取消
    private Button comfir_btn;         //  确定
    /**
     * Holds the object parsed from RepleniShment.txt in getData; it stays null when the file is
     * missing or empty, and saving builds a fresh JSON object from the views without reading it.
     */
    private CoffeeRepleniShment coffeeRepleniShment = null;
    private EditText cup_num_text;
    private EditText cup_cover_num_text;
    private TextView table_text1;
    private TextView add_titles_text1;

    private TextView table_text2;
    private TextView table_text3;
    private TextView table_text4;
    private TextView coffee_weight_text;
    private TextView water_weight_text;
    private TextView coffee_warning_text;
    private TextView water_warning_text;

    private TextView serial_text4;
    private TextView serial_text5;
    private TextView serial_text6;
    /**
     * Evaluated when the activity is constructed, before onCreate, so both paths below are fixed
     * for the life of the screen.
     */
    String mExternalPath = Utils.getExternalStorageDirectory();

    /**
     * The one file that getData reads and saveRepleniShmentFile writes, so the two must agree on
     * its JSON keys.
     */
    String infoPath = mExternalPath + "/TcnFolder/Coffee/RepleniShment.txt";
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_coffee_add_manage);

        // Views must be found first because initData and getData write straight into them; the two
        // loaders touch different views, so their order between each other does not matter.
        initView();
        initData();
        getData();
    }

    /**
     * Parses RepleniShment.txt with Gson into CoffeeRepleniShment and copies each stored value
     * into its field, so the form opens with the last saved settings.
     */
    private void getData() {
        String infoJson = FileIOUtils.readFile2String(infoPath);
        // With no file or an empty one, the fields keep the text from the layout and
        // coffeeRepleniShment stays null.
        if(TextUtils.isEmpty(infoJson)){
            return;
        }
         // The JSON keys written by saveRepleniShmentFile (coffeeWeight, boxName1 with surplus,
         // warning and name, and so on) are the ones Gson maps here.
         coffeeRepleniShment = new Gson().fromJson(infoJson, CoffeeRepleniShment.class);
        if (coffee_weight_edit != null)
        coffee_weight_edit.setText(coffeeRepleniShment.getCoffeeWeight());
        if (coffee_warning_edit != null)
        coffee_warning_edit.setText(coffeeRepleniShment.getCoffeeWarning());
        // Passing the stored value through BigDecimal before display turns it into plain decimal
        // text.
        if (water_weight_edit != null)
        water_weight_edit.setText(new BigDecimal(coffeeRepleniShment.getWaterWeight()).toString());
        if (water_warning_edit != null)
        water_warning_edit.setText(new BigDecimal(coffeeRepleniShment.getWaterWarning()).toString());
        if (surplus_text1 != null)
        surplus_text1.setText(new BigDecimal(coffeeRepleniShment.getBoxName1().getSurplus()).toString());
        if (surplus_text2 != null)
        surplus_text2.setText(new BigDecimal(coffeeRepleniShment.getBoxName2().getSurplus()).toString());
        if (surplus_text3 != null)
        surplus_text3.setText(new BigDecimal(coffeeRepleniShment.getBoxName3().getSurplus()).toString());
        // Channels 4 to 6 and the cup and lid counts are only read for board type 1538, the same
        // case in which saveRepleniShmentFile writes them.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538) {
            if (surplus_text4 != null)
            surplus_text4.setText(new BigDecimal(coffeeRepleniShment.getBoxName4().getSurplus()).toString());
            if (surplus_text5 != null)
            surplus_text5.setText(new BigDecimal(coffeeRepleniShment.getBoxName5().getSurplus()).toString());
            if (surplus_text6 != null)
            surplus_text6.setText(new BigDecimal(coffeeRepleniShment.getBoxName6().getSurplus()).toString());
            if (warning_text4 != null)
            warning_text4.setText(new BigDecimal(coffeeRepleniShment.getBoxName4().getWarning()).toString());
            if (warning_text5 != null)
            warning_text5.setText(new BigDecimal(coffeeRepleniShment.getBoxName5().getWarning()).toString());
            if (warning_text6 != null)
            warning_text6.setText(new BigDecimal(coffeeRepleniShment.getBoxName6().getWarning()).toString());
            if (cup_num_text != null)
            cup_num_text.setText(new BigDecimal(coffeeRepleniShment.getCupnum()).toString());
            if (cup_cover_num_text != null)
            cup_cover_num_text.setText(new BigDecimal(coffeeRepleniShment.getCupcovernum()).toString());
        }
        // Alerts for channels 1 to 3 are filled for every board type, after the board-specific
        // block.
        if (warning_text1 != null)
        warning_text1.setText(new BigDecimal(coffeeRepleniShment.getBoxName1().getWarning()).toString());
        if (warning_text2 != null)
        warning_text2.setText(new BigDecimal(coffeeRepleniShment.getBoxName2().getWarning()).toString());
        if (warning_text3 != null)
        warning_text3.setText(new BigDecimal(coffeeRepleniShment.getBoxName3().getWarning()).toString());
    }

    /**
     * Sets the channel labels from the channel names in config.txt; the labels are later saved as
     * each box's name and used as the prefix of its error toasts.
     */
    private void initData() {

        // A missing or empty config leaves the labels as laid out in the layout file.
        String infoJson = FileIOUtils.readFile2String(mExternalPath + "/TcnFolder/Coffee/config.txt");
        if(TextUtils.isEmpty(infoJson)){
            return;
        }
        CoffeeType coffeeType = new Gson().fromJson(infoJson, CoffeeType.class);
        if (name_text1 != null)
        name_text1.setText(coffeeType.getBoxName1());
        if (name_text2 != null)
        name_text2.setText(coffeeType.getBoxName2());
        if (name_text3 != null)
        name_text3.setText(coffeeType.getBoxName3());
        // Names for channels 4 to 6 are loaded only for board type 1538, matching getData and
        // saveRepleniShmentFile.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538) {
            if (name_text4 != null)
            name_text4.setText(coffeeType.getBoxName4());
            if (name_text5 != null)
            name_text5.setText(coffeeType.getBoxName5());
            if (name_text6 != null)
            name_text6.setText(coffeeType.getBoxName6());
        }
    }

    /**
     * Looks up every view, attaches the click handlers, shrinks text for non-Chinese locales and
     * hides the extra rows for board type 1539.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        back_text = findViewById(R.id.back_text);
        serial_text6 = findViewById(R.id.serial_text6);
        serial_text4 = findViewById(R.id.serial_text4);
        serial_text5 = findViewById(R.id.serial_text5);
        add_titles_text1 = findViewById(R.id.add_titles_text1);
        coffee_weight_text = findViewById(R.id.coffee_weight_text);
        coffee_warning_text = findViewById(R.id.coffee_warning_text);
        water_weight_text = findViewById(R.id.water_weight_text);
        water_warning_text = findViewById(R.id.water_warning_text);
        table_text1 = findViewById(R.id.table_text1);
        table_text2 = findViewById(R.id.table_text2);
        table_text3 = findViewById(R.id.table_text3);
        table_text4 = findViewById(R.id.table_text4);
        cup_text = findViewById(R.id.cup_text);
        cup_cover_text = findViewById(R.id.cup_cover_text);
        coffee_weight_edit = findViewById(R.id.coffee_weight_edit);
        coffee_warning_edit = findViewById(R.id.coffee_warning_edit);
        // The alert fields route taps to onClick, which opens CoffeeChangeSaveDialog to pick the
        // value.
        coffee_warning_edit.setOnClickListener(this);
        water_weight_edit = findViewById(R.id.water_weight_edit);
        water_warning_edit = findViewById(R.id.water_warning_edit);
        water_warning_edit.setOnClickListener(this);
        name_text1 = findViewById(R.id.name_text1);
        name_text2 = findViewById(R.id.name_text2);
        name_text3 = findViewById(R.id.name_text3);
        name_text4 = findViewById(R.id.name_text4);
        name_text5 = findViewById(R.id.name_text5);
        name_text6 = findViewById(R.id.name_text6);
        name_text7 = findViewById(R.id.name_text7);
        name_text8 = findViewById(R.id.name_text8);

        surplus_text1 = findViewById(R.id.surplus_text1);
        surplus_text2 = findViewById(R.id.surplus_text2);
        surplus_text3 = findViewById(R.id.surplus_text3);
        surplus_text4 = findViewById(R.id.surplus_text4);
        surplus_text5 = findViewById(R.id.surplus_text5);
        surplus_text6 = findViewById(R.id.surplus_text6);

        warning_text1 = findViewById(R.id.warning_text1);
        warning_text2 = findViewById(R.id.warning_text2);
        warning_text3 = findViewById(R.id.warning_text3);
        warning_text4 = findViewById(R.id.warning_text4);
        warning_text5 = findViewById(R.id.warning_text5);
        warning_text6 = findViewById(R.id.warning_text6);

        // All six channel alert labels open the dialog, including channels 4 to 6, which initView
        // hides for board type 1539.
        warning_text1.setOnClickListener(this);
        warning_text2.setOnClickListener(this);
        warning_text3.setOnClickListener(this);
        warning_text4.setOnClickListener(this);
        warning_text5.setOnClickListener(this);
        warning_text6.setOnClickListener(this);

        cup_num_text = findViewById(R.id.cup_num_text);
        cup_cover_num_text = findViewById(R.id.cup_cover_num_text);
        cancel_btn = findViewById(R.id.cancel_btn);
        comfir_btn = findViewById(R.id.comfir_btn);

        // Cancel and back both close the screen without writing anything, so edits are lost.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Confirm validates and saves; the screen closes only if the file was written.
        comfir_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRepleniShmentFile();
            }
        });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Any language other than Chinese gets fixed smaller sizes: 20 for body text and buttons,
        // 30 for the two titles, in the sp units that setTextSize(float) uses.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            cancel_btn.setTextSize(20);
            comfir_btn.setTextSize(20);
            tvTitle.setTextSize(30);
            add_titles_text1.setTextSize(30);
            // The alert fields and labels are passed here as TextViews; the editable amount fields
            // go to setEditListSize below.
            setTextListSize(coffee_warning_edit, water_warning_edit, name_text1, name_text2, name_text3, name_text4
                    , name_text5, name_text6, name_text7, name_text8, warning_text1, warning_text2
                    , warning_text3, warning_text4, warning_text5, warning_text6
                    , coffee_weight_text, coffee_warning_text, water_weight_text, water_warning_text, table_text1, table_text2
                    , table_text3, table_text4, cup_text, cup_cover_text, back_text
            );

            setEditListSize(coffee_weight_edit,water_weight_edit,surplus_text1,surplus_text2,surplus_text3,surplus_text4
            ,surplus_text5,surplus_text6,cup_num_text,cup_cover_num_text);

        }
        // For board type 1539 the channel 4 to 6 rows and the cup and lid rows are set to GONE;
        // for other types besides 1538 they stay visible but are neither loaded nor saved.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1539) {
            if (serial_text6 != null)
            serial_text6.setVisibility(View.GONE);
            if (name_text6 != null)
            name_text6.setVisibility(View.GONE);
            if (surplus_text6 != null)
            surplus_text6.setVisibility(View.GONE);
            if (warning_text6 != null)
            warning_text6.setVisibility(View.GONE);

            if (serial_text4 != null)
            serial_text4.setVisibility(View.GONE);
            if (name_text4 != null)
            name_text4.setVisibility(View.GONE);
            if (surplus_text4 != null)
            surplus_text4.setVisibility(View.GONE);
            if (warning_text4 != null)
            warning_text4.setVisibility(View.GONE);

            if (serial_text5 != null)
            serial_text5.setVisibility(View.GONE);
            if (name_text5 != null)
            name_text5.setVisibility(View.GONE);
            if (surplus_text5 != null)
            surplus_text5.setVisibility(View.GONE);
            if (warning_text5 != null)
            warning_text5.setVisibility(View.GONE);


            if (cup_text != null)
            cup_text.setVisibility(View.GONE);
            if (cup_num_text != null)
            cup_num_text.setVisibility(View.GONE);

            if (name_text7 != null)
            name_text7.setVisibility(View.GONE);

            if (cup_cover_text != null)
            cup_cover_text.setVisibility(View.GONE);
            if (cup_cover_num_text != null)
            cup_cover_num_text.setVisibility(View.GONE);

            if (name_text8 != null)
            name_text8.setVisibility(View.GONE);
        }
    }

    /**
     * Applies size 20 to each view in order; an empty argument list does nothing.
     */
    private void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews)
            textView.setTextSize(20);
    }

    /**
     * Same as setTextListSize, kept separate for the editable amount fields.
     */
    private void setEditListSize(EditText... editText){
        for (EditText text : editText)
            text.setTextSize(20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs through the board controller each time the screen comes to the front.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入GoodsCoffeeAddManageActivity onResume");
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
     * Builds the JSON object field by field from the views, stops at the first field that fails,
     * and writes the file only when all of them pass.
     */
    private void saveRepleniShmentFile() {
        // Values are stored as the text typed, not as numbers, so "012" is saved as "012" and only
        // reformatted by getData on the next load.
        JsonObject repleniShmentJson = new JsonObject();
        try {
        // Checks run in the order the values are stored. The first empty or out-of-range field
        // shows a toast and returns, so the file is written only when every field passes. Each
        // field is expected to hold decimal text that BigDecimal can parse; text it cannot parse,
        // such as "." or "-", shows "Invalid input" and writes nothing. Coffee weight must lie
        // between 0 and 5000, with both ends allowed.
        if (TextUtils.isEmpty(coffee_weight_edit.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_weight_no_zero));
            return;
        } else if (new BigDecimal(coffee_weight_edit.getText().toString()).doubleValue() > 5000 ||
                new BigDecimal(coffee_weight_edit.getText().toString()).doubleValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_coffee_no_zero_no_max));
            return;
        }
        repleniShmentJson.addProperty("coffeeWeight", coffee_weight_edit.getText().toString());

        // The coffee alert uses the same decimal comparison as the coffee weight but allows up to
        // 40000; for example 40000.5 is rejected.
        if (TextUtils.isEmpty(coffee_warning_edit.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_waring_no_zero));
            return;
        } else if (new BigDecimal(coffee_warning_edit.getText().toString()).doubleValue() > 40000 ||
                new BigDecimal(coffee_warning_edit.getText().toString()).doubleValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max));
            return;
        }
        repleniShmentJson.addProperty("coffeeWarning", coffee_warning_edit.getText().toString());

        // Water checks compare intValue, which drops the fraction toward zero, so 40000.9 counts
        // as 40000 and passes, and -0.5 counts as 0 and passes too.
        if (TextUtils.isEmpty(water_weight_edit.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_water_weight_no_zero));
            return;
        } else if (new BigDecimal(water_weight_edit.getText().toString()).intValue() > 40000 ||
                new BigDecimal(water_weight_edit.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_water_no_zero_no_max));
            return;
        }

        repleniShmentJson.addProperty("waterWeight", water_weight_edit.getText().toString());

        if (TextUtils.isEmpty(water_warning_edit.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_water_waring_no_zero));
            return;
        } else if (new BigDecimal(water_warning_edit.getText().toString()).intValue() > 40000 ||
                new BigDecimal(water_warning_edit.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_warring_no_zero_no_max));
            return;
        }

        repleniShmentJson.addProperty("waterWarning", water_warning_edit.getText().toString());

        // Each channel's remaining amount must be 0 to 10000 after truncation by intValue; the
        // error toast starts with the channel's label.
        if (TextUtils.isEmpty(surplus_text1.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text1.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
            return;
        } else if (new BigDecimal(surplus_text1.getText().toString()).intValue() > 10000 ||
                new BigDecimal(surplus_text1.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text1.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
            return;
        }
        // Each channel is saved as a nested object with surplus, warning and name, under boxName1
        // to boxName6, the shape that getBoxNameN() reads in getData.
        JsonObject box1 = new JsonObject();
        box1.addProperty("surplus", surplus_text1.getText().toString());
        // Channel alerts are only checked for being empty, with no range check; their text comes
        // from the dialog.
        if (TextUtils.isEmpty(warning_text1.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text1.getText().toString() + getResources().getString(R.string.ui_base_waring_no_zero));
            return;
        }
        box1.addProperty("warning", warning_text1.getText().toString());
        // The name saved is whatever the label shows, either the config.txt name or the layout
        // text if initData found no config.
        box1.addProperty("name", name_text1.getText().toString());
        repleniShmentJson.add("boxName1", box1);

        if (TextUtils.isEmpty(surplus_text2.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text2.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
            return;
        } else if (new BigDecimal(surplus_text2.getText().toString()).intValue() > 10000 ||
                new BigDecimal(surplus_text2.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text2.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
            return;
        }
        JsonObject box2 = new JsonObject();
        box2.addProperty("surplus", surplus_text2.getText().toString());

        if (TextUtils.isEmpty(warning_text2.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text2.getText().toString() + getResources().getString(R.string.ui_base_waring_no_zero));
            return;
        }

        box2.addProperty("warning", warning_text2.getText().toString());
        box2.addProperty("name", name_text2.getText().toString());
        repleniShmentJson.add("boxName2", box2);

        if (TextUtils.isEmpty(surplus_text3.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text3.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
            return;
        } else if (new BigDecimal(surplus_text3.getText().toString()).intValue() > 10000 ||
                new BigDecimal(surplus_text3.getText().toString()).intValue() < 0) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text3.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
            return;
        }
        JsonObject box3 = new JsonObject();
        box3.addProperty("surplus", surplus_text3.getText().toString());
        if (TextUtils.isEmpty(warning_text3.getText().toString())) {
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text3.getText().toString() +
                    getResources().getString(R.string.ui_base_waring_no_zero));
            return;
        }
        box3.addProperty("warning", warning_text3.getText().toString());
        box3.addProperty("name", name_text3.getText().toString());
        repleniShmentJson.add("boxName3", box3);

        // Channels 4 to 6 and the cup and lid counts are checked and written only for board type
        // 1538, so for any other type the saved file holds boxes 1 to 3 only.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538) {
            if (TextUtils.isEmpty(surplus_text4.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text4.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
                return;
            } else if (new BigDecimal(surplus_text4.getText().toString()).intValue() > 10000 ||
                    new BigDecimal(surplus_text4.getText().toString()).intValue() < 0) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text4.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
                return;
            }
            JsonObject box4 = new JsonObject();
            box4.addProperty("surplus", surplus_text4.getText().toString());
            if (TextUtils.isEmpty(warning_text4.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text4.getText().toString() +
                        getResources().getString(R.string.ui_base_waring_no_zero));
                return;
            }
            box4.addProperty("warning", warning_text4.getText().toString());
            box4.addProperty("name", name_text4.getText().toString());
            repleniShmentJson.add("boxName4", box4);

            if (TextUtils.isEmpty(surplus_text5.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text5.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
                return;
            } else if (new BigDecimal(surplus_text5.getText().toString()).intValue() > 10000 ||
                    new BigDecimal(surplus_text5.getText().toString()).intValue() < 0) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text5.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
                return;
            }
            JsonObject box5 = new JsonObject();
            box5.addProperty("surplus", surplus_text5.getText().toString());
            if (TextUtils.isEmpty(warning_text5.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text5.getText().toString() +
                        getResources().getString(R.string.ui_base_waring_no_zero));
                return;
            }
            box5.addProperty("warning", warning_text5.getText().toString());
            box5.addProperty("name", name_text5.getText().toString());
            repleniShmentJson.add("boxName5", box5);

            if (TextUtils.isEmpty(surplus_text6.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text6.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero));
                return;
            } else if (new BigDecimal(surplus_text6.getText().toString()).intValue() > 10000 ||
                    new BigDecimal(surplus_text6.getText().toString()).intValue() < 0) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text6.getText().toString() + getResources().getString(R.string.ui_base_weight_no_zero_no_max));
                return;
            }
            JsonObject box6 = new JsonObject();
            box6.addProperty("surplus", surplus_text6.getText().toString());
            if (TextUtils.isEmpty(warning_text6.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, name_text6.getText().toString() +
                        getResources().getString(R.string.ui_base_waring_no_zero));
                return;
            }
            box6.addProperty("warning", warning_text6.getText().toString());
            box6.addProperty("name", name_text6.getText().toString());
            repleniShmentJson.add("boxName6", box6);

            // Cup and lid counts must each be 0 to 300 after intValue truncation.
            if (TextUtils.isEmpty(cup_num_text.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_cup_no_null));
                return;
            } else if (new BigDecimal(cup_num_text.getText().toString()).intValue() > 300 ||
                    new BigDecimal(cup_num_text.getText().toString()).intValue() < 0) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_cup_no_zero_no_max));
                return;
            }
            repleniShmentJson.addProperty("cupnum", cup_num_text.getText().toString());

            if (TextUtils.isEmpty(cup_cover_num_text.getText().toString())) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_cup_cover_no_null));
                return;
            } else if (new BigDecimal(cup_cover_num_text.getText().toString()).intValue() > 300 ||
                    new BigDecimal(cup_cover_num_text.getText().toString()).intValue() < 0) {
                TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_weight_cupover_no_zero_no_max));
                return;
            }
            repleniShmentJson.addProperty("cupcovernum", cup_cover_num_text.getText().toString());
        }
        } catch (NumberFormatException e) {
            // Reached when BigDecimal cannot parse a field; nothing has been written at this point
            // because the file write comes after this block.
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.background_tip_input_error));
            return;
        }
        // Serialised only after every check has passed, so a partly filled object is never saved.
        String repleniShmentString = repleniShmentJson.toString();
        // infoPath was built by string concatenation when the activity was constructed, which
        // would have turned a null root into the text "null"; this check stops the write in that
        // case, without a toast.
        if (mExternalPath == null) {
            return;
        }
        // Makes sure the file exists before writing; writeFileFromString then replaces its
        // contents rather than appending.
        FileUtils.createOrExistsFile(infoPath);
        if (!FileIOUtils.writeFileFromString(infoPath, repleniShmentString)) {//将字符串写入文件
            TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_save_fail_v3_fail));
            return;
        }
        // After a successful write the screen shows a confirmation and closes.
        TcnUtilityUI.getToast(GoodsCoffeeAddManageActivity.this, getResources().getString(R.string.ui_base_coffee_save_success));

        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coffee_warning_edit) {
            showDialog(coffee_warning_edit, true);
        } else if (v.getId() == R.id.water_warning_edit) {
            showDialog(water_warning_edit, false);
        } else if (v.getId() == R.id.warning_text1) {
            showDialog(warning_text1, false);
        } else if (v.getId() == R.id.warning_text2) {
            showDialog(warning_text2, false);
        } else if (v.getId() == R.id.warning_text3) {
            showDialog(warning_text3, false);
        } else if (v.getId() == R.id.warning_text4) {
            showDialog(warning_text4, false);
        } else if (v.getId() == R.id.warning_text5) {
            showDialog(warning_text5, false);
        } else if (v.getId() == R.id.warning_text6) {
            showDialog(warning_text6, false);
        }
    }

    /**
     * Creates a new dialog for each tap and writes the value it returns into the tapped field; the
     * field is final so the anonymous listener can capture it.
     */
    private void showDialog(final TextView target, boolean isCoffee) {
        CoffeeChangeSaveDialog coffeeChangeSaveDialog = new CoffeeChangeSaveDialog(this, isCoffee);
        // The value is written back exactly as the dialog returns it; saveRepleniShmentFile checks
        // it later.
        coffeeChangeSaveDialog.setUpdateListener(new CoffeeChangeSaveDialog.OnUpdaterListener() {
            @Override
            public void onUpdaterListener(String paramString) {
                if (target != null){
                    target.setText(paramString);
                }

            }
        });
        // Nothing is written to the field until the dialog calls the listener, so closing the
        // dialog without confirming leaves the old text.
        coffeeChangeSaveDialog.show();
    }
}

/*
 * Edits and monitors eight ingredient records obtained from TcnBoardIF and kept in
 * feedingStatisticsMaterialList in a fixed index order: milk at 0, cup at 1, three jams at 2 to 4
 * and three toppings at 5 to 7. onCreate binds the views, then initDate reads or seeds the
 * records, fills each row of fields and uploads a summary of all eight to the server. While the
 * screen is in the foreground VendListener receives board events, and the status reply reaches
 * inintDate, which updates state labels and record status. Save writes field edits back, and the
 * back button reprices and renames every alive slot from jam and topping combinations before
 * closing.
 */
package com.tallanor.bcomm.icec;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.bean.IcecDataBean;
import com.tallanor.tools.bean.icec.IcecParameter;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 补料活动 Activity
 */
public class SupplementaryMaterialsAndStatisticsActivity extends AppCompatActivity {


    //需要补料的物料（共8个）：牛奶，杯子，3种果酱，3种顶料

    private EditText ed_milk_price, ed_jam1_price, ed_jam2_price, ed_jam3_price, ed_top1_price, ed_top2_price, ed_top3_price;

    /**
     * Ten-row spinner for the milk position. Its listener turns the chosen row into spView, and
     * initDate picks a row from the stored position code, so the spinner is both the display and
     * the only source of spView.
     */
    private Spinner sp_milk_plasma;

    /**
     * Adapter over data_list. The row index in data_list equals the case index in the spinner
     * listener, so reordering one without the other makes spView disagree with the row shown.
     */
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;

    private Button btn_test_milk, btn_milk_add_clean;
    private TextView et_milk_plasma_name, et_milk_plasma_single_dosage;
    private TextView et_milk_amount_of_warning, tv_milk_state, tv_milk_sales_number;

    private Button btn_test_cup, btn_cup_add_clean;
    private TextView et_cup_name, et_cup_amount_of_warning, tv_cup_state, tv_cup_sales_number;

    private Button btn_test_jam_1, btn_jam1_add_clean;
    private Button btn_test_jam_2, btn_jam2_add_clean;
    private Button btn_test_jam_3, btn_jam3_add_clean;
    private EditText et_jam_1_name, et_jam_1_plasma_single_dosage, et_jam_1_amount_of_warning;
    private EditText et_jam_2_name, et_jam_2_plasma_single_dosage, et_jam_2_amount_of_warning;
    private EditText et_jam_3_name, et_jam_3_plasma_single_dosage, et_jam_3_amount_of_warning;
    private TextView tv_jam_1_state, tv_jam_1_sales_number;
    private TextView tv_jam_2_state, tv_jam_2_sales_number;
    private TextView tv_jam_3_state, tv_jam_3_sales_number;

    private Button btn_test_topping_1, btn_topping1_add_clean;
    private Button btn_test_topping_2, btn_topping2_add_clean;
    private Button btn_test_topping_3, btn_topping3_add_clean;
    private EditText et_topping_1_name, et_topping_1_plasma_single_dosage, et_topping_1_amount_of_warning;
    private EditText et_topping_2_name, et_topping_2_plasma_single_dosage, et_topping_2_amount_of_warning;
    private EditText et_topping_3_name, et_topping_3_plasma_single_dosage, et_topping_3_amount_of_warning;
    private TextView tv_topping_1_state, tv_topping_1_sales_number;
    private TextView tv_topping_2_state, tv_topping_2_sales_number;
    private TextView tv_topping_3_state, tv_topping_3_sales_number;

    private Button btn_all_add_clean;
    private Button aisle_back;
    private Button btn_query, btn_save;

    /**
     * Shared by almost every method and read by index rather than by type or name: entries 0 to 7
     * must exist for addList, savaImg, materialSave, the upload at the end of initDate and the
     * button handlers. initDate, inintDate and savaImg each replace it with a fresh query result,
     * so a reference to an older entry is not the one the next method reads.
     */
    List<FeedingStatisticsMaterial> feedingStatisticsMaterialList;

    /**
     * One click listener shared by every button on the screen; it dispatches on the clicked view's
     * id.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    /**
     * Registered in onResume and removed in onPause, so board events such as the status reply
     * reach this screen only while it is in the foreground.
     */
    private VendListener m_vendListener = new VendListener();
    private static final String TAG = "SupplementaryMaterialsAndStatisticsActivity";
    /**
     * Position text for the milk row, set only by the spinner listener from the selected row's
     * string resource. materialSave compares it with the stored milk position and writes it when
     * the two differ. It stays null until the spinner first reports a selection.
     */
    private String spView;
    private String ice;

    /**
     * Image files found by initImgList; savaImg matches their names against jam and topping names
     * on exit. The list is filled in onCreate, so files copied into the folder later are not seen
     * until the activity is created again.
     */
    List<File> ImgList = new ArrayList<>();
    /**
     * Rebuilds ImgList from the top level of the ImageBurden folder only; subfolders are not
     * searched. A missing folder, a plain file at that path, or a null result from listFiles
     * (which File returns on an I/O error) leaves the list empty. Clearing first keeps a repeated
     * call from adding the same file twice. Only names accepted by TcnUtility.isTcnImage are kept.
     */
    public void initImgList() {
        ImgList.clear();
        String path = TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageBurden";
        File fileThumbnail = new File(path);
        if (fileThumbnail.exists() && fileThumbnail.isDirectory()) {
            File[] files = fileThumbnail.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    //判断是否为图片
                    if (TcnUtility.isTcnImage(file.getName())) {
                        ImgList.add(file);
                    }
                }
            }
        }

    }

    /**
     * Builds the image path that updateParm stores when a jam or topping is renamed. The name is
     * inserted unchanged and ".png" appended, so a name containing spaces or a slash yields a path
     * containing them as well.
     */
    public String getburName(String name) {
        return TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ImageBurden/" + name + ".png";
    }

    /**
     * Renames and reprices each alive slot from its coil id. The tens digit picks a jam (1 to 3, 0
     * for none) and the units digit minus one picks a topping (1 to 3, 0 for none). Price is milk
     * plus the chosen jam and topping prices. Example: slot 23 gives jam index 2 (record 3) and
     * topping index 2 (record 6); with milk 5, jam 2 and topping 1.50 the written price is 8.50,
     * because a BigDecimal sum keeps the larger scale of its operands.
     */
    public void addList() {
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
        // With no alive coils there is nothing to rename or price; VendDBControl.addIceSlotData is
        // called and the method returns, so prices are written only by a later call that sees
        // alive coils.
        if (aliveCoil == null || aliveCoil.size() < 1) {
            VendDBControl.getInstance().addIceSlotData();
            return;
        }
        // 第一组奶，第二组杯，下标从第三组开始
        List<String> prices = new ArrayList<>();
        // Lookup tables indexed by the slot id digits: namePart1 and prices by the tens digit
        // (records 2 to 4), namePart2 and prices2 by the units digit minus one (records 5 to 7).
        // Index 0 of each holds an empty name or "0", so choosing no jam or no topping adds
        // nothing to the name or the price.
        List<String> namePart1 = new ArrayList<>();
        List<String> namePart2 = new ArrayList<>();

        List<String> prices2 = new ArrayList<>();

        // The tables below read records up to index 7, so fewer than eight records skips all
        // renaming and pricing. This check comes after the alive-coil check, so an empty board
        // still reaches addIceSlotData even when the records are missing.
        if (feedingStatisticsMaterialList == null || feedingStatisticsMaterialList.size() <= 7) {
            return;
        }

        namePart1.add("");
        namePart1.add(feedingStatisticsMaterialList.get(2).getMaterial_name());
        namePart1.add(feedingStatisticsMaterialList.get(3).getMaterial_name());
        namePart1.add(feedingStatisticsMaterialList.get(4).getMaterial_name());
        namePart2.add("");
        namePart2.add(feedingStatisticsMaterialList.get(5).getMaterial_name());
        namePart2.add(feedingStatisticsMaterialList.get(6).getMaterial_name());
        namePart2.add(feedingStatisticsMaterialList.get(7).getMaterial_name());
        // Milk price is added to every slot. BigDecimal accepts only numeric text, so every stored
        // price used here, including any the operator typed through updateParmPrice, must parse as
        // a decimal number.
        BigDecimal milkPrice = new BigDecimal(feedingStatisticsMaterialList.get(0).getMaterialPrice());


        prices.add("0");
        prices.add(feedingStatisticsMaterialList.get(2).getMaterialPrice());
        prices.add(feedingStatisticsMaterialList.get(3).getMaterialPrice());
        prices.add(feedingStatisticsMaterialList.get(4).getMaterialPrice());

        prices2.add("0");
        prices2.add(feedingStatisticsMaterialList.get(5).getMaterialPrice());
        prices2.add(feedingStatisticsMaterialList.get(6).getMaterialPrice());
        prices2.add(feedingStatisticsMaterialList.get(7).getMaterialPrice());
        for (Coil_info coil_info : aliveCoil) {
            int slot = coil_info.getCoil_id();
            // Splits the coil id into digits. Slot 10 gives topping index -1; slot 41 gives jam
            // index 4 and slot 15 gives topping index 4, both past the four-entry tables. The
            // check below logs and skips such slots instead of letting the list lookups throw.
            int parIndex1 = slot / 10;
            int parIndex2 = slot % 10 - 1;
            if (parIndex2 < 0 || parIndex1 >= namePart1.size() || parIndex2 >= prices2.size()) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "addList 货道错误: " + slot);
                continue;
            }
            // Name is built from whichever parts are present. Outside Chinese, parts are joined
            // with spaces: slot 11 (jam 1, no topping) becomes jam name, space, ice; slot 13 (jam
            // 1, topping 2) becomes jam name, space, topping name, space, ice. In Chinese the same
            // parts are joined with no space.
            String name = "";
            if (parIndex1 > 0 && parIndex1 < namePart1.size()) {
                name = namePart1.get(parIndex1);
                if (!TcnBoardIF.getInstance().isZh()) {
                    name += " ";
                }
                // ice is appended here only when no topping follows; when a topping is present the
                // topping branch appends it, so the suffix appears exactly once in either case.
                if (parIndex2 == 0) {
                    name += ice;
                }
            }

            // Runs with or without a jam; for slot 2 (no jam, topping 1) the name is just the
            // topping name plus ice.
            if (parIndex2 > 0 && parIndex2 < namePart2.size()) {
                if (!TcnBoardIF.getInstance().isZh()) {
                    name += namePart2.get(parIndex2) + " " + ice;
                } else {
                    name += namePart2.get(parIndex2) + ice;
                }
            }
            // Reached only when both digits select nothing, which among valid ids is slot 1; the
            // slot is then named with the plain string plus the ice suffix, spaced the same way as
            // other names.
            if (TextUtils.isEmpty(name)) {
                if (!TcnBoardIF.getInstance().isZh()) {
                    name = getString(R.string.background_icec_plain) + " " + ice;
                } else {
                    name = getString(R.string.background_icec_plain) + ice;
                }
            }

            // Sends a rename only when the generated name differs from the slot's current name, so
            // leaving the screen repeatedly does not resend unchanged names. The price below is
            // written on every pass regardless.
            if (!name.equals(coil_info.getPar_name())) {
                TcnBoardIF.getInstance().reqUpdateSlotName(coil_info.getCoil_id(), coil_info.getCoil_id(), name);
            }

            Log.d("xxxx", "addList: " + parIndex1 + "  " + parIndex2+" "+slot);
            BigDecimal addPrice = new BigDecimal(prices.get(parIndex1));
            BigDecimal addPrice2 = new BigDecimal(prices2.get(parIndex2));
            // Sum order does not matter for the value; the result text carries the largest scale
            // among the three parts, e.g. 5 + 0 + 2.5 gives 7.5.
            BigDecimal finefotPrice = addPrice.add(addPrice2).add(milkPrice);
            TcnBoardIF.getInstance().reqWriteSlotPrice(coil_info.getCoil_id(), coil_info.getCoil_id(), finefotPrice.toString());
        }
    }


    /**
     * Runs when leaving the screen. It queries the records again so values saved during this visit
     * are used, reprices and renames slots through addList, then links images: for each file and
     * each jam and topping record, a file whose name contains the record's name becomes that
     * record's image. Because files form the outer loop, a record matched by several files ends
     * with the last matching file in ImgList. Only the image matching is inside the try, so its
     * exceptions are logged and the caller still reaches finish.
     */
    void savaImg() {
        feedingStatisticsMaterialList = TcnBoardIF.getInstance().queryAllMaterial();
        addList();
        try {
            if (feedingStatisticsMaterialList != null && feedingStatisticsMaterialList.size() > 7) {
                // With no images the method returns here, after addList has already renamed and
                // repriced the slots.
                if (ImgList.size() <= 0) {
                    return;
                }
                // Record indexes of the three jams and three toppings; milk and cup never receive
                // an image in this method.
                int[] indexs = {2, 3, 4, 5, 6, 7};
                for (File file : ImgList) {
                    for (int i = 0; i < 6; i++) {
                        // Plain substring match on the file name, case sensitive; a short record
                        // name can match several files, and one file can match several records.
                        if (file.getName().contains(feedingStatisticsMaterialList.get(indexs[i]).getMaterial_name())) {
                            TcnBoardIF.getInstance().reMaterialImgUrl(feedingStatisticsMaterialList.get(indexs[i]), file.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "savaImg: " + e.toString());
        }

    }

    /**
     * Layout is chosen by locale: ru and es have their own layouts and every other locale shares
     * the default one, so each layout must define every id that initView looks up. initView must
     * run before initDate, which writes into those views and selects the spinner row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "语言：" + TcnBoardIF.getInstance().getLocale());
        if (TcnBoardIF.getInstance().getLocale().equals("ru")) {
            setContentView(R.layout.background_activity_supplementary_materials_and_statistics_ru);
        } else if (TcnBoardIF.getInstance().getLocale().equals("es")) {
            setContentView(R.layout.background_activity_supplementary_materials_and_statistics_es);
        } else {
            setContentView(R.layout.background_activity_supplementary_materials_and_statistics);
        }
        initView();
        // Must come after initView because it fills views; it also leaves
        // feedingStatisticsMaterialList holding eight records before anything else reads them by
        // index.
        initDate();/**数据库里没有物料数据时写入默认值***/
        // Same alive-coil check addList performs, done here once at start so addIceSlotData is
        // called even if the operator never leaves through the back button.
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
        if (aliveCoil == null || aliveCoil.size() < 1) {
            VendDBControl.getInstance().addIceSlotData();
        }
        // ice is the suffix appended to generated slot names. addList adds the separating space
        // where the locale uses one. It is set after initDate and read only by addList.
        ice = getString(R.string.background_icec_cream);
        initImgList();
    }

    /**
     * On each touch-down, hides the soft keyboard when the focused view is an EditText and the
     * touch falls outside it, then dispatches normally. Other actions go to the window first and
     * fall back to the activity's onTouchEvent when no view consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the keyboard check, so a drag that starts inside a field and
        // moves out keeps the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            // Returns here so a down event is dispatched exactly once, after the keyboard check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed the event, giving the activity's own
        // onTouchEvent the last chance to handle it.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focus is an EditText and the touch lies strictly outside its
     * rectangle, comparing event coordinates with the field's location in the window. Example: a
     * field at (100, 200) sized 300 by 50 keeps the keyboard for 100 < x < 400 and 200 < y < 250;
     * a touch exactly on an edge counts as outside. Null or non-text focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are computed from the view's current width and height, so a field resized
            // after layout is measured at its new size.
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Loads the eight records, seeding defaults when the query returns none, copies each into its
     * row of views and uploads a summary of all eight to the server. Called from onCreate and
     * again from the add-and-clean buttons, so a sales count reset there shows on screen at once.
     */
    private void initDate() {

        // Replaces the shared list, so any record objects held from an earlier load are no longer
        // the ones later methods read.
        feedingStatisticsMaterialList = TcnBoardIF.getInstance().queryAllMaterial();
        TcnLog.getInstance().LoggerInfo("SUPP", "background", TAG, "数据json " + GsonUtils.toJson(feedingStatisticsMaterialList));
        // Seeding happens only for a null or empty result; a non-empty result is used as returned.
        if (feedingStatisticsMaterialList == null || feedingStatisticsMaterialList.size() <= 0) {
            // Each default is passed to addMaterial and appended to the in-memory list, so the
            // views below and later methods see the same eight entries. ID equals the index, and
            // dosage starts at 0 and is replaced per entry: 80 for the milk, 10 for entries 2 to
            // 7, and left at 0 for the cup.
            for (int i = 0; i < 8; i++) {
                FeedingStatisticsMaterial feedingStatisticsMaterial = new FeedingStatisticsMaterial();
                feedingStatisticsMaterial.setID(i);
                feedingStatisticsMaterial.setMaterial_single_cup_dosage(0);
                // Material type groups the entries: "1" for milk, "2" for cup, "3" for the three
                // jams, "4" for the three toppings. Names and positions come from string
                // resources, so seeded names are in the language active when seeding ran.
                switch (i) {
                    case 0:
                        feedingStatisticsMaterial.setMaterial_type("1");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_fresh_milk));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_0_fresh_milk));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(80);
                        break;
                    case 1:
                        feedingStatisticsMaterial.setMaterial_type("2");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_ordinary_cup));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_no));
                        break;
                    case 2:
                        feedingStatisticsMaterial.setMaterial_type("3");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_blueberry));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_1_bottle));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    case 3:
                        feedingStatisticsMaterial.setMaterial_type("3");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_lemon));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_2_bottle));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    case 4:
                        feedingStatisticsMaterial.setMaterial_type("3");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_peach));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_3_bottle));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    case 5:
                        feedingStatisticsMaterial.setMaterial_type("4");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_oreo));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_1_box));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    case 6:
                        feedingStatisticsMaterial.setMaterial_type("4");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_pistachio));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_2_box));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    case 7:
                        feedingStatisticsMaterial.setMaterial_type("4");
                        feedingStatisticsMaterial.setMaterial_name(getString(R.string.background_icec_walnut));
                        feedingStatisticsMaterial.setMaterial_position(getString(R.string.background_icec_3_box));
                        feedingStatisticsMaterial.setMaterial_single_cup_dosage(10);
                        break;
                    default:
                        break;
                }

                // Runs after the switch, so every seeded entry is stored with status "0".
                feedingStatisticsMaterial.setMaterial_status("0");
                TcnBoardIF.getInstance().addMaterial(feedingStatisticsMaterial);
                // The query may return null rather than an empty list, so the list is created
                // before the first append.
                if (feedingStatisticsMaterialList == null) {
                    feedingStatisticsMaterialList = new ArrayList<>();
                }
                feedingStatisticsMaterialList.add(feedingStatisticsMaterial);
                TcnBoardIF.getInstance().LoggerDebug(TAG, "initDate(),+feedingStatisicsMaterialList.size=" + feedingStatisticsMaterialList.size());
            }
        }

        // Fills views by list position; entries past index 7 are ignored. For every row, status
        // "0" shows the normal text and "1" the abnormal text, while any other value, such as "-1"
        // written by inintDate or updateParm, leaves the label as it was.
        for (int i = 0; i < feedingStatisticsMaterialList.size(); i++) {
            FeedingStatisticsMaterial feedingStatisticsMaterial = feedingStatisticsMaterialList.get(i);
            switch (i) {
                case 0:
                    // Stored milk position is matched against the codes "00" to "09"; code "0N"
                    // selects spinner row N, which then sets spView through the listener. A value
                    // matching none of them keeps the spinner's current row.
                    switch (feedingStatisticsMaterial.getMaterial_position()) {
                        case "00":
                            sp_milk_plasma.setSelection(0);
                            break;
                        case "01":
                            sp_milk_plasma.setSelection(1);
                            break;
                        case "02":
                            sp_milk_plasma.setSelection(2);
                            break;
                        case "03":
                            sp_milk_plasma.setSelection(3);
                            break;
                        case "04":
                            sp_milk_plasma.setSelection(4);
                            break;
                        case "05":
                            sp_milk_plasma.setSelection(5);
                            break;
                        case "06":
                            sp_milk_plasma.setSelection(6);
                            break;
                        case "07":
                            sp_milk_plasma.setSelection(7);
                            break;
                        case "08":
                            sp_milk_plasma.setSelection(8);
                            break;
                        case "09":
                            sp_milk_plasma.setSelection(9);
                            break;
                        default:
                            break;
                    }
                    // Prices go into the hint, not the text, so the field stays empty until the
                    // operator types. materialSave then writes the text only when some was typed.
                    ed_milk_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_milk_plasma_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_milk_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    // Status is compared as text, so a status held as " 0" or "00" shows neither
                    // label.
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_milk_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_milk_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_milk_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_milk_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 1:
                    // Cup row has no price, dosage or image field; only name, warning count, state
                    // and sales count are shown and later saved.
                    et_cup_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_cup_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_cup_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_cup_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_cup_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 2:
                    // Jam and topping rows all follow one pattern: price as hint, then name,
                    // dosage, state, warning count and sales count, each from the record at the
                    // same index.
                    ed_jam1_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_jam_1_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_jam_1_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_jam_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_jam_1_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_jam_1_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_jam_1_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 3:
                    ed_jam2_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_jam_2_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_jam_2_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_jam_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_jam_2_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_jam_2_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_jam_2_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 4:
                    ed_jam3_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_jam_3_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_jam_3_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_jam_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_jam_3_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_jam_3_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_jam_3_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 5:
                    ed_top1_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_topping_1_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_topping_1_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_topping_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_topping_1_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_topping_1_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_topping_1_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 6:
                    ed_top2_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_topping_2_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_topping_2_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_topping_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_topping_2_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_topping_2_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_topping_2_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                case 7:
                    ed_top3_price.setHint(feedingStatisticsMaterial.getMaterialPrice());
                    et_topping_3_name.setText(feedingStatisticsMaterial.getMaterial_name());
                    et_topping_3_plasma_single_dosage.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_single_cup_dosage()));
                    if (feedingStatisticsMaterial.getMaterial_status().equals("0")) {
                        tv_topping_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    } else if (feedingStatisticsMaterial.getMaterial_status().equals("1")) {
                        tv_topping_3_state.setText(getString(R.string.background_icec_check_result_abnormal));
                    }
                    et_topping_3_amount_of_warning.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_wraning_number()));
                    tv_topping_3_sales_number.setText(String.valueOf(feedingStatisticsMaterial.getMaterial_sales_number()));
                    break;
                default:
                    break;
            }

        }
        //上传初始化查询到的数据

        List<IcecDataBean> datalist = new ArrayList<>();
        // Upload list in fixed order, each entry built with a position and a type: milk (0, 1),
        // cup (0, 2), jams at positions 0 to 2 with type 3, toppings at positions 0 to 2 with type
        // 4. Records 0 to 7 are read directly, so the list must hold all eight.
        IcecDataBean barrel = new IcecDataBean();
        barrel = getIceBean(0, 1, feedingStatisticsMaterialList.get(0));

        datalist.add(barrel);

        IcecDataBean cup = new IcecDataBean();
        cup = getIceBean(0, 2, feedingStatisticsMaterialList.get(1));
        datalist.add(cup);
        IcecDataBean jam_1 = new IcecDataBean();
        jam_1 = getIceBean(0, 3, feedingStatisticsMaterialList.get(2));
        datalist.add(jam_1);
        IcecDataBean jam_2 = new IcecDataBean();
        jam_2 = getIceBean(1, 3, feedingStatisticsMaterialList.get(3));
        datalist.add(jam_2);
        IcecDataBean jam_3 = new IcecDataBean();
        jam_3 = getIceBean(2, 3, feedingStatisticsMaterialList.get(4));
        datalist.add(jam_3);

        IcecDataBean topping_1 = new IcecDataBean();
        topping_1 = getIceBean(0, 4, feedingStatisticsMaterialList.get(5));
        datalist.add(topping_1);
        IcecDataBean topping_2 = new IcecDataBean();
        topping_2 = getIceBean(1, 4, feedingStatisticsMaterialList.get(6));
        datalist.add(topping_2);
        IcecDataBean topping_3 = new IcecDataBean();
        topping_3 = getIceBean(2, 4, feedingStatisticsMaterialList.get(7));
        datalist.add(topping_3);

        // Sent on every initDate call, so each add-and-clean press also re-uploads all eight
        // records with their current sales counts.
        TcnBoardIF.getInstance().sendMsgToServer("SV_RCV_ICEC_DATA", 0, -1, -1,
                null, null, datalist);

    }

    /**
     * 解析设备返回的物料状态，更新牛奶/杯子、果酱、顶料的状态显示并同步到数据库
     *
     * @param json 设备返回的 IcecParameter 数据
     */
    private void inintDate(String json) {
        // Handles the board's status reply, whose JSON arrives in event 1004; the log line records
        // the raw text before any check.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "initDate(),json=" + json);
        Gson gson = new Gson();
        // Empty reply text leaves labels and statuses unchanged; Gson parses only after this
        // check.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        IcecParameter icecParameter = gson.fromJson(json, IcecParameter.class);

        // Takes a fresh copy of the records when the query returns any, so the status comparisons
        // below use current values; otherwise the list loaded by initDate is kept.
        if (TcnBoardIF.getInstance().queryAllMaterial().size() > 0) {
            feedingStatisticsMaterialList = TcnBoardIF.getInstance().queryAllMaterial();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "initDate(),feedingStatuisticsMaterialList.size=" + feedingStatisticsMaterialList.size());
        if (feedingStatisticsMaterialList.size() > 0) {
            // Each condition byte sets labels case by case. In the milk and cup byte, cases that
            // include 0x02 mark milk missing and cases that include 0x08 mark the cup missing,
            // while 0x04 alone leaves both normal: 0x0A marks both missing, 0x0C only the cup.
            // Values with the low bit set or above 0x0E fall to default and change nothing.
            switch (icecParameter.getMilkCupStockCondition()) {
                case 0x00:
                    tv_milk_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_cup_state.setText(getString(R.string.background_icec_check_result_normal));
                    // Status moves only between "0" and "-1": a present material at "-1" is set
                    // back to "0", a missing one at "0" is set to "-1". A record at "1" or any
                    // other value keeps its status, though its label still follows the byte.
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "0");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "0");
                    }
                    break;
                case 0x02:
                    tv_milk_state.setText(getString(R.string.background_icec_missing_material));
                    tv_cup_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "0");
                    }
                    break;
                case 0x04:
                    tv_milk_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_cup_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "0");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "0");
                    }
                    break;
                case 0x06:
                    tv_milk_state.setText(getString(R.string.background_icec_missing_material));
                    tv_cup_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "0");
                    }
                    break;
                case 0x08:
                    tv_milk_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_cup_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "0");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "-1");
                    }
                    break;
                case 0x0A:
                    tv_milk_state.setText(getString(R.string.background_icec_missing_material));
                    tv_cup_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "-1");
                    }
                    break;
                case 0x0C:
                    tv_milk_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_cup_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "0");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "-1");
                    }
                    break;
                case 0x0E:
                    tv_milk_state.setText(getString(R.string.background_icec_missing_material));
                    tv_cup_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(0).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(0), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(1).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(1), "-1");
                    }
                    break;
                default:
                    break;
            }
            // Jam byte uses the same scheme over records 2 to 4: 0x02 for jam 1, 0x04 for jam 2,
            // 0x08 for jam 3, combined by sum. For example 0x0A marks jams 1 and 3 missing and jam
            // 2 normal, and 0x0E marks all three missing.
            switch (icecParameter.getJamMaterialConditions()) {
                case 0x00:
                    tv_jam_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "0");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "0");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "0");
                    }
                    break;
                case 0x02:
                    tv_jam_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "0");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "0");
                    }
                    break;
                case 0x04:
                    tv_jam_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "0");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "0");
                    }
                    break;
                case 0x06:
                    tv_jam_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "0");
                    }
                    break;
                case 0x08:
                    tv_jam_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "0");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "0");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "-1");
                    }
                    break;
                case 0x0A:
                    tv_jam_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "0");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "-1");
                    }
                    break;
                case 0x0C:
                    tv_jam_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_jam_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "0");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "-1");
                    }
                    break;
                case 0x0E:
                    tv_jam_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_jam_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(2).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(2), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(3).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(3), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(4).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(4), "-1");
                    }
                    break;
                default:
                    break;
            }
            // Topping byte uses the jam scheme over records 5 to 7; for example 0x06 marks
            // toppings 1 and 2 missing and topping 3 normal.
            switch (icecParameter.getTopMaterialCondition()) {
                case 0x00:
                    tv_topping_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "0");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "0");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "0");
                    }
                    break;
                case 0x02:
                    tv_topping_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "0");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "0");
                    }
                    break;
                case 0x04:
                    tv_topping_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "0");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "0");
                    }
                    break;
                case 0x06:
                    tv_topping_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_3_state.setText(getString(R.string.background_icec_check_result_normal));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "0");
                    }
                    break;
                case 0x08:
                    tv_topping_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "0");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "0");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "-1");
                    }
                    break;
                case 0x0A:
                    tv_topping_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_2_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "0");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "-1");
                    }
                    break;
                case 0x0C:
                    tv_topping_1_state.setText(getString(R.string.background_icec_check_result_normal));
                    tv_topping_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("-1")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "0");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "-1");
                    }
                    break;
                case 0x0E:
                    tv_topping_1_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_2_state.setText(getString(R.string.background_icec_missing_material));
                    tv_topping_3_state.setText(getString(R.string.background_icec_missing_material));
                    if (feedingStatisticsMaterialList.get(5).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(5), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(6).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(6), "-1");
                    }
                    if (feedingStatisticsMaterialList.get(7).getMaterial_status().equals("0")) {
                        TcnBoardIF.getInstance().reMaterialStatus(feedingStatisticsMaterialList.get(7), "-1");
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Writes the operator's edits back to the store. Name, dosage and warning fields are written
     * only when non-empty and different from the stored value. Prices are written on every save
     * when typed, and the cup has no price or dosage field.
     */
    private void materialSave() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "materialSave,feedingStatisticsMaterialList.size=" + feedingStatisticsMaterialList.size());

        List<String> prices = new ArrayList<>();
        List<String> prices2 = new ArrayList<>();
        if (feedingStatisticsMaterialList.size() > 7) {
            prices.add("");
            prices.add(feedingStatisticsMaterialList.get(2).getMaterialPrice());
            prices.add(feedingStatisticsMaterialList.get(3).getMaterialPrice());
            prices.add(feedingStatisticsMaterialList.get(4).getMaterialPrice());

            prices2.add("");
            prices2.add(feedingStatisticsMaterialList.get(5).getMaterialPrice());
            prices2.add(feedingStatisticsMaterialList.get(6).getMaterialPrice());
            prices2.add(feedingStatisticsMaterialList.get(7).getMaterialPrice());
        }
        for (int i = 0; i < feedingStatisticsMaterialList.size(); i++) {
            FeedingStatisticsMaterial feedingStatisticsMaterial = feedingStatisticsMaterialList.get(i);
            switch (i) {
                case 0:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "materialSave,feedingStatisticsMaterial.getMaterial_position()=" + feedingStatisticsMaterial.getMaterial_position());
                    // Stored milk position is replaced by spView whenever the two strings differ;
                    // the comparison is exact, so any difference in text counts as a change.
                    if (!feedingStatisticsMaterial.getMaterial_position().equals(spView)) {
                        TcnBoardIF.getInstance().reMaterialPosition(feedingStatisticsMaterial, spView);
                    }
                    // Milk and cup names are compared and written directly; unlike updateParm for
                    // jams and toppings, an empty field keeps the old name, and a rename changes
                    // neither status nor image path.
                    if (!TextUtils.isEmpty(et_milk_plasma_name.getText().toString())) {
                        if (!feedingStatisticsMaterial.getMaterial_name().equals(et_milk_plasma_name.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialName(feedingStatisticsMaterial, et_milk_plasma_name.getText().toString());
                        }
                    }
                    // Price is written before dosage and warning, so a later parse failure in this
                    // entry still leaves the typed price written.
                    updateParmPrice(feedingStatisticsMaterial, ed_milk_price);
                    et_milk_plasma_single_dosage.getText().toString();
                    // Dosage and warning fields must hold integer text: Integer.parseInt throws on
                    // anything else, including "12.5", and the exception ends the loop, leaving
                    // later entries unsaved and the toast unshown.
                    if (!TextUtils.isEmpty(et_milk_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_milk_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_milk_plasma_single_dosage.getText().toString()));
                        }
                    }

                    if (!TextUtils.isEmpty(et_milk_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_milk_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_milk_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 1:
                    // Cup saves only its name and warning count; there is no cup price or dosage
                    // to write.
                    if (!TextUtils.isEmpty(et_cup_name.getText().toString())) {
                        if (!feedingStatisticsMaterial.getMaterial_name().equals(et_cup_name.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialName(feedingStatisticsMaterial, et_cup_name.getText().toString());
                        }
                    }
                    if (!TextUtils.isEmpty(et_cup_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_cup_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_cup_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 2:
                    // Jam and topping rows write price, then name through updateParm, then dosage
                    // and warning. Because updateParm turns an empty name field into the default
                    // name, clearing the field here renames the record and sets its status to
                    // "-1".
                    updateParmPrice(feedingStatisticsMaterial, ed_jam1_price);
                    updateParm(feedingStatisticsMaterial, et_jam_1_name);
                    if (!TextUtils.isEmpty(et_jam_1_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_jam_1_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_1_plasma_single_dosage.getText().toString()));
                        }
                    }
                    if (!TextUtils.isEmpty(et_jam_1_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_jam_1_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_1_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 3:
                    updateParmPrice(feedingStatisticsMaterial, ed_jam2_price);
                    updateParm(feedingStatisticsMaterial, et_jam_2_name);
                    if (!TextUtils.isEmpty(et_jam_2_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_jam_2_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_2_plasma_single_dosage.getText().toString()));
                        }
                    }
                    if (!TextUtils.isEmpty(et_jam_2_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_jam_2_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_2_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 4:
                    updateParmPrice(feedingStatisticsMaterial, ed_jam3_price);
                    updateParm(feedingStatisticsMaterial, et_jam_3_name);
                    if (!TextUtils.isEmpty(et_jam_3_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_jam_3_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_3_plasma_single_dosage.getText().toString()));
                        }
                    }
                    if (!TextUtils.isEmpty(et_jam_3_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_jam_3_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_jam_3_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 5:
                    updateParmPrice(feedingStatisticsMaterial, ed_top1_price);
                    updateParm(feedingStatisticsMaterial, et_topping_1_name);
                    if (!TextUtils.isEmpty(et_topping_1_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_topping_1_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_1_plasma_single_dosage.getText().toString()));
                        }
                    }
                    if (!TextUtils.isEmpty(et_topping_1_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_topping_1_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_1_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 6:
                    updateParmPrice(feedingStatisticsMaterial, ed_top2_price);
                    updateParm(feedingStatisticsMaterial, et_topping_2_name);
                    if (!TextUtils.isEmpty(et_topping_2_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_topping_2_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_2_plasma_single_dosage.getText().toString()));
                        }
                    }
                    if (!TextUtils.isEmpty(et_topping_2_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_topping_2_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_2_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                case 7:
                    updateParmPrice(feedingStatisticsMaterial, ed_top3_price);
                    updateParm(feedingStatisticsMaterial, et_topping_3_name);
                    if (!TextUtils.isEmpty(et_topping_3_plasma_single_dosage.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_single_cup_dosage() != Integer.parseInt(et_topping_3_plasma_single_dosage.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialSingleCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_3_plasma_single_dosage.getText().toString()));
                        }
                    }

                    if (!TextUtils.isEmpty(et_topping_3_amount_of_warning.getText().toString())) {
                        if (feedingStatisticsMaterial.getMaterial_wraning_number() != Integer.parseInt(et_topping_3_amount_of_warning.getText().toString())) {
                            TcnBoardIF.getInstance().reMaterialWranCup(feedingStatisticsMaterial, Integer.parseInt(et_topping_3_amount_of_warning.getText().toString()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Shown only when every entry was processed without an exception.
        Toast.makeText(this, "finish", Toast.LENGTH_SHORT).show();

    }

    /**
     * Renames a jam or topping record from its name field. Text is trimmed and empty text becomes
     * the default name string, so clearing the field counts as a rename to that default. On a
     * change the image path is set on the in-memory record from the new name, then the name and a
     * "-1" status are passed to TcnBoardIF; inintDate sets that status back to "0" when the next
     * status byte reports the material present.
     */
    void updateParm(FeedingStatisticsMaterial m, EditText et_jam_1_name) {
        // Trimming means " Oreo " and "Oreo" are the same name, so stray spaces alone never
        // trigger a rename.
        String name = et_jam_1_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.background_icec_management_jam_no);
        }


        if (!m.getMaterial_name().equals(name)) {                           //判断名称
            m.setMaterial_ImgUrl(getburName(name));
            TcnBoardIF.getInstance().reMaterialName(m, name);
            TcnBoardIF.getInstance().reMaterialStatus(m, "-1");             //改名后标记为缺料
        }
    }

    /**
     * Writes the trimmed field text as the price with no comparison. An untouched, empty field
     * keeps the stored price. The parameter is the price field, whatever its name
     * says.
     */
    void updateParmPrice(FeedingStatisticsMaterial m, EditText et_jam_1_name) {
        String name = et_jam_1_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Text is passed on as typed after trimming, with no numeric check here; addList later
        // parses it with BigDecimal on exit, so it must be numeric text.
        TcnBoardIF.getInstance().reMaterialPrice(m, name);
    }

    /**
     * Sends a status query to the board at most once per two seconds; the reply arrives as event
     * 1004 and is handled by inintDate. beforeTime starts at 0, so the first call always passes.
     * Example: a call at 10000 ms passes, one at 11500 ms returns early, and one at 12000 ms
     * passes because the difference is no longer below 2000.
     */
    private void materialQuery() {
        if (System.currentTimeMillis() - beforeTime < 2000) {
            return;
        }
        beforeTime = System.currentTimeMillis();
        TcnBoardIF.getInstance().reqQueryParamIceMake();
    }

    /**
     * Time in milliseconds of the last query sent. Shared by the query button, onResume and the
     * add-and-clean buttons, so a press shortly after resuming may be dropped by the guard.
     */
    long beforeTime;

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        materialQuery();
    }

    @Override
    protected void onPause() {
        // Unregistered when the screen leaves the foreground; a status reply arriving after this
        // is not applied to the labels.
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * Looks up every view and attaches listeners. Results are used without null checks, so the
     * layout chosen in onCreate must contain every id used here.
     */
    private void initView() {
        ed_milk_price = findViewById(R.id.ed_milk_price);
        ed_jam1_price = findViewById(R.id.ed_jam1_price);
        ed_jam2_price = findViewById(R.id.ed_jam2_price);
        ed_jam3_price = findViewById(R.id.ed_jam3_price);
        ed_top1_price = findViewById(R.id.ed_top1_price);
        ed_top2_price = findViewById(R.id.ed_top2_price);
        ed_top3_price = findViewById(R.id.ed_top3_price);

        sp_milk_plasma = findViewById(R.id.sp_milk_plasma);
        // Listener is attached before the adapter is set, so the first selection the spinner
        // reports after the adapter is in place already updates spView.
        sp_milk_plasma.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restyles the selected row's view on each selection; the cast relies on the row
                // view being a TextView, which holds for android.R.layout.simple_spinner_item.
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.background_black));    //设置颜色
                tv.setTextSize(18.0f);    //设置大小
                tv.setGravity(Gravity.CENTER_HORIZONTAL);    //设置水平居中

                // Row index maps to the string of the same number; this switch must stay in step
                // with the order of data_list below, and a row beyond 9 leaves spView unchanged.
                switch (position) {
                    case 0:
                        spView = getString(R.string.background_icec_0_fresh_milk);
                        break;
                    case 1:
                        spView = getString(R.string.background_icec_1_fresh_milk);
                        break;
                    case 2:
                        spView = getString(R.string.background_icec_2_fresh_milk);
                        break;
                    case 3:
                        spView = getString(R.string.background_icec_3_fresh_milk);
                        break;
                    case 4:
                        spView = getString(R.string.background_icec_4_fresh_milk);
                        break;
                    case 5:
                        spView = getString(R.string.background_icec_5_fresh_milk);
                        break;
                    case 6:
                        spView = getString(R.string.background_icec_6_fresh_milk);
                        break;
                    case 7:
                        spView = getString(R.string.background_icec_7_fresh_milk);
                        break;
                    case 8:
                        spView = getString(R.string.background_icec_8_fresh_milk);
                        break;
                    case 9:
                        spView = getString(R.string.background_icec_9_fresh_milk);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Ten position strings in row order, row N holding the string for N; initDate's
        // setSelection and the listener above both rely on this order.
        data_list = new ArrayList<String>();
        data_list.add(getString(R.string.background_icec_0_fresh_milk));
        data_list.add(getString(R.string.background_icec_1_fresh_milk));
        data_list.add(getString(R.string.background_icec_2_fresh_milk));
        data_list.add(getString(R.string.background_icec_3_fresh_milk));
        data_list.add(getString(R.string.background_icec_4_fresh_milk));
        data_list.add(getString(R.string.background_icec_5_fresh_milk));
        data_list.add(getString(R.string.background_icec_6_fresh_milk));
        data_list.add(getString(R.string.background_icec_7_fresh_milk));
        data_list.add(getString(R.string.background_icec_8_fresh_milk));
        data_list.add(getString(R.string.background_icec_9_fresh_milk));

        // simple_spinner_item for the closed spinner and simple_spinner_dropdown_item for the open
        // list, both single TextView rows.
        arr_adapter = new ArrayAdapter<String>(SupplementaryMaterialsAndStatisticsActivity.this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_milk_plasma.setAdapter(arr_adapter);

        btn_test_milk = findViewById(R.id.btn_test_milk);
        btn_milk_add_clean = findViewById(R.id.btn_milk_add_clean);

        btn_test_milk.setOnClickListener(m_BtnClickListener);
        btn_milk_add_clean.setOnClickListener(m_BtnClickListener);

        et_milk_plasma_name = findViewById(R.id.et_milk_plasma_name);
        et_milk_plasma_single_dosage = findViewById(R.id.et_milk_plasma_single_dosage);

        et_milk_amount_of_warning = findViewById(R.id.et_milk_amount_of_warning);
        tv_milk_state = findViewById(R.id.tv_milk_state);
        tv_milk_sales_number = findViewById(R.id.tv_milk_sales_number);

        btn_test_cup = findViewById(R.id.btn_test_cup);
        btn_cup_add_clean = findViewById(R.id.btn_cup_add_clean);

        btn_test_cup.setOnClickListener(m_BtnClickListener);
        btn_cup_add_clean.setOnClickListener(m_BtnClickListener);

        et_cup_name = findViewById(R.id.et_cup_name);
        et_cup_amount_of_warning = findViewById(R.id.et_cup_amount_of_warning);
        tv_cup_state = findViewById(R.id.tv_cup_state);
        tv_cup_sales_number = findViewById(R.id.tv_cup_sales_number);

        btn_test_jam_1 = findViewById(R.id.btn_test_jam_1);
        btn_jam1_add_clean = findViewById(R.id.btn_jam1_add_clean);
        btn_test_jam_2 = findViewById(R.id.btn_test_jam_2);
        btn_jam2_add_clean = findViewById(R.id.btn_jam2_add_clean);
        btn_test_jam_3 = findViewById(R.id.btn_test_jam_3);
        btn_jam3_add_clean = findViewById(R.id.btn_jam3_add_clean);
        //为每个按钮绑定点击事件
        btn_test_jam_1.setOnClickListener(m_BtnClickListener);
        btn_jam1_add_clean.setOnClickListener(m_BtnClickListener);
        btn_test_jam_2.setOnClickListener(m_BtnClickListener);
        btn_jam2_add_clean.setOnClickListener(m_BtnClickListener);
        btn_test_jam_3.setOnClickListener(m_BtnClickListener);
        btn_jam3_add_clean.setOnClickListener(m_BtnClickListener);

        et_jam_1_name = findViewById(R.id.et_jam_1_name);
        et_jam_1_plasma_single_dosage = findViewById(R.id.et_jam_1_plasma_single_dosage);
        et_jam_1_amount_of_warning = findViewById(R.id.et_jam_1_amount_of_warning);

        et_jam_2_name = findViewById(R.id.et_jam_2_name);
        et_jam_2_plasma_single_dosage = findViewById(R.id.et_jam_2_plasma_single_dosage);
        et_jam_2_amount_of_warning = findViewById(R.id.et_jam_2_amount_of_warning);

        et_jam_3_name = findViewById(R.id.et_jam_3_name);
        et_jam_3_plasma_single_dosage = findViewById(R.id.et_jam_3_plasma_single_dosage);
        et_jam_3_amount_of_warning = findViewById(R.id.et_jam_3_amount_of_warning);

        tv_jam_1_state = findViewById(R.id.tv_jam_1_state);
        tv_jam_1_sales_number = findViewById(R.id.tv_jam_1_sales_number);

        tv_jam_2_state = findViewById(R.id.tv_jam_2_state);
        tv_jam_2_sales_number = findViewById(R.id.tv_jam_2_sales_number);

        tv_jam_3_state = findViewById(R.id.tv_jam_3_state);
        tv_jam_3_sales_number = findViewById(R.id.tv_jam_3_sleas_number);

        btn_test_topping_1 = findViewById(R.id.btn_test_topping_1);
        btn_topping1_add_clean = findViewById(R.id.btn_topping1_add_clean);
        btn_test_topping_2 = findViewById(R.id.btn_test_topping_2);
        btn_topping2_add_clean = findViewById(R.id.btn_topping2_add_clean);
        btn_test_topping_3 = findViewById(R.id.btn_test_topping_3);
        btn_topping3_add_clean = findViewById(R.id.btn_topping3_add_clean);

        btn_test_topping_1.setOnClickListener(m_BtnClickListener);
        btn_topping1_add_clean.setOnClickListener(m_BtnClickListener);
        btn_test_topping_2.setOnClickListener(m_BtnClickListener);
        btn_topping2_add_clean.setOnClickListener(m_BtnClickListener);
        btn_test_topping_3.setOnClickListener(m_BtnClickListener);
        btn_topping3_add_clean.setOnClickListener(m_BtnClickListener);

        et_topping_1_name = findViewById(R.id.et_topping_1_name);
        et_topping_1_plasma_single_dosage = findViewById(R.id.et_topping_1_plasma_single_dosage);
        et_topping_1_amount_of_warning = findViewById(R.id.et_topping_1_amount_of_warning);

        et_topping_2_name = findViewById(R.id.et_topping_2_name);
        et_topping_2_plasma_single_dosage = findViewById(R.id.et_topping_2_plasma_single_dosage);
        et_topping_2_amount_of_warning = findViewById(R.id.et_topping_2_amount_of_warning);

        et_topping_3_name = findViewById(R.id.et_topping_3_name);
        et_topping_3_plasma_single_dosage = findViewById(R.id.et_topping_3_plasma_single_dosage);
        et_topping_3_amount_of_warning = findViewById(R.id.et_topping_3_amount_of_warning);

        tv_topping_1_state = findViewById(R.id.tv_topping_1_state);
        tv_topping_1_sales_number = findViewById(R.id.tv_topping_1_sales_number);

        tv_topping_2_state = findViewById(R.id.tv_topping_2_state);
        tv_topping_2_sales_number = findViewById(R.id.tv_topping_2_sales_number);

        tv_topping_3_state = findViewById(R.id.tv_topping3_state);
        tv_topping_3_sales_number = findViewById(R.id.tv_topping_3_sales_number);

        // Add-and-clean for all materials at once, handled in ButtonClick with a loop over every
        // record.
        btn_all_add_clean = findViewById(R.id.btn_all_add_clean);
        btn_all_add_clean.setOnClickListener(m_BtnClickListener);

        aisle_back = findViewById(R.id.aisle_back);
        aisle_back.setOnClickListener(m_BtnClickListener);

        btn_query = findViewById(R.id.btn_query);
        btn_save = findViewById(R.id.btn_save);
        btn_query.setOnClickListener(m_BtnClickListener);
        btn_save.setOnClickListener(m_BtnClickListener);
    }

    /**
     * Dispatches clicks by view id. Test buttons call reTestDischarge with a group and index (milk
     * 1,1; cup 4,1; jams group 2 and toppings group 3, each with index 1 to 3), passing the typed
     * dosage for jams and toppings and 0 for milk and cup. Add-and-clean buttons call
     * reqParamSet(5, n, 0) with n one more than the record index, reset that record's sales count
     * to 0 and reload the views; all but the milk button also query status.
     */
    private class ButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.aisle_back) {
                // savaImg runs before finish so slot names, prices and images follow the records
                // as last saved; field edits not yet saved are not used.
                savaImg();
                finish();
            } else if (id == R.id.btn_query) {      //查询
                materialQuery();
            } else if (id == R.id.btn_save) {               // 保存
                materialSave();
            } else if (id == R.id.btn_test_milk) {               //牛奶测试
                TcnBoardIF.getInstance().reTestDischarge(1, 1, 0);
            } else if (id == R.id.btn_milk_add_clean) {               //牛奶加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 1, 0);
                // Sales count is reset before initDate reloads, so the refreshed row shows the new
                // count and the upload sends it.
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(0), 0);
                initDate();
            } else if (id == R.id.btn_test_cup) {               //杯子测试
                TcnBoardIF.getInstance().reTestDischarge(4, 1, 0);
            } else if (id == R.id.btn_cup_add_clean) {               //杯子加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 2, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(1), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_jam_1) {               // 1号果酱测试
                // getDoage gives 0 for an empty dosage field, so an empty field still sends a test
                // request.
                TcnBoardIF.getInstance().reTestDischarge(2, 1, getDoage(et_jam_1_plasma_single_dosage));
            } else if (id == R.id.btn_jam1_add_clean) {               //1号果酱加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 3, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(2), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_jam_2) {               //2号果酱测试
                TcnBoardIF.getInstance().reTestDischarge(2, 2, getDoage(et_jam_2_plasma_single_dosage));
            } else if (id == R.id.btn_jam2_add_clean) {               //2号果酱加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 4, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(3), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_jam_3) {               //3号果酱测试
                TcnBoardIF.getInstance().reTestDischarge(2, 3, getDoage(et_jam_3_plasma_single_dosage));
            } else if (id == R.id.btn_jam3_add_clean) {               //3号果酱加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 5, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(4), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_topping_1) {               //1号顶料测试
                TcnBoardIF.getInstance().reTestDischarge(3, 1, getDoage(et_topping_1_plasma_single_dosage));
            } else if (id == R.id.btn_topping1_add_clean) {               //1号顶料加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 6, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(5), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_topping_2) {               //2号顶料测试
                TcnBoardIF.getInstance().reTestDischarge(3, 2, getDoage(et_topping_2_plasma_single_dosage));
            } else if (id == R.id.btn_topping2_add_clean) {               //2号顶料加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 7, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(6), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_test_topping_3) {               //3号顶料测试
                TcnBoardIF.getInstance().reTestDischarge(3, 3, getDoage(et_topping_3_plasma_single_dosage));
            } else if (id == R.id.btn_topping3_add_clean) {               //3号顶料加料清洗
                TcnBoardIF.getInstance().reqParamSet(5, 8, 0);
                TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(7), 0);
                materialQuery();
                initDate();
            } else if (id == R.id.btn_all_add_clean) {               //全部加料清洗
                // n = 0 is sent once for all materials; the loop then resets each record's sales
                // count.
                TcnBoardIF.getInstance().reqParamSet(5, 0, 0);
                for (int i = 0; i < feedingStatisticsMaterialList.size(); i++) {
                    TcnBoardIF.getInstance().reMaterialSalesCup(feedingStatisticsMaterialList.get(i), 0);
                    // Repeated on each pass: materialQuery's two-second guard lets only the first
                    // pass send a query, while initDate reloads the views and re-uploads all
                    // records on every pass.
                    materialQuery();
                    initDate();
                }
            }
        }
    }

    /**
     * Reads a dosage field for a test discharge: trimmed text parsed as an int, or 0 when empty.
     * Non-integer text such as "12.5" makes Integer.parseInt throw.
     */
    int getDoage(EditText plasma) {
        String runUseRmCoins = plasma.getText().toString().trim();

        int dosage = 0;
        if (!TextUtils.isEmpty(runUseRmCoins)) {
            dosage = Integer.parseInt(runUseRmCoins);
        }
        return dosage;
    }

    /**
     * Shows msg through TcnUtilityUI; every call in this class passes this activity as the
     * context.
     */
    void toast(Context context, String msg) {
        TcnUtilityUI.getsToastSign(context, msg);
    }

    /**
     * Handles board events while registered; a null event is logged and ignored. Event 1004
     * carries the status reply as JSON in m_lParam4 and is passed to inintDate, the other listed
     * ids show m_lParam4 as a toast, and ids not listed are ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                // Events 1000, 1002, 1003, 1005, 1006, 1007 and 1009 all end by showing m_lParam4
                // as a toast.
                case 1000:
                    int type = 2;
                    if (1 == cEventInfo.m_lParam1 || 10 == cEventInfo.m_lParam1 || 3 == cEventInfo.m_lParam1 || 6 == cEventInfo.m_lParam1) {
                        type = 1;
                    } else {
                        type = cEventInfo.m_lParam1;
                    }
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                case 1002:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                case 1003:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                // 物料状态查询返回
                case 1004:
                    // Toast comes first, so even an empty reply shows the query message while
                    // inintDate returns without changes.
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, getString(R.string.background_ice_query_status));
                    inintDate(cEventInfo.m_lParam4);
                    break;

                case 1005:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                case 1006:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                case 1007:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                case 1009:
                    toast(SupplementaryMaterialsAndStatisticsActivity.this, cEventInfo.m_lParam4);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds one upload record from a material: barrelNo becomes the position and parType the
     * type, the name fills both milkPasteType and rawmaterial, and dosage, warning count and sales
     * count are copied. Each record is stamped with the current second as orderNo and
     * cleanMidAbnormal 0.
     */
    IcecDataBean getIceBean(int barrelNo, int parType, FeedingStatisticsMaterial material) {
        IcecDataBean barrel = new IcecDataBean();
        barrel.setParType(parType);
        barrel.setMilkPasteType(material.getMaterial_name());
        barrel.setPosition(barrelNo);
        barrel.setRawmaterial(material.getMaterial_name());

        barrel.setConsumption(material.getMaterial_single_cup_dosage()); // 单杯用量

        // Status text is parsed as an int, so "-1" becomes -1 and "0" becomes 0; non-numeric
        // status text makes parseInt throw and stops the whole upload in initDate.
        barrel.setStatus(Integer.parseInt(material.getMaterial_status()));
        barrel.setEarlyWarning(material.getMaterial_wraning_number());
        barrel.setSale(material.getMaterial_sales_number());
        // Records built in the same second get the same orderNo, so all eight in one initDate call
        // usually share a value.
        barrel.setOrderNo(getCmdTimeStamp());
        barrel.setCleanMidAbnormal(0);

        return barrel;
    }

    /**
     * 获取系统时间戳（秒）
     */
    public static String getCmdTimeStamp() {
        long cur = System.currentTimeMillis();
        // Integer division truncates toward zero: 12999 ms gives "12", not "13".
        String curStamp = String.valueOf(cur / 1000);
        return curStamp;
    }

}

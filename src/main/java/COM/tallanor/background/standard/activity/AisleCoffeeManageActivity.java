/*
 * Lets a technician edit one coffee slot's name, price, cup size, hot or cold setting, picture and
 * list of dispensing steps, and run a test dispense of it. onCreate reads the slot number from the
 * intent and loads the slot record from TcnBoardIF. initView then fills the form and parses the
 * stored steps from the record's OtherParam2 into the static testData list. Row edits come back
 * from ShipTestAdapter through deleteClick and changeData, and saveSlotData checks the steps
 * against the cup size before sending each field to the board and closing. Board events reach
 * vendListener only between onResume and onPause, where they drive a single progress dialog and
 * toasts.
 */
package com.tallanor.background.standard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.util.ShipTestAdapter;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.ShipTestBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

//咖啡货道管理
public class AisleCoffeeManageActivity extends ActivityBase implements View.OnClickListener, ShipTestAdapter.ClickItem {

    private final String TAG = "AisleCoffeeManageActivity";
    protected Intent in;
    /**
     * Read from the "flag" extra, defaulting to 0; every per-slot write in saveSlotData and
     * onActivityResult passes it as both slot arguments.
     */
    protected int num1 = 0;//格子号
    private TextView name_text, price_text, spec_text, debug_titles_text2, text1, text2, text3, text4, text5, text6, text7, title_text1,
            title_text2, title_text3, title_text4, title_text5, title_text6, title_text7, temperature_text, back_text;
    private EditText product_name_edit, product_price_edit, aisle_goods_spec_edit;
    private ImageView aisle_image;
    /**
     * Working values for the slot, started from the stored record and replaced at save only by
     * non-empty edits; hottype holds "HOT0" or "HOT1" and becomes part of the goods code.
     */
    private String img_url, slotName, slotPrice, slotSpec, hottype = "";
    private TextView tvTitle;
    private TextView shipSlotTest;
    private NiceSpinner aisle_goods_temperature_edit;
    /**
     * Set once a picture comes back from the picker, telling saveSlotData to write image_path as
     * the slot image too.
     */
    protected boolean isalter = false;
    private String image_path;
    /**
     * Stored record of the slot; when it is null the form gets no hints and the save and test
     * buttons return without acting.
     */
    private Coil_info coil_info;
    /**
     * Static, so the step list outlives a single screen; it is edited in place by deleteClick and
     * changeData.
     */
    public static List<ShipTestBean> testData = null;
    RecyclerView recyclerView;
    ShipTestAdapter shipTestAdapter;
    int i = 0;

    /**
     * The slot record must be fetched before initView, which fills the form from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aisle_coffee_manage);
        in = getIntent();
        num1 = in.getIntExtra("flag", 0);
        coil_info = TcnBoardIF.getInstance().getCoilInfo(num1);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入AisleCoffeeManageActivity onResume");
        // Board events reach vendListener only while the screen is in front; the unregister in
        // onPause must match this call.
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shipTestAdapter != null) {
            shipTestAdapter = null;
        }
        // Emptying the static list keeps this slot's steps from showing up the next time the
        // screen opens without stored steps.
        testData.clear();
    }

    /**
     * Binds the views, fills them from coil_info and wires the buttons; the code after the
     * coil_info block also runs when the record is null.
     */
    private void initView() {

        findViewById(R.id.layout_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        back_text = findViewById(R.id.back_text);
        aisle_image = findViewById(R.id.aisle_image);
        product_name_edit = findViewById(R.id.product_name_edit);
        product_price_edit = findViewById(R.id.product_price_edit);
        aisle_goods_spec_edit = findViewById(R.id.aisle_goods_spec_edit);
        aisle_goods_temperature_edit = findViewById(R.id.aisle_goods_temperature_edit);
        aisle_goods_temperature_edit.setBackgroundResource(R.drawable.nice_spinner_round_border);

        name_text = findViewById(R.id.name_text);
        price_text = findViewById(R.id.price_text);
        spec_text = findViewById(R.id.spec_text);
        debug_titles_text2 = findViewById(R.id.debug_titles_text2);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);
        text7 = findViewById(R.id.text7);
        title_text1 = findViewById(R.id.title_text1);
        title_text2 = findViewById(R.id.title_text2);
        title_text3 = findViewById(R.id.title_text3);
        title_text4 = findViewById(R.id.title_text4);
        title_text5 = findViewById(R.id.title_text5);
        title_text6 = findViewById(R.id.title_text6);
        title_text7 = findViewById(R.id.title_text7);
        temperature_text = findViewById(R.id.temperature_text);


        tvTitle.setText(getResources().getString(R.string.ui_base_coffee_manage));

        // Created only on first use; later openings reuse the same static list.
        if (testData == null) {
            testData = new ArrayList<>();
        }

        if (coil_info != null) {
            img_url = coil_info.getImg_url();

            slotName = coil_info.getPar_name();
            // Stored values go in as hints, not text, so an untouched field reads as empty at save
            // and the stored value is kept.
            if (product_name_edit != null) {
                product_name_edit.setHint(slotName);
            }

            slotPrice = coil_info.getPar_price();
            if (product_price_edit != null) {
                product_price_edit.setHint(slotPrice);
            }

            slotSpec = coil_info.getGoodsSpec();
            if (aisle_goods_spec_edit != null) {
                aisle_goods_spec_edit.setHint(slotSpec);
            }

            // A null or empty URL shows the placeholder picture instead.
            if (!"".equals(coil_info.getImg_url()) && coil_info.getImg_url() != null) {
                TcnBoardIF.getInstance().displayImage(coil_info.getImg_url(), aisle_image, R.mipmap.empty);
            } else {
                aisle_image.setImageDrawable(getResources().getDrawable(R.mipmap.empty));
            }

            //把数据显示在列表中
            if (!coil_info.getOtherParam2().equals("")) {
                // Steps are stored as a JSON array of ShipTestBean; the parsed list replaces
                // testData, which must happen before the adapter is built below so the adapter
                // gets the parsed list.
                Gson gson = new Gson();
                testData.clear();
                testData = gson.fromJson(coil_info.getOtherParam2(), new TypeToken<List<ShipTestBean>>() {
                }.getType());
            }

            // Spinner index 0 maps to HOT0 and index 1 to HOT1. The stored goods code is searched
            // for HOT1 first, and a code with neither marker defaults to index 1 and HOT1.
            hottype = "HOT1";
            String[] array = getResources().getStringArray(R.array.discharge_heat_ice);
            aisle_goods_temperature_edit.attachDataSource(Arrays.asList(array));
            if (coil_info.getGoodsCode().indexOf("HOT1") != -1) {
                aisle_goods_temperature_edit.setSelectedIndex(1);
                hottype = "HOT1";
            } else if (coil_info.getGoodsCode().indexOf("HOT0") != -1) {
                aisle_goods_temperature_edit.setSelectedIndex(0);
                hottype = "HOT0";
            } else {
                aisle_goods_temperature_edit.setSelectedIndex(1);
                hottype = "HOT1";
            }

            // Only the choice is kept here; it reaches the board through the goods code that
            // saveSlotData writes.
            aisle_goods_temperature_edit.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (position == 1) {
                        hottype = "HOT1";
                    } else {
                        hottype = "HOT0";
                    }
                }
            });

        }

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter gets testData and this activity as its ClickItem, so row deletes and edits
        // come back through deleteClick and changeData.
        shipTestAdapter = new ShipTestAdapter(this, testData, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shipTestAdapter);

        findViewById(R.id.addItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked before adding, so a list of 10 steps still accepts an
                // eleventh and only a list of 11 shows the toast.
                if (testData.size() <= 10) {
                    ShipTestBean bean = new ShipTestBean();
                    testData.add(bean);
                    shipTestAdapter.notifyDataSetChanged();
                } else {
                    TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getResources().getString(R.string.ui_base_coffee_delete));
                }
            }
        });

        findViewById(R.id.shipTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button saves the slot rather than dispensing; without a record there is
                // nothing to write.
                if (shipTestAdapter != null && coil_info != null) {
                    saveSlotData();
                }
            }
        });

        findViewById(R.id.shipSlotTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coil_info == null) {
                    return;
                }
                // A test dispense needs steps already stored in the record. If none are stored,
                // the current list is written to OtherParam2 after a toast, without the cup-size
                // check that saveSlotData makes.
                if (!TextUtils.isEmpty(coil_info.getOtherParam2())) {
                    showSlotTestDialog(getResources().getString(R.string.app_coffee_ceshich_comfirm));
                } else {
                    TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getResources().getString(R.string.app_coffee_ceshich_pf));

                    if (shipTestAdapter.getData().size() > 0) {
                        List<ShipTestBean> data = shipTestAdapter.getData();
                        String data_List = new Gson().toJson(data);
                        TcnBoardIF.getInstance().reqUpdateParam2(coil_info.getCoil_id(), coil_info.getCoil_id(), data_List);
                    } else {
                        TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getResources().getString(R.string.ui_base_coffee_add_liucheng));
                    }
                }
            }
        });

        aisle_image.setOnClickListener(this);


        // For every language other than Chinese the text sizes are set to fixed values; for
        // Chinese the layout's sizes stay.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            tvTitle.setTextSize(30);
            back_text.setTextSize(20);
            product_name_edit.setTextSize(20);
            product_price_edit.setTextSize(20);
            aisle_goods_spec_edit.setTextSize(20);
            aisle_goods_temperature_edit.setTextSize(20);
            name_text.setTextSize(20);
            price_text.setTextSize(20);
            spec_text.setTextSize(20);
            debug_titles_text2.setTextSize(30);
            text1.setTextSize(20);
            text2.setTextSize(20);
            text3.setTextSize(20);
            text4.setTextSize(20);
            text5.setTextSize(20);
            text6.setTextSize(20);
            text7.setTextSize(20);
            title_text1.setTextSize(16);
            title_text2.setTextSize(16);
            title_text3.setTextSize(16);
            title_text4.setTextSize(16);
            title_text5.setTextSize(16);
            title_text6.setTextSize(16);
            title_text7.setTextSize(16);
            temperature_text.setTextSize(20);
        }

    }

    /**
     * Builds a confirm dialog from the base_dialog layout; only the confirm button sends the test
     * request, while close and cancel just dismiss.
     */
    private void showSlotTestDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.base_dialog, null);
        TextView content_text = view.findViewById(R.id.content_text);
        ImageView close_back = view.findViewById(R.id.close_backs);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);

        content_text.setText(msg);
        dialog.setView(view);
        dialog.show();


        close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the record loaded in onCreate, so the slot tested is the one on screen.
                TcnBoardIF.getInstance().reqWriteDataShipTest(coil_info.getCoil_id(), coil_info.getCoil_id());
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //保存
    private void saveSlotData() {
        // Empty fields keep the stored value that was shown as a hint. For example, with a stored
        // name and an empty name field, the stored name is written back unchanged.
        if (!TextUtils.isEmpty(product_name_edit.getText().toString())) {
            slotName = product_name_edit.getText().toString();
        }
        if (!TextUtils.isEmpty(product_price_edit.getText().toString())) {
            slotPrice = product_price_edit.getText().toString();
        }
        // The spec must end up non-empty. When both the field and the stored spec are empty the
        // save stops after a toast, and slotSpec becomes "0", so a later save with the field still
        // empty gets past this check and meets a water limit of 0.
        if (!TextUtils.isEmpty(aisle_goods_spec_edit.getText().toString())) {
            slotSpec = aisle_goods_spec_edit.getText().toString();
        } else if (TextUtils.isEmpty(aisle_goods_spec_edit.getText().toString()) && TextUtils.isEmpty(slotSpec)) {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.app_coffee_cup_capacity_null));
            slotSpec = "0";
            return;
        }
        // A picture chosen on this screen is written again together with the other fields.
        if (isalter) {
            img_url = image_path;
            TcnBoardIF.getInstance().reqUpdateSlotImageUrl(num1, num1, img_url);
        }
        // These three writes go out before the step list is checked, so they are sent even when
        // the save stops further down.
        TcnBoardIF.getInstance().reqUpdateSlotName(num1, num1, slotName);
        TcnBoardIF.getInstance().reqUpdateSlotSpec(num1, num1, slotSpec);
        TcnBoardIF.getInstance().reqWriteSlotPrice(num1, num1, slotPrice);

        int num = 0;
        // At least one step is required; an empty list ends the save with a toast before the steps
        // or goods code are written.
        if (shipTestAdapter.getData().size() > 0) {
            List<ShipTestBean> data = shipTestAdapter.getData();
            for (ShipTestBean item : data) {
                int num_i = item.getWaterInputNum();
                num = num + num_i;
            }
            // The sum of the steps' water amounts must not exceed the cup spec, e.g. steps of 120
            // and 80 give 200, which a spec of "180" rejects. A spec that is not an integer, such
            // as "200ml", asks for the cup size again.
            int specNum;
            try {
                specNum = Integer.valueOf(slotSpec);
            } catch (NumberFormatException e) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.app_coffee_cup_capacity_null));
                return;
            }
            if (num > specNum) {
                TcnUtilityUI.getToast(this, getResources().getString(R.string.app_coffee_cup_capacity));
                return;
            } else {
                // Steps are written as JSON to OtherParam2, the same form initView parses.
                String data_List = new Gson().toJson(data);
                TcnBoardIF.getInstance().reqUpdateParam2(coil_info.getCoil_id(), coil_info.getCoil_id(), data_List);

                // The goods code joins a fixed prefix, the hot marker and the slot id; HOT1 with
                // slot 5 gives "Coffee_Main_HOT15", in which initView later finds HOT1 to
                // preselect the spinner.
                String goodsCode = "Coffee_Main_" + hottype + coil_info.getCoil_id();
                TcnBoardIF.getInstance().reqWriteSlotGoodsCode(coil_info.getCoil_id(), coil_info.getCoil_id(), goodsCode);
            }
        } else {
            TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_add_liucheng));
            return;
        }

        // Reached only when the step check passes; the screen is finished before queryAliveCoil is
        // requested.
        TcnUtilityUI.getToast(this, getResources().getString(R.string.ui_base_coffee_save_success));
        finish();
        TcnBoardIF.getInstance().queryAliveCoil();
    }

    @Override
    public void onClick(View view) {
        // This local i hides the field of the same name.
        int i = view.getId();
        if (i == R.id.layout_back) {
            finish();
        } else if (i == R.id.aisle_image) {
            // The shared flag must be set first, because initImg starts the picker only when it
            // reads back "cmdimg".
            TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
            initImg();
        }
    }

    /**
     * Opens AislePics only when a goods image folder is configured and exists, with a toast for
     * each failure. The current URL is passed as "path" only for a record with a positive ID, and
     * the result returns to onActivityResult under request code 100.
     */
    protected void initImg() {
        String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
        if (null == mPath) {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
            return;
        }
        File file = new File(mPath);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
        if (!file.exists()) {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
        } else {
            Intent intent = new Intent(this, AislePics.class);

            if (TcnShareUseData.getInstance().getImgAndDetailsImg().equals("cmdimg")) {
                if (coil_info.getID() > 0) {
                    intent.putExtra("path", coil_info.getImg_url());
                }
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() " +
                "requestCode: " + requestCode + " resultCode: " + resultCode);

        // A picker closed without a result gives no Intent, and nothing changes.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 100:
                // The picked path is shown at once with Glide and written to the slot right away;
                // isalter makes saveSlotData write it again on save.
                isalter = true;
                String extra = data.getStringExtra("pic");
                image_path = extra;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + extra);
                Glide.with(this).load(extra).into(aisle_image);
                TcnBoardIF.getInstance().reqUpdateSlotImageUrl(num1, num1, image_path);
                break;
            default:
                break;
        }

    }

    /**
     * Created lazily on first use and reused by every showBusyDialog call.
     */
    private OutDialog busyDialog = null;

    /**
     * 开始出货
     *
     * @param msg 出货描述
     */
    protected void showBusyDialog(String msg) {
        // Constructor arguments only matter on first creation, since the setters below overwrite
        // number and title on each call; this variant clears the number.
        if (busyDialog == null) {
            busyDialog = new OutDialog(this, "", msg);
        }

        busyDialog.setNumber("");
        busyDialog.setTitle(msg);
        busyDialog.show();
    }

    /**
     * 开始出货结果
     *
     * @param msg 显示结果描述
     */
    protected void showBusyDialog(int slot, int time, String msg) {
        if (busyDialog == null) {
            busyDialog = new OutDialog(this, slot + "", msg);
        }

        busyDialog.setNumber(slot + "");
        // A time of 0 or less leaves the dialog's show time as it was.
        if (time > 0) {
            busyDialog.setShowTime(time);
        }
        busyDialog.setTitle(msg);
        busyDialog.show();
    }

    /**
     * 关闭
     */
    protected void cancelBusyDialog() {
        // Does nothing if no dialog was ever shown.
        if (busyDialog != null) {
            busyDialog.cancel();
        }
    }

    /**
     * 监听主板返回
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Each event is logged as JSON before handling; m_lParam1 carries the slot shown in
            // the dialog, and event IDs not listed are ignored.
            if (cEventInfo != null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, new Gson().toJson(cEventInfo));

                switch (cEventInfo.m_iEventID) {
                    case 285://修改成功
                        TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getString(R.string.background_tip_modify_success));
                        break;
                    case 15://开始出货
                        showBusyDialog(cEventInfo.m_lParam1, 60, getString(R.string.background_drive_slot_testing));
                        break;
                    case 16://出货结果成功
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                        break;
                    case 17://出货结果失败
                        showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));

                        // A message from the board in m_lParam4 is shown as is; otherwise a fault
                        // text is built from slot m_lParam1 and code m_lParam2.
                        if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                            TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, cEventInfo.m_lParam4);
                        } else {
                            TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                        }

                        break;

                    case 338:
                        //为1：开始测试；
                        //为2：测试成功；
                        //为3：测试失败
                        if (cEventInfo.m_lParam3 == 1) {
                            // A test start uses a show time of 25, where a dispense start uses 60.
                            showBusyDialog(cEventInfo.m_lParam1, 25, getString(R.string.background_drive_slot_testing));
                        } else if (cEventInfo.m_lParam3 == 3) {
                            // On a failed test the toast comes before the dialog, the reverse of
                            // event 17.
                            if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                                TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, cEventInfo.m_lParam4);
                            } else {
                                TcnUtilityUI.getToast(AisleCoffeeManageActivity.this, getString(R.string.background_notify_slot_fault) + cEventInfo.m_lParam1 + " " + getString(R.string.background_notify_slot_code) + cEventInfo.m_lParam2);
                            }
                            showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_fail));
                        } else if (cEventInfo.m_lParam3 == 2) {
                            showBusyDialog(cEventInfo.m_lParam1, 3, getString(R.string.background_notify_shipment_success));
                        } else {
                            // Any m_lParam3 other than 1, 2 or 3 closes the dialog.
                            cancelBusyDialog();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            }
        }
    };

    @Override
    public void deleteClick(int position) {
        // position must be a valid index; the whole list is redrawn, not just the one row.
        testData.remove(position);
        shipTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeData(int position, ShipTestBean shipTestBean) {
        // Copies six fields into the bean already in the list instead of replacing it, and asks
        // for no redraw.
        testData.get(position).setWaterInputNum(shipTestBean.getWaterInputNum());
        testData.get(position).setHeat2Ice(shipTestBean.getHeat2Ice());
        testData.get(position).setBoxNum(shipTestBean.getBoxNum());
        testData.get(position).setBoxName(shipTestBean.getBoxName());
        testData.get(position).setSpeedInputNum(shipTestBean.getSpeedInputNum());
        testData.get(position).setMaterialInputNum(shipTestBean.getMaterialInputNum());
    }


}

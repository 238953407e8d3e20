/*
 * Lets an operator pick one of the coils returned by getAliveCoil and edit its product name,
 * capacity, stock and liquid-meter value; the meter value is shown from, and saved into, the
 * coil's slot order. initData builds 1-based spinner labels from the list, a spinner selection
 * sets selectedPosition, and setData copies that coil into the edit fields; spinner changes and
 * the query button refetch the list through resetData. Save validates the fields, writes them into
 * the selected Coil_info object in place, renames the slot in the database and sends a one-element
 * stock update to the board. A vend-event listener registered in onResume refreshes the view on
 * event 286 and closes the screen after an idle timeout or on event 371.
 */
package com.tallanor.bcomm.liquid;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.InputNumLengthFilter;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.titlebar.Titlebar;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;

public class LiquidStockCapacityActivity extends ActivityBase {
    private static final String TAG = "LiquidStockCapacityActivity";

    private Titlebar m_Titlebar = null;

    protected TextView tvChooseMaterialBox = null;
    protected Spinner spinnerMaterialBox = null;

    // 容量
    protected ButtonEdit btnVol = null;
    // 存量
    protected ButtonEdit btnStock = null;
    // 液位计
    protected ButtonEdit btnLiquidMeter = null;

    protected ButtonEdit btn_name = null;

    // 按钮
    protected Button btnQuery = null;
    protected Button btnSave = null;

    /**
     * Holds the coils in spinner order. initData and each resetData replace it, so an index into
     * it is only valid against the list last fetched.
     */
    private ArrayList<Coil_info> data = new ArrayList<>();
    /**
     * Reused on every save: it is cleared and refilled with the single edited coil before being
     * passed to reqUpdateStock.
     */
    private ArrayList<Coil_info> updateList = new ArrayList<>();

    /**
     * Starts empty so the spinner adapter still gets a non-null array when no coils are found.
     */
    private String[] materialBoxArray = new String[0];

    /**
     * Spinner position, used directly as an index into data by setData and by the save handler.
     */
    private int selectedPosition = 0;// 选中的料道索引

    /**
     * Time in milliseconds of the last ACTION_DOWN, which the event-215 handler uses to decide
     * whether the screen has been idle for a minute. It starts at 0, so with no touch yet the
     * elapsed time is already far above 60000.
     */
    private long m_lCurrentTime = 0;

    /**
     * 记录最近一次按下的时间
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masking removes pointer-index bits from the action. Only ACTION_DOWN updates the
        // timestamp, and every event still goes on to super for normal dispatch.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                m_lCurrentTime = System.currentTimeMillis();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 竖版
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.background_liquid_goods_stockcapaticy_layout);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "LiquidStockCapacityActivity onCreate()");
        // Order matters here: initData fills materialBoxArray before initView hands it to the
        // spinner adapter, setData needs the edit fields that initView looks up, and the listeners
        // are attached last so every view they touch is in place.
        initData();
        initView();
        setData(selectedPosition);
        initListener();
    }

    /**
     * 设置界面数据
     */
    private void setData(int selectedPosition) {
        // A null list leaves the fields unchanged and shows no message.
        if (data == null) return;
        // An index past the end shows the not-found toast instead of reading the list. With an
        // empty list size()-1 is -1, so even index 0 takes this branch.
        if (selectedPosition > data.size() - 1) {
            ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_no_material_info_found));
            return;
        }
        Coil_info coil_info = data.get(selectedPosition);
        btn_name.setButtonText(coil_info.getPar_name());
        // Numbers become text through string concatenation; for example, a capacity of 500 shows
        // as "500".
        btnVol.setButtonText(coil_info.getCapacity() + "");
        btnStock.setButtonText(coil_info.getExtant_quantity() + "");
        // The liquid-meter field shows the coil's slot order, and save writes the meter input back
        // into that same property.
        btnLiquidMeter.setButtonText(coil_info.getSlotOrder() + "");
    }

    /**
     * 获取界面数据
     */
    private void initData() {
        // Spinner labels run from 1 to n while list indexes run from 0; with 3 coils the labels
        // are "1","2","3", and spinner position i picks data.get(i). On a null or empty list
        // materialBoxArray stays empty.
        data = (ArrayList<Coil_info>) TcnBoardIF.getInstance().getAliveCoil();
        if (data == null || data.size() == 0) return;
        String[] strings = new String[data.size()];
        for (int i = 1; i <= data.size(); i++) {
            strings[i - 1] = String.valueOf(i);
        }
        materialBoxArray = strings;
    }

    /**
     * 布局元素
     */
    private void initView() {
        m_Titlebar = (Titlebar) findViewById(R.id.goods_stockcapacity_titlebar);
        m_Titlebar.setButtonType(2);
        m_Titlebar.setButtonName(getString(R.string.background_menu_slot_modify_stockcapacity));

        tvChooseMaterialBox = (TextView) findViewById(R.id.tv_choose_material_box);
        tvChooseMaterialBox.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));
        tvChooseMaterialBox.setTextColor(Color.BLACK);

        spinnerMaterialBox = (Spinner) findViewById(R.id.spinner_material_box);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.background_item_material_box_select, materialBoxArray);
        adapter.setDropDownViewResource(R.layout.background_item_material_box_unselect);
        spinnerMaterialBox.setAdapter(adapter);
        spinnerMaterialBox.setSelection(0);

        btn_name = (ButtonEdit) findViewById(R.id.btn_name);
        btn_name.setButtonType(1);
        btn_name.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));
        btn_name.setButtonName(R.string.background_product_name);
        btn_name.setButtonEditTextColor(Color.BLACK);
        btn_name.getButtonEdit().setMaxEms(10);

        btnVol = (ButtonEdit) findViewById(R.id.btn_vol);
        btnVol.setButtonType(1);
        btnVol.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));
        btnVol.setButtonName(R.string.background_volume);
        btnVol.setButtonEditTextColor(Color.BLACK);
        btnVol.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // The numeric fields use a phone keypad and an InputNumLengthFilter. Volume and stock pass
        // 3 as the filter's second argument, while the meter field passes 2.
        btnVol.setInputFilter(new InputFilter[]{new InputNumLengthFilter(0, 3)});

        TextView tvVol = (TextView) findViewById(R.id.tv_vol);
        tvVol.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));

        btnStock = (ButtonEdit) findViewById(R.id.btn_stock);
        btnStock.setButtonType(1);
        btnStock.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));
        btnStock.setButtonName(R.string.background_stock);
        btnStock.setButtonEditTextColor(Color.BLACK);
        btnStock.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        btnStock.setInputFilter(new InputFilter[]{new InputNumLengthFilter(0, 3)});

        TextView tvVol2 = (TextView) findViewById(R.id.tv_vol2);
        tvVol2.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));

        btnLiquidMeter = (ButtonEdit) findViewById(R.id.btn_liquid_meter);
        btnLiquidMeter.setButtonType(1);
        btnLiquidMeter.setButtonNameTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));
        btnLiquidMeter.setButtonName(R.string.background_volume_below_liquid_meter);
        btnLiquidMeter.setButtonEditTextColor(Color.BLACK);
        btnLiquidMeter.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        btnLiquidMeter.setInputFilter(new InputFilter[]{new InputNumLengthFilter(0, 2)});

        TextView tvVol3 = (TextView) findViewById(R.id.tv_vol3);
        tvVol3.setTextSize(TcnBoardIF.getInstance().getFitScreenSize(30));

        btnSave = (Button) findViewById(R.id.btn_save);
        btnQuery = (Button) findViewById(R.id.btn_query);
    }

    /**
     * 监听器
     */
    private void initListener() {
        m_Titlebar.setTitleBarListener(m_TitleBarListener);

        // Changing the spinner records the position and refetches the list, so the fields show the
        // stored values of the new coil and any unsaved edits are dropped.
        spinnerMaterialBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                resetData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Query reloads the list and refills the fields for the current position, discarding
        // unsaved edits.
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        // 保存按钮
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsName = btn_name.getButtonEditText();
                String vol = btnVol.getButtonEditText();
                String stock = btnStock.getButtonEditText();
                String liquidMeter = btnLiquidMeter.getButtonEditText();

                // All three numbers are checked for emptiness before any parseInt, so the
                // comparisons below never parse an empty string.
                if (TextUtils.isEmpty(vol)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_vol_can_not_be_empty));
                    return;
                }

                if (TextUtils.isEmpty(stock)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_stock_can_not_be_empty));
                    return;
                }

                if (TextUtils.isEmpty(liquidMeter)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_liquid_meter_can_not_be_empty));
                    return;
                }

                // Stock and meter must not exceed volume. For example, volume 100 with stock 120
                // is rejected, while stock 100 passes because only a strictly greater value fails.
                if (Integer.parseInt(stock) > Integer.parseInt(vol)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_stock_can_not_be_more_than_vol));
                    return;
                }

                if (Integer.parseInt(liquidMeter) > Integer.parseInt(vol)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_liquid_meter_too_high));
                    return;
                }

                // The name is checked last, so a missing name is reported only after the numbers
                // pass.
                if (TextUtils.isEmpty(goodsName)) {
                    ToastUtil.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_goods_name));
                    return;
                }


                boolean isUpdate = false;
                // This Coil_info is the object held in data, so the setters below change it in
                // place before anything is stored. A later resetData replaces it with freshly
                // fetched objects.
                Coil_info coil_info = data.get(selectedPosition);

                if (!TextUtils.isEmpty(vol) && TextUtils.isDigitsOnly(vol)) {
                    coil_info.setCapacity(Integer.parseInt(vol));
                    isUpdate = true;
                }

                if (!TextUtils.isEmpty(stock) && TextUtils.isDigitsOnly(stock)) {
                    coil_info.setExtant_quantity(Integer.parseInt(stock));
                    isUpdate = true;
                }

                if (!TextUtils.isEmpty(liquidMeter) && TextUtils.isDigitsOnly(liquidMeter)) {
                    coil_info.setSlotOrder(Integer.parseInt(liquidMeter));
                    isUpdate = true;
                }

                if (!TextUtils.isEmpty(goodsName)) {
                    coil_info.setPar_name(goodsName);
                    isUpdate = true;
                }

                if (isUpdate) {
                    updateList.clear();
                    updateList.add(coil_info);
                    // The database rename receives the coil id in both id arguments along with the
                    // entered name. The board receives the whole edited coil through the
                    // one-element updateList.
                    VendDBControl.getInstance().reqUpdateSlotName(coil_info.getCoil_id(), coil_info.getCoil_id(), goodsName);
                    TcnBoardIF.getInstance().reqUpdateStock(updateList);
                }
            }
        });
    }

    /**
     * 重置下界面
     */
    private void resetData() {
        // Refetches instead of reusing data, so the fields show whatever the board now reports,
        // including values saved a moment earlier.
        data = (ArrayList<Coil_info>) TcnBoardIF.getInstance().getAliveCoil();
        setData(selectedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on each resume but removed only in onDestroy, so events keep
        // arriving while the activity is paused.
        TcnBoardIF.getInstance().registerListener(mVendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the title bar, query and ButtonEdit listeners and unregisters the vend listener
        // that onResume registered.
        m_Titlebar.removeButtonListener();
        btnQuery.setOnClickListener(null);
        btnLiquidMeter.removeButtonListener();
        btnStock.removeButtonListener();
        btnVol.removeButtonListener();
        TcnBoardIF.getInstance().unregisterListener(mVendListener);
    }

    /**
     * Receives title bar clicks; its instance is stored in m_TitleBarListener and attached in
     * initListener.
     */
    private class MenuSetTitleBarListener implements Titlebar.TitleBarListener {
        @Override
        public void onClick(View view, int btnId) {
            // Only title bar button 1 closes the screen; other ids are ignored.
            if (1 == btnId) {
                finish();
            }
        }
    }

    private MenuSetTitleBarListener m_TitleBarListener = new MenuSetTitleBarListener();

    /**
     * A single final instance ensures the object passed to registerListener is the same one later
     * passed to unregisterListener.
     */
    private final VendListener mVendListener = new VendListener();

    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {

            switch (vendEventInfo.m_iEventID) {
                // Event 286 reloads the list and the fields from the board before showing the
                // modify-success message.
                case 286:
                    resetData();

                    ToastUtils.show(LiquidStockCapacityActivity.this, getString(R.string.background_tip_modify_success));
                    break;

                case 215:
                    // 超过一分钟无操作则退出，否则一分钟后再检查
                    if (Math.abs(System.currentTimeMillis() - m_lCurrentTime) > 60000 && vendEventInfo.m_lParam1 == 1) {
                        finish();
                    } else {
                        TcnBoardIF.getInstance().sendMsgToUIDelay(215, 1, -1, -1L, 1000 * 60, null);
                    }
                    break;

                case 371:
                    // Event 371 finishes the screen only when its first parameter is 2; other
                    // values are ignored.
                    if (2 == vendEventInfo.m_lParam1) {
                        finish();
                    }
                    break;
            }
        }
    }

}

package com.tallanor.bcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.activity.GoodsAisleAddManageActivity;
import com.tallanor.background.standard.activity.NoScrollViewPager;
import com.tallanor.background.standard.fragment.setup.InfoConfigurationFragment;
import com.tallanor.background.standard.fragment.setup.VersionCmxFragment;
import com.tallanor.bcomm.standard.GoodsAisleManageActivity;
import com.tallanor.bcomm.standard.InformationConfigActivity;
import com.tallanor.bcomm.standard.adapter.GoodsAisleAdapter;
import com.tallanor.bcomm.standard.widget.ExpandableLayout;
import com.tallanor.bcomm.liquid.LiquidStockCapacityActivity;
import com.tallanor.bcomm.update.Updatepro;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The back-end pages whose layouts lacked the views their code finds open and do their main
 * action: the slot display lists its slots, the information settings' sections open and close
 * under their headers, stock replenish makes its cabinet radio buttons from stock_head_rb, the
 * goods aisle page pages with its NoScrollViewPager, and the update and preference pages' back
 * buttons (android:onClick handlers) close them, and the information page's time picker opens
 * its date dialog, whose slot list date_select_dialog holds as the RecyclerView the dialog casts.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutPagesTest {

    @Before
    public void setUp() {
        TcnShareUseData.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void theSlotDisplayListsItsSlotsInItsRows() {
        GoodsAisleManageActivity page = open(GoodsAisleManageActivity.class);
        RecyclerView rows = page.findViewById(R.id.rv_goods_aisle);
        List<Coil_info> slots = new ArrayList<>();
        for (int no = 5; no <= 6; no++) {
            Coil_info slot = new Coil_info();
            slot.setCoil_id(no);
            slot.setPar_name("Tea " + no);
            slots.add(slot);
        }
        ((GoodsAisleAdapter) rows.getAdapter()).setList(slots);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1280, 800);
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Tea 5", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("货道05", ((TextView) row.findViewById(R.id.tv_goods_slot)).getText().toString());
    }

    @Test
    public void theInformationSettingsSectionsOpenAndCloseUnderTheirHeaders() {
        InformationConfigActivity page = open(InformationConfigActivity.class);
        ExpandableLayout basic = page.findViewById(R.id.layout_basic_setting);
        TextView header = basic.findViewById(R.id.tv_title);
        assertEquals(page.getString(R.string.bcomm_basic_setting), header.getText().toString());
        View serverIp = page.findViewById(R.id.et_server_ip);
        boolean before = serverIp.isShown();
        header.performClick();
        assertTrue(serverIp.isShown() != before);
        header.performClick();
        assertEquals(before, serverIp.isShown());
        assertNotNull(((ViewGroup) page.findViewById(R.id.layout_time_setting)).findViewById(R.id.tv_title));
        assertNotNull(((ViewGroup) page.findViewById(R.id.layout_tip_setting)).findViewById(R.id.tv_title));
    }

    /** Confirming a picker without tapping an item keeps the stored value it opened on. */
    @Test
    public void thePriceDecimalsPickerConfirmedWithoutATapKeepsTheStoredValue() {
        TcnShareUseData.getInstance().setPricePointCount(2);
        InformationConfigActivity page = open(InformationConfigActivity.class);
        page.findViewById(R.id.tv_price_bit).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_price_bit)).getText().toString());
        assertEquals(2, TcnShareUseData.getInstance().getPricePointCount());
    }

    @Test
    public void stockReplenishMakesItsCabinetButtonsFromItsRadioButtonLayout() {
        StockReplenishActivity2 page = open(StockReplenishActivity2.class);
        RadioGroup cabinets = page.findViewById(R.id.rg_contaner);
        View button = LayoutInflater.from(page).inflate(R.layout.stock_head_rb, cabinets, false);
        assertTrue(button instanceof RadioButton);
        cabinets.addView(button);
        ((RadioButton) button).performClick();
        assertEquals(button.getId(), cabinets.getCheckedRadioButtonId());
    }

    @Test
    public void theLiquidCapacityPageOpensWhenTheBoardHasNoSlots() {
        LiquidStockCapacityActivity page = open(LiquidStockCapacityActivity.class);
        assertEquals(0, ((Spinner) page.findViewById(R.id.spinner_material_box)).getCount());
    }

    @Test
    public void theGoodsAislePagePagesWithItsNoScrollPager() {
        GoodsAisleAddManageActivity page = open(GoodsAisleAddManageActivity.class);
        View pager = page.findViewById(com.tallanor.background.R.id.view_goods_aisle_pager);
        assertTrue(pager instanceof NoScrollViewPager);
        assertNotNull(((NoScrollViewPager) pager).getAdapter());
    }

    @Test
    public void theUpdateAndPreferencePagesBackButtonsCloseThem() {
        Updatepro update = open(Updatepro.class);
        update.findViewById(R.id.update_back).performClick();
        assertTrue(update.isFinishing());

        SerialPortSetting preferences = open(SerialPortSetting.class);
        preferences.findViewById(R.id.serial_back).performClick();
        assertTrue(preferences.isFinishing());
    }

    /** The update button before the version check has answered says the server is not reached. */
    @Test
    public void theUpdateButtonBeforeTheVersionCheckSaysTheServerIsNotReached() {
        Updatepro update = open(Updatepro.class);
        update.update_pro(null);
        assertTrue(org.robolectric.shadows.ShadowToast.showedCustomToast(update.getString(R.string.background_tip_cannot_connect_server), R.id.ui_base_toast_text));
    }

    @Test
    public void theInformationPagesTimePickerOpensItsDateDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InfoConfigurationFragment page = new InfoConfigurationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        TextView time1 = host.findViewById(com.tallanor.background.R.id.time1_select_board);
        time1.performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        RecyclerView slots = dates.findViewById(com.tallanor.background.R.id.select_date);
        assertEquals(49, slots.getAdapter().getItemCount());
        dates.findViewById(com.tallanor.background.R.id.select_btn).performClick();
        assertEquals("00:00-00:00", time1.getText().toString());
    }

    private static AppCompatActivity openInformationPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InfoConfigurationFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void theShipOnErrorSwitchStoresOffAndShowsTheStoredValue() {
        TcnShareUseData.getInstance().setYsBoardType(2065);
        Switch shipOnError = openInformationPage().findViewById(com.tallanor.background.R.id.func_app_ship_error_continue_enable);
        shipOnError.setChecked(true);
        shipOnError.setChecked(false);
        assertFalse(TcnShareUseData.getInstance().isShipWhenError());
        TcnShareUseData.getInstance().setShipWhenError(true);
        Switch reopened = openInformationPage().findViewById(com.tallanor.background.R.id.func_app_ship_error_continue_enable);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void theRemoteAdvertSwitchLeavesTheCardBalanceSettingAlone() {
        Switch advert = openInformationPage().findViewById(com.tallanor.background.R.id.yuancheng_guanggao_down_switch);
        advert.setChecked(true);
        assertFalse(TcnShareUseData.getInstance().isForbidCardBalanceTips());
    }

    @Test
    public void theVersionPagesShopModelStoresTheChosenMode() {
        TcnShareUseData.getInstance().setShopModel(2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VersionCmxFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        host.findViewById(com.tallanor.background.R.id.selectShopModelText).performClick();
        ListView models = ShadowDialog.getLatestDialog().findViewById(com.tallanor.background.R.id.listview);
        models.getAdapter().getView(0, null, models).performClick();
        assertEquals(0, TcnShareUseData.getInstance().getShopModel());
    }
}

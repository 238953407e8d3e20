/*
 * Lets an operator change slot prices, either for one slot or for a batch. It reuses the parent
 * stock-setting screen and replaces its item-click, button and column actions. Outside batch mode,
 * tapping a slot opens a numeric price dialog whose confirmed text goes to
 * viewModel.saveSelectSingleDataPrice. In batch mode a tap only toggles the slot through
 * viewModel.selectV2. The update button and both column buttons register a BackResultListener
 * before calling viewModel.searchIsSelectSlot, so the listener is in place when the search reports
 * back. Slot lists arrive through the LiveData from fetchSlot, whose observer is also where the
 * loading indicator is cleared.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.slot;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.shhf.SHHFStockSettingAdapter;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SHHFPriceSettingFragment extends SHHFStockSettingFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Stores the two values under the "type" and "fragmentName" keys with setArguments, so Android
   * hands them back to the fragment when it is re-created.
   */
  public static SHHFPriceSettingFragment newInstance(int type, String str) {
    final Bundle args = new Bundle();
    final SHHFPriceSettingFragment fragment = new SHHFPriceSettingFragment();
    args.putInt("type", type);
    args.putString("fragmentName", str);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected String setMenuTitle() {
    return getStringRes(R.string.bg_two_menu_name_stand_102);
  }

  @Override
  protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    // Both column buttons get the same label because each applies a whole-column price change.
    // onClick tells them apart by calling updataColm(0) or updataColm(1).
    btn_req_fill_a.setText(getString(R.string.whole_column_modification));
    btn_req_fill_b.setText(getString(R.string.whole_column_modification));
  }

  @Override
  protected void initRecycler() {
    recycler = (RecyclerView) findViewById(com.tallanor.background.R.id.recycler);
    // The stock adapter is reused with this class's simple name as its second argument. The
    // two-span grid matches the two column buttons.
    mAdapter = new SHHFStockSettingAdapter(viewType, this.getClass().getSimpleName());
    recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
    recycler.setAdapter(mAdapter);
    mAdapter.setItemClick(
        new V2BaseOperationsAdapter.OnClickItemListener() {
          @Override
          public void onClick(
              RecyclerView.ViewHolder holder, SlotInfo info, int refreshCount) {
            // Edits are refused when the device uses MQTT V3 or the V3 socket and its
            // replenishment model is 2. A tip dialog is shown, and neither selection nor the price
            // dialog happens.
            if ((TcnShareUseData.getInstance().isMqttV3()
                || TcnShareUseData.getInstance().isV3Socket())
                && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
              showTipsDialog(
                  getContext(),
                  getString(
                      R.string.bstand_commodity_background_bh_hint_2));
              return;
            }
            if (isMultiple) {
              // The fragment field is written through SHHFPriceSettingFragment.this because the
              // listener parameter of the same name shadows it. The stored count is what the
              // fetchSlot observer logs.
              SHHFPriceSettingFragment.this.refreshCount = refreshCount;
              viewModel.selectV2(info);
            } else {
              // 更新价格
              final ConfirmInputDialog dialog = new ConfirmInputDialog(getContext());
              // The hidden hint ends with getPricePointCount, the number of price decimal places.
              // The input type allows digits and a decimal point but has no signed flag, so a
              // minus sign cannot be typed.
              dialog.setHintPrice(
                  getContext().getString(R.string.bstand_price_set_hint1));
              dialog.setUpdatePrice(true);
              dialog.setHide(
                  getContext().getString(R.string.bstand_slot_stock_set_hint8)
                      + TcnShareUseData.getInstance().getPricePointCount()); // 价格小数位数
              dialog.setInputType(
                  InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
              dialog.setConfirmSelectionListener(
                  new ConfirmInputDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener(String data) {
                      // The only hideLoading call in this class is in the fetchSlot observer, so
                      // the indicator stays up until that LiveData emits again.
                      showLoading(getString(com.tallanor.background.R.string.loading));
                      // 输入完之后执行更新价格接口
                      viewModel.saveSelectSingleDataPrice(info, data);
                    }
                  });
              dialog.show();
            }
          }
        },
        0);

    // The observer is bound to this fragment's lifecycle, so it stops receiving once the fragment
    // is destroyed. A null or empty list shows a toast and clears the adapter, so old rows do not
    // stay on screen.
    viewModel
        .fetchSlot()
        .observe(
            this,
            new Observer<List<LayerInfo>>() {
              @Override
              public void onChanged(@Nullable List<LayerInfo> layerInfos) {
                hideLoading();
                logx("bindSlotStock update!" + SHHFPriceSettingFragment.this.refreshCount);
                if (layerInfos == null || layerInfos.isEmpty()) {
                  TcnUtilityUI.getToast(
                      CC.getApplication(),
                      getString(R.string.bstand_slot_no_data));
                  mAdapter.update(new ArrayList<>());
                } else {
                  updataRecycler(layerInfos);
                }
              }
            });
  }

  @Override
  public void onClick(View v) {
    // Repeated quick taps and a null view are dropped before any action runs.
    if (TcnUtilityUI.isFastClick()) return;
    if (v == null) return;
    if (v.getId() == com.tallanor.background.R.id.btn_start_batch_edit) {
      // 批量编辑
      isMultiple = true;
      // With isMultiple set, item taps go to viewModel.selectV2 instead of opening the price
      // dialog.
      formatEditFlag(1);
    } else if (v.getId() == com.tallanor.background.R.id.btn_cancel) {
      // 取消
      clickCancel();
    } else if (v.getId() == com.tallanor.background.R.id.btn_select_all) {
      // 全选
      isSelectAll = !isSelectAll;
      // The flag flips on each tap, so a second tap deselects everything. formatEditFlag is then
      // re-run with the current editFlag to refresh the controls.
      viewModel.selectAllSlot(isSelectAll);
      formatEditFlag(editFlag);
    } else if (v.getId() == com.tallanor.background.R.id.btn_updata) {
      // When flag is false, only a toast is shown. When it is true, the price dialog opens, and
      // its value is applied to the selected slots through isSelectSlotAddPrice.
      viewModel.setBackResultlistener(
          new OperationsViewModel.BackResultListener() {
            @Override
            public void onSelectListener(
                boolean flag, int count, List<Integer> slotInfoList) {
              if (!flag) {
                TcnUtilityUI.getToast(
                    getContext(),
                    getContext().getString(R.string.bstand_price_set_hint3));
              } else {
                // 更新价格
                final ConfirmInputDialog dialog = new ConfirmInputDialog(getContext());
                dialog.setHintPrice(
                    getContext().getString(R.string.bstand_price_set_hint1));
                dialog.setUpdatePrice(true);
                dialog.setHide(
                    getContext().getString(R.string.bstand_slot_stock_set_hint8)
                        + TcnShareUseData.getInstance().getPricePointCount()); // 价格小数位数
                dialog.setInputType(
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog.setConfirmSelectionListener(
                    new ConfirmInputDialog.ConfirmSelectionListener() {
                      @Override
                      public void onSelectListener(String data) {
                        showLoading(getString(com.tallanor.background.R.string.loading));
                        // 输入完之后执行批量更新价格接口
                        viewModel.isSelectSlotAddPrice(data);
                        // clickCancel runs right after the batch update is requested, with the
                        // same effect as pressing the cancel button.
                        clickCancel();
                      }
                    });
                dialog.show();
              }
            }
          });
      viewModel.searchIsSelectSlot();
    } else if (v.getId() == com.tallanor.background.R.id.btn_req_fill_a) {
      // Button a maps to column index 0 and button b to column index 1.
      updataColm(0);
    } else if (v.getId() == com.tallanor.background.R.id.btn_req_fill_b) {
      updataColm(1);
    }
  }

  /**
   * 批量编辑-修改列
   *
   * @param colum 列索引（0 或 1）
   */
  @Override
  protected void updataColm(int colum) {
    // The price is asked for first, and nothing is selected until it is confirmed. On confirm,
    // every item in slotInfoList whose index has the same parity as colum is marked selected and
    // all others are cleared, replacing any earlier selection. For example, with six slots and
    // colum 1, indexes 1, 3 and 5 are selected.
    final ConfirmInputDialog dialog = new ConfirmInputDialog(getContext());
    dialog.setHintPrice(getContext().getString(R.string.bstand_price_set_hint1));
    dialog.setUpdatePrice(true);
    dialog.setHide(
        getContext().getString(R.string.bstand_slot_stock_set_hint8)
            + TcnShareUseData.getInstance().getPricePointCount()); // 价格小数位数
    dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    dialog.setConfirmSelectionListener(
        new ConfirmInputDialog.ConfirmSelectionListener() {
          @Override
          public void onSelectListener(String data) {
            showLoading(getString(com.tallanor.background.R.string.loading));
            for (int i = 0; i < slotInfoList.size(); i++) {
              if (i % 2 == colum) {
                slotInfoList.get(i).select = true;
              } else {
                slotInfoList.get(i).select = false;
              }
            }
            // This listener does not check flag; it always sends the price to isSelectSlotAddPrice
            // and then calls clickCancel. Its slotInfoList parameter shadows the field used in the
            // loop above.
            viewModel.setBackResultlistener(
                new OperationsViewModel.BackResultListener() {
                  @Override
                  public void onSelectListener(
                      boolean flag, int count, List<Integer> slotInfoList) {
                    showLoading(getString(com.tallanor.background.R.string.loading));
                    // 输入完之后执行批量更新价格接口
                    viewModel.isSelectSlotAddPrice(data);
                    clickCancel();
                  }
                });
            // The search runs after the selection flags have been set, so it sees only the chosen
            // column.
            viewModel.searchIsSelectSlot();
          }
        });
    dialog.show();
  }

  @Override
  protected int setMenuID() {
    // Returns menu id 102, the same number as the title resource used in setMenuTitle.
    return 102;
  }
}

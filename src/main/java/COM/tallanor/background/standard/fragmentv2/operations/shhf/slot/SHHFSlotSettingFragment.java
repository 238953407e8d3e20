/*
 * Lets an operator open slot editing for one slot, a batch selection, or a whole column; every
 * path ends in SlotEditV2Activity. A single tap outside batch mode sends the slot's number under
 * "flag" and its name as a one-element "SLOT_NAME_ARR". The batch and column paths first show a
 * WaringTipsDialog and then send parallel "slotIds" and "SLOT_NAME_ARR" arrays built from coil ids
 * and slot numbers. The MQTT V3 or V3 socket check with replenishment model 2 blocks item taps,
 * the update button and column edits alike. The update button registers its listener before
 * viewModel.searchIsSelectSlot runs, so the listener is in place when the search reports back.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.slot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.slot.model.LayerInfo;
import com.tallanor.background.standard.fragment.slot.model.SlotInfo;
import com.tallanor.background.standard.fragmentv2.adapter.V2BaseOperationsAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.shhf.SHHFSlotSettingAdapter;
import com.tallanor.background.standard.fragmentv2.operations.OperationsViewModel;
import com.tallanor.background.standard.fragmentv2.operations.SlotEditV2Activity;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

// 货道编辑
public class SHHFSlotSettingFragment extends SHHFStockSettingFragment {
  /**
   * Passed to the adapter in initRecycler. Being declared here, it hides any parent field of the
   * same name, so parent code reads its own copy, not this 2.
   */
  protected int viewType = 2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Stores the two values under the "type" and "fragmentName" keys with setArguments, so Android
   * hands them back to the fragment when it is re-created.
   */
  public static SHHFSlotSettingFragment newInstance(int type, String str) {
    final Bundle args = new Bundle();
    final SHHFSlotSettingFragment fragment = new SHHFSlotSettingFragment();
    args.putInt("type", type);
    args.putString("fragmentName", str);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected String setMenuTitle() {
    return getStringRes(R.string.bg_two_menu_name_stand_103);
  }

  @Override
  protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
    super.onCreateViewLazy(savedInstanceState);
    // Both buttons share one label because each opens editing for a whole column. onClick passes
    // index 0 or 1 to updataColm.
    btn_req_fill_a.setText(getString(R.string.whole_column_modification));
    btn_req_fill_b.setText(getString(R.string.whole_column_modification));
  }

  @Override
  protected void initRecycler() {
    recycler = (RecyclerView) findViewById(com.tallanor.background.R.id.recycler);
    // The grid has two spans, matching the two column buttons.
    mAdapter = new SHHFSlotSettingAdapter(viewType);
    recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
    recycler.setAdapter(mAdapter);
    mAdapter.setItemClick(
        new V2BaseOperationsAdapter.OnClickItemListener() {
          @Override
          public void onClick(
              RecyclerView.ViewHolder holder, SlotInfo info, int refreshCount) {
            // While the V3 transport uses replenishment model 2, a tip dialog replaces both
            // selection and editing.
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
              SHHFSlotSettingFragment.this.refreshCount = refreshCount;
              viewModel.selectV2(info);
            } else {
              // A single slot goes to the edit screen as info.no converted by Integer.valueOf
              // under "flag", with a one-element name array and a CabineSum of 0.
              Intent mIntent = new Intent(getContext(), SlotEditV2Activity.class);
              mIntent.putExtra("flag", Integer.valueOf(info.no));
              mIntent.putExtra("SLOT_NAME_ARR", new String[] {info.getNumber()});
              mIntent.putExtra("CabineSum", 0);
              mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(mIntent);
            }
          }
        },
        0);

    viewModel
        .fetchSlot()
        .observe(
            this,
            new Observer<List<LayerInfo>>() {
              @Override
              public void onChanged(@Nullable List<LayerInfo> layerInfos) {
                // The loading indicator is cleared each time the slot list emits. A null or empty
                // list shows a toast and clears the adapter instead of keeping old rows.
                hideLoading();
                logx("bindSlotStock update!" + SHHFSlotSettingFragment.this.refreshCount);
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
    // Repeated quick taps and a null view are dropped before any branch runs.
    if (TcnUtilityUI.isFastClick()) return;
    if (v == null) return;
    if (v.getId() == com.tallanor.background.R.id.btn_start_batch_edit) {
      // 批量编辑
      isMultiple = true;
      // Setting isMultiple makes item taps go to viewModel.selectV2 instead of opening the edit
      // screen.
      formatEditFlag(1);
    } else if (v.getId() == com.tallanor.background.R.id.btn_cancel) {
      // 取消
      clickCancel();
    } else if (v.getId() == com.tallanor.background.R.id.btn_select_all) {
      // 全选
      isSelectAll = !isSelectAll;
      // Each tap flips the flag, so a second tap clears the selection. formatEditFlag then
      // refreshes the controls with the current editFlag.
      viewModel.selectAllSlot(isSelectAll);
      formatEditFlag(editFlag);
    } else if (v.getId() == com.tallanor.background.R.id.btn_updata) {
      // The batch path applies the same V3 replenishment check as item taps before asking which
      // slots are selected.
      if ((TcnShareUseData.getInstance().isMqttV3()
          || TcnShareUseData.getInstance().isV3Socket())
          && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
        showTipsDialog(getContext(), getString(R.string.bstand_commodity_background_bh_hint_2));
        return;
      }
      // The SlotInfo variant of the listener is used because the edit screen needs each selected
      // slot's coil id and number. When flag is false, only a toast is shown.
      viewModel.setBackResultlistener4SlotInfo(
          new OperationsViewModel.BackResultListener4SlotInfo() {
            @Override
            public void onSelectListener4SlotInfo(
                boolean flag, int count, List<SlotInfo> slotInfoList) {
              if (!flag) {
                TcnUtilityUI.getToast(
                    getContext(),
                    getContext().getString(R.string.bstand_slot_set_hint10));
              } else {
                // 编辑所选货道
                new WaringTipsDialog(
                        getContext(),
                        getStringSkin(com.tallanor.background.R.string.operation_tips_01),
                        new WaringTipsDialog.Callback() {
                          @Override
                          public void onCallback(Boolean confirm) {
                            // slotIds[i] and slotNameIds[i] always describe the same slot, taken
                            // in the order the listener delivered them.
                            int[] slotIds = new int[slotInfoList.size()];
                            String[] slotNameIds = new String[slotInfoList.size()];
                            for (int i = 0; i < slotInfoList.size(); i++) {
                              slotIds[i] = slotInfoList.get(i).coil_info.getCoil_id();
                              slotNameIds[i] = slotInfoList.get(i).getNumber();
                            }
                            Intent mIntent = new Intent(getContext(), SlotEditV2Activity.class);
                            mIntent.putExtra("slotIds", slotIds); // 货道id
                            mIntent.putExtra("SLOT_NAME_ARR", slotNameIds); // 货道名称
                            mIntent.putExtra("CabineSum", 0);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(mIntent);
                          }
                        })
                    .show();
              }
            }
          });
      viewModel.searchIsSelectSlot();
    } else if (v.getId() == com.tallanor.background.R.id.btn_req_fill_a) {
      updataColm(0);
    } else if (v.getId() == com.tallanor.background.R.id.btn_req_fill_b) {
      updataColm(1);
    }
  }

  /**
   * 批量编辑-修改列
   *
   * @param colm 列索引（0 或 1）
   */
  @Override
  protected void updataColm(int colm) {
    Log.e(TAG, "updataColm: " + colm);

    // The check comes before the confirmation dialog, so a blocked device never sees the warning.
    if ((TcnShareUseData.getInstance().isMqttV3()
        || TcnShareUseData.getInstance().isV3Socket())
        && TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
      showTipsDialog(getContext(), getString(R.string.bstand_commodity_background_bh_hint_2));
      return;
    }

    new WaringTipsDialog(
            getContext(),
            getStringSkin(com.tallanor.background.R.string.operation_tips_01),
            new WaringTipsDialog.Callback() {
              @Override
              public void onCallback(Boolean confirm) {
                // 更新该列货道
                List<SlotInfo> list = new ArrayList<>();
                // Picks items whose index has the same parity as colm without changing any select
                // flag. For example, with five slots and colm 0, indexes 0, 2 and 4 are chosen.
                for (int i = 0; i < slotInfoList.size(); i++) {
                  Log.e(TAG, "onCallback: " + slotInfoList.get(i).toString());
                  if (i % 2 == colm) {
                    list.add(slotInfoList.get(i));
                    Log.e(TAG, "onCallback:  if");
                  } else {
                    Log.e(TAG, "onCallback: else");
                  }
                }

                // The arrays are sized from the filtered list, so an empty slotInfoList still
                // starts the edit screen with empty arrays.
                int[] slotIds = new int[list.size()];
                String[] slotNameIds = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                  slotIds[i] = list.get(i).coil_info.getCoil_id();
                  slotNameIds[i] = list.get(i).getNumber();
                  Log.e(TAG, "onCallback: " + slotIds[i]);
                  Log.e(TAG, "onCallback: " + slotNameIds[i]);
                }

                Intent mIntent = new Intent(getContext(), SlotEditV2Activity.class);
                mIntent.putExtra("slotIds", slotIds); // 货道id
                mIntent.putExtra("SLOT_NAME_ARR", slotNameIds); // 货道名称
                mIntent.putExtra("CabineSum", 0);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(mIntent);
              }
            })
        .show();
  }

  @Override
  protected int setMenuID() {
    // Returns menu id 103, the same number as the title resource used in setMenuTitle.
    return 103;
  }
}

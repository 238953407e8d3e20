/*
 * Holds the goods-code shipping settings page. A switch controls whether goods-code mode is on and
 * shows or hides the related rows. When the switch value differs from the stored setting, a dialog
 * offers a restart or a revert. A single-choice dialog chooses the ship type and stores both its
 * text and its index. While resumed, the page listens on EventBus for vend events and turns two
 * event ids into result toasts.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.GoodsTypeDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.UsbProgressDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingSettingFragmentYsnn extends V2BaseLazyFragment implements View.OnClickListener {

	/**
	 * Used as the logger tag in onMessageEvent.
	 */
	private static final String TAG = "ShoppingSettingFragment";

	private LinearLayout shop_by_goods_layout;
	private TextView shop_by_goods_select;
	private ImageView ivGoodsCode;
	private Switch shop_by_goods_switch;
	/**
	 * The restart prompt is rebuilt each time the switch value differs from the stored setting.
	 */
	private AlertDialog.Builder alertDialog;

	private TextView shop_title7;
	private TextView shop_title8;

    protected UsbProgressDialog m_upProgress;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		// The layout must be set before the findViewById lookups below, or they find nothing.
		setContentView(R.layout.fragment_v2_background_operations_shop_ysnn);

		TcnCommon.getInstance().setContext(getContext());

		shop_title7 = (TextView) findViewById(R.id.shop_title7);
		shop_title8 = (TextView) findViewById(R.id.shop_title8);
		ivGoodsCode = (ImageView) findViewById(R.id.ivGoodsCode);
		shop_by_goods_select = (TextView) findViewById(R.id.shop_by_goods_select);
		shop_by_goods_layout = (LinearLayout) findViewById(R.id.shop_by_goods_layout);
		shop_by_goods_switch = (Switch) findViewById(R.id.shop_by_goods_switch);

		// Both the ship-type label and its whole row open the chooser, and the icon opens the help
		// text.
		shop_by_goods_select.setOnClickListener(this);
		shop_by_goods_layout.setOnClickListener(this);
		ivGoodsCode.setOnClickListener(this);

		if (shop_by_goods_switch != null) {
			// The switch is set before its listener is attached, so restoring the stored state
			// does not trigger the restart prompt.
			shop_by_goods_switch.setChecked(TcnShareUseData.getInstance().isShowByGoodsCode());
			if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
				if (shop_title8 != null) {
					shop_title8.setVisibility(View.VISIBLE);
				}
				if (shop_by_goods_select != null) {
					shop_by_goods_select.setVisibility(View.VISIBLE);
				}
				if (shop_by_goods_layout != null) {
					shop_by_goods_layout.setVisibility(View.VISIBLE);
				}
			} else {
				if (shop_title8 != null) {
					shop_title8.setVisibility(View.GONE);
				}
				if (shop_by_goods_select != null) {
					shop_by_goods_select.setVisibility(View.GONE);
				}
				if (shop_by_goods_layout != null) {
					shop_by_goods_layout.setVisibility(View.GONE);
				}
			}

			if (shop_by_goods_switch != null) {
				shop_by_goods_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
						// Visibility of the title, label and row follows the switch in the same
						// way as the initial setup.
						if (isChecked) {
							if (shop_title8 != null) {
								shop_title8.setVisibility(View.VISIBLE);
							}
							if (shop_by_goods_select != null) {
								shop_by_goods_select.setVisibility(View.VISIBLE);
							}
							if (shop_by_goods_layout != null) {
								shop_by_goods_layout.setVisibility(View.VISIBLE);
							}
						} else {
							if (shop_title8 != null) {
								shop_title8.setVisibility(View.GONE);
							}
							if (shop_by_goods_select != null) {
								shop_by_goods_select.setVisibility(View.GONE);
							}
							if (shop_by_goods_layout != null) {
								shop_by_goods_layout.setVisibility(View.GONE);
							}
						}
						// The prompt appears only when the new state differs from the value read
						// from TcnShareUseData. Otherwise the change just updates visibility and
						// the stored flag.
						if (isChecked != TcnShareUseData.getInstance().isShowByGoodsCode()) {
							alertDialog = new AlertDialog.Builder(getContext())
							.setTitle(com.tallanor.cpt_ui_res.R.string.background_warm_prompt)
							.setMessage(com.tallanor.cpt_ui_res.R.string.background_come_into_force_after_restart)
							.setPositiveButton(com.tallanor.cpt_ui_res.R.string.restart_now, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//这里是需要进行重启动作。
									if (TcnUtility.isAndroidBoardSXF4931()) {
										//重启动作
										TcnBoardIF.getInstance().rebootDevice();
									} else {
										TcnBoardIF.getInstance().restartApp();
									}

									TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_restart_app_soon));
								}
							}).setNegativeButton(com.tallanor.cpt_ui_res.R.string.background_backgroound_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancel writes back the opposite value and flips the switch.
									// Flipping it calls this listener again with the reverted
									// state.
									TcnBoardIF.getInstance().setShowByGoodsCode(!isChecked);
									shop_by_goods_switch.setChecked(!isChecked);
								}
							});
							// Not cancelable, so the operator must choose either restart or
							// cancel.
							alertDialog.setCancelable(false);
							alertDialog.show();
						}
						// The new value is written straight away, before the dialog is answered,
						// and the cancel button later overwrites it.
						TcnBoardIF.getInstance().setShowByGoodsCode(isChecked);
					}
				});
			}

		}

		// Shows the stored ship type by indexing models_of_sale, which assumes the stored index
		// lies inside that array.
		if (shop_by_goods_select != null) {
			String[] arrSynth = getResources().getStringArray(R.array.models_of_sale);
			int index = TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex();
			if ((arrSynth != null) && (arrSynth.length > 0)) {
				shop_by_goods_select.setText(arrSynth[index]);
			}
		}
	}

	@Override
	protected String setMenuTitle() {
		return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_105);
	}

	@Override
	protected int setMenuID() {
		return 105;
	}

	@Override
	public void onClick(View v) {
		// The label, the row and the help icon each have a branch here.
		if (v.getId() == R.id.shop_by_goods_select || v.getId() == R.id.shop_by_goods_layout) {
			showSelectGoodsModel();
		} else if (v.getId() == R.id.ivGoodsCode) {
			HelpDialog mExplainDialog = new HelpDialog(getContext());
			mExplainDialog.setDesText(R.string.backup_slot_shopping_goodscode_help);
			mExplainDialog.show();
		} else if (v.getId() == R.id.shop_by_goods_type) {

			GoodsTypeDialog mGoodsDialog = new GoodsTypeDialog(getContext());

			mGoodsDialog.show();

		}

	}

	private static boolean isModeChange;

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();

		// Registration is guarded because onResumeLazy can run more than once, and EventBus
		// rejects registering the same subscriber twice. onPauseLazy undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();

		EventBus.getDefault().unregister(this);
	}

	private void showSelectGoodsModel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(com.tallanor.cpt_ui_res.R.string.background_func_set_select_ship_type));

		// An AtomicInteger is used as a mutable holder that the anonymous listeners can change.
		// The loop copies the stored index only when it lies in 0 to length-1 of models_of_sale.
		// For example, index 5 with three entries leaves item 0 preselected.
		final AtomicInteger mCur = new AtomicInteger(0);
		String[] arrSynth = getResources().getStringArray(R.array.models_of_sale);
		int index = TcnShareUseData.getInstance().getGoodsCodeShipTypeIndex();

		if ((arrSynth != null) && (arrSynth.length > 0)) {
			for (int i = 0; i < arrSynth.length; i++) {
				if (i == index) {
					mCur.set(i);
				}
			}
		}

		// The choices come from TcnCommon.GOODSCODE_SHIPTYPE. Picking an item only updates mCur,
		// and nothing is saved until the confirm button.
		builder.setSingleChoiceItems(TcnCommon.GOODSCODE_SHIPTYPE, mCur.get(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mCur.set(which);
			}
		});
		builder.setPositiveButton(getResources().getString(com.tallanor.cpt_ui_res.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int index = mCur.get();
				// Saves and dismisses only when the index fits GOODSCODE_SHIPTYPE. The text and
				// the index are stored together so that both later reads agree.
				if ((index >= 0) && (index < TcnCommon.GOODSCODE_SHIPTYPE.length)) {
					String type = TcnCommon.GOODSCODE_SHIPTYPE[index];
					if (null != shop_by_goods_select) {
						shop_by_goods_select.setText(type);
					}
					TcnShareUseData.getInstance().setGoodsCodeShipType(type);
					TcnShareUseData.getInstance().setGoodsCodeShipTypeIndex(index);
					dialog.dismiss();
				}
			}
		});

		builder.show();
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final VendEventInfo cEventInfo) {
        // A null event is logged as an error and ignored.
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerInfo(TAG, cEventInfo.toString());
        String message = "";
        // Only event ids 481 and 482 produce a toast, each with its own resource prefix before the
        // translated m_lParam4 text. Every other id is ignored.
        switch (cEventInfo.m_iEventID) {
            case 481: {
                message = getToastSting( cEventInfo.m_lParam4);
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_modify) + message);
            } break;
            case 482: {
                message = getToastSting( cEventInfo.m_lParam4);
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_off) + message);
            } break;
            default:
                break;
        }
    }

    private String getToastSting(String msg) {
        // msg must be non-null. The two exact status strings are replaced by the success and
        // failure resources, and any other text is returned unchanged.
        if (msg.equals("成功")) {
            msg = getString(R.string.board_drive_success);
        } else if (msg.equals("失败")) {
            msg = getString(R.string.board_drive_fail);
        }
        return msg;
    }
}

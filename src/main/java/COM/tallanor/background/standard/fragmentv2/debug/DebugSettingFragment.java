/*
 * Builds the debug settings screen: a pager of debug pages plus a horizontal row of radio buttons,
 * one per cabinet label, that switch between pages. When the lazy view is created, the pager gets
 * its adapter first. Then initData reads the board types and serial port group maps from the
 * shared TcnShareUseData settings and turns them into the data list of labels. Last, bindCabinet
 * turns that list into buttons whose tags are pager indexes. The list is shared state between
 * those two steps and is cleared again on resume and on stop.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;

import androidx.viewpager.widget.PagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.DebuggingViewPagerAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试
 */
public class DebugSettingFragment extends V2BaseLazyFragment implements OnClickListener {

	/**
	 * Scroll container around the button row; it is shown only when DeviceUtils reports more than
	 * one cabinet.
	 */
	private HorizontalScrollView rd_cabinet_view;
	private MyViewPage view_debugging_pager;
	private RadioGroup rd_cabinet;
	private PagerAdapter adapter;
	/**
	 * Cabinet tab labels in display order. The label at index i becomes the button tagged i, which
	 * opens pager page i. Only initData fills this list.
	 */
	private List<String> data = new ArrayList<>();
	/**
	 * Port group map strings for the first to fourth groups, copied from settings in initData.
	 * "NONE" means the group is absent; otherwise each '|' in the string counts toward the labels
	 * added for that group.
	 */
	String PortGroupMapFirst = "";
	String PortGroupMapSecond = "";
	String SerPortGroupMapThird = "";
	String SerPortGroupMapFour = "";

	/**
	 * Counts of '|' found in the second, third and fourth group maps. Each is reset to 0 before
	 * counting, so running initData again does not add to an old count.
	 */
	int BordSecond = 0;
	int BordThird = 0;
	int BordFour = 0;

	/**
	 * initData must run before bindCabinet because the buttons are built from data. The pager gets
	 * its adapter first, so the click that bindCabinet fires on the first button can switch to
	 * page 0.
	 */
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_v2_background_debug);
		rd_cabinet = findViewById(R.id.rd_cabinet);
		rd_cabinet_view = findViewById(R.id.rd_cabinet_view);
		view_debugging_pager = findViewById(R.id.view_debugging_pager);

		adapter = new DebuggingViewPagerAdapter(this.getContext(), this.getChildFragmentManager());
		view_debugging_pager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		initData();
		bindCabinet();
	}

	/**
	 * Rebuilds data from scratch. It adds one main cabinet label for the board types listed, then
	 * labels for the second, third and fourth port groups according to each group's board type.
	 * The shared settings are read again at every check, so the result follows whatever they
	 * return at call time.
	 */
	private void initData() {
		PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
		PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
		SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
		SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth();
		// Cleared so that repeated calls do not append a second set of labels.
		data.clear();

		// Board type codes here get only the main cabinet label for the first group. If no branch
		// matches, no main label is added, though bindCabinet still renames its first button to
		// the main label.
		if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 768 || TcnShareUseData.getInstance().getYsBoardType() == 512 || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 5001) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || TcnShareUseData.getInstance().getYsBoardType() == 257) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
			data.add(getStringSkin(R.string.background_cabinet_main));
        } else if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || (TcnShareUseData.getInstance().getYsBoardType() == 1540) || (TcnShareUseData.getInstance().getYsBoardType() == 1539)) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2516) {
			data.add(getStringSkin(R.string.background_cabinet_main));
			// For 2516 the first group map adds one lattice label per '|' after the main label.
			// For example, "a|b|c" has two '|', giving the main label plus two lattice labels.
			if (!PortGroupMapFirst.equals("NONE")) {
				//子设备以|为判断依据。不管是几个子设备。
				for (int i = 0; i < PortGroupMapFirst.length(); i++) {
					if (PortGroupMapFirst.charAt(i) == '|') {
						data.add(getStringSkin(R.string.lattice_other_cabinet));
					}
				}
			}
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2056) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		} else if (TcnShareUseData.getInstance().getYsBoardType() == 2066) {
			data.add(getStringSkin(R.string.background_cabinet_main));
		}

		// With main board type 768 and a second board of DEVICE_CONTROL_TYPE[34], one spring label
		// is added per '|' in the second map with no extra one, so "a|b" yields a single label.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768 && TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
			BordSecond = 0;
			if (!PortGroupMapSecond.equals("NONE")) {
				for (int i = 0; i < PortGroupMapSecond.length(); i++) {
					if (PortGroupMapSecond.charAt(i) == '|') {
						BordSecond++;
					}
				}
				for (int i = 0; i < BordSecond; i++) {
					data.add(getStringSkin(R.string.spring_other_cabinet));
				}
			}
		}

		if ((TcnShareUseData.getInstance().getYsBoardType() == 2056
			|| TcnShareUseData.getInstance().getYsBoardType() == 2066
			|| TcnShareUseData.getInstance().getYsBoardType() == 2060
			|| TcnShareUseData.getInstance().getYsBoardType() == 2061
			|| TcnShareUseData.getInstance().getYsBoardType() == 257
			|| TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
			|| TcnShareUseData.getInstance().getYsBoardType() == 256)
			&& TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])
		) {
			// The label is chosen in this order: ysdriver when the "YSBoard" flag is set,
			// otherwise spring when getYsBoardType2 is 5001, otherwise lift.
			int otherCabin = R.string.lift_other_cabinet;
			if (TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard", false)) {
				otherCabin = R.string.ysdriver_other_cabinet;
			} else {
				if (TcnShareUseData.getInstance().getYsBoardType2() == 5001) {
					otherCabin = R.string.spring_other_cabinet;
				}
			}

			BordSecond = 0;
			// Adds one label for the group itself and then one per '|', so "a|b" gives 1 + 1 = 2
			// labels.
			if (!PortGroupMapSecond.equals("NONE")) {
				data.add(getStringSkin(otherCabin));
				for (int i = 0; i < PortGroupMapSecond.length(); i++) {
					if (PortGroupMapSecond.charAt(i) == '|') {
						BordSecond++;
					}
				}
				for (int i = 0; i < BordSecond; i++) {
					data.add(getStringSkin(otherCabin));
				}
			}
		}

		// This and the next two blocks depend only on the second board type, not the main one.
		// Each adds the same 1 + '|'-count of spring, lift or lattice labels.
		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
			BordSecond = 0;
			if (!PortGroupMapSecond.equals("NONE")) {
				data.add(getStringSkin(R.string.spring_other_cabinet));
				for (int i = 0; i < PortGroupMapSecond.length(); i++) {
					if (PortGroupMapSecond.charAt(i) == '|') {
						BordSecond++;
					}
				}
				for (int i = 0; i < BordSecond; i++) {
					data.add(getStringSkin(R.string.spring_other_cabinet));
				}
			}
		}

		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
			BordSecond = 0;
			if (!PortGroupMapSecond.equals("NONE")) {
				data.add(getStringSkin(R.string.lift_other_cabinet));
				for (int i = 0; i < PortGroupMapSecond.length(); i++) {
					if (PortGroupMapSecond.charAt(i) == '|') {
						BordSecond++;
					}
				}
				for (int i = 0; i < BordSecond; i++) {
					data.add(getStringSkin(R.string.lift_other_cabinet));
				}
			}
		}

		if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
			BordSecond = 0;
			if (!PortGroupMapSecond.equals("NONE")) {
				data.add(getStringSkin(R.string.lattice_other_cabinet));
				for (int i = 0; i < PortGroupMapSecond.length(); i++) {
					if (PortGroupMapSecond.charAt(i) == '|') {
						BordSecond++;
					}
				}
				for (int i = 0; i < BordSecond; i++) {
					data.add(getStringSkin(R.string.lattice_other_cabinet));
				}
			}
		}

		// Third group: the same board checks as the second group. Every branch adds BordThird + 1
		// labels through its loop bound, so "a|b|c" gives 2 + 1 = 3.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768 && TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
			BordThird = 0;
			if (!SerPortGroupMapThird.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
					if (SerPortGroupMapThird.charAt(i) == '|') {
						BordThird++;
					}
				}
				for (int i = 0; i < BordThird + 1; i++) {
					data.add(getStringSkin(R.string.lift_other_cabinet));
				}
			}
		}

		if ((TcnShareUseData.getInstance().getYsBoardType() == 2056
			|| TcnShareUseData.getInstance().getYsBoardType() == 2066
			|| TcnShareUseData.getInstance().getYsBoardType() == 2060
			|| TcnShareUseData.getInstance().getYsBoardType() == 2061
			|| TcnShareUseData.getInstance().getYsBoardType() == 256
			|| TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
		)
			&& TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])
		) {
			// The spring case for the third group is decided by getYsBoardType3.
			int otherCabin = R.string.lift_other_cabinet;
			if (TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard", false)) {
				otherCabin = R.string.ysdriver_other_cabinet;
			} else {
				if (TcnShareUseData.getInstance().getYsBoardType3() == 5001) {
					otherCabin = R.string.spring_other_cabinet;
				}
			}
			BordThird = 0;
			if (!SerPortGroupMapThird.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
					if (SerPortGroupMapThird.charAt(i) == '|') {
						BordThird++;
					}
				}
				for (int i = 0; i < BordThird + 1; i++) {
					data.add(getStringSkin(otherCabin));
				}
			}
		}

		if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
			BordThird = 0;
			if (!SerPortGroupMapThird.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
					if (SerPortGroupMapThird.charAt(i) == '|') {
						BordThird++;
					}
				}
				for (int i = 0; i < BordThird + 1; i++) {
					data.add(getStringSkin(R.string.spring_other_cabinet));
				}
			}
		}
		if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
			BordThird = 0;
			if (!SerPortGroupMapThird.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
					if (SerPortGroupMapThird.charAt(i) == '|') {
						BordThird++;
					}
				}
				for (int i = 0; i < BordThird + 1; i++) {
					data.add(getStringSkin(R.string.lift_other_cabinet));
				}
			}
		}
		if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
			BordThird = 0;
			if (!SerPortGroupMapThird.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
					if (SerPortGroupMapThird.charAt(i) == '|') {
						BordThird++;
					}
				}
				for (int i = 0; i < BordThird + 1; i++) {
					data.add(getStringSkin(R.string.lattice_other_cabinet));
				}
			}
		}

		// Fourth group mirrors the third, counting '|' in the fourth map and adding BordFour + 1
		// labels in each matching branch.
		if (TcnShareUseData.getInstance().getYsBoardType() == 768 && TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
			BordFour = 0;
			if (!SerPortGroupMapFour.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
					if (SerPortGroupMapFour.charAt(i) == '|') {
						BordFour++;
					}
				}
				for (int i = 0; i < BordFour + 1; i++) {
					data.add(getStringSkin(R.string.lift_other_cabinet));
				}
			}
		}

		if ((TcnShareUseData.getInstance().getYsBoardType() == 2056 || TcnShareUseData.getInstance().getYsBoardType() == 2066 || TcnShareUseData.getInstance().getYsBoardType() == 2060
			|| TcnShareUseData.getInstance().getYsBoardType() == 2061 || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])
			|| TcnShareUseData.getInstance().getYsBoardType() == 256) && TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant
			.DEVICE_CONTROL_TYPE[34])) {
			// The spring case for the fourth group is also decided by getYsBoardType3.
			int otherCabin = R.string.lift_other_cabinet;
			if (TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard", false)) {
				otherCabin = R.string.ysdriver_other_cabinet;
			} else {
				if (TcnShareUseData.getInstance().getYsBoardType3() == 5001) {
					otherCabin = R.string.spring_other_cabinet;
				}
			}


		// This counting is still inside the block opened above, so otherCabin is in scope and
		// these labels are added only when that block's condition holds.
		BordFour = 0;
		if (!SerPortGroupMapFour.equals("NONE")) {
			for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
				if (SerPortGroupMapFour.charAt(i) == '|') {
					BordFour++;
				}
			}
			for (int i = 0; i < BordFour + 1; i++) {
				data.add(getStringSkin(otherCabin));
			}
		}
	}

		// Fourth-board checks for DEVICE_CONTROL_TYPE[5], [7] and [6] each add BordFour + 1 labels
		// of the matching kind, independent of the main board type.
		if (TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
			BordFour = 0;
			if (!SerPortGroupMapFour.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
					if (SerPortGroupMapFour.charAt(i) == '|') {
						BordFour++;
					}
				}
				for (int i = 0; i < BordFour + 1; i++) {
					data.add(getStringSkin(R.string.spring_other_cabinet));
				}
			}
		}


		if (TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
			BordFour = 0;
			if (!SerPortGroupMapFour.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
					if (SerPortGroupMapFour.charAt(i) == '|') {
						BordFour++;
					}
				}
				for (int i = 0; i < BordFour + 1; i++) {
					data.add(getStringSkin(R.string.lift_other_cabinet));
				}
			}
		}

		if (TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) {
			BordFour = 0;
			if (!SerPortGroupMapFour.equals("NONE")) {
				for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
					if (SerPortGroupMapFour.charAt(i) == '|') {
						BordFour++;
					}
				}
				for (int i = 0; i < BordFour + 1; i++) {
					data.add(getStringSkin(R.string.lattice_other_cabinet));
				}
			}
		}
	}

	/**
	 * Shows the button row only when DeviceUtils.getCabinet() + 1 exceeds 1. For example,
	 * getCabinet() returning 1 gives num 2 and a visible row, while 0 gives num 1 and a hidden
	 * row. The number of buttons comes from data.size(), not from num.
	 */
	private void bindCabinet() {
		int cabinet = DeviceUtils.getCabinet();
		int num = cabinet + 1;
		// Old buttons are removed first so that a second call does not duplicate the row. In the
		// hidden case the group is left empty.
		rd_cabinet.removeAllViews();
		if (num > 1) {
			rd_cabinet_view.setVisibility(View.VISIBLE);
			LayoutInflater lif = LayoutInflater.from(this.getContext());
			OnClickListener l = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only buttons built below carry an Integer tag, and that tag is the page
					// index passed to the pager. A click flagged by TcnUtility.isFastClick shows a
					// toast and leaves the page unchanged.
					if (v.getTag() instanceof Integer) {
						if (TcnUtility.isFastClick()) {
							TcnUtilityUI.getToast(DebugSettingFragment.this.getContext(), DebugSettingFragment.this.getContext().getString(R.string.bg_click_fast));
						} else {
							view_debugging_pager.setCurrentItem(((Integer) v.getTag()));
						}
					}
				}
			};
			for (int i = 0; i < data.size(); i++) {
				// Inflated with the group as parent but not attached, so the item layout's params
				// are generated for the RadioGroup and copied into para below. WRAP_CONTENT is
				// used only when the inflated view has none.
				RadioButton rd = (RadioButton) lif.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
				rd.setText(data.get(i));
				rd.setChecked(false);
				LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (rd.getLayoutParams() == null)
					para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				else
					para = new LayoutParams(rd.getLayoutParams());
				// The first button always shows the main cabinet label, whatever data holds at
				// index 0.
				if (i == 0)
					rd.setText(getStringSkin(R.string.background_cabinet_main));
				// Later buttons get a left margin of 5 pixels to space them from the previous one.
				if (i > 0)
					para.leftMargin = 5;
				// Any language setting other than "zh" gets a fixed text size of 18, which
				// setTextSize treats as scaled pixels.
				if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
					rd.setTextSize(18);
				}
				rd.setTag(i);
				rd.setOnClickListener(l);
				rd_cabinet.addView(rd, para);
			}

			// Clicking the first button runs the listener, which moves the pager to page 0, and
			// checks that button within the group.
			if (rd_cabinet.getChildCount() > 0) {
				rd_cabinet.getChildAt(0).performClick();
			}
		} else {
			rd_cabinet_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Menu id 801 for this screen.
	 */
	@Override
	protected int setMenuID() {
		return 801;
	}

	/**
	 * Clearing here empties the label list. Buttons already built keep their text and tags, and
	 * the list is filled again only when onCreateViewLazy calls initData.
	 */
	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		data.clear();
	}

	/**
	 * The title uses the "801s" string for board type 2576 and the "801" string otherwise.
	 */
	@Override
	protected String setMenuTitle() {
		if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
			return getStringRes(R.string.bg_two_menu_name_stand_801s);
		}
		return getStringRes(R.string.bg_two_menu_name_stand_801);
	}

	/**
	 * Empties the label list on stop, as on resume.
	 */
	@Override
	protected void onFragmentStopLazy() {
		super.onFragmentStopLazy();
		data.clear();
	}

	/**
	 * The cabinet buttons use the listener created in bindCabinet, and this method does nothing.
	 */
	@Override
	public void onClick(View v) {

	}
}

/*
 * A dialog list shows one row per SaleEntity, with a title, a checkbox and a version line, and it
 * allows only one selected row at a time. For each row, getView picks a set of ComToAppControl
 * version getters by mGroun and a text form by board type and logo check. It then writes the
 * version that matches the row's position. A click on the checkbox or on the whole row moves the
 * single checked flag to that entity, redraws the list and passes the position and the shared list
 * to the registered listener.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class DriverSaleUpdateAdapter extends android.widget.BaseAdapter {
    /**
     * Used only to inflate rows and read the label string placed in front of each version.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy, so the checked flags set on clicks can be seen by
     * whoever passed it in.
     */
    private List<SaleEntity> list;
    /**
     * Picks the set of version getters: 1 reads the "Two" getters, 2 the "Three" getters and 3 the
     * "Four" getters. Any other value leaves every version string empty, so rows show only the
     * label.
     */
    private int mGroun;
    /**
     * Must be set before the first click, since both click handlers call it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked position and the whole list, in which only that position is now
     * checked.
     */
    public interface OnItemClickListener {
        public void onItemClickListener(int i, List<SaleEntity> list);
    }

    public DriverSaleUpdateAdapter(Context context, List<SaleEntity> list, int mGroun) {
        this.context = context;
        this.list = list;
        this.mGroun = mGroun;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds a row's child views so a recycled row is rebound without calling findViewById again.
     * It is stored as the row view's tag.
     */
    static class ViewHolder {
        CheckBox cb;
        View itemView;
        TextView textview;
        TextView textview1;
        TextView textview2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // All four start empty, so a group or branch that assigns nothing leaves the version part
        // of the text blank.
        String versionNameTwoSaleDrivesBoard5 = "";
        String versionNameTwoSaleDrivesBoard2 = "";
        String versionNameTwoSaleDrivesBoard3 = "";
        String versionNameTwoSaleDrivesBoard4 = "";
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the row's layout parameters come from the list when the
            // row is attached.
            view = LayoutInflater.from(context).inflate(R.layout.update_dialog_item, null);
            viewHolder.textview = (TextView) view.findViewById(R.id.textview);
            viewHolder.cb = (CheckBox) view.findViewById(R.id.cb);
            viewHolder.itemView = (View) view.findViewById(R.id.dialog_item_view);
            viewHolder.textview1 = (TextView) view.findViewById(R.id.textview1);
            viewHolder.textview2 = (TextView) view.findViewById(R.id.textview2);
            // Hidden once when the row is inflated, and nothing in this adapter shows it again.
            viewHolder.textview2.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The title is set on every bind because a recycled row still carries the text of the row
        // it showed before.
        viewHolder.textview.setText(list.get(position).getTitle());
        int boardGroup = mGroun;
        // Each group has the same three branches. If the board type is not 5001, the getter text
        // is used as it is. If it is 5001 and isYsLogo() is true, the substring "TCN" is replaced
        // with "YS". Otherwise the text is again used as it is. For example, mGroun 2 with board
        // type 3 not 5001 takes getVersionNameThreeSaleDrivesBoard2() through Board5() unchanged.
        if (boardGroup == 1) {
            if (TcnShareUseData.getInstance().getYsBoardType2() != 5001) {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard5();
            } else if (BusinessJudgeUtil.isYsLogo()) {
                // The emptiness check comes before replace, so a null or empty getter result
                // becomes "" instead of being dereferenced.
                versionNameTwoSaleDrivesBoard2 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard2()) ? "" : ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard2().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard3 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard3()) ? "" : ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard3().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard4 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard4()) ? "" : ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard4().replace("TCN", "YS");
                // Board5 uses an if instead of the ternary. When the getter result is empty, the
                // variable keeps its initial "" and the result is the same.
                if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard5())) {
                    versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard5().replace("TCN", "YS");
                }
            } else {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameTwoSaleDrivesBoard5();
            }
        } else if (boardGroup == 2) {
            if (TcnShareUseData.getInstance().getYsBoardType3() != 5001) {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard5();
            } else if (BusinessJudgeUtil.isYsLogo()) {
                versionNameTwoSaleDrivesBoard2 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard2()) ? "" : ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard2().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard3 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard3()) ? "" : ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard3().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard4 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard4()) ? "" : ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard4().replace("TCN", "YS");
                if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard5())) {
                    versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard5().replace("TCN", "YS");
                }
            } else {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameThreeSaleDrivesBoard5();
            }
        } else if (boardGroup == 3) {
            if (TcnShareUseData.getInstance().getYsBoardType4() != 5001) {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard5();
            } else if (BusinessJudgeUtil.isYsLogo()) {
                versionNameTwoSaleDrivesBoard2 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard2()) ? "" : ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard2().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard3 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard3()) ? "" : ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard3().replace("TCN", "YS");
                versionNameTwoSaleDrivesBoard4 = TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard4()) ? "" : ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard4().replace("TCN", "YS");
                if (!TextUtils.isEmpty(ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard5())) {
                    versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard5().replace("TCN", "YS");
                }
            } else {
                versionNameTwoSaleDrivesBoard2 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard2();
                versionNameTwoSaleDrivesBoard3 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard3();
                versionNameTwoSaleDrivesBoard4 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard4();
                versionNameTwoSaleDrivesBoard5 = ComToAppControl.getInstance().getVersionNameFourSaleDrivesBoard5();
            }
        }
        // Position selects the board: 0 uses Board2, 1 uses Board3, 2 uses Board4 and 3 uses
        // Board5. For example, position 1 in group 1 with board type not 5001 shows the label
        // followed by getVersionNameTwoSaleDrivesBoard3(). Positions from 4 on do not set
        // textview1.
        if (position == 0) {
            TextView textView = viewHolder.textview1;
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.background_main_bord_updata_now_v_text));
            sb.append(versionNameTwoSaleDrivesBoard2);
            textView.setText(sb.toString());
        } else if (position == 1) {
            TextView textView = viewHolder.textview1;
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.background_main_bord_updata_now_v_text));
            sb.append(versionNameTwoSaleDrivesBoard3);
            textView.setText(sb.toString());
        } else if (position == 2) {
            TextView textView = viewHolder.textview1;
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.background_main_bord_updata_now_v_text));
            sb.append(versionNameTwoSaleDrivesBoard4);
            textView.setText(sb.toString());
        } else if (position == 3) {
            TextView textView = viewHolder.textview1;
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.background_main_bord_updata_now_v_text));
            sb.append(versionNameTwoSaleDrivesBoard5);
            textView.setText(sb.toString());
        }
        // The checkbox is set from the entity on every bind so a recycled row does not keep the
        // previous row's tick.
        if (list.get(position).isChecked()) {
            viewHolder.cb.setChecked(true);
        } else {
            viewHolder.cb.setChecked(false);
        }
        // The divider view is hidden only on the last row. With four entries, position 3 hides it
        // and positions 0 to 2 show it.
        if (position == list.size() - 1) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on each bind so they capture the position this view now
        // shows.
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the clicked one keeps at most one entity
                // checked.
                for (SaleEntity entity : list) {
                    entity.setChecked(false);
                }
                list.get(position).setChecked(true);
                // Redraws every row so the checkboxes follow the updated flags before the listener
                // is told.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
        final View view2 = view;
        // The whole row behaves the same as the checkbox, so a tap anywhere on it selects that
        // entry.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (SaleEntity entity : list) {
                    entity.setChecked(false);
                }
                list.get(position).setChecked(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClickListener(position, list);
            }
        });
        return view2;
    }
}

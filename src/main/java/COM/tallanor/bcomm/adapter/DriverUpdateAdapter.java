/*
 * Backs a single-choice list of driver-board update entries. Each row shows a title and a
 * checkbox, and the first four rows also show a version string prefixed by the current-version
 * label. Row views are reused through a ViewHolder kept in the view tag. Clicking the checkbox or
 * the row unchecks every entry, checks the clicked one, redraws the list and passes the position
 * and list to the listener, which must be set before the first click.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.tools.ComToAppControl;

import java.util.List;

public class DriverUpdateAdapter extends BaseAdapter {
	private Context context;
	private List<SaleEntity> list;
	private OnItemClickListener mOnItemClickListener;

	public DriverUpdateAdapter(Context context, List<SaleEntity> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.update_dialog_item, null);
			holder.textview = (TextView) view.findViewById(R.id.textview);
			holder.cb = (CheckBox) view.findViewById(R.id.cb);
			holder.itemView = view.findViewById(R.id.dialog_item_view);
			holder.textview1 = (TextView) view.findViewById(R.id.textview1);
			holder.textview2 = (TextView) view.findViewById(R.id.textview2);
            // textview2 is hidden once at inflation and never shown again, so recycled rows keep
            // it hidden.
            holder.textview2.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.textview.setText(list.get(i).getTitle());
		// Row 0 shows getVersionNameDrivesBoard2, row 1 Board3, row 2 Board4 and row 3 Board5.
		// From row 4 on the text is cleared so that a recycled row does not keep an old version
		// string.
		if (i == 0){
			holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard2());
		}else if (i == 1){
			holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard3());
		}else if (i == 2){
			holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard4());
		}else if (i == 3){
			holder.textview1.setText(context.getString(R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard5());
		}else {
			holder.textview1.setText("");
		}
		// Set on every bind, since a recycled row may hold another entry's checked state.
		if (list.get(i).isChecked()) {
			holder.cb.setChecked(true);
		} else {
			holder.cb.setChecked(false);
		}
		// dialog_item_view is hidden only on the last row.
		if (i == list.size() - 1) {
			holder.itemView.setVisibility(View.GONE);
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
		}
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing all flags first leaves exactly one entry checked; for example, clicking
				// row 2 after row 0 leaves only row 2 checked.
				for (SaleEntity saleEntity : list) {
					saleEntity.setChecked(false);
				}
				list.get(i).setChecked(true);
				DriverUpdateAdapter.this.notifyDataSetChanged();
				mOnItemClickListener.onItemClickListener(i, list);
			}
		});
		// The row and its checkbox share the same action, so tapping either one selects the entry.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (SaleEntity saleEntity : list) {
					saleEntity.setChecked(false);
				}
				list.get(i).setChecked(true);
				DriverUpdateAdapter.this.notifyDataSetChanged();
				mOnItemClickListener.onItemClickListener(i, list);
			}
		});

		return view;
	}

	static class ViewHolder {
		TextView textview, textview1, textview2;
		CheckBox cb;
		View itemView;
	}

	/**
	 * 设置setOnItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * item的点击事件，和设置点击事件的监听的接口
	 */
	public interface OnItemClickListener {
		void onItemClickListener(int position, List<SaleEntity> data);

	}
}

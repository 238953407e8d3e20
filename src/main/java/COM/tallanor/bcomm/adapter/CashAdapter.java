/*
 * Lists cash amounts as selectable buttons in a RecyclerView and reports every toggle through a
 * Handler. Each CashPayBean holds an amount and a selected flag, and onBindViewHolder paints a row
 * with btn_blue_sx_background and white text when it is selected, or btn_blue_kx_background and
 * blue text otherwise. A row click flips the flag, then sends the whole list to the Handler as
 * message 2 under the key "cash", followed by an empty message 1. initHandler must be called
 * before any row is clicked, and the list given to the constructor must be an ArrayList for the
 * Bundle cast to succeed.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

import java.util.ArrayList;
import java.util.List;

public class CashAdapter extends RecyclerView.Adapter<CashAdapter.MyViewHolder> {
	List<CashPayBean> data = new ArrayList<>();
	private Context mContext;
	private Handler mHandler;

	public CashAdapter(Context context, List<CashPayBean> data) {

		this.mContext = context;
		this.data = data;

	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_goods;
		LinearLayout goods_layout;

		public MyViewHolder(View itemView, int position) {
			super(itemView);
			tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
			goods_layout = (LinearLayout) itemView.findViewById(R.id.goods_layout);

		}
	}

	public void initHandler(Handler h) {
		this.mHandler = h;
	}

	private OnItemClickListener mOnItemClickListener;

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_item, parent, false);
		MyViewHolder myViewHolder;
		if (inflate != null) {
			myViewHolder = new MyViewHolder(inflate, viewType);
			return myViewHolder;
		}
		return null;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		if (holder.tv_goods != null) {
			// The Double is turned into text by string concatenation, so 5.0 displays as "5.0".
			holder.tv_goods.setText("" + data.get(position).getText());
		}

		if (data.get(position).isSelect) {
			holder.goods_layout.setBackground(mContext.getDrawable(R.drawable.btn_blue_sx_background));
			holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.goods_layout.setBackground(mContext.getDrawable(R.drawable.btn_blue_kx_background));
			holder.tv_goods.setTextColor(mContext.getResources().getColor(R.color.color_blue));
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every bean whose amount equals the clicked one is toggled, so duplicate amounts
				// flip together. Other beans keep their state, so several amounts can be selected
				// at once.
				for (CashPayBean cashPayBean : data) {
					if (cashPayBean.getText().equals(data.get(position).getText())) {
						if (cashPayBean.isSelect()) {
							cashPayBean.setSelect(false);
						} else {
							cashPayBean.setSelect(true);
						}
					}

				}
				Bundle mBundle = new Bundle();
				// This cast requires the list to be an ArrayList; any other List type throws
				// ClassCastException here.
				mBundle.putParcelableArrayList("cash", (ArrayList<? extends Parcelable>) data);
				Message message = new Message();
				message.what = 2;
				message.setData(mBundle);
				// Message 2 carrying the list is queued before message 1, so a handler processing
				// them in order sees the new selection first.
				mHandler.sendMessage(message);
				mHandler.obtainMessage(1).sendToTarget();
			}
		});
	}

	/**
	 * 获取Item总数
	 */
	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * 设置setOnItemClickListener
	 */
	public void setOnItemClickListener(CashAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * item的点击事件，和设置点击事件的监听的接口
	 */
	public interface OnItemClickListener {
		void onItemClickListener(int position, List<CashPayBean> data);

	}

	/**
	 * Parcelable so the list can travel in the Bundle. Fields are written as a byte and then a
	 * double, and the Parcel constructor must read them back in that same order.
	 */
	public static class CashPayBean implements Parcelable {

		// 选中状态
		public boolean isSelect;

		public Double text;

		public CashPayBean(boolean isSelect, double text) {
			this.isSelect = isSelect;
			this.text = text;
		}

		@Override
		public String toString() {
			return "CashPayBean{" + "isSelect=" + isSelect + ", text=" + text + '}';
		}

		protected CashPayBean(Parcel in) {
			// Any non-zero byte reads back as selected.
			isSelect = in.readByte() != 0;

			text = in.readDouble();

		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public Double getText() {
			return text;
		}

		public void setText(Double text) {
			this.text = text;
		}

		public static final Creator<CashPayBean> CREATOR = new Creator<CashPayBean>() {
			@Override
			public CashPayBean createFromParcel(Parcel in) {
				return new CashPayBean(in);
			}

			@Override
			public CashPayBean[] newArray(int size) {
				return new CashPayBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByte((byte) (isSelect ? 1 : 0));

			// writeDouble unboxes text, so a bean whose amount is null cannot be parceled.
			dest.writeDouble(text);

		}
	}
}

/*
 * Adapter for the cart list in the payment dialog. Row 0 is a header of column titles, and each
 * later row shows one cart line's image, slot, name, unit price and quantity. The list is supplied
 * through setData rather than the ArrayAdapter's own storage, so getCount, getItem and getView all
 * read that field, shifted by one for the header.
 */
package com.tallanor.vending.pay.facePay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.R;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter {

	private final LayoutInflater layoutInflater;
	List<GoodsCarBean> list;
	Context context;

	/**
	 * Must be called before the ListView asks for rows, because getCount dereferences the list.
	 * Callers refresh with notifyDataSetChanged afterwards.
	 */
	public void setData(List<GoodsCarBean> list) {
		this.list = list;
	}

	public ListViewAdapter(Context context, int resource) {
		// The ArrayAdapter's own item store stays empty. Row counts and items come only from the
		// overrides below.
		super(context, resource);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Shared by all rows: black while an image loads, and the empty mipmap if it fails.
	 */
	RequestOptions requestOptions = new RequestOptions().placeholder(new ColorDrawable(Color.BLACK)).error(R.mipmap.empty);

	// one extra row for the header
	@Override
	public int getCount() {
		// For example, a 3-line cart produces 4 rows, the first being the header.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Shifts by one for the header. Position 2 maps to list index 1, and the header returns
		// null.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated views are reused through the tag-stored holder, so findViewById runs once per
		// view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.app_item_listview, null);
			holder = new ViewHolder();
			holder.sno = (TextView) convertView.findViewById(R.id.tv_sno);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvImg = (TextView) convertView.findViewById(R.id.tv_img);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.res = (TextView) convertView.findViewById(R.id.tv_res);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility explicitly, because a recycled view may come from either a
		// header or an item row.
		if (position == 0) {
			holder.ivImg.setVisibility(View.GONE);
			holder.tvImg.setText(context.getString(R.string.app_image));
			holder.tvImg.setVisibility(View.VISIBLE);
			holder.sno.setText(context.getString(R.string.app_ui_pay_slot));
			holder.name.setText(context.getString(R.string.app_ui_pay_product_name));
			holder.price.setText(context.getString(R.string.app_ui_pay_unit_price));
			holder.res.setText(context.getString(R.string.app_quantity));
		} else {
			GoodsCarBean goodsCarBean = list.get(position-1);
			Coil_info coil_info = goodsCarBean.getCoil_info();

			holder.ivImg.setVisibility(View.VISIBLE);
			holder.tvImg.setVisibility(View.GONE);
			Glide.with(context).load(coil_info.getImg_url()).apply(requestOptions).into(holder.ivImg);

			holder.name.setText(coil_info.getPar_name());
			holder.price.setText("¥" + coil_info.getPar_price());
			// The + "" makes these CharSequence values, so setText does not treat the number as a
			// string resource id.
			holder.sno.setText(coil_info.getCoil_id() + "");
			holder.res.setText(goodsCarBean.getNum() + "");
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so reused rows skip lookups.
	 */
	private class ViewHolder {
		private TextView sno;
		private TextView name;
		private TextView price;
		private TextView res;
		private TextView tvImg;
		ImageView ivImg;
	}
}

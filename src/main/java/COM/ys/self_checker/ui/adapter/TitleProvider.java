/*
 * Draws the top-level title rows with title, description, a success or failure icon, and an arrow
 * that expands or collapses the node's children. A full bind sets the arrow's angle at once. A
 * click expands or collapses through the adapter with payload 110, and the payload bind then
 * animates the arrow to its new angle.
 */
package com.ys.self_checker.ui.adapter;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.R;
import com.ys.self_checker.model.TitleNode;

import java.util.List;

public class TitleProvider extends BaseNodeProvider {
	@Override
	public int getItemViewType() {
		return 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_title;
	}

	@Override
	public void convert(BaseViewHolder helper, BaseNode data) {
		TitleNode entity = (TitleNode) data;
		helper.setText(R.id.tvTitle, entity.getTitle());
		helper.setText(R.id.tvState, entity.getDescription());
		// Description must not be null; an empty one puts the background icon on ivState, a
		// non-empty one clears it, since recycled views may carry the previous row's background.
		if (entity.getDescription().isEmpty())
			helper.getViewOrNull(R.id.ivState).setBackgroundResource(R.mipmap.system_optimizatin);
		else
			helper.getViewOrNull(R.id.ivState).setBackgroundResource(0);
		if (entity.isSuccess() != null) {
			if (entity.isSuccess()) {
				helper.setImageResource(R.id.ivState, R.mipmap.system_exception_success);
			} else {
				helper.setImageResource(R.id.ivState, R.mipmap.system_exception_fail);
			}
		} else {
			ImageView imageView = helper.getView(R.id.ivState);
			imageView.setImageResource(0);
		}

		//点击箭头图标展开或收起，并带上箭头动画的payload
		helper.getViewOrNull(R.id.iv).setOnClickListener(v ->
				getAdapter().expandOrCollapse(helper.getAdapterPosition(), true, true, 110));
		setArrowSpin(helper, data, false);
	}

	@Override
	public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
		for (Object payload : payloads) {
			// Payloads other than the Integer 110 are ignored.
			if (payload instanceof Integer && (int) payload == 110) {
				setArrowSpin(helper, data, true);
			}
		}
	}

	private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
		TitleNode entity = (TitleNode) data;
		ImageView imageView = (ImageView) helper.getView(R.id.iv);
		// Expanded shows the arrow at 0 degrees and collapsed at 90, turned over 200 ms with
		// deceleration when animating.
		if (entity.isExpanded()) {
			if (isAnimate) {
				ViewCompat.animate(imageView).setDuration(200)
						.setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
			} else {
				imageView.setRotation(0f);
			}
		} else {
			if (isAnimate) {
				ViewCompat.animate(imageView).setDuration(200)
						.setInterpolator(new DecelerateInterpolator()).rotation(90f).start();
			} else {
				imageView.setRotation(90f);
			}
		}
	}
}

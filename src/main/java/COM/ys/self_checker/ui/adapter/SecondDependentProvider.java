/*
 * Binds a DependentNode as an expandable header row of view type 5, computed as TYPE_DEPENDENT
 * times 2 plus 1. The full convert colours parts of the node's state text, sets the arrow without
 * animation and makes the arrow toggle expansion. The toggle passes payload 110, which the partial
 * convert uses to animate the arrow instead of rebinding the row. setArrowSpin turns the arrow to
 * 0 degrees when expanded and 90 when collapsed.
 */
package com.ys.self_checker.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.LogUtil;
import com.ys.self_checker.R;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.model.DependentNode;

import java.util.List;

public class SecondDependentProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return AppInfoNode.TYPE_DEPENDENT * 2 + 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_dependent;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        DependentNode node = (DependentNode) baseNode;
        SpannableString stateText = new SpannableString(node.getState());
        // These fixed spans need the state text to be at least 6 characters long when it contains
        // "检测", and at least 1 character otherwise.
        if (stateText.toString().contains("检测")) {
            stateText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            stateText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The text must contain "(" and ")", or indexOf returns -1 and setSpan throws. The end
        // index is exclusive, so for "abc(12)" the span covers indexes 3 to 6, that is "(12", and
        // leaves ")" uncoloured.
        stateText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._989898)), stateText.toString().indexOf("("), stateText.toString().indexOf(")"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        baseViewHolder.setText(R.id.tvState, stateText);
        setArrowSpin(baseViewHolder, baseNode, false);

        baseViewHolder.getViewOrNull(R.id.iv).setOnClickListener(view -> {
            LogUtil.debug("点击位置是:" + baseViewHolder.getAdapterPosition());
            // The position is read at click time rather than bind time, so it stays correct after
            // rows above are added or removed.
            getAdapter().expandOrCollapse(baseViewHolder.getAdapterPosition(), true, true, 110);//这一行代码就会触发动画了
        });

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode data, @NonNull List<?> payloads) {
        // Only the Integer payload 110 is handled; any other payload leaves the row unchanged.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int p = (int) payload;
                if (p == 110) {
                    setArrowSpin(holder, data, true);
                }
            }
        }
    }

    /**
     * Animated calls start from the arrow's current rotation and turn it to the target over 200 ms
     * with deceleration.
     */
    private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
        DependentNode node = (DependentNode) data;
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        if (node.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(iv)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0.0f)
                        .start();
            } else {
                iv.setRotation(0.0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(iv)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90.0f)
                        .start();
            } else {
                iv.setRotation(90.0f);
            }
        }
    }
}

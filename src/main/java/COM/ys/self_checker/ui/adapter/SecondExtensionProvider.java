/*
 * Binds an ExtensionNode as the expandable row of view type 4 in the item_second_extension layout.
 * The hint shows getExtensionNum() with colour spans when the count is positive, and a plain
 * no-update text otherwise. Both the btDetail button and the iv arrow toggle expansion with
 * payload 110. The partial convert answers that payload by animating the arrow through
 * setArrowSpin, while a full bind sets the arrow's angle directly: 0 degrees expanded, 90
 * collapsed.
 */
package com.ys.self_checker.ui.adapter;

import android.annotation.SuppressLint;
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
import com.ys.self_checker.R;
import com.ys.self_checker.model.ExtensionNode;

import java.util.List;

public class SecondExtensionProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_extension;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        ExtensionNode node = (ExtensionNode) baseNode;
        if (node.getExtensionNum() > 0) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.self_check_extension_hint_update, node.getExtensionNum()));
            // With "推荐" in the text, the one-character _ff0000 span sits at indexes 2 to 3;
            // otherwise it sits at 0 to 1. Both cases need the text to be long enough.
            if (spannableString.toString().contains("推荐")) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The hint must contain "(" and ")". For example, with "(" at index 4 and ")" at index
            // 7, indexes 4 to 6 get _989898 and the closing bracket does not.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._989898)), spannableString.toString().indexOf("("), spannableString.toString().indexOf(")"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            baseViewHolder.setText(R.id.tvExtensionHint, spannableString);
        } else {
            baseViewHolder.setText(R.id.tvExtensionHint, context.getString(R.string.self_check_extension_hint_no_update));
        }

        setArrowSpin(baseViewHolder, baseNode, false);
        // The position is read when the click happens, so it follows the row if items above it
        // change.
        baseViewHolder.getViewOrNull(R.id.btDetail).setOnClickListener(view -> {
            getAdapter().expandOrCollapse(baseViewHolder.getAdapterPosition(), true, true, 110);//这一行代码就会触发动画了
        });

        baseViewHolder.getViewOrNull(R.id.iv).setOnClickListener(view -> {
            getAdapter().expandOrCollapse(baseViewHolder.getAdapterPosition(), true, true, 110);//这一行代码就会触发动画了
        });

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode data, @NonNull List<?> payloads) {
        // Payloads other than the Integer 110 are ignored, leaving the row as it was.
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
     * Animations run for 200 ms with deceleration, starting from whatever angle the arrow
     * currently has.
     */
    private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
        ExtensionNode node = (ExtensionNode) data;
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

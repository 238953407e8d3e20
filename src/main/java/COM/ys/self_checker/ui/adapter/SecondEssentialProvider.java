/*
 * Binds an EssentialNode as view type 7, reusing the item_second_extension layout but hiding its
 * btDetail button and iv arrow, so the row offers no expand control of its own. The hint is
 * formatted with getEssentialNum(). When that count is positive, the hint gets the same colour
 * spans as the other second-level rows. Partial updates with payloads change nothing.
 */
package com.ys.self_checker.ui.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.R;
import com.ys.self_checker.model.EssentialNode;

import java.util.List;

public class SecondEssentialProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_extension;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        EssentialNode node = (EssentialNode) baseNode;
        if (node.getEssentialNum() > 0) {
            SpannableString spannableString = new SpannableString(context.getString(R.string.self_check_system_optimization_hint_update, node.getEssentialNum()));
            // The formatted hint must contain "(" and ")", because their indexOf results bound the
            // _989898 span and -1 would make setSpan throw. When "检测" is present, the _ff0000 span
            // covers index 5 only.
            if (spannableString.toString().contains("检测")) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._ff0000)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._989898)), spannableString.toString().indexOf("("), spannableString.toString().indexOf(")"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            baseViewHolder.setText(R.id.tvExtensionHint, spannableString);
        } else {
            baseViewHolder.setText(R.id.tvExtensionHint, context.getString(R.string.self_check_system_optimization_hint_no_update));
        }
        baseViewHolder.setVisible(R.id.btDetail,
                false);
        baseViewHolder.setVisible(R.id.iv, false);
    }

    /**
     * Left empty, so payload notifications such as 110 neither rebind nor animate this row.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode data, @NonNull List<?> payloads) {
    }

}

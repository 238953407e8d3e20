/*
 * A payment-option row inflated from a layout that holds a check icon, a payment icon and a name.
 * Clicks on any of the three children or on the row itself all go to one onClick, which only
 * notifies the item listener and does not change selection, so the owner must call setSelected to
 * update the look. setSelected switches the check icon's visibility, the background, the text
 * colour and the text weight between two styles.
 */
package com.tallanor.vending.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.vending.R;

public class NoodlePaySelectorView extends ConstraintLayout implements View.OnClickListener {

    private View                  contentView;
    private ImageView             ivSelected;
    private ImageView             ivPayway;
    private TextView              tvName;
    private boolean               isSelect          = false;
    private OnItemClickListener   mOnItemClickListener;

    public NoodlePaySelectorView(Context context) {
        this(context, null);
    }

    public NoodlePaySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated directly into this view, so findViewById can find its children
        // right after.
        LayoutInflater.from(context).inflate(R.layout.view_noodle_pay_selector, this);
        contentView = findViewById(R.id.clContent);
        ivSelected = findViewById(R.id.ivIsSelected);
        ivPayway = findViewById(R.id.ivPayWay);
        tvName = findViewById(R.id.tvName);

        // Children with their own click listeners consume taps, so each one forwards to the same
        // handler.
        ivSelected.setOnClickListener(this);
        ivPayway.setOnClickListener(this);
        tvName.setOnClickListener(this);
        this.setOnClickListener(this);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * This does not call super, so the framework's selected state and any state-based drawables
     * stay unchanged; only isSelect drives the look.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelect = selected;
        configurationViews();
    }

    public void setIcon(int iconResId) {
        ivPayway.setImageResource(iconResId);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * This overload takes a string resource id rather than literal text.
     */
    public void setName(int resId) {
        tvName.setText(resId);
    }

    private void configurationViews() {
        // Selected shows the check icon, the selected background and colour resources, and bold
        // text; unselected hides the icon with GONE and restores black, normal-weight text.
        if (isSelect) {
            ivSelected.setVisibility(VISIBLE);
            contentView.setBackgroundResource(R.drawable.app_shape_752e04_30_3);
            tvName.setTextColor(getContext().getResources().getColor(R.color.color_752e04));
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ivSelected.setVisibility(GONE);
            contentView.setBackgroundResource(R.drawable.shape_fcefe6_30);
            tvName.setTextColor(getContext().getResources().getColor(R.color.black));
            tvName.setTypeface(Typeface.DEFAULT);
        }

    }

    @Override
    public void onClick(View v) {
        // The callback carries no arguments, so an owner tells rows apart by which listener
        // instance it registered on each one.
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick();
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}

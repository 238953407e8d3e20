package com.tallanor.vending.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a picture with a caption, one per data item; the subclass loads the picture and sets
 * the caption, and a tap hands the item to the listener.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    public interface OnAutoViewPagerItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    private final Context m_context;
    private final List<T> m_data = new ArrayList<>();
    private final OnAutoViewPagerItemClickListener<T> m_listener;

    public BaseViewPagerAdapter(Context context, List<T> data, OnAutoViewPagerItemClickListener<T> listener) {
        m_context = context;
        if (data != null) {
            m_data.addAll(data);
        }
        m_listener = listener;
    }

    public abstract void loadImage(ImageView imageView, int position, T data);

    public abstract void setSubTitle(TextView tv, int position, T data);

    @Override
    public int getCount() {
        return m_data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout page = new FrameLayout(m_context);
        ImageView image = new ImageView(m_context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(m_context);
        page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        final T item = m_data.get(position);
        loadImage(image, position, item);
        setSubTitle(title, position, item);
        page.setOnClickListener(v -> {
            if (m_listener != null) {
                m_listener.onItemClick(position, item);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

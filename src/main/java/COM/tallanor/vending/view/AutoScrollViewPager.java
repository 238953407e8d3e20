package com.tallanor.vending.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a help dialog, one a page, turning by themselves every few seconds and going
 * round at the end; the radio group below marks the page shown.
 */
public class AutoScrollViewPager extends ViewPager {

    static final long INTERVAL_MS = 5000;

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final List<String> m_images = new ArrayList<>();
    private RadioGroup m_indicator = null;
    private boolean m_autoScroll = false;

    private final Runnable m_next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!m_autoScroll || adapter == null || adapter.getCount() < 2) {
                return;
            }
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            m_handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkIndicator(position);
            }
        });
    }

    /**
     * Shows the pictures (file paths or URIs), with pageMarginDp between pages, starting at
     * startPage; indicator holds one button a picture.
     */
    public void configMode(List<String> images, RadioGroup indicator, double pageMarginDp, int startPage) {
        m_images.clear();
        if (images != null) {
            m_images.addAll(images);
        }
        m_indicator = indicator;
        setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) pageMarginDp,
                getResources().getDisplayMetrics()));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return m_images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(container.getContext()).load(m_images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (startPage >= 0 && startPage < m_images.size()) {
            setCurrentItem(startPage, false);
        }
        checkIndicator(getCurrentItem());
    }

    /** Pages come and go with a depth effect: the page leaving shrinks and fades. */
    public void setDepthTransFormer() {
        setPageTransformer(true, (page, position) -> {
            if (position <= 0 || position > 1) {
                page.setAlpha(position < -1 ? 0f : 1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void startAutoScroll() {
        m_autoScroll = true;
        m_handler.removeCallbacks(m_next);
        m_handler.postDelayed(m_next, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        m_autoScroll = false;
        m_handler.removeCallbacks(m_next);
    }

    private void checkIndicator(int position) {
        if (m_indicator == null || position < 0 || position >= m_indicator.getChildCount()) {
            return;
        }
        View child = m_indicator.getChildAt(position);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setChecked(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}

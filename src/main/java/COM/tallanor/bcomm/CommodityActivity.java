/*
 * Builds a goods screen from the background_activity_commodity layout. initWidget binds the header
 * labels, the search icon and the RecyclerView, and underlines the template-download label. The
 * activity registers itself as click listener on seven of these views, so every click from them
 * arrives in onClick, which tells them apart by view id. onResume lazily creates a vertical,
 * non-reversed LinearLayoutManager that is kept for the activity's lifetime.
 */
package com.tallanor.bcomm;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommodityActivity extends ActivityBase implements View.OnClickListener {

    private TextView mTvTemDownload;
    private TextView mTvSingleGood;
    private TextView mTvBatchGood;
    private TextView mTvSort;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvChangeTime;
    private ImageView mIvSearch;

    private RecyclerView mRv;
    private LinearLayoutManager mLinearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_commodity);

        initWidget();
    }


    /**
     * Must run after setContentView, because findViewById searches only the layout already
     * inflated into this activity.
     */
    private void initWidget() {
        mTvTemDownload = (TextView) findViewById(R.id.tv_template_download);
        // The underline flag is added to the paint flags already set on this text, which
        // remain.
        TextPaint mPain = mTvTemDownload.getPaint();
        mPain.setFlags(mPain.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvSingleGood = (TextView) findViewById(R.id.tv_single_good);
        mTvBatchGood= (TextView) findViewById(R.id.tv_batch_good);
        mTvSort = (TextView) findViewById(R.id.tv_sort);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvChangeTime= (TextView) findViewById(R.id.tv_change_time);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mRv = (RecyclerView) findViewById(R.id.rv);

        // mTvSort is bound but not registered here, so only these seven views reach onClick.
        mTvTemDownload.setOnClickListener(this);
        mTvSingleGood.setOnClickListener(this);
        mTvBatchGood.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvChangeTime.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; the null check makes the manager be
        // built only on the first pass.
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }



    }

    @Override
    public void onClick(View v) {
        // Compares ids through an if/else chain; a view whose id matches none of the seven
        // branches falls through without effect.
        int id = v.getId();
        if (id == R.id.tv_template_download) {

        } else if (id == R.id.tv_single_good) {
        } else if (id == R.id.tv_batch_good) {
        } else if (id == R.id.tv_name) {
        } else if (id == R.id.tv_type) {
        } else if (id == R.id.tv_change_time) {
        } else if (id == R.id.iv_search) {
        }
    }
}

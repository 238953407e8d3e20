/*
 * Computes per-item offsets for a RecyclerView grid with a given number of columns, taking the
 * spacing values from a map keyed by the four side constants. Each item gets the full top and
 * bottom spacing. Horizontally, the first column gets full left and half right, the last column
 * gets half left and full right, and middle columns get half on each side, so two neighbours add
 * up to one full gap.
 */
package com.tallanor.background.standard.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Note  每个Item之间的间隔
 */
public class RecyclerViewSpacesItemDecorationV2 extends RecyclerView.ItemDecoration {
    //recyclerview的 上下左子间隔的类型值，
    public static final String TOP_DECORATION="top_decoration";
    public static final String LEFT_DECORATION="left_decoration";
    public static final String BOTTOM_DECORATION="bottom_decoration";
    public static final String RIGHT_DECORATION="right_decoration";
    //用hashmap保存相应的类型的间隔值
    private HashMap<String,Integer> mSpaceValueMap;
    //列数
    private int count;

    /**
     * The map reference is kept as passed, so later changes to it affect later layouts. A missing
     * key leaves that side of outRect untouched. count must be above zero, since it is used as a
     * modulus.
     */
    public RecyclerViewSpacesItemDecorationV2(HashMap<String,Integer> map,int count) {

        mSpaceValueMap=map;
        this.count=count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取view 在adapter中的位置
        int position = parent.getChildAdapterPosition(view);
        //根据传入的列数判断所在的列
        if(position==RecyclerView.NO_POSITION){
            return;
        }
        // Example with count 3: position 5 gives (5+1)%3==0, so it is the last column. Position 3
        // gives 3%3==0, so it is the first column. Position 4 is neither and takes the middle
        // branch. With count 1, every item is both first and last and takes the first branch, with
        // full right spacing.
        boolean lastRaw=(position+1)%count==0?true:false;
        boolean firstRaw=(position==0||position%count==0)?true:false;
        if(firstRaw){
            if(mSpaceValueMap.get(TOP_DECORATION)!=null) {
                outRect.top=mSpaceValueMap.get(TOP_DECORATION);
            }
            if(mSpaceValueMap.get(LEFT_DECORATION)!=null) {
                outRect.left=mSpaceValueMap.get(LEFT_DECORATION);
            }
            if(mSpaceValueMap.get(BOTTOM_DECORATION)!=null) {
                outRect.bottom=mSpaceValueMap.get(BOTTOM_DECORATION);
            }
            if(mSpaceValueMap.get(RIGHT_DECORATION)!=null) {
                // Halving uses integer division, so an odd value such as 5 gives 2.
                outRect.right=lastRaw?mSpaceValueMap.get(RIGHT_DECORATION):mSpaceValueMap.get(RIGHT_DECORATION)/2;
            }
        }else if(lastRaw) {
            if(mSpaceValueMap.get(TOP_DECORATION)!=null) {
                outRect.top=mSpaceValueMap.get(TOP_DECORATION);
            }
            if(mSpaceValueMap.get(RIGHT_DECORATION)!=null) {
                outRect.right=mSpaceValueMap.get(RIGHT_DECORATION);
            }
            if(mSpaceValueMap.get(BOTTOM_DECORATION)!=null) {
                outRect.bottom=mSpaceValueMap.get(BOTTOM_DECORATION);
            }
            if(mSpaceValueMap.get(LEFT_DECORATION)!=null) {
                outRect.left=mSpaceValueMap.get(LEFT_DECORATION)/2;
            }
        } else{
            if(mSpaceValueMap.get(TOP_DECORATION)!=null) {
                outRect.top=mSpaceValueMap.get(TOP_DECORATION);
            }
            if(mSpaceValueMap.get(RIGHT_DECORATION)!=null) {
                outRect.right=mSpaceValueMap.get(RIGHT_DECORATION)/2;
            }
            if(mSpaceValueMap.get(LEFT_DECORATION)!=null) {
                outRect.left=mSpaceValueMap.get(LEFT_DECORATION)/2;
            }
            if(mSpaceValueMap.get(BOTTOM_DECORATION)!=null) {
                outRect.bottom=mSpaceValueMap.get(BOTTOM_DECORATION);
            }
        }
    }
}

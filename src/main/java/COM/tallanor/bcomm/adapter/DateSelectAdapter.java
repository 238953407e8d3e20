/*
 * Drives a RecyclerView list of DateBean time slots in which the user picks two ranges, "one" and
 * "two". Each range is held as an "HH:mm-HH:mm" string plus separate start and end fields. The
 * mOne and mTwo flags choose which range clicks edit. onBindViewHolder splits both range strings,
 * sets each item's start, end and in-range flags, and styles the row for the active range. The
 * click listener moves the start or end of the active range and refuses choices that put the start
 * after the end or that collide with the other range. After a click, the rebuilt range string is
 * kept, message 1 goes to the Handler given to initHandler, and OnItemClickListener receives the
 * active start and end.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.bean.DateBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Static, so every adapter instance shares one list, and each constructor call replaces it
     * with the caller's list. Bind and click code change the beans' flags in place on that list.
     */
    private static List<DateBean> mdata = new ArrayList<>();
    /**
     * Invoked without a null check from both the bind path and the click path. It must be set
     * through setOnItemClickListener before any row binds while a range string is non-empty.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set by initHandler. Each click that reaches the end of the handler sends message 1 to it
     * without a null check, so initHandler must run before the first click.
     */
    private Handler mHandler;
    /**
     * mOne makes clicks edit range one and style it as selected; mTwo does the same for range two.
     * If both are true, both click blocks run, and listener calls report range one.
     */
    private boolean mOne;
    private boolean mTwo;
    /**
     * Start and end "HH:mm" values of each range. They are split from twoTime and oneTime during
     * binding and changed by clicks. Both "" and null mean unset, and TextUtils.isEmpty treats
     * them alike.
     */
    private String twoTime1 = null;
    private String twoTime2 = null;
    private String oneTime1 = null;
    private String oneTime2 = null;
    /**
     * Whole ranges such as "08:00-12:00". An empty value means no complete range, and binding then
     * skips that range. Clicks rebuild these strings from the start and end fields.
     */
    private String twoTime;
    private String oneTime;


    /**
     * Takes the slot list and both initial range strings. A non-empty range string must have at
     * least 11 characters, because binding cuts characters 0-5 and 6-11 out of it.
     */
    public DateSelectAdapter(Context mContext, List<DateBean> mdata, String oneTime, String twoTime, boolean mOne, boolean mTwo) {
        this.mdata = mdata;
        this.mContext = mContext;
        this.oneTime = oneTime;
        this.twoTime = twoTime;
        this.mOne = mOne;
        this.mTwo = mTwo;

    }

    /**
     * 初始化handler
     */
    public void initHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates date_select_item without attaching it to the parent. The holder captures the
        // row's default background and colours at creation, for later resets.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.date_select_item, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Rebuilds the current item's flags from the range strings and then restyles the row. Flags
     * are only ever set to true here; clearing happens in the click handler, so a mark set here
     * lasts until some click clears it.
     */
    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        //第一种情况
        if (!TextUtils.isEmpty(twoTime)) {
            // For "10:00-12:00" this gives twoTime1 "10:00" and twoTime2 "12:00". Both fields are
            // overwritten on every bind, which keeps them in step with twoTime once a click has
            // rebuilt it.
            twoTime1 = twoTime.substring(0, 5);
            twoTime2 = twoTime.substring(6, 11);
            if (mdata.get(i).getTime().equals(twoTime1)) {
                mdata.get(i).setTwoCheck(true);
                mdata.get(i).setTwoFristSelect(true);
            }
            if (mdata.get(i).getTime().equals(twoTime2)) {
                mdata.get(i).setTwoCheck(true);
                mdata.get(i).setTwoNextSelect(true);
            }
            // The range test includes both ends, so the start and end items also pass. Items
            // between them get only the check flag, which later drives the row background.
            if (isTimeInRange(twoTime1, twoTime2, mdata.get(i).getTime())) {
                mdata.get(i).setTwoCheck(true);
            }
            // Reports the active range on every bind. On the very first bind, oneTime1 and
            // oneTime2 may still be null, because the block below is what splits oneTime.
            if (mOne) {
                mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
            } else if (mTwo) {
                mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
            }
        }
        //第二种情况
        if (!TextUtils.isEmpty(oneTime)) {
            // Same split and flagging for range one, e.g. "09:00-17:00" marks 09:00 as its start,
            // 17:00 as its end, and every slot from 09:00 to 17:00 as checked.
            oneTime1 = oneTime.substring(0, 5);
            oneTime2 = oneTime.substring(6, 11);
            if (mdata.get(i).getTime().equals(oneTime1)) {
                mdata.get(i).setOneCheck(true);
                mdata.get(i).setOneFristSelect(true);
            }
            if (mdata.get(i).getTime().equals(oneTime2)) {
                mdata.get(i).setOneCheck(true);
                mdata.get(i).setOneNextSelect(true);
            }
            if (isTimeInRange(oneTime1, oneTime2, mdata.get(i).getTime())) {
                mdata.get(i).setOneCheck(true);
            }
            // Repeats the listener call, so a bind with both range strings set reports the active
            // range twice.
            if (mOne) {
                mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
            } else if (mTwo) {
                mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
            }
        }
        // Restores the defaults captured in the holder first, because rows are recycled and would
        // otherwise keep the selected look of a previous item.
        myViewHolder.tv_title.setBackground(myViewHolder.defTitleBg);
        myViewHolder.tv_title.setTextColor(myViewHolder.defTextColors);
        myViewHolder.itemBg.setBackground(myViewHolder.defItemBg);
        // Range one is active. Its start and end get the selected start and end title borders,
        // while range two's ends get the un_selector borders. Because of the else-if order, an
        // item flagged as an end of both ranges is styled as range one's end.
        if (mOne) {
            if (mdata.get(i).isOneCheck() && mdata.get(i).isOneFristSelect()) {
                myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_selector));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                }
                myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
            } else if (mdata.get(i).isOneCheck() && mdata.get(i).isOneNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_end_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            } else if (mdata.get(i).isTwoCheck() && mdata.get(i).isTwoNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            } else if (mdata.get(i).isTwoCheck() && mdata.get(i).isTwoFristSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            }

        }
        // Mirror of the mOne block. Range two's ends get the selected borders, and range one's
        // ends get the un_selector ones.
        if (mTwo) {
            if (mdata.get(i).isOneCheck() && mdata.get(i).isOneFristSelect()) {
                myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                }
                myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
            } else if (mdata.get(i).isOneCheck() && mdata.get(i).isOneNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            } else if (mdata.get(i).isTwoCheck() && mdata.get(i).isTwoNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_end_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            } else if (mdata.get(i).isTwoCheck() && mdata.get(i).isTwoFristSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            }
        }
        // Runs after the mode blocks for every checked item of either range. The row background
        // therefore becomes date_ground_border_selector even for the other range's ends, and only
        // the title background keeps the two ranges apart.
        if (mdata.get(i).isOneCheck() || mdata.get(i).isTwoCheck()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    myViewHolder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myViewHolder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                }
            }
        }
        // The click code uses the position i captured at bind time. It reads the shared start and
        // end fields as they stand when the click happens, not as they were at bind time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一营业处理
                if (mOne) {
                    //如果选择的时间有二的就是提示
                    if (mdata.get(i).isTwoCheck()) {
                        // A slot already inside range two cannot become part of range one, so the
                        // click is refused before any state changes.
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                        return;
                    }
                    //第一个为空
                    if (TextUtils.isEmpty(oneTime1)) {
                        //第二个不为空
                        if (!TextUtils.isEmpty(oneTime2)) {
                            //第一个时间大于第二个时间
                            if (isTimeNotAfter(oneTime2, mdata.get(i).getTime())) {
                                // The start would not come before the existing end. Every start
                                // flag is cleared, and every range-one check except the end's own
                                // item, so only the end stays marked.
                                for (DateBean dateBean : mdata) {
                                    dateBean.setOneFristSelect(false);
                                    if (!dateBean.getTime().equals(oneTime2)) {
                                        dateBean.setOneCheck(false);
                                    }
                                }
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                                return;
                            } else {
                                // With range two present, the new start must not make range one
                                // cover or overlap it.
                                if (!TextUtils.isEmpty(twoTime)) {
                                    //需要判断2的是否重复
                                    if (isTimeBefore(twoTime2, oneTime2)) {
                                        // Range two ends before range one's end, so the start must
                                        // come after range two's end. Example: twoTime
                                        // "06:00-07:00" and end "12:00". Clicking "06:30" is
                                        // refused, while clicking "08:00" becomes the start.
                                        if (!isTimeBefore(twoTime2, mdata.get(i).getTime())) {
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setOneFristSelect(false);
                                                if (!dateBean.getTime().equals(oneTime2)) {
                                                    dateBean.setOneCheck(false);
                                                }
                                            }
                                            oneTime1 = "";
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            return;
                                        }
                                        oneTime1 = mdata.get(i).getTime();
                                        mdata.get(i).setOneFristSelect(true);
                                        mdata.get(i).setOneCheck(true);
                                    } else if (isTimeBefore(oneTime2, twoTime1) && isTimeBefore(mdata.get(i).getTime(), twoTime1)) {
                                        oneTime1 = mdata.get(i).getTime();
                                        mdata.get(i).setOneFristSelect(true);
                                        mdata.get(i).setOneCheck(true);
                                    }

                                } else {
                                    oneTime1 = mdata.get(i).getTime();
                                    mdata.get(i).setOneFristSelect(true);
                                    mdata.get(i).setOneCheck(true);
                                }
                            }

                        } else {
                            // No start and no end yet: the clicked slot simply becomes the start.
                            oneTime1 = mdata.get(i).getTime();
                            mdata.get(i).setOneFristSelect(true);
                            mdata.get(i).setOneCheck(true);
                        }
                        //有第一个时间
                    } else {
                        //判断是否是一个时间戳
                        if (mdata.get(i).getTime().equals(oneTime1)) {
                            // Clicking the current start again clears range one entirely: every
                            // range-one flag and both the start and the end.
                            for (DateBean dateBean : mdata) {
                                dateBean.setOneFristSelect(false);
                                dateBean.setOneNextSelect(false);
                                dateBean.setOneCheck(false);
                            }
                            oneTime1 = "";
                            oneTime2 = "";
                        } else {
                            //第一二时间戳判断
                            if (!mdata.get(i).getTime().equals(oneTime1)) {
                                //第二个时间为空
                                if (TextUtils.isEmpty(oneTime2)) {
                                    //需要判断二的时间是否在范围内
                                    if (!TextUtils.isEmpty(twoTime)) {
                                        // The chosen end would make range one enclose range two.
                                        // Example: start "08:00", twoTime "10:00-12:00", click
                                        // "13:00". Since 08:00 < 10:00 and 12:00 < 13:00, the
                                        // click is refused and the flags fall back to the start
                                        // item alone.
                                        if (isTimeBefore(oneTime1, twoTime1) && isTimeBefore(twoTime2, mdata.get(i).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setOneNextSelect(false);
                                                if (!dateBean.getTime().equals(oneTime1)) {
                                                    dateBean.setOneCheck(false);
                                                }
                                            }
                                            oneTime2 = "";
                                            return;
                                        }
                                    }
                                    //第一个时间大于第二个时间
                                    if (isTimeNotAfter(mdata.get(i).getTime(), oneTime1)) {
                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                                        for (DateBean dateBean : mdata) {
                                            dateBean.setOneNextSelect(false);
                                            if (!dateBean.getTime().equals(oneTime1)) {
                                                dateBean.setOneCheck(false);
                                            }
                                        }
                                        oneTime2 = "";
                                        return;
                                    }
                                    //第一个时间不等于第二个时间
                                    if (!oneTime1.equals(mdata.get(i).getTime())) {
                                        mdata.get(i).setOneNextSelect(true);
                                        mdata.get(i).setOneCheck(true);
                                        oneTime2 = mdata.get(i).getTime();
                                    }
                                    //第二个时间不为空
                                } else {
                                    if (!TextUtils.isEmpty(twoTime)) {
                                        // Same enclosure test as for a new end. With a complete
                                        // range, the click is simply refused and nothing is reset.
                                        if (isTimeBefore(oneTime1, twoTime1) && isTimeBefore(twoTime2, mdata.get(i).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            return;
                                        }
                                    }
                                    // A click before the start moves the start earlier. Otherwise
                                    // the click is later than the start and moves the end.
                                    if (isTimeBefore(mdata.get(i).getTime(), oneTime1)) {
                                        if (!TextUtils.isEmpty(twoTime)) {
                                            // Range two ends before the clicked slot, so the
                                            // earlier start cannot reach range two. All range-one
                                            // checks are cleared, including the end's; a later
                                            // bind restores them from oneTime.
                                            if (isTimeBefore(twoTime2, mdata.get(i).getTime())) {
                                                oneTime1 = mdata.get(i).getTime();
                                                for (DateBean dateBean : mdata) {
                                                    dateBean.setOneFristSelect(false);
                                                    dateBean.setOneCheck(false);
                                                }
                                                mdata.get(i).setOneCheck(true);
                                                mdata.get(i).setOneFristSelect(true);
                                            } else {
                                                //判断当前大于2的起始时间
                                                if (!isTimeBefore(mdata.get(i).getTime(), twoTime1)) {
                                                    // The new start would sit at or after range two's
                                                    // start. Unlike most refusals, the listener is told
                                                    // the unchanged range before returning.
                                                    mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                                    return;
                                                }
                                                // Range one's end is not before range two's start,
                                                // so moving the start earlier would make range one
                                                // cover range two. The click is refused.
                                                if (!isTimeBefore(oneTime2, twoTime1)) {
                                                    mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                                    return;
                                                }
                                                oneTime1 = mdata.get(i).getTime();
                                                for (DateBean dateBean : mdata) {
                                                    dateBean.setOneFristSelect(false);
                                                    dateBean.setOneCheck(false);
                                                }
                                                mdata.get(i).setOneCheck(true);
                                                mdata.get(i).setOneFristSelect(true);
                                            }
                                        } else {
                                            oneTime1 = mdata.get(i).getTime();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setOneFristSelect(false);
                                                dateBean.setOneCheck(false);
                                            }
                                            mdata.get(i).setOneCheck(true);
                                            mdata.get(i).setOneFristSelect(true);
                                        }
                                    } else {
                                        // Always non-empty in this branch. The clicked slot
                                        // replaces the end. Every range-one end flag and check is
                                        // cleared first, so only the new end stays marked until a
                                        // later bind re-marks the slots in between.
                                        if (!TextUtils.isEmpty(oneTime1)) {
                                            oneTime2 = mdata.get(i).getTime();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setOneNextSelect(false);
                                                dateBean.setOneCheck(false);
                                            }
                                            mdata.get(i).setOneNextSelect(true);
                                            mdata.get(i).setOneCheck(true);
                                        }
                                    }


                                }
                            }
                        }
                    }
                    // A reversed pair stops here, before the handler and the listener run. Example
                    // with no range two: clicking "09:00" sets the start and leaves oneTime "";
                    // then clicking "17:00" sets the end, and oneTime becomes "09:00-17:00".
                    if (!TextUtils.isEmpty(oneTime1) && !TextUtils.isEmpty(oneTime2)) {
                        if (isTimeBefore(oneTime2, oneTime1)) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                            return;
                        }
                        oneTime = oneTime1 + "-" + oneTime2;
                    } else {
                        // An incomplete range empties oneTime, so binding stops splitting it and
                        // range two's checks treat range one as absent.
                        oneTime = "";
                    }

                }
                //二营业处理
                if (mTwo) {
                    // Range two mirrors the range-one logic above with the roles of the two ranges
                    // swapped. A slot already inside range one is refused first.
                    if (mdata.get(i).isOneCheck()) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                        return;
                    }
                    //第一个为空
                    if (TextUtils.isEmpty(twoTime1)) {
                        //第二个不为空
                        if (!TextUtils.isEmpty(twoTime2)) {
                            //第一个时间大于第二个时间
                            if (isTimeNotAfter(twoTime2, mdata.get(i).getTime())) {
                                for (DateBean dateBean : mdata) {
                                    dateBean.setTwoFristSelect(false);
                                    if (!dateBean.getTime().equals(twoTime2)) {
                                        dateBean.setTwoCheck(false);
                                    }
                                }
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                                return;
                            } else {
                                //需要判断1的是否重复
                                if (!TextUtils.isEmpty(oneTime)) {
                                    // Range one ends before range two's end, so the new start of
                                    // range two must come after range one's end.
                                    if (isTimeBefore(oneTime2, twoTime2)) {
                                        if (!isTimeBefore(oneTime2, mdata.get(i).getTime())) {
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setTwoFristSelect(false);
                                                if (!dateBean.getTime().equals(twoTime2)) {
                                                    dateBean.setTwoCheck(false);
                                                }
                                            }
                                            twoTime1 = "";
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            return;
                                        }
                                        twoTime1 = mdata.get(i).getTime();
                                        mdata.get(i).setTwoFristSelect(true);
                                        mdata.get(i).setTwoCheck(true);
                                    } else if (isTimeBefore(twoTime2, oneTime1) && isTimeBefore(mdata.get(i).getTime(), oneTime1)) {
                                        twoTime1 = mdata.get(i).getTime();
                                        mdata.get(i).setTwoFristSelect(true);
                                        mdata.get(i).setTwoCheck(true);
                                    }

                                } else {
                                    twoTime1 = mdata.get(i).getTime();
                                    mdata.get(i).setTwoFristSelect(true);
                                    mdata.get(i).setTwoCheck(true);
                                }
                            }
                        } else {
                            twoTime1 = mdata.get(i).getTime();
                            mdata.get(i).setTwoFristSelect(true);
                            mdata.get(i).setTwoCheck(true);
                        }
                        //有第一个时间
                    } else {
                        //判断是否是一个时间戳
                        if (mdata.get(i).getTime().equals(twoTime1)) {
                            for (DateBean dateBean : mdata) {
                                dateBean.setTwoFristSelect(false);
                                dateBean.setTwoNextSelect(false);
                                dateBean.setTwoCheck(false);
                            }
                            twoTime1 = "";
                            twoTime2 = "";
                        } else {
                            //第一二时间戳判断
                            if (!mdata.get(i).getTime().equals(twoTime1)) {
                                //第二个时间为空
                                if (TextUtils.isEmpty(twoTime2)) {
                                    //需要判断一的时间是否在范围内
                                    if (!TextUtils.isEmpty(oneTime)) {
                                        // Refuses an end that would make range two enclose range
                                        // one. Example: start "08:00", oneTime "10:00-12:00",
                                        // click "13:00".
                                        if (isTimeBefore(twoTime1, oneTime1) && isTimeBefore(oneTime2, mdata.get(i).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setTwoNextSelect(false);
                                                if (!dateBean.getTime().equals(twoTime1)) {
                                                    dateBean.setTwoCheck(false);
                                                }
                                            }
                                            twoTime2 = "";
                                            return;
                                        }
                                    }
                                    //第一个时间大于第二个时间
                                    if (isTimeNotAfter(mdata.get(i).getTime(), twoTime1)) {
                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                                        for (DateBean dateBean : mdata) {
                                            dateBean.setTwoNextSelect(false);
                                            if (!dateBean.getTime().equals(twoTime1)) {
                                                dateBean.setTwoCheck(false);
                                            }
                                        }
                                        twoTime2 = "";
                                        return;
                                    }
                                    //第一个时间不等于第二个时间
                                    if (!twoTime1.equals(mdata.get(i).getTime())) {
                                        mdata.get(i).setTwoNextSelect(true);
                                        mdata.get(i).setTwoCheck(true);
                                        twoTime2 = mdata.get(i).getTime();
                                    }
                                    //有第二个时间
                                } else {
                                    if (!TextUtils.isEmpty(oneTime)) {
                                        if (isTimeBefore(twoTime1, oneTime1) && isTimeBefore(oneTime2, mdata.get(i).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                            return;
                                        }
                                    }
                                    // A click before range two's start moves that start earlier,
                                    // subject to the checks against range one. A later click moves
                                    // the end.
                                    if (isTimeBefore(mdata.get(i).getTime(), twoTime1)) {
                                        if (!TextUtils.isEmpty(oneTime)) {
                                            if (isTimeBefore(oneTime2, mdata.get(i).getTime())) {
                                                twoTime1 = mdata.get(i).getTime();
                                                for (DateBean dateBean : mdata) {
                                                    dateBean.setTwoFristSelect(false);
                                                    dateBean.setTwoCheck(false);
                                                }
                                                mdata.get(i).setTwoCheck(true);
                                                mdata.get(i).setTwoFristSelect(true);
                                            } else {
                                                //判断当前大于1的起始时间
                                                if (!isTimeBefore(mdata.get(i).getTime(), oneTime1)) {
                                                    // As in range one, the listener hears the unchanged
                                                    // range before this refusal.
                                                    mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                                    return;
                                                }
                                                if (!isTimeBefore(twoTime2, oneTime1)) {
                                                    mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), 0).show();
                                                    return;
                                                }
                                                twoTime1 = mdata.get(i).getTime();
                                                for (DateBean dateBean : mdata) {
                                                    dateBean.setTwoFristSelect(false);
                                                    dateBean.setTwoCheck(false);
                                                }
                                                mdata.get(i).setTwoCheck(true);
                                                mdata.get(i).setTwoFristSelect(true);
                                            }
                                        } else {
                                            twoTime1 = mdata.get(i).getTime();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setTwoFristSelect(false);
                                                dateBean.setTwoCheck(false);
                                            }
                                            mdata.get(i).setTwoCheck(true);
                                            mdata.get(i).setTwoFristSelect(true);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(twoTime1)) {
                                            twoTime2 = mdata.get(i).getTime();
                                            for (DateBean dateBean : mdata) {
                                                dateBean.setTwoNextSelect(false);
                                                dateBean.setTwoCheck(false);
                                            }
                                            mdata.get(i).setTwoNextSelect(true);
                                            mdata.get(i).setTwoCheck(true);
                                        }
                                    }


                                }
                            }
                        }
                    }
                    // Same closing step as for range one. A reversed pair returns before notifying
                    // anyone; otherwise twoTime is rebuilt or emptied.
                    if (!TextUtils.isEmpty(twoTime1) && !TextUtils.isEmpty(twoTime2)) {
                        if (isTimeBefore(twoTime2, twoTime1)) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), 0).show();
                            return;
                        }
                        twoTime = twoTime1 + "-" + twoTime2;
                    } else {
                        twoTime = "";
                    }

                }
                // Sends a message with what = 1 to the handler given to initHandler. This is
                // reached after every click that was not refused by a return.
                mHandler.obtainMessage(1).sendToTarget();
                // Reports the active range, with range one taking precedence when both flags are
                // set. After a clear, the values are "".
                if (mOne) {
                    mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                } else if (mTwo) {
                    mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                }


            }
        });
        // The title shows the slot's time string, the same "HH:mm" value that every comparison
        // uses.
        myViewHolder.tv_title.setText(mdata.get(i).getTime());

    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, which the most recent constructor call installed.
        return mdata.size();
    }


    /**
     * Holds the title and row-background views, plus their backgrounds and text colours as
     * inflated. onBindViewHolder restores these before it applies any selection styling.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout itemBg;
        Drawable defTitleBg;
        ColorStateList defTextColors;
        Drawable defItemBg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            itemBg = (LinearLayout) itemView.findViewById(R.id.item_bg);
            // Read once at creation, before any binding restyles the views, so these values are
            // the layout's own defaults.
            defTitleBg = tv_title.getBackground();
            defTextColors = tv_title.getTextColors();
            defItemBg = itemBg.getBackground();
        }
    }

    /**
     * Tests start <= current <= end on "HH:mm" values, e.g. ("10:00", "12:00", "12:00") gives
     * true. Parsing runs before the emptiness test, so an empty or malformed value ends in the
     * catch and returns false. A range whose start is later than its end, such as "22:00" to
     * "02:00", never matches.
     */
    private boolean isTimeInRange(String start, String end, String current) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date startTime = sdf.parse(start);
            Date endTime = sdf.parse(end);
            Date currentTime = sdf.parse(current);
            return !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && startTime.getTime() <= currentTime.getTime() && currentTime.getTime() <= endTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Strict comparison of "HH:mm" values: true only when start is earlier than end, so ("12:00",
     * "12:00") is false. A value that fails to parse gives false, so callers treat an empty time
     * as not before anything.
     */
    private boolean isTimeBefore(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date startTime = sdf.parse(start);
            Date endTime = sdf.parse(end);
            return !TextUtils.isEmpty(start) && !TextUtils.isEmpty(start) && startTime.getTime() < endTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Non-strict comparison: true when start is at or before end, e.g. ("12:00", "12:00") is true.
     * Input that cannot be parsed gives false.
     */
    private boolean isTimeNotAfter(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date startTime = sdf.parse(start);
            Date endTime = sdf.parse(end);
            return !TextUtils.isEmpty(start) && !TextUtils.isEmpty(start) && startTime.getTime() <= endTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Receives the active range's start and end as "HH:mm" strings. Either may be "" or null while
     * that end is unset.
     */
    public interface OnItemClickListener {
        void onItemClickListener(String startTime, String endTime);
    }

    /**
     * Must be called before rows bind or are clicked, because both paths call the listener without
     * a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}

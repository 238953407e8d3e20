/*
 * Drives a RecyclerView of time-of-day slots, each DateBean holding one "HH:mm" string, in which
 * the user picks up to two ranges, range one and range two, each kept as an "HH:mm-HH:mm" string.
 * The mOne and mTwo flags choose which range clicks edit. The other range is drawn and guarded so
 * the two do not overlap. Binding splits both range strings, sets check and start/end flags on the
 * matching beans, and picks backgrounds from those flags. A click runs the start/end rules for the
 * active range, rewrites the flags and the range string, then posts message 1 to the handler and
 * reports the active start and end to the listener.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.DateBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * State is held twice and both copies must agree: as flags on each bean and as start/end strings
 * in this adapter. The click handler updates both. The binding steps only set flags to true from
 * the range strings and clear nothing.
 */
public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.MyViewHolder> {

    /**
     * Static, so every adapter instance shares one list, and each constructor call replaces it for
     * all of them. The caller's list is stored by reference, so flag changes made here show up in
     * that list too.
     */
    private static List<DateBean> mdata = new ArrayList<>();
    private Context mContext;
    /**
     * mOne means clicks edit range one and mTwo means they edit range two. If both are true, a
     * click runs both blocks but the listener gets range one. If neither is true, a click changes
     * nothing but still posts the handler message.
     */
    private boolean mOne;
    private boolean mTwo;
    /**
     * Receives message what=1 after each click that no branch rejects. It must be set through
     * initHandler before the first click, because it is used without a null check.
     */
    private Handler mHandler;
    /**
     * Start and end of range two as "HH:mm". They are null until split from twoTime or set by a
     * click, and "" once cleared. TextUtils.isEmpty treats null and "" alike, so both mean "not
     * chosen yet".
     */
    private String twoTime1 = null;
    private String twoTime2 = null;
    /**
     * Start and end of range one, with the same null-or-empty meaning as the range-two pair above.
     */
    private String oneTime1 = null;
    private String oneTime2 = null;
    /**
     * Combined range one, "HH:mm-HH:mm" or empty. A click rebuilds it from oneTime1 and oneTime2,
     * and binding splits it again to derive the bean flags.
     */
    private String oneTime;
    private String twoTime;
    private OnItemClickListener mOnItemClickListener;

    /**
     * one and two must each be null, empty, or at least eleven characters in "HH:mm-HH:mm" form,
     * because binding cuts them at fixed offsets. isOne and isTwo pick the range that clicks edit.
     */
    public DateSelectAdapter(Context context, List<DateBean> mdata, String one, String two, boolean isOne, boolean istwo) {
        this.mdata = mdata;
        this.mContext = context;
        this.oneTime = one;
        this.twoTime = two;
        this.mOne = isOne;
        this.mTwo = istwo;
    }

    /**
     * Must run before any item is clicked, since the click handler posts to this handler
     * unconditionally.
     */
    public void initHandler(Handler handler) {
        this.mHandler = handler;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_select_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //第二段时间（格式 HH:mm-HH:mm）
        if (!TextUtils.isEmpty(twoTime)) {
            // Fixed offsets skip the dash at index 5. For example, "08:00-10:30" gives twoTime1
            // "08:00" and twoTime2 "10:30". A string shorter than eleven characters throws
            // StringIndexOutOfBoundsException here.
            twoTime1 = twoTime.substring(0, 5);
            twoTime2 = twoTime.substring(6, 11);
            //全局判断第一时间（开始时间）
            if (mdata.get(position).getTime().equals(twoTime1)) {
                // The start item gets both the check flag and the start marker, so styling can
                // tell it apart from interior items.
                mdata.get(position).setTwoCheck(true);
                mdata.get(position).setTwoFristSelect(true);
            }
            //全局判断第二时间（结束时间）
            if (mdata.get(position).getTime().equals(twoTime2)) {
                mdata.get(position).setTwoCheck(true);
                mdata.get(position).setTwoNextSelect(true);
            }
            //判断中间的值为选中
            if (isDx(twoTime1, twoTime2, mdata.get(position).getTime())) {
                // isDx is inclusive at both ends. For range 08:00-10:30, the items 08:00, 09:00
                // and 10:30 are checked but 11:00 is not. This is the only place interior items of
                // a range get their check flag.
                mdata.get(position).setTwoCheck(true);
            }
            // Runs on every bind while twoTime is set, so the listener must already be registered
            // or this throws. At this point oneTime1 and oneTime2 still hold whatever the previous
            // bind or click left (null before any), because range one is split only below.
            if (mOne) {
                mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
            } else if (mTwo) {
                mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
            }

        }
        //第一段时间（格式 HH:mm-HH:mm）
        if (!TextUtils.isEmpty(oneTime)) {
            // Same fixed-offset split as for range two, e.g. "12:00-14:00" gives "12:00" and
            // "14:00".
            oneTime1 = oneTime.substring(0, 5);
            oneTime2 = oneTime.substring(6, 11);
            //全局判断第一时间（开始时间）
            if (mdata.get(position).getTime().equals(oneTime1)) {
                mdata.get(position).setOneCheck(true);
                mdata.get(position).setOneFristSelect(true);
            }
            //全局判断第二时间（结束时间）
            if (mdata.get(position).getTime().equals(oneTime2)) {
                mdata.get(position).setOneCheck(true);
                mdata.get(position).setOneNextSelect(true);
            }
            //判断中间的值为选中
            if (isDx(oneTime1, oneTime2, mdata.get(position).getTime())) {
                mdata.get(position).setOneCheck(true);
            }
            // Same report as above, now with range one freshly split, so a bind with both strings
            // set calls the listener twice.
            if (mOne) {
                mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
            } else if (mTwo) {
                mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
            }

        }
        // Views are recycled, so the defaults captured in the holder are restored first. Without
        // this, an unselected slot could keep a highlight from the item it showed before.
        holder.tv_title.setBackground(holder.defTitleBg);
        holder.tv_title.setTextColor(holder.defTextColors);
        holder.itemBg.setBackground(holder.defItemBg);
        // While editing range one, its start takes date_border_selector and its end takes
        // date_end_border_selector. The endpoints of range two take the "un" variants. Because of
        // the else-if order, an item flagged as both range-one start and end is styled as a start.
        if (mOne) {
            if (mdata.get(position).isOneCheck() && mdata.get(position).isOneFristSelect()) {
                holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_selector));
                // Text turns white only on API 23 and up; on older versions it keeps the default
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                }
                holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
            } else if (mdata.get(position).isOneCheck() && mdata.get(position).isOneNextSelect()) {
                // This branch and the ones below apply only on API 21 and up, so older devices
                // keep the default look for these items.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_end_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            } else if (mdata.get(position).isTwoCheck() && mdata.get(position).isTwoNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            } else if (mdata.get(position).isTwoCheck() && mdata.get(position).isTwoFristSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            }
        }
        // Mirror of the block above for editing range two. Range two's start and end get the
        // selected drawables, and range one's endpoints get the "un" drawables.
        if (mTwo) {
            if (mdata.get(position).isOneCheck() && mdata.get(position).isOneFristSelect()) {
                holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                }
                holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
            } else if (mdata.get(position).isOneCheck() && mdata.get(position).isOneNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_un_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_un_selector));
                }
            } else if (mdata.get(position).isTwoCheck() && mdata.get(position).isTwoNextSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_end_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            } else if (mdata.get(position).isTwoCheck() && mdata.get(position).isTwoFristSelect()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.tv_title.setBackground(mContext.getDrawable(R.drawable.date_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                }
            }
        }
        // Any checked item from either range gets the ground selector background and white text
        // (API 21 and 23 and up). This overrides the "un" item background set above for the
        // inactive range's endpoints. Interior items, which are checked but are neither start nor
        // end, are styled only by this block.
        if (mdata.get(position).isOneCheck() || mdata.get(position).isTwoCheck()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.itemBg.setBackground(mContext.getDrawable(R.drawable.date_ground_border_selector));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.tv_title.setTextColor(mContext.getColor(R.color.white));
                    }
                }
            }
        }
        // The listener captures this bind's position. Each branch either rejects the click with a
        // toast and returns early, or updates the flags and strings and falls through to the
        // combine step, the handler message and the listener call at the end.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks here first fill a start, then an end later than it. Later clicks move the
                // start earlier or the end to the clicked slot. Clicking the start again clears
                // range one.
                if (mOne) {
                    //点击了第一个选时间
                    //判断只能是连续选中，不能选任意时间点
                    if (mdata.get(position).isTwoCheck()) {
                        // A slot already inside range two can't join range one. The click returns
                        // before the handler message and the listener call.
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // No start yet: the click is tried as a start, checked against an existing end
                    // and against range two.
                    if (TextUtils.isEmpty(oneTime1)) {
                        if (!TextUtils.isEmpty(oneTime2)) {
                            // isDxCF(end, clicked) is true when the clicked slot is at or after
                            // the end, e.g. end 10:00 with a click on 10:00 or 11:00. That is
                            // rejected: every start marker is cleared and every check except the
                            // end's is removed.
                            if (isDxCF(oneTime2, mdata.get(position).getTime())) {
                                //当开始时间比结束时间大的时候，提示重新选择
                                for (DateBean date : mdata) {
                                    date.setOneFristSelect(false);
                                    if (!date.getTime().equals(oneTime2)) {
                                        date.setOneCheck(false);
                                    }
                                }
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The clicked slot lies before the end. It is accepted unless the
                                // new range would reach into range two.
                                if (!TextUtils.isEmpty(twoTime)) {
                                    // Range two ends before range one's end, so range two lies
                                    // earlier and the new start must come after twoTime2. With
                                    // range two 08:00-09:00 and end 12:00, a click on 10:00
                                    // becomes the start and a click on 08:30 is rejected.
                                    if (isDxss(twoTime2, oneTime2)) {
                                        //先判断 第二段 结束的时间小于第一段 结束的时间
                                        if (isDxss(twoTime2, mdata.get(position).getTime())) {
                                            //点击的时间在第二段结束时间之后，可直接设为开始时间
                                            oneTime1 = mdata.get(position).getTime();
                                            mdata.get(position).setOneFristSelect(true);
                                            mdata.get(position).setOneCheck(true);
                                        } else {
                                            // The rejected start is undone: start markers go, and
                                            // only the end item stays checked.
                                            for (DateBean date : mdata) {
                                                date.setOneFristSelect(false);
                                                if (!date.getTime().equals(oneTime2)) {
                                                    date.setOneCheck(false);
                                                }
                                            }
                                            oneTime1 = "";
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } else {
                                        // Here range two ends at or after range one's end, so it
                                        // lies later, and the start is taken only if both the end
                                        // and the clicked slot come before twoTime1. Otherwise
                                        // nothing changes, the start stays empty, and the combine
                                        // step below sets oneTime to "".
                                        if (isDxss(oneTime2, twoTime1) && isDxss(mdata.get(position).getTime(), twoTime1)) {
                                            oneTime1 = mdata.get(position).getTime();
                                            mdata.get(position).setOneFristSelect(true);
                                            mdata.get(position).setOneCheck(true);
                                        }
                                    }
                                } else {
                                    // Without range two, any slot earlier than the end can become
                                    // the start.
                                    oneTime1 = mdata.get(position).getTime();
                                    mdata.get(position).setOneFristSelect(true);
                                    mdata.get(position).setOneCheck(true);
                                }
                            }
                        } else {
                            // Neither endpoint exists, so the clicked slot becomes the start with
                            // no further checks.
                            oneTime1 = mdata.get(position).getTime();
                            mdata.get(position).setOneFristSelect(true);
                            mdata.get(position).setOneCheck(true);
                        }
                    } else {
                        //判断第一次选择时间
                        if (mdata.get(position).getTime().equals(oneTime1)) {
                            // Clicking the current start again clears range one completely, end
                            // included. Both strings become "", so the combine step sets oneTime
                            // to "".
                            for (DateBean date : mdata) {
                                date.setOneFristSelect(false);
                                date.setOneNextSelect(false);
                                date.setOneCheck(false);
                            }
                            oneTime1 = "";
                            oneTime2 = "";
                        } else {
                            //说明不是第一次选中的那个时间点击，就可以在此开始进行第二次以后的时间点击
                            if (!mdata.get(position).getTime().equals(oneTime1)) {
                                //PS：注意点：结束时间不能在开始时间前面
                                if (TextUtils.isEmpty(oneTime2)) {
                                    //为空的时候范围时间不能在第一次时间前面
                                    //结束时间会跨过第二段时间时，提示时间重复选择，终止
                                    if (!TextUtils.isEmpty(twoTime)) {
                                        // No end yet: an end that would make range one enclose
                                        // range two is rejected. For example, start 07:00, range
                                        // two 08:00-09:00 and a click on 10:00. End markers are
                                        // cleared and only the start stays checked.
                                        if (isDxss(oneTime1, twoTime1) && isDxss(twoTime2, mdata.get(position).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            for (DateBean date : mdata) {
                                                date.setOneNextSelect(false);
                                                if (!date.getTime().equals(oneTime1)) {
                                                    date.setOneCheck(false);
                                                }
                                            }
                                            oneTime2 = "";
                                            return;
                                        }
                                    }
                                    //点击的时间不晚于开始时间时，提示重新选择，终止
                                    if (isDxCF(mdata.get(position).getTime(), oneTime1)) {
                                        // isDxCF(clicked, start) catches a click at or before the
                                        // start. The equal case was taken above, so in practice
                                        // this is an earlier slot, which can't be an end.
                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                                        for (DateBean date : mdata) {
                                            date.setOneNextSelect(false);
                                            if (!date.getTime().equals(oneTime1)) {
                                                date.setOneCheck(false);
                                            }
                                        }
                                        oneTime2 = "";
                                        return;
                                    }
                                    // Only the end item is flagged here. The interior slots get
                                    // checked on the next bind, through isDx, once oneTime has
                                    // been rebuilt below.
                                    if (!oneTime1.equals(mdata.get(position).getTime())) {
                                        mdata.get(position).setOneNextSelect(true);
                                        mdata.get(position).setOneCheck(true);
                                        //并全局保存第二次时间
                                        oneTime2 = mdata.get(position).getTime();
                                    }
                                }
                                else {
                                    //结束时间会跨过第二段时间时，提示时间重复选择
                                    if (!TextUtils.isEmpty(twoTime)) {
                                        // With an end already chosen, a click that would stretch
                                        // range one across range two is rejected with no state
                                        // change at all.
                                        if (isDxss(oneTime1, twoTime1) && isDxss(twoTime2, mdata.get(position).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    //以下为二次点击后的时间判断
                                    //当前点击的时间小于开始时间则作为新的开始时间
                                    if (isDxss(mdata.get(position).getTime(), oneTime1)) {
                                        // A click earlier than the start moves the start. Range
                                        // two decides whether that is allowed.
                                        if (!TextUtils.isEmpty(twoTime)) {
                                            // Range two ends before the clicked slot, so moving
                                            // the start there is allowed. The loop clears the
                                            // check on every item, the end included. The end keeps
                                            // its end marker and gets checked again when binding
                                            // re-derives from oneTime.
                                            if (isDxss(twoTime2, mdata.get(position).getTime())) {
                                                //更改当前点击时间，从点击的当前时间进行判断
                                                oneTime1 = mdata.get(position).getTime();
                                                for (DateBean date : mdata) {
                                                    date.setOneFristSelect(false);
                                                    date.setOneCheck(false);
                                                }
                                                mdata.get(position).setOneCheck(true);
                                                mdata.get(position).setOneFristSelect(true);
                                            } else {
                                                //点击的时间与结束时间都须在第二段开始时间之前
                                                if (isDxss(mdata.get(position).getTime(), twoTime1)) {
                                                    // The clicked slot is before range two's start, and
                                                    // range one's end is too, so the whole range stays
                                                    // before range two and the start can move.
                                                    if (isDxss(oneTime2, twoTime1)) {
                                                        //更改当前点击时间，从点击的当前时间进行判断
                                                        oneTime1 = mdata.get(position).getTime();
                                                        for (DateBean date : mdata) {
                                                            date.setOneFristSelect(false);
                                                            date.setOneCheck(false);
                                                        }
                                                        mdata.get(position).setOneCheck(true);
                                                        mdata.get(position).setOneFristSelect(true);
                                                    } else {
                                                        // This rejection reports the unchanged range to the
                                                        // listener before the toast, then returns without
                                                        // posting the handler message.
                                                        mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else {
                                                    // The clicked slot is at or after range two's start,
                                                    // so moving range one's start there would overlap
                                                    // range two.
                                                    mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        } else {
                                            //更改当前点击时间，从点击的当前时间进行判断
                                            oneTime1 = mdata.get(position).getTime();
                                            // Without range two, the start moves freely to any
                                            // earlier slot.
                                            for (DateBean date : mdata) {
                                                date.setOneFristSelect(false);
                                                date.setOneCheck(false);
                                            }
                                            mdata.get(position).setOneCheck(true);
                                            mdata.get(position).setOneFristSelect(true);
                                        }

                                    } else {
                                        // A click after the start replaces the end. The loop
                                        // clears every check, the start's too, until the next
                                        // bind. For example, start 08:00 with end 10:00 and a
                                        // click on 11:00 gives end 11:00 and oneTime
                                        // "08:00-11:00".
                                        if (!TextUtils.isEmpty(oneTime1)) {
                                            //更改当前点击时间，从点击的当前时间进行判断
                                            oneTime2 = mdata.get(position).getTime();
                                            for (DateBean date : mdata) {
                                                date.setOneNextSelect(false);
                                                date.setOneCheck(false);
                                            }
                                            mdata.get(position).setOneNextSelect(true);
                                            mdata.get(position).setOneCheck(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //开始和结束时间都选好后，组合成时间段
                    if (!TextUtils.isEmpty(oneTime1) && !TextUtils.isEmpty(oneTime2)) {
                        // Final guard: an end before the start shows a toast and returns without
                        // the handler message, leaving oneTime as it was. With only one endpoint
                        // set, oneTime becomes "".
                        if (isDxss(oneTime2, oneTime1)) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // For example, "08:00" and "10:30" become "08:00-10:30", which binding
                            // splits again.
                            oneTime = oneTime1 + "-" + oneTime2;
                        }
                    } else {
                        oneTime = "";
                    }
                }
                // Mirror of the range-one rules, with the roles of the two ranges swapped.
                if (mTwo) {
                    //点击了第二个选时间，已被第一段选中的时间不能再选
                    if (mdata.get(position).isOneCheck()) {
                        // A slot already inside range one can't join range two.
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(twoTime1)) {
                        if (!TextUtils.isEmpty(twoTime2)) {
                            // The clicked slot is at or after range two's end, so it can't be the
                            // start. Start markers are cleared and only the end item stays
                            // checked.
                            if (isDxCF(twoTime2, mdata.get(position).getTime())) {
                                //当开始时间比结束时间大的时候，提示重新选择
                                for (DateBean date : mdata) {
                                    date.setTwoFristSelect(false);
                                    if (!date.getTime().equals(twoTime2)) {
                                        date.setTwoCheck(false);
                                    }
                                }
                                TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (!TextUtils.isEmpty(oneTime)) {
                                    // Range one ends before range two's end, so range one lies
                                    // earlier and the new start must come after oneTime2. With
                                    // range one 08:00-09:00 and end 12:00, a click on 10:00 is
                                    // taken and a click on 08:30 is rejected.
                                    if (isDxss(oneTime2, twoTime2)) {
                                        //先判断 第一段 结束的时间小于第二段 结束的时间
                                        if (isDxss(oneTime2, mdata.get(position).getTime())) {
                                            //点击的时间在第一段结束时间之后，可直接设为开始时间
                                            twoTime1 = mdata.get(position).getTime();
                                            mdata.get(position).setTwoFristSelect(true);
                                            mdata.get(position).setTwoCheck(true);
                                        } else {
                                            for (DateBean date : mdata) {
                                                date.setTwoFristSelect(false);
                                                if (!date.getTime().equals(twoTime2)) {
                                                    date.setTwoCheck(false);
                                                }
                                            }
                                            twoTime1 = "";
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    } else {
                                        // Range one lies later here, so the start is taken only if
                                        // range two's end and the clicked slot both come before
                                        // oneTime1. Otherwise twoTime1 stays empty and twoTime
                                        // becomes "".
                                        if (isDxss(twoTime2, oneTime1) && isDxss(mdata.get(position).getTime(), oneTime1)) {
                                            twoTime1 = mdata.get(position).getTime();
                                            mdata.get(position).setTwoFristSelect(true);
                                            mdata.get(position).setTwoCheck(true);
                                        }
                                    }
                                } else {
                                    twoTime1 = mdata.get(position).getTime();
                                    mdata.get(position).setTwoFristSelect(true);
                                    mdata.get(position).setTwoCheck(true);
                                }

                            }
                        } else {
                            // Neither endpoint exists, so the clicked slot becomes range two's
                            // start.
                            twoTime1 = mdata.get(position).getTime();
                            mdata.get(position).setTwoFristSelect(true);
                            mdata.get(position).setTwoCheck(true);
                        }
                    } else {
                        //判断第一次选择时间
                        if (mdata.get(position).getTime().equals(twoTime1)) {
                            // Clicking range two's start again clears both of its endpoints.
                            for (DateBean date : mdata) {
                                date.setTwoFristSelect(false);
                                date.setTwoNextSelect(false);
                                date.setTwoCheck(false);
                            }
                            twoTime1 = "";
                            twoTime2 = "";
                        } else {
                            //说明不是第一次选中的那个时间点击，就可以在此开始进行第二次以后的时间点击
                            if (!mdata.get(position).getTime().equals(twoTime1)) {
                                //PS：注意点：结束时间不能在开始时间前面
                                if (TextUtils.isEmpty(twoTime2)) {
                                    //为空的时候范围时间不能在第一次时间前面
                                    //结束时间会跨过第一段时间时，提示时间重复选择，终止
                                    if (!TextUtils.isEmpty(oneTime)) {
                                        // Rejects an end that would make range two enclose range
                                        // one, e.g. start 07:00, range one 08:00-09:00 and a click
                                        // on 10:00.
                                        if (isDxss(twoTime1, oneTime1) && isDxss(oneTime2, mdata.get(position).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            for (DateBean date : mdata) {
                                                date.setTwoNextSelect(false);
                                                if (!date.getTime().equals(twoTime1)) {
                                                    date.setTwoCheck(false);
                                                }
                                            }
                                            twoTime2 = "";
                                            return;
                                        }
                                    }
                                    //点击的时间不晚于开始时间时，提示重新选择，终止
                                    if (isDxCF(mdata.get(position).getTime(), twoTime1)) {
                                        // The click is at or before the start, so it can't be the
                                        // end. End markers are cleared and only the start stays
                                        // checked.
                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                                        for (DateBean date : mdata) {
                                            date.setTwoNextSelect(false);
                                            if (!date.getTime().equals(twoTime1)) {
                                                date.setTwoCheck(false);
                                            }
                                        }
                                        twoTime2 = "";
                                        return;
                                    }
                                    // Only the end item is flagged here. Interior slots get
                                    // checked through isDx on the next bind, after twoTime is
                                    // rebuilt below.
                                    if (!twoTime1.equals(mdata.get(position).getTime())) {
                                        mdata.get(position).setTwoNextSelect(true);
                                        mdata.get(position).setTwoCheck(true);
                                        //并全局保存第二次时间
                                        twoTime2 = mdata.get(position).getTime();
                                    }
                                }
                                else {
                                    //结束时间会跨过第一段时间时，提示时间重复选择
                                    if (!TextUtils.isEmpty(oneTime)) {
                                        // With the end set, a click that would stretch range two
                                        // across range one changes nothing.
                                        if (isDxss(twoTime1, oneTime1) && isDxss(oneTime2, mdata.get(position).getTime())) {
                                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    //以下为二次点击后的时间判断
                                    //当前点击的时间小于开始时间则作为新的开始时间
                                    if (isDxss(mdata.get(position).getTime(), twoTime1)) {
                                        // A click earlier than the start moves range two's start.
                                        // This is allowed after range one's end, or when the whole
                                        // range stays before range one.
                                        if (!TextUtils.isEmpty(oneTime)) {
                                            if (isDxss(oneTime2, mdata.get(position).getTime())) {
                                                //更改当前点击时间，从点击的当前时间进行判断
                                                twoTime1 = mdata.get(position).getTime();
                                                // Every check is cleared, the end's included. The
                                                // end keeps its end marker and is checked again at
                                                // the next bind.
                                                for (DateBean date : mdata) {
                                                    date.setTwoFristSelect(false);
                                                    date.setTwoCheck(false);
                                                }
                                                mdata.get(position).setTwoCheck(true);
                                                mdata.get(position).setTwoFristSelect(true);
                                            } else {
                                                //点击的时间与结束时间都须在第一段开始时间之前
                                                if (isDxss(mdata.get(position).getTime(), oneTime1)) {
                                                    // Both the clicked slot and range two's end must
                                                    // come before range one's start.
                                                    if (isDxss(twoTime2, oneTime1)) {
                                                        //更改当前点击时间，从点击的当前时间进行判断
                                                        twoTime1 = mdata.get(position).getTime();
                                                        for (DateBean date : mdata) {
                                                            date.setTwoFristSelect(false);
                                                            date.setTwoCheck(false);
                                                        }
                                                        mdata.get(position).setTwoCheck(true);
                                                        mdata.get(position).setTwoFristSelect(true);
                                                    } else {
                                                        // The rejection reports the unchanged range two
                                                        // before returning, and posts no handler message.
                                                        mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                                                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                } else {
                                                    mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                                                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.select_time_no_repeat), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }


                                        } else {
                                            //更改当前点击时间，从点击的当前时间进行判断
                                            twoTime1 = mdata.get(position).getTime();
                                            for (DateBean date : mdata) {
                                                date.setTwoFristSelect(false);
                                                date.setTwoCheck(false);
                                            }
                                            mdata.get(position).setTwoCheck(true);
                                            mdata.get(position).setTwoFristSelect(true);
                                        }

                                    } else {
                                        // A later click replaces range two's end. The loop clears
                                        // every check, including the start's, until the next bind.
                                        if (!TextUtils.isEmpty(twoTime1)) {
                                            //更改当前点击时间，从点击的当前时间进行判断
                                            twoTime2 = mdata.get(position).getTime();
                                            for (DateBean date : mdata) {
                                                date.setTwoNextSelect(false);
                                                date.setTwoCheck(false);
                                            }
                                            mdata.get(position).setTwoNextSelect(true);
                                            mdata.get(position).setTwoCheck(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //开始和结束时间都选好后，组合成时间段
                    if (!TextUtils.isEmpty(twoTime1) && !TextUtils.isEmpty(twoTime2)) {
                        // An end before the start is rejected here. With both endpoints set,
                        // twoTime becomes e.g. "13:00-15:00"; otherwise it becomes "".
                        if (isDxss(twoTime2, twoTime1)) {
                            TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.start_no_end), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            twoTime = twoTime1 + "-" + twoTime2;
                        }
                    } else {
                        twoTime = "";
                    }
                }
                // Posted only when no branch above returned early, so a rejected click sends no
                // message.
                mHandler.obtainMessage(1).sendToTarget();//通知外部选择已变化
                // Reports the active range after the change. Either value may be "" or null when
                // that endpoint is not chosen.
                if (mOne) {
                    mOnItemClickListener.onItemClickListener(oneTime1, oneTime2);
                } else if (mTwo) {
                    mOnItemClickListener.onItemClickListener(twoTime1, twoTime2);
                }
            }
        });
        // The slot's own "HH:mm" text is set last, whatever the selection state.
        holder.tv_title.setText(mdata.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        // Size of the shared static list, so it reflects whichever list the latest constructor
        // stored.
        return mdata.size();
    }

    /**
     * Holds the slot's views together with their original look, which binding restores before it
     * applies any highlight.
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
            // Captured when the holder is created, before binding has changed anything, so these
            // are the layout's own defaults.
            defTitleBg = tv_title.getBackground();
            defTextColors = tv_title.getTextColors();
            defItemBg = itemBg.getBackground();
        }
    }

    /**
     * Returns true when str1 <= str3 <= str2, both ends inclusive. Times parse onto the same day,
     * so a range across midnight such as 22:00-02:00 matches nothing. An empty string makes parse
     * throw, and the result is false. For example, isDx("08:00", "10:30", "10:30") is true.
     */
    private boolean isDx(String str1, String str2, String str3) {
        // A fresh formatter on each call. All values are parsed the same way, so only their
        // relative order matters.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = df.parse(str1);
            Date date2 = df.parse(str2);
            Date date3 = df.parse(str3);
            if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (date1.getTime() <= date3.getTime() && date3.getTime() <= date2.getTime())) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException ex) {
            // A parse failure is logged and the method returns false, so a bad time never counts
            // as inside a range.
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * True only when str1 is strictly earlier than str2. isDxss("08:59", "09:00") is true and
     * isDxss("09:00", "09:00") is false. Callers read it as "a comes before b", and an empty
     * argument yields false through the parse failure.
     */
    private boolean isDxss(String str1, String str2) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = df.parse(str1);
            Date date2 = df.parse(str2);
            if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str1)) && (date1.getTime() < date2.getTime())) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Like isDxss but inclusive: true when str1 is at or before str2, so isDxCF("09:00", "09:00")
     * is true. Empty input gives false through the parse failure.
     */
    private boolean isDxCF(String str1, String str2) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = df.parse(str1);
            Date date2 = df.parse(str2);
            if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str1)) && (date1.getTime() <= date2.getTime())) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Must be called before any bind with a non-empty range string, and before any click, since
     * the listener is called without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the active range's start and end as "HH:mm" strings. Either one may be null or ""
     * when not chosen.
     */
    public interface OnItemClickListener {
        void onItemClickListener(String One, String Two);
    }
}

/*
 * Shows a list of strings, one per date_select_item row, and stores two time strings, two flags, a
 * handler and an item listener handed in from outside. Three private helpers parse "HH:mm" strings
 * with SimpleDateFormat and compare them as times of day. The backing list is static, so all
 * instances share it.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OneClickRecoveryAdapter extends RecyclerView.Adapter<OneClickRecoveryAdapter.MyViewHolder> {
    private Handler mHandler;
    /**
     * Static, so each new adapter replaces the list for every existing instance, and getItemCount
     * on an older adapter then reports the new list's size.
     */
    private static List<String> mdata = new ArrayList<>();
    private String twoTime1 = null;
    private String twoTime2 = null;
    private String oneTime1 = null;
    private String oneTime2 = null;
    private String oneTime;
    private String twoTime;

    private boolean mTwo;
    private boolean mOne;
    private Context mContext;

     public OneClickRecoveryAdapter(Context context, List<String> data,String oneTime,String twoTime,boolean one,boolean two) {

        mdata = data;
         mContext = context;
         this.oneTime = oneTime;
         this.twoTime = twoTime;
         mOne = one;
         mTwo = two;
    }

    public void initHandler(Handler handler) {
        mHandler = handler;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_select_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //展示数据
        holder.tv_title.setText(mdata.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }



    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * True when time falls inside the inclusive range one2 to two2. Example: "08:00", "12:00" with
     * "12:00" gives true, with "13:00" gives false. All three parse onto the same day, so a range
     * such as "22:00" to "02:00" matches nothing. Empty strings fail in parse and reach the catch
     * before the emptiness check runs.
     */
    private boolean isDx(String one2, String two2,String time) {
        boolean bXX =false;
        // With only hours and minutes in the pattern, getTime values differ only by time of day,
        // so comparing them compares clock times.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date d1;
        Date d2;
        Date d3;
        try {
            d1 = df.parse(one2);
            d2 = df.parse(two2);
            d3= df.parse(time);
            if (TextUtils.isEmpty(one2)||TextUtils.isEmpty(two2)) {
                return false;
            }

            if ((d1.getTime()<= d3.getTime())&&(d3.getTime()<= d2.getTime())) {
                bXX =true;
                if ((d1.getTime()<= d3.getTime())&&(d3.getTime()<= d2.getTime())){
                    bXX = true;
                }else{
                    bXX = false;
                }
            }

        } catch (ParseException e1) {
            bXX = false;
            e1.printStackTrace();
        }
        return bXX;
    }
    //现在的时间123 去比较前面展示的最后一个
    private boolean isDxss(String one2, String two2) {
        boolean bXXs =false;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date d1;
        Date d2;
        try {
            d1 = df.parse(one2);
            d2 = df.parse(two2);
            if (TextUtils.isEmpty(one2)||TextUtils.isEmpty(one2)) {
                return false;
            }

            if (d1.getTime()<d2.getTime()) {
                bXXs =true;
            }

        } catch (ParseException e1) {
            bXXs = false;
            e1.printStackTrace();
        }
        return bXXs;
    }
    /**
     * Same as isDxss except equal times count: "10:00" and "10:00" gives true.
     */
    private boolean isDxCF(String one2, String two2) {
        boolean bXXCF =false;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date d1;
        Date d2;
        try {
            d1 = df.parse(one2);
            d2 = df.parse(two2);
            if (TextUtils.isEmpty(one2)||TextUtils.isEmpty(one2)) {
                return false;
            }

            if (d1.getTime()<=d2.getTime()) {
                bXXCF =true;
            }

        } catch (ParseException e1) {
            bXXCF = false;
            e1.printStackTrace();
        }
        return bXXCF;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        LinearLayout itemBg;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemBg = itemView.findViewById(R.id.item_bg);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String start, String end);
    }

}

/*
 * Lists strings as toggleable cells, keeping the indices of chosen cells in selects and repainting
 * all cells on each toggle. Separately, the static isOutOfSellDate decides from a Coil_info
 * whether the current moment falls outside its selling window. It reads a sellDateIndex list and
 * optional start and end times, first from JSON in otherParam2, otherwise from a Gson map in
 * otherParam1.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.BaseAdapter;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.DataUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.ArrayDeque;

import org.json.JSONObject;

public class SellDateAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, String> {
    /**
     * Holds item indices, not the strings, and is public so callers read the chosen positions
     * directly.
     */
    public List<Integer> selects = new ArrayDeque<>();
    @Override
    protected BaseViewHolder create(ViewGroup parent, int viewType) {
        return BaseViewHolder.create(parent, R.layout.bstand_activity_slot_sell_date_item);
    }

    @Override
    protected void onBindView(BaseViewHolder holder, int index, String s) {
        TextView view = (TextView) holder.findViewById(R.id.tv_sell_date_item);
        String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // Every language other than zh gets text size 20; zh keeps the layout's size.
        if (!newBackgroundLanguage.equals("zh")) {
            view.setTextSize(20);
        }
        view.setText(s);
        if (selects.contains(index)) {
            view.setBackgroundResource(R.drawable.background_two_muen_color_change);
        }else {
            view.setBackgroundResource(R.drawable.background_two_muen_color_un);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selects.contains(index)) {
                    // The Integer cast makes remove match by value. remove(int) would instead drop
                    // the element at that position in selects.
                    selects.remove((Integer) index);
                }else {
                    selects.add(index);
                }
                // Rebinds all cells so each background reflects the new selection.
                notifyDataSetChanged();
            }
        });
    }


    public static boolean isOutOfSellDate(Coil_info coilInfo) {
        if (coilInfo == null) {
            return false;
        }
        String otherParam2 = coilInfo.getOtherParam2();
        String otherParam1 = coilInfo.getOtherParam1();
        // The JSON source wins whenever otherParam2 mentions sellDateIndex, and otherParam1 is
        // read only otherwise. A Coil_info with neither returns false, meaning it counts as in
        // date.
        if (!TextUtils.isEmpty(otherParam2) && otherParam2.contains("sellDateIndex")) {
            try {
                // 这里认为存在 sellDateIndex 就一定是JSON格式的数据
                JSONObject jsonObject = new JSONObject(otherParam2);
                String sellDateIndex = jsonObject.getString("sellDateIndex");
                // sellDateIndex is a colon-separated list. The current day is in range only if
                // DataUtils.getWeek returns a string exactly equal to one of its parts.
                String[] arr = sellDateIndex.split(":");
                String week = DataUtils.getWeek();
                List<String> sellDateIndexList = new ArrayList<>(arr.length);
                for (int i = 0; i < arr.length; i++) {
                    sellDateIndexList.add(arr[i]);
                }
                // 如果当前星期几没在里面说明就超过售卖日期
                if (!sellDateIndexList.contains(week)){
                    return true;
                }else {
                    // 获取当前时间 判断当前时间 如果在sellStartTime开始时间之前，或者在sellEndTime之后则可以认为超出了售卖日期
                    String current = DataUtils.timeToData(System.currentTimeMillis(), "HH:mm");
                    // current == startTime return 0 ;current < startTime return 一个负数;current > startTime return 一个正数
                    String sellStartTime = jsonObject.getString("sellStartTime");
                    // Times are compared as HH:mm strings, which orders correctly for zero-padded
                    // values. With start "08:00" and end "20:00", "07:59" is before the start and
                    // "20:01" after the end, both out of date, while "20:00" compares equal and
                    // stays in date.
                    int start = current.compareTo(sellStartTime);
                    if (start < 0) {
                        return true;
                    }
                    int end = current.compareTo(jsonObject.getString("sellEndTime"));
                    if (end > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any failure here is logged and the method ends with false. This includes a
                // missing sellStartTime or sellEndTime key, on which JSONObject.getString throws.
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(otherParam1) && otherParam1.contains("sellDateIndex")) {
            // Gson errors in this branch are caught and fall through to false.
            HashMap<String, String> map = null;
            try {
                map = new Gson().fromJson(otherParam1,
                        new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (map != null) {
                String sellDateIndex = map.get("sellDateIndex");
                String[] arr = sellDateIndex.split(":");
                String week = DataUtils.getWeek();
                List<String> sellDateIndexList = new ArrayList<>(arr.length);
                for (int i = 0; i < arr.length; i++) {
                    sellDateIndexList.add(arr[i]);
                }
                // 如果当前星期几没在里面说明就超过售卖日期
                if (!sellDateIndexList.contains(week)){
                    return true;
                }else {
                    // 获取当前时间 判断当前时间 如果在sellStartTime开始时间之前，或者在sellEndTime之后则可以认为超出了售卖日期
                    String current = DataUtils.timeToData(System.currentTimeMillis(), "HH:mm");
                    // current == startTime return 0 ;current < startTime return 一个负数;current > startTime return 一个正数
                    if (map.get("sellStartTime") == null) {
                        return false;
                    }
                    int start = current.compareTo(map.get("sellStartTime"));
                    if (start < 0) {
                        return true;
                    }
                    if (map.get("sellEndTime") == null) {
                        return false;
                    }
                    int end = current.compareTo(map.get("sellEndTime"));
                    if (end > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

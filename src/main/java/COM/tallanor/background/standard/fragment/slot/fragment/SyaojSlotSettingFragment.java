/*
 * Shows a vertical list with one SyaojSlotSetting row per entry of the
 * bstand_background_syaoj_setting string array. The rows and their adapter are built once in
 * onCreate, and onCreateView only inflates the layout and attaches that same adapter, so a
 * recreated view reuses the existing list rather than rebuilding it.
 */
package com.tallanor.background.standard.fragment.slot.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.SyaojSlotSettingAdapter;
import com.tallanor.background.standard.model.SyaojSlotSetting;

import java.util.ArrayList;

public class SyaojSlotSettingFragment extends Fragment {

    private final String TAG = "SyaojSlotSetting";

    private ArrayList<SyaojSlotSetting> syaojSlotSettings;
    private SyaojSlotSettingAdapter adapter;

    public SyaojSlotSettingFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        syaojSlotSettings = new ArrayList<>();
        // The fragment is attached before onCreate, so getContext() is available here; the array
        // order becomes the row order.
        String[] title = getContext().getResources().getStringArray(R.array.bstand_background_syaoj_setting);
        for (int i = 0; i < title.length; i++) {
            SyaojSlotSetting syaojSlotSetting = new SyaojSlotSetting(title[i]);
            syaojSlotSettings.add(syaojSlotSetting);
        }
        adapter = new SyaojSlotSettingAdapter(syaojSlotSettings);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_syaoj_slot_setting, container, false);
        final RecyclerView rv = (RecyclerView) view.findViewById(R.id.rvSyaojSetting);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        return view;
    }

}

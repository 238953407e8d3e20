/*
 * Hosts the Y and X calibration child fragments in one container and switches between them with
 * two tab buttons. Both children are added once when the view is created, and after that they are
 * only hidden or shown, so each keeps its state across switches. select records which tab is
 * active, and setFragment applies it to both the fragments and the button highlight.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;

/**
 * FileName: SHHFCargoLaneLocationFragment
 * 货道行列标定
 */

public class SHHFCargoLaneLocationFragment extends SHHFBaseDebugFragment {

    private TextView bt_cargo_lane_location_y;
    private TextView bt_cargo_lane_location_x;

    private FragmentManager manager;
    private SHHFCargoLaneLocationYFragment locationYFragment;
    private SHHFCargoLaneLocationXFragment locationXFragment;
    //1:Y 标定  2:X 标定
    private int select = 1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_cargo_lane_location);

        // The children go through the child manager, so they are tied to this fragment's lifecycle
        // and not the activity's.
        manager = getChildFragmentManager();
        locationYFragment = new SHHFCargoLaneLocationYFragment();
        locationXFragment = new SHHFCargoLaneLocationXFragment();

        FragmentTransaction transaction = manager.beginTransaction();
        // Both go into the same fl_layout container, and setFragment hides whichever one is not
        // selected.
        transaction.add(R.id.fl_layout, locationXFragment);
        transaction.add(R.id.fl_layout, locationYFragment);
        transaction.commit();

        bt_cargo_lane_location_y = (TextView) findViewById(R.id.bt_cargo_lane_location_y);
        bt_cargo_lane_location_x = (TextView) findViewById(R.id.bt_cargo_lane_location_x);

        // Must come after the two findViewById calls because setFragment sets the selected state
        // on those buttons; called earlier it would hit null fields.
        setFragment();

        bt_cargo_lane_location_y.setOnClickListener(this);
        bt_cargo_lane_location_x.setOnClickListener(this);
    }


    /**
     * Builds one transaction that hides one child and shows the other. With select 1 Y is shown
     * and the Y button is highlighted, and any other value shows X.
     */
    private void setFragment() {
        FragmentTransaction transaction = manager.beginTransaction();
        if (select == 1) {
            transaction.hide(locationXFragment);
            transaction.show(locationYFragment);
        } else {
            transaction.hide(locationYFragment);
            transaction.show(locationXFragment);
        }
        bt_cargo_lane_location_y.setSelected(select == 1);
        bt_cargo_lane_location_x.setSelected(select == 2);
        transaction.commit();
    }

    @Override
    protected void onVendEvent(VendEventInfo info) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cargo_lane_location_y) {
            // Tapping the tab that is already active does nothing, which avoids an extra fragment
            // transaction.
            if (select != 1) {
                select = 1;
                setFragment();
            }
        } else if (id == R.id.bt_cargo_lane_location_x) {
            if (select != 2) {
                select = 2;
                setFragment();
            }
        }
    }
}

package com.tallanor.background.standard.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.debugging.DebuggingAllFragment;
import com.tallanor.background.standard.fragment.develop.DevelopmentAllFragment;
import com.tallanor.background.standard.fragment.operationv2.OperationFragmentV2;
import com.tallanor.background.standard.fragment.setup.SetUpFragment;
import com.tallanor.background.standard.fragment.works.WorksAllFragment;
import com.tallanor.bcomm.icec.BaceActivity;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The new-standard slot management back end of the mixed machines: tabs for the slot grid
 * (OperationFragmentV2, which opens slot editing, loading and management), settings, debugging,
 * slot test and development. The extras say who is signed in: a replenisher sees slots and settings,
 * an admin every tab; "isDebugg" opens the production (factory) functions of the debugging pages.
 * The pages read these flags from the static fields.
 */
public class Address_Background_Main_Activity extends BaceActivity implements View.OnClickListener {

    public static boolean isReplenish = false;
    public static boolean isAdmin = false;
    public static boolean isProduction = false;
    public static Context contextActivity;

    private Button tabOperation;
    private Button tabSetup;
    private Button tabDebugging;
    private Button tabWorks;
    private Button tabDevelopment;
    private Fragment operationFragment;
    private Fragment setUpFragment;
    private Fragment debuggingFragment;
    private Fragment worksFragment;
    private Fragment developmentFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        contextActivity = this;
        isReplenish = getIntent().getBooleanExtra("isReplenish", false);
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        isProduction = getIntent().getBooleanExtra("isDebugg", false);

        setContentView(R.layout.bstand_activity_address_background_main);
        tabOperation = findViewById(R.id.main_tab_operation);
        tabSetup = findViewById(R.id.main_tab_setup);
        tabDebugging = findViewById(R.id.main_tab_debugging);
        tabWorks = findViewById(R.id.main_tab_works);
        tabDevelopment = findViewById(R.id.main_tab_development);
        tabOperation.setOnClickListener(this);
        tabSetup.setOnClickListener(this);
        tabDebugging.setOnClickListener(this);
        tabWorks.setOnClickListener(this);
        tabDevelopment.setOnClickListener(this);
        findViewById(R.id.main_back).setOnClickListener(this);

        int adminOnly = isAdmin ? View.VISIBLE : View.GONE;
        tabDebugging.setVisibility(adminOnly);
        tabWorks.setVisibility(adminOnly);
        tabDevelopment.setVisibility(adminOnly);
        tabSetup.setVisibility(isAdmin || isReplenish ? View.VISIBLE : View.GONE);

        if (savedInstanceState != null) {
            androidx.fragment.app.FragmentTransaction clear = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.main_container) {
                    clear.remove(f);
                }
            }
            clear.commitNowAllowingStateLoss();
        }
        show(tabOperation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_back) {
            finish();
            return;
        }
        show(v);
    }

    private void show(View tab) {
        Fragment fragment;
        int id = tab.getId();
        if (id == R.id.main_tab_setup) {
            if (setUpFragment == null) setUpFragment = new SetUpFragment();
            fragment = setUpFragment;
        } else if (id == R.id.main_tab_debugging) {
            if (debuggingFragment == null) debuggingFragment = new DebuggingAllFragment(this);
            fragment = debuggingFragment;
        } else if (id == R.id.main_tab_works) {
            if (worksFragment == null) worksFragment = new WorksAllFragment(this);
            fragment = worksFragment;
        } else if (id == R.id.main_tab_development) {
            if (developmentFragment == null) developmentFragment = new DevelopmentAllFragment(this);
            fragment = developmentFragment;
        } else {
            if (operationFragment == null) operationFragment = new OperationFragmentV2(this, 0);
            fragment = operationFragment;
        }
        if (fragment == current) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
        for (Button b : new Button[]{tabOperation, tabSetup, tabDebugging, tabWorks, tabDevelopment}) {
            b.setSelected(b == tab);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contextActivity == this) {
            contextActivity = null;
        }
    }
}

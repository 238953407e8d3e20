package com.tallanor.background.standard.fragment.debugging;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.cmx.FloorStudyDialog;
import com.tallanor.background.standard.dialog.cmx.SoltAllStudyDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

/**
 * The CMX debugging tab: opens the whole-machine slot study and the floor height study.
 */
public class DebuggingCmxFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private final Context mContext;

    public DebuggingCmxFragment() {
        this.mContext = null;
    }

    public DebuggingCmxFragment(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_fragment_debugging_cmx);
        findViewById(R.id.cmx_all_slot_study).setOnClickListener(this);
        findViewById(R.id.cmx_floor_study).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext() != null ? getContext() : mContext;
        if (v.getId() == R.id.cmx_all_slot_study) {
            new SoltAllStudyDialog(context).show();
        } else if (v.getId() == R.id.cmx_floor_study) {
            new FloorStudyDialog(context).show();
        }
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    protected String setMenuTitle() {
        return getString(R.string.bstand_cmx_debugging_title);
    }
}

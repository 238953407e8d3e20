/*
 * Shows a single screen whose button starts an activity in another package; when that activity
 * cannot be started, a long toast appears instead.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;

public class DebuggingCoffeeFragment extends StandBaseFragment {
    private final String TAG = "DebuggingCoffeeFragment";
    private Context mContext;
    private TextView go_to_debugg;


    /**
     * The framework recreates the fragment through this constructor, so onCreateView falls back to
     * the activity for mContext.
     */
    public DebuggingCoffeeFragment(){
        super();
    }

    public DebuggingCoffeeFragment(Context context){
        super();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_debugging_coffee,container,false);
        go_to_debugg = view.findViewById(R.id.go_to_debugg);
        go_to_debugg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDriversAPP();
            }
        });

        return view;

    }
    private void jumpDriversAPP() {
        try {
            Intent intent = new Intent();
            // The intent names one activity by package and class, so nothing else can handle it.
            intent.setClassName("com.tallanor.drivers","com.tallanor.board.MainAct");
            startActivity(intent);


        } catch (Exception e) {
            Toast.makeText(mContext,"app not Found",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}

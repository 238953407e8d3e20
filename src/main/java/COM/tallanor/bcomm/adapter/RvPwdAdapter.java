/*
 * Shows a list of strings, one per background_item row. A tap on a row passes that row's position
 * to the registered pwdOnclickListener. The constructor only accepts a TheLogin, which it stores
 * as the Context used for inflation.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.TheLogin;

import java.util.ArrayList;

public class RvPwdAdapter extends RecyclerView.Adapter {


    private static final String TAG = "RvRwd";

    private ArrayList<String> mStrings;
    private Context mContext;

    public RvPwdAdapter(TheLogin context, ArrayList<String> strings) {
        mContext = context;
        mStrings = strings;
    }


    public interface pwdOnclickListener {
        void pwdOnclick(int i);
    }

    private pwdOnclickListener mPwdOnclickListener;

    /**
     * Must be called before any row is tapped: the click handler calls the listener with no null
     * check.
     */
    public void setPwdOnclickListener(pwdOnclickListener listener) {
        mPwdOnclickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: ");
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.background_item, parent, false);
        RecyclerView.ViewHolder holder = new PwdViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates PwdViewHolder.
        PwdViewHolder pwdViewHolder = (PwdViewHolder) holder;
        pwdViewHolder.tv.setText(mStrings.get(position));
        pwdViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not a fresh adapter position.
                mPwdOnclickListener.pwdOnclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public class PwdViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public PwdViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}

/*
 * Shows the lanes stored as abnormal in shared settings as a five-column grid and lets the
 * operator run a test ship over all of them at once. onCreate reads the comma-separated lane text,
 * hides rl_layout when that text is not empty, and hands the list to the adapter. The select
 * button converts each entry to an integer and passes the first entry as depotNo together with the
 * whole list. It then clears the stored text, so the next opening of the dialog shows an empty
 * list.
 */
package com.tallanor.bcomm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.OneClickRecoveryAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一键恢复对话框
 *
 */
public class OneClickRecoverySelectDialog extends Dialog {
    private static final String TAG = "OneClickRecoverySelectDialog";
    private RelativeLayout rl_layout;
    private LinearLayout ll_layout;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private RecyclerView mRecyclerview;
    private OneClickRecoveryAdapter mAdapter;
    /**
     * Starts empty, so the adapter and the select button work when no lanes are stored. When lanes
     * exist, it is replaced by the fixed-size list from Arrays.asList.
     */
    private List<String> list = new ArrayList<>();

    private Context mContext = null;
    private boolean m_bInit = false;


    /**
     * Views are not built here; onCreate builds them when the dialog is first shown.
     */
    public OneClickRecoverySelectDialog(Context context) {
        super(context);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.background_dialog_one_click_recovery);
        setTitle(getContext().getString(R.string.background_spring_set_recovery));
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        findViewById(R.id.close_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneClickRecoverySelectDialog.this.dismiss();
            }
        });

        findViewById(R.id.select_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, the stored text "3,7,12" gives depotNo 3 and the lanes [3, 7, 12].
                // Every entry must parse as an integer.
                if (null != list && list.size() > 0) {
                    int depotNo = Integer.parseInt(list.get(0));
                    CopyOnWriteArrayList<Integer> mLists = new CopyOnWriteArrayList<>();
                    for (String str : list) {
                        mLists.add(Integer.parseInt(str));
                    }
                    TcnBoardIF.getInstance().reqTestShipNoCheck(depotNo, mLists);
                    // The stored list is cleared only after the test request has been issued, and
                    // only on this path.
                    TcnShareUseData.getInstance().setAbnormalCargoLane("");
                    OneClickRecoverySelectDialog.this.dismiss();
                } else {
                    Toast.makeText(mContext, "no error slot！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Empty or missing text leaves the list empty and rl_layout visible.
        String abnormal = TcnShareUseData.getInstance().getAbnormalCargoLane();
        if (!TextUtils.isEmpty(abnormal)) {
            String s[] = abnormal.split(",");
            list = Arrays.asList(s);
            rl_layout.setVisibility(View.GONE);
        }
        mAdapter = new OneClickRecoveryAdapter(mContext, list, "", "", false, false);

        mRecyclerview = (RecyclerView) findViewById(R.id.select_date);
        //创建GridLayoutManager，参数:上下文，列表项的列数
        GridLayoutManager mgr = new GridLayoutManager(mContext, 5);
        //RecyclerView设置布局管理器
        mRecyclerview.setLayoutManager(mgr);
        //RecyclerView设置适配器
        mRecyclerview.setAdapter(mAdapter);
    }
}

package com.tallanor.background.standard.fragmentv2.fault;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.utils.FaultManager;
import com.tallanor.tools.utils.FileUtils;

import java.util.ArrayList;

/**
 * 故障查询: the fault records that the board stored (FaultManager, newest first). Query asks the
 * board for its status again and reloads the list; clear clears the faults on the board and
 * deletes the stored records.
 */
public class FaultInquiryFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String FAULT_FILE = "/abnormaRecord/abnormaRecordErrorNew.txt";

    private RecyclerView rv_faults;
    private TextView tv_fault_count;
    private Button btn_fault_query;
    private Button btn_fault_clear;
    private final ArrayList<AbnormaRecord> abnormalRecords = new ArrayList<>();
    private FaultsCoffeeAdapter faultsAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_fault_inquiry);
        rv_faults = (RecyclerView) findViewById(R.id.rv_faults);
        tv_fault_count = (TextView) findViewById(R.id.tv_fault_count);
        btn_fault_query = (Button) findViewById(R.id.btn_fault_query);
        btn_fault_clear = (Button) findViewById(R.id.btn_fault_clear);
        btn_fault_query.setText(getStringSkin(R.string.bg_two_menu_name_stand_501));
        btn_fault_clear.setText(getStringSkin(R.string.bstand_fault_clear));
        btn_fault_query.setOnClickListener(this);
        btn_fault_clear.setOnClickListener(this);
        faultsAdapter = new FaultsCoffeeAdapter(abnormalRecords, getContext());
        rv_faults.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_faults.setAdapter(faultsAdapter);
        loadFaults();
    }

    private void loadFaults() {
        abnormalRecords.clear();
        abnormalRecords.addAll(FaultManager.get().getAll());
        faultsAdapter.notifyDataSetChanged();
        tv_fault_count.setText(getStringSkin(R.string.bstand_fault_count) + ": " + abnormalRecords.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fault_query) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);
            loadFaults();
        } else if (v.getId() == R.id.btn_fault_clear) {
            TcnBoardIF.getInstance().reqClearAllFaults();
            FileUtils.deleteFile(FAULT_FILE);
            loadFaults();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_501);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.FAULT_INQUIRY;
    }
}

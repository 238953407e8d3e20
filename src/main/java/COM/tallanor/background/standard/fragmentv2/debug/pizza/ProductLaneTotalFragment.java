/*
 * Lets a technician view and change the total number of product-lane rows and columns, and reset
 * them. The shared PizzaDebugViewModel is fetched in onCreate, where two observers write the
 * reported row and column totals into the edit buttons' hints. Once the view exists,
 * onCreateViewLazy wires the three buttons and asks the view model to query the parameters in
 * commands. Button presses send the typed totals back through the view model. When a hint update
 * reports a change, a confirm dialog offers to go on to the matching row or column setup.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.ConfirmTipsDialog;
import com.tallanor.background.standard.widget.combinedView.CombinedEditButton;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;
import com.tallanor.tools.utils.TcnUtility;

/**
 * 货道总数设置
 */
public class ProductLaneTotalFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = ProductLaneTotalFragment.class.getSimpleName();
    private PizzaDebugViewModel mPizzaDebugViewModel;
    private CombinedEditButton rowSetCeb;
    private CombinedEditButton columnSetCeb;
    private CombinedEditButton backgroundResetConfigCeb;
    /**
     * Parameter codes handed unchanged to reqQueryParameters each time the view is built.
     */
    private int[] commands = {131, 132,  11,  12};

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_product_lane_total);
        rowSetCeb = (CombinedEditButton) findViewById(R.id.row_set_ceb);
        columnSetCeb = (CombinedEditButton) findViewById(R.id.column_set_ceb);
        backgroundResetConfigCeb = (CombinedEditButton) findViewById(R.id.background_reset_config_ceb);
        rowSetCeb.setOnButtonClickListener(this);
        columnSetCeb.setOnButtonClickListener(this);
        backgroundResetConfigCeb.setOnButtonClickListener(this);
        // Relies on onCreate having already assigned mPizzaDebugViewModel, since Fragment.onCreate
        // runs before any view is created.
        mPizzaDebugViewModel.reqQueryParameters(commands);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of the same activity gets the same view model
        // instance and observes the same LiveData.
        mPizzaDebugViewModel = new ViewModelProvider(requireActivity()).get(PizzaDebugViewModel.class);
        mPizzaDebugViewModel.totalRowsLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null  ) {
                    // The observer is registered before the view exists, so a value that arrives
                    // while rowSetCeb is still null is dropped. The setup dialog opens only when
                    // setHint returns true.
                    if (rowSetCeb != null&& rowSetCeb.setHint(String.valueOf(integer))){
                        onRowChange();
                    }

                }
            }
        });

        mPizzaDebugViewModel.totalColumnLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null  ) {
                    // Same rule as for rows: the value is dropped while the view is absent, and
                    // the dialog opens only when setHint returns true.
                    if (columnSetCeb != null&& columnSetCeb.setHint(String.valueOf(integer))){
                        onColumnChange();
                    }

                }
            }
        });

    }

    /**
     * 列改变
     */
    private void onColumnChange() {
        ConfirmTipsDialog dialog = new ConfirmTipsDialog(requireContext());
        dialog.setCallback(new SingleCallback<Boolean>() {
            @Override
            public void callback(Boolean data) {
                // Only a confirm (true) moves on to column setup. Cancelling leaves the new total
                // shown as a hint and does nothing more.
                if (data){
                    mPizzaDebugViewModel.goToColumnSet();
                }
            }
        });
        dialog.showContentBtn(getString(R.string.bstand_chane_column_tips),getString (R.string.bstand_go_to_b));
    }

    /**
     * 行改变
     */
    private void onRowChange() {
        ConfirmTipsDialog dialog = new ConfirmTipsDialog(requireContext());
        dialog.setCallback(new SingleCallback<Boolean>() {
            @Override
            public void callback(Boolean data) {
                // Only a confirm (true) moves on to row setup.
                if (data){
                    mPizzaDebugViewModel.goToRowSet();
                }
            }
        });
        dialog.showContentBtn(getString(R.string.bstand_chane_row_tips),getString (R.string.bstand_go_to_b));
    }

    @Override
    public void onDestroy() {
        // Detaches both observers registered in onCreate before the fragment is destroyed.
        mPizzaDebugViewModel.totalRowsLiveData.removeObservers(this);
        mPizzaDebugViewModel.totalColumnLiveData.removeObservers(this);
        super.onDestroy();
    }

    @Override
    protected int setMenuID() {
        return 14021;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_over_debug_hint113);
    }

    @Override
    public void onClick(View v) {
        if (v == rowSetCeb){
            String value = rowSetCeb.getValue();
            // Input that TcnUtility.isNumeric rejects is dropped with no message. A valid value
            // goes to the view model as the raw string, for example "6".
            if (!TcnUtility.isNumeric(value)) {
                return;
            }
            mPizzaDebugViewModel.setRowTotal(value);
        }else if(v == columnSetCeb){
            String value = columnSetCeb.getValue();
            if (!TcnUtility.isNumeric(value)) {
                return;
            }
            mPizzaDebugViewModel.setColumnTotal(value);
        }else if(v == backgroundResetConfigCeb){
            ConfirmTipsDialog dialog = new ConfirmTipsDialog(requireContext());
            dialog.setCallback(new SingleCallback<Boolean>() {
                @Override
                public void callback(Boolean data) {
                    // The row and column reset runs only after the user confirms.
                    if (data){
                        mPizzaDebugViewModel.restColumnRowTotal( );
                    }
                }
            });
            dialog.show(getString(R.string.bstand_reset_slot_number_tips));
        }
    }
}

/*
 * Edits the soup supply settings. The screen shows a list of soups and one SoupBean that holds the
 * total capacity, the remaining amount and a warning threshold. The three text watchers write each
 * edit straight into the bean held in the view model's waterRest LiveData, then redraw the percent
 * label and the status badge. The observers push loaded data back into the fields. Saving sends
 * the bean through updateData, and the isSave result becomes a toast. Views and watchers are set
 * up first, then the list and the observers, and only then is getData called, so everything the
 * callbacks touch exists when data arrives.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.adapter.SoupsettingAdapter;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.viemodel.SoupSettingViewModel;
import com.tallanor.tools.bean.noodle.SoupBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

public class SoupSettingFrag extends V2BaseLazyFragment implements View.OnClickListener {
    private RecyclerView rvSoupts;
    private SoupsettingAdapter adapter;
    private SoupSettingViewModel viewModel;
    private EditText etWarming, etTotal, etRest;
    private TextView tvPercent, tvStatus;
    private Button btSubmit;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_frag_soup_setting);
        viewModel = new ViewModelProvider(this).get(SoupSettingViewModel.class);

        tvStatus = (TextView) findViewById(R.id.tv_soup_item_state);
        tvPercent = (TextView) findViewById(R.id.tvSoupItemPersent);

        etWarming = (EditText) findViewById(R.id.et_soup_item_warming);
        etTotal = (EditText) findViewById(R.id.et_soup_item_spec);
        etRest = (EditText) findViewById(R.id.et_soup_item_allowance);
        // A threshold of 0 is replaced by 10, and setText fires this watcher again with "10",
        // which then stores threshold 10 and redraws the status. An empty field is ignored, so the
        // bean keeps its last value.
        etWarming.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                if (Integer.parseInt(value) == 0) {
                    etWarming.setText("10");
                    return;
                }
                SoupBean bean = viewModel.waterRest.getValue();
                if (bean != null) {
                    bean.threshold = Integer.parseInt(value);
                    setStatus(bean);
                }
            }
        });
        etTotal.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // A total of 0 is never written to the bean, which keeps the division in
                // setPercent away from zero for edits made here. The field still shows 0, but the
                // bean keeps its previous total.
                if (Integer.parseInt(value) == 0) {
                    return;
                }

                SoupBean bean = viewModel.waterRest.getValue();
                if (bean != null) {
                    bean.total = Integer.parseInt(s.toString().trim());
                    setPercent(bean);

                }
            }
        });
        etRest.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return;
                }

                int tr = Integer.parseInt(value);
                SoupBean bean = viewModel.waterRest.getValue();
                if (bean != null) {
                    // A remaining amount above the current total is replaced by the total, and the
                    // rerun of this watcher stores it. With total 120, typing 150 leaves 120 in
                    // both the field and the bean and shows 100%.
                    if (tr > bean.total) {
                        etRest.setText(String.valueOf(bean.total));
                        return;
                    }
                    bean.rest = Integer.parseInt(s.toString().trim());
                    setPercent(bean);
                    setStatus(bean);
                }
            }
        });

        btSubmit = (Button) findViewById(R.id.bt_soup_save);
        btSubmit.setOnClickListener(this);

        // The adapter must exist before the listSoup observer calls update on it, so initRecycler
        // runs before initViewModel.
        initRecycler();
        initViewModel();
        viewModel.getData();

    }

    private void initViewModel() {
        viewModel.listSoup.observe(this, new Observer<List<SoupBean>>() {
            @Override
            public void onChanged(List<SoupBean> noodleBeanList) {
                adapter.update(noodleBeanList);
            }
        });
        // The fields are filled in the order total, rest, threshold. Each setText runs its
        // watcher, which writes the same value back into this bean, so the rest watcher compares
        // against the total that was just set.
        viewModel.waterRest.observe(this, new Observer<SoupBean>() {
            @Override
            public void onChanged(SoupBean soupBean) {
                setPercent(soupBean);
                setStatus(soupBean);
                etTotal.setText(String.valueOf(soupBean.total));
                etRest.setText(String.valueOf(soupBean.rest));
                etWarming.setText(String.valueOf(soupBean.threshold));
            }
        });
        viewModel.isSave.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                String message = integer ? getString(R.string.soup_save_success) : getString(R.string.soup_save_fail);
                TcnUtilityUI.getToast(requireContext(), message);
            }
        });
    }

    /**
     * Integer percent, truncated: rest 37 and total 120 give 3700 / 120 = 30%. A rest above the
     * total, which saving cuts to the total, shows 100%. Requires total to be non-zero.
     */
    private void setPercent(SoupBean soupBean) {
        int persent = Math.min(soupBean.rest, soupBean.total) * 100 / soupBean.total;
        tvPercent.setText(String.format(Locale.getDefault(), "%d%%", persent));
    }

    //状态 0：正常 1：将空 2：为空
    private void setStatus(SoupBean soupBean) {
        int status;
        // Empty is tested first, so a remaining 0 reads as empty even though it is also below the
        // threshold. With threshold 10, rest 5 gives the warning state and rest 10 the normal one.
        if (soupBean.rest == 0) {
            status = 2;
        } else if (soupBean.rest < soupBean.threshold) {
            status = 1;
        } else {
            status = 0;
        }
        switch (status) {
            case 0:
                tvStatus.setBackgroundResource(R.drawable.shape_13ce66_5dp);
                tvStatus.setText(getString(R.string.soup_save_state));
                break;
            case 1:
                tvStatus.setBackgroundResource(R.drawable.shape_f59a23_10dp);
                tvStatus.setText(getString(R.string.soup_save_warming));
                break;
            case 2:
                tvStatus.setBackgroundResource(R.drawable.shape_f84c3f_5dp);
                tvStatus.setText(getString(R.string.soup_save_lack));
                break;
        }
    }

    private void initRecycler() {
        rvSoupts = (RecyclerView) findViewById(R.id.rv_soup_list);

        adapter = new SoupsettingAdapter();
        rvSoupts.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rvSoupts.setAdapter(adapter);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.app_soup_setting);
    }

    @Override
    protected int setMenuID() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_soup_save) {
            // A remaining amount left above a lowered total is cut to the total before saving.
            SoupBean bean = viewModel.waterRest.getValue();
            if (bean != null && bean.rest > bean.total) {
                // setText runs the rest watcher synchronously, so bean.rest already equals the
                // total when updateData is called.
                etRest.setText(String.valueOf(bean.total));
            }
            viewModel.updateData();
        }
    }

}

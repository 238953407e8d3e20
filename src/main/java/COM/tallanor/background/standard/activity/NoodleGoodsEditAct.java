/*
 * Loads one commodity record into an edit form, lets the user edit its fields, its list of formula
 * steps and its cake types, and saves it back through NoodleGoodsEditViewModel. Loading is chained
 * through LiveData observers: loadGoodsTypes fills the type spinner, that observer calls
 * initCoilInfo, which loads the commodity by the id in the intent, and the commodity observer
 * fills the form and then loads the cake types. The two inner adapters write user edits straight
 * into the beans they show, and saveGoodsInfo copies the form into the ViewModel's Commodity.
 * saveGoodsInfo stores the cake types and formula steps there as JSON, calls postData, and posts a
 * delayed board event 215. The vend listener receives event 215, closes the busy dialog and, when
 * a test run was asked for, opens the slot test input.
 */
package com.tallanor.background.standard.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.viewmodel.NoodleGoodsEditViewModel;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.adapter.NoodleCakesTypeAdapter;
import com.tallanor.background.standard.dialog.CakesSeleterDialog;
import com.tallanor.background.standard.dialog.NoodleCakesTypeDialog;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.background.standard.widget.SimpleTextWacher;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.noodle.FormulaBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class NoodleGoodsEditAct extends ActivityBase implements View.OnClickListener {

    public static final String TAG = "NoodleGoodsEditAct";
    /**
     * Intent extra key for the commodity id, read as a long. A missing extra reads as 0, and
     * initCoilInfo only loads when the id is positive.
     */
    public static final String GOODID = "goods";
    private ImageView ivGoods;
    private EditText etName;
    private EditText etPrice;
    private EditText etSpace;
    private EditText etRemark;
    private NiceSpinner spType;
    private RecyclerView rvFormula;
    private RecyclerView rvCakeTypes;
    private FormulaAdapter adapter;
    private CakesSeleterAdapter cakeAdapter;
    private NoodleGoodsEditViewModel viewModel;
    /**
     * Display names for formula step kinds. Spinner position p maps to FormulaBean.type p+1, so
     * the first entry is type 1.
     */
    private List<String> formulaNameList;
    /**
     * Created lazily on the first save and reused afterwards. It is cancelled when event 215 comes
     * back.
     */
    private OutDialog busyDialog = null;
    private Button bt_cakes_types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_act_noodle_goods_edit);
        initView();
        initRacycle();
        setClickListener();
        initViewModel();
        // Registered before any save can post event 215, so the delayed reply reaches this screen.
        // onDestroy unregisters it.
        TcnBoardIF.getInstance().registerListener(vendEventListener);
        // Copied into a new ArrayList so the list is separate from the resource array. Every
        // formula row attaches this same list to its spinner.
        formulaNameList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.noodle_formula_members)));
        // Starts the load chain that ends in loadData and loadCakeTypes; see the observers in
        // initViewModel.
        viewModel.loadGoodsTypes();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(NoodleGoodsEditViewModel.class);
        // Cake types are requested only after a commodity has been shown.
        viewModel.coilInfo.observe(this, new Observer<Commodity>() {
            @Override
            public void onChanged(Commodity commodity) {
                setViewData(commodity);
                viewModel.loadCakeTypes();
            }
        });

        viewModel.goodsTypes.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Ensures the "all" label sits at index 0 exactly once. A null or empty list
                // becomes [all], [A, B] becomes [all, A, B], and [all, A] is left as is. For a
                // non-null list the insert changes the list held by goodsTypes itself, so
                // setViewData's index search lines up with the spinner positions.
                if (strings == null) {
                    strings = new ArrayList<>();
                }
                if (strings.isEmpty() || !getString(R.string.app_type_all).equals(strings.get(0))) {
                    strings.add(0, getString(R.string.app_type_all));
                }
                spType.attachDataSource(strings);
                // The commodity is loaded only once the type list exists, so setViewData can find
                // the saved type in it.
                initCoilInfo();
            }
        });

        viewModel.formulaList.observe(this, new Observer<List<FormulaBean>>() {
            @Override
            public void onChanged(List<FormulaBean> formulaBeans) {
                adapter.update(formulaBeans);
            }
        });

        viewModel.cakeTypes.observe(this, new Observer<List<NoodleCakesTypeAdapter.GoodsBean>>() {
            @Override
            public void onChanged(List<NoodleCakesTypeAdapter.GoodsBean> goodsBeans) {
                cakeAdapter.update(goodsBeans);

            }
        });

        viewModel.msg.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer msg) {
                TcnUtilityUI.getToast(NoodleGoodsEditAct.this, getString(msg));
            }
        });

        // Any error message both shows a toast and closes the screen.
        viewModel.err.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer msg) {
                TcnUtilityUI.getToast(NoodleGoodsEditAct.this, getString(msg));
                finish();
            }
        });
    }

    private void initCoilInfo() {
        long mChannelID = getIntent().getLongExtra(GOODID, 0L);
        // The ViewModel's DBManager is set here, just before loadData is called.
        viewModel.manager = DBManager.getInstance(this.getApplicationContext());
        // With no positive id, nothing is loaded here and the form stays empty.
        if (mChannelID > 0) {
            viewModel.loadData(mChannelID);
        }
    }

    private void setViewData(Commodity commodity) {
        etName.setText(commodity.getName());
        // The price field shows the buy price; saveGoodsInfo writes the edited text back into both
        // price and buy price.
        etPrice.setText(commodity.getBuyPrice());
        etSpace.setText(String.valueOf(commodity.getSpec()));
        etRemark.setText(commodity.getDescription());
        String type = commodity.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        List<String> goodsTypes = viewModel.goodsTypes.getValue();
        if (goodsTypes == null) {
            return;
        }
        // Linear search for the entry equal to the saved type. If the type is empty, the list is
        // missing or nothing matches, the spinner keeps its current selection.
        int i = 0;
        for (String s : goodsTypes) {
            if (s.equals(type)) {
                spType.setSelectedIndex(i);
                break;
            }
            i++;
        }
    }

    private void initView() {
        ivGoods = findViewById(R.id.aisle_image);
        etName = findViewById(R.id.product_name_edit);
        // Views are looked up by layout id, and several id names differ from the fields they fill.
        // Check the layout before renaming any of them.
        etPrice = findViewById(R.id.product_name1_edit);
        etSpace = findViewById(R.id.product_price_edit);
        etRemark = findViewById(R.id.aisle_goods_temperature_edit);
        spType = findViewById(R.id.product_name2_edit);
        rvFormula = findViewById(R.id.recyclerView);
        rvCakeTypes = findViewById(R.id.rvCakeTypes);
        bt_cakes_types = findViewById(R.id.bt_cakes_types);
        spType.setBackgroundResource(R.drawable.bchestnut_edittext_background);
        spType.setTextSize(20);
        spType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Only the index is kept in the ViewModel; saveGoodsInfo reads the selected text
                // from the spinner itself.
                viewModel.typeSelectedIndex = position;
            }
        });
    }

    private void initRacycle() {
        // Reuses a layout manager set in the layout if there is one, otherwise uses a vertical
        // list.
        LinearLayoutManager manager = (LinearLayoutManager) rvFormula.getLayoutManager();
        if (manager == null) {
            manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        }
        rvFormula.setLayoutManager(manager);
        adapter = new FormulaAdapter(new DiffUtil.ItemCallback<FormulaBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull FormulaBean oldItem, @NonNull FormulaBean newItem) {
                // Items match only when they are the same object.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull FormulaBean oldItem, @NonNull FormulaBean newItem) {
                // Contents never count as equal, so DiffUtil reports every surviving item as
                // changed and rebinds it. This refreshes row numbers and delete buttons after a
                // step is added or removed.
                return false;
            }
        });
        rvFormula.setAdapter(adapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvCakeTypes.setLayoutManager(manager1);
        cakeAdapter = new CakesSeleterAdapter(new DiffUtil.ItemCallback<NoodleCakesTypeAdapter.GoodsBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull NoodleCakesTypeAdapter.GoodsBean oldItem, @NonNull NoodleCakesTypeAdapter.GoodsBean newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull NoodleCakesTypeAdapter.GoodsBean oldItem, @NonNull NoodleCakesTypeAdapter.GoodsBean newItem) {
                // Contents never count as equal here either, so delete icons are re-evaluated for
                // every chip on each update.
                return false;
            }
        });

        rvCakeTypes.setAdapter(cakeAdapter);
        // Adds 10 px on each side of every cake chip, so neighbouring chips end up 20 px apart.
        rvCakeTypes.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 10;
                outRect.right = 10;
            }
        });
    }

    private void setClickListener() {
        // A view missing from the layout is skipped instead of causing a NullPointerException.
        View layBack = findViewById(R.id.layout_back);
        if (null != layBack) {
            layBack.setOnClickListener(this);
        }
        View addItem = findViewById(R.id.addItem);
        if (addItem != null) {
            addItem.setOnClickListener(this);
        }

        View shipTest = findViewById(R.id.shipTest);
        if(shipTest != null){
            shipTest.setOnClickListener(this);
        }

        View shipSlotTest = findViewById(R.id.shipSlotTest);
        if(shipSlotTest != null){
            shipSlotTest.setOnClickListener(this);
        }

        if (null != ivGoods) {
            ivGoods.setOnClickListener(this);
        }

        if (null != bt_cakes_types) {
            bt_cakes_types.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // shipTest saves without a follow-up test. shipSlotTest saves and then opens the slot test
        // input once event 215 returns with lParam1 equal to 1.
        if (id == R.id.layout_back) {
            finish();
        } else if (id == R.id.addItem) {
            viewModel.addFormula();
        }else if(id == R.id.shipTest){
            saveGoodsInfo(false);
        }else if(id == R.id.shipSlotTest){
            saveGoodsInfo(true);
        } else if (id == R.id.aisle_image) {
            // Sets the shared flag that initImg checks; with any other value, initImg does nothing
            // after its folder check.
            TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
            initImg();
        } else if (id == R.id.bt_cakes_types) {
            NoodleCakesTypeDialog dialog = new NoodleCakesTypeDialog(this);
            dialog.setOnSubmitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On submit, the cake-type selection in the ViewModel is cleared.
                    viewModel.clearCakeType();
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks for a slot number and passes it as both arguments of reqWriteDataShipTest. Empty or
     * non-numeric input sends nothing, while the signed input type lets "-3" through as -3.
     */
    private void testOutGoods(){
        ConfirmInputDialog dialog = new ConfirmInputDialog(this);
        dialog.setHintPrice(getString(R.string.please_enter_solt));
        dialog.setUpdatePrice(true);
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        dialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener(String price) {
                if(!TextUtils.isEmpty(price)){
                    int solt;
                    try {
                        solt = Integer.parseInt(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    TcnBoardIF.getInstance().reqWriteDataShipTest(solt,solt);
                }
            }
        });
        dialog.show();
    }

    private void saveGoodsInfo(boolean outGoods) {
        String name = etName.getText().toString();
        String price = etPrice.getText().toString();
        String space = etSpace.getText().toString();
        String remark = etRemark.getText().toString();
        // Checks run in this order and stop at the first failure, each with its own toast: name,
        // price, spec, remark, then cake types.
        if (TextUtils.isEmpty(name)) {
            TcnUtilityUI.getToast(this, getString(R.string.name_null));
            return;
        }
        if (TextUtils.isEmpty(price)) {
            TcnUtilityUI.getToast(this, getString(R.string.price_null));
            return;
        }
        if (TextUtils.isEmpty(space)) {
            TcnUtilityUI.getToast(this, getString(R.string.space_null));
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            TcnUtilityUI.getToast(this, getString(R.string.remark_null));
            return;
        }
        // The cake adapter draws the last entry as the add button, so at least one more entry is
        // needed; size 2 passes and size 1 does not.
        if (viewModel.cakeTypes.getValue().size()<=1) {
            TcnUtilityUI.getToast(this, getString(R.string.cakes_null));
            return;
        }
        String type = "";
        List<String> goodsTypes = viewModel.goodsTypes.getValue();
        // When types exist, the selected spinner text is used. Picking "all" at index 0 stores
        // that label as the type.
        if (goodsTypes != null && !goodsTypes.isEmpty()) {
            type = (String) spType.getSelectedItem();
        }

        // Edits go directly into the commodity held by coilInfo. postData below is called whether
        // or not that commodity exists.
        if (viewModel.coilInfo.getValue() != null) {
            viewModel.coilInfo.getValue().setName(name);
            viewModel.coilInfo.getValue().setPrice(price);
            viewModel.coilInfo.getValue().setBuyPrice(price);
            viewModel.coilInfo.getValue().setSpec(space);
            if (!TextUtils.isEmpty(type)) {
                viewModel.coilInfo.getValue().setType(type);
            }
            viewModel.coilInfo.getValue().setDescription(remark);
            List<NoodleCakesTypeAdapter.GoodsBean> gBeans = new ArrayList<>();
            // Only entries with height above 0 are stored. An entry with height 0 stays on screen
            // but is left out of the JSON.
            for (NoodleCakesTypeAdapter.GoodsBean gb : viewModel.cakeTypes.getValue()) {
                if (gb.height > 0) {
                    gBeans.add(gb);
                }

            }
            // Cake types and formula steps are stored as JSON in the commodity's two extension
            // fields.
            viewModel.coilInfo.getValue().setExtensionFieldOne(new Gson().toJson(gBeans));
            viewModel.coilInfo.getValue().setExtensionFieldTwo(new Gson().toJson(viewModel.formulaList.getValue()));
        }
        showBusyDialog(getString(R.string.background_saving));
        viewModel.postData();
        // After 2000 ms, posts event 215 with lParam1 set to 1 for a test run and 0 otherwise.
        // vendEventListener handles it by closing the busy dialog and, for 1, calling
        // testOutGoods.
        TcnBoardIF.getInstance().sendMsgToUIDelay(215, outGoods ? 1 : 0, -1, -1, 2000, null);
    }

    /**
     * Reuses one OutDialog, setting its title and clearing its number on each call.
     */
    protected void showBusyDialog(String szMsg) {
        if (null == this.busyDialog) {
            this.busyDialog = new OutDialog(this, "", szMsg);
        }
        this.busyDialog.setNumber("");
        this.busyDialog.setTitle(szMsg);
        this.busyDialog.show();
    }

    /**
     * 打开图片
     *
     */
    private void initImg() {
        // Needs the goods image folder to be configured and to exist on disk. The picker opens
        // only for a commodity already stored with an id above 0, gets that commodity's current
        // image path, and returns its result to onActivityResult with request code 100.
        String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
        if (null == mPath) {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
            return;
        }

        File f = new File(mPath);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
        if (f.exists()) {
            Intent intent = new Intent(this, AislePics.class);
            if (TcnShareUseData.getInstance().getImgAndDetailsImg().equals("cmdimg")) {
                if (viewModel.coilInfo.getValue() != null && viewModel.coilInfo.getValue().getId() > 0) {
                    intent.putExtra("path", viewModel.coilInfo.getValue().getImagePath());
                    startActivityForResult(intent, 100);
                }
            }
        } else {
            TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
        }
    }

    private void cancelBusyDialog() {
        if (null != this.busyDialog) {
            this.busyDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the picker started in initImg. The returned "pic" path is shown with
        // Glide and kept in the commodity until the next save writes it out.
        switch (requestCode) {
            case 100:
                if (null != data) {
                    String extra = data.getStringExtra("pic");
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + extra);
                    Glide.with(this).load(extra).into(ivGoods);
                    viewModel.coilInfo.getValue().setImagePath(extra);
                }
                break;
        }
    }

    /**
     * Lists the formula steps. Each row writes edits straight into its bound FormulaBean through
     * its spinner and text watchers, with no callback to the ViewModel.
     */
    public class FormulaAdapter extends BaseAdapterNew<FormulaAdapter.FormulaViewHodler, FormulaBean> {

        public FormulaAdapter(@NonNull DiffUtil.ItemCallback<FormulaBean> diffCallback) {
            super(diffCallback);
        }

        @Override
        protected FormulaViewHodler create(ViewGroup parent, int ViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noodle_ship_test_dialog_item, parent, false);
            return new FormulaViewHodler(view);
        }

        /**
         * Removal goes through the ViewModel; the shortened list comes back through the
         * formulaList observer.
         */
        private void deleteFormula(FormulaBean formulaBean) {
            viewModel.deleteFormulaBean(formulaBean);
        }

        public class FormulaViewHodler extends BaseAdapterNew<FormulaViewHodler, FormulaBean>.BaseViewHolder {
            private TextView boxName;
            private ImageView delete;
            private NiceSpinner boxNumber;
            private EditText waterInputNumber, materialInputNumber, stirInputSpeed, heat2Ice;
            private SimpleTextWacher waterWatcher, materialWatcher, stirWatcher, heatWatcher;
            private View[] views;

            public FormulaViewHodler(@NonNull View itemView) {
                super(itemView);
                boxName = itemView.findViewById(R.id.boxName);
                delete = itemView.findViewById(R.id.delete);
                boxNumber = itemView.findViewById(R.id.boxNumber);
                heat2Ice = itemView.findViewById(R.id.heat2Ice);
                waterInputNumber = itemView.findViewById(R.id.waterInputNumber);
                materialInputNumber = itemView.findViewById(R.id.materialInputNumber);
                stirInputSpeed = itemView.findViewById(R.id.stirInputSpeed);
                // This order fixes the indexes used by checkViews: 0 water, 1 material, 2 stir, 3
                // heat2Ice.
                views = new View[]{waterInputNumber, materialInputNumber, stirInputSpeed, heat2Ice};
            }

            /**
             * 设置可见View
             *
             * @param indexs
             */
            private void checkViews(int... indexs) {
                // Shows exactly the views whose index is passed and hides the rest. For example,
                // checkViews(2, 3) shows stirInputSpeed and heat2Ice.
                for (int index = 0; index < views.length; index++) {
                    if (contains(indexs, index)) {
                        views[index].setVisibility(View.VISIBLE);
                    } else {
                        views[index].setVisibility(View.GONE);
                    }
                }
            }

            private boolean contains(int[] datas, int index) {
                for (int i = 0; i < datas.length; i++) {
                    if (datas[i] == index)
                        return true;
                }
                return false;
            }

            @Override
            protected void setData(int position, FormulaBean bean) {
                // The delete button is hidden while only one step remains, so no row can remove
                // the last step.
                if (getItemCount() == 1) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteFormula(bean);
                        }
                    });
                }
                boxNumber.attachDataSource(formulaNameList);
                boxNumber.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                        // Position p stores type p+1 and the matching name, then reshapes the row
                        // at once.
                        bean.type = position + 1;
                        bean.name = formulaNameList.get(position);
                        configurationFormulaViews(position);
                    }
                });

                // bean.type is 1-based. For example, type 3 selects position 2, which shows water
                // and heat2Ice.
                int type = bean.type - 1;
                boxNumber.setSelectedIndex(type);
                configurationFormulaViews(type);
                boxName.setText(String.valueOf(position + 1));
                // Current values are shown as hints, not text, so an untouched field leaves the
                // bean unchanged; only typed digits overwrite it.
                waterInputNumber.setHint(String.valueOf(bean.param1));
                materialInputNumber.setHint(String.valueOf(bean.param2));
                stirInputSpeed.setHint(String.valueOf(bean.param3));
                heat2Ice.setHint(String.valueOf(bean.time));

                // The old watcher is removed first, because a recycled holder would otherwise keep
                // writing into the bean it was bound to before.
                waterInputNumber.removeTextChangedListener(waterWatcher);
                waterWatcher = new SimpleTextWacher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the field leaves the last value in the bean.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        bean.param1 = Integer.parseInt(s.toString());
                    }
                };
                waterInputNumber.addTextChangedListener(waterWatcher);

                materialInputNumber.removeTextChangedListener(materialWatcher);
                materialWatcher = new SimpleTextWacher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        bean.param2 = Integer.parseInt(s.toString());
                    }
                };
                materialInputNumber.addTextChangedListener(materialWatcher);

                stirInputSpeed.removeTextChangedListener(stirWatcher);
                stirWatcher = new SimpleTextWacher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        bean.param3 = Integer.parseInt(s.toString());
                    }
                };
                stirInputSpeed.addTextChangedListener(stirWatcher);
                heat2Ice.removeTextChangedListener(heatWatcher);
                heatWatcher = new SimpleTextWacher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        bean.time = Integer.parseInt(s.toString());
                    }
                };
                heat2Ice.addTextChangedListener(heatWatcher);

            }

            /**
             * 设置显示的View
             *
             * @param position
             */
            private void configurationFormulaViews(int position) {
                // Maps spinner positions to the inputs that stay visible. A position not listed
                // here, such as 8 or above, leaves visibility as it was.
                switch (position) {
                    case 0:
                        checkViews(2);
                        break;
                    case 1:
                    case 6:
                        checkViews(2, 3);
                        break;
                    case 2:
                        checkViews(0, 3);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        checkViews(1);
                        break;
                    case 7:
                        checkViews(0);
                        break;
                }
            }
        }
    }

    /**
     * The last entry is always drawn as the add button and its bean is ignored; every other entry
     * is a cake type chip.
     */
    private class CakesSeleterAdapter extends BaseAdapterNew<CakesSeleterAdapter.ViewHolder, NoodleCakesTypeAdapter.GoodsBean> {

        public CakesSeleterAdapter(@NonNull DiffUtil.ItemCallback<NoodleCakesTypeAdapter.GoodsBean> diffCallback) {
            super(diffCallback);
        }

        @Override
        protected ViewHolder create(ViewGroup parent, int ViewType) {
            View view = null;
            if (ViewType != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_noodle_cakes_type, parent, false);
                return new TypeViewHolder(view);
            }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_noodle_cakes_add, parent, false);
            return new AddViewModel(view);
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 marks the last position and selects the add layout in create.
            if (position == getItemCount() - 1) {
                return 0;
            }
            return 1;
        }

        private void showCakesSeleteDialog() {
            CakesSeleterDialog dialog = new CakesSeleterDialog(NoodleGoodsEditAct.this);
            dialog.setOnItemSelectedListener(new CakesSeleterDialog.OnitemSeletedListener() {
                @Override
                public void onItemSelected(int position, NoodleCakesTypeAdapter.GoodsBean gb) {
                    viewModel.addCakeTypes(gb);
                }
            });
            dialog.show();
        }

        abstract class ViewHolder extends BaseAdapterNew<ViewHolder, NoodleCakesTypeAdapter.GoodsBean>.BaseViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        class TypeViewHolder extends ViewHolder {
            private TextView tvName;
            private ImageView ivDelete;

            public TypeViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                ivDelete = itemView.findViewById(R.id.ivDelete);
            }

            @Override
            protected void setData(int position, NoodleCakesTypeAdapter.GoodsBean gb) {
                tvName.setText(gb.text);
                // Delete is offered only when there are at least two types besides the add entry.
                // With 3 items (2 types plus add) both chips show it; with 2 items the single chip
                // does not.
                if (getItemCount() > 2) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the position and the entry are handed to deleteCakesType.
                            viewModel.deleteCakesType(position, gb);
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        }

        class AddViewModel extends ViewHolder {
            private ImageView ivAdd;

            public AddViewModel(View itemView) {
                super(itemView);
                ivAdd = itemView.findViewById(R.id.ivAdd);
            }

            @Override
            protected void setData(int position, NoodleCakesTypeAdapter.GoodsBean gb) {
                // Opens the cake selector; the picked entry goes to viewModel.addCakeTypes and
                // comes back through the cakeTypes observer.
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCakesSeleteDialog();
                    }
                });
            }
        }
    }

    /**
     * 商品履带测试回复
     */
    private final TcnBoardIF.VendEventListener vendEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Null events are logged and dropped.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Event 190 shows lParam4 as a toast, 215 is the reply posted by saveGoodsInfo, and
            // other ids are ignored.
            switch (cEventInfo.m_iEventID) {
                case 190:
                    TcnUtilityUI.getsToastSign(NoodleGoodsEditAct.this, cEventInfo.GetlParam4());
                    return;
                case 215:
                    cancelBusyDialog();
                    // lParam1 carries the outGoods flag that saveGoodsInfo posted as 1 or 0.
                    boolean outGoods = cEventInfo.GetlParam1() == 1;
                    if (outGoods) {
                        testOutGoods();
                    }

                    return;
                default:
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops board events from reaching this finished screen, and disposes the ViewModel's
        // disposable if it is still active.
        TcnBoardIF.getInstance().unregisterListener(vendEventListener);
        if (!viewModel.mDisposable.isDisposed()) {
            viewModel.mDisposable.dispose();
        } else {
            viewModel.mDisposable.clear();
        }
    }
}

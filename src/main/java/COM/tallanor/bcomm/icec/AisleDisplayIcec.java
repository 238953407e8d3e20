/*
 * Shows each alive slot of the ice cream machine as a grid item, and also writes data back to the
 * board each time the screen is created. For each slot it writes a stock of 199, a name built from
 * the material table and a price built from the same table. A slot id's tens digit picks a column
 * add-on and its units digit picks a row add-on, and the price is the base material plus both
 * add-ons. recomList is shared by addList, the adapter checkboxes and the back button: it is
 * loaded from the "recommendSlot" setting, edited through the checkboxes and saved on back. Items
 * can also take a new image through DialogAisle, a custom name through a text dialog, or a test
 * dispense on long press.
 */
package com.tallanor.bcomm.icec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.FeedingStatisticsMaterial;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AisleDisplayIcec extends ActivityBase{

    private RecyclerView recyclerView;
    private RvAdapter rvAdapter;
    private DialogAisle dialogResult;
    /**
     * Marker stored in a slot's otherParam2 meaning its name was set by hand; addList then shows
     * the stored name and does not overwrite it.
     */
    String TAG = "AisleDisplayIcec";
    String customName = "customName";//表示自定义
    private List<FeedingStatisticsMaterial> feedingStatisticsMaterialList;

    /**
     * One bean per alive slot whose digits fit the price tables, filled by addList; the adapter
     * and the image dialog index into it by position.
     */
    List<IceAisplayBean> icelist = new ArrayList<>();
    /**
     * Coil ids of recommended slots; the checkboxes let at most 8 be added, and only the back
     * button saves the list.
     */
    List<Integer> recomList = new ArrayList<>();

    /**
     * Localized suffix appended to every generated slot name.
     */
    private String ice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale "EG" or "ar" selects the right-to-left layout; onCreateViewHolder makes the same
        // choice for items.
        if (TcnBoardIF.getInstance().getLocale().equals("EG")||TcnBoardIF.getInstance().getLocale().equals("ar")){
            setContentView(R.layout.ice_activity_aicele_ar);
        }else {
            setContentView(R.layout.ice_activity_aicele);
        }

        recyclerView = findViewById(R.id.listview);

        ice = getString(R.string.background_icec_cream);

        findViewById(R.id.aisledisplay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is stored as "" rather than "[]", so addList's isEmpty check skips
                // parsing next time.
                if (recomList.size()==0){
                    TcnShareUseData.getInstance().setOtherData("recommendSlot","");
                }else {
                    String json = new Gson().toJson(recomList);
                    TcnShareUseData.getInstance().setOtherData("recommendSlot",json);
                }

                AisleDisplayIcec.this.finish();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        GridLayoutManager gridLayoutManager;
        // Screens 800 px wide or narrower get 2 columns, wider ones 4.
        if (screenWidth<=800){
            gridLayoutManager = new GridLayoutManager(this,2);
        }else {
            gridLayoutManager = new GridLayoutManager(this,4);
        }
        // Fills icelist synchronously before the adapter is attached, so the first layout already
        // has every item without a notify call.
        addList();
        recyclerView.setLayoutManager(gridLayoutManager);
        rvAdapter = new RvAdapter();
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * 获取货道
     */
    public void addList() {
        // Rebuilds recomList from the saved JSON, keeping only ids for which the board returns
        // coil info with a positive id, and dropping duplicates.
        String smartice_slot = TcnShareUseData.getInstance().getOtherData("recommendSlot", "");
        recomList.clear();
        if (!TextUtils.isEmpty(smartice_slot)) {
            // Gson turns JSON numbers in an untyped List into Double, so each entry is cast to
            // Double and truncated; for example [11.0, 23.0] yields slots 11 and 23, and dividing
            // by j = 1 changes nothing.
            List list = new Gson().fromJson(smartice_slot, List.class);
            if(list != null && list.size() > 0){
                for(int i = 0;i < list.size();i++){
                    double j = 1;
                    //强转换下
                    int k = (int) (((Double)list.get(i)).doubleValue()/j);
                    Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(k);
                    if (coilInfo != null){
                        if (coilInfo.getCoil_id() > 0 && !recomList.contains(coilInfo.getCoil_id())) {
                            recomList.add(coilInfo.getCoil_id());
                        }
                    }
                }
            }
        }
        //有货道
        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
        // With no alive slots the ice slot data is inserted through VendDBControl, and icelist
        // stays empty for this screen.
        if(aliveCoil != null && aliveCoil.size() > 0){//有数据
            List<String> rowPrice = new ArrayList<>();//列器数配置的价格
            List<String> linPrice = new ArrayList<>();//行器数配置的价格
            List<String> rowmaterianame =new ArrayList<>();//列器数物料名称
            List<String> linmaterianame =new ArrayList<>();//行器数物料名称
            feedingStatisticsMaterialList = TcnBoardIF.getInstance().queryAllMaterial();//获取所有物料数据
            // Needs at least 8 materials: index 0 is the base (name and price), 2–4 are the column
            // add-ons, 5–7 the row add-ons, and index 1 is not read; with fewer entries no item is
            // listed.
            if (feedingStatisticsMaterialList!=null&&feedingStatisticsMaterialList.size()>7){
                // Index 0 of each name and price table is a placeholder, so a digit that maps to 0
                // adds no name and no price.
                rowmaterianame.add("");
                rowmaterianame.add(feedingStatisticsMaterialList.get(2).getMaterial_name());
                rowmaterianame.add(feedingStatisticsMaterialList.get(3).getMaterial_name());
                rowmaterianame.add(feedingStatisticsMaterialList.get(4).getMaterial_name());

                linmaterianame.add("");
                linmaterianame.add(feedingStatisticsMaterialList.get(5).getMaterial_name());
                linmaterianame.add(feedingStatisticsMaterialList.get(6).getMaterial_name());
                linmaterianame.add(feedingStatisticsMaterialList.get(7).getMaterial_name());

                // new BigDecimal(String) throws NumberFormatException when the stored price is not
                // numeric; the same holds for the add-on prices below.
                BigDecimal materialPrice = new BigDecimal(feedingStatisticsMaterialList.get(0).getMaterialPrice());//基料

                rowPrice.add("0");
                rowPrice.add(feedingStatisticsMaterialList.get(2).getMaterialPrice());
                rowPrice.add(feedingStatisticsMaterialList.get(3).getMaterialPrice());
                rowPrice.add(feedingStatisticsMaterialList.get(4).getMaterialPrice());

                linPrice.add("0");
                linPrice.add(feedingStatisticsMaterialList.get(5).getMaterialPrice());
                linPrice.add(feedingStatisticsMaterialList.get(6).getMaterialPrice());
                linPrice.add(feedingStatisticsMaterialList.get(7).getMaterialPrice());

                for (Coil_info coilInfo : aliveCoil){
                    int coil_id = coilInfo.getCoil_id();
                    // Example: coil 23 gives jam 2 (material 3) and job 1 (material 6); coil 31
                    // gives jam 3 and job 0; a units digit of 0 gives job -1, which the check
                    // further down rejects.
                    int jam = coil_id / 10;//代表列
                    int job = (coil_id % 10) -1;//代表行

                    // Written for every alive slot before the range check, so slots skipped below
                    // still get this stock and a possible name update.
                    TcnBoardIF.getInstance().reqWriteSlotStock(coilInfo.getCoil_id(),coilInfo.getCoil_id(),199);//设置库存

                    String name = "";
                    // A column digit of 1–3 starts the name; a units digit of 1 (job 0) means no
                    // row add-on, so the suffix is appended here, with no space in Chinese.
                    if (jam>0&&jam<rowmaterianame.size()){
                        name = rowmaterianame.get(jam);
                        if (job==0){
                            if (TcnBoardIF.getInstance().isCountryZH()){
                                name = name+ice;
                            }else {
                                name = name+" "+ice;
                            }
                        }
                    }
                    // Row add-on for job 1–3: outside Chinese the parts are joined with spaces,
                    // e.g. coil 23 gives "<material 3> <material 6> <ice>"; in Chinese they are
                    // concatenated without spaces.
                    if (job>0&&job<linmaterianame.size()){
                        if (!TextUtils.isEmpty(name)&&!TcnBoardIF.getInstance().isCountryZH()){
                            name = name+" "+linmaterianame.get(job)+" "+ice;
                        }else if (!TcnBoardIF.getInstance().isCountryZH()){
                            name = linmaterianame.get(job)+" "+ice;
                        }else {
                            name = name+linmaterianame.get(job)+ice;
                        }
                    }
                    // The name is still empty only when neither digit picked an add-on. The base
                    // material name is then used, unless the fresh milk string ends with it, in
                    // which case the plain string is used instead.
                    if (TextUtils.isEmpty(name)){
                        String freshMilk = getString(R.string.background_icec_fresh_milk);//鲜奶
                        String plain = getString(R.string.background_icec_plain);//纯味
                        if (!freshMilk.endsWith(feedingStatisticsMaterialList.get(0).getMaterial_name())){
                            plain = feedingStatisticsMaterialList.get(0).getMaterial_name();
                        }
                        if (TcnBoardIF.getInstance().isCountryZH()){
                            name = plain+ice;
                        }else {
                            name = plain+" "+ice;
                        }
                    }
                    // A generated name is written to the board only for slots not marked custom,
                    // and only when it differs from the stored one; custom slots keep and show
                    // their stored name.
                    if (!customName.equalsIgnoreCase(coilInfo.getOtherParam2())){//如果是扩展数据中插入customName表示没动
                        if (!name.equals(coilInfo.getPar_name())) {
                            TcnBoardIF.getInstance().reqUpdateSlotName(coilInfo.getCoil_id(), coilInfo.getCoil_id(), name);//更新货道名
                        }
                    }else {
                        name = coilInfo.getPar_name();
                    }
                    // Rejects a tens digit of 4 or more (ids of 40 and above) and a units digit of
                    // 0 or of 5 and more. These slots are logged and skipped, so they get no price
                    // update and no grid item.
                    if (jam>=rowPrice.size()||job>=linPrice.size()||jam<0||job<0){
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"货道错误："+coilInfo.getCoil_id()+" jam="+jam+"  "+job);
                        continue;
                    }
                    BigDecimal h = new BigDecimal(rowPrice.get(jam));
                    BigDecimal j = new BigDecimal(linPrice.get(job));
                    // BigDecimal keeps the largest scale, e.g. base "10.00" + column "2.5" + row
                    // "0" gives "12.50", which is written to the board and shown.
                    BigDecimal add = h.add(j).add(materialPrice);//计算价格


                    TcnBoardIF.getInstance().reqWriteSlotPrice(coilInfo.getCoil_id(),coilInfo.getCoil_id(),add.toString());//更新货道价格
                    IceAisplayBean iceAisplayBean = new IceAisplayBean();
                    iceAisplayBean.setImg(coilInfo.getImg_url());

                    iceAisplayBean.setName(name);
                    // Takes the price just computed and written above.
                    iceAisplayBean.setPrcie(add.toString());
                    // Checkbox state comes from the recommended list loaded at the start of this
                    // method.
                    iceAisplayBean.setCheak(recomList.contains(coilInfo.getCoil_id()));
                    iceAisplayBean.setSlot(coilInfo.getCoil_id());
                    icelist.add(iceAisplayBean);
                }
            }
        }else {
            VendDBControl.getInstance().addIceSlotData();//插入

        }

    }

    /**
     * 选择图片对话框
     *
     * @param index 点击的位置
     */
    void showDialogImg(final int index) {
        // The dialog is created once and reused; its callback ignores an index past icelist,
        // otherwise updates that bean, writes the image URL to the board and refreshes the grid.
        if (dialogResult == null) {
            dialogResult = new DialogAisle(this);
            dialogResult.setOnImgClickListener(new DialogAisle.OnImgClickListener() {
                @Override
                public void clickImg(int mActionIndex, String file) {
                    if(mActionIndex < icelist.size()){
                        IceAisplayBean iceAisplayBean = icelist.get(mActionIndex);
                        iceAisplayBean.setImg(file);
                        TcnBoardIF.getInstance().reqUpdateSlotImageUrl(iceAisplayBean.getSlot(),iceAisplayBean.getSlot(),file);
                        rvAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
        dialogResult.showImg(index, "/TcnFolder/ImageGoods");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener before deInit drops the dialog's reference back into this
        // activity.
        if (dialogResult != null) {
            dialogResult.setOnImgClickListener(null);
            dialogResult.deInit();
        }
        dialogResult = null;
    }

    /**
     * Binds icelist to the grid; listeners are set again on every bind and capture that bind's
     * bean, holder and position.
     */
    class RvAdapter extends RecyclerView.Adapter<RvAdapter.RvHolder> {

        @Override
        public RvHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate;
            if (TcnBoardIF.getInstance().getLocale().equals("EG")||TcnBoardIF.getInstance().getLocale().equals("ar")){
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ice_item_aisle_info_ar, viewGroup, false);
            }else {
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ice_item_aisle_info, viewGroup, false);
            }

            return new RvHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RvHolder holder, final int position) {
            final IceAisplayBean iceBean = icelist.get(position);
            holder.tvName.setText(iceBean.getName());
            holder.tvSlot.setText(getString(R.string.ui_base_notify_slot)+iceBean.getSlot());
            holder.tvPrice.setText(getString(R.string.ui_base_ui_price)+iceBean.getPrcie());
            holder.tvName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    showInputDialog(holder.tvName, iceBean.getSlot(),iceBean.getName());
                    return false;
                }
            });
            //加载产品图片
            Glide.with(AisleDisplayIcec.this).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.empty)).load(iceBean.getImg()).into(holder.ivProduct);

            holder.ivProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogImg(position);
                }
            });
            // Clearing the listener before setChecked stops a recycled holder's previous listener
            // from firing and editing recomList for another bean.
            holder.rbCheck.setOnCheckedChangeListener(null);
            holder.rbCheck.setChecked(iceBean.isCheak());//推荐货道
            holder.tvTest.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TcnUtilityUI.getsToastSign(AisleDisplayIcec.this,getString(R.string.background_aisle_start_test));
                    // Long press on the test label sends a test dispense for this slot.
                    TcnBoardIF.getInstance().reqWriteDataShipTest(iceBean.getSlot(),iceBean.getSlot());
                    return false;
                }
            });
            holder.rbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // The ninth check is reverted with a toast; setChecked(false) re-enters
                        // this listener with isChecked false, which finds the slot absent from the
                        // list and only clears the flag.
                        if (recomList.size()<8){
                            if (!recomList.contains(iceBean.getSlot())){
                                recomList.add(iceBean.getSlot());
                            }
                            iceBean.setCheak(true);
                        }else {
                            TcnUtilityUI.getsToastSign(AisleDisplayIcec.this,getString(R.string.background_icec_recommended_num));
                            iceBean.setCheak(false);
                            holder.rbCheck.setChecked(false);
                        }
                    }else {
                        if (recomList.contains(iceBean.getSlot())){
                            // Iterates backwards so remove(i), which removes by index, does not
                            // shift entries not yet visited; every copy of the slot is removed.
                            for (int i = recomList.size()-1;i>=0;i--){
                                if (iceBean.getSlot()==recomList.get(i)){
                                    recomList.remove(i);
                                }
                            }
                        }
                        iceBean.setCheak(isChecked);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return icelist.size();
        }



        /**
         * Caches the item's views so onBindViewHolder does not look them up on every bind.
         */
        class RvHolder extends RecyclerView.ViewHolder {

            private TextView tvName;
            private TextView tvPrice;
            private TextView tvSlot;
            private ImageView ivProduct;
            private TextView tvTest;
            private CheckBox rbCheck;

            public RvHolder(View itemView) {
                super(itemView);
                tvTest = itemView.findViewById(R.id.ice_test);
                tvName = itemView.findViewById(R.id.ice_name);
                tvPrice = itemView.findViewById(R.id.ice_price);
                tvSlot = itemView.findViewById(R.id.ice_slot);
                ivProduct = itemView.findViewById(R.id.img_product);
                rbCheck = itemView.findViewById(R.id.rb_check);
            }
        }

    }

    /**
     * 显示输入对话框
     *
     * @param mTv   在哪显示
     * @param mSlot 为第几个货道
     */
    private void showInputDialog(final TextView mTv, final int mSlot,String name) {
        // On confirm, empty text does nothing. "1" (ignoring spaces) clears otherParam2, so the
        // next addList regenerates the name, but the label is not changed now. Any other text is
        // saved as typed, untrimmed: it becomes the label and the slot name, and the slot is
        // marked custom.
        Log.d(TAG, "showInputDialog: "+mSlot+"  "+name);
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("");
        inputDialog.setView(editText);
        editText.setGravity(Gravity.CENTER);
        editText.setHint(name);
        inputDialog.setPositiveButton(getString(R.string.background_backgroound_ensureof),
                new DialogInterface.OnClickListener() {//确认
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String trim = editText.getText().toString();
                        if (!TextUtils.isEmpty(trim)) {

                            if ("1".equals(trim.trim())) {//如果输入为1，表示保持原来
                                TcnBoardIF.getInstance().reqUpdateOtherParm2(mSlot,mSlot,"");
                            } else {//否则保存名字
                                //更新了名字，就表示是自定义 了
                                mTv.setText(trim);
                                TcnBoardIF.getInstance().reqUpdateSlotName(mSlot,mSlot,trim);
                                TcnBoardIF.getInstance().reqUpdateOtherParm2(mSlot,mSlot,customName);//保存是自定义

                            }
                        }
                    }
                }).setNegativeButton(getString(R.string.background_backgroound_cancel),//取消
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //只是关闭对话框
                    }
                });
        inputDialog.show();
    }

}

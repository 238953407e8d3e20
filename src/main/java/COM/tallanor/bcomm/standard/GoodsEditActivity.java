/*
 * Provides one screen for adding a new goods record or editing an existing one, picked by the
 * integer extra "goods_edit_id" (-1 or a failed lookup means add). In edit mode, loadData puts the
 * stored values in as hints, not text, so a field left blank keeps its old value: modifyGoods
 * sends only the non-empty fields, while addGoods requires name, number and a numeric price. Image
 * and advert paths come back from picker activities through onActivityResult and are kept in
 * fields until saving. Saving sends an insert or update request through TcnBoardIF and shows a
 * busy dialog; the vend event listener, registered only while resumed, dismisses the dialog and
 * closes the screen when an event 155, 156 or 157 arrives.
 */
package com.tallanor.bcomm.standard;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.AisleSlotAd;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.standard.widget.InputFilters;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Goods_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.helper.ImageHelper;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;

/****
 *商品编辑
 */
public class GoodsEditActivity extends ActivityBase implements View.OnClickListener {

    private static final String TAG = "GoodsEditActivity";

    /**
     * Holds the id of the record being edited; -1 means add mode. loadData also resets it to -1
     * when the lookup finds nothing.
     */
    private int  goodsId                           =-1;
    /**
     * Stays null in add mode; addOrModifyGoods checks it along with goodsId to choose between
     * insert and update.
     */
    private Goods_info goodsInfo                    = null;

    private TextView     tvTitle      ;
    private EditText     etGoodsName  ;
    private EditText     etGoodsNumber;
    private EditText     etGoodsPrice ;
    private TextView     tvGoodsSort  ;
    private EditText     etGoodsDiscount;
    private EditText     etGoodsIntroduce;

    private ImageView    ivGoodsImg   ;
    private Button       btSelectImg  ;

    private ImageView    ivGoodsAd    ;
    private Button       btSelectAd   ;

    private Button       btConfirm    ;

    /**
     * Holds the currently chosen image and advert paths, first seeded from the stored record and
     * then replaced by picker results; both save paths write them only when non-empty.
     */
    private String       goodsImgUrl;
    private String       goodsAdUrl;
    /**
     * Created lazily on first use and then reused, so every save shows the same dialog instance.
     */
    private OutDialog busyDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is used only when the stored setting equals the first SCREEN_ORIENTATION entry;
        // any other value, including an unexpected one, gives landscape.
        if(TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_bcomm_goods_edit);
        // initView must run before loadData, because loadData writes hints and images into the
        // views that initView looks up.
        initView();
        loadData();
    }

    /**
     * The listener is registered here and removed in onPause, so save-completion events reach this
     * screen only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //注册回调
        TcnBoardIF.getInstance().registerListener(vendEventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //反注册回调
        TcnBoardIF.getInstance().unregisterListener(vendEventListener);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle      =   (TextView)findViewById(R.id.tv_title_text);
        etGoodsName  =   (EditText)findViewById(R.id.et_goods_name);
        etGoodsNumber=   (EditText)findViewById(R.id.et_goods_number);
        etGoodsPrice =   (EditText)findViewById(R.id.et_goods_price);
        // Must run after etGoodsPrice is assigned, since it sets that field's hint and input
        // filter.
        initPriceEditText();

        tvGoodsSort  =   (TextView)findViewById(R.id.tv_goods_sort);
        tvGoodsSort.setOnClickListener(this);
        etGoodsDiscount      =   (EditText)findViewById(R.id.et_goods_discount_rate);
        etGoodsIntroduce =   (EditText)findViewById(R.id.et_goods_introduce);
        ivGoodsImg   =   (ImageView)findViewById(R.id.iv_goods_img);
        ivGoodsAd    =   (ImageView)findViewById(R.id.iv_goods_ad);
        btSelectImg  =   (Button)findViewById(R.id.bt_select_img);
        btSelectImg.setOnClickListener(this);
        btSelectAd   =   (Button)findViewById(R.id.bt_select_ad);
        btSelectAd.setOnClickListener(this);
        btConfirm    =   (Button)findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
    }

    /**
     * Derives the price hint and the decimal limit from the configured decimal count, e.g. a count
     * of 2 gives the hint "限2位小数" and a filter allowing two decimals; in edit mode loadData later
     * overwrites the hint with the stored price, but the filter stays.
     */
    private void initPriceEditText(){
        int priceFloatCount = TcnShareUseData.getInstance().getPricePointCount();
        if(priceFloatCount==0){
            etGoodsPrice.setHint("整数类型");
        }else{
            etGoodsPrice.setHint("限" + priceFloatCount + "位小数");
        }
        //限制价格输入的小数位数
        etGoodsPrice.setFilters(new InputFilter[]{new InputFilters.FloatNumberInputFilter(priceFloatCount)});
    }

    private void loadData(){
        // The id comes from the launching Intent; without the extra the default -1 puts the screen
        // in add mode.
        goodsId =getIntent().getIntExtra("goods_edit_id", -1);
        tvTitle.setText(goodsId==-1?R.string.background_goods_edit_add_goods:R.string.background_goods_edit_modify_goods);
        if(goodsId!=-1) {
            // Existing values are shown as hints, so the user sees them without having to delete
            // them; text left empty tells modifyGoods to keep the old value.
            goodsInfo = TcnBoardIF.getInstance().queryGoodsInfo(goodsId);
            if (goodsInfo != null) {
                String goodsName = goodsInfo.getGoods_name();
                if (!TextUtils.isEmpty(goodsName)) {
                    etGoodsName.setHint(goodsName);
                }
                String goodsNumber = goodsInfo.getGoods_id();
                if (!TextUtils.isEmpty(goodsNumber)) {
                    etGoodsNumber.setHint(goodsNumber);
                }
                String price = goodsInfo.getGoods_price();
                if (!TextUtils.isEmpty(price)) {
                    etGoodsPrice.setHint(price);
                }
                String goodsSort = goodsInfo.getGoods_type();
                if (!TextUtils.isEmpty(goodsSort)) {
                    tvGoodsSort.setHint(goodsSort);
                }
                // The discount is numeric, so it is always turned into a string and shown without
                // an empty check.
                String discount = String.valueOf(goodsInfo.getDiscountRate());
                etGoodsDiscount.setHint(discount);

                String introduce = goodsInfo.getGoods_introduce();
                if (!TextUtils.isEmpty(introduce)) {
                    etGoodsIntroduce.setHint(introduce);
                }
                String imageUrl = goodsInfo.getGoods_url();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageHelper.loadImage(ivGoodsImg,imageUrl);
                    goodsImgUrl  = imageUrl;
                }else{
                    ivGoodsImg.setImageResource(R.mipmap.empty);
                }
                // The local variable shadows the field, which is why the assignment below goes
                // through this.
                String goodsAdUrl = goodsInfo.getGoodsAdUrl();
                if (!TextUtils.isEmpty(goodsAdUrl)) {
                    ImageHelper.loadImage(ivGoodsAd,goodsAdUrl);
                    this.goodsAdUrl=goodsAdUrl;
                }
            } else {
                // A missing record falls back to add mode, and the title is switched back to
                // match.
                goodsId=-1;
                tvTitle.setText(R.string.background_goods_edit_add_goods);
            }
        }
    }

    /**
     * 显示 选择商品分类 的对话框。
     */
    private void showSelectGoodsTypeDialog(String strSortName, final String[] items) {
        // Defaults to the first item when the current text is empty or matches no item.
        int select = 0;
        if (!TextUtils.isEmpty(strSortName) && null != items && items.length > 0) {
            // Removes that resource string from the current text before matching, so a label with
            // it appended still matches the bare item.
            strSortName = strSortName.replace(getString(R.string.background_ui_pay_seconds), "");
            for (int i = 0; i < items.length; i ++) {
                if (strSortName.equals(items[i])) {
                    select = i;
                    break;
                }
            }
        }

        // Seeds the tag with the preselected index, which the positive button reads if the user
        // confirms without tapping an item.
        tvGoodsSort.setTag(select);

        AlertDialog.Builder builder=new AlertDialog.Builder(GoodsEditActivity.this);
        builder.setTitle(getString(R.string.background_please_choose));
        builder.setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "which:" + which);
                // The tag holds the selected index. It starts at the preselected item each time
                // the dialog opens, so confirming without a tap keeps that item.
                tvGoodsSort.setTag(which);
            }
        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bounds check guards against a stale or non-Integer tag, which falls back to
                // index 0; an out-of-range index leaves the text unchanged.
                if (null != items && items.length > 0) {
                    int index = 0;
                    Object objIndex = tvGoodsSort.getTag();
                    if (objIndex instanceof Integer) {
                        index = (Integer) objIndex;
                    }
                    if (index < items.length) {
                        tvGoodsSort.setText(items[index]);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * Opens the image picker only when the configured goods-image folder is set and exists,
     * otherwise it shows a toast; the result returns under request code 100.
     */
    protected void selectGoodsImg() {
        String tempPath=TcnBoardIF.getInstance().getImageGoodsPath();
        if(tempPath==null){
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_folder_unchecked));
            return;
        }
        File file=new File(tempPath);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: "+tempPath);
        if(!file.exists()){
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_picture_unchecked));
        } else {
            Intent intent=new Intent(GoodsEditActivity.this, AislePics.class);
            // Passes the current image path to the picker only for a stored record with a positive
            // ID; in add mode no path is sent.
            if (null != goodsInfo && goodsInfo.getID() > 0) {
                intent.putExtra("path", goodsInfo.getGoods_url());
            }
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Works the same way as selectGoodsImg but for the advert folder and request code 101; a null
     * path and a missing folder both show the same toast.
     */
    protected void selectGoodsADVideo() {
        String tempPath=TcnBoardIF.getInstance().getAdvertPath();
        if(tempPath==null){
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_folder_unchecked));
            return;
        }
        File file=new File(tempPath);
        if(!file.exists()){
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_folder_unchecked));
        }else{
            Intent intent=new Intent(GoodsEditActivity.this, AisleSlotAd.class);
            if(null != goodsInfo && goodsInfo.getID() > 0) {
                intent.putExtra("pathAd", goodsInfo.getGoodsAdUrl());
            }
            startActivityForResult(intent, 101);
        }
    }

    private void addOrModifyGoods(){
        // An id of 0 or below, or no loaded record, means insert; only a positive id with a loaded
        // record is updated.
        if(goodsId<=0||goodsInfo==null){//新增
            addGoods();
        }else{//修改
            modifyGoods();
        }
    }

    private void modifyGoods() {
        // The busy dialog is shown before any field is read, because this path never returns
        // early, unlike addGoods.
        showBusyDialog(getString(R.string.background_saving));

        ContentValues newInfo = new ContentValues();
        String goodsName = etGoodsName.getText().toString().trim();
        // A name longer than 8 characters is dropped without a message, so the stored name is
        // kept, whereas addGoods rejects it with a toast.
        if (!TextUtils.isEmpty(goodsName) && goodsName.length() <= 8) {
            newInfo.put("Goods_name", goodsName);
        }

        String goodsNumber = etGoodsNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsNumber)) {
            newInfo.put("Goods_id", goodsNumber);
        }

        String goodsPrice = etGoodsPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsPrice)) {
            // The price counts as valid when either the float or the integer parse succeeds; an
            // invalid price is dropped and the old one is kept.
            boolean isFormart = false;
            try {
                Float.parseFloat(goodsPrice);
                isFormart=true;
            } catch (Exception e) {
                isFormart = false;
            }
            try {
                Integer.parseInt(goodsPrice);
                isFormart=true;
            } catch (Exception e) {
            }
            if(isFormart){
                newInfo.put("Goods_price", goodsPrice);
            }
        }

        String goodsSort = tvGoodsSort.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsSort)) {
            newInfo.put("Goods_type", goodsSort);
        }
        String discount = etGoodsDiscount.getText().toString().trim();
        // A discount that does not parse as an int, such as "8.5", is dropped without a message.
        if (!TextUtils.isEmpty(discount)) {
            try {
                int discountInt = Integer.parseInt(discount);
                newInfo.put("discountRate", discountInt);
            } catch (Exception e) {
            }
        }
        String goodsIntroduce = etGoodsIntroduce.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsIntroduce)) {
            newInfo.put("Goods_introduce", goodsIntroduce);
        }

        if (!TextUtils.isEmpty(goodsImgUrl)) {
            newInfo.put("Goods_url", goodsImgUrl);
        }

        if (!TextUtils.isEmpty(goodsAdUrl)) {
            newInfo.put("Goods_ad_url", goodsAdUrl);
        }

        // Sends only the keys collected above, so an edit with every field blank updates nothing
        // but the picked image and advert paths, if any.
        TcnBoardIF.getInstance().reqUpdateData(2,goodsId,newInfo);
    }

    /**
     * Every new record starts with Goods_lSlot and Goods_status set to 0 before the entered fields
     * are checked in order: name, number, then price.
     */
    private void addGoods() {
        ContentValues newInfo = new ContentValues();
        newInfo.put("Goods_lSlot", 0);
        newInfo.put("Goods_status", 0);
        String goodsName = etGoodsName.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_goods_name));
            return;
        }
        // The name limit is checked by String length, so 8 Chinese or 8 Latin characters both
        // pass, and 9 of either fail.
        if (goodsName.length() > 8) {
            TcnUtilityUI.getToast(GoodsEditActivity.this,"商品名最多为8个汉字");
            return;
        }
        newInfo.put("Goods_name", goodsName);

        String goodsNumber = etGoodsNumber.getText().toString().trim();
        if (TextUtils.isEmpty(goodsNumber)) {
            TcnUtilityUI.getToast(GoodsEditActivity.this, getString(R.string.background_tip_goods_code));
            return;
        }
        newInfo.put("Goods_id", goodsNumber);

        String goodsPrice = etGoodsPrice.getText().toString().trim();
        if (TextUtils.isEmpty(goodsPrice)) {
            TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_price_cannot_empty));
            return;
        }
        // The same float-or-int test as in modifyGoods, but here a failure stops the save with a
        // toast instead of skipping the field.
        boolean isFormart = false;
        try {
            Float.parseFloat(goodsPrice);
            isFormart=true;
        } catch (Exception e) {
            isFormart = false;
        }
        try {
            Integer.parseInt(goodsPrice);
            isFormart=true;
        } catch (Exception e) {
        }
        if(!isFormart){
            TcnUtilityUI.getToast(GoodsEditActivity.this,"商品价格数据格式错误");
            return;
        }else{
            newInfo.put("Goods_price", goodsPrice);
        }

        // Type, discount, introduction and both paths are optional; empty or unparsable values are
        // left out rather than blocking the insert.
        String goodsSort = tvGoodsSort.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsSort)) {
            newInfo.put("Goods_type", goodsSort);
        }

        String discount = etGoodsDiscount.getText().toString().trim();
        if (!TextUtils.isEmpty(discount)) {
            try {
                int discountInt = Integer.parseInt(discount);
                newInfo.put("discountRate" , discountInt);
            } catch (Exception e) {
            }
        }

        String goodsIntroduce = etGoodsIntroduce.getText().toString().trim();
        if (!TextUtils.isEmpty(goodsIntroduce)) {
            newInfo.put("Goods_introduce", goodsIntroduce);
        }

        if (!TextUtils.isEmpty(goodsImgUrl)) {
            newInfo.put("Goods_url", goodsImgUrl);
        }

        if (!TextUtils.isEmpty(goodsAdUrl)) {
            newInfo.put("Goods_ad_url", goodsAdUrl);
        }

        // The busy dialog appears only after all checks pass, so a rejected form never leaves a
        // dialog open.
        showBusyDialog(getString(R.string.background_saving));
        //发送插入请求
        TcnBoardIF.getInstance().reqInsertData(2,newInfo);
    }

    /**
     * Updates the shared dialog's title on each call, so the same instance can show different
     * messages; the number text is cleared each time.
     */
    private void showBusyDialog(String strMessage){
        if(busyDialog == null){
            busyDialog = new OutDialog(GoodsEditActivity.this, "", strMessage);
        }
        busyDialog.setNumber("");
        busyDialog.setTitle(strMessage);
        busyDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it does nothing while busyDialog is null.
     */
    private void cancelBusyDialog(){
        if(busyDialog != null){
            busyDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_goods_sort) {
            String sort = tvGoodsSort.getText().toString().trim();
            // The current label is passed so the dialog can preselect the matching entry from
            // TcnCommonBack.AILSE_NUMBS.
            showSelectGoodsTypeDialog(sort, TcnCommonBack.AILSE_NUMBS);
        } else if (id == R.id.bt_select_img) {
            selectGoodsImg();
        } else if (id == R.id.bt_select_ad) {
            selectGoodsADVideo();
        } else if (id == R.id.bt_confirm) {
            addOrModifyGoods();
        }
    }

    /**
     * The result code is not checked; any returned Intent whose extra is non-empty replaces the
     * chosen path and refreshes the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
        if(data!=null){
            // Code 100 pairs with selectGoodsImg and reads the "pic" extra; code 101 pairs with
            // selectGoodsADVideo and reads "slotAd".
            if(100 == requestCode) {
                String extra = data.getStringExtra("pic");
                if(!TextUtils.isEmpty(extra)){
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + extra);
                    goodsImgUrl = extra;
                    // The image preview here uses loadImageGlide, while loadData and the advert
                    // branch use loadImage.
                    ImageHelper.loadImageGlide(ivGoodsImg,extra);
                }
            } else if(101 == requestCode) {
                String extra = data.getStringExtra("slotAd");
                if(!TextUtils.isEmpty(extra)){
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() 1 extra: " + extra);
                    goodsAdUrl=extra;
                    ImageHelper.loadImage(ivGoodsAd,extra);
                }
            }
        }
    }

    /**
     * Kept in a field so that onResume and onPause register and unregister the same instance.
     */
    private TcnBoardIF.VendEventListener vendEventListener=new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // Events 155, 156 and 157 each dismiss the busy dialog and close the screen; any other
            // event ID is ignored.
            switch (cEventInfo.m_iEventID) {
                // Both 155 and 156 show the same success toast, so add and edit give the user the
                // same message.
                case 155:{ //插入数据完成
                    TcnBoardIF.getInstance().LoggerInfo(TAG,"---insert data---");
                    cancelBusyDialog();
                    TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_modify_success));
                    finish();
                }break;
                case 156:{ //更新数据完成
                    cancelBusyDialog();
                    TcnUtilityUI.getToast(GoodsEditActivity.this,getString(R.string.background_tip_modify_success));
                    finish();
                }break;
                // Closes the screen after dismissing the busy dialog, without showing a toast.
                case 157:{
                    cancelBusyDialog();
                    finish();
                }break;
                default:
                    break;
            }
        }
    };

}

/*
 * Shows one product's details in a full-screen bottom dialog: its image, name, slot, price,
 * description, age badge, up to four extra images, and a horizontal list of other products shown
 * in random order. The constructor builds everything, loads the extra images from local storage,
 * and starts a 90-second countdown that closes the dialog. The plus and minus controls change a
 * quantity, capped by stock and by the cart limit. Tapping a thumbnail swaps its image with the
 * large one. Add-to-cart hands the slot and quantity to the AddCarNumberListener, and tapping a
 * recommended item goes to the SelectShowListener; set both before the user can tap.
 */
package com.tallanor.vending.shopping.gbj32.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.controller.UIGoodsInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;
import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;
import com.tallanor.vending.shopping.gbj32.adapter.WallHangingWmAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsShowDialog extends Dialog implements View.OnClickListener{
    private final String TAG = "GoodsShowDialog";
    private Context mContext;
    /**
     * Upper bound on the quantity, read from shared settings in initView; the add button refuses
     * to go past it.
     */
    private int shopCarLimitNumber;
    private TextView tv_goods_account;
    private Button btn_add_car;
    private ImageView iv_goods_car,iv_return_car, iv_goods_info_01, iv_goods_info_02, iv_goods_info_03, iv_goods_info_04;
    private RecyclerView rcv_recommend_show;
    private TextView tv_recommend_show, age_img, tv_goods_name, tv_goods_slot, tv_goods_price, tv_select_time,tv_tips,tv_reduction,tv_add,tv_number;
    private AddCarNumberListener addCarNumberListener;
    /**
     * Chosen quantity, starting at 1. Minus can lower it to 0, while add-to-cart rejects 0, so the
     * value passed on is always at least 1.
     */
    private int number = 1;
    private Coil_info coil_info;
    private WallHangingWmAdapter showAdapter;
    /**
     * Replaced in the constructor by the caller's list, which initData then shuffles in place.
     */
    private List<UIGoodsInfo> infos = new ArrayList<UIGoodsInfo>();
    private SelectShowListener selectShowListener;
    public interface SelectShowListener {
        void listener(UIGoodsInfo uiGoodsInfo);
    }
    public interface AddCarNumberListener {
        void listener(Coil_info coil_info, int number);
    }
    /**
     * Slots 0–3 record which image each thumbnail currently shows, and slot 4 records which one
     * the large view shows. Values 0–3 index imageFile, 4 means the product's URL image, and -1
     * means nothing is assigned (taps are ignored).
     */
    private int[] imageInfo = {-1, -1, -1, -1, -1};
    /**
     * Extra image file for each index 0–3, filled by getShowImage and setImage(int, File).
     */
    private File[] imageFile = {null, null, null, null};
    private int bigImage = -1;
    private String goodId;

    public GoodsShowDialog(Context context, Coil_info coil_info, List<UIGoodsInfo> infos, String goodId) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.mContext = context;
        this.coil_info = coil_info;
        this.infos = infos;
        this.goodId = goodId;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.goods_show_dialog, null));
        iv_goods_car = findViewById(R.id.iv_goods_car);
        iv_return_car = findViewById(R.id.iv_return_car);
        tv_select_time = findViewById(R.id.tv_select_time);
        iv_goods_info_01 = findViewById(R.id.iv_goods_info_01);
        iv_goods_info_02 = findViewById(R.id.iv_goods_info_02);
        iv_goods_info_03 = findViewById(R.id.iv_goods_info_03);
        iv_goods_info_04 = findViewById(R.id.iv_goods_info_04);
        btn_add_car = findViewById(R.id.btn_add_car);
        age_img = findViewById(R.id.age_img);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_slot = findViewById(R.id.tv_goods_slot);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_reduction = findViewById(R.id.tv_reduction);
        tv_add = findViewById(R.id.tv_add);
        tv_number = findViewById(R.id.tv_number);
        tv_tips = findViewById(R.id.tv_tips);
        tv_goods_account = findViewById(R.id.tv_goods_account);
        rcv_recommend_show = findViewById(R.id.rcv_recommend_show);
        tv_recommend_show = findViewById(R.id.tv_recommend_show);
        initData();

        // Runs before the coil_info block, so thumbnails get indexes 0–3 first and the large view
        // then takes index 4, giving {0,1,2,3,4}.
        getShowImage();
        TcnLog.getInstance().LoggerDebug("GoodsShowDialog", TAG, "initView", "资源图片文件加载完成");

        // For any language other than "zh" the add-to-cart text is set to size 20.
        if (!Store.getLanguageLocal(mContext).equals("zh")) {
            btn_add_car.setTextSize(20);
        }

        shopCarLimitNumber = TcnShareUseData.getInstance().getShopCarLimitNumber();//获取上限值
        boolean isNumberAfter = TcnShareUseData.getInstance().isMoneySymbolBehindPosition();//获取是前还是后
        String unitPrice = TcnShareUseData.getInstance().getUnitPrice();
        if (tv_number != null) {
            tv_number.setText(String.valueOf(number));
        }

        if (coil_info != null) {
            if (iv_goods_car != null) {
                Glide.with(mContext).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(iv_goods_car);//设置展示图
                imageInfo[4] = 4;
                bigImage = imageInfo[0];
            }
            if (tv_goods_name != null) {
                tv_goods_name.setText(coil_info.getPar_name());
            }
            if (tv_goods_slot != null) {
                tv_goods_slot.setText(mContext.getResources().getString(R.string.app_slotno) + "：" + coil_info.getCoil_id());
            }
            if (tv_goods_price != null) {
                // The flag only decides whether the unit string goes before or after the converted
                // price.
                if (isNumberAfter) {
                    tv_goods_price.setText(unitPrice + TcnVendIF.getInstance().setConversionPrice(coil_info.getPar_price()));
                } else {
                    tv_goods_price.setText(TcnVendIF.getInstance().setConversionPrice(coil_info.getPar_price()) + unitPrice);
                }
            }

            if (tv_tips != null && tv_goods_account != null) {
                if (!TextUtils.isEmpty(coil_info.getContent())) {
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_goods_account.setVisibility(View.VISIBLE);
                    tv_goods_account.setText(coil_info.getContent());
                } else {
                    tv_tips.setVisibility(View.GONE);
                    tv_goods_account.setVisibility(View.GONE);
                }
            }
            // Only a positive age shows the badge, e.g. 18 shows "18+"; otherwise the badge keeps
            // its layout visibility.
            if (coil_info.getVerifyAge() > 0) {
                if (age_img != null) {
                    age_img.setVisibility(View.VISIBLE);
                    age_img.setText(coil_info.getVerifyAge() + "+");
                }
            }
        }
        if(tv_reduction != null) tv_reduction.setOnClickListener(this);
        if(tv_add != null) tv_add.setOnClickListener(this);
        if (iv_return_car != null) iv_return_car.setOnClickListener(this);
        if (btn_add_car != null) btn_add_car.setOnClickListener(this);
        if (iv_goods_info_01 != null) iv_goods_info_01.setOnClickListener(this);
        if (iv_goods_info_02 != null) iv_goods_info_02.setOnClickListener(this);
        if (iv_goods_info_03 != null) iv_goods_info_03.setOnClickListener(this);
        if (iv_goods_info_04 != null) iv_goods_info_04.setOnClickListener(this);

        // Full-screen at the bottom with dimAmount 0, so nothing behind the dialog is darkened.
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.anim.ui_base_alpha_in);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;// 设置背景透明度
        dialogWindow.setAttributes(lp);// 向窗口界面应用 新的布局属性

        // Matches the button look and the number text to the starting quantity of 1.
        setAddCarBackground();
        // The timer field is already built here, because Java runs field initializers before the
        // constructor body.
        countDownTimer.start();//开启倒计时
    }

    /**
     * Skipped when goodId is null or equals the placeholder text. Otherwise each index 0–3 is
     * marked usable and looks for show_image_<goodId>_<i>, trying .png first and then .jpg.
     */
    private void getShowImage() {
        if (goodId != null && !goodId.equals("Enter product code")) {
            for (int i = 0; i < 4; i++) {
                imageInfo[i] = i;
                File file = new File("/sdcard/TcnFolder/ImageGoods/show_image_" + goodId + "_" + i + ".png");
                // The .png path is stored even if the file does not exist; setImage replaces it
                // when the .jpg is found.
                imageFile[i] = file;
                if (file.exists()) {
                    setImage(i, file);
                } else {
                    File file2 = new File("/sdcard/TcnFolder/ImageGoods/show_image_" + goodId + "_" + i + ".jpg");
                    if (file2.exists()) {
                        setImage(i, file2);
                    }
                }
            }
        }
    }

    private void setImage(ImageView image, File file) {
        Glide.with(mContext).load(file).placeholder(R.mipmap.empty).into(image);
    }

    /**
     * Saves the found file at pos and loads it into the matching thumbnail (0 → 01 … 3 → 04).
     */
    private void setImage(int pos, File file) {
        imageFile[pos] = file;
        ImageView image = null;
        switch (pos) {
            case 0:
                image = iv_goods_info_01;
                break;
            case 1:
                image = iv_goods_info_02;
                break;
            case 2:
                image = iv_goods_info_03;
                break;
            case 3:
                image = iv_goods_info_04;
                break;
        }
        Glide.with(mContext).load(file).placeholder(R.mipmap.empty).into(image);
    }

    private void initData() {
        showAdapter = new WallHangingWmAdapter();
        // Shuffling changes the order of the list the caller passed in, not a copy.
        Collections.shuffle(infos);
        showAdapter.createAdapter(mContext, infos, new WallHangingWmAdapter.RecyclerViewItem() {
            @Override
            public void ItemClick(UIGoodsInfo uiGoodsInfo) {
                // Called without a null check, so setSelectShowListener must run before an item
                // can be tapped.
                selectShowListener.listener(uiGoodsInfo);
            }
        }, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);//横向排列
        rcv_recommend_show.setLayoutManager(layoutManager);//设置布局管理器
        rcv_recommend_show.setAdapter(showAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_return_car) {//关闭详情
            dismiss();
        } else if (viewId == R.id.btn_add_car) {//添加到购物车
            if (number == 0) {//最低为1
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bgj_good_min_select_number));
                return;
            }
            addCarNumberListener.listener(coil_info, number);
            dismiss();
        } else if (R.id.tv_reduction == viewId) {//减
            if (number == 0) {
                return;
            }
            number--;
            setAddCarBackground();
        } else if (R.id.tv_add == viewId) {//加
            // With stock 3, limit 5 and quantity 3, the next step would be 4 > 3, so the stock
            // message shows and the quantity stays 3. The stock check runs before the limit check.
            if (coil_info.getExtant_quantity() < (number + 1)) {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.app_thereareonly));
                return;
            }
            if (shopCarLimitNumber < (number + 1)) {
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.app_cannot_x1) + shopCarLimitNumber);
                return;
            }
            number++;
            setAddCarBackground();
        } else if (viewId == R.id.iv_goods_info_01) {
            changeImage(0, iv_goods_info_01);
        } else if (viewId == R.id.iv_goods_info_02) {
            changeImage(1, iv_goods_info_02);
        } else if (viewId == R.id.iv_goods_info_03) {
            changeImage(2, iv_goods_info_03);
        } else if (viewId == R.id.iv_goods_info_04) {
            changeImage(3, iv_goods_info_04);
        }
    }

    /**
     * Swaps the tapped thumbnail's image with the large one. From {0,1,2,3,4}, tapping thumbnail 2
     * puts the URL image in the thumbnail and file 2 in the large view, giving {0,1,4,3,2}.
     * Tapping it again takes the else branch, restores the URL image to the large view and gives
     * back {0,1,2,3,4}.
     */
    private void changeImage(int id, ImageView view) {
        int point = imageInfo[id];//选中的id号
        if (point == -1) {
            return;
        }
        int point_big = imageInfo[4];//当前大图的id号
        File file = null;
        if (point != 4) {
            file = imageFile[point];
            if (point_big == 4) {//当前里面是原图
                Glide.with(mContext).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(view);
            } else {
                setImage(view, imageFile[point_big]);
            }
            if (iv_goods_car != null) {
                setImage(iv_goods_car, file);
            }
        } else {//原图
            Glide.with(mContext).load(coil_info.getImg_url()).placeholder(R.mipmap.empty).into(iv_goods_car);
            if (view != null) {
                setImage(view, imageFile[point_big]);
            }
        }
        // Swaps the two indexes so the next tap reads the new arrangement.
        imageInfo[id] = point_big;
        imageInfo[4] = point;
    }

    @Override
    public void show() {
        super.show();
        TcnLog.getInstance().LoggerDebug("GoodsShowDialog", TAG, "show", "展示购物界面");
    }

    /**
     * Counts 90 s in 1 s steps, shows the remaining seconds, and closes the dialog at zero.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {//倒计时
        @Override
        public void onTick(long l) {
            // Whole seconds rounded down, e.g. 45 800 ms shows "45 S".
            int s = (int) (l / 1000L);
            if (tv_select_time != null) {
                tv_select_time.setText(s + " S");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    /**
     * Grey button for 0, the default look for 1, green above 1, and the number text is kept in
     * step with the quantity.
     */
    private void setAddCarBackground() {
        if (number <= 0) {
            btn_add_car.setBackgroundResource(R.drawable.bgj_check_out_btn_grey);
        } else if (number == 1) {
            btn_add_car.setBackgroundResource(R.drawable.bgj_check_out_btn_mode);
        } else if (number > 1) {
            btn_add_car.setBackgroundResource(R.drawable.bgj_check_out_btn_green);
        }
        if(tv_number != null) tv_number.setText(String.valueOf(number));
    }

    public void setSelectShowListener(SelectShowListener selectShowListener) {
        this.selectShowListener = selectShowListener;
    }

    public void setAddCarNumberListener(AddCarNumberListener addCarNumberListener) {
        this.addCarNumberListener = addCarNumberListener;
    }
}

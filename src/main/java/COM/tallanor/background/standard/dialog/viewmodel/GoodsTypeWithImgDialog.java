/*
 * A full-screen dialog for editing goods types, each a name with an optional image. The list is
 * stored as JSON through TcnShareUseData. At construction the stored JSON is loaded into
 * goodsBeans, and a trailing "add" entry (the goods_adds text with an empty image) is appended;
 * the adapter draws that entry as a blue button. Tapping it opens NoodleGoodsTypeEditDialog, and a
 * submitted type is inserted at the front. A row's delete icon asks for confirmation and then
 * removes it. The confirm button drops the trailing add entry and saves the rest, while the close
 * icon dismisses without saving.
 */
package com.tallanor.background.standard.dialog.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.dialog.CustomAlertDialog;
import com.tallanor.background.standard.dialog.NoodleGoodsTypeEditDialog;
import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodsTypeWithImgDialog extends Dialog {
    private ImageView close_image;
    private Button button;
    private RecyclerView mRecyclerview;
    private GoodsTypeAdapter mAdapter;
    /**
     * One Gson instance serves both loading in getData and saving on confirm.
     */
    private final Gson gson;
    /**
     * The add entry stays last through adds, which insert at index 0, and deletes, since its
     * delete icon is hidden; the confirm button relies on this.
     */
    protected List<GoodsType> goodsBeans = new ArrayList<>();
    private TextView dialog_contens_text1;
    /**
     * Text size in sp applied to the confirm button for languages other than Chinese.
     */
    private int textView=20;
    private Context mContext;

    public GoodsTypeWithImgDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        gson = new Gson();
        init();

    }


    private void init() {
        // Layout, ids and strings come from com.tallanor.background.R, while the imported bcomm R
        // supplies only the dialog style and the animation.
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.goods_type_dialog, null));
        close_image = findViewById(com.tallanor.background.R.id.close_backs);
        button = findViewById(com.tallanor.background.R.id.select_btn);
        dialog_contens_text1=findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.background_slot_edit_goods_type_mange));
        // Only non-Chinese languages get the larger sizes (button 20, title 30). The language
        // comes from TcnShareUseData, not the device locale.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            button.setTextSize(textView);
            dialog_contens_text1.setTextSize(30);
        }

        // Must run before the adapter is given goodsBeans, because it fills that list and appends
        // the add entry.
        getData();

        mAdapter = new GoodsTypeAdapter();
        mRecyclerview = findViewById(com.tallanor.background.R.id.select_date);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);

        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new BaseAdapterNew.OnClickListener<GoodsTypeAdapter.GoodsTypeViewHolder, GoodsType>() {
            @Override
            public void onClick(GoodsTypeAdapter.GoodsTypeViewHolder holder, GoodsType bean) {
                //点击添加按钮
                if (TextUtils.isEmpty(bean.img) && bean.type.equals(mContext.getString(com.tallanor.background.R.string.goods_adds))) {
                    //增加列表
                    showAddGoodsTypeDialog();
                }
            }
        });
        mAdapter.update(goodsBeans);
        //确定按钮，保存后关闭
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last entry, the add entry, is dropped before saving; for example, [A, B,
                // add] is saved as [A, B].
                if (!goodsBeans.isEmpty()) {
                    //移除末尾的添加按钮
                    goodsBeans.remove(goodsBeans.size() - 1);
                    //保存
                    String json = gson.toJson(goodsBeans);
                    TcnShareUseData.getInstance().setGoodsByCodeType(json);

                }
                dismiss();
            }
        });
        //关闭图标
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //参数设置
        Window window = getWindow();
        //设置弹出动画
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));

        //设置对话框大小
        //设置布局居中显示
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        //设置底部导航栏为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(0);
        }

        // A panel window type is set so the dialog layers as an application sub-panel.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        //全面屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the window may extend into the short-edge display cutout.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Only a light 20% dim is applied behind the full-screen dialog.
        lp.dimAmount = 0.2f;


        //让设置的属性生效
        window.setAttributes(lp);

    }

    /**
     * mContext is cast to FragmentActivity, so the dialog must be built with one or the cast
     * throws.
     */
    private void showAddGoodsTypeDialog() {
        NoodleGoodsTypeEditDialog dialog = new NoodleGoodsTypeEditDialog();
        dialog.setOnGoodsTypeSubmitListener(new NoodleGoodsTypeEditDialog.OnGoodsTypeSubmitListener() {
            @Override
            public void onSubmit(String type, String img) {
                // Works on a copy, inserting at 0 so new types come first and the add entry stays
                // last. The adapter gets the new list before goodsBeans is reassigned.
                List<GoodsType> beans = new ArrayList<>(goodsBeans);
                beans.add(0, new GoodsType(type, img));
                mAdapter.update(beans);
                goodsBeans = beans;
            }
        });
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "goodsType");
    }

    /**
     * Gson maps the fields to JSON keys "type" and "img". Equality is by identity, which the
     * remove in deleteType relies on.
     */
    class GoodsType {
        public String type;
        public String img;

        public GoodsType(String type) {
            this(type, null);
        }

        public GoodsType(String type, String img) {
            this.type = type;
            this.img = img;
        }
    }

    /**
     * The JSON is parsed only if it starts with "[{". Empty text, "[]" or any other shape clears
     * the list instead. Either way the add entry is then appended, so "[]" leaves a single entry.
     */
    private void getData() {
        String json = TcnShareUseData.getInstance().getGoodsByCodeType();
        //数据为空时，清空列表
        if (TextUtils.isEmpty(json) || !json.startsWith("[{")) {
            goodsBeans.clear();
        } else {
            Type listType = new TypeToken<List<GoodsType>>() {
            }.getType();
            // The list Gson creates replaces the field's initial list.
            goodsBeans = gson.<List<GoodsType>>fromJson(json, listType);
        }
        //加入默认添加按钮
        goodsBeans.add(new GoodsType(mContext.getString(com.tallanor.background.R.string.goods_adds), ""));

    }

    class GoodsTypeAdapter extends BaseAdapterNew<GoodsTypeAdapter.GoodsTypeViewHolder, GoodsType> {

        @Override
        protected GoodsTypeViewHolder create(ViewGroup parent, int viewType) {
            return new GoodsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.tallanor.background.R.layout.bstand_goods_type_item, parent, false));
        }


        class GoodsTypeViewHolder extends BaseAdapterNew<GoodsTypeViewHolder, GoodsType>.BaseViewHolder {
            ImageView delete, img;
            TextView name;

            public GoodsTypeViewHolder(@NonNull View itemView) {
                super(itemView);
                delete = itemView.findViewById(com.tallanor.background.R.id.ivDelete);
                img = itemView.findViewById(com.tallanor.background.R.id.ivHead);
                name = itemView.findViewById(com.tallanor.background.R.id.tvName);
            }

            @Override
            protected void setData(int position, GoodsType bean) {
                // Every branch sets visibility, background and colour, because holders are
                // recycled between the add entry and normal rows.
                if (bean.type.equals(mContext.getString(com.tallanor.background.R.string.goods_adds)) && TextUtils.isEmpty(bean.img)) {
                    //添加按钮
                    delete.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    itemView.setBackgroundResource(com.tallanor.background.R.drawable.btn_blue_sx_background);
                    name.setTextColor(mContext.getResources().getColor(com.tallanor.background.R.color.white));
                } else {
                    //其他正常item
                    delete.setVisibility(View.VISIBLE);
                    img.setVisibility(View.VISIBLE);
                    itemView.setBackground(null);
                    name.setTextColor(mContext.getResources().getColor(com.tallanor.background.R.color._333333));
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除item
                            deleteType(bean);
                        }
                    });
                }
                name.setText(bean.type);
                // Glide is called for every row, including the add entry, whose image view is
                // hidden and whose source is the empty string.
                Glide.with(itemView.getContext()).load(bean.img).into(img);

            }


        }

        private void deleteType(GoodsType bean) {
            CustomAlertDialog alert = new CustomAlertDialog(mContext);
            // The alert is shown first and only then given its title, cancelable flag, empty
            // content and listener.
            alert.show();
            alert.title(mContext.getString(com.tallanor.background.R.string.background_sales_delect_datas))
                    .cancelable(true)
                    .content("")
                    .setListener(new CustomAlertDialog.OnDialogListener() {
                        @Override
                        public void onPositiveClicked(View view) {
                            // Removes by identity from a copy, then swaps the copy in; Cancel
                            // leaves the list untouched.
                            List<GoodsType> beans = new ArrayList<>(goodsBeans);
                            beans.remove(bean);
                            mAdapter.update(beans);
                            goodsBeans = beans;
                        }

                        @Override
                        public void onNegativeClicked(View view) {

                        }
                    });
        }
    }
}

/*
 * Shows a full-screen dialog for editing a list of goods type names, stored in TcnShareUseData as
 * a JSON string array. The constructor runs init, which binds the views and calls getData to turn
 * the stored array into adapter beans plus a trailing "add" entry. It then puts the GoodsAdapter
 * in a four-column grid. Each item click from the adapter writes the names back to storage,
 * leaving out that trailing entry, so edits are kept without pressing confirm. Choosing a kind
 * opens AislePics, and the confirm and close buttons both only dismiss.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.GoodsAdapter;
import com.tallanor.bcomm.AislePics;
import com.tallanor.bcomm.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodsTypeDialog extends Dialog {

    private Context mContext;
    private int textView = 20;
    private ImageView close_image;
    private Button button;
    private GoodsAdapter mAdapter;
    private TextView dialog_contens_text1;
    private RecyclerView mRecyclerview;
    /**
     * Names mirrored from storage. getData replaces this list on every load, and the item listener
     * clears and refills it before saving, so it must be set by the time an item is clicked.
     */
    List<String> mTypeList;
    private TextView tv_tips;
    private Gson gson;
    /**
     * Backing list shared by reference with GoodsAdapter; getData appends the "add" entry as its
     * last element.
     */
    protected List<GoodsAdapter.GoodsBean> goodsBeans = new ArrayList<>();

    /**
     * Runs on the thread that built the dialog. The adapter receives it through initHandler, and a
     * message with what == 1 refreshes the grid and attaches the adapter again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mAdapter.notifyDataSetChanged();
                mRecyclerview.setAdapter(mAdapter);
            }
        }
    };


    public GoodsTypeDialog(Context activity) {
        super(activity, R.style.ui_base_Dialog_bocop);
        mContext = activity;
        gson = new Gson();
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.goods_type_dialog, null));

        close_image = findViewById(com.tallanor.background.R.id.close_backs);
        button = findViewById(com.tallanor.background.R.id.select_btn);
        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        tv_tips = findViewById(com.tallanor.background.R.id.tv_tips);

        // The extra tip text is shown only when the shop UI type equals 77; otherwise tv_tips
        // keeps the visibility set in its layout.
        if (TcnShareUseData.getInstance().getShopUIType() == 77) {
            tv_tips.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.lisa_set_kind_image_tips));
            tv_tips.setVisibility(View.VISIBLE);
        }


        if (dialog_contens_text1 != null) {
            dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(), com.tallanor.background.R.string.background_slot_edit_goods_type_mange));
        }
        button.setText(SkinUtil.getSkinString(mContext, com.tallanor.background.R.string.confirm));
        // Any background language other than "zh" gets fixed larger text sizes: 20 for the button
        // and 30 for the title.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            button.setTextSize(textView);
            dialog_contens_text1.setTextSize(30);
        }

        // Must run before the adapter is built, because the adapter is handed goodsBeans directly.
        getData();

        mAdapter = new GoodsAdapter(mContext, goodsBeans);
        mAdapter.initHandler(handler);
        mRecyclerview = findViewById(com.tallanor.background.R.id.select_date);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setChooseKindListener(new GoodsAdapter.ChooseKindListener() {
            @Override
            public void setKindInfo(String kinds) {
                // Opens AislePics for the chosen kind, with "Lisa" as the path extra.
                Intent intent = new Intent(mContext, AislePics.class);
                intent.putExtra("path", "Lisa");
                intent.putExtra("kinds", kinds);

                ActivityUtils.startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<GoodsAdapter.GoodsBean> list) {
                // Rebuilds the name list from the adapter's list, stopping before its last element
                // so the trailing add entry is not saved. For example, the beans "A", "B", add are
                // stored as ["A","B"].
                mTypeList.clear();
                for(int i=0; i<list.size()-1; i++) {
                    mTypeList.add(list.get(i).text);
                }

                String code = gson.toJson(mTypeList);
                TcnShareUseData.getInstance().setGoodsByCodeType(code);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window setup: centered, full screen in both directions and fading in. It also sets a
        // transparent navigation bar on API 21 and later, drawing into the display cutout on API
        // 28 and later, and a 0.2 dim behind the dialog.
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= 21) {
            dialogWindow.setNavigationBarColor(0x00000000);
        }
        dialogWindow.setType((WindowManager.LayoutParams.TYPE_APPLICATION_PANEL));
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.dimAmount = 0.2f; // 透明度
        dialogWindow.setAttributes(lp);
    }


    /**
     * Loads the stored JSON. An empty or missing value gives an empty name list; otherwise each
     * parsed name becomes an unselected bean. In both cases one "add" bean is appended last, so an
     * empty store still shows a single tile. Returns the same goodsBeans list it filled.
     */
    private List<GoodsAdapter.GoodsBean> getData() {
        String noodleCakesTypeInfo = TcnShareUseData.getInstance().getGoodsByCodeType();
        if(TextUtils.isEmpty(noodleCakesTypeInfo)) {
            mTypeList = new ArrayList<>();
            goodsBeans.clear();
        } else {
            Type type = new TypeToken<List<String>>() {}.getType();
            mTypeList = gson.fromJson(noodleCakesTypeInfo, type);
            goodsBeans.clear();
            for(String s : mTypeList) {
                GoodsAdapter.GoodsBean bean = new GoodsAdapter.GoodsBean(false, s);
                goodsBeans.add(bean);
            }
        }

        goodsBeans.add(new GoodsAdapter.GoodsBean(false, SkinUtil.getSkinString(mContext, com.tallanor.background.R.string.goods_adds)));
        return goodsBeans;
    }

}

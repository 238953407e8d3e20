/*
 * Shows a full-screen grid of noodle cake types and reports the tapped one to a caller. The
 * constructor runs init, which sets up the window and then calls initView. initView reads the type
 * list that getData parses from the saved JSON string, and builds a four-column grid backed by the
 * inner adapter only when that list exists. A listener given to setOnItemSelectedListener is
 * stored on that adapter, and a tap on a cell hands the position and item to it and then closes
 * the dialog.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.BaseAdapter;
import com.tallanor.background.standard.adapter.NoodleCakesTypeAdapter;
import com.tallanor.bcomm.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.util.List;

public class CakesSeleterDialog  extends Dialog {

    private ImageView close_image;
    private Context mContext;
    private TextView dialog_contens_text1;
    private RecyclerView mRecyclerview;
    /**
     * Stays null when no saved type list was found, because initView returns before creating it.
     */
    private NoodleCakesSeleteAdapter mAdapter;
    private int  textView = 20;
    private Gson gson = new Gson();
    public CakesSeleterDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.cakes_delete_dialog, null));
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT on both axes makes the dialog window fill the screen, so gravity CENTER
        // only matters if the window ends up smaller.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;// 这两行设置了dialog的宽高

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {// android p 去除刘海屏黑边
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The content behind the dialog is dimmed to 20 percent.
        params.dimAmount = 0.2f;
        // The edits to params take effect only once setAttributes runs. initView comes after it
        // and looks views up in the content inflated at the top of init.
        window.setAttributes(params);
        initView();
    }


/**
 * The listener is stored only when mAdapter exists, so with no saved type list this call does
 * nothing. The constructor always builds the views first, so the adapter state is already settled
 * when this is called.
 */
public   void setOnItemSelectedListener(CakesSeleterDialog.OnitemSeletedListener itemSeletedListener) {
    if(mAdapter!=null)
    mAdapter.itemSelected = itemSeletedListener;
}

    /**
     * Null until getData parses a non-empty JSON string, and null also means no grid is built.
     */
    protected List<NoodleCakesTypeAdapter.GoodsBean> goodsBeans;
    private void initView() {
        close_image = findViewById(com.tallanor.background.R.id.close_backs);
        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        // For any background language other than exactly zh, the title text is enlarged to size
        // 30.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            dialog_contens_text1.setTextSize(30);
        }
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog_contens_text1.setText(com.tallanor.background.R.string.cakes_selete);

        getData();

        // An empty or missing saved string leaves goodsBeans null, so the RecyclerView never gets
        // an adapter and only the title and close button work.
        if(goodsBeans == null){
            return;
        }

        mAdapter = new NoodleCakesSeleteAdapter();
        mRecyclerview = findViewById(com.tallanor.background.R.id.select_date);
        // Four columns per row, so for example ten types fill rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.update(goodsBeans);

    }

    private void getData() {
        String typeJson = TcnShareUseData.getInstance().getNoodleCakesType();
        if(!TextUtils.isEmpty(typeJson)){
            // The TypeToken keeps the generic element type for Gson, so the entries become
            // GoodsBean objects rather than generic maps.
            goodsBeans = gson.fromJson(typeJson,new TypeToken<List<NoodleCakesTypeAdapter.GoodsBean>>() { }.getType());
        }
    }

    /**
     * Inner, non-static class, so a tap can call the outer dialog's dismiss directly.
     */
    public class NoodleCakesSeleteAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, NoodleCakesTypeAdapter.GoodsBean> {

        private CakesSeleterDialog.OnitemSeletedListener itemSelected;
        @Override
        protected BaseViewHolder create(ViewGroup parent, int viewType) {
            return BaseViewHolder.create(parent, com.tallanor.background.R.layout.bstand_item_cakes_type_selete);
        }

        @Override
        protected void onBindView(BaseViewHolder holder, final int index, final NoodleCakesTypeAdapter.GoodsBean item){
            // Each cell shows only the item's text field.
            holder.setText(com.tallanor.background.R.id.tvName, item.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap does nothing and the dialog stays open. With one,
                    // the callback runs first and then the dialog is dismissed.
                    if(itemSelected!=null){
                        itemSelected.onItemSelected(index,item);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * index is the position that onBindView received for the tapped cell.
     */
    public  interface OnitemSeletedListener{
        void onItemSelected(int index,NoodleCakesTypeAdapter.GoodsBean item);
    }
}

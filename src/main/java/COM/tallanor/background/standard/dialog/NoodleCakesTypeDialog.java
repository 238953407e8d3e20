/*
 * Shows a full-screen dialog for editing a list of cake types, stored in TcnShareUseData as a JSON
 * array of NoodleCakesTypeAdapter.GoodsBean objects. The constructor runs init, which loads the
 * stored beans through getData, appends a trailing "add" bean and shows them in a vertical list.
 * Each item click and the confirm button save every bean except the last one. Confirm then calls
 * the listener set through setOnSubmitListener before dismissing. The close icon only dismisses,
 * so only changes already saved by item clicks remain.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.NoodleCakesTypeAdapter;
import com.tallanor.bcomm.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoodleCakesTypeDialog extends Dialog {

    private Context mContext;
    private int textView = 20;
    private ImageView close_image;
    private Button button;
    private NoodleCakesTypeAdapter mAdapter;
    private TextView dialog_contens_text1;
    private RecyclerView mRecyclerview;
    private Gson gson;

    /**
     * Shared by reference with the adapter. getData puts the "add" bean as its last element, and
     * every save skips that element.
     */
    protected List<NoodleCakesTypeAdapter.GoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Optional hook that the confirm button runs after saving and before dismissing; null means
     * there is no hook.
     */
    private android.view.View.OnClickListener listener;

    /**
     * Bound to the thread that built the dialog and passed to the adapter. A message with what ==
     * 1 refreshes the list and attaches the adapter again.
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

    public NoodleCakesTypeDialog(Context activity) {
        super(activity, R.style.ui_base_Dialog_bocop);
        mContext = activity;
        gson = new Gson();
        init();
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        setContentView(View.inflate(getContext(), com.tallanor.background.R.layout.cakes_type_dialog, null));

        close_image = findViewById(com.tallanor.background.R.id.close_backs);
        button = findViewById(com.tallanor.background.R.id.select_btn);
        dialog_contens_text1 = findViewById(com.tallanor.background.R.id.dialog_contens_text1);

        // Any background language other than "zh" gets fixed larger text sizes: 20 for the button
        // and 30 for the title.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            button.setTextSize(textView);
            dialog_contens_text1.setTextSize(30);
        }

        getData();

        mAdapter = new NoodleCakesTypeAdapter(mContext, goodsBeans);
        mAdapter.initHandler(handler);
        mRecyclerview = findViewById(com.tallanor.background.R.id.select_date);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);

        // Saves the clicked list without its last element, so the beans A, B, add store only A and
        // B. The beans are stored whole, not as names.
        mAdapter.setOnItemClickListener(new NoodleCakesTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<NoodleCakesTypeAdapter.GoodsBean> list) {
                List<NoodleCakesTypeAdapter.GoodsBean> listInfo = new ArrayList<>();
                for (int i = 0; i < list.size() - 1; i++) {
                    listInfo.add(list.get(i));
                }
                String toJson = gson.toJson(listInfo);
                TcnShareUseData.getInstance().setNoodleCakesType(toJson);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves from goodsBeans rather than from an adapter callback, again dropping the
                // last element, before notifying the listener.
                List<NoodleCakesTypeAdapter.GoodsBean> list = new ArrayList<>();
                for (int i = 0; i < goodsBeans.size() - 1; i++) {
                    list.add(goodsBeans.get(i));
                }
                String toJson = new Gson().toJson(list);
                TcnShareUseData.getInstance().setNoodleCakesType(toJson);
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Centered, full screen and fading in. The navigation bar is transparent from API 21, the
        // cutout is used from API 28, and the background is dimmed by 0.2.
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
     * Clears goodsBeans, then adds every bean parsed from the stored JSON if there is any. Missing
     * or empty storage leaves only the "add" bean, which is built with a third argument of 10 and
     * appended last.
     */
    private void getData() {
        String noodleCakesTypeInfo = TcnShareUseData.getInstance().getNoodleCakesType();
        goodsBeans.clear();
        if (!TextUtils.isEmpty(noodleCakesTypeInfo)) {
            goodsBeans.clear();
            Type type = new TypeToken<List<NoodleCakesTypeAdapter.GoodsBean>>() {

            }.getType();
            goodsBeans.addAll(gson.fromJson(noodleCakesTypeInfo, type));
        }
        goodsBeans.add(new NoodleCakesTypeAdapter.GoodsBean(false, mContext.getString(com.tallanor.background.R.string.goods_adds),10));
    }
}

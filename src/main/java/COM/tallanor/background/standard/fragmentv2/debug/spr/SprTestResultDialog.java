/*
 * Full-screen, undimmed dialog that lists ErrorInfo entries through LayerSprTestResultAdapter. The
 * constructor only stores the list; show() hands it to the adapter after the window appears, so
 * each show redisplays the same list. Both the close text and the confirm button simply dismiss
 * the dialog.
 */
package com.tallanor.background.standard.fragmentv2.debug.spr;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.debug.spr.adapter.LayerSprTestResultAdapter;
import com.tallanor.ui.resources.Resources;

import java.util.List;

public class SprTestResultDialog extends Dialog {
    private static final String TAG = "SprTestResultDialog";
    private RecyclerView spr_result_recyclerview;
    private List<ErrorInfo> errorInfoList;
    private TextView heat_title;
    private Button heat_confrim_btn;
    private LayerSprTestResultAdapter adapter;
    private Context mContext;

    /**
     * Public and changed only through setTime; default 10.
     */
    public int timeScond_T = 10;
    private TextView close;
    public static final int COUNT_DOWN_BTN_BACK = 2020;


    /**
     * The adapter is created before init because init attaches it to the list; mContext is
     * assigned after init, which uses the parameter instead.
     */
    public SprTestResultDialog(Context context,List<ErrorInfo> errorInfos) {
        super(context, R.style.ui_base_Dialog_bocop);
        this.errorInfoList = errorInfos;
        adapter = new LayerSprTestResultAdapter();
        init(context);
        mContext = context;
    }

    public void setTime(int time) {
        timeScond_T = time;
    }

    /**
     * The list is set up the same way as in SprSettingFragment, including its item decoration.
     */
    private void init(Context context) {
        setContentView(
                View.inflate(
                        context, R.layout.app_dialog_spr_test_result_layout, null));
        spr_result_recyclerview = (RecyclerView) findViewById(R.id.spr_result_recyclerview);
        spr_result_recyclerview.setLayoutManager(new LinearLayoutManager(this.getContext()));
        spr_result_recyclerview.setAdapter(adapter);
        spr_result_recyclerview.addItemDecoration(new SprSettingFragment.SlotItemDecoration());
        //1.提升RecyclerView的布局性能
        spr_result_recyclerview.setHasFixedSize(true);//如果item的布局高是wrap_content的，那么就不要设置。我们保证每条item的高度都相等。
        //2.提升RecyclerVIew的cache性能
        spr_result_recyclerview.setItemViewCacheSize(10);//如果是item发生错乱的话，那么将数字调大即可。但这个也不能解决ViewHolder完全被回收的情况
        spr_result_recyclerview.setItemAnimator(null);//局部更新，可以使用这种方法

        heat_title = findViewById(R.id.heat_title);
        heat_confrim_btn = findViewById(R.id.heat_confrim_btn);
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        heat_confrim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Fills the whole screen with a fade-in animation, and dimAmount 0 removes the dim behind
        // the dialog.
        Window window = getWindow();
        //设置动画
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;//设置高度
        params.dimAmount = 0.0f;//去除半透明背景
        window.setAttributes(params);
    }



    /**
     * Shows the back label with a seconds suffix, e.g. time 10 gives "<back>(10s)"; nothing
     * happens if close was not found.
     */
    private void setPayTime(int time) {
        if (close != null) {
            String def = "" + mContext.getString(R.string.ui_base_back) + "(" + time + "s)";
            close.setText(def);
        }
    }

    @Override
    public void show() {
        // The list is pushed to the adapter only after super.show(), using the list given to the
        // constructor.
        super.show();
        adapter.update(getContext(),errorInfoList);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}

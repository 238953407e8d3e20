/*
 * A bottom toolbar with a toggle button that expands or collapses a panel of four action buttons
 * and a selection counter. Each action button forwards its click to a listener the caller sets,
 * and does nothing while that listener is unset. The toggle reads the panel's visibility to decide
 * its direction, animates the panel through AnimUtil, swaps the floating icon and reports the new
 * state to OnViewOpenListener. Closing also clears OperationAdapterV2.isOpenViewSelect, a static
 * flag shared with that adapter. setNumber updates the counter with a short pop animation.
 */
package com.tallanor.background.standard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.operationv2.OperationAdapterV2;
import com.tallanor.background.standard.util.AnimUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class BottomToolbar extends FrameLayout implements View.OnClickListener{

    private View openView;
    private ImageView float_view;
    private TextView select_num;
    private View btn_open;
    private Button open_view_btn_1, open_view_btn_2, open_view_btn_3, open_view_btn_4;
    private AnimatorSet nubAnim;
    private OnViewOpenListener mOpenListener;
    private View.OnClickListener mClickSelAll, mClickLoadAll, mClickEditStock, mClickEditSlot;

    public BottomToolbar(Context context) {
        this(context,null);
    }

    public BottomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.bstand_view_toolbar_bottom, this);
        openView = findViewById(R.id.openView);
        open_view_btn_1 = (Button)findViewById(R.id.open_view_btn_1);
        open_view_btn_2 = (Button)findViewById(R.id.open_view_btn_2);
        open_view_btn_3 = (Button)findViewById(R.id.open_view_btn_3);
        open_view_btn_4 = (Button)findViewById(R.id.open_view_btn_4);
        float_view = findViewById(R.id.float_view);
        select_num = findViewById(R.id.select_num);
        btn_open = findViewById(R.id.btn_open);
        btn_open.setOnClickListener(this);
        open_view_btn_1.setOnClickListener(this);
        open_view_btn_2.setOnClickListener(this);
        open_view_btn_3.setOnClickListener(this);
        open_view_btn_4.setOnClickListener(this);

        // When the background language is anything other than "zh", all four buttons drop to text
        // size 16 (sp, the default unit of setTextSize). The language value is dereferenced
        // directly, so it must not be null.
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                if(open_view_btn_1!=null){
                    open_view_btn_1.setTextSize(16);
                }
             if(open_view_btn_2!=null){
                    open_view_btn_2.setTextSize(16);
                }
            if(open_view_btn_3!=null){
                open_view_btn_3.setTextSize(16);
            }
            if(open_view_btn_4!=null){
                open_view_btn_4.setTextSize(16);
            }

        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_open) {
            // The direction comes only from the panel's current visibility, so no separate open or
            // closed flag is kept.
            if (isUnfold()){
                closeView();
            }else {
                openView();
            }
        }else if(id == R.id.open_view_btn_1){
            if(mClickSelAll != null){
                mClickSelAll.onClick(v);
            }
        }else if(id == R.id.open_view_btn_2){
            if(mClickLoadAll != null){
                mClickLoadAll.onClick(v);
            }
        }else if(id == R.id.open_view_btn_3){
            if(mClickEditStock != null){
                mClickEditStock.onClick(v);
            }
        }else if(id == R.id.open_view_btn_4){
            if(mClickEditSlot != null){
                mClickEditSlot.onClick(v);
            }
        }
    }

    /**
     * True only when the panel is VISIBLE; INVISIBLE and GONE both count as folded.
     */
    public boolean isUnfold(){
        return openView.getVisibility() == VISIBLE;
    }

    /**
     * Cancels a pop that is still running before starting the next one, so two animator sets do
     * not drive the counter's scale at the same time.
     */
    public void setNumber(int num){
        select_num.setText(String.valueOf(num));
        if (nubAnim != null && nubAnim.isRunning()){
            nubAnim.cancel();
        }
        nubAnim = startAnim(select_num);
    }

    public void setOpenListener(OnViewOpenListener listener){
        mOpenListener = listener;
    }

    public void setClickSelAll(OnClickListener l){
        mClickSelAll = l;
    }

    public void setClickLoadAll(OnClickListener l){
        mClickLoadAll = l;
    }

    public void setClickEditStock(OnClickListener l){
        mClickEditStock = l;
    }

    public void setClickEditSlot(OnClickListener l){
        mClickEditSlot = l;
    }

    public interface OnViewOpenListener{
        void onView(boolean open);
    }

    private void closeView(){
        AnimUtil.closeAnimationBt(openView);
        // INVISIBLE hides the counter but keeps its space in the layout.
        select_num.setVisibility(INVISIBLE);
        OperationAdapterV2.isOpenViewSelect = false;
        float_view.setImageDrawable(getResources().getDrawable(R.drawable.suspend_close));
        if (mOpenListener != null){
            mOpenListener.onView(false);
        }
    }

    private void openView(){
        // Opening shows a toast before the icon changes and the panel animates.
        TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.background_in_select_all));
        float_view.setImageDrawable(getResources().getDrawable(R.drawable.suspend_open_1));
        select_num.setVisibility(VISIBLE);
        AnimUtil.openAnimationBt(openView);
        if (mOpenListener != null){
            mOpenListener.onView(true);
        }
    }

    /**数字动画
     */
    public static AnimatorSet startAnim(View view){
        AnimatorSet nubAnim = new AnimatorSet(); //组合动画
        view.setPivotX(view.getWidth()/2);//确定动画执行的中心位置（控件中心）
        view.setPivotY(view.getHeight()/2);
        ObjectAnimator anim1=ObjectAnimator.ofFloat(view,"scaleX",1.0f,2.0f).setDuration(100);
        ObjectAnimator anim2=ObjectAnimator.ofFloat(view,"scaleY",1.0f,2.0f).setDuration(100);
        nubAnim.playTogether(anim1,anim2);//两个动画同时开始
        nubAnim.start();
        return nubAnim;
    }
}

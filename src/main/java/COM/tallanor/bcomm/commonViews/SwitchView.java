/*
 * Shows a title on the left and two StateBtnSwitch options on the right, acting as a two-way radio
 * toggle. The constructor reads the title, both option labels, the open flag and the hide-dot flag
 * from XML attributes. init then builds the views and selects the first option when open,
 * otherwise the second. A click clears both dots, marks the clicked option and reports its index,
 * 0 or 1, through SwitchClickListener; clicks change nothing until a listener has been set.
 */
package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.bcomm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:开关控件
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {

    private String titleText;
    private String firstText;
    private String secondText;
    private boolean isOpen;
    private boolean isHidePoint;
    /**
     * Only its length, two, is used, to decide how many options are built; the labels shown come
     * from textList.
     */
    private String[] texts = {"开启状态","关闭状态"};
    /**
     * Holds firstText then secondText, indexed by option position; an attribute missing from the
     * XML gives a null entry, which StateBtnSwitch ignores, so that option shows no label.
     */
    private List<String> textList = new ArrayList<>();
    private List<StateBtnSwitch> btnSwitches;
    SwitchClickListener switchClickListener;

    public SwitchView(Context context) {
        this(context,null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Everything is read before init because init uses these values to build the labels and
        // the initial selection.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BackgroundMenuSwitchView,defStyleAttr,0);
        titleText = typedArray.getString(R.styleable.BackgroundMenuSwitchView_titleText);
        firstText = typedArray.getString(R.styleable.BackgroundMenuSwitchView_firstText);
        secondText = typedArray.getString(R.styleable.BackgroundMenuSwitchView_secondText);
        isOpen = typedArray.getBoolean(R.styleable.BackgroundMenuSwitchView_isOpen,false);
        isHidePoint = typedArray.getBoolean(R.styleable.BackgroundMenuSwitchView_isHidePoint,false);
        textList.add(firstText);
        textList.add(secondText);
        // Every needed value has already been copied into fields, so the TypedArray can be
        // returned here.
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30,40,30,40);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // This local view shadows the titleText field, which is why the label text is read through
        // this.titleText below.
        TextView titleText = new TextView(context);
        LayoutParams params_title = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 gives the title all the space left after the option buttons,
        // which pushes the buttons to the right edge.
        params_title.weight = 1;
        titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleText.setTextSize(24);
        titleText.setTextColor(Color.parseColor("#EEEEEE"));
        titleText.setLayoutParams(params_title);
        titleText.setText(this.titleText);
        addView(titleText);

        LayoutParams params_lay = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(params_lay);
        btnSwitches = new ArrayList<>();
        for(int i = 0; i < texts.length; i++){
            StateBtnSwitch btnSwitch = new StateBtnSwitch(context);
            // Reuses the params StateBtnSwitch set on itself; the cast relies on them being
            // LinearLayout params.
            LayoutParams params_switch = (LayoutParams) btnSwitch.getLayoutParams();
            params_switch.rightMargin = 30;
            btnSwitch.setLayoutParams(params_switch);
            btnSwitches.add(btnSwitch);
            btnSwitch.setSwitchText(textList.get(i));
            btnSwitch.setOnClickListener(this);
            // The tag is the option's index; onClick uses it both to find the switch in
            // btnSwitches and as the position reported to the listener.
            btnSwitch.setTag(i);
            contentLayout.addView(btnSwitch);
        }
        //添加到容器控件中
        setBtnSwitchesState();
        // When isHidePoint is set, each dot is removed for good, and later setSwitchState calls
        // keep it GONE.
        setPointIsShow();
        addView(contentLayout);
    }

    /**
     * 设置点的显示
     */
    private void setPointIsShow() {
        if(isHidePoint){
            for(StateBtnSwitch btnSwitch : btnSwitches){
                btnSwitch.hideImagePoint();
            }
        }
    }

    /**
     * 设置点击事件
     * 重新点击切换状态
     * @param view 当前点击的按钮
     */
    @Override
    public void onClick(View view) {
        if(view instanceof StateBtnSwitch && switchClickListener != null){
            // Looks the switch up by its tag; the identity check below passes only when the
            // clicked view is that same instance.
            StateBtnSwitch btnSwitch = btnSwitches.get((int) view.getTag());
            // Clearing both first leaves at most one dot visible; clicking the option that is
            // already selected selects it again and still notifies the listener.
            setSwitchStateDefault();
            if(view == btnSwitch){
                btnSwitch.setSwitchState(true);
                switchClickListener.switchClick((int) view.getTag());
            }
        }
    }

    /**
     * 重置状态
     */
    private void setSwitchStateDefault(){
        for(StateBtnSwitch btnSwitch : btnSwitches){
            btnSwitch.setSwitchState(false);
        }
    }

    /**
     * 设置开关项的选择状态
     */
    private void setBtnSwitchesState() {
        // Indexes 0 and 1 directly, so this needs exactly the two switches built from texts.
        if(isOpen){
            btnSwitches.get(0).setSwitchState(true);
            btnSwitches.get(1).setSwitchState(false);
        }else{
            btnSwitches.get(1).setSwitchState(true);
            btnSwitches.get(0).setSwitchState(false);
        }
    }

    /**
     * 开关点击事件
     */
    public interface SwitchClickListener{
        void switchClick(int position);
    }

    public void setSwitchClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }
}

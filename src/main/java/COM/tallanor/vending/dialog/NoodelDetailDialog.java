/*
 * Shows a full-screen detail panel for one noodle Commodity and passes a pay tap to a
 * caller-supplied listener. The constructor inflates the layout and binds the views. setData then
 * fills in the name, price and water volume, the noodle-cake choices and ingredient list parsed
 * from the commodity's JSON extension fields, and the description. While the dialog is shown it
 * listens to TcnVendIF vend events to refresh the clock, balance and machine id, and to run a
 * countdown that closes it. dismiss removes that listener and asks TcnVendIF to drop the time
 * count.
 */
package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;
import com.ys.db.entity.Commodity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NoodelDetailDialog extends Dialog implements View.OnClickListener {

    private Commodity info;
    private ImageView ivHead, ivType;
    private RadioGroup rgCakes;
    private TextView tvName, tvPrice, tvTimer, tvWater, tvRemark, tvBatch;
    private View tvBack;
    private TextView tvPay, tvMachineId, tvBalance, tvTime;
    /**
     * Receives the pay tap. While it is null the pay button does nothing.
     */
    private onPayListener listener;

    public NoodelDetailDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        // The views are looked up here, inside the constructor, so setData can be called before
        // show.
        createView(context);
    }

    public void setListener(onPayListener listener) {
        this.listener = listener;
    }

    /**
     * Call this only after construction and with a non-null commodity, because configurationViews
     * dereferences it at once. Calling it again rebuilds every field, including the cake buttons.
     */
    public void setData(Commodity info) {
        this.info = info;
        configurationViews();
    }

    private void configurationViews() {
        LogUtils.d("info:" + info);
        GlideUtil.loadImage(info.imagePath, ivHead);
        tvName.setText(info.name);
        tvWater.setText(String.format("%s ml", info.spec));

        // An empty unit setting falls back to "￥". When the position flag is true the symbol is
        // printed first, as in "￥ 12.5"; otherwise it comes last, as in "12.5 ￥".
        String firstChar = TcnShareUseData.getInstance().getUnitPrice(); // $ £ €
        if (TextUtils.isEmpty(firstChar)) {
            firstChar = "￥";
        }
        if (TcnShareUseData.getInstance().isMoneySymbolBehindPosition()) {
            tvPrice.setText(String.format("%s %s", firstChar, info.buyPrice));
        } else {
            tvPrice.setText(String.format("%s %s", info.buyPrice, firstChar));
        }

        // Removes the buttons left by an earlier setData, so repeated calls do not stack duplicate
        // cake choices.
        if (rgCakes.getChildCount() > 0) {
            rgCakes.removeAllViews();
        }
        // 面饼
        Gson gson = new Gson();
        String cakeInfo = info.extensionFieldOne;
        // Only text that starts like a JSON array of objects is parsed. Any other value leaves the
        // group empty.
        if (!TextUtils.isEmpty(cakeInfo) && cakeInfo.startsWith("[{")) {
            List<Cake> cakes = gson.fromJson(cakeInfo, new TypeToken<List<Cake>>() {
            }.getType());
            for (int i = 0; i < cakes.size(); i++) {
                Cake cake = cakes.get(i);
                RadioButton button = new RadioButton(getContext());
                // Each button's id equals its list index, so the group's checked id maps straight
                // back to a position in cakes.
                button.setId(i);
                button.setButtonDrawable(null);
                button.setBackgroundResource(R.drawable.app_selector_noodle_cakes);
                button.setText(cake.text);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(40);
                button.setTextColor(getContext().getResources().getColorStateList(R.color.seletor_752e04_53));
                // Each button is a fixed 262 by 120 pixels. Every button except the first gets a
                // 60 pixel gap to its left.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(262, 120);
                if (i > 0) {
                    params.leftMargin = (60);
                }
                button.setLayoutParams(params);
                rgCakes.addView(button);
            }
            ((RadioButton) rgCakes.getChildAt(0)).setChecked(true);
        }
        // 面饼

        // 成分
        String formulaInfo = info.extensionFieldTwo;
        String formulaStr = "";
        // This uses the same "[{" check as the cakes. If it fails, formulaStr stays empty and the
        // batch text is cleared.
        if (!TextUtils.isEmpty(formulaInfo) && formulaInfo.startsWith("[{")) {
            // 根据type匹配配料名称
            String[] members = getContext().getResources().getStringArray(R.array.noodle_formula_members);
            List<String> names = new ArrayList<>();
            List<Formal> formulas = gson.fromJson(formulaInfo, new TypeToken<List<Formal>>() {
            }.getType());
            for (Formal formal : formulas) {
                // A name is kept only when the type is 2 through 5 and also a valid index into the
                // string array. For example, types [2,3,2,7] yield members[2] and members[3]: the
                // repeated 2 is skipped and 7 is dropped.
                if (formal.type < members.length && formal.type > 1 && formal.type < 6) {
                    String name = members[formal.type];
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
            if (!names.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String name : names) {
                    builder.append(name);
                    builder.append("、");
                }
                // Cuts off the trailing separator, so "A、B、" becomes "A、B".
                formulaStr = builder.toString().substring(0, builder.lastIndexOf("、"));
            }
        }
        tvBatch.setText(formulaStr);
        // 说明
        tvRemark.setText(info.description);
    }

    public void createView(Context context) {
        setContentView(R.layout.app_dialog_noodel_detail);

        tvMachineId = (TextView) findViewById(R.id.title_bar_machine_id);
        tvBalance = (TextView) findViewById(R.id.title_bar_balance);
        tvTime = (TextView) findViewById(R.id.title_bar_time);
        ivHead = (ImageView) findViewById(R.id.iv_img);
        ivType = (ImageView) findViewById(R.id.iv_type);
        rgCakes = (RadioGroup) findViewById(R.id.rgCakes);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvWater = (TextView) findViewById(R.id.tv_water);
        tvBatch = (TextView) findViewById(R.id.tvBatching);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvBack = (View) findViewById(R.id.tv_back);
        tvPay = (TextView) findViewById(R.id.tv_pay);

        tvTimer.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvPay.setOnClickListener(this);

        initView();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive within the fast-click window are ignored.
        if (TcnUtilityUI.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_back) {
            dismiss();
        } else if (id == R.id.tv_pay) {
            if (listener != null) {
                listener.onPay();
            }
        } else if (id == R.id.tv_timer) {
            dismiss();
        }
    }

    /**
     * Receives vend events only between show and dismiss, where it is registered and removed.
     */
    private final TcnVendIF.VendEventListener mListener = new TcnVendIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo vendEventInfo) {
            final int iEventID = vendEventInfo.GetEventID();
            switch (iEventID) {
                // 时间更新
                case 77:
                    if (tvTime != null) {
                        tvTime.setText(vendEventInfo.m_lParam4);
                    }
                    break;
                // 倒计时
                case 851:
                    // A countdown value of 1 closes the dialog. Any other value is shown with a
                    // trailing close mark, e.g. 30 becomes "30s  X".
                    if (vendEventInfo.m_lParam1 == 1) {
                        dismiss();
                    } else {
                        tvTimer.setText(String.format("%ss  X", vendEventInfo.m_lParam1));
                    }
                    break;
                // 余额更新
                case 80:
                    setBalance();
                    break;
                // 机器号更新
                case 81:
                    setMachineView();
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        setMachineView();
        setBalance();
    }

    @Override
    public void show() {
        // The listener is registered before the window appears, so events that arrive during show
        // still reach the dialog.
        TcnVendIF.getInstance().registerListener(mListener);
        super.show();
    }

    @Override
    public void dismiss() {
        TcnVendIF.getInstance().unregisterListener(mListener);
        // Every close path (back, timer tap, countdown reaching 1) runs through here. Besides
        // removing the listener, it asks the controller to remove the time count so the countdown
        // stops with the dialog.
        TcnVendIF.getInstance().reqRemoveTimeCount();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);

        // The window fills the screen, and a dim amount of 0 leaves whatever is behind it
        // undarkened.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    }

    private void setMachineView() {
        if (null != tvMachineId) {
            // A suffix is added only under these three connection modes: environment 0 adds none,
            // 1 adds "T", and any other value adds "D". For example, machine id 1234 in
            // environment 1 shows the tip followed by "1234T".
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int iCurrentConn = TcnShareUseData.getInstance().getCurrentEnvironment();

                if (iCurrentConn == 0) {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (iCurrentConn == 1) {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId() + "T");
                } else {
                    tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId() + "D");
                }
            } else {
                tvMachineId.setText(getContext().getString(R.string.app_machine_id_tip) + TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }
    }

    private void setBalance() {
        if (null != tvBalance) {
            String strBalance = TcnVendIF.getInstance().getBalance();
            // An empty balance returns early and leaves the view's visibility as it was.
            if (TextUtils.isEmpty(strBalance)) {
                return;
            }

            // The balance must be a numeric string. The view is shown only above zero: "0.00"
            // hides it, while "5.50" shows the tip followed by "5.50".
            BigDecimal decimalBalance = new BigDecimal(strBalance);
            if (null != strBalance && strBalance.length() > 0 && decimalBalance.compareTo(BigDecimal.ZERO) > 0) {
                tvBalance.setVisibility(View.VISIBLE);
                tvBalance.setText(tvBalance.getContext().getString(R.string.ui_base_ui_balance) + TcnVendIF.getInstance().getBalance());
            } else {
                tvBalance.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gson target for the entries in extensionFieldTwo. Only type is read here.
     */
    class Formal {
        int param1, param2, param3;
        int time;
        int type;
    }

    /**
     * Gson target for the entries in extensionFieldOne. Only text is used, as the button label.
     */
    class Cake {
        String text;
        boolean isSelect;
    }

    /**
     * Called when the pay button is tapped and a listener is set.
     */
    public interface onPayListener {
        void onPay();
    }
}

/*
 * Shows a dialog where the operator chooses which MDB coin or bill denominations are accepted and
 * can change the stored magnification factor. mType picks the data: 1 uses the board's coin
 * parameters and 2 or 3 use its bill parameters. Each denomination is computed from the board's
 * TYCREDIT, SCALE and DECIMAL values times the stored magnification and shown in a three-column
 * grid by CashAdapter, which is given this dialog's handler. The lists field is shared: the info
 * methods fill it and the confirm button later sorts it and reads each bean's selection. On
 * confirm the selection becomes a 16-bit enable mask written as four hex digits, which is posted
 * on the EventBus, saved to TcnShareUseData, and sent as a description to the Callback before the
 * dialog closes.
 */
package com.tallanor.bcomm.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.adapter.CashAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CashPayMDBsDialog extends Dialog {
    private Context mContext;
    private ImageView close_backs; // 关闭按钮
    private RecyclerView goods_type_recycler;   // 面额列表
    private CashAdapter adapter;
    private TextView magnification, changer_magnification;  // 原有的兑币配置、修改兑币按钮
    private TextView select_text;
    private TextView dialog_contens_text1, dialog_contens_text2, dialog_contens_text3;
    private EditText set_new_magnification; // 新的兑币配置
    private Button new_magnification_btn, cancel_btn, comfrim_btn;  // 新的兑币配置、取消、确定按钮

    /**
     * 1 selects coin parameters and the coin denomination store; 2 and 3 both select bill
     * parameters, with 2 reading the general bill denomination store and 3 the TB one. Any other
     * value matches no branch, so the prompt keeps its layout text, the grid gets no adapter and
     * confirm posts nothing.
     */
    private int mType = -1;
    /**
     * Applied to every text view and button only when the default language is not Chinese; Chinese
     * keeps the sizes from the layout.
     */
    private int textSize = 20;
    private String[] mData;
    /**
     * The info methods clear, refill and return this same list to the adapter, and the confirm
     * handler later sorts it and reads each bean's isSelect flag, so the grid and the mask work on
     * the same entries.
     */
    private List<CashAdapter.CashPayBean> lists = new ArrayList<>();
    private JsonObject mMdbInfoCoin, mMdbInfoBill;
    /**
     * Called on confirm without a null check, so setCallback must run before the confirm button
     * can be pressed.
     */
    private Callback mCallback;

    public CashPayMDBsDialog(Context context, int type) {
        super(context);
        mContext = context;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashpay_mdbs_dialog);

        close_backs = findViewById(R.id.close_backs);
        goods_type_recycler = findViewById(R.id.goods_type_recycler);
        magnification = findViewById(R.id.magnification);
        changer_magnification = findViewById(R.id.changer_magnification);
        select_text = findViewById(R.id.select_text);
        dialog_contens_text1 = findViewById(R.id.mdb_dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.mdb_dialog_contens_text2);
        dialog_contens_text3 = findViewById(R.id.mdb_dialog_contens_text3);

        // Types 1 and 2 share one prompt string while type 3 uses its own; select_text starts with
        // the stored denomination text for the same type, which the confirm button later requires
        // to be non-empty.
        if (select_text != null) {
            if (mType == 1) {
                dialog_contens_text1.setText(mContext.getString(R.string.please_choose_to_pay_the_coin_denomination));
                select_text.setText(TcnShareUseData.getInstance().getMdbCoinDenomination());
            } else if (mType == 2) {
                dialog_contens_text1.setText(mContext.getString(R.string.please_choose_to_pay_the_coin_denomination));
                select_text.setText(TcnShareUseData.getInstance().getMdbDenomination());
            } else if (mType == 3) {
                dialog_contens_text1.setText(mContext.getString(R.string.please_choose_to_pay_the_coin_denomination_tb));
                select_text.setText(TcnShareUseData.getInstance().getMdbTBDenomination());
            }
        }

        set_new_magnification = findViewById(R.id.set_new_magnification);
        new_magnification_btn = findViewById(R.id.new_magnification_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        comfrim_btn = findViewById(R.id.comfrim_btn);

        if (!Locale.getDefault().getLanguage().equals("zh")) {
            magnification.setTextSize(textSize);
            changer_magnification.setTextSize(textSize);
            select_text.setTextSize(textSize);
            dialog_contens_text1.setTextSize(textSize);
            dialog_contens_text2.setTextSize(textSize);
            dialog_contens_text3.setTextSize(textSize);
            set_new_magnification.setTextSize(textSize);
            new_magnification_btn.setTextSize(textSize);
            cancel_btn.setTextSize(textSize);
            comfrim_btn.setTextSize(textSize);
        }

        // 初始化支付配置recycleview
        initHistoryRecycleView();

        // 显示原有的兑币配置
        if (magnification != null) {
            magnification.setText("" + TcnShareUseData.getInstance().getMdbMagnification());
        }

        // 修改兑币按钮
        changer_magnification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builderBack = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogv = null;
                // The board's locale decides the layout: "de" (any case) loads the German variant
                // and every other value loads the default one.
                if ("de".equalsIgnoreCase(TcnBoardIF.getInstance().getLocale())) {
                    dialogv = inflater.inflate(R.layout.base_dialog_de, null);
                } else {
                    dialogv = inflater.inflate(R.layout.base_dialog, null);
                }

                TextView text = dialogv.findViewById(R.id.content_text);
                Button confrim = dialogv.findViewById(R.id.confirm_btn);
                Button cancel = dialogv.findViewById(R.id.cancel_btn);
                ImageView closeBackView = dialogv.findViewById(R.id.close_backs);
                text.setText(mContext.getString(R.string.determine_whether_to_change_the_magnification));

                // The custom view is installed only after show(), because an AlertDialog sets up
                // its own window content when it is first shown and would replace dialogv if it
                // were set earlier.
                final Dialog dialog = builderBack.create();
                dialog.show();
                dialog.getWindow().setContentView(dialogv);
                closeBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confrim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming unlocks the magnification field and its save button and gives
                        // them the active look; the white text colour is set only on API 23 and
                        // later, where Context.getColor exists.
                        dialog.dismiss();
                        set_new_magnification.setEnabled(true);
                        set_new_magnification.setBackground(mContext.getDrawable(R.drawable.bchestnut_edittext_background));
                        new_magnification_btn.setEnabled(true);
                        new_magnification_btn.setBackground(mContext.getDrawable(R.drawable.btn_blue_border_selector));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            new_magnification_btn.setTextColor(mContext.getColor(R.color.white));
                        }
                    }

                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling locks both controls again with the grey background, so a new
                        // magnification can only be saved after the confirmation step.
                        dialog.dismiss();
                        set_new_magnification.setEnabled(false);
                        set_new_magnification.setBackground(mContext.getDrawable(R.drawable.btn_hui_background));
                        new_magnification_btn.setEnabled(false);
                        new_magnification_btn.setBackground(mContext.getDrawable(R.drawable.btn_hui_background));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            new_magnification_btn.setTextColor(mContext.getColor(R.color.ui_base_transparentBlack));
                        }
                    }

                });

            }
        });

        // 关闭弹窗
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定
        new_magnification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(set_new_magnification.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.please_enter_the_new_magnification));
                } else {
                    // Input such as 3.5 or 12a makes Integer.valueOf throw, shows the same prompt
                    // as empty input and returns before either the label or the stored value
                    // changes.
                    int newMagnification;
                    try {
                        newMagnification = Integer.valueOf(set_new_magnification.getText().toString());
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.please_enter_the_new_magnification));
                        return;
                    }
                    // The label shows the raw entered text, so input like 007 is shown as typed
                    // while the stored value is 7.
                    if (magnification != null) {
                        magnification.setText(set_new_magnification.getText().toString());
                    }
                    // Text that is not an integer is rejected above. The new value only affects
                    // denominations computed the next time this dialog is created.
                    TcnShareUseData.getInstance().setMdbMagnification(newMagnification);
                    TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.set_successfully));
                }
            }

        });

        // 取消
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定
        comfrim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_text holds either the stored denomination text or the description the
                // handler builds after a selection change; confirming with it empty only shows a
                // prompt.
                if (TextUtils.isEmpty(select_text.getText().toString())) {
                    TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.please_select_denomination));
                } else {
                    // 按面额从大到小排序，生成16位使能掩码
                    if (!(lists == null)) {
                        // Sorting from largest to smallest fixes which entry maps to which mask
                        // bit, e.g. values 0.5, 2.0, 1.0 become 2.0, 1.0, 0.5.
                        Collections.sort(lists, new Comparator<CashAdapter.CashPayBean>() {
                            @Override
                            public int compare(CashAdapter.CashPayBean b1, CashAdapter.CashPayBean b2) {
                                return Double.compare(b2.getText(), b1.getText());
                            }
                        });
                    }

                    // For coins each entry is prepended, so entry i ends up at bit i counted from
                    // the right. With sorted 2.0 (selected), 1.0, 0.5 (selected) the loop builds
                    // 1, 01, 101 and then prepends 13 zeros, giving 0000000000000101. Only the
                    // first 16 entries are used.
                    String enableBinary = "";
                    if (mType == 1) {
                        for (int i = 0; i < 16; i++) {
                            if (lists.size() > i) {
                                if (lists.get(i).isSelect()) {
                                    enableBinary = "1" + enableBinary;
                                } else {
                                    enableBinary = "0" + enableBinary;
                                }
                            } else {
                                enableBinary = "0" + enableBinary;
                            }
                        }
                    } else {
                        // For bills each existing entry is appended while the padding zeros are
                        // prepended, so with n entries entry i lands at bit n-1-i. The same 2.0,
                        // 1.0, 0.5 selection gives 1, 10, 101 plus 13 leading zeros, which is
                        // again 0000000000000101.
                        for (int i = 0; i < 16; i++) {
                            if (lists.size() > i) {
                                if (lists.get(i).isSelect()) {
                                    enableBinary = enableBinary + "1";
                                } else {
                                    enableBinary = enableBinary + "0";
                                }
                            } else {
                                enableBinary = "0" + enableBinary;
                            }
                        }
                    }

                    // Sixteen binary digits are at most 65535, so toHexString returns one to four
                    // digits and the padding always yields four, e.g. 101 gives 5 then 0005, and
                    // no selection gives 0000. The JSON gets the upper-case form while
                    // TcnShareUseData keeps the lower case returned by toHexString.
                    String enable = Integer.toHexString(Integer.parseInt(enableBinary, 2));
                    if (enable.length() == 1) {
                        enable = "000" + enable;
                    } else if (enable.length() == 2) {
                        enable = "00" + enable;
                    } else if (enable.length() == 3) {
                        enable = "0" + enable;
                    }

                    // Built in the sorted order from largest to smallest and joined with " , ",
                    // e.g. 2.0 , 0.5, because getText is concatenated as a double.
                    String mDescribe = "";
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).isSelect()) {
                            if (TextUtils.isEmpty(mDescribe)) {
                                mDescribe = mDescribe + lists.get(i).getText();
                            } else {
                                mDescribe = mDescribe + " , " + lists.get(i).getText();
                            }
                        }
                    }
                    // For coins the payload is {"COIN":[{"ENABLE":"0005"}]}, carried as the last
                    // argument of a message whose leading arguments are the same for all three
                    // types.
                    JsonObject mMdb = new JsonObject();
                    JsonObject mJsonObject = new JsonObject();
                    if (mType == 1) {
                        JsonArray mMdbCoin = new JsonArray();
                        mJsonObject.addProperty("ENABLE", enable.toUpperCase());
                        mMdbCoin.add(mJsonObject);
                        mMdb.add("COIN", mMdbCoin);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 0x09d0, -1, -1, -1, -1L, false, null, null, null, null, null, mMdb));

                        TcnShareUseData.getInstance().setCoinEnable(enable);
                        TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.set_successfully));
                    } else if (mType == 2) {
                        JsonArray mMdbBill = new JsonArray();
                        mJsonObject.addProperty("ENABLE", enable.toUpperCase());
                        mMdbBill.add(mJsonObject);
                        mMdb.add("BILL", mMdbBill);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 0x09d0, -1, -1, -1, -1L, false, null, null, null, null, null, mMdb));

                        TcnShareUseData.getInstance().setBillEnable(enable);
                        TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.set_successfully));
                    } else if (mType == 3) {
                        JsonArray mMdbBill = new JsonArray();
                        mJsonObject.addProperty("CHENABLE", enable.toUpperCase());
                        mMdbBill.add(mJsonObject);
                        mMdb.add("BILL", mMdbBill);
                        EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 0x09d0, -1, -1, -1, -1L, false, null, null, null, null, null, mMdb));

                        TcnShareUseData.getInstance().setBillEnable(enable);
                        TcnUtilityUI.getToast(getContext(), mContext.getString(R.string.set_successfully));
                    }

                    // Reached for every type once select_text is non-empty, so even a type that
                    // posts nothing still reports the description and closes.
                    mCallback.onCallback(mDescribe);
                    dismiss();
                }
            }
        });
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the dialog.
     * initHistoryRecycleView passes it to the adapter through initHandler: what 1 refreshes and
     * reattaches the adapter, and what 2 carries a parcelable CashPayBean list under the key cash
     * to be summarised in select_text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    goods_type_recycler.setAdapter(adapter);
                    break;
                case 2:
                    Bundle cash = msg.getData();
                    List<CashAdapter.CashPayBean> mArray = cash.getParcelableArrayList("cash");
                    // Sorting in ascending order and then prepending each selected value makes the
                    // text run from largest to smallest. For 0.5 and 2.0 selected out of 0.5, 1.0,
                    // 2.0 the result is "2.0    0.5    ", with four spaces after each value.
                    Collections.sort(mArray, new Comparator<CashAdapter.CashPayBean>() {
                        @Override
                        public int compare(CashAdapter.CashPayBean b1, CashAdapter.CashPayBean b2) {
                            return Double.compare(b1.getText(), b2.getText());
                        }
                    });
                    String mDescribe = "";
                    for (CashAdapter.CashPayBean mBean : mArray) {
                        if (mBean.isSelect()) {
                            mDescribe = mBean.getText() + "    " + mDescribe;
                        }
                    }
                    select_text.setText(mDescribe);
                    break;
            }
        }
    };

    /**
     * 显示recycleview界面
     */
    private void initHistoryRecycleView() {
        // Each info method is called twice, once for the null check and once for the adapter, and
        // each call clears and rebuilds lists. When the board returns no parameters, lists is left
        // empty and no adapter is set, so confirm would send the mask 0000.
        if (mType == 1) {
            if (getMdbCoinInfo() == null) {
                return;
            }
            adapter = new CashAdapter(mContext, getMdbCoinInfo());
            adapter.initHandler(handler);
            // Denominations are laid out three per row.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            goods_type_recycler.setLayoutManager(manager);
            goods_type_recycler.setAdapter(adapter);
        } else if (mType == 2 || mType == 3) {
            if (getMdbBillInfo() == null) {
                return;
            }
            adapter = new CashAdapter(mContext, getMdbBillInfo());
            adapter.initHandler(handler);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            goods_type_recycler.setLayoutManager(manager);
            goods_type_recycler.setAdapter(adapter);
        }
    }

    /**
     * Computes each bill value as credit times SCALE divided by 10 to the power DECIMAL, then
     * times the stored magnification. For example credit 5, SCALE 100, DECIMAL 2 and magnification
     * 1 give 500 / 100 * 1 = 5.0.
     */
    private List<CashAdapter.CashPayBean> getMdbBillInfo() {
        lists.clear();
        String text = "";
        if (mType == 2) {
            text = TcnShareUseData.getInstance().getMdbDenomination();
        } else if (mType == 3) {
            text = TcnShareUseData.getInstance().getMdbTBDenomination();
        }

        mMdbInfoBill = TcnBoardIF.getInstance().getMdbParameterBill();
        if (mMdbInfoBill != null) {
            String mMdbScale = mMdbInfoBill.get("SCALE").getAsString();
            String mMdbDecimal = mMdbInfoBill.get("DECIMAL").getAsString();
            String mMdbTycredit = mMdbInfoBill.get("TYCREDIT").getAsString();
            // TYCREDIT is a pipe-separated list of integers, e.g. 5|10|0|20, and each part is
            // parsed on its own inside the loop.
            String[] mCredit = mMdbTycredit.split("\\|");

            String[] mTextData = text.split(",");
            for (int i = 0; i < mCredit.length; i++) {
                int feed = Integer.parseInt(mCredit[i]);
                // Credits of zero or less are skipped, so positions in lists stop matching
                // positions in TYCREDIT once one is skipped; 5|10|0|20 gives three beans.
                if (feed > 0) {
                    double feedD = feed * Integer.valueOf(mMdbScale);
                    double mMdbDecimalD = Math.pow(10.0, Integer.valueOf(mMdbDecimal));
                    double result = feedD / mMdbDecimalD * TcnShareUseData.getInstance().getMdbMagnification();
                    lists.add(new CashAdapter.CashPayBean(false, result));
                    if (!TextUtils.isEmpty(text)) {
                        for (int j = 0; j < mTextData.length; j++) {
                            // A bean is preselected only when its value exactly equals a stored
                            // comma-separated entry parsed as a double. 5 and 5.0 both match 5.0,
                            // but a value saved under a different magnification, such as 5.0 when
                            // the result is now 10.0, does not.
                            if (result == Double.valueOf(mTextData[j])) {
                                lists.get(lists.size() - 1).setSelect(true);
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return lists;
    }

    /**
     * Uses the same formula as the bill method but with the board's coin parameters, reading SCALE
     * and DECIMAL directly as ints and matching against the coin denomination store.
     */
    private List<CashAdapter.CashPayBean> getMdbCoinInfo() {
        lists.clear();

        mMdbInfoCoin = TcnBoardIF.getInstance().getMdbParameterCoin();
        if (mMdbInfoCoin != null) {
            int mMdbScale = mMdbInfoCoin.get("SCALE").getAsInt();
            int mMdbDecimal = mMdbInfoCoin.get("DECIMAL").getAsInt();
            String mMdbTycredit = mMdbInfoCoin.get("TYCREDIT").getAsString();
            String[] mCredit = mMdbTycredit.split("\\|");

            String mdbCoinDeno = TcnShareUseData.getInstance().getMdbCoinDenomination();
            String[] mMdbCoinDeno = mdbCoinDeno.split(",");
            for (int i = 0; i < mCredit.length; i++) {
                int feed = Integer.parseInt(mCredit[i]);
                if (feed > 0) {
                    double feedD = feed * mMdbScale;
                    double mMdbDecimalD = Math.pow(10.0, mMdbDecimal);
                    double result = feedD / mMdbDecimalD * TcnShareUseData.getInstance().getMdbMagnification();
                    lists.add(new CashAdapter.CashPayBean(false, result));
                    // Matching is skipped when no coin denominations are stored, so every bean
                    // then starts unselected.
                    if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getMdbCoinDenomination())) {
                        for (int j = 0; j < mMdbCoinDeno.length; j++) {
                            if (result == Double.valueOf(mMdbCoinDeno[j])) {
                                lists.get(lists.size() - 1).setSelect(true);
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return lists;
    }

    /**
     * Stores the listener that the confirm button calls with the description of the selected
     * denominations.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        /**
         * describle receives the selected values from largest to smallest, joined by " , ", or an
         * empty string when nothing is selected.
         */
        void onCallback(String describle);
    }
}

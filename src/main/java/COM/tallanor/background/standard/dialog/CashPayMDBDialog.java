/*
 * Lets an operator pick which MDB coins (type 1) or bills (type 2) are accepted, and change the
 * saved magnification factor. onCreate binds the views and shows the saved denomination text.
 * initHistoryRecycleView then builds the shared `lists` from the board's MDB parameters,
 * pre-selects saved amounts, and hands the list to a CashAdapter wired to `handler`. On Confirm,
 * the selection in `lists` is packed into a 16-bit mask and posted as hex over EventBus. The mask
 * is also saved locally, and the selected amounts go to the Callback, which setCallback must set
 * before the user confirms.
 */
package com.tallanor.background.standard.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.CashAdapter;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CashPayMDBDialog extends Dialog {

    private Context mContext;
    private ImageView close_backs;
    private RecyclerView goods_type_recycler;
    private TextView magnification;
    private TextView changer_magnification;
    private TextView select_text;
    private TextView dialog_contens_text1;
    private TextView dialog_contens_text2;
    private TextView dialog_contens_text3;
    private EditText set_new_magnification;
    private Button new_magnification_btn;
    private Button cancel_btn;
    private Button comfrim_btn;

    /**
     * 1 selects the coin path and 2 the bill path. Any other value builds no list, so Confirm
     * always refuses.
     */
    private int mType = -1;
    private JsonObject mMdbInfoCoin;
    private JsonObject mMdbInfoBill;
    private String[] mData;
    private int textSize = 20;
    private CashAdapter adapter;
    private Callback mCallback;
    /**
     * The one list that both the grid and Confirm read. Each getMdb…Info call clears it and
     * refills it in place.
     */
    private List<CashAdapter.CashPayBean> lists = new ArrayList<>();

    /**
     * Runs on the thread that created the dialog. CashAdapter receives it through initHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refreshes the grid and sets the same adapter again.
                case 1:
                    adapter.notifyDataSetChanged();
                    goods_type_recycler.setAdapter(adapter);
                    break;
                // Reads a parcelable list under the key "cash" and rebuilds the selection summary
                // shown in select_text.
                case 2:
                    Bundle bundle = msg.getData();
                    ArrayList<CashAdapter.CashPayBean> isOk = bundle.getParcelableArrayList("cash");
                    // 根据面值大小排序
                    Collections.sort(isOk, new Comparator<CashAdapter.CashPayBean>() {//升序排序

                        @Override
                        public int compare(CashAdapter.CashPayBean cash1, CashAdapter.CashPayBean cash2) {
                            return Double.compare(cash1.getText(), cash2.getText());
                        }
                    });

                    String s = "";

                    // Sorting is ascending, but each selected amount is put in front. So the text
                    // ends up largest first: selected 0.5 and 1.0 give "1.0    0.5    ".
                    for (CashAdapter.CashPayBean cashPayBean : isOk) {

                        if (cashPayBean.isSelect()) {
                            s = cashPayBean.getText() + "    " + s;
                        }
                    }

                    select_text.setText(s);

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stores the context and the coin/bill type. Views are bound later, in onCreate.
     */
    public CashPayMDBDialog(Context context, int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashpay_mdb_dialog);


        close_backs = findViewById(R.id.close_backs);
        goods_type_recycler = findViewById(R.id.goods_type_recycler);
        magnification = findViewById(R.id.magnification);
        changer_magnification = findViewById(R.id.changer_magnification);
        select_text = findViewById(R.id.select_text);
        dialog_contens_text1 = findViewById(R.id.mdb_dialog_contens_text1);
        dialog_contens_text2 = findViewById(R.id.mdb_dialog_contens_text2);
        dialog_contens_text3 = findViewById(R.id.mdb_dialog_contens_text3);

        // Starts with the saved denomination string. Confirm refuses when this text is empty or
        // the board gave no denominations, not when nothing in the grid is selected.
        if (select_text != null) {
            if (mType == 1) {
                // 硬币
                select_text.setText(TcnShareUseData.getInstance().getMdbCoinDenomination());
            } else if (mType == 2) {
                // 纸币
                select_text.setText(TcnShareUseData.getInstance().getMdbDenomination());
            }

        }
        set_new_magnification = findViewById(R.id.set_new_magnification);
        new_magnification_btn = findViewById(R.id.new_magnification_btn);
        cancel_btn = findViewById(R.id.cancel_btn);
        comfrim_btn = findViewById(R.id.comfrim_btn);

        // For any language other than Chinese, every label, field and button is set to textSize,
        // which is 20.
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

        // Must run after select_text is filled and before the buttons are used, because Confirm
        // depends on `lists`.
        initHistoryRecycleView();

        if (magnification != null) {
            // 显示当前保存的倍数
            magnification.setText( TcnShareUseData.getInstance().getMdbMagnification() +"");
        }

        // Shows a yes/no popup. Yes unlocks the new-magnification field and button with active
        // styling; No locks them again with grey styling.
        changer_magnification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View view = LayoutInflater.from(mContext).inflate(R.layout.base_dialog, null);
                TextView content_text = view.findViewById(R.id.content_text);
                Button confirm_btn = view.findViewById(R.id.confirm_btn);
                // This local variable shadows the dialog's cancel_btn field, so the listener below
                // acts on the popup's button only.
                Button cancel_btn = view.findViewById(R.id.cancel_btn);
                ImageView close_back = view.findViewById(R.id.close_backs);
                content_text.setText(mContext.getString(R.string.determine_whether_to_change_the_magnification));
                Dialog dialog = builder.create();
                dialog.show();
                // The custom view is set after show(), so it replaces the window content the
                // AlertDialog had just created.
                dialog.getWindow().setContentView(view);

                close_back.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        new_magnification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-integer input shows the same prompt and leaves both the label and
                // the stored value unchanged.
                if (TextUtils.isEmpty(set_new_magnification.getText().toString())) {

                    TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.please_enter_the_new_magnification) );
                    return;
                } else {
                    int newMagnification;
                    try {
                        newMagnification = Integer.valueOf(set_new_magnification.getText().toString());
                    } catch (NumberFormatException e) {
                        TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.please_enter_the_new_magnification) );
                        return;
                    }
                    // 设置倍数
                    if (magnification != null) {
                        magnification.setText(set_new_magnification.getText().toString());
                    }
                    // The magnification is stored as a whole number; text such as "1.5" is rejected
                    // above. Amounts already in the grid were computed with the old value and stay
                    // unchanged while this dialog is open.
                    TcnShareUseData.getInstance().setMdbMagnification(newMagnification);
                    TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.setting_successful) );
                }

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        comfrim_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check is on select_text, not on any item's selected flag. Saved text alone
                // passes when `lists` is non-empty, even with nothing ticked.
                if ( TextUtils.isEmpty( select_text.getText().toString() ) || lists.isEmpty() ) {

                    TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.please_select_denomination) );
                    return;

                }

                // Sorts `lists` in place in descending order. The bit positions and the callback
                // text below both follow this order.
                if (lists != null) {
                    // 根据面值大小排序
                    Collections.sort(lists, new Comparator<CashAdapter.CashPayBean>() {
                        @Override
                        public int compare(CashAdapter.CashPayBean cash1, CashAdapter.CashPayBean cash2) {
                            return Double.compare(cash2.getText(), cash1.getText());
                        }
                    });
                }
                // Only the first 16 entries count, and missing ones become 0. For coins, each bit
                // is put in front, so the largest coin lands in the lowest bit. With three coins
                // and only the largest ticked: "1", "01", "001", then leading zeros, giving
                // 0x0001.
                String _hex = "";

                // 从大到小
                if (mType == 1) {
                   // 硬币数量是16
                    for (int idex = 0; idex < 16; idex++) {
                        if (lists.size() > idex) {

                            if (lists.get(idex).isSelect()) {

                                _hex = "1" + _hex;
                            } else {
                                _hex = "0" + _hex;
                            }
                        } else {
                            _hex = "0" + _hex;
                        }

                    }
                } else {
                    // For bills, real entries are appended on the right and missing slots are put
                    // in front. With three bills and only the largest ticked: "1", "10", "100",
                    // then leading zeros, giving 0x0004.
                    for (int idex = 0; idex < 16; idex++) {
                        if (lists.size() > idex) {
                            if (lists.get(idex).isSelect()) {
                                _hex += "1";
                            } else {
                                _hex += "0";
                            }
                        } else {
                            _hex = "0" + _hex;
                        }

                    }
                }
                // 先转成16机制的 进行发送到主板
                int intbin = Integer.parseInt(_hex, 2);
                // The 16-bit value is at most 65535, so the hex string has 1 to 4 digits and is
                // left-padded to exactly 4. For example, 0x5 becomes "0005".
                String finalOctalString = Integer.toHexString(intbin);
                if (finalOctalString.length() == 1) {
                    finalOctalString = "000" + finalOctalString;
                } else if (finalOctalString.length() == 2) {
                    finalOctalString = "00" + finalOctalString;
                } else if (finalOctalString.length() == 3) {
                    finalOctalString = "0" + finalOctalString;
                }

                TcnLog.getInstance().LoggerDebug("ComponentDrives", "硬币设置： ","硬币设置", "硬币设置 results: " + finalOctalString);

                // Selected amounts in descending order, joined with " , ". This string is what the
                // Callback receives.
                String cashPayBean = "";
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).isSelect()) {

                        if (TextUtils.isEmpty(cashPayBean)) {
                            cashPayBean = lists.get(i).getText() + "";
                        } else {
                            cashPayBean = cashPayBean + " , " + lists.get(i).getText();
                        }


                    }
                }
                // Builds {"COIN":[{"ENABLE":"0001"}]} or the same under "BILL", and posts it
                // inside MessageFromUI0203Crc over the default EventBus.
                JsonObject jo = new JsonObject();
                JsonObject service = new JsonObject();
                if (mType == 1) {
                    JsonArray jsonArray = new JsonArray();
                    service.addProperty("ENABLE", finalOctalString.toUpperCase());
                    jsonArray.add(service);
                    jo.add("COIN", jsonArray);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jo));
                    // Saves the padded hex as returned by toHexString, which is lowercase. Only
                    // the posted value is uppercased.
                    TcnShareUseData.getInstance().setCoinEnable(finalOctalString); // 本地保存下来

                    TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.setting_successful) );

                } else if (mType == 2) {
                    JsonArray jsonArray = new JsonArray();
                    service.addProperty("ENABLE", finalOctalString.toUpperCase());
                    jsonArray.add(service);
                    jo.add("BILL", jsonArray);
                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jo));

                    TcnShareUseData.getInstance().setBillEnable(finalOctalString);
                    TcnUtilityUI.getToast( getContext(), mContext.getString(R.string.setting_successful) );
                }
                // Runs for both types 1 and 2 after the post and save, then closes the dialog.
                mCallback.onCallback(cashPayBean);
                dismiss();

            }
        });
    }


    /**
     * If the board has no parameters, the method returns before any adapter or layout manager is
     * set. The grid stays empty, and `lists` is left empty, so Confirm refuses.
     */
    private void initHistoryRecycleView() {
        if (mType == 1) {
            List<CashAdapter.CashPayBean> mdb_coin = getMdbCoinInfo();
            if (mdb_coin == null){
                return;
            }
            // This second call clears and rebuilds `lists` again and returns that same object. It
            // is the list the adapter receives.
            adapter = new CashAdapter(mContext, getMdbCoinInfo());
            adapter.initHandler(handler);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            goods_type_recycler.setLayoutManager(layoutManager);
            goods_type_recycler.setAdapter(adapter);
        } else if (mType == 2) {
            List<CashAdapter.CashPayBean> mdbBillInfo = getMdbBillInfo();
            if (mdbBillInfo == null){
                return;
            }
            adapter = new CashAdapter(mContext, getMdbBillInfo());
            adapter.initHandler(handler);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            goods_type_recycler.setLayoutManager(layoutManager);
            goods_type_recycler.setAdapter(adapter);
        }

    }

    /**
     * Returns null when the board has no bill parameters. Otherwise it returns `lists`, filled
     * with one unselected entry per positive credit.
     */
    private List<CashAdapter.CashPayBean> getMdbBillInfo() {
        lists.clear();
        mMdbInfoBill = TcnBoardIF.getInstance().getMdbParameterBill();
        if (mMdbInfoBill != null) {
            // SCALE and DECIMAL arrive as text and are parsed as integers in the loop below.
            // TYCREDIT is a "|"-separated list of credits.
            String scale = mMdbInfoBill.get("SCALE").getAsString();
            String decimal = mMdbInfoBill.get("DECIMAL").getAsString();
            String tyCredit = mMdbInfoBill.get("TYCREDIT").getAsString();
            String[] split = tyCredit.split("\\|");
            String denominationStr = TcnShareUseData.getInstance().getMdbDenomination();
            String[] denomination = denominationStr.split(",");
            for (int i = 0; i < split.length; i++) {
                // Credits of 0 or below are skipped. List positions therefore count only the
                // positive credits, not the slots in TYCREDIT.
                if (Integer.parseInt(split[i]) > 0) {

                    // money = credit × SCALE ÷ 10^DECIMAL × magnification. For example, credit 5,
                    // scale 10, decimal 2 and magnification 1 give 50 ÷ 100 = 0.5.
                    double money = ((Integer.parseInt(split[i]) * Integer.valueOf(scale))) / Math.pow(10, Integer.valueOf(decimal)) *  TcnShareUseData.getInstance().getMdbMagnification();


                    lists.add(new CashAdapter.CashPayBean(false,money));

                    // Guards the Double parse below. With an empty saved string, split would yield
                    // one empty token.
                    if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getMdbDenomination())) {
                        for (int j = 0; j < denomination.length; j++) {
                            double v = Double.valueOf(denomination[j]);
                            // An exact double comparison: the saved text must parse to the very
                            // same value as the computed amount.
                            if (money == v) {
                                // 选中刚加入的面值
                                lists.get(lists.size() - 1).setSelect(true);
                            }
                        }
                    }

                }
            }
            return lists;
        } else {
            return null;
        }

    }

    /**
     * Same as getMdbBillInfo, but it reads the board's coin parameters and the saved coin
     * denominations. SCALE and DECIMAL are read directly as ints.
     */
    private List<CashAdapter.CashPayBean> getMdbCoinInfo() {

        lists.clear();
        mMdbInfoCoin = TcnBoardIF.getInstance().getMdbParameterCoin();
        if (mMdbInfoCoin != null) {
            int scale = mMdbInfoCoin.get("SCALE").getAsInt();
            int decimal = mMdbInfoCoin.get("DECIMAL").getAsInt();
            String tyCredit = mMdbInfoCoin.get("TYCREDIT").getAsString();
            String[] split = tyCredit.split("\\|");
            String denominationStr = TcnShareUseData.getInstance().getMdbCoinDenomination();
            String[] denomination = denominationStr.split(",");
            for (int i = 0; i < split.length; i++) {
                if (Integer.parseInt(split[i]) > 0) {
                    // Uses the same formula and the same shared magnification as bills. A saved
                    // magnification of 2 doubles every coin amount.
                    double money = ((Integer.parseInt(split[i]) * scale)) / Math.pow(10, decimal) * TcnShareUseData.getInstance().getMdbMagnification();


                    lists.add(new CashAdapter.CashPayBean(false,money));

                    if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getMdbCoinDenomination())) {
                        for (int j = 0; j < denomination.length; j++) {
                            double v = Double.valueOf(denomination[j]);
                            if (money == v) {
                                // 选中刚加入的面值
                                lists.get(lists.size() - 1).setSelect(true);
                            }
                        }
                    }


                }
            }

            return lists;
        } else {
            return null;
        }
    }

    /**
     * Must be called before Confirm is pressed, because Confirm calls mCallback without a null
     * check.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onCallback(String statu);
    }
}

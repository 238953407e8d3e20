/*
 * Builds a settings screen that loads a JSON record from the config file TCN_CONFIG_FILE_CFSSX
 * into public static fields and widgets, and writes it back through setCameraData whenever a
 * switch, time dialog or the confirm button changes something. onCreateViewLazy binds views in
 * inits, registers with EventBus and then calls getData, which fills the time boards and switches
 * from the parsed CFSSXYDControl. setCameraData rebuilds that same object from the statics,
 * serializes it with Gson and saves the whole record. The coin and paper panel in autoZL is shown
 * or hidden from the isCashPayOpen flag of TcnShareUseData and rebuilt whenever an "isXianJin"
 * event arrives. The shop UI type and the manual change flag go straight to TcnShareUseData
 * instead of the file.
 */
package com.tallanor.background.standard.fragment.setup.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.ViewPagerAdapter;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragment.setup.BaseLazyFragment;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.CFSSXYDControl;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasicSetAllFragment extends BaseLazyFragment implements View.OnClickListener {

    private Context mContext;
    private static final String TAG = "BasicSetFragment";

    /**
     * Set only by showYuny; setCameraData stores the open times only while it is true and
     * otherwise writes a null open time.
     */
    public static boolean isRunOpen = false; //根据判断时间显示是否上电运行

    private TabLayout tab_basic_layout;
    private ViewPager view_basic_pager;
    private PagerAdapter adapter;

    /**
     * Holds the record that setCameraData fills and saves; getData replaces it with the object
     * parsed from the file, so values this screen never edits are written back as they were read.
     */
    private CFSSXYDControl mCFSSXYDControl = new CFSSXYDControl();
    /**
     * Public and static, so their values outlive this fragment and any class can read or set them;
     * they stay at -1 until getData finds a config file, and setCameraData writes whatever they
     * hold.
     */
    public static int Zmode = -1,Fmode = -1,CloseCool = -1;
    /**
     * Each pair holds up to two times; an empty string marks an unused slot, which setCameraData
     * drops when packing the pair into an array.
     */
    public static String Ztemp ="",Ftemp = "",ZledWorkTime1 ="",ZledWorkTime2 ="",FledWorkTime1 ="",FledWorkTime2 ="",OpenWorkTime1 ="",OpenWorkTime2 ="";
    private int btn_type = -1;

    //textView
    private TextView func_manual_change_text,basic_title_text, basic_title_text1, basic_title_text2;
    private TextView time1_select_board;
    private TextView time2_select_board;

    private TextView basic_all_contens_text1, basic_all_contens_text2, basic_all_contens_text3, basic_all_contens_text4, basic_all_contens_text5;

    //edittext
    private EditText func_coin_open_edit, func_paper_open_edit;

    //switch
    private Switch close_zl_switch, gouwuche_switch, everyday_operate_switch, func_manual_change;

    //Layout
    private LinearLayout time1_select_layout, time2_select_layout;
    private Button func_coin_open_set_btn, yuyan_select_set_btn, func_paper_open_set_btn, confirm_button, func_coin_prestorage;
    private LinearLayout func_coin_open_layout, func_paper_open_layout;
    private ConstraintLayout zidong_zl_layout;

    /**
     * Built on the first prestorage click and reused on later clicks.
     */
    private DialogInput							m_DialogFillCash = null;

    /**
     * Applied to most texts when the device language is not Chinese; the two titles use 30
     * instead.
     */
    private int textSize = 20;

    private DialogInputAddShowListener			m_DialogFillCashListener		= new DialogInputAddShowListener();

    /**
     * Keeps the given context; the no-argument constructor leaves it null and onCreateViewLazy
     * falls back to getContext().
     */
    public BasicSetAllFragment( Context mContext) {
        super();
        this.mContext = mContext;
    }

    public BasicSetAllFragment() {
        super();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        if (mContext == null) {
            mContext = getContext();
        }
        // Must come before inits, which looks up every view with findViewById on this layout.
        setContentView(R.layout.fragment_basic_set_all);
        // Registering here lets onMessageEvent re-run autoZL; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        inits();
        // Runs after inits because it writes to widgets whose listeners inits attached, so those
        // listeners fire while data loads.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateViewLazy; without it EventBus would keep
        // delivering isXianJin events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only binds views and attaches listeners; reading the config file is left to getData, which
     * is called next.
     */
    public void inits(){
        tab_basic_layout = (TabLayout)findViewById(R.id.tab_basic_layout);
        view_basic_pager = (ViewPager)findViewById(R.id.view_basic_pager);
        zidong_zl_layout = (ConstraintLayout)findViewById(R.id.zidong_zl_layout);
        func_manual_change = (Switch)findViewById(R.id.func_manual_change);
        func_manual_change_text = (TextView)findViewById(R.id.func_manual_change_text);
        func_coin_prestorage = (Button)findViewById(R.id.func_coin_prestorage);
        func_coin_open_set_btn = (Button)findViewById(R.id.func_coin_open_set_btn);
        func_paper_open_set_btn = (Button)findViewById(R.id.func_paper_open_set_btn);
        func_coin_open_layout = (LinearLayout)findViewById(R.id.func_coin_open_layout);
        func_paper_open_layout = (LinearLayout)findViewById(R.id.func_paper_open_layout);
        func_coin_open_edit = (EditText)findViewById(R.id.func_coin_open_edit);
        func_paper_open_edit = (EditText)findViewById(R.id.func_paper_open_edit);
        basic_title_text2 = (TextView)findViewById(R.id.basic_title_text2);
        confirm_button = (Button)findViewById(R.id.confirm_button);
        close_zl_switch = (Switch)findViewById(R.id.close_zl_switch);
        gouwuche_switch = (Switch)findViewById(R.id.gouwuche_switch);
        time1_select_board = (TextView)findViewById(R.id.time1_select_board);
        time2_select_board = (TextView)findViewById(R.id.time2_select_board);
        time1_select_layout = (LinearLayout)findViewById(R.id.time1_select_layout);
        time2_select_layout = (LinearLayout)findViewById(R.id.time2_select_layout);
        everyday_operate_switch = (Switch)findViewById(R.id.everyday_operate_switch);
        yuyan_select_set_btn = (Button)findViewById(R.id.yuyan_select_set_btn);

        basic_title_text = (TextView)findViewById(R.id.basic_title_text);
        basic_title_text1 = (TextView)findViewById(R.id.basic_title_text1);
        basic_all_contens_text1 = (TextView)findViewById(R.id.basic_all_contens_text1);
        basic_all_contens_text2 = (TextView)findViewById(R.id.basic_all_contens_text2);
        basic_all_contens_text3 = (TextView)findViewById(R.id.basic_all_contens_text3);
        basic_all_contens_text4 = (TextView)findViewById(R.id.basic_all_contens_text4);
        basic_all_contens_text5 = (TextView)findViewById(R.id.basic_all_contens_text5);
        // getLanguage gives a bare code such as "zh" for every Chinese locale, so only other
        // languages get the fixed sizes, e.g. "en" gives 20 for body texts and 30 for both titles.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            func_manual_change_text.setTextSize(textSize);
            func_coin_prestorage.setTextSize(textSize);
            func_coin_open_set_btn.setTextSize(textSize);
            func_paper_open_set_btn.setTextSize(textSize);
            func_coin_open_edit.setTextSize(textSize);
            func_paper_open_edit.setTextSize(textSize);
            confirm_button.setTextSize(textSize);
            time1_select_board.setTextSize(textSize);
            time2_select_board.setTextSize(textSize);
            yuyan_select_set_btn.setTextSize(textSize);
            basic_title_text.setTextSize(30);
            basic_title_text1.setTextSize(30);
            basic_all_contens_text1.setTextSize(textSize);
            basic_all_contens_text2.setTextSize(textSize);
            basic_all_contens_text3.setTextSize(textSize);
            basic_all_contens_text4.setTextSize(textSize);
            basic_all_contens_text5.setTextSize(textSize);
            basic_title_text2.setTextSize(textSize);
        }

        // The third argument is the cabinet count from shared data minus one and the fourth is the
        // constant 2; a count of 3 passes 2.
        ViewPagerAdapter adapters = new ViewPagerAdapter(mContext,getChildFragmentManager(), TcnShareUseData.getInstance().getCFSSXcountCab() - 1, 2);
        adapter = adapters;
        view_basic_pager.setAdapter(adapters);
        // setupWithViewPager makes one tab per adapter page; scrollable mode keeps many tabs from
        // being squeezed.
        tab_basic_layout.setupWithViewPager(view_basic_pager);
        tab_basic_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

        yuyan_select_set_btn.setOnClickListener(this);
        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        time1_select_layout.setOnClickListener(this);
        time2_select_layout.setOnClickListener(this);

        // Saves the current statics and always shows the success toast; setCameraData returns
        // nothing, so the toast does not depend on the write.
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCameraData();
                TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.setting_successful));
            }
        });
        // Only changes widgets and isRunOpen; the new state reaches the file at the next
        // setCameraData call, such as the confirm button.
        everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showYuny(isChecked);
            }
        });
        // Unlike the daily switch, this one saves at once: 1 for checked, 0 for unchecked, then
        // the whole record is rewritten.
        close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CloseCool = isChecked ? 1 : 0;
                setCameraData();
            }
        });

        // Writes the shop UI type to shared data rather than the config file: 4 when checked, 0
        // otherwise.
        gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setShopUIType(4);
                } else {
                    TcnShareUseData.getInstance().setShopUIType(0);
                }
            }
        });

        // Runs after the listener is attached, so a change of checked state here calls the
        // listener, which writes back the value just read.
        if (TcnShareUseData.getInstance().getShopUIType() == 4) {
            gouwuche_switch.setChecked(true);
        } else {
            gouwuche_switch.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The board and its surrounding layout open the same dialog, so either can be tapped.
        if (view.getId() == R.id.time1_select_board || view.getId() == R.id.time1_select_layout) {
            // The dialog gets this board's current text and the other board's text; the two
            // booleans are passed as they stand.
            DateSelectDialog time1_select = new DateSelectDialog(getContext(),time1_select_board.getText().toString(), time2_select_board.getText().toString(),true,false);
            time1_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    // The chosen time goes to the board, the static and the file in one step, so
                    // no confirm press is needed.
                    time1_select_board.setText(time);
                    BasicSetAllFragment.OpenWorkTime1 = time;
                    time1_select.dismiss();
                    setCameraData();
                }
            });
            time1_select.show();
        } else if (view.getId() == R.id.time2_select_board || view.getId() == R.id.time2_select_layout) {
            DateSelectDialog time2_select = new DateSelectDialog(getContext(),time2_select_board.getText().toString(), time1_select_board.getText().toString(),true,false);
            time2_select.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String time) {
                    time2_select_board.setText(time);
                    BasicSetAllFragment.OpenWorkTime2 = time;
                    time2_select.dismiss();
                    setCameraData();
                }
            });
            time2_select.show();
        } else if (view.getId() == R.id.yuyan_select_set_btn) {
            // The flag is set before leaving for the system locale settings and is not reset here.
            TcnShareUseData.getInstance().setOpenSystemSetup(true);
            Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
            startActivity(intent);
            // Sends message 1410 to the UI through TcnBoardIF, with -1 and null for the remaining
            // arguments.
            TcnBoardIF.getInstance().sendMsgToUI(1410, 1, -1, -1L, null, null, null,null,null);
        }
    }

    /**
     * Enables or greys out both time pickers and keeps isRunOpen in step with the switch.
     * Disabling also empties both boards and both OpenWorkTime statics, so re-enabling starts with
     * blank times; nothing is saved here.
     */
    private void showYuny(boolean isChecked){
        if (isChecked) {
            isRunOpen = true;
            time1_select_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time2_select_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time1_select_layout.setEnabled(true);
            time1_select_board.setEnabled(true);
            time2_select_layout.setEnabled(true);
            time2_select_board.setEnabled(true);
        } else {
            isRunOpen = false;
            time1_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            // Clearing the statics as well as the boards means a later save cannot write the old
            // times back.
            time1_select_board.setText("");
            time2_select_board.setText("");
            OpenWorkTime1 = "";
            OpenWorkTime2 = "";
            time1_select_layout.setEnabled(false);
            time1_select_board.setEnabled(false);
            time2_select_layout.setEnabled(false);
            time2_select_board.setEnabled(false);
        }
    }

    /**
     * Shows and wires the coin and paper panel only when cash payment is enabled in shared data,
     * otherwise hides it. Each call reloads texts from shared data and replaces the listeners, so
     * a repeat call on an isXianJin event refreshes them rather than stacking them.
     */
    private void autoZL() {
        if (TcnShareUseData.getInstance().isCashPayOpen()) {
            zidong_zl_layout.setVisibility(View.VISIBLE);
            func_coin_prestorage.setVisibility(View.VISIBLE);
            func_manual_change_text.setVisibility(View.VISIBLE);
            func_manual_change.setVisibility(View.VISIBLE);
            func_coin_open_layout.setVisibility(View.VISIBLE);
            func_paper_open_layout.setVisibility(View.VISIBLE);

            // The stored open-set integers are shown after decimalToBinary and String.valueOf, so
            // the edit boxes hold the digit strings that the set buttons later validate.
            String coin = String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getCoinOpenSet()));
            String paper = String.valueOf(TcnUtility.decimalToBinary(TcnShareUseData.getInstance().getPaperOpenSet()));

            func_coin_open_edit.setText(coin);
            func_paper_open_edit.setText(paper);
            // Called before the listener below is attached; on a repeat call the earlier listener
            // is still set and writes the same value back.
            func_manual_change.setChecked(TcnShareUseData.getInstance().getManualChange());
            // The label shows the prestorage amount read from TcnBoardIF at this moment; the
            // dialog listener rebuilds it after clearing.
            func_coin_prestorage.setText(getString(R.string.background_func_coin_prestorage) + "("
                    + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
            func_manual_change.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setManualChange(isChecked);
                }
            });

            func_coin_prestorage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built once with two buttons and this class's listener; later clicks reuse
                    // the same dialog.
                    if (m_DialogFillCash == null) {
                        m_DialogFillCash = new DialogInput(getContext());
                        m_DialogFillCash.setButtonType(2);
                        m_DialogFillCash.setButtonTiTle(com.tallanor.bcomm.R.string.background_menu_preparemoney_please);
                        m_DialogFillCash.setButtonTextSize(16);
                        m_DialogFillCash.setButtonSureText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_end));
                        m_DialogFillCash.setButtonCancelText(getString(com.tallanor.bcomm.R.string.background_menu_preparemoney_clean));
                        m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
                    }

                    //开启
                    TcnBoardIF.getInstance().setCoinPreStorageStart();
                    // Shown after the start call, so each opening begins a new prestorage session
                    // that either dialog button ends.
                    m_DialogFillCash.show();
                }
            });

            func_coin_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = func_coin_open_edit.getText().toString();
                    // Input must pass isDigital and be exactly 16 characters after trimming; a
                    // 15-character entry only shows the tip toast and sends nothing. openCoinMoney
                    // receives the untrimmed text.
                    if (TcnBoardIF.getInstance().isDigital(text) && text.trim().length() == 16) {
                        TcnBoardIF.getInstance().openCoinMoney(text);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });

            func_paper_open_set_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = func_paper_open_edit.getText().toString();
                    // Same rule as the coin button, sent through openPaperMoney instead.
                    if (TcnBoardIF.getInstance().isDigital(text) && text.trim().length() == 16) {
                        TcnBoardIF.getInstance().openPaperMoney(text);
                    } else {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_func_paper_coin_open_tips));
                    }
                }
            });

        } else {
            // GONE makes the panel take no space; listeners from an earlier visible call stay
            // attached.
            zidong_zl_layout.setVisibility(View.GONE);
            func_coin_prestorage.setVisibility(View.GONE);
            func_manual_change_text.setVisibility(View.GONE);
            func_manual_change.setVisibility(View.GONE);
            func_coin_open_layout.setVisibility(View.GONE);
            func_paper_open_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the saved record into the statics and widgets; with a null or empty file result the
     * daily switch is turned off and both pickers cleared.
     */
    public void getData() {
        autoZL(); //自动找零菜单，根据是否支持现金支付索要看

        //初始化柜体温度数据
        String fileCFSSX = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_CFSSX");
        if (!TextUtils.isEmpty(fileCFSSX)) {
            Gson gs = new Gson();
            CFSSXYDControl mCFSSXYDControl = gs.fromJson(fileCFSSX, CFSSXYDControl.class);
            // Replacing the field means later saves start from this parsed record rather than the
            // empty default.
            this.mCFSSXYDControl = mCFSSXYDControl;
            if(mCFSSXYDControl != null) {
                CloseCool = mCFSSXYDControl.getCloseCool();
                if (mCFSSXYDControl.getOpenTime() != null) {
                    if (mCFSSXYDControl.getOpenTime().length > 0) {
                        // A non-empty open-time array turns the daily switch on; setChecked calls
                        // showYuny through the listener only when the state changes, and the
                        // direct call enables the pickers either way.
                        everyday_operate_switch.setChecked(true);
                        showYuny(true);
                    }

                    if (time1_select_board != null) {
                        time1_select_board.setText(mCFSSXYDControl.getOpenTime() == null ? "" : mCFSSXYDControl.getOpenTime()[0]);
                        OpenWorkTime1 = mCFSSXYDControl.getOpenTime()[0];
                    }

                    if (time2_select_board != null) {
                        if (mCFSSXYDControl.getOpenTime()!= null) {
                            // The second board gets a value only when the array has two entries;
                            // with one entry it is blanked and OpenWorkTime2 keeps its current
                            // value.
                            if (mCFSSXYDControl.getOpenTime().length > 1) {
                                time2_select_board.setText(mCFSSXYDControl.getOpenTime()[1]);
                                OpenWorkTime2 = mCFSSXYDControl.getOpenTime()[1];
                            } else {
                                time2_select_board.setText("");
                            }
                        } else {
                            time2_select_board.setText("");
                        }
                    }

                } else {
                    // A null open-time array means daily running is off: the switch is cleared and
                    // showYuny empties both times.
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);
                }

                // Element 0 goes to the first static and element 1, when present, to the second,
                // otherwise an empty string; a null array empties both. E.g. {"t1"} gives
                // ZledWorkTime1 "t1" and ZledWorkTime2 "".
                if (mCFSSXYDControl.getZledWorkTime() != null) {
                    ZledWorkTime1 = mCFSSXYDControl.getZledWorkTime()[0];
                    if (mCFSSXYDControl.getZledWorkTime() != null) {
                        if (mCFSSXYDControl.getZledWorkTime().length > 1) {
                            ZledWorkTime2 = mCFSSXYDControl.getZledWorkTime()[1];
                        } else {
                            ZledWorkTime2 = "";
                        }
                    }
                } else {
                    ZledWorkTime1 = "";
                    ZledWorkTime2 = "";
                }

                // Same unpacking for the F pair.
                if (mCFSSXYDControl.getFledWorkTime() != null) {
                    FledWorkTime1 = mCFSSXYDControl.getFledWorkTime()[0];
                    if (mCFSSXYDControl.getFledWorkTime() != null) {
                        if (mCFSSXYDControl.getFledWorkTime().length > 1) {
                            FledWorkTime2 = mCFSSXYDControl.getFledWorkTime()[1];
                        } else {
                            FledWorkTime2 = "";
                        }
                    }
                } else {
                    FledWorkTime1 = "";
                    FledWorkTime2 = "";
                }
                // Copied as read, with no range check; setCameraData writes them back unchanged
                // unless other code sets them.
                Zmode = mCFSSXYDControl.getZmode();
                Fmode = mCFSSXYDControl.getFmode();
                Ztemp = mCFSSXYDControl.getZtemp();
                Ftemp = mCFSSXYDControl.getFtemp();
                CloseCool = mCFSSXYDControl.getCloseCool();

                // Setting the switch calls its listener when the state changes, which sets
                // CloseCool again and rewrites the file during loading.
                close_zl_switch.setChecked(mCFSSXYDControl.getCloseCool() == 1 ? true : false);
            }
        } else {
            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }
    }

    /**
     * Copies every static into the held record and overwrites the config file with its Gson JSON,
     * so each save writes the whole record, not only the changed value.
     */
    private void setCameraData() {

        // Same object as the field, so the setters below change the record that getData loaded.
        CFSSXYDControl mCFSSXYDControl = this.mCFSSXYDControl;

        mCFSSXYDControl.setZmode(Zmode);
        mCFSSXYDControl.setFmode(Fmode);
        mCFSSXYDControl.setZtemp(Ztemp);
        mCFSSXYDControl.setFtemp(Ftemp);
        // Non-empty times are packed in order and empty ones dropped: both set gives two entries,
        // one gives a single entry, none gives null. E.g. ZledWorkTime1 "" and ZledWorkTime2 "t2"
        // saves {"t2"}, which getData later reads back into ZledWorkTime1.
        if (!TextUtils.isEmpty(ZledWorkTime1)) {
            if (!TextUtils.isEmpty(ZledWorkTime2)) {
                mCFSSXYDControl.setZledWorkTime(new String[]{ZledWorkTime1, ZledWorkTime2});
            } else {
                mCFSSXYDControl.setZledWorkTime(new String[]{ZledWorkTime1});
            }
        } else {
            if (!TextUtils.isEmpty(ZledWorkTime2)) {
                mCFSSXYDControl.setZledWorkTime(new String[]{ZledWorkTime2});
            } else {
                mCFSSXYDControl.setZledWorkTime(null);
            }
        }

        // Same packing for the F pair.
        if (!TextUtils.isEmpty(FledWorkTime1)) {
            if (!TextUtils.isEmpty(FledWorkTime2)) {
                mCFSSXYDControl.setFledWorkTime(new String[]{FledWorkTime1, FledWorkTime2});
            } else {
                mCFSSXYDControl.setFledWorkTime(new String[]{FledWorkTime1});
            }
        } else {
            if (!TextUtils.isEmpty(FledWorkTime2)) {
                mCFSSXYDControl.setFledWorkTime(new String[]{FledWorkTime2});
            } else {
                mCFSSXYDControl.setFledWorkTime(null);
            }
        }

        mCFSSXYDControl.setCloseCool(CloseCool);

        // Open times are saved only while the daily switch is on; off always stores null, which
        // getData reads as switch off.
        if (isRunOpen) {
            if (!TextUtils.isEmpty(OpenWorkTime1)) {
                if (!TextUtils.isEmpty(OpenWorkTime2)) {
                    mCFSSXYDControl.setOpenTime(new String[]{OpenWorkTime1, OpenWorkTime2});
                } else {
                    mCFSSXYDControl.setOpenTime(new String[]{OpenWorkTime1});
                }
            } else {
                if (!TextUtils.isEmpty(OpenWorkTime2)) {
                    mCFSSXYDControl.setOpenTime(new String[]{OpenWorkTime2});
                } else {
                    mCFSSXYDControl.setOpenTime(null);
                }
            }
        } else {
            mCFSSXYDControl.setOpenTime(null);
        }

        Gson g = new Gson();
        String jsonSend = g.toJson(mCFSSXYDControl);
        // Saved under the same name getData reads back.
        VendFileControl.getInstance().writeConfigRfg(jsonSend, "TCN_CONFIG_FILE_CFSSX");
    }

    /**
     * Handles the prestorage dialog buttons: type 2 ends the session, type 1 clears the stored
     * amount, ends the session and refreshes the button label; both dismiss the dialog. Any other
     * type is ignored and leaves the dialog open.
     */
    private class DialogInputAddShowListener implements DialogInput.ButtonListener {
        @Override
        public void onClick(int buttontype, String sMoney, String sSpace) {
            if (buttontype == 2) {
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if (null != m_DialogFillCash) {
                    m_DialogFillCash.dismiss();
                }
            } else if (buttontype == 1) {
                // Clearing runs before ending, and the label is rebuilt after both so it shows the
                // amount left after clearing.
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                // 重置备币器
                func_coin_prestorage.setText(getString(com.tallanor.bcomm.R.string.background_func_coin_prestorage) + "("
                        + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (null != m_DialogFillCash) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // MAIN thread mode delivers on the UI thread, which autoZL needs because it changes views;
        // any message other than "isXianJin" is ignored.
        if (event.getMessage().equals("isXianJin")) {
            autoZL();
        }
    }

}

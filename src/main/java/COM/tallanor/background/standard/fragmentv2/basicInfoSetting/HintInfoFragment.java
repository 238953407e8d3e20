/*
 * Shows and edits the machine's customer-facing prompt settings in a lazily created settings
 * fragment, taking every initial value from the TcnShareUseData singleton. Switches write their
 * setting the moment they toggle and the pay-time picker writes on selection, but the text fields
 * are written only when the save button is pressed, after which sendMsgToSkin broadcasts three of
 * the values as event 1720. Which rows are shown, input length limits and text size depend on the
 * shop UI type, board type, socket mode and whether the background language is "zh". The age
 * prompt row is checked again on every fragment start as well as at creation.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.cpt_board.http.IntelliCheck;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Handles clicks for exactly two views, the pay-time value and the save button; all view fields
 * are bound in onCreateViewLazy, which has to run before onClick or sendMsgToSkin can read them.
 */
public class HintInfoFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private EditText etPayHint, etPhoneInputText;
    private EditText etSoldOutText, etKeyboardText, etKeyboardInputText, etAgeInputText;
    private Switch swPagingDisplay;
    private TextView tvSoldoutText, tvPhoneInputHint, tvKeyboardText, tvKeyboardInputHint, tvAgeInputHint;
    private TextView tvPayTime, tvPayTimeValue, tvNoShowCardBalance, tvVoiceHint, tvPaging, tvPayHint;
    private TextView tvPizza_hint;
    private Switch tvPizza, swNoShowCardBalance, swVoiceHint;
    private Button btSave;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_fragment_hint_info);
        tvSoldoutText = findViewById(R.id.tvSoldoutText);
        tvPhoneInputHint = findViewById(R.id.tvPhoneInputHint);
        etPhoneInputText = findViewById(R.id.etPhoneInputText);
        tvAgeInputHint = findViewById(R.id.tvAgeInputHint);
        etAgeInputText = findViewById(R.id.etAgeInputText);
        // The age row starts hidden; setAgeInputHintView at the end of this method decides whether
        // it is finally shown.
        tvAgeInputHint.setVisibility(View.GONE);
        etAgeInputText.setVisibility(View.GONE);
        tvPayTime = findViewById(R.id.tvPayTime);
        tvPayTimeValue = findViewById(R.id.tvPayTimeValue);
        tvNoShowCardBalance = findViewById(R.id.tvNoShowCardBalance);
        tvVoiceHint = findViewById(R.id.tvVoiceHint);
        tvPaging = findViewById(R.id.tvPaging);
        tvKeyboardInputHint = findViewById(R.id.tvKeyboardInputHint);
        tvPayHint = findViewById(R.id.tvPayHint);
        etPayHint = findViewById(R.id.etPayHint);
        swNoShowCardBalance = findViewById(R.id.swNoShowCardBalance);
        swVoiceHint = findViewById(R.id.swVoiceHint);
        etSoldOutText = findViewById(R.id.etSoldOutText);
        tvKeyboardText = findViewById(R.id.tvKeyboardText);
        etKeyboardText = findViewById(R.id.etKeyboardText);
        etKeyboardInputText = findViewById(R.id.etKeyboardInputText);
        swPagingDisplay = findViewById(R.id.swPagingDisplay);
        tvPizza_hint = findViewById(R.id.tvPizza_hint);
        tvPizza = findViewById(R.id.tvPizza);
        tvPizza_hint.setVisibility(View.GONE);
        tvPizza.setVisibility(View.GONE);
        // Shop UI type 8 hides the keyboard text row; the socket-mode check further down can still
        // hide it when this branch shows it.
        if (TcnShareUseData.getInstance().getShopUIType() == 8) {
            tvKeyboardText.setVisibility(View.GONE);
            etKeyboardText.setVisibility(View.GONE);
        } else {
            tvKeyboardText.setVisibility(View.VISIBLE);
            etKeyboardText.setVisibility(View.VISIBLE);
        }
        btSave = findViewById(R.id.btSave);
        if (tvPayTimeValue != null) {
            tvPayTimeValue.setText(String.valueOf(TcnShareUseData.getInstance().getPayTime()));
            tvPayTimeValue.setOnClickListener(this);
        }
        if (etPhoneInputText != null) {
            etPhoneInputText.setText(TcnShareUseData.getInstance().getRepairPhone());
            // Caps the repair phone number at 15 characters as it is typed or pasted.
            etPhoneInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        if (etPayHint != null) {
            String newSoldOutText = "请投币或使用微信、支付宝扫码支付";
            // Non-zh text gets 40 characters, zh text 20; the English fallback below, "Pls insert
            // cash or present card", is 31 characters and would not fit under the zh limit.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                etPayHint.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            } else {
                etPayHint.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
            String PayTipsStr = TcnShareUseData.getInstance().getPayTips();
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                // In a non-zh language, a stored tip equal to the literal above is shown as an
                // English sentence instead, and any other stored tip is shown unchanged. Only the
                // field changes here; the store keeps its value until save writes the field's
                // current text back.
                if (PayTipsStr.equals(newSoldOutText)) {
                    etPayHint.setText("Pls insert cash or present card");
                } else {
                    etPayHint.setText(PayTipsStr);
                }
            } else {
                etPayHint.setText(PayTipsStr);
            }
        }

        if (swNoShowCardBalance != null) {
            // The switch is set from the stored flag before its listener is attached, so this
            // initial setChecked does not write the value back to the store.
            if (TcnShareUseData.getInstance().isForbidCardBalanceTips()) {
                swNoShowCardBalance.setChecked(true);
            } else {
                swNoShowCardBalance.setChecked(false);
            }
            swNoShowCardBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setForbidCardBalanceTips(isChecked);
                }
            });
        }
        if (swVoiceHint != null) {
            if (TcnShareUseData.getInstance().isVoicePrompt()) {
                swVoiceHint.setChecked(true);
            } else {
                swVoiceHint.setChecked(false);
            }
            swVoiceHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setVoicePrompt(isChecked);
                }
            });
        }

        // The pizza switch is shown only for board type 2581.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            tvPizza_hint.setVisibility(View.VISIBLE);
            tvPizza.setVisibility(View.VISIBLE);
        } else {
            tvPizza_hint.setVisibility(View.GONE);
            tvPizza.setVisibility(View.GONE);
        }
        if (tvPizza != null) {
            // "PizzaChHint" reads as true when it has never been stored, so the switch starts
            // checked on a fresh setup.
            if (TcnShareUseData.getInstance().getOtherDataBoolen("PizzaChHint", true)) {
                tvPizza.setChecked(true);
            } else {
                tvPizza.setChecked(false);
            }
            tvPizza.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setOtherData("PizzaChHint", isChecked);
                }
            });
        }
        // Enlarges the pizza label for non-zh languages; the container loop further down applies
        // the same 20sp size to every label.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            tvPizza_hint.setTextSize(20.0f);
        }
        if (etSoldOutText != null) {
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                // Sold-out text allows 20 characters outside zh and 10 in zh; the keyboard text
                // and keyboard input fields below use 20 against 6 and 20 against 10.
                etSoldOutText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                etSoldOutText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
            etSoldOutText.setText(TcnShareUseData.getInstance().getSoldOutText());
        }
        if (etKeyboardText != null) {
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                etKeyboardText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                etKeyboardText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }

            String keyboardStr = TcnShareUseData.getInstance().getKeyBoardText();
            etKeyboardText.setText(keyboardStr);
        }

        if (etKeyboardInputText != null) {
            String inputStr = TcnShareUseData.getInstance().getKeyBoardInputTips();
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                etKeyboardInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                etKeyboardInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                // Same substitution as the pay hint: only a stored value equal to this literal is
                // replaced by the English text, and only when the language is not zh.
                if (inputStr.equals("请输入货道号")) {
                    etKeyboardInputText.setText("Enter item number");
                } else {
                    etKeyboardInputText.setText(inputStr);
                }
            } else {
                etKeyboardInputText.setText(inputStr);
            }
        }
        if (swPagingDisplay != null) {
            // Checked state is set before the listener exists, so the store is written only by
            // later user toggles.
            swPagingDisplay.setChecked(TcnShareUseData.getInstance().isPageDisplay());

            swPagingDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setPageDisplay(isChecked);
                }
            });
        }
        btSave.setOnClickListener(this);
        // For non-zh languages every TextView found under the container is set to 20sp; Button is
        // a subclass of TextView, so the extra instanceof test keeps the save button at its layout
        // size.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            View container = findViewById(R.id.container);
            ArrayList<View> items = getAllChildren(container);
            for (View item : items) {
                if (item instanceof TextView && !(item instanceof Button)) {
                    ((TextView) item).setTextSize(20.0f);
                }
            }
        }
        // In socket mode without ASE, four rows are hidden, overriding any earlier pass that made
        // the keyboard text row visible.
        if (TcnShareUseData.getInstance().isYSNNSocket() && !TcnShareUseData.getInstance().isASE()) {
            tvKeyboardText.setVisibility(View.GONE);
            etKeyboardText.setVisibility(View.GONE);
            tvPhoneInputHint.setVisibility(View.GONE);
            etPhoneInputText.setVisibility(View.GONE);
            tvPayHint.setVisibility(View.GONE);
            etPayHint.setVisibility(View.GONE);
            tvSoldoutText.setVisibility(View.GONE);
            etSoldOutText.setVisibility(View.GONE);
        }
        setAgeInputHintView();
        // Runs last and sets only the labels and the button caption from skin strings; EditText
        // contents filled above are left as they are.
        initSkinStr();
    }

    private void initSkinStr() {
        btSave.setText(getStringSkin(R.string.app_coffee_save));
        tvPayHint.setText(getStringSkin(R.string.background_info_pay_tips));
        tvPayTime.setText(getStringSkin(R.string.background_info_pay_time));
        tvNoShowCardBalance.setText(getStringSkin(R.string.background_info_forbid_show_card_balance_text));
        tvVoiceHint.setText(getStringSkin(R.string.background_machine_voice_prompt));
        tvKeyboardInputHint.setText(getStringSkin(R.string.background_info_keyboard_input_tips));
        tvPaging.setText(getStringSkin(R.string.background_info_paging_display));
        tvSoldoutText.setText(getStringSkin(R.string.background_info_slodout_shopping_tips));
        tvKeyboardText.setText(getStringSkin(R.string.background_info_keyboard_text_set));
        tvPhoneInputHint.setText(getStringSkin(R.string.background_phone_number));
        tvPizza_hint.setText(getStringSkin(R.string.background_machine_pizza_hint));
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Checks the age row again on each start, so it reflects the three flags as they are at
        // that moment rather than only at creation.
        setAgeInputHintView();
    }

    /**
     * The age row is shown when any one of three flags is on: "ageCheckEnabled", IntelliCheck
     * being enabled, or "YsPayAgeEnabled". The tip text is loaded from "AgeCheckTip" (empty when
     * unset) even while the row is hidden, so save writes the same value back unchanged.
     */
    private void setAgeInputHintView() {
        if (etAgeInputText != null) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("ageCheckEnabled", false) || IntelliCheck.getInstance().enabled() || TcnShareUseData.getInstance().getOtherDataBoolen("YsPayAgeEnabled", false)) {
                tvAgeInputHint.setVisibility(View.VISIBLE);
                etAgeInputText.setVisibility(View.VISIBLE);
            } else {
                tvAgeInputHint.setVisibility(View.GONE);
                etAgeInputText.setVisibility(View.GONE);
            }
            etAgeInputText.setText(TcnShareUseData.getInstance().getOtherData("AgeCheckTip", ""));
        }
    }

    /**
     * Collects views under v for the text-size loop: a view that is not a ViewGroup ends the
     * recursion as a one-element list, and a group recurses into each child in index order, so
     * labels nested in inner layouts are reached too.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_402);
    }

    @Override
    protected int setMenuID() {
        // Menu ID returned alongside the title from setMenuTitle.
        return 402;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvPayTimeValue)) {
            // Opens a picker over the TcnCommonBack.PAYTIME_SELECT options, preselecting the
            // stored pay time as a string, for example "90".
            BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
            dialog.setData(getStringSkin(R.string.background_info_pay_time), "", "", TcnCommonBack.PAYTIME_SELECT);
            dialog.setSelected("" + TcnShareUseData.getInstance().getPayTime());
            dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String selectStr) {
                    if (tvPayTimeValue != null) {
                        // A "NONE" selection is stored as 90 seconds: the field shows "90" and
                        // setPayTime receives 90. Any other selection is parsed as given, so each
                        // picker entry besides "NONE" has to be numeric or parseInt throws
                        // NumberFormatException.
                        if (selectStr.equals("NONE")) {
                            selectStr = "90";
                            tvPayTimeValue.setText("90");
                        } else {
                            tvPayTimeValue.setText(selectStr);
                        }
                        TcnShareUseData.getInstance().setPayTime(Integer.parseInt(selectStr));
                    }
                }
            });
            dialog.show();
        } else if (v.equals(btSave)) {
            // Save writes the five text fields and the age tip, shows a toast, then broadcasts;
            // the broadcast comes last because it reads PayTime back from the store and the two
            // text values from the fields.
            TcnShareUseData.getInstance().setPayTips(etPayHint.getText().toString());
            TcnShareUseData.getInstance().setSoldOutText(etSoldOutText.getText().toString());
            TcnShareUseData.getInstance().setKeyBoardText(etKeyboardText.getText().toString());
            TcnShareUseData.getInstance().setKeyBoardInputTips(etKeyboardInputText.getText().toString());
            TcnShareUseData.getInstance().setRepairPhone(etPhoneInputText.getText().toString());
            TcnShareUseData.getInstance().setOtherData("AgeCheckTip", etAgeInputText.getText().toString());
            ToastUtils.show(getStringSkin(R.string.ui_base_coffee_save_success));
            sendMsgToSkin();
        }
    }

    private void sendMsgToSkin() {
        // Event 1720 carries its data as a JSON string in lParam4 and is posted under the same ID
        // 1720, so the receiver can match on either.
        VendEventInfo evnetInfo = new VendEventInfo();
        evnetInfo.SetEventID(1720);
        HashMap<String, String> map = new HashMap<>();
        // PayTime comes from the store, already written by the picker, while the two tips come
        // straight from the fields; a stored pay time of 90 is sent as the string "90".
        map.put("PayTime", "" + TcnShareUseData.getInstance().getPayTime());
        map.put("SoldOutTips", etSoldOutText.getText().toString());
        map.put("KeyBoardInputTips", etKeyboardInputText.getText().toString());
        evnetInfo.SetlParam4(GsonUtils.toJson(map));
        SendMsgUtil.postValue(1720, evnetInfo);
    }

    private void setPayHintAndLenght() {
        // With this watcher attached, each edit to the pay hint is run through stringFilter.
        etPayHint.addTextChangedListener(new SearchWather(etPayHint));
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Keep only CJK characters, letters, digits and common full-width punctuation
        String regEx = "[^\\u4e00-\\u9fa5a-zA-Z0-9\\uff01\\u3002\\uff1b\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Inner TextWatcher that rewrites its EditText to the filtered text; only onTextChanged does
     * any work.
     */
    class SearchWather implements TextWatcher {
        private EditText editText = null;

        public SearchWather(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String str = stringFilter(editText.getText().toString());
            // Compares the field's full text, not just the changed range, so filtered text pasted
            // anywhere is caught.
            if (!editText.getText().toString().equals(str)) {
                // setText fires this watcher again, but the second pass finds the text already
                // filtered and stops; setSelection then moves the cursor to the end of the
                // shortened text.
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
    }
}

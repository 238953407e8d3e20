/*
 * Shows and edits the advertising settings held by the TcnShareUseData singleton: the ad text, the
 * image play interval, the welcome text, the standby screen switch, the standby time and the
 * full-screen flag. onCreateViewLazy inflates the layout and sets the label texts through
 * setViewSkin. It then fills the controls from the stored values and attaches handlers in
 * initListener. Picker results and switch changes are stored as soon as they happen, while the
 * welcome and ad texts are stored only when the save button is pressed. For any language other
 * than "zh" it enlarges the text of non-button TextViews under the container.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;

/**
 * Reports menu id 401, which BasicInfoSettingFragmentAll passes to setMainMenuButton when
 * isYSNNSocket is false.
 */
public class AdOperationFragment extends V2BaseLazyFragment {


    /**
     * Controls that show and edit stored values; most uses are guarded by null checks in case the
     * layout lookup returns nothing.
     */
    private EditText etTextAd;
    private TextView tvAdIntervalValue;
    private EditText etWelcome;
    private Switch swStandbyAd;
    private Switch swAdFullScreen;
    private TextView tvStandbyStartTime;
    private TextView tvStandbyPicTime;
    private Group standbyAdGroup;
    private Button btSave;

    /**
     * Label views that only receive localized text in setViewSkin and are not touched afterwards.
     */
    private TextView tvTextAd;
    private TextView tvAdInterval;
    private TextView tvStandbyAd;
    private TextView tvStandbyStartTime1;
    private TextView tvStandbyPicTime1;
    private TextView tvAdFullScreen;
    private TextView tvWelcome;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.bstand_fragment_ad_operation);

        // Must run after setContentView, because it looks up the label views in the inflated
        // layout.
        setViewSkin();

        etTextAd = (EditText) findViewById(R.id.etTextAd);
        tvAdIntervalValue = (TextView) findViewById(R.id.tvAdIntervalValue);
        etWelcome = (EditText) findViewById(R.id.etWelcome);
        swStandbyAd = (Switch) findViewById(R.id.swStandbyAd);
        tvStandbyStartTime = (TextView) findViewById(R.id.tvStandbyStartTimeValue);
        tvStandbyPicTime = (TextView) findViewById(R.id.tvStandbyPicTimeValue);
        swAdFullScreen = (Switch) findViewById(R.id.swAdFullScreen);
        btSave = (Button) findViewById(R.id.btSave);
        if (btSave != null) {
            btSave.setText(getStringSkin(R.string.app_coffee_save));
        }

        standbyAdGroup = (Group) findViewById(R.id.standbyAdGroup);

        if (etTextAd != null) {
            String advertText = TcnShareUseData.getInstance().getAdvertText();
            // Outside "zh", the stored text is swapped for an English placeholder only when it
            // equals the literal below exactly. Any other text, and all text under "zh", is shown
            // unchanged.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                if (advertText.equals("招商加盟电话×××××××××××，售后服务电话×××××××××××")) {
                    etTextAd.setText("Hotline******, Customer Service******");
                } else {
                    etTextAd.setText(advertText);
                }
            } else {//中文
                etTextAd.setText(advertText);
            }

        }
        if (tvAdIntervalValue != null) {
            // Shows the stored number followed by the localized seconds suffix, for example 5 plus
            // the suffix.
            tvAdIntervalValue.setText(TcnShareUseData.getInstance().getImagePlayIntervalTime() + getStringSkin(R.string.background_ui_pay_seconds));
        }
        if (etWelcome != null) {
            etWelcome.setText(TcnShareUseData.getInstance().getWeclcome());
        }
        // Both the start-time view and the picture-time view show getStandbyImageTime, so they
        // always open showing the same number.
        if (tvStandbyStartTime != null) {
            tvStandbyStartTime.setText(TcnShareUseData.getInstance().getStandbyImageTime() + getStringSkin(R.string.background_ui_pay_seconds));
        }
        if (tvStandbyPicTime != null) {
            tvStandbyPicTime.setText(TcnShareUseData.getInstance().getStandbyImageTime() + getStringSkin(R.string.background_ui_pay_seconds));
        }
        if (swStandbyAd != null) {
            // The switch is set before initListener attaches its handler, so this does not write
            // back or toggle the group. That is why the group visibility is set separately below.
            swStandbyAd.setChecked(TcnShareUseData.getInstance().isShowScreenProtect());
        }
        if (swAdFullScreen != null) {
            swAdFullScreen.setChecked(TcnShareUseData.getInstance().isStandbyImageFullScreen());
        }

        if (TcnShareUseData.getInstance().isShowScreenProtect()) {
            standbyAdGroup.setVisibility(View.VISIBLE);
        } else {
            standbyAdGroup.setVisibility(View.GONE);
        }

        initListener();

        // Size 20 applies to EditTexts too, since they extend TextView. Switches are skipped
        // because Switch extends Button through CompoundButton.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            ArrayList<View> allChildren = getAllChildren(findViewById(R.id.container));
            for (View view : allChildren) {
                if (view instanceof TextView && !(view instanceof Button)) {
                    ((TextView) view).setTextSize(20);
                }
            }
        }


    }

    /**
     * Looks up the label views and gives each one its text through getStringSkin.
     */
    private void setViewSkin() {

        tvTextAd = (TextView) findViewById(R.id.tvTextAd);
        tvAdInterval = (TextView) findViewById(R.id.tvAdInterval);
        tvStandbyAd = (TextView) findViewById(R.id.tvStandbyAd);
        tvStandbyStartTime1 = (TextView) findViewById(R.id.tvStandbyStartTime);
        tvStandbyPicTime1 = (TextView) findViewById(R.id.tvStandbyPicTime);
        tvAdFullScreen = (TextView) findViewById(R.id.tvAdFullScreen);
        tvWelcome = (TextView) findViewById(R.id.tvWelcome);

        tvTextAd.setText(getStringSkin(R.string.background_info_ad_set));
        tvAdInterval.setText(getStringSkin(R.string.background_info_play_image_interval_time));
        tvStandbyAd.setText(getStringSkin(R.string.background_machine_screen_protection));
        tvStandbyStartTime1.setText(getStringSkin(R.string.standby_start_time));
        tvStandbyPicTime1.setText(getStringSkin(R.string.background_info_standby_image_time));
        tvAdFullScreen.setText(getStringSkin(R.string.bstand_standby_ad_full_screen));
        tvWelcome.setText(getStringSkin(R.string.background_info_welcome_set));

    }


    /**
     * Flattens v depth-first. A non-container returns a list holding only itself. For a container,
     * each child contributes v followed by that child's own flattened list, so container C with
     * leaf children A and B yields [C, A, C, B]. A container with no children yields an empty
     * list.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup parent = (ViewGroup) v;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Wires the three pickers, the save button and both switches. Only the save button defers
     * storing; the other handlers write to TcnShareUseData when they fire.
     */
    private void initListener() {
        if (tvAdIntervalValue != null) {
            tvAdIntervalValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                    basePickerDialog.setData(getStringSkin(R.string.play_picture_interval), "", "", TcnCommonBack.SELECT_PLAY_IMAGE_INTERVAL_TIME);
                    // Preselects the current stored interval so the picker opens on the existing
                    // value.
                    basePickerDialog.setSelected("" + TcnShareUseData.getInstance().getImagePlayIntervalTime());
                    basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String bean) {
                            // An empty result or "NONE" leaves both label and setting unchanged.
                            // Otherwise the label is updated and the number stored; a non-numeric
                            // string would make parseInt throw.
                            if (!TextUtils.isEmpty(bean) && !bean.equals("NONE")) {
                                if (tvAdIntervalValue != null) {
                                    tvAdIntervalValue.setText(bean + getStringSkin(R.string.background_ui_pay_seconds));
                                    TcnShareUseData.getInstance().setImagePlayIntervalTime(Integer.parseInt(bean));
                                }
                            }
                        }
                    });
                    basePickerDialog.show();

                }
            });
        }

        // This picker and the picture-time picker below write the same standby setting. Only the
        // tapped view's label is refreshed, so the other view keeps its old number until the
        // fragment is rebuilt.
        if (tvStandbyStartTime != null) {
            tvStandbyStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                    basePickerDialog.setData(getStringSkin(R.string.standby_start_time), "", "", TcnCommonBack.SELECT_STANDBY_IMAGE_TIME);
                    basePickerDialog.setSelected("" + TcnShareUseData.getInstance().getStandbyImageTime());
                    basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String bean) {

                            if (!TextUtils.isEmpty(bean) && !bean.equals("NONE")) {
                                if (tvStandbyStartTime != null) {
                                    tvStandbyStartTime.setText(bean + getStringSkin(R.string.background_ui_pay_seconds));
                                }
                                // Stored even when the label view is null, unlike the interval
                                // picker, which stores only inside its null check.
                                TcnShareUseData.getInstance().setStandbyImageTime(Integer.parseInt(bean));
                            }

                        }
                    });

                    basePickerDialog.show();
                }
            });
        }

        if (tvStandbyPicTime != null) {
            tvStandbyPicTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                    basePickerDialog.setData(getStringSkin(R.string.background_info_standby_image_time), "", "", TcnCommonBack.SELECT_STANDBY_IMAGE_TIME);
                    basePickerDialog.setSelected("" + TcnShareUseData.getInstance().getStandbyImageTime());
                    basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                        @Override
                        public void onSelectListener(String bean) {

                            if (!TextUtils.isEmpty(bean) && !bean.equals("NONE")) {
                                if (tvStandbyPicTime != null) {
                                    tvStandbyPicTime.setText(bean + getStringSkin(R.string.background_ui_pay_seconds));
                                }
                                // Integer.valueOf is unboxed into the int setting, giving the same
                                // result as parseInt.
                                TcnShareUseData.getInstance().setStandbyImageTime(Integer.valueOf(bean));
                            }

                        }
                    });

                    basePickerDialog.show();
                }
            });
        }


        //确认按钮,包括广告文本和欢迎语
        if (btSave != null) {
            btSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The welcome text is stored before the emoji check, so it is kept even when
                    // the ad text is rejected.
                    TcnShareUseData.getInstance().setWeclcome(etWelcome.getText().toString());

                    // Ad text containing an emoji is not stored and shows the error toast.
                    // Otherwise it is stored and the success toast appears.
                    if (!TcnUtility.containsEmoji(etTextAd.getText().toString())) {
                        TcnShareUseData.getInstance().setAdvertText(etTextAd.getText().toString());
                        ToastUtils.show(getStringSkin(R.string.ui_base_coffee_save_success));
                    } else {
                        ToastUtils.show(getStringSkin(R.string.bstand_adverttext_error_repeat));
                    }

                }
            });
        }

        if (swStandbyAd != null) {
            swStandbyAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the screen-protect flag and shows or hides the standby settings group
                    // to match, so the time rows appear only while the switch is on.
                    if (isChecked) {//在后台开启了屏幕保护
                        TcnShareUseData.getInstance().setShowScreenProtect(true);
                        standbyAdGroup.setVisibility(View.VISIBLE);
                    } else {
                        TcnShareUseData.getInstance().setShowScreenProtect(false);
                        standbyAdGroup.setVisibility(View.GONE);
                    }
                }
            });
        }

        swAdFullScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the full-screen flag on every toggle, with no save step.
                TcnShareUseData.getInstance().setStandbyImageFullScreen(isChecked);
            }
        });

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_401);
    }

    @Override
    protected int setMenuID() {
        // Sub-menu id matched by the parent page's permission list and by setMainMenuButton.
        return 401;
    }
}

/*
 * Builds the camera settings screen: a recording time and an upload switch that go to
 * TcnShareUseData as soon as they change, optional LED on/off buttons, and a per-cabinet list of
 * camera IP rows. Choosing a cabinet in the spinner re-runs bindCompressor, which takes that
 * cabinet's entry from mCamrea, sets its slot range and rebuilds the rows through bindDuration,
 * createDuration and updateDuration. Each rebuild or row change ends with findValues2, which wires
 * each row's test button to the preview dialog. The IP list is stored only when the save button
 * runs saveCompressorInfo, which copies the non-empty row values into the entry and calls
 * mCamrea.write().
 */
package com.tallanor.background.standard.fragmentv2.debug.camera;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CameraHelpDialog;
import com.tallanor.background.standard.fragmentv2.dialog.CameraPreviewDialog;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.cpt_board.StandTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugCameraSetFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugCameraSetFragment";
    private Context mContext;
    private LinearLayout view_cpr_time;
    private Spinner sp_cabinet_cpr;
    private Button btn_cpr_save;
    private View view_cabinet_cpr;
    private CameraPreviewDialog mCameraDialog = null;
    private CameraHelpDialog mCameraHelpDialog = null;
    /**
     * The single camera-control instance is read in bindCompressor and written in
     * saveCompressorInfo, so both work on the same set of entries.
     */
    private final StandTimerV2Control.CamreaControl mCamrea = new StandTimerV2Control.CamreaControl();
    /**
     * tv_label, tv_value, tv_test and help are reassigned by every createDuration call, so outside
     * it they point at the views of the most recently created row.
     */
    private TextView tv_label;
    private TextView tv_value;
    private ImageView btn_add;
    private int errorCode = 0;
    private ImageView help;
    private TextView tv_test;
    private TextView camera_title_text1;
    private TextView camera_title_text2;
    private TextView camera_title_text3;
    private TextView camera_title_text4;
    private TextView camera_title_text5;
    private TextView camera_time;
    private Switch sw_upload;
    private ConstraintLayout cl_led;
    private Button camera_led_open;
    private Button camera_led_close;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_camera_set);
        mContext = getContext();
        // initView must run after setContentView, since every view it touches is looked up with
        // findViewById in this layout.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        cl_led = (ConstraintLayout) findViewById(R.id.cl_led);
        // The LED panel is shown and its buttons bound only when this business check passes;
        // otherwise cl_led keeps its layout visibility and the two buttons stay null.
        if (BusinessJudgeUtil.isPizzaM()) {
            cl_led.setVisibility(View.VISIBLE);
            camera_led_open = (Button) findViewById(R.id.camera_led_open);
            camera_led_close = (Button) findViewById(R.id.camera_led_close);
            camera_led_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open and close send the same action code 30 with -1 as the first argument
                    // and differ only in the parameter string.
                    TcnBoardIF.getInstance().reqActionDo(-1,30,"00010000");
                }
            });
            camera_led_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TcnBoardIF.getInstance().reqActionDo(-1,30,"00000000");
                }
            });
        }
        camera_title_text1 = (TextView) findViewById(R.id.camera_title_text1);
        camera_title_text1.setText(getStringSkin(R.string.background_camera_set));

        camera_title_text2 = (TextView) findViewById(R.id.camera_title_text2);
        camera_title_text2.setText(getStringSkin(R.string.bstand_temp_info_set_hint2));

        camera_title_text3 = (TextView) findViewById(R.id.camera_title_text3);
        camera_title_text3.setText(getStringSkin(R.string.background_camera_basic_set));

        camera_title_text4 = (TextView) findViewById(R.id.camera_title_text4);
        camera_title_text4.setText(getStringSkin(R.string.background_camera_time));

        camera_title_text5 = (TextView) findViewById(R.id.camera_title_text5);
        camera_title_text5.setText(getStringSkin(R.string.background_camera_upload));

        camera_time = (TextView) findViewById(R.id.camera_time);
        // Concatenating with an empty string turns the stored int into display text.
        camera_time.setText(TcnShareUseData.getInstance().getCameraTime()+"");
        camera_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(),false);
                basePickerDialog.setData(getStringSkin(R.string.background_camera_time),"","", TcnCommonBack.CAMERATIME_SELECT);
                basePickerDialog.setSelected(TcnShareUseData.getInstance().getCameraTime()+"");
                basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String result) {
                        if (camera_time != null) {
                            // A "NONE" result is stored as 90; any other result must parse as an
                            // int, or Integer.parseInt throws. The time is saved right away, not
                            // by the save button.
                            if (result.equals("NONE")) {
                                result = "90";
                                camera_time.setText(90+"");
                            } else {
                                camera_time.setText(result);
                            }
                            TcnShareUseData.getInstance().setCameraTime(Integer.parseInt(result));
                        }
                    }
                });
                basePickerDialog.show();
            }
        });

        sw_upload = (Switch) findViewById(R.id.sw_upload);
        sw_upload.setChecked(TcnShareUseData.getInstance().isCameraUpload());
        sw_upload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The upload flag is saved on every toggle, independent of the save button.
                TcnShareUseData.getInstance().setCameraUpload(isChecked);
            }
        });
        sp_cabinet_cpr = (Spinner) findViewById(R.id.sp_cabinet_cpr);
        btn_cpr_save = (Button) findViewById(R.id.btn_cpr_save);
        if (btn_cpr_save != null) {
            btn_cpr_save.setText(getStringSkin(R.string.background_skin_setting));
        }
        btn_cpr_save.setOnClickListener(this);
        view_cabinet_cpr = findViewById(R.id.view_cabinet_cpr);
        view_cpr_time = (LinearLayout) findViewById(R.id.view_cpr_time);


        // bindCompressor runs before bindCabinet sets an adapter, so this first pass reads
        // position -1 and takes the combined-cabinet branch; later selection events on the
        // listener below rebuild rows for the chosen cabinet.
        bindCompressor();
        bindCabinet(sp_cabinet_cpr, view_cabinet_cpr);
        sp_cabinet_cpr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bindCompressor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            // tv_label, tv_value and tv_test here are the views of the last row built by
            // bindCompressor, not of every row.
            setTextListSize(camera_title_text1,camera_title_text2,tv_label,tv_value,tv_test,camera_title_text3,camera_title_text4,camera_title_text5,camera_time);
            setButtonListSize(btn_cpr_save);
        }
    }

    /**
     * 加载摄像头信息
     */
    private void bindCompressor() {
        // mCamrea.read() is evaluated as part of this log message, so it runs on every bind.
        Log.d(TAG, "bindCompressor: " + mCamrea.read());
        int idx = sp_cabinet_cpr.getSelectedItemPosition();
        StandTimerV2Control.Camera compressor = mCamrea.query(idx);
        view_cpr_time.setTag(getStringSkin(com.tallanor.cpt_ui_res.R.string.information_config_camera_ip));
        // durations is the entry's own ipList, not a copy, so the blank added below goes into the
        // entry itself.
        List<String> durations = compressor.ipList;
        //如果是综合货柜
        if (idx <= 0) {
            // A position of 0, or -1 when nothing is selected, means the combined cabinet starting
            // at slot 0. For idx 2 the range runs from isCabinetMaxSlot(1, groups) to
            // isCabinetMaxSlot(2, groups), so each cabinet begins where the previous one ends.
            compressor.minSlot = 0;
            //获取综合货柜货道数量
            compressor.maxSlot = BusinessJudgeUtil.isCabinetMaxSlot(0, TcnBoardIF.getInstance().getGroupListAll());
        } else {
            //获取上一个单货柜货道数量
            compressor.minSlot = BusinessJudgeUtil.isCabinetMaxSlot(idx - 1, TcnBoardIF.getInstance().getGroupListAll());
            //获取当前货柜货道数量
            compressor.maxSlot = BusinessJudgeUtil.isCabinetMaxSlot(idx, TcnBoardIF.getInstance().getGroupListAll());
        }
        if (durations.isEmpty()) {
            // The blank entry gives the user one input row to fill; findValues skips blank values,
            // so it is never saved.
            durations.add("");
        }
        bindDuration(view_cpr_time, durations);
        findValues2(view_cpr_time);
    }

    /**
     * 加载IP输入项
     * @param idx
     * @param durations
     */
    private void bindDuration(LinearLayout idx, List<String> durations) {
        // Old rows are removed first so they do not pile up across cabinet changes; null or empty
        // input leaves the container empty.
        idx.removeAllViews();
        if (durations != null && !durations.isEmpty()) {
            for (String duration : durations) {
                createDuration(idx, duration);
            }
            // updateDuration has to run after all rows exist, because it numbers labels and picks
            // the last row's icon by position.
            updateDuration(idx);
        }
    }

    /**
     * 加载货柜
     * @param sp_cabinet_radio
     * @param view_cabinet_radio
     */
    private void bindCabinet(Spinner sp_cabinet_radio, View view_cabinet_radio) {
        if (sp_cabinet_radio == null) {
            return;
        }
        //获取货柜数量
        int max_cabinet = DeviceUtils.getCabinet() + 1;
        //数量小于等于1将货柜选择隐藏
        if (max_cabinet <= 1 && view_cabinet_radio != null) {
            // With one cabinet or fewer, the selector is hidden and no adapter is set, so the
            // spinner position stays -1 and bindCompressor keeps using the combined-cabinet
            // branch.
            view_cabinet_radio.setVisibility(View.GONE);
            return;
        }
        if (view_cabinet_radio != null) {
            view_cabinet_radio.setVisibility(View.VISIBLE);
        }
        String[] list = getStringArraySkin(com.tallanor.cpt_ui_res.R.array.bstand_cabinet_items);
        int tem = R.layout.bstand_sp_v2_item;
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            tem = R.layout.bstand_sp_v2_en_item;
        }
        // Only the first max_cabinet labels are shown; the array must hold at least that many
        // items, or subList throws IndexOutOfBoundsException.
        sp_cabinet_radio.setAdapter(new ArrayAdapter<>(getContext(), tem, Arrays.asList(list).subList(0, max_cabinet)));
        findValues2(view_cpr_time);
    }

    /**
     * 创建Ip输入框
     * @param container
     * @param duration
     * @return
     */
    private View createDuration(final LinearLayout container, String duration) {
        // The row is inflated without a parent and then added, so it is appended after any
        // existing rows.
        final View view = View.inflate(getContext(), R.layout.bstand_v2_camera_item_duration, null);
        //增加视图  添加到界面上
        container.addView(view);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
        help = (ImageView) view.findViewById(R.id.help);

        // This is a placeholder taken from the container tag set in bindCompressor; updateDuration
        // replaces it with a numbered label.
        tv_label.setText(String.valueOf(container.getTag()));
        tv_value = (TextView) view.findViewById(R.id.tv_value);
        tv_test = (TextView) view.findViewById(R.id.tv_test);

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label,tv_value);
        }
        tv_value.setText(duration);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDuration(container, (TextView) v);
            }
        });
        tv_test.setText(getStringSkin(R.string.information_config_camera_test_play));
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open help dialog is dismissed before a new one is created, so only one is
                // shown at a time.
                if (mCameraHelpDialog != null) {
                    mCameraHelpDialog.dismiss();
                    mCameraHelpDialog = null;
                }
                mCameraHelpDialog = new CameraHelpDialog(mContext);
                mCameraHelpDialog.show();
            }
        });

        // 设置增加或删除按钮
        ImageView btn_add = (ImageView) view.findViewById(R.id.btn_add);
        // The local btn_add shadows the field. Each row's button passes its own row view to
        // clickAddOrRemove, and updateDuration decides whether it shows the add or the remove
        // icon.
        btn_add.setVisibility(View.VISIBLE);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAddOrRemove(container, view);
            }
        });
        return view;
    }


    /**
     * IP输入框点击监听
     * @param container
     * @param tv_value
     */
    private void clickDuration(LinearLayout container, final TextView tv_value) {
        // The user picks an address from TcnCommonBack.CAMERA_LIST with the current text
        // preselected; the choice only changes the row text until saveCompressorInfo stores it.
        BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
        basePickerDialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.information_config_camera_ip), "", "", TcnCommonBack.CAMERA_LIST);
        basePickerDialog.setSelected(tv_value.getText().toString());
        basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
            @Override
            public void onSelectListener(String result) {
                tv_value.setText(result);
            }
        });
        basePickerDialog.show();
        findValues2(view_cpr_time);
    }
    private void clickCameraTest(LinearLayout container, String value) {
        // The previous preview dialog is dismissed and replaced, so repeated tests do not stack
        // dialogs.
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
            mCameraDialog = null;
        }

        mCameraDialog = new CameraPreviewDialog(mContext);
        mCameraDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.information_config_camera_test_play2), value);
        mCameraDialog.show();
    }

    /**
     * Returns the 1-based position of value in CAMERA_LIST, so the second entry gives 2; a value
     * not in the list gives 1, the same as the first entry.
     */
    private int cameraId(String value){
        List<String> strings = Arrays.asList(TcnCommonBack.CAMERA_LIST);
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(value)) {
                return i+1;
            }
        }
        return 1;
    }

    /**
     * 增加或删除点击监听
     * @param container
     * @param view
     */
    private void clickAddOrRemove(LinearLayout container, View view) {
        int count = container.getChildCount();
        int idx = container.indexOfChild(view);
        // A view that is no longer in the container has index -1 and is ignored.
        if (idx < 0) {
            return;
        }
        // Only the last row adds, and only while there are fewer than three rows; every other row
        // removes itself, and with three rows the last one removes too. With 1 row, tapping row 0
        // adds a row (2 rows). With 3 rows, tapping row 2 removes it (2 rows). With 2 rows,
        // tapping row 0 removes it (1 row). A lone row can only add, so this never empties the
        // container.
        boolean isAdd = (idx + 1 == count && count < 3);
        boolean isRemove = idx < count - 1 || count == 3;
        if (isAdd) {
            createDuration(container, "");
        }
        if (isRemove) {
            container.removeViewAt(idx);
        }
        // Labels and icons are refreshed after the change, then test buttons are wired again so a
        // newly added row gets its listener.
        updateDuration(container);
        findValues2(view_cpr_time);
    }


    /**
     * 刷新输入项的标签和按钮图标
     * @param container
     */
    private void updateDuration(LinearLayout container) {
        int count = container.getChildCount();
        ImageView btn_add = null;
        // Every row first gets the remove icon and a label numbered from 1; the second row reads
        // the IP text followed by "2".
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            btn_add = (ImageView) view.findViewById(R.id.btn_add);
            btn_add.setImageResource(R.drawable.bstand_ic_33_07);
            // 便签索引从1开始
            TextView label = (TextView) view.findViewById(R.id.tv_label);
            String order = String.valueOf(i + 1);
            String text = getStringSkin(com.tallanor.cpt_ui_res.R.string.information_config_camera_ip);
            label.setText(String.format("%s %s", text, order));
        }
        // After the loop, btn_add is the last row's button, or null when there are no rows.
        if (btn_add != null) {
            //最后一个显示增加图标
            btn_add.setImageResource(R.drawable.bstand_ic_123_03);
        }

        // At three rows the last button goes back to the remove icon, matching clickAddOrRemove,
        // which removes rather than adds at three.
        if (btn_add != null && count == 3) {
            //最后一个增加变成 删除- 图标
            btn_add.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cpr_save) {
            saveCompressorInfo();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.background_camera_set);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }


    /**
     * 从输入框增加数据到list中
     * @param container
     * @return
     */
    private List<String> findValues(LinearLayout container) {
        // Collects row values in display order and skips empty ones, so rows "a", "", "b" give [a,
        // b].
        List<String> res = new ArrayList<String>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(tv_value.getText())) {
                res.add(tv_value.getText().toString());
            }
        }
        return res;
    }


    /**
     * Applies the test-button text size and replaces each row's click listener. On click, the
     * row's current text is read; if it is blank, a toast warns, otherwise the preview dialog
     * opens with the trimmed value.
     */
    private List<String> findValues2(LinearLayout container) {
        List<String> res = new ArrayList<String>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            TextView tv_test = (TextView) view.findViewById(R.id.tv_test);
            //设置文字大小
            setTextListSize(tv_test);
            //测试按钮
            tv_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(tv_value.getText().toString().trim())) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_camera_video_select));
                    }else {
                        clickCameraTest(container , tv_value.getText().toString().trim());
                    }
                }
            });
            TextUtils.isEmpty(tv_value.getText());
        }
        return res;
    }
    private void saveCompressorInfo() {
        // The rows are saved under whichever cabinet the spinner selects at the moment of saving.
        int idx = sp_cabinet_cpr.getSelectedItemPosition();
        StandTimerV2Control.Camera camera = mCamrea.query(idx);
        List<String> list = findValues(view_cpr_time);
        // With no non-empty rows, only a toast is shown; the method returns before touching the
        // entry.
        if (list.size() <= 0) {
            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_camera_video_select));
            return;
        }
        // The collected list replaces the entry's previous ipList, including the blank added in
        // bindCompressor.
        camera.ipList = list;
        //综合货柜最小货道为0，最大货道是货柜的格子数量
        if (idx <= 0) {
            // The slot range uses the same rule as bindCompressor: the combined cabinet starts at
            // 0, and any other cabinet starts at the previous cabinet's max slot.
            camera.minSlot = 0;
            camera.maxSlot = BusinessJudgeUtil.isCabinetMaxSlot(0, TcnBoardIF.getInstance().getGroupListAll());
        } else {
            camera.minSlot = BusinessJudgeUtil.isCabinetMaxSlot(idx - 1, TcnBoardIF.getInstance().getGroupListAll());
            camera. maxSlot = BusinessJudgeUtil.isCabinetMaxSlot(idx, TcnBoardIF.getInstance().getGroupListAll());
        }
        // mCamrea.write() is called inside this log message. Its result is only logged, and the
        // success toast below appears whatever it returns.
        Log.d(TAG, "CompressorInfo: saveStatus->" + mCamrea.write() + " min" + camera.minSlot + "  max " +  camera.maxSlot);
        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.cpt_ui_res.R.string.background_light_set_success));
    }

    /**
     * 获取最小货道
     * @param anInt
     * @return
     */
    private int getMinSlot(int anInt) {
        // Returns the max slot number of the group whose ID is anInt - 1, so anInt 2 reads group
        // 1. anInt 0 or no matching group gives 0, and with duplicate IDs the last match wins.
        int minSlot = 0;
        if (anInt != 0) {
            List<GroupInfo> list2 = TcnBoardIF.getInstance().getGroupListAll();
            for (GroupInfo info1 : list2) {
                if (info1.getID() == anInt - 1) {
                    minSlot = info1.getMaxSlotNo();
                }
            }
        }
        return minSlot;
    }
}

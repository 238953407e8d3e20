/*
 * Android settings page that shows and edits the machine's serial port setup. It covers the main
 * board port and baud rate, three pairs of control type and group map, and one extra port with its
 * own type and baud rate. onCreateViewLazy inflates the layout, and init binds views, builds
 * portMap, enlarges text for languages other than "zh" and applies role access. getData then fills
 * the labels from the shared TcnShareUseData singleton. Each editable row and its label lead to
 * onClick, which opens a BasePickerDialog preselected from storage; the dialog's listener writes
 * the choice to both the label and storage. The extra-port controls form a chain (path, then type,
 * then baud rate), with portMap translating between storage keys and display labels, and
 * KeyValueStorage recording which key holds which path.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.ys.lib_persistence.keyValue.core.KeyValueStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 硬件端口设置
 */

public class PortSettingsFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * Row containers and value labels for the main board serial port and its baud rate; a tap on
     * either the row or its label opens the same picker in onClick.
     */
    private LinearLayout main_device_layout;
    private LinearLayout main_baudrate_layout;
    private TextView main_device_board;
    private TextView main_baudrate_board;
    /**
     * Three rows of control type and serial-port group mapping, each read from and written to its
     * own first, second or third storage slot; showAccess enables or greys these six rows by role.
     */
    private LinearLayout device_control_type_layout;
    private LinearLayout device_seriport_map_group_1_layout;
    private LinearLayout device_control_type2_layout;
    private LinearLayout device_seriport_map_group_2_layout;
    private LinearLayout device_control_type3_layout;
    private LinearLayout device_seriport_map_group_3_layout;

    /**
     * Value labels inside the six rows above; getData fills them from TcnShareUseData and each
     * picker listener overwrites them with the new choice.
     */
    private TextView device_control_type_board;
    private TextView device_seriport_map_group_1_board;
    private TextView device_control_type2_board;
    private TextView device_seriport_map_group_2_board;
    private TextView device_control_type3_board;
    private TextView device_seriport_map_group_3_board;

    /**
     * Eight static labels whose only handling here is the larger text size for languages other
     * than "zh".
     */
    private TextView port_contens_text1;
    private TextView port_contens_text2;
    private TextView port_contens_text3;
    private TextView port_contens_text4;
    private TextView port_contens_text5;
    private TextView port_contens_text6;
    private TextView port_contens_text7;
    private TextView port_contens_text8;
    /**
     * Size in sp, since TextView.setTextSize(float) takes scaled pixels, applied when the
     * background language is not "zh".
     */
    private int textSize = 20;

    /**
     * Views for the extra-port chain: path, then port type, then baud rate; the baud row is shown
     * only when the chosen type has its own rate setting.
     */
    private TextView tvOtherPort;
    private LinearLayout llOtherPort;
    private TextView tvOtherPortValue;
    private TextView tvPortType;
    private LinearLayout llPortType;
    private TextView tvPortTypeValue;

    private TextView tvBaudRate;
    private LinearLayout llBaudRate;
    private TextView tvBaudRateValue;
    /**
     * Storage key to picker label, filled by initPortMap during init. Labels are all distinct, so
     * the reverse searches by value in the port-type and baud-rate listeners find at most one key.
     */
    private HashMap<String, String> portMap = new HashMap<>();

    /**
     * The five portMap keys that carry their own baud rate setting; they match the key checks in
     * the other-port and baud-rate listeners, so a key added here also needs a getter branch and a
     * setter branch there.
     */
    private String[] baudArray = {"ICCARDDEVICE", "PasivScanPayComPath", "DEVICEDGTDSP",
            "DEVICETEMP", "OTHER"};

    /**
     * Menu id and title reported to V2BaseLazyFragment for this page.
     */
    @Override
    protected int setMenuID() {
        return 404;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_503);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout has to be set before init, because every findViewById in init looks up views
        // in it.
        setContentView(R.layout.bstand_fragment_port_setting);
        // init runs before getData so that the labels getData writes to are already bound.
        init();
        getData();
    }


    /**
     * Copies each stored setting into its label, skipping any label the layout did not provide.
     * The extra-port labels are not filled here, so they start with the layout's own text.
     */
    private void getData() {

        if (main_device_board != null)
            main_device_board.setText(TcnShareUseData.getInstance().getBoardSerPortFirst());  //主板串口1
        if (main_baudrate_board != null)
            main_baudrate_board.setText(TcnShareUseData.getInstance().getBoardBaudRate());  //主控串口波特率
        if (device_control_type_board != null)
            device_control_type_board.setText(TcnShareUseData.getInstance().getBoardType());  //串口控制类型1
        if (device_seriport_map_group_1_board != null)
            device_seriport_map_group_1_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapFirst());  //选择對應板子
        if (device_control_type2_board != null)
            device_control_type2_board.setText(TcnShareUseData.getInstance().getBoardTypeSecond());  //串口控制类型2
        if (device_seriport_map_group_2_board != null)
            device_seriport_map_group_2_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapSecond());  //选择對應板子
        if (device_control_type3_board != null)
            device_control_type3_board.setText(TcnShareUseData.getInstance().getBoardTypeThird());  //串口控制类型3
        if (device_seriport_map_group_3_board != null)
            device_seriport_map_group_3_board.setText(TcnShareUseData.getInstance().getSerPortGroupMapThird());  //选择對應板子
    }

    /**
     * Builds portMap, binds views, resizes text, attaches this fragment as the click listener and
     * applies access by role. Unlike getData it calls the views without null checks, so every id
     * looked up here has to exist in the layout.
     */
    private void init() {
        // portMap must be filled before any click, because the other-port, port-type and baud-rate
        // listeners all search it.
        initPortMap();
        device_control_type_layout = (LinearLayout) findViewById(R.id.device_control_type_layout);

        device_seriport_map_group_1_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_1_layout);
        device_control_type2_layout = (LinearLayout) findViewById(R.id.device_control_type2_layout);
        device_seriport_map_group_2_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_2_layout);

        device_control_type3_layout = (LinearLayout) findViewById(R.id.device_control_type3_layout);
        device_seriport_map_group_3_layout = (LinearLayout) findViewById(R.id.device_seriport_map_group_3_layout);

        device_control_type_board = (TextView) findViewById(R.id.device_control_type_board);

        device_seriport_map_group_1_board = (TextView) findViewById(R.id.device_seriport_map_group_1_board);
        device_control_type2_board = (TextView) findViewById(R.id.device_control_type2_board);
        device_seriport_map_group_2_board = (TextView) findViewById(R.id.device_seriport_map_group_2_board);
        device_control_type3_board = (TextView) findViewById(R.id.device_control_type3_board);
        device_seriport_map_group_3_board = (TextView) findViewById(R.id.device_seriport_map_group_3_board);

        tvOtherPort = (TextView) findViewById(R.id.tvOtherPort);
        llOtherPort = (LinearLayout) findViewById(R.id.llOtherPort);
        tvOtherPortValue = (TextView) findViewById(R.id.tvOtherPortValue);
        tvPortType = (TextView) findViewById(R.id.tvPortType);
        llPortType = (LinearLayout) findViewById(R.id.llPortType);
        tvPortTypeValue = (TextView) findViewById(R.id.tvPortTypeValue);
        tvBaudRate = (TextView) findViewById(R.id.tvBaudRate);
        llBaudRate = (LinearLayout) findViewById(R.id.llBaudRate);
        tvBaudRateValue = (TextView) findViewById(R.id.tvBaudRateValue);
        main_device_board = (TextView) findViewById(R.id.main_device_board);
        main_baudrate_board = (TextView) findViewById(R.id.main_baudrate_board);
        main_device_layout = (LinearLayout) findViewById(R.id.main_device_layout);
        main_baudrate_layout = (LinearLayout) findViewById(R.id.main_baudrate_layout);
        port_contens_text1 = (TextView) findViewById(R.id.port_contens_text1);
        port_contens_text2 = (TextView) findViewById(R.id.port_contens_text2);
        port_contens_text3 = (TextView) findViewById(R.id.port_contens_text3);
        port_contens_text4 = (TextView) findViewById(R.id.port_contens_text4);
        port_contens_text5 = (TextView) findViewById(R.id.port_contens_text5);
        port_contens_text6 = (TextView) findViewById(R.id.port_contens_text6);
        port_contens_text7 = (TextView) findViewById(R.id.port_contens_text7);
        port_contens_text8 = (TextView) findViewById(R.id.port_contens_text8);


        //国外弹框字体过大调整
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {

            // Any language other than "zh" gets textSize on the picker rows, value labels and
            // static labels.
            device_control_type_board.setTextSize(textSize);
            device_seriport_map_group_1_board.setTextSize(textSize);
            device_control_type2_board.setTextSize(textSize);
            device_seriport_map_group_2_board.setTextSize(textSize);
            device_control_type3_board.setTextSize(textSize);
            device_seriport_map_group_3_board.setTextSize(textSize);

            main_device_board.setTextSize(textSize);
            main_baudrate_board.setTextSize(textSize);

            port_contens_text1.setTextSize(textSize);
            port_contens_text2.setTextSize(textSize);
            port_contens_text3.setTextSize(textSize);
            port_contens_text4.setTextSize(textSize);
            port_contens_text5.setTextSize(textSize);
            port_contens_text6.setTextSize(textSize);
            port_contens_text7.setTextSize(textSize);
            port_contens_text8.setTextSize(textSize);

            tvPortType.setTextSize(textSize);
            tvPortTypeValue.setTextSize(textSize);
            tvOtherPort.setTextSize(textSize);
            tvOtherPortValue.setTextSize(textSize);
            tvBaudRate.setTextSize(textSize);
            tvBaudRateValue.setTextSize(textSize);
        }

        // Both the row container and its label are registered, so a tap anywhere on a row reaches
        // the same branch in onClick.
        main_device_board.setOnClickListener(this);
        main_baudrate_board.setOnClickListener(this);
        main_device_layout.setOnClickListener(this);
        main_baudrate_layout.setOnClickListener(this);
        device_control_type_layout.setOnClickListener(this);
        device_control_type_board.setOnClickListener(this);
        device_seriport_map_group_1_layout.setOnClickListener(this);
        device_seriport_map_group_1_board.setOnClickListener(this);
        device_control_type2_layout.setOnClickListener(this);
        device_control_type2_board.setOnClickListener(this);
        device_seriport_map_group_2_layout.setOnClickListener(this);
        device_seriport_map_group_2_board.setOnClickListener(this);
        device_control_type3_layout.setOnClickListener(this);
        device_control_type3_board.setOnClickListener(this);
        device_seriport_map_group_3_layout.setOnClickListener(this);
        device_seriport_map_group_3_board.setOnClickListener(this);

        tvOtherPort.setOnClickListener(this);
        llOtherPort.setOnClickListener(this);
        tvPortType.setOnClickListener(this);
        llPortType.setOnClickListener(this);
        tvBaudRate.setOnClickListener(this);
        llBaudRate.setOnClickListener(this);
        // A replenisher gets the six rows greyed and disabled, and an admin gets them enabled with
        // the edit background. isReplenish is tested first, so it wins if both flags are set; with
        // neither flag showAccess is not called and the rows keep their layout state.
        if (Address_Background_Main_Activity.isReplenish) {//补货员
            showAccess(false);
        } else if (Address_Background_Main_Activity.isAdmin) {
            showAccess(true);
        }


        // Same resize applied to every TextView found under the container view, which also reaches
        // labels not held in fields; size 20 here is written directly rather than through
        // textSize.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {

            //获取所有控件并按照Tree结构组织
            List<View> allTextViewChildren = getAllChildren(this.findViewById(R.id.container));
            for (View view : allTextViewChildren) {
                // Button extends TextView, so this second check is what keeps buttons at their own
                // size.
                if (view instanceof TextView && !(view instanceof Button)) {
                    ((TextView) view).setTextSize(20);
                }
            }
        }
    }


    /**
     * Flattens a view tree depth first. A non-group view returns a list holding only itself, and a
     * group with no children returns an empty list. For each child, a group adds itself followed
     * by that child's flattened list: a container G with leaf children A and B gives [G, A, G, B].
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * 展示部分权限
     *
     * @param isAdmin
     */
    private void showAccess(boolean isAdmin) {
        // Only this first row is null-checked; the other eleven views are used directly, so they
        // must be bound whenever this one is.
        if (device_control_type_layout != null) {
            if (isAdmin) {
                // Enabled look: edit-field drawable on each row and white behind each label.
                device_control_type_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_control_type_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                device_seriport_map_group_1_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_seriport_map_group_1_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                device_control_type2_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_control_type2_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                device_seriport_map_group_2_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_seriport_map_group_2_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                device_control_type3_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_control_type3_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                device_seriport_map_group_3_layout.setBackground(getContext().getResources().getDrawable(R.drawable.bchestnut_edittext_background));
                device_seriport_map_group_3_board.setBackgroundColor(getContext().getResources().getColor(R.color.white));

                //主板相关的，只有setting显示
                device_control_type_layout.setEnabled(true);
                device_control_type_board.setEnabled(true);
                device_seriport_map_group_1_layout.setEnabled(true);
                device_seriport_map_group_1_board.setEnabled(true);
                device_control_type2_layout.setEnabled(true);
                device_control_type2_board.setEnabled(true);
                device_seriport_map_group_2_layout.setEnabled(true);
                device_seriport_map_group_2_board.setEnabled(true);
                device_control_type3_layout.setEnabled(true);
                device_control_type3_board.setEnabled(true);
                device_seriport_map_group_3_layout.setEnabled(true);
                device_seriport_map_group_3_board.setEnabled(true);
            } else {
                // Locked look: plain gray on both row and label.
                device_control_type_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_control_type_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_1_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_1_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_control_type2_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_control_type2_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_2_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_2_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_control_type3_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_control_type3_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_3_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));
                device_seriport_map_group_3_board.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray));

                //主板相关的，只有setting显示
                device_control_type_layout.setEnabled(false);
                // A disabled view does not fire its click listener on touch, so a replenisher's
                // taps on these rows never open their pickers.
                device_control_type_board.setEnabled(false);
                device_seriport_map_group_1_layout.setEnabled(false);
                device_seriport_map_group_1_board.setEnabled(false);
                device_control_type2_layout.setEnabled(false);
                device_control_type2_board.setEnabled(false);
                device_seriport_map_group_2_layout.setEnabled(false);
                device_seriport_map_group_2_board.setEnabled(false);
                device_control_type3_layout.setEnabled(false);
                device_control_type3_board.setEnabled(false);
                device_seriport_map_group_3_layout.setEnabled(false);
                device_seriport_map_group_3_board.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches a row container or its label, opens a BasePickerDialog with a title
        // and option list, preselects a stored value and shows it. The listener updates the label
        // and stores the choice at once, so the screen and storage stay in step.
        if (v.getId() == R.id.main_device_board || v.getId() == R.id.main_device_layout) {
            // Device paths are fetched from TcnBoardIF on each click rather than cached.
            String[] deviceNameType = TcnBoardIF.getInstance().getAllDevicesPath();
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_serial), "", "",
                    deviceNameType);
            // Preselects the stored path so the dialog opens on the current choice.
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getBoardSerPortFirst());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    main_device_board.setText(msg);
                    TcnShareUseData.getInstance().setBoardSerPortFirst(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.main_baudrate_board || v.getId() == R.id.main_baudrate_layout) {
            // Fixed list of twelve rates from 1200 to 500000, kept as strings because the picker
            // and the setter both work with strings.
            String[] baudrateType = new String[]{"1200", "1800", "2400", "4800", "9600", "19200",
                    "38400", "57600", "115200", "230400", "460800", "500000"};
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_baud_rate), "", "",
                    baudrateType);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getBoardBaudRate());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    main_baudrate_board.setText(msg);
                    TcnShareUseData.getInstance().setBoardBaudRate(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.device_control_type_layout || v.getId() == R.id.device_control_type_board) {
            // The three control-type pickers share TcnConstant.DEVICE_CONTROL_TYPE as their
            // options and differ only in title and in which slot they use:
            // getBoardType/setBoardType, the Second pair or the Third pair.
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_control_type), "", "",
                    TcnConstant.DEVICE_CONTROL_TYPE);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getBoardType());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_control_type_board.setText(msg);
                    TcnShareUseData.getInstance().setBoardType(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.device_seriport_map_group_1_layout || v.getId() == R.id.device_seriport_map_group_1_board) {

            // The three group-map pickers share TcnConstant.SRIPORT_GRP_MAP and likewise differ
            // only in title and in their First, Second or Third slot.
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_1), "", "",
                    TcnConstant.SRIPORT_GRP_MAP);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapFirst());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_seriport_map_group_1_board.setText(msg);
                    TcnShareUseData.getInstance().setSerPortGroupMapFirst(msg);
                }
            });
            baseMsgDialog.show();

        } else if (v.getId() == R.id.device_control_type2_layout || v.getId() == R.id.device_control_type2_board) {
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_control_type1), "", "",
                    TcnConstant.DEVICE_CONTROL_TYPE);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getBoardTypeSecond());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_control_type2_board.setText(msg);
                    TcnShareUseData.getInstance().setBoardTypeSecond(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.device_seriport_map_group_2_layout || v.getId() == R.id.device_seriport_map_group_2_board) {
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_2), "", "",
                    TcnConstant.SRIPORT_GRP_MAP);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapSecond());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_seriport_map_group_2_board.setText(msg);
                    TcnShareUseData.getInstance().setSerPortGroupMapSecond(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.device_control_type3_layout || v.getId() == R.id.device_control_type3_board) {
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_control_type2), "", "",
                    TcnConstant.DEVICE_CONTROL_TYPE);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getBoardTypeThird());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_control_type3_board.setText(msg);
                    TcnShareUseData.getInstance().setBoardTypeThird(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.device_seriport_map_group_3_layout || v.getId() == R.id.device_seriport_map_group_3_board) {
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_3), "", "",
                    TcnConstant.SRIPORT_GRP_MAP);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapThird());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    device_seriport_map_group_3_board.setText(msg);
                    TcnShareUseData.getInstance().setSerPortGroupMapThird(msg);
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.tvOtherPort || v.getId() == R.id.llOtherPort){
            // First step of the extra-port chain: pick a device path, then find which portMap key,
            // if any, already stores that path and show that key's type label and baud rate.
            String[] deviceNameType = TcnBoardIF.getInstance().getAllDevicesPath();
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_serial_port_other), "", "",
                    deviceNameType);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapThird());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    if (tvOtherPortValue != null){
                        tvOtherPortValue.setText(msg);
                        // Keys holding the picked path; only the first is used, and a null or
                        // empty result leaves portValue empty. Example: if DEVICETEMP stores the
                        // path, the type label shows DEVICETEMP's portMap label and the baud label
                        // shows getTempBaudRate.
                        List<String> keysByStringValue = KeyValueStorage.getKeysByStringValue(msg);
                        String portValue = "";
                        if (keysByStringValue != null && keysByStringValue.size() > 0){
                             portValue = keysByStringValue.get(0);
                        }
                        // With no key for the path, or a key missing from portMap, only the path
                        // label changes; the type and baud labels keep their earlier text and the
                        // baud row keeps its visibility.
                        if (!TextUtils.isEmpty(portValue) && portMap.containsKey(portValue)){
                            tvPortTypeValue.setText(portMap.get(portValue));
                            List<String> asList = Arrays.asList(baudArray);
                            // The baud row is shown only when the key is one of the five in
                            // baudArray.
                            if (asList.contains(portValue)){
                                tvBaudRate.setVisibility(View.VISIBLE);
                                llBaudRate.setVisibility(View.VISIBLE);
                            } else {
                                tvBaudRate.setVisibility(View.GONE);
                                llBaudRate.setVisibility(View.GONE);
                            }
                            // Only the five baudArray keys have a branch; for any other key the
                            // baud label keeps its old text, but the row has just been hidden.
                            if ("ICCARDDEVICE".equals(portValue)){
                                tvBaudRateValue.setText(TcnShareUseData.getInstance().getICCardBaudrate());
                            } else if ("PasivScanPayComPath".equals(portValue)){
                                tvBaudRateValue.setText(TcnShareUseData.getInstance().getPassiveScanPayComBaudrate());
                            } else if ("DEVICEDGTDSP".equals(portValue)) {
                                tvBaudRateValue.setText(TcnShareUseData.getInstance().getDgtDspBaudRate());
                            } else if ("DEVICETEMP".equals(portValue)){
                                tvBaudRateValue.setText(TcnShareUseData.getInstance().getTempBaudRate());
                            } else if ("OTHER".equals(portValue)){
                                tvBaudRateValue.setText(TcnShareUseData.getInstance().getOtherComBaudrate());
                            }
                        }
                    }
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.tvPortType || v.getId() == R.id.llPortType){
            // The path is read back from its label, so this step depends on the first one having
            // run; an empty label stops here with a toast.
            String portValue = tvOtherPortValue.getText().toString().trim();
            if (TextUtils.isEmpty(portValue)){
                ToastUtils.show(R.string.bstand_please_slect_port_value_first);
                return;
            }
            // Options are every portMap label, in HashMap iteration order rather than the order of
            // the puts in initPortMap.
            String[] deviceNameType = portMap.values().toArray(new String[]{});
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_serial_port_motherboard_serial), "", "",
                    deviceNameType);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapThird());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    if (tvPortTypeValue != null){
                        tvPortTypeValue.setText(msg);
                        // Every key returned for this path is cleared to an empty string first, so
                        // that the path ends up under one type. Example: path P stored under
                        // DEVICETEMP, then the ICCARDDEVICE label is picked: DEVICETEMP becomes ""
                        // and ICCARDDEVICE becomes P.
                        List<String> keysByStringValue = KeyValueStorage.getKeysByStringValue(portValue);
                        if (keysByStringValue != null){
                            for (String key : keysByStringValue) {
                                KeyValueStorage.put(key,"");
                            }
                        }
                        // Stores the path under the key whose label was picked; since labels are
                        // distinct, at most one key matches.
                        for (Map.Entry<String, String> entry : portMap.entrySet()) {
                            if (entry.getValue().equals(msg)) {
                               KeyValueStorage.put(entry.getKey(),portValue);
                            }
                        }
                        List<String> asList = Arrays.asList(baudArray);
                        String key = "";
                        // Reverse lookup of the same key to decide whether a baud row applies;
                        // with no match the key stays empty, which is not in baudArray, so the row
                        // is hidden.
                        for (String s : portMap.keySet()) {
                            if (portMap.get(s).equals(msg)) {
                                key = s;
                            }
                        }
                        if (asList.contains(key)){
                            tvBaudRate.setVisibility(View.VISIBLE);
                            llBaudRate.setVisibility(View.VISIBLE);
                        } else {
                            tvBaudRate.setVisibility(View.GONE);
                            llBaudRate.setVisibility(View.GONE);
                        }
                    }
                }
            });
            baseMsgDialog.show();
        } else if (v.getId() == R.id.tvBaudRate || v.getId() == R.id.llBaudRate){
            // Requires a type label first; the listener maps that label text back to its key.
            String portType = tvPortTypeValue.getText().toString().trim();
            if (TextUtils.isEmpty(portType)){
                ToastUtils.show(R.string.bstand_please_slect_port_type_first);
                return;
            }
            String[] baudrateType = new String[]{"1200", "1800", "2400", "4800", "9600", "19200",
                    "38400", "57600", "115200", "230400", "460800", "500000"};
            final BasePickerDialog baseMsgDialog = new BasePickerDialog(getContext(), false);
            baseMsgDialog.setData(getStringSkin(R.string.ui_base_qkstp_seriport_map_group_3), "", "",
                     baudrateType);
            baseMsgDialog.setSelected(TcnShareUseData.getInstance().getSerPortGroupMapThird());
            baseMsgDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String msg) {
                    if (tvBaudRateValue != null){
                        tvBaudRateValue.setText(msg);
                        // The type label is mapped back to its key, and the matching setter stores
                        // the rate. For a type outside the five baudArray keys only the label
                        // changes. Example: with the ICCARDDEVICE label chosen and 9600 picked,
                        // setICCardBaudrate("9600") is called.
                        for (Map.Entry<String, String> entry : portMap.entrySet()) {
                            if (entry.getValue().equals(portType)) {
                                String key = entry.getKey();
                                if ("ICCARDDEVICE".equals(key)){
                                    TcnShareUseData.getInstance().setICCardBaudrate(msg);
                                } else if ("PasivScanPayComPath".equals(key)){
                                    TcnShareUseData.getInstance().setPassiveScanPayComBaudrate(msg);
                                } else if ("DEVICEDGTDSP".equals(key)){
                                    TcnShareUseData.getInstance().setDgtDspBaudRate(msg);
                                } else if ("DEVICETEMP".equals(key)){
                                    TcnShareUseData.getInstance().setTempBaudRate(msg);
                                } else if ("OTHER".equals(key)){
                                    TcnShareUseData.getInstance().setOtherComBaudrate(msg);
                                }
                            }
                        }
                    }
                }
            });
            baseMsgDialog.show();
        }
    }

    /**
     * Fills portMap with eighteen storage keys and their picker labels. HashMap.put replaces an
     * existing entry, so a repeated call on the same fragment leaves the map unchanged.
     */
    public void initPortMap(){
        //后台串口
        portMap.put("SERVERDEVICE","后台串口");
        portMap.put("DEVICETHIRD","主板串口3");
        portMap.put("DEVICEKey","按键串口");
        portMap.put("POSDEVICE","POS机串口");
        // ICCARDDEVICE, PasivScanPayComPath, DEVICEDGTDSP, DEVICETEMP and OTHER are also listed in
        // baudArray and so get a baud rate row; the other keys only record a path.
        portMap.put("ICCARDDEVICE","IC卡串口");
        portMap.put("PasivScanPayComPath","扫码支付串口");
        portMap.put("DEVICESensor","掉货传感器串口");
        portMap.put("DEVICEDGTDSP","数码管串口");
        portMap.put("DEVICETEMP","温度串口");
        portMap.put("DEVICEMDB","MDB串口");
        portMap.put("DEVICEDEX","DEX串口");
        portMap.put("DEVICEKH","KH串口");
        portMap.put("BodyCheck","Body Check");
        portMap.put("Alarm","Alarm");
        portMap.put("OTHER","其它串口");
        portMap.put("TempControl","TempControl");
        portMap.put("TempControl2","TempControl2");
        portMap.put("BEEPSERIAL","BeepSerial");
    }
}

/*
 * Builds a debug screen with two tab panels of buttons. Each button sends a fixed action number
 * and an eight-character data string to the board through TcnBoardIF.reqActionDo, and help icons
 * open image hint dialogs. onCreateViewLazy loads the alive coil ids into slotList, binds every
 * view with this fragment as its click listener, and highlights the first tab; onClick then
 * dispatches purely on view id. A slot chosen from a picker is turned into a padded data string
 * and sent with action 26. The inner VendListener, registered only between onResumeLazy and
 * onPauseLazy, turns board events into loading indicators and toasts.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick method serves every button, help icon and
 * the slot text; only the picker and the hint dialog install callbacks of their own.
 */
public class DebugSWGoodDoorFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugSWGoodDoorFragment";

    /**
     * The three tab buttons; they are also collected in btnList, which show() walks to mark the
     * selected one.
     */
    private Button one_set_btn,two_set_btn,three_set_btn;

    private Button goods_cmdoor_open_btn,goods_cmdoor_close_btn,goods_led_open_btn,goods_led_close_btn,goods_door_open_btn,goods_door_close_btn,goods_wb_open_btn,goods_wb_close_btn;

    private Button x_goods_cmdoor_open_btn,x_goods_cmdoor_close_btn,x_goods_led_open_btn,x_goods_led_close_btn,x_goods_door_open_btn,x_goods_door_close_btn,x_goods_wb_open_btn,x_goods_wb_close_btn;

    private ImageView goods_cmdoor_open_help,goods_cmdoor_close_help,goods_wb_open_help,goods_wb_close_help;

    private ImageView x_goods_cmdoor_open_help,x_goods_cmdoor_close_help,x_goods_wb_open_help,x_goods_wb_close_help;

    private Button xz_open_btn,xz_close_btn,jj_open_btn,jj_close_btn,ss_open_btn,ss_close_btn;

    private ImageView xz_open_help,xz_close_help,jj_open_help,jj_close_help,ss_open_help,ss_close_help;

    private Button one_back_btn;

    private RelativeLayout qhk_layout;
    private RelativeLayout jxb_layout;

    private TextView slot_text;
    private Button slot_btn;

    /**
     * Filled in initView in tab order; show() reads it, so it must be populated before the first
     * show() call or no tab is highlighted.
     */
    private List<Button> btnList = new ArrayList<>();

    /**
     * Kept as a single instance so unregisterListener in onPauseLazy removes the same object that
     * onResumeLazy registered.
     */
    private VendListener m_vendListener = new VendListener();

    private TextView   debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5,
            debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9,debug_title_text10,debug_title_hint1, debug_title_hint2,jxb_debug_title_text1, jxb_debug_title_text2,
            jxb_debug_title_text3, jxb_debug_title_text4,jxb_debug_title_text6;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, since every findViewById there resolves against
        // it.
        setContentView(R.layout.bstand_v2_fragment_debug_sw_good_door_set);
        getData();
        initView();
        // Runs after initView because btnList is empty until then, and show() would find nothing
        // to highlight.
        show(one_set_btn);
        // Only when the background language is not "zh" are these views passed to the base-class
        // sizing helpers; debug_title_hint1 and debug_title_hint2 are never passed.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            setTextListSize(debug_title_text1, debug_title_text2, debug_title_text3, debug_title_text4, debug_title_text5,
                    debug_title_text6, debug_title_text7, debug_title_text8, debug_title_text9,debug_title_text10,jxb_debug_title_text1, jxb_debug_title_text2,
                    jxb_debug_title_text3, jxb_debug_title_text4,jxb_debug_title_text6,slot_text);
            setButtonListSize(goods_cmdoor_open_btn,goods_cmdoor_close_btn,goods_led_open_btn,goods_led_close_btn,goods_door_open_btn,goods_door_close_btn,goods_wb_open_btn,
                    goods_wb_close_btn,x_goods_cmdoor_open_btn,x_goods_cmdoor_close_btn,x_goods_led_open_btn,x_goods_led_close_btn,x_goods_door_open_btn,x_goods_door_close_btn,x_goods_wb_open_btn,
                    x_goods_wb_close_btn,one_set_btn,two_set_btn, three_set_btn,xz_open_btn,xz_close_btn,jj_open_btn,jj_close_btn,ss_open_btn,ss_close_btn,one_back_btn,slot_btn);
        }
    }

    /**
     * Coil ids as strings, refreshed by getData; an empty list makes a tap on slot_text do
     * nothing.
     */
    private List<String> slotList = new ArrayList<String>();

    private void getData(){
        List<Coil_info> coilInfoList = TcnBoardIF.getInstance().getAliveCoilAll();
        // Clears first so a repeated call replaces the list rather than appending to it; each
        // alive coil adds its id in the order getAliveCoilAll returns them.
        slotList.clear();
        for (Coil_info coil_info : coilInfoList){
            slotList.add(coil_info.getCoil_id()+"");
        }
    }

    /**
     * Every id looked up here must exist in the layout, because setOnClickListener is called on
     * the results without checks; only qhk_layout and jxb_layout are null-checked later, in
     * onClick.
     */
    private void initView(){
        jxb_debug_title_text6 = (TextView) findViewById(R.id.jxb_debug_title_text6);

        slot_text = (TextView) findViewById(R.id.slot_text);
        slot_btn = (Button) findViewById(R.id.slot_btn);

        slot_text.setOnClickListener(this);
        slot_btn.setOnClickListener(this);

        jxb_layout = (RelativeLayout) findViewById(R.id.jxb_layout);

        qhk_layout = (RelativeLayout) findViewById(R.id.qhk_layout);

        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        three_set_btn = (Button) findViewById(R.id.three_set_btn);

        goods_cmdoor_open_help = (ImageView) findViewById(R.id.goods_cmdoor_open_help);
        goods_cmdoor_close_help = (ImageView) findViewById(R.id.goods_cmdoor_close_help);
        goods_wb_open_help = (ImageView) findViewById(R.id.goods_wb_open_help);
        goods_wb_close_help = (ImageView) findViewById(R.id.goods_wb_close_help);

        x_goods_cmdoor_open_help = (ImageView) findViewById(R.id.x_goods_cmdoor_open_help);
        x_goods_cmdoor_close_help = (ImageView) findViewById(R.id.x_goods_cmdoor_close_help);
        x_goods_wb_open_help = (ImageView) findViewById(R.id.x_goods_wb_open_help);
        x_goods_wb_close_help = (ImageView) findViewById(R.id.x_goods_wb_close_help);

        goods_cmdoor_open_help.setOnClickListener(this);
        goods_cmdoor_close_help.setOnClickListener(this);
        goods_wb_open_help.setOnClickListener(this);
        goods_wb_close_help.setOnClickListener(this);
        x_goods_cmdoor_open_help.setOnClickListener(this);
        x_goods_cmdoor_close_help.setOnClickListener(this);
        x_goods_wb_open_help.setOnClickListener(this);
        x_goods_wb_close_help.setOnClickListener(this);

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_text5 = (TextView) findViewById(R.id.debug_title_text5);
        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        debug_title_text7 = (TextView) findViewById(R.id.debug_title_text7);
        debug_title_text8 = (TextView) findViewById(R.id.debug_title_text8);
        debug_title_text9 = (TextView) findViewById(R.id.debug_title_text9);
        debug_title_text10 = (TextView) findViewById(R.id.debug_title_text10);
        jxb_debug_title_text1 = (TextView) findViewById(R.id.jxb_debug_title_text1);
        jxb_debug_title_text2 = (TextView) findViewById(R.id.jxb_debug_title_text2);
        jxb_debug_title_text3 = (TextView) findViewById(R.id.jxb_debug_title_text3);
        jxb_debug_title_text4 = (TextView) findViewById(R.id.jxb_debug_title_text4);

        goods_cmdoor_open_btn = (Button) findViewById(R.id.goods_cmdoor_open_btn);
        goods_cmdoor_close_btn = (Button) findViewById(R.id.goods_cmdoor_close_btn);
        goods_led_open_btn = (Button) findViewById(R.id.goods_led_open_btn);
        goods_led_close_btn = (Button) findViewById(R.id.goods_led_close_btn);
        goods_door_open_btn = (Button) findViewById(R.id.goods_door_open_btn);
        goods_door_close_btn = (Button) findViewById(R.id.goods_door_close_btn);
        goods_wb_open_btn = (Button) findViewById(R.id.goods_wb_open_btn);
        goods_wb_close_btn = (Button) findViewById(R.id.goods_wb_close_btn);

        x_goods_cmdoor_open_btn = (Button) findViewById(R.id.x_goods_cmdoor_open_btn);
        x_goods_cmdoor_close_btn = (Button) findViewById(R.id.x_goods_cmdoor_close_btn);
        x_goods_led_open_btn = (Button) findViewById(R.id.x_goods_led_open_btn);
        x_goods_led_close_btn = (Button) findViewById(R.id.x_goods_led_close_btn);
        x_goods_door_open_btn = (Button) findViewById(R.id.x_goods_door_open_btn);
        x_goods_door_close_btn = (Button) findViewById(R.id.x_goods_door_close_btn);
        x_goods_wb_open_btn = (Button) findViewById(R.id.x_goods_wb_open_btn);
        x_goods_wb_close_btn = (Button) findViewById(R.id.x_goods_wb_close_btn);

        debug_title_hint1 = (TextView) findViewById(R.id.debug_title_hint1);
        debug_title_hint2 = (TextView) findViewById(R.id.debug_title_hint2);
        xz_open_btn = (Button) findViewById(R.id.xz_open_btn);
        xz_close_btn = (Button) findViewById(R.id.xz_close_btn);
        jj_open_btn = (Button) findViewById(R.id.jj_open_btn);
        jj_close_btn = (Button) findViewById(R.id.jj_close_btn);
        ss_open_btn = (Button) findViewById(R.id.ss_open_btn);
        ss_close_btn = (Button) findViewById(R.id.ss_close_btn);
        one_back_btn = (Button) findViewById(R.id.one_back_btn);

        xz_open_help = (ImageView) findViewById(R.id.xz_open_help);
        xz_close_help = (ImageView) findViewById(R.id.xz_close_help);
        jj_open_help = (ImageView) findViewById(R.id.jj_open_help);
        jj_close_help = (ImageView) findViewById(R.id.jj_close_help);
        ss_open_help = (ImageView) findViewById(R.id.ss_open_help);
        ss_close_help = (ImageView) findViewById(R.id.ss_close_help);

        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        btnList.add(three_set_btn);

        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        three_set_btn.setOnClickListener(this);

        xz_open_btn.setOnClickListener(this);
        xz_close_btn.setOnClickListener(this);
        jj_open_btn.setOnClickListener(this);
        jj_close_btn.setOnClickListener(this);
        ss_open_btn.setOnClickListener(this);
        ss_close_btn.setOnClickListener(this);
        one_back_btn.setOnClickListener(this);
        xz_open_help.setOnClickListener(this);
        xz_close_help.setOnClickListener(this);
        jj_open_help.setOnClickListener(this);
        jj_close_help.setOnClickListener(this);
        ss_open_help.setOnClickListener(this);
        ss_close_help.setOnClickListener(this);

        goods_cmdoor_open_btn.setOnClickListener(this);
        goods_cmdoor_close_btn.setOnClickListener(this);
        goods_led_open_btn.setOnClickListener(this);
        goods_led_close_btn.setOnClickListener(this);
        goods_door_open_btn.setOnClickListener(this);
        goods_door_close_btn.setOnClickListener(this);
        goods_wb_open_btn.setOnClickListener(this);
        goods_wb_close_btn.setOnClickListener(this);

        x_goods_cmdoor_open_btn.setOnClickListener(this);
        x_goods_cmdoor_close_btn.setOnClickListener(this);
        x_goods_led_open_btn.setOnClickListener(this);
        x_goods_led_close_btn.setOnClickListener(this);
        x_goods_door_open_btn.setOnClickListener(this);
        x_goods_door_close_btn.setOnClickListener(this);
        x_goods_wb_open_btn.setOnClickListener(this);
        x_goods_wb_close_btn.setOnClickListener(this);
    }

    /**
     * Gives the passed button the selected background and white text and resets every other button
     * in btnList to the unselected look; passing a button that is not in btnList leaves all tabs
     * unselected.
     */
    private void show(Button button){
        for (Button button1 : btnList){
            if (button1 == button){
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button1.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                button1.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button1.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The first chain handles board commands and help icons. Each call passes -1 first, then
        // an action number, then an eight-character data string, and each open/close pair shares
        // its action number and differs only in the string.
        if (v.getId() == R.id.goods_cmdoor_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    10,
                    "00020000");
        }else if (v.getId() == R.id.goods_cmdoor_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    10,
                    "00010000");
        }else if (v.getId() == R.id.goods_led_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    20,
                    "00010000");
        }else if (v.getId() == R.id.goods_led_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    20,
                    "00000000");
        }else if (v.getId() == R.id.goods_door_open_btn){
            // The door pair sends the all-zero string to open and "00020000" to close, the reverse
            // of the cmdoor pair above.
            TcnBoardIF.getInstance().reqActionDo(-1,
                    12,
                    "00000000");
        }else if (v.getId() == R.id.goods_door_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    12,
                    "00020000");
        }else if (v.getId() == R.id.goods_wb_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    10,
                    "00000000");
        }else if (v.getId() == R.id.goods_wb_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    10,
                    "00010000");
        }else if (v.getId() == R.id.x_goods_cmdoor_open_btn){
            // The x_ buttons reuse the first group's strings with each action number one higher;
            // for example 10 becomes 11, 12 becomes 13 and 20 becomes 21.
            TcnBoardIF.getInstance().reqActionDo(-1,
                    11,
                    "00020000");
        }else if (v.getId() == R.id.x_goods_cmdoor_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    11,
                    "00010000");
        }else if (v.getId() == R.id.x_goods_led_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    21,
                    "00010000");
        }else if (v.getId() == R.id.x_goods_led_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    21,
                    "00000000");
        }else if (v.getId() == R.id.x_goods_door_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    13,
                    "00000000");
        }else if (v.getId() == R.id.x_goods_door_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    13,
                    "00020000");
        }else if (v.getId() == R.id.x_goods_wb_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    11,
                    "00000000");
        }else if (v.getId() == R.id.x_goods_wb_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    11,
                    "00010000");
        }else if (v.getId() == R.id.goods_cmdoor_open_help){
            showHintDialog(1,false);
        }else if (v.getId() == R.id.goods_cmdoor_close_help){
            showHintDialog(2,false);
        }else if (v.getId() == R.id.x_goods_cmdoor_open_help){
            showHintDialog(3,false);
        }else if (v.getId() == R.id.x_goods_cmdoor_close_help){
            showHintDialog(4,false);
        }else if (v.getId() == R.id.goods_wb_open_help){
            showHintDialog(5,false);
        }else if (v.getId() == R.id.goods_wb_close_help){
            showHintDialog(6,false);
        }else if (v.getId() == R.id.x_goods_wb_open_help){
            showHintDialog(7,false);
        }else if (v.getId() == R.id.x_goods_wb_close_help){
            showHintDialog(8,false);
        }else if (v.getId() == R.id.xz_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    7,
                    "00010000");
        }else if (v.getId() == R.id.xz_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    7,
                    "00000000");
        }else if (v.getId() == R.id.jj_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    9,
                    "00000000");
        }else if (v.getId() == R.id.jj_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    9,
                    "00010000");
        }else if (v.getId() == R.id.ss_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    8,
                    "00010000");
        }else if (v.getId() == R.id.ss_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1,
                    8,
                    "00000000");
        }else if (v.getId() == R.id.one_back_btn){
            // Sends action 26 with the all-zero string; slot_btn uses the same action with a
            // slot-specific string.
            TcnBoardIF.getInstance().reqActionDo(-1,
                    26,
                    "00000000");
        }else if (v.getId() == R.id.xz_open_help){
            // Help icons of the second panel reuse types 1 to 6 with isJxb true, so they load
            // swjxb images and do not collide with the door images of the same type.
            showHintDialog(1,true);
        }else if (v.getId() == R.id.xz_close_help){
            showHintDialog(2,true);
        }else if (v.getId() == R.id.jj_open_help){
            showHintDialog(3,true);
        }else if (v.getId() == R.id.jj_close_help){
            showHintDialog(4,true);
        }else if (v.getId() == R.id.ss_open_help){
            showHintDialog(5,true);
        }else if (v.getId() == R.id.ss_close_help){
            showHintDialog(6,true);
        }
        // A separate if chain. Because the ids differ, at most one branch across the two chains
        // runs per click.
        if (v.getId() == R.id.one_set_btn){
            show(one_set_btn);
            // Switching panels sets both layouts together, so only the layout belonging to the
            // highlighted tab stays visible.
            if (qhk_layout != null){
                qhk_layout.setVisibility(View.VISIBLE);
            }
            if (jxb_layout != null){
                jxb_layout.setVisibility(View.GONE);
            }
        }else if (v.getId() == R.id.two_set_btn){
            show(two_set_btn);
            if (qhk_layout != null){
                qhk_layout.setVisibility(View.GONE);
            }
            if (jxb_layout != null){
                jxb_layout.setVisibility(View.VISIBLE);
            }
        }else if (v.getId() == R.id.slot_text){
            // With no alive coils, the picker is not opened at all.
            if (slotList.size() > 0) {
                BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
                basePickerDialog.setData(getContext().getResources().getString(R.string.background_snake_select_slotno), "", "", slotList);
                // Preselects whatever slot is currently shown, so reopening the picker starts at
                // the last choice.
                basePickerDialog.setSelected(slot_text.getText().toString());
                basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String s) {
                        if (null != slot_text) {
                            // A "NONE" result is stored as slot "1" rather than shown literally,
                            // so the text set here is always a coil id or "1".
                            if (s.equals("NONE")) {
                                slot_text.setText("1");
                            } else {
                                slot_text.setText(s);
                            }
                        }
                    }
                });
                basePickerDialog.show();
            }
        }else if (v.getId() == R.id.slot_btn){
            // Empty text means no slot has been chosen yet; a toast asks for one and no command is
            // sent.
            if (TextUtils.isEmpty(slot_text.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getResources().getString(R.string.background_snake_select_slotno));
            }else {
                // Long.parseLong requires decimal digits, which the picker supplies from coil ids
                // or from the "NONE" fallback.
                String str1 = TcnUtility.deciToHexData(Long.parseLong(slot_text.getText().toString()));
                // Left-pads the converted string to four characters and appends "0000" to form the
                // eight-character data string; for example, a returned "1A" becomes "001A0000". A
                // result of five or more characters matches no branch and is sent as it is,
                // without the suffix.
                if (str1.length() == 1){
                    str1 = "000" + str1 + "0000";
                }else if (str1.length() == 2){
                    str1 = "00" + str1 + "0000";
                }else if (str1.length() == 3){
                    str1 = "0" + str1 + "0000";
                }else if (str1.length() == 4){
                    str1 = str1 + "0000";
                }
                TcnBoardIF.getInstance().reqActionDo(-1,
                        26,
                        str1);
            }
        }
    }

    /**
     * Builds a one-off dialog whose image is loaded from a file on external storage, chosen by
     * type and panel.
     */
    private void showHintDialog(int type,boolean isJxb){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_hint_dialog,null);
        TextView textView = (TextView) view.findViewById(R.id.content_text);
        ImageView back = (ImageView) view.findViewById(R.id.close_backs);
        ImageView hint_image = (ImageView) view.findViewById(R.id.hint_image);
        String url;
        // The second panel always uses swjxb<type>.png, while the first uses swdoor<type>.png for
        // types 1 to 4 and .gif from type 5 up. For example, type 6 with isJxb false loads
        // swdoor6.gif, and type 3 with isJxb true loads swjxb3.png.
        if (isJxb){
            url = "/mnt/sdcard/TcnFolder/ImageHint/swjxb"+type+".png";
        }else {
            if (type < 5){
                url = "/mnt/sdcard/TcnFolder/ImageHint/swdoor"+type+".png";
            }else {
                url = "/mnt/sdcard/TcnFolder/ImageHint/swdoor"+type+".gif";
            }
        }
        // hint_image belongs to the inflated view that becomes the dialog content below, so the
        // loaded image appears inside the dialog once Glide finishes.
        Glide.with(getContext()).load(url).into(hint_image);
        final Dialog icondlg = builder.create();
        icondlg.show();
        // The background and content are set on the window after show(), so the layout that
        // AlertDialog installs while showing does not override them.
        icondlg.getWindow().setBackgroundDrawableResource(R.drawable.btn_white_kx_background);
        icondlg.getWindow().setContentView(view);
        //点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icondlg.dismiss();
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Events are received only while the fragment is resumed; this registration pairs with the
        // removal in onPauseLazy.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debugg_swhf_loaction_action17);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo vendOutEventInfo) {
            // A null event is logged and dropped. Every other event is logged in full before
            // dispatch, and event ids not listed below are ignored.
            if (null == vendOutEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, vendOutEventInfo.toString());
            switch (vendOutEventInfo.m_iEventID) {
                case 380:
                    // Only -10 has a visible effect here, and only when m_lParam2 is 0; the
                    // exclusions of 1, 2 and 3 then always hold, since -10 is none of them.
                    if (vendOutEventInfo.m_lParam2 == 0 && 1 != vendOutEventInfo.m_lParam1 && 2 != vendOutEventInfo.m_lParam1 && 3 != vendOutEventInfo.m_lParam1) {
                        if (-10 == vendOutEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 382:
                    // 0 starts the loading indicator and 1 ends it; -10 ends it and shows the
                    // serial-port toast, and any other value changes nothing.
                    if (0 == vendOutEventInfo.m_lParam1) {
                        showLoading(getString(R.string.background_lift_action));
                    } else if (1 == vendOutEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == vendOutEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 394:
                    // Both branches hide the loading indicator, so any m_lParam1 other than -10 is
                    // treated as success for this event.
                    if (-10 == vendOutEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(),
                                getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        // The success toast runs only when no -10 serial-port failure is reported.
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                case 1370:
                    // Shows the version label followed by m_lParam4 exactly as received.
                    TcnUtilityUI.getToast(getContext(),getString(R.string.version) + vendOutEventInfo.m_lParam4);
                    break;
            }
        }

    }
}

/*
 * Debug page that drives two parallel sets of hardware controls, the unprefixed ones and the "x_"
 * ones, with each button sending one fixed TcnBoardIF.reqActionDo(-1, code, value) call. The
 * unprefixed set uses action codes 10, 12 and 20, and the x_ set uses 11, 13 and 21. Help icons
 * beside the cmdoor and wb controls open a dialog with a hint image read from external storage.
 * Board replies arrive at VendListener, which is registered in onResumeLazy and unregistered in
 * onPauseLazy, and it turns them into loading indicators and toasts. For non-"zh" languages,
 * titles and buttons are resized after the views are bound.
 */
package com.tallanor.background.standard.fragmentv2.query;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

public class DebugQueryGoodDoorFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugQueryGoodDoorFragment";


    /**
     * Help icons exist only for the cmdoor and wb actions, one each for open and close in both
     * sets; they map to showHintDialog IDs 1 to 8.
     */
    private ImageView goods_cmdoor_open_help;
    private ImageView goods_cmdoor_close_help;
    private ImageView x_goods_cmdoor_open_help;
    private ImageView x_goods_cmdoor_close_help;
    private ImageView goods_wb_open_help;
    private ImageView goods_wb_close_help;
    private ImageView x_goods_wb_open_help;
    private ImageView x_goods_wb_close_help;

    /**
     * Section title views, held in fields so they can be resized for non-"zh" languages.
     */
    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_text5;
    private TextView debug_title_text6;
    private TextView debug_title_text7;

    private TextView debug_title_text8;
    private TextView debug_title_text9;
    private TextView debug_title_text10;


    /**
     * Action buttons; onClick maps each one to a single reqActionDo call.
     */
    private Button goods_cmdoor_open_btn;
    private Button goods_cmdoor_close_btn;
    private Button goods_led_open_btn;
    private Button goods_led_close_btn;
    private Button goods_door_open_btn;
    private Button goods_door_close_btn;
    private Button goods_wb_open_btn;
    private Button goods_wb_close_btn;

    private Button x_goods_cmdoor_open_btn;
    private Button x_goods_cmdoor_close_btn;
    private Button x_goods_led_open_btn;
    private Button x_goods_led_close_btn;
    private Button x_goods_door_open_btn;
    private Button x_goods_door_close_btn;
    private Button x_goods_wb_open_btn;
    private Button x_goods_wb_close_btn;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_sw_good_door_query);
        // initView must run first because it assigns the fields passed to setTextListSize and
        // setButtonListSize; called earlier, those would receive null.
        initView();
        // Only non-"zh" languages trigger resizing; for "zh" the sizes from the layout are kept.
        if(!(TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))){
            setTextListSize(debug_title_text1,debug_title_text2,debug_title_text3,debug_title_text4,debug_title_text5,debug_title_text6,debug_title_text7
                    ,debug_title_text8,debug_title_text9,debug_title_text10);
            setButtonListSize(goods_cmdoor_open_btn,
                    goods_cmdoor_close_btn,
                    goods_led_open_btn,
                    goods_led_close_btn,
                    goods_door_open_btn,
                    goods_door_close_btn,
                    goods_wb_open_btn,
                    goods_wb_close_btn,

                    x_goods_cmdoor_open_btn,
                    x_goods_cmdoor_close_btn,
                    x_goods_led_open_btn,
                    x_goods_led_close_btn,
                    x_goods_door_open_btn,
                    x_goods_door_close_btn,
                    x_goods_wb_open_btn,
                    x_goods_wb_close_btn
            );
        }
    }

    private void initView() {

        // Every ID must exist in the inflated layout, or the setOnClickListener calls below throw
        // NullPointerException.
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

        // All buttons and help icons share this fragment as their listener, and onClick tells them
        // apart by view ID.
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

    @Override
    public void onClick(View v) {
        // Each branch passes -1 first, then an action code and an eight-character value string.
        // Actions that share a code differ only in that string: cmdoor open and wb open both use
        // code 10. Results come back asynchronously through VendListener, not from this call.
        if (v.getId() == R.id.goods_cmdoor_open_btn) {
            //出货门开门
            TcnBoardIF.getInstance().reqActionDo(-1, 10, "00020000");
        } else if (v.getId() == R.id.goods_cmdoor_close_btn) {
            //出货门关门
            TcnBoardIF.getInstance().reqActionDo(-1, 10, "00010000");
        } else if (v.getId() == R.id.goods_led_open_btn) {
            //出货门灯开
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00010000");
        } else if (v.getId() == R.id.goods_led_close_btn) {
            //出货门灯关
            TcnBoardIF.getInstance().reqActionDo(-1, 20, "00000000");
        } else if (v.getId() == R.id.goods_door_open_btn) {
            //出货电机门开门
            TcnBoardIF.getInstance().reqActionDo(-1, 12, "00000000");
        } else if (v.getId() == R.id.goods_door_close_btn) {
            //出货电机门关门
            TcnBoardIF.getInstance().reqActionDo(-1, 12, "00020000");
        } else if (v.getId() == R.id.goods_wb_open_btn) {
            //出货挡板开板
            TcnBoardIF.getInstance().reqActionDo(-1, 10, "00000000");
        } else if (v.getId() == R.id.goods_wb_close_btn) {
            //出货挡板关板
            TcnBoardIF.getInstance().reqActionDo(-1, 10, "00010000");
        } else if (v.getId() == R.id.x_goods_cmdoor_open_btn) {
            //出货门开门
            TcnBoardIF.getInstance().reqActionDo(-1, 11, "00020000");
        } else if (v.getId() == R.id.x_goods_cmdoor_close_btn) {
            //出货门关门
            TcnBoardIF.getInstance().reqActionDo(-1, 11, "00010000");
        } else if (v.getId() == R.id.x_goods_led_open_btn) {
            //出货门灯开
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00010000");
        } else if (v.getId() == R.id.x_goods_led_close_btn) {
            //出货门灯关
            TcnBoardIF.getInstance().reqActionDo(-1, 21, "00000000");
        } else if (v.getId() == R.id.x_goods_door_open_btn) {
            //出货电机门开门
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00000000");
        } else if (v.getId() == R.id.x_goods_door_close_btn) {
            //出货电机门关门
            TcnBoardIF.getInstance().reqActionDo(-1, 13, "00020000");
        } else if (v.getId() == R.id.x_goods_wb_open_btn) {
            //出货挡板开板
            TcnBoardIF.getInstance().reqActionDo(-1, 11, "00000000");
        } else if (v.getId() == R.id.x_goods_wb_close_btn) {
            //出货挡板关板
            TcnBoardIF.getInstance().reqActionDo(-1, 11, "00010000");
        } else if (v.getId() == R.id.goods_cmdoor_open_help) {
            // IDs 1 to 4 belong to the cmdoor help icons and 5 to 8 to the wb help icons;
            // showHintDialog picks the image file from this number.
            showHintDialog(1);
        } else if (v.getId() == R.id.goods_cmdoor_close_help) {
            showHintDialog(2);
        } else if (v.getId() == R.id.x_goods_cmdoor_open_help) {
            showHintDialog(3);
        } else if (v.getId() == R.id.x_goods_cmdoor_close_help) {
            showHintDialog(4);
        } else if (v.getId() == R.id.goods_wb_open_help) {
            showHintDialog(5);
        } else if (v.getId() == R.id.goods_wb_close_help) {
            showHintDialog(6);
        } else if (v.getId() == R.id.x_goods_wb_open_help) {
            showHintDialog(7);
        } else if (v.getId() == R.id.x_goods_wb_close_help) {
            showHintDialog(8);
        }
    }

    /**
     * Shows an AlertDialog whose content is the base_hint_dialog layout, with a hint image loaded
     * by Glide from a fixed path on external storage.
     */
    private void showHintDialog(int id) {
        //创建alertBuilder
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_hint_dialog, null);
        TextView content_text = view.findViewById(R.id.content_text);
        ImageView close_backs = view.findViewById(R.id.close_backs);
        ImageView hint_image= view.findViewById(R.id.hint_image);

        String headPath="/mnt/sdcard/TcnFolder/ImageHint/swdoor";
        String tailPath="";
        // IDs below 5 load a PNG and the rest a GIF. For example, id 3 gives
        // "/mnt/sdcard/TcnFolder/ImageHint/swdoor3.png" and id 6 gives
        // "/mnt/sdcard/TcnFolder/ImageHint/swdoor6.gif".
        if(id<5)
        {
            tailPath=".png";
        }
        else
        {
            tailPath=".gif";
        }
        String ImagePath=headPath+id+tailPath;
        // Glide loads the file into hint_image asynchronously, so the dialog is shown without
        // waiting for the image.
        Glide.with(getContext()).load(ImagePath).into(hint_image);

        //创建对话框
        Dialog dialog = builder.create();
        dialog.show();
        // Background and content are set on the window after show(), so they replace the content
        // AlertDialog installs when it is first shown.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_white_kx_background);
        dialog.getWindow().setContentView(view);
        //监听
        close_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();//关闭对话框
            }
        });

    }

    /**
     * Receives board events. Every non-null event is logged through LoggerError before the switch,
     * and IDs other than 380, 382, 394 and 1370 are only logged.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and otherwise ignored.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                case 380://电机门动作打开关闭:返回
                    // Only replies with m_lParam2 equal to 0 are looked at. Of those, only an
                    // m_lParam1 of -10 changes the UI: it hides the loading indicator and shows
                    // the background_drive_check_seriport message.
                    if (0 == cEventInfo.m_lParam2) {
                        if ((1 == cEventInfo.m_lParam1) || (2 == cEventInfo.m_lParam1) || (3 == cEventInfo.m_lParam1)) {
                        } else if (-10 == cEventInfo.m_lParam1) {
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 382:
                    // An m_lParam1 of 0 shows the loading indicator and 1 hides it. A value of -10
                    // hides it and shows the serial-port message, and any other value leaves the
                    // indicator unchanged.
                    if (0 == cEventInfo.m_lParam1) {
                        showLoading(getString(R.string.background_lift_action));
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                case 394: {
                    // Only -10 is treated as failure; every other m_lParam1 hides the loading
                    // indicator and shows the background_light_set_success message.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                }
                case 1370: {
                    // Toast text is the version label with m_lParam4 appended directly after it.
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version) + cEventInfo.m_lParam4);
                    break;
                }
            }
        }
    }


    /**
     * Kept in a field so that the object passed to unregisterListener is the same one that was
     * registered.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // From here on, board events reach VendListener and update this page.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Events arriving after this call are not handled here until onResumeLazy registers the
        // listener again.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }




    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_1102);
    }
    @Override
    protected int setMenuID() {
        return 1102;
    }
}

/*
 * Debug page that drives the board through TcnBoardIF.reqActionDo and reports the board's replies.
 * Six paired buttons send action codes 7, 8 and 9 with fixed eight-digit payloads. one_back_btn
 * sends action 26 with zeros, and slot_btn sends action 26 with a slot chosen from the board's
 * alive coils, encoded as hex. Each help icon opens a dialog showing a numbered hint image from
 * storage. VendListener is registered in onResumeLazy and removed in onPauseLazy; while registered
 * it turns result events into the loading indicator and toasts.
 */
package com.tallanor.background.standard.fragmentv2.query;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class DebugJxbActionFragment extends V2BaseLazyFragment implements View.OnClickListener{

    private static final String TAG = "DebugJxbActionFragment";
    private TextView debug_title_text1;
    private TextView debug_title_text2;
    private TextView debug_title_text3;
    private TextView debug_title_text4;
    private TextView debug_title_hint1;
    private TextView debug_title_hint2;
    private TextView debug_title_text6;
    private TextView slot_text;
    private Button slot_btn;
    private Button xz_open_btn;
    private Button xz_close_btn;
    private Button jj_open_btn;
    private Button jj_close_btn;
    private Button ss_open_btn;
    private Button ss_close_btn;
    private Button one_back_btn;

    private ImageView xz_open_help;
    private ImageView xz_close_help;
    private ImageView jj_open_help;
    private ImageView jj_close_help;
    private ImageView ss_open_help;
    private ImageView ss_close_help;

    private List<String> slotList = new ArrayList<>();


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_sw_jxb_set);
        // Fills slotList before the views exist; the list is read only when the slot picker opens,
        // so coils that change later are seen only after the view is created again.
        getData();
        initView();

        String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        // Non-"zh" languages resize the titles, hints and action buttons through the base-class
        // helpers; debug_title_text6 and the slot controls keep the layout size.
        if (!newBackgroundLanguage.equals("zh")){
            setTextListSize(debug_title_text1,debug_title_text2,debug_title_text3,debug_title_text4,debug_title_hint1,debug_title_hint2);
            setButtonListSize(xz_open_btn,xz_close_btn,jj_open_btn,jj_close_btn,ss_open_btn,ss_close_btn,one_back_btn);

        }
    }

    private void getData() {
        List<Coil_info> coil_infoList = TcnBoardIF.getInstance().getAliveCoil();
        // Clearing first keeps a repeated call from doubling the entries.
        slotList.clear();
        for (Coil_info coil_info : coil_infoList) {
            // Coil IDs are stored as decimal strings; the picker puts only these values (or "1")
            // into slot_text, and slot_btn parses them back with Long.parseLong.
            slotList.add(coil_info.getCoil_id() + "");
        }
    }

    private void initView() {

        debug_title_text1 = (TextView) findViewById(R.id.debug_title_text1);
        debug_title_text2 = (TextView) findViewById(R.id.debug_title_text2);
        debug_title_text3 = (TextView) findViewById(R.id.debug_title_text3);
        debug_title_text4 = (TextView) findViewById(R.id.debug_title_text4);
        debug_title_hint1 = (TextView) findViewById(R.id.debug_title_hint1);
        debug_title_hint2 = (TextView) findViewById(R.id.debug_title_hint2);
        debug_title_text6 = (TextView) findViewById(R.id.debug_title_text6);
        slot_text = (TextView) findViewById(R.id.slot_text);
        slot_btn = (Button) findViewById(R.id.slot_btn);
        slot_text.setOnClickListener(this);
        slot_btn.setOnClickListener(this);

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

    }

    @Override
    public void onClick(View view) {
        // Each control maps to one fixed call: the first argument is always -1, the second is the
        // action code and the third is the payload string.
        if (view.getId() == R.id.xz_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 7, "00010000");
        }else if (view.getId() == R.id.xz_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 7, "00000000");
        }else if (view.getId() == R.id.jj_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 9, "00000000");
        }else if (view.getId() == R.id.jj_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 9, "00010000");
        }else if (view.getId() == R.id.ss_open_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 8, "00010000");
        }else if (view.getId() == R.id.ss_close_btn){
            TcnBoardIF.getInstance().reqActionDo(-1 , 8, "00000000");
        }else if (view.getId() == R.id.one_back_btn){
            // Same action code as slot_btn, with an all-zero payload, which matches that branch's
            // format for slot 0.
            TcnBoardIF.getInstance().reqActionDo(-1 , 26, "00000000");
        }else if (view.getId() == R.id.xz_open_help){
            showHintDialog(1);
        }else if (view.getId() == R.id.xz_close_help){
            showHintDialog(2);
        }else if (view.getId() == R.id.jj_open_help){
            showHintDialog(3);
        }else if (view.getId() == R.id.jj_close_help){
            showHintDialog(4);
        }else if (view.getId() == R.id.ss_open_help){
            showHintDialog(5);
        }else if (view.getId() == R.id.ss_close_help){
            showHintDialog(6);
        } else if (view.getId() == R.id.slot_text) {
            // With no alive coils the click does nothing, so slot_text keeps whatever it shows.
            if (slotList.size() > 0){
                BasePickerDialog basePickerDialog = new BasePickerDialog(getContext() ,false);
                basePickerDialog.setData(getContext().getResources().getString(R.string.background_snake_select_slotno),"","",slotList);
                // Pre-selects the value now shown, so reopening the picker starts at the last
                // choice.
                basePickerDialog.setSelected(slot_text.getText().toString());
                basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String text) {
                        if (null != slot_text) {
                            // A "NONE" choice from the picker is stored as slot "1".
                            if (text.equals("NONE")){
                                slot_text.setText("1");
                            }else {
                                slot_text.setText(text);
                            }
                        }

                    }
                });

                basePickerDialog.show();
            }
        }else if (view.getId() == R.id.slot_btn){
            if (TextUtils.isEmpty(slot_text.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.background_snake_select_slotno));
            } else {
                // The text is a decimal coil ID from the picker, or "1", so it parses; any other
                // text would throw NumberFormatException here.
                long l1 = Long.parseLong(slot_text.getText().toString());
                String str1 = TcnUtility.deciToHexData(l1);
                // pad the hex slot number to 4 digits, followed by 4 zero digits
                String slot = str1;
                // A two-digit result such as "1A" (slot 26) becomes "001A0000". A result longer
                // than four digits matches no branch and is sent as is, without the trailing
                // zeros.
                if (str1.length() == 1){
                    slot = "000"+str1+"0000";
                }else if (str1.length() == 2){
                    slot = "00"+str1+"0000";
                }else if (str1.length() == 3){
                    slot = "0"+str1+"0000";
                }else if (str1.length() == 4){
                    slot = str1+"0000";
                }
                // Same action code 26 as one_back_btn, now carrying the chosen slot.
                TcnBoardIF.getInstance().reqActionDo(-1 , 26, slot);
            }
        }
    }

    /**
     * The index, 1 to 6, follows the help icons in onClick order and picks swjxb1.png to
     * swjxb6.png from the fixed folder. Glide loads the image into hint_image asynchronously, and
     * content_text keeps the layout's text.
     */
    private void showHintDialog(int index){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_hint_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.content_text);
        ImageView backs = (ImageView) view.findViewById(R.id.close_backs);
        ImageView hint_image = (ImageView) view.findViewById(R.id.hint_image);
        String filePath = "/mnt/sdcard/TcnFolder/ImageHint/swjxb"+index+".png";
        Glide.with(getContext()).load(filePath).into(hint_image);
        final Dialog dialog = builder.create();
        dialog.show();
        // The window is styled and given the inflated view only after show(), because an
        // AlertDialog installs its own content when first shown and this replaces it.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_white_kx_background);
        dialog.getWindow().setContentView(view);
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One instance is kept so that the same object is registered in onResumeLazy and removed in
     * onPauseLazy.
     */
    private VendListener m_vendListener = new VendListener();

    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Null events are logged and dropped; every other event is also logged, at error
            // level, before the switch.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            } else {
                TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            }

            switch (cEventInfo.m_iEventID)
            {
                // Both branches hide the loading view. -10 in m_lParam1 shows the
                // check-serial-port toast, any other result the success toast.
                case 394: {
                    if(-10 == cEventInfo.m_lParam1){
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_light_set_success));
                    }
                    break;
                }
                // In effect this acts only when m_lParam2 is 0 and m_lParam1 is -10: it hides the
                // loading view and shows the serial-port toast. Any other combination does
                // nothing.
                case 380:
                    if (cEventInfo.m_lParam2 == 0 && 1 != cEventInfo.m_lParam1 && 2 != cEventInfo.m_lParam1 && 3 != cEventInfo.m_lParam1) {
                        if(-10 == cEventInfo.m_lParam1){
                            hideLoading();
                            TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                // m_lParam1 0 shows the loading view with the lift-action text, 1 hides it, and
                // -10 hides it and shows the serial-port toast; other values leave the loading
                // view as it is.
                case 382: {//下发执行结果
                    if(cEventInfo.m_lParam1 == 0){
                        showLoading(getString(R.string.background_lift_action));
                    } else if (1 == cEventInfo.m_lParam1){
                        hideLoading();
                    } else if(-10 == cEventInfo.m_lParam1){
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                }
                // Shows the version label followed directly by m_lParam4.
                case 1370:{//版本
                    TcnUtilityUI.getToast(getContext(), getString(R.string.version)+cEventInfo.m_lParam4);
                    break;
                }
                default:{
                    break;
                }
            }

        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Listening only between resume and pause keeps events from showing toasts or touching the
        // loading view while the page is not shown.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_1103);
    }

    @Override
    protected int setMenuID() {
        return 1103;
    }
}

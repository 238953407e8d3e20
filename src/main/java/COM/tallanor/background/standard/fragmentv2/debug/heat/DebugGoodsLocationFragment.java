/*
 * Runs a debug screen that positions a mechanism over one of two targets, chosen with the one/two
 * set buttons, by sending query, set and action requests through the TcnBoardIF singleton. Button
 * clicks in onClick turn the current selection into request codes. The selection is held in click
 * (target), clickSudu (speed) and isDdType (lx or dd mode). Replies arrive later through
 * VendListener, which is registered only between resume and pause and fills the labels and edit
 * fields. The moveDoing, moveType, isStop, isMoveYD, isActionDo and isFristQuery flags link
 * requests sent from onClick to the replies handled in VendListener, and the handler clears some
 * of them once a reply is used.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose buttons, selection lists and fields are all bound in initView, which has to run
 * before any of the highlight helpers or id comparisons below, since those read the buttons and
 * the lists it fills.
 */
public class DebugGoodsLocationFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugGoodsLocationFragment";
    private Button one_set_btn;
    private Button two_set_btn;
    /**
     * Holds the two target buttons in the order one, two, so that show() can highlight exactly one
     * of them.
     */
    private List<Button> btnList = new ArrayList<>();

    private Button hang_shang_btn;
    private Button hang_yd_btn;
    private Button hang_stop_btn;
    private Button hang_xia_btn;
    private Button hang_zuo_btn;
    private Button hang_you_btn;
    private ImageView lx_type_help, dd_type_help;

    private Button sudu_hang_set_btn1;
    private Button sudu_hang_set_btn2;
    private Button sudu_hang_set_btn3;
    private Button sudu_hang_set_btn4;
    /**
     * Holds the four speed buttons for showSu(). btnTypeList holds the lx and dd mode buttons for
     * showType().
     */
    private List<Button> btnSuList = new ArrayList<>();
    private List<Button> btnTypeList = new ArrayList<>();

    /**
     * The X and Y edits are filled from the replies for parameters 131 and 132, and xy_set_btn
     * writes them back to parameter 8 and to 3 or 4.
     */
    private EditText x_loaction_edit;
    private EditText y_loaction_edit;
    private EditText jiazi_height_edit;

    private Button xy_set_btn;
    private Button jiazi_set_btn;
    private Button one_key_test_btn;
    private Button cch_door_close_btn;
    private Button cch_door_btn;

    private Button lx_type_btn;
    private Button dd_type_btn;

    private TextView location_hang_text;
    private TextView location_lie_text;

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


    private TextView debug_location_title1;
    private TextView debug_location_title2;

    private TextView debug_location_x;
    private TextView debug_location_y;
    /**
     * View id of the selected speed button. It is -1 until onCreateViewLazy sets it to the first
     * speed button. The direction handlers map it to a level from 1 to 4.
     */
    private int clickSudu = -1;
    /**
     * View id of the selected target button. It decides whether parameter 3 or 4 is used for Y and
     * which action codes the test and door buttons send.
     */
    private int click = -1;

    /**
     * moveDoing and moveType are set by a direction press in lx mode and cleared by the stop
     * button, so a later speed tap can resend the same direction at the new speed.
     */
    private boolean moveDoing = false;
    private int moveType = -1;
    /**
     * When true, the speed row is hidden and ignored, and the direction buttons send fixed
     * commands. Every successful 382 reply then re-queries parameters 131 and 132.
     */
    private boolean isDdType = false;
    /**
     * Only the first 389 reply after a query batch may write the Y label. The first 389 reply
     * clears this flag whatever its parameter number, so the Y label is filled only if that reply
     * carries 3 (or 4 for target two).
     */
    private boolean isFristQuery = true;
    /**
     * One-shot flags read by the 382 handler. isMoveYD and isStop ask for a position refresh once
     * an action completes. isActionDo asks for a loading dialog once an action starts.
     */
    private boolean isMoveYD = false;
    private boolean isActionDo = false;
    private boolean isStop = false;

    /**
     * A single instance, so that the register call in onResumeLazy and the unregister call in
     * onPauseLazy act on the same object.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_goods_location_set);

        // Must come before show(), showSu() and the getId() calls below, which read the buttons
        // and lists that initView fills.
        initView();

        isFristQuery = true;
        show(one_set_btn);
        clickSudu = sudu_hang_set_btn1.getId();
        click = one_set_btn.getId();
        showSu(sudu_hang_set_btn1);
        isDdType = false;
        isStop = false;
        isMoveYD = false;
        isActionDo = false;
        showType(lx_type_btn);

        // Any language other than "zh" passes every label, button and edit to the base-class size
        // helpers.
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")){
            setTextListSize(debug_title_text1,debug_title_text2,debug_title_text3,debug_title_text4,debug_title_text5,debug_title_text6,debug_title_text7,debug_title_text8
            ,debug_title_text9,location_hang_text,location_lie_text,
                    debug_location_title1,debug_location_title2,debug_location_x,debug_location_y,debug_title_text10);
            setButtonListSize(one_set_btn,two_set_btn,hang_shang_btn,hang_yd_btn,hang_stop_btn,hang_xia_btn,hang_zuo_btn,
                    hang_you_btn,sudu_hang_set_btn1,sudu_hang_set_btn2,sudu_hang_set_btn3,sudu_hang_set_btn4,xy_set_btn,jiazi_set_btn,
                    one_key_test_btn,cch_door_btn,cch_door_close_btn,lx_type_btn,dd_type_btn);
            setEditListSize(x_loaction_edit,y_loaction_edit,jiazi_height_edit);

        }
        // Restores the stop label, because showSudu(false) blanks it in dd mode.
        if (hang_stop_btn != null) {
            hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
        }

        // Unlike the target buttons, startup asks for 131 and 132 right away instead of 500 ms
        // later.
        TcnBoardIF.getInstance().reqQueryParameters(-1, 3);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 8);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 6);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
        TcnBoardIF.getInstance().reqQueryParameters(-1, 132);

    }

    /**
     * Looks up every view and attaches this fragment as the click listener for each button. It
     * also fills the three selection lists used by show(), showSu() and showType().
     */
    private void initView() {
        lx_type_help = (ImageView) findViewById(R.id.lx_type_help);
        dd_type_help = (ImageView) findViewById(R.id.dd_type_help);
        // Each help icon opens a new HelpDialog with its own description string.
        lx_type_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog(getContext());
                helpDialog.setDesText(R.string.debugg_swhf_loaction_action41).show();
            }
        });
        dd_type_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog(getContext());
                helpDialog.setDesText(R.string.debugg_swhf_loaction_action42).show();
            }
        });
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
        debug_location_title1 = (TextView) findViewById(R.id.debug_location_title1);
        debug_location_title2 = (TextView) findViewById(R.id.debug_location_title2);
        debug_location_x = (TextView) findViewById(R.id.debug_location_x);
        debug_location_y = (TextView) findViewById(R.id.debug_location_y);
        lx_type_btn = (Button) findViewById(R.id.lx_type_btn);
        dd_type_btn = (Button) findViewById(R.id.dd_type_btn);
        btnTypeList.add(lx_type_btn);
        btnTypeList.add(dd_type_btn);
        lx_type_btn.setOnClickListener(this);
        dd_type_btn.setOnClickListener(this);

        cch_door_btn = (Button) findViewById(R.id.cch_door_btn);
        cch_door_close_btn = (Button) findViewById(R.id.cch_door_close_btn);
        cch_door_close_btn.setOnClickListener(this);
        cch_door_btn.setOnClickListener(this);

        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        hang_shang_btn = (Button) findViewById(R.id.hang_shang_btn);
        hang_yd_btn = (Button) findViewById(R.id.hang_yd_btn);
        hang_stop_btn = (Button) findViewById(R.id.hang_stop_btn);
        hang_xia_btn = (Button) findViewById(R.id.hang_xia_btn);
        hang_zuo_btn = (Button) findViewById(R.id.hang_zuo_btn);
        hang_you_btn = (Button) findViewById(R.id.hang_you_btn);

        location_hang_text = (TextView) findViewById(R.id.location_hang_text);
        location_lie_text = (TextView) findViewById(R.id.location_lie_text);

        x_loaction_edit = (EditText) findViewById(R.id.x_loaction_edit);
        y_loaction_edit = (EditText) findViewById(R.id.y_loaction_edit);
        jiazi_height_edit = (EditText) findViewById(R.id.jiazi_height_edit);

        sudu_hang_set_btn1 = (Button) findViewById(R.id.sudu_hang_set_btn1);
        sudu_hang_set_btn2 = (Button) findViewById(R.id.sudu_hang_set_btn2);
        sudu_hang_set_btn3 = (Button) findViewById(R.id.sudu_hang_set_btn3);
        sudu_hang_set_btn4 = (Button) findViewById(R.id.sudu_hang_set_btn4);

        xy_set_btn = (Button) findViewById(R.id.xy_set_btn);
        jiazi_set_btn = (Button) findViewById(R.id.jiazi_set_btn);
        one_key_test_btn = (Button) findViewById(R.id.one_key_test_btn);

        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);
        btnList.add(one_set_btn);
        btnList.add(two_set_btn);

        hang_shang_btn.setOnClickListener(this);
        hang_yd_btn.setOnClickListener(this);
        hang_stop_btn.setOnClickListener(this);
        hang_xia_btn.setOnClickListener(this);
        hang_zuo_btn.setOnClickListener(this);
        hang_you_btn.setOnClickListener(this);

        sudu_hang_set_btn1.setOnClickListener(this);
        sudu_hang_set_btn2.setOnClickListener(this);
        sudu_hang_set_btn3.setOnClickListener(this);
        sudu_hang_set_btn4.setOnClickListener(this);

        btnSuList.add(sudu_hang_set_btn1);
        btnSuList.add(sudu_hang_set_btn2);
        btnSuList.add(sudu_hang_set_btn3);
        btnSuList.add(sudu_hang_set_btn4);

        xy_set_btn.setOnClickListener(this);
        jiazi_set_btn.setOnClickListener(this);
        one_key_test_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Selecting target one clears the fields and returns the speed to 1 and the mode to lx. It
        // then queries Y as parameter 3, plus parameters 8 and 6.
        if (v.getId() == R.id.one_set_btn) {
            show(one_set_btn);
            clearDataView();

            showSu(sudu_hang_set_btn1);
            clickSudu = sudu_hang_set_btn1.getId();
            click = one_set_btn.getId();

            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);

            TcnBoardIF.getInstance().reqQueryParameters(-1, 3);
            // Queries Y parameter 3, X parameter 8 and parameter 6 here. 131 and 132 follow 500 ms later
            // through sendDelayQueryMsg(1).
            TcnBoardIF.getInstance().reqQueryParameters(-1, 8);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 6);

            if (debug_location_x != null) {
                debug_location_x.setText("");
            }
            if (debug_location_y != null) {
                debug_location_y.setText("");
            }

            // Re-arms the first-reply rule so the next 389 reply may fill the Y label.
            isFristQuery = true;
            sendDelayQueryMsg(1);
        } else if (v.getId() == R.id.two_set_btn) {
            show(two_set_btn);
            clearDataView();


            showSu(sudu_hang_set_btn1);
            clickSudu = sudu_hang_set_btn1.getId();
            click = two_set_btn.getId();

            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);

            TcnBoardIF.getInstance().reqQueryParameters(-1, 4);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 8);
            TcnBoardIF.getInstance().reqQueryParameters(-1, 6);

            if (debug_location_x != null) {
                debug_location_x.setText("");
            }
            if (debug_location_y != null) {
                debug_location_y.setText("");
            }

            isFristQuery = true;
            sendDelayQueryMsg(1);
        } else if (v.getId() == R.id.sudu_hang_set_btn1) {
            // Speed taps are ignored in dd mode. In lx mode, if a movement is running, the current
            // direction's action is resent with the new level. For example, moving down (28) and
            // then tapping speed 2 sends 28 with "00020000".
            if (!isDdType) {
                clickSudu = sudu_hang_set_btn1.getId();
                showSu(sudu_hang_set_btn1);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00010000");
                    else if (moveType == hang_xia_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00010000");
                    else if (moveType == hang_zuo_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "00010000");
                    else if (moveType == hang_you_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "00010000");
                }
            }
        } else if (v.getId() == R.id.sudu_hang_set_btn2) {
            // Same as speed 1, with level 2 in the payload.
            if (!isDdType) {
                clickSudu = sudu_hang_set_btn2.getId();
                showSu(sudu_hang_set_btn2);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00020000");
                    else if (moveType == hang_xia_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00020000");
                    else if (moveType == hang_zuo_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "00020000");
                    else if (moveType == hang_you_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "00020000");
                }
            }
        } else if (v.getId() == R.id.sudu_hang_set_btn3) {
            // Same as speed 1, with level 3 in the payload.
            if (!isDdType) {
                clickSudu = sudu_hang_set_btn3.getId();
                showSu(sudu_hang_set_btn3);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00030000");
                    else if (moveType == hang_xia_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00030000");
                    else if (moveType == hang_zuo_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "00030000");
                    else if (moveType == hang_you_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "00030000");

                }
            }
        } else if (v.getId() == R.id.sudu_hang_set_btn4) {
            // Same as speed 1, with level 4 in the payload.
            if (!isDdType) {
                clickSudu = sudu_hang_set_btn4.getId();
                showSu(sudu_hang_set_btn4);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00040000");
                    else if (moveType == hang_xia_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00040000");
                    else if (moveType == hang_zuo_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "00040000");
                    else if (moveType == hang_you_btn.getId())
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "00040000");
                }
            }
        }

        //上下左右
        else if (v.getId() == R.id.hang_shang_btn) {
            // In lx mode, builds the payload "000" + level + "0000" from clickSudu, so speed 3
            // gives "00030000". It then records the direction and sets moveDoing so that speed
            // taps and stop act on this movement.
            if (!isDdType) {
                moveType = hang_shang_btn.getId();
                // Level 1 is the fallback if clickSudu matches no speed button, for example while
                // it is still -1.
                int num = 1;
                if (clickSudu == R.id.sudu_hang_set_btn1) {
                    num = 1;
                } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                    num = 2;
                } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                    num = 3;
                } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                    num = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 27, "000" + num + "0000");
                moveDoing = true;
            } else {
                // In dd mode the direction buttons send actions 5 (up), 6 (down), 2 (left) and 3
                // (right), all with the payload "00050000". They leave moveDoing untouched, so
                // speed taps never resend them.
                TcnBoardIF.getInstance().reqActionDo(-1, 5, "00050000");
            }
        } else if (v.getId() == R.id.hang_xia_btn) {
            // Same as up, with action 28.
            if (!isDdType) {
                moveType = hang_xia_btn.getId();
                int num = 1;
                if (clickSudu == R.id.sudu_hang_set_btn1) {
                    num = 1;
                } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                    num = 2;
                } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                    num = 3;
                } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                    num = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 28, "000" + num + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 6, "00050000");
            }
        } else if (v.getId() == R.id.hang_zuo_btn) {
            // Same as up, with action 29.
            if (!isDdType) {
                moveType = hang_zuo_btn.getId();
                int num = 1;
                if (clickSudu == R.id.sudu_hang_set_btn1) {
                    num = 1;
                } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                    num = 2;
                } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                    num = 3;
                } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                    num = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 29, "000" + num + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 2, "00050000");
            }
        } else if (v.getId() == R.id.hang_you_btn) {
            // Same as up, with action 30.
            if (!isDdType) {
                moveType = hang_you_btn.getId();
                int num = 1;
                if (clickSudu == R.id.sudu_hang_set_btn1) {
                    num = 1;
                } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                    num = 2;
                } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                    num = 3;
                } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                    num = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 30, "000" + num + "0000");
                moveDoing = true;
            } else {
                TcnBoardIF.getInstance().reqActionDo(-1, 3, "00050000");
            }
        } else if (v.getId() == R.id.hang_yd_btn) {
            // Sends action 26 with an all-zero payload. isMoveYD makes the next successful 382
            // reply refresh parameters 131 and 132.
            TcnBoardIF.getInstance().reqActionDo(-1, 26, "00000000");
            isMoveYD = true;
        } else if (v.getId() == R.id.hang_stop_btn) {
            // Stops in either mode. Clearing moveDoing and moveType means later speed taps send
            // nothing, and isStop asks for a position refresh once the board reports completion.
            moveDoing = false;
            moveType = -1;
            isStop = true;
            TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
        } else if (v.getId() == R.id.xy_set_btn) {
            // Both edits must be non-empty, and either gap shows the same toast. The raw text goes
            // to the board unparsed. Y goes to parameter 3 or 4 depending on the target, and X
            // always goes to 8.
            if (TextUtils.isEmpty(x_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            if (TextUtils.isEmpty(y_loaction_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            if (click == one_set_btn.getId()) {
                TcnBoardIF.getInstance().reqSetParameters(-1, 3, y_loaction_edit.getText().toString());
                TcnBoardIF.getInstance().reqSetParameters(-1, 8, x_loaction_edit.getText().toString());
            } else if (click == two_set_btn.getId()) {
                TcnBoardIF.getInstance().reqSetParameters(-1, 4, y_loaction_edit.getText().toString());
                TcnBoardIF.getInstance().reqSetParameters(-1, 8, x_loaction_edit.getText().toString());
            }
        } else if (v.getId() == R.id.jiazi_set_btn) {
            // Sends the clamp field's raw text as parameter 6 once it is non-empty.
            if (TextUtils.isEmpty(jiazi_height_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getResources().getString(R.string.bstand_over_debug_hint125));
                return;
            }
            TcnBoardIF.getInstance().reqSetParameters(-1, 6, jiazi_height_edit.getText().toString());
        } else if (v.getId() == R.id.one_key_test_btn) {
            // isActionDo is set before the request so the following 382 reply with status 0 can
            // show the loading dialog. Each target sends action 26 with its own fixed payload.
            isActionDo = true;
            if (click == one_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 26, "03E80000");
            } else if (click == two_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 26, "03E90000");
            }
        } else if (v.getId() == R.id.cch_door_btn) {
            // The door buttons use action 10 for target one and 11 for target two. Payload
            // "00020000" goes with cch_door_btn and "00010000" with cch_door_close_btn.
            isActionDo = true;
            if (click == one_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00020000");
            } else if (click == two_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00020000");
            }
        } else if (v.getId() == R.id.cch_door_close_btn) {
            isActionDo = true;
            if (click == one_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 10, "00010000");
            } else if (click == two_set_btn.getId()) {
                TcnBoardIF.getInstance().reqActionDo(-1, 11, "00010000");
            }
        } else if (v.getId() == R.id.lx_type_btn) {
            // Switching mode changes only the flag, the highlight and the speed row. It sends
            // nothing to the board and leaves moveDoing and moveType as they were.
            showType(lx_type_btn);
            isDdType = false;
            showSudu(true);
        } else if (v.getId() == R.id.dd_type_btn) {
            showType(dd_type_btn);
            isDdType = true;
            showSudu(false);
        }
    }

    /**
     * Shows or hides the speed title and the four speed buttons. In dd mode the stop button's text
     * is blanked, but its click handler stays active and still sends action 31.
     */
    private void showSudu(boolean isTrue) {
        if (isTrue) {
            debug_title_text2.setVisibility(View.VISIBLE);
            sudu_hang_set_btn1.setVisibility(View.VISIBLE);
            sudu_hang_set_btn2.setVisibility(View.VISIBLE);
            sudu_hang_set_btn3.setVisibility(View.VISIBLE);
            sudu_hang_set_btn4.setVisibility(View.VISIBLE);
            if (hang_stop_btn != null) {
                hang_stop_btn.setText(getString(R.string.bstand_over_debug_hint10));
            }
        } else {
            debug_title_text2.setVisibility(View.GONE);
            sudu_hang_set_btn1.setVisibility(View.GONE);
            sudu_hang_set_btn2.setVisibility(View.GONE);
            sudu_hang_set_btn3.setVisibility(View.GONE);
            sudu_hang_set_btn4.setVisibility(View.GONE);
            if (hang_stop_btn != null) {
                hang_stop_btn.setText("");
            }
        }
    }

    /**
     * Posts the 131 and 132 queries on the UI thread after 500 * i ms. Target clicks pass 1 (500
     * ms), and the touch-release handlers pass 2 (1000 ms).
     */
    private void sendDelayQueryMsg(int i) {
        debug_location_title1.postDelayed(new Runnable() {
            @Override
            public void run() {

                TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                TcnBoardIF.getInstance().reqQueryParameters(-1, 132);

            }
        }, 500 * i);
    }

    /**
     * Hold-to-move for the up direction. Press sends action 27 at the current level and sets
     * moveDoing. Release sends stop action 31 and schedules a position query 1000 ms later.
     * Returning false lets the view keep handling the same events.
     */
    private class ButtonThouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ButtonThouch", " 按下");
                        moveType = hang_shang_btn.getId();
                        int num = 1;
                        if (clickSudu == R.id.sudu_hang_set_btn1) {
                            num = 1;
                        } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                            num = 2;
                        } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                            num = 3;
                        } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                            num = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "000" + num + "0000");
                        moveDoing = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        moveDoing = false;
                        moveType = -1;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Hold-to-move for down, the same as ButtonThouch but with action 28.
     */
    private class ButtonThouch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ButtonThouch", " 按下");
                        moveType = hang_xia_btn.getId();
                        int num = 1;
                        if (clickSudu == R.id.sudu_hang_set_btn1) {
                            num = 1;
                        } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                            num = 2;
                        } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                            num = 3;
                        } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                            num = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "000" + num + "0000");
                        moveDoing = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        moveDoing = false;
                        moveType = -1;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Hold-to-move for left, the same as ButtonThouch but with action 29.
     */
    private class ButtonThouch3 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ButtonThouch", " 按下");
                        moveType = hang_zuo_btn.getId();
                        int num = 1;
                        if (clickSudu == R.id.sudu_hang_set_btn1) {
                            num = 1;
                        } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                            num = 2;
                        } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                            num = 3;
                        } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                            num = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 29, "000" + num + "0000");
                        moveDoing = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        moveDoing = false;
                        moveType = -1;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Hold-to-move for right, the same as ButtonThouch but with action 30.
     */
    private class ButtonThouch4 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof Button) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "ButtonThouch", " 按下");
                        moveType = hang_you_btn.getId();
                        int num = 1;
                        if (clickSudu == R.id.sudu_hang_set_btn1) {
                            num = 1;
                        } else if (clickSudu == R.id.sudu_hang_set_btn2) {
                            num = 2;
                        } else if (clickSudu == R.id.sudu_hang_set_btn3) {
                            num = 3;
                        } else if (clickSudu == R.id.sudu_hang_set_btn4) {
                            num = 4;
                        }
                        TcnBoardIF.getInstance().reqActionDo(-1, 30, "000" + num + "0000");
                        moveDoing = true;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        moveDoing = false;
                        moveType = -1;
                        TcnBoardIF.getInstance().reqActionDo(-1, 31, "00000000");
                        sendDelayQueryMsg(2);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Blanks the row and column labels and the three edits. The X and Y display labels are cleared
     * separately in onClick.
     */
    private void clearDataView() {
        if (location_hang_text != null) {
            location_hang_text.setText("");
        }
        if (location_lie_text != null) {
            location_lie_text.setText("");
        }
        if (x_loaction_edit != null) {
            x_loaction_edit.setText("");
        }
        if (y_loaction_edit != null) {
            y_loaction_edit.setText("");
        }
        if (jiazi_height_edit != null) {
            jiazi_height_edit.setText("");
        }
    }

    /**
     * Buttons are compared by reference. Passing a button that is not in btnList leaves every
     * target button in its unselected style.
     */
    private void show(Button button) {
        for (Button btn : btnList) {
            if (btn == button) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same highlighting for the speed row.
     */
    private void showSu(Button button) {
        for (Button btn : btnSuList) {
            if (btn == button) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Same as show(), but the selected mode button gets the yellow background.
     */
    private void showType(Button button) {
        for (Button btn : btnTypeList) {
            if (btn == button) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_yellow_change));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    /**
     * Events are received only between resume and pause. Replies that arrive while paused are not
     * seen by this fragment.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_debug_hint132);
    }

    /**
     * Returns 0 as this screen's menu id.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Turns board events into UI updates. A null event is logged and dropped, and every other
     * event is logged through LoggerError before dispatch.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            switch (cEventInfo.m_iEventID) {
                // A non-zero m_lParam2 hides the loading dialog and toasts m_lParam4. Status 1
                // hides the loading dialog, statuses 2 and 3 do nothing, and -10 asks the user to
                // check the serial port.
                case 380: {
                    if (cEventInfo.m_lParam2 != 0)
                    {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);

                    }

                    // 命令的应答
                    if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (2 == cEventInfo.m_lParam1) {
                    } else if (3 == cEventInfo.m_lParam1) {
                    } else if (-10 == cEventInfo.m_lParam1)//通信失败
                    {
                        hideLoading();

                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));

                    }
                    break;
                }
                // m_lParam1 holds the parameter number and m_lParam2 its value. For example, a
                // reply for 131 with value 120 shows "120" in the column label and in the X edit.
                // Parameter 8 fills only the X display label.
                case 389: {
                    if (isFristQuery) {
                        // Any click value other than target one is treated as target two here, so
                        // Y is read from parameter 4.
                        if (click == one_set_btn.getId()) {
                            //Y
                            if (cEventInfo.m_lParam1 == 3) {
                                if (debug_location_y != null) {
                                    debug_location_y.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                        } else {
                            //Y
                            if (cEventInfo.m_lParam1 == 4) {
                                if (debug_location_y != null) {
                                    debug_location_y.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                        }
                        isFristQuery = false;
                    }

                    //X
                    if (cEventInfo.m_lParam1 == 8) {
                        if (debug_location_x != null) {
                            debug_location_x.setText("" + cEventInfo.m_lParam2);
                        }
                    }

                    //列
                    if (cEventInfo.m_lParam1 == 131) {
                        if (location_lie_text != null) {
                            location_lie_text.setText("" + cEventInfo.m_lParam2);
                        }
                        if (x_loaction_edit != null) {
                            x_loaction_edit.setText("" + cEventInfo.m_lParam2);
                        }
                    }
                    //行
                    if (cEventInfo.m_lParam1 == 132) {
                        if (location_hang_text != null) {
                            location_hang_text.setText("" + cEventInfo.m_lParam2);
                        }
                        if (y_loaction_edit != null) {
                            y_loaction_edit.setText("" + cEventInfo.m_lParam2);
                        }
                    }

                    //夹子宽度
                    if (cEventInfo.m_lParam1 == 6) {
                        if (jiazi_height_edit != null) {
                            jiazi_height_edit.setText("" + cEventInfo.m_lParam2);
                        }
                    }
                    break;
                }
                // Status 0 shows the loading dialog once per action flagged by isActionDo. Status
                // 1 hides it and re-queries 131 and 132 in dd mode or after a stop or a 26 move,
                // clearing those one-shot flags. Status -10 reports a serial-port failure.
                case 382: {
                    if (0 == cEventInfo.m_lParam1) {
                        if (isActionDo) {
                            showLoading(getString(R.string.background_lift_action), 5 * 1);
                            isActionDo = false;
                        }

                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();

                        if (isDdType) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                        }

                        if (isStop) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            isStop = false;
                        }
                        if (isMoveYD) {
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 131);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 132);
                            isMoveYD = false;
                        }

                    } else if (-10 == cEventInfo.m_lParam1)//通信失败
                    {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));


                    }
                }
                break;

                // Status -10 reports a serial-port failure. Status 8 shows the success toast.
                // Other values are ignored.
                case 394:
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    } else if (8 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_light_set_success));
                    }
                    break;

            }
        }
    }
}

/*
 * Implements a debug screen for jogging a mechanism and saving three board parameters (addresses
 * 14, 4 and 15) through TcnBoardIF. On creation it binds the views and resets the mode to
 * continuous with speed level 1. It then reads the three parameters on a background thread, one
 * request per second. Clicks are handled in one onClick, which turns them into reqActionDo,
 * reqSetParameters or reqCleanDriveFaults calls. Replies come back as board events to
 * VendListener, which is registered only between resume and pause, and update result texts and the
 * position edit fields. The click handler and the listener share the mode, move and chain flags,
 * so a change to one side must keep the other's checks in step.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment acts as the click listener for every button and help icon, so every clickable view
 * registered in initView must have a branch in onClick or its clicks do nothing.
 */
public class DebugPizaaJxb2LocationFragment extends V2BaseLazyFragment implements View.OnClickListener{
    private static final String TAG = "DebugPizaaJxb2LocationFragment";
    private ConstraintLayout one_layout;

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
    private TextView debug_title_text11;
    private TextView debug_title_text12;
    private TextView debug_title_text13;
    private TextView debug_title_text14;
    private TextView debug_title_text21;
    private TextView debug_title_text24;
    private TextView debug_title_text25;
    private TextView debug_title_text26;
    private TextView debug_title_text27;
    private TextView debug_title_text28;
    private EditText y_loaction1_edit;

    private EditText x_loaction_edit;
    private EditText y_loaction_edit;
    private Button cm_save2_btn;
    private Button cm_save3_btn;
    private ImageView cm_help;
    private ImageView lx_type_help;
    private ImageView dd_type_help;
    private Button lx_type_btn;
    private Button dd_type_btn;

    private Button hang_shang_btn;
    private Button hang_xia_btn;
    private Button hang_zuo_btn;
    private Button hang_you_btn;
    private Button hang_stop_btn;
    private Button cm_save_btn;
    private Button cm_stop_btn;
    private Button sudu_cm_set_btn1;
    private Button sudu_cm_set_btn2;
    private Button sudu_cm_set_btn3;
    private Button sudu_cm_set_btn4;

    private TextView cm_loaction_old;
    private TextView jxb_result;
    private TextView debug_result_text1;
    private TextView debug_result_text2;
    private TextView debug_result_text3;

    /**
     * Selection groups: showSu and showType walk these lists and highlight only the passed button,
     * so each group shows exactly one selected member.
     */
    private List<Button> btnSuList = new ArrayList<>();
    private List<Button> btnTypeList = new ArrayList<>();

    /**
     * View id of the selected speed button, -1 until initView sets it to sudu_cm_set_btn1; the
     * move handlers map it to level 1–4 and fall back to 1 when it matches none.
     */
    private int clickSudu=-1;

    /**
     * moveDoing is set when a continuous move command is sent and cleared only by hang_stop_btn;
     * while it is true, a speed click resends the move with the new level.
     */
    private boolean moveDoing=false;
    /**
     * Holds the view id of the button that started the current continuous move (or -1), so a speed
     * change can pick the same action code (27, 28, 32 or 33).
     */
    private int moveType=-1;
    /**
     * false selects continuous mode (speed buttons visible, action codes 27/28/32/33); true
     * selects step mode (speed buttons hidden, action codes 41/42 with fixed argument strings).
     */
    private boolean isDdType=false;
    private boolean isStop;//是否点击了停止键

    /**
     * Last values of parameters 138 and 137 as text. x starts null and y empty, so cm_loaction_old
     * is filled only after both have been reported at least once.
     */
    private String x;
    private String y="";
    private boolean isMoveYD;//是否在移动

    private ConstraintLayout four_layout;
    private Button jxb_test;
    private Button jxb_yd;
    private Button clear_jxb;
    /**
     * Set to R.id.jxb_yd while the chained sequence started by jxb_yd (action 34, then 14, then 7)
     * runs, and back to 0 once action 14 completes.
     */
    private int isYD=0;

    /**
     * Last known value of parameter 14, used as an offset: y_loaction1_edit shows the reported
     * parameter 137 minus qbHigh. It is 0 until a 389 reply for 14 arrives or cm_save_btn stores a
     * number.
     */
    private int qbHigh=0;
    private int mClickId = 0;
    /**
     * Parameter addresses read at start-up by getParamAll; each reply arrives as event 389 with
     * m_lParam1 equal to the address, where case 389 routes it to the matching result text.
     */
    private Integer[] addr = {14,4,15};
    /**
     * Created once per fragment, so onResumeLazy and onPauseLazy register and unregister the same
     * instance.
     */
    private VendListener m_vendListener = new VendListener();
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up a view
        // in it.
        setContentView ( R.layout.fragment_debug_pizza_jxb2_set );
        initView ();
    }
    private void initView() {

        // Every field is bound here before getParamAll runs, because the replies it triggers write
        // into these views.
        debug_result_text1 = (TextView) findViewById ( R.id.debug_result_text1 );
        debug_result_text2 = (TextView) findViewById ( R.id.debug_result_text2 );
        debug_result_text3 = (TextView) findViewById ( R.id.debug_result_text3 );
        debug_title_text1 = (TextView) findViewById ( R.id.debug_title_text1 );
        debug_title_text2 = (TextView) findViewById ( R.id.debug_title_text2 );
        debug_title_text3 = (TextView) findViewById ( R.id.debug_title_text3 );
        debug_title_text4 = (TextView) findViewById ( R.id.debug_title_text4 );
        debug_title_text5 = (TextView) findViewById ( R.id.debug_title_text5 );
        debug_title_text6 = (TextView) findViewById ( R.id.debug_title_text6 );
        debug_title_text7 = (TextView) findViewById ( R.id.debug_title_text7 );
        debug_title_text8 = (TextView) findViewById ( R.id.debug_title_text8 );
        debug_title_text9 = (TextView) findViewById ( R.id.debug_title_text9 );
        debug_title_text10 = (TextView) findViewById ( R.id.debug_title_text10 );
        debug_title_text11 = (TextView) findViewById ( R.id.debug_title_text11 );
        debug_title_text12 = (TextView) findViewById ( R.id.debug_title_text12 );
        debug_title_text13 = (TextView) findViewById ( R.id.debug_title_text13 );
        debug_title_text14 = (TextView) findViewById ( R.id.debug_title_text14 );
        debug_title_text21 = (TextView) findViewById ( R.id.debug_title_text21 );
        debug_title_text24 = (TextView) findViewById ( R.id.debug_title_text24 );
        debug_title_text25 = (TextView) findViewById ( R.id.debug_title_text25 );
        debug_title_text26 = (TextView) findViewById ( R.id.debug_title_text26 );
        debug_title_text27 = (TextView) findViewById ( R.id.debug_title_text27 );
        debug_title_text28 = (TextView) findViewById ( R.id.debug_title_text28 );
        y_loaction1_edit = (EditText) findViewById ( R.id.y_loaction1_edit );

        cm_save2_btn = (Button) findViewById ( R.id.cm_save2_btn );
        cm_save3_btn = (Button) findViewById ( R.id.cm_save3_btn );
        cm_save2_btn.setOnClickListener( this );
        cm_save3_btn.setOnClickListener( this );
        cm_help = (ImageView) findViewById ( R.id.cm_help );
        lx_type_help = (ImageView) findViewById ( R.id.lx_type_help );
        dd_type_help = (ImageView) findViewById ( R.id.dd_type_help );
        cm_help.setOnClickListener( this );
        lx_type_help.setOnClickListener( this );
        dd_type_help.setOnClickListener( this );
        one_layout = (ConstraintLayout) findViewById ( R.id.one_layout );
        lx_type_btn = (Button) findViewById ( R.id.lx_type_btn);
        dd_type_btn = (Button) findViewById ( R.id.dd_type_btn);

        hang_shang_btn = (Button) findViewById ( R.id.hang_shang_btn);
        hang_xia_btn = (Button) findViewById ( R.id.hang_xia_btn);
        hang_zuo_btn = (Button) findViewById ( R.id.hang_zuo_btn);
        hang_you_btn = (Button) findViewById ( R.id.hang_you_btn);
        hang_stop_btn = (Button) findViewById ( R.id.hang_stop_btn);

        cm_save_btn = (Button) findViewById ( R.id.cm_save_btn);
        cm_stop_btn = (Button) findViewById ( R.id.cm_stop_btn);

        sudu_cm_set_btn1 = (Button) findViewById ( R.id.sudu_cm_set_btn1);
        sudu_cm_set_btn2 = (Button) findViewById ( R.id.sudu_cm_set_btn2);
        sudu_cm_set_btn3 = (Button) findViewById ( R.id.sudu_cm_set_btn3);
        sudu_cm_set_btn4 = (Button) findViewById ( R.id.sudu_cm_set_btn4);

        x_loaction_edit = (EditText) findViewById ( R.id.x_loaction_edit );
        // The position fields start empty, so no stale text shows before the board reports
        // parameters 137 and 138.
        x_loaction_edit.setText ( "" );
        y_loaction_edit = (EditText) findViewById ( R.id.y_loaction_edit );
        y_loaction_edit.setText ( "" );
        cm_loaction_old = (TextView) findViewById ( R.id.cm_loaction_old );
        cm_loaction_old.setText ( "" );

        lx_type_btn.setOnClickListener( this );
        dd_type_btn.setOnClickListener( this );
        hang_shang_btn.setOnClickListener( this );
        hang_xia_btn.setOnClickListener( this );
        hang_zuo_btn.setOnClickListener( this );
        hang_you_btn.setOnClickListener( this );
        hang_stop_btn.setOnClickListener( this );
        cm_save_btn.setOnClickListener( this );
        cm_stop_btn.setOnClickListener( this );
        sudu_cm_set_btn1.setOnClickListener( this );
        sudu_cm_set_btn2.setOnClickListener( this );
        sudu_cm_set_btn3.setOnClickListener( this );
        sudu_cm_set_btn4.setOnClickListener( this );

        btnSuList.add( sudu_cm_set_btn1 );
        btnSuList.add( sudu_cm_set_btn2 );
        btnSuList.add( sudu_cm_set_btn3);
        btnSuList.add( sudu_cm_set_btn4);
        btnTypeList.add( lx_type_btn);
        btnTypeList.add( dd_type_btn);
        // Initial state is continuous mode with speed 1. clickSudu must match the highlighted
        // button, because the move handlers derive the level from it rather than from the
        // highlight.
        showSu(sudu_cm_set_btn1,btnSuList);
        showType(lx_type_btn,btnTypeList);
        clickSudu=sudu_cm_set_btn1.getId();

        isStop=false;
        isMoveYD=false;

        four_layout = (ConstraintLayout) findViewById ( R.id.four_layout );
        jxb_test = (Button) findViewById ( R.id.jxb_test);
        jxb_yd = (Button) findViewById ( R.id.jxb_yd);
        clear_jxb = (Button) findViewById ( R.id.clear_jxb);
        jxb_test.setOnClickListener( this );
        jxb_yd.setOnClickListener( this );
        clear_jxb.setOnClickListener( this );
        jxb_result = (TextView) findViewById ( R.id.jxb_result);

        // Any background language other than "zh" shrinks the listed texts, edits and buttons
        // through the base class helpers; titles 5 and 24 get a fixed size of 24 instead.
        if(!TcnShareUseData.getInstance ().getNewBackgroundLanguage ().equals ( "zh" )){
            setTextListSize ( debug_title_text2,debug_title_text3,
                    debug_title_text4,debug_title_text6,debug_title_text7,
                    debug_title_text8,debug_title_text9,debug_title_text10,
                    debug_title_text11,debug_title_text12,debug_title_text21,
                    debug_title_text13,debug_title_text14,
                    debug_title_text25, debug_title_text26,debug_title_text27,
                    debug_title_text28,cm_loaction_old ,jxb_result,debug_result_text1,
                    debug_result_text2,debug_result_text3);
            setEditListSize ( x_loaction_edit,y_loaction_edit
                    ,y_loaction1_edit);
            setButtonListSize ( lx_type_btn,dd_type_btn,hang_shang_btn,
                    hang_xia_btn,hang_zuo_btn,hang_you_btn,hang_stop_btn,cm_save_btn,cm_stop_btn,
                    sudu_cm_set_btn1,sudu_cm_set_btn2,sudu_cm_set_btn3,sudu_cm_set_btn4,cm_save2_btn,cm_save3_btn,
                    jxb_test,jxb_yd,clear_jxb);

            debug_title_text5.setTextSize ( 24 );
            debug_title_text24.setTextSize ( 24 );

        }
        isDdType=false;

        // Called last, after all views are bound and the mode is set, so the replies find their
        // target views.
        getParamAll();
    }
    @Override
    protected String setMenuTitle() {
        return getStringRes( R.string.bstand_arm2_pick_pizza);
    }
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events are handled only while the fragment is resumed; anything reported while
        // paused is not handled by this listener.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }
    private void getParamAll() {
        // Runs on its own thread because it sleeps between requests. With three addresses and a
        // 1000 ms pause after each, the loop takes about three seconds. An interrupt is only
        // printed, and the loop goes on to the next address.
        new Thread( new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<addr.length;i++){
                    TcnBoardIF.getInstance().reqQueryParameters( -1,addr[i] );
                    try {
                        Thread.sleep( 1000 );
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }}).start();

    }
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    public void onClick(View v) {
        // Branches are chosen by comparing the clicked view's id against the layout ids, so a view
        // not listed here is ignored.
        if(v.getId()==(R.id.lx_type_btn)){
            isDdType=false;
            showType(lx_type_btn,btnTypeList);
            // performClick runs the speed-1 branch below now that isDdType is false. This resets
            // clickSudu and the highlight, and if a move is still marked as running it resends
            // that move at level 1.
            showSudu(true);
            sudu_cm_set_btn1.performClick();

        }else if(v.getId()==(R.id.dd_type_btn)){
            // Step mode hides the speed row and blanks the stop button text; it leaves moveDoing
            // and moveType as they are.
            isDdType=true;
            showType(dd_type_btn,btnTypeList);
            showSudu(false);

        }else if (v.getId()==(R.id.hang_shang_btn)) {
            if(!isDdType){
                moveType=R.id.hang_shang_btn;
                // The level is built into an 8-character argument as "000" + level + "0000". For
                // example, sudu_cm_set_btn3 selected gives level 3 and the string "00030000" for
                // action 27.
                int levv =1;
                if(clickSudu==R.id.sudu_cm_set_btn1){
                    levv=1;
                }else if(clickSudu==R.id.sudu_cm_set_btn2){
                    levv=2;
                }else if(clickSudu==R.id.sudu_cm_set_btn3){
                    levv=3;
                }else if(clickSudu==R.id.sudu_cm_set_btn4){
                    levv=4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 27, "000"+levv+"0000");
                moveDoing=true;
            }else {
                // In step mode this button and hang_xia_btn both send action 42, with the fixed
                // strings "00050000" and "FFFA0000"; hang_zuo_btn and hang_you_btn do the same
                // with action 41.
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "00050000");
            }

        } else if (v.getId()==(R.id.hang_xia_btn)) {
            if(!isDdType){
                // Same level mapping as above, with action 28; moveType records this button so a
                // later speed click resends action 28.
                moveType=R.id.hang_xia_btn;
                int levv=1;
                if(clickSudu==R.id.sudu_cm_set_btn1){
                    levv=1;
                }else if(clickSudu==R.id.sudu_cm_set_btn2){
                    levv=2;
                }else if(clickSudu==R.id.sudu_cm_set_btn3){
                    levv=3;
                }else if(clickSudu==R.id.sudu_cm_set_btn4){
                    levv=4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 28, "000"+levv+"0000");
                moveDoing=true;
            }else {
                TcnBoardIF.getInstance().reqActionDo(-1, 42, "FFFA0000");
            }

        } else if (v.getId()==(R.id.hang_zuo_btn)) {
            if(!isDdType){
                // Same pattern with action 32; the default level stays 1 if clickSudu somehow
                // matches none of the four ids.
                moveType=R.id.hang_zuo_btn;
                int  levv=1;
                if(clickSudu==R.id.sudu_cm_set_btn1){
                    levv=1;
                }else if(clickSudu==R.id.sudu_cm_set_btn2){
                    levv=2;
                }else if(clickSudu==R.id.sudu_cm_set_btn3){
                    levv=3;
                }else if(clickSudu==R.id.sudu_cm_set_btn4){
                    levv=4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 32, "000"+levv+"0000");
                moveDoing=true;
            }else {
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "00050000");
            }

        } else if (v.getId()==(R.id.hang_you_btn)) {
            if(!isDdType) {
                // Same pattern with action 33. moveDoing is set only after the request is issued,
                // and only in continuous mode.
                moveType = R.id.hang_you_btn;
                int levv = 1;
                if (clickSudu == R.id.sudu_cm_set_btn1) {
                    levv = 1;
                } else if (clickSudu == R.id.sudu_cm_set_btn2) {
                    levv = 2;
                } else if (clickSudu == R.id.sudu_cm_set_btn3) {
                    levv = 3;
                } else if (clickSudu == R.id.sudu_cm_set_btn4) {
                    levv = 4;
                }
                TcnBoardIF.getInstance().reqActionDo(-1, 33, "000" + levv + "0000");
                moveDoing=true;
            }else {
                TcnBoardIF.getInstance().reqActionDo(-1, 41, "FFFA0000");
            }

        }  else if (v.getId()==(R.id.hang_stop_btn)) {
            // Stop clears the running-move state, so later speed clicks send nothing. isStop makes
            // the next successful 382 completion query parameters 137 and 138 once.
            moveDoing=false;
            moveType=-1;
            isStop=true;

            TcnBoardIF.getInstance().reqActionDo(-1, 29, "00000000");
        }else if (v.getId() == (R.id.sudu_cm_set_btn1)) {
            // Speed clicks are ignored in step mode. In continuous mode they update the selection,
            // and if a move is running they resend its action code with the new level; for
            // example, a running action 32 plus a click here sends 32 with "00010000".
            if (!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn1;
                showSu(sudu_cm_set_btn1, btnSuList);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId ()) {
                        TcnBoardIF.getInstance ().reqActionDo ( -1, 27, "00010000" );
                    } else if (moveType == hang_xia_btn.getId ()) {
                        TcnBoardIF.getInstance ().reqActionDo ( -1, 28, "00010000" );
                    } else if (moveType == hang_zuo_btn.getId ()) {
                        TcnBoardIF.getInstance ().reqActionDo ( -1, 32, "00010000" );
                    } else if (moveType == hang_you_btn.getId ()) {
                        TcnBoardIF.getInstance ().reqActionDo ( -1, 33, "00010000" );
                    }
                }
            }
        }else if (v.getId()==(R.id.sudu_cm_set_btn2)) {
            // Same as speed 1 but with level 2 ("00020000").
            if(!isDdType){
                clickSudu=R.id.sudu_cm_set_btn2;
                showSu(sudu_cm_set_btn2,btnSuList);
                if(moveDoing){
                    if(moveType==hang_shang_btn.getId()){
                            TcnBoardIF.getInstance().reqActionDo(-1, 27, "00020000");
                        }else if(moveType==hang_xia_btn.getId()){
                            TcnBoardIF.getInstance().reqActionDo(-1, 28, "00020000");
                        }else if(moveType==hang_zuo_btn.getId()){
                            TcnBoardIF.getInstance().reqActionDo(-1, 32, "00020000");
                        }else if(moveType==hang_you_btn.getId()){
                            TcnBoardIF.getInstance().reqActionDo(-1, 33, "00020000");
                        }
                }
            }
        }else if (v.getId()==(R.id.sudu_cm_set_btn3)) {
            // Same as speed 1 but with level 3 ("00030000").
            if(!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn3;
                showSu(sudu_cm_set_btn3, btnSuList);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00030000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00030000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00030000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00030000");
                    }
                }
            }
        }else if (v.getId()==(R.id.sudu_cm_set_btn4)) {
            // Same as speed 1 but with level 4 ("00040000").
            if(!isDdType) {
                clickSudu = R.id.sudu_cm_set_btn4;
                showSu(sudu_cm_set_btn4, btnSuList);
                if (moveDoing) {
                    if (moveType == hang_shang_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 27, "00040000");
                    } else if (moveType == hang_xia_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 28, "00040000");
                    } else if (moveType == hang_zuo_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 32, "00040000");
                    } else if (moveType == hang_you_btn.getId()) {
                        TcnBoardIF.getInstance().reqActionDo(-1, 33, "00040000");
                    }
                }
            }
        }else if (v.getId()==(R.id.cm_save_btn)) {
            // Only an empty field is rejected. Non-numeric text is still sent to the board, after
            // which Integer.valueOf throws NumberFormatException, so debug_result_text1 and qbHigh
            // keep their old values.
            if(TextUtils.isEmpty(y_loaction_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty) );
            }else {
                TcnBoardIF.getInstance().reqSetParameters(-1, 14, y_loaction_edit.getText().toString());
                // A successful save returns the screen to continuous mode and clears the one-shot
                // flags. It does not click speed 1, so the previous clickSudu and its highlight
                // remain in effect.
                isDdType = false;
                showType(lx_type_btn,btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text1 != null) {
                    debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(y_loaction_edit.getText().toString()))  );
                }
                // qbHigh is updated locally right away, so the next 137 reply computes
                // y_loaction1_edit with the new offset without waiting for a 389 reply for address
                // 14.
                qbHigh = Integer.valueOf(y_loaction_edit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else if (v.getId()==(R.id.cm_help)) {
            new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
        }else if (v.getId()==(R.id.lx_type_help)) {
            new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action41).show();
        }else if (v.getId()==(R.id.dd_type_help)) {
            new HelpDialog(getContext()).setDesText(R.string.debugg_swhf_loaction_action42).show();
        }else if (v.getId()==(R.id.cm_save2_btn)) {
            if(TextUtils.isEmpty(x_loaction_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty) );
            }else {
                // Writes address 4 from x_loaction_edit, which case 389 fills from parameter 138.
                // qbHigh is not affected by this save.
                TcnBoardIF.getInstance().reqSetParameters(-1, 4, x_loaction_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn,btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text2 != null) {
                    debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, Integer.valueOf(x_loaction_edit.getText().toString())));
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else if (v.getId()==(R.id.cm_save3_btn)) {
            if(TextUtils.isEmpty(y_loaction1_edit.getText().toString())){
                TcnUtilityUI.getToast(getContext(),getString(com.tallanor.bcomm.R.string.background_lift_tips_set_value_canont_empty) );
            }else {
                // Writes address 15 from y_loaction1_edit, the field that case 389 fills with
                // parameter 137 minus qbHigh.
                TcnBoardIF.getInstance().reqSetParameters(-1, 15, y_loaction1_edit.getText().toString());
                isDdType = false;
                showType(lx_type_btn,btnTypeList);
                showSudu(true);
                isMoveYD = false;
                isStop = false;
                try {
                if (debug_result_text3 != null) {
                    debug_result_text3.setText(getString(R.string.bstand_last_set_coordinate2, Integer.valueOf(y_loaction1_edit.getText().toString())));
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else if (v.getId()==(R.id.jxb_test)) {
            // Action 37 triggers the loading dialog when the board reports it started (event 382,
            // m_lParam1 0, m_lParam2 37).
            TcnBoardIF.getInstance().reqActionDo(-1, 37, "00000000");
        }else if (v.getId()==(R.id.jxb_yd)) {
            // isYD must be set before the request, so the 382 completion for action 34 is
            // recognised and chained to action 14.
            isYD=R.id.jxb_yd;
            TcnBoardIF.getInstance().reqActionDo(-1, 34, "00000000");

        }else if (v.getId()==(R.id.clear_jxb)) {
            // Its outcome is shown by case 388, which writes the text for status 1, 2 or 3 into
            // jxb_result.
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);
        }
    }
    /**
     * true shows the speed title and buttons and labels the stop button; false hides them with
     * GONE and blanks the stop label, so the layout closes the gap.
     */
    private void showSudu(boolean isSu) {
        if(isSu){
            debug_title_text10.setVisibility ( View.VISIBLE );
            sudu_cm_set_btn1.setVisibility ( View.VISIBLE );
            sudu_cm_set_btn2.setVisibility ( View.VISIBLE );
            sudu_cm_set_btn3.setVisibility ( View.VISIBLE );
            sudu_cm_set_btn4.setVisibility ( View.VISIBLE );
            if(hang_stop_btn != null){
                hang_stop_btn .setText ( getString( R.string.bstand_over_debug_hint10) );
            }
        }else {
            debug_title_text10.setVisibility ( View.GONE );
            sudu_cm_set_btn1.setVisibility ( View.GONE );
            sudu_cm_set_btn2.setVisibility ( View.GONE );
            sudu_cm_set_btn3.setVisibility ( View.GONE );
            sudu_cm_set_btn4.setVisibility ( View.GONE );
            if(hang_stop_btn != null){
                hang_stop_btn .setText ( "" );
            }

        }

    }
    /**
     * Matches by reference, so btn must be one of the list's own Button objects; the chosen one
     * gets the highlighted drawable and white text, and all others the unselected look.
     */
    private void showSu(Button btn, List<Button> list) {
        for(Button b:list){
            if(b==btn){
                b.setBackground ( getContext().getDrawable( R.drawable.background_two_muen_color_change) );
                b.setTextColor( getContext().getResources().getColor( R.color.white) );
            }else {
                b.setBackground ( getContext().getDrawable( R.drawable.background_two_muen_color_un) );
                b.setTextColor( getContext().getResources().getColor( R.color.text_color_bt) );

            }
        }
    }
    /**
     * Same as showSu but uses the yellow highlight drawable for the selected mode button.
     */
    private void showType(Button btn, List<Button> list) {
        for(Button b:list){
            if(b==btn){
                b.setBackground ( getContext().getDrawable( R.drawable.background_two_muen_color_yellow_change) );
                b.setTextColor( getContext().getResources().getColor( R.color.white) );
            }else {
                b.setBackground ( getContext().getDrawable( R.drawable.background_two_muen_color_un) );
                b.setTextColor( getContext().getResources().getColor( R.color.text_color_bt) );
            }
        }
    }
    @Override
    protected int setMenuID() {
        return 0;
    }

    // Listens for board events and updates the debug UI
    private class VendListener implements TcnBoardIF.VendEventListener{

        /**
         * Handles board events by id; ids not listed in the switch are only logged.
         */
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
                return;
            }
            // Every non-null event is logged through LoggerError, whatever its id.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                // If m_lParam2 is non-zero, the text in m_lParam4 is shown. Otherwise m_lParam1
                // picks the text: 1 or any unlisted value shows the normal-code text, 2 busy, 3
                // receive-goods, and -10 hides loading and shows the serial-port toast.
                case 380:
                    if(cEventInfo.m_lParam2 != 0){
                        jxb_result.setText( cEventInfo.m_lParam4 );
                    }else if(1 == cEventInfo.m_lParam1){
                        if(cEventInfo.m_lParam2 != 0){
                            jxb_result.setText( cEventInfo.m_lParam2 );
                            hideLoading();
                        }else {
                            jxb_result.setText( getString( R.string.background_drive_errcode_normal) );
                        }
                    }else if(2 == cEventInfo.m_lParam1){
                        jxb_result.setText( com.tallanor.bcomm.R.string.background_notify_sys_busy);
                    }else if(3 == cEventInfo.m_lParam1){
                        jxb_result.setText( com.tallanor.bcomm.R.string.background_notify_receive_goods);
                    }else if(-10 == cEventInfo.m_lParam1){
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString( com.tallanor.bcomm.R.string.background_drive_check_seriport) );
                    }else {
                        jxb_result.setText(getString(R.string.background_drive_errcode_normal));
                    }

                    break;
                // m_lParam1 0 means an action started, and only actions 37 and 34 show the loading
                // dialog (90 is passed as is). m_lParam1 1 means an action finished, and -10 hides
                // loading with the serial-port toast.
                case 382:
                    if (0 == cEventInfo.m_lParam1) {
                        if(cEventInfo.m_lParam2== 37||cEventInfo.m_lParam2== 34) {
                            showLoading(getString( R.string.background_lift_action),90);
                        }
                    } else if (1 == cEventInfo.m_lParam1) {
                        // Chain for jxb_yd: completion of 34 sends 14, and completion of 14 clears
                        // isYD and sends 7. Loading stays up until a completion arrives with isYD
                        // back at 0; in this chain that is the one for action 7.
                        if(isYD==(R.id.jxb_yd)){
                            if(cEventInfo.m_lParam2== 34){
                                TcnBoardIF.getInstance().reqActionDo(-1, 14, "00000000");
                            }
                            if(cEventInfo.m_lParam2== 14){
                                isYD=0;
                                TcnBoardIF.getInstance().reqActionDo(-1, 7, "00000000");
                            }
                        }else {
                            hideLoading();
                        }
                        // After any completion in step mode, the position is read back as
                        // parameters 137 and 138, so the edits follow each step. isStop and
                        // isMoveYD request the same read only once and are then cleared.
                        if(isDdType){
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                        }
                        if(isStop){
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                            isStop = false;
                        }
                        if(isMoveYD){
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 137);
                            TcnBoardIF.getInstance().reqQueryParameters(-1, 138);
                            isMoveYD = false;
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString( com.tallanor.bcomm.R.string.background_drive_check_seriport) );
                    }
                    break;
                // Event 394 shows the success toast only when the status is not the -10 hint.
                case 394:
                    // Both branches hide the loading dialog, so any 394 event ends a pending wait.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString( com.tallanor.bcomm.R.string.background_drive_check_seriport) );
                    }
                    else {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getString( R.string.background_light_set_success) );
                    }
                    break;
                // Reply to a parameter query: m_lParam1 is the address and m_lParam2 its value.
                // Addresses 14, 4 and 15 update their result texts, and only 14 also updates
                // qbHigh.
                case 389:
                    if (cEventInfo.m_lParam1 == 14) {
                        qbHigh = cEventInfo.m_lParam2;
                        if (debug_result_text1 != null) {
                            debug_result_text1.setText(getString(R.string.bstand_last_set_coordinate1, cEventInfo.m_lParam2));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 4) {
                        if (debug_result_text2 != null) {
                            debug_result_text2.setText(getString(R.string.bstand_last_set_coordinate1, cEventInfo.m_lParam2));
                        }
                    }
                    if (cEventInfo.m_lParam1 == 15) {
                        if (debug_result_text3 != null) {
                            debug_result_text3.setText(getString(R.string.bstand_last_set_coordinate2, cEventInfo.m_lParam2));
                        }
                    }
                    // Parameter 138 fills x_loaction_edit, which cm_save2_btn writes to address 4.
                    if (cEventInfo.m_lParam1 == 138) {
                        if (x_loaction_edit != null) {
                            x_loaction_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        x = "" + cEventInfo.m_lParam2;
                    }
                    // Parameter 137 fills y_loaction_edit with the raw value and y_loaction1_edit
                    // with the value minus qbHigh; for example, 500 with qbHigh 120 shows 380.
                    if (cEventInfo.m_lParam1 == 137) {
                        if (y_loaction_edit != null) {
                            y_loaction_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        if (y_loaction1_edit != null) {
                            y_loaction1_edit.setText("" + (cEventInfo.m_lParam2 - qbHigh));
                        }
                        y = "" + cEventInfo.m_lParam2;
                    }
                    // Runs after each 389 event, but writes only once both x and y hold text. Both
                    // came from ints, so Integer.valueOf parses them back without error.
                    if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) && cm_loaction_old != null) {
                        cm_loaction_old.setText(getString(R.string.bstand_last_set_coordinate, Integer.valueOf(x), Integer.valueOf(y)));
                    }
                    break;
                // Status codes 1, 2 and 3 write the clean-fault success, busy and receive-goods
                // texts; -10 shows the serial-port toast, and any other value leaves jxb_result
                // unchanged.
                case 388:
                    if(1 == cEventInfo.m_lParam1){
                        jxb_result.setText( getString( R.string.background_drive_tips_clean_fault_success) );
                    }else if(2 == cEventInfo.m_lParam1){
                        jxb_result.setText( getString( R.string.background_notify_sys_busy) );
                    }else if(3 == cEventInfo.m_lParam1){
                        jxb_result.setText( getString( R.string.background_notify_receive_goods) );
                    }else if(-10 == cEventInfo.m_lParam1){
                        TcnUtilityUI.getToast(getContext(), getString( R.string.background_drive_check_seriport) );
                    }
                    break;
                case 1370:
                    // Appends the text carried in m_lParam4 to the version label in a toast.
                    TcnUtilityUI.getToast(getContext(), getString( R.string.version) +cEventInfo.m_lParam4 );
                    break;
                case 1372:
                    // An empty m_lParam4 leaves the previous result text in place instead of
                    // clearing it.
                    if (!TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        jxb_result.setText( cEventInfo.m_lParam4 );
                    }
                    break;
            }
        }
    }
}

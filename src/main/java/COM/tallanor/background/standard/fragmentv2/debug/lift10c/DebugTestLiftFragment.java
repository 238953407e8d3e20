/*
 * Runs a repeat test on one board group that drives the lifter, the clapboard or the take-goods
 * door back and forth until reset, and counts completed cycles and reported errors. A start button
 * marks its row's start time, zeroes its result texts, sets the shared "APPDebugModel" flag and
 * queues the first open command after one second. From then on the handler alternates open and
 * close messages on itself, and each close adds one to that row's cycle count. Board events arrive
 * over EventBus while the page is resumed, and error results are added to the row of the last
 * started test.
 */
package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All six buttons share this fragment as their click listener, and all three loops share the one
 * handler, so starting any test stops whichever loop was running.
 */
public class DebugTestLiftFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private static final String TAG = "DebugTestLiftFragment";

    /**
     * Each open code is handled by sending a command and posting its close code; each close code
     * posts its open code again, so a loop keeps going until the handler's queue is cleared.
     */
    public static final int M_OPEN_SJ = 1;
    public static final int M_CLOSE_SJ = 2;

    public static final int M_OPEN_FDB = 3;
    public static final int M_CLOSE_FDB = 4;

    public static final int M_OPEN_QHM = 5;
    public static final int M_CLOSE_QHM = 6;

    private TextView lift_test_text1;
    private TextView lift_test_text2;
    private TextView lift_test_text3;
    private TextView lift_test_text4;
    private TextView lift_test_text5;
    private TextView lift_test_text6;

    private Button left_test_btn;    //升降电机
    private Button left_test_zero_btn;
    private Button fdb_test_btn;    //翻抽版
    private Button fdb_test_zero_btn;
    private Button qhm_test_btn;    //取货门
    private Button qhm_test_zero_btn;

    private TextView sj_title1;
    private TextView sj_title2;
    private TextView sj_title3;

    private TextView fdb_title1;
    private TextView fdb_title2;
    private TextView fdb_title3;

    private TextView qhm_title1;
    private TextView qhm_title2;
    private TextView qhm_title3;

    private TextView sj_reslut1;
    private TextView sj_reslut2;
    private TextView sj_reslut3;

    private TextView fdb_reslut1;
    private TextView fdb_reslut2;
    private TextView fdb_reslut3;

    private TextView qhm_reslut1;
    private TextView qhm_reslut2;
    private TextView qhm_reslut3;

    /**
     * Stays -1 if the no-argument constructor is used and no "grounp" argument is present; every
     * board request sends this value.
     */
    private int mGrounp = -1;
    /**
     * One error count shared by all three rows; only a reset button clears it, so errors from an
     * earlier run carry into a new run.
     */
    private int errorSum = 0;
    /**
     * Set only by the three start buttons and never by a reset, so after a reset, errors still go
     * to the row that was last started.
     */
    private int clickId = 0;
    /**
     * Starts at 0, but the close step lifts any value of 0 or less to 1 before showing it, so the
     * first completed cycle shows "1", just as with qhm_cishu, which starts at 1.
     */
    private int sj_cishu; //升降测试次数
    private int fdb_cishu; //翻板测试次数
    private int qhm_cishu = 1; //取货门测试次数

    public DebugTestLiftFragment() {
    }

    /**
     * The group is passed to every board request that the loops send. It is kept in the
     * arguments, so a page that the system recreates sends to the same group.
     */
    public DebugTestLiftFragment(int group) {
        this.mGrounp = group;
        Bundle args = new Bundle();
        args.putInt("grounp", group);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored argument wins over the field; if the key is missing, the value set by the
        // constructor is kept.
        if (getArguments() != null) {
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The layout must be set before initView, because every findViewById there looks up a view
        // inside this layout.
        setContentView(R.layout.bstand_v2_fragment_debug_test_lift);

        initView();

        // Only the language code is compared, so every Chinese locale keeps the layout's text
        // sizes, and all other languages pass every label and button to the base-class sizing
        // helpers.
        String language = Locale.getDefault().getLanguage();
        if (!language.equals("zh")) {
            setTextListSize(lift_test_text1, lift_test_text2, lift_test_text3,
                    lift_test_text4, lift_test_text5, lift_test_text6,
                    sj_title1, sj_title2, sj_title3,
                    fdb_title1, fdb_title2, fdb_title3,
                    qhm_title1, qhm_title2, qhm_title3,
                    sj_reslut1, sj_reslut2, sj_reslut3,
                    fdb_reslut1, fdb_reslut2, fdb_reslut3, qhm_reslut1, qhm_reslut2, qhm_reslut3);
            setButtonListSize(left_test_btn, left_test_zero_btn, fdb_test_btn, fdb_test_zero_btn, qhm_test_btn, qhm_test_zero_btn);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debugg_lift_test_hint12);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    /**
     * Each result view and title is cached here once; onClick and the handler test these fields
     * for null before writing to them.
     */
    private void initView() {
        lift_test_text1 = (TextView) findViewById(R.id.lift_test_text1);
        lift_test_text2 = (TextView) findViewById(R.id.lift_test_text2);
        lift_test_text3 = (TextView) findViewById(R.id.lift_test_text3);
        lift_test_text4 = (TextView) findViewById(R.id.lift_test_text4);
        lift_test_text5 = (TextView) findViewById(R.id.lift_test_text5);
        lift_test_text6 = (TextView) findViewById(R.id.lift_test_text6);

        left_test_btn = (Button) findViewById(R.id.left_test_btn);
        left_test_zero_btn = (Button) findViewById(R.id.left_test_zero_btn);
        fdb_test_btn = (Button) findViewById(R.id.fdb_test_btn);
        fdb_test_zero_btn = (Button) findViewById(R.id.fdb_test_zero_btn);
        qhm_test_btn = (Button) findViewById(R.id.qhm_test_btn);
        qhm_test_zero_btn = (Button) findViewById(R.id.qhm_test_zero_btn);

        left_test_btn.setOnClickListener(this);
        left_test_zero_btn.setOnClickListener(this);
        fdb_test_btn.setOnClickListener(this);
        fdb_test_zero_btn.setOnClickListener(this);
        qhm_test_btn.setOnClickListener(this);
        qhm_test_zero_btn.setOnClickListener(this);

        sj_title1 = (TextView) findViewById(R.id.sj_title1);
        sj_title2 = (TextView) findViewById(R.id.sj_title2);
        sj_title3 = (TextView) findViewById(R.id.sj_title3);

        fdb_title1 = (TextView) findViewById(R.id.fdb_title1);
        fdb_title2 = (TextView) findViewById(R.id.fdb_title2);
        fdb_title3 = (TextView) findViewById(R.id.fdb_title3);

        qhm_title1 = (TextView) findViewById(R.id.qhm_title1);
        qhm_title2 = (TextView) findViewById(R.id.qhm_title2);
        qhm_title3 = (TextView) findViewById(R.id.qhm_title3);

        sj_reslut1 = (TextView) findViewById(R.id.sj_reslut1);
        sj_reslut2 = (TextView) findViewById(R.id.sj_reslut2);
        sj_reslut3 = (TextView) findViewById(R.id.sj_reslut3);

        fdb_reslut1 = (TextView) findViewById(R.id.fdb_reslut1);
        fdb_reslut2 = (TextView) findViewById(R.id.fdb_reslut2);
        fdb_reslut3 = (TextView) findViewById(R.id.fdb_reslut3);

        qhm_reslut1 = (TextView) findViewById(R.id.qhm_reslut1);
        qhm_reslut2 = (TextView) findViewById(R.id.qhm_reslut2);
        qhm_reslut3 = (TextView) findViewById(R.id.qhm_reslut3);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // EventBus throws if an object registers twice, so the check keeps a repeated resume from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // The handler loop is not stopped here, so a test keeps cycling while the page is paused,
        // but events from that time are not counted.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Leaving the page ends the running test, as its reset button does.
        mHandlers.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // Each start branch follows the same steps: remember the row, set the flag, write the
        // start time, zero the count and error texts, clear the queue, then post the first open
        // message.
        if (view.getId() == R.id.left_test_btn) {//测试
            clickId = R.id.left_test_btn;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);

            if (sj_reslut2 != null) {
                // The time of the click is shown as the test's start time; the count and error
                // texts in this row are set to "0" next.
                CharSequence a = DateFormat.format("yyyy-MM-ddTHH:mm:ss", System.currentTimeMillis());
                sj_reslut2.setText(a.toString());
            }

            if (null != sj_reslut1)
                sj_reslut1.setText("0");

            if (null != sj_reslut3)
                sj_reslut3.setText("0");

            // Removing every pending message first stops a loop of any row before this one begins,
            // so a second click restarts rather than doubling the loop.
            mHandlers.removeCallbacksAndMessages(null);
            Message msg = new Message();
            msg.what = M_OPEN_SJ;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (view.getId() == R.id.left_test_zero_btn) {//重置
            errorSum = 0;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
            mHandlers.removeCallbacksAndMessages(null);

            if (sj_reslut1 != null)
                sj_reslut1.setText("");
            if (sj_reslut2 != null)
                sj_reslut2.setText("");
            if (sj_reslut3 != null)
                sj_reslut3.setText("");
        } else if (view.getId() == R.id.fdb_test_btn) {//测试
            clickId = R.id.fdb_test_btn;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);

            if (fdb_reslut2 != null) {
                CharSequence a = DateFormat.format("yyyy-MM-ddTHH:mm:ss", System.currentTimeMillis());
                fdb_reslut2.setText(a.toString());
            }

            if (null != fdb_reslut1)
                fdb_reslut1.setText("0");
            if (null != fdb_reslut3)
                fdb_reslut3.setText("0");

            mHandlers.removeCallbacksAndMessages(null);
            Message msg = new Message();
            msg.what = M_OPEN_FDB;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (view.getId() == R.id.fdb_test_zero_btn) {//重置
            errorSum = 0;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
            mHandlers.removeCallbacksAndMessages(null);

            if (fdb_reslut1 != null)
                fdb_reslut1.setText("");
            if (fdb_reslut2 != null)
                fdb_reslut2.setText("");
            if (fdb_reslut3 != null)
                fdb_reslut3.setText("");
        } else if (view.getId() == R.id.qhm_test_btn) {//测试
            clickId = R.id.qhm_test_btn;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", true);

            if (qhm_reslut2 != null) {
                CharSequence a = DateFormat.format("yyyy-MM-ddTHH:mm:ss", System.currentTimeMillis());
                qhm_reslut2.setText(a.toString());
            }

            if (null != qhm_reslut1)
                qhm_reslut1.setText("0");
            if (null != qhm_reslut3)
                qhm_reslut3.setText("0");

            mHandlers.removeCallbacksAndMessages(null);
            Message msg = new Message();
            msg.what = M_OPEN_QHM;
            mHandlers.sendMessageDelayed(msg, 1000);
        } else if (view.getId() == R.id.qhm_test_zero_btn) {//重置
            errorSum = 0;
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
            mHandlers.removeCallbacksAndMessages(null);

            if (qhm_reslut1 != null)
                qhm_reslut1.setText("");
            if (qhm_reslut2 != null)
                qhm_reslut2.setText("");
            if (qhm_reslut3 != null)
                qhm_reslut3.setText("");

        }
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so commands are sent
     * and views are written on that thread.
     */
    private Handler mHandlers = new Handler() {
        // Alternates open/close commands in a loop and counts completed cycles
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case M_OPEN_SJ:
                    // Lifter loop: lift up, wait 10 s, go back home, wait 10 s, so each counted
                    // cycle takes about 20 s.
                    TcnBoardIF.getInstance().reqLifterUp(mGrounp, 1);
                    Message msg2 = new Message();
                    msg2.what = M_CLOSE_SJ;
                    mHandlers.sendMessageDelayed(msg2, 10000);
                    break;

                case M_CLOSE_SJ:
                    TcnBoardIF.getInstance().reqBackHome(mGrounp);
                    if (null != sj_reslut1) {
                        // Example: sj_cishu is 0 on the first close, becomes 1, "1" is shown, and
                        // the post-increment leaves 2 for the next close.
                        if (sj_cishu <= 0)
                            sj_cishu = 1;
                        // The count only advances when the view exists, though the next open
                        // message is posted either way.
                        sj_reslut1.setText(sj_cishu++ + "");
                    }
                    msg2 = new Message();
                    msg2.what = M_OPEN_SJ;
                    mHandlers.sendMessageDelayed(msg2, 10000);
                    break;

                case M_OPEN_FDB:
                    // Clapboard loop: switch on, wait 5 s, switch off, wait 5 s, for a cycle of
                    // about 10 s.
                    TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, true);
                    Message msg3 = new Message();
                    msg3.what = M_CLOSE_FDB;
                    mHandlers.sendMessageDelayed(msg3, 5000);
                    break;

                case M_CLOSE_FDB:
                    TcnBoardIF.getInstance().reqClapboardSwitch(mGrounp, false);
                    if (null != fdb_reslut1) {
                        if (fdb_cishu <= 0)
                            fdb_cishu = 1;
                        fdb_reslut1.setText(fdb_cishu++ + "");
                    }
                    msg3 = new Message();
                    msg3.what = M_OPEN_FDB;
                    mHandlers.sendMessageDelayed(msg3, 5000);
                    break;

                case M_OPEN_QHM:
                    // Door loop: open, wait 3 s, close, wait 3 s, for a cycle of about 6 s.
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp, true);
                    Message msg4 = new Message();
                    msg4.what = M_CLOSE_QHM;
                    mHandlers.sendMessageDelayed(msg4, 3000);
                    break;

                case M_CLOSE_QHM:
                    TcnBoardIF.getInstance().reqTakeGoodsDoorControl(mGrounp, false);
                    if (null != qhm_reslut1) {
                        if (qhm_cishu <= 0)
                            qhm_cishu = 1;
                        qhm_reslut1.setText(qhm_cishu++ + "");
                    }
                    msg4 = new Message();
                    msg4.what = M_OPEN_QHM;
                    mHandlers.sendMessageDelayed(msg4, 3000);
                    break;

            }
        }
    };

    /**
     * MAIN mode delivers events on the main thread, so the handler can write the result views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
        } else {
            // Every event is logged at error level, whatever its ID, before any filtering.
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
            // Only IDs 380 and 382 are handled; every other event is only logged.
            switch (cEventInfo.m_iEventID) {
                case 380:
                    // For 380, m_lParam2 of 0 changes nothing; any other value adds one error and
                    // shows the shared total in the row chosen by clickId.
                    if (0 == cEventInfo.m_lParam2) {//返回成功

                    } else {//返回错误
                        errorSum++;
                        // If no start button has been pressed yet, clickId is 0, so the error is
                        // counted but shown in no row.
                        if (clickId == R.id.left_test_btn) {
                            if (null != sj_reslut3)
                                sj_reslut3.setText(errorSum + "");
                        } else if (clickId == R.id.fdb_test_btn) {
                            if (null != fdb_reslut3)
                                fdb_reslut3.setText(errorSum + "");
                        } else if (clickId == R.id.qhm_test_btn) {
                            if (null != qhm_reslut3)
                                qhm_reslut3.setText(errorSum + "");
                        }
                    }
                    break;

                case 382:
                    // For 382, only an m_lParam1 of -10 has an effect; 0 and 1 are matched but do
                    // nothing.
                    if (0 == cEventInfo.m_lParam1) {//返回成功

                    } else if (1 == cEventInfo.m_lParam1) {//返回错误

                    } else if (-10 == cEventInfo.m_lParam1) {//串口不存在
                        // The toast uses a string from the common resource module rather than this
                        // module's own resources.
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}

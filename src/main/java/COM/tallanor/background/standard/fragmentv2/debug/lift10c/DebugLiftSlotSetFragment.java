/*
 * Provides a debug page for setting the slot drive type on a lift machine. The operator enters a
 * slot, a slot range or nothing, presses a button, and must confirm in a dialog before any request
 * reaches the board through the TcnBoardIF singleton. onClick checks that the needed field is
 * filled, then passes a command code, the group and the raw text to showSetConfirm. The dialog's
 * confirm handler either calls a group-wide or single-slot request directly, or hands a range to
 * setSlotType, which sends one request per slot from a pool thread. Board replies arrive as
 * VendEventInfo events over EventBus, are received only between resume and pause, and are shown as
 * toasts.
 */
package com.tallanor.background.standard.fragmentv2.debug.lift10c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.StatusInfoAdapter;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugLiftSlotSetFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "DebugHigh10cStateSetFragment";

    private int textSize = 16;

    private boolean isFirst = false;

    /**
     * These command codes only pick a branch in showSetConfirm and setSlotType. None of them is
     * passed to TcnBoardIF as a value.
     */
    private static final int CMD_SET_SLOTNO_SPRING = 32;
    private static final int CMD_SET_SLOTNO_BELTS = 33;
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;
    private static final int CMD_SET_SLOTNO_ALL_BELT = 35;
    //单拍
    private static final int CMD_SET_SLOTNO_SINGLE = 36;
    //双拍
    private static final int CMD_SET_SLOTNO_DOUBLE = 37;
    //全单拍
    private static final int CMD_SET_SLOTNO_ALL_SINGLE = 38;

    /**
     * Starts at -1, so a page made with the no-arg constructor and no arguments sends group -1.
     * onCreate keeps the current value as the fallback when the argument key is absent.
     */
    private int mGrounp = -1;
    private Context mContext;

    /**
     * Lets the page be created without a group; onCreate then reads the group back from the
     * arguments if they were set.
     */
    public DebugLiftSlotSetFragment() {
    }

    /**
     * The group picks which slots the "all" commands act on, and it is shown in the confirm flow.
     * It is kept in the arguments for a page that the system recreates.
     */
    public DebugLiftSlotSetFragment(int group) {
        this.mGrounp = group;
        Bundle args = new Bundle();
        args.putInt("grounp", group);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "grounp" must match the one written in the constructor, or the stored group is
        // lost on recreation and the field value is kept.
        if (getArguments() != null) {
            mGrounp = getArguments().getInt("grounp", mGrounp);
        }
    }

    private TextView bstand_textview2,bstand_textview3,bstand_textview4,bstand_textview5;
    private TextView bstand_textview10,bstand_textview11,bstand_textview12;
    private EditText set_stand_solt_edit, set_stand_solt_edit_end, set_pidai_solt_edit,set_pidai_solt_edit_end,chai_fen_solt_edit,hebing_solt_edit;

    private Button set_stand_solt_btn,set_pidai_solt_btn,chai_fen_solt_btn,hebing_solt_btn,set_all_solt_stand_btn,set_all_solt_pidai_btn,set_all_solt_dan_btn;

    private StatusInfoAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // The widgets exist only after this lazy step runs. mContext is captured here and later
        // used as the dialog's context, so showSetConfirm must not run before this.
        setContentView(R.layout.bstand_v2_fragment_debug_lift_slot_set);

        mContext = getContext();

        initView();

    }

    /**
     * Each button is null-checked before its listener is set. A layout without one of them still
     * loads, and that action simply cannot be triggered.
     */
    private void initView() {

        bstand_textview2 = (TextView) findViewById(R.id.bstand_textview2);
        bstand_textview3 = (TextView) findViewById(R.id.bstand_textview3);
        bstand_textview4 = (TextView) findViewById(R.id.bstand_textview4);
        bstand_textview5 = (TextView) findViewById(R.id.bstand_textview5);
        bstand_textview10 = (TextView) findViewById(R.id.bstand_textview10);
        bstand_textview11 = (TextView) findViewById(R.id.bstand_textview11);
        bstand_textview12 = (TextView) findViewById(R.id.bstand_textview12);

        set_stand_solt_edit =  (EditText) findViewById(R.id.set_stand_solt_edit);
        set_stand_solt_edit_end =  (EditText) findViewById(R.id.set_stand_solt_edit_end);
        set_pidai_solt_edit =  (EditText) findViewById(R.id.set_pidai_solt_edit);
        set_pidai_solt_edit_end =  (EditText) findViewById(R.id.set_pidai_solt_edit_end);
        chai_fen_solt_edit =  (EditText) findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit =  (EditText) findViewById(R.id.hebing_solt_edit);

        set_stand_solt_btn = (Button) findViewById(R.id.set_stand_solt_btn);
        set_pidai_solt_btn = (Button) findViewById(R.id.set_pidai_solt_btn);
        chai_fen_solt_btn = (Button) findViewById(R.id.chai_fen_solt_btn);
        hebing_solt_btn = (Button) findViewById(R.id.hebing_solt_btn);
        set_all_solt_stand_btn = (Button) findViewById(R.id.set_all_solt_stand_btn);
        set_all_solt_pidai_btn = (Button) findViewById(R.id.set_all_solt_pidai_btn);
        set_all_solt_dan_btn = (Button) findViewById(R.id.set_all_solt_dan_btn);

        if (set_stand_solt_btn != null) {
            set_stand_solt_btn.setOnClickListener(this);
        }
        if (set_pidai_solt_btn != null) {
            set_pidai_solt_btn.setOnClickListener(this);
        }
        if (chai_fen_solt_btn != null) {
            chai_fen_solt_btn.setOnClickListener(this);
        }
        if (hebing_solt_btn != null) {
            hebing_solt_btn.setOnClickListener(this);
        }
        if (set_all_solt_stand_btn != null) {
            set_all_solt_stand_btn.setOnClickListener(this);
        }
        if (set_all_solt_pidai_btn != null) {
            set_all_solt_pidai_btn.setOnClickListener(this);
        }if (set_all_solt_dan_btn != null) {
            set_all_solt_dan_btn.setOnClickListener(this);
        }

        // 非中文语言时调整控件字号
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            setTextListSize(bstand_textview2, bstand_textview3, bstand_textview4,
                    bstand_textview5,bstand_textview10,bstand_textview11,
                    bstand_textview12);
            setButtonListSize(set_stand_solt_btn, set_pidai_solt_btn, chai_fen_solt_btn, hebing_solt_btn,
                    set_all_solt_stand_btn,set_all_solt_pidai_btn,set_all_solt_dan_btn);
            setEditListSize(set_stand_solt_edit,set_stand_solt_edit_end,
                    set_pidai_solt_edit,set_pidai_solt_edit_end,
                    chai_fen_solt_edit,hebing_solt_edit);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The isRegistered check stops a second resume without a pause from registering twice,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Because the page unregisters on pause, board replies that arrive while it is hidden are
        // not shown here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onClick(View v) {

        // The range buttons require only the start field. The end text is passed on unchecked and
        // is judged later in setSlotType; for example, start "5" and end "8" covers slots 5 to 8.
        if (v.getId() == R.id.set_stand_solt_btn) {
            if (set_stand_solt_edit != null && set_stand_solt_edit_end != null) {
                if (TextUtils.isEmpty(set_stand_solt_edit.getText())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                } else {
                    String start = String.valueOf(set_stand_solt_edit.getText());
                    String end = String.valueOf(set_stand_solt_edit_end.getText());
                    showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), start, end);
                }
            }
        } else if (v.getId() == R.id.set_pidai_solt_btn) {
            if (set_pidai_solt_edit != null && set_pidai_solt_edit_end != null) {
                if (TextUtils.isEmpty(set_pidai_solt_edit.getText())) {
                    TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
                } else {
                    String start = String.valueOf(set_pidai_solt_edit.getText());
                    String end = String.valueOf(set_pidai_solt_edit_end.getText());
                    showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), start, end);
                }
            }
        } else if (v.getId() == R.id.chai_fen_solt_btn) {
            // Split and merge send one slot number as data1 with data2 empty. The group is passed
            // along but is not used by these two commands.
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (chai_fen_solt_edit != null) {
                    showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.hebing_solt_btn) {
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else {
                if (hebing_solt_edit != null) {
                    showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), "");
                }
            }
        } else if (v.getId() == R.id.set_all_solt_stand_btn) {
            // The three "all" buttons take no input and go straight to the dialog. Only the group
            // decides which slots they affect.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        } else if (v.getId() == R.id.set_all_solt_pidai_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        } else if(v.getId() == R.id.set_all_solt_dan_btn) {
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        }
    }

    /**
     * Shows a two-button dialog in which only the positive button sends anything, and cancel just
     * closes it. Merge gets its own question title, and every other command shares the
     * drive-change title.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            builder.setTitle(getString(R.string.background_spring_double_ask));
        } else {
            builder.setTitle(getString(R.string.background_drive_modify_ask));
        }
        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Spring and belt ranges are not sent from here. They go through setSlotType,
                // which parses and checks the range itself.
                if (CMD_SET_SLOTNO_SPRING == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_SPRING);
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    setSlotType(data1, data2, CMD_SET_SLOTNO_BELTS);
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    // grp is the text form of mGrounp, so both branches pass the same number. The
                    // isDigital check keeps Integer.valueOf away from text it cannot parse, and
                    // otherwise the int field is used directly.
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSpringAllSlot(mGrounp);
                    }
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqBeltsAllSlot(mGrounp);
                    }
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {
                    // Single and double requests are dropped without a toast when data1 is not
                    // numeric, so nothing tells the operator the request was not sent.
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(grp)) {
                        TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                    } else {
                        TcnBoardIF.getInstance().reqSingleAllSlot(mGrounp);
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    /**
     * Runs on the main thread because it shows toasts. Every non-null event is logged first,
     * including those this page ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        //判断是哪个出货事件
        switch (cEventInfo.m_iEventID) {
            // Event IDs 350 and 352 to 356 show the event's m_lParam4 text as a toast. Event 351
            // and any other ID fall to default and are only logged.
            case 350:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;
            case 352:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;
            case 353:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;
            case 354:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;
            case 355:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;
            case 356:
                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                break;

            default:
                break;
        }
    }



    private AtomicInteger mSetSlotTypeCount = new AtomicInteger(1);
    /**
     * Parses the range and, when it is valid, walks it on a ThreadPoolManager thread, so the
     * per-slot pauses do not block the UI thread.
     */
    private void setSlotType(String startSlot, String endSlot, final int cmdType) {
        int start = -1;
        int end = -1;
        // A numeric start sets both ends to itself, so a non-numeric end leaves a one-slot range.
        // A numeric end then overrides it. If start is not numeric it stays -1, and the range
        // check fails even when end is numeric.
        if (TcnBoardIF.getInstance().isDigital(startSlot)) {
            start = Integer.parseInt(startSlot);
            end = start;
        }
        if (TcnBoardIF.getInstance().isDigital(endSlot)) {
            end = Integer.parseInt(endSlot);
        }

        // Both ends must lie in 1..254, otherwise the sign toast is shown and nothing is sent.
        // Order does not matter: start 8 and end 5 give min 5 and max 8, and slots 5, 6, 7 and 8
        // are sent.
        if (start > 0 && end > 0 && start < 255 && end < 255) {

            final int max = Math.max(start, end);
            final int min = Math.min(start, end);
            mSetSlotTypeCount.set(max - min);

            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (int num = min; num <= max; num++) {
                        // A slot for which getCoilInfo returns null is skipped with no request and
                        // no pause.
                        if (null == TcnBoardIF.getInstance().getCoilInfo(num)) {
                            mSetSlotTypeCount.decrementAndGet();
                            continue;
                        }
                        // Only the spring and belt codes reach this method, so each existing slot
                        // gets exactly one of these two requests.
                        if (cmdType == CMD_SET_SLOTNO_SPRING) {
                            TcnBoardIF.getInstance().reqSetSpringSlot(num);
                        } if (cmdType == CMD_SET_SLOTNO_BELTS) {
                            TcnBoardIF.getInstance().reqSetBeltsSlot(num);
                        }
                        // Every request sent is followed by a 300 ms pause. A range of 10 existing
                        // slots therefore takes about 3 seconds.
                        SystemClock.sleep(300);
                    }
                }
            });
        } else {
            TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_sign));

        }
    }

    /**
     * Gives the base class the menu title from a string resource.
     */
    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_103);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }
}

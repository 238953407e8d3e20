/*
 * Runs a slot-by-slot dispense test on the vending board over a range of slot numbers and shows
 * the results on screen. strarTest loads the board's alive slot ids into slotList, resets the
 * three result lists and calls shipTest. shipTest picks the next number after slotShiping, records
 * numbers not in slotList as non-existent, or sends a ship-test request and arms a 60-second
 * timeout. testHande records each board reply; a success posts STARTNEXTSHIP, whose handler clears
 * isShipping and calls shipTest again. isShipping blocks overlapping requests, dismissing the
 * dialog stops the run by clearing isStartTest, and wtiteTest redraws the result lists after each
 * step.
 */
package com.tallanor.background.standard.fragment.works;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.cmx.LoginCmxDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.TcnUtility;

import java.util.ArrayList;
import java.util.List;

public class SlotTestCmx {
    /**
     * Set in init and used by showDialog to build the dialog; ondestory clears it.
     */
    Context mContext;
    String TAG = "SlotTestCmx";
    private View ll_test;
    TextView tvmsg, tvSusccess, tvFail, tvNo, tvStart, tvEnd;
    LoginCmxDialog loginCmxDialog;


    /**
     * nextSlotHandler is the per-slot timeout message and STARTNEXTSHIP the delayed advance to the
     * next slot; both are handled by handler below.
     */
    final int nextSlotHandler = 2001;
    final int STARTNEXTSHIP = 2003;

    /**
     * Must run before any other method, since the rest dereference the views found here without
     * null checks.
     */
    public void init(View view, Context context) {
        mContext = context;
        ll_test = view.findViewById(R.id.ll_test);

        tvmsg = view.findViewById(R.id.test_msg);
        tvSusccess = view.findViewById(R.id.test_success);
        tvFail = view.findViewById(R.id.test_fail);
        tvNo = view.findViewById(R.id.test_no);
        tvStart = view.findViewById(R.id.ed_tv_start);
        tvEnd = view.findViewById(R.id.ed_tv_end);

        view.findViewById(R.id.cmx_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int slotStart = TcnUtility.getInt(tvStart);
                int slotEnd = TcnUtility.getInt(tvEnd);
                // A range is accepted only if start is at least 1 and end is not below start, so 5
                // to 3 or 0 to 4 does nothing.
                if (slotStart > 0 && slotEnd >=slotStart) {
                    // Cleared here because strarTest only appends, so a repeated test would
                    // otherwise keep stale ids from the previous run.
                    slotList.clear();
                    strarTest(slotStart, slotEnd);
                }

            }
        });


        // Clearing isShipping lets shipTest send a request again when it is next called; it does
        // not restart the run by itself.
        tvmsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvmsg.setText("重置成功");
                isShipping = false;
                return false;
            }
        });

    }

    /**
     * Replaces any pending timeout with a new one 60000 ms out, so each slot gets its own full
     * minute before the timeout branch of handler fires.
     */
    public void sendMsg() {

        handler.removeMessages(nextSlotHandler);
        Message msg = handler.obtainMessage();
        msg.what = nextSlotHandler;
        handler.sendMessageDelayed(msg, 60000);
    }


    public void showui() {
        if (ll_test != null) {
            ll_test.setVisibility(View.VISIBLE);
        }
    }


    /**
     * deInt runs first, while handler is still set, because it removes the pending messages
     * through it.
     */
    public void ondestory() {
        logx("ondestory", "");
        deInt();
        mContext = null;
        handler = null;
        loginCmxDialog=null;

    }

    /**
     * Dismissing the dialog here also fires the dismiss listener from showDialog, which stops the
     * run and writes the stop message back into tvmsg.
     */
    public void deInt() {

        tvmsg.setText("");
        tvSusccess.setText("");
        tvFail.setText("");
        tvNo.setText("");
        logx("deInt", "");
        handler.removeMessages(nextSlotHandler);
        handler.removeMessages(STARTNEXTSHIP);
        handler.removeCallbacks(null);
        if (loginCmxDialog != null) {
            loginCmxDialog.dismiss();
        }


    }

    /**
     * isStartTest is true only during a run; shipTest treats false as a stop. shipTing holds the
     * time of the last ship request.
     */
    boolean isStartTest;
    long shipTing;

    void strarTest(int start, int end) {

        // While a request is outstanding, a new test is refused.
        if (isShipping) {
            return;
        }

        List<Coil_info> aliveCoil = TcnBoardIF.getInstance().getAliveCoil();
        if (aliveCoil == null || aliveCoil.size() < 1) {
            endMsg = "机器未检测到货道";
            wtiteTest();
            return;
        }

        listFailSlots.clear();
        listNoexsitSlots.clear();
        listSuccessSlots.clear();
        for (int i = 0; i < aliveCoil.size(); i++) {
            slotList.add(aliveCoil.get(i).getCoil_id());
        }
        slotStart = start;
        slotEnd = end;
        // Zero tells shipTest to begin at slotStart instead of slotShiping + 1.
        slotShiping = 0;
        isStartTest = true;
        // The first request is sent before the dialog exists; closing the dialog is how the run is
        // ended later.
        shipTest();
        showDialog();


    }


    /**
     * Groups slots by slot / 10 and starts a new line whenever that value rises. For success slots
     * 3, 7, 12, 15, 21 the tens values are 0, 0, 1, 1, 2, giving "3 7", then "12 15", then "21".
     * If a value falls, no break is added.
     */
    public void wtiteTest() {

        tvmsg.setText(endMsg);


        String success = "测试成功的货道数：" + listSuccessSlots.size() + "\n";
        if (listSuccessSlots.size() > 0) {
            int diyiwe = 0;
            for (int i = 0; i < listSuccessSlots.size(); i++) {
                int dierwei = listSuccessSlots.get(i).getSlot() / 10;
                if (dierwei > diyiwe) {
                    success = success + "\n";
                    diyiwe = dierwei;
                }
                success = success + listSuccessSlots.get(i).getSlot() + "        ";
            }
        }

        tvSusccess.setText(success);
        logx("wtiteTest", "success: " + success);

        String fail = "测试失败的货道数（货道—故障）：" + listFailSlots.size() + "\n";
        if (listFailSlots.size() > 0) {
            int diyiwe = 0;
            for (int i = 0; i < listFailSlots.size(); i++) {
                int dierwei = listFailSlots.get(i).getSlot() / 10;
                if (dierwei > diyiwe) {
                    fail = fail + "\n";
                    diyiwe = dierwei;
                }
                // Each failure shows the slot and its code joined by a dash.
                fail = fail + listFailSlots.get(i).getSlot() + "—" + listFailSlots.get(i).getCode() + "        ";
            }
        }
        tvFail.setText(fail);

        logx("wtiteTest", "fail: " + fail);

        String no = "测试不存在的货道数：" + listNoexsitSlots.size() + "\n";

        if (listNoexsitSlots.size() > 0) {
            int diyiwe = 0;
            for (int i = 0; i < listNoexsitSlots.size(); i++) {
                int dierwei = listNoexsitSlots.get(i).getSlot() / 10;
                if (dierwei > diyiwe) {
                    no = no + "\n";
                    diyiwe = dierwei;
                }

                no = no + listNoexsitSlots.get(i).getSlot() + "         ";
            }
        }
        tvNo.setText(no);
        logx("wtiteTest", "fail: " + no);


    }

    int slotEnd;
    int slotStart;
    int slotShiping;
    List<Integer> slotList = new ArrayList<>();

    List<ErrorBean> listSuccessSlots = new ArrayList<>();
    List<ErrorBean> listFailSlots = new ArrayList<>();
    List<ErrorBean> listNoexsitSlots = new ArrayList<>();


    boolean isShipping;
    String endMsg;


    /**
     * Shares the object lock with shipTest, so a board reply and a shipTest call cannot run at the
     * same time.
     */
    public synchronized void testHande(VendEventInfo cEventInfo) {

        switch (cEventInfo.m_iEventID) {
            case 338: {
                VendEventInfo vendEventInfo = cEventInfo;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "      cEventInfo: " + vendEventInfo.toString());
                if (vendEventInfo.m_lParam3 == 3) {//出货状态

                    // A reply with param2 of -1 or an empty param4 is logged as a failure but
                    // neither advances nor dismisses the dialog, so the run waits for the
                    // 60-second timeout.
                    if (cEventInfo.m_lParam2 == -1 || TextUtils.isEmpty(cEventInfo.m_lParam4)) {
                        listFailSlots.add(new ErrorBean(cEventInfo.m_lParam1, "没有故障代码", ""));
                        return;
                    }
                    // Success is param2 equal to 80 or param4 containing "80". Re-posting
                    // STARTNEXTSHIP keeps only one pending advance.
                    if ("80".equals(String.valueOf(cEventInfo.m_lParam2)) || cEventInfo.m_lParam4.contains("80")) {
                        handler.removeMessages(STARTNEXTSHIP);
                        handler.sendEmptyMessageDelayed(STARTNEXTSHIP, 500);


                        listSuccessSlots.add(new ErrorBean(cEventInfo.m_lParam1, "1", ""));


                    } else {
                        // Any other code is a failure. Dismissing the dialog ends the whole run
                        // through its dismiss listener.
                        listFailSlots.add(new ErrorBean(cEventInfo.m_lParam1, cEventInfo.m_lParam4, ""));
                        if (loginCmxDialog != null) {
                            loginCmxDialog.dismiss();
                            loginCmxDialog = null;
                        }
                    }

                } else if (vendEventInfo.m_lParam3 == 2) {// 存在商品
                    endMsg = "机器存在商品";
                    listFailSlots.add(new ErrorBean(cEventInfo.m_lParam1, cEventInfo.m_lParam4, ""));
                    if (loginCmxDialog != null) {
                        loginCmxDialog.dismiss();
                        loginCmxDialog = null;
                    }
                }


            }
            break;

            case 380: {

            }
            break;
            default:
                break;

        }


    }


    public void logx(String mag1, String msg) {
        TcnBoardIF.getInstance().LoggerDebug(TAG, mag1 + ":   " + msg);
    }

    /**
     * Next slot is slotStart when slotShiping is below 1, otherwise slotShiping + 1. With start 5
     * and end 7 the run tests 5, 6, 7, then 8 exceeds 7 and it stops with last slot 7.
     */
    public synchronized void shipTest() {

        TcnBoardIF.getInstance().LoggerDebug(TAG, "shipTest  isStartTest: " + isStartTest + "    slotShiping: " + slotShiping + "   slotend: " + slotEnd + "    isShipping: " + isShipping);


        if (isShipping) {
            return;
        }
        handler.removeMessages(nextSlotHandler);
        int slotNo = 0;
        if (isStartTest) {
            if (slotShiping < 1) {
                slotNo = slotStart;
            } else {
                slotNo = slotShiping + 1;
            }

            if (slotNo <= slotEnd) {
                slotShiping = slotNo;
            } else {
                handler.removeMessages(nextSlotHandler);
                endMsg = "测试停止 最后货道：" + slotShiping;
                wtiteTest();
                if (loginCmxDialog != null) {
                    loginCmxDialog.dismiss();
                    loginCmxDialog = null;
                }
                return;
            }

            // A number missing from slotList is recorded and the method recurses at once, so a gap
            // costs no board request; the depth is bounded by the range size.
            if (slotList.contains(slotNo)) {
                sendMsg();
                // Set only after the timeout is armed. Any further call returns early until a
                // success, timeout-reset or dismissal clears it.
                isShipping = true;
                TcnBoardIF.getInstance().LoggerDebug(TAG, "shipTest 开始测试： " + slotNo);
            } else {
                listNoexsitSlots.add(new ErrorBean(slotNo, "", ""));
                shipTest();
                return;
            }

        } else {
            handler.removeMessages(nextSlotHandler);
            endMsg = "测试停止 最后货道：" + slotShiping;
            wtiteTest();
            if (loginCmxDialog != null) {
                loginCmxDialog.dismiss();
                loginCmxDialog = null;
            }
            return;
        }


        endMsg = "测试中，货道号：" + slotNo;
        // Stamped so the STARTNEXTSHIP handler can check that at least 500 ms passed since this
        // request.
        shipTing = System.currentTimeMillis();
        wtiteTest();
        // The same number is passed as both arguments.
        TcnBoardIF.getInstance().reqWriteDataShipTest(slotNo, slotNo);


    }


    /**
     * Any earlier dialog is dismissed first, which also fires that dialog's own stop listener.
     */
    public void showDialog() {

        if (loginCmxDialog != null) {
            loginCmxDialog.dismiss();
            loginCmxDialog = null;
        }
        loginCmxDialog = new LoginCmxDialog(mContext);
        // Every dismissal, from the user, a failure, a timeout or the end of the range, ends the
        // run and clears both flags.
        loginCmxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                endMsg = "测试停止 最后货道：" + slotShiping;
                isStartTest = false;
                isShipping = false;
                // handler may already be null after ondestory.
                if (handler != null) {
                    handler.removeMessages(nextSlotHandler);
                }
                wtiteTest();
            }
        });
        loginCmxDialog.show();
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STARTNEXTSHIP: {
                    // Advances only if more than 500 ms have passed since the last request was
                    // sent.
                    if (System.currentTimeMillis() - shipTing > 500) {
                        isShipping = false;
                        shipTest();
                    }

                }
                break;

                // Reached when no success arrived within 60 s of the last request; dismissing the
                // dialog stops the run.
                case nextSlotHandler: {

                    if (loginCmxDialog != null) {
                        loginCmxDialog.dismiss();
                        loginCmxDialog = null;
                    }

                    endMsg = "测试超时，最后货道： " + slotShiping;
                    wtiteTest();



                }
                break;
                default:
                    break;
            }


        }
    };


    /**
     * One result entry holding a slot number and a code; every call shown passes an empty msg.
     */
    class ErrorBean {
        int slot;
        String code;
        String msg;

        public ErrorBean(int slot, String code, String msg) {
            this.slot = slot;
            this.code = code;
            this.msg = msg;
        }

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }


    }


}

/*
 * Microwave test screen: the user picks a slot label, sets a heating time of 10–180 S on
 * seek_temp, and presses test. Test sends driver action 1 with the label's column. After that,
 * onVendEvent advances a chain of commands as 411 events arrive, with their first parameter naming
 * the finished step. Step 1 leads to action 4 (row "A") or 5, then to action 7 with "01000000",
 * then 7 with "00000000" (tracked by oldAddr), then action 40 carrying the time. After action 40,
 * the status is polled each second and a test dialog is shown until a 1372 event with value 0 or 5
 * ends the run. The chosen time is stored under key1 and restored when the view is built.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFBaseDebugFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.MicrowaveOvenTestDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.SelectCargoDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.DriverCommandUtils;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * 微波炉测试
 */
public class SHHFMicrowaveOvenDebugFragment extends SHHFBaseDebugFragment {

    private TextView tv_slot_name;//货道编号
    private TempSeekbar seek_temp;//时间设置

    /**
     * Storage key for the heating time; the seek bar listener writes it and onCreateViewLazy reads
     * it back.
     */
    private final String key1 = "MicrowaveOvenDebug";

    private SelectCargoDialog selectCargoDialog;
    private CommonDialog commonDialog;
    private MicrowaveOvenTestDialog ovenTestDialog;

    /**
     * Tracks progress through the two action 7 steps: 7 after the first one is sent, 8 after the
     * second, and -1 otherwise. Any 412 event resets it.
     */
    private int oldAddr;
    /**
     * Slot count used by the slot picker; it is replaced by the reply to the parameter 28 query.
     */
    private int rowCount = 10;//轨道数量

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_microwave_oven_debug);
        tv_slot_name = findViewById(R.id.tv_slot_name);
        // Default label until the slot count reply, which overwrites it with "A" plus the count.
        tv_slot_name.setText("A1");
        seek_temp = findViewById(R.id.seek_temp);
        seek_temp.setMin(10);
        seek_temp.setMax(180);
        seek_temp.setUnit("S");
        // Deferred with post, so the restore runs on a later pass of the UI thread, after min, max
        // and unit have been set. The value falls back to "40" when nothing is stored; stored
        // values come from the listener below as integer strings.
        seek_temp.post(new Runnable() {
            @Override
            public void run() {
                seek_temp.setProgress(Integer.parseInt(TcnShareUseData.getInstance().getOtherData(key1, "40")));
            }
        });
        seek_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // number records which drawable is shown, so the drawable is swapped only when
                // progress crosses 120. For example, 119 to 120 switches to bstand_seekbar_bg2,
                // and 120 to 119 switches back.
                if (seekBar.getProgress() >= 120 && number != 1) {
                    number = 1;
                    updateProColor(true);
                } else if (seekBar.getProgress() < 120 && number != 0) {
                    number = 0;
                    updateProColor(false);
                }
                // Saves every change, including those from the plus and minus buttons and from the
                // restore in onCreateViewLazy.
                TcnShareUseData.getInstance().setOtherData(key1, seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tv_slot_name.setOnClickListener(this);
        findViewById(R.id.iv_temp_less).setOnClickListener(this);
        findViewById(R.id.iv_temp_add).setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(this);

        // Asks for parameter 28, the slot count; the answer comes back as event 389 with m_lParam1
        // 28.
        DriverCommandUtils.reqQueryParameters(-1, 28);//货道数量
        TcnBoardIF.getInstance().reqQueryStatus(-1);
    }

    /**
     * 0 while the normal progress drawable is shown, 1 while the 120-and-above drawable is shown.
     */
    private int number = 0;

    //更新进度条颜色
    private void updateProColor(boolean isChange) {
        if (isChange) {
            seek_temp.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bstand_seekbar_bg2));
        } else {
            seek_temp.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bstand_seekbar_bg));
        }
    }

    /**
     * True from the moment the oven test dialog is shown until the run ends. The 1372 branch uses
     * it so the completion message appears once per run.
     */
    private boolean isHeat = false;

    @Override
    protected void onVendEvent(VendEventInfo vendEventInfo) {
        switch (vendEventInfo.m_iEventID) {
            case 412:
                oldAddr = -1;
                if (vendEventInfo.m_lParam1 == 40) {//加热状态
                    isHeat = false;
                    if (ovenTestDialog != null) {
                        ovenTestDialog.dismiss();
                    }
                }
                break;
            case 389:
                if (28 == vendEventInfo.m_lParam1) {//货道数量
                    // A non-positive count falls back to 12, not the field's initial 10. For
                    // example, m_lParam2 0 gives rowCount 12 and the label "A12".
                    rowCount = vendEventInfo.m_lParam2;
                    if (rowCount <= 0) {
                        rowCount = 12;
                    }
                    if (tv_slot_name != null) {
                        tv_slot_name.setText("A" + rowCount);
                    }
                }
                break;
            case 1372:
                // Value 0 or 5 ends the run and shows the message only if a run was marked active.
                // Value 4 schedules another status query, so polling repeats each second for as
                // long as 4 keeps arriving.
                if (vendEventInfo.m_lParam1 == 0 || vendEventInfo.m_lParam1 == 5) {
                    if (isHeat) {
                        isHeat = false;
                        commonDialog.show(getString(com.tallanor.cpt_ui_res.R.string.bstand_over_set_hot_hint22), null);
                    }
                } else if (vendEventInfo.m_lParam1 == 4) {
                    postDelayedQuery();
                }
                break;
            case 411:
                // The step 1 reply picks the next action from the label's first character: 4 for
                // "A", 5 for anything else. A blank label sends nothing.
                if (vendEventInfo.m_lParam1 == 1) {
                    String slotNo = tv_slot_name.getText().toString();
                    if (!TextUtils.isEmpty(slotNo)) {
                        if ("A".equals(slotNo.substring(0, 1))) {
                            DriverCommandUtils.reqActionDo(-1, 4, "0");
                        } else {
                            DriverCommandUtils.reqActionDo(-1, 5, "0");
                        }
                    }
                } else if ((vendEventInfo.m_lParam1 == 4) |
                        (vendEventInfo.m_lParam1 == 5)) {
                    // After step 4 or 5, the first action 7 is sent, and oldAddr 7 marks that it
                    // is pending.
                    DriverCommandUtils.reqActionDo(-1, 7, "01000000");
                    oldAddr = 7;
                } else if (vendEventInfo.m_lParam1 == 7) {

                    // The action 7 reply is used twice: first to send "00000000", then, at oldAddr
                    // 8, to send action 40.
                    if (oldAddr == 7) {
                        DriverCommandUtils.reqActionDo(-1, 7, "00000000");
                        oldAddr = 8;
                    } else if (oldAddr == 8) {
                        oldAddr = -1;
                        // A one-character result gets a leading zero, so the time always fills a
                        // two-character field ahead of six zeros. For example, a result of "a"
                        // becomes "0a", and the payload "0a000000".
                        String data = TcnUtility.deciToHexData(seek_temp.getProgress());
                        if (data.length() == 1) {
                            data = "0" + data;
                        }
                        DriverCommandUtils.reqActionDo(-1, 40, data + "000000");
                    }

                } else if (vendEventInfo.m_lParam1 == 40) {
                    // Action 40 starts the run: status polling begins, and showOvenTestDialog sets
                    // isHeat.
                    postDelayedQuery();
                    showOvenTestDialog();
                }
                break;
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity());
        }
        commonDialog.show(getString(R.string.bstand_microwave_tips_desc1), null);
        commonDialog.setCanceled(false);
    }

    /**
     * Uses seek_temp's handler to run one status query a second later.
     */
    private void postDelayedQuery() {
        seek_temp.postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryStatus(-1);
            }
        }, 1000);
    }

    /**
     * Marks a run active and reuses one dialog instance. Its OK button sends action 99 with "0".
     */
    private void showOvenTestDialog() {
        isHeat = true;
        if (ovenTestDialog == null) {
            ovenTestDialog = new MicrowaveOvenTestDialog(getActivity());
        }
        ovenTestDialog.show(new MicrowaveOvenTestDialog.OnOkClickListener() {
            @Override
            public void ok() {
                DriverCommandUtils.reqActionDo(-1, 99, "0");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The current label is split into its first character as the row and the rest as the
        // column. For example, "A12" opens the picker at "A","12"; a blank label opens it at
        // "A","1".
        if (v.getId() == R.id.tv_slot_name) {//货道
            if (selectCargoDialog == null) {
                selectCargoDialog = new SelectCargoDialog(getActivity());
            }
            String s = tv_slot_name.getText().toString();
            if (TextUtils.isEmpty(s)) {
                selectCargoDialog.show(rowCount, "A", "1", new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String row, String col) {
                        tv_slot_name.setText(row + col);
                    }
                });
            } else {
                selectCargoDialog.show(rowCount, s.substring(0, 1), s.substring(1), new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String row, String col) {
                        tv_slot_name.setText(row + col);
                    }
                });
            }
        } else if (v.getId() == R.id.iv_temp_less) {//左减
            // Each press steps the seek bar by 1, and the change listener then saves the new value
            // and updates the colour.
            seek_temp.setProgress(seek_temp.getProgress() - 1);
        } else if (v.getId() == R.id.iv_temp_add) {//右加
            seek_temp.setProgress(seek_temp.getProgress() + 1);
        } else if (v.getId() == R.id.btn_test) {
            if (TextUtils.isEmpty(tv_slot_name.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.cpt_ui_res.R.string.background_snake_select_slotno));
                return;
            }
            // Sends only the column part of the label to start the chain. For example, "A3" sends
            // action 1 with "3".
            String s = tv_slot_name.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                DriverCommandUtils.reqActionDo(-1, 1, s.substring(1));
            }
        }
    }
}

/*
 * Microwave test screen in which a TempSeekbar chooses a heating time from 15 to 180, with unit
 * "S", and saves it to TcnShareUseData on every change. Test sends that time as action 40, asks
 * for status one second later, and shows a heating dialog that is dismissed automatically after
 * the time plus 15 seconds. The dialog's OK button sends action 99 as an emergency stop and then
 * shows a shutdown hint. A warning dialog is shown on every resume. The board listener is
 * registered in onResumeLazy, removed in onFragmentStopLazy, and only logs events.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.MicrowaveOvenTestDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.MicrowaveShutDownHintDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.dialog.SelectCargoDialog;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.dataBean.SHHF_MicrowaveDataBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 微波炉调试
 */
public class SHHFMicrowaveOvenDebugFragment extends V2BaseLazyFragment implements View.OnClickListener {

    public static final String TAG = "SHHFMicrowaveOvenDebugFragment";
    private TextView  tv_slot_name;
    private TempSeekbar seek_temp;

    /**
     * The value is stored as the decimal string of the seek bar progress, and a missing value
     * reads as "40".
     */
    public static final String TEMPERATURE_KEY = "SHHF_MICROWAVE_OVEN_TEMPERATURE";
    private SelectCargoDialog selectCargoDialog;
    /**
     * Fixed row count passed to SelectCargoDialog. Unlike the other debug screen, this one never
     * updates it from a parameter reply.
     */
    private int rowCount = 12;
    // 微波炉加热的对话框
    private MicrowaveOvenTestDialog ovenTestDialog;
    private boolean isHeat = false;
    private int oldAddr;
    private int grpId = 0;
    /**
     * Lazily created by creatMicrowaveData and then reused on later calls.
     */
    private SHHF_MicrowaveDataBean config = null;
    private CommonDialog commonDialog;
    private Handler dismissHandler;
    private Runnable dismissRunnable;

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_microwave_oven_commissioning);
    }

    @Override
    protected int setMenuID() {
        return 1503;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_shhf_microwave_oven_debug);

        tv_slot_name = (TextView) findViewById(R.id.tv_slot_name);
        tv_slot_name.setText("A1");
        seek_temp = (TempSeekbar) findViewById(R.id.seek_temp);
        // Limits the selectable heating time to 15 through 180.
        seek_temp.setMin(15);
        seek_temp.setMax(180);
        seek_temp.setUnit("S");
        seek_temp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 120 or more switches to the bstand_seekbar_bg2 drawable, and
                // anything below uses bstand_seekbar_bg. The save below also runs for programmatic
                // setProgress calls, including the restore and the plus and minus buttons.
                if (seekBar.getProgress() >= 120) { //达到120时切换进度条样式
                    updateProColor(true);
                } else if (seekBar.getProgress() < 120) {
                    updateProColor(false);
                } else if (seekBar.getProgress() < 15) {
                    seek_temp.setProgress(15);
                }
                TcnShareUseData.getInstance().setOtherData(TEMPERATURE_KEY, seekBar.getProgress() + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Restores the saved time 100 ms after view creation, and a saved 15 is restored as 16.
        // Integer.parseInt throws if the stored text is not a number.
        seek_temp.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = Integer.parseInt(TcnShareUseData.getInstance().getOtherData(TEMPERATURE_KEY, "40"));
                if(progress == 15){
                    progress = 16;
                }
                seek_temp.setProgress(progress);
            }
        },100);

        tv_slot_name.setOnClickListener(this);
        findViewById(R.id.iv_temp_less).setOnClickListener(this);
        findViewById(R.id.iv_temp_add).setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(this);

        // Parameter 28 is requested one second after view creation. The reply reaches onVendEvent,
        // which only logs it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParameters(grpId,28);
            }
        },1000);

    }

    private void updateProColor(boolean isChange) {
        if (isChange) {
            seek_temp.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bstand_seekbar_bg2));
        } else {
            seek_temp.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bstand_seekbar_bg));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_slot_name) {
            if (selectCargoDialog == null) {
                selectCargoDialog = new SelectCargoDialog(getActivity());
            }
            String slotName = tv_slot_name.getText().toString();
            if (TextUtils.isEmpty(slotName)) {
                selectCargoDialog.show(rowCount, "A", "1", new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String xslotname, String yslotname) {
                        tv_slot_name.setText(xslotname + yslotname);
                    }
                });
            } else {
                selectCargoDialog.show(rowCount, slotName.substring(0, 1), slotName.substring(1), new SelectCargoDialog.OnOkClickListener() {
                    @Override
                    public void ok(String xslotname, String yslotname) {
                        tv_slot_name.setText(xslotname + yslotname);
                    }
                });
            }
        } else if (v.getId() == R.id.iv_temp_less) {
            // The minus and plus icons change the progress by exactly one per tap, and each change
            // is saved through the listener.
            int progress = seek_temp.getProgress();
            seek_temp.setProgress(--progress);
        } else if (v.getId() == R.id.iv_temp_add) {
            int progress = seek_temp.getProgress();
            seek_temp.setProgress(++progress);
        } else if (v.getId() == R.id.btn_test) {
            // clickTest sends the command and arms the auto-dismiss timer before the status query
            // is scheduled and the dialog is shown.
            clickTest();
            postDelayedQuery();
            showOvenTestDialog();
        }
    }

    /**
     * Builds the config on the first call from the current progress and mode, and updates the same
     * instance on later calls. For example, two calls with modes 1 and then 2 return one object
     * holding mode 2.
     */
    public SHHF_MicrowaveDataBean creatMicrowaveData(int modle) {
        if (null == config) {
            config = new SHHF_MicrowaveDataBean(seek_temp.getProgress(), modle);
        } else {
            config.setMicrowaveMode(modle);
            config.setHeatingTime(seek_temp.getProgress());
        }
        return config;
    }

    // 加热时间
    private void clickTest() {
        int progress = seek_temp.getProgress();
        TcnBoardIF.getInstance().reqActionDo(grpId, 40, HexFormatUtils
                .encodeHexString(progress, 0, 0, 0));
        if (dismissHandler == null) {
            dismissHandler = new Handler();
        }
        // Cancels the pending dismissal from an earlier test, so only the latest test's timer
        // closes the dialog. For example, a progress of 40 dismisses it after (40 + 15) * 1000 =
        // 55000 ms.
        if (dismissRunnable != null) {
            dismissHandler.removeCallbacks(dismissRunnable);
        }
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != ovenTestDialog) {
                    ovenTestDialog.dismiss();
                }
            }
        };
        dismissHandler.postDelayed(dismissRunnable, (progress + 15) * 1000L);

    }


    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        TcnBoardIF.getInstance().unregisterListener(mEventListener);
    }

    protected TcnBoardIF.VendEventListener mEventListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo event) {
            onVendEvent(event);
        }

    };

    protected void onVendEvent(VendEventInfo event) {
        // Only logs the event, and the event ID is read but not acted on.
        TcnBoardIF.getInstance().LoggerInfo(TAG, event.toString());
        int eventId = event.m_iEventID;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        TcnBoardIF.getInstance().registerListener(mEventListener);
        // The warning is posted 10 ms after resume rather than shown directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWarning();
            }
        }, 10);
    }

    private void showWarning() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity());
        }
        // Here setCanceled(false) is applied after show, the reverse of the order used in the
        // other debug screen.
        commonDialog.show(getString(R.string.bstand_microwave_tips_desc1), null);
        commonDialog.setCanceled(false);
    }


    private void postDelayedQuery() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Requests status with argument -1 one second after a test starts.
                TcnBoardIF.getInstance().reqQueryStatus(-1);
            }
        }, 1000);
    }

    /**
     * 微波炉加热时对话框
     */
    private void showOvenTestDialog() {
        // isHeat is set to true and the single dialog instance is reused. Its OK button logs,
        // sends action 99 with payload "00000000", dismisses the dialog, and opens a new
        // MicrowaveShutDownHintDialog each time.
        isHeat = true;
        if (ovenTestDialog == null) {
            ovenTestDialog = new MicrowaveOvenTestDialog(getActivity());
        }
        ovenTestDialog.show(new MicrowaveOvenTestDialog.OnOkClickListener() {
            @Override
            public void ok() {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "紧急停止");
                TcnBoardIF.getInstance().reqActionDo(grpId, 99, "00000000");
                ovenTestDialog.dismiss();
                new MicrowaveShutDownHintDialog(getActivity()).show();
            }
        });
    }
}

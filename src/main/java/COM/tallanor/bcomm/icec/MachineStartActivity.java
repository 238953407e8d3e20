/*
 * Runs an ice-cream machine control screen. It picks a layout by the board's locale, sends mode,
 * fault, door and query requests through the TcnBoardIF singleton, and keeps each cylinder's
 * chosen mode code in c1 or c2 for setCylinder1 and setCylinder2 to repaint. A listener is
 * registered in onResume and removed in onPause. It receives board events, and event 1004 carries
 * JSON that inintDate turns into status labels and cylinder 1's highlight, while most other events
 * raise a toast. A LockMachineActivity helper is created in onCreate and is handed every later
 * lifecycle call.
 */
package com.tallanor.bcomm.icec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.icec.IcecParameter;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 运行界面 *
 */
public class MachineStartActivity extends AppCompatActivity {
    /**
     * Tag passed to every LoggerDebug and LoggerError call in this class, including the one in the
     * static getCmdTimeStamp.
     */
    private static final String TAG = "MachineStartActivity";
    /**
     * Mode code of cylinder 1, from 0 to 5. It is set either by a label click or by the mode the
     * board reports in inintDate, and setCylinder1 reads it to choose which label is highlighted.
     */
    int c1 = 0;// 圆筒1状态
    /**
     * Mode code of cylinder 2, set only by clicks on the second row of labels, since inintDate
     * updates c1 alone.
     */
    int c2 = 0;// 圆筒2状态
    /**
     * Helper built directly with new rather than started as an activity. This screen forwards
     * onCreate, onResume, onPause and onDestroy to it by hand, so every lifecycle method here has
     * to keep calling it.
     */
    private LockMachineActivity lockMachineActivity;
    private int clean = 0;
    // controll buttons
    private Button btnquery;
    /**
     * Holds the text of the latest event 1000. The query-fault button empties it before asking the
     * board again, so old fault text does not stay up during a new query.
     */
    private TextView tvFault;
    /**
     * Fault query, fault clear and door controls, typed as plain View because only their ids and
     * the shared click listener are used.
     */
    private View queryFault, cleanFlult, opendoor;
    // query labels
    private Button aisle_back;
    /**
     * Six mode labels per cylinder, where the unsuffixed set belongs to cylinder 1 and the set
     * ending in 2 to cylinder 2. Each label acts as a button that selects one mode code.
     */
    private TextView tv_auto, tv_feeding, tv_cleaning, tv_preservation, tv_stop, tv_thaw, tv_auto2, tv_feeding2, tv_cleaning2, tv_preservation2,
            tv_stop2, tv_thaw2;
    // status view
    TextView tv_communication_state_view, tv_puffing_state_view, tv_refrigeration_state_view, tv_tank_temperature_view, tv_mixing_cylinder_temperature_view,
            tv_preservation_temperature, tv_preservation_temperature_view, tv_ice_cream_making_view, tv_net_toast, tv_code_state1_view,
            tv_code_state3_view;

    /**
     * Set by each cylinder 1 mode click and consumed by the next event 1002, which then schedules
     * one delayed parameter query. Cylinder 2 clicks leave it as it is.
     */
    private boolean isQuery = false;

    /**
     * One shared listener for every clickable view that branches on the view id, so a new control
     * needs both a setOnClickListener call and a branch in ButtonClick.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    /**
     * Kept in a field so the same instance given to registerListener can later be given to
     * unregisterListener.
     */
    private VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout comes first, then view lookups, listener wiring, the
        // initial highlight and finally the lock helper, because each step uses views prepared
        // before it.
        super.onCreate(savedInstanceState);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "i当前语言,date=" + TcnBoardIF.getInstance().getLocale());
        // Locale codes EG and ar select the _ar layout and es selects the _es layout. Any other
        // code falls back to the default layout.
        if (TcnBoardIF.getInstance().getLocale().equals("EG") || TcnBoardIF.getInstance().getLocale().equals("ar")) {
            setContentView(R.layout.background_activity_machine_start_ar);
        } else if (TcnBoardIF.getInstance().getLocale().equals("es")) {
            setContentView(R.layout.background_activity_machine_start_es);
        } else {
            setContentView(R.layout.background_activity_machine_start);
        }

        // findViewById returns null when the chosen layout lacks an id. The clickable views are
        // used without a check, so every layout variant has to contain them.
        queryFault = findViewById(R.id.ice_query_fault);
        cleanFlult = findViewById(R.id.ice_clean_fault);
        opendoor = findViewById(R.id.ice_opendoor);
        tvFault = (TextView) findViewById(R.id.ice_tv__fault);

        opendoor.setOnClickListener(m_BtnClickListener);
        queryFault.setOnClickListener(m_BtnClickListener);
        cleanFlult.setOnClickListener(m_BtnClickListener);
        // controll labels
        aisle_back = (Button) findViewById(R.id.aisle_back);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        tv_feeding = (TextView) findViewById(R.id.tv_feeding);
        tv_cleaning = (TextView) findViewById(R.id.tv_cleaning);
        tv_preservation = (TextView) findViewById(R.id.tv_preservation);
        tv_stop = (TextView) findViewById(R.id.tv_stop);
        tv_thaw = (TextView) findViewById(R.id.tv_thaw);
        tv_auto2 = (TextView) findViewById(R.id.tv_auto2);
        tv_feeding2 = (TextView) findViewById(R.id.tv_feeding2);
        tv_cleaning2 = (TextView) findViewById(R.id.tv_cleaning2);
        tv_preservation2 = (TextView) findViewById(R.id.tv_preservation2);
        tv_stop2 = (TextView) findViewById(R.id.tv_stop2);
        tv_thaw2 = (TextView) findViewById(R.id.tv_thaw2);
        btnquery = (Button) findViewById(R.id.btnquery);
        tv_communication_state_view = (TextView) findViewById(R.id.tv_communication_state_view);
        tv_puffing_state_view = (TextView) findViewById(R.id.tv_puffing_state_view);
        tv_refrigeration_state_view = (TextView) findViewById(R.id.tv_refrigeration_state_view);
        tv_tank_temperature_view = (TextView) findViewById(R.id.tv_tank_temperature_view);
        tv_mixing_cylinder_temperature_view = (TextView) findViewById(R.id.tv_mixing_cylinder_temperature_view);
        tv_preservation_temperature = (TextView) findViewById(R.id.tv_preservation_temperature);
        tv_net_toast = (TextView) findViewById(R.id.tv_net_toast);
        // Under es two labels are set to text size 18, in scaled pixels, the TextView default
        // unit. The null checks cover layouts that omit these views.
        if (TcnBoardIF.getInstance().getLocale().equals("es")) {
            if (tv_preservation_temperature != null) {
                tv_preservation_temperature.setTextSize(18);
            }
            if (tv_net_toast != null) {
                tv_net_toast.setTextSize(18);
            }
        }
        // These status views are written only by inintDate, which checks each one for null before
        // setting text.
        tv_preservation_temperature_view = (TextView) findViewById(R.id.tv_preservation_temperature_view);
        tv_ice_cream_making_view = (TextView) findViewById(R.id.tv_ice_cream_making_view);
        tv_code_state1_view = (TextView) findViewById(R.id.tv_code_state1_view);
        tv_code_state3_view = (TextView) findViewById(R.id.tv_code_state3_view);
        // controll listened labels
        tv_auto.setOnClickListener(m_BtnClickListener);
        // The log button, like the status and schedule buttons wired below, is matched only by id
        // in ButtonClick and opens another screen.
        View btnfanhui = findViewById(R.id.machine_logout);
        btnfanhui.setOnClickListener(m_BtnClickListener);
        tv_feeding.setOnClickListener(m_BtnClickListener);
        tv_cleaning.setOnClickListener(m_BtnClickListener);
        tv_preservation.setOnClickListener(m_BtnClickListener);
        tv_stop.setOnClickListener(m_BtnClickListener);
        tv_thaw.setOnClickListener(m_BtnClickListener);
        tv_auto2.setOnClickListener(m_BtnClickListener);
        tv_feeding2.setOnClickListener(m_BtnClickListener);
        tv_cleaning2.setOnClickListener(m_BtnClickListener);
        tv_preservation2.setOnClickListener(m_BtnClickListener);
        tv_stop2.setOnClickListener(m_BtnClickListener);
        tv_thaw2.setOnClickListener(m_BtnClickListener);

        btnquery.setOnClickListener(m_BtnClickListener);
        View btnMachinestaus = findViewById(R.id.machine_staus);
        btnMachinestaus.setOnClickListener(m_BtnClickListener);
        View btnSetup = findViewById(R.id.machine_time);
        btnSetup.setOnClickListener(m_BtnClickListener);
        // Has to run after every mode label is looked up, because setCylinder1 and setCylinder2
        // write to all twelve of them.
        intitView();
        lockMachineActivity = new LockMachineActivity();
        // The true argument is passed through unchanged, and its effect is decided inside
        // LockMachineActivity.
        lockMachineActivity.onCreate(MachineStartActivity.this, true);

        aisle_back.setOnClickListener(m_BtnClickListener);
    }

    /**
     * Resets both codes to 0, so the screen opens with each cylinder's stop label highlighted and
     * the other five plain.
     */
    private void intitView() {
        c1 = 0;
        c2 = 0;
        setCylinder1();
        setCylinder2();
    }

    /**
     * Parses the JSON text from event 1004 into IcecParameter and takes its work mode as cylinder
     * 1's code. It then writes each reading into its label through string concatenation, so values
     * appear raw with no unit or formatting.
     */
    private void inintDate(String gsonCallBack) {
        Gson gson = new Gson();
        // Gson matches JSON keys to IcecParameter field names, and a key missing from the text
        // leaves that field at whatever default the class gives it.
        IcecParameter icecParameter = gson.fromJson(gsonCallBack, IcecParameter.class);
        // This overwrites the mode picked locally with the board's reported one. A code with no
        // branch in setCylinder1 (for example 6) leaves the old highlight unchanged.
        c1 = icecParameter.getWorkMode();
        setCylinder1();
        if (tv_communication_state_view != null) {
            tv_communication_state_view.setText(icecParameter.getNewsletterState() + "");
        }
        if (tv_puffing_state_view != null) {
            tv_puffing_state_view.setText(icecParameter.getPuffingGear() + "");
        }
        if (tv_refrigeration_state_view != null) {
            tv_refrigeration_state_view.setText(icecParameter.getRefrigerationGear() + "");
        }
        if (tv_tank_temperature_view != null) {
            tv_tank_temperature_view.setText(icecParameter.getTroughTemperature() + "");
        }
        if (tv_mixing_cylinder_temperature_view != null) {
            tv_mixing_cylinder_temperature_view.setText(icecParameter.getTankTemperature() + "");
        }
        if (tv_preservation_temperature_view != null) {
            tv_preservation_temperature_view.setText(icecParameter.getSetPreservationTemperature() + "");
        }
        if (tv_ice_cream_making_view != null) {
            tv_ice_cream_making_view.setText(icecParameter.getIceCreamMakingStatus() + "");
        }
        if (tv_code_state1_view != null) {
            tv_code_state1_view.setText(icecParameter.getStatusCode() + "");
        }
        if (tv_code_state3_view != null) {
            tv_code_state3_view.setText(icecParameter.getMachineCode() + "");
        }
    }

    /**
     * 获得当前日期(yyyy-MM-dd)
     *
     * @return String
     */
    public static String getCmdTimeStamp() {
        // Returns today's date as a four-digit year, two-digit month and two-digit day joined by
        // hyphens, in the device's default time zone. The cylinder 1 cleaning branch stores this
        // as the last clean time.
        String TimeStamp = null;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        TimeStamp = date;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getCmdTiemStamp,date=" + date);
        return TimeStamp;
    }

    /**
     * 设置圆筒1的状态
     */
    private void setCylinder1() {
        // Each branch repaints all six labels, so exactly one carries the z background that marks
        // the current mode. For example, c1 = 3 highlights the feeding label and clears the other
        // five. A code outside 0 to 5 matches no branch and leaves every background as it was.
        if (c1 == 0) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c1 == 1) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
        } else if (c1 == 2) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c1 == 3) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c1 == 4) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c1 == 5) {
            tv_auto.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_feeding.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        }
    }

    /**
     * 设置圆筒2的状态
     */
    private void setCylinder2() {
        // Same mapping as setCylinder1, applied to the labels ending in 2: 0 stop, 1 thaw, 2
        // cleaning, 3 feeding, 4 preservation, 5 auto.
        if (c2 == 0) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c2 == 1) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
        } else if (c2 == 2) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c2 == 3) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c2 == 4) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        } else if (c2 == 5) {
            tv_auto2.setBackgroundResource(R.drawable.background_icec_machine_start_state_z_bg);
            tv_feeding2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_cleaning2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_preservation2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_stop2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
            tv_thaw2.setBackgroundResource(R.drawable.background_icec_machine_start_state_bg);
        }
    }

    @Override
    protected void onResume() {
        // Requests the ice-making parameters and then registers the listener. Board events reach
        // VendListener only between onResume and onPause.
        super.onResume();
        lockMachineActivity.onResume();
        TcnBoardIF.getInstance().reqQueryParamIceMake();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lockMachineActivity.onPause();
        // Unregistering here stops VendListener from writing to views while the screen is hidden.
        // onDestroy makes the same call again.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lockMachineActivity.onDestroy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 接收来自vmc的消息
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged as an error and dropped before any field is read.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Branches on the event id, and most cases hand the text in m_lParam4 to a toast
            // overload, which decides what is actually shown.
            switch (cEventInfo.m_iEventID) {
                // Events 1003, 1005, 1006 and 1007 act the same way: each passes m_lParam4 to the
                // two-argument toast.
                case 1003:
                    long status = cEventInfo.m_lParam3;
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1005:
                    long i = cEventInfo.m_lParam3;
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1006:
                    long i1 = cEventInfo.m_lParam3;
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1007:
                    long i2 = cEventInfo.m_lParam3;
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1002:
                    long i3 = cEventInfo.m_lParam3;
                    // Example: a tap on the cylinder 1 auto label sets isQuery. The first event
                    // 1002 then schedules reqQueryParamIceMake and clears the flag, so later 1002
                    // events with no new tap only raise a toast.
                    if (isQuery) {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                TcnBoardIF.getInstance().reqQueryParamIceMake();
                            }
                        };
                        Timer timer = new Timer();
                        // The delay is 6 * 1000 milliseconds, so the query runs once, six seconds
                        // later, on the java.util.Timer background thread. schedule with only a
                        // delay does not repeat.
                        timer.schedule(task, 6 * 1000);
                        isQuery = false;
                    }
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                // The only case that uses the three-argument toast, so its m_lParam4 text is
                // itself what reaches getsToastSign.
                case 388:
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4, 1);
                    break;
                case 1000:
                    // Writes the event text into the fault label before the toast, so the text
                    // stays in that label after the toast.
                    tvFault.setText(cEventInfo.m_lParam4);
                    if (1 == cEventInfo.m_lParam1 || 10 == cEventInfo.m_lParam1 || 3 == cEventInfo.m_lParam1 || 6 == cEventInfo.m_lParam1) {
                    } else {
                        int canIceLockState = cEventInfo.m_lParam1;
                    }
                    toast(MachineStartActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1004:
                    // 处理查询的数据
                    inintDate(cEventInfo.m_lParam4);
                    break;

                default:
                    break;
            }
        }
    }

    void toast(Context context, String msg) {
        // Hands getsToastSign the fixed background_ice_query_status string resource, whatever text
        // msg holds.
        TcnUtilityUI.getsToastSign(context, getString(R.string.background_ice_query_status));
    }

    void toast(Context context, String msg, int id) {
        // Hands getsToastSign the given text. The id parameter only tells this overload apart from
        // the two-argument one.
        TcnUtilityUI.getsToastSign(context, msg);
    }

    private class ButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each mode click first sets the code and repaints, then sends the request, so the
            // highlight changes at once without waiting for the board. A later event 1004 can
            // still overwrite cylinder 1's code.
            int id = v.getId();
            if (id == R.id.ice_clean_fault) {
                TcnBoardIF.getInstance().reqClearFaults();
            } else if (id == R.id.ice_query_fault) {
                // Clears the old fault text, then asks for status with -1 as the argument.
                tvFault.setText("");
                TcnBoardIF.getInstance().reqQueryStatus(-1);
            } else if (id == R.id.tv_auto) {  //第一圆筒 自动工作
                c1 = 5;
                setCylinder1();
                // Cylinder 1's code goes in the first argument and -1 in the second. The cylinder
                // 2 branches reverse this.
                TcnBoardIF.getInstance().reqSetWorkMode(5, -1);
                // Arms the one-shot delayed re-query that the next event 1002 carries out.
                isQuery = true;
            } else if (id == R.id.machine_time) {
                // This branch and the status branch below open another activity on top of this
                // one. onPause then unregisters the listener until the user returns.
                Intent machinetime_log = new Intent(MachineStartActivity.this, SetSwitchMachineActivity.class);
                startActivity(machinetime_log);
            } else if (id == R.id.machine_staus) {
                Intent machinestaus_log_display = new Intent(MachineStartActivity.this, MachineStatusDisplayActivity.class);
                startActivity(machinestaus_log_display);
            } else if (id == R.id.tv_feeding) {   //加料
                c1 = 3;
                setCylinder1();
                TcnBoardIF.getInstance().reqSetWorkMode(3, -1);
                isQuery = true;
            } else if (id == R.id.tv_cleaning) {   //清洗
                c1 = 2;
                setCylinder1();
                TcnBoardIF.getInstance().reqSetWorkMode(2, -1);
                //清洗后, 解锁
                TcnShareUseData.getInstance().setLastCleanTime(getCmdTimeStamp());
                TcnShareUseData.getInstance().setPowerOutage(0);
                // Lock states 2 and 3 go back to 0, and any other lock state is left as stored.
                if (TcnShareUseData.getInstance().getLockState() == 2 || TcnShareUseData.getInstance().getLockState() == 3) {
                    TcnShareUseData.getInstance().setLockState(0);
                }
                isQuery = true;
            } else if (id == R.id.tv_preservation) {    //保鲜
                c1 = 4;
                setCylinder1();
                TcnBoardIF.getInstance().reqSetWorkMode(4, -1);
                isQuery = true;
            } else if (id == R.id.tv_stop) {    //待机停止0
                c1 = 0;
                setCylinder1();
                TcnBoardIF.getInstance().reqSetWorkMode(0, -1);
                isQuery = true;
            } else if (id == R.id.tv_thaw) {     //自定义1
                c1 = 1;
                setCylinder1();
                TcnBoardIF.getInstance().reqSetWorkMode(1, -1);
                isQuery = true;
            } else if (id == R.id.tv_auto2) {   //第二圆筒  自动工作
                c2 = 5;
                setCylinder2();
                // Cylinder 2 branches do not set isQuery, so no delayed re-query follows their
                // event 1002.
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 5);
            } else if (id == R.id.tv_feeding2) { //第二圆筒  加料
                c2 = 3;
                setCylinder2();
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 3);
            } else if (id == R.id.tv_cleaning2) { //第二圆筒  清洗
                c2 = 2;
                setCylinder2();
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 2);
            } else if (id == R.id.tv_preservation2) {    //保鲜
                c2 = 4;
                setCylinder2();
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 4);
            } else if (id == R.id.tv_stop2) {       //待机停止
                c2 = 0;
                setCylinder2();
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 0);
            } else if (id == R.id.tv_thaw2) {     //自定义1
                c2 = 1;
                setCylinder2();
                TcnBoardIF.getInstance().reqSetWorkMode(-1, 1);
            } else if (id == R.id.aisle_back) {    //退出
                // Closes this screen. onPause and onDestroy then unregister the listener and
                // forward the calls to the lock helper.
                finish();
            } else if (id == R.id.machine_logout) {  //日志
                Intent setup = new Intent(MachineStartActivity.this, IceLogoutActivity.class);
                startActivity(setup);
            } else if (id == R.id.btnquery) {//查询数据
                TcnLog.getInstance().LoggerDebug("onClick", TAG, "init", "查询");
                // Same request that onResume sends, triggered by hand. The toast appears at once,
                // before any reply arrives.
                TcnBoardIF.getInstance().reqQueryParamIceMake();
                Toast.makeText(MachineStartActivity.this, R.string.background_drive_query, Toast.LENGTH_SHORT).show();
            } else if (id == R.id.ice_opendoor) {//开门
                // Sends the door command with the fixed arguments 1 and 0 and shows no feedback of
                // its own.
                TcnBoardIF.getInstance().reqSendIceCmd(1, 0);
            }
        }
    }
}

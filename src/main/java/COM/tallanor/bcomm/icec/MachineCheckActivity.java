/*
 * Runs a machine self-test screen: a button asks the TcnBoardIF singleton for a self-test, and the
 * result comes back later as a board event. The inner VendListener gets these events only while it
 * is registered, which is between onResume and onPause. For the self-test event, a status string
 * of "00" marks the result normal. Any other string is split into two-hex-digit error numbers,
 * findError turns each into text, and the texts go into listerrs and the ListView. The clear
 * button and the listener share listerrs, and other listed events only show their message as a
 * toast.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class MachineCheckActivity extends AppCompatActivity {

    /**
     * Used only as the log tag when a null event arrives.
     */
    private static final String TAG             =  "MachineCheckActivity";
    private Button btn_back;
    private Button btn_start_check;
    private Button btn_clean_result;
    private TextView tv_result;
    private TextView tv_schedule;
    private TextView tv_error;
    private ListView listv_error;
    /**
     * Replaced each time the list is shown: a new ArrayAdapter over the same listerrs is built and
     * set on listv_error, which is what refreshes the view.
     */
    private ListAdapter mAdapter;
    /**
     * A single instance made with the activity, so onResume registers and onPause unregisters the
     * same object reference.
     */
    private VendListener m_vendListener = new VendListener();
    /**
     * Error texts from abnormal self-test results. Created in onCreate and backing every adapter,
     * it grows with each abnormal result until the clear button empties it.
     */
    private List<String> listerrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below can only be found after the layout is set.
        setContentView(R.layout.background_activity_machine_check);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_start_check = (Button) findViewById(R.id.btn_start_check);
        btn_clean_result = (Button) findViewById(R.id.btn_clean_result);
        tv_schedule = (TextView) findViewById(R.id.tv_schedule);
        tv_result = (TextView) findViewById(R.id.tv_result);
        // Looked up by the background_textview11 id. This code only ever sets it to empty text.
        tv_error = (TextView) findViewById(R.id.background_textview11);
        listv_error = (ListView) findViewById(R.id.listv_error);
        // Must exist before any click or event handling. The listener is registered in onResume,
        // which runs after onCreate, so events never see a null list.
        listerrs = new ArrayList<>();

        tv_schedule.setText("");
        tv_result.setText("");
        tv_error.setText("");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the checking text first and then sends the request. The outcome does not come from
        // this call but later through VendListener's self-test case.
        btn_start_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_schedule.setText(getString(R.string.background_icec_check_state_checking));
                TcnBoardIF.getInstance().reqMachineSelfTest();
            }
        });

        // Clears the schedule text, the result text and the error list, but leaves tv_error as it
        // is. A new adapter over the emptied list makes the ListView show no rows.
        btn_clean_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_schedule.setText("");
                tv_result.setText("");
                listerrs.clear();
                mAdapter = new ArrayAdapter<String>(MachineCheckActivity.this, android.R.layout.simple_expandable_list_item_1, listerrs);
                listv_error.setAdapter(mAdapter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册事件监听
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销事件监听
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    /**
     * 自检之后的返回值
     */
    public String findError(int errorNo) {
        // Maps one error number to its display text. Numbers 1–22 and 30–48 use the matching
        // ui_base_icec_errorN resource, and 49–71 and 100–103 give "！". Any other number, such as
        // 0, 23–29, 72–99 or above 103, returns an empty string. The caller appends the result as
        // is, so an unlisted code still adds a row, only an empty one.
        StringBuffer strstatu = new StringBuffer();
        switch (errorNo) {
            case 1: {
                strstatu.append(getString(R.string.ui_base_icec_error1));
                break;
            }
            case 2: {
                strstatu.append(getString(R.string.ui_base_icec_error2));
                break;
            }
            case 3: {
                strstatu.append(getString(R.string.ui_base_icec_error3));
                break;
            }
            case 4: {
                strstatu.append(getString(R.string.ui_base_icec_error4));
                break;
            }
            case 5: {
                strstatu.append(getString(R.string.ui_base_icec_error5));
                break;
            }
            case 6: {
                strstatu.append(getString(R.string.ui_base_icec_error6));
                break;
            }
            case 7: {
                strstatu.append(getString(R.string.ui_base_icec_error7));
                break;
            }
            case 8: {
                strstatu.append(getString(R.string.ui_base_icec_error8));
                break;
            }
            case 9: {
                strstatu.append(getString(R.string.ui_base_icec_error9));
                break;
            }
            case 10: {
                strstatu.append(getString(R.string.ui_base_icec_error10));
                break;
            }
            case 11: {
                strstatu.append(getString(R.string.ui_base_icec_error11));
                break;
            }
            case 12: {
                strstatu.append(getString(R.string.ui_base_icec_error12));
                break;
            }
            case 13: {
                strstatu.append(getString(R.string.ui_base_icec_error13));
                break;
            }
            case 14: {
                strstatu.append(getString(R.string.ui_base_icec_error14));
                break;
            }
            case 15: {
                strstatu.append(getString(R.string.ui_base_icec_error15));
                break;
            }
            case 16: {
                strstatu.append(getString(R.string.ui_base_icec_error16));
                break;
            }
            case 17: {
                strstatu.append(getString(R.string.ui_base_icec_error17));
                break;
            }
            case 18: {
                strstatu.append(getString(R.string.ui_base_icec_error18));
                break;
            }
            case 19: {
                strstatu.append(getString(R.string.ui_base_icec_error19));
                break;
            }
            case 20: {
                strstatu.append(getString(R.string.ui_base_icec_error20));
                break;
            }
            case 21: {
                strstatu.append(getString(R.string.ui_base_icec_error21));
                break;
            }
            case 22: {
                strstatu.append(getString(R.string.ui_base_icec_error22));
                break;
            }
            case 30: {
                strstatu.append(getString(R.string.ui_base_icec_error30));
                break;
            }
            case 31: {
                strstatu.append(getString(R.string.ui_base_icec_error31));
                break;
            }
            case 32: {
                strstatu.append(getString(R.string.ui_base_icec_error32));
                break;
            }
            case 33: {
                strstatu.append(getString(R.string.ui_base_icec_error33));
                break;
            }
            case 34: {
                strstatu.append(getString(R.string.ui_base_icec_error34));
                break;
            }
            case 35: {
                strstatu.append(getString(R.string.ui_base_icec_error35));
                break;
            }
            case 36: {
                strstatu.append(getString(R.string.ui_base_icec_error36));
                break;
            }
            case 37: {
                strstatu.append(getString(R.string.ui_base_icec_error37));
                break;
            }
            case 38: {
                strstatu.append(getString(R.string.ui_base_icec_error38));
                break;
            }
            case 39: {
                strstatu.append(getString(R.string.ui_base_icec_error39));
                break;
            }
            case 40: {
                strstatu.append(getString(R.string.ui_base_icec_error40));
                break;
            }
            case 41: {
                strstatu.append(getString(R.string.ui_base_icec_error41));
                break;
            }
            case 42: {
                strstatu.append(getString(R.string.ui_base_icec_error42));
                break;
            }
            case 43: {
                strstatu.append(getString(R.string.ui_base_icec_error43));
                break;
            }
            case 44: {
                strstatu.append(getString(R.string.ui_base_icec_error44));
                break;
            }
            case 45: {
                strstatu.append(getString(R.string.ui_base_icec_error45));
                break;
            }
            case 46: {
                strstatu.append(getString(R.string.ui_base_icec_error46));
                break;
            }
            case 47: {
                strstatu.append(getString(R.string.ui_base_icec_error47));
                break;
            }
            case 48: {
                strstatu.append(getString(R.string.ui_base_icec_error48));
                break;
            }
            case 49: {
                // Codes 49 through 71 and 100 through 103 have no resource of their own and all
                // return this same text.
                strstatu.append("！");
                break;
            }
            case 50: {
                strstatu.append("！");
                break;
            }
            case 51: {
                strstatu.append("！");
                break;
            }
            case 52: {
                strstatu.append("！");
                break;
            }
            case 53: {
                strstatu.append("！");
                break;
            }
            case 54: {
                strstatu.append("！");
                break;
            }
            case 55: {
                strstatu.append("！");
                break;
            }
            case 56: {
                strstatu.append("！");
                break;
            }
            case 57: {
                strstatu.append("！");
                break;
            }
            case 58: {
                strstatu.append("！");
                break;
            }
            case 59: {
                strstatu.append("！");
                break;
            }
            case 60: {
                strstatu.append("！");
                break;
            }
            case 61: {
                strstatu.append("！");
                break;
            }
            case 62: {
                strstatu.append("！");
                break;
            }
            case 63: {
                strstatu.append("！");
                break;
            }
            case 64: {
                strstatu.append("！");
                break;
            }
            case 65: {
                strstatu.append("！");
                break;
            }
            case 66: {
                strstatu.append("！");
                break;
            }
            case 67: {
                strstatu.append("！");
                break;
            }
            case 68: {
                strstatu.append("！");
                break;
            }
            case 69: {
                strstatu.append("！");
                break;
            }
            case 70: {
                strstatu.append("！");
                break;
            }
            case 71: {
                strstatu.append("！");
                break;
            }
            case 100: {
                strstatu.append("！");
                break;
            }
            case 101: {
                strstatu.append("！");
                break;

            }
            case 102: {
                strstatu.append("！");
                break;
            }
            case 103: {
                strstatu.append("！");
                break;
            }

            // Unlisted numbers leave the buffer empty, so the method returns "".
            default:
                break;
        }
        return strstatu.toString();
    }

    /**
     * Dispatches board events on m_iEventID. Only the self-test event 1010 changes the views and
     * the error list, while the other handled IDs just toast m_lParam4 and unknown IDs are
     * ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged through the board's LoggerError and then dropped.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 1000: {
                    // Both branches show m_lParam4 as a toast, so the four listed m_lParam1 values
                    // and every other value take the same path.
                    if ((1 == cEventInfo.m_lParam1) || (10 == cEventInfo.m_lParam1) || (3 == cEventInfo.m_lParam1) || (6 == cEventInfo.m_lParam1)) {
                        String strMsg = cEventInfo.m_lParam4;
                        TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    } else {
                        String strMsg = cEventInfo.m_lParam4;
                        TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    }
                    break;
                }
                /** 自检 **/
                case 1010: {
                    // m_lParam4 carries the status string. It must be non-null because equals is
                    // called on it directly.
                    String strstatus = cEventInfo.m_lParam4;
                    if (strstatus.equals("00")) {
                        // Status "00" means normal. If m_lParam1 is 0x05 the schedule keeps the
                        // checking text, otherwise it shows finished, and the result reads normal
                        // either way. The error list is left untouched.
                        if (0x05 == cEventInfo.m_lParam1) {
                            tv_schedule.setText(getString(R.string.background_icec_check_state_checking));
                        } else {
                            tv_schedule.setText(getString(R.string.background_icec_check_state_finsh));
                        }
                        tv_result.setText(getString(R.string.background_icec_check_result_normal));
                    } else {
                        tv_schedule.setText(getString(R.string.background_icec_check_state_finsh));
                        tv_result.setText(getString(R.string.background_icec_check_result_abnormal));
                        // 每两位十六进制字符为一个错误号
                        for (int i = 0; i < strstatus.length() / 2; i++) {
                            listerrs.add(findError(Integer.parseInt(strstatus.substring(i * 2, 2 + i * 2), 16)));
                        }
                        // tv_error is blanked, and the raw code string is shown in the toast below
                        // instead.
                        tv_error.setText("");
                        Toast.makeText(MachineCheckActivity.this, "errorCodes:" + strstatus, Toast.LENGTH_SHORT).show();
                        // Rebinding a new adapter is what makes the newly added rows appear.
                        mAdapter = new ArrayAdapter<String>(MachineCheckActivity.this, android.R.layout.simple_expandable_list_item_1, listerrs);
                        listv_error.setAdapter(mAdapter);
                    }
                    break;
                }
                case 1002: {
                    // Events 1002 to 1007 all just show m_lParam4 through TcnUtilityUI.getToast,
                    // the same as event 1000.
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                case 1003: {
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                case 1004: {
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                case 1005: {
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                case 1006: {
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                case 1007: {
                    String strMsg = cEventInfo.m_lParam4;
                    TcnUtilityUI.getToast(MachineCheckActivity.this, strMsg);
                    break;
                }
                // Event IDs not listed above are ignored without logging.
                default: {
                    break;

                }
            }
        }
    }
}

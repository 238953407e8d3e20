package com.tallanor.bcomm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.ui.utils.TcnUtilityUI;

/**
 * The settings menu of a machine on a slot drive board (spring machines, and the kinds that
 * extend this screen): test-ship a range of slots, query the board's status and clear its faults,
 * for the cabinet typed in (empty: the only cabinet, or all). What the board answers is shown
 * under the buttons.
 */
public class MenuSettingsSpringActivity extends ActivityBase implements View.OnClickListener {

    private EditText m_cabinet, m_slotFrom, m_slotTo;
    private TextView m_result;
    private final VendListener m_vendListener = new VendListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcomm_menu_settings_drive);
        ((TextView) findViewById(R.id.bcomm_drive_title)).setText(getIntent().getStringExtra("flag"));
        m_cabinet = (EditText) findViewById(R.id.bcomm_drive_cabinet);
        m_slotFrom = (EditText) findViewById(R.id.bcomm_drive_slot_from);
        m_slotTo = (EditText) findViewById(R.id.bcomm_drive_slot_to);
        m_result = (TextView) findViewById(R.id.bcomm_drive_result);
        findViewById(R.id.bcomm_drive_back).setOnClickListener(this);
        findViewById(R.id.bcomm_drive_test_ship).setOnClickListener(this);
        findViewById(R.id.bcomm_drive_query_status).setOnClickListener(this);
        findViewById(R.id.bcomm_drive_clear_faults).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPause() {
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        super.onPause();
    }

    private int getCabinet() {
        return UIComBack.getInstance().getGroupSpringId(m_cabinet.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bcomm_drive_back) {
            finish();
        } else if (id == R.id.bcomm_drive_test_ship) {
            String from = m_slotFrom.getText().toString().trim();
            String to = m_slotTo.getText().toString().trim();
            if (TextUtils.isEmpty(to)) {
                to = from;
            }
            if (!TcnBoardIF.getInstance().isDigital(from) || !TcnBoardIF.getInstance().isDigital(to)) {
                TcnUtilityUI.getToast(this, getString(R.string.bcomm_slot_no_invalid));
                return;
            }
            m_result.setText("");
            TcnBoardIF.getInstance().reqWriteDataShipTest(Integer.parseInt(from), Integer.parseInt(to));
        } else if (id == R.id.bcomm_drive_query_status) {
            m_result.setText("");
            TcnBoardIF.getInstance().reqQueryStatus(getCabinet());
        } else if (id == R.id.bcomm_drive_clear_faults) {
            m_result.setText("");
            int cabinet = getCabinet();
            if (cabinet < 0) {
                TcnBoardIF.getInstance().reqClearFaults();
            } else {
                TcnBoardIF.getInstance().reqClearFaults(cabinet);
            }
        }
    }

    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo == null) {
                return;
            }
            StringBuilder line = new StringBuilder();
            line.append(cEventInfo.m_iEventID).append(": ").append(cEventInfo.m_lParam1).append(' ').append(cEventInfo.m_lParam2)
                    .append(' ').append(cEventInfo.m_lParam3);
            if (cEventInfo.m_lParam4 != null) {
                line.append(' ').append(cEventInfo.m_lParam4);
            }
            m_result.append(line.append('\n'));
        }
    }
}

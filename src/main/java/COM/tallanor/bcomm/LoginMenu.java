package com.tallanor.bcomm;

import android.content.Intent;

import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * The back end's login, opened by ComponentBackground ("Ct_bkg_to_login", and
 * "board_login_background" with the "openDoor" extra when the door was opened). The login itself
 * is TheLogin's: the admin password or the replenish password that the settings hold, each with
 * its own count of wrong tries, opens MenuActivity (the V2 back end or the old menu MenuActivity1)
 * as admin or replenisher, and MenuActivity1 opens the menus of the machine kind.
 *
 * Opened by the door, on a machine with a door switch whose slots are loaded, the replenish screen
 * follows by itself (board message 111), unless the lift mode is LIFT_MODE[2].
 */
public class LoginMenu extends TheLogin {

    private boolean isRepShowed = false;// 屏蔽重复提示
    private final DoorListener m_doorListener = new DoorListener();

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_doorListener);
        if (!isRepShowed && TcnBoardIF.getInstance().getScreenType() == 5
                && !TcnBoardIF.getInstance().isUserMainBoard() && TcnBoardIF.getInstance().isLoadSlotNoSuccess()
                && TcnBoardIF.getInstance().haveDoorSwitch()
                && "openDoor".equals(getIntent().getStringExtra("openDoor"))
                && !TcnConstant.LIFT_MODE[2].equals(TcnShareUseData.getInstance().getLiftMode())) {
            TcnBoardIF.getInstance().sendMsgToUIDelay(111, -1, -1, -1, 10, null);
        }
    }

    @Override
    protected void onPause() {
        TcnBoardIF.getInstance().unregisterListener(m_doorListener);
        super.onPause();
    }

    private class DoorListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEvent) {
            if (cEvent.m_iEventID != 111) {
                return;
            }
            isRepShowed = true;
            boolean isRep = TcnBoardIF.getInstance().getScreenType() == 5;
            isRep &= !TcnConstant.DEVICE_CONTROL_TYPE[10].equals(TcnShareUseData.getInstance().getBoardType());
            isRep &= !TcnConstant.DEVICE_CONTROL_TYPE[21].equals(TcnShareUseData.getInstance().getBoardType());
            Intent intent = new Intent(LoginMenu.this, isRep ? StockReplenishActivity2.class : StockReplenishActivity.class);
            intent.putExtra("repLogin", "repLogin");
            startActivity(intent);
        }
    }
}

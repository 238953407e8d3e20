/*
 * Gives the board debug screens a shared base that receives vend events from the TcnBoardIF
 * singleton and passes them to subclasses. A private listener is registered in onResumeLazy and
 * removed in onPauseLazy, so events arrive only between those two calls. Each event goes to the
 * abstract onVendEvent, and event 411 also goes to the optional cmdDoSuccess hook afterwards.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;

public abstract class SHHFBaseDebugFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private VendListener m_vendListener = new VendListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the superclass's
        // onCreate runs.
        this.load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setMenuTitle() {

        return "";
    }

    @Override
    protected int setMenuID() {

        return 0;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The listener instance is kept in a field so this exact object can be unregistered in
        // onPauseLazy.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo msg) {

            Log.i("mLog", "返回的数据 " + msg.toString());

            // Event 77 is written only to the Android log and skipped by logx; every other event
            // goes to both.
            if (77 != msg.m_iEventID) {
                logx(" 返回给我的值    " + msg.toString() + "  \n\n");
            }

            // Subclasses see every event here first, so for 411 onVendEvent runs before
            // cmdDoSuccess.
            onVendEvent(msg);
            //控制板指令 执行成功
            if (msg.m_iEventID == 411) {
                cmdDoSuccess(msg);
            }

        }
    }

    /**
     * 接收事件
     */
    protected abstract void onVendEvent(VendEventInfo info);

    /**
     * 指令执行成功
     */
    protected void cmdDoSuccess(VendEventInfo info) {


    }

}

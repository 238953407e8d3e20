package com.tallanor.background.standard.fragmentv2.paymanager;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DialogFillCash;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.DialogInput;
import com.tallanor.ui.utils.ToastUtils;

public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout mdbCashLayout = null;
    private ImageView md_cash_showIView = null;
    private TextView mdb_cash_show = null;

    private int textSize = 0;

    private Button func_coin_prestorage = null;
    private TextView coin_prestorage_text = null;

    private DialogFillCash m_DialogFillCash = null;

    private DialogInput m_DialogInput = null;


    /**
     * Anything not VISIBLE, including INVISIBLE, counts as collapsed, so the first click always
     * expands. Only mdbCashLayout is null-checked, and the label and icon are always switched
     * together with it.
     */
    private void switchMdbCashStatus() {

        if (mdbCashLayout != null) {
            if (mdbCashLayout.getVisibility() != View.VISIBLE) {
                mdb_cash_show.setText(getStringSkin(R.string.pack_up));
                md_cash_showIView.setImageResource(R.mipmap.pay_up);
                mdbCashLayout.setVisibility(View.VISIBLE);
            } else {
                mdbCashLayout.setVisibility(View.GONE);
                mdb_cash_show.setText(getStringSkin(R.string.spread_out));
                md_cash_showIView.setImageResource(R.mipmap.pay_down);
            }
        }
    }


    @Override
    public void setTextListSize(TextView... ma) {
        // Null entries are skipped. Every view gets the same textSize, which setTextSize(float)
        // reads as scaled pixels.
        for (TextView m : ma) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }
    }

    @Override
    public void setEditListSize(EditText... ms) {

        for (EditText m : ms) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }

    }

    @Override
    public void setButtonListSize(Button... ms) {

        for (Button m : ms) {
            if (m != null) {
                m.setTextSize(textSize);
            }
        }

    }

    @Override
    protected int setMenuID() {
        return 601;
    }

    private class DialogInputAddShowListener implements DialogFillCash.ButtonListener {
        @Override
        public void onClick(int arg0, String strOption, String strOption1) {

            // 2: confirm, 1: reset the pre-stored amount
            if (arg0 == 2) {

                // Confirm only ends the pre-storage session and does not refresh
                // coin_prestorage_text here.
                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }

            } else if (arg0 == 1) {

                // The clear has to run before the end call, and the label is read afterwards, so
                // it shows the amount after the clear.
                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();

                coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");

                // Option codes other than 1 and 2 leave the dialog open.
                if (m_DialogFillCash != null) {
                    m_DialogFillCash.dismiss();
                }
            }
        }
    }

    private class DialogInputAddShowListeners implements DialogInput.ButtonListener {
        @Override
        public void onClick(int arg0, String strOption, String strOption1) {

            // 2: confirm, 1: reset the pre-stored amount
            if (arg0 == 2) {

                TcnBoardIF.getInstance().setCoinPreStorageEnd();
                // On confirm the button label is refreshed only for the isNewLift case. The reset
                // path below always refreshes it.
                if (BusinessJudgeUtil.isNewLift()) {
                    func_coin_prestorage.setText(getStringSkin(com.tallanor.bcomm.R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");

                }
                if (m_DialogInput != null) {
                    m_DialogInput.dismiss();
                }

            } else if (arg0 == 1) {

                TcnBoardIF.getInstance().clearCoinPreStorage();
                TcnBoardIF.getInstance().setCoinPreStorageEnd();

                func_coin_prestorage.setText(getStringSkin(com.tallanor.bcomm.R.string.background_func_coin_prestorage) + "(" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                if (m_DialogInput != null) {
                    m_DialogInput.dismiss();
                }
            }
        }
    }


    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {

            // A null event is logged and dropped rather than dispatched.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError("PayInfoFragment", "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 52:
                    TcnBoardIF.getInstance().LoggerDebug("PayInfoFragment", "VendListener COMMAND_CONFIG_OK cEventInfo.m_lParam1: " + cEventInfo.m_lParam1);
                    if (m_handler != null) {
                        // Pending 2 and 1 messages are removed before 1 is sent, so repeated
                        // config events leave a single 1 queued and cancel any waiting 2.
                        m_handler.removeMessages(2);
                        m_handler.removeMessages(1);
                        m_handler.sendEmptyMessage(1);
                    }
                    break;
                // coin pre-storage events
                case 310:
                case 311:

                    // Both events refresh the label and save the coin and paper pre-stored amounts
                    // separately to shared data, then toast the combined amount.
                    coin_prestorage_text.setText(getStringSkin(R.string.background_func_coin_prestorage) + "   (" + TcnBoardIF.getInstance().getMoneyPreStorage().toString() + ")");
                    TcnShareUseData.getInstance().setCoinPreStorage(TcnBoardIF.getInstance().getMoneyCoinPreStorage().toString());
                    TcnShareUseData.getInstance().setPaperPreStorage(TcnBoardIF.getInstance().getMoneyPaperPreStorage().toString());

                    ToastUtils.showToast(getContext(), TcnBoardIF.getInstance().getMoneyPreStorage().toString());
                    break;
                default:
                    break;
            }
        }
    }


}

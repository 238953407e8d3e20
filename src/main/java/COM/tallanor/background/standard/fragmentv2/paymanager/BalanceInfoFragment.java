/*
 * Shows a balance panel in a lazily built settings fragment with three groups of figures: recorded
 * takings, change paid out and change available. Each group shows a bill figure, a coin figure and
 * their sum. Recorded and paid-out figures are string entries read from TcnShareUseData
 * ("BalanceBill", "BalanceCoin", "refundBalanceBill", "refundBalanceCoin"), while available
 * figures come from TcnBoardIF getters. onCreateViewLazy binds the views, calls showData, then
 * calls setViewSkin. The two buttons write new values to storage and TcnBoardIF, then call
 * showData again so the panel rereads everything.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.ConfirmInputDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigDecimal;

public class BalanceInfoFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private Button clear_btn; // 清除按钮
    private Button update_btn; // 修改按钮

    private TextView lift_test_text2; // 标题
    private TextView info_title1; // 已累计售卖的总金额
    private TextView info_title4; // 交易记录累计
    private TextView info_title5; // 找零累计
    private TextView info_title6; // 可找零金额


    private TextView lj_reslut1; //已累计售卖的总金额的 内容
    private TextView lj_reslut4; //交易记录累计 纸币
    private TextView lj_reslut5; // 交易记录累计 硬币
    private TextView lj_reslut6; // 交易记录累计 总和

    private TextView zl_reslut1; // 找零累计的标题
    private TextView zl_reslut4; // 找零累计 纸币
    private TextView zl_reslut5; // 找零累计 硬币
    private TextView zl_reslut6; //  找零累计 求和

    private TextView kz_reslut1; // 可找零金额 标题
    private TextView kz_reslut4;// 可找零金额 纸币
    private TextView kz_reslut5; // 可找零金额 硬币
    private TextView kz_reslut6; // 可找零金额 求和



    /**
     * Sums rebuilt on every showData call: totalResult1 for recorded bill plus coin, totalResult2
     * for paid-out bill plus coin, totalResult5 for available bill plus coin. For example,
     * BalanceBill "10" and BalanceCoin "2.5" give 12.5 in lj_reslut6.
     */
    private BigDecimal totalResult1=new BigDecimal("0");
    private BigDecimal totalResult2=new BigDecimal("0");
    private BigDecimal totalResult5=new BigDecimal("0");



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_balance_info);
        clear_btn = (Button) findViewById(R.id.clear_btn);
        update_btn = (Button) findViewById(R.id.update_btn);

        clear_btn.setOnClickListener(this);
        update_btn.setOnClickListener(this);

        lift_test_text2 = findViewById(R.id.lift_test_text2);
        info_title1 = findViewById(R.id.info_title1);
        info_title4 = findViewById(R.id.info_title4);
        info_title5 = findViewById(R.id.info_title5);
        info_title6 = findViewById(R.id.info_title6);

        lj_reslut1=findViewById(R.id.lj_reslut1);
        lj_reslut4=findViewById(R.id.lj_reslut4);
        lj_reslut5=findViewById(R.id.lj_reslut5);
        lj_reslut6=findViewById(R.id.lj_reslut6);

        zl_reslut1=findViewById(R.id.zl_reslut1);
        zl_reslut4=findViewById(R.id.zl_reslut4);
        zl_reslut5=findViewById(R.id.zl_reslut5);
        zl_reslut6=findViewById(R.id.zl_reslut6);

        kz_reslut1=findViewById(R.id.kz_reslut1);
        kz_reslut4=findViewById(R.id.kz_reslut4);
        kz_reslut5=findViewById(R.id.kz_reslut5);
        kz_reslut6=findViewById(R.id.kz_reslut6);

        // Any background language other than exactly "zh" (for example "en") sends every label and
        // both buttons to the base class size helpers. This runs before any text is set.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(lift_test_text2, info_title1, info_title4, info_title5, info_title6,  lj_reslut1,  lj_reslut4, lj_reslut5, lj_reslut6,zl_reslut1,zl_reslut4,zl_reslut5,zl_reslut6,kz_reslut1,kz_reslut4,kz_reslut5,kz_reslut6);
            setButtonListSize(update_btn, clear_btn);
        }
        // showData fills only the bill, coin and sum cells. setViewSkin fills only the titles and
        // the *_reslut1 row headings, so running them in this order does not overwrite anything.
        showData();
        setViewSkin();
    }

    /**
     * Button, title and row-heading text comes through SkinUtil with the fragment context, so
     * these labels follow the active skin rather than plain resources.
     */
    private void setViewSkin() {
        update_btn.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info5));
        clear_btn.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info4));
        lift_test_text2.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info2));
        info_title4.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info6));
        info_title5.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info7));
        info_title6.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info10));

        lj_reslut1.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info3));
        zl_reslut1.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info8));
        kz_reslut1.setText(SkinUtil.getSkinString(getContext(), R.string.debugg_balance_data_info9));

    }

    /**
     * Zeroes the three sums first, so repeated calls never accumulate old values. A missing
     * storage entry counts as "0". Each shown string is also parsed with new BigDecimal, so a
     * stored value that is not a decimal number throws NumberFormatException. A null view skips
     * both its display and its share of the sum.
     */
    private void showData()
    {
        totalResult1=new BigDecimal("0");
        totalResult2=new BigDecimal("0");
        totalResult5=new BigDecimal("0");
        // Each storage value is read twice, once for display and once for the sum. Both reads use
        // the same key and default, so the shown figure and the added figure match.
        if (null != lj_reslut4) {
            lj_reslut4.setText(TcnShareUseData.getInstance().getOtherData("BalanceBill" ,"0"));
            totalResult1=totalResult1.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("BalanceBill" ,"0")));
        }
        if(null!=zl_reslut4){
            zl_reslut4.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceBill" ,"0"));
            totalResult2=totalResult2.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceBill" ,"0")));
        }


        // Available figures come from TcnBoardIF's in-memory getters, not from the
        // "canGiveBalance*" storage keys that the buttons write.
        if (null != kz_reslut4) {
            kz_reslut4.setText(TcnBoardIF.getInstance().getM_canGiveBalancePaper());
            totalResult5=totalResult5.add(new BigDecimal(TcnBoardIF.getInstance().getM_canGiveBalancePaper()));
        }
        if (null != lj_reslut5) {
            lj_reslut5.setText(TcnShareUseData.getInstance().getOtherData("BalanceCoin" ,"0"));
            totalResult1=totalResult1.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("BalanceCoin" ,"0")));
        }
        if(null!=zl_reslut5){
            zl_reslut5.setText(TcnShareUseData.getInstance().getOtherData("refundBalanceCoin" ,"0"));
            totalResult2=totalResult2.add(new BigDecimal(TcnShareUseData.getInstance().getOtherData("refundBalanceCoin" ,"0")));
        }
        if (null != kz_reslut5) {
            kz_reslut5.setText(TcnBoardIF.getInstance().getM_canGiveBalanceCoin());
            totalResult5=totalResult5.add(new BigDecimal(TcnBoardIF.getInstance().getM_canGiveBalanceCoin()));

        }
        // Sums are written only after both parts have been added. toString keeps the inputs'
        // scale, so "1.50" plus "2" shows as "3.50".
        if(null!=lj_reslut6){
            lj_reslut6.setText(totalResult1.toString());
        }
        if(null!=zl_reslut6){
            zl_reslut6.setText(totalResult2.toString());
        }
        if(null!=kz_reslut6){
            kz_reslut6.setText(totalResult5.toString());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opens a numeric input dialog that accepts decimals. The confirmed value changes only the
        // available coin figure, both in TcnBoardIF and under "canGiveBalanceCoin"; the available
        // bill figure is left as it is.
        if (i == R.id.update_btn) {
            ConfirmInputDialog textDialog = new ConfirmInputDialog(getContext());
            textDialog.setHintPrice(getContext().getString(R.string.debugg_balance_data_info1));
            textDialog.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            textDialog.setConfirmSelectionListener(new ConfirmInputDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener(String values) {
                    // The text is parsed before anything is stored, so input the BigDecimal
                    // constructor rejects throws here and leaves both stores unchanged.
                    TcnBoardIF.getInstance().setM_canGiveBalanceCoin(new BigDecimal(values));
                    TcnShareUseData.getInstance().setOtherData("canGiveBalanceCoin", values);
                    // Redraws so the new coin value and the recomputed available sum appear before
                    // the success toast.
                    showData();
                    TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.background_tip_modify_success));
                }
            });
            textDialog.show();
        } else if (i == R.id.clear_btn) {
            TcnShareUseData.getInstance().setOtherData("BalanceBill", "0");
            TcnShareUseData.getInstance().setOtherData("BalanceCoin", "0");
            TcnShareUseData.getInstance().setOtherData("refundBalanceBill", "0");
            TcnShareUseData.getInstance().setOtherData("refundBalanceCoin", "0");

            TcnShareUseData.getInstance().setOtherData("canGiveBalanceCoin", "0");
            TcnShareUseData.getInstance().setOtherData("canGiveBalancePaper", "0");

            TcnBoardIF.getInstance().setM_canGiveBalanceCoin(new BigDecimal("0"));
            TcnBoardIF.getInstance().setM_canGiveBalancePaper(new BigDecimal("0"));

            // showData zeroes these same sums again as its first step.
            totalResult1=new BigDecimal("0");
            totalResult2=new BigDecimal("0");
            totalResult5=new BigDecimal("0");
            showData();
            TcnUtilityUI.getToast(getContext(), getContext().getString(R.string.background_tip_clear_success));
        }
    }

    @Override
    protected String setMenuTitle() {
        // Uses the same string resource as the heading in setViewSkin, but through getStringRes
        // rather than SkinUtil.
        return getStringRes(R.string.debugg_balance_data_info2);
    }

    @Override
    protected int setMenuID() {
        return 605;
    }


}

package com.tallanor.vending.shopping.gbj32.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.tools.bean.GoodsCarBean;
import com.tallanor.vending.R;
import com.tallanor.vending.shopcar.CommualCarData;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart before payment: one line a goods (name, count, price) and the total; "pay" hands the
 * total to the listener, and an empty cart cannot be paid.
 */
public class CarSettlementDialog extends Dialog {

    public interface PayResultListener {
        void setInfo(BigDecimal price);
    }

    private PayResultListener m_listener = null;
    private final LinearLayout m_lines;
    private final TextView m_total;
    private final View m_pay;

    public CarSettlementDialog(Context context) {
        super(context, R.style.app_base_Dialog_shoppingcarpay);
        View view = View.inflate(context, R.layout.app_dialog_car_settlement, null);
        setContentView(view);
        m_lines = view.findViewById(R.id.car_settlement_lines);
        m_total = view.findViewById(R.id.car_settlement_total);
        m_pay = view.findViewById(R.id.car_settlement_pay);
        m_pay.setOnClickListener(v -> {
            BigDecimal total = getTotal();
            if (m_listener != null && total != null) {
                m_listener.setInfo(total);
            }
        });
        view.findViewById(R.id.car_settlement_back).setOnClickListener(v -> dismiss());
    }

    public void setPayResultListener(PayResultListener listener) {
        m_listener = listener;
    }

    /** The cart's total, or null when it is empty. */
    private BigDecimal getTotal() {
        String price = CommualCarData.getInstall().getListShipPrice();
        return price == null ? null : new BigDecimal(price);
    }

    @Override
    public void show() {
        m_lines.removeAllViews();
        List<GoodsCarBean> cart = CommualCarData.getInstall().getListShop();
        if (cart != null) {
            for (GoodsCarBean bean : cart) {
                TextView line = new TextView(getContext());
                line.setText(getContext().getString(R.string.app_car_settlement_line,
                        bean.getCoil_info().getPar_name(), bean.getNum(), bean.getCoil_info().getPar_price()));
                m_lines.addView(line);
            }
        }
        BigDecimal total = getTotal();
        m_total.setText(total == null ? "0" : total.toPlainString());
        m_pay.setEnabled(total != null);
        super.show();
    }
}

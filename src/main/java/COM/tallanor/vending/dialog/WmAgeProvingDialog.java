package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.Calendar;

/**
 * The age check of goods sold only from a given age: the customer enters the date of birth
 * (yyyyMMdd). Old enough, the selection stands and the callback hears true; too young, a cancel,
 * or no answer within the pay time cancels the selection and the callback hears false. A date
 * that is not a real past date is refused with a tip and the dialog stays.
 */
public class WmAgeProvingDialog extends Dialog {

    public interface ProvingCallback {
        void onCallback(Boolean isCheck, String msg);
    }

    private final int m_age;
    private final Coil_info m_coilInfo;
    private final EditText m_birth;
    private final TextView m_tips;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private ProvingCallback m_callback = null;
    private boolean m_answered = false;

    public WmAgeProvingDialog(Context context, int age) {
        this(context, age, null);
    }

    public WmAgeProvingDialog(Context context, int age, Coil_info coilInfo) {
        super(context, R.style.style_tips_dialog);
        m_age = age;
        m_coilInfo = coilInfo;
        View view = View.inflate(context, R.layout.app_dialog_wm_age_proving, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.age_proving_title))
                .setText(context.getString(R.string.app_age_proving_title, age));
        m_birth = view.findViewById(R.id.age_proving_birth);
        m_tips = view.findViewById(R.id.age_proving_tips);
        view.findViewById(R.id.age_proving_ok).setOnClickListener(v -> check(m_birth.getText().toString()));
        view.findViewById(R.id.age_proving_cancel).setOnClickListener(v ->
                refuse(getContext().getString(R.string.app_age_proving_cancelled)));
        setCancelable(false);
    }

    public void setCallback(ProvingCallback callback) {
        m_callback = callback;
    }

    @Override
    public void show() {
        super.show();
        m_answered = false;
        m_handler.removeCallbacksAndMessages(null);
        int seconds = TcnShareUseData.getInstance().getPayTime();
        if (seconds > 0) {
            m_handler.postDelayed(() -> refuse(getContext().getString(R.string.app_age_proving_timeout)),
                    seconds * 1000L);
        }
    }

    @Override
    public void dismiss() {
        m_handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /** Checks the date of birth typed against the goods' age. */
    void check(String birth) {
        int years = yearsSince(birth, Calendar.getInstance());
        if (years < 0) {
            m_tips.setText(R.string.app_age_proving_bad_date);
            return;
        }
        if (years < m_age) {
            refuse(getContext().getString(R.string.app_age_proving_too_young, m_age));
            return;
        }
        answer(true, getContext().getString(R.string.app_age_proving_passed));
    }

    private void refuse(String msg) {
        if (!m_answered) {
            TcnVendIF.getInstance().reqSelectCancel();
        }
        answer(false, msg);
    }

    private void answer(boolean passed, String msg) {
        if (m_answered) {
            return;
        }
        m_answered = true;
        m_handler.removeCallbacksAndMessages(null);
        TcnVendIF.getInstance().LoggerInfo("WmAgeProvingDialog", "slot " + (m_coilInfo == null ? -1 : m_coilInfo.getCoil_id())
                + " age " + m_age + " passed " + passed);
        if (m_callback != null) {
            m_callback.onCallback(passed, msg);
        } else {
            dismiss();
        }
    }

    /**
     * Whole years from a date of birth (yyyyMMdd) to today, or -1 when the text is not a real
     * date on or before today.
     */
    static int yearsSince(String birth, Calendar today) {
        if (birth == null || !birth.trim().matches("\\d{8}")) {
            return -1;
        }
        String b = birth.trim();
        int year = Integer.parseInt(b.substring(0, 4));
        int month = Integer.parseInt(b.substring(4, 6));
        int day = Integer.parseInt(b.substring(6, 8));
        Calendar date = Calendar.getInstance();
        date.setLenient(false);
        date.clear();
        date.set(year, month - 1, day);
        try {
            date.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        if (year > todayYear || (year == todayYear && (month > todayMonth || (month == todayMonth && day > todayDay)))) {
            return -1;
        }
        int years = todayYear - year;
        if (todayMonth < month || (todayMonth == month && todayDay < day)) {
            years--;
        }
        return years;
    }
}

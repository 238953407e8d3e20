/*
 * Shows a dialog that lists integers parsed from a bracketed, comma-separated string, sorted
 * ascending, and closes itself after a countdown. The constructor builds the views and sizes the
 * window at once. Each call to show parses the stored string into a list for CoffeexlsAdapter and
 * starts a 60-second timer. The timer writes the seconds left onto the confirm button and
 * dismisses the dialog when it ends. Dismissing cancels the timer, so a later show starts a fresh
 * countdown.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.adapter.CoffeexlsAdapter;
import com.tallanor.bcomm.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoffeeXlsNoLhDialog extends Dialog {
    private Context mContext;
    private RecyclerView recyclerView;
    private Button open_btn;
    private String mData = "";
    private CoffeexlsAdapter adapter;

    /**
     * init runs here rather than in onCreate, so recyclerView and open_btn are already set before
     * show or the timer touch them.
     */
    public CoffeeXlsNoLhDialog(Context context, String data) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        mData = data;
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), com.tallanor.background.R.layout.coffee_xls_lh_dialog, null);
        setContentView(contentView);

        // The close view and the confirm button both call the overridden dismiss, which also stops
        // the countdown.
        findViewById(com.tallanor.background.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView contentText = (TextView) findViewById(com.tallanor.background.R.id.dialog_contens_text1);
        open_btn = (Button) findViewById(com.tallanor.background.R.id.open_btn);
        recyclerView = (RecyclerView) findViewById(com.tallanor.background.R.id.recyclerView);
        recyclerView.setVerticalScrollBarEnabled(true);
        open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any background language other than "zh" gets a 20sp body text.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            contentText.setTextSize(20);
        }

        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.gravity = Gravity.CENTER;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        // On a 1080-pixel-wide screen this gives 1080 * 2 / 3 = 720 pixels; the height stays fixed
        // at 600 pixels whatever the screen.
        dialogParams.width = (int) (displayWidth * 2.0 / 3.0);
        dialogParams.height = 600;
        getWindow().setAttributes(dialogParams);
        getWindow().setBackgroundDrawableResource(com.tallanor.background.R.drawable.shape_rect_port_spinner);
        // Back and outside touches cannot close the dialog, so it ends only through the two
        // buttons or the timer.
        setCancelable(false);
    }

    public void show() {
        super.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        List<Integer> data = new ArrayList<>();
        // For example "[5, 2, 9]" becomes "5, 2, 9", then [5, 2, 9], then [2, 5, 9] after sorting.
        // A null or empty string leaves the list without an adapter, but the countdown still
        // starts.
        if (null != mData && !mData.isEmpty()) {
            try {
                String cleanedStr = mData.replaceAll("\\[|\\]", "");
                // The separator must be exactly a comma and a space. With "1,2" the single piece
                // "1,2" fails parseInt, the catch swallows the error, and no adapter is set.
                String[] numberStrings = cleanedStr.split(", ");
                for (String str : numberStrings) {
                    data.add(Integer.parseInt(str));
                }
                Collections.sort(data);
                adapter = new CoffeexlsAdapter(getContext(), data);
                recyclerView.setAdapter(adapter);
            } catch (NumberFormatException e) {
            }
        }
        // Sixty seconds are counted from each show; setDownTime cancels any timer still running.
        setDownTime(60);
    }

    MyCountTime countTime;

    /**
     * Cancels and drops the current timer first, so only one countdown ever runs. A value of 0
     * just stops it; any other value starts a new timer of that many seconds.
     */
    void setDownTime(int i) {
        if (null != countTime) {
            countTime.cancel();
        }
        countTime = null;

        if (i == 0) {
            return;
        }

        // The value is in seconds and converted to milliseconds: 60 gives 60000 ms, ticking every
        // 1000 ms.
        countTime = new MyCountTime(i * 1000, 1 * 1000);
        countTime.start();
    }

    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long arg0) {
            // The remaining milliseconds are truncated to whole seconds, so 59400 ms shows as
            // "59s".
            int second = (int) (arg0 / 1000);
            if (null != open_btn) {
                open_btn.setText(mContext.getString(com.tallanor.background.R.string.confirm) + "(" + second + "s)");
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * Cancelling here keeps onTick from writing to the button, and onFinish from dismissing again,
     * after the dialog is gone.
     */
    public void dismiss() {
        super.dismiss();
        if (null != countTime) {
            countTime.cancel();
            countTime = null;
        }
    }

    public interface Callback {
        void onCallback(Boolean isSuccess);
    }
}

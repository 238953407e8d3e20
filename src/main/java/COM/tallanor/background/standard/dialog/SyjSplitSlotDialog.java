/*
 * Shows a main slot and the run of status-1 slots that follow it in the supplied list. The
 * constructor stores the slot string and the list. onCreate inflates the view and fills the two
 * labels, taking the secondary slot numbers from slotStr. The slot string must parse as an
 * integer, because slotStr converts it with Integer.valueOf.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.model.SlotDataBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.List;

public class SyjSplitSlotDialog extends Dialog  {

    private List<SlotDataBean> mSlotDataBeans;

    private Context mContext;


    private TextView slot_text;
    private TextView slot_other_text;
    /**
     * The slot number as text; displayed as is and parsed for comparisons.
     */
    private String mSlot = "";
    private Button select_btn;
    private ImageView close;

    private TextView dialog_contens_text1;
    private TextView dialog_contens_text2;


    public SyjSplitSlotDialog(Context context, String slot, List<SlotDataBean> mSlotDataBeans) {
        super(context);
        this.mContext = context;
        this.mSlotDataBeans = mSlotDataBeans;
        mSlot = slot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syj_split_slot_dialog);
        select_btn = (Button) findViewById(R.id.select_btn);
        close = (ImageView) findViewById(R.id.close);
        dialog_contens_text1 = (TextView) findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = (TextView) findViewById(R.id.dialog_contens_text2);
        slot_text = (TextView) findViewById(R.id.slot_text);
        slot_other_text = (TextView) findViewById(R.id.slot_other_text);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            slot_text.setTextSize(20);
            select_btn.setTextSize(20);
            slot_other_text.setTextSize(20);
            dialog_contens_text1.setTextSize(20);
            dialog_contens_text2.setTextSize(20);
        }

        slot_text.setText(mSlot);
        slot_other_text.setText("副货道：" + slotStr());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Scans the list in order and, from the first bean numbered above mSlot, joins status-1 slot
     * numbers with two spaces. The first later bean with another status ends the scan and returns
     * what has been joined so far. Example: mSlot "3" with beans 4 (status 1), 5 (status 1), 6
     * (status 0) gives "4  5". If the list runs out before a different status is met, the method
     * returns an empty string.
     */
    private String slotStr(){
        String result = "";
        for (SlotDataBean bean : mSlotDataBeans) {
            // Beans numbered at or below mSlot are skipped whatever their status; the joined
            // numbers form a consecutive run only when the list is ordered by slot number.
            if (bean.getSlotNo() >= (Integer.valueOf(mSlot) + 1)){
                if (bean.getStatus() == 1){
                    if (TextUtils.isEmpty(result)){
                        result = result + bean.getSlotNo();
                    }else {
                        result = result +"  "+ bean.getSlotNo();
                    }
                }else {
                    return result;
                }
            }
        }
        return "";
    }

}

/*
 * Lets the user build a list of slot-merge entries and checks that every entry is filled in and
 * that no two ranges overlap. Each entry is a main slot plus a count of slots merged after it.
 * Entries live in the static list testData: the two-argument constructor appends to it, the
 * adapter displays and edits it through deleteClick and changeData, and dismiss clears it. Because
 * the list is static, every instance shares it, so a second dialog opened before the first is
 * dismissed sees and edits the same entries. The adapter is created in onCreate, so it exists only
 * once the dialog has been shown.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.SyjMergeSlotAdapter;
import com.tallanor.background.standard.model.DateBean;
import com.tallanor.tools.utils.SyjMergeSlotBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class SyjMergeSlotDialog extends Dialog implements SyjMergeSlotAdapter.ClickItem {

    /**
     * Shared by all instances; -1 in slot or slotNum marks a field not yet filled in.
     */
    public static List<SyjMergeSlotBean> testData = new ArrayList<>();
    private SyjMergeSlotAdapter mAdapter;
    private RecyclerView mRecyclerview;
    private List<DateBean> list = new ArrayList<DateBean>();
    private Context mContext;
    private ImageView close_image;
    private Button button;
    private TextView dialog_contens_text1;
    private TextView dialog_contens_text2;
    private TextView addItem;
    /**
     * A text size in scaled pixels, not a view.
     */
    private int textView = 20;
    private int mRow = -1;
    /**
     * On what == 1, refreshes the rows and re-attaches the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mAdapter.notifyDataSetChanged();
                mRecyclerview.setAdapter(mAdapter);
            }
        }
    };

    public SyjMergeSlotDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Appends an entry with the given main slot and slotNum -1, so the merge count must still be
     * chosen before confirming.
     */
    public SyjMergeSlotDialog(Context context, int slot) {
        super(context);
        this.mContext = context;
        if (testData != null){
            SyjMergeSlotBean syjMergeSlotBean = new SyjMergeSlotBean();
            syjMergeSlotBean.setSlot(slot);
            syjMergeSlotBean.setSlotNum(-1);
            testData.add(syjMergeSlotBean);
        }
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter when a row is deleted; position indexes testData directly.
     */
    @Override
    public void deleteClick(int position) {
        testData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the edited values into the existing entry at position instead of replacing the
     * object, and does not notify the adapter.
     */
    @Override
    public void changeData(int position, SyjMergeSlotBean bean) {
        testData.get(position).setSlot(bean.getSlot());
        testData.get(position).setSlotNum(bean.getSlotNum());
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syj_merge_slot_dialog);

        close_image = (ImageView) findViewById(R.id.close_backs);
        button = (Button) findViewById(R.id.select_btn);
        dialog_contens_text1 = (TextView) findViewById(R.id.dialog_contens_text1);
        dialog_contens_text2 = (TextView) findViewById(R.id.dialog_contens_text2);
        addItem = (TextView) findViewById(R.id.addItem);
        mRecyclerview = (RecyclerView) findViewById(R.id.select_date);

        //不是中文设置字体大小
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            button.setTextSize(textView);
            dialog_contens_text1.setTextSize(30);
            dialog_contens_text2.setTextSize(textView);
            addItem.setTextSize(textView);
        }

        mAdapter = new SyjMergeSlotAdapter(mContext, testData, this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setAdapter(mAdapter);
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is checked before adding, so the list can reach 11 entries: at size 10,
                // one more is still added.
                if (testData.size() <= 10) {
                    SyjMergeSlotBean syjMergeSlotBean = new SyjMergeSlotBean();
                    testData.add(syjMergeSlotBean);
                    mAdapter.notifyDataSetChanged();
                }else {
                    TcnUtilityUI.getToast(mContext,mContext.getResources().getString(R.string.ui_base_coffee_delete));
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates in two passes: first every entry must have a main slot and a count,
                // then each entry's range is expanded and each slot number is checked against the
                // numbers already claimed.
                List<Integer> numberList = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                List<Integer> errorList = new ArrayList<>();
                for (SyjMergeSlotBean bean : testData) {
                    // The first incomplete entry stops the whole check with a toast.
                    if (bean.getSlot() == -1) {
                        TcnUtilityUI.getToast(getContext(), "主货道不能为空");
                        return;
                    }
                    if (bean.getSlotNum() == -1){
                        TcnUtilityUI.getToast(getContext(), "合并个数不能为空");
                        return;
                    }
                    // Builds an inclusive range "start-end" with end = slot + slotNum; slot 3 with
                    // slotNum 2 gives "3-5", covering slots 3, 4 and 5.
                    strings.add(bean.getSlot() + "-" + (bean.getSlot() + bean.getSlotNum()));
                }
                for (int i = 0; i < strings.size(); i++) {
                    String[] array = strings.get(i).split("-");
                    int a = Integer.parseInt(array[0]);
                    int b = Integer.parseInt(array[1]);
                    // Entries 3-5 and 5-6 overlap at 5: the second entry finds 5 already in
                    // numberList and adds it to errorList.
                    while (a <= b) {
                        if (!numberList.contains(a)) {
                            numberList.add(a);
                        }else {
                            errorList.add(a);
                        }
                        a++;
                    }
                }
                // However many numbers overlap, only one toast is shown.
                if (errorList.size() > 0) {
                    TcnUtilityUI.getToast(getContext(), "每条合并条目区间不能与其他条目区间重叠");
                }
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAdapter != null){
            mAdapter = null;
        }
        testData.clear();
    }

    public interface Callback {
        void onCallback(String config);
    }

}

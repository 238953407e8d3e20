/*
 * Dialog that shows a scrolling list of text lines while drive parameters are imported or
 * exported, plus a status that controls the buttons. onCreate builds the window at three fifths of
 * the screen, looks up the views, connects the close, negative and positive buttons to their
 * listeners and then dismisses, and creates an empty adapter. Callers append lines with newContent
 * or rewrite the line that mentions an address with invalidContent. Either update sets the status
 * to importing, which hides the positive button, and setStatus(STATUS_FINISH) shows it again. The
 * views are looked up only in onCreate, which Dialog runs during the first show(), so the
 * builder-style setters must be called after show().
 */
package com.tallanor.background.standard.dialog.eximport;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共-正在导入-对话框，类似于导出对话框
 */
public class DriveExImportingDialog extends Dialog {
    /**
     * 初始状态
     */
    public final static int STATUS_READY = 0;
    /**
     * 正在导入/导出
     */
    public final static int STATUS_EX_IMPORTING = 1;
    /**
     * 此时会显示确定按钮
     */
    public final static int STATUS_FINISH = 2;

    protected TextView titleTView;
    protected RecyclerView recyclerView;
    protected CustomAdapter adapter;
    protected TextView negativeBtn;
    protected TextView positiveBtn;
    /**
     * show() resets this to STATUS_READY each time the dialog opens.
     */
    protected int status = STATUS_READY;

    protected OnDialogListener listener;

    protected OnDialogCloseListener closeListener;

    public DriveExImportingDialog(Context context) {
        super(context);
    }

    public DriveExImportingDialog title(String title){
        // titleTView is null until onCreate has run, so this works only after show().
        this.titleTView.setText(title);
        return this;
    }

    /**
     * 内容更新：替换最后一项，已弃用。
     * @param content
     */
    @Deprecated
    public void replaceLastContent(String content) {
        if (adapter != null) {
            // On an empty list the index is -1, and content() ignores it.
            adapter.content(content, adapter.getItemCount() - 1);
            setStatus(STATUS_EX_IMPORTING);
        }
    }

    /**
     * 新方式：内容更新，替换数据列表里所对应的item(address地址)，而不是替换最近一项
     *
     * @param content
     * @param address
     */
    public void invalidContent(String content,  int address) {
        if (adapter != null) {
            TcnBoardIF.getInstance().LoggerDebug(DriveExportingDialog.class.getSimpleName(), "invalidContent,content=" + content  + " address="+address);
            // The match is a substring test on the row text, searched from the end. For example,
            // address 10 against rows "INFO5" and "INFO10" gives index 1.
            int index = adapter.getIndexByAddress(address);
            // If no row mentions the address, nothing is changed and the status stays as it was.
            if(index>=0 && index < adapter.getItemCount()){
                adapter.content(content, index);
                setStatus(STATUS_EX_IMPORTING);
            }
        }
    }

    public void newContent(String content) {
        if (adapter != null) {
            // Passing the current size makes content() append a new row instead of replacing one.
            adapter.content(content, adapter.getItemCount());
            setStatus(STATUS_EX_IMPORTING);
            // Scrolls so the row just added is visible.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public DriveExImportingDialog negativeBtnName(String negativeBtnName) {
        negativeBtn.setText(negativeBtnName);
        return this;
    }

    public DriveExImportingDialog positiveBtnName(String positiveBtnName) {
        positiveBtn.setText(positiveBtnName);
        return this;
    }

    public DriveExImportingDialog setListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public DriveExImportingDialog setCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public DriveExImportingDialog enableClose(boolean enable) {
        // findViewById returns views only after onCreate, so call this after show().
        findViewById(R.id.close).setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public DriveExImportingDialog cancelable(boolean flag) {
        setCancelable(flag);
        return this;
    }

    /**
     * Only STATUS_FINISH shows the positive button and restyles the negative one. Any other value
     * is stored but does not change the views.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_READY:
            case STATUS_EX_IMPORTING:
                findViewById(R.id.positiveBtn).setVisibility(View.GONE);
                break;
            case STATUS_FINISH:
                findViewById(R.id.positiveBtn).setVisibility(View.VISIBLE);
                findViewById(R.id.negativeBtn).setBackgroundResource(R.drawable.btn_gray_border_selector);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drive_exporting_dialog);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // For example, a 1920×1080 display gives a dialog of 1152×648.
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 3.0 / 5);
        layoutParams.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 3.0 / 5);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_rect_port_spinner);
        // This runs inside the first show(), so it overrides any cancelable(true) made before
        // then.
        setCancelable(false);

        titleTView = findViewById(R.id.titleTView);
        recyclerView = findViewById(R.id.recyclerView);
        negativeBtn = findViewById(R.id.negativeBtn);
        positiveBtn = findViewById(R.id.positiveBtn);
        findViewById(R.id.closeIView
        ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener is told first, and the dialog is dismissed either way.
                if (closeListener != null) {
                    closeListener.onCloseClicked(findViewById(R.id.closeIView
                    ));
                }

                dismiss();
            }
        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClicked(negativeBtn);
                }

                // The dialog is dismissed even when no listener is set.
                dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClicked(positiveBtn);
                }

                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each creation starts with a new, empty list of rows.
        adapter = new CustomAdapter(new ArrayList<String>());
        recyclerView.setAdapter(adapter);

        // 调整按钮布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
        // Weight 0 makes the explicit width take effect: each button gets one third of the dialog
        // width, e.g. 384 px of 1152.
        params.weight = 0;
        params.width = (int) (layoutParams.width * (1.0 / 3));
        positiveBtn.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
        params.weight = 0;
        params.width = (int) (layoutParams.width * (1.0 / 3));
        negativeBtn.setLayoutParams(params);
        // 设置字号
        if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
            titleTView.setTextSize(30);
            negativeBtn.setTextSize(16);
            positiveBtn.setTextSize(16);
        }
    }

    @Override
    public void show() {
        super.show();
        // Calls super.show() first so that onCreate has created the views setStatus looks up.
        setStatus(STATUS_READY);
    }

    private static class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private List<String> data;

        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView contentTView;

            public ViewHolder(View itemView) {
                super(itemView);

                contentTView = itemView.findViewById(R.id.contentTView);
                // Row text gets the same language-based size as the buttons, checked again for
                // each new holder.
                if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                    contentTView.setTextSize(16);
                }
            }
        }

        /**
         * Initialize the dataset of the Adapter.
         */
        public CustomAdapter(List<String> data) {
            this.data = data;
        }

        public List<String> getData() {
            return data;
        }

        public void addData(String data) {
            if (this.data != null) {
                this.data.add(data);
                notifyItemInserted(this.data.size() - 1);
            }
        }

        public void content(String data, int index) {
            // If the index is below the size, that row is replaced; otherwise the text is appended
            // at the end, so appending callers pass getItemCount(). Negative indexes are ignored.
            if (this.data != null && index >= 0) {
                if(index < getItemCount()){
                    this.data.set(index, data);
                    notifyItemChanged(index);
                }else{
                    this.data.add(data);
                    notifyItemInserted(index);
                }
            }
        }

        // Create new views (invoked by the layout manager)

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drive_importing_item, parent, false);

            return new ViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Get element from your dataset at this position and replace the contents of the view
            // with that element
            holder.contentTView.setText(this.data.get(position));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * 获取指定 address 出现的最晚位置的索引
         * 如果没有找到，返回-1
         * <p>
         * 注意：只是用来处理导入操作的，不能用在导出的功能上，否则可能出现数据不准确的问题！
         * 比如要导出 INFO5,INFO6，但是板返回了 INFO5,INFO10，如果用下面的方式，addr=10可能会被设置为 INFO6
         *
         * @return
         */
        public int getIndexByAddress(int address) {
            // Searching backwards returns the latest row that mentions the address, or -1 when
            // none does.
            for (int i = this.data.size() - 1; i >= 0; i--) {
                if (this.data.get(i).contains(address + "")) {
                    TcnBoardIF.getInstance().LoggerDebug(DriveExportingDialog.class.getSimpleName(), "getIndexByAddress,i=" + i + " data.get(i)=" + this.data.get(i) + " -address=" + address);
                    return i;
                }
            }
            return -1;
        }
    }

    public interface OnDialogListener {
        void onNegativeClicked(View view);

        void onPositiveClicked(View view);
    }

    public interface OnDialogCloseListener {
        void onCloseClicked(View view);
    }
}

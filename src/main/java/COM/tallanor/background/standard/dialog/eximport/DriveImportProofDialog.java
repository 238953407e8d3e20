/*
 * A dialog that lists DriveImportProof rows. Each row shows a param's source value and its system
 * value, with a right or wrong icon. addData appends a row and scrolls to it, and updateData
 * redraws the row whose param matches. setStatus shows the positive button only in STATUS_FINISH.
 * The views are looked up in onCreate, so title, negativeBtnName and enableClose work only after
 * the dialog has been created, for example after show(). The close icon and the negative button
 * both call the listener first and then dismiss.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DriveImportProofDialog extends Dialog {
    /**
     * STATUS_READY and STATUS_IMPORTING keep the positive button hidden, and STATUS_FINISH shows
     * it.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_IMPORTING = 1;
    public static final int STATUS_FINISH = 2;
    private TextView titleTView, contentTView, negativeBtn;
    private RecyclerView recyclerView;
    private OnDialogListener listener;
    private CustomAdapter adapter;
    private int status = STATUS_READY;
    /**
     * Read once when the dialog is built; it picks the text sizes in onCreate and in every row
     * holder.
     */
    private String language = Locale.getDefault().getLanguage();

    public DriveImportProofDialog(Context context) {
        super(context);
    }

    /**
     * titleTView is assigned in onCreate, so calling this before the dialog is created
     * dereferences null.
     */
    public DriveImportProofDialog title(String title) {
        titleTView.setText(title);
        return this;

    }

    public DriveImportProofDialog negativeBtnName(String name) {
        negativeBtn.setText(name);
        return this;
    }

    public DriveImportProofDialog setListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public DriveImportProofDialog enableClose(boolean enable) {
        findViewById(R.id.closeIView).setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public DriveImportProofDialog cancelable(boolean enable) {
        setCancelable(enable);
        return this;
    }

    /**
     * Scrolling to the last index keeps the newest row in view; with one row this scrolls to
     * position 0.
     */
    public void addData(DriveImportProof data) {
        adapter.addData(data);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The passed object only supplies the param to match. The row is redrawn from the object
     * already stored in the list, so new values appear only if that stored instance was changed.
     */
    public void updateData(DriveImportProof data) {
        adapter.updateData(data);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. A value other than the
     * three constants is stored but leaves the button as it was.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_READY:
                findViewById(R.id.positiveBtn).setVisibility(View.INVISIBLE);
                break;
            case STATUS_IMPORTING:
                findViewById(R.id.positiveBtn).setVisibility(View.INVISIBLE);
                break;
            case STATUS_FINISH:
                findViewById(R.id.positiveBtn).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drive_import_proof_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window takes 4/5 of the screen width and 3/5 of its height; for example, 1080x1920
        // gives 864x1152.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 4d / 5d);
        params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 3d / 5d);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_rect_port_spinner);
        // The dialog starts non-cancelable; cancelable(true) can turn this back on later.
        setCancelable(false);
        titleTView = findViewById(R.id.titleTView);
        recyclerView = findViewById(R.id.recyclerView);
        negativeBtn = findViewById(R.id.negativeBtn);
        // dismiss runs whether or not a listener is set, and the listener receives the close image
        // view.
        findViewById(R.id.closeIView).setOnClickListener(v -> {
            if (listener != null)
                listener.onCloseClicked(findViewById(R.id.closeIView));
            dismiss();
        });
        negativeBtn.setOnClickListener(v -> {
            if (listener != null)
                listener.onNegativeClicked(negativeBtn);
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty, so rows come only through addData.
        adapter = new CustomAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // 特殊语言
        if (language.equals("zh") || language.equals("en")) {
            //中文或英文，设为20sp
            titleTView.setTextSize(20f);
            negativeBtn.setTextSize(20f);
        } else {
            //其他语言，标题设为30sp
            titleTView.setTextSize(30f);
            // For other languages the title grows to 30sp while the negative button shrinks to
            // 16sp.
            negativeBtn.setTextSize(16f);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Both callbacks run before the dialog dismisses itself.
     */
    public interface OnDialogListener {
        void onNegativeClicked(View view);

        void onCloseClicked(View view);
    }


    private class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

        private List<DriveImportProof> data;
        private Context context;


        public CustomAdapter(Context context, List<DriveImportProof> data) {
            this.data = data;
            this.context = context;
        }

        public List<DriveImportProof> getData() {
            return data;
        }

        /**
         * The list given by the dialog is never null, so the null check never skips the insert
         * here.
         */
        public void addData(DriveImportProof current) {
            if (data != null) {
                data.add(current);
                notifyItemInserted(data.size() - 1);
            }
        }

        /**
         * The search runs from the end, so the most recently added row with that param is
         * refreshed; if no row matches, nothing happens.
         */
        public void updateData(DriveImportProof current) {
            for (int i = data.size() - 1; i >= 0; i--) {
                if (current.getParam() == data.get(i).getParam()) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }


        /**
         * Returns the first row from the start whose param matches, or null if none does.
         */
        public DriveImportProof getDataByParam(int param) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getParam() == param) {
                    return data.get(i);
                }
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The first row gets type 0 and the rest get type 1. Both types inflate the same
            // layout, so the difference only splits RecyclerView's holder pools.
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @NonNull
        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drive_import_proof_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomAdapter.ViewHolder holder, int position) {
            DriveImportProof current = data.get(position);
            // The same format string is used for both columns: the param with the source value
            // here, and the param with the system value below.
            holder.sourceTView.setText(context.getString(R.string.bstand_drive_param_proof_content, current.getParam(), current.getSource()));
            // When there is no system value, the row shows "-" and clears the icon. The clear is
            // needed because a recycled holder may still show the previous row's icon.
            if (current.getSystem() != null) {
                holder.systemTView.setText(context.getString(R.string.bstand_drive_param_proof_content, current.getParam(), current.getSystem()));
                holder.compareResultIView.setImageResource(current.isResult() ? R.mipmap.ic_drive_import_proof_right : R.mipmap.ic_drive_import_proof_wrong);
            } else {
                holder.systemTView.setText("-");
                holder.compareResultIView.setImageBitmap(null);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView sourceTView, systemTView;
            ImageView compareResultIView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                sourceTView = itemView.findViewById(R.id.tv_source);
                systemTView = itemView.findViewById(R.id.tv_system);
                compareResultIView = itemView.findViewById(R.id.iv_compare_result);
                // 特殊语言
                if (language.equals("zh") || language.equals("en")) {
                    //中文或英文，设为20sp
                    sourceTView.setTextSize(20f);
                    systemTView.setTextSize(20f);
                } else {
                    //其他语言，设为16sp
                    sourceTView.setTextSize(16f);
                    systemTView.setTextSize(16f);
                }
            }
        }
    }
}

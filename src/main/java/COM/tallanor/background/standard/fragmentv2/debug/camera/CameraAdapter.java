/*
 * Binds a list of camera files to rows, and shows one placeholder row when the list is null or
 * empty. Unless isYSNNSocket or isPizzaM is set, each file name is split at fixed character
 * positions into a slot number, an error code, a millisecond timestamp and a camera index. Under
 * either of those flags, the raw name is shown instead. The query link opens a CameraDialog for
 * that file and keeps at most one dialog open from this adapter.
 */
package com.tallanor.background.standard.fragmentv2.debug.camera;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.CameraDialog;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.FaultsViewHolder> {
    private List<File> cameraList;
    /**
     * TYPE_EMPTY is used for the single placeholder row, TYPE_CONTENT for real files;
     * getItemViewType picks the type from list emptiness alone.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_CONTENT = 1;
    private Context mContext;
    /**
     * The most recently created holder, kept only so getStringSkin has a Context; every string
     * lookup needs at least one created holder.
     */
    private FaultsViewHolder faultsViewHolder;
    private CameraDialog mCameraDialog = null;

    public static class FaultsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSlot;
        public TextView camera_ip;
        public ImageView camera_logo;
        public TextView tvErrorCode;
        public TextView tv_query;
        public TextView tvTime;

        public FaultsViewHolder(View itemView) {
            super(itemView);
            tvSlot = itemView.findViewById(R.id.tvSlot);
            camera_ip = itemView.findViewById(R.id.camera_ip);
            camera_logo = itemView.findViewById(R.id.camera_logo);
            tvErrorCode = itemView.findViewById(R.id.tvErrorCode);
            tv_query = itemView.findViewById(R.id.tv_query);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * The list is kept by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public CameraAdapter(ArrayList<File> cameraList, Context mContext) {
        this.cameraList = cameraList;
        this.mContext = mContext;
    }

    @Override
    public FaultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        faultsViewHolder = new FaultsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_camera, parent, false));
        return faultsViewHolder;
    }

    @Override
    public void onBindViewHolder(final FaultsViewHolder holder, final int position) {
        holder.tv_query.setText(getStringSkin(R.string.background_info_wx_face_see));
        if (getItemViewType(position) == TYPE_CONTENT) {
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                holder.tvSlot.setTextSize(20);
                holder.tvErrorCode.setTextSize(20);
                holder.tvTime.setTextSize(20);
                holder.tv_query.setTextSize(20);
            }

            String fileName = cameraList.get(position).getName();

            String slot;
            String time;
            String code;

            // In these modes the name is shown as is and the error code row is hidden.
            if (TcnShareUseData.getInstance().isYSNNSocket() || BusinessJudgeUtil.isPizzaM()) {
                holder.tvSlot.setVisibility(View.VISIBLE);
                holder.tvSlot.setText(fileName);
                holder.tvErrorCode.setVisibility(View.GONE);
            } else {
                holder.tvErrorCode.setVisibility(View.VISIBLE);
                // Expected name layout: characters 0-3 hold the slot, 4-7 the code, then the
                // timestamp up to six characters before the end, then a two-digit camera number;
                // the last four characters are not read. For example, "0012" + "0034" +
                // "1700000000000" + "02" + four more characters gives slot 12, code 34, timestamp
                // 1700000000000 and camera 2.
                if (TcnUtility.isNumeric(fileName.substring(0, 4))) {
                    // Integer.valueOf drops leading zeros, so "0012" is shown as 12.
                    slot = getStringSkin(R.string.background_notify_slot_fault) + Integer.valueOf(fileName.substring(0, 4));
                    holder.tvSlot.setText(slot);
                }

                if (TcnUtility.isNumeric(fileName.substring(4, 8))) {
                    code = getStringSkin(R.string.background_notify_slot_code) + Integer.valueOf(fileName.substring(4, 8));
                    holder.tvErrorCode.setText(code);
                }
            }
            if (!TcnShareUseData.getInstance().isYSNNSocket() && !BusinessJudgeUtil.isPizzaM()) {
                if (TcnUtility.isNumeric(fileName.substring(8, fileName.length() - 6))) {
                    // The number is read as epoch milliseconds and formatted with dateFormat in
                    // the device locale.
                    long timeStamp = Long.parseLong(fileName.substring(8, fileName.length() - 6));
                    Date date = new Date(timeStamp);
                    time = getStringSkin(R.string.board_print_time) + dateFormat.format(date);
                    holder.tvTime.setText(time);
                }

                if (TcnUtility.isNumeric(fileName.substring(fileName.length() - 6, fileName.length() - 4))) {
                    int i = Integer.parseInt(fileName.substring(fileName.length() - 6, fileName.length() - 4));
                    // The camera number is one-based, so "02" selects CAMERA_LIST[1].
                    holder.camera_ip.setText("IP: " + TcnCommon.CAMERA_LIST[i - 1]);
                }
            }

            holder.tv_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses any dialog this adapter opened before, so only one is showing.
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                        mCameraDialog = null;
                    }
                    mCameraDialog = new CameraDialog(mContext);
                    // Only isYSNNSocket picks a different description; pizza mode gets the default
                    // video text.
                    if (TcnShareUseData.getInstance().isYSNNSocket()) {
                        mCameraDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.bstand_camer_ysnn), Uri.fromFile(cameraList.get(position)), cameraList.get(position).getPath(), false);
                    } else {
                        mCameraDialog.setDesText(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_camera_video), Uri.fromFile(cameraList.get(position)), cameraList.get(position).getPath(), false);
                    }
                    mCameraDialog.show();
                }
            });

        } else {
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                holder.tvSlot.setTextSize(20);
                holder.tvErrorCode.setTextSize(20);
                holder.tvTime.setTextSize(20);
                holder.tv_query.setTextSize(20);
            }

            // The placeholder row hides everything except the error code text, which shows the "no
            // camera" message.
            holder.tvSlot.setVisibility(View.GONE);
            holder.camera_logo.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tv_query.setVisibility(View.GONE);
            holder.tvErrorCode.setText(getStringSkin(R.string.background_camera_null));
        }
    }

    /**
     * Instance field, used only on the main thread during binding.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the placeholder row is drawn.
        if (cameraList == null || cameraList.size() == 0)
            return 1;
        else
            return cameraList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cameraList == null || cameraList.size() == 0 ? TYPE_EMPTY : TYPE_CONTENT;
    }

    public String getStringSkin(int id) {
        return SkinUtil.getSkinString(faultsViewHolder.itemView.getContext(), id);
    }
}

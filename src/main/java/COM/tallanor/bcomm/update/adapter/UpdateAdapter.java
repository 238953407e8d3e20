/*
 * Fills a RecyclerView with update entries, where each bean's getTypeLayout picks a title row (1)
 * or a content row (0) showing version details and two update buttons. An empty list yields one
 * row of type 10, which inflates a no-data layout and is never bound. Locale "EG" or "ar" selects
 * the "ar" variants of the title and content layouts. The server button passes the bean to the
 * owner's UpdateAdapterClick, while the SD button either opens the system storage settings for APP
 * updates or sends the update type to the board component through CC.
 */
package com.tallanor.bcomm.update.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.bean.UpdateBean;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.ui.utils.ToastUtils;

import java.util.List;

public class UpdateAdapter extends RecyclerView.Adapter {
    private static final String TAG = "UpdateActivity";
    private Context mContext;
    /**
     * Kept by reference, not copied, so changes to the caller's list show once the adapter is
     * notified.
     */
    private List<UpdateBean> updateBeans;
    private UpdateAdapterClick updateAdapterClick;

    public UpdateAdapter(Context context, List<UpdateBean> updateBeans, UpdateAdapterClick updateAdapterClick) {
        mContext = context;
        this.updateBeans = updateBeans;
        this.updateAdapterClick = updateAdapterClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than 0 or 1, including the
        // empty-list 10, gets the no-data layout inside a title holder.
        if (viewType == 0) {
            // Every locale other than these two uses the default layouts.
            if (TcnBoardIF.getInstance().getLocale().equals("EG")||TcnBoardIF.getInstance().getLocale().equals("ar")) {
                return new UpdateContentHolder(LayoutInflater.from(mContext).inflate(R.layout.background_update_item_contentar, parent, false));
            } else {
                return new UpdateContentHolder(LayoutInflater.from(mContext).inflate(R.layout.background_update_item_content, parent, false));
            }
        } else if (viewType == 1) {
            if (TcnBoardIF.getInstance().getLocale().equals("EG")||TcnBoardIF.getInstance().getLocale().equals("ar")) {
                return new UpdateTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.background_update_item_titlear, parent, false));
            } else {
                return new UpdateTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.background_update_item_title, parent, false));
            }
        } else {
            return new UpdateTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.background_update_item_no_data, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 10 appears only when updateBeans is empty, and its layout has no text to fill.
        if (holder.getItemViewType() == 10) {

        } else {
            // The cast follows the bean's typeLayout, which is also the view type getItemViewType
            // gave this row, so 0 always arrives with a content holder.
            if (updateBeans.get(position).getTypeLayout() == 0) {
                UpdateContentHolder updateContentHolder = (UpdateContentHolder) holder;
                // Each label is a localized prefix string followed by the bean's value, e.g. the
                // release-notes prefix plus the version description.
                updateContentHolder.updateDescribe.setText(mContext.getString(R.string.update_release_notes) + updateBeans.get(position).getVersionDescribe());
                updateContentHolder.lastVersionName.setText(mContext.getString(R.string.update_the_latest_version_of)+"："+ updateBeans.get(position).getLastVersionName());
                updateContentHolder.whenVersionName.setText(mContext.getString(R.string.update_when_notes) + updateBeans.get(position).getWhenVersionName());
                updateContentHolder.updateItemTitle.setText(mContext.getString(R.string.update_program_name) + updateBeans.get(position).getVersionTitle());
                // Read at bind time, so the click check uses the URL the row had when it was
                // bound.
                final String downLoadUrl = updateBeans.get(position).getUpdateDownload();

                updateContentHolder.serverUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty URL or the literal text "null" counts as no update available
                        // and only shows a toast.
                        if (TextUtils.isEmpty(downLoadUrl) || downLoadUrl.equals("null")) {
                            ToastUtils.show(mContext, mContext.getString(R.string.update_no_latest_version));
                        } else {
                            updateAdapterClick.clickAdapter(updateBeans.get(position));
                        }
                    }
                });

                updateContentHolder.SDUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact type "APP" opens storage settings; every other type is
                        // forwarded to the board as the fifth argument, which becomes parameter
                        // lP4.
                        if (updateBeans.get(position).getUpdateType().equals("APP")) {
                            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                            mContext.startActivity(intent);
                            TcnBoardIF.getInstance().sendMsgToUI(1410, 1, -1, -1, null, null, null, null, null);
                        } else {
                            sendMsgToBoard("SV_RCV_UPDAE_PROGRAM", 1, -1, -1, updateBeans.get(position).getUpdateType(), null, null);
                        }
                    }
                });
            } else {
                UpdateTitleHolder updateTitleHolder = (UpdateTitleHolder) holder;
                updateTitleHolder.updateItemTitle.setText(updateBeans.get(position).getVersionTitle());
            }
        }


    }

    /**
     * Builds a call to the component named "ComponentBoard" with the given action; the six
     * arguments become parameters lP1 through lP6 in order, so the string sP4 is sent as lP4.
     */
    public void sendMsgToBoard(String action, int p1, int p2, long lP3, String sP4, String sP5, Object obj) {
        CC.obtainBuilder("ComponentBoard")
                .setActionName(action)
                .addParam("lP1", p1)
                .addParam("lP2", p2)
                .addParam("lP3", lP3)
                .addParam("lP4", sP4)
                .addParam("lP5", sP5)
                .addParam("lP6", obj)
                .build()
                .call();
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list makes room for the single no-data row.
        if (updateBeans.size() != 0)
            return updateBeans.size();
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty the position is ignored and the only row is type 10.
        if (updateBeans.size() == 0)
            return 10;
        else
            return updateBeans.get(position).getTypeLayout();
    }

    /**
     * Also wraps the no-data layout, whose view is never bound.
     */
    private class UpdateTitleHolder extends RecyclerView.ViewHolder {
        TextView updateItemTitle;

        public UpdateTitleHolder(View itemView) {
            super(itemView);
            updateItemTitle = (TextView) itemView.findViewById(R.id.updateItemTitle);

        }
    }

    /**
     * serverUpdate and SDUpdate are TextViews that act as buttons through the click listeners set
     * in onBindViewHolder.
     */
    private class UpdateContentHolder extends RecyclerView.ViewHolder {
        TextView updateItemTitle;
        TextView whenVersionName;
        TextView lastVersionName;
        TextView updateDescribe;
        TextView serverUpdate;
        TextView SDUpdate;

        public UpdateContentHolder(View itemView) {
            super(itemView);
            updateItemTitle = (TextView) itemView.findViewById(R.id.updateItemTitle);
            whenVersionName = (TextView) itemView.findViewById(R.id.whenVersionName);
            lastVersionName = (TextView) itemView.findViewById(R.id.lastVersionName);
            updateDescribe = (TextView) itemView.findViewById(R.id.updateDescribe);
            SDUpdate = (TextView) itemView.findViewById(R.id.SDUpdate);
            serverUpdate = (TextView) itemView.findViewById(R.id.serverUpdate);

        }
    }

    /**
     * Implemented by the adapter's owner; receives the bean whose server-update button was pressed
     * with a usable URL.
     */
    public interface UpdateAdapterClick {
        void clickAdapter(UpdateBean updateBean);
    }
}

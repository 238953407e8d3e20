package com.tallanor.background.standard.fragmentv2.fault.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The peripherals list of the device-info page: one row a device (USB devices, temperature
 * controller, coin and note acceptors, card reader, age checker) with its title, type, serial
 * number and version. A row's name is its key: the page replaces the row of the same name.
 */
public class DeviceWsInfoAdapter extends RecyclerView.Adapter<DeviceWsInfoAdapter.WsViewHolder> {

    public static class WsInfoBean {
        public String name;
        public String title;
        public String typeName;
        public String snNo;
        public String versionName;

        public WsInfoBean(String name, String title, String typeName, String snNo, String versionName) {
            this.name = name;
            this.title = title;
            this.typeName = typeName;
            this.snNo = snNo;
            this.versionName = versionName;
        }
    }

    private ArrayList<WsInfoBean> wsList = new ArrayList<>();

    public List<WsInfoBean> getWsList() {
        return wsList;
    }

    public void setWsList(List<WsInfoBean> list) {
        wsList = list == null ? new ArrayList<WsInfoBean>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public WsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_device_ws_info, parent, false));
    }

    @Override
    public void onBindViewHolder(WsViewHolder holder, int position) {
        WsInfoBean bean = wsList.get(position);
        holder.tv_ws_title.setText(bean.title == null || bean.title.isEmpty() ? bean.name : bean.title);
        holder.tv_ws_type.setText(bean.typeName);
        holder.tv_ws_sn.setText(bean.snNo);
        holder.tv_ws_version.setText(bean.versionName);
    }

    @Override
    public int getItemCount() {
        return wsList.size();
    }

    static class WsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ws_title, tv_ws_type, tv_ws_sn, tv_ws_version;

        WsViewHolder(View itemView) {
            super(itemView);
            tv_ws_title = (TextView) itemView.findViewById(R.id.tv_ws_title);
            tv_ws_type = (TextView) itemView.findViewById(R.id.tv_ws_type);
            tv_ws_sn = (TextView) itemView.findViewById(R.id.tv_ws_sn);
            tv_ws_version = (TextView) itemView.findViewById(R.id.tv_ws_version);
        }
    }
}

package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.PingIpEditDialog;
import com.tallanor.background.standard.fragmentv2.dialog.ZizhuDialog;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测: shows whether the machine is on a network and of which kind, and pings the four check
 * addresses that PingIpEditDialog stores under "addressofping", one row each with the result.
 * The self-repair button shows the network self-repair tips (ZizhuDialog).
 */
public class NetworkFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /** The same key and default list as PingIpEditDialog. */
    private static final String KEY_ADDRESS = "addressofping";
    private static final String DEFAULT_ADDRESS = "[vendor-cloud.example,baidu.com,google.com,oss-cn-hangzhou.aliyuncs.com]";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView tv_net_state;
    private final TextView[] tvAddress = new TextView[4];
    private final TextView[] tvResult = new TextView[4];
    private Button btn_start_check;
    private Button btn_edit_address;
    private Button btn_repair_self;
    private volatile boolean isChecking = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_fault_network);
        tv_net_state = (TextView) findViewById(R.id.tv_net_state);
        tvAddress[0] = (TextView) findViewById(R.id.tv_ping_address1);
        tvAddress[1] = (TextView) findViewById(R.id.tv_ping_address2);
        tvAddress[2] = (TextView) findViewById(R.id.tv_ping_address3);
        tvAddress[3] = (TextView) findViewById(R.id.tv_ping_address4);
        tvResult[0] = (TextView) findViewById(R.id.tv_ping_result1);
        tvResult[1] = (TextView) findViewById(R.id.tv_ping_result2);
        tvResult[2] = (TextView) findViewById(R.id.tv_ping_result3);
        tvResult[3] = (TextView) findViewById(R.id.tv_ping_result4);
        btn_start_check = (Button) findViewById(R.id.btn_start_check);
        btn_edit_address = (Button) findViewById(R.id.btn_edit_address);
        btn_repair_self = (Button) findViewById(R.id.btn_repair_self);
        btn_start_check.setText(getStringSkin(R.string.bstand_net_start_check));
        btn_edit_address.setText(getStringSkin(R.string.background_ip_address));
        btn_repair_self.setText(getStringSkin(R.string.repair_self));
        btn_start_check.setOnClickListener(this);
        btn_edit_address.setOnClickListener(this);
        btn_repair_self.setOnClickListener(this);
        showNetState();
        showAddresses();
    }

    private List<String> getAddresses() {
        String gsonString = TcnShareUseData.getInstance().getOtherData(KEY_ADDRESS, DEFAULT_ADDRESS);
        List<String> list = null;
        try {
            list = new Gson().fromJson(gsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<String>() : list;
    }

    private void showAddresses() {
        List<String> addresses = getAddresses();
        for (int i = 0; i < tvAddress.length; i++) {
            String address = i < addresses.size() ? addresses.get(i) : "0";
            tvAddress[i].setText(address);
            tvResult[i].setText("");
        }
    }

    private void showNetState() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            tv_net_state.setText(getStringSkin(R.string.bstand_net_connected) + ": " + info.getTypeName());
        } else {
            tv_net_state.setText(getStringSkin(R.string.bstand_net_disconnected));
        }
    }

    /** Pings every address that is set ("0" is an empty row) on a worker thread. */
    private void startCheck() {
        if (isChecking) {
            return;
        }
        isChecking = true;
        showNetState();
        final List<String> addresses = getAddresses();
        for (int i = 0; i < tvResult.length; i++) {
            tvResult[i].setText(i < addresses.size() && !"0".equals(addresses.get(i)) ? getStringSkin(R.string.please_wait) : "");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tvResult.length && i < addresses.size(); i++) {
                    final String address = addresses.get(i);
                    if ("0".equals(address) || address.trim().isEmpty()) {
                        continue;
                    }
                    final String result = ping(address.trim());
                    final int index = i;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvResult[index].setText(result);
                        }
                    });
                }
                isChecking = false;
            }
        }).start();
    }

    /** One ping round of three packets: the summary line of the ping tool, or the failure. */
    private String ping(String address) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-W", "3", address});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String summary = "";
            while ((line = reader.readLine()) != null) {
                if (line.contains("packet loss") || line.contains("rtt") || line.contains("round-trip")) {
                    summary = summary.isEmpty() ? line.trim() : summary + "\n" + line.trim();
                }
            }
            int exit = process.waitFor();
            String state = getStringSkin(exit == 0 ? R.string.bstand_net_ping_ok : R.string.bstand_net_ping_fail);
            return summary.isEmpty() ? state : state + "\n" + summary;
        } catch (Exception e) {
            return getStringSkin(R.string.bstand_net_ping_fail) + ": " + e.getMessage();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_check) {
            startCheck();
        } else if (v.getId() == R.id.btn_edit_address) {
            PingIpEditDialog dialog = new PingIpEditDialog(getContext());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    showAddresses();
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.btn_repair_self) {
            new ZizhuDialog(getContext()).show();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_503);
    }

    @Override
    protected int setMenuID() {
        return TwoMenuID.NETWORK_INFO;
    }
}

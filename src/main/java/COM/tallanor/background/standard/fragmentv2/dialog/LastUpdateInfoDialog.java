package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The last update of this program: its version now installed and when it was installed, as the
 * package manager records them.
 */
public class LastUpdateInfoDialog extends Dialog {

    public LastUpdateInfoDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bstand_dialog_last_update_info);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tv_update_version = (TextView) findViewById(R.id.tv_update_version);
        TextView tv_update_time = (TextView) findViewById(R.id.tv_update_time);
        Button btConfirm = (Button) findViewById(R.id.btConfirm);
        tvTitle.setText(SkinUtil.getSkinString(getContext(), R.string.background_abnorma_update_info_query));
        btConfirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        String version = "";
        String time = "";
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = info.versionName;
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(info.lastUpdateTime));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_update_version.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_last_update_version) + ": " + version);
        tv_update_time.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_last_update_time) + ": " + time);
    }
}

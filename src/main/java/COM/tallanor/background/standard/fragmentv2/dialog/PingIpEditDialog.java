/*
 * Lets the user edit four ping target addresses and saves them as one JSON string array under the
 * "addressofping" key of TcnShareUseData. Dialog runs onCreate on the first show, and that is
 * where the views are built. initData then fills the four fields from the stored array, or from a
 * four-entry default when nothing is stored. Confirming calls saveInfo, which writes the fields
 * back in the same order and shape. The read and the write must therefore agree on the key name
 * and on four entries. The close icon dismisses without saving.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.databinding.BstandDialogNetTestIpEditBinding;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

/**
 * ping检测地址编辑
 */
public class PingIpEditDialog extends Dialog {

    private AppCompatTextView tvTitle;

    private AppCompatButton btn_start_check;

    /**
     * Assigned after inflation, but the fields below are still looked up with findViewById on the
     * same content view.
     */
    private BstandDialogNetTestIpEditBinding binding;
    private AppCompatEditText etAddress1;
    private AppCompatEditText etAddress2;
    private AppCompatEditText etAddress3;
    private AppCompatEditText etAddress4;

    public PingIpEditDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bstand_dialog_net_test_ip_edit, null, false);
        setContentView(binding.getRoot());
        Window window = this.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions wrap, so the dialog takes the size of its layout. The window behind it
        // is dimmed only lightly.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getStringSkin(R.string.background_ip_address));
        btn_start_check = findViewById(R.id.btn_start_check);
        btn_start_check.setText(getStringSkin(R.string.background_backgroound_ensure));

        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        etAddress3 = findViewById(R.id.etAddress3);
        etAddress4 = findViewById(R.id.etAddress4);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingIpEditDialog.this.dismiss();
            }
        });

        btn_start_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving also shows a toast and dismisses, so a single tap both persists the
                // addresses and closes the dialog.
                saveInfo();
            }
        });

        initData();

    }

    private void saveInfo() {
        String str1 = etAddress1.getText().toString();
        String str2 = etAddress2.getText().toString();
        String str3 = etAddress3.getText().toString();
        String str4 = etAddress4.getText().toString();
        // Empty fields are saved as "0" so the array always holds four entries. For example,
        // fields "a.com", "", "b.com", "" are stored as ["a.com","0","b.com","0"].
        str1 = TextUtils.isEmpty(str1) ? "0" : str1;
        str2 = TextUtils.isEmpty(str2) ? "0" : str2;
        str3 = TextUtils.isEmpty(str3) ? "0" : str3;
        str4 = TextUtils.isEmpty(str4) ? "0" : str4;
        String[] addresses = new String[]{
                str1, str2, str3, str4
        };
        // Gson writes the String[] as a JSON array, which is the same shape initData reads back as
        // a List<String>.
        String gsonString = new Gson().toJson(addresses);

        TcnShareUseData.getInstance().setOtherData("addressofping", gsonString);
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bstand_over_debug_hint90));
        dismiss();
    }

    private void initData() {
        // The stored value must be a list of at least four entries, because each field reads a
        // fixed index from 0 to 3. The default given here has four.
        String gsonString = TcnShareUseData.getInstance().getOtherData("addressofping", "[vendor-cloud.example,baidu.com,google.com,oss-cn-hangzhou.aliyuncs.com]");
        List<String> list = new Gson().fromJson(gsonString, new TypeToken<List<String>>(){}.getType());
        etAddress1.setText(list.get(0));
        etAddress2.setText(list.get(1));
        etAddress3.setText(list.get(2));
        etAddress4.setText(list.get(3));
    }

    /**
     * Every text on this dialog is resolved through SkinUtil with the dialog's own context.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }
}

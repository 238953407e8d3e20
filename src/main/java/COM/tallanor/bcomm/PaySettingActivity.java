package com.tallanor.bcomm;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Pay settings of the back end: switches the pay methods of the machine on and off (cash, coin
 * change, IC card, Alipay, WeChat Pay). Each switch shows the stored setting and stores a change at
 * once.
 */
public class PaySettingActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bcomm_activity_pay_setting);
        findViewById(R.id.bcomm_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TcnShareUseData data = TcnShareUseData.getInstance();
        bind(R.id.bcomm_pay_cash, data.isCashPayOpen(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                data.setCashPayOpen(on);
            }
        });
        bind(R.id.bcomm_pay_coin_change, data.isCoinChangeOpen(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                data.setCoinChangeOpen(on);
            }
        });
        bind(R.id.bcomm_pay_ic_card, data.isICCardPayOpen(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                data.setICCardPayOpen(on);
            }
        });
        bind(R.id.bcomm_pay_alipay, data.isAliPayOpen(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                data.setAliPayOpen(on);
            }
        });
        bind(R.id.bcomm_pay_wechat, data.isWeixinOpen(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean on) {
                data.setWeixinOpen(on);
            }
        });
    }

    private void bind(int id, boolean on, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = (CompoundButton) findViewById(id);
        button.setChecked(on);
        button.setOnCheckedChangeListener(listener);
    }
}

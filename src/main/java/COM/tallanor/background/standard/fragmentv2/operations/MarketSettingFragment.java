/*
 * Settings page for two marketing discount setups. Kind 1 is read from TcnFolder/market_zk.txt and
 * kind 2 from TcnFolder/market_xszk.txt under external storage; each file holds JSON parsed into a
 * MarketingBean, and its rules are shown as a one-column list. onCreateViewLazy binds the views,
 * loads both files, then sets the skinned labels. Tapping either row or its arrow opens a
 * MarketDialog of the matching kind, and the shared dismiss listener reloads both files when it
 * closes, so saved edits show at once. Kind 2 also shows a start–end range converted from
 * timestamps in seconds.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.MarketDialog;
import com.tallanor.background.standard.util.MarketingBean;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarketSettingFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private ImageView iv_enter_zkSetting, iv_enter_xszkSetting;
    private TextView tv_zkTitle, tv_zkMode, tv_xszkTitle, xszkTime, tv_xszkTime, tv_xszkMode;
    private RecyclerView rcv_zk, rcv_xszk;
    private LinearLayout ll_zhekou, ll_xianshizhekou;
    /**
     * Currency unit text, re-read on each initData and put after every amount in the rule lines.
     */
    private String unitPrice;
    private MarketDialog marketDialog;
    /**
     * Last parsed setup for each kind, replaced on every reload that finds a file.
     */
    private MarketingBean zkMarketingBean, xszkMarketingBean;

    /**
     * Shared by both dialog kinds; it runs the whole initData again, so both lists and the time
     * range are rebuilt even if only one kind was edited.
     */
    public DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            initData();
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.market_setting_layout);
        initView();
        // initView must run first: initData null-checks the view fields and would skip every view
        // still unbound.
        initData();
        setViewSkin();
    }

    private void initView() {
        tv_zkTitle = (TextView) findViewById(R.id.tv_zkTitle);
        tv_zkMode = (TextView) findViewById(R.id.tv_zkMode);
        rcv_zk = (RecyclerView) findViewById(R.id.rcv_zk);
        tv_xszkTitle = (TextView) findViewById(R.id.tv_xszkTitle);
        tv_xszkTime = (TextView) findViewById(R.id.tv_xszkTime);
        xszkTime = (TextView) findViewById(R.id.xszkTime);
        tv_xszkMode = (TextView) findViewById(R.id.tv_xszkMode);
        rcv_xszk = (RecyclerView) findViewById(R.id.rcv_xszk);
        iv_enter_zkSetting = (ImageView) findViewById(R.id.iv_enter_zkSetting);
        iv_enter_xszkSetting = (ImageView) findViewById(R.id.iv_enter_xszkSetting);
        ll_zhekou = (LinearLayout) findViewById(R.id.ll_zhekou);
        ll_xianshizhekou = (LinearLayout) findViewById(R.id.ll_xianshizhekou);
    }

    private void initData() {
        unitPrice = TcnShareUseData.getInstance().getUnitPrice();
        if (iv_enter_zkSetting != null) {
            iv_enter_zkSetting.setOnClickListener(this);
        }
        if (iv_enter_xszkSetting != null) {
            iv_enter_xszkSetting.setOnClickListener(this);
        }
        if (ll_zhekou != null) {
            ll_zhekou.setOnClickListener(this);
        }
        if (ll_xianshizhekou != null) {
            ll_xianshizhekou.setOnClickListener(this);
        }
        // Kind 1 is the plain discount and kind 2 the timed one; both are loaded on each call.
        getMarkInfo(1);
        getMarkInfo(2);
    }

    /**
     * Any type other than 1 is handled as kind 2.
     */
    private void getMarkInfo(int type) {
        //打开json读取文件夹 打开文件
        String filePath = Utils.getExternalStorageDirectory();
        String jsonFile;
        if (type == 1) {
            jsonFile = filePath + "/TcnFolder/market_zk.txt";
        } else {
            jsonFile = filePath + "/TcnFolder/market_xszk.txt";
        }
        String jsonString = TcnUtility.readJsonStringFromFile(jsonFile);
        // A null result leaves the views and the saved bean as they were, so content from an
        // earlier load stays on screen.
        if (jsonString != null) {
            Gson gson = new Gson();
            if (type == 1) {
                zkMarketingBean = gson.fromJson(jsonString, MarketingBean.class);
                if (zkMarketingBean.getMarketInfos() != null && rcv_zk != null) {
                    getTextShowInfo(zkMarketingBean.getMarketInfos(), rcv_zk);
                }
            } else {
                xszkMarketingBean = gson.fromJson(jsonString, MarketingBean.class);
                if (xszkTime != null) {
                    if (!TextUtils.isEmpty(xszkMarketingBean.getStartTime()) && !TextUtils.isEmpty(xszkMarketingBean.getEndTime())) {
                        // The stored values are decimal strings of seconds; Long.parseLong throws
                        // NumberFormatException on any other text.
                        String startTime = timestampToDateTime(Long.parseLong(xszkMarketingBean.getStartTime()));
                        String endtTime = timestampToDateTime(Long.parseLong(xszkMarketingBean.getEndTime()));
                        xszkTime.setText(startTime + "——" + endtTime);
                    } else {
                        // The range is cleared unless both start and end are present.
                        xszkTime.setText("");
                    }
                }
                if (xszkMarketingBean.getMarketInfos() != null && rcv_xszk != null) {
                    getTextShowInfo(xszkMarketingBean.getMarketInfos(), rcv_xszk);
                }
            }
        }
    }

    /**
     * A fresh adapter and a span-1 GridLayoutManager are set on each reload, so the list shows the
     * new rules in a single column.
     */
    private void getTextShowInfo(List<MarketingBean.marketInfo> list, RecyclerView rcv) {
        MarketShowAdapter marketShowAdapter = new MarketShowAdapter();
        marketShowAdapter.createAdapter(list);
        rcv.setLayoutManager(new GridLayoutManager(this.getContext(), 1));
        rcv.setAdapter(marketShowAdapter);
    }

    private void setViewSkin() {
        if (tv_zkTitle != null) {
            tv_zkTitle.setText(getStringSkin(R.string.bstand_slot_stock_set_sw_hint10));
        }
        if (tv_zkMode != null) {
            tv_zkMode.setText(getStringSkin(R.string.market_mode));
        }
        //限时折扣
        if (tv_xszkTitle != null) {
            tv_xszkTitle.setText(getStringSkin(R.string.slot_hd_title2));
        }
        if (tv_xszkMode != null) {
            tv_xszkMode.setText(getStringSkin(R.string.market_mode));
        }
        if (tv_xszkTime != null) {
            tv_xszkTime.setText(getStringSkin(R.string.market_time));
        }
    }

    @Override
    public void onClick(View v) {
        // The row and its arrow open the same dialog kind; isFastClick drops rapid repeat taps, so
        // two dialogs are not stacked.
        if (v.getId() == R.id.ll_zhekou || v.getId() == R.id.iv_enter_zkSetting) {
            if (TcnUtility.isFastClick()) {
                return;
            }
            // Each tap makes a new dialog; the field keeps only the most recent one.
            marketDialog = new MarketDialog(getContext(), 1);
            marketDialog.setOnDismissListener(onDismissListener);
            marketDialog.show();
        } else if (v.getId() == R.id.iv_enter_xszkSetting || v.getId() == R.id.ll_xianshizhekou) {
            if (TcnUtility.isFastClick()) {
                return;
            }
            marketDialog = new MarketDialog(getContext(), 2);
            marketDialog.setOnDismissListener(onDismissListener);
            marketDialog.show();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.market_activity);
    }

    /**
     * 将时间戳转换为时间
     */
    public  String timestampToDateTime(long timestampSeconds) {
        // 注意：秒级时间戳需要转为毫秒级
        logx("需要转换的时间 timestampSeconds = " + timestampSeconds);
        // Date needs milliseconds, so seconds are scaled by 1000, e.g. 60 becomes 60000; the
        // result is formatted in the default time zone and locale.
        Date date = new Date(timestampSeconds * 1000L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    @Override
    protected int setMenuID() {
        return 110;
    }

    /**
     * Shows one coloured text line per discount rule, with the list handed in through
     * createAdapter before it is set on the RecyclerView.
     */
    public class MarketShowAdapter extends RecyclerView.Adapter<MarketShowAdapter.MarketShowHolder> {
        private List<MarketingBean.marketInfo> marketingBean;
        private SpannableString spannableString;

        private void createAdapter(List<MarketingBean.marketInfo> marketingBean) {
            this.marketingBean = marketingBean;
        }

        @Override
        public MarketShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.market_show_layout, parent, false);
            return new MarketShowHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MarketShowHolder holder, int position) {
            // Way 1 reads as a percentage discount; any other way reads as a fixed amount off in
            // the unit currency. E.g. way 1, satisfy 10, discount 80 gives the spend text, "10",
            // the unit, the discount label, then "80%".
            MarketingBean.marketInfo infos = marketingBean.get(position);
            String discount;
            String content;
            if (infos.getWay() == 1) {
                discount = infos.getDiscount() + "%";
                content = getStringSkin(R.string.spend_more_than) + infos.getSatisfy()
                        + unitPrice + getStringSkin(R.string.bstand_slot_stock_set_sw_hint10) + discount;
            } else {
                discount = infos.getDiscount() + unitPrice;
                content = getStringSkin(R.string.spend_more_than) + infos.getSatisfy()
                        + unitPrice + getStringSkin(R.string.market_jian) + discount;
            }
            spannableString = new SpannableString(content);
            // Both the threshold amount and the discount are coloured red wherever they occur in
            // the line, including any match inside the label texts.
            String[] str = {infos.getSatisfy() + unitPrice, discount};
            for (String key : str) {
                int index = content.indexOf(key);
                while (index >= 0) {
                    int endIndex = index + key.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                            index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search goes on from the end of the last match, so spans never overlap
                    // and the loop ends.
                    index = content.indexOf(key, endIndex);
                }
            }
            holder.tv_account.setText(spannableString);
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows, so binding never runs before createAdapter has supplied
            // data.
            return marketingBean != null ? marketingBean.size() : 0;
        }

        public class MarketShowHolder extends RecyclerView.ViewHolder {
            TextView tv_account;

            public MarketShowHolder(View itemView) {
                super(itemView);
                tv_account = itemView.findViewById(R.id.tv_account);
            }
        }
    }
}

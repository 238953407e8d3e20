/*
 * Lets a technician edit the heating-belt strategies held by the HeatShipStrategy singleton and
 * drive the board's lifter by hand for tests. On lazy creation the views are found, setData fills
 * a six-column grid with one tile per stored strategy plus a trailing add tile, and strategy 1 is
 * loaded into heatShipData. A tile click swaps heatShipData and flagID, then showData copies D1–D5
 * and the name into four sliders, two check boxes and a text box; slider moves update the whenXxx
 * fields, and Save or Default writes them back through updateHeatShipData. Board events arrive
 * through VendListener, registered in onResumeLazy and removed in onPauseLazy, and drive the
 * loading overlay and error toasts.
 */
package com.tallanor.background.standard.fragmentv2.debug.heat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.BelfPlanAdapter;
import com.tallanor.background.standard.fragmentv2.tempset.OtherSeekbar;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.heat.HeatShipData;
import com.tallanor.tools.bean.heat.HeatShipStrategy;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 *  说明：加热带 设置
 */

public class DebugBeltSetFragment extends V2BaseLazyFragment implements View.OnClickListener{
    private static final String TAG = "DebugBeltSetFragment";//日志标记
    private RecyclerView goods_type_recycler;
    /**
     * Strategy currently in the form; null when nothing is selected, after a delete, or when the
     * map has no key 1 at first load. showData, Save and Default each do nothing while it is null.
     */
    private HeatShipData heatShipData = null;//返回的数据类型
    /**
     * ID of the selected strategy, -1 when none. setData(false) uses it to mark the selected tile,
     * and delete passes it to deleteHeatShipData.
     */
    private int flagID = -1;

    private Button csd_mr_btn;//默认
    private Button btn_save;//保存
    private Button csd_zx_btn, csd_fx_btn;//出杯，翻板
    private Button dm_yj_btn, dm_fs_btn;//顶板夹紧，顶板放松

    private EditText csd_name_text;//名称
    private OtherSeekbar csd_yc_time, csd_total_time,csd_zuo_time, csd_you_time;//预出，加热总,左出，右出
    private TextView csd_yc_new_time, csd_total_new_time, csd_zuo_new_time, csd_you_new_time, csd_title_text1;
    private TextView csd_title_text2, csd_title_text3, csd_title_text4, csd_title_text5, csd_title_text6;
    private TextView csd_title_text7, csd_title_text8, csd_title_text9, csd_title_text10, csd_title_text11;

    private CheckBox fx_num1, fx_num2;//复选框

    private BelfPlanAdapter adapter;//适配器
    protected List<BelfPlanAdapter.GoodsBean> goodsBeans = new ArrayList<>();//展示数据

    /**
     * They start from heatShipData in showData and then follow the sliders. Save divides the three
     * millisecond values by 20 before storing them.
     */
    private int whenYc, whenTotal, whenZuo, whenYou;//预出（毫秒），总加（秒），左出（毫秒），右出（毫秒）
    /**
     * Caps passed to OtherSeekbar's conversions. They are set in showData, so they stay 0 until a
     * strategy has been shown.
     */
    private int ycMax, totalMax, zuoMax, youMax;//预出，总加，左出，右出 的最大值

    /**
     * Message 1 refreshes the list and reattaches the adapter; other message codes are ignored.
     * The handler is handed to the adapter in initHistoryRecycleView.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 1) {
                adapter.notifyDataSetChanged();
                goods_type_recycler.setAdapter(adapter);
            }
        }
    };

    /**
     * A single instance, so the object registered on resume is the same one removed on pause.
     */
    private VendListener m_vendListener = new VendListener();
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_debug_belt_set); // 设置布局资源
        initView(); // 初始化视图
        // For any UI language other than "zh", the listed titles, buttons and name box are resized
        // through base-class helpers and both check boxes get size 16. csd_title_text2 and
        // csd_title_text9 are not in the list.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(csd_title_text1,csd_title_text3,csd_title_text4, csd_title_text5, csd_title_text6,
                    csd_title_text7,csd_title_text8,csd_title_text10,csd_title_text11);//文字提
            setButtonListSize(csd_mr_btn,btn_save,csd_zx_btn,csd_fx_btn,dm_yj_btn,dm_fs_btn);//文字提
            setEditListSize(csd_name_text);
            fx_num1.setTextSize(16);//复选框
            fx_num2.setTextSize(16);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        csd_title_text1 = (TextView) findViewById(R.id.csd_title_text1);//标题
        csd_title_text2 = (TextView) findViewById(R.id.csd_title_text2);//标题
        csd_title_text3 = (TextView) findViewById(R.id.csd_title_text3);//标题
        csd_title_text4 = (TextView) findViewById(R.id.csd_title_text4);//标题
        csd_title_text5 = (TextView) findViewById(R.id.csd_title_text5);//标题
        csd_title_text6 = (TextView) findViewById(R.id.csd_title_text6);//标题
        csd_title_text7 = (TextView) findViewById(R.id.csd_title_text7);//标题
        csd_title_text8 = (TextView) findViewById(R.id.csd_title_text8);//标题
        csd_title_text9 = (TextView) findViewById(R.id.csd_title_text9);//标题
        csd_title_text10 = (TextView) findViewById(R.id.csd_title_text10);//标题
        csd_title_text11 = (TextView) findViewById(R.id.csd_title_text11);//标题





        csd_name_text = (EditText) findViewById(R.id.csd_name_text);//输入框名称

        csd_yc_new_time = (TextView) findViewById(R.id.csd_yc_new_time);//预出时间 毫秒
        csd_total_new_time = (TextView) findViewById(R.id.csd_total_new_time);//加热时间 秒
        csd_zuo_new_time = (TextView) findViewById(R.id.csd_zuo_new_time);//左出
        csd_you_new_time = (TextView) findViewById(R.id.csd_you_new_time);//右出

        //策略列表
        goods_type_recycler = (RecyclerView) findViewById(R.id.goods_type_recycler);
        // Runs before the buttons and check boxes are found. It calls setData(true), which sets
        // heatShipData and flagID to strategy 1, and showData at the end of this method reads
        // those values.
        initHistoryRecycleView(); // 初始化历史记录


        //按钮
         csd_mr_btn = (Button) findViewById(R.id.csd_mr_btn);//默认
         btn_save = (Button) findViewById(R.id.btn_save);//保存
         csd_zx_btn = (Button) findViewById(R.id.csd_zx_btn);//出杯
         csd_fx_btn = (Button) findViewById(R.id.csd_fx_btn);//翻板

         dm_yj_btn = (Button) findViewById(R.id.dm_yj_btn);//顶板夹紧
         dm_fs_btn = (Button) findViewById(R.id.dm_fs_btn);//顶板放松

        // All six buttons go to onClick, which branches on the view ID.
        csd_mr_btn.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        csd_zx_btn.setOnClickListener(this);
        csd_fx_btn.setOnClickListener(this);
        dm_yj_btn.setOnClickListener(this);
        dm_fs_btn.setOnClickListener(this);

        //两个复选框互斥
        fx_num1 = (CheckBox) findViewById(R.id.fx_num1);
        fx_num2 = (CheckBox) findViewById(R.id.fx_num2);
        // Checking one box unchecks the other, so at most one stays checked. Unchecking does
        // nothing, so both may end unchecked, which is the state clearDate leaves.
        fx_num1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fx_num2.setChecked(false);
                }
            }
        });

        fx_num2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    fx_num1.setChecked(false);
                }
            }
        });

        // Must come last because it writes to the check boxes and time labels found above.
        showData(); // 显示数据
    }

    /**
     * 更新界面显示
     */
    private void showData() {
        // With no strategy the sliders are never looked up, so their fields stay null; this is why
        // clearDate checks each one.
        if (heatShipData == null) {
            return;
        }

        // Caps in display units: milliseconds for pre-out, left and right, seconds for total heat.
        ycMax = 4000;
        totalMax = 30;
        zuoMax = 2000;
        youMax = 2000;

        //预出，总加（秒），左出，右出；D1、D4、D5 以 20 毫秒为单位存储
         whenYc = Integer.valueOf(heatShipData.getD1())*20;
         // D3 is kept in whole seconds with no scaling. For the others, a stored D1 of 90 gives
         // whenYc 1800 and an "1800ms" label.
         whenTotal = Integer.valueOf(heatShipData.getD3());
         whenZuo = Integer.valueOf(heatShipData.getD4())*20;
         whenYou = Integer.valueOf(heatShipData.getD5())*20;

        csd_name_text.setText(heatShipData.getStrategyName()); // 显示策略名称
        // A D2 of 0 checks fx_num1, and any other value checks fx_num2. Save stores 1 only when
        // fx_num2 is checked.
        if (heatShipData.getD2() == 0){
            fx_num1.setChecked(true);
            fx_num2.setChecked(false);
        }else {
            fx_num1.setChecked(false);
            fx_num2.setChecked(true);
        }
        csd_yc_new_time.setText(whenYc+"ms");
        csd_total_new_time.setText(whenTotal+"s");
        csd_zuo_new_time.setText(whenZuo+"ms");
        csd_you_new_time.setText(whenYou+"ms");


        // Each slider runs from 0 to 100. OtherSeekbar converts between that progress and the real
        // time using the cap, both here and in the listener. showData runs on every tile click, so
        // each lookup and listener is set again and replaces the previous listener.
        csd_yc_time = (OtherSeekbar) findViewById(R.id.csd_yc_time);//预出
        csd_yc_time.setMax(100);//设置最大进度
        csd_yc_time.setProgress(csd_yc_time.getProgressValue(whenYc,ycMax));//设置预出时间
        csd_yc_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and the field come from the same conversion, so Save stores what the
                // label shows.
                if (csd_yc_new_time != null) {
                    csd_yc_new_time.setText(csd_yc_time.getTrueValue(progress,ycMax)+ "ms");
                    whenYc = csd_yc_time.getTrueValue(progress,ycMax);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        csd_total_time = (OtherSeekbar) findViewById(R.id.csd_total_time);//总加时间 秒
        csd_total_time.setMax(100);//设置最大进度
        csd_total_time.setProgress(csd_total_time.getProgressValue(whenTotal,totalMax));//设置总加时间
        csd_total_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (csd_total_new_time != null) {
                    csd_total_new_time.setText(csd_total_time.getTrueValue(progress,totalMax)+ "s");
                    whenTotal = csd_total_time.getTrueValue(progress,totalMax);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        csd_zuo_time = (OtherSeekbar) findViewById(R.id.csd_zuo_time);//左出
        csd_zuo_time.setMax(100);//设置最大进度
        csd_zuo_time.setProgress(csd_zuo_time.getProgressValue(whenZuo,zuoMax));//设置左出时间
        csd_zuo_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (csd_zuo_new_time != null) {
                    csd_zuo_new_time.setText(csd_zuo_time.getTrueValue(progress,zuoMax)+ "ms");
                    whenZuo = csd_zuo_time.getTrueValue(progress,zuoMax);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        csd_you_time = (OtherSeekbar) findViewById(R.id.csd_you_time);//右出
        csd_you_time.setMax(100);//设置最大进度
        csd_you_time.setProgress(csd_you_time.getProgressValue(whenYou,youMax));//设置右出时间
        csd_you_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (csd_you_new_time != null) {
                    csd_you_new_time.setText(csd_zuo_time.getTrueValue(progress,youMax) + "ms");
                    whenYou = csd_zuo_time.getTrueValue(progress,youMax);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * 清空数据
     */
    private void clearDate() {
        // Reads the name from heatShipData, so callers must set it first; the delete handler calls
        // this before nulling it. The sliders are reset through post, so each reset runs on the UI
        // thread after the current work finishes.
        csd_name_text.setText(heatShipData.getStrategyName()); // 显示策略名称
        if (csd_yc_time != null) {
            csd_yc_time.post(new Runnable() {
                @Override
                public void run() {
                    csd_yc_time.setProgress(0); // 重置进度条
                }
            });
        }
        if (csd_total_time != null) {
            csd_total_time.post(new Runnable() {
                @Override
                public void run() {
                    csd_total_time.setProgress(0); // 重置进度条
                }
            });
        }
        if (csd_zuo_time != null) {
            csd_zuo_time.post(new Runnable() {
                @Override
                public void run() {
                    csd_zuo_time.setProgress(0); // 重置进度条
                }
            });
        }
        if (csd_you_time != null) {
            csd_you_time.post(new Runnable() {
                @Override
                public void run() {
                    csd_you_time.setProgress(0); // 重置进度条
                }
            });
        }

        // Both boxes end unchecked, which Save turns into D2 of 0.
        fx_num1.setChecked(false);
        fx_num2.setChecked(false);
    }


    /**
     * 初始化 记录历史纪录
     */
    protected void initHistoryRecycleView() {
        // Emptied first because setData appends to this field list instead of starting a new one.
        goodsBeans.clear();
        goodsBeans = setData(true);
        adapter = new BelfPlanAdapter(getContext(), goodsBeans);
        adapter.initHandler(handler);
        // Six tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        goods_type_recycler.setLayoutManager(gridLayoutManager);
        goods_type_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BelfPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, BelfPlanAdapter.GoodsBean bean) {
                // The strategy is reloaded from the store by ID, so slider edits to the previous
                // strategy that were not saved are dropped.
                flagID = bean.getId(); // 获取选中的策略 ID
                heatShipData = HeatShipStrategy.getInstance().getHeatShipDataById(flagID); // 获取选中的策略数据
                showData(); // 更新显示
            }

            @Override
            public void onAddClickListener(int position, String name, int id) {
                // The form is cleared for input. The values reach the store only when Save calls
                // updateHeatShipData.
                flagID = id; // 设置为添加操作的 ID
                heatShipData = HeatShipStrategy.getInstance().getHeatShipDataById(flagID); // 获取 ID 对应的策略数据
                clearDate(); // 清空数据
            }

            @Override
            public void onDelectClickListener(int position, String name) {
                // Deletes the strategy held in flagID. clearDate runs before heatShipData is
                // nulled because it reads the name from it.
                HeatShipStrategy.getInstance().deleteHeatShipData(flagID); // 删除当前选中的策略数据
                flagID = -1; // 重置 ID
                clearDate(); // 清空数据
                heatShipData = null;
            }
        });
    }

    /**
     *
     * @param haveDate 是否为首次加载（默认选中策略 1）
     * @return 展示数据列表
     */
    protected List<BelfPlanAdapter.GoodsBean> setData(boolean haveDate) {
        // Reads the current map from the HeatShipStrategy singleton on each call.
        HashMap<Integer, HeatShipData> heatShipMap = HeatShipStrategy.getInstance().getHeatShipMap();
        // First load: strategy 1 becomes current. If the map has no key 1, heatShipData is null
        // and showData shows nothing.
        if (haveDate) {
            heatShipData = heatShipMap.get(1); // 默认显示策略 1
            flagID = 1; // 设置默认ID为1
        }
        // Map iteration order does not matter because the list is sorted below. A tile is marked
        // selected when its strategy ID is 1 on first load, or when it equals flagID later. No
        // tile is selected while flagID is -1.
        for (Integer key : heatShipMap.keySet()) {
            // 首次加载
            if (haveDate) {
                if (heatShipMap.get(key).getStrategyId() == 1) {
                    // 策略 ID 为 1，标记为选中
                    goodsBeans.add(new BelfPlanAdapter.GoodsBean(true,
                            heatShipMap.get(key).getStrategyName(), heatShipMap.get(key).getStrategyId()));
                } else {
                    // 其他策略标记为未选中
                    goodsBeans.add(new BelfPlanAdapter.GoodsBean(false,
                            heatShipMap.get(key).getStrategyName(), heatShipMap.get(key).getStrategyId()));
                }
            } else {
                // 非首次加载，检查当前策略是否是选中的
                if (heatShipMap.get(key).getStrategyId() == flagID) {
                    // 如果是当前选中策略，标记为选中
                    goodsBeans.add(new BelfPlanAdapter.GoodsBean(true,
                            heatShipMap.get(key).getStrategyName(), heatShipMap.get(key).getStrategyId()));
                } else {
                    // 否则标记为未选中
                    goodsBeans.add(new BelfPlanAdapter.GoodsBean(false,
                            heatShipMap.get(key).getStrategyName(), heatShipMap.get(key).getStrategyId()));
                }
            }
        }
        // 添加一个“添加”按钮
        goodsBeans.add(new BelfPlanAdapter.GoodsBean(false, getContext().getResources().getString(R.string.goods_adds), 1999999999));

        // 按策略 ID 进行排序
        Collections.sort(goodsBeans, new Comparator<BelfPlanAdapter.GoodsBean>() {
            @Override
            public int compare(BelfPlanAdapter.GoodsBean o1, BelfPlanAdapter.GoodsBean o2) {
                // Ascending ID order. The add tile carries 1999999999, so it sorts after any
                // strategy with a smaller ID. For example, IDs 3, 1 and 2 plus the add tile come
                // out as 1, 2, 3, add.
                return o1.getId() - o2.getId(); // 按照 ID 升序排序
            }
        });
        // Returns the field list itself, not a copy.
        return goodsBeans;
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Board events reach this listener between resume and pause.
        TcnBoardIF.getInstance().registerListener(m_vendListener);//驱动板消息监听
        TcnBoardIF.getInstance().registerListener(m_vendListener);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_over_debug_hint27);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {//保存 入库
            // Nothing is saved unless a strategy is selected.
            if (heatShipData == null) {
                return;
            }

            // An empty name shows a toast and stores nothing. A name made only of spaces passes,
            // because TextUtils.isEmpty checks only the length.
            if (TextUtils.isEmpty(csd_name_text.getText().toString())) {//名称不能为空
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_over_debug_hint89));
            } else {
                heatShipData.setStrategyName(csd_name_text.getText().toString());
                // Integer division back to 20 ms units: whenYc 1810 stores 90, which reloads as
                // 1800ms.
                heatShipData.setD1(whenYc/20);
                // fx_num2 checked stores 1. Otherwise 0 is stored, including when neither box is
                // checked.
                heatShipData.setD2(fx_num2.isChecked() ? 1 : 0);//翻转 1开启，默认0没开启
                heatShipData.setD3(whenTotal);
                heatShipData.setD4(whenZuo/20);
                heatShipData.setD5(whenYou/20);
                // flagID follows the saved strategy, so setData(false) marks its tile selected
                // when the list is rebuilt.
                flagID = heatShipData.getStrategyId();

                HeatShipStrategy.getInstance().updateHeatShipData(heatShipData.getStrategyId(), heatShipData);//更新策略
                TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_over_debug_hint90));
                // Cleared before setData(false), which appends.
                goodsBeans.clear();//先清空
                goodsBeans = setData(false);
                adapter.notifyDataSetChanged();//更新用户界面
            }
        } else if (v.getId() == R.id.csd_mr_btn) {//默认
            // Asks for confirmation first; the values change only in onSelectListener.
            ConfirmSelectionDialog csd = new ConfirmSelectionDialog(getContext());
            csd.setData(getContext().getString(R.string.bstand_over_debug_hint104));
            csd.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {

                    if (heatShipData == null) {
                        return;
                    }
                    // Presets in stored units: D1 90 is 1800 ms pre-out and D3 3 is 3 s total for
                    // every strategy. Strategy 1 turns the flip on, with 300 ms left and right.
                    // Strategy 2 uses 600 ms left and 400 ms right. Strategy 3 and any other ID
                    // use 300 ms left and 0 right.
                    if (heatShipData.getStrategyId() == 1){
                        heatShipData.setD1(90);//预出时间
                        heatShipData.setD2(1);//是否翻板1开启
                        heatShipData.setD3(3);//总加时 秒
                        heatShipData.setD4(1*15);//左出
                        heatShipData.setD5(1*15);//右出

                    }else if (heatShipData.getStrategyId() == 2){
                        heatShipData.setD1(90);//预出时间
                        heatShipData.setD2(0);//是否翻板
                        heatShipData.setD3(3);//总加时 秒
                        heatShipData.setD4(2*15);//左出
                        heatShipData.setD5(2*10);//右出

                    }else if (heatShipData.getStrategyId() == 3){
                        heatShipData.setD1(90);//预出时间
                        heatShipData.setD2(0);//是否翻板
                        heatShipData.setD3(3);//总加时 秒
                        heatShipData.setD4(1*15);//左出
                        heatShipData.setD5(1*0);//右出
                    }else {
                        heatShipData.setD1(90);//预出时间
                        heatShipData.setD2(0);//是否翻板
                        heatShipData.setD3(3);//总加时 秒
                        heatShipData.setD4(1*15);//左出
                        heatShipData.setD5(1*0);//右出
                    }

                    // The values are saved and then shown again through showData, which rebuilds
                    // the sliders from them. The tile list is left as it is, since names are
                    // untouched.
                    flagID = heatShipData.getStrategyId();

                    HeatShipStrategy.getInstance().updateHeatShipData(heatShipData.getStrategyId(), heatShipData);//更新策略
                    TcnUtilityUI.getToast(getContext(), getString(R.string.bstand_over_debug_hint90));
                    showData(); // 显示数据

                }

                @Override
                public void onCancleListener() {

                }
            });
            csd.show();
        } else if (v.getId() == R.id.csd_zx_btn) {//出杯
          // Each test button sends one lifter request with fixed arguments. No overlay is opened
          // here; VendListener reacts to the board events that follow.
          TcnBoardIF.getInstance().reqLifterUp(-1,5,0,0);
        } else if (v.getId() == R.id.csd_fx_btn) {//翻板
            TcnBoardIF.getInstance().reqLifterUp(-1,5,1,0);
        } else if (v.getId() == R.id.dm_yj_btn) {//顶板夹紧
            TcnBoardIF.getInstance().reqLifterUp(-1,8,0,0);
        }  else if (v.getId() == R.id.dm_fs_btn) {//顶板放松
            TcnBoardIF.getInstance().reqLifterUp(-1,9,1,0);
        }
    }


    /**
     * 实现 VendEventListener 接口，用于处理驱动板事件
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Null events are logged and dropped. Every other event is logged in full before the
            // switch.
            if (cEventInfo == null) {
                // 如果事件信息为空，记录错误日志
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            // 记录事件信息
            TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());

            switch (cEventInfo.m_iEventID) {
                case 380:
                    // A nonzero lParam2 hides the overlay and toasts the text in lParam4. The
                    // lParam1 checks below still run afterwards.
                    if (cEventInfo.m_lParam2 != 0) {
                        // 失败
                        hideLoading(); // 隐藏加载界面
                        TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4); // 显示错误提示
                    }

                    // An lParam1 of 1 hides the overlay and 2 or 3 are ignored. -10 hides it and
                    // shows the background_drive_check_seriport string.
                    if (1 == cEventInfo.m_lParam1) {
                        hideLoading(); // 隐藏加载界面
                    } else if (2 == cEventInfo.m_lParam1) {
                        // 不处理
                    } else if (3 == cEventInfo.m_lParam1) {
                        // 不处理
                    } else if (-10 == cEventInfo.m_lParam1) {
                        // 驱动板未返回数据
                        hideLoading(); // 隐藏加载界面
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport)); // 显示错误提示
                    }
                    break;

                // An lParam1 of 0 opens the overlay with the background_lift_action text and 15 as
                // the second argument. 1 closes the overlay, and -10 closes it and shows the
                // background_drive_check_seriport string.
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        // 正在动作
                        showLoading(getString(R.string.background_lift_action), 15); // 显示加载界面
                    } else if (1 == cEventInfo.m_lParam1) {
                        // 返回正常
                        hideLoading(); // 隐藏加载界面
                    } else if (-10 == cEventInfo.m_lParam1) {
                        // 超时
                        hideLoading(); // 隐藏加载界面
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport)); // 显示错误提示
                    }
                    break;

                case 394:
                    // Only an lParam1 of -10 is handled for this event; other values leave the
                    // overlay as it is.
                    if (-10 == cEventInfo.m_lParam1) {
                        hideLoading(); // 隐藏加载界面
                        TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport)); // 显示错误提示
                    }
                    break;
            }
        }
    }

}

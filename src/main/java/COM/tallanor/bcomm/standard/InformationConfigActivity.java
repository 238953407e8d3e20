/*
 * Shows and edits a vending machine's stored settings, held in the TcnShareUseData singleton,
 * across basic, time and tip sections, with switches and a list of goods-type tags. onCreate fixes
 * the screen orientation, inflates the layout, binds every view in initView, then fills them in
 * loadInfoConfigData, attaching listeners only after each value is set. Changes are written back
 * at three points: most switches write as soon as they are flipped, choices in the pick-list
 * dialog write when its confirm button is pressed, and free-text fields plus a few flags write
 * only when bt_confirm runs confirmInfoConfig, which then closes the screen. Goods-type tags live
 * in an in-memory list owned by the tag adapter and are changed by the add button and per-tag
 * delete buttons.
 */
package com.tallanor.bcomm.standard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.standard.widget.ExpandableLayout;
import com.tallanor.bcomm.standard.widget.flowlayouttag.FlowLayout;
import com.tallanor.bcomm.standard.widget.flowlayouttag.TagAdapter;
import com.tallanor.bcomm.standard.widget.flowlayouttag.TagFlowLayout;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks and switch toggles, so onClick and onCheckedChanged branch on the view id
 * to decide which setting to touch.
 */
public class InformationConfigActivity extends ActivityBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "InformationConfigActivity";

    private TextView tvTitle;
    private TextView tvMachineId;  // 机器编号
    /**
     * The three ExpandableLayout sections each contain a child with id tv_title, so their titles
     * are set by looking inside each section rather than through the activity.
     */
    private ExpandableLayout layoutBasicSetting;    // 基本设置

    /***此段是参数***/
    private EditText etServerIp;
    private EditText etServerPort;
    private EditText etAd;  // 广告内容
    private EditText etWelcome; // 欢迎词
    private EditText etKeySetting;  // 按键符号设置
    private TextView tvPriceUnit;   // 币种符号单位
    private TextView tvPageGoodsCount;  // 页面货道数量
    private TextView tvAisleBit;    // 货道位数
    private TextView tvPriceBit;    // 金额小数位数
    /***此段是商品类型***/
    private EditText etGoodsType;   // 商品类型名称
    private Button btAddGoodsType;  // 添加商品类型按钮
    /**
     * Renders the goods-type list held by tagAdapter; deleting or adding a tag changes that list
     * and then asks the adapter to redraw.
     */
    private TagFlowLayout layoutTag;
    /***此段是配置**/
    private Switch sGoodsCar;   // 购物车
    private Switch sAppForeground;  // 检测app前台运行
    private Switch sAppTouch;   // 自由流程显示APP点击屏幕启动文字
    private Switch sPrint;  // 开启打印
    private LinearLayout layoutPrintInfo;
    private EditText etPrintTitle;  // 打印标题
    private Switch sAdDownload; // 广告下发
    private LinearLayout layoutAdDownloadInfo;
    private EditText etAdDownload;  // 广告下发IP



    /*时间设置*/
    private ExpandableLayout layoutTimeSetting;    // 时间设置
    private TextView tvRebootTime;         // 重启时间
    private TextView tvPayValidTime;       // 支付有效时间
    private TextView tvAdCycleTime;        // 广告周期时间
    private TextView tvWaitingImageTime;   // 等待图片时间
    private TextView tvImageIntervalTime;    // 图片播放间隔时间

    /*提示设置*/
    private ExpandableLayout layoutTipSetting;    // 提示设置
    private EditText etPayTip;  // 支付提示
    private EditText etKeyInputTip; // 键盘输入提示
    private EditText etReadCardTip; // IC读卡提示

    private Switch sGuide;  // 快速设置向导
    private Switch sPage;   // 页面显示
    private Switch sSound;  // 语音提示
    private Switch sAiliPay;  // 支付宝红包

    private Button btConfirm;



    /**
     * Kept as a field because each tag's delete handler, created inside the adapter, must call
     * notifyDataChanged on this same adapter after removing its entry.
     */
    private TagAdapter tagAdapter = null;


    /**
     * Orientation is requested before the layout is inflated; the stored value matching the first
     * SCREEN_ORIENTATION entry means portrait, and anything else means landscape.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 横屏
        }
        setContentView(R.layout.activity_bcomm_information_config);
        // initView must run before loadInfoConfigData, because loading writes into the fields that
        // initView assigns.
        initView();
        loadInfoConfigData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds every field to its view by id and registers the back, add-tag and confirm buttons; the
     * other clickable text views get their listeners later in loadInfoConfigData.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_text);
        // Holds the header title to a single line of text.
        tvTitle.setLines(1);
        tvMachineId = findViewById(R.id.tv_machine_id);
        layoutBasicSetting = findViewById(R.id.layout_basic_setting);
        // Looked up inside layoutBasicSetting because the other sections reuse the tv_title id; an
        // activity-wide lookup would return whichever match comes first.
        TextView tv_title = layoutBasicSetting.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.bcomm_basic_setting));
        etServerIp = findViewById(R.id.et_server_ip);
        etServerPort = findViewById(R.id.et_server_port);
        etAd = findViewById(R.id.et_ad);
        etWelcome = findViewById(R.id.et_welcome);
        etKeySetting = findViewById(R.id.et_key_setting);
        tvPriceUnit = findViewById(R.id.tv_price_unit);
        tvPageGoodsCount = findViewById(R.id.tv_page_goods_count);
        tvAisleBit = findViewById(R.id.tv_aisle_bit);
        tvPriceBit = findViewById(R.id.tv_price_bit);
        etGoodsType = findViewById(R.id.et_goods_type);
        btAddGoodsType = findViewById(R.id.bt_add_goods_type);
        btAddGoodsType.setSelected(true);
        btAddGoodsType.setOnClickListener(this);
        layoutTag = findViewById(R.id.layout_tag);
        sGoodsCar = findViewById(R.id.s_goods_car);
        sAppForeground = findViewById(R.id.s_app_foreground);
        sAppTouch = findViewById(R.id.s_app_touch);
        sPrint = findViewById(R.id.s_print);
        layoutPrintInfo = findViewById(R.id.layout_print_info);
        etPrintTitle = findViewById(R.id.et_print_title);
        sAdDownload = findViewById(R.id.s_ad_download);
        layoutAdDownloadInfo = findViewById(R.id.layout_ad_download_info);
        etAdDownload = findViewById(R.id.et_ad_download);
        layoutTimeSetting = findViewById(R.id.layout_time_setting);
        TextView tv_time_setting = layoutTimeSetting.findViewById(R.id.tv_title);
        tv_time_setting.setText(this.getString(R.string.background_icec_time_set));
        tvRebootTime = findViewById(R.id.tv_reboot_time);
        tvPayValidTime = findViewById(R.id.tv_pay_valid_time);

        tvAdCycleTime = findViewById(R.id.tv_ad_cycle_time);
        tvWaitingImageTime = findViewById(R.id.tv_waiting_image_time);
        tvImageIntervalTime = findViewById(R.id.tv_image_interval_time);
        layoutTipSetting = findViewById(R.id.layout_tip_setting);
        TextView tv_tip_setting = layoutTipSetting.findViewById(R.id.tv_title);
        tv_tip_setting.setText(this.getString(R.string.bcomm_tip_setting));
        etPayTip = findViewById(R.id.et_pay_tip);
        etKeyInputTip = findViewById(R.id.et_key_input_tip);
        etReadCardTip = findViewById(R.id.et_read_card_tip);
        sGuide = findViewById(R.id.s_guide);
        sPage = findViewById(R.id.s_page);
        sSound = findViewById(R.id.s_sound);
        sAiliPay = findViewById(R.id.s_ailipay);
        btConfirm = findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);

        // Tags are built last, once layoutTag is bound, since the adapter inflates tag views into
        // it.
        initGoodsTypeTags();

    }


    /**
     * Seeds the goods-type list from TcnCommonBack.AILSE_NUMBS and installs an adapter that
     * inflates one tag view per entry. The list is a new ArrayList, so removing or adding tags
     * changes only this copy and never the constant array.
     */
    private void initGoodsTypeTags() {
        final List<String> tags = new ArrayList<>(TcnCommonBack.AILSE_NUMBS.length);
        for(String str : TcnCommonBack.AILSE_NUMBS) {
            tags.add(str);
        }

        tagAdapter = new TagAdapter<String>(tags) {

            // Called for each entry; position is the entry's index at the time this view was built
            // and is captured by the delete handler below.
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                View goodsTypeTagView = LayoutInflater.from(InformationConfigActivity.this).inflate(R.layout.layout_bcomm_goods_type_tag, layoutTag, false);
                TextView tvTagName = goodsTypeTagView.findViewById(R.id.tv_tag_name);
                final TextView tvDelete = goodsTypeTagView.findViewById(R.id.tv_delete);
                // A long press reveals the tag's delete button; a plain click hides it again, so
                // deleting takes a long press followed by a tap.
                goodsTypeTagView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        tvDelete.setVisibility(View.VISIBLE);
                        return true;
                    }
                });

                goodsTypeTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvDelete.setVisibility(View.INVISIBLE);
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check ignores taps on the delete button while it is hidden, because
                        // an INVISIBLE view can still receive touches forwarded by the touch
                        // delegate.
                        if(v.getVisibility() == View.VISIBLE) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG,"点击删除Tag:position="+position);
                            // Removes by index, not by text, so it relies on position still
                            // matching the list; the notifyDataChanged call that follows rebuilds
                            // the views with fresh positions.
                            tags.remove(position);
                            tagAdapter.notifyDataChanged();
                        }
                    }
                });

                // Posted so it runs after layout, when the delete button has real screen
                // coordinates and a non-zero size.
                tvDelete.post(new Runnable() {
                    @Override
                    public void run() {
                        // 将删除按钮的触摸区域委托给商品类型布局
                        ViewGroup group = findViewById(R.id.layout_goods_type); // 布局
                        Rect rect = new Rect(); // 删除按钮在布局中的区域
                        // This int array hides the outer tag index named position inside the
                        // runnable; it holds x and y screen coordinates only.
                        int[] position = new int[2];
                        group.getLocationOnScreen(position);
                        int layoutX = position[0];
                        int layoutY = position[1];
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"layoutX="+layoutX+",layoutY="+layoutY);

                        tvDelete.getLocationOnScreen(position);
                        int tvX = position[0];
                        int tvY = position[1];
                        TcnBoardIF.getInstance().LoggerDebug(TAG,"tvX="+tvX+",tvY="+tvY);
                        // 初始化rect
                        rect.left = tvX - layoutX;
                        // The rect is the delete button's bounds relative to the goods-type
                        // layout; for example, a layout at screen (100,200) and a button at
                        // (340,260) that is 40 by 30 gives left 240, top 60, right 280 and bottom
                        // 90.
                        rect.right = rect.left + tvDelete.getWidth();
                        rect.top = tvY - layoutY;
                        rect.bottom = rect.top + tvDelete.getHeight();
                        // A ViewGroup keeps a single TouchDelegate, so each tag's runnable
                        // replaces the one set before it and the last to run decides which button
                        // receives forwarded touches.
                        group.setTouchDelegate(new TouchDelegate(rect, tvDelete));
                    }
                });

                tvTagName.setText(s);
                return goodsTypeTagView;
            }
        };
        // Setting the adapter makes the flow layout call getView once for each current tag.
        layoutTag.setAdapter(tagAdapter);
    }


    /**
     * Copies each stored setting into its view, putting the cursor at the end of text fields. Each
     * listener is attached after the view gets its initial value, so setChecked here does not
     * trigger onCheckedChanged and write the same value back.
     */
    private void loadInfoConfigData() {
        tvMachineId.setText(TcnShareUseData.getInstance().getMachineID());

        String ipAddress = TcnShareUseData.getInstance().getIPAddress();
        // The server IP field is filled only when a stored address exists, which leaves the
        // layout's default text or hint in place otherwise.
        if (!TextUtils.isEmpty(ipAddress)) {
            etServerIp.setText(ipAddress);
            etServerIp.setSelection(ipAddress.length());    // 光标置末尾
        }

        // Numeric settings are turned into strings for display; later the pick-list dialog matches
        // these strings against its items to choose a preselection.
        String port = String.valueOf(TcnShareUseData.getInstance().getSocketPort());
        etServerPort.setText(port);
        etServerPort.setSelection(port.length());

        String adText = TcnShareUseData.getInstance().getAdvertText();
        etAd.setText(adText);
        etAd.setSelection(adText.length());

        String welcome = TcnShareUseData.getInstance().getWeclcome();
        etWelcome.setText(welcome);
        etWelcome.setSelection(welcome.length());

        String keyBoardText = TcnShareUseData.getInstance().getKeyBoardText();
        etKeySetting.setText(keyBoardText);
        etKeySetting.setSelection(keyBoardText.length());

        String unitPrice = TcnShareUseData.getInstance().getUnitPrice();
        tvPriceUnit.setText(unitPrice);
        // The price unit, page goods count, slot digit count and price decimals views open the
        // pick-list dialog instead of accepting typed input.
        tvPriceUnit.setOnClickListener(this);

        String itemCountEveryPage = String.valueOf(TcnShareUseData.getInstance().getItemCountEveryPage());
        tvPageGoodsCount.setText(itemCountEveryPage);
        tvPageGoodsCount.setOnClickListener(this);

        String slotNoDigitCount = String.valueOf(TcnShareUseData.getInstance().getSlotNoDigitCount());
        tvAisleBit.setText(slotNoDigitCount);
        tvAisleBit.setOnClickListener(this);

        String pricePointCount = String.valueOf(TcnShareUseData.getInstance().getPricePointCount());
        tvPriceBit.setText(pricePointCount);
        tvPriceBit.setOnClickListener(this);
        sGoodsCar.setChecked(TcnShareUseData.getInstance().isShowShopping());   // 购物车显示
        sGoodsCar.setOnCheckedChangeListener(this);

        sAppForeground.setChecked(TcnShareUseData.getInstance().isAppForegroundCheck());
        sAppForeground.setOnCheckedChangeListener(this);
        sAppTouch.setChecked(TcnShareUseData.getInstance().isShowTapScreenText());
        sAppTouch.setOnCheckedChangeListener(this);

        boolean isOpen = TcnShareUseData.getInstance().isUsePrinterOpen();  // 打印是否开启
        sPrint.setChecked(isOpen);
        sPrint.setOnCheckedChangeListener(this);
        // The printer-title row is shown only while printing is enabled; the s_print switch
        // toggles it live.
        layoutPrintInfo.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        String printTitle = TcnShareUseData.getInstance().getUsePrinterTitle();
        // Only a non-empty stored print title is written into the field; the same applies to the
        // advert IP below.
        if(!TextUtils.isEmpty(printTitle)) {
            etPrintTitle.setText(printTitle);
            etPrintTitle.setSelection(printTitle.length());
        }

        boolean isAdvertRemoteOpen = TcnShareUseData.getInstance().isAdvertRemoteOpen();   // 广告下发是否启动
        sAdDownload.setChecked(isAdvertRemoteOpen);
        sAdDownload.setOnCheckedChangeListener(this);
        // The advert IP row follows the remote-advert flag in the same way as the print row.
        layoutAdDownloadInfo.setVisibility(isAdvertRemoteOpen ? View.VISIBLE : View.GONE);

        String advertIP = TcnShareUseData.getInstance().getAdvertIP();
        if(!TextUtils.isEmpty(advertIP)){
            etAdDownload.setText(advertIP);
            etAdDownload.setSelection(advertIP.length());
        }

        // 重启时间
        String rebootTime = String.valueOf(TcnShareUseData.getInstance().getRebootTime());
        tvRebootTime.setText(rebootTime);
        tvRebootTime.setOnClickListener(this);
        // 支付有效时间
        String payTime = String.valueOf(TcnShareUseData.getInstance().getPayTime());
        tvPayValidTime.setText(payTime);
        tvPayValidTime.setOnClickListener(this);
        // 广告轮播时间
        String advertDisplayTime = getAdvertDisplayTime();
        // The label comes from getAdvertDisplayTime, so a poll time outside its fixed list shows
        // as empty text.
        tvAdCycleTime.setText(advertDisplayTime);
        tvAdCycleTime.setOnClickListener(this);

        // 远程广告系统类型为REMOUT_ADVERT_TYPE[1]时不显示广告轮播时间
        if(TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[1])) {
            // Hides both the cycle-time label and its value when the remote advert system type
            // equals the second REMOUT_ADVERT_TYPE entry.
            findViewById(R.id.tv_ad_cycle_time_tip).setVisibility(View.GONE);
            tvAdCycleTime.setVisibility(View.GONE);
        }
        // 等待图片时间
        String showImageTime = TcnShareUseData.getInstance().getStandbyImageTime() + getString(R.string.background_ui_pay_seconds);
        tvWaitingImageTime.setText(showImageTime);
        tvWaitingImageTime.setOnClickListener(this);
        // 图片播放间隔时间
        String showIntervalTime = TcnShareUseData.getInstance().getImagePlayIntervalTime() + getString(R.string.background_ui_pay_seconds);
        tvImageIntervalTime.setText(showIntervalTime);
        tvImageIntervalTime.setOnClickListener(this);
        // 支付提示
        String payTips = TcnShareUseData.getInstance().getPayTips();
        // The three tip fields are always filled, even when the stored text is empty, with the
        // cursor placed after the last character.
        etPayTip.setText(payTips);
        etPayTip.setSelection(payTips.length());
        // 键盘输入提示
        String keyBoardInputTips = TcnShareUseData.getInstance().getKeyBoardInputTips();
        etKeyInputTip.setText(keyBoardInputTips);
        etKeyInputTip.setSelection(keyBoardInputTips.length());
        // IC 卡读卡提示
        String iCCardTips = TcnShareUseData.getInstance().getICCardTips();
        etReadCardTip.setText(iCCardTips);
        etReadCardTip.setSelection(iCCardTips.length());

        // 快速设置向导
        sGuide.setChecked(TcnShareUseData.getInstance().isQuickSetupGuideOpen());
        // The remaining four switches write straight to storage through onCheckedChanged as soon
        // as they are toggled.
        sGuide.setOnCheckedChangeListener(this);
        // 页面显示
        sPage.setChecked(TcnShareUseData.getInstance().isPageDisplay());
        sPage.setOnCheckedChangeListener(this);
        // 语音提示
        sSound.setChecked(TcnShareUseData.getInstance().isVoicePrompt());
        sSound.setOnCheckedChangeListener(this);
        // 支付宝红包
        sAiliPay.setChecked(TcnShareUseData.getInstance().isAliRedPacket());
        sAiliPay.setOnCheckedChangeListener(this);
    }

    /**
     * Turns the stored advert poll interval in milliseconds into a label of a number plus a
     * localized minutes or hours word. For example, 3600000 ms (60 × 60 × 1000) yields "1"
     * followed by the hours string. Only the ten values written by saveAdvertPollTime are
     * recognized; any other value returns an empty string.
     */
    protected String getAdvertDisplayTime() {
        String advertDisplayTime = "";

        if (TcnShareUseData.getInstance().getAdvertPollTime() == 600000) {
            advertDisplayTime = "10" + getString(R.string.background_info_time_minutes);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 1800000) {
            advertDisplayTime = "30" + getString(R.string.background_info_time_minutes);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 3600000) {
            advertDisplayTime = "1" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 7200000) {
            advertDisplayTime = "2" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 14400000) {
            advertDisplayTime = "4" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 21600000) {
            advertDisplayTime = "6" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 43200000) {
            advertDisplayTime = "12" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 54000000) {
            advertDisplayTime = "15" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 72000000) {
            advertDisplayTime = "20" + getString(R.string.background_info_time_hours);

        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 86400000) {
            advertDisplayTime = "24" + getString(R.string.background_info_time_hours);

        }

        return advertDisplayTime;
    }

    /**
     * Opens a single-choice dialog for tv, preselecting the item that equals defaultValue once any
     * seconds suffix is removed, and falling back to index 0 when nothing matches or there are no
     * items. The chosen index is kept in tv's tag, so the confirm button reads the tag instead of
     * the dialog. On confirm it updates tv's text and, for some view ids, saves straight away; for
     * the price unit and pay-valid-time views it only sets the text, which confirmInfoConfig later
     * reads and saves.
     */
    private void showSelectConfigItemDialog(final TextView tv, String defaultValue, final String[] items){
        int which = 0;
        if(!TextUtils.isEmpty(defaultValue) && items != null && items.length > 0){
            // For example, "30" plus the seconds string becomes "30", which then matches an item
            // "30".
            defaultValue = defaultValue.replace(getString(R.string.background_ui_pay_seconds),"");
            int pos = 0;
            for(String item:items) {
                if(defaultValue.equals(item)) {
                    which = pos;
                    break;
                }
                pos++;
            }
        }

        // The tag is seeded with the preselected index, so pressing confirm without tapping an
        // item keeps the current choice rather than leaving a stale value in the tag.
        tv.setTag(which);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.background_please_choose));

        builder.setSingleChoiceItems(items, which,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap overwrites the tag with the newly chosen index.
                TcnBoardIF.getInstance().LoggerDebug(TAG,"which:"+which);
                // The tag holds the index tapped in this dialog, starting at the preselected item.
                tv.setTag(which);
            }
        });

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure),new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index comes from the tag; if the tag is not an Integer the first item is
                // used, and an index beyond the items is ignored, leaving the text and settings
                // unchanged.
                if(items!=null && items.length>0) {
                    int index = 0;
                    Object objIndex = tv.getTag();
                    if(objIndex instanceof Integer) {
                        index = (int)objIndex;
                    }
                    if(index < items.length) {
                        int viewId = tv.getId();
                        // The two image-time views show the seconds suffix again and store only
                        // the bare number through their save helpers.
                        if(viewId == R.id.tv_image_interval_time || viewId == R.id.tv_waiting_image_time){
                            tv.setText(items[index]+ getString(R.string.background_ui_pay_seconds));
                            if(viewId == R.id.tv_image_interval_time) {
                                savePlayImageIntervalTime(items[index]);
                            }else if(viewId == R.id.tv_waiting_image_time) {
                                saveStandbyImageTime(items[index]);
                            }
                        } else {
                            if(viewId == R.id.tv_ad_cycle_time) {
                                // The ad cycle time is saved by index rather than by text, because
                                // saveAdvertPollTime maps positions to milliseconds.
                                saveAdvertPollTime(index);
                            }else if(viewId == R.id.tv_page_goods_count){
                                saveEveryPageGoodsCount(items[index]);
                            }else if(viewId == R.id.tv_aisle_bit){
                                saveSlotNoBit(items[index]);
                            }else if(viewId == R.id.tv_price_bit){
                                savePricePointCount(items[index]);
                            }else if(viewId == R.id.tv_reboot_time){
                                saveRebootTime(items[index]);
                            }
                            // The visible text becomes the raw item, so for the ad cycle view the
                            // label may differ from what getAdvertDisplayTime would build.
                            tv.setText(items[index]);
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel),new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Parses the chosen item as an integer and stores it; text that does not parse is logged and
     * the stored value stays as it was. The next two helpers follow the same pattern.
     */
    protected void savePricePointCount(String pointStr) {
        try {
            int pricePointCount = Integer.parseInt(pointStr);
            TcnShareUseData.getInstance().setPricePointCount(pricePointCount);
        }catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG,"pointStr is not isDigital");
        }
    }

    private void saveSlotNoBit(String bitStr) {
        try{
            int bit = Integer.parseInt(bitStr);
            TcnShareUseData.getInstance().setSlotNoDigitCount(bit);
        }catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG,"bitStr is not isDigital");
        }
    }

    private void saveEveryPageGoodsCount(String countStr) {
        try{
            int count = Integer.parseInt(countStr);
            TcnShareUseData.getInstance().setItemCountEveryPage(count);
        }catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG,"countStr is not isDigital");
        }
    }

    /**
     * Maps a dialog index to a poll interval in milliseconds, from 0 → 600000 (10 minutes) to 9 →
     * 86400000 (24 hours). The mapping goes by position alone, so reordering the dialog's item
     * list would change what is stored. Indexes outside 0 to 9 store nothing; negative ones are
     * also logged.
     */
    private void saveAdvertPollTime(int which) {
        if(which  < 0) {
            TcnBoardIF.getInstance().LoggerError(TAG,"selectAdvertPollTime which: "+which);
        }
        if (0 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(600000);//10分钟

        } else if (1 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(1800000);//30分钟
        } else if (2 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(3600000);//1小时
        } else if (3 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(7200000);//2小时
        } else if (4 == which) {

            TcnShareUseData.getInstance().setAdvertPollTime(14400000);//4小时
        } else if (5 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(21600000);//6小时
        } else if (6 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(43200000);//12小时
        } else if (7 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(54000000);//15小时

        } else if (8 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(72000000);//20小时
        } else if (9 == which) {
            TcnShareUseData.getInstance().setAdvertPollTime(86400000);//24小时
        }
    }

    /**
     * Stores the standby image time as parsed seconds; text that does not parse is only logged.
     */
    private void saveStandbyImageTime(String timeStr) {
        try {
            TcnShareUseData.getInstance().setStandbyImageTime(Integer.valueOf(timeStr));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG,"timeStr is not isDigital");
        }
    }

    private void savePlayImageIntervalTime(String timeStr) {
        try {
            TcnShareUseData.getInstance().setImagePlayIntervalTime(Integer.valueOf(timeStr));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerError(TAG,"timeStr is not isDigital");
        }
    }

    /**
     * Unlike the other helpers, a reboot time that does not parse is stored as -10 instead of
     * keeping the previous value.
     */
    private void saveRebootTime(String timeStr) {
        try {
            TcnShareUseData.getInstance().setRebootTime(Integer.valueOf(timeStr));
        } catch (Exception e) {
            TcnShareUseData.getInstance().setRebootTime(-10);
        }
    }

    /**
     * Adds the trimmed text from the goods-type field as a new tag. Empty input and exact
     * duplicates (List.contains, case-sensitive) are rejected with a toast, and nothing happens
     * when the adapter or its tag list is null.
     */
    private void addGoodsType() {
        String goodsType = etGoodsType.getText().toString().trim();
        if(TextUtils.isEmpty(goodsType)) {
            TcnUtilityUI.getToast(this, "请输入商品类型名");
            return;
        }
        TagAdapter adapter = layoutTag.getAdapter();
        if(adapter != null) {
            List<String> tags = adapter.getTagData();
            if(tags != null) {
                if(tags.contains(goodsType) ) {
                    TcnUtilityUI.getToast(this, "已添加该商品类型了");
                    return;
                } else {
                    tags.add(goodsType);
                    adapter.notifyDataChanged();
                }
            }

        }
    }

    // 确认修改
    private void confirmInfoConfig() {
        // Writes the typed values and remaining flags to storage, then closes the screen. The IP
        // is saved only if it passes TcnUtility.isIP, and the port only if it is digits and fits
        // in an int; a value too large for an int throws and is ignored, keeping the old port. The
        // advert, tip, welcome and key fields are saved even when empty, so clearing one of them
        // stores empty text.
        String ipAddress = etServerIp.getText().toString().trim();    // ip地址
        if(!TextUtils.isEmpty(ipAddress) && TcnUtility.isIP(ipAddress)) {
            TcnShareUseData.getInstance().setIPAddress(ipAddress);
        }

        String serverPort = etServerPort.getText().toString().trim();    // 服务器端口
        if(!TextUtils.isEmpty(serverPort) && TcnBoardIF.getInstance().isDigital(serverPort)) {
            int socketPort = 0;
            try{
                socketPort = Integer.valueOf(serverPort);
                TcnShareUseData.getInstance().setSocketPort(socketPort);
            }catch (Exception e) {
                // ignored
            }
        }
        String adText = etAd.getText().toString().trim();    // 广告内容
        TcnShareUseData.getInstance().setAdvertText(adText);

        String payTips = etPayTip.getText().toString().trim();    // 支付提示
        TcnShareUseData.getInstance().setPayTips(payTips);

        String welcome = etWelcome.getText().toString().trim();    // 欢迎内容
        TcnShareUseData.getInstance().setWeclcome(welcome);

        String iCCardTips = etReadCardTip.getText().toString().trim();    // 读卡提示
        TcnShareUseData.getInstance().setICCardTips(iCCardTips);

        String keyBoardText = etKeySetting.getText().toString().trim();    // 按键符号设置
        TcnShareUseData.getInstance().setKeyBoardText(keyBoardText);

        String keyBoardInputTips = etKeyInputTip.getText().toString().trim();    // 键盘输入提示
        TcnShareUseData.getInstance().setKeyBoardInputTips(keyBoardInputTips);

        // The price unit is saved here from the view's text, which the pick-list dialog updated.
        String unitPrice = tvPriceUnit.getText().toString().trim();    // 单位币种符号
        TcnShareUseData.getInstance().setUnitPrice(unitPrice);

        String payTimeStr = tvPayValidTime.getText().toString();    // 支付有效时间
        try {
            // The pay time is read back from its text view; any text that does not parse stores
            // 90.
            int payTime = Integer.valueOf(payTimeStr);
            TcnShareUseData.getInstance().setPayTime(payTime);
        } catch (Exception e) {
            TcnShareUseData.getInstance().setPayTime(90);
        }

        TcnShareUseData.getInstance().setUsePrinterOpen(sPrint.isChecked());     // 打印

        String printTitle = etPrintTitle.getText().toString().trim();    // 打印小票标题
        // An empty print title leaves the stored title untouched rather than clearing it; the
        // advert IP below works the same way.
        if(!TextUtils.isEmpty(printTitle)){
            TcnShareUseData.getInstance().setUsePrinterTitle(printTitle);
        }
        // ****************是否启用远程广告*******************
        boolean isRemoutAdvert = sAdDownload.isChecked();    // 广告下发
        // The stored flag is compared with the switch before being overwritten, so remote adverts
        // start only on an off-to-on change and stop only on on-to-off. Storing the flag first
        // would hide the change and skip both calls.
        if(!TcnShareUseData.getInstance().isAdvertRemoteOpen() && isRemoutAdvert) {  // 原先没开启，现在开启。启动远程广告
            TcnBoardIF.getInstance().startRemoutAdvert();
        } else if(!isRemoutAdvert && TcnShareUseData.getInstance().isAdvertRemoteOpen()){    // 原先开启了，现在关闭，停止远程广告
            TcnBoardIF.getInstance().stopRemoutAdvert();
        }
        TcnShareUseData.getInstance().setAdvertRemoteOpen(isRemoutAdvert);

        String advertIP = etAdDownload.getText().toString().trim();    // 广告下发ip
        if(!TextUtils.isEmpty(advertIP)){
            TcnShareUseData.getInstance().setAdvertIP(advertIP);
        }
        finish();

    }

    /**
     * Routes clicks by view id: back leaves without saving typed fields, the add button adds a
     * tag, confirm saves, and each selectable setting opens the pick-list dialog with its current
     * text and its own item array.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_back) {
            finish();
        } else if(id == R.id.bt_add_goods_type) {
            addGoodsType();
        } else if(id == R.id.tv_price_unit) {   // 币种符号单位
            showSelectConfigItemDialog(tvPriceUnit, tvPriceUnit.getText().toString(),TcnCommon.PRICE_UNIT);
        }else if(id==R.id.tv_aisle_bit){    // 货道位数
            showSelectConfigItemDialog(tvAisleBit,tvAisleBit.getText().toString(),TcnCommonBack.SLOTNO_DIGIT_COUNT);
        }else if(id ==R.id.tv_page_goods_count){    // 页面货道数量
            showSelectConfigItemDialog(tvPageGoodsCount,tvPageGoodsCount.getText().toString(),TcnBoardIF.getInstance().getItemCountArrEveryPage());
        }else if(id==R.id.tv_price_bit){    // 金额小数位数
            showSelectConfigItemDialog(tvPriceBit,tvPriceBit.getText().toString(),TcnCommonBack.PRICE_POINT_COUNT);
        }else if(id==R.id.tv_reboot_time){  // 重启时间
            showSelectConfigItemDialog(tvRebootTime,tvRebootTime.getText().toString(),TcnCommonBack.REOOT_TIME_SELECT);
        } else if(id == R.id.tv_pay_valid_time) {
            showSelectConfigItemDialog(tvPayValidTime,tvPayValidTime.getText().toString(),TcnCommonBack.PAYTIME_SELECT);
        } else if(id == R.id.tv_ad_cycle_time) {
            showSelectConfigItemDialog(tvAdCycleTime,tvAdCycleTime.getText().toString(),TcnCommonBack.SELECT_ADVERT_POLL_TIME);
        } else if(id == R.id.tv_waiting_image_time) {
            showSelectConfigItemDialog(tvWaitingImageTime,tvWaitingImageTime.getText().toString(),TcnCommonBack.SELECT_STANDBY_IMAGE_TIME);
        } else if(id == R.id.tv_image_interval_time) {
            showSelectConfigItemDialog(tvImageIntervalTime,tvImageIntervalTime.getText().toString(),TcnCommonBack.SELECT_PLAY_IMAGE_INTERVAL_TIME);
        } else if(id == R.id.bt_confirm) {
            confirmInfoConfig();
        }
    }

    /**
     * Most switches save their new state straight away; the print and advert-download switches
     * only show or hide their detail rows, and their flags are saved in confirmInfoConfig.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if(id == R.id.s_goods_car) {    // 购物车
            TcnShareUseData.getInstance().setShowShopping(b);
        } else if(id == R.id.s_app_foreground) {    // 检查App前台运行
            TcnShareUseData.getInstance().setAppForegroundCheck(b);
        } else if(id == R.id.s_app_touch) { // 自由流程显示APP点击屏幕启动
            TcnShareUseData.getInstance().setShowTapScreenText(b);
        } else if(id == R.id.s_print) {     // 开启打印
            layoutPrintInfo.setVisibility(b ? View.VISIBLE : View.GONE);
        } else if(id == R.id.s_ad_download) {   // 广告下发
            layoutAdDownloadInfo.setVisibility(b ? View.VISIBLE : View.GONE);
        } else if(id == R.id.s_guide) {     // 快速设置向导
            TcnShareUseData.getInstance().setQuickSetupGuideOpen(b);
        } else if(id == R.id.s_page) {      // 页面显示
            TcnShareUseData.getInstance().setPageDisplay(b);
        } else if(id == R.id.s_sound) {   // 语音提示
            TcnShareUseData.getInstance().setVoicePrompt(b);
        } else if(id == R.id.s_ailipay) {   // 支付宝红包
            TcnShareUseData.getInstance().setAliRedPacket(b);
        }
    }
}

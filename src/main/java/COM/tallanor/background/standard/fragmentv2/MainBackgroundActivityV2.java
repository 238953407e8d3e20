/*
 * Builds the back-office settings screen. A vertical column of first-level menu radio buttons
 * drives a ViewPager whose pages are first-level fragments, and each page holds its own
 * second-level pages. In onCreate, the two static id-to-fragment registries (initFragmentOneMenu,
 * initFragmentTwoMenu) must be filled and the views bound (initView) before initData runs.
 * initData parses a role/menu JSON chosen by device flags and board type, creates one button and
 * one page per first-level id found in the registry, and records second-level titles for the
 * search box. Searching maps a title back to its id, and id / 100 picks the first-level button
 * before that page is told which sub-page to show. Board events from the vend listener update the
 * status line, the water icon and the language row. The language dialog switches skin packages and
 * the pay module's language.
 */
package com.tallanor.background.standard.fragmentv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.ErrorInfoAdapter;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragment.setup.TempControl2Fragment;
import com.tallanor.background.standard.fragment.setup.TempControlFragment;
import com.tallanor.background.standard.fragmentv2.about.AboutFragmentAll;
import com.tallanor.background.standard.fragmentv2.adapter.MainFragmentAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.SearchAdapter;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.AdOperationFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.BasicInfoSettingFragmentAll;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.ConfigParamFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.HintInfoFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.RoleManageFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.SerialPortSettingFragment;
import com.tallanor.background.standard.fragmentv2.basicInfoSetting.ServerSettingFragment;
import com.tallanor.background.standard.fragmentv2.bean.MenuMainFragment;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.debug.DeBugSlotTestFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebugFragmentAll;
import com.tallanor.background.standard.fragmentv2.debug.DebugSettingFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebugWaterSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebuggingDrivesAppFragment;
import com.tallanor.background.standard.fragmentv2.debug.SerialToolFragment;
import com.tallanor.background.standard.fragmentv2.debug.camera.DebuggingCameraAllFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaAllFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaCameraFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaGLTSFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaMechanicalArm1Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaMechanicalArm2Fragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaStateSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.DebugPizzaUnBoxingFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaDLFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaGoodsLocationFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaHighAllFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaHighStateSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaLHTSFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaLocationSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.spr.DeBugSlotSprTestFragment;
import com.tallanor.background.standard.fragmentv2.debug.temp.DebugTempAllFragment;
import com.tallanor.background.standard.fragmentv2.dialog.CommonDialog;
import com.tallanor.background.standard.fragmentv2.fault.DeviceInfoFragment;
import com.tallanor.background.standard.fragmentv2.fault.FaultDiagnosisFragment;
import com.tallanor.background.standard.fragmentv2.fault.FaultInquiryFragment;
import com.tallanor.background.standard.fragmentv2.fault.NetworkFragment;
import com.tallanor.background.standard.fragmentv2.fault.TempInfoAllFragment;
import com.tallanor.background.standard.fragmentv2.kaoxiang.OvenFragmentAll;
import com.tallanor.background.standard.fragmentv2.kaoxiang.OvenTestFragment;
import com.tallanor.background.standard.fragmentv2.microwave.MicrowaveFragmentAll;
import com.tallanor.background.standard.fragmentv2.microwave.MicrowaveSWTestFragment;
import com.tallanor.background.standard.fragmentv2.microwave.MicrowaveTestFragment;
import com.tallanor.background.standard.fragmentv2.operations.OperationsFragmentAll;
import com.tallanor.background.standard.fragmentv2.operations.PriceSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.ShoppingSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.SlotInfoSetting2Fragment;
import com.tallanor.background.standard.fragmentv2.operations.SlotTestFragment;
import com.tallanor.background.standard.fragmentv2.operations.StockSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.CakesSettingFrag;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.GoodsSettingFrag;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.SlotManagerFrag;
import com.tallanor.background.standard.fragmentv2.operations.cookernoodle.SoupSettingFrag;
import com.tallanor.background.standard.fragmentv2.operations.shhf.SHHFHighAllFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery.SHHFDebugFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery.SHHFMicrowaveOvenDebugFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debugQuery.SHHFStatusQueryFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.SHHFHightMachineParameterSettingsFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.SHHFHightPickUpLocationFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.SHHFHightSlotLocationFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.SHHFHightStatusQueryFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFPriceSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFSlotSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFSlotTestFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.slot.SHHFStockSettingFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.util.HexFormatUtils;
import com.tallanor.background.standard.fragmentv2.paymanager.BalanceInfoFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.IDCheckFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.PayInfoFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.PayInfoOtherFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.PayInfoYsnnFragment;
import com.tallanor.background.standard.fragmentv2.paymanager.PayMangerFragmentAll;
import com.tallanor.background.standard.fragmentv2.paymanager.SalesInfoAllFragment;
import com.tallanor.background.standard.fragmentv2.query.DebugJxbActionFragment;
import com.tallanor.background.standard.fragmentv2.query.DebugQueryFragmentAll;
import com.tallanor.background.standard.fragmentv2.query.DebugQueryGoodDoorFragment;
import com.tallanor.background.standard.fragmentv2.query.DebugStateQueryFragment;
import com.tallanor.background.standard.fragmentv2.slotmanager.SlotMangerFragment;
import com.tallanor.background.standard.fragmentv2.slotmanager.SlotMangerFragmentAll;
import com.tallanor.background.standard.fragmentv2.system.AndroidSettingFragmentAll;
import com.tallanor.background.standard.fragmentv2.system.AndroidSystemFragment;
import com.tallanor.background.standard.fragmentv2.system.VersionUpdateFragment;
import com.tallanor.background.standard.fragmentv2.tempset.LedSetFragment;
import com.tallanor.background.standard.fragmentv2.tempset.TempFragmentAll;
import com.tallanor.background.standard.fragmentv2.tempset.TempHighLockFragment;
import com.tallanor.background.standard.fragmentv2.tempset.TempSetFragment;
import com.tallanor.background.standard.fragmentv2.tempset.TemperatureControlNew;
import com.tallanor.background.standard.fragmentv2.utils.MyRadioGroup;
import com.tallanor.background.standard.fragmentv2.utils.NoAnimationViewPager;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.dialog.WxFaceInfoDialog;
import com.tallanor.cpt_board.board.plugins.SlotExtStrategy;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.cpt_ui_res.R;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.ChangeSkinLang;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.BusinessJudgeUtil;
import com.tallanor.tools.utils.FaultManager;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.observe.SkinObservable;

/**
 * Acts as the search adapter's click callback (searchClickItem) and as the shared click handler
 * for the reboot, exit and water-status views wired in initView; the other views get their own
 * anonymous listeners.
 */
public class MainBackgroundActivityV2 extends ActivityBase implements SearchAdapter.SearchClickItem, View.OnClickListener {

    private static final String TAG = "MainBackgroundActivityV2";
    /**
     * Set to the current instance in onCreate and used as the context of the language dialog;
     * being static, it refers to whichever instance ran onCreate last.
     */
    public static Context contextActivity;
    public static boolean freshUI = false;
    public static int menuID = 101;

    /**
     * Maps a first-level menu id to its page fragment and is rebuilt from scratch by
     * initFragmentOneMenu on every onCreate. initData creates a button only for ids that have an
     * entry here.
     */
    public static HashMap<Integer, V2BaseLazyFragment> oneMenuAllFragment = new HashMap<>();
    /**
     * Maps a second-level menu id to its fragment and is rebuilt by initFragmentTwoMenu. initData
     * reads it only for titles, and updateSkin scans it for the fragment currently on screen.
     */
    public static HashMap<Integer, V2BaseLazyFragment> twoMenuAllFragment = new HashMap<>();

    /**
     * Recreated each time the error dialog opens, over the shared data list.
     */
    private ErrorInfoAdapter adapter;
    /**
     * Shown only for board type 2583; its text is set in setViewSkin.
     */
    private Button btnClearFlaut;
    /**
     * Language choices for the dialog, built once by getLanguageInfo. Index 0 is "default" and
     * index i is derived from skin i - 1, so three skins give four entries.
     */
    private String[] languageInfo = null;
    /**
     * Created the first time onResume finds the face-pay camera data missing, and shown again on
     * later resumes instead of being recreated.
     */
    private WxFaceInfoDialog mWxFaceInfoDialog = null;
    /**
     * Page index saved just before jumping to the drivers app. onResume sends the user back to
     * page 0 when it is 7 on board type 2585.
     */
    private int position = 0;
    boolean isAdmin = true;

    /**
     * Radio button per first-level id, so setMainMenuButton can select a menu by id rather than by
     * page index.
     */
    private HashMap<Integer, RadioButton> hashMapMainButton = new HashMap<>();
    /**
     * Page fragment per first-level id, used by switchFragment to forward a second-level id to the
     * right page.
     */
    private HashMap<Integer, V2BaseLazyFragment> hashMapMainFragment = new HashMap<>();

    /**
     * Page list handed to MainFragmentAdapter. An entry's position here is its ViewPager index,
     * which is the value each button's listener switches to.
     */
    private ArrayList<MenuMainFragment> mOneFragmentsList;
    private ArrayList<V2BaseLazyFragment> mTwoFragmentsList;
    /**
     * Recreated on every initData run, so a skin update gives the ViewPager a new adapter over the
     * new list.
     */
    private MainFragmentAdapter mainFragmentAdapter;

    /**
     * Set true at the end of onCreate and false in onPause and onDestroy.
     */
    boolean isInit = false;

    /**
     * Holds the first-level buttons. initData empties it before adding new ones, so a rebuild does
     * not double the column.
     */
    private MyRadioGroup oneMenusRadio;
    private ScrollView oneMenusScroll;
    /**
     * Pages change only through setCurrentItem calls from the button listeners, startVp and
     * onResume.
     */
    private NoAnimationViewPager viewPager;
    private Button search_btn;
    private ImageView iv_ysnn;

    /**
     * 是否为补货运营进入
     */
    private boolean isReplenish;


    private TextView main_title_text;
    private TextView restart_hint_text,tv_choose_language;
    private LinearLayout bstand_linearlayout5,layout_choose_language;
    private ImageView restart_image;
    private ImageView pm_water_status_image;
    private TextView restart_text;
    private TextView btn_exit;
    /**
     * The two balance labels are shown only when either the YS or the MDB board type is 256.
     */
    private TextView info_all_text,bill_5inch_balance_text,coin_5inch_balance_text;

    /**
     * Looked up twice in initView; both lookups use the same id and return the same view.
     */
    private EditText search_edit;

    //搜索栏目操作
    private ScrollView searchViewScroll;
    /**
     * Lists the titles matching the search text; tapping a row calls back searchClickItem.
     */
    private RecyclerView searchRecyclerView;

    //搜索
    private boolean isGaoji = false;//高级界面 是否可以直接打开
    boolean isTest = false;
    /**
     * Error records shown in the error dialog. setData refills the list each time the dialog
     * opens, and the list is passed to ErrorInfoAdapter by reference.
     */
    List<AbnormaRecord> data = new ArrayList<>();
    private TextView searchCloseView;
    private SearchAdapter searchAdapter;
    /**
     * Every searchable title, copied from the keys of dataPage by initSearchMenu. searchMenu
     * filters this list and never changes it.
     */
    private List<String> searchBaseData = new ArrayList<>();
    /**
     * Initial list given to SearchAdapter; later results reach the adapter through refreshData.
     */
    private List<String> searchData = new ArrayList<>();
    /**
     * Maps a second-level title to its second-level id and is filled in initData. searchClickItem
     * divides the id by 100 to get the first-level id, so 304 opens menu 3 and 1602 opens menu 16.
     * When two sub-pages share a title, only the id put last is kept.
     */
    private HashMap<String, Integer> dataPage = new HashMap<>();
    /**
     * Read from settings in onResume. When it is false the language row is hidden, except on board
     * type 257, where onResume leaves the row as initView set it.
     */
    private boolean isShowChooseLanguage;

    /**
     * Order matters here. The static registries are built before initData looks ids up in them.
     * initView must run before initData, because initData fills oneMenusRadio, viewPager,
     * info_all_text and the search adapter that initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String currentLanguage = TcnShareUseData.getInstance().getlanguageLocal();
        if (TcnShareUseData.getInstance().isNewAiliAndroid() == false && !TextUtils.isEmpty(currentLanguage) && !currentLanguage.equals("zh") && !currentLanguage.equals("de") && !currentLanguage.equals("ru") && !currentLanguage.equals("cs")) {
        }
        super.onCreate(savedInstanceState);
        // The background screen is locked to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with the guarded unregister in onDestroy; events posted by VendListener then
        // reach onMessageEvent on the main thread.
        EventBus.getDefault().register(this);
        // When the launching intent sets isReplenish, initData replaces whatever menu JSON it
        // picked with the reduced replenishment set. Without the extra the value is false.
        isReplenish = getIntent().getBooleanExtra("isReplenish", false);
        // Set here so the language dialog opened from initView's listener has a context.
        contextActivity = this;
        setContentView(com.tallanor.background.R.layout.activity_v2_background_main);

        // Fills oneMenuAllFragment; initData looks up each first-level id in it.
        initFragmentOneMenu();
        // Fills twoMenuAllFragment; initData looks up each second-level id in it to collect search
        // titles.
        initFragmentTwoMenu();
        // Binds the views and listeners that initData and initLanguage rely on.
        initView();
        // Builds the menu buttons, pages and search list, then selects menu 1.
        initData();
        isInit = true;
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onCreate");
        // Runs after initView because it resizes views that initView looked up.
        initLanguage();
        // Each new instance starts without the advanced login, so on board type 2581 the first
        // selection of menu 14 asks for the login again.
        isGaoji = false;
    }

    /**
     * Any background language other than "zh" gets larger fixed text sizes; "ru" differs from the
     * rest only in the exit button, 16 instead of 18. For "zh" the layout sizes are kept.
     */
    private void initLanguage() {
        if (TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("ru")) {
            restart_hint_text.setTextSize(18);
            tv_choose_language.setTextSize(18);
            restart_text.setTextSize(20);
            info_all_text.setTextSize(18);
            btn_exit.setTextSize(16);
            main_title_text.setTextSize(30);
            search_edit.setTextSize(20);
            search_btn.setTextSize(20);
        } else if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            restart_hint_text.setTextSize(18);
            tv_choose_language.setTextSize(18);
            restart_text.setTextSize(20);
            info_all_text.setTextSize(18);
            btn_exit.setTextSize(18);
            main_title_text.setTextSize(30);
            search_edit.setTextSize(20);
            search_btn.setTextSize(20);
        }
    }

    /**
     * Looks up every view and decides the board-dependent visibility of optional controls. It also
     * wires the search field, so focus shows or hides the search panel and each edit refilters the
     * list.
     */
    private void initView() {
        bill_5inch_balance_text = findViewById(com.tallanor.background.R.id.bill_5inch_balance_text);
        coin_5inch_balance_text = findViewById(com.tallanor.background.R.id.coin_5inch_balance_text);
        // For example, a YS board type of 0 with an MDB board type of 256 still shows both balance
        // labels.
        if (TcnShareUseData.getInstance().getYsBoardType() == 256 || TcnShareUseData.getInstance().getMdbBoardType() == 256){
            bill_5inch_balance_text.setVisibility(View.VISIBLE);
            coin_5inch_balance_text.setVisibility(View.VISIBLE);
        }else {
            bill_5inch_balance_text.setVisibility(View.GONE);
            coin_5inch_balance_text.setVisibility(View.GONE);
        }
        search_btn = this.findViewById(com.tallanor.background.R.id.search_btn);
        btnClearFlaut = findViewById(com.tallanor.background.R.id.bt_clear_fault);

        main_title_text = findViewById(com.tallanor.background.R.id.main_title_text);

        searchViewScroll = this.findViewById(com.tallanor.background.R.id.searchViewScroll);
        oneMenusScroll = this.findViewById(com.tallanor.background.R.id.oneMenusScroll);

        restart_hint_text = this.findViewById(com.tallanor.background.R.id.restart_hint_text);
        tv_choose_language = this.findViewById(com.tallanor.background.R.id.tv_choose_language);
        bstand_linearlayout5 = this.findViewById(com.tallanor.background.R.id.bstand_linearlayout5);
        layout_choose_language = this.findViewById(com.tallanor.background.R.id.layout_choose_language);
        restart_image = this.findViewById(com.tallanor.background.R.id.restart_image);
        pm_water_status_image = this.findViewById(com.tallanor.background.R.id.pm_water_status_image);
        restart_text = this.findViewById(com.tallanor.background.R.id.restart_text);
        btn_exit = this.findViewById(com.tallanor.background.R.id.btn_exit);
        info_all_text = this.findViewById(com.tallanor.background.R.id.info_all_text);
        search_edit = this.findViewById(com.tallanor.background.R.id.search_edit);
        iv_ysnn = this.findViewById(com.tallanor.background.R.id.iv_ysnn);
        // The icon is only ever made visible here, never hidden, so on other setups its visibility
        // is whatever the layout declares.
        if (iv_ysnn != null) {
            if (TcnShareUseData.getInstance().isYSNNSocket()&&!TcnShareUseData.getInstance().isASE()) {
                iv_ysnn.setVisibility(View.VISIBLE);
            }
        }
        oneMenusRadio = this.findViewById(com.tallanor.background.R.id.oneMenus);
        viewPager = this.findViewById(com.tallanor.background.R.id.vp);
        if (layout_choose_language != null){
            // The row is hidden for YSNN socket devices that are not ASE and shown otherwise;
            // onResume and event 2017 may change this later.
            if (TcnShareUseData.getInstance().isYSNNSocket()&&!TcnShareUseData.getInstance().isASE()) {
                layout_choose_language.setVisibility(View.GONE);
            }else {
                layout_choose_language.setVisibility(View.VISIBLE);
            }
            // Tapping the row opens the language dialog.
            layout_choose_language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChooseLanguage();
                }
            });
        }
        if (btnClearFlaut != null) {
            // The clear-fault button exists only for board type 2583.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
                btnClearFlaut.setVisibility(View.VISIBLE);
            } else {
                btnClearFlaut.setVisibility(View.GONE);
            }
        }
        // Board type 257 never shows the language row, and shows the water-status icon only when
        // PMWaterTypeIndex is not 0; every other board hides the icon.
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            if (layout_choose_language != null) {
                layout_choose_language.setVisibility(View.GONE);
            }

            if (TcnShareUseData.getInstance().getPMWaterTypeIndex() == 0) {
                if (pm_water_status_image != null) {
                    pm_water_status_image.setVisibility(View.GONE);
                }
            } else {
                if (pm_water_status_image != null) {
                    pm_water_status_image.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (pm_water_status_image != null) {
                pm_water_status_image.setVisibility(View.GONE);
            }
        }

        // These five views share onClick, which tells them apart by view id.
        bstand_linearlayout5.setOnClickListener(this);
        restart_image.setOnClickListener(this);
        pm_water_status_image.setOnClickListener(this);
        restart_text.setOnClickListener(this);
        btn_exit.setOnClickListener(this);

        //搜索栏目的操作
        searchCloseView = this.findViewById(com.tallanor.background.R.id.searchCloseView);
        // Clearing focus is enough to close the panel, because the focus listener below then calls
        // goneViewSearchLayout.
        searchCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edit.clearFocus();
            }
        });
        search_edit = this.findViewById(com.tallanor.background.R.id.search_edit);
        // Focus is the only switch for the search panel: gaining it shows the panel, and losing it
        // hides the panel and the keyboard.
        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    visibleSearchLayout();
                } else {
                    goneViewSearchLayout();
                }
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The listener is removed while the text is replaced, because replace would
                // otherwise call afterTextChanged again from inside itself.
                search_edit.removeTextChangedListener(this);
                // Strips leading and trailing whitespace in the field itself, so typing " temp "
                // leaves "temp" shown and searched.
                s.replace(0, s.length(), str.trim());
                search_edit.addTextChangedListener(this);

                // Every edit, including the clearing done by searchClickItem, refilters the search
                // list.
                searchMenu(s.toString().trim());
            }
        });
        searchRecyclerView = this.findViewById(com.tallanor.background.R.id.searchRecyclerView);
        // The adapter calls back this activity's searchClickItem with the chosen title.
        searchAdapter = new SearchAdapter(searchData, this);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchAdapter);
        // The search panel starts hidden until the field gains focus.
        goneViewSearchLayout();

        // The error dialog opens only while the status text contains the skin's error_info string;
        // in any other state a tap does nothing.
        info_all_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info_all_text.getText().toString().contains(getStringSkin(R.string.error_info))) {
                    // Records are reloaded from file before the dialog is built, so each opening
                    // shows the current contents.
                    setData();
                    dialogErrorInfo();
                }
            }
        });
    }

    /**
     * Builds a single-choice dialog over languageInfo with the stored background language
     * preselected. On confirm it either restores the default skin or loads the chosen language
     * package and tells the pay module. The selected index is kept in an AtomicInteger because the
     * anonymous listeners can only capture effectively final locals but still need to update the
     * value.
     */
    private void showChooseLanguage() {
        getLanguageInfo();
        AlertDialog.Builder ItemDialog = new AlertDialog.Builder(contextActivity);
        ItemDialog.setTitle(getStringSkin(com.tallanor.background.R.string.background_language_choose));
        AtomicInteger mCur = new AtomicInteger(0);
        if (languageInfo.length >= 1) {
            String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
            boolean isSearched = false;
            // The scan does not stop at a match, so with duplicate entries the last one is
            // preselected; with no match, "default" at index 0 is.
            for (int i = 0; i < languageInfo.length; i++) {
                if (language.equals(languageInfo[i])) {
                    mCur.set(i);
                    isSearched = true;
                }
            }
            if (!isSearched) {
                mCur.set(0);
            }
            // Tapping an item only records its index; nothing is applied until the positive button
            // is pressed.
            ItemDialog.setSingleChoiceItems(languageInfo, mCur.get(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCur.set(which);//记下选择的位置
                }
            });
            ItemDialog.setPositiveButton(getStringSkin(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index is checked against the array bounds before use. An out-of-range
                    // value leaves the dialog open and changes nothing.
                    int get = mCur.get();
                    if (get >= 0 && get < languageInfo.length) {
                        String choose = languageInfo[get];
                        // "default" drops the language package, falls back to the built-in skin
                        // and sets the pay module to "zh".
                        if (choose.equals("default")) {
                            ChangeSkinLang.getInstance().loadDefaultSkin();
                            TcnShareUseData.getInstance().setIsUseLanguagePackage(false);
                            setYspayLanguage("zh");
                        } else {
                            // Choosing the language already in use only closes the dialog. Any
                            // other choice loads that package, marks the package as in use and
                            // passes the same code to the pay module.
                            if (!language.equals(choose)) {
                                ChangeSkinLang.getInstance().changeLanguage(choose, true);
                                TcnShareUseData.getInstance().setIsUseLanguagePackage(true);

                                setYspayLanguage(choose);

                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            ItemDialog.show();
        } else {
            ToastUtils.showShort(getStringSkin(com.tallanor.background.R.string.background_language_list_error));
        }

    }

    /**
     * Calls the pay module through reflection. It loads the class by name and invokes getInstall,
     * passing the Class object as the receiver, which Method.invoke ignores when the method is
     * static. When that call returns an instance, it calls reqSetLanguage with the code and its
     * upper-case form, so "fr" is sent as "fr" and "FR". A null instance skips the call. Every
     * reflection failure is rethrown unchecked, so it propagates out of the dialog's click
     * handler.
     */
    private void setYspayLanguage(String languageCode) {
        try {
            Class ysPayUtils = Class.forName("com.tallanor.cpt_pay.yspay.YsPayUtils");
            Object install = ysPayUtils.getMethod("getInstall").invoke(ysPayUtils);
            if (install != null) {
                Method reqSetLanguage = ysPayUtils.getDeclaredMethod("reqSetLanguage", String.class, String.class);
                reqSetLanguage.invoke(install,languageCode,languageCode.toUpperCase());
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Fills languageInfo once. Because of the early return, the skin list is read only on the
     * first call, and later changes to it are not picked up. The first loop pass (i == 0)
     * allocates skins.size() + 1 slots and stores "default"; each later pass i maps skin i - 1.
     */
    private void getLanguageInfo() {
        List<String> skins = ChangeSkinLang.getInstance().getSkinsList();
        if (languageInfo != null) {
            return;
        }
        for (int i = 0; i < skins.size() + 1; i++) {
            if (languageInfo == null) {
                languageInfo = new String[skins.size() + 1];
                languageInfo[i] = "default";
            } else {
                // A skin name containing both "~" and "-" is cut to the text between the first "~"
                // and the first "-", so "pack~de-2" becomes "de". Any other name is kept whole.
                if (skins.get(i - 1).contains("~") && skins.get(i - 1).contains("-")) {
                    languageInfo[i] = skins.get(i - 1).substring(skins.get(i - 1).indexOf("~") + 1, skins.get(i - 1).indexOf("-"));
                } else {
                    languageInfo[i] = skins.get(i - 1);
                }
            }
        }
    }

    /**
     * Resolves text through SkinUtil, so labels follow the loaded language package. This class
     * uses it for its visible strings; the anti-theft prompt in onClick is the one place that uses
     * getString instead.
     */
    @Override
    public String getStringSkin(int resId) {
        return SkinUtil.getSkinString(this, resId);
    }


    /**
     * Shows a dialog listing the records in data, with a divider between rows and a close image
     * that dismisses it. The custom layout is set on the dialog window after show and replaces the
     * alert's own content.
     */
    private void dialogErrorInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(com.tallanor.background.R.layout.error_info_dialog, null);
        ImageView close_back = view.findViewById(com.tallanor.background.R.id.close_backs);
        RecyclerView error_info_recycler = view.findViewById(com.tallanor.background.R.id.error_info_recycler);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);

        // The list is attached after the dialog is visible. setData must already have run, since
        // the adapter reads data as it stands at that moment.
        error_info_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrorInfoAdapter(this, data);
        error_info_recycler.setAdapter(adapter);
        error_info_recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        close_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void setData() {
        // Clearing first keeps repeated openings from stacking duplicate records.
        data.clear();

        // The records come from a JSON array in a file on external storage.
        String error = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordErrorNew.txt");
        List<AbnormaRecord> result = null;
        // Any parse failure is swallowed and leaves result null. A null or empty result leaves
        // data empty, and the dialog then shows no rows.
        try {
            result = new Gson().fromJson(error, new TypeToken<ArrayList<AbnormaRecord>>() {}.getType());
        } catch (Exception e) {

        }
        if (result != null && result.size() > 0) {
            data.addAll(result);
        }
        // The whole list is reversed from file order, so records [a, b, c] are shown as c, b, a.
        Collections.reverse(data);//目前最新数据在前面

    }

    /**
     * Matching is a case-sensitive substring test, so "Temp" does not match "temp", and an empty
     * query keeps every title. Results keep the order of searchBaseData. The loop variable hides
     * the data field of the same name.
     */
    private void searchMenu(String text) {
        List<String> menu = new ArrayList<>();
        for (String data : searchBaseData) {
            if (data.contains(text) || TextUtils.isEmpty(text)) {//包含或者""都进行添加
                menu.add(data);
            }
        }
        searchAdapter.refreshData(menu);
    }

    private String clearLimitStr(String filterStr, String inputStr) {
        return inputStr.replaceAll(filterStr, "");
    }


    /**
     * Hides the panel and the keyboard. When the field had focus, clearFocus fires the focus
     * listener, which re-enters this method once; that inner call finds no focus and just hides
     * the views again.
     */
    private void goneViewSearchLayout() {
        search_edit.clearFocus();
        KeyboardUtils.hideSoftInput(findViewById(com.tallanor.background.R.id.searchViewLayout));
        findViewById(com.tallanor.background.R.id.searchViewLayout).setVisibility(View.GONE);
        if (searchViewScroll != null) {
            searchViewScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the panel without touching the keyboard; the focused field brings the keyboard up on
     * its own.
     */
    private void visibleSearchLayout() {
        findViewById(com.tallanor.background.R.id.searchViewLayout).setVisibility(View.VISIBLE);
        if (searchViewScroll != null) {
            searchViewScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 强制隐藏输入法键盘
     *
     * @param activity 上下文
     * @param v        view
     */
    public static void hideSoftKeyboard(Activity activity, View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached. onPause passes the
        // search layout, which closes the keyboard whenever the screen is left.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens the login dialog before a guarded page is shown; setCancelable(false) means it cannot
     * be dismissed without an answer. Success sets isGaoji and shows the given page. Failure goes
     * to page 0 and checks menu 1. Only board type 2581 consults isGaoji afterwards, so other
     * guarded menus ask on every selection.
     */
    private void startVp(int position) {
        LoginV2Dialog loginV2Dialog = new LoginV2Dialog(this);
        loginV2Dialog.setCancelable(false);
        loginV2Dialog.setCallback(new LoginV2Dialog.Callback() {
            @Override
            public void onCallback(Boolean isSuccess) {
                // The Boolean from the dialog is unboxed here.
                if (isSuccess) {
                    //成功
                    isGaoji = true;
                    viewPager.setCurrentItem(position);
                } else {
                    viewPager.setCurrentItem(0);
                    setMainMenuButton(1);
                }
            }
        });
        loginV2Dialog.show();
    }

    /**
     * Rebuilds the menus from scratch, which lets updateSkin run it again. It picks a menu JSON,
     * keeps only first-level ids present in oneMenuAllFragment, and creates a button and a page
     * for each. It then records the searchable sub-page titles, installs a new adapter, fills the
     * search list and selects menu 1. Views from initView and both registries must exist before
     * the first call.
     */
    private void initData() {
        // All four collections are reset together because buttons, page fragments and titles are
        // keyed by the same ids and must describe the same JSON.
        oneMenusRadio.removeAllViews();
        hashMapMainButton.clear();
        hashMapMainFragment.clear();
        dataPage.clear();
        mOneFragmentsList = new ArrayList<>();
        String data = "";
        // The first matching branch wins, in this order: YSNN socket, board type 2576, 2060 or
        // 2061, pizza business, 3075, 2583, then the general list. A YSNN device with board type
        // 2576 therefore gets the YSNN menu. Each JSON holds a roles array whose first role
        // carries MenuAuth entries, each pairing one first-level id with its list of second-level
        // ids.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            if (TcnShareUseData.getInstance().isASE()){
                // The ASE variant differs from the other YSNN variant by adding second-level 603
                // under menu 6 and having no first-level menu 16.
                data = "{\n        \"roles\": [{\n        \"roleId\": 1,\n        \"name\": \"admin\",\n                                \"pwd\": \"888888\",\n                                \"MenuAuth\": [{\n                                \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                                \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":2,\"name\":\"\u8d27\u9053\u7ba1\u7406\"},\n                                \"twoMenuAuthID\":[{\"id\":201,\"name\":\"\u8d27\u9053\u7ba1\u7406\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                                \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                                \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                                \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},\n                                \"twoMenuAuthID\":[{\"id\":801,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":803,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":806,\"name\":\"\u4e32\u53e3\u5de5\u5177\"},{\"id\":802,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":809,\"name\":\"\u76d1\u63a7\u6444\u50cf\u5934\"}]\n        }]}\n        ]\n        }";
            }else{
                data = "{\n        \"roles\": [{\n        \"roleId\": 1,\n        \"name\": \"admin\",\n                                \"pwd\": \"888888\",\n                                \"MenuAuth\": [{\n                                \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                                \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":2,\"name\":\"\u8d27\u9053\u7ba1\u7406\"},\n                                \"twoMenuAuthID\":[{\"id\":201,\"name\":\"\u8d27\u9053\u7ba1\u7406\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                                \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                                \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                                \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},\n                                \"twoMenuAuthID\":[{\"id\":801,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":803,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":806,\"name\":\"\u4e32\u53e3\u5de5\u5177\"},{\"id\":802,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":809,\"name\":\"\u76d1\u63a7\u6444\u50cf\u5934\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"},{\"id\":1603,\"name\":\"\u6574\u673a\u914d\u7f6e\u540c\u6b65\"}]\n        }]}\n        ]\n        }";
            }
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            // Board type 2576 has no menu 2, lists menus 11 and 10 before 8, and carries 801 to
            // 808 under menu 8; on this board menu 8 opens only after a login.
            data = "{\n        \"roles\": [{\n        \"roleId\": 1,\n        \"name\": \"admin\",\n                                \"pwd\": \"888888\",\n                                \"MenuAuth\": [{\n                                \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                                \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                                \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                                \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                                \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":602,\"name\":\"\u9500\u552e\u62a5\u8868\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"},{\"id\":604,\"name\":\"\u5e74\u9f84\u9a8c\u8bc1\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                                \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":11,\"name\":\"\u673a\u5668\u72b6\u6001\u4e0e\u8c03\u8bd5\"},\n                                \"twoMenuAuthID\":[{\"id\":1101,\"name\":\"\u72b6\u6001\u67e5\u8be2\"},{\"id\":1102,\"name\":\"\u53d6\u8d27\u53e3\u8c03\u8bd5\"},{\"id\":1103,\"name\":\"\u673a\u68b0\u81c2\u8c03\u8bd5\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":10,\"name\":\"\u5fae\u6ce2\u7089\"},\n                                \"twoMenuAuthID\":[{\"id\":1001,\"name\":\"\u5fae\u6ce2\u7089\u6d4b\u8bd5\"}]\n        },{\n                                \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u9ad8\u7ea7\u8c03\u8bd5\"},\n                                \"twoMenuAuthID\":[{\"id\":801,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":803,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":802,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":804,\"name\":\"\u9a71\u52a8\u7a0b\u5e8f\"},{\"id\":805,\"name\":\"\u5de5\u7a0b\u5f39\u7c27\u6d4b\u8bd5\"},{\"id\":806,\"name\":\"\u4e32\u53e3\u5de5\u5177\"},{\"id\":807,\"name\":\"\u6e29\u63a7\u4eea2\"},{\"id\":808,\"name\":\"\u51fa\u6c34\u8c03\u8bd5\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"}]\n        }]}\n        ]\n        }";
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2060 || TcnShareUseData.getInstance().getYsBoardType() == 2061) {
            // Board types 2060 and 2061 share a list with menus 1 to 10 and 16. Compared with the
            // general list it has no 809 under menu 8 and no 1603 under menu 16.
            data = "{\n    \"roles\": [{\n    \"roleId\": 1,\n    \"name\": \"admin\",\n                            \"pwd\": \"888888\",\n                            \"MenuAuth\": [{\n                            \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                            \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":2,\"name\":\"\u8d27\u9053\u7ba1\u7406\"},\n                            \"twoMenuAuthID\":[{\"id\":201,\"name\":\"\u8d27\u9053\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                            \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                            \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":602,\"name\":\"\u9500\u552e\u62a5\u8868\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"},{\"id\":604,\"name\":\"\u5e74\u9f84\u9a8c\u8bc1\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                            \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},\n                            \"twoMenuAuthID\":[{\"id\":801,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":803,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":805,\"name\":\"\u5de5\u7a0b\u5f39\u7c27\u6d4b\u8bd5\"},{\"id\":802,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":807,\"name\":\"\u6e29\u63a7\u4eea2\"},                           {\"id\":804,\"name\":\"\u9a71\u52a8\u7a0b\u5e8f\"},{\"id\":808,\"name\":\"\u51fa\u6c34\u8c03\u8bd5\"},{\"id\":806,\"name\":\"\u4e32\u53e3\u5de5\u5177\"}                           ]\n    },{\n                            \"oneMenuAuthID\":{\"id\":9,\"name\":\"\u76ae\u80a4\u63d2\u4ef6\"},\n                            \"twoMenuAuthID\":[{\"id\":901,\"name\":\"\u63d2\u4ef6\u5546\u57ce\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":10,\"name\":\"\u5fae\u6ce2\u7089\"},\n                            \"twoMenuAuthID\":[{\"id\":1001,\"name\":\"\u5fae\u6ce2\u7089\u6d4b\u8bd5\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"}]\n    }]}\n    ]\n    }";
        } else if (BusinessJudgeUtil.isPizzaM()) {
            // The pizza list replaces the general debug menus with menus 12, 13 and 14. Their
            // second-level ids are registered by initFragmentTwoMenu only when isPizzaM is true.
            data = "{\n    \"roles\": [{\n    \"roleId\": 1,\n    \"name\": \"admin\",\n                            \"pwd\": \"888888\",\n                            \"MenuAuth\": [{\n                            \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                            \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                            \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},                                               {\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                            \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":602,\"name\":\"\u9500\u552e\u62a5\u8868\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"},{\"id\":604,\"name\":\"\u5e74\u9f84\u9a8c\u8bc1\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                            \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n    },{\n                           \"oneMenuAuthID\":{\"id\":12,\"name\":\"\u70e4\u7bb1\u6d4b\u8bd5\"}, \n                           \"twoMenuAuthID\":[{\"id\":1201,\"name\":\"\u70e4\u7bb1\u6d4b\u8bd5\"}]\n   },{\n                          \"oneMenuAuthID\":{\"id\":13,\"name\":\"\u673a\u5668\u72b6\u6001\u4e0e\u8c03\u8bd5\"},\n                           \"twoMenuAuthID\":[{\"id\":1301,\"name\":\"\u72b6\u6001\u67e5\u8be2\"},                                             {\"id\":1302,\"name\":\"\u673a\u68b0\u81c21\u8c03\u8bd5\"}                                             ,{\"id\":1303,\"name\":\"\u5f00\u76d2\u5e73\u53f0\u8c03\u8bd5\"},                                              {\"id\":1304,\"name\":\"\u673a\u68b0\u81c22\u8c03\u8bd5\"},                                              {\"id\":1305,\"name\":\"\u8054\u8c03\u6d4b\u8bd5\"},                                              {\"id\":1306,\"name\":\"\u6444\u50cf\u5934\"}]\n  },{\n                          \"oneMenuAuthID\":{\"id\":14,\"name\":\"\u9ad8\u7ea7\u8bbe\u7f6e\"}, \n                          \"twoMenuAuthID\":[{\"id\":1401,\"name\":\"\u72b6\u6001\u67e5\u8be2\u8bbe\u7f6e\"},                                           {\"id\":1402,\"name\":\"\u8d27\u9053\u4f4d\u7f6e\u8bbe\u7f6e\"},                                           {\"id\":1404,\"name\":\"\u53d6\u8d27\u53e3\u4f4d\u7f6e\u8bbe\u7f6e\"},                                           {\"id\":1405,\"name\":\"\u529f\u80fd\u6d4b\u8bd5\"},                                           {\"id\":1406,\"name\":\"\u7535\u6d41\u8bbe\u7f6e\"},                                           {\"id\":1407,\"name\":\"\u9ad8\u7ea7\u83dc\u5355\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"}]\n    }]}\n    ]\n    }";
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            // Board type 3075 takes its JSON from
            // MainBackgroundActivityMenuData.getZQHFAdminString.
            data = MainBackgroundActivityMenuData.getZQHFAdminString();
        } else if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
            // Board type 2583 uses its own second-level ids 106 to 109 under menu 1 and 810 to 815
            // under menu 8. Ids 810 to 815 have no entry in twoMenuAllFragment, so initData logs
            // them and leaves them out of search; selecting menu 8 on this board opens the drivers
            // app anyway.
            data = "{\n    \"roles\": [{\n    \"roleId\": 1,\n    \"name\": \"admin\",\n                            \"pwd\": \"888888\",\n                            \"MenuAuth\": [{\n                            \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                            \"twoMenuAuthID\":[{\"id\":107,\"name\":\"\u5546\u54c1\u8bbe\u7f6e\"},{\"id\":106,\"name\":\"\u8c03\u6599\u8865\u8d27\"},{\"id\":108,\"name\":\"\u9762\u997c\u7ba1\u7406\"},{\"id\":109,\"name\":\"\u8d27\u9053\u7ba1\u7406\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                            \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},                                               {\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                            \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":504,\"name\":\"\u6e29\u63a7\u4eea\u53c2\u6570\u67e5\u8be2\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":602,\"name\":\"\u9500\u552e\u62a5\u8868\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"},{\"id\":604,\"name\":\"\u5e74\u9f84\u9a8c\u8bc1\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                            \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},\n\"twoMenuAuthID\":[{\"id\":810,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":811,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":812,\"name\":\"\u5de5\u7a0b\u5f39\u7c27\u6d4b\u8bd5\"},{\"id\":813,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":814,\"name\":\"\u6e29\u63a7\u4eea2\"},{\"id\":815,\"name\":\"\u6e29\u63a7\u4eea2\"}]    },{\n                            \"oneMenuAuthID\":{\"id\":9,\"name\":\"\u76ae\u80a4\u63d2\u4ef6\"},\n                            \"twoMenuAuthID\":[{\"id\":901,\"name\":\"\u63d2\u4ef6\u5546\u57ce\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":10,\"name\":\"\u5fae\u6ce2\u7089\"},\n                            \"twoMenuAuthID\":[{\"id\":1001,\"name\":\"\u5fae\u6ce2\u7089\u6d4b\u8bd5\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"}]\n    }]}\n    ]\n    }";
        } else {
            // The general list has menus 1 to 10 and 16, with 809 under menu 8 and 1603 under menu
            // 16.
            data = "{\n    \"roles\": [{\n    \"roleId\": 1,\n    \"name\": \"admin\",\n                            \"pwd\": \"888888\",\n                            \"MenuAuth\": [{\n                            \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                            \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"},{\"id\":104,\"name\":\"\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":105,\"name\":\"\u8d2d\u7269\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":2,\"name\":\"\u8d27\u9053\u7ba1\u7406\"},\n                            \"twoMenuAuthID\":[{\"id\":201,\"name\":\"\u8d27\u9053\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                            \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"},{\"id\":403,\"name\":\"\u670d\u52a1\u5668\u8bbe\u7f6e\"},{\"id\":404,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},                                               {\"id\":405,\"name\":\"\u89d2\u8272\u7ba1\u7406\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                            \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"},{\"id\":503,\"name\":\"\u4e32\u53e3\u8bbe\u7f6e\"},{\"id\":504,\"name\":\"\u6e29\u63a7\u4eea\u53c2\u6570\u67e5\u8be2\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":6,\"name\":\"\u652f\u4ed8\u65b9\u5f0f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":601,\"name\":\"\u5e38\u7528\u652f\u4ed8\"},{\"id\":602,\"name\":\"\u9500\u552e\u62a5\u8868\"},{\"id\":603,\"name\":\"\u5176\u4ed6\u652f\u4ed8\"},{\"id\":604,\"name\":\"\u5e74\u9f84\u9a8c\u8bc1\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                            \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":8,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},\n                            \"twoMenuAuthID\":[{\"id\":801,\"name\":\"\u673a\u5668\u8c03\u8bd5\"},{\"id\":803,\"name\":\"\u5de5\u7a0b\u8d27\u9053\u6d4b\u8bd5\"},{\"id\":805,\"name\":\"\u5de5\u7a0b\u5f39\u7c27\u6d4b\u8bd5\"},{\"id\":802,\"name\":\"\u6e29\u63a7\u4eea\"},{\"id\":807,\"name\":\"\u6e29\u63a7\u4eea2\"},                                               {\"id\":804,\"name\":\"\u9a71\u52a8\u7a0b\u5e8f\"},{\"id\":808,\"name\":\"\u51fa\u6c34\u8c03\u8bd5\"},{\"id\":806,\"name\":\"\u4e32\u53e3\u5de5\u5177\"},{\"id\":809,\"name\":\"\u76d1\u63a7\u6444\u50cf\u5934\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":9,\"name\":\"\u76ae\u80a4\u63d2\u4ef6\"},\n                            \"twoMenuAuthID\":[{\"id\":901,\"name\":\"\u63d2\u4ef6\u5546\u57ce\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":10,\"name\":\"\u5fae\u6ce2\u7089\"},\n                            \"twoMenuAuthID\":[{\"id\":1001,\"name\":\"\u5fae\u6ce2\u7089\u6d4b\u8bd5\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"},{\"id\":1603,\"name\":\"\u6574\u673a\u914d\u7f6e\u540c\u6b65\"}]\n    }]}\n    ]\n    }";
        }
        // Logs the board type together with the full JSON chosen.
        TcnBoardIF.getInstance().LoggerDebug(TAG, TcnShareUseData.getInstance().getYsBoardType() + "  登录JSON " + data);

        Roles bean;
        // The replenishment entry replaces whatever was chosen above with menus 1, 3, 4, 5, 7 and
        // 16 and a shorter set of sub-pages, whatever the board type.
        if (isReplenish) {
            data = "{\n    \"roles\": [{\n    \"roleId\": 1,\n    \"name\": \"admin\",\n                            \"pwd\": \"888888\",\n                            \"MenuAuth\": [{\n                            \"oneMenuAuthID\":{\"id\":1,\"name\":\"\u8865\u8d27\u8fd0\u8425\"},\n                            \"twoMenuAuthID\":[{\"id\":101,\"name\":\"\u5e93\u5b58\u8bbe\u7f6e\"},{\"id\":102,\"name\":\"\u4ef7\u683c\u8bbe\u7f6e\"},{\"id\":103,\"name\":\"\u8d27\u9053\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":3,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},\n                            \"twoMenuAuthID\":[{\"id\":301,\"name\":\"\u5236\u51b7\u4e0e\u52a0\u70ed\"},{\"id\":302,\"name\":\"\u8d85\u6e29\u9501\u673a\"},{\"id\":303,\"name\":\"\u706f\u5e26\u8bbe\u7f6e\"},{\"id\":304,\"name\":\"\u6e29\u63a7\u4eea\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":4,\"name\":\"\u57fa\u7840\u4fe1\u606f\u8bbe\u7f6e\"},\n                            \"twoMenuAuthID\":[{\"id\":401,\"name\":\"\u5e7f\u544a\u8fd0\u8425\"},{\"id\":402,\"name\":\"\u63d0\u793a\u4fe1\u606f\u8bbe\u7f6e\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":5,\"name\":\"\u6545\u969c\u8bca\u65ad\"},\n                            \"twoMenuAuthID\":[{\"id\":501,\"name\":\"\u6545\u969c\u67e5\u8be2\"},{\"id\":502,\"name\":\"\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":7,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},\n                            \"twoMenuAuthID\":[{\"id\":701,\"name\":\"\u5b89\u5353\u7cfb\u7edf\"},{\"id\":702,\"name\":\"\u7248\u672c\u66f4\u65b0\"}]\n    },{\n                            \"oneMenuAuthID\":{\"id\":16,\"name\":\"\u5173\u4e8e\u672c\u673a\"},\n                            \"twoMenuAuthID\":[{\"id\":1601,\"name\":\"\u8bbe\u5907\u4fe1\u606f\"},{\"id\":1602,\"name\":\"\u5916\u8bbe\u4fe1\u606f\"}]\n    }]}\n    ]\n    }";
            bean = GsonUtils.fromJson(data, Roles.class);
        } else {
            bean = GsonUtils.fromJson(data, Roles.class);
        }
        // Only the first role in the JSON is read; any further roles are ignored.
        List<Roles.RolesBean.MenuAuthBean> menuAuth = bean.getRoles().get(0).getMenuAuth();
        for (int i = 0; i < menuAuth.size(); i++) {
            Roles.RolesBean.MenuAuthBean authBean = menuAuth.get(i);
            // Menu id 10 is dropped unless the machine needs heating, even when the chosen JSON
            // lists it. It takes no ViewPager page.
            if (authBean.getOneMenuAuthID().getId() == 10 && TcnShareUseData.getInstance().isNeedHeatMachine() == false) {

            } else {
                Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean oneAuth = authBean.getOneMenuAuthID();
                // A first-level id with no registry entry gets neither a button nor a page, only a
                // log line. Menu 9, which appears in several lists, is such an id, since
                // initFragmentOneMenu never registers 9.
                V2BaseLazyFragment temp = queryIDGetOneFragment(oneAuth.getId());
                if (temp != null) {
                    // The page fragment receives its own second-level list, which it uses for its
                    // sub-pages and which the loop below reads back.
                    temp.setTwoMenuAuthIDBean(authBean.getTwoMenuAuthID());
                    mOneFragmentsList.add(new MenuMainFragment(authBean.getTwoMenuAuthID(), temp));
                    // Each button is inflated without a parent and attached later with these
                    // params, filling the column width.
                    RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(com.tallanor.background.R.layout.radio_button_v2, null);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Drawable drawable = null;
                    // Ids 11, 13 and 14 reuse the icon of menu 8, id 12 reuses that of menu 10,
                    // and id 16 uses the fifteenth icon.
                    switch (oneAuth.getId()) {
                        case 1:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_one);
                            break;
                        case 2:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_two);
                            break;
                        case 3:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_three);
                            break;
                        case 4:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_four);
                            break;
                        case 5:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_five);
                            break;
                        case 6:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_six);
                            break;
                        case 7:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_seven);
                            break;
                        case 8:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_eight);
                            break;
                        case 9:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_nine);
                            break;
                        case 10:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_ten);
                            break;
                        case 11:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_eight);
                            break;
                        case 12:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_ten);
                            break;
                        case 13:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_eight);
                            break;
                        case 14:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_eight);
                            break;
                        case 16:
                            drawable = getResources().getDrawable(com.tallanor.background.R.drawable.tab_radiobutton_drawable_fifteen);
                            break;
                    }
                    // Titles in languages other than Chinese drop to size 16 so they fit the
                    // column.
                    if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                        radioButton.setTextSize(16);
                    }
                    // setCompoundDrawables draws the icon with the bounds it is given, so this 45
                    // by 45 box fixes the icon size above the text.
                    drawable.setBounds(0, 0, 45, 45);
                    radioButton.setCompoundDrawables(null, drawable, null, null);
                    radioButton.setText(temp.getStringTitle());
                    // The tag holds the first-level id, which the listener compares against 14 for
                    // board types 3075 and 2581.
                    radioButton.setTag(oneAuth.getId());
                    // finalI is the ViewPager page index of this entry, counting only entries
                    // added to mOneFragmentsList. The 2585 check below compares against that
                    // index, not against the menu id.
                    int finalI = mOneFragmentsList.size() - 1;
                    // Runs only when a button becomes checked, whether by a tap or by
                    // setMainMenuButton. Selection from code therefore goes through the same login
                    // and external-app branches as a tap.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // On board type 2576 the menu with id 8 needs a successful
                                // login before its page opens; see startVp.
                                if (TcnShareUseData.getInstance().getYsBoardType() == 2576 && oneAuth.getId() == 8) {
                                    startVp(finalI);
                                } else {
                                    // On 3075, menu 14 asks for the login on every selection, even
                                    // after a successful one.
                                    if (TcnShareUseData.getInstance().getYsBoardType() == 3075 && 14 == (int) radioButton.getTag()) {
                                        startVp(finalI);
                                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2581 && 14 == (int) radioButton.getTag()) {
                                        if (!isGaoji) {
                                            startVp(finalI);
                                        } else {
                                            viewPager.setCurrentItem(finalI);
                                        }
                                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2585 && 7 == finalI) {
                                        // The saved position lets onResume return to page 0 when
                                        // the user comes back from the drivers app.
                                        position = finalI;
                                        jumpDriversAPP();
                                    } else if (TcnShareUseData.getInstance().getYsBoardType() == 2583 && oneAuth.getId() == 8) {
                                        position = finalI;
                                        jumpDriversAPP();
                                    } else {
                                        viewPager.setCurrentItem(finalI);
                                        Log.e("print 点击 ： finaL : ", "" + finalI);
                                    }
                                }
                            }
                        }
                    });
                    // Returning false leaves the touch to the button's normal handling, so this
                    // listener has no effect.
                    radioButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

                    oneMenusRadio.addView(radioButton, layoutParams);
                    // Both maps use the id as key. A first-level id listed twice keeps only the
                    // later button and fragment in the maps, though both buttons and both pages
                    // remain.
                    hashMapMainButton.put(oneAuth.getId(), radioButton);
                    hashMapMainFragment.put(oneAuth.getId(), temp);


                    // Only second-level ids whose fragment exists in the registry become
                    // searchable; the others are logged.
                    List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoList = temp.getTwoMenuAuthIDBean();
                    for (int j = 0; j < twoList.size(); j++) {
                        Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoData = twoList.get(j);
                        V2BaseLazyFragment twoFragment = queryIDGetTwoFragment(twoData.getId());
                        if (twoFragment == null) {
                            TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + twoData.getId());
                        } else {
                            // Keyed by the fragment's title; for example, the title of the
                            // fragment under 304 maps back to 304.
                            dataPage.put(twoFragment.getStringTitle(), twoData.getId());
                        }
                    }
                } else {
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + oneAuth.getId());
                }
            }
        }
        // The adapter gets the final page list, and its order fixes each button's finalI.
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), mOneFragmentsList);
        viewPager.setAdapter(mainFragmentAdapter);
        // Must follow the loop, since the search list is copied from dataPage.
        initSearchMenu();
        // Checking menu 1 fires its listener and shows its page, which is index 0 in every list
        // here. If menu 1 has no fragment, nothing is checked.
        setMainMenuButton(1);
        // Resets the status line to the machine id; vend events overwrite it later.
        info_all_text.setText(getStringSkin(R.string.background_machine_id) + ":" + TcnShareUseData.getInstance().getMachineID());
        setViewSkin();
    }

    /**
     * Starts the drivers app's activity by explicit package and class name. Any exception while
     * starting it, such as the app not being installed, is caught and shown as a toast.
     */
    private void jumpDriversAPP() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.tallanor.drivers", "com.tallanor.board.MainAct");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "app not Found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Selecting a button fires its change listener, so this is how code opens a menu. An id with
     * no button is ignored. A button that is already checked does not fire again, because
     * CompoundButton notifies only on a change.
     */
    public void setMainMenuButton(int oneID) {
        RadioButton radioButton = hashMapMainButton.get(oneID);
        if (radioButton == null) {
            return;
        }
        radioButton.setChecked(true);
    }

    /**
     * Forwards the second-level id to the page fragment of first-level oneID, which picks the
     * sub-page; an unknown oneID is only logged.
     */
    public void switchFragment(int oneID, int twoID) {
        V2BaseLazyFragment mainFragment = hashMapMainFragment.get(oneID);
        if (null == mainFragment) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的switchFragment: " + twoID);
            return;
        }
        mainFragment.searchResult(twoID);
    }

    @Override
    protected void onResume() {
        // After super, registers the vend listener (paired with the unregister in onPause, so
        // board events update this screen only while it is in front) and marks the board as in
        // background mode.
        super.onResume();
        //注册订阅者
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        TcnBoardIF.getInstance().setBackGround(true);
        final Locale locale = Locale.getDefault();
        String whenLanguage = locale.getLanguage();
        String baseLanguage = TcnShareUseData.getInstance().getlanguageLocal();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "whenLanguage: " + whenLanguage + " baseLanguage " + baseLanguage);

        // The flag reads as true when it is unset, so after the first resume it is stored as
        // false.
        if (TcnShareUseData.getInstance().getOtherDataBoolen("APPDebugModel", true)) {
            TcnShareUseData.getInstance().setOtherDataBoolen("APPDebugModel", false);
        }

        //应用语言和系统不一致 重启APP 生效
        if (TcnShareUseData.getInstance().isNewAiliAndroid() == false && !baseLanguage.equals(whenLanguage)) {
            // When the stored app language differs from the system locale's language, the whole
            // app restarts so the change takes effect; when isNewAiliAndroid is true this is
            // skipped.
            TcnBoardIF.getInstance().restartApp();
        }
        // Board type 257 is left out because initView already hid the row for it.
        if (TcnShareUseData.getInstance().getYsBoardType() != 257) {
            isShowChooseLanguage = TcnShareUseData.getInstance().getIsShowLanguageChoose();
            if (TcnShareUseData.getInstance().isYSNNSocket()&&!TcnShareUseData.getInstance().isASE()) {
                layout_choose_language.setVisibility(View.GONE);
            } else if (!isShowChooseLanguage) {
                layout_choose_language.setVisibility(View.GONE);
            } else {
                layout_choose_language.setVisibility(View.VISIBLE);
            }
        }
        // Refreshes the language code shown in the row.
        changeLanguageText();

        // With forced face pay on, a missing camera serial or business order number blocks the
        // screen with a non-cancelable dialog. The dialog is created only the first time and
        // reused afterwards.
        if (TcnShareUseData.getInstance().isWXfacePay() && TcnShareUseData.getInstance().getWxWxFaceForce()) {
            if (TextUtils.isEmpty(TcnBoardIF.getInstance().getCameraSN()) || TextUtils.isEmpty(TcnBoardIF.getInstance().getBusinessOrderNumber())) {
                if (mWxFaceInfoDialog != null) {
                    mWxFaceInfoDialog.show();
                } else {
                    mWxFaceInfoDialog = new WxFaceInfoDialog(this);
                    mWxFaceInfoDialog.setCancelable(false);
                    mWxFaceInfoDialog.show();
                }
            }
        }
        // Coming back from the drivers app on 2585 clears the saved position and returns to page 0
        // and menu 1.
        if (position == 7 &&TcnShareUseData.getInstance().getYsBoardType() == 2585) {
            if (viewPager != null) {
                position = 0;
                viewPager.setCurrentItem(0);
                setMainMenuButton(1);
            }
        }
    }

    /**
     * Reapplies skin strings to the fixed header and search controls. It is called at the end of
     * initData, so a skin update refreshes them too.
     */
    private void setViewSkin() {
        if (btnClearFlaut != null) {
            btnClearFlaut.setText(getStringSkin(com.tallanor.background.R.string.app_clear_fault));
        }
        if (search_btn != null) {
            search_btn.setText(getStringSkin(com.tallanor.background.R.string.bstand_new_activity_hint2));
        }
        if (main_title_text != null) {
            main_title_text.setText(getStringSkin(com.tallanor.background.R.string.backstage_management));
        }
        if (btn_exit != null) {
            btn_exit.setText(getStringSkin(com.tallanor.background.R.string.return_shopping));
        }
        if (restart_hint_text != null) {
            restart_hint_text.setText(getStringSkin(com.tallanor.background.R.string.bstand_new_activity_hint1));
        }
        if (restart_text != null) {
            restart_text.setText(getStringSkin(com.tallanor.background.R.string.background_machine_reboot));
        }
        if (searchCloseView != null) {
            searchCloseView.setText(getStringSkin(com.tallanor.background.R.string.bstand_new_activity_hint4));
        }
        if (search_edit != null) {
            search_edit.setHint(getStringSkin(com.tallanor.background.R.string.bstand_new_activity_hint3));
        }
    }

    /**
     * Clears isInit, reapplies the stored language to this activity's resources, hides the
     * keyboard and stops listening for board events.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isInit = false;
        // Resets the resource locale to the stored app language on every pause.
        changeAppLanguage(TcnShareUseData.getInstance().getlanguageLocal());
        hideSoftKeyboard(this, findViewById(com.tallanor.background.R.id.searchViewLayout));
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        // Pending slot-not-saved posts are removed before teardown, so that runnable cannot open a
        // dialog on this destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unregistering is guarded by isRegistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isInit = false;
    }

    /**
     * Creates one instance of every first-level page and registers it under its menu id; all share
     * a single Bundle that turns lazy loading off. Which fragment owns ids 8, 11 and 14 depends on
     * the board type and the pizza flag. No fragment is registered for id 9, so that menu never
     * appears.
     */
    public static void initFragmentOneMenu() {
        oneMenuAllFragment.clear();
        Bundle vp_one_menu = new Bundle();
        // This one Bundle is set as the arguments of every fragment below.
        vp_one_menu.putBoolean("intent_boolean_lazyLoad", false);
        OperationsFragmentAll operationsFragmentAllView = new OperationsFragmentAll();
        operationsFragmentAllView.setArguments(vp_one_menu);
        SlotMangerFragmentAll slotMangerFragmentAllView = new SlotMangerFragmentAll();
        slotMangerFragmentAllView.setArguments(vp_one_menu);
        TempFragmentAll tempFragmentAllView = new TempFragmentAll();
        tempFragmentAllView.setArguments(vp_one_menu);
        FaultDiagnosisFragment faultDiagnosisFragmentView = new FaultDiagnosisFragment();
        faultDiagnosisFragmentView.setArguments(vp_one_menu);
        AndroidSettingFragmentAll androidSettingFragmentAll = new AndroidSettingFragmentAll();
        androidSettingFragmentAll.setArguments(vp_one_menu);
        BasicInfoSettingFragmentAll basicInfoSettingFragmentAll = new BasicInfoSettingFragmentAll();
        basicInfoSettingFragmentAll.setArguments(vp_one_menu);
        PayMangerFragmentAll payMangerFragmentAll = new PayMangerFragmentAll();
        payMangerFragmentAll.setArguments(vp_one_menu);
        DebugFragmentAll debugFragmentAll = new DebugFragmentAll();
        debugFragmentAll.setArguments(vp_one_menu);
        MicrowaveFragmentAll microwaveFragmentAll = new MicrowaveFragmentAll();
        microwaveFragmentAll.setArguments(vp_one_menu);
        DebugQueryFragmentAll debugQueryFragmentAll = new DebugQueryFragmentAll();
        debugQueryFragmentAll.setArguments(vp_one_menu);
        OvenFragmentAll ovenFragmentAll = new OvenFragmentAll();
        ovenFragmentAll.setArguments(vp_one_menu);
        DebugPizzaAllFragment debugPizzaAllFragment = new DebugPizzaAllFragment();
        debugPizzaAllFragment.setArguments(vp_one_menu);
        DebugPizzaHighAllFragment debugPizzaHighAllFragment = new DebugPizzaHighAllFragment();
        debugPizzaHighAllFragment.setArguments(vp_one_menu);
        AboutFragmentAll aboutFragmentAll = new AboutFragmentAll();
        aboutFragmentAll.setArguments(vp_one_menu);

        // These are static instances shared by every activity instance. Each onCreate clears the
        // map and puts new objects, and a later put with the same key overwrites an earlier one.
        oneMenuAllFragment.put(6, payMangerFragmentAll);
        oneMenuAllFragment.put(1, operationsFragmentAllView);
        oneMenuAllFragment.put(2, slotMangerFragmentAllView);
        oneMenuAllFragment.put(3, tempFragmentAllView);
        oneMenuAllFragment.put(5, faultDiagnosisFragmentView);
        oneMenuAllFragment.put(7, androidSettingFragmentAll);
        oneMenuAllFragment.put(10, microwaveFragmentAll);
        oneMenuAllFragment.put(4, basicInfoSettingFragmentAll);
        oneMenuAllFragment.put(11, debugQueryFragmentAll);
        // On 3075, id 14 gets the SHHF page and id 8 stays unregistered; on other boards id 8 is
        // the debug page.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            SHHFHighAllFragment shhfHighAllFragment = new SHHFHighAllFragment();
            shhfHighAllFragment.setArguments(vp_one_menu);
            oneMenuAllFragment.put(14, shhfHighAllFragment);
        } else {
            oneMenuAllFragment.put(11, debugQueryFragmentAll);
            oneMenuAllFragment.put(8, debugFragmentAll);
        }
        // The pizza puts come last, so a device that is both 3075 and pizza ends with the pizza
        // page under 14.
        if (BusinessJudgeUtil.isPizzaM()) {
            oneMenuAllFragment.put(12, ovenFragmentAll);
            oneMenuAllFragment.put(13, debugPizzaAllFragment);
            oneMenuAllFragment.put(14, debugPizzaHighAllFragment);
        }
        // The about page, id 16, is registered on every device.
        oneMenuAllFragment.put(16, aboutFragmentAll);
    }


    /**
     * Returns null for an id with no entry, which initData treats as "skip this menu".
     */
    public static V2BaseLazyFragment queryIDGetOneFragment(int id) {
        return oneMenuAllFragment.get(id);
    }

    /**
     * Registers every second-level fragment by id, creating fresh instances on each call. A later
     * put replaces an earlier one for the same id, so the order of the conditional blocks decides
     * which fragment wins.
     */
    public static void initFragmentTwoMenu() {
        twoMenuAllFragment.clear();
        // On 3075, ids 101 to 104 get the SHHF stock, price, slot and slot-test pages. On 2583,
        // 106 to 109 are registered instead and nothing under 101 to 104. Other boards get the
        // standard pages. In both the SHHF and standard branches, newInstance pairs 103 with
        // argument 4 and 104 with argument 3.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            twoMenuAllFragment.put(101, SHHFStockSettingFragment.newInstance(1, SHHFStockSettingFragment.class.getSimpleName()));
            twoMenuAllFragment.put(102, SHHFPriceSettingFragment.newInstance(2, SHHFPriceSettingFragment.class.getSimpleName()));
            twoMenuAllFragment.put(103, SHHFSlotSettingFragment.newInstance(4, SHHFSlotSettingFragment.class.getSimpleName()));
            twoMenuAllFragment.put(104, SHHFSlotTestFragment.newInstance(3, SHHFSlotTestFragment.class.getSimpleName()));
        }else if (TcnShareUseData.getInstance().getYsBoardType() == 2583) {
            twoMenuAllFragment.put(107, new GoodsSettingFrag());
            twoMenuAllFragment.put(106, new SoupSettingFrag());
            twoMenuAllFragment.put(108, CakesSettingFrag.newInstance(4));
            twoMenuAllFragment.put(109, new SlotManagerFrag());

        } else {
            twoMenuAllFragment.put(101, StockSettingFragment.newInstance(1));
            twoMenuAllFragment.put(102, PriceSettingFragment.newInstance(2));
            twoMenuAllFragment.put(103, SlotInfoSetting2Fragment.newInstance(4));
            twoMenuAllFragment.put(104, SlotTestFragment.newInstance(3));
        }
        // The puts from here on that have no condition apply on every device.
        twoMenuAllFragment.put(105, new ShoppingSettingFragment());
        twoMenuAllFragment.put(201, new SlotMangerFragment());

        twoMenuAllFragment.put(301, new TempSetFragment());
        twoMenuAllFragment.put(302, new TempHighLockFragment());
        twoMenuAllFragment.put(303, new LedSetFragment());

        twoMenuAllFragment.put(401, new AdOperationFragment());
        twoMenuAllFragment.put(402, new HintInfoFragment());
        twoMenuAllFragment.put(403, new ServerSettingFragment());
        twoMenuAllFragment.put(404, new SerialPortSettingFragment());
        twoMenuAllFragment.put(405, new RoleManageFragment());


        twoMenuAllFragment.put(501, new FaultInquiryFragment());
        twoMenuAllFragment.put(503, new NetworkFragment());
        twoMenuAllFragment.put(1601, new DeviceInfoFragment());//设备信息
        twoMenuAllFragment.put(1603, new ConfigParamFragment());//整机配置同步
        // YSNN socket devices that are not ASE get their own page for 601.
        if (TcnShareUseData.getInstance().isYSNNSocket()&&!TcnShareUseData.getInstance().isASE()) {
            twoMenuAllFragment.put(601, new PayInfoYsnnFragment());
        } else {
            twoMenuAllFragment.put(601, new PayInfoFragment());
        }
        twoMenuAllFragment.put(603, new PayInfoOtherFragment());
        twoMenuAllFragment.put(604, new IDCheckFragment());

        String temp = TcnShareUseData.getInstance().getStoreSalesDataType();
        // 602 exists only when the store-sales type equals STORE_SALES_TYPE[1]. Otherwise the 602
        // listed in most menus is logged by initData and left out of search.
        if (TcnConstant.STORE_SALES_TYPE[1].equals(temp)) {//显示销售报表界面
            twoMenuAllFragment.put(602, new SalesInfoAllFragment());
        }
        // 605 is registered for the board type equal to DEVICE_CONTROL_TYPE[38] or for MDB board
        // type 256.
        if (TcnConstant.DEVICE_CONTROL_TYPE[38].equals(TcnShareUseData.getInstance().getBoardType())||
                TcnShareUseData.getInstance().getMdbBoardType()== 256) {
            twoMenuAllFragment.put(605, new BalanceInfoFragment());

        }

        twoMenuAllFragment.put(701, new AndroidSystemFragment());
        twoMenuAllFragment.put(702, new VersionUpdateFragment());
        twoMenuAllFragment.put(801, new DebugSettingFragment());

        // The slot test 803 exists only on machines without heating. So does the spring test 805,
        // which also needs control type 5 or 7 and the SpringVesion flag.
        if (!TcnShareUseData.getInstance().isNeedHeatMachine()){
            twoMenuAllFragment.put(803, DeBugSlotTestFragment.newInstance(3));
            if ((TcnConstant.DEVICE_CONTROL_TYPE[5]).equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
                if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                    twoMenuAllFragment.put(805, DeBugSlotSprTestFragment.newInstance(3));
                }
            }
        }
        // 804 requires the drives-app flag and is withheld from board types 2056, 2066, 5001 and
        // 2586.
        if (TcnShareUseData.getInstance().isDrivesApp() && TcnShareUseData.getInstance().getYsBoardType() != 2056
                && TcnShareUseData.getInstance().getYsBoardType() != 2066 && TcnShareUseData.getInstance().getYsBoardType() != 5001
                && TcnShareUseData.getInstance().getYsBoardType() != 2586) {
            twoMenuAllFragment.put(804, new DebuggingDrivesAppFragment());
        }
        // 1001 exists only on heating machines, with a separate fragment for 2576. This matches
        // initData dropping menu 10 on machines without heating.
        if (TcnShareUseData.getInstance().isNeedHeatMachine()) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2576){
                twoMenuAllFragment.put(1001, new MicrowaveSWTestFragment());

            }else {
                twoMenuAllFragment.put(1001, new MicrowaveTestFragment());

            }
        }
        twoMenuAllFragment.put(806, new SerialToolFragment());
        // 802 starts as TempControlFragment when the first temperature port is set.
        if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
            twoMenuAllFragment.put(802, new TempControlFragment());
        }
        // When the 485 drive port is set and any of the four WS board types equals
        // DEVICE_CONTROL_WS_TYPE[4], ids 304 and 504 are added and 802 becomes
        // DebugTempAllFragment, even if the block above already registered it.
        if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortDrive485Control()) && (
                TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) ||
                        TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) ||
                        TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]) ||
                        TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4]))) {
            twoMenuAllFragment.put(304, new TemperatureControlNew());//温控仪
            twoMenuAllFragment.put(504, new TempInfoAllFragment());
            twoMenuAllFragment.put(802, new DebugTempAllFragment());

        }
        // 807 requires the second temperature port.
        if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl2())) {
            twoMenuAllFragment.put(807, new TempControl2Fragment());
        }
        // 808 exists only on 257, the board type whose water icon opens it through showPage(8,
        // 808).
        if (TcnShareUseData.getInstance().getYsBoardType() == 257) {
            twoMenuAllFragment.put(808, new DebugWaterSetFragment());
        }
        // 3075 registers 1501 to 1503 and 1511 to 1514 and none of 1101 to 1103; every other board
        // gets 1101 to 1103.
        if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
            twoMenuAllFragment.put(1501, new SHHFStatusQueryFragment());//状态查询
            twoMenuAllFragment.put(1502, new SHHFDebugFragment());//调试控制指令
            twoMenuAllFragment.put(1503, new SHHFMicrowaveOvenDebugFragment());//微波炉调试
            twoMenuAllFragment.put(1511, new SHHFHightStatusQueryFragment());//状态查询设置
            twoMenuAllFragment.put(1512, new SHHFHightSlotLocationFragment());//货道位置设置
            twoMenuAllFragment.put(1513, new SHHFHightPickUpLocationFragment());//取货口位置设置
            twoMenuAllFragment.put(1514, new SHHFHightMachineParameterSettingsFragment());//机器参数设置
        } else {
            twoMenuAllFragment.put(1101, new DebugStateQueryFragment());
            twoMenuAllFragment.put(1102, new DebugQueryGoodDoorFragment());
            twoMenuAllFragment.put(1103, new DebugJxbActionFragment());

        }
        twoMenuAllFragment.put(809, new DebuggingCameraAllFragment());

        // Pizza machines get 1201, 1301 to 1306, 1401, 1402 and 1404 to 1406. The pizza menu also
        // lists 1407, which has no entry, so initData logs it.
        if (BusinessJudgeUtil.isPizzaM()) {
            twoMenuAllFragment.put(1201, new OvenTestFragment());//烤箱测试
            twoMenuAllFragment.put(1301, new DebugPizzaStateSetFragment());//1301 状态查询
            twoMenuAllFragment.put(1302, new DebugPizzaMechanicalArm1Fragment());//1302 机械臂1调试
            twoMenuAllFragment.put(1303, new DebugPizzaUnBoxingFragment());//1303 开盒平台调试
            twoMenuAllFragment.put(1304, new DebugPizzaMechanicalArm2Fragment());//1304 机械臂2调试
            twoMenuAllFragment.put(1305, new DebugPizzaGLTSFragment());//1305 联调测试
            twoMenuAllFragment.put(1306, new DebugPizzaCameraFragment());//1306 摄像头
            twoMenuAllFragment.put(1401, new DebugPizzaHighStateSetFragment());//1401 状态查询设置
            twoMenuAllFragment.put(1402, new DebugPizzaLocationSetFragment());//1402 货道位置设置
            twoMenuAllFragment.put(1404, new DebugPizzaGoodsLocationFragment());//1404 取货口位置设置
            twoMenuAllFragment.put(1405, new DebugPizzaLHTSFragment());//1405 功能测试
            twoMenuAllFragment.put(1406, new DebugPizzaDLFragment());//1406 电流设置
        }
    }

    /**
     * Returns null for unregistered ids, which initData logs and leaves out of search.
     */
    public static V2BaseLazyFragment queryIDGetTwoFragment(int id) {
        return twoMenuAllFragment.get(id);
    }

    /**
     * Copies every title collected by initData into the base list and shows them all. The order
     * follows dataPage's HashMap iteration and is not sorted.
     */
    private void initSearchMenu() {
        searchBaseData.clear();
        for (String key : dataPage.keySet()) {
            searchBaseData.add(key);
        }
        searchAdapter.refreshData(searchBaseData);
    }

    /**
     * Resets the filter and the text, hides the panel, then opens the page for the tapped title.
     * The local menuID hides the static field of the same name.
     */
    @Override
    public void searchClickItem(String menu) {
        searchMenu("");
        // Clearing the text fires the watcher, which runs searchMenu("") once more.
        search_edit.setText("");
        goneViewSearchLayout();
        // Integer division splits the id: 1602 gives first-level 16, and 304 gives 3.
        int menuID = dataPage.get(menu);
        TcnBoardIF.getInstance().LoggerDebug(TAG, menuID + " 菜单点击 " + menuID / 100);
        showPage((menuID / 100), menuID);
    }

    /**
     * Checks the first-level button now, which switches the page or starts a login or the drivers
     * app. 200 ms later it asks that page to show the sub-page. The delayed call runs whatever the
     * login outcome, and because it is posted to a new main-looper Handler, onDestroy does not
     * remove it.
     */
    private void showPage(int one, int two) {
        setMainMenuButton(one);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable switchFragmentRunnable = new Runnable() {
            @Override
            public void run() {
                switchFragment(one, two);
            }
        };
        handler.postDelayed(switchFragmentRunnable, 200);
    }

    @Override
    public void onClick(View v) {
        // Three views share the reboot action, and each asks for confirmation first; cancelling
        // does nothing.
        if (v.getId() == com.tallanor.background.R.id.bstand_linearlayout5 || v.getId() == com.tallanor.background.R.id.restart_image || v.getId() == com.tallanor.background.R.id.restart_text) {
            ConfirmSelectionDialog mSlotEditDialog = new ConfirmSelectionDialog(this);
            mSlotEditDialog.setData(getStringSkin(R.string.sure_shut_down));
            mSlotEditDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    TcnBoardIF.getInstance().rebootDevice();
                }

                @Override
                public void onCancleListener() {

                }
            });
            mSlotEditDialog.show();
        } else if (v.getId() == com.tallanor.background.R.id.btn_exit) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "关闭后台界面：btn_exit");
            // SlotExtStrategy.check runs on every exit, before any prompt.
            SlotExtStrategy.getInstance().check();
            if (TcnShareUseData.getInstance().getYsBoardType() == 3075) {
                // On 3075 with the anti-theft partition open, a non-cancelable dialog must be
                // confirmed before leaving. Confirming clears the setting, sends action 13 with
                // four zero arguments to the board, and then exits.
                if (TcnShareUseData.getInstance().isOpenAntiTheft()) {
                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setCanceled(false);
                    commonDialog.show(getString(com.tallanor.background.R.string.please_close_the_anti_theft_partition), new CommonDialog.OnOkClickListener() {
                        @Override
                        public void ok() {
                            TcnShareUseData.getInstance().setOpenAntiTheft(false);
                            TcnBoardIF.getInstance().reqActionDo(-1, 13, HexFormatUtils.encodeHexString(0, 0, 0, 0));
                            exit();
                        }
                    });
                } else {
                    exit();
                }
            } else {
                exit();
            }
        } else if (v.getId() == com.tallanor.background.R.id.pm_water_status_image) {//进入出水界面
            TcnBoardIF.getInstance().LoggerDebug(TAG, 808 + " 菜单点击 " + 8);
            // Goes through showPage like a search result: menu 8 first, then sub-page 808 after
            // the delay.
            showPage((8), 808);
        }
    }

    /**
     * When the skin-app setting is on and the com.tallanor.tcnstand package is installed, launches
     * the configured skin app package before finishing; a null launch intent is skipped. finish
     * runs in every case.
     */
    private void exit() {
        if(TcnShareUseData.getInstance().getSkinApp()){
            if(TcnUtility.isAvilible(this,"com.tallanor.tcnstand")){
                Intent intent =  getPackageManager().getLaunchIntentForPackage(TcnShareUseData.getInstance().getSkinAppPackName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        finish();
    }

    /**
     * Shows one confirmation at a time: a dialog already on screen is cancelled before the new one
     * appears, and nothing is shown once the activity is finishing. Confirming opens page one/two
     * through showPage, unless the activity began finishing in the meantime.
     */
    private void showNotSaveDialog(String content, int one, int two) {
        if (isFinishing()) {
            return;
        }
        if (mSlotEditDialog != null && mSlotEditDialog.isShowing()) {
            mSlotEditDialog.cancel();
        }
        mSlotEditDialog = new ConfirmSelectionDialog(this);
        mSlotEditDialog.setData(content);
        mSlotEditDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                if (!isFinishing()) {

                    showPage(one, two);
                }
            }

            @Override
            public void onCancleListener() {

            }
        });
        mSlotEditDialog.show();
    }

    /**
     * Only showNotSaveDialog uses this field; the reboot dialog in onClick is a separate local
     * with the same name.
     */
    private ConfirmSelectionDialog mSlotEditDialog = null;
    /**
     * Owned by this activity so onDestroy can clear its pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Debounced: each call cancels the pending post and schedules a new one 500 ms out, so calls
     * at 0 ms and 300 ms show a single dialog at 800 ms.
     */
    public void showSlotNotSaveDialog() {
        mHandler.removeCallbacks(mShowEditDialog);
        mHandler.postDelayed(mShowEditDialog, 500);
    }

    private Runnable mShowEditDialog = new Runnable() {
        @Override
        public void run() {
            // Confirming leads to menu 2, sub-page 201.
            showNotSaveDialog(getStringSkin(R.string.bstand_slot_load_tips), 2, 201);
        }
    };

    /**
     * Applies a language code to this activity's resources, pairing it with the country chosen by
     * setCountry; "fr" gives Locale("fr", "FR"). Null or empty codes are ignored. On API 17 and
     * later setLocale is used, and older versions set the locale field directly.
     */
    public void changeAppLanguage(String sta) {
        if (null == sta || "".equals(sta)) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("bll", "sta=" + sta);

        setCountry(sta);
        Locale myLocale;
        myLocale = new Locale(sta, country);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(myLocale);
            TcnBoardIF.getInstance().LoggerDebug("bll", " myLocale A=" + myLocale);
        } else {
            conf.locale = myLocale;
        }
        // updateConfiguration changes this Resources object in place; views that are already
        // inflated keep their current text.
        res.updateConfiguration(conf, dm);

    }

    /**
     * Keeps its last value, because setCountry leaves it unchanged for codes it does not list;
     * "ja" after "fr" therefore produces Locale("ja", "FR").
     */
    String country = "";

    /**
     * Maps en, fr, de and zh to the countries of the JDK constants: US, FR, DE and CN. The other
     * listed codes take getCountry() of a Locale built from a single string.
     */
    public void setCountry(String sta) {
        if (sta.equals("en")) {
            country = Locale.US.getCountry();
        } else if (sta.equals("fr")) {
            country = Locale.FRANCE.getCountry();
        } else if (sta.equals("de")) {
            country = Locale.GERMANY.getCountry();
        } else if (sta.equals("es")) {
            country = new Locale("ES").getCountry();
        } else if (sta.equals("it")) {
            country = new Locale("IT").getCountry();
        } else if (sta.equals("zh")) {
            country = Locale.CHINA.getCountry();
        } else if (sta.equals("vi")) {
            country = new Locale("VN").getCountry();
        } else if (sta.equals("ko")) {
            country = new Locale("KOREA").getCountry();
        } else if (sta.equals("ar")) {
            country = new Locale("SD").getCountry();
        } else if (sta.equals("es")) {
            country = new Locale("ES").getCountry();
        } else if (sta.equals("ru")) {
            country = new Locale("RU").getCountry();
        } else if (sta.equals("it")) {
            country = new Locale("IT").getCountry();
        } else if (sta.equals("sv")) {
            country = new Locale("SV").getCountry();
        } else if (sta.equals("pt")) {
            country = new Locale("PT").getCountry();
        }
    }

    /**
     * Receives every board event while the screen is resumed and reposts it to EventBus. It then
     * updates the status line, the water icon and the language row according to the event id.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // The post comes before the null check, so subscribers see each event before this
            // switch handles it.
            EventBus.getDefault().post(cEventInfo);
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 388://状态
                    // Only the idle value 1 changes the status line here; other values leave it as
                    // it was.
                    if (1 == cEventInfo.m_lParam1) {//空闲状态
                        info_all_text.setTextColor(getResources().getColor(com.tallanor.background.R.color.text_color_bt));
                        info_all_text.setText(getStringSkin(R.string.free_time));
                    }
                    break;
                case 380://故障信息
                    // A non-zero m_lParam2 is treated as a fault code: it is saved through
                    // FaultManager together with m_lParam3 and m_lParam4 and shown in red.
                    if (cEventInfo.m_lParam2 != 0) {
                        //  有故障码
                        FaultManager.get().save((int) cEventInfo.m_lParam3, cEventInfo.m_lParam2, cEventInfo.m_lParam4);
                        info_all_text.setTextColor(Color.RED);
                        // Outside Chinese, a French system locale gets fixed French text and any
                        // other language gets the skin's error_codes string, both followed by the
                        // number. In Chinese, the event's own text in m_lParam4 is shown.
                        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                            String language = Locale.getDefault().getLanguage();
                            if (language.equals("fr")) {
                                info_all_text.setText("Code d'erreur: " + cEventInfo.m_lParam2);

                            } else {
                                info_all_text.setText(getStringSkin(R.string.error_codes) + cEventInfo.m_lParam2);
                            }
                        } else {
                            info_all_text.setText(cEventInfo.m_lParam4);//故障只显示一种语言
                        }
                        break;
                    } else {// 正常状态
                        // Without a fault code the normal colour is restored, and statuses 1, 2, 3
                        // and -10 each get their own string; any other value keeps the previous
                        // text.
                        info_all_text.setTextColor(getResources().getColor(com.tallanor.background.R.color.text_color_bt));
                        if (1 == cEventInfo.m_lParam1)// 空闲
                        {
                            info_all_text.setText(getStringSkin(R.string.free_time));
                        } else if (2 == cEventInfo.m_lParam1)// 系统忙
                        {
                            info_all_text.setText(getStringSkin(R.string.background_notify_sys_busy));
                        } else if (3 == cEventInfo.m_lParam1)// 收货中
                        {
                            info_all_text.setText(getStringSkin(R.string.background_notify_receive_goods));
                        } else if (-10 == cEventInfo.m_lParam1)// 检测串口中
                        {
                            info_all_text.setText(getStringSkin(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 2123://【PM披萨出餐相关事宜】
                    // m_lParam4 carries a JSON object whose PMstatus fields drive the water icon.
                    String m_lParam4 = cEventInfo.m_lParam4;
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObj = parser.parse(m_lParam4).getAsJsonObject();

                    TcnBoardIF.getInstance().LoggerDebug(TAG, "CMD_PM_STATUS_INFO_DATA: " + cEventInfo.toString());
                    // The icon flashes the error image only when PMstatus3 is 1 and PMstatus2 is
                    // 0. Every other combination shows the success image and stops the flashing.
                    if (jsonObj.get("PMstatus3").getAsInt() == 1 && jsonObj.get("PMstatus2").getAsInt() == 0) {//1 缺水报警
                        if (pm_water_status_image != null) {
                            pm_water_status_image.setImageDrawable(getResources().getDrawable(com.tallanor.background.R.drawable.pm_error));
                            startFlick(pm_water_status_image);
                        }
                    } else {
                        pm_water_status_image.setImageDrawable(getResources().getDrawable(com.tallanor.background.R.drawable.pm_success));
                        pm_water_status_image.clearAnimation();
                    }
                    break;
                case 2017://语言选择显示
                    if (TcnShareUseData.getInstance().isYSNNSocket()&&!TcnShareUseData.getInstance().isASE()) {
                        layout_choose_language.setVisibility(View.GONE);
                    } else {
                        // The row is shown only when m_lParam1 is 1, and never on YSNN socket
                        // devices that are not ASE.
                        if (cEventInfo.m_lParam1 != 1) {
                            layout_choose_language.setVisibility(View.GONE);
                        } else {
                            layout_choose_language.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fades the view from opaque to clear in 300 ms and back, endlessly, so one blink takes 600
     * ms. It stops only when clearAnimation is called, as event 2123 does when the alarm condition
     * ends.
     */
    public void startFlick(View view) {
        if (null == view) {
            return;
        }
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);//设置动画持续时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    /**
     * After a skin change, rebuilds all menus through initData, then calls updateSkinFragment only
     * on the first second-level fragment found that has a view and is visible. Iteration follows
     * HashMap order, so if several fragments are visible, which one is updated is not fixed. The
     * language row text is refreshed last.
     */
    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        super.updateSkin(observable, o);
        initData();
        Iterator<Map.Entry<Integer, V2BaseLazyFragment>> it = twoMenuAllFragment.entrySet().iterator();
        V2BaseLazyFragment visableFragment = null;
        while (it.hasNext()) {
            Map.Entry<Integer, V2BaseLazyFragment> entry = it.next();
            V2BaseLazyFragment v2BaseLazyFragment = entry.getValue();
            if (v2BaseLazyFragment != null) {
                if (v2BaseLazyFragment != null && v2BaseLazyFragment.getView() != null && v2BaseLazyFragment.isVisible()) {
                    visableFragment = v2BaseLazyFragment;
                    break;
                }
            }
        }
        if (visableFragment != null) {
            visableFragment.updateSkinFragment();
        }
        changeLanguageText();
    }

    /**
     * Shows the raw language code, for example "fr"; an empty code leaves the previous text.
     */
    private void changeLanguageText() {
        if (tv_choose_language != null){
            String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
            if (TextUtils.isEmpty(newBackgroundLanguage)){
                return;
            }
            tv_choose_language.setText(newBackgroundLanguage);
        }
    }

    /**
     * A single instance, so onResume and onPause register and unregister the same object.
     */
    private VendListener m_vendListener = new VendListener();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

}

/*
 * Shows the installed and newest app versions, lets the operator download one of three builds and
 * pass it to UpdateManager.update, and sends firmware-update commands to control boards by serial
 * port. On creation it registers a board event listener and EventBus, binds views in init, starts
 * a version check that reports to checkCallBack, and fills version labels in initData. Picking a
 * build runs UpdateType, then updateCall, which switches UpdateManager to downloadcallback for the
 * confirm, progress and finish steps. Firmware buttons map a stored board type to a command and
 * port and confirm in showUpdataDrive. VendListener shows the progress from board events, and
 * onDestroy unregisters listeners and releases the dialogs.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.dialog.UpdateSelectDialog;
import com.tallanor.background.standard.dialog.UpdateTypeBase;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.update_ali.TimePickerDialog;
import com.tallanor.bcomm.update_ali.UpdateAliActivity;
import com.tallanor.cpt_board.update.DialogHelper;
import com.tallanor.cpt_board.update.UpdateInfo;
import com.tallanor.cpt_board.update.UpdateManager;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.ComToAppControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版本更新
 */
public class VersionCmxFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Bound in init only while still null. If either view is missing, init logs and returns early.
     * onDestroy sets both back to null.
     */
    private TextView m_curVer;
    private TextView m_newVer;

    /**
     * Set true in init just before checkUpdate. checkCallBack clears it only when it gets non-null
     * UpdateInfo. While it is still true, downloadcallback.checkUpdateCompleted only refreshes the
     * version labels and offers no download.
     */
    private boolean m_bInit = false;//是否初始化完成
    /**
     * Filled from getCurVerInfo()[0] in initData and cleared in onDestroy. m_curVerName comes from
     * index 1 and is compared with the server's version name to decide whether to show the update
     * notes.
     */
    private String m_curVerCode = "";//当前版本号
    private String m_curVerName = "";//当前版本信息

    /**
     * Created once in init with checkCallBack as its callback. updateCall later replaces the
     * callback with downloadcallback, so every later check or download result goes there instead.
     */
    private UpdateManager updateMan;

    private TextView update_content;//内容更新
    private Button updatepro;//一键更新
    private Button update_back;//退回
    private Button updatepro_drive_1 = null;
    private TextView updatepro_drive_text;

    /**
     * Created on the first successful progress event (751) and reused for later ones. Event 752
     * only dismisses it, and onDestroy calls deInit and drops it.
     */
    private OutDialog m_OutDialog = null;

    private LinearLayout updatepro_drive_layout;//驱动单独更新
    public static final String BETA = "Beta";
    public static final String ALPHA = "Alpha";
    private LinearLayout selectShopModelLayout;
    private TextView selectShopModelText;
    private TextView selectShopModelTitle;
    /**
     * Built when the operator confirms a download, fed by downloadProgressChanged (range 0 to
     * 100), dismissed in downloadCompleted and again in onDestroy.
     */
    private ProgressDialog updateProgressDialog;
    private TextView version_contens_text1;
    private TextView version_contens_text2;
    private TextView updateTitle;
    /**
     * Applied in init to labels and buttons only when the default language is not Chinese.
     */
    private int textSize = 20;
    private LinearLayout other_board_update_layout;
    private Button other_board_update_btn;
    private TextView other_board_update_text;
    private TimePickerDialog mTimePickerDialog;

    private static final String TAG = "VersionCmxFragment";
    /**
     * Indexed by the shop-model value stored in TcnShareUseData (0, 1 or 2). onCreateViewLazy
     * fills it before init reads it, and the shop-model dialog writes the chosen position back as
     * that value.
     */
    String[] SHOP_MODEL_SELECTS = new String[3];

    /*[var]   ==================================          驱动更新命令          ==================================        [var]*/

    private static final int CMD_UPDATE_DRIVE_WRSD = 1;
    /**
     * These codes never leave the fragment. showUpdataDrive compares them to choose which
     * TcnBoardIF request to send, so a new code needs a matching branch there.
     */
    private static final int CMD_UPDATE_DRIVE_HANB = 2;
    private static final int CMD_UPDATE_DRIVE_SJZJQH = 3;
    private static final int CMD_UPDATE_DRIVE_SHHEFANJ = 4;
    private static final int CMD_UPDATE_DRIVE_DJS = 5;
    private static final int CMD_UPDATE_DRIVE_SHAOB = 6;
    private static final int CMD_UPDATE_DRIVE_SX = 7;
    private static final int CMD_UPDATE_DRIVE_HEFAN = 8;
    private static final int CMD_UPDATE_DRIVE_LIFT = 9;
    private static final int CMD_UPDATE_DRIVE_FDZP = 11;
    private static final int CMD_UPDATE_DRIVE_MLZ = 12;
    private static final int CMD_UPDATE_DRIVE_WRDGS = 13;
    private static final int CMD_UPDATE_DRIVE_FDZK = 14;
    private static final int CMD_UPDATE_DRIVE_MBL = 15;
    private static final int CMD_UPDATE_DRIVE_BAOZ = 16;
    private static final int CMD_UPDATE_DRIVE_ICE = 17;
    /**
     * STAND is the only command whose request carries boardCanId and slaveBoardId. STANDJS also
     * calls reqUpdateStartStand, but passes only the port.
     */
    private static final int CMD_UPDATE_DRIVE_STAND = 20;
    private static final int CMD_UPDATE_DRIVE_STANDJS = 21;

    /*[var]   ==================================          串口更新按钮          ==================================        [var]*/
    private static final int GROUP_SERIPORT_1 = 1;
    private static final int GROUP_SERIPORT_2 = 2;
    private static final int GROUP_SERIPORT_3 = 3;
    private static final int GROUP_SERIPORT_4 = 4;
    private static final int GROUP_SERIPORT_5 = 5;
    private static final int GROUP_SERIPORT_6 = 6;

    /**
     * Lazy view creation: inflates the layout, hooks the board listener and EventBus, prepares the
     * shop-model labels, then runs init and initData in that order.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.tallanor.background.R.layout.fragment_version_cmx);
        TcnLog.getInstance().LoggerDebug("background", TAG, "VendListener", "onResume ");
        // The same m_vendListener instance must be passed to unregisterListener in onDestroy, or
        // events would keep reaching a destroyed fragment.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // onMessageEvent only receives "isgaoji" events after this call. EventBus throws if the
        // same subscriber registers twice without unregistering, and onDestroy does that
        // unregistering.
        EventBus.getDefault().register(this);//eventBus注册
        // Filled before init because init uses the stored shop model as an index into this array
        // to label selectShopModelText.
        SHOP_MODEL_SELECTS[0] = getContext().getResources().getString(com.tallanor.background.R.string.no_shopping_cart);
        SHOP_MODEL_SELECTS[1] = getContext().getResources().getString(com.tallanor.background.R.string.small_shopping_cart);
        SHOP_MODEL_SELECTS[2] = getContext().getResources().getString(com.tallanor.background.R.string.big_shopping_cart);
        // initData depends on updateMan and m_curVer, both created in init, so this order must
        // stay.
        init();
        initData();
    }

    /**
     * 控件初始化
     */
    private void init() {
        // Binds views, applies locale text sizes, wires click handlers, creates UpdateManager if
        // needed and starts the version check. Each findViewById except the two version labels is
        // null-checked only where shown, so the layout must contain them.
        ll_view = (LinearLayout) findViewById(com.tallanor.background.R.id.ll_view);
        final Button update_aliface = (Button) findViewById(com.tallanor.background.R.id.update_aliface);
        version_contens_text1 = (TextView) findViewById(com.tallanor.background.R.id.version_contens_text1);
        version_contens_text2 = (TextView) findViewById(com.tallanor.background.R.id.version_contens_text2);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it when
        // either face-pay mode is on.
        if (TcnShareUseData.getInstance().isAliFacePay() || TcnShareUseData.getInstance().isWXfacePay()) {
            update_aliface.setVisibility(View.INVISIBLE);
        }
        update_aliface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UpdateAliActivity.class));
            }
        });
        // The Ali button text drops to size 16 for these three languages; other locales keep the
        // layout size.
        if ("ru".equals(TcnBoardIF.getInstance().getLocale()) ||
                "cs".equals(TcnBoardIF.getInstance().getLocale()) ||
                "es".equals(TcnBoardIF.getInstance().getLocale())) {
            if (update_aliface != null) {
                update_aliface.setTextSize(16);
            }
        }
        //更新标题SN
        if (TcnShareUseData.getInstance().isAliFacePay()) {
            TextView updateSn = (TextView) findViewById(com.tallanor.background.R.id.update_sn);
            if (updateSn != null) {
                updateSn.setVisibility(View.VISIBLE);
                updateSn.setText("SN:  " + Build.SERIAL);
            }
        }

        // Returning here also skips every later step of init: other views, click listeners, the
        // UpdateManager and the version check.
        if (m_curVer == null) {
            m_curVer = (TextView) findViewById(com.tallanor.background.R.id.update_curVers);//当前版本号
            if (m_curVer == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_curVer is null");
                return;
            }
        }
        if (m_newVer == null) {
            m_newVer = (TextView) findViewById(com.tallanor.background.R.id.update_newVers);//最新版本号
            if (m_newVer == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "onCreate() m_newVer is null");
                return;
            }
        }

        updatepro_drive_text = (TextView) findViewById(com.tallanor.background.R.id.updatepro_drive_text);//主板固件版本号
        updateTitle = (TextView) findViewById(com.tallanor.background.R.id.updateTitle);
        selectShopModelTitle = (TextView) findViewById(com.tallanor.background.R.id.selectShopModelTitle);
        update_content = (TextView) findViewById(com.tallanor.background.R.id.update_content);
        updatepro = (Button) findViewById(com.tallanor.background.R.id.updatepro);
        updatepro_drive_1 = (Button) findViewById(com.tallanor.background.R.id.updatepro_drive_1);
        updatepro_drive_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.updatepro_drive_layout);
        selectShopModelLayout = (LinearLayout) findViewById(com.tallanor.background.R.id.selectShopModelLayout);
        other_board_update_layout = (LinearLayout) findViewById(com.tallanor.background.R.id.other_board_update_layout);
        other_board_update_text = (TextView) findViewById(com.tallanor.background.R.id.other_board_update_text);
        other_board_update_btn = (Button) findViewById(com.tallanor.background.R.id.other_board_update_btn);
        selectShopModelText = (TextView) findViewById(com.tallanor.background.R.id.selectShopModelText);
        // getShopModel() must be 0, 1 or 2. Any other stored value would index past
        // SHOP_MODEL_SELECTS and throw.
        if (selectShopModelText != null) {
            String title = SHOP_MODEL_SELECTS[TcnShareUseData.getInstance().getShopModel()];
            selectShopModelText.setText(title);
        }
        if (updatepro_drive_text != null) {
            // The label shows the fixed prefix string followed by the firmware version reported
            // for the first drive board.
            updatepro_drive_text.setText(getContext().getResources().getString(com.tallanor.background.R.string.background_main_bord_updata_now_v_text) + ComToAppControl.getInstance().getVersionNameDrivesBoard1());
        }
        // For any language other than "zh", such as "en" or "ru", the listed views all get
        // textSize (20). Chinese keeps the sizes from the layout.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            version_contens_text1.setTextSize(textSize);
            version_contens_text2.setTextSize(textSize);
            updateTitle.setTextSize(textSize);
            update_content.setTextSize(textSize);
            updatepro.setTextSize(textSize);
            m_curVer.setTextSize(textSize);
            m_newVer.setTextSize(textSize);
            updatepro_drive_1.setTextSize(textSize);
            other_board_update_text.setTextSize(textSize);
            other_board_update_btn.setTextSize(textSize);
            selectShopModelTitle.setTextSize(textSize);
        }
        // These four views route to this fragment's onClick, which tells them apart by id.
        // updatepro and updatepro_drive_1 get their own anonymous listeners below.
        other_board_update_layout.setOnClickListener(this);
        other_board_update_text.setOnClickListener(this);
        other_board_update_btn.setOnClickListener(this);
        if (selectShopModelText != null) {
            selectShopModelText.setOnClickListener(this);
        }
        updatepro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_pro();
            }
        });

        updatepro_drive_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_pro_drive1();
            }
        });

        // Created only once, so a repeat init keeps the same manager, its APK name and URL, and
        // whatever callback is set on it at that time.
        if (updateMan == null) {
            updateMan = new UpdateManager(getContext(), TcnShareUseData.getInstance().getApkName(), TcnShareUseData.getInstance().getApkUrl(), checkCallBack);
        }
        // m_bInit is raised before checkUpdate so that a result arriving in downloadcallback while
        // the check is still pending only updates the labels.
        m_bInit = true;
        updateMan.checkUpdate();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Fills version labels and decides whether the single-board firmware row is visible. It
        // relies on init having created updateMan and bound the version views.
        if (updatepro_drive_layout != null) {
            String strBoardType = TcnShareUseData.getInstance().getBoardType();
            // The firmware row appears when the primary board type is one of the listed
            // DEVICE_CONTROL_TYPE entries. Those are mostly the same entries update_pro_drive1
            // maps to a command.
            if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[21]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[37]) ||
                    strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                updatepro_drive_layout.setVisibility(View.VISIBLE);
                String bdSecond = TcnShareUseData.getInstance().getBoardTypeSecond();
                if (bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[30]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) ||
                        bdSecond.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                }

                String bdThird = TcnShareUseData.getInstance().getBoardTypeThird();
                if (bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
                        bdThird.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
                }

                String bdFourth = TcnShareUseData.getInstance().getBoardTypeFourth();
                if (bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[31]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[12]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[13]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[14]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[15]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[17]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[16]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[18]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[22]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[23]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[24]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[25]) ||
                        bdFourth.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
                }
            }
        }

        // YS board types 2564 and 2573 also show the firmware row, whatever the primary board type
        // string is.
        if (((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                (TcnShareUseData.getInstance().getYsBoardType() == 2573))) {
            if (updatepro_drive_layout != null) {
                updatepro_drive_layout.setVisibility(View.VISIBLE);
            }
        }
        // Index 0 holds the current version code and index 1 the version name shown to the
        // operator.
        String[] strVerInfo = updateMan.getCurVerInfo();
        m_curVerCode = strVerInfo[0];//当前版本号
        m_curVerName = strVerInfo[1];//当前版本信息
        // With version name "2.1" and driver version "D7", the label reads "2.1 \nD7". An empty
        // driver version leaves the name alone.
        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getDriverVersion())) {
            m_curVer.setText(m_curVerName);//当前版本号
        } else {
            m_curVer.setText(m_curVerName + " \n" + TcnShareUseData.getInstance().getDriverVersion());
        }
        // The board layer's value is only a first value. checkCallBack overwrites it with the
        // server's version name once the check finishes.
        m_newVer.setText(TcnBoardIF.getInstance().getNewVerionName());

        // Asks the board layer for the driver version, passing -1 as the argument. No reply is
        // read directly in this method.
        TcnBoardIF.getInstance().reqQueryDriverVersion(-1);
    }

    /**
     * Shared handler for the other-board picker, the shop-model picker and the other-board update
     * button. Views are told apart only by id, so each id must stay unique in the layout.
     */
    @Override
    public void onClick(View view) {
        /***选择其他板卡更新**/
        if (view.getId() == com.tallanor.background.R.id.other_board_update_layout ||
                view.getId() == com.tallanor.background.R.id.other_board_update_text
        ) {
            // The order of these five labels matters. The update button later compares the chosen
            // text against the same strings, mapping boards2 to 1 through boards6 to 5.
            String[] SELECT_TYPE = {
                    getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards2),
                    getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards3),
                    getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards4),
                    getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards5),
                    getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards6)
            };
            // The current label text is passed to the dialog. On selection the chosen item's title
            // replaces the label, and that text is what the update button later reads.
            SelectDialog selectDialog = new SelectDialog(getContext(), SELECT_TYPE, other_board_update_text.getText().toString(), getString(com.tallanor.background.R.string.select_board_driver), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> listData) {
                    if (other_board_update_text != null) {
                        other_board_update_text.setText(listData.get(position).getTitle());
                    }
                }
            });
            selectDialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.selectShopModelText) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "selectShopModelLayout  选择");
            // Uses the same three labels built in onCreateViewLazy, so the selected position lines
            // up with the stored shop-model index.
            SelectDialog selectDialog = new SelectDialog(getContext(), SHOP_MODEL_SELECTS, selectShopModelText.getText().toString(), getString(com.tallanor.background.R.string.select_board_driver), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> listData) {
                    if (selectShopModelText != null) {
                        selectShopModelText.setText(listData.get(position).getTitle());
                        // Both branches store the position as is. Picking the third entry stores
                        // 2, which init later uses to pick the label SHOP_MODEL_SELECTS[2].
                        if (position == 2) {
                            TcnShareUseData.getInstance().setShopModel(position);
                        } else {
                            TcnShareUseData.getInstance().setShopModel(position);
                        }

                    }
                }
            });
            selectDialog.show();
        } else if (view.getId() == com.tallanor.background.R.id.other_board_update_btn) {
            // No board picked yet: only a toast is shown. Text that matches none of the five
            // labels falls through every branch and does nothing.
            if (TextUtils.isEmpty(other_board_update_text.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.please_select_board_driver));
            } else {
                // Matching is by exact label text in the current locale. For example, choosing the
                // boards4 label calls update_pro_drive(3).
                if (other_board_update_text.getText().toString().equals(getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards2))) {
                    update_pro_drive(1);
                } else if (other_board_update_text.getText().toString().equals(getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards3))) {
                    update_pro_drive(2);
                } else if (other_board_update_text.getText().toString().equals(getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards4))) {
                    update_pro_drive(3);
                } else if (other_board_update_text.getText().toString().equals(getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards5))) {
                    update_pro_drive(4);
                } else if (other_board_update_text.getText().toString().equals(getContext().getResources().getString(com.tallanor.background.R.string.background_update_boards6))) {
                    update_pro_drive(5);
                }
            }

        }
    }

    /**
     * Redrawn in onMessageEvent after the advanced-mode views change visibility.
     */
    private LinearLayout ll_view;
    /**
     * Kept after update_pro shows it so checkCallBack can push fresh release notes into a dialog
     * that is already open.
     */
    private UpdateSelectDialog dialog;

    //更新按钮 事件监听
    public UpdateType updateType = new UpdateType();

    /**
     * Registered in onCreateViewLazy and unregistered in onDestroy with this same instance.
     */
    protected VendListener m_vendListener = new VendListener();

    //更新对话框
    public void update_pro() {
        // With no UpdateInfo yet (the check has not finished or has failed), the build picker is
        // not shown at all. This guard is what lets UpdateType assume getUpdataInfo() is non-null.
        if (updateMan.getUpdataInfo() == null) {
            return;
        }
        // Each of the three lines is "version:notes", for the main, B and A builds in that order.
        // This matches Update1, Update2 and Update3 in UpdateType.
        dialog = new UpdateSelectDialog(getContext(),
                updateType,
                updateMan.getUpdataInfo().getVersionName() + ":" + updateMan.getUpdataInfo().getContent(),
                updateMan.getUpdataInfo().getVersionNameB() + ":" + updateMan.getUpdataInfo().getContentB(),
                updateMan.getUpdataInfo().getVersionNameA() + ":" + updateMan.getUpdataInfo().getContentA());
        dialog.show();
    }

    /**
     * Points UpdateManager at the chosen build's URL, checks the network, then switches to
     * downloadcallback and feeds it a synthetic "has update" result so the confirm dialog appears.
     */
    public void updateCall(String updateUrl, String version) {
        // An empty URL or a manager already released by onDestroy ends the call with no feedback
        // to the operator.
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }

        if (updateMan == null) {
            return;
        }

        String name = "update.apk";
        // 比如：http://update.example/dev/cr194.bin
        // 获取文件名
        String[] strUrlall = updateUrl.split("/");
        if (strUrlall.length > 1) {
            name = strUrlall[strUrlall.length - 1];
        }

        // Name and URL are stored before the network check, so an offline attempt still leaves the
        // manager pointing at this build.
        updateMan.setM_strApkName(name);
        updateMan.setM_strApkUrl(updateUrl);

        if (!TcnBoardIF.getInstance().isNetConnected()) {
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_check_network));
            return;
        }

        // From here on, every UpdateManager callback, including later checks, goes to
        // downloadcallback instead of checkCallBack.
        updateMan.setCallback(downloadcallback);

        // The version string is passed in the errorMsg slot. downloadcallback inserts it between
        // its two message strings in the confirm text.
        downloadcallback.checkUpdateCompleted(true, version);
    }

    /**
     * The regex argument is matched as plain text by lastIndexOf, not as a pattern.
     * replaceLast("a.b.c", ".", "-") gives "a.b-c", and text without a match comes back unchanged.
     */
    public static String replaceLast(String text, String regex, String replacement) {
        int last = text.lastIndexOf(regex);
        if (last > -1) {
            return text.substring(0, last) + replacement + text.substring(last + regex.length(), text.length());
        }
        return text;
    }

    //更新驱动
    public void update_pro_drive(int serialPortNumber) {
        // Only acts when the primary board type is DEVICE_CONTROL_TYPE[34] and the YS board type
        // is 2564 or 2573. It then confirms a STAND update on port 1, using serialPortNumber (1 to
        // 5 from onClick) as the slave board id. In every other case it does nothing.
        String ysBoardtype = TcnShareUseData.getInstance().getBoardType();
        if (ysBoardtype.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if (((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                    (TcnShareUseData.getInstance().getYsBoardType() == 2573))) {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 1;
                showUpdataDrive(msg, serial_port_id, 0, serialPortNumber);
            }
        }
    }

    /**
     * Updates the primary board. Its stored type picks one command, and the update always goes to
     * serial port 1 with CAN id 0 and slave id -1. A type with no branch below does nothing.
     */
    public void update_pro_drive1() {//更新驱动
        //判断主板类型
        String strBoardType1 = TcnShareUseData.getInstance().getBoardType();
        // The branch order matters only where types share a command: entries 11 and 31 both map to
        // HANB. The others map one type to one command.
        if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])) {
            int msg = CMD_UPDATE_DRIVE_BAOZ;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            int msg = CMD_UPDATE_DRIVE_STAND;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[21])) {
            int msg = CMD_UPDATE_DRIVE_ICE;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType1.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            int msg = CMD_UPDATE_DRIVE_STANDJS;
            int serial_port_id = 1;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        }
    }

    /**
     * Same mapping as update_pro_drive1 but for the second board type on port 2. Entry 21 (ICE)
     * has no branch here.
     */
    public void update_pro_drive2() {//更新驱动
        //判断主板类型
        String strBoardType = TcnShareUseData.getInstance().getBoardTypeSecond();
        // Logs the stored type so an unmatched value can be traced when the fallback branch runs.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "update_pro_drive2 strBoardType: " + strBoardType);
        if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[33])) {
            int msg = CMD_UPDATE_DRIVE_BAOZ;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            int msg = CMD_UPDATE_DRIVE_STAND;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
            int msg = CMD_UPDATE_DRIVE_STANDJS;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else {
            // Fallback for any unmatched second type. YS types 2564 or 2573 send STAND on port 1
            // as slave 1. Otherwise STAND goes to port 2 with no slave id.
            int bdType = TcnShareUseData.getInstance().getYsBoardType();
            TcnBoardIF.getInstance().LoggerError(TAG, "update_pro_drive2 bdType: " + bdType);
            if ((bdType == 2564) ||
                    (bdType == 2573)) {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 1;
                int i = 1;
                showUpdataDrive(msg, serial_port_id, 0, i);
            } else {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 2;
                showUpdataDrive(msg, serial_port_id, 0, -1);
            }
        }
    }

    /**
     * Maps the third board type to a command on port 3, except that type 34 is sent to port 2.
     * Unmatched types fall through to the YS check below.
     */
    public void update_pro_drive3() {//更新驱动
        //判断主板类型
        String strBoardType = TcnShareUseData.getInstance().getBoardTypeThird();
        if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 3;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            int msg = CMD_UPDATE_DRIVE_STAND;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if ((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                (TcnShareUseData.getInstance().getYsBoardType() == 2573)) {
            // YS types 2564 or 2573 address slave 2 behind port 1. Any other unmatched type sends
            // STAND to port 2.
            int msg = CMD_UPDATE_DRIVE_STAND;
            int serial_port_id = 1;
            int i = 2;
            showUpdataDrive(msg, serial_port_id, 0, i);
        } else {
            int msg = CMD_UPDATE_DRIVE_STAND;
            int serial_port_id = 2;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        }
    }

    /**
     * Maps the fourth board type to a command on port 4. Type 34 depends on the YS board type, and
     * any other type does nothing.
     */
    public void update_pro_drive4() {//更新驱动
        //判断主板类型
        String strBoardType = TcnShareUseData.getInstance().getBoardTypeFourth();
        if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 4;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            // For YS types 2564 or 2573, the request goes through port 1 to slave 3 instead of
            // port 4.
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                    (TcnShareUseData.getInstance().getYsBoardType() == 2573)) {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 1;
                showUpdataDrive(msg, serial_port_id, 0, 3);
            } else {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 4;
                showUpdataDrive(msg, serial_port_id, 0, -1);
            }
        }
    }

    /**
     * Reads getBoardTypeFourth and sends to port 5. Type 34 with YS type 2564 or 2573 addresses
     * slave 4 behind port 1.
     */
    public void update_pro_drive5() {//更新驱动
        //判断主板类型
        String strBoardType = TcnShareUseData.getInstance().getBoardTypeFourth();
        if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 5;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                    (TcnShareUseData.getInstance().getYsBoardType() == 2573)) {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 1;
                showUpdataDrive(msg, serial_port_id, 0, 4);
            } else {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 5;
                showUpdataDrive(msg, serial_port_id, 0, -1);
            }
        }
    }

    /**
     * Reads getBoardTypeFourth and sends to port 6 for the mapped types. Type 34 with YS type 2564
     * or 2573 addresses slave 5 behind port 1.
     */
    public void update_pro_drive6() {//更新驱动
        //判断主板类型
        String strBoardType = TcnShareUseData.getInstance().getBoardTypeFourth();
        if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])) {
            int msg = CMD_UPDATE_DRIVE_LIFT;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[17])) {
            int msg = CMD_UPDATE_DRIVE_WRSD;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[11]) || strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[31])) {
            int msg = CMD_UPDATE_DRIVE_HANB;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[12])) {
            int msg = CMD_UPDATE_DRIVE_SJZJQH;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[15])) {
            int msg = CMD_UPDATE_DRIVE_SHHEFANJ;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[13])) {
            int msg = CMD_UPDATE_DRIVE_DJS;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[14])) {
            int msg = CMD_UPDATE_DRIVE_HEFAN;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[16])) {
            int msg = CMD_UPDATE_DRIVE_SHAOB;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[18])) {
            int msg = CMD_UPDATE_DRIVE_SX;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[22])) {
            int msg = CMD_UPDATE_DRIVE_FDZP;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[23])) {
            int msg = CMD_UPDATE_DRIVE_MLZ;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[24])) {
            int msg = CMD_UPDATE_DRIVE_WRDGS;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[25])) {
            int msg = CMD_UPDATE_DRIVE_FDZK;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[30])) {
            int msg = CMD_UPDATE_DRIVE_MBL;
            int serial_port_id = 6;
            showUpdataDrive(msg, serial_port_id, 0, -1);
        } else if (strBoardType.equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if ((TcnShareUseData.getInstance().getYsBoardType() == 2564) ||
                    (TcnShareUseData.getInstance().getYsBoardType() == 2573)) {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 1;
                showUpdataDrive(msg, serial_port_id, 0, 5);
            } else {
                int msg = CMD_UPDATE_DRIVE_STAND;
                int serial_port_id = 5;
                showUpdataDrive(msg, serial_port_id, 0, -1);
            }
        }
    }

    /**
     * Asks for confirmation and only sends the firmware request when the positive button is
     * pressed. Every caller here passes 0 as boardCanId, and -1 as slaveBoardId unless it is
     * addressing a slave board.
     */
    private void showUpdataDrive(int msg, final int sertPortId, final int boardCanId, final int slaveBoardId) {
        // The values are final so the button listener can read them after this method returns.
        final int cmd = msg;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(com.tallanor.background.R.string.background_dialog_update_title));
        builder.setPositiveButton(getString(com.tallanor.background.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Exactly one request is sent per confirm, chosen by cmd. A code without a branch
                // here closes the dialog without sending anything.
                if (CMD_UPDATE_DRIVE_LIFT == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartLifter(sertPortId);
                } else if (CMD_UPDATE_DRIVE_WRSD == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStart(sertPortId);
                } else if (CMD_UPDATE_DRIVE_HANB == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartHanb(sertPortId);
                } else if (CMD_UPDATE_DRIVE_SJZJQH == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartSjZjQh(sertPortId);
                } else if (CMD_UPDATE_DRIVE_SHHEFANJ == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartShhfanj(sertPortId);
                } else if (CMD_UPDATE_DRIVE_DJS == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartDjs(sertPortId);
                } else if (CMD_UPDATE_DRIVE_SHAOB == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartSHaob(sertPortId);
                } else if (CMD_UPDATE_DRIVE_SX == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartSx(sertPortId);
                } else if (CMD_UPDATE_DRIVE_HEFAN == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartHefan(sertPortId);
                } else if (CMD_UPDATE_DRIVE_FDZP == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartFdzp(sertPortId);
                } else if (CMD_UPDATE_DRIVE_MLZ == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartMlz(sertPortId);
                } else if (CMD_UPDATE_DRIVE_WRDGS == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartWrdgs(sertPortId);
                } else if (CMD_UPDATE_DRIVE_FDZK == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartFdzk(sertPortId);
                } else if (CMD_UPDATE_DRIVE_MBL == cmd) {
                    // The MBL request takes no port, so sertPortId is ignored for this board.
                    TcnBoardIF.getInstance().reqUpdateStartMBL();
                } else if (CMD_UPDATE_DRIVE_BAOZ == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartBaoz(sertPortId);
                } else if (CMD_UPDATE_DRIVE_STAND == cmd) {
                    // Logged as an error, likely so it is kept under stricter log filters. It
                    // records which port, CAN id and slave id the STAND request targeted.
                    TcnBoardIF.getInstance().LoggerError(TAG, "reqUpdateStartStand sertType: " + sertPortId + " boardId: " + boardCanId+ " slaveBoardId: "+slaveBoardId);
                    TcnBoardIF.getInstance().reqUpdateStartStand(sertPortId, boardCanId,slaveBoardId);
                } else if (CMD_UPDATE_DRIVE_ICE == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartICE(sertPortId);
                } else if (CMD_UPDATE_DRIVE_STANDJS == cmd) {
                    TcnBoardIF.getInstance().reqUpdateStartStand(sertPortId);
                }
            }
        });
        // Cancel only closes the dialog, and no request is sent.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the base class first, then listeners are detached so no board or
        // EventBus callback touches the views being cleared below.
        super.onDestroy();

        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        EventBus.getDefault().unregister(this);

        if (mTimePickerDialog != null) {
            mTimePickerDialog.clean();
            mTimePickerDialog = null;
        }

        if (updateProgressDialog != null) {
            updateProgressDialog.dismiss();
            updateProgressDialog = null;
        }

        if (updateMan != null) {
            // Stops any download in progress so downloadcallback is not run against a destroyed
            // fragment.
            updateMan.cancelDownload();
            updateMan = null;
        }

        if (m_OutDialog != null) {
            // deInit is called before dropping the reference, so the next fragment instance starts
            // without a progress dialog.
            m_OutDialog.deInit();
            m_OutDialog = null;
        }

        // Clearing these after teardown makes any late callback that reads them fail fast instead
        // of updating detached views.
        m_curVer = null;
        m_newVer = null;
        m_curVerCode = null;

        m_curVerName = null;

        updateMan = null;
    }

    //高级模式下显示其他板卡更新和购物车模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "isgaoji" message is handled; other messages are ignored. getShow() true
        // reveals the other-board update row and the shop-model row, and false hides them with
        // GONE.
        if (event.getMessage().equals("isgaoji")) {
            if (event.getShow()) {
                updateTitle.setVisibility(View.VISIBLE);
                other_board_update_layout.setVisibility(View.VISIBLE);
                other_board_update_btn.setVisibility(View.VISIBLE);
                selectShopModelTitle.setVisibility(View.VISIBLE);
                selectShopModelLayout.setVisibility(View.VISIBLE);
            } else {
                updateTitle.setVisibility(View.GONE);
                other_board_update_layout.setVisibility(View.GONE);
                other_board_update_btn.setVisibility(View.GONE);
                selectShopModelTitle.setVisibility(View.GONE);
                selectShopModelLayout.setVisibility(View.GONE);
            }
            // Redraws the container after the visibility change.
            ll_view.invalidate();
        }
    }

    //检测更新回调
    private UpdateManager.UpdateCallback checkCallBack = new UpdateManager.UpdateCallback() {

        // Handles the first version check started in init. It only reports version info, so its
        // download methods do nothing.
        @Override
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
        }

        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence errorMsg) {//检测更新完毕
            // A null result returns early and leaves m_bInit true, so the labels keep their
            // initial values.
            UpdateInfo updateInfo = updateMan.getUpdataInfo();
            if (updateInfo == null) {
                return;
            }

            m_newVer.setText(updateInfo.getVersionName());//最新版本号值

            // Clearing the flag here allows downloadcallback to offer a download on later results.
            m_bInit = false;//更新结束
            String curVersionName = m_curVerName;
            String newVersionName = updateInfo.getVersionName();
            // The notes are shown only when the names differ. For example, current "2.1" and
            // server "2.2" shows the notes, while equal names leave update_content as it was.
            if (!curVersionName.equals(newVersionName)) {//如果与目前版本信息不相同，显示内容
                String updateTetailInfo = updateInfo.getContent() == null ? "" : updateInfo.getContent();
                update_content.setText(updateTetailInfo);//显示更新内容
            }
            // Refreshes the notes in a build picker that is already open, in main, B, A order.
            if (dialog != null)
                dialog.setContent(updateMan.getUpdataInfo().getContent(), updateMan.getUpdataInfo().getContentB(), updateMan.getUpdataInfo().getContentA());
        }

        @Override
        public void downloadProgressChanged(int prog) {
        }

        @Override
        public void downloadCanceled() {
        }
    };

    /**
     * Used after updateCall. It drives the confirm, download progress and finish steps, and
     * retries after a failed download.
     */
    private UpdateManager.UpdateCallback downloadcallback = new UpdateManager.UpdateCallback() {

        @Override
        public void downloadProgressChanged(int prog) {
            // Progress is applied only while the dialog is on screen, so values arriving after
            // dismissal are dropped.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(prog);
            }
        }

        @Override
        public void downloadCompleted(Boolean apkFileExist, CharSequence errorMsg) {//下载完毕
            TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted sucess: " + apkFileExist + " errorMsg: " + errorMsg);
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
            }
            // If the file exists it is handed to updateMan.update(). Otherwise a confirm dialog
            // lets the operator start downloadPackage again.
            if (apkFileExist) {
                updateMan.update();
            } else {
                DialogHelper.Confirm(getContext()
                        , com.tallanor.background.R.string.background_dialog_error_title
                        , com.tallanor.background.R.string.background_dialog_downfailed_msg
                        , com.tallanor.background.R.string.background_dialog_downfailed_btnnext,//是否重新下载
                        new DialogInterface.OnClickListener()            // 重试
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk downloadCompleted to downloadPackage which: " + which);
                                updateMan.downloadPackage();
                            }
                        }
                        , R.string.background_dialog_downfailed_btnnext
                        , null);
            }
        }

        //检测更新回调
        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence errorMsg) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted hasUpdate: " + hasUpdate);
            // Returns early when no UpdateInfo is present, so nothing is shown.
            UpdateInfo updateInfo = updateMan.getUpdataInfo();
            if (updateInfo == null) {
                return;
            }

            //一般的显示更新信息
            if (m_bInit) {
                // Reached only while the first check has not finished. It only updates the labels
                // like checkCallBack and returns without offering a download.
                m_newVer.setText(updateInfo.getVersionName());//最新版本号值
                m_bInit = false;//更新结束

                String curVersionName = m_curVerName;
                String newVersionName = updateInfo.getVersionName();
                if (!curVersionName.equals(newVersionName)) {//如果与目前版本信息不相同，显示内容
                    String updateTetailInfo = updateInfo.getContent() == null ? "" : updateInfo.getContent();
                    String strShow = updateTetailInfo;
                    update_content.setText(strShow);
                }
                return;
            }

            // No update and no message is treated as the server being unreachable. No update with
            // a message shows nothing.
            if (!hasUpdate && errorMsg == null) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_cannot_connect_server));
                return;
            }

            if (hasUpdate) {
                // With version "2.2" passed by updateCall, the text is the first message string,
                // then "2.2", then the second message string.
                String strMessage = getText(com.tallanor.background.R.string.background_dialog_update_msg).toString() + errorMsg + getText(com.tallanor.background.R.string.background_dialog_update_msg2).toString();

                DialogHelper.Confirm(getContext(), getText(com.tallanor.background.R.string.background_dialog_update_title), strMessage, getText(com.tallanor.background.R.string.background_dialog_update_btnupdate),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 下载新版本
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "downloadapk checkUpdateCompleted which: " + which);
                                // The progress dialog is built only after the operator confirms.
                                // It is horizontal, runs from 0 to 100, and cannot be dismissed by
                                // touching outside it.
                                updateProgressDialog = new ProgressDialog(getContext());    //进度条，在下载的时候实时更新进度
                                updateProgressDialog.setMessage(getText(com.tallanor.background.R.string.background_dialog_downloading_msg).toString());
                                updateProgressDialog.setIndeterminate(false);
                                updateProgressDialog.setCanceledOnTouchOutside(false);
                                updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                updateProgressDialog.setMax(100);
                                updateProgressDialog.setProgress(0);
                                updateProgressDialog.show();
                                // Starting the download after the dialog is shown lets the first
                                // progress callback find it showing.
                                updateMan.downloadPackage();
                            }
                        }
                        , getText(R.string.background_dialog_update_btnnext)
                        , null);
            }
        }

        @Override
        public void downloadCanceled() {
        }
    };

    /**
     * Turns board update events into toasts and a progress dialog. m_lParam1 equal to 0 means
     * success for events 750 to 753.
     */
    protected class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo vendEvent) {
            switch (vendEvent.m_iEventID) {
                // Event 190 shows the event's m_lParam4 text as a toast.
                case 190:
                    TcnUtilityUI.getsToastSign(getContext(), vendEvent.m_lParam4);
                    break;
                case 750://准备更新
                    // Any non-zero m_lParam1 is reported as a failed update request.
                    if (vendEvent.m_lParam1 == 0) {
                        TcnUtilityUI.getsToastSign(getContext(), getString(com.tallanor.background.R.string.ready_update));
                    } else {
                        TcnUtilityUI.getsToastSign(getContext(), getString(com.tallanor.background.R.string.update_request_failed));
                    }
                    break;
                case 751://更新进度
                    // Only successful progress events update the dialog. The percentage is
                    // m_lParam2 with "%" appended, so 45 shows as "45%".
                    if (vendEvent.m_lParam1 == 0) {
                        if (m_OutDialog == null) {
                            // The first event creates the dialog and later ones reuse it,
                            // resetting the label in case 752 had changed it.
                            m_OutDialog = new OutDialog(getContext(), String.valueOf(vendEvent.m_lParam2 + "%"), getString(com.tallanor.background.R.string.updateing));
                        } else {
                            m_OutDialog.setText(getString(com.tallanor.background.R.string.updateing));
                        }
                        m_OutDialog.setNumber(String.valueOf(vendEvent.m_lParam2 + "%"));

                        if (!m_OutDialog.isShowing()) {
                            m_OutDialog.show();
                        }
                    }
                    break;
                case 752://更新结果
                    // The result is written to the dialog and the dialog is dismissed but kept, so
                    // a later update reuses it. A toast repeats the result.
                    if (vendEvent.m_lParam1 == 0) {
                        if (m_OutDialog != null) {
                            m_OutDialog.setText(getString(com.tallanor.background.R.string.update_completed));
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getsToastSign(getContext(), getString(com.tallanor.background.R.string.update_completed));
                    } else {
                        if (m_OutDialog != null) {
                            m_OutDialog.setText(getString(com.tallanor.background.R.string.update_failed));
                            m_OutDialog.dismiss();
                        }
                        TcnUtilityUI.getsToastSign(getContext(), getString(com.tallanor.background.R.string.update_failed));
                    }
                    break;
                case 753:
                    // Success is ignored. A failure shows m_lParam4 only when it is not empty.
                    if (vendEvent.m_lParam1 == 0) {
                    } else {
                        if (!TextUtils.isEmpty(vendEvent.m_lParam4)) {
                            TcnUtilityUI.getsToastSign(getContext(), vendEvent.m_lParam4);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Given to UpdateSelectDialog as its UpdateTypeBase. Update1, Update2 and Update3 start the
     * main, B and A builds. Each assumes getUpdataInfo() is non-null, which update_pro ensures
     * before showing the dialog.
     */
    public class UpdateType implements UpdateTypeBase {

        @Override
        public void Update1() {
            // No version name, or a name equal to the installed one, shows the latest-version
            // toast. Otherwise updateCall downloads from the main URL.
            if (updateMan.getUpdataInfo().getVersionName() != null) {
                if (updateMan.getUpdataInfo().getVersionName().equals(updateMan.getCurVersionName())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
                } else {
                    updateCall(updateMan.getUpdataInfo().getUrl(), updateMan.getUpdataInfo().getVersionName());
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
            }
        }

        @Override
        public void Update2() {
            // Checks the B version code for null but compares the B version name with the
            // installed one before downloading from the B URL.
            if (updateMan.getUpdataInfo().getVersionCodeB() != null) {
                if (updateMan.getUpdataInfo().getVersionNameB().equals(updateMan.getCurVersionName())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
                } else {
                    updateCall(updateMan.getUpdataInfo().getUrlB(), updateMan.getUpdataInfo().getVersionNameB());
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
            }
        }

        @Override
        public void Update3() {
            // Same rule for the A build: a missing or equal A version name shows the toast,
            // otherwise updateCall uses the A URL.
            if (updateMan.getUpdataInfo().getVersionNameA() != null) {
                if (updateMan.getUpdataInfo().getVersionNameA().equals(updateMan.getCurVersionName())) {
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
                } else {
                    updateCall(updateMan.getUpdataInfo().getUrlA(), updateMan.getUpdataInfo().getVersionNameA());
                }
            } else {
                TcnUtilityUI.getToast(getContext(), getString(com.tallanor.background.R.string.background_tip_latest_version));
            }
        }
    }

}

/*
 * Shows the coils reported by TcnBoardIF as a grid and lets an operator change their stock,
 * capacity and fault state. onCreateView restores cabineSum and the replenishment mode, then init
 * sets up the buttons by board type and language, builds the grid and adapter, and ends with
 * initV2View. onResume registers vendListener and EventBus, loads the coils and resets the
 * selection panel; board events then refresh one item or the whole list, and onPause unregisters
 * both and clears the pending single-coil request. Stock changes go straight to TcnBoardIF, or go
 * through TcnV3Utility behind a loading dialog when TcnV3Utility.isNeedToSendSlotInfo is true.
 * coilInfoList is shared by the adapter, the click handlers, the export and the search runnables.
 */
package com.tallanor.background.standard.fragment.operationv2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.background.standard.activity.AisleCoffeeManageActivity;
import com.tallanor.background.standard.activity.CargoEditActivity;
import com.tallanor.background.standard.activity.GoodsAisleAddManageActivity;
import com.tallanor.background.standard.activity.GoodsCoffeeAddManageActivity;
import com.tallanor.background.standard.activity.LocalGoodsWarehouseActivity;
import com.tallanor.background.standard.dialog.CapacityEditDialog;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.background.standard.dialog.WaringTipsDialog;
import com.tallanor.background.standard.fragment.load.SlotLoadActivity;
import com.tallanor.background.standard.fragment.slot.SlotEditActivity;
import com.tallanor.background.standard.fragment.slot.SlotManageActivity;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.util.AnimUtil;
import com.tallanor.background.standard.widget.PagingScrollHelper;
import com.tallanor.background.standard.widget.RecyclerViewSpacesItemDecorationV2;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.ExcelUtils;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.TcnV3Utility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the arrow, show/hide, clear-fault, fill and export
 * buttons share one onClick that branches on the view id. Most other buttons get their own
 * anonymous listeners during init and initV2View.
 */
public class OperationFragmentV2 extends Fragment implements View.OnClickListener {
    private final String TAG = "OperationFragment";
    // 新增货道界面模块的新的Button
    private Button open_view_btn_1, open_view_btn_2, open_view_btn_3, open_view_btn_4;
    private Button win_stock, clean_fault, bt_delete, all_full_btn, full_btn, delete_slot, edit_slot, clear_error_btn;
    private Button bt_add;
    private Button goods_execl;
    private ImageView image_show_up;
    private ImageView image_show_down;
    private RelativeLayout bottom_show_layout;
    private LinearLayout aisle_guanli_layout;
    private ImageView ivArrowDown, ivArrowUp;
    private LoadingDialog mLoading;
    private RecyclerView rvGoodsAisle;
    private OperationAdapterV2 adapter;
    private List<Coil_info> coilInfoList = new ArrayList<>();
    private LinearLayout query_navigation_layout;
    private Button query_one_btn, query_two_btn, query_three_btn, query_four_btn, query_five_btn, query_six_btn, query_seven_btn, query_eight_btn, query_button;
    private EditText query_edit_text;
    /**
     * Upper bound used by isSlotNo. init lowers it to 160 for board types 2060 and 2061 and sets
     * it to 400 for board type 2065; every other board keeps 1000.
     */
    int slotMax = 1000;
    TextView select_num;
    ImageView float_view;
    /**
     * Rebuilt from scratch by getRecordData on each export. Being static, it is shared by every
     * instance of this fragment.
     */
    private static ArrayList<ArrayList<String>> recordList;
    /**
     * Column headers of the exported sheet. getRecordData adds the cells of each row in this same
     * order, 14 per row, so adding or moving a column means changing both.
     */
    private static String[] titles = {"货道号", "商品名称", "商品类型", "商品介绍", "商品图片", "商品编码", "商品单价", "现存数量", "货道容量", "货道视频", "其他1", "其他2", "规格", "温度"};
    /**
     * handlePosition and handlCoilInfo name the single coil whose add, subtract or fill request is
     * waiting for a board reply; -1 and null mean none is waiting. isDoing blocks a second request
     * until vendListener resets all three on events 213, 214, 284 or 285, or until onPause resets
     * them.
     */
    private int handlePosition = -1;
    private Coil_info handlCoilInfo = null;
    private boolean isDoing = false;
    private GridLayoutManager mGridLayoutManager;
    private Button btGoodsWarehouse;

    /**
     * Chooses which coil id window loadGoodsAisleData keeps, and is passed to the adapter and to
     * the edit screens. On board types 1538, 1539 and 1540 a value of 0 switches several labels
     * and actions to their formula variants.
     */
    private int cabineSum;

    private Context mContext;

    /**
     * Used when the system recreates the fragment. onCreateView then takes mContext from
     * getContext() and cabineSum from the saved state.
     */
    public OperationFragmentV2() {
        super();
    }

    /**
     * Keeps the caller's context and cabineSum. onSaveInstanceState stores cabineSum, so a
     * fragment that the system recreates through the no-argument constructor gets the same value
     * back.
     */
    public OperationFragmentV2(Context context, int CabineSum) {
        super();
        this.mContext = context;
        this.cabineSum = CabineSum;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_v2, container, false);
        // Falls back to the host context when the no-argument constructor was used. init needs
        // mContext for strings and for the dialogs it creates.
        if (null == mContext) {
            mContext = getContext();
        }
        if (null != savedInstanceState) {
            cabineSum = savedInstanceState.getInt("CabineSum", cabineSum);
        }

        // Read before init because setVisibilityByReplenishMode, which init calls several times,
        // decides bt_add's visibility from this field.
        replenishMode = TcnShareUseData.getInstance().getDeviceReplenishmentModel();

        init(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView, or a recreated fragment falls back to
        // cabineSum 0.
        outState.putInt("CabineSum", cabineSum);
    }

    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Holds the one open slot dialog. Each opener dismisses the previous dialog before creating a
     * new one, and onDestroy dismisses the last, so at most one is shown.
     */
    private SlotManageDialog m_DialogInputAddShow = null;

    View openView;


    /**
     * Range buttons for board type 2573, filled by addBtnList. show() styles them as a group, so a
     * button missing from this list is never highlighted or reset.
     */
    private List<Button> btnList = new ArrayList<>();
    /**
     * Text size for the query buttons and the search field when the language is not zh.
     */
    private int textSize = 20;

    private int replenishMode;

    /**
     * 初始化布局
     */
    private void init(View view) {
        float_view = view.findViewById(R.id.float_view);
        openView = view.findViewById(R.id.openView);
        select_num = view.findViewById(R.id.select_num);
        openView.setVisibility(View.GONE);
        // Replenishment mode 2 hides the floating selection toggle, the restock entry and the add
        // button. It is read from the shared settings here rather than from replenishMode, though
        // both hold the same value at this point.
        if (TcnShareUseData.getInstance().getDeviceReplenishmentModel() == 2) {
            float_view.setVisibility(View.GONE);
            view.findViewById(R.id.win_stock).setVisibility(View.GONE);
            view.findViewById(R.id.bt_add).setVisibility(View.GONE);
        }

        // isFlag records whether the selection panel is open, so the floating button toggles
        // between openView and closeView.
        if (float_view != null) {
            float_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFlag) {
                        closeView();
                    } else {

                        openView();
                    }
                }
            });
        }

        /**
         * 初始化布局
         */
        rvGoodsAisle = view.findViewById(R.id.rv_goods);
        goods_execl = view.findViewById(R.id.goods_execl);
        image_show_up = view.findViewById(R.id.image_show_up);
        image_show_down = view.findViewById(R.id.image_show_down);
        bottom_show_layout = view.findViewById(R.id.bottom_show_layout);
        aisle_guanli_layout = view.findViewById(R.id.aisle_guanli_layout);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);
        all_full_btn = view.findViewById(R.id.all_full_btn);
        full_btn = view.findViewById(R.id.full_btn);
        ivArrowDown = view.findViewById(R.id.iv_arrow_down);
        ivArrowDown.setOnClickListener(this);

        ivArrowUp = view.findViewById(R.id.iv_arrow_up);
        ivArrowUp.setOnClickListener(this);

        image_show_up.setOnClickListener(this);
        image_show_down.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);
        all_full_btn.setOnClickListener(this);
        full_btn.setOnClickListener(this);

        // Hidden at first. setVisibilityByReplenishMode or showAddSlot later shows it again for
        // the board types they handle.
        bt_add = view.findViewById(R.id.bt_add);
        if (null != bt_add) {
            bt_add.setVisibility(View.GONE);
        }


        bt_delete = view.findViewById(R.id.bt_delete);
        btGoodsWarehouse = view.findViewById(R.id.btGoodsWarehouse);
        edit_slot = view.findViewById(R.id.edit_slot);
        win_stock = view.findViewById(R.id.win_stock);
        clean_fault = view.findViewById(R.id.clean_fault);
        open_view_btn_1 = view.findViewById(R.id.open_view_btn_1);
        open_view_btn_2 = view.findViewById(R.id.open_view_btn_2);
        open_view_btn_3 = view.findViewById(R.id.open_view_btn_3);
        open_view_btn_4 = view.findViewById(R.id.open_view_btn_4);

        // The warehouse button follows the same mode-2 rule as bt_add. It opens the warehouse
        // screen with no extra data.
        if (null != btGoodsWarehouse) {
            if (replenishMode == 2) {
                btGoodsWarehouse.setVisibility(View.GONE);
            } else {
                btGoodsWarehouse.setVisibility(View.VISIBLE);
            }
            btGoodsWarehouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalGoodsWarehouseActivity.startActivity(getContext(), null);

                }
            });
        }


        delete_slot = view.findViewById(R.id.delete_slot);
        edit_slot = view.findViewById(R.id.edit_slot);
        win_stock = view.findViewById(R.id.win_stock);
        clean_fault = view.findViewById(R.id.clean_fault);
        open_view_btn_1 = view.findViewById(R.id.open_view_btn_1);
        open_view_btn_2 = view.findViewById(R.id.open_view_btn_2);
        open_view_btn_3 = view.findViewById(R.id.open_view_btn_3);
        open_view_btn_4 = view.findViewById(R.id.open_view_btn_4);
        // The export button is shown only for board types 1538 and 1540. Its click goes to
        // onClick, which writes the sheet.
        if (null != goods_execl) {
            // 是否显示
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1540) {

                goods_execl.setVisibility(View.VISIBLE);
            } else {
                goods_execl.setVisibility(View.GONE);
            }

            goods_execl.setOnClickListener(this);
        }

        // Any language other than zh shrinks these labels to 16. The same pass runs again at the
        // end of init with btGoodsWarehouse added.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            clear_error_btn.setTextSize(16);
            all_full_btn.setTextSize(16);
            full_btn.setTextSize(16);
            bt_add.setTextSize(16);
            bt_delete.setTextSize(16);
            delete_slot.setTextSize(16);
            edit_slot.setTextSize(16);
            win_stock.setTextSize(16);
            clean_fault.setTextSize(16);
            open_view_btn_1.setTextSize(16);
            open_view_btn_2.setTextSize(16);
            open_view_btn_3.setTextSize(16);
            open_view_btn_4.setTextSize(16);
        }

        // Board type 1539 never shows the fill-all button.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1539) {
            all_full_btn.setVisibility(View.GONE);
        }

        // Sets slotMax and the delete button for each board type. Types 2060 and 2061 set 160 and
        // then fall through into the shared case, so they get the same delete setup. Unknown types
        // hide the delete button.
        switch (TcnShareUseData.getInstance().getYsBoardType()) {
            case 2060:
            case 2061:
                slotMax = 160;
                // 继续执行下面的删除按钮逻辑
            case 1538:
            case 1539:
            case 1540:
            case 2055:
            case 2056:
            case 2057:
            case 2059:
            case 2066:
            case 2571:
            case 2573:
            case 2576:
            case 3075:
                // If the layout has no bt_delete, init ends here and skips the grid and adapter
                // setup, initV2View and every step below.
                if (null == bt_delete)
                    return;
                //补货模式显示逻辑
                setVisibilityByReplenishMode();

                bt_delete.setVisibility(View.VISIBLE);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_DialogInputAddShow != null) {
                            m_DialogInputAddShow.dismiss();
                            m_DialogInputAddShow = null;
                        }
                        // The dialog is non-cancelable, so back and outside taps do not close it.
                        // It closes only through its own controls or through the next opener's
                        // dismiss.
                        m_DialogInputAddShow = new SlotManageDialog(mContext, false);
                        m_DialogInputAddShow.setCancelable(false);
                        m_DialogInputAddShow.show();
                    }
                });
                break;
            // Board type 2065 relabels bt_add as add-slot through showAddSlot, keeps the delete
            // listener and allows slot numbers up to 400.
            case 2065:
                showAddSlot(mContext.getResources().getString(R.string.bcomm_add_slot));
                if (null == bt_delete)
                    return;
                //补货模式显示逻辑
                setVisibilityByReplenishMode();

                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_DialogInputAddShow != null) {
                            m_DialogInputAddShow.dismiss();
                            m_DialogInputAddShow = null;
                        }
                        m_DialogInputAddShow = new SlotManageDialog(mContext, false);
                        m_DialogInputAddShow.setCancelable(false);
                        m_DialogInputAddShow.show();
                    }
                });
                slotMax = 400;
                break;
            default:
                if (null == bt_delete)
                    return;
                bt_delete.setVisibility(View.GONE);
                break;
        }

        // 如果是 768
        if (TcnShareUseData.getInstance().getYsBoardType() == 768
                || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])
        ) {
            if (null == bt_delete)
                return;

            //补货模式显示逻辑
            setVisibilityByReplenishMode();

            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_DialogInputAddShow != null) {
                        m_DialogInputAddShow.dismiss();
                        m_DialogInputAddShow = null;
                    }
                    m_DialogInputAddShow = new SlotManageDialog(mContext, false);
                    m_DialogInputAddShow.setCancelable(false);
                    m_DialogInputAddShow.show();
                }
            });
        }

        // On board types 1538 to 1540, cabineSum 0 gives add, delete and fill-all their formula
        // and door labels; any other value gives the slot labels. onClick branches on cabineSum in
        // the same way for all_full_btn, so the label and the action stay in step.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                || TcnShareUseData.getInstance().getYsBoardType() == 1539
                || TcnShareUseData.getInstance().getYsBoardType() == 1540
        ) {
            if (cabineSum == 0) {
                showAddSlot(mContext.getResources().getString(R.string.ui_base_coffee_add_formula));
                bt_delete.setText(mContext.getResources().getString(R.string.ui_base_coffee_delete_formula));
                all_full_btn.setText(mContext.getResources().getString(R.string.ui_base_coffee_open_door));
            } else {
                showAddSlot(mContext.getResources().getString(R.string.bcomm_add_slot));
                bt_delete.setText(mContext.getResources().getString(R.string.background_aisle_delete_need_number));
                all_full_btn.setText(mContext.getResources().getString(R.string.background_req_fill_all));
            }
        }

        // Built after the board-type setup and before initV2View, whose listeners read adapter
        // when they run.
        initRecyclerView();

        // Inside the check against types 2049, 2577 and 2054, only types 2571 and 256 show the
        // aisle management layout and the delete listener.
        if (TcnShareUseData.getInstance().getYsBoardType() != 2049 && TcnShareUseData.getInstance().getYsBoardType() != 2577
                && TcnShareUseData.getInstance().getYsBoardType() != 2054) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2571
                    || TcnShareUseData.getInstance().getYsBoardType() == 256) {
                aisle_guanli_layout.setVisibility(View.VISIBLE);
                //显示删除
                if (null == bt_delete)
                    return;

                //补货模式显示逻辑
                setVisibilityByReplenishMode();

                bt_delete.setVisibility(View.VISIBLE);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_DialogInputAddShow != null) {
                            m_DialogInputAddShow.dismiss();
                            m_DialogInputAddShow = null;
                        }
                        m_DialogInputAddShow = new SlotManageDialog(mContext, false);
                        m_DialogInputAddShow.setCancelable(false);
                        m_DialogInputAddShow.show();
                    }
                });
            }
        }
        // Only board type 2573 gets the range buttons and the id search field, and all of their
        // clicks go to m_ButtonClickLister.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
            query_navigation_layout = view.findViewById(R.id.query_navigation_layout);
            query_navigation_layout.setVisibility(View.VISIBLE);
            query_one_btn = view.findViewById(R.id.query_one_btn);
            query_two_btn = view.findViewById(R.id.query_two_btn);
            query_three_btn = view.findViewById(R.id.query_three_btn);
            query_four_btn = view.findViewById(R.id.query_four_btn);
            query_five_btn = view.findViewById(R.id.query_five_btn);
            query_six_btn = view.findViewById(R.id.query_six_btn);
            query_seven_btn = view.findViewById(R.id.query_seven_btn);
            query_eight_btn = view.findViewById(R.id.query_eight_btn);
            query_button = view.findViewById(R.id.query_button);
            query_edit_text = view.findViewById(R.id.query_edit_text);

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                query_one_btn.setTextSize(textSize);
                query_two_btn.setTextSize(textSize);
                query_three_btn.setTextSize(textSize);
                query_four_btn.setTextSize(textSize);
                query_five_btn.setTextSize(textSize);
                query_six_btn.setTextSize(textSize);
                query_seven_btn.setTextSize(textSize);
                query_eight_btn.setTextSize(textSize);
                query_button.setTextSize(textSize);
                query_edit_text.setTextSize(textSize);
            }

            // addBtnList checks for board type 2573 again, so btnList stays empty on every other
            // board.
            addBtnList();

            query_one_btn.setOnClickListener(m_ButtonClickLister);
            query_two_btn.setOnClickListener(m_ButtonClickLister);
            query_three_btn.setOnClickListener(m_ButtonClickLister);
            query_four_btn.setOnClickListener(m_ButtonClickLister);
            query_five_btn.setOnClickListener(m_ButtonClickLister);
            query_six_btn.setOnClickListener(m_ButtonClickLister);
            query_seven_btn.setOnClickListener(m_ButtonClickLister);
            query_eight_btn.setOnClickListener(m_ButtonClickLister);
            query_button.setOnClickListener(m_ButtonClickLister);
        }

        // Runs last in setup. Any listener it sets replaces one set above on the same button, and
        // it hides bt_delete and delete_slot whatever the branches above decided.
        initV2View(view);

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            clear_error_btn.setTextSize(16);
            all_full_btn.setTextSize(16);
            full_btn.setTextSize(16);
            bt_add.setTextSize(16);
            bt_delete.setTextSize(16);
            delete_slot.setTextSize(16);
            edit_slot.setTextSize(16);
            win_stock.setTextSize(16);
            clean_fault.setTextSize(16);
            btGoodsWarehouse.setTextSize(16);
            open_view_btn_1.setTextSize(16);
            open_view_btn_2.setTextSize(16);
            open_view_btn_3.setTextSize(16);
            open_view_btn_4.setTextSize(16);
        }

    }

    /**
     * Mode 2 hides bt_add and any other mode shows it. The null checks allow layouts that lack the
     * button.
     */
    private void setVisibilityByReplenishMode() {
        if (replenishMode == 2) {
            if (null != bt_add) {
                bt_add.setVisibility(View.GONE);
            }
        } else {
            if (null != bt_add) {
                bt_add.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Sets the selection panel actions and the restock, fault, delete and edit buttons. The four
     * panel buttons act on adapter.getSelectedData, so they only make sense while select mode is
     * on.
     */
    private void initV2View(View view) {
        if (null != bt_add) {
            //补货模式显示逻辑
            setVisibilityByReplenishMode();
        }
        if (null != open_view_btn_1)
            open_view_btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks every item through the adapter, then shows the new count and pulses it
                    // with startAnim.
                    if (adapter != null) {
                        adapter.selectAllSelect();
                        select_num.setText(String.valueOf(adapter.getSelectedSize()));
                        startAnim(select_num);
                    }
                }
            });


        if (null != open_view_btn_2)
            open_view_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取选中的货道信息
                    List<Coil_info> selectedData = adapter.getSelectedData();
                    // An empty selection shows a toast and sends nothing. A stock of 0 asks
                    // updateStockFull to fill each selected coil up to its own capacity.
                    if (null == selectedData || selectedData.size() == 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_slot_load_tips_6));
                        return;
                    }

                    if (null != selectedData) {
                        updateStockFull(selectedData, 0);
                    }
                }
            });


        if (null != open_view_btn_3)
            open_view_btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取选中的货道信息
                    List<Coil_info> selectedData = adapter.getSelectedData();
                    if (null == selectedData || selectedData.size() == 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_slot_load_tips_6));
                        return;
                    }
                    // The ids only tell the dialog which coils it is for. When the user confirms,
                    // the callback reads the selection from the adapter again rather than using
                    // selectedData, and passes the entered value to updateStockFull.
                    int[] slotIds = new int[selectedData.size()];
                    for (int i = 0; i < selectedData.size(); i++) {
                        slotIds[i] = selectedData.get(i).getCoil_id();
                    }

                    // 弹出数量输入弹窗
                    CapacityEditDialog editDialog = new CapacityEditDialog(getContext(), new CapacityEditDialog.Callback() {
                        @Override
                        public void onCallback(int stockValue) {
                            List<Coil_info> selectedData = adapter.getSelectedData();
                            if (null != selectedData) {
                                updateStockFull(selectedData, stockValue);
                            }
                        }
                    }, slotIds);
                    editDialog.show();
                }
            });


        if (null != open_view_btn_4)
            open_view_btn_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取选中的货道信息
                    List<Coil_info> selectedData = adapter.getSelectedData();
                    if (null == selectedData || selectedData.size() == 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.bstand_slot_load_tips_6));
                        return;
                    }
                    if (null != selectedData && selectedData.size() != 0) {
                        // When the warning calls back, the checked value is not read.
                        // SlotEditActivity opens with the ids of the selected coils and cabineSum
                        // under the keys slotIds and CabineSum.
                        WaringTipsDialog dialog = new WaringTipsDialog(getContext(), SkinUtil.getSkinString(getContext(), R.string.operation_tips_01), new WaringTipsDialog.Callback() {
                            @Override
                            public void onCallback(Boolean checked) {
                                int[] slotIds = new int[selectedData.size()];
                                for (int i = 0; i < selectedData.size(); i++) {
                                    slotIds[i] = selectedData.get(i).getCoil_id();
                                }

                                Intent intent = new Intent(getContext(), SlotEditActivity.class);
                                intent.putExtra("slotIds", slotIds);
                                intent.putExtra("CabineSum", cabineSum);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        });

                        dialog.show();
                    }
                }
            });


        // For board type 2065 the dialog listener from showAddSlot stays on bt_add. For every
        // other type this fill-all listener replaces any listener set earlier, including the one
        // showAddSlot sets for board types 1538 to 1540.
        if (TcnShareUseData.getInstance().getYsBoardType() != 2065) {
            if (null != bt_add) {
                //补一个全部
                bt_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFull();
                    }
                });
            }
        }

        if (null != win_stock) {
            //增加库存  跳转到补货界面
            win_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restock opens the coffee goods screen only on board types 1538 to 1540 with
                    // cabineSum 0. In every other case it opens SlotLoadActivity.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                            || TcnShareUseData.getInstance().getYsBoardType() == 1539
                            || TcnShareUseData.getInstance().getYsBoardType() == 1540
                    ) {
                        if (cabineSum == 0) {
                            Intent intent = new Intent(mContext, GoodsCoffeeAddManageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, SlotLoadActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, SlotLoadActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        if (null != clean_fault) {
            //清除故障
            clean_fault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the board to clear faults with no slot range. vendListener's case 341
                    // shows a clean-fault success toast.
                    TcnBoardIF.getInstance().reqClearFaults();
                }
            });
        }

        if (null != bt_delete) {
            // Replaces the delete listeners set in init and opens the dialog with true instead of
            // false. bt_delete is hidden a few steps below.
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_DialogInputAddShow != null) {
                        m_DialogInputAddShow.dismiss();
                        m_DialogInputAddShow = null;
                    }
                    m_DialogInputAddShow = new SlotManageDialog(mContext, true);
                    m_DialogInputAddShow.setCancelable(false);
                    m_DialogInputAddShow.show();
                }
            });
        }

        if (null != delete_slot) {
            delete_slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_DialogInputAddShow != null) {
                        m_DialogInputAddShow.dismiss();
                        m_DialogInputAddShow = null;
                    }
                    m_DialogInputAddShow = new SlotManageDialog(mContext, false);
                    m_DialogInputAddShow.setCancelable(false);
                    m_DialogInputAddShow.show();
                }
            });
        }
        // Both delete buttons end up hidden here, whatever init decided for them.
        if (null != bt_delete) {
            bt_delete.setVisibility(View.GONE);
        }
        delete_slot.setVisibility(View.GONE);

        //编辑货道
        if (null != edit_slot) {
            // Only board type 2564 hides the edit-slot button, as decided by
            // isVisibilitySlotManageView. The listener that opens SlotManageActivity is set either
            // way.
            if (edit_slot != null && !isVisibilitySlotManageView()) {
                edit_slot.setVisibility(View.GONE);
            }
            edit_slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SlotManageActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns false only for board type 2564.
     */
    private boolean isVisibilitySlotManageView() {
        if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills btnList with the eight range buttons, in order, for board type 2573 only. It is called
     * once from init, so the list holds no duplicates.
     */
    private void addBtnList() {
        if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
            btnList.add(query_one_btn);
            btnList.add(query_two_btn);
            btnList.add(query_three_btn);
            btnList.add(query_four_btn);
            btnList.add(query_five_btn);
            btnList.add(query_six_btn);
            btnList.add(query_seven_btn);
            btnList.add(query_eight_btn);
        }
    }

    /**
     * 当前显示的新增货道操作
     *
     * @param s
     */
    private void showAddSlot(String s) {
        // Shows bt_add with the given label and makes it open SlotManageDialog with true. A later
        // setOnClickListener on bt_add, such as the one initV2View sets for board types other than
        // 2065, replaces this listener.
        if (null == bt_add)
            return;

        bt_add.setVisibility(View.VISIBLE);
        bt_add.setText(s);
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_DialogInputAddShow != null) {
                    m_DialogInputAddShow.dismiss();
                    m_DialogInputAddShow = null;
                }
                m_DialogInputAddShow = new SlotManageDialog(mContext, true);
                m_DialogInputAddShow.setCancelable(false);
                m_DialogInputAddShow.show();
            }
        });
    }

    /**
     * list数据排序
     */
    public void sortList() {
        // Sorts coilInfoList in place by ascending coil id; for example, 105, 12, 40 becomes 12,
        // 40, 105. clear_error_btn relies on this order when it takes the first and last ids as
        // the range to clear.
        Collections.sort(coilInfoList, new Comparator<Coil_info>() {
            @Override
            public int compare(Coil_info o1, Coil_info o2) {
                if (o1.getCoil_id() - o2.getCoil_id() > 0) {
                    return 1;
                } else if (o1.getCoil_id() - o2.getCoil_id() < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }


    /**
     * Gives the pressed range button the blue style and white text, and resets every other button
     * in btnList to the grey style and the normal text color.
     */
    private void show(Button btn) {
        for (Button button : btnList) {
            if (button == btn) {
                button.setBackground((getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background)));
                button.setTextColor((getContext().getResources().getColor(R.color.white)));
            } else {
                button.setBackground((getContext().getResources().getDrawable(R.drawable.btn_hui_background)));
                button.setTextColor((getContext().getResources().getColor(R.color.text_color_change)));
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        int spanCount = 3;
        // 1.初始化layoutManager
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2049
                    || TcnShareUseData.getInstance().getYsBoardType() == 2577
                    || TcnShareUseData.getInstance().getYsBoardType() == 2054
            ) {
                spanCount = 5;
                mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else {
                if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                    spanCount = 3;
                    mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                    rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                    spanCount = 5;
                    mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                    rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                } else {
                    if (!TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
                        spanCount = 3;
                        mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                        rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                    } else {
                        spanCount = 5;
                        mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
                        rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                    }
                }
            }
        } else {
            spanCount = 9;
            mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            rvGoodsAisle.setLayoutManager(mGridLayoutManager);
        }


        // spanCount goes to the spacing decoration, so it must already hold the final column count
        // here. The map gives the value 6 at the bottom and 3 on each side.
        HashMap<String, Integer> decorations = new HashMap<>();
        decorations.put("bottom_decoration", 6);
        decorations.put("left_decoration", 3);//俩边
        decorations.put("right_decoration", 3);
        rvGoodsAisle.addItemDecoration(new RecyclerViewSpacesItemDecorationV2(decorations, spanCount));
        // 2.最左和最右的Item添加边距
        rvGoodsAisle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutParams instanceof GridLayoutManager.LayoutParams && layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) layoutParams;
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    // Adds 3 more on the outer edge of the outer columns only. With 5 columns,
                    // span index 0 gets left plus 3, index 4 gets right plus 3, and indexes 1 to 3
                    // are unchanged.
                    int spanIndex = lp.getSpanIndex();
                    if (spanIndex == 0) {
                        //最左边的Item
                        outRect.left += 3;
                    } else if (spanIndex == gridLayoutManager.getSpanCount() - 1) {
                        //最右边的Item
                        outRect.right += 3;
                    }
                }
            }
        });


        // 3.初始化适配器
        adapter = new OperationAdapterV2(false, coilInfoList, cabineSum);
        // The adapter is built on coilInfoList with cabineSum. Its per-item buttons report back
        // through OnHandleAisleListener below.
        rvGoodsAisle.setAdapter(adapter);
        adapter.setOnHandleAisleListener(new OperationAdapterV2.OnHandleAisleListener() {
            @Override
            public void onAddFull(int position, Coil_info coilInfo) {
                // A full coil, or any request still waiting for a reply, shows the already-filled
                // toast. Otherwise the coil is remembered and the board is asked to fill the range
                // from this id to the same id, which is just this one coil.
                if (coilInfo.getExtant_quantity() == coilInfo.getCapacity() || isDoing) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.background_huodao_filled));
                    return;
                }
                handlCoilInfo = coilInfo;
                handlePosition = position;
                isDoing = true;
                TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfo.getCoil_id(), coilInfo.getCoil_id());
            }

            @Override
            public void onAdd(int position, Coil_info coilInfo) {
                // Add stops at capacity: at 10 of 10 nothing is sent, and at 9 of 10 reqAddStock
                // goes out. The later event reply copies the board's count into this item.
                if (coilInfo.getExtant_quantity() >= coilInfo.getCapacity() || isDoing) {
                    return;
                }

                handlCoilInfo = coilInfo;
                handlePosition = position;
                isDoing = true;
                TcnBoardIF.getInstance().reqAddStock(coilInfo.getCoil_id());
            }

            @Override
            public void onMinus(int position, Coil_info coilInfo) {
                // Subtract stops at zero: at 0 nothing is sent, and at 1 reqSubStock goes out.
                // Like add, it waits on isDoing and the reply event.
                if (coilInfo.getExtant_quantity() <= 0 || isDoing) {
                    return;
                }

                handlCoilInfo = coilInfo;
                handlePosition = position;
                isDoing = true;
                TcnBoardIF.getInstance().reqSubStock(coilInfo.getCoil_id());
            }
        });

        // Drag selection reports each index it sweeps over through setSelected. The adapter
        // applies it one item at a time, and the counter then shows the new total.
        DragSelectReceiver dragSelectReceiver = new DragSelectReceiver() {
            @Override
            public void setSelected(int index, boolean selected) {

                adapter.selectRangChangeOne(index, selected);
                select_num.setText(String.valueOf(adapter.getSelectedSize()));
                startAnim(select_num);
            }

            @Override
            public boolean isSelected(int index) {
                return false;
            }

            @Override
            public boolean isIndexSelectable(int index) {
                return true;
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };

        // Created with no extra configuration and starts inactive. The long-click listener below
        // activates it at the pressed item, but only while select mode is on.
        DragSelectTouchListener touchListener = DragSelectTouchListener.Companion.create(getContext(), dragSelectReceiver, null);
        rvGoodsAisle.addOnItemTouchListener(touchListener);
        adapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (OperationAdapterV2.isOpenViewSelect) {
                    int position = rvGoodsAisle.getChildAdapterPosition(v);
                    touchListener.setIsActive(true, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = rvGoodsAisle.getChildAdapterPosition(view);
                // The position comes from the tapped view and indexes coilInfoList, so the field
                // must be the same list the adapter shows for the coil to match the tapped item.
                Coil_info coil_info = coilInfoList.get(position);

                if (OperationAdapterV2.isOpenViewSelect) {
                    // In select mode a tap only adds the item to the selection: it passes true
                    // each time, so a second tap does not deselect.
                    adapter.setSelected(position, true);
                    select_num.setText(String.valueOf(adapter.getSelectedSize()));
                    startAnim(select_num);
                } else {

                    if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                            || TcnShareUseData.getInstance().getYsBoardType() == 1539
                            || TcnShareUseData.getInstance().getYsBoardType() == 1540
                    ) {
                        // On board types 1538 to 1540, ids up to 100 open
                        // AisleCoffeeManageActivity and larger ids open CargoEditActivity with
                        // cabineSum. For example, coil 100 goes to the first screen and coil 101
                        // to the second.
                        if (coil_info.getCoil_id() <= 100) {

                            Intent intent = new Intent(view.getContext(), AisleCoffeeManageActivity.class);

                            intent.putExtra("flag", coil_info.getCoil_id());

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(view.getContext(), CargoEditActivity.class);
                            intent.putExtra("flag", coil_info.getCoil_id());
                            intent.putExtra("CabineSum", cabineSum);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(view.getContext(), SlotEditActivity.class);

                        intent.putExtra("flag", coil_info.getCoil_id());
                        intent.putExtra("CabineSum", cabineSum);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                }
            }
        });
        rvGoodsAisle.setAdapter(adapter);
    }


    /**
     * 选中数量的缩放动画
     */
    public static void startAnim(View view) {
        // Grows the view about its centre from normal to double size over 100 ms, with both axes
        // running together. Being static, it uses no fragment state, only the view passed in.
        AnimatorSet animatorSet = new AnimatorSet();
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2).setDuration(100);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2).setDuration(100);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * 一键补满
     */
    private void addFull() {
        // An empty list sends nothing. When slot info must be sent, the whole list goes to
        // TcnV3Utility.fullV3 behind the loading dialog. Otherwise the board is asked to fill
        // every listed coil in one call.
        if (coilInfoList == null || coilInfoList.isEmpty()) {
            return;
        }

        boolean b = TcnV3Utility.isNeedToSendSlotInfo();
        if (b) {
            showLoading();
            TcnV3Utility.fullV3(coilInfoList);
        } else {
            TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfoList);
        }
    }

    /**
     * 补货界面  按照库存补货为0  按照指定补货为 指定stock
     *
     * @param modifyList 需要修改的货道
     * @param stock      为0时补满库存，否则设为货道容量
     */
    private void updateStockFull(List<Coil_info> modifyList, int stock) {

        // Without V3 sending, the items are changed in place before reqUpdateStock. For a coil
        // with capacity 10 and 3 on hand, stock 0 makes it 10 of 10; stock 8 sets the capacity to
        // 8 and leaves the 3 on hand. The success toast is shown before the request goes out.
        if (modifyList == null) {
            return;
        }
        boolean b = TcnV3Utility.isNeedToSendSlotInfo();
        if (b) {
            if (TcnShareUseData.getInstance().isLoginV3()) {
                showLoading();
                // The V3 path requires a V3 login and sends modifyList together with stock. The
                // loading dialog is closed by the delayed refresh in registerV3MSG.
                TcnV3Utility.upDataV3CapacityOrStock(modifyList, stock);
            } else {
                // Nothing is sent and modifyList stays unchanged.
                TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_coffee_save_fail_v3_fail));
            }
        } else {
            TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_tip_modify_success));
            for (Coil_info coilInfo : modifyList) {
                if (stock == 0) {
                    coilInfo.setExtant_quantity(coilInfo.getCapacity());
                } else {
                    coilInfo.setCapacity(stock);
                }

            }
            TcnBoardIF.getInstance().reqUpdateStock(modifyList);
        }

    }

    /**
     * 用于Fragment间切换时，告知里面已经隐藏和显示了
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only a UnitPrice message with show set redraws the grid; every other MessageEvent is
        // ignored. The subscription runs it on the main thread.
        if (messageEvent.getMessage().equals("UnitPrice") && messageEvent.getShow()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 加载货道数据
     */
    private void loadGoodsAisleData() {
        // Empties the grid first, so stale rows disappear even when the board has no coils yet.
        coilInfoList.clear();
        adapter.notifyDataSetChanged();
        List<Coil_info> list = TcnBoardIF.getInstance().getAliveCoil();
        // When coils are present, any pending retry is cancelled. When none are present, a reload
        // is scheduled 3000 ms later through handler and repeats until coils arrive or onPause or
        // onDestroy removes it.
        if (null != list && !list.isEmpty()) {
            if (null != handler) {
                handler.removeMessages(QUERY_SLOT_INFO);
            }
            // For board types 2573 and 2564 the field is replaced by the board's own list object.
            // sortList and later in-place edits then act on that same list.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                coilInfoList = list;
                adapter.setNewData(list);
            } else {
                if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                    for (Coil_info info : list) {
                        if (cabineSum > 0) {
                            // Board type 2571 uses a 200-wide window, except that cabineSum 0
                            // starts at 1. For example, cabineSum 0 keeps ids 1 to 200, 1 keeps
                            // 201 to 300, and 2 keeps 301 to 400.
                            if (info.getCoil_id() > (cabineSum * 100 + 100) && info.getCoil_id() <= (cabineSum * 100 + 200)) {
                                coilInfoList.add(info);
                            }
                        } else {
                            if (info.getCoil_id() > (cabineSum * 100) && info.getCoil_id() <= (cabineSum * 100 + 200)) {
                                coilInfoList.add(info);
                            }
                        }
                    }
                    adapter.setNewData(coilInfoList);
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 768) {
                    // Board type 768 uses the 2571 windows when the first serial port group map
                    // equals 0~200. Otherwise it uses the plain 100-wide window: cabineSum 0 keeps
                    // 1 to 100 and 1 keeps 101 to 200.
                    if (TcnShareUseData.getInstance().getSerPortGroupMapFirst().equals("0~200")) {
                        for (Coil_info info : list) {
                            if (cabineSum > 0) {
                                if (info.getCoil_id() > (cabineSum * 100 + 100) && info.getCoil_id() <= (cabineSum * 100 + 200)) {
                                    coilInfoList.add(info);
                                }
                            } else {
                                if (info.getCoil_id() > (cabineSum * 100) && info.getCoil_id() <= (cabineSum * 100 + 200)) {
                                    coilInfoList.add(info);
                                }
                            }
                        }
                        adapter.setNewData(coilInfoList);
                    } else {
                        for (Coil_info info : list) {
                            if (info.getCoil_id() > (cabineSum * 100) && info.getCoil_id() <= (cabineSum * 100 + 100)) {
                                coilInfoList.add(info);
                            }
                        }
                        adapter.setNewData(coilInfoList);
                    }
                } else if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
                    coilInfoList = list;
                    adapter.setNewData(list);
                } else {
                    // The default window holds 100 ids per cabineSum. For example, 0 keeps 1 to
                    // 100 and 2 keeps 201 to 300; coils outside it are left out.
                    for (Coil_info info : list) {
                        if (info.getCoil_id() > (cabineSum * 100) && info.getCoil_id() <= (cabineSum * 100 + 100)) {
                            coilInfoList.add(info);
                        }
                    }
                    adapter.setNewData(coilInfoList);
                }
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is adapter size = " + coilInfoList.size());
        } else {
            if (handler != null) {
                handler.removeMessages(QUERY_SLOT_INFO);
                handler.sendEmptyMessageDelayed(QUERY_SLOT_INFO, 3000);
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is null");
        }
        //按照顺序排列
        sortList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Select mode is turned off before loading. closeView, called after the load, clears any
        // leftover selection and needs the adapter that init built. The listener and EventBus
        // registrations here pair with the unregistrations in onPause.
        OperationAdapterV2.isOpenViewSelect = false;

        TcnBoardIF.getInstance().LoggerDebug(TAG, "OperationFragment onResume" + TcnShareUseData.getInstance().getYsBoardType());
        TcnBoardIF.getInstance().registerListener(vendListener);
        EventBus.getDefault().register(this);
        loadGoodsAisleData();

        closeView();

        registerV3MSG();
    }

    /**
     * Stops registerV3MSG from adding a second observer on every onResume. The observer is tied to
     * this fragment as its lifecycle owner.
     */
    private boolean isV3MsgRegistered = false;

    /**
     * 注册v3消息
     */
    private void registerV3MSG() {
        // Registers only while slot info must be sent. If that setting turns on later, the next
        // onResume registers then.
        boolean b = TcnV3Utility.isNeedToSendSlotInfo();
        if (b && !isV3MsgRegistered) {
            isV3MsgRegistered = true;
            //注册消息
            LiveEventBus.get("SEND_MSG_SERVER_TO_VMC", String.class).observe(this, new Observer<String>() {
                @Override
                public void onChanged(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        new JsonParser().parse(msg).getAsJsonObject();
                    }
                    String msgType = TcnUtility.getMsgType(msg);
                    // Every message, whatever its type, schedules a reload and hides the loading
                    // dialog 3000 ms later. This is what closes the dialog opened by addFull and
                    // updateStockFull. openView only serves as the view to post on.
                    openView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //刷新
                            loadGoodsAisleData();
                            hideLoading();
                        }
                    }, 3000);
                    // Only the two edit types show a toast; every other type just gets the delayed
                    // refresh.
                    switch (msgType) {
                        case "EDIT_5209_SUCCESS":
                            //更新货道
                            TcnUtilityUI.getToast(getContext(), getString(R.string.ui_base_coffee_save_success));
                            break;
                        case "EDIT_5209_FAIL":
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_fail));
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener removed, a reply that is still due would never clear isDoing.
        // Resetting the pending fields here keeps add and subtract usable after the next onResume.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        EventBus.getDefault().unregister(this);
        handler.removeMessages(QUERY_SLOT_INFO);
        isDoing = false;
        handlCoilInfo = null;
        handlePosition = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reload retry and closes any open slot dialog with the fragment.
        handler.removeMessages(QUERY_SLOT_INFO);
        if (m_DialogInputAddShow != null) {
            m_DialogInputAddShow.dismiss();
            m_DialogInputAddShow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The up arrow reveals the bottom panel and hides itself. The down arrow hides the panel
        // and brings the up arrow back.
        if (v.getId() == R.id.image_show_up) {
            bottom_show_layout.setVisibility(View.VISIBLE);
            image_show_up.setVisibility(View.GONE);
        } else if (v.getId() == R.id.image_show_down) {
            bottom_show_layout.setVisibility(View.GONE);
            image_show_up.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.clear_error_btn) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539
                    || TcnShareUseData.getInstance().getYsBoardType() == 1540
            ) {
                // On board types 1538 to 1540 with cabineSum 0, drive faults are cleared with -1
                // first, before the empty-list check, so that call is made even when no coils are
                // listed.
                if (cabineSum == 0) {
                    TcnDrivesAidlControl.getInstance().reqCleanDriveFaults(-1);
                    if (coilInfoList.size() <= 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.ui_base_cargo_no_have_success));
                        return;
                    }
                    // The range runs from the first to the last listed coil, which are the
                    // smallest and largest ids after sortList. For example, coils 101, 105 and 160
                    // give 101 to 160.
                    TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
                } else {
                    if (coilInfoList.size() <= 0) {
                        TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.ui_base_cargo_no_have_success));
                        return;
                    }
                    TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
                }
            } else {
                if (coilInfoList.size() <= 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.ui_base_cargo_no_have_success));

                    return;
                }
                TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
            }
        } else if (v.getId() == R.id.all_full_btn) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539
                    || TcnShareUseData.getInstance().getYsBoardType() == 1540
            ) {
                if (cabineSum == 0) {
                    // On these boards cabineSum 0 sends reqActionDo instead of a fill, which
                    // matches the door label init gave this button.
                    TcnDrivesAidlControl.getInstance().reqActionDo(-1, 1, 0, 0, 0, 0, "");
                } else {
                    addFull();
                }
            } else {
                addFull();
            }
        } else if (v.getId() == R.id.full_btn) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538
                    || TcnShareUseData.getInstance().getYsBoardType() == 1539
                    || TcnShareUseData.getInstance().getYsBoardType() == 1540
            ) {
                if (cabineSum == 0) {
                    startActivity(new Intent(mContext, GoodsCoffeeAddManageActivity.class));
                } else {
                    Intent intent = new Intent(mContext, GoodsAisleAddManageActivity.class);
                    // The extra key here is lower-case cabineSum, unlike the CabineSum key used
                    // for the edit screens, so the receiving screen must read this spelling.
                    intent.putExtra("cabineSum", cabineSum);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, GoodsAisleAddManageActivity.class);
                intent.putExtra("cabineSum", cabineSum);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_arrow_up) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollUp---:scrollBy:" + rvGoodsAisle.getScrollY());

            // Each arrow scrolls by one full visible height of the grid: up with a negative offset
            // and down with a positive one.
            rvGoodsAisle.smoothScrollBy(0, -rvGoodsAisle.getHeight());
        } else if (v.getId() == R.id.iv_arrow_down) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollDown---:scrollBy:" + (rvGoodsAisle.getHeight() - rvGoodsAisle.getScrollY()));
            rvGoodsAisle.smoothScrollBy(0, rvGoodsAisle.getHeight());
        } else if (v.getId() == R.id.goods_execl) {
            // Export needs at least one coil and an external storage path; otherwise it does
            // nothing. The sheet is created with titles and then filled with one row per coil, in
            // the current list order.
            if (coilInfoList.size() > 0) {
                String usbPath = Utils.getExternalStorageDirectory();
                if (usbPath == null) {
                    return;
                }
                FileUtils.createOrExistsDir(usbPath);
                String path = usbPath + "" + "/" + TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE + "";
                ExcelUtils.initExcel(path, titles, mContext, mContext.getResources().getString(R.string.board_sales_coffee_info));
                String path1 = usbPath + "" + "/" + TcnConstant.USB_CONFIG_COFFEE_SLOT_FILE + "";
                ExcelUtils.writeObjListToExcel(getRecordData(coilInfoList), path1, mContext.getString(R.string.coffee_slot_execl_success));

            }

        }

    }

    /**
     * 将数据集合 转化成ArrayList<ArrayList<String>>
     */
    private static ArrayList<ArrayList<String>> getRecordData(List<Coil_info> dataList) {
        // Builds one 14-cell row per coil, in titles order. Empty content, goods code, ad url and
        // first extra parameter become empty strings. The image cell keeps only the part after the
        // last slash, so a/b/c.png gives c.png, and a path with no slash is kept whole because
        // lastIndexOf returns -1.
        recordList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Coil_info coilInfo = dataList.get(i);
            ArrayList<String> beanList = new ArrayList<>();

            beanList.add("" + coilInfo.getCoil_id());
            beanList.add(coilInfo.getPar_name());
            beanList.add(coilInfo.getType());
            if (TextUtils.isEmpty(coilInfo.getContent())) {
                beanList.add("");
            } else {
                beanList.add(coilInfo.getContent());
            }
            beanList.add(coilInfo.getImg_url().substring(coilInfo.getImg_url().lastIndexOf("/") + 1));
            if (TextUtils.isEmpty(coilInfo.getGoodsCode())) {
                beanList.add("");
            } else {
                beanList.add(coilInfo.getGoodsCode());
            }
            beanList.add(coilInfo.getPar_price());
            beanList.add("" + coilInfo.getExtant_quantity());
            beanList.add("" + coilInfo.getCapacity());
            if (TextUtils.isEmpty(coilInfo.getAdUrl())) {
                beanList.add("");
            } else {
                beanList.add(coilInfo.getAdUrl());
            }
            if (TextUtils.isEmpty(coilInfo.getOtherParam1())) {
                beanList.add("");
            } else {
                beanList.add(coilInfo.getOtherParam1());
            }
            beanList.add(coilInfo.getOtherParam2());
            beanList.add(coilInfo.getGoodsSpec());
            beanList.add("" + coilInfo.getEnableHot());

            recordList.add(beanList);
        }

        return recordList;
    }

    /**
     * 定义功能事件
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Acts only on the event ids listed below, and ignores every other id.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Event 1 reloads the whole list and refreshes the selection counter.
                    loadGoodsAisleData();

                    select_num.setText(String.valueOf(adapter.getSelectedSize()));
                    startAnim(select_num);
                    break;
                case 341:
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_clean_fault_success));
                    break;
                case 382:

                    // Event 382 reloads only on board type 2571 when the first parameter is 1 and
                    // the second is 6 or 7. A first parameter of -10 shows the check-serial-port
                    // toast, and 0 does nothing.
                    if (0 != cEventInfo.m_lParam1) {
                        if (1 == cEventInfo.m_lParam1) {
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2571
                                    && (cEventInfo.m_lParam2 == 7 || cEventInfo.m_lParam2 == 6)) {
                                TcnBoardIF.getInstance().LoggerDebug(TAG, "开始货道查询 ");

                                loadGoodsAisleData();
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                case 285://整机补满
                    // Event 285 releases any pending single-coil request and shows the success
                    // toast, without reloading the list.
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_tip_modify_success));
                    break;
                case 213:
                case 214:
                case 284:
                    // The tracked item is updated only if a request was pending. The coil id comes
                    // from the event's first parameter, and its current count is copied into the
                    // remembered item before that row is redrawn. The pending state is cleared
                    // either way.
                    if (null != handlCoilInfo && handlePosition >= 0) {//发送后，需要修改货道数据
                        Coil_info info = TcnBoardIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                        if (null != info) {
                            handlCoilInfo.setExtant_quantity(info.getExtant_quantity());
                            //执行动画
                            adapter.notifyItemChanged(handlePosition);
                        }
                    }

                    select_num.setText(String.valueOf(adapter.getSelectedSize()));
                    startAnim(select_num);
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测输入的货道编号
     */
    protected boolean isSlotNo(String iStr) {
        // Accepts a digit string in the range 1 to slotMax. With slotMax 1000, 0 and 1001 fail and
        // 1000 passes. Any exception is logged and the method returns false.
        try {
            if (TcnBoardIF.getInstance().isDigital(iStr)) {
                int iData = Integer.parseInt(iStr);
                if (iData <= 0 || iData > slotMax) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception mE) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNo: " + mE.toString());
        }
        return false;
    }

    boolean isFlag = false;

    /**
     * One shared instance handles all eight range buttons and the search button.
     */
    private ButtonClickLister m_ButtonClickLister = new ButtonClickLister();

    /**
     * 关闭功能列表
     */
    private void closeView() {
        // Leaves select mode, clears every selection and hides the counter. It is called from
        // onResume and from the floating button, and needs adapter and float_view to exist.
        isFlag = false;
        AnimUtil.closeAnimationBt(openView);
        select_num.setVisibility(View.INVISIBLE);
        OperationAdapterV2.isOpenViewSelect = false;
        adapter.cleanAllSelect();
        float_view.setImageDrawable(getContext().getResources().getDrawable(R.drawable.suspend_close));
    }

    /**
     * 打开功能列表
     */
    private void openView() {

        // Enters select mode: shows the hint toast and the counter, then sets the adapter's static
        // flag that the tap and long-press listeners check. Being static, that flag is shared by
        // every adapter instance.
        TcnUtilityUI.getToast(getContext(),getContext().getResources().getString(R.string.background_in_select_all));
        float_view.setImageDrawable(getContext().getResources().getDrawable(R.drawable.suspend_open_1));
        select_num.setVisibility(View.VISIBLE);
        AnimUtil.openAnimationBt(openView);
        isFlag = true;
        select_num.setText(String.valueOf(adapter.getSelectedSize()));
        startAnim(select_num);
        OperationAdapterV2.isOpenViewSelect = true;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Posted to the main thread by query_button; its UI work goes through runOnUiThread.
            // The typed text must parse as an integer. The first coil id equal to
            // it opens CargoEditActivity.
            for(int i=0;i < coilInfoList.size(); i++){
                // The comparison is by int value, so an input of 007 finds coil 7, and the intent
                // carries that same parsed value.
                if(coilInfoList.get(i).getCoil_id() ==  Integer.valueOf(query_edit_text.getText().toString())){
                    isExistence = true;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, CargoEditActivity.class);
                            intent.putExtra("flag", Integer.valueOf(query_edit_text.getText().toString()));
                            intent.putExtra("CabineSum", cabineSum);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                }
            }
            // query_button clears isExistence before posting, so a search with no match always
            // ends in this toast.
            if(!isExistence){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.there_is_no_current_cargo_lane));
                    }
                });
            }
        }
    };

    /**
     * 查询和第一个、第二个等按钮点击事件
     */
    private class ButtonClickLister implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Range buttons set slotNo and start a range search; the search button checks the
            // typed id.
            if (view == null) {
                return;
            }
            int i = view.getId();
            if (R.id.query_one_btn == i) {
                show(query_one_btn);
                // slotNo is set before MoveToPosition because the posted search reads the field.
                // For example, 50 jumps to the first slot with an id from 50 to 99.
                slotNo = 1;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 1);
            } else if (R.id.query_two_btn == i) {
                show(query_two_btn);
                slotNo = 50;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 50);
            } else if (R.id.query_three_btn == i) {
                show(query_three_btn);
                slotNo = 100;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 100);
            } else if (R.id.query_four_btn == i) {
                show(query_four_btn);
                slotNo = 150;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 150);
            } else if (R.id.query_five_btn == i) {
                show(query_five_btn);
                slotNo = 200;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 200);
            } else if (R.id.query_six_btn == i) {
                show(query_six_btn);
                slotNo = 250;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 250);
            } else if (R.id.query_seven_btn == i) {
                show(query_seven_btn);
                slotNo = 300;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 300);
            } else if (R.id.query_eight_btn == i) {
                show(query_eight_btn);
                slotNo = 350;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 350);
            } else if (R.id.query_button == i) {

                // Reset before the search is posted so that an earlier match does not suppress the
                // not-found toast.
                isExistence = false;
                // The pattern allows one to nine digits, so Integer.valueOf in the search never
                // overflows: the largest value, 999999999, is below 2147483647. A sign, a space or
                // a tenth digit gets the enter-slot toast instead.
                if (query_edit_text.getText().toString().matches("\\d{1,9}")) {

                    rvGoodsAisle.post(runnable);
                } else {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_solt));
                }
            }
        }
    }

    private boolean isExistence = false;
    private int slotNo = 0;

    public void MoveToPosition(GridLayoutManager mLinearLayoutManager, RecyclerView mRecyclerView, int n) {
        // Resets the found flag, then posts the search to the main thread.
        isExistence = false;
        rvGoodsAisle.post(runnable2);
    }

    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Scans in list order and stops at the first coil whose id is from slotNo to slotNo
            // plus 49. For example, slotNo 100 matches 100 through 149, and with coils 98, 103 and
            // 120 it scrolls to the index of 103. Offset 0 puts that row at the top of the grid.
            if(slotNo == -1){

            }else{
                for(int i=0;i < coilInfoList.size(); i++){
                    if(coilInfoList.get(i).getCoil_id() >= slotNo && coilInfoList.get(i).getCoil_id() <=  slotNo+49){

                        final int finalI = i;getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rvGoodsAisle.scrollToPosition(finalI);
                                mGridLayoutManager.scrollToPositionWithOffset(finalI, 0);

                            }
                        });
                        isExistence = true;
                        break;
                    }
                }
                if(!isExistence){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TcnUtilityUI.getToast(mContext,getString(R.string.does_not_exist_in_this_range));
                        }
                    });
                }
            }
        }
    };

    /**
     * One dialog is created the first time and reused after that; it is non-cancelable.
     * hideLoading closes it through the delayed V3 refresh.
     */
    private void showLoading() {
        if (null == mLoading) {
            mLoading = new LoadingDialog(getActivity());
            mLoading.setCancelable(false);
        }
        mLoading.showHasAutoDismiss();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "showLoading");
    }

    private void hideLoading() {
        if (null != mLoading) {
            mLoading.dismiss();
        }
        TcnBoardIF.getInstance().LoggerDebug(TAG, "hideLoading");
    }

    private static final int DIALOG_CREATE = 3;
    private static final int CHECK_CREATE_SLOT = 4;

    /**
     * Message id for the delayed reload that loadGoodsAisleData schedules. It is the only id the
     * handler acts on.
     */
    private static final int QUERY_SLOT_INFO = 6;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment, and retries run loadGoodsAisleData on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == QUERY_SLOT_INFO) {
                loadGoodsAisleData();
            }
        }
    };
}

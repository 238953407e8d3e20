/*
 * Shows one cabinet's slots as a grid of cards and lets an operator change stock per slot, fill
 * every slot, clear faults, open add/delete slot dialogs and jump to a slot or a slot range. The
 * board type, read again and again from shared settings, decides which buttons appear, their
 * labels, the grid's column count, the slot limit and how slots are filtered. onResume registers
 * the vend listener and asks the board for live slots, and the reply events call
 * loadGoodsAisleData, which fills and sorts coilInfoList for the adapter. A per-slot stock change
 * sets isDoing plus the handled item and position, and completion events write back the new count
 * and clear them. Slot search runs on a new thread and posts every UI change back to the
 * activity's UI thread.
 */
package com.tallanor.background.standard.fragment.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.GoodsAisleAddManageActivity;
import com.tallanor.background.standard.activity.GoodsCoffeeAddManageActivity;
import com.tallanor.background.standard.adapter.OperationAdapter;
import com.tallanor.background.standard.dialog.SlotManageDialog;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.widget.PagingScrollHelper;
import com.tallanor.background.standard.widget.RecyclerViewSpacesItemDecoration;
import com.tallanor.bcomm.CargoEditActivity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.drivers.control.TcnDrivesAidlControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is itself the click listener for the arrows, the show/hide icons and the three
 * bulk-action buttons; the slot query buttons use the separate ButtonClickLister instance.
 */
public class OperationFragment extends Fragment implements View.OnClickListener {

    private final String TAG = "OperationFragment";
    private Context mContext;

    /**
     * Cabinet index. It sets which slot ids this page keeps (in blocks of hundreds, see
     * loadGoodsAisleData) and is passed to the adapter and the edit screen; on boards 1538/1539 a
     * value of zero also switches the button labels and actions.
     */
    private int cabineSum;

    private RecyclerView rvGoodsAisle;
    private ImageView image_show_up;
    private ImageView image_show_down;
    private RelativeLayout bottom_show_layout;
    private LinearLayout aisle_guanli_layout;
    private Button clear_error_btn;
    private ImageView ivArrowUp;//向上箭头
    private ImageView ivArrowDown;//向下箭头
    private Button all_full_btn;
    private Button full_btn;

    // 增加删除货道
    private Button bt_add;
    private Button bt_delete;
    // 查询货道
    private LinearLayout query_navigation_layout;
    private Button query_one_btn;
    private Button query_two_btn;
    private Button query_three_btn;
    private Button query_four_btn;
    private Button query_five_btn;
    private Button query_six_btn;
    private Button query_seven_btn;
    private Button query_eight_btn;
    private Button query_button;
    private EditText query_edit_text;

    /**
     * Working list behind the grid. For boards 2573 and 2564 it is replaced by the list the board
     * interface returns; otherwise it is cleared and refilled in place. The clear-faults range is
     * read from its first and last entries, so it must be sorted.
     */
    private List<Coil_info> coilInfoList = new ArrayList<>();
    private OperationAdapter adapter;

    /**
     * Highest slot number isSlotNo accepts. It is 1000 unless init lowers it to 160 for board 2060
     * or 400 for board 2065.
     */
    int slotMax = 1000;

    private GridLayoutManager mGridLayoutManager;
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Holds the single add/delete slot dialog. Each button click dismisses the previous dialog
     * before creating a new one, and onDestroy dismisses whatever is left.
     */
    private SlotManageDialog m_DialogInputAddShow = null;

    private static final int CHECK_CREATE_SLOT = 4;
    private static final int DIALOG_CREATE = 3;

    // 存放查询按钮的list列表
    private List<Button> btnList = new ArrayList<>();
    /**
     * Text size given to the query buttons and input only when the locale language is French.
     */
    private int textSize = 20;
    /**
     * Allows one outstanding per-slot stock request at a time. The adapter callbacks set it and
     * events 213, 214, 284 and 285 clear it; while it is true, further add, minus and fill taps on
     * any slot are ignored.
     */
    private boolean isDoing;
    /**
     * Adapter position of the slot whose request is in flight, or -1 when there is none; used to
     * redraw just that card when the reply arrives.
     */
    private int handlePosition = -1;
    /**
     * The slot object whose request is in flight; its count is overwritten from the board's fresh
     * copy when the reply event comes.
     */
    private Coil_info handlCoilInfo = null;
    private ButtonClickLister m_ButtonClickLister = new ButtonClickLister();
    /**
     * Needed when the system recreates the fragment; cabineSum then comes back from the arguments
     * in onCreate and the context from onAttach.
     */
    public OperationFragment() {
    }

    /**
     * The cabinet index is kept in the arguments too, and the context is taken at attach, so a
     * fragment recreated by the system through the empty constructor has both again.
     */
    public OperationFragment(Context context, int sum) {
        // Kept so onAttach, which only fills mContext when it is null, does not replace the
        // context passed here.
        mContext = context;
        cabineSum = sum;
        Bundle args = new Bundle();
        args.putInt("cabineSum", sum);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first context is kept, so a context given to the constructor wins over the
        // attach context.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so when the key is absent the value set by
            // the constructor stays.
            cabineSum = getArguments().getInt("cabineSum", cabineSum);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_operation, container, false);
        // init binds the views and builds the grid before the view is returned, so the adapter
        // exists by the time onResume's query reply calls loadGoodsAisleData.
        init(view);
        return view;
    }

    /**
     * Runs in stages: bind views, shrink labels for some locales, choose add/delete visibility by
     * board type, relabel for boards 1538/1539, build the grid, then set up the range query bar
     * for board 2573. Each stage that touches the add/delete buttons returns early when either is
     * missing, which also skips every later stage, including the grid.
     */
    private void init(View view) {

        rvGoodsAisle = view.findViewById(R.id.rv_goods);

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

        bt_add = view.findViewById(R.id.bt_add);
        bt_delete = view.findViewById(R.id.bt_delete);

        // Any language other than Chinese gets size 16 on the five action buttons.
        if (!(Locale.getDefault().getLanguage().equals("zh"))) {
            clear_error_btn.setTextSize(16);
            all_full_btn.setTextSize(16);
            full_btn.setTextSize(16);
            bt_add.setTextSize(16);
            bt_delete.setTextSize(16);
        }
        // 1539 主板不显示填满所有货道
        if (TcnShareUseData.getInstance().getYsBoardType() == 1539) {
            all_full_btn.setVisibility(View.GONE);
        }
        // Listed board types get visible add and delete buttons that open the slot dialog; the add
        // button passes true and delete passes false. Every other type makes the buttons
        // invisible, which keeps their space in the layout, unlike GONE.
        switch (TcnShareUseData.getInstance().getYsBoardType()) {
            case 2056:
            case 2057:
            case 2055:
            case 2065:
            case 2060:
            case 1538:
            case 1539:
            case 2573:
            case 2571:
                if (bt_add == null || bt_delete == null) {
                    return;
                }
                bt_add.setVisibility(View.VISIBLE);
                bt_delete.setVisibility(View.VISIBLE);
                bt_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing the old dialog first means a fast second tap never leaves two
                        // dialogs open with only one referenced.
                        if (m_DialogInputAddShow != null) {
                            m_DialogInputAddShow.dismiss();
                            m_DialogInputAddShow = null;
                        }

                        m_DialogInputAddShow = new SlotManageDialog(mContext, true);
                        // Not cancelable, so the back key cannot dismiss it.
                        m_DialogInputAddShow.setCancelable(false);
                        m_DialogInputAddShow.show();
                    }
                });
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
                // Only these two types lower the limit; the other listed types keep 1000.
                if (TcnShareUseData.getInstance().getYsBoardType() == 2060) {
                    slotMax = 160;
                }
                if (TcnShareUseData.getInstance().getYsBoardType() == 2065) {
                    slotMax = 400;
                }
                break;
            default:
                if (bt_add == null || bt_delete == null) {
                    return;
                }
                bt_add.setVisibility(View.INVISIBLE);
                bt_delete.setVisibility(View.INVISIBLE);
                break;
        }

        // Can turn the buttons back on after the default branch hid them, for board 768 or when
        // the board type string equals the sixth entry of DEVICE_CONTROL_TYPE. The listeners set
        // here replace any set in the switch.
        if (TcnShareUseData.getInstance().getYsBoardType() == 768 || TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
            if (bt_add == null || bt_delete == null) {
                return;
            }
            bt_add.setVisibility(View.VISIBLE);
            bt_delete.setVisibility(View.VISIBLE);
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

        // For boards 1538/1539, cabinet 0 gets the formula and open-door labels, and any other
        // cabinet gets the add/delete slot and fill-all labels.
        if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
            if (cabineSum == 0) {
                bt_add.setText(mContext.getResources().getString(R.string.ui_base_coffee_add_formula));
                bt_delete.setText(mContext.getResources().getString(R.string.ui_base_coffee_delete_formula));
                all_full_btn.setText(mContext.getResources().getString(R.string.ui_base_coffee_open_door));
            } else {
                bt_add.setText(mContext.getResources().getString(R.string.add_aisle));
                bt_delete.setText(mContext.getResources().getString(R.string.delete_aisle));
                all_full_btn.setText(mContext.getResources().getString(R.string.background_req_fill_all));
            }
        }
        // Must run before the query bar is used, since range jumps scroll through
        // mGridLayoutManager created here.
        initRecyclerView();
        // Boards 2049 and 2054 skip this block. Boards 2571 and 256 also show the slot management
        // layout and get their add/delete listeners set again.
        if (TcnShareUseData.getInstance().getYsBoardType() != 2049 && TcnShareUseData.getInstance().getYsBoardType() != 2054) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2571
                    || TcnShareUseData.getInstance().getYsBoardType() == 256) {//货道管理
                aisle_guanli_layout.setVisibility(View.VISIBLE);
                if (bt_add == null || bt_delete == null) {
                    return;
                }
                bt_add.setVisibility(View.VISIBLE);
                bt_delete.setVisibility(View.VISIBLE);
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
        // 2573 显示货道查询
        if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
            // 查询货道
            query_navigation_layout = view.findViewById(R.id.query_navigation_layout);
            // The query bar and its buttons are bound only for board 2573, so the query fields
            // stay null on every other board.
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

            if (Locale.getDefault().getLanguage().equals("fr")) {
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
            // Must come before any range button can be tapped, because show() recolors only the
            // buttons in btnList.
            addBtnList();
            query_one_btn.setOnClickListener(m_ButtonClickLister);
            query_two_btn.setOnClickListener(m_ButtonClickLister);
            query_three_btn.setOnClickListener(m_ButtonClickLister);
            query_four_btn.setOnClickListener(m_ButtonClickLister);
            query_five_btn.setOnClickListener(m_ButtonClickLister);
            query_six_btn.setOnClickListener(m_ButtonClickLister);
            query_seven_btn.setOnClickListener(m_ButtonClickLister);
            query_eight_btn.setOnClickListener(m_ButtonClickLister);
            // All nine query buttons share one listener that branches on the view id.
            query_button.setOnClickListener(m_ButtonClickLister);
        }
    }

    // 添加 按钮 list
    private void addBtnList() {
        // Appends the eight range buttons in on-screen order; the list is only filled for board
        // 2573.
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
     * 对coilinfoList进行排序
     */
    public void sortList() {
        // Orders ascending by coil id using the sign of the difference; for example 105 against
        // 103 gives 2, so 1 is returned and 103 comes first. Equal ids keep their relative order
        // because Collections.sort is stable.
        Collections.sort(coilInfoList, new Comparator<Coil_info>() {
            @Override
            public int compare(Coil_info o1, Coil_info o2) {
                int i = o1.getCoil_id() - o2.getCoil_id();
                if (i > 0) {
                    return 1;
                } else if (i < 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * The three arguments are not read; the range comes from the slotNo field, which the caller
     * sets first. isExistence is reset so a hit from an earlier search cannot block this search's
     * not-found toast.
     */
    public void MoveToPosition(GridLayoutManager manager, RecyclerView mRecyclerView, int n) {
        isExistence = false;
        new Thread(runnable2).start();
    }

    /**
     * Found flag shared by the click handler and both search runnables; each search resets it
     * before starting.
     */
    private boolean isExistence;
    /**
     * Start of the 50-wide range that runnable2 looks in; a value of -1 makes runnable2 do
     * nothing.
     */
    private int slotNo = 0;

    /**
     * Exact search for the typed slot number. The first match opens CargoEditActivity with the
     * number as "flag" and the cabinet as "CabineSum"; if no slot on this page has that id, a
     * toast says so.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            for (int i = 0; i < coilInfoList.size(); i++) {
                // The entered text is parsed again with Integer.valueOf for every item, so it must
                // be a decimal integer. The caller lets only one to nine digits through. UI work
                // is posted back through getActivity().runOnUiThread.
                if (coilInfoList.get(i).getCoil_id() == Integer.valueOf(query_edit_text.getText().toString())) {
                    // The method returns right after posting, so the check below the loop is
                    // reached only when nothing matched.
                    isExistence = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, CargoEditActivity.class);
                            intent.putExtra("flag", Integer.valueOf(query_edit_text.getText().toString()));
                            intent.putExtra("CabineSum", cabineSum);
                            // The activity is started from mContext, which need not be an
                            // activity, and that needs the new-task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                    return;
                }
            }
            // The click handler set isExistence to false before starting this thread, so after a
            // full loop with no match it is still false here.
            if (!isExistence) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TcnUtilityUI.getToast(mContext, mContext.getString(R.string.there_is_no_current_cargo_lane));
                    }
                });
                return;
            }
        }
    };

    /**
     * Range search for the slotNo to slotNo+49 block. Because the list is sorted, the first hit is
     * the lowest id in range; for example, with slotNo 150 and ids [148, 152, 160], the range is
     * 150 to 199, the loop stops at index 1 and the grid scrolls there.
     */
    Runnable runnable2 = new Runnable() {
        public void run() {
            if (slotNo != -1) {
                // 定位到 slotNo ~ slotNo+49 区间内的第一个货道
                for (int i = 0; i < coilInfoList.size(); i++) {
                    if (coilInfoList.get(i).getCoil_id() >= slotNo && coilInfoList.get(i).getCoil_id() <= (slotNo + 49)) {
                        // A final copy of the index is needed for the inner Runnable to capture
                        // it.
                        int finalI = i;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // scrollToPosition alone only makes the card visible somewhere on
                                // screen.
                                rvGoodsAisle.scrollToPosition(finalI);
                                // 将该位置滚动到顶部
                                mGridLayoutManager.scrollToPositionWithOffset(finalI, 0);
                            }
                        });
                        isExistence = true;
                        return;
                    }
                }
                // Reached only when no id fell in the range, since a hit returns inside the loop.
                if (!isExistence) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TcnUtilityUI.getToast(mContext, getString(R.string.does_not_exist_in_this_range));
                        }
                    });

                    return;
                }
            }
        }
    };

    /**
     * Compares by reference: the tapped button becomes blue with white text and every other button
     * in btnList turns grey, so exactly one range button looks selected.
     */
    private void show(Button button) {
        for (Button btn : btnList) {
            if (btn == button) {
                button.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                btn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {

        // With the first screen orientation entry, boards 2049, 2054 and 2573 get 5 columns and
        // board 2571 gets 3; other boards get 5 columns when the first screen-inch entry matches
        // and 3 otherwise. Any other orientation always gets 9 columns.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2049
                    || TcnShareUseData.getInstance().getYsBoardType() == 2054) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 5);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 5);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else {
                if (TcnCommon.SCREEN_INCH[0].equals(TcnShareUseData.getInstance().getScreenInch())) {
                    mGridLayoutManager = new GridLayoutManager(getActivity(), 5);
                    rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                } else {
                    mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    rvGoodsAisle.setLayoutManager(mGridLayoutManager);
                }
            }
        } else {
            mGridLayoutManager = new GridLayoutManager(getActivity(), 9);
            rvGoodsAisle.setLayoutManager(mGridLayoutManager);
        }

        // The decoration reads these keys for the bottom, left and right spacing around each card.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("bottom_decoration", 15);
        hashMap.put("left_decoration", 20);
        hashMap.put("right_decoration", 20);
        rvGoodsAisle.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));

        // The adapter gets the current list object and the cabinet index; later loads hand it data
        // through setNewData.
        adapter = new OperationAdapter(false, coilInfoList, cabineSum);
        rvGoodsAisle.setAdapter(adapter);
        adapter.setOnHandleAisleListener(new OperationAdapter.OnHandleAisleListener() {
            @Override
            public void onAddFull(int position, Coil_info coilInfo) {
                // Fill-to-capacity for one slot sends the same id as both ends of the range. The
                // "filled" toast shows both when the slot is already full and when another request
                // is still pending.
                if (coilInfo.getExtant_quantity() != coilInfo.getCapacity() && !isDoing) {
                    handlCoilInfo = coilInfo;
                    handlePosition = position;
                    isDoing = true;
                    TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfo.getCoil_id(), coilInfo.getCoil_id());
                } else {
                    TcnUtilityUI.getToast(mContext, getString(R.string.background_huodao_filled));
                }
            }

            @Override
            public void onAdd(int position, Coil_info coilInfo) {
                // Adding one unit only starts when the slot is below capacity and nothing is
                // pending; otherwise the tap is ignored without a message.
                if (coilInfo.getExtant_quantity() < coilInfo.getCapacity() && !isDoing) {
                    handlCoilInfo = coilInfo;
                    handlePosition = position;
                    isDoing = true;
                    TcnBoardIF.getInstance().reqAddStock(coilInfo.getCoil_id());
                }
            }

            @Override
            public void onMinus(int position, Coil_info coilInfo) {
                // Removing one unit only starts when the count is above zero and nothing is
                // pending.
                if (coilInfo.getExtant_quantity() > 0 && !isDoing) {
                    handlCoilInfo = coilInfo;
                    handlePosition = position;
                    isDoing = true;
                    TcnBoardIF.getInstance().reqSubStock(coilInfo.getCoil_id());
                }
            }
        });
        rvGoodsAisle.setAdapter(adapter);
    }

    /*
        补满全部货道
    */
    private void addFull() {
        // Nothing is sent for an empty list; otherwise the whole page's slot list goes in one fill
        // request, and event 285 clears the pending state afterwards.
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfoList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);       }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only a "UnitPrice" message with show set redraws the whole grid; the annotation delivers
        // it on the main thread.
        if (event.getMessage().equals("UnitPrice")) {
            if (event.getShow()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 重新加载货道信息
     */
    private void loadGoodsAisleData() {
        // Clearing and notifying first empties the grid, so stale cards do not stay when the board
        // returns nothing.
        coilInfoList.clear();
        adapter.notifyDataSetChanged();
        List<Coil_info> coilInfoListTem = TcnBoardIF.getInstance().getAliveCoilAll();
        if (coilInfoListTem == null || coilInfoListTem.isEmpty()) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is null");
        } else {
            // Boards 2573 and 2564 keep every live slot; the other branches keep only this
            // cabinet's block of ids.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                coilInfoList = coilInfoListTem;
                adapter.setNewData(coilInfoListTem);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {//按柜号筛选货道
                for (Coil_info coil_info : coilInfoListTem) {
                    if (cabineSum > 0) {
                        // For cabinets above zero on board 2571 the window is 100+cabineSum*100
                        // exclusive to 200+cabineSum*100 inclusive; cabinet 1 keeps 201 to 300 and
                        // cabinet 2 keeps 301 to 400.
                        if (coil_info.getCoil_id() > (100 + cabineSum * 100) && coil_info.getCoil_id() <= (200 + cabineSum * 100)) {
                            coilInfoList.add(coil_info);
                        }
                    } else {
                        // Cabinet 0 on board 2571 gets a 200-wide window: ids 1 to 200.
                        if (coil_info.getCoil_id() > (cabineSum * 100) && coil_info.getCoil_id() <= (200 + cabineSum * 100)) {
                            coilInfoList.add(coil_info);
                        }
                    }
                }
                adapter.setNewData(coilInfoList);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
                coilInfoList = coilInfoListTem;
                adapter.setNewData(coilInfoListTem);
            } else {
                for (Coil_info coil_info : coilInfoListTem) {
                    // A 100-wide window per cabinet: cabinet 0 keeps ids 1 to 100 and cabinet 2
                    // keeps 201 to 300.
                    if (coil_info.getCoil_id() > (cabineSum * 100) && coil_info.getCoil_id() <= (100 + cabineSum * 100)) {
                        coilInfoList.add(coil_info);
                    }
                }
                adapter.setNewData(coilInfoList);
            }

            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is adapter size = " + coilInfoList.size());
        }
        // Sorting after every load keeps the first and last entries as the lowest and highest ids
        // for the clear-faults range and range search.
        sortList();
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OperationFragment onResume" + TcnShareUseData.getInstance().getYsBoardType());
        // The listener is registered before the query, so the reply event that triggers
        // loadGoodsAisleData reaches this fragment.
        TcnBoardIF.getInstance().registerListener(vendListener);
        TcnBoardIF.getInstance().queryAliveCoil();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means a paused fragment receives no board events and does not reload
        // or toast.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses an open add/delete dialog so it is not left showing after the fragment goes
        // away.
        if (m_DialogInputAddShow != null) {
            m_DialogInputAddShow.dismiss();
            m_DialogInputAddShow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The up icon shows the bottom action bar and hides itself; the down icon hides the bar
        // and brings the up icon back.
        if (v.getId() == R.id.image_show_up) {
            bottom_show_layout.setVisibility(View.VISIBLE);
            image_show_up.setVisibility(View.GONE);
        } else if (v.getId() == R.id.image_show_down) {
            bottom_show_layout.setVisibility(View.GONE);
            image_show_up.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.clear_error_btn) {
            // The fault range is taken from the first and last ids of the sorted page list. On
            // boards 1538/1539 an empty list sends no range request and shows no toast, while
            // other boards show a toast.
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                if (cabineSum == 0) {
                    TcnDrivesAidlControl.getInstance().reqCleanDriveFaults(-1);
                    // For 1538/1539 with cabinet 0, drive faults are cleared first with -1, then
                    // the slot range is cleared when the page lists any slot.
                    if (coilInfoList.size() > 0) {
                        TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
                    }
                } else if (coilInfoList.size() > 0) {
                    TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
                }
            } else {
                if (coilInfoList.size() > 0) {
                    TcnBoardIF.getInstance().reqClearSlotFaults(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
                } else {
                    TcnUtilityUI.getToast(mContext, mContext.getResources().getString(R.string.ui_base_cargo_no_have_success));
                }
            }
        } else if (v.getId() == R.id.all_full_btn) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                if (cabineSum == 0) {
                    // Boards 1538/1539 with cabinet 0 send a drive action through the drives
                    // control instead of the stock fill request.
                    TcnDrivesAidlControl.getInstance().reqActionDo(-1, 1, 0, 0, 0, 0, "");
                } else {
                    addFull();
                }
            } else {
                addFull();
            }
        } else if (v.getId() == R.id.full_btn) {
            // Opens the coffee management screen for cabinet 0 on boards 1538/1539 and the slot
            // management screen in every other case.
            if (TcnShareUseData.getInstance().getYsBoardType() == 1538 || TcnShareUseData.getInstance().getYsBoardType() == 1539) {
                if (cabineSum == 0) {
                    startActivity(new Intent(mContext, GoodsCoffeeAddManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, GoodsAisleAddManageActivity.class));
                }
            } else {
                startActivity(new Intent(mContext, GoodsAisleAddManageActivity.class));
            }
        } else if (v.getId() == R.id.iv_arrow_up) {
            int scrollY = rvGoodsAisle.getScrollY();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollUp---:scrollBy:" + scrollY);
            // Scrolls by one visible height; the scrollY values above are only logged.
            rvGoodsAisle.smoothScrollBy(0, -rvGoodsAisle.getHeight());
        } else if (v.getId() == R.id.iv_arrow_down) {
            int scrollY = rvGoodsAisle.getHeight() - rvGoodsAisle.getScrollY();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollDown---:scrollBy:" + scrollY);
            rvGoodsAisle.smoothScrollBy(0, rvGoodsAisle.getHeight());
        }
    }

    /**
     * True only when isDigital accepts the text and it parses to a value from 1 to slotMax; for
     * example, with slotMax 160, "160" passes and "161" fails. Parse errors, such as numbers
     * beyond the int range, are caught and logged, and false is returned.
     */
    protected boolean isSlotNo(String val) {
        boolean bRet = false;
        try {
            bRet = (TcnBoardIF.getInstance().isDigital(val) && (Integer.parseInt(val) > 0) && (Integer.parseInt(val) <= slotMax));
        } catch (Exception e) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "isSlotNo: " + e.toString());
        }

        return bRet;
    }

    /**
     * Events arrive only between onResume and onPause. A null event is logged and ignored; unknown
     * event ids are ignored.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 382: {
                    // Event 382 with param1 equal to 1 reloads slots only on board 2571 with
                    // param2 6 or 7; param1 equal to -10 shows the serial port check toast, and
                    // any other nonzero value does nothing.
                    if (cEventInfo.m_lParam1 != 0) {
                        if (1 == cEventInfo.m_lParam1) {
                            if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                                if (cEventInfo.m_lParam2 == 7 || cEventInfo.m_lParam2 == 6) {
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "开始货道查询 ");
                                    loadGoodsAisleData();
                                }
                            }
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                }
                // Event 1 reloads the page's slots from the board's live list.
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    loadGoodsAisleData();
                    break;
                case 341:
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_tips_clean_fault_success));
                    break;
                    //灌装返回
                case 213:
                case 214:
                case 284:
                    // param1 is used as the coil id to fetch the board's updated slot. Its count
                    // is copied into the held item and only that card is redrawn, which keeps
                    // scroll position and the other cards unchanged.
                    if(handlCoilInfo != null && handlePosition >= 0) {
                        Coil_info coilInfo = TcnBoardIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                        if (coilInfo != null) {
                            handlCoilInfo.setExtant_quantity(coilInfo.getExtant_quantity());
                            adapter.notifyItemChanged(handlePosition);
                        }
                    }
                    // The pending state is cleared even when the lookup fails or nothing was
                    // pending, so stock buttons are never left blocked by this reply.
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                break;
                // Event 285 ends any pending stock request and shows the success toast for the
                // all-slot fill.
                case 285:
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_tip_modify_success));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Range buttons set slotNo to 1, 50, 100 through 350 and then start the range search; each
     * range is 50 wide, so the first covers 1 to 50 and the second 50 to 99. The confirm button
     * starts the exact search on the typed number.
     */
    private class ButtonClickLister implements View.OnClickListener {

        public ButtonClickLister() {

        }

        @Override
        public void onClick(View v) {
            // Guards against a null view before reading its id.
            if (v == null) {
                return;
            }

            int id = v.getId();
            if (R.id.query_one_btn == id) {
                show(query_one_btn);
                slotNo = 1;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 1);
            } else if (R.id.query_two_btn == id) {
                show(query_two_btn);
                slotNo = 50;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 50);
            } else if (R.id.query_three_btn == id) {
                show(query_three_btn);
                slotNo = 100;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 100);
            } else if (R.id.query_four_btn == id) {
                show(query_four_btn);
                slotNo = 150;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 150);
            } else if (R.id.query_five_btn == id) {
                show(query_five_btn);
                slotNo = 200;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 200);
            } else if (R.id.query_six_btn == id) {
                show(query_six_btn);
                slotNo = 250;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 250);
            } else if (R.id.query_seven_btn == id) {
                show(query_seven_btn);
                slotNo = 300;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 300);
            } else if (R.id.query_eight_btn == id) {
                show(query_eight_btn);
                slotNo = 350;
                MoveToPosition(mGridLayoutManager, rvGoodsAisle, 350);
            } else if (R.id.query_button == id) {
                // 确定
                isExistence = false;
                // One to nine digits keeps the value at most 999,999,999, which fits an int, so
                // Integer.valueOf in the search thread cannot overflow; an empty or non-numeric
                // entry only shows the prompt toast.
                if (!query_edit_text.getText().toString().matches("\\d{1,9}"))
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.please_enter_solt));
                else
                    new Thread(runnable).start();
            }
        }
    }

}

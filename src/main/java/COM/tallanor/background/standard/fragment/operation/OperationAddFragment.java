/*
 * Shows a grid of the board's live slots and lets the operator change each slot's stock. Changes
 * go one unit at a time or fill a slot to capacity, and each request goes to the TcnBoardIF
 * singleton. onResume registers vendListener and then calls queryAliveCoil; the event with ID 1
 * runs loadGoodsAisleData, which filters slots by board type and cabineSum and hands them to the
 * adapter. The adapter callbacks send a request only while isDoing is false and record the slot
 * and its position; a later result event writes the new quantity back, refreshes that row and
 * clears the pending state. On board type 2573 a row of eight buttons jumps the grid to fixed slot
 * IDs.
 */
package com.tallanor.background.standard.fragment.operation;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.OperationAddAdapter;
import com.tallanor.background.standard.widget.RecyclerViewSpacesItemDecoration;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 货道列表补货界面
 */
public class OperationAddFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag passed to the board logger for every debug and error line written here.
     */
    private final String TAG = "OperationAddFragment";
    private RecyclerView rvGoodsAisle;
    private OperationAddAdapter adapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Slots currently shown. The adapter is built on this list, and loadGoodsAisleData may replace
     * it with the board's own list. MoveToPosition, startTestSlot and addFull all read whatever
     * list it holds at the time.
     */
    private List<Coil_info> coilInfoList = new ArrayList<>();

    /**
     * Cabinet index that picks the slot ID range in loadGoodsAisleData. For example, on the
     * default path cabineSum 1 keeps IDs 101 to 200.
     */
    private int cabineSum;

    
    /**
     * 箭头
     */
    private ImageView ivArrowDown;
    private ImageView ivArrowUp;
    private LinearLayout query_navigation_layout;
    private Button query_one_btn;
    private Button query_two_btn;
    private Button query_three_btn;
    private Button query_four_btn;
    private Button query_five_btn;
    private Button query_six_btn;
    private Button query_seven_btn;
    private Button query_eight_btn;
    /**
     * Text size applied to the eight navigation buttons only when the default language is not
     * Chinese; setTextSize(float) takes scaled pixels.
     */
    private int textSize = 20;

    public OperationAddFragment() {
    }

    /**
     * Stores cabineSum in the arguments Bundle as well as the field. A fragment recreated through
     * the no-argument constructor can then restore it in onCreate.
     */
    public OperationAddFragment(Context context, int cabineSum) {
        mContext = context;
        this.cabineSum = cabineSum;
        Bundle args = new Bundle();
        args.putInt("cabineSum", cabineSum);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor and falls back to the attached context only
        // when none was given; mContext is used for toasts.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is absent, the default is the current field value, so an existing
            // cabineSum is left unchanged.
            cabineSum = getArguments().getInt("cabineSum", cabineSum);
        }
    }

    /**
     * Position and slot object of the stock request in flight; -1 and null mean no request is
     * pending. The result events in vendListener reset both.
     */
    private int handlePosition = -1;
    private Coil_info handlCoilInfo = null;
    /**
     * Set by the adapter callbacks when a request is sent and cleared by result events 213, 214,
     * 284 and 285; while true, further per-slot requests are ignored.
     */
    private boolean isDoing = false;
    private boolean isAdd = false;
    private int newPage = 0;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_operation_add, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        rvGoodsAisle = view.findViewById(R.id.rv_goods);
        ivArrowDown = view.findViewById(R.id.iv_arrow_down);
        ivArrowDown.setOnClickListener(this);
        ivArrowUp = view.findViewById(R.id.iv_arrow_up);
        ivArrowUp.setOnClickListener(this);

        // The layout manager must be set before the posted Runnable runs, because run() calls
        // getLayoutManager() without a null check.
        initRecyclerView();
        // 布局完成后记录列表能否纵向滚动
        rvGoodsAisle.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the RecyclerView is laid out; the result is only logged.
                boolean canScrollVertical = rvGoodsAisle.getLayoutManager().canScrollVertically();
                TcnBoardIF.getInstance().LoggerDebug(TAG, "canScrollVertical=" + canScrollVertical);
            }
        });

        // The navigation bar exists only for board type 2573; on other boards the button fields
        // stay null and btnList stays empty.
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
            if(!(Locale.getDefault().getLanguage().equals("zh"))){
                query_one_btn.setTextSize(textSize);
                query_two_btn.setTextSize(textSize);
                query_three_btn.setTextSize(textSize);
                query_four_btn.setTextSize(textSize);
                query_five_btn.setTextSize(textSize);
                query_six_btn.setTextSize(textSize);
                query_seven_btn.setTextSize(textSize);
                query_eight_btn.setTextSize(textSize);
            }
            // Must run after the findViewById calls so btnList holds the real buttons that show()
            // iterates.
            addBtnList();
            query_one_btn.setOnClickListener(m_ButtonClickLister);
            query_two_btn.setOnClickListener(m_ButtonClickLister);
            query_three_btn.setOnClickListener(m_ButtonClickLister);
            query_four_btn.setOnClickListener(m_ButtonClickLister);
            query_five_btn.setOnClickListener(m_ButtonClickLister);
            query_six_btn.setOnClickListener(m_ButtonClickLister);
            query_seven_btn.setOnClickListener(m_ButtonClickLister);
            query_eight_btn.setOnClickListener(m_ButtonClickLister);
        }

    }
    /**
     * Holds buttons one to eight in order; filled only by addBtnList.
     */
    private List<Button> btnList = new ArrayList<>();
    private ButtonClickLister m_ButtonClickLister = new ButtonClickLister();
    private void addBtnList(){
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
     * Each button highlights itself and scrolls to a fixed slot ID: button one targets ID 1, and
     * button n from two to eight targets (n - 1) * 50, so button three targets 100 and button
     * eight targets 350.
     */
    private class ButtonClickLister implements View.OnClickListener {
        @Override
        public void onClick(View clickedView) {
            // A null view is ignored.
            if (null == clickedView) {
                return;
            }
            int id = clickedView.getId();
            if (R.id.query_one_btn == id) {
                show(query_one_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,1);
            } else if (R.id.query_two_btn == id) {
                show(query_two_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,50);
            } else if (R.id.query_three_btn == id) {
                show(query_three_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,100);
            } else if (R.id.query_four_btn == id) {
                show(query_four_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,150);
            } else if (R.id.query_five_btn == id) {
                show(query_five_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,200);
            } else if (R.id.query_six_btn == id) {
                show(query_six_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,250);
            } else if (R.id.query_seven_btn == id) {
                show(query_seven_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,300);
            } else if (R.id.query_eight_btn == id) {
                show(query_eight_btn);
                MoveToPosition(mGridLayoutManager,rvGoodsAisle,350);
            }
        }
    }
    /**
     * Gives the clicked button a blue background and white text and resets every other button in
     * btnList to grey, so exactly one appears selected.
     */
    private void show(Button mbutton){
        for (Button btn: btnList) {
            if (btn == mbutton){
                btn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_blue_sx_background));
                btn.setTextColor(getContext().getResources().getColor(R.color.white));
            }else{
                btn.setBackground(getContext().getResources().getDrawable(R.drawable.btn_hui_background));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_change));
            }
        }
    }
    /**
     * Scans coilInfoList in order for the first slot whose ID equals pos and brings that row to
     * the top. If no slot has that ID, for example because the board lacks slot 350, nothing
     * scrolls.
     */
    public void MoveToPosition(GridLayoutManager manager, RecyclerView view, int pos) {
        if(pos == -1){
            return;
        }
        for(int i=0;i<coilInfoList.size();i++){
            if(coilInfoList.get(i).getCoil_id() == pos){
                // scrollToPositionWithOffset with offset 0 aligns the found row with the top edge
                // rather than only making it visible; break stops at the first match.
                view.scrollToPosition(i);
                manager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        // When the orientation setting equals the first SCREEN_ORIENTATION entry, the column count
        // depends on the board: 5 for 2049, 2573 and 256, and 3 for 2571. Other boards get 5 or 3
        // depending on whether the screen size matches the first SCREEN_INCH entry. Any other
        // orientation uses 9 columns.
        if (TcnShareUseData.getInstance().getScreenOrientation().equals(TcnCommon.SCREEN_ORIENTATION[0])) {
            if (TcnShareUseData.getInstance().getYsBoardType() == 2049) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 5);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else if (TcnShareUseData.getInstance().getYsBoardType() == 2573
                    || TcnShareUseData.getInstance().getYsBoardType() == 256) {
                mGridLayoutManager = new GridLayoutManager(getActivity(), 5);
                rvGoodsAisle.setLayoutManager(mGridLayoutManager);
            } else {
                if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[0])) {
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


        // Spacing of 10 on the bottom, left and right of each item; no top key is supplied.
        Map<String, Integer> mapParams = new HashMap<>();
        mapParams.put("bottom_decoration", 10);
        mapParams.put("left_decoration", 10);
        mapParams.put("right_decoration", 10);
        rvGoodsAisle.addItemDecoration(new RecyclerViewSpacesItemDecoration(mapParams));

        // At this point the adapter and coilInfoList refer to the same list.
        adapter = new OperationAddAdapter(coilInfoList);
        rvGoodsAisle.setAdapter(adapter);
        adapter.setOnHandleAisleListener(new OperationAddAdapter.OnHandleAisleListener() {
            @Override
            public void onAddFull(int position, Coil_info coilInfo) {
                // Fills the slot by sending its ID as both start and end of the range. This runs
                // only when stock differs from capacity and no request is pending; in every other
                // case the "filled" message is shown.
                if (coilInfo.getExtant_quantity() != coilInfo.getCapacity() && !isDoing) {
                    handlCoilInfo = coilInfo;
                    handlePosition = position;
                    isDoing = true;
                    TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfo.getCoil_id(), coilInfo.getCoil_id());
                } else {
                    TcnUtilityUI.getToast(mContext, getContext().getResources().getString(R.string.background_huodao_filled));
                }
            }

            @Override
            public void onAdd(int position, Coil_info coilInfo) {
                // Adds one unit only below capacity, so 9 of 10 sends a request and 10 of 10 does
                // nothing.
                if (coilInfo.getExtant_quantity() < coilInfo.getCapacity() && !isDoing) {
                    handlCoilInfo = coilInfo;
                    handlePosition = position;
                    isDoing = true;
                    TcnBoardIF.getInstance().reqAddStock(coilInfo.getCoil_id());
                }
            }

            @Override
            public void onMinus(int position, Coil_info coilInfo) {
                // Removes one unit only while stock is above zero; at zero the tap does nothing.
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

    /**
     * 整机补满
     */
    /**
     * Ship test over the slots of this page's cabinet, from its first to its last slot.
     */
    public void startTestSlot() {
        // The range bounds are the IDs of the first and last list entries as the list is ordered,
        // not a minimum and maximum search; an empty list sends nothing.
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            TcnBoardIF.getInstance().reqWriteDataShipTest(coilInfoList.get(0).getCoil_id(), coilInfoList.get(coilInfoList.size() - 1).getCoil_id());
        }
    }

    /**
     * Sends the whole shown list in one fill request; it does nothing when the list is null or
     * empty.
     */
    private void addFull() {
        if (coilInfoList != null && !coilInfoList.isEmpty()) {
            TcnBoardIF.getInstance().reqFillStockToCapacity(coilInfoList);
        }
    }

    /**
     * 加载数据
     */
    private void loadGoodsAisleData() {
        // If the board returns null or an empty list, the current list and adapter are left
        // unchanged and only a log line is written.
        List<Coil_info> queryAliveCoilList = TcnBoardIF.getInstance().getAliveCoilAll();
        if (queryAliveCoilList != null && !queryAliveCoilList.isEmpty()) {
            coilInfoList.clear();
            // Boards 2573, 2575 and 2564 show every live slot by adopting the board's list
            // directly. Board 2571 and all others filter into the cleared list by ID range.
            if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
                coilInfoList = queryAliveCoilList;
                adapter.setNewData(queryAliveCoilList);
            } else if(TcnShareUseData.getInstance().getYsBoardType() == 2575) {
                coilInfoList = queryAliveCoilList;
                adapter.setNewData(queryAliveCoilList);
            }else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
                for (Coil_info coilinfo : queryAliveCoilList) {
                    if (cabineSum > 0) {
                        // For board 2571, cabineSum 1 keeps IDs 201 to 300 and cabineSum 2 keeps
                        // 301 to 400. With cabineSum 0 the else branch keeps IDs 1 to 200, which
                        // spans two hundred-ID blocks.
                        if (coilinfo.getCoil_id() > cabineSum * 100 + 100 && coilinfo.getCoil_id() <= cabineSum * 100 + 200) {
                            coilInfoList.add(coilinfo);
                        }
                    } else {
                        if (coilinfo.getCoil_id() > cabineSum * 100 && coilinfo.getCoil_id() <= cabineSum * 100 + 200) {
                            coilInfoList.add(coilinfo);
                        }
                    }
                }
                adapter.setNewData(coilInfoList);
            }else if (TcnShareUseData.getInstance().getYsBoardType() == 2564) {
                coilInfoList = queryAliveCoilList;
                adapter.setNewData(queryAliveCoilList);
            }else {
                for (Coil_info coilinfo : queryAliveCoilList) {
                    // Each cabinet owns a block of 100 IDs: cabineSum 0 keeps 1 to 100 and
                    // cabineSum 2 keeps 201 to 300.
                    if (coilinfo.getCoil_id() > cabineSum * 100 && coilinfo.getCoil_id() <= cabineSum * 100 + 100) {
                        coilInfoList.add(coilinfo);
                    }
                }
                adapter.setNewData(coilInfoList);
            }
            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is adapter size = " + coilInfoList.size());
        } else {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "loadGoodsAisleData is null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().LoggerDebug(TAG, "OperationAddFragment onResume");
        // Registering before queryAliveCoil ensures the ID 1 event that answers the query reaches
        // vendListener.
        TcnBoardIF.getInstance().registerListener(vendListener);
        TcnBoardIF.getInstance().queryAliveCoil();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events that arrive after the fragment is paused are no longer delivered here.
        TcnBoardIF.getInstance().unregisterListener(vendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow_up) {
            //向上
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollUp---:scrollBy:" + rvGoodsAisle.getScrollY());
            // A negative dy scrolls up by one visible height of the list; the logged getScrollY is
            // for reference only.
            rvGoodsAisle.smoothScrollBy(0, -rvGoodsAisle.getHeight());
        }

        if (v.getId() == R.id.iv_arrow_down) {
            //向下
            TcnBoardIF.getInstance().LoggerDebug(TAG, "---arrowScrollDown---:scrollBy:" + (rvGoodsAisle.getHeight() - rvGoodsAisle.getScrollY()));
            // Scrolls down by one visible height.
            rvGoodsAisle.smoothScrollBy(0, rvGoodsAisle.getHeight());


        }

    }

    /**
     * 板状态监听
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // Null events are logged as errors and dropped before any state changes.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            // Every event is serialised to JSON with Gson only so it can be written to the debug
            // log.
            String strJson = new Gson().toJson(cEventInfo);
            TcnBoardIF.getInstance().LoggerDebug(TAG, strJson);

            int iEventID = cEventInfo.m_iEventID;//事件ID

            switch (iEventID) {
                /**
                 * 获取货道信息
                 */
                case 1:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    // Rebuilds the shown list from the board's live slots; this is the reply
                    // expected after queryAliveCoil in onResume.
                    loadGoodsAisleData();

                    break;

                /**
                 * 单个货道库存变更结果
                 */
                case 213:
                    // If a request is pending, this reads the slot named by m_lParam1 and copies
                    // its quantity onto the recorded Coil_info, then refreshes only that row. The
                    // pending state is cleared even when no slot info comes back.
                    if (handlCoilInfo != null && handlePosition >= 0) {
                        Coil_info info = TcnBoardIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                        if (info != null) {
                            handlCoilInfo.setExtant_quantity(info.getExtant_quantity());
                            adapter.notifyItemChanged(handlePosition);
                        }
                    }
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    break;

                case 214:
                    // Same handling as event 213: refresh the pending row if possible, then always
                    // clear isDoing and the recorded slot.
                    if (handlCoilInfo != null && handlePosition >= 0) {
                        Coil_info info = TcnBoardIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                        if (info != null) {
                            handlCoilInfo.setExtant_quantity(info.getExtant_quantity());
                            adapter.notifyItemChanged(handlePosition);
                        }
                    }
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    break;

                case 284:
                    // Same handling as events 213 and 214 for this result ID.
                    if (handlCoilInfo != null && handlePosition >= 0) {
                        Coil_info info = TcnBoardIF.getInstance().getCoilInfo(cEventInfo.m_lParam1);
                        if (info != null) {
                            handlCoilInfo.setExtant_quantity(info.getExtant_quantity());
                            adapter.notifyItemChanged(handlePosition);
                        }
                    }
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    break;

                /**
                 * 整机补满
                 */
                case 285:
                    // Clears any pending per-slot state and shows a success toast through the
                    // hosting activity; no rows are refreshed here.
                    isDoing = false;
                    handlCoilInfo = null;
                    handlePosition = -1;
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "---整机补满---");
                    TcnUtilityUI.getToast(getActivity(), getString(R.string.background_tip_modify_success));
                    break;
            }

        }

    };


}

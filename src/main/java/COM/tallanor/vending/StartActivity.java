/*
 * Serves as the launch screen of the vending app: it either shows a start image, optionally with a
 * Lottie animation, and forwards to MainAct, or, when serial auto-check is enabled in
 * TcnShareUseData, stays open as a serial port and slot test screen. In test mode
 * DriverAutoCheckNew2 probes the ports, and its callback marks each SerialBean in the serial
 * RecyclerView as found or not, stores the list as JSON under "SerialInfoData" and rewrites the
 * board settings of any board whose type equals DEVICE_CONTROL_TYPE[38]. Alive coils from
 * TcnVendIF are grouped into rows by doConvertSlotNoStatus, filtered per cabinet through
 * getCabintNow and isCabinetSkip, and shown in a second RecyclerView. A VendListener registered in
 * onCreate and removed in onDestroy reacts to event ID 1, and a MyCountTime countdown then
 * forwards to MainAct unless the confirm button does so first.
 */
package com.tallanor.vending;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.app_common.serial_test.DriverAutoCheckNew2;
import com.tallanor.cpt_controller.AppVendService;
import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.VendEventInfo;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.SerialBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.adapter.SerialLayerSlotAdapter;
import com.tallanor.vending.adapter.SerialSlotTestAdapter;
import com.tallanor.vending.util.SerialLayerInfo;

import java.util.ArrayList;
import java.util.List;

//自检 lottie 的启动活动
public class StartActivity extends Activity implements View.OnClickListener {
    /**
     * Adapter for the horizontal serial port list; it is built over serialList in onCreate,
     * redrawn with refreshData after each state change, and its item clicks drive the three-way
     * comState handling set up in onCreate.
     */
    private SerialSlotTestAdapter mAdapter = null;
    /**
     * Starts with four beans for /dev/ttyS1 to /dev/ttyS4 so the list has entries before any check
     * has run; a successful auto-check replaces the whole list with beans read back from stored
     * JSON, after which this field points at a new list object.
     */
    private List<SerialBean> serialList = new ArrayList<>();
    private List<SerialBean> serialListSx = new ArrayList<>();
    private LinearLayout gz_num_layout;
    /**
     * Row adapter for slot_test_recycler; each update call receives the grouped rows built by
     * doConvertSlotNoStatus.
     */
    private SerialLayerSlotAdapter adapter = new SerialLayerSlotAdapter();
    /**
     * Rows currently shown in slot_test_recycler; it becomes null whenever doConvertSlotNoStatus
     * finds no alive coils, which is why every reuse checks for null before clearing it.
     */
    public List<SerialLayerInfo> itemsList = new ArrayList<SerialLayerInfo>();
    /**
     * Base text for the confirm button, set in setViewSkin; MyCountTime appends the remaining
     * seconds to it on each tick.
     */
    private String title ="";
    private Button btn_gz1,btn_gz2,btn_gz3,btn_gz4;
    /**
     * Bean of the serial port last selected in the list; getCabintNow reads its port, and the
     * cabinet buttons that call getCabintNow are only made visible in the same branch that assigns
     * this field.
     */
    private SerialBean mSerialBean;
    private LottieAnimationView start_lottie;
    /**
     * Plain view shown together with the start image when the animation is not playing, and hidden
     * while it plays.
     */
    private View viewById;
    private RelativeLayout slot_status_layout,slot_test_start_layout,slot_test_end_layout;
    private TextView slot_test_wait,slot_start_text,slot_end_text,slot_test_text1,serial_test_text1;
    private Button btn_ck_check,btn_help,btn_comfirm;
    private RecyclerView slot_test_recycler,serialRecycler;
    private ImageView slot_result,serial_slot_bg;
    /**
     * Bound to the looper of the thread that constructs the activity, so the startup thread can
     * hide the animation by sending message 0 instead of touching the view itself.
     */
    public Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Hides the animation and drops the reference; because start_lottie is null
                // afterwards, message 0 is expected only once.
                start_lottie.setVisibility(View.GONE);
                start_lottie = null;
            }
        }
    };
    /**
     * At most one timer is kept: setDownTime cancels the old one before replacing it.
     */
    MyCountTime countTime;
    /**
     * Held in a field so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private VendListener m_vendListener = new VendListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout exists; VendListener null-checks the panel, background and
        // slot list views it touches.
        TcnVendIF.getInstance().registerListener( m_vendListener );
        setContentView(R.layout.start_activity_layout);
        TcnLog.getInstance().LoggerInfo("ComponentApp", "StartActivity", "onCreate", "guo StartActivity");

        sl_view = findViewById(R.id.sl_view);
        viewById = findViewById(R.id.view);
        start_lottie = findViewById(R.id.start_lottie);
        slot_test_text1 = findViewById(R.id.slot_test_text1);
        ImageView startImage = findViewById(R.id.iv_start_image);
        // The stored start background is resolved to a bundled resource URI when TcnConstant knows
        // it; otherwise the raw string is handed to Glide, and the Object casts give both ternary
        // branches the same type so the load(Object) overload is used.
        String startBit = TcnShareUseData.getInstance().getStartBackground();
        Uri defaultImageUri = TcnConstant.getDefaultImageUri( this, startBit );
        Glide.with(this).load(defaultImageUri != null ? (Object) defaultImageUri : (Object) startBit).into(startImage);
        slot_status_layout = findViewById(R.id.slot_status_layout);
        slot_test_wait = findViewById(R.id.slot_test_wait);
        slot_test_start_layout = findViewById(R.id.slot_test_start_layout);
        slot_start_text = findViewById(R.id.slot_start_text);
        slot_test_end_layout = findViewById(R.id.slot_test_end_layout);
        slot_result = findViewById(R.id.slot_result);
        serial_slot_bg = findViewById(R.id.serial_slot_bg);
        slot_end_text = findViewById(R.id.slot_end_text);
        btn_help = findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        btn_comfirm = findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(this);
        serial_test_text1 = findViewById(R.id.serial_test_text1);

        btn_gz1 = findViewById(R.id.btn_gz1);
        btn_gz2 = findViewById(R.id.btn_gz2);
        btn_gz3 = findViewById(R.id.btn_gz3);
        btn_gz4 = findViewById(R.id.btn_gz4);
        // Seeds the list so the adapter has four ports to show before any check result exists.
        serialList.clear();
        serialList.add(new SerialBean("/dev/ttyS1", "9600", "0", 0, 0,1));
        serialList.add(new SerialBean("/dev/ttyS2", "9600", "0", 0, 0,2));
        serialList.add(new SerialBean("/dev/ttyS3", "9600", "0", 0, 0,3));
        serialList.add(new SerialBean("/dev/ttyS4", "9600", "0", 0, 0,4));
        mAdapter = new SerialSlotTestAdapter(this, serialList);
        serialRecycler = findViewById(R.id.serial_test_recycler);
        // Serial ports scroll horizontally, with 10 px on each side added by SlotItemDecoration.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        serialRecycler.setLayoutManager(linearLayoutManager1);
        SlotItemDecoration itemDecoration1 = new SlotItemDecoration();
        serialRecycler.addItemDecoration(itemDecoration1);
        serialRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SerialSlotTestAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(SerialBean s, int comState) {
                // State 0 returns to waiting: the status panel comes back with its background
                // reset to serailslot, while the slot list and all cabinet buttons are hidden.
                if(comState == 0){
                    slot_test_wait.setVisibility(View.VISIBLE);
                    slot_test_start_layout.setVisibility(View.GONE);
                    slot_test_end_layout.setVisibility(View.GONE);
                    if(slot_status_layout != null){
                        slot_status_layout.setVisibility(View.VISIBLE);
                    }
                    if(serial_slot_bg != null){
                        serial_slot_bg.setBackground(getResources().getDrawable(R.drawable.serailslot));
                    }
                    if(slot_test_recycler != null){
                        slot_test_recycler.setVisibility(View.GONE);
                    }
                    btn_gz1.setVisibility(View.GONE);
                    btn_gz2.setVisibility(View.GONE);
                    btn_gz3.setVisibility(View.GONE);
                    btn_gz4.setVisibility(View.GONE);
                }else if(comState == 2){
                    slot_test_start_layout.setVisibility(View.VISIBLE);
                    slot_test_end_layout.setVisibility(View.GONE);
                    slot_test_wait.setVisibility(View.GONE);
                    // startCk runs first and queryAliveCoil follows 5 s later on a Handler bound
                    // to the current looper, leaving a delay between the two calls.
                    TcnVendIF.getInstance().startCk();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TcnVendIF.getInstance().queryAliveCoil();
                        }
                    },5000);
                }else {
                    mSerialBean = s;
                    // Groups are separated by '|', so the count is one plus the number of bars:
                    // "A|B|C" gives 3 and shows btn_gz1 to btn_gz3. A string with no bar gives 1
                    // and, like counts above 4, leaves every cabinet button hidden.
                    String grounp = s.getGrounp();
                    int size = 1;
                    for (int i = 0; i < grounp.length(); i++) {
                        if (grounp.charAt(i) == '|') {
                            size++;
                        }
                    }

                    // All four buttons are hidden first so a previous selection with more groups
                    // does not leave extra buttons showing.
                    btn_gz1.setVisibility(View.GONE);
                    btn_gz2.setVisibility(View.GONE);
                    btn_gz3.setVisibility(View.GONE);
                    btn_gz4.setVisibility(View.GONE);
                    if (size == 2){
                        btn_gz1.setVisibility(View.VISIBLE);
                        btn_gz2.setVisibility(View.VISIBLE);
                    }else if (size == 3){
                        btn_gz1.setVisibility(View.VISIBLE);
                        btn_gz2.setVisibility(View.VISIBLE);
                        btn_gz3.setVisibility(View.VISIBLE);
                    }else if (size == 4){
                        btn_gz1.setVisibility(View.VISIBLE);
                        btn_gz2.setVisibility(View.VISIBLE);
                        btn_gz3.setVisibility(View.VISIBLE);
                        btn_gz4.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        btn_gz1.setOnClickListener(this);
        btn_gz2.setOnClickListener(this);
        btn_gz3.setOnClickListener(this);
        btn_gz4.setOnClickListener(this);
        gz_num_layout = findViewById(R.id.gz_num_layout);
        // Grouped slots list vertically with a bottom gap from SlotItemDecorationSlot; fixed size
        // and no item animator keep repeated update calls from resizing the list or animating
        // rows.
        slot_test_recycler = findViewById(R.id.slot_test_recycler);
        slot_test_recycler.setLayoutManager(new LinearLayoutManager(this));
        slot_test_recycler.setAdapter(adapter);
        slot_test_recycler.addItemDecoration(new SlotItemDecorationSlot());
        slot_test_recycler.setHasFixedSize(true);
        slot_test_recycler.setItemAnimator(null);
        // Starts with the empty itemsList so the adapter has data before any cabinet is chosen.
        adapter.update(itemsList);
        btn_ck_check = findViewById(R.id.btn_ck_check);
        btn_ck_check.setVisibility(View.VISIBLE);
        btn_ck_check.setOnClickListener(this);

        // With auto-check on, only the ScrollView of the test screen is shown and the activity
        // stays here; the check itself starts in onResume.
        if(TcnShareUseData.getInstance().getSerialAutoCheck()){
            sl_view.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.GONE);
            start_lottie.setVisibility(View.GONE);
            viewById.setVisibility(View.GONE);
        }else {
            sl_view.setVisibility(View.GONE);
            startImage.setVisibility(View.VISIBLE);
            start_lottie.setVisibility(View.VISIBLE);
            viewById.setVisibility(View.VISIBLE);
            // The animation is shown only when start animation is enabled and isNeedEnter reports
            // that the last start was more than 15 s ago; every other path records the start time
            // and opens MainAct at once.
            boolean isUseStart = TcnShareUseData.getInstance().getIsUseStart();
            if (isUseStart){
                if (isNeedEnter()) {

                    viewById.setVisibility(View.GONE);
                    start_lottie.setVisibility(View.VISIBLE);

                    // The 3 s wait runs on a separate thread so the UI thread keeps drawing the
                    // animation; the hide goes through handler, while startActivity and finish are
                    // called from this thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                handler.sendEmptyMessage(0);
                                // Recording the time before leaving is what makes a relaunch
                                // within 15 s skip the animation in isNeedEnter.
                                TcnShareUseData.getInstance().setPreviousStartTime(System.currentTimeMillis());
                                Intent intent = new Intent(StartActivity.this, MainAct.class);
                                startActivity(intent);
                                finish();
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }else {
                    viewById.setVisibility(View.VISIBLE);
                    start_lottie.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setPreviousStartTime(System.currentTimeMillis());
                    Intent intent = new Intent(StartActivity.this, MainAct.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                viewById.setVisibility(View.VISIBLE);
                start_lottie.setVisibility(View.GONE);
                TcnShareUseData.getInstance().setPreviousStartTime(System.currentTimeMillis());
                Intent intent = new Intent(StartActivity.this, MainAct.class);
                startActivity(intent);
                finish();
            }
        }
    }
    /**
     * Returns true when more than 15,000 ms have passed since the stored previous start: a start
     * 10,000 ms after the last one returns false, one 20,000 ms after returns true. The comparison
     * is strict, so exactly 15,000 ms returns false.
     */
    private boolean isNeedEnter() {
        long previousTime = TcnShareUseData.getInstance().getPreviousStartTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime - previousTime > (15 * 1000)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Each resume with auto-check on restarts the whole port check: the screen returns to
        // waiting, every bean goes to state 1 and the list is redrawn before DriverAutoCheckNew2
        // is initialised and given its callback.
        super.onResume();
        if(TcnShareUseData.getInstance().getSerialAutoCheck()){
            slot_test_wait.setVisibility(View.VISIBLE);
            slot_test_start_layout.setVisibility(View.GONE);
            slot_test_end_layout.setVisibility(View.GONE);
            if(slot_status_layout != null){
                slot_status_layout.setVisibility(View.VISIBLE);
            }
            if(serial_slot_bg != null){
                serial_slot_bg.setBackground(getResources().getDrawable(R.drawable.serailslot));
            }
            // title is read by MyCountTime, so the labels have to be loaded here before any
            // countdown starts.
            setViewSkin();
            for (SerialBean serialBean : serialList){
                serialBean.setState(1);
            }
            mAdapter.refreshData(serialList);
            DriverAutoCheckNew2.getInstance().init();
            DriverAutoCheckNew2.getInstance().setCallback(new DriverAutoCheckNew2.IResult() {
                @Override
                public void onResult(boolean success,int serNo1,int serNo2,int serNo3,int serNo4) {
                    if(success){
                        Gson gson1 = new Gson();
                        // On success the list is rebuilt from the JSON stored under
                        // "SerialInfoData", so the beans shown afterwards are the stored ones, not
                        // the four seeded in onCreate.
                        serialList = gson1.fromJson(TcnShareUseData.getInstance().getOtherData("SerialInfoData", ""), new TypeToken<ArrayList<SerialBean>>() {}.getType());
                        // Each bean's port number picks one of the four results: -1 gives state 3
                        // and any other value state 2, while a bean whose port is outside 1 to 4
                        // gets state 2 without a result check. For example serNo2 = -1 with the
                        // other three 0 marks port 2 as 3 and the rest as 2.
                        for (SerialBean serialBean : serialList){
                            if(serialBean.getPort()== 1){
                                if(serNo1 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 2){
                                if(serNo2 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 3){
                                if(serNo3 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 4){
                                if(serNo4 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else{
                                serialBean.setState(2);
                            }
                        }
                        // Board type records which configured board port the bean's serial path
                        // matches: 0 for the first board, 1 to 3 for the second to fourth, or 4
                        // when that board's type equals DEVICE_CONTROL_TYPE[38]; unmatched beans
                        // keep their stored type. This loop runs before the settings below reset
                        // those board types, which is what lets a bean receive 4.
                        for (SerialBean serialBean : serialList){
                            if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortFirst())){
                                serialBean.setBoardType(0);
                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortSecond())){
                                if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(1);
                                }
                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortThird())){
                                if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(2);
                                }

                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortFourth())){
                                if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(3);
                                }

                            }
                        }
                        mAdapter.refreshData(serialList);
                        // Here the list is saved before the board settings change; the manual
                        // check in onClick saves it after, with the same bean contents.
                        TcnShareUseData.getInstance().setOtherData("SerialInfoData", new Gson().toJson(serialList));
                        // A board whose type is DEVICE_CONTROL_TYPE[38] has its port copied to the
                        // MDB port setting and is then cleared: type set to entry 0, port to
                        // "NONE" and group map to entry 0. The checks run second, third, fourth,
                        // so when several boards match, the last matching one sets the MDB port.
                        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortSecond());
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortSecond("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortThird());
                            TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortThird("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapThird(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortFourth());
                            TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortFourth("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapFourth(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        slot_test_start_layout.setVisibility(View.VISIBLE);
                        slot_test_end_layout.setVisibility(View.GONE);
                    }else{
                        // On failure the stored list is not read; every current bean is shown as
                        // state 3 and the end layout replaces the start layout.
                        for (SerialBean serialBean : serialList){
                            serialBean.setState(3);
                        }
                        mAdapter.refreshData(serialList);
                        slot_test_start_layout.setVisibility(View.GONE);
                        slot_test_end_layout.setVisibility(View.VISIBLE);
                    }
                    slot_test_wait.setVisibility(View.GONE);
                    // In this path the vending services are started whether or not the check
                    // succeeded.
                    startAppInit();
                }
            });
        }
    }

    /**
     * Loads every test-screen label through getStringSkin; the confirm button and title both use
     * title17, so the countdown text extends the same label the button shows.
     */
    private void setViewSkin() {
        title = getStringSkin(R.string.serialport_test_title17);
        serial_test_text1.setText(getStringSkin(R.string.serialport_test_title1));
        btn_ck_check.setText(getStringSkin(R.string.serialport_test_title14));
        slot_test_text1.setText(getStringSkin(R.string.serialport_test_title15));
        slot_test_wait.setText(getStringSkin(R.string.serialport_test_title12));
        slot_start_text.setText(getStringSkin(R.string.serialport_test_title13));
        slot_end_text.setText(getStringSkin(R.string.serialport_test_title18));
        btn_comfirm.setText(getStringSkin(R.string.serialport_test_title17));
    }

    /**
     * Routes every label lookup through SkinUtil with this activity as context.
     */
    protected String getStringSkin(int res) {
        return SkinUtil.getSkinString(this, res);
    }

    // 将存活货道按层分组，跳过不属于指定柜的货道
    private List<SerialLayerInfo> doConvertSlotNoStatus( int curboard )
    {
        // Groups rows by the tens digit of the coil id, a row closing at the id ending in 0. Trace
        // with ids 11, 12, 13, 20, 21, 22: 11 has layer 1 and slot 1, so the empty layer-1 entry
        // is dropped and a layer-2 entry takes 11; 12 and 13 have layer 1 < 2 and join it; 20 has
        // layer 2 and slot 0, joins and closes the row {11, 12, 13, 20}; 21 and 22 fill the
        // layer-3 entry, which is added after the loop.
        List<SerialLayerInfo> itemsLists;
        List<Coil_info> aliveCoil = TcnVendIF.getInstance().getAliveCoil();
        // Returns null, not an empty list, when there are no alive coils; if coils exist but all
        // belong to other cabinets, the result is an empty list.
        if( aliveCoil == null || aliveCoil.isEmpty() )
        {
            return null;
        }

        List<SerialLayerInfo> temp = new ArrayList<>();
        SerialLayerInfo now = new SerialLayerInfo( 1 );
        for( Coil_info c : aliveCoil )
        {
            int board = c.getCoil_id();
            // Keeps only ids in the range of cabinet curboard; for cabinet 1, a coil id of 215 is
            // skipped.
            if(isCabinetSkip(-1,curboard,board)){
                 continue;
            }
            int layer = board / 10;

            // A coil whose tens digit is below the open entry's layer belongs to the row still
            // being filled.
            if (layer < now.layer) {
                now.addNoSetStatus(c);
                continue;
            }

            int slot = board % 10;
            // An id ending in 0 at the open layer is the last slot of its row: it is added, the
            // row is closed and a fresh entry for the next layer is opened.
            if (slot == 0 && layer == now.layer) {
                now.addNoSetStatus(c);
                if (now.isEmpty() == false) {
                    temp.add(now);
                }
                layer++;
                now = new SerialLayerInfo(layer);
                continue;
            }
            // An id ending in 0 at any other layer closes the open row and starts a new one
            // holding this coil; with ids 40 then 41, 40 forms a row of its own and 41 opens a
            // layer-5 entry.
            if (slot == 0) {
                if (now.isEmpty() == false) {
                    temp.add(now);
                }
                now = new SerialLayerInfo(layer);
                now.addNoSetStatus(c);
                continue;
            }
            // Any other coil closes a non-empty open row and opens an entry one layer above its
            // own tens digit, so ids up to the next multiple of ten compare as lower and join it.
            if (now.isEmpty() == false) {
                temp.add(now);
            }
            layer++;
            now = new SerialLayerInfo(layer);
            now.addNoSetStatus(c);
        }
        // Flushes the last open row, which holds the coils after the final id ending in 0.
        if (now.isEmpty() == false) {
            temp.add(now);
        }
        itemsLists = temp;

        return itemsLists;
    }

    @Override
    public void onClick(View v) {
        // Each cabinet button rebuilds the rows for its index, offset by getCabintNow for the
        // selected port; the null check is needed because a previous build may have returned null.
        if(v.getId() == R.id.btn_gz1){
            if (itemsList != null) {
                itemsList.clear();
            }
            itemsList = doConvertSlotNoStatus(getCabintNow(0));
            adapter.update(itemsList);
        }else if(v.getId() == R.id.btn_gz2){
            if (itemsList != null) {
                itemsList.clear();
            }
            itemsList = doConvertSlotNoStatus(getCabintNow(1));
            adapter.update(itemsList);
        }else if(v.getId() == R.id.btn_gz3){
            if (itemsList != null) {
                itemsList.clear();
            }
            itemsList = doConvertSlotNoStatus(getCabintNow(2));
            adapter.update(itemsList);
        }else if(v.getId() == R.id.btn_gz4){
            if (itemsList != null) {
                itemsList.clear();
            }
            itemsList = doConvertSlotNoStatus(getCabintNow(3));
            adapter.update(itemsList);
        }else if(v.getId() == R.id.btn_help){
        }else if(v.getId() == R.id.btn_comfirm){
            // Cancelling the countdown first keeps its onFinish from starting MainAct a second
            // time after this click has already done so.
            setDownTime(0);
            Intent intent = new Intent(StartActivity.this, MainAct.class);
            startActivity(intent);
            finish();
        }else if(v.getId() == R.id.btn_ck_check){
            // Records in stored data that a manual check was started, then returns the screen to
            // the waiting state in the same way item state 0 does, and marks every bean as state
            // 1.
            TcnShareUseData.getInstance().setOtherData("SerialStart", true);
            slot_test_wait.setVisibility(View.VISIBLE);
            slot_test_start_layout.setVisibility(View.GONE);
            slot_test_end_layout.setVisibility(View.GONE);
            if(slot_status_layout != null){
                slot_status_layout.setVisibility(View.VISIBLE);
            }
            if(serial_slot_bg != null){
                serial_slot_bg.setBackground(getResources().getDrawable(R.drawable.serailslot));
            }
            if(slot_test_recycler != null){
                slot_test_recycler.setVisibility(View.GONE);
            }
            btn_gz1.setVisibility(View.GONE);
            btn_gz2.setVisibility(View.GONE);
            btn_gz3.setVisibility(View.GONE);
            btn_gz4.setVisibility(View.GONE);
            for (SerialBean serialBean : serialList){
                serialBean.setState(1);
            }
            mAdapter.refreshData(serialList);
            // disCk is called and MACHINE_WS_CHECK_AUTO is broadcast with type 0 before probing;
            // the callback broadcasts type 1 and calls startCk again afterwards, on both success
            // and failure.
            TcnVendIF.getInstance().disCk();
            Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
            intent.putExtra("machine_ws_check_auto_type", 0);
            sendBroadcast(intent);
            DriverAutoCheckNew2.getInstance().init();
            DriverAutoCheckNew2.getInstance().setCallback(new DriverAutoCheckNew2.IResult() {
                @Override
                public void onResult(boolean success,int serNo1,int serNo2,int serNo3,int serNo4) {
                    if(success){
                        Gson gson1 = new Gson();
                        // Same port-result and board-type handling as in onResume; here the
                        // services are not started, and the JSON is saved after the board settings
                        // are rewritten.
                        serialList = gson1.fromJson(TcnShareUseData.getInstance().getOtherData("SerialInfoData", ""), new TypeToken<ArrayList<SerialBean>>() {}.getType());
                        for (SerialBean serialBean : serialList){
                            if(serialBean.getPort()== 1){
                                if(serNo1 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 2){
                                if(serNo2 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 3){
                                if(serNo3 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else if(serialBean.getPort()== 4){
                                if(serNo4 == -1){
                                    serialBean.setState(3);
                                }else{
                                    serialBean.setState(2);
                                }
                            }else{
                                serialBean.setState(2);
                            }
                        }
                        for (SerialBean serialBean : serialList){
                            if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortFirst())){
                                serialBean.setBoardType(0);
                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortSecond())){
                                if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(1);
                                }
                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortThird())){
                                if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(2);
                                }
                            }else if(serialBean.getSerialPort().equals(TcnShareUseData.getInstance().getBoardSerPortFourth())){
                                if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                    serialBean.setBoardType(4);
                                }else {
                                    serialBean.setBoardType(3);
                                }
                            }
                        }
                        mAdapter.refreshData(serialList);
                        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortSecond());
                            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortSecond("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapSecond(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortThird());
                            TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortThird("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapThird(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                            TcnShareUseData.getInstance().setMdbBoardType(256);
                            TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortFourth());
                            TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                            TcnShareUseData.getInstance().setBoardSerPortFourth("NONE");
                            TcnShareUseData.getInstance().setSerPortGroupMapFourth(TcnConstant.SRIPORT_GRP_MAP[0]);
                        }
                        TcnShareUseData.getInstance().setOtherData("SerialInfoData", new Gson().toJson(serialList));
                        slot_test_start_layout.setVisibility(View.VISIBLE);
                        slot_test_end_layout.setVisibility(View.GONE);
                    }else{
                        for (SerialBean serialBean : serialList){
                            serialBean.setState(3);
                        }
                        mAdapter.refreshData(serialList);
                        slot_test_start_layout.setVisibility(View.GONE);
                        slot_test_end_layout.setVisibility(View.VISIBLE);
                    }
                    slot_test_wait.setVisibility(View.GONE);

                    Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
                    intent.putExtra("machine_ws_check_auto_type", 1);
                    sendBroadcast(intent);
                    // As with item state 2, alive coils are queried 5 s after startCk.
                    TcnVendIF.getInstance().startCk();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TcnVendIF.getInstance().queryAliveCoil();
                        }
                    },5000);
                }
            });
        }
    }
    /**
     * Turns a button index into a global cabinet number by adding the group counts of every board
     * listed before the board whose port the selected bean uses. Example: if the first board's map
     * is "A|B" (2 groups) and the second's is "C" (1 group), index 0 on the third board's port
     * gives 0 + 2 + 1 = 3. A port matching no board returns 0, whatever index was passed.
     */
    private int getCabintNow(int cabint) {
        String port1 = TcnShareUseData.getInstance().getBoardSerPortFirst(); //板1端口
        String port2 = TcnShareUseData.getInstance().getBoardSerPortSecond(); //板2端口
        String port3 = TcnShareUseData.getInstance().getBoardSerPortThird(); //3
        String port4 = TcnShareUseData.getInstance().getBoardSerPortFourth(); //4
        // The group maps are reread into fields on every call, so changes written by the
        // auto-check callbacks are picked up.
        PortGroupMapFrist = TcnShareUseData.getInstance().getSerPortGroupMapFirst(); //板1
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond(); //2
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird(); //3
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth(); //4
        if (port1.equals(mSerialBean.getSerialPort())) {
            // 板1的柜号无需偏移
        } else if (port2.equals(mSerialBean.getSerialPort())) {
            String group = PortGroupMapFrist;
            int size = 1;
            for (int i = 0; i < group.length(); i++) {
                if (group.charAt(i) == '|') {
                    size++;
                }
            }
            cabint = cabint + size;
        } else if (port3.equals(mSerialBean.getSerialPort())) {
            String group1 = PortGroupMapFrist;
            int size1 = 1;
            for (int i = 0; i < group1.length(); i++) {
                if (group1.charAt(i) == '|') {
                    size1++;
                }
            }
            String group2 = PortGroupMapSecond;
            int size2 = 1;
            for (int i = 0; i < group2.length(); i++) {
                if (group2.charAt(i) == '|') {
                    size2++;
                }
            }
            cabint = cabint + size2 + size1;
        } else if (port4.equals(mSerialBean.getSerialPort())) {
            String group1 = PortGroupMapFrist;
            int size1 = 1;
            for (int i = 0; i < group1.length(); i++) {
                if (group1.charAt(i) == '|') {
                    size1++;
                }
            }
            String group2 = PortGroupMapSecond;
            int size2 = 1;
            for (int i = 0; i < group2.length(); i++) {
                if (group2.charAt(i) == '|') {
                    size2++;
                }
            }
            String group3 = SerPortGroupMapThird;
            int size3 = 1;
            for (int i = 0; i < group3.length(); i++) {
                if (group3.charAt(i) == '|') {
                    size3++;
                }
            }
            cabint = cabint + size1 + size2 + size3;
        } else {
            cabint = 0;
        }
        return cabint;
    }
    /**
     * Group maps cached by getCabintNow; they hold current values only right after that call.
     */
    String PortGroupMapFrist = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    String SerPortGroupMapFour = "";

    /**
     * Starts ComVendService and AppVendService through the application context; from Android O on,
     * they are started as foreground services with the extra "type" set to 1, while earlier
     * versions use startService without the extra.
     */
    private void startAppInit() {
        Intent intent = new Intent( getApplicationContext(), ComVendService.class );
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            intent.putExtra( "type", 1 );
            getApplicationContext().startForegroundService( intent );
        } else {
            getApplicationContext().startService( intent );
        }

        intent = new Intent( getApplicationContext(), AppVendService.class );
        if (sdk >= Build.VERSION_CODES.O) {
            intent.putExtra( "type", 1 );
            getApplicationContext().startForegroundService( intent );
        } else {
            getApplicationContext().startService( intent );
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        TcnVendIF.getInstance().unregisterListener( m_vendListener);
    }

    /**
     * Reacts only to event ID 1 and only in auto-check mode: it swaps the status panel for the
     * slot list, builds rows for cabinet 0 and, when any alive coils exist, starts a 30 s
     * countdown to MainAct.
     */
    private class VendListener implements TcnVendIF.VendEventListener
    {
        @Override
        public void VendEvent( VendEventInfo event )
        {
            if (event.m_iEventID == 1) {
                if(TcnShareUseData.getInstance().getSerialAutoCheck()){
                    if(slot_status_layout != null){
                        slot_status_layout.setVisibility(View.GONE);
                    }
                    if(serial_slot_bg != null){
                        serial_slot_bg.setBackground(getResources().getDrawable(R.drawable.serailslot2));
                    }
                    if(slot_test_recycler != null){
                        slot_test_recycler.setVisibility(View.VISIBLE);
                    }
                    if (itemsList != null) {
                        itemsList.clear();
                    }
                    itemsList = doConvertSlotNoStatus( 0);
                    // With no alive coils, neither the adapter nor the countdown is updated,
                    // leaving the confirm button as the way on.
                    if (itemsList != null) {
                        adapter.update(itemsList);
                        setDownTime(30);
                    }
                }
            }
        }
    }
    /**
     * Puts 10 px on the left and right of each serial port item, spacing the horizontal list.
     */
    private static class SlotItemDecoration extends RecyclerView.ItemDecoration {


        public SlotItemDecoration() {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = 10;
            outRect.right = 10;
        }
    }
    /**
     * Adds a bottom gap under each slot row, taken from the app_stand_text20 dimension; the value
     * is read from resources on every call.
     */
    private static class SlotItemDecorationSlot extends RecyclerView.ItemDecoration {


        public SlotItemDecorationSlot() {

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 获取资源中设置的间隙
            int normalDividerSize = parent.getResources()
                    .getDimensionPixelSize(
                            R.dimen.app_stand_text20);
            outRect.bottom = normalDividerSize;
        }
    }
    /**
     * Container of the whole test screen; visible only in auto-check mode.
     */
    private ScrollView sl_view;
    /**
     * Counts down in 1 s ticks, showing the seconds left on the confirm button, and opens MainAct
     * and finishes the activity when time runs out.
     */
    class MyCountTime extends CountDownTimer {
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates: with 29,400 ms left the button reads title + "(29S)".
            int second = (int) (millisUntilFinished / 1000);
            btn_comfirm.setText(title + "(" + second + "S)");

        }

        @Override
        public void onFinish() {
            TcnVendIF.getInstance().LoggerInfo("guo","拉起APP onFinish");
            Intent intent = new Intent(StartActivity.this, MainAct.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Cancels any running timer, then starts a new one of downTime seconds unless downTime is 0,
     * which only cancels; 30 gives a 30,000 ms timer ticking every 1,000 ms. Only one timer exists
     * at a time because the old reference is dropped before the new one is made.
     */
    void setDownTime(int downTime) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        if (downTime == 0) {
            return;
        }
        countTime = new MyCountTime(downTime * 1000, 1000);
        countTime.start();
    }

    /**
     * Returns true when boardId lies outside the id range of the cabinet: cabinet 0 keeps ids up
     * to 100, cabinet 1 keeps 100 to 200, and cabinets 2 to 6 keep 201 to 300 through 601 to 700.
     * For cabinet 2, id 215 is kept and 305 is skipped. Any other cabinet value skips nothing.
     */
    public static boolean isCabinetSkip(int isRocket,int cabinet,int boardId){
        if(cabinet == 0){
            if(boardId > 100){
                return true;
            }
        }else if(cabinet == 1){
            if(boardId > 200 || boardId < 100){
                return true;
            }
        }else if(cabinet == 2){
            if(boardId > 300 || boardId < 201){
                return true;
            }
        }else if(cabinet == 3){
            if(boardId > 400 || boardId < 301){
                return true;
            }
        }else if(cabinet == 4){
            if(boardId > 500 || boardId < 401){
                return true;
            }
        }else if(cabinet == 5){
            if(boardId > 600 || boardId < 501){
                return true;
            }
        }else if(cabinet == 6){
            if(boardId > 700 || boardId < 601){
                return true;
            }
        }
        return false;
    }
}

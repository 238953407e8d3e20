/*
 * Shows the screen used while the machine is not selling. It has a title and an operating-hours
 * hint, a two-column grid of opening times read from the stand configuration file, the machine id,
 * and a background image taken from the open-background folder. A single lazily created instance
 * builds the layout in initCreatView, which binds the grid adapter to timeGridList and then fills
 * that list. onResume refreshes the texts, the visibility and the image each time the screen comes
 * back. The adapter and getOpenTimeData share one list object, so the grid is updated by changing
 * that list in place and then notifying the adapter.
 */
package com.tallanor.vending.shopping;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.MainAct;
import com.tallanor.vending.R;
import com.tallanor.vending.controller.UICommon;
import com.tallanor.vending.util.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopUITypeBen extends ShopUIBase {
    private static final String TAG = "ShopUITypeBen";

    private String[] contentArray = {};
    private MyAdapter gridViewAdapter;
    /**
     * Created on the first call to getInstance, and every later call returns this same object, so
     * the view fields set in initCreatView stay in place across resumes.
     */
    private static ShopUITypeBen m_Instance = null;    // 单例模式 - 本类的实例

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized ShopUITypeBen getInstance() {
        if (m_Instance == null)
            m_Instance = new ShopUITypeBen();
        return m_Instance;
    }

    @Override
    public void onCreate(MainAct mainAct) {
        super.onCreate(mainAct);
    }

    private RecyclerView time_grid;
    private ImageView open_bg;

    /**
     * Shared by reference with the adapter and only ever cleared and refilled in place, never
     * replaced, so the adapter always reads the current entries.
     */
    private final List<String> timeGridList = new ArrayList<>();

    @Override
    void initCreatView(MainAct mainAct) {
        super.initCreatView(mainAct);
        // The layout must be set before the findViewById calls below, or those calls find nothing.
        mainAct.setContentView(R.layout.app_mainact_sell_date_ban);
        UICommon.getInstance().init(mainAct.getApplicationContext(), mainAct);

        time_grid = mainAct.findViewById(R.id.time_grid);
        open_bg = mainAct.findViewById(R.id.open_bg);

        // The adapter receives the list before getOpenTimeData runs, so the notifyDataSetChanged
        // call there reaches an adapter that is already attached. The grid shows two cells per
        // row.
        gridViewAdapter = new MyAdapter(timeGridList);
        GridLayoutManager gridLayoutmanager = new GridLayoutManager(mainAct.getApplicationContext(), 2);
        time_grid.setLayoutManager(gridLayoutmanager);
        time_grid.setAdapter(gridViewAdapter);

        getOpenTimeData();
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView tvMachineId = m_MainActivity.findViewById(R.id.title_bar_machine_id);
        if (tvMachineId != null) {
            // In these three connection modes the id gets an environment suffix: 0 shows the bare
            // id, 1 appends T and any other value appends D. For example, id 1001 in environment 2
            // shows as 1001D. All other modes show the bare id.
            if (TcnShareUseData.getInstance().isNewMqttV3() || TcnShareUseData.getInstance().isV3Socket() || TcnShareUseData.getInstance().isYSNNSocket()) {
                int environment = TcnShareUseData.getInstance().getCurrentEnvironment();
                if (environment == 0) {
                    tvMachineId.setText(TcnVendIF.getInstance().getDisplayingMachineId());
                } else if (environment == 1) {
                    tvMachineId.setText(TcnVendIF.getInstance().getDisplayingMachineId() + ("T"));
                } else {
                    tvMachineId.setText(TcnVendIF.getInstance().getDisplayingMachineId() + ("D"));
                }
            } else {
                tvMachineId.setText(TcnVendIF.getInstance().getDisplayingMachineId());
            }
        }

        // Both texts come from stored overrides and fall back to the skin's string resources when
        // nothing is stored.
        String machineNotOnSale = TcnShareUseData.getInstance().getOtherData("machine_not_on_sale", SkinUtil.getSkinString(m_MainActivity, R.string.machine_not_on_sale));
        String currentOperatingHours = TcnShareUseData.getInstance().getOtherData("every_day_operate_time", SkinUtil.getSkinString(m_MainActivity, R.string.every_day_operate_time));

        TextView tvTitle = m_MainActivity.findViewById(R.id.tv_title);
        tvTitle.setText(machineNotOnSale);

        TextView tvHint = m_MainActivity.findViewById(R.id.tv_hint_1);
        tvHint.setText(currentOperatingHours);

        // One flag shows or hides the title, the hint and the time grid together. time_grid is
        // null-checked because only initCreatView assigns it.
        if (TcnShareUseData.getInstance().getShowBgText()) {
            m_MainActivity.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            m_MainActivity.findViewById(R.id.tv_hint_1).setVisibility(View.VISIBLE);
            if (time_grid != null){
                time_grid.setVisibility(View.VISIBLE);
            }
        } else {
            m_MainActivity.findViewById(R.id.tv_title).setVisibility(View.GONE);
            m_MainActivity.findViewById(R.id.tv_hint_1).setVisibility(View.GONE);
            if (time_grid != null){
                time_grid.setVisibility(View.GONE);
            }
        }

        //获取广告文件夹
        TcnUtility.getAdvertFolderFromCompanyLogo(TcnShareUseData.getInstance().getProgramCompanyLogo());
        // Only the first image found is shown, and its order follows File.listFiles, which
        // guarantees no sort.
        String backImgPath = Utils.getExternalStorageDirectory() + TcnConstant.FOLDER_OPEN_BG_IMAGE;

        File backImgDir = new File(backImgPath);
        if (backImgDir.exists() && backImgDir.isDirectory()) {

            List<String> imgFilePathList = getImagePathFromUDisk(backImgPath);

            // 是否有图片
            if (imgFilePathList != null && !imgFilePathList.isEmpty()) {
                // A load failure is only logged, so a bad image file does not stop the screen from
                // resuming.
                try {
                    GlideUtil.loadImage(imgFilePathList.get(0), open_bg);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Parses the stand config as JSON, and an empty read leaves the list as it was. A present but
     * zero-length openTime array also keeps the previous entries, although the adapter is still
     * notified.
     */
    private void getOpenTimeData() {
        String readFile = VendFileControl.getInstance().readFile("", VendFileControl.TCN_CONFIG_FILE_STAND);
        if (!TextUtils.isEmpty(readFile)) {
            StandYYControl standYYControl = new Gson().fromJson(readFile, StandYYControl.class);
            if (standYYControl.getOpenTime() != null) {
                if (standYYControl.getOpenTime().length > 0) {
                    timeGridList.clear();
                    timeGridList.addAll(Arrays.asList(standYYControl.getOpenTime()));
                }
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds each opening-time string to one grid cell. It holds the caller's list object itself,
     * so changes made to timeGridList appear after a notify call.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<String> mData;

        public MyAdapter(List<String> data) {
            mData = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.back_shopping_time_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * 给ViewHolder上的控件设置相应的数据
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.textView.setText(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Keeps the cell's text view so that binding does not search the item layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.grid_item_name);
        }
    }

    /**
     * 递归获取目录下所有图片文件的路径列表
     */
    public static List<String> getImagePathFromUDisk(String imagePath) {

        // Results come out depth-first: each image file is added where the scan reaches it, and
        // each subfolder's list is appended at the point where that subfolder appears.
        List<String> fileList = new ArrayList<>();

        try {
            if (imagePath == null) {
                return fileList;
            }

            // When the path does not exist, the fallback keeps everything from the first slash at
            // or after index 5 and puts /mnt/sdcard in front. For example,
            // /storage/emulated/0/pics becomes /mnt/sdcard/emulated/0/pics. If neither path
            // exists, the empty list is returned.
            File sampleDirectory = new File(imagePath);
            // 这里是检测文件
            if (!sampleDirectory.exists()) {
                // 尝试 /mnt/sdcard 下的对应路径
                imagePath = "/mnt/sdcard" + imagePath.substring(imagePath.indexOf("/", 5));
                sampleDirectory = new File(imagePath);
                if (!sampleDirectory.exists()) {
                    return fileList;
                }
            }

            File[] files = sampleDirectory.listFiles();

            for (int j = 0; j < files.length; j++) {

                if (files[j].isFile()) {

                    // Only names that Utils.isTcnImage accepts are kept, and other files are
                    // skipped.
                    if (Utils.isTcnImage(files[j].getName())) {
                        fileList.add(files[j].getAbsolutePath());
                    }

                } else if (files[j].isDirectory()) {

                    fileList.addAll(getImagePathFromUDisk(files[j].getAbsolutePath()));
                }
            }
        } catch (Exception e) {
            // An exception ends the scan at this level and returns whatever was collected so far.
            // A recursive call catches its own exceptions, so the parent level keeps the partial
            // list it gets back and goes on scanning.
            e.printStackTrace();
        }

        return fileList;
    }
}

/*
 * A RecyclerView adapter that lists serial ports and runs an automatic board detection on any port
 * the user taps. Each row shows the SerialBean's port, group and baud rate, a spinner for the
 * board slot, and a status area picked by the bean's state (0 waiting, 1 running, 2 success, 3
 * failure). A tap calls item(), which marks the row as running, pauses pickup detection and
 * broadcasts a start signal. After 3 seconds it runs DriverAutoCheckNew on that port. On success
 * the callback clears any old slot that held the port, writes the detected board type, group map
 * and port into the TcnShareUseData slot chosen in the spinner, moves any MDB board out of slots
 * two to four, and notifies the registered listener.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.DriverAutoCheckNew;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.SerialBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class SerialTestAdapter extends RecyclerView.Adapter<SerialTestAdapter.MyViewHolder> {

    /**
     * Rows are read by index, both during binding and later from the detection callback, so each
     * stored position must still point at the same bean when the result arrives. refreshData swaps
     * the reference.
     */
    private List<SerialBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickClearListener mOnItemClickClearListener;
    /**
     * Spinner labels, resolved once in the constructor. A row's boardType is the index into this
     * array. On success, indexes 0 to 3 select the first to fourth stored slot. Index 4 matches no
     * branch in item(), so for it only clearOldInfo and the MDB checks run.
     */
    String[] boardData = new String[5];

    /**
     * The context is kept for string lookups, Glide and broadcasts. The five labels are fixed
     * here, so later skin or language changes will not reach the spinners of this adapter.
     */
    public SerialTestAdapter(Context context, List<SerialBean> list) {
        this.context = context;
        this.list = list;
        boardData[0] = SkinUtil.getSkinString(context, R.string.serialport_test_title8);
        boardData[1] = SkinUtil.getSkinString(context, R.string.serialport_test_title9);
        boardData[2] = SkinUtil.getSkinString(context, R.string.serialport_test_title10);
        boardData[3] = SkinUtil.getSkinString(context, R.string.serialport_test_title11);
        boardData[4] = SkinUtil.getSkinString(context, R.string.background_coffee_mdbkzb);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serial_test_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Keeps the caller's list as given, not a copy, and redraws every row. Later changes the
     * caller makes to that list show up on the next bind.
     */
    public void refreshData(List<SerialBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // The holder is reused across rows, so every visibility and text set here must be set for
        // each state. Otherwise a recycled row keeps the look of the row it showed before.
        final SerialBean serial = list.get(position);
        myViewHolder.serial_content1.setText(serial.getSerialPort());
        myViewHolder.serial_content2.setText(serial.getGrounp());
        myViewHolder.serial_content3.setText(serial.getBoardBaudRate());
        // Only one of the three status areas is visible at a time. A state outside 0 to 3 matches
        // no branch and leaves the visibility from the holder's previous row.
        if (serial.getState() == 0) {
            myViewHolder.test_wait.setVisibility(View.VISIBLE);
            myViewHolder.test_start_layout.setVisibility(View.GONE);
            myViewHolder.test_end_layout.setVisibility(View.GONE);
            myViewHolder.test_wait.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title12));
        } else if (serial.getState() == 1) {
            myViewHolder.test_wait.setVisibility(View.GONE);
            myViewHolder.test_start_layout.setVisibility(View.VISIBLE);
            myViewHolder.test_end_layout.setVisibility(View.GONE);
            myViewHolder.start_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title13));
        } else if (serial.getState() == 2) {
            myViewHolder.test_wait.setVisibility(View.GONE);
            myViewHolder.test_start_layout.setVisibility(View.GONE);
            myViewHolder.test_end_layout.setVisibility(View.VISIBLE);
            // Success and failure share the end layout and text. Only the image loaded into result
            // tells them apart.
            Glide.with(context).load(R.drawable.serail_sucess).into(myViewHolder.result);
            myViewHolder.end_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title5));
        } else if (serial.getState() == 3) {
            myViewHolder.test_wait.setVisibility(View.GONE);
            myViewHolder.test_start_layout.setVisibility(View.GONE);
            myViewHolder.test_end_layout.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.serail_fail).into(myViewHolder.result);
            myViewHolder.end_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title5));

        }
        // The labels are attached on every bind because the spinner belongs to a recycled holder.
        myViewHolder.boxNumber.attachDataSource(Arrays.asList(boardData));
        // Any exception from setting the index, for instance a boardType outside 0 to 4, is
        // ignored so the rest of the row still binds.
        try {
            myViewHolder.boxNumber.setSelectedIndex(serial.getBoardType());
        } catch (Exception e) {
        }
        // Choosing a slot writes the index into the bean at this bound position and rebinds only
        // that row. That rebind selects the stored index again and re-registers the listeners.
        myViewHolder.boxNumber.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position1, long id) {
                list.get(position).setBoardType(position1);
                notifyItemChanged(position);
            }
        });
        // The status area, the waiting text and the end text all start the same test, so a
        // finished row can be tested again by tapping its result text.
        myViewHolder.status_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item(serial, position);
            }
        });
        myViewHolder.test_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item(serial, position);
            }
        });
        myViewHolder.end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item(serial, position);
            }
        });

    }

    //点击事件接口对象
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Called with the tested bean only after a detection succeeds and all slot settings have
        // been written.
        this.mOnItemClickListener = onItemClickListener;
    }

    //点击事件接口对象
    public void setOnItemClickClearListener(OnItemClickClearListener onItemClickClearListener) {
        // Called at the end of clearOldInfo, which item() runs on every successful detection.
        // Without a listener, the success path stops there with an exception before the row's
        // success state is set.
        this.mOnItemClickClearListener = onItemClickClearListener;
    }

    /**
     * Inner, not static, because it reads the adapter's context for the header labels. Those
     * labels are set once per created holder, not per bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView serial_text1, serial_text2, serial_text3, serial_text4, serial_content1, serial_content2, serial_content3;
        TextView test_wait, start_text, end_text;
        RelativeLayout test_start_layout;
        RelativeLayout status_layout;
        RelativeLayout test_end_layout;
        ImageView result;
        NiceSpinner boxNumber;


        public MyViewHolder(View itemView) {
            super(itemView);
            test_wait = itemView.findViewById(R.id.test_wait);
            start_text = itemView.findViewById(R.id.start_text);
            test_start_layout = itemView.findViewById(R.id.test_start_layout);
            status_layout = itemView.findViewById(R.id.status_layout);
            end_text = itemView.findViewById(R.id.end_text);
            result = itemView.findViewById(R.id.result);
            test_end_layout = itemView.findViewById(R.id.test_end_layout);
            serial_text1 = itemView.findViewById(R.id.serial_text1);
            serial_text2 = itemView.findViewById(R.id.serial_text2);
            serial_text3 = itemView.findViewById(R.id.serial_text3);
            serial_text4 = itemView.findViewById(R.id.serial_text4);
            serial_content1 = itemView.findViewById(R.id.serial_content1);
            serial_content2 = itemView.findViewById(R.id.serial_content2);
            serial_content3 = itemView.findViewById(R.id.serial_content3);
            boxNumber = itemView.findViewById(R.id.boxNumber);
            // Fixed header labels for the four columns. serial_text4 gets a label even though no
            // content field pairs with it.
            serial_text1.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title7));
            serial_text2.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title2));
            serial_text3.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title3));
            serial_text4.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title4));

            // For any background language other than "zh", most row texts shrink to 14 through
            // setTextListSize. start_text and serial_text4 keep their layout size.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                //控制TextView字体大小
                setTextListSize(test_wait, end_text, serial_text1, serial_text2, serial_text3,
                        serial_content1, serial_content2, serial_content3);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null here. The constructor and refreshData store whatever they are
        // given.
        return list.size();
    }

    /**
     * Compares the bean's port with the four stored slot ports in order and resets only the first
     * slot that matches. It sets group map index 0 and DEVICE_CONTROL_TYPE[0] as the port value,
     * and also the board type for the second to fourth slots. The first slot's board type is not
     * touched here. The clear listener is called whether or not any slot matched.
     */
    public void clearOldInfo(SerialBean serialBean) {
        if (TcnShareUseData.getInstance().getBoardSerPortFirst().equals(serialBean.getSerialPort())) {
            TcnShareUseData.getInstance().setSerPortGroupMapFirst(TcnConstant.SRIPORT_GRP_MAP[0]);
            TcnShareUseData.getInstance().setBoardSerPortFirst(TcnConstant.DEVICE_CONTROL_TYPE[0]);
        } else if (TcnShareUseData.getInstance().getBoardSerPortSecond().equals(serialBean.getSerialPort())) {
            TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[0]);
            TcnShareUseData.getInstance().setSerPortGroupMapSecond(TcnConstant.SRIPORT_GRP_MAP[0]);
            TcnShareUseData.getInstance().setBoardSerPortSecond(TcnConstant.DEVICE_CONTROL_TYPE[0]);
        } else if (TcnShareUseData.getInstance().getBoardSerPortThird().equals(serialBean.getSerialPort())) {
            TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[0]);
            TcnShareUseData.getInstance().setSerPortGroupMapThird(TcnConstant.SRIPORT_GRP_MAP[0]);
            TcnShareUseData.getInstance().setBoardSerPortThird(TcnConstant.DEVICE_CONTROL_TYPE[0]);
        } else if (TcnShareUseData.getInstance().getBoardSerPortFourth().equals(serialBean.getSerialPort())) {
            TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[0]);
            TcnShareUseData.getInstance().setSerPortGroupMapFourth(TcnConstant.SRIPORT_GRP_MAP[0]);
            TcnShareUseData.getInstance().setBoardSerPortFourth(TcnConstant.DEVICE_CONTROL_TYPE[0]);
        }

        // Runs after the stored values change, so the listener sees the reset configuration.
        mOnItemClickClearListener.onItemClickListener(serialBean);

    }

    /**
     * Starts one detection for the given row. The bean passed in is the one captured at bind time,
     * while state changes go through list.get(position).
     */
    private void item(SerialBean serial, final int position) {
        // Setting state 1 and redrawing everything makes the row show the running text at once,
        // before the delayed detection begins.
        list.get(position).setState(1);
        notifyDataSetChanged();
        //初次安装自动检测时先关闭取货口检测
        TcnBoardIF.getInstance().disCk();
        // Type 0 tells listeners of this broadcast that detection has started. The callback sends
        // type 1 when it ends, so the two always come as a pair for each test that reports a
        // result.
        Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
        intent.putExtra("machine_ws_check_auto_type", 0);
        context.sendBroadcast(intent);
        // Copied into a final local so the anonymous Runnable and callback can capture it.
        final SerialBean serialBean = serial;
        // A Handler created here posts to the calling thread's looper, which is the UI thread when
        // a click starts this. The callback's list and notify calls rely on running there too. The
        // delay gives pickup detection 3000 ms to stop before the port is opened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // init runs before setCallback, so the result reaches the listener registered just
                // after.
                DriverAutoCheckNew.getInstance().init(serialBean.getSerialPort());
                DriverAutoCheckNew.getInstance().setCallback(new DriverAutoCheckNew.IResult() {
                    @Override
                    public void onResult(boolean result, int type, String map_board) {

                        //检测完成后去掉初次安装标记
                        TcnShareUseData.getInstance().setFirstInstall(false);
                        //把广播发给主界面,显示或者隐藏进度提示
                        Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
                        // Type 1 ends the progress display that the type 0 broadcast started. The
                        // null check keeps the rest of the callback running if no context is held.
                        intent.putExtra("machine_ws_check_auto_type", 1);
                        if (context != null) context.sendBroadcast(intent);
                        //初次检测后重新打开检测线程
                        TcnBoardIF.getInstance().startCk();
                        // Logs the tested bean before handling the outcome.
                        Log.e("aaaaaaa : ", serialBean.toString());
                        if (result) {
                            // Runs first so a port that was already stored in another slot is
                            // freed before it is written into the chosen one. For example, a port
                            // held in the second slot and tested with spinner index 0 ends up only
                            // in the first slot.
                            clearOldInfo(serialBean);
                            // The returned group map is shown in the row's group column. The
                            // failure branch does the same.
                            list.get(position).setState(2);
                            list.get(position).setGrounp(map_board);
                            notifyDataSetChanged();
                            // Each slot branch maps the detected type the same way. Types 7, 5 and
                            // 6 select the same index of DEVICE_CONTROL_TYPE. Any other type is
                            // stored raw through the slot's YsBoardType setter and becomes index
                            // 38 for 0x0100, or index 34 otherwise.
                            if (serialBean.getBoardType() == 0) {
                                if (type == 7) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (type == 5) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (type == 6) {
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType(type);
                                    //默认价格板类型
                                    if (type == 0x0100) {
                                        // A type of 0x0100 in the first slot stays at index 38,
                                        // because the split check below looks only at slots two to
                                        // four.
                                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    } else {
                                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }

                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapFirst(map_board);
                                // One baud rate key is shared by all slots and is set to "9600"
                                // whichever slot is written.
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                // The port is written last in each branch, after the board type
                                // and group map of the same slot.
                                TcnShareUseData.getInstance().setBoardSerPortFirst(serialBean.getSerialPort());
                            } else if (serialBean.getBoardType() == 1) {
                                if (type == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (type == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (type == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType2(type);
                                    //默认价格板类型
                                    if (type == 0x0100) {
                                        // Example: type 0x0100 with spinner index 1 stores index
                                        // 38 here. The split check below then moves this port to
                                        // the MDB setting and empties the second slot again.
                                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    } else {
                                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }

                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(map_board);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortSecond(serialBean.getSerialPort());
                            } else if (serialBean.getBoardType() == 2) {
                                if (type == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (type == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (type == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType3(type);
                                    //默认价格板类型
                                    if (type == 0x0100) {
                                        TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    } else {
                                        TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }

                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(map_board);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortThird(serialBean.getSerialPort());
                            } else if (serialBean.getBoardType() == 3) {
                                if (type == 7) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                } else if (type == 5) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                } else if (type == 6) {
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType4(type);
                                    //默认价格板类型
                                    if (type == 0x0100) {
                                        TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    } else {
                                        TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }

                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapFourth(map_board);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortFourth(serialBean.getSerialPort());
                            }
                            //分体mdb判断
                            if (TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                                TcnShareUseData.getInstance().setMdbBoardType(0x0100);
                                TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortSecond());
                                TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                                TcnShareUseData.getInstance().setBoardSerPortSecond("NONE");
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(TcnConstant.SRIPORT_GRP_MAP[0]);
                            }
                            if (TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                                TcnShareUseData.getInstance().setMdbBoardType(0x0100);
                                TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortThird());
                                TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                                TcnShareUseData.getInstance().setBoardSerPortThird("NONE");
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(TcnConstant.SRIPORT_GRP_MAP[0]);
                            }
                            if (TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])) {
                                TcnShareUseData.getInstance().setMdbBoardType(0x0100);
                                TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortFourth());
                                TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[0]);
                                TcnShareUseData.getInstance().setBoardSerPortFourth("NONE");
                                TcnShareUseData.getInstance().setSerPortGroupMapFourth(TcnConstant.SRIPORT_GRP_MAP[0]);
                            }
                            // Runs only on success and after every stored value is final, so the
                            // listener reads the completed configuration.
                            mOnItemClickListener.onItemClickListener(serialBean);
                        } else {
                            // On failure the row shows the failure image and the returned group
                            // map, and no stored slot settings change.
                            list.get(position).setState(3);
                            list.get(position).setGrounp(map_board);
                            notifyDataSetChanged();
                        }

                    }
                });
            }
        }, 3000);
    }

    /**
     * Receives the tested bean once a detection succeeds and its settings are stored.
     */
    public interface OnItemClickListener {
        void onItemClickListener(SerialBean serialBean);
    }

    /**
     * Receives the tested bean from clearOldInfo once any old slot holding its port has been
     * reset.
     */
    public interface OnItemClickClearListener {
        void onItemClickListener(SerialBean serialBean);
    }

    //设置TextView字体大小
    public void setTextListSize(TextView... objects) {
        // Null entries are skipped, so a view missing from the layout does not stop the others
        // from being resized. The size uses TextView's default unit.
        for (TextView object : objects) {
            if (object != null) {
                object.setTextSize(14);
            }
        }
    }
}

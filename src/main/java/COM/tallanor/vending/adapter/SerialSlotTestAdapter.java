/*
 * Lists serial ports for a board test. Each row shows port, group and baud rate, a state display,
 * and a spinner choosing one of five board positions. Tapping the status area, the wait text or
 * the end text marks the row as testing and broadcasts MACHINE_WS_CHECK_AUTO with type 0. Three
 * seconds later it starts DriverAutoCheckNew on that port, whose result broadcasts type 1, marks
 * the row passed or failed, and on success writes the detected board type, group, port and baud
 * rate into TcnShareUseData for the chosen position. The listener from setOnItemClickListener
 * hears type 0 on those taps, type 1 on a plain row tap and type 2 when a test ends; the handlers
 * call it without a null check.
 */
package com.tallanor.vending.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.app_common.serial_test.DriverAutoCheckNew;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.bean.SerialBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.vending.R;

import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class SerialSlotTestAdapter extends RecyclerView.Adapter<SerialSlotTestAdapter.MyViewHolder> {

    private Context context;
    private List<SerialBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Five spinner labels; the selected index is stored as the SerialBean board type. In the test
     * result handling, indices 0 to 3 select the first to fourth position settings, and index 4
     * has no branch there.
     */
    String[] boardData;

    /**
     * The labels are read once, here, so they keep the texts SkinUtil returned at construction.
     */
    public SerialSlotTestAdapter(Context context, List<SerialBean> list) {
        this.context = context;
        // The list is kept by reference, so the setState and setGrounp calls made later act on the
        // caller's own SerialBean objects.
        this.list = list;
        boardData = new String[5];
        boardData[0] = SkinUtil.getSkinString(context, R.string.serialport_test_title8);
        boardData[1] = SkinUtil.getSkinString(context, R.string.serialport_test_title9);
        boardData[2] = SkinUtil.getSkinString(context, R.string.serialport_test_title10);
        boardData[3] = SkinUtil.getSkinString(context, R.string.serialport_test_title11);
        boardData[4] = SkinUtil.getSkinString(context, R.string.background_coffee_mdbkzb);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.serial_test_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Swaps the list reference and redraws every row. A test already running later reads
     * list.get(position) from whichever list is current when its result arrives.
     */
    public void refreshData(List<SerialBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SerialBean serial = list.get(position);
        holder.serial_content1.setText(serial.getSerialPort());
        holder.serial_content2.setText(serial.getGrounp());
        holder.serial_content3.setText(serial.getBoardBaudRate());
        // State 0 shows the wait text, 1 the start layout with the testing text, and 2 or 3 the
        // end layout with a success or fail icon. Any other value leaves the visibilities as the
        // recycled holder last had them.
        if(serial.getState()==0){
            holder.test_wait.setVisibility(View.VISIBLE);
            holder.test_start_layout.setVisibility(View.GONE);
            holder.test_end_layout.setVisibility(View.GONE);
            holder.test_wait.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title12));
        }else if(serial.getState()==1){
            holder.test_wait.setVisibility(View.GONE);
            holder.test_start_layout.setVisibility(View.VISIBLE);
            holder.test_end_layout.setVisibility(View.GONE);
            holder.start_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title13));
        }else if(serial.getState()==2){
            holder.test_wait.setVisibility(View.GONE);
            holder.test_start_layout.setVisibility(View.GONE);
            holder.test_end_layout.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.serail_sucess)
                    .into(holder.result);
            holder.end_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title5));
        }else if(serial.getState()==3){
            holder.test_wait.setVisibility(View.GONE);
            holder.test_start_layout.setVisibility(View.GONE);
            holder.test_end_layout.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.serail_fail)
                    .into(holder.result);
            holder.end_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title5));
        }
        // The data source is attached again on each bind because holders are recycled between
        // rows.
        holder.boxNumber.attachDataSource(Arrays.asList(boardData));
        // Any exception from setSelectedIndex is ignored, and the spinner keeps the selection it
        // already had.
        try {
            holder.boxNumber.setSelectedIndex(serial.getBoardType());
        }catch (Exception e){

        }
        holder.boxNumber.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int index, long id) {
                // Uses the position captured at bind time. The bean gets the chosen index and the
                // row is rebound, which sets the spinner to that index again.
                list.get(position).setBoardType(index);
                notifyItemChanged(position);
            }
        });
        //状态
        holder.status_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status area, the wait text and the end text all act the same way: they tell
                // the listener with type 0, then start the test through item.
                mOnItemClickListener.onItemClickListener(serial,0);
                item(serial, position);

            }
        });
        holder.test_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(serial,0);
                item(serial, position);

            }
        });
        holder.end_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(serial,0);
                item(serial, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap elsewhere on the row only tells the listener with type 1 and starts no
                // test.
                mOnItemClickListener.onItemClickListener(serial,1);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The type argument is 0 when a test is started from a row, 1 for a plain row tap and 2 once a
     * test result has been handled.
     */
    public interface OnItemClickListener {
         void onItemClickListener(SerialBean serialBean,int type);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class, so the constructor can read the adapter's context to look up label strings.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView test_wait;
        TextView start_text;
        RelativeLayout test_start_layout;//测试开始布局

        RelativeLayout test_end_layout;//测试结束布局
        RelativeLayout status_layout;//状态
        TextView end_text;
        ImageView result;

        TextView serial_text1;
        TextView serial_text2;
        TextView serial_text3;
        TextView serial_text4;

        TextView serial_content1;
        TextView serial_content2;
        TextView serial_content3;

        ImageView icon;

        NiceSpinner boxNumber;

        public MyViewHolder(View view) {
            super(view);

            test_wait = view.findViewById(R.id.test_wait);


            start_text = view.findViewById(R.id.start_text);
            // The fixed labels are set once per holder, when it is created; binding only changes
            // the content views and state displays.
            start_text.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title13));


            test_start_layout = view.findViewById(R.id.test_start_layout);

            status_layout = view.findViewById(R.id.status_layout);

            end_text = view.findViewById(R.id.end_text);

            result = (ImageView) view.findViewById(R.id.result);

            test_end_layout = view.findViewById(R.id.test_end_layout);




            serial_text1 = view.findViewById(R.id.serial_text1);
            serial_text1.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title7));
            serial_text2 = view.findViewById(R.id.serial_text2);
            serial_text2.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title2));
            serial_text3 = view.findViewById(R.id.serial_text3);
            serial_text3.setText(SkinUtil.getSkinString(context, R.string.serialport_test_title3));
            serial_text4 = view.findViewById(R.id.serial_text4);
            serial_text4.setText(SkinUtil.getSkinString(context,R.string.serialport_test_title4));

            serial_content1 = view.findViewById(R.id.serial_content1);
            serial_content2 = view.findViewById(R.id.serial_content2);
            serial_content3 = view.findViewById(R.id.serial_content3);

            boxNumber = (NiceSpinner) view.findViewById(R.id.boxNumber);
            //非中文语言 修改文字大小
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                // Only these eight views are shrunk to 14; start_text, serial_text4 and the
                // spinner keep the size from the layout.
                setTextListSize(test_wait,end_text,
                        serial_text1,serial_text2,serial_text3,serial_content1,serial_content2,serial_content3);
            }
        }
    }

    /**
     * Sets 14 sp on each view given and skips null entries.
     */
    public void setTextListSize(TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(14);
            }
        }
    }


    /**
     * item 点击
     */
    private void item(SerialBean serialBean, int position) {
        // The row switches to state 1 and every row is redrawn before the test starts, so the
        // testing layout shows during the delay.
        list.get(position).setState(1);
        notifyDataSetChanged();

        // Sets the SerialStart flag, calls disCk and broadcasts type 0, in that order, before the
        // delayed start of the test.
        TcnShareUseData.getInstance().setOtherData("SerialStart",true);
        TcnVendIF.getInstance().disCk();
        Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
        intent.putExtra("machine_ws_check_auto_type",0);
        context.sendBroadcast(intent);

        // The no-argument Handler posts to the calling thread's looper, which for these click
        // handlers is the main thread, so the check starts there 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The spinner index is 0-based and init receives it plus one, so the first
                // position is passed as 1 and index 4 as 5.
                DriverAutoCheckNew.getInstance().init(serialBean.getSerialPort(),serialBean.getBoardType()+1);
                DriverAutoCheckNew.getInstance().setCallback(new DriverAutoCheckNew.IResult() {
                    @Override
                    public void onResult(boolean result, int boardType, String grounp) {
                        // The type 1 broadcast goes out for both outcomes, before the row state
                        // changes.
                        Intent intent = new Intent("MACHINE_WS_CHECK_AUTO");
                        intent.putExtra("machine_ws_check_auto_type",1);
                        if(context != null){
                            context.sendBroadcast(intent);
                        }
                        // On success the row becomes state 2 with the reported group and all rows
                        // are redrawn; then the settings of the chosen position are written.
                        if(result){
                            list.get(position).setState(2);
                            list.get(position).setGrounp(grounp);
                            notifyDataSetChanged();

                            // Detected types 7, 5 and 6 map to the DEVICE_CONTROL_TYPE entry at
                            // the same index. Any other value is also stored raw through
                            // setYsBoardType; 256 then maps to entry 38 and anything else to entry
                            // 34. For example, a reported 12 stores 12 and entry 34.
                            if(serialBean.getBoardType()==0){
                                if(boardType == 7){
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                }else if(boardType == 5){
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                }else if(boardType == 6){
                                    TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else{
                                    TcnShareUseData.getInstance().setYsBoardType(boardType);
                                    if(boardType == 256){
                                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    }else{
                                        TcnShareUseData.getInstance().setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }
                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapFirst(grounp);
                                // The baud rate is one shared setting, so every position's branch
                                // writes the same "9600".
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortFirst(serialBean.getSerialPort());
                            }else if(serialBean.getBoardType()==1){
                                if(boardType == 7){
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                }else if(boardType == 5){
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                }else if(boardType == 6){
                                    TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType2(boardType);
                                    if(boardType == 256){
                                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    }else{
                                        TcnShareUseData.getInstance().setBoardTypeSecond(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }
                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapSecond(grounp);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortSecond(serialBean.getSerialPort());
                            }else if(serialBean.getBoardType()==2){
                                if(boardType == 7){
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                }else if(boardType == 5){
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                }else if(boardType == 6){
                                    TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType3(boardType);
                                    if(boardType == 256){
                                        TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    }else{
                                        TcnShareUseData.getInstance().setBoardTypeThird(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }
                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapThird(grounp);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortThird(serialBean.getSerialPort());
                            }else if(serialBean.getBoardType()==3){
                                if(boardType == 7){
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
                                }else if(boardType == 5){
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[5]);
                                }else if(boardType == 6){
                                    TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[6]);
                                } else {
                                    TcnShareUseData.getInstance().setYsBoardType4(boardType);
                                    if(boardType == 256){
                                        TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[38]);
                                    }else{
                                        TcnShareUseData.getInstance().setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[34]);
                                    }
                                }
                                TcnShareUseData.getInstance().setSerPortGroupMapFourth(grounp);
                                TcnShareUseData.getInstance().setBoardBaudRate("9600");
                                TcnShareUseData.getInstance().setBoardSerPortFourth(serialBean.getSerialPort());
                            }
                            // 检测为 MDB 板时，移到 MDB 配置并清空原板位
                            if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
                                TcnShareUseData.getInstance().setMdbBoardType(256);
                                TcnShareUseData.getInstance().setBoardSerPortMDB(TcnShareUseData.getInstance().getBoardSerPortSecond());

                                // The vacated position is reset to entry 0, port "NONE" and group
                                // map entry 0 after its port has been copied to the MDB setting.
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
                        }else{
                            // On failure the row becomes state 3 and still stores the reported
                            // group; no board settings are written.
                            list.get(position).setState(3);
                            list.get(position).setGrounp(grounp);
                            notifyDataSetChanged();
                        }
                        // The listener gets type 2 after either outcome, with the bean captured
                        // when the row was tapped.
                        mOnItemClickListener.onItemClickListener(serialBean,2);
                    }
                });
            }
        }, 3000);
    }
}

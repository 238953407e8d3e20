/*
 * Lists ice machine status records in a table whose first row holds column headings. While the
 * screen is resumed, it listens to the board interface and asks for record 1. On each event 1012
 * it parses the JSON in m_lParam4 into an IceLogoutBean, stores it in dataList, and asks for the
 * next record until the counter passes 10. The adapter maps row 0 to the headings and row n to
 * dataList[n-1]. getIceMsg turns each bean field into the text for one column.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.icec.IceLogoutBean;

import java.util.ArrayList;
import java.util.List;

public class IceLogoutActivity extends BaceActivity {

    final String TAG="IceLogoutActivity";
    private VendListener m_vendListener = new VendListener();
    private RecyclerView.Adapter adapter;
    List<IceLogoutBean> dataList =new ArrayList<>();
    /**
     * These entries only hold resource IDs converted to text. onCreate replaces the whole array
     * with the background_ice_logout string array before any row is bound, and that array supplies
     * the heading texts for row 0.
     */
    String[] nameList = {String.valueOf(R.string.background_ice_xh),String.valueOf(R.string.background_ice_ms),
            String.valueOf(R.string.background_ice_lcwd),String.valueOf(R.string.background_ice_jbgwd),
            String.valueOf(R.string.background_ice_hjwd),String.valueOf(R.string.background_ice_dl),
            String.valueOf(R.string.background_ice_dy),String.valueOf(R.string.background_ice_zbgz),
            String.valueOf(R.string.background_ice_zbzt),String.valueOf(R.string.background_ice_cxbl),
            String.valueOf(R.string.background_ice_zjzt),String.valueOf(R.string.background_ice_zjgz),
            String.valueOf(R.string.background_ice_mkkg)};
    /**
     * Number of the next record to request. It is reset to 1 in onResume and advanced after each
     * request.
     */
    int pos;
    /**
     * Display names for modes 1 to 5 in order, looked up by getIceMsg as modelARR[mode-1].
     */
    int[] modelARR= {R.string.background_icec_mode_automatic,R.string.background_icec_mode_cleaning,R.string.background_icec_mode_preservation,
    R.string.background_icec_mode_feeding,R.string.background_icec_mode_stop};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        nameList = getResources().getStringArray(R.array.background_ice_logout);
        findViewById(R.id.aisle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvLogout = (RecyclerView) findViewById(R.id.rv_logout);
        rvLogout.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new LogoutAdapter();
        rvLogout.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Requests start again from record 1 on every resume. The listener is registered before
        // the first request so that the reply can reach it.
        pos = 1;
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        TcnBoardIF.getInstance().reqSendIceCmd(3,pos++);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering here also ends the request chain, since only the listener sends follow-up
        // requests. A later onResume starts again from record 1.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        super.onPause();
    }

    /**
     * Collects the ice machine status replies and requests the next one.
     */
    private class VendListener implements TcnBoardIF.VendEventListener{

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (cEventInfo != null){
                switch (cEventInfo.m_iEventID) {
                    case 1012:
                        Log.d("VendListener", "xxx VendEvent: " + cEventInfo.m_lParam4);
                        // m_lParam4 carries the record as JSON text, which Gson maps onto
                        // IceLogoutBean.
                        IceLogoutBean iceLogoutBean = new Gson().fromJson(cEventInfo.m_lParam4,IceLogoutBean.class);
                        // Records are keyed by serial number. The first record is appended, and a
                        // later record with the same serial number replaces the stored entry in
                        // place instead of adding a row.
                        if (dataList.isEmpty()){
                            dataList.add(iceLogoutBean);
                        }else {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getSerNum()==iceLogoutBean.getSerNum()){
                                    dataList.set(i,iceLogoutBean);
                                    return;
                                }
                            }
                            dataList.add(iceLogoutBean);
                        }
                        adapter.notifyDataSetChanged();
                        // Sends one request per reply. onResume sent record 1 and left pos at 2,
                        // so replies reaching this point send 2, 3 and so on up to 10. After that
                        // pos is 11 and the chain stops.
                        if (pos < 11) {
                            TcnBoardIF.getInstance().reqSendIceCmd(3, pos++);
                        }
                        break;
                }
            }else {
                TcnBoardIF.getInstance().LoggerError(TAG,"VendListener cEventInfo is null");
            }
        }
    }

    class LogoutAdapter extends RecyclerView.Adapter<LogoutAdapter.LogoutHolder>{

        @Override
        public LogoutHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LogoutHolder logoutHolder =new LogoutHolder(LayoutInflater.from(IceLogoutActivity.this).inflate(R.layout.item_logout,viewGroup,false));
            return logoutHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull LogoutHolder logoutHolder, int i) {
            // Row 0 is the heading row, filled straight from nameList. This is why getItemCount
            // adds one and data rows read dataList[i-1].
            if (i == 0){
                for (int j = 0; j < logoutHolder.list.size(); j++) {
                    logoutHolder.list.get(j).setText(nameList[j]);
                }
                return;
            }
           final IceLogoutBean bean = dataList.get(i-1);
            if (bean ==null) return;
            // Only columns that have a matching name get a value. Any TextView beyond nameList's
            // length is left unchanged and logged.
            for (int j = 0; j < logoutHolder.list.size(); j++) {
                if (j < nameList.length) {
                    logoutHolder.list.get(j).setText(getIceMsg(j, bean));
                }else {
                    logx("onBindViewHolder   x指针值错误： "+j);
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size() + 1;
        }

        class LogoutHolder extends RecyclerView.ViewHolder{
            List<TextView> list ;
             public LogoutHolder(@NonNull View itemView) {
                super(itemView);
                list = new ArrayList<>();
                list.add((TextView) itemView.findViewById(R.id.tv_msg1));
                list.add((TextView) itemView.findViewById(R.id.tv_msg2));
                list.add((TextView) itemView.findViewById(R.id.tv_msg3));
                list.add((TextView) itemView.findViewById(R.id.tv_msg4));
                list.add((TextView) itemView.findViewById(R.id.tv_msg5));
                list.add((TextView) itemView.findViewById(R.id.tv_msg6));
                list.add((TextView) itemView.findViewById(R.id.tv_msg7));
                list.add((TextView) itemView.findViewById(R.id.tv_msg8));
                list.add((TextView) itemView.findViewById(R.id.tv_msg9));
                list.add((TextView) itemView.findViewById(R.id.tv_msg10));
                list.add((TextView) itemView.findViewById(R.id.tv_msg11));
                list.add((TextView) itemView.findViewById(R.id.tv_msg12));
                list.add((TextView) itemView.findViewById(R.id.tv_msg13));
            }
        }
    }

    /**
     * Maps column index i to display text for the bean. An index outside 0 to 12 gives an empty
     * string.
     */
    public String getIceMsg(int i, IceLogoutBean iceLogoutBean){
        String msg ="";
        switch (i){
            case 0:
              msg = String.valueOf(iceLogoutBean.getSerNum());
                break;
            case 1:
                // Modes 1 to 5 show their number followed by their name, so mode 3 gives "3 " plus
                // the third modelARR string. Zero, negative or larger modes show the number
                // followed by the background_icec_recommended_num string.
                if (iceLogoutBean.getMode()>0&&iceLogoutBean.getMode()-1<modelARR.length){
                    msg = iceLogoutBean.getMode()+" "+getString(modelARR[iceLogoutBean.getMode()-1]);
                }else {
                    msg = iceLogoutBean.getMode()+" "+getString(R.string.background_icec_recommended_num);
                }

                break;
            case 2:
                msg = iceLogoutBean.getTroughTemp()+"℃";
                break;
            case 3:
                msg =  iceLogoutBean.getCylinderTemp()+"℃";
                break;
            case 4:
                msg = iceLogoutBean.getMachineTemp()+"℃";
                break;
            case 5:
                // The current is reported in tenths of an ampere, so a raw 25 shows as "2.5A".
                msg = (iceLogoutBean.getCurrents()*1.0f/10.0f)+"A";
                break;
            case 6:
                msg = iceLogoutBean.getVoltage()+"V";
                break;
            case 7:
                msg =String.valueOf(iceLogoutBean.getIceFailure());
                break;
            case 8:
                msg =String.valueOf(iceLogoutBean.getIceStates());
                break;
            case 9:
                msg =  iceLogoutBean.getFormingProportion()+"%";
                break;
            case 10:
                msg =String.valueOf(iceLogoutBean.getMachineStates());
                break;
            case 11:
                msg =String.valueOf(iceLogoutBean.getMachineFailure());
                break;
            case 12:
                msg =String.valueOf(iceLogoutBean.getDoorOpen());
                break;
        }
        return msg;
    }

    /**
     * Debug output goes through the board interface's logger under this activity's tag.
     */
    void logx(String s){
        TcnBoardIF.getInstance().LoggerDebug(TAG,s);
    }
}

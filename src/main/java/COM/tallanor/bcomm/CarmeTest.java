/*
 * Test screen for a set of five cameras. Each row pairs an EditText with an ImageView, and the
 * rows are kept in list in order 0 to 4. One button saves the integers typed per row as JSON, and
 * another starts a capture under a fresh order id. The capture callback loads each returned image
 * into the row whose index is its bin number minus one. The screen also edits the stored camera
 * count and the test environment switch. The order id is shared by the capture button and
 * onDestroy, which both delete the folder built from it by getBasePath.
 */
package com.tallanor.bcomm;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.ziqugui.VisualBoxConctrol;
import com.tallanor.cpt_board.ziqugui.ZQControl;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;
import com.tallanor.ui.button.ButtonSwitch;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarmeTest extends Activity {
    private TextView tvMsg;
    /**
     * Filled by the addCarme calls in onCreate, so list.get(k) is the row for bin k+1.
     */
    List<Carme> list=new ArrayList<>();
    String order;
    /**
     * Loaded before the addCarme calls because addCarme reads it to choose each row's hint.
     */
    Map<String,String> carmeMap;
    EditText editText;
    ButtonSwitch bs_environment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_carme);
        tvMsg=findViewById(R.id.tv_msg);
        findViewById(R.id.btn_sava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map=new HashMap<>();
                // Only rows whose trimmed text passes isInteger are saved, keyed by row index,
                // e.g. row 0 "3" and row 2 "5" give {"0":"3","2":"5"}; if no row qualifies the
                // stored value is left unchanged.
                for (int i=0;i<list.size();i++){
                    String name=list.get(i).getTv().getText().toString().trim();
                    if (TcnUtility.isInteger(name)){
                        map.put(i+"", name+"");
                    }
                    TcnLog.getInstance().LoggerDebug("CommonBackground","CarmeTest","btn_save","x=" + i + ";s=" + name);
                }
                if (map.size()>0){
                    TcnShareUseData.getInstance().setVisualboxCarme(new Gson().toJson(map));
                }
            }
        });
        findViewById(R.id.btn_carme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除上次数据
                if (!TextUtils.isEmpty(order)) {
                    // The previous capture's folder is deleted and every image hidden before a new
                    // capture starts.
                    TcnUtility.delAllFile(getBasePath(order));
                }
                for (int i=0;i<list.size();i++){
                    list.get(i).getIv().setVisibility(View.INVISIBLE);
                }
                // A millisecond timestamp gives each capture its own folder name, e.g.
                // "test1700000000000".
                order = "test" + System.currentTimeMillis();
                VisualBoxConctrol.getInstance().CarmeTest(order);
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            String visualboxCarme = TcnShareUseData.getInstance().getVisualboxCarme();
            if (!TextUtils.isEmpty(visualboxCarme)) {
                // A parse failure leaves carmeMap null, so every row shows the default prompt
                // hint.
                carmeMap=new Gson().fromJson(visualboxCarme, Map.class);
            }
        } catch (Exception E) {
            TcnBoardIF.getInstance().LoggerDebug(getClass().getName(), E.toString());
        }
        addCarme(R.id.iv_num0,R.id.ed_num0,0);
        addCarme(R.id.iv_num1,R.id.ed_num1,1);
        addCarme(R.id.iv_num2,R.id.ed_num2,2);
        addCarme(R.id.iv_num3,R.id.ed_num3,3);
        addCarme(R.id.iv_num4,R.id.ed_num4,4);

        //拍照返回结果
        ZQControl.getInstance().setOnCrameInterFace(new ZQControl.OnCrameInterFace() {
            @Override
            public void TakeCarme( List<Integer> iBinArray, List<String> strCarmePath, List<String> strThumbPath, int errorcode, String orderNumber) {
                if (errorcode == 0) {
                    // iBinArray and strCarmePath are read as parallel lists; bins 1 to 5 go to
                    // rows 0 to 4, and any other bin value is skipped.
                    for(int i=0;i<iBinArray.size();i++){
                        if(iBinArray.get(i)==1) {
                            Carme carme1= list.get(0);
                            Glide.with(CarmeTest.this).load(strCarmePath.get(i)).into(carme1.getIv());
                        }else if(iBinArray.get(i)==2){
                            Carme carme2= list.get(1);
                            Glide.with(CarmeTest.this).load(strCarmePath.get(i)).into(carme2.getIv());
                        }else if(iBinArray.get(i)==3){
                            Carme carme3= list.get(2);
                            Glide.with(CarmeTest.this).load(strCarmePath.get(i)).into(carme3.getIv());
                        }else if(iBinArray.get(i)==4){
                            Carme carme4= list.get(3);
                            Glide.with(CarmeTest.this).load(strCarmePath.get(i)).into(carme4.getIv());
                        }else if(iBinArray.get(i)==5){
                            Carme carme5= list.get(4);
                            Glide.with(CarmeTest.this).load(strCarmePath.get(i)).into(carme5.getIv());
                        }
                    }
                } else {
                    TcnUtilityUI.getToast(CarmeTest.this, "拍照失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

        editText = findViewById(R.id.et_carme_num);
        int visualCarmeNum = TcnShareUseSdcardData.getInstance().getVisualCarmeNum();
        editText.setText(visualCarmeNum+"");
        findViewById(R.id.btn_save_carme_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                try {
                    // Non-numeric input is only logged, and the stored count keeps its old value.
                    TcnShareUseSdcardData.getInstance().setVisualCarmeNum(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    TcnBoardIF.getInstance().LoggerDebug(CarmeTest.class.getName(), e.toString());
                }
            }
        });

        bs_environment = findViewById(R.id.bs_environment);//test environment
        if (bs_environment != null) {
            int currentEnvironment = TcnShareUseData.getInstance().getCurrentEnvironment();
            // 0 turns the switch off and 1 turns it on; any other stored value leaves the switch
            // as the layout set it.
            if(currentEnvironment == 0){
                bs_environment.setSwitchState(false);
            }else if(currentEnvironment == 1){
                bs_environment.setSwitchState(true);
            }
        }
        bs_environment.setButtonName("打开测试环境");
        bs_environment.setButtonListener(new ButtonSwitch.ButtonListener() {
            @Override
            public void onSwitched(View view, boolean isSwitchOn) {
                if(isSwitchOn){
                    TcnShareUseData.getInstance().setCurrentEnvironment(1);
                }else{
                    TcnShareUseData.getInstance().setCurrentEnvironment(0);
                }
            }
        });

        //本地语言是希伯来语(iw)时调整字号
        String locale = TcnBoardIF.getInstance().getLocale();
        // For the "iw" locale the switch label uses a screen-fitted size derived from 18.
        if (locale.equals("iw")) {
            int fitScreenSize = TcnBoardIF.getInstance().getFitScreenSize(18);
            bs_environment.setTextSize(fitScreenSize);
        }
    }
    @Override
    protected void onDestroy() {
        // Deletes the last capture's folder and drops the rows, then clears the capture callback
        // before the activity is destroyed.
        if (!TextUtils.isEmpty(order)) {
            TcnUtility.delAllFile(getBasePath(order));
        }
        list.clear();
        list=null;
        VisualBoxConctrol.getInstance().cleanOnCrameInterFace();
        super.onDestroy();
    }

    /**
     * The saved number is shown only as a hint, not as text, so a row must be typed again to be
     * included in the next save.
     */
    public void addCarme(int ivId,int tvID,int i){
        String etNum="";
        if (carmeMap!=null){
            etNum=carmeMap.get(i+"");
        }
        Carme carme=new Carme();
        carme.setIv(findViewById(ivId));
        carme.setTv(findViewById(tvID));
        if (TextUtils.isEmpty(etNum)){
            carme.getTv().setHint("请输入摄像头的层数");
        }else{
            carme.getTv().setHint(etNum);
        }
        list.add(carme);
    }
    /**
     * Holds the two views of one row.
     */
    class Carme{
        EditText tv;
        ImageView iv;

        public EditText getTv() {
            return tv;
        }

        public void setTv(EditText tv) {
            this.tv = tv;
        }

        public ImageView getIv() {
            return iv;
        }

        public void setIv(ImageView iv) {
            this.iv = iv;
        }
    }

    /****
     *@describe ：获取当前的路径
     */

    String getBasePath(String orderNumber){
        // For example getBasePath("test123") gives the storage directory followed by
        // "/TcnFolder/ZiQuGui/test123".
        return TcnUtility.getExternalStorageDirectory() + "/TcnFolder/ZiQuGui/" + orderNumber;
    }
}

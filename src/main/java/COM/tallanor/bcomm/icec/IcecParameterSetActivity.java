/*
 * Reads and writes two groups of numeric parameters on the controller board through TcnBoardIF.
 * Item 1 holds twelve overload-current fields and item 3 holds thirteen time and count fields.
 * Each save button parses its EditText and sends reqParamSet(item, position, value). Reading
 * starts 2000 ms after a window focus change with a request for all of item 1. Replies come back
 * as event 1005 JSON, which is decoded into IceParamBean and written to a TextView by setView, and
 * the reply for item 1 position 12 triggers the request for all of item 3. ButtonClick and setView
 * use the same (item, position) pairs, so changing one mapping means changing the other.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.icec.IceParamBean;
import com.tallanor.ui.utils.TcnUtilityUI;

//冰淇淋机-参数设置
public class IcecParameterSetActivity extends BaceActivity{
    /**
     * Tag given to LoggerError for the two failures this screen logs: a field that does not parse
     * as an int, and a null event.
     */
    private static final String TAG ="IcecParameterSetActivity";
    /**
     * TextViews for item 1 that show values read back from the board. In declaration order they
     * are positions 1 to 12, the same numbering that ButtonClick sends and setView matches.
     */
    private TextView tv_icec_overload_current_view,tv_x_overload_current_view,tv_y_overload_current_view,tv_z_overload_current_view,tv_jam_overload_current_view;
    private TextView tv_nut_overload_current_view,tv_falling_cup_overload_current_view,tv_jam_selection_overload_current_view,tv_door_motor_overload_current_view,tv_other1_overload_current_view;
    private TextView tv_other2_overload_current_view,tv_other3_overload_current_view;
    /**
     * EditTexts holding the values a save button sends. Each one pairs with the TextView and save
     * button that share its name stem, so a value typed in et_z_overload_current goes out as item
     * 1 position 4 and comes back in tv_z_overload_current_view.
     */
    private EditText et_icec_overload_current,et_x_overload_current,et_y_overload_current,et_z_overload_current,et_jam_overload_current;
    private EditText et_nut_overload_current,et_falling_cup_overload_current,et_jam_selection_overload_current,et_door_motor_overload_current,et_other1_overload_current;
    private EditText et_other2_overload_current,et_other3_overload_current;
    /**
     * Save buttons for item 1, plus btn_current_query, which asks for the whole item 1 group in
     * one request.
     */
    private Button btn_icec_overload_current_save,btn_x_overload_current_save,btn_y_overload_current_save,btn_z_overload_current_save,btn_jam_overload_current_save;
    private Button btn_nut_overload_current_save,btn_falling_cup_overload_current_save,btn_jam_selection_overload_current_save,btn_door_motor_overload_current_save,btn_other1_overload_current_save;
    private Button btn_other2_overload_current_save,btn_other3_overload_current_save,btn_current_query;
    /**
     * TextViews for item 3, positions 1 to 13 in declaration order. tv_other3_time_view is the
     * only view at position 13 in either group.
     */
    private TextView tv_ice_cream_time_view,tv_squeeze_jam_time_view,tv_jam_time_view;
    private TextView tv_nut_time_view,tv_waiting_time_view,tv_open_door_waiting_time_view;
    private TextView tv_thaw_time_view,tv_cleaning_time_view,tv_waste_water_view;
    private TextView tv_number_of_cleanings_view,tv_other1_time_view,tv_other2_time_view,tv_other3_time_view;
    /**
     * EditTexts for item 3, paired by name stem with the TextViews above and the save buttons
     * below.
     */
    private EditText et_ice_cream_time,et_squeeze_jam_time,et_jam_time;
    private EditText et_nut_time,et_waiting_time,et_open_door_waiting_time;
    private EditText et_thaw_time,et_cleaning_time,et_waste_water;
    private EditText et_number_of_cleanings,et_other1_time,et_other2_time,et_other3_time;
    /**
     * Save buttons for item 3, plus btn_time_query, which asks for the whole item 3 group.
     */
    private Button btn_ice_cream_time_save,btn_squeeze_jam_time_save,btn_jam_time_save;
    private Button btn_nut_time_save,btn_waiting_time_save,btn_open_door_waiting_time_save;
    private Button btn_thaw_time_save,btn_cleaning_time_save,btn_waste_water_save;
    private Button btn_number_of_cleanings_save,btn_other1_time_save,btn_other2_time_save;
    private Button btn_other3_time_save,btn_time_query;

    private boolean isfrist = false;
    /**
     * One ButtonClick instance serves every save and query button, and onClick tells them apart by
     * view id.
     */
    private ButtonClick m_BtnClickListener = new ButtonClick();
    /**
     * Created once with the activity, so the same object reaches registerListener in onResume and
     * unregisterListener in onPause.
     */
    private VendListener m_vendListener = new VendListener();

    /**
     * Turns a button id into one board request. A save button reads only its own EditText and
     * calls reqParamSet with item 1 for current fields or item 3 for time fields. The two query
     * buttons call queryCurrent or queryTime. An id that matches no branch does nothing.
     */
    private class ButtonClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int m_id = v.getId();
            // The single try covers every branch, so a parse failure in any field lands in the one
            // catch below and cancels only that click's request.
            try {
            if (m_id == R.id.btn_icec_overload_current_save){
                // Only an empty field is skipped here. Any other text goes to Integer.parseInt,
                // and text that is not a decimal int within int range sends nothing.
                if (!TextUtils.isEmpty(et_icec_overload_current.getText().toString())){
                    // Example: "1500" in et_icec_overload_current sends reqParamSet(1,1,1500).
                    // Integer.parseInt also takes a leading sign, so "-20" is sent as -20, but it
                    // rejects surrounding spaces, so " 15" fails. Nothing in this class checks the
                    // range of the value.
                    TcnBoardIF.getInstance().reqParamSet(1,1,Integer.parseInt(et_icec_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_x_overload_current_save){
                if (!TextUtils.isEmpty(et_x_overload_current.getText().toString())){
                    // Positions follow the field declaration order: x is 2, y is 3 and z is 4, and
                    // setView uses the same numbers for the matching TextViews.
                    TcnBoardIF.getInstance().reqParamSet(1,2,Integer.parseInt(et_x_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_y_overload_current_save){
                if (!TextUtils.isEmpty(et_y_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,3,Integer.parseInt(et_y_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_z_overload_current_save){
                if (!TextUtils.isEmpty(et_z_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,4,Integer.parseInt(et_z_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_jam_overload_current_save){
                if (!TextUtils.isEmpty(et_jam_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,5,Integer.parseInt(et_jam_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_nut_overload_current_save){
                if (!TextUtils.isEmpty(et_nut_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,6,Integer.parseInt(et_nut_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_falling_cup_overload_current_save){
                if (!TextUtils.isEmpty(et_falling_cup_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,7,Integer.parseInt(et_falling_cup_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_jam_selection_overload_current_save){
                if (!TextUtils.isEmpty(et_jam_selection_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,8,Integer.parseInt(et_jam_selection_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_door_motor_overload_current_save){
                if (!TextUtils.isEmpty(et_door_motor_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,9,Integer.parseInt(et_door_motor_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_other1_overload_current_save){
                if (!TextUtils.isEmpty(et_other1_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,10,Integer.parseInt(et_other1_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_other2_overload_current_save){
                if (!TextUtils.isEmpty(et_other2_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,11,Integer.parseInt(et_other2_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_other3_overload_current_save){
                if (!TextUtils.isEmpty(et_other3_overload_current.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(1,12,Integer.parseInt(et_other3_overload_current.getText().toString()));
                }
            }else if (m_id == R.id.btn_current_query){
                // Only the request is sent here. Values arrive later, one position per event 1005
                // reply, through VendListener.
                queryCurrent();
            }else if (m_id == R.id.btn_ice_cream_time_save){
                if (!TextUtils.isEmpty(et_ice_cream_time.getText().toString())){
                    // The time group uses item 3, so the same text goes to a different parameter
                    // depending on the field. "30" here sends (3,1,30), while in
                    // et_icec_overload_current it sends (1,1,30).
                    TcnBoardIF.getInstance().reqParamSet(3,1,Integer.parseInt(et_ice_cream_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_squeeze_jam_time_save){
                if (!TextUtils.isEmpty(et_squeeze_jam_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,2,Integer.parseInt(et_squeeze_jam_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_jam_time_save){
                if (!TextUtils.isEmpty(et_jam_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,3,Integer.parseInt(et_jam_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_nut_time_save){
                if (!TextUtils.isEmpty(et_nut_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,4,Integer.parseInt(et_nut_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_waiting_time_save){
                if (!TextUtils.isEmpty(et_waiting_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,5,Integer.parseInt(et_waiting_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_open_door_waiting_time_save){
                if (!TextUtils.isEmpty(et_open_door_waiting_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,6,Integer.parseInt(et_open_door_waiting_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_thaw_time_save){
                if (!TextUtils.isEmpty(et_thaw_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,7,Integer.parseInt(et_thaw_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_cleaning_time_save){
                if (!TextUtils.isEmpty(et_cleaning_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,8,Integer.parseInt(et_cleaning_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_waste_water_save){
                if (!TextUtils.isEmpty(et_waste_water.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,9,Integer.parseInt(et_waste_water.getText().toString()));
                }
            }else if (m_id == R.id.btn_number_of_cleanings_save){
                if (!TextUtils.isEmpty(et_number_of_cleanings.getText().toString())){
                    // number_of_cleanings is position 10 of item 3. It goes through the same
                    // reqParamSet call and the same setView case as the time fields.
                    TcnBoardIF.getInstance().reqParamSet(3,10,Integer.parseInt(et_number_of_cleanings.getText().toString()));
                }
            }else if (m_id == R.id.btn_other1_time_save){
                if (!TextUtils.isEmpty(et_other1_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,11,Integer.parseInt(et_other1_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_other2_time_save){
                if (!TextUtils.isEmpty(et_other2_time.getText().toString())){
                    TcnBoardIF.getInstance().reqParamSet(3,12,Integer.parseInt(et_other2_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_other3_time_save){
                if (!TextUtils.isEmpty(et_other3_time.getText().toString())){
                    // Position 13 exists only in item 3, because item 1 stops at 12.
                    TcnBoardIF.getInstance().reqParamSet(3,13,Integer.parseInt(et_other3_time.getText().toString()));
                }
            }else if (m_id == R.id.btn_time_query){
                // Pressing this is the only way to reload the time group when the automatic chain
                // from item 1 position 12 does not run.
                queryTime();
            }
            } catch (NumberFormatException e) {
                // The click ends with a log entry only. The field keeps its text and nothing
                // appears on screen, so the operator sees no change.
                TcnBoardIF.getInstance().LoggerError(TAG, "ButtonClick invalid number: " + e.getMessage());
            }
        }
    }

    /**
     * Asks for every item 3 parameter. It is called both from btn_time_query and from VendListener
     * once the reply for item 1 position 12 has arrived.
     */
    private void queryTime() {
        TcnBoardIF.getInstance().reqQueryParamAll(3,0);
        isfrist = false;
    }

    /**
     * Asks for every item 1 parameter. It is called from btn_current_query and, after a 2000 ms
     * delay, from onWindowFocusChanged.
     */
    private void queryCurrent() {
        TcnBoardIF.getInstance().reqQueryParamAll(1,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view.
        // Without it each lookup returns null and the setOnClickListener calls in initView would
        // throw.
        setContentView(R.layout.background_activity_icec_parameter_set);

        // The back control only finishes the activity. The listener is removed later, when onPause
        // runs.
        findViewById(R.id.aisle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Views are bound once per onCreate, and onResume does not look them up again.
        initView();
    }

    /**
     * Binds every TextView, EditText and Button field, and attaches m_BtnClickListener to each
     * button right after its lookup. Text fields and display views get no listeners. The layout
     * must contain every id, because a missing id gives null and the next setOnClickListener call
     * throws.
     */
    private void initView(){
        tv_icec_overload_current_view = (TextView)findViewById(R.id.tv_icec_overload_current_view);
        tv_x_overload_current_view = (TextView)findViewById(R.id.tv_x_overload_current_view);
        tv_y_overload_current_view = (TextView)findViewById(R.id.tv_y_overload_current_view);
        tv_z_overload_current_view = (TextView)findViewById(R.id.tv_z_overload_current_view);
        tv_jam_overload_current_view = (TextView)findViewById(R.id.tv_jam_overload_current_view);
        tv_nut_overload_current_view = (TextView)findViewById(R.id.tv_nut_overload_current_view);
        tv_falling_cup_overload_current_view = (TextView)findViewById(R.id.tv_falling_cup_overload_current_view);
        tv_jam_selection_overload_current_view = (TextView)findViewById(R.id.tv_jam_selection_overload_current_view);
        tv_door_motor_overload_current_view = (TextView)findViewById(R.id.tv_door_motor_overload_current_view);
        tv_other1_overload_current_view = (TextView)findViewById(R.id.tv_other1_overload_current_view);
        tv_other2_overload_current_view = (TextView)findViewById(R.id.tv_other2_overload_current_view);
        tv_other3_overload_current_view = (TextView)findViewById(R.id.tv_other3_overload_current_view);
        et_icec_overload_current = (EditText)findViewById(R.id.et_icec_overload_current);
        et_x_overload_current = (EditText)findViewById(R.id.et_x_overload_current);
        et_y_overload_current = (EditText)findViewById(R.id.et_y_overload_current);
        et_z_overload_current = (EditText)findViewById(R.id.et_z_overload_current);
        et_jam_overload_current = (EditText)findViewById(R.id.et_jam_overload_current);
        et_nut_overload_current = (EditText)findViewById(R.id.et_nut_overload_current);
        et_falling_cup_overload_current = (EditText)findViewById(R.id.et_falling_cup_overload_current);
        et_jam_selection_overload_current = (EditText)findViewById(R.id.et_jam_selection_overload_current);
        et_door_motor_overload_current = (EditText)findViewById(R.id.et_door_motor_overload_current);
        et_other1_overload_current = (EditText)findViewById(R.id.et_other1_overload_current);
        et_other2_overload_current = (EditText)findViewById(R.id.et_other2_overload_current);
        et_other3_overload_current = (EditText)findViewById(R.id.et_other3_overload_current);
        btn_icec_overload_current_save = (Button)findViewById(R.id.btn_icec_overload_current_save);
        btn_icec_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_x_overload_current_save = (Button)findViewById(R.id.btn_x_overload_current_save);
        btn_x_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_y_overload_current_save = (Button)findViewById(R.id.btn_y_overload_current_save);
        btn_y_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_z_overload_current_save = (Button)findViewById(R.id.btn_z_overload_current_save);
        btn_z_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_jam_overload_current_save = (Button)findViewById(R.id.btn_jam_overload_current_save);
        btn_jam_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_nut_overload_current_save = (Button)findViewById(R.id.btn_nut_overload_current_save);
        btn_nut_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_falling_cup_overload_current_save = (Button)findViewById(R.id.btn_falling_cup_overload_current_save);
        btn_falling_cup_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_jam_selection_overload_current_save = (Button)findViewById(R.id.btn_jam_selection_overload_current_save);
        btn_jam_selection_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_door_motor_overload_current_save = (Button)findViewById(R.id.btn_door_motor_overload_current_save);
        btn_door_motor_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_other1_overload_current_save = (Button)findViewById(R.id.btn_other1_overload_current_save);
        btn_other1_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_other2_overload_current_save = (Button)findViewById(R.id.btn_other2_overload_current_save);
        btn_other2_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_other3_overload_current_save = (Button)findViewById(R.id.btn_other3_overload_current_save);
        btn_other3_overload_current_save.setOnClickListener(m_BtnClickListener);
        btn_current_query = (Button)findViewById(R.id.btn_current_query);
        btn_current_query.setOnClickListener(m_BtnClickListener);


        // The time group is bound in the same order as its fields are declared, which matches
        // positions 1 to 13 of item 3.
        tv_ice_cream_time_view = (TextView)findViewById(R.id.tv_ice_cream_time_view);
        tv_squeeze_jam_time_view = (TextView)findViewById(R.id.tv_squeeze_jam_time_view);
        tv_jam_time_view = (TextView)findViewById(R.id.tv_jam_time_view);
        tv_nut_time_view = (TextView)findViewById(R.id.tv_nut_time_view);
        tv_waiting_time_view = (TextView)findViewById(R.id.tv_waiting_time_view);
        tv_open_door_waiting_time_view = (TextView)findViewById(R.id.tv_open_door_waiting_time_view);
        tv_thaw_time_view = (TextView)findViewById(R.id.tv_thaw_time_view);
        tv_cleaning_time_view = (TextView)findViewById(R.id.tv_cleaning_time_view);
        tv_waste_water_view = (TextView)findViewById(R.id.tv_waste_water_view);


        tv_number_of_cleanings_view = (TextView)findViewById(R.id.tv_number_of_cleanings_view);
        tv_other1_time_view = (TextView)findViewById(R.id.tv_other1_time_view);
        tv_other2_time_view = (TextView)findViewById(R.id.tv_other2_time_view);
        tv_other3_time_view = (TextView)findViewById(R.id.tv_other3_time_view);
        et_ice_cream_time = (EditText)findViewById(R.id.et_ice_cream_time);
        et_squeeze_jam_time = (EditText)findViewById(R.id.et_squeeze_jam_time);
        et_jam_time = (EditText)findViewById(R.id.et_jam_time);
        et_nut_time = (EditText)findViewById(R.id.et_nut_time);
        et_waiting_time = (EditText)findViewById(R.id.et_waiting_time);
        et_open_door_waiting_time = (EditText)findViewById(R.id.et_open_door_waiting_time);
        et_thaw_time = (EditText)findViewById(R.id.et_thaw_time);
        et_cleaning_time = (EditText)findViewById(R.id.et_cleaning_time);
        et_waste_water = (EditText)findViewById(R.id.et_waste_water);
        et_number_of_cleanings = (EditText)findViewById(R.id.et_number_of_cleanings);
        et_other1_time = (EditText)findViewById(R.id.et_other1_time);
        et_other2_time = (EditText)findViewById(R.id.et_other2_time);
        et_other3_time = (EditText)findViewById(R.id.et_other3_time);
        btn_ice_cream_time_save = (Button)findViewById(R.id.btn_ice_cream_time_save);
        btn_ice_cream_time_save.setOnClickListener(m_BtnClickListener);
        btn_squeeze_jam_time_save = (Button)findViewById(R.id.btn_squeeze_jam_time_save);
        btn_squeeze_jam_time_save.setOnClickListener(m_BtnClickListener);
        btn_jam_time_save = (Button)findViewById(R.id.btn_jam_time_save);
        btn_jam_time_save.setOnClickListener(m_BtnClickListener);
        btn_nut_time_save = (Button)findViewById(R.id.btn_nut_time_save);
        btn_nut_time_save.setOnClickListener(m_BtnClickListener);
        btn_waiting_time_save = (Button)findViewById(R.id.btn_waiting_time_save);
        btn_waiting_time_save.setOnClickListener(m_BtnClickListener);
        btn_open_door_waiting_time_save = (Button)findViewById(R.id.btn_open_door_waiting_time_save);
        btn_open_door_waiting_time_save.setOnClickListener(m_BtnClickListener);
        btn_thaw_time_save = (Button)findViewById(R.id.btn_thaw_time_save);
        btn_thaw_time_save.setOnClickListener(m_BtnClickListener);
        btn_cleaning_time_save = (Button)findViewById(R.id.btn_cleaning_time_save);
        btn_cleaning_time_save.setOnClickListener(m_BtnClickListener);
        btn_waste_water_save = (Button)findViewById(R.id.btn_waste_water_save);
        btn_waste_water_save.setOnClickListener(m_BtnClickListener);
        btn_number_of_cleanings_save = (Button)findViewById(R.id.btn_number_of_cleanings_save);
        btn_number_of_cleanings_save.setOnClickListener(m_BtnClickListener);
        btn_other1_time_save = (Button)findViewById(R.id.btn_other1_time_save);
        btn_other1_time_save.setOnClickListener(m_BtnClickListener);
        btn_other2_time_save = (Button)findViewById(R.id.btn_other2_time_save);
        btn_other2_time_save.setOnClickListener(m_BtnClickListener);
        btn_other3_time_save = (Button)findViewById(R.id.btn_other3_time_save);
        btn_other3_time_save.setOnClickListener(m_BtnClickListener);
        btn_time_query = (Button)findViewById(R.id.btn_time_query);
        btn_time_query.setOnClickListener(m_BtnClickListener);
    }

    /**
     * Writes a value into the TextView chosen by item and position, using the pairs that
     * ButtonClick sends. Example: setView(1, 9, "800") puts "800" into
     * tv_door_motor_overload_current_view. No case matches, and so nothing changes, for an item
     * other than 1 or 3, for position 0, for item 1 with position 13, or for any position above
     * 13.
     */
    private void setView(int item,int position,String data)
    {
        switch (item)
        {
            case 1:
            {
                switch (position)
                {
                    case 1:
                        tv_icec_overload_current_view.setText(data);
                        break;
                    case 2:
                        tv_x_overload_current_view.setText(data);
                        break;
                    case 3:
                        tv_y_overload_current_view.setText(data);
                        break;
                    case 4:
                        tv_z_overload_current_view.setText(data);
                        break;
                    case 5:
                        tv_jam_overload_current_view.setText(data);
                        break;
                    case 6:
                        tv_nut_overload_current_view.setText(data);
                        break;
                    case 7:
                        tv_falling_cup_overload_current_view.setText(data);
                        break;
                    case 8:
                        tv_jam_selection_overload_current_view.setText(data);
                        break;
                    case 9:
                        tv_door_motor_overload_current_view.setText(data);
                        break;
                    case 10:
                        tv_other1_overload_current_view.setText(data);
                        break;
                    case 11:
                        tv_other2_overload_current_view.setText(data);
                        break;
                    case 12:
                        tv_other3_overload_current_view.setText(data);
                        break;
                }
            }
            // This break stops item 1 from falling through into the item 3 switch after its inner
            // switch finishes.
            break;
            case 3:
            {
                switch (position)
                {
                    case 1:
                        // Position numbering restarts at 1 for item 3, so (3,1) and (1,1) reach
                        // different views.
                        tv_ice_cream_time_view .setText(data);
                        break;
                    case 2:
                        tv_squeeze_jam_time_view.setText(data);
                        break;
                    case 3:
                        tv_jam_time_view.setText(data);
                        break;
                    case 4:
                        tv_nut_time_view.setText(data);
                        break;
                    case 5:
                        tv_waiting_time_view.setText(data);
                        break;
                    case 6:
                        tv_open_door_waiting_time_view.setText(data);
                        break;
                    case 7:
                        tv_thaw_time_view.setText(data);
                        break;
                    case 8:
                        tv_cleaning_time_view.setText(data);
                        break;
                    case 9:
                        tv_waste_water_view.setText(data);
                        break;
                    case 10:
                        tv_number_of_cleanings_view.setText(data);
                        break;
                    case 11:
                        tv_other1_time_view.setText(data);
                        break;
                    case 12:
                        tv_other2_time_view.setText(data);
                        break;
                    case 13:
                        tv_other3_time_view.setText(data);
                        break;
                }
            }
            break;
        }
    }

    /**
     * Receives board events while registered. It reacts to IDs 1000, 1002, 1003, 1005, 1006 and
     * 1007, and every other ID reaches default and is ignored.
     */
    private class VendListener implements TcnBoardIF.VendEventListener {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before m_iEventID is read, which would otherwise
            // throw.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                // Events 1000, 1002, 1003 and 1007 have no logic of their own here. Each one just
                // passes m_lParam4 to TcnUtilityUI.getToast.
                case 1000:
                    TcnUtilityUI.getToast(IcecParameterSetActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1002:
                    TcnUtilityUI.getToast(IcecParameterSetActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1003:
                    TcnUtilityUI.getToast(IcecParameterSetActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1005: {
                    // Only a reply whose m_lParam3 is 0 is decoded. Any other value drops the
                    // reply without updating a view or writing a log.
                    if (0 == cEventInfo.m_lParam3) {
                        // m_lParam4 carries JSON that Gson maps onto IceParamBean. Only the
                        // operaItem, operaPosition and data getters are used afterwards.
                        IceParamBean iceParamBean = new Gson().fromJson(cEventInfo.m_lParam4, IceParamBean.class);
                        int operaItem = iceParamBean.getOperaItem();
                        int operaPosition = iceParamBean.getOperaPosition();
                        int data = iceParamBean.getData();
                        // 电流参数最后一项返回后，接着查询时间参数
                        if (operaItem == 1 && operaPosition == 12) {
                            // queryTime is sent before setView writes the value for (1,12), and
                            // that view is still updated on the next line. Because the chain
                            // depends on this single pair, the time group is not queried
                            // automatically if the (1,12) reply never arrives or carries a nonzero
                            // m_lParam3.
                            queryTime();
                        }
                        // data is an int, so "" + data yields its decimal text; for example 350
                        // becomes "350". Pairs with no matching view are ignored by setView.
                        setView(operaItem, operaPosition, "" + data);
                    }
                }
                break;
                case 1006: {
                    if (0 == cEventInfo.m_lParam3) {
                        // When m_lParam3 is 0, a fixed string-resource toast appears first. The
                        // toast of m_lParam4 below runs in every case, so a 0 code gives two
                        // toasts and any other code gives one.
                        Toast.makeText(IcecParameterSetActivity.this, getString(R.string.background_light_set_success), Toast.LENGTH_SHORT).show();
                    }
                    TcnUtilityUI.getToast(IcecParameterSetActivity.this, cEventInfo.m_lParam4);
                }
                break;
                case 1007:
                    TcnUtilityUI.getToast(IcecParameterSetActivity.this, cEventInfo.m_lParam4);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts from here until onPause, so events that arrive while the screen is
        // paused are not handled by this listener.
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        isfrist = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so every focus change, gained or lost, posts a fresh
        // queryCurrent 2000 ms later. Handler() with no arguments uses the calling thread's
        // Looper, which here is the UI thread, so the Runnable runs there. Several quick focus
        // changes queue several queries. If the activity pauses before the delay ends, the request
        // still goes out while m_vendListener is not registered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryCurrent();
            }
        },2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerListener in onResume and passes the same m_vendListener instance.
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }
}

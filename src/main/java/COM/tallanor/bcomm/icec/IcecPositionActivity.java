/*
 * Lists one editable row per entry of the background_icec_position string array, for reading and
 * setting positions on the ice-making board through group 2 of the TcnBoardIF singleton. Board
 * readings arrive through VendListener: a successful event 1005 whose JSON names item 2 stores its
 * value in beforePositionMap, shown as each row's current value. Text typed into a row goes into
 * currentPositionMap, which the row's move and save buttons read. Row index i always stands for
 * board position i + 1. A worker thread can run a repeating move-and-query test cycle, controlled
 * by the shared isRunning flag and counted in count.
 */
package com.tallanor.bcomm.icec;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallanor.bcomm.R;
import com.tallanor.bcomm.Util.ToastUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.icec.IceParamBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.HashMap;

public class IcecPositionActivity extends AppCompatActivity {
    private static final String TAG = "IcecPositionActivity";
    private RecyclerView rl_icec_position;
    /**
     * Values last reported by the board, keyed by row index (board position minus one). Rows with
     * no entry show empty text.
     */
    private HashMap<Integer, String> beforePositionMap;
    /**
     * Unsent text from each row's input, keyed by row index. It outlives the row views, so a row
     * redrawn after notifyDataSetChanged refills its input from here.
     */
    private HashMap<Integer, String> currentPositionMap;
    /**
     * This array is replaced in onCreate by the resource array before the adapter exists, so the
     * row count follows the resource and not this initial size.
     */
    String[]    IcecPosition = new String[13];
    private TextView testCount;
    int count;
    /**
     * Set by the start button and cleared by the stop button, by onDestroy, or by event 1000 with
     * a nonzero m_lParam2. The test loop checks it only between cycles.
     */
    boolean isRunning = false;
    /**
     * Kept so the start button can refuse to launch a second loop while the previous thread is
     * still finishing a cycle.
     */
    private Thread testThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_icec_position);

        IcecPosition =  getResources().getStringArray(R.array.background_icec_position);

        rl_icec_position = (RecyclerView) findViewById(R.id.rl_icec_position);
        rl_icec_position.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        numAdapter = new NumlocationAdapter();
        rl_icec_position.setAdapter(numAdapter);
        findViewById(R.id.aisle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The maps are created after the adapter is attached. This works because RecyclerView
        // binds rows in a later layout pass, not inside setAdapter.
        beforePositionMap = new HashMap<>();
        currentPositionMap = new HashMap<>();
        findViewById(R.id.btn_query_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick,查询位置");
                // Requests all values of group 2. Replies come back as event 1005 and fill the
                // current-value column.
                TcnBoardIF.getInstance().reqQueryParamAll(2, 0);
            }
        });
        findViewById(R.id.startTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed. After Stop clears isRunning, the old thread may still be
                // inside its roughly 14 seconds of sleeps, and starting another would run two
                // loops against the board at once.
                if (isRunning || (testThread != null && testThread.isAlive())) {
                    return;
                }
                isRunning = true;
                testThread = new Thread(runnable);
                testThread.start();
                ToastUtil.show(IcecPositionActivity.this,"starting success...");
            }
        });
        findViewById(R.id.endTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the flag, so the loop ends after the cycle in progress finishes.
                isRunning = false;
                ToastUtil.show(IcecPositionActivity.this,"stop success...");
            }
        });
        testCount = (TextView)findViewById(R.id.testCount);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // count restarts at 0 for each run and is incremented before each cycle, so the
            // display shows the number of the cycle being sent.
            count = 0;
            while (isRunning) {
                count ++;
                testMachine();
            }
        }

        // One cycle: show the count on the UI thread, move board position 11 to 30, wait 6 s, move
        // it to 32, wait 6 s, query status with -1, and wait 2 s, about 14 s in total. An
        // interrupt is only printed, so it shortens one wait but does not end the loop.
        private void testMachine() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    testCount.setText("已发送命令次数：" + count);
                }
            });
            TcnBoardIF.getInstance().reqMove(11, 30);
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            TcnBoardIF.getInstance().reqMove(11, 32);

            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            TcnBoardIF.getInstance().reqQueryStatus(-1);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        TcnBoardIF.getInstance().registerListener(m_vendListener);
        // Each resume re-registers the listener and, 2000 ms later, queries group 2 again, so the
        // current-value column refreshes whenever the screen returns. The Handler is created on
        // the main thread, so the query is sent from that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TcnBoardIF.getInstance().reqQueryParamAll(2, 0);
            }
        }, 2000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the test loop end after its current cycle instead of continuing
        // to command the board once the activity is gone.
        isRunning = false;
    }

    /**
     * 监听板子通知
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and dropped before any field is read.
            if (cEventInfo == null) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 1000:
                    // During a test, a nonzero m_lParam2 on event 1000 ends the loop and shows the
                    // cycle number at which it happened. The message is toasted in every case.
                    if (cEventInfo.m_lParam2 != 0) {
                        isRunning = false;
                        testCount.setText("第" + count + "次，出现了故障");
                    }
                    TcnUtilityUI.getToast(IcecPositionActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1002:
                    TcnUtilityUI.getToast(IcecPositionActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1003:
                    TcnUtilityUI.getToast(IcecPositionActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1004:
                    TcnUtilityUI.getToast(IcecPositionActivity.this, cEventInfo.m_lParam4);
                    break;
                case 1005:
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "VendListener,CMD_PARAM_QUERY,msg.arg1=" + cEventInfo.m_lParam3);
                    // Only payloads with m_lParam3 equal to 0 are parsed; the others are only
                    // logged above.
                    if (cEventInfo.m_lParam3 == 0) {
                        IceParamBean fromJson = new Gson().fromJson(cEventInfo.m_lParam4, IceParamBean.class);
                        int operaItem = fromJson.getOperaItem();
                        int operaPosition = fromJson.getOperaPosition();
                        int data = fromJson.getData();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "VendEvent,operaItem=" + operaItem + ";operaPosition=" + operaPosition + ";data=" + data);

                        // Only item 2 replies with a position of 1 or more are stored, at key
                        // operaPosition - 1. For example, operaPosition 3 with data 150 sets the
                        // third row's current value to "150", while position 0 would map to key
                        // -1, which no row reads.
                        if (operaItem == 2 && operaPosition >= 1) {
                            beforePositionMap.put(operaPosition - 1, data + "");
                            numAdapter.notifyDataSetChanged();
                            TcnUtilityUI.getToast(IcecPositionActivity.this, cEventInfo.m_lParam4);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A single instance, so the object unregistered in onPause is the same one registered in
     * onResume.
     */
    private VendListener m_vendListener = new VendListener();

    NumlocationAdapter numAdapter;


    class NumlocationAdapter extends RecyclerView.Adapter<NumlocationAdapter.NumlocationHolder> {
        @Override
        public NumlocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_item_icec_position_layout, parent, false);
            return new NumlocationHolder(inflate);
        }

        @Override
        public void onBindViewHolder(NumlocationHolder holder, final int position) {
            // Keeps this holder out of the recycled-view pool, so it is not reused for another row
            // with the earlier row's TextWatcher still attached.
            holder.setIsRecyclable(false);
            holder.tv_itme_name.setText(IcecPosition[position]);
            // A missing map entry yields null, which TextView shows as empty text.
            holder.tv_itme_current_value.setText(beforePositionMap.get(position));
            // The input text is filled before the TextWatcher is added, so this fill does not fire
            // the new watcher.
            holder.et_itme_input_value.setText(currentPositionMap.get(position));
            holder.et_itme_input_value.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String strNum = holder.et_itme_input_value.getText()
                            .toString();

                    // Every edit, including those made by the -10 and +10 buttons, is copied here
                    // under this row's index, which is where move and save read their value.
                    currentPositionMap.put(position, strNum);
                }
            });
            // 移动
            holder.btn_item_move.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(currentPositionMap.get(position))) {
                        Toast.makeText(
                                IcecPositionActivity.this,
                                "s==" + currentPositionMap.get(position),
                                Toast.LENGTH_SHORT).show();
                        // Row index plus one gives the board position. For example, row 0 with
                        // text "40" sends reqMove(1, 40).
                        TcnBoardIF.getInstance().reqMove(position + 1, Integer.parseInt(currentPositionMap.get(position)));
                    }
                }
            });
            // 保存
            holder.btn_item_save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(currentPositionMap.get(position))) {
                        Toast.makeText(
                                IcecPositionActivity.this,
                                "s==" + currentPositionMap.get(position),
                                Toast.LENGTH_SHORT).show();
                        // Writes the value to group 2 at board position position + 1, using the
                        // same offset as move.
                        TcnBoardIF.getInstance().reqParamSet(2, position + 1, Integer.parseInt(currentPositionMap.get(position)));
                        // For the thirteenth row (index 12), saving text that is exactly "0" also
                        // sets the shared lock state to 0. The comparison is textual, so "00"
                        // sends 0 to the board but leaves the lock state unchanged.
                        if (position == 12) {
                            if (String.valueOf(currentPositionMap.get(position)).equals("0")) {
                                TcnShareUseData.getInstance().setLockState(0);
                            }
                        }

                    }
                }
            });
            holder.btn_itme_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.et_itme_input_value.getText().toString())) {
                        // Subtracts only when the value is at least 10, so this button never
                        // produces a value below 0. For example, 25 becomes 15, while 5 stays and
                        // shows the background_ice_bnzjl message.
                        if (Integer.parseInt(holder.et_itme_input_value.getText().toString()) >= 10) {
                            holder.et_itme_input_value.setText(String.valueOf((Integer.parseInt(holder.et_itme_input_value.getText().toString()) - 10)));
                        } else {
                            Toast.makeText(IcecPositionActivity.this, R.string.background_ice_bnzjl, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            holder.btn_itme_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.et_itme_input_value.getText().toString())) {
                        // Adds 10 to the current text; empty text is left alone.
                        holder.et_itme_input_value.setText(String.valueOf((Integer.parseInt(holder.et_itme_input_value.getText().toString()) + 10)));
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the array length, so each row index has a matching label in
            // IcecPosition.
            return IcecPosition.length;
        }

        class NumlocationHolder extends RecyclerView.ViewHolder {
            TextView tv_itme_name;
            TextView tv_itme_current_value;
            EditText et_itme_input_value;
            Button btn_itme_less;
            Button btn_itme_add;
            Button btn_item_move;
            Button btn_item_save;

            public NumlocationHolder(View itemView) {

                super(itemView);
                tv_itme_name = (TextView) itemView.findViewById(R.id.tv_itme_name);
                // When the board interface reports locale "es", the row label is drawn at 16 sp.
                if (TcnBoardIF.getInstance().getLocale().equals("es")) {
                    tv_itme_name.setTextSize(16);
                }

                tv_itme_current_value = (TextView) itemView
                        .findViewById(R.id.tv_itme_current_value);
                et_itme_input_value = (EditText) itemView
                        .findViewById(R.id.et_itme_input_value);
                btn_itme_less = (Button) itemView.findViewById(R.id.btn_itme_less);
                btn_itme_add = (Button) itemView.findViewById(R.id.btn_itme_add);
                btn_item_move = (Button) itemView
                        .findViewById(R.id.btn_item_move);
                btn_item_save = (Button) itemView
                        .findViewById(R.id.btn_item_save);

            }

        }

    }


}

/*
 * Runs slot learning for one cabinet layer and then checks the result. The operator enters how
 * many slots the layer has, from 1 to 20, and confirm sends a board action that carries the layer
 * number. A vend listener, registered in show(), follows the board's events: it locks and unlocks
 * the controls, opens a progress dialog with a 60-second timeout, and on the next event with id 1
 * reads the board's alive coil list. verification() sorts that list into twenty-id layers and
 * compares the chosen layer's count with the input. On a match it clears the layer's slot faults
 * and shows a success popup; otherwise it marks the slots in the database and shows expected
 * against found counts.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 学习货道
 */
public class SoltStudyDialog extends Dialog {
    /**
     * Coil list returned by the board after learning; each verification run replaces it rather
     * than appending to it.
     */
    private List<Coil_info> mList = new ArrayList<Coil_info>();
    /**
     * Alive coil counts per layer, one for each layer 1 to 8, rebuilt by verification() after
     * initCen() zeroes them. The trailing initializer applies only to eightCen, but int fields
     * start at zero anyway.
     */
    private int oneCen, twoCen, threeCen, fourCen, fiveCen, sixCen, sevenCen, eightCen = 0;
    /**
     * Alive coil counts per layer for the last three ids of each twenty-id block (18 to 20, 38 to
     * 40, and so on), reported separately by resultCen().
     */
    private int fjoneCen, fjtwoCen, fjthreeCen, fjfourCen, fjfiveCen, fjsixCen, fjsevenCen, fjeightCen = 0;
    /**
     * Progress dialog shown while the board's result is awaited; it is closed on success, on
     * failure, or on timeout.
     */
    private OutDialog mOutDialog = null;
    private Context mContext;
    private TextView solt_text_title, solt_study_title;
    private EditText edit_solt_total;
    private TextView solt_study_text1, solt_study_text2, solt_study_text3, solt_study_text4, solt_study_text5, solt_study_text6, solt_study_text7, solt_study_text8, solt_study_text9, solt_study_text10;
    private Button cancel_btn, confirm_btn, got_it_button;
    /**
     * Layer number given through setCeng; it stays -1 until then.
     */
    private int mCeng = -1;
    /**
     * True from confirm until verification finishes; while false, events 380 and 382 are ignored.
     */
    private boolean studying = false;
    /**
     * Slot count the operator typed, already validated to lie between 1 and 20.
     */
    private int inputCount = 0;
    private int textSize = 20;
    private TextView edit_solt_total_text,solt_total_text,solt_sj,solt_contens;
    private LinearLayout study_layout,study_result_layout;
    /**
     * Set once a learning success event arrives, so that the next event 1 runs verification once.
     */
    private Boolean isVerification=false;
    /**
     * How long the board has to answer after the progress dialog opens: 60 000 ms.
     */
    private static final int TIME_GO_BACK = 60 * 1000;
    private static final int CMD_GO_BACK = 2;
    private static final int CLOSE_DIALOG = 3;
    /**
     * Inflates the layout, binds every view and wires the three buttons. Because
     * setCancelable(false) is set, back presses and outside touches do nothing, and the dialog
     * closes only through dismiss().
     */
    public SoltStudyDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        setContentView(R.layout.solt_study_dialog);
        solt_text_title = (TextView) findViewById(R.id.solt_text_title);
        solt_study_title = (TextView) findViewById(R.id.solt_study_title);
        edit_solt_total = (EditText) findViewById(R.id.edit_solt_total);
        solt_study_text1 = (TextView) findViewById(R.id.solt_study_text1);
        solt_study_text2 = (TextView) findViewById(R.id.solt_study_text2);
        solt_study_text3 = (TextView) findViewById(R.id.solt_study_text3);
        solt_study_text4 = (TextView) findViewById(R.id.solt_study_text4);
        solt_study_text5 = (TextView) findViewById(R.id.solt_study_text5);
        solt_study_text6 = (TextView) findViewById(R.id.solt_study_text6);
        solt_study_text7 = (TextView) findViewById(R.id.solt_study_text7);
        solt_study_text8 = (TextView) findViewById(R.id.solt_study_text8);
        solt_study_text9 = (TextView) findViewById(R.id.solt_study_text9);
        solt_study_text10 = (TextView) findViewById(R.id.solt_study_text10);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        got_it_button = (Button) findViewById(R.id.got_it_button);
        edit_solt_total_text = (TextView) findViewById(R.id.edit_solt_total_text);
        solt_total_text = (TextView) findViewById(R.id.solt_total_text);
        solt_sj = (TextView) findViewById(R.id.solt_sj);
        solt_contens = (TextView) findViewById(R.id.solt_contens);
        study_layout = (LinearLayout) findViewById(R.id.study_layout);
        study_result_layout = (LinearLayout) findViewById(R.id.study_result_layout);
        got_it_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Cancel closes the dialog without sending anything to the board.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected before any parsing.
                if (TextUtils.isEmpty(edit_solt_total.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_distance));
                    return;
                }
                // Parsing as BigInteger lets any length of number be compared without int
                // overflow; for "25", compareTo returns 1 and the toast ends the click.
                if (new BigInteger(edit_solt_total.getText().toString()).compareTo(BigInteger.valueOf(20)) > 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes));
                    return;
                }
                // Zero and negative counts are rejected: signum of "0" is 0 and of "-3" is -1.
                if (new BigInteger(edit_solt_total.getText().toString()).signum() <= 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no));
                    return;
                }
                studying = true;
                // The two checks above leave only 1 to 20 here, so the int conversion cannot
                // overflow.
                inputCount = Integer.valueOf(edit_solt_total.getText().toString());
                // The layer number is spliced into the command text: layer 3 gives "03000000". The
                // board's answer arrives later through vendListener, not as a return value.
                TcnBoardIF.getInstance().reqActionDo(-1, 7, "0" + mCeng + "000000");
            }
        });
        setCancelable(false);
    }

    /**
     * 设置层数
     *
     * @param mCeng
     */
    public void setCeng(Integer mCeng) {
        // The layer is stored first, so the title, the command and the later count check all use
        // the same value.
        this.mCeng = mCeng;
        if (solt_study_title != null) {
            solt_study_title.setText(mCeng + mContext.getString(R.string.layer_learning));
        }
        // Text sizes and French texts are applied here, so they take effect only after setCeng has
        // been called.
        initLanguage();
    }

    /**
     * 监听事件
     */
    public @Override
    void show() {
        super.show();
        // The listener is registered only while the dialog is showing, paired with the unregister
        // in dismiss().
        TcnBoardIF.getInstance().registerListener(vendListener);
    }

    public @Override
    void dismiss() {
        super.dismiss();
        TcnBoardIF.getInstance().unregisterListener(vendListener);
        // Removing all handler messages keeps a pending timeout or success message from acting
        // after the dialog is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initLanguage() {

        Locale locale = Locale.getDefault();
        // Any default language other than Chinese gets fixed sizes: 30 for the title and the
        // second text, 20 for the rest.
        if (!locale.getLanguage().equals("zh")) {
            solt_study_title.setTextSize(30);
            solt_text_title.setTextSize(textSize);
            edit_solt_total.setTextSize(textSize);
            solt_study_text1.setTextSize(textSize);
            solt_study_text2.setTextSize(30);
            solt_study_text3.setTextSize(textSize);
            solt_study_text4.setTextSize(textSize);
            solt_study_text5.setTextSize(textSize);
            solt_study_text6.setTextSize(textSize);
            solt_study_text7.setTextSize(textSize);
            solt_study_text8.setTextSize(textSize);
            solt_study_text9.setTextSize(textSize);
            solt_study_text10.setTextSize(textSize);
            cancel_btn.setTextSize(textSize);
            confirm_btn.setTextSize(textSize);
            got_it_button.setTextSize(textSize);
            edit_solt_total_text.setTextSize(textSize);
            solt_total_text.setTextSize(textSize);
            solt_sj.setTextSize(textSize);
            solt_contens.setTextSize(textSize);
        }
        // For French, the result panel texts are replaced with literal strings instead of
        // resources, and each view is null-checked before use.
        if (Locale.getDefault().getLanguage().equals("fr")) {
            if (solt_study_text3 != null) {
                solt_study_text3.setText("Raisons de l'échec de l'apprentissage de la voie de la cargaison：");
            }
            if (solt_study_text4 != null) {
                solt_study_text4.setText("Le nombre de voies de fret entrées n'est pas cohérent avec le nombre réel de voies de fret apprises");
            }
            if (solt_study_text10 != null) {
                solt_study_text10.setText("1. Si le nombre réel de voies de fret de la couche d'échec d'apprentissage est cohérent avec le nombre de voies de fret apprises. S'ils sont cohérents, veuillez étudier à nouveau et assurez-vous de remplir le nombre réel de voies de fret.");
            }
            if (solt_study_text7 != null) {
                solt_study_text7.setText("2. Pendant le processus d'apprentissage, si la hauteur du laser est au port de positionnement, sinon, veuillez ajuster la hauteur avant d'apprendre.");
            }
            if (solt_study_text8 != null) {
                solt_study_text8.setText("S'il n'y a pas de problème lors de l'inspection ci-dessus, veuillez décrire le phénomène, prendre une photo (prendre cette page) et contacter le service après-vente pour le résoudre.");
            }
            if (solt_study_text9 != null) {
                solt_study_text9.setText("Si le problème n'est pas résolu, la voie de chargement à ce niveau n'est pas opérationnelle. Norme opérationnelle: succès d'apprentissage de Cargoway");
            }
        }
    }

    /**
     * 监听广播
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {

        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            // A null event is logged and otherwise ignored.
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError("SoltStudyDialog", "VendListener cEventInfo is null");
                return;
            }
            switch (cEventInfo.m_iEventID) {
                case 1: {
                    // Any event with id 1 cancels the pending timeout, even when no verification
                    // is awaited.
                    handler.removeMessages(CMD_GO_BACK);
                    if(isVerification){
                        cancel_btn.setEnabled(true);
                        confirm_btn.setEnabled(true);
                        mList.clear();
                        // The board's alive coil list replaces mList and drives the check. The
                        // flag is cleared afterwards, so a later event 1 does nothing until the
                        // next success event.
                        mList=TcnBoardIF.getInstance().getAliveCoilAll();
                        verification(mList);
                        isVerification=false;
                    }
                }
                break;
                case 380: {
                    if (studying) {
                        // Event 380 counts only during a run and only when its second parameter is
                        // 0: a first parameter of 1 unlocks the controls and 2 locks them.
                        if (cEventInfo.m_lParam2 == 0) {
                            if (1 == cEventInfo.m_lParam1) {
                                cancel_btn.setEnabled(true);
                                confirm_btn.setEnabled(true);
                                edit_solt_total.setEnabled(true);
                            } else if (2 == cEventInfo.m_lParam1) {
                                cancel_btn.setEnabled(false);
                                confirm_btn.setEnabled(false);
                                edit_solt_total.setEnabled(false);
                            }
                        }
                    }

                }
                break;
                case 382: {
                    if (studying) {
                        // A first parameter of 0 locks the controls while the board is working.
                        if (0 == cEventInfo.m_lParam1) {
                            cancel_btn.setEnabled(false);
                            confirm_btn.setEnabled(false);
                            edit_solt_total.setEnabled(false);
                        } else if (1 == cEventInfo.m_lParam1) {
                            // A first parameter of 1 with a positive second parameter ends the
                            // run: the progress dialog closes, a failure toast appears and this
                            // dialog is dismissed.
                            if (cEventInfo.m_lParam2 > 0) {
                                if (mOutDialog != null) {
                                    mOutDialog.cancel();
                                    mOutDialog.dismiss();
                                }
                                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.floor_stuent_fail));
                                dismiss();
                                return;
                            }
                            if (mOutDialog != null) {
                                mOutDialog.dismiss();
                                mOutDialog = null;
                            }
                            // The progress dialog is created and shown only while the field is
                            // null. A later success event dismisses the existing one and shows a
                            // new one.
                            if (mOutDialog == null) {
                                mOutDialog = new OutDialog(mContext, null, mContext.getString(R.string.verifying_ing));
                                // The context is cast to Activity, so this dialog must be built
                                // with an Activity context. If that Activity is finishing, nothing
                                // is shown and no timeout is armed.
                                if (mContext != null && !((Activity) mContext).isFinishing()) {
                                    mOutDialog.show();
                                    handler.removeMessages(CMD_GO_BACK);
                                    handler.sendEmptyMessageDelayed(CMD_GO_BACK, TIME_GO_BACK);
                                }
                            }
                            // The flag is set even when the progress dialog was not shown, so the
                            // next event 1 still runs verification.
                            isVerification=true;
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(mContext, mContext.getString(R.string.background_drive_check_seriport));
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Outcome of the latest verification; only its own final branch reads it.
     */
    private boolean isSuccess = false;

    /**
     * Counts alive coils per layer, compares the chosen layer's count with the input, and records
     * the outcome both on the board and in the database.
     */
    private void verification(List<Coil_info> result) {
        initCen();
        // Each coil id falls into a block of twenty: ids up to 20 go to layer 1, 21 to 40 to layer
        // 2, and so on up to 160. Ids above 160 are not counted at all.
        for (int i = 0; i < result.size(); i++) {
            int mCoilId = result.get(i).getCoil_id();
            //第一层
            if (mCoilId <= 20) {
                // Ids 18 to 20 also add to the last-three tally; coil 19 adds one to both oneCen
                // and fjoneCen.
                if (mCoilId > 17) {
                    fjoneCen = fjoneCen + 1;
                }
                oneCen = oneCen + 1;
                continue;
            }
            //第二层
            if (mCoilId <= 40 && mCoilId > 20) {
                // The inner test repeats the range's lower bound, so every id from 21 to 40 is
                // counted; ids 38 to 40 also add to fjtwoCen.
                if (mCoilId >= 21) {
                    if (mCoilId > 37) {
                        fjtwoCen = fjtwoCen + 1;
                    }
                    twoCen = twoCen + 1;
                }
                continue;
            }
            //第三层
            if (mCoilId <= 60 && mCoilId > 40) {
                if (mCoilId >= 41) {
                    if (mCoilId > 57) {
                        fjthreeCen = fjthreeCen + 1;
                    }
                    threeCen = threeCen + 1;
                }
                continue;
            }
            //第四层
            if (mCoilId <= 80 && mCoilId > 60) {
                if (mCoilId >= 61) {
                    if (mCoilId > 77) {
                        fjfourCen = fjfourCen + 1;
                    }
                    fourCen = fourCen + 1;
                }
                continue;
            }
            //第五层
            if (mCoilId <= 100 && mCoilId > 80) {
                if (mCoilId >= 81) {
                    if (mCoilId > 97) {
                        fjfiveCen = fjfiveCen + 1;
                    }
                    fiveCen = fiveCen + 1;
                }
                continue;
            }
            //第六层
            if (mCoilId <= 120 && mCoilId > 100) {
                // Layers 6 to 8 count the same way without the repeated lower-bound test; for
                // example, coil 118 adds to both sixCen and fjsixCen.
                if (mCoilId > 117) {
                    fjsixCen = fjsixCen + 1;
                }
                sixCen = sixCen + 1;
                continue;
            }
            //第七层
            if (mCoilId <= 140 && mCoilId > 120) {
                if (mCoilId > 137) {
                    fjsevenCen = fjsevenCen + 1;
                }
                sevenCen = sevenCen + 1;
                continue;
            }
            //第八层
            if (mCoilId <= 160 && mCoilId > 140) {
                if (mCoilId > 157) {
                    fjeightCen = fjeightCen + 1;
                }
                eightCen = eightCen + 1;
            }

        }
        // Only the chosen layer is compared. For example, layer 2 with input 12 and alive ids 21
        // to 32 gives twoCen 12, a match, so faults for slots 21 to 40 are cleared.
        if (mCeng == 1) {
            if (inputCount == oneCen) {
                isSuccess = true;
                initCen();
                // Success clears faults across the whole twenty-slot range of the layer, not just
                // the learned count.
                TcnBoardIF.getInstance().reqClearSlotFaults(1, 20);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(1, 20, 10001);

                // On a mismatch the counts are displayed now; initCen() resets them at the start
                // of the next run.
                resultCen(inputCount, oneCen, fjoneCen);
            }
        } else if (mCeng == 2) {
            if (inputCount == twoCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(21, 40);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(21, 40, 10001);

                resultCen(inputCount, twoCen, fjtwoCen);
            }
        } else if (mCeng == 3) {
            if (inputCount == threeCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(41, 60);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(41, 60, 10001);

                resultCen(inputCount, threeCen, fjthreeCen);
            }
        } else if (mCeng == 4) {
            if (inputCount == fourCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(61, 80);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(61, 80, 10001);

                resultCen(inputCount, fourCen, fjfourCen);
            }
        } else if (mCeng == 5) {
            if (inputCount == fiveCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(81, 100);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(81, 100, 10001);

                resultCen(inputCount, fiveCen, fjfiveCen);
            }
        } else if (mCeng == 6) {
            if (inputCount == sixCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(101, 120);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(101, 120, 10001);

                resultCen(inputCount, sixCen, fjsixCen);
            }
        } else if (mCeng == 7) {
            if (inputCount == sevenCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(121, 140);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(121, 140, 10001);

                resultCen(inputCount, sevenCen, fjsevenCen);
            }
        } else if (mCeng == 8) {
            if (inputCount == eightCen) {
                isSuccess = true;
                initCen();
                TcnBoardIF.getInstance().reqClearSlotFaults(141, 160);
            } else {
                isSuccess = false;
                // 更新为测试失败状态
                VendDBControl.getInstance().reqUpdateSlotWorkStatus(141, 160, 10001);

                resultCen(inputCount, eightCen, fjeightCen);
            }
        }
        // Clearing studying makes later 380 and 382 events ignored until confirm is pressed again.
        studying = false;
        if (isSuccess) {
            if (mOutDialog != null) {
                mOutDialog.cancel();
                mOutDialog.dismiss();
            }
            handler.removeMessages(CLOSE_DIALOG);
            // Success is shown through the handler rather than directly, so a dismiss() that runs
            // first drops the message.
            handler.sendEmptyMessage(CLOSE_DIALOG);
        } else {
            if (mOutDialog != null) {
                mOutDialog.cancel();
                mOutDialog.dismiss();
            }

            // On failure the input panel is swapped for the result panel that resultCen() filled.
            study_layout.setVisibility(View.GONE);
            study_result_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zeroes all sixteen counters; it runs at the start of each verification and again after a
     * success.
     */
    private void initCen() {
        oneCen = 0;
        twoCen = 0;
        threeCen = 0;
        fourCen = 0;
        fiveCen = 0;
        sixCen = 0;
        sevenCen = 0;
        eightCen = 0;
        fjoneCen = 0;
        fjtwoCen = 0;
        fjthreeCen = 0;
        fjfourCen = 0;
        fjfiveCen = 0;
        fjsixCen = 0;
        fjsevenCen = 0;
        fjeightCen = 0;
    }

    /**
     * Fills the result panel with the typed count, the counted coils, and the split between
     * ordinary slots and last-three slots. Input 10 with 12 found, 2 of them in the last three
     * ids, shows 10, then 12, then 10 and 2 around the two resource strings.
     */
    private void resultCen(int inputCount, int counifn, int cenif) {
        if (solt_total_text != null) {
            solt_total_text.setText("" + inputCount);
        }
        if (solt_sj != null) {
            solt_sj.setText(String.valueOf(counifn));
        }
        if (solt_contens != null) {
            solt_contens.setText("(" + (counifn - cenif) +mContext.getString(R.string.cargo_lane_left)+ cenif + mContext.getString(R.string.additional_cargo_lane) + ")");
        }
    }


    /**
     * Bound to the looper of the thread that builds the dialog; it handles both the 60-second
     * timeout and the success popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timeout: no event 1 arrived in time, so the run is reported as failed and the dialog
            // closes.
            if (msg.what == CMD_GO_BACK) {
                if (mOutDialog != null) {
                    mOutDialog.cancel();
                    mOutDialog.dismiss();
                }
                TcnUtilityUI.getToast(mContext, mContext.getString(R.string.this_study_failed));
                dismiss();
            }else if(msg.what == CLOSE_DIALOG){
                // Success opens a separate AlertDialog with its own layout. This dialog stays open
                // underneath, and both controls of the popup close only the popup.
                final AlertDialog dialog=new AlertDialog.Builder(getContext()).create();
                View view= View.inflate(getContext(), R.layout.base_study_suceess_dialog,null);
                TextView contentText=(TextView)view.findViewById(R.id.content_text);
                ImageView closeBack=(ImageView)view.findViewById(R.id.close_backs);
                Button confirmBtn=(Button) view.findViewById(R.id.confirm_btn);
                contentText.setText(getContext().getString(R.string.learning_success));
                dialog.setView(view);
                dialog.show();
                closeBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    };
}

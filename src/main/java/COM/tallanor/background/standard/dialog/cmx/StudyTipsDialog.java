/*
 * Shows the outcome of a cargo-lane learning run for one layer, using the counts and lane list
 * given to the constructor. When the dialog is created it first sorts the learned lanes into eight
 * layers of 20 coil ids each. For every layer it counts both all lanes and the lanes among that
 * layer's top three ids. It then shows either the success or the failure layout and writes the
 * chosen layer's two counts into one line of it. The only button closes the dialog.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.tallanor.background.R;
import com.tallanor.tools.bean.Coil_info;

import java.util.List;

public class StudyTipsDialog extends Dialog {

    /***
     * 学习失败布局
     */
    LinearLayout study_result_fail_layout;
    /***
     * 学习成功布局
     */
    LinearLayout study_result_success_layout;
    /***
     * 总共多少个货道
     */
    private TextView solt_total_text;
    /***
     * 补充了多少个货道
     */
    private TextView solt_sj;
    /***
     * 输入学习多少个货道
     */
    private TextView input_study_success;
    /***
     * 成功学习到多少个货道
     */
    private TextView solt_study_success;
    /***
     * 输入了多少个
     */
    private int inputStudyNumber;
    /***
     * 检测到了多少个
     */
    private int studyNumber;
    /**
     * Layer to report, 1 to 8, where layer n covers coil ids 20(n-1)+1 to 20n; any other value
     * skips the per-layer line, leaving it as the layout defines it.
     */
    private int studyCeng = 0;
    private boolean isSuccess;
    /**
     * Learned lanes; only their coil ids are read, once, by verification during onCreate.
     */
    private List<Coil_info> list;

    /**
     * oneCen to eightCen count every learned lane per layer; each fj-prefixed partner counts only
     * the lanes among that layer's top three ids, so it never exceeds its partner.
     */
    private int oneCen;
    private int fjoneCen;
    private int twoCen;
    private int fjtwoCen;
    private int threeCen;
    private int fjthreeCen;
    private int fourCen;
    private int fjfourCen;
    private int fiveCen;
    private int fjfiveCen;
    private int sixCen;
    private int fjsixCen;
    private int sevenCen;
    private int fjsevenCen;
    private int eightCen = 0;
    private int fjeightCen = 0;


    private int one_ceng;
    private int two_ceng;
    private int three_ceng;
    private int four_ceng;
    private int five_ceng;
    private int six_ceng;
    private int seven_ceng;
    private int eight_ceng = 0;


    /**
     * @param context          上下文
     * @param inputStudyNumber 输入学习的货道数量
     * @param studyNumber      真实学习成功的数量
     * @param isSuccess        是否学习成功了
     * @param list             学习到的货道集合
     * @param studyCeng        1:货道1-20 2:货道21-40 其他的以此类推
     */
    public StudyTipsDialog(Context context, int inputStudyNumber, int studyNumber, boolean isSuccess, List<Coil_info> list, int studyCeng) {
        // Only stores the arguments; no view work happens until onCreate, so everything the dialog
        // shows is fixed by what is passed here.
        super(context);
        this.list = list;
        this.studyNumber = studyNumber;
        this.inputStudyNumber = inputStudyNumber;
        this.studyNumber = studyNumber;
        this.isSuccess = isSuccess;
        this.studyCeng = studyCeng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it; the got-it button dismisses it.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.solt_study_tips_dialog);
        study_result_fail_layout = (LinearLayout) findViewById(R.id.study_result_fail_layout);
        study_result_success_layout = (LinearLayout) findViewById(R.id.study_result_success_layout);
        solt_total_text = (TextView) findViewById(R.id.solt_total_text);
        solt_sj = (TextView) findViewById(R.id.solt_sj);
        input_study_success = (TextView) findViewById(R.id.input_study_success);
        solt_study_success = (TextView) findViewById(R.id.solt_study_success);
        // Must run before either branch below, since resultCen reads the counters it fills; all
        // counters start at zero, so an empty list reports zero lanes for the layer.
        verification(list);
        if (isSuccess) {
            study_result_fail_layout.setVisibility(View.GONE);
            study_result_success_layout.setVisibility(View.VISIBLE);
            input_study_success.setText(getContext().getResources().getString(R.string.enter_cargo_lane) + String.valueOf(inputStudyNumber));
            solt_study_success.setText(getContext().getResources().getString(R.string.actually_learn_the_number_of_cargo_lanes) + String.valueOf(studyNumber));
            // Only the layer chosen by studyCeng is reported; for example studyCeng 2 passes
            // twoCen and fjtwoCen, the counts for coil ids 21 to 40.
            if (studyCeng == 1) {
                this.resultCen(solt_study_success, oneCen, fjoneCen);
            } else if (studyCeng == 2) {
                this.resultCen(solt_study_success, twoCen, fjtwoCen);
            } else if (studyCeng == 3) {
                this.resultCen(solt_study_success, threeCen, fjthreeCen);
            } else if (studyCeng == 4) {
                this.resultCen(solt_study_success, fourCen, fjfourCen);
            } else if (studyCeng == 5) {
                this.resultCen(solt_study_success, fiveCen, fjfiveCen);
            } else if (studyCeng == 6) {
                this.resultCen(solt_study_success, sixCen, fjsixCen);
            } else if (studyCeng == 7) {
                this.resultCen(solt_study_success, sevenCen, fjsevenCen);
            } else if (studyCeng == 8) {
                this.resultCen(solt_study_success, eightCen, fjeightCen);
            }
        } else {
            study_result_fail_layout.setVisibility(View.VISIBLE);
            study_result_success_layout.setVisibility(View.GONE);
            // On failure the entered lane count is shown on its own, and the layer counts go into
            // solt_sj instead of the success text.
            solt_total_text.setText(String.valueOf(inputStudyNumber));
            if (studyCeng == 1) {
                this.resultCen(solt_sj, oneCen, fjoneCen);
            } else if (studyCeng == 2) {
                this.resultCen(solt_sj, twoCen, fjtwoCen);
            } else if (studyCeng == 3) {
                this.resultCen(solt_sj, threeCen, fjthreeCen);
            } else if (studyCeng == 4) {
                this.resultCen(solt_sj, fourCen, fjfourCen);
            } else if (studyCeng == 5) {
                this.resultCen(solt_sj, fiveCen, fjfiveCen);
            } else if (studyCeng == 6) {
                this.resultCen(solt_sj, sixCen, fjsixCen);
            } else if (studyCeng == 7) {
                this.resultCen(solt_sj, sevenCen, fjsevenCen);
            } else if (studyCeng == 8) {
                this.resultCen(solt_sj, eightCen, fjeightCen);
            }
        }
        findViewById(R.id.got_it_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 显示当前货道真实数量以及补充货道数量
     *
     * @param soltSj      显示结果的控件
     * @param list        该层学习到的货道总数
     * @param inputResult 该层补充的货道数量
     */
    private void resultCen(TextView soltSj, int list, int inputResult) {
        // Writes, inside parentheses, the layer total minus the top-three count and then the
        // top-three count, each followed by its resource label; for a layer where ids 1 to 20 were
        // all learned, list is 20 and inputResult is 3, giving 17 and 3.
        if (soltSj != null)
            soltSj.setText("(" + (list - inputResult) + StringUtils.getString(R.string.cargo_lane_left) + inputResult + StringUtils.getString(R.string.additional_cargo_lane) + ")");
    }

    /*** 根据真实学习的数量进行分层
     * @param list 学习到的货道集合
     */
    private void verification(List<Coil_info> list) {
        // Buckets each coil id by ranges of 20: ids up to 20, including zero or below, count for
        // layer 1, 21 to 40 for layer 2, and so on up to 141 to 160 for layer 8; ids above 160 are
        // not counted anywhere.
        for (Coil_info messageInfo : list) {
            if (messageInfo.getCoil_id() <= 20) {
                // Within a layer, the last three ids (18 to 20 here, 38 to 40 for layer 2, and so
                // on) also raise the fj counter, besides the layer total counted below.
                if (messageInfo.getCoil_id() > 17) {
                    fjoneCen++;
                }
                oneCen++;
            } else if (messageInfo.getCoil_id() <= 40 && messageInfo.getCoil_id() > 20) {
                if (messageInfo.getCoil_id() > 37) {
                    fjtwoCen++;
                }
                twoCen++;
            } else if (messageInfo.getCoil_id() <= 60 && messageInfo.getCoil_id() > 40) {
                if (messageInfo.getCoil_id() > 57) {
                    fjthreeCen++;
                }
                threeCen++;
            } else if (messageInfo.getCoil_id() <= 80 && messageInfo.getCoil_id() > 60) {
                if (messageInfo.getCoil_id() > 77) {
                    fjfourCen++;
                }
                fourCen++;
            } else if (messageInfo.getCoil_id() <= 100 && messageInfo.getCoil_id() > 80) {
                if (messageInfo.getCoil_id() > 97) {
                    fjfiveCen++;
                }
                fiveCen++;
            } else if (messageInfo.getCoil_id() <= 120 && messageInfo.getCoil_id() > 100) {
                if (messageInfo.getCoil_id() > 117) {
                    fjsixCen++;
                }
                sixCen++;
            } else if (messageInfo.getCoil_id() <= 140 && messageInfo.getCoil_id() > 120) {
                if (messageInfo.getCoil_id() > 137) {
                    fjsevenCen++;
                }
                sevenCen++;
            } else if (messageInfo.getCoil_id() <= 160 && messageInfo.getCoil_id() > 140) {
                if (messageInfo.getCoil_id() > 157) {
                    fjeightCen++;
                }
                eightCen++;
            }
        }
    }
}

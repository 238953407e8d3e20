/*
 * Collects how many cargo lanes to learn for one layer and hands that number back through a
 * callback. The constructor inflates the layout at once and wires the buttons. Because of that,
 * setCeng can be called before show to set the layer title, adjust text for the current locale
 * and, for layers 9 and 10, switch the title and input label. Confirm checks that the entry is a
 * whole number from 1 to 20, then calls unManSlotClick with it and the title given at
 * construction; it does not close the dialog. Cancel and got-it both just dismiss.
 */
package com.tallanor.background.standard.dialog.cmx;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.math.BigInteger;
import java.util.Locale;

/***
 *  无人机货道学习
 */
public class UnManSoltStudyDialog extends Dialog {
    /***
     * 开始学习布局
     */
    LinearLayout study_layout;
    /***
     * 结果布局
     */
    LinearLayout study_result_layout;
    private Button cancel_btn;
    private Button confirm_btn;
    private Button got_it_button;

    private Context mContext;
    /***
     * 默认字体大小
     */
    private int textSize = 20;
    /***
     * 当前层数
     */
    private int mCeng = -1;
    /***
     * 输入学习的货道总数量
     */
    private int inputCount = 0;
    private TextView solt_text_title;
    private TextView solt_study_title;
    private EditText edit_solt_total;
    private TextView solt_study_text1;
    private TextView solt_study_text2;
    /***
     * 学习失败原因
     */
    private TextView solt_study_text3;
    /***
     *  输入的货道数量与实际学习到的货道数量不一致
     */
    private TextView solt_study_text4;
    private TextView solt_study_text5;
    private TextView solt_study_text6;
    /***
     * 在学习的过程中，请人工观察激光高度是否为货道所在位置，如果不是，请调整好高度再进行学习。
     */
    private TextView solt_study_text7;
    /***
     * 如果为上面检查之后还没有问题，请写明现象，拍照（抓取此页面），联系售后解决。
     */
    private TextView solt_study_text8;
    /***
     * 如果问题没有解决，则此层货道无法正常使用。
     */
    private TextView solt_study_text9;
    private TextView solt_study_text10;

    /**
     * Passed unchanged as the second argument of every unManSlotClick call.
     */
    private String title;
    /*** 输入学习到的货道数量 */
    private TextView edit_solt_total_text;
    /*** 实际学习到的货道数量 */
    private TextView solt_total_text;
    /*** 补充了多少货道 */
    private TextView solt_sj;
    /*** 真实货道数量与货道不符合 */
    private TextView solt_contens;
    private int id_2;

    /**
     * The content view is set here rather than in onCreate, so every findViewById below resolves
     * during construction and setCeng works on a dialog that has not been shown yet.
     */
    public UnManSoltStudyDialog(Context context, final OnClickStudySlot onClickStudySlot, final String title, int id) {
        super(context);
        this.mContext = context;

        setContentView(R.layout.solt_study_un_man_dialog);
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
        this.title = title;
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        got_it_button = (Button) findViewById(R.id.got_it_button);
        edit_solt_total_text = (TextView) findViewById(R.id.edit_solt_total_text);
        solt_total_text = (TextView) findViewById(R.id.solt_total_text);
        solt_sj = (TextView) findViewById(R.id.solt_sj);
        solt_contens = (TextView) findViewById(R.id.solt_contens);
        study_layout = (LinearLayout) findViewById(R.id.study_layout);
        study_result_layout = (LinearLayout) findViewById(R.id.study_result_layout);
        this.onClickStudySlot = onClickStudySlot;
        this.id_2 = id;

        got_it_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each showing its own toast:
                // empty input, then above 20, then zero or below. The count is compared as a
                // BigInteger, so a long digit string is judged without overflowing an int; for
                // example 25 is rejected as too large, 0 as too small, and 12 reaches the
                // callback.
                if (TextUtils.isEmpty(edit_solt_total.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_distance));
                } else if (new BigInteger(edit_solt_total.getText().toString()).compareTo(BigInteger.valueOf(20)) > 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes));
                } else if (new BigInteger(edit_solt_total.getText().toString()).signum() <= 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no));
                } else {
                    // The checks above leave only values from 1 to 20, so this int parse cannot
                    // overflow.
                    inputCount = Integer.valueOf(edit_solt_total.getText().toString());
                    onClickStudySlot.unManSlotClick(inputCount, title);
                }
            }
        });
        // The back key and outside touches do not close the dialog; only the cancel and got-it
        // buttons do.
        setCancelable(false);
    }

    /***
     * 设置当前的层
     *
     * @param ceng 层数
     */
    public void setCeng(Integer ceng) {
        // The title becomes the layer number followed by the layer_learning text; initLanguage
        // runs last, so locale sizes and French texts are applied again on every call.
        this.mCeng = ceng;
        if (solt_study_title != null) {
            solt_study_title.setText(mCeng + mContext.getString(R.string.layer_learning));
        }
        // Layers 9 and 10 replace the numbered title and the input label with other resource
        // texts, so no layer number is shown for them.
        if (ceng == 9 || ceng == 10) {
            solt_study_title.setText(mContext.getString(R.string.ceng_gao_study));
            edit_solt_total_text.setText(mContext.getString(R.string.enter_the_number_of_layers));
        }
        initLanguage();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Closes the dialog without clearing the input or the layer; the confirm handler never
        // calls it, so staying open after a valid entry is up to the caller.
        super.dismiss();
    }

    private void initLanguage() {
        // For any language other than Chinese, solt_study_title and solt_study_text2 are set to 30
        // sp and every other listed view to textSize.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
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
        // For French, the explanatory texts are replaced with fixed French strings rather than
        // resources; this runs after the size step, so on a French device those texts are also
        // enlarged.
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


    //回调
    private OnClickStudySlot onClickStudySlot;

    /**
     * Implemented by the caller to start learning; number is always from 1 to 20 and title is the
     * one passed to the constructor.
     */
    public interface OnClickStudySlot {
        //点击确定
        void unManSlotClick(int number, String title);
    }
}

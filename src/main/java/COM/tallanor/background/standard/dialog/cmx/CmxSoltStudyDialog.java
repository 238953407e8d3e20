/*
 * Asks how many cargo lanes a layer holds, then hands that count and the caller's title to
 * OnClickStudySlot. All views and listeners are set up in the constructor, so setCeng can change
 * the texts before show(). Confirm checks the input, reports it and dismisses. Cancel and got-it
 * only dismiss. The dialog cannot be cancelled with back or an outside touch. setCeng sets the
 * heading for a layer and then applies per-language text sizes and French texts through
 * initLanguage.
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

public class CmxSoltStudyDialog extends Dialog {

    private EditText edit_solt_total;
    private Button confirm_btn, cancel_btn, got_it_button;
    private Context mContext;
    /**
     * Holds -1 until setCeng supplies a layer number.
     */
    private int mCeng = -1;
    private TextView solt_text_title,
            solt_study_title,
            solt_study_text1,
            solt_study_text2,
            solt_study_text3,
            solt_study_text4,
            solt_study_text5,
            solt_study_text6,
            solt_study_text7,
            solt_study_text8,
            solt_study_text9,
            solt_study_text10,
            edit_solt_total_text,
            solt_total_text,
            solt_sj,
            solt_contens;
    private int inputCount = 0;
    /**
     * The size used by initLanguage for most texts when the language is not Chinese. The heading
     * and solt_study_text2 get 30 instead.
     */
    private int textSize = 20;
    private OnClickStudySlot onClickStudySlot;
    private LinearLayout study_layout, study_result_layout;

    /**
     * Never shown or changed here. It is passed back unchanged with the count, so the caller can
     * tell which request the answer belongs to.
     */
    private String title;

    public CmxSoltStudyDialog(Context context, OnClickStudySlot onClickStudySlot, String title) {
        super(context);
        mContext = context;
        // The layout is inflated in the constructor rather than in onCreate, so the findViewById
        // calls below return views right away and setCeng can be used before show().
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

                // With an empty field it shows a toast and returns before BigInteger is
                // constructed, since an empty string would make it throw.
                if (TextUtils.isEmpty(edit_solt_total.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.enter_distance));
                    return;
                }

                // BigInteger throws NumberFormatException for anything that is not a whole
                // number, so the field must hold digits; any length. Accepted range is 1..20
                // inclusive: "20" passes, while "21" and "0" show a toast and keep the dialog
                // open.
                if (new BigInteger(edit_solt_total.getText().toString()).compareTo(BigInteger.valueOf(20)) > 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes));
                    return;
                }

                // A leading minus still parses, so "-3" gets past the upper-bound check and is
                // rejected here by its sign.
                if (new BigInteger(edit_solt_total.getText().toString()).signum() <= 0) {
                    TcnUtilityUI.getToast(mContext, mContext.getString(R.string.number_of_cargo_lanes_no));
                    return;
                }
                // The value is now within 1..20, so it fits an int. Leading zeros are allowed, so
                // "007" yields 7.
                inputCount = Integer.valueOf(edit_solt_total.getText().toString());
                // The callback runs before dismiss, so the caller receives the count while the
                // dialog is still showing.
                onClickStudySlot.unManSlotClick(inputCount, title);
                dismiss();

            }
        });


        // Only the three buttons can close the dialog.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * ceng is unboxed into the int field, so it must not be null. For a normal layer the heading
     * reads the number followed by the layer_learning string, for example "3" plus that text.
     * Layers 9 and 10 instead get the layer-height heading and prompt. initLanguage runs on every
     * call.
     */
    public void setCeng(Integer ceng) {
        this.mCeng = ceng;
        if (solt_study_title != null) {
            solt_study_title.setText(mCeng + mContext.getString(R.string.layer_learning));
        }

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

    /**
     * For a non-Chinese default language it enlarges the texts and buttons. When that language is
     * French, it also replaces six explanation texts with French wording.
     */
    private void initLanguage() {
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
        // Kept separate from the check above, so French gets both the size changes and the
        // replaced texts.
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
     * Receives the validated count, 1..20, and the title given to the constructor.
     */
    public interface OnClickStudySlot {
        void unManSlotClick(int slotTotal, String title);
    }
}

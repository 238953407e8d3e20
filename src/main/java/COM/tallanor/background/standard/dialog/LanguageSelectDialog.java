/*
 * Shows a list of language names, remembers the tapped one, and on confirm maps it to a language
 * code and switches the locale of the context's resources. onCreate turns each supplied string
 * into an unchecked SaleEntity row for DialogAdapter, and the adapter's click callback stores that
 * row's title in languageType for the confirm button to read. changeAppLanguage first picks a
 * country through setCountry, which writes the shared country field, then builds a Locale and
 * pushes it into the Resources configuration. Cancel and confirm both close the dialog.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.DialogAdapter;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSelectDialog extends Dialog {

    Context mContext;
    private ListView listView;
    private TextView DialogTitleText;
    private LinearLayout layout_2;
    private Button cancel_btn, confirm_btn;

    /**
     * Title of the last tapped row. It stays empty until a row is tapped, and an empty value
     * matches none of the languages on confirm.
     */
    private String languageType = "";
    /**
     * Row labels shown in the list. To be recognised on confirm they must equal the chinese,
     * english or french string resources as resolved in the current locale.
     */
    String[] list2;

    public LanguageSelectDialog(Context context, String[] list2) {
        super(context);
        mContext = context;
        this.list2 = list2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_dialog_layout);
        DialogTitleText = findViewById(R.id.dialog_title_text);
        listView = findViewById(R.id.listview);
        layout_2 = findViewById(R.id.dialog_title_layout);
        DialogTitleText.setText(mContext.getString(R.string.please_select_language));
        cancel_btn = findViewById(R.id.cancel_btn);
        confirm_btn = findViewById(R.id.confirm_btn);
        List<SaleEntity> list = new ArrayList<>();
        for (String str : list2) {
            SaleEntity saleEntity = new SaleEntity();
            saleEntity.setTitle(str);
            saleEntity.setChecked(false);
            list.add(saleEntity);
        }
        DialogAdapter savedFileAdapter = new DialogAdapter(mContext, list);
        listView.setAdapter(savedFileAdapter);
        savedFileAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<SaleEntity> list) {
                languageType = list.get(position).getTitle();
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
                // Matching is by the displayed text, so a row titled with R.string.english becomes
                // "en". Any other title changes nothing, but the dialog still closes below.
                if (languageType.equals(mContext.getString(R.string.chinese))) {
                    changeAppLanguage("zh");
                } else if (languageType.equals(mContext.getString(R.string.english))) {
                    changeAppLanguage("en");
                } else if (languageType.equals(mContext.getString(R.string.french))) {
                    changeAppLanguage("fr");
                }

                dismiss();
            }
        });
    }

    /**
     * Country code last chosen by setCountry; changeAppLanguage reads it right after calling
     * setCountry.
     */
    String country = "";

    public void changeAppLanguage(String sta) {
        if (sta == null || "".equals(sta)) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("bll", "sta=" + sta);
        // Must run before the Locale is built, since the Locale constructor reads country.
        setCountry(sta);
        //系统语言
        Locale myLocale = new Locale(sta, country);
        //应用内配置语言
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // setLocale exists from API 17; older platforms take the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17
            conf.setLocale(myLocale);
            TcnBoardIF.getInstance().LoggerDebug("bll", " myLocale A=" + myLocale);
        } else {
            conf.locale = myLocale;
        }
        // Applies the new locale to mContext's Resources, so strings loaded through them
        // afterwards resolve in that language.
        res.updateConfiguration(conf, dm);

    }

    /**
     * Maps "en", "fr" and "zh" to the US, FR and CN country codes. Other codes leave country at
     * its previous value, so "de" after "fr" would yield Locale("de","FR").
     */
    public void setCountry(String sta) {
        if (sta.equals("en")) {
            country = Locale.US.getCountry();
        } else if (sta.equals("fr")) {
            country = Locale.FRANCE.getCountry();
        } else if (sta.equals("zh")) {
            country = Locale.CHINA.getCountry();
        }
    }
}

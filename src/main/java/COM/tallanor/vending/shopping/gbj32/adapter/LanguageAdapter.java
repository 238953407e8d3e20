/*
 * Shows the selectable languages as flag-and-name rows and highlights the row that matches the
 * stored language. Each entry in items is a numeric string that indexes both sxStr (names) and
 * noCheckImg (flags), so it must parse as an int within both arrays. createAdapter sets isSame
 * when the stored language is among the items. If it is not, the first row bound becomes the
 * stored language and a 2-second timer starts. The listener then receives position 0 unless a row
 * is tapped first. setLanguageListener must be called before a tap or before the timer finishes.
 */
package com.tallanor.vending.shopping.gbj32.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.ui.view.Store;
import com.tallanor.vending.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private Context mContext;
    private String[] strItemLanguage;
    private String[] itemsSX;
    private String languageLocal;//系统当前语言

    /**
     * True once the highlighted language is known; onBindViewHolder sets it on the first bind if
     * createAdapter did not.
     */
    private boolean isSame = false;

    private LanguageSelectListener selectListener;

    /**
     * Indexed by the same numeric code as itemsSX; its 18 entries allow codes 0 to 17.
     */
    final int noCheckImg[] = {
            R.mipmap.bgj_zh,
            R.mipmap.bgj_en,
            R.mipmap.bgj_fr,
            R.mipmap.bgj_ko,
            R.mipmap.bgj_it,
            R.mipmap.bgj_ru,
            R.mipmap.bgj_es,
            R.mipmap.bgj_vi,
            R.mipmap.bgj_de,
            R.mipmap.bgj_lv,
            R.mipmap.bgj_ro,
            R.mipmap.bgj_hu,
            R.mipmap.bgj_nb,
            R.mipmap.bgj_iw,
            R.mipmap.bgj_tr,
            R.mipmap.bgj_ka,
            R.mipmap.bgj_cs,
            R.drawable.bgj_pt
    };

    public void createAdapter(Context context, String[] items, String[] sxStr) {
        this.mContext = context;
        strItemLanguage = items;
        itemsSX = sxStr;
        languageLocal = Store.getLanguageLocal(mContext);

        // For items {"1","0"}, sxStr[1] and sxStr[0] are compared with the stored name, and the
        // loop stops at the first match.
        for (int i = 0; i < items.length; i++) {
            if (sxStr[Integer.parseInt(items[i])].equals(languageLocal)) {
                isSame = true;
                break;
            }
        }

    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.language_select_adapter, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, final int position) {
        holder.tv_language_name.setText(itemsSX[Integer.parseInt(strItemLanguage[position])]);
        holder.iv_language_image.setImageResource(noCheckImg[Integer.parseInt(strItemLanguage[position])]);
        if (isSame) {
            if (languageLocal.equals(itemsSX[Integer.parseInt(strItemLanguage[position])])) {
                // 当前语言
                holder.ll_layout.setBackgroundResource(R.color.bgj_language_choose);
            } else {
                holder.ll_layout.setBackgroundResource(R.color.black);
            }
        } else {
            // 不存在的语言
            isSame = true;
            languageLocal = itemsSX[Integer.parseInt(strItemLanguage[position])];
            holder.ll_layout.setBackgroundResource(R.color.bgj_language_choose);
            Store.setLanguageLocal(mContext, itemsSX[Integer.valueOf(strItemLanguage[position])], position);
            count.start();
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means a tap overrides the pending auto-select. languageLocal is
                // updated without notifyDataSetChanged, so the highlight only moves on the next
                // bind or refreshUI.
                count.cancel();
                selectListener.setLanguage(position);
                languageLocal = itemsSX[Integer.parseInt(strItemLanguage[position])];
            }
        });
    }

    /**
     * 计时2s后自动选择第一个语言
     */
    private CountDownTimer count = new CountDownTimer(2 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            selectListener.setLanguage(0);
        }
    };

    @Override
    public int getItemCount() {
        return strItemLanguage != null ? strItemLanguage.length : 0;
    }

    public class LanguageHolder extends RecyclerView.ViewHolder {

        private ImageView iv_language_image;
        private TextView tv_language_name;
        private LinearLayout ll_layout;

        public LanguageHolder(View itemView) {
            super(itemView);

            iv_language_image = itemView.findViewById(R.id.iv_language_image);
            tv_language_name = itemView.findViewById(R.id.tv_language_name);
            ll_layout = itemView.findViewById(R.id.ll_layout);
        }
    }

    public void setLanguageListener(LanguageSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Replaces the items and rereads the stored language; isSame keeps whatever value it already
     * had.
     */
    public void refreshUI(String[] items) {
        strItemLanguage = items;
        languageLocal = Store.getLanguageLocal(mContext);
        notifyDataSetChanged();
    }

    //语言点击接口
    public interface LanguageSelectListener {
        void setLanguage(int position);
    }
}

package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.vending.R;
import com.tallanor.vending.util.GlideUtil;

/**
 * A goods picture shown large, with its slot number; a tap anywhere closes it.
 */
public class ShowGoodsDialog extends Dialog {

    public ShowGoodsDialog(Context context, String imageUrl, int slotNo) {
        super(context, R.style.style_tips_dialog);
        View view = View.inflate(context, R.layout.app_dialog_show_goods, null);
        setContentView(view);
        GlideUtil.loadImage(imageUrl, (ImageView) view.findViewById(R.id.show_goods_image), true);
        ((TextView) view.findViewById(R.id.show_goods_slot)).setText(String.valueOf(slotNo));
        view.setOnClickListener(v -> dismiss());
    }
}

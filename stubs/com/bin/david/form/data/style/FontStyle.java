/* Stand-in for SmartTable (com.github.huangyanbin:SmartTable, not on Maven Central): a text size (px) and colour. */
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class FontStyle {

    private final int textSize;
    private final int textColor;

    public FontStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }
}

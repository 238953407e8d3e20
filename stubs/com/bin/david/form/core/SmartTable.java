/* Stand-in for SmartTable (com.github.huangyanbin:SmartTable, not on Maven Central): a view that draws a TableData as a grid (title, column titles, one line a row) and reports a tap on a cell. */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.table.TableData;

import java.util.List;

public class SmartTable<T> extends View {

    private static final int PADDING = 12;

    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private int[] colWidths = new int[0];
    private int titleHeight, headHeight, rowHeight;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> data) {
        tableData = data;
        measureTable();
        requestLayout();
        invalidate();
    }

    /** The text of one cell, as drawn. */
    public String getCellText(int row, int col) {
        return tableData.getColumns().get(col).format(tableData.getT().get(row));
    }

    private int textWidth(String s, int size) {
        Paint p = config.getPaint();
        p.setTextSize(size);
        return (int) p.measureText(s == null ? "" : s) + 2 * PADDING;
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        if (tableData == null) {
            return;
        }
        List<Column> cols = tableData.getColumns();
        List<T> rows = tableData.getT();
        colWidths = new int[cols.size()];
        rowHeight = config.getContentStyle().getTextSize() + 2 * PADDING;
        for (int c = 0; c < cols.size(); c++) {
            Column col = cols.get(c);
            int w = textWidth(col.getColumnName(), config.getColumnTitleStyle().getTextSize());
            for (int r = 0; r < rows.size(); r++) {
                IDrawFormat f = col.getDrawFormat();
                w = Math.max(w, f != null ? f.measureWidth(col, r, config)
                        : textWidth(col.format(rows.get(r)), config.getContentStyle().getTextSize()));
                if (f != null) {
                    rowHeight = Math.max(rowHeight, f.measureHeight(col, r, config));
                }
            }
            colWidths[c] = w;
        }
        titleHeight = config.isShowTableTitle() ? config.getTableTitleStyle().getTextSize() + 2 * PADDING : 0;
        headHeight = config.getColumnTitleStyle().getTextSize() + 2 * PADDING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        int w = 0;
        for (int cw : colWidths) {
            w += cw;
        }
        int rows = tableData == null ? 0 : tableData.getT().size();
        int h = titleHeight + headHeight + rows * rowHeight;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        Paint p = config.getPaint();
        p.setTextAlign(Paint.Align.LEFT);
        int y = 0;
        if (config.isShowTableTitle()) {
            config.getTableTitleStyle().fillPaint(p);
            canvas.drawText(tableData.getTableName() == null ? "" : tableData.getTableName(), PADDING, y + titleHeight - PADDING, p);
            y += titleHeight;
        }
        List<Column> cols = tableData.getColumns();
        int x = 0;
        config.getColumnTitleStyle().fillPaint(p);
        for (int c = 0; c < cols.size(); c++) {
            canvas.drawText(cols.get(c).getColumnName(), x + PADDING, y + headHeight - PADDING, p);
            x += colWidths[c];
        }
        y += headHeight;
        List<T> rows = tableData.getT();
        for (int r = 0; r < rows.size(); r++) {
            x = 0;
            for (int c = 0; c < cols.size(); c++) {
                Column col = cols.get(c);
                Rect rect = new Rect(x, y, x + colWidths[c], y + rowHeight);
                IDrawFormat f = col.getDrawFormat();
                if (f != null) {
                    CellInfo info = new CellInfo();
                    info.data = col.getData(rows.get(r));
                    info.row = r;
                    info.column = col;
                    info.value = col.format(rows.get(r));
                    f.draw(canvas, rect, info, config);
                } else {
                    config.getContentStyle().fillPaint(p);
                    canvas.drawText(col.format(rows.get(r)), x + PADDING, y + rowHeight - PADDING, p);
                }
                x += colWidths[c];
            }
            p.setColor(Color.LTGRAY);
            canvas.drawLine(0, y + rowHeight, x, y + rowHeight, p);
            y += rowHeight;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || tableData == null || tableData.getOnItemClickListener() == null) {
            return super.onTouchEvent(event);
        }
        int row = (int) ((event.getY() - titleHeight - headHeight) / Math.max(1, rowHeight));
        int col = -1;
        int x = 0;
        for (int c = 0; c < colWidths.length; c++) {
            if (event.getX() >= x && event.getX() < x + colWidths[c]) {
                col = c;
                break;
            }
            x += colWidths[c];
        }
        if (event.getY() < titleHeight + headHeight || row >= tableData.getT().size() || col < 0) {
            return true;
        }
        Column column = tableData.getColumns().get(col);
        T t = tableData.getT().get(row);
        tableData.getOnItemClickListener().onClick(column, column.format(t), t, col, row);
        return true;
    }
}

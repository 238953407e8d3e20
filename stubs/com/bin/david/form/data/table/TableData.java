/* Stand-in for SmartTable (com.github.huangyanbin:SmartTable, not on Maven Central): a table's title, rows and columns, and who hears a tap on a cell. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {

    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }

    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private OnItemClickListener onItemClickListener;

    public TableData(String tableName, List<T> t, Column... columns) {
        this.tableName = tableName;
        this.t = t == null ? new ArrayList<T>() : t;
        this.columns = new ArrayList<Column>(Arrays.asList(columns));
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}

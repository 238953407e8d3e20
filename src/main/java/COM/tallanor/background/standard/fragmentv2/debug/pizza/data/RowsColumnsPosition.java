/*
 * Holds one coordinate for each row (layer) and each column, checks their order, and derives
 * instructions that space the interior entries evenly. Rows are expected to descend and columns to
 * ascend, and the check methods test this. The can-one-test methods require certain end points to
 * differ from the ConstantRD defaults. needSetRowData and needSetColumnData then interpolate
 * between the first and last entries and emit SingleInstruction objects for the entries in
 * between.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

import java.util.ArrayList;
import java.util.List;

public class RowsColumnsPosition {
    private int rowTotal;
    private int columnTotal;
    private int[] rowPosition;
    private int[] columnPosition;

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }

    public void setColumnTotal(int columnTotal) {
        this.columnTotal = columnTotal;
    }

    public int getRowTotal() {
        return this.rowTotal;
    }

    public int getColumnTotal() {
        return this.columnTotal;
    }

    /**
     * The first min(size, ConstantRD.COLUMN_COUNT_MAX) list entries go to the columns and the rest
     * to the rows. Each array is sized by its total, so surplus entries are dropped and missing
     * ones stay 0.
     */
    public RowsColumnsPosition(int rowTotal, int columnTotal, List<Integer> positionList) {
        this.rowTotal = rowTotal;
        this.columnTotal = columnTotal;
        //初始化列表
        columnPosition=new int[columnTotal];
        fillPositionArray( positionList.subList(0, Math.min( positionList.size(), ConstantRD.COLUMN_COUNT_MAX)), columnPosition );

        rowPosition=new int[rowTotal];
        fillPositionArray( positionList.subList(Math.min( positionList.size(), ConstantRD.COLUMN_COUNT_MAX), positionList.size()), rowPosition );

    }

    /**
     * Copies only as many entries as both the list and the array hold.
     */
    private void fillPositionArray(List<Integer> sourcePositionList, int[] targetArray) {

        for (int i=0;  i < Math.min(sourcePositionList.size(),targetArray.length); i++) {
            targetArray[i] = sourcePositionList.get(i);
        }
    }

    //设置行坐标
    public void setRowPosition(int row, int value) {
        if (rowTotal > row) {
            rowPosition[row] = value;
        }
    }

    /**
     * Writes from index firstSortNumber and stops at rowTotal; with rowTotal 4, firstSortNumber 2
     * and three values, indexes 2 and 3 are written and the third value is dropped.
     */
    public void setRowPosition(int firstSortNumber, List<Integer> positionValues) {
        for (int i = 0; i < positionValues.size(); i++) {
            if (i + firstSortNumber >= rowTotal) {
                break;
            }
            rowPosition[i + firstSortNumber] = positionValues.get(i);
        }
    }

    //获取行坐标
    public int getRowPosition(int row) {
        if (rowTotal > row) {
            return rowPosition[row];
        }
        return 0;
    }

    /**
     * A row counts as set only when it differs from its entry in ConstantRD.DEFAULT_LAYER_LIST;
     * indexes past rowTotal count as unset.
     */
    public Boolean hasSetRowPosition(int row) {
        if (rowTotal > row) {
            return ConstantRD.DEFAULT_LAYER_LIST[row] != rowPosition[row];
        }
        return false;
    }

    //判断是不是按顺序排列

    /**
     * @return true-比上一行小（降序），false-否
     */
    public Boolean checkRowPosition(int rowIndex) {
        // Strict test against the previous row only: row 0 always passes, equal neighbours fail,
        // and an index past rowTotal fails.
        if (rowIndex == 0) {
            return true;
        }
        if (rowTotal > rowIndex) {
            return rowPosition[rowIndex - 1] > rowPosition[rowIndex];
        }
        return false;
    }

    //设置列坐标
    public void setColumnPosition(int column, int value) {
        if (columnTotal > column) {
            columnPosition[column] = value;
        }
    }

    public void setColumnPosition(int firstSortNumber, List<Integer> positionValues) {
        for (int i = 0; i < positionValues.size(); i++) {
            if (i + firstSortNumber >= columnTotal) {
                break;
            }
            columnPosition[i + firstSortNumber] = positionValues.get(i);
        }
    }

    //获取列坐标
    public int getColumnPosition(int column) {
        if (columnTotal > column) {
            return columnPosition[column];
        }
        return 0;
    }

    public Boolean hasSetColumnPosition(int column) {
        if (columnTotal > column) {
            return ConstantRD.DEFAULT_COLUMN_LIST[column] != columnPosition[column];
        }
        return false;
    }

    //判断是不是按顺序排列

    /**
     * @return true-比上一列大（升序），false-否
     */
    public Boolean checkColumnPosition(int columnIndex) {
        if (columnIndex == 0) {
            return true;
        }
        if (columnTotal > columnIndex) {
            return columnPosition[columnIndex - 1] < columnPosition[columnIndex];
        }
        return false;
    }

    /**
     * 检查是否可以单点测试
     */
    public Boolean canOneTestRow() {
        //判断第一层，最后一层，第一列是否设置坐标
        return hasSetRowPosition(0) && hasSetRowPosition(rowTotal - 1) && hasSetColumnPosition(0);
    }

    /**
     * Compares rows 1 to rowTotal-2 with even spacing between the first and last row. In single
     * mode, only rows that differ emit an instruction. In continuous mode, one difference emits
     * instructions for every interior row. For example, rows [400,310,200,100] give targets
     * [300,200], so single mode emits (71,"300") and continuous mode emits (71,"300") and
     * (72,"200").
     */
    public List<SingleInstruction> needSetRowData(boolean continuous) {
        List<SingleInstruction> instructions = new ArrayList<>();
        //判断是不是符合要求
        boolean hasSet = false;

        //1.起点和终点坐标
        int minValue = rowPosition[0];//起点坐标
        int maxValue = rowPosition[rowTotal - 1];
        //2.算出平均每层相隔的距离，生成中间各层的坐标
        int[] arithmeticArray = generateArithmeticArray(minValue, maxValue, rowTotal);

        //3.比较每个坐标中间值，绝对相等即可
        for (int i = 0; i < arithmeticArray.length; i++) {
            // arithmeticArray[i] is the target for row i+1, because the array skips the start
            // point.
            if (rowPosition[i + 1] != arithmeticArray[i]) {
                if (!continuous) {
                    //单独逐个赋值
                    instructions.add(new SingleInstruction(i + 70 + 1, String.valueOf(arithmeticArray[i])));
                }
                hasSet = true;
            }
        }
        //续发式，全部赋值
        if (hasSet && continuous) {
            for (int i = 0; i < arithmeticArray.length; i++) {
                //4.如果不符合，就按顺序填充.
                instructions.add(new SingleInstruction(i + 70 + 1, String.valueOf(arithmeticArray[i])));
            }
        }
        return instructions;
    }

    /**
     * Same scheme as needSetRowData, but for columns, with action types starting at 62 for column
     * index 1.
     */
    public List<SingleInstruction> needSetColumnData(boolean continuous) {
        List<SingleInstruction> instructions = new ArrayList<>();
        //判断是不是符合要求
        boolean hasSet = false;

        //1.起点和终点坐标
        int minValue = columnPosition[0];
        int maxValue = columnPosition[columnTotal - 1];

        //2.算出平均每列相隔的距离，生成中间各列的坐标
        int[] arithmeticArray = generateArithmeticArray(minValue, maxValue, columnTotal);

        //3.比较每个坐标中间值，绝对相等即可
        for (int i = 0; i < arithmeticArray.length; i++) {
            if (columnPosition[i + 1] != arithmeticArray[i]) {
                if (!continuous) {
                    //单独逐个赋值
                    instructions.add(new SingleInstruction(i + 61 + 1, String.valueOf(arithmeticArray[i])));
                }
                hasSet = true;
            }
        }
        //续发式，全部赋值
        if (hasSet && continuous) {
            for (int i = 0; i < arithmeticArray.length; i++) {
                //4.如果不符合，就按顺序填充.
                instructions.add(new SingleInstruction(i + 61 + 1, String.valueOf(arithmeticArray[i])));
            }
        }
        return instructions;
    }

    /**
     * 生成等差数列（不含起点和终点）
     */
    public int[] generateArithmeticArray(int startValue, int endValue, int rowTotal) {
        // Needs rowTotal of at least 2; with exactly 2 the array is empty and the callers emit
        // nothing.
        int[] tmpArray = new int[rowTotal - 2];
        // Integer division truncates toward zero, so the last interior value can fall short of the
        // end. For example, (0, 10, 4) gives difference 3 and [3, 6], while descending rows (400,
        // 100, 4) give -100 and [300, 200].
        int difference = (endValue - startValue) / (rowTotal - 1);
        for (int i = 0; i < tmpArray.length; i++) {
            //计算当前位置的值
            tmpArray[i] = (i + 1) * difference + startValue;
        }

        return tmpArray;
    }


    /**
     * Requires the first row and both the first and last columns to differ from their defaults.
     */
    public Boolean canOneTestColumn() {
        //判断第一层，最后一列，第一列是否设置坐标
        return hasSetRowPosition(0) && hasSetColumnPosition(columnTotal - 1) && hasSetColumnPosition(0);
    }


    /**
     * Unlike the per-index checks, this allows equal neighbours: rows must not increase and
     * columns must not decrease.
     */
    public Boolean checkAllData(){
        return isDesc(rowTotal,rowPosition)&&isAsc(columnTotal,columnPosition);
    }

    private Boolean isDesc(int rowTotal,int[] rowPosition) {
        if (rowPosition == null) {
            return false;
        }
        if (rowPosition.length == 1) {
            return true;
        }
        // Only the first min(length, total) entries are compared, so an empty array also passes.
        int row = Math.min(rowPosition.length,rowTotal);
        for (int i = 0; i < row-1; i++) {
            if (rowPosition[i] < rowPosition[i + 1]) {
                return false;
            }
        }
        return true;
    }
    private Boolean isAsc(int columnTotal,int[] columnPosition) {
        if (columnPosition == null) {
            return false;
        }
        if (columnPosition.length == 1) {
            return true;
        }
        int column = Math.min(columnPosition.length,columnTotal);
        for (int i = 0; i < column-1; i++) {
            if (columnPosition[i] > columnPosition[i + 1]) {
                return false;
            }
        }
        return true;
    }
}

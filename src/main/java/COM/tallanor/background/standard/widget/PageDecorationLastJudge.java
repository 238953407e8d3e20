/*
 * Each check takes one item position and answers only for that item.
 */
package com.tallanor.background.standard.widget;

/**
 * grid 布局时，判断最后一行，最后一列以及页面的最后一个item
 */
public interface PageDecorationLastJudge {
    boolean isLastRow(int pos);

    boolean isLastColumn(int pos);

    boolean isPageLast(int pos);
}

/*
 * Reports whether a computed receipt tab length exceeds the adapter's limit.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

/**
 * 判断长度
 */
public interface TabLengthListener {

    void onTabLength(boolean isOverLength);
}

/*
 * Presenter contract with a data-loading start hook and a cancelling exit hook.
 */
package com.tallanor.ui.base;

public interface BasePresenter {

    void start();//开始加载数据方法

    void exit();//取消
}

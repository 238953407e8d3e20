/*
 * Base fragment for a background menu page that builds its real content only once the page is
 * visible. onCreateView either builds at once, when the page is already visible, or installs a
 * "please wait" placeholder frame. setUserVisibleHint then schedules the real build 150 ms after
 * the page first becomes visible, and the setContentView overrides swap the built layout into that
 * frame. The flags isInit and isStart gate the lazy start, stop, resume, pause and destroy hooks
 * that subclasses override. Helpers cover second-level menu buttons, ButtonEdit rows saved through
 * TcnShareUseData, and a shared loading dialog.
 */
package com.tallanor.background.standard.fragmentv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.setup.BaseFragment;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class V2BaseLazyFragmentOld extends BaseFragment {

    /**
     * Bundle key read in onCreateView from the fragment arguments, with the current isLazyLoad as
     * its default.
     */
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";
    /**
     * 页面是否已经创建
     */
    protected boolean isInit = false;
    /**
     * 是否开启懒加载
     */
    protected boolean isLazyLoad = true;
    /**
     * 页面是否已显示
     */
    private boolean isStart = false;
    /**
     * Placeholder container created in onCreateView's deferred branch; the setContentView
     * overrides replace its children with the real layout.
     */
    private FrameLayout layout_2;
    /**
     * Second-level menu entries handed in through setTwoMenuAuthIDBean before the page is built.
     */
    List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean;
    /**
     * 进度条弹窗
     */
    private LoadingDialog mLoading;
    /**
     * 2级菜单按钮查询
     */
    protected HashMap<Integer, RadioButton> hashMapSonButton = new HashMap<>();

    protected List<AddCustomPayParm> listParmInterFace = new ArrayList<>();
    /**
     * Kept so the delayed build in setUserVisibleHint can pass the same state to onCreateViewLazy.
     */
    private Bundle savedInstanceState;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        logxD("TAG", "protected onCreateView() : getUserVisibleHint():" + getUserVisibleHint() + " isInit =" + isInit);
        super.onCreateView(savedInstanceState);
        // 获取参数
        Bundle arguments = getArguments();
        if (null != arguments) {
            isLazyLoad = arguments.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }

        isLazyLoad = true;

        // Page already visible: it is built directly and no placeholder is used. isInit is set and
        // isStart stays false, so the following onStart fires onFragmentStartLazy.
        if (getUserVisibleHint() && !isInit) {
            this.savedInstanceState = savedInstanceState;
            onCreateViewLazy(savedInstanceState);
            isInit = true;
        } else {
            this.savedInstanceState = savedInstanceState;
            layout_2 = new FrameLayout(getContext());

            layout_2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_lazy_loading, null);
            layout_2.addView(view);

            TextView tvWait = (TextView) view.findViewById(R.id.tv_wait);
            if (tvWait != null) {
                tvWait.setText(SkinUtil.getSkinString(getContext(), R.string.please_wait));
            }
            // Goes through super so the placeholder itself becomes the content view rather than
            // being routed through this class's override.
            super.setContentView(layout_2);
        }
    }

    /**
     * Exposes the subclass's abstract title to callers outside the subclass.
     */
    public String  getStringTitle(){
        return  setMenuTitle();
    }


    public void setTwoMenuAuthIDBean(List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean) {
        this.twoMenuAuthIDBean = twoMenuAuthIDBean;
    }
    public List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> getTwoMenuAuthIDBean() {
        return twoMenuAuthIDBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logxD("TAG", "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]isInit = [" + isInit + "]");
        // This runs the first time the page becomes visible after the placeholder is set. isInit
        // is set right away, so repeated visibility calls before the 150 ms delay schedule nothing
        // more. onResumeLazy and onFragmentStartLazy run in the delayed build, after
        // onCreateViewLazy; a page hidden by then is built when it is shown again.
        if (isVisibleToUser && !isInit && null != getContentView()) {

            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked again when the task runs, because the page may have
                    // been swiped away during the 150 ms delay.
                    if (getUserVisibleHint()) {
                        onCreateViewLazy(savedInstanceState);
                        onResumeLazy();
                        isStart = true;
                        onFragmentStartLazy();
                    } else {
                        isInit = false;
                    }
                }
            }, 150);

            isInit = true;
            return;
        }

        // Before the page is built or its build is scheduled, visibility changes trigger no hooks.
        if (!isInit || null == getContentView()) {
            return;
        }

        if (isVisibleToUser) {
            isStart = true;
            onFragmentStartLazy();
        } else {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Once the placeholder is attached, a subclass calling setContentView in onCreateViewLazy
        // gets its layout placed inside layout_2 in place of the loading view. Otherwise the base
        // class sets it normally.
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            // 移除旧的视图
            layout_2.removeAllViews();
            // 将新的视图添加到包含的框架布局里面
            View view = inflater.inflate(layoutResID, layout_2, false);
            layout_2.addView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            // 移除旧的视图
            layout_2.removeAllViews();
            layout_2.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * 没必要重写
     */
    @Deprecated
    @Override
    public final void onStart() {
        logxD("TAG", "onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        // Runs the start hook when the host returns to the foreground, but only for a page that is
        // built, not yet started and currently the visible one.
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        logxD("TAG", "onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        // Mirror of onStart: it stops only a started, visible, built page, so hidden pages get no
        // second stop.
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    /**
     * Default lazy hooks only log; subclasses override the ones they need.
     */
    protected void onFragmentStartLazy() {
        logxD("TAG", "onFragmentStartLazy() called with: ");
    }

    protected void onFragmentStopLazy() {
        logxD("TAG", "onFragmentStopLazy() called with: ");
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
        logxD("TAG", "onCreateViewLazy() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    protected void onResumeLazy() {
        logxD("TAG", "onResumeLazy() called with: ");
    }

    protected void onPauseLazy() {
        logxD("TAG", "onPauseLazy() called with: ");
    }

    @Override
    @Deprecated
    public void onResume() {
        super.onResume();
        // The resume and pause hooks are skipped until the page has been built.
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    @Deprecated
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
        // The destroy hook runs only if content was built or a build was scheduled.
        if (isInit) {
            onDestroyViewLazy();
        }
        // 重置初始化状态，视图重建后重新懒加载
        isInit = false;
    }


    /**
     * Sets every ButtonEdit in the list to VISIBLE or GONE; an empty list does nothing.
     */
    void isShowView(boolean isShow, List<ButtonEdit> list) {
        if (isShow) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores each row's trimmed text under the tag at the same index. mSaveTag must be at least as
     * long as the list, and rows must have been added in tag order for the values to land under
     * the right keys.
     */
    protected void savePayInfo(List<ButtonEdit> listAddpayView, String[] mSaveTag) {
        String temp = "";
        if (listAddpayView.size() > 0) {
            for (int i = 0; i < listAddpayView.size(); i++) {
                temp = listAddpayView.get(i).getButtonEditText().trim();
                TcnShareUseData.getInstance().setOtherData(mSaveTag[i], temp);
            }
        }
    }

    /**
     * Same effect as isShowView, with the visibility value chosen once before the loop.
     */
    protected void showOrhideEd(boolean isCst, List<ButtonEdit> list) {
        if (list.isEmpty()) {
            return;
        }
        int flag;
        if (isCst) {
            flag = View.VISIBLE;
        } else {
            flag = View.GONE;
        }
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setVisibility(flag);
            }
        }
    }

    /**
     * Configures the ButtonEdit with the given id, fills it with the value saved under
     * mSaveTag[postion], falling back to mDefault[postion], and appends it to listAddView. Calling
     * this with postion 0, 1, 2 in order keeps the list aligned with the indices that savePayInfo
     * writes back.
     */
    protected void initaddviewData(int id, String nameText, int postion, List<ButtonEdit> listAddView, String[] mSaveTag, String[] mDefault) {
        ButtonEdit button_edittext_paytype_switch = (ButtonEdit) findViewById(id);
        button_edittext_paytype_switch.setButtonType(1);
        button_edittext_paytype_switch.setButtonName(nameText);
        button_edittext_paytype_switch.setButtonText(TcnShareUseData.getInstance().getOtherData(mSaveTag[postion], mDefault[postion]));
        listAddView.add(button_edittext_paytype_switch);
    }

    protected abstract int setMenuID();

    protected abstract String setMenuTitle();

    /**
     * Both log helpers ignore any caller tag and use the concrete subclass's simple name; logxD
     * adds a "Fragment~" prefix.
     */
    protected void logx(String str) {
        TcnBoardIF.getInstance().LoggerDebug(getClass().getSimpleName(), str);
    }

    protected void logxD(String TAG, String str) {
        TcnBoardIF.getInstance().LoggerDebug(getClass().getSimpleName(), "Fragment~" + str);
    }

    /**
     * The dialog is created on first use, made non-cancelable, and reused by later calls with new
     * text.
     */
    protected void showLoading(String text) {
        if (null == mLoading) {
            mLoading = new LoadingDialog(getContext());
            mLoading.setCancelable(false);
        }
        mLoading.show(text);
    }

    protected void hideLoading() {
        if (null != mLoading) mLoading.dismiss();
    }

    /**
     * An unknown id is logged and ignored. Otherwise the button is checked, so any check listener
     * the subclass attached runs.
     */
    public void setMainMenuButton(int id) {
        RadioButton radioButton = hashMapSonButton.get(id);
        if (null == radioButton) {
            logx("未查找到对应的ID的Button: " + id);
            return;
        }
        radioButton.setChecked(true);
    }

    protected void onDestroyViewLazy() {
    }

    protected void searchResult(int result) {
    }

    /**
     * Callbacks for building and saving custom payment parameter views; listParmInterFace holds
     * the instances.
     */
    interface AddCustomPayParm {
        void initPayLayout();

        void initPayView(int i, ButtonEdit button, List<ButtonEdit> listView);

        void savaParm();
    }
}

/*
 * A base fragment that puts off building its real content until the fragment is first visible, as
 * with a page in a ViewPager, and shows a loading layout until then. It turns lifecycle calls and
 * visibility hints into lazy hooks. onCreateViewLazy runs once per view, onResumeLazy and
 * onPauseLazy run only once content is built, and onFragmentStartLazy and onFragmentStopLazy pair
 * up through the isStart flag. isInit records whether content has been built and is reset when the
 * view is destroyed. Setting the argument INTENT_BOOLEAN_LAZYLOAD to false builds content at once.
 * It also holds helpers that load and save ButtonEdit values through TcnShareUseData, and a list
 * of AddCustomPayParm objects that subclasses fill.
 */
package com.tallanor.background.standard.fragment.setup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallanor.background.R;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;

import java.util.ArrayList;
import java.util.List;

public class BaseLazyFragment extends BaseFragment {
    /**
     * Key of a boolean in the fragment arguments. When absent, lazy loading stays on.
     */
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    /**
     * 是否懒加载过
     */
    protected boolean isInit = false;


    /**
     * 是否懒加载
     */
    private boolean isLazyLoad = true;

    /**
     * 是否启动状态
     */
    private boolean isStart = false;

    private FrameLayout lazyLayout;

    private Bundle savedInstanceState;
    protected List<AddCustomPayParm> listParmInterFace = new ArrayList<>();

    /**
     * 禁止直接使用此方法
     */
    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        Log.d("TAG", "protected onCreateView() : getUserVisibleHint():" + getUserVisibleHint() + " isInit =" + isInit);
        super.onCreateView(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument can only override the current value of isLazyLoad, which starts out
            // true.
            isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }

        //判断是否直接加载数据，不是的话初始化加载布局
        if (isLazyLoad) {
            //判断当前可见状态
            // Kept so the deferred build in setUserVisibleHint can pass the same bundle.
            this.savedInstanceState = savedInstanceState;
            // If the fragment is already visible, content is built now. Otherwise a full-size
            // FrameLayout holding fragment_lazy_loading becomes the content, and it is later
            // filled by setContentView calls from onCreateViewLazy.
            if (getUserVisibleHint() && !isInit) {
                onCreateViewLazy(savedInstanceState);
                isInit = true;
            } else {
                //添加懒加载布局
                lazyLayout = new FrameLayout(getContext());
                lazyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_lazy_loading, null);
                lazyLayout.addView(inflate);
                // Calls the base setContentView directly, so the placeholder becomes the content
                // view instead of being routed through this class's override.
                super.setContentView(lazyLayout);
                //懒加载布局添加进入界面当中
            }
        } else {
            onCreateViewLazy(savedInstanceState);
            isInit = true;
        }

    }

    /**
     * 复写懒加载变量刷新时机
     *
     * @param isVisibleToUser 当前Fragment的可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints arrive through this call, so it drives the first deferred build and
        // later start and stop callbacks.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TAG", "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]isInit = [" + isInit + "]");

        //第一次可见情况
        if (isVisibleToUser && !isInit && getContentView() != null) {
            //延时加载，避免第一次加载数据较多时界面卡顿
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCreateViewLazy(savedInstanceState);
                    onResumeLazy();
                    // The hint is checked again because visibility may have changed during the 150
                    // ms delay. Without this check, onFragmentStartLazy would fire for a page
                    // already swiped away.
                    if (getUserVisibleHint()) {
                        isStart = true;
                        onFragmentStartLazy();
                    }
                }
            }, 150);
            // isInit is set before the delayed build runs, so repeated visible hints schedule it
            // only once. onResumeLazy and the start callback run inside the delayed build, after
            // onCreateViewLazy.
            isInit = true;
            return;
        }

        // Once content exists, each hint change maps to a start or stop callback and keeps isStart
        // in step. Before content exists, hints do nothing here.
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                //View被创建出来从不可见到可见状态
                isStart = true;
                onFragmentStartLazy();
            } else {
                isStart = false;
                //View被隐藏从创建好的可见状态到不可见状态
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // When lazy loading is on and the placeholder is already attached, the new layout replaces
        // the loading view inside lazyLayout rather than replacing the content view. This is how
        // content built in onCreateViewLazy swaps in. Otherwise the base implementation is used.
        if (!isLazyLoad || getContentView() == null || getContentView().getParent() == null) {
            super.setContentView(layoutResId);
        } else {
            lazyLayout.removeAllViews();
            View inflate = inflater.inflate(layoutResId, lazyLayout, false);
            lazyLayout.addView(inflate);
        }

    }

    @Override
    public void setContentView(View view) {
        // The same routing as the layout-id overload, but for a ready-made view.
        if (!isLazyLoad || getContentView() == null || getContentView().getParent() == null) {
            super.setContentView(view);
        } else {
            lazyLayout.removeAllViews();
            lazyLayout.addView(view);
        }
    }


    @Override
    @Deprecated
    public final void onStart() {
        Log.d("TAG", "onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        //某种场景下 isInit 先于setUserVisibleHint 调用
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        Log.d("TAG", "onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        //某种场景下 isInit 先于setUserVisibleHint 调用
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }


    /**
     * 当前Fragment 从不可见变为可见状态时调用
     * <p>
     * 用户可见
     * Fragment 可见时
     * 由于使用ViewPager，会出现fragment多次调用该方法
     */
    protected void onFragmentStartLazy() {
        Log.d("TAG", "onFragmentStartLazy() called with: ");
    }

    /**
     * 当前Fragment 从可见变为不可见状态时调用
     * <p>
     * 用户不可见
     * Fragment 不可见时
     * 由于使用ViewPager，会出现fragment多次调用该方法
     */
    protected void onFragmentStopLazy() {
        Log.d("TAG", "onFragmentStopLazy() called with: ");
    }

    /**
     * 在这里实现Fragment数据的缓加载
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        Log.d("TAG", "onCreateViewLazy() called with: savedInstanceState = [" + savedInstanceState + "]");
    }


    /**
     * 这个方法可能是在 setUserVisibleHint ( true )之前调用
     */
    protected void onResumeLazy() {
        Log.d("TAG", "onResumeLazy() called with: ");
    }


    @Override
    @Deprecated
    public void onResume() {
        Log.d("TAG", "onResume() : getUserVisibleHint():" + getUserVisibleHint());
        super.onResume();
        // onResumeLazy is held back until content exists. A deferred build calls it itself after
        // onCreateViewLazy.
        if (isInit) {
            onResumeLazy();
        }
    }

    protected void onPauseLazy() {
        Log.d("TAG", "onPauseLazy() called with: ");
    }

    @Override
    @Deprecated
    public void onPause() {
        Log.d("TAG", "onPause() : getUserVisibleHint():" + getUserVisibleHint());
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        Log.d("TAG", "onDestroyView() : getUserVisibleHint():" + getUserVisibleHint());
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Resetting isInit makes the next onCreateView build content again, or show the
        // placeholder again.
        isInit = false;
    }

    /**
     * Destroy The CreateViewLazy
     */
    protected void onDestroyViewLazy() {

    }

    /**
     * 但booon 值为false隐藏，反之显示
     * 布局
     */
    void isShowView(boolean booon, List<ButtonEdit> plist) {
        // Sets every item to VISIBLE when booon is true and to GONE otherwise.
        if (booon) {
            if (plist.size() > 0) {
                for (int i = 0; i < plist.size(); i++) {
                    plist.get(i).setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (plist.size() > 0) {
                for (int i = 0; i < plist.size(); i++) {
                    plist.get(i).setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 保存数据
     *
     * @param plist 数据控件集合
     * @param ArrKey key值
     */
    protected void savePayInfo(List<ButtonEdit> plist, String[] ArrKey) {//必须给每一个key初始值
        // Pairs each view with the key at the same index, so ArrKey must be at least as long as
        // plist. Each value is stored trimmed.
        if (plist.size() > 0) {
            for (int i = 0; i < plist.size(); i++) {
                String str = plist.get(i).getButtonEditText().trim();
                TcnShareUseData.getInstance().setOtherData(ArrKey[i], str);
            }
        }
    }

    /**
     * 控制view显示与隐藏
     *
     * @param show true :show false gone
     */
    protected void showOrhideEd(boolean show, List<ButtonEdit> plist) {
        if (plist.isEmpty()) {
            return;
        }
        int show_hide = View.GONE;
        if (show) {
            show_hide = View.VISIBLE;
        }
        if (!plist.isEmpty()) {
            for (int i = 0; i < plist.size(); i++) {
                plist.get(i).setVisibility(show_hide);
            }
        }


    }

    /**
     * Finds the ButtonEdit by id, labels it, and fills it with the value stored under ArrKey[num],
     * falling back to ValueStr[num]. The view is then appended to plist so savePayInfo can later
     * store it under ArrKey.
     */
    protected void initaddviewData(int id, String name, int num, List<ButtonEdit> plist, String[] ArrKey, String[] ValueStr) {//初始化addview
        ButtonEdit buttonEdit = (ButtonEdit) BaseLazyFragment.this.findViewById(id);
        buttonEdit.setButtonType(1);//设置类型
        buttonEdit.setButtonName(name);
        String values = TcnShareUseData.getInstance().getOtherData(ArrKey[num], ValueStr[num]);
        buttonEdit.setButtonText(values);
        plist.add(buttonEdit);
    }


    /**
     * Implemented per settings row by subclasses. initPayLayout builds the row and calls
     * initPayView for each field, and savaParm stores the field values.
     */
    interface AddCustomPayParm {
        void initPayLayout();//进行布局的操作

        void initPayView(int i, ButtonEdit view, List<ButtonEdit> listCustomPayView);//进行控件实例化操作

        void savaParm();//用于保存数据的操作
    }

}

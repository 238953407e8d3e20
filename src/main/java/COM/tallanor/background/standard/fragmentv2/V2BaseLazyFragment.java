/*
 * Base fragment for the V2 background pages that defers building each page's real layout until the
 * page is shown. onCreateView installs a FrameLayout holding a please-wait view as the content;
 * once the page is visible, a delayed task calls the subclass's onCreateViewLazy, whose
 * setContentView calls replace the contents of that FrameLayout. The flags isInit and isStart turn
 * the platform callbacks (onStart, onStop, onResume, onPause, onDestroyView, setUserVisibleHint)
 * into lazy hooks, and onStart and onStop check isStart so they do not repeat a start or stop
 * already delivered. It also offers helpers shared by subclasses: a reusable loading dialog, text
 * sizing chosen from the screen setting, skinned strings, loading and saving ButtonEdit values
 * through TcnShareUseData, and checking a child RadioButton by menu id.
 */
package com.tallanor.background.standard.fragmentv2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.fragment.setup.BaseFragment;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * V2界面对应的fragment需要继承自本类
 * 对BaseFragment的功能进行了补充
 */
public abstract class V2BaseLazyFragment extends BaseFragment {

    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";
    /**
     * Set once lazy creation has been scheduled and cleared in onDestroyView, or when the delayed
     * build finds the page hidden. The resume, pause and destroy lazy hooks run only while it is
     * true.
     */
    protected boolean isInit = false;
    /**
     * When false, both setContentView overrides go to the superclass instead of swapping the
     * contents of layout_2; lazy(false) sets this.
     */
    protected boolean isLazyLoad = true;
    /**
     * True between a delivered onFragmentStartLazy and the next onFragmentStopLazy; onStart and
     * onStop read it to avoid repeating a call that setUserVisibleHint already made.
     */
    private boolean isStart = false;
    /**
     * Set in onCreateView; true only when both the device language and the stored background
     * language are "zh".
     */
    public boolean isZh = false;


    /**
     * The overlay added by addShowLoading; each call replaces it with a newly inflated view.
     */
    View loadingView;
    /**
     * Created on the first showLoading call and reused afterwards; it stays null until then, which
     * isShowLoading and hideLoading check.
     */
    private LoadingDialog mLoading;
    /**
     * Container installed as the content view in onCreateView; the page layout and loading
     * overlays are placed inside it.
     */
    private FrameLayout layout_2;
    /**
     * Kept from onCreateView so the deferred build in setUserVisibleHint passes the same bundle.
     */
    private Bundle savedInstanceState;

    /**
     * Only affects setContentView calls made after it; onCreateView builds the placeholder either
     * way.
     */
    public void lazy(boolean lazy) {
        isLazyLoad = lazy;
    }

    public Spinner sp_temperature_controller;
    public TextView tv_temperature_controller;
    /**
     * Second-level permissions handed in through setTwoMenuAuthIDBean and stored as given; null
     * until set.
     */
    List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean;

    @Override
    protected final void onCreateView(final Bundle savedInstanceState) {
        logxD("TAG", "protected onCreateView() : getUserVisibleHint():" + getUserVisibleHint() + " isInit =" + isInit);
        super.onCreateView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        layout_2 = new FrameLayout(getContext());
        layout_2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Placeholder shown until onCreateViewLazy replaces the contents of layout_2.
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_lazy_loading, null);
        layout_2.addView(view);

        TextView tv_wait = (TextView) findViewById(R.id.tv_wait);
        if (tv_wait != null) {
            tv_wait.setText(SkinUtil.getSkinString(getContext(), R.string.please_wait));
        }

        // Goes straight to the superclass so layout_2 itself becomes the content view; the
        // overrides below instead put views inside layout_2.
        super.setContentView(layout_2);
        // A page shown now is built after the delay; a page that the pager makes ahead of time
        // (not visible yet) is built by setUserVisibleHint(true) when it is shown.
        if (getUserVisibleHint()) {
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Visibility is checked again when the delay expires. A fragment hidden
                        // at that moment skips this call and is built when it is shown again.
                        if (getUserVisibleHint()) {
                            onCreateViewLazy(savedInstanceState);
                        } else {
                            isInit = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, load_time);

            // Set as soon as the build is scheduled, before it runs, so a visibility hint arriving
            // during the delay takes the start/stop branch of setUserVisibleHint instead of
            // scheduling a second build.
            isInit = true;
        }

        // Chooses the size used by the set*Size helpers: 17 when the stored screen setting equals
        // TcnCommon.SCREEN_INCH[1], 19 otherwise.
        if (TcnShareUseData.getInstance().getScreenInch().equals(TcnCommon.SCREEN_INCH[1])) {
            textSize = 17;
        } else {
            textSize = 19;
        }


        if(Locale.getDefault().getLanguage().equals("zh") &&
                TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            isZh = true;
        } else {
            isZh = false;
        }
    }

    /**
     * Delay in milliseconds before the first lazy build in onCreateView; setLoad_time has effect
     * on that build only if called before onCreateView.
     */
    protected int load_time = 100;

    public void setLoad_time(int time) {
        this.load_time = time;
    }

    public String getStringTitle() {
        return setMenuTitle();
    }

    protected abstract String setMenuTitle();

    public void setTwoMenuAuthIDBean(List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBeans) {
        twoMenuAuthIDBean = twoMenuAuthIDBeans;
    }

    public List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> getTwoMenuAuthIDBean() {
        return twoMenuAuthIDBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logxD("TAG", "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]isInit = [" + isInit + "]");
        // Runs when the hint arrives after the view exists but before any lazy creation was
        // scheduled: a page that the pager made ahead of time and now shows.
        if (isVisibleToUser && !isInit && getContentView() != null) {
            logxD("fragment ", "~~~fragment111");
            // Uses a fixed 150 ms delay rather than load_time.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Built, then resumed and started, only if still shown; a page hidden by then
                    // is built when it is shown again.
                    if (getUserVisibleHint()) {
                        onCreateViewLazy(savedInstanceState);
                        // Unlike the onCreateView path, this path calls onResumeLazy itself,
                        // because an onResume that ran while isInit was false skipped it.
                        onResumeLazy();
                        isStart = true;
                        onFragmentStartLazy();
                    } else {
                        isInit = false;
                    }
                }
            }, 150);

            // onResumeLazy and onFragmentStartLazy run inside the delayed build, after
            // onCreateViewLazy has built the layout.
            isInit = true;
            return;

        } else {
            logxD("fragment ", "~~~fragment");
        }

        // Example: a built page swiped away gets setUserVisibleHint(false), which sets isStart to
        // false and calls onFragmentStopLazy; swiping back calls onFragmentStartLazy. Nothing
        // happens here before a build was scheduled.
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                isStart = true;
                onFragmentStartLazy();
            } else {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    /**
     * 设置fragment的布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // Replaces the placeholder only once the content view exists and has a parent; inflating
        // with layout_2 as root but without attaching keeps the layout parameters of the layout's
        // own root.
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            layout_2.removeAllViews();
            View view = inflater.inflate(layoutResID, layout_2, false);
            layout_2.addView(view);
        } else {
            //判断不了的情况下调用父类
            super.setContentView(layoutResID);
        }
    }

    /**
     * Subclasses and addShowLoading add views here directly, alongside whatever setContentView
     * placed.
     */
    protected FrameLayout getParentView() {
        return layout_2;
    }

    @Override
    public void setContentView(View view) {
        // Same rule as the resource version; the passed view must not already have a parent, or
        // addView throws.
        if (isLazyLoad && getContentView() != null && getContentView().getParent() != null) {
            layout_2.removeAllViews();
            layout_2.addView(view);
        } else {
            //判断不了的情况下调用父类
            super.setContentView(view);
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        logxD("TAG", "onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        // Fires the lazy start only when creation was scheduled, the page is visible and no start
        // is outstanding, so a start already given by setUserVisibleHint is not repeated.
        if (isInit && !isStart && (getUserVisibleHint())) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        logxD("TAG", "onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        // Stops only if a start is outstanding and the page is visible; a hidden page was already
        // stopped through setUserVisibleHint(false).
        if (isInit && isStart && (getUserVisibleHint())) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    /**
     * 所有依赖于Activity的初始化都请放在这里，
     * 它会在onStart 或者 setUserVisibleHint方法中被调用。
     * 这个方法可能执行多次.
     */

    protected void onFragmentStartLazy() {
        logxD("TAG", "onFragmentStartLazy() called with: ");

    }

    protected void onFragmentStopLazy() {
        logxD("TAG", "onFragmentStopLazy() called with: ");
    }

    /**
     * 所有initView的插入，加载等初始化动作请放到这里
     * 它会在onCreateView 或 setUserVisibleHint 之后延迟调用。
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        logxD("TAG", "onCreateViewLazy() called with: savedInstanceState = [" + savedInstanceState + "]");
    }

    /**
     * 每次onResume 时候都会被调用
     * 一般作为刷新数据使用。
     */
    protected void onResumeLazy() {
        logxD("TAG", "onResumeLazy() called with: " + setMenuID());
        // Publishes this page's id into the static MainBackgroundActivityV2.menuID each time the
        // page resumes; an override that skips super leaves that value unchanged.
        MainBackgroundActivityV2.menuID = setMenuID();
    }

    protected abstract int setMenuID();

    protected void onPauseLazy() {
        logxD("TAG", "onPauseLazy() called with: ");
    }

    @Deprecated
    @Override
    public void onResume() {
        super.onResume();
        // Skipped until creation was scheduled, which can be before onCreateViewLazy has actually
        // run.
        if (isInit) {
            onResumeLazy();
        }
    }


    @Deprecated
    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Deprecated
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isInit) {
            onDestroyViewLazy();

        }
        // Reset unconditionally so a recreated view goes through lazy creation again.
        isInit = false;
    }

    /**
     * 支付方式初始化子类实现这三个方法，完成支付管借口的更新参数
     */
    interface AddCustomPayParm {

        public void initPayView(int id, ButtonEdit buttonEdit, List<ButtonEdit> listEdit);

        public void savaParm();

        public void initPayLayout();
    }

    protected List<AddCustomPayParm> listParmInterFace = new ArrayList<>();


    /**
     * 显示与隐藏list里的View
     *
     * @param flag
     * @param listEdit
     */
    void isShowView(boolean flag, List<ButtonEdit> listEdit) {
        // Sets every ButtonEdit to VISIBLE when flag is true, otherwise to GONE so hidden entries
        // take no space; an empty list changes nothing.
        if (flag) {
            if (listEdit.size() > 0) {
                for (int i = 0; i < listEdit.size(); i++) {
                    listEdit.get(i).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (listEdit.size() > 0) {
                for (int i = 0; i < listEdit.size(); i++) {
                    listEdit.get(i).setVisibility(View.GONE);
                }
            }
        }
    }




    /**
     * 保存参数
     */

    protected void savePayInfo(List<ButtonEdit> listEdit, String[] key) {
        // Index i of listEdit is written to key[i], so key needs at least as many entries as the
        // list or an ArrayIndexOutOfBoundsException is thrown; the text is trimmed before saving.
        if (listEdit.size() > 0) {
            for (int i = 0; i < listEdit.size(); i++) {
                String getEditValue = listEdit.get(i).getButtonEditText().trim();
                TcnShareUseData.getInstance().setOtherData(key[i], getEditValue);
            }
        }
    }




    /**
     * 显示与隐藏list里的View
     *
     * @param flag
     * @param listEdit
     */
    protected void showOrhideEd(boolean flag, List<ButtonEdit> listEdit) {

        if (listEdit.isEmpty()) {
            return;
        }
        // Same effect as isShowView: GONE removes the views from layout, and VISIBLE shows them.
        int state = View.GONE;
        if (flag) {
            state = View.VISIBLE;
        } else {
            state = View.GONE;
        }

        if (!listEdit.isEmpty()) {
            for (int i = 0; i < listEdit.size(); i++) {
                listEdit.get(i).setVisibility(state);
            }
        }


    }


    /**
     * 初始化载入保存数据
     */
    protected void initaddviewData(int id, String name, int num, List<ButtonEdit> listEdit, String[] key, String[] default_values) {

        // Looks the view up in the current layout and casts it, so the id must name a ButtonEdit
        // present in the page.
        ButtonEdit  buttonEdit = (ButtonEdit) findViewById(id);
        buttonEdit.setButtonType(1);
        buttonEdit.setButtonName(name);
        //同步方式获取本地数据
        buttonEdit.setButtonText(TcnShareUseData.getInstance().getOtherData(key[num], default_values[num]));
        // Appended at the end, so for savePayInfo to write each value back to the key it came
        // from, calls must pass num 0, 1, 2 in order; for example, loading num 0 then 1 gives [e0,
        // e1], which are saved to key[0] and key[1].
        listEdit.add(buttonEdit);
    }

    protected void logx(String msg) {
        // Routes through the board logger, tagged with the concrete subclass name.
        TcnBoardIF.getInstance().LoggerDebug(getClass().getSimpleName(), msg);
    }

    protected void logxD(String tag, String msg) {
        // The tag argument is not used; Log.d is tagged with the subclass name and the message is
        // prefixed with "Fragment~".
        Log.d(this.getClass().getSimpleName(), "Fragment~" + msg);
    }



    protected void showLoading(String msg) {
        // One LoadingDialog per fragment, created on first use and not cancelable, so the back key
        // does not dismiss it; hideLoading closes it.
        if (mLoading == null) {
            mLoading = new LoadingDialog(getContext());
            mLoading.setCancelable(false);
        }
        mLoading.show(msg);
    }

    protected boolean isShowLoading() {
        if (mLoading == null) {
            return false;
        } else {
            return mLoading.isShowing();
        }
    }

    public void showLoading(String msg, int time) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(getContext());
            mLoading.setCancelable(false);
        }
        mLoading.show(msg, time);
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    protected void searchResult(int menuId) {
        setMainMenuButton(menuId);
    }

    //HashMap<key = 数字menuid, value = RadioButton> 配置二级菜单的对应Id
    protected HashMap<Integer, RadioButton> hashMapSonButton = new HashMap<>();

    public void setMainMenuButton(int menuId) {
        // An id missing from hashMapSonButton only writes a log line; otherwise that button is
        // checked.
        RadioButton radioButton = hashMapSonButton.get(menuId);
        if (radioButton == null) {
            logx("未查找到对应的ID的Button: " + menuId);
        } else {
            radioButton.setChecked(true);
        }
    }

    protected String getStringRes(int res){

        // Board types 1538, 1539 and 1540 read skinned strings through the static context of
        // Address_Background_Main_Activity, and all others through that of
        // MainBackgroundActivityV2, unlike getStringSkin, which uses this fragment's context.
        if(TcnShareUseData.getInstance().getYsBoardType() == 1538
            || TcnShareUseData.getInstance().getYsBoardType() == 1540
            || TcnShareUseData.getInstance().getYsBoardType() == 1539
        ){
            return SkinUtil.getSkinString(Address_Background_Main_Activity.contextActivity,res);
        }else{
            return SkinUtil.getSkinString(MainBackgroundActivityV2.contextActivity,res);
        }
    }
    /**
     * Initial value used until onCreateView overwrites it with 17 or 19.
     */
    private int textSize = 16;
    public void setTextListSize(TextView... textViews) {
        // Applies textSize through TextView.setTextSize (in sp) to each argument and skips null
        // entries, so views absent from a layout can be passed; the three helpers below do the
        // same.
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(textSize);
            }
        }
    }

    public void setEditListSize(EditText... edit) {
        for (EditText button : edit) {
            if (button != null) {
                button.setTextSize(textSize);
            }
        }
    }

    public void setButtonListSize(Button... buttons) {
        for (Button button : buttons) {
            if (button != null) {
                button.setTextSize(textSize);
            }
        }
    }

    public void setCheckSize(CheckBox... boxes) {
        for (CheckBox onMenuID : boxes) {
            if (onMenuID != null) {
                onMenuID.setTextSize(textSize);
            }
        }
    }
    /**
     * Called from onDestroyView only while isInit is true.
     */
    protected void onDestroyViewLazy(){};

    protected String getStringSkin(int res){
        return SkinUtil.getSkinString(getContext(), res);
    }

    protected String[] getStringArraySkin(int res){
        return SkinUtil.getSkinArrayString(getContext(), res);
    }

    @Override
    public void updateSkinFragment(){
        super.updateSkinFragment();
    }

    /**
     * Inflates a fresh please-wait view, stacks it on top of the current children of layout_2 and
     * hides it after 150 ms; the view is set to GONE, not removed.
     */
    protected void addShowLoading() {
        loadingView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_lazy_loading, null);
        getParentView().addView(loadingView );
        TextView tv_wait = (TextView) loadingView.findViewById(R.id.tv_wait);
        if(tv_wait!=null) {
            tv_wait.setText(SkinUtil.getSkinString(getContext(), R.string.please_wait));
        }
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(loadingView!=null){
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, 150);
    }
}

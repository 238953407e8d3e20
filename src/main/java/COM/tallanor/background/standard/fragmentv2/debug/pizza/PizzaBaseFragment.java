/*
 * Abstract base for pizza debug pages that builds the page through template methods and tracks
 * every subscription it makes. onCreate fetches the shared view model and creates the two tracking
 * sets. onCreateViewLazy sets the layout, calls initView and then initData, subscribes to each
 * address from getListenParameters, and finally requests the getQueryCommands values. Parameter
 * updates arrive as EParameters and are forwarded to onParametersChange, with mark true for live
 * pushes and false for cached replays. onDestroy walks both sets to remove the observers it
 * recorded.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.debug.pizza.data.EParameters;
import com.tallanor.background.standard.widget.combinedView.SingleCallback;
import com.tallanor.cpt_ui_res.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class PizzaBaseFragment extends V2BaseLazyFragment {

    protected PizzaDebugViewModel mPizzaDebugViewModel;
    /**
     * Addresses already subscribed through checkAddObserver, used both to avoid double observation
     * and to drive cleanup in onDestroy.
     */
    protected Set<Integer> observerAddressList;
    /**
     * LiveData instances registered through addNewCallback. Entries are added as a side effect of
     * hasLiveData.
     */
    protected Set<LiveData> liveDataList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sets are created only inside this branch, on the instance's first onCreate.
        // onDestroy iterates them, so they must exist before any destroy.
        if (mPizzaDebugViewModel == null) {
            mPizzaDebugViewModel = new ViewModelProvider(requireActivity())
                    .get(PizzaDebugViewModel.class);
            observerAddressList = new HashSet<>();
            liveDataList = new HashSet<>();
            mPizzaDebugViewModel.OptCompleteLiveData.observe(getLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(final Integer statusCode) {
                    // Null and non-positive codes are ignored. hideLoading is called only when the
                    // indicator is actually showing.
                    if (statusCode != null && statusCode > 0 && isShowLoading()) {
                        hideLoading();
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // For each recorded address, removes this page's owner from the view model's int LiveData
        // for that address.
        Iterator<Integer> iterator = observerAddressList.iterator();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            mPizzaDebugViewModel.getIntLiveData(integer).removeObservers(getLifecycleOwner());
        }
        Iterator<LiveData> iterator1 = liveDataList.iterator();
        while (iterator1.hasNext()) {
            LiveData next = iterator1.next();
            next.removeObservers(getLifecycleOwner());
        }
        // Emptied after removal, so the recorded sets match the observers still attached.
        observerAddressList.clear();
        liveDataList.clear();

        mPizzaDebugViewModel.OptCompleteLiveData.removeObservers(getLifecycleOwner());
        super.onDestroy();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initView runs before any observer is added, so views exist when onParametersChange is
        // first called for a listened address.
        setContentView(getLayoutId());
        initView();
        initData();
        // A null array means the page listens to no addresses. An empty array adds nothing.
        if (getListenParameters() != null) {
            int[] listenParameters = getListenParameters();
            for (int p : listenParameters) {
                checkAddObserver(p);
            }
        }
        // A null array skips the query request entirely.
        if (getQueryCommands() != null) {
            mPizzaDebugViewModel.reqQueryParameters(getQueryCommands());
        }
    }

    protected boolean hasObserverAddress(Integer integer) {
        return observerAddressList.contains(integer);
    }

    /**
     * Has a side effect: the first call with a given LiveData records it and returns false, and
     * later calls return true. For example, calling it twice with the same object gives false,
     * then true.
     */
    protected boolean hasLiveData(LiveData liveData){
        if(!liveDataList.contains(liveData)){
            liveDataList.add(liveData);
            return false;
        }
        return true;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * mark is true when a value is pushed by the observer, and false when checkAddObserver replays
     * a cached value for an address already subscribed.
     */
    abstract void onParametersChange(int address, int value, boolean mark);

    protected abstract LifecycleOwner getLifecycleOwner();

    protected abstract int[] getListenParameters();

    protected abstract int[] getQueryCommands();

    /**
     * Created lazily and reused for every address, because each EParameters carries its own
     * address and the single observer can route them all.
     */
    private Observer<EParameters> observer = null;


    private Observer<EParameters> getObserver() {
        if (observer == null) {
            observer = new Observer<EParameters>() {
                @Override
                public void onChanged(EParameters eParameters) {
                    onParametersChange(eParameters.getAddress(), eParameters.getValue(), true);
                }
            };
        }
        return observer;
    }

    protected void checkAddObserver(Integer address) {
        // A repeat request for the same address does not subscribe again. It replays the current
        // value with mark false, and does nothing if that value is null. For example, the first
        // call for 7 subscribes, and a second call replays address 7's current value.
        if (observerAddressList.contains(address)) {
            EParameters value = mPizzaDebugViewModel.getEParametersLiveData(address).getValue();
            if (value != null) {
                onParametersChange(value.getAddress(), value.getValue(), false);
            }
        } else {
            observerAddressList.add(address);
            mPizzaDebugViewModel.getEParametersLiveData(address).observe(getLifecycleOwner(), getObserver());
        }
    }

    /**
     * @param liveData          livedata 对象
     * @param singleCallback<T> 监听回调
     * @param <T>               类型
     * @description 添加callback事件--使用接口回调方式
     */
    protected <T> void addNewCallback(LiveData<T> liveData, final SingleCallback<T> singleCallback) {
        // Mirrors checkAddObserver. A LiveData seen before gets an immediate callback with its
        // non-null current value, while a new one is observed with this fragment as owner.
        if (hasLiveData(liveData)) {
            T value = liveData.getValue();
            if (value != null) {
                singleCallback.callback(value);
            }
        } else {
            liveData.observe(PizzaBaseFragment.this, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    singleCallback.callback(t);
                }
            });
        }
    }

    /**
     * The value goes into the hint, not the text. A GONE view is made visible, while an INVISIBLE
     * one is left as it is.
     */
    protected void setTextCheckNull(TextView textView, String value) {
        if (textView != null && value != null) {
            textView.setHint(value);
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTextCheckNull(TextView textView, int value) {
        // Converts the number to its decimal string, so 25 becomes "25" in the hint.
        setTextCheckNull(textView, String.valueOf(value));
    }

    protected void setTextCheckNullTip(TextView textView, String value, boolean compareOld) {
        if (textView != null && value != null) {
            // Compares the trimmed current hint, or the trimmed text when the hint is null, with
            // the untrimmed new value. A difference shows the success toast. For example, hint
            // "10" and value "12" toast, while value "10" does not.
            if (compareOld) {
                CharSequence hint = textView.getHint();
                if (hint != null) {
                    String content = hint.toString().trim();
                    if (!content.equals(value)) {
                        ToastUtils.show(R.string.set_successfully);
                    }
                } else {
                    String content = textView.getText().toString().trim();
                    if (!value.equals(content)) {
                        ToastUtils.show(R.string.set_successfully);
                    }
                }

            }
            // The hint is overwritten whether or not compareOld is true or the value changed.
            textView.setHint(value);
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTextCheckNullTip(TextView textView, int value, boolean compareOld) {
        // Converts the number to its decimal string first, so the comparison in the string
        // overload sees "12" for 12.
        setTextCheckNullTip(textView, String.valueOf(value), compareOld);
    }


}

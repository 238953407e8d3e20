/*
 * Backs a screen that edits one stored commodity and its noodle recipe data. loadData reads the
 * commodity from manager on an io thread, publishes it to coilInfo and parses its second extension
 * field into formulaList. loadCakeTypes then parses the first extension field of whatever coilInfo
 * holds into cakeTypes. The add, delete and clear methods never change a delivered list: each one
 * copies it, edits the copy and posts the copy back. postData writes coilInfo's current object
 * through manager and reloads it. manager must be assigned before loadData or postData, and
 * loadCakeTypes needs coilInfo to hold a value, so loadData runs first.
 */
package com.tallanor.background.standard.activity.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.NoodleCakesTypeAdapter;
import com.tallanor.cpt_board.pos.unionpay_qrcode.sdk.LogUtil;
import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.noodle.FormulaBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoodleGoodsEditViewModel extends ViewModel {
    private static final String TAG = "NoodleGoodsEditViewModel";

    /**
     * Dereferenced without a check by loadData and postData, so it has to be set from outside
     * before either is called.
     */
    public DBManager manager;
    /**
     * Holds the commodity being edited. loadData sets it and postData writes it back, so changes
     * made to this object in place are what gets saved.
     */
    public final MutableLiveData<Commodity> coilInfo = new MutableLiveData<>();
    public final MutableLiveData<List<String>> goodsTypes = new MutableLiveData<>();
    /**
     * Cake types parsed from the commodity's first extension field. Once loadCakeTypes has run, a
     * placeholder entry is always last.
     */
    public final MutableLiveData<List<NoodleCakesTypeAdapter.GoodsBean>> cakeTypes = new MutableLiveData<>();
    /**
     * Recipe rows parsed from the second extension field. It is only updated when that field holds
     * a JSON array of objects.
     */
    public final MutableLiveData<List<FormulaBean>> formulaList = new MutableLiveData<>();
    public final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Carries string resource ids for one-off notices, such as a duplicate cake type in
     * addCakeTypes.
     */
    public final MutableLiveData<Integer> msg = new MutableLiveData<>();
    public final MutableLiveData<Integer> err = new MutableLiveData<>();

    public int typeSelectedIndex = -1;

    private final Gson gson = new Gson();

    /**
     * Queries the commodity with id info, posts it to coilInfo, then turns extensionFieldTwo into
     * a FormulaBean list. A missing row ends the stream with no emission, leaving both LiveData
     * values as they were.
     */
    public void loadData(long info) {
        Observable.create(new ObservableOnSubscribe<Commodity>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Commodity> emitter) throws Throwable {
                        Commodity commodity = manager.queryCommodityDataById(info);
                        // Only a found row is emitted, but onComplete runs either way so the
                        // stream terminates even when no row exists.
                        if (commodity != null) {
                            emitter.onNext(commodity);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<Commodity>() {
                    @Override
                    public boolean test(@NonNull Commodity commodity) throws Throwable {
                        return commodity != null;
                    }
                })
                .flatMap(new Function<Commodity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Commodity commodity) throws Throwable {
                        LogUtils.d("商品配方json:" + gson.toJson(commodity));
                        // coilInfo is posted here, before formula parsing, so the commodity shows
                        // up even when its recipe text is empty or cannot be parsed.
                        coilInfo.postValue(commodity);
                        String extensionFieldTwo = commodity.getExtensionFieldTwo();
                        // A null field becomes an empty string, which the next filter drops. For
                        // example, null becomes "", which fails startsWith("[{"), so formulaList
                        // keeps its previous value.
                        if (TextUtils.isEmpty(extensionFieldTwo)) {
                            extensionFieldTwo = "";
                        }
                        return Observable.just(extensionFieldTwo);
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String s) throws Throwable {
                        LogUtils.d("商品配方配方json:" + s);
                        // Only text that opens as an array of objects is parsed. "[]", plain text
                        // or empty text ends the stream with formulaList unchanged.
                        return s.startsWith("[{");
                    }
                })
                .map(new Function<String, List<FormulaBean>>() {
                    @Override
                    public List<FormulaBean> apply(@NonNull String s) throws Throwable {
                        // A malformed array makes Gson throw, and the exception goes to the error
                        // consumer below, where it is only logged.
                        return gson.fromJson(s, new TypeToken<List<FormulaBean>>() {
                        }.getType());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<List<FormulaBean>>() {
                               @Override
                               public void accept(List<FormulaBean> cakesTypes) throws Throwable {
                                   formulaList.postValue(cakesTypes);
                               }

                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                // Any failure, including a query or parse exception, is logged and
                                // no LiveData is changed.
                                LogUtils.d(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * Saves whatever object coilInfo holds on the calling thread, then reloads by its id so that
     * coilInfo and formulaList reflect the stored row. Nothing happens while coilInfo has no
     * value.
     */
    public void postData() {
        Commodity commodity = coilInfo.getValue();
        if (commodity != null) {
            manager.insertOrReplaceCommodityData(commodity);
            loadData(commodity.getId());
        }
    }

    /**
     * Reads the goods-type JSON from shared configuration and publishes it to goodsTypes as a
     * string list. Unlike the other loads, a bad or absent value yields an empty list rather than
     * no update.
     */
    public void loadGoodsTypes() {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                        String goodsType = TcnShareUseData.getInstance().getGoodsByCodeType();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "goodsType: " + goodsType);
                        emitter.onNext(goodsType);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull String s) {
                        LogUtils.dTag(TAG, "接到的数据: " + s);
                        List<String> goods = null;
                        try {
                            goods = gson.fromJson(s, new TypeToken<List<String>>() {
                            }.getType());
                            // Gson can return null instead of throwing, so both cases collapse to
                            // an empty list. For example, ["a","b"] gives [a, b], while non-JSON
                            // text gives [].
                            if (goods == null) {
                                goods = new ArrayList<>();
                            }
                        } catch (Exception e) {
                            goods = new ArrayList<>();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "返回: " + goods);
                        return goods;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> cakesTypes) throws Throwable {
                                   goodsTypes.postValue(cakesTypes);
                               }

                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                LogUtils.d(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * Builds the cake-type list from coilInfo's first extension field and appends the placeholder
     * entry last, so cakeTypes is never empty after this runs. coilInfo must already hold a
     * commodity.
     */
    public void loadCakeTypes() {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                        String extensionFieldOne = coilInfo.getValue().getExtensionFieldOne();
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "cakeTypes: " + extensionFieldOne);
                        // An empty or null field is sent as "", which the mapper below turns into
                        // a list holding only the placeholder.
                        emitter.onNext(TextUtils.isEmpty(extensionFieldOne) ? "" : extensionFieldOne);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<NoodleCakesTypeAdapter.GoodsBean>>() {
                    @Override
                    public List<NoodleCakesTypeAdapter.GoodsBean> apply(@NonNull String s) {
                        LogUtils.dTag(TAG, "接到的数据caketype: " + s);
                        List<NoodleCakesTypeAdapter.GoodsBean> goods = null;
                        try {
                            // Only a JSON array of objects is parsed. Any other text, or a parse
                            // exception, falls back to an empty list.
                            if (s.startsWith("[{")) {
                                goods = gson.fromJson(s, new TypeToken<List<NoodleCakesTypeAdapter.GoodsBean>>() {
                                }.getType());
                            }
                            if (goods == null) {
                                goods = new ArrayList<>();
                            }
                        } catch (Exception e) {
                            goods = new ArrayList<>();
                        }
                        // Appended after parsing on every path, so it is always the last element,
                        // and addCakeTypes relies on that to insert before it. For example, [A, B]
                        // becomes [A, B, placeholder].
                        goods.add(new NoodleCakesTypeAdapter.GoodsBean("新增", 0));
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "返回: " + goods);

                        return goods;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<List<NoodleCakesTypeAdapter.GoodsBean>>() {
                               @Override
                               public void accept(List<NoodleCakesTypeAdapter.GoodsBean> cakesTypes) throws Throwable {
                                   cakeTypes.postValue(cakesTypes);
                               }

                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                LogUtil.debug(throwable.getMessage());
                            }
                        }
                );
    }


    /**
     * Inserts bean just before the last element unless an entry with the same text already exists,
     * in which case only msg is posted. Does nothing while cakeTypes has no value yet.
     */
    public void addCakeTypes(NoodleCakesTypeAdapter.GoodsBean bean) {
        // postValue delivers later on the main loop, so this reads the list as last delivered, not
        // a post that is still pending.
        List<NoodleCakesTypeAdapter.GoodsBean> val = cakeTypes.getValue();
        if (val != null) {
            if (!val.isEmpty()) {
                boolean has = false;
                for (NoodleCakesTypeAdapter.GoodsBean b : val) {
                    // Matching is by text only, so an entry with the same text but different other
                    // fields still counts as a duplicate.
                    if (b.text.equals(bean.text)) {
                        has = true;
                        break;
                    }
                }
                if(has){
                    msg.postValue(R.string.cake_type_already_exist);
                    return;
                }

                // keep the trailing "add" entry at the end of the list
                List<NoodleCakesTypeAdapter.GoodsBean> beans = new ArrayList<>(val);
                // For example, [A, B, placeholder] has size 3, so bean goes to index 2, giving [A,
                // B, bean, placeholder].
                beans.add(beans.size() - 1, bean);
                cakeTypes.postValue(beans);
            }else{
                List<NoodleCakesTypeAdapter.GoodsBean> beans = new ArrayList<>(val);
                beans.add(beans.size() - 1, bean);
                cakeTypes.postValue(beans);
            }
        }

    }

    /**
     * Removes the first element equal to bean under GoodsBean's equals; pos is not read. The
     * delivered list object is left untouched and a new instance is posted.
     */
    public void deleteCakesType(int pos, NoodleCakesTypeAdapter.GoodsBean bean) {
        List<NoodleCakesTypeAdapter.GoodsBean> beans = new ArrayList<>(cakeTypes.getValue());
        beans.remove(bean);
        cakeTypes.postValue(beans);
    }

    /**
     * Resets to the state loadCakeTypes produces for empty text: a list holding only the
     * placeholder entry.
     */
    public void clearCakeType() {
        List<NoodleCakesTypeAdapter.GoodsBean> beans = new ArrayList<>();
        beans.add(new NoodleCakesTypeAdapter.GoodsBean("新增", 0));
        cakeTypes.postValue(beans);
    }

    /**
     * Appends a new FormulaBean(1) to a copy of the current rows. A null or empty list starts from
     * nothing, so the first call gives one row.
     */
    public void addFormula() {
        List<FormulaBean> beans = new ArrayList<>();
        List<FormulaBean> value = formulaList.getValue();
        if (value != null && !value.isEmpty()) {
            beans.addAll(value);
        }
        beans.add(new FormulaBean(1));
        formulaList.postValue(beans);
    }

    /**
     * Copies the list, removes the first element equal to bean and posts the copy. formulaList
     * must already hold a value, because getValue() goes straight into the copy constructor.
     */
    public void deleteFormulaBean(FormulaBean bean) {
        List<FormulaBean> beans = new ArrayList<>(formulaList.getValue());
        beans.remove(bean);
        formulaList.postValue(beans);
    }
}

/*
 * A ViewModel holding the goods-type list in LiveData, backed by the same JSON setting the dialogs
 * use. getData reads and parses the JSON on an IO thread and posts the resulting list. removeData,
 * addData and update each copy the current list, change the copy, and post it, so observers always
 * get a new list object. These edit methods need a loaded list, because copying a null value
 * throws. postData drops the last entry, writes the rest as JSON, and reports success or failure
 * through isPosted. Each subscription is collected in mDisposable.
 */
package com.tallanor.background.standard.dialog.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.standard.adapter.NoodleGoodsTypeAdapter;
import com.tallanor.cpt_board.pos.unionpay_qrcode.sdk.LogUtil;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoodleGoodsTypeViewModel extends ViewModel {
    private final Gson gson;
    /**
     * The last entry is treated as a trailing item: addData inserts before it and postData leaves
     * it out of the save.
     */
    public MutableLiveData<List<NoodleGoodsTypeAdapter.GoodsBean>> goodsTypeBeans = new MutableLiveData<>();
    /**
     * Set to true after a successful save and false on any error.
     */
    public MutableLiveData<Boolean> isPosted = new MutableLiveData<Boolean>();


    private static final String TAG = "NoodleGoodsTypeViewModel";
    public final CompositeDisposable mDisposable = new CompositeDisposable();

    public NoodleGoodsTypeViewModel() {
        gson = new Gson();
    }

    /**
     * 读取商品类型数据
     */
    public void getData() {
        // Empty or null JSON goes down the error path, which only logs, so goodsTypeBeans keeps
        // its previous value (null before the first load). The onComplete after onError is ignored
        // by RxJava.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                //获取商品种类信息
                String json = TcnShareUseData.getInstance().getGoodsByCodeType();
                TcnBoardIF.getInstance().LoggerDebug(TAG, "goodsType: " + json);
                if (!TextUtils.isEmpty(json)) {
                    emitter.onNext(json);
                } else {
                    emitter.onError(new Throwable("数据为空"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<String, List<NoodleGoodsTypeAdapter.GoodsBean>>() {
                    @Override
                    public List<NoodleGoodsTypeAdapter.GoodsBean> apply(@NonNull String json) {
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "接到的数据: " + json);
                        List<NoodleGoodsTypeAdapter.GoodsBean> beans;
                        try {
                            Type type = new TypeToken<List<NoodleGoodsTypeAdapter.GoodsBean>>() {
                            }.getType();
                            beans = gson.<List<NoodleGoodsTypeAdapter.GoodsBean>>fromJson(json, type);
                            if (beans == null) beans = new ArrayList<>();
                        } catch (Exception e) {
                            beans = new ArrayList<>();
                        }
                        TcnBoardIF.getInstance().LoggerDebug(TAG, "返回: " + beans);
                        return beans;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Throwable {
                        // Registering the subscription lets the whole chain be disposed through
                        // mDisposable.
                        mDisposable.add(d);
                    }
                })
                .subscribe(new Consumer<List<NoodleGoodsTypeAdapter.GoodsBean>>() {
                    @Override
                    public void accept(List<NoodleGoodsTypeAdapter.GoodsBean> goodsBeans) throws Throwable {
                        goodsTypeBeans.postValue(goodsBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtil.debug(throwable.getMessage());
                    }
                });
    }

    /**
     * 删除postion的数据
     */
    public void removeData(int postion) {
        // Throws if no list has been loaded yet or if the position is out of range.
        List<NoodleGoodsTypeAdapter.GoodsBean> beans = new ArrayList<>(goodsTypeBeans.getValue());
        beans.remove(postion);
        goodsTypeBeans.postValue(beans);
    }

    /**
     * 加入数据
     */
    public void addData() {
        List<NoodleGoodsTypeAdapter.GoodsBean> beans = new ArrayList<>(goodsTypeBeans.getValue());
        // Inserts before the last entry so that entry stays last. On an empty list it is inserted
        // at index 0.
        beans.add(Math.max(0, beans.size() - 1), new NoodleGoodsTypeAdapter.GoodsBean(false, "全部", "empty"));
        goodsTypeBeans.postValue(beans);
    }

    /**
     * 是否是最后一个
     */
    public boolean isLast(int pos) {
        // For a list of 3, only pos 2 returns true; the call needs a loaded list.
        return pos == goodsTypeBeans.getValue().size() - 1;
    }

    /**
     * 更新postion的数据显示
     */
    public void update(int position, String name, String url) {
        // Replaces the entry in place with a new bean built with false; for example, position 1 of
        // [A, B, C] gives [A, X, C].
        List<NoodleGoodsTypeAdapter.GoodsBean> beans = new ArrayList<>(goodsTypeBeans.getValue());
        beans.remove(position);
        beans.add(position, new NoodleGoodsTypeAdapter.GoodsBean(false, name, url));
        goodsTypeBeans.postValue(beans);
    }

    /**
     * 保存数据
     */
    public void postData() {
        // The copy is taken on the calling thread before the work moves to IO, so edits made after
        // this call do not change what is saved.
        final List<NoodleGoodsTypeAdapter.GoodsBean> snapshot = goodsTypeBeans.getValue() == null
                ? null : new ArrayList<>(goodsTypeBeans.getValue());
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                // This is a copy of the list held by goodsTypeBeans. Removing the last entry
                // shortens the copy only, and the JSON is written from that shortened copy,
                // e.g. 3 entries save 2.
                List<NoodleGoodsTypeAdapter.GoodsBean> beans = snapshot;
                if (beans != null && !beans.isEmpty()) {
                    //remove the last item
                    int size = beans.size();
                    // A single remaining entry means only the trailing item is left, so nothing is
                    // saved and isPosted becomes false.
                    if (size > 1){
                        beans.remove(size - 1);
                        //保存
                        String json = new Gson().toJson(beans);
                        TcnShareUseData.getInstance().setGoodsByCodeType(json);
                        emitter.onNext(true);
                    }else{
                        emitter.onError(new Throwable("数据为空"));
                    }

                } else {
                    emitter.onError(new Throwable("数据为空"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        isPosted.postValue(aBoolean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtil.debug(throwable.getMessage());
                        // Every failure, including an empty list, reaches the observer as false.
                        isPosted.postValue(false);
                    }
                });
    }
}

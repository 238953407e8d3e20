/*
 * Loads the soup and water settings stored as JSON in TcnShareUseData, publishes them, and writes
 * them back on request. getData parses the stored string, or builds three default soups and a
 * water entry when nothing is stored. It keeps the result in asw and sets listSoup and waterRest
 * from it. The published beans are the same objects held in asw, so edits made to them in place
 * are what updateData serializes. updateData reports the storage call's boolean through isSave.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.viemodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tallanor.tools.bean.noodle.SoupAndWater;
import com.tallanor.tools.bean.noodle.SoupBean;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SoupSettingViewModel extends ViewModel {
    public MutableLiveData<List<SoupBean>> listSoup = new MutableLiveData<>();
    public MutableLiveData<SoupBean> waterRest = new MutableLiveData<>();
    /**
     * Set only inside getData's map step on the io thread. updateData passes this field to
     * Observable.just, so getData must have delivered before updateData is called.
     */
    private SoupAndWater asw;
    public final CompositeDisposable mDisposable = new CompositeDisposable();
    public MutableLiveData<Boolean> isSave = new MutableLiveData<>();

    public void getData() {
        // The stored string is read on the calling thread, because the argument to just is
        // evaluated before subscribeOn applies. Only the parsing runs on io.
        Observable.just(TcnShareUseData.getInstance().getNoodleSoupType())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<String, SoupAndWater>() {
                    @Override
                    public SoupAndWater apply(String jsonStr) throws Throwable {
                        // An empty or null string means nothing has been saved yet, so defaults
                        // are built instead of parsed.
                        if(TextUtils.isEmpty(jsonStr)){
                            asw = new SoupAndWater();
                            List<SoupBean> list = new ArrayList<>();
                            list.add(new SoupBean("猪骨汤", 1,"泵1"));
                            list.add(new SoupBean("紫菜汤", 2,"泵2"));
                            list.add(new SoupBean("十全大补汤", 3,"泵3"));
                            SoupBean water = new SoupBean("水");
                            asw.soupList = list;
                            asw.water = water;
                        }else{
                            Gson gson = new Gson();
                            asw = gson.fromJson(jsonStr, SoupAndWater.class);
                        }
                        return asw;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SoupAndWater>() {
                    @Override
                    public void accept(SoupAndWater soupAndWater) throws Throwable {
                        // setValue is used because observeOn has moved delivery to the main
                        // thread.
                        listSoup.setValue(soupAndWater.soupList);
                        waterRest.setValue(soupAndWater.water);
                    }
                });
    }

    /**
     * 设置剩余汤或水的信息
     */
    public void updateData(){
        // The current asw is serialized and stored on io, and the result is delivered on the main
        // thread.
        Observable.just(asw).subscribeOn(Schedulers.io())
                .map(new Function<SoupAndWater, String>() {
                    @Override
                    public String apply(SoupAndWater soupAndWater) throws Throwable {
                        Gson gs = new Gson();
                        return  gs.toJson(soupAndWater);
                    }
                }).map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String jsonStr) throws Throwable {
                        return TcnShareUseData.getInstance().setNoodleSoupType(jsonStr);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSave) throws Throwable {
                        // The outer field is named explicitly because the parameter isSave shadows
                        // it.
                        SoupSettingViewModel.this.isSave.setValue(isSave);
                    }
                });
    }

}

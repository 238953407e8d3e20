/*
 * Keeps the commodity rows read from DBManager in goodsList and changes them through that manager.
 * Loading collects every row into a new list and publishes it when the stream completes. Deleting
 * and inserting change the database, start a reload and send a numeric message to the UI through
 * TcnBoardIF. The manager field is public and not assigned here, so it must be set before any
 * method is called.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle.viemodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallanor.cpt_board.sale.DBManager;
import com.tallanor.cpt_board.sale.bean.Commodity;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsSettingViewModel extends ViewModel {
    //货道信息
    public final MutableLiveData<List<Commodity>> goodsList = new MutableLiveData<>();
    //Disposable容器
    public final CompositeDisposable mDisposable = new CompositeDisposable();
    //数据库管理类
    public  DBManager manager ;

    //获取货道数据
    public void loadGoodsAisleData(){
        List<Commodity> list = new ArrayList<>();
        // queryCommodityData runs on the calling thread while the stream is built. subscribeOn
        // only moves the iteration over its result to the io scheduler.
        Observable.fromIterable(manager.queryCommodityData())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        mDisposable.add(disposable);
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Commodity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Commodity commodity) {
                        // Rows are appended on the main thread because observeOn comes before
                        // subscribe.
                        list.add(commodity);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The list is published only on completion, so observers never see a
                        // partly filled list.
                        goodsList.postValue(list);
                    }
                });
    }

    //删除商品
    public void deleteGoods(int low, int high) {
        // Works on the last published list, so nothing is deleted before a load has completed. The
        // range is inclusive: low 10 and high 12 select extId 10, 11 and 12.
        List<Commodity> list = goodsList.getValue();
        if (list != null && !list.isEmpty()) {
            List<Commodity> filterList = new ArrayList<>();
            for (Commodity commodity : list) {
                if(commodity.getExtId() >= low && commodity.getExtId()<= high) {
                    filterList.add(commodity);
                }
            }
            // Nothing is sent when no row matched. The reload is asynchronous, so the UI message
            // can arrive before goodsList holds the new rows.
            if (!filterList.isEmpty()) {
                manager.deleteCommoditys(filterList);
                //重新获取数据
                loadGoodsAisleData();
                sendUIMsg(157);
            }
        }

    }

    /** 插入新的货道信息*/
    public void insertCommoditys(int low, int high){
        manager.insertCommodityData(low,high);
        loadGoodsAisleData();
        sendUIMsg(155);

    }

    /**
     * 发送UI消息
     *
     * @param msgWhat  消息类型
     */
    public void sendUIMsg(int msgWhat) {
        // Only msgWhat carries information; every other argument is fixed at -1 or null.
        TcnBoardIF.getInstance().sendMsgToUI(msgWhat, -1, -1, -1L, null, null, null,null,null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the load subscriptions collected through doOnSubscribe.
        mDisposable.dispose();
    }

}

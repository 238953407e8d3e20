package com.tallanor.tools.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The progress of fetching the goods list from the server, 0 to 100, or -1 for a timeout and -2
 * when part of the data failed; the goods warehouse screen watches it.
 */
public class GoodsInfoProgress {
    private static final GoodsInfoProgress INSTANCE = new GoodsInfoProgress();

    private final MutableLiveData<Integer> progress = new MutableLiveData<>();

    private GoodsInfoProgress() {
    }

    public static GoodsInfoProgress getInstance() {
        return INSTANCE;
    }

    /** Called from any thread. */
    public void setProgress(int value) {
        progress.postValue(value);
    }

    public LiveData<Integer> observeProgress() {
        return progress;
    }
}

/*
 * Holds one process-wide list of listeners and hands every activity result to each of them in the
 * order they were added. ImageChooserActivity feeds it, so each listener must check requestCode
 * itself.
 */
package com.brabevel;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 把 Activity 结果分发给所有已登记的监听
 */
public class ActivityResultDispatcher {

    private static ActivityResultDispatcher instance;
    private final ArrayList<ActivityResultListener> listeners = new ArrayList<>();

    /**
     * The method is synchronized, so two threads racing on the first call still get one shared
     * instance.
     */
    public static synchronized ActivityResultDispatcher getInstance() {
        if (instance == null) {
            instance = new ActivityResultDispatcher();
        }
        return instance;
    }

    public void addListener(ActivityResultListener listener) {
        listeners.add(listener);
    }

    public void dispatch(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}

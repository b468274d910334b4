/*
 * ActivityResultDispatcher calls this for every result it dispatches, whatever its requestCode.
 */
package com.brabevel;

import android.content.Intent;

/**
 * Activity 结果监听
 */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

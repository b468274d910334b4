/*
 * Receives an activity result's request code, result code and Intent.
 */
package com.brabevel.yysdk.callback;

import android.content.Intent;

/**
 * 图片选择结果
 */
public interface ImageDataCallBack {

    void onImageData(int requestCode, int resultCode, Intent data);
}

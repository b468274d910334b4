/*
 * Hosts the picker only: it starts a chooser for openable images, forwards whatever comes back and
 * closes itself.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.ActivityResultDispatcher;

/**
 * 为网页文件选择打开系统图片选择器，结果交给 ActivityResultDispatcher 后关闭
 */
public class ImageChooserActivity extends Activity {

    private static final int FILE_CHOOSER_RESULT_CODE = 100100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Listeners recognise this result by request code 100100.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded even when the user cancels, in which case data may be null, so listeners must
        // check resultCode before using data.
        ActivityResultDispatcher.getInstance().dispatch(requestCode, resultCode, data);
        finish();
    }
}

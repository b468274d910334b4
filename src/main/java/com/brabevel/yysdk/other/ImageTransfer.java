/*
 * Process-wide singleton that relays an activity result (request code, result code, Intent) to the
 * callback last registered with initImageUri. setImageUri must come after initImageUri, because
 * the callback field starts null.
 */
package com.brabevel.yysdk.other;

import android.content.Intent;

import com.brabevel.yysdk.callback.ImageDataCallBack;

public class ImageTransfer {
    private ImageTransfer(){

    }
    private static final ImageTransfer imageTransfer = new ImageTransfer();
    public static ImageTransfer getInstance(){
        return imageTransfer;
    }
    private ImageDataCallBack imageDataCallBack;
    public void initImageUri(ImageDataCallBack imageDataCallBack) {
        this.imageDataCallBack = imageDataCallBack;
    }

    public void setImageUri(int requestCode, int resultCode, Intent data) {
        imageDataCallBack.onImageData(requestCode, resultCode, data);
    }
}

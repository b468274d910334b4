/*
 * Reads the permissions and the explanation text from the "permission" and "message" extras and
 * shows the explanation dialog over the system request. It reports exactly one result to
 * PermissionUtil, then finishes.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.brabevel.yysdk.utils.PermissionUtil;

/**
 * 申请权限：顶部显示权限使用说明，结果通过 PermissionUtil.requestPermissionCallBack 回传（1 同意，0 拒绝）后关闭
 */
public class PermissionsActivity extends Activity {

    private static final int REQUEST_CODE = 1000;
    private AlertDialog dialog;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getIntent().getStringExtra("message");
        String[] permission = getIntent().getStringArrayExtra("permission");
        // onCreate runs on the UI thread, so runOnUiThread runs the runnable at once; whatever it
        // does is finished before show(), which needs dialog set by then.
        runOnUiThread(new PermissionsDialogRunnable(this));
        dialog.show();
        ActivityCompat.requestPermissions(this, permission, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dialog.dismiss();
        // isPermissionRequestSuccess decides from grantResults; true maps to 1, false to 0.
        PermissionUtil.requestPermissionCallBack(PermissionUtil.isPermissionRequestSuccess(grantResults) ? 1 : 0);
        finish();
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public String getMessage() {
        return message;
    }
}

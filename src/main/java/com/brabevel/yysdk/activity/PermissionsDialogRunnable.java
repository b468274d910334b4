/*
 * Builds the permission-explanation AlertDialog on the given PermissionsActivity, places it at the
 * top of the window and fills title and message; it does not show it.
 */
package com.brabevel.yysdk.activity;

import android.app.AlertDialog;
import android.view.Gravity;

class PermissionsDialogRunnable implements Runnable {
    final PermissionsActivity activity ;

    PermissionsDialogRunnable(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setDialog(new AlertDialog.Builder(activity).create());
        activity.getDialog().getWindow().setGravity(Gravity.TOP);
        activity.getDialog().setTitle("权限使用说明");
        activity.getDialog().setMessage(activity.getMessage());
    }
}

/*
 * Runtime permission helpers for an Activity: they check which permissions are granted, request
 * missing ones, and sort denials by whether Android would still show a rationale. Results reach
 * the caller through PermissionCheckCallBack or PermissionRequestSuccessCallBack; the on...Result
 * methods take the outcome of a request. A separate path shows PermissionsActivity and reports
 * back through a BaseMethodPasser kept in a static field, which requestPermissionCallBack later
 * uses. Single and message-based requests go ahead only when the privacy flag and the stored
 * permission status are both set.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.base.BaseMethodPasser;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Holds only the passer from the latest message-based request; requestPermissionCallBack
     * reports to it, so requestPermission must have set it first.
     */
    private static BaseMethodPasser baseMethodPasser;

    /**
     * 检查单个权限
     */
    public static void checkAndRequestPermission(Activity activity,String permission,int requestCode){
        // With no callback, a granted permission does nothing and a missing one goes through
        // requestPermission, which may return without asking.
        if(!checkPermission(activity,permission))
            requestPermission(activity,permission,requestCode);
    }


    /**
     * 检查单个权限 携带回调
     * @param requestCallBack 请求回调
     */
    public static void checkAndRequestPermission(Activity activity,String permission,int requestCode,PermissionRequestSuccessCallBack requestCallBack){
        // onHasPermission fires only when already granted; the outcome of a request is not
        // reported here, and if the privacy check stops the request nothing is called at all.
        if(checkPermission(activity,permission)){
            requestCallBack.onHasPermission();
        }else{
            requestPermission(activity,permission,requestCode);
        }
    }


    /**
     * 检查多个权限
     */
    public static void checkAndRequestMorePermissions(Activity activity,String[] permissions,int requestCode){
        // Requests only the missing permissions, skips the privacy check, and passes the list on
        // even when it is empty.
        requestMorePermissions(activity,checkMorePermissions(activity,permissions),requestCode);
    }

    /**
     * 检查多个权限 携带回调
     */
    public static void checkAndRequestMorePermissions(Activity activity,String[] permissions,int requestCode,PermissionRequestSuccessCallBack callBack){
        List<String > list = checkMorePermissions(activity,permissions);
        // An empty missing list means all are granted, and only then does the callback fire.
        if(list.size() == 0){
            callBack.onHasPermission();
        }else{
            requestMorePermissions(activity,list,requestCode);
        }
    }

    /**
     * 检查多个权限
     */
    public static List<String> checkMorePermissions(Activity activity, String[] permissions){
        List<String>  permissionList = new ArrayList<>();
        for(int i = 0; i < permissions.length; i++){
            if(!checkPermission(activity, permissions[i])){
                permissionList.add(permissions[i]);
            }
        }
        return permissionList;
    }

    /**
     * 检查多个权限
     */
    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack permissionCheckCallBack){
        List<String>  permissionList = checkMorePermissions(activity,permissions);
        if(permissionList.size() == 0){
            permissionCheckCallBack.onHasPermission();
        }else{
            // "don't ask" only when no denied permission may show a rationale
            boolean dontAsk = true;
            for(int i = 0; i < permissionList.size(); i++){
                if(judgePermission(activity,permissionList.get(i))){
                    dontAsk = false;
                    break;
                }
            }
            // E.g. with A denied but able to show a rationale and B denied without one, a single
            // rationale is enough, so this reports onUserHasAlreadyTurnedDown.
            String  [] deniedPermissions =  permissionList.toArray(new String[permissionList.size()]);
            if(dontAsk){
                permissionCheckCallBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedPermissions);
            }else{
                permissionCheckCallBack.onUserHasAlreadyTurnedDown(deniedPermissions);
            }
        }
    }

    public static void requestMorePermissions(Activity activity, List list,int code) {
        // The raw list must hold only Strings, since toArray into a String array throws
        // ArrayStoreException otherwise.
        requestMorePermissions(activity, (String[]) list.toArray(new String[list.size()]),code);
    }


    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack permissionCheckCallBack){
        if(checkPermission(activity,  permission)){
            permissionCheckCallBack.onHasPermission();
        }else{
            // A rationale means denied but still askable; without one the permission is reported
            // as don't-ask.
            if(judgePermission(activity, permission)){
                permissionCheckCallBack.onUserHasAlreadyTurnedDown(permission);
            }else{
                permissionCheckCallBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
            }
        }
    }

    public static boolean checkPermission(Activity activity, String permission){
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限申请是否成功
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults){
        // Looks only at the first result, so it fits single-permission requests; an empty array
        // counts as failure.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean judgePermission(Activity activity, String permission){
        // shouldShowRequestPermissionRationale is true after a plain denial and false both for a
        // permission never requested and for one denied with don't ask again, so callers see both
        // of those as the don't-ask case.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            return  true;
        }
        return false;
    }

    public static void onRequestMorePermissionsResult(Activity activity,String[] permissions,  PermissionCheckCallBack permissionCheckCallBack){
        // Rechecks live permission state instead of reading grant results, so a permission granted
        // by any means counts.
        List<String>  deniedPermissionArray = checkMorePermissions(activity, permissions);
        if(deniedPermissionArray.size() != 0){
            boolean dontAsk = false;
            // The opposite rule from checkMorePermissions: one denied permission without a
            // rationale makes the whole set don't-ask, so A with a rationale and B without reports
            // onUserHasAlreadyTurnedDownAndDontAsk.
            for(int i = 0; i < deniedPermissionArray.size(); i++){
                if(!judgePermission(activity, deniedPermissionArray.get(i))){
                    dontAsk =true;
                    break;
                }
            }
            if(dontAsk){
                permissionCheckCallBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedPermissionArray.toArray(new String[0]));
            }else{
                permissionCheckCallBack.onUserHasAlreadyTurnedDown(deniedPermissionArray.toArray(new String[0]));
            }
        }else{
            permissionCheckCallBack.onHasPermission();
        }
    }

    public static void onRequestPermissionResult(Activity activity,String permission, int[] grantResults, PermissionCheckCallBack permissionCheckCallBack){
        if(isPermissionRequestSuccess(grantResults)){
            permissionCheckCallBack.onHasPermission();
        }else{
            if(judgePermission(activity, permission)){
                permissionCheckCallBack.onUserHasAlreadyTurnedDown(permission);
            }else{
                permissionCheckCallBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
            }
        }
    }
    public static void requestMorePermissions(Activity activity,String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions,requestCode);
    }

    public static void requestPermission(Activity activity,String permission, int requestCode) {
        // Returns with no request and no callback unless the privacy flag is set and the stored
        // permission status is true.
        if(!PhoneParameterUtils.getInstance().isPrivacy()||!SharedPreferencesUtil.getPermissionStatus())return;
        ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);
    }

    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start as its own task; the package URI opens this
        // app's details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void requestPermission(Activity activity, String[] requestPermissions, String message, BaseMethodPasser mBaseMethodPasser) {
        // The passer is stored before the privacy check, so a stopped request still leaves it in
        // place and reports onFail at once.
        baseMethodPasser = mBaseMethodPasser;
        if (!PhoneParameterUtils.getInstance().isPrivacy() || !SharedPreferencesUtil.getPermissionStatus()) {
            baseMethodPasser.onFail();
            return;
        }
        Intent permissionsIntent = new Intent(activity, PermissionsActivity.class);
        permissionsIntent.putExtra("message", message);
        permissionsIntent.putExtra("permission", requestPermissions);
        activity.startActivity(permissionsIntent);
    }

    /**
     * Any status other than 1 or 0 changes nothing and calls neither method.
     */
    public static void requestPermissionCallBack(int status){
        // 1: granted, 0: refused
        switch (status){
            case 1:
                baseMethodPasser.onPass();
                break;

            case 0:
                // Storing false makes every later gated request fail at once, until the status is
                // set true again.
                SharedPreferencesUtil.setPermissionStatus(false);
                baseMethodPasser.onFail();
                break;
        }
    }
    public  interface PermissionCheckCallBack{
        void onHasPermission();
        void onUserHasAlreadyTurnedDown(String ... permission);
        void onUserHasAlreadyTurnedDownAndDontAsk(String ... permission);
    }

    public interface PermissionRequestSuccessCallBack{
        void onHasPermission();
    }
}

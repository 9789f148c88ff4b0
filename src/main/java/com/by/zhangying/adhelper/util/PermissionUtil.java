/*
 * Wraps SoulPermission's check-and-request call and reports the outcome through a listener with
 * three callbacks. These are: all permissions granted, denied while a rationale can still be
 * shown, or denied with no rationale showable. The static NoHint flag is reset at the start of
 * each request and set during denial handling, so overlapping requests share and overwrite it.
 */
package com.by.zhangying.adhelper.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class PermissionUtil {

    public static  void requestPermission(Context context,String[] permissions, OnRequestPermissionListener listener){
        // Cleared so that a rationale found by an earlier request does not leak into this one.
        NoHint = false;
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(permissions),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        listener.onPermissionAllAgree();
                        // The toast is shown after the listener runs, so it appears even if the
                        // listener moves to another screen.
                        Toast.makeText(context,"同意",Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // Checks every requested permission, not only the refused ones. The cast
                        // needs context to be an Activity; any other Context throws
                        // ClassCastException here.
                        for (int i = 0; i < permissions.length; i++) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                                NoHint = true;
                                Log.e("kd","=="+ ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]));
                            }
                        }
                        // If at least one permission can still show a rationale, the result counts
                        // as a plain refusal. Otherwise none can, and onPermissionNoHint is
                        // reported.
                        if(NoHint){
                            listener.onPermissionDisAgree();
                        }else{
                            listener.onPermissionNoHint();
                        }

                    }
                });
    }
public static boolean NoHint;



    public interface OnRequestPermissionListener {
         void onPermissionAllAgree();
         void onPermissionDisAgree();
         void onPermissionNoHint();



    }
}

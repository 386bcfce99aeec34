/*
 * Runtime permissions: asks for the permissions that are not granted yet and tells the listener
 * whether all of them were granted. The screen hands its onRequestPermissionsResult on to
 * onRequestPermissionsResult here.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one pending permission request in static state shared by the Activity and Fragment paths,
 * so the matching result can reach the right listener through the static
 * onRequestPermissionsResult.
 */
public class MPermissionUtils {
    /**
     * The code of the request now waiting, or -1 when none is. A second request made before the
     * first is answered overwrites both this and the listener, so only the later listener hears
     * the result.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // Only permissions that are still missing are asked for. When none are missing, the
        // listener is told at once, on this thread, and the pending state stays as it was.
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted();
        } else {
            // Both fields are stored before the system is asked, so that the result can be matched
            // to them when it comes back.
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, OnPermissionListener listener) {
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            listener.onPermissionGranted();
        } else {
            mRequestCode = requestCode;
            mOnPermissionListener = listener;
            // On this path the result arrives in the fragment's own onRequestPermissionsResult,
            // which has to pass it on here.
            fragment.requestPermissions(missing, requestCode);
        }
    }

    /**
     * Returns the permissions that are not granted, in the order given. An empty input gives an
     * empty array, which the callers treat as all granted.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Answers the pending request of the same code: granted only when every permission was. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Drops results for other codes, and any result that arrives when nothing is pending, such
        // as a second delivery of the same code.
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        // The pending state is cleared before the listener runs, so the listener can start a new
        // request without that request being wiped afterwards.
        OnPermissionListener listener = mOnPermissionListener;
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, as from an interrupted request, counts as denied. With {GRANTED,
        // DENIED}, granted ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /** Tells the user a permission is missing and offers the app's system settings page. */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请在设置中打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" address of this app's own name opens the system settings
                        // page for this app.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
}

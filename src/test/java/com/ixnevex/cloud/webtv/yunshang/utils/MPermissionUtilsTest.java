/*
 * Drives MPermissionUtils while Robolectric's shadow application grants or denies
 * WRITE_EXTERNAL_STORAGE, and records the listener's calls in order in answers. With the
 * permission granted, requestPermissionsResult calls onPermissionGranted at once. With it denied,
 * nothing is called until onRequestPermissionsResult arrives with the same request code 1, and a
 * result for code 2 is ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A job that needs a permission goes on at once when it is granted, else after the user answers. */
@RunWith(RobolectricTestRunner.class)
public class MPermissionUtilsTest {
    /**
     * The listener callbacks in the order they ran; JUnit makes a new test instance per method, so
     * the list starts empty.
     */
    private final List<String> answers = new ArrayList<>();
    private final MPermissionUtils.OnPermissionListener listener = new MPermissionUtils.OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            answers.add("granted");
        }

        @Override
        public void onPermissionDenied() {
            answers.add("denied");
        }
    };

    @Test
    public void grantedAtOnceOrAfterTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(activity.getApplication()).grantPermissions(storage);
        MPermissionUtils.requestPermissionsResult(activity, 1, storage, listener);
        assertEquals(List.of("granted"), answers);

        // Denying the permission makes the check fail, so a request is made instead of an
        // immediate callback.
        shadowOf(activity.getApplication()).denyPermissions(storage);
        MPermissionUtils.requestPermissionsResult(activity, 1, storage, listener);
        assertEquals("asked, not answered yet", 1, answers.size());
        // A granted result under code 2 leaves answers unchanged, so results are matched to the
        // pending request by code.
        MPermissionUtils.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("another request's answer", 1, answers.size());
        // The denied result for pending code 1 adds "denied".
        MPermissionUtils.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted", "denied"), answers);
    }
}

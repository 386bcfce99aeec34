/*
 * Shows each dialog through its Builder on a Robolectric activity, gets it back with
 * ShadowDialog.getLatestDialog, and clicks its views by resource id. Each click must close the
 * dialog and pass the choice to the listener, which records into taps. The negative button is
 * given a null listener, and clicking it still dismisses without adding to taps. The single-choice
 * rows are the children of single_choice_list, in the order given to addList.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.ixnevex.cloud.webtv.yunshang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The confirm and choice dialogs: a tap closes the dialog and hands the choice on. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Field initializers run for each test instance, so every test gets its own activity and an
     * empty taps list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> taps = new ArrayList<>();

    @Test
    public void commonDialogButtonsCloseItAndRunTheirListener() {
        new CommonDialog.Builder(activity).setTitle("提示", R.color.global_black_lv1)
                .setMessage("确定要退出该账号！", R.color.global_black_lv2)
                .setPositiveButton("确定", v -> taps.add("ok"), R.color.global_base)
                .setNegativeButton("取消", null, R.color.global_gray_lv2).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive click both closes the dialog and runs its listener.
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok"), taps);

        new CommonDialog.Builder(activity).setMessage("当前处于非wifi状态下")
                .setPositiveButton("继续播放", v -> taps.add("play"), R.color.global_base)
                .setNegativeButton("取消", null, R.color.global_gray_lv2).show();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // taps still holds only the earlier "ok", since the negative button's null listener adds
        // nothing.
        assertEquals(List.of("ok"), taps);
    }

    @Test
    public void singleChoiceHandsOnTheTappedChoice() {
        new SingleChoiceDialog.Builder(activity).setTitle("类型", R.color.global_gray_lv2)
                .addList(new String[]{"图文", "视频"})
                .setOnItemClickListener((title, position) -> taps.add(title + position)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.single_choice_list);
        // Child 1 is the second title, so the listener records the title plus position 1.
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("视频1"), taps);
    }
}

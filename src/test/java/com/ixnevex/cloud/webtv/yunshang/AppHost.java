package com.ixnevex.cloud.webtv.yunshang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, as Android would do it: open the launcher activity of the manifest,
 * then each activity the app itself starts, letting the main looper run (network answers come from
 * okhttp's threads) and the clock pass (the start-up ad's countdown).
 */
public final class AppHost {
    /** What open started, until closeAll. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppHost() {
    }

    /** Opens the LAUNCHER activity of the manifest. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(intent);
    }

    /** Opens the activity the intent names with a copy of it made through a Parcel, as Android hands it on. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, copy).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Destroys what open started, as the end of the app's process does: a screen left open keeps
     * its window, which a later test's late answers (images, network) would still lay out.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    /**
     * Answers the picker the activity started for a result with a video: a copy of the test clip
     * (video/street.mp4), at a path without "qz", so the app compresses it. Its cover frame is the
     * device decoder's part, given through Robolectric (getFrameAtTime() reads the frame at 1 µs).
     */
    public static File pickVideo(Activity activity, Intent picker) throws IOException {
        File clip = File.createTempFile("clip", ".mp4");
        Files.copy(AppHost.class.getResourceAsStream("/video/street.mp4"), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return clip;
    }

    /** Answers the picker the activity started for a result with several pictures at once, in this order (the picker's ClipData). */
    public static void pickAll(Activity activity, Intent picker, List<File> pictures) {
        ClipData picked = null;
        for (File picture : pictures) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) {
                picked = new ClipData("pictures", new String[]{"image/*"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** A 40 × 40 PNG picture of one colour, in a new temporary file, as a picker hands one back. */
    public static File picture(int colour) throws IOException {
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The MaterialHeader that the refresh layout shows while it refreshes (gone once it has finished), or null. */
    public static View refreshHeader(SmartRefreshLayout refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof MaterialHeader) {
                return refresh.getChildAt(i);
            }
        }
        return null;
    }

    /** Lets the app run for a while of real and clock time, then returns what it started, or null. */
    public static Intent run(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the main looper and the clock run until the condition holds (true) or millis have passed (false). */
    public static boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    /** The shown text view (a button too) with this text under the view, or null. */
    public static View labelled(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

package com.ixnevex.cloud.webtv.yunshang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The start command (README): mvn -B test -Dtest=AppStart. Starts the server stand-in, opens the
 * launcher and lets the app hand on from screen to screen by itself; for each screen it prints the
 * texts shown and writes target/screens/S-NN-Name.png. It starts the app twice (S = 1, 2), as a user
 * opens it again: the start-up ad shows from the second start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (StubServer server = StubServer.start()) {
            // the first start fetches the start-up ad, which MainActivity shows from the next start on
            for (int start = 1; start <= 2; start++) {
                Activity activity = AppHost.launch();
                for (int n = 1; activity != null; n++) {
                    Intent next = AppHost.run(activity, 8000);
                    show(activity, new File(dir, String.format("%d-%02d-%s.png", start, n, activity.getClass().getSimpleName())));
                    activity = next == null ? null : AppHost.open(next);
                }
            }
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppHost.texts(activity)) System.out.println("   " + text);
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png);
    }
}

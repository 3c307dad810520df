/*
 * Runs the app once as a single Robolectric test. A backend starts on a free port, the app's base
 * URL is pointed at it, and the launcher activity is built from the package's launch intent.
 * Real-time pumping lets replies land, and a five-second virtual idle then lets the splash's
 * delayed work run. If the splash started another activity, that one is built and pumped as well.
 * The reached screen's text is printed, and its decor view is drawn into a bitmap and saved as
 * PNG.
 */
package com.dalreria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dalreria.Activity.MainActivity;
import com.dalreria.Connection.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import backend.Backend;

/**
 * The start command's host (README): starts the backend replacement, then MainActivity from the
 * launcher intent under Robolectric, lets the splash run out, prints the screen it reached and
 * saves a screenshot of it in target/screen.png. -Dlauncher.member=ID starts with that member
 * stored; none starts with no member.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
        Backend backend = new Backend(0, Paths.get(Backend.DATA_FILE));
        AppConfig.setBaseUrl(backend.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        String member = System.getProperty("launcher.member", "");
        if (!member.isEmpty()) {
            // commit writes synchronously, so the member id is stored before the splash reads it.
            context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit().putString("CustomerId", member).commit();
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        pump(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = splash;
        if (next != null) {
            // Only the first started activity is followed; asSubclass fails if the named class is
            // not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            pump(3000);
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println(AppTest.textOf(decor));
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap rejects a zero width or
        // height when the decor was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
    }

    /** Lets the backend's replies land for a while. */
    private static void pump(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms of wall-clock time, because replies come in on other
        // threads in real time and only run once the looper processes them.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests of the launcher splash and what it starts. The tests drive the splash through
 * helpers inherited from AppTest against a test backend, then read the shadows and the app's
 * SharedPreferences. They cover its layout and the midnight close service it starts, where it
 * routes by game mode and login, and how it behaves with no backend or no admin settings. They
 * also check that a referral id is kept only the first time, that the service closes app tasks
 * after midnight, and that photo mode lists the backend's images.
 */
package com.dalreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.HomePageActivity;
import com.dalreria.Activity.LoginActivity;
import com.dalreria.Activity.MainActivity;
import com.dalreria.Activity.PhotoMode;
import com.dalreria.Utility.MidnightCloseService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppTask;

import java.time.Duration;
import java.util.Arrays;

/** The splash and what it starts: routing, referral links, the midnight close, photo mode (J1-J4). */
public class StartTest extends AppTest {

    /**
     * Opens the app's private preferences file by name, so tests can read what the splash wrote
     * under "AdminData" and "CustomerDetails".
     */
    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void splashShowsItsLayoutAndStartsTheMidnightService() {
        MainActivity splash = launch(MainActivity.class, launcherIntent());
        TextView appname = splash.findViewById(R.id.appname);
        assertEquals(ResourcesCompat.getFont(splash, R.font.blacklist), appname.getTypeface());
        assertEquals("Dalreria", appname.getText().toString());
        // getNextStartedService hands back the first service intent the shadow recorded during
        // launch, so the splash must have started the service by then.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(MidnightCloseService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void splashRoutesByGameModeAndMember() {
        Intent next = runSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash caches the admin settings as one JSON string under "data", so the check
        // matches the serialized game_mode pair.
        assertTrue(prefs("AdminData").getString("data", "").contains("\"game_mode\":\"Active\""));

        // Each runSplash runs a fresh splash against the current backend state: with no member it
        // goes to login, after logIn("1") to home, and once game_mode is "Inactive" to photo mode
        // even with a member logged in.
        logIn("1");
        assertEquals(HomePageActivity.class.getName(), runSplash().getComponent().getClassName());

        backend.admin().addProperty("game_mode", "Inactive");
        assertEquals(PhotoMode.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void splashClosesWithoutTheBackend() {
        backend.stop();
        MainActivity splash = launch(MainActivity.class, launcherIntent());
        // A stopped backend makes the admin call fail; each poll advances the main looper 200 ms
        // until the splash finishes.
        waitFor("the failed admin call", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return splash.isFinishing();
        });
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void referralLinkIsStoredOnlyWhenNoneIs() {
        // A link ending in "refer*123" must leave referid "123" and set the isReferal flag.
        Intent link = launcherIntent().setData(Uri.parse("https://dalreria.page.link/refer*123"));
        launch(MainActivity.class, link);
        waitFor("referral", () -> prefs("CustomerDetails").getString("referid", "").equals("123"));
        assertTrue(prefs("CustomerDetails").getBoolean("isReferal", false));

        launch(MainActivity.class, launcherIntent().setData(Uri.parse("https://dalreria.page.link/refer*456")));
        // The second link carries "456", yet after the main looper idles the stored id is still
        // "123", so an existing referral is never overwritten.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123", prefs("CustomerDetails").getString("referid", ""));
    }

    @Test
    public void midnightServiceClosesTheAppTasksAtMidnight() {
        MainActivity splash = launch(MainActivity.class, launcherIntent());
        Intent started = shadowOf(splash).getNextStartedService();
        // Registers one shadow app task, so the service has a task to finish when it fires.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setAppTasks(Arrays.asList(task));
        // The service is built from the exact intent the splash started, then given startCommand
        // with flags 0 and start id 1.
        ServiceController<MidnightCloseService> service = Robolectric.buildService(MidnightCloseService.class, started).create().startCommand(0, 1);

        // idle runs only tasks already due, so the task is still open before midnight. Advancing
        // 24 hours passes the next midnight whatever the clock's start time, after which the task
        // is finished and removed and the service has stopped itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shadowOf(task).isFinishedAndRemoved());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void photoModeListsTheBackendImages() {
        // game_mode is set before the splash runs so that it routes to photo mode, and photo mode
        // is launched with that routed intent.
        backend.admin().addProperty("game_mode", "Inactive");
        Intent next = runSplash();
        PhotoMode photoMode = launch(PhotoMode.class, next);
        RecyclerView photos = photoMode.findViewById(R.id.photorv);
        // Three rows is the number of images the test backend serves.
        waitForRows(photos, 3);
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void splashLeftOrWithoutAdminSettingsOpensNothing() {
        MainActivity splash = launch(MainActivity.class, launcherIntent());
        // Waits until the admin settings are stored, so the back press lands after the splash has
        // its data. Idling 5 seconds then covers any delayed navigation, and none may follow.
        waitFor("admin settings", () -> !prefs("AdminData").getString("data", "").isEmpty());
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With the first entry of the backend's "admin Details" list removed, the splash finishes
        // and starts no screen.
        backend.list("admin Details").remove(0);
        MainActivity empty = launch(MainActivity.class, launcherIntent());
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}

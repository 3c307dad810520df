package com.dalreria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.Activity.MainActivity;
import com.dalreria.Connection.AppConfig;
import com.dalreria.Mvvm.FetchDataRepository;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend replacement on a free port of this machine for each
 * test, the app pointed at it, and the waits Retrofit's replies need on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Robolectric keeps the app's classes between tests: start each with the repository's
        // shared LiveData and the preferences empty, as a new installation has them.
        for (Field field : FetchDataRepository.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(null, null);
            }
        }
        for (String prefs : new String[]{"AdminData", "AppData", "AppData1", "CustomerDetails", "ReferAppData"}) {
            context().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        // Animations off, as a device's developer options can set them: Robolectric otherwise
        // runs the splash's 7 s animation at once, moving the clock past its 5 s routing before
        // the backend has answered.
        ValueAnimator.setDurationScale(0);
        backend = new Backend(0, Paths.get(Backend.DATA_FILE));
        AppConfig.setBaseUrl(backend.baseUrl());
    }

    /** The screens a test started; their static views and observers must not outlive it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopBackend() {
        // Replies still on their way would land in the next test: let them land in this one.
        waitForReplies();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the member as logged in, as LoginActivity does. */
    protected static void logIn(String memberId) {
        context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit().putString("CustomerId", memberId).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every call the app made has had its reply handled. */
    protected static void waitForReplies() {
        Dispatcher calls = ((OkHttpClient) AppConfig.getRetrofit().callFactory()).dispatcher();
        waitFor("the app's calls to end", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /**
     * Runs the splash from the launcher intent until it routes (it keeps the admin settings, then
     * waits 5 s), and gives the intent it started.
     */
    protected static Intent runSplash() {
        return runSplash(launcherIntent());
    }

    /** Runs the splash from the given start intent, as runSplash() does from the launcher's. */
    protected static Intent runSplash(Intent start) {
        waitForReplies();
        context().getSharedPreferences("AdminData", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity splash = launch(MainActivity.class, start);
        waitFor("admin settings", () -> !context().getSharedPreferences("AdminData", Context.MODE_PRIVATE).getString("data", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return waitForStarted(splash);
    }

    /** Waits until the activity starts another one, and gives that intent. */
    protected static Intent waitForStarted(Activity activity) {
        waitFor("an activity to start from " + activity.getClass().getSimpleName(), () -> {
            assertTrue(activity.getClass().getSimpleName() + " finished", shadowOf(activity).peekNextStartedActivity() != null || !activity.isFinishing());
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity the intent names, created, started and resumed. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    protected static void waitForToast(String text) {
        waitFor("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list has at least n rows laid out. */
    protected static void waitForRows(RecyclerView list, int n) {
        waitFor(n + " rows", () -> {
            layOut(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() >= n;
        });
    }

    /** Lays the view out 1080 px wide at its full height, as a list does in a scrolling screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The first text view (not a field) under root that shows the text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays the screen's whole window out at the display's size, as a device does before drawing. */
    protected static void layOutWindow(Activity screen) {
        View window = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, width, height);
    }

    /** Whether the view has a size a member can see and tap once the window is laid out. */
    protected static boolean shown(View view) {
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** All the text shown under a view, for checks on what a screen shows. */
    protected static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}

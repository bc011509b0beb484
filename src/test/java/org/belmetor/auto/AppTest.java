package org.belmetor.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.squareup.otto.Subscribe;

import org.belmetor.auto.backend.BackendStub;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.model.UserInfo;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;
import org.belmetor.auto.utils.preferences.MyPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: each test gets the backend stand-in fresh from its seed (on the port the app was pointed at
 * first), a new bus, ButterKnife's clicks enabled, an API client rebuilt from the stored token and no known location.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "+375291234567";
    public static final String PASSWORD = "123456";

    protected static BackendStub backend;
    private static HttpServer answering;

    @Before
    public void freshApp() throws Exception {
        backend = BackendStub.start(backend == null ? 0 : backend.port());
        System.setProperty("belmetor.api.url", backend.baseUrl());
        Field bus = BusProvider.class.getDeclaredField("sBusProvider");
        bus.setAccessible(true);
        bus.set(null, null);
        ApiController.recreateApiService();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        MyApplication.setmLocation(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (answering != null) answering.stop(0);
    }

    /** Stops the backend stand-in; from now on its port answers every call with this status, Set-Cookie (unless null) and body. */
    protected static void answerEveryCall(int status, String cookie, String body) throws IOException {
        backend.stop();
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", backend.port()), 0);
        answering.createContext("/", exchange -> {
            if (cookie != null) exchange.getResponseHeaders().add("Set-Cookie", cookie);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        answering.start();
    }

    /** Signs the seeded user in through the app's own login call; returns once the token is stored. */
    protected static void signIn() {
        ApiController.login(PHONE, PASSWORD);
        waitFor(() -> !MyPreferences.getToken(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** Runs the app in small steps until the condition holds (a cold first reply can outlast one settle()). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the replies come, then moves the clock on by the given delay whatever the machine's speed. */
    public static void later(long millis) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Runs the main looper, moving its clock on, until no call is in flight and no reply or task has come for a while. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.nanoTime();
        while (System.nanoTime() - quietSince < 200_000_000L) {
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Checked after the step, so what the step started (a call, a reply's callback) is seen before leaving.
            if (!looper.isIdle() || callsInFlight()) quietSince = System.nanoTime();
        }
    }

    /** OkHttp names its thread after the URL while it runs a call; the map draws its markers in an AsyncTask. */
    private static boolean callsInFlight() {
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /**
     * Runs the app until its replies are in, its progress dialog is closed (a prompt may stay) and its delayed work
     * (the drawer's 300 ms swap, the map's 500 ms list) has run.
     */
    public static void loaded() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 30; i++) {
            settle();
            looper.idleFor(Duration.ofSeconds(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (looper.isIdle() && (dialog == null || !dialog.isShowing() || dialog instanceof AlertDialog)) return;
        }
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        loaded();
    }

    /** Taps the clickable view that holds the shown text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " in " + texts(root), view);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** The first shown text view under the view whose text ends with the text; or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void select(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        loaded();
    }

    public static List<String> items(AdapterView<?> spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        return items;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen, once its map has loaded. */
    public static ActivityController<MainDrawerActivity> startDrawer() {
        ActivityController<MainDrawerActivity> drawer = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        loaded();
        shadowOf(drawer.get()).clearNextStartedActivities();          // the map's location permission request
        return drawer;
    }

    /** Starts the screen the current one asked for, as Android does: this one pauses, the new one shows, this one stops. */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        loaded();
        return next;
    }

    /** Leaves the top screen, as Android does: it pauses, the one below comes back, it is stopped and destroyed. */
    public static void back(ActivityController<?> top, ActivityController<?> below) {
        top.pause();
        below.restart().resume();
        top.stop().destroy();
        loaded();
    }

    /** Comes back with the answer to the request from the screen started for it (top, or another app's if null). */
    public static void result(ActivityController<?> below, ActivityController<?> top, Intent request, int code, Intent data) {
        if (top != null) top.pause();
        below.restart();
        shadowOf(below.get()).receiveResult(request, code, data);
        below.resume();
        if (top != null) top.stop().destroy();
        loaded();
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** What the server answers to the profile request. */
    public static class Profile {
        public UserInfo info;

        @Subscribe
        public void onUserInfo(UserInfo info) {
            this.info = info;
        }
    }
}

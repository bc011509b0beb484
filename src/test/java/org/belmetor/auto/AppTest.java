package org.belmetor.auto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.belmetor.auto.backend.BackendStub;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.network.ApiController;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: each test gets the backend stand-in fresh from its seed (on the port the app was pointed at
 * first), a new bus, ButterKnife's clicks enabled, an API client rebuilt from the stored token and no known location.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "+375291234567";
    public static final String PASSWORD = "123456";

    private static BackendStub backend;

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
    }

    /** Signs the seeded user in through the app's own login call. */
    protected static void signIn() {
        ApiController.login(PHONE, PASSWORD);
        settle();
    }

    /** Runs the main looper, moving its clock on, until no call is in flight and no reply or task has come for a while. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.nanoTime();
        while (System.nanoTime() - quietSince < 200_000_000L) {
            if (!looper.isIdle() || callsInFlight()) quietSince = System.nanoTime();
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** OkHttp names its thread after the URL while it runs a call; an AsyncTask thread runs while it works. */
    private static boolean callsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
            if (thread.getName().startsWith("AsyncTask") && thread.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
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
}

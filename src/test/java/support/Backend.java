/*
 * Shares one StubBackend per JVM among all test classes. The first start() reads seed.json, starts
 * the server and exports its base URL as app.base.url. Every later call reloads the seed, so each
 * test begins from the same data. waitFor pumps the main looper while answers arrive on other
 * threads.
 */
package support;

import android.content.Context;
import android.os.Looper;

import backend.StubBackend;

import com.norberen.registrasiolymptrade.hlp.AppPreferences;

import org.json.JSONObject;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once per JVM on a free loopback port, with
 * app.base.url pointed at it. start() must run before the app's classes load (a @BeforeClass).
 */
public final class Backend {
    private static StubBackend backend;
    private static JSONObject seed;

    private Backend() {
    }

    public static synchronized StubBackend start() throws Exception {
        if (backend == null) {
            File dir = new File("stubs/api");
            seed = StubBackend.readJson(new File(dir, "seed.json"));
            // Port 0 lets the system choose a free port, which baseUrl then reports.
            backend = StubBackend.start(0, seed, new File(dir, "images"));
            System.setProperty("app.base.url", backend.baseUrl());
        }
        backend.load(seed);
        return backend;
    }

    /** Signs the user in at the backend and stores the session as the login screen does. */
    public static void login(Context context, String userId) {
        new AppPreferences(context).setLogin(backend.issueToken(userId), userId, "user " + userId);
    }

    /** Runs the main looper until condition holds; Volley and Glide answer on their own threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten-second limit. The condition is checked every 10 ms with the looper idled in between,
        // and the looper is idled once more at the end to run callbacks posted just before the
        // condition held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

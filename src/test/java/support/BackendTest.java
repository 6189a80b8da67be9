/*
 * JUnit base for Robolectric tests: the backend starts once before the class and reloads the seed
 * before each test. After each test, the app's Volley request queue is stopped and Firebase
 * instances are cleared so the next test can set Firebase up again.
 */
package support;

import backend.StubBackend;

import com.google.firebase.FirebaseApp;
import com.norberen.registrasiolymptrade.hlp.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that talk to the backend: each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        Backend.start();
    }

    @After
    public void releaseApp() {
        AppController.getInstance().getRequestQueue().stop();
        FirebaseApp.clearInstancesForTest();
    }
}

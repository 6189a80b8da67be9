/*
 * Fills the login form and submits it against the test backend. An empty field is refused on that
 * field with no request sent. A wrong password shows the backend's message as a toast and keeps
 * the screen open; the right one stores the session and finishes with RESULT_OK.
 */
package com.norberen.registrasiolymptrade.act.aut;

import android.app.Activity;
import android.widget.EditText;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import support.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LgnActTest extends BackendTest {

    private LgnAct activity;
    private EditText email, password;

    @Before
    public void openLogin() {
        // A fresh login screen for each test, with its two fields looked up once.
        activity = Robolectric.buildActivity(LgnAct.class).setup().get();
        email = activity.findViewById(R.id.login_email);
        password = activity.findViewById(R.id.login_password);
    }

    private void submit() {
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void emptyFieldIsRefusedOnThatField() {
        password.setText("rahasia1");
        submit();
        assertEquals("Wajib diisi", String.valueOf(email.getError()));

        email.setText("buyer@example.com");
        password.setText("");
        submit();
        assertEquals("Wajib diisi", String.valueOf(password.getError()));
        Backend.waitFor("idle", () -> true);
        // Both refusals happened before any request, so the backend never saw a login call.
        assertNull(backend.lastCall("basic/login.php"));
    }

    @Test
    public void wrongPasswordShowsBackendMessageAndRightOneSavesSession() {
        AppPreferences preferences = new AppPreferences(activity);
        email.setText("buyer@example.com");
        password.setText("salah");
        submit();
        Backend.waitFor("error", () -> "Email atau kata sandi salah".equals(ShadowToast.getTextOfLatestToast()));
        // The failed attempt must leave no session and keep the screen open for another try.
        assertFalse(preferences.isLoggedIn());
        assertFalse(activity.isFinishing());

        password.setText("rahasia1");
        submit();
        Backend.waitFor("finish", activity::isFinishing);
        assertTrue(preferences.isLoggedIn());
        // The saved session belongs to user "1", and the screen reports success to its caller.
        assertEquals("1", preferences.getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Shared setup for the page tests. openPage starts AppViewActivity, waits for its app view data
 * from the backend, opens one page through LayoutHelper and finds that page's ListView. The other
 * helpers read rows, texts, toasts and started activities, so subclasses must call openPage first,
 * since activity and list are set there.
 */
package app.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.hlp.LayoutHelper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.AppViews;
import support.Backend;
import support.BackendTest;

/**
 * Starts the app, opens one page of the seed's app view and reaches the page's list, on a phone's
 * screen height.
 */
@Config(qualifiers = "h720dp")
abstract class PageTestBase extends BackendTest {
    AppViewActivity activity;
    ListView list;

    /** Opens the page; its list shows more than one row on screen. */
    void openPage(int position) {
        // setup() takes the activity through create, start and resume, so its load has already
        // begun when waitFor starts polling.
        activity = Robolectric.buildActivity(AppViewActivity.class).setup().get();
        Backend.waitFor("app view", () -> activity.appViewData != null);
        LayoutHelper.openPage(activity, activity.appViewData, position);
        list = activity.findViewById(R.id.page_frame).findViewById(R.id.list);
        AppViews.row(list, 0);
        // The h720dp screen height is what lets the list lay out more than one row, and the tests
        // tap rows past the first.
        assertTrue("rows on screen", list.getChildCount() > 1);
    }

    View row(int position) {
        return AppViews.row(list, position);
    }

    Intent waitForStart() {
        // The one-element array lets the lambda keep the intent it consumed, since
        // getNextStartedActivity returns each start only once.
        Intent[] started = new Intent[1];
        Backend.waitFor("started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Test helpers that reach the app view the way a user does. launch starts AppViewActivity and
 * waits for its data, menu and open fill the options menu and pick an entry by title, page reads
 * what the frame shows, and row scrolls a list to a position. menu, open and page act on an
 * activity that launch returned.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Starts the launcher and opens its pages through its options menu, as a user does. */
public final class AppViews {
    private AppViews() {
    }

    /** Starts AppViewActivity (for appUid, or the built-in app when null) and waits for its data. */
    public static AppViewActivity launch(String appUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppViewActivity.class);
        if (appUid != null) {
            intent.putExtra(AppUtils.SELECTED_APP_VIEW_ID_KEY, appUid);
        }
        AppViewActivity activity = Robolectric.buildActivity(AppViewActivity.class, intent).setup().get();
        // appViewData is set when the backend answers, so the main looper runs until then, for at
        // most ten seconds.
        Backend.waitFor("the app view", () -> activity.appViewData != null);
        return activity;
    }

    public static RoboMenu menu(AppViewActivity activity) {
        // A new RoboMenu is filled on each call, so its items are not the activity's own menu.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Chooses the menu entry titled title and returns the page view then shown. */
    public static View open(AppViewActivity activity, String title) {
        activity.onOptionsItemSelected(menu(activity).findMenuItem(title));
        return page(activity);
    }

    public static View page(AppViewActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.page_frame)).getChildAt(0);
    }

    /**
     * The row at position as list lays it out on screen after the activity's layout pass (run on
     * the main looper), scrolled into view as a user scrolls, so rows that leave it are reused.
     */
    public static View row(AbsListView list, int position) {
        // Idling first runs any pending layout so that the visible positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        while (position > list.getLastVisiblePosition() && list.canScrollList(1)) {
            // Scrolls half the list's height per step until the position is visible or the list
            // can go no further; a position past the end leaves getChildAt out of range, which
            // gives null.
            list.scrollListBy(list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (position < list.getFirstVisiblePosition() && list.canScrollList(-1)) {
            list.scrollListBy(-list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Children are only the laid-out rows, so the index is the position minus the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

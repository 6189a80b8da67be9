package app.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.hlp.LayoutHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import support.BackendTest;

/** Starts the app, opens one page of the seed's app view and reaches the page's list. */
abstract class PageTestBase extends BackendTest {
    AppViewActivity activity;
    ListView list;

    void openPage(int position) {
        activity = Robolectric.buildActivity(AppViewActivity.class).setup().get();
        Backend.waitFor("app view", () -> activity.appViewData != null);
        LayoutHelper.openPage(activity, activity.appViewData, position);
        list = activity.findViewById(R.id.page_frame).findViewById(R.id.list);
    }

    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    Intent waitForStart() {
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

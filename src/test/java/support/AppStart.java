/*
 * Launches the built-in app view, then prints its title, its menu entries joined by " | " and the
 * texts of its first page, walking the page's views depth first.
 */
package support;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;

import org.junit.Test;

/**
 * The start: launches the app against the stand-in backend (seeded with stubs/api/seed.json) and
 * prints what its screen shows. Run with -Dtest=AppStart (its name keeps it out of the test run).
 */
public class AppStart extends BackendTest {

    @Test
    public void start() {
        AppViewActivity activity = AppViews.launch(null);
        System.out.println("App: " + activity.getTitle());
        Menu menu = AppViews.menu(activity);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            entries.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Menu: " + entries);
        System.out.println("First page:");
        printTexts(AppViews.page(activity));
    }

    /**
     * A TextView, buttons included, is printed only when VISIBLE, but a ViewGroup's children are
     * always walked, so texts inside a hidden group still print.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Opens SearchActivity with a query and checks its four sort tabs against the test backend. search
 * keeps the controller so that closeSearch can destroy the screen. grid waits for an option's
 * fragment to show a grid with an adapter, and titles reads each cell's title through
 * AppViews.row. Each tab must select the pager page with the same ordinal and list the matches in
 * that option's order. Tapping a result opens its item, and a query with no match leaves an empty
 * grid with its empty view shown.
 */
package com.norberen.registrasiolymptrade.act.search;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.itm.ItmVActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.AppUtils.SearchSortOption;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.AppViews;
import support.Backend;
import support.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends BackendTest {

    /**
     * Kept so the screen can be destroyed after each test.
     */
    private ActivityController<SearchActivity> controller;

    /** The tabs' fragments live in the enum, so each screen must be gone before the next test. */
    @After
    public void closeSearch() {
        controller.destroy();
    }

    private SearchActivity search(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(AppUtils.SEARCH_QUERY_KEY, query);
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return controller.get();
    }

    private static GridView grid(SearchSortOption option) {
        Fragment fragment = option.getFragment();
        // Results load after the screen is set up, so both the fragment's view and the grid's
        // adapter must exist before the grid is returned.
        Backend.waitFor(option + " results", () -> fragment.getView() != null
                && ((GridView) fragment.getView().findViewById(R.id.search_result_grid)).getAdapter() != null);
        return fragment.getView().findViewById(R.id.search_result_grid);
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        // Reads every cell the adapter reports, in adapter order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = AppViews.row(grid, i);
            titles.add(((TextView) cell.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void eachTabListsTheMatchesInItsOrder() {
        // "s" matches four products, so every tab shows the same four titles in a different order.
        SearchActivity activity = search("s");
        LinearLayout tabs = activity.findViewById(R.id.search_tabs);
        ViewPager pager = activity.findViewById(R.id.search_pager);
        // Row i is the order expected for the option whose ordinal is i.
        String[][] expected = {
                {"Pulsa 50.000", "Beras Premium 5 kg", "Gula Pasir 1 kg", "Kaos Polos"},
                {"Kaos Polos", "Gula Pasir 1 kg", "Beras Premium 5 kg", "Pulsa 50.000"},
                {"Gula Pasir 1 kg", "Kaos Polos", "Pulsa 50.000", "Beras Premium 5 kg"},
                {"Beras Premium 5 kg", "Pulsa 50.000", "Kaos Polos", "Gula Pasir 1 kg"}};
        assertEquals(4, tabs.getChildCount());
        for (SearchSortOption option : SearchSortOption.values()) {
            TextView tab = (TextView) tabs.getChildAt(option.ordinal());
            assertEquals(activity.getString(option.getLabelResId()), tab.getText().toString());
            // Clicking a tab must move the pager to the page with the same index as the option.
            tab.performClick();
            assertEquals(option.ordinal(), pager.getCurrentItem());
            assertEquals(Arrays.asList(expected[option.ordinal()]), titles(grid(option)));
        }

        GridView grid = grid(SearchSortOption.MOST_EXPENSIVE);
        // The second result under MOST_EXPENSIVE must open the item whose id is "21".
        AppViews.row(grid, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItmVActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("21", intent.getStringExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY));
    }

    @Test
    public void queryWithoutMatchShowsEmptyList() {
        search("zzz");
        // With no match, the popular tab's adapter is empty and the grid's empty view is visible.
        GridView grid = grid(SearchSortOption.POPULAR);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getEmptyView().getVisibility());
    }
}

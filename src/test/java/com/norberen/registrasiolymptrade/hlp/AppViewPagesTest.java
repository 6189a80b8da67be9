/*
 * Drives the launcher's pages as a user does, opening them by menu title through AppViews, against
 * the seeded backend data: a web page, a map page and item lists with paging. Tests edit entries
 * of the data's first app through page() before launching, or change the loaded appViewData
 * directly. BackendTest reloads the seed before each test, so these edits do not carry over.
 * Network answers arrive on other threads, so waits go through Backend.waitFor. The h720dp
 * qualifier fixes the screen height, which sets how many list rows are laid out at once.
 */
package com.norberen.registrasiolymptrade.hlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.act.itm.ItmVActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import support.AppViews;
import support.Backend;
import support.BackendTest;

/** The pages of the app view, on a phone's screen height. */
@Config(qualifiers = "h720dp")
public class AppViewPagesTest extends BackendTest {
    /**
     * Expected address of the seeded web page; a link built from it checks that navigation stays
     * in the WebView.
     */
    private static final String SITE = "https://www.example.com/";

    @Test
    public void theWebPageLoadsItsUrlAndKeepsLinksInside() {
        View page = AppViews.open(AppViews.launch(null), "Situs Kami");
        WebView web = page.findViewById(R.id.web_view);
        View loading = page.findViewById(R.id.loading);
        // Opening the page loads its address at once, with mixed content refused and the loading
        // view shown until the page finishes.
        assertEquals(SITE, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, loading.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished is called directly because the shadow WebView only records URLs; the call
        // swaps the loading view for the page.
        client.onPageFinished(web, SITE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // Returning true means the client handles the link itself by loading it in the same
        // WebView, so the link stays on this page.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "produk"));
        assertEquals(SITE + "produk", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aBadUrlLoadsNothingAndOfflineGivesAToast() throws Exception {
        // Position 5 of the first app's pages is the Situs Kami page; content that is not an
        // address makes it load nothing.
        page(5).put("content", "bukan alamat");
        AppViewActivity activity = AppViews.launch(null);
        WebView web = AppViews.open(activity, "Situs Kami").findViewById(R.id.web_view);
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The loaded data is changed in place rather than relaunching, and a null active network
        // counts as offline, so reopening the page builds a new WebView that loads nothing and
        // toasts no_connection_error.
        activity.appViewData.pages.get(5).content = SITE;
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        web = AppViews.open(activity, "Situs Kami").findViewById(R.id.web_view);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.no_connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadIsEnqueuedOnlyWithWritePermission() {
        AppViewActivity activity = AppViews.launch(null);
        WebView web = AppViews.open(activity, "Situs Kami").findViewById(R.id.web_view);
        // The page's DownloadListener is called directly with a PDF link, first without and then
        // with WRITE_EXTERNAL_STORAGE; only the second attempt reaches DownloadManager, counted
        // through its shadow.
        DownloadListener download = shadowOf(web).getDownloadListener();
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        download.onDownloadStart(SITE + "katalog.pdf", "agent", "", "application/pdf", 10);
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertEquals(activity.getString(R.string.list_download_failed_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.onDownloadStart(SITE + "katalog.pdf", "agent", "", "application/pdf", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(activity.getString(R.string.dl_downloading2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMapPageMarksItsPlaceWhenTheMapIsReady() throws Exception {
        MapView map = AppViews.open(AppViews.launch(null), "Lokasi Toko").findViewById(R.id.map_view);
        // MapView keeps callbacks given before the map exists in a list inside its
        // DeferredLifecycleHelper; field() reaches that list by type, and exactly one MapCallback
        // must be waiting.
        List<?> waiting = (List<?>) field(field(map, DeferredLifecycleHelper.class), List.class);
        assertEquals(1, waiting.size());
        assertTrue(waiting.get(0) instanceof MapCallback);

        LatLng place = new LatLng(-6.2088, 106.8456);
        // The callback builds a camera update with newLatLngZoom at the place, so
        // CameraUpdateFactory is given a mocked delegate through zza first; any zoom level is
        // accepted.
        ICameraUpdateFactoryDelegate cameras = mock(ICameraUpdateFactoryDelegate.class);
        when(cameras.newLatLngZoom(eq(place), anyFloat())).thenReturn(mock(IObjectWrapper.class));
        CameraUpdateFactory.zza(cameras);
        // A GoogleMap over a mocked delegate lets the test run the callback and check that it
        // added a marker titled with the page title at the place and moved the camera.
        IGoogleMapDelegate delegate = mock(IGoogleMapDelegate.class);
        ((OnMapReadyCallback) waiting.get(0)).onMapReady(new GoogleMap(delegate));
        verify(delegate).addMarker(argThat(o -> o.getTitle().equals("Lokasi Toko") && o.getPosition().equals(place)));
        verify(delegate).moveCamera(any());
    }

    @Test
    public void everyListStyleShowsTheFirstPageOfItems() throws Exception {
        // Layout id for each value of the page's content: 0 list, 1 list_grid, 2 list_grid_info, 3
        // list_grid_space, and 4 list again.
        int[] listIds = {R.id.list, R.id.list_grid, R.id.list_grid_info, R.id.list_grid_space, R.id.list};
        backend.data.getJSONArray("apps").getJSONObject(0).put("layoutColor", 3);
        for (int style = 0; style < listIds.length; style++) {
            // Page 1 is the Produk list, and its content chooses the style; each style gets a
            // fresh launch so that the edited data is read.
            page(1).put("content", String.valueOf(style));
            AppViewActivity activity = AppViews.launch(null);
            AbsListView list = AppViews.open(activity, "Produk").findViewById(listIds[style]);
            // The first page holds two items, and both rows are laid out on screen.
            assertEquals(2, list.getAdapter().getCount());
            View cell = AppViews.row(list, 0);
            assertEquals(2, list.getChildCount());
            assertEquals("Beras Premium 5 kg", AppViews.text(cell, R.id.title));
            assertEquals("Rp 65,000", AppViews.text(cell, R.id.detail));
            // Styles 0 and 4 tint the price with the theme colour; in the style 1 grid, tapping a
            // cell opens ItmVActivity with item id 10.
            if (style % 4 == 0) {
                TextView price = cell.findViewById(R.id.detail);
                assertEquals(AppUtils.getThemeColor(activity), price.getCurrentTextColor());
            } else if (style == 1) {
                cell.performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(ItmVActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("10", intent.getStringExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY));
            }
        }
    }

    @Test
    public void theReloadButtonLoadsNextPagesUntilTheLastAndEachRowShowsItsOwnItem() {
        AppViewActivity activity = AppViews.launch(null);
        View page = AppViews.open(activity, "Produk");
        AbsListView list = page.findViewById(R.id.list);
        Button reload = page.findViewById(R.id.reload_button);
        for (int next = 2; next <= 3; next++) {
            assertEquals(View.VISIBLE, reload.getVisibility());
            reload.performClick();
            // Two items per page and five in all: page 2 brings the count to 4, and page 3 brings
            // it to 5, where min keeps it.
            int count = Math.min(5, next * 2);
            Backend.waitFor("page " + next, () -> list.getAdapter().getCount() == count);
            // Each request asks for list id 2 and the page number just requested.
            assertEquals("2", backend.lastCall("app/view_list.php").params.get("id"));
            assertEquals(String.valueOf(next), backend.lastCall("app/view_list.php").params.get("page"));
        }
        // After the last page, the reload button and its spinner stay hidden.
        assertEquals(View.INVISIBLE, reload.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.reload_loading).getVisibility());
        String[] titles = {"Beras Premium 5 kg", "Minyak Goreng 2 L", "Gula Pasir 1 kg", "Teh Celup", "Kopi Bubuk"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], AppViews.text(AppViews.row(list, i), R.id.title));
        }
        // A title opens its item on a row with cart controls; the row of Teh Celup (not for sale)
        // opens it from the row itself.
        String[][] opens = {{"10", null}, {"11", null}, {"13", null}, {null, "14"}, {"15", null}};
        // Walking back from the last row makes AppViews.row scroll up, so rows reused for other
        // positions must show their own item.
        for (int i = titles.length - 1; i >= 0; i--) {
            View row = AppViews.row(list, i);
            // A title tap and then a row tap, each checked against opens[i]; null means that tap
            // started nothing.
            row.findViewById(R.id.title).performClick();
            assertEquals(opens[i][0], openedItem(activity));
            row.performClick();
            assertEquals(opens[i][1], openedItem(activity));
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what the latest
     * tap started, or null.
     */
    private static String openedItem(AppViewActivity activity) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return opened == null ? null : opened.getStringExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY);
    }

    @Test
    public void aFailedPageKeepsTheListAndShowsTheButtonAgain() throws Exception {
        View page = AppViews.open(AppViews.launch(null), "Produk");
        // Set after the first page is shown; with five to a page the next reload adds no rows, as
        // reloadAndWait's count of 2 shows.
        page(1).put("pageSize", 5);
        reloadAndWait(page);
        String url = AppUtils.APP_VIEW_LIST_URL;
        // The list URL is a static field shared by every test, so it points at an unknown path
        // only inside try and is restored in finally.
        AppUtils.APP_VIEW_LIST_URL = backend.baseUrl() + "api/v3/app/hilang.php";
        try {
            reloadAndWait(page);
        } finally {
            AppUtils.APP_VIEW_LIST_URL = url;
        }
        // Only the first reload reached view_list.php; the failed reload went to the unknown path
        // and left the list at two rows.
        assertEquals(1, backend.calls().stream().filter(c -> c.path.equals("app/view_list.php")).count());
    }

    /**
     * Clicks reload and checks that the button hides while loading, then waits until it shows
     * again, which happens after both success and failure; at that point the spinner is hidden and
     * the list still has two items.
     */
    private static void reloadAndWait(View page) {
        Button reload = page.findViewById(R.id.reload_button);
        reload.performClick();
        assertEquals(View.INVISIBLE, reload.getVisibility());
        Backend.waitFor("the reload button", () -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.reload_loading).getVisibility());
        assertEquals(2, ((AbsListView) page.findViewById(R.id.list)).getAdapter().getCount());
    }

    /** The first field of owner whose type is type (the map's internals are obfuscated). */
    private static Object field(Object owner, Class<?> type) throws Exception {
        // Only fields declared on the object's own class are searched, not inherited ones, and the
        // first whose type fits is returned; if none fits, the test fails.
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        throw new AssertionError("no " + type + " in " + owner);
    }

    private static JSONObject page(int position) throws Exception {
        // An entry of the first app's pages in the backend's live data; changes here shape what
        // the next launch or list request reads.
        return backend.data.getJSONArray("apps").getJSONObject(0).getJSONArray("pages").getJSONObject(position);
    }
}

/*
 * Launches AppViewActivity against the seeded backend and checks what the loaded app shows: title,
 * layout colour, slider, menu pages, feature-gated pages, slide taps, served images, the search
 * dialog and Firebase setup. A test may first edit the backend's seed JSON through app() and
 * page(), since the activity reads it on launch, while support.AppViews launches and opens pages
 * and rows. Images are matched by comparing the centre pixel of the stub file with the shown
 * bitmap. Glide's request count shows whether page backgrounds were fetched at all.
 */
package com.norberen.registrasiolymptrade.act.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.search.SearchActivity;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import support.AppViews;
import support.Backend;
import support.BackendTest;

public class AppViewActivityTest extends BackendTest {

    @Test
    public void opensTheSeededAppAndEveryPageOfItsMenu() {
        AppViewActivity activity = AppViews.launch(null);
        // Without a uid the activity asks for demo-shop, whose layout colour 1 ends up in
        // preferences and whose slider is shown.
        assertEquals("demo-shop", backend.lastCall("app/view.php").params.get(AppUtils.APP_UID_EXTRA));
        assertEquals("Toko Demo", activity.getTitle().toString());
        assertEquals(1, new AppPreferences(activity).getLayoutColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider).getVisibility());
        assertEquals("Selamat Datang", AppViews.text(AppViews.page(activity), R.id.component_title));

        assertEquals(9, AppViews.menu(activity).size());
        // Each entry is the view that the page at the same index of appViewData.pages must contain
        // once opened.
        int[] shownIds = {R.id.component_title, R.id.frame_list, R.id.frame_list, R.id.frame_list,
                R.id.map_view, R.id.web_view, R.id.component_title, R.id.component_title};
        for (int i = 0; i < shownIds.length; i++) {
            String title = activity.appViewData.pages.get(i).title;
            // The page title doubles as the failure message, naming the page that lacked its view.
            assertNotNull(title, AppViews.open(activity, title).findViewById(shownIds[i]));
        }
    }

    @Test
    public void opensTheAppWhoseUidIsGiven() {
        AppViewActivity activity = AppViews.launch("sari-store");
        assertEquals("Toko Sari", activity.getTitle().toString());
        // For this app the slider is hidden and the first page shows content text.
        assertEquals(View.GONE, activity.findViewById(R.id.slider).getVisibility());
        assertEquals("Sayur dan buah segar setiap hari.", AppViews.text(AppViews.page(activity), R.id.component_content));
    }

    @Test
    public void anErrorAnswerOrANetworkErrorShowsAToast() {
        // An unknown uid gets an error answer whose message becomes the toast.
        assertEquals("Aplikasi tidak ditemukan", failedLaunchToast("bukan-toko"));
        String url = AppUtils.APP_VIEW_URL;
        // Pointing the static URL at a missing path turns the request into a network failure; the
        // finally block restores it because later tests share the static.
        AppUtils.APP_VIEW_URL = backend.baseUrl() + "api/v3/app/hilang.php";
        try {
            assertEquals("Gagal memuat aplikasi. Periksa koneksi lalu coba lagi.", failedLaunchToast(null));
        } finally {
            AppUtils.APP_VIEW_URL = url;
        }
    }

    @Test
    public void featuresEnabledGatesContactAndHtmlPagesAndBackgrounds() throws Exception {
        // Gives the page at index 6 a background too, so that while features are off any fetched
        // background would raise Glide's request count.
        page(6).put("background", "bg7.png");
        AppViewActivity activity = AppViews.launch(null);
        // Counted after launch; opening the three pages must not add a request.
        int requests = glideRequests(activity);
        AppViews.open(activity, "Selamat Datang");
        View contact = AppViews.open(activity, "Hubungi Kami");
        View html = AppViews.open(activity, "Tentang Kami");
        assertEquals(requests, glideRequests(activity));
        // With features off, the contact page falls back to plain content and the HTML page to its
        // title.
        assertNull(contact.findViewById(R.id.frame_list));
        assertEquals("Kami siap membantu.", AppViews.text(contact, R.id.component_content));
        assertNull(html.findViewById(R.id.web_view));
        assertEquals("Tentang Kami", AppViews.text(html, R.id.component_title));

        // Enabling features on the seed app and launching again: the welcome page gets bg1.png,
        // the contact page lists 8 entries and the HTML page loads its text into the web view.
        app().put("featuresEnabled", true);
        activity = AppViews.launch(null);
        View welcome = AppViews.open(activity, "Selamat Datang");
        assertServed("bg1.png", () -> welcome.findViewById(R.id.component_frame).getBackground());
        ListView contacts = AppViews.open(activity, "Hubungi Kami").findViewById(R.id.list);
        assertEquals(8, contacts.getAdapter().getCount());
        WebView web = AppViews.open(activity, "Tentang Kami").findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Toko keluarga sejak 1990."));
    }

    @Test
    public void aSlideTapOpensItsTargetPageOrTheFirstOrNothing() throws Exception {
        // A third slide targets "99": slide 0 opens a page with a 7-item list, slide 1 leaves the
        // shown page in place and slide 2 shows the welcome page.
        app().getJSONArray("slides").put(new JSONObject().put("image", "slide3.png").put("target", "99"));
        AppViewActivity activity = AppViews.launch(null);
        ViewPager slider = activity.findViewById(R.id.slider);
        tapSlide(slider, 0);
        ListView list = AppViews.page(activity).findViewById(R.id.list);
        assertEquals(7, list.getAdapter().getCount());
        // Kept to prove by identity that tapping slide 1 changes nothing.
        View shown = AppViews.page(activity);
        tapSlide(slider, 1);
        assertSame(shown, AppViews.page(activity));
        tapSlide(slider, 2);
        assertEquals("Selamat Datang", AppViews.text(AppViews.page(activity), R.id.component_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the slides' centre crop draws through a matrix
    public void theSlidesAndListItemsShowTheServedImagesOrNotFound() throws Exception {
        // The second item's first image names a file the backend does not have, so its row must
        // end up with the not_found drawable.
        backend.data.getJSONArray("items").getJSONObject(1).getJSONArray("images").put(0, "hilang.png");
        AppViewActivity activity = AppViews.launch(null);
        ViewPager slider = activity.findViewById(R.id.slider);
        for (int i = 0; i < 2; i++) {
            // The adapter adds each slide's view at index 0, so the first slide is the last child.
            ImageView slide = slider.getChildAt(1 - i).findViewById(R.id.image);
            assertServed("slide" + (i + 1) + ".png", slide::getDrawable);
        }
        // Rows come from the Produk page; the first row's image must match beras.png.
        AbsListView list = AppViews.open(activity, "Produk").findViewById(R.id.list);
        ImageView first = AppViews.row(list, 0).findViewById(R.id.image);
        assertServed("beras.png", first::getDrawable);
        ImageView second = AppViews.row(list, 1).findViewById(R.id.image);
        // The missing image shows as the not_found resource rather than a served bitmap, so the
        // drawable's resource id is compared.
        Backend.waitFor("not_found", () -> second.getDrawable() != null
                && shadowOf(second.getDrawable()).getCreatedFromResId() == R.drawable.not_found);
    }

    @Test
    public void theSearchEntryAsksAQueryAndOpensTheSearch() {
        AppViewActivity activity = AppViews.launch(null);
        // Finds the search entry by its title and hands it to the activity as a menu selection.
        activity.onOptionsItemSelected(AppViews.menu(activity).findMenuItem(activity.getString(R.string.app_view_menu_search)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The query field is the first child of the dialog's custom view container.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("beras");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("beras", intent.getStringExtra(AppUtils.SEARCH_QUERY_KEY));
    }

    @Test
    public void theAppStartsFirebaseAndSubscribesToTheTopic() {
        AppViewActivity activity = AppViews.launch(null);
        // Both options must come from the string resources, and the notification topic must be
        // among the subscribed topics.
        assertEquals(activity.getString(R.string.firebase_api_key), FirebaseApp.getInstance().getOptions().getApiKey());
        assertEquals(activity.getString(R.string.firebase_application_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(AppUtils.NOTIFICATION_TOPIC));
    }

    private static String failedLaunchToast(String appUid) {
        // Clears any earlier toast so the wait below ends only on one raised by this launch.
        ShadowToast.reset();
        Intent intent = new Intent().putExtra(AppUtils.SELECTED_APP_VIEW_ID_KEY, appUid);
        AppViewActivity activity = Robolectric.buildActivity(AppViewActivity.class, intent).setup().get();
        Backend.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // A failed load leaves appViewData null.
        assertNull(activity.appViewData);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until Glide has decoded the backend's file name into the drawable (same centre pixel). */
    private static void assertServed(String name, Supplier<Drawable> drawable) throws IOException {
        // Decodes the same stub file the backend serves and keeps its centre colour as the
        // expected value.
        byte[] file = Files.readAllBytes(Paths.get("stubs/api/images", name));
        int colour = centre(BitmapFactory.decodeByteArray(file, 0, file.length));
        // Polls because Glide loads off the main thread; a placeholder or any non-bitmap drawable
        // keeps the wait going.
        Backend.waitFor(name, () -> drawable.get() instanceof BitmapDrawable
                && centre(((BitmapDrawable) drawable.get()).getBitmap()) == colour);
    }

    private static int centre(Bitmap bitmap) {
        // For a 200 by 100 bitmap this reads pixel (100, 50); integer division rounds odd sizes
        // down.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The requests Glide tracks for the activity (page backgrounds and slide images). */
    private static int glideRequests(AppViewActivity activity) {
        // Parses the count out of the request manager's string form; assertTrue fails the test if
        // that text has no numRequests field.
        Matcher matcher = Pattern.compile("numRequests=(\\d+)").matcher(Glide.with(activity).toString());
        assertTrue(matcher.find());
        return Integer.parseInt(matcher.group(1));
    }

    private static void tapSlide(ViewPager slider, int position) {
        ((View) slider.getAdapter().instantiateItem(slider, position)).performClick();
    }

    private static JSONObject app() throws Exception {
        // Edits to this seed object before launch change what the backend serves to the activity.
        return backend.data.getJSONArray("apps").getJSONObject(0);
    }

    private static JSONObject page(int position) throws Exception {
        return app().getJSONArray("pages").getJSONObject(position);
    }
}

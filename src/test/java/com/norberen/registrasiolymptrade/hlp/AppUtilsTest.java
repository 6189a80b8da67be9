/*
 * Checks AppUtils helpers under Robolectric against the app's own resources and the backend seeded
 * by BackendTest. It covers string lookups keyed by status codes, a date formatter that reads
 * server stamps as UTC+7, and the theme colour picked from AppPreferences. It also covers rating
 * star views, bitmap scaling and encoding, saving to the gallery only with permission, and dialog
 * button tinting. Native graphics mode gives bitmaps real pixels, which the star comparison and
 * the PNG and JPEG byte checks read. The one test that changes the default time zone restores it
 * in a finally block.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norberen.registrasiolymptrade.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BiFunction;

import support.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the AppUtils helpers that the screens rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest extends BackendTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A fresh AppCompatActivity taken through create, start and resume by setup(), for helpers
     * that need an activity to request permissions, hold views or show a dialog.
     */
    private AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void statusTextsDifferPerCodeWithOneFallback() {
        // Names are indexed by code + 4, so code -4 gives customer_not_received, 0 gives
        // waiting_supplier_confirmation and 4 gives customer_received; each helper's resource is
        // its prefix plus that name.
        String[] names = ("customer_not_received supplier_canceled customer_canceled supplier_rejected"
                + " waiting_supplier_confirmation supplier_confirm customer_confirm supplier_send customer_received").split(" ");
        // Each entry pairs a string resource prefix with the helper expected to return those
        // strings; the linked map runs them in the order listed.
        var methods = new LinkedHashMap<String, BiFunction<Integer, Context, String>>();
        methods.put("order_status_header_", AppUtils::getOrderStatusHeader);
        methods.put("order_status_title_", AppUtils::getOrderStatusTitle);
        methods.put("order_status_", AppUtils::getOrderStatusText);
        methods.put("order_status_detail_", AppUtils::getOrderStatusDetailText);
        methods.put("order_sell_status_header_", AppUtils::getOrderSellStatusHeader);
        methods.put("order_sell_status_title_", AppUtils::getOrderSellStatusTitle);
        methods.put("order_sell_status_detail_", AppUtils::getOrderSellStatusDetail);
        for (var method : methods.entrySet()) {
            Set<String> texts = new HashSet<>();
            for (int code = -4; code <= 4; code++) {
                String text = method.getValue().apply(code, context);
                assertEquals(text(method.getKey() + names[code + 4]), text);
                texts.add(text);
            }
            // Nine code texts plus the fallback must make ten distinct strings, so no two codes
            // share a text and the fallback differs from all of them.
            String fallback = text(method.getKey() + "null");
            texts.add(fallback);
            assertEquals(10, texts.size());
            // One step past either end of the range, 5 and -5, falls back to the prefix's null
            // string.
            assertEquals(fallback, method.getValue().apply(5, context));
            assertEquals(fallback, method.getValue().apply(-5, context));
        }
    }

    /**
     * Resolves a string resource by name; getIdentifier gives 0 for an unknown name and
     * getString(0) throws Resources.NotFoundException, so a missing resource fails the test here.
     */
    private String text(String name) {
        String text = context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
        // Empty texts are rejected so that the equality and distinct-count checks cannot pass on
        // blank resources.
        assertFalse(text.isEmpty());
        return text;
    }

    @Test
    public void formatDateTimeShiftsFromUtcPlus7AndShowsTimeOnlyToday() {
        // The default zone is process-wide, so it is saved here and put back in the finally block
        // for later tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            // Writes the current instant as the server would, seven hours ahead of UTC, so
            // formatDateTime must shift it back and, finding it today, show only the local HH:mm.
            String serverNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now + 7 * 3600000L);
            assertEquals(new SimpleDateFormat("HH:mm").format(now), AppUtils.formatDateTime(serverNow));
            // 03:00 at UTC+7 is 20:00 of the day before in UTC, so a stamp from an earlier day
            // shows as month/day, here of that previous day.
            assertEquals("03/14", AppUtils.formatDateTime("2020-03-15 03:00:00"));
            // Asia/Jakarta is itself UTC+7, so no shift happens and the day stays the same.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
            assertEquals("03/15", AppUtils.formatDateTime("2020-03-15 03:00:00"));
            // Text that does not parse as a stamp comes back unchanged.
            assertEquals("15 Maret", AppUtils.formatDateTime("15 Maret"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void themeColorIsCustomOnlyForPremiumWithFlag1() {
        // As the assertions show, setLayout's first argument picks a preset index, the second is a
        // mode flag, the third a custom colour and the fifth a boolean switch.
        AppPreferences preferences = new AppPreferences(context);
        int[] presets = {R.color.app_red, R.color.app_blue, R.color.app_green, R.color.app_yellow, R.color.app_purple};
        // With flag 0, index i gives presets[i] (0 red up to 4 purple) even though a custom colour
        // and the switch are set.
        for (int i = 0; i < presets.length; i++) {
            preferences.setLayout(i, 0, Color.MAGENTA, Color.BLACK, true, false);
            assertEquals(context.getColor(presets[i]), AppUtils.getThemeColor(context));
        }
        // Flag 1 without the switch, or the switch with flag 2, still gives the preset; only flag
        // 1 with the switch returns the custom MAGENTA.
        preferences.setLayout(1, 1, Color.MAGENTA, Color.BLACK, false, false);
        assertEquals(context.getColor(R.color.app_blue), AppUtils.getThemeColor(context));
        preferences.setLayout(1, 2, Color.MAGENTA, Color.BLACK, true, false);
        assertEquals(context.getColor(R.color.app_blue), AppUtils.getThemeColor(context));
        preferences.setLayout(1, 1, Color.MAGENTA, Color.BLACK, true, false);
        assertEquals(Color.MAGENTA, AppUtils.getThemeColor(context));
    }

    @Test
    public void ratingStarsAreFiveWithTheCountFilled() {
        AppCompatActivity activity = activity();
        LinearLayout parent = new LinearLayout(activity);
        int filled = star(activity, R.drawable.star);
        int empty = star(activity, R.drawable.star_transparant);
        // Each pair is a requested count and the number of stars expected filled: 3 fills 3, 0
        // fills none and 7 is capped at 5.
        int[][] cases = {{3, 3}, {0, 0}, {7, 5}};
        for (int[] c : cases) {
            AppUtils.showRatingStars(activity, parent, c[0]);
            // The same parent is reused across cases, so a count of 5 each time shows that a later
            // call replaces the earlier stars rather than adding to them.
            assertEquals(5, parent.getChildCount());
            for (int i = 0; i < 5; i++) {
                assertEquals(i < c[1] ? filled : empty, centre((ImageView) parent.getChildAt(i)));
            }
        }
    }

    /**
     * Renders a star drawable in a plain ImageView and returns its centre pixel, the reference the
     * shown stars are compared with.
     */
    private int star(Context context, int drawable) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawable);
        return centre(view);
    }

    private int centre(ImageView view) {
        // The cast holds only for bitmap drawables; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void bitmapsKeepTheirDocumentedSizesAndFormats() {
        // A 400x300 bitmap fitted into 100x100 scales by min(100/400, 100/300) = 0.25, keeping its
        // ratio at 100x75.
        Bitmap fitted = AppUtils.scaleBitmapToFit(bitmap(400, 300), 100, 100);
        assertEquals(100, fitted.getWidth());
        assertEquals(75, fitted.getHeight());
        // resizeBitmapIfLarger ignores the ratio: 200x100 becomes exactly 100x100.
        Bitmap squeezed = AppUtils.resizeBitmapIfLarger(bitmap(200, 100), 100, 100);
        assertEquals(100, squeezed.getWidth());
        assertEquals(100, squeezed.getHeight());
        Bitmap small = bitmap(80, 60);
        // A bitmap already inside the bounds comes back as the same object from both helpers.
        assertSame(small, AppUtils.scaleBitmapToFit(small, 100, 100));
        assertSame(small, AppUtils.resizeBitmapIfLarger(small, 100, 100));
        // 0x89 starts the PNG signature and 0xff the JPEG start marker, so only lower-case "png"
        // selects PNG while "PNG" yields a JPEG.
        assertEquals(0x89, Base64.decode(AppUtils.bitmapToBase64(small, "png"), Base64.DEFAULT)[0] & 0xff);
        assertEquals(0xff, Base64.decode(AppUtils.bitmapToBase64(small, "PNG"), Base64.DEFAULT)[0] & 0xff);
    }

    private Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void galleryGetsTheFileOnlyWhenPermitted() throws Exception {
        AppCompatActivity activity = activity();
        // The slash in the name "a/b.png" is expected as a dash, so the file lands directly in
        // APP_BUILDER under Pictures.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "APP_BUILDER/a-b.png");

        // Without WRITE_EXTERNAL_STORAGE nothing is written, the permission is requested with
        // request code 1 and a failure toast shows.
        AppUtils.saveBitmapToGallery(activity, bitmap(10, 10), "a/b.png");
        assertFalse(file.exists());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(context.getString(R.string.list_download_failed_permission), ShadowToast.getTextOfLatestToast());

        // Once granted, the same call writes a PNG, whose first byte is 0x89, and shows the
        // success toast.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUtils.saveBitmapToGallery(activity, bitmap(10, 10), "a/b.png");
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(0x89, in.read());
        }
        assertEquals(context.getString(R.string.list_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogButtonsTakeTheThemeColour() {
        // Preset index 2 with flag 0 makes the theme colour app_green, as the theme test shows.
        new AppPreferences(context).setLayout(2, 0, 0, 0, false, false);
        AppCompatActivity activity = activity();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setPositiveButton("Ya", null).setNegativeButton("Tidak", null).create();
        // The listener has to be in place before show(), which dispatches it.
        dialog.setOnShowListener(AppUtils.createDialogShowListener(activity, dialog));
        dialog.show();
        // Dialog delivers onShow through a message on the main looper, so the looper is run before
        // the button colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        int green = context.getColor(R.color.app_green);
        assertEquals(green, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals(green, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
    }
}

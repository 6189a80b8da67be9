/*
 * Checks the contact page, page index 6 of the seed app, which only appears once featuresEnabled
 * is set on the first app before the activity starts. For each of the eight contact types, the row
 * must show its own label, colors and icon, and a tap must start the matching intent. Bad links,
 * unknown types and missing apps each have their own outcome.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The contact page (seed page 7, shown when featuresEnabled). */
public class ContactButtonsTest extends PageTestBase {
    /**
     * TYPES, ICONS and TARGETS are parallel arrays in the order of the seed's ctaItems: index i
     * describes row i.
     */
    static final String[] TYPES = {"wa", "line", "phone", "email", "facebook", "twitter", "instagram", "link"};
    static final String[] ICONS = {"ic_wa", "ic_line_messenger", "ic_phone", "ic_mail", "ic_facebook", "ic_twitter",
            "ic_instagram", "ic_link"};
    /**
     * Each target is the started intent's action, a space, then its data URI, the same shape as
     * the string built at the end of the loop.
     */
    static final String VIEW = Intent.ACTION_VIEW + " ";
    static final String[] TARGETS = {VIEW + "https://wa.me/6281234567890", VIEW + "https://line.me/ti/p/~tokodemo",
            Intent.ACTION_DIAL + " tel:0211234567", Intent.ACTION_SENDTO + " mailto:halo%40example.com?subject=Kirim%20e-mail",
            VIEW + "https://www.facebook.com/tokodemo", VIEW + "https://twitter.com/tokodemo",
            VIEW + "https://www.instagram.com/tokodemo", VIEW + "https://www.example.com/"};

    JSONArray ctaItems;

    @Before
    public void enableFeatures() throws Exception {
        JSONObject app = backend.data.getJSONArray("apps").getJSONObject(0);
        app.put("featuresEnabled", true);
        ctaItems = app.getJSONArray("pages").getJSONObject(6).getJSONArray("ctaItems");
    }

    int res(String name, String type) {
        // Looks a resource up by name so expected ids can be built from the type, e.g.
        // "my_component_cta_button_wa_call" for row 0.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void eachContactTypeShowsItsButtonAndStartsItsIntent() {
        openPage(6);
        for (int i = 0; i < 8; i++) {
            View row = row(i);
            View button = row.findViewById(R.id.cta_button_layout);
            assertEquals(activity.getString(res("my_component_cta_button_" + TYPES[i] + "_call", "string")),
                    text(row, R.id.call_text));
            assertEquals(activity.getColor(res("cta_" + TYPES[i] + "_text", "color")),
                    ((TextView) row.findViewById(R.id.call_text)).getCurrentTextColor());
            assertEquals(activity.getColor(res("cta_" + TYPES[i] + "_background", "color")),
                    ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
            assertEquals(res(ICONS[i], "drawable"),
                    shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

            button.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                // Some types start through a chooser; the intent it wraps under EXTRA_INTENT
                // carries the action and data to compare.
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(TARGETS[i], intent.getAction() + " " + intent.getData());
        }
    }

    @Test
    public void unknownTypeHidesTheButtonAndBadLinkOrMissingAppToasts() throws Exception {
        // Row 7's link value becomes text that is not a URL, and a ninth item is appended with
        // type 9, outside the eight known types.
        ctaItems.getJSONObject(7).put("value", "bukan alamat");
        ctaItems.put(new JSONObject().put("type", 9).put("description", "Lainnya").put("value", "x"));
        openPage(6);

        View unknown = row(8);
        assertEquals("Lainnya", text(unknown, R.id.description));
        assertEquals(View.GONE, unknown.findViewById(R.id.cta_button_layout).getVisibility());

        row(7).findViewById(R.id.cta_button_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.wrong_url_format), toast());

        // With checkActivities on, Robolectric refuses any start that no installed activity can
        // handle, and the screen reports that as the no-app toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(0).findViewById(R.id.cta_button_layout).performClick();
        assertEquals(activity.getString(R.string.cart_no_app_error), toast());
    }
}

/*
 * Follows a product from the app's list page into ItmVActivity and on into the cart. open waits
 * until the item has loaded, text reads a view's text, and addToCart taps the button and waits for
 * the confirmation toast. A logged-out tap goes to LgnAct without a cart request. After
 * Backend.login the same tap puts a line in that user's cart, and for an item with variants the
 * chosen variant's id goes with it.
 */
package com.norberen.registrasiolymptrade.act.itm;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.LayoutHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppViews;
import support.Backend;
import support.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ItmVActivityTest extends BackendTest {

    private static ItmVActivity open(Intent intent) {
        ItmVActivity activity = Robolectric.buildActivity(ItmVActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The item is fetched after setup, so a non-empty title marks the screen as filled.
        Backend.waitFor("item", () -> title.length() > 0);
        return activity;
    }

    private static String text(ItmVActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void addToCart(ItmVActivity activity, String message) {
        activity.findViewById(R.id.item_detail_add_cart).performClick();
        Backend.waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listTapOpensItemWhichAddsToCartOnceLoggedIn() throws Exception {
        AppViewActivity app = Robolectric.buildActivity(AppViewActivity.class).setup().get();
        Backend.waitFor("app view", () -> app.appViewData != null);
        // Opens the page at index 1, the product list, inside page_frame.
        LayoutHelper.openPage(app, app.appViewData, 1);
        ListView list = app.findViewById(R.id.page_frame).findViewById(R.id.list);
        // Tapping the first row's title must open the item with id "10".
        AppViews.row(list, 0).findViewById(R.id.title).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ItmVActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10", intent.getStringExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY));

        ItmVActivity item = open(intent);
        assertEquals("Beras Premium 5 kg", text(item, R.id.title));
        // The price is expected with an Rp prefix and a comma as thousands separator.
        assertEquals("Rp 65,000", text(item, R.id.item_detail_price));
        assertEquals("Beras pulen pilihan.", text(item, R.id.content));

        item.findViewById(R.id.item_detail_add_cart).performClick();
        // Logged out, the tap only sends the user to login, and no cart request reaches the
        // backend.
        assertEquals(LgnAct.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.lastCall("item/add_cart.php"));

        // Logging in user 1 while this screen stays open lets the next tap reach the cart.
        Backend.login(item, "1");
        addToCart(item, "Beras Premium 5 kg ditambahkan ke keranjang");
        JSONObject line = backend.carts.get("1").getJSONObject(0);
        assertEquals("10", line.getString("id"));
        assertEquals(1, line.getInt("quantity"));
        // A single line with quantity 1 shows that one tap adds one unit.
        assertEquals(1, backend.carts.get("1").length());
    }

    @Test
    public void itemWithVariantsAddsTheChosenOne() throws Exception {
        // The session is stored before the screen opens, so the first tap goes straight to the
        // cart.
        Backend.login(RuntimeEnvironment.getApplication(), "1");
        ItmVActivity item = open(new Intent(RuntimeEnvironment.getApplication(), ItmVActivity.class)
                .putExtra(AppUtils.SELECTED_LIST_VIEW_ID_KEY, "12"));
        RadioGroup variants = item.findViewById(R.id.item_detail_variants);
        assertEquals(2, variants.getChildCount());
        assertEquals("Biru (Rp 55,000)", ((TextView) variants.getChildAt(1)).getText().toString());
        // The second variant, labelled with its own price, is chosen before adding; its id 122
        // must be the one stored on the cart line.
        variants.getChildAt(1).performClick();

        addToCart(item, "Kaos Polos ditambahkan ke keranjang");
        JSONObject line = backend.carts.get("1").getJSONObject(0);
        assertEquals("12", line.getString("id"));
        assertEquals("122", line.getString("variant"));
    }
}

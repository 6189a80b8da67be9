/*
 * Exercises the quantity buttons of the shop list and the cart bar that ItemAdapter keeps in
 * container. The bar shows the item count and total, and a tap sends the whole cart in one
 * add_bulk_cart request. The tests cover the reset after success, the one-seller rule, the floor
 * at zero, the offline and logged-out checks, and an error answer.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.text.NumberFormat;

import support.Backend;

/** The cart of the list-detail page (seed page 3: rows 10, 11, 12, 13 of seller 4, ...). */
public class CartTest extends PageTestBase {
    ItemAdapter adapter;

    void openShop() {
        openPage(2);
        // The adapter is read after openPage so that container and items belong to the page just
        // built.
        adapter = (ItemAdapter) list.getAdapter();
    }

    void tap(int row, int id) {
        row(row).findViewById(id).performClick();
    }

    String quantity(int row) {
        return text(row(row), R.id.quantity);
    }

    @Test
    public void plusAndMinusTotalTheCartAndTheBarSendsIt() {
        Backend.login(RuntimeEnvironment.getApplication(), "1");
        openShop();
        tap(0, R.id.plus);
        tap(0, R.id.plus);
        // Row 0 ends at 2 and row 1 at 1 (two plus, one minus), so the bar counts 3 items and the
        // total is twice row 0's price plus row 1's price.
        tap(1, R.id.plus);
        tap(1, R.id.plus);
        tap(1, R.id.minus);
        assertEquals("2", quantity(0));
        assertEquals("1", quantity(1));
        assertEquals(View.VISIBLE, adapter.container.getVisibility());
        assertEquals("3 barang", text(adapter.container, R.id.num_item));
        assertEquals("Rp " + NumberFormat.getNumberInstance().format(162000), text(adapter.container, R.id.total_cart));

        adapter.container.performClick();
        // The bar is disabled while the request runs, so waiting for it to be enabled again is
        // waiting for the answer.
        Backend.waitFor("cart answer", () -> adapter.container.isEnabled());
        // Only lines with a quantity are sent, in list order; the stored cart adds a null variant
        // to each.
        assertEquals("[{\"id\":\"10\",\"quantity\":2},{\"id\":\"11\",\"quantity\":1}]",
                backend.lastCall("item/add_bulk_cart.php").params.get("items"));
        assertEquals("[{\"id\":\"10\",\"variant\":null,\"quantity\":2},{\"id\":\"11\",\"variant\":null,\"quantity\":1}]",
                backend.carts.get("1").toString());
        assertEquals("Barang masuk ke keranjang", toast());
        // On success every quantity returns to 0 and the bar hides.
        assertEquals(0, adapter.items.get(0).cartQuantity);
        assertEquals(View.GONE, adapter.container.getVisibility());
        assertEquals("0", quantity(0));
        assertEquals("0", quantity(1));
    }

    @Test
    public void cartTakesOneSellerNeverGoesBelowZeroAndHidesItsBarWhenEmpty() {
        // Runs logged out: changing quantities needs no login, only the bar tap does.
        openShop();
        tap(0, R.id.plus);
        tap(3, R.id.plus);
        // Row 3 belongs to a different seller than row 0, so while row 0 is in the cart, row 3's
        // plus is refused and its quantity stays 0.
        assertEquals(activity.getString(R.string.cart_other_seller_error), toast());
        assertEquals("0", quantity(3));

        tap(0, R.id.minus);
        // The second minus acts on a quantity already at 0 and leaves it there.
        tap(0, R.id.minus);
        assertEquals("0", quantity(0));
        assertEquals(View.GONE, adapter.container.getVisibility());
        // Once the cart is empty again, the other seller's row is accepted.
        tap(3, R.id.plus);
        assertEquals("1", quantity(3));
    }

    @Test
    public void barTapOfflineToastsAndLoggedOutOpensLogin() {
        openShop();
        tap(0, R.id.plus);
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The network info is saved before it is cleared so it can be restored for the logged-out
        // half.
        connectivity.setActiveNetworkInfo(null);
        adapter.container.performClick();
        // The connection check comes first: being offline and logged out gives the connection
        // toast, not the login screen.
        assertEquals(activity.getString(R.string.no_connection_error), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        connectivity.setActiveNetworkInfo(network);
        adapter.container.performClick();
        assertEquals(LgnAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.lastCall("item/add_bulk_cart.php"));
    }

    @Test
    public void errorAnswerKeepsTheCartAndReenablesTheBar() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setLogin("expired", "1", "Budi");
        openShop();
        tap(0, R.id.plus);
        adapter.container.performClick();
        Backend.waitFor("error answer", () -> adapter.container.isEnabled());
        assertEquals("Sesi tidak valid, silakan masuk lagi", toast());
        // An error answer leaves the cart untouched: the quantity stays 1 and the bar stays
        // visible.
        assertEquals(1, adapter.items.get(0).cartQuantity);
        assertEquals(View.VISIBLE, adapter.container.getVisibility());
    }
}

/*
 * Checks the two buy flows on the third seed page against the support Backend. One is a direct buy
 * of a service item; the other is a PPOB buy that first asks for a number. Both end in
 * OrderMapActivity on a new order. openedOrder and answer hold the shared checks and dialog
 * handling, and each test logs in, or stays logged out, before openPage.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.aut.LgnAct;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.Backend;

/** The buy buttons of seed page 3 (row 4 service item 20, row 5 PPOB item 21). */
public class BuyTest extends PageTestBase {

    /**
     * Waits for the started activity, then looks the order up in the backend's orders table by the
     * id extra, so the assertions check what was stored rather than what the screen shows.
     */
    JSONObject openedOrder() {
        Intent started = waitForStart();
        assertEquals(OrderMapActivity.class.getName(), started.getComponent().getClassName());
        JSONObject order = backend.find("orders", "id", started.getStringExtra(AppUtils.SELECTED_ORDER_ID_KEY));
        assertEquals("107", order.optString("id"));
        assertEquals("1", order.optString("userId"));
        assertEquals(0, order.optInt("status"));
        return order;
    }

    void answer(String number) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posts, so the request or toast exists by
        // the time the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyServiceCreatesTheOrderAndOpensIt() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "1");
        // Positions are zero-based, so 2 is seed page 3; the title checks guard that rows 4 and 5
        // still line up with the seed.
        openPage(2);
        assertEquals("Cuci Mobil", text(row(4), R.id.title));
        row(4).findViewById(R.id.buy_button).performClick();
        JSONObject order = openedOrder();
        assertEquals(1, order.getInt("type"));
        assertEquals("20", order.getJSONArray("items").getJSONObject(0).getString("id"));
    }

    @Test
    public void buyPpobAsksTheNumberAndRefusesAnEmptyOne() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "1");
        openPage(2);
        assertEquals("Pulsa 50.000", text(row(5), R.id.title));
        View buy = row(5).findViewById(R.id.buy_button);
        buy.performClick();
        // A single space counts as empty: the empty-number toast shows and no PPOB checkout call
        // is sent.
        answer(" ");
        assertEquals(activity.getString(R.string.cart_ppob_number_empty), toast());
        assertNull(backend.lastCall("order/checkout_ppob.php"));

        buy.performClick();
        answer("081299990000");
        JSONObject order = openedOrder();
        assertEquals(6, order.getInt("type"));
        assertEquals("081299990000", order.getString("ppobNumber"));
    }

    @Test
    public void buyLoggedOutOpensLoginAndAnErrorAnswerToasts() {
        openPage(2);
        row(4).findViewById(R.id.buy_button).performClick();
        // getNextStartedActivity consumes each intent, so the second check sees the start from row
        // 5, not the one from row 4.
        assertEquals(LgnAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(5).findViewById(R.id.buy_button).performClick();
        assertEquals(LgnAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A stored login with the "expired" token gets the backend's error answer, which is
        // toasted while no activity starts.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLogin("expired", "1", "Budi");
        row(4).findViewById(R.id.buy_button).performClick();
        Backend.waitFor("error answer", () -> "Sesi tidak valid, silakan masuk lagi".equals(toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

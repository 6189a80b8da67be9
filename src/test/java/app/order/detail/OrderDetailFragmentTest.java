/*
 * Drives OrderDetailFragment inside OrderMapActivity against the support Backend. show logs a user
 * in, starts the activity with the order id and driver flag extras, and waits until the fragment
 * has bound an order. The tests then check which sections each order type shows, the receive,
 * cancel and driver actions, messages, phone and SMS intents, and the tracking and payment
 * dialogs. They read both the screen and the backend's stored orders.
 */
package app.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import support.BackendTest;

/** The order detail in OrderMapActivity against the backend stand-in. */
public class OrderDetailFragmentTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static Intent intent(String orderId, int driverFlag) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderMapActivity.class)
                .putExtra(AppUtils.SELECTED_ORDER_ID_KEY, orderId)
                .putExtra(AppUtils.DRIVER_FLAG_KEY, driverFlag);
    }

    /** Opens the order as user (driverFlag 1: the driver's view) and waits for its bind. */
    static OrderDetailFragment open(String user, String orderId, int driverFlag) {
        return fragment(show(user, orderId, driverFlag));
    }

    static ActivityController<OrderMapActivity> show(String user, String orderId, int driverFlag) {
        Backend.login(RuntimeEnvironment.getApplication(), user);
        ActivityController<OrderMapActivity> screen = Robolectric.buildActivity(OrderMapActivity.class, intent(orderId, driverFlag)).setup();
        // fragment(screen) is looked up again on each poll; order stays null until the detail
        // answer has been bound.
        Backend.waitFor("order " + orderId, () -> fragment(screen).order != null);
        return screen;
    }

    static OrderDetailFragment fragment(ActivityController<OrderMapActivity> screen) {
        return (OrderDetailFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.order_fragment_container);
    }

    private JSONObject stored(String id) {
        return backend.find("orders", "id", id);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the latest dialog's positive button; the dialog answers through the main looper. */
    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStarted(Activity activity, String action, String uri) {
        // getNextStartedActivity consumes the intent, so each call checks the next start in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    @Test
    public void loggedOutToastsAndSendsNoRequest() {
        // No login is stored, so the screen must refuse before making any request, and the call
        // log stays empty.
        Robolectric.buildActivity(OrderMapActivity.class, intent("100", 0)).setup();
        assertEquals(app.getString(R.string.not_login_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void eachOrderTypeBindsItsOwnSection() {
        int[] sections = {R.id.layout_product, R.id.layout_service, R.id.layout_courrier, R.id.layout_ppob};
        // Entry t lists the section indices shown for order type t: 0 product, 1 service, 2
        // courier, 3 product and courier, 4 and 5 none, 6 PPOB.
        int[][] shownByType = {{0}, {1}, {2}, {0, 2}, {}, {}, {3}};
        for (int type = 0; type <= 6; type++) {
            // The test relies on seed orders 100 to 106 having types 0 to 6.
            OrderDetailFragment f = open("1", String.valueOf(100 + type), 0);
            View root = f.getView();
            assertEquals(AppUtils.getOrderStatusTitle(f.order.status, app), f.buttonHolder.toolbarTitle.getText().toString());
            assertEquals(AppUtils.getOrderStatusDetailText(f.order.status, app), text(root, R.id.order_status_detail));
            for (int s = 0; s < sections.length; s++) {
                boolean expected = false;
                // expected ends true only if s is listed for this type; e.g. type 3 with s 2 gives
                // true, and with s 1 gives false.
                for (int i : shownByType[type]) {
                    expected |= i == s;
                }
                assertEquals("type " + type + " section " + s, expected, shown(root.findViewById(sections[s])));
            }
            // Only types 2 and 3, the ones with a courier section, have a sliding layout in their
            // view tree.
            assertEquals(type == 2 || type == 3, root.findViewById(R.id.sliding_layout) != null);
            // Types 4 and 5 hide the lines list; every other type lists exactly its order's items.
            if (type == 4 || type == 5) {
                assertFalse(shown(f.viewHolder.linesList));
            } else {
                assertEquals(f.order.items.size(), f.viewHolder.linesList.getAdapter().getCount());
            }
        }
        OrderDetailFragment service = open("1", "101", 0);
        // Pins the time format with its leading zero.
        assertEquals("09:30", service.viewHolder.timeText.getText().toString());
        assertTrue(shown(service.buttonHolder.confirmPaymentButton));
        assertFalse(shown(service.buttonHolder.horizontalButtonLayout));
        assertTrue(shown(service.buttonHolder.messagePartnerButton));
        assertTrue(service.viewHolder.topupNote.getText().toString().isEmpty());
        // Order 105, of type 5, is the one whose top-up note carries the account text.
        OrderDetailFragment withdraw = open("1", "105", 0);
        assertTrue(withdraw.viewHolder.topupNote.getText().toString().contains("BCA 1234567890"));
    }

    @Test
    public void receiveMovesTheOrderOnAndReloadsIt() throws Exception {
        OrderDetailFragment f = open("1", "100", 0);
        assertTrue(shown(f.buttonHolder.trackButton));
        f.buttonHolder.receiveButton.performClick();
        // The receive button is disabled as soon as it is pressed, before any answer, so it cannot
        // be sent twice.
        assertFalse(f.buttonHolder.receiveButton.isEnabled());
        // Success reloads the order, so waiting for status 4 in the fragment waits for both the
        // answer and the reload.
        Backend.waitFor("reload", () -> f.order.status == 4);
        assertEquals(4, stored("100").getInt("status"));
        assertEquals("Pesanan sudah diterima", ShadowToast.getTextOfLatestToast());
        assertEquals(AppUtils.getOrderStatusTitle(4, app), f.buttonHolder.toolbarTitle.getText().toString());
        assertFalse(shown(f.buttonHolder.receiveButton));
        assertEquals(Activity.RESULT_OK, shadowOf(f.getActivity()).getResultCode());
    }

    @Test
    public void anErrorAnswerToastsAndGivesTheButtonBack() throws Exception {
        OrderDetailFragment f = open("1", "100", 0);
        // The stored order is moved to 4 without the screen knowing, so the backend refuses the
        // receive while the fragment still holds status 3.
        stored("100").put("status", 4);
        f.buttonHolder.receiveButton.performClick();
        Backend.waitFor("answer", () -> f.buttonHolder.receiveButton.isEnabled());
        assertEquals("Pesanan belum dikirim", ShadowToast.getTextOfLatestToast());
        // No reload follows an error: the fragment keeps the status it loaded.
        assertEquals(3, f.order.status);
    }

    @Test
    public void driverModeLoadsFromTheDriverEndpointAndTakesTheOrder() throws Exception {
        OrderDetailFragment f = open("2", "102", 1);
        // Driver mode loads only through the driver endpoint; the customer endpoint is never
        // called.
        assertNotNull(backend.lastCall("order/view_detail_driver.php"));
        assertNull(backend.lastCall("order/view_detail.php"));
        assertFalse(shown(f.viewHolder.driverLayout));
        assertFalse(shown(f.viewHolder.courierNameText));
        f.buttonHolder.confirmDriverButton.performClick();
        // Taking the order brings up the done and cancel driver buttons, and the stored driverId
        // becomes the user who took it.
        Backend.waitFor("taken", () -> shown(f.buttonHolder.doneDriverButton));
        assertEquals("2", stored("102").getString("driverId"));
        assertTrue(shown(f.buttonHolder.cancelDriverButton));
        assertEquals("Budi Santoso", f.viewHolder.customerName.getText().toString());
        f.viewHolder.customerPhoneButton.performClick();
        // The customer's phone number goes to a dial intent here and, below, to an smsto intent.
        assertStarted(f.getActivity(), Intent.ACTION_DIAL, "tel:081234567890");
        f.viewHolder.customerMessageButton.performClick();
        assertStarted(f.getActivity(), Intent.ACTION_SENDTO, "smsto:081234567890");
    }

    @Test
    public void cancellingAfterTheDriverConfirmedAsksFirst() throws Exception {
        OrderDetailFragment f = open("1", "103", 0);
        assertEquals("Dodi Kurniawan", f.viewHolder.driverName.getText().toString());
        f.viewHolder.driverPhoneButton.performClick();
        assertStarted(f.getActivity(), Intent.ACTION_DIAL, "tel:081298765432");
        f.viewHolder.emergencyButton.performClick();
        assertStarted(f.getActivity(), Intent.ACTION_DIAL, "tel:112");
        // Cancelling order 103, whose driver has confirmed, first shows a dialog; only confirm()
        // sends the cancel, which moves the order to -2.
        f.buttonHolder.cancelButton.performClick();
        assertTrue(dialog().isShowing());
        confirm();
        Backend.waitFor("cancel", () -> f.order.status == -2);
        assertEquals(-2, stored("103").getInt("status"));
    }

    @Test
    public void messagesRefuseAnEmptyTextAndReachTheSeller() throws Exception {
        OrderDetailFragment f = open("1", "101", 0);
        f.buttonHolder.messageButton.performClick();
        // Confirming an empty message is refused with a toast, sends no request and leaves the
        // button enabled.
        confirm();
        assertEquals(app.getString(R.string.order_detail_empty_text), ShadowToast.getTextOfLatestToast());
        assertTrue(f.buttonHolder.messageButton.isEnabled());
        f.buttonHolder.messagePartnerButton.performClick();
        ((EditText) dialog().findViewById(R.id.order_dialog_text)).setText("Jam berapa datang?");
        confirm();
        // The backend stores the message, so the wait ends when its messages list holds one entry,
        // addressed to user 3.
        Backend.waitFor("message", () -> backend.list("messages").length() == 1);
        JSONObject message = backend.list("messages").getJSONObject(0);
        assertEquals("3", message.getString("to"));
        assertEquals("Jam berapa datang?", message.getString("content"));
    }

    @Test
    public void trackingAndPaymentDetailListTheirLinesInDialogs() {
        OrderDetailFragment f = open("1", "100", 0);
        f.buttonHolder.trackButton.performClick();
        // The tracking lines come from a request, so the dialog only exists after the answer; this
        // one lists two lines.
        Backend.waitFor("track", () -> dialog() != null);
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        dialog().dismiss();
        f.viewHolder.viewDetailButton.performClick();
        Backend.waitFor("payment", () -> dialog().isShowing());
        // Item 2, the third line of the payment detail, is the total.
        assertEquals("Total: Rp 139.000", dialog().getListView().getAdapter().getItem(2));
    }
}

/*
 * Loads one order from the server, renders it into one of two detail layouts, and sends order
 * actions as POST requests through the app's request queue. onCreateView reads the order id and a
 * mode flag from the host activity's intent, wires the fixed buttons and queues the detail
 * request. Once order is set, bindOrder places either a sliding layout with a map or a plain
 * scroll layout into frameLayout, rebuilds the view holder, and shows or hides each section and
 * button by order type, status, flags and mode. When the map arrives, onMapReady adds origin and
 * destination markers for the selected item and starts RouteParseTask, which decodes polylines
 * through RouteParser off the main thread and then draws the line. Each request is kept in one
 * field so onStop can cancel it.
 */
package app.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.service.LocationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.store.app.adapter.order.OrderLineAdapter;
import com.store.app.model.Order;
import com.store.app.model.OrderItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so setupSlidingPanel can pass the fragment itself to getMapAsync;
 * the map then arrives in onMapReady.
 */
public class OrderDetailFragment extends Fragment implements OnMapReadyCallback {

    static final String TAG = "ta";
    /**
     * Null until onMapReady stores it. bindOrder inflates the sliding map layout only while it is
     * still null, and RouteParseTask draws its polyline onto it.
     */
    private GoogleMap map;
    /**
     * Guards the detail request in onCreateView so that a view recreated on the same instance does
     * not queue it again; onDestroy sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Read from the intent's DRIVER_FLAG_KEY extra with default 0. A value of 1 selects the driver
     * detail URL and the driver button set in bindOrder; any other value gets the customer set.
     */
    private int mode = 0;
    /**
     * Taken from the intent's SELECTED_ORDER_ID_KEY extra and handed to
     * OrderMapActivity.trackOrder in onMapReady.
     */
    String orderId;
    /**
     * Shared by the detail request and every action request, so each new request replaces the
     * reference to any earlier one still in flight.
     */
    private StringRequest request;
    /**
     * The inflated fragment layout; ButtonHolder and OrderViews both search it for their views.
     */
    private View rootView;
    /**
     * The child layout currently placed in buttonHolder.frameLayout, either the sliding map layout
     * or the scroll layout.
     */
    private View detailView;
    /**
     * Records which detail layout sits in frameLayout: 0 none yet, 1 the sliding map layout, 2 the
     * scroll layout. bindOrder compares it with the order to decide whether to inflate again.
     */
    private int loadState;
    /**
     * Rebuilt each time bindOrder swaps the detail layout, because the previous views are removed
     * from the frame.
     */
    OrderViews viewHolder;
    /**
     * Set only when the sliding layout is inflated; drawRoute reads the size of its map fragment's
     * view.
     */
    MapHolder mapHolder;
    /**
     * Created once per view in onCreateView. Its buttons live in rootView, so they survive detail
     * layout swaps.
     */
    ButtonHolder buttonHolder;
    /**
     * The order being shown. bindOrder and drawRoute read it, and drawRoute returns early while it
     * is still null.
     */
    Order order;
    /**
     * Created in setupButtons. Every click handler and loadDetail call isLoggedIn on it, so
     * setupButtons has to run before any of them.
     */
    AppPreferences session;
    /**
     * Index into order.items of the item whose origin, destination and route are shown. bindOrder
     * chooses it for courier types; it starts at 0.
     */
    int selectedIndex = 0;

    /**
     * Disables the button before the checks so that repeated taps cannot queue more requests. The
     * no-network and not-logged-in paths each show a toast and enable it again, while the request
     * path leaves it disabled and hands the button to both ActionListener instances.
     */
    final void onCancelClick() {
        buttonHolder.cancelButton.setEnabled(false);
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestCancel();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                buttonHolder.cancelButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            buttonHolder.cancelButton.setEnabled(true);
        }
    }

    /**
     * Same guard as onCancelClick, written with an early return: only the path that queues a
     * request skips the final line that re-enables the button.
     */
    final void onCancelDriverClick() {
        buttonHolder.cancelDriverButton.setEnabled(false);
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestCancelDriver();
                return;
            }
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        buttonHolder.cancelDriverButton.setEnabled(true);
    }

    /**
     * Assigning request replaces the earlier reference, so onStop can cancel only the latest
     * request.
     */
    private void requestCancelDriver() {
        // Two separate ActionListener instances serve as the success and the error listener, and
        // each receives the button that started the action.
        request = new OrderRequest(this, Request.Method.POST, AppUtils.ORDER_DRIVER_CANCEL_URL,
                new ActionListener(this, buttonHolder.cancelDriverButton), new ActionListener(this, buttonHolder.cancelDriverButton));
        AppController.getInstance().addToRequestQueue(request, "cancel_driver");
    }

    /**
     * Same pattern as requestCancelDriver, with ORDER_CANCEL_URL and the customer cancel button,
     * which bindOrder shows only for customer orders with driverFlag 1 and status 0.
     */
    private void requestCancel() {
        request = new OrderRequest(this, Request.Method.POST, AppUtils.ORDER_CANCEL_URL,
                new ActionListener(this, buttonHolder.cancelButton), new ActionListener(this, buttonHolder.cancelButton));
        AppController.getInstance().addToRequestQueue(request, "cancel");
    }

    /**
     * Reached through ConfirmDriverClickListener from setupButtons. bindOrder shows the button
     * only in mode 1 when order.driver is null and the status is 0.
     */
    final void onConfirmDriverClick() {
        buttonHolder.confirmDriverButton.setEnabled(false);
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestConfirmDriver();
                return;
            }
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        buttonHolder.confirmDriverButton.setEnabled(true);
    }

    /**
     * Posts to ORDER_CONFIRM_DRIVER_URL under the queue tag confirm_driver, passing
     * confirmDriverButton to both listeners.
     */
    private void requestConfirmDriver() {
        request = new OrderRequest(this, Request.Method.POST, AppUtils.ORDER_CONFIRM_DRIVER_URL,
                new ActionListener(this, buttonHolder.confirmDriverButton), new ActionListener(this, buttonHolder.confirmDriverButton));
        AppController.getInstance().addToRequestQueue(request, "confirm_driver");
    }

    /**
     * bindOrder attaches DoneDriverClickListener and shows this button only in mode 1 for an order
     * with a driver at status 0. It follows the same disable, check and re-enable pattern as the
     * other action handlers.
     */
    final void onDoneDriverClick() {
        buttonHolder.doneDriverButton.setEnabled(false);
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestDoneDriver();
                return;
            }
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        buttonHolder.doneDriverButton.setEnabled(true);
    }

    private void requestDoneDriver() {
        request = new OrderRequest(this, Request.Method.POST, AppUtils.ORDER_DRIVER_DONE_URL,
                new ActionListener(this, buttonHolder.doneDriverButton), new ActionListener(this, buttonHolder.doneDriverButton));
        AppController.getInstance().addToRequestQueue(request, "done_driver");
    }

    /**
     * Runs once per view from onCreateView, before loadDetail. session is created first because
     * every handler wired here reads it. Listeners for the cancel, done, cancel-driver, review and
     * message buttons are attached later in bindOrder, and only for the orders that show them.
     */
    private void setupButtons() {
        session = new AppPreferences(getContext());
        buttonHolder.confirmPaymentButton.setOnClickListener(new ConfirmPaymentClickListener(this));
        buttonHolder.trackButton.setOnClickListener(new TrackClickListener(this));
        buttonHolder.complainButton.setOnClickListener(new ComplainClickListener(this));
        buttonHolder.receiveButton.setOnClickListener(new ReceiveClickListener(this));
        buttonHolder.confirmDriverButton.setOnClickListener(new ConfirmDriverClickListener(this));
        AppUtils.applyThemeBackground(getContext(), buttonHolder.receiveButton);
        AppUtils.applyThemeBackground(getContext(), buttonHolder.giveReviewButton);
        AppUtils.applyThemeBackground(getContext(), buttonHolder.confirmPaymentButton);
        AppUtils.applyThemeBackground(getContext(), buttonHolder.confirmDriverButton);
    }

    /**
     * Works on the current viewHolder, so bindOrder calls it right after building a new holder; a
     * freshly inflated layout has no listeners or theme colours until this runs. The supplier icon
     * and name share one listener instance.
     */
    private void setupDetailViews() {
        viewHolder.viewDetailButton.setOnClickListener(new ViewDetailClickListener(this));
        View.OnClickListener supplierClickListener = new SupplierClickListener(this);
        viewHolder.supplierIcon.setOnClickListener(supplierClickListener);
        viewHolder.supplierName.setOnClickListener(supplierClickListener);
        AppUtils.applyThemeTextColor(getContext(), viewHolder.paymentDetailLabel);
        AppUtils.applyBackgroundTint(getContext(), viewHolder.viewDetailButton);
        AppUtils.applyThemeTextColor(getContext(), viewHolder.customerDetailLabel);
        AppUtils.applyBackgroundTint(getContext(), viewHolder.openMapButton);
        AppUtils.applyThemeBackground(getContext(), viewHolder.balanceInfo);
    }

    /**
     * Called only after bindOrder has inflated the sliding layout and built mapHolder. getMapAsync
     * calls onMapReady later, and that is where the markers and route are drawn.
     */
    private void setupSlidingPanel() {
        mapHolder.slidingToggle.setOnClickListener(new SlidingToggleClickListener(this));
        mapHolder.slidingLayout.addPanelSlideListener(new SlidingPanelListener(this));
        mapHolder.mapFragment.getMapAsync(this);
    }

    /**
     * It can run more than once for the same fragment, so it sets the visibility of every section
     * and button it touches rather than relying on earlier values. It needs order, buttonHolder
     * and session. The first call always inflates a layout, because loadState starts at 0 and map
     * is still null, so viewHolder exists before any text is set.
     */
    final void bindOrder() {
        buttonHolder.toolbarTitle.setText(AppUtils.getOrderStatusTitle(order.status, getContext()));
        // For courier types 2 and 3 it picks the last item of type 2 whose id is the string "-1".
        // Example: items of types 1, 2 (id "7") and 2 (id "-1") give selectedIndex 2. With no
        // match the index keeps its earlier value.
        if (order.type == 2 || order.type == 3) {
            int len = order.items.size();
            for (int i = 0; i < len; i++) {
                OrderItem item = order.items.get(i);
                if (item.type == 2) {
                    if (!item.id.equals("-1"))
                        continue;
                    selectedIndex = i;
                }
            }
        }
        boolean reloadDetail = false;
        // Courier orders at status 0 get the sliding layout with the map; every other order gets
        // the scroll layout.
        if (order.status == 0 && (order.type == 2 || order.type == 3)) {
            // The sliding layout is inflated only when it is not already shown and no map has been
            // delivered yet. After onMapReady has set map, a later call keeps the views in place.
            if (loadState == 0 || loadState == 2) {
                if (map == null) {
                    loadState = 1;
                    reloadDetail = true;
                    // Inflated with attachToRoot false so the view can be added after frameLayout
                    // is cleared below.
                    detailView = getLayoutInflater().inflate(R.layout.frame_order_detail_sliding, buttonHolder.frameLayout, false);
                    mapHolder = new MapHolder(detailView, this);
                    detailView.setTag(mapHolder);
                    setupSlidingPanel();
                }
            }
        } else if (loadState == 0 || loadState == 1) {
            // Reached from state 0 or 1 only, so a repeat call in state 2 reuses the scroll views.
            // Example: an order first shown as type 2 at status 0 (state 1) that comes back at
            // status 3 is moved to the scroll layout.
            loadState = 2;
            reloadDetail = true;
            detailView = getLayoutInflater().inflate(R.layout.frame_order_detail_scroll, buttonHolder.frameLayout, false);
        }
        // A new layout brings new view objects, so the old child is removed, the holder is
        // rebuilt, and listeners and theming are applied again before any text is set.
        if (reloadDetail) {
            buttonHolder.frameLayout.removeAllViews();
            buttonHolder.frameLayout.addView(detailView);
            // The holder searches rootView, which now contains the newly added detailView inside
            // frameLayout.
            viewHolder = new OrderViews(rootView);
            detailView.setTag(viewHolder);
            setupDetailViews();
        }
        viewHolder.statusHeader.setText(AppUtils.getOrderStatusHeader(order.status, getContext()));
        viewHolder.statusDetail.setText(AppUtils.getOrderStatusDetailText(order.status, getContext()));
        viewHolder.totalPriceCurrency.setText(order.currency);
        viewHolder.orderNo.setText(order.orderNumber);
        // Groups digits by the device locale; for example, 1500000 becomes 1,500,000 in an English
        // locale.
        viewHolder.totalPrice.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));
        viewHolder.supplierName.setText(order.supplierName);
        // The base URL depends on whether order.photo is present, and the supplier image name is
        // appended to it in both cases.
        String supplierImage = order.photo != null ? AppUtils.USER_PHOTO_URL : AppUtils.APP_ICON_URL;
        supplierImage += order.supplierImage;
        // Loads the picture as a bitmap with a centre-crop option and delivers it to an
        // ImageTarget that wraps the supplier icon.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext())
                .asBitmap();
        requestBuilder.load(supplierImage);
        requestBuilder.apply(AppUtils.getCenterCropImageOptions());
        requestBuilder.into(new ImageTarget(viewHolder.supplierIcon));
        // Types 4 and 5 show one formatted note in place of the item list. Type 5 also clears the
        // status header and hides the status detail.
        if (order.type == 4) {
            viewHolder.linesList.setVisibility(View.GONE);
            viewHolder.topupNote.setVisibility(View.VISIBLE);
            // The format string comes from resources and receives order.balance as its only
            // argument.
            viewHolder.topupNote.setText(String.format(Locale.getDefault(),
                    getString(R.string.order_detail_topup),
                    order.balance));
        } else if (order.type == 5) {
            viewHolder.linesList.setVisibility(View.GONE);
            viewHolder.topupNote.setVisibility(View.VISIBLE);
            viewHolder.topupNote.setText(String.format(Locale.getDefault(),
                    getString(R.string.order_detail_withdraw_balance),
                    order.balance,
                    order.ppobNumber));
            viewHolder.statusHeader.setText(null);
            viewHolder.statusDetail.setVisibility(View.GONE);
        } else {
            // Every other type lists its items through a new OrderLineAdapter on each bind.
            viewHolder.linesList.setAdapter(new OrderLineAdapter(
                    getContext(),
                    R.layout.liodli,
                    order.items));
            viewHolder.linesList.setVisibility(View.VISIBLE);
            viewHolder.topupNote.setVisibility(View.GONE);
        }
        if (order.paymentType == 3) {
            viewHolder.balanceInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.balanceInfo.setVisibility(View.GONE);
        }
        // A null or empty reject note hides both the label and the text.
        if (order.rejectNote == null || order.rejectNote.length() <= 0) {
            viewHolder.rejectNoteLabel.setVisibility(View.GONE);
            viewHolder.rejectNote.setVisibility(View.GONE);
        } else {
            viewHolder.rejectNoteLabel.setVisibility(View.VISIBLE);
            viewHolder.rejectNote.setVisibility(View.VISIBLE);
            viewHolder.rejectNote.setText(order.rejectNote);
        }
        // All four section layouts are hidden first, so that across repeated binds only the
        // sections the switch below turns on stay visible.
        viewHolder.productLayout.setVisibility(View.GONE);
        viewHolder.serviceLayout.setVisibility(View.GONE);
        viewHolder.courierLayout.setVisibility(View.GONE);
        viewHolder.ppobLayout.setVisibility(View.GONE);
        // Each case fills the section for one order type; any type not listed falls to default,
        // which shows the product section.
        switch (order.type) {
            case 1: {
                viewHolder.serviceLayout.setVisibility(View.VISIBLE);
                viewHolder.dateText.setText(order.date);
                viewHolder.timeText.setText(String.format(Locale.getDefault(),
                        getString(R.string.order_detail_time_format),
                        order.hour,
                        order.minute));
                viewHolder.phoneContactText.setText(order.phone);
                // ppobNumber is shown as the note here and must be non-null, since length() is
                // called on it. With an empty note the label and colon collapse with GONE, while
                // the value becomes INVISIBLE and keeps its space.
                if (order.ppobNumber.length() <= 0) {
                    viewHolder.serviceNoteLabel.setVisibility(View.GONE);
                    viewHolder.serviceNoteColon.setVisibility(View.GONE);
                    viewHolder.serviceNote.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.serviceNoteLabel.setVisibility(View.VISIBLE);
                    viewHolder.serviceNoteColon.setVisibility(View.VISIBLE);
                    viewHolder.serviceNote.setVisibility(View.VISIBLE);
                    viewHolder.serviceNote.setText(order.ppobNumber);
                }
                viewHolder.paymentLayout.setVisibility(View.VISIBLE);
                // Payment types 1, 2 and 3 map to their own strings; any other value, including 0,
                // uses order_detail_payment_jj.
                switch (order.paymentType) {
                    case 1:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                        break;
                    case 2:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                        break;
                    case 3:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                        break;
                    default:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                        break;
                }
                break;
            }
            case 2: {
                viewHolder.courierLayout.setVisibility(View.VISIBLE);
                viewHolder.courierNameText.setText(order.name);
                viewHolder.courierPhoneText.setText(order.phone);
                // The item fields are read only when the list is not empty, since selectedIndex
                // points into it. With no items the courier texts and map button keep their
                // previous contents.
                if (order.items.size() > 0) {
                    viewHolder.courierOrigin.setText(order.items.get(selectedIndex).origin);
                    viewHolder.courierDestination.setText(order.items.get(selectedIndex).destination);
                    viewHolder.courierDistanceText.setText(order.items.get(selectedIndex).distance);
                    // Joins the currency and the locale-formatted courierCost with a space; for
                    // example, a cost of 25000 in an English locale gives the currency followed by
                    // 25,000.
                    viewHolder.courierCostText.setText(String.format(Locale.getDefault(), "%s %s",
                            order.currency,
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(order.courierCost)));
                    viewHolder.openMapButton.setOnClickListener(new CourierMapClickListener(this));
                }
                if (order.ppobNumber.length() <= 0) {
                    viewHolder.courierNoteLabel.setVisibility(View.GONE);
                    viewHolder.courierNoteColon.setVisibility(View.GONE);
                    viewHolder.courierNote.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.courierNoteLabel.setVisibility(View.VISIBLE);
                    viewHolder.courierNoteColon.setVisibility(View.VISIBLE);
                    viewHolder.courierNote.setVisibility(View.VISIBLE);
                    viewHolder.courierNote.setText(order.ppobNumber);
                }
                // Courier orders hide the payment section.
                viewHolder.paymentLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                // Type 3 shows both the product and the courier sections but no expedition data.
                viewHolder.productLayout.setVisibility(View.VISIBLE);
                viewHolder.courierLayout.setVisibility(View.VISIBLE);
                viewHolder.expeditionLayout.setVisibility(View.GONE);
                viewHolder.nameText.setText(order.name);
                viewHolder.addressText.setText(order.address);
                viewHolder.phoneText.setText(order.phone);
                viewHolder.provinceText.setText(order.province);
                viewHolder.cityText.setText(order.city);
                viewHolder.districtText.setText(order.district);
                viewHolder.courierNameText.setText(order.name);
                viewHolder.courierPhoneText.setText(order.phone);
                // Unlike type 2 there is no size check here, so a type 3 order must carry at least
                // one item; otherwise get throws before the null test runs.
                OrderItem selectedItem = order.items.get(selectedIndex);
                if (selectedItem != null) {
                    // Builds the directions link from the format constant and the selected item's
                    // four coordinates, in the order origin latitude, origin longitude,
                    // destination latitude, destination longitude.
                    String directionsUrl = String.format(Locale.getDefault(),
                            AppUtils.GOOGLE_MAPS_DIRECTION_URL_FORMAT,
                            selectedItem.originLat,
                            selectedItem.originLng,
                            selectedItem.destinationLat,
                            selectedItem.destinationLng);
                    viewHolder.courierOrigin.setText(selectedItem.origin);
                    viewHolder.courierDestination.setText(selectedItem.destination);
                    viewHolder.courierDistanceText.setText(selectedItem.distance);
                    // Uses shippingCost, where type 2 uses courierCost.
                    viewHolder.courierCostText.setText(String.format(Locale.getDefault(), "%s %s",
                            order.currency,
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(order.shippingCost)));
                    viewHolder.openMapButton.setOnClickListener(new DirectionsClickListener(this, directionsUrl));
                }
                // The product note row is hidden for type 3, and ppobNumber goes into the courier
                // note instead.
                viewHolder.noteLabel.setVisibility(View.GONE);
                viewHolder.noteColon.setVisibility(View.GONE);
                viewHolder.note.setVisibility(View.INVISIBLE);
                if (order.ppobNumber.length() <= 0) {
                    viewHolder.courierNoteLabel.setVisibility(View.GONE);
                    viewHolder.courierNoteColon.setVisibility(View.GONE);
                    viewHolder.courierNote.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.courierNoteLabel.setVisibility(View.VISIBLE);
                    viewHolder.courierNoteColon.setVisibility(View.VISIBLE);
                    viewHolder.courierNote.setVisibility(View.VISIBLE);
                    viewHolder.courierNote.setText(order.ppobNumber);
                }
                viewHolder.paymentLayout.setVisibility(View.GONE);
                break;
            }
            // Types 4 and 5 keep every section hidden; their note was already filled in above.
            case 4:
            case 5:
                viewHolder.productLayout.setVisibility(View.GONE);
                viewHolder.serviceLayout.setVisibility(View.GONE);
                viewHolder.courierLayout.setVisibility(View.GONE);
                break;
            // Type 6 shows only the ppob number and the payment row.
            case 6: {
                viewHolder.ppobLayout.setVisibility(View.VISIBLE);
                viewHolder.ppobNo.setText(order.ppobNumber);
                viewHolder.paymentLayout.setVisibility(View.VISIBLE);
                switch (order.paymentType) {
                    case 1:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                        break;
                    case 2:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                        break;
                    case 3:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                        break;
                    default:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                        break;
                }
                break;
            }
            // The product layout. The expedition block needs courierFlag 1, and in that case
            // expedition must be non-null because it is upper-cased.
            default: {
                viewHolder.productLayout.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(order.name);
                viewHolder.addressText.setText(order.address);
                viewHolder.phoneText.setText(order.phone);
                viewHolder.provinceText.setText(order.province);
                viewHolder.cityText.setText(order.city);
                viewHolder.districtText.setText(order.district);
                if (order.courierFlag == 1) {
                    viewHolder.expeditionText.setText(order.expedition.toUpperCase());
                    viewHolder.expeditionTypeText.setText(order.expeditionType);
                    viewHolder.waybillText.setText(order.waybill);
                    viewHolder.expeditionLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.expeditionLayout.setVisibility(View.GONE);
                }
                if (order.ppobNumber.length() <= 0) {
                    viewHolder.noteLabel.setVisibility(View.GONE);
                    viewHolder.noteColon.setVisibility(View.GONE);
                    viewHolder.note.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.noteLabel.setVisibility(View.VISIBLE);
                    viewHolder.noteColon.setVisibility(View.VISIBLE);
                    viewHolder.note.setVisibility(View.VISIBLE);
                    viewHolder.note.setText(order.ppobNumber);
                }
                viewHolder.paymentLayout.setVisibility(View.VISIBLE);
                switch (order.paymentType) {
                    case 1:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_seller));
                        break;
                    case 2:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_direct));
                        break;
                    case 3:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_balance));
                        break;
                    default:
                        viewHolder.paymentTypeText.setText(getString(R.string.order_detail_payment_jj));
                        break;
                }
                break;
            }
        }
        // The review button appears only for supplierFlag 1, and its listener is attached only
        // then.
        if (order.supplierFlag == 1) {
            buttonHolder.giveReviewButton.setVisibility(View.VISIBLE);
            buttonHolder.giveReviewButton.setOnClickListener(new GiveReviewClickListener(this));
        } else {
            buttonHolder.giveReviewButton.setVisibility(View.GONE);
        }
        // These rows are reset to their default visibility on every bind, so the mode branches
        // below only need to hide what they don't want.
        viewHolder.customerContactLayout.setVisibility(View.GONE);
        viewHolder.orderBy.setVisibility(View.VISIBLE);
        viewHolder.courierNameLabel.setVisibility(View.VISIBLE);
        viewHolder.courierNameColon.setVisibility(View.VISIBLE);
        viewHolder.courierNameText.setVisibility(View.VISIBLE);
        viewHolder.courierPhoneLabel.setVisibility(View.VISIBLE);
        viewHolder.courierPhoneColon.setVisibility(View.VISIBLE);
        viewHolder.courierPhoneText.setVisibility(View.VISIBLE);
        // In mode 1 every customer action button is hidden. What remains depends on whether
        // order.driver is set and on the status.
        if (mode == 1) {
            viewHolder.viewDetailButton.setVisibility(View.GONE);
            buttonHolder.messageButton.setVisibility(View.GONE);
            buttonHolder.receiveButton.setVisibility(View.GONE);
            buttonHolder.confirmPaymentButton.setVisibility(View.GONE);
            buttonHolder.complainButton.setVisibility(View.GONE);
            buttonHolder.trackButton.setVisibility(View.GONE);
            // With a driver at status 0, the done and cancel-driver buttons and the customer
            // contact block appear. Any other status hides the action rows and the courier
            // contact.
            if (order.driver != null) {
                buttonHolder.confirmDriverButton.setVisibility(View.GONE);
                if (order.status == 0) {
                    buttonHolder.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.doneDriverButton.setVisibility(View.VISIBLE);
                    buttonHolder.cancelDriverButton.setVisibility(View.VISIBLE);
                    AppUtils.applyThemeBackground(getContext(), buttonHolder.doneDriverButton);
                    buttonHolder.doneDriverButton.setOnClickListener(new DoneDriverClickListener(this));
                    buttonHolder.cancelDriverButton.setOnClickListener(new CancelDriverClickListener(this));
                    AppUtils.applyThemeBackground(getContext(), viewHolder.customerMessageButton);
                    AppUtils.applyThemeBackground(getContext(), viewHolder.customerPhoneButton);
                    viewHolder.customerContactLayout.setVisibility(View.VISIBLE);
                    viewHolder.customerMessageButton.setOnClickListener(new CustomerMessageClickListener(this));
                    viewHolder.customerPhoneButton.setOnClickListener(new CustomerPhoneClickListener(this));
                    viewHolder.customerName.setText(order.customerName);
                    // The customer photo URL is always built on USER_PHOTO_URL, and
                    // PhotoClickListener receives the same URL that was loaded.
                    String customerImage = AppUtils.USER_PHOTO_URL + order.customerPhoto;
                    requestBuilder = Glide.with(getContext())
                            .asBitmap();
                    requestBuilder.load(customerImage);
                    requestBuilder.apply(AppUtils.getCenterCropImageOptions());
                    requestBuilder.into(new ImageTarget(viewHolder.customerImage));
                    viewHolder.customerImage.setOnClickListener(new PhotoClickListener(this, customerImage));
                } else {
                    viewHolder.courierPhoneText.setText(null);
                    viewHolder.dropshipPhoneText.setText(null);
                    buttonHolder.horizontalButtonLayout.setVisibility(View.GONE);
                    buttonHolder.buttonLayout.setVisibility(View.GONE);
                    buttonHolder.doneDriverButton.setVisibility(View.GONE);
                    buttonHolder.cancelDriverButton.setVisibility(View.GONE);
                    // a driver does not see the courier contact of a closed order
                    viewHolder.orderBy.setVisibility(View.GONE);
                    viewHolder.courierNameLabel.setVisibility(View.GONE);
                    viewHolder.courierNameColon.setVisibility(View.GONE);
                    viewHolder.courierNameText.setVisibility(View.GONE);
                    viewHolder.courierPhoneLabel.setVisibility(View.GONE);
                    viewHolder.courierPhoneColon.setVisibility(View.GONE);
                    viewHolder.courierPhoneText.setVisibility(View.GONE);
                }
            } else {
                // With no driver yet, status 0 offers only the confirm-driver button and hides the
                // courier contact rows; other statuses show no action buttons.
                if (order.status != 0) {
                    buttonHolder.horizontalButtonLayout.setVisibility(View.GONE);
                    buttonHolder.buttonLayout.setVisibility(View.GONE);
                    buttonHolder.doneDriverButton.setVisibility(View.GONE);
                    buttonHolder.cancelDriverButton.setVisibility(View.GONE);
                    buttonHolder.confirmDriverButton.setVisibility(View.GONE);
                } else {
                    buttonHolder.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.doneDriverButton.setVisibility(View.GONE);
                    buttonHolder.cancelDriverButton.setVisibility(View.GONE);
                    buttonHolder.confirmDriverButton.setVisibility(View.VISIBLE);
                    viewHolder.orderBy.setVisibility(View.GONE);
                    viewHolder.courierNameLabel.setVisibility(View.GONE);
                    viewHolder.courierNameColon.setVisibility(View.GONE);
                    viewHolder.courierNameText.setVisibility(View.GONE);
                    viewHolder.courierPhoneLabel.setVisibility(View.GONE);
                    viewHolder.courierPhoneColon.setVisibility(View.GONE);
                    viewHolder.courierPhoneText.setVisibility(View.GONE);
                }
            }
        } else {
            // Customer mode always shows the detail button, shows the message button only when
            // ppobFlag is 0, and sets the remaining buttons by status.
            buttonHolder.confirmDriverButton.setVisibility(View.GONE);
            viewHolder.viewDetailButton.setVisibility(View.VISIBLE);
            if (order.ppobFlag == 0) {
                buttonHolder.messageButton.setVisibility(View.VISIBLE);
            } else {
                buttonHolder.messageButton.setVisibility(View.GONE);
            }
            // Status 1 shows only confirm-payment and hides the horizontal row; status 3 adds
            // receive and possibly track; status 0 and every other status show complain alone.
            switch (order.status) {
                case 0:
                    buttonHolder.receiveButton.setVisibility(View.GONE);
                    buttonHolder.confirmPaymentButton.setVisibility(View.GONE);
                    buttonHolder.complainButton.setVisibility(View.VISIBLE);
                    buttonHolder.trackButton.setVisibility(View.GONE);
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    buttonHolder.receiveButton.setVisibility(View.GONE);
                    buttonHolder.confirmPaymentButton.setVisibility(View.VISIBLE);
                    buttonHolder.complainButton.setVisibility(View.GONE);
                    buttonHolder.trackButton.setVisibility(View.GONE);
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.horizontalButtonLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    buttonHolder.receiveButton.setVisibility(View.VISIBLE);
                    buttonHolder.confirmPaymentButton.setVisibility(View.GONE);
                    buttonHolder.complainButton.setVisibility(View.VISIBLE);
                    // Tracking is shown only for courierFlag 1 with an expedition other than the
                    // string cod, and expedition is read only when courierFlag is 1. Example:
                    // courierFlag 1 with cod hides it; courierFlag 0 hides it whatever the
                    // expedition.
                    if (order.courierFlag != 1 || order.expedition.equals("cod")) {
                        buttonHolder.trackButton.setVisibility(View.GONE);
                    } else {
                        buttonHolder.trackButton.setVisibility(View.VISIBLE);
                    }
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    buttonHolder.receiveButton.setVisibility(View.GONE);
                    buttonHolder.confirmPaymentButton.setVisibility(View.GONE);
                    buttonHolder.complainButton.setVisibility(View.VISIBLE);
                    buttonHolder.trackButton.setVisibility(View.GONE);
                    buttonHolder.buttonLayout.setVisibility(View.VISIBLE);
                    buttonHolder.horizontalButtonLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Dropship name and phone are shown only for dropshipFlag 1.
        if (order.dropshipFlag == 1) {
            viewHolder.dropshipLayout.setVisibility(View.VISIBLE);
            viewHolder.dropshipNameText.setText(order.dropshipName);
            viewHolder.dropshipPhoneText.setText(order.dropshipPhone);
        } else {
            viewHolder.dropshipLayout.setVisibility(View.GONE);
        }
        // Hidden by default. Only the driverFlag 1, customer-mode, status 0 paths below show it
        // again.
        buttonHolder.cancelButton.setVisibility(View.GONE);
        // The driver section appears only for customer mode with driverFlag 1; mode 1 never shows
        // it.
        if (order.driverFlag != 1 || mode == 1) {
            viewHolder.driverLayout.setVisibility(View.GONE);
        } else {
            viewHolder.driverLayout.setVisibility(View.VISIBLE);
            // driverId decides between the assigned-driver card and the no-driver card. The card
            // reads order.driver, which must then be non-null.
            if (order.driverId != null) {
                viewHolder.noDriverLayout.setVisibility(View.GONE);
                viewHolder.driverDetailLayout.setVisibility(View.VISIBLE);
                String driverImage = AppUtils.USER_PHOTO_URL + order.driver.photo;
                requestBuilder = Glide.with(getContext())
                        .asBitmap();
                requestBuilder.load(driverImage);
                requestBuilder.apply(AppUtils.getCenterCropImageOptions());
                requestBuilder.into(new ImageTarget(viewHolder.driverImage));
                viewHolder.driverImage.setOnClickListener(new PhotoClickListener(this, driverImage));
                viewHolder.driverName.setText(order.driver.name);
                viewHolder.driverModel.setText(order.driver.model);
                viewHolder.driverLicensePlate.setText(order.driver.licensePlate);
                // The call, message and cancel buttons appear only while the status is 0.
                if (order.status != 0) {
                    viewHolder.driverPhoneButton.setVisibility(View.GONE);
                    viewHolder.driverMessageButton.setVisibility(View.GONE);
                } else {
                    viewHolder.driverPhoneButton.setVisibility(View.VISIBLE);
                    viewHolder.driverMessageButton.setVisibility(View.VISIBLE);
                    AppUtils.applyThemeBackground(getContext(), viewHolder.driverPhoneButton);
                    AppUtils.applyThemeBackground(getContext(), viewHolder.driverMessageButton);
                    viewHolder.driverPhoneButton.setOnClickListener(new DriverPhoneClickListener(this));
                    viewHolder.driverMessageButton.setOnClickListener(new DriverMessageClickListener(this));
                    // Both branches show the cancel button; confirmFlag only chooses
                    // ConfirmedCancelClickListener over CancelClickListener.
                    if (order.confirmFlag == 1) {
                        buttonHolder.cancelButton.setVisibility(View.VISIBLE);
                        buttonHolder.cancelButton.setOnClickListener(new ConfirmedCancelClickListener(this));
                    } else {
                        buttonHolder.cancelButton.setVisibility(View.VISIBLE);
                        buttonHolder.cancelButton.setOnClickListener(new CancelClickListener(this));
                    }
                }
            } else {
                viewHolder.noDriverLayout.setVisibility(View.VISIBLE);
                viewHolder.driverDetailLayout.setVisibility(View.GONE);
                // With no driver yet, status 0 lets the user cancel or look for a driver; any
                // other status hides the find button.
                if (order.status != 0) {
                    viewHolder.findDriverButton.setVisibility(View.GONE);
                } else {
                    buttonHolder.cancelButton.setVisibility(View.VISIBLE);
                    buttonHolder.cancelButton.setOnClickListener(new CancelClickListener(this));
                    viewHolder.findDriverButton.setVisibility(View.VISIBLE);
                    AppUtils.applyThemeBackground(getContext(), viewHolder.findDriverButton);
                    viewHolder.findDriverButton.setOnClickListener(new FindDriverClickListener(this));
                }
            }
        }
        // Shown only when driverFlag is 1, a driver id is set and an emergency contact exists,
        // whatever the mode and status.
        if (order.driverFlag == 1 && order.driverId != null && order.emergencyContact != null) {
            viewHolder.emergencyButton.setVisibility(View.VISIBLE);
            viewHolder.emergencyButton.setOnClickListener(new EmergencyClickListener(this));
        } else {
            viewHolder.emergencyButton.setVisibility(View.GONE);
        }
        // The message listener is attached on every bind, even when the button is hidden.
        buttonHolder.messageButton.setOnClickListener(new MessageClickListener(this));
        // order.photo also chooses the supplier image base URL above; here it decides whether the
        // partner message button is shown.
        if (order.photo != null) {
            buttonHolder.messagePartnerButton.setVisibility(View.VISIBLE);
            buttonHolder.messagePartnerButton.setOnClickListener(new MessagePartnerClickListener(this));
        } else {
            buttonHolder.messagePartnerButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through ReceiveClickListener. bindOrder shows receiveButton only in customer mode at
     * status 3.
     */
    final void onReceiveClick() {
        buttonHolder.receiveButton.setEnabled(false);
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestReceive();
                return;
            }
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        buttonHolder.receiveButton.setEnabled(true);
    }

    /**
     * Posts to ORDER_RECEIVE_URL under the queue tag receive, passing receiveButton to both
     * listeners.
     */
    private void requestReceive() {
        request = new OrderRequest(this, Request.Method.POST, AppUtils.ORDER_RECEIVE_URL,
                new ActionListener(this, buttonHolder.receiveButton), new ActionListener(this, buttonHolder.receiveButton));
        AppController.getInstance().addToRequestQueue(request, "receive");
    }

    /**
     * Called from onMapReady, so map is set. It returns without drawing if the order has not
     * loaded yet or has no items. Markers and camera use the item at selectedIndex, while the
     * route line comes from order.polyline.
     */
    private void drawRoute() {
        if (order == null || order.items.size() <= 0) {
            return;
        }

        LatLng originLatLng = new LatLng(order.items.get(selectedIndex).originLat, order.items.get(selectedIndex).originLng);
        LatLng destinationLatLng = new LatLng(order.items.get(selectedIndex).destinationLat, order.items.get(selectedIndex).destinationLng);

        // RouteParseTask expects JSON whose routes contain legs, whose legs contain steps, and
        // whose steps each hold polyline.points. It adds the line when parsing finishes, after the
        // markers below are already on the map.
        if (order.polyline != null) {
            new RouteParseTask().execute(order.polyline);
        }
        MarkerOptions originMarker = new MarkerOptions();
        originMarker.position(originLatLng);
        originMarker.title(getString(R.string.item_view_courrier_origin));
        map.addMarker(originMarker);
        MarkerOptions destinationMarker = new MarkerOptions();
        destinationMarker.position(destinationLatLng);
        destinationMarker.title(getString(R.string.item_view_courrier_destination));
        map.addMarker(destinationMarker);
        // The camera jumps to the midpoint at once and then animates to bounds that hold both
        // points.
        map.moveCamera(CameraUpdateFactory.newLatLng(midpoint(originLatLng, destinationLatLng)));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(originLatLng);
        builder.include(destinationLatLng);
        LatLngBounds bounds = builder.build();
        int width = mapHolder.mapFragment.getView().getWidth();
        int height = mapHolder.mapFragment.getView().getHeight();
        int padding;
        // Padding is 350 px when both sides exceed 700 px; otherwise it is half the shorter side
        // minus 100. Example: 600 x 1000 gives 300 - 100 = 200, and 1080 x 1920 gives 350.
        if (700 < width && 700 < height) {
            padding = 350;
        } else {
            padding = (Math.min(width, height) / 2) - 100;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    /**
     * Averages latitude and longitude separately. Example: (0, 10) and (2, 20) give (1, 15).
     */
    private LatLng midpoint(LatLng latLng1, LatLng latLng2) {
        double latitudeSum = latLng1.latitude + latLng2.latitude;
        double longitudeSum = latLng1.longitude + latLng2.longitude;
        return new LatLng(latitudeSum / 2, longitudeSum / 2);
    }

    /**
     * Unlike the action handlers, this has no button to re-enable. Without a network or a login it
     * only shows a toast and requests nothing.
     */
    private void loadDetail() {
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                requestDetail();
                return;
            }
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mode 1 uses the driver detail URL. The response and any error go to DetailResponseListener
     * and DetailErrorListener, both built with this fragment.
     */
    private void requestDetail() {
        String url = mode == 1 ? AppUtils.ORDER_VIEW_DETAIL_DRIVER_URL : AppUtils.ORDER_VIEW_DETAIL_URL;
        request = new OrderRequest(this, Request.Method.POST, url, new DetailResponseListener(this), new DetailErrorListener(this));
        AppController.getInstance().addToRequestQueue(request, "view_detail");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before drawRoute runs, because drawRoute and RouteParseTask draw onto it.
        map = googleMap;
        drawRoute();
        // Hands the map and order id to OrderMapActivity for tracking only when the host is that
        // activity and LocationService is not already running.
        if (getActivity() instanceof OrderMapActivity
                && !AppUtils.isServiceRunning(getContext(), LocationService.class)) {
            ((OrderMapActivity) getActivity()).trackOrder(map, orderId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A screen started with ORDER_DETAIL_REQUEST_CODE that returns RESULT_OK causes the detail
        // to be requested again.
        if (requestCode == AppUtils.ORDER_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The holder looks up the toolbar title in the activity rather than in rootView, so the
        // host layout must contain toolbar_title.
        buttonHolder = new ButtonHolder(rootView, getActivity());
        rootView.setTag(buttonHolder);
        // The order id and mode come from the host activity's intent, not from fragment arguments;
        // mode defaults to 0.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra(AppUtils.SELECTED_ORDER_ID_KEY);
        mode = intent.getIntExtra(AppUtils.DRIVER_FLAG_KEY, 0);
        // Must run before loadDetail, which reads session.
        setupButtons();
        // loadState is reset to 0 here so that the first bindOrder after this load inflates a
        // detail layout.
        if (firstLoad) {
            firstLoad = false;
            loadState = 0;
            loadDetail();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-arms the guard so that, if onCreateView runs on this instance again, it requests the
        // detail once more.
        firstLoad = true;
    }

    @Override
    public void onStop() {
        // Runs before super.onStop. Volley does not deliver a response for a cancelled request, so
        // the listeners of the latest request are not called after the stop; request is null only
        // if nothing was queued.
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    /**
     * Holds the views of the order body. Every lookup starts at the view passed in, and
     * findViewById returns null for any id not under it, so each id bindOrder touches has to exist
     * in whichever detail layout is shown.
     */
    public static class OrderViews {
        public final RelativeLayout productLayout;
        public final RelativeLayout expeditionLayout;
        public final RelativeLayout serviceLayout;
        public final RelativeLayout courierLayout;
        public final RelativeLayout ppobLayout;

        public final ImageView supplierIcon;
        public final ListView linesList;

        public final TextView statusHeader;
        public final TextView statusDetail;
        public final TextView orderNo;
        public final TextView ppobNo;
        public final TextView totalPrice;
        public final TextView totalPriceCurrency;
        public final TextView supplierName;
        public final TextView noteLabel;
        public final TextView noteColon;
        public final TextView note;
        public final TextView rejectNoteLabel;
        public final TextView rejectNote;

        public final TextView nameText;
        public final TextView addressText;
        public final TextView phoneText;
        public final TextView provinceText;
        public final TextView cityText;
        public final TextView districtText;
        public final TextView expeditionText;
        public final TextView expeditionTypeText;
        public final TextView waybillText;
        public final TextView dateText;
        public final TextView timeText;
        public final TextView serviceNoteLabel;
        public final TextView serviceNoteColon;
        public final TextView serviceNote;
        public final TextView paymentDetailLabel;
        public final TextView customerDetailLabel;
        public final TextView phoneContactText;
        public final TextView dropshipNameText;
        public final TextView dropshipPhoneText;
        public final TextView courierOrigin;
        public final TextView courierDestination;
        public final TextView courierDistanceText;
        public final TextView courierCostText;
        public final TextView orderBy;

        public final TextView courierNameText;
        public final TextView courierNameLabel;
        public final TextView courierNameColon;

        public final TextView courierPhoneText;
        public final TextView courierPhoneLabel;
        public final TextView courierPhoneColon;

        public final TextView courierNoteLabel;
        public final TextView courierNoteColon;
        public final TextView courierNote;
        public final TextView paymentTypeText;
        public final TextView topupNote;
        public final TextView balanceInfo;

        public final Button viewDetailButton;
        public final Button openMapButton;

        public final RelativeLayout paymentLayout;
        public final RelativeLayout dropshipLayout;

        public final FrameLayout driverLayout;
        public final LinearLayout noDriverLayout;
        public final Button findDriverButton;
        public final RelativeLayout driverDetailLayout;
        public final ImageView driverImage;
        public final TextView driverName;
        public final TextView driverModel;
        public final TextView driverLicensePlate;
        public final ImageButton driverMessageButton;
        public final ImageButton driverPhoneButton;

        public final LinearLayout customerContactLayout;
        public final ImageView customerImage;
        public final TextView customerName;
        public final ImageButton customerMessageButton;
        public final ImageButton customerPhoneButton;
        public final Button emergencyButton;

        public OrderViews(View rootView) {
            productLayout = rootView.findViewById(R.id.layout_product);
            expeditionLayout = rootView.findViewById(R.id.layout_expedition);
            serviceLayout = rootView.findViewById(R.id.layout_service);
            courierLayout = rootView.findViewById(R.id.layout_courrier);
            ppobLayout = rootView.findViewById(R.id.layout_ppob);

            statusHeader = rootView.findViewById(R.id.order_status_header);
            statusDetail = rootView.findViewById(R.id.order_status_detail);
            orderNo = rootView.findViewById(R.id.order_no);
            ppobNo = rootView.findViewById(R.id.ppob_no);
            totalPrice = rootView.findViewById(R.id.total_price);
            totalPriceCurrency = rootView.findViewById(R.id.total_price_currency);
            supplierIcon = rootView.findViewById(R.id.supplier_icon);
            supplierName = rootView.findViewById(R.id.supplier_name);
            linesList = rootView.findViewById(R.id.list_lines);
            viewDetailButton = rootView.findViewById(R.id.view_detail);
            noteLabel = rootView.findViewById(R.id.note_label);
            noteColon = rootView.findViewById(R.id.note_colon);
            note = rootView.findViewById(R.id.note);
            rejectNoteLabel = rootView.findViewById(R.id.reject_note_label);
            rejectNote = rootView.findViewById(R.id.reject_note);

            nameText = rootView.findViewById(R.id.name_text);
            addressText = rootView.findViewById(R.id.address_text);
            phoneText = rootView.findViewById(R.id.phone_text);
            provinceText = rootView.findViewById(R.id.province_text);
            cityText = rootView.findViewById(R.id.city_text);
            districtText = rootView.findViewById(R.id.district_text);
            expeditionText = rootView.findViewById(R.id.expedition_text);
            expeditionTypeText = rootView.findViewById(R.id.expedition_type_text);
            waybillText = rootView.findViewById(R.id.waybill_text);
            dateText = rootView.findViewById(R.id.date_text);
            timeText = rootView.findViewById(R.id.time_text);
            serviceNoteLabel = rootView.findViewById(R.id.note_service_label);
            serviceNoteColon = rootView.findViewById(R.id.note_service_colon);
            serviceNote = rootView.findViewById(R.id.note_service);
            paymentDetailLabel = rootView.findViewById(R.id.payment_detail_label);
            customerDetailLabel = rootView.findViewById(R.id.customer_detail_label);
            phoneContactText = rootView.findViewById(R.id.phone_contact_text);
            dropshipLayout = rootView.findViewById(R.id.layout_dropship);
            dropshipNameText = rootView.findViewById(R.id.dropship_name_text);
            dropshipPhoneText = rootView.findViewById(R.id.dropship_phone_text);
            courierOrigin = rootView.findViewById(R.id.courrier_origin);
            courierDestination = rootView.findViewById(R.id.courrier_destination);
            courierDistanceText = rootView.findViewById(R.id.courrier_distance_text);
            courierCostText = rootView.findViewById(R.id.courrier_cost_text);
            orderBy = rootView.findViewById(R.id.order_by);

            courierNameText = rootView.findViewById(R.id.courrier_name_text);
            courierNameLabel = rootView.findViewById(R.id.courrier_name_label);
            courierNameColon = rootView.findViewById(R.id.courrier_name_colon);

            courierPhoneText = rootView.findViewById(R.id.courrier_phone_text);
            courierPhoneLabel = rootView.findViewById(R.id.courrier_phone_label);
            courierPhoneColon = rootView.findViewById(R.id.courrier_phone_colon);

            courierNoteLabel = rootView.findViewById(R.id.courrier_note_label);
            courierNoteColon = rootView.findViewById(R.id.courrier_note_colon);
            courierNote = rootView.findViewById(R.id.courrier_note);

            openMapButton = rootView.findViewById(R.id.open_map);

            paymentLayout = rootView.findViewById(R.id.layout_payment);
            paymentTypeText = rootView.findViewById(R.id.payment_type_text);

            driverLayout = rootView.findViewById(R.id.order_driver_layout);
            noDriverLayout = rootView.findViewById(R.id.order_driver_layout_no_driver);
            findDriverButton = rootView.findViewById(R.id.button_driver_find);
            driverDetailLayout = rootView.findViewById(R.id.order_driver_layout_driver_detail);
            driverImage = rootView.findViewById(R.id.driver_image);
            driverName = rootView.findViewById(R.id.driver_name);
            driverModel = rootView.findViewById(R.id.driver_model);
            driverLicensePlate = rootView.findViewById(R.id.driver_license_plate);
            driverMessageButton = rootView.findViewById(R.id.driver_message);
            driverPhoneButton = rootView.findViewById(R.id.driver_phone);

            customerContactLayout = rootView.findViewById(R.id.customer_contact_layout);
            customerMessageButton = rootView.findViewById(R.id.customer_message);
            customerPhoneButton = rootView.findViewById(R.id.customer_phone);
            topupNote = rootView.findViewById(R.id.topup_note);
            balanceInfo = rootView.findViewById(R.id.order_payment_type_balance_info);
            customerImage = rootView.findViewById(R.id.customer_image);
            customerName = rootView.findViewById(R.id.customer_name);
            emergencyButton = rootView.findViewById(R.id.order_emergency_number);
        }
    }

    /**
     * Holds the views of the sliding map layout. The map fragment is found through the given
     * fragment's child fragment manager rather than in the view tree, so it must be registered as
     * a child of this fragment before setupSlidingPanel calls getMapAsync on it.
     */
    public static class MapHolder {

        public final ImageView slidingToggle;
        public final SlidingUpPanelLayout slidingLayout;
        public final ScrollView scrollView;
        public final SupportMapFragment mapFragment;

        public MapHolder(View rootView, Fragment fragment) {
            slidingToggle = rootView.findViewById(R.id.sliding_toggle);
            slidingLayout = rootView.findViewById(R.id.sliding_layout);
            scrollView = rootView.findViewById(R.id.scroll_view);
            mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        }

    }

    /**
     * Holds the views that stay in rootView while the detail layout changes: the action buttons,
     * their two containers, and frameLayout, which receives the detail layout. Only toolbarTitle
     * is looked up in the activity.
     */
    public static class ButtonHolder {

        public final TextView toolbarTitle;

        public final Button receiveButton;
        public final Button confirmPaymentButton;
        public final Button confirmDriverButton;
        public final Button doneDriverButton;
        public final Button cancelDriverButton;
        public final Button cancelButton;
        public final Button complainButton;
        public final Button messageButton;
        public final Button messagePartnerButton;
        public final Button trackButton;
        public final Button giveReviewButton;

        public final LinearLayout buttonLayout;
        public final LinearLayout horizontalButtonLayout;

        public final FrameLayout frameLayout;

        public ButtonHolder(View rootView, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            receiveButton = rootView.findViewById(R.id.button_receive);
            confirmPaymentButton = rootView.findViewById(R.id.button_confirm_payment);
            confirmDriverButton = rootView.findViewById(R.id.button_confirm_driver);
            doneDriverButton = rootView.findViewById(R.id.button_done_driver);
            cancelDriverButton = rootView.findViewById(R.id.button_cancel_driver);
            cancelButton = rootView.findViewById(R.id.button_cancel);
            complainButton = rootView.findViewById(R.id.button_complain);
            messageButton = rootView.findViewById(R.id.button_message);
            messagePartnerButton = rootView.findViewById(R.id.button_message_partner);
            trackButton = rootView.findViewById(R.id.button_track);
            giveReviewButton = rootView.findViewById(R.id.button_give_review);

            buttonLayout = rootView.findViewById(R.id.layout_button);
            horizontalButtonLayout = rootView.findViewById(R.id.layout_horizontal_button);

            frameLayout = rootView.findViewById(R.id.frame_layout);
        }

    }

    /**
     * Parses route JSON on a background thread and adds a polyline on the main thread in
     * onPostExecute. It is an inner class because onPostExecute draws on the fragment's map field.
     */
    private class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        /**
         * Set from the distance object of the first leg of the first route when that path exists
         * in the response.
         */
        private JSONObject distance;
        /**
         * Reset at the start of each parse and replaced by the response's error_message when one
         * is present.
         */
        private String errorMessage;

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {

                // Only the first argument is parsed; drawRoute passes exactly one.
                jObject = new JSONObject(jsonData[0]);
                errorMessage = "";
                // isNull is true both for a missing key and for an explicit JSON null, so
                // errorMessage keeps its reset value in either case.
                if (!jObject.isNull("error_message")) {
                    errorMessage = jObject.getString("error_message");
                }
                Log.d("ParserTask", jsonData[0]);
                RouteParser parser = new RouteParser();
                Log.d("ParserTask", parser.toString());

                // parseRoutes catches its own exceptions, so routes is a list from here on,
                // possibly an empty one.
                routes = parser.parseRoutes(jObject);
                Log.d("ParserTask", "Executing routes");
                Log.d("ParserTask", routes.toString());

                // If there are no routes or legs this throws, and the catch below keeps the routes
                // already parsed, so the task still returns them.
                distance = jObject.getJSONArray("routes").getJSONObject(0)
                        .getJSONArray("legs").getJSONObject(0).getJSONObject("distance");

            } catch (Exception e) {
                // Text that cannot be parsed as JSON leaves routes null, and onPostExecute then
                // draws nothing.
                Log.d("ParserTask", e.toString());
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Stays null when result is null or empty, which skips drawing.
            PolylineOptions polyLineOptions = null;

            // Traversing through all the routes
            for (int i = 0; result != null && i < result.size(); i++) {
                // Each route gets fresh options that replace those of the previous route.
                ArrayList<LatLng> points = new ArrayList<>();
                polyLineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // parseRoutes stores coordinates as strings in each point map; they are parsed
                    // back to doubles here.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }
                polyLineOptions.addAll(points);
                // The width is in screen pixels.
                polyLineOptions.width(10.0F);
                polyLineOptions.color(Color.RED);
                Log.d("onPostExecute", "onPostExecute lineoptions decoded");
            }

            // Drawing the last decoded route on the map
            if (polyLineOptions != null) {
                // Runs on the main thread, where the map may be changed. map is set, because this
                // task is started only from drawRoute, which onMapReady calls after storing the
                // map.
                map.addPolyline(polyLineOptions);
            } else {
                Log.d("onPostExecute", "without Polylines drawn");
            }
        }
    }

    /**
     * Turns route JSON into lists of points, each point a map with lat and lng strings, by
     * decoding the encoded polyline of every step.
     */
    public class RouteParser {

        /**
         * Decodes the encoded polyline format. Each value is a run of characters; subtracting 63
         * from a character gives five data bits plus a continuation bit (0x20), and the groups are
         * collected lowest first. Latitude and longitude alternate and are deltas from the
         * previous point, in units of 1e-5 degrees.
         */
        private List<LatLng> decodePolyline(String encoded) {
            List<LatLng> poly = new ArrayList<>();
            int index = 0, len = encoded.length();
            int lat = 0, lng = 0;
            // Each pass reads one latitude and then one longitude. A string that ends in the
            // middle of a value makes charAt throw, and the catch-all in parseRoutes absorbs that.
            while (index < len) {
                int b = 0, shift = 0, result = 0;
                do {
                    // Example: a character with code 65 gives b = 2, which has no continuation
                    // bit, so the value ends with result 2.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit marks a negative value: result 2 gives +1, result 1 gives ~0 =
                // -1, and result 3 gives ~1 = -2.
                int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                // Running totals turn the deltas into absolute values; deltas of +1 and then -1
                // give latitudes 0.00001 and 0.0.
                lat += dlat;
                shift = 0;
                result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                lng += dlng;
                // Divides by 1E5 as a double, so a total of 12345 becomes 0.12345 degrees.
                poly.add(new LatLng(lat / 1E5, lng / 1E5));
            }
            return poly;
        }

        /**
         * Walks routes, legs and steps, decoding each step's polyline.points and appending every
         * point to a path list created once per route. A JSONException is printed and any other
         * exception is ignored; in both cases the lists built so far are returned, so the result
         * is never null.
         */
        public List<List<HashMap<String, String>>> parseRoutes(JSONObject jObject) {
            List<List<HashMap<String, String>>> routes = new ArrayList<>();
            JSONArray jRoutes;
            JSONArray jLegs;
            JSONArray jSteps;
            try {
                jRoutes = jObject.getJSONArray("routes");
                /*Iterating all routes*/
                for (int i = 0; i < jRoutes.length(); i++) {
                    jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                    List<HashMap<String, String>> path = new ArrayList<>();
                    /*Iterating all legs*/
                    for (int j = 0; j < jLegs.length(); j++) {
                        jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");
                        /*Iterating all steps*/
                        for (int k = 0; k < jSteps.length(); k++) {
                            // The casts throw ClassCastException if polyline is not an object or
                            // points is not a string, and the catch-all below absorbs that.
                            String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                            List<LatLng> list = decodePolyline(polyline);
                            /*Iterating all points of path*/
                            for (int l = 0; l < list.size(); l++) {
                                HashMap<String, String> point = new HashMap<>();
                                // Double.toString keeps the full precision of the value, which
                                // onPostExecute parses back with Double.parseDouble.
                                point.put("lat", Double.toString(list.get(l).latitude));
                                point.put("lng", Double.toString(list.get(l).longitude));
                                path.add(point);
                            }
                        }
                        routes.add(path);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return routes;
        }
    }

}

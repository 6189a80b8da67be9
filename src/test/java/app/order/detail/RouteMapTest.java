/*
 * Drives an order's map screen against the test backend with a mocked map delegate and camera
 * factory, checking its markers, camera moves and drawn route, then follows the LocationService
 * the screen starts. setUpMap wires the mocks and grants fine location before each test.
 * trackedFix takes the next started service intent, runs that service and feeds it one GPS fix,
 * then waits for the fix to reach the order on the backend. serviceRunning sets whether the shadow
 * ActivityManager lists that service as running, which decides whether a screen starts another
 * tracker. The route parser is also checked on its own against hand-made routes JSON.
 */
package app.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.service.LocationService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import support.Backend;
import support.BackendTest;

/** The route map of a courier order and the tracking of this device for it while its screen shows. */
public class RouteMapTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * RETURNS_MOCKS makes every map call return a mock instead of null, so the screen can keep
     * using the markers and polylines it adds.
     */
    private final IGoogleMapDelegate delegate = mock(IGoogleMapDelegate.class, RETURNS_MOCKS);
    private final ICameraUpdateFactoryDelegate cameras = mock(ICameraUpdateFactoryDelegate.class, RETURNS_MOCKS);
    /**
     * Every PolylineOptions passed to addPolyline, in call order, filled by the answer set up in
     * setUpMap.
     */
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUpMap() throws Exception {
        // Hands the mock camera delegate to CameraUpdateFactory so the screen's camera updates
        // reach cameras and can be verified.
        CameraUpdateFactory.zza(cameras);
        // Records each polyline before returning a mock as before, so the route, which is drawn
        // later, can be awaited and its points compared.
        doAnswer(call -> {
            polylines.add(call.getArgument(0));
            return RETURNS_MOCKS.answer(call);
        }).when(delegate).addPolyline(any());
        // Granted up front so the screen can enable its my-location layer and the service may
        // listen to GPS.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Expects exactly two markers: the first at the origin, the second at the destination, in that
     * order.
     */
    private void assertMarkers(LatLng origin, LatLng destination) throws Exception {
        ArgumentCaptor<MarkerOptions> markers = ArgumentCaptor.forClass(MarkerOptions.class);
        verify(delegate, times(2)).addMarker(markers.capture());
        assertEquals(origin, markers.getAllValues().get(0).getPosition());
        assertEquals(destination, markers.getAllValues().get(1).getPosition());
    }

    /** What the system tells the app of running services: LocationService or nothing. */
    private void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, LocationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Arrays.asList(info) : new ArrayList<>());
    }

    /** Runs the service that the screen started for orderId and sends it one GPS fix. */
    private ServiceController<LocationService> trackedFix(String orderId, double latitude, double longitude) {
        // Takes the oldest started-service intent not yet read, so each call consumes the tracker
        // started since the previous one.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(orderId, started.getStringExtra(AppUtils.SELECTED_ORDER_ID_KEY));
        // Builds the service from that very intent and delivers it as start id 1 with no flags.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started)
                .create().startCommand(0, 1);
        // Marked running only after it has started, so screens opened later see a live tracker.
        serviceRunning(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        JSONObject order = backend.find("orders", "id", orderId);
        // The service reports the fix to the backend off the test thread, so this polls until the
        // order record carries the fix's latitude, then checks its longitude to within 1e-9.
        Backend.waitFor("location of " + orderId, () -> order.optDouble("lastLatitude") == latitude);
        assertEquals(longitude, order.optDouble("lastLongitude"), 1e-9);
        return service;
    }

    @Test
    public void theRouteIsDrawnAndThisDeviceIsTrackedForTheOrderUntilItsScreenCloses() throws Exception {
        ActivityController<OrderMapActivity> screen = OrderDetailFragmentTest.show("1", "102", 0);
        OrderDetailFragmentTest.fragment(screen).onMapReady(new GoogleMap(delegate));
        assertMarkers(new LatLng(38.5, -120.2), new LatLng(43.252, -126.453));
        // The camera first centres on the midpoint of the two markers, (38.5 + 43.252) / 2 =
        // 40.876 and (-120.2 + -126.453) / 2 = -123.3265, then fits both through bounds with
        // padding.
        verify(cameras).newLatLng(new LatLng((38.5 + 43.252) / 2, (-120.2 + -126.453) / 2));
        verify(cameras).newLatLngBounds(any(LatLngBounds.class), anyInt());
        verify(delegate).moveCamera(any());
        verify(delegate).animateCamera(any());
        // The route arrives after onMapReady, so the test waits for it; exactly one polyline must
        // hold the three served points, from the origin through 40.7, -120.95 to the destination.
        Backend.waitFor("polyline", () -> !polylines.isEmpty());
        assertEquals(1, polylines.size());
        assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)),
                polylines.get(0).getPoints());

        // The my-location layer is on, and a tracker for order 102 must have been started.
        verify(delegate).setMyLocationEnabled(true);
        ServiceController<LocationService> first = trackedFix("102", -6.2, 106.8);

        // Closing the screen stops its tracker, as the system then does.
        screen.pause().stop().destroy();
        // Destroying the screen must ask for LocationService to stop; destroying the service
        // controller and clearing the running list then plays the system's part.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        first.destroy();
        serviceRunning(false);
        // No GPS listener may outlive the destroyed service.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // A second order's screen must start a fresh tracker whose fix lands on order 103, while
        // order 102 keeps its last latitude of -6.2.
        OrderDetailFragmentTest.open("1", "103", 0).onMapReady(new GoogleMap(delegate));
        trackedFix("103", -6.3, 106.9);
        assertEquals(-6.2, backend.find("orders", "id", "102").getDouble("lastLatitude"), 1e-9);
    }

    @Test
    public void aScreenReCreatedForAConfigurationChangeKeepsTracking() throws Exception {
        ActivityController<OrderMapActivity> screen = OrderDetailFragmentTest.show("1", "102", 0);
        OrderDetailFragmentTest.fragment(screen).onMapReady(new GoogleMap(delegate));
        trackedFix("102", -6.2, 106.8);
        // A recreate destroys the old instance for a configuration change, yet no stop request may
        // be sent.
        screen.recreate();
        assertNull(shadowOf(app).getNextStoppedService());
        // A real close afterwards still stops the tracker.
        screen.pause().stop().destroy();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutAPolylineOnlyMarkersAreDrawnAndARunningTrackerIsNotStartedAgain() throws Exception {
        OrderDetailFragment f = OrderDetailFragmentTest.open("1", "103", 0);
        // Reported as running before the map is ready, so the screen must not start a second
        // tracker; order 103 has no route, so no polyline is added either.
        serviceRunning(true);
        f.onMapReady(new GoogleMap(delegate));
        assertMarkers(new LatLng(-6.2088, 106.8456), new LatLng(-6.2297, 106.8532));
        verify(delegate, never()).addPolyline(any());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void routeParserDecodesEachStepFromZeroAndKeepsTheLegsBeforeABrokenOne() throws Exception {
        // RouteParser is an inner class, so it needs an enclosing OrderDetailFragment instance.
        OrderDetailFragment.RouteParser parser = new OrderDetailFragment().new RouteParser();
        // One route with two legs: the first has two steps, the second a single step whose points
        // string is cut short.
        List<List<HashMap<String, String>>> routes = parser.parseRoutes(new JSONObject("{routes:[{legs:["
                + "{steps:[{polyline:{points:'_p~iF~ps|U'}},{polyline:{points:'_p~iF~ps|U_ulLnnqC'}}]},"
                + "{steps:[{polyline:{points:'_p~iF'}}]}]}]}"));
        // The route survives with three points from the first leg; the broken leg adds none and
        // does not discard them, and points come back as strings under lat and lng.
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        assertEquals(3, path.size());
        assertEquals("38.5", path.get(1).get("lat"));
        assertEquals("-120.2", path.get(1).get("lng"));
        assertEquals("40.7", path.get(2).get("lat"));
        assertEquals("-120.95", path.get(2).get("lng"));
        // JSON without routes yields an empty list rather than an exception.
        assertTrue(parser.parseRoutes(new JSONObject("{}")).isEmpty());
    }
}

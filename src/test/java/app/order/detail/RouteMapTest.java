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
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.service.LocationService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import support.Backend;
import support.BackendTest;

/** J16: the route map of a courier order and the tracking of this device for it. */
public class RouteMapTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IGoogleMapDelegate delegate = mock(IGoogleMapDelegate.class, RETURNS_MOCKS);
    private final ICameraUpdateFactoryDelegate cameras = mock(ICameraUpdateFactoryDelegate.class, RETURNS_MOCKS);
    private final List<PolylineOptions> polylines = new ArrayList<>();

    @Before
    public void setUpMap() throws Exception {
        CameraUpdateFactory.zza(cameras);
        doAnswer(call -> {
            polylines.add(call.getArgument(0));
            return RETURNS_MOCKS.answer(call);
        }).when(delegate).addPolyline(any());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void assertMarkers(LatLng origin, LatLng destination) throws Exception {
        ArgumentCaptor<MarkerOptions> markers = ArgumentCaptor.forClass(MarkerOptions.class);
        verify(delegate, times(2)).addMarker(markers.capture());
        assertEquals(origin, markers.getAllValues().get(0).getPosition());
        assertEquals(destination, markers.getAllValues().get(1).getPosition());
    }

    @Test
    public void theRouteIsDrawnAndThisDeviceIsTrackedForTheOrder() throws Exception {
        OrderDetailFragment f = OrderDetailFragmentTest.open("1", "102", 0);
        f.onMapReady(new GoogleMap(delegate));
        assertMarkers(new LatLng(38.5, -120.2), new LatLng(43.252, -126.453));
        verify(cameras).newLatLng(new LatLng((38.5 + 43.252) / 2, (-120.2 + -126.453) / 2));
        verify(cameras).newLatLngBounds(any(LatLngBounds.class), anyInt());
        verify(delegate).moveCamera(any());
        verify(delegate).animateCamera(any());
        Backend.waitFor("polyline", () -> !polylines.isEmpty());
        assertEquals(1, polylines.size());
        assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)),
                polylines.get(0).getPoints());

        verify(delegate).setMyLocationEnabled(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("102", started.getStringExtra(AppUtils.SELECTED_ORDER_ID_KEY));
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started)
                .create().startCommand(0, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        JSONObject order = backend.find("orders", "id", "102");
        Backend.waitFor("location", () -> order.has("lastLatitude"));
        assertEquals(-6.2, order.getDouble("lastLatitude"), 1e-9);
        assertEquals(106.8, order.getDouble("lastLongitude"), 1e-9);
        service.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutAPolylineOnlyMarkersAreDrawnAndARunningTrackerIsNotStartedAgain() throws Exception {
        OrderDetailFragment f = OrderDetailFragmentTest.open("1", "103", 0);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        f.onMapReady(new GoogleMap(delegate));
        assertMarkers(new LatLng(-6.2088, 106.8456), new LatLng(-6.2297, 106.8532));
        verify(delegate, never()).addPolyline(any());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void routeParserDecodesEachStepFromZeroAndKeepsTheLegsBeforeABrokenOne() throws Exception {
        OrderDetailFragment.RouteParser parser = new OrderDetailFragment().new RouteParser();
        List<List<HashMap<String, String>>> routes = parser.parseRoutes(new JSONObject("{routes:[{legs:["
                + "{steps:[{polyline:{points:'_p~iF~ps|U'}},{polyline:{points:'_p~iF~ps|U_ulLnnqC'}}]},"
                + "{steps:[{polyline:{points:'_p~iF'}}]}]}]}"));
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        assertEquals(3, path.size());
        assertEquals("38.5", path.get(1).get("lat"));
        assertEquals("-120.2", path.get(1).get("lng"));
        assertEquals("40.7", path.get(2).get("lat"));
        assertEquals("-120.95", path.get(2).get("lng"));
        assertTrue(parser.parseRoutes(new JSONObject("{}")).isEmpty());
    }
}

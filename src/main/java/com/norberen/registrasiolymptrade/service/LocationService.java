package com.norberen.registrasiolymptrade.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends this device's place for one order: started with the order id (SELECTED_ORDER_ID_KEY),
 * it listens to the GPS and posts each new place to BASIC_LOCATION_UPDATE_ORDER_URL until it is
 * stopped. OrderMapActivity starts it only with the location permission granted.
 */
public class LocationService extends Service implements LocationListener,
        Response.Listener<String>, Response.ErrorListener {
    private static final String TAG = LocationService.class.getSimpleName();
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager locationManager;
    private String orderId;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        orderId = intent.getStringExtra(AppUtils.SELECTED_ORDER_ID_KEY);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // one place: the order id, latitude, longitude and the session token
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put(AppUtils.TOKEN_EXTRA, new AppPreferences(this).getToken());
        AppController.getInstance().addToRequestQueue(
                new PostRequest(AppUtils.BASIC_LOCATION_UPDATE_ORDER_URL, params, this, this), "location_update_order");
    }

    // Below API 30 these three have no default body.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "location update failed: " + error);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}

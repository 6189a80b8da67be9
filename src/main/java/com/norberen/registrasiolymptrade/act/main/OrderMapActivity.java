package com.norberen.registrasiolymptrade.act.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.service.LocationService;

import app.order.detail.OrderDetailFragment;

/**
 * Shows the order of SELECTED_ORDER_ID_KEY (DRIVER_FLAG_KEY 1 for the driver's view) in
 * OrderDetailFragment, and tracks this device for the order while its route map shows.
 */
public class OrderMapActivity extends AppCompatActivity {
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private GoogleMap map;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_fragment_container, new OrderDetailFragment())
                    .commit();
        } else {
            orderId = savedInstanceState.getString(AppUtils.SELECTED_ORDER_ID_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AppUtils.SELECTED_ORDER_ID_KEY, orderId);
    }

    /**
     * Shows this device's place on the map and starts LocationService, which sends it for the
     * order. Without the location permission it asks for it first and goes on once granted.
     */
    public void trackOrder(GoogleMap map, String orderId) {
        this.map = map;
        this.orderId = orderId;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            return;
        }
        map.setMyLocationEnabled(true);
        Intent intent = new Intent(this, LocationService.class);
        intent.putExtra(AppUtils.SELECTED_ORDER_ID_KEY, orderId);
        startService(intent);
    }

    /** Stops the tracking that this screen, or the one it was re-created from, started; not on a configuration change. */
    @Override
    protected void onDestroy() {
        if (orderId != null && !isChangingConfigurations()) {
            stopService(new Intent(this, LocationService.class));
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            trackOrder(map, orderId);
        }
    }
}

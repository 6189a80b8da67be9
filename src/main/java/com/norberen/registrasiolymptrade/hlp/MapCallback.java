package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import core.display.app.model.ViewComponent;

/**
 * Puts a marker at the map page's place and moves the camera there once the map is ready.
 */
final class MapCallback implements OnMapReadyCallback {
    private static final float ZOOM_LEVEL = 15f;

    final ViewComponent component;
    final Context context;

    MapCallback(ViewComponent component, Context context) {
        this.component = component;
        this.context = context;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng place = new LatLng(component.latitude, component.longitude);
        googleMap.addMarker(new MarkerOptions().position(place).title(component.title));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, ZOOM_LEVEL));
    }
}

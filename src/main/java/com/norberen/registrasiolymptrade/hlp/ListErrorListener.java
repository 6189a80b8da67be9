package com.norberen.registrasiolymptrade.hlp;

import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import core.display.app.model.ViewComponent;

/**
 * Listener for a failed list page request: the list stays, the reload button comes back.
 */
final class ListErrorListener implements Response.ErrorListener {
    final RelativeLayout reloadLayout;
    final Button reloadButton;
    final ViewComponent component;

    ListErrorListener(RelativeLayout reloadLayout, Button reloadButton, ViewComponent component) {
        this.reloadLayout = reloadLayout;
        this.reloadButton = reloadButton;
        this.component = component;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ComponentViews.getTag(), String.format("[%s][%s] %s", "load_list", AppUtils.ERROR_STATUS, error.toString()));
        ComponentViews.updateReloadState(reloadLayout, reloadButton, component);
    }
}

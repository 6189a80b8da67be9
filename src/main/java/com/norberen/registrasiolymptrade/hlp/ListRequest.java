package com.norberen.registrasiolymptrade.hlp;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import core.display.app.model.ViewComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the page after component.currentPage of a list page.
 */
final class ListRequest extends StringRequest {
    final ViewComponent component;

    ListRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ViewComponent component) {
        super(method, url, listener, errorListener);
        this.component = component;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", component.id);
        params.put("page", String.valueOf(component.currentPage + 1));
        return params;
    }
}

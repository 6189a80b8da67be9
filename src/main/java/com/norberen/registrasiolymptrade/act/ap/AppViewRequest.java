package com.norberen.registrasiolymptrade.act.ap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks APP_VIEW_URL for one app view, named by its uid.
 */
final class AppViewRequest extends StringRequest {
    final String appUid;

    AppViewRequest(String appUid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppUtils.APP_VIEW_URL, listener, errorListener);
        this.appUid = appUid;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.APP_UID_EXTRA, appUid);
        return params;
    }
}

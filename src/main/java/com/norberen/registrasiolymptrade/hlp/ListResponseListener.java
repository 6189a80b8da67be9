/*
 * Handles a successful HTTP reply to a paged list request; the body must be a JSON object with a
 * boolean error flag. On success it passes lists.list to ComponentViews.bindListAdapter and stores
 * the new page counters on the shared component. On an error flag it logs the server's message,
 * and on malformed JSON it prints the stack trace. Every path ends in updateReloadState, so the
 * spinner shown by startListRequest is hidden whatever the reply holds.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Response;

import core.display.app.model.ViewComponent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for successful web api that fetch product list.
 */

final class ListResponseListener implements Response.Listener<String> {
    final Context context;
    final ViewComponent component;
    final AbsListView listView;
    final int colorIndex;
    final RelativeLayout summaryLayout;
    final RelativeLayout reloadLayout;
    final Button reloadButton;

    ListResponseListener(Context context, ViewComponent component, AbsListView listView, int colorIndex, RelativeLayout summaryLayout, RelativeLayout reloadLayout, Button reloadButton) {
        this.context = context;
        this.component = component;
        this.listView = listView;
        this.colorIndex = colorIndex;
        this.summaryLayout = summaryLayout;
        this.reloadLayout = reloadLayout;
        this.reloadButton = reloadButton;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ComponentViews.getTag(), String.format("[%s][%s] %s", "load_list", AppUtils.RESPONSE_EXTRA, response));

        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean(AppUtils.ERROR_EXTRA);

            if (!error) {
                JSONObject listObj = jObj.getJSONObject("lists");
                ComponentViews.bindListAdapter(context, component, listObj.getJSONArray("list"), listView, colorIndex, summaryLayout);
                // The counters are stored after binding and before updateReloadState, which reads
                // them to decide whether the reload button shows; for example, currentPage 2 with
                // numPage 2 hides it.
                component.currentPage = listObj.getInt("currentPage");
                component.numPage = listObj.getInt("numPage");
                ComponentViews.updateReloadState(reloadLayout, reloadButton, component);
            } else {
                String errorMsg = jObj
                        .getString(AppUtils.ERROR_MESSAGE_EXTRA);
                Log.e(ComponentViews.getTag(), String.format("[%s][%s] %s", "load_list", AppUtils.ERROR_STATUS, errorMsg));
                ComponentViews.updateReloadState(reloadLayout, reloadButton, component);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ComponentViews.updateReloadState(reloadLayout, reloadButton, component);
        }
    }
}

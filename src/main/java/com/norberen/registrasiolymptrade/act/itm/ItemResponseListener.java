package com.norberen.registrasiolymptrade.act.itm;

import com.android.volley.Response;

/**
 * The answer of ITEM_VIEW_URL: ItmVActivity shows the item.
 */
class ItemResponseListener implements Response.Listener<String> {

    final ItmVActivity activity;

    ItemResponseListener(ItmVActivity itemActivity) {
        activity = itemActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.onItemResponse(response);
    }
}

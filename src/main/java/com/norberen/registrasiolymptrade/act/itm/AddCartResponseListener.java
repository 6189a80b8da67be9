package com.norberen.registrasiolymptrade.act.itm;

import com.android.volley.Response;

/**
 * The answer of ITEM_ADD_CART_URL or ITEM_ADD_CART_VARIANT_URL: ItmVActivity shows its message.
 */
class AddCartResponseListener implements Response.Listener<String> {

    final ItmVActivity activity;

    AddCartResponseListener(ItmVActivity itemActivity) {
        activity = itemActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.onAddCartResponse(response);
    }
}

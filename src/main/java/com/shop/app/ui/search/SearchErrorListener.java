package com.shop.app.ui.search;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

/**
 * A network error of SEARCH_PRODUCT_URL: logged and toasted.
 */
class SearchErrorListener implements Response.ErrorListener {

    final Context context;

    SearchErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(SearchResultFragment.TAG, String.format("[%s] %s", AppUtils.ERROR_STATUS, error));
        Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }
}

package com.shop.app.ui.search;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * The answer of SEARCH_PRODUCT_URL for one tab: SearchResultFragment shows it in the tab's grid.
 */
class SearchResponseListener implements Response.Listener<String> {

    final Context context;
    final GridView grid;
    final TextView empty;

    SearchResponseListener(Context context, GridView grid, TextView empty) {
        this.context = context;
        this.grid = grid;
        this.empty = empty;
    }

    @Override
    public void onResponse(String response) {
        SearchResultFragment.showResults(context, grid, empty, response);
    }
}

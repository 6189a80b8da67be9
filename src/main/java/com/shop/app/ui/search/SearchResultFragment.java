package com.shop.app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.PostRequest;

import app.model.ProductItem;
import core.display.app.ui.adapter.GridAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One search tab: the products whose title matches the host activity's query (SEARCH_QUERY_KEY in
 * its intent), from SEARCH_PRODUCT_URL in this tab's sort order. AppUtils.SearchSortOption makes one
 * instance per order when it loads and every search screen shows those same instances, so the query
 * is read and the list loaded anew each time the view is made, and nothing is kept in fields.
 */
public class SearchResultFragment extends Fragment {

    static final String TAG = "SearchResultFragment";
    private static final String SORT_OPTION_KEY = "sort_option";

    public static SearchResultFragment newInstance(int sortOption) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt(SORT_OPTION_KEY, sortOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        GridView grid = view.findViewById(R.id.search_result_grid);
        TextView empty = view.findViewById(R.id.search_result_empty);
        Context context = requireActivity();

        Map<String, String> params = new HashMap<>();
        params.put("query", requireActivity().getIntent().getStringExtra(AppUtils.SEARCH_QUERY_KEY));
        params.put("sort", String.valueOf(requireArguments().getInt(SORT_OPTION_KEY)));
        PostRequest request = new PostRequest(AppUtils.SEARCH_PRODUCT_URL, params,
                new SearchResponseListener(context, grid, empty), new SearchErrorListener(context));
        AppController.getInstance().addToRequestQueue(request, "search");
        return view;
    }

    /** An error answer is logged and shows as an empty list, like a query without matches. */
    static void showResults(Context context, GridView grid, TextView empty, String response) {
        ArrayList<ProductItem> items = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getBoolean(AppUtils.ERROR_EXTRA)) {
                Log.e(TAG, String.format("[%s] %s", AppUtils.ERROR_STATUS, jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA)));
            } else {
                ProductItem.addFromJson(items, jObj.getJSONObject("lists").getJSONArray("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        grid.setEmptyView(empty);
        grid.setAdapter(new GridAdapter(context, R.layout.l_a_l_g, items));
    }
}

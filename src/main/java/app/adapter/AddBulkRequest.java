package app.adapter;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the list's cart to the backend: the session token and "items", a JSON array of
 * {"id", "quantity"} for every item whose cartQuantity is above 0.
 */
class AddBulkRequest extends StringRequest {

    final ItemAdapter adapter;

    AddBulkRequest(ItemAdapter itemAdapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        adapter = itemAdapter;
    }

    @Override
    protected Map<String, String> getParams() {
        JSONArray lines = new JSONArray();
        try {
            for (ProductItem item : adapter.items) {
                if (item.cartQuantity > 0) {
                    JSONObject line = new JSONObject();
                    line.put("id", item.id);
                    line.put("quantity", item.cartQuantity);
                    lines.put(line);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.TOKEN_EXTRA, adapter.loginSession.getToken());
        params.put("items", lines.toString());
        return params;
    }
}

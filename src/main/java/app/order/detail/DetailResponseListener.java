package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.store.app.model.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order detail answer: the order is parsed and bound, an error answer is toasted.
 */
final class DetailResponseListener implements Response.Listener<String> {
    private final OrderDetailFragment fragment;

    DetailResponseListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.ERROR_EXTRA)) {
                Toast.makeText(fragment.getContext(), json.getString(AppUtils.ERROR_MESSAGE_EXTRA), Toast.LENGTH_SHORT).show();
                return;
            }
            fragment.order = Order.fromJson(json.getJSONObject("order"));
            fragment.bindOrder();
        } catch (JSONException e) {
            Log.e(OrderDetailFragment.TAG, "order detail: " + e);
        }
    }
}

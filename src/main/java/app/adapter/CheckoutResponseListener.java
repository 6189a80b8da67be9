package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a CheckoutRequest: the new order opens in OrderMapActivity; an error answer or a
 * network error is toasted.
 */
class CheckoutResponseListener implements Response.Listener<String>, Response.ErrorListener {

    final ItemAdapter adapter;

    CheckoutResponseListener(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ItemAdapter.getTag(), String.format("[%s][%s] %s", "checkout", AppUtils.RESPONSE_EXTRA, response));
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getBoolean(AppUtils.ERROR_EXTRA)) {
                Intent intent = new Intent(adapter.context, OrderMapActivity.class);
                intent.putExtra(AppUtils.SELECTED_ORDER_ID_KEY, jObj.getString("order_id"));
                adapter.context.startActivity(intent);
            } else {
                Toast.makeText(adapter.context, jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, R.string.cart_request_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(adapter.context, R.string.cart_request_error, Toast.LENGTH_SHORT).show();
    }
}

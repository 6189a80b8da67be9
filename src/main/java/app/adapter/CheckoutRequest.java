package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.main.OrderMapActivity;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks one item out at url with the session token and the item id (callers may add params).
 * The new order opens in OrderMapActivity; an error answer or a network error is toasted. Shared
 * by BuyServiceListener and BuyPpobListener.
 */
class CheckoutRequest extends StringRequest {

    final Map<String, String> params = new HashMap<>();

    CheckoutRequest(final ItemAdapter adapter, String url, ProductItem item) {
        super(Method.POST, url, response -> onAnswer(adapter, response),
                error -> Toast.makeText(adapter.context, R.string.cart_request_error, Toast.LENGTH_SHORT).show());
        params.put(AppUtils.TOKEN_EXTRA, adapter.loginSession.getToken());
        params.put("id", item.id);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    void send() {
        AppController.getInstance().addToRequestQueue(this, "checkout");
    }

    private static void onAnswer(ItemAdapter adapter, String response) {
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
}

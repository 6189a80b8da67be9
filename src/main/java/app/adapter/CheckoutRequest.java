package app.adapter;

import com.android.volley.toolbox.StringRequest;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ProductItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks one item out at url with the session token and the item id (callers may add params).
 * CheckoutResponseListener takes the answer. Shared by BuyServiceListener and BuyPpobListener.
 */
class CheckoutRequest extends StringRequest {

    final Map<String, String> params = new HashMap<>();

    CheckoutRequest(ItemAdapter adapter, String url, ProductItem item) {
        this(adapter, url, item, new CheckoutResponseListener(adapter));
    }

    private CheckoutRequest(ItemAdapter adapter, String url, ProductItem item, CheckoutResponseListener listener) {
        super(Method.POST, url, listener, listener);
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
}

package app.order.detail;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST to an order endpoint carrying the order id and the session token; an action adds its
 * own fields (a text, a rating, the receiver of a message).
 */
final class OrderRequest extends StringRequest {
    private final Map<String, String> params = new HashMap<>();

    OrderRequest(OrderDetailFragment fragment, int method, String url,
                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        params.put("id", fragment.orderId);
        params.put(AppUtils.TOKEN_EXTRA, fragment.session.getToken());
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * Sends an action started by button, which stays disabled until the answer (ActionListener)
     * or is enabled again at once when offline. fields are name, value pairs.
     */
    static void sendAction(OrderDetailFragment fragment, View button, String url, String... fields) {
        button.setEnabled(false);
        if (!AppUtils.isNetworkConnected(fragment.getActivity())) {
            Toast.makeText(fragment.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            button.setEnabled(true);
            return;
        }
        ActionListener listener = new ActionListener(fragment, button);
        OrderRequest request = new OrderRequest(fragment, Request.Method.POST, url, listener, listener);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            request.params.put(fields[i], fields[i + 1]);
        }
        AppController.getInstance().addToRequestQueue(request, "order_action");
    }
}

package app.order.detail;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads text lines of the order (tracking steps, payment detail) and lists them in a dialog;
 * an error answer or a failed request is toasted.
 */
final class LinesListener implements Response.Listener<String>, Response.ErrorListener {
    private final OrderDetailFragment fragment;
    private final int title;

    private LinesListener(OrderDetailFragment fragment, int title) {
        this.fragment = fragment;
        this.title = title;
    }

    static void request(OrderDetailFragment fragment, String url, int title) {
        LinesListener listener = new LinesListener(fragment, title);
        AppController.getInstance().addToRequestQueue(
                new OrderRequest(fragment, Request.Method.POST, url, listener, listener), "order_lines");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean(AppUtils.ERROR_EXTRA)) {
                toast(json.getString(AppUtils.ERROR_MESSAGE_EXTRA));
                return;
            }
            JSONArray array = json.getJSONArray("lines");
            String[] lines = new String[array.length()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = array.getString(i);
            }
            OrderDialogs.show(new AlertDialog.Builder(fragment.getContext())
                    .setTitle(title)
                    .setItems(lines, null)
                    .setPositiveButton(R.string.order_detail_close, null));
        } catch (JSONException e) {
            toast(fragment.getString(R.string.order_detail_bad_answer));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        toast(fragment.getString(R.string.no_connection_error));
    }

    private void toast(String message) {
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

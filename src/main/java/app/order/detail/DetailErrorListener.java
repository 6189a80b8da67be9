package app.order.detail;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;

/**
 * The order detail request failed: toasts that there is no connection.
 */
final class DetailErrorListener implements Response.ErrorListener {
    private final OrderDetailFragment fragment;

    DetailErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }
}

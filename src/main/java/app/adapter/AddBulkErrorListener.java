package app.adapter;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;

/**
 * Network failure of AddBulkRequest: re-enables the summary bar and toasts. The quantities stay.
 */
class AddBulkErrorListener implements Response.ErrorListener {

    final ItemAdapter adapter;

    AddBulkErrorListener(ItemAdapter itemAdapter) {
        adapter = itemAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ItemAdapter.getTag(), String.format("[%s] %s", "add_bulk_cart", error));
        adapter.container.setEnabled(true);
        Toast.makeText(adapter.context, R.string.cart_request_error, Toast.LENGTH_SHORT).show();
    }
}
